/*
 * Lets the user change one trigger's standard value with a seek bar and saves the change to the
 * server when the user goes back. onCreateView reads a TrgInfo from the arguments, maps its
 * min/max range onto seek-bar progress, and registers a back-press handler with the activity.
 * Seek-bar moves update mStndVal. Both the action-bar back button and the hardware back key call
 * requestTrgUpdate, which sends an update only if the value changed and otherwise just pops the
 * fragment. When the view is destroyed, finish unregisters the handler, drops the listeners and
 * notifies the SetListener.
 */
package com.skt.sh.ui.control.reservation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeSeekBar;
import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqUserDvcTrgUpdate;
import com.skt.sh.network.model.TrgInfo;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.device.setting.DeviceSettingProgressLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.BackPressedListener;
import com.skt.sh.ui.data.SetListener;
import com.skt.sh.util.FontUtil;

public class ReservationAutoControlFragment extends BaseFragment {
	private ActionBarStyleA mActionbar;
	private DeviceSettingProgressLayout mCondition;
	private TextView mConditionInfo;
	private TextView mNormalInfo;

	/**
	 * Offset between the zero-based seek-bar progress and the real value.
	 */
	private int mMinVal;
	/**
	 * The value currently chosen, as a string. It stays null until stndVal or a seek-bar move sets
	 * it.
	 */
	private String mStndVal;

	private SetListener mSetListener;
	private OnResponseListener mOnResponseListener;

	/**
	 * A successful update writes the new value back into this object's stndVal.
	 */
	private TrgInfo mTrgInfo;


	public ReservationAutoControlFragment(SetListener setListener) {
		mSetListener = setListener;
	}

	public ReservationAutoControlFragment() {
	}

	/**
	 * Runs from onDestroyView: clears the listeners, removes the back-press handler from the
	 * activity, then calls onSet so the caller can react.
	 */
	private void finish() {
		mActionbarListener = null;
		mOnResponseListener = null;
		mSeekBarChangeListener = null;
		mSeekBarStateChangeListener = null;
		((BaseActivity) getActivity()).removeOnBackPressed(mBackPressListener);

		if (mSetListener != null) {
			mSetListener.onSet();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		Bundle bundle = getArguments();
		// The arguments must carry a TrgInfo under the key "data"; every later step reads from it.
		mTrgInfo = (TrgInfo) bundle.getSerializable("data");

		View view = inflater.inflate(R.layout.reservation_auto_control, container, false);

		mActionbar = (ActionBarStyleA) view.findViewById(R.id.action_bar);
		mActionbar.setEventListener(mActionbarListener);
		mActionbar.setOptionVisible(false);

		mCondition = (DeviceSettingProgressLayout) view.findViewById(R.id.auto_control_condition);

		mMinVal = 0;
		// Example: min 18 and max 30 give a seek-bar maximum of 12, so progress 0..12 maps to
		// 18..30. If either bound is empty, mMinVal stays 0 and the maximum is left unchanged. A
		// non-numeric bound throws NumberFormatException.
		if (!TextUtils.isEmpty(mTrgInfo.minVal) && !TextUtils.isEmpty(mTrgInfo.maxVal)) {
			int maxVal = Integer.valueOf(mTrgInfo.maxVal);
			mMinVal = Integer.valueOf(mTrgInfo.minVal);
			mCondition.setMax(maxVal - mMinVal);
		}

		mCondition.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mCondition.setOnSeekBarStateChangeListener(mSeekBarStateChangeListener);

		mCondition.setProgressText(mTrgInfo.minVal, mTrgInfo.maxVal);
		mCondition.setTitle(getTrgFlagTitleStr(mTrgInfo.tempFlag));
		mCondition.setDegreeImage(getTrgFlagDegree(mTrgInfo.tempFlag));

		if (!TextUtils.isEmpty(mTrgInfo.stndVal)) {
			mStndVal = mTrgInfo.stndVal;
			mCondition.setValue(mStndVal);

			// With stndVal 22 and min 18, the seek bar starts at progress 4.
			int stndVal = Integer.valueOf(mTrgInfo.stndVal);
			stndVal -= mMinVal;
			mCondition.setProgress(stndVal);
		}

		mConditionInfo = (TextView) view.findViewById(R.id.auto_control_condition_info);
		setCondintionInfo();

		mNormalInfo = (TextView) view.findViewById(R.id.auto_control_normal_condition_info);
		// The normal-value line is filled only when commVal is present. It joins a label, the
		// value and the unit taken from tempFlag.
		if (!TextUtils.isEmpty(mTrgInfo.commVal)) {
			mNormalInfo.setText(getString(R.string.normal) + getString(R.string.space)
					+ getTrgFlagStr(mTrgInfo.tempFlag, false) + getString(R.string.space_colon) + mTrgInfo.commVal
					+ getTrgFlagDegreeStr(mTrgInfo.tempFlag));
		}

		FontUtil.setFontNR(mConditionInfo);
		FontUtil.setFontNM(mNormalInfo);


		mOnResponseListener = new OnResponseListener();
		((BaseActivity) getActivity()).addOnBackPressed(mBackPressListener);

		return view;
	}

	/**
	 * Does nothing and returns false while the fragment is not visible; otherwise it starts the
	 * save-or-pop flow and returns true.
	 */
	BackPressedListener mBackPressListener = () -> {
		if (!isVisible()) {
			return false;
		}
		requestTrgUpdate();

		return true;
	};

	private BackOptionClickListener mActionbarListener = new BackOptionClickListener() {
		@Override
		public void onBack() {
			requestTrgUpdate();
		}

		@Override
		public void onOptionClick() {
		}
	};

	/**
	 * Any flag other than TEMP, HUMI or DUST falls back to the percent image.
	 */
	private int getTrgFlagDegree(String flag) {
		if (TextUtils.equals("TEMP", flag)) {
			return R.drawable.device_card_temp;
		} else if (TextUtils.equals("HUMI", flag)) {
			return R.drawable.device_card_percent;
		} else if (TextUtils.equals("DUST", flag)) {
			return R.drawable.device_card_concentration;
		}
		return R.drawable.device_card_percent;
	}

	/**
	 * Any unknown flag falls back to the temperature unit.
	 */
	private String getTrgFlagDegreeStr(String flag) {
		if (TextUtils.equals("TEMP", flag)) {
			return getString(R.string.temp_unit);
		} else if (TextUtils.equals("HUMI", flag)) {
			return getString(R.string.humi_unit);
		} else if (TextUtils.equals("DUST", flag)) {
			return getString(R.string.dust_unit);
		}
		return getString(R.string.temp_unit);
	}

	/**
	 * Only DUST uses a different word for the title than for the inline label; an unknown flag is
	 * returned as is.
	 */
	private String getTrgFlagStr(String flag, boolean isTitle) {
		if (TextUtils.equals("TEMP", flag)) {
			return getString(R.string.temp);
		} else if (TextUtils.equals("HUMI", flag)) {
			return getString(R.string.humi);
		} else if (TextUtils.equals("DUST", flag)) {
			return isTitle ? getString(R.string.dust_density) : getString(R.string.densi);
		}
		return flag;
	}

	private String getTrgFlagTitleStr(String flag) {
		return getTrgFlagStr(flag, true);
	}

	private void requestTrgUpdate() {
		// TextUtils.equals treats null and "" as different, so the second check stops a request
		// when both values are empty. For example, mStndVal null and stndVal "" simply pops the
		// fragment.
		if (!TextUtils.equals(mStndVal, mTrgInfo.stndVal)
				&& !(TextUtils.isEmpty(mStndVal) && TextUtils.isEmpty(mTrgInfo.stndVal))) {
			ReqUserDvcTrgUpdate req = new ReqUserDvcTrgUpdate();
			req.dvcId = mTrgInfo.dvcId;
			req.trgCd = mTrgInfo.trgCd;
			req.stndVal = mStndVal;
			req.setStatCd = mTrgInfo.setStatCd;
			req.request(mOnResponseListener);
		} else {
			mNavigationFragment.popFragment(true);
		}
	}

	private SmartHomeSeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SmartHomeSeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SmartHomeSeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SmartHomeSeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SmartHomeSeekBar seekBar, int progress, boolean fromUser) {
			// Progress 4 with mMinVal 18 gives the value "22".
			mStndVal = String.valueOf(mMinVal + progress);
			mCondition.setValue(mStndVal);

		}
	};

	private MIPullToRefreshView.OnPullToRefreshStateChangeListener mSeekBarStateChangeListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener() {
		@Override
		public void onStateChange(View view, int state, int previousState) {
			// Only state 8 switches the seek bar into its advanced state and refreshes the
			// condition text.
			if (state == 8) {
				mCondition.goIntoAdvancedSeekBarState(true);
				setCondintionInfo();
			}
		}
	};

	private void setCondintionInfo() {
		// content is used as a format string whose argument is the value followed by its unit, for
		// example "22" plus the temperature unit. If content or mStndVal is empty, the text is
		// left as it was.
		if (!TextUtils.isEmpty(mTrgInfo.content) && !TextUtils.isEmpty(mStndVal)) {
			String condition = String.format(mTrgInfo.content, mStndVal + getTrgFlagDegreeStr(mTrgInfo.tempFlag));
			condition += getString(R.string.space) + getString(R.string.auto_control_condition_setting_bottom_info);
			mConditionInfo.setText(condition);
		}
	}

	private class OnResponseListener implements HttpRequestTask.OnNetworkResponseListener {
		private boolean checkResultCd(ReqBase.ResBase res) {
			// Any result code other than 1 counts as a failure and is shown in the error popup.
			if (res.resultCd != 1) {
				showNetworkErrorPopup(res.resultCd, res, null);
				return false;
			}
			return true;
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase res, int errorType) {
			// Responses that arrive after the fragment stops being visible are ignored.
			if (!isVisible()) {
				return;
			}
			showNetworkErrorPopup(errorType, res, null);
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase res) {
			if (!isVisible()) {
				return;
			}

			if (!checkResultCd(res)) {
				return;
			}

			// Only an update response stores the new value and pops the fragment, so the screen
			// stays open after an error.
			if (res instanceof ReqUserDvcTrgUpdate.ResUserDvcTrgUpdate) {
				mTrgInfo.stndVal = mStndVal;
				mNavigationFragment.popFragment(true);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Runs before the superclass so the back-press handler is removed while getActivity still
		// returns the activity.
		finish();
		super.onDestroyView();
	}

}
