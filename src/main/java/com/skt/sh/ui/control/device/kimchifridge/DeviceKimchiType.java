/*
 * A compound row view that inflates a layout holding a "using" box and an "unusing" box, fills its
 * food-type, remaining-time and location labels, and lets callers show one box at a time. Each
 * constructor stores the context, and the XML one also reads the location attribute, before
 * initialize inflates and binds the views, so the setters work only after construction.
 */
package com.skt.sh.ui.control.device.kimchifridge;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class DeviceKimchiType extends LinearLayout {
	//class variables
	private Context mCtx = null;

	//xml items
	private TextView mFoodType = null;
	private TextView mRemainTime = null;
	private LinearLayout mLayout;
	private LinearLayout mUsingBox = null;
	private LinearLayout mUnusingBox = null;

	private TextView mUsingFoodLocation = null;
	private TextView mUnusingFoodLocation = null;
	private String mLocation = null;

	//constructor
	public DeviceKimchiType(Context context) {
		super(context);
		mCtx = context;
		// No attributes are available here, so mLocation stays null when initialize applies it to
		// the location labels.
		initialize();
	}

	public DeviceKimchiType(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray myTypedArray = context.getTheme().obtainStyledAttributes(
														attrs,
														R.styleable.KimchiRoomLocationTextView,
														0, 0);
		try {
			// first attribute of the styleable: the room location text
			mLocation = myTypedArray.getString(0);
		} finally {
			myTypedArray.recycle();
		}
	
		// Context and location must both be set before initialize, which inflates with mCtx and
		// shows mLocation.
		mCtx = context;
		initialize();
	}

	private void initialize() {
		LinearLayout.inflate(mCtx, R.layout.device_kimchi_type, this);

		//init each views
		mLayout = findViewById(R.id.layout);
		mUsingBox = findViewById(R.id.using_box);
		mUnusingBox = findViewById(R.id.unusing_box);
		mFoodType = findViewById(R.id.food_type);
		mRemainTime = findViewById(R.id.remain_time);
		mUsingFoodLocation = findViewById(R.id.using_food_location);
		mUnusingFoodLocation = findViewById(R.id.unusing_food_location);

		setText(mLocation);
		FontUtil.setFontNM(mLayout );
	}

	public void setBoxInfo(String foodTypeText, String remainTimeText) {
		mFoodType.setText(foodTypeText);
		mRemainTime.setText(remainTimeText);
	}

	/**
	 * Writes the same text into both boxes' location labels so it stays current whichever box is
	 * shown.
	 */
	public void setText(String text){
		mUsingFoodLocation.setText(text);
		mUnusingFoodLocation.setText(text);
	}

	public void setVisibilityBox(boolean showUsingBox) {
		// GONE on the hidden box removes it from the layout rather than only making it invisible.
		if(showUsingBox) {
			mUsingBox.setVisibility(View.VISIBLE);
			mUnusingBox.setVisibility(View.GONE);
		} else {
			mUsingBox.setVisibility(View.GONE);
			mUnusingBox.setVisibility(View.VISIBLE);
		}
	}
}
