/*
 * Shows the terms-of-use agreement for a coupon handed over by the launching screen and, when the
 * user agrees, sends a registration request. onCreate reads the serialized "reg_coupon" extra plus
 * the "auto_reg_coupon" flag and "auto_reg_dvc_id", and the confirm button then uses them to pick
 * one of two request types. Both requests report to one listener, which opens one of two
 * completion screens for a result. A RESULT_OK from that screen is passed up to this screen's
 * caller and this screen closes.
 */
package com.skt.sh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqPaymentRegCoupon;
import com.skt.sh.network.model.ReqPaymentRegServerCoupon;
import com.skt.sh.ui.control.ActionBarStyleB;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ToastHelper;

import java.text.ParseException;

public class PaymentAddCouponActivity extends BaseActivity implements View.OnClickListener {
    private ActionBarStyleB mActionBar = null;    //상단 액션 바
    private TextView mCouponName;                //쿠폰명
    private TextView mValidity = null;           //유효기간
    private Button mConfirm = null;              //동의함 버튼
    private WebView mWebview;                    //약관 페이지

    /**
     * Chooses between the device-id server request and the coupon-number request, hides the
     * validity line, and sends the flow to the occupied completion screen even when cpnUseYn is
     * not "Y".
     */
    private boolean mAutoRegCoupon = false;              //서버 쿠폰 자동 등록 여부
    private String mAutoRegDvcId = "";             //자동 등록을 위한 디바이스 아이디
    /**
     * Coupon read from the intent in onCreate; it supplies the name, end date and agreement page,
     * the fields copied into the plain request, and the data forwarded when a request fails.
     */
    private ReqPaymentRegCoupon.ResPaymentRegCoupon mResPaymentRegCoupon = null; //약관 정보

    //서버 응답 리스너
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkFail(ReqBase.ResBase result, int errorType) {
            showNetworkErrorPopup(errorType, result, null);
        }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase result) {
            ReqPaymentRegCoupon.ResPaymentRegCoupon resPaymentRegCoupon = (ReqPaymentRegCoupon.ResPaymentRegCoupon) result;
            // A failed auto request stops here with a toast; a failed plain request does not stop
            // and still reaches a completion screen below, carrying mResPaymentRegCoupon instead
            // of the response.
            if (resPaymentRegCoupon.resultCd != 1 && mAutoRegCoupon) { //자동 등록 쿠폰 요청 실패 시 종료
                ToastHelper.showToast(resPaymentRegCoupon.resultMsg);
                finish();
                return;
            }
            // Example: with the auto flag on and cpnUseYn "N", this branch still opens the
            // occupied screen; only a plain coupon whose cpnUseYn is not "Y" goes to the
            // unoccupied screen.
            if ("Y".equals(resPaymentRegCoupon.cpnUseYn) || mAutoRegCoupon) { //유심이 등록된 상태에서 쿠폰을 등록한 상태 또는 서버 쿠폰자동 등록
                Intent intent = new Intent(PaymentAddCouponActivity.this, RegisteCouponOccupiedPassCompleteActivity.class);
                //등록 요청 실패 시 이전 쿠폰 정보를 전달
                intent.putExtra("reg_coupon", resPaymentRegCoupon.resultCd != 1 ? mResPaymentRegCoupon : resPaymentRegCoupon);
                intent.putExtra("auto_reg_coupon", mAutoRegCoupon);
                // Request code 0 is not checked in onActivityResult; only the result code matters
                // there.
                startActivityForResult(intent, 0);
            } else if (!"Y".equals(resPaymentRegCoupon.cpnUseYn)) {
                Intent intent = new Intent(PaymentAddCouponActivity.this, RegisteCouponUnoccupiedPassCompleteActivity.class);
                intent.putExtra("reg_coupon", resPaymentRegCoupon.resultCd != 1 ? mResPaymentRegCoupon : resPaymentRegCoupon);
                intent.putExtra("auto_reg_coupon", mAutoRegCoupon);
                startActivityForResult(intent, 0);
            }
        }
    };

    //쿠폰 등록하기
    private void reqRegCoupon() {
        ReqPaymentRegCoupon regCoupon = new ReqPaymentRegCoupon();
        regCoupon.cpnPubNo = mResPaymentRegCoupon.cpnPubNo;
        regCoupon.pchsRtCd = mResPaymentRegCoupon.pchsRtCd;
        regCoupon.introducer = mResPaymentRegCoupon.introducer;
        // Agreement is sent as "Y" because this request is only made from the agree button.
        regCoupon.useAgrYn = "Y";
        regCoupon.request(mOnNetworkResponseListener);
    }

    //서버 쿠폰 자동 등록
    private void reqRegServerCoupon() {
        ReqPaymentRegServerCoupon regServerCoupon = new ReqPaymentRegServerCoupon();
        // Device id comes from the "auto_reg_dvc_id" extra read in onCreate.
        regServerCoupon.dvcId = mAutoRegDvcId;
        regServerCoupon.useAgrYn = "Y";
        regServerCoupon.request(mOnNetworkResponseListener);
    }

    //자동 등록 쿠폰 취소 팝업
    private void showAutoRegCouponCancelPopup() {
        BasePopup dialog = new SimplePopup(getResources().getString(R.string.auto_reg_coupon_cancel), null, null);
        dialog.setDialogEventListener(new PaymentAddCouponPopupListener(this));
        showDialog(dialog);
    }

    /**
     * Closes the screen whatever button was pressed; which and dialog are not examined.
     */
    void onAutoRegCouponCancelPopupClick(DialogHost dialog, int which) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open, so the user can agree again.
        if (resultCode == Activity.RESULT_OK) {
            //쿠폰 등록 결과를 상위로 전달하고 자신은 종료
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                if (mAutoRegCoupon) reqRegServerCoupon(); //자동 등록 쿠폰이면 쿠폰 자동 등록 요청
                else reqRegCoupon(); //일반 쿠폰이면 쿠폰 등록 요청
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payment_add_coupon);
        super.onCreate(savedInstanceState);
        mActionBar = findViewById(R.id.action_bar);		// 액션바
        mCouponName = findViewById(R.id.coupon_name);    //쿠폰명
        mValidity = findViewById(R.id.coupon_validity);  //유효기간
        mConfirm = findViewById(R.id.confirm); 	        //동의함 버튼
        mWebview = findViewById(R.id.web_view);             //약관 보여줄 웹뷰

        mConfirm.setOnClickListener(this);

        //액션바 세팅
        mActionBar.setTitle(getString(R.string.add_coupon_agree_title));
        mActionBar.setOptionVisiblity(false);

        // The "reg_coupon" extra must be present, because cpnNm, regValidEndDay and useAgrUrl are
        // read from it below without a null check.
        mResPaymentRegCoupon = (ReqPaymentRegCoupon.ResPaymentRegCoupon) getIntent().getSerializableExtra("reg_coupon");
        mAutoRegCoupon = getIntent().getBooleanExtra("auto_reg_coupon", false);
        mAutoRegDvcId = getIntent().getStringExtra("auto_reg_dvc_id");
        mCouponName.setText(mResPaymentRegCoupon.cpnNm);

        // INVISIBLE keeps the line's space in the layout, so the views around it do not shift in
        // auto mode.
        if (mAutoRegCoupon) mValidity.setVisibility(View.INVISIBLE);
        else mValidity.setVisibility(View.VISIBLE);

        try {
            // Reformats the end day from yyyyMMdd to yyyy.MM.dd; if parsing fails the stack trace
            // is printed and the text keeps its layout value.
            mValidity.setText(String.format(getString(R.string.coupon_end_date), CommonUtils.convertDateFormat(mResPaymentRegCoupon.regValidEndDay, "yyyyMMdd", "yyyy.MM.dd")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The agreement page at useAgrUrl loads with JavaScript on.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
        mWebview.loadUrl(mResPaymentRegCoupon.useAgrUrl);
        // On an SSL error, the handler is passed to the shared popup, which decides whether
        // loading continues.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                CommonUtils.showSslErrorPopup(PaymentAddCouponActivity.this, handler);
            }
        });
        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen.
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);

        //폰트 설정
        FontUtil.setFontNR(mValidity);
        // These views have no fields here, so their fonts are set by id.
        FontUtil.setFontNR(this, R.id.coupon_user_cnt);
        FontUtil.setFontNM(mCouponName);
        FontUtil.setFontNM(this, R.id.bottom_bar);
    }
}
