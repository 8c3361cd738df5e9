/*
 * Observable view state; each field is a MediatorLiveData, so it can be set directly or derived
 * from other sources.
 */
package com.skt.sh.ui.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.graphics.drawable.Drawable

open class ViewProperty {
	val visibility = MediatorLiveData<Int>()
	val enabled = MediatorLiveData<Boolean>()
	val activated = MediatorLiveData<Boolean>()
	val selected = MediatorLiveData<Boolean>()
	val background = MediatorLiveData<Drawable>()
}
