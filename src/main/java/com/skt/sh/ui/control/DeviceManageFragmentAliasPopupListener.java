/*
 * Binds one device's list data, a fncCd value and a nickname to a popup callback. When the alias
 * nickname guide popup is answered, the fragment receives those values together with the dialog
 * and the index of the pressed button.
 */
package com.skt.sh.ui.control;

import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

public final class DeviceManageFragmentAliasPopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceManageFragment fragment;
    private final String fncCd;
    private final ReqDeviceDeviceListForGroup.DeviceListData deviceListData;
    private final String nickname;

    public DeviceManageFragmentAliasPopupListener(DeviceManageFragment deviceManageFragment, ReqDeviceDeviceListForGroup.DeviceListData deviceListData, String fncCd, String nickname) {
        this.fragment = deviceManageFragment;
        this.deviceListData = deviceListData;
        this.fncCd = fncCd;
        this.nickname = nickname;
    }

    /**
     * The fields are final, so this listener always passes the values it was built with; a popup
     * shown for another device needs its own listener.
     */
    @Override
    public final void onClick(DialogHost popupData, int which) {
        this.fragment.onAliasNicknameGuidePopupClick(this.deviceListData, this.fncCd, this.nickname, popupData, which);
    }
}
