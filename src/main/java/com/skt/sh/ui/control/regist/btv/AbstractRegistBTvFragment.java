/*
 * Base fragment for B tv registration that drives an NPSManager through authentication, set-top
 * box info lookup and pairing. onCreate builds and configures the manager with the signed-in
 * user's ID and nickname. It registers this fragment as the auth listener, along with inline
 * pairing and STB info listeners. After a successful authentication it requests STB info, and a
 * HostDeviceInfo result pushes the connecting fragment, which receives the same manager. Failures
 * show a popup that carries the error code's enum ordinal, and onDestroy shuts the manager down.
 */
package com.skt.sh.ui.control.regist.btv;

import android.os.Bundle;

import com.evtavik.nps.android.sdk.NPSManager;
import com.evtavik.nps.android.sdk.listener.NPSAuthListener;
import com.evtavik.nps.android.sdk.listener.NPSPairingListener;
import com.evtavik.nps.android.sdk.listener.NPSStbInfoListener;
import com.evtavik.nps.android.sdk.model.HostDeviceInfo;
import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.evtavik.nps.android.sdk.model.NPSStbInfo;
import com.skt.sh.R;
import com.skt.sh.SmartHomeConstants;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.Preferences;

import java.util.Locale;

public class AbstractRegistBTvFragment extends BaseFragment implements NPSAuthListener {
    protected static final String TAG = "RegisterBTvFragment";

    /**
     * Device data passed on to the connecting fragment; it stays null with the no-argument
     * constructor.
     */
    protected ReqDeviceDeviceList.DeviceListData mInfo = null;
    /**
     * Created in onCreate and destroyed in onDestroy; the same instance is handed to
     * DeviceRegistBTvConnectingFragment.
     */
    protected NPSManager mNpsManager;

	public AbstractRegistBTvFragment() {
	}

	public AbstractRegistBTvFragment(ReqDeviceDeviceList.DeviceListData deviceInfo) {
		super();
		mInfo = deviceInfo;
	}


	/**
	 * 성공 시 셋탑 정보 조회
	 */
	@Override
	public void onAuthCompleted() {
		hideLoading();

        // The result arrives in the STB info listener registered in onCreate.
        mNpsManager.requestStbInfo();
	}

	/**
	 * 오류 팝업 처리
	 */
	@Override
	public void onAuthFailed(NPSEvent npsEvent) {
		hideLoading();

		// INVALID_AUTHCODE_ERROR returns without a popup. All other listed codes, and any unlisted
		// code, continue to the error popup below.
		switch (npsEvent.getErrorCode()) {
			case NETWORK_ERROR:
			case SERVER_ERROR:
		        break;
 			case AUTHCODE_TIMEOUT_ERROR:
                AppLogger.e(TAG, "onAuthFailed()... AUTHCODE_TIMEOUT_ERROR");
                break;
            case INVALID_AUTHCODE_ERROR:
                AppLogger.e(TAG, "onAuthFailed()... INVALID_AUTHCODE_ERROR");
                return;
		     case PAIRING_CONFIRM_TIMEOUT_ERROR:
                AppLogger.e(TAG, "onAuthFailed()... PAIRING_CONFIRM_TIMEOUT_ERROR");
                break;
		}

		// The btv_error format is filled with the enum ordinal of the error code; for example, a
		// code with ordinal 3 puts 3 into the message.
		String errorMessage = String.format(Locale.getDefault(), getString(R.string.btv_error), npsEvent.getErrorCode().ordinal());

		BasePopup popup = new SimplePopup(errorMessage ,null, getString(R.string.confirm));
		// No listener is attached, so pressing confirm triggers no follow-up action in this class.
		popup.setDialogEventListener(null);
		showDialog(popup);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mNpsManager = new NPSManager(getContext());
        // The environment and debug flag are set before init, and the listeners are set after it.
        mNpsManager.setEnvironment(SmartHomeConstants.BTV_SERVER_TYPE);
        mNpsManager.setDebug(false);
        mNpsManager.init(Preferences.getUserId(), "S", Preferences.getUserNickName());
        mNpsManager.setAuthListener(this);
        mNpsManager.setPairingListener(new NPSPairingListener() {
			/**
			 * BTv 서버 에러 Popup 처리
			 */
			@Override
			public void onPairedFailed(NPSEvent npsEvent) {
				String errorMessage = String.format(Locale.getDefault(), getString(R.string.btv_error), npsEvent.getErrorCode().ordinal());
				BasePopup popup = new SimplePopup(errorMessage ,null, getString(R.string.confirm));
				popup.setDialogEventListener(null);
				showDialog(popup);
			}

			@Override
			public void onUnpairingCompleted(NPSStbInfo npsStbInfo) {
			}
		});
		
        mNpsManager.setStbInfoListener(new NPSStbInfoListener() {
			@Override
			public void onStbInfoFailed(NPSEvent npsEvent) {

				String errorMessage = String.format(Locale.getDefault(), getString(R.string.btv_error), npsEvent.getErrorCode().ordinal());
				BasePopup popup = new SimplePopup(errorMessage ,null, getString(R.string.confirm));
				popup.setDialogEventListener(null);
				showDialog(popup);
			}

			@Override
			public void onStbInfoReceived(NPSStbInfo npsStbInfo) {
				// Only a HostDeviceInfo result advances the flow; any other NPSStbInfo subtype is
				// ignored without a message.
				if (npsStbInfo instanceof HostDeviceInfo) {
                    mNavigationFragment.pushFragment(new DeviceRegistBTvConnectingFragment(mInfo,
                            (HostDeviceInfo) npsStbInfo, mNpsManager), true);
				}
			}
		});
	}

	/**
	 * Btv 서버와 연결 종료 처리
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check covers an onDestroy reached without the manager having been assigned.
		if (mNpsManager != null) {
            mNpsManager.destroy();
        }
	}
}
