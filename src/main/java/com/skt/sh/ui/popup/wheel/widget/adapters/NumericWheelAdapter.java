/*
 * Maps a wheel index to a consecutive integer and formats it; the range and pattern are fixed at
 * construction, so a different range needs a new adapter.
 */
package com.skt.sh.ui.popup.wheel.widget.adapters;

import android.content.Context;

/**
 * Wheel adapter over the whole numbers from minValue to maxValue (both included), each shown
 * through an optional String.format pattern such as "%02d".
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Example: minValue 5 and index 3 give 8, shown as "08" with the pattern "%02d" or as
            // "8" without a format.
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends count: 5 to 12 gives 8 items, and the defaults 0 to 9 give 10.
        return maxValue - minValue + 1;
    }
}
