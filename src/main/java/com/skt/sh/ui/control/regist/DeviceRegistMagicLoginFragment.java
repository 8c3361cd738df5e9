/*
 * Collects a login ID and password, sends them with a login-auth command, and on the command's
 * callback decides between navigation, a failure toast or a network error popup. On a successful
 * response with a non-empty token, the ID and token are stored in application-wide state and a
 * follow-up sub-info update is sent with the token. The next screen depends on the constructor
 * used: device data leads to the WiFi registration flow for that device, otherwise to a device
 * selection screen. onCreateView sets the server URL and clears the stored ID and token, so they
 * only hold values again after a successful login on this screen.
 */
package com.skt.sh.ui.control.regist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.network.model.ReqUpdateUserSubInfo2;
import com.skt.sh.register.magic.EnvironmentVariable;
import com.skt.sh.register.magic.http.AbstractCommand;
import com.skt.sh.register.magic.http.Command.CmdLoginAuth;
import com.skt.sh.register.magic.http.Command.CommandDefinition;
import com.skt.sh.register.magic.http.Command.ResLoginAuth;
import com.skt.sh.register.magic.http.IRequestListener;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.BaseFragment;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.util.AppLogger;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ToastHelper;

public class DeviceRegistMagicLoginFragment extends BaseFragment {
    private String TAG = "DeviceRegistMagicLoginFragment";

    /**
     * Set by the constructor that was used; when mInfo is non-null it wins over mPackageUrl for
     * both the join button and the post-login screen, and with the no-argument constructor both
     * stay null.
     */
    private ReqDeviceDeviceList.DeviceListData mInfo = null;
    private String mPackageUrl;
    public DeviceRegistMagicLoginFragment() { }
    public DeviceRegistMagicLoginFragment(String deviceCode) { mPackageUrl = deviceCode;}
    public DeviceRegistMagicLoginFragment(ReqDeviceDeviceList.DeviceListData deviceData) {
        mInfo = deviceData;
    }

    private SimpleEditText mId, mPw;
    private TextView mLoginBtn;

    /**
     * Attached only to the password field, so the button state is recomputed only when the
     * password text changes; for example ID "a" with empty password stays disabled, and typing "x"
     * into the password enables it.
     */
    private SimpleEditText.TextWatcherEventListener mEventListener = new SimpleEditText.TextWatcherEventListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!TextUtils.isEmpty(mId.getText()) && mPw.getText().length() >= 1) {
                mLoginBtn.setEnabled(true);
            } else {
                mLoginBtn.setEnabled(false);
            }
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.login_btn) {
                requestLogin();
            } else if(v.getId() == R.id.magic_join) {
                // Uses the device data's package when present, otherwise the package passed to the
                // string constructor.
                if (mInfo != null) {
                    CommonUtils.startDeviceAppOrMarket(getActivity(),mInfo.packageUrl);
                }else{
                    CommonUtils.startDeviceAppOrMarket(getActivity(),mPackageUrl);
                }
            }
        }
    };

    private IRequestListener mMagicListener = new IRequestListener() {
        @Override
        public boolean onResponse(AbstractCommand cmd) {
            // Hidden before the lifecycle check so the spinner started by requestLogin is cleared
            // even for a response that is dropped.
            hideLoading();

            // A response that arrives while the fragment is detached or the activity is finishing
            // is dropped and still reported as handled.
            if (getActivity() == null || getActivity().isFinishing()) {
                return true;
            }

            AppLogger.i(TAG, "onResponse() : " + cmd.getResultCode());

            // Only the auth command is handled; any other command id falls through to return true
            // with no UI change.
            if (cmd.getCommandId() == CommandDefinition.COMMAND_ID.CMD_AUTH) {
                // Result code 20000 is the success branch; 30101 and 30102 clear the fields with a
                // failure toast, and every other code shows the network error popup.
                if (cmd.getResultCode() == 20000) {
                    AppLogger.i(TAG, "onResponse()  C_SUCCESS");

                    String userSeq, accessToken;

                    // The cast relies on an auth command carrying a ResLoginAuth as its response
                    // data.
                    ResLoginAuth resAuth = (ResLoginAuth) cmd.getResponseData();
                    ResLoginAuth.Body reqBody = resAuth.getBody();
                    userSeq = reqBody.getUserSeq();
                    accessToken = reqBody.getAccessToken();
                    AppLogger.i(TAG, "onResponse()  userSeq: " + userSeq);
                    // The token itself is never logged, only whether it is empty.
                    AppLogger.i(TAG, "onResponse()  accessToken: " + (TextUtils.isEmpty(accessToken) ? "empty" : "***"));
                    // Token storage and the sub-info update are tied to a non-empty token, while
                    // navigation below depends only on userSeq, so a response with a userSeq but
                    // no token still moves on without storing anything.
                    if (!TextUtils.isEmpty(accessToken)) {
                        requestUpdateUserSubInfo2(accessToken);
                        SmartHomeApplication.setMagicmallid(mId.getText());
                        SmartHomeApplication.setMagicAuthorizationtoken(accessToken);
                    }
                    // A success code with a null or empty userSeq is still treated as a failed
                    // login.
                    if(userSeq == null || userSeq.isEmpty()) {
                        showLoginFailToast();
                    } else {
                        if(mInfo != null) {
                            DeviceRegisterFlowMainWiFiFragment fragment = DeviceRegisterFlowMainWiFiFragment.createInstanceForMagicDevice(mInfo, mId.getText(), mPw.getText(), userSeq);
                            // This screen is popped before the next one is pushed, so it is
                            // replaced rather than kept beneath it on the navigation stack.
                            mNavigationFragment.popFragment(false);
                            mNavigationFragment.pushFragment(fragment, true);
                        }else{
                            mNavigationFragment.popFragment(false);
                            mNavigationFragment.pushFragment(new DeviceRegistDeviceSelectFragment(mId.getText(), mPw.getText()), true);
                        }
                    }
                } else if(cmd.getResultCode() == 30101 || cmd.getResultCode() == 30102){
                    showLoginFailToast();
                } else {
                    showNetworkErrorPopup(0, null, null);
                }
            }

            return true;
        }
    };

    public BackOptionClickListener mListener = new BackOptionClickListener() {
        @Override
        public void onOptionClick() {

        }

        @Override
        public void onBack() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    };
    private void requestLogin() {
        // Paired with hideLoading at the start of the response callback and in onDestroy.
        showLoading();

        CmdLoginAuth cmdLogin = new CmdLoginAuth(getActivity());
        cmdLogin.setUserId(mId.getText());
        cmdLogin.setPassword(mPw.getText());

        cmdLogin.execute(mMagicListener);
    }

    /**
     * Result is only logged on either outcome, and the login flow does not wait for it; the token
     * is sent in the request's info1 field.
     */
    private void requestUpdateUserSubInfo2(String token) {
        ReqUpdateUserSubInfo2 req = new ReqUpdateUserSubInfo2();
        req.info1 = token;

        req.request(new HttpRequestTask.OnNetworkResponseListener() {
            @Override
            public void onNetworkFail(ReqBase.ResBase base, int errCode) {
                AppLogger.i(TAG, "requestUpdateUserSubInfo2 onNetworkFail() errCode : " + errCode);
            }

            @Override
            public void onNetworkSuccess(ReqBase.ResBase base) {
                // The cast sits inside the try so an unexpected response type is printed instead
                // of crashing the callback.
                try {
                    ReqUpdateUserSubInfo2.ResUpdateUserSubInfo2 res = (ReqUpdateUserSubInfo2.ResUpdateUserSubInfo2) base;
                    AppLogger.i(TAG, "requestUpdateUserSubInfo2 onNetworkSuccess() resultCd : " + res.resultCd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears both inputs after the toast so the user has to retype the credentials.
     */
    private void showLoginFailToast() {
        ToastHelper.showToast(getString(R.string.device_regist_magic_login_fail));
        mId.removeText();
        mPw.removeText();
    }

    @Override
    protected ScreenId getScreenId() {
        return ScreenId.MA1_5_7_3;
    }

    @Override
    public boolean onBackPressed() {
        // Pops with true, unlike the false used when leaving after a successful login.
        mNavigationFragment.popFragment(true);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.device_regist_magic_login, null);

        // magic home server url setting.
        EnvironmentVariable.setServerUrl();
        AppLogger.i(TAG, "setServerUrl : " + EnvironmentVariable.SERVER_URL);

        ActionBarStyleA actionBar = rootView.findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.device_regist);
        actionBar.setEventListener(mListener);

        mId = rootView.findViewById(R.id.id_input);
        mId.setHint(getString(R.string.hint_input_id));

        mPw = rootView.findViewById(R.id.pw_input);
        mPw.setHint(getString(R.string.hint_password));

        mId.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        mPw.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Only the password field gets the watcher; the ID field has none.
        mPw.setTextWatcherEventListener(mEventListener);

        mLoginBtn = rootView.findViewById(R.id.login_btn);
        Button mJoinBtn = rootView.findViewById(R.id.magic_join);
        mLoginBtn.setOnClickListener(mOnClickListener);
        mJoinBtn.setOnClickListener(mOnClickListener);
        // Starts disabled until the watcher sees a non-empty ID and password.
        mLoginBtn.setEnabled(false);

        TextView loginTitle = rootView.findViewById(R.id.magic_login_title);
        loginTitle.setText(Html.fromHtml(this.getString(R.string.device_regist_magic_login_title)));
        TextView guide = rootView.findViewById(R.id.magic_guide);
        guide.setText(Html.fromHtml(this.getString(R.string.device_regist_magic_join_guide_title)));

        FontUtil.setFontNR(loginTitle);
        FontUtil.setFontNR(loginTitle);
        FontUtil.setFontNM(rootView.findViewById(R.id.login_btn));
        FontUtil.setFontNR(guide);
        FontUtil.setFontNR(rootView.findViewById(R.id.magic_join));

        // Clears values left from an earlier login each time the view is created.
        SmartHomeApplication.setMagicmallid(null);
        SmartHomeApplication.setMagicAuthorizationtoken(null);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ensures a spinner shown for an in-flight login does not outlive the fragment.
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keypad using the ID field as the focus anchor.
        CommonUtils.hideKeypad(getContext(), mId);
    }
}
