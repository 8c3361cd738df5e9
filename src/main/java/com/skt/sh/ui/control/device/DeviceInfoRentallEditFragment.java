/*
 * Lets the user add or edit one device rental record: a date label, a message field and a save
 * action in the action bar. onCreateView finds the views and calls getHistoryDate, which fills
 * them from mItem when one was passed. The date popup writes the chosen day into mYear/mMonth/mDay
 * and the label. On save, the message is checked, then mIsUpdate picks an insert or an update
 * request; both send getDate() as yyyyMMdd. A response with resultCd 1 pops the fragment.
 */
package com.skt.sh.ui.control.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceRentInfo;
import com.skt.sh.network.model.ReqDeviceRentInfoInsert;
import com.skt.sh.network.model.ReqDeviceRentInfoUpdate;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.DateSettingWheelPopup;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @file DeviceInfoRentallEditFragment.java
 * @brief 렌탈 기록 수정 프래그먼트
 */
public class DeviceInfoRentallEditFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Passed to the date wheel popup as its maximum year setting; MINYEAR is passed as its
	 * minimum.
	 */
	private static final int MAXYEAR = 45;
	private static final int MINYEAR = 0;

	private ActionBarStyleA mActionBar = null;				// 액션바
	private RelativeLayout mRentallDate = null; 			// 달력
	private TextView mTitle;								// 렌탈 기록 타이틀
	private TextView mDate = null;							// 상세 기록 날짜
	private EditText mMsg;									// 상세 기록 내용

	/**
	 * Selected date with a 1-based month (1–12), written by setDateInfo or the date popup and read
	 * by getDate and when the popup opens.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private ReqDeviceRentInfo.RentInfoList mItem = null;
	/**
	 * Chooses between the update request and the insert request when save is pressed.
	 */
	private boolean mIsUpdate = false;						// 수정/등록 구분

	public DeviceInfoRentallEditFragment() {    }

	/**
	 * A null item makes both requests send visitYn "N", and the screen starts with an empty
	 * message.
	 */
	public DeviceInfoRentallEditFragment(ReqDeviceRentInfo.RentInfoList item, boolean isUpdate) {
		mItem = item;
		mIsUpdate = isUpdate;
	}

	public BackOptionClickListener mListener = new BackOptionClickListener() {
		@Override
		public void onBack() {
			mNavigationFragment.popFragment(true);
		}

		@Override
		public void onOptionClick() {
			// Anchored with ^ and $, so the whole text may hold only digits, Latin letters, Hangul
			// syllables or jamo, and spaces; empty text also passes. For example "abc!" fails, so
			// the field is cleared and a toast is shown.
			Pattern p = Pattern.compile("^[0-9a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ ]*$");
			Matcher m = p.matcher(mMsg.getText());

			if (m.find() == true) {
				if (mIsUpdate) {
					reqDeviceRentInfoUpdate();  // 렌탈 기록 수정
				} else {
					reqDeviceRentInfoInsert();  // 렌탈 기록 입력
				}
			} else {
				ToastHelper.showToast(getResources().getString(R.string.error_input_food_valid));
				mMsg.setText("");
			}
		}
	};

	/**
	 * @brief 렌탈 기록 입력
	 */
	private void reqDeviceRentInfoInsert() {
		ReqDeviceRentInfoInsert reqData = new ReqDeviceRentInfoInsert();
		// Expects the fragment's arguments to carry "dvcId" before save is pressed.
		reqData.dvcId = getArguments().getString("dvcId");
		reqData.contTxt = mMsg.getText().toString();
		reqData.regDtm = getDate();
		if (mItem != null) {
			reqData.visitYn = mItem.visitYn;
		} else {
			reqData.visitYn = "N";
		}
		reqData.request(mOnNetworkResponseListener);
	}

	/**
	 * @brief 렌탈 기록 수정
	 */
	private void reqDeviceRentInfoUpdate() {
		ReqDeviceRentInfoUpdate reqData = new ReqDeviceRentInfoUpdate();
		reqData.dvcId = getArguments().getString("dvcId");
		reqData.contTxt = mMsg.getText().toString();
		reqData.regDtm = getDate();
		if (mItem != null) {
			// rentSeq is only available from mItem and is what the update sends along with the
			// device id.
			reqData.rentSeq = mItem.rentSeq;
			reqData.visitYn = mItem.visitYn;
		} else {
			reqData.visitYn = "N";
		}
		reqData.request(mOnNetworkResponseListener);
	}

	private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
		@Override
		public void onNetworkFail(ReqBase.ResBase response, int errorcode) {
			// Responses that arrive while the fragment is not visible are dropped so that no
			// hidden views are touched.
			if (isVisible() == false) return;

			if (response instanceof ReqDeviceRentInfoInsert.ResDeviceRentInfoInsert ||
					response instanceof ReqDeviceRentInfoUpdate.ResDeviceRentInfoUpdate) {
				// A failed insert or update goes to showNetworkErrorPopupAndDestroy; any other
				// response type only gets the plain error popup.
				showNetworkErrorPopupAndDestroy(errorcode, response);
			} else {
				showNetworkErrorPopup(errorcode, response, null);
			}
		}

		@Override
		public void onNetworkSuccess(ReqBase.ResBase response) {
			if (isVisible() == false) return;

			if (response instanceof ReqDeviceRentInfoInsert.ResDeviceRentInfoInsert) {
				ReqDeviceRentInfoInsert.ResDeviceRentInfoInsert res = (ReqDeviceRentInfoInsert.ResDeviceRentInfoInsert) response;
				// On resultCd 1 the screen closes; on any other code the server's resultMsg is
				// toasted and the entered data stays.
				if (res.resultCd == 1) {
					mNavigationFragment.popFragment(true);
				} else {
					ToastHelper.showToast(res.resultMsg);
				}

			} else if (response instanceof ReqDeviceRentInfoUpdate.ResDeviceRentInfoUpdate) {
				ReqDeviceRentInfoUpdate.ResDeviceRentInfoUpdate res = (ReqDeviceRentInfoUpdate.ResDeviceRentInfoUpdate) response;
				if (res.resultCd == 1) {
					mNavigationFragment.popFragment(true);
				} else {
					ToastHelper.showToast(res.resultMsg);
				}
			}
		}
	};

	/**
	 * @brief 날짜 설정 다이얼로그 리스너
	 */
	private PopupListeners.DateSettingPopupListener mDateListener = new PopupListeners.DateSettingPopupListener() {
		@Override
		public void onClick(DialogHost view, int action, int year, int monthOfYear, int dayOfMonth) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			Calendar birthOfDate = Calendar.getInstance();
			birthOfDate.set(Calendar.YEAR, year);
			// monthOfYear arrives 1-based, and Calendar.MONTH is zero-based.
			birthOfDate.set(Calendar.MONTH, monthOfYear - 1);
			birthOfDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			// The fields are stored before parsing, so they change even if the label update below
			// fails.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			String date = Integer.toString(year) + monthOfYear + dayOfMonth;

			SimpleDateFormat dateFormat = null;

			// The pattern matches the unpadded month in the concatenated string. For example,
			// month 3 and day 15 give the year followed by "315", which is parsed with yyyyMdd.
			if (monthOfYear >= 10) {
				dateFormat = new SimpleDateFormat("yyyyMMdd");
			} else {
				dateFormat = new SimpleDateFormat("yyyyMdd");
			}

			try {
				Date currentDate = dateFormat.parse(date);
				String dateString = null;

				SimpleDateFormat format = new SimpleDateFormat("yyyy년 MM월 dd일");

				dateString = format.format(currentDate);
				mDate.setText(dateString);

			} catch (ParseException e) {
				// On a parse failure the label keeps its previous text.
				e.printStackTrace();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.device_info_rental_edit, container, false);

		mActionBar = (ActionBarStyleA) rootView.findViewById(R.id.action_bar);
		mActionBar.setTitle(getString(R.string.dvc_rentall_edit));
		mActionBar.setOption(getString(R.string.save));
		mActionBar.setEnabledOption(true);

		mActionBar.setEventListener(mListener);

		mRentallDate = (RelativeLayout) rootView.findViewById(R.id.rentall_date);
		mTitle = (TextView) rootView.findViewById(R.id.rentall_title);
		mDate = (TextView) rootView.findViewById(R.id.date);
		mMsg = (EditText) rootView.findViewById(R.id.rentall_msg);

		mRentallDate.setOnClickListener(this);

		// Runs after the views are found because it writes into mDate and mMsg.
		getHistoryDate();
		setFont();

		return rootView;
	}

	/**
	 * @brief 연/월/일 셋팅
	 * @param date Date 형식 날짜
	 */
	private void setDateInfo(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		mYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to keep mMonth in the 1–12 range that
		// getDate and the popup use.
		mMonth = calendar.get(Calendar.MONTH) + 1;
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @brief 폰트 설정
	 */
	private void setFont() {
		FontUtil.setFontNM(mTitle);
		FontUtil.setFontNR(mDate);
		FontUtil.setFontNM(mMsg);
	}

	/**
	 * @brief yyyymmdd 포맷 날짜 리턴
	 * @return String
	 */
	public String getDate() {
		String month = null;
		String day = null;

		// Pads to two digits. For example, mMonth 3 and mDay 7 give the year followed by "03" and
		// "07".
		if (mMonth < 10) {
			month = "0" + Integer.toString(mMonth);
		} else {
			month = Integer.toString(mMonth);
		}

		if (mDay < 10) {
			day = "0" + Integer.toString(mDay);
		} else {
			day = Integer.toString(mDay);
		}

		return Integer.toString(mYear) + month + day;
	}

	/**
	 * @brief 기록 날짜 셋팅
	 */
	public void getHistoryDate() {
		if (mItem != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			try {
				// regDtm is read as yyyyMMdd. If parsing fails, the label and date fields stay as
				// they were, but the message is still filled.
				Date currentDate = dateFormat.parse(mItem.regDtm);
				String dateString = null;

				SimpleDateFormat format = new SimpleDateFormat("yyyy년 MM월 dd일");

				dateString = format.format(currentDate);
				mDate.setText(dateString);

				setDateInfo(currentDate);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			mMsg.setText(mItem.contTxt);
		} else {
			// Only when the label already holds text is it replaced with today's date, and the
			// date fields set from it.
			if(mDate.getText().equals("") == false){
				Date date = new Date();
				String dateString = null;

				SimpleDateFormat format = new SimpleDateFormat("yyyy년 MM월 dd일");

				dateString = format.format(date);
				mDate.setText(dateString);

				setDateInfo(date);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rentall_date: // set event listener for date setting.
				// The popup opens on the current mYear/mMonth/mDay. The choice comes back through
				// mDateListener.
				DateSettingWheelPopup dateSettingWheelPopup = new DateSettingWheelPopup(getActivity(), this.getString(R.string.dvc_rentall_date_setting), null, null, mYear, mMonth, mDay);
				dateSettingWheelPopup.setMinYear(MINYEAR);
				dateSettingWheelPopup.setMaxYear(MAXYEAR);
				dateSettingWheelPopup.setMatchParentHeight(true);
				dateSettingWheelPopup.setDialogEventListener(mDateListener);
				showDialog(dateSettingWheelPopup);
				break;
		}
	}
}
