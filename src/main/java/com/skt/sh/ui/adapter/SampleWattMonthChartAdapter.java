/*
 * Builds line-chart points for every day of the current month from a list of daily watt-hour sums.
 * setDataList sets the days before the first reported day to zero, plots each reported day at its
 * own day number scaled down by 1000, then fills the remaining days with the last reported value.
 * setDatas clears the points, rebuilds them and notifies the chart, which reads the built list
 * through getCount, getData and getIndex.
 */
package com.skt.sh.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.skplanet.beanstalk.motionidentity.chart.MIChartAdapter;
import com.skplanet.beanstalk.motionidentity.chart.MIChartItemData;
import com.skplanet.beanstalk.motionidentity.chart.MILineChartItemData;
import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceDeviceDisplayInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class SampleWattMonthChartAdapter extends MIChartAdapter {

    private Context mContext;
    private final ArrayList<MILineChartItemData> mDataList = new ArrayList<MILineChartItemData>();

    public SampleWattMonthChartAdapter(Context context, ArrayList<ReqDeviceDeviceDisplayInfo.WattMonthInfo> wattMonth) {

        mContext = context;
        setDataList(wattMonth);
    }

    /**
     * 
     * 일별 Wh 데이터 세팅
     * 
     * @param wattMonth
     */
    private void setDataList(ArrayList<ReqDeviceDeviceDisplayInfo.WattMonthInfo> wattMonth) {
        Resources res = mContext.getResources();

        final Calendar cal = Calendar.getInstance();
        // Moving to day 1 of the current month makes getActualMaximum return that month's length,
        // e.g. 29 for a leap-year February.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        int maximumDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        

        int cnt = wattMonth.size();
        float data = 0;
        int startDay = 0;
        int endDay = 0;
        
        // The first and last entries give the day range, so the list is expected in ascending cDay
        // order.
        if ( cnt != 0 )
        {
            startDay = Integer.valueOf( wattMonth.get(0).cDay );
            endDay = Integer.valueOf( wattMonth.get(cnt - 1).cDay );
        }
        
        // An empty list, or a first entry with cDay 0, gives maximumDay zero-valued points, one
        // per day.
        if ( startDay == 0 )
        {
            for (int i = 0; i < maximumDay; i++)
            {
                Drawable drawable = res.getDrawable(R.drawable.watthour_chart_dot);

                MILineChartItemData item = new MILineChartItemData( i + 1 );
                item.setValue(0);
                item.setPointDrawable(drawable);
                mDataList.add(item);
            }

            return;
        }

        // Days 1 to startDay - 1 get zero points; with startDay 3 that means days 1 and 2.
        for (int i = 0; i < startDay - 1; i++)
        {
            Drawable drawable = res.getDrawable(R.drawable.watthour_chart_dot);

            MILineChartItemData item = new MILineChartItemData( i + 1 );
            item.setValue(0);
            item.setPointDrawable(drawable);
            mDataList.add(item);
        }
        

        for (int i = 0; i < cnt; i++)
        {
            Drawable drawable = res.getDrawable(R.drawable.watthour_chart_dot);

            // Each reported entry is placed at its own day number, so days missing between
            // reported days get no points.
            MILineChartItemData item = new MILineChartItemData(Integer.valueOf( wattMonth.get(i).cDay ));

            if (i < cnt){
                data = Float.valueOf(wattMonth.get(i).daySum);
            
                // Divides by 1000, e.g. a daySum of "2500" plots 2.5.
                item.setValue( data / 1000 );
            }
            else {
                item.setValue(  0 );
            }
            item.setPointDrawable(drawable);

            mDataList.add(item);
        }

        // With endDay 10 in a 30-day month, days 11 to 30 each repeat the last entry's value,
        // which keeps the line flat to the end of the month.
        for (int i = endDay; i < maximumDay; i++)
        {
            Drawable drawable = res.getDrawable(R.drawable.watthour_chart_dot);

            MILineChartItemData item = new MILineChartItemData( i + 1 );
            item.setValue( Float.valueOf(wattMonth.get(cnt - 1).daySum) / 1000 );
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
     * @param wattMonth 차트 데이터 리스트
     */
    public void setDatas(ArrayList<ReqDeviceDeviceDisplayInfo.WattMonthInfo> wattMonth) {
        mDataList.clear();
        setDataList(wattMonth);
        this.nofityChanged();
    }
}
