/*
 * Hosts the on-screen user verification step for authenticator requests sent by another app.
 * onCreate builds the fingerprint and passcode views, wires the close button, creates the
 * presenter and reads the userName and fidoType extras. It then identifies the caller by a hash of
 * its signing certificate and either passes the intent to the presenter or cancels. The presenter
 * drives the screen through the IMainView callbacks. mAuthType records which verification view is
 * active, so results are routed to that view and pause events reach the presenter only while a
 * verification is running.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.FingerprintDialogView;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.PassCodeVerificationView;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.TransactionConfirmationDialog;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.support.helper.SignatureHasher;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.support.helper.IntentLogger;
import com.skplanet.fido.uaf.tidclient.util.ConvertMessageUtils;
import com.skplanet.fido.uaf.tidclient.util.CustomDialog;
import com.skplanet.fido.uaf.tidclient.util.PreferenceUtil;
import com.skplanet.fido.uaf.tidclient.util.RpBaseActivity;
import com.skplanet.fido.uaf.tidclient.util.RpLogutils;

import java.security.Signature;

import tid.sktelecom.ssolib.R;

public class ASMActivity extends RpBaseActivity implements IMainView {

    private static final String logTag = ASMActivity.class.getSimpleName();

    public static final String TAG_FINGER_PRINT_AUTHENTICATION = "Fingerprint Authentication";
    public static final String TAG_PASSCODE_AUTHENTICATION = "passCode Authentication";

    private View titleBar;

    @Override
    public String getUserName() {
        return userName;
    }
    private String fidoType;
    private String userName;

    @Override
    public String getFIDOType() {
        return fidoType;
    }

    private RelativeLayout contentLayout;
    private FingerprintDialogView fingerPrintView;
    private PassCodeVerificationView passCodeView;

    private TransactionConfirmationDialog mDialog;

    private IASMPresenter presenter;
    private String mAuthType;
    private AuthenticatorManager.Stage currentStage;



    /**
     * Hashes only the first certificate in the package's signature array. It returns null when the
     * package manager cannot find the package, which the caller treats as an unknown caller.
     */
    private String getPackageSignatureHash(String packageName) {
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return SignatureHasher.hashSignature(packageInfo.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The caller's identity comes from getCallingPackage, which Android sets only when this
     * activity was started for a result. If no hash can be produced, the request is never handed
     * to the presenter and the activity ends with RESULT_CANCELED.
     */
    private void handleCallerIntent(Intent intent) {
        String callerID = getPackageSignatureHash(getCallingPackage());
        if (callerID != null) {
            presenter.handleASMRequestIntent(intent, callerID);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Does nothing unless the "AuthCommandResponse" extra is present. The other extras are
     * forwarded as they are, so any that are absent reach the presenter as null.
     */
    @Override
    public void handleAuthenticatorIntent(Intent intent) {
        IntentLogger.logIntent(logTag, intent);

        if (intent.hasExtra("AuthCommandResponse")) {
            String authCommandResponse = intent.getStringExtra("AuthCommandResponse");
            String appID = intent.getStringExtra("AppID");
            String callerID = intent.getStringExtra("CallerID");
            String authenticatorIndex = intent.getStringExtra("AuthenticatorIndex");
            String asmRequestMessage = intent.getStringExtra("ASMRequest");

            presenter.handleAuthCommandResponseIntent(authCommandResponse, appID, callerID, authenticatorIndex, asmRequestMessage);
        }
    }

    /**
     * Recording the stage and setting mAuthType to the passcode tag makes later results go to the
     * passcode view and lets onPause notify the presenter. Showing the title bar exposes the close
     * button only once a verification view is on screen.
     */
    @Override
    public void showPassCodeUserVerification(Signature pkSign, AuthenticatorManager.Stage stage) {
        currentStage = stage;
        mAuthType = TAG_PASSCODE_AUTHENTICATION;
        passCodeView.setStageType(stage);
        passCodeView.setSignature(pkSign);
        contentLayout.addView(passCodeView);
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * When isStartListening is true, the presenter is told to start listening before the view is
     * attached. Otherwise the view is shown against whatever listening state already exists.
     */
    @Override
    public void showFingerPrintUserVerification(AuthenticatorManager.Stage stage, boolean isStartListening) {
        if (isStartListening) {
            presenter.startListeningUserVerification();
        }

        currentStage = stage;
        fingerPrintView.setStageType(stage);
        contentLayout.addView(fingerPrintView);
        mAuthType = TAG_FINGER_PRINT_AUTHENTICATION;
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTransactionConfirmationContent(byte[] transaction) {
        mDialog = TransactionConfirmationDialog.newInstance(transaction);
        mDialog.show(getFragmentManager(), "Transaction Confirmation");
    }


    /**
     * The view is chosen by mAuthType. If it is null, which it is after an error event, the result
     * is dropped.
     */
    @Override
    public void showUserVerificationResult(int code, int userNum, CharSequence result) {
        if (TextUtils.equals(mAuthType, TAG_FINGER_PRINT_AUTHENTICATION)) {
            fingerPrintView.showErrorForCode(code, userNum, String.valueOf(result));
        } else if (TextUtils.equals(mAuthType, TAG_PASSCODE_AUTHENTICATION)) {
            passCodeView.showResult(code, userNum, String.valueOf(result));
        }
    }

    /**
     * Clearing mAuthType first stops onPause from sending a stop event and stops further results
     * being shown once the failure is reported.
     */
    @Override
    public void onUserConfirmUserVerificationErrorEvent(boolean isForceCancel, int code) {
        mAuthType = null;
        if (isForceCancel) {
            presenter.sendUserForceCancelResult(code);
        } else {
            presenter.sendUserVerificationErrorResult(code);
        }
    }

    /**
     * Resets the stored passcode failure counter to 0 before success is reported, so earlier
     * failed attempts no longer count.
     */
    @Override
    public void onSuccessPassCode(Signature sign) {
        PreferenceUtil.newInstance(getContext()).setPassCodeFailCount(0);
        presenter.onAuthenticationSucceeded(sign);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fido_combo_activity_main);

        Intent intent = getIntent();
        IntentLogger.logIntent(logTag, intent);

        contentLayout = (RelativeLayout) findViewById(R.id.content);
        fingerPrintView = new FingerprintDialogView((IMainView) this);
        passCodeView = new PassCodeVerificationView((IMainView) this);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setVisibility(View.GONE);

        // In the VERITY_REG_FINGERPRINT stage the user must confirm in a dialog before the
        // force-cancel result is sent. The dialog's cancel button gets no listener. In every other
        // stage the force-cancel is sent at once.
        titleBar.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentStage == AuthenticatorManager.Stage.VERITY_REG_FINGERPRINT) {
                    CustomDialog customDialog = new CustomDialog(ASMActivity.this);
                    customDialog.setContent(ConvertMessageUtils.fingerPrintInsertCancel());
                    customDialog.setSubmitButton(ConvertMessageUtils.submit(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onUserConfirmUserVerificationErrorEvent(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
                        }
                    });
                    customDialog.setCancelButton(ConvertMessageUtils.cancel(), null);
                    customDialog.show();
                } else {
                    onUserConfirmUserVerificationErrorEvent(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
                }
            }
        });

        // The presenter must exist before handleCallerIntent runs below, because that method calls
        // into it.
        presenter = new ASMPresenter(this);

        userName = getIntent().getStringExtra("userName");
        fidoType = getIntent().getStringExtra("fidoType");

        handleCallerIntent(intent);
    }

    /**
     * Asks for confirmation only in the VERITY_REG_FINGERPRINT stage with a view attached to the
     * content layout. Confirming calls cancelAuthenticatorProcessing rather than sending the
     * force-cancel result. Every other case sends USER_FORCE_CANCEL at once.
     */
    @Override
    public void onBackPressed() {
        if (currentStage == AuthenticatorManager.Stage.VERITY_REG_FINGERPRINT) {
            if(contentLayout != null && contentLayout.getChildCount() > 0) {
                CustomDialog customDialog = new CustomDialog(this);
                customDialog.setContent(ConvertMessageUtils.fingerPrintInsertCancel());
                customDialog.setSubmitButton(ConvertMessageUtils.submit(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancelAuthenticatorProcessing();
                    }
                });
                customDialog.setCancelButton(ConvertMessageUtils.cancel(), null);
                customDialog.show();

                return;
            }
        }

        onUserConfirmUserVerificationErrorEvent(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
    }

    /**
     * Only a RESULT_OK reply to request code 0 is processed. Any other code or result cancels this
     * activity, for example a RESULT_CANCELED reply or a reply to request code 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 0) {
            handleAuthenticatorIntent(data);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RpLogutils.v(logTag, "RESTART EVENT RECEIVED");
        presenter.handleActivityRestartEvent();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the application context rather than the activity, so it suits preferences and
     * services but not UI that needs an activity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * An empty or null mAuthType means no verification is in progress, so the presenter is not
     * told about the pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        RpLogutils.v(logTag, "PAUSE EVENT RECEIVED");

        if (!TextUtils.isEmpty(mAuthType)) {
            presenter.handleActivityStopEvent();
        }
    }
}
