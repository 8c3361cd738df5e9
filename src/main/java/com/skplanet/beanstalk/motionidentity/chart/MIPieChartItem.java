/*
 * Draws one pie slice, with an optional label joined to the slice by a leader line. The
 * constructor fixes the start angle and turns the data value, as a fraction of the whole, into a
 * sweep. On the first draw the item works out its fill color, and if the data has a label it also
 * finds a label anchor just outside the pie at the slice's middle angle and picks a quadrant to
 * place the text box. Every draw paints the leader line, the cached label bitmap and then the arc,
 * whose sweep grows with progress. purge releases the bitmap, and the next draw rebuilds it.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;

import com.skplanet.beanstalk.util.Util;

public class MIPieChartItem extends MIChartItem {
    private final static String TAG = MIPieChartItem.class.getSimpleName();

    /**
     * Gives the quadrant the label box sits in around its anchor. Angles follow canvas convention,
     * clockwise from three o'clock with y pointing down, so -90 to 0 degrees is the upper right.
     */
    enum Gravity {
        RIGHT_TOP,
        RIGHT_BOTTOM,
        LEFT_BOTTOM,
        LEFT_TOP
    }

    private Gravity gravity;

    private final RectF bounds = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piePaint = new Paint();

    private Rect itemRect;

    private float labelX, labelY;
    private float startAngle, sweepAngle;
    private float sweepScale = 1.0f, spareScale1 = 1.0f, spareScale2 = 1.0f;

    private Layout layout;
    private Bitmap bitmap;
    private float bitmapX, bitmapY;

    private Paint leaderPaint;

    /**
     * Makes sure the setup block runs only once. It is set even when the data is not
     * MIPieChartItemData.
     */
    private boolean prepared;

    public MIPieChartItem(MIChartDrawable chart, MIChartItemData data, Rect bounds, float startAngle) {
        super(chart, data);
        itemRect = new Rect(bounds);

        this.startAngle = startAngle;
        // The value is a fraction of the full circle: for example, 0.25 gives a sweep of 90
        // degrees.
        sweepAngle = Float.valueOf(data.getValue()) * 360.0f;

        this.bounds.set(bounds);
    }

    @Override
    public void draw(int index, Canvas canvas, float progress) {
        if(!prepared) {
            MIChartItemData data = getData();
            if(data instanceof MIPieChartItemData) {
                MIPieChartItemData pieData = (MIPieChartItemData) data;
                Drawable drawable = pieData.getPieDrawable();
                // Only a ColorDrawable supplies the slice color; any other drawable leaves
                // piePaint at its default color.
                if(drawable instanceof ColorDrawable) {
                    ColorDrawable colorDrawable = (ColorDrawable) drawable;
                    piePaint.setColor(Util.getColorFromColorDrawable(colorDrawable));
                }

                String label = pieData.getLabel();
                if(label != null) {
                    Rect ir = itemRect;
                    float width = ir.width(), halfWidth = width * 0.5f;
                    float height = ir.height(), halfHeight = height * 0.5f;
                    // The slice's middle angle: for example, a start of -90 with a sweep of 90
                    // gives -45.
                    float center = startAngle + sweepAngle * 0.5f;
                    double rcenter = Math.toRadians(center);
                    // The text is laid out in a box 360 pixels wide, left-aligned by default. The
                    // two left quadrants replace this layout below.
                    layout = new DynamicLayout(label, new TextPaint(Paint.ANTI_ALIAS_FLAG), 360, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);

                    // Both coordinates use the radius halfWidth + 20, so the anchor sits on a
                    // circle even when the rect is not square. For example, with width 200 at 0
                    // degrees, labelX = 100 + 120 = 220 and labelY = halfHeight.
                    labelX = halfWidth + (float)((halfWidth + 20f) * Math.cos(rcenter));
                    labelY = halfHeight + (float)((halfWidth + 20f) * Math.sin(rcenter));

                    leaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    leaderPaint.setStyle(Paint.Style.STROKE);
                    leaderPaint.setStrokeWidth(2f);
                    leaderPaint.setColor(Color.GRAY);

                    // A middle angle outside [-90, 270) matches no branch, so gravity stays null
                    // and the bitmap offsets stay 0.
                    if(center >= -90f && center < 0f) {
                        gravity = Gravity.RIGHT_TOP;
                    } else if(center >= 0f && center < 90f) {
                        gravity = Gravity.RIGHT_BOTTOM;
                    } else if(center >= 90f && center < 180f) {
                        gravity = Gravity.LEFT_BOTTOM;
                        // On the left side the text is aligned to the opposite edge, so it ends
                        // next to the anchor instead of starting there.
                        layout = new DynamicLayout(label, new TextPaint(Paint.ANTI_ALIAS_FLAG), 360, Layout.Alignment.ALIGN_OPPOSITE, 1f, 0f, true);
                    } else if(center >= 180f && center < 270f) {
                        gravity = Gravity.LEFT_TOP;
                        layout = new DynamicLayout(label, new TextPaint(Paint.ANTI_ALIAS_FLAG), 360, Layout.Alignment.ALIGN_OPPOSITE, 1f, 0f, true);
                    }

                    float labelWidth = layout.getWidth(), labelHeight = layout.getHeight();

                    // Moves the box so it extends away from the pie. For example, LEFT_TOP shifts
                    // it by the full width and height so its bottom-right corner sits on the
                    // anchor.
                    if(gravity == Gravity.RIGHT_TOP) {
                        bitmapX = labelX;
                        bitmapY = labelY - labelHeight;
                    } else if(gravity == Gravity.RIGHT_BOTTOM) {
                        bitmapX = labelX;
                        bitmapY = labelY;
                    } else if(gravity == Gravity.LEFT_BOTTOM) {
                        bitmapX = labelX - labelWidth;
                        bitmapY = labelY;
                    } else if(gravity == Gravity.LEFT_TOP) {
                        bitmapX = labelX - labelWidth;
                        bitmapY = labelY - labelHeight;
                    }
                }
            }

            prepared = true;
        }

        // Both objects exist only when a label was set, so slices without a label skip the leader
        // and the text.
        if(leaderPaint != null && layout != null) {
            Rect ir = itemRect;
            float width = ir.width(), halfWidth = width * 0.5f;
            float height = ir.height(), halfHeight = height * 0.5f;

            // The leader runs from the item rect's center, in item-local coordinates, to the label
            // anchor.
            canvas.drawLine(halfWidth, halfHeight, labelX, labelY, leaderPaint);

            // The text is rendered into a bitmap once and reused on later frames until purge
            // clears it.
            if(bitmap == null) {
                bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas temp = new Canvas(bitmap);
                layout.draw(temp);

                temp.drawBitmap(bitmap, 0f, 0f, null);
            }

            canvas.drawBitmap(bitmap, bitmapX, bitmapY, bitmapPaint);
        }

        // The arc is painted last, over the leader's inner end. Its sweep is scaled by progress,
        // so 90 degrees at progress 0.5 draws 45. useCenter true makes it a wedge rather than a
        // bare arc.
        canvas.drawArc(bounds, startAngle, sweepAngle * progress, true, piePaint);
    }

    public float getStartAngle() { return startAngle; }
    public float getSweepAngle() { return sweepAngle; }

    @Override
    public void purge() {
        super.purge();

        // The reference is cleared only when this call recycles the bitmap; the next draw then
        // creates a new one.
        if(bitmap != null) {
            if(!bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }
}
