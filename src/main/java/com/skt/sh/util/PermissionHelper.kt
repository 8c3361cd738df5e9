/*
 * Wraps Android runtime permission checks and requests. Fine or coarse location counts as held
 * only when background location is also granted, and on API levels above 28 background location is
 * added to location requests. A request code is chosen per permission, or per the web flag, and
 * getAction later maps that code to an action string. getDescription and getSubDescription pick
 * the string resources shown in an OptionalPermissionPopup, and the popup's OK button makes the
 * request. goAppSetting opens this app's system settings screen and returns its result under the
 * given request code.
 */
package com.skt.sh.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.OptionalPermissionPopup

object PermissionHelper {
    // Request codes; getAction maps them to their actions
    private fun getRequestCode(permission: String, isWeb: Boolean): Int {
        // Web requests always use REQUEST_PERMISSION_FROM_WEB, whatever the permission. getAction has
        // no case for it, so it falls back to the necessary-permission action.
        if (isWeb) return SmartHomeConstants.REQUEST_PERMISSION_FROM_WEB

        return when (permission) {
            Manifest.permission.RECORD_AUDIO -> SmartHomeConstants.REQUEST_PERMISSION_RECORD_AUDIO
            Manifest.permission.ACCESS_FINE_LOCATION -> SmartHomeConstants.REQUEST_PERMISSION_LOCATION
            // Fine and coarse share REQUEST_PERMISSION_LOCATION, so either one maps to the same
            // location action in getAction.
            Manifest.permission.ACCESS_COARSE_LOCATION -> SmartHomeConstants.REQUEST_PERMISSION_LOCATION
            Manifest.permission.RECEIVE_SMS -> SmartHomeConstants.REQUEST_PERMISSION_SMS
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> SmartHomeConstants.REQUEST_PERMISSION_STORAGE
            Manifest.permission.CAMERA -> SmartHomeConstants.REQUEST_PERMISSION_CAMERA

            else -> SmartHomeConstants.REQUEST_PERMISSION_REQUIRED
        }
    }

    private fun isLocationPermission(permission: String): Boolean {
        return permission == Manifest.permission.ACCESS_FINE_LOCATION
                || permission == Manifest.permission.ACCESS_COARSE_LOCATION
    }

    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        // When the list holds any location permission and background location is missing, which
        // can only happen above API 28, ACCESS_BACKGROUND_LOCATION is appended so that one request
        // covers both. For example, [CAMERA, ACCESS_FINE_LOCATION] on API 29 without background
        // location becomes three permissions sent under the same request code.
        if (permissions.any { isLocationPermission(it) } && !hasBackgroundLocationPermission(activity)) {
            val target = permissions.toMutableList()
                .apply {
                    add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
                .toTypedArray()

            ActivityCompat.requestPermissions(activity, target, requestCode)
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String) =
        if (isLocationPermission(permission)) {
            // At API 28 or lower hasBackgroundLocationPermission is always true, so there this is
            // just the plain check.
            isPermissionGranted(context, permission) && hasBackgroundLocationPermission(context)
        } else {
            isPermissionGranted(context, permission)
        }

    @JvmStatic
    fun hasPermission(context: Context, permissions: Array<String>) =
        permissions.all { hasPermission(context, it) }

    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
        requestPermissions(activity, arrayOf(permission), requestCode)
    }

    @JvmStatic
    fun requestPermission(activity: Activity, permission: String, isWeb: Boolean) {
        // The result callback receives the derived code, and getAction maps that code to an action
        // string.
        requestPermission(activity, permission, getRequestCode(permission, isWeb))
    }

    @JvmStatic
    fun showPermissionNoticePopup(
        activity: Activity,
        permission: String,
        listener: PopupListeners.OptionalPermissionPopupListener
    ) {
        // Precondition: the activity must be a BaseActivity, otherwise this cast throws
        // ClassCastException.
        val baseActivity = activity as BaseActivity
        val description = activity.getString(getDescription(permission))
        val subDescription = activity.getString(getSubDescription(permission))

        OptionalPermissionPopup(description, subDescription).apply {
            setDialogEventListener(listener)
            baseActivity.showDialog(this)
        }
    }

    @JvmStatic
    fun showPermissionNoticePopup(activity: Activity, permission: String, isWeb: Boolean) {
        showPermissionNoticePopup(
            activity,
            permission,
            object : PopupListeners.OptionalPermissionPopupListener {
                // Cancel does nothing, so no request is made.
                override fun onCancel() {}

                override fun onOk() {
                    // OK makes the request with the code from getRequestCode, using the same isWeb
                    // flag.
                    requestPermission(activity, permission, isWeb)
                }
            })
    }

    /**
     * An empty results array returns true.
     */
    fun allGranted(grantResults: IntArray): Boolean {
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Granted permissions are skipped. The first missing permission whose rationale flag is false
     * makes this return false. That flag is also false before a permission has ever been
     * requested, so a never-asked missing permission returns false too. An empty array returns
     * true.
     */
    fun canOpenPermissionGrantPopup(activity: Activity, permissions: Array<String>): Boolean {
        permissions.forEach { permission ->
            if (!hasPermission(activity, permission) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            ) {
                return false
            }
        }
        return true
    }

    /**
     * REQUEST_PERMISSION_REQUIRED, REQUEST_PERMISSION_FROM_WEB and any unknown code fall to the
     * necessary-permission action. REQUEST_PERMISSION_LOCATION_HUBHOME is never produced by
     * getRequestCode.
     */
    fun getAction(requestCode: Int) = when (requestCode) {
        SmartHomeConstants.REQUEST_PERMISSION_RECORD_AUDIO -> "com.stk.sh.ACTION_PERMISSION_AUDIO"
        SmartHomeConstants.REQUEST_PERMISSION_LOCATION -> "com.stk.sh.ACTION_PERMISSION_LOCATION"
        SmartHomeConstants.REQUEST_PERMISSION_LOCATION_HUBHOME -> "com.stk.sh.ACTION_PERMISSION_LOCATION_HOMEMAIN"
        SmartHomeConstants.REQUEST_PERMISSION_SMS -> "com.stk.sh.ACTION_PERMISSION_SMS"
        SmartHomeConstants.REQUEST_PERMISSION_STORAGE -> "com.stk.sh.ACTION_PERMISSION_STORAGE"
        SmartHomeConstants.REQUEST_PERMISSION_CAMERA -> "com.stk.sh.ACTION_CAMERA"
        else -> "com.stk.sh.ACTION_PERMISSION_NECESSARY"
    }

    /**
     * Returns a string resource id. Unknown permissions get the generic required-permission text.
     */
    fun getDescription(permission: String) = when (permission) {
        Manifest.permission.RECORD_AUDIO -> R.string.popup_permission_notice_audio
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION -> {
            // Above API 28 (Android 10 and later), location uses the over_10 text variant.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) R.string.popup_permission_notice_location_over_10
            else R.string.popup_permission_notice_location
        }
        Manifest.permission.RECEIVE_SMS -> R.string.popup_permission_notice_sms
        Manifest.permission.WRITE_EXTERNAL_STORAGE -> R.string.popup_permission_notice_storage
        Manifest.permission.CAMERA -> R.string.popup_permission_notice_camera

        else -> R.string.popup_permission_notice_required
    }

    /**
     * Only location permissions above API 28 get the location cancel text, and every other case
     * gets the optional cancel text.
     */
    fun getSubDescription(permission: String) = if (isLocationPermission(permission) && Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
        R.string.popup_permission_notice_location_cancel_desc_over_10
    else R.string.popup_permission_notice_optional_cancel_desc

    fun goAppSetting(activity: Activity, requestCode: Int) {
        Intent().run {
            // Opens the details screen for this app's own package, and the result comes back to
            // the activity under requestCode.
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            data = Uri.parse("package:" + activity.packageName)
            activity.startActivityForResult(this, requestCode)
        }
    }

    /**
     * Background location is a separate permission only from API 29, so at API 28 or lower this
     * returns true without any check.
     */
    fun hasBackgroundLocationPermission(context: Context) =
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P || isPermissionGranted(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )

    /**
     * Either fine or coarse is enough here, and unlike hasPermission there is no background check.
     */
    fun hasLocationPermission(context: Context): Boolean {
        return isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
