/*
 * Builds and sends HTTP requests with HttpURLConnection and returns the opened connection for the
 * caller to read. getClient opens the connection and sets TLS and timeouts, then httpRequest adds
 * the method, the fixed headers and any JSON body. It sends the request and retries it once after
 * a short pause on some failure codes or an IOException. The package-level httpRequest is the
 * entry point and always starts with isRetry false, so a request is sent at most twice.
 */
package com.skt.sh.network;

import android.os.SystemClock;

import com.skt.sh.util.AppLogger;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HttpClient {
    private static final String TAG = "HttpClient";
    // Http Attribute definition
    private static final String ATTR_CONTENT_TYPE = "Content-Type";
    private static final String ATTR_AUTHORIZATION = "Authorization";
    private static final String ATTR_OS_TYPE = "X-SH-OS-TYPE";
    private static final String ATTR_APP_VERSION = "X-SH-APP-VERSION";
    private static final String ATTR_ALADDIN = "aladdin";

    private static final String CONTENT_TYPE = "application/json;charset=UTF-8";

    public enum HttpMethod {
        HTTP_POST("POST"),
        HTTP_GET("GET"),
        HTTP_DELETE("DELETE"),
        HTTP_PUT("PUT");

        public final String method;

        HttpMethod(String name) {
            method = name;
        }
    }

    /**
     * Both values are milliseconds: 10 seconds to connect and 60 seconds to wait for response
     * data.
     */
    private static final int HTTP_CONNECTION_TIMEOUT = 10000;
    private static final int HTTP_SOCKET_TIMEOUT = 60000;

    /**
     * Open a connection for the given url
     * @return HttpURLConnection for the url, or null on failure
     */
    private HttpURLConnection getClient(String url) {
        // Any failure while opening or configuring the connection is reported and turned into a
        // null return, which httpRequest converts into an IOException.
        try {
            URL urlMaster = new URL(url);
            HttpURLConnection client = (HttpURLConnection) urlMaster.openConnection();

            // The test is a plain substring match on the whole URL text. When it matches, the
            // connection gets a TLS socket factory whose trust managers come from the platform
            // default trust store, because the KeyStore passed to init is null.
            if(url.contains("https")) {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                tmf.init((KeyStore) null);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, tmf.getTrustManagers(), null);
                ((HttpsURLConnection) client).setSSLSocketFactory(context.getSocketFactory());
            }
            client.setConnectTimeout(HTTP_CONNECTION_TIMEOUT);

            // Requests whose URL contains this path may wait up to 180 seconds for data instead of
            // the usual 60.
            if(url.contains("/v1/customer/emg?")) {
                client.setReadTimeout(180*1000);
            } else {
                client.setReadTimeout(HTTP_SOCKET_TIMEOUT);
            }
            client.setUseCaches(false);

            return client;
        } catch (Exception e) {
            AppLogger.report(e);
        }

        return null;
    }

    /**
     * Execute HTTP request
     * @param method post, get, put, delete
     * @param url service url
     * @param token additional header(For authorization)
     * @param entity httpMethod(put, post) client should have this
     * @return The result of request
     * @throws IOException Http communication error
     */
    private HttpURLConnection httpRequest(HttpMethod method, String url, String token, String entity, boolean isRetry) throws IOException {
        HttpURLConnection client = getClient(url);
        if (client == null) {
            throw new IOException("Unable to open connection");
        }
        client.setDoInput(true);
        OutputStream outputStream = null;
        BufferedWriter writer = null;

        try {
            // POST and PUT enable output so that a body can be written later, while GET and DELETE
            // disable it. Their parameters are placed in the URL by the caller instead.
            switch (method) {
                case HTTP_POST:
                    client.setDoOutput(true);
                    client.setRequestMethod(method.method);
                    break;
                case HTTP_GET:
                    client.setDoOutput(false);
                    client.setRequestMethod(method.method);
                    break;
                case HTTP_DELETE:
                    client.setDoOutput(false);
                    client.setRequestMethod(method.method);
                    break;
                case HTTP_PUT:
                    client.setDoOutput(true);
                    client.setRequestMethod(method.method);
                    break;
            }

            // Every request carries the same JSON content type and client headers, and the token
            // is sent as the Authorization value exactly as given.
            client.setRequestProperty(ATTR_CONTENT_TYPE, CONTENT_TYPE);
            client.setRequestProperty(ATTR_AUTHORIZATION, token);
            client.setRequestProperty(ATTR_OS_TYPE, "AOS");
            client.setRequestProperty(ATTR_APP_VERSION, "4.0.0");
            if ( url.contains("/aladdin/v1/member") ) {
                client.setRequestProperty(ATTR_ALADDIN, "true");
            }
            client.setRequestProperty("smartmode", "true");

            // A body is written, UTF-8 encoded, only for POST or PUT with a non-null entity. The
            // streams are closed here, before connect, and the finally block closes them again.
            if((method == HttpMethod.HTTP_POST || method == HttpMethod.HTTP_PUT) && entity != null) {
                outputStream = client.getOutputStream();
                writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(entity);
                writer.flush();
                writer.close();
                outputStream.close();
            }

            client.connect();
            int responseCode;
            try {
                // getResponseCode sends the request and waits for the status. For 400, 404 or -1
                // the connection is dropped and the whole request is rebuilt once after 200 ms. If
                // the retry gets one of these codes too, that connection is returned as it is.
                responseCode = client.getResponseCode();
                if(responseCode == 400 || responseCode == 404 || responseCode == -1) {
                    client.disconnect();
                    if (!isRetry) {
                        SystemClock.sleep(200);
                        AppLogger.i(TAG, " !!!!! Retry request");
                        return httpRequest(method, url, token, entity, true);
                    }
                }
            } catch(IOException e) {
                // An IOException on the first attempt leads to one retry after 200 ms, and an
                // IOException on the retry reaches the caller.
                if(isRetry) {
                    throw e;
                }
                SystemClock.sleep(200);
                AppLogger.e(TAG, " !!!!! Retry request");
                return httpRequest(method, url, token, entity, true);
            }

        } finally {
            try {
                if(writer != null)
                    writer.close();
                if(outputStream != null)
                    outputStream.close();
            } catch(Exception e) {
                AppLogger.report(e);
            }
        }

        return client;
    }

    /**
     * Callers use this form, which starts with isRetry false so the private overload can retry at
     * most once.
     */
    HttpURLConnection httpRequest(HttpMethod method, String url, String token, String entity) throws IOException {
        return httpRequest(method, url, token, entity, false);
    }
}
