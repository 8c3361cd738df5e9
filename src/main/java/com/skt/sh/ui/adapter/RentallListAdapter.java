/*
 * Shows rental messages as rows with a date split into year-month and day, the message text and
 * one status icon. Icon clicks send an update or delete request through HttpRequestTask. A
 * successful response calls the registered onClickListener's onCheckClick or onDeleteClick. Each
 * icon carries its row item under R.id.tag_data, so onClick knows which message to act on. The
 * modify flag picks which icons show on the next bind.
 */
package com.skt.sh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqDeviceRentInfo;
import com.skt.sh.network.model.ReqDeviceRentInfoDelete;
import com.skt.sh.network.model.ReqDeviceRentInfoUpdate;
import com.skt.sh.util.FontUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Rentall 목록 리스트 어댑터
 */
public class RentallListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * 부모 컨텍스트
     */
    private Context mContext = null;
    /**
     * Rentall 메시지 데이터 리스트
     */
    private ArrayList<ReqDeviceRentInfo.RentInfoList> mRentallDataList = null;
    /**
     * 레이아웃 인플레이터
     */
    private LayoutInflater mInflater = null;

    /**
     * Rentall 수정 모드
     */
    private boolean mModify = false;

    /**
     * ViewHolder
     */
    class ViewHolder {
        /**
         * Cached when a row is first inflated so that later binds skip findViewById; cardBg is
         * never assigned here.
         */
        public RelativeLayout   cardBg = null;
        public TextView         mRentallYear = null;
        public TextView         mRentallDay = null;
        public TextView         mRentallMsg = null;
        public ImageView        mRentallCheck = null;
        public ImageView        mRentallClock = null;
        public ImageView        mRentallDelete = null;
    }

    /**
     * The list is held by reference, and getCount reads it directly, so it must be non-null.
     */
    public RentallListAdapter(Context context, ArrayList<ReqDeviceRentInfo.RentInfoList> data) {
        super();

        mContext = context;
        mRentallDataList = data;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 수정 모드 on/off
     *
     * @param modify
     */
    public void setModifyMode(boolean modify) {
        // Only stores the flag; icons change on the next getView, so the caller must refresh the
        // list.
        mModify = modify;
    }

    @Override
    public int getCount() {
        return mRentallDataList.size();
    }

    @Override
    public ReqDeviceRentInfo.RentInfoList getItem(int position) {
        return mRentallDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the list order rather than the message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder h;

        // The three icon click listeners are set once at inflation because the holder keeps them
        // across reuse. Only the tag_data tags change per bind.
        if (convertView == null) {
            h = new ViewHolder();
            convertView = mInflater.inflate(R.layout.device_info_rental_row, null);
            h.mRentallYear = (TextView) convertView.findViewById(R.id.date_year);
            h.mRentallDay = (TextView) convertView.findViewById(R.id.date_day);
            h.mRentallMsg = (TextView) convertView.findViewById(R.id.rentall_msg);
            h.mRentallCheck = (ImageView) convertView.findViewById(R.id.rentall_check);
            h.mRentallClock = (ImageView) convertView.findViewById(R.id.rentall_clock);
            h.mRentallDelete = (ImageView) convertView.findViewById(R.id.rentall_delete);
            h.mRentallDelete.setOnClickListener(this);
            h.mRentallCheck.setOnClickListener(this);
            h.mRentallClock.setOnClickListener(this);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        ReqDeviceRentInfo.RentInfoList data = mRentallDataList.get(position);

        // The row item is stored per bind so that a reused row's icons act on the current message.
        h.mRentallCheck.setTag(R.id.tag_data, data);
        h.mRentallClock.setTag(R.id.tag_data, data);
        h.mRentallDelete.setTag(R.id.tag_data, data);

        h.mRentallYear.setText(getDateYear(data.regDtm));
        h.mRentallDay.setText(getDateDay(data.regDtm));
        h.mRentallMsg.setText(data.contTxt);

        // visitYn must be non-null because equals is called on it; only "Y" counts as visited.
        boolean visitFin = data.visitYn.equals("Y");

        // In modify mode only the delete icon shows. Otherwise a visited message shows the check
        // icon and an unvisited one shows the clock icon.
        if (mModify) {
            h.mRentallCheck.setVisibility(View.INVISIBLE);
            h.mRentallClock.setVisibility(View.INVISIBLE);
            h.mRentallDelete.setVisibility(View.VISIBLE);
        } else {
            h.mRentallCheck.setVisibility(visitFin ? View.VISIBLE : View.INVISIBLE);
            h.mRentallClock.setVisibility(visitFin ? View.INVISIBLE : View.VISIBLE);
            h.mRentallDelete.setVisibility(View.INVISIBLE);
        }

        FontUtil.setFontNR(h.mRentallYear);
        FontUtil.setFontNR(h.mRentallDay);
        FontUtil.setFontNM(h.mRentallMsg);

        return convertView;
    }

    /**
     * 날짜 (년 . 월) 만 가져오기
     * @param regDtm yyyymmdd
     * @return yyyy.MM
     */
    public static String getDateYear(String regDtm) {

        // Parses an eight-digit year-month-day string and reformats it as yyyy.MM. Input that
        // cannot be parsed returns an empty string after printing the stack trace.
        SimpleDateFormat formatyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat formatyyyyMM = new SimpleDateFormat("yyyy.MM");

        Date d = null;
        String yearMonth = "";

        try {
            d = formatyyyyMMdd.parse(regDtm);
            yearMonth = formatyyyyMM.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return yearMonth;
    }

    /**
     * 날짜 (일) 만 가져오기
     * @param regDtm
     * @return dd
     */
    public static String getDateDay(String regDtm) {
        // Uses the same parse as getDateYear but keeps only the two-digit day, with an empty
        // string on a parse failure.
        SimpleDateFormat formatyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat formatdd = new SimpleDateFormat("dd");
        Date d = null;
        String day = "";

        try {
            d = formatyyyyMMdd.parse(regDtm);
            day = formatdd.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return day;
    }


    /**
     * Only swaps the reference; the rows update after the caller refreshes the list.
     */
    public void setData(ArrayList<ReqDeviceRentInfo.RentInfoList> data) {

        mRentallDataList = data;
    }


    @Override
    public void onClick(View v) {

        // Without a listener no request is sent, because nobody could be told the result.
        if (listener == null) {
            return;
        }

        // This item was set on each icon in getView.
        ReqDeviceRentInfo.RentInfoList data = (ReqDeviceRentInfo.RentInfoList) v.getTag(R.id.tag_data);

        switch (v.getId()) {
            // Tapping the check clears the visit mark, and tapping the clock sets it.
            case R.id.rentall_check:
                // 방문 완료 해제
                reqDeviceRentInfoUpdate(data, false);
                break;
            case R.id.rentall_clock:
                // 방문 완료 처리
                reqDeviceRentInfoUpdate(data, true);
                break;
            case R.id.rentall_delete:
                // Rentall 메시지 삭제.
                reqDeviceRentInfoDelete(data);
                break;
        }
    }

    /**
     * Rentall 메시지 삭제 메시지 요청
     * @param rentall
     */
    private void reqDeviceRentInfoDelete(ReqDeviceRentInfo.RentInfoList rentall) {

        // Only rentSeq is sent to pick the message to delete.
        ReqDeviceRentInfoDelete req = new ReqDeviceRentInfoDelete();

        req.rentSeq = rentall.rentSeq;

        req.request(mOnNetworkResponseListener);

    }

    /**
     * Rentall 메시지 업데이트 요청
     * @param rentall
     * @param visit
     */
    private void reqDeviceRentInfoUpdate(ReqDeviceRentInfo.RentInfoList rentall, boolean visit) {

        // Sends back every field it read unchanged, with only visitYn switched to "Y" or "N".
        ReqDeviceRentInfoUpdate req = new ReqDeviceRentInfoUpdate();

        req.rentSeq = rentall.rentSeq;
        req.dvcId = rentall.dvcId;
        req.contTxt = rentall.contTxt;
        req.regDtm = rentall.regDtm;

        if(visit) {
            req.visitYn = "Y";
        } else {
            req.visitYn = "N";
        }

        req.request(mOnNetworkResponseListener);
    }

    /***
     * Rentall 요청 응답 리스너
     */
    private HttpRequestTask.OnNetworkResponseListener mOnNetworkResponseListener = new HttpRequestTask.OnNetworkResponseListener() {

        // Failures are not reported, so the listener hears only about successful requests.
        @Override
        public void onNetworkFail(ReqBase.ResBase res, int errorCode) { }

        @Override
        public void onNetworkSuccess(ReqBase.ResBase res) {

            // The response type decides which callback runs.
            if (res instanceof ReqDeviceRentInfoUpdate.ResDeviceRentInfoUpdate) {
                // Rentall 메시지 업데이트 완료
                listener.onCheckClick();
            } else if(res instanceof ReqDeviceRentInfoDelete.ResDeviceRentInfoDelete) {
                // Rentall 메시지 삭제 완료
                listener.onDeleteClick();
            }
        }
    };

    /**
     * Set through setEventListener; onClick checks it for null before sending a request.
     */
    public onClickListener listener;

    /**
     * Called once a request succeeds, so the owner can reload the list.
     */
    public interface onClickListener {
        /**
         * 메세지 삭제 클릭.
         */
        void onDeleteClick();

        /**
         * 처리 상태 변경.
         */
        void onCheckClick();
    }

    /**
     * 이벤트 리스너 설정
     * @param _listener
     */
    public void setEventListener(onClickListener _listener) {
        // Replaces any earlier listener.
        listener = _listener;
    }
}
