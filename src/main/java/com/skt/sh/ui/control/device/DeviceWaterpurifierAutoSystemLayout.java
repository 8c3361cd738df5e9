/*
 * A status panel with two modes that setValues switches between: a reservation row with a start
 * button showing hours remaining, or a progress row with a read-only seek bar showing a percentage
 * and minutes remaining. init inflates the layout, caches the child views and wires this object as
 * both click and seek-bar listener. Start-button clicks go to the AutoSystemReservationInterface
 * registered with setEventListener. setEnabled greys out the text views and the button together.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

/**
 * Only onStart of the listener interface is ever called from this class.
 */
public class DeviceWaterpurifierAutoSystemLayout extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{

	private Context mContext = null;
	
	private TextView mTitle;
	
	private SeekBar mSeekBar;
	
	private LinearLayout mReservationLayout1;
	private LinearLayout mReservationLayout2;
	private Button mStartBtn;
	private AutoSystemReservationInterface mListener;
	
	private TextView mSeekBarTitle;
	private TextView mSeekBarValue;
	
	private TextView mTimeState;
	private TextView mTimeValue;
	private TextView mWarning;
	
	public DeviceWaterpurifierAutoSystemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public DeviceWaterpurifierAutoSystemLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	/**
	 * Must run before any other method, since every other member reads the views cached here.
	 */
	private void init(){
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		layoutInflater.inflate(R.layout.device_waterpurifier_autosystem_layout, this);
		
		mTitle = (TextView)findViewById(R.id.title);
		
		mSeekBar = (SeekBar)findViewById(R.id.seek_bar);
		mReservationLayout1 = (LinearLayout)findViewById(R.id.reservation_time1);
		mReservationLayout2 = (LinearLayout)findViewById(R.id.reservation_time2);
		mSeekBarTitle = (TextView)findViewById(R.id.seek_bar_title);
		mSeekBarValue = (TextView)findViewById(R.id.seek_bar_value);
		
		mSeekBar.setOnSeekBarChangeListener(this);
		// The seek bar is only a display and is never re-enabled in this class; its position is
		// changed only through setProgressValue.
		mSeekBar.setEnabled(false);
		
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNR(mSeekBarTitle);
		FontUtil.setFontNM(mSeekBarValue);
		
		mTimeState = (TextView)findViewById(R.id.time_state);
		mTimeValue = (TextView)findViewById(R.id.time_value);
		mWarning = (TextView)findViewById(R.id.warning);
		FontUtil.setFontNM(mTimeState);
		FontUtil.setFontNR(mTimeValue);
		FontUtil.setFontNR(mWarning);
		
		mStartBtn = (Button)findViewById(R.id.startBtn);
		mStartBtn.setOnClickListener(this);
		FontUtil.setFontNR(mStartBtn);
	}
	
	/**
	 * Values of 10 or less switch the text colour, track and thumb to warning resources: 10 gives
	 * the red style and 11 the normal one.
	 */
	private void setProgressValue(SeekBar seekBar, TextView textView, int value){
		textView.setText(String.format(getResources().getString(R.string.percent), value));
		textView.setTextColor(getResources().getColor(value>10?R.color.color_999999:R.color.color_ff3e3e));
		// setProgress fires onProgressChanged, which rewrites the same percent text set just
		// above.
		seekBar.setProgress(value);
		seekBar.setProgressDrawable(getResources().getDrawable(value>10?R.drawable.seek_bar_backgorund:R.drawable.seek_bar_warning_backgorund));
		seekBar.setThumb(getResources().getDrawable(value>10?R.drawable.seek_bar_thumb:R.drawable.seek_bar_warning_thumb));
	}
	
	public int getValues(){
		return mSeekBar.getProgress();
	}
 
	@Override
	public void onClick(View v) {
		if(this.mListener == null)
			return;
		switch(v.getId()){
		case R.id.startBtn:
			mListener.onStart();
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch(seekBar.getId()){
		case R.id.seek_bar:
			mSeekBarValue.setText(String.format(mContext.getResources().getString(R.string.percent), progress));
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
	
	public void setEventListener(AutoSystemReservationInterface eventInterface) {
		mListener = eventInterface;
	}
	
	public void setBtnEnabled(boolean isEnable) {
		mStartBtn.setEnabled(isEnable);
	}
	
	@Override
	public void setEnabled(boolean enable) {
		mTitle.setEnabled(enable);
		mTimeState.setEnabled(enable);
		mTimeValue.setEnabled(enable);
		mSeekBarTitle.setEnabled(enable);
		mSeekBarValue.setEnabled(enable);
		mWarning.setEnabled(enable);
		mStartBtn.setEnabled(enable);
		super.setEnabled(enable);
	}
	
	/**
	 * time must not be null, because equalsIgnoreCase is called on it; an empty string is shown as
	 * "0". When isRemainTime is false, the progress row is shown, the start button is disabled and
	 * time is shown as minutes. When it is true, the reservation row is shown, the button is
	 * enabled and time is shown as hours.
	 */
	public void setValues(String time, int value, boolean isRemainTime) {
		if(!isRemainTime){
			mReservationLayout1.setVisibility(View.GONE);
			mReservationLayout2.setVisibility(View.VISIBLE);
			mStartBtn.setEnabled(false);
			setProgressValue(mSeekBar, mSeekBarValue, value);
			mSeekBarTitle.setText((time.equalsIgnoreCase("")?"0":time) + "분 남았습니다.");
		} else {
			mReservationLayout1.setVisibility(View.VISIBLE);
			mReservationLayout2.setVisibility(View.GONE);
			mStartBtn.setEnabled(true);
			mTimeValue.setText((time.equalsIgnoreCase("")?"0":time) + "시간 남음");
		}
	}
	
	/**
	 * Same switching as the three-argument overload, but it leaves the seek bar and its percent
	 * label as they were.
	 */
	public void setValues(String time, boolean isStop) {
		if(!isStop){
			mReservationLayout1.setVisibility(View.GONE);
			mReservationLayout2.setVisibility(View.VISIBLE);
			mStartBtn.setEnabled(false);
			mSeekBarTitle.setText((time.equalsIgnoreCase("")?"0":time) + "분 남았습니다.");
		} else {
			mReservationLayout1.setVisibility(View.VISIBLE);
			mReservationLayout2.setVisibility(View.GONE);
			mStartBtn.setEnabled(true);
			mTimeValue.setText((time.equalsIgnoreCase("")?"0":time) + "시간 남음");
		}
	}
	

	public interface AutoSystemReservationInterface {
		public void onStart();
		public void onModify(int waterValue, int startAfterValue, int remindExchagneFilterValue);
		public void onSet();
		public void onRelease();
	}

}
