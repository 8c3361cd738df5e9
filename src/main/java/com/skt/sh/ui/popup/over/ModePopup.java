/*
 * Shows a dialog listing the devices a mode will run on, in one of three types picked by the
 * constructor: offer, alarm or in/out. Each type carries a server response whose first result
 * supplies the message and the device list. getCreatedView fills in the message, device count and
 * list for the chosen type when the base class creates the dialog. For the alarm type it also
 * schedules an AlarmManager broadcast after the remaining minutes, with a receiver that dismisses
 * the popup when it fires; closeAlarm cancels both. The close button is always shown, while the ok
 * button can be hidden.
 */
package com.skt.sh.ui.popup.over;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceOfferInfo;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.network.model.v2.ReqModeAlarmInfo;
import com.skt.sh.network.model.v2.ReqModeInOutInfo;
import com.skt.sh.ui.adapter.RunDeviceListAdapter;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.FontUtil;

import java.util.ArrayList;

public class ModePopup extends OverBasePopup<PopupListeners.OverPopupCommonListener> {
    /**
     * Action of the self-close broadcast; the alarm's intent and the receiver's filter both use
     * it.
     */
    public static final String ALARM_ACTION = "com.skt.sh.ui.popup.over.ModePopup.ALARM";

    private boolean mOkButtonVisible = true;

    private String mCloseText = "";
    private String mOkText = "";
    private AlarmManager mAlarmManager;
    private PendingIntent mPendingIntent;
    /**
     * Tracks whether mAlarmReceiver is registered, so unregisterAlarmReceiver never unregisters it
     * twice.
     */
    private boolean mReceiverRegistered = false;

    /**
     * Picks which branch of getCreatedView builds the content; each constructor sets it.
     */
    private PopupType mPopupType = PopupType.ALARM;
    /**
     * Devices shown in the list and counted in the count text, taken from the first result of
     * whichever response was given.
     */
    private ArrayList<DeviceData> mDvcList;
    private ReqModeAlarmInfo.ResModeAlarmInfo mAlarmInfo;
    private ReqModeInOutInfo.ResModeInOutInfo mModeInOutInfo;
    private ReqDeviceOfferInfo.ResDeviceOfferInfo mOfferInfo;

    public enum PopupType {
        ALARM,
        INOUT,
        OFFER
    }

    public ModePopup(Context context, ReqDeviceOfferInfo.ResDeviceOfferInfo offerInfo) {
        super(context);
        mOfferInfo = offerInfo;
        // A missing first offer result is only printed, and mDvcList then stays empty.
        try {
            mDvcList = mOfferInfo.resultList.get(0).dvcList;
        } catch ( Exception e ) {
            e.printStackTrace();
            mDvcList = new ArrayList<DeviceData>();
        }
        mPopupType = PopupType.OFFER;
        Resources res = context.getResources();
        setButtonText(res.getString(R.string.no), res.getString(R.string.yes));
    }

    /**
     * This constructor reads resultList.get(0) directly, so the response must hold at least one
     * result.
     */
    public ModePopup(Context context, ReqModeAlarmInfo.ResModeAlarmInfo alarmInfo) {
        super(context);
        mAlarmInfo = alarmInfo;
        mDvcList = mAlarmInfo.resultList.get(0).dvcList;
        mPopupType = PopupType.ALARM;
        Resources res = context.getResources();
        setButtonText(res.getString(R.string.cancel), res.getString(R.string.confirm));
    }

    public ModePopup(Context context, ReqModeInOutInfo.ResModeInOutInfo inoutInfo) {
        super(context);
        mModeInOutInfo = inoutInfo;
        mDvcList = mModeInOutInfo.resultList.get(0).dvcList;
        mPopupType = PopupType.INOUT;
        Resources res = context.getResources();
        setButtonText(res.getString(R.string.cancel), res.getString(R.string.confirm));
    }

    /**
     * Parses runTime as whole minutes and schedules a one-shot broadcast at now plus that many
     * minutes; for example, "5" gives now + 300000 ms. A non-numeric or null value lands in the
     * catch, so no alarm is set and the popup stays open until closed. The minutes product is
     * computed as an int and is exact only up to 35791 minutes.
     */
    private void setCloseAlarm(String runTime) {
        try {
            int run_min  = Integer.valueOf(runTime);
            long closeTimeMils =  System.currentTimeMillis() + run_min * 60 * 1000;

            Intent intent = new Intent(ALARM_ACTION);
            // Every ModePopup uses the same request code, and FLAG_CANCEL_CURRENT cancels any
            // earlier matching PendingIntent, so only the latest alarm's intent stays live.
            mPendingIntent = PendingIntent.getBroadcast(mContext, ModePopup.class.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // Removes any alarm still set for a matching intent before scheduling the new one.
            mAlarmManager.cancel(mPendingIntent);
            // From KitKat, set() may deliver late because alarms are batched, so setExact is used
            // to keep the close time. RTC counts wall-clock time and does not wake a sleeping
            // device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.RTC, closeTimeMils, mPendingIntent);
            } else {
                mAlarmManager.set(AlarmManager.RTC, closeTimeMils, mPendingIntent);
            }

            IntentFilter intentFilter = new IntentFilter(ALARM_ACTION);
            // Unregistering first keeps a repeated call from registering the same receiver twice.
            unregisterAlarmReceiver();
            // Only broadcasts from senders holding the named permission reach the receiver.
            mContext.registerReceiver(mAlarmReceiver, intentFilter, "com.skt.sh.permission.SIG_PERM", null);
            mReceiverRegistered = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a scheduled close and unregisters its receiver. It does nothing if no alarm was set
     * or the alarm has already fired.
     */
    public void closeAlarm () {
        unregisterAlarmReceiver();
        if( mAlarmManager != null && mPendingIntent != null) {
            mAlarmManager.cancel(mPendingIntent);
            mAlarmManager = null;
            mPendingIntent = null;
        }
    }

    /**
     * Clears the flag before unregistering and swallows the IllegalArgumentException thrown if the
     * receiver is no longer registered.
     */
    private void unregisterAlarmReceiver() {
        if (mReceiverRegistered) {
            mReceiverRegistered = false;
            try {
                mContext.unregisterReceiver(mAlarmReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected View getCreatedView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View convertView = inflater.inflate(R.layout.overpopup_mode, null, false);

        // initialize
        View title = convertView.findViewById(R.id.title);
        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView timeText = (TextView) convertView.findViewById(R.id.time);
        TextView deviceCount = (TextView) convertView.findViewById(R.id.select_device_info);
        ListView deviceList = (ListView) convertView.findViewById(R.id.list);
        TextView ok = (TextView) convertView.findViewById(R.id.ok);
        TextView close = (TextView) convertView.findViewById(R.id.close);

        // set font family
        FontUtil.setFontNM(title);
        FontUtil.setFontNR(message);
        FontUtil.setFontNR(timeText);
        FontUtil.setFontNR(deviceCount);
        FontUtil.setFontNM(ok);
        FontUtil.setFontNM(close);

        // Only the alarm branch shows the scheduled time and starts the self-close alarm. That
        // alarm starts whenever this view is built, which happens when the dialog is created
        // rather than in the constructor. The offer and in/out branches fill only the message, the
        // count and the list.
        boolean bAlarm = mPopupType.equals(PopupType.ALARM) ;

        if( bAlarm ) {
            ReqModeAlarmInfo.ModeAlarmInfo modeInfo = mAlarmInfo.resultList.get(0);

            // Alarm message
            if( !TextUtils.isEmpty(modeInfo.htmlMsg) ) {
                message.setText(Html.fromHtml( modeInfo.htmlMsg) );
            }

            // Alarm run timer
            try {
                // Formats characters 8 to 13 of schDtm. If schDtm is null or shorter than 14
                // characters, the exception hides the time row instead.
                String schDtm = DateTimeUtil.formatAmPm(mContext, modeInfo.schDtm.substring(8, 14));
                timeText.setText( schDtm );
            } catch (Exception e) {
                e.printStackTrace();
                timeText.setVisibility(View.GONE);
            }

            // set listview
            int deviceCnt = mDvcList.size();

            // With fewer than two devices, the list shrinks to its content height instead of the
            // layout height.
            if( deviceCnt < 2 ) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) deviceList.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                deviceList.setLayoutParams(params);
            }

            // set count
            String str = String.format(getContext().getString(R.string.mode_setting_device_count_info2), deviceCnt);
            deviceCount.setText(str);

            // close time
            setCloseAlarm(modeInfo.remainMin);

        } else if (mPopupType.equals(PopupType.OFFER)) {

            // Any failure reading the first result's message is printed and leaves the message
            // text from the layout.
            try {
                message.setText(Html.fromHtml(mOfferInfo.resultList.get(0).htmlMsg));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) deviceList.getLayoutParams();
            // Offer lists always get a fixed dp_85 height, whatever the device count.
            listParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_85);
            deviceList.setLayoutParams(listParams);

            String str = String.format(getContext().getString(R.string.mode_setting_device_count_info2), mDvcList.size());
            deviceCount.setText(str);

            // Only the alarm type shows a time, so the row is hidden here.
            timeText.setVisibility(View.GONE);

        } else if (mPopupType.equals(PopupType.INOUT)) {

            try {
                message.setText(Html.fromHtml(mModeInOutInfo.resultList.get(0).htmlMsg));
            } catch (Exception e) {
                e.printStackTrace();
            }

            int deviceCnt = mDvcList.size();

            if( deviceCnt < 2 ) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) deviceList.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                deviceList.setLayoutParams(params);
            }

            String str = String.format(getContext().getString(R.string.mode_setting_device_count_info2), deviceCnt);
            deviceCount.setText(str);

            timeText.setVisibility(View.GONE);
        }

        if (!mCloseText.isEmpty()) {
            close.setText(mCloseText);
        }
        if (!mOkText.isEmpty()) {
            ok.setText(mOkText);
        }

        close.setOnClickListener(mOnClickListener);
        ok.setOnClickListener(mOnClickListener);

        ok.setVisibility(mOkButtonVisible ? View.VISIBLE : View.GONE);

        // The adapter gets the same list the count was taken from, so the count and the rows
        // match.
        RunDeviceListAdapter modeAdapter = new RunDeviceListAdapter(getContext(), mDvcList);
        modeAdapter.setModeRunList(false);
        deviceList.setAdapter(modeAdapter);
        return convertView;
    }

    /**
     * 버튼 문자열 설정
     *
     * @param closeStr 왼쪽 버튼 문자열(취소)
     * @param okStr    오른쪽 버튼 문자열(확인)
     */
    public void setButtonText(String closeStr, String okStr) {
        mCloseText = closeStr;
        mOkText = okStr;
    }

    /**
     * 오른쪽 버튼 visible 설정
     */
    public void setOkButtonVisible(boolean enable) {
        mOkButtonVisible = enable;
    }

    private View.OnClickListener mOnClickListener = new ModeClickListener(this);

    /**
     * close reports onCancel and ok reports onOk when a listener is set, and both dismiss.
     * Dismissing leaves the close alarm in place; closeAlarm cancels it.
     */
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                if (mOverPopupListener != null) {
                    mOverPopupListener.onCancel();
                }
                dismiss();
                break;
            case R.id.ok:
                if (mOverPopupListener != null) {
                    mOverPopupListener.onOk();
                }
                dismiss();
                break;
        }
    }

    /**
     * Runs when the close alarm fires: it unregisters itself, dismisses the popup and drops the
     * alarm references, so a later closeAlarm call finds nothing to cancel.
     */
    private BroadcastReceiver mAlarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                unregisterAlarmReceiver();
                ModePopup.this.dismiss();
                mAlarmManager = null;
                mPendingIntent = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
