/*
 * Renders a list of conflicting schedule entries, one row per entry, from a list the caller passes
 * in and that is kept by reference. Each row shows a device icon and name, a start time, and the
 * repeat weekdays. For mode class "005" the time line is worded by function code; for any other
 * class it is the mode name plus reservation text. getView may be handed a recycled row, so it
 * resets visibility and text on every call. The divider is hidden only on the last row.
 */
package com.skt.sh.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.v2.ReqScheduleManageDuplicate;
import com.skt.sh.util.DateTimeUtil;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ImageLoader;

import java.util.ArrayList;

public class DuplicateListAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied, so the caller's later edits to this list change what getCount
     * and getView see.
     */
    private ArrayList<ReqScheduleManageDuplicate.DuplicateData> mArrayList;

    public DuplicateListAdapter(Context context, ArrayList<ReqScheduleManageDuplicate.DuplicateData> list) {
        mContext = context;
        mArrayList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public ReqScheduleManageDuplicate.DuplicateData getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated only when the list has no recycled view to offer; otherwise the
        // old row is rebound.
        if(view == null) {
            view = mInflater.inflate(R.layout.popup_reservation_duplicate_list_row, viewGroup, false);
        }

        // Drops any click listener left on a recycled row.
        view.setOnClickListener(null);

        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView iconTitle = (TextView) view.findViewById(R.id.icon_title);
        TextView mode = (TextView) view.findViewById(R.id.mode);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView date = (TextView) view.findViewById(R.id.date);
        View split = view.findViewById(R.id.split);

        // The "005" branch hides the mode view, and a recycled row may come from such an entry, so
        // all three views are shown again before binding.
        mode.setVisibility(View.VISIBLE);
        time.setVisibility(View.VISIBLE);
        date.setVisibility(View.VISIBLE);

        FontUtil.setFontNM(iconTitle);
        FontUtil.setFontNM(mode);
        FontUtil.setFontNR(time);
        FontUtil.setFontNR(date);

        ReqScheduleManageDuplicate.DuplicateData data = getItem(position);
        ImageLoader cacheManager = ImageLoader.getInstance();
        cacheManager.displayIncludeHolder(icon, DeviceUtils.getModeScheduleIcon(data.dvcKindCd), R.drawable.device_icon_none);

        iconTitle.setText(data.dvcNm);

        String startTime = DateTimeUtil.formatAmPm(mContext, data.schdStartTime); // 오전/오후로 변경

        // 모드 분류 "005": 모드명 없이 기능별 예약 문구만 표시
        if(TextUtils.equals("005", data.modeClassCd)){
            mode.setVisibility(View.GONE);
            // modeFuncCd must not be null, because equals is called on it. Any code not listed
            // below, including an unknown one, gets the off-reservation text.
            String modeFuncCd = data.modeFuncCd;

            if (modeFuncCd.equals("clean")) { // 자동청소
                time.setText(startTime + mContext.getString(R.string.space) + mContext.getString(R.string.auto_clean_start));
            } else if (modeFuncCd.equals("charge")) { // 충전대복귀
                time.setText(startTime + mContext.getString(R.string.space) + mContext.getString(R.string.charge_start));
            } else if (modeFuncCd.equals("wash")) { // 자동세척
                time.setText(startTime + mContext.getString(R.string.space) + mContext.getString(R.string.wash_start));
            } else if (modeFuncCd.equals("heat")) { // 온수예열
                time.setText(startTime + mContext.getString(R.string.space) + mContext.getString(R.string.warm_water_ready) + mContext.getString(R.string.space) + mContext.getString(R.string.reservation));
            } else if (modeFuncCd.equals("allon")) { // 전체켜기
                time.setText(startTime + mContext.getString(R.string.space) + mContext.getString(R.string.on_reservation));
            } else {
                time.setText(startTime + mContext.getString(R.string.space) + mContext.getString(R.string.off_reservation));
            }
        }else{
            // The mode name is followed by the mode suffix string, while the time line ends with
            // the generic reservation text.
            String modeTxtFormat = data.modeNm + mContext.getString(R.string.mode);
            String timeTxtFormat = startTime + mContext.getString(R.string.space) + mContext.getString(R.string.reservation);

            mode.setText(modeTxtFormat);
            time.setText(timeTxtFormat);
        }

        // The weekdays below are added with append, so the text left over from a recycled row is
        // cleared first.
        date.setText("");
        for(int i = 0; i < data.reptDowInfoArry.size(); i++){
            ReqScheduleManageDuplicate.DuplicateReptDowCd info = data.reptDowInfoArry.get(i);
            DateTimeUtil.Week week = DateTimeUtil.Week.valueOf(info.reptDowCd);

            String weekStr = week.getValue();

            // Every entry except the last gets a separator. For three weekdays A, B and C this
            // gives "A, B, C".
            if(i < data.reptDowInfoArry.size() - 1){
                weekStr += mContext.getString(R.string.comma) + mContext.getString(R.string.space);
            }

            SpannableString ss = new SpannableString(weekStr);

            // The span covers the whole piece, including the trailing separator, so a highlighted
            // day's comma is colored too.
            if(TextUtils.equals("Y", info.statCd)) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#009dff")), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            date.append(ss);
        }

        // Repeating schedules ("RPT") get the weekly-repeat text. A space is added first only when
        // weekday text already exists, so an empty weekday list adds no leading space.
        if(TextUtils.equals("RPT", data.schdKindCd)){
            if(!TextUtils.isEmpty(date.getText())){
                date.append(mContext.getString(R.string.space));
            }
            date.append(mContext.getString(R.string.repeat_everyweek));
        }

        // The index is checked against the current list size, so only the final row loses its
        // divider.
        split.setVisibility(position == mArrayList.size() - 1 ? View.GONE : View.VISIBLE);

        return view;
    }
}
