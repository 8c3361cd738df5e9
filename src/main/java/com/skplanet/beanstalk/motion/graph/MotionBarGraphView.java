/*
 * Custom view showing one horizontal bar whose filled length is a value from 0 to 1, drawn as a
 * background drawable, a bar drawable and an optional thumb drawable. Every value change goes
 * through setBarValueInternal and is turned into drawable bounds by updateBarGeometry before a
 * redraw. Values change by horizontal dragging, by setBarValue at once, or by setBarValue with
 * animation, where a Scroller runs over integers scaled by valueScale and computeScroll feeds each
 * step back while the display mode is DISPLAYMODE_MOTION_TO_REACH. Bounds the caller never set are
 * filled to the whole view at layout time.
 */
package com.skplanet.beanstalk.motion.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.skplanet.beanstalk.core.animation.DecelerateInterpolator;

import java.security.InvalidParameterException;

public class MotionBarGraphView extends View {
	/**
	 * 그래프를 모션에 대한 콜백 인터페이스
	 * 
	 */
	public interface OnGraphListener {

		/**
		 * Receives the value before and after each change; it is only called while the touched
		 * field is true.
		 */
		public void onBarValueChanged(MotionBarGraphView graphView, float prevValue, float currValue);
	}
	
	public static final float MIN_VALUE = 0;
	public static final float MAX_VALUE = 1f;
	
	public static final int BARMOTION_FROM_ZERO = 0;
	public static final int BARMOTION_FROM_CURRENT = 1;
	
	public static final int DISPLAYMODE_NORMAL = 1;
	public static final int DISPLAYMODE_MOTION_TO_REACH = 2;	
	public static final int DISPLAYMODE_EDIT = 3;
	
	/**
	 * Milliseconds for an animation covering the whole 0..1 range; shorter moves take a
	 * proportional share but never less than MIN_BARMOTION_DURATION.
	 */
	public static final int DEFAULT_FULLBARMOTION_DURATION = 3000;
	public static final int MIN_BARMOTION_DURATION = 350;

	/*
	 * 배경에 대한 멤버변수
	 */
	private boolean bgBoundsSet;
	/**
	 * True while the background bounds come from onLayout's fill-the-view default rather than the
	 * caller, so later layouts keep resizing them.
	 */
	private boolean bgBoundsDefault;
	private Rect bgBounds;
	private Rect fullBounds;
	private Drawable bgDrawable;
	
	/*
	 * 바(Bar)에 대한 멤버변수
	 */
	private boolean barBoundsSet;
	private boolean barBoundsDefault;
	/**
	 * barBounds is the full track; barRect is the filled part, sharing left, top and bottom with
	 * the track but with right moved according to barValue.
	 */
	private Rect barBounds;
	private Rect barRect;
	private float barValue;
	private Drawable barDrawable;
	
	/*
	 * 터치이벤트에 대한 멤버변수
	 */
	private Drawable thumbDrawable;
	private Rect thumbBounds;
	private int thumbWidth;
	private int thumbHeight;	
	
	/*
	 * 좌표를 나타내는 멤버변수
	 */
	private int lastX;
	/**
	 * Last accepted pointer position; ACTION_MOVE measures its horizontal delta from lastX.
	 */
	private int lastY;	
	
	private OnGraphListener listener;	
	/**
	 * Gates listener callbacks in setBarValueInternal; set on every touch event and by animated
	 * setBarValue calls.
	 */
	private boolean touched;
	
	/*
	 * 그래프의 상태를 나타내는 멤버변수
	 */
	private int displayMode;
	
	/*
	 * 스크롤시에 대한 연산을 위한 멤버변수
	 */
	private int valueScale = 100000;
	private int fullBarMotionDuration;
	private Scroller scroller;
	
	
	
	
	public MotionBarGraphView(Context context) {
		super(context);
		init(context);
	}

	public MotionBarGraphView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MotionBarGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * 전체 화면에서의 Bar의 길이(바의 값 및 화면크기)를 사용하여 계산한다.
	 */
	private void updateBarGeometry() {
		Rect bounds = barBounds;
		Rect target = barRect;
		int width = (int) (bounds.width() * barValue);
		
		/*
		 * 전체 화면크기에 대한 바의 선 Width
		 */
		target.right = target.left + width;
		
		/*
		 * 베이스 Drawable
		 */
		Drawable base = barDrawable;
		if (base != null) {
			base.setBounds(target);
			
			/*
			 * TOP Drawable
			 */
			Drawable top = thumbDrawable;
			if (top != null) {
				Rect thumbBounds = this.thumbBounds;
				
				/*
				 * right 에 있는 것을... 바 선의 끝에 원이 위치하도록 하기위해 오프셋 위치 지정
				 */
				int offsetX = target.right - thumbWidth / 2;
				
				/**
				 * center 에 있는것을... 바 선의 중앙에 원이 위치하도록 오프셋 위치 지정
				 */
				int top2bottom = thumbBounds.height() - target.height();
				// Example: a 40 px thumb on a 10 px bar gives top2bottom 30, so the thumb starts
				// 15 px above the bar and is vertically centered on it.
				int offsetY = target.top - top2bottom / 2;
				
				thumbBounds.offsetTo(offsetX, offsetY);
				thumbDrawable.setBounds(thumbBounds);
			}
		}
	}	
	
	private void init(Context context) {
		fullBounds = new Rect();
		bgBoundsSet = false;
		bgBounds = new Rect();
		bgDrawable = null;
		
		barBoundsSet = false;
		barBounds = new Rect();
		barRect = new Rect();
		barDrawable = null;
		
		thumbDrawable = null;
		thumbBounds = new Rect();
		thumbWidth = 0;
		thumbHeight = 0;
		
		barValue = 0;
		listener = null;
		
		touched = false;
		displayMode = DISPLAYMODE_NORMAL;
		fullBarMotionDuration = DEFAULT_FULLBARMOTION_DURATION;
		scroller = new Scroller(context, new DecelerateInterpolator());		
		
		lastX = lastY = 0;
	}	
	
	/**
	 * Stores the value without clamping or redrawing; callers follow with updateBarGeometry and an
	 * invalidate.
	 */
	private void setBarValueInternal(float newValue) {
		float oldValue = barValue;
		barValue = newValue;
		
		OnGraphListener listener = this.listener;
		if (listener != null && touched) {
			listener.onBarValueChanged(this, oldValue, newValue);
		}
	}
	
	private void setMode(int displayMode) {
		this.displayMode = displayMode;
	}	
	
	/**
	 * Called by the framework while drawing and active only during an animated setBarValue. Each
	 * step divides the scroller's x by valueScale back to 0..1 and invalidates so the next frame
	 * runs this again; when the scroller is done it applies the final value once and returns to
	 * DISPLAYMODE_NORMAL, which ends the loop.
	 */
	@Override
	public void computeScroll() {
		if (displayMode != DISPLAYMODE_MOTION_TO_REACH) {
			return;
		}
		
		boolean more = this.scroller.computeScrollOffset();
		if (more) {
			float value = (float) this.scroller.getCurrX() / valueScale;
			Log.d("MotionBarGraphView", "computeScroll set : " + barValue + " -> " + value);
			setBarValueInternal(value);
		} 
		else {
			float value = (float) this.scroller.getFinalX() / valueScale;
			Log.d("MotionBarGraphView", "computeScroll set final : " + barValue + " -> " + value);
			setBarValueInternal(value);
			this.scroller.abortAnimation();
			
			setMode(DISPLAYMODE_NORMAL);
		}
		updateBarGeometry();
		invalidate();
	}	
	
	public float getBarValue() {
		return this.barValue;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		/*
		 * 그래프의 배경 그리기
		 */
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		}
		
		/*
		 * 바 그리기
		 */
		if (barDrawable != null) {
			barDrawable.draw(canvas);
		}
		
		/*
		 * 터치 이미지 그리기
		 */
		if (thumbDrawable != null) {
			thumbDrawable.draw(canvas);
		}
	}

	/**
	 * If the caller never set bounds, background and bar fill the view on every layout; once the
	 * caller sets its own bounds the default flag is false and layout leaves them alone.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = getWidth();
		int height = getHeight();
		
		Rect rect = fullBounds;		
		if (!bgBoundsSet || bgBoundsDefault) {
			// Initialize background layout to fill parent
			rect.set(0, 0, width, height);
			setBgBounds(rect);
			// Has to follow setBgBounds, which clears this flag.
			bgBoundsDefault = true;
		}
		
		if (!barBoundsSet || barBoundsDefault) {
			rect.set(0, 0, width, height);
			setBarBounds(rect);
			barBoundsDefault = true;
		}
	}

	/**
	 * AT_MOST and EXACTLY both take the full offered size; UNSPECIFIED yields zero.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width, height;
		
		width = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (width == MeasureSpec.AT_MOST) {
			width = widthSize;
		} 
		else if (width == MeasureSpec.EXACTLY) {
			width = widthSize;
		} 
		else {
			// Unspecified: no size
			width = 0;
		}
		
		height = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (height == MeasureSpec.AT_MOST) {
			height = heightSize;
		} 
		else if (height == MeasureSpec.EXACTLY) {
			height = heightSize;
		} 
		else {
			// Unspecified: no size
			height = 0;
		}		
		
		setMeasuredDimension(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));		
	}

	/**
	 * A down counts only if it lands on the thumb, or on the bar track when there is no thumb;
	 * returning false then makes the framework skip the rest of that gesture. A move shifts the
	 * value by the horizontal distance over the track width: on a 300 px track, dragging 30 px
	 * right adds 0.1, clamped to [0, 1].
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touched = true;
		
		int action = event.getActionMasked();

		final int x = (int) event.getX();
		final int y = (int) event.getY();
		
		/*
		 * 터치상태의 리셋
		 */
		boolean touched = false;
		
		// down 혹은 move 이벤트에서만 처리
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (thumbDrawable == null) {
					// 터치 이미지가 없으면... 거리상으로 어디를 터치했는지 확인 (바(ration bar) 로 판단)
					touched = barDrawable != null && barBounds.contains(x, y);
				}
				else {
					// 터치 이미지가 있으면.... 터치 이미지를 영역을 벗어나는지 체크
					touched = thumbDrawable.getBounds().contains(x, y);
				}
				if (!touched) {
					return false;
				}
				break;			
			case MotionEvent.ACTION_MOVE:
				// 바(ration bar) 크기 구하기 (+ width 기준)
				float width = barBounds.width();
				
				// 이전 위치에서 x좌표 변화량 구하기
				float dx = ((float) (x - lastX)) / width;
				
				// 원래의 값에서 터치위치만큼 반영하여 바(ration bar)의 값 결정
				float newValue = barValue + dx;
				newValue = Math.min(Math.max(newValue, MIN_VALUE), MAX_VALUE);
				Log.d("MotionBarGraphView", "dragBar set : " + barValue + " -> " + newValue);
				
				// 터치위치 갱신
				setBarValueInternal(newValue);
				updateBarGeometry();
				ViewCompat.postInvalidateOnAnimation(this);
				
				touched = true;				
				break;				
			case MotionEvent.ACTION_CANCEL:
				break;
				
			case MotionEvent.ACTION_UP:
				break;
		}
		
		// Up and cancel leave the last position as is; the next accepted down overwrites it.
		if (touched) {			
			lastX = x;
			lastY = y;
		}

		return true;
	}
	
	/**
	 * set Bar Drawable Bounds
	 * 
	 * @param bounds
	 */
	public void setBarBounds(Rect bounds) {
		barBoundsDefault = false;
		barBounds.set(bounds);
		barRect.set(bounds);
		
		updateBarGeometry();
		barBoundsSet = true;
	}
	
	/**
	 * set Bar Bounds With Touch Object(Thumb)
	 * 
	 * @param bounds 전체 영역
	 * @param thumbWidth 터치 이미지의 너비
	 * @param thumbHeight 터치 이미지의 높이
	 */
	public void setBarBoundsWithThumb(Rect bounds, int thumbWidth, int thumbHeight) {
		// The thumb size is applied only if setThumbDrawable was called first; otherwise the width
		// and height arguments are ignored.
		barBounds.set(bounds);
		barRect.set(bounds);
		
		Drawable thumbDrawable = this.thumbDrawable;
		if (thumbDrawable != null) {
			this.thumbWidth = thumbWidth;
			this.thumbHeight = thumbHeight;
			thumbBounds.set(0, 0, this.thumbWidth, this.thumbHeight);
			thumbDrawable.setBounds(thumbBounds);
		}
		barBoundsDefault = false;
		
		updateBarGeometry();
		barBoundsSet = true;
	}
	
	/**
	 * set Bar Drawable
	 * 
	 * @param barDrawable
	 */
	public void setBarDrawable(Drawable barDrawable) {
		// Before any bar bounds exist the drawable keeps its own bounds until onLayout's
		// setBarBounds places it.
		this.barDrawable = barDrawable;
		if (barBoundsSet && barDrawable != null) {
			this.barDrawable.setBounds(barRect);
		}
	}
	
	/**
	 * 현재의 바(ration Bar)의 퍼센트
	 * 
	 * @param value
	 */
	public void setBarValue(float value, boolean animate, int barMotionFrom, boolean touched) {
		// Any running animation is stopped first and the mode reset to normal. Without animation,
		// or when the value is unchanged, the value is set directly. Otherwise the duration is
		// proportional to distance: from zero to 0.5 takes 0.5 * 3000 = 1500 ms, while 0.8 to 0.7
		// would take 300 ms and is raised to 350. An unknown barMotionFrom throws
		// InvalidParameterException.
		Scroller scroller = this.scroller;
		scroller.forceFinished(true);
		setMode(DISPLAYMODE_NORMAL);
		Log.d("MotionBarGraphView", "setBarValue set : " + barValue + " -> " + value);
		int duration;
		
		if (!animate || barValue == value) {
			setBarValueInternal(value);
		}
		else {
			// Only the animated path stores the caller's flag, which decides whether the listener
			// hears each animation step.
			this.touched = touched;
			float nextValue = 0;
			
			switch (barMotionFrom) {
				case BARMOTION_FROM_ZERO:
					duration = (int) (value * fullBarMotionDuration);
					duration = Math.max(duration, MIN_BARMOTION_DURATION);
					scroller.startScroll(0, 0, (int) (value * valueScale), 0, duration);

					// The bar drops to zero first so the animation visibly grows from the start.
					setBarValueInternal(nextValue);
					
					// 애니매이션 적용 설정
					setMode(DISPLAYMODE_MOTION_TO_REACH);					
					break;
					
				case BARMOTION_FROM_CURRENT:
					float dValue = value - barValue;
					duration = (int)(Math.abs(dValue) * fullBarMotionDuration);
					duration = Math.max(duration, MIN_BARMOTION_DURATION);
					scroller.startScroll((int) (barValue * valueScale), 0, (int) (dValue * valueScale), 0, duration);
				
					nextValue = barValue;
					setBarValueInternal(nextValue);

					// 애니매이션 적용 설정
					setMode(DISPLAYMODE_MOTION_TO_REACH);					
					break;		
					
				default:
					throw new InvalidParameterException("Your BAR MOTION isn't available");
			}			
		}		
		
		// refresh
		updateBarGeometry();
		// Requests the draw whose computeScroll drives the animation frames.
		ViewCompat.postInvalidateOnAnimation(this);
	}	
	
	/**
	 * set Back Ground Bounds
	 * 
	 * @param bounds
	 */
	public void setBgBounds(Rect bounds) {
		// Marks the bounds as caller-supplied; onLayout sets the default flag back when it calls
		// this itself.
		bgBounds.set(bounds);
		
		if (bgDrawable != null) {
			bgDrawable.setBounds(bgBounds);
		}
		bgBoundsDefault = false;
		bgBoundsSet = true;
	}
	
	public void setFullBarMotionDuration(int fullBarChangeDuration) {
		this.fullBarMotionDuration = fullBarChangeDuration;
	}
	
	public void setGraphBackgroundDrawable(Drawable base) {
		bgDrawable = base;
		
		if (bgBoundsSet && bgDrawable != null) {
			bgDrawable.setBounds(bgBounds);
		}
	}
	
	public void setOnGraphListener(OnGraphListener listener) {
		this.listener = listener;
	}
	
	/**
	 * set Touch Drawable
	 * 
	 * @param overlay
	 */
	public void setThumbDrawable(Drawable overlay) {
		// Sizes the thumb to its intrinsic dimensions at the origin; it moves to the bar end on
		// the next updateBarGeometry call that has a bar drawable.
		thumbDrawable = overlay;
		if (overlay != null) {
			thumbWidth = overlay.getIntrinsicWidth();
			thumbHeight = overlay.getIntrinsicHeight();
			thumbBounds.set(0, 0, thumbWidth, thumbHeight);
			overlay.setBounds(thumbBounds);
		}
	}
}
