/*
 * Shows one alarm row, a title and an icon, inflated into this LinearLayout. Tapping the icon
 * sends the key given to setEventListener to the registered EventListener. Disabling the view also
 * hides it (GONE), and enabling it shows it again.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class DeviceAlarmLayout extends LinearLayout{
	private TextView mTitle;
	private ImageView mIcon;
	private EventListener mEventListener;
	private int mKey;
	/**
	 * Shared click handler. It ignores taps while no listener is set and passes mKey, not a view
	 * position, so callers must supply the key through setEventListener.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(mEventListener != null)
				mEventListener.onClick(mKey);
		}
	};
	
	public DeviceAlarmLayout(Context context) {
		super(context);
		init(context);
	}
	
	public DeviceAlarmLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.device_main_list_alarm_row, this);
		mTitle = (TextView) v.findViewById(R.id.title);
		mIcon = (ImageView) v.findViewById(R.id.icon);
		FontUtil.setFontNR(mTitle);
	}
	
	/**
	 * The icon's click handler is attached only here, so taps do nothing until setDatas has been
	 * called at least once.
	 */
	public void setDatas(String title) {
		mTitle.setText(title);
		mIcon.setOnClickListener(mOnClickListener);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setVisibility(enabled ?  View.VISIBLE : View.GONE);
	}
	
	public void setEventListener(EventListener listener, int tag) {
		mEventListener = listener;
		mKey = tag;
	}
	
	public interface EventListener {
		void onClick(int position);
	}
}
