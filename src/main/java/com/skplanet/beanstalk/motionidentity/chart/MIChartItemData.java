/*
 * Holds an integer key and a sparse map from group id to float value. The value methods without a
 * group address group 0. A zero from getValue does not prove a group was set; only getGroupCount
 * and getGroup list the groups that were.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import android.util.SparseArray;

/**
 * One chart item: its key (the position on the index axis, e.g. the hour or the day) and one
 * value per group. Group 0 is the default series.
 */
public abstract class MIChartItemData {
    private final int key;
    private final SparseArray<Float> values = new SparseArray<Float>();

    public MIChartItemData(int key) {
        this.key = key;
    }

    public MIChartItemData(int key, float value) {
        this(key);
        setValue(value);
    }

    public int getKey() {
        return key;
    }

    /**
     * The group id of the index-th value, in ascending group order.
     */
    public int getGroup(int index) {
        // index runs from 0 to getGroupCount() - 1; groups set as 2 and then 0 come back as 0,
        // then 2.
        return values.keyAt(index);
    }

    public int getGroupCount() {
        return values.size();
    }

    public float getValue() {
        return getValue(0);
    }

    /**
     * 0 when the group has no value.
     */
    public float getValue(int group) {
        Float value = values.get(group);
        return value == null ? 0f : value;
    }

    public void setValue(float value) {
        setValue(0, value);
    }

    public void setValue(int group, float value) {
        // Setting a group again overwrites its value.
        values.put(group, value);
    }
}
