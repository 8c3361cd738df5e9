/*
 * Configures a ValueAnimator for one kind of view property and records that kind in a bit flag, so
 * that typed getters can check the flag before they cast the current animated value. Alpha and
 * scale animate plain floats. Rotation animates a three-axis point through Point3FEvaluator, and
 * translation animates a PointF through PointFEvaluator. Only the rotation and scale factories set
 * the public pivot fields to 0.5; the other factories leave them at 0.
 */
package com.skplanet.beanstalk.animation;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

public class ViewValueAnimator extends ValueAnimator {
    public static final String TAG = "ViewAnimator";


    /**
     * The flags are distinct powers of two (TRANSLATION 1, ROTATION 2, SCALE 4, ALPHA 8), so they
     * can be combined with |= and tested with a mask.
     */
    public static final int TRANSLATION = 1 << 0;
    public static final int ALPHA = 1 << 3;
    public static final int SCALE = 1 << 2;
    public static final int ROTATION = 1 << 1;

    /**
     * Starts at 0, meaning no kind is set, so every getter throws until a factory adds a flag.
     */
    private int type = 0;

    public float pivotX, pivotY;


    public static ViewValueAnimator ofAlpha(float from, float to) {
        ViewValueAnimator vva = new ViewValueAnimator();
        vva.setFloatValues(from, to);
        vva.type |= ALPHA;
        return vva;
    }

    /**
     * The three from and to values are packed into Point3F objects, and the evaluator is replaced
     * because the default evaluator cannot interpolate that type.
     */
    public static ViewValueAnimator ofRotation(float fromX, float fromY, float fromZ, float toX, float toY, float toZ) {
        ViewValueAnimator vva = new ViewValueAnimator();
        vva.setObjectValues(new Point3F(fromX, fromY, fromZ), new Point3F(toX, toY, toZ));
        vva.setEvaluator(new Point3FEvaluator());
        vva.pivotX = 0.5f;
        vva.pivotY = 0.5f;
        vva.type |= ROTATION;
        return vva;
    }

    public static ViewValueAnimator ofScale(float from, float to) {
        ViewValueAnimator vva = new ViewValueAnimator();
        vva.setFloatValues(from, to);
        vva.pivotX = 0.5f;
        vva.pivotY = 0.5f;
        vva.type |= SCALE;
        return vva;
    }

    public static ViewValueAnimator ofTranslation(float fromX, float fromY, float toX, float toY) {
        ViewValueAnimator vva = new ViewValueAnimator();
        vva.setObjectValues(new PointF(fromX, fromY), new PointF(toX, toY));
        vva.setEvaluator(new PointFEvaluator());
        vva.type |= TRANSLATION;
        return vva;
    }

    public float getAnimatedAlpha() {
        // Mask test: for type 8, 8 & 8 == 8 and the value is returned; for type 1, 1 & 8 == 0 and
        // the method throws.
        if ((type & ALPHA) != ALPHA) {
            throw new RuntimeException("NO ALPHA. ViewAnimator Type is " + type + ".");
        } else {
            // The cast to Float holds because ofAlpha supplies the values through setFloatValues.
            return (Float) getAnimatedValue();
        }
    }

    public float getAnimatedRotationX() {
        if ((type & ROTATION) != ROTATION) {
            throw new RuntimeException("NO ROTATION. ViewAnimator Type is " + type + ".");
        } else {
            return ((Point3F) getAnimatedValue()).x;
        }
    }

    public float getAnimatedRotationY() {
        if ((type & ROTATION) != ROTATION) {
            throw new RuntimeException("NO ROTATION. ViewAnimator Type is " + type + ".");
        } else {
            return ((Point3F) getAnimatedValue()).y;
        }
    }

    public float getAnimatedRotationZ() {
        if (type != ROTATION) {
            throw new RuntimeException("ViewAnimator Type is " + type + ".");
        } else {
            return ((Point3F) getAnimatedValue()).z;
        }

    }

    public float getAnimatedScale() {
        if ((type & SCALE) != SCALE) {
            throw new RuntimeException("NO SCALE. ViewAnimator Type is " + type + ".");
        } else {
            return (Float) getAnimatedValue();
        }
    }

    public float getAnimatedX() {
        if ((type & TRANSLATION) != TRANSLATION) {
            throw new RuntimeException("NO TRANSLATION. ViewAnimator Type is " + type + ".");
        } else {
            return ((PointF) getAnimatedValue()).x;
        }
    }

    public float getAnimatedY() {
        if ((type & TRANSLATION) != TRANSLATION) {
            throw new RuntimeException("NO TRANSLATION. ViewAnimator Type is " + type + ".");
        } else {
            return ((PointF) getAnimatedValue()).y;
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Mutable holder for the x, y and z rotation values that Point3FEvaluator interpolates.
     */
    private static class Point3F {
        public float x, y, z;

        public Point3F(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    private static class Point3FEvaluator implements TypeEvaluator {

        /**
         * Interpolates each axis linearly. For example, start x 0, end x 90 and fraction 0.5 give
         * 45. A new object is returned on each call, so values returned earlier are never changed.
         */
        public Point3F evaluate(float fraction, Point3F startValue, Point3F endValue) {
            float x = startValue.x + (fraction * (endValue.x - startValue.x));
            float y = startValue.y + (fraction * (endValue.y - startValue.y));
            float z = startValue.z + (fraction * (endValue.z - startValue.z));

            Point3F Point3F = new Point3F(x, y, z);

            return Point3F;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            // The untyped override delegates to the typed one, so values that are not Point3F
            // throw ClassCastException here.
            return evaluate(fraction, (Point3F) startValue, (Point3F) endValue);
        }


    }

    private static class PointFEvaluator implements TypeEvaluator {

        /**
         * Same per-axis linear interpolation for two axes. For example, start (0,0), end (100,40)
         * and fraction 0.25 give (25,10).
         */
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            float x = startValue.x + (fraction * (endValue.x - startValue.x));
            float y = startValue.y + (fraction * (endValue.y - startValue.y));

            PointF PointF = new PointF(x, y);

            return PointF;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return evaluate(fraction, (PointF) startValue, (PointF) endValue);
        }
    }
}
