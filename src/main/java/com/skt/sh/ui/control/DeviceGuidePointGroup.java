/*
 * A horizontal RadioGroup of indicator dots whose count comes from a styleable integer or from
 * addRadioButton. The dots get consecutive ids from a base resource id, so the checked-change
 * listener, setChecked and setVisible all convert between index and id by that offset. Changes are
 * reported to an EventListener, if one is set.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.skt.sh.R;

public class DeviceGuidePointGroup extends RadioGroup {

    private EventListener mListener;

    public DeviceGuidePointGroup(Context context) {
        super(context);
        init(context);
    }

    public DeviceGuidePointGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        int count = 0;
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.DeviceGuidePointGroup, 0, 0);

        try {
            // The count defaults to 0, which builds no dots.
            count = styledAttributes.getInteger(0, 0);
        } finally {
            styledAttributes.recycle();
        }

        addRadioButton(context, count);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    public void addRadioButton(Context context, int count) {

        removeAllViewsInLayout();

        for (int i = 0; i < count; i++) {
            RadioButton rb = new RadioButton(context);
            rb.setId(RADIO_BINDING_ID + i);
            rb.setBackgroundResource(R.drawable.selector_indicator);
            rb.setButtonDrawable(new StateListDrawable());

            int width = context.getResources().getDimensionPixelSize(R.dimen.dp_7);
            // Only the first dot has no left margin, so the dp_3 gaps sit between dots.
            int leftMargin = i == 0 ? 0 : context.getResources().getDimensionPixelSize(R.dimen.dp_3);

            // Each dot has width 0, height dp_7 and a weight equal to the dp_7 pixel size. Because
            // every dot gets the same weight, they share the row's width evenly.
            LayoutParams params = new LayoutParams(0, width, width);
            params.leftMargin = leftMargin;

            rb.setLayoutParams(params);
            addView(rb);
        }
    }

    public OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (mListener != null) mListener.onCheckedChanged(DeviceGuidePointGroup.this,
                    checkedId - RADIO_BINDING_ID);
        }
    };

    public void setChecked(int index) {
        // Indexes outside 0..childCount-1 are ignored rather than looked up.
        if (index < 0 || getChildCount() <= index) return;

        ((RadioButton) findViewById(RADIO_BINDING_ID + index)).setChecked(true);
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public void setVisible(int index, boolean visible) {
        // GONE also takes the dot out of layout, so the remaining dots widen to fill its share.
        if (index < 0 || getChildCount() <= index) return;

        ((RadioButton) findViewById(RADIO_BINDING_ID + index)).setVisibility(
            visible ? View.VISIBLE : View.GONE);
    }

    public static interface EventListener {
        void onCheckedChanged(DeviceGuidePointGroup view, int index);
    }

    private static final int RADIO_BINDING_ID = R.id.radio_button_start_id;
}
