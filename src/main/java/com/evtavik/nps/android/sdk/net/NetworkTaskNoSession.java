/*
 * Posts a JSON body with the given headers to one URL, reads the whole response body and hands it,
 * with the response headers, to the parser, whose result becomes the Callable's value. Up to three
 * attempts are made, and only connect and socket failures lead to another attempt, with a
 * half-second pause when the device reports no network. A malformed URL or any other I/O error
 * ends the call at once. Non-200/201 statuses are copied onto the parser or its result when they
 * are NPSError, and a ReqHello result's ip and port are handed to the SDK's API helper before
 * returning.
 */
package com.evtavik.nps.android.sdk.net;

import com.evtavik.nps.android.sdk.NPS;
import com.evtavik.nps.android.sdk.model.NPSError;
import com.evtavik.nps.android.sdk.model.ReqHello;
import com.evtavik.nps.android.sdk.utils.LLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class NetworkTaskNoSession<T> implements Callable<T> {

    private static final String TAG = "NPS-" + NetworkTaskNoSession.class.getSimpleName();

    private String mUrl;
    private JSONObject mJsonObject;
    private Map<String, String> mHeader;
    private INetwork<T> mParser;

    public NetworkTaskNoSession(String url, JSONObject jsonObject, Map<String, String> header, INetwork<T> parser) {
        mUrl = url;
        mJsonObject = jsonObject;
        mHeader = header;
        mParser = parser;
    }

    @Override
    public T call() throws Exception {
        // mJsonObject and mHeader must be non-null: this toString and the header loop below would
        // throw before or during the first attempt.
        LLog.d(TAG, mUrl + " POST()... " + mJsonObject.toString());
        final int MAX_RETRY = 3;
        // Each pass opens a fresh connection, and only a connect or socket exception falls through
        // to the retry code after the finally block.
        for (int i = 0; i < MAX_RETRY; ++i) {  // Retry 3 times
            HttpURLConnection conn = null;
            InputStream inputStream = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(mUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                // A read that stalls past 5000 ms surfaces as SocketTimeoutException, so it is
                // retried like a failed connect.
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.setDoOutput(true);

                for (java.util.Map.Entry<String, String> header : mHeader.entrySet()) {
                    conn.addRequestProperty(header.getKey(), header.getValue());
                }

                // The body is fully written and closed before the response code is asked for,
                // which is when the request is sent and the reply read.
                OutputStream os = conn.getOutputStream();
                os.write(mJsonObject.toString().getBytes("UTF-8"));
                os.flush();
                os.close();

                // An error status does not stop the body from being read, so the parser still runs
                // on the server's error body.
                if (conn.getResponseCode() != 200 && conn.getResponseCode() != 201) {
                    LLog.e(TAG, mUrl + " onError(code=" + conn.getResponseCode() + ")");
                    if (mParser instanceof NPSError) {
                        ((NPSError)mParser).setResult(conn.getResponseCode());
                        ((NPSError)mParser).setReason(conn.getResponseMessage());
                    }
                }

                // The error stream is non-null only for an error status that carries a body, so a
                // success status falls through to the normal stream.
                inputStream = conn.getErrorStream();
                if (inputStream == null)
                    inputStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                StringBuilder sb = new StringBuilder();

                String line;
                // readLine drops line breaks, so a body of "{" newline "}" reaches the parser as
                // "{}".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                String ret = sb.toString();

                LLog.d(TAG, mUrl + " POST SUCCESS(" + ret + ")");
                T t = mParser.parse(ret, conn.getHeaderFields());
                // An error status whose body holds no result of its own keeps that status.
                if (t instanceof NPSError && ((NPSError) t).getResult() == 0 && conn.getResponseCode() != 200 && conn.getResponseCode() != 201) {
                    ((NPSError) t).setResult(conn.getResponseCode());
                    ((NPSError) t).setReason(conn.getResponseMessage());
                }
                // A hello reply updates the SDK's stored server address as a side effect of the
                // request.
                if (t instanceof ReqHello) {
                    ReqHello event = (ReqHello) t;
                    NPS.instance().getAPIHelper().setNPSIP(event.ip, event.port);
                }
                return t;
            } catch (MalformedURLException e) {
                // Caught ahead of the general IOException so a bad URL is rethrown without a
                // retry.
                throw e;
            } catch (ConnectException | ConnectTimeoutException e) {
                // retried below
            } catch (SocketException | SocketTimeoutException e) {
                // retried below
            } catch (IOException e) {
                // Any other IOException, such as one from reading an error status with no body,
                // ends the call without a retry.
                throw e;
            } finally {
                // Close failures are swallowed so cleanup cannot replace the value being returned
                // or the exception being thrown.
                try {
                    if (inputStream != null)
                        inputStream.close();
                    if (reader != null) {
                        reader.close();
                    }
                    if (conn != null)
                        conn.disconnect();
                } catch (Exception e) {
                }
            }
            // Reached only after a connect or socket failure; i counts from 0, so the first
            // failure logs 0.
            LLog.e(TAG, "Retrying... networkTask(" + i + " out of" + MAX_RETRY + ")");

            // The pause happens only while offline; with a network present the next attempt starts
            // at once.
            if (!NPS.instance().getNetUtils().isNetworkAvailable()){
                LLog.v(TAG, "network offline mode : "+mUrl);

                // wait a moment before retrying while offline
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else{
                LLog.v(TAG, "network online mode : "+mUrl);
            }
        }
        // After three failed attempts this type is thrown even when the last failure was a socket
        // error.
        throw new ConnectTimeoutException(TAG + " " + MAX_RETRY + " Retry is failed...");
    }
}
