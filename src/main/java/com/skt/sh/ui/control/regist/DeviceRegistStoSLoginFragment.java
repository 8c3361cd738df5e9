/*
 * Runs a server-to-server device registration login. For the maker code that maps to
 * DeviceMaker.RINNAI it skips the form and sends one device id as both credentials: below API 26
 * it reads the id from Settings.Secure, and from API 26 on an external activity returns it through
 * onActivityResult. Other makers get an id/password form whose login button is enabled only while
 * both fields are non-empty. Either path sends ReqDeviceStsDeviceList, and a response with
 * resultCd 1 stores the command id and arms a 20 second timer. The outcome then comes from a
 * broadcast, or from a ReqDeviceS2sPolling request when the timer fires, and leads to the select
 * fragment, a fail fragment or a toast.
 */
package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqDeviceS2sPolling;
import com.skt.sh.network.model.ReqDeviceStsDeviceList;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.PasswordEditText;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.data.TouchEventListener;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.GaLogger;

import java.util.Calendar;

public class DeviceRegistStoSLoginFragment extends BaseFragment
{
	/**
	 * Device entry supplied by the one-argument constructor; onCreateView reads its maker code
	 * first to pick the layout, and every request copies dvcCd and shCertId from it.
	 */
	private ReqDeviceDeviceList.DeviceListData mInfo = null;

	/**
	 * Form fields and the login button are assigned only in the non-RINNAI branch of onCreateView.
	 */
	private SimpleEditText mId;
	private PasswordEditText mPass;
	private TextView mLogin;
	/**
	 * In the RINNAI flow this id is sent as both reqDevId and reqDevKey, and it is passed twice to
	 * the select fragment in place of id and password.
	 */
	private String mAndroidId = "";

	/**
	 * Request code that onActivityResult matches to recognise the reply from the external
	 * device-id activity.
	 */
	private static final int REQUEST_DEVICE_ID = 100;
	/**
	 * Set from a response with resultCd 1. While it is non-empty the receiver acts on broadcasts,
	 * and polling sends it; it is cleared after every polling response.
	 */
	private String mStsCommandId = "";

	/**
	 * Forwards each id text change to handleTextChanged so the button state follows the field.
	 */
	private SimpleEditText.TextWatcherEventListener mIdEventListener = new StoSLoginTextListener(this);

	void handleTextChanged(CharSequence s, int start, int before, int count) {
			setLoginBtnEnable();
	}


	/**
	 * Forwards each password change to handlePasswordTextChanged, which re-checks the same
	 * two-field rule.
	 */
	private PasswordEditText.EventListener mPassEventListener = new StoSLoginPasswordTextListener(this);

	void handlePasswordTextChanged(CharSequence s, int start, int before, int count) {
			setLoginBtnEnable();
	}

	/**
	 * Message 0 is queued 20 seconds after the server accepts a request. If the broadcast arrives
	 * first, the receiver removes the message; otherwise it fires, stops the loading indicator and
	 * asks the server directly for the outcome.
	 */
	private Handler mTimeoutHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			hideLoading();
			requestDeviceS2sPolling();
			super.handleMessage(msg);
		}
	};

	private void requestDeviceS2sPolling()
	{
		ReqDeviceS2sPolling req = new ReqDeviceS2sPolling();
		req.commandId = mStsCommandId;
		req.request(mOnNetworkResponseListener);
	}

	/**
	 * Hooked into BaseActivity's touch dispatch. It returns false, so touches continue to their
	 * normal targets.
	 */
	private TouchEventListener mOnDispatchTouchEvent = new TouchEventListener()
	{
		@Override
		public boolean onDispatchTouchEvent(MotionEvent ev)
		{
			final int action = ev.getAction();
			// Only ACTION_DOWN is handled. The rectangle is the on-screen bounds of whichever
			// field is selected, with the id field checked first.
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					final int x = (int) ev.getX();
					final int y = (int) ev.getY();
					Rect rect = null;
					int[] position;
					if (mId.isSelected())
					{
						position = new int[2];
						mId.getLocationOnScreen(position);
						rect = new Rect(position[0], position[1], position[0] + mId.getWidth(), position[1] + mId.getHeight());

					}
					else if (mPass.isSelected())
					{
						position = new int[2];
						mPass.getLocationOnScreen(position);
						rect = new Rect(position[0], position[1], position[0] + mPass.getWidth(), position[1] + mPass.getHeight());
					}

					// rect stays null when neither field is selected, so a touch then leaves focus
					// and keyboard alone. A press outside the selected field clears focus from
					// both fields and hides the soft keyboard.
					if (rect != null && !rect.contains(x, y))
					{
						// The window token is taken from the focused view before clearFocus runs.
						IBinder windowToken = getActivity().getCurrentFocus().getWindowToken();
						mId.clearFocus();
						mPass.clearFocus();
						InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
					}
					break;
			}

			return false;
		}

	};

	/**
	 * 기본생성사
	 */
	public DeviceRegistStoSLoginFragment()
	{

	}

	/**
	 * 파라미터 있는 생성자
	 *
	 * @param deviceListData 디바이스 정보
	 */
	public DeviceRegistStoSLoginFragment(ReqDeviceDeviceList.DeviceListData deviceListData)
	{
		mInfo = deviceListData;
	}

	/**
	 * Reacts only to the S2S device-list action and only while a command id is pending. An extra
	 * commandId of "Fail" means failure, and the message extra is shown; any other value is the
	 * command id handed to the select fragment.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			hideLoading();
			if (TextUtils.equals(intent.getAction(), "com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED"))
			{
				if (!TextUtils.isEmpty(mStsCommandId))
				{
					final String commandId = intent.getStringExtra("commandId");
					final String message = intent.getStringExtra("message");

					if (commandId.equals("Fail"))
					{
						if (DeviceUtils.DeviceMaker.RINNAI == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd))
							mNavigationFragment.pushFragment(new DeviceRegistRinnaiFailFragment(mInfo), true);
						else
							ToastHelper.showToast(message);
					}
					else
					{
						// The RINNAI flow passes the device id for both credentials, and other
						// makers pass the typed id and password.
						if (DeviceUtils.DeviceMaker.RINNAI == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd))
							mNavigationFragment.pushFragment(new DeviceRegistStoSSelectFragment(mInfo, commandId, mAndroidId, mAndroidId), true);
						else
							mNavigationFragment.pushFragment(new DeviceRegistStoSSelectFragment(mInfo, commandId, mId.getText(), mPass.getText()), true);
					}
				}

			}

			// Removes the timeout on every broadcast, so polling does not also run after this
			// result.
			mTimeoutHandler.removeMessages(0);
		}
	};

	/**
	 * Login is allowed only when both fields hold text; clearing either one disables the button
	 * again.
	 */
	private void setLoginBtnEnable()
	{
		if (!mId.getText().isEmpty() && !mPass.getText().isEmpty())
		{
			mLogin.setEnabled(true);
		}
		else
		{
			mLogin.setEnabled(false);
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// Sends the typed credentials. The loading indicator stays up until the timer
				// fires, a broadcast arrives, the network fails or resultCd is not 1.
				case R.id.login:
					showLoading();
					ReqDeviceStsDeviceList req = new ReqDeviceStsDeviceList();
					req.dvcCd = mInfo.dvcCd;
					req.reqDevId = mId.getText();
					req.reqDevKey = mPass.getText();
					req.shCertId = mInfo.shCertId;
					req.request(mOnNetworkResponseListener);
					break;
				// packageUrl is used as a package name. getPackageInfo throws when that package is
				// not installed, which drops into the store fallback.
				case R.id.join:
					String packageName = mInfo.packageUrl;

					try
					{
						PackageManager pm = getActivity().getPackageManager();
						pm.getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA);
						Intent intent = pm.getLaunchIntentForPackage(packageName);
						startActivity(intent);
					}
					catch (Exception e)
					{
						try
						{
							// Opens the market details page for the same package name; a failure
							// here is swallowed, so the tap does nothing.
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivity().startActivity(intent);
						}
						catch (Exception e1)
						{
						}
					}
					break;
			}
		}
	};

	/**
	 * Shared by the device-list request and the polling request, which are told apart by the
	 * response class.
	 */
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener()
	{
		@Override
		public void onNetworkFail(ReqBase.ResBase message, int resultCode)
		{
			hideLoading();
			showNetworkErrorPopup(resultCode, message, mDialogListener);
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase message)
		{
			if (message instanceof ReqDeviceStsDeviceList.ResDeviceStsDeviceList)
			{
				ReqDeviceStsDeviceList.ResDeviceStsDeviceList res = (ReqDeviceStsDeviceList.ResDeviceStsDeviceList)message;
				if (res.resultCd == 1)
				{
					mStsCommandId = res.commandId;
					// 20 * 1000 = 20000 ms before the polling fallback runs.
					mTimeoutHandler.sendEmptyMessageDelayed(0, 20 * 1000);
				}
				else
				{
					hideLoading();
					ToastHelper.showToast(res.resultMsg);
				}
			}
			else if (message instanceof ReqDeviceS2sPolling.ResDeviceS2sPolling)
			{
				ReqDeviceS2sPolling.ResDeviceS2sPolling res = (ReqDeviceS2sPolling.ResDeviceS2sPolling)message;

				// A null or empty list counts as failure: a fail fragment for RINNAI, a generic
				// failure toast otherwise.
				if (res.pollingList == null || res.pollingList.isEmpty())
				{
					if (DeviceUtils.DeviceMaker.RINNAI == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd))
						mNavigationFragment.pushFragment(new DeviceRegistRinnaiFailFragment(mInfo), true);
					else
						ToastHelper.showToast(getString(R.string.device_regist_check_fail));
				}
				else
				{
					// Only the first polling entry is used; like the broadcast, "Fail" marks
					// failure and any other commandId is passed on.
					ReqDeviceS2sPolling.S2sData data = res.pollingList.get(0);

					if (data.commandId.equals("Fail"))
					{
						if (DeviceUtils.DeviceMaker.RINNAI == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd))
							mNavigationFragment.pushFragment(new DeviceRegistRinnaiFailFragment(mInfo), true);
						else
							ToastHelper.showToast(data.message);
					}
					else
					{
						if (DeviceUtils.DeviceMaker.RINNAI == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd))
							mNavigationFragment.pushFragment(new DeviceRegistStoSSelectFragment(mInfo, data.commandId, mAndroidId, mAndroidId), true);
						else
							mNavigationFragment.pushFragment(new DeviceRegistStoSSelectFragment(mInfo, data.commandId, mId.getText(), mPass.getText()), true);
					}
				}
				// Clearing the id makes the receiver ignore any broadcast that arrives after this
				// answer.
				mStsCommandId = "";
			}
		}
	};

	private PopupListeners.SimplePopupListener mDialogListener = new StoSLoginPopupListener(this);

	/**
	 * Handles the network error popup; OK closes this screen and other indexes are ignored.
	 */
	void handlePopupClick(DialogHost dialog, int index) {
			switch (index)
			{
				case BasePopup.BaseDialogListener.STATE_OK:
					mNavigationFragment.popFragment(true);
					break;
			}
	}

	@Override
	protected ScreenId getScreenId()
	{
		return ScreenId.MA1_5_7_1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// RINNAI shows a connecting screen with no form and starts the request itself; other
		// makers build the login form.
		if (DeviceUtils.DeviceMaker.RINNAI == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd))
		{
			View view = inflater.inflate(R.layout.device_regist_connecting, container, false);
			TextView title = (TextView)view.findViewById(R.id.title);
			TextView sub = (TextView)view.findViewById(R.id.sub);
			FontUtil.setFontNM(title);
			FontUtil.setFontNR(sub);
			// Below API 26 the id is read directly and the request goes out at once. From API 26
			// on, ANDROID_ID is scoped per app signing key, and this code asks an external
			// activity for the id instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			{
				mAndroidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
				ReqDeviceStsDeviceList req = new ReqDeviceStsDeviceList();
				req.dvcCd = mInfo.dvcCd;
				req.reqDevId = mAndroidId;
				req.reqDevKey = mAndroidId;
				req.shCertId = mInfo.shCertId;
				req.request(mOnNetworkResponseListener);
			}
			else
			{
				try
				{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setData(Uri.parse("rinnai://wifiboiler"));
					startActivityForResult(intent, REQUEST_DEVICE_ID);
				}
				catch (ActivityNotFoundException e)
				{
					// With no handling activity only a toast appears; no request is sent, so the
					// screen stays on the connecting layout.
					ToastHelper.showToast(getString(R.string.device_regist_rinnai_app_not_installed));
				}
			}

			GaLogger.sendScreenName("Adddevice_stos_login");
			return setRinnaiInitView(view);
		}
		else
		{
			View view = inflater.inflate(R.layout.device_regist_stos_login, container, false);
			ActionBarStyleA _actionBar = (ActionBarStyleA)view.findViewById(R.id.action_bar);
			_actionBar.setTitle(R.string.device_regist);
			_actionBar.setEventListener(mListener);
			TextView dvcTitle = (TextView)view.findViewById(R.id.dvc_title);
			TextView sub = (TextView)view.findViewById(R.id.sub);
			mId = (SimpleEditText)view.findViewById(R.id.id);
			mPass = (PasswordEditText)view.findViewById(R.id.pass);
			mLogin = (TextView)view.findViewById(R.id.login);
			TextView guid = (TextView)view.findViewById(R.id.guide);
			TextView join = (TextView)view.findViewById(R.id.join);

			FontUtil.setFontNR(dvcTitle);
			FontUtil.setFontNR(sub);
			FontUtil.setFontNM(mId);
			FontUtil.setFontNM(mLogin);
			FontUtil.setFontNR(guid);
			FontUtil.setFontNM(join);


			dvcTitle.setText(mInfo.makerNm);
			mId.setHint(getString(R.string.id));
			// Email-address variation of a text field, so the keyboard suits an account id.
			mId.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
			mPass.setHint(getString(R.string.hint_password));
			mPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mPass.setShowVisibilityGone();
			mId.setTextWatcherEventListener(mIdEventListener);
			mPass.setEventListener(mPassEventListener);

			// The maker name fills the format slot of the first guide line, and the second line is
			// appended after an HTML line break.
			String guidStr = String.format(getString(R.string.device_regist_stos_join_guide), mInfo.makerNm);
			guid.setText(Html.fromHtml(guidStr + "<br/>" + getString(R.string.device_regist_stos_join_guide1)));

			join.setText(R.string.join);
			mLogin.setOnClickListener(mOnClickListener);
			join.setOnClickListener(mOnClickListener);

			IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED");
			// Registered with a broadcast permission, so only senders holding it can reach the
			// receiver.
			getActivity().registerReceiver(mReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

			((BaseActivity)getActivity()).addOnDispatchTouch(mOnDispatchTouchEvent);

			// Lets the root view take focus when touched.
			view.setFocusableInTouchMode(true);

			// 기준 일시가 지나면 서비스 안내 숨김
			final Calendar cal = Calendar.getInstance();
			final Calendar currentCal = Calendar.getInstance();
			// Calendar months are zero-based, and in lenient mode hour 24 rolls over to midnight
			// of the next day. The service guide is shown until the current time passes that
			// moment.
			cal.set(2015, 4, 21, 24, 0, 0);
			view.findViewById(R.id.service_guide).setVisibility(currentCal.after(cal) ? View.GONE : View.VISIBLE);

			GaLogger.sendScreenName("Adddevice_stos_login");
			return view;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only the request code and a non-null intent are checked; the id comes from the
		// "deviceId" extra and is sent as both credentials.
		if (requestCode == REQUEST_DEVICE_ID)
		{
			if (data != null)
			{
				mAndroidId = data.getStringExtra("deviceId");

				ReqDeviceStsDeviceList req = new ReqDeviceStsDeviceList();
				req.dvcCd = mInfo.dvcCd;
				req.reqDevId = mAndroidId;
				req.reqDevKey = mAndroidId;
				req.shCertId = mInfo.shCertId;
				req.request(mOnNetworkResponseListener);
			}
		}
	}

	@Override
	public boolean onBackPressed()
	{
		// Pops this fragment and returns true so the back press is not handled again.
		mNavigationFragment.popFragment(true);
		return true;
	}

	/**
	 * Action bar callbacks: the option button does nothing, and back goes through the activity's
	 * own back handling, which reaches onBackPressed above.
	 */
	public BackOptionClickListener mListener = new BackOptionClickListener()
	{
		@Override
		public void onOptionClick()
		{

		}

		@Override
		public void onBack()
		{
			FragmentActivity activity = getActivity();
			if (activity != null)
			{
				activity.onBackPressed();
			}
		}
	};

	@Override
	public void onDestroyView()
	{
		Activity activity = getActivity();

		// getActivity can be null once the fragment is detached, so cleanup needing the activity
		// is skipped then.
		if (activity != null)
		{
			// Each branch of onCreateView registers the receiver once, which pairs with this
			// single unregister.
			activity.unregisterReceiver(mReceiver);
			((BaseActivity)activity).removeOnDispatchTouch(mOnDispatchTouchEvent);
		}

		// Drops a pending timeout so no polling request is sent after the view is gone.
		mTimeoutHandler.removeMessages(0);

		super.onDestroyView();
	}

	private View setRinnaiInitView(View view)
	{
		DeviceUtils.DeviceKind kind = DeviceUtils.DeviceKind.strToDeviceKind(mInfo.dvcKindCd);

		if (kind == DeviceUtils.DeviceKind.NONE)
		{
			kind = DeviceUtils.DeviceKind.DOORLOCK;
		}

		// The RINNAI layout registers the receiver here, because its branch of onCreateView does
		// not reach the form branch's registration.
		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_S2S_DEVICE_LIST_RECEIVED");
		getActivity().registerReceiver(mReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		// Applies fonts to the connecting screen's title, subtitle and loading labels.
		FontUtil.setFontNM(view.findViewById(R.id.title));
		FontUtil.setFontNR(view.findViewById(R.id.sub));
		FontUtil.setFontRL(view.findViewById(R.id.loading_text));
		FontUtil.setFontRR(view.findViewById(R.id.loading_persent));

		return view;
	}
}
