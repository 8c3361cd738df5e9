/*
 * Sends buffered log records to a collector in one blocking HTTP POST and reports success as a
 * boolean. The body joins each record's stored text with commas inside brackets and is written as
 * UTF-8. Every failure, from the network or elsewhere, becomes false rather than an exception, and
 * the connection is always released in finally. The call blocks for up to both timeouts, and
 * Android forbids network calls on the main thread, so it must run in the background.
 */
package com.skt.aidev.libnog.network;

import android.util.Log;

import com.skt.aidev.libnog.Nog;
import com.skt.aidev.libnog.database.NogModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Posts a batch of buffered logs to the collector url as one JSON array; each stored log is
 * already a JSON record, so the body is "[log1,log2,...]".
 */
public class SendLogApi {

    private final String mUrl;
    private final List<NogModel> mLogs;

    public SendLogApi(String url, List<NogModel> logs) {
        this.mUrl = url;
        this.mLogs = logs;
    }

    /**
     * @return true when the collector answered with a 2xx status
     */
    public boolean execute() {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder("[");
            for (int i = 0; i < mLogs.size(); i++) {
                if (i > 0) {
                    body.append(',');
                }
                // Records are copied as they are, not escaped, so each must already be valid JSON
                // for the array to parse; an empty list sends "[]".
                body.append(mLogs.get(i).sendData);
            }
            body.append(']');

            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setRequestMethod("POST");
            // Allows ten seconds for connecting and ten for reading, so a stalled collector cannot
            // hold the call forever.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.flush();
            os.close();

            int code = conn.getResponseCode();
            if (Nog.LOG_ENABLED) {
                Log.d("Nog", "[SendLogApi] " + mLogs.size() + " logs, response " + code);
            }
            // Any 2xx counts as delivered; a 4xx or 5xx returns false without reading the error
            // body.
            if (code >= 200 && code < 300) {
                InputStream is = conn.getInputStream();
                byte[] buffer = new byte[1024];
                // Reads the success body to its end before closing it, so the connection can be
                // reused.
                while (is.read(buffer) != -1) {
                    // drain so the connection can be reused
                }
                is.close();
                return true;
            }
            return false;
        } catch (IOException | RuntimeException e) {
            if (Nog.LOG_ENABLED) {
                Log.e("Nog", "[SendLogApi] failed: " + e);
            }
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
