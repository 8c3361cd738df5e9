/*
 * Callback object that clears the saved B2B information from Preferences whenever a wall-pad
 * out-confirm response reaches it, whatever the response holds.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqWallpadOutConfirm
import com.skt.sh.util.Preferences

private object ClearB2bInfoOnConfirm : (ReqWallpadOutConfirm.ResWallpadOutConfirm) -> Unit {
    override fun invoke(response: ReqWallpadOutConfirm.ResWallpadOutConfirm) {
        Preferences.clearB2BInfo()
    }
}
