/*
 * Shows a screen for writing a new device opinion or viewing a stored one, with the mode and
 * starting data passed in through the static setValue before the activity starts. In write mode,
 * onCreate reuses the device-kind response passed in, or requests it when missing or empty, then
 * fills the kind and device labels; picking a kind in the wheel popup re-filters the device map to
 * that kind. The text watcher rolls back edits that leave disallowed characters and enables
 * confirm only for non-blank text. Confirm posts the opinion, and the success popup sets the list
 * screen's refresh flag and closes. In view mode the stored names and text are shown read-only and
 * confirm just closes.
 */
package com.skt.sh.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceDvcKind;
import com.skt.sh.network.model.ReqDeviceInsertOpinion;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.CdNmSelectWheelPopup;
import com.skt.sh.ui.popup.SimplePopup2;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MakerOpinionEditActivity extends BaseActivity {

    private String mDvcKindCd;
    private TextView mTxtDvcKindNm;

    private String mDvcCd;
    private TextView mTxtDvcNm;

    private SimpleEditText mEdtContTxt;

    private Button mCancelBtn;
    private Button mConfirmBtn;

    /**
     * Ordered maps keep the server's list order, so the first key is the default choice in
     * updateDvcKindCd and updateDvcCd; they also give the wheel popup its code-to-name data.
     */
    private Map<String, String> mDvcKindCdList = new LinkedHashMap<String, String>();
    private Map<String, String> mDvcCdList = new LinkedHashMap<String, String>();

    /**
     * These static fields are filled by setValue before the activity starts and outlive the
     * instance, so a later write-mode launch can reuse the cached response instead of requesting
     * it again.
     */
    private static ReqDeviceDvcKind.ResDeviceDvcKind mResDeviceDvcKind = null;
    private static String mPreDvcKindNm;
    private static String mPreDvcNm;
    private static String mPreContTxt;
    /**
     * True only when setValue got empty content text, meaning a new opinion; false shows the
     * stored opinion read-only.
     */
    private static boolean isEditMode = false;

    private TextWatcher mTextWatcher = new TextWatcher() {
        String beforeText;
        int beforepos;
        // The pattern is anchored with ^ and $ and ends in *, so find() succeeds only when every
        // character of the whole text is in the allowed set; empty text matches.
        Pattern mPattern = Pattern.compile("^[0-9a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ \u318D.,!?\n\u318D\u119E\u11A2\u2022\u2025a·\uFE55]*$");

        @Override
        public void afterTextChanged(Editable et) {

            // 정규식 패턴에 맞지 않으면 이전 텍스트로 복원
            boolean ismatch = mPattern.matcher(et.toString()).find();
            // On a disallowed character the text and cursor go back to the last snapshot from
            // beforeTextChanged; setText re-enters this watcher, which then sees valid text and
            // only re-evaluates the confirm button.
            if (ismatch == false) {
                mEdtContTxt.setText(beforeText);
                mEdtContTxt.setSelection(beforepos);
                ToastHelper.showToast(getString(R.string.error_input_food_valid));
                return;
            }
                // Spaces are stripped before the empty check, so text of only spaces keeps confirm
                // disabled; newlines are not stripped, so a lone "\n" enables it.
                if (TextUtils.isEmpty(et.toString().replace(" ", ""))) {
                mConfirmBtn.setEnabled(false);
            }else{
                mConfirmBtn.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The snapshot is taken only while the current text is valid, so a rollback never
            // restores text that itself fails the pattern.
            if (mPattern.matcher(s.toString()).find() == true) {
                beforeText = s.toString();
                beforepos = mEdtContTxt.mEditBox.getSelectionEnd();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txtDvcKindNm:
                    showDeviceSelectPopup("DvcKindCd", mDvcKindCdList, mDvcKindCd);
                    break;

                case R.id.txtDvcNm:
                    showDeviceSelectPopup("DvcCd", mDvcCdList, mDvcCd);
                    break;

                case R.id.cancel:
                    finish();
                    break;

                case R.id.confirm:
                    // In view mode confirm only closes the screen; in write mode it posts the
                    // opinion.
                    if (isEditMode) {
                        reqDeviceInsertOpinion();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    };

    private PopupListeners.CdNmSelectPopupListener mDeviceSelectPopupListener = new PopupListeners.CdNmSelectPopupListener() {

        @Override
        public void onClick(DialogHost dialog, int which, String type, String cd) {
            // Only OK changes the selection. A kind change also re-filters the devices, because
            // the old device code may not belong to the new kind, and updateDvcCd then falls back
            // to the first device.
            if (which == BasePopup.BaseDialogListener.STATE_OK) {
                if ("DvcCd".equals(type)) {
                    mDvcCd = cd;
                    updateDvcCd();
                } else {
                    mDvcKindCd = cd;
                    updateDvcKindCd();
                    updateDvcCd();
                }
            }
        }
    };

    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {

        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {
            if (resBase instanceof ReqDeviceDvcKind.ResDeviceDvcKind) {
                mResDeviceDvcKind = (ReqDeviceDvcKind.ResDeviceDvcKind) resBase;
                // A resultCd other than 1, or a response without kinds or devices, closes the
                // screen with a toast because there is nothing to select.
                if (mResDeviceDvcKind.resultCd != 1 || isEmptyDeviceData(mResDeviceDvcKind)) {
                    ToastHelper.showToast("등록된 기기가 없습니다.");
                    finish();
                } else {
                    updateDvcKindCd();
                    updateDvcCd();
                }
            } else if (resBase instanceof ReqDeviceInsertOpinion.ResDeviceInsertOpinion) {
                showSuccessRegisterPopup();
            }
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase resBase, int errorCode) {
            // A failed kind request with no usable cached data goes to the fatal popup; other
            // failures show the ordinary error popup.
            if (resBase instanceof ReqDeviceDvcKind.ResDeviceDvcKind && isEmptyDeviceData(mResDeviceDvcKind)) {
                showFatalNetworkErrorPopup(errorCode, resBase);
            } else {
                showNetworkErrorPopup(errorCode, resBase, null);
            }
        }
    };

    private boolean isEmptyDeviceData(ReqDeviceDvcKind.ResDeviceDvcKind data) {
        // Treats null, no kinds and no devices alike as missing data.
        return data == null || data.dvcKindList.size() == 0 || data.dvcCdList.size() == 0;
    }

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {

        @Override
        public void onOptionClick() {
        }

        @Override
        public void onBack() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maker_opinion_edit);

        // [ Action Bar ]
        ActionBarStyleA actionBar = (ActionBarStyleA) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.writing_maker_opinion);
        actionBar.setEventListener(mActionBarListener);

        //본문
        mTxtDvcKindNm = (TextView) findViewById(R.id.txtDvcKindNm);
        mTxtDvcNm = (TextView) findViewById(R.id.txtDvcNm);
        mEdtContTxt = (SimpleEditText) findViewById(R.id.edtContTxt);
        mCancelBtn = (Button) findViewById(R.id.cancel);
        mConfirmBtn = (Button) findViewById(R.id.confirm);

        FontUtil.setFontNM(mTxtDvcKindNm);
        FontUtil.setFontNM(mTxtDvcNm);

        // 여러 줄 입력 허용
        mEdtContTxt.setSingleLine(false);

        // Confirm starts disabled until the watcher sees non-blank text.
        if (isEditMode) {
            mConfirmBtn.setEnabled(false);
            if (isEmptyDeviceData(mResDeviceDvcKind)) {
                reqDeviceDvcKind();
            } else {
                updateDvcKindCd();
                updateDvcCd();
            }
        } else {
            mCancelBtn.setVisibility(View.GONE);
            mTxtDvcKindNm.setText(mPreDvcKindNm);
            mTxtDvcNm.setText(mPreDvcNm);
            mEdtContTxt.setText(mPreContTxt);
            mTxtDvcKindNm.setEnabled(false);
            mTxtDvcNm.setEnabled(false);
            // In view mode the labels are disabled and the edit box is unfocusable, with no cursor
            // or clear button, so the shown opinion cannot be changed.
            mEdtContTxt.mEditBox.setFocusable(false);
            mEdtContTxt.mEditBox.setCursorVisible(false);
            mEdtContTxt.mBtnRemove.setVisibility(View.GONE);
        }

        mTxtDvcKindNm.setOnClickListener(mOnClickListener);
        mTxtDvcNm.setOnClickListener(mOnClickListener);
        mCancelBtn.setOnClickListener(mOnClickListener);
        mConfirmBtn.setOnClickListener(mOnClickListener);

        // The watcher is attached after setText in view mode, so that initial text is not
        // validated.
        mEdtContTxt.addTextChangedListener(mTextWatcher);
    }

    private void reqDeviceDvcKind() {

        new ReqDeviceDvcKind().request(this.mOnNetworkResponseListener);
    }

    private void reqDeviceInsertOpinion() {

        ReqDeviceInsertOpinion reqBody = new ReqDeviceInsertOpinion();
        reqBody.dvcCd = mDvcCd;
        // The posted device code is the one currently selected in mDvcCd.
        reqBody.contTxt = mEdtContTxt.getText();

        reqBody.request(this.mOnNetworkResponseListener);
    }

    public static void setValue(ReqDeviceDvcKind.ResDeviceDvcKind kindData, String dvcKindNm, String dvcNm, String cont) {

        mResDeviceDvcKind = kindData;
        mPreDvcKindNm = dvcKindNm;
        mPreDvcNm = dvcNm;
        mPreContTxt = cont;

        // Empty or null content selects write mode; for example, the list's write button passes ""
        // and so opens write mode.
        isEditMode = TextUtils.isEmpty(mPreContTxt);
    }

    private void showDeviceSelectPopup(String type, Map<String, String> data, String selCd) {

        BasePopup popup = new CdNmSelectWheelPopup(this, type, data, selCd);
        popup.setDialogEventListener(mDeviceSelectPopupListener);
        showDialog(popup);
    }

    private void showSuccessRegisterPopup() {
        String msg = getString(R.string.write_opinion_success);
        BasePopup<PopupListeners.SimplePopupListener> popup
                = new SimplePopup2(msg, getString(R.string.confirm));
        popup.setDialogEventListener(new MakerOpinionEditPopupListener(this));
        showDialog(popup);
    }

    /**
     * Finishing is posted 50 ms later on the main looper. The flag makes the list screen reload in
     * onResume.
     */
    void onSuccessRegisterPopupClick(DialogHost dialog, int which) {
        new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MakerOpinionListActivity.shouldRefresh = true;
                                    MakerOpinionEditActivity.this.finish();
                                }
                }, 50);
    }

    private void updateDvcCd() {
        mDvcCdList.clear();
        // Keeps only the devices whose kind code equals the selected kind, in response order.
        for (int i = 0; i < mResDeviceDvcKind.dvcCdList.size(); i++) {
            if (this.mDvcKindCd.equals(mResDeviceDvcKind.dvcCdList.get(i).dvcKindCd)) {
                mDvcCdList.put(mResDeviceDvcKind.dvcCdList.get(i).dvcCd, mResDeviceDvcKind.dvcCdList.get(i).dvcNm);
            }
        }
        //빈데이터 임시 처리
        if(mDvcCdList == null || mDvcCdList.size() == 0){
            // When the kind has no devices, the kind itself becomes the single item, with its code
            // and label taken from the kind, so the lookup below still finds a key.
            mDvcCdList.put(mDvcKindCd, (String) mTxtDvcKindNm.getText());
        }

        // An unset device code, or one missing from the filtered map (for example after switching
        // kinds), is replaced by the first key of that map.
        if (TextUtils.isEmpty(mDvcCd) || !mDvcCdList.containsKey(mDvcCd)) {
            // first item
            mDvcCd = (String) mDvcCdList.keySet().toArray()[0];
        }

        mTxtDvcNm.setText(mDvcCdList.get(mDvcCd));
    }

    private void updateDvcKindCd() {
        mDvcKindCdList.clear();
        for (int i = 0; i < mResDeviceDvcKind.dvcKindList.size(); i++) {
            mDvcKindCdList.put(mResDeviceDvcKind.dvcKindList.get(i).dvcKindCd, mResDeviceDvcKind.dvcKindList.get(i).dvcKindNm);
        }

        // Only an unset kind defaults to the first kind; a kind picked earlier is kept.
        if (TextUtils.isEmpty(mDvcKindCd)) {
            mDvcKindCd = (String) mDvcKindCdList.keySet().toArray()[0];
        }
        mTxtDvcKindNm.setText(mDvcKindCdList.get(mDvcKindCd));
    }
}
