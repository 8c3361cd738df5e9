/*
 * Collects the coupon number, purchase place (pchsRt code) and recommender for a coupon. onCreate
 * requests the purchase-place list, and its response fills an ordered code-to-name map for the
 * wheel popup and the purchase-place field. Confirm is enabled only while the watched field has
 * text other than spaces; this is the coupon number for plain coupons and the recommender for
 * auto-registration coupons. For a plain coupon, confirm hands the entered values back to the
 * caller. For an auto coupon, confirm sends ReqPaymentRegCouponAdditional and on success opens
 * PaymentRegistInfoActivity with the values echoed by the server. A single listener serves both
 * requests and tells them apart by the result's runtime type.
 */
package com.skt.sh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.SmartHomeApplication;
import com.skt.sh.analytics.ScreenId;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqPaymentGetPchsRtCommList;
import com.skt.sh.network.model.ReqPaymentRegCouponAdditional;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.control.ActionBarStyleB;
import com.skt.sh.ui.control.SimpleEditText;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.CdNmSelectWheelPopup;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ToastHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * id : MA1_5_8_1
 */
public class PaymentRegistCouponWithRecommenderActivity extends BaseActivity {
    private ActionBarStyleB mActionBarB;
    private ActionBarStyleA mActionBarA;

    //구매처 데이터
    private static ReqPaymentGetPchsRtCommList.ResPaymentGetPchsRtCommList mResPaymentGetPchsRtCommList;

    private TextView mCouponNumber;
    private TextView mBuyRoot;
    private TextView mRecommender;
    public SimpleEditText mInputCouponNumber;
    private TextView mInputBuyRoot;
    public SimpleEditText mInputRecommender;
    private Button mCancel;
    private Button mConfirm;

    /**
     * Selected purchase-place code; empty until the list arrives, then defaulted to the first code
     * and replaced by wheel-popup choices.
     */
    private String mPchsRtCd;

    //구매처 팝업 데이터
    private Map<String, String> mPchsRtNmList = new LinkedHashMap<>();
    /**
     * Set from the "auto_reg_coupon" extra; decides the screen layout, the watched field and what
     * confirm does.
     */
    private boolean mAutoRegCoupon = false;               //서버 쿠폰 자동 등록 여부

    //구매처 코드와 구매처 명 맵 만들기
    private void updatePchsRtCd() {
        // Rebuilds the map from the cached list response on every call; LinkedHashMap keeps the
        // server's order, so index 0 below is the first list entry.
        mPchsRtNmList.clear();
        if (mResPaymentGetPchsRtCommList != null && mResPaymentGetPchsRtCommList.pchsRtList != null && mResPaymentGetPchsRtCommList.pchsRtList.size() > 0) {
            for (int i = 0; i < mResPaymentGetPchsRtCommList.pchsRtList.size(); i++) {
                mPchsRtNmList.put(mResPaymentGetPchsRtCommList.pchsRtList.get(i).pchsRtCd, mResPaymentGetPchsRtCommList.pchsRtList.get(i).pchsRtNm);
            }
            // Defaults only when nothing is selected, so a popup choice survives a rebuild.
            // Example: list codes A then B with nothing chosen gives A; after the user picks B,
            // the rebuild keeps B.
            if (TextUtils.isEmpty(mPchsRtCd)) {
                mPchsRtCd = (String) mPchsRtNmList.keySet().toArray()[0];
            }
        }
        // With a null or empty list the map is empty, the lookup returns null and the field shows
        // no text.
        mInputBuyRoot.setText(mPchsRtNmList.get(mPchsRtCd));
    }

    //구매처 정보 요청
    private void reqPaymentGetPchsRtCommList() {
        ReqPaymentGetPchsRtCommList reqPaymentGetPchsRtCommList = new ReqPaymentGetPchsRtCommList();
        reqPaymentGetPchsRtCommList.request(mOnNetworkResponseListener);
    }

    private void reqPaymentRegCouponAdditional() {
        ReqPaymentRegCouponAdditional reqPaymentRegCouponAdditional = new ReqPaymentRegCouponAdditional();
        reqPaymentRegCouponAdditional.cpnPubNo = mInputCouponNumber.getText();
        reqPaymentRegCouponAdditional.pchsRtCd = getInputPchsRtCd();
        reqPaymentRegCouponAdditional.introducer = mInputRecommender.getText();
        reqPaymentRegCouponAdditional.request(mOnNetworkResponseListener);
    }

    /**
     * Example: a blank recommender sends "" even when a place is selected; any recommender text
     * sends mPchsRtCd.
     */
    private String getInputPchsRtCd() {
        if (TextUtils.isEmpty(mInputRecommender.getText())) { //추천인이 입력되지 않으면 구매처코드는 공백으로 넘긴다.
            return "";
        } else {
            return mPchsRtCd;
        }
    }

    /**
     * Empty or null passes; otherwise every character must be a Latin letter, a Hangul syllable or
     * jamo, or a space. For example, "ab 1" fails because of the digit.
     */
    private boolean isValidRecommender(String value) {
        if(!TextUtils.isEmpty(value)){
            // The ^ and $ anchors make find() test the whole string, not a substring.
            String patternStr = "^[a-zA-Z가-힣ㄱ-ㅎㅏ-ㅣ ]*$";
            Pattern pattern = Pattern.compile(patternStr);
            return pattern.matcher(value).find();
        }
        return true;
    }

    //서버 응답 리스너
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase result, int errorType) {
            //구매처 정보 요청이 실패하면 치명적 오류 팝업을 띄운다.
            if (result instanceof ReqPaymentGetPchsRtCommList.ResPaymentGetPchsRtCommList) {
                setResult(RESULT_CANCELED);
                showFatalNetworkErrorPopup(errorType, result);
            } else {
                showNetworkErrorPopup(errorType, result, null);
            }
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase result) {
            if (result instanceof ReqPaymentGetPchsRtCommList.ResPaymentGetPchsRtCommList) { //구매처 정보를 불러왔다.
                mResPaymentGetPchsRtCommList = (ReqPaymentGetPchsRtCommList.ResPaymentGetPchsRtCommList) result;
                // A list response whose resultCd is not 1 cancels and closes the screen instead of
                // showing an empty picker.
                if (mResPaymentGetPchsRtCommList.resultCd != 1) {
                    ToastHelper.showToast(mResPaymentGetPchsRtCommList.resultMsg);
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    updatePchsRtCd();
                }
            } else if (result instanceof ReqPaymentRegCouponAdditional.ResPaymentRegCouponAdditional) { //추가 정보 응답
                ReqPaymentRegCouponAdditional.ResPaymentRegCouponAdditional resPaymentRegCouponAdditional = (ReqPaymentRegCouponAdditional.ResPaymentRegCouponAdditional) result;
                // On failure the screen stays open with its input, so the user can correct it and
                // confirm again.
                if (resPaymentRegCouponAdditional.resultCd != 1) {
                    ToastHelper.showToast(resPaymentRegCouponAdditional.resultMsg);
                } else { //추가 정보 입력 성공시
                    // Forwards the values from the server response, not the raw input.
                    Intent intent = new Intent(PaymentRegistCouponWithRecommenderActivity.this, PaymentRegistInfoActivity.class);
                    intent.putExtra("auto_reg_coupon", mAutoRegCoupon);
                    intent.putExtra("cpn_pub_no", resPaymentRegCouponAdditional.cpnPubNo);
                    intent.putExtra("pchs_rt_cd", resPaymentRegCouponAdditional.pchsRtCd);
                    intent.putExtra("pchs_rt_nm", resPaymentRegCouponAdditional.pchsRtNm);
                    intent.putExtra("introducer", resPaymentRegCouponAdditional.introducer);
                    // Started without a result, so this screen stays underneath.
                    startActivity(intent);
                }
            }
        }
    };

    //액션바 리스너
    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            // Back from action bar A reports a cancel, the same as the cancel button.
            PaymentRegistCouponWithRecommenderActivity.this.setResult(Activity.RESULT_CANCELED);
            finish();
        }

        @Override
        public void onOptionClick() {

        }
    };

    //버튼 클릭 리스너
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                case R.id.confirm:
                    // An invalid recommender is cleared and focused, and break skips both the
                    // request and the result.
                    if (!isValidRecommender(mInputRecommender.getText())) {
                        ToastHelper.showToast(getResources().getString(R.string.error_input_name_valid));
                        mInputRecommender.removeText();
                        mInputRecommender.focusEditText();
                        break;
                    }

                    // In auto mode the coupon-number field is hidden but is still read by the
                    // request, so the number sent is the "cpn_pub_no" extra.
                    if (mAutoRegCoupon)
                        reqPaymentRegCouponAdditional(); //자동 등록 쿠폰이니 바로 요청을 날리자.
                    else { //그 외에는 입력값을 결과로 돌려주고 이전 화면에서 이어서 처리한다.
                        Intent intent = new Intent();
                        // The name is looked up with the same code, so a blank recommender also
                        // blanks the purchase place in the returned result.
                        String pchsRtCd = getInputPchsRtCd();
                        intent.putExtra("auto_reg_coupon", mAutoRegCoupon);
                        intent.putExtra("cpn_pub_no", mInputCouponNumber.getText());
                        intent.putExtra("pchs_rt_cd", pchsRtCd);
                        intent.putExtra("pchs_rt_nm", mPchsRtNmList.get(pchsRtCd));
                        intent.putExtra("introducer", mInputRecommender.getText());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case R.id.input_buy_root:
                    // The popup gets the current activity from the application, the code-to-name
                    // map and the current code as its initial selection.
                    Activity activity = SmartHomeApplication.getCurrentActivity();
                    BasePopup popup = new CdNmSelectWheelPopup(activity, "PchsRtCd", mPchsRtNmList, mPchsRtCd);
                    popup.setDialogEventListener(mCdNmPopupListener);
                    showDialog(popup);
                    break;
            }
        }
    };

    //구매처 정보 처리 리스너
    private PopupListeners.CdNmSelectPopupListener mCdNmPopupListener = new PopupListeners.CdNmSelectPopupListener() {
        @Override
        public void onClick(DialogHost dlg, int which, String type, String cd) {
            // Acts only on OK with the "PchsRtCd" type tag passed when the popup was built;
            // rebuilding shows the new name in the field.
            if (which == BasePopup.BaseDialogListener.STATE_OK && "PchsRtCd".equals(type)) {
                mPchsRtCd = cd;
                updatePchsRtCd();
            }
        }
    };

    //구매처 정보 입력 쿠폰 번호 체크 리스너
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only space characters are removed, so a field of spaces keeps confirm disabled.
            if (!TextUtils.isEmpty(s.toString().replace(" ", ""))) { //공백제거후
                mConfirm.setEnabled(true);
            } else {
                mConfirm.setEnabled(false);
            }
        }
    };

    @Override
    protected ScreenId getScreenId() {
        return ScreenId.MA1_5_8_1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_regist_coupon_with_recommender);

        mActionBarB = findViewById(R.id.action_bar_b);		// 액션바 B
        mActionBarA = findViewById(R.id.action_bar_a);      // 액션바 A
        mCouponNumber = findViewById(R.id.coupon_number);	//쿠폰번호
        mBuyRoot = findViewById(R.id.buy_root); //구매처
        mRecommender = findViewById(R.id.recommender); //추천인
        mInputCouponNumber = findViewById(R.id.input_coupon_number); //쿠폰번호입력창
        mInputBuyRoot = findViewById(R.id.input_buy_root);      //구매처 입력창
        mInputRecommender = findViewById(R.id.input_recommender);      //추천인 입력창
        mCancel = findViewById(R.id.cancel);
        mConfirm = findViewById(R.id.confirm);

        mActionBarB.setTitle(R.string.buy_info);
        mActionBarB.setOptionVisiblity(false);

        mActionBarA.setTitle(R.string.add_coupon_agree_title);
        mActionBarA.setEventListener(mActionBarListener);

        FontUtil.setFontNM(mCouponNumber);
        FontUtil.setFontNR(mInputCouponNumber);
        FontUtil.setFontNM(mBuyRoot);
        FontUtil.setFontNR(mInputBuyRoot);
        FontUtil.setFontNM(mRecommender);
        FontUtil.setFontNR(mInputRecommender);

        // Read before the layout branch below, which depends on it.
        mAutoRegCoupon = getIntent().getBooleanExtra("auto_reg_coupon", false); //서버 쿠폰 자동등록 여부
        String cpnPubNo = getIntent().getStringExtra("cpn_pub_no");
        // A coupon number passed in is prefilled; the watcher is attached later, so confirm is
        // still disabled below.
        if(!TextUtils.isEmpty(cpnPubNo)){
            mInputCouponNumber.setText(cpnPubNo);
        }

        // Confirm stays disabled until the watcher added below sees real text.
        mConfirm.setEnabled(false);
        mInputRecommender.setHint(getString(R.string.input_recommender));
        // Recommender input is limited to 12 characters in both modes.
        mInputRecommender.setMaxLength(12);

        if (mAutoRegCoupon) { //자동 등록 쿠폰 일때 화면셋팅
            mActionBarB.setVisibility(View.VISIBLE);
            mActionBarA.setVisibility(View.GONE);
            mCouponNumber.setVisibility(View.GONE);
            mInputCouponNumber.setVisibility(View.GONE);
            mCancel.setVisibility(View.GONE);
            // Watching the recommender makes it required for auto coupons; for plain coupons only
            // the coupon number gates confirm.
            mInputRecommender.addTextChangedListener(mTextWatcher);
            mInputRecommender.requestFocus();
        } else { //일반 쿠폰일때 화면셋팅
            mActionBarB.setVisibility(View.GONE);
            mActionBarA.setVisibility(View.VISIBLE);
            mCouponNumber.setVisibility(View.VISIBLE);
            mInputCouponNumber.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) mConfirm.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);

            mInputCouponNumber.setHint(getString(R.string.input_coupon_number));
            mInputCouponNumber.setMaxLength(19);
            mInputCouponNumber.setValidatorType(SimpleEditText.ValidatorType.COUPON);
            mInputCouponNumber.addTextChangedListener(mTextWatcher);
            mInputCouponNumber.requestFocus();
        }

        mInputBuyRoot.setOnClickListener(mOnClickListener);
        mCancel.setOnClickListener(mOnClickListener);
        // The list request is sent last, after the views and listeners are ready for its response.
        mConfirm.setOnClickListener(mOnClickListener);

        //구매처 정보 요청
        reqPaymentGetPchsRtCommList();
    }
}
