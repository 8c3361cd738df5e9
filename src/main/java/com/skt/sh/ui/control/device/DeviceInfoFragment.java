/*
 * Shows a device's product information screen: onCreateView reads the "dvcId" argument, sends a
 * ReqDeviceDeviceEtc request and binds the views. The response listener then fills in the name,
 * image, banner, guide and FAQ rows, and the rental and install rows. The response is kept in
 * mResDeviceEtc, and onClick reads it to open the guide, call-center, FAQ and banner links.
 * Constructor arguments decide up front whether the call-center row and the NSOK certification row
 * appear. The rental row pushes a DeviceInfoRentallFragment with the same device id.
 */
package com.skt.sh.ui.control.device;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceEtc;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.NSOKCertificationPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.DeviceUtils.DeviceKind;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ImageLoader;

import java.text.ParseException;

/**
 * 제품 정보 화면
 * */
public class DeviceInfoFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * 기기 이미지
	 */
	private ImageView mProductImage = null;

	/**
	 * 배너 이미지
	 */
	private ImageView mBanner = null;
	
	/**
	 * 기기명
	 */
	private TextView mProductName;
	
	/**
	 * 기기 종류명
	 */
	private TextView mProductKindName;

	/**
	 * 기기 사용 설명서
	 */
	private TextView mProductUsingGuide;
	
	/**
	 * 제품 고객센터
	 */
	private TextView mProductCallCenter;
	
	/**
	 * 제품 콜센터 전화번호
	 */
	private TextView mProductCallCenterPhnNum = null;
	
	/**
	 * 제품 사용 설명서 버튼
	 */
	private LinearLayout mProductUsingGuideLayout = null;
	private LinearLayout mRentallLayout;
	
	private LinearLayout mNSOKLayout;
	
	private LinearLayout mInstallLayout = null;
	
	/**
	 * 렌탈 기기 정보
	 */
	private TextView mRentallInfo = null;
	
	/**
	 * 제품 버전
	 */
	private TextView mProductVersion;
	
	/**
	 * 제품 등록일
	 */
	private TextView mInstallDate = null;
	/**
	 * 제품 긴급 고객센터
	 * 콜센터 전화번호
	 */
	private LinearLayout mCallCenterLayout;
	
	/**
	 * 제품 FAQ 버튼
	 */
	private LinearLayout mProductFaqLayout = null;
	
	/**
	 * 제품 FAQ
	 */
	private TextView mProductFaq;
	
	
	/**
	 * Last successful device response; it is null until onNetworkSuccess runs, which is why the
	 * link cases in onClick check it before reading URLs.
	 */
	private ReqDeviceDeviceEtc.ResDeviceDeviceEtc mResDeviceEtc = null;
	/**
	 * 액션바
	 */
	private ActionBarStyleA mActionBar = null;
	/**
	 * Phone number for the call-center row; when it is left empty, onCreateView hides that row.
	 */
	private String mCallCenterPhnNum = "";
	
	/**
	 * Set only through the two-argument constructor; it decides whether the NSOK row is visible,
	 * and mRtnDvcId is the id handed to the certification popup.
	 */
	private boolean mIsNSOK = false;
	private String mRtnDvcId;
	private NSOKCertificationPopup mNSOKPopup;
	
	/**
	 * Public no-argument constructor that Android uses when it recreates a fragment; the
	 * call-center number and NSOK fields then keep their defaults.
	 */
	public DeviceInfoFragment(){
		
	}
	
	public DeviceInfoFragment(String callCenterPhnNum){
		mCallCenterPhnNum = callCenterPhnNum;
	}
	
	public DeviceInfoFragment(boolean isNSOK, String rtnDvcId){
		mIsNSOK = isNSOK;
		mRtnDvcId = rtnDvcId;
	}
	
	/**
	 * 기기ID
	 */
	private  String mDvcId;

	/**
	 * Action-bar callbacks: back pops this fragment from mNavigationFragment, and the option
	 * button does nothing.
	 */
	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override public void onOptionClick() {}
		@Override public void onBack() { mNavigationFragment.popFragment(true);}
	};

	/**
	 * Popup result handler: only STATE_OK dismisses the NSOK popup; STATE_CANCEL and any other
	 * value are ignored.
	 */
	private PopupListeners.SimplePopupListener mOnSimplePopupListener = new PopupListeners.SimplePopupListener() {
		@Override
		public void onClick(DialogHost dialog, int which) {
			if(which != BasePopup.BaseDialogListener.STATE_CANCEL){
				if(which == BasePopup.BaseDialogListener.STATE_OK){
					mNSOKPopup.dismiss();
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Opens the banner link only while the banner is shown and the response has a
			// non-empty link; the banner becomes visible only after a successful response that
			// carries a banner image.
			case R.id.banner: 
			{ //배너
				if(mBanner.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mResDeviceEtc.dvcBannerLink)){
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mResDeviceEtc.dvcBannerLink));
					startActivity(browserIntent);
				}
			}
			break;
			case R.id.rentall_info: 
			{ //기기 렌탈정보
				// Passes the device id read in onCreateView to the rental detail screen through
				// its arguments.
				DeviceInfoRentallFragment detailInfoRentall = new DeviceInfoRentallFragment();
				Bundle args = new Bundle();
				args.putString("dvcId", mDvcId);
				detailInfoRentall.setArguments(args);
				mNavigationFragment.pushFragment(detailInfoRentall,true);
			}
			break;
			case R.id.product_using_guide: 
			{ //사용설명서
				if(mResDeviceEtc != null)
					CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), mResDeviceEtc.dvcGuideUrl);
			}
			break;
			case R.id.product_call_center:{
				if(mResDeviceEtc != null)
					CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), mResDeviceEtc.callCenterInfoUrl);
			}
			break;
			case R.id.nsok_certificaion_layout: 
			{ //NSOK 인증
				// A new popup is created on each click and stored in a field so that the OK
				// callback can dismiss it.
				mNSOKPopup = new NSOKCertificationPopup(mRtnDvcId);
				mNSOKPopup.setOpacity(0.9f);
				mNSOKPopup.setDialogEventListener(mOnSimplePopupListener);
				showDialog(mNSOKPopup);
			}
			break;
			case R.id.product_faq: 
			{ //FAQ
				if(mResDeviceEtc != null)
					CommonUtils.showBrowser(SmartHomeApplication.getAppContext(), mResDeviceEtc.dvcEtc3Info);
			}
			break;
			case R.id.call_center_layout://콜센터 call
			{
				// Hyphens are removed before dialing, so "12-34" is dialed as "1234".
				CommonUtils.showDialing(getActivity(), mCallCenterPhnNum.replace("-", ""));
			}
			break;
		}		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// 레이아웃 setting
		View view = inflater.inflate(R.layout.device_info, container, false);

		ReqDeviceDeviceEtc reqDeviceEtcInfo = new ReqDeviceDeviceEtc();
		// Expects the fragment arguments to hold a "dvcId" string; the same id is kept in mDvcId
		// for the rental screen.
		reqDeviceEtcInfo.dvcId =  getArguments().getString("dvcId");
		// The listener fills the views bound below; if it fires while the fragment is not visible,
		// isVisible() is false and the response is dropped.
		reqDeviceEtcInfo.request(mOnNetworkResponseListener);
		
		mDvcId = reqDeviceEtcInfo.dvcId;
		
		mProductImage = (ImageView) view.findViewById(R.id.product_img);
		
		mProductUsingGuide = (TextView) view.findViewById(R.id.product_using_guide);
		mProductCallCenter = (TextView) view.findViewById(R.id.product_call_center);
		mProductName = (TextView) view.findViewById(R.id.product_name);
		mProductKindName = (TextView) view.findViewById(R.id.product_kind_name);
		mProductUsingGuideLayout = (LinearLayout) view.findViewById(R.id.product_using_guide_layout);
		
		mRentallLayout = (LinearLayout) view.findViewById(R.id.retall);
		mRentallInfo = (TextView)view.findViewById(R.id.rentall_info);
		mCallCenterLayout = (LinearLayout) view.findViewById(R.id.call_center_layout);
		mNSOKLayout = (LinearLayout) view.findViewById(R.id.nsok_certificaion_layout);
		mProductCallCenterPhnNum = (TextView) view.findViewById(R.id.call_center_phn_num);
		mProductFaq = (TextView)view.findViewById(R.id.product_faq);
		mProductFaqLayout = (LinearLayout) view.findViewById(R.id.product_faq_layout);
		
		mInstallLayout = (LinearLayout) view.findViewById(R.id.product_install_layout);
		mInstallDate = (TextView) view.findViewById(R.id.product_install_date);
		mBanner = (ImageView) view.findViewById(R.id.banner);
		mBanner.setOnClickListener(this);
		// actionBar 설정
		mActionBar = (ActionBarStyleA) view.findViewById(R.id.action_bar);
		mActionBar.setTitle(getString(R.string.info));
		mActionBar.setEventListener(mListener);

		//기기 문의, 고객센터, 제품 사용 설명서
		mProductFaq.setOnClickListener(this);
		mProductUsingGuide.setOnClickListener(this);
		mProductCallCenter.setOnClickListener(this);
		mRentallInfo.setOnClickListener(this);
		mCallCenterLayout.setOnClickListener(this);
		mNSOKLayout.setOnClickListener(this);
		
		FontUtil.setFontNM(mProductKindName);
		FontUtil.setFontNM(mProductName);
		FontUtil.setFontNR(mProductFaq);
		FontUtil.setFontNR(mProductUsingGuide);
		FontUtil.setFontNR(mProductCallCenter);
		FontUtil.setFontNR(mNSOKLayout);
		FontUtil.setFontNR(mRentallInfo);
		FontUtil.setFontNR(mProductVersion);
		FontUtil.setFontNR(mCallCenterLayout);
		
		// The call-center row depends only on the constructor argument, not on the network
		// response; its label is cs_center, then a space, then the number.
		if(!TextUtils.isEmpty(mCallCenterPhnNum)){
			mCallCenterLayout.setVisibility(View.VISIBLE);
			mProductCallCenterPhnNum.setText(getString(R.string.cs_center)+getString(R.string.space)+mCallCenterPhnNum);
		}else{
			mCallCenterLayout.setVisibility(View.GONE);
		}
		
		mNSOKLayout.setVisibility(mIsNSOK ? View.VISIBLE : View.GONE);
		return view;
	}
	
	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		
		@Override
		public void onNetworkSuccess(ReqBase.ResBase res) {
			// Drops responses that arrive after the screen has been hidden or detached, so the
			// views of a screen that is gone are not touched.
			if(!isVisible())	return;
			
		
			mResDeviceEtc = (ReqDeviceDeviceEtc.ResDeviceDeviceEtc) res;

			if(mResDeviceEtc != null){

				// Guide and FAQ rows are toggled for any non-null response, even when resultCd is
				// not 1.
				mProductUsingGuideLayout.setVisibility(mResDeviceEtc.dvcGuideUrl != null
						&& !TextUtils.isEmpty(mResDeviceEtc.dvcGuideUrl) ? View.VISIBLE : View.GONE);
				mProductFaqLayout.setVisibility(mResDeviceEtc.dvcEtc3Info != null
						 && !TextUtils.isEmpty(mResDeviceEtc.dvcEtc3Info) ? View.VISIBLE : View.GONE);

				// Only resultCd 1 fills the name, image, install, rental and banner views; any
				// other code leaves them as they were inflated.
				if(mResDeviceEtc.resultCd == 1)//기기등록 조회 성공인 경우 
				{					
					DeviceKind kind = DeviceKind.strToDeviceKind(mResDeviceEtc.dvcKindCd);					
					ImageLoader.getInstance().display(mProductImage, mResDeviceEtc.dvcImgUrl);
					
					// The name format depends on the kind: a black box shows the maker name and a
					// fixed title on two lines, ZIKIMI shows only the main name, and every other
					// kind shows the main name and the device name on two lines.
					if(DeviceKind.BLACKBOX.equals(kind))
					{
						mProductName.setText(mResDeviceEtc.makerNm+"\n"+ getString(R.string.device_main_sone_homeblackbox_title));
					}
					else if(DeviceKind.ZIKIMI.equals(kind))
					{
						mProductName.setText(mResDeviceEtc.dvcMainNm);
					}
					else
					{
						mProductName.setText(mResDeviceEtc.dvcMainNm+"\n"+mResDeviceEtc.dvcNm);
					}
					// The rental row is shown for air cleaners of type A or B; nothing here hides
					// it, so in other cases it keeps its layout visibility.
					if((TextUtils.equals("A", mResDeviceEtc.dvcType) || TextUtils.equals("B", mResDeviceEtc.dvcType)) && kind == DeviceKind.AIRCLEANER)
					{
						mRentallLayout.setVisibility(View.VISIBLE);
					}
					
					// Kimchi fridges of type C or D show the install row, with a Wi-Fi strength
					// icon at its right edge and the registration date; all other devices hide the
					// row.
					if(DeviceKind.KIMCHIFRIDGE.equals(kind) && ("C".equals(mResDeviceEtc.dvcType) || "D".equals(mResDeviceEtc.dvcType)))
					{
						//wifi Sensitivity
						mInstallLayout.setVisibility(View.VISIBLE);
						// wifiStrength arrives as a numeric string and getDeviceWifiLevel maps it
						// to one of four icons.
						Drawable wifiSensitivity = getDeviceWifiLevel(Integer.parseInt(mResDeviceEtc.wifiStrength));
						mInstallDate.setCompoundDrawablesWithIntrinsicBounds(null,null,wifiSensitivity,null);
						try {
							// regDtm is reformatted from yyyyMMdd to the Korean year-month-day
							// pattern; on a ParseException the text stays as it was and only the
							// stack trace is printed.
							mInstallDate.setText("제품 등록일 "+CommonUtils.convertDateFormat(mResDeviceEtc.regDtm, "yyyyMMdd","yyyy년 MM월 dd일"));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					else
					{
						mInstallLayout.setVisibility(View.GONE);
					}

					if(DeviceKind.ZIKIMI.equals(kind))
					{
						mProductUsingGuide.setVisibility(View.GONE);						
					}
					else
					{
						mProductUsingGuide.setVisibility(View.VISIBLE);
					}
					
					// The banner is shown and loaded only when an image URL is present; onClick
					// checks this visibility before it opens the link.
					if(TextUtils.isEmpty(mResDeviceEtc.dvcBannerImgUrl))
					{
						mBanner.setVisibility(View.GONE);
					}
					else
					{
						mBanner.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().display(mBanner, mResDeviceEtc.dvcBannerImgUrl);
					}
				}

				// Runs for any non-null response whatever resultCd is: for black boxes it relabels
				// the call-center entry as a homepage, and a click on it still opens
				// callCenterInfoUrl.
				if(DeviceKind.BLACKBOX == DeviceKind.strToDeviceKind(mResDeviceEtc.dvcKindCd)) {
					mProductCallCenter.setText(getString(R.string.device_info_homepage));
				}
			}
		}

		@Override
		public void onNetworkFail(ReqBase.ResBase res, int reason) {
			// If res is a ResDeviceDeviceEtc, the error popup also closes this screen; any other
			// response type gets a plain error popup.
			if(!isVisible())	return;

			if(res instanceof ReqDeviceDeviceEtc.ResDeviceDeviceEtc){
				showNetworkErrorPopupAndDestroy(reason, res);
			} else {
				showNetworkErrorPopup(reason, res, null);
			}
		}		
	};
	
	/**
	 * Maps the value to one of four icons through falling thresholds: below -86 gives 01, below
	 * -71 gives 02, below -56 gives 03, and anything else gives 04. For example, -75 fails the
	 * first test and passes the second, so it gives 02; exactly -86 also gives 02.
	 */
	private Drawable getDeviceWifiLevel(int wifiLevel)
	{
		if(wifiLevel < -86)
		{
			return getResources().getDrawable(R.drawable.list_icon_wi_fi_01);
		}
		else if(wifiLevel < -71)
		{
			return getResources().getDrawable(R.drawable.list_icon_wi_fi_02);
		}
		else if(wifiLevel < -56)
		{
			return getResources().getDrawable(R.drawable.list_icon_wi_fi_03);
		}
		
		return getResources().getDrawable(R.drawable.list_icon_wi_fi_04);
	}
}
