/*
 * Adds the stored session id to the request JSON's header just before the parent sends it. When
 * none is stored, it first fetches one with a synchronous hello. The request object is changed in
 * place, so its header still holds sessionid afterwards.
 */
package com.evtavik.nps.android.sdk.net;

import android.text.TextUtils;

import com.evtavik.nps.android.sdk.NPS;
import com.evtavik.nps.android.sdk.utils.PreferenceManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * A request that needs a session: the session id from the last hello is put into the request
 * header as "sessionid". When no session is stored yet, a hello is sent first to get one.
 */
public class NetworkTask<T> extends NetworkTaskNoSession<T> {

    private final JSONObject mJsonObject;

    public NetworkTask(String url, JSONObject jsonObject, Map<String, String> header, INetwork<T> parser) {
        super(url, jsonObject, header, parser);
        mJsonObject = jsonObject;
    }

    @Override
    public T call() throws Exception {
        PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();
        String sessionID = preferenceManager.getString("pref_sessionID");
        if (TextUtils.isEmpty(sessionID)) {
            NPS.instance().getAPIHelper().requestHelloSyncTask();
            // Read again after the hello. If the hello stored nothing, the header gets whatever
            // the preference returns.
            sessionID = preferenceManager.getString("pref_sessionID");
        }
        JSONObject header = mJsonObject.optJSONObject("header");
        // A request without a header object gets one, so sessionid always has a place to go.
        if (header == null) {
            header = new JSONObject();
            mJsonObject.put("header", header);
        }
        header.put("sessionid", sessionID);
        return super.call();
    }
}
