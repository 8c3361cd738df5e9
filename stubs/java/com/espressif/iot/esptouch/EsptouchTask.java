// Stand-in for com.espressif.iot.esptouch.EsptouchTask (Espressif ESP-Touch SmartConfig, not on a
// registry that this build reaches): one provisioning run for the Wi-Fi given to it. It keeps the
// ESP-Touch answer channel: a device that has joined the Wi-Fi answers by UDP on port 18266 with
// one byte (SSID length + password length + 9), its 6-byte MAC and its 4-byte IPv4 address. The
// run collects those answers until the expected number of devices answered, the wait ends or it
// is interrupted. It does not encode the credentials into broadcast packet lengths as the real
// library does: a device stand-in is given them directly.
package com.espressif.iot.esptouch;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask {
    private static final String TAG = "EsptouchTask";
    public static final int ANSWER_PORT = 18266;
    private static final long WAIT_TOTAL_MS = 60000;

    private final byte[] apSsid;
    private final byte[] apBssid;
    private final byte[] apPassword;
    private final Context context;
    private boolean broadcast = true;
    private IEsptouchListener listener;
    private volatile boolean cancelled;
    private volatile DatagramSocket socket;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
        this.context = context;
    }

    public void setPackageBroadcast(boolean broadcast) {
        // The flag only shows in the log here; the real task sends its packets by broadcast or
        // multicast to match it.
        this.broadcast = broadcast;
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void interrupt() {
        cancelled = true;
        DatagramSocket s = socket;
        if (s != null) s.close();
    }

    public IEsptouchResult executeForResult() {
        return executeForResults(1).get(0);
    }

    /**
     * Waits for devices to answer; expectTaskResultCount of 0 or less waits for as many as answer
     * in the time. Always returns at least one result: a failed one when no device answered.
     */
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        // Nothing here stops a second run of the same task; the real task throws
        // IllegalStateException when it is executed more than once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Don't call the esptouch Task at Main(UI) thread directly.");
        }
        int expected = expectTaskResultCount <= 0 ? Integer.MAX_VALUE : expectTaskResultCount;
        byte expectedFirstByte = (byte) (apSsid.length + apPassword.length + 9);
        List<IEsptouchResult> results = new ArrayList<>();
        List<String> bssids = new ArrayList<>();
        Log.d(TAG, "run for " + new String(apSsid) + " via " + toHex(apBssid, 0) + (broadcast ? " (broadcast)" : " (multicast)"));
        long end = System.currentTimeMillis() + WAIT_TOTAL_MS;
        try (DatagramSocket s = new DatagramSocket(null)) {
            socket = s;
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(ANSWER_PORT));
            byte[] buffer = new byte[64];
            while (!cancelled && results.size() < expected && System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                s.setSoTimeout((int) Math.max(1, Math.min(500, end - System.currentTimeMillis())));
                try {
                    s.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (packet.getLength() < 11 || buffer[0] != expectedFirstByte) continue;
                String bssid = toHex(buffer, 1);
                if (bssids.contains(bssid)) continue;
                bssids.add(bssid);
                byte[] ip = {buffer[7], buffer[8], buffer[9], buffer[10]};
                IEsptouchResult result = new Result(true, bssid, InetAddress.getByAddress(ip), false);
                results.add(result);
                if (listener != null) listener.onEsptouchResultAdded(result);
            }
        } catch (IOException e) {
            if (!cancelled) Log.w(TAG, "answer channel failed", e);
        } finally {
            socket = null;
        }
        if (results.isEmpty()) results.add(new Result(false, null, null, cancelled));
        return results;
    }

    private static String toHex(byte[] bytes, int offset) {
        StringBuilder hex = new StringBuilder();
        for (int i = offset; i < offset + 6 && i < bytes.length; i++) hex.append(String.format("%02x", bytes[i]));
        return hex.toString();
    }

    private static final class Result implements IEsptouchResult {
        private final boolean suc;
        private final String bssid;
        private final InetAddress address;
        private final boolean cancelled;

        Result(boolean suc, String bssid, InetAddress address, boolean cancelled) {
            this.suc = suc;
            this.bssid = bssid;
            this.address = address;
            this.cancelled = cancelled;
        }

        @Override public boolean isSuc() { return suc; }
        @Override public String getBssid() { return bssid; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public InetAddress getInetAddress() { return address; }

        @Override
        public String toString() {
            return "bssid=" + bssid + ", address=" + address + ", suc=" + suc + ", cancelled=" + cancelled;
        }
    }
}
