/*
 * Shows a drawable through its own image matrix and lets the user drag, pinch, double-tap and
 * fling it, or hands the view over to an effect player. onLayout builds a centred fit matrix as
 * the base and derives the scale ranges from it. Touch input runs through two detectors and a drag
 * handler that edit imageMatrix directly. Flings, bounces and animated zooms start the shared
 * Scroller, and computeScroll applies one frame per call according to the status field: 1 idle, 2
 * drag, 3 pinch, 4 drag fling, 5 scale fling, 6 scale animation, 7 bounds animation. snapToBounds
 * is where most gestures end, pulling the scale and position back within their limits.
 */
package com.skplanet.beanstalk.motion;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

/**
 * 모션 효과를 지원하는 이미지 뷰.
 * <br>
 * 제스쳐에 따른 스케일링과 스크롤을 지원하며, 에펙트는 {@link MotionImageEffectPlayer}로 설정함.
 * <br><br>
 * 스크롤 가능 여부({@link #canScrollHorizontally(int)}, {@link #canScrollVertically(int)})는
 * 대기 상태에서 이미지 매트릭스가 기본값과 같을 때만 false를 리턴함.
 */
public class MotionImageView extends ImageView implements InnerScrollable {

	/**
	 * ScaleType.MATRIX 를 기반으로 기존 안드로이드의 제스쳐 처리 방식을 지원하고있음.
	 * 이미지 스케일링이 ImageView를 변화시키는 것이 아니라 ImageView의 ImageMatrix를 받아서
	 * Concat하는 방식으로 동작함.
	 */

	// 이미지 매트릭스.
	private final Matrix translateMatrix = new Matrix();
	/**
	 * The matrix every gesture and animation edits before pushing it with setImageMatrix;
	 * translateMatrix and scaleMatrix are scratch matrices that get post-concatenated onto it.
	 */
	private final Matrix imageMatrix = new Matrix();
	private final Matrix scaleMatrix = new Matrix();
	/**
	 * Scratch buffer refilled from imageMatrix before it is read; index 0 is x scale, 4 is y
	 * scale, 2 and 5 are the x and y translation.
	 */
	private final float[] currentValues = new float[9];
	/**
	 * Matrix captured at the start of a pinch, a scale fling step or an animated scale; the
	 * interpolation in computeScroll starts from it.
	 */
	private final float[] startValues = new float[9];
	/**
	 * Centred fit matrix from onLayout; the scale ranges and the canScroll checks are measured
	 * against it.
	 */
	private final float[] baseValues = new float[9];
	/**
	 * End matrix that snapToBounds and scaleImage write for the animation to reach.
	 */
	private final float[] targetValues = new float[9];

	/**
	 * Screen density, used to turn the bounce distance into a duration.
	 */
	private final float density;

	// image size
	private float imageWidth;
	private float imageHeight;

	// view size
	private float viewWidth;
	private float viewHeight;

	// min and max zoom level
	private float maxScaleFactor; // init 6
	private float minScaleFactor;  // init 1
	/**
	 * Derived in onLayout from the factors times the base scale; e.g. a base scale of 0.5 gives
	 * maxScale 3, maxScaleLimit 3.9, minScale 0.5 and minScaleLimit 0.35.
	 */
	private float maxScale;
	private float minScale;
	private float maxScaleLimit;
	private float minScaleLimit;

	// fit the board area in view port
	private float fitScale;
	// matched the board area with width or height in view port
	private float fillScale;

	/**
	 * Drag fling speed on an axis below this system value is dropped to zero.
	 */
	private float minFlingVelocity;

	// relative focus point of view port
	private float focusX = 0.0f;
	/**
	 * Last focus point given to scaleImage; snapToBounds and the scale fling reuse it.
	 */
	private float focusY = 0.0f;

	/**
	 * Margin in pixels by which an image edge may sit inside the view edge, set by
	 * setOverScrollable.
	 */
	private float overScrollX;
	private float overScrollY;

	// over scroll limit value
	private float overScrollLimitX;
	/**
	 * Offset past which a drag fling stops scrolling and starts bouncing back to the margin.
	 */
	private float overScrollLimitY;

	/**
	 * Previous detector factor, compared with the new one to decide the zoom direction of a later
	 * scale fling.
	 */
	private float lastScaleFactor;

	/**
	 * When true, dragging is locked on axes that fit, snapToBounds recentres, and scaleImage
	 * resets to the base matrix at the base scale.
	 */
	private boolean restrictBounds = true;
	private boolean isZoomingIn;

	private final Scroller scroller;
	private float scrollStartX, scrollStartY;
	/**
	 * Fling progress fraction (0 to 1) at which a bounce began on each axis, paired with the
	 * bounce start offset and distance below.
	 */
	private float flingStartTimeX, flingStartTimeY;
	private float bounceStartX, bounceStartY;
	private float bounceDistanceX, bounceDistanceY;

	private MotionGestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;

	// 1: idle, 2: drag, 3: scale, 4: drag fling, 5: scale fling, 6: scale animation, 7: bounds animation
	private int status = 0;

	/**
	 * Copies obtained with MotionEvent.obtain and recycled before being replaced; previousEvent
	 * supplies the per-move drag delta.
	 */
	private MotionEvent downEvent;
	private MotionEvent previousEvent;

	private MotionImageEffectPlayer effectPlayer;

	private ScaleCompletedListener completedListener;

	/**
	 * Drag flings whose scroller duration is shorter than this many milliseconds are cancelled and
	 * snapped instead.
	 */
	private static int minFlingDuration = 150;
	/**
	 * Fixed duration of scale animations, and the cap on the bounce distance before it is turned
	 * into a time.
	 */
	private static int maxScrollDuration = 500; // 500ms

	public MotionImageView(Context context) {
		this(context, null);
	}

	public MotionImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The single Scroller with a decelerating interpolator drives every animation; computeScroll
	 * only reads its position and progress.
	 */
	public MotionImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 터치 이벤트 처리를 위한 디텍터 생성
		gestureDetector = new MotionGestureDetector(context, gestureListener);
		scaleGestureDetector = new ScaleGestureDetector(context, scaleListener);

		// ScaleType이 Matrix인 경우에만 지원함.
		super.setScaleType(ScaleType.MATRIX);

		// 감소하는 애니메이션 인테폴레이션을 지원함.
		scroller = new Scroller(context, new DecelerateInterpolator(2.0f));

		// 6 배 스케일
		maxScaleFactor = 6.0f;

		// 1 배 스케일
		minScaleFactor = 1f;

		// min velocity
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

		// dp
		density = context.getResources().getDisplayMetrics().density;
	}

	private MotionGestureDetector.OnGestureListener gestureListener = new MotionGestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			// While an effect player is set, the tap is consumed without zooming.
			if (effectPlayer != null) {
				return true;
			}

			imageMatrix.getValues(currentValues);

			// On-screen rectangle of the drawn image from scale and translation.
			float bw = imageWidth * currentValues[0];
			float bh = imageHeight * currentValues[4];
			float bdx = currentValues[2];
			float bdy = currentValues[5];
			float adx = event.getX();
			float ady = event.getY();

			// Only a tap that lands inside the drawn image toggles the zoom.
			if (adx <= bdx + bw && adx >= bdx) {
				if (ady <= bdy + bh && ady >= bdy) {
					// Anything other than exactly fitScale zooms to fitScale, otherwise to
					// fillScale; a 1000x500 image in a 500x500 view has fitScale 0.5 and fillScale
					// 1.
					float scale = currentValues[0] != fitScale ? fitScale : fillScale;
					scaleImage(scale, event.getX(), event.getY(), true, true);
				}
			}

			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (effectPlayer != null) {
				return true;
			}

			// Only a drag or a pinch can turn into a fling; other states ignore it.
			if (status == 2 || status == 3) {
				imageMatrix.getValues(currentValues);

				// check scale
				if (status == 3) {
					// The normal range is checked, not the wider limits; a scale outside it goes
					// to idle and is snapped below.
					if (isScaleInRange(currentValues[0], false)) {
						// scale state
						setStatus(5);

					/*
					 * 스케일링 스크롤 애니메이션
					 */
						int minVelocity = 150;
						int maxVelocity = 3000;

						float factorX = 0;
						float factorY = 0;

						if (velocityX > 0) {
							if (velocityX < minVelocity) {
								factorX = minVelocity;
							} else if (velocityX > maxVelocity) {
								factorX = maxVelocity;
							} else {
								factorX = velocityX;
							}
						} else {
							if (velocityX > -minVelocity) {
								factorX = -minVelocity;
							} else if (velocityX < -maxVelocity) {
								factorX = -maxVelocity;
							} else {
								factorX = velocityX;
							}
						}

						if (velocityY > 0) {
							if (velocityY < minVelocity) {
								factorY = minVelocity;
							} else if (velocityY > maxVelocity) {
								factorY = maxVelocity;
							} else {
								factorY = velocityY;
							}
						} else {
							if (velocityY > -minVelocity) {
								factorY = -minVelocity;
							} else if (velocityY < -maxVelocity) {
								factorY = -maxVelocity;
							} else {
								factorY = velocityY;
							}
						}

						// 더 큰 속도를 스케일 변화량으로 사용함.
						if (Math.abs(factorX) < Math.abs(factorY)) {
							velocityX = factorY;
						} else {
							velocityX = factorX;
						}

						velocityY = 0f;

						if (velocityX == 0 && velocityY == 0) {
							setStatus(1);

						} else if (velocityX != 0 || velocityY != 0) {
							setStatus(5);
						}

					} else {
						setStatus(1);
					}
				}

				if (status == 2) {
				/*
				 * 이미지 드래그 스크롤 애니메이션
				 */
					int drawableWidth = Math.round(imageWidth * currentValues[0]);
					int drawableHeight = Math.round(imageHeight * currentValues[4]);
					int dx = Math.round(currentValues[2]);
					int dy = Math.round(currentValues[5]);

					int drawableTop = dy;
					int drawableBottom = drawableTop + drawableHeight;

					if (dx < overScrollX) {
						if (drawableWidth + dx <= viewWidth - overScrollX) {
							velocityX = 0f;
						}
					} else {
						velocityX = 0f;
					}

					if (drawableTop < overScrollY) {
						if (drawableBottom <= viewHeight - overScrollY) {
							velocityY = 0f;
						}
					} else {
						velocityY = 0f;
					}

					// Slow axes are dropped, then the remaining speed is capped at 4000 either
					// way.
					if (Math.abs(velocityX) < minFlingVelocity) {
						velocityX = 0f;
					}

					if (Math.abs(velocityY) < minFlingVelocity) {
						velocityY = 0f;
					}

					int flingVelocityValue = 4000;

					if (velocityX > 0) {
						velocityX = Math.min(velocityX, flingVelocityValue);
					} else {
						velocityX = Math.max(velocityX, -flingVelocityValue);
					}

					if (velocityY > 0) {
						velocityY = Math.min(velocityY, flingVelocityValue);
					} else {
						velocityY = Math.max(velocityY, -flingVelocityValue);
					}

					// Clears the bounce bookkeeping so case 4 in computeScroll starts each fling
					// without a bounce.
					flingStartTimeX = flingStartTimeY = 0f;
					bounceStartX = bounceStartY = 0f;
					bounceDistanceX = bounceDistanceY = 0f;

					if (velocityX == 0 && velocityY == 0) {
						setStatus(1);
					} else {
						setStatus(4);
					}
				}

				// Idle here means nothing is left to fling, so only the position or scale
				// correction runs.
				if (status == 1) {
					snapToBounds();
					return true;
				}

				// The fling starts at the origin, and computeScroll takes per-frame deltas from
				// scrollStartX/Y, so the absolute scroller position never matters.
				scrollStartX = 0.0f;
				scrollStartY = 0.0f;

				copyMatrixValues(currentValues, startValues);

				// start fling
				scroller.forceFinished(true);
				scroller.fling(0, 0, Math.round(velocityX), Math.round(velocityY), Integer.MIN_VALUE,
						Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

				// Very short drag flings are replaced by a snap; scale flings skip this check.
				if (status != 5 && scroller.getDuration() < minFlingDuration) {
					scroller.forceFinished(true);
					setStatus(1);
					snapToBounds();
					return true;
				}

				ViewCompat.postInvalidateOnAnimation(MotionImageView.this);
			}

			return true;
		}
	};

	private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// SimpleOnScaleGestureListener.onScale returns false, so the detector keeps its
			// starting span and this factor stays measured from the pinch start, matching
			// startValues captured once in onScaleBegin.
			float factor = detector.getScaleFactor();
			float focusX = detector.getFocusX();
			float focusY = detector.getFocusY();

			if (lastScaleFactor < factor) {
				isZoomingIn = true;
			} else {
				isZoomingIn = false;
			}

			lastScaleFactor = factor;

			// Without animation and with limitZoom false, the wider 1.3x/0.7x limits apply; a
			// scale beyond them leaves the matrix unchanged.
			scaleImage(factor * startValues[0], focusX, focusY, false, false);

			return super.onScale(detector);
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// scale state
			setStatus(3);
			imageMatrix.getValues(startValues);

			return super.onScaleBegin(detector);
		}
	};

	/**
	 * isLimit true selects the wider bounds (maxScaleLimit/minScaleLimit), false the normal
	 * maxScale/minScale.
	 */
	private boolean isScaleInRange(float scale, boolean isLimit) {
		float _maxScale;
		float _minScale;

		if (isLimit) {
			_maxScale = maxScaleLimit;
			_minScale = minScaleLimit;
		} else {
			_maxScale = maxScale;
			_minScale = minScale;
		}

		return scale <= _maxScale && scale >= _minScale;
	}

	/**
	 * Exact float comparison of all nine entries; the slightest drift from the base counts as
	 * different.
	 */
	private static boolean matricesEqual(float[] m0, float[] m1) {
		for (int i = 0; i < 9; i++) {
			if (m0[i] != m1[i]) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Corrects the scale first, by an animated zoom to the nearer range bound, and returns; only a
	 * scale already in range leads to a translation correction animated as status 7.
	 */
	private void snapToBounds() {
		imageMatrix.getValues(currentValues);

		copyMatrixValues(currentValues, targetValues);

		float scaleWidth = imageWidth * currentValues[0];
		float scaleHeight = imageHeight * currentValues[4];
		float offsetX = currentValues[2];
		float offsetY = currentValues[5];
		float offsetX2 = offsetX + scaleWidth;
		float offsetY2 = offsetY + scaleHeight;

		float _maxScale = maxScale;
		float _minScale = minScale;

		// reset when over zoomLimit
		if (currentValues[0] < _minScale) {
			scaleImage(_minScale, focusX, focusY, restrictBounds, true);
			return;

			// overZoomLimit
		} else if (currentValues[0] > _maxScale) {
			scaleImage(_maxScale, focusX, focusY, restrictBounds, true);
			return;
		}

		float deltaX = 0;
		float deltaY = 0;

		if (restrictBounds) {
			// An image that fits with both margins is centred; e.g. view 1000, image 600, margin
			// 50 gives deltaX = 200 - offsetX.
			if (viewWidth >= overScrollX * 2 + scaleWidth) {
				deltaX = (viewWidth - scaleWidth) * 0.5f - offsetX;

			} else {
				// Otherwise a gap larger than the margin on the left is closed to the margin, or
				// on the right to the right margin.
				if (offsetX > overScrollX) {
					deltaX = -offsetX + overScrollX;
				} else if (offsetX2 + overScrollX < viewWidth) {
					deltaX = viewWidth - offsetX2 - overScrollX;
				}
			}

			if (viewHeight >= overScrollY * 2 + scaleHeight) {
				deltaY = (viewHeight - scaleHeight) * 0.5f - offsetY;

			} else {
				if (offsetY > overScrollY) {
					deltaY = -offsetY + overScrollY;
				} else if (offsetY2 + overScrollY < viewHeight) {
					deltaY = viewHeight - offsetY2 - overScrollY;
				}
			}
		}

		if (deltaX != 0 || deltaY != 0) {
			/*
			 * 터치 동작 완결을 위해 스크롤러 애니메이션을 보정함.
			 */

			scroller.forceFinished(true);
			setStatus(7);

			targetValues[Matrix.MTRANS_X] += deltaX;
			targetValues[Matrix.MTRANS_Y] += deltaY;

			// interpolation
			float time = Math.min(Math.max(Math.abs(deltaX), Math.abs(deltaY)), maxScrollDuration) * 3.0f / density;

			scroller.startScroll(Math.round(offsetX), Math.round(offsetY), Math.round(deltaX), Math.round(deltaY),
					Math.round(time));

			// Seeded with the real offsets because startScroll used them as its start, keeping the
			// first frame delta near zero.
			scrollStartX = offsetX;
			scrollStartY = offsetY;

			postInvalidate();

		} else {
			setStatus(1);
		}
	}

	public static void copyMatrixValues(float[] src, float[] dst) {
		for (int i = 0; i < 9; i++) {
			dst[i] = src[i];
		}
	}

	/**
	 * Progress from 0 to 1 along whichever scroller axis travels farther, eased by the
	 * interpolator; e.g. start 0, final 200, current 50 gives 0.25.
	 */
	private float getInterpolatedTime() {
		final float dxr = Math.abs(scroller.getFinalX() - scroller.getStartX());
		final float dyr = Math.abs(scroller.getFinalY() - scroller.getStartY());
		float tr = dxr;
		float c = Math.abs(scroller.getCurrX() - scroller.getStartX());

		if (dxr <= dyr) {
			c = Math.abs(scroller.getCurrY() - scroller.getStartY());
			tr = dyr;
		}

		float t = c / tr;

		return t;
	}

	/**
	 * Recycles any held copy and stores a fresh copy of e; null just clears it.
	 */
	private void setPreviousMotionEvent(MotionEvent e) {
		// recycle old.
		if (previousEvent != null) {
			previousEvent.recycle();
			previousEvent = null;
		}

		// create new.
		if (e != null) {
			previousEvent = MotionEvent.obtain(e);
		}
	}

	private void setStatus(int status) {
		if (this.status != status) {
			this.status = status;
		}
	}

	/**
	 * Direction is ignored; only when idle and exactly at the base matrix does this return false,
	 * and during any gesture or animation it returns true.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (status == 1) {
			imageMatrix.getValues(currentValues);

			return !matricesEqual(baseValues, currentValues);
		}

		return true;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		if (status == 1) {
			imageMatrix.getValues(currentValues);

			return !matricesEqual(baseValues, currentValues);
		}

		return true;
	}

	@Override
	public boolean canScroll(MotionEvent event, int direction, int x, int y, int keyCode) {
		if (status == 1) {
			imageMatrix.getValues(currentValues);

			return !matricesEqual(baseValues, currentValues);
		}

		return true;
	}

	@Override
	public void computeScroll() {
		// Each status branch applies one frame and posts another invalidate until its scroller is
		// done.
		scroller.computeScrollOffset();

		imageMatrix.getValues(currentValues);

		switch (status) {
			case 7: // bounds animation
				// Only the movement since the last frame is applied, because scrollStartX/Y are
				// moved to the current position after each frame.
				float dx = scroller.getCurrX() - scrollStartX;
				float dy = scroller.getCurrY() - scrollStartY;

				if (dx != 0 || dy != 0) {
					translateMatrix.setTranslate(dx, dy);
					imageMatrix.postConcat(translateMatrix);
				}

				// On the last frame the translation is set exactly to the target, so rounding in
				// the scroller leaves no offset.
				if (scroller.isFinished()) {
					currentValues[Matrix.MTRANS_X] = targetValues[Matrix.MTRANS_X];
					currentValues[Matrix.MTRANS_Y] = targetValues[Matrix.MTRANS_Y];

					imageMatrix.setValues(currentValues);
				}

				setImageMatrix(imageMatrix);

				if (scroller.isFinished()) {
					setStatus(1);
				} else {
					scrollStartX = scroller.getCurrX();
					scrollStartY = scroller.getCurrY();

					ViewCompat.postInvalidateOnAnimation(this);
				}
				break;

			case 4: // drag fling
				dx = scroller.getCurrX() - scrollStartX;
				dy = scroller.getCurrY() - scrollStartY;

				float currentWidth = imageWidth * currentValues[0];
				float currentHeight = imageHeight * currentValues[4];
				float offsetX = currentValues[2];
				float offsetY = currentValues[5];
				float currentX = offsetX + currentWidth;
				float currentY = offsetY + currentHeight;

				float currentTime = getInterpolatedTime();

				// A bounce starts once an edge passes overScrollLimit, or passes the plain margin
				// on an axis where the scroller has no travel; the pull back aims at the margin.
				if (bounceDistanceX == 0) {
					if (currentWidth + overScrollX * 2 > viewWidth) {
						if (offsetX >= overScrollLimitX
								|| (offsetX >= overScrollX && scroller.getFinalX() == scroller.getStartX())) {
							bounceStartX = offsetX;
							bounceDistanceX = overScrollX - offsetX;
							flingStartTimeX = currentTime;
						} else if (currentX <= viewWidth - overScrollLimitX
								|| (currentX <= viewWidth - overScrollX && scroller.getFinalX() == scroller.getStartX())) {
							bounceStartX = offsetX;
							bounceDistanceX = viewWidth - (currentX + overScrollX);
							flingStartTimeX = currentTime;
						}
					} else {
						// An image that fits within the margins on this axis does not move.
						dx = 0f;
					}

				} else {
					// Maps the remaining progress linearly onto the bounce; e.g. bounce start 0.4
					// and progress 0.7 give half of bounceDistanceX.
					currentValues[Matrix.MTRANS_X] = bounceStartX + (currentTime - flingStartTimeX)
							/ (1 - flingStartTimeX) * bounceDistanceX;
					imageMatrix.setValues(currentValues);
					dx = 0f;

				}

				if (bounceDistanceY == 0) {
					if (currentHeight + overScrollY * 2 > viewHeight) {
						if (offsetY >= overScrollLimitY
								|| (offsetY >= overScrollY && scroller.getFinalY() == scroller.getStartY())) {
							bounceStartY = offsetY;
							bounceDistanceY = overScrollY - offsetY;
							flingStartTimeY = currentTime;
						} else if (currentY <= viewHeight - overScrollLimitY
								|| (currentY <= viewHeight - overScrollY && scroller.getFinalY() == scroller.getStartY())) {
							bounceStartY = offsetY;
							bounceDistanceY = viewHeight - (currentY + overScrollY);
							flingStartTimeY = currentTime;
						}
					} else {
						dy = 0f;
					}

				} else {
					currentValues[Matrix.MTRANS_Y] = bounceStartY + (currentTime - flingStartTimeY)
							/ (1 - flingStartTimeY) * bounceDistanceY;
					imageMatrix.setValues(currentValues);
					dy = 0f;
				}


				if (dx != 0 || dy != 0) {
					translateMatrix.setTranslate(dx, dy);
					imageMatrix.postConcat(translateMatrix);
				}

				setImageMatrix(imageMatrix);

				scrollStartX = scroller.getCurrX();
				scrollStartY = scroller.getCurrY();

				if (scroller.isFinished()) {
					// When the fling ends, any remaining error is corrected by snapping.
					snapToBounds();
				} else {
					ViewCompat.postInvalidateOnAnimation(this);
				}
				break;

			case 5: // scale fling
				// Scroller travel this frame times 0.002 times the current scale; e.g. 50 px at
				// scale 2 changes the scale by 0.2.
				float tempScale = Math.abs(scroller.getCurrX() - scrollStartX) * 0.002f * startValues[0];

				tempScale = isZoomingIn ? startValues[0] + tempScale : startValues[0] - tempScale;

				boolean ret = scaleImage(tempScale, focusX, focusY, false, false);

				scrollStartX = scroller.getCurrX();
				scrollStartY = scroller.getCurrY();

				// Refreshing startValues every frame makes the steps compound on the current
				// scale.
				imageMatrix.getValues(startValues);

				// The fling stops when scaleImage refuses a scale beyond the wider limits or the
				// scroller ends, and then it snaps.
				if (ret && !scroller.isFinished()) {
					ViewCompat.postInvalidateOnAnimation(this);
				} else {
					scroller.forceFinished(true);
					snapToBounds();
				}
				break;

			case 6: // scale animation
				currentTime = getInterpolatedTime();

				// Scale and translation are interpolated linearly from startValues to targetValues
				// by the scroller progress; y scale copies x.
				tempScale = (targetValues[0] - startValues[0]) * currentTime;

				float targetX = (targetValues[2] - startValues[2]) * currentTime;
				float targetY = (targetValues[5] - startValues[5]) * currentTime;

				currentValues[Matrix.MSCALE_X] = startValues[Matrix.MSCALE_X] + tempScale;
				currentValues[Matrix.MSCALE_Y] = currentValues[Matrix.MSCALE_X];

				currentValues[Matrix.MTRANS_X] = startValues[Matrix.MTRANS_X]
						+ targetX;

				currentValues[Matrix.MTRANS_Y] = startValues[Matrix.MTRANS_Y]
						+ targetY;

				// Reaching full progress forces the scroller finished so the exact target values
				// are written below.
				if (currentTime >= 1.0f) {
					scroller.forceFinished(true);
				}

				if (scroller.isFinished()) {
					currentValues[Matrix.MSCALE_X] = targetValues[Matrix.MSCALE_X];
					currentValues[Matrix.MSCALE_Y] = currentValues[Matrix.MSCALE_X];

					currentValues[Matrix.MTRANS_X] = targetValues[Matrix.MTRANS_X];
					currentValues[Matrix.MTRANS_Y] = targetValues[Matrix.MTRANS_Y];
				}

				imageMatrix.setValues(currentValues);
				setImageMatrix(imageMatrix);

				if (scroller.isFinished()) {
					setStatus(1);

					// The listener is cleared after one call so a later animation can't fire it
					// again.
					if (completedListener != null) {
						completedListener.onCompleted();
						completedListener = null;
					}

				} else {
					ViewCompat.postInvalidateOnAnimation(this);
				}
				break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setAlpha(float alpha) {
		// Above API 10 the View alpha is used; older releases fall back to the 0-255 ImageView
		// alpha, e.g. 0.5 becomes 127.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			super.setAlpha(alpha);

		} else {
			setAlpha((int) (alpha * 0xff));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		Drawable d = getDrawable();

		if (d == null) {
			return;
		}

		// changed width and height
		if (d.getIntrinsicWidth() != imageWidth || d.getIntrinsicHeight() != imageHeight || getWidth() != viewWidth
				|| getHeight() != viewHeight) {

			Drawable drawable = getDrawable();

			float _imageWidth;
			float _imageHeight;

			if (drawable != null) {
				_imageWidth = drawable.getIntrinsicWidth();
				_imageHeight = drawable.getIntrinsicHeight();

			} else {
				return;
			}

			if (_imageWidth == 0 || _imageHeight == 0) {
				return;
			}

			float _viewWidth = getWidth();
			float _viewHeight = getHeight();

			if (_viewWidth == 0 || _viewHeight == 0) {
				return;
			}

			imageWidth = _imageWidth;
			imageHeight = _imageHeight;
			viewWidth = _viewWidth;
			viewHeight = _viewHeight;

			// The width ratio and height ratio are sorted: the larger (fillScale) covers the view,
			// the smaller (fitScale) shows the whole image.
			float _fillScale = _viewWidth / _imageWidth;
			float _fitScale = _viewHeight / _imageHeight;

			fillScale = Math.max(_fillScale, _fitScale);
			fitScale = Math.min(_fillScale, _fitScale);

			// default over scroll limit
			if (overScrollX == 0) {
				overScrollLimitX = 200f;
			}

			// default over scroll limit
			if (overScrollLimitY == 0) {
				overScrollLimitY = 200f;
			}

			// Any zoom or drag is discarded on a size change; the image returns to the centred
			// fit.
			scaleMatrix.reset();
			translateMatrix.reset();
			imageMatrix.reset();

			RectF src = new RectF();
			RectF dst = new RectF();

			src.set(0f, 0f, _imageWidth, _imageHeight);
			dst.set(0f, 0f, _viewWidth, _viewHeight);

			// Centred fit keeps the aspect ratio, so its scale equals fitScale and is stored as
			// the base.
			imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

			setImageMatrix(imageMatrix);

			imageMatrix.getValues(baseValues);

			// The ranges are set here, after base is known, so factors set before layout still
			// take effect.
			maxScale = maxScaleFactor * baseValues[0];

			maxScaleLimit = maxScale * 1.3f;

			minScale = minScaleFactor * baseValues[0];

			minScaleLimit = minScale * 0.7f;

			// initialize status
			setStatus(1);

			// Any effect player is re-initialized against the new base matrix.
			if (effectPlayer != null) {
				effectPlayer.initializeEffect();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (effectPlayer != null) {
			return super.onTouchEvent(e);
		}

		// Both detectors see every event before the drag logic, so a fling or pinch handled during
		// this event has already changed status.
		scaleGestureDetector.onTouchEvent(e);
		gestureDetector.onTouchEvent(e);

		// A pinch that ends without a fling snaps the image back into bounds.
		if (status == 3 && (e.getActionMasked() == MotionEvent.ACTION_UP
				|| e.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
			snapToBounds();
		}

		// canceled multi scale pointer
		if (status != 3 && e.getPointerCount() == 1) {

			switch (e.getActionMasked()) {
				// start drag
				case MotionEvent.ACTION_DOWN:

					// Touching during a drag fling or a bounce stops it, and dragging continues
					// from where the image is.
					if (status == 4 || status == 7) {
						scroller.forceFinished(true);
						setStatus(2);
					}

					// previousEvent is only seeded when idle or dragging, so moves during other
					// animations make no delta.
					if (status == 1 || status == 2) {
						setPreviousMotionEvent(e);
					}

				// recycle old.
					if (downEvent != null) {
						downEvent.recycle();
						downEvent = null;
					}

				// create new.
					downEvent = MotionEvent.obtain(e);
					break;

				// on drag.
				case MotionEvent.ACTION_MOVE:
					if (status != 1 && status != 2) {
						break;
					}

					// Per-move delta against the previous event; an axis is locked when the image
					// plus both margins fits the view, compared in rounded pixels.
					if (effectPlayer == null && previousEvent != null) {
						imageMatrix.getValues(currentValues);

						float posX = e.getX() - previousEvent.getX();
						float posY = e.getY() - previousEvent.getY();

						float scaleWidth = imageWidth * currentValues[0];
						float scaleHeight = imageHeight * currentValues[4];

						if (restrictBounds) {
							int overScrollWidth = Math.round(scaleWidth + overScrollX * 2);
							int overScrollHeight = Math.round(scaleHeight + overScrollY * 2);
							int viewWidth = Math.round(this.viewWidth);
							int viewHeight = Math.round(this.viewHeight);

							if (overScrollWidth <= viewWidth) {
								posX = 0f;
							}

							if (overScrollHeight <= viewHeight) {
								posY = 0f;
							}
						}

						if (posX != 0 || posY != 0) {
							translateMatrix.setTranslate(posX, posY);
							imageMatrix.postConcat(translateMatrix);

							setImageMatrix(imageMatrix);

							setStatus(2);
						}
					}

					setPreviousMotionEvent(e);
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:

					// Only a drag still in status 2 snaps here; a fling started by the detector on
					// this up event has already moved status to 4 or idle.
					if (status == 2) {
						snapToBounds();
					}

					setPreviousMotionEvent(null);
					break;
			}
		}

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Pauses the player when focus is lost while it reports status 3, and resumes it when
		// focus returns while it reports 4.
		if (effectPlayer != null) {
			if (!hasWindowFocus) {
				if (effectPlayer.getStatus() == 3) {
					effectPlayer.pause();
				}

			} else {
				if (effectPlayer.getStatus() == 4) {
					effectPlayer.resume();
				}
			}
		}

		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * Matrix 값을 basic 상태로 되돌림.
	 * <p>
	 * 현재까지 스케일링 혹은 move 되어진 값을 초기화 하고자 할 때 사용함.
	 * </p>
	 */
	public void resetMatrixValues() {
		// Jumps straight to the base matrix without animation and leaves status and scroller as
		// they are.
		imageMatrix.setValues(baseValues);

		setImageMatrix(imageMatrix);
	}

	/**
	 * 터치 스크롤 시 이미지가 바운드 영역을 벗어나지 않도록 하는 설정임. <br>
	 * 이때 켄버스의 사이즈를 키우지 않고, 이미지의 드로잉 위치만 변경함
	 * 
	 * @param value
	 *           - true(default)
	 */
	public void restrictByBounds(boolean value) {
		restrictBounds = value;
	}

	/**
	 * 스케일링 시킬 상황에 적합한 스케일값을 결정하여, 해당 스케일로 컨트롤 함.
	 * 
	 * @param scale
	 *           - scaling size.
	 * @param xPos
	 *           - x location
	 * @param yPos
	 *           - y location
	 * @return
	 * @see {@link #scaleImage(float, float, float, boolean, boolean, ScaleCompletedListener)}
	 */
	public boolean scaleImage(float scale, float xPos, float yPos, boolean limitZoom, boolean animate) {
		// Same as the full form with no completion listener.
		return scaleImage(scale, xPos, yPos, limitZoom, animate, null);
	}

	/**
	 * 원하는 배율의 스케일 값으로 스케일링함.
	 * 
	 * @return performed
	 */
	public boolean scaleImage(float scale, float xPos, float yPos, boolean limitZoom, boolean animated,
			ScaleCompletedListener listener) {

		// limitZoom true checks the normal range and false the wider one; with an effect player
		// any scale passes.
		if (!isScaleInRange(scale, !limitZoom) && effectPlayer == null) {
			return false;
		}

		// Stored so snapToBounds and the scale fling later zoom about the same point.
		focusX = xPos;
		focusY = yPos;

		float[] endMatrix = targetValues;

		// Works on a copy, so imageMatrix itself changes only below, at once or through the
		// animation.
		Matrix m = new Matrix(imageMatrix);
		m.getValues(currentValues);

		// 기본 배율이면 기본 매트릭스로 되돌림.
		if (scale == baseValues[0] && restrictBounds) {
			copyMatrixValues(baseValues, endMatrix);

		} else {
			// Relative factor about the focus point; e.g. scale 1 from 0.5 doubles the image
			// around (xPos, yPos).
			float offsetScale = scale / currentValues[0];

			scaleMatrix.setScale(offsetScale, offsetScale, xPos, yPos);

			m.postConcat(scaleMatrix);
			m.getValues(endMatrix);

			if (limitZoom) {
				float currentWidth = imageWidth * currentValues[0];
				float currentHeight = imageHeight * currentValues[4];
				float scaledWidth = imageWidth * scale;
				float scaledHeight = imageHeight * scale;

				// The focus becomes a fraction of the image; on zoom-in without a player the image
				// shifts to centre that spot, e.g. a 400 px wide image tapped at 75% moves 100 px
				// left.
				xPos = (xPos - currentValues[2]) / currentWidth;
				yPos = (yPos - currentValues[5]) / currentHeight;

				if (effectPlayer == null && currentValues[0] < scale) {
					endMatrix[Matrix.MTRANS_X] -= currentWidth * (xPos - 0.5f);
					endMatrix[Matrix.MTRANS_Y] -= currentHeight * (yPos - 0.5f);
				}

				// An image narrower than the view is centred; a wider one may not leave a gap at
				// either edge.
				if (scaledWidth <= viewWidth) {
					endMatrix[Matrix.MTRANS_X] = (viewWidth - scaledWidth) * 0.5f;

				} else if (endMatrix[Matrix.MTRANS_X] >= 0) {
					endMatrix[Matrix.MTRANS_X] = 0;

				} else if (endMatrix[Matrix.MTRANS_X] + scaledWidth <= viewWidth) {
					endMatrix[Matrix.MTRANS_X] = viewWidth - scaledWidth;
				}

				if (scaledHeight <= viewHeight) {
					endMatrix[Matrix.MTRANS_Y] = (viewHeight - scaledHeight) * 0.5f;

				} else if (endMatrix[Matrix.MTRANS_Y] >= 0) {
					endMatrix[Matrix.MTRANS_Y] = 0;

				} else if (endMatrix[Matrix.MTRANS_Y] + scaledHeight <= viewHeight) {
					endMatrix[Matrix.MTRANS_Y] = viewHeight - scaledHeight;
				}
			}
		}

		if (animated) {
			imageMatrix.getValues(startValues);

			// The scroller travels by the change in drawn size only as a progress source; case 6
			// reads the fraction and interpolates the matrices.
			float dx = imageWidth * startValues[0];
			float dy = imageHeight * startValues[4];
			float dx2 = imageWidth * scale;
			float dy2 = imageHeight * scale;
			float dxSum = dx - dx2;
			float dySum = dy - dy2;

			// With no size change there is nothing to animate, so the listener runs at once and
			// the view goes idle.
			if (dxSum == 0 && dySum == 0) {
				if (listener != null) {
					listener.onCompleted();
				}

				setStatus(1);

			} else {
				scroller.forceFinished(true);

				completedListener = listener;
				setStatus(6);

				// Every scale animation lasts maxScrollDuration regardless of the distance.
				scroller.startScroll(0, 0, Math.round(dxSum), Math.round(dySum), maxScrollDuration);

				postInvalidate();
			}

		} else {
			imageMatrix.setValues(endMatrix);

			setImageMatrix(imageMatrix);

			if (listener != null) {
				listener.onCompleted();
			}
		}

		// True means the range check passed, whether the change ran at once or as an animation.
		return true;
	}

	/**
	 * 이펙트 플레이어를 설정함. null 이면 이펙트를 해제하고 기본 배율로 되돌림.
	 * 
	 * @param controller
	 */
	public void setEffectPlayer(MotionImageEffectPlayer controller) {
		// The old player is paused and dropped before the new one is installed.
		if (effectPlayer != null) {
			effectPlayer.pause();
			effectPlayer = null;
		}

		if (controller == null) {
			setAlpha(1f);

			// Without a player the image animates back to fitScale about the view centre.
			scaleImage(fitScale, viewWidth / 2, viewHeight / 2, true, true);

		} else {
			effectPlayer = controller;
			effectPlayer.setHostImageView(this);
			effectPlayer.initializeEffect();
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != ScaleType.MATRIX) {
			throw new IllegalArgumentException("Support ScaleType.MATRIX only");
		}

		super.setScaleType(scaleType);
	}

	/**
	 * 이미지 뷰에서 처리할 수 있는 최대 배율을 설정함. (기존값 6) <br>
	 * 어플리케이션의 규격을 설정하고자 할 때 사용함. <br>
	 * 이 값을 1로 설정했을 때는 기준 크기에서 더이상 스케일링이 되지 않음.
	 * 
	 * @param value
	 */
	public void setMaxScaleFactor(float value) {
		maxScaleFactor = value;

		// Both bounds come from the base scale; before the first layout it is zero, and onLayout
		// recomputes them from the factor.
		maxScale = maxScaleFactor * baseValues[0];

		maxScaleLimit = maxScale * 1.3f;
	}

	/**
	 * 이미지 뷰에서 처리할 수 있는 최소 배율을 설정함. (기존값 1) <br>
	 * 어플리케이션의 규격을 설정하고자 할 때 사용함. <br>
	 * 이 값을 1로 설정했을 때는 기준 크기에서 더이상 스케일링이 되지 않음.
	 * 
	 * @param value
	 */
	public void setMinScaleFactor(float value) {
		minScaleFactor = value;

		minScale = minScaleFactor * baseValues[0];

		minScaleLimit = minScale * 0.7f;
	}

	/**
	 * 스크롤 가능한 여유 공간을 설정함.
	 * 
	 * @param paddingX
	 * @param paddingY
	 */
	public void setOverScrollable(int paddingX, int paddingY) {
		overScrollX = paddingX;
		overScrollY = paddingY;

		// The bounce limit is at least 200 px or 1.5 times the margin; e.g. a margin of 300 gives
		// 450.
		overScrollLimitX = Math.max(200, overScrollX * 1.5f);
		overScrollLimitY = Math.max(200, overScrollY * 1.5f);
	}

	/**
	 * 모션이미지가 사용하는 motion Matrix 를 반환함.
	 */
	public Matrix getMotionImageMatrix() {
		// The same instance this view edits; changes reach the screen through setImageMatrix.
		return imageMatrix;
	}

	/**
	 * 모션이미지 자체 컨트롤러가 컨트롤하고 있는 이미지뷰를 반환함.
	 */
	public ImageView getImageView() {
		return this;
	}

	public MotionImageEffectPlayer getMotionController() {
		return effectPlayer;
	}

	public boolean isSetEffect() {
		return effectPlayer != null;
	}

	/**
	 * Called once when a scale requested through scaleImage has been applied or its animation
	 * ends.
	 */
	public interface ScaleCompletedListener {
		public abstract void onCompleted();
	}
}
