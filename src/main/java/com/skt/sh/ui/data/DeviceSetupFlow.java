/*
 * Steps of a device setup sequence: advancing, reporting an access-point scan failure, enabling
 * the next step (with an overload taking a String) and supplying device info.
 */
package com.skt.sh.ui.data;

import com.skt.sh.network.model.ReqDeviceDeviceList;

public interface DeviceSetupFlow {
    void nextFlow();

    void onAPScanFailed();

    void setEnabledNext(boolean isSuccess);

    void setEnabledNext(boolean isSuccess, String nextChangeBTN);

    ReqDeviceDeviceList.DeviceListData getDeviceInfo();
}
