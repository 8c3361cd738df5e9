// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase, served only in versions that
// no longer have FirebaseInstanceIdService): makes one push token for this install, keeps it in the
// app's preferences, and on creating it sends the token-refresh event to the app's
// FirebaseInstanceIdService, as Firebase does.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final String TAG = "FirebaseInstanceId";
    private static final String PREFS = "com.google.android.gms.appid";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token of this install, created on first use and kept in the app's preferences. */
    public synchronized String getToken() {
        if (token != null) return token;
        Application app = ActivityThread.currentApplication();
        SharedPreferences prefs = app != null ? app.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
        token = prefs != null ? prefs.getString(KEY_TOKEN, null) : null;
        if (token == null) {
            // The token is made at once here; the real getToken returns null until a token has
            // been fetched in the background.
            token = newToken();
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, token).apply();
                sendTokenRefresh(app);
            }
        }
        return token;
    }

    private static String newToken() {
        // The token is random and made locally here; real tokens are issued by Firebase servers.
        SecureRandom random = new SecureRandom();
        byte[] id = new byte[8];
        byte[] secret = new byte[105];
        random.nextBytes(id);
        random.nextBytes(secret);
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(id, flags) + ":" + Base64.encodeToString(secret, flags);
    }

    private static void sendTokenRefresh(Application app) {
        Intent intent = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT).setPackage(app.getPackageName());
        try {
            app.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "Token refresh event not delivered", e);
        }
    }
}
