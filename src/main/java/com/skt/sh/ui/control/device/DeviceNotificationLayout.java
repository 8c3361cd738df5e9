/*
 * Renders one notification row: it fills a date, a name and an unread marker, and picks a profile
 * image from either a URL or a numeric member number. A click on the title reports the key stored
 * by setEventListener to the registered listener. Call setEventListener with the row's key before
 * clicks matter, and call setDatas before the title reacts at all.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ImageLoader;

public class DeviceNotificationLayout extends LinearLayout {
	private TextView mTitle;
	private TextView mTime;
	private TextView mState;
	private ImageView mIcon;
	private ImageView mNewIcon;
	
	public enum State {
		None,
		Already,
		Error
	}
	
	public interface EventListener {
		public void onTitleClick(int index);
	}

	private EventListener mEventListener;
	private int mKey=0;
	
	/**
	 * Whatever the clicked view's id, the switch leaves the outcome unchanged: when a listener is
	 * set, it always receives mKey.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title:
				break;
			default:
				break;
			}
			if(mEventListener!=null){
				mEventListener.onTitleClick(mKey);
			}
		}
	};
	
	public DeviceNotificationLayout(Context context) {
		super(context);
		init(context);
	}

	public DeviceNotificationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.device_main_list_notification, this);
		mTitle = (TextView) findViewById(R.id.title);
		mNewIcon = (ImageView) findViewById(R.id.new_icon);
		mTime = (TextView) findViewById(R.id.time);
		mState = (TextView) findViewById(R.id.state);
		mIcon = (ImageView) findViewById(R.id.icon);
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNR(mTime);
		FontUtil.setFontNR(mState);
	}
	
	public void setDatas(String date, String name, State state, String actor,boolean newMsg){
		mTime.setText(date);
		// The name argument goes into the state view; the title text is not set by this method.
		mState.setText(name);
		if(newMsg)
			mNewIcon.setVisibility(View.VISIBLE);
		else
			mNewIcon.setVisibility(View.GONE);
		
		String url = actor;
		// -999 is used both as the error drawable for URL images and as the fallback when the
		// actor cannot be turned into a member drawable.
		int drawableId = -999;
		if(TextUtils.isEmpty(url)){
			mIcon.setVisibility(View.GONE);
		}
		else if(url.contains("http")){
			mIcon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().roundDisplayError(mIcon, url, drawableId);
		}
		else{
			try{
				Integer memberNo = Integer.valueOf(actor);
				drawableId = CommonUtils.getMemberProfileDefaultDrawableId(memberNo);
			}catch(Exception e){
				drawableId = -999;
			}
			ImageLoader.getInstance().roundDisplayError(mIcon, drawableId, drawableId);
		}
		
		// Title clicks reach the listener only after setDatas has run at least once.
		mTitle.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * The key is stored as given and handed back unchanged in onTitleClick.
	 */
	public void setEventListener(EventListener listener, int key){
		mEventListener = listener;
		mKey = key;
	}
}
