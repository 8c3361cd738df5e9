/*
 * Draws one of several tall images, shifted vertically to a fractional position, and can
 * cross-fade between two of them. Each image is sized to this drawable's width and its own
 * intrinsic height, either when it is added after bounds are known or when the bounds change.
 * selectSpectrum fixes a single image and position. transitSpectrum sets the from and to images
 * and a progress value that draw turns into matching alphas.
 */
package com.skt.sh.ui.model;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;

import java.util.ArrayList;

public class SpectrumMotionDrawable extends MIDrawable {

    private static final String TAG = SpectrumMotionDrawable.class.getSimpleName();

    private int mCurrentSpectrumIndex;

    private float mCurrentSpectrumDegree;

    private int mFromSpectrumIndex;
    
    private float mFromSpectrumDegree;
    
    private int mToSpectrumIndex;

    private float mToSpectrumDegree;

    private ArrayList<Drawable> mSpectrumDrawables;

    private boolean mTransition;
    
    /**
     * Set by the first bounds change. Until then, added images are left for onBoundsChange to
     * size.
     */
    private boolean mHasBounds;
    
    public SpectrumMotionDrawable() {
        setImmediateMode(false);
        mSpectrumDrawables = new ArrayList<Drawable>();
        mCurrentSpectrumIndex = -1;
        mCurrentSpectrumDegree = 0;
        mTransition = false;
    }
    
    public void addSpectrumDrawable(Drawable drawable) {
        mSpectrumDrawables.add(drawable);
        
        if (mHasBounds) {
            Rect bounds = copyBounds();
            int height = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, bounds.width(), height);
        }
        
        int size = mSpectrumDrawables.size();
        // The first image added becomes the selection at the top position, so draw has something
        // to show once any image exists.
        if (size == 1) {
            mCurrentSpectrumIndex = 0;
            mCurrentSpectrumDegree = 0.0f;
        }
    }

    public void clearSpectrumDrawable() {
        mSpectrumDrawables.clear();
        mCurrentSpectrumIndex = -1;
        mCurrentSpectrumDegree = 0;
        mTransition = false;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas, float normalizedTime) {
       
        // An index of -1, after construction or clearing, means there is nothing to draw.
        if (mCurrentSpectrumIndex < 0) {
            return;
        }
        
        int height = copyBounds().height();
        // A transition with a negative target index falls back to drawing the current selection.
        if (mTransition && mToSpectrumIndex >= 0) {
            // Progress maps straight to alpha: 0.25 gives 63 for the incoming image and 255 - 63 =
            // 192 for the outgoing one.
            int alpha = (int) (normalizedTime * 255.0f);
            // outgoing spectrum fades out
            canvas.save();
            Drawable drawable = mSpectrumDrawables.get(mFromSpectrumIndex);
            int itemHeight = drawable.getIntrinsicHeight();
            int translate = itemHeight - height;
            canvas.translate(0, -(translate * mFromSpectrumDegree));
            drawable.setAlpha(255 - alpha);
            drawable.draw(canvas);
            canvas.restore();

            // incoming spectrum fades in
            canvas.save();
            drawable = mSpectrumDrawables.get(mToSpectrumIndex);
            itemHeight = drawable.getIntrinsicHeight();
            translate = itemHeight - height;
            canvas.translate(0, -(translate * mToSpectrumDegree));
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            canvas.restore();
        } else {            
            canvas.save();
            Drawable drawable = mSpectrumDrawables.get(mCurrentSpectrumIndex);
            // The same image objects get partial alphas in the transition path, so full opacity is
            // set again here.
            drawable.setAlpha(255);
            int itemHeight = drawable.getIntrinsicHeight();
            int translate = itemHeight - height;
            // Degree scales the overflow: an image 1000 px tall in bounds 200 px high, at degree
            // 0.5, is shifted up 400 px, so 0 shows the top and 1 the bottom.
            canvas.translate(0, -(translate * mCurrentSpectrumDegree));
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public int getCurrentSpectrum() {
        return mCurrentSpectrumIndex;
    }
    
    @Override
    protected void onBoundsChange(Rect bounds) {

        mHasBounds = true;
        
        int size = mSpectrumDrawables.size();
        for (int i = 0; i < size; ++i) {
            Drawable drawable = mSpectrumDrawables.get(i);
            int width = bounds.width();
            int height = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, width, height);
        }
    }
    
    public void selectSpectrum(int index, float degree) {
        mCurrentSpectrumIndex = index;
        mCurrentSpectrumDegree = degree;
        mTransition = false;
        setCurrentNormalizedTime(0.0f);
        invalidateSelf();
    }

    /**
     * The current index is left as is. The cross-fade keeps being drawn until selectSpectrum or
     * clearSpectrumDrawable turns the transition off.
     */
    public void transitSpectrum(int fromIndex, float fromDegree, int toIndex, float toDegree, float normalizedTime) {    
        mFromSpectrumIndex = fromIndex;
        mFromSpectrumDegree = fromDegree;
        mToSpectrumIndex = toIndex;
        mToSpectrumDegree = toDegree;
        mTransition = true;
        setCurrentNormalizedTime(normalizedTime);
    }

}
