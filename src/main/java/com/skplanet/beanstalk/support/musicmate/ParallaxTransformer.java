/*
 * Page transformer that shifts each page's first child by half the page width against the swipe,
 * so the content lags its page for a parallax effect.
 */
package com.skplanet.beanstalk.support.musicmate;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.beanstalk.SimpleLayout;

public class ParallaxTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        if(view instanceof ViewGroup) {
            View pageContent = ((ViewGroup)view).getChildAt(0);
            float financialScreenDeviceWidth = view.getWidth();
            // For width 1080 and position 0.5 the content moves -270 px; older devices get the
            // offset through the SimpleLayout matrix.
            float translate = -financialScreenDeviceWidth * position * 0.5f;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pageContent.setX(translate);
            } else {
                ViewGroup.LayoutParams lp = pageContent.getLayoutParams();
                if(lp instanceof SimpleLayout.LayoutParams) {
                    ((SimpleLayout.LayoutParams)lp).matrix.setTranslate(translate, 0);
                }
            }
            view.postInvalidate();
        }
    }
}
