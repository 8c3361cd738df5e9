/*
 * Shows a dialog where a user type is picked from a wheel of strings loaded from a resource array,
 * with a text field for a custom entry tied to the last wheel position. getCreatedView builds the
 * views, preselects the wheel through setFoodType using the type given to the constructor, and
 * then attaches three listeners. The wheel listener shows or hides the text field, the text
 * watcher enables confirm only while the field has text, and the click listener validates the
 * entry and reports it. Confirm passes getFoodType's result to the listener with STATE_OK and
 * dismisses; cancel only dismisses.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.wheel.widget.OnWheelChangedListener;
import com.skt.sh.ui.popup.wheel.widget.WheelView;
import com.skt.sh.ui.popup.wheel.widget.adapters.ArrayWheelAdapter;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoorlockUserSettingWheelPopup extends BasePopup<PopupListeners.FoodTypeSettingPopupListener> {
	
	/**
	 * Set only by the two argument-taking constructors; it is used to build the wheel adapter and
	 * to get the input method service.
	 */
	private Context mCtx;

	private TextView mTitle;
	private SimpleEditText mAddUserTypeEt = null;
	private Button mConfirmBtn = null;
	private Button mCancelBtn;
	
	/**
	 * Custom button labels; a null keeps the layout's own text, because getCreatedView calls
	 * setText only for non-null values.
	 */
	private String mBtnConfirmText = null;
	private String mBtnCancelText;

	private WheelView mUserTypeWheelView;
	
	private String[] mUserTypeArray = null;
	
	/**
	 * Type to preselect when the view is built, and afterwards the last value getFoodType
	 * returned.
	 */
	private String mUserType = null;
	
	public DoorlockUserSettingWheelPopup() {
	}
	
	public DoorlockUserSettingWheelPopup(Context context, String btnconfirmtext, String btncanceltext) {
		mBtnConfirmText = btnconfirmtext;
		mBtnCancelText = btncanceltext;
		mCtx = context;
	}
	
	
	public DoorlockUserSettingWheelPopup(Context context, String btnconfirmtext, String btncanceltext, String userType) {
		mCtx = context;
		mBtnConfirmText = btnconfirmtext;
		mBtnCancelText = btncanceltext;
		mUserType = userType;
	}


	@Override
	protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View popup = inflater.inflate(R.layout.popup_uesr_type_setting_wheel, container, false);

        mTitle = (TextView) popup.findViewById(R.id.setting_food_type);
		mConfirmBtn = (Button) popup.findViewById(R.id.popup_confirm);
		mCancelBtn = (Button) popup.findViewById(R.id.popup_cancel);
		mAddUserTypeEt = (SimpleEditText) popup.findViewById(R.id.add_food_type);
		mAddUserTypeEt.setHint(getString(R.string.hint_input_user_type));
		mAddUserTypeEt.setPopTextInput();
		// Typed user types are capped at 10 characters, and the watcher keeps confirm's enabled
		// state in step with the field's text.
		mAddUserTypeEt.setMaxLength(10);
		mAddUserTypeEt.addTextChangedListener(mTextWatcher);
		
		mUserTypeWheelView = (WheelView) popup.findViewById(R.id.food_type);
		// The last entry of this array is the slot for typed input: getFoodType and the confirm
		// handler both treat index length-1 that way.
		mUserTypeArray = this.getResources().getStringArray(R.array.doorlock_user_type);
		
		ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(mCtx, mUserTypeArray);
		arrayWheelAdapter.setItemResource(R.layout.wheel_food_type_text_item);
		arrayWheelAdapter.setItemTextResource(R.id.food_type_text);
		mUserTypeWheelView.setViewAdapter(arrayWheelAdapter);
		
		// This must run after the adapter is set, because setFoodType moves the wheel by index
		// into this same array. The changing listener is only added afterwards, so this initial
		// move cannot reach onChanged.
		setFoodType(mUserType);
        mTitle.setText(getString(R.string.card_user_set));
		if(mBtnConfirmText != null) mConfirmBtn.setText(mBtnConfirmText);
		if(mBtnCancelText != null) mCancelBtn.setText(mBtnCancelText);
		mConfirmBtn.setOnClickListener(mOnClickListener);
		mCancelBtn.setOnClickListener(mOnClickListener);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNM(mCancelBtn);
        FontUtil.setFontNM(mConfirmBtn);
        FontUtil.setFontNR(mUserTypeWheelView);
		
		mUserTypeWheelView.addChangingListener(changeListener);
		
		return popup;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.popup_confirm:
				// With no listener set, confirm just dismisses without validating.
				if(mListener != null) {
					// The last wheel item takes a user-typed value that must be validated
					if(mUserTypeWheelView.getCurrentItem() == mUserTypeArray.length-1) {
                        // The pattern accepts digits, Latin letters, Hangul syllables, Hangul
                        // compatibility jamo and spaces. Because of the *, an empty or all-space
                        // string also matches, which is why the trimmed-empty check follows.
                        // Example: "Guest 1" passes, "a@b" fails, and "   " passes the pattern but
                        // is rejected by the next check.
                        Matcher match = Pattern.compile("^[0-9a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ ]*$").matcher(mAddUserTypeEt.getText());
						boolean f = match.find();
						if(!f) {
							ToastHelper.showToast(getResources().getString(R.string.error_input_food_valid));
							// A rejected entry clears the field and leaves the popup open for
							// another try.
							mAddUserTypeEt.removeText();
						} else if(TextUtils.isEmpty(mAddUserTypeEt.getText().trim())){
                            ToastHelper.showToast(getResources().getString(R.string.error_input_user_valid));
                            mAddUserTypeEt.removeText();
                        } else {
							mListener.onClick(DoorlockUserSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, getFoodType());
							dismiss();
						}
					} else {
						mListener.onClick(DoorlockUserSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, getFoodType());
						dismiss();
					}
				} else {
					dismiss();
				}
				break;
				
			case R.id.popup_cancel:
				dismiss();
				break;
			}
		}
	};
	
	/**
	 * Only fires for wheel moves after getCreatedView has registered it. An item equal to the
	 * input_food_type string reveals the field and enables confirm only if the field has text. Any
	 * other item enables confirm, hides the soft keyboard and hides the field.
	 */
	private OnWheelChangedListener changeListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if(mUserTypeArray[newValue].equals(getResources().getString(R.string.input_food_type))) {
				mAddUserTypeEt.setVisibility(View.VISIBLE);
				
				if(!TextUtils.isEmpty(mAddUserTypeEt.getText())){
					mConfirmBtn.setEnabled(true);
				} else {
					mConfirmBtn.setEnabled(false);
				}
				
			} else {
				mConfirmBtn.setEnabled(true);
				InputMethodManager inputManager = (InputMethodManager)mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(mAddUserTypeEt.getWindowToken(), 0);
				mAddUserTypeEt.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Resolves the current wheel item to a string and stores it in mUserType as a side effect: the
	 * last index yields the typed text, and any other index yields the array entry.
	 */
	public String getFoodType() {
		int selectIndex = mUserTypeWheelView.getCurrentItem();
		if(selectIndex == mUserTypeArray.length-1) {
			mUserType = mAddUserTypeEt.getText();
		} else {
			mUserType = mUserTypeArray[mUserTypeWheelView.getCurrentItem()];
		}
		
		return mUserType;
	}
	
	/**
	 * Moves the wheel to the entry equal to type, and null or empty selects item 0. When nothing
	 * matches, the loop reaches the last index, selects it and shows the field filled with
	 * mUserType, which equals type when called from getCreatedView. Example: with four entries and
	 * a type of "X" that is not among them, the wheel goes to item 3 and the field shows "X".
	 */
	public void setFoodType(String type) {
		
		if (TextUtils.isEmpty(type)) {
			mUserTypeWheelView.setCurrentItem(0);
			return;
		}
		
		for(int i=0;i<mUserTypeArray.length;i++) {
			if(type.equals(mUserTypeArray[i])){
				mUserTypeWheelView.setCurrentItem(i);
				break;
			} else {
				if(i==mUserTypeArray.length-1){
					mUserTypeWheelView.setCurrentItem(i);
					mAddUserTypeEt.setVisibility(View.VISIBLE);
					mAddUserTypeEt.setText(mUserType);
					// The cursor goes after the filled text so that typing appends to it.
					mAddUserTypeEt.setSelection(mAddUserTypeEt.getText().length());
				}
			}
		}
	}
	
	

	private TextWatcher mTextWatcher =  new TextWatcher() {

		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs on every edit regardless of wheel position, so confirm is enabled exactly when
			// the field is non-empty.
			if(!TextUtils.isEmpty(mAddUserTypeEt.getText())) {
				mConfirmBtn.setEnabled(true);
			} else {
				mConfirmBtn.setEnabled(false);
			}
		}
	};

}
