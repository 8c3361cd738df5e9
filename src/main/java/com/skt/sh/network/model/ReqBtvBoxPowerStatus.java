/*
 * GET request for the TV power state of the device rtnDvcId; the reply gives controlFncStatus as
 * "on" or "off", a device id and statusTemp, all as strings.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;
import com.skt.sh.ui.control.home.HomeDeviceInfo;

public class ReqBtvBoxPowerStatus extends ReqBase{

    public static class ResBtvBoxPowerStatus extends ResBase {
        public String controlFncStatus; //TV전원 “on”/”off”
        public String rtnDvcId; //단말Id
        public String statusTemp;
    }

    public String rtnDvcId; //단말 Device ID
    public HomeDeviceInfo homeDeviceInfo;
    public ReqBtvBoxPowerStatus(){
        resClass = ResBtvBoxPowerStatus.class;
        reqUri = "/v1/btvbox/power/status";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
