/*
 * A base dialog fragment that keeps an id and a small integer-keyed tag map for DialogHost, plus
 * an optional skip predicate. Its dismiss listeners run once, after the framework's dismiss
 * handling, and are then dropped.
 */
package com.skt.sh.ui.popup

import android.content.DialogInterface
import android.support.v7.app.AppCompatDialogFragment
import android.util.SparseArray
import com.skt.sh.ui.data.DialogHost

open class BaseDialog : AppCompatDialogFragment(), DialogHost {

    companion object {
        const val TAG = "Popup"
    }

    private var dialogId: Int = 0

    override fun getDialogId() = dialogId

    override fun setDialogId(dialogId: Int) {
        this.dialogId = dialogId
    }

    private val onDismissListeners = mutableListOf<(BaseDialog)->Unit>()

    /**
     * Created on the first setTag or getTag; getTag on a key never set returns null.
     */
    private val tags by lazy { SparseArray<Any>(2) }
    private var skipCondition: (() -> Boolean)? = null

    fun addOnDismissListener(listener: (BaseDialog)->Unit) {
        // Equality of lambdas is by instance, so re-adding the same instance is ignored, but two
        // separate lambdas with the same body both register.
        if (!onDismissListeners.contains(listener)) {
            onDismissListeners.add(listener)
        }
    }

    override fun setTag(key: Int, tag: Any) {
        tags.put(key, tag)
    }

    override fun getTag(key: Int): Any? {
        return tags.get(key)
    }

    fun skipWhen(condition: () -> Boolean) {
        this.skipCondition = condition
    }

    /**
     * With no condition set, this answers false.
     */
    fun shouldSkip() = skipCondition?.invoke() ?: false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        onDismissListeners.forEach {
            it.invoke(this)
        }
        // Cleared after firing, so a listener runs for one dismissal only and must be added again
        // for later ones.
        onDismissListeners.clear()
    }

    override fun toString(): String {
        return this::class.java.simpleName
    }
}
