/*
 * Keeps one shared hybrid web view, inflated once, that is attached into a FrameLayout of
 * whichever activity calls addView and slid in over that screen. The expected order is init, then
 * addView, then setRequestInfo, then showView. onCreateView registers the native bridges and
 * starts a timed retry loop on mTimeoutHandler that loads the bundled index page until onLoadedWeb
 * is called. showView(true) then starts a second loop that repeatedly sends the request fields to
 * the page's showView function until hideLoading cancels it, or else reloads and shows a network
 * error. The web view and handler are static, so every caller works on the same page; onDestroy
 * clears them.
 */
package com.skt.sh.ui.hybrid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.network.model.ServerEnvironmentKt;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.activity.HomeActivity;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.home.HomeFragment;
import com.skt.sh.ui.data.WebInterfaces;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.hybrid.command.DeviceInfoBridge;
import com.skt.sh.ui.hybrid.command.TrackerControlInterface;
import com.skt.sh.ui.hybrid.command.LocationBridge;
import com.skt.sh.ui.hybrid.command.CommonInterface;
import com.skt.sh.ui.hybrid.command.DeviceSettingBridge;
import com.skt.sh.ui.model.SmartHomeProgressDialog;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the swipe-refresh listener, which asks the page to refresh its data, and as the web
 * view's key listener while the view is shown, which routes hardware back to the page.
 */
public class WebViewManager implements SwipeRefreshLayout.OnRefreshListener, View.OnKeyListener
{
	final private static String TAG = WebViewManager.class.getSimpleName();
	/**
	 * Lazily created by getInstance and cleared by onDestroy, so the next getInstance after a
	 * destroy returns a fresh manager with all fields reset.
	 */
	@SuppressLint("StaticFieldLeak")
	private static WebViewManager sInstance = null;
	/**
	 * Static so the same page and its state survive moves between activities; every forwarding
	 * method skips its work while this is null.
	 */
	@SuppressLint("StaticFieldLeak")
	private static HybridWebView sWebView = null;
	/**
	 * Created with no looper argument, so it is bound to the looper of the thread that first loads
	 * this class; the keypad and synthetic click runnables run there.
	 */
	private static Handler mHandler = new Handler();
	
	/**
	 * Starts as the application context; setActivityContext can replace it. It is used to inflate,
	 * load animations and register the push receiver, so unregistering must use the same context
	 * that registered.
	 */
	private Context mContext = SmartHomeApplication.getAppContext();
	private BaseActivity mCurrentActivity = null;
	private FrameLayout mFrameLayout = null;
	private SmartHomeProgressDialog mProgressDialog = null;
	private View rootView = null;
	private SwipeRefreshLayout mSwipeRefreshLayout = null;
	/**
	 * Kept in a field so the exact same listener instance can be removed in
	 * removeGlobalLayoutListener.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> checkKeyboardState();
	private WebInterfaces.VisibleInterface mVisibleCallBack = null;
	
	/**
	 * These request fields are set together by setRequestInfo and sent to the page by
	 * callShowView; mViewType also decides pull-to-refresh and whether onLoadedWeb shows the view.
	 */
	private String mViewType = null;
	private String mDvcId = null;
	private String mDvcKindCd = null;
	private String mMakerCd = null;
	private String mDvcCd = null;
	private String mDvcNm = null;
	private String mRtnDvcId = null;
	private String mCommandId = null;
	private String mReqDevKey = null;
	private String mShCertId = null;
	
	/**
	 * Gates showView; it is set only in onLoadedWeb, which ignores later calls once it is true.
	 */
	private boolean isLoadedWeb = false;
	/**
	 * Given to the inflated root view so removeView can find it again through the activity's
	 * findViewById.
	 */
	private int mViewId = 16;

	private boolean isAttach = false;
	/**
	 * Message codes for mTimeoutHandler. Load retries every 10 s, at most 2 loads, so it gives up
	 * at 20 s; showView retries every 3 s, at most 5 calls, so the failure branch runs about 15 s
	 * after the first call.
	 */
	private final byte MESSAGE_START_LOAD_PAGE = 0x00;
	private final byte MESSAGE_START_SHOW_VIEW = 0x01;
	private final int MAX_SHOW_VIEW_COUNT = 5;
	private final int MAX_LOAD_PAGE_COUNT = 2;
	private int mShowViewRetryCount = 0;
	private int mOnLoadedRetryCount = 0;
	private boolean isShowKeyPad = false;
	private boolean mWebViewLogFeature = false;
	
	/**
	 * Does not build the web view; that waits for init.
	 */
	public WebViewManager()
	{
		if (sWebView == null)
		{
			AppLogger.d(TAG, "Webview init required.");
		}
	}

	/**
	 * Not synchronized, so it is meant for the main thread only.
	 */
	public static WebViewManager getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new WebViewManager();
		}
		return sInstance;
	}

	/**
	 * Hiding runs 100 ms later through a shared runnable that calls doHideKeyPad, which does
	 * nothing if the web view is gone.
	 */
	public static void hideKeyPad()
	{
		mHandler.postDelayed(HideKeyPadRunnable.INSTANCE, 100l);
	}

	static void doHideKeyPad()
	{
			if (sWebView != null)
			{
				CommonUtils.hideKeypad(SmartHomeApplication.getAppContext(), sWebView);
			}
	}

	public static void showKeyPad()
	{
		mHandler.postDelayed(ShowKeyPadRunnable.INSTANCE, 100l);
	}

	static void doShowKeyPad()
	{
			if (sWebView != null)
			{
				CommonUtils.showKeypad(SmartHomeApplication.getAppContext(), sWebView);
			}
	}

	/**
	 * A view may have only one parent, so moving to a different activity first detaches from the
	 * old frame. The root view is added hidden (GONE) until showView. If init has not run,
	 * rootView is null and nothing is attached. Calling this again for the same activity while
	 * attached makes the framework throw because the view already has a parent; the catch logs it.
	 */
	public void addView(BaseActivity activity, int layoutId)
	{
		if (mCurrentActivity != null && !mCurrentActivity.equals(activity))
		{
			if (isAttach)
			{
				removeView();
			}
		}

		mCurrentActivity = activity;
		mFrameLayout = mCurrentActivity.findViewById(layoutId);

		if (mFrameLayout != null && rootView != null)
		{
			try
			{
				AppLogger.d(TAG, "addView : " + mCurrentActivity.toString());
				mFrameLayout.addView(rootView);
				mFrameLayout.setVisibility(View.GONE);
				isAttach = true;
			}
			catch (Exception e)
			{
				AppLogger.d(TAG, "addView error");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs mCurrentActivity to be set. org.json drops a key when put is given null, so unset
	 * request fields are simply missing from the payload.
	 */
	public void callShowView()
	{
		if (sWebView != null)
		{
			JSONObject payload = new JSONObject();

			try
			{
				payload.put("viewType", mViewType);
				payload.put("dvcId", mDvcId);
				payload.put("makerCd", mMakerCd);
				payload.put("dvcKindCd", mDvcKindCd);
				payload.put("dvcCd", mDvcCd);
				payload.put("dvcNm", mDvcNm);
				payload.put("rtnDvcId", mRtnDvcId);
				payload.put("commandId", mCommandId);
				payload.put("reqDevKey", mReqDevKey);
				payload.put("shCertId", mShCertId);
				List<Fragment> fragments = mCurrentActivity.getSupportFragmentManager().getFragments();
				for( Fragment fragment : fragments){
					// "from":"home" is added only when a visible HomeFragment is present and the
					// view type is dc or module_dc.
					if( fragment != null && fragment.isVisible() && fragment instanceof HomeFragment)
					{
						if("dc".equals(mViewType) || "module_dc".equals(mViewType)){
							payload.put("from", "home");
						}
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			// Sent even if building the payload threw partway, in which case it holds only the
			// keys put before the failure.
			sWebView.call("showView", payload.toString());
		}
	}

	public String getCommandId()
	{
		return mCommandId;
	}

	public BaseActivity getCurrentActivity()
	{
		return mCurrentActivity;
	}
	
	/**
	 * Returns the first visible BaseFragment in fragment-manager order, or null if none is visible
	 * or no activity is set.
	 */
	public BaseFragment getCurrentFragment() {
		if(mCurrentActivity != null) {
			List<Fragment> fragments = mCurrentActivity.getSupportFragmentManager().getFragments();
			for( Fragment fragment : fragments){
				if( fragment != null && fragment.isVisible() && fragment instanceof BaseFragment)
				{
					return (BaseFragment) fragment;
				}
			}
		}
		
		return null;
	}
	
	public String getDvcId()
	{
		return mDvcId;
	}
	
	public String getDvcKindCd()
	{
		return mDvcKindCd;
	}
	
	public String getMakerCd()
	{
		return mMakerCd;
	}
	
	public String getReqDevKey()
	{
		return mReqDevKey;
	}
	
	public String getViewType()
	{
		return mViewType;
	}
	
	public HybridWebView getWebView()
	{
		return sWebView;
	}
	
	public String getmDvcCd()
	{
		return mDvcCd;
	}
	
	public String getmDvcNm()
	{
		return mDvcNm;
	}
	
	public void hideKeyPadNoti()
	{
		if (sWebView != null)
		{
			sWebView.call("onHideKeyPad", null);
			AppLogger.d(TAG, "onHideKeyPad");
		}
	}

	/**
	 * Stops early when there is no activity, or it is already destroyed (checked only on API 17
	 * and up), so no dialog is touched on a dead window.
	 */
	public void hideLoading()
	{
		if(mCurrentActivity == null){
			return;
		}
		if(Build.VERSION.SDK_INT >= 17 && mCurrentActivity.isDestroyed()){
			return;
		}
		// A dialog that exists but is not showing stays referenced, so showLoading will not create
		// a second one.
		if (mProgressDialog != null)
		{
			if (mProgressDialog.isShowing())
			{
				mProgressDialog.dismiss();
				mProgressDialog = null;
				AppLogger.d(TAG, "[checkLoading]Called hideLoading.");
			}
		}
		
		// Hiding the loader counts as the page finishing showView, so the pending retry is
		// cancelled and the counter reset for the next show.
		if(mTimeoutHandler.hasMessages(MESSAGE_START_SHOW_VIEW)){ // done showview before called onShowViewDone from JS
			mTimeoutHandler.removeMessages(MESSAGE_START_SHOW_VIEW);
			mShowViewRetryCount = 0;
			AppLogger.d(TAG, "[checkLoading] instead of ShowView done");
		}
	}
	
	public void hideSwipeRefresh()
	{
		if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
		{
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}
	
	/**
	 * 웹뷰 초기화를 수행한다.</br>
	 * 웹뷰가 이미 있을경우에는 초기화 생략</br>
	 */
	public void init()
	{
		if (sWebView == null)
		{
			onCreateView();
		}
	}

	/**
	 * 해당 액티비티가 애드뷰가 되어있는 상태인지 확인</br>
	 *
	 * return : Home Activity가 붙어있는 상태인지 체크
	 */
	public boolean isHomeActivityAttached()
	{
		return ((mCurrentActivity instanceof HomeActivity) && isAttach);
	}

	/**
	 * True only while a load retry is scheduled, that is, after a load attempt and before
	 * onLoadedWeb or the 20 s give-up.
	 */
	public boolean isLoadPage()
	{
		if(mTimeoutHandler != null)
		{
			return mTimeoutHandler.hasMessages(MESSAGE_START_LOAD_PAGE);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Outside can know whether webview is visible or not
	 */
	public boolean isVisibleView()
	{
		if ((sWebView != null) && (mFrameLayout != null) && (mFrameLayout.getVisibility() == View.VISIBLE))
		{
			return true;
		}
		else
			{
			return false;
		}
	}

	/**
	 * Lifecycle events reach the page only while its frame is visible.
	 */
	public void onAppPause()
	{
		if (sWebView != null && mFrameLayout != null && mFrameLayout.getVisibility() == View.VISIBLE)
		{
			sWebView.call("onAppPause", null);
		}
	}

	public void onAppResume()
	{
		if (sWebView != null && mFrameLayout != null && mFrameLayout.getVisibility() == View.VISIBLE)
		{
			sWebView.call("onAppResume", null);
		}
	}

	/**
	 * Inflates without a parent so addView can place the view into any activity's frame. Calling
	 * this again replaces the static web view and root view.
	 */
	public void onCreateView()
	{
		AppLogger.d(TAG, "onCreateView");
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.device_main_common_web, null);
		rootView.setId(mViewId);
		
		// SwipeRefreshLayout 추가
		mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// Pull-to-refresh stays off until setSwipeRefreshEnable enables it for certain view types.
		mSwipeRefreshLayout.setEnabled(false);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		
		sWebView = rootView.findViewById(R.id.webview);
		// Bridges are registered before any page is loaded so they exist once the page runs.
		sWebView.registerBridge(createBridgeList());
		sWebView.setWebViewClient(new CustomWebViewClient());
		sWebView.setWebChromeClient(new CustomWebChromeClient());
		sWebView.setVerticalScrollbarOverlay(true);
		sWebView.requestFocus();
		// 0x00 is MESSAGE_START_LOAD_PAGE, which starts the index-page load retry loop.
		mTimeoutHandler.sendEmptyMessage(0x00);
	}
	
	public void onDestroy()
	{
		// Both retry loops are cancelled first so no pending message reaches a cleared web view.
		mTimeoutHandler.removeMessages(MESSAGE_START_LOAD_PAGE);
		mTimeoutHandler.removeMessages(MESSAGE_START_SHOW_VIEW);
		removeView();
		// Must run before sWebView is cleared, because it reads the web view's tree observer.
		removeGlobalLayoutListener();
		rootView = null;
		sWebView = null;
		sInstance = null;
		AppLogger.d(TAG, "onDestroy");
	}
	
	/**
	 * Installed only while the view is shown. Back key-up is always consumed here, and the page
	 * gets the current URL so it can decide where to go; back key-down is not consumed.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
	{
		if ((keyEvent.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (sWebView != null && mFrameLayout.getVisibility()  == View.VISIBLE)
			{
				sWebView.call("androidBack", sWebView.getUrl());
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Stops the load retries, closes the loader and resets the count. If request info was set
	 * before loading finished, the view is shown now, because showView refuses to run until
	 * loading completes.
	 */
	public void onLoadedWeb()
	{
		if (!isLoadedWeb)
		{
			isLoadedWeb = true;
			mTimeoutHandler.removeMessages(MESSAGE_START_LOAD_PAGE);
			hideLoading();
			mOnLoadedRetryCount = 0;
			if (mViewType != null) {
			    showView(true);
			}
		}
	}

	@Override
	public void onRefresh()
	{
		refreshWebView();
	}

	/**
	 * Webview에서 showView가 끝났다고 알려주는 콜백</br>
	 */
	public void onShowViewDone()
	{
	}
	
	/**
	 * The popup listener sends any button press back to onWebLoadFailPopupClick.
	 */
	public void onWebLoadFail()
	{
		mCurrentActivity.showNetworkErrorPopup(0, null, new WebLoadFailPopupListener(this));
	}

	/**
	 * Any button closes the loader, slides the view out and resets the showView retry count so the
	 * next show starts with five fresh attempts.
	 */
	void onWebLoadFailPopupClick(DialogHost networkErrorInfo, int buttonId)
	{
			hideLoading();
			showView(false);
			mShowViewRetryCount = 0;
	}

	/**
	 * 현재 화면에 보여지는 Webview를 다시 로딩한다.</br>
	 */
	public void refreshWebView()
	{
		if (sWebView != null)
		{
			sWebView.call("refreshData", null);
		}
	}

	public void removeGlobalLayoutListener()
	{
		sWebView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
	}

	/**
	 * Finds the root view by mViewId in the current activity. Clearing mFrameLayout makes later
	 * showView calls return early until addView runs again.
	 */
	public void removeView()
	{
		if (mFrameLayout != null && isAttach)
		{
			try
			{
				AppLogger.d(TAG, "removeView : " + mCurrentActivity.toString());
				mFrameLayout.removeView(mCurrentActivity.findViewById(mViewId));
				mFrameLayout = null;
				isAttach = false;
			}
			catch (Exception e)
			{
				AppLogger.d(TAG, "removeView error");
				e.printStackTrace();
			}
		}
	}

	/**
	 * The result is sent as the string "true" or "false", not a JSON boolean.
	 */
	public void sendPermissionResult(boolean isSuccess)
	{
		String result = "" + isSuccess;

		if (sWebView != null)
		{
			JSONObject jsonObject = new JSONObject();
			try
			{
				jsonObject.put("result", result);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			sWebView.call("getPermission", jsonObject.toString());
		}
	}
	
	public void setActivityContext(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Each overload fills the missing fields with null and every field is overwritten, so a
	 * shorter call clears values left by an earlier, longer one.
	 */
	public void setRequestInfo(String type)
	{
		setRequestInfo(type, null, null, null, null, null, null, null, null, null);
	}
	
	public void setRequestInfo(String type, String id, String makerCode, String kindCode, String deviceCode)
	{
		setRequestInfo(type, id, makerCode, kindCode, deviceCode, null, null, null, null, null);
	}
	
	public void setRequestInfo(String type, String id, String makerCode, String kindCode, String deviceCode, String deviceName)
	{
		setRequestInfo(type, id, makerCode, kindCode, deviceCode, deviceName, null, null, null, null);
	}
	
	public void setRequestInfo(String type, String id, String makerCode, String kindCode, String deviceCode, String deviceName, String returnDeviceId, String commandId, String reqDevKey)
	{
		setRequestInfo(type, id, makerCode, kindCode, deviceCode, deviceName, returnDeviceId, commandId, reqDevKey, null);
	}
	
	
	public void setRequestInfo(String sViewType, String sDvcId, String sMakerCd, String sDvcKindCd, String sDvcCd, String sDvcNm, String sRtnDvcId, String sCommandId, String sReqDevKey, String sShCertId)
	{

		mViewType = sViewType;
		mDvcId = sDvcId;
		mDvcKindCd = sDvcKindCd;
		mMakerCd = sMakerCd;
		mDvcCd = sDvcCd;
		mDvcNm = sDvcNm;
		mRtnDvcId = sRtnDvcId;
		mCommandId = sCommandId;
		mReqDevKey = sReqDevKey;
		mShCertId = sShCertId;

		AppLogger.d(TAG, "mViewType = " + mViewType);
		AppLogger.d(TAG, "mDvcId = " + mDvcId);
		AppLogger.d(TAG, "mDvcKindCd = " + mDvcKindCd);
		AppLogger.d(TAG, "mMakerCd = " + mMakerCd);
		AppLogger.d(TAG, "mDvcCd = " + mDvcCd);
		AppLogger.d(TAG, "mDvcNm = " + mDvcNm);
		AppLogger.d(TAG, "sRtnDvcId = " + mRtnDvcId);
		AppLogger.d(TAG, "mCommandId = " + mCommandId);
		AppLogger.d(TAG, "mReqDevKey = " + mReqDevKey);
		AppLogger.d(TAG, "mShCertId = " + mShCertId);
	}
	
	public void setScrollBarEnable(boolean isEnable)
	{
		sWebView.setHorizontalScrollBarEnabled(isEnable);
		sWebView.setVerticalScrollBarEnabled(isEnable);
	}
	
	public void setSelectedAddressInfo(String userName, String phone)
	{
		if (sWebView != null)
		{
			JSONObject jsonObject = new JSONObject();
			try
			{
				// Gson turns the name into a quoted JSON literal with escapes; dropping the outer
				// quotes keeps only the escaped text. For Kim "K", Gson gives "Kim \"K\"" and the
				// stored name is Kim \"K\", which JSONObject then escapes again.
				String userNameJson = new Gson().toJson(userName); // JSON 이스케이프 후 양쪽 따옴표 제거
				userNameJson = userNameJson.substring(1, userNameJson.length() - 1);
				
				jsonObject.put("name", userNameJson);
				jsonObject.put("phoneNM", phone);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			sWebView.call("setSelectedAddressInfo", jsonObject.toString());
		}
	}

	
	/**
	 * Pull-to-refresh is on only for view types b2b, dc and module_dc. Needs init to have created
	 * the layout.
	 */
	public void setSwipeRefreshEnable()
	{
		if( "b2b".equals(mViewType) || "dc".equals(mViewType)  || "module_dc".equals(mViewType) )
		{
			mSwipeRefreshLayout.setEnabled(true);
		}
		else
		{
			mSwipeRefreshLayout.setEnabled(false);
		}
	}
	
	public void setSwipeRefreshEnable(boolean isEnable)
	{
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setEnabled(isEnable);
		}
	}
	
	public void setVisibleCallbackListener(WebInterfaces.VisibleInterface listener){
		mVisibleCallBack = listener;
	}
	
	/**
	 * Creates at most one dialog at a time, and only when an activity is set.
	 */
	public void showLoading()
	{
		if (mCurrentActivity != null && mProgressDialog == null)
		{
			mProgressDialog = SmartHomeProgressDialog.show(mCurrentActivity);
			AppLogger.d(TAG, "[checkLoading]Called showLoading.");
		}
	}
	
	/**
	 * Requires addView to have attached a frame and the page to have finished loading.
	 */
	public void showView(boolean isVisible)
	{
		AppLogger.d(TAG, "showView, isVisible : " + isVisible);
		if (mFrameLayout == null)
		{
			AppLogger.w(TAG, "WebView is not added");
			return;
		}

		if(!isLoadedWeb)
		{
			AppLogger.w(TAG, "Loading did not complete!!");
			return;
		}
		
		// The hide path undoes each thing the show path sets up: the push receiver, soft-input
		// mode, refresh spinner, layout listener, back-key handling and the tracker timer.
		if (!isVisible)
		{
			hideWithAnimation();
			unregisterPushReceiver();
			
			if (mCurrentActivity != null)
			{
				mCurrentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
			
			hideSwipeRefresh();
			removeGlobalLayoutListener();
			sWebView.setOnKeyListener(null);
			TrackerControlInterface.cancelTimer();
			
		}
		else
		{
			if (mWebViewLogFeature) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					WebView.setWebContentsDebuggingEnabled(true);
				}
			}
			
			showWithAnimation();
			
			IntentFilter filter = new IntentFilter("com.skt.sh.intent.action.WEB_PUSH_MESSAGE");
			// Only senders holding this permission can deliver to the receiver.
			mContext.registerReceiver(mPushReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);
			
			if (mCurrentActivity != null)
			{
				// Resize mode shrinks the window when the keyboard opens, which is the height
				// change checkKeyboardState measures.
				mCurrentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
			
			showLoading();
			setSwipeRefreshEnable();
			sWebView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
			// Starts the showView retry loop; it ends when hideLoading runs or after five calls.
			mTimeoutHandler.sendEmptyMessage(MESSAGE_START_SHOW_VIEW);
			sWebView.setOnKeyListener(this);
		}
	}
	
	/**
	 * WebView 가 안보여 질 때 처리</br>
	 */
	private void hideWithAnimation()
	{
		// Skips an already hidden frame, so it is not animated and listeners are not told it hid
		// again.
		if (mFrameLayout.getVisibility() == View.GONE)
		{
			return;
		}

		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_out);
		anim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The frame becomes GONE only when the animation ends, so the slide-out stays
				// visible while it plays.
				mFrameLayout.setVisibility(View.GONE);
				if( mVisibleCallBack != null && mCurrentActivity instanceof HomeActivity){
					mVisibleCallBack.notify(false);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
				// DO NOTHING
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
				mCurrentActivity.findViewById(R.id.navigation_container_main).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_out));
			}
		});

		mFrameLayout.startAnimation(anim);
	}
	
	/**
	 * WebView 가 보여 질 때 처리</br>
	 */
	private void showWithAnimation()
	{
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_right_in);
		anim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
				// DO NOTHING
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
				// Visibility listeners are told only when the host is HomeActivity.
				if( mVisibleCallBack != null && mCurrentActivity instanceof HomeActivity){
					mVisibleCallBack.notify(true);
				}
				try
				{
					mCurrentActivity.findViewById(R.id.navigation_container_main).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_in));
				}
				catch (Exception e)
				{
					AppLogger.exception(e);
				}
			}
		});

		// Made visible before starting, since an animation on a GONE view would not be drawn.
		mFrameLayout.setVisibility(View.VISIBLE);
		mFrameLayout.startAnimation(anim);
	}

	/**
	 * 키보드 오픈/닫음에 따라 레이아웃이 바뀔 때 호출됨</br>
	 */
	void checkKeyboardState()
	{
		// Runs on every layout pass while the view is shown; it tracks keyboard open and close
		// from height changes.
		if (sWebView == null)
		{
			return;
		}

		Rect r = new Rect();
		// r will be populated with the coordinates of your view that area still visible.
		View rootView = sWebView.getRootView();
		rootView.getWindowVisibleDisplayFrame(r);

		int rootViewToHeight = rootView.getRootView().getHeight();
		double heightDiff = rootViewToHeight - (r.bottom - r.top);

		// Example: root height 2000 and visible frame 1100 tall gives a difference of 900, more
		// than 600 (30 %), so the keyboard counts as open; a later difference of 100 with
		// isShowKeyPad set counts as closed.
		if (heightDiff > rootViewToHeight * 0.3)
		{ // if more than 30% of the screen, it's probably a keyboard...
			AppLogger.d(TAG, "keyboard is opened");
			isShowKeyPad = true;
		}
		else if (isShowKeyPad)
		{
			AppLogger.d(TAG, "keyboard is close");
			hideKeyPadNoti();
			// When the keyboard was closed with the IME back key, a synthetic tap is sent to the
			// web view.
			if (sWebView.mImeBackKeyEvent)
			{
				performClickWebView();
			}
			isShowKeyPad = false;
			sWebView.mImeBackKeyEvent = false;
		}
	}
	
	/**
	 * Every bridge shares the same notify listener, whose results reach onNotify. The two
	 * singleton bridges get the listener set again on each init.
	 */
	private ArrayList<Object> createBridgeList()
	{
		ArrayList<Object> bridges = new ArrayList<>();

		DeviceSettingBridge deviceSettingBridge = DeviceSettingBridge.getInstance();
		deviceSettingBridge.setNotifyInterface(notify);
		
		LocationBridge notificationBridge = LocationBridge.getInstance();
		notificationBridge.setNotifyInterface(notify);
		
		bridges.add(new TrackerControlInterface(notify));
		bridges.add(new CommonInterface(notify));
		bridges.add(new DeviceInfoBridge(notify));
		bridges.add(deviceSettingBridge);
		bridges.add(notificationBridge);
		
		return bridges;
	}
	
	public static void performClickWebView()
	{
		// Zero delay still posts to the queue, so the tap runs after the current layout pass
		// finishes.
		mHandler.postDelayed(PerformClickRunnable.INSTANCE, 0);
	}

	static void doPerformClickWebView()
	{
			if (sWebView != null)
			{
				long downTime = SystemClock.uptimeMillis();
				long eventTime = SystemClock.uptimeMillis();
				// A down and an up at point (0,0) with the same time together form a tap.
				MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 0, 0, 0);
				MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, 0, 0, 0);

				sWebView.dispatchTouchEvent(downEvent);
				sWebView.dispatchTouchEvent(upEvent);
				AppLogger.d(TAG, "WebView perform event");
			}
	}
	
	/**
	 * Page console output goes to the app log.
	 */
	class CustomWebChromeClient extends WebChromeClient
	{
		@Override
		public void onConsoleMessage(String message, int lineNumber, String sourceID)
		{
			AppLogger.d(TAG, message + " -- From line " + lineNumber + " of " + sourceID);
		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage)
		{
			AppLogger.d(TAG, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
			// Returning true marks the console message as handled.
			return true;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			// The page is told before the default alert handling runs.
			sWebView.call("onAlertPopup", null);
			return super.onJsAlert(view, url, message, result);
		}
	}
	
	class CustomWebViewClient extends WebViewClient
	{
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
		{
			// The popup gets the SslErrorHandler and decides whether loading continues or is
			// cancelled.
			CommonUtils.showSslErrorPopup(mCurrentActivity, handler);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (url.startsWith("tel:"))
			{
				// tel: links open the dialer with dashes removed; sms: links drop dashes and the
				// scheme before opening the messaging app. Any other URL gets the default
				// handling.
				CommonUtils.showDialing(mCurrentActivity, url.replace("-", ""));
				return true;
			}
			else if (url.startsWith("sms:"))
			{
				CommonUtils.showSmsClient(mCurrentActivity, url.replace("-", "").replace("sms:", ""), null);
				return true;
			}

			return super.shouldOverrideUrlLoading(view, url);
		}
	}
	
	/**
	 * Bound to the looper of the thread that creates the manager. Each case reschedules itself
	 * until its counter reaches its limit.
	 */
	private Handler mTimeoutHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MESSAGE_START_LOAD_PAGE:
					if (mOnLoadedRetryCount < MAX_LOAD_PAGE_COUNT)
					{
						loadIndexPage();
						mTimeoutHandler.sendEmptyMessageDelayed(MESSAGE_START_LOAD_PAGE, 10000);
						mOnLoadedRetryCount++;
					}
					else
					{
						hideLoading();
						AppLogger.d(TAG, "timeout ShowLoading... 20sec");
						// Resetting the count lets a later load cycle make two fresh attempts.
						mOnLoadedRetryCount = 0;
					}
					break;
				case MESSAGE_START_SHOW_VIEW:
					if (mShowViewRetryCount < MAX_SHOW_VIEW_COUNT)
					{
						callShowView();
						mTimeoutHandler.sendEmptyMessageDelayed(MESSAGE_START_SHOW_VIEW, 3000);
						mShowViewRetryCount++;
					}
					else
					{
						// After five unanswered showView calls the page is reloaded and the error
						// popup shown. The counter is not reset here; the popup's button handler
						// resets it.
						loadIndexPage();
						onWebLoadFail();
					}
					
					break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Shared by all bridges; their results end up in onNotify.
	 */
	private WebInterfaces.NotifyInterface notify = NotifyListener.INSTANCE;

	/**
	 * Calls the page function named by callbackId with the bridge's result.
	 */
	static void onNotify(String callbackId, String param)
	{
		if (sWebView != null)
		{
			sWebView.call(callbackId, param);
		}
	}
	
	/**
	 * Forwards the intent's "message" extra only while the frame is visible; otherwise it drops
	 * focus and unregisters itself.
	 */
	private BroadcastReceiver mPushReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (sWebView != null)
			{
				if (mFrameLayout != null && mFrameLayout.getVisibility() == View.VISIBLE)
				{
					sWebView.call("pushMessage", intent.getStringExtra("message"));
				}
				else
				{
					sWebView.clearFocus();
					unregisterPushReceiver();
				}
			}
		}
	};
	
	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException, and the
	 * hide path calls this even if the show path never registered it, so the error is caught and
	 * logged.
	 */
	private void unregisterPushReceiver()
	{
		try
		{
			mContext.unregisterReceiver(mPushReceiver);
		}
		catch (Exception e)
		{
			AppLogger.exception(e);
		}
	}
	
	private void loadIndexPage()
	{
		// Builds a file URL for android_asset/index.html whose query carries the web server URL
		// and server type; the builder encodes both values.
		Uri uri = new Uri.Builder()
				.scheme("file")
				.authority("")
                .appendPath("android_asset")
                .appendPath("index.html")
                .appendQueryParameter("serverUrl", ServerEnvironmentKt.getSmartHomeWebServer())
                .appendQueryParameter("serverType", CommonUtils.getServerType())
                .build();
		
		String loadUrl = uri.toString();
		AppLogger.d(TAG, loadUrl);
		if(sWebView != null)
		{
			sWebView.loadUrl(loadUrl);
		}
	}

}
