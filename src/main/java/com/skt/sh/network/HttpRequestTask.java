/*
 * Runs one HTTP request in the background from a RequestParam and delivers the parsed result to
 * listeners on the main thread. onPreExecute may show a progress dialog. doInBackground builds the
 * URL and sends the request through HttpClient, then parses a 200 or 201 body with Gson into
 * resClass and stores it in mResObj. onPostExecute hides the dialog and calls onNetworkSuccess or
 * onNetworkFail on each non-null listener, unless the response carries a B2B result code. Custom
 * deserializers must be added with addDeserializer before the task runs, because the Gson instance
 * is built from the shared builder inside doInBackground.
 */
package com.skt.sh.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * A class extends AsyncTask. This class provide common http communication to the service.
 */
public class HttpRequestTask extends AsyncTask<String, Integer, Integer> {
    private static final String TAG = "HttpRequest";

    /**
     * These results are also passed to onNetworkFail as errorCode, so failure listeners see 0, -1
     * or 1, never the HTTP status.
     */
    private static final int NETWORK_FAIL = 0;
    private static final int NETWORK_SUCCESS = 1;
    private static final int NETWORK_NOT_AVAILABLE = -1;

    private RequestParam mParam;
    /**
     * Written in doInBackground and read in onPostExecute, and its id field is overwritten with
     * the request id before listeners see it.
     */
    private ReqBase.ResBase mResObj = null;
    private GsonBuilder mGsonBuilder = new GsonBuilder();
    private SmartHomeProgressDialog mProgressDialog;

    public HttpRequestTask(RequestParam param) {
        mParam = param;
    }

    public interface OnNetworkSuccessListener {
        void onNetworkSuccess(ReqBase.ResBase resObj);
    }

    public interface OnNetworkFailureListener {
        void onNetworkFail(ReqBase.ResBase resObj, int errorCode);
    }

    public interface OnNetworkResponseListener extends  OnNetworkSuccessListener, OnNetworkFailureListener{}

    /**
     * Holds every input for a single request. The listener list may be null, in which case the
     * request still runs but nobody is notified.
     */
    public static class RequestParam {
        public RequestParam(ArrayList<OnNetworkResponseListener> listener, HttpClient.HttpMethod method, String reqUrl, String token,
                            String entity, int id, Class<?> resClass, boolean showLoading, int sleepTime, boolean transparentLoading, boolean mKeepShow, String respMockName)
        {
            this.listener = listener;
            this.method = method;
            this.reqUrl = reqUrl;
            this.token = token;
            this.entity = entity;
            this.id = id;
            this.resClass = resClass;
            this.showLoading = showLoading;
            this.sleepTime = sleepTime;
            this.transparentLoading = transparentLoading;
            this.keepShow = mKeepShow;
            this.mockResponse = respMockName;
        }
        public ArrayList<OnNetworkResponseListener> listener;
        public HttpClient.HttpMethod method;
        String reqUrl;
        public String token;
        public String entity;
        public int id;
        public Class<?> resClass;
        public boolean showLoading;
        public int sleepTime;
        boolean transparentLoading;
        boolean keepShow;
        String mockResponse;
    }

    /**
     * Only takes effect if called before execute, since mGsonBuilder.create() runs in
     * doInBackground.
     */
    public void addDeserializer(Class<?> clazz, JsonDeserializer<?> deserializer) {
        mGsonBuilder.registerTypeAdapter(clazz, deserializer);
    }

    /**
     * Joins the lines without their line breaks, which is harmless for JSON. If reading fails
     * partway, the text read so far is returned.
     */
    private String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    /**
     * Turns a flat JSON object into a query string in JSONObject key order, with values
     * URL-encoded as UTF-8. For example, {"a":"x y","n":3} turns url into url?a=x+y&n=3. An empty
     * entity, "{}" or unparsable JSON leaves the URL unchanged, because reqUrl is only modified
     * after the loop completes.
     */
    private String convertGetParam(String reqUrl, String entity) {
        if (!TextUtils.isEmpty(entity) && !entity.equals("{}")) {
            StringBuilder encodedUrl = new StringBuilder();
            try {
                JSONObject jsonObject = new JSONObject(entity);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    encodedUrl.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                    if (keys.hasNext()) {
                        encodedUrl.append("&");
                    }
                }
                reqUrl += "?" + encodedUrl.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reqUrl;
    }

    /**
     * Appends only the first key's value as an extra path segment, for example {"id":"12"} turns
     * url into url/12. Any later keys are ignored, and a null, empty or unparsable entity leaves
     * the URL unchanged.
     */
    private String convertDeleteParam(String reqUrl, String entity) {
        StringBuilder encodedUrl = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(entity);
            Iterator<String> keys = jsonObject.keys();
            if (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);

                encodedUrl.append(URLEncoder.encode(value, "UTF-8"));
                reqUrl += "/" + encodedUrl.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqUrl;
    }

    @Override
    protected void onPreExecute() {
        showLoading();

        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {
        // When the network is down, no request is made and listeners receive errorCode -1. A
        // non-zero sleepTime delays the request by that many milliseconds.
        if(!CommonUtils.isAvailableNetwork()) {
            AppLogger.w(TAG, "!!!!! HttpRequest[" + mParam.reqUrl + "]: Network is not available");
            return NETWORK_NOT_AVAILABLE;
        } else if (mParam.sleepTime != 0) {
            SystemClock.sleep(mParam.sleepTime);
        }

        HttpClient client = new HttpClient();

        String url = mParam.reqUrl;
        if ( mParam.method == HttpClient.HttpMethod.HTTP_GET) {
            url = convertGetParam(url, mParam.entity);
        } else if (mParam.method == HttpClient.HttpMethod.HTTP_DELETE) {
            url = convertDeleteParam(url, mParam.entity);
        }
        // Only the last 8 characters of the token are logged. A token of 8 characters or fewer, or
        // a null token, is logged as "none".
        String tokenLog = mParam.token != null ? mParam.token : "";
        int nTokenLen = tokenLog.length();
        if (nTokenLen > 8) {
            tokenLog = tokenLog.substring(nTokenLen - 8, nTokenLen);
        } else {
            tokenLog = "none";
        }
        AppLogger.i(TAG, ">>>>> " + mParam.method.method + " " + mParam.reqUrl + " " + tokenLog);
        HttpURLConnection urlConnection;
        int statusCd = 0;
        try {
            urlConnection = client.httpRequest(mParam.method, url, mParam.token, mParam.entity);
            statusCd = urlConnection.getResponseCode();
        } catch(Exception e) {
            AppLogger.w(TAG, "!!!!! " + mParam.reqUrl + ": " + e.getMessage());
            AppLogger.report(e);
            return NETWORK_FAIL;
        }
        // Only 200 and 201 count as success. Any other status, including one returned after
        // HttpClient's retry, is reported to failure listeners as errorCode 0.
        if(statusCd != HttpURLConnection.HTTP_OK && statusCd != HttpURLConnection.HTTP_CREATED) {
            AppLogger.w(TAG, "!!!!! " + mParam.reqUrl + ": HttpError: " + statusCd);
            return NETWORK_FAIL;
        }

        // A response that cannot be parsed still counts as delivered; mResObj stays null
        try {
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            String resStr = getStringFromInputStream(in);

            Gson gson = mGsonBuilder.create();
            mResObj = (ReqBase.ResBase) gson.fromJson(resStr, mParam.resClass);

            AppLogger.i(TAG, "<<<<< " + mParam.reqUrl + ": statusCode: " + statusCd + ", resultCd: " + mResObj.resultCd);
        } catch(Exception e) {
            AppLogger.w(TAG, "!!!!! " + mParam.reqUrl + ": " + e.getMessage());
            AppLogger.report(e);
        }

        return NETWORK_SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // With keepShow set, force is false and the dialog stays open after the request.
        hideLoading(!mParam.keepShow);

        if (mParam.listener != null) {
            // A success result with a null mResObj, such as a 200 response with an unparsable
            // body, goes to the failure branch, so listeners get onNetworkFail with errorCode 1.
            if (result == NETWORK_SUCCESS && mResObj!=null) {
                mResObj.id = mParam.id;
                // For the B2B result codes, a toast is shown, HttpResultExceptionCode has already
                // broadcast the go-home action, and no listener is called at all.
                if (HttpResultExceptionCode.hasB2bErrorReceive(mResObj.resultCd)) {
                    ToastHelper.showToast(mResObj.resultMsg);
                    return;
                }

                for (OnNetworkResponseListener listener : mParam.listener) {
                    if (listener != null) {
                        listener.onNetworkSuccess(mResObj);
                    }
                }
            } else {
                try {
                    // Failure listeners get a fresh resClass instance, built with its no-argument
                    // constructor and carrying only the request id. If that constructor fails, the
                    // finally block still notifies them, passing a null mResObj.
                    mResObj = (ReqBase.ResBase) mParam.resClass.newInstance();

                    mResObj.id = mParam.id;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    for (OnNetworkResponseListener listener : mParam.listener) {
                        if (listener != null) {
                            listener.onNetworkFail(mResObj, result);
                        }
                    }
                }

            }
        }
        super.onPostExecute(result);
    }

    public void showLoading() {
        Activity currentActivity = SmartHomeApplication.getCurrentActivity();
        // The dialog appears only when the request asks for it and an activity is currently
        // available. Otherwise mProgressDialog stays null and hideLoading does nothing.
        if (mParam.showLoading && currentActivity != null) {
            if (mParam.transparentLoading) {
                mProgressDialog = SmartHomeProgressDialog.showTransparent(currentActivity);
            } else {
                mProgressDialog = SmartHomeProgressDialog.show(currentActivity);
                AppLogger.d(TAG, ">> showLoading");
            }
        }
    }

    /**
     * The dialog is dismissed only when force is true and it is still showing. Every other case
     * just logs the cancellation.
     */
    public void hideLoading(boolean force) {
        if (force && mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                AppLogger.d(TAG, ">> hideLoading");
                return;
            }
        }
        AppLogger.d(TAG, ">> hideLoading: canceled;");
    }}
