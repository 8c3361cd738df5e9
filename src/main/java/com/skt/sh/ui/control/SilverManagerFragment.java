/*
 * A screen where the user enters a service number for one of two linked services, chosen by
 * mViewType, checks it with the server and then registers it. onCreateView asks the server for the
 * number already linked, and updateStatusRes shows it as connected or not connected. The certify
 * button sends a check request. A passing check stores the entered number in mCertNo, keeps the
 * terms URL and kind code, and enables the action bar's done option. Done either opens a terms
 * popup, whose confirm sends an agreement request and then the update, or sends the update
 * directly. A successful update shows a toast and leaves the screen.
 */
package com.skt.sh.ui.control;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase.ResBase;
import com.skt.sh.network.model.ReqHappyCommunityCertNoCheck;
import com.skt.sh.network.model.ReqHappyCommunityCertNoInfo;
import com.skt.sh.network.model.ReqHappyCommunityUpdateUserSubInfo;
import com.skt.sh.network.model.ReqMemberUpdateMemberAddSvcProvAgr;
import com.skt.sh.network.model.ReqSilverFriendSerNoCheck;
import com.skt.sh.network.model.ReqSilverFriendSerNoInfo;
import com.skt.sh.network.model.ReqSilverFriendUpdateUserSubInfo;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.popup.AgreementSilverfriendsPopup;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.Preferences;

public class SilverManagerFragment extends BaseFragment {

    private EditText mServiceNumEdit = null;
    private Button mCertifyBtn = null;
    private LinearLayout mDeviceNumLayout = null;
    private ImageView mRemoveText = null;
    private TextView mConnectTitle = null, mConnectDescription = null;
    private ActionBarStyleA mActionbar = null;

    /**
     * Filled only by a passing check response; when both this and mTermsKindCd are non-empty, done
     * shows the terms popup before updating.
     */
    private String mTermsUrl = null;
    private String mTermsKindCd = null;

    /**
     * Set to true once updateStatusRes shows an existing linked number, so a later successful
     * update shows the "certify change" message instead of the first-time one.
     */
    private boolean mIsRetryCertify = false;

    /**
     * Selects which family of requests is sent and, through getStringId, which set of strings is
     * shown.
     */
    public static enum ViewType {
        SilverFriends, HappyCommunity;
    }

    /**
     * Read in onCreateView to pick the title, the hint and the status request, so it must be set
     * before the view is created.
     */
    public ViewType mViewType = ViewType.SilverFriends;

    /**
     * Holds the exact trimmed number that last passed a check; reset to null by a failed check,
     * and sent as-is by both update requests.
     */
    private String mCertNo = null;

    @Override
    protected ScreenId getScreenId() {
        return ScreenId.ST1_7;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs on every edit, including setText calls from updateStatusRes and the clear icon, so
        // programmatic text changes also toggle the certify button.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                // Non-empty text gets the larger 17dp size, the medium font, the clear icon and an
                // enabled certify button; empty text reverts to 14dp, the regular font, a hidden
                // icon and a disabled button.
                mServiceNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_17));
                mRemoveText.setVisibility(View.VISIBLE);
                FontUtil.setFontNM(mServiceNumEdit);
                mCertifyBtn.setEnabled(true);
            } else {
                mServiceNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_14));
                mRemoveText.setVisibility(View.GONE);
                FontUtil.setFontNR(mServiceNumEdit);
                mCertifyBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * One instance is shared by the number layout, the clear icon and the certify button in
     * onCreateView.
     */
    private View.OnClickListener onClickListener = new SilverManagerFragmentOnClickListener(this);

    /**
     * Ids other than the two handled here, such as the number layout, fall through and do nothing.
     */
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.certify_btn:
                // The check request is chosen by mode, and each one updates the same fields on
                // success or failure.
                if (mViewType == ViewType.HappyCommunity) {
                    reqHappyCommunityCertNoCheck();
                } else {
                    reqSilverFriendSerNoCheck();
                }
                break;
            case R.id.remove_text:
                // Clearing goes through the TextWatcher, which hides the clear icon and disables
                // certify.
                mServiceNumEdit.setText(null);
                break;
        }
    }

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            // Back on the action bar behaves like the system back key.
            getActivity().onBackPressed();
        }

        @Override
        public void onOptionClick() {
            // 약관 처리
            if (!TextUtils.isEmpty(mTermsUrl) && !TextUtils.isEmpty(mTermsKindCd)) {
                AgreementSilverfriendsPopup popup = new AgreementSilverfriendsPopup(mTermsUrl, true, true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel:
                                        // Cancel only closes the popup; done stays enabled, so the
                                        // user can open the terms again.
                                        break;
                                    case R.id.confirm:
                                        // Agreement comes first, and the update is sent only from
                                        // that request's success callback.
                                        requestUpdateMemberAddSvcProvAgr();
                                        break;
                                }
                            }
                        });
                // The popup title follows the current mode through getStringId.
                popup.mGuideMsg = getString(getStringId(R.string.agree_popup_silverfriends_title));
                showDialog(popup);
            } else {
                // 약관이 없으므로 바로 인증완료 처리
                reqUpdateUserSubInfo();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result is handled as a picked contact; the query
        // asks for display_name and data1 and reads column 1, which is data1.
        if (resultCode == Activity.RESULT_OK) {
            Uri contactsData = data.getData();
            Cursor cursor =
                    getActivity().getContentResolver().query(contactsData,
                            new String[]{"display_name", "data1"}, null, null, null);
            cursor.moveToFirst();
            String num = cursor.getString(1);
            // Strips dashes and spaces and turns a leading country code into 0, for example "+82
            // 10-1234-5678" becomes "+821012345678" and then "01012345678".
            num = num.replace("-", "").replace(" ", "").replace("+82", "0");
            mServiceNumEdit.setText(num);
            cursor.close();
        }
    }

    /**
     * In HappyCommunity mode, maps each SilverFriends string id in the table to its HappyCommunity
     * counterpart; ids outside the table, and every id in SilverFriends mode, are returned
     * unchanged, so R.string.certify stays R.string.certify.
     */
    private int getStringId(int resId) {
        if (mViewType == ViewType.HappyCommunity) {
            switch (resId) {
                case R.string.setting_silver_manager:
                    return R.string.setting_happy_community;

                case R.string.input_service_number:
                    return R.string.input_happy_community_tid;

                case R.string.connect_silverfriend:
                    return R.string.connect_happy_community;

                case R.string.connect_silverfriend_dsec:
                    return R.string.connect_happy_community_dsec;

                case R.string.nonconnect_silverfriend:
                    return R.string.nonconnect_happy_community;

                case R.string.nonconnect_silverfriend_desc:
                    return R.string.nonconnect_happy_community_desc;

                case R.string.please_check_silver_service_number:
                    return R.string.please_check_happy_community_tid;

                case R.string.agree_popup_silverfriends_title:
                    return R.string.agree_popup_happy_community_title;

                case R.string.successed_silverfriend_certify_change:
                    return R.string.successed_happy_community_certify_change;

                case R.string.successed_silverfriend_certify:
                    return R.string.successed_happy_community_certify;
            }
        }
        return resId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.silver_manage, container, false);
        mActionbar = rootView.findViewById(R.id.action_bar);
        mActionbar.setTitle(getStringId(R.string.setting_silver_manager));
        // Done stays disabled until a check succeeds, which keeps the update from being sent
        // without a checked number in mCertNo.
        mActionbar.setOption(R.string.done);
        mActionbar.setEnabledOption(false);
        mActionbar.setEventListener(mActionBarListener);
        mDeviceNumLayout = rootView.findViewById(R.id.service_manager_number);
        mServiceNumEdit = rootView.findViewById(R.id.service_input_edittext);
        mCertifyBtn = rootView.findViewById(R.id.certify_btn);
        mRemoveText = rootView.findViewById(R.id.remove_text);
        mConnectTitle = rootView.findViewById(R.id.text_silverfriend_connect);
        mConnectDescription = rootView.findViewById(R.id.text_desc_silverfriend_connect);

        mServiceNumEdit.addTextChangedListener(mTextWatcher);
        mDeviceNumLayout.setOnClickListener(onClickListener);
        mRemoveText.setOnClickListener(onClickListener);
        mCertifyBtn.setOnClickListener(onClickListener);

        // Marks the number row as selected and focusable, and the hint and 14dp regular font set
        // below match the watcher's empty-text state.
        mDeviceNumLayout.setSelected(true);
        mDeviceNumLayout.setFocusable(true);

        mServiceNumEdit.setHint(getStringId(R.string.input_service_number));
        mServiceNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_14));
        FontUtil.setFontNR(mServiceNumEdit);
        FontUtil.setFontNM(mCertifyBtn);

        rootView.setFocusableInTouchMode(true);
        // Makes the root focusable and hands it to CommonUtils.outsideTouchEditTextOption with the
        // activity.
        CommonUtils.outsideTouchEditTextOption(rootView, getActivity());

        // The status labels stay blank until the info request answers; after a network failure
        // they stay blank.
        mConnectTitle.setText("");
        mConnectDescription.setText("");

        // Fetches the currently linked number so updateStatusRes can fill the field and labels.
        if (mViewType == ViewType.HappyCommunity) {
            reqHappyCommunityCerNoInfo();
        } else {
            reqSilverFriendSerNoInfo();
        }

        return rootView;
    }

    /**
     * resultCd 1 means the server returned the linked number in happyCertNo; any other code shows
     * the not-connected state and toasts the server message if there is one.
     */
    private void reqHappyCommunityCerNoInfo() {
        ReqHappyCommunityCertNoInfo request = new ReqHappyCommunityCertNoInfo();
        request.request(new HttpRequestTask.OnNetworkResponseListener() {
            @Override
            public void onNetworkFail(ResBase resData, int resCode) {
                showNetworkErrorPopup(resCode, resData, null);
            }

            @Override
            public void onNetworkSuccess(ResBase resBase) {
                ReqHappyCommunityCertNoInfo.ResHappyCommunityCertNoInfo res =
                        (ReqHappyCommunityCertNoInfo.ResHappyCommunityCertNoInfo)resBase;
                // An empty happyCertNo also ends up in the not-connected branch of
                // updateStatusRes.
                if (res.resultCd == 1) {
                    updateStatusRes(res.happyCertNo);
                } else {
                    updateStatusRes(null);

                    if (!TextUtils.isEmpty(res.resultMsg)) {
                        ToastHelper.showToast(res.resultMsg);
                    }
                }
            }
        });
    }

    /**
     * Checks the trimmed input, which is captured before sending so that mCertNo receives exactly
     * the value the server approved even if the field is edited meanwhile.
     */
    private void reqHappyCommunityCertNoCheck() {
        ReqHappyCommunityCertNoCheck request = new ReqHappyCommunityCertNoCheck();

        final String inputText = mServiceNumEdit.getText().toString().trim();
        request.happyCertNo = inputText;

        request.request(new HttpRequestTask.OnNetworkResponseListener() {
            @Override
            public void onNetworkFail(ResBase resData, int resCode) {
                // A network failure disables done and drops mCertNo, so no stale number can be
                // sent by an update.
                mActionbar.setEnabledOption(false);
                mCertNo = null;

                showNetworkErrorPopup(resCode, resData, null);
            }

            @Override
            public void onNetworkSuccess(ResBase resBase) {
                ReqHappyCommunityCertNoCheck.ResHappyCommunityCertNoCheck res =
                        (ReqHappyCommunityCertNoCheck.ResHappyCommunityCertNoCheck)resBase;
                if (res.resultCd == 1) {
                    // The button now reads as a retry, and done is enabled for the update step.
                    mCertifyBtn.setText(R.string.retry_certify);
                    mActionbar.setEnabledOption(true);

                    // 약관처리
                    mTermsUrl = res.termsUrl;
                    mTermsKindCd = res.termsKindCd;

                    mCertNo = inputText;
                } else {
                    mActionbar.setEnabledOption(false);
                    mCertNo = null;

                    // A rejected number shows a popup and also a toast when the server sends a
                    // message.
                    showInvalidCertNoPopup();

                    if (!TextUtils.isEmpty(res.resultMsg)) {
                        ToastHelper.showToast(res.resultMsg);
                    }
                }
            }
        });
    }

    /**
     * Sends the number stored by the last passing check; on resultCd 1 the toast depends on
     * mIsRetryCertify and the screen closes, and otherwise only the server message is shown.
     */
    private void reqHappyCommunityUpdateUserSubInfo() {
        ReqHappyCommunityUpdateUserSubInfo request = new ReqHappyCommunityUpdateUserSubInfo();
        request.happyCertNo = mCertNo;

        request.request(new HttpRequestTask.OnNetworkResponseListener() {
            @Override
            public void onNetworkFail(ResBase resData, int resCode) {
                showNetworkErrorPopup(resCode, resData, null);
            }

            @Override
            public void onNetworkSuccess(ResBase resBase) {
                ReqHappyCommunityUpdateUserSubInfo.ResHappyCommunityUpdateUserSubInfo res =
                        (ReqHappyCommunityUpdateUserSubInfo.ResHappyCommunityUpdateUserSubInfo)resBase;
                if (res.resultCd == 1) {
                    if (mIsRetryCertify) {
                        ToastHelper.showToast(getString(getStringId(R.string.successed_silverfriend_certify_change)));
                    } else {
                        ToastHelper.showToast(getString(getStringId(R.string.successed_silverfriend_certify)));
                    }

                    getActivity().onBackPressed();
                } else {
                    if (!TextUtils.isEmpty(res.resultMsg)) {
                        ToastHelper.showToast(res.resultMsg);
                    }
                }
            }
        });
    }

    /**
     * Same flow as the HappyCommunity check, but also sends the user's stored mobile number with
     * hyphens added.
     */
    private void reqSilverFriendSerNoCheck() {
        ReqSilverFriendSerNoCheck request = new ReqSilverFriendSerNoCheck();

        final String inputText = mServiceNumEdit.getText().toString().trim();

        // 휴대폰 번호를 하이픈 형식으로 변환
        StringBuffer sb = new StringBuffer();
        String mdn = Preferences.getUserMobileNo();
        // For 11 digits, hyphens follow indexes 2 and 6, so "01012345678" becomes "010-1234-5678";
        // for 10 digits they follow indexes 2 and 5, so "0111234567" becomes "011-123-4567". Any
        // other length appends nothing and sends an empty string.
        for (int i = 0; i < mdn.length(); i++) {
            if (mdn.length() == 11) {
                sb.append(mdn.charAt(i));
                if (i == 2 || i == 6) {
                    sb.append('-');
                }
            } else if (mdn.length() == 10) {
                sb.append(mdn.charAt(i));
                if (i == 2 || i == 5) {
                    sb.append('-');
                }
            }
        }

        request.silverSerNo = inputText;
        request.userMobileNo = sb.toString();
        request.request(new HttpRequestTask.OnNetworkResponseListener() {
            @Override
            public void onNetworkFail(ResBase resData, int resCode) {
                showNetworkErrorPopup(resCode, resData, null);
            }

            @Override
            public void onNetworkSuccess(ResBase resBase) {
                ReqSilverFriendSerNoCheck.ResSilverFriendSerNoCheck res =
                        (ReqSilverFriendSerNoCheck.ResSilverFriendSerNoCheck)resBase;
                if (res.resultCd == 1) {
                    mCertifyBtn.setText(R.string.retry_certify);
                    mActionbar.setEnabledOption(true);

                    // 약관처리
                    mTermsUrl = res.termsUrl;
                    mTermsKindCd = res.termsKindCd;

                    // Stores the checked value, not the hyphenated mobile number, as the number to
                    // register.
                    mCertNo = inputText;
                } else {
                    mActionbar.setEnabledOption(false);
                    mCertNo = null;

                    showInvalidCertNoPopup();

                    if (!TextUtils.isEmpty(res.resultMsg)) {
                        ToastHelper.showToast(res.resultMsg);
                    }
                }
            }
        });
    }

    /**
     * Fetches the linked number in SilverFriends mode; resultCd 1 passes silverSerNo to
     * updateStatusRes, and any other code shows not connected plus the server message.
     */
    private void reqSilverFriendSerNoInfo() {
        ReqSilverFriendSerNoInfo request = new ReqSilverFriendSerNoInfo();

        request.request(new HttpRequestTask.OnNetworkResponseListener() {
            @Override
            public void onNetworkFail(ResBase resData, int resCode) {
                showNetworkErrorPopup(resCode, resData, null);
            }

            @Override
            public void onNetworkSuccess(ResBase resBase) {
                ReqSilverFriendSerNoInfo.ResSilverFriendSerNoInfo res =
                        (ReqSilverFriendSerNoInfo.ResSilverFriendSerNoInfo)resBase;
                if (res.resultCd == 1) {
                    updateStatusRes(res.silverSerNo);
                } else {
                    updateStatusRes(null);

                    if (!TextUtils.isEmpty(res.resultMsg)) {
                        ToastHelper.showToast(res.resultMsg);
                    }
                }
            }
        });
    }

    /**
     * Registers mCertNo as silverSerNo; on success shows a first-time or change toast, chosen by
     * mIsRetryCertify, and leaves the screen.
     */
    private void reqSilverFriendUpdateUserSubInfo() {
        ReqSilverFriendUpdateUserSubInfo request = new ReqSilverFriendUpdateUserSubInfo();
        request.silverSerNo = mCertNo;

        request.request(new HttpRequestTask.OnNetworkResponseListener() {
            @Override
            public void onNetworkFail(ResBase resData, int resCode) {
                showNetworkErrorPopup(resCode, resData, null);
            }

            @Override
            public void onNetworkSuccess(ResBase resBase) {
                ReqSilverFriendUpdateUserSubInfo.ResSilverFriendUpdateUserSubInfo res =
                        (ReqSilverFriendUpdateUserSubInfo.ResSilverFriendUpdateUserSubInfo)resBase;
                if (res.resultCd == 1) {
                    if (mIsRetryCertify) {
                        ToastHelper.showToast(getString(getStringId(R.string.successed_silverfriend_certify_change)));
                    } else {
                        ToastHelper.showToast(getString(getStringId(R.string.successed_silverfriend_certify)));
                    }

                    getActivity().onBackPressed();
                } else {
                    if (!TextUtils.isEmpty(res.resultMsg)) {
                        ToastHelper.showToast(res.resultMsg);
                    }
                }
            }
        });
    }

    /**
     * Reached either directly from done, when no terms apply, or after the agreement request
     * succeeds.
     */
    private void reqUpdateUserSubInfo() {
        if (mViewType == ViewType.HappyCommunity) {
            reqHappyCommunityUpdateUserSubInfo();
        } else {
            reqSilverFriendUpdateUserSubInfo();
        }
    }

    // 추가약관동의 요청처리
    private void requestUpdateMemberAddSvcProvAgr() {
        // Sends the kind code from the last passing check with a fixed "Y", since it runs only
        // after the user confirms the popup.
        ReqMemberUpdateMemberAddSvcProvAgr request = new ReqMemberUpdateMemberAddSvcProvAgr();

        request.agrKindCd = mTermsKindCd;
        request.mktAgrYn = "Y";

        // 추가약관동의 처리 로딩화면 안 띄우기
        request.setShowLoading(false);

        request.request(new HttpRequestTask.OnNetworkResponseListener() {
            @Override
            public void onNetworkFail(ResBase resData, int resCode) {
            }

            @Override
            public void onNetworkSuccess(ResBase resBase) {
                // 실버친구 관리 요청처리
                reqUpdateUserSubInfo();
            }
        });
    }

    /**
     * A title-only popup with no event listener, worded for the current mode.
     */
    private void showInvalidCertNoPopup() {
        String title = getString(getStringId(R.string.please_check_silver_service_number));
        BasePopup popup = new SimplePopup(title, null, null);
        popup.setDialogEventListener(null);
        showDialog(popup);
    }

    /**
     * A null or empty number shows not connected, empties the field and disables certify. A
     * non-empty number fills the field, which through the watcher enables certify, puts the number
     * into the description's format string and marks later certifications as changes.
     */
    private void updateStatusRes(String certNo) {
        if (certNo == null || TextUtils.isEmpty(certNo)) {
            mServiceNumEdit.setText(null);
            mConnectTitle.setText(getStringId(R.string.nonconnect_silverfriend));
            mConnectDescription.setText(getStringId(R.string.nonconnect_silverfriend_desc));
            mCertifyBtn.setText(R.string.certify);
            // Setting null text has already disabled the button through the watcher, and this call
            // keeps it disabled here as well.
            mCertifyBtn.setEnabled(false);
        } else {
            mServiceNumEdit.setText(certNo);
            mConnectTitle.setText(getStringId(R.string.connect_silverfriend));
            // The description resource is a format string that takes the linked number as its
            // argument.
            mConnectDescription.setText(getString(getStringId(R.string.connect_silverfriend_dsec), certNo));
            mCertifyBtn.setText(R.string.retry_certify);

            mIsRetryCertify = true;
        }
    }
}
