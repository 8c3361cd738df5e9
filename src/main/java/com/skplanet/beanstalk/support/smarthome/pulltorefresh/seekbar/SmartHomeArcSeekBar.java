/*
 * Places a seek bar on an arc of a large circle: onInit fixes a 40° arc from 250° with 5° of thumb
 * padding at each end, onLayoutSetting sizes the circle and passes it to the drawable,
 * updateThumbPos maps a progress fraction to a point on the arc, and calculateScaleByTouch maps a
 * touch back to that fraction.
 */
package com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

public class SmartHomeArcSeekBar extends SmartHomeSeekBar {

	// property
	private RectF arcBounds = new RectF();
	private int   startAngle;
	private int   sweepAngle;
	private int   thumbPaddingStart;
	private int   thumbPaddingEnd;
	private float radius;
	private float centerX;
	private float centerY;
	
	
	// init
	public SmartHomeArcSeekBar(Context context) {
		super(context);
	}
	
	public SmartHomeArcSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SmartHomeArcSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	// work
	// 진행 각도에서 시작과 끝의 Thumb 여백을 뺀 각도
	private int getThumbSweepAngle() {
		return (sweepAngle - thumbPaddingStart - thumbPaddingEnd);
	}
	
	
	@Override
	protected float calculateScaleByTouch(float touchX, float touchY) {
		// Makes the touch relative to the circle's center, which lies one radius right of and
		// below (centerX, centerY).
		touchX -= (centerX + radius);
		touchY -= (centerY + radius);
		
		double degree = Math.toDegrees(Math.atan2(touchY, touchX));
		
		if(degree < 0)
			degree += 360;
		
		degree -= startAngle;
		degree -= thumbPaddingStart;
		
		// The result is not clamped here: a touch at 270° gives (270 - 250 - 5) / 30 = 0.5, while
		// angles outside the padded range give values below 0 or above 1, and setProgressInternal
		// clamps the resulting progress to 0..max.
		return (float)degree / (float)(getThumbSweepAngle());
	}
	
	@Override
	protected void onDetachedFromWindow() {
		recycleBitmap();
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onInit(Context context) {
		super.onInit(context);
		
		// 시작 각도, 진행 각도에 대한 설정
		startAngle = 250;
		// sweepAngle must be set before the padding call, because that call clamps the padding
		// against it.
		sweepAngle = 40;
		
		// 시작과 끝 각도에 Thumb의 길이를 제외할 영역
		setThumbRangePaddingAngle(5, 5);
	}
	
	@Override
	protected void onLayoutSetting(int width, int height) {
		// 반지름, X, Y 중심점 설정
		float w = (float)width;
		float h = (float)height;
		
		// With width 200 the radius is 300 and centerX is -200, so the circle's center sits at x
		// 100, the view's middle, and the circle's top is a quarter of the way down the view.
		radius   = w * 1.5f;
		centerX  = (w - (radius * 2f)) * 0.5f;
		centerY  = h * 0.25f;
		
		arcBounds.set(0f, 0f, radius * 2f, radius * 2f);
		getSeekBarDrawable().setArcConfigure(startAngle, sweepAngle, arcBounds, centerX, centerY);
		
	}
	
	public void recycleBitmap() {
		SmartHomeSeekBarDrawable drawable = getSeekBarDrawable();
		if(drawable != null) {
			drawable.recycleBitmap();
		}
	}
	
	@Override
	public void setSeekBarDrawable(SmartHomeSeekBarDrawable drawable) {
		super.setSeekBarDrawable(drawable);
		drawable.useArcStyle(true);
	}
	
	public final void setThumbRangePaddingAngle(int start, int end) {
		// 시작과 끝 각도에 Thumb의 길이를 제외할 영역
		float maxAngle = 0.5f * (float)sweepAngle;
		// Each padding is kept within 0..sweepAngle/2, which is 20° for the default 40°, so the
		// thumb sweep cannot go negative.
		start = (int)Math.max(0, Math.min(maxAngle, start));
		end   = (int)Math.max(0, Math.min(maxAngle, end));
		
		thumbPaddingStart = start;
		thumbPaddingEnd   = end;
		
		setProgress(getProgress(), false);
	}
	
	@Override
	protected void updateThumbPos(float progress) {
		// 각도 구하기
		float deg = startAngle + thumbPaddingStart + (getThumbSweepAngle() * progress);
		float x, y;;
		
		// 좌표 구하기
		x = centerX + radius + (float)((double)radius * Math.cos(Math.toRadians((double)deg)));
		y = centerY + radius + (float)((double)radius * Math.sin(Math.toRadians((double)deg)));
		
		setPos(x, y);
	}
	
}
