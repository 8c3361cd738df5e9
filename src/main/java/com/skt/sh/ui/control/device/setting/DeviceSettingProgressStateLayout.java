/*
 * Builds a device-setting row from a fixed layout: a title, a subtitle, two switch icons, a value
 * with a unit image, and a line seek bar with minus and plus buttons. The minus and plus buttons
 * move the seek bar by a set step and raise a flag that getButtonClickFlag returns once and then
 * clears. Callers set text, range and listeners through setters that pass straight to the child
 * views. Both constructors call init, which binds every field, so the setters work only after
 * construction. Enabling or disabling the row switches the controls and shows or hides the value
 * and unit together.
 */
package com.skt.sh.ui.control.device.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeLineSeekBar;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeSeekBar;
import com.skt.sh.R;
import com.skt.sh.ui.model.SwitchButtonFunctionOnOffDrawable;
import com.skt.sh.util.FontUtil;

public class DeviceSettingProgressStateLayout extends LinearLayout {
	
	/**
	 * Set by every click that goes through mOnClickListener. Only init and getButtonClickFlag
	 * clear it. Moving the seek bar any other way leaves it unchanged.
	 */
	private boolean mIsButtonClick;
	/**
	 * Amount added or removed per plus or minus click. It defaults to 1 and setIncreaseValue
	 * changes it. With progress 10 and step 5, plus asks for 15. Any clamping to the range is left
	 * to SmartHomeLineSeekBar.
	 */
	private int mIncreaseValue = 1;
	
	private Context mContext;
	
	private TextView mTitle;
	private TextView mSubTitle;
	private TextView mMinusText;
	private TextView mPlusText;
	private TextView mValue;
	private SmartHomeButton mIcon;
	private SmartHomeButton mSubIcon;
	
	private ImageView mDegree;
	private Button mMinus;
	private Button mPlus;
	
	private SmartHomeLineSeekBar mSeekBar;
	
	/**
	 * Shared by the minus and plus buttons. Progress is read again on each click, so clicks add
	 * up: three plus clicks from 0 with step 1 ask for 3. Button moves pass true as the second
	 * argument, while setProgress(int) passes false.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick( View view ) {
			int id = view.getId();
			
			mIsButtonClick = true;
			
			if( id == R.id.plus ) {
				int progress = mSeekBar.getProgress();
				
				mSeekBar.setProgress( progress + mIncreaseValue, true );
			} else if( id == R.id.minus ) {
				int progress = mSeekBar.getProgress();
				
				mSeekBar.setProgress( progress - mIncreaseValue, true );
			}
		}
	};
	
	public DeviceSettingProgressStateLayout( Context context ) {
		super( context );
		init( context );
	}
	
    public DeviceSettingProgressStateLayout( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init( context );
    }
	/**
	 * Builds a new set of nine drawables on each call: three switch backgrounds, four state
	 * images, a handle and a pressed handle. Because of this, the two icons never share Drawable
	 * objects, and setChecked can swap in a fresh set.
	 */
	private SwitchButtonFunctionOnOffDrawable createSwitchControlButtonFunctionOnOffDrawable() {
		Resources resources = getResources();

		Drawable on = resources.getDrawable( R.drawable.switch_toggle02_on_bg );
		Drawable off = resources.getDrawable( R.drawable.switch_toggle02_off_bg );
		Drawable disable = resources.getDrawable( R.drawable.switch_toggle02_dim_bg );

		Drawable onImage = resources.getDrawable( R.drawable.switch_controll02_on_bg );
		Drawable offImage = resources.getDrawable( R.drawable.switch_controll02_off_bg );
		Drawable loadingImage = resources.getDrawable( R.drawable.switch_controll02_loading );
		Drawable disableImage = resources.getDrawable( R.drawable.switch_controll02_dim_bg );
		Drawable handle = resources.getDrawable( R.drawable.switch_controll02 );
		Drawable handlePress = resources.getDrawable( R.drawable.switch_controll02_dim );

		return new SwitchButtonFunctionOnOffDrawable( on, off, disable, onImage, offImage, loadingImage, disableImage, handle, handlePress );
	}
	

	/**
	 * Inflating with this view as parent attaches the layout to it, so findViewById on the
	 * returned view finds the children. Both icons start unchecked.
	 */
	private void init(Context context) {
		mContext = context;
		
		View view = LayoutInflater.from(mContext).inflate( R.layout.device_setting_progress_state, this );
		
		mTitle = (TextView)view.findViewById( R.id.title );
		mSubTitle = (TextView)view.findViewById( R.id.sub_title );
		
		mValue = (TextView)view.findViewById( R.id.value );
		mDegree = (ImageView)view.findViewById( R.id.degree );
		
		mIcon = (SmartHomeButton)view.findViewById( R.id.icon );
		mSubIcon = (SmartHomeButton)view.findViewById( R.id.sub_icon );
		
		mMinusText = (TextView)view.findViewById( R.id.minus_text );
		mPlusText = (TextView)view.findViewById( R.id.plus_text );
		
		mSeekBar = (SmartHomeLineSeekBar)view.findViewById( R.id.seekbar );
		
		mIcon.setBackgroundDrawable( createSwitchControlButtonFunctionOnOffDrawable() );
		mIcon.setChecked( false );
		
		mSubIcon.setBackgroundDrawable( createSwitchControlButtonFunctionOnOffDrawable() );
		mSubIcon.setChecked( false );
		
		// Default range is 0 to 30 until setMax changes it.
		mSeekBar.setMax( 30 );
		
		mMinus = (Button)view.findViewById( R.id.minus );
		mPlus = (Button)view.findViewById( R.id.plus );
		
		mMinus.setOnClickListener( mOnClickListener );
		mPlus.setOnClickListener( mOnClickListener );
		
		FontUtil.setFontNM( mTitle );
		FontUtil.setFontNM( mSubTitle );
		
		FontUtil.setFontRL( mValue );
		FontUtil.setFontNR( mMinusText );
		FontUtil.setFontNR( mPlusText );
		mIsButtonClick = false;
	}

	/**
	 * Disabling hides the value and unit image with GONE, which also removes their space. Enabling
	 * makes both visible again, even if setValue or setValueVisible had hidden them.
	 */
	@Override
	public void setEnabled( boolean enabled ) {
		mTitle.setEnabled( enabled );
		mSubTitle.setEnabled( enabled );
		mValue.setVisibility(enabled?View.VISIBLE:View.GONE);
		mDegree.setVisibility(enabled?View.VISIBLE:View.GONE);
		mIcon.setEnabled( enabled );
		mSubIcon.setEnabled( enabled );
		mMinusText.setEnabled( enabled );
		mPlusText.setEnabled( enabled );
		mSeekBar.setEnabled( enabled );
		mMinus.setEnabled( enabled );
		mPlus.setEnabled( enabled );
		super.setEnabled( enabled );
	}
	
	/**
	 * Read and clear: the first call after a click returns true, and later calls return false
	 * until the next click.
	 */
	public boolean getButtonClickFlag() {
		boolean isButtonClick = mIsButtonClick;
		mIsButtonClick = false;
		return isButtonClick;
	}
	
	public boolean isChecked() {
		return mIcon.isChecked();
	}
	
	public boolean isSubChecked() {
		return mSubIcon.isChecked();
	}
	
	/**
	 * Does nothing while the main icon is disabled, so a state asked for then is lost. Otherwise
	 * it replaces the background and resets the button before it applies the new state.
	 */
	public void setChecked( boolean isChecked ) {
		if( mIcon.isEnabled() == false ) {
			return;
		}
		mIcon.setBackgroundDrawable( createSwitchControlButtonFunctionOnOffDrawable() );
		mIcon.resetState();
		mIcon.setChecked( isChecked );
	}
	
	/**
	 * Same rule as setChecked, but for the sub icon.
	 */
	public void setSubChecked( boolean isChecked ) {
		if( mSubIcon.isEnabled() == false ) {
			return;
		}
		mSubIcon.setBackgroundDrawable( createSwitchControlButtonFunctionOnOffDrawable() );
		mSubIcon.resetState();
		mSubIcon.setChecked( isChecked );
	}
	
	public void goIntoAdvancedSeekBarState( boolean isLoading ) {
		mSeekBar.goIntoAdvancedState( isLoading );
	}
	
	public void goIntoAdvancedOnOffState( boolean isLoading ) {
		mIcon.goIntoAdvancedState( isLoading );
	}
	
	public void goIntoAdvancedSubOnOffState( boolean isLoading ) {
		mSubIcon.goIntoAdvancedState( isLoading );
	}

	public void setTitle( String title ) {
		mTitle.setText( title );
	}

	public void setSubTitle( String subTitle ) {
		mSubTitle.setText( subTitle );
	}

	/**
	 * The unit image shows only when the text is non-empty and the value view is VISIBLE at that
	 * moment. Otherwise it becomes INVISIBLE and keeps its space. For example, "23" with the value
	 * shown makes the unit visible, while "" hides it. Call setValueVisible first, because this
	 * reads the value's current visibility.
	 */
	public void setValue( String text ) {
		mValue.setText( text );
		boolean isVisibleDegree = mValue.getVisibility() == View.VISIBLE;

		if( TextUtils.isEmpty( text ) ) {
			isVisibleDegree &= false;
		} else {
			isVisibleDegree &= true;
		}

		mDegree.setVisibility( isVisibleDegree ? View.VISIBLE : View.INVISIBLE );
	}

	public void setValueVisible( boolean isVisible ) {
		mValue.setVisibility( isVisible ? View.VISIBLE : View.GONE );
	}

	public void setDegreeVisible( boolean isVisible ) {
		mDegree.setVisibility( isVisible ? View.VISIBLE : View.INVISIBLE );
	}

	public int getProgress() {
		return mSeekBar.getProgress();
	}

	/**
	 * Showing the icon sets the unit image's right margin to zero on its existing params object.
	 * Hiding the icon does not put the margin back.
	 */
	public void setIconVisible( boolean isVisible ) {
		if( isVisible ) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mDegree.getLayoutParams();
			params.rightMargin = 0;
		}
		mIcon.setVisibility( isVisible ? View.VISIBLE : View.GONE );
	}

	public void setProgressText( String minusText, String plusText ) {
		mMinusText.setText( minusText );
		mPlusText.setText( plusText );
	}

	/**
	 * stopTracking goes straight to the seek bar. The one-argument overload passes false.
	 */
	public void setProgress( int progress, boolean stopTracking ) {
		mSeekBar.setProgress( progress, stopTracking );
	}

	public void setProgress( int progress ) {
		mSeekBar.setProgress( progress, false );
	}

	public void setMax( int maxValue ) {
		mSeekBar.setMax( maxValue );
	}
	
	public void setOnOffStateChangeListener( MIPullToRefreshView.OnPullToRefreshStateChangeListener listener ) {
		mIcon.setOnStateChangeListener( listener );
	}

	public void setSubOnOffStateChangeListener( MIPullToRefreshView.OnPullToRefreshStateChangeListener listener ) {
		mSubIcon.setOnStateChangeListener( listener );
	}

	public void setSeekBarStateChangeListener( MIPullToRefreshView.OnPullToRefreshStateChangeListener listener ) {
		mSeekBar.setOnStateChangeListener( listener );
	}
	
	/**
	 * The value is not checked. Zero makes clicks leave progress unchanged while still raising the
	 * click flag, and a negative value swaps the direction of the buttons.
	 */
	public void setIncreaseValue( int value ){
		mIncreaseValue = value;
	}

	public void setOnSeekBarChangeListener( SmartHomeSeekBar.OnSeekBarChangeListener listener ) {
		mSeekBar.setOnSeekBarChangeListener( listener );
	}
	
	/**
	 * Like setEnabled, but it leaves the title and main icon alone and does not change this
	 * layout's own enabled state.
	 */
	public void setSubControlEnabled( boolean isEnable ) {
		mSubTitle.setEnabled( isEnable );
		mSubIcon.setEnabled( isEnable );
		
		mValue.setVisibility(isEnable?View.VISIBLE:View.GONE);
		mDegree.setVisibility(isEnable?View.VISIBLE:View.GONE);
		mMinusText.setEnabled( isEnable );
		mPlusText.setEnabled( isEnable );
		mSeekBar.setEnabled( isEnable );
		mMinus.setEnabled( isEnable );
		mPlus.setEnabled( isEnable );
	}
	
	public void setSubEnabled( boolean isEnable ) {
		mSubTitle.setEnabled( isEnable );
		mSubIcon.setEnabled( isEnable );
	}
	
	/**
	 * Sets the unit image width to 5, 8 or 30 dp for the three known images. Any other id keeps
	 * the current width. The params object is changed in place before the background is set.
	 */
	public void setIonImage( int imageid ) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mDegree.getLayoutParams();
		
		if( imageid == R.drawable.device_card_dgree ) {
			params.width = mContext.getResources().getDimensionPixelSize( R.dimen.dp_5 );
		} else if( imageid == R.drawable.device_card_percent ) {
			params.width = mContext.getResources().getDimensionPixelSize( R.dimen.dp_8 );
		} else if( imageid == R.drawable.device_card_concentration ) {
			params.width = mContext.getResources().getDimensionPixelSize( R.dimen.dp_30 );
		}
		mDegree.setBackgroundResource( imageid );
	}
	
	/**
	 * Looks up both views on every call. They are not cached in fields.
	 */
	public void setSubVisible( boolean isVisible ) {
		findViewById( R.id.sub_layout ).setVisibility( isVisible ? View.VISIBLE : View.GONE );
		findViewById( R.id.sub_line ).setVisibility( isVisible ? View.VISIBLE : View.GONE );
	}
}
