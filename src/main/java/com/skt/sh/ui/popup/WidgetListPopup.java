/*
 * Shows a popup for a smart-home mode that lists the mode's related devices and can run the mode.
 * The constructor stores the launching intent, and getCreatedView inflates the layout and keeps
 * the views and context. onCreate reads the mode item from the intent, sets the message line and
 * requests the mode's detail. When the detail arrives, its devices flagged "Y" fill the list.
 * Confirm sends a run request with status "ON", and the popup dismisses when that request
 * succeeds. Both requests use the item's widgetId as the mode serial and report to one shared
 * response listener.
 */
package com.skt.sh.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqWidgetSetVillageList;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ModeData;
import com.skt.sh.network.model.v2.ReqModeRun;
import com.skt.sh.network.model.v3.ReqModeListDetailV3;
import com.skt.sh.ui.adapter.RunDeviceListAdapter;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.ui.popup.over.OverBasePopup;

import java.util.ArrayList;

public class WidgetListPopup extends OverBasePopup<PopupListeners.OverPopupCommonListener>
{
    /**
     * Captured in getCreatedView and used afterwards for the adapter, string formatting and the
     * width dimension.
     */
    private Context mContext;
    private ListView mListView;
    private TextView mModeNameView;
    /**
     * Read from the intent in onCreate; its widgetId is sent as modeSer by both the detail request
     * and the run request.
     */
    private ReqWidgetSetVillageList.UserDeviceData mModeData;
    private Intent mReceiveIntent;
    private int mAppWidgetId;

    public WidgetListPopup(Context ctx)
    {
        super(ctx);
    }

    /**
     * The intent must carry a serializable extra under "extra_device_control_item", because
     * onCreate reads and dereferences it.
     */
    public WidgetListPopup(Context ctx, Intent intent, int appWidgetId)
    {
        super(ctx);
        mReceiveIntent = intent;
        mAppWidgetId = appWidgetId;
    }

    private View.OnClickListener mOnClickListener = new WidgetListPopupClickListener(this);

    /**
     * Cancel dismisses at once. Confirm only sends the run request and leaves the popup open until
     * the success response dismisses it. Both buttons then call the listener's onCancel.
     */
    void onViewClick(View v) {
            switch (v.getId())
            {
                case R.id.popup_cancel :
                    dismiss();
                    if(mOverPopupListener != null) {
                        mOverPopupListener.onCancel();
                    }
                    break;

                case R.id.popup_confirm :
                    requestModeRun();
                    if(mOverPopupListener != null) {
                        mOverPopupListener.onCancel();
                    }
                    break;
            }
    }

    /**
     * Keeps only the devices whose modeRelYn is exactly "Y", in their original order. For example,
     * flags "Y", "N" and null give a one-item list. TextUtils.equals returns false for null rather
     * than throwing.
     */
    private ArrayList<DeviceData> getModeRelDeviceList(ArrayList<DeviceData> deviceData)
    {
        ArrayList<DeviceData> runModeRelDeviceList = new ArrayList<>();
        for(int i = 0; i < deviceData.size(); i++)
        {
            if(TextUtils.equals("Y", deviceData.get(i).modeRelYn))
            {
                runModeRelDeviceList.add(deviceData.get(i));
            }
        }

        return runModeRelDeviceList;
    }

    private void requestModeListDetail()
    {
        ReqModeListDetailV3 reqModeListDetailV2 = new ReqModeListDetailV3();
        reqModeListDetailV2.modeSer = mModeData.widgetId;
        reqModeListDetailV2.request(mOnNetworkResponseListener);
    }

    private void requestModeRun()
    {
        ReqModeRun reqModeRun = new ReqModeRun();
        reqModeRun.setTransparentLoading();
        reqModeRun.modeSer = mModeData.widgetId;
        reqModeRun.setStatCd = "ON";
        reqModeRun.request(mOnNetworkResponseListener);
    }

    /**
     * One listener serves both requests, and the instanceof checks pick the handler. A failure
     * callback changes nothing on screen.
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener()
    {
        @Override
        public void onNetworkSuccess(ReqBase.ResBase response)
        {
            if(response != null && response instanceof ReqModeListDetailV3.ResModeListDetailV3)
            {
                // Only the first mode in resultList is shown, so the response must contain at
                // least one entry.
                ModeData modeData = ((ReqModeListDetailV3.ResModeListDetailV3) response).resultList.get(0);

                RunDeviceListAdapter adapter = new RunDeviceListAdapter(mContext, getModeRelDeviceList(modeData.dvcList));
                adapter.setModeRunList(false);
                mListView.setAdapter(adapter);

            }
            else if(response != null && response instanceof ReqModeRun.ResModeRun)
            {
                // The popup closes only after the run request succeeds.
                dismiss();
            }
        }

        @Override
        public void onNetworkFail(ReqBase.ResBase response, int failType)
        {

        }
    };

    @Override
    protected View getCreatedView(Context ctx)
    {
        mContext = ctx;
        // Inflated with no parent; the popup width is set separately in onStart.
        View popupLayout = LayoutInflater.from(ctx).inflate(R.layout.popup_widget_list, null, false);
        TextView titleView = popupLayout.findViewById(R.id.title);
        TextView cancelView = popupLayout.findViewById(R.id.popup_cancel);
        TextView confirmView = popupLayout.findViewById(R.id.popup_confirm);

        titleView.setText(mContext.getString(R.string.smart_home));

        mModeNameView = popupLayout.findViewById(R.id.message);
        mListView = popupLayout.findViewById(R.id.list);

        confirmView.setOnClickListener(mOnClickListener);
        cancelView.setOnClickListener(mOnClickListener);

        return popupLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This depends on getCreatedView having already run, since mModeNameView and mContext are
        // set there.
        mModeData = (ReqWidgetSetVillageList.UserDeviceData) mReceiveIntent.getSerializableExtra("extra_device_control_item");
        mModeNameView.setText(String.format(mContext.getString(R.string.popup_mode_run_device_list_title), mModeData.widgetNm));

        requestModeListDetail();
    }

    @Override
    public void onStart() {
        super.onStart();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        // Only the width is replaced, taken as the pixel size of the dp_308 dimension; the other
        // window attributes are written back unchanged.
        layoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.dp_308);
        getWindow().setAttributes(layoutParams);

        layoutParams.dimAmount = 0.55f;
    }
}
