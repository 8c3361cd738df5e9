/*
 * Adds a checked state, starting false, to a text view property.
 */
package com.skt.sh.ui.viewmodel

import android.arch.lifecycle.MediatorLiveData

open class CompoundViewProperty : TextViewProperty() {
    
    val checked = MediatorLiveData<Boolean>().apply {
        value = false
    }

}
