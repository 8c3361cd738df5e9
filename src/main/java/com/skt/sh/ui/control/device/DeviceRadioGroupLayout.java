/*
 * Builds a titled radio group of round buttons from an array of names and maps button positions to
 * ids. setBackgroudDrawable creates one button per name, records each id in mIdList in creation
 * order, and places each button on the first or second line by its index. The selection methods
 * then turn a position into an id through mIdList and call check on the group. Buttons must be
 * added before any selection call. Ids come from the names' hashCode, so repeated names give
 * repeated ids, and each further setBackgroudDrawable call appends more ids to mIdList.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.ui.model.RadioButtonLoadingDrawable;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class DeviceRadioGroupLayout extends LinearLayout {
	private TextView mTitle;
	private SmartHomeRadioGroup mRadioGroup;
	private Context mContext;
	/**
	 * Button ids in the order the buttons were added, so a list index equals a button's position.
	 */
	private ArrayList<Integer> mIdList;

	public DeviceRadioGroupLayout(Context context) {
		super(context);
		init(context);
	}

	public DeviceRadioGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		mContext = context;
		View v = LayoutInflater.from(mContext).inflate(R.layout.device_main_list_radio_group_row, this);
		
		mTitle = (TextView) v.findViewById(R.id.title);
		mRadioGroup = (SmartHomeRadioGroup) v.findViewById(R.id.radiogroup);
		mRadioGroup.useDivisionWidth(false);
		FontUtil.setFontNM(mTitle);
		
		mIdList = new ArrayList<Integer>();
	}

	public void clearCheck() {
		mRadioGroup.clearCheck();
	}
	
	/**
	 * Finds the checked button by its id and returns that view's position among the group's
	 * children, as reported by the group's indexOfChild.
	 */
	public int getSelectedIndex(){
		int id = mRadioGroup.getCheckedRadioButtonId();
		View v = mRadioGroup.findViewById(id);
		return mRadioGroup.indexOfChild(v);
	}
	
	public void goIntoAdvancedState(boolean enable){
		mRadioGroup.goIntoAdvancedState(enable);
	}

	@Override
	public int indexOfChild(View child) {
		return mRadioGroup.indexOfChild(child);
	}
	
	public void resetState(){
		mRadioGroup.resetState();
	}

	public void setBackgroudDrawable(String radioNames[]) {
		// The default places three buttons on the first line.
		setBackgroudDrawable(radioNames, 3);
	}

	public void setBackgroudDrawable(String radioNames[], int line) {
		int WIDTH_DIP = 65 ;  
		int HEIGHT_DIP = 65 ;   
		float density = getResources().getDisplayMetrics().density;
		int radioWidth = (int) (WIDTH_DIP* density);
		int radioHeight= (int) (HEIGHT_DIP* density);
		
		for(int i=0;i<radioNames.length;i++){
			LayoutParams params = new LayoutParams(radioWidth,radioHeight);
			SmartHomeRadioButton radio = new SmartHomeRadioButton(mContext);
			Resources res = getResources();
			int backgroundDrawble = R.drawable.on_bg;
			int offBackgrounddrable = R.drawable.off_bg;
			
			int selectedBackground = R.drawable.select_bg;
			int failBackground = R.drawable.fail_radio;
			
			// Five 80 ms frames each overlay a loading image on the selected background, and
			// setOneShot(false) makes them loop in a 400 ms cycle.
			AnimationDrawable loadingDrawable = new AnimationDrawable();
			int rDrawbleId;
			int offBackgroundPressedDrawble;
			int backgroundPressedDrawble;
			int backgroundDimmedDrawble;
			int offBackgroundDimmedDrawble;
			int selectedBackgroundPressed;

			backgroundPressedDrawble = R.drawable.on_bg;
			offBackgroundPressedDrawble = R.drawable.off_bg;
			backgroundDimmedDrawble = R.drawable.on_bg_dimmed;
			offBackgroundDimmedDrawble = R.drawable.off_bg_dimmed;
			selectedBackgroundPressed = R.drawable.select_bg;
			
			rDrawbleId = R.drawable.ld_01_white;
			loadingDrawable.addFrame(new RadioButtonLoadingDrawable(res.getDrawable(selectedBackground),res.getDrawable(rDrawbleId)), 80);
			rDrawbleId= R.drawable.ld_02_white;
			loadingDrawable.addFrame(new RadioButtonLoadingDrawable(res.getDrawable(selectedBackground),res.getDrawable(rDrawbleId)), 80);
			rDrawbleId= R.drawable.ld_03_white;
			loadingDrawable.addFrame(new RadioButtonLoadingDrawable(res.getDrawable(selectedBackground),res.getDrawable(rDrawbleId)), 80);
			rDrawbleId= R.drawable.ld_04_white;
			loadingDrawable.addFrame(new RadioButtonLoadingDrawable(res.getDrawable(selectedBackground),res.getDrawable(rDrawbleId)), 80);
			rDrawbleId= R.drawable.ld_05_white;
			loadingDrawable.addFrame(new RadioButtonLoadingDrawable(res.getDrawable(selectedBackground),res.getDrawable(rDrawbleId)), 80);
			loadingDrawable.setOneShot(false);
			
			radio.setRadioButtonDrawable(res.getDrawable(backgroundDrawble),
					res.getDrawable(backgroundPressedDrawble),
					res.getDrawable(offBackgrounddrable),
					res.getDrawable(offBackgroundPressedDrawble),
					res.getDrawable(selectedBackground),
					res.getDrawable(selectedBackgroundPressed),
					res.getDrawable(failBackground),
					loadingDrawable,
					res.getDrawable(backgroundDimmedDrawble),
					res.getDrawable(offBackgroundDimmedDrawble));
			radio.setTextColor(Color.WHITE, 0xccffffff, 0xccffffff, 0xccffffff);
			radio.setText(radioNames[i%radioNames.length], 13, FontUtil.getFontNR());
			// The id is the name's hashCode, which setSelected later looks up through mIdList.
			radio.setId(radioNames[i%radioNames.length].hashCode());
			// For two-line names, the length of the first line picks the left text padding: 1
			// character gives dp_21, 2 give dp_14 and 3 give dp_7. Longer first lines get no
			// padding from this code.
			if(radioNames[i].contains("\n")){
				String[] radioName = radioNames[i].split("\n");
				if(radioName[0].length()==1){
					radio.setTextPadding(getResources().getDimensionPixelSize(R.dimen.dp_21),0);
				}
				else if(radioName[0].length()==2){
					radio.setTextPadding(getResources().getDimensionPixelSize(R.dimen.dp_14),0);
				}
				else if(radioName[0].length()==3){
					radio.setTextPadding(getResources().getDimensionPixelSize(R.dimen.dp_7),0);
				}
			}
			
			mIdList.add(radio.getId());
			mRadioGroup.addViewToLine(radio, i>line-1?1:0, params);
			
		}
		
	}
	
	/**
	 * index is a child position in the group, and both enabled and clickable are set to the same
	 * value.
	 */
	public void setClickable(int index, boolean clickable) {
		SmartHomeRadioButton regBtn = (SmartHomeRadioButton) mRadioGroup.getChildAt(index);
		regBtn.setEnabled(clickable);
		regBtn.setClickable(clickable);
	}

	/**
	 * Only the title and the group are toggled; super.setEnabled is not called, so this layout's
	 * own enabled flag stays as it was.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		mTitle.setEnabled(enabled);
		mRadioGroup.setEnabled(enabled);
	}
	
	/**
	 * Resets the group and then checks the button at selectedPosition through mIdList. A negative
	 * position is passed to check unchanged.
	 */
	public void setEnabled(boolean enabled, int selectedPosition){
		mRadioGroup.resetState();
		if(selectedPosition>=0)
			mRadioGroup.check(mIdList.get(selectedPosition));
		else
			mRadioGroup.check(selectedPosition);
		mRadioGroup.setEnabled(enabled);
		mTitle.setEnabled(enabled);
	}
	
	public void setOnCheckedChangeListener(SmartHomeRadioGroup.OnCheckedChangeListener listener) {
		mRadioGroup.setOnCheckedChangeListener(listener);
	}
	
	public void setOnStateChangeListener(SmartHomeRadioGroup.OnRadioGroupStateChangeListener listener){
		mRadioGroup.setOnRadioGroupStateChangeListener(listener);
	}
	
	public void setSelected(int index){
		mRadioGroup.resetState();
		mRadioGroup.check(mIdList.get(index));
	}
	
	/**
	 * index is 1-based, so "2" checks the second button. Non-numeric text, or a position past the
	 * end of mIdList, throws inside the try and is only printed. "0" and negative values do
	 * nothing, and do not reset the state.
	 */
	public void setSelected(String index){
		try{
			int position = Integer.valueOf(index)-1;
			if(position>=0){
				mRadioGroup.resetState();
				mRadioGroup.check(mIdList.get(Integer.valueOf(index)-1));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * A null or empty title leaves the current title in place.
	 */
	public void setTitle(String title) {
		if(TextUtils.isEmpty(title))
			return;
		mTitle.setText(title);
	}
	
	public void useDivisionWidth(boolean enable){
		mRadioGroup.useDivisionWidth(enable);
	}
}
