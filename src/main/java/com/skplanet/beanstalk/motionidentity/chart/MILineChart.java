/*
 * Draws a line chart, one series per group that was given a line paint through setLineParam.
 * MIXYChart.preDraw first stores every item's point centers. This class's preDraw then handles
 * each group in turn: it fills the area between the baseline and the points if an area color
 * exists for that group, then draws the connecting segments. Subclasses can hook in before and
 * after the area and before and after the line of each group. A group that has only an area color
 * is never drawn, because the loop only visits the keys of linePaints.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;

public class MILineChart extends MIXYChart {
    @SuppressWarnings("unused")
    private static final String TAG = MILineChart.class.getSimpleName();

    /**
     * Line paints keyed by group number; these keys decide which groups preDraw draws.
     */
    private SparseArray linePaints = new SparseArray();
    /**
     * Fill paints keyed by group number; a missing entry means that group gets no area fill.
     */
    private SparseArray areaPaints = new SparseArray();

    public MILineChart(MIChartAdapter adapter) {
        super(adapter);
    }

    /**
     * Each pair of neighboring displayed items gives one segment, stored as x1, y1, x2, y2. For
     * example, with firstIndex 2 and i 4, the segment starts at offset (4-2)*4 = 8.
     */
    private void drawLines(int group, Canvas canvas) {
        int firstIndex = getMinDisplayIndex(), lastIndex = getMaxDisplayIndex();

        float[] points = new float[(lastIndex-firstIndex+1)*4];

        for(int i=firstIndex;i<=lastIndex-1;i++) {
            MIXYChartItem item1 = (MILineChartItem)getItem(i);
            MIXYChartItem item2 = (MILineChartItem)getItem(i+1);

            Point p1 = item1.getPointCenter(group);
            Point p2 = item2.getPointCenter(group);

            int offset = (i - firstIndex) * 4;
            points[offset] = p1.x;
            points[offset+1] = p1.y;
            points[offset+2] = p2.x;
            points[offset+3] = p2.y;
        }

        // When called from preDraw the group always comes from linePaints, so the paint here is
        // not null.
        canvas.drawLines(points, (Paint)linePaints.get(group));
    }

    @Override
    protected MIChartItem createChartItem(int index, MIChartItemData data) {
        return new MILineChartItem(this, (MILineChartItemData)data);
    }

    protected void postDrawArea(int group, Canvas canvas, float progress) {
    }

    protected void postDrawLine(int group, Canvas canvas, float progress) {
    }

    @Override
    protected void preDraw(Canvas canvas, float progress) {
        // The superclass runs first because it computes the point centers that the area path and
        // lines read below.
        super.preDraw(canvas, progress);

        for(int i=0,e=linePaints.size();i<e;i++) {
            int group = linePaints.keyAt(i);

            preDrawArea(group, canvas, progress);

            Path areaPath = new Path();
            int firstIndex = getMinDisplayIndex(), lastIndex = getMaxDisplayIndex();

            // The drawable bounds shrunk by the insets give the plot rectangle whose edge serves
            // as the fill baseline.
            Rect b = copyBounds();
            Rect insets = getInsets();
            b.left += insets.left;
            b.top += insets.top;
            b.right -= insets.right;
            b.bottom -= insets.bottom;

            for(int ii=firstIndex;ii<=lastIndex-1;ii++) {
                MIXYChartItem item1 = (MILineChartItem)getItem(ii);
                MIXYChartItem item2 = (MILineChartItem)getItem(ii+1);
                Point p1 = item1.getPointCenter(group);
                Point p2 = item2.getPointCenter(group);

                // The path starts on the baseline. With orientation 2 that is the left edge at the
                // first point's y; otherwise it is the first point's x at b.height().
                if(ii == firstIndex) {
                    if(getOrientation() == 2) {
                        areaPath.moveTo(b.left, p1.y);
                    } else {
                        areaPath.moveTo(p1.x, b.height());
                    }
                }

                areaPath.lineTo(p1.x, p1.y);
                areaPath.lineTo(p2.x, p2.y);

                // After the last point the path drops back to the same baseline, so the filled
                // shape closes under the whole curve.
                if(ii == lastIndex-1) {
                    if(getOrientation() == 2) {
                        areaPath.lineTo(b.left, p2.y);
                    } else {
                        areaPath.lineTo(p2.x, b.height());
                    }
                }
            }

            Paint areaPaint = (Paint)areaPaints.get(group);
            if(areaPaint != null) {
                canvas.drawPath(areaPath, areaPaint);
            }

            postDrawArea(group, canvas, progress);

            // Lines come after the area fill so they are painted on top of it.
            preDrawLine(group, canvas, progress);
            drawLines(group, canvas);
            postDrawLine(group, canvas, progress);
        }
    }

    protected void preDrawArea(int group, Canvas canvas, float progress) {
    }

    protected void preDrawLine(int group, Canvas canvas, float progress) {
    }

    public void setAreaColor(int color) {
        setAreaColor(0, color);
    }

    /**
     * SparseArray.append acts like put when the key is not larger than the current largest key, so
     * calling this again for a group replaces its paint.
     */
    public void setAreaColor(int group, int color) {
        Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setColor(color);
        areaPaint.setStyle(Paint.Style.FILL);

        areaPaints.append(group, areaPaint);
    }

    public void setLineParam(int width, int color) {
        setLineParam(0, width, color);
    }

    /**
     * The width is an integer stroke width in pixels; the stroke is anti-aliased.
     */
    public void setLineParam(int group, int width, int color) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(width);
        linePaint.setColor(color);

        linePaints.append(group, linePaint);
    }

}
