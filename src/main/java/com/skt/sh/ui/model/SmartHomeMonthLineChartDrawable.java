/*
 * Draws a monthly line chart with extra text and rules, painted before the base class's own
 * pre-draw step. Each pre-draw rebuilds the value labels from the min, max and interval given to
 * setValueIndicatorsInfo, then draws a horizontal rule per label, a date label for each displayed
 * index, and the last displayed item's value with a unit suffix. Date labels are cached per item
 * index and laid out only the first time they are shown.
 */
package com.skt.sh.ui.model;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.skplanet.beanstalk.motionidentity.chart.MIChartAdapter;
import com.skplanet.beanstalk.motionidentity.chart.MIChartItem;
import com.skplanet.beanstalk.motionidentity.chart.MIChartItemData;
import com.skplanet.beanstalk.motionidentity.chart.MILineChart;
import com.skplanet.beanstalk.motionidentity.chart.MILineChartItem;
import com.skplanet.beanstalk.motionidentity.chart.MILineChartItemData;
import com.skt.sh.R;

import java.util.ArrayList;

public class SmartHomeMonthLineChartDrawable extends MILineChart {

    private static final String TAG = SmartHomeMonthLineChartDrawable.class.getSimpleName();

    private static final boolean DEBUG = false;

    private Resources mResources;

    private Paint mValueIndicatorLinePaint;

    private float mMinValueIndicator;

    private float mMaxValueIndicator;

    private float mValueIndicatorInterval;

    private int mTimeTopMargin;

    private ArrayList<Label> mValueIndicatorLabels = new ArrayList<Label>();

    /**
     * Index-aligned with the chart items: createChartItem appends one empty Label per created
     * item, and drawTimeLabels fills that entry's layout and position the first time the index is
     * displayed.
     */
    private ArrayList<Label> mTimeLabels = new ArrayList<Label>();

    public static class Label {

        public Layout mLayout;

        public Point mPosition;

    }

    public SmartHomeMonthLineChartDrawable(MIChartAdapter adapter, Resources resources) {
        super(adapter);
        mResources = resources;
        mTimeTopMargin = mResources.getDimensionPixelOffset(R.dimen.time_label_top_margin);
        mValueIndicatorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueIndicatorLinePaint.setColor(mResources.getColor(R.color.color_f5f5f5));
        mValueIndicatorLinePaint
                .setStrokeWidth(mResources.getDimensionPixelSize(R.dimen.value_indicator_line_width));
    }

    /**
     * Draws each value label at the left edge and a rule through its vertical middle. The rule
     * spans the item bounds minus half the width of item 0's point drawable at each end, so a 20
     * px point leaves 10 px at each side; item 0 must be an MILineChartItem with line item data.
     */
    private void drawValueIndicators(Canvas canvas) {
        makeValueIndicatorLabels();
        boolean isDrawLine = true;
        Rect itemsBounds = new Rect();
        getItemsBounds(itemsBounds);
        MILineChartItem milineitem = (MILineChartItem) getItem(0);
        MILineChartItemData data = (MILineChartItemData) milineitem.getData();
        int fixRectWidth = (int) (data.getPointDrawable().getBounds().width() * 0.5f);      
        int count = mValueIndicatorLabels.size();
        for (int i = 0; i < count; ++i) {
            Label label = mValueIndicatorLabels.get(i);
            int saveCount = canvas.save();
            canvas.translate(label.mPosition.x, label.mPosition.y);
            label.mLayout.draw(canvas);
            canvas.restoreToCount(saveCount);
            if (isDrawLine) {
                float start;
                float end;
                start = itemsBounds.left+fixRectWidth;
                end = itemsBounds.right-fixRectWidth;
                float y = label.mPosition.y + label.mLayout.getHeight() * 0.5f;
                
                canvas.drawLine(start, y, end, y, mValueIndicatorLinePaint);
            }
        }
    }

    /**
     * Only indices from the min to the max display index are drawn. A label is built once, when
     * its layout is still null, so its color stays as decided on that first draw.
     */
    private void drawTimeLabels(Canvas canvas) {
        int minDisplayCount = getMinDisplayIndex();
        int maxDisplayCount = getMaxDisplayIndex();
        boolean lastIndex = false;
        for (int i = minDisplayCount; i <= maxDisplayCount; ++i) {
            Label label = mTimeLabels.get(i);
            if (label.mLayout == null) {
                if (i == maxDisplayCount) {
                    lastIndex = true;
                }
                makeTimeLabel(i, label,lastIndex);
            }

            int saveCount = canvas.save();
            canvas.translate(label.mPosition.x, label.mPosition.y);
            label.mLayout.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Prints the value of the item at the max display index with a KWh suffix, placed three index
     * steps to its right. The height is the item bounds height scaled by value over the indicator
     * max: bounds 300 px high, value 50 and max 100 give 150, so the label top sits 150 + 45 px
     * above the bottom.
     */
    private void drawWattSumValue(Canvas canvas) {
        int maxCount = getMaxDisplayIndex();
        MILineChartItemData data = (MILineChartItemData) getAdapter().getData(maxCount);
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        Rect itemsBounds = new Rect();
        getItemsBounds(itemsBounds);
        
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(mResources.getDimensionPixelSize(R.dimen.value_indicator_font_size));
        textPaint.setColor(mResources.getColor(R.color.color_d4d4d4));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        int itemLocationHeight = (int) ((itemsBounds.bottom - itemsBounds.top) * data.getValue() / mMaxValueIndicator);  
        String text = Float.toString(data.getValue());
        int width = (int) (textPaint.measureText(text+"KWh")+10);
        Label label = new Label();
        label.mLayout = new StaticLayout(text+"KWh", textPaint, width, alignment, 1.0f, 0.0f, false);
        label.mPosition = new Point();
        label.mPosition.x = indexToAxis(maxCount+3);
        label.mPosition.y = itemsBounds.bottom - itemLocationHeight -45;
        
        int saveCount = canvas.save();
        canvas.translate(label.mPosition.x, label.mPosition.y);
        label.mLayout.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Makes one label per step from min to max inclusive: min 0, max 100 and interval 25 give (100
     * - 0) / 25 + 1 = 5 labels reading 0.0, 25.0, 50.0, 75.0 and 100.0, since String.valueOf on a
     * float shows a decimal part. Each label is centered in a box as wide as the left inset and
     * vertically centered on valueToAxis for its value.
     */
    private void makeValueIndicatorLabels() {
        mValueIndicatorLabels.clear();
        String text;
        int indexCount = (int) ((mMaxValueIndicator - mMinValueIndicator) / mValueIndicatorInterval) + 1;

        int width = mResources.getDimensionPixelSize(R.dimen.temperature_chart_inset_left);
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        Rect axisBounds = getInsets();
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(mResources.getDimensionPixelSize(R.dimen.value_indicator_font_size));
        textPaint.setColor(mResources.getColor(R.color.color_d4d4d4));
        for (int i = 0; i < indexCount; ++i) {
            float data = mMinValueIndicator + mValueIndicatorInterval * i;
            int axis = valueToAxis(data, 1.0f);

            Label label = new Label();
            text = String.valueOf(data);
            try {
                label.mLayout = new StaticLayout(text, textPaint, width, alignment, 1.0f, 0.0f,
                        false);
            } catch (Exception e) {
            }
            label.mPosition = new Point();
            label.mPosition.x = 0;
            label.mPosition.y = (int) (axisBounds.top + axis - label.mLayout.getHeight() * 0.5f);
            mValueIndicatorLabels.add(label);
        }
    }

    private void makeTimeLabel(int index, Label label,boolean mLastIndex) {
        
        MILineChartItemData data = (MILineChartItemData) getAdapter().getData(index);    
        int width = mResources.getDimensionPixelSize(R.dimen.temperature_chart_inset_left);
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        Rect itemBounds = new Rect();
        Rect axisBounds = getInsets();
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(mResources.getDimensionPixelSize(R.dimen.value_indicator_font_size));
        
        // Index 0, indices 4, 9, 14, 19 and 24, and a flagged last displayed index get the visible
        // color. All others, including 29, use the transparent color and keep their slot without
        // showing.
        if((index != 0) && ((index+1) %5 !=0 ||index==29)&&!mLastIndex){
            textPaint.setColor(mResources.getColor(R.color.color_transparency));
        }else{
            textPaint.setColor(mResources.getColor(R.color.color_d4d4d4));
        }

        getItemsBounds(itemBounds);
        

        String text= null;
        String day = mResources.getString(R.string.day);
        try {
            String date = String.valueOf(data.getKey());
            // Only the final adapter item, when it is not item 0, gets the day string appended to
            // its key.
            if(index>0&&index==getAdapter().getCount()-1){
                text=date + day;
            }else{
                text=date;
            }
            
            label.mLayout = new StaticLayout(text, textPaint, width, alignment, 1.0f, 0.0f, false);
        } catch (Exception e) {
        }
        label.mPosition = new Point();
        // Subtracting half the first line's width centers the text on the item's x position.
        label.mPosition.x = axisBounds.left
                + (int) (indexToAxis(index) - label.mLayout.getLineWidth(0) * 0.5f);
        label.mPosition.y = itemBounds.bottom + mTimeTopMargin;
    }

    @Override
    protected MIChartItem createChartItem(int index, MIChartItemData data) {
        MIChartItem item = super.createChartItem(index, data);
        mTimeLabels.add(new Label());
        return item;
    }

    /**
     * The canvas is shifted by minus the insets because value labels add the top inset and date
     * labels the left inset back into their positions. It is restored before super.preDraw, so the
     * base class gets the canvas unshifted.
     */
    @Override
    protected void preDraw(Canvas canvas, float normalizedTime) {
        Rect axisBounds = getInsets();

        int saveCount = canvas.save();
        canvas.translate(-axisBounds.left, -axisBounds.top);
        drawValueIndicators(canvas);
        drawTimeLabels(canvas);
        drawWattSumValue(canvas);

        canvas.restoreToCount(saveCount);
        super.preDraw(canvas, normalizedTime);
    }

    /**
     * Only stores the values. The labels are rebuilt from them on the next draw, and max also
     * scales the height of the value printed by drawWattSumValue.
     */
    public void setValueIndicatorsInfo(float min, float max, float interval) { 
        mMinValueIndicator = min;
        mMaxValueIndicator = max;
        mValueIndicatorInterval = interval;
    }
}
