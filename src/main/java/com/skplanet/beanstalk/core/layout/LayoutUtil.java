/*
 * Computes the axis-aligned bounds of a rectangle after a Matrix transform.
 */
package com.skplanet.beanstalk.core.layout;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 각종 값 계산(특히 포지션 등) 등을 위한 유틸리티 클래스 모음
 */
public class LayoutUtil {

    private static final String TAG = "LayoutUtil";

    private LayoutUtil() {
    }

    /**
     * src를 매트릭스로 변환한 후 값을 dst에 setting해 준다.
     */
    public static void transformRectfByMatrix(Matrix m, RectF src, RectF dst) {
        // Holds the four corners as x,y pairs (left-top, left-bottom, right-top, right-bottom).
        // Mapping all four and taking the min and max gives the bounding box. Example: a 90 degree
        // rotation maps (0,0,2,1) to left -1, top 0, right 0, bottom 2.
        float[] dstValue = new float[8];
        dstValue[0] = dstValue[2] = src.left;
        dstValue[5] = dstValue[1] = src.top;
        dstValue[4] = dstValue[6] = src.right;
        dstValue[7] = dstValue[3] = src.bottom;

        m.mapPoints(dstValue);

        dst.left = Math.min(Math.min(Math.min(dstValue[0], dstValue[2]), dstValue[4]), dstValue[6]);
        dst.top = Math.min(Math.min(Math.min(dstValue[1], dstValue[3]), dstValue[5]), dstValue[7]);
        dst.right = Math.max(Math.max(Math.max(dstValue[0], dstValue[2]), dstValue[4]), dstValue[6]);
        dst.bottom = Math.max(Math.max(Math.max(dstValue[1], dstValue[3]), dstValue[5]), dstValue[7]);
    }
}
