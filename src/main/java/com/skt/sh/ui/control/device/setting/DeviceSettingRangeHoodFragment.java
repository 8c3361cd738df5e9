/*
 * Shows a range hood's wind-strength radio row. onCreateView reads the device data and list index
 * from the fragment arguments, builds the row from a string array with two buttons on the first
 * line, and selects the button that matches the current airflow code. When a button reaches state
 * 8, the row is put into loading, the matching code is written into the shared DeviceData, and
 * SetIndexListener is given the index.
 */
package com.skt.sh.ui.control.device.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.util.DeviceUtils;

public class DeviceSettingRangeHoodFragment extends BaseFragment {
 
	private ActionBarStyleADevice mActionBar;
	
	private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
		  
	    @Override
		public void onBack() {
			mNavigationFragment.popFragment( true );
		}
		 
		@Override
		public void onOptionClick() {
		}
    };
    
    private DeviceData mDeviceData;
    private DeviceSettingRadioGroupLayout mWindControl;
    private String mWindKindStrArray[];
    private int mIndex;
    
    /**
     * States 1, 2 and 4 are ignored. The loading call is posted with zero delay on the current
     * thread's looper, so it runs after this callback returns. airflow is set before
     * setDeviceSetting, so the listener sees the new code.
     */
    private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener() {
		@Override
		public void onStateChange( SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState ) {
			
			switch( state ) {
				case 1:
				case 2:
				case 4:
				break;
				
				case 8:
					new Handler().postDelayed( new Runnable() {
						@Override
						public void run() {
							mWindControl.goIntoAdvancedState( true );
						}
					}, 0 );

					mDeviceData.airflow = toStrenthCode( mWindControl.indexOfChild( view ) );
					setDeviceSetting();
				break;
			}
		}
    };
    
	/**
	 * Maps index 0 to "00", 1 to "03" and 2 to "02". Any other index, such as 3, maps to "01".
	 * windtoIndex is the inverse.
	 */
	private String toStrenthCode( int index ) {
		String code = "01";
		switch( index ) {
		case 0:
			code = "00";
			break;
		case 1:
			code = "03";
			break;
		case 2:
			code = "02";
			break;
		}
		return code;
	}
	
	/**
	 * An unknown or null code maps to index 0. "01" maps to 3, which needs at least four labels in
	 * the array.
	 */
	private int windtoIndex( String windStrength ) {
		int index = 0;
		if( "00".equals( windStrength ) ) {
			index = 0;
		} else if( "01".equals( windStrength ) ) {
			index = 3;
		} else if( "02".equals( windStrength ) ) {
			index = 2;
		} else if( "03".equals( windStrength ) ) {
			index = 1;
		}
		return index;
	}
	
	private SetIndexListener mSetListener;
	
	/**
	 * With this constructor mSetListener stays null, so setDeviceSetting does nothing.
	 */
	public DeviceSettingRangeHoodFragment() {
	}
	
	public DeviceSettingRangeHoodFragment( SetIndexListener listener ){
		mSetListener = listener;
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		super.onCreateView( inflater, container, savedInstanceState );
		// Needs arguments holding "data" and "index". The airflow code in this DeviceData object
		// is changed in place later.
		mDeviceData = (DeviceData)getArguments().getSerializable( "data" );
		mIndex = getArguments().getInt( "index" );
		
		View view = inflater.inflate( R.layout.device_setting_rangehood, container, false );
		
		mActionBar = (ActionBarStyleADevice)view.findViewById( R.id.action_bar );
		mActionBar.setEventListener( mActionBarListener );
		mActionBar.setVisibleOption( false );
		mActionBar.setTitle( mDeviceData.makerNm, getString( DeviceUtils.getDeviceTitleResId( mDeviceData.dvcKindCd ) ) );
		
		mWindKindStrArray = getResources().getStringArray( R.array.range_mode_wind_level );
		
		mWindControl = (DeviceSettingRadioGroupLayout)view.findViewById( R.id.device_wind_control );
		mWindControl.setOnStateChangeListener( mRadioGroupStateChangeListener );
		mWindControl.setBackgroudDrawable( mWindKindStrArray, 2 );
		mWindControl.setTitle( getString( R.string.wind_strength_control ) );
		
		setDeviceData();
		return view;
	}
	 
	@Override
	public void onDestroyView() {
		finish();
		super.onDestroyView();
	}
	
	private void setDeviceData() {
		int index = windtoIndex( mDeviceData.airflow );
		mWindControl.setSelected( index );
	}
	
	private void setDeviceSetting(){
		if( mSetListener != null ){
			mSetListener.onSet( mIndex );
		}
	}
	
	/**
	 * Only clears these two fields. The radio group keeps the reference it was given in
	 * setOnStateChangeListener.
	 */
	private void finish() {
		mActionBarListener = null;
		mRadioGroupStateChangeListener = null;
	}
}
