/*
 * Compound row view that inflates a device summary layout into itself and shows a model name, a
 * customer-center line, an icon and a filter-purchase button. Taps on the title or the center line
 * go to an EventListener with the integer key given in setEventListener, so one listener can serve
 * many rows. Filter taps open the URL stored by setFilterUrl. No click does anything until
 * setEventListener has supplied a non-null listener.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ImageLoader;

public class DeviceInfoLayout extends LinearLayout  {

	private TextView mTitle;
	private TextView mModel;
	private TextView mCenter;
	private ImageView mIcon;

	private TextView mBuyFilterTitle;
	private ImageView mBuyFilterBtn;
	private RelativeLayout mBuyFilterLayout;

	private String mFilterUrl;
	/**
	 * Kept so that the click handler can open the filter link.
	 */
	private Context mContext = null;
	
	public interface EventListener{
		public void onCenterClick(int idx);
		public void onTitleClick(int idx);
	}
	
	private EventListener mEventListener;
	/**
	 * Key chosen by the caller and passed back in every title and center callback.
	 */
	private int mKey;
	public DeviceInfoLayout(Context context) {
		super(context);
		init(context);
	}

	public DeviceInfoLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	/**
	 * Shared by both constructors; inflating with this view as root attaches the layout's children
	 * directly, so findViewById works on this view.
	 */
	private void init(Context context){

		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.device_main_list_info, this);

		mTitle = (TextView) findViewById(R.id.title);
		mModel = (TextView) findViewById(R.id.model);
		mCenter = (TextView) findViewById(R.id.center);
		mIcon = (ImageView) findViewById(R.id.icon);

		mBuyFilterTitle = (TextView) findViewById(R.id.buy_filter_title);
		mBuyFilterBtn = (ImageView) findViewById(R.id.buy_filter_btn);
		mBuyFilterLayout = (RelativeLayout) findViewById(R.id.buy_filter);

		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNR(mModel);
		FontUtil.setFontNR(mCenter);
		FontUtil.setFontNM(mBuyFilterTitle);

		mBuyFilterLayout.setOnClickListener(mOnClickListener);
		mBuyFilterBtn.setOnClickListener(mOnClickListener);
		mBuyFilterTitle.setOnClickListener(mOnClickListener);
	}

	public void setDatas(String deviceKindNM, String centerPhone, String imgURL) {
		
		mModel.setText(deviceKindNM);

		String strCs = getResources().getString(R.string.cs_center);
		String strSpace = getResources().getString(R.string.space);
		mCenter.setText(strCs + strSpace + centerPhone);

		// The icon is loaded only for a non-empty URL that contains "http"; otherwise mIcon keeps
		// its current image.
		if (!TextUtils.isEmpty(imgURL) && imgURL.contains("http")) {
			ImageLoader.getInstance().display(mIcon, imgURL);
		}

		mTitle.setOnClickListener(mOnClickListener);
		// The center line becomes tappable only when a phone number is given, while the title is
		// always made tappable here.
		if (!TextUtils.isEmpty(centerPhone)){
			mCenter.setOnClickListener(mOnClickListener);
		}
	}

	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			int id = v.getId();
			// Every branch, the filter link included, is skipped while no listener is set.
			if(mEventListener != null)
			{
				if(id == R.id.center)
				{
					mEventListener.onCenterClick(mKey);
				}
				else if(id == R.id.title)
				{
					mEventListener.onTitleClick(mKey);
				}
				else if(id == R.id.buy_filter || id == R.id.buy_filter_title || id == R.id.buy_filter_btn)
				{
					CommonUtils.startOutlink(mContext, mFilterUrl);
				}
			}
		}
	};
	
	public void setEventListener(EventListener listener, int key)
	{
		mEventListener = listener;
		mKey = key;
	}

	/**
	 * Always shows the filter area. A null or empty URL disables the title and leaves any earlier
	 * mFilterUrl in place, while a non-empty URL is stored for the click handler.
	 */
	public void setFilterUrl(String filterUrl) {

		mBuyFilterLayout.setVisibility(VISIBLE);
		if(filterUrl == null || filterUrl.isEmpty() ){

			mBuyFilterTitle.setEnabled(false);
		} else {

			mBuyFilterTitle.setEnabled(true);
			mFilterUrl = filterUrl;

			mBuyFilterBtn.setOnClickListener(mOnClickListener);
			mBuyFilterTitle.setOnClickListener(mOnClickListener);
		}
	}
}
