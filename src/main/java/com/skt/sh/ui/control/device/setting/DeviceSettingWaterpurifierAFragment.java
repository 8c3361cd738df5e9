/*
 * Shows and edits a water purifier's hot and cold water settings, held in a DeviceData read from
 * the fragment arguments under "data", with its list position under "index". onCreateView fills
 * missing fields with defaults, then setHotWaterUseData and setColdWaterUseData push the stored
 * codes into two on/off layouts and three radio groups. Each control's listener acts only on state
 * 8: it writes a new code into the shared mDeviceData and calls setDeviceSetting, which reports
 * mIndex to the SetIndexListener given to the constructor. The on/off listeners also re-run the
 * matching setter so the dependent radio groups are enabled or disabled to match.
 */
package com.skt.sh.ui.control.device.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioButton;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.button.SmartHomeRadioGroup;
import com.skt.sh.R;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.ui.control.ActionBarStyleADevice;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.device.DeviceRadioGroupLayout;
import com.skt.sh.ui.control.device.DeviceStateLayout;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.SetIndexListener;
import com.skt.sh.util.DeviceUtils;

public class DeviceSettingWaterpurifierAFragment extends BaseFragment
{
  /**
   * Index-aligned with indexToStrength, so the label at index 0 stores "01", index 1 "02" and
   * index 2 "03".
   */
  private static final String[] TEMPERATURE_KIND_TEXT = { "미온", "중온", "고온" };
  /**
   * Index 0 stores hot_water_use "02" and index 1 stores "03"; setHotWaterUseData maps back by
   * subtracting 2.
   */
  private static final String[] HOTUSE_KIND_TEXT = { "저탕식", "예열식" };
  /**
   * Index 0 stores cold_water_level "01" and index 1 stores "02".
   */
  private static final String[] COLD_WATER_TEXT = { "약냉", "강냉" };
  private LinearLayout mHotStartLayout;
  private DeviceStateLayout mHotOnOff;
  private DeviceRadioGroupLayout mHotTemperatureRadioGroup; //온수 온도 라디오버튼./ 미온, 중온, 고온
  private DeviceRadioGroupLayout mHotWaterControl; // 온수배출방식 라디오버튼. 저탕식, 예열식.
  private DeviceStateLayout mColdOnOff; //냉수 온/오프 버튼.
  private DeviceRadioGroupLayout mColdWaterControl; //냉수 온도 라디오버튼. 약냉, 강냉

  /**
   * Every listener writes its new code here before calling setDeviceSetting.
   */
  private DeviceData mDeviceData;
  private int mIndex;
  /**
   * Null when the no-argument constructor is used, and then setDeviceSetting reports nothing.
   */
  private SetIndexListener mSetListener;

  private ActionBarStyleADevice mActionBar;
  private BackOptionClickListener mActionBarListener = new BackOptionClickListener()
  {
    public void onOptionClick()
    {
    }

    public void onBack()
    {
      mNavigationFragment.popFragment(true);
    }
  };
  private MIPullToRefreshView.OnPullToRefreshStateChangeListener mHotOnOffListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
  {
    public void onStateChange(View view, int state, int previousState)
    {
      switch (state)
      {
        case 1:
        case 2:
        case 4:
        case 16:
          return;

        // Unchecked writes "01", which setHotWaterUseData treats as hot water off; checked writes
        // "03", so switching hot water back on always picks the second hot-use kind rather than
        // restoring "02".
        case 8:
          mHotOnOff.goIntoAdvancedState(true);

          if( !mHotOnOff.isChecked( ) )
          {
            mDeviceData.hot_water_use =  "01";
          }
          else
          {
            mDeviceData.hot_water_use =  "03";
          }

          // Re-applies the codes so the kind and temperature groups are disabled or re-enabled to
          // match the switch.
          setHotWaterUseData( );
          setDeviceSetting();
          break;
      }
    }
  };
  private MIPullToRefreshView.OnPullToRefreshStateChangeListener mColdOnOffListener = new MIPullToRefreshView.OnPullToRefreshStateChangeListener()
  {
    public void onStateChange(View view, int state, int previousState)
    {
      switch (state)
      {
        case 1:
        case 2:
        case 4:
        case 16:
          return;

        case 8:
          mColdOnOff.goIntoAdvancedState(true);
          // Cold water uses "on"/"off" strings, unlike the numeric hot codes; setColdWaterUseData
          // compares against "off" case-insensitively.
          mDeviceData.cold_water_use = mColdOnOff.isChecked( ) ? "on" : "off";

          setColdWaterUseData( );
          setDeviceSetting();
          break;
      }
    }
  };
  private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mHotTemperatureRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener()
  {
    public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
    {
      // Only state 8 writes the setting; 1, 2, 4, 16 and any other state do nothing.
      switch (state)
      {
        case 1:
        case 2:
        case 4:
        case 16:
          return;

        case 8:
          // Posted with zero delay on a Handler for the current thread's looper, so the advanced
          // state is entered after the current event has been handled rather than during it.
          new Handler().postDelayed(new Runnable()
          {
            public void run()
            {
              mHotTemperatureRadioGroup.goIntoAdvancedState(true);
            }
          }, 0L);

          // The tapped button's position becomes the stored code, e.g. the third button (index 2)
          // gives "03".
          mDeviceData.hot_water_level = indexToStrength( mHotTemperatureRadioGroup.indexOfChild( view ) );
          setDeviceSetting();
          break;
      }
    }
  };
  private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mHotWaterControlStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener()
  {
    public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
    {
      switch (state)
      {
        case 1:
        case 2:
        case 4:
        case 16:
          return;

        case 8:
          new Handler().postDelayed(new Runnable()
          {
            public void run()
            {
              mHotWaterControl.goIntoAdvancedState(true);
            }
          }, 0L);

          int index = mHotWaterControl.indexOfChild( view );

          // An index other than 0 or 1 leaves hot_water_use unchanged, yet the change is still
          // reported below.
          switch( index )
          {
            case 0:
              mDeviceData.hot_water_use = "02";
              break;
            case 1:
              mDeviceData.hot_water_use = "03";
              break;
          }

          setDeviceSetting();
          break;
      }
    }
  };
  private SmartHomeRadioGroup.OnRadioGroupStateChangeListener mColdWaterRadioGroupStateChangeListener = new SmartHomeRadioGroup.OnRadioGroupStateChangeListener()
  {
    public void onStateChange(SmartHomeRadioGroup radioGroup, SmartHomeRadioButton view, int state, int previousState)
    {
      switch (state)
      {
        case 1:
        case 2:
        case 4:
        case 16:
          return;

        case 8:
          new Handler().postDelayed(new Runnable()
          {
            public void run()
            {
              mColdWaterControl.goIntoAdvancedState(true);
            }
          }, 0L);

          mDeviceData.cold_water_level = indexToStrength( mColdWaterControl.indexOfChild( view ) );
          setDeviceSetting();
          break;
      }
    }
  };

  /**
   * Leaves mSetListener null, so changes made here are not reported anywhere.
   */
  public DeviceSettingWaterpurifierAFragment()
  {

  }

  public DeviceSettingWaterpurifierAFragment( SetIndexListener setListener )
  {
    super( );
    mSetListener = setListener;
  }

  /**
   * Maps 0, 1, 2 to "01", "02", "03"; any other index, including -1 from indexOfChild when the
   * view is not a child, falls back to "01".
   */
  private String indexToStrength(int index)
  {
    String level = "01";

    switch( index )
    {
      case 0:
        level = "01";
        break;
      case 1:
        level = "02";
        break;
      case 2:
        level = "03";
        break;
    }

    return level;
  }

  private void finish( )
  {
    // Only drops this fragment's field; the action bar keeps the listener it was handed in
    // onCreateView.
    mActionBarListener = null;
  }

  private void setColdWaterUseData()
  {
    // An empty level selects the first button; otherwise the code minus one is the button index,
    // e.g. "02" gives 1. A non-numeric code makes Integer.valueOf throw NumberFormatException, and
    // "00" gives -1, which is skipped.
    if( mDeviceData.cold_water_level.equalsIgnoreCase("") )
      mColdWaterControl.setSelected(0);
    else
    {
      int index = Integer.valueOf( mDeviceData.cold_water_level ) - 1;

      if( index > -1 )
        mColdWaterControl.setSelected(index);
    }

    // Any value other than "off", in any case, counts as on.
    if( mDeviceData.cold_water_use.equalsIgnoreCase( "off" ) )
    {
      mColdOnOff.setChecked( false);
      mColdWaterControl.setEnabled( false, -1 );
    }
    else
    {
      mColdOnOff.setChecked( true );
      mColdWaterControl.setEnabled( true );
    }
  }

  private void setDeviceSetting( )
  {
    if( mSetListener != null )
      mSetListener.onSet(mIndex);
  }

  private void setHotWaterUseData()
  {
    // An empty hot-use code selects index 1, the same button that "03" selects.
    if( mDeviceData.hot_water_use.equalsIgnoreCase( "" ) )
      mHotWaterControl.setSelected(1);
    else
    {
      // "02" gives 0 and "03" gives 1; "01" gives -1 and is skipped here, then the off branch
      // below selects index 1.
      int hotWaterUseIndex = Integer.valueOf(mDeviceData.hot_water_use) - 2;

      if( hotWaterUseIndex > -1 )
        mHotWaterControl.setSelected(hotWaterUseIndex);
    }

    if( mDeviceData.hot_water_level.equalsIgnoreCase( "" ) )
      mHotTemperatureRadioGroup.setSelected(0);
    else
    {
      // Same scheme as the cold level: "01" gives 0 and "03" gives 2.
      int hotWaterLevelIndex = Integer.valueOf(mDeviceData.hot_water_level) - 1;

      if( hotWaterLevelIndex > -1 )
        mHotTemperatureRadioGroup.setSelected(hotWaterLevelIndex);
    }

    // "01" means hot water off: the switch is unchecked, the kind is reset to index 1 and both hot
    // radio groups are disabled. Any other value, including an empty string, counts as on.
    if( mDeviceData.hot_water_use.equalsIgnoreCase( "01" ) )
    {
      mHotOnOff.setChecked(false);
      mHotWaterControl.setSelected(1);
      mHotWaterControl.setEnabled(false, -1);
      mHotTemperatureRadioGroup.setEnabled(false, -1);
    }
    else
    {
      mHotOnOff.setChecked(true);
      mHotTemperatureRadioGroup.setEnabled(true);
      mHotWaterControl.setEnabled( true );
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    // Requires arguments carrying a DeviceData under "data"; without them these calls fail with a
    // NullPointerException.
    mDeviceData = (DeviceData) getArguments().getSerializable("data");
    mIndex = getArguments().getInt("index");
    View view = inflater.inflate(R.layout.device_setting_waterpurifier_a, container, false);
    this.mActionBar = ((ActionBarStyleADevice) view.findViewById(R.id.action_bar));
    this.mActionBar.setEventListener(this.mActionBarListener);
    this.mActionBar.setVisibleOption(false);
    // The title combines the maker name with a string resource chosen by the device kind code.
    this.mActionBar.setTitle(mDeviceData.makerNm, getString(DeviceUtils.getDeviceTitleResId(mDeviceData.dvcKindCd)));
    mHotStartLayout = (LinearLayout) view.findViewById(R.id.hot_start_layout);
    mHotOnOff = (DeviceStateLayout) view.findViewById(R.id.hot_onoff);
    mHotOnOff.setEventListener(mHotOnOffListener);
    mHotTemperatureRadioGroup = (DeviceRadioGroupLayout) view.findViewById(R.id.hot_temperature_kind);
    mHotTemperatureRadioGroup.setOnStateChangeListener(mHotTemperatureRadioGroupStateChangeListener);
    mHotTemperatureRadioGroup.setTitle(getString(R.string.waterpurifier_hot_temperature));
    mHotTemperatureRadioGroup.setBackgroudDrawable( TEMPERATURE_KIND_TEXT );
    mHotWaterControl = (DeviceRadioGroupLayout) view.findViewById(R.id.hotuse_kind);
    mHotWaterControl.setOnStateChangeListener(mHotWaterControlStateChangeListener);
    mHotWaterControl.setTitle(getString(R.string.waterpurifier_hotuse_kind));
    mHotWaterControl.setBackgroudDrawable( HOTUSE_KIND_TEXT );
    mColdOnOff = (DeviceStateLayout) view.findViewById(R.id.cold_onoff);
    mColdOnOff.setEventListener(mColdOnOffListener);
    mColdWaterControl = (DeviceRadioGroupLayout) view.findViewById(R.id.cold_control);
    mColdWaterControl.setOnStateChangeListener(mColdWaterRadioGroupStateChangeListener);
    mColdWaterControl.setTitle(getString(R.string.waterpurifier_cold_temperature));
    mColdWaterControl.setBackgroudDrawable( COLD_WATER_TEXT );

    // Defaults must be set before the setters below, which call equalsIgnoreCase on these fields
    // and would throw on null. The defaults mean hot water on with kind "03" and level "01", and
    // cold water on with level "01".
    if( mDeviceData.hot_water_use == null )
      mDeviceData.hot_water_use = "03";

    if( mDeviceData.hot_water_level == null )
      mDeviceData.hot_water_level = "01";

    if( mDeviceData.cold_water_use == null )
      mDeviceData.cold_water_use = "on";

    if( mDeviceData.cold_water_level == null )
      mDeviceData.cold_water_level = "01";

    // Each setter only touches its own controls, so the order of these two calls does not change
    // the result.
    setHotWaterUseData();
    setColdWaterUseData();

    return view;
  }

  public void onDestroyView()
  {
    // Runs before the superclass tears the view down.
    finish();
    super.onDestroyView();
  }
}
