/*
 * Shows one step of a device setup guide as a title plus a full-width image loaded from a URL. The
 * Type chooses the title text and where the image URL comes from. DELETE uses the URL given to the
 * constructor, with the index choosing between two titles. Every other type reads the URL from the
 * DeviceListData of the DeviceSetupFlow, so the fragment must be built with a non-null flow for
 * those types.
 */
package com.skt.sh.ui.control.regist;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.DeviceSetupFlow;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.ImageLoader;

public class DeviceRegistFlowGuideFragment extends BaseFragment {

  // Kind of setup guide this screen shows
  public enum Type {
    AP,
    BRIDGE, ZINCLULDE, ZPAIRING,

    DELETE, BLUTOOTH, PERSONAL
  }

  private Type mType = Type.AP;
  private int mIndex = 0;
  private String mImgUrl = "";
  /**
   * Stays null with the (type, url, index) and no-argument constructors, so those instances only
   * suit DELETE.
   */
  private DeviceSetupFlow mRegistFlowInterface = null;

  public DeviceRegistFlowGuideFragment() {
  }

  public DeviceRegistFlowGuideFragment(Type _type, String url, int index) {
    mType = _type;
    mImgUrl = url;
    mIndex = index;
  }

  public DeviceRegistFlowGuideFragment(DeviceSetupFlow flowInterface, Type _type) {
    mRegistFlowInterface = flowInterface;
    mType = _type;
  }

  public DeviceRegistFlowGuideFragment(DeviceSetupFlow flowInterface, Type _type, int index) {
    mRegistFlowInterface = flowInterface;
    mType = _type;
    mIndex = index;
  }

  @Override
  protected ScreenId getScreenId() {
    // Only the Z-Wave inclusion step reports a screen id; every other type returns null.
    if (mType == Type.ZINCLULDE) {
      return ScreenId.MA1_5_6;
    } else {
      return null;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View main = inflater.inflate(R.layout.device_regist_full_image_flow_guide, null);
    TextView title = (TextView) main.findViewById(R.id.title);

    ImageView image = (ImageView) main.findViewById(R.id.image);
    FontUtil.setFontNM(title);

    title.setText(Html.fromHtml(getString(R.string.device_test2)));

    // Default title, kept for DELETE when mIndex is not 0.
    int resId = R.string.device_regist_flow_zwave_slave_guide;
    // This local shadows the field and receives the URL chosen below.
    String mImgUrl;
    if (mType == Type.DELETE) {
      if(mIndex == 0) {
        resId = R.string.device_regist_flow_zwave_guide;
      }
      mImgUrl = this.mImgUrl;
    } else {
      ReqDeviceDeviceList.DeviceListData mInfo = mRegistFlowInterface.getDeviceInfo();

      if (mType == Type.ZINCLULDE) {
        mImgUrl = mInfo.dvcGuideUrl2;
        GaLogger.sendScreenName("Adddevice_zwave_paring");
        resId = R.string.device_regist_flow_zwave_guide;
      } else if (mType == Type.ZPAIRING) {
        // Indexes 0–4 map to wifiGuideUrl11–15, and any other value falls back to the first. For
        // example, index 3 shows wifiGuideUrl14 and index 7 shows wifiGuideUrl11.
        switch(mIndex) {
          case 0: mImgUrl = mInfo.wifiGuideUrl11; break;
          case 1: mImgUrl = mInfo.wifiGuideUrl12; break;
          case 2: mImgUrl = mInfo.wifiGuideUrl13; break;
          case 3: mImgUrl = mInfo.wifiGuideUrl14; break;
          case 4: mImgUrl = mInfo.wifiGuideUrl15; break;
          default: mImgUrl = mInfo.wifiGuideUrl11;
        }
        GaLogger.sendScreenName("Adddevice_zwave_setadevice");
      } else if( mType == Type.BRIDGE ) {
        resId = R.string.device_regist_flow_zwave_wifi_guide;
        mImgUrl = mInfo.dvcGuideUrl2;
        GaLogger.sendScreenName("Adddevice_Z-wave Bridge Set mode");
        GaLogger.sendScreenName("Zwave_pairing_step1");
      } else if( mType == Type.PERSONAL ) {
        resId = R.string.device_regist_flow_tracker_guide;
        mImgUrl = mInfo.dvcGuideUrl2;
      } else {
        resId =  R.string.device_regist_flow_ap_guide1;
        mImgUrl = mInfo.dvcGuideUrl2;
        GaLogger.sendScreenName("AddDevice_SetDeviceAPMode");
      }
    }

    // Replaces the title set earlier, and parses HTML so markup in the string resource renders. It
    // needs the fragment to be attached, because getActivity() is dereferenced.
    title.setText(Html.fromHtml(getActivity().getString(resId)));
    // An empty or failing URL leaves the AP placeholder image passed here.
    ImageLoader.getInstance().displayIncludeHolder(image, mImgUrl, R.drawable.devide_img_ap_d);

    return main;
  }
}
