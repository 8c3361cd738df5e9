package com.skt.sh.register.magic.http.Command;

/**
 * Gson target for the registration-info reset reply; only the header's result code is used.
 */
public class ResInitializeDeviceRegiInfo extends ResponseData {
}
