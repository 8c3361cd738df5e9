/*
 * Shows a full-screen notice popup built only from its constructor arguments: a title, a message
 * with a chosen alignment, an optional bottom button and a close button. onCreate sets the theme
 * and lets back or outside touches cancel it. onActivityCreated adds the window animation once the
 * dialog window exists. onCreateView fills the data-bound layout. Each button runs its optional
 * callback and then dismisses.
 */
package com.skt.sh.ui.popup

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.annotation.StringRes
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.R
import com.skt.sh.databinding.LayoutDeviceRegisterGuidePopupBinding

@SuppressLint("ValidFragment")
class DeviceRegisterGuidePopup(
    @StringRes private val titleResId: Int = R.string.notice,
    private val message: CharSequence,
    private val messageGravity: Int = Gravity.LEFT,
    @StringRes private val button1LabelResId: Int = -1,
    private val onClickButton1: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null
) : BaseDialog() {
    companion object {
        private const val TAG = "DeviceRegister.GuidePopup"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe calls mean that no animation is set if the dialog or its window is null at this
        // point.
        dialog?.window?.attributes?.windowAnimations = R.style.DeviceRegisterPopupAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutDeviceRegisterGuidePopupBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        ).apply {
            context!!.run {
                // -1 stands for "no title", so the title view is hidden instead of showing empty
                // text.
                if (titleResId != -1) {
                    title = getString(titleResId)
                } else {
                    titleView.visibility = View.GONE
                }
                message = this@DeviceRegisterGuidePopup.message
                messageView.gravity = messageGravity
                // With no button resource id, the bound label is null and no string lookup is
                // made.
                button1Label = if (button1LabelResId != -1) getString(button1LabelResId) else null

                // The callback runs before dismiss(), while the fragment is still attached.
                bottomButton.setOnClickListener {
                    onClickButton1?.invoke()
                    dismiss()
                }
                closeBtn.setOnClickListener {
                    onClose?.invoke()
                    dismiss()
                }
            }
        }.root
    }
}
