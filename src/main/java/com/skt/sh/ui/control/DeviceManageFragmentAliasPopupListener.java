package com.skt.sh.ui.control;

import com.skt.sh.network.model.ReqDeviceDeviceListForGroup;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;

/**
 * The device data and both strings are fixed at construction, so a later click always forwards
 * these captured values.
 */
public final class DeviceManageFragmentAliasPopupListener implements PopupListeners.SimplePopupListener {
    private final DeviceManageFragment fragment;
    private final String firstText;
    private final ReqDeviceDeviceListForGroup.DeviceListData deviceListData;
    private final String secondText;

    public DeviceManageFragmentAliasPopupListener(DeviceManageFragment deviceManageFragment, ReqDeviceDeviceListForGroup.DeviceListData deviceListData, String str, String str2) {
        this.fragment = deviceManageFragment;
        this.deviceListData = deviceListData;
        this.firstText = str;
        this.secondText = str2;
    }

    @Override
    public final void onClick(DialogHost popupData, int i) {
        this.fragment._lambda$showAliasNicknameGuidePopup$4$DeviceManageFragment(this.deviceListData, this.firstText, this.secondText, popupData, i);
    }
}
