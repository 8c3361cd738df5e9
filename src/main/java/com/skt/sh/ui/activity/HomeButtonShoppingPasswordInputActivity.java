/*
 * Collects a four-digit password on an on-screen keypad, checks it with the server, and then lets
 * the user confirm and place a product order. A keypad press goes through mOnClickListener to
 * pressPassword, which stores the digit in mPasswordArray and lights the matching indicator image.
 * When every slot is filled, the digits are joined and sent as a ReqMarketCheckNum.
 * mOnNetworkResponseListener handles that reply: on success it swaps the keypad for the confirm
 * buttons, and the confirm button sends a ReqMarketOrder built from the intent extras. mIndex,
 * mPasswordArray and mPswArrayImage are shared by the input, clear and restart code and must stay
 * in step.
 */
package com.skt.sh.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqMarketCheckNum;
import com.skt.sh.network.model.ReqMarketOrder;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.data.DialogHost;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.CommonUtils;
import com.skt.sh.util.ToastHelper;
import com.skt.sh.util.FontUtil;

/**
 * 홈버튼 주문 시 입력받은 비밀번호를 서버에 확인한 뒤 상품을 주문하는 화면.
 */

public class HomeButtonShoppingPasswordInputActivity extends BaseActivity {
    // 비밀번호 길이 (비밀번호 상태 이미지 개수로 설정됨)
    private int PASSWORDLENGTH;

    /**
     * Values passed to removePassword: REMOVE_ONE clears the last digit, and any other value
     * schedules a full clear.
     */
    private final int REMOVE_ALL = 0;
    private final int REMOVE_ONE = 1;

    private ImageView[] mPswArrayImage = null;
    private TextView mGuideText = null;
    private View mWeightView = null;
    private View mSetView = null;

    private int[] mNumberIdArray = null;
    private String[] mPasswordArray = null;
    /**
     * Starts at 1 and is the number shown in the wrong-password message, so it is the count of the
     * current failed attempt rather than of past ones.
     */
    private int mErrorNum = 1;
    /**
     * Slot the next digit goes into; it goes back to 0 as soon as the last slot is filled.
     */
    private int mIndex = 0;

    private LinearLayout mKeypadLayout = null;
    private LinearLayout mConfirmLayout = null;

    private Button mCancelBtn = null;
    private Button mConfirmBtn = null;

    // 기기 고유 ID
    private String mRtnDvcId = null;
    // 마켓에 해당 상품 고유 ID
    private String mPrdNo = null;
    private String mStockNo = null;

    /**
     * Sends a view click through the same dispatcher the keypad and order buttons use.
     */
    void onViewClick(View v) {
        mOnClickListener.onClick(v);
    }

    private View.OnClickListener mOnClickListener = (v) -> {
        switch (v.getId()) {
            case R.id.zero:
            case R.id.one:
            case R.id.two:
            case R.id.three:
            case R.id.four:
            case R.id.five:
            case R.id.six:
            case R.id.seven:
            case R.id.eight:
            case R.id.nine:
                // The tag holds the digit text set in onCreate, so the button's position in
                // mNumberIdArray decides which digit it enters.
                if (v.getTag() != null) pressPassword(v.getTag().toString());
                break;
            case R.id.back_btn:
                removePassword(REMOVE_ONE);
                break;
            case R.id.cancel_order:
                finish();
                break;
            case R.id.execute_order:
                // The order button sits in mConfirmLayout, which is shown only after a successful
                // password check.
                reqMaketOrder();
                break;
        }
    };

    /**
     * 비밀번호 확인 및 상품 주문 서버 응답 처리
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {
        @Override
        public void onNetworkSuccess(ReqBase.ResBase resBase) {
            if (resBase instanceof ReqMarketCheckNum.ResMarketCheckNum) {
                ReqMarketCheckNum.ResMarketCheckNum result = (ReqMarketCheckNum.ResMarketCheckNum) resBase;
                // 결과 코드 1이면 체크 성공
                if (result.resultCd == 1) {
                    // Hiding the keypad stops further digits from being entered once the password
                    // has been accepted.
                    mKeypadLayout.setVisibility(View.GONE);
                    mConfirmLayout.setVisibility(View.VISIBLE);

                    mGuideText.setText(getString(R.string.homebuttonshopping_guide_order_confirm));

                }
                // 결과 코드 2이면 비밀번호 오류
                else if (result.resultCd == 2) {
                    removePassword(REMOVE_ALL);
                    // The message uses the count before it is incremented: the first wrong entry
                    // shows 1 and leaves mErrorNum at 2.
                    mGuideText.setText(Html.fromHtml(String.format(getString(R.string.homebuttonshopping_guide_wrong_password), "" + mErrorNum)));
                    mErrorNum++;

                    // 3번 이상 틀리면 오류 팝업 표시 후 오류 횟수 초기화
                    if (mErrorNum > 3) {
                        // On the third wrong entry mErrorNum has reached 4, so mErrorNum - 1 shows
                        // 3 in the popup, and the counter then goes back to 1.
                        BasePopup basePopup = new SimplePopup(Html.fromHtml(String.format(getString(R.string.homebuttonshopping_psw_error), "" + (mErrorNum - 1))), null, null);
                        showDialog(basePopup);
                        mGuideText.setText(getString(R.string.homebuttonshopping_guide_password_hint));
                        mErrorNum = 1;
                    }
                } else {
                    // Any other result code clears the input and shows the server's own message.
                    removePassword(REMOVE_ALL);
                    ToastHelper.showToast(result.resultMsg);
                }
            }
            // 상품 주문
            else if (resBase instanceof ReqMarketOrder.ResMarketOrder) {
                ReqMarketOrder.ResMarketOrder resData = (ReqMarketOrder.ResMarketOrder) resBase;
                if (resData.resultCd == 1) {
                    BasePopup popup = new SimplePopup(getString(R.string.homebuttonshopping_order_sucess), null, null);
                    popup.setDialogEventListener(new HomeButtonShoppingPasswordInputActivityOrderSuccessPopupListener(HomeButtonShoppingPasswordInputActivity.this));
                    showDialog(popup);

                } else {
                    BasePopup popup = new SimplePopup(getString(R.string.homebuttonshopping_order_fail), null, null);
                    popup.setDialogEventListener(new HomeButtonShoppingPasswordInputActivityOrderFailPopupListener(HomeButtonShoppingPasswordInputActivity.this));
                    showDialog(popup);
                }
            }

        }

        @Override
        public void onNetworkFail(ReqBase.ResBase resBase, int errorCode) {
            // Only a failed password check clears the digits. A failed order request leaves the
            // confirm layout as it is.
            if (resBase instanceof ReqMarketCheckNum.ResMarketCheckNum) {
                removePassword(REMOVE_ALL);
            }

            showNetworkErrorPopup(errorCode, resBase, null);
        }
    };

    private void onBackAction() {
        // Asks whether to cancel the order, with yes and no buttons. Back from both the action bar
        // and the device ends up here.
        BasePopup basePopup = new SimplePopup(getString(R.string.homebuttonshopping_query_cancel_order), null, getString(R.string.yes), getString(R.string.no));
        basePopup.setDialogEventListener(new HomeButtonShoppingPasswordInputActivityBackPopupListener(this));
        showDialog(basePopup);
    }

    void onBackActionPopupClick(DialogHost dv, int idx) {
        // Only STATE_OK closes the screen. Any other button leaves the entry in place.
        if (idx == BasePopup.BaseDialogListener.STATE_OK) finish();
    }

    /**
     * 비밀번호 키패드 입력
     * - 입력할 때마다 비밀번호 상태 이미지 변경
     * - 모든 상태 이미지가 선택이 되면 서버로 전송하여 체크하도록 한다.
     */
    private void pressPassword(String text) {
        mPasswordArray[mIndex] = text;
        mPswArrayImage[mIndex].setSelected(true);
        // Makes sure the previous slot's indicator is also lit, so the images match the digits
        // entered so far.
        if (mIndex != 0 && !mPswArrayImage[mIndex - 1].isSelected()) mPswArrayImage[mIndex - 1].setSelected(true);

        mIndex++;

        if (mIndex == PASSWORDLENGTH) {
            // The index is reset before the request is sent, so the next press starts at slot 0
            // whatever the server answers.
            mIndex = 0;
            StringBuffer passwordString = new StringBuffer();

            // For presses 1, 2, 3, 4 this builds "1234".
            for (String tmp : mPasswordArray) passwordString.append(tmp);
            reqMaketCheckNum(passwordString.toString());
        }
    }

    /**
     * 비밀번호 초기화 (all, one)
     * - ONE : 백스페이스
     * - ALL : 비밀번호를 다 입력한 후 서버에서 오류 응답 시
     * - 비밀번호 상태 이미지 초기화 및 비밀번호 인덱스 초기화
     */
    private void removePassword(int removeType) {
        if (removeType == REMOVE_ONE) {
            // A backspace at slot 0 stays at 0 and clears slot 0 again, so the index never goes
            // negative.
            mIndex = mIndex == 0 ? 0 : mIndex - 1;
            mPasswordArray[mIndex] = null;
            mPswArrayImage[mIndex].setSelected(false);
        } else {
            // The full clear runs 200 ms later on a Handler. mIndex is not changed here because
            // pressPassword already reset it when the last digit was entered.
            new Handler().postDelayed(new HomeButtonShoppingPasswordInputActivityRemoveTask(this), 200);
        }
    }

    /**
     * Clears every digit and indicator but does not touch mIndex.
     */
    void removePasswordTask() {
        for (int i = 0; i < PASSWORDLENGTH; i++) {
            mPasswordArray[i] = null;
            mPswArrayImage[i].setSelected(false);
        }
    }


    /**
     * 입력받은 비밀번호 서버로 전송
     */
    private void reqMaketCheckNum(String password) {
        ReqMarketCheckNum reqMarketCheckNum = new ReqMarketCheckNum();
        // The device ID comes straight from the intent extra and is null when the extra is absent.
        reqMarketCheckNum.rtnDvcId = mRtnDvcId;
        reqMarketCheckNum.marketNum = password;
        reqMarketCheckNum.request(mOnNetworkResponseListener);
    }

    /**
     * 상품 주문
     */
    private void reqMaketOrder() {
        ReqMarketOrder reqMarketOrder = new ReqMarketOrder();
        reqMarketOrder.rtnDvcId = mRtnDvcId;
        // mPrdNo and mStockNo have had a literal "null" string turned into an empty string in
        // onCreate.
        reqMarketOrder.prdNo = mPrdNo;
        reqMarketOrder.stockNo = mStockNo;
        reqMarketOrder.request(mOnNetworkResponseListener);
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    private BackOptionClickListener mActionBarListener = new BackOptionClickListener() {
        @Override
        public void onBack() {
            onBackAction();
        }

        @Override
        public void onOptionClick() {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homebuttonshopping_password);
        // 기기 고유 ID
        mRtnDvcId = getIntent().getStringExtra("rtnDvcId");

        // 상품 고유 ID
        mPrdNo = getIntent().getStringExtra("prdNo");
        // Only the text "null", in any letter case, becomes empty. A missing extra stays null.
        mPrdNo = "null".equalsIgnoreCase(mPrdNo) ? "" : mPrdNo;

        mStockNo = getIntent().getStringExtra("stockNo");
        mStockNo = "null".equalsIgnoreCase(mStockNo) ? "" : mStockNo;

        ActionBarStyleA actionBar = (ActionBarStyleA) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.homebuttonshopping_password_input);
        actionBar.setEventListener(mActionBarListener);
        actionBar.enableDivider(false);

        mKeypadLayout = (LinearLayout) findViewById(R.id.keypad_layout);
        mConfirmLayout = (LinearLayout) findViewById(R.id.confirm_layout);
        mCancelBtn = (Button) findViewById(R.id.cancel_order);
        mConfirmBtn = (Button) findViewById(R.id.execute_order);
        mSetView = findViewById(R.id.setting_screen);
        mWeightView = findViewById(R.id.weight_screen);
        mGuideText = (TextView) findViewById(R.id.password_guide_text);

        // 비밀번호 상태 이미지
        mPswArrayImage = new ImageView[]{
                (ImageView) findViewById(R.id.password_first),
                (ImageView) findViewById(R.id.password_second_image),
                (ImageView) findViewById(R.id.password_third_image),
                (ImageView) findViewById(R.id.password_fouth_image)
        };

        // The password length follows the number of indicator images, so adding an image changes
        // how many digits are collected before the check is sent.
        PASSWORDLENGTH = mPswArrayImage.length; // mPswArrayImage 변수 길이 (4)
        mPasswordArray = new String[PASSWORDLENGTH];

        // 숫자 키패드 및 백스페이스 버튼 (태그 값이 입력 숫자)
        mNumberIdArray = new int[]{
                R.id.zero,
                R.id.one,
                R.id.two,
                R.id.three,
                R.id.four,
                R.id.five,
                R.id.six,
                R.id.seven,
                R.id.eight,
                R.id.nine,
                R.id.back_btn
        };

        mCancelBtn.setOnClickListener(mOnClickListener);
        mConfirmBtn.setOnClickListener(mOnClickListener);

        // Each button's tag is its index as text, so R.id.zero gets "0" and R.id.nine gets "9".
        // back_btn gets "10", but the dispatcher handles it in its own case and never reads that
        // tag.
        for (int i = 0; i < mNumberIdArray.length; i++) {
            findViewById(mNumberIdArray[i]).setOnClickListener(mOnClickListener);
            try {
                findViewById(mNumberIdArray[i]).setTag(String.valueOf(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            FontUtil.setFontRL(findViewById(mNumberIdArray[i]));
        }

        // The ratio is screen height over width. For example, 1920 by 1080 gives about 1.78 and
        // chooses setting_screen, while 1024 by 768 gives about 1.33 and chooses weight_screen.
        double ratio = (double) CommonUtils.getScreenSize(this).y / (double) CommonUtils.getScreenSize(this).x;

        // 화면 세로/가로 비율에 따라 레이아웃 선택
        if (ratio > 1.46) {
            mSetView.setVisibility(View.VISIBLE);
            mWeightView.setVisibility(View.GONE);
        }
        else {
            mSetView.setVisibility(View.GONE);
            mWeightView.setVisibility(View.VISIBLE);
        }

        FontUtil.setFontNR(mGuideText);
    }


    @Override
    protected void onGoHome() {
    }

    @Override
    protected void onRestart() {
        // Brings the indicators back into line with mPasswordArray when the screen returns: each
        // slot holding a digit is lit, and each empty slot is unlit.
        for (int i = 0; i < PASSWORDLENGTH; i++) {
            if (!TextUtils.isEmpty(mPasswordArray[i])) {
                mPswArrayImage[i].setSelected(true);
            } else {
                mPswArrayImage[i].setSelected(false);
            }
        }

        super.onRestart();
    }
}
