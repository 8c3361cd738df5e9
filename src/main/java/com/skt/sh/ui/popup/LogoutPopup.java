/*
 * Asks the user to confirm logout and passes the checkbox state along with the choice. Cancel
 * sends STATE_CANCEL and confirm sends STATE_OK, each with whether the box is ticked, and then the
 * dialog dismisses. With no listener, both buttons just dismiss.
 */
package com.skt.sh.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

public class LogoutPopup extends BasePopup<PopupListeners.LogoutPopupListener> {
	
	/**
	 * Assigned in getCreatedView; the click handler reads it, and clicks can only arrive once that
	 * view exists.
	 */
	CheckBox mCheckBox;
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.popup_cancel:
				if (mListener != null) {
					// The checkbox state is sent even on cancel, so the listener decides whether
					// it matters.
					mListener.onClick(LogoutPopup.this, BasePopup.BaseDialogListener.STATE_CANCEL, mCheckBox.isChecked());
					dismiss();
				} else {
					dismiss();
				}
				break;
			case R.id.popup_confirm:
				if (mListener != null) {
					mListener.onClick(LogoutPopup.this, BasePopup.BaseDialogListener.STATE_OK, mCheckBox.isChecked());
					dismiss();
				} else {
					dismiss();
				}
				break;
			}
		}
	};

	@Override
	public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflaterView = inflater.inflate(R.layout.popup_logout, container, false);
		
		Button mConfirmBtn = (Button) inflaterView.findViewById(R.id.popup_confirm);
		Button mCancelBtn = (Button) inflaterView.findViewById(R.id.popup_cancel);
		mCheckBox = (CheckBox) inflaterView.findViewById(R.id.checkbox);
		
		mConfirmBtn.setOnClickListener(mOnClickListener);
		mCancelBtn.setOnClickListener(mOnClickListener);
		
		// These message views are only styled, so no references to them are kept.
		FontUtil.setFontNM(inflaterView.findViewById(R.id.popup_message)); 
		FontUtil.setFontNM(inflaterView.findViewById(R.id.popup_detail_message)); 
		FontUtil.setFontNR(inflaterView.findViewById(R.id.checkbox_desc));
		FontUtil.setFontNM(mConfirmBtn);
		FontUtil.setFontNM(mCancelBtn);

		return inflaterView;
	}
}
