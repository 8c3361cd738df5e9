/*
 * Collects a six-digit code from an on-screen keypad and submits it through
 * mNpsManager.requestAuth. onCreateView builds the view, gathers the six dot views in order and
 * makes this fragment the click listener for ten digit keys and a delete key. onClick stores each
 * digit in the next dot's tag and marks that dot selected, using mCurFocusedPosition as the count
 * of digits entered. Once all six dots are filled, it posts the joined code for submission and
 * shows loading. onAuthFailed resets the dots and shows a popup when the code is rejected as
 * invalid, and only logs the timeout cases. onCreateView must run before onClick or onAuthFailed,
 * since both use the fields it fills.
 */
package com.skt.sh.ui.control.regist.btv;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtavik.nps.android.sdk.model.NPSEvent;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.data.BackOptionClickListener;
import com.skt.sh.ui.popup.BasePopup;
import com.skt.sh.ui.popup.SimplePopup;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.AppLogger;

import java.util.ArrayList;

public class DeviceRegistBTvOTPFragment extends AbstractRegistBTvFragment  implements View.OnClickListener{

    /**
     * Guide text; it is replaced with the invalid-code message when a code is rejected.
     */
    private TextView        mTvDesc;
    /**
     * The six dot views in entry order; each dot's tag holds the digit string entered there, or
     * null after a delete.
     */
    private ArrayList<View> mDotViewList;
    /**
     * Number of digits entered so far, from 0 to the dot count; it is also the index of the next
     * dot to fill.
     */
    private int             mCurFocusedPosition;

    public DeviceRegistBTvOTPFragment(){
        super();
    }

    public DeviceRegistBTvOTPFragment(ReqDeviceDeviceList.DeviceListData deviceListData){
        super(deviceListData);

    }


    @Override
    public void onAuthFailed(NPSEvent npsEvent) {
        // The superclass handler runs first, then this switch adds the keypad-specific response.
        super.onAuthFailed(npsEvent);

        switch (npsEvent.getErrorCode()){
            case AUTHCODE_TIMEOUT_ERROR:
                AppLogger.e("RegisterBTvFragment", "onAuthFailed()... AUTHCODE_TIMEOUT_ERROR");
                break;

            case INVALID_AUTHCODE_ERROR:
                AppLogger.e("RegisterBTvFragment", "onAuthFailed()... INVALID_AUTHCODE_ERROR");

                mTvDesc.setText(Html.fromHtml(getContext().getString(R.string.invalid_regist_otp_btv)));

                // Restarting at position 0 lets the next keypress fill the first dot; the old tags
                // stay, but each is overwritten before six digits are reached again, so no earlier
                // digit reaches the next request.
                mCurFocusedPosition = 0;
                for (View v : mDotViewList){
                    v.setSelected(false);
                }

                // One-button popup with no listener, so confirming only closes it.
                BasePopup popup = new SimplePopup(getString(R.string.invalid_opt_number), null, getString(R.string.confirm));

                popup.setDialogEventListener(null);

                showDialog(popup);
                break;

            case PAIRING_CONFIRM_TIMEOUT_ERROR:
                AppLogger.e("RegisterBTvFragment", "onAuthFailed()... PAIRING_CONFIRM_TIMEOUT_ERROR");
                break;

            default:
                break;

        }


    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment off the navigation stack and always returns true.
        this.mNavigationFragment.popFragment(true);
        return true;
    }


    //==============================================================================================
    // Create View
    //==============================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.device_regist_btv_otp, container, false);
        ((ActionBarStyleA)v.findViewById(R.id.device_regist_btv_otp_action_bar)).setTitle(R.string.device_regist);
        ((ActionBarStyleA)v.findViewById(R.id.device_regist_btv_otp_action_bar)).setEventListener(new BackOptionClickListener() {

            @Override
            public void onBack() {
                // getActivity returns null while the fragment is detached, so the back press is
                // forwarded only while attached.
                FragmentActivity activity = getActivity();
                if (activity != null){
                    activity.onBackPressed();
                }

            }

            @Override
            public void onOptionClick() {

            }
        });

        mTvDesc = (TextView) v.findViewById(R.id.device_regist_btv_otp_tv_desc);
        mTvDesc.setText(Html.fromHtml(getContext().getString(R.string.guide_regist_otp_btv)));

        // Insertion order fixes digit order: dot1 holds the first digit, and the code is read back
        // in this order.
        mDotViewList = new ArrayList<>();
        mDotViewList.add(v.findViewById(R.id.device_regist_btv_otp_dot1));
        mDotViewList.add(v.findViewById(R.id.device_regist_btv_otp_dot2));
        mDotViewList.add(v.findViewById(R.id.device_regist_btv_otp_dot3));
        mDotViewList.add(v.findViewById(R.id.device_regist_btv_otp_dot4));
        mDotViewList.add(v.findViewById(R.id.device_regist_btv_otp_dot5));
        mDotViewList.add(v.findViewById(R.id.device_regist_btv_otp_dot6));

        Button btnKey1 = (Button) v.findViewById(R.id.device_regist_btv_otp_btn_1);
        btnKey1.setOnClickListener(this);

        Button btnKey2 = (Button) v.findViewById(R.id.device_regist_btv_otp_btn_2);
        btnKey2.setOnClickListener(this);

        Button btnKey3 = (Button) v.findViewById(R.id.device_regist_btv_otp_btn_3);
        btnKey3.setOnClickListener(this);

        Button btnKey4 = (Button) v.findViewById(R.id.device_regist_btv_otp_btn_4);
        btnKey4.setOnClickListener(this);

        Button btnKey5 = (Button) v.findViewById(R.id.device_regist_btv_otp_btn_5);
        btnKey5.setOnClickListener(this);

        Button btnKey6 = (Button) v.findViewById(R.id.device_regist_btv_otp_btn_6);
        btnKey6.setOnClickListener(this);

        Button btnKey7 = (Button) v.findViewById(R.id.device_regist_btv_otp_btn_7);
        btnKey7.setOnClickListener(this);

        Button btnKey8 = (Button) v.findViewById(R.id.device_regist_btv_otp_btn_8);
        btnKey8.setOnClickListener(this);

        Button btnKey9 = (Button) v.findViewById(R.id.device_regist_btv_otp_btn_9);
        btnKey9.setOnClickListener(this);

        Button btnKey0 = (Button) v.findViewById(R.id.device_regist_btv_otp_btn_0);
        btnKey0.setOnClickListener(this);

        View btnDel = v.findViewById(R.id.device_regist_btv_otp_btn_del);
        btnDel.setOnClickListener(this);

        FontUtil.setFontNR(mTvDesc);
        FontUtil.setFontRL(btnKey1);
        FontUtil.setFontRL(btnKey2);
        FontUtil.setFontRL(btnKey3);
        FontUtil.setFontRL(btnKey4);
        FontUtil.setFontRL(btnKey5);
        FontUtil.setFontRL(btnKey6);
        FontUtil.setFontRL(btnKey7);
        FontUtil.setFontRL(btnKey8);
        FontUtil.setFontRL(btnKey9);
        FontUtil.setFontRL(btnKey0);
        return v;
    }

    //==============================================================================================
    // OnClickListener Implements
    //==============================================================================================
    @Override
    public void onClick(View view) {

        // Six, matching the dots added in onCreateView.
        final int DOT_LIST_SIZE = mDotViewList.size();

        // A digit key pressed after a full code starts a new entry: all dots are cleared and the
        // digit lands in the first dot. Delete is excluded so that it removes the last digit of a
        // full code instead.
        if (mCurFocusedPosition == DOT_LIST_SIZE && view.getId() != R.id.device_regist_btv_otp_btn_del){

            mCurFocusedPosition = 0;

            for (View v : mDotViewList){
                v.setSelected(false);
            }

        }
        switch (view.getId()){
            case R.id.device_regist_btv_otp_btn_0:
                // The bound check keeps the index in range; every digit case is the same apart
                // from the tag string. Example: with 2 digits entered, pressing 0 selects and tags
                // the third dot (index 2) with "0" and moves the count to 3.
                if (mCurFocusedPosition < DOT_LIST_SIZE){
                    mDotViewList.get(mCurFocusedPosition).setSelected(true);
                    mDotViewList.get(mCurFocusedPosition++).setTag("0");
                }
                break;

            case R.id.device_regist_btv_otp_btn_1:
                if (mCurFocusedPosition < DOT_LIST_SIZE){
                    mDotViewList.get(mCurFocusedPosition).setSelected(true);
                    mDotViewList.get(mCurFocusedPosition++).setTag("1");
                }
                break;

            case R.id.device_regist_btv_otp_btn_2:
                if (mCurFocusedPosition < DOT_LIST_SIZE){
                    mDotViewList.get(mCurFocusedPosition).setSelected(true);
                    mDotViewList.get(mCurFocusedPosition++).setTag("2");
                }
                break;

            case R.id.device_regist_btv_otp_btn_3:
                if (mCurFocusedPosition < DOT_LIST_SIZE){
                    mDotViewList.get(mCurFocusedPosition).setSelected(true);
                    mDotViewList.get(mCurFocusedPosition++).setTag("3");
                }
                break;

            case R.id.device_regist_btv_otp_btn_4:
                if (mCurFocusedPosition < DOT_LIST_SIZE){
                    mDotViewList.get(mCurFocusedPosition).setSelected(true);
                    mDotViewList.get(mCurFocusedPosition++).setTag("4");
                }
                break;

            case R.id.device_regist_btv_otp_btn_5:
                if (mCurFocusedPosition < DOT_LIST_SIZE){
                    mDotViewList.get(mCurFocusedPosition).setSelected(true);
                    mDotViewList.get(mCurFocusedPosition++).setTag("5");
                }
                break;

            case R.id.device_regist_btv_otp_btn_6:
                if (mCurFocusedPosition < DOT_LIST_SIZE){
                    mDotViewList.get(mCurFocusedPosition).setSelected(true);
                    mDotViewList.get(mCurFocusedPosition++).setTag("6");
                }
                break;

            case R.id.device_regist_btv_otp_btn_7:
                if (mCurFocusedPosition < DOT_LIST_SIZE){
                    mDotViewList.get(mCurFocusedPosition).setSelected(true);
                    mDotViewList.get(mCurFocusedPosition++).setTag("7");
                }
                break;

            case R.id.device_regist_btv_otp_btn_8:
                if (mCurFocusedPosition < DOT_LIST_SIZE){
                    mDotViewList.get(mCurFocusedPosition).setSelected(true);
                    mDotViewList.get(mCurFocusedPosition++).setTag("8");
                }
                break;

            case R.id.device_regist_btv_otp_btn_9:
                if (mCurFocusedPosition < DOT_LIST_SIZE){
                    mDotViewList.get(mCurFocusedPosition).setSelected(true);
                    mDotViewList.get(mCurFocusedPosition++).setTag("9");
                }
                break;

            case R.id.device_regist_btv_otp_btn_del:
                // Delete does nothing when no digit is entered; otherwise it steps back one and
                // clears that dot. For example, a count of 6 becomes 5 and the sixth dot is
                // emptied and untagged.
                if (mCurFocusedPosition > 0){
                    mDotViewList.get(--mCurFocusedPosition).setSelected(false);
                    mDotViewList.get(mCurFocusedPosition).setTag(null);
                }
                break;



        }

        // True only right after a digit fills the sixth dot, since a delete always leaves the
        // count below the size. The request is posted to the view's queue, so it runs after
        // onClick returns.
        if (mCurFocusedPosition == DOT_LIST_SIZE){
            view.post(new Runnable() {
                @Override
                public void run() {
                    StringBuffer strBuf = new StringBuffer();

                    // Joins the tags in dot order; for example, keys 1, 2, 3, 4, 5, 6 give
                    // "123456".
                    for (View v : mDotViewList){
                        strBuf.append((String) v.getTag());
                    }


                    mNpsManager.requestAuth(strBuf.toString());

                    // The loading indicator is shown only after the request has been issued.
                    showLoading();
                }
            });
        }
    }
}
