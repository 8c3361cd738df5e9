/*
 * Shows a dialog for choosing a food type from a fixed wheel of seven strings: five named entries,
 * a slot for a typed name at index 5 and an empty-food entry at index 6. getCreatedView builds the
 * array, preselects through setFoodType using the type given to the constructor, and attaches the
 * listeners. The wheel listener shows the text field only on the typed-name slot, and the text
 * watcher keeps confirm enabled only while the field has text. Confirm validates index 5, then
 * passes getFoodType's result with STATE_OK and dismisses.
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

public class FoodTypeSettingWheelPopup extends BasePopup<PopupListeners.FoodTypeSettingPopupListener> {
	
	/**
	 * Set only by the argument-taking constructors; setFoodType and the wheel listener read
	 * strings and the input method service through it.
	 */
	private Context mCtx;

	private String mBtnConfirmText = null;
	private String mBtnCancelText;
	private SimpleEditText mAddFoodTypeEt = null;
	private Button mConfirmBtn = null;
	private Button mCancelBtn;
	private WheelView mFoodTypeWheelView;
	
	private String[] mFoodTypeArray = null;
	
	/**
	 * Type to preselect at build time, and afterwards the last result of getFoodType.
	 */
	private String mFoodType = null;
	
	public FoodTypeSettingWheelPopup() {
	}
	
	public FoodTypeSettingWheelPopup(Context context, String btnconfirmtext, String btncanceltext) {
		mBtnConfirmText = btnconfirmtext;
		mBtnCancelText = btncanceltext;
		mCtx = context;
	}
	
	
	public FoodTypeSettingWheelPopup(Context context, String btnconfirmtext, String btncanceltext, String foodtype) {
		mCtx = context;
		mBtnConfirmText = btnconfirmtext;
		mBtnCancelText = btncanceltext;
		mFoodType = foodtype;
	}


	@Override
	protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View popup = inflater.inflate(R.layout.popup_food_type_setting_wheel, container, false);
		
		mConfirmBtn = (Button) popup.findViewById(R.id.popup_confirm);
		mCancelBtn = (Button) popup.findViewById(R.id.popup_cancel);
		mAddFoodTypeEt = (SimpleEditText) popup.findViewById(R.id.add_food_type);
		mAddFoodTypeEt.setHint(getString(R.string.hint_input_food_type));
		mAddFoodTypeEt.setPopTextInput();
		// Typed names are capped at 11 characters.
		mAddFoodTypeEt.setMaxLength(11);
		mAddFoodTypeEt.addTextChangedListener(mTextWatcher);
		
		mFoodTypeWheelView = (WheelView) popup.findViewById(R.id.food_type);
		// The index order here must match the switch in getFoodType, the index choices in
		// setFoodType and the hard-coded 5 in the confirm handler. Reordering any entry breaks all
		// three.
		mFoodTypeArray = new String[] {
				getResources().getString(R.string.baechu_kimchi)
				, getResources().getString(R.string.chongak_kimchi)
				, getResources().getString(R.string.yulmu_kimchi)
				, getResources().getString(R.string.god_kimchi)
				, getResources().getString(R.string.dongchimi_kimchi)
				, getResources().getString(R.string.input_food_type)
				, getResources().getString(R.string.empty_food)
				};
		ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(mCtx, mFoodTypeArray);
		arrayWheelAdapter.setItemResource(R.layout.wheel_food_type_text_item);
		arrayWheelAdapter.setItemTextResource(R.id.food_type_text);
		mFoodTypeWheelView.setViewAdapter(arrayWheelAdapter);
		
		// This must run after the adapter is set. The changing listener is added only afterwards,
		// so this preselection cannot reach onChanged.
		setFoodType(mFoodType);
		
		if(mBtnConfirmText != null) mConfirmBtn.setText(mBtnConfirmText);
		if(mBtnCancelText != null) mCancelBtn.setText(mBtnCancelText);
		mConfirmBtn.setOnClickListener(mOnClickListener);
		mCancelBtn.setOnClickListener(mOnClickListener);

		FontUtil.setFontNM(popup.findViewById(R.id.setting_food_type));
		FontUtil.setFontNR(popup.findViewById(R.id.food_type));
		FontUtil.setFontNM(mConfirmBtn);
		FontUtil.setFontNM(mCancelBtn);
		
		mFoodTypeWheelView.addChangingListener(changeListener);
		
		return popup;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.popup_confirm:
				if(mListener != null) {
					// Item 5 is the user-typed food type, which must be validated
					if(mFoodTypeWheelView.getCurrentItem() == 5) {
						// Accepts digits, Latin letters, Hangul syllables, Hangul compatibility
						// jamo and spaces. An empty or all-space entry matches the * pattern and
						// is accepted here. Example: "Mixed 2" passes, while "a#b" fails, shows a
						// toast, clears the field and leaves the popup open.
						Matcher match = Pattern.compile("^[0-9a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ ]*$").matcher(mAddFoodTypeEt.getText());
						boolean f = match.find();
						if(f){
							mListener.onClick(FoodTypeSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, getFoodType());
							dismiss();
						} else {
							ToastHelper.showToast(getResources().getString(R.string.error_input_food_valid));
							mAddFoodTypeEt.removeText();
						}
						
					} else {
						mListener.onClick(FoodTypeSettingWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, getFoodType());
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
	 * Reacts to wheel moves after registration. The input_food_type entry reveals the field and
	 * ties confirm to whether it has text. Any other entry enables confirm, hides the soft
	 * keyboard and hides the field.
	 */
	private OnWheelChangedListener changeListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if(mFoodTypeArray[newValue].equals(getResources().getString(R.string.input_food_type))) {
				mAddFoodTypeEt.setVisibility(View.VISIBLE);
				
				if(!TextUtils.isEmpty(mAddFoodTypeEt.getText())){
					mConfirmBtn.setEnabled(true);
				} else {
					mConfirmBtn.setEnabled(false);
				}
				
			} else {
				mConfirmBtn.setEnabled(true);
				InputMethodManager inputManager = (InputMethodManager)mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(mAddFoodTypeEt.getWindowToken(), 0);
				mAddFoodTypeEt.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Maps the wheel index back to its string and caches it in mFoodType, with index 5 returning
	 * the typed text. An index outside 0 to 6 leaves mFoodType unchanged and returns it as is.
	 */
	public String getFoodType() {
		switch(mFoodTypeWheelView.getCurrentItem()) {
		case 0:
			mFoodType = getString(R.string.baechu_kimchi);
			break;
		case 1:
			mFoodType = getString(R.string.chongak_kimchi);
			break;
		case 2:
			mFoodType = getString(R.string.yulmu_kimchi);
			break;
		case 3:
			mFoodType = getString(R.string.god_kimchi);
			break;
		case 4:
			mFoodType = getString(R.string.dongchimi_kimchi);
			break;
		case 5:
			mFoodType = mAddFoodTypeEt.getText();
			break;
		case 6:
			mFoodType = getString(R.string.empty_food);
			break;
		}
		
		return mFoodType;
	}
	
	/**
	 * Checks type against the five named strings first. Null or empty selects item 6, the
	 * empty-food entry. Any other text selects item 5 and shows the field filled with mFoodType,
	 * which equals type when called from getCreatedView. Example: when built with "Pickle", the
	 * wheel lands on 5 with "Pickle" in the field, and "" lands on 6.
	 */
	public void setFoodType(String type) {
		if(mCtx.getString(R.string.baechu_kimchi).equals(type)) {
			mFoodTypeWheelView.setCurrentItem(0);
		} else if (mCtx.getString(R.string.chongak_kimchi).equals(type)) {
			mFoodTypeWheelView.setCurrentItem(1);
		} else if (mCtx.getString(R.string.yulmu_kimchi).equals(type)) {
			mFoodTypeWheelView.setCurrentItem(2);
		} else if (mCtx.getString(R.string.god_kimchi).equals(type)) {
			mFoodTypeWheelView.setCurrentItem(3);
		} else if (mCtx.getString(R.string.dongchimi_kimchi).equals(type)) {
			mFoodTypeWheelView.setCurrentItem(4);
		} else {
			if (TextUtils.isEmpty(type)){
				mFoodTypeWheelView.setCurrentItem(6);
			} else {
				mFoodTypeWheelView.setCurrentItem(5);
				mAddFoodTypeEt.setVisibility(View.VISIBLE);
				mAddFoodTypeEt.setText(mFoodType);
				// The cursor goes after the filled text so that typing appends to it.
				mAddFoodTypeEt.setSelection(mAddFoodTypeEt.getText().length());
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
			// Runs on every edit whatever the wheel position, so confirm is enabled exactly when
			// the field is non-empty.
			if(!TextUtils.isEmpty(mAddFoodTypeEt.getText())) {
				mConfirmBtn.setEnabled(true);
			} else {
				mConfirmBtn.setEnabled(false);
			}
		}
	};

}
