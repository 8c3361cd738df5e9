/*
 * Shows the failure screen of device registration and lets the user either call customer support
 * or give up the flow. onCreateView fills in the device name and icon from the DeviceListData
 * passed to the constructor, or a fixed brand title and logo when none was given. It then hands
 * the support and retry buttons one shared listener whose clicks end in handleClick. Analytics
 * screen and event names are sent along the way.
 */
package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.ImageLoader;
import com.skt.sh.util.ToastHelper;

public class DeviceRegistFailFragment extends BaseFragment {

  /**
   * Null when the no-argument constructor was used, which makes onCreateView take its brand-logo
   * branch.
   */
  private ReqDeviceDeviceList.DeviceListData mInfo;

  public DeviceRegistFailFragment() {
  }

  public DeviceRegistFailFragment(ReqDeviceDeviceList.DeviceListData _data) {
    mInfo = _data;
  }

  /**
   * Built at construction, so it already exists when onCreateView attaches it to both buttons.
   */
  private View.OnClickListener mOnClickListener = new DeviceRegistFailClickListener(this);

  /**
   * Chooses the action by view id; any other id does nothing.
   */
  void handleClick(View v) {
    switch (v.getId()) {
      case R.id.to_cs:
        GaLogger.sendEvent("AddDevice_Fail_CustomerCenter");

        FragmentActivity activity = getActivity();
        // The fragment may already be detached, so both actions are skipped when there is no host
        // activity.
        if (activity != null) {
          CommonUtils.showDialing(activity, "15550123");
        }
        break;
      // The retry button cancels registration: it logs a cancel event, shows a cancel-done toast
      // and closes the whole host activity.
      case R.id.retry:
        GaLogger.sendEvent("AddDevice_Fail_Cancel");
        Activity hostActivity = getActivity();
        if (hostActivity != null) {
          ToastHelper.showToast(hostActivity.getString(R.string.device_regist_cancel_done));
          hostActivity.finish();
        }
        break;
    }
  }

  @Override
  protected ScreenId getScreenId() {
    return ScreenId.MA1_5_4_7;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View main = inflater.inflate(R.layout.device_regist_fail, container, false);
    TextView iconTitle = (TextView) main.findViewById(R.id.icon_title);
    View title = main.findViewById(R.id.title);
    View retry = main.findViewById(R.id.retry);
    View csguide = main.findViewById(R.id.cs_guide);
    View cs = main.findViewById(R.id.to_cs);

    ImageView iconImage = (ImageView) main.findViewById(R.id.icon);

    if (mInfo != null) {
      DeviceUtils.DeviceKind dvcKind = DeviceUtils.DeviceKind.strToDeviceKind(mInfo.dvcKindCd);
      iconTitle.setText(mInfo.dvcNm);
      // APTI devices get a bundled drawable. Other kinds get an icon URL from DeviceUtils, with a
      // no-device drawable as placeholder.
      if (dvcKind == DeviceUtils.DeviceKind.APTI) {
        iconImage.setImageResource(R.drawable.device_icon2_bill);
      } else {
        ImageLoader.getInstance().displayIncludeHolder(iconImage, DeviceUtils.getCompleteRegistrationIcon(mInfo.dvcKindCd), R.drawable.device_icon_none);
      }
    } else {
      iconTitle.setText(getString(R.string.device_regist_magic));
      iconImage.setBackgroundResource(R.drawable.logo_icon_skmagic);
      View failImage = main.findViewById(R.id.fail_icon);
      // With no device data there is no specific failure to mark, so the fail badge is hidden.
      failImage.setVisibility(View.GONE);
    }

    retry.setOnClickListener(mOnClickListener);
    cs.setOnClickListener(mOnClickListener);

    FontUtil.setFontNM(title);
    FontUtil.setFontNR(iconTitle);
    FontUtil.setFontNR(csguide);
    FontUtil.setFontNR(cs);
    FontUtil.setFontNM(retry);

    GaLogger.sendScreenName("AddDevice_Fail");

    return main;
  }
}
