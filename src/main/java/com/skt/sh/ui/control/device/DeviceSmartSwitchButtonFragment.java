/*
 * Shows one power channel of a multi-switch light device as a pull-to-toggle SmartHomeButton and
 * drives the full control round-trip for it. When the button reaches state 8, a control request
 * asks for the opposite of the current checked state. An accepted request stores its commandId,
 * shows a transparent progress dialog and arms a 10-second timeout. The result then arrives either
 * as a matching command broadcast or, once the timeout fires, through a polling request. Both
 * paths end in setControlResult, which settles the button and asks the owner to refresh.
 */
package com.skt.sh.ui.control.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceCommandPolling;
import com.skt.sh.network.model.ReqDeviceControlDevice;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.RefreshListener;
import com.skt.sh.ui.model.LockDrawable2;
import com.skt.sh.ui.model.SmartHomeProgressDialog;

public class DeviceSmartSwitchButtonFragment extends BaseFragment {

	/**
	 * Created in onCreateView, so getControl and the response callbacks assume the view already
	 * exists.
	 */
	private SmartHomeButton mControl = null;
	private SwitchType mSwitchType = SwitchType.ONE;
	/**
	 * Set from the command value's hash when a control request goes out and reset to 0 after a
	 * polling response.
	 */
	private int mControlRequestId = 0;
	private ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo mInfoData = null;

	private OnDeviceResponseListener mOnDeviceResponseListener = null;
	/**
	 * Holds the commandId of the pending command; an empty string means no command is waiting for
	 * a result.
	 */
	private String mCommandId = "";

	private RefreshListener mRefreshListener;

	/**
	 * Maps each switch channel to the command code sent as commandType; None carries a null value
	 * and matches nothing.
	 */
	private enum Command {
		S1_Power("D107"),
		S2_Power("D108"),
		S3_Power("D109"),
		None(null);

		public String value;

		Command(String value) {
			this.value = value;
		}

		/**
		 * Compares against the String hash of each non-null value and falls back to None when
		 * nothing matches.
		 */
		public static Command getCommand(int hashCode) {
			for (Command c : values()) {
				if (c.getValue() != null && c.getValue().hashCode() == hashCode) {
					return c;
				}
			}
			return None;
		}

		public static Command getCommand(String value) {
			for (Command c : values()) {
				if (c.getValue() != null && c.getValue().equals(value)) {
					return c;
				}
			}
			return None;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Chooses which power field, icon set and command this fragment uses.
	 */
	public enum SwitchType {
		ONE,
		TWO,
		THREE
	}

	/**
	 * The display info must be non-null before onCreateView runs, because the initial checked and
	 * enabled states are read from it.
	 */
	public DeviceSmartSwitchButtonFragment(SwitchType type, ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo data, RefreshListener l) {
		super();
		mSwitchType = type;
		mInfoData = data;
		mRefreshListener = l;
	}

	/**
	 * Leaves the switch type at ONE with no display data or refresh listener.
	 */
	public DeviceSmartSwitchButtonFragment() {
		super();
	}

	private SmartHomeProgressDialog mProgressDialog;

	/**
	 * Rebuilds the background drawable and resets the button's state before handing it out.
	 */
	public SmartHomeButton getControl() {
		mControl.setBackgroundDrawable(createDrawable());
		mControl.resetState();
		return mControl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.device_smart_switch_button, container, false);

		mControl = (SmartHomeButton) contentView.findViewById(R.id.control1);
		mControl.setBackgroundDrawable(createDrawable());
		mControl.setOnStateChangeListener(mChangeListener);

		mOnDeviceResponseListener = new OnDeviceResponseListener();

		IntentFilter filter = new IntentFilter("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED");
		// Only broadcasts from senders holding the given permission are delivered; onDestroyView
		// unregisters this receiver.
		getActivity().registerReceiver(mCommandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null);

		mControl.setBackgroundDrawable(createDrawable());

		// A power field that is not exactly "on" (lowercase), including null, leaves the button
		// unchecked.
		switch (mSwitchType) {
			case ONE:
				mControl.setChecked("on".equals(mInfoData.s1_power));
				break;
			case TWO:
				mControl.setChecked("on".equals(mInfoData.s2_power));
				break;
			case THREE:
				mControl.setChecked("on".equals(mInfoData.s3_power));
				break;
		}

		// The control is disabled if either oprAuthYn or connStatYn is "N" (any case); any other
		// value, including null, keeps it enabled.
		setControlEnabled(!("N".equalsIgnoreCase(mInfoData.oprAuthYn) || "N".equalsIgnoreCase(mInfoData.connStatYn)));

		return contentView;
	}

	@Override
	public void onDestroyView() {

		// getActivity() can be null once the fragment is detached, so unregistering is skipped
		// then.
		if (getActivity() != null) {
			getActivity().unregisterReceiver(mCommandReceiver);
		}

		super.onDestroyView();
	}

	/**
	 * Builds the layered lock-style drawable for the current switch type, with per-channel on/off
	 * icons and shared lock, background and animation layers.
	 */
	private LockDrawable2 createDrawable() {
		Resources r = null;
		// getResources throws IllegalStateException when the fragment is not attached, so the
		// application context's resources are used instead.
		try {
			r = getResources();
		} catch (IllegalStateException e) {
			r = SmartHomeApplication.getAppContext().getResources();
		}

		LockDrawable2 drawable = new LockDrawable2();

		Drawable[] d = null;
		// Array order is on icon, off icon, then the same lock image twice, matching the four
		// front slots passed to setFrontDrawable.
		switch (mSwitchType) {
			case TWO:
				d = new Drawable[]{
						r.getDrawable(R.drawable.lighting_on_icon_02),
						r.getDrawable(R.drawable.lighting_off_icon_02),
						r.getDrawable(R.drawable.fail_white_lock),
						r.getDrawable(R.drawable.fail_white_lock)
				};
				break;
			case THREE:
				d = new Drawable[]{
						r.getDrawable(R.drawable.lighting_on_icon_03),
						r.getDrawable(R.drawable.lighting_off_icon_03),
						r.getDrawable(R.drawable.fail_white_lock),
						r.getDrawable(R.drawable.fail_white_lock)
				};
				break;
			default:
				d = new Drawable[]{
						r.getDrawable(R.drawable.lighting_on_icon_01),
						r.getDrawable(R.drawable.lighting_off_icon_01),
						r.getDrawable(R.drawable.fail_white_lock),
						r.getDrawable(R.drawable.fail_white_lock)
				};
				break;
		}

		// Six frames at 80 ms each give a 480 ms cycle that repeats because one-shot is off.
		AnimationDrawable aniD = new AnimationDrawable();
		aniD.addFrame(r.getDrawable(R.drawable.lock_motion01), 80);
		aniD.addFrame(r.getDrawable(R.drawable.lock_motion02), 80);
		aniD.addFrame(r.getDrawable(R.drawable.lock_motion03), 80);
		aniD.addFrame(r.getDrawable(R.drawable.lock_motion04), 80);
		aniD.addFrame(r.getDrawable(R.drawable.lock_motion05), 80);
		aniD.addFrame(r.getDrawable(R.drawable.lock_motion06), 80);
		aniD.setOneShot(false);

		drawable.setFrontDrawable(d[0], d[1], d[2], d[3], aniD);

		Drawable[] bd = new Drawable[]{
				r.getDrawable(R.drawable.switch_on_bg),
				r.getDrawable(R.drawable.switch_off_bg),
				r.getDrawable(R.drawable.gray_bg)
		};
		drawable.setBackDrawable(bd[0], bd[1], bd[2]);

		return drawable;
	}

	MIPullToRefreshView.OnPullToRefreshStateChangeListener mChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			switch (state) {
				case 1:
				case 2:
				case 4:
					break;

				// only state 8 sends the toggle command
				case 8:
					// The requested value is the inverse of the current state, so a checked button
					// sends "off" and an unchecked one sends "on".
					if (mSwitchType == SwitchType.ONE) {
						reqControlDevice(Command.S1_Power, mControl.isChecked() ? "off" : "on");
					} else if (mSwitchType == SwitchType.TWO) {
						reqControlDevice(Command.S2_Power, mControl.isChecked() ? "off" : "on");
					} else {
						reqControlDevice(Command.S3_Power, mControl.isChecked() ? "off" : "on");
					}
					break;
			}
		}
	};

	private void reqControlDevice(Command command, String value) {
		ReqDeviceControlDevice req = new ReqDeviceControlDevice();
		req.setTransparentLoading();
		// The request id is the hash of the command code, so the same channel always produces the
		// same id.
		mControlRequestId = command.getValue().hashCode();
		req.setId(mControlRequestId);
		req.rtnDvcId = mInfoData.rtnDvcId;
		req.commandType = command.getValue();
		req.requestValue = value;
		req.request(mOnDeviceResponseListener);
	}

	/**
	 * A resultCd of 1 means success; any other code shows the network error popup and returns
	 * false.
	 */
	private boolean checkResultCd(ReqBase.ResBase res) {
		if (res.resultCd == 1) {
			return true;
		}
		showNetworkErrorPopup(res.resultCd, res, null);
		return false;
	}

	/**
	 * Moves the button into its result state and triggers the owner's refresh for both success and
	 * failure.
	 */
	private void setControlResult(int requestId, boolean success) {
		mControl.goIntoAdvancedState(success);
		mRefreshListener.onRefresh();
	}

	private void setControlSuccess(int requestId) {
		setControlResult(requestId, true);
	}

	private void setControlFail(int requestId) {
		setControlResult(requestId, false);
	}

	/**
	 * Sends the pending commandId to the polling API and then clears it, so a late broadcast for
	 * that command no longer matches.
	 */
	private void requestDeviceCommandPolling() {
		ReqDeviceCommandPolling pollingReq = new ReqDeviceCommandPolling();
		pollingReq.commandId = mCommandId;
		pollingReq.request(mOnDeviceResponseListener);
		mCommandId = "";
	}

	public void setControlEnabled(boolean bEnable) {
		if (mControl != null) {
			mControl.setEnabled(bEnable);
		}
	}

	/**
	 * Fires 10 seconds after an accepted control request unless the command broadcast removes
	 * message 0 first, then falls back to polling.
	 */
	private Handler mTimeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestDeviceCommandPolling();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	private BroadcastReceiver mCommandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if ("com.skt.sh.ACTION_DEVICE_COMMAND_RECEIVED".equalsIgnoreCase(action)) {
				String rtnDvcId = intent.getStringExtra("dvcId");
				String cmd = intent.getStringExtra("fncCd");
				String result = intent.getStringExtra("result");
				String commandId = intent.getStringExtra("commandId");

				// The broadcast must name this device (case-insensitive) and carry the exact
				// pending commandId; anything else is ignored.
				if (mInfoData != null && mInfoData.rtnDvcId != null && mInfoData.rtnDvcId.equalsIgnoreCase(rtnDvcId)) {
					if (mCommandId.equals(commandId)) {
						mCommandId = "";

						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}

						// Cancelling the timeout here stops a second, polling-based result for the
						// same command.
						mTimeoutHandler.removeMessages(0);

						// Only a result of "1" (case-insensitive) counts as success; a missing
						// result counts as failure.
						boolean bSuccess = "1".equalsIgnoreCase(result);
						setControlResult(cmd.hashCode(), bSuccess);
					}
				}
			}
		}
	};

	/**
	 * Applies an externally received power status to the field for this channel and syncs the
	 * button when its view exists.
	 */
	public void setData(String status) {

		switch (mSwitchType) {
			case ONE:
				mInfoData.s1_power = status;
				break;
			case TWO:
				mInfoData.s2_power = status;
				break;
			case THREE:
				mInfoData.s3_power = status;
				break;
		}

		if (mControl != null) {
			mControl.setChecked("on".equals(status));
		}
	}

	/**
	 * Handles the responses to both the control request and the polling request, telling them
	 * apart by response type.
	 */
	private class OnDeviceResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		private SparseArray<Object> mKeyedTags;

		@Override
		public void onNetworkFail(ReqBase.ResBase res, int statusCode) {
			// Responses that arrive while the fragment is not visible are dropped without changing
			// the button.
			if (!isVisible()) {
				return;
			}

			if (res instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqBase.ResBase resRes = (ReqDeviceControlDevice.ResDeviceControlDevice) res;
				setControlFail(resRes.id);
			} else if (res instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				setControlFail(mControlRequestId);
			}

			showNetworkErrorPopup(statusCode, res, null);
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase res) {
			if (!isVisible()) {
				return;
			}

			if (res instanceof ReqDeviceControlDevice.ResDeviceControlDevice) {
				ReqDeviceControlDevice.ResDeviceControlDevice resRes = (ReqDeviceControlDevice.ResDeviceControlDevice) res;

				if (checkResultCd(resRes)) {
					// The timeout starts only after the server accepts the command, so failed
					// requests never poll.
					mTimeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000);

					Activity activity = getActivity();

					if (activity != null) {
						activity.sendBroadcast(new Intent("com.skt.sh.ACTION_REFRESH_HOME"));
						mProgressDialog = SmartHomeProgressDialog.showTransparent(activity);
					}

					// Recorded so that the broadcast receiver and the polling request can match
					// this command.
					mCommandId = resRes.commandId;
				} else {
					setControlFail(resRes.id);
				}
			} else if (res instanceof ReqDeviceCommandPolling.ResDeviceCommandPolling) {
				ReqDeviceCommandPolling.ResDeviceCommandPolling resRes = (ReqDeviceCommandPolling.ResDeviceCommandPolling) res;

				// Success requires resultCd 1, a non-empty list and a first entry whose result is
				// "1"; every other case is treated as failure.
				if (resRes.resultCd == 1 && !resRes.pollingList.isEmpty()) {
					if (resRes.pollingList.get(0).result.equals("1")) {
						setControlSuccess(mControlRequestId);
					} else {
						setControlFail(mControlRequestId);
					}
				} else {
					setControlFail(mControlRequestId);
				}
				mControlRequestId = 0;
			}
		}

		/**
		 * Tags are stored lazily in a small SparseArray; getTag returns null until some tag has
		 * been set.
		 */
		public Object getTag(int key) {
			if (mKeyedTags != null) return mKeyedTags.get(key);
			return null;
		}

		public void setTag(int key, Object tag) {
			if (mKeyedTags == null) mKeyedTags = new SparseArray<>(2);
			mKeyedTags.put(key, tag);
		}
	}
}
