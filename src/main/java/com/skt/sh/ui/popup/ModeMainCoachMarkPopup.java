/*
 * Shows a coach mark overlay that closes when its close button is tapped. onClick dismisses for
 * any view it is attached to, and here that is only the close button.
 */
package com.skt.sh.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;

/**
 * 모드 메인 코치마크 팝업
 */
public class ModeMainCoachMarkPopup extends BasePopup<PopupListeners.SimplePopupListener>
		implements View.OnClickListener {
	
	@Override
	public View getCreatedView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.popup_mode_main_coachmark,
				container, false);
		
		Button close = (Button) rootView.findViewById(R.id.close);
		close.setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
