/*
 * Builds a vertical action bar from the action_bar_a_setting layout, with a back button, a title,
 * an image option and a divider, and reports taps to one BackOptionClickListener. It reads its
 * title from the ActionBarStyleA attribute set, at the same index that bar uses for its title.
 * Both constructors end in init, which inflates the layout, binds the views, attaches the shared
 * click listener and applies the title.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.FontUtil;

public class ActionBarStyleAInfo extends LinearLayout {
	private BackOptionClickListener mListener;
	private TextView mTitle;
	private ImageView mOption;
	private View mDivider;
	
	public ActionBarStyleAInfo(Context context)
	{
		super(context);
		init(context);
	}
	public ActionBarStyleAInfo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		String t = null;
		
		Resources.Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ActionBarStyleA, 0, 0);
		
		try {
			t = a.getString(1);
		} finally {
			a.recycle();
		}
		
		init(context, t);
	}
	private void init(Context context)
	{
		init(context, null);
	}
	private void init(Context context, String title)
	{
		LayoutInflater layout = LayoutInflater.from(context);
		layout.inflate(R.layout.action_bar_a_setting, this);

		mTitle = (TextView)this.findViewById(R.id.title);
		mOption = (ImageView)this.findViewById(R.id.option);
		mDivider = this.findViewById(R.id.divider);

		findViewById(R.id.back).setOnClickListener(mOnClickListener);
		mOption.setOnClickListener(mOnClickListener);
		
		// default.
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNM(mOption);
        setOrientation(VERTICAL);

		setTitle(title);
	}
	
	/**
	 * A field initializer runs after super() and before the constructor body, so this listener
	 * exists when init registers it. Taps are ignored until setEventListener supplies a listener.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			if (mListener != null) {
				if (id == R.id.back) {
					mListener.onBack();
				} else if (id == R.id.option) {
					mListener.onOptionClick();
				}
			}
		}
	};
	public void setTitle(String title)
	{
		if (title != null)
			mTitle.setText(title);
	}
	public void setOption(int resId)
	{
		// The image is set as the view's background, the same as in setImage.
		mOption.setBackgroundResource(resId);
	}
	public void setVisibleOption(boolean isVisble) {
		mOption.setVisibility(isVisble ? View.VISIBLE:View.GONE);
	}
	public void setTitle(int resId)
	{
		mTitle.setText(resId);
	}
	public void setImage(int resId)
	{
		mOption.setBackgroundResource(resId);
	}
	
	public void setEventListener(BackOptionClickListener listener)
	{
		mListener = listener;
	}
	public void setImageSize(int width, int height){
		// New params replace the old ones, so any margins or weight from the layout are dropped.
		// Width and height are pixels or the MATCH_PARENT/WRAP_CONTENT constants.
		LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER_VERTICAL;
		mOption.setLayoutParams(params);
	}
	public void enableDivider(boolean enable)
	{
		mDivider.setVisibility(enable ? View.VISIBLE : View.GONE);
	}
}
