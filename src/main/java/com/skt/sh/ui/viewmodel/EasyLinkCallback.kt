/*
 * No-op EasyLink callback for SDK calls that need one, as when ConnectionMethod.EasyLink stops
 * EasyLink.
 */
package com.skt.sh.ui.viewmodel

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack

internal class EasyLinkCallback : EasyLinkCallBack {
    override fun onFailure(code: Int, message: String) {}
    override fun onSuccess(code: Int, message: String) {}
}
