/*
 * Abstract data source for graph views. Subclasses give the row count and each row; the base class
 * derives the value range from them and keeps a list of observers. After the data changes,
 * notifyChanged calls onChanged on every observer registered through addObserver.
 */
package com.skplanet.beanstalk.motion.graph;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;

/**
 * Supplies the rows of a graph view. Views observe the adapter and redraw after notifyChanged.
 */
public abstract class GraphAdapter {

    /**
     * Told when the adapter's data changes.
     */
    public interface GraphObserver {
        void onChanged();
    }

    /**
     * One row: its value, the drawable it is filled with (a colour or a bitmap) and optional key
     * and value labels.
     */
    public static class GraphData {
        private final float value;
        private final Drawable drawable;
        private final Editable keyLabel;
        private final Editable valueLabel;

        /**
         * Null labels are not drawn.
         */
        public GraphData(float value, Drawable drawable, CharSequence keyLabel, CharSequence valueLabel) {
            this.value = value;
            this.drawable = drawable;
            // Labels are held as SpannableStringBuilder so the getters can return them as
            // Editable.
            this.keyLabel = keyLabel == null ? null : new SpannableStringBuilder(keyLabel);
            this.valueLabel = valueLabel == null ? null : new SpannableStringBuilder(valueLabel);
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Editable getKeyLabel() {
            return keyLabel;
        }

        public float getValue() {
            return value;
        }

        public Editable getValueLabel() {
            return valueLabel;
        }
    }

    private final ArrayList<GraphObserver> observers = new ArrayList<GraphObserver>();

    public abstract int getCount();

    public abstract GraphData getData(int index);

    /**
     * The largest row value, 0 when there are no rows.
     */
    public float getMaxValue() {
        int count = getCount();
        if (count == 0) {
            return 0f;
        }
        // Starts at the most negative float rather than Float.MIN_VALUE, which is the smallest
        // positive value, so all-negative rows work: values -3 and -5 give -3.
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, getData(i).getValue());
        }
        return max;
    }

    /**
     * The smallest row value, 0 when there are no rows.
     */
    public float getMinValue() {
        int count = getCount();
        if (count == 0) {
            return 0f;
        }
        // The counterpart of getMaxValue: values 2 and 7 give 2.
        float min = Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            min = Math.min(min, getData(i).getValue());
        }
        return min;
    }

    public void addObserver(GraphObserver observer) {
        // Adding the same observer twice has no effect, so it is told once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(GraphObserver observer) {
        observers.remove(observer);
    }

    /**
     * Tells every observing view that the rows changed.
     */
    public void notifyChanged() {
        // Iterates over a copy, so an observer can remove itself or others inside onChanged
        // without breaking the loop.
        for (GraphObserver observer : new ArrayList<GraphObserver>(observers)) {
            observer.onChanged();
        }
    }
}
