/*
 * Sends JSON requests to the NPS server for hello, pairing registration, auth, host device info
 * and unpairing. Each request runs on NPS's shared executor, and each callback outcome becomes an
 * NPSEvent passed to NPS.instance(). Every URL comes from getHost, which prefers an address that
 * setNPSIP saved after an async hello, then the nps.server system property, then a built-in table
 * chosen by environment. State shared between calls lives in the PreferenceManager: pref_nps_ip,
 * pref_pairingID, pref_sessionID and the saved host device info. Successful hello, auth and
 * registration store that state, and unpairing clears it. Calls that need a pairing first run a
 * blocking hello through notPairingID to recover a missing pairing ID.
 */
package com.evtavik.nps.android.sdk;

import android.net.Uri;
import android.text.TextUtils;

import com.evtavik.nps.android.sdk.model.HostDeviceInfo;
import com.evtavik.nps.android.sdk.model.NPSError;
import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.model.ReqAuth;
import com.evtavik.nps.android.sdk.model.ReqHello;
import com.evtavik.nps.android.sdk.model.ReqHostDeviceInfo;
import com.evtavik.nps.android.sdk.model.ReqPairingInfoRegist;
import com.evtavik.nps.android.sdk.model.ReqUnPairing;
import com.evtavik.nps.android.sdk.model.SKBNpsSdkEnvironment;
import com.evtavik.nps.android.sdk.net.Callback;
import com.evtavik.nps.android.sdk.net.CallbackTask;
import com.evtavik.nps.android.sdk.net.NetworkTask;
import com.evtavik.nps.android.sdk.net.NetworkTaskNoSession;
import com.evtavik.nps.android.sdk.utils.LLog;
import com.evtavik.nps.android.sdk.utils.NetUtils;
import com.evtavik.nps.android.sdk.utils.PreferenceManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class APIHelper {

    /**
     * Fills the static header map that every instance and every task share. The same two keys are
     * overwritten each time, so building several instances still leaves exactly these two headers.
     */
    public APIHelper(){
        httpHeader.put("Accept-Charset", "UTF-8");
        httpHeader.put("Content-Type", "application/json; charset=utf-8");
    }

    /**
     * Static, so one map object is handed to every NetworkTask and NetworkTaskNoSession built in
     * this class.
     */
    private static Map<String, String> httpHeader = new HashMap<String, String>();

    private static String getHost(String path){
        // a server address stored from a hello response takes precedence over the built-in ones
        String ip = NPS.instance().getPreferenceManager().getString("pref_nps_ip");
        if(!TextUtils.isEmpty(ip)){
            return ip + path;
        }else if(!TextUtils.isEmpty(System.getProperty("nps.server"))){
            // a configured NPS server (base URL up to /nps/v5) replaces the built-in table
            return System.getProperty("nps.server") + path;
        }else{
            // Any environment other than DEV, STG or BMT falls to the last branch, which picks a
            // host from the guest's service type.
            if(NPS.instance().getEnvironment() == SKBNpsSdkEnvironment.DEV) {
                return "http://203.0.113.10:9090/nps/v5" + path;
            }else if(NPS.instance().getEnvironment() == SKBNpsSdkEnvironment.STG) {
                return "http://203.0.113.11:9090/nps/v5" + path;
            }else if(NPS.instance().getEnvironment() == SKBNpsSdkEnvironment.BMT) {
                return "http://203.0.113.12:9090/nps/v5" + path;
            }else {
                // The constant is on the left, so a null serviceType does not throw and selects
                // the second host, like any value other than "O".
                if ("O".equals(NPS.instance().getGuestInfo().serviceType)) {
                    return "http://api-a.example:9090/nps/v5" + path;
                } else {
                    return "http://api-b.example:9090/nps/v5" + path;
                }
            }
        }
    }

    /**
     * Returns the shared field itself rather than a copy, so a change made by a caller affects the
     * headers of every later request.
     */
    public static Map<String, String> getHttpHeader(){
        return httpHeader;
    }

    public void setNPSIP(String ip, int port) {
        if(TextUtils.isEmpty(ip)){
            NPS.instance().getPreferenceManager().putString("pref_nps_ip", "");
            LLog.e("NPS-APIHelper", "ip address is empty!");
            return;
        }
        Uri.Builder builder = new Uri.Builder().scheme("http").encodedAuthority(ip).encodedPath("/nps/v5");
        // Port 0 means no port: the authority stays as the bare ip. Otherwise this second call
        // replaces the authority set above.
        if(port != 0) builder.encodedAuthority(ip+":"+port);
        try{
            Uri url = builder.build();
            NPS.instance().getPreferenceManager().putString("pref_nps_ip", url.toString());
        }catch (UnsupportedOperationException e){
            e.printStackTrace();
        }
    }


    /**
     * Registers the host device with the guest info over a task that carries no session. Success
     * needs a non-empty pairingID in the response. Host info is saved, then the pairing ID is
     * stored, then the success event is sent, and only after that is completeMessage called with
     * the STB address.
     */
    void registerPairingInfo(final HostDeviceInfo hostDeviceInfo){

        final ReqPairingInfoRegist reqPairingInfoRegist = new ReqPairingInfoRegist();
        reqPairingInfoRegist.guestInfo = NPS.instance().getGuestInfo();
        reqPairingInfoRegist.hostDeviceInfo = hostDeviceInfo;
        NetworkTaskNoSession task = new NetworkTaskNoSession<>(getHost("/reqPairingInfoRegist"), reqPairingInfoRegist.toJSONRequest(),
                getHttpHeader(), new ReqPairingInfoRegist());
        NPS.getExecutorService().execute(new CallbackTask<ReqPairingInfoRegist>(task, new Callback<ReqPairingInfoRegist>() {
            @Override
            public void onCompleted(ReqPairingInfoRegist result) {
                LLog.d("NPS-APIHelper", "[registerPairingInfo] onCompleted() " + result);

                // A completed request with no pairing ID is still reported as a SERVER_ERROR, and
                // nothing is stored.
                if(TextUtils.isEmpty(result.pairingID)){
                    LLog.e("NPS-APIHelper", "[registerPairingInfo] pairingID is null");
                    sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_AUTH_CODE, NPSEvent.ErrorCode.SERVER_ERROR, result));
                }else{
                    PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();
                    if(preferenceManager == null){
                        LLog.e("NPS-APIHelper", "[registerPairingInfo] preferenceManager is null");
                        sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_AUTH_CODE, NPSEvent.ErrorCode.INTERNAL_ERROR, result));
                    }else{
                        hostDeviceInfo.savePreference(preferenceManager);
                        preferenceManager.putString("pref_pairingID", result.pairingID);
                        sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_AUTH_CODE));
                        NPS.instance().completeMessage(hostDeviceInfo.stbAddress);
                    }
                }
            }

            @Override
            public void onError(ReqPairingInfoRegist result, int errorType, Throwable throwable) {
                LLog.e("NPS-APIHelper", "[registerPairingInfo] onError()... " + throwable.getMessage());
                // Builds a fresh HostDeviceInfo for the error event. It holds only the IDs from
                // the response, and only when a response object exists.
                HostDeviceInfo hostDeviceInfo = new HostDeviceInfo();
                if(result != null){
                    hostDeviceInfo.hostDeviceId = result.hostDeviceID;
                    hostDeviceInfo.pairingID = result.pairingID;
                }
                sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_AUTH_CODE, NetUtils.toErrorCode(errorType), hostDeviceInfo));
            }
        }));
    }

    /**
     * Fetches host device info over a session task. If no pairing ID is stored, notPairingID tries
     * a blocking hello first. On failure that path has already sent a DID_RECEIVE_STB_INFO error,
     * so this method only returns.
     */
    void reqHostDeviceInfo(){

        PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();
        if (notPairingID(preferenceManager, NPSEvent.EventType.DID_RECEIVE_STB_INFO)) {
            LLog.e("NPS-APIHelper", "[reqHostDeviceInfo] not paired");
            return;
        }

        ReqHostDeviceInfo reqHostDeviceInfo = new ReqHostDeviceInfo();
        reqHostDeviceInfo.guestInfo = NPS.instance().getGuestInfo();
        // Read after notPairingID so that a pairing ID just obtained by the hello is the one sent.
        reqHostDeviceInfo.pairingID = preferenceManager.getString("pref_pairingID");
        NetworkTask task = new NetworkTask<>(getHost("/reqHostDeviceInfo"), reqHostDeviceInfo.toJSONRequest(),
                getHttpHeader(), new ReqHostDeviceInfo());
        NPS.getExecutorService().execute(new CallbackTask<ReqHostDeviceInfo>(task, new Callback<ReqHostDeviceInfo>() {
            @Override
            public void onCompleted(ReqHostDeviceInfo result) {
                LLog.d("NPS-APIHelper", "[reqtHostDeviceInfo] onCompleted... " + result);
                HostDeviceInfo hostDeviceInfo = result.hostDeviceInfo;
                if(hostDeviceInfo != null){
                    hostDeviceInfo.savePreference(NPS.instance().getPreferenceManager());
                }
                // The event is sent even when the response has no host device info, in which case
                // its payload is null.
                sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_STB_INFO, result.hostDeviceInfo));
            }

            @Override
            public void onError(ReqHostDeviceInfo result, int errorType, Throwable throwable) {
                LLog.e("NPS-APIHelper", "[reqStbInfo] onError..." + throwable.getMessage());
                sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_STB_INFO, NetUtils.toErrorCode(errorType), result));
            }
        }));
    }

    /**
     * Blocking variant that runs on the caller's thread. It skips the pairing check and sends no
     * events, and exceptions from task.call propagate to the caller.
     */
    public void reqHostDeviceInfoSyncTask() throws Exception{

        PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();

        ReqHostDeviceInfo reqHostDeviceInfo = new ReqHostDeviceInfo();
        reqHostDeviceInfo.guestInfo = NPS.instance().getGuestInfo();
        reqHostDeviceInfo.pairingID = preferenceManager.getString("pref_pairingID");
        NetworkTask<ReqHostDeviceInfo> task = new NetworkTask<>(getHost("/reqHostDeviceInfo"), reqHostDeviceInfo.toJSONRequest(),
                getHttpHeader(), new ReqHostDeviceInfo());

        ReqHostDeviceInfo result = task.call();
        // Only result code 0 saves the host info; any other code is just logged.
        if(result.getResult() == 0){
            LLog.d("NPS-APIHelper", "[reqtHostDeviceInfo] onCompleted... " + result);
            HostDeviceInfo hostDeviceInfo = result.hostDeviceInfo;
            if(hostDeviceInfo != null){
                hostDeviceInfo.savePreference(NPS.instance().getPreferenceManager());
            }
        }else{
            LLog.e("NPS-APIHelper", "[reqStbInfo] onError... result=" + result.getResult() +", reason=" + result.getReason());
        }
    }

    /**
     * With a null argument this unpairs from the guest side (type "G", guest device ID, stored
     * pairing ID), and only this case needs a stored or recovered pairing. With a host given, it
     * unpairs as "H" using that host's device ID and pairing ID.
     */
    void reqUnPairing(final HostDeviceInfo hostDeviceInfo){

        PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();
        if(hostDeviceInfo == null){
            if (notPairingID(preferenceManager, NPSEvent.EventType.DID_RECEIVE_UNPAIRING)) {
                LLog.e("NPS-APIHelper", "[reqUnpairing] not paired");
                return;
            }
        }

        ReqUnPairing body = new ReqUnPairing();
        body.guestInfo = NPS.instance().getGuestInfo();
        if(hostDeviceInfo == null){
            body.pairingDeviceType = "G";
            body.pairingDeviceID = body.guestInfo.guestDeviceID;
            body.pairingID = preferenceManager.getString("pref_pairingID");
        }else{
            body.pairingDeviceType = "H";
            body.pairingDeviceID = hostDeviceInfo.hostDeviceId;
            body.pairingID = hostDeviceInfo.pairingID;
        }
        final NetworkTaskNoSession task = new NetworkTaskNoSession<>(getHost("/reqUnPairing"), body.toJSONRequest(),
                getHttpHeader(), new ReqUnPairing());
        NPS.getExecutorService().execute(new CallbackTask<ReqUnPairing>(task, new Callback<ReqUnPairing>() {
            @Override
            public void onCompleted(ReqUnPairing result) {
                HostDeviceInfo hostDeviceInfo = new HostDeviceInfo();
                hostDeviceInfo.hostDeviceId = result.pairingDeviceID;
                hostDeviceInfo.pairingID = result.pairingID;
                // The success event is sent first. Only after that are the stored pairing ID and
                // host info cleared, by storing "" and saving an empty HostDeviceInfo.
                sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_UNPAIRING, hostDeviceInfo));

                PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();
                if(preferenceManager != null){
                    preferenceManager.putString("pref_pairingID", "");
                    HostDeviceInfo nullDeviceInfo = new HostDeviceInfo();
                    // This clearing happens after any successful unpairing, whether it was
                    // guest-type or host-type.
                    nullDeviceInfo.savePreference(preferenceManager);
                }
            }

            @Override
            public void onError(ReqUnPairing result, int errorType, Throwable throwable) {
                sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_UNPAIRING, NetUtils.toErrorCode(errorType), result));
            }
        }));
    }

    /**
     * Sends the user-entered auth code with the guest info over a session task. A response with a
     * pairing ID counts as success.
     */
    void requestAuth(String authCode){

        ReqAuth body = new ReqAuth();
        body.guestInfo = NPS.instance().getGuestInfo();
        body.authCode = authCode;
        NetworkTask task = new NetworkTask<>(getHost("/reqAuth"), body.toJSONRequest(), getHttpHeader(), new ReqAuth());

        NPS.getExecutorService().execute(new CallbackTask<ReqAuth>(task, new Callback<ReqAuth>() {

            @Override
            public void onCompleted(ReqAuth result) {

                LLog.d("NPS-APIHelper", "[requestAuth] onCompleted() " + result);

                // A completed request without a pairing ID is reported as a SERVER_ERROR, and
                // nothing is stored.
                if(TextUtils.isEmpty(result.pairingID)){
                    sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_AUTH_CODE, NPSEvent.ErrorCode.SERVER_ERROR, result));
                }else{
                    PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();
                    if(preferenceManager != null){
                        // Loads the saved host info so its other fields survive; only hostDeviceId
                        // is replaced before saving it back. Without a PreferenceManager nothing
                        // is stored, but the success event is still sent.
                        HostDeviceInfo hostDeviceInfo = HostDeviceInfo.fromPreference(preferenceManager);
                        hostDeviceInfo.hostDeviceId = result.hostDeviceID;
                        hostDeviceInfo.savePreference(preferenceManager);
                        preferenceManager.putString("pref_pairingID", result.pairingID);
                    }
                    sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_AUTH_CODE));
                }

            }

            @Override
            public void onError(ReqAuth result, int errorType, Throwable throwable) {
                LLog.e("NPS-APIHelper", "[requestAuth] onError()... " + throwable.getMessage());
                HostDeviceInfo hostDeviceInfo = new HostDeviceInfo();
                if(result != null){
                    hostDeviceInfo.hostDeviceId = result.hostDeviceID;
                    hostDeviceInfo.pairingID = result.pairingID;
                }
                sendEvent(new NPSEvent(NPSEvent.EventType.DID_RECEIVE_AUTH_CODE, NetUtils.toErrorCode(errorType), hostDeviceInfo));
            }
        }));

    }

    /**
     * Fire-and-forget hello whose results only go to preferences. Failures send no event.
     */
    public void requestHelloAsync(){

        ReqHello body = new ReqHello();
        body.guestInfo = NPS.instance().getGuestInfo();
        NetworkTaskNoSession task = new NetworkTaskNoSession<>(getHost("/reqHello"), body.toJSONRequest(), getHttpHeader(), new ReqHello());
        NPS.getExecutorService().execute(new CallbackTask<ReqHello>(task, new Callback<ReqHello>() {

            @Override
            public void onCompleted(ReqHello result) {
                // Saves the server address from the response for all later getHost calls. An empty
                // ip in the response clears any stored address.
                NPS.instance().getAPIHelper().setNPSIP(result.ip, result.port);

                PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();
                if(preferenceManager != null){

                    // Pairing data is overwritten only when the hello returns a pairing ID. The
                    // session ID below is stored every time, even when the response carries none.
                    if(Boolean.valueOf(!TextUtils.isEmpty(result.pairingID))){
                        HostDeviceInfo hostDeviceInfo = HostDeviceInfo.fromPreference(preferenceManager);
                        hostDeviceInfo.hostDeviceId = result.hostDeviceID;
                        hostDeviceInfo.rawStbMacAddress = hostDeviceInfo.stbMacAddress = result.stbMacAddress;
                        hostDeviceInfo.savePreference(preferenceManager);
                        preferenceManager.putString("pref_pairingID", result.pairingID);
                    }

                    preferenceManager.putString("pref_sessionID", result.sessionID);
                }

            }

            @Override
            public void onError(ReqHello result, int errorType, Throwable throwable) {

            }
        }));
    }

    /**
     * Blocking hello on the caller's thread that stores the same pairing and session data as the
     * async hello. It does not call setNPSIP and does not check the result code. Exceptions from
     * task.call propagate, and the response is returned to the caller.
     */
    public ReqHello requestHelloSyncTask() throws Exception{

        ReqHello body = new ReqHello();
        body.guestInfo = NPS.instance().getGuestInfo();
        NetworkTaskNoSession task = new NetworkTaskNoSession<>(getHost("/reqHello"), body.toJSONRequest(), getHttpHeader(), new ReqHello());

        ReqHello result = (ReqHello) task.call();

        PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();
        if(preferenceManager != null){
            if(Boolean.valueOf(!TextUtils.isEmpty(result.pairingID))){
                HostDeviceInfo hostDeviceInfo = HostDeviceInfo.fromPreference(preferenceManager);
                hostDeviceInfo.hostDeviceId = result.hostDeviceID;
                hostDeviceInfo.rawStbMacAddress = hostDeviceInfo.stbMacAddress = result.stbMacAddress;
                hostDeviceInfo.savePreference(preferenceManager);
                preferenceManager.putString("pref_pairingID", result.pairingID);
            }
            preferenceManager.putString("pref_sessionID", result.sessionID);
        }
        return result;
    }

    // true when no pairing ID is stored and a synchronous hello could not obtain one
    private static boolean notPairingID(PreferenceManager preferenceManager, NPSEvent.EventType eventType){
        // Every path in requestHelloSync that returns false after the task body has run has
        // already sent its own error event, except when no PreferenceManager was available.
        if(TextUtils.isEmpty(preferenceManager.getString("pref_pairingID"))){
            if(!requestHelloSync(eventType)) return true;
        }
        return false;
    }

    /**
     * Submits a hello to the executor and waits for it. It returns true only when the result code
     * is 0 or 1000, a PreferenceManager exists and the response has a pairing ID. Each other
     * outcome sends at most one event tagged with the caller's eventType, so the caller can simply
     * return.
     */
    private static Boolean requestHelloSync(final NPSEvent.EventType eventType){
        Future<Boolean> future = NPS.getExecutorService().submit(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {

                try{
                    ReqHello body = new ReqHello();
                    body.guestInfo = NPS.instance().getGuestInfo();
                    NetworkTaskNoSession<ReqHello> task = new NetworkTaskNoSession<>(getHost("/reqHello"), body.toJSONRequest(), getHttpHeader(), new ReqHello());

                    ReqHello result = task.call();
                    final int resultCode = result.getResult();
                    // Both 0 and 1000 are treated as a successful hello.
                    if(resultCode == 0 || resultCode == 1000){
                        LLog.d("NPS-APIHelper", "[requestHelloSync] onCompleted... " + result);

                        PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();
                        if(preferenceManager != null){

                            if(Boolean.valueOf(!TextUtils.isEmpty(result.pairingID))){
                                HostDeviceInfo hostDeviceInfo = HostDeviceInfo.fromPreference(preferenceManager);
                                hostDeviceInfo.hostDeviceId = result.hostDeviceID;
                                hostDeviceInfo.rawStbMacAddress = hostDeviceInfo.stbMacAddress = result.stbMacAddress;
                                hostDeviceInfo.savePreference(preferenceManager);
                                preferenceManager.putString("pref_pairingID", result.pairingID);
                                preferenceManager.putString("pref_sessionID", result.sessionID);

                                return true;
                            }else{
                                // Hello succeeded but reports no pairing. The session is kept, and
                                // a NOT_PAIRED_ERROR carrying NPSError 1004 is sent.
                                preferenceManager.putString("pref_sessionID", result.sessionID);
                                sendEvent(new NPSEvent(eventType, NPSEvent.ErrorCode.NOT_PAIRED_ERROR, new NPSError(1004, "not paired")));
                            }
                        }

                    }else{
                        LLog.e("NPS-APIHelper", "[requestHelloSync] onError... result=" + resultCode + ", reason=" + result.getReason());
                        // Any other code is mapped through NetUtils.toErrorCode, and the server
                        // response is sent as the payload.
                        sendEvent(new NPSEvent(eventType, NetUtils.toErrorCode(resultCode), result));
                    }

                }catch(IOException e){
                    e.printStackTrace();
                    LLog.e("NPS-APIHelper", "[requestHelloSync] onError");
                    // Transport failures become NETWORK_ERROR with code 5001. Any other exception
                    // becomes INTERNAL_ERROR with 5000.
                    sendEvent(new NPSEvent(eventType, NPSEvent.ErrorCode.NETWORK_ERROR, new NPSError(5001, e.getMessage())));
                }catch (Exception e){
                    e.printStackTrace();
                    LLog.e("NPS-APIHelper", "[requestHelloSync] onError");
                    sendEvent(new NPSEvent(eventType, NPSEvent.ErrorCode.INTERNAL_ERROR, new NPSError(5000, e.getMessage())));
                }

                // Reached on every path that did not return true. This includes a null
                // PreferenceManager, where no event is sent at all.
                return false;
            }
        });
        try {
            // Waits at most 5000 ms. A false returned by the task is passed straight back without
            // sending another event.
            return future.get(5000, TimeUnit.MILLISECONDS);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        // Reached only when the wait itself fails: interrupted, the task threw, or it timed out.
        // The task is not cancelled, so after a timeout it can still finish, store preferences or
        // send its own event.
        sendEvent(new NPSEvent(eventType, NPSEvent.ErrorCode.INTERNAL_ERROR, new NPSError(5000, "[reqHelloSync] final error")));

        return false;
    }

    /**
     * All outcome events in this class go through here to the NPS singleton.
     */
    private static void sendEvent(NPSEvent event){
        NPS.instance().sendEvent(event);
    }
}
