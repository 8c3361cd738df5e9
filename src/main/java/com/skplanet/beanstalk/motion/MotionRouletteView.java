/*
 * Lays out adapter items around an arc and rotates them with vertical drags, flings and snaps. The
 * scroll position is the angle listTop: each frame applies it through setListTop, which recycles
 * items past the visible angle range, appends or prepends items, and rebuilds each child's matrix
 * in updateItemTransforms. Touch handling picks a scroll state (0 idle, 1 touch scroll, 2 fling, 3
 * snap, 4 pressed) that computeScroll and completeScroll use to drive the Scroller and chain a
 * fling into a snap. Item angles live in each child's LayoutParams, and the child drawing order
 * follows a sort by distance from angle 0. A SoundPool plays a tick when the angle crosses an item
 * step, and a popup spin of the centre item runs as an Animation below API 14 or as a Motion on
 * later APIs.
 */
package com.skplanet.beanstalk.motion;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.Adapter;
import android.widget.Scroller;

import com.skplanet.beanstalk.R;
import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

import java.io.Serializable;
import java.util.Comparator;

@SuppressWarnings("unchecked")
public class MotionRouletteView extends MotionAbsListView {

	private static final String TAG = "MotionRouletteView";
	/**
	 * Below API 14 items get paint flags and drawing caches instead of hardware layers, and the
	 * popup uses an Animation instead of a MotionPlayer.
	 */
	private static final boolean isOldApi = Build.VERSION.SDK_INT < 14; // Build.VERSION_CODES.ICE_CREAM_SANDWICH = API Level 14
	/**
	 * Above API 16 the shaded paint is pushed with setLayerPaint, which needs API 17; API 14 to 16
	 * re-creates the hardware layer or invalidates instead.
	 */
	private static final boolean isNewApi = Build.VERSION.SDK_INT > 16; // Build.VERSION_CODES.JELLY_BEAN_MR1 = API Level 17
	
	// 각각의 뷰가 angle를 가진다.

	private boolean lightEnabled = false;
	private boolean antiAliasEnabled = false; // 비트맵을 개별 배율로 렌더링 할 때 경계 가장 자리에서 들 쭉 날쭉하고 번쩍하는 문제점을 다소 해결해 줍니다.

	/**
	 * Lower bound on the fling speed in velocity-tracker units per 100 ms; 0 leaves the measured
	 * speed unchanged.
	 */
	public int MIN_FLING_VELOCITY = 0;
	public boolean SCALE = false; // 거리에 따라 SCALE를 적용할 것인가
	public float MIN_SCALE = 0.65f; // VISIBLE_MAX_ANGLE 위치에 있는 뷰의 배율

	/**
	 * Copied into pivotX and pivotY on each layout; every item is laid out centred on this point
	 * and then moved by its matrix.
	 */
	public float CENTER_X = 1200f; // 중심 X 좌표
	public float CENTER_Y = 640f; // 중심 Y 좌표

	/**
	 * With the defaults, an item at angle 0 has its centre moved from x 1200 to 1200 - 720 = 480.
	 */
	public float RADIUS = 720f; // 회전 반지름
	/**
	 * Angle step between neighbouring items; snapping and the tick sound use its integer part.
	 */
	public float BETWEEN_ANGLE = 10; // 간격
	/**
	 * Items whose angle goes past this range are recycled, and new ones are added while the next
	 * slot still falls inside it.
	 */
	public float VISIBLE_MAX_ANGLE = 50; // 표시 최대 각도
	public float VISIBLE_MIN_ANGLE = -50; // 표시 최소 각도
	/**
	 * Drags and flings are clamped so the last child never goes above 30 degrees and the first
	 * child never below -30.
	 */
	public float BOUNCE_BOTTOM_MAX_ANGLE = 30; // 바운스 하단값
	public float BOUNCE_TOP_MIN_ANGLE = -30; // 바운스 상단값

	public int ITEM_WIDTH = 253; // 아이템 폭
	public int ITEM_HEIGHT = 145; // 아이템 높이

	/**
	 * When set, items tilt around X in proportion to their angle up to two steps from the centre,
	 * and by the full ROTATEX_ANGLE beyond that.
	 */
	public boolean ROTATEX = false;
	public float ROTATEX_ANGLE = 0; // X축 회전 각도

	/**
	 * Snap target stored in Scroller units, which are the angle times 100000.
	 */
	private float snapTarget;
	/**
	 * Layout-time copies of RADIUS, CENTER_X and CENTER_Y used by all transform code.
	 */
	private float radius;
	private float pivotX;
	private float pivotY;
	/**
	 * Scroll angle; after updateItemTransforms child 0 sits at listTop + listTopOffset and each
	 * next child one BETWEEN_ANGLE lower.
	 */
	private float listTop;
	/**
	 * Grows by BETWEEN_ANGLE for each item prepended and shrinks by the same amount for each item
	 * recycled from the top, so child angles stay put when the child list changes.
	 */
	private float listTopOffset;
	/**
	 * Equals listTop at touch down; a drag adds its angle to this value and not to the previous
	 * frame's.
	 */
	private float listTopWhenTouchStart;

	/**
	 * Adapter position and child index of the item at exactly angle 0; the child index is what the
	 * popup animation targets.
	 */
	private int centerItemPosition;
	private int centerChildIndex;
	
	private Scroller scroller;

	private float downTouchY;
	private float lastTouchY;
	private int activePointerId = -1;
	private boolean isDragging = false;
	/**
	 * 0 idle, 1 touch scroll, 2 fling, 3 snap, 4 pressed; only setScrollState changes it.
	 */
	private int scrollState = 0; // idle
	private android.view.VelocityTracker velocityTracker;

	/**
	 * One Camera is shared by every child and the popup code, so each use is wrapped in save and
	 * restore.
	 */
	private final Camera camera = new Camera();
	
	private Motion itemMotion;
	private Animation itemAnimation;
	private MotionPlayer motionPlayer;

	/**
	 * Angle and truncated step from the previous computeScroll, used to decide when to tick.
	 */
	private float lastListTop;
	private int lastItemIndex;
	private SoundPool soundPool;
	private int spinSoundId;

	/**
	 * Linear interpolation keeps Scroller progress even; the fling case still slows down because
	 * Scroller.fling decelerates on its own.
	 */
	public MotionRouletteView(Context context) {
		super(context);
		scroller = new Scroller(context, new LinearInterpolator());
	}

	public MotionRouletteView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MotionRouletteView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scroller = new Scroller(context, new LinearInterpolator()); 
	}

	/**
	 * Check that the given params are correct LayoutParams.
	 * 
	 * @param params
	 *            LayoutParams
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
		// The instanceof test alone would also reject null; any foreign params are then rebuilt at
		// the fixed item size.
		if (params == null) {
			return false;
		}

		return params instanceof LayoutParams;
	}

	@Override
	public void computeScroll() {
		//---------------------------------------------------------------------------------
		// 회전 소리를 들려줄 것인지 판단
		float nowListTop = listTop;
		// Truncates toward zero to a multiple of the step, e.g. listTop 27.3 with step 10 gives 27
		// / 10 * 10 = 20, and -7.5 gives 0.
		int nowItemIndex = (int) nowListTop / (int) BETWEEN_ANGLE * (int) BETWEEN_ANGLE;
		// Also ticks when the last frame sat exactly on a step and the angle has since moved above
		// it.
		boolean playing = (lastListTop == lastItemIndex && lastItemIndex < nowListTop) ? true : false;
		if (listTop == nowItemIndex && listTop != lastListTop) {
			playing = true;
		}
		
		// Crossing into another step, e.g. from 19.8 (index 10) to 20.1 (index 20), always ticks.
		if (lastItemIndex != nowItemIndex) {
			playing = true;
		}
		// The pool is null between detach and the next attach, so no sound plays then.
		if (playing && soundPool != null) {
			// Left volume 0.65, right 0.1, priority 1, no loop, normal rate.
			soundPool.play(spinSoundId, 0.65f, 0.1f, 1, 0, 1);
		}
		// Saved every frame whether or not a sound played, so the next frame compares against this
		// one.
		lastListTop = listTop; 
		lastItemIndex = nowItemIndex;
		//---------------------------------------------------------------------------------

		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			Log.v(TAG, "=========== computeScroll - SCROLLER IS STILL WORKING ====================");
			Log.v(TAG, "mScroller.getCurrX() : " + scroller.getCurrX());

			// A fling keeps the angle itself as the Scroller x, while a snap scales it by 100000
			// so fractional angles survive the Scroller's int positions.
			switch (scrollState) {
			case 2: { // fling
				// Read before any bounce adjustment, so a clamped frame compares the old end point
				// with the clamped angle and still applies it.
				float finalY = scroller.getFinalX();
				float currY = scroller.getCurrX();
				// If the fling would push an edge item past the bounce limits, the fling is cut
				// short at the clamped angle.
				float newY = bounceAngle(currY);
				if (currY != newY) { // Fling 중 바운스 적용 처리
					Log.v(TAG, "=========== computeScroll - FLING BOUNCE!!! ====================");
					Log.v(TAG, "curListTop : " + currY);
					Log.v(TAG, "calcListTop : " + newY);
					scroller.setFinalX((int) newY);
					scroller.abortAnimation();
					currY = newY;
				}

				// Once the current position reaches the end, completeScroll hands the fling over
				// to an edge or item snap.
				if (finalY != currY) {
					Log.v(TAG,"=========== computeScroll - FLING SCROLLER IS WORKING ====================");
					Log.v(TAG, "mListTop : " + listTop);
					
					setListTop(currY);
				} else {
					Log.v(TAG, "=========== computeScroll - FLING completeScroll ====================");
					Log.v(TAG, "mListTop : " + listTop);
					completeScroll();
				}
				break;
			}
			case 3: { // snap
				int scrollX = scroller.getCurrX();
				// Converts Scroller units back to degrees, e.g. 2500000 becomes 25.0.
				float nextAngle = scrollX * 0.00001f;
				// The frame's angle is applied unless it lies within 1e-7 of snapTarget, in which
				// case the snap is finished.
				if (Math.abs(snapTarget - nextAngle) > 0.0000001) {
					Log.v(TAG, "=========== computeScroll - SNAP SCROLLER IS WORKING ====================");
					Log.v(TAG, "mListTop : " + listTop);
					Log.v(TAG, "next angle : " + nextAngle);

					setListTop(nextAngle);
				} else {
					Log.v(TAG, "=========== computeScroll - SNAP completeScroll ====================");
					Log.v(TAG, "mListTop : " + listTop);
					completeScroll();
				}
				break;
			}
			}

		} else {
			// When the Scroller is done, completeScroll ends a snap or starts the snap that
			// follows a fling; it does nothing in other states.
			Log.v(TAG, "=========== computeScroll - SCROLLER STOP ====================");
			Log.v(TAG, "mListTop : " + listTop);
			completeScroll();
		}
	}

	/**
	 * 안티 알리어싱 사용 여부를 설정한다.
	 * 
	 * @param enabled
	 */
	@SuppressWarnings("deprecation")
	public void enableAntiAlias(boolean enabled) {
		if (antiAliasEnabled == enabled) {
			return;
		}
		antiAliasEnabled = enabled;

		// Only the pre-14 paths draw through the paint's bitmap filter; later items keep their
		// hardware layers.
		if (isOldApi) { // < 14
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				Paint paint = lp.paint;
				paint.setFilterBitmap(enabled);
				paint.setAntiAlias(enabled);
			}
		}
	}

	/**
	 * 라이트 효과 사용 유무를 설정한다.
	 * 
	 * @param enabled
	 */
	public void enableLight(boolean enabled) {
		if (lightEnabled == enabled) {
			return;
		}
		lightEnabled = enabled;

		// Turning light on takes effect at the next updateItemTransforms; turning it off clears
		// every child's filter straight away.
		if (!enabled) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				Paint p = ((LayoutParams) child.getLayoutParams()).paint;
				p.setColorFilter(null);
				if (isNewApi) {
					child.setLayerPaint(p);
				} else {
					child.invalidate();
				}
			}
			invalidate();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The pool is released on detach, so it is built again on re-attach; the null test skips
		// the one made in onInitThis.
		if (soundPool == null) {
			soundPool = new SoundPool(255, AudioManager.STREAM_MUSIC, 0);
			spinSoundId = soundPool.load(getContext(), R.raw.spin, 1);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		LayoutParams params = new LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
		return params;
	}

	@Override
	public MotionRouletteView.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams layoutParams) {
		// The given params are ignored; every item gets ITEM_WIDTH by ITEM_HEIGHT.
		LayoutParams params = generateDefaultLayoutParams();
		return params;
	}

	public int getCenterItemPosition() {
		return centerItemPosition;
	}
	
	@Override
	public View getSelectedView() {
		// No selected child is tracked; the centre item is exposed through getCenterItemPosition
		// instead.
		return null;
	}

	@Override
	protected void onInitThis() {
		super.onInitThis();
		
		// Only one popup engine exists per API level, so startItemViewAnimation and
		// setItemViewAnimatorListener must follow the same split.
		if (isOldApi) { // < 14
			itemAnimation = new ItemViewPopupAnimation();
			motionPlayer = null;
		} else { // >= 14
			itemAnimation = null;
			itemMotion = new ItemViewPopupMotion(null, 0);
			motionPlayer = new MotionPlayer();
			motionPlayer.addMotion(itemMotion);
		}
		
		// 회전 Sound를 플레이하기 위해 SoundPool 인스턴스 생성
		soundPool = new SoundPool(255, AudioManager.STREAM_MUSIC, 0);
		// Up to 255 streams can overlap, letting rapid ticks during a fling play together.
		spinSoundId = soundPool.load(getContext(), R.raw.spin, 1);
		// Lets the drawing order follow the child order that sortChildren produces.
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downTouchY = lastTouchY = ev.getY(0);
			activePointerId = ev.getPointerId(0);
			if (!scroller.isFinished()
					&& (scrollState == 2 || scrollState == 3)) { // fling, snap
				// Aborting on a new touch freezes the list where the finger lands; the position is
				// not snapped yet.
				scroller.abortAnimation(); // 감속이 진행 중일때는 중지한다.
			}
			onTouchDown();

			break;
		case MotionEvent.ACTION_MOVE:
			if (activePointerId != -1 && !isDragging) {
				startDragIfMoved(ev);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			handlePointerUp(ev);
			break;
		}

		// Children keep getting events until the finger has moved past touchSlop, after which this
		// view takes the gesture.
		return isDragging;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Moves the camera farther back than its default of -8, so rotateX and rotateY give milder
		// perspective.
		if (!isOldApi) { // >= 14
			// 3D가 적용되어 있으므로 카메라 위치 설정.
			camera.setLocation(0, 0, -32.0f);
		}
		radius = RADIUS;
		pivotX = CENTER_X;
		pivotY = CENTER_Y;

		// Compute left-top coordinate for drawing
		int view_left = (int) (pivotX - (ITEM_WIDTH >> 1));
		// All children share one box centred on the pivot; their real place on the arc comes only
		// from their matrices.
		int view_top = (int) (pivotY - (ITEM_HEIGHT >> 1));

		int childCount = getChildCount();

		// First layout: listTop 50 and fillBottom(60, 0) add positions 0 to 10 with step 10, which
		// then sit at 50, 40, ..., -50 if the adapter has that many.
		if (childCount == 0) {
			listTop = VISIBLE_MAX_ANGLE;
			lastVisiblePosition = -1;
			fillBottom(listTop + BETWEEN_ANGLE, 0);
		} else {
			View child = getChildAt(0);
			LayoutParams lp0 = (LayoutParams) child.getLayoutParams();
			float startAngle0 = lp0.angle;
			// The gap between the wanted angle of child 0 and its stored one is the shift every
			// child is about to move by.
			float topAngle = listTop + listTopOffset;
			float calcAngle = topAngle - startAngle0;
			recycleOffscreenItems(calcAngle);
			fillTop(calcAngle);
		}
		
		// Transforms must be rebuilt before sorting, because the comparator reads the angles they
		// store.
		updateItemTransforms();
		sortChildren(viewPositionComparator);
		
		childCount = getChildCount();
		for (int i = 0; i < childCount; i++) { // 실제 child를 배치한다.
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// Since each child's box never changes, later layouts skip children that have not
				// asked for one.
				if (changed || child.isLayoutRequested()) {
					child.layout(view_left, view_top, view_left + ITEM_WIDTH, view_top + ITEM_HEIGHT);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize;

		switch (widthMode) {
		case MeasureSpec.AT_MOST:
			widthSize = MeasureSpec.getSize(widthMeasureSpec);
			break;
		case MeasureSpec.UNSPECIFIED:
			// An unspecified size gives 0, so the parent must give this view a size.
			widthSize = 0;
			break;
		default: // MeasureSpec.EXACTLY
			widthSize = MeasureSpec.getSize(widthMeasureSpec);
			break;
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize;

		switch (heightMode) {
		case MeasureSpec.AT_MOST:
			heightSize = MeasureSpec.getSize(heightMeasureSpec);
			break;
		case MeasureSpec.UNSPECIFIED:
			heightSize = 0;
			break;
		default: // MeasureSpec.EXACTLY
			heightSize = MeasureSpec.getSize(heightMeasureSpec);
			break;
		}

		setMeasuredDimension(widthSize, heightSize);

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// OR-ing a size with EXACTLY builds the same spec as MeasureSpec.makeMeasureSpec for
			// sizes below 2^30.
			getChildAt(i).measure(
					ITEM_WIDTH | MeasureSpec.EXACTLY, 
							ITEM_HEIGHT | MeasureSpec.EXACTLY);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();

		// One tracker spans a gesture from its first event until ACTION_UP or ACTION_CANCEL
		// recycles it.
		if (velocityTracker == null) {
			velocityTracker = android.view.VelocityTracker.obtain();
		}

		velocityTracker.addMovement(ev);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Returning false on an empty list lets the gesture fall through, since later steps
			// read child 0.
			if (getChildCount() == 0) {
				return false;
			}
			onTouchDown();
			break;

		case MotionEvent.ACTION_MOVE: {
			final int activePointerIndex = ev
					.findPointerIndex(activePointerId);
			final float ny = ev.getY(activePointerIndex);

			if (!isDragging) {
				startDragIfMoved(ev);
			}

			if (isDragging) {
				// A drag stops any popup spin on the centre item.
				if (isOldApi) { // < 14
				    clearAnimation();
				} else { // >= 14
				    motionPlayer.cancel();
				}
				
				// The view height maps to the whole visible range: with height 1280 and range 100
				// degrees, dragging up 128 px adds 10 degrees.
				int roundScrollHeight = getMeasuredHeight();
				
				// (moveY / moveAngle) * roundScrollHeight = (VisibleMaxAngle - VisibleMinAngle)
				float moveAngle = (downTouchY - ny) / roundScrollHeight
						* (VISIBLE_MAX_ANGLE - VISIBLE_MIN_ANGLE);

				lastTouchY = ny;
				// The drag angle is measured from the touch-down point and clamped by bounceAngle
				// before it is applied.
				setListTop(bounceAngle(listTopWhenTouchStart + moveAngle));
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			if (isDragging) {
				// Compute the final velocity and the end angle.
				velocityTracker.computeCurrentVelocity(100, maximumFlingVelocity);
				// Measured in pixels per 100 ms, capped at maximumFlingVelocity.
				float velocity = velocityTracker
						.getYVelocity(activePointerId);

				// An edge that overshot its limit takes priority; otherwise a slow release snaps
				// to the nearest step and a fast one flings.
				if (!snapToEdge()) {
					if (velocity < minimumFlingVelocity
							&& velocity > -minimumFlingVelocity) {
						
						snapToItem();
					} else {
						// Sign is flipped because a downward finger speed lowers the angle; with
						// MIN_FLING_VELOCITY 20 a speed of 3 becomes a fling of -20.
						int flingVelocity = -(int) (velocity > 0 ? Math.max(velocity, MIN_FLING_VELOCITY) : Math.min(velocity, -MIN_FLING_VELOCITY));
						if (flingVelocity != 0) {
							setScrollState(2); // fling
							// Unbounded limits let the fling run freely; computeScroll clamps it
							// with bounceAngle each frame.
							scroller.fling(
									(int) listTop, 
									0, 
									flingVelocity, 0, Integer.MIN_VALUE,
									Integer.MAX_VALUE, Integer.MIN_VALUE,
									Integer.MAX_VALUE);

							Log.v(TAG, "=========== performFling ====================");
							Log.v(TAG, "mListTop : " + listTop);
							Log.v(TAG, "velocity : " + flingVelocity);
							
							ViewCompat.postInvalidateOnAnimation(this);
						}
					}
				}

				Log.v(TAG, "=========== onTouchEvent - ACTION_UP ====================");
				Log.v(TAG, "mVelocityTracker : " + velocity);
				Log.v(TAG, "mListTopOffset : " + listTopOffset);

				Log.v(TAG, "mListTopWhenTouchStart : "
						+ listTopWhenTouchStart);
			} else if (scrollState == 4) { // pressed
				// A touch that never passed touchSlop counts as a tap on the point where it was
				// lifted.
				final int pointerIndex = ev.findPointerIndex(activePointerId);
				final float x = ev.getX(pointerIndex);
				final float y = ev.getY(pointerIndex);
				performClickAt((int) x, (int) y);
			}

			// Cleared so a later move without a new down does not start a drag.
			activePointerId = -1;
			releaseVelocityTracker();
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			handlePointerUp(ev);
			// After the active pointer changes, lastTouchY is read from the pointer that remains.
			final int pointerIndex = ev.findPointerIndex(activePointerId);
			lastTouchY = ev.getY(pointerIndex);
			break;
		}

		case MotionEvent.ACTION_CANCEL:
			activePointerId = -1;
			releaseVelocityTracker();
			break;
		}

		return true;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Setting the same adapter again keeps the current scroll; null is ignored.
		if (adapter == null || this.adapter == adapter) {
			return;
		}

		firstVisiblePosition = 0;
		lastVisiblePosition = -1;
		listTopOffset = 0;

		super.setAdapter(adapter);
	}

	public void setItemViewAnimatorListener(MotionPlayer.MotionPlayerListener listener) {
		// The MotionPlayer exists only from API 14 on.
		motionPlayer.setMotionListener(listener);
	}
	
	/**
	 * 중앙 아이템에 애니메이션 효과를 적용한다.
	 * 
	 * @param duration
	 * @param reverse
	 */
	public void startItemViewAnimation(long duration, boolean reverse) {
		// Below API 14 the Animation runs on this view, and its applyTransformation reads
		// centerChildIndex on every frame.
		if (isOldApi) { // < 14
			((ItemViewPopupAnimation) itemAnimation).setReverse(reverse);
			itemAnimation.setDuration(duration);
		    startAnimation(itemAnimation);
		} else { // >= 14
			// The centre child is read when the motion starts, so it must be called after a layout
			// has found an item at angle 0.
			itemMotion.setView(getChildAt(centerChildIndex));
			itemMotion.duration = duration;
			itemMotion.reverse = reverse;
			motionPlayer.start();
		}
	}
	
	@Override
	public void setSelection(int position) {
		if (adapter == null || position < 0 || adapter.getCount() <= position) {
			return;
		}

		// The snap target is listTop = position * BETWEEN_ANGLE, e.g. position 3 with step 10
		// snaps to 30; when listTop already equals it nothing starts.
		float nextAngle = listTop - position * BETWEEN_ANGLE;
		int scrollX = (int) (listTop * 100000);
		if (nextAngle != 0.0f) {
			snapTarget = (listTop - nextAngle) * 100000;
			int dx = (int) snapTarget - scrollX;
			// 250 ms plus one ms per degree moved, e.g. 20 degrees gives 270 ms.
			int duration = (int) (250 + Math.abs(dx * 1.0e-05f));
			scroller.startScroll(scrollX, 0, dx, 0, duration);
			Log.v(TAG, "=========== performScrollToPosition ====================");
			Log.v(TAG, "mListTop : " + listTop);
			Log.v(TAG, "from : " + scrollX);
			Log.v(TAG, "dx : " + dx);
			ViewCompat.postInvalidateOnAnimation(this);
			setScrollState(3); // snap
		}
	}
	
	public static class LayoutParams extends MotionAbsListView.LayoutParams {

		/**
		 * The angle that updateItemTransforms last gave this item; layout, bouncing, recycling and
		 * sorting all read it.
		 */
		float angle = 0.0f;

		/**
		 * Layout information for the MotionRouletteView.
		 * 
		 * @param width
		 *            Item width.
		 * @param height
		 *            Item height.
		 */
		public LayoutParams(int width, int height) {
			super(width, height);
		}

		/**
		 * Layout information for the MotionRouletteView, based on the AttributeSet.
		 * 
		 * @param context
		 *            Context.
		 * @param attrs
		 *            AttributeSet.
		 */
		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Layout information for the MotionRouletteView.
		 * 
		 * @param source
		 *            LayoutParams.
		 */
		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
	
	@SuppressWarnings("rawtypes")
	private static final ViewPositionComparator viewPositionComparator = new ViewPositionComparator();
	private static class ViewPositionComparator implements Serializable, Comparator {

		public int compare(View view1, View view2) {
			LayoutParams lp1 = (LayoutParams) view1.getLayoutParams();
			LayoutParams lp2 = (LayoutParams) view2.getLayoutParams();
			// Sorts the item farthest from angle 0 first, so the centre item comes last; the
			// difference is cast to int, so |angle| values less than 1 apart compare equal.
			return (int) (Math.abs(lp2.angle) - Math.abs(lp1.angle));
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compare((View) o1, (View) o2);
		}
	}

	private void addItemView(View child, int where) {
		LayoutParams lp = (LayoutParams) child.getLayoutParams();

		if (lp == null) {
			lp = generateDefaultLayoutParams();
		} else if (!checkLayoutParams(lp)) {
			lp = generateLayoutParams(lp);
		}

		// where: 1 = 위에 추가, 0 = 아래에 추가
		int index = -1;
		// 1 prepends at index 0 for fillTop; 0 appends with index -1 for fillBottom.
		if (where == 1) {
			index = 0;
		}

		// The old path draws through the shared paint and a drawing cache; the new path gives the
		// item a hardware layer once.
		if (isOldApi) { // < 14
			Paint paint = lp.paint;
			if (antiAliasEnabled) {
				paint.setFilterBitmap(true);
				paint.setAntiAlias(true);
			} else {
				paint.setFilterBitmap(false);
				paint.setAntiAlias(false);
			}

			child.setDrawingCacheEnabled(true);
		} else { // >= 14
			if (child.getLayerType() != View.LAYER_TYPE_HARDWARE) { // Hardware가 아닐 경우만 동작
			    child.setLayerType(View.LAYER_TYPE_HARDWARE, null); // 가속으로 설정
			}
		}

		// Adding in layout avoids asking for another layout pass while one is under way.
		addViewInLayout(child, index, lp, true);

		// Measured right away because items added during a scroll do not go through onMeasure
		// first.
		child.measure(ITEM_WIDTH | MeasureSpec.EXACTLY, 
				      ITEM_HEIGHT | MeasureSpec.EXACTLY);
	}

	/**
	 * Black overlay that deepens with |angle|: with a ±50 range, 20 degrees gives alpha 20 * 255 /
	 * 50 = 102, and 40 degrees reaches 204, which is capped to 200.
	 */
	private PorterDuffColorFilter createShadeFilter(float angle) {
		// 중심에서 멀어질수록 어둡게 (최대 alpha 200)
		int alpha = Math.min((int) (Math.abs(angle) * 255
				/ Math.max(Math.abs(VISIBLE_MAX_ANGLE), Math.abs(VISIBLE_MIN_ANGLE))), 200);
		return new PorterDuffColorFilter(Color.argb(alpha, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
	}

	private void fillBottom(float angle, float offset) {
		// With no adapter the size is 0, so the loop ends at once.
		int size = adapter == null ? 0 : adapter.getCount(); // 전체 아이템의 갯수

		int position = 0;
		// angle is the slot of the last child before the shift offset; an item is added while the
		// next slot, angle + offset - step, is still at or above VISIBLE_MIN_ANGLE.
		while (angle + offset - BETWEEN_ANGLE >= VISIBLE_MIN_ANGLE) {
			
			// Stops at the adapter's last position, so the bottom can stay partly empty.
			if (lastVisiblePosition < size - 1) {
				position = ++lastVisiblePosition;
				View child = adapter.getView(position, getCachedView(), this);
				
				addItemView(child, 0);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				lp.position = lastVisiblePosition;
				lp.itemId = adapter.getItemId(lastVisiblePosition);
			} else {
				break;
			}
            
			angle -= BETWEEN_ANGLE;
		}
	}

	private void fillTop(float offset) {
		// Needs at least one child; the bottom is filled first, from the current last child.
		LayoutParams lastLp = (LayoutParams) getChildAt(getChildCount() - 1).getLayoutParams();
		fillBottom(lastLp.angle, offset);
		LayoutParams firstLp = (LayoutParams) getChildAt(0).getLayoutParams();
		float startAngle = firstLp.angle;
		// Items are prepended while the slot above the first child, after the shift, still fits
		// under VISIBLE_MAX_ANGLE and earlier positions remain.
		while (startAngle + offset + BETWEEN_ANGLE <= VISIBLE_MAX_ANGLE
				&& firstVisiblePosition > 0) {
			View child = adapter.getView(--firstVisiblePosition, getCachedView(), this);
			addItemView(child, 1);
			
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.position = firstVisiblePosition;
            lp.itemId = adapter.getItemId(firstVisiblePosition);

			startAngle += BETWEEN_ANGLE;
			// Raising the offset by a step keeps listTop + listTopOffset equal to the new first
			// child's angle.
			listTopOffset += BETWEEN_ANGLE;
		}
	}
	
	/**
	 * Needs children; e.g. with listTop 0, last child at 20 and candidate 15, the last child would
	 * reach 35, so the result is 15 - 35 + 30 = 10.
	 */
	private float bounceAngle(float listTop) {
		LayoutParams firstLayoutParams = (LayoutParams) getChildAt(0)
				.getLayoutParams();
		LayoutParams lastLayoutParams = (LayoutParams) getChildAt(
				getChildCount() - 1).getLayoutParams();

		float topMostAngle = firstLayoutParams.angle;
		float bottomMostAngle = lastLayoutParams.angle;

		// Shifts the edge angles by the candidate's change from the current listTop without
		// touching any child.
		float calcTopAngle = topMostAngle + (listTop - this.listTop);
		float calcBottomAngle = bottomMostAngle + (listTop - this.listTop);

		// When the first child would fall below the limit, BOUNCE_TOP_MIN_ANGLE itself becomes the
		// returned listTop.
		if (calcTopAngle < BOUNCE_TOP_MIN_ANGLE) { // 바운스 상단값
			listTop = BOUNCE_TOP_MIN_ANGLE;
		} else if (calcBottomAngle > BOUNCE_BOTTOM_MAX_ANGLE) { // 바운스 하단값
			listTop = listTop - calcBottomAngle + BOUNCE_BOTTOM_MAX_ANGLE;
		} 

		return listTop;
	}
	
	private void completeScroll() {
		// Only fling and snap have follow-up work; other states leave the view as it is.
		switch (scrollState) {
		case 2: // fling
			Log.v(TAG, "=========== completeScroll - SCROLL_STATE_FLING 1 ====================");
			Log.v(TAG, "mListTop : " + listTop);

			// A finished fling ends with an edge snap if an edge overshot, otherwise with a step
			// snap.
			if (!snapToEdge()) {
				Log.v(TAG, "=========== completeScroll - SCROLL_STATE_FLING -> SNAP ====================");
				snapToItem();
			}

			Log.v(TAG, "=========== completeScroll - SCROLL_STATE_FLING 2 ====================");
			Log.v(TAG, "mListTop : " + listTop);
			break;
		case 3: // snap
			Log.v(TAG, "=========== completeScroll - SCROLL_STATE_SNAP 1 ====================");
			Log.v(TAG, "mListTop : " + listTop);

			// The final position is applied once more before the state goes idle, so the list ends
			// exactly on the target.
			scroller.abortAnimation();
			int value = scroller.getCurrX();
			float newAngle = value * 0.00001f;

			if (Math.abs(listTop - newAngle) > 0.0000001) {
				setListTop(newAngle);
			} else {
				setScrollState(0); // idle
				Log.v(TAG, "=========== completeScroll - SCROLL_STATE_SNAP END ====================");
				Log.v(TAG, "mListTop : " + listTop);
			}

			Log.v(TAG, "=========== completeScroll - SCROLL_STATE_SNAP 2 ====================");
			Log.v(TAG, "mListTop : " + listTop);
			break;
		}
	}

	private void handlePointerUp(MotionEvent ev) {
		final int pointerIndex = ev.getActionIndex();
		final int pointerId = ev.getPointerId(pointerIndex);

		if (pointerId == activePointerId) {
			// Only two pointers are handled: the other one of index 0 and 1 becomes active.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastTouchY = ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);

			// Samples from the lifted finger would skew the release speed, so tracking starts
			// over.
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
		}
	}

	private void onTouchDown() {
		isDragging = false;
		if (getChildCount() == 0) {
			return;
		}
		LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
		// Because child 0 sits at listTop + listTopOffset, this equals listTop when the transforms
		// are current.
		listTopWhenTouchStart = lp.angle - listTopOffset;
		setScrollState(4); // pressed
	}

	private void recycleOffscreenItems(float angle) {
		float newTop = 0.0f;
		View viewToRemove = null;
		View viewAboveBottom = null;
		
		int count = getChildCount();

		// Top items are kept while the adapter's last item is attached, and at least one child
		// always stays.
		if (lastVisiblePosition != adapter.getCount() - 1 && count > 1) {
			while (count > 1) {
				viewToRemove = getChildAt(0);
				newTop = ((LayoutParams) viewToRemove.getLayoutParams()).angle + angle;

				// A child whose shifted angle is above the visible range leaves from the top; the
				// first position and the offset move with it.
				if (viewToRemove != null && newTop > VISIBLE_MAX_ANGLE) {
					removeViewInLayout(viewToRemove);
					recycleBin.add(viewToRemove);
					--count;
					++firstVisiblePosition;
					listTopOffset -= BETWEEN_ANGLE;
				} else {
					break;
				}
			}
		} 

		if (count > 1) {
			while (count > 1) {
				viewAboveBottom = getChildAt(count - 1);
				newTop = ((LayoutParams) viewAboveBottom.getLayoutParams()).angle
						+ angle;

				// A child whose shifted angle is below the visible range leaves from the bottom.
				if (viewAboveBottom != null && newTop < VISIBLE_MIN_ANGLE) {
					removeViewInLayout(viewAboveBottom);
					recycleBin.add(viewAboveBottom);
					--count;
					--lastVisiblePosition;
				} else {
					break;
				}
			}
		}
	}

	private void releaseVelocityTracker() {
		// Clearing isDragging here means the next gesture must pass touchSlop again.
		isDragging = false;

		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 양 끝 아이템이 중앙을 넘어가면 중앙으로 되돌린다.
	 * 
	 * @return 되돌리기 스크롤을 시작했으면 true
	 */
	private boolean snapToEdge() {
		LayoutParams firstLp = (LayoutParams) getChildAt(0).getLayoutParams();
		LayoutParams lastLp = (LayoutParams) getChildAt(getChildCount() - 1).getLayoutParams();
		// Scroller units are degrees times 100000, e.g. listTop 35 becomes 3500000.
		int scrollX = (int) (listTop * 100000);
		int dx;
		// A first child below 0 snaps listTop back to 0, with dx = -scrollX.
		if (firstLp.angle < 0) {
			setScrollState(3); // snap
			snapTarget = 0;
			dx = -scrollX;
		} else if (lastLp.angle > 0) {
			setScrollState(3); // snap
			snapTarget = (listTop - lastLp.angle) * 100000;
			dx = (int) snapTarget - scrollX;
		} else {
			return false;
		}
		// 200 ms plus one ms per degree; the example above takes 205 ms.
		scroller.startScroll(scrollX, 0, dx, 0, (int) (Math.abs(dx * 1.0e-05f) + 200));
		ViewCompat.postInvalidateOnAnimation(this);
		return true;
	}

	/**
	 * 가장 가까운 아이템 간격 위치로 맞춘다.
	 */
	private void snapToItem() {
		float top = listTop;
		// Truncated to a whole step: 27 with step 10 gives 20, and -7 gives 0.
		float nearestAngle = (int) top / (int) BETWEEN_ANGLE * (int) BETWEEN_ANGLE;
		int scrollX = (int) (top * 100000);
		if (top != nearestAngle) {
			setScrollState(3); // snap
			float diff = listTop - nearestAngle;
			// Rounds up when more than half a step past, so 27 snaps to 30 and 23 to 20; a
			// negative top never passes this test, so -7 snaps to 0.
			snapTarget = (diff > BETWEEN_ANGLE / 2 ? nearestAngle + BETWEEN_ANGLE : nearestAngle) * 100000;
			int dx = (int) snapTarget - scrollX;
			scroller.startScroll(scrollX, 0, dx, 0, (int) (Math.abs(dx * 1.0e-05f) + 200));
			ViewCompat.postInvalidateOnAnimation(this);
			return;
		}
		// Already on a step, so no snap is needed and the state goes straight to idle.
		setScrollState(0); // idle
	}

	private void startDragIfMoved(MotionEvent ev) {
		int activePointerIndex = ev.findPointerIndex(activePointerId);
		final float ny = ev.getY(activePointerIndex);
		final float diffy = ny - lastTouchY;

		// The slop is measured from the touch-down point, so slow moves still add up to a drag.
		final float diffOffsetY = Math.abs(ny - downTouchY);
		if (diffOffsetY > touchSlop) {
			// Rebases the last position to the slop edge in the direction of travel, so the drag
			// starts without a jump.
			lastTouchY = diffy > 0 ? downTouchY + touchSlop : downTouchY - touchSlop;
			isDragging = true;
			setScrollState(1); // touch scroll
		}
	}

	private boolean setListTop(float angle) {
		// The redraw is still posted, so computeScroll keeps running and can finish a scroll that
		// did not move.
		if (listTop == angle) {
			ViewCompat.postInvalidateOnAnimation(this);
			return false;
		}

		listTop = angle;

		LayoutParams firstLp = (LayoutParams) getChildAt(0).getLayoutParams();
		// How far every child moves; it is taken before recycling changes listTopOffset, and
		// updateItemTransforms then uses the new offset.
		float newTop = listTop + listTopOffset;
		float _diff = newTop - firstLp.angle;

		recycleOffscreenItems(_diff);
		fillTop(_diff);
		
		updateItemTransforms();
		sortChildren(viewPositionComparator);
		
		// Reports the adapter range that is now attached after each real change.
		if (scrollListener != null) {
			scrollListener.onScroll(this, firstVisiblePosition, lastVisiblePosition);
		}
		
		ViewCompat.postInvalidateOnAnimation(this);
		return true;
	}

	private void setScrollState(int state) {
		if (scrollState == state) {
			return;
		}

		// Pressed (4) is stored but not reported, and a snap (3) is reported as fling (2).
		scrollState = state;

		// 눌림 상태는 리스너에 알리지 않는다.
		if (scrollState == 4) {
			return;
		}

		if (scrollListener != null) {
			int scrollStateForListener = 0;
			switch (scrollState) {
			case 0: // idle
				scrollStateForListener = 0;
				break;
			case 1: // touch scroll
			case 2: // fling
				scrollStateForListener = scrollState;
				break;
			case 3: // snap은 fling으로 알린다.
				scrollStateForListener = 2;
				break;
			default:
				break;
			}

			scrollListener.onScrollStateChanged(this, scrollStateForListener);
		}
	}

	private void updateItemTransforms() {
		// Child 0 gets this angle and each next child one step less, e.g. listTop 20 with offset 0
		// puts children at 20, 10, 0, -10.
		float currentAngle = listTop + listTopOffset;
		
		int size = getChildCount();
		
		// When even the first child is below 0 no child can hit 0; otherwise the old centre stays
		// if no child lands exactly on 0.
		if (currentAngle < 0) {
			centerItemPosition = -1;
		}
		
		for (int i = 0; i < size; i++) {
			View child = getChildAt(i);
			boolean isCenter = false;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			Matrix matrix = lp.matrix;

			Camera camera = this.camera;

			// Exact test, so the centre only updates once a snap lands precisely on 0.
			if (Float.compare(currentAngle, 0) == 0) {
				isCenter = true;
			}

			if (lightEnabled) {
				if (isOldApi) { // < 14
					Paint p = lp.paint;
					p.setColorFilter(createShadeFilter(currentAngle));
				} else { // >= 14
				    Paint p = lp.paint;
				    p.setColorFilter(createShadeFilter(currentAngle));
				    // The paint only shows up on a hardware layer once it is pushed with
				    // setLayerPaint or passed when the layer type is set.
				    if (isNewApi) {
				        child.setLayerPaint(p);
				    } else {
				        if (child.getLayerType() != View.LAYER_TYPE_HARDWARE) { // Hardware가 아닐 경우만 동작
				            child.setLayerType(View.LAYER_TYPE_HARDWARE, p); // 가속으로 설정
				        }
				    	child.invalidate();
				    }
				}
			}
			
			// The matrix is rebuilt from scratch each pass, so it never builds up across frames.
			matrix.reset();
			camera.save();
			camera.rotateZ(-currentAngle);
			// Moves the item left by the radius and then turns it by its angle, which puts it on a
			// circle around the pivot.
			camera.translate(-radius, 0, 0);
			if (ROTATEX) {
				if (currentAngle > BETWEEN_ANGLE * 2 || currentAngle < -BETWEEN_ANGLE * 2) {
					camera.rotateX(currentAngle > 0 ? -ROTATEX_ANGLE : ROTATEX_ANGLE);
				} else {
					// Linear between the steps: ROTATEX_ANGLE 30 at angle 10 with step 10 gives
					// -30 * 10 / 20 = -15.
					float tempRotateXAngle = - ROTATEX_ANGLE * currentAngle / (BETWEEN_ANGLE * 2);
					camera.rotateX(tempRotateXAngle);
				}
			}
			camera.getMatrix(matrix);
			camera.restore();
			
			if (SCALE) {
				float upValue = MIN_SCALE; 
				float lowValue = 1.0f; 
				float diff = lowValue - upValue;
				float abs = Math.abs(currentAngle);
				// Linear fall-off: with MIN_SCALE 0.65 and a 50-degree limit, angle 25 gives
				// 0.825, angle 50 gives 0.65, and anything beyond shrinks further.
				float scaleValue = lowValue - ((abs * diff) / VISIBLE_MAX_ANGLE);
				matrix.preScale(scaleValue, scaleValue);
			}
			
			// Moving the pivot to the origin and back makes the camera transform act around the
			// pivot.
			matrix.preTranslate(-pivotX, -pivotY);
			matrix.postTranslate(pivotX, pivotY);
			
			// Stored so the comparator, recycling, bouncing and the popup all see the angle that
			// was just applied.
			lp.angle = currentAngle;
			
			if (isCenter) {
				centerItemPosition = firstVisiblePosition + i;
				centerChildIndex = i;
			}
			
			// Neighbouring items sit one step apart, counting down.
			currentAngle -= BETWEEN_ANGLE;
		}
		
	}
	
	/**
	 * 아이템뷰의 회전 애니메이션 클래스
	 */
	private class ItemViewPopupAnimation extends Animation {
		
		private boolean reverse = false;
		
		public void setReverse(boolean value) {
			reverse = value;
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation) {
			// Writes into the centre child's own matrix rather than the given Transformation,
			// using the index found by the last updateItemTransforms.
			View view = MotionRouletteView.this.getChildAt(centerChildIndex);
			final int MAX_ANGLE = 360;
			LayoutParams lp = (LayoutParams) view.getLayoutParams();
			Matrix matrix = lp.matrix;
			
			Camera camera = MotionRouletteView.this.camera;
			float currentAngle = lp.angle;
			
			// Running time backwards collapses the popup back to the arc.
			if (reverse) {
				interpolatedTime = 1 - interpolatedTime;
			}
			
			if (MotionRouletteView.this.lightEnabled) {
				Paint p = lp.paint;
				p.setColorFilter(MotionRouletteView.this.createShadeFilter(currentAngle));
			}
			
			matrix.reset();
			camera.save();
			
			int sw = MotionRouletteView.this.getMeasuredWidth();
			int sh = MotionRouletteView.this.getMeasuredHeight();
			
			camera.rotateZ(-currentAngle);
			// With width 1920, pivot x 1200 and radius 720, cx = 960 - 480 = 480; at t = 1 the
			// item centre reaches x 960, the view's middle.
			float cx = (sw>>1) - (MotionRouletteView.this.pivotX - MotionRouletteView.this.radius);
			float cy = MotionRouletteView.this.pivotY - (sh>>1);
			// cy moves the item vertically to the view's middle, e.g. pivot y 640 and height 1080
			// give a shift of 100.
			camera.translate(-MotionRouletteView.this.radius + (cx * interpolatedTime), cy * interpolatedTime, 0);
			
			if (MotionRouletteView.this.ROTATEX) {
				if (currentAngle > MotionRouletteView.this.BETWEEN_ANGLE * 2 || currentAngle < -MotionRouletteView.this.BETWEEN_ANGLE * 2) {
					camera.rotateX(currentAngle > 0 ? -MotionRouletteView.this.ROTATEX_ANGLE : MotionRouletteView.this.ROTATEX_ANGLE);
				} else {
					float tempRotateXAngle = - MotionRouletteView.this.ROTATEX_ANGLE * currentAngle / (MotionRouletteView.this.BETWEEN_ANGLE * 2);
					camera.rotateX(tempRotateXAngle);
				}
			}
			// One full turn around Y over the run.
			camera.rotateY(MAX_ANGLE * interpolatedTime);
			
			camera.getMatrix(matrix);
			camera.restore();

			if (SCALE) {
				float upValue = MIN_SCALE; 
				float lowValue = 1.0f; 
				float diff = lowValue - upValue;
				float abs = Math.abs(currentAngle);
				float scaleValue = lowValue - ((abs * diff) / MotionRouletteView.this.VISIBLE_MAX_ANGLE);
				matrix.preScale(scaleValue, scaleValue);
				// At t = 1 the two scales multiply to view width / item width, e.g. 1920 / 253 ≈
				// 7.59, so the item spans the view width.
				float scaleInterpolated = (sw / (view.getMeasuredWidth() * scaleValue)) - 1.0f; // 1/scaleValue * (sw/view.getMeasuredWidth()) 
				scaleInterpolated = (interpolatedTime * scaleInterpolated) + 1.0f;
				matrix.preScale(scaleInterpolated, scaleInterpolated);
			}
			
			// Same pivot wrapping as in updateItemTransforms, so the spin happens around the
			// pivot.
			matrix.preTranslate(-MotionRouletteView.this.pivotX, -MotionRouletteView.this.pivotY);
			matrix.postTranslate(MotionRouletteView.this.pivotX, MotionRouletteView.this.pivotY);
		}
		
	}
	
	/**
	 * 아이템뷰의 회전 애니메이션 클래스
	 */
	private class ItemViewPopupMotion extends Motion {

		/**
		 * The view and duration given here are placeholders; startItemViewAnimation sets the
		 * centre child and duration before each run.
		 */
		protected ItemViewPopupMotion(View view, long duration) {
			super(view, duration);
		}

		@Override
		public void onMakeAMotion(View view, float progress) {
			// progress plays the role of interpolatedTime in ItemViewPopupAnimation; there is no
			// reverse flip here, and reverse is passed to the Motion through its field.
			LayoutParams lp = (LayoutParams) view.getLayoutParams();
			Matrix matrix = lp.matrix;
			
			Camera camera = MotionRouletteView.this.camera;
			float currentAngle = lp.angle;
			
			// Re-applies the shade for the item's angle and pushes it to the layer the same way
			// updateItemTransforms does.
			if (MotionRouletteView.this.lightEnabled) {
				Paint p = lp.paint;
				p.setColorFilter(MotionRouletteView.this.createShadeFilter(currentAngle));
				if (isNewApi) {
			        view.setLayerPaint(p);
			    } else {
			        if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
			            view.setLayerType(View.LAYER_TYPE_HARDWARE, p);
			        }
			        view.invalidate();
			    }
			}
			
			matrix.reset();
			camera.save();
			
			int sw = MotionRouletteView.this.getMeasuredWidth();
			int sh = MotionRouletteView.this.getMeasuredHeight();
			
			camera.rotateZ(-currentAngle);
			float cx = (sw>>1) - (MotionRouletteView.this.pivotX - MotionRouletteView.this.radius);
			float cy = MotionRouletteView.this.pivotY - (sh>>1);
			// Moves from the arc toward the view's middle in step with progress.
			camera.translate(-MotionRouletteView.this.radius + (cx * progress), cy * progress, 0);
			
			if (MotionRouletteView.this.ROTATEX) {
				if (currentAngle > MotionRouletteView.this.BETWEEN_ANGLE * 2 || currentAngle < -MotionRouletteView.this.BETWEEN_ANGLE * 2) {
					camera.rotateX(currentAngle > 0 ? -MotionRouletteView.this.ROTATEX_ANGLE : MotionRouletteView.this.ROTATEX_ANGLE);
				} else {
					float tempRotateXAngle = - MotionRouletteView.this.ROTATEX_ANGLE * currentAngle / (MotionRouletteView.this.BETWEEN_ANGLE * 2);
					camera.rotateX(tempRotateXAngle);
				}
			}
			// One full turn around Y as progress goes from 0 to 1.
			camera.rotateY(360 * progress);
			
			camera.getMatrix(matrix);
			camera.restore();

			if (SCALE) {
				float upValue = MIN_SCALE; 
				float lowValue = 1.0f; 
				float diff = lowValue - upValue;
				float abs = Math.abs(currentAngle);
				float scaleValue = lowValue - ((abs * diff) / MotionRouletteView.this.VISIBLE_MAX_ANGLE);
				matrix.preScale(scaleValue, scaleValue);
				// Grows the item so that at progress 1 its width matches the view's measured
				// width.
				float scaleInterpolated = (sw / (view.getMeasuredWidth() * scaleValue)) - 1.0f; // 1/scaleValue * (sw/view.getMeasuredWidth()) 
				scaleInterpolated = (progress * scaleInterpolated) + 1.0f;
				matrix.preScale(scaleInterpolated, scaleInterpolated);
			}
			
			matrix.preTranslate(-MotionRouletteView.this.pivotX, -MotionRouletteView.this.pivotY);
			matrix.postTranslate(MotionRouletteView.this.pivotX, MotionRouletteView.this.pivotY);
		}
		
        @Override
        public TimeInterpolator getInterpolator() {
            // Returns no interpolator of its own, so MotionPlayer decides the timing curve.
            return null;
        }
	}

}
