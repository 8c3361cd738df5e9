/*
 * Wraps a native library that is loaded once when the class initializes: update hands each
 * measurement, together with this instance, to native code and returns its result, while
 * RequestAuth runs the native authorization call on an AsyncTask background thread and delivers
 * the code to the callback on the main thread.
 */
package com.pritavio.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Keep;

@Keep
public class PritaVioFilter {

    private double x_tt = 0;
    private double p_tt = 1000;
    private double rssi;
    public static double RatioValue = 0.01;

    static {
        // Runs at class initialization, before any native method declared here can be called.
        System.loadLibrary("native_filter");
    }

    public PritaVioFilter(double rssi) {
        this.rssi = rssi;
    }

    public double getRssi() {
        return rssi;
    }

    public double update(double measurement) {
        return nativeUpdate(this, measurement);
    }

    private native double nativeUpdate(PritaVioFilter filter, double measurement);

    private static native int requestAuth(Context context);

    /**
     * Returns immediately; the outcome arrives later through cb, which may be null to ignore it.
     */
    public static void RequestAuth(Context context, AuthCallback cb) {
        new AuthTask(context, cb).execute();
    }

    private static class AuthTask extends AsyncTask<Void, Void, Integer> {

        @SuppressLint("StaticFieldLeak")
        private Context context;
        private AuthCallback callback;

        AuthTask(Context context, AuthCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return PritaVioFilter.requestAuth(context);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Drops the Context reference once the work is finished, so the completed task no
            // longer holds it.
            context = null;
            if(callback != null) {
                // a native result of 0 means the authentication succeeded
                callback.onAuthResult(result == 0, result);
            }
        }
    }

    public interface AuthCallback {
        void onAuthResult(boolean result, int code);
    }

}
