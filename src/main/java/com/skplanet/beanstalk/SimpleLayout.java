/*
 * SimpleLayout is an absolute-position container: each child sits at the pixel x and y in its
 * LayoutParams, sized by its own width and height. It can draw and hit-test each child through a
 * per-child Matrix. When a design size (targetWidth/targetHeight) differs from the measured size,
 * onMeasure sets resizeFlags, and onMeasure and onLayout then stretch, scale or shift children
 * according to each child's resizePolicy bits. dispatchTouchEvent hit-tests children through the
 * inverse of their matrices and keeps the chosen target for the rest of the gesture. An optional
 * LayoutMotionController is driven from dispatchDraw through NONE, PREPARED and PLAYING, and
 * touches are swallowed while it is PLAYING.
 */
package com.skplanet.beanstalk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class SimpleLayout extends ViewGroup {
	private static final int[] debugColors = { Color.RED, Color.BLUE, Color.CYAN, Color.MAGENTA };

	/**
	 * Design size in pixels, read from the targetWidth attribute; 0 turns off horizontal resizing,
	 * and any other value that differs from the measured width makes children adapt.
	 */
	public int targetWidth = 0;
	public int targetHeight = 0;

	/**
	 * Bitmask of LayoutParams.WIDTH_FLEXIBLE and HEIGHT_FLEXIBLE, recomputed in every onMeasure
	 * and read by onLayout, so layout relies on the most recent measure pass.
	 */
	private int resizeFlags = 0;

	// Cached rects for hit-testing
	private final Rect hitRect = new Rect();
	/**
	 * Scratch rects used by getViewHitRect to hold the hit rect before and after the matrix is
	 * applied.
	 */
	private final RectF hitRectF = new RectF();
	private final RectF transformedRect = new RectF();

	// Cached points for hit-testing
	private final float[] touchPoint = new float[2];
	/**
	 * mappedPoint receives the inverse-mapped touch point; childPoint carries the result of
	 * transformEventPoint into dispatchToChild. These are shared fields, so the touch methods must
	 * not run re-entrantly.
	 */
	private final float[] mappedPoint = new float[2];
	private final float[] childPoint = new float[2];

	// Cached matrices for hit-testing
	private final Matrix inverseMatrix = new Matrix();
	/**
	 * Holds the child matrix composed about the child's top-left corner; shared by
	 * transformEventPoint and getViewHitRect.
	 */
	private final Matrix tempMatrix = new Matrix();

	private View.OnTouchListener touchListener;
	/**
	 * Children that accepted an event in the current gesture; they get a synthetic ACTION_CANCEL
	 * when this layout takes the gesture over.
	 */
	private ArrayList touchedViews = new ArrayList();
	/**
	 * Null until a target is found for the gesture; afterwards either a child or this layout
	 * itself.
	 */
	private View touchTarget;
	/**
	 * Set once this layout handles an event on its own path; later events of the gesture then
	 * bypass children and onInterceptTouchEvent until the next ACTION_DOWN.
	 */
	private boolean touchConsumed;
	/**
	 * Mirrors the flag given to requestDisallowInterceptTouchEvent so dispatchTouchEvent can skip
	 * onInterceptTouchEvent.
	 */
	private boolean disallowIntercept;

	private LayoutMotionController mMotionController;

	/**
	 * Becomes true at the end of the first onLayout and is never reset; returned by isLaidOut.
	 */
	private boolean laidOut = false;
	/**
	 * Runnables run at the end of every onLayout; running does not remove them, so each keeps
	 * running on every pass until removePostLayoutTask is called.
	 */
	private ArrayList postLayoutTasks = new ArrayList();

	public SimpleLayout(Context context) {
		super(context);
	}

	public SimpleLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Missing attributes give 0, which leaves that axis without resizing; the one-argument
		// constructor also leaves both at 0.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SimpleLayout, defStyle, 0);
		targetWidth = attributes.getDimensionPixelSize(R.styleable.SimpleLayout_targetWidth, 0);
		targetHeight = attributes.getDimensionPixelSize(R.styleable.SimpleLayout_targetHeight, 0);
		attributes.recycle();
	}

	/**
	 * Using Matrix, maps coordinates of touch event to those of the child view
	 *
	 * @param child
	 *            View who dispatches this event
	 * @param event
	 *            motion event
	 * @param outPoint
	 *            two-size float array which will contain the result
	 */
	private void transformEventPoint(View child, MotionEvent event, float[] outPoint) {
		// Produces the touch point in this layout's content coordinates, undoing the child's
		// matrix. The output is still in parent space; dispatchToChild subtracts the child's left
		// and top afterwards.
		int childLeft = child.getLeft();
		int childTop = child.getTop();

		LayoutParams params = (LayoutParams) child.getLayoutParams();
		Matrix matrix = params.matrix;

		// The scroll offset is added because children are positioned in content coordinates, while
		// the event is in view coordinates.
		touchPoint[0] = event.getX() + getScrollX();
		touchPoint[1] = event.getY() + getScrollY();

		child.getHitRect(hitRect);

		if (!matrix.isIdentity()) {
			// The matrix is applied about the child's top-left, the same way drawChild applies it.
			// Example: left 100, top 50, scale 2; a touch at (300,150) inverts to
			// ((300-100)/2+100, (150-50)/2+50) = (200,100).
			tempMatrix.setTranslate(-childLeft, -childTop);
			tempMatrix.postConcat(matrix);
			tempMatrix.postTranslate(childLeft, childTop);
			tempMatrix.invert(inverseMatrix);

			inverseMatrix.mapPoints(mappedPoint, touchPoint);

			outPoint[0] = mappedPoint[0];
			outPoint[1] = mappedPoint[1];
		} else {
			outPoint[0] = touchPoint[0];
			outPoint[1] = touchPoint[1];
		}
	}

	/**
	 * Makes event coordinates relative to the child
	 *
	 * @param child
	 *            View who dispatches this event
	 * @param event
	 *            motion event
	 * @param point
	 *            two-size float array contains the transformed coordinates
	 * @return the return value of child's dispatchTouchEvent method
	 */
	private static boolean dispatchToChild(View child, MotionEvent event, float[] point) {
		int childLeft = child.getLeft();
		int childTop = child.getTop();

		MotionEvent.obtain(event);

		// Making event coordinates relative to the child
		MotionEvent childEvent = MotionEvent.obtain(event);
		childEvent.setLocation(point[0] - childLeft, point[1] - childTop);

		boolean ret = child.dispatchTouchEvent(childEvent);

		childEvent.recycle();

		return ret;
	}

	/**
	 * Adds a Runnable to the task queue so that it will be run during the next
	 * layout pass. Handy if you want to do something about the layout of your
	 * views but don't know when they'll be laid out yet.
	 *
	 * @param task
	 *            the task to run
	 */
	public void addPostLayoutTask(Runnable task) {
		// There is no duplicate check: adding the same Runnable twice makes it run twice per
		// layout pass.
		postLayoutTasks.add(task);
	}

	/**
	 * The cast selects ViewGroup's protected overload instead of recursing into this method.
	 */
	public boolean addViewInLayout(View child, int index, LayoutParams params) {
		return addViewInLayout(child, index, (ViewGroup.LayoutParams) params);
	}

	@Override
	public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		if (p == null)
			return false;
		return (p instanceof LayoutParams);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (mMotionController != null) {
			// The check runs on every draw, so whenever the state is NONE and
			// shouldStartLayoutMotion returns true, a new motion cycle begins.
			if (mMotionController.shouldStartLayoutMotion()) {
				int state = this.mMotionController.getState();
				if (state == LayoutMotionController.STATE_NONE) {
					final LayoutMotionController lmc = this.mMotionController;

					// The target list is rebuilt from the controller's own layout at the start of
					// each cycle. Each live view gets its Motion stored in its LayoutParams, and
					// the Motion is called with 0 before any playback.
					lmc.targetViews = lmc.getTargetViewList(lmc.layout);

					if (lmc.targetViews != null && lmc.targetViews.size() > 0) {
						int viewSize = lmc.targetViews.size();
						for (int i = 0; i < viewSize; i++) {
							View v = (View) ((WeakReference) lmc.targetViews.get(i)).get();
							if (v != null) {
								LayoutParams lp = (LayoutParams) v.getLayoutParams();
								Motion motion = lmc.onCreateLayoutMotion(lmc.layout, v);
								lp.layoutMotion = motion;
								if (motion != null) {
									motion.onMakeAMotion(v, 0);
								}
							}
						}
					}

					lmc.setState(LayoutMotionController.STATE_PREPARED);

					// Forces another draw so the PREPARED branch runs and starts playback.
					this.invalidate();
				} else if (state == LayoutMotionController.STATE_PREPARED) {
					final LayoutMotionController lmc = mMotionController;

					// Playback starts from a posted Runnable, outside the draw pass. Only views
					// whose layoutMotion is non-null get a MotionPlayer.
					lmc.layout.post(new Runnable() {

						@Override
						public void run() {
							int tmpCount = lmc.targetViews.size();
							for (int i = 0; i < tmpCount; i++) {
								View v = (View) ((WeakReference) lmc.targetViews.get(i)).get();
								if (v != null) {
									LayoutParams lp = (LayoutParams) v.getLayoutParams();
									if (lp.layoutMotion != null) {
										// startedMotionCount and finishedMotionCount are never
										// reset. They accumulate across cycles, and the equality
										// test still works because both grow by the same amount
										// per completed cycle.
										lmc.startedMotionCount++;
										MotionPlayer mp = new MotionPlayer();
										mp.setMotionListener(lmc.new LayoutMotionPlayerListener() {
											@Override
											public void onStart(MotionPlayer player) {
											}

											@Override
											public void onStop(MotionPlayer player) {
												lmc.finishedMotionCount++;
												// When the last running player stops, a new layout
												// pass is requested and the state returns to NONE.
												if (lmc.finishedMotionCount == lmc.startedMotionCount) {
													lmc.layout.requestLayout();
													lmc.setState(LayoutMotionController.STATE_NONE);
												}
											}
										});
										mp.addMotion(lp.layoutMotion);
										mp.start();
									}
								}

							}

							// If no player was started, or all of them stopped during start, the
							// counts already match and the state goes straight back to NONE.
							// Otherwise it becomes PLAYING, which makes dispatchTouchEvent swallow
							// input.
							if (lmc.finishedMotionCount != lmc.startedMotionCount) {
								lmc.setState(LayoutMotionController.STATE_PLAYING);
							} else {
								lmc.setState(LayoutMotionController.STATE_NONE);
							}
						}
					});

				}
			}
		}

		super.dispatchDraw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}

		// While a layout motion plays, every event is reported as consumed and nothing reaches
		// children, the listener or onTouchEvent.
		if (this.isPlayingLayoutMotion()) {
			return true;
		}

		int count = this.getChildCount();
		if (count == 0) {
			// With no children, the standard ViewGroup dispatch is used instead of the custom one.
			return super.dispatchTouchEvent(ev);
		}

		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			this.touchConsumed = false;
			// ACTION_DOWN starts a new gesture. Calling this class's override also resets the
			// disallowIntercept field.
			this.requestDisallowInterceptTouchEvent(false);
			this.touchedViews.clear();
			this.touchTarget = null;
		}

		boolean handled = false;

		// Children see the event only if this layout has not taken the gesture and either
		// interception was disallowed or onInterceptTouchEvent returns false. Otherwise the else
		// branch handles the event here.
		if (!touchConsumed && (disallowIntercept || !this.onInterceptTouchEvent(ev))) {
			// It is used to identify whether this event is ACTION_UP
			final int action = ev.getAction();

			// After a down has picked a target, later events go straight to it without
			// hit-testing, so a drag that leaves the child's bounds still reaches it.
			if (action != MotionEvent.ACTION_DOWN && touchTarget != null) {
				if (touchTarget == this) {
					if (touchListener != null) {
						if (isEnabled()) {
							handled = touchListener.onTouch(this, ev);
						}
					} else {
						handled = false;
					}
					if (!handled) {
						handled = this.onTouchEvent(ev);
					}
					if (handled) {
						touchTarget = this;
					}
					// When this layout is the target, it returns here, before the up/cancel
					// cleanup below; the next ACTION_DOWN clears the state instead.
					return handled;
				} else {
					transformEventPoint(touchTarget, ev, childPoint);
					handled = dispatchToChild(touchTarget, ev, childPoint);
				}
			} else {
				// Find a child that can receive the event.
				// Scan children from front to back.

				final boolean customOrder = isChildrenDrawingOrderEnabled();

				// Children are scanned from the last drawn to the first, following custom drawing
				// order when enabled, so the topmost child gets the first chance.
				for (int i = count - 1; i >= 0; i--) {
					final int childIndex = customOrder ? getChildDrawingOrder(count, i) : i;

					View child = getChildAt(childIndex);
					if (child.getVisibility() != View.VISIBLE) {
						continue;
					}
					if (!child.isEnabled()) {
						continue;
					}

					transformEventPoint(child, ev, childPoint);

					child.getHitRect(hitRect);
					// The inverse-mapped point is tested against the untransformed hit rect, so a
					// scaled or rotated child is hit where it is drawn.
					if (hitRect.contains((int) childPoint[0], (int) childPoint[1])) {
						handled = dispatchToChild(child, ev, childPoint);
						// A child becomes the target only by returning true; if none does, the
						// loop ends and the fallback below lets this layout try.
						if (handled) {
							touchTarget = child;
							touchedViews.add(child);
							break;
						}
					}
				}
			}

			// The fallback follows View's order: the listener first, then onTouchEvent. If either
			// handles the event, this layout becomes the gesture's target.
			if (!handled) {
				// No target if reached here.
				if (touchListener != null) {
					if (isEnabled()) {
						handled = touchListener.onTouch(this, ev);
					}
				} else {
					handled = false;
				}
				if (!handled) {
					handled = this.onTouchEvent(ev);
				}
				if (handled) {
					touchTarget = this;
				}
			}

			// On up or cancel the target is forgotten, so the next gesture hit-tests again.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchedViews.clear();
				touchTarget = null;
			}

			return handled;
		} else {
			// Issue ACTION_CANCEL to previously touched views
			if (touchListener != null) {
				handled = touchListener.onTouch(this, ev);
			} else {
				handled = false;
			}
			if (!handled) {
				handled = this.onTouchEvent(ev);
			}
			// When the layout handles an intercepted event, every recorded child gets one
			// synthetic ACTION_CANCEL at (0,0), and the list is cleared so none is cancelled
			// twice.
			if (handled) {
				touchTarget = this;

				long now = SystemClock.uptimeMillis();
				MotionEvent cancelEvent = MotionEvent.obtain(now, now,
						MotionEvent.ACTION_CANCEL, 0, 0, 0);
				cancelEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);

				for (Object it : touchedViews) {
					View v = (View) it;
					if (v != touchTarget) {
						v.dispatchTouchEvent(cancelEvent);
					}
				}

				// This event will never be used
				cancelEvent.recycle();

				touchedViews.clear();
			}

			// Once set, this stays true until the next ACTION_DOWN, so the rest of the gesture
			// comes straight to this branch.
			if (!touchConsumed)
				touchConsumed = handled;

			return handled;
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		float left = child.getLeft();
		float top = child.getTop();
		float width = this.getMeasuredWidth();
		float height = this.getMeasuredHeight();
		float offsetX = this.getScrollX();
		float offsetY = this.getScrollY();

		// Reports the child's position relative to the visible area as a fraction of this layout's
		// size. Example: left 300, scrollX 100, width 800 gives fractionX 0.25. The hook runs
		// before the matrix is read, so a matrix set in it applies to this draw.
		onChildTransformed(child, offsetX, offsetY, (left - offsetX) / width, (top - offsetY) / height);

		LayoutParams params = (LayoutParams) child.getLayoutParams();
		Matrix matrix = params.matrix;

		if (!matrix.isIdentity()) {
			// The canvas is saved and restored around each child so one child's matrix never
			// carries over to the next. The translate-concat-translate sequence pivots at the
			// child's top-left, matching transformEventPoint.
			final int saveCount = canvas.save(Canvas.MATRIX_SAVE_FLAG);

			canvas.translate(left, top);
			canvas.concat(matrix);
			canvas.translate(-left, -top);

			boolean ret = super.drawChild(canvas, child, drawingTime);
			canvas.restoreToCount(saveCount);
			return ret;
		}

		// No matrix is set
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// The default is MATCH_PARENT in both dimensions at position (0,0).
		return new LayoutParams(0.0f, 0.0f, getContext().getResources().getDisplayMetrics());
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Position and resizePolicy are copied only when the source is this class's LayoutParams.
		return new LayoutParams(p);
	}

	/**
	 * Give one view and get hit rect according to block matrix in
	 * LayoutParams.
	 * 
	 * @param v
	 * @param outRect
	 */
	protected void getViewHitRect(View v, RectF outRect) {
		// The result is the axis-aligned bounds of the child as drawn; without a matrix it is
		// simply the view's hit rect.
		LayoutParams lp = (LayoutParams) v.getLayoutParams();

		Matrix m = lp.matrix;

		float left;
		float top;
		float right;
		float down;

		v.getHitRect(hitRect);

		if (!m.isIdentity()) {
			hitRectF.set(hitRect);
			tempMatrix.setTranslate(-v.getLeft(), -v.getTop());
			tempMatrix.postConcat(m);
			tempMatrix.postTranslate(v.getLeft(), v.getTop());

			// The rectangle can be transformed in many ways such as rotation,
			// translation, scaling, shearing, etc. This means that the smallest
			// bounding
			// rectangle of the transformed can be other than the original one.
			LayoutUtil.transformRectfByMatrix(tempMatrix, hitRectF, transformedRect);

			left = transformedRect.left;
			top = transformedRect.top;
			right = transformedRect.right;
			down = transformedRect.bottom;
		} else {
			left = hitRect.left;
			top = hitRect.top;
			right = hitRect.right;
			down = hitRect.bottom;
		}

		outRect.set(left, top, right, down);
	}

	@Override
	public boolean isLaidOut() {
		return this.laidOut;
	}

	/**
	 * True only in STATE_PLAYING.
	 */
	protected boolean isPlayingLayoutMotion() {
		return mMotionController != null && mMotionController.getState() == LayoutMotionController.STATE_PLAYING;
	}

	/**
	 * Called for every child on each draw, before its matrix is applied; the default does nothing.
	 */
	protected void onChildTransformed(View child, float scrollX, float scrollY, float fractionX, float fractionY) {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = this.getChildCount();

		// resizeFlags comes from the last onMeasure. Children there were already measured at their
		// adapted sizes, so only positions change here.
		if (resizeFlags > 0) {
			final int selfWidth = this.getMeasuredWidth();
			final int selfHeight = this.getMeasuredHeight();

			// A positive delta means the layout is larger than its design size.
			final int wDelta = selfWidth - targetWidth;
			final int hDelta = selfHeight - targetHeight;

			for (int i = 0; i < count; i++) {
				final View child = this.getChildAt(i);
				if (child.getVisibility() == View.GONE) {
					continue;
				}

				final LayoutParams params = (LayoutParams) child.getLayoutParams();

				final int childWidth = child.getMeasuredWidth();
				final int childHeight = child.getMeasuredHeight();
				int drawX = params.x;
				int drawY = params.y;

				// See if X is needed to adjust
				if ((resizeFlags & LayoutParams.WIDTH_FLEXIBLE) > 0 && childWidth >= 0 && params.resizePolicy > 0
						&& (params.resizePolicy & LayoutParams.LEFT_FLEXIBLE) != 0) {
					// LEFT_FLEXIBLE alone shifts the child by the full delta, keeping its right
					// margin. LEFT with RIGHT shifts it in proportion to its centre. Example:
					// targetWidth 400, width 600, x 100, child width 100: ratio 150/400 = 0.375,
					// so drawX = 100 + 75 = 175.
					if ((params.resizePolicy & LayoutParams.RIGHT_FLEXIBLE) == 0) {
						drawX += wDelta;
					} else {
						float ratio = (float) (drawX + (childWidth >> 1)) / (float) this.targetWidth;
						drawX = (int) (drawX + wDelta * ratio);
					}
				}

				if ((resizeFlags & LayoutParams.HEIGHT_FLEXIBLE) > 0 && childHeight >= 0 && params.resizePolicy > 0) {
					// Without TOP_FLEXIBLE, y stays fixed. TOP alone shifts it by the full hDelta.
					// TOP with BOTTOM shifts it in proportion to the child's vertical centre over
					// targetHeight.
					if ((params.resizePolicy & LayoutParams.TOP_FLEXIBLE) == 0) {
						drawY = params.y;
					} else {
						if ((params.resizePolicy & LayoutParams.BOTTOM_FLEXIBLE) == 0) {
							drawY = params.y + hDelta;
						} else {
							float ratio = (float) (params.y + (childHeight >> 1)) / (float) this.targetHeight;
							drawY = (int) (params.y + hDelta * ratio);
						}
					}

				}

				child.layout(drawX, drawY, drawX + childWidth, drawY + childHeight);
			}
		} else {
			for (int i = 0; i < count; i++) {
				View child = this.getChildAt(i);
				if (child.getVisibility() == View.GONE) {
					continue;
				}

				LayoutParams params = (LayoutParams) child.getLayoutParams();

				final int childWidth = child.getMeasuredWidth();
				final int childHeight = child.getMeasuredHeight();
				final int drawX = params.x;
				final int drawY = params.y;

				child.layout(drawX, drawY, drawX + childWidth, drawY + childHeight);
			}
		}

		this.laidOut = true;
		// The list is iterated over a copy, so a task may add or remove tasks without a
		// ConcurrentModificationException. Tasks run synchronously inside the layout pass.
		final ArrayList postLayoutTasks = new ArrayList(this.postLayoutTasks);
		Iterator iter = postLayoutTasks.iterator();
		while (iter.hasNext()) {
			Runnable task = (Runnable) iter.next();
			task.run();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int count = this.getChildCount();

		// For UNSPECIFIED or AT_MOST, the size is the bounding box of the children's x/y plus
		// measured size, with the origin always included. Example: a child at x -20 with width 50
		// and one at x 100 with width 80 give 180 - (-20) = 200.
		if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED
				|| widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
			int minLeft = 0;
			int maxRight = 0;
			int minTop = 0;
			int maxBottom = 0;

			for (int i = 0; i < count; i++) {
				View child = this.getChildAt(i);
				if (child.getVisibility() == View.GONE) {
					continue;
				}

				LayoutParams params = (LayoutParams) child.getLayoutParams();

				// This is a first measure with the parent specs, used only for the bounding box;
				// the loops below measure every child again with their own specs.
				this.measureChild(child, widthMeasureSpec, heightMeasureSpec);

				if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
					minLeft = Math.min(minLeft, params.x);
					maxRight = Math.max(maxRight, params.x + child.getMeasuredWidth());
				}

				if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
					minTop = Math.min(minTop, params.y);
					maxBottom = Math.max(maxBottom, params.y + child.getMeasuredHeight());
				}
			}

			if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
				widthSize = maxRight - minLeft;
			}

			if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
				heightSize = maxBottom - minTop;
			}
		}

		this.setMeasuredDimension(widthSize, heightSize);

		int selfWidth = this.getMeasuredWidth();
		int selfHeight = this.getMeasuredHeight();

		// An axis becomes flexible only when its design size is set and differs from the measured
		// size.
		if (targetWidth > 0 && targetWidth != selfWidth) {
			resizeFlags |= LayoutParams.WIDTH_FLEXIBLE;
		} else {
			resizeFlags &= ~(LayoutParams.WIDTH_FLEXIBLE);
		}
		if (targetHeight > 0 && targetHeight != selfHeight) {
			resizeFlags |= LayoutParams.HEIGHT_FLEXIBLE;
		} else {
			resizeFlags &= ~(LayoutParams.HEIGHT_FLEXIBLE);
		}

		if (resizeFlags > 0) {
			// These multipliers are actual size over design size; for example, a design of 400 and
			// an actual width of 600 gives 1.5.
			float xMultiplier = 1.0f * selfWidth / targetWidth;
			float yMultiplier = 1.0f * selfHeight / targetHeight;

			int wDelta = selfWidth - targetWidth;
			int hDelta = selfHeight - targetHeight;

			int widthSpec = MeasureSpec.UNSPECIFIED;
			int width = 0;
			int heightSpec = MeasureSpec.UNSPECIFIED;
			int height = 0;

			for (int i = 0; i < count; i++) {
				View child = this.getChildAt(i);
				if (child.getVisibility() == View.GONE) {
					continue;
				}

				LayoutParams params = (LayoutParams) child.getLayoutParams();

				if (params.width >= 0) {
					widthSpec = MeasureSpec.EXACTLY;

					// A fixed-size child with WIDTH_FLEXIBLE and neither edge flexible grows by
					// the full delta. With an edge flexible, it scales and rounds. Example: width
					// 100, design 400, actual 600 gives 300 with pinned edges and 150 with a
					// flexible edge.
					if ((resizeFlags & LayoutParams.WIDTH_FLEXIBLE) > 0 && params.resizePolicy > 0) {
						if ((params.resizePolicy & LayoutParams.WIDTH_FLEXIBLE) > 0) {
							if ((params.resizePolicy & (LayoutParams.LEFT_FLEXIBLE | LayoutParams.RIGHT_FLEXIBLE)) == 0) {
								width = params.width + wDelta;
							} else {
								width = (int) (xMultiplier * params.width + 0.5f);
							}
						} else {
							width = params.width;
						}
					} else {
						width = params.width;
					}
				} else if (params.width == LayoutParams.FILL_PARENT) {
					widthSpec = MeasureSpec.EXACTLY;
					// FILL_PARENT children get the layout's full width regardless of their x.
					width = selfWidth;
				} else if (params.width == LayoutParams.WRAP_CONTENT) {
					widthSpec = MeasureSpec.AT_MOST;
					// Integer.MAX_VALUE >> 1 is the largest size that fits in MeasureSpec's size
					// bits, so OR-ing it with the mode stays valid.
					width = Integer.MAX_VALUE >> 1;
				}

				if (params.height >= 0) {
					heightSpec = MeasureSpec.EXACTLY;

					if ((resizeFlags & LayoutParams.HEIGHT_FLEXIBLE) > 0 && params.resizePolicy > 0) {
						if ((params.resizePolicy & LayoutParams.HEIGHT_FLEXIBLE) > 0) {
							if ((params.resizePolicy & (LayoutParams.TOP_FLEXIBLE | LayoutParams.BOTTOM_FLEXIBLE)) == 0) {
								height = params.height + hDelta;
							} else {
								height = (int) (yMultiplier * params.height + 0.5f);
							}
						} else {
							height = params.height;
						}
					} else {
						height = params.height;
					}
				} else if (params.height == LayoutParams.FILL_PARENT) {
					heightSpec = MeasureSpec.EXACTLY;
					height = selfHeight;
				} else if (params.height == LayoutParams.WRAP_CONTENT) {
					heightSpec = MeasureSpec.AT_MOST;
					height = Integer.MAX_VALUE >> 1;
				}

				// The spec is built by OR because the mode occupies the top bits. Math.max clamps
				// negative sizes that would corrupt them, for example width 100 with wDelta -150
				// gives -50, which becomes 0.
				child.measure(widthSpec | Math.max(0, width), heightSpec | Math.max(0, height));
			}
		} else {
			int widthSpec = MeasureSpec.UNSPECIFIED;
			int width = 0;
			int heightSpec = MeasureSpec.UNSPECIFIED;
			int height = 0;

			for (int i = 0; i < count; i++) {
				View child = this.getChildAt(i);
				if (child.getVisibility() == View.GONE) {
					continue;
				}

				LayoutParams params = (LayoutParams) child.getLayoutParams();

				if (params.width >= 0) {
					widthSpec = MeasureSpec.EXACTLY;
					width = params.width;
				} else if (params.width == LayoutParams.FILL_PARENT) {
					widthSpec = MeasureSpec.EXACTLY;
					width = selfWidth;
				} else if (params.width == LayoutParams.WRAP_CONTENT) {
					widthSpec = MeasureSpec.AT_MOST;
					width = Integer.MAX_VALUE >> 1;
				}

				if (params.height >= 0) {
					heightSpec = MeasureSpec.EXACTLY;
					height = params.height;
				} else if (params.height == LayoutParams.FILL_PARENT) {
					heightSpec = MeasureSpec.EXACTLY;
					height = selfHeight;
				} else if (params.height == LayoutParams.WRAP_CONTENT) {
					heightSpec = MeasureSpec.AT_MOST;
					height = Integer.MAX_VALUE >> 1;
				}

				// This path builds specs the same way but without resize policies; exact sizes
				// come straight from the params.
				child.measure(widthSpec | width, heightSpec | height);
			}
		}
	}

	public void removePostLayoutTask(Runnable task) {
		// ArrayList.remove drops only the first matching occurrence.
		this.postLayoutTasks.remove(task);
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		this.disallowIntercept = disallowIntercept;
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}

	public void setLayoutMotionController(LayoutMotionController lmc) {
		mMotionController = lmc;
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		// Kept so dispatchTouchEvent can call the listener itself before onTouchEvent; super still
		// registers it too.
		touchListener = listener;
		super.setOnTouchListener(listener);
	}

	/**
	 * Layout params holding the child's absolute position, resize policy and
	 * transform matrix.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		/**
		 * WIDTH_FLEXIBLE and HEIGHT_FLEXIBLE serve both as resizePolicy bits and as the layout's
		 * resizeFlags bits. The edge bits choose between a full shift, a stretch or a proportional
		 * change.
		 */
		public static final int ALL_FIXED = 0;
		public static final int WIDTH_FLEXIBLE = 1 << 0;
		public static final int HEIGHT_FLEXIBLE = 1 << 1;
		public static final int LEFT_FLEXIBLE = 1 << 2;
		public static final int RIGHT_FLEXIBLE = 1 << 3;
		public static final int TOP_FLEXIBLE = 1 << 4;
		public static final int BOTTOM_FLEXIBLE = 1 << 5;

		// The absolute left position of the child in pixels
		public int x = 0;

		// The absolute top position of the child in pixels
		public int y = 0;

		// Resize policy will be used to resize this view according to the width
		// and height
		public int resizePolicy;

		/**
		 * Per-child transform, applied about the child's top-left when drawing and inverted for
		 * hit-testing. Every constructor creates a fresh identity matrix, so it is never null.
		 */
		public Matrix matrix;

		/**
		 * Set by dispatchDraw for the current layout-motion cycle; may be null when the controller
		 * returns none.
		 */
		public Motion layoutMotion;

		public LayoutParams(float x, float y, DisplayMetrics metrics) {
			super(MATCH_PARENT, MATCH_PARENT);

			matrix = new Matrix();

			// Converts dp to pixels and rounds to nearest; for example, 10dp at density 1.5 gives
			// 15px.
			this.x = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, metrics) + 0.5f);
			this.y = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, metrics) + 0.5f);

			this.resizePolicy = ALL_FIXED;
		}

		public LayoutParams(int width, int height) {
			super(width, height);

			matrix = new Matrix();

			this.resizePolicy = ALL_FIXED;
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);

			matrix = new Matrix();

			// Here x and y are read as pixel dimensions and resizePolicy as an int of flag bits,
			// defaulting to ALL_FIXED.
			TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SimpleLayout_Layout);
			this.x = attributes.getDimensionPixelSize(R.styleable.SimpleLayout_Layout_simpleLayout_x, 0);
			this.y = attributes.getDimensionPixelSize(R.styleable.SimpleLayout_Layout_simpleLayout_y, 0);

			this.resizePolicy = attributes.getInt(R.styleable.SimpleLayout_Layout_resizePolicy, ALL_FIXED);

			attributes.recycle();
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);

			// Copies keep position and policy but get a fresh identity matrix and no layoutMotion.
			matrix = new Matrix();

			if (source instanceof LayoutParams) {
				this.x = ((LayoutParams) source).x;
				this.y = ((LayoutParams) source).y;
				this.resizePolicy = ((LayoutParams) source).resizePolicy;
			} else {
				this.resizePolicy = ALL_FIXED;
			}
		}

		public LayoutParams(LayoutParams source) {
			super(source);

			matrix = new Matrix();
			this.x = source.x;
			this.y = source.y;

			this.resizePolicy = source.resizePolicy;
		}

		// =============================================================================================
		// Public methods
		// =============================================================================================

		public void setCenterInDp(float x, float y, DisplayMetrics metrics) {
			this.x = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, metrics) + 0.5f);
			// Subtracts half the current width and height, so it needs explicit sizes. Example:
			// centre 100dp at density 2 with width 80 gives x = 200 - 40 = 160. With MATCH_PARENT
			// or WRAP_CONTENT the shift is -1 >> 1 = -1.
			this.x -= this.width >> 1;
			this.y = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, metrics) + 0.5f);
			this.y -= this.height >> 1;
		}

		public void setXInDp(float x, DisplayMetrics metrics) {
			this.x = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, metrics) + 0.5f);
		}

		public void setYInDp(float y, DisplayMetrics metrics) {
			this.y = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, metrics) + 0.5f);
		}
	}

	private static class InvalidTouchAreaException extends Exception {
	}

	/**
	 * Subclasses supply one Motion per target view. The state changes only through setState, which
	 * calls onStateChanged only when the value actually differs.
	 */
	public abstract static class LayoutMotionController {
		protected static final int STATE_NONE = 0;
		protected static final int STATE_PREPARED = 1;
		protected static final int STATE_PLAYING = 2;
		protected static final int STATE_STOP = 3;

		private class LayoutMotionPlayerListener implements MotionPlayer.MotionPlayerListener {

			@Override
			public void onPause(MotionPlayer player) {
			}

			@Override
			public void onResume(MotionPlayer player) {
			}

			@Override
			public void onStart(MotionPlayer player) {
			}

			@Override
			public void onStop(MotionPlayer player) {
			}

		}

		/**
		 * dispatchDraw animates this layout's children, not those of whichever layout the
		 * controller is attached to, so the two should be the same.
		 */
		private SimpleLayout layout;

		private int state = STATE_NONE;

		/**
		 * Weak references let views removed during a cycle be collected; cleared entries are
		 * skipped.
		 */
		ArrayList targetViews;

		int startedMotionCount = 0;
		int finishedMotionCount = 0;

		public LayoutMotionController(SimpleLayout layout) {
			this.layout = layout;
		}

		protected abstract Motion onCreateLayoutMotion(SimpleLayout layout, View v);

		protected void onStateChanged(int newState) {
		}

		/**
		 * By default, every child at the start of the cycle is a target, including GONE ones.
		 */
		protected ArrayList getTargetViewList(SimpleLayout layout) {
			ArrayList v = new ArrayList();
			int count = layout.getChildCount();
			for (int i = 0; i < count; i++) {
				v.add(new WeakReference(layout.getChildAt(i)));
			}
			return v;
		}

		protected boolean shouldStartLayoutMotion() {
			return true;
		}

		final void setState(int newState) {
			if (state != newState) {
				state = newState;
				onStateChanged(state);
			}
		}

		final int getState() {
			return state;
		}
	}
}
