/*
 * Builds an event popup from an EventPopupInfo. onCreateDialog picks the text layout when
 * displayType is exactly "TEXT" and the image layout otherwise. Both layouts share the same
 * handling. The positive button only dismisses. The negative button records a skip through
 * Preferences with the popup id and discardDays, then dismisses. A link, when present, opens
 * through an ACTION_VIEW intent. The init block records the analytics screen and makes the dialog
 * non-cancelable at construction, before any lifecycle callback.
 */
package com.skt.sh.ui.popup

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.analytics.ShAnalytics
import com.skt.sh.databinding.LayoutImageEventPopupBinding
import com.skt.sh.databinding.LayoutTextEventPopupBinding
import com.skt.sh.network.model.ReqCommonPopup.EventPopupInfo
import com.skt.sh.util.ImageLoader
import com.skt.sh.util.Preferences
import com.skt.sh.util.toUriScheme

@SuppressLint("ValidFragment")
class EventPopupDialog(private val popupInfo: EventPopupInfo) : BaseDialog() {

    init {
        ShAnalytics.setScreenName(activity, ScreenId.LO4.screenName, EventPopupDialog::class.java.simpleName)
        setCancelable(false)
    }

    private fun createImageEventPopupDialog(): AlertDialog {
        return LayoutImageEventPopupBinding.inflate(LayoutInflater.from(context), null, false).apply {
            // The image is loaded only for a non-empty URL, with two drawable resources passed to
            // the loader along with it; the image becomes clickable only when a link exists.
            if (!popupInfo.imageUrl.isNullOrEmpty()) {
                ImageLoader.getInstance()
                    .display(imageView, popupInfo.imageUrl, R.drawable.bg_image_event_popup, R.drawable.bg_noimg)
            }
            if (!popupInfo.linkUrl.isNullOrEmpty()) {
                imageView.setOnClickListener {
                    onClickLink()
                }
            }
            positiveBtn.setOnClickListener {
                dismiss()
            }
            negBtnLabel = getNegativeBtnLabel(popupInfo)
            negativeBtn.setOnClickListener {
                onSkip()
                dismiss()
            }
        }.run {
            AlertDialog.Builder(context!!).setView(root).create()
        }
    }

    private fun createTextEventPopupDialog(): AlertDialog {
        return LayoutTextEventPopupBinding.inflate(LayoutInflater.from(context), null, false).apply {
            title = popupInfo.title
            // Missing contents become empty strings, so the bound text fields never receive null.
            body1 = popupInfo.contents?.contents1 ?: ""
            body2 = popupInfo.contents?.contents2 ?: ""
            body3 = popupInfo.contents?.contents3 ?: ""

            if (popupInfo.linkUrl.isNullOrEmpty()) {
                showEventDetailButton.visibility = View.GONE
            } else {
                showEventDetailButton.setOnClickListener {
                    onClickLink()
                }
            }

            positiveBtn.setOnClickListener {
                dismiss()
            }
            negBtnLabel = getNegativeBtnLabel(popupInfo)
            negativeBtn.setOnClickListener {
                onSkip()
                dismiss()
            }
        }.run {
            AlertDialog.Builder(context!!).setView(root).create()
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun getNegativeBtnLabel(info: EventPopupInfo): String {
        // A discardDays of 0 gives the plain label; for example, 7 fills the day-count format
        // string with 7.
        return if (info.discardDays == 0) context!!.getString(R.string.not_see_again)
        else context!!.getString(R.string.not_see_again_day, info.discardDays)
    }

    private fun go(uri: Uri) {
        val context: Context? = context

        // If the fragment is detached, the context is null and the link is silently not opened.
        if (context != null) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            context.startActivity(intent)
        }
    }

    private fun onClickLink() {
        if (popupInfo.linkUrl != null) {
            // Links to the native main screen are ignored.
            if (popupInfo.linkUrl.endsWith("native/main")) return
            val uri = Uri.parse(popupInfo.linkUrl)
            // The parsed URI is converted with toUriScheme before it is launched.
            go(uri.toUriScheme())
        }
    }

    private fun onSkip() {
        // The popup id is stored with its discardDays, the same number shown in the negative
        // button label.
        Preferences.setDiscardEventPopup(popupInfo.id, popupInfo.discardDays)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The match is case-sensitive, so "text" or a null displayType falls through to the image
        // layout.
        return if (popupInfo.displayType == "TEXT") createTextEventPopupDialog() else createImageEventPopupDialog()
    }

    override fun toString(): String = "[Event] ${popupInfo.title}"
}
