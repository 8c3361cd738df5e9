/*
 * Shows a dialog that collects an 8-character system ID and a phone number and sends both, with
 * the device ID given at construction, in one update request. Two text watchers restyle each field
 * as it changes, and both call the same check that enables the confirm button. The ID watcher also
 * inserts hyphens between groups of four characters. Confirm sends the request and leaves the
 * dialog open. The response listener then either reports success to the popup listener or clears
 * both fields and shows the server's message.
 */
package com.skt.sh.ui.popup;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqNSOKUpdateNsOkSystemId;
import com.skt.sh.ui.activity.BaseActivity;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

public class NSOKCertificationPopup extends BasePopup<PopupListeners.SimplePopupListener> {
	/**
	 * Group separator in the ID field; getText and getPhoneNumText strip it before the values are
	 * checked or sent.
	 */
	private static final char HYPHEN = '-';
	/**
	 * Stays null when the no-argument constructor is used, and is then sent as-is.
	 */
	private String mRtnDvcId;

	private Button mPhoneRemoveTextBtn = null;
	private TextView mFailGuide = null;
	private EditText mEditPhoneNum = null;
	private LinearLayout mPhoneNumBoxArea = null;

	private LinearLayout mLayout;
	private TextView mGuide;
	private TextView mMessage;
	private EditText mEditText;
	private LinearLayout mEditBoxArea;
	private Button mRemoveTextBtn;
	private Button mConfirmBtn;
	private Button mCancelBtn;
	private float mOpacity;

	/**
	 * Shared by both edit boxes and acts only when a box gains focus. Any box other than the ID
	 * box marks the phone box area selected, so exactly one area is highlighted.
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(!hasFocus) {
				return;
			}
			mEditBoxArea.setSelected(v.getId() == R.id.popup_edit_box);
			mPhoneNumBoxArea.setSelected(v.getId() != R.id.popup_edit_box);
		}
	};

	public NSOKCertificationPopup(String rtnDvcId) {
		mRtnDvcId = rtnDvcId;
	}

	public NSOKCertificationPopup() {
	}

	/**
	 * Counts the ID without hyphens, so "ABCD-EFGH" (8 characters) plus any non-empty phone number
	 * enables confirm, while "ABCD-EFG" does not.
	 */
	private void checkEnableConfirmBtn() {
		if (getText().length() == 8 && getPhoneNumText().length() != 0) {
			mConfirmBtn.setEnabled(true);
		} else {
			mConfirmBtn.setEnabled(false);
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Text size and font change with the field's state: larger with one font while it
			// holds text, smaller with the other when empty.
			if (!TextUtils.isEmpty(mEditText.getText())) {
				mRemoveTextBtn.setVisibility(View.VISIBLE);
				mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourcesInternal().getDimension(R.dimen.dp_17));
				FontUtil.setFontNM(mEditText);
			} else {
				mRemoveTextBtn.setVisibility(View.GONE);
				mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourcesInternal().getDimension(R.dimen.dp_15));
				FontUtil.setFontNR(mEditText);
			}

			checkEnableConfirmBtn();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// First branch handles a backspace onto a separator: "ABCD-E" shortened to "ABCD-" has
			// length 5 and ends in a hyphen, so the hyphen is removed, leaving "ABCD".
			if(s.length() > 0 && s.length() % 5 == 0) {
				if(s.charAt(s.length()-1) == HYPHEN) {
					mEditText.setText(s.delete(s.length()-1, s.length()));
					mEditText.setSelection(s.toString().length());
				}
			}
			if(s.length() > 0 && s.length() % 5 == 0) {
				char tempChar = s.charAt(s.length()-1);
				if((Character.isDigit(tempChar) || Character.isLetter(tempChar) )&& (TextUtils.split(s.toString(), String.valueOf(HYPHEN)).length <= 3)) {
					mEditText.setText(s.insert(s.length()-1, String.valueOf(HYPHEN)));
					mEditText.setSelection(s.toString().length());
				}
			}
		}
	};

	private TextWatcher mPhoneNumTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Same styling rule as the ID field, but with no hyphen formatting.
			if (!TextUtils.isEmpty(mEditPhoneNum.getText())) {
				mPhoneRemoveTextBtn.setVisibility(View.VISIBLE);
				mEditPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourcesInternal().getDimension(R.dimen.dp_17));
				FontUtil.setFontNM(mEditPhoneNum);
			} else {
				mPhoneRemoveTextBtn.setVisibility(View.GONE);
				mEditPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourcesInternal().getDimension(R.dimen.dp_15));
				FontUtil.setFontNR(mEditPhoneNum);
			}

			checkEnableConfirmBtn();
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Both callbacks can arrive after the user has left the popup, so each one checks the popup's
	 * state before it touches any views.
	 */
	private HttpRequestTask.OnNetworkResponseListener mNSOKResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkFail(ReqBase.ResBase resData, int errorType) {
			// 팝업이 닫힌 상태에서는 처리하지 않는다.(명령 실패 티밍에 팝업이 사라진 경우에 대한 처리)
			if(!isVisible()){
				return;
			}

			((BaseActivity) getContext()).showNetworkErrorPopup(errorType, resData, null);
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase resData) {
			// A response that arrives after the popup was dismissed or detached is not handled.
			if (!isAdded()) {
				return;
			}
			if (resData instanceof ReqNSOKUpdateNsOkSystemId.ResNSOKUpdateNsOkSystemId) {
				ReqNSOKUpdateNsOkSystemId.ResNSOKUpdateNsOkSystemId res = (ReqNSOKUpdateNsOkSystemId.ResNSOKUpdateNsOkSystemId) resData;

				// A resultCd of 1 means success: the listener is told STATE_OK and a toast is
				// shown, but the popup does not dismiss itself here. Any other code clears both
				// fields, returns focus to the ID box and shows the server's resultMsg.
				if (res.resultCd == 1) {
					mFailGuide.setVisibility(View.GONE);
					mListener.onClick(NSOKCertificationPopup.this, BasePopup.BaseDialogListener.STATE_OK);
					ToastHelper.showToast(getString(R.string.nsok_certificaion_success));
				} else {
					mEditText.setText("");
					mEditPhoneNum.setText("");
					mEditText.requestFocus();
					mFailGuide.setVisibility(View.VISIBLE);
					mFailGuide.setText(res.resultMsg);
				}
			}
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.remove_text:
					mEditText.setText("");
					break;
				case R.id.phone_num_remove_text:
					mEditPhoneNum.setText("");
					break;
				case R.id.popup_cancel:
					// The keypad is hidden before dismissing, and the listener, if one is set,
					// hears STATE_CANCEL first.
					CommonUtils.hideKeypad(getActivity(), mEditText);
					if (mListener != null) {
						mListener.onClick(NSOKCertificationPopup.this, BasePopup.BaseDialogListener.STATE_CANCEL);
						dismiss();
					} else {
						dismiss();
					}

					break;
				case R.id.popup_confirm:
					// With a listener set, the old failure text is cleared and the request is sent
					// while the popup stays open for the response. Without a listener, confirm
					// simply dismisses.
					if (mListener != null) {
						mFailGuide.setText("");
						reqNSOKUpdateNsOkSystemId();
						CommonUtils.hideKeypad(getActivity(), mEditText);
					} else {
						dismiss();
					}
					break;
				// Tapping the background closes the keyboard.
				case R.id.layout:
					hideSoftKeyboard();
					break;
			}
		}
	};

	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The loading indicator is turned off for this request, so the user gets no visual wait cue
	 * while it runs.
	 */
	private void reqNSOKUpdateNsOkSystemId() {
		ReqNSOKUpdateNsOkSystemId request = new ReqNSOKUpdateNsOkSystemId();
		request.rtnDvcId = mRtnDvcId;
		request.pkData = getPhoneNumText();
		request.nsokSystemId = getText();
		request.setShowLoading(false);
		request.request(mNSOKResponseListener);
	}

	@Override
	public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.popup_cetificaion_nsok, container, false);
		mLayout = (LinearLayout) view.findViewById(R.id.layout);
		mGuide = (TextView) view.findViewById(R.id.popup_guide);
		mMessage = (TextView) view.findViewById(R.id.popup_message);
		mFailGuide = (TextView) view.findViewById(R.id.fail_certificaion);
		mEditText = (EditText) view.findViewById(R.id.popup_edit_box);
		mCancelBtn = (Button) view.findViewById(R.id.popup_cancel);
		mConfirmBtn = (Button) view.findViewById(R.id.popup_confirm);
		mRemoveTextBtn = (Button) view.findViewById(R.id.remove_text);
		mEditPhoneNum = (EditText) view.findViewById(R.id.phone_num_popup_edit_box);
		mPhoneRemoveTextBtn = (Button) view.findViewById(R.id.phone_num_remove_text);
		mEditBoxArea = (LinearLayout) view.findViewById(R.id.edit_box_area);
		mPhoneNumBoxArea = (LinearLayout) view.findViewById(R.id.phone_num_edit_box_area);

		mLayout.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);
        mConfirmBtn.setOnClickListener(mOnClickListener);
        mRemoveTextBtn.setOnClickListener(mOnClickListener);
        mPhoneRemoveTextBtn.setOnClickListener(mOnClickListener);
        mEditText.addTextChangedListener(mTextWatcher);
		mEditText.setOnFocusChangeListener(mOnFocusChangeListener);
        mEditPhoneNum.addTextChangedListener(mPhoneNumTextWatcher);
		mEditPhoneNum.setOnFocusChangeListener(mOnFocusChangeListener);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourcesInternal().getDimension(R.dimen.dp_15));
        mEditPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResourcesInternal().getDimension(R.dimen.dp_15));
		mConfirmBtn.setEnabled(false);

		FontUtil.setFontNR(mGuide);
		FontUtil.setFontNR(mEditText);
		FontUtil.setFontNR(mEditPhoneNum);
		FontUtil.setFontNM(mMessage);
		FontUtil.setFontNM(mFailGuide);
		FontUtil.setFontNM(mConfirmBtn);
		FontUtil.setFontNM(mCancelBtn);
		FontUtil.setFontNM(view.findViewById(R.id.user_num));
		FontUtil.setFontNM(view.findViewById(R.id.phone_num));

		return view;
	}

	public String getPhoneNumText() {
		// Trims the text and removes every hyphen, so "010-1234" yields "0101234".
		String text = mEditPhoneNum.getText().toString().trim().replaceAll(String.valueOf(HYPHEN), "");
		return text;
	}

	public String getText() {
		String text = mEditText.getText().toString().trim().replaceAll(String.valueOf(HYPHEN), "");
		return text;
	}

	/**
	 * Takes effect only if it is called before onStart. A value of 0 or below keeps the window's
	 * default dimming.
	 */
	public void setOpacity(float opacity) {
		mOpacity = opacity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mOpacity > 0.0) {
			WindowManager.LayoutParams lpWindow = getDialog().getWindow().getAttributes();
			lpWindow.dimAmount = mOpacity;
			getDialog().getWindow().setAttributes(lpWindow);
			getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	/**
	 * Falls back to application resources while the fragment is detached, because
	 * Fragment.getResources fails when the fragment is not added.
	 */
	private final Resources getResourcesInternal() {
		return (isAdded()) ? getResources() : SmartHomeApplication.getAppContext().getResources();
	}
}
