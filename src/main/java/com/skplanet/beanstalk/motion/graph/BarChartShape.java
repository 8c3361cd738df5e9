/*
 * Lays out and draws a horizontal bar chart with one BarDrawable per adapter row, stacked top to
 * bottom in equal-height cells inside the view's padding. updateGraph copies the current geometry
 * settings (bar start, width, gaps, label widths, max value) into each new bar, so those setters
 * only take effect at the next updateGraph. draw paints a vertical border line at the bars' common
 * start and then every bar. Touch, selection, hit-testing and shake offsets all address bars by
 * adapter position.
 */
package com.skplanet.beanstalk.motion.graph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

class BarChartShape extends ChartShape {
	private float barStartX;
	private float barWidth;
	private float maxValue;
	
	private float gapKeyLabelAndBar;
	private float gapBarAndValueLabel;
	
	private int keyLabelWidth;
	private int valueLabelWidth;

	private ArrayList bars = new ArrayList();
	
	private int selectIndex = -1;
	private boolean prepared;
	
	private Paint borderPaint;
	private GraphAdapter graphAdapter;

	public BarChartShape(MotionGraphView graphView) {
		super(graphView);
	}

	@Override
	public void draw(Canvas canvas) {
		// Nothing is drawn until updateGraph has supplied an adapter; setBarGraphBorderParam must
		// also have run, since borderPaint is used below.
		if (graphAdapter == null) {
			return;
		}
		
		MotionGraphView graphView = getGraphView();
		
		int paddingLeft = graphView.getPaddingLeft();
		int paddingTop = graphView.getPaddingTop();
		int paddingBottom = graphView.getPaddingBottom();
		
		// 좌축 border 라인
		float borderX = paddingLeft + barStartX;
		// The line sits at paddingLeft + barStartX, the same x where each BarDrawable starts its
		// bar, because cells begin at paddingLeft.
		canvas.drawLine(borderX, paddingTop, borderX, graphView.getMeasuredHeight() - paddingBottom, borderPaint);
		
		// 로우 draw
		for (Object bar : bars) {
			((BarDrawable) bar).draw(canvas);
		}
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public boolean isPrepared() {
		return prepared;
	}

	/**
	 * A position of -1, as returned by pointToPosition on a miss, zooms every bar back out.
	 */
	public void onBarTouched(int position) {
		int count = bars.size();
		for (int i = 0; i < count; i++) {
			((BarDrawable) bars.get(i)).startZoomAnimation(i == position);
		}
	}

	/**
	 * Restores each bar's resting right edge, undoing any offsets applied through setOffsets.
	 */
	public void onStopShake() {
		int count = bars.size();
		for (int i = 0; i < count; i++) {
			((BarDrawable) bars.get(i)).initValue();
		}
	}

	/**
	 * Tests only each bar's unscaled rectangle (including any current offset), not its labels or
	 * zoom growth; returns the first match, or -1.
	 */
	public int pointToPosition(float x, float y) {
		RectF hitRect = new RectF();
		int count = bars.size();
		for (int i = 0; i < count; i++) {
			BarDrawable bar = (BarDrawable) bars.get(i);
			bar.getHitRect(hitRect);
			if (hitRect.contains(x, y)) {
				return i;
			}
		}
		
		return -1;
	}

	public void purge() {
		int count = bars.size();
		for (int i = 0; i < count; i++) {
			((BarDrawable) bars.get(i)).purge();
		}
		
		// Bitmaps are released before the list is emptied; the prepared flag is left as it was.
		bars.clear();
	}
	
	public void setBarGraphBorderParam(int thickness, int color) {
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setColor(color);
		borderPaint.setStrokeWidth(thickness);
	}
	
	public void setBarStartX(float startX) {
		this.barStartX = startX;
	}
	
	public void setBarWidth(float width) {
		this.barWidth = width;
	}

	public void setGapBarAndValueLabel(int gap) {
		this.gapBarAndValueLabel = gap;
	}

	public void setGapKeyLabelAndBar(int gap) {
		this.gapKeyLabelAndBar = gap;
	}

	public void setKeyLabelWidth(int width) {
		this.keyLabelWidth = width;
	}
	
	public void setMaxValue(float value) {
		this.maxValue = value;
	}

	/**
	 * Offsets map to bars by index: a longer array throws IndexOutOfBoundsException, and a shorter
	 * one leaves the remaining bars unchanged.
	 */
	public void setOffsets(float[] offsets) {
		int count = offsets.length;
		for (int i = 0; i < count; i++) {
			((BarDrawable) bars.get(i)).offsetValue(offsets[i]);
		}
	}

	/**
	 * Passing -1 deselects every bar; each bar animates only if its own selection state actually
	 * changes.
	 */
	public void setSelectIndex(int index, boolean animate) {
		this.selectIndex = index;
		
		int count = bars.size();
		for (int i = 0; i < count; i++) {
			((BarDrawable) bars.get(i)).setSelected(i == index, animate);
		}
	}

	public void setValueLabelWidth(int width) {
		this.valueLabelWidth = width;
	}
	
	@Override
	public void updateGraph(GraphAdapter graphAdapter) {
		this.graphAdapter = graphAdapter;
		// Old bars are purged first so their bitmaps are recycled before being replaced.
		purge();
		MotionGraphView graphView = getGraphView();
		
		int paddingLeft = graphView.getPaddingLeft();
		int paddingRight = graphView.getPaddingRight();
		int paddingTop = graphView.getPaddingTop();
		int paddingBottom = graphView.getPaddingBottom();

		int count = graphAdapter.getCount();
		float width = graphView.getMeasuredWidth() - paddingLeft - paddingRight;
		float height = graphView.getMeasuredHeight() - paddingTop - paddingBottom;
		// For example, a measured height of 500 with 20 px top and bottom padding leaves 460, so 4
		// rows get 115 px each and row i starts at 20 + 115i.
		float rowHeight = height / count;
		float left = paddingLeft;
		float right = left + width;
		float top = paddingTop;
		float bottom = top + rowHeight;

		for (int i = 0; i < count; i++) {
			GraphAdapter.GraphData barValue = graphAdapter.getData(i);
			RectF cellValue = new RectF(left, top, right, bottom);

			BarDrawable bar = new BarDrawable(
					this,
					barValue,
					cellValue,
					barStartX,
					barWidth,
					gapKeyLabelAndBar,
					gapBarAndValueLabel,
					maxValue,
					keyLabelWidth,
					valueLabelWidth);

			bars.add(bar);
			top += rowHeight;
			bottom = top + rowHeight;
		}
		
		// prepared stays true from the first updateGraph onward.
		prepared = true;
	}
}
