/*
 * Builds a usage-report card: init inflates a fixed layout, looks up the title, icon and two
 * circular meters, and sets their fonts and colours once. setDatas fills the subtitle, the device
 * icon and a two-line label, gives each meter its degree and then calls onResume itself, so
 * callers need not start the meters after it. addOnScrollChangedListener and hideTitle are
 * optional hooks for the hosting screen.
 */
package com.skt.sh.ui.control.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.model.SmartHomeCircularMeterView;
import com.skt.sh.ui.model.SmartHomeScrollView;
import com.skt.sh.util.DeviceUtils;
import com.skt.sh.util.FontUtil;
import com.skt.sh.util.ImageLoader;

public class DeviceReportLayout extends LinearLayout {
    private LinearLayout mTitleLayout;
    private TextView mTitle;
    private TextView mSub;
    private ImageView mIcon;
    private TextView mIconTitle;

    private SmartHomeCircularMeterView mMyHomeCircularMeter;
    private SmartHomeCircularMeterView mNextDoorCircularMeter;
    private TextView mMyhomeText;
    private TextView mNextDoorText;

    public DeviceReportLayout(Context context) {
        super(context);
        init(context);
    }

    public DeviceReportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.device_main_list_report, this);

        mTitleLayout = (LinearLayout) findViewById(R.id.title_layout);
        mTitle = (TextView) findViewById(R.id.title);
        mSub = (TextView) findViewById(R.id.sub);
        mIcon = (ImageView) findViewById(R.id.icon);
        mIconTitle = (TextView) findViewById(R.id.icon_title);
        mMyHomeCircularMeter = (SmartHomeCircularMeterView) findViewById(R.id.myhome_circular_meter);
        mNextDoorCircularMeter = (SmartHomeCircularMeterView) findViewById(R.id.next_door_circular_meter);

        // Both meters get the same first colour and differ only in the second, which keeps the
        // home meter and the next-door meter apart.
        mMyHomeCircularMeter.setColorScheme(0xffeeeeee, 0xff009dff);
        mNextDoorCircularMeter.setColorScheme(0xffeeeeee, 0xff666666);

        mMyhomeText = (TextView) findViewById(R.id.myhome_text);
        mNextDoorText = (TextView) findViewById(R.id.next_door_text);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNR(mSub);
        FontUtil.setFontNM(mIconTitle);
        FontUtil.setFontNM(mMyhomeText);
        FontUtil.setFontNM(mNextDoorText);
    }

    /**
     * The two meters themselves are registered as listeners, so they get the scroll view's changes
     * directly; a null scroll view is ignored.
     */
    public void addOnScrollChangedListener(SmartHomeScrollView scrollView) {
        if (scrollView != null) {
            scrollView.addOnScrollChangedListener(mMyHomeCircularMeter);
            scrollView.addOnScrollChangedListener(mNextDoorCircularMeter);
        }
    }

    public void hideTitle() {
        mTitleLayout.setVisibility(View.GONE);
    }

    public void onResume() {
        mMyHomeCircularMeter.startMotion();
        mNextDoorCircularMeter.startMotion();
    }

    public void setDatas(String dvcCd, String subTitle, int myhomeDgr, int nextDgr) {
        mSub.setText(subTitle);
        ImageLoader.getInstance().display(mIcon, DeviceUtils.getRegistrationIcon(dvcCd));
        // The label is the device kind name, a line break, then the usage-time string, so it
        // always spans two lines.
        mIconTitle.setText(DeviceUtils.getKindName(dvcCd));
        mIconTitle.append("\n");
        String text = getResources().getString(R.string.usage_time);
        mIconTitle.append(text);

        mMyHomeCircularMeter.setDegree(myhomeDgr);
        mNextDoorCircularMeter.setDegree(nextDgr);

        // startMotion is called on both meters right after their degrees are set, so each data
        // update triggers it again.
        onResume();
    }
}
