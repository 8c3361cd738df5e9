/*
 * Collects a name for a tracker during device registration and checks it against an allowed
 * character set. It then makes sure Bluetooth is on, asking the user to enable it if needed, and
 * pushes the BLE registration flow with the typed name joined to the tracker label text. The Pre
 * button, the action bar back and the hardware back all open the same cancel-confirmation popup.
 * Confirming it pops this fragment, or finishes the activity when it is the only fragment in the
 * stack. The back-pressed listener is added to the host BaseActivity in onCreateView and removed
 * in onDestroyView, so the two calls must stay paired.
 */
package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.control.ActionBarStyleAInfo;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.BackPressedListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.DeviceUtils;

import java.util.regex.Pattern;

public class DeviceRegistTrackerNameFragment extends BaseFragment {

	
	//region View
	//top action bar
	private ActionBarStyleAInfo mAction;
	/**
	 * Device being registered, set only by the one-argument constructor; onCreateView reads
	 * mInfo.makerCd, so it must be non-null before the view is created.
	 */
	private ReqDeviceDeviceList.DeviceListData mInfo = null;
	
	// Bottomlayout에 대한 ui 처리
	private Button mPre;
	private Button mNext;
	
	private TextView mNameTitle;
	private TextView mNameGuide;
	private SimpleEditText mNameEdit;

	private TextView mNameTracker;

	//endregion



	//region 디바이스 등록 뒤로가기 Back Option 관련 구현
	public BackOptionClickListener mListener = new BackOptionClickListener() {
		// Sends the action bar back arrow down the same path as the Pre button, so both end in the
		// cancel popup.
		public void onBack() {
            onPreButtonAction();
		}

		public void onOptionClick() {
			// Nothing
		}
	};
	
	//endregion
	
	

	public DeviceRegistTrackerNameFragment() {
	}


	public DeviceRegistTrackerNameFragment(ReqDeviceDeviceList.DeviceListData deviceInfo) {
		super();
		mInfo = deviceInfo;
	}
	
		
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.pre:
					onPreButtonAction();
					break;

				case R.id.next:
					CharSequence tmp = mNameEdit.getText();
					// The pattern is anchored at both ends, so find() succeeds only when every
					// character is a digit, a Latin letter, a Hangul syllable or jamo, or a space.
					// For example, "Mom 1" proceeds, while "ab!" shows the toast and clears the
					// field.
					if (!Pattern.compile("^[0-9a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ ]*$").matcher(tmp).find()) {
						ToastHelper.showToast(getResources().getString(R.string.regist_tracker_name_wrong));
						// Clearing the field triggers the text watcher, which disables Next again.
						mNameEdit.removeText();
					} else {
						onNextButtonAction();
					}

					break;
			}
		}
	};

	private TextWatcher mTextWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			// Spaces are stripped before the emptiness test, so "" and "   " keep Next disabled
			// while " a" enables it.
			if (!TextUtils.isEmpty(s.toString().replace(" ", ""))) {
				mNext.setEnabled(true);
			} else {
				mNext.setEnabled(false);
			}
		}
	};

	private void onNextButtonAction() {
		BluetoothAdapter blueToothAdapter = BluetoothAdapter.getDefaultAdapter();
		// When Bluetooth is off, the user is asked to turn it on. REQUEST_BT_ENABLE is matched in
		// onActivityResult, which calls this method again on success.
		if (blueToothAdapter.isEnabled() == false) {
			Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(turnBTon, SmartHomeConstants.REQUEST_BT_ENABLE);
		} else {
			// The fragment may already be detached when the Bluetooth result comes back; in that
			// case nothing is pushed.
			FragmentActivity activity = getActivity();
			if (activity != null) {
				CommonUtils.hideKeypad(activity, mNameEdit);

				// The name passed on is the edit text, a space, then the tracker label; for
				// example, "Mom" with a label "X" gives "Mom X".
				mNavigationFragment.pushFragment(DeviceRegisterFlowMainBleFragment.createInstance(mInfo, mNameEdit.getText() + " " + mNameTracker.getText()), true);

			}
		}
	}

	//region 디바이스 등록 뒤로가기 Back Option 관련 구현
	private void onPreButtonAction() {
		// hideKeypad needs an attached activity; the popup is still shown either way.
		if (getActivity() != null) {
			CommonUtils.hideKeypad(getActivity(), mNameEdit);
		}

		showRegistCancelPopup();
	}

	//endregion

	//region 등록 취소 버튼 클릭시 popup 처리

	/**
	 * 일괄 등록 Flow에서 등록 종료 기능
	 */
	private void showRegistCancelPopup() {

		BasePopup popup = new SimplePopup(getString(R.string.device_regist_cancel),null, getString(R.string.yes), getString(R.string.no));
		popup.setDialogEventListener(mSimplePopupListener);
		showDialog(popup);
	}

	/**
	 * Popup results for this fragment arrive in handlePopupClick below.
	 */
	private PopupListeners.SimplePopupListener mSimplePopupListener = new TrackerNamePopupListener(this);

	void handlePopupClick(DialogHost popup, int buttonIndex) {
			// Only the OK index triggers an action; any other button index changes nothing here.
			if(buttonIndex == BasePopup.BaseDialogListener.STATE_OK){
				/*
					등록 취소 누른 경우, 일괄 등록(Flow) Popup에서 이플로우를 종료한다.
				    Back 프로세스 처리
				 */
				if (mNavigationFragment.getFragmentsCount() > 1) {
					mNavigationFragment.popFragment(true);
				} else {
					Activity activity = getActivity();
					if (activity != null) {
						activity.finish();
					}
				}

			}
	}

	private BackPressedListener mOnBackPressed = new TrackerNameBackPressedListener(this);

	/**
	 * Returning false leaves the back press to other handlers when this fragment is not visible;
	 * returning true marks it consumed after the popup is shown.
	 */
	boolean handleBackPressed() {
		// 비활상태 상태인 경우 처리 X
		if (!isVisible()) {
			return false;
		}

		// Popup 표시
		showRegistCancelPopup();
		return true;
	}

	//endregion

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
			case SmartHomeConstants.REQUEST_BT_ENABLE:
				// Next is retried only on RESULT_OK, so declining the Bluetooth request leaves the
				// user on this screen.
				if (resultCode == Activity.RESULT_OK) {
                    onNextButtonAction();
				}
				break;
			default:
				break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.device_regist_flow_ble_tracker_name, null);

		//top action bar
		mAction = (ActionBarStyleAInfo) view.findViewById(R.id.action_bar);
		mAction.setTitle(R.string.device_regist);
		mAction.setOption(R.drawable.selector_sidemenu_action_btn_01);
		mAction.setVisibleOption(false);
		mAction.setEventListener(mListener);
		mAction.enableDivider(true);
		
		// Bottomlayout에 대한 ui 처리
		// Button
		mPre = (Button)view.findViewById(R.id.pre);
		mNext = (Button)view.findViewById(R.id.next);
		
		mNameTitle = (TextView)view.findViewById(R.id.name_title);
		
		mNameGuide = (TextView)view.findViewById(R.id.name_guide);
		mNameEdit = (SimpleEditText)view.findViewById(R.id.name_edit);

		mNameGuide.setText(Html.fromHtml(getActivity().getString(R.string.regist_tracker_name_guide)));

		mNameTracker = (TextView)view.findViewById(R.id.name_tracker);

		FontUtil.setFontNR(mNameTitle);
		FontUtil.setFontNR(mNameGuide);
		FontUtil.setFontNR(mNameEdit);
		FontUtil.setFontNR(mNameTracker);
		FontUtil.setFontNM(mPre);
		FontUtil.setFontNM(mNext);
		
		// Names are limited to 7 characters.
		mNameEdit.setMaxLength(7);
		mNameEdit.setHint(getString(R.string.regist_tracker_name_hint));
		mNameEdit.requestFocus();
		// The watcher is attached before the SOS prefill below, so that setText also passes
		// through afterTextChanged.
		mNameEdit.addTextChangedListener(mTextWatcher);
		mPre.setOnClickListener(mOnClickListener);
		mNext.setOnClickListener(mOnClickListener);

		if(getActivity() != null) {
			((BaseActivity)getActivity()).addOnBackPressed(mOnBackPressed);
		}

		// SOS trackers get a prefilled name with the cursor at its end and Next enabled; other
		// makers start empty, with the keypad toggled open.
		if (DeviceUtils.DeviceMaker.TRACKER_SOS == DeviceUtils.DeviceMaker.strToDeviceMaker(mInfo.makerCd)) {
			mNameGuide.setText(Html.fromHtml(getActivity().getString(R.string.regist_tracker_sos_name_guide)));

			mNameEdit.setText(getString(R.string.regist_tracker_name_tracker_sos));
			mNameEdit.setSelection(mNameEdit.getText().length());

			mNext.setEnabled(true);

		} else {
			CommonUtils.toggleKeypad(getActivity());
		}
		
		return view;
	}
	
	@Override
	public void onDestroyView() {

		FragmentActivity activity = getActivity();
		// Detaches the back listener so the activity stops routing back presses to a fragment
		// without a view.
		if (activity != null) {
			((BaseActivity)activity).removeOnBackPressed(mOnBackPressed);
		}

		super.onDestroyView();
	}

}
