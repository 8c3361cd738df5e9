// Stand-in for io.fogcloud.sdk.easylink.api.EasylinkP2P (MXCHIP EasyLink SDK, never on a
// registry): one provisioning run. It keeps the EasyLink answer channel: the phone listens on TCP
// port 8000 and a device that has joined the Wi-Fi posts its details there as JSON (with "ip" and
// "mac"), which is passed on with CALLBACK_CODE. It does not send the credentials over the air as
// the real SDK does: a device stand-in is given them directly. With no answer within runSecond
// milliseconds the run ends with CLOSED_CODE.
package io.fogcloud.sdk.easylink.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkErrCode;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class EasylinkP2P {
    private static final String TAG = "EasylinkP2P";
    public static final int PORT = 8000;

    private final Context context;
    private volatile ServerSocket server;

    public EasylinkP2P(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The SSID of the Wi-Fi the phone is on, without quotes; "" when there is none. */
    public String getSSID() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        String ssid = info != null ? info.getSSID() : null;
        if (ssid == null || "<unknown ssid>".equals(ssid)) return "";
        return ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1 ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    public synchronized void startEasyLink(final EasyLinkParams params, final EasyLinkCallBack callback) {
        if (server != null) {
            callback.onFailure(EasyLinkErrCode.BUSY_CODE, message("easylink busy"));
            return;
        }
        if (params == null || params.ssid == null || params.ssid.isEmpty()) {
            callback.onFailure(EasyLinkErrCode.INVALID_CODE, message("invalid param"));
            return;
        }
        final ServerSocket socket;
        try {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(PORT));
            socket.setSoTimeout(Math.max(1, params.runSecond));
        } catch (IOException e) {
            callback.onFailure(EasyLinkErrCode.EXCEPTION_CODE, message(e.toString()));
            return;
        }
        server = socket;
        Log.d(TAG, "waiting " + params.runSecond + " ms for a device on " + params.ssid);
        callback.onSuccess(EasyLinkErrCode.START_CODE, message("success"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket device = socket.accept()) {
                    String body = readPost(device.getInputStream());
                    OutputStream out = device.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    close(socket);
                    callback.onSuccess(EasyLinkErrCode.CALLBACK_CODE, body);
                } catch (SocketTimeoutException e) {
                    if (close(socket)) callback.onFailure(EasyLinkErrCode.CLOSED_CODE, message("easylink closed"));
                } catch (IOException e) {
                    // A stop closes the socket; stopEasyLink reports that itself.
                    if (close(socket)) callback.onFailure(EasyLinkErrCode.EXCEPTION_CODE, message(e.toString()));
                }
            }
        }, TAG).start();
    }

    public void stopEasyLink(EasyLinkCallBack callback) {
        ServerSocket socket = server;
        if (socket != null) close(socket);
        callback.onSuccess(EasyLinkErrCode.STOP_CODE, message("success"));
    }

    /** Closes the run's socket; false when it was already closed by another path. */
    private synchronized boolean close(ServerSocket socket) {
        if (server != socket) return false;
        server = null;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        return true;
    }

    private static String message(String text) {
        return "{\"message\":\"" + text.replace("\"", "'") + "\"}";
    }

    /** Reads one HTTP request and returns its body (Content-Length bytes after the headers). */
    private static String readPost(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, matched = 0;
        while (matched < 4 && (c = in.read()) != -1) {
            head.write(c);
            matched = (c == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (c == '\r' ? 1 : 0);
        }
        int length = 0;
        for (String line : head.toString("US-ASCII").split("\r\n")) {
            if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
        }
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            if (n < 0) break;
            read += n;
        }
        return new String(body, 0, read, StandardCharsets.UTF_8);
    }
}
