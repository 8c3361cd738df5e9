/*
 * Lays out child views in one row or column (left to right, top to bottom, or stacked upward from
 * the bottom) and scrolls them with touch drags, flings and animated snapping to a page edge or
 * centre. onMeasure and onLayout place the children, set scrollMin and scrollMax, and give each
 * child a compareValue. sortChildren orders the children by that value, so when custom drawing
 * order is enabled getChildDrawingOrder draws the child nearest the alignment point last.
 * onInterceptTouchEvent finds the child under the finger and decides whether to take the gesture,
 * and onTouchEvent drags the content and starts flings. computeScroll advances the shared
 * Scroller, then chains springBack, snapToPage and the return to idle, all sharing scrollState,
 * dragging and activePointerId with the touch handlers.
 */
package com.skplanet.beanstalk.motionidentity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.skplanet.beanstalk.SimpleLayout;
import android.view.VelocityTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MIPageScrollView extends SimpleLayout {
	public static final int HORIZONTAL_TYPE = 0;
	public static final int VERTICAL_TYPE = 1;
	/**
	 * Value 3 keeps bit 0 set, so getLayoutType() masks it to VERTICAL_TYPE and most vertical code
	 * paths serve both vertical types; only branches that compare layoutType directly tell them
	 * apart.
	 */
	public static final int VERTICAL_TYPE_BOTTOM_UP = 3;
	
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	/**
	 * SCROLL_STATE_FLING also covers every Scroller-driven animation, including snapping and
	 * spring-back started through smoothScrollTo, because computeScroll only applies Scroller
	 * positions in that state.
	 */
	public static final int SCROLL_STATE_FLING = 2;
	
	public static final int STYLE_TYPE_CENTER_FOCUS = 0;
	/**
	 * CENTER_FOCUS aligns a child's centre with the view's centre; SIDE_MATCH aligns a child's
	 * leading edge (the bottom edge for VERTICAL_TYPE_BOTTOM_UP) with the matching edge of the
	 * viewport.
	 */
	public static final int STYLE_TYPE_SIDE_MATCH = 1;
	
	// MIPageScrollView 에 사용될 LayoutParams 의 속성을 정의
	public static class LayoutParams extends SimpleLayout.LayoutParams {
		
		public boolean useLazy = false;
		/**
		 * Distance from the child to the current alignment point, written by setChildOrder;
		 * ViewPositionComparator puts larger values first.
		 */
		public int compareValue;
		/**
		 * The child's index in this view group, recorded by sortChildren so getChildDrawingOrder
		 * can map a sorted position back to a real child index.
		 */
		public int orderIndex;
		
		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}
		
		public LayoutParams(int width, int height) {
			super(width, height);
		}
		
		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
	
	// view 의 animation 효과를 transformPage() 를 구현해서 만들 것
	public static abstract class MotionPageTransformer implements ViewPager.PageTransformer {
		// 여기서 View 의 position, transform, scale 등을 제어할 것
		@Override
		public abstract void transformPage(View view, float offset);
	}
	
	/**
	 * setScrollState calls this once for each state change, passing one of the SCROLL_STATE
	 * values.
	 */
	public interface OnScrollListener {
		void onScrollStateChange(View view, int scrollState);
	}
	
	/**
	 * setChildOrder calls this for a child after its compareValue has been updated.
	 */
	public interface OnSetChildDrawingOrderListener {
		void onSetChildDrawingOrder(View view);
	}
	
	/**
	 * The comparator holds no state, so one static instance serves every view.
	 */
	private static final ViewPositionComparator viewPositionComparator = new ViewPositionComparator();
	
	private int layoutType;
	private int scrollType;
	private int scrollState;
	/**
	 * Scroll bounds on the layout axis, recomputed in onLayout; they include the over-scroll
	 * distances, and onTouchEvent and computeScroll clamp positions to them.
	 */
	private int scrollMin;
	private int scrollMax;
	/**
	 * Extra distance past each end that a drag may reach before springBack pulls it back; init
	 * sets both to 0 through setOverScrollDistance, so over-scroll is off until changed.
	 */
	private int overScrollMin;
	private int overScrollMax;
	/**
	 * Scroll position that centres the child at firstChildIndex in CENTER_FOCUS mode; springBack
	 * uses it as the resting bound at the start, and verticalOffset plays the same role for the
	 * vertical types.
	 */
	private int horizontalOffset;
	private int verticalOffset;
	/**
	 * Last touch point in view coordinates; onTouchEvent moves it after each drag step so every
	 * delta is incremental.
	 */
	private int downX;
	private int downY;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private int touchSlop;
	/**
	 * -1 means no pointer is tracked; onInterceptTouchEvent sets it on ACTION_DOWN and
	 * onTouchEvent clears it when the gesture ends.
	 */
	private int activePointerId = -1;
	/**
	 * Pixel spacing between neighbouring children; onLayout may recompute it when a container size
	 * has been set.
	 */
	private int gap;
	/**
	 * Fixed child size from setViewContainerSize; both must be positive before onMeasure and
	 * onLayout use them.
	 */
	private int containerWidth;
	private int containerHeight;
	
	private boolean dragging = false;
	/**
	 * True only while a springBack animation runs, so computeScroll goes to idle when it ends
	 * instead of snapping again.
	 */
	private boolean smoothScrolling = false;
	private boolean snapEnabled;
	private boolean lastChildToLeftEnabled;
	
	private Scroller scroller = null;
	/**
	 * Topmost child hit by the last ACTION_DOWN; it receives a synthetic cancel once this view
	 * starts dragging.
	 */
	private View touchTarget2;
	private VelocityTracker velocityTracker = null;
	private OnScrollListener scrollListener;
	private OnSetChildDrawingOrderListener drawingOrderListener;
	private MotionPageTransformer pageTransformer;
	/**
	 * Children ordered by compareValue, rebuilt by sortChildren after each layout and on every
	 * computeScroll.
	 */
	private ArrayList sortedChildren = new ArrayList();
	
	public MIPageScrollView(Context context) {
		super(context);
		init(context);
	}
	
	public MIPageScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MIPageScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Gesture thresholds come from the platform's density-scaled values, and the Scroller uses a
	 * linear interpolator, so the durations chosen in snapToPage and springBack map evenly onto
	 * distance.
	 */
	private void init(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		final float scale = getResources().getDisplayMetrics().density;
		
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		scroller = new Scroller(context, new LinearInterpolator());
		// Any density times 0.0 is 0, so the gap starts at zero pixels.
		gap = (int) (0.0f * scale);
		// These -300 and 300 values are replaced by setOverScrollDistance(0, 0) below;
		// restoreDefaultOverScrollDistance brings them back.
		overScrollMin = -300;
		overScrollMax = 300;
		horizontalOffset = 0;
		
		setLayoutType(HORIZONTAL_TYPE);
		setScrollType(STYLE_TYPE_SIDE_MATCH);
		enableSnap(false);
		setOverScrollDistance(0, 0);
		enableLastChildtoLeft(false);
	}
	
	/**
	 * Builds an ACTION_CANCEL at (0, 0) so a child that began handling the gesture drops it once
	 * this view takes over; the event comes from MotionEvent's pool and is recycled after
	 * dispatch.
	 */
	private static void cancelTouchEvent(View target) {
		long now = SystemClock.uptimeMillis();
		MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		cancelEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		
		if (target != null) {
			target.dispatchTouchEvent(cancelEvent);
		}
		cancelEvent.recycle();
	}
	
	/**
	 * Starts an animated scroll to the nearest alignment and returns true when one was started; it
	 * returns false when snapping is off, a child is already aligned, or no child qualifies.
	 * SIDE_MATCH acts on the first visible child straddling the leading edge, while CENTER_FOCUS
	 * scans for the child whose centre is nearest the viewport centre and animates after the loop.
	 */
	private boolean snapToPage() {
		boolean foundMatch = false;
		
		if (snapEnabled) {
			int x = getScrollX();
			int y = getScrollY();
			int count = getChildCount();
			
			// 가장 가까운 페이지를 찾음
			int min = Integer.MAX_VALUE;
			int tempX = 0, tempY = 0;
			View match = null;
			
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				
				if (getLayoutType() == HORIZONTAL_TYPE) {
					int measuredWidth = getMeasuredWidth();
					int childWidth = child.getMeasuredWidth();
					int left = child.getLeft();
					int right = child.getRight();
					
					// Skips children lying wholly before the scroll position or past the right
					// edge of the viewport.
					if ((right + gap) <= x || left > (x + measuredWidth)) {
						continue;
					}
					
					if (scrollType == STYLE_TYPE_SIDE_MATCH) {
						if (left == x) {
							return false;
						} else if (left < x && x < (right + gap)) {
							int destination;
							int scrollTime;
							// Rounds to the nearer edge: at or before the midpoint of child plus
							// gap it goes back to this child's left, past it forward to the next
							// child's left. Example: left 0, right 400, gap 0, x 150 gives
							// destination -150; 150 / 200 is 0 in integer division, so scrollTime
							// is 0 and the 100 ms floor applies.
							if (x <= (left + right + gap) >> 1) {
								destination = left - x;
								scrollTime = (Math.abs(destination) / (childWidth >> 1)) * 250;
							} else {
								destination = right + gap - x;
								scrollTime = (Math.abs(destination) / (childWidth >> 1)) * 250;
							}
							// smoothScrollTo takes an offset from the current position, not an
							// absolute target.
							smoothScrollTo(destination, 0, Math.max(scrollTime, 100));
							return true;
						}
						
					} else if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
						// Signed distance from the child's centre to the viewport centre in
						// content coordinates; positive means the view must scroll forward.
						int distance = ((right + left) >> 1) - (x + (measuredWidth >> 1));
						int absDistance = Math.abs(distance);
						
						if (min > absDistance) {
							if (distance == 0) {
								return false;
							} else {
								tempX = distance;
								match = child;
								min = absDistance;
								foundMatch = true;
							}
						} else if (min < absDistance) {
							break;
						}
					}
				} else if (getLayoutType() == VERTICAL_TYPE) {
					int measuredHeight = getMeasuredHeight();
					int childHeight = child.getMeasuredHeight();
					int top = child.getTop();
					int bottom = child.getBottom();
					
					// getLayoutType() is VERTICAL_TYPE for both vertical types, so the exact
					// layoutType picks top-down or bottom-up rules here.
					if (layoutType == VERTICAL_TYPE) {
						if ((bottom + gap) <= y || top > (y + measuredHeight)) {
							continue;
						}
						
						if (scrollType == STYLE_TYPE_SIDE_MATCH) {
							if (top == y) {
								return false;
							} else if (top < y && y < (bottom + gap)) {
								int destination;
								int scrollTime;
								if (y <= (top + bottom + gap) >> 1) {
									destination = top - y;
									scrollTime = (Math.abs(destination) / (childHeight >> 1)) * 250;
								} else {
									destination = bottom + gap - y;
									scrollTime = (Math.abs(destination) / (childHeight >> 1)) * 250;
								}
								smoothScrollTo(0, destination, Math.max(scrollTime, 100));
								return true;
							}
						} else if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
							int distance = ((top + bottom) >> 1) - (y + (measuredHeight >> 1));
							int absDistance = Math.abs(distance);
							
							if (min > absDistance) {
								if (distance == 0) {
									return false;
								} else {
									tempY = distance;
									match = child;
									min = absDistance;
									foundMatch = true;
								}
							} else if (min < absDistance) {
								break;
							}
						}
					} else if (layoutType == VERTICAL_TYPE_BOTTOM_UP) {
						// In bottom-up layout each child sits above the previous one, so
						// visibility and alignment are judged against the viewport's bottom edge,
						// y + measuredHeight.
						if ((top - gap) >= (y + measuredHeight) || bottom < y) {
							continue;
						}
						
						if (scrollType == STYLE_TYPE_SIDE_MATCH) {
							if (bottom == (y + measuredHeight)) {	// bottom up 에서 SIDE_MATCH 면 bottom 을 기준으로 비교
								return false;
							} else if ((top - gap) < (y + measuredHeight) && bottom > (y + measuredHeight)) {
								int destination ;
								int scrollTime;
								// When the viewport bottom is in the upper half of child plus gap
								// it moves up to top minus gap, where the next child's bottom
								// sits; otherwise it moves down to this child's bottom.
								if ((y + measuredHeight) <= (bottom + top - gap) >> 1) {
									destination = top - gap - (y + measuredHeight);
									scrollTime = (Math.abs(destination) / (childHeight >> 1)) * 250;
								} else {
									destination = bottom - (y + measuredHeight);
									scrollTime = (Math.abs(destination) / (childHeight >> 1)) * 250;
								}
								smoothScrollTo(0, destination, Math.max(scrollTime, 100));
								return true;
							}
						} else if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
							int distance = ((top + bottom) >> 1) - (y + (measuredHeight >> 1));
							int absDistance = Math.abs(distance);
							
							if (min > absDistance) {
								if (distance == 0) {
									return false;
								} else {
									tempY = distance;
									match = child;
									min = absDistance;
									foundMatch = true;
								}
							} else if (min < absDistance) {
								break;
							}
						}
					}
				}
			}
			
			// CENTER_FOCUS results are applied here, after the scan; getLayoutType() folds
			// VERTICAL_TYPE_BOTTOM_UP into the vertical branch. tempX or tempY is nonzero only
			// after match was set, so match is not null when read.
			if (getLayoutType() == HORIZONTAL_TYPE) {
				if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
					if (tempX != 0) {
						int measuredWidth = match.getMeasuredWidth();
						int scrollTime = (Math.abs(tempX) / (measuredWidth >> 1)) * 250;
						smoothScrollTo(tempX, 0, Math.max(scrollTime, 100));
						return true;
					}
				} 
			} else if (getLayoutType() == VERTICAL_TYPE) {
				if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
					if (tempY != 0) {
						int measuredHeight = match.getMeasuredHeight();
						int scrollTime = (Math.abs(tempY) / (measuredHeight >> 1)) * 250;
						smoothScrollTo(0, tempY, Math.max(scrollTime, 100));
						return true;
					}
				} 
			}
		}
		
		return foundMatch;
	}
	
	/**
	 * Walks the child tree under (x, y), given in target's own coordinates, from the topmost child
	 * down, and reports whether any view on that path can scroll in delta's direction; the target
	 * itself is checked last.
	 */
	private boolean canChildScrollHorizontally(View target, int delta, int x, int y) {
		if (target == null)	return false;
		
		if (target instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) target;
			final int count = viewGroup.getChildCount();
			for (int i = count - 1; i >= 0; i--) {
				final View child = viewGroup.getChildAt(i);
				if (x >= child.getLeft() && x <= child.getRight() &&
					y >= child.getTop()  && y <= child.getBottom() &&
					canChildScrollHorizontally(child, delta, x - child.getLeft(), y - child.getTop())) {
					return true;
				}
			}
		}
		
		return ViewCompat.canScrollHorizontally(target, delta);
	}

	/**
	 * Same walk as canChildScrollHorizontally, for the vertical axis.
	 */
	private boolean canChildScrollVertically(View target, int delta, int x, int y) {
		if (target == null)	return false;
		
		if (target instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) target;
			final int count = viewGroup.getChildCount();
			for (int i = count - 1; i >= 0; i--) {
				final View child = viewGroup.getChildAt(i);
				if (x >= child.getLeft() && x <= child.getRight() &&
					y >= child.getTop()  && y <= child.getBottom() &&
					canChildScrollVertically(child, delta, x - child.getLeft(), y - child.getTop())) {
					return true;
				}
			}
		}
		
		return ViewCompat.canScrollVertically(target, delta);
	}
	
	/**
	 * Each child's index is stored before sorting because getChildDrawingOrder must return indices
	 * into the view group, not positions in the sorted list.
	 */
	private void sortChildren() {
		if (sortedChildren == null) {
			sortedChildren = new ArrayList();
		} else {
			sortedChildren.clear();
		}
		
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			sortedChildren.add(child);
			((LayoutParams) child.getLayoutParams()).orderIndex = i;
		}
		
		Collections.sort(sortedChildren, viewPositionComparator);
	}
	
	private static class ViewPositionComparator 
		implements Serializable , Comparator<View> {

		@Override
		public int compare(View child1, View child2) {
			LayoutParams lp = (LayoutParams) child1.getLayoutParams();
			LayoutParams lp2 = (LayoutParams) child2.getLayoutParams();
			
			// Descending compareValue: the child farthest from the alignment point sorts first and
			// the nearest last, so in custom drawing order the nearest child is drawn on top.
			return lp2.compareValue - lp.compareValue;
		}
	}
	
	/**
	 * Bit 0 of layoutType: HORIZONTAL_TYPE gives 0, while VERTICAL_TYPE (1) and
	 * VERTICAL_TYPE_BOTTOM_UP (3) both give 1.
	 */
	private int getLayoutType() {
		return (layoutType & 0x1);
	}
	
	/**
	 * Sets compareValue to the child's distance from the alignment point, then hands the child to
	 * the listener. In CENTER_FOCUS, view left 0 and width 1000 with child left 1200, width 400
	 * and scrollX 900 give |500 - (300 + 200)| = 0, the front-most value.
	 */
	private void setChildOrder(View child) {
		if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
			if (layoutType == HORIZONTAL_TYPE) {
				int mIdx = getLeft() + (getMeasuredWidth() >> 1);
				int Lidx = child.getLeft() - getScrollX();
				int Widx = child.getMeasuredWidth();
				
				((LayoutParams) child.getLayoutParams()).compareValue = Math.abs(mIdx - (Lidx + (Widx >> 1)));
			} else if (layoutType == VERTICAL_TYPE_BOTTOM_UP || layoutType == VERTICAL_TYPE) {
				int mIdx = getTop() + (getMeasuredHeight() >> 1);
				int Tidx = child.getTop() - getScrollY();
				int Hidx = child.getMeasuredHeight();

				((LayoutParams) child.getLayoutParams()).compareValue = Math.abs(mIdx - (Tidx + (Hidx >> 1)));
			}
		} else if (scrollType == STYLE_TYPE_SIDE_MATCH) {
			// SIDE_MATCH measures the distance from the child's leading edge to the viewport's
			// matching edge.
			if (layoutType == HORIZONTAL_TYPE) {
				((LayoutParams) child.getLayoutParams()).compareValue = Math.abs(child.getLeft() - getScrollX());
			} else if (layoutType == VERTICAL_TYPE) {
				((LayoutParams) child.getLayoutParams()).compareValue = Math.abs(child.getTop() - getScrollY());
			} else if (layoutType == VERTICAL_TYPE_BOTTOM_UP) {
				((LayoutParams) child.getLayoutParams()).compareValue = Math.abs(child.getBottom() - (getScrollY() + getMeasuredHeight()));
			}
		}
		
		if (drawingOrderListener != null) {
			drawingOrderListener.onSetChildDrawingOrder(child);
		}
	}
	
	/**
	 * Returns the index of the first non-GONE child whose alignment edge or centre lies exactly on
	 * the reference point, or -1 when none does, such as mid-scroll between pages. The reference
	 * point is the scroll position, moved to the viewport centre in CENTER_FOCUS and to the
	 * viewport bottom in bottom-up SIDE_MATCH.
	 */
	public int getFirstDisplayedChildIndex() {
		int childCount = getChildCount();
		int referncePoint;
		
		if (getLayoutType() == HORIZONTAL_TYPE) {
			referncePoint = getScrollX();
			if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
				referncePoint = referncePoint + (getMeasuredWidth() >> 1);
			}
		} else {
			referncePoint = getScrollY();
			if (layoutType == VERTICAL_TYPE) {
				if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
					referncePoint = referncePoint + (getMeasuredHeight() >> 1);
				}
			} else if (layoutType == VERTICAL_TYPE_BOTTOM_UP) {
				referncePoint = referncePoint + getMeasuredHeight();
				if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
					referncePoint = referncePoint - (getMeasuredHeight() >> 1);
				}
			}
			
		}
		
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int compareNumber = -1;
			
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			
			if (layoutType == HORIZONTAL_TYPE) {
				if (scrollType == STYLE_TYPE_SIDE_MATCH) {
					compareNumber = child.getLeft();
				} else if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
					compareNumber = (child.getLeft() + child.getRight()) >> 1;
				}
			} else if (layoutType == VERTICAL_TYPE) {
				if (scrollType == STYLE_TYPE_SIDE_MATCH) {
					compareNumber = child.getTop();
				}else if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
					compareNumber = (child.getTop() + child.getBottom()) >> 1;
				}
			} else if (layoutType == VERTICAL_TYPE_BOTTOM_UP) {
				if (scrollType == STYLE_TYPE_SIDE_MATCH) {
					compareNumber = child.getBottom();
				}else if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
					compareNumber = (child.getTop() + child.getBottom()) >> 1;
				}
			}
			
			if (compareNumber == referncePoint) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Acts only on a real change. While any scroll runs, children get hardware layers, dropped
	 * again on idle; the API level check keeps setLayerType, added in API 11, off older platforms.
	 */
	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			
			final boolean inProgress = state != SCROLL_STATE_IDLE;
			
			if (Build.VERSION.SDK_INT >= 11) {
				final int count = getChildCount();
				for (int i = 0; i < count; i++) {
					final int layerType = inProgress ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
					if (getChildAt(i).getLayerType() != layerType) {
						getChildAt(i).setLayerType(layerType, null);
					}
				}
			}
			
			if (scrollListener != null) {
				scrollListener.onScrollStateChange(this, state);
			}
		}
	}
	
	/**
	 * Animates back and returns true when the position lies outside the resting range, which is
	 * the scroll range minus the over-scroll margin. The (max > 0 || sx != 0) test leaves content
	 * that fits the viewport alone while it rests at 0.
	 */
	private boolean springBack() {
		int sx = getScrollX();
		int sy = getScrollY();
		boolean spring = false;
		
		if (getLayoutType() == HORIZONTAL_TYPE) {
			int min = horizontalOffset;
			int max = scrollMax - overScrollMax;
			
			if ((max > 0 || sx != 0) && (sx < min || sx > max)) {
				spring = true;
			}
		} else if (layoutType == VERTICAL_TYPE) {
			int min = verticalOffset;
			int max = scrollMax - overScrollMax;
			
			if ((max > 0 || sy != 0) && (sy < min || sy > max)) {
				spring = true;
			}
		} else {
			// Bottom-up content extends into negative scroll values, so the bounds flip:
			// verticalOffset is the upper resting bound and scrollMin minus the over-scroll margin
			// is the lower one.
			int min = scrollMin - overScrollMin;
			int max = verticalOffset;
			
			if ((min > 0 || sy != 0) && (sy > max || sy < min)) {
				spring = true;
			}
		}
		
		if (spring) {
			// Marks this animation as a spring-back so computeScroll goes straight to idle when it
			// finishes rather than snapping.
			smoothScrolling = true;
			if (getLayoutType() == HORIZONTAL_TYPE) {
				int min = horizontalOffset;
				int max = scrollMax;
				int startX = sx;
				int dx = 0;
				int duration = 0;
				
				if (sx < min) {
					dx = min - startX;
					// Duration scales with the share of the over-scroll distance to travel: with
					// overScrollMin -300 and a 150 px overshoot, 150 / 300 * 350 gives 175 ms, and
					// never less than 150 ms.
					duration = (int) ((float) Math.abs(dx) / Math.abs(overScrollMin) * 350.0f);
				} else {
					dx = max - startX - overScrollMax;
					duration = (int) ((float) Math.abs(dx) / Math.abs(overScrollMax) * 350.0f);
				}
				smoothScrollTo(dx, 0, Math.max(duration, 150));
				return true;
			} else if (layoutType == VERTICAL_TYPE) {
				int min = verticalOffset;
				int max = scrollMax;
				int startY = sy;
				int dy = 0;
				int duration = 0;
				
				if (sy < min) {
					dy = min - startY;
					duration = (int) ((float) Math.abs(dy) / Math.abs(overScrollMin) * 350.0f);
				} else {
					dy = max - startY - overScrollMax;
					duration = (int) ((float) Math.abs(dy) / Math.abs(overScrollMax) * 350.0f);
				}
				smoothScrollTo(0, dy, Math.max(duration, 150));
				return true;
			} else if (layoutType == VERTICAL_TYPE_BOTTOM_UP) {
				int min = scrollMin;
				int max = verticalOffset;
				int startY = sy;
				int dy = 0;
				int duration = 0;
				
				if (sy > max) {
					dy = max - startY;
					duration = (int) ((float) Math.abs(dy) / Math.abs(overScrollMax) * 350.0f);
				} else {
					dy = min - startY - overScrollMin;
					duration = (int) ((float) Math.abs(dy) / Math.abs(overScrollMin) * 350.0f);
				}
				smoothScrollTo(0, dy, Math.max(duration, 150));
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Answers for the full range including over-scroll, and only in horizontal layout.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (getLayoutType() == HORIZONTAL_TYPE) {
			int x = getScrollX();
			return (x < scrollMax && direction > 0) || (x > scrollMin && direction < 0);
		}
		
		return false;
	}
	
	@Override
	public boolean canScrollVertically(int direction) {
		// getLayoutType() folds in VERTICAL_TYPE_BOTTOM_UP, so bottom-up views answer here too.
		if (getLayoutType() == VERTICAL_TYPE) {
			int y = getScrollY();
			return (y < scrollMax && direction > 0) || (y > scrollMin && direction < 0);
		}
		
		return false;
	}
	
	/**
	 * Measuring, layout and sorting all cast child params to MIPageScrollView.LayoutParams, so
	 * these overrides convert whatever params addView receives.
	 */
	@Override
	protected MIPageScrollView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams source) {
		return new MIPageScrollView.LayoutParams(source);
	}
	
	@Override
	public MIPageScrollView.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MIPageScrollView.LayoutParams(getContext(), attrs);
	}
	
	@Override
	protected MIPageScrollView.LayoutParams generateDefaultLayoutParams() {
		return new MIPageScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an exact height spec the view takes the spec size; otherwise it takes the tallest
		// child's requested height, where MATCH_PARENT counts as the spec size and WRAP_CONTENT as
		// Integer.MAX_VALUE / 2. Width always comes from the spec.
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		
		if (heightSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.AT_MOST) {
			int topHeight = 0;
			final int count = getChildCount();
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					final LayoutParams lp = (LayoutParams) child.getLayoutParams();
					final int childHeight = lp.height;
					
					if (childHeight >= 0) {
						topHeight = Math.max(topHeight, childHeight);
					} else if (childHeight == LayoutParams.MATCH_PARENT) {
						topHeight = Math.max(topHeight, heightSpecSize);
					} else if (childHeight == LayoutParams.WRAP_CONTENT) {
						topHeight = Math.max(topHeight, Integer.MAX_VALUE / 2);
					}
				}
			}
			heightSpecSize = topHeight;
		}
		setMeasuredDimension(widthSpecSize, heightSpecSize);
		
		final int targetWidth = getMeasuredWidth();
		final int targetHeight = getMeasuredHeight();
		final int childCount = getChildCount();
		
		int wMode = 0, hMode = 0;
		int wSize = 0, hSize = 0;
		
		// Child specs are built by OR-ing size and mode; Integer.MAX_VALUE / 2 is 2^30 - 1, the
		// largest size fitting below the mode bits, so WRAP_CONTENT children get an effectively
		// unbounded AT_MOST limit.
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				final LayoutParams lp = (LayoutParams) child.getLayoutParams();
				
				if (lp.width < 0) {
					if (lp.width == LayoutParams.MATCH_PARENT) {
						wMode = MeasureSpec.EXACTLY;
						wSize = targetWidth;
					} else if (lp.width == LayoutParams.WRAP_CONTENT) {
						wMode = MeasureSpec.AT_MOST;
						wSize = Integer.MAX_VALUE / 2;
					}
				} else {
					wMode = MeasureSpec.EXACTLY;
					wSize = lp.width;
				}
				if (lp.height < 0) {
					if (lp.height == LayoutParams.MATCH_PARENT) {
						hMode = MeasureSpec.EXACTLY;
						hSize = targetHeight;
					} else if (lp.height == LayoutParams.WRAP_CONTENT) {
						hMode = MeasureSpec.AT_MOST;
						hSize = Integer.MAX_VALUE / 2;
					}
				} else {
					hMode = MeasureSpec.EXACTLY;
					hSize = lp.height;
				}
				
				// A container size from setViewContainerSize replaces every child's own params
				// with exact dimensions.
				if (containerWidth > 0 && containerHeight > 0) {
					wSize = containerWidth;
					hSize = containerHeight;
					wMode = MeasureSpec.EXACTLY;
					hMode = MeasureSpec.EXACTLY;
				}
				
				child.measure(
					wSize | wMode,
					hSize | hMode
				);
			}
		}
	}
	
	/**
	 * Places visible children end to end with gap between them along the layout axis, updates each
	 * child's compareValue, then derives the scroll bounds from the last visible child and
	 * re-sorts. In CENTER_FOCUS it also scrolls to an offset built from half the size of the child
	 * at firstChildIndex and widens both bounds.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		final int count = getChildCount();
		final int containerWidth = getMeasuredWidth();
		final int containerHeight = getMeasuredHeight();
		
		if (getLayoutType() == HORIZONTAL_TYPE) {
			// Fits as many fixed-size cells as the width allows and spreads the rest as gap. Width
			// 1000 and container width 300 give ratio 3.33, so calculatedSize 3 and 33 percent;
			// below 50 it drops to 2, per is 600 + 240 = 840, and gap becomes (1000 - 840) / 2 =
			// 80. Between 50 and 80 percent the gap is kept, and ratios under 2 never change it.
			if (this.containerWidth > 0 && this.containerHeight > 0) {
				float ratio = (float) containerWidth / (float) this.containerWidth;
				int calculatedSize = (int) ratio;
				float pointNumber = ratio - calculatedSize;
				int pointNumberPercent = (int) (pointNumber * 100);
				if (calculatedSize > 1) {
					if (pointNumberPercent < 50) {
						calculatedSize -= 1;
					}
					
					// 남는 비율이 50~80% 사이면 gap 을 유지
					if (pointNumberPercent < 50 || pointNumberPercent > 80) {
						int per = (this.containerWidth * calculatedSize) + (int) (this.containerWidth * 0.8);
						gap = (containerWidth - per) / calculatedSize;
					}
				}
			}
			
			int paddingLeft = 0;
			int paddingTop = 0;
			int firstChildIndex = 0, lastChildIndex = 0;
			int goodChildCount = 0;
			
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				
				if (child.getVisibility() != GONE) {
					int width = child.getMeasuredWidth();
					child.layout(paddingLeft + 0, paddingTop + 0, paddingLeft + width, paddingTop + child.getMeasuredHeight());
					
					paddingLeft = paddingLeft + width + gap;
					goodChildCount++;
					if (firstChildIndex == 0) {
						firstChildIndex = i;
					}
					setChildOrder(child);
					lastChildIndex = i;
				}
			}
			
			if (goodChildCount > 0) {
				scrollMin = overScrollMin;
				
				// 마지막 자식을 기준으로 최대 스크롤 위치를 계산
				if (lastChildToLeftEnabled && scrollType == STYLE_TYPE_SIDE_MATCH) {
					int childRight = getChildAt(lastChildIndex).getRight();
					scrollMax = childRight + overScrollMax;
				} else {
					int childRight = getChildAt(lastChildIndex).getRight();
					scrollMax = (childRight - containerWidth) + overScrollMax;
					if (scrollType == STYLE_TYPE_SIDE_MATCH) {
						if (childRight < containerWidth) {
							scrollMax = 0;
						}
					}
				}
				
				if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
					int leftStartPoint = getChildAt(firstChildIndex).getMeasuredWidth() >> 1;
					int rightStartPoint = getChildAt(lastChildIndex).getMeasuredWidth() >> 1;
					
					// Width 1000 and a 400 px child give -500 + 200 = -300, so scrollX -300 puts
					// content x 200, the centre of a child at 0, on the viewport centre.
					horizontalOffset = -(containerWidth >> 1) + leftStartPoint;
					
					scrollTo(horizontalOffset, 0);
					scrollMin += horizontalOffset;
					scrollMax += (containerWidth >> 1) - rightStartPoint;
				}
				sortChildren();
			}
		} else if (layoutType == VERTICAL_TYPE) {
			int paddingTop = 0;
			int firstChildIndex = 0, lastChildIndex = 0;
			int goodChildCount = 0;
			
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				
				if (child.getVisibility() != GONE) {
					int viewWidth = child.getMeasuredWidth();
					int viewHeight = child.getMeasuredHeight();
					
					child.layout(0 + 0, 0 + paddingTop, 0 + viewWidth, 0 + paddingTop + viewHeight);
					
					paddingTop = paddingTop + viewHeight + gap;
					goodChildCount++;
					if (firstChildIndex == 0) {
						firstChildIndex = i;
					}
					setChildOrder(child);
					lastChildIndex = i;
				}
			}
			
			if (goodChildCount > 0) {
				scrollMin = overScrollMin;
				
				if (lastChildToLeftEnabled && scrollType == STYLE_TYPE_SIDE_MATCH) {
					int childTop = getChildAt(lastChildIndex).getTop();
					scrollMax = childTop + overScrollMax;
				} else {
					int childBottom = getChildAt(lastChildIndex).getBottom();
					scrollMax = (childBottom - containerHeight) + overScrollMax;
					if (scrollType == STYLE_TYPE_SIDE_MATCH) {
						if (childBottom < containerHeight) {
							scrollMax = 0;
						}
					}
				}
				
				if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
					int topStartPoint = getChildAt(firstChildIndex).getMeasuredHeight() >> 1;
					int bottomStartPoint = getChildAt(lastChildIndex).getMeasuredHeight() >> 1;
					
					verticalOffset = -(containerHeight >> 1) + topStartPoint;
					
					scrollTo(0 , verticalOffset);
					scrollMin += verticalOffset;
					scrollMax += (containerHeight >> 1) - bottomStartPoint;
				}
				sortChildren();
			}
		} else if (layoutType == VERTICAL_TYPE_BOTTOM_UP) {
			// Bottom-up layout starts at the view's own height and stacks each child above the
			// previous one, so later children get smaller, possibly negative, top values.
			int paddingBottom = bottom - top;
			int firstChildIndex = 0, lastChildIndex = 0;
			int goodChildCount = 0;
			
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				
				if (child.getVisibility() != GONE) {
					int viewWidth = child.getMeasuredWidth();
					int viewHeight = child.getMeasuredHeight();
					
					child.layout(0 + 0, paddingBottom - viewHeight, viewWidth, paddingBottom);
					
					paddingBottom = paddingBottom - viewHeight - gap;
					goodChildCount++;
					if (firstChildIndex == 0) {
						firstChildIndex = i;
					}
					setChildOrder(child);
					lastChildIndex = i;
				}
			}
			
			if (goodChildCount > 0) {
				// Scroll values grow toward the start here, so the roles flip: scrollMax is the
				// over-scroll past the first child and scrollMin reaches up to the last child,
				// clamped to 0 in SIDE_MATCH when every child fits.
				scrollMax = overScrollMax;
				
				if (lastChildToLeftEnabled && scrollType == STYLE_TYPE_SIDE_MATCH) {
					int childBottom = getChildAt(lastChildIndex).getBottom();
					scrollMin = (childBottom - containerHeight) + overScrollMin;
				} else {
					int childTop = getChildAt(lastChildIndex).getTop();
					scrollMin = childTop + overScrollMin;
					if (scrollType == STYLE_TYPE_SIDE_MATCH) {
						if (childTop >= 0) {
							scrollMin = 0;
						}
					}
				}
				
				if (scrollType == STYLE_TYPE_CENTER_FOCUS) {
					int topStartPoint = getChildAt(firstChildIndex).getMeasuredHeight() >> 1;
					int bottomStartPoint = getChildAt(lastChildIndex).getMeasuredHeight() >> 1;
					
					// Positive offset: the viewport moves down by half its height less half the
					// child at firstChildIndex.
					verticalOffset = (containerHeight >> 1) - topStartPoint;
					
					scrollTo(0 , verticalOffset);
					scrollMin -= (containerHeight >> 1) - bottomStartPoint;
					scrollMax += verticalOffset;
				}
				sortChildren();
			}
		}
	}
	
	/**
	 * Consumes every event. Each event feeds the velocity tracker; moves scroll the content once
	 * past touch slop, and the end of a drag tries springBack, then a fling, then snapToPage,
	 * recycling the tracker and going idle only when none applies.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		
		int action = ev.getAction();
		int index = ev.findPointerIndex(activePointerId);
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A touch during any Scroller animation stops it where it is and counts as a drag at
			// once, so the user can catch moving content.
			if (scrollState == SCROLL_STATE_FLING) {
				scroller.abortAnimation();
				setScrollState(SCROLL_STATE_IDLE);
				smoothScrolling = false;
				dragging = true;
			}
			
			downX = (int) ev.getX(index);
			downY = (int) ev.getY(index);
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (index != -1 && activePointerId != -1) {
				if (dragging) {
					if (!springBack()) {
						velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
						
						int _x = (int) velocityTracker.getXVelocity();
						int _y = (int) velocityTracker.getYVelocity();
						// Velocity is negated because content scrolls opposite to the finger: a
						// leftward swipe has negative x velocity but must increase scrollX.
						int vx = -_x;
						int vy = -_y;
						
						int startX = getScrollX();
						int startY = getScrollY();
						boolean handled = false;
						
						if (getLayoutType() == HORIZONTAL_TYPE) {
							if (Math.abs(vx) > minFlingVelocity) {
								// The fling itself is unbounded; computeScroll clamps each step to
								// scrollMin and scrollMax and stops the Scroller at either bound.
								scroller.fling(startX, startY, vx, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
								setScrollState(SCROLL_STATE_FLING);
								ViewCompat.postInvalidateOnAnimation(this);
								handled = true;
							}
						} else if (getLayoutType() == VERTICAL_TYPE) {
							if (Math.abs(vy) > minFlingVelocity) {
								scroller.fling(startX, startY, 0, vy, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
								setScrollState(SCROLL_STATE_FLING);
								ViewCompat.postInvalidateOnAnimation(this);
								handled = true;
							}
						}
						
						if (!handled) {
							if (!snapToPage()) {
								if (velocityTracker != null) {
									velocityTracker.recycle();
									velocityTracker = null;
								}
								
								setScrollState(SCROLL_STATE_IDLE);
							}
						}
					}				
				}
				
				dragging = false;
				activePointerId = -1;
			}
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (activePointerId != -1 && index != -1) {
				int x = (int) ev.getX(index);
				int y = (int) ev.getY(index);
				int deltaX = x - downX;
				int deltaY = y - downY;
				
				if (!dragging && getLayoutType() == HORIZONTAL_TYPE && Math.abs(deltaX) > touchSlop) {
					dragging = true;
					if (deltaX > 0) {
						// Removes the slop from the first step so the content does not jump: a 30
						// px move with 24 px slop scrolls 6 px.
						deltaX -= touchSlop;
					} else {
						deltaX += touchSlop;
					}
					
					// The child that saw ACTION_DOWN is told to cancel, since this view now owns
					// the drag.
					cancelTouchEvent(touchTarget2);
				} else if (!dragging && getLayoutType() == VERTICAL_TYPE && Math.abs(deltaY) > touchSlop) {
					dragging = true;
					if (deltaY > 0) {
						deltaY -= touchSlop;
					} else {
						deltaY += touchSlop;
					}
					
					cancelTouchEvent(touchTarget2);
				}
				
				if (dragging) {
					int sx = getScrollX();
					int sy = getScrollY();
					int min = scrollMin;
					int max = scrollMax;
					
					if (getLayoutType() == HORIZONTAL_TYPE) {
						// Clamps to the range including over-scroll; the origin then moves to the
						// current point so the next move is measured from here.
						sx = Math.max(min, Math.min(sx + (-deltaX), max));
					} else {
						sy = Math.max(min, Math.min(sy + (-deltaY), max));
					}
					
					scrollTo(sx, sy);
					setScrollState(SCROLL_STATE_TOUCH_SCROLL);
					
					downX = x;
					downY = y;
				}
			}
			break;
		}
		
		return true;
	}
	
	/**
	 * Decides whether to take the gesture from children by returning dragging, which turns true
	 * once the finger passes touch slop along the layout axis over a child that cannot scroll that
	 * way itself.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int index = ev.findPointerIndex(activePointerId);
		
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			// The first pointer becomes the tracked one when none is tracked or the tracked id is
			// absent from this event.
			if (activePointerId == -1 || index == -1) {
				index = 0;
				activePointerId = ev.getPointerId(index);
			}
			
			if (scrollState == SCROLL_STATE_FLING) {
				scroller.abortAnimation();
				setScrollState(SCROLL_STATE_IDLE);
				smoothScrolling = false;
				dragging = true;
			}
			
			downX = (int) ev.getX(index);
			downY = (int) ev.getY(index);
			
			int count = getChildCount();
			Rect r = new Rect();
			// Hit testing uses content coordinates, so the scroll offset is added; children are
			// scanned from the last, which is drawn on top in default drawing order.
			int hitPointX = downX + getScrollX();
			int hitPointY = downY + getScrollY();
			
			View child;
			for (int i = count - 1; i >= 0; i--) {
				child = getChildAt(i);
				
				child.getHitRect(r);
				if (r.contains(hitPointX, hitPointY)) {
					touchTarget2 = child;
					break;
				}
			}
			break;
			
		case MotionEvent.ACTION_UP:
			touchTarget2 = null;
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (activePointerId != -1 && index != -1) {
				int x = (int) ev.getX(index);
				int y = (int) ev.getY(index);
				// Positive when the finger moves left or up, matching the direction sign that
				// canScrollHorizontally and canScrollVertically expect.
				int deltaX = downX - x;
				int deltaY = downY - y;
				
				if (dragging) {
					break;
				}
				
				// While the touched child can still scroll in the drag direction it keeps the
				// gesture, and the velocity tracker is cleared so a later takeover does not
				// inherit that motion.
				if ((getLayoutType() == HORIZONTAL_TYPE && touchTarget2 != null && canChildScrollHorizontally(touchTarget2, deltaX, x + getScrollX() - touchTarget2.getLeft(), y + getScrollY() - touchTarget2.getTop())) ||
					(getLayoutType() == VERTICAL_TYPE && touchTarget2 != null && canChildScrollVertically(touchTarget2, deltaY, x + getScrollX() - touchTarget2.getLeft(), y + getScrollY() - touchTarget2.getTop()))) {
					if (velocityTracker != null) {
						velocityTracker.clear();
					}
				} else if ((getLayoutType() == HORIZONTAL_TYPE && touchTarget2 != null && Math.abs(deltaX) > touchSlop) ||
						   (getLayoutType() == VERTICAL_TYPE && touchTarget2 != null && Math.abs(deltaY) > touchSlop)) {
					// Setting dragging makes this method return true, so the rest of the gesture
					// goes to onTouchEvent; resetting the origin avoids a slop-sized jump.
					dragging = true;
					
					downX = x;
					downY = y;
					
					cancelTouchEvent(touchTarget2);
				}
			}
			break;
		}
		
		return dragging;
	}
	
	/**
	 * Advances the Scroller each frame, clamps the result to the scroll bounds and applies it only
	 * in the FLING state. Once no animation runs but the state is still FLING, it chains the
	 * follow-up: spring back if out of range, else snap after a fling or snap, else go idle.
	 * Children are re-sorted on every call so drawing order follows the scroll.
	 */
	@Override
	public void computeScroll() {
		boolean isScrollComputing = false;
		Scroller childScroller = scroller;
		
		if (!childScroller.isFinished()) {
			int min = scrollMin;
			int max = scrollMax;
			
			if (childScroller.computeScrollOffset()) {
				int sx = getScrollX();
				int sy = getScrollY();
				int _x = childScroller.getCurrX();
				int _y = childScroller.getCurrY();
				int position;
				
				if (getLayoutType() == HORIZONTAL_TYPE) {
					sx = Math.max(min, Math.min(_x, max));
					position = sx;
				} else {
					sy = Math.max(min, Math.min(_y, max));
					position = sy;
				}
				
				if (scrollState == SCROLL_STATE_FLING) {
					scrollTo(sx, sy);
				}
				
				// Reaching a bound ends the animation at once, leaving springBack to bring an
				// over-scrolled position to rest.
				if (position >= max || position <= min) {
					childScroller.forceFinished(true);
				}
				
				isScrollComputing = true;
			}
		}
		
		if (isScrollComputing) {
			ViewCompat.postInvalidateOnAnimation(this);
		} else if (scrollState == SCROLL_STATE_FLING) {
			if (!springBack()) {
				if (!smoothScrolling) {
					if (!snapToPage()) {
						setScrollState(SCROLL_STATE_IDLE);
					}
				} else {
					setScrollState(SCROLL_STATE_IDLE);
					smoothScrolling = false;
				}
			}
		}
		sortChildren();
	}
	
	/**
	 * Only active once setOnChildDrawingOrderListener has enabled custom order; drawing position i
	 * maps to the child at position i of sortedChildren, so the smallest compareValue is drawn
	 * last.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		if (isChildrenDrawingOrderEnabled()) {
			final View child = (View) sortedChildren.get(i);
			return ((LayoutParams) child.getLayoutParams()).orderIndex;
		} else {
			return i;
		}
	}
	
	@Override
	protected void onChildTransformed(View child, float scale, float alpha, float translateX, float translateY) {
		// Refreshes the child's compareValue and passes its translation along the layout axis to
		// the page transformer as the offset.
		if (child.getVisibility() != GONE) {
			setChildOrder(child);
			
			if (pageTransformer != null) {
				if (getLayoutType() == HORIZONTAL_TYPE) {
					pageTransformer.transformPage(child, translateX);
				} else {
					pageTransformer.transformPage(child, translateY);
				}
			}
		}
	}
	
	/*************************************************************************************************************************************************
	 * public methods - for user
	 *************************************************************************************************************************************************/
	
	public void setLayoutType(int type) {
		// Read by layout, touch and snapping code, so it takes effect from the next layout pass.
		layoutType = type;
	}
	
	public void setScrollType(int type) {
		scrollType = type;
	}
	
	public void enableSnap(boolean enable) {
		snapEnabled = enable;
	}
	
	public void enableLastChildtoLeft(boolean enable) {
		lastChildToLeftEnabled = enable;
	}
	
	/**
	 * Takes density-independent pixels and stores pixels; a later onLayout with a container size
	 * set may overwrite it.
	 */
	public void setGap(int gap) {
		final float scale = getResources().getDisplayMetrics().density;
		this.gap = (int) (gap * scale);
	}
	
	public void setOverScrollDistance(int overScrollMin, int overScrollMax) {
		// Values are pixels and feed scrollMin and scrollMax at the next layout; the minimum is
		// meant to be zero or negative.
		this.overScrollMin = overScrollMin;
		this.overScrollMax = overScrollMax;
	}
	
	public void restoreDefaultOverScrollDistance() {
		overScrollMin = -300;
		overScrollMax = 300;
	}
	
	// 실제 보여지는 view container의 크기를 재설정
	public void setViewContainerSize(int width, int height) {
		// Both values must be positive to take effect, and onMeasure and onLayout read them on
		// their next pass.
		containerWidth = width;
		containerHeight = height;
	}
	
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}
	
	public void setOnChildDrawingOrderListener(OnSetChildDrawingOrderListener l) {
		// Also turns on custom drawing order, which makes getChildDrawingOrder follow
		// sortedChildren.
		drawingOrderListener = l;
		setChildrenDrawingOrderEnabled(true);
	}
	
	public void setPageTransformer(MotionPageTransformer transformer) {
		// onChildTransformed calls it for each non-GONE child with that child's translation along
		// the layout axis.
		pageTransformer = transformer;
	}
	
	/**
	 * dx and dy are offsets from the current scroll position, not a target. The state becomes
	 * FLING so computeScroll applies each Scroller step; listeners hear nothing when the state was
	 * already FLING.
	 */
	public void smoothScrollTo(int dx, int dy, int duration) {
		int sx = getScrollX();
		int sy = getScrollY();
		
		scroller.startScroll(sx, sy, dx, dy, duration);
		setScrollState(SCROLL_STATE_FLING);
		ViewCompat.postInvalidateOnAnimation(this);
	}
}
