package com.skt.sh.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.skplanet.beanstalk.motionidentity.chart.MIChartAdapter;
import com.skplanet.beanstalk.motionidentity.chart.MIChartItemData;
import com.skplanet.beanstalk.motionidentity.chart.MILineChartItemData;
import com.skt.sh.R;

import java.util.ArrayList;

public class SampleWattHourChartAdapter extends MIChartAdapter {

    private Context mContext;
    private final ArrayList<MILineChartItemData> mDataList = new ArrayList<MILineChartItemData>();

    public SampleWattHourChartAdapter(Context context, ArrayList<String> dayValue) {
        mContext = context;
        setDataList(dayValue);
    }

    /**
     * 
     * Wh 차트 데이터 세팅 (최대 9개, x축 3 간격)
     * 
     * @param dayValue
     */
    private void setDataList(ArrayList<String> dayValue) {
        Resources res = mContext.getResources();

        // At most 9 points are drawn. Point i sits at x = 3 * i, so nine values land on 0, 3, …
        // 24. Each value must parse as a float, or Float.valueOf throws NumberFormatException.
        int cnt = dayValue.size();
        if (cnt > 9)
            cnt = 9;

        for (int i = 0; i < cnt; i++) {

            Drawable drawable = res.getDrawable(R.drawable.watthour_chart_dot);

            MILineChartItemData item = new MILineChartItemData(3 * i);
            item.setValue(Float.valueOf(dayValue.get(i)));
            item.setPointDrawable(drawable);

            mDataList.add(item);
        }
    }

    /**
     * 
     * dataList's size를 리턴
     * 
     * @return 차트 아이템 갯수
     */
    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * 
     * index에 해당하는 데이터를 리턴
     * 
     * @param index 차트의 x축 인덱스
     * 
     * @return 차트 아이템 값
     */
    @Override
    public MIChartItemData getData(int index) {
        return mDataList.get(index);
    }

    /**
     * 
     * @param data 차트 아이템 값
     * 
     * @return data's index
     */
    @Override
    public int getIndex(MIChartItemData data) {
        return mDataList.indexOf(data);
    }

    /**
     * 
     * 차트 데이터 세팅
     * 
     * @param dayValue 차트 데이터 리스트
     */
    public void setDatas(ArrayList<String> dayValue) {
        mDataList.clear();
        setDataList(dayValue);
        // The list is cleared first so the new points replace the old ones instead of being
        // appended. The chart is then notified to redraw.
        this.nofityChanged();
    }
}
