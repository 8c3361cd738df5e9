/*
 * Speech-bubble drawable that shows one line of text above the marker. setText measures the string
 * and sizes the body, setBubbleDrawables supplies the body and tail art, and setBubbleTailType
 * picks the tail. Each frame draws body, tail and text, placed relative to mSmileInfo and scaled
 * up from half size with an overshoot. The rendered text is cached in a bitmap until the text
 * changes or purge is called.
 */
package com.skplanet.beanstalk.support.musicmate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;

public class TextBubbleDrawable extends MIDrawable {
    /**
     * Tail anchors: left aligns the bubble with the marker's left edge, and any other type draws
     * against its right edge.
     */
    public static final int BUBBLE_TAIL_LEFT = 0;
    public static final int BUBBLE_TAIL_CENTER = 1;
    public static final int BUBBLE_TAIL_RIGHT = 2;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float overshoot;

    private Drawable bodyDrawable;
    private Drawable tailDrawable;

    private int tailType;
    private String text;
    private float textSize;

    private TextPaint textPaint;
    private float textWidth;
    private float bubblePadding;
    /**
     * Text rendered once and reused every frame; cleared by setText and purge.
     */
    private Bitmap textBitmap;

    private Layout textLayout;
    /**
     * Text width plus padding on both sides, also read by the line shape to choose the tail side.
     */
    public int mBubbleWidth;
    private Drawable leftTailDrawable;
    private Drawable rightTailDrawable;
    private Drawable centerTailDrawable;

    /**
     * Marker rectangle in view coordinates; the bubble is drawn just above it.
     */
    public RectF mSmileInfo = new RectF();

    public TextBubbleDrawable(float density) {
        interpolator = new LinearInterpolator();
        overshoot = 2.0f;
        setDuration(300);

        // 12 dp text and 6 dp side padding, converted to pixels.
        textSize = 12 * density;
        bubblePadding = 6 * density;
    }

    private void layoutBody() {
        // Body width depends on the text, so sizing waits until both text and body exist;
        // whichever of setText or setBubbleDrawables comes last does the sizing.
        if(text != null && bodyDrawable != null) {
            bodyDrawable.setBounds(0, 0, mBubbleWidth, bodyDrawable.getIntrinsicHeight());
        }
    }

    private static void recycleBitmap(Bitmap b) {
        if(b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    @Override
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Bounds are ignored; position comes from mSmileInfo.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
    }

    @Override
    public void onMakeDrawableMotion(Canvas canvas, float percentage) {
        Drawable body = bodyDrawable;
        Drawable tail = tailDrawable;
        Layout textLayout = this.textLayout;
        Paint bitmapPaint = this.bitmapPaint;
        if(body != null && textLayout != null) {
            int bodyWidth = body.getBounds().width();
            int bodyHeight = body.getBounds().height();
            int tailWidth = tail.getBounds().width();
            int tailHeight = tail.getBounds().height();
            int textWidth = textLayout.getWidth();
            int textHeight = textLayout.getHeight();

            // get smile size
            RectF smileSize = mSmileInfo;
            int smileX = (int) smileSize.left;
            int smileY = (int) smileSize.top;
            int smileWidth = (int) smileSize.width();

            float value = percentage-1;
            // Scale starts at 0.5 and ends at 1 with an overshoot: percentage 0.5 gives 0.5 + 0.5
            // * 1.125 = 1.0625.
            float scale = 0.5f + 0.5f*(1f + value*value*((overshoot+1f) * value + overshoot)); // overshoot
            int check = canvas.save();
                // The bubble's bottom sits on the marker's top, with the tail height between them.
                canvas.translate(tailType==BUBBLE_TAIL_LEFT?smileX:smileX+smileWidth-bodyWidth, smileY-bodyHeight-tailHeight); // location setting
                canvas.scale(scale, scale, bodyWidth*0.5f, bodyHeight*0.5f); // popup effect

                // draw a bubble
                // -------------------------------------------------------
                body.draw(canvas);

                // draw a bubble tail
                // ---------------------------------------------------------
                canvas.save();
                    // The tail hangs below the body at its left edge for a left tail and at its
                    // right edge otherwise.
                    canvas.translate(tailType==BUBBLE_TAIL_LEFT?0:bodyWidth-tailWidth, bodyHeight);
                    tail.draw(canvas);
                canvas.restore();

                // draw text on a bubble
                // ---------------------------------------------------------
                canvas.save();
                    // Vertically centres the text in the body.
                    int centerY = (bodyHeight-textHeight)>>1;
                    float drawX = 0;
                    float drawY = 0;
                    canvas.translate(drawX, centerY);
                    // Renders the layout into a bitmap only once per text.
                    if(textBitmap == null) {
                        textBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
                        Canvas bufferCanvas = new Canvas(textBitmap);
                        textLayout.draw(bufferCanvas);
                        bufferCanvas.drawBitmap(textBitmap, drawX, drawY, null);
                    }
                    canvas.drawBitmap(textBitmap, drawX, drawY, bitmapPaint);
                canvas.restore();
            canvas.restoreToCount(check);
        }
    }

    public void purge() {
        recycleBitmap(textBitmap);
        textBitmap = null;
    }

    public void setBubbleDrawables(Drawable bubbleBody, Drawable bubbleLeftTail, Drawable bubbleRightTail, Drawable bubbleCenterTail) {
        this.bodyDrawable = bubbleBody;
        this.leftTailDrawable = bubbleLeftTail;
        this.rightTailDrawable = bubbleRightTail;
        this.centerTailDrawable = bubbleCenterTail;

        layoutBody();
        if(bubbleLeftTail != null) {
            bubbleLeftTail.setBounds(0, 0, bubbleLeftTail.getIntrinsicWidth(), bubbleLeftTail.getIntrinsicHeight());
        }
        if(bubbleRightTail != null) {
            bubbleRightTail.setBounds(0, 0, bubbleRightTail.getIntrinsicWidth(), bubbleRightTail.getIntrinsicHeight());
        }
        if(bubbleCenterTail != null) {
            bubbleCenterTail.setBounds(0, 0, bubbleCenterTail.getIntrinsicWidth(), bubbleCenterTail.getIntrinsicHeight());
        }
    }

    public void setBubbleTailType(int type) {
        this.tailType = type;
        // Center maps to the center tail, left to the left tail, and any other value to the right
        // tail.
        tailDrawable = (type==BUBBLE_TAIL_LEFT)?leftTailDrawable:((type==BUBBLE_TAIL_CENTER)?centerTailDrawable:rightTailDrawable);
    }

    public void setText(String text) {
        this.text = text;
        // The paint is built once and kept across texts.
        if(textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.rgb(0x31, 0x7f, 0x7b));
            textPaint.setTextSize(textSize);
            textPaint.setTypeface(Typeface.create("Droid Sans", Typeface.BOLD));
        }

        textWidth = textPaint.measureText(this.text);
        // With density 2 and text 100 px wide, padding of 12 px on each side gives a 124 px
        // bubble.
        mBubbleWidth = (int) (textWidth + bubblePadding*2);
        layoutBody();

        // Centred layout as wide as the bubble, so the padding splits evenly on either side of the
        // text.
        textLayout = new DynamicLayout(this.text, textPaint, mBubbleWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
        // Drops the cached bitmap so the next frame renders the new text.
        recycleBitmap(textBitmap);
        textBitmap = null;
    }
}
