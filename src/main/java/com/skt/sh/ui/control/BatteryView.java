/*
 * Draws a battery level in three steps: it paints a nine-patch foreground into an offscreen
 * bitmap, erases the bitmap's right part with a DST_OUT mask, and draws the result under the image
 * view's own drawable. setRate must be called before any of this is drawn, because it builds the
 * mask rectangle, the offscreen bitmap and its canvas from the layout params. setInitForeground
 * and setWarningForeground swap the nine-patch source, and the new source shows on the next draw.
 */
package com.skt.sh.ui.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.util.AppLogger;

public class BatteryView extends AppCompatImageView {
    private Paint mPaint;
    private Paint mMaskPaint;

    private Rect mRect;
    private Rect mDstRect;

    private Bitmap mForegroundBitmap;
    private NinePatch mForeground;

    private Canvas mCanvas;

    public BatteryView(Context context) {
        super(context);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mMaskPaint = new Paint();
        mMaskPaint.setFilterBitmap(false);
        // DST_OUT clears destination pixels wherever the mask rectangle is drawn, whatever the
        // paint colour.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        BitmapFactory.Options opt = new BitmapFactory.Options();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            opt.inMutable = true;
        }
        // ARGB_8888 keeps an alpha channel, so the pixels the mask erases come out transparent.
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap fgBmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.device_battery_on, opt);

        mForeground = new NinePatch(fgBmp, fgBmp.getNinePatchChunk(), "");
    }

    /**
     * Only logs on versions before KitKat; the nine-patch itself is left as it is.
     */
    private void recycleBitmap(NinePatch ninePatch) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            AppLogger.d(BatteryView.class.getSimpleName(),
                    "NinePatch's recycling was skipped, less than version " +
                            Build.VERSION_CODES.KITKAT);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycleBitmap(mForeground);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips the battery drawing until setRate has run, because mRect, mDstRect and mCanvas are
        // all null before that.
        if (mRect != null) {
            mForeground.draw(mCanvas, mDstRect, mPaint);
            mCanvas.drawRect(mRect, mMaskPaint);

            canvas.drawBitmap(mForegroundBitmap, 0, 0, mPaint);
        }

        super.onDraw(canvas);
    }

    public void setInitForeground() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            opt.inMutable = true;
        }
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap fgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.device_battery_on, opt);

        mForeground = new NinePatch(fgBmp, fgBmp.getNinePatchChunk(), "");
    }

    public void setRate(float rate) {

        // Clamps the rate to 0..1, so out-of-range input shows an empty or full bar rather than a
        // rectangle outside the view.
        rate = Math.max(0.0f, Math.min(1.0f, rate));

        // Needs layout params with explicit positive pixel width and height, because they size
        // both rectangles and the bitmap.
        ViewGroup.LayoutParams params = getLayoutParams();

        // The mask starts at width * rate and runs to the right edge. For example, width 100 and
        // rate 0.3 give a mask from x 30 to 100, which leaves the left 30 pixels filled.
        mRect = new Rect((int) (params.width * rate), 0, params.width, params.height);
        mDstRect = new Rect(0, 0, params.width, params.height);

        mForegroundBitmap = Bitmap
                .createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mForegroundBitmap);
    }

    public void setWarningForeground() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            opt.inMutable = true;
        }
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap fgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.device_battery_red,
                opt);

        mForeground = new NinePatch(fgBmp, fgBmp.getNinePatchChunk(), "");
    }
}
