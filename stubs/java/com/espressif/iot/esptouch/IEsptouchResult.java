// Stand-in for com.espressif.iot.esptouch.IEsptouchResult (Espressif ESP-Touch): the outcome for
// one device, or the failed or cancelled outcome of a whole run.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    boolean isSuc();

    String getBssid();

    boolean isCancelled();

    InetAddress getInetAddress();
}
