/*
 * Image view that, when adjust-view-bounds is on and the parent fixes exactly one side, derives
 * the other side from the drawable's intrinsic aspect ratio. setAdjustViewBounds stores the flag
 * in mAdjustViewBounds because onMeasure reads that field. Every other case falls back to the
 * platform measurement. Inside a scrolling container the derived side is not clamped to the size
 * the parent offers.
 */
package com.skt.sh.ui.control.home.banners.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

public class AdjustableImageView extends AppCompatImageView {

    boolean mAdjustViewBounds;

    public AdjustableImageView(final Context context) { super(context); }

    public AdjustableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks up the ViewGroup ancestors and returns true as soon as one delays its children's
     * pressed state, which this class treats as a scrolling container.
     */
    public boolean isInScrollingContainer() {
        for (ViewParent p = getParent(); p != null && p instanceof ViewGroup; p = p.getParent()) {
            if (((ViewGroup) p).shouldDelayChildPressedState()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure( final int widthMeasureSpec, final int heightMeasureSpec ) {
        Drawable mDrawable = getDrawable();

        // Without a drawable there is no intrinsic size to scale from.
        if( mDrawable == null) {
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
            return;
        }

        if (mAdjustViewBounds)
        {

            final int dwidth = mDrawable.getIntrinsicWidth();
            final int dheight = mDrawable.getIntrinsicHeight();

            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            final int hmode = MeasureSpec.getMode(heightMeasureSpec);
            final int wmode = MeasureSpec.getMode(widthMeasureSpec);

            // 한쪽 크기만 고정된 경우 이미지 비율에 맞춰 나머지 크기를 계산
            if (hmode == MeasureSpec.EXACTLY && wmode != MeasureSpec.EXACTLY) {

                // Multiplies before dividing to keep integer precision; e.g. height 300 with a
                // 400x200 drawable gives w = 300*400/200 = 600.
                final int w = heightSize * dwidth / dheight;
                if (isInScrollingContainer()) {
                    setMeasuredDimension(w, heightSize);
                } else {
                    // With width limit 500 the earlier example measures 500x300, so the aspect
                    // ratio is not kept once the width is clamped.
                    setMeasuredDimension(Math.min(w, widthSize),
                            Math.min(heightSize, heightSize));
                }

            } else if (wmode == MeasureSpec.EXACTLY && hmode != MeasureSpec.EXACTLY) {

                // E.g. width 400 with a 400x200 drawable gives h = 400*200/400 = 200.
                final int h = widthSize * dheight / dwidth;

                if (isInScrollingContainer()) {
                    setMeasuredDimension(widthSize, h);
                } else {
                    // Only the derived height is limited by the offered height.
                    setMeasuredDimension(Math.min(widthSize, widthSize),
                            Math.min(h, heightSize));
                }

            } else
            {
                // Reached when both sides are exact or neither is.
                super.onMeasure( widthMeasureSpec, heightMeasureSpec );
            }

        } else
        {
            super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        }

    }


    @Override
    public void setAdjustViewBounds( boolean adjustViewBounds ) {
        // Must be set before measurement, since onMeasure reads this field rather than asking the
        // superclass.
        this.mAdjustViewBounds = adjustViewBounds;

        super.setAdjustViewBounds( adjustViewBounds );
    }
}
