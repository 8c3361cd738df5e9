/*
 * Lists the devices a mode will run under a title that carries the mode name, and asks the user to
 * confirm or cancel. The list height depends on the device count. A tap sends STATE_OK or
 * STATE_CANCEL to the listener and then dismisses. With no listener, taps do nothing and the
 * dialog stays open.
 */
package com.skt.sh.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.ui.adapter.RunDeviceListAdapter;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class ModeRunDeviceListPopup extends BasePopup<PopupListeners.SimplePopupListener>
		implements View.OnClickListener {
	private Button mCancel;
	private Button mConfirm;
	private TextView mTitle;
	/**
	 * Read with size() when the view is built, so a null list throws there.
	 */
	private ArrayList<DeviceData> mDeviceData;
	private String mModeName;
	
	public ModeRunDeviceListPopup(String modeName, ArrayList<DeviceData> deviceData) {
		mModeName = modeName;
		mDeviceData = deviceData;
	}
	
	/**
	 * Besides setting fonts, this assigns mTitle, mCancel and mConfirm, so it must run before
	 * getCreatedView uses them.
	 */
	private void setFont(View parent) {
		mTitle = (TextView) parent.findViewById(R.id.title);
		mCancel = (Button) parent.findViewById(R.id.cancel);
		mConfirm = (Button) parent.findViewById(R.id.confirm);
		
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNM(mConfirm);
		FontUtil.setFontNM(mCancel);
	}
	
	@Override
	protected View getCreatedView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.popup_mode_run_device_list, container, false);
		
		setFont(rootView);
		
		ListView list = (ListView) rootView.findViewById(R.id.list);
		RunDeviceListAdapter adapter = new RunDeviceListAdapter(getActivity(), mDeviceData);
		list.setAdapter(adapter);
		
		// The mode name fills the placeholder in the title format string.
		mTitle.setText(String.format(getString(R.string.popup_mode_run_device_list_title), mModeName));
		
		mConfirm.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		
		// For example, two devices get the dp_240 height, while one device or an empty list gets
		// dp_120.
		if (mDeviceData.size() > 1) {
			list.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp_240);
		} else {
			list.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp_120);
		}
		
		setMatchParentHeight(true);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Returning before dismiss means neither button closes the dialog when no listener is set.
		if (mListener == null) {
			return;
		}
		if (v.getId() == R.id.confirm) {
			mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK);
		} else {
			mListener.onClick(this, BasePopup.BaseDialogListener.STATE_CANCEL);
		}
		dismiss();
	}
}
