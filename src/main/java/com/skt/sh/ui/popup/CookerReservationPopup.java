/*
 * Builds a reservation guide popup that shows a menu name, an expected end time and an optional
 * sub guide, with confirm and cancel buttons. Either constructor fills the text fields, setSubText
 * may add the guide, and getCreatedView reads them all when the view is built. A click goes
 * through the shared click listener to onViewClick: confirm reports STATE_OK to the listener if
 * one is set, cancel reports nothing, and both dismiss the popup.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceGetMenu;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

/**
 * popup for show the guide of reserve cooking
 */
public class CookerReservationPopup extends BasePopup<PopupListeners.SimplePopupListener> {
    public String mMenuTitle;
    public String mMenuEndTime;
    public Context mContext;
    public ArrayList<String> mInfoArray;
    private String mSubGuide;

    /**
     * default constructor
     */
    public CookerReservationPopup() {
    }

    /**
     * constructor for create instance of class
     * @param context a context
     * @param menuData a appoint menu data
     */
    public  CookerReservationPopup(Context context, ReqDeviceGetMenu.MenuDetailData menuData) {
        // Only the menu name is taken from menuData; the end time stays null, so the expected time
        // view shows empty text.
        init(context, menuData);
    }

    /**
     * constructor for create instance of class
     * @param context a context
     * @param foodName a name of the food
     * @param endTime the expected end time of cooking
     */
    public CookerReservationPopup(Context context, String foodName, String endTime){
        // Sets the end time that getCreatedView shows; this form keeps no context.
        mMenuTitle = foodName;
        mMenuEndTime = endTime;
    }

    private void init(Context context, ReqDeviceGetMenu.MenuDetailData menuData) {
        mContext = context;
        mMenuTitle = menuData.menuNm;
    }

    @Override
    public View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View profileView = inflater.inflate(R.layout.popup_cooker_reservation, container, false);
        LinearLayout mTitleLay = (LinearLayout) profileView.findViewById(R.id.title_layout);

        TextView mFoodName = (TextView) profileView.findViewById(R.id.food_name);
        TextView mCookerRServationGuide = (TextView) profileView.findViewById(R.id.sub_guide);
        TextView mCookingExpectTimeGuide = (TextView) profileView.findViewById(R.id.cooking_excpect_time_guide);
        TextView mCookingExpectTime = (TextView) profileView.findViewById(R.id.cooking_excpect_time);

        View mConfirm = profileView.findViewById(R.id.confirm);
        View mCancel = profileView.findViewById(R.id.cancel);

        mFoodName.setText(mMenuTitle);
        mCookingExpectTime.setText(mMenuEndTime);

        // A null or empty sub guide leaves the text given in the layout in place.
        if (!TextUtils.isEmpty(mSubGuide)) {
            mCookerRServationGuide.setText(mSubGuide);
        }

        FontUtil.setFontNM(mTitleLay);
        FontUtil.setFontNM(mFoodName);
        FontUtil.setFontNR(mCookingExpectTimeGuide);
        FontUtil.setFontNM(mCookingExpectTime);
        FontUtil.setFontNM(mConfirm);
        FontUtil.setFontNM(mCancel);

        mConfirm.setOnClickListener(mOnClickListener);
        mCancel.setOnClickListener(mOnClickListener);

        return profileView;
    }

    /**
     * it is a setter for sub text
     * @param message a  sub text
     */
    public void setSubText(String message) {
        // Takes effect only if called before the view is created, since getCreatedView reads the
        // value once.
        mSubGuide = message;
    }

    /**
     * Built when the popup is constructed, so it already exists when getCreatedView attaches it to
     * both buttons.
     */
    private View.OnClickListener mOnClickListener = new CookerReservationPopupClickListener(this);

    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (mListener != null) {
                    // Only confirm notifies the listener; a cancel click dismisses without any
                    // callback.
                    mListener.onClick(this, BasePopup.BaseDialogListener.STATE_OK);
                }
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
