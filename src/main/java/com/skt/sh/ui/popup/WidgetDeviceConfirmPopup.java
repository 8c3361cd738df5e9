/*
 * Shows an over-other-windows confirmation popup about one device for the app widget identified by
 * mAppWidgetId. The device data is passed in directly or read from an Intent extra, and is bound
 * to a WidgetDeviceItemView once the dialog is created. When the checkbox is ticked, either button
 * first stores false through Preferences.setAppWidgetPrePopupYn. Confirm then calls the widget
 * loading and service helpers with the device, dismisses and reports onOk; cancel dismisses and
 * reports onCancel.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqWidgetSetVillageList;
import com.skt.sh.ui.control.widget.WidgetDeviceItemView;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.over.OverBasePopup;
import com.skt.sh.util.AppWidgetUtilKt;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.Preferences;

public class WidgetDeviceConfirmPopup extends OverBasePopup<PopupListeners.OverPopupCommonListener> {
    private Context mContext;
    private CheckBox mPrePopupCheck;
    private WidgetDeviceItemView mItemView;

    private int mAppWidgetId;
    private ReqWidgetSetVillageList.UserDeviceData mDvcData;

    public WidgetDeviceConfirmPopup(Context context, Intent intent, int appWidgetId) {
        super(context);
        // Reads the device from the "extra_device_control_item" serializable extra; it stays null
        // if the extra is absent.
        this.mDvcData = (ReqWidgetSetVillageList.UserDeviceData) intent.getSerializableExtra("extra_device_control_item");
        this.mAppWidgetId = appWidgetId;
    }

    public WidgetDeviceConfirmPopup(Context context, ReqWidgetSetVillageList.UserDeviceData dvcData, int appWidgetId) {
        super(context);
        this.mDvcData = dvcData;
        this.mAppWidgetId = appWidgetId;
    }

    @Override
    protected View getCreatedView(Context context) {
        // Kept for onStart, which reads a dimension through it; it is assigned only here.
        this.mContext = context;
        View v = LayoutInflater.from(context).inflate(R.layout.popup_widget_confirm, null, false);
        TextView mTitle = (TextView) v.findViewById(R.id.title);
        mTitle.setText(mContext.getString(R.string.smart_home));
        TextView mCancel = (TextView) v.findViewById(R.id.popup_cancel);
        TextView mConfirm = (TextView) v.findViewById(R.id.popup_confirm);
        mCancel.setOnClickListener(mOnClickListener);
        mConfirm.setOnClickListener(mOnClickListener);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNM(mCancel);
        FontUtil.setFontNM(mConfirm);
        TextView mMessage = (TextView) v.findViewById(R.id.message);
        TextView mDesc = (TextView) v.findViewById(R.id.tv_check_desc);


        FontUtil.setFontNM(mMessage);
        FontUtil.setFontNR(mDesc);

        mItemView = v.findViewById(R.id.device_item_test);
        mPrePopupCheck = v.findViewById(R.id.check);

        return v;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs before the switch so the preference is written whichever button is pressed.
            if (mPrePopupCheck.isChecked()) {
                Preferences.setAppWidgetPrePopupYn(false);
            }

            switch (v.getId()) {
                case R.id.popup_cancel:
                    WidgetDeviceConfirmPopup.this.dismiss();
                    if (mOverPopupListener != null) {
                        mOverPopupListener.onCancel();
                    }
                    break;
                case R.id.popup_confirm:
                    // Both helpers get the same widget id and device; the service call passes
                    // false as its last argument.
                    AppWidgetUtilKt.sendShowLoadingAppWidget(getContext(), mAppWidgetId, mDvcData.svcType);
                    AppWidgetUtilKt.startAppWidgetService(getContext(), mAppWidgetId, mDvcData, false);
                    WidgetDeviceConfirmPopup.this.dismiss();
                    if (mOverPopupListener != null) {
                        mOverPopupListener.onOk();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mItemView is assigned only in getCreatedView, so this binding must not run before the
        // view exists.
        mItemView.setData(mDvcData);
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Fixes the dialog width to the dp_308 dimension resource, converted to pixels.
        params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_308);
        getWindow().setAttributes(params);
        params.dimAmount = 0.55f;
    }
}
