/*
 * Adds observable text and a text color resource to ViewProperty's state.
 */
package com.skt.sh.ui.viewmodel

import android.arch.lifecycle.MediatorLiveData

open class TextViewProperty : ViewProperty() {
	val text = MediatorLiveData<String>()
	val textColorRes = MediatorLiveData<Int>()
}
