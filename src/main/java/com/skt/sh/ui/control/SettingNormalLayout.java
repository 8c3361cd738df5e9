/*
 * A settings row that inflates a layout with a title, an optional sub text and an arrow icon,
 * filled either from XML attributes or left blank. Both constructors end in init(context, title,
 * sub), which applies fonts, sets the title and hides the sub text when none is given. The setters
 * change texts, sizes, colours and background afterwards.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

/**
 * 제목, 부가 설명, 화살표 아이콘으로 구성된 설정 항목 레이아웃입니다.
 *
 */
public class SettingNormalLayout extends LinearLayout {

    private LinearLayout mLayout;
    private TextView mTitle;
    private TextView mSub;
    private ImageView mIcon;

    private void init(Context context) {
        init(context, "","");
    }


    /**
     * A null or empty sub makes the sub view GONE; for example, the no-argument path passes "" and
     * so starts with no sub line.
     */
    private void init(Context context, String title, String sub) {
        LayoutInflater.from(context).inflate(R.layout.device_setting_a_normal, this);
        mLayout = (LinearLayout) findViewById(R.id.device_setting_normal_layout);
        mTitle = (TextView) findViewById(R.id.title);
        mSub = (TextView) findViewById(R.id.sub);
        mIcon = (ImageView) findViewById(R.id.arrow);

        FontUtil.setFontNM(mTitle);
        FontUtil.setFontNR(mSub);

        mTitle.setText(title);

        if (TextUtils.isEmpty(sub)) {
            mSub.setVisibility(GONE);
        } else {
            mSub.setText(sub);
        }
    }

    public SettingNormalLayout(Context context) {
        super(context);
        init(context);
    }

    public SettingNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
       TypedArray a=context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DeviceStateLayout,
                0, 0);

        String title, sub;
       try {
               // Index 1 of the DeviceStateLayout attributes is read as the title and index 0 as
               // the sub text, and getString returns null for an attribute that is not set.
               // Recycling in finally releases the TypedArray even if a read throws.
               title = a.getString(1);
               sub = a.getString(0);
       } finally {
                a.recycle();
       }

        init(context, title, sub);

    }

    public void setBg(int res){
        mLayout.setBackgroundResource(res);
    }

    public void setTitleTextSize(int sizeDp) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    public void setSubTextSize(int sizeDp) {
        mSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    /**
     * Leaves the sub view's visibility as it is, so a sub hidden during init stays hidden;
     * setSubData shows it.
     */
    public void setDatas(String title, String sub){

        mTitle.setText(title);
        mSub.setText(sub);
     }

    public void setSubData(String data){
        mSub.setVisibility(VISIBLE);
        mSub.setText(data);
    }

    public void setSubTextColor(int color){ mSub.setTextColor(color); }

}
