package com.skt.sh.ui.adapter;

import com.skplanet.beanstalk.motionidentity.chart.MIChartAdapter;

/**
 * 온도에 추천 온도를 리턴하도록 한다
 */
public abstract class TemperatureChartAdapter extends MIChartAdapter {
    /**
     * Each subclass supplies the recommended temperature for its chart.
     */
    public abstract float getRecommendTemperature();
}
