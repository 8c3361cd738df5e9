/*
 * An abstract dialog base that adds a typed event listener, window sizing and screen analytics.
 * Subclasses supply their content through getCreatedView, which onCreateView calls before making
 * the window titleless and transparent with pan soft-input mode. On each start, onStart sizes the
 * window to the display width, and to its height as well if requested. dismiss falls back to
 * allowing state loss when the dialog is not resumed, and onPause hides the keypad for a focused
 * EditText.
 */
package com.skt.sh.ui.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import com.skt.sh.analytics.ScreenId
import com.skt.sh.analytics.ShAnalytics
import com.skt.sh.util.CommonUtils

/**
 * 공통 BaseDialog
 */
abstract class BasePopup<T : BasePopup.BaseDialogListener> : BaseDialog() {

    interface BaseDialogListener {

        companion object {
            /**
             * Shared state codes; the non-OK outcomes are negative.
             */
            const val STATE_OK = 0
            const val STATE_CANCEL = -1
            const val STATE_BACK = -2
        }
    }

    @JvmField
    protected var mListener: T? = null
    @JvmField
    protected var mMatchParentHeight = false

    protected val listener: T?
        get() = mListener

    /**
     * Subclasses override this to have onViewCreated report the screen; null skips reporting.
     */
    protected open val screenId: ScreenId? = null

    fun setDialogEventListener(listener: T?) {
        mListener = listener
    }

    fun setMatchParentHeight(isMatchParent: Boolean) {
        mMatchParentHeight = isMatchParent
    }

    override fun onStart() {
        super.onStart()
        val window = dialog.window
        window?.let { win ->
            val params = win.attributes
            params.dimAmount = 0.9f
            // Width always follows the display, e.g. 1080 px on a 1080-wide screen; height is
            // forced only if setMatchParentHeight(true) ran before onStart.
            params.width = resources.displayMetrics.widthPixels
            if (mMatchParentHeight) params.height = resources.displayMetrics.heightPixels
            win.attributes = params
        }
    }

    protected abstract fun getCreatedView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = getCreatedView(inflater, container, savedInstanceState)
        dialog.window?.run {
            // Title removal must be requested before the dialog's content is set, so it is done
            // here during view creation.
            this.requestFeature(Window.FEATURE_NO_TITLE)
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } ?: throw NullPointerException()
        dialog.setCanceledOnTouchOutside(false)
        return v
    }

    override fun dismiss() {
        // A plain dismiss commits a fragment transaction that can throw once state has been saved,
        // so the dialog allows state loss when not resumed.
        if (isResumed) {
            super.dismiss()
        } else {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onPause() {
        // Runs before super.onPause, so the keypad is hidden while the dialog still holds focus.
        dialog?.run {
            (currentFocus as? EditText)?.let {
                CommonUtils.hideKeypad(activity, it)
            }
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenId?.let {
            ShAnalytics.setScreenName(activity, it.screenName, javaClass.simpleName)
        }
    }
}
