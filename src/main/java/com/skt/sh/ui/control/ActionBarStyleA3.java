/*
 * Builds a vertical action bar from the action_bar_a3 layout, with a title, two text options and a
 * divider, and forwards option taps to one OptionClickListener. No back button is wired here, so
 * onBack is never called from this class. The attribute-set constructor reads the title and both
 * option texts from styled attributes. Both constructors reach the four-argument init, which
 * inflates the layout, binds the views, registers this view as the options' click listener and
 * applies the texts.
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

public class ActionBarStyleA3 extends LinearLayout implements View.OnClickListener {
	TextView mOption1;
	TextView mOption2;
	TextView mTitle;
	ImageView mDivider;
	OptionClickListener mListener;
	
	public ActionBarStyleA3(Context context)
	{
		super(context);
		init(context);
	}
	public ActionBarStyleA3(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		String t = null;
		String o1 = null;
		String o2 = null;
		
		Resources.Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ActionBarStyleA3, 0, 0);
		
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
		View v = layout.inflate(R.layout.action_bar_a3, this);

		mTitle = (TextView)v.findViewById(R.id.title);
		mOption1 = (TextView)v.findViewById(R.id.option1);
		mOption2 = (TextView)v.findViewById(R.id.option2);
		mDivider = (ImageView)v.findViewById(R.id.divider);
		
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
		// Taps are dropped while no listener is set. The listener is read at tap time, so it can
		// be set after construction.
		if (mListener == null)
			return;
		
		int id = v.getId();
		switch (id)
		{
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
	 * Both options are reset to visible whatever their text, so null text shows an empty option;
	 * visibility calls must follow this to take effect.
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
    /**
     * A disabled option stays visible but, as a disabled view, does not deliver taps to onClick.
     */
    public void setOption2enable(boolean enable) {
        mOption2.setEnabled(enable);
    }
    public void setOption1enable(boolean enable) {
        mOption1.setEnabled(enable);
    }
}
