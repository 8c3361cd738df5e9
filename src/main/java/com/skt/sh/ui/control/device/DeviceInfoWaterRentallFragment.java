/*
 * Shows one device's rental management screen: the assigned manager's name and phone, the install
 * date with the months elapsed since then, and a list of management records. onCreateView binds
 * the views, records today's date and sends ReqDeviceRentInfo. The shared response listener fills
 * the screen from that reply and sends it again after a manager update or record insert succeeds.
 * Popups feed the edits back through reqUpdateRentallMC, reqDeviceRentInfoInsertArr and
 * reqDeviceUpdateInstallDtm. Edit mode is tracked only by the label of the edit button: "편집" means
 * normal mode and "완료" means edit mode.
 */
package com.skt.sh.ui.control.device;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceRentInfo;
import com.skt.sh.network.model.ReqDeviceRentInfoInsertArr;
import com.skt.sh.network.model.ReqDeviceRentManagerInfo;
import com.skt.sh.network.model.ReqDeviceUpdateInstallDtm;
import com.skt.sh.ui.adapter.RentallWaterListAdapter;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.DateSettingWheelPopup;
import com.skt.sh.ui.popup.SimpleEditPopupB;
import com.skt.sh.ui.popup.WaterRentallSettingWheelPopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Handles its own button clicks, list item clicks and the list adapter's delete/check callbacks,
 * so each of them can end in a reload of the screen.
 */
public class DeviceInfoWaterRentallFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RentallWaterListAdapter.onClickListener {
    private ActionBarStyleA mActionBar = null;
    private TextView mRentallMC;
    private TextView mRentallName;
    private TextView mRentallPhone;
    private TextView mRentallCall;
    private TextView mRentallSNS;
    private TextView mRentallHistroy;
    private TextView mRentallAdd;
    private LinearLayout mRentallInstall;
    private TextView mRentallInstallTitle;
    private TextView mRentallInstallDay;
    private ListView mRentallList;
    private TextView mRentallListEmpty;
    private TextView mRentallEdit;
    private ImageView mEditLine;

    private RentallWaterListAdapter mRentallAdapter;

    /**
     * Last successful info reply; null until the first one arrives, which is why the call and SMS
     * clicks check it before use.
     */
    private ReqDeviceRentInfo.ResDeviceRentInfo mResDeviceRentInfo = null;
    private ImageButton mRentallPen;
    /**
     * Kept as a field so reqUpdateRentallMC can read both inputs after the user presses OK.
     */
    private SimpleEditPopupB mRentallPopup;
    /**
     * Install date as year, 1-based month and day; set by setDateInfo or the date popup, read by
     * getBeforMonth and used as the date popup's starting value.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Today's date, captured once in onCreateView; the other end of the elapsed-months count.
     */
    private int mTodayYear, mTodayMonth, mTodayDay;
    /**
     * Bounds passed to the date wheel popup through setMinYear and setMaxYear.
     */
    private static final int MINYEAR = 0;
    private static final int MAXYEAR = 45;

    /**
     * Turned on when a record popup is opened from the list; from then on every transition start
     * reloads the info, since nothing in this class sets it back to false.
     */
    private boolean mAutoRefresh = false;
    @Override
    protected void onTransitionStart() {
        if(mAutoRefresh) {
            reqDisplayInfo();
        }
    }
    /**
     * Action bar back pops this fragment; the option button does nothing.
     */
    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            mNavigationFragment.popFragment(true);
        }

        @Override
        public void onOptionClick() {

        }
    };

    /**
     * One listener serves every request this fragment sends; replies that arrive while the
     * fragment is not visible are dropped.
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase reqBase, int errorCode) {
            if(!isVisible()) {
                return;
            }

            // Failures of the info load, manager update or record insert go to
            // showNetworkErrorPopupAndDestroy; any other failure, such as the install date update,
            // only shows the error popup.
            if(reqBase instanceof ReqDeviceRentInfo.ResDeviceRentInfo
                    || reqBase instanceof ReqDeviceRentManagerInfo.ResRentManagerInfo
                    || reqBase instanceof ReqDeviceRentInfoInsertArr.ResDeviceRentInfoInsertArr) {        // 조회/수정 요청 실패
                showNetworkErrorPopupAndDestroy(errorCode, reqBase);
            }else {
                showNetworkErrorPopup(errorCode, reqBase, null);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase reqBase) {
            if(!isVisible()) {
                return ;
            }

            if (reqBase instanceof ReqDeviceRentInfo.ResDeviceRentInfo) {
                mResDeviceRentInfo = (ReqDeviceRentInfo.ResDeviceRentInfo) reqBase;
                if(mResDeviceRentInfo != null) {
                    // No records: show the placeholder text and the add button, hide the list, and
                    // hide the edit button with its divider line.
                    if (mResDeviceRentInfo.rentInfoList.isEmpty()) {
                        mRentallListEmpty.setVisibility(View.VISIBLE);
                        mRentallListEmpty.setText("관리 내용이 없습니다.");
                        mRentallAdd.setVisibility(View.VISIBLE);
                        mRentallList.setVisibility(View.INVISIBLE);
                        mRentallEdit.setVisibility(View.GONE);
                        mEditLine.setVisibility(View.GONE);
                    } else {
                        setAdapter();
                        mRentallListEmpty.setVisibility(View.INVISIBLE);
                        mRentallList.setVisibility(View.VISIBLE);
                        mRentallEdit.setVisibility(View.VISIBLE);
                        // The label "편집" means normal mode, so the divider shows; any other label
                        // means edit mode, where the add button and divider stay hidden.
                        if(mRentallEdit.getText().equals("편집")) {
                            mEditLine.setVisibility(View.VISIBLE);                      // 목록에 내용이 있을때 편집 선 있음
                        }else {
                            mRentallAdd.setVisibility(View.GONE);
                            mEditLine.setVisibility(View.GONE);                         // 목록에 내용이 있고 편집 상태 일때 선없음
                        }
                    }

                    // Manager details count as present only when both name and phone are
                    // non-empty; otherwise a grey prompt replaces the name, the phone is hidden
                    // and call/SMS are disabled.
                    if(!mResDeviceRentInfo.managerNm.isEmpty() && !mResDeviceRentInfo.phoneNum.isEmpty()) {                                             // 관리 정보가 있을때
                        mRentallName.setText(mResDeviceRentInfo.managerNm);
                        mRentallPhone.setText(mResDeviceRentInfo.phoneNum);
                        mRentallName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_20));
                        mRentallName.setTextColor(getResources().getColor(R.color.color_333333));
                        mRentallCall.setEnabled(true);
                        mRentallSNS.setEnabled(true);
                        mRentallCall.setTextColor(getResources().getColor(R.color.color_666666));
                        mRentallSNS.setTextColor(getResources().getColor(R.color.color_666666));
                        mRentallPhone.setVisibility(View.VISIBLE);
                    }else {                                                 // 관리 정보가 없을때
                        mRentallName.setText("담당플래너를 입력해주세요.");
                        mRentallName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
                        mRentallName.setTextColor(getResources().getColor(R.color.color_bababa));
                        mRentallCall.setEnabled(false);
                        mRentallSNS.setEnabled(false);
                        mRentallCall.setTextColor(getResources().getColor(R.color.color_bababa));
                        mRentallSNS.setTextColor(getResources().getColor(R.color.color_bababa));
                        mRentallPhone.setVisibility(View.GONE);
                    }

                    // Runs after the reply is stored, because getInstallDate reads installDtm from
                    // it.
                    getInstallDate();
                }
            } else if (reqBase instanceof ReqDeviceRentManagerInfo.ResRentManagerInfo
                    || reqBase instanceof ReqDeviceRentInfoInsertArr.ResDeviceRentInfoInsertArr) {        // 담당 매니저/관리 기록 수정 성공
                // After a successful change the whole screen is reloaded, not patched locally.
                reqDisplayInfo();
            }
        }
    };

    /**
     * Counts whole months from install to today using year and month only, ignoring the day.
     * Example: today's year minus the install year is 1 and month 2 minus month 11 is -9, so 12 -
     * 9 = 3. A future install date gives a negative total, clamped to 0.
     */
    private int getBeforMonth() {
        int year = mTodayYear - mYear;
        int month = mTodayMonth - mMonth;

        // 설치일 이후 경과 개월 수, 양수가 아니면 0
        int total = year * 12 + month;

        return total > 0 ? total : 0;
    }

    /**
     * Inserts hyphens by length: 11 digits become 3-4-4 (hyphens after indexes 2 and 6), 10 digits
     * become 3-3-4 (after 2 and 5). Any other length appends nothing and returns an empty string.
     */
    private String getPhoneNumber(String number) {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < number.length(); i++) {
            if(number.length() == 11) {
                sb.append(number.charAt(i));
                if(i == 2 || i == 6) {
                    sb.append('-');
                }
            }else if(number.length() == 10) {
                sb.append(number.charAt(i));
                if(i == 2 || i == 5) {
                    sb.append('-');
                }
            }
        }
        return sb.toString();
    }

    /**
     * A position of -1 means a new record dated today as yyyyMMdd; otherwise the clicked item's
     * regDtm is reused. originDtm always equals regDtm, and visitYn is always "Y".
     */
    private void reqDeviceRentInfoInsertArr(String contTxt, int position) {
        ReqDeviceRentInfoInsertArr req = new ReqDeviceRentInfoInsertArr();
        req.dvcId = getArguments().getString("dvcId");

        if(position == -1) {        // 신규
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            req.regDtm = sdf.format(date);
        }else {
            req.regDtm = mRentallAdapter.getItem(position).regDtm;
        }

        req.originDtm = req.regDtm;
        req.contTxt = contTxt;
        req.visitYn = "Y";
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Expects the date already formatted as yyyyMMdd, as the date listener produces it.
     */
    private void reqDeviceUpdateInstallDtm(String date) {
        ReqDeviceUpdateInstallDtm req = new ReqDeviceUpdateInstallDtm();
        req.dvcId = getArguments().getString("dvcId");
        req.installDtm = date;
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Every request reads the device id from the "dvcId" fragment argument, so the fragment must
     * be created with it.
     */
    private void reqDisplayInfo() {
        ReqDeviceRentInfo req = new ReqDeviceRentInfo();
        req.dvcId = getArguments().getString("dvcId");
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Name goes as typed, and the phone is rebuilt with hyphens from the popup's digit-only second
     * field.
     */
    private void reqUpdateRentallMC() {
        ReqDeviceRentManagerInfo req = new ReqDeviceRentManagerInfo();
        req.dvcId = getArguments().getString("dvcId");
        req.managerNm = mRentallPopup.getText();
        req.phoneNum = getPhoneNumber(mRentallPopup.getText2());
        req.request(mOnNetworkResponseListener);
    }

    /**
     * Calendar.MONTH is zero-based, so one is added to keep months in the 1-12 range that
     * getBeforMonth and the date popup use.
     */
    private void setDateInfo(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        mYear =  cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH)+1;
        mDay = cal.get(Calendar.DATE);
    }

    private void setFont() {
        FontUtil.setFontNM(mRentallMC);
        FontUtil.setFontNM(mRentallName);
        FontUtil.setFontNM(mRentallPhone);
        FontUtil.setFontNM(mRentallCall);
        FontUtil.setFontNM(mRentallSNS);

        FontUtil.setFontNR(mRentallHistroy);
        FontUtil.setFontNR(mRentallAdd);
        FontUtil.setFontNR(mRentallEdit);
        FontUtil.setFontNR(mRentallListEmpty);

        FontUtil.setFontNM(mRentallInstallTitle);
        FontUtil.setFontNR(mRentallInstallDay);
    }

    /**
     * Same conversion as setDateInfo, but for today's fields.
     */
    private void setTodatInfo(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        mTodayYear =  cal.get(Calendar.YEAR);
        mTodayMonth = cal.get(Calendar.MONTH)+1;
        mTodayDay = cal.get(Calendar.DATE);
    }

    /**
     * A missing or empty installDtm shows today's date and takes today as the install date, so the
     * elapsed count is 0 and no suffix is shown. Otherwise the yyyyMMdd value is parsed and shown
     * as "yyyy년 MM월 dd일", with "(+N개월)" appended when getBeforMonth returns N > 0.
     */
    public void getInstallDate() {
        String installdate = mResDeviceRentInfo.installDtm;
        if(installdate == null || installdate.isEmpty()) {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일");
            mRentallInstallDay.setText(sdf.format(date));
            setDateInfo(date);
        }else {
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
            Date date;
            try {
                date = formatter.parse(mResDeviceRentInfo.installDtm);

                setDateInfo(date);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일");

                if(getBeforMonth() > 0) {
                    mRentallInstallDay.setText(sdf.format(date) + "(+" + getBeforMonth() + "개월)");
                }else {
                    mRentallInstallDay.setText(sdf.format(date));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * typo1 is the record text and typo2 the list position the popup was opened with (-1 from the
     * add button); only an OK press sends the insert.
     */
    PopupListeners.RentallTypeSettingPopupListener mUserTypeListener = (popup, index, typo1, typo2) -> {
        if(index == BasePopup.BaseDialogListener.STATE_OK) {
            reqDeviceRentInfoInsertArr(typo1, typo2);
        }
    };


    private PopupListeners.DateSettingPopupListener mDateListener = new PopupListeners.DateSettingPopupListener() {
        @Override
        public void onClick(DialogHost dialog, int index, int year, int month, int day) {

            Calendar cal01 = Calendar.getInstance();
            cal01.setTime(new Date());

            Calendar cal02 = Calendar.getInstance();
            cal02.set(Calendar.YEAR,year);
            cal02.set(Calendar.MONTH, month-1);
            cal02.set(Calendar.DATE, day);


            // Stored first so the elapsed-month count below and the next date popup use the picked
            // date.
            mYear = year;
            mMonth = month;
            mDay = day;

            // The parts are joined without padding, so the pattern has to match the month's width.
            // Example: month 3, day 15 gives the year digits followed by "315", read with yyyyMdd.
            // Months of 10 or more use yyyyMMdd.
            String createdDate = Integer.toString(year) + month + day;
            SimpleDateFormat formatter;
            if(month >= 10) {
                formatter = new SimpleDateFormat ("yyyyMMdd");
            }else {
                formatter = new SimpleDateFormat ("yyyyMdd");
            }

            Date date = null;
            try {
                date = formatter.parse(createdDate);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일");

                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");


                // Updated on screen right away; a successful install date reply does not trigger a
                // reload.
                if(getBeforMonth() > 0) {
                    mRentallInstallDay.setText(sdf.format(date) + "(+" + getBeforMonth() + "개월)");
                }else {
                    mRentallInstallDay.setText(sdf.format(date));
                }

                // Re-formatted to a zero-padded yyyyMMdd before sending.
                reqDeviceUpdateInstallDtm(sdf2.format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Call and SMS use the phone number from the last reply, not the text on screen.
            case R.id.call :                // 전화 거는 방법
                if(mResDeviceRentInfo != null)
                    CommonUtils.showDialing(getActivity(), mResDeviceRentInfo.phoneNum);
                break;
            case R.id.sns :
                if(mResDeviceRentInfo != null)
                    CommonUtils.showSmsClient(getActivity(), mResDeviceRentInfo.phoneNum, "");
                break;
            // Prefills the popup only when manager details exist, stripping hyphens so the phone
            // fits the 11-character limit; the limits are 12 for the name and 11 for the phone.
            case R.id.edit_pen :
                mRentallPopup = new SimpleEditPopupB(getActivity(), "담당 MC의 이름과 휴대폰 번호를 입력해 주세요.", "이름(한글, 영문 12자 이내)", "휴대폰 번호", null, null);
                mRentallPopup.setDialogEventListener(mSimplePopupListener);
                mRentallPopup.setInputType(InputType.TYPE_CLASS_TEXT);

                if(mResDeviceRentInfo != null && !mResDeviceRentInfo.managerNm.isEmpty() && !mResDeviceRentInfo.phoneNum.isEmpty()) {
                    String number = mRentallPhone.getText().toString();

                    number = number.replace("-", "");

                    mRentallPopup.setText(mRentallName.getText().toString(), number);
                }
                mRentallPopup.setMaxLength(12, 11);
                showDialog(mRentallPopup);
                break;
            // Toggles edit mode by swapping the label, and keeps the adapter's modify mode and the
            // add button in step with it.
            case R.id.edit :                // 편집 모드 전환
                if(mRentallEdit.getText().equals("편집")) {
                    mRentallEdit.setText("완료");
                    mRentallAdd.setVisibility(View.GONE);
                    mEditLine.setVisibility(View.GONE);
                    if(mRentallAdapter != null) {
                        mRentallAdapter.setModifyMode(true);
                        mRentallAdapter.notifyDataSetChanged();
                    }
                }else {
                    mRentallEdit.setText("편집");
                    mRentallAdd.setVisibility(View.VISIBLE);

                    // The divider comes back only when the list has records, matching the reply
                    // handler.
                    if(!mResDeviceRentInfo.rentInfoList.isEmpty()) {
                        mEditLine.setVisibility(View.VISIBLE);
                    }

                    if(mRentallAdapter != null) {
                        mRentallAdapter.setModifyMode(false);
                        mRentallAdapter.notifyDataSetChanged();
                    }
                }

                break;
            // Position -1 makes the popup's OK create a new record.
            case R.id.add :
                BasePopup popup = new WaterRentallSettingWheelPopup(getActivity(), null, null, null, -1);
                popup.setMatchParentHeight(true);
                popup.setDialogEventListener(mUserTypeListener);
                showDialog(popup);
                break;
            // The wheel opens on the current install date.
            case R.id.install :
                DateSettingWheelPopup datePopup = new DateSettingWheelPopup(getActivity(), getString(R.string.dvc_rentall_install_date_setting), null, null, mYear, mMonth, mDay);
                datePopup.setMinYear(MINYEAR);
                datePopup.setMaxYear(MAXYEAR);
                datePopup.setMatchParentHeight(true);
                datePopup.setDialogEventListener(mDateListener);
                showDialog(datePopup);
                break;
        }
    }
    /**
     * Only the manager edit popup's OK press sends the update; other popups and buttons are
     * ignored.
     */
    PopupListeners.SimplePopupListener mSimplePopupListener = (popup, index) -> {
        if(popup instanceof SimpleEditPopupB) {
            if (index == BasePopup.BaseDialogListener.STATE_OK){           // 담당 MC 정보 수정
                reqUpdateRentallMC();
            }
        }

    };


    /**
     * Sends the info request first, then binds views and listeners; the reply is handled later by
     * mOnNetworkResponseListener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.device_info_water_rental, container, false);

        reqDisplayInfo();

        mActionBar = (ActionBarStyleA) v.findViewById(R.id.action_bar);
        mActionBar.setTitle(getString(R.string.dvc_water_rentall_info));
        mActionBar.setEventListener(mListener);

        mRentallMC = (TextView)v.findViewById(R.id.rentall_mc);
        mRentallName = (TextView)v.findViewById(R.id.name);
        mRentallPhone = (TextView)v.findViewById(R.id.phone_number);
        mRentallCall = (TextView)v.findViewById(R.id.call);
        mRentallSNS = (TextView)v.findViewById(R.id.sns);
        mRentallHistroy = (TextView)v.findViewById(R.id.rentall_histiry);
        mRentallAdd = (TextView)v.findViewById(R.id.add);
        mRentallEdit = (TextView)v.findViewById(R.id.edit);
        mRentallListEmpty = (TextView)v.findViewById(R.id.rentall_list_empty);
        mEditLine = (ImageView) v.findViewById(R.id.edit_line);
        mRentallPen = (ImageButton)v.findViewById(R.id.edit_pen);
        mRentallList = (ListView)v.findViewById(R.id.rentall_list);

        mRentallInstall =(LinearLayout)v.findViewById(R.id.install);
        mRentallInstallTitle  = (TextView)v.findViewById(R.id.install_title);
        mRentallInstallDay = (TextView)v.findViewById(R.id.install_day);

        mRentallAdd.setOnClickListener(this);
        mRentallEdit.setOnClickListener(this);
        mRentallCall.setOnClickListener(this);
        mRentallSNS.setOnClickListener(this);
        mRentallPen.setOnClickListener(this);
        mRentallInstall.setOnClickListener(this);
        mRentallList.setOnItemClickListener(this);

        setFont();

        // Today's date is fixed here and not refreshed while the fragment lives.
        Date today = new Date();
        setTodatInfo(today);

        return v;
    }

    /**
     * Fragment-level failure path; shows the error popup without the destroy variant.
     */
    @Override
    public void onNetworkFail(ReqBase.ResBase reqBase, int errorCode) {
        showNetworkErrorPopup(errorCode, reqBase, null);
    }

    public interface onClickListener {
        void onDeleteClick();
        void onCheckClick();
    }

    /**
     * Adapter callbacks reload the whole screen, but only once an adapter exists, meaning a
     * non-empty list was shown before.
     */
    @Override
    public void onDeleteClick() {       // 목록 리프레쉬
        if(mRentallAdapter != null) {
            reqDisplayInfo();
        }
    }

    @Override
    public void onCheckClick() {
        if(mRentallAdapter != null) {
            reqDisplayInfo();
        }
    }

    /**
     * Creates the adapter on first use and only swaps its data afterwards, so the list keeps one
     * adapter. Modify mode is then reset from the edit label, because a reload can happen while in
     * edit mode.
     */
    public void setAdapter() {
        if(mRentallAdapter == null) {
            mRentallAdapter = new RentallWaterListAdapter(getActivity(), mResDeviceRentInfo.rentInfoList, mResDeviceRentInfo.rentInfoListArr);
            mRentallAdapter.setEventListener(this);
            mRentallList.setAdapter(mRentallAdapter);
        }else {
            mRentallAdapter.setData(mResDeviceRentInfo.rentInfoList, mResDeviceRentInfo.rentInfoListArr);
            mRentallAdapter.notifyDataSetChanged();
        }

        if(mRentallEdit.getText().equals("편집")) {
            mRentallAdapter.setModifyMode(false);
        }else {
            mRentallAdapter.setModifyMode(true);
        }

    }

    /**
     * Turns the record's content array into one string and splits it on "::" into tokens that
     * prefill the popup. The position is passed so that saving keeps that record's regDtm.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 기록 팝업 요청
        String tokens[];

        tokens = ReqDeviceRentInfo.RentInfoListArr.getRentInfoString(mRentallAdapter.getItem(position).contTxtArr).split("::");
        BasePopup popup = new WaterRentallSettingWheelPopup(getActivity(), null, null, tokens, position);
        popup.setMatchParentHeight(true);
        popup.setDialogEventListener(mUserTypeListener);
        showDialog(popup);
        mAutoRefresh = true;
    }
}
