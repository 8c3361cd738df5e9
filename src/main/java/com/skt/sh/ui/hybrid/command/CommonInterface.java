/*
 * Exposes native app actions to a hybrid web page: each method tagged with HybridMethod is a
 * bridge entry that reads its arguments from a JSON-like Object through
 * CommonUtils.getJsonKeyValue and often answers with a JSON string built with org.json. Most
 * entries act on the current activity taken from SmartHomeApplication or WebViewManager, and many
 * do nothing unless that activity has the expected type. Constructing an instance stores the
 * notify listener in a static field and registers a broadcast receiver. When another web view
 * broadcasts its result, that receiver pushes it back to the page as a "closeOtherWebview"
 * notification.
 */
package com.skt.sh.ui.hybrid.command;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.analytics.ShAnalytics;
import com.skt.sh.register.magic.util.ByteUtil;
import com.skt.sh.tracker.utils.TrackerUtils;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.WebViewUseAgreeActivity;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.WebInterfaces;
import com.skt.sh.ui.hybrid.HybridWebViewForOtherSiteActivity;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.hybrid.HybridMethod;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.PermissionHelper;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.UeiSdkManager;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.DataCipher;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.Preferences;
import com.skt.sh.util.LocationTracker;
import com.skt.sh.util.AccountStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonInterface {
    public static final String TAG = "CommonInterface";
    /**
     * Shared by every instance and replaced on each construction, so notifications always go to
     * the listener passed most recently.
     */
    public static WebInterfaces.NotifyInterface notiListener;

    /**
     * The receiver is registered on the application context, and broadcasts are accepted only from
     * senders holding the named permission.
     */
    public CommonInterface(WebInterfaces.NotifyInterface notiListener) {
        CommonInterface.notiListener = notiListener;
        SmartHomeApplication.getAppContext().registerReceiver(mReceiver, new IntentFilter("com.skt.sh.ACTION_CALL_OTHER_WEBVIEW_RESULT_FOR_HYBRIDWEB"), "com.skt.sh.permission.SIG_PERM", null);        
    }

    /**
     * Returns the URL-decoded form, so "a%20b+c" becomes "a b c" because URLDecoder also turns '+'
     * into a space. If UTF-8 were unsupported, it logs the error and returns the input unchanged.
     */
    private static String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch(UnsupportedEncodingException error) {
            AppLogger.e(TAG, ""+error);
        }
        return url;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Passes the "result" extra to notifyCloseOtherWebview as is, even when the extra is
        	// absent.
        	if (intent.getAction().equals("com.skt.sh.ACTION_CALL_OTHER_WEBVIEW_RESULT_FOR_HYBRIDWEB")) {
        		String result = intent.getStringExtra("result");
        		notifyCloseOtherWebview(result);
        	}
        }
    };

    @HybridMethod("callOtherAppPackage")
    public void callOtherAppPackage(Object data) {
        // Reads "packageUrl" and hands it, with the current activity, to startDeviceAppOrMarket.
        String packageName = CommonUtils.getJsonKeyValue(data, "packageUrl"); 
        CommonUtils.startDeviceAppOrMarket(SmartHomeApplication.getCurrentActivity(), packageName);

    }

    @HybridMethod("setGALog")
    public void setGALog(Object data) {
        String resource  = CommonUtils.getJsonKeyValue(data, "screenName");
        // An empty or missing screen name is ignored. Otherwise the name goes to GaLogger and,
        // when an activity is current, also to ShAnalytics tagged with this class's simple name.
        if(!TextUtils.isEmpty(resource)) {
            GaLogger.sendScreenName(resource);
			
	        Activity activityContext = SmartHomeApplication.getCurrentActivity();
	        if(activityContext != null) {
	            ShAnalytics.setScreenName(activityContext, resource, CommonInterface.class.getSimpleName());
	        }
        }
    }

    @HybridMethod("callGAapi")
    public void callGAapi(Object data) {
    	String pageId = CommonUtils.getJsonKeyValue(data, "pageId");
    	String actionId = CommonUtils.getJsonKeyValue(data, "actionId");
    	
    	// pageId takes precedence: when both ids are given, only the screen view is sent and
    	// actionId is dropped. When neither is given, nothing is sent.
    	if(!TextUtils.isEmpty(pageId)) {
    		GaLogger.sendScreenName(pageId);
    	} else if(!TextUtils.isEmpty(actionId)) {
    		GaLogger.sendEvent(actionId);
    	}
    }

    @HybridMethod("callOtherWebview")
    public static void callOtherWebview(Object data) {
        String title = CommonUtils.getJsonKeyValue(data, "title");
        String url = CommonUtils.getJsonKeyValue(data, "url");
        String appLink = CommonUtils.getJsonKeyValue(data, "appLink");
        String viewType = CommonUtils.getJsonKeyValue(data, "viewType");
        Activity activity = SmartHomeApplication.getCurrentActivity();
        // The null check is required because switching on a null String throws
        // NullPointerException. Only viewType "apti" has its url percent-decoded before use.
        if( viewType != null ) {
            switch( viewType ) {
                case "apti":
                    url = decodeUrl(url);
                    break;
            }
        }

        // Nothing opens unless the current activity is a BaseActivity; in that case only a debug
        // line is logged.
        if(activity instanceof BaseActivity) {
            
            // Only an appLink of exactly "Y" opens the url through startOutlink. Any other value,
            // including null, opens it in HybridWebViewForOtherSiteActivity with title and url
            // extras.
            if(appLink != null && !appLink.isEmpty() && appLink.equals("Y")) {
                CommonUtils.startOutlink(activity, url);
            }else {
                Intent intent = new Intent(activity, HybridWebViewForOtherSiteActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        } else {
            AppLogger.d(TAG, "Can't run other web!!\n activity="+activity);
        }
    }

    private void notifyCloseOtherWebview(String result) {
        // Wraps the result as {"result": result} and pushes it to the page under the event name
        // "closeOtherWebview" through the shared static listener.
        JSONObject json = CommonUtils.getSimpleJson("result", result);
        notiListener.notify("closeOtherWebview", json.toString());
    }
    
    @HybridMethod("callNativeAddressBook")
    public void callNativeAddressBook() {
        Activity activityContext = SmartHomeApplication.getCurrentActivity();
        // Opens the system phone-number picker. The chosen contact arrives in the activity's
        // onActivityResult under REQUEST_ADDRESS_FROM_WEB and is not returned here.
        if(activityContext instanceof BaseActivity) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            activityContext.startActivityForResult(intent, SmartHomeConstants.REQUEST_ADDRESS_FROM_WEB);
        } 
    }

    @HybridMethod("callVibration")
    public static void callVibration() {
        Vibrator vibrator = (Vibrator) SmartHomeApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates once for 200 milliseconds.
        vibrator.vibrate(200);
    }

    @HybridMethod("callNativeView")
    public void callNativeView(Object data) {
        String viewType = CommonUtils.getJsonKeyValue(data, "viewType");
        // When HomeActivity is current, every viewType goes to onStartNativeView with param1 and
        // param2, and the web view is then closed unless the type was "appoint_location".
        // Otherwise "home", "location_policy" and "device_manager" each start their target and
        // return. "fail_registPage" finishes the activity only when it is DeviceRegisterActivity.
        // Every other path, including a null viewType, ends in closeView.
        if(viewType != null) {
            if(WebViewManager.getInstance().getCurrentActivity() instanceof HomeActivity) {
                String param1 = CommonUtils.getJsonKeyValue(data, "param1");
                String param2 = CommonUtils.getJsonKeyValue(data, "param2");
                final HomeActivity homeActivity = (HomeActivity) WebViewManager.getInstance().getCurrentActivity();
                homeActivity.onStartNativeView(viewType, param1, param2);
                if (viewType.equalsIgnoreCase("appoint_location")) { // 위치설정(더보기)
                    return;
                }
                
            } else if(viewType.equalsIgnoreCase("home")) {
                WebViewManager.getInstance().getCurrentActivity().sendBroadcast(new Intent("com.skt.sh.ACTION_GO_HOME"));
                return;
            }else if(viewType.equalsIgnoreCase("location_policy")) {
                    Intent intent = new Intent(WebViewManager.getInstance().getCurrentActivity(), WebViewUseAgreeActivity.class);
                    String url = CommonUtils.getJsonKeyValue(data, "param1");
                    intent.putExtra("url", url);
                    WebViewManager.getInstance().getCurrentActivity().startActivity(intent);
                    return;
            }else if(viewType.equalsIgnoreCase("device_manager")) {
                Intent intent = new Intent(WebViewManager.getInstance().getCurrentActivity(), DeviceRegisterActivity.class);
                // If a DeviceRegisterActivity is already in the task, the activities above it are
                // cleared and that instance is reused instead of a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                WebViewManager.getInstance().getCurrentActivity().startActivity(intent);
                return;
            }else if(viewType.equalsIgnoreCase("fail_registPage")) {
                if (WebViewManager.getInstance().getCurrentActivity() instanceof DeviceRegisterActivity) {
                    WebViewManager.getInstance().getCurrentActivity().finish();
                    return;
                }
            }
        }

        closeView();
    }

    @HybridMethod("closeView")
    public void closeView() {
        // Hides the managed web view; most callNativeView paths also end here.
        WebViewManager.getInstance().showView(false);
    }

    @HybridMethod("hideLoading")
    public void hideLoading() {
        // Hides the loading indicator, returns focus to the web view and hides the swipe-refresh
        // indicator.
        WebViewManager.getInstance().hideLoading();
        WebViewManager.getInstance().getWebView().requestFocus();
        WebViewManager.getInstance().hideSwipeRefresh();
    }

    @HybridMethod("getEncryptUserId")
    public String getEncryptUserId() {
        // Returns {"userId": ...}. If put fails, the stack trace is printed and "{}" is returned.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", UeiSdkManager.getEncryptedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @HybridMethod("remoconEngineInit")
    public void remoconEngineInit() {
        // Starts the remote-control SDK; the entries below each wrap one UeiSdkManager call.
        UeiSdkManager.initSdk();
    }

    @HybridMethod("remoconEngineStart")
    public String remoconEngineStart(Object data) {
        String codeSet = CommonUtils.getJsonKeyValue(data, "codeSet");
        String codeSetData = CommonUtils.getJsonKeyValue(data, "codeSetData");

        // Returns the engine start result, with the status read right after it as "firstStatus".
        JSONObject json = new JSONObject();
        try {
            json.put("result", UeiSdkManager.startEngine(codeSet, codeSetData));
            json.put("firstStatus", UeiSdkManager.getStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @HybridMethod("getRemoconIrData")
    public String getRemoconIrData(Object data) {
        String codeSet = CommonUtils.getJsonKeyValue(data, "codeSet");
        String codeSetData = CommonUtils.getJsonKeyValue(data, "codeSetData");
        String functionId = CommonUtils.getJsonKeyValue(data, "functionId");
        String brandNm = CommonUtils.getJsonKeyValue(data, "brandNm");

        JSONObject json = new JSONObject();
        try {
            // The IR bytes from the SDK are sent as a hex string, and the status read after the
            // lookup is added as "afterStatus".
            json.put("irData", ByteUtil.byteArrayToHex(UeiSdkManager.getIrData(codeSet, codeSetData, functionId, brandNm)));
            json.put("afterStatus", UeiSdkManager.getStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @HybridMethod("remoconEngineStop")
    public String remoconEngineStop() {
        JSONObject json = new JSONObject();
        try {
            // Reports the SDK's stop result as {"result": ...}.
            json.put("result", UeiSdkManager.stopEngine());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @HybridMethod("remoconEngineClose")
    public String remoconEngineClose() {
        JSONObject json = new JSONObject();
        try {
            // Reports the SDK's close result as {"result": ...}.
            json.put("result", UeiSdkManager.closeSdk());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @HybridMethod("requestLogout")
    public void requestLogout() {
        // Logout is only broadcast to receivers of ACTION_LOG_OUT_RECEIVED; nothing is cleared
        // here.
        WebViewManager.getInstance().getCurrentActivity().sendBroadcast(new Intent("com.skt.sh.ACTION_LOG_OUT_RECEIVED"));
    }

    @HybridMethod("getUserInfo")
    public static String getUserInfo() {
        // Gathers session fields from Preferences and WebViewManager into one JSON string.
        // hostMember is "Y" or "N", and locSettingYn is "Y" only when a non-empty user address is
        // stored. Any exception is printed, and the fields put before it are still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("Authorization", Preferences.getUserToken());
            json.put("dvcId", WebViewManager.getInstance().getDvcId());
            json.put("hostMember", AccountStatus.isHstUser() ? "Y" : "N");
            json.put("userType", Preferences.getUserAuthCode());   
            json.put("locSettingYn", TextUtils.isEmpty(Preferences.getUserAddress()) ? "N" : "Y");
            json.put("name", Preferences.getUserNickName());   
            json.put("id", Preferences.getLoginId());
            json.put("phoneN", Preferences.getUserMobileNo());   
            // The single-argument URLEncoder.encode uses the platform default charset, which is
            // UTF-8 on Android.
            json.put("userId", URLEncoder.encode((Preferences.getUserIdEncoded())));
        } catch(Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }
    @HybridMethod("getDeviceInfo")
    public String getDeviceInfo() {
        // Reports the maker code and device-kind code held by WebViewManager.
        JSONObject json = new JSONObject();
        try {
            json.put("makerCd", WebViewManager.getInstance().getMakerCd());
            json.put("dvcKindCd", WebViewManager.getInstance().getDvcKindCd());
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @HybridMethod("loadData")
    public String loadData(Object jsonKey) {
        // The argument itself is the key, cast to String. For "token" the reply is {"token":
        // storedValue}; a null stored value leaves the key out, giving {}.
        JSONObject json = new JSONObject();
        try {
            json.put((String) jsonKey, Preferences.getWebSaveData((String) jsonKey));
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @HybridMethod("saveData")
    public String saveData(Object data) {
        JSONObject json = null;
        try {
             // Every top-level key is stored with its value as a string. For example,
             // {"a":"1","b":2} stores "a" as "1" and "b" as "2", because getString converts
             // numbers. Input that isn't a valid JSON string yields {"result":"false"}.
             json = new JSONObject((String)data);
            Iterator<String> it = json.keys();
            while(it.hasNext()) {
                String element = it.next();
                Preferences.setWebSaveData(element, json.getString(element));
            }
            json = new JSONObject();
            json.put("result", "true");
        } catch(JSONException e) {
            e.printStackTrace();
            json = CommonUtils.getSimpleJson("result", "false");
        }
        return json.toString();
    }

    @HybridMethod("encryptionData")
    public String encryptionData(Object data) {
        try {
            // Returns the encoded "content" value. A missing key or invalid JSON gives an empty
            // string instead of an error.
            JSONObject jsonObj = new JSONObject((String) data);
            if(jsonObj.has("content")) {
                return DataCipher.encode(jsonObj.getString("content"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return "";
    }

    @HybridMethod("decryptionData")
    public String decryptionData(Object data) {
        try {
            // Mirrors encryptionData with DataCipher.decode, giving an empty string when "content"
            // is missing or the JSON is invalid.
            JSONObject jsonObj = new JSONObject((String) data);
            if(jsonObj.has("content")) {
                return DataCipher.decode(jsonObj.getString("content"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return "";
    }

    @HybridMethod("getEncryptionPhoneNum")
    public String getEncryptionPhoneNum(Object data) {
        // Returns the raw encoded string, not a JSON object.
        return DataCipher.encodeForPwd(CommonUtils.getJsonKeyValue(data, "phoneNum"));
    }

    @HybridMethod("loadedPage")
    public void loadedPage() {
        // Tells WebViewManager that the page has finished loading.
        WebViewManager.getInstance().onLoadedWeb();
    }

    @HybridMethod("pushMessage")
    public void pushMessage() {
    }

    @HybridMethod("showLoading")
    public void showLoading() {
        // Shows the loading indicator; hideLoading reverses it.
        WebViewManager.getInstance().showLoading();
    }

    @HybridMethod("hideKeyPad")
    public void hideKeyPad() {
        // Hides the soft keyboard through the static WebViewManager helper.
        WebViewManager.hideKeyPad();
    }

    @HybridMethod("showKeyPad")
    public void showKeyPad() {
        // Shows the soft keyboard through the static WebViewManager helper.
        WebViewManager.showKeyPad();
    }

    @HybridMethod("getOSVersion")
    public String getOSVersion() {
        // Reports the numeric API level, not the release name; on API 30 it returns
        // {"version":"30"}.
        return CommonUtils.getSimpleJson("version", "" + Build.VERSION.SDK_INT).toString();
    }

    @HybridMethod("canRefreshView")
    public void canRefreshView(Object data) {
        String canRefresh = CommonUtils.getJsonKeyValue(data, "canRefresh");
        // "Y" in any case enables swipe refresh. Anything else, including a missing value,
        // disables it.
        WebViewManager.getInstance().setSwipeRefreshEnable("Y".equalsIgnoreCase(canRefresh));
    }
    
    @HybridMethod("goMarket")
    public void goMarket(Object data) {
    	String type = CommonUtils.getJsonKeyValue(data, "type");
    	// Acts only on type "nugu". Its popup starts the "com.skt.aladdin" package or its market
    	// page when the click arrives with index -1, and it is shown only when the current
    	// activity is a BaseActivity.
    	if(TextUtils.equals(type, "nugu")) {
    		final Activity activity = SmartHomeApplication.getCurrentActivity();
    		BasePopup popup = new SimplePopup(activity.getResources().getString(R.string.nugu_usage)
    				, null, activity.getResources().getString(R.string.close), activity.getResources().getString(R.string.go_nugu_app));
    		popup.setDialogEventListener(new PopupListeners.SimplePopupListener() {

				@Override
				public void onClick(DialogHost popup, int index) {
					if(index == -1) {
						CommonUtils.startDeviceAppOrMarket(activity, "com.skt.aladdin");
					}
				}
			});
    		if(activity instanceof BaseActivity) {
    			((BaseActivity)activity).showDialog(popup);
    		}
    	}
    }
    
    @HybridMethod("getPermission")
    public void getPermission(Object data) {
    	String permission = CommonUtils.getJsonKeyValue(data, "permission");
    	final Activity activity = SmartHomeApplication.getCurrentActivity();
    	
    	// Replies through sendPermissionResult, not a return value. Names containing
    	// "android.permission" are checked directly. If such a permission is missing, a notice
    	// popup appears: cancel reports false, and OK requests the permission, whose outcome is
    	// not reported here. Names containing "GPS" or "BLUETOOTH" report whether that feature is
    	// on, and any other name gets no reply.
    	if(permission.contains("android.permission")) {
    		if(PermissionHelper.hasPermission(activity, permission)) {
	    		WebViewManager.getInstance().sendPermissionResult(true);
	    	}else {
	    		PermissionHelper.showPermissionNoticePopup(activity, permission, new PopupListeners.OptionalPermissionPopupListener() {
	                @Override
	                public void onCancel() {
	                	WebViewManager.getInstance().sendPermissionResult(false);
	                }
	                @Override
	                public void onOk() {
	                	PermissionHelper.requestPermission(activity, permission, true);
	                }
	            });
	    	}
    	}else if(permission.contains("GPS")) {
    		WebViewManager.getInstance().sendPermissionResult(LocationTracker.getInstance(activity).isGpsEnable());
    	}else if(permission.contains("BLUETOOTH")) {
    		WebViewManager.getInstance().sendPermissionResult(TrackerUtils.isBluetoothOn());
    	}
    }
    
    @HybridMethod("showViewDone")
    public void showViewDone() {
    	// Forwards the page's signal that the view has finished showing to WebViewManager.
    	WebViewManager.getInstance().onShowViewDone();
    }
    
    @HybridMethod("showToast")
    public static void showToast(Object data) {
    	// The whole argument, not a field of it, becomes the toast text.
    	ToastHelper.showToast(data.toString());
    }

    @HybridMethod("enableMultiTouch")
    public void enableMultiTouch(Object data) {
    	// Only "Y" enables multi-touch, and the call is ignored unless HomeActivity is current.
    	String enable = CommonUtils.getJsonKeyValue(data, "enable");
    	Activity activity = WebViewManager.getInstance().getCurrentActivity();
    	if(activity instanceof HomeActivity) {
	    	((HomeActivity)activity).enableMultiTouch(enable.equals("Y")? true : false);
    	}
    }

    @HybridMethod("setScrollBarEnable")
    public void setScrollBarEnable(Object data) {
        String state = CommonUtils.getJsonKeyValue(data, "state");
        // Boolean.valueOf is true only for "true" in any case, so "Y" or a missing state disables
        // the scroll bar.
        WebViewManager.getInstance().setScrollBarEnable(Boolean.valueOf(state));
    }
    
    @HybridMethod("sTosCertificationFailed")
    public void sTosCertificationFailed(Object data) {
    	// Passes the "url" field as the certification type, and "makerNm" as the title, to
    	// reCertificationDevice. The call is ignored unless HomeActivity is current.
    	String certiType = CommonUtils.getJsonKeyValue(data, "url");
    	String dvcId = CommonUtils.getJsonKeyValue(data, "dvcId");
        String title = CommonUtils.getJsonKeyValue(data, "makerNm");
    	Activity currentActivity = WebViewManager.getInstance().getCurrentActivity();
    	if(currentActivity instanceof HomeActivity) {
    		((HomeActivity)currentActivity).reCertificationDevice(certiType, dvcId, title);
    	}
    }
    
}
