/*
 * Motion drawable that paints a meter as two strokes on one circle fitted into the bounds. Stroke
 * widths and the ring colour come from the current params, while the arc's sweep gradient depends
 * on the centre, so draw builds it lazily and rebuilds it after bounds or params change, tracked
 * by shaderValid. Each frame computes the arc length from the clamped value and scales it by the
 * motion progress.
 */
package com.skplanet.beanstalk.support.smarthome;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.animation.DecelerateInterpolator;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;

/**
 * Circular meter: a faint ring with an arc over it that runs clockwise from the top, covering the
 * share of the range the degree stands for (range 0 to 24 and degree 6 give a quarter circle).
 * The arc grows from 0 while the motion plays and is coloured from the start colour to the end
 * colour along its length.
 */
public class CircularMeterDrawable extends MIDrawable {

    private float minValue = 0f;
    private float maxValue = 100f;
    /**
     * The value shown, in the same units as minValue and maxValue.
     */
    private float degree = 0f;
    private int startColor = Color.GRAY;
    private int endColor = Color.DKGRAY;
    /**
     * Stroke width in pixels, shared by ring and arc.
     */
    private float border = 4f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * False after bounds or colour changes; draw then builds a new gradient around the current
     * centre.
     */
    private boolean shaderValid = false;

    public CircularMeterDrawable(Rect bounds) {
        super(1000);
        // Decelerating interpolation, so the arc slows as it nears its final length.
        interpolator = new DecelerateInterpolator();
        ringPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        applyParams();
        setBounds(bounds);
    }

    private void applyParams() {
        ringPaint.setStrokeWidth(border);
        arcPaint.setStrokeWidth(border);
        // the empty ring is the end colour at 15 % opacity
        ringPaint.setColor((endColor & 0x00ffffff) | 0x26000000);
        // Colours may have changed, so the gradient is rebuilt on the next draw.
        shaderValid = false;
    }

    @Override
    public void draw(Canvas canvas, float progress) {
        Rect b = getBounds();
        if (b.width() <= 0 || b.height() <= 0) {
            return;
        }
        // The stroke is centred on the oval, so subtracting its width keeps it inside the bounds:
        // 200x150 bounds with border 4 give a 146 px circle centred at (100, 75).
        float size = Math.min(b.width(), b.height()) - border;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        oval.set(cx - size * 0.5f, cy - size * 0.5f, cx + size * 0.5f, cy + size * 0.5f);
        if (!shaderValid) {
            // Null positions spread the two colours over the whole turn, so the arc reaches the
            // end colour only when it closes the circle.
            SweepGradient gradient = new SweepGradient(cx, cy, new int[] {startColor, endColor}, null);
            // The gradient starts at the top, where the arc starts.
            Matrix m = new Matrix();
            m.setRotate(-90f, cx, cy);
            gradient.setLocalMatrix(m);
            arcPaint.setShader(gradient);
            shaderValid = true;
        }

        canvas.drawOval(oval, ringPaint);

        float range = maxValue - minValue;
        // With range 10 to 30 and degree 15 the fraction is 0.25; values outside the range clamp
        // to 0 or 1, and an empty range gives no arc instead of a division by zero.
        float fraction = range == 0 ? 0f : Math.max(0f, Math.min(1f, (degree - minValue) / range));
        // At progress 0.5, a fraction of 0.25 sweeps 45 degrees.
        float sweep = 360f * fraction * progress;
        // At progress 0 or at the minimum value only the ring is drawn.
        if (sweep > 0f) {
            // -90 degrees is the top of the oval, and a positive sweep runs clockwise on the
            // Android canvas.
            canvas.drawArc(oval, -90f, sweep, false, arcPaint);
        }
    }

    public float getDegree() {
        return degree;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The gradient is centred on the old bounds, so it must be rebuilt.
        shaderValid = false;
    }

    /**
     * Sets the value shown; it is clamped to the range when drawn.
     */
    public void setDegree(float degree) {
        this.degree = degree;
        invalidateSelf();
    }

    /**
     * @param startColor colour at the start of the arc
     * @param endColor   colour at the end of the arc
     * @param density    display density, for the minimum stroke width of 1 dp
     * @param border     ring and arc width in pixels
     */
    public void setParams(int startColor, int endColor, float density, float border) {
        this.startColor = startColor;
        this.endColor = endColor;
        // The width is at least density pixels, one dp: with density 3, a border of 2 becomes 3.
        this.border = Math.max(density, border);
        applyParams();
        invalidateSelf();
    }

    /**
     * Equal min and max draw no arc; max below min makes the arc grow as the value falls, so range
     * 10 to 0 with degree 5 gives half a circle.
     */
    public void setRange(float min, float max) {
        minValue = min;
        maxValue = max;
        invalidateSelf();
    }
}
