/*
 * Holds one point center per group and moves each group's point drawable so it is centered there;
 * draw then paints those drawables at their current bounds.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public class MIXYChartItem extends MIChartItem {

    private final SparseArray pointCenters = new SparseArray();
    private final Rect pointBounds = new Rect();

    public MIXYChartItem(MIXYChart chart, MIXYChartItemData data) {
        super(chart, data);
    }

    @Override
    public void draw(int index, Canvas canvas, float progress) {
        // Loops once per stored center, but reads the group for position i from the data, so the
        // order of centers and data groups must match.
        for(int i=0,e=pointCenters.size();i<e;i++) {
            MIXYChartItemData data = (MIXYChartItemData)getData();
            int group = data.getGroup(i);
            Drawable drawable = data.getPointDrawable(group);

            drawable.draw(canvas);
        }
    }

    public Point getPointCenter() { return getPointCenter(0); }
    public Point getPointCenter(int group) {
        return (Point) pointCenters.get(group);
    }

    /**
     * Recenters the drawable while keeping its size. For example, a 20x20 drawable at center (100,
     * 50) gets bounds (90, 40, 110, 60).
     */
    protected void onPointCenterChanged(int group) {
        MIXYChartItemData data = (MIXYChartItemData)getData();
        Drawable drawable = data.getPointDrawable(group);

        Point point = (Point) pointCenters.get(group);

        Rect b = pointBounds;
        b.set(drawable.getBounds());

        int width = b.width();
        int height = b.height();

        float halfWidth = width * 0.5f;
        float halfHeight = height * 0.5f;

        b.left = (int) (point.x-halfWidth);
        b.right = b.left + width;
        b.top = (int) (point.y-halfHeight);
        b.bottom = b.top + height;

        drawable.setBounds(b);
    }

    public void setPointCenter(Point pointCenter) { setPointCenter(0, pointCenter); }
    public void setPointCenter(int group, Point pointCenter) {
        // Stores a copy, because MIXYChart passes the same reused Point for every item and group.
        pointCenters.append(group, new Point(pointCenter));
        onPointCenterChanged(group);
    }
}
