/*
 * Builds a vertical action bar from the action_bar_a layout, with a back button, a title, an
 * optional text option, an optional image option and a divider, and reports taps to one
 * BackOptionClickListener. Both constructors end in the three-argument init, which inflates the
 * layout, looks up the child views, attaches the shared click listener and then applies the title
 * and option text. The attribute-set constructor first reads those two strings from the styled
 * attributes. Every view field is assigned in init, so the setters work any time after
 * construction.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.FontUtil;

public class ActionBarStyleA extends LinearLayout {
	private BackOptionClickListener mListener;
	private TextView mTitle;
	private TextView mOption;
	private View mDivider;
	private ImageButton mOptionImage;

	public ActionBarStyleA(Context context)
	{
		super(context);
		init(context);
	}
	public ActionBarStyleA(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		String t = null;
		String o = null;
		
		Resources.Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ActionBarStyleA, 0, 0);
		
		try {
			t = a.getString(1);
			o = a.getString(0);
		} finally {
			a.recycle();
		}
		
		init(context, t, o);
	}
	private void init(Context context)
	{
		init(context, null, null);
	}
	private void init(Context context, String title, String option)
	{
		LayoutInflater layout = LayoutInflater.from(context);
		layout.inflate(R.layout.action_bar_a, this);

		mTitle = (TextView)this.findViewById(R.id.title);
		mOption = (TextView)this.findViewById(R.id.option);
		mDivider = this.findViewById(R.id.divider);

		findViewById(R.id.back).setOnClickListener(mOnClickListener);
		mOption.setOnClickListener(mOnClickListener);
		
		mOptionImage = (ImageButton)this.findViewById(R.id.option_image);
		mOptionImage.setOnClickListener(mOnClickListener);
		
		// default.
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNM(mOption);
        setOrientation(VERTICAL);

		setTitle(title);
		setOption(option);
	}
	
	/**
	 * Field initializers run after super() returns and before the rest of the constructor, so this
	 * listener already exists when init attaches it. mListener is read at click time, so clicks
	 * before setEventListener are ignored. The text option and the image option both report
	 * onOptionClick.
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
				} else if (id == R.id.option_image) {
					mListener.onOptionClick();
				}
			}
		}
	};
	public void setTitle(String title)
	{
		if (title != null) {
			mTitle.setText(title);
		}
	}
	public void setTitle(Spanned title) {
		if (title != null) {
			mTitle.setText(title);
		}
	}
	public void setTitle(int resId)
	{
		mTitle.setText(resId);
	}
	public void setOption(String option)
	{
		int visbility = View.GONE;
		// Null or empty text hides the option. The text is still applied, so setOption("") also
		// clears any old text.
		if (option != null && option.length() != 0) {
			visbility = View.VISIBLE;
		}
		mOption.setVisibility(visbility);
		mOption.setText(option);
	}
	public void setOptionVisible(boolean isVisble) {
		mOption.setVisibility(isVisble ? View.VISIBLE:View.GONE);
	}
	
	public void setOptionImage(int res) {
		mOptionImage.setBackgroundResource(res);
		mOptionImage.setVisibility(View.VISIBLE);
	}

	public void setOption(int resId)
	{
		int visbility = View.GONE;
		// Only positive ids count: setOption(0) hides the option but leaves its previous text in
		// place.
		if (resId > 0)
			visbility = View.VISIBLE;

		mOption.setVisibility(visbility);
		if (resId > 0)
			mOption.setText(resId);
	}
	public void setEventListener(BackOptionClickListener listener)
	{
		mListener = listener;
	}
	public void enableDivider(boolean enable)
	{
		mDivider.setVisibility(enable ? View.VISIBLE : View.GONE);
	}
	public boolean getOptionEnable(){
		return mOption.isEnabled();
	}
    public void setEnabledOption(boolean enabled) {
    	mOption.setEnabled(enabled);
    }
}
