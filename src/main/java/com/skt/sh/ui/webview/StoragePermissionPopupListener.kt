package com.skt.sh.ui.webview

import android.support.v4.app.ActivityCompat

import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.data.PopupListeners

/**
 * 파일 저장 공간 권한을 요청하는 팝업의 버튼 클릭시 리스너
 */
class StoragePermissionPopupListener(
    private val activity: BaseActivity,
    private val requiredPermission: Array<String>
) : PopupListeners.OptionalPermissionPopupListener {
    override fun onOk() {
        // Request code 1 identifies this request in the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, requiredPermission, 1)
    }

    /**
     * Cancelling skips the permission request.
     */
    override fun onCancel() {
        // do nothing
    }
}
