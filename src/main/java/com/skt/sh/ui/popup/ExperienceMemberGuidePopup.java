/*
 * Shows a guide dialog with a message rendered from HTML and two buttons, each of which notifies
 * the listener with a different code and then dismisses. The next button reports
 * DialogInterface.BUTTON_POSITIVE, the register-device button reports STATE_OK, and a cancel
 * reports STATE_CANCEL before the base class handles it.
 */
package com.skt.sh.ui.popup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

public class ExperienceMemberGuidePopup extends
		BasePopup<PopupListeners.SimplePopupListener> {
	
	
	
	public ExperienceMemberGuidePopup() {
	}

	@Override
	public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View popup = inflater.inflate(R.layout.popup_experience_member_guide, container, false);

		TextView message = ((TextView) popup.findViewById(R.id.message));
		TextView detailMessage = ((TextView) popup.findViewById(R.id.detail_message));
		TextView detailMessage2 = ((TextView) popup.findViewById(R.id.detail_message2));
		View confirmBtn = popup.findViewById(R.id.next);
		View btnRegist = popup.findViewById(R.id.regist_device);

		FontUtil.setFontNM(message);
		FontUtil.setFontNR(detailMessage);
		FontUtil.setFontNR(detailMessage2);
		FontUtil.setFontNM(confirmBtn);
		FontUtil.setFontNM(btnRegist);

		confirmBtn.setOnClickListener(mOnClickListener);
		btnRegist.setOnClickListener(mOnClickListener);

		// The string is parsed as HTML so that its markup is rendered rather than shown as text.
		message.setText(Html.fromHtml(getString(R.string.home_regist_device_msg)));

		return popup;
	}
	

	private View.OnClickListener mOnClickListener = new ExperienceMemberGuidePopupClickListener(this);

	/**
	 * Dispatches by view id; with no listener set, either button still dismisses the popup.
	 */
	void onViewClick(View v) {
			switch(v.getId()) {
				case R.id.next:
					if(mListener != null ) {
						mListener.onClick(ExperienceMemberGuidePopup.this, DialogInterface.BUTTON_POSITIVE);
					}
					dismiss();
					break;

				case R.id.regist_device:

					if(mListener != null ) {
						mListener.onClick(ExperienceMemberGuidePopup.this, BasePopup.BaseDialogListener.STATE_OK);
					}
					dismiss();

					break;
			}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if(mListener != null ) {
			mListener.onClick(ExperienceMemberGuidePopup.this, BasePopup.BaseDialogListener.STATE_CANCEL);
		}
		super.onCancel(dialog);
	}
	
}
