/*
 * Shows a service-end notice that closes when its confirm button is tapped. Clicks go through
 * LineablebandServiceEndPopupClickListener, built with this popup.
 */
package com.skt.sh.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

/**
 * 서비스 종료 안내 팝업
 */
public class LineablebandServiceEndPopup extends BasePopup<PopupListeners.SimplePopupListener> {
	private Button mConfirmBtn = null;

	private View.OnClickListener mOnClickListener = new LineablebandServiceEndPopupClickListener(this);

	/**
	 * Package-private. Only the confirm button id dismisses; other ids are ignored.
	 */
	void onViewClick(View v) {
			switch (v.getId()) {
			case R.id.popup_confirm:
				dismiss();
				break;
			}
	}

	
	@Override
	public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflaterView = inflater.inflate(R.layout.popup_lineableband_service_end, container, false);
		
		mConfirmBtn = (Button) inflaterView.findViewById(R.id.popup_confirm);
		mConfirmBtn.setOnClickListener(mOnClickListener);
		FontUtil.setFontNM(mConfirmBtn);

		return inflaterView;
	}
}
