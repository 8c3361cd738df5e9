/*
 * Holds one command-polling entry; the response of each ReqDeviceCommandPolling variant keeps a
 * list of these.
 */
package com.skt.sh.network.model.dto;

public class DeviceCommandPollingData
{
    public String commandId;
    public String code;
    public String fncCd;
    public String message;
    public String reason;    
    public String result;
}
