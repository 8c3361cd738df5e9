/*
 * Computes and draws a polyline chart over a graph view's adapter. updateGraph turns each item
 * into a point plus that item's drawable, kept in two index-aligned lists, and draw joins
 * consecutive points with linePaint and then centers each drawable on its point. In
 * MODE_HORIZONTAL items sit in equal-width columns and values rise from the bottom; in any other
 * mode buildRowPoints places items in equal-height rows and values extend rightward. Per-item rate
 * and added-amount arrays scale and shift the plotted values, so rewriting them and rebuilding
 * lets callers move points step by step. prepared turns true after the first build.
 */
package com.skplanet.beanstalk.motion.graph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.skplanet.beanstalk.core.animation.MotionPlayer;

import java.util.ArrayList;

public class LineHChartShape extends ChartShape {
	public static final int MODE_HORIZONTAL = 0;
	public static final int MODE_VERTICAL = 1;

	private Paint linePaint;
	private MotionPlayer motionPlayer = new MotionPlayer();

	/**
	 * Points built by the last updateGraph call; entry i pairs with entry i of drawables, and draw
	 * relies on both lists having the same size.
	 */
	private ArrayList pathPoints = new ArrayList();
	/** 각행별 높이 비율**/
	private float[] valueRates;
	/**
	 * Per-item amounts added to the scaled height in horizontal mode only; buildRowPoints ignores
	 * them. They are zero-filled and sized to the adapter count on the first build.
	 */
	private float[] valueAddedAmounts;
	private ArrayList drawables = new ArrayList();

	private float startPos;
	/**
	 * When true, every point is placed at the baseline as if its value were zero, giving a
	 * starting frame for a motion.
	 */
	private boolean initDataValue = false;
	private int mode;
	private boolean prepared;

	public LineHChartShape(MotionGraphView graphView) {
		super(graphView);
		setMode(MODE_HORIZONTAL);
	}

	/**
	 * Vertical-mode builder: each item gets a row of height (content height / count), its point
	 * sits at the row's vertical center, and x grows with (value - min) / (max - min) times the
	 * usable width times the item's rate. It appends to the lists, so updateGraph must clear them
	 * first.
	 */
	private void buildRowPoints(GraphAdapter adapter) {
		/*
		 * 실제 객체를 참조
		 */		
		ArrayList points = pathPoints;
		ArrayList drawableList = drawables;
		float[] rates = valueRates;
		
		// 그래프 개체의 뷰(상위객체)
		View graphView = getGraphView();
		// 상위 객체의 패딩값
		int paddingLeft = graphView.getPaddingLeft();
		int paddingRight = graphView.getPaddingRight();
		int paddingTop = graphView.getPaddingTop();
		int paddingBottom = graphView.getPaddingBottom();
		// 차트의 최대값, 최소값
		float maxValue = getMaxValueAxis();
		float minValue = getMinValueAxis();
		// 항목의 개수
		int count = adapter.getCount();

		/*
		 * 전체 화면을 기준으로한 X축 시작위치
		 */
		float startX = paddingLeft + this.startPos;
		/*
		 * 전체 화면을 기준으로한 X축 길이
		 */		
		float endX = graphView.getMeasuredWidth() - paddingLeft - paddingRight - this.startPos;
		/*
		 * 한 항목의 높이(Y축)			
		 */
		float eachTotalHeight = (float)(graphView.getMeasuredHeight() - paddingTop - paddingBottom) / (float)count;
		/*
		 * 항목의 중심점 Y축
		 */
		float centerOfEachHeight = eachTotalHeight * 0.5f;
		/*
		 * 시작점 Y축
		 */
		float startY = paddingTop;				

		for (int i = 0; i < count; i++) {
			GraphAdapter.GraphData currentData = adapter.getData(i);
			// 전체 화면을 기준으로한 현재 항목의 위치 값
			float toPos = (currentData.getValue() - minValue) * endX / (maxValue - minValue) * rates[i];
			
			/*
			 * 애니메이션을 위해 추가
			 */
			toPos = this.initDataValue ? 0 : toPos;		
			
			toPos += startX; 
			float toPosY = startY + centerOfEachHeight;
			
			drawableList.add(currentData.getDrawable());
			points.add(new PointF(toPos, toPosY));
			startY += eachTotalHeight;			
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// preDraw runs before the lines and drawables and postDraw after them, so anything drawn
		// there sits under or over the whole chart.
		preDraw(canvas);
		
		int saveCount;
		int pathPointsSize = pathPoints.size();

		saveCount = canvas.save();
		// n points produce n - 1 segments; zero or one point draws no line. linePaint comes from
		// setLineParams.
		for (int i = 0; i < pathPointsSize - 1; i++) {
			PointF from = (PointF) pathPoints.get(i);
			PointF to = (PointF) pathPoints.get(i + 1);
			canvas.drawLine(from.x, from.y, to.x, to.y, linePaint);
		}
		canvas.restoreToCount(saveCount);

		pathPointsSize = pathPoints.size();
		for (int i = 0; i < pathPointsSize; i++) {
			PointF each = (PointF) pathPoints.get(i);
			Drawable drawable = (Drawable) drawables.get(i);
			
			// Translating by half the drawable's bounds centers it on the point when its bounds
			// start at the origin.
			float hw = (float) drawable.getBounds().width() * 0.5f;
			float hh = (float) drawable.getBounds().height() * 0.5f;

			saveCount = canvas.save();
			canvas.translate(each.x - hw, each.y - hh);
			drawable.draw(canvas);
			canvas.restoreToCount(saveCount);
		}
		
		postDraw(canvas);
	}

	/**
	 * Returns a rectangle anchored at (0, 0) sized to the content area inside the padding, with
	 * startPos taken off the height in horizontal mode or off the width otherwise.
	 */
	protected RectF getGraphMaxRect() {
		View graphView = getGraphView();
		int paddingLeft = graphView.getPaddingLeft();
		int paddingRight = graphView.getPaddingRight();
		int paddingTop = graphView.getPaddingTop();
		int paddingBottom = graphView.getPaddingBottom();
		
		RectF maxRect = new RectF();
		float right, bottom;
		
		if (mode == MODE_HORIZONTAL) {
			right = graphView.getMeasuredWidth() - paddingLeft - paddingRight;
			bottom = graphView.getMeasuredHeight() - paddingTop - paddingBottom - startPos;
			
		}
		else {
			right = graphView.getMeasuredWidth() - paddingLeft - paddingRight - startPos;
			bottom = graphView.getMeasuredHeight() - paddingTop - paddingBottom;
		}

		maxRect.right = right;
		maxRect.bottom = bottom;
		return maxRect;
	}

	public int getMode() {
		return mode;
	}

	protected MotionPlayer getMotionPlayer() {
		return motionPlayer;
	}

	public ArrayList getPathPoints() {
		return pathPoints;
	}

	protected float[] getValueAddedAmounts() {
		return valueAddedAmounts;
	}

	protected float[] getValueRates() {
		return valueRates;
	}

	/**
	 * Allocates a fresh zero-filled array, replacing any previous one.
	 */
	public void initValueAddedAmounts(int size) {
		valueAddedAmounts = new float[size];
		for (int i = 0; i < size; i++) {
			valueAddedAmounts[i] = 0;
		}
	}

	public void initValueRates(int size) {
		valueRates = new float[size];
		for (int i = 0; i < size; i++) {
			valueRates[i] = 0;
		}
	}

	public boolean isPrepared() {
		return prepared;
	}

	protected boolean isRunningMotionPlayer() {
		return motionPlayer.isRunning();
	}

	public void setInitDataValue(boolean initDataValue) {
		this.initDataValue = initDataValue;
	}

	public void setLineParams(int lineWidth, int lineColor) {
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setColor(lineColor);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setStartPos(float startPos) {
		this.startPos = startPos;
	}

	/**
	 * Copies into the existing valueRates array instead of replacing it, so that array must
	 * already exist (from updateGraph or initValueRates) and be at least as long as the argument;
	 * every point is then rebuilt from the view's adapter.
	 */
	public void setValueRates(float[] valueRates) {
		int size = valueRates.length;
		System.arraycopy(valueRates, 0, this.valueRates, 0, size);
		
		updateGraph(getGraphView().getGraphAdapter());
	}

	public void startPlayingMotion() {
	}

	public void stopPlayingMotion() {
		if (motionPlayer != null && motionPlayer.isRunning()) {
			motionPlayer.cancel();
		}
	}

	/**
	 * Rebuilds both lists from scratch on every call, dispatching to the column layout here or
	 * buildRowPoints for the row layout.
	 */
	@Override
	public void updateGraph(GraphAdapter adapter) {
		ArrayList points;
		ArrayList drawableList;
		float[] rates;
		float[] addedAmounts;
		
		// 참조 객체 생성
		points = pathPoints;
		points.clear();
		drawables.clear();
		
		/*
		 * 배열 생성. 실제 객체 참조
		 */
		if (valueRates == null) {
			initValueRates(adapter.getCount());
		}
		if (valueAddedAmounts == null) {
			initValueAddedAmounts(adapter.getCount());
		}
		
		if (mode == MODE_HORIZONTAL) {
			drawableList = drawables;
			rates = valueRates;
			addedAmounts = valueAddedAmounts;
			
			// 그래프 개체의 뷰(상위객체)
			View graphView = getGraphView();
			// 그래프 개체의 패딩값
			int paddingLeft = graphView.getPaddingLeft();
			int paddingRight = graphView.getPaddingRight();
			int paddingTop = graphView.getPaddingTop();
			int paddingBottom = graphView.getPaddingBottom();
			// 그래프의 최대값, 최소값
			float maxValue = getMaxValueAxis();
			float minValue = getMinValueAxis();
			// 항목의 개수
			int count = adapter.getCount();			
			
			/*
			 * 시작점 Y축
			 */
			float startY = paddingTop;
			/*
			 * 전체 화면을 기준으로한 X축 시작위치
			 */
			float startX = paddingLeft;
			
			// Columns split the content width evenly: with 400 px and 4 items each column is 100
			// px and points sit at x = 50, 150, 250 and 350.
			float eachTotalWidth = (float) (graphView.getMeasuredWidth() - paddingLeft - paddingRight) / (float) count;
			float centerOfEachWidth = eachTotalWidth * 0.5f;

			float eachTotalHeight = graphView.getMeasuredHeight() - paddingTop - paddingBottom - startPos;

					
			for (int i = 0; i < count; i++) {
				GraphAdapter.GraphData currentData = adapter.getData(i);
				// 전체 화면을 기준으로한 현재 항목의 위치 값
				float toPos = (currentData.getValue() - minValue) * eachTotalHeight / (maxValue - minValue) * rates[i] + addedAmounts[i];
				
				/*
				 * 애니메이션을 위해 추가
				 */
				toPos = this.initDataValue ? 0 : toPos;		
				
				// Screen y grows downward, so the scaled height is subtracted from the plot
				// bottom. Example: padding 0, height 200, startPos 0, min 0, max 100, value 50,
				// rate 1, added 0 gives 100, so y = 0 + 200 - 100 = 100.
				toPos = startY + eachTotalHeight - toPos; 
				float toPosX = startX + centerOfEachWidth;
				
				drawableList.add(currentData.getDrawable());
				points.add(new PointF(toPosX, toPos));

				startX += eachTotalWidth;
			}
		}
		else {
			buildRowPoints(adapter);
		}
		prepared = true;
	}
}
