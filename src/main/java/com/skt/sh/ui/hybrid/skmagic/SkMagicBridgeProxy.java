/*
 * Connects a WebView page with native code in both directions. Page JavaScript calls the annotated
 * methods, and each one posts to mHandler a call to invokeBridgeMethod. That method looks the
 * command up in the map set by registerBridgeReceiver and invokes the mapped reflective method.
 * When a callback name is given or the method returns a value, notifyToWeb posts a loadUrl of a
 * script built by makeJavaScript, which carries the result back to the page. Separate helpers
 * build JSON request headers and a service URL.
 */
package com.skt.sh.ui.hybrid.skmagic;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.skt.sh.register.magic.EnvironmentVariable;
import com.skt.sh.ui.hybrid.command.BridgeMethod;
import com.skt.sh.util.ApiConstants;
import com.skt.sh.util.AppLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SkMagicBridgeProxy {
	public final static String TAG = "SkMagicBridgeProxy";
    /**
     * Prefix for every script built by notifyToWeb, so command "cb" calls the page function named
     * by this prefix followed by cb.
     */
    public final static String WEB_FUNC_NAME = "SkmagicWeb.";

	/**
	 * Replaced as a whole by registerBridgeReceiver; until then it is empty and every command is
	 * ignored.
	 */
	private Map<String, BridgeMethod> mBridgeMethodSet = new HashMap<String, BridgeMethod>();
	private Handler mHandler = null;
	WebView mWebView = null;
	
	public SkMagicBridgeProxy(WebView webview, Handler handler) {
        mWebView = webview;
        mHandler = handler;
	}
	
	/**
	 * Adds one entry per index of values to the two fixed headers, so keys must be at least as
	 * long as values; a key equal to a fixed header overwrites it.
	 */
	public Map<String, String> getHeaderData(String[] keys, String[] values) {
		Map<String, String> detailHeaders = new HashMap<String, String>();
		detailHeaders.put("Content-Type", "application/json");
		detailHeaders.put("X-Authorization", "SKTH");
		
		for (int i = 0; i < values.length; i++) {
			setSubHeaderParams(detailHeaders, keys[i], values[i]);
		}
		return detailHeaders;
	}
	
	/**
	 * Type 0 adds gwSerial under the device-main key; any other type returns only the two fixed
	 * headers.
	 */
	public Map<String, String> getHeaderData(int type, String gwSerial) {
		Map<String, String> detailHeaders = new HashMap<String, String>();
		detailHeaders.put("Content-Type", "application/json");
		detailHeaders.put("X-Authorization", "SKTH");

		setSubHeaderParams(detailHeaders, type, gwSerial);
		return detailHeaders;
	}

	public void setSubHeaderParams(Map<String, String> detailHeaders, String key, String value) {
		detailHeaders.put(key, value);
	    AppLogger.d(TAG, "sk magic header \uc5d0 \ucd94\uac00 key : " + key + " , value : " + value);
		
	}

	/**
	 * 서비스 항목 별 url 항목 
	 * 
	 * @param type
	 * @return
	 */
	public String getServiceUrl(int type) {
		String serviceUrl = null;
		
		switch (type) {
		case 0:
			serviceUrl = "/skt/hdeviceAuth";
			break;
		}
		
		EnvironmentVariable.setServerUrl();
		return EnvironmentVariable.SERVER_URL + serviceUrl;
	}

	/**
	 * 서비스 항목 별 헤더 params
	 *
	 * @param detailHeaders
	 * @param type
	 * @param gwSerial
	 */
	public void setSubHeaderParams(Map<String, String> detailHeaders, int type, String gwSerial) {
		switch (type) {
			case 0:
				detailHeaders.put(ApiConstants.SKMAGIC_REQ_PARAM_DEVICE_MAIN, gwSerial);
				break;

			default:
		}
	}

	/**
	 * javascript 코드 생성 (web 호출)
	 *
	 * @param func
	 * @param funcName
	 * @param param
	 * @return
	 */
	public String makeJavaScript(String func, String funcName, Object param) {
		// Example: func "SkmagicWeb.", funcName "cb" and param {"a","b"} give
		// javascript:SkmagicWeb.cb('a','b'). A String param gives one quoted argument. Any other
		// type, including null, adds no parentheses, so the script only names the function.
		StringBuilder script = new StringBuilder();
		script.append("javascript:")
		      .append(func)
			  .append(funcName);
		if (param instanceof String) {
			script.append("('" + escapeJsString((String) param) + "')");
		} else if (param instanceof String[]) {
			script.append("(");
			if (param != null) {
				for (String arg : (String[])param) {
					// Null elements become the text null through String.valueOf.
					script.append("'" + escapeJsString(String.valueOf(arg)) + "'" + ",");
				}
				if (((String[]) param).length > 0) {
					// Drops the trailing comma; this is skipped for an empty array, so the result
					// is "()".
					script.deleteCharAt(script.length() - 1);
				}
			}
			script.append(")");
		}
				
		AppLogger.d(TAG, script.toString());
		return script.toString();
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == ' ' || c == '.' || c == ',' || c == '_' || c == '-' || c == ':' || c == '/') {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	public void notifyToWeb(String command, Object obj) {
	    // Without a Handler or WebView the notification is dropped.
	    if (mHandler == null || mWebView == null) {
	        return;
        }

		AppLogger.d(TAG, "[native --> SkMagicWeb] command : " + command + ", obj : " + obj + ", [to : " + mWebView.getClass().getSimpleName() + "]");
		// loadUrl runs on the Handler's thread rather than on the caller's thread.
		mHandler.post(() -> mWebView.loadUrl(makeJavaScript(WEB_FUNC_NAME, command, obj)));
	}

	/*
	 * WebView 에서 호출할 method
	 */
	@JavascriptInterface
	public void pdfOpen(String pdfUrl) {
        if (mHandler == null) {
            return;
        }
		// JavascriptInterface methods run on a WebView background thread, so each one hands work
		// to the Handler and returns at once. The second argument is the page callback name and
		// the third is the single String argument or null.
		mHandler.post(() -> invokeBridgeMethod("pdfOpen", null, pdfUrl));
	}

	@JavascriptInterface
	public void phoneKeypadOpen(String phoneNumber) {
        if (mHandler == null) {
            return;
        }
		mHandler.post(() -> invokeBridgeMethod("phoneKeypadOpen", null, phoneNumber));
	}
	
	@JavascriptInterface
	public void deviceInfo() {
		if (mHandler == null) {
			return;
		}
		// The mapped method's result goes back to the page callback callbackDeviceInfo.
		mHandler.post(() -> invokeBridgeMethod("deviceInfo", "callbackDeviceInfo", null));
	}

	@JavascriptInterface
	public void hdeviceToken() {
		if (mHandler == null) {
			return;
		}
		mHandler.post(() -> invokeBridgeMethod("hdeviceToken", "callbackHdeviceToken", null));
	}

	@JavascriptInterface
	public void goHdeviceList() {
		if (mHandler == null) {
			return;
		}
		mHandler.post(() -> invokeBridgeMethod("goHdeviceList", null, null));
	}

	/**
	 * Bridge 메소드 맵을 등록한다.
	 * 
	 * @param bridgeInfoMap
	 */
	public void registerBridgeReceiver(Map<String, BridgeMethod> bridgeInfoMap) {
		mBridgeMethodSet = bridgeInfoMap;
	}
	
	/**
	 * Bridge 호출
	 * 
	 * @param command
	 */
	void invokeBridgeMethod(String command, String param, String value) {
		try {
			BridgeMethod bridgeMethod = this.mBridgeMethodSet.get(command);
			if(bridgeMethod != null) {
				Method methodName = bridgeMethod.getMethodName();
				if(methodName == null) {
					AppLogger.d(TAG, "No matching command!!");
				}
				
				Object result = null;
				
				if (value == null) {
					result = methodName.invoke(bridgeMethod.getObjectName());
				} else {
					result = methodName.invoke(bridgeMethod.getObjectName(), value);
				}

                // 콜백 이름이 있거나 반환값이 있는 경우 web 으로 전달
                if (param != null || !methodName.getReturnType().getName().equals("void")) {
                    notifyToWeb(param, result);
                }
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
			
	/**
	 * Bridge 호출용 Handler 를 설정한다.
	 * 
	 * @param handler
	 */
	public void setBridgeHandler(Handler handler) {
		// Replaces the Handler used in both directions; null makes every bridge call and
		// notification return early.
		this.mHandler = handler;
	}

}
