/*
 * A RadioGroup that builds its own radio buttons from a list of titles. The buttons get
 * consecutive ids from a base resource id, so a button's position equals its id minus that base.
 * The XML constructor reads a comma-separated title list and a flexible flag and builds the
 * buttons; init then hooks up the checked-change listener, which reports the position to an
 * EventListener. setChecked and getCheckedButtonIndex use the same id arithmetic.
 */
package com.skt.sh.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.skt.sh.R;
import com.skt.sh.util.FontUtil;

public class DeviceControlRadioGroup extends RadioGroup {

    private EventListener mListener;

    public DeviceControlRadioGroup(Context context) {
        super(context);
        init(context);
    }

    public DeviceControlRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        String title = null;
        boolean flexible = false;

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.DeviceControlRadioGroup, 0, 0);

        try {
            title = styledAttributes.getString(0);
            flexible = styledAttributes.getBoolean(1, false);
        } finally {
            styledAttributes.recycle();
        }

        // A missing title attribute builds no buttons. Otherwise split gives one button per
        // comma-separated piece, so On,Off gives two.
        if (title != null) addRadioButton(context, title.split(","), flexible);
        init(context);
    }

    private void init(Context context) {
        setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @SuppressLint("ResourceType")
    public void addRadioButton(Context context, String[] titles, boolean flexible) {
        int orientation = getOrientation();

        // Clears earlier buttons so that ids restart at the base and positions match indexes
        // again.
        removeAllViewsInLayout();

        // Finds the length of the longest title, measured in encoded bytes, not characters.
        int maxWidth = 0;
        for (final String title : titles) {
            if (maxWidth < title.getBytes().length) {
                maxWidth = title.getBytes().length;
            }
        }

        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];

            RadioButton rb = new RadioButton(context);
            rb.setId(RADIO_BUTTON_ID + i);
            rb.setText(title);
            rb.setGravity(Gravity.CENTER);
            rb.setTextColor(context.getResources().getColorStateList(
                R.color.color_d7d7d7_333333));
            // The first button gets the left tab background and every later one gets the right.
            rb.setBackgroundResource(i == 0 ? R.drawable.selector_tab_b_left : R.drawable.selector_tab_b_right);
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dp_13));

            // An empty StateListDrawable hides the radio circle so that only the background shows.
            rb.setButtonDrawable(new StateListDrawable());

            LayoutParams params = null;
            if (orientation == LinearLayout.HORIZONTAL) {
                // Flexible weights are the longest length plus this title's length; for example,
                // titles of 2 and 4 bytes give weights 6 and 8. Without flexible, every button
                // gets weight 1.
                int weight = flexible ? maxWidth + title.getBytes().length : 1;
                params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
            } else {
                params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.dp_42));
            }

            rb.setLayoutParams(params);
            rb.setOnClickListener(mOnClickListener);
            FontUtil.setFontNM(rb);
            addView(rb);
        }
    }

    /**
     * With nothing checked the group id is -1, so the result is -1 minus the base id, not a small
     * index.
     */
    public int getCheckedButtonIndex() {
        return getCheckedRadioButtonId() - RADIO_BUTTON_ID;
    }

    public OnClickListener mOnClickListener = DeviceControlRadioGroupOnClickListener.INSTANCE;

    static void onRadioButtonClick(View v) {
    }

    public OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (mListener != null) mListener.onCheckedChanged(DeviceControlRadioGroup.this,
                    checkedId - RADIO_BUTTON_ID);
        }
    };

    /**
     * The index must be within the range of the built buttons; otherwise findViewById returns
     * null.
     */
    public void setChecked(int index) {
        ((RadioButton) findViewById(RADIO_BUTTON_ID + index)).setChecked(true);
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public static interface EventListener {
        void onCheckedChanged(DeviceControlRadioGroup view, int index);
    }

    private static final int RADIO_BUTTON_ID = R.id.radio_button_start_id;
}
