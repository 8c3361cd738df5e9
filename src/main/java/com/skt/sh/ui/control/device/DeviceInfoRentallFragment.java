/*
 * Shows the rental details of the device whose id arrives in the "dvcId" argument: the assigned
 * MC's name and phone with call and SMS actions, plus a list of rental entries that can be added,
 * edited or deleted. Each fetch is a ReqDeviceRentInfo request answered through the shared
 * mOnNetworkResponseListener, which stores the response in mResDeviceRentInfo and rebuilds the
 * header and list views. Saving the MC from the popup sends ReqDeviceRentManagerInfo, and its
 * success triggers a fresh rent-info fetch. The edit toggle's label doubles as the mode flag, read
 * by the click handler, setAdapter and the success handler alike.
 */
package com.skt.sh.ui.control.device;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceRentInfo;
import com.skt.sh.network.model.ReqDeviceRentManagerInfo;
import com.skt.sh.ui.adapter.RentallListAdapter;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimpleEditPopupB;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;

public class DeviceInfoRentallFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RentallListAdapter.onClickListener {
    private ActionBarStyleA mActionBar = null;

    private TextView mRentallMC;
    private TextView mRentallName;
    private TextView mRentallPhone;
    private TextView mRentallCall;
    private TextView mRentallSNS;
    private TextView mRentallHistroy;
    private TextView mRentallAdd;
    private TextView mRentallEdit;
    private TextView mRentallListEmpty;
    private ImageView mEditLine;
    private ImageButton mRenallPen;
    private ListView mRentallList;
    private RentallListAdapter mRentallAdapter;
    private SimpleEditPopupB mRentallPopup;
    /**
     * Last rent-info response; stays null until the first fetch succeeds, so handlers reading it
     * earlier need a null check.
     */
    private ReqDeviceRentInfo.ResDeviceRentInfo mResDeviceRentInfo = null;
    /**
     * Set when the edit screen is pushed and never cleared here, so every later onTransitionStart
     * refetches.
     */
    private boolean mAutoRefresh = false;
    /**
     * Back pops this fragment off the navigation stack; the option button has no action.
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
     * Inserts dashes purely by string length: 11 characters give 3-4-4, e.g. "01012345678" becomes
     * "010-1234-5678"; 10 characters give 3-3-4, e.g. "0212345678" becomes "021-234-5678". Any
     * other length returns "" because neither branch appends, and characters are not checked to be
     * digits.
     */
    private String getPhoneNumber(String digits) {
        StringBuffer sb = new StringBuffer();
        String result = "";

        for(int i = 0;i <  digits.length();i++) {
            if(digits.length() == 11) {
                sb.append(digits.charAt(i));
                if (i == 2 || i == 6) {
                    sb.append('-');
                }
            } else if(digits.length() == 10) {
                sb.append(digits.charAt(i));
                if (i == 2 || i == 5) {
                    sb.append('-');
                }
            }
        }
        result = sb.toString();
        return result;
    }

    public interface onClickListener {
        void onCheckClick();
        void onDeleteClick();
    }
    /**
     * Refetches rent info for this device; the result is handled in
     * mOnNetworkResponseListener.onNetworkSuccess.
     */
    private void reqDisplayInfo() {
        ReqDeviceRentInfo req = new ReqDeviceRentInfo();
        req.dvcId = getArguments().getString("dvcId");

        req.request(mOnNetworkResponseListener);
    }

    /**
     * Reads both fields of mRentallPopup, so it must run only after the edit_pen click created
     * that popup. A phone entry that is not 10 or 11 characters long is sent as "" by
     * getPhoneNumber.
     */
    private void reqUpdateRentallMC() {
        ReqDeviceRentManagerInfo item = new ReqDeviceRentManagerInfo();
        item.dvcId = getArguments().getString("dvcId");
        item.managerNm = mRentallPopup.getText();
        item.phoneNum = getPhoneNumber(mRentallPopup.getText2());

        item.request(mOnNetworkResponseListener);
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
    }

    /**
     * Adapter callback after a row's check action; refetches so the list matches the server.
     * Skipped while no adapter exists yet.
     */
    @Override
    public void onCheckClick() {
        if(mRentallAdapter != null) {
            reqDisplayInfo();
        }
    }

    /**
     * Same refetch after a row is deleted, so the removed entry disappears from the list.
     */
    @Override
    public void onDeleteClick() {
        if(mRentallAdapter != null) {
            reqDisplayInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // Opens the edit screen with a null item for adding a new entry, forwarding the
                // same dvcId argument.
                Fragment mDeviceInfoRentallEditFragment = new DeviceInfoRentallEditFragment(null, false);
                Bundle bundle = new Bundle();
                bundle.putString("dvcId", getArguments().getString("dvcId"));
                mDeviceInfoRentallEditFragment.setArguments(bundle);

                mNavigationFragment.pushFragment(mDeviceInfoRentallEditFragment,true);

                // Makes onTransitionStart refetch when this screen shows again, so the new entry
                // appears.
                mAutoRefresh = true;
                break;
            case R.id.edit:
                // The label text is the mode state: while it reads "편집" the list is in normal
                // mode, so a tap switches to modify mode, relabels it "완료" and hides the add
                // button and divider.
                if (mRentallEdit.getText().equals("편집")) {
                    mRentallEdit.setText("완료");
                    mRentallAdd.setVisibility(View.GONE);
                    mEditLine.setVisibility(View.GONE);
                    if (mRentallAdapter != null) {
                        mRentallAdapter.setModifyMode(true);
                        mRentallAdapter.notifyDataSetChanged();
                    }
                } else {
                    mRentallEdit.setText("편집");
                    mRentallAdd.setVisibility(View.VISIBLE);
                    // The divider comes back only for a non-empty list, matching the success
                    // handler, which hides it when the list is empty.
                    if(!mResDeviceRentInfo.rentInfoList.isEmpty())
                        mEditLine.setVisibility(View.VISIBLE);
                    if (mRentallAdapter != null) {
                        mRentallAdapter.setModifyMode(false);
                        mRentallAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.edit_pen:
                // Builds a two-field popup for the MC name and phone; its OK result is routed
                // through mSimplePopupListener.
                mRentallPopup = new SimpleEditPopupB(getActivity(),"담당 MC의 이름과 휴대폰 번호를 입력해 주세요.",
                        "이름(한글, 영문 12자 이내)",
                        "휴대폰 번호",
                        null,
                        null);
                mRentallPopup.setDialogEventListener(mSimplePopupListener);
                mRentallPopup.setInputType(InputType.TYPE_CLASS_TEXT);
                // Prefills only when both name and phone exist; the displayed phone is stripped of
                // dashes so it fits the 11-character limit set below.
                if (mResDeviceRentInfo != null && !mResDeviceRentInfo.managerNm.isEmpty() && !mResDeviceRentInfo.phoneNum.isEmpty()) {
                    String temp = mRentallPhone.getText().toString().replace("-","");
                    mRentallPopup.setText(mRentallName.getText().toString(), temp);
                }
                // 12 characters for the name and 11 for the phone, the longest form getPhoneNumber
                // formats.
                mRentallPopup.setMaxLength(12, 11);
                showDialog(mRentallPopup);
                break;
            case R.id.call:
                // Call and SMS use the raw phone number from the last response, not the displayed
                // text; nothing happens before the first fetch succeeds.
                if (mResDeviceRentInfo != null)
                    CommonUtils.showDialing(getActivity(), mResDeviceRentInfo.phoneNum);
                break;
            case R.id.sns:
                if (mResDeviceRentInfo != null)
                    CommonUtils.showSmsClient(getActivity(), mResDeviceRentInfo.phoneNum, "");
                break;
        }
    }

    /**
     * Only OK on the MC edit popup sends the update; cancel and other popup types are ignored.
     */
    PopupListeners.SimplePopupListener mSimplePopupListener = (popup, which) -> {
        if (popup instanceof SimpleEditPopupB) {
            if (which == BasePopup.BaseDialogListener.STATE_OK) {
                reqUpdateRentallMC();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.device_info_rental, container, false);
        // The first fetch is issued before the view fields below are bound; the success handler
        // uses them, so it must not run before this method returns.
        ReqDeviceRentInfo req = new ReqDeviceRentInfo();
        req.dvcId = getArguments().getString("dvcId");

        req.request(mOnNetworkResponseListener);

        mActionBar = (ActionBarStyleA)rootView.findViewById(R.id.action_bar);

        mActionBar.setTitle(getString(R.string.dvc_rentall_info));
        mActionBar.setEventListener(mListener);

        mRentallMC = (TextView) rootView.findViewById(R.id.rentall_mc);
        mRentallName = (TextView) rootView.findViewById(R.id.name);
        mRentallPhone = (TextView) rootView.findViewById(R.id.phone_number);
        mRentallCall = (TextView) rootView.findViewById(R.id.call);
        mRentallSNS = (TextView) rootView.findViewById(R.id.sns);
        mRentallHistroy = (TextView) rootView.findViewById(R.id.rentall_histiry);
        mRentallAdd = (TextView) rootView.findViewById(R.id.add);
        mRentallEdit = (TextView) rootView.findViewById(R.id.edit);
        mRentallListEmpty = (TextView) rootView.findViewById(R.id.rentall_list_empty);
        mEditLine = (ImageView) rootView.findViewById(R.id.edit_line);
        mRenallPen = (ImageButton) rootView.findViewById(R.id.edit_pen);
        mRentallList = (ListView) rootView.findViewById(R.id.rentall_list);

        // All five clickable views share this fragment's onClick, which dispatches on the view id.
        mRentallAdd.setOnClickListener(this);
        mRentallEdit.setOnClickListener(this);
        mRentallCall.setOnClickListener(this);
        mRentallSNS.setOnClickListener(this);
        mRenallPen.setOnClickListener(this);
        mRentallList.setOnItemClickListener(this);

        // Must follow the lookups above, since setFont styles those fields.
        setFont();

        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Opens the edit screen for the tapped entry, passing the item with true, and flags a
        // refresh for when this screen returns.
        ReqDeviceRentInfo.RentInfoList item = mRentallAdapter.getItem(position);
        Fragment mDeviceInfoRentallEditFragment = new DeviceInfoRentallEditFragment(item, true);
        Bundle bundle = new Bundle();
        bundle.putString("dvcId", getArguments().getString("dvcId"));
        mDeviceInfoRentallEditFragment.setArguments(bundle);

        mNavigationFragment.pushFragment(mDeviceInfoRentallEditFragment, true);
        mAutoRefresh = true;
    }

    /**
     * Refetches only once an edit screen has been pushed; the first display relies on the fetch
     * made in onCreateView.
     */
    @Override
    protected void onTransitionStart() {
        if (mAutoRefresh) {
            reqDisplayInfo();
        }
    }

    /**
     * Creates the adapter on the first non-empty response and afterwards reuses it with the new
     * list. Requires mResDeviceRentInfo to be set. The modify mode is then reapplied from the edit
     * label, so a refresh keeps the list in whichever mode the user chose.
     */
    public void setAdapter() {
        if(mRentallAdapter == null) {
            mRentallAdapter = new RentallListAdapter(getActivity(), mResDeviceRentInfo.rentInfoList);
            mRentallAdapter.setEventListener(this);
            mRentallList.setAdapter(mRentallAdapter);
        } else {
            mRentallAdapter.setData(mResDeviceRentInfo.rentInfoList);
            mRentallAdapter.notifyDataSetChanged();
        }

        if (mRentallEdit.getText().equals("편집")) {
            mRentallAdapter.setModifyMode(false);
        } else {
            mRentallAdapter.setModifyMode(true);
        }
    }

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase res, int errorCode) {
            // fragment가 여전히 화면에 보이는지 확인
            if (!isVisible()) {
                return;
            }
            // Failures of either request type this screen sends go to
            // showNetworkErrorPopupAndDestroy; any other response type gets the plain error popup.
            if (res instanceof ReqDeviceRentInfo.ResDeviceRentInfo || res instanceof ReqDeviceRentManagerInfo.ResRentManagerInfo) {
                showNetworkErrorPopupAndDestroy(errorCode, res);
            } else {
                showNetworkErrorPopup(errorCode, res, null);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase res) {
            // fragment가 여전히 화면에 보이는지 확인
            if (!isVisible()) {
                return;
            }
            // A rent-info response replaces the stored one and redraws both the list section and
            // the MC header.
            if (res instanceof ReqDeviceRentInfo.ResDeviceRentInfo) {
                mResDeviceRentInfo = (ReqDeviceRentInfo.ResDeviceRentInfo) res;

                if (mResDeviceRentInfo != null) {

                    // Empty list: show the placeholder and add button, hide the list, edit toggle
                    // and divider; INVISIBLE keeps the list's space in the layout.
                    if (mResDeviceRentInfo.rentInfoList.isEmpty()) {
                        mRentallListEmpty.setVisibility(View.VISIBLE);
                        mRentallAdd.setVisibility(View.VISIBLE);
                        mRentallList.setVisibility(View.INVISIBLE);
                        mRentallEdit.setVisibility(View.GONE);
                        mEditLine.setVisibility(View.GONE);
                    } else {
                        // setAdapter runs before the list is made visible so the new rows and mode
                        // are in place first.
                        setAdapter();
                        mRentallListEmpty.setVisibility(View.INVISIBLE);
                        mRentallList.setVisibility(View.VISIBLE);
                        mRentallEdit.setVisibility(View.VISIBLE);
                        // In modify mode the add button and divider stay hidden, matching what the
                        // edit click set.
                        if(mRentallEdit.getText().equals("편집")) {
                            mEditLine.setVisibility(View.VISIBLE);
                        } else {
                            mRentallAdd.setVisibility(View.GONE);
                            mEditLine.setVisibility(View.GONE);
                        }
                    }

                    // 매니저 정보가 있으면 이름을 진한색 dp_20 크기로 표시하고 전화/문자 버튼을 활성화
                    // 매니저 정보가 없으면 회색 dp_15 크기의 안내 문구를 표시하고 전화/문자 버튼을 비활성화
                    if (!mResDeviceRentInfo.managerNm.isEmpty() && !mResDeviceRentInfo.phoneNum.isEmpty()) {
                        // The phone is shown as the server sent it; the edit popup later strips
                        // dashes from this text.
                        mRentallName.setText(mResDeviceRentInfo.managerNm);
                        mRentallPhone.setText(mResDeviceRentInfo.phoneNum);

                        mRentallName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_20));
                        mRentallName.setTextColor(getResources().getColor(R.color.color_333333));
                        mRentallCall.setEnabled(true);
                        mRentallSNS.setEnabled(true);
                        mRentallCall.setTextColor(getResources().getColor(R.color.color_666666));
                        mRentallSNS.setTextColor(getResources().getColor(R.color.color_666666));
                        mRentallPhone.setVisibility(View.VISIBLE);
                    } else {
                        // With no MC, the call and SMS views are disabled and greyed, and the
                        // phone line is removed from the layout.
                        mRentallName.setText("담당MC를 입력해주세요.");
                        mRentallName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_15));
                        mRentallName.setTextColor(getResources().getColor(R.color.color_bababa));
                        mRentallCall.setEnabled(false);
                        mRentallSNS.setEnabled(false);
                        mRentallCall.setTextColor(getResources().getColor(R.color.color_bababa));
                        mRentallSNS.setTextColor(getResources().getColor(R.color.color_bababa));
                        mRentallPhone.setVisibility(View.GONE);
                    }
                }
            } else if (res instanceof ReqDeviceRentManagerInfo.ResRentManagerInfo) {
                // After the MC update succeeds, the rent info is fetched again so the header shows
                // the saved name and number.
                ReqDeviceRentInfo req = new ReqDeviceRentInfo();
                req.dvcId = getArguments().getString("dvcId");

                req.request(mOnNetworkResponseListener);
            }
        }
    };
}
