/*
 * Loads the permission guide's message, permission names, descriptions and icons from resources
 * once, at construction. Below Android M it uses separate message and description variants.
 * confirm fires the dismissed event for the observing screen.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Build

import com.skt.sh.R

class PermissionGuideViewModel(app: Application) : BaseViewModel(app) {

    val underM = Build.VERSION.SDK_INT < Build.VERSION_CODES.M

    val dismissed = SingleLiveEvent<Boolean>()

    val message: String

    val permissions: Array<String>
    val descriptions: Array<String>
    val icons: List<Drawable>

    init {
        val resources = context.resources

        message = resources.getString(if (underM) R.string.popup_permission_all_notice_msg_under_m
        else R.string.popup_permission_all_notice_msg)

        permissions = resources.getStringArray(R.array.permission_list)

        descriptions = resources
            .getStringArray(if (underM) R.array.permission_description_under_m
            else R.array.permission_description)

        val typedArray = resources.obtainTypedArray(R.array.permission_icons)
        // Each icon entry must resolve to a drawable, or the !! throws. The typed array is
        // recycled only after all icons are copied.
        icons = (0 until typedArray.length()).map { typedArray.getDrawable(it)!! }
        typedArray.recycle()
    }

    fun confirm() = dismissed.call()
}
