/*
 * Produces decorated copies of an ARGB bitmap by calling native routines in the ImageProcessing
 * library for strokes, image-textured borders, blurs, glows, dotted borders, shadows and torn
 * edges. Most public methods allocate an ARGB_8888 output, padded on every side by the effect's
 * reach (the inner blur keeps the source size). The native routine then paints that output from
 * src, and ImgProcUtil.trim crops it to the rectangle the native trimalphabitmap reports. The torn
 * border works differently: native code returns contour points, Java scatters random points along
 * them, and each contour's points go back to native drawBorder.
 */
package com.skplanet.beanstalk.graphics.ip.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class BorderEffector {

    /**
     * Corner identifiers, numbered clockwise starting from the top-left.
     */
    public static final int LEFT_TOP = 1;
    public static final int RIGHT_TOP = 2;
    public static final int RIGHT_BOTTOM = 3;
    public static final int LEFT_BOTTOM = 4;

    private static native void addTwoStroke(Bitmap src, Bitmap dst, int alpha);
    /**
     * Pads the output by alpha pixels on each side so a stroke drawn outside the shape still fits.
     * For example, a 200x100 source with alpha 8 gets a 216x116 canvas before trimming.
     */
    public static Bitmap addTwoStroke(Bitmap src, int alpha) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth() + alpha * 2,
                src.getHeight() + alpha * 2,
                Bitmap.Config.ARGB_8888);
        addTwoStroke(src, dst, alpha);

        dst = ImgProcUtil.trim(dst);
        return dst;
    }

    private static native void addImageBorder(Bitmap src, Bitmap mask, Bitmap dst, int alpha);
    /**
     * Builds newmask at exactly the padded dst size before the native call, either by tiling a
     * small mask or cropping a large one, so both bitmaps handed to native code share dimensions.
     */
    public static Bitmap addImageBorder(Bitmap src, Bitmap mask, int alpha) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth() + alpha * 2,
                src.getHeight() + alpha * 2,
                Bitmap.Config.ARGB_8888);
        int dstWidth = dst.getWidth();
        int dstHeight = dst.getHeight();

        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();

        // Counts the whole tiles that fit. The loops below run to <=, so one extra partial column
        // and row covers the remainder. For example, dst 250 wide with a 100-wide mask gives
        // xCount 2 and tiles at x 0, 100 and 200, the last one clipped by the canvas edge.
        int xCount = dstWidth/maskWidth;
        int yCount = dstHeight/maskHeight;
        Bitmap newmask;
        // Tiles whenever the mask is smaller than dst in some direction. Otherwise it takes
        // the top-left dstWidth x dstHeight region of the mask.
        if (maskWidth < dstWidth || maskHeight < dstHeight){
            // tiling mask image
            newmask = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newmask);
            Paint temppaint = new Paint();
            for (int i=0;i<=xCount;i++)
            {
                for (int j=0;j<=yCount;j++)
                {
                    canvas.drawBitmap(mask, i*maskWidth, j*maskHeight, temppaint);
                }
            }
        } else {
            // crop mask image
            newmask = Bitmap.createBitmap(mask, 0, 0, dstWidth, dstHeight);
        }

        addImageBorder(src, newmask, dst, alpha);

        dst = ImgProcUtil.trim(dst);
        return dst;
    }

    private static native void addInnerBlur(Bitmap src, Bitmap dst, int width);
    /**
     * The output keeps the source size because this effect is applied inside the shape, so no
     * padding is added.
     */
    public static Bitmap addInnerBlur(Bitmap src, int width) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
        addInnerBlur(src, dst, width);
        dst = ImgProcUtil.trim(dst);
        return dst;
    }

    private static native void addInnerGlow(Bitmap src, Bitmap dst, int width, int blurwidth);
    /**
     * Pads by width plus 80 on each side, and the same 80 is passed as blurwidth so the blurred
     * halo has room. For example, width 10 on a 200x100 source gives a 380x280 canvas.
     */
    public static Bitmap addInnerGlow(Bitmap src, int width) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth() + (width + 80) * 2,
                src.getHeight() + (width + 80) * 2,
                Bitmap.Config.ARGB_8888);
        addInnerGlow(src, dst, width, 80);
        dst = ImgProcUtil.trim(dst);
        return dst;
    }

    private static native void addOuterGlow(Bitmap src, Bitmap dst, int width);
    public static Bitmap addOuterGlow(Bitmap src, int width) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth() + width * 2,
                src.getHeight() + width * 2,
                Bitmap.Config.ARGB_8888);
        addOuterGlow(src, dst, width);
        dst = ImgProcUtil.trim(dst);
        return dst;
    }

    // Load native library
    static {
        // Binds the native methods declared here; running it in the static initializer ensures the
        // library is loaded before any native call.
        System.loadLibrary("ImageProcessing");
    }


    private static native void drawBorder(Bitmap src, Bitmap dst, float arr[]);
    private static native int[] getTearBoundary(Bitmap src, int mindist);

    /**
     * Appends a flat x,y float sequence to arrList: first the start point, then trial random
     * points, then the end point. Each random point is placed in polar form around the start,
     * using a random radius up to the segment length and a random angle. Values are added as boxed
     * Floats to a raw list, which addTearBorder later unboxes.
     */
    private static void appendJitteredPoints(ArrayList arrList, int px, int py, int nx, int ny)
    {
        float dx = nx - px, dy = ny - py;
        double len = Math.sqrt(dx*dx + dy*dy), angle = Math.atan2(dy, dx);
        Random rand = new Random();
        // The number of scattered points grows with segment length. A 50-pixel segment gives
        // between 0 and 9 points, and segments under 5 pixels give none.
        int trial = (int)(rand.nextDouble()*len/5);
        double pt[][] = new double[trial][2];
        for (int i=0;i<trial;i++)
        {
            pt[i][0] = rand.nextDouble()*len;
            // The angle is a random multiple between 0 and 2 of the segment's direction angle, so
            // points spread around the start rather than lying on the segment.
            pt[i][1] = (2*rand.nextDouble())*angle;
        }
        // Insertion sort by radius, so the appended points move outward from the start in order of
        // distance.
        for (int i=1;i<trial;i++) {
            for(int j =i ; j > 0 ; j--)
            {
                if(pt[j][0] < pt[j-1][0])
                {
                    double tmp[] = pt[j] ;
                    pt[j] = pt[j-1];
                    pt[j-1] = tmp;
                }
                else break;
            }
        }
        double bx = px + 0.0, by = py + 0.0;
        arrList.add((float)bx);
        arrList.add((float)by);
        for (int i=0;i<trial;i++)
        {
            double tx = pt[i][0]*Math.cos(pt[i][1]) + bx, ty = pt[i][0]*Math.sin(pt[i][1]) + by;
            arrList.add((float)tx);
            arrList.add((float)ty);
        }
        arrList.add((float)nx);
        arrList.add((float)ny);
    }

    /**
     * getTearBoundary returns x,y pairs with -1 separating contours. Each contour is resampled
     * into jittered points and drawn onto a canvas padded by width on each side.
     */
    public static Bitmap addTearBorder(Bitmap src, int width) {
        int size[] = getTearBoundary(src, width);

        Log.e("Board", "java size is " + size.length);

        ArrayList<Float> arrList = new ArrayList<Float>();

        Bitmap dst = Bitmap.createBitmap(src.getWidth() + width * 2, src.getHeight() + width * 2,
                Bitmap.Config.ARGB_8888);

        int px, py, nx, ny, i;
        dst.eraseColor(0x00000000);
        // When the boundary begins with -1, no contour was found and the source itself is
        // returned, not a copy.
        if (size[0] == -1) return src;
        // The outer loop has no increment; the inner loop advances i, and on a -1 marker it steps
        // past it so i lands on the next contour's first x.
        for (i = 0 ; i < size.length - 1 ;) {
            px = size[i++];
            py = size[i++];

            for(; i < size.length ; i += 2)
            {
                if(size[i] == -1) { ++i; Log.e("Board", "new contour is started at " + i); break; }
                nx = size[i]; ny = size[i+1] ;
                float ex = nx - px, ey = ny - py;
                double distSq = ex*ex + ey*ey;
                // Only points more than 10 pixels (squared distance 100) from the last kept point
                // are used; closer points are skipped and px,py stay put.
                if(distSq > 100) {
                    // Splits a long gap into roughly 10-pixel pieces. From (0,0) to (35,0), distSq
                    // is 1225, the distance is 35 and div is 3, so dx is about 11.67. Jittered
                    // runs then go from (0,0) to (11,0) and from (0,0) to (23,0).
                    int div = (int)(Math.sqrt(distSq)/10);

                    if (div > 1)
                    {
                        float dx = (nx-px)/(float)div, dy = (ny-py)/(float)div;
                        for (int j=1;j<div;j++)
                        {
                            appendJitteredPoints(arrList, px, py, (int)(px + dx*j), (int)(py + dy*j));
                        }
                    }
                    else
                        appendJitteredPoints(arrList, px, py, nx, ny);

                    px = nx; py = ny;
                }
            }
            // Draws one contour per drawBorder call and starts a fresh list, so points from
            // separate contours are never joined into one path.
            float arf[] = new float[arrList.size()];
            for (int j=0;j<arrList.size();j++)
                arf[j] = arrList.get(j);
            drawBorder(src, dst, arf);
            arrList = new ArrayList<Float>();
        }

        dst = ImgProcUtil.trim(dst);
        return dst;
    }

    private static native void addDotBorder(Bitmap src, Bitmap dst, int ratio, int ratio2, int lineWidth);

    /**
     * The public pattern and ratio are passed as the native ratio and ratio2 arguments. alpha
     * serves as both the lineWidth and the padding on each side.
     */
    public static Bitmap addDotBorder(Bitmap src, int pattern, int ratio, int alpha) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth() + alpha * 2, src.getHeight() + alpha * 2,
                Bitmap.Config.ARGB_8888);
        addDotBorder(src, dst, pattern, ratio, alpha);
        dst = ImgProcUtil.trim(dst);
        return dst;
    }

    private static native void addShadow(Bitmap src, Bitmap dst, int angle, int distance, int alpha, int spread);

    public static Bitmap addShadow(Bitmap src, int angle, int distance, int size) {
        // Pads by size plus 30 on each side. size fills the native alpha argument and 30 the
        // spread argument, so the shadow's reach fits on the canvas.
        Bitmap dst = Bitmap.createBitmap(src.getWidth() + (size + 30) * 2, src.getHeight() + (size + 30) * 2,
                Bitmap.Config.ARGB_8888);
        addShadow(src, dst, angle, distance, size, 30);
        dst = ImgProcUtil.trim(dst);
        return dst;
    }

    private static native void addBorder(Bitmap src, Bitmap dst, int alpha);
    public static Bitmap addBorder(Bitmap src, int alpha) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth() + alpha * 2,
                src.getHeight() + alpha * 2,
                Bitmap.Config.ARGB_8888);


        addBorder(src, dst, alpha);
        dst = ImgProcUtil.trim(dst);
        return dst;
    }
}
