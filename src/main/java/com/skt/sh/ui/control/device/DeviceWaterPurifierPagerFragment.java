/*
 * Shows one pager page of water-purifier intake as a bar graph, for the day or the month according
 * to PageType. The three-argument constructor stores the page type, data and listener.
 * onCreateView inflates the page, binds the graph and draws the stored data through
 * setBarGraphData. Calling setBarGraphData later stores new data and redraws once the view exists.
 */
package com.skt.sh.ui.control.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo.ResDeviceDeviceDisplayInfo;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.RefreshListener;
import com.skt.sh.ui.model.SmartHomeProgressDialog;

public class DeviceWaterPurifierPagerFragment extends BaseFragment {
	public enum PageType {
		DAY_AMOUNT,
		MONTH_AMOUNT
	}

	private DeviceBarGraphLayout mBarGraphLayout;

	private PageType mPageType = PageType.DAY_AMOUNT;
	private ResDeviceDeviceDisplayInfo mInfoData = null;
	private RefreshListener mRefreshListener;
	private String mCommandId = "";
	private int mControlRequestId = 0;

	private SmartHomeProgressDialog mProgressDialog;

	public DeviceWaterPurifierPagerFragment() {

	}

	public DeviceWaterPurifierPagerFragment(PageType type, ResDeviceDeviceDisplayInfo info, RefreshListener listener) {
		mPageType = type;
		mInfoData = info;
		mRefreshListener = listener;
	}

	public DeviceBarGraphLayout getBarGraphLayout() {
		return mBarGraphLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.device_waterpurifier_amount, container, false);
		mBarGraphLayout = (DeviceBarGraphLayout)view.findViewById(R.id.bargraph_layout);

		mBarGraphLayout = (DeviceBarGraphLayout)view.findViewById(R.id.bargraph_layout);
		setBarGraphData(mPageType, mInfoData);
		return view;
	}

	/**
	 * Litre strings are parsed as floats and multiplied by 1000, e.g. "1.25" gives 1250, against a
	 * max of 10000 for a day (axis 0 to 10.0) or 300000 for a month (axis 0 to 300); parseFloat
	 * throws on null or non-numeric values.
	 */
	public void setBarGraphData(PageType pageType, ResDeviceDeviceDisplayInfo info) {

		mInfoData = info;

		if (mInfoData == null) {
			return;
		}

		// A null total only raises a toast and drawing goes on, so the title then shows "nullL".
		if (mInfoData.dayTotal == null) {
			showToast("dayTotal is null!!");
		}

		// Before onCreateView only the data is stored; onCreateView draws it later.
		if (mBarGraphLayout != null) {
			if (pageType == PageType.DAY_AMOUNT) {
				mBarGraphLayout.setMaxWater(10000);
				mBarGraphLayout.setTitle("금일 총 취수량 ", mInfoData.dayTotal + "L");
				mBarGraphLayout.setUnit("0", "2.5", "5.0", "7.5", "10.0");
				mBarGraphLayout.setDrink((int)(Float.parseFloat(mInfoData.dayHot) * 1000),
										(int)(Float.parseFloat(mInfoData.dayClean) * 1000),
										(int)(Float.parseFloat(mInfoData.dayCold) * 1000));
			} else {
				mBarGraphLayout.setMaxWater(300000);
				mBarGraphLayout.setTitle(mInfoData.month + "월 총 취수량 ", mInfoData.monTotal + "L");
				mBarGraphLayout.setUnit("0", "75", "150", "225", "300");
				mBarGraphLayout.setDrink((int)(Float.parseFloat(mInfoData.monHot) * 1000),
										(int)(Float.parseFloat(mInfoData.monClean) * 1000),
										(int)(Float.parseFloat(mInfoData.monCold) * 1000));
			}
		}
	}

	/**
	 * Works only after onCreateView has bound the graph, because the field is null before that.
	 */
	public void setControlEnabled(boolean enabled) {
		mBarGraphLayout.setEnabled(enabled);
	}
}
