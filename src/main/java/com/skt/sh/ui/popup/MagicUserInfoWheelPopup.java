/*
 * Shows a wheel picker of caller-supplied strings with an optional title and button labels, and
 * returns the chosen index. Confirm passes the wheel's current item index to the listener with
 * STATE_OK, then dismisses. Cancel dismisses without calling the listener. The no-argument
 * constructor leaves the title, labels, items and context null.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.wheel.widget.WheelView;
import com.skt.sh.ui.popup.wheel.widget.adapters.ArrayWheelAdapter;
import com.skt.sh.util.FontUtil;

public class MagicUserInfoWheelPopup extends BasePopup<PopupListeners.RentallTypeSettingPopupListener> {
	
	/**다른유저 추가 입력 */
	private SimpleEditText mAddUserTypeEt = null;
	private Button mConfirmBtn = null;
	private Button mCancelBtn = null;
	private WheelView mUserTypeWheelView;
	private TextView mTitle;
	/**
	 * Items shown on the wheel; the index returned on confirm points into this array.
	 */
	private String mItemList[] = null;
	private String mBtnConfirmText = null;
	private String mBtnCancelText = null;
	private String mTitleTxt = null;
	/**
	 * Passed to the wheel adapter in place of getActivity().
	 */
	private Context mCtx = null;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.popup_confirm:
				if (mListener != null) {					
					// The text argument is null because the free-text field is hidden. The index
					// is the wheel position, for example 2 when the third string is selected.
					mListener.onClick(MagicUserInfoWheelPopup.this, BasePopup.BaseDialogListener.STATE_OK, null, mUserTypeWheelView.getCurrentItem());
					dismiss();
				} else {
					dismiss();
				}
				break;
			case R.id.popup_cancel:
				// Both branches only dismiss, so the caller gets no callback on cancel.
				if (mListener != null) {
					dismiss();
				} else {
					dismiss();
				}
				break;
			}
		}
	};
	
	public MagicUserInfoWheelPopup(){
		super();
	}
	public MagicUserInfoWheelPopup(Context context,String title,String confirm,String cancel,String[] userTypes){
		super();
		mBtnConfirmText = confirm;
		mBtnCancelText = cancel;	
		mTitleTxt  = title;
		mItemList = userTypes;
		mCtx = context;
	}


	@Override
	protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View inflaterView = inflater.inflate(R.layout.popup_uesr_type_setting_wheel, container, false);
	
		mTitle = (TextView)inflaterView.findViewById(R.id.setting_food_type);	
		mConfirmBtn = (Button)inflaterView.findViewById(R.id.popup_confirm);
		mCancelBtn = (Button)inflaterView.findViewById(R.id.popup_cancel);
		mAddUserTypeEt = (SimpleEditText)inflaterView.findViewById(R.id.add_food_type);
		mAddUserTypeEt.setVisibility(View.GONE);
		mUserTypeWheelView = (WheelView)inflaterView.findViewById(R.id.food_type);
		mTitle.setText(mTitleTxt);
		
		ArrayWheelAdapter<String> ad = new ArrayWheelAdapter<String>(mCtx,mItemList);
		// Each wheel row is inflated from this item layout, with the string placed in the given
		// text view.
		ad.setItemResource(R.layout.wheel_food_type_text_item);
		ad.setItemTextResource(R.id.food_type_text);
		
		mUserTypeWheelView.setViewAdapter(ad);
		
		// A null label keeps the layout's default button text.
		if(mBtnConfirmText!= null) mConfirmBtn.setText(mBtnConfirmText);
		if(mBtnCancelText!= null) mCancelBtn.setText(mBtnCancelText);
		
		mConfirmBtn.setOnClickListener(mOnClickListener);
		mCancelBtn.setOnClickListener(mOnClickListener);
	
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNM(mCancelBtn);
		FontUtil.setFontNM(mConfirmBtn);
		FontUtil.setFontNR(mUserTypeWheelView);
		return inflaterView;
	}
}
