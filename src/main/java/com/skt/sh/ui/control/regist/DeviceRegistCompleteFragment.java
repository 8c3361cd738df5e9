/*
 * Shows the final screen of device registration and decides where the user goes on confirming.
 * onCreateView picks the icon and title from the device kind, or a logo when no device info was
 * given, and shows a location row when the registPlus flag asks for it. Request and success
 * counts, when given, then replace the title. The location label is filled from a light-room
 * request and can be changed through a web view whose callback updates the same label. The
 * complete button either requests a server coupon or broadcasts payment-mapping and go-home
 * intents, and one network listener serves both requests by branching on the response type.
 */
package com.skt.sh.ui.control.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqCommonLightRoom;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqPaymentRegCoupon;
import com.skt.sh.network.model.ReqPaymentRegServerCoupon;
import com.skt.sh.ui.activity.DeviceRegisterActivity;
import com.skt.sh.ui.activity.PaymentAddCouponActivity;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.WebInterfaces;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.hybrid.command.LocationBridge;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.GaLogger;
import com.skt.sh.util.ImageLoader;
import com.skt.sh.util.ToastHelper;

public class DeviceRegistCompleteFragment extends BaseFragment {

    private ReqDeviceDeviceList.DeviceListData mInfo;
    /**
     * True only when the caller passed exactly "Y"; it decides whether the complete button goes
     * through the coupon request.
     */
    private boolean mCpnAutoYn = false;
    private String mRegDvcId;
    private String mConnMthdCd;
    private TextView locationSelect;
    private String mDvcId;
    private String mRegiPlusYn;
    private LocationBridge registLocationSettingInterface;
    private String mReqCnt;
    private String mSuccessCnt;

    public DeviceRegistCompleteFragment() {

    }

    /**
     * With this constructor mConnMthdCd and mRegiPlusYn stay null, so the location row stays
     * hidden and a complete tap never takes the BRG shortcut.
     */
    public DeviceRegistCompleteFragment(ReqDeviceDeviceList.DeviceListData info,
            String regDvcId,
            String cpnAutoYn,
            String dvcId,
            String registPlusYn) {
        mInfo = info;
        mRegDvcId = regDvcId;
        mCpnAutoYn = "Y".equals(cpnAutoYn);
        mDvcId = dvcId;
    }

    public DeviceRegistCompleteFragment(ReqDeviceDeviceList.DeviceListData info,
            String regDvcId,
            String cpnAutoYn,
            String dvcId,
            String connMthdCd,
            String registPlusYn) {
        mInfo = info;
        mRegDvcId = regDvcId;
        mCpnAutoYn = "Y".equals(cpnAutoYn);
        mDvcId = dvcId;
        mConnMthdCd = connMthdCd;
        mRegiPlusYn = registPlusYn;
    }

    /**
     * Builds the screen without device info, so onCreateView takes the logo branch, and the two
     * counts later replace the title.
     */
    public DeviceRegistCompleteFragment(String regDvcId,
            String cpnAutoYn,
            String dvcId,
            String registPlusYn,
            String reqCnt,
            String successCnt) {
        mRegDvcId = regDvcId;
        mCpnAutoYn = "Y".equals(cpnAutoYn);
        mDvcId = dvcId;
        mRegiPlusYn = registPlusYn;
        mReqCnt = reqCnt;
        mSuccessCnt = successCnt;
    }

    /**
     * Asks for the room list of the registered device; the shared listener puts the first room
     * marked as selected into the location label.
     */
    private void requestLightRoom() {
        ReqCommonLightRoom req = new ReqCommonLightRoom();
        req.rtnDvcId = mRegDvcId;
        req.request(mOnNetworkResponseListener);
    }

    private void requestRegPaymentRegServerCoupon() {
        ReqPaymentRegServerCoupon req = new ReqPaymentRegServerCoupon();
        req.dvcId = mRegDvcId;
        // The usage agreement is sent as "N" from this screen.
        req.useAgrYn = "N";
        req.request(mOnNetworkResponseListener);
    }

    @Override
    protected ScreenId getScreenId() {
        return ScreenId.MA1_5_4_8;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.sendBroadcast(new Intent("com.skt.sh.ACTION_GO_HOME"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_regist_complete, container, false);

        Button complete = (Button) rootView.findViewById(R.id.complete);
        complete.setOnClickListener(mOnClickListener);

        TextView description = (TextView) rootView.findViewById(R.id.icon_title);
        TextView title = (TextView) rootView.findViewById(R.id.title);

        ImageView icon = (ImageView) rootView.findViewById(R.id.icon);

        if (null != mInfo) {
            DeviceUtils.DeviceKind deviceKind = DeviceUtils.DeviceKind.strToDeviceKind(mInfo.dvcKindCd);
            // APTI devices get a fixed title and bill icon; other kinds load a kind-specific icon,
            // with device_icon_none passed as the holder image.
            if (deviceKind == DeviceUtils.DeviceKind.APTI) {
                title.setText(getString(R.string.regist_complete));
                icon.setImageResource(R.drawable.device_icon2_bill);
            } else {
                ImageLoader.getInstance()
                        .displayIncludeHolder(icon,
                                DeviceUtils.getCompleteRegistrationIcon(mInfo.dvcKindCd),
                                R.drawable.device_icon_none);
            }

            description.setText(mInfo.dvcNm);
        } else {
            // Without device info the success mark is hidden, and a fixed logo and label are
            // shown.
            icon.setBackgroundResource(R.drawable.logo_icon_skmagic);
            description.setText(getString(R.string.device_regist_magic));

            rootView.findViewById(R.id.success_icon).setVisibility(View.GONE);
        }

        // The host must be a DeviceRegisterActivity, or this cast throws ClassCastException.
        DeviceRegisterActivity activity = (DeviceRegisterActivity) getActivity();
        activity.setGotoHomeFlag(true);

        FontUtil.setFontNR(description);
        FontUtil.setFontNM(title);
        FontUtil.setFontNM(complete);

        // Any non-empty value other than "N" shows the row; for example "Y" shows it, while null,
        // "" or "N" hide it.
        if (mRegiPlusYn != null && !mRegiPlusYn.isEmpty() && !mRegiPlusYn.equals("N")) {

            locationSelect = (TextView) rootView.findViewById(R.id.location_select);
            title.setText(R.string.device_regist_complete_select_location);
            rootView.findViewById(R.id.loaction_setting_layout).setVisibility(View.VISIBLE);
            FontUtil.setFontNM(rootView.findViewById(R.id.location_title));
            FontUtil.setFontNR(locationSelect);
            locationSelect.setOnClickListener(mOnClickListener);

            // The room request is sent each time this view is created with the row shown.
            requestLightRoom();

        } else {
            rootView.findViewById(R.id.loaction_setting_layout).setVisibility(View.GONE);
        }

        // Runs last, so the count title replaces any title chosen above; with counts "5" and "4",
        // both strings are formatted into the server-device completion message.
        if (mReqCnt != null && mSuccessCnt != null) {
            title.setText(getString(R.string.device_regist_magic_server_device_complete, mReqCnt,
                    mSuccessCnt));
        }

        GaLogger.sendScreenName("AddDevice_Complete");

        return rootView;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.complete) {
                GaLogger.sendEvent("AddDevice_Complete_Confirm");

                // With the coupon flag set, navigation waits for the coupon response instead of
                // broadcasting here.
                if (mCpnAutoYn) {
                    requestRegPaymentRegServerCoupon();
                } else {

                    Activity activity = getActivity();
                    if (activity != null) {
                        // A "BRG" connection method goes home without the payment-mapping
                        // broadcast. Any other or empty value first sends the mapping for mDvcId,
                        // then go-home.
                        if (!TextUtils.isEmpty(mConnMthdCd) && mConnMthdCd.equals("BRG")) {
                            activity.sendBroadcast(new Intent("com.skt.sh.ACTION_GO_HOME"));
                            return;
                        }

                        Intent intent = new Intent("com.skt.sh.ACTION_PAYMENT_DEVICE_MAPPING");
                        intent.putExtra("device_id", mDvcId);
                        activity.sendBroadcast(intent);

                        activity.sendBroadcast(new Intent("com.skt.sh.ACTION_GO_HOME"));
                    }
                }
            } else if (id == R.id.location_select) {
                // Reads mInfo.makerCd and mInfo.dvcKindCd when info is set; otherwise both are
                // passed as null.
                registLocationSettingInterface = LocationBridge.getInstance();
                // The callback is registered before the web view is shown, so a location chosen
                // there reaches setLocation.
                registLocationSettingInterface.setLocationForWebListener(
                        mDeviceSetForWebListener);
                WebViewManager.getInstance()
                        .setRequestInfo("wifirds",
                                null,
                                mInfo != null ? mInfo.makerCd : null,
                                mInfo != null ? mInfo.dvcKindCd : null,
                                null,
                                null,
                                mRegDvcId,
                                null,
                                null);
                WebViewManager.getInstance().showView(true);
            }
        }
    };

    private WebInterfaces.RegisterLocationForWebInterface mDeviceSetForWebListener =
            new WebInterfaces.RegisterLocationForWebInterface() {
                @Override
                public synchronized void onSet(String location) {
                    setLocation(location);
                }
            };

    /**
     * locationSelect is assigned only when the location row is shown, so updates that arrive
     * otherwise are dropped.
     */
    private void setLocation(String location) {
        if (null != locationSelect) {
            locationSelect.setText(location);
        }
    }

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener =
            new HttpRequestTask.OnNetworkResponseListener() {
                @Override
                public void onNetworkFail(ReqBase.ResBase response, int errorCode) {
                    // A coupon failure still broadcasts go-home. A light-room failure is shown
                    // only while the fragment is visible, as a no-network popup or otherwise as
                    // the server's message in a toast.
                    if (response instanceof ReqPaymentRegCoupon.ResPaymentRegCoupon) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.sendBroadcast(new Intent("com.skt.sh.ACTION_GO_HOME"));
                        }
                    } else if (response instanceof ReqCommonLightRoom.ResCommonLightRoom) {

                        if (!isVisible()) {
                            return;
                        }

                        if (!CommonUtils.isAvailableNetwork()) {
                            BasePopup bPopup =
                                    new SimplePopup(getString(R.string.network_not_available),
                                            null, null);
                            bPopup.setDialogEventListener(null);
                            showDialog(bPopup);

                        } else {
                            ToastHelper.showToast(((ReqCommonLightRoom.ResCommonLightRoom) response).resultMsg);
                        }
                    }
                }

                @Override
                public void onNetworkSuccess(ReqBase.ResBase response) {
                    if (response instanceof ReqPaymentRegCoupon.ResPaymentRegCoupon) {
                        ReqPaymentRegCoupon.ResPaymentRegCoupon r = (ReqPaymentRegCoupon.ResPaymentRegCoupon) response;
                        // Only resultCd 1 opens the coupon screen, passing along the response and
                        // the registered device id; any other code goes straight home.
                        if (r.resultCd == 1) {
                            Intent intent = new Intent(getActivity(),
                                    PaymentAddCouponActivity.class);
                            intent.putExtra("reg_coupon", r);
                            intent.putExtra("auto_reg_coupon", true);
                            intent.putExtra("auto_reg_dvc_id", mRegDvcId);
                            startActivityForResult(intent, 0);
                        } else {
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.sendBroadcast(new Intent("com.skt.sh.ACTION_GO_HOME"));
                            }
                        }
                    } else if (response instanceof ReqCommonLightRoom.ResCommonLightRoom) {
                        ReqCommonLightRoom.ResCommonLightRoom res = (ReqCommonLightRoom.ResCommonLightRoom) response;
                        if (res.resultCd == 1) {
                            // The first room with selectedYn "Y" fills the label and ends the
                            // loop; if no room is marked, the label keeps its current text.
                            for (ReqCommonLightRoom.roomData data : res.lightRoomInfoList) {
                                if ("Y".equals(data.selectedYn)) {
                                    setLocation(data.commCdNm);
                                    break;
                                }
                            }
                        } else {
                            ToastHelper.showToast(res.resultMsg);
                        }
                    }
                }
            };
}
