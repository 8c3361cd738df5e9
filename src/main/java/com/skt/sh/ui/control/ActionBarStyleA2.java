/*
 * Builds a vertical action bar from the action_bar_a2 layout, with a back button, a title, two
 * text options and a divider, and forwards taps to one OptionClickListener. The attribute-set
 * constructor reads the title and both option texts from styled attributes. Both constructors
 * reach the four-argument init, which inflates the layout, binds the child views, registers this
 * view as their click listener and applies the texts. Because the class is its own click handler,
 * it dispatches on the tapped view's id.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.OptionClickListener;
import com.skt.sh.util.FontUtil;

public class ActionBarStyleA2 extends LinearLayout implements View.OnClickListener {
	TextView mOption1;
	TextView mOption2;
	TextView mTitle;
	ImageView mDivider;
	OptionClickListener mListener;
	
	public ActionBarStyleA2(Context context)
	{
		super(context);
		init(context);
	}
	public ActionBarStyleA2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		String t = null;
		String o1 = null;
		String o2 = null;
		
		Resources.Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ActionBarStyleA2, 0, 0);
		
		try {
			t = a.getString(2);
			o1 = a.getString(0);
			o2 = a.getString(1);
		} finally {
			a.recycle();
		}
		
		init(context, t, o1, o2);
	}
	private void init(Context context)
	{
		init(context, null, null, null);
	}
	private void init(Context context, String title, String option1, String option2)
	{
		LayoutInflater layout = LayoutInflater.from(context);
		View v = layout.inflate(R.layout.action_bar_a2, this);

		mTitle = (TextView)v.findViewById(R.id.title);
		mOption1 = (TextView)v.findViewById(R.id.option1);
		mOption2 = (TextView)v.findViewById(R.id.option2);
		mDivider = (ImageView)v.findViewById(R.id.divider);
		
		findViewById(R.id.back).setOnClickListener(this);
		mOption1.setOnClickListener(this);
		mOption2.setOnClickListener(this);
		
		// default.
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNM(mOption1);
		FontUtil.setFontNM(mOption2);
		
        setOrientation(VERTICAL);

		setTitle(title);
		setOption(option1, option2);
	}
	@Override
	public void onClick(View v) {
		// The listener is read on each tap, so taps before setEventListener, or after it is given
		// null, do nothing.
		if (mListener == null)
			return;
		
		int id = v.getId();
		switch (id)
		{
		case R.id.back:
            mListener.onBack();
			break;

		case R.id.option2:
			mListener.onOption2Click();
			break;

		case R.id.option1:
            mListener.onOption1Click();
			break;
		}
	}
	
	public void setTitle(String title)
	{
		mTitle.setText(title);
	}
	/**
	 * Both options are made visible even when their text is null, so setOption("Edit", null) still
	 * shows an empty second option. Because this resets visibility, any setOption1Visible or
	 * setOption2Visible call must come after it.
	 */
	public void setOption(String option1, String option2)
	{
		mOption1.setText(option1);
		mOption2.setText(option2);
		mOption1.setVisibility(View.VISIBLE);
		mOption2.setVisibility(View.VISIBLE);
	}
    public void setOption1Visible(boolean isVisble) {
    	mOption1.setVisibility(isVisble ? View.VISIBLE:View.GONE);
    }
    public void setOption2Visible(boolean isVisble) {
        mOption2.setVisibility(isVisble ? View.VISIBLE:View.GONE);
    }
	public void setEventListener(OptionClickListener listener)
	{
		mListener = listener;
	}
	public void setDividerVisible(boolean visible)
	{
		mDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
    public void setOption2Enabled(boolean enabled) {
        mOption2.setEnabled(enabled);
    }
    public void setOption1Enabled(boolean enabled) {
        mOption1.setEnabled(enabled);
    }
}
