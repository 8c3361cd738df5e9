/*
 * Draws a dashed horizontal reference line at the adapter's recommended temperature across the
 * chart, plus a label at the line's left end made of a background drawable with centered text.
 * preDrawLine for item 0 recomputes the geometry through setupRecommendTemperatureInfo and draws
 * the line there. postDraw later draws the label, reading the bounds and position that setup
 * stored. The line bitmap and the text layout are built once and reused until purge drops them,
 * while their positions are recomputed on every pass.
 */
package com.skt.sh.ui.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.skplanet.beanstalk.motionidentity.chart.MILineChartItem;
import com.skplanet.beanstalk.motionidentity.chart.MILineChartItemData;
import com.skt.sh.R;
import com.skt.sh.ui.adapter.TemperatureChartAdapter;

public class TemperatureChartDrawable extends SmartHomeLineChartDrawable {
	private static final boolean DEBUG = false;
	private static final String TAG = TemperatureChartDrawable.class.getSimpleName();

	/**
	 * Prerendered dashed line, dp_1 tall and as wide as the items bounds less the point radius at
	 * each side. It is built on the first setup and reused, so its width stays fixed until purge
	 * clears it.
	 */
	private Bitmap mRecommendTempLineBitmap;
	private Point mRecommendTempLinePosition = new Point();
	private Label mRecommendTempLabel;
	private Drawable mRecommendTempLabelBg;
	private Rect mRecommendTempLabelBgBounds = new Rect();

	private Resources mResources;

	public TemperatureChartDrawable(TemperatureChartAdapter adapter, Resources resources) {
		super(adapter, resources);

		mResources = resources;
		mRecommendTempLabelBg = mResources.getDrawable(R.drawable.recommend_temp_bg);
	}

	/**
	 * Draws the background at the bounds set by setup, then the text layout shifted to its stored
	 * position. The save and restore keep that shift from reaching later drawing. Relies on
	 * setupRecommendTemperatureInfo having set both.
	 */
	private void drawRecommendTempLabel(Canvas canvas) {
		mRecommendTempLabelBg.draw(canvas);
		int sc = canvas.save();
		Point pos = mRecommendTempLabel.mPosition;
		canvas.translate(pos.x, pos.y);
		mRecommendTempLabel.mLayout.draw(canvas);
		canvas.restoreToCount(sc);
	}

	private void drawRecommendTempLine(Canvas canvas) {
		canvas.drawBitmap(mRecommendTempLineBitmap, mRecommendTempLinePosition.x, mRecommendTempLinePosition.y, null);
	}

	private void setupRecommendTemperatureInfo() {
		float recommendTemp = ((TemperatureChartAdapter) getAdapter()).getRecommendTemperature();
		// y is the recommended temperature's position from valueToAxis; insets.top is added below
		// to get the line's y.
		int y = valueToAxis(recommendTemp, 1);

		MILineChartItemData itemData = (MILineChartItemData) ((MILineChartItem) getItem(0)).getData();
		// Pulls the line in by half the first item's point width at both ends. E.g. a 12px point
		// gives offset 6, so items bounds 40..340 give a line from 46 to 334, 288px wide.
		float radius = itemData.getPointDrawable().getBounds().width() * 0.5f;
		int offset = (int) radius;
		Rect insets = getInsets();
		Rect itemsBounds = new Rect();
		getItemsBounds(itemsBounds);
		float lineStartX = itemsBounds.left + offset;
		float lineStopX = itemsBounds.right - offset;
		float lineStartY = y + insets.top;

		if (mRecommendTempLineBitmap == null) {
			// 추천온도 Line 그리기
			DashPathEffect dashPathEffect = new DashPathEffect(new float[] {3, 3}, 0);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(mResources.getColor(R.color.color_90b513));
			paint.setStrokeWidth(mResources.getDimensionPixelSize(R.dimen.dp_1));
			paint.setPathEffect(dashPathEffect);

			// The path is in bitmap-local coordinates, starting at 0 and running the full line
			// width, since the bitmap is placed later at mRecommendTempLinePosition.
			Path path = new Path();
			path.moveTo(0, 0);
			path.lineTo(lineStopX - lineStartX, 0);

			int width = (int) (lineStopX - lineStartX);
			int height = mResources.getDimensionPixelSize(R.dimen.dp_1);
			Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			canvas.drawPath(path, paint);

			mRecommendTempLineBitmap = b;
		}

		mRecommendTempLinePosition.x = (int) lineStartX;
		// Centers the bitmap vertically on the line's y. E.g. a 2px bitmap at lineStartY 100 is
		// placed at y 99.
		mRecommendTempLinePosition.y = (int) (lineStartY - mRecommendTempLineBitmap.getHeight() * 0.5f);

		// 추천온도 Label Background 그리기
		int w = mRecommendTempLabelBg.getIntrinsicWidth();
		int h = mRecommendTempLabelBg.getIntrinsicHeight();

		// Centers the background on the line's left end. With w 80, h 30 and the line starting at
		// (46, 100), the bounds run from (6, 85) to (86, 115).
		mRecommendTempLabelBgBounds.left = (int) (lineStartX - w * 0.5f);
		mRecommendTempLabelBgBounds.top = (int) (lineStartY - h * 0.5f);
		mRecommendTempLabelBgBounds.right = mRecommendTempLabelBgBounds.left + w;
		mRecommendTempLabelBgBounds.bottom = mRecommendTempLabelBgBounds.top + h;

		mRecommendTempLabelBg.setBounds(mRecommendTempLabelBgBounds);

		// 추천온도 Label Text 그리기
		if (mRecommendTempLabel == null) {
			TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(mResources.getDimensionPixelSize(R.dimen.dp_10));
			textPaint.setColor(mResources.getColor(R.color.color_ffffff));
			try {
				// The int cast truncates the temperature, so 23.7 shows as 23. The label is built
				// only once, so its text keeps the first temperature until purge clears it.
				String recommendTempString = mResources.getString(R.string.recommend_temp) + " " + (int) recommendTemp;
				// Layout width equals the background width, so ALIGN_CENTER centers the text
				// horizontally within the background.
				@SuppressWarnings("deprecation")
				StaticLayout layout = new StaticLayout(recommendTempString, textPaint, mRecommendTempLabelBgBounds.width(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
				mRecommendTempLabel = new Label();
				mRecommendTempLabel.mLayout = layout;
			} catch (Exception e) {
			}
		}
		// Null here only if building the layout threw, in which case no text position is set.
		if (mRecommendTempLabel != null) {
			// 추천온도 Label Layout 상의 x,y 포지션 설정
			int textHeight = mRecommendTempLabel.mLayout.getHeight();
			// Centers the text block vertically in the background. E.g. a 12px layout in a 30px
			// background gets offset 9, so the text starts at 85 + 9 = 94.
			int textOffsetY = (int) ((h - textHeight) * 0.5f);
			int textX = mRecommendTempLabelBgBounds.left;
			int textY = mRecommendTempLabelBgBounds.top + textOffsetY;
			Point pos = new Point(textX, textY);
			mRecommendTempLabel.mPosition = pos;
		}
	}

	@Override
	protected void postDraw(Canvas canvas, float progress) {
		Rect insets = getInsets();
		int sc = canvas.save();
		// Shifts the origin by minus the insets to match the stored positions, which were computed
		// from the items bounds with insets.top added.
		canvas.translate(-insets.left, -insets.top);
		drawRecommendTempLabel(canvas);
		canvas.restoreToCount(sc);
	}

	@Override
	protected void postDrawArea(int index, Canvas canvas, float progress) {
		// pass
	}

	@Override
	protected void postDrawLine(int index, Canvas canvas, float progress) {
		// pass
	}

	@Override
	protected void preDrawArea(int index, Canvas canvas, float progress) {
		// pass
	}

	@Override
	protected void preDrawLine(int index, Canvas canvas, float progress) {
		// Line 그리기 직전 추천 온도 정보를 셋팅한다.
		if (index == 0) {
			// Setup runs only for item 0, so it happens once per pass before that line is drawn.
			// It also prepares the label that postDraw draws.
			setupRecommendTemperatureInfo();
			Rect insets = getInsets();
			int sc = canvas.save();
			canvas.translate(-insets.left, -insets.top);
			drawRecommendTempLine(canvas);
			canvas.restoreToCount(sc);
		}
	}

	@Override
	public void purge() {
		super.purge();

		// Dropping the label and recycling the bitmap makes the next setup rebuild both, picking
		// up a new width or temperature.
		mRecommendTempLabel = null;

		if (mRecommendTempLineBitmap != null) {
			mRecommendTempLineBitmap.recycle();
			mRecommendTempLineBitmap = null;
		}
	}
}
