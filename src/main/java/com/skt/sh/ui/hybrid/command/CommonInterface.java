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
import com.skt.sh.analytics.ShAnalytics;
import com.skt.sh.register.magic.util.ByteUtil;
import com.skt.sh.tracker.utils.TrackerUtils;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.activity.WebViewUseAgreeActivity;
import com.skt.sh.ui.data.PopupDialog;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.WebInterfaces;
import com.skt.sh.ui.hybrid.HybridWebViewForOtherSiteActivity;
import com.skt.sh.ui.hybrid.HybridController;
import com.skt.sh.ui.hybrid.JsMethod;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.PermissionHelper;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.UserIdEncoder;
import com.skt.sh.util.RemoconEngine;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.DataCipher;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.UserSession;
import com.skt.sh.util.GpsManager;
import com.skt.sh.util.AccountStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonInterface {
    public static final String TAG = "CommonInterface";
    public static WebInterfaces.NotifyInterface notiListener;

    public CommonInterface(WebInterfaces.NotifyInterface notiListener) {
        CommonInterface.notiListener = notiListener;
        SmartHomeApplication.getAppContext().registerReceiver(mReceiver, new IntentFilter("com.skt.sh.ACTION_CALL_OTHER_WEBVIEW_RESULT_FOR_HYBRIDWEB"), "com.skt.sh.permission.SIG_PERM", null);        
    }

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
        	if (intent.getAction().equals("com.skt.sh.ACTION_CALL_OTHER_WEBVIEW_RESULT_FOR_HYBRIDWEB")) {
        		String result = intent.getStringExtra("result");
        		notifyCloseOtherWebview(result);
        	}
        }
    };

    @JsMethod("callOtherAppPackage")
    public void callOtherAppPackage(Object data) {
        String packageName = CommonUtils.getJsonKeyValue(data, "packageUrl"); 
        CommonUtils.startDeviceAppOrMarket(SmartHomeApplication.getCurrentActivity(), packageName);

    }

    @JsMethod("setGALog")
    public void setGALog(Object data) {
        String resource  = CommonUtils.getJsonKeyValue(data, "screenName");
        if(!TextUtils.isEmpty(resource)) {
            GaLogger.sendScreenName(resource);
			
	        Activity activityContext = SmartHomeApplication.getCurrentActivity();
	        if(activityContext != null) {
	            ShAnalytics.setScreenName(activityContext, resource, CommonInterface.class.getSimpleName());
	        }
        }
    }

    @JsMethod("callGAapi")
    public void callGAapi(Object data) {
    	String pageId = CommonUtils.getJsonKeyValue(data, "pageId");
    	String actionId = CommonUtils.getJsonKeyValue(data, "actionId");
    	
    	if(!TextUtils.isEmpty(pageId)) {
    		GaLogger.sendScreenName(pageId);
    	} else if(!TextUtils.isEmpty(actionId)) {
    		GaLogger.sendEvent(actionId);
    	}
    }

    @JsMethod("callOtherWebview")
    public static void callOtherWebview(Object data) {
        String title = CommonUtils.getJsonKeyValue(data, "title");
        String url = CommonUtils.getJsonKeyValue(data, "url");
        String appLink = CommonUtils.getJsonKeyValue(data, "appLink");
        String viewType = CommonUtils.getJsonKeyValue(data, "viewType");
        Activity activity = SmartHomeApplication.getCurrentActivity();
        if( viewType != null ) {
            switch( viewType ) {
                case "apti":
                    url = decodeUrl(url);
                    break;
            }
        }

        if(activity instanceof BaseActivity) {
            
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
        JSONObject json = CommonUtils.getSimpleJson("result", result);
        notiListener.notify("closeOtherWebview", json.toString());
    }
    
    @JsMethod("callNativeAddressBook")
    public void callNativeAddressBook() {
        Activity activityContext = SmartHomeApplication.getCurrentActivity();
        if(activityContext instanceof BaseActivity) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            activityContext.startActivityForResult(intent, 900);
        } 
    }

    @JsMethod("callVibration")
    public static void callVibration() {
        Vibrator vibrator = (Vibrator) SmartHomeApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @JsMethod("callNativeView")
    public void callNativeView(Object data) {
        String viewType = CommonUtils.getJsonKeyValue(data, "viewType");
        if(viewType != null) {
            if(HybridController.getInstance().getCurrentActivity() instanceof HomeActivity) {
                String param1 = CommonUtils.getJsonKeyValue(data, "param1");
                String param2 = CommonUtils.getJsonKeyValue(data, "param2");
                final HomeActivity homeActivity = (HomeActivity) HybridController.getInstance().getCurrentActivity();
                homeActivity.onStartNativeView(viewType, param1, param2);
                if (viewType.equalsIgnoreCase("appoint_location")) { // 위치설정(더보기)
                    return;
                }
                
            } else if(viewType.equalsIgnoreCase("home")) {
                HybridController.getInstance().getCurrentActivity().sendBroadcast(new Intent("com.skt.sh.ACTION_GO_HOME"));
                return;
            }else if(viewType.equalsIgnoreCase("location_policy")) {
                    Intent intent = new Intent(HybridController.getInstance().getCurrentActivity(), WebViewUseAgreeActivity.class);
                    String url = CommonUtils.getJsonKeyValue(data, "param1");
                    intent.putExtra("url", url);
                    HybridController.getInstance().getCurrentActivity().startActivity(intent);
                    return;
            }else if(viewType.equalsIgnoreCase("device_manager")) {
                Intent intent = new Intent(HybridController.getInstance().getCurrentActivity(), DeviceRegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HybridController.getInstance().getCurrentActivity().startActivity(intent);
                return;
            }else if(viewType.equalsIgnoreCase("fail_registPage")) {
                if (HybridController.getInstance().getCurrentActivity() instanceof DeviceRegisterActivity) {
                    HybridController.getInstance().getCurrentActivity().finish();
                    return;
                }
            }
        }

        closeView();
    }

    @JsMethod("closeView")
    public void closeView() {
        HybridController.getInstance().showView(false);
    }

    @JsMethod("hideLoading")
    public void hideLoading() {
        HybridController.getInstance().hideLoading();
        HybridController.getInstance().getWebView().requestFocus();
        HybridController.getInstance().hideSwipeRefresh();
    }

    @JsMethod("getEncryptUserId")
    public String getEncryptUserId() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", RemoconEngine.getEncryptedUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JsMethod("remoconEngineInit")
    public void remoconEngineInit() {
        RemoconEngine.initEngine();
    }

    @JsMethod("remoconEngineStart")
    public String remoconEngineStart(Object data) {
        String codeSet = CommonUtils.getJsonKeyValue(data, "codeSet");
        String codeSetData = CommonUtils.getJsonKeyValue(data, "codeSetData");

        JSONObject json = new JSONObject();
        try {
            json.put("result", RemoconEngine.startEngine(codeSet, codeSetData));
            json.put("firstStatus", RemoconEngine.getStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @JsMethod("getRemoconIrData")
    public String getRemoconIrData(Object data) {
        String codeSet = CommonUtils.getJsonKeyValue(data, "codeSet");
        String codeSetData = CommonUtils.getJsonKeyValue(data, "codeSetData");
        String functionId = CommonUtils.getJsonKeyValue(data, "functionId");
        String brandNm = CommonUtils.getJsonKeyValue(data, "brandNm");

        JSONObject json = new JSONObject();
        try {
            json.put("irData", ByteUtil.byteArrayToHex(RemoconEngine.getIrData(codeSet, codeSetData, functionId, brandNm)));
            json.put("afterStatus", RemoconEngine.getStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @JsMethod("remoconEngineStop")
    public String remoconEngineStop() {
        JSONObject json = new JSONObject();
        try {
            json.put("result", RemoconEngine.stopEngine());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @JsMethod("remoconEngineClose")
    public String remoconEngineClose() {
        JSONObject json = new JSONObject();
        try {
            json.put("result", RemoconEngine.closeEngine());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @JsMethod("requestLogout")
    public void requestLogout() {
        HybridController.getInstance().getCurrentActivity().sendBroadcast(new Intent("com.skt.sh.ACTION_LOG_OUT_RECEIVED"));
    }

    @JsMethod("getUserInfo")
    public static String getUserInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("Authorization", UserSession.getUserToken());
            json.put("dvcId", HybridController.getInstance().getDvcId());
            json.put("hostMember", AccountStatus.isHstUser() ? "Y" : "N");
            json.put("userType", UserSession.getUserAuthCode());   
            json.put("locSettingYn", TextUtils.isEmpty(UserSession.getUserAddress()) ? "N" : "Y");
            json.put("name", UserSession.getUserNickName());   
            json.put("id", UserSession.getLoginId());
            json.put("phoneN", UserSession.getUserMobileNo());   
            json.put("userId", UserIdEncoder.encode((UserSession.getUserIdEncoded())));
        } catch(Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }
    @JsMethod("getDeviceInfo")
    public String getDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("makerCd", HybridController.getInstance().getMakerCd());
            json.put("dvcKindCd", HybridController.getInstance().getDvcKindCd());
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JsMethod("loadData")
    public String loadData(Object jsonKey) {
        JSONObject json = new JSONObject();
        try {
            json.put((String) jsonKey, UserSession.getWebSaveData((String) jsonKey));
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JsMethod("saveData")
    public String saveData(Object data) {
        JSONObject json = null;
        try {
             json = new JSONObject((String)data);
            Iterator<String> it = json.keys();
            while(it.hasNext()) {
                String element = it.next();
                UserSession.setWebSaveData(element, json.getString(element));
            }
            json = new JSONObject();
            json.put("result", "true");
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JsMethod("encryptionData")
    public String encryptionData(Object data) {
        try {
            JSONObject jsonObj = new JSONObject((String) data);
            if(jsonObj.has("content")) {
                return DataCipher.encode(jsonObj.getString("content"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return "";
    }

    @JsMethod("decryptionData")
    public String decryptionData(Object data) {
        try {
            JSONObject jsonObj = new JSONObject((String) data);
            if(jsonObj.has("content")) {
                return DataCipher.decode(jsonObj.getString("content"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return "";
    }

    @JsMethod("getEncryptionPhoneNum")
    public String getEncryptionPhoneNum(Object data) {
        return DataCipher.encodeForPwd(CommonUtils.getJsonKeyValue(data, "phoneNum"));
    }

    @JsMethod("loadedPage")
    public void loadedPage() {
        HybridController.getInstance().onLoadedWeb();
    }

    @JsMethod("pushMessage")
    public void pushMessage() {
    }

    @JsMethod("showLoading")
    public void showLoading() {
        HybridController.getInstance().showLoading();
    }

    @JsMethod("hideKeyPad")
    public void hideKeyPad() {
        HybridController.hideKeyPad();
    }

    @JsMethod("showKeyPad")
    public void showKeyPad() {
        HybridController.showKeyPad();
    }

    @JsMethod("getOSVersion")
    public String getOSVersion() {
        return CommonUtils.getSimpleJson("version", "" + Build.VERSION.SDK_INT).toString();
    }

    @JsMethod("canRefreshView")
    public void canRefreshView(Object data) {
        String canRefresh = CommonUtils.getJsonKeyValue(data, "canRefresh");
        HybridController.getInstance().setSwipeRefreshEnable("Y".equalsIgnoreCase(canRefresh));
    }
    
    @JsMethod("goMarket")
    public void goMarket(Object data) {
    	String type = CommonUtils.getJsonKeyValue(data, "type");
    	if(TextUtils.equals(type, "nugu")) {
    		final Activity activity = SmartHomeApplication.getCurrentActivity();
    		BasePopup popup = new SimplePopup(activity.getResources().getString(R.string.nugu_usage)
    				, null, activity.getResources().getString(R.string.close), activity.getResources().getString(R.string.go_nugu_app));
    		popup.setDialogEventListener(new PopupListeners.SimplePopupListener() {

				@Override
				public void onClick(PopupDialog popup, int index) {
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
    
    @JsMethod("getPermission")
    public void getPermission(Object data) {
    	String permission = CommonUtils.getJsonKeyValue(data, "permission");
    	final Activity activity = SmartHomeApplication.getCurrentActivity();
    	
    	if(permission.contains("android.permission")) {
    		if(PermissionHelper.hasPermission(activity, permission)) {
	    		HybridController.getInstance().sendPermissionResult(true);
	    	}else {
	    		PermissionHelper.showPermissionNoticePopup(activity, permission, new PopupListeners.OptionalPermissionPopupListener() {
	                @Override
	                public void onCancel() {
	                	HybridController.getInstance().sendPermissionResult(false);
	                }
	                @Override
	                public void onOk() {
	                	PermissionHelper.requestPermission(activity, permission, true);
	                }
	            });
	    	}
    	}else if(permission.contains("GPS")) {
    		HybridController.getInstance().sendPermissionResult(GpsManager.getInstance(activity).isGpsEnable());
    	}else if(permission.contains("BLUETOOTH")) {
    		HybridController.getInstance().sendPermissionResult(TrackerUtils.isBluetoothOn());
    	}
    }
    
    @JsMethod("showViewDone")
    public void showViewDone() {
    	HybridController.getInstance().onShowViewDone();
    }
    
    @JsMethod("showToast")
    public static void showToast(Object data) {
    	ToastHelper.showToast(data.toString());
    }

    @JsMethod("enableMultiTouch")
    public void enableMultiTouch(Object data) {
    	String enable = CommonUtils.getJsonKeyValue(data, "enable");
    	Activity activity = HybridController.getInstance().getCurrentActivity();
    	if(activity instanceof HomeActivity) {
	    	((HomeActivity)activity).enableMultiTouch(enable.equals("Y")? true : false);
    	}
    }

    @JsMethod("setScrollBarEnable")
    public void setScrollBarEnable(Object data) {
        String state = CommonUtils.getJsonKeyValue(data, "state");
        HybridController.getInstance().setScrollBarEnable(Boolean.valueOf(state));
    }
    
    @JsMethod("sTosCertificationFailed")
    public void sTosCertificationFailed(Object data) {
    	String certiType = CommonUtils.getJsonKeyValue(data, "url");
    	String dvcId = CommonUtils.getJsonKeyValue(data, "dvcId");
        String title = CommonUtils.getJsonKeyValue(data, "makerNm");
    	Activity currentActivity = HybridController.getInstance().getCurrentActivity();
    	if(currentActivity instanceof HomeActivity) {
    		((HomeActivity)currentActivity).reCertificationDevice(certiType, dvcId, title);
    	}
    }
    
}
