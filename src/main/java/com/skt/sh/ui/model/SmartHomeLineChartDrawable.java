/*
 * Adds to the line chart horizontal value lines with numeric labels and a time label under each
 * displayed item, all drawn before the chart's own pass. The value labels are rebuilt on every
 * draw from the range given to setValueIndicatorsInfo. The time labels are created empty, one per
 * createChartItem, then laid out on their first draw and cached. Label positions already include
 * the insets, so preDraw shifts the canvas back by the insets while drawing them.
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

public class SmartHomeLineChartDrawable extends MILineChart {

	private static final boolean DEBUG = false;
	private static final String TAG = SmartHomeLineChartDrawable.class.getSimpleName();

	/**
	 * Text layout plus the top-left point where it is drawn.
	 */
	public static class Label {
		public Point mPosition;
		public Layout mLayout;
	}

	private Resources mResources;
	private int mTimeTopMargin;
	private Paint mValueIndicatorLinePaint;
	private float mMinValueIndicator;
	private float mMaxValueIndicator;
	private float mValueIndicatorInterval;
	private ArrayList<Label> mValueIndicatorLabels = new ArrayList<Label>();
	/**
	 * Indexed by item index; entries are only appended, so they follow the order of
	 * createChartItem calls.
	 */
	private ArrayList<Label> mTimeLabels = new ArrayList<Label>();

	public SmartHomeLineChartDrawable(MIChartAdapter adapter, Resources res) {
		super(adapter);

		mResources = res;
		mTimeTopMargin = mResources.getDimensionPixelOffset(
				R.dimen.time_label_top_margin);

		mValueIndicatorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mValueIndicatorLinePaint.setColor(mResources.getColor(R.color.color_f5f5f5));
		mValueIndicatorLinePaint.setStrokeWidth(
				mResources.getDimensionPixelSize(R.dimen.value_indicator_line_width));
	}

	/**
	 * Must be set before drawing, since makeValueIndicatorLabels divides the span by the interval.
	 */
	public void setValueIndicatorsInfo(float minValue, float maxValue, float indicatorInterval) {
		mMinValueIndicator = minValue;
		mMaxValueIndicator = maxValue;
		mValueIndicatorInterval = indicatorInterval;
	}

	@Override
	protected void preDraw(Canvas canvas, float progress) {
		Rect insets = getInsets();

		int save = canvas.save();
		canvas.translate(-insets.left, -insets.top);
		drawValueIndicators(canvas);
		drawTimeLabels(canvas);
		// Restored before super.preDraw so the chart itself draws with the unshifted canvas.
		canvas.restoreToCount(save);

		super.preDraw(canvas, progress);
	}

	@Override
	protected MIChartItem createChartItem(int index, MIChartItemData data) {
		MIChartItem item = super.createChartItem(index, data);
		Label label = new Label();
		mTimeLabels.add(label);
		return item;
	}

	private void drawValueIndicators(Canvas canvas) {
		makeValueIndicatorLabels();

		// Draw Value Indicator Labels
		Rect bounds = new Rect();
		getItemsBounds(bounds);

		// Half the width of the first item's point drawable; each line is shortened by this at
		// both ends. Needs at least one item.
		int offset = (int)(((MILineChartItemData)((MILineChartItem)getItem(0)).getData()).
				getPointDrawable().getBounds().width()
				* 0.5F);

		int count = mValueIndicatorLabels.size();
		for(int index = 0; index < count; index++) {
			Label label = mValueIndicatorLabels.get(index);
			int save = canvas.save();
			canvas.translate(label.mPosition.x, label.mPosition.y);
			label.mLayout.draw(canvas);
			canvas.restoreToCount(save);

			float sx = bounds.left + offset;
			float ex = bounds.right - offset;
			// The line runs through the vertical middle of its label.
			float y = label.mPosition.y + label.mLayout.getHeight() * 0.5F;
			canvas.drawLine(sx, y, ex, y, mValueIndicatorLinePaint);
		}
	}

	@SuppressWarnings("deprecation")
	private void drawTimeLabels(Canvas canvas) {
		int start = getMinDisplayIndex();
		int end = getMaxDisplayIndex();

		// Inclusive range of displayed items; a label is laid out only once its item is first
		// shown.
		for (int index = start; index <= end; ++index) {
			Label label = mTimeLabels.get(index);

			if (label.mLayout == null) {
				makeTimeLabel(index, label);
			}

			int save = canvas.save();
			canvas.translate(label.mPosition.x, label.mPosition.y);
			label.mLayout.draw(canvas);
			canvas.restoreToCount(save);
		}
	}

	private void makeTimeLabel(int index, Label label) {
		MIChartItemData data = ((MILineChartItemData) getAdapter().getData(index));

		int w = mResources.getDimensionPixelSize(R.dimen.temperature_chart_inset_left);
		Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
		Rect bounds = new Rect();
		Rect insets = getInsets();

		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(mResources.getDimensionPixelSize(R.dimen.value_indicator_font_size));
		textPaint.setColor(mResources.getColor(R.color.color_d4d4d4));

		getItemsBounds(bounds);

		String sourceText = mResources.getString(R.string.hours);
		try {
			String text = String.valueOf(data.getKey());
			// Only the last item gets the R.string.hours suffix, and only when there is more than
			// one item. Example: keys 0..23 in 24 items mark only "23".
			if(index > 0 && index == getAdapter().getCount() - 1) {
				text += sourceText;
			}

			label.mLayout = new StaticLayout(
					text, textPaint, w, align, 1F, 0F, false);
		} catch (Exception ignored) {
		}

		label.mPosition = new Point();

		// Centres the first line under the item's axis x. Example: insets.left 40, axis 100, line
		// width 20 give x = 40 + (100 - 10) = 130.
		label.mPosition.x = insets.left + (int)(indexToAxis(index) - label.mLayout.getLineWidth(0) * 0.5F);
		label.mPosition.y = bounds.bottom + mTimeTopMargin;
	}

	private void makeValueIndicatorLabels() {
		mValueIndicatorLabels.clear();
		// TODO: 반올림이 좀 필요할듯?
		int count = (int) ((mMaxValueIndicator - mMinValueIndicator) / mValueIndicatorInterval) + 1;

		int w = mResources.getDimensionPixelSize(R.dimen.temperature_chart_inset_left);
		Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;

		Rect insets = getInsets();

		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(mResources.getDimensionPixelSize(R.dimen.value_indicator_font_size));
		textPaint.setColor(mResources.getColor(R.color.color_d4d4d4));

		for(int i = 0; i < count; i++) {
			// Each value is truncated to int before it is mapped to its axis position.
			int value = (int)(mMinValueIndicator + mValueIndicatorInterval * (float)i);
			int valueY = valueToAxis(value, 1F);

			Label label = new Label();

			try {
				label.mLayout = new StaticLayout(
						String.valueOf(value), textPaint, w, align, 1F, 0F, false);
			} catch (Exception ignored) {
			}

			label.mPosition = new Point();
			// The labels sit in the left margin; the layout width equals the left inset and the
			// text is centred within it.
			label.mPosition.x = 0;
			// Centres the label on its axis position. Example: valueY 200, insets.top 20 and
			// height 30 give 205.
			label.mPosition.y = (int) (valueY + insets.top - label.mLayout.getHeight() * 0.5F);

			mValueIndicatorLabels.add(label);
		}
	}
}
