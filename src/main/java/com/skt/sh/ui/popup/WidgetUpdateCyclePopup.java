/*
 * Offers a fixed set of widget update-cycle choices in a full-height popup that cannot be
 * cancelled by back or outside touches. Each choice button reports its own text and tag to the
 * listener and closes the popup. The close button just dismisses.
 */
package com.skt.sh.ui.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.data.PopupListeners;
import com.skt.sh.util.FontUtil;

public class WidgetUpdateCyclePopup extends BasePopup<PopupListeners.WidgetUpdateCycleListener>
{
    @Override
    protected View getCreatedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.popup_widget_cycle, container, false);

        // FontUtil.setFontNM is applied to this top layout rather than to each button.
        RelativeLayout mTopLayout = (RelativeLayout) view.findViewById(R.id.popup_layout);

        view.findViewById(R.id.close).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.cycle_real_time).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.cycle_5_minutes).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.cycle_10_minutes).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.cycle_30_minutes).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.cycle_60_minutes).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.cycle_none).setOnClickListener(mOnClickListener);

        // With cancelling disabled, the popup closes only through the close button or a choice.
        setCancelable(false);
        setMatchParentHeight(true);
        FontUtil.setFontNM(mTopLayout);
        return view;
    }

    private View.OnClickListener mOnClickListener = new WidgetUpdateCyclePopupClickListener(this);

    /**
     * Invoked from WidgetUpdateCyclePopupClickListener for each of the seven registered views.
     */
    void onViewClick(View v) {
            switch (v.getId())
            {
                case R.id.close :
                    dismiss();
                    break;

                case R.id.cycle_real_time :
                case R.id.cycle_5_minutes :
                case R.id.cycle_10_minutes :
                case R.id.cycle_30_minutes :
                case R.id.cycle_60_minutes :
                case R.id.cycle_none :
                    // With no listener set, a choice click neither reports nor dismisses, so the
                    // popup stays open.
                    if (mListener != null) {
                        // The button's text is the label and its tag the cycle value
                        TextView tv = (TextView)v;
                        mListener.onClick(WidgetUpdateCyclePopup.this,  (String)tv.getText(), (String)tv.getTag());
                        dismiss();
                    }
                    break;
            }
    }
}
