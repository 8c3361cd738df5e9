/*
 * Base for index-versus-value charts. It maps each item's index onto one axis and its value onto
 * the other, and before each frame it writes every group's point center into the items, then calls
 * the superclass's preDraw. Orientation 2 swaps the axes, putting the index on y and the value on
 * x. The value range is taken from the displayed adapter data in setAdapter, unless
 * setDisplayValueRange has fixed it. The size of the first item's point drawable decides the point
 * spacing and the offset from the edges.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class MIXYChart extends MIChartDrawable {

    @SuppressWarnings("unused")
    private static final String TAG = MIXYChart.class.getSimpleName();

    /**
     * Both stay at -1 until setAdapter or setDisplayValueRange fills them in.
     */
    private float maxDisplayValue = -1f, minDisplayValue = -1f;
    private boolean rangeFixed = false;
    private final Point tempPoint = new Point();

    public MIXYChart(MIChartAdapter adapter) {
        super(adapter);
    }

    /**
     * The result is written into the caller's Point, so preDraw can reuse one instance for every
     * item.
     */
    protected void coordicateForData(Point point, int index, float value, float progress) {
        int axisX = indexToAxis(index);
        int axisY = valueToAxis(value, progress);

        if(getOrientation() == 2) {
            point.x = axisY;
            point.y = axisX;
        } else {
            point.x = axisX;
            point.y = axisY;
        }
    }

    @Override
    protected MIChartItem createChartItem(int index, MIChartItemData data) {
        return new MIXYChartItem(this, (MIXYChartItemData)data);
    }

    public float getMaxDisplayValue() { return maxDisplayValue; }
    public float getMinDisplayValue() { return minDisplayValue; }
    /**
     * Uses the first adapter item's group-0 drawable. Only its width and height matter here,
     * because its position moves with every center update.
     */
    protected Rect getPointDrawableBounds() { return ((MIXYChartItemData)getAdapter().getData(0)).getPointDrawable().getBounds(); }

    /**
     * Spreads the points evenly, with the first and last points kept half a point in from the
     * edges. For example, with width 300, point size 20 and count 4: blank = 220, space ≈ 73.3,
     * and index 2 maps to 20*2.5 + 146.7 ≈ 196.
     */
    protected int indexToAxis(int index) {
        int orientation = getOrientation();
        float firstIndex = getMinDisplayIndex(), lastIndex = getMaxDisplayIndex();
        float count = lastIndex-firstIndex+1;
        float normalized = index-firstIndex;

        Rect b = new Rect();
        getItemsBounds(b);
        b.offsetTo(0, 0);
        // A single displayed item is centered, which also avoids dividing by count - 1 = 0.
        if(count <= 1f) return (int) ((orientation == 2 ? b.height() : b.width()) / 2f);

        if(orientation == 2) {
            float target = getPointDrawableBounds().height();

            float height = b.height();
            float blankHeight = height - target * count;
            float spaceHeight = blankHeight / (count - 1f);

            // Measured from the bottom, so with orientation 2 the first index sits lowest.
            return (int) (height - (target * (0.5f + normalized) + spaceHeight * normalized));
        } else {
            float target = getPointDrawableBounds().width();

            float width = b.width();
            float blankWidth = width - target * count;
            float spaceWidth = blankWidth / (count - 1f);

            return (int) (target * (0.5f + normalized) + spaceWidth * normalized);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
    }

    @Override
    protected void preDraw(Canvas canvas, float progress) {
        // Centers are recomputed every frame with the current progress, so the points move as the
        // animation runs.
        for(int i=0,e=getItemCount();i<e;i++) {
            MIXYChartItem item = (MIXYChartItem)getItem(i);
            MIXYChartItemData data = (MIXYChartItemData)item.getData();

            for(int ii=0,ee=data.getGroupCount();ii<ee;ii++) {
                int group = data.getGroup(ii);
                float value = data.getValue(group);
                coordicateForData(tempPoint, i, value, progress);
                item.setPointCenter(group, tempPoint);
            }
        }

        // The superclass runs after the centers are set, so items draw at this frame's positions.
        super.preDraw(canvas, progress);
    }

    protected int valueToAxis(float value, float progress) {
        int orientation = getOrientation();
        float range = maxDisplayValue - minDisplayValue;
        // part is the value's place within the display range, from 0 to 1. A flat range puts every
        // point in the middle at 0.5.
        float part = range != 0f ? (value - minDisplayValue) / range : 0.5f;

        Rect b = new Rect();
        getItemsBounds(b);

        if(orientation == 2) {
            float psize = getPointDrawableBounds().width();
            int width = b.width();

            // Progress scales the distance from the baseline, so points grow outward from the axis
            // as the animation runs. The result is clamped at 0.
            return (int) Math.max(0, (width * part * progress - psize));
        } else {
            float psize = getPointDrawableBounds().height();
            int height = b.height();

            // y grows downward, so the offset is subtracted from height. For example, height 200,
            // part 0.5, progress 1 and psize 20 give 200 - (100 - 20) = 120, clamped to at most
            // height.
            return (int) Math.min(height, (height - (height * part * progress - psize)));
        }
    }

    @Override
    public void setAdapter(MIChartAdapter adapter) {
        super.setAdapter(adapter);
        // The auto range reads getValue() from the displayed indices only; a range fixed earlier
        // is kept.
        if(!rangeFixed) {
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;

            for (int i = getMinDisplayIndex(), e = getMaxDisplayIndex(); i <= e; i++) {
                MIChartItemData data = adapter.getData(i);
                float value = data.getValue();

                min = Math.min(min, value);
                max = Math.max(max, value);
            }

            minDisplayValue = min;
            maxDisplayValue = max;
        }
    }

    public void setDisplayValueRange(float min, float max) {
        // Sets the flag that stops later setAdapter calls from recomputing the range.
        rangeFixed = true;
        minDisplayValue = min;
        maxDisplayValue = max;

        invalidate();
    }

    public void startFillMotion() {
        start();
    }


}
