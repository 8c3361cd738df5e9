/*
 * A paging container that lays out adapter-supplied pages in a row along one axis, horizontal or
 * vertical, and moves between them by touch or by method call. Touches pass through
 * onInterceptTouchEvent and onTouchEvent into performDrag while dragging. On release a target page
 * goes to selectPageWithVelocity, which either defers to the next measure pass or calls
 * populateItems and setCurrentItemInternal directly. populateItems keeps a position-sorted list of
 * ItemInfo records, creating and destroying adapter pages around currentItem, and
 * calculatePageOffsets gives each page an offset in page units that onLayout multiplies by the
 * page size. A Scroller drives settling through computeScroll, and completeScroll ends it and
 * repopulates.
 */
package com.skplanet.beanstalk.motion;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.skplanet.beanstalk.R;
import com.skplanet.beanstalk.SimpleLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MotionViewPager extends SimpleLayout implements InnerScrollable {

	/**
	 * Only INDICATOR_GRAVITY_BOTTOM is tested in dispatchDraw; any other value, this one included,
	 * places the dots measured down from the top edge.
	 */
	public static final int INDICATOR_GRAVITY_BOTTOM = 80;
	public static final int INDICATOR_GRAVITY_TOP = 48;
	
	/**
	 * Default fill for the dot of the selected page; the other dots default to white through
	 * indicatorColor.
	 */
	private static final int DEFAULT_INDICATOR_COLOR = Color.rgb(251, 100, 3969);

	/**
	 * Used only by sortChildDrawingOrder to order drawingOrderChildren by each child's
	 * LayoutParams.position.
	 */
	private static final ViewPositionComparator POSITION_COMPARATOR = new ViewPositionComparator();
	/**
	 * Quintic ease-out, f(t) = (t - 1)^5 + 1, which starts fast and slows into the target: t = 0
	 * gives 0, t = 0.5 gives 0.96875, t = 1 gives 1.
	 */
	private static final Interpolator DEFAULT_INTERPOLATOR = new Interpolator() {
		@Override
		public final float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};
	
	/**
	 * Restores ascending position order in items after dataSetChanged renumbers pages;
	 * populateItems, calculatePageOffsets and infoForCurrentScrollPosition all walk items assuming
	 * that order.
	 */
	private static final Comparator<ItemInfo> ITEM_POSITION_COMPARATOR = new Comparator<ItemInfo>() {
		public final int compare(ItemInfo lhs, ItemInfo rhs) {
			return lhs.position - rhs.position;
		}
	};

	public static final int SCROLL_HORIZONTAL = 1;
	public static final int SCROLL_VERTICAL = 2;
	
	/**
	 * setScrollState moves between these three states: IDLE when at rest, DRAGGING while a finger
	 * moves the content, and SETTLING while the Scroller animates towards a page.
	 */
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;
	
	/**
	 * Told from endDrag which ends were passed during the drag that just ended.
	 */
	private OnOverScrollListener overScrollListener;
	
	private EdgeEffectCompat leftEdgeEffect;
	private EdgeEffectCompat rightEdgeEffect;
	
	private Paint indicatorPaint;
	
	private Scroller scroller;
	
	/**
	 * isBeingDragged is set once movement passes the touch slop. isUnableToDrag marks a gesture
	 * given up to a second finger, an inner scrollable or a scrollable child. Both are cleared on
	 * UP, on CANCEL and in endDrag.
	 */
	private boolean isBeingDragged;
    private boolean isUnableToDrag;
    
    /**
     * lastMotionX/Y are the reference for the next drag delta and can hold a fractional carry from
     * performDrag. initialMotionX/Y are the ACTION_DOWN point and anchor the slop offset and the
     * total-delta check on release.
     */
    private float lastMotionX;
    private float lastMotionY;
    private float initialMotionX;
    private float initialMotionY;
    
    private VelocityTracker velocityTracker;
    
    /**
     * Fling limits from ViewConfiguration: onTouchEvent caps the velocity with maximumVelocity and
     * requires more than minimumVelocity to count a release as a fling.
     */
    private int minimumVelocity;
    private int maximumVelocity;
    /**
     * Minimum finger travel in pixels, 25dp, for a release to be treated as a fling.
     */
    private int flingDistance;
    /**
     * If a settling scroll is more than this far, 2dp, from its end when a finger lands, the pager
     * catches it and starts dragging instead of finishing it.
     */
    private int closeEnoughDistance;
    /**
     * Copied from the system touch slop at construction only; smoothScrollTo uses it to decide
     * whether the velocity-based duration formula applies.
     */
    private int dragThreshold;
    private int touchSlop;
    /**
     * Item count recorded when the adapter is set or reports a change; populateItems throws if the
     * adapter count differs from it.
     */
    private int expectedAdapterCount;
    
    /**
     * Set when a drag is released so populateItems returns early until the settle ends; cleared by
     * completeScroll, ACTION_DOWN, setAdapter and setCurrentItem.
     */
    private boolean populatePending;
    /**
     * Set by onAttachedToWindow and by setAdapter, and cleared by onMeasure after it populates
     * once. While it is true, selectPageWithVelocity leaves population and scrolling to the next
     * layout pass, and onLayout re-applies the current item.
     */
    private boolean isAttached;
    /**
     * Adapter state from onRestoreInstanceState that arrived before an adapter existed; setAdapter
     * applies it and then clears it.
     */
    private Parcelable restoredAdapterState;
    private ClassLoader restoredClassLoader;
    /**
     * Bounds in page units used to clamp scroll targets. They keep these extreme values until
     * calculatePageOffsets reaches page 0 or the last page, so an unloaded end does not limit the
     * scroll.
     */
    private int leftmostItemOffset = Integer.MIN_VALUE+1;
    private int rightmostItemOffset = Integer.MAX_VALUE;
    /**
     * True only while onMeasure populates, so addView and removeView use the in-layout variants
     * and do not request another layout from inside measure.
     */
    private boolean inLayoutAddRemove;
    /**
     * Virtual position; in loop mode it can run far past the adapter count, and getRealPosition
     * maps it back to an adapter index.
     */
    private int currentItem;
    
    private PagerAdapter adapter;
    private PagerObserver dataSetObserver;
    private int drawingOrderDirty;
    private GestureDetector gestureDetector;
    /**
     * Child under the ACTION_DOWN point, in content coordinates; onInterceptTouchEvent asks
     * canScrollChild about it on each move.
     */
    private View touchTargetView;
    private boolean overScrollDisabled;
    /**
     * Recorded by performDrag from the unclamped target scroll and reported to the
     * OnOverScrollListener in endDrag.
     */
    private boolean leftOverScrolled;
    private boolean rightOverScrolled;
    private int indicatorColor = Color.WHITE;
    private int indicatorSelectedColor = DEFAULT_INDICATOR_COLOR;
    /**
     * Indicator sizes are in dp and are multiplied by the display density in dispatchDraw.
     */
    private int indicatorSizeDp = 5;
    private int indicatorIntervalDp = 5;
    private int indicatorGravity = INDICATOR_GRAVITY_BOTTOM;
    private int indicatorOffsetDp = 15;
    /**
     * Bounds in milliseconds for the settle duration computed in smoothScrollTo; setScrollDuration
     * replaces both.
     */
    private int maxScrollDuration = 400;
    private int minScrollDuration = 70;
    /**
     * ItemInfo records for the pages currently loaded, sorted ascending by position; only pages
     * within the offscreen window around currentItem are kept.
     */
    private final ArrayList items = new ArrayList();
    /**
     * Shared placeholder that infoForCurrentScrollPosition overwrites for each gap it fills, so a
     * returned reference to it stays valid only until the next call.
     */
    private final ItemInfo tempItemInfo = new ItemInfo();
    /**
     * Number of pages kept on each side of the current one. setAdapter lowers it to 1 for adapters
     * with fewer than 3 items, and setOffscreenPageLimit raises requests below 2 to 2.
     */
    private int offscreenPageLimit = 2;
    private final ArrayList drawingOrderChildren = new ArrayList();
    /**
     * Latched result of the gesture detector for the current gesture, reset on ACTION_UP; while
     * true the parent is told not to intercept touches.
     */
    private boolean gestureHandled = false;
    private boolean loopInfinite = false;
    private boolean indicatorHidden = false;
    /**
     * Posted by completeScroll(true) so that repopulating and going idle run on a later animation
     * frame instead of inside computeScroll.
     */
    private final Runnable populateRunnable = new Runnable() {
		@Override
		public void run() {
			setScrollState(SCROLL_STATE_IDLE);
			populate();
        }
		
    };
    
    private int scrollDirection = SCROLL_HORIZONTAL;
    private int scrollState = SCROLL_STATE_IDLE;
    
    private MotionPageTransformer pageTransformer;
    /**
     * locationOnScreen is refreshed at the end of each onMeasure and converts touch points to
     * screen coordinates for inner-scrollable hit tests; childLocation is scratch space for those
     * tests.
     */
    private int[] locationOnScreen = new int[2];
    private int[] childLocation = new int[2];
    private OnPageChangeListener onPageChangeListener;
    
    ArrayList scrollableClassList; /**< Class names of views treated as scrollable before Honeycomb */
	/**
	 * Holds only views that implement InnerScrollable; onInterceptTouchEvent gives up a move to
	 * the first one that contains the touch and accepts it.
	 */
	private ArrayList innerScrollables = new ArrayList();
	
	/**
	 * Pointer being tracked, or -1 when no gesture is active.
	 */
	private int activePointerId = -1;

	/**
	 * Page from restored state waiting for an adapter, or -1 when nothing is pending.
	 */
	private int pendingRestoreItem = -1;
	
	/**
	 * When true, setScrollState gives children hardware layers while dragging or settling and
	 * removes them when idle.
	 */
	private boolean hardwareAccelerated = true;
	
	/**
	 * Constructor to use when building an MotionViewPager from code.
	 * 
	 * @param context
	 */
	public MotionViewPager(Context context) {
		// Uses the quintic ease-out for page settles.
		this(context, DEFAULT_INTERPOLATOR);
	}
	
	/**
	 * Constructor to use when building an MotionViewPager from code.
	 * 
	 * @param context
	 */
	public MotionViewPager(Context context, Interpolator interpolator) {
		super(context);
		initViewPager(interpolator);
	}
	
	public MotionViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MotionViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// The interpolator comes from the pageScrollInterpolator attribute; a missing attribute
		// yields -1, which selects the default quintic ease-out.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MotionViewPager, defStyle, 0);
		int interpolatorId = a.getResourceId(R.styleable.MotionViewPager_pageScrollInterpolator, -1);
		Interpolator interpolator = interpolatorId < 0 ? DEFAULT_INTERPOLATOR : AnimationUtils.loadInterpolator(context, interpolatorId);
		initViewPager(interpolator);
		a.recycle();
	}
	
	/**
	 * Returns the actual position when used for looping pagination.
	 * 
	 * @param position
	 * @return
	 */
	private int getRealPosition(int position) {
		// Without looping the position is returned unchanged. With looping it is reduced modulo
		// the adapter count, so with 5 items virtual position 5003 maps to 3, and the adapter
		// count must then be nonzero.
		return loopInfinite ? position % adapter.getCount() : position;
	}
	
	/**
	 * Asks the adapter to create the page for the mapped position and inserts its record at index,
	 * appending when index is negative or past the end. Callers pass the index that keeps items
	 * sorted by position.
	 */
	private ItemInfo addNewItem(int position, int index) {
        ItemInfo ii = new ItemInfo();
        ii.position = position;
        ii.object = adapter.instantiateItem(this, getRealPosition(position));
        if (index < 0 || index >= items.size()) {
        	items.add(ii);
        } else {
        	items.add(index, ii);
        }
        return ii;
    }
	
	/**
	 * Moves the content by the finger's change since the last event; the argument is the x
	 * coordinate for horizontal scrolling and the y coordinate for vertical. Delta is last minus
	 * current, so a finger going from 300 to 280 scrolls forward 20 px.
	 */
	private void performDrag(float x) {
		float deltaX;
		float deltaY;

		if (scrollDirection == SCROLL_HORIZONTAL) {
			deltaX = lastMotionX - x;
			lastMotionX = x;
			
            float oldScrollX = getScrollX();
            float scrollX = oldScrollX + deltaX;
            int range = getScrollRange();
            
            // Over-scroll flags come from the unclamped target: below 0 marks the start, above the
            // range marks the end, and any in-range move clears both.
            if (scrollX < 0) {
            	leftOverScrolled = true;
            } else if (scrollX > range) {
            	rightOverScrolled = true;
            } else {
            	leftOverScrolled = false;
            	rightOverScrolled = false;
            }
            
            // Edge glows and the clamp to [0, range] apply only while over-scroll is enabled; with
            // the default disabled state the drag is not clamped and can move past either end.
            if (!overScrollDisabled) {
                int scrollXi = (int) scrollX;
                if (scrollXi < 0) {
                    leftEdgeEffect.onPull(deltaX / getWidth());
                    if (!rightEdgeEffect.isFinished()) {
                        rightEdgeEffect.onRelease();
                    }
                } else if (scrollXi > range) {
                    rightEdgeEffect.onPull(deltaX / getWidth());
                    if (!leftEdgeEffect.isFinished()) {
                        leftEdgeEffect.onRelease();
                    }
                }
                // Keeps requesting frames while either glow is still animating so dispatchDraw
                // keeps drawing it.
                if (leftEdgeEffect != null && (!leftEdgeEffect.isFinished() || !rightEdgeEffect.isFinished())) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                
                scrollX = Math.min(range, Math.max(0, scrollX));
            }
            
            // Carries the fraction dropped by the int cast into the reference point: a target of
            // 100.7 scrolls to 100 and adds 0.7 to lastMotionX, so the next delta includes it.
            lastMotionX += scrollX - (int) scrollX;
            scrollTo((int) scrollX, getScrollY());
            updateScrollOffset((int) scrollX);
            
		} else {		
			// Same steps on the vertical axis; the parameter holds the y coordinate here despite
			// its name.
			deltaY = lastMotionY - x;
			lastMotionY = x;
			
            float oldScrollY = getScrollY();
            float scrollY = oldScrollY + deltaY;
            int range = getScrollRange();
            
            if (scrollY < 0) {
            	leftOverScrolled = true;
            } else if (scrollY > range) {
            	rightOverScrolled = true;
            } else {
            	leftOverScrolled = false;
            	rightOverScrolled = false;
            }
            
            if (!overScrollDisabled) {
                int scrollYi = (int) scrollY;
                if (scrollYi < 0) {
                    leftEdgeEffect.onPull(deltaY / getHeight());
                    if (!rightEdgeEffect.isFinished()) {
                        rightEdgeEffect.onRelease();
                    }
                } else if (scrollYi > range) {
                    rightEdgeEffect.onPull(deltaY / getHeight());
                    if (!leftEdgeEffect.isFinished()) {
                        leftEdgeEffect.onRelease();
                    }
                }
                if (leftEdgeEffect != null && (!leftEdgeEffect.isFinished() || !rightEdgeEffect.isFinished())) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                
                scrollY = Math.min(range, Math.max(0, scrollY));
            }
            
            lastMotionY += scrollY - (int) scrollY;
            scrollTo(getScrollX(), (int) scrollY);
            updateScrollOffset((int) scrollY);
        }
	}
	
	/**
     * Dispatch on page scrolled events.
     */
    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {        
		// Listeners receive the adapter position, not the virtual one used internally.
		OnPageChangeListener listener = onPageChangeListener;
		if (listener != null) {
			listener.onPageScrolled(getRealPosition(position), offset, offsetPixels);
		}
    }
	
	/**
     * Smoothly scroll to a new position on the pager. If this was a view snap to the closest page.
     *
     * @param x the position to scroll to
     * @param y the position to scroll to
     * @param velocity the velocity associated with a fling, if applicable. (0 otherwise)
     */
    private void smoothScrollTo(int x, int y, int velocity) {
		// Without children there is no page to settle on.
		if (getChildCount() == 0) {
		    // Nothing to do.
		    return;
		}
		
		int sx = getScrollX();
		int sy = getScrollY();
		int dx = x - sx;
		int dy = y - sy;
		// Already on target: finish any scroll, repopulate and report idle without starting an
		// animation.
		if (dx == 0 && dy == 0) {
			completeScroll(false);
			populate();
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		
		setScrollState(SCROLL_STATE_SETTLING);
		
		int scrollDelta;
		int scrollSize;
		if (scrollDirection == SCROLL_HORIZONTAL) {
			scrollDelta = Math.abs(dx);
			scrollSize = getMeasuredWidth();

		} else {
			scrollDelta = Math.abs(dy);
			scrollSize = getMeasuredHeight();
		}
		
		velocity = Math.abs(velocity);
		final int duration;
		// With a velocity and a distance above dragThreshold, duration is four times the time the
		// distance takes at that speed: 540 px at 10000 px/s gives 4 * 54 = 216 ms.
		if (velocity > 0 && scrollDelta > dragThreshold) {
		    duration = 4 * Math.round(scrollDelta * 1000.f / velocity);
		}
		else if (velocity == 0) {
		    // Without a fling velocity, use the maximum duration.
		    duration = maxScrollDuration;
		}
		else {
		    // A short move with some velocity takes 100 ms plus 100 ms per page: 10 px of a 1080
		    // px page gives about 100 ms.
		    final float pageDelta = (float)scrollDelta / scrollSize;
		    duration = (int) ((pageDelta + 1) * 100);
		}
		
		// Clamp duration between the minimum and maximum durations.
		int limitDuration = Math.min(duration, maxScrollDuration);
		// Clamped to [minScrollDuration, maxScrollDuration]: 800 becomes 400 and 50 becomes 70
		// with the defaults. The minimum is applied last, so it wins if it is set above the
		// maximum.
		limitDuration = Math.max(limitDuration, minScrollDuration);
		
		// The scroll is stepped frame by frame in computeScroll, which the invalidation triggers.
		scroller.startScroll(sx, sy, dx, dy, limitDuration);
		ViewCompat.postInvalidateOnAnimation(this);
	}
    
    /**
     * Only a size change along the scroll axis needs the scroll position rescaled.
     */
    @Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		if (w != oldw && scrollDirection == SCROLL_HORIZONTAL) {
			recomputeScrollPosition(w, oldw, 0, 0);
		} else if (h != oldh && scrollDirection == SCROLL_VERTICAL) {
			recomputeScrollPosition(0, 0, h, oldh);
		}
	}
    
    /**
     * Keeps the same fractional page in view after a resize: scrollX 2160 at old width 1080 is
     * page 2.0, which becomes 1440 at width 720. A running settle restarts from there with its
     * remaining time.
     */
    private void recomputeScrollPosition(int width, int oldWidth, int height, int oldHeight) {
    	if (scrollDirection == SCROLL_HORIZONTAL) {
			if (oldWidth > 0 && !items.isEmpty()) {
				int widthWithMargin = width;
				final int oldScrollPos = getScrollX();
				final float pageOffset = (float) oldScrollPos / (oldWidth);
				final int newOffsetPixels = (int) (pageOffset * widthWithMargin);
				
				scrollTo(newOffsetPixels, getScrollY());
				if (!scroller.isFinished()) {
				    // We now return to your regularly scheduled scroll, already in progress.
				    final int newDuration = scroller.getDuration() - scroller.timePassed();
				    ItemInfo targetInfo = infoForPosition(currentItem);
				    scroller.startScroll(newOffsetPixels, 0, targetInfo.offset * widthWithMargin, 0, newDuration);
				}
			} else {
				// Without a previous size or with no pages, snaps to the current item's offset,
				// capped at rightmostItemOffset, times the width inside the padding.
				final ItemInfo ii = infoForPosition(currentItem);
				final float scrollOffset = ii != null ? Math.min(ii.offset, rightmostItemOffset) : 0;
				final int scrollPos = (int) (scrollOffset * (width - getPaddingLeft() - getPaddingRight()));
				if (scrollPos != getScrollX()) {
				    completeScroll(false);
				    scrollTo(scrollPos, getScrollY());
				}
			}
		} else {
			if (oldHeight > 0 && !items.isEmpty()) {
				int heightWithMargin = height;
				final int oldScrollPos = getScrollY();
				final float pageOffset = (float) oldScrollPos / (oldHeight);
				final int newOffsetPixels = (int) (pageOffset * heightWithMargin);
				
				scrollTo(getScrollX(), newOffsetPixels);
				if (!scroller.isFinished()) {
				    // We now return to your regularly scheduled scroll, already in progress.
				    final int newDuration = scroller.getDuration() - scroller.timePassed();
				    ItemInfo targetInfo = infoForPosition(currentItem);
				    scroller.startScroll(0, newOffsetPixels, 0, targetInfo.offset * heightWithMargin, newDuration);
				}
			} else {
				final ItemInfo ii = infoForPosition(currentItem);
				final float scrollOffset = ii != null ? Math.min(ii.offset, rightmostItemOffset) : 0;
				final int scrollPos = (int) (scrollOffset * (height - getPaddingTop() - getPaddingBottom()));
				if (scrollPos != getScrollY()) {
				    completeScroll(false);
				    scrollTo(getScrollX(), scrollPos);
				}
			}
		}
	}
    
    /**
     * Set the currently selected page.
     *
     * @param item Item index to select
     * @param smoothScroll True to smoothly scroll to the new item, false to transition immediately
     * @param dispatchSelected True to dispatch setting the current item
     */
    private void selectPage(int item, boolean smoothScroll, boolean dispatchSelected) {
    	// Programmatic selection carries no fling velocity, so a smooth scroll uses the maximum
    	// duration.
    	selectPageWithVelocity(item, smoothScroll, dispatchSelected, 0);
    }
    
    private void selectPageWithVelocity(int item, boolean smoothScroll, boolean dispatchSelected, int velocity) {
        if (adapter == null) {
            return;
        }

        // Reselecting the current page is skipped unless a selected event is required, and only
        // once pages exist.
        if (!dispatchSelected && currentItem == item && items.size() != 0) {
            return;
        }

        // Clamped to the valid range: next() on the last of 5 pages asks for 5 and gets 4.
        if (item < 0) {
            item = 0;
        } else if (item >= getItemCount()) {
            item = getItemCount() - 1;
        }
        
        final int pageLimit = offscreenPageLimit;
        // For a jump beyond the offscreen window, every loaded page is flagged so populateItems
        // keeps it during the scroll; completeScroll clears the flags and repopulates afterwards.
        if (item > (currentItem + pageLimit) || item < (currentItem - pageLimit)) {
            // We are doing a jump by more than one page.  To avoid
            // glitches, we want to keep all current pages in the view
            // until the scroll ends.
            for (int i=0; i<items.size(); i++) {
            	ItemInfo ii = (ItemInfo) items.get(i);
                ii.needsRefresh = true;
            }
        }
        
        // Worked out before currentItem changes so onPageSelected fires only for a real change.
        boolean dispatchSelectedListener = currentItem != item;
        
        // While a layout pass is pending, only the current item and listener are updated and the
        // rest is left to onMeasure and onLayout; the smoothScroll and velocity arguments are not
        // used in this branch.
        if (isAttached) {
        	currentItem = item;
            if (dispatchSelectedListener) {
    			OnPageChangeListener listener = onPageChangeListener;
    			if (listener != null) {
    				listener.onPageSelected(getRealPosition(item));
    			}
            }
            requestLayout();
            
        } else {
        	// Loads pages around the new item first so its offset exists when the scroll target is
        	// computed.
        	populateItems(item);
            setCurrentItemInternal(item, smoothScroll, velocity, dispatchSelectedListener);
        }
    }
	
	/**
	 * Marks that the next onMeasure must populate pages.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		isAttached = true;
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	private void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = ev.getActionIndex();
		final int pointerId = ev.getPointerId(pointerIndex);
		if (pointerId == activePointerId) {
			// This was our active pointer going up. Choose a new
			// active pointer and adjust accordingly.
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			// The active finger went up, so tracking moves to another remaining pointer (index 1
			// if the lifted one was index 0, else index 0). Velocity history is cleared so the two
			// fingers' motions are not mixed.
			lastMotionX = ev.getX(newPointerIndex);
			lastMotionY = ev.getY(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
		}
	}
	
	private void initViewPager(Interpolator interpolator) {

		scroller = new Scroller(getContext(), interpolator);
		
		final Context context = getContext();
		final float density = context.getResources().getDisplayMetrics().density;
		
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		dragThreshold = touchSlop;
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		
		// Fling distance is 25dp in pixels, 50 px at density 2.
		final float flingThresholdVelocity = 25 * density;
		flingDistance = (int) flingThresholdVelocity;

		// 2dp in pixels, 4 px at density 2; see closeEnoughDistance.
		final float calculatedValueXXX = 2 * density;
		closeEnoughDistance = (int) calculatedValueXXX;
		
		// Reports whether a scroll runs mainly along the pager's axis; onTouchEvent uses the
		// result to block parent interception.
		gestureDetector = new GestureDetector(context, new MyScrollDetector());
		
		// The argument means disable, so this starts with over-scroll glows off and the edge
		// effects left null until enableOverScroll(false) is called.
		enableOverScroll(true);
		leftOverScrolled = false;
		rightOverScrolled = false;
		
		// Initialize for rendering page indicator
		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	/**
	 * Assigns page-unit offsets. The first phase rebases pages between the old and new current
	 * item on the old item's offset, so loaded pages keep their coordinates when the selection
	 * moves. The second phase walks outwards from curItem, giving each gap one page, and records
	 * the end bounds when page 0 or the last page is reached.
	 */
	private void calculatePageOffsets(ItemInfo curItem, int curIndex, ItemInfo oldCurInfo) {
        final int N = getItemCount();
        
        // Fix up offsets for later layout.
        if (oldCurInfo != null) {
            // Moving forward from old position 2 at offset 2 to 4 gives position 3 offset 3 and
            // position 4 offset 4; moving back from 4 at offset 4 to 2 gives 3 and 2.
            final int oldCurPosition = oldCurInfo.position;
            
            // Base offsets off of oldCurInfo.
            if (oldCurPosition < curItem.position) {
                int itemIndex = 0;
                ItemInfo ii = null;
                int offset = oldCurInfo.offset + 1;
                for (int pos = oldCurPosition + 1; pos <= curItem.position && itemIndex < items.size(); pos++) {
                    ii = (ItemInfo) items.get(itemIndex);
                    while (pos > ii.position && itemIndex < items.size() - 1) {
                        itemIndex++;
                        ii = (ItemInfo) items.get(itemIndex);
                    }
                    // A position with no loaded page still takes one page of offset, so later
                    // pages stay aligned with their positions.
                    while (pos < ii.position) {
                        // We don't have an item populated for this,
                        // assume it is one wide.
                        offset += 1;
                        pos++;
                    }
                    ii.offset = offset;
                    offset += 1;
                }
            } else if (oldCurPosition > curItem.position) {
                int itemIndex = items.size() - 1;
                ItemInfo ii = null;
                int offset = oldCurInfo.offset;
                for (int pos = oldCurPosition-1; pos >= curItem.position && itemIndex >= 0; pos--) {
                    ii = (ItemInfo) items.get(itemIndex);
                    while (pos < ii.position && itemIndex > 0) {
                        itemIndex--;
                        ii = (ItemInfo) items.get(itemIndex);
                    }
                    while (pos > ii.position) {
                        // We don't have an item populated for this,
                        // assume it is one wide.
                        offset -= 1;
                        pos--;
                    }
                    offset -= 1;
                    ii.offset = offset;
                }
            }
        }
        
        // Fix up offsets for later layout.
        final int itemCount = items.size();
        int offset = curItem.offset;
        int pos = curItem.position-1;
        // The end bounds use their extreme values unless curItem is itself the first or last page;
        // the loops below tighten them when those pages are loaded.
        leftmostItemOffset = curItem.position == 0 ? curItem.offset : Integer.MIN_VALUE + 1;
        rightmostItemOffset = curItem.position == N-1
                ? curItem.offset : Integer.MAX_VALUE;
        
        // Previous pages
        for (int i=curIndex-1; i>=0; i--, pos--) {
            // With curItem at position 5, offset 5, and a loaded page at 3 but not 4, the gap is
            // counted once and page 3 gets offset 3.
            ItemInfo ii = (ItemInfo) items.get(i);
            while (pos > ii.position) {
                offset --;
                pos--;
            }
            offset -= 1;
            ii.offset = offset;
            if (ii.position == 0) {
            	leftmostItemOffset = offset;
            }
        }
        
        // Pages after curItem take consecutive offsets, again counting any missing position as one
        // page.
        offset = curItem.offset + 1;
        pos = curItem.position + 1;
        
        // Next pages
        for (int i=curIndex+1; i<itemCount; i++, pos++) {
            ItemInfo ii = (ItemInfo) items.get(i);
            
            while (pos < ii.position) {
                offset++;
                pos++;
            }
            
            // Reaching the last page fixes the far end bound used to clamp scroll targets.
            if (ii.position == N-1) {
            	rightmostItemOffset = offset;
            }
            
            ii.offset = offset;
            offset += 1;
        }
	}
	
	private void completeScroll(boolean postEvents) {
        // Only a settling scroll is cut short; aborting moves the Scroller to its final position,
        // which is then applied.
        boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
        if (needPopulate) {
        	scroller.abortAnimation();
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }
        }
        // Releases the hold placed on release so the following populate can run.
        populatePending = false;
        for (int i=0; i<items.size(); i++) {
            ItemInfo ii = (ItemInfo) items.get(i);
            if (ii.needsRefresh) {
                needPopulate = true;
                ii.needsRefresh = false;
            }
        }
        // Repopulation runs if a settle was interrupted or pages were kept for a long jump;
        // posting it defers the work out of the current draw pass.
        if (needPopulate) {
            if (postEvents) {
                ViewCompat.postOnAnimation(this, populateRunnable);
            } else {
                populateRunnable.run();
            }
        }
    }
	
	/**
	 * Compares the current touch event position to the child views
	 * and detects whether the current event was originated from one of child widgets
	 * which can scroll in the pager's direction.
	 */
	private boolean canScrollChild(View target, int dx, int targetX, int dy, int targetY) {
		// Recursively hit-tests children from the top-most down, moving the point into each
		// child's frame along the scroll axis by adding the parent's scroll and subtracting the
		// child's edge. The result is true if any view on the path can still scroll against the
		// finger's motion.
		int targetScrollX = target.getScrollX();
		int targetScrollY = target.getScrollY();
		
		if (scrollDirection == SCROLL_HORIZONTAL) {
			if (target instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) target;
				int count = group.getChildCount();
				for (int i = count - 1; i >= 0; i--) {
					View child = group.getChildAt(i);
					// Tests the point against each child's bounds in the parent's content
					// coordinates; the first child that contains it and can scroll decides the
					// result.
					if ((targetX + targetScrollX) >= child.getLeft() 
							&& (targetX + targetScrollX) < child.getRight()
							&& (targetY + targetScrollY) >= child.getTop()
							&& (targetY + targetScrollY) < child.getBottom()) {
						
						if (canScrollChild(child, dx,
								targetX + targetScrollX - child.getLeft(),
								dy, targetY)) {
							return true;
						}
					}
				}
			}
			
			// Before Honeycomb there is no scroll-capability query, so the view's exact class name
			// is looked up in scrollableClassList.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				return isScrollableClass(target.getClass().getName());
			}
			// A positive dx is the finger moving right, which needs content to the left, hence the
			// negated direction.
			return ViewCompat.canScrollHorizontally(target, -dx);
		} else {
			if (target instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) target;
				final int count = group.getChildCount();
				for (int i = count - 1; i >= 0; i--) {
					View child = group.getChildAt(i);
					if ((targetX + targetScrollX) >= child.getLeft()
							&& (targetX + targetScrollX) < child.getRight()
							&& (targetY + targetScrollY) >= child.getTop()
							&& (targetY + targetScrollY) < child.getBottom()) {

						if (canScrollChild(child, dx, targetX, dy,
								targetY + targetScrollY - child.getTop())) {
							return true;
						}
					}
				}
			}
			
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				return isScrollableClass(target.getClass().getName());
			}
			return ViewCompat.canScrollVertically(target, -dy);
		}
	}
	
	/**
	 * Requires an exact class-name match; without a list nothing counts as scrollable.
	 */
	private boolean isScrollableClass(String className) {
		if (scrollableClassList == null) {
			return false;
		}

		boolean scrollable = false;
		for (String cls : (ArrayList<String>)scrollableClassList) {
			if (className.equals(cls)) {
				scrollable = true;
				break;
			}
		}
		return scrollable;
	}
	
	/**
	 * Find and return the child view of the current view under the specific coordinates.
	 */
	private View findChildAt(int x, int y) {
		// Walks from the last child, the one drawn on top, so overlapping pages resolve to the
		// front one. x and y must already include the pager's scroll.
		final Rect rect = new Rect();
		final int count = getChildCount();
	    for (int i = count - 1; i >= 0; i--) {
	    	final View child = getChildAt(i);
	    	child.getHitRect(rect);
	        if (rect.contains(x, y)) {
	            return child;
	        }
	    }
	    
	    return null;
	}
	
	/**
	 * Linear search; returns null for a position whose page is not loaded.
	 */
	private ItemInfo infoForPosition(int position) {
		for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = (ItemInfo) items.get(i);
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
	}
	
	/**
     * @param child Container-local child view to identify
     * @return ItemInfo of the page containing the view, or null if none is found
     */
    private ItemInfo infoForDescendant(View child) {
        // Climbs from a nested view to the pager's direct child, returning null if the chain
        // leaves the view tree before reaching the pager.
        for (ViewParent parent = child.getParent(); parent != this; parent = parent.getParent()) {
            if (parent == null || !(parent instanceof View)) {
            	return null;
            }
            child = (View) parent;
        }
        return infoForChild(child);
    }
    
    /**
     * Ends a drag: clears drag flags, returns the velocity tracker to its pool, releases glows and
     * reports any over-scroll seen during the drag.
     */
    private void endDrag() {
		isBeingDragged = false;
		isUnableToDrag = false;
		
		if (velocityTracker != null) {
		    velocityTracker.recycle();
		    velocityTracker = null;
		}
		
		if (leftEdgeEffect != null) {
		    leftEdgeEffect.onRelease();
		    rightEdgeEffect.onRelease();
		}
		
		// notify the user if the view is just over-scrolled.
		if (overScrollListener != null && (leftOverScrolled || rightOverScrolled)) {
			overScrollListener.onOverScrolled(leftOverScrolled, rightOverScrolled);
		}
	}
    
    /**
     * Converts a scroll position to page units and reports it relative to the page under it: width
     * 1080, position 1620 and a page at offset 1 give offset 0.5 and 540 px. Returns false only
     * when no pages are loaded.
     */
    private boolean updateScrollOffset(int scrollPos) {
    	int pos;
    	if (items.size() == 0) {
    		dispatchOnPageScrolled(0, 0, 0);
        	return false;
        }
        
        
        ItemInfo ii = infoForCurrentScrollPosition();
        pos = ii.position;
        float scrollOffset = 0;
        float realOffset;
        
        if (scrollDirection == SCROLL_HORIZONTAL) {
        	int pageWidth = getMeasuredWidth();
        	scrollOffset = (float) scrollPos / pageWidth;
        	realOffset = scrollOffset - ii.offset;

        	dispatchOnPageScrolled(pos, realOffset, (int) (pageWidth * realOffset));
        } else {
        	int pageHeight = getMeasuredHeight();
        	scrollOffset = (float) scrollPos / pageHeight;
        	realOffset = scrollOffset - ii.offset;

        	dispatchOnPageScrolled(pos, realOffset, (int) (pageHeight * realOffset));
        }
      
        return true;
	}
    
    /**
     * Returns the item at the current scroll position. Missing pages are
     * synthesized.
     * 
     * @return ItemInfo Info about the item
     */
    private ItemInfo infoForCurrentScrollPosition() {
    	// Finds the page whose [offset, offset + 1) span holds the scroll, in page units. Missing
    	// positions are filled with tempItemInfo and the real item is re-examined via i--. The
    	// last item catches anything beyond, a scroll before the first item yields position -1,
    	// and an empty list returns null.
    	float scrollOffset = 0;
    	if (scrollDirection == SCROLL_HORIZONTAL) {
    		final int width = getMeasuredWidth();
    		if (width > 0) {
    			scrollOffset = (float) getScrollX() / width;
    		}
    	} else {
    		final int height = getMeasuredHeight();
    		if (height > 0) {
    			scrollOffset = (float) getScrollY() / height;
    		}
    	}

        int lastPos = -1;
        int lastOffset = 0;
        boolean first = true;
        
        ItemInfo lastItem = null;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = (ItemInfo) items.get(i);
            int offset;
            // With pages at positions 0 and 2 and scroll 1.3, position 1 is synthesized at offset
            // 1 and returned.
            if (!first && ii.position != lastPos + 1) {
                // Create a synthetic item for a missing page.
                ii = tempItemInfo;
                ii.offset = lastOffset + 1;
                ii.position = lastPos + 1;
                i--;
            }
            offset = ii.offset;
            
            int leftBound = offset;
            int rightBound = offset + 1;
            if (scrollOffset >= leftBound) {
                if (scrollOffset < rightBound || i == items.size() - 1) {
                    return ii;
                }
            } else {
                if (lastItem == null) {
                	// Synthesize a new item position.
                	lastItem = new ItemInfo();
                	lastItem.position = -1;
                	lastItem.offset = -1;
                }
                return lastItem;
            }
            
            lastPos = ii.position;
            lastOffset = offset;
            lastItem = ii;
            first = false;
        }
        
    	return lastItem;
    }
    
    private void populateItems(int item) {
    	// The old current record is kept so calculatePageOffsets can rebase offsets, and the focus
    	// direction follows the move.
    	final int oldCurrentItem = currentItem;
    	ItemInfo oldCurInfo = null;
    	int focusDirection = View.FOCUS_FORWARD;
    	if (oldCurrentItem != item) {
    		focusDirection = oldCurrentItem < item ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
    		oldCurInfo = infoForPosition(currentItem);
    		currentItem = item;
    	}
    	
        // Without an adapter only the drawing order is refreshed.
        if (adapter == null) {
        	sortChildDrawingOrder();
            return;
        }
        
        // Bail now if we are waiting to populate.  This is to hold off
        // on creating views from the time the user releases their finger to
        // fling to a new position until we have finished the scroll to
        // that position, avoiding glitches from happening at that point.
        if (populatePending) {
            return;
        }
        
        // Nothing to populate until attached to a window.
        if (getWindowToken() == null) {
            return;
        }
        
        // Page creation and destruction below are bracketed by startUpdate and finishUpdate on the
        // adapter.
        adapter.startUpdate(this);

        final int pageLimit = offscreenPageLimit;
        // The window of pages to keep: current 5, limit 2 and 10 pages give 3 to 7.
        final int startPos = Math.max(0, this.currentItem - pageLimit);
        final int N = getItemCount();
        final int endPos = Math.min(N - 1, this.currentItem + pageLimit);
        
        // Guards against an adapter whose count changed without notifying its observer, since
        // offsets and positions would no longer match.
        if (N != expectedAdapterCount) {
            String resName;
            try {
                resName = getResources().getResourceName(getId());
            } catch (Resources.NotFoundException e) {
                resName = Integer.toHexString(getId());
            }
            throw new IllegalStateException("The application's PagerAdapter changed the adapter's"
                    + " contents without calling PagerAdapter#notifyDataSetChanged!"
                    + " Expected adapter item count: " + expectedAdapterCount + ", found: " + N
                    + " Pager id: " + resName
                    + " Pager class: " + MotionViewPager.class
                    + " Problematic adapter: " + adapter.getClass());
        }

        // Locate the currently focused item or add it if needed.
        int curIndex = -1;
        ItemInfo curItem = null;
        // Finds the current page's record, or stops at the index where it would be inserted to
        // keep order.
        for (curIndex = 0; curIndex < items.size(); curIndex++) {
            final ItemInfo ii = (ItemInfo) items.get(curIndex);
            if (ii.position >= this.currentItem) {
                if (ii.position == this.currentItem) {
                	curItem = ii;
                }
                break;
            }
        }
        
        // Creates the current page if missing; with an empty adapter curItem stays null and no
        // pages are loaded.
        if (curItem == null && N > 0) {
        	curItem = addNewItem(this.currentItem, curIndex);
        }

        // Keep at least one page on either side and the pages within the
        // offscreen page limit; destroy the others.
        // If we have no current item we have no work to do.
        if (curItem != null) {        	
            // Walks left from the current page to 0. Loaded pages inside the window are kept and
            // counted, missing ones are created, and once at least one is kept any page before
            // startPos is destroyed unless it is flagged for refresh. curIndex is shifted for each
            // insertion or removal on its left.
            int extraCountLeft = 0;
            int itemIndex = curIndex - 1;
            ItemInfo ii = itemIndex >= 0 ? (ItemInfo) items.get(itemIndex) : null;
            for (int pos = this.currentItem-1; pos >= 0; pos--) {
                if (extraCountLeft > 0 && pos < startPos) {
                    if (ii == null) {
                        break;
                    }
                    if (pos == ii.position && !ii.needsRefresh) {
                        items.remove(itemIndex);
                        adapter.destroyItem(this, getRealPosition(pos), ii.object);
                        itemIndex--;
                        curIndex--;
                        ii = itemIndex >= 0 ? (ItemInfo) items.get(itemIndex) : null;
                    }
                } else if (ii != null && pos == ii.position) {
                    extraCountLeft++;
                    itemIndex--;
                    ii = itemIndex >= 0 ? (ItemInfo) items.get(itemIndex) : null;
                } else {
                    ii = addNewItem(pos, itemIndex+1);
                    extraCountLeft++;
                    curIndex++;
                    ii = itemIndex >= 0 ? (ItemInfo) items.get(itemIndex) : null;
                }
            }
            
            // The right-hand walk starts its count at one, so destruction past endPos begins after
            // one page to the right has been kept.
            int extraCountRight = 1;
            itemIndex = curIndex + 1;
            
            ii = itemIndex < items.size() ? (ItemInfo) items.get(itemIndex) : null;
            for (int pos = this.currentItem+1; pos < N; pos++) {
                if (extraCountRight >= 2 && pos > endPos) {
                    if (ii == null) {
                        break;
                    }
                    if (pos == ii.position && !ii.needsRefresh) {
                        items.remove(itemIndex);
                        adapter.destroyItem(this, getRealPosition(pos), ii.object);
                        ii = itemIndex < items.size() ? (ItemInfo) items.get(itemIndex) : null;
                    }
                    
                } else if (ii != null && pos == ii.position) {
                    extraCountRight++;
                    itemIndex++;
                    ii = itemIndex < items.size() ? (ItemInfo) items.get(itemIndex) : null;
                } else {
                    // Inserting at itemIndex pushes the old record there one slot right, so the
                    // index is advanced past the new page before re-reading.
                    ii = addNewItem(pos, itemIndex);
                    itemIndex++;
                    extraCountRight++;
                    ii = itemIndex < items.size() ? (ItemInfo) items.get(itemIndex) : null;
                }
            }
            
            // Offsets are recomputed after the list is final so onLayout and the scroll targets
            // see consistent values.
            calculatePageOffsets(curItem, curIndex, oldCurInfo);
        }
        
        // The adapter gets the current item as its primary item.
        adapter.setPrimaryItem(this, this.currentItem, curItem != null ? curItem.object : null);
        
        adapter.finishUpdate(this);

        sortChildDrawingOrder();
        
        // If focus sits outside the current page, it is moved to the first view in the current
        // page that accepts it.
        if (hasFocus()) {
            View currentFocused = findFocus();
            ItemInfo ii = currentFocused != null ? infoForDescendant(currentFocused) : null;
            if (ii == null || ii.position != this.currentItem) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    ii = infoForChild(child);
                    if (ii != null && ii.position == this.currentItem) {
                        if (child.requestFocus(focusDirection)) {
                            break;
                        }
                    }
                }
            }
        }
    }
    
    private void sortChildDrawingOrder() {
        // The drawing order list is rebuilt and sorted only while drawingOrderDirty is nonzero.
        if (drawingOrderDirty != 0) {
            drawingOrderChildren.clear();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                drawingOrderChildren.add(child);
            }
            Collections.sort(drawingOrderChildren, POSITION_COMPARATOR);
        }
    }
    
    private int getItemCount() {
    	int count = adapter.getCount();
        // Looping with more than one page offers 1073741823 virtual positions; otherwise the
        // adapter's own count.
        return loopInfinite && count > 1 ? Integer.MAX_VALUE >> 1 : adapter.getCount();
    }
	
	/**
	 * The range is the last populated position times the page size, for example 4 × 1080 = 4320.
	 * With no items the range is 0.
	 */
	private int getScrollRange() {
		if (items.isEmpty()) {
			return 0;
		}
		ItemInfo ii = (ItemInfo) items.get(items.size() - 1);
		return ii.position * (scrollDirection == SCROLL_HORIZONTAL ?
				getMeasuredWidth() : getMeasuredHeight());
	}
	
	/**
	 * A repeated state is ignored, so listeners see each change once.
	 */
	private void setScrollState(int newState) {
		if (scrollState == newState) {
			return;
		}
		
		scrollState = newState;
		
        // From Honeycomb, children get hardware layers while dragging or settling and lose them
        // when idle; a child's layer is changed only if it differs.
        if (hardwareAccelerated) {
            final boolean toHardware = newState != SCROLL_STATE_IDLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				for (int i = 0, count = getChildCount(); i < count; i++) {
					final int desiredLayer = toHardware ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
					if (getChildAt(i).getLayerType() != desiredLayer) {
						getChildAt(i).setLayerType(desiredLayer, null);
					}
				}
            }
        }
		
		OnPageChangeListener listener = onPageChangeListener;
		if (listener != null) {
			listener.onPageScrollStateChanged(newState);
		}
	}
	
	/**
     * Orders child views by the position stored in their LayoutParams.
     */
    static class ViewPositionComparator implements  Serializable, Comparator<View> {
        @Override
        public int compare(View lhs, View rhs) {
            final LayoutParams llp = (LayoutParams) lhs.getLayoutParams();
            final LayoutParams rlp = (LayoutParams) rhs.getLayoutParams();
            return llp.position - rlp.position;
        }
    }
    
    /**
     * Find the ItemInfo corresponding to a given child view.
     * 
     * @param child Child of the ViewPager to look up
     * @return ItemInfo associated with child, or null if none is found
     */
    final ItemInfo infoForChild(View child) {
        // Matches children to records through the adapter's isViewFromObject; returns null for a
        // child that is not a loaded page.
        for (int i=0; i<items.size(); i++) {
            ItemInfo ii = (ItemInfo) items.get(i);
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }
    
    /**
     * Rebuilds the page window around the current item.
     */
    final void populate() {
        populateItems(currentItem);
    }
    
    /**
     * Views that do not implement InnerScrollable are ignored.
     */
    public void addInnerScrollable(View view) {
    	if (view instanceof InnerScrollable) {
    		innerScrollables.add(view);
    	}
    }
    
    /**
     * Every child gets this pager's LayoutParams, flagged for measurement. Scale and rotation are
     * reset from Honeycomb so a re-added view starts untransformed. During onMeasure's populate
     * the in-layout add avoids requesting another layout.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
    	if (params == null) {
    		params = generateDefaultLayoutParams();
    	} else if (!checkLayoutParams(params)) {
    		params = generateLayoutParams(params);
        }
    	
    	LayoutParams lp = (LayoutParams) params;
        lp.needsMeasure = true;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	child.setScaleX(1.0f);
    	    child.setScaleY(1.0f);
    	    child.setRotationX(0.f);
    	    child.setRotationY(0.f);
           child.setRotation(0.f);
        }
    	
        if (inLayoutAddRemove) {
            addViewInLayout(child, index, params, true);
        } else {
        	super.addView(child, index, params);
        }
    }
    
    /**
     * Reacts to adapter changes. Each loaded page is asked for its new position: pages gone from
     * the adapter are destroyed, moved pages are renumbered, and the current item follows its page
     * or is clamped into range. Then the list is re-sorted and the selection re-applied with its
     * event forced.
     */
    final void dataSetChanged() {
        final int count = getItemCount();
		expectedAdapterCount = count;
		// Also repopulates when fewer pages are loaded than the window holds and the adapter has
		// more: with limit 2 the window is 5, so 3 loaded of 10 triggers it.
		boolean needPopulate = items.size() < offscreenPageLimit * 2 + 1
				&& items.size() < count;
		int newCurrentItem = currentItem;

		boolean isUpdating = false;
		for (int i = 0; i < items.size(); i++) {
			final ItemInfo ii = (ItemInfo) items.get(i);
			final int newPos = adapter.getItemPosition(ii.object);
			
			if (newPos == PagerAdapter.POSITION_UNCHANGED) {
				continue;
			}
			
			// The index steps back after removal so the next record, now at i, is not skipped.
			if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                i--;
                
                // startUpdate is called only once, and only if a page is actually destroyed;
                // finishUpdate below matches it.
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                
				adapter.destroyItem(this, getRealPosition(ii.position), ii.object);
				needPopulate = true;
				
				// If the current page was removed, the current index is clamped into the new
				// count.
				if (currentItem == ii.position) {
					// Keep the current item in the valid range
					newCurrentItem = Math.max(0, Math.min(currentItem, count - 1));
				}
				
			} else if (ii.position != newPos) {
				// A current page that moved is followed so the same content stays selected.
				if (ii.position == currentItem) {
					// Our current item changed position. Follow it.
                    newCurrentItem = newPos;
                }

                ii.position = newPos;
                needPopulate = true;
            }
		}
		
		if (isUpdating) {
			adapter.finishUpdate(this);
        }
		
		// Renumbering can break the order, so it is restored before any code that walks items.
		Collections.sort(items, ITEM_POSITION_COMPARATOR);
		
		// Selection is re-applied with dispatch forced, so onPageSelected fires if the index
		// changed.
		if (needPopulate) {
			selectPage(newCurrentItem, false, true);
			requestLayout();
		}
	}
    
    /**
     * Returns the adapter position, so in loop mode the value stays below the adapter count.
     */
    public int getCurrentItem() {
        return getRealPosition(currentItem);
    }
    
    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }
    
    /**
     * The view must be a loaded page; the lookup result is used without a null check.
     */
    public int getPositionByView(View view) {
        return getRealPosition(infoForChild(view).position);
    }
    
    /**
     * Moves to the next page.
     */
    public void next(boolean smoothScroll) {
        // Clamping happens in selectPageWithVelocity, so calling this on the last page reselects
        // it, which returns early because no event is forced.
        selectPage(currentItem + 1, smoothScroll, false);
    }
    
    /**
     * Moves to the previous page.
     */
    public void prev(boolean smoothScroll) {
        selectPage(currentItem - 1, smoothScroll, false);
    }
    
    /**
	 * Checks if the given movement is meaningful to scroll
	 * for the current view.
	 */
	@Override
	public boolean canScroll(MotionEvent evt, int dx, int dy, int x, int y) {
		// Lets a pager that is registered as an inner scrollable of another MotionViewPager claim
		// moves that exceed the slop along its own axis.
		if (scrollDirection == SCROLL_HORIZONTAL) {
			return Math.abs(dx) > touchSlop;
		} else {
			return Math.abs(dy) > touchSlop;
		}
	}
	
	/**
	 * Answers for its axis regardless of direction or position, so any parent check of this kind
	 * defers to the pager along that axis.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		return scrollDirection == SCROLL_HORIZONTAL;
	}
	
	@Override
	public boolean canScrollVertically(int direction) {
		return scrollDirection == SCROLL_VERTICAL;
	}
	
	@Override
	public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p != null && p instanceof LayoutParams && super.checkLayoutParams(p);
    }
	
	/**
	 * While the Scroller runs, applies each step, reports the page offset and requests another
	 * frame. Otherwise completeScroll(true), which does nothing unless the state is settling or a
	 * page is flagged for refresh.
	 */
	@Override
	public void computeScroll() {

		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
		    int oldX = getScrollX();
		    int oldY = getScrollY();
		    int x = scroller.getCurrX();
		    int y = scroller.getCurrY();

		    if (oldX != x || oldY != y) {
		        scrollTo(x, y);
		        
		        if (scrollDirection == SCROLL_HORIZONTAL) {
		        	// With no pages loaded there is nothing to report against, so the animation is
		        	// stopped at the current point.
		        	if (!updateScrollOffset(x)) {
			            scroller.abortAnimation();
			            scrollTo(x, 0);
			        }
		        } else {
		        	if (!updateScrollOffset(y)) {
			            scroller.abortAnimation();
			            scrollTo(0, y);
			        }
		        }
		    }

		    // Keep on drawing until the animation has finished.
		    ViewCompat.postInvalidateOnAnimation(this);
		    // Returning here keeps completeScroll from running until the Scroller reports it is
		    // finished.
		    return;
		}
	
		// Done with scroll, clean up state.
		completeScroll(true);
	}
    
    @Override
	protected void dispatchDraw(Canvas canvas) {
        // Pages are drawn first so the glows and dots sit on top of them.
        super.dispatchDraw(canvas);
        
		// Draw the over scroll edge effects
        if (leftEdgeEffect != null) {
		    final int scrollX = getScrollX();
		    final int scrollY = getScrollY();
		    final int width = getWidth();
		    final int height = getHeight();
		    
		    if (!leftEdgeEffect.isFinished()) {
		        final int restoreCount = canvas.save();
		        // A 270 degree rotation with a translation by -height turns the effect's top edge
		        // into the view's left edge; the min term keeps the glow on screen while scrolled
		        // before the start.
		        if (scrollDirection == SCROLL_HORIZONTAL) {
		        	canvas.rotate(270);
		        	canvas.translate(-height, Math.min(0, scrollX));
		        	leftEdgeEffect.setSize(height, width);
				} else {
		        	// Easy case for the vertical scroll: the left edge effect show be drawn on the top
					canvas.translate(0, Math.min(0, scrollY));
				    leftEdgeEffect.setSize(width, height);
				}
				if (leftEdgeEffect.draw(canvas)) {
				    ViewCompat.postInvalidateOnAnimation(this);
				}
				canvas.restoreToCount(restoreCount);
		    }
		    
		    if (!rightEdgeEffect.isFinished()) {
		    	final int restoreCount = canvas.save();
		        if (scrollDirection == SCROLL_HORIZONTAL) {
		        	// A 90 degree rotation puts the glow on the right edge, translated past the
		        	// larger of the scroll range and the current scroll so it follows the end of
		        	// the content.
		        	canvas.rotate(90);
		        	canvas.translate(0, -(Math.max(getScrollRange(), scrollX) + width));
		        	rightEdgeEffect.setSize(height, width);
				} else {
		        	// Easy case for the vertical scroll: the right edge effect show be drawn on the bottom
					canvas.translate(-width, Math.max(getScrollRange(), scrollY) + height);
					// Flipping 180 degrees around the top-right corner makes the glow face upward
					// from the bottom edge.
					canvas.rotate(180f, width, 0);
	                rightEdgeEffect.setSize(width, height);
				}
		        
		        if (rightEdgeEffect.draw(canvas)) {
		            ViewCompat.postInvalidateOnAnimation(this);
		        }
		        canvas.restoreToCount(restoreCount);
		    }
		}
        
        // Draw page indicator
        if (!indicatorHidden && adapter != null) {
	        // Dots use the adapter count, not the virtual one, so loop mode shows one dot per real
	        // page.
	        final int totalCount = adapter.getCount();
	        if (totalCount == 0) {
	        	return;
	        }
	        
	        final int offsetX = getScrollX();
	        final int totalWidth = getWidth();
	        
	        final float density = getResources().getDisplayMetrics().density;
	        // Get indicator color values
	        final int normalColorValue = indicatorColor;
	        final int selectedColorValue = indicatorSelectedColor;
	        
	        final float radius = indicatorSizeDp * density * 0.5f;
	        final float interval = indicatorIntervalDp * density;
	        
	        // Total dot strip width: 5 pages, 5dp dots, 5dp gaps at density 2 give (25 + 20) * 2 =
	        // 90 px.
	        final int totalIndicatorSize = (int) ((indicatorSizeDp * totalCount + (totalCount - 1) * indicatorIntervalDp) * density);
	        // The scroll is added so the strip stays fixed on screen. A 1080 px view gives a first
	        // center at 495 + 5 = 500 plus scrollX, and later dots every 2 * radius + interval, 20
	        // px.
	        final float startX = offsetX + (totalWidth - totalIndicatorSize) * 0.5f + radius;
	        // Bottom placement puts the dot centers (offset + size) dp above the bottom, 40 px at
	        // density 2 with the defaults; any other gravity puts them offset dp below the top.
	        final float startY = 	getScrollY() + (indicatorGravity == INDICATOR_GRAVITY_BOTTOM ? getHeight() - (indicatorOffsetDp + indicatorSizeDp) * density :
	        						indicatorOffsetDp * density);

	        // Prepare paint
	        Paint paint = indicatorPaint;
	        paint.setStyle(Paint.Style.FILL);
	        paint.setColor(normalColorValue);
	        
	        // Compared with real positions, so in loop mode the highlighted dot matches the
	        // adapter page.
	        final int currentPage = getCurrentItem();
	        for (int i = 0; i < totalCount; i++) {
	            paint.setColor(currentPage == i ? selectedColorValue : normalColorValue);
	            canvas.drawCircle(i * (2 * radius + interval) + startX, startY, radius, paint);
	        }
        }
    }
	
	/**
	 * Enforces over-scrolling works or not.
	 * 
	 * @param disable
	 */
	public void enableOverScroll(boolean disable) {
		// Passing true turns the glows off. The edge effects are created the first time false is
		// passed and are kept afterwards.
		overScrollDisabled = disable;
		if (!overScrollDisabled && leftEdgeEffect == null) {
	    	leftEdgeEffect = new EdgeEffectCompat(getContext());
	        rightEdgeEffect = new EdgeEffectCompat(getContext());
	    }
	}
	
	/**
	 * Takes effect on the next draw, which postInvalidate schedules.
	 */
	public void enablePageIndicator(boolean enable) {
		indicatorHidden = !enable;
    	postInvalidate();
	}
    
	/**
     * @return Returns a set of default layout parameters for the pages.
     *
     * @see #generateLayoutParams(android.util.AttributeSet)
     * @see #generateLayoutParams(ViewGroup.LayoutParams)
     * @see #checkLayoutParams(ViewGroup.LayoutParams)
     */
	@Override
    public LayoutParams generateDefaultLayoutParams() {
		// New pages fill the pager in both dimensions.
		return new LayoutParams();
	}
	
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}
	
	/**
	 * Only width and height carry over from foreign params.
	 */
	@Override
	public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height);
	}
	
	/**
	 * The current page must be loaded and its adapter object must be the view itself, since the
	 * object is cast without checks.
	 */
	public View getCurrentItemView() {
		ItemInfo ii = infoForPosition(currentItem);
        return (View) ii.object;		
	}
    
    /**
     * Receives the over-scroll flags recorded during the drag that just ended.
     */
    public interface OnOverScrollListener {
    	public void onOverScrolled(boolean left, boolean right);
    }
	
    public interface OnPageChangeListener {

        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param position Position index of the first page currently being displayed.
         *                 Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset Value indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * This method will be invoked when a new page becomes selected. Animation is not
         * necessarily complete.
         * 
         * @param position Position index of the new selected page.
         */
        public void onPageSelected(int position);

        /**
         * Called when the scroll state changes. Useful for discovering when the user
         * begins dragging, when the pager is automatically settling to the current page,
         * or when it is fully stopped/idle.
         *
         * @param state The new scroll state.
         * @see MotionViewPager#SCROLL_STATE_IDLE
         * @see MotionViewPager#SCROLL_STATE_DRAGGING
         * @see MotionViewPager#SCROLL_STATE_SETTLING
         */
        public void onPageScrollStateChanged(int state);
    }
    
    /**
     * Set whether pages use hardware layers while scrolling.
     */
    public void setHardwareAccelerated(boolean enabled) {
    	// Applies from the next scroll state change on; layers already set stay until then.
    	hardwareAccelerated = enabled;
    }
	
	/**
	 * Decides whether to take a gesture from the children. A second finger, an inner scrollable
	 * that accepts the move, or a child that can scroll the same way makes the pager give up the
	 * gesture. Movement beyond the slop on the pager's axis starts a drag and returns true.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();
        // Release or cancel ends any gesture state so the next gesture starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Release the drag.
            isBeingDragged = false;
            isUnableToDrag = false;
            activePointerId = -1;
            return false;
        }

        if (!isEnabled()) {
            return false;
        }
        
		// After the first event the gesture is already decided either way, so no further checks
		// run.
		if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
	    }
		
		switch (action) {
	        case MotionEvent.ACTION_MOVE: {                
		        final int activePointerId = this.activePointerId;
		        if (activePointerId != -1) {
		            // Scroll to follow the motion event
		            final int pointerIndex = ev.findPointerIndex(activePointerId);
		            // Deltas are taken against lastMotionX/Y, which the early-exit branches below
		            // refresh.
		            final float x = ev.getX(pointerIndex);
		            final float dx = x - lastMotionX;
		            final float xDiff = Math.abs(dx);
		            final float y = ev.getY(pointerIndex);
		            final float dy = y - lastMotionY;
		            final float yDiff = Math.abs(dy);
		            
		            // Multi-touch is left to the children for the rest of the gesture.
		            if (ev.getPointerCount() > 1) {
		            	lastMotionX = x;
		            	lastMotionY = y;
		            	isUnableToDrag = true;
		            	return false;
		            }
		            
		            // Inner scrollables are compared in screen coordinates: the pager's screen
		            // location from onMeasure plus the touch point.
		            if (innerScrollables.size() > 0) {
			            int x1 = (int)dx;
			            int y1 = (int)dy;
			            int xA = (int)x;
			            int yA = (int)y;
			            RectF rectF = new RectF();
			            boolean canScroll = false;
			            int count = innerScrollables.size();
			            View item;
			            for (int i = 0; i < count; i++) {
			            	item = (View) innerScrollables.get(i);
			            	item.getLocationOnScreen(childLocation);
			            	rectF.set(childLocation[0], childLocation[1], childLocation[0] + item.getMeasuredWidth(), childLocation[1] + item.getMeasuredHeight());
			            	if (rectF.contains(locationOnScreen[0] + xA, locationOnScreen[1] + yA)) {
			            		if (((InnerScrollable) item).canScroll(ev, x1, y1, locationOnScreen[0] + xA, locationOnScreen[1] + yA)) {
			            			canScroll = true;
			            			break;
			            		}
			            	}
			            }
			            
			            if (canScroll) {
			            	lastMotionX = x;
			            	lastMotionY = y;
			            	isUnableToDrag = true;
			            	return false;
			            }
		            }
		            
		            if (scrollDirection == SCROLL_HORIZONTAL) {
		            	// A child that can scroll in this direction gets the gesture and the pager
		            	// stays out of it.
		            	if (dx != 0 && canScrollChild(touchTargetView, (int) dx, (int) x, (int) dy, (int) y)) {
		            		lastMotionX = x;
			            	lastMotionY = y;
		            		isUnableToDrag = true;
			            	return false;
			            }
		            	
		            	if (xDiff > touchSlop) {
		                    // Start scrolling!
		                    isBeingDragged = true;
		                    setScrollState(SCROLL_STATE_DRAGGING);
		                    // The reference point is set one slop from the start, so the first
		                    // drag step moves only by the excess: start 100, slop 16, finger at
		                    // 130 sets 116 and scrolls 14 px, not 30 px.
		                    lastMotionX = dx > 0 ? initialMotionX + touchSlop :
		                    	initialMotionX - touchSlop;
		                    lastMotionY = y;
		                }
		            	
		            } else {
		            	if (dy != 0 && canScrollChild(touchTargetView, (int) dx, (int) x, (int) dy, (int) y)) {
			            	lastMotionX = x;
			            	lastMotionY = y;
			            	isUnableToDrag = true;
			            	return false;
			            }
		            	
		            	if (yDiff > touchSlop) {
		                    // Start scrolling!
		                    isBeingDragged = true;
		                    setScrollState(SCROLL_STATE_DRAGGING);
		                    lastMotionX = x;
		                    lastMotionY = dy > 0 ? initialMotionY + touchSlop :
		                    	initialMotionY - touchSlop;
		                }
		            }
		        }
		        break;
	        }
	        	
	        case MotionEvent.ACTION_DOWN: {
	        	// Only the first pointer is tracked from ACTION_DOWN.
	        	lastMotionX = initialMotionX = ev.getX(0);
	            lastMotionY = initialMotionY = ev.getY(0);
	            activePointerId = ev.getPointerId(0);
	            isUnableToDrag = false;

				// Save the touch target view
				int x = getScrollX();
				int y = getScrollY();
				int eventX = (int)initialMotionX;
				int eventY = (int)initialMotionY;
				// Scroll is added because findChildAt compares against child bounds in content
				// coordinates.
				touchTargetView = findChildAt(eventX + x, eventY + y);

				// Advances the Scroller so the distance-to-end check below uses its position now.
				scroller.computeScrollOffset();
				if (scrollDirection == SCROLL_HORIZONTAL) {
					// More than closeEnoughDistance from the end, 4 px at density 2, the finger
					// stops the settle and starts dragging at once; closer than that, the settle
					// is finished instead.
					if (scrollState == SCROLL_STATE_SETTLING &&
							Math.abs(scroller.getFinalX() - scroller.getCurrX()) > closeEnoughDistance) {
						// Let the user 'catch' the pager as it animates.
						scroller.abortAnimation();
						populatePending = false;
						populate();
						isBeingDragged = true;
						setScrollState(SCROLL_STATE_DRAGGING);
					} else {
						completeScroll(false);
						isBeingDragged = false;
					}
				} else {
					if (scrollState == SCROLL_STATE_SETTLING &&
							Math.abs(scroller.getFinalY() - scroller.getCurrY()) > closeEnoughDistance) {
						// Let the user 'catch' the pager as it animates.
						scroller.abortAnimation();
						populatePending = false;
						populate();
						isBeingDragged = true;
						setScrollState(SCROLL_STATE_DRAGGING);
					} else {
						completeScroll(false);
						isBeingDragged = false;
					}
				}
	            break;
	        }
	        	
	        case MotionEvent.ACTION_POINTER_UP: {
	        	// Check if this was the active pointer.
	            onSecondaryPointerUp(ev);
	            break;
	        }
		}
		
		// True only once a drag has started, which routes the rest of the gesture to onTouchEvent.
		return isBeingDragged;
	}
	
	/**
	 * Places each loaded page at its offset times the page size along the axis: offset 3 at width
	 * 1080 starts at 3240. Children without an ItemInfo are skipped, and a child is measured only
	 * when flagged, requesting layout or on a changed layout.
	 */
	@Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
        final int width = r - l;
        final int height = b - t;
        
        final int wMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int hMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        
        if (scrollDirection == SCROLL_HORIZONTAL) {
        	for (int i = 0; i < count; i++) {
	            final View child = getChildAt(i);
	            
	            if (child.getVisibility() != GONE) {
	                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
	                ItemInfo ii = infoForChild(child);
	                if (ii != null) {
	                    final int loff = ii.offset * width;
	                    if (lp.needsMeasure || child.isLayoutRequested() || changed) {
	                    	lp.needsMeasure = false;
	                    	child.measure(wMeasureSpec, hMeasureSpec);
	                    }
	                    if (child.isLayoutRequested() || changed) {
	                        child.layout(loff, 0, loff + child.getMeasuredWidth(),
	                                child.getMeasuredHeight());
	                    }
	                }
	            }
	        }
        } else {
        	for (int i = 0; i < count; i++) {
	            final View child = getChildAt(i);
	            
	            if (child.getVisibility() != GONE) {
	                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
	                ItemInfo ii = infoForChild(child);
	                
	                if (ii != null) {
	                    final int loff = ii.offset * height;
	                    if (lp.needsMeasure || child.isLayoutRequested() || changed) {
	                    	lp.needsMeasure = false;
	                    	child.measure(wMeasureSpec, hMeasureSpec);
	                    }
	                    if (child.isLayoutRequested() || changed) {
	                        child.layout(0, loff, child.getMeasuredWidth(),
	                                loff + child.getMeasuredHeight());
	                    }
	                }
	            }
	        }
        }
        
        // Set a currently selected page again to update the layout.
        if (isAttached) {
            // Snaps the scroll to the current page's offset, which may have shifted during
            // population.
            setCurrentItemInternal(currentItem, false, 0, false);
        }
	}
	
	/**
	 * Takes the default size from the spec, populates once if a layout pass is pending, then
	 * measures newly added pages to exactly the pager's size.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        
        // Make sure we have created all pages that we need to have shown.
        inLayoutAddRemove = true;
        // The pending flag is consumed here, so later measures do not repopulate by themselves.
        if (isAttached) {
            populate();
            isAttached = false;
        }
        inLayoutAddRemove = false;

        final int size = getChildCount();
        for (int i = 0; i < size; ++i) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            
            if (child.getVisibility() != GONE && lp.needsMeasure) {
            	lp.needsMeasure = false;
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
        
        // Cached for the inner-scrollable hit test in onInterceptTouchEvent.
        getLocationOnScreen(locationOnScreen);
	}
	
	@Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());

        // With an adapter present, state and selection are applied at once; otherwise they wait
        // for setAdapter.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            selectPage(ss.position, false, true);
        } else {
            pendingRestoreItem = ss.position;
            restoredAdapterState = ss.adapterState;
            restoredClassLoader = ss.loader;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Saves the virtual position, which selectPage clamps into range on restore.
        ss.position = currentItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }
    
    /**
     * Before each transformPage call, sets the transformer's scrollMode and scrollOffset and
     * passes the page's distance from the viewport in pages. Child left 2160, scroll 1080 and
     * width 1080 give 1.0, the next page; 0 means fully in view and negatives lie before it.
     */
    @Override
	protected void onScrollChanged(int x, int y, int ox, int oy) {
		super.onScrollChanged(x, y, ox, oy);
		
		// Apply a page transformer for every child
		if (pageTransformer != null) {
			final int count = getChildCount();
			if (scrollDirection == SCROLL_HORIZONTAL) {
				final int currentScrollX = getScrollX();
				for (int i = 0; i < count; i++) {
					final View child = getChildAt(i);
					final float offset = child.getLeft() - currentScrollX;
					final float ratio = offset / getMeasuredWidth();
					pageTransformer.scrollMode = SCROLL_HORIZONTAL;
					pageTransformer.scrollOffset = currentScrollX;
					pageTransformer.transformPage(child, ratio);
				}
			} else {
				final int currentScrollY = getScrollY();
				for (int i = 0; i < count; i++) {
					final View child = getChildAt(i);
					final float offset = child.getTop() - currentScrollY;
					final float ratio = offset / getMeasuredHeight();
					pageTransformer.scrollMode = SCROLL_VERTICAL;
					pageTransformer.scrollOffset = currentScrollY;
					pageTransformer.transformPage(child, ratio);
				}
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		// Once the detector reports a scroll along the pager's axis the result stays latched until
		// ACTION_UP.
		if (!gestureHandled) {
			gestureHandled = gestureDetector.onTouchEvent(ev);
		}
		
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			gestureHandled = false;
		}
		
		// While the latch is set, ancestors are asked not to intercept; a false value lets them
		// intercept again.
		getParent().requestDisallowInterceptTouchEvent(gestureHandled);
		
		if (adapter == null) {
			return false;
		}
		
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
		
		int action = ev.getActionMasked();
		
	    // A gesture given up in onInterceptTouchEvent is ignored here until the next ACTION_DOWN.
	    if (action != MotionEvent.ACTION_DOWN && isUnableToDrag) {
            return false;
	    }
	    
	    switch (action) {
	    case MotionEvent.ACTION_DOWN:
	    	// A finger landing stops any settle where it is and repopulates around the current
	    	// item.
	    	scroller.abortAnimation();
	    	populatePending = false;
	    	populate();
	        lastMotionX = initialMotionX = ev.getX(0);
	        lastMotionY = initialMotionY = ev.getY(0);
	        
	        activePointerId = ev.getPointerId(0);
	        break;
	        
	    case MotionEvent.ACTION_MOVE:
	        if (activePointerId != -1) {
	            // Covers gestures that onInterceptTouchEvent did not turn into a drag, with the
	            // same slop rule and the same reference offset.
	            if (!isBeingDragged) {
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    final float x = ev.getX(pointerIndex);
                    final float xDiff = Math.abs(x - lastMotionX);
                    final float y = ev.getY(pointerIndex);
                    final float yDiff = Math.abs(y - lastMotionY);
                    
                    if (scrollDirection == SCROLL_HORIZONTAL) {
            			if (xDiff > touchSlop) {
    	                    isBeingDragged = true;
    	                    lastMotionX = x - initialMotionX > 0 ? initialMotionX + touchSlop :
    							initialMotionX - touchSlop;
    	                    lastMotionY = y;
    	                    setScrollState(SCROLL_STATE_DRAGGING);
    	                }
            		} else {
            			if (yDiff > touchSlop) {
    	                    isBeingDragged = true;
    	                    lastMotionX = x;
    	                    lastMotionY = y - initialMotionY > 0 ? initialMotionY + touchSlop :
    							initialMotionY - touchSlop;
    	                    setScrollState(SCROLL_STATE_DRAGGING);
    	                }
            		}
	            }
	        
	            // Not else! Note that isBeingDragged can be set above.
	            if (isBeingDragged) {
	                // Scroll to follow the motion event
	            	final int activePointerIndex = ev.findPointerIndex(activePointerId);
	            	// The drag follows the active pointer's coordinate on the scroll axis only.
	            	if (scrollDirection == SCROLL_HORIZONTAL) {
	            		final float x = ev.getX(activePointerIndex);
		            	performDrag(x);
	            	} else {
	            		final float y = ev.getY(activePointerIndex);
		            	performDrag(y);
	            	}
	            	
	            }
	        }
	        
	        break;
	        
	    case MotionEvent.ACTION_UP:
	        if (isBeingDragged) {
	            final VelocityTracker velocityTracker = this.velocityTracker;
	            velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
	            int initialVelocity;
	            final int currentItem;
	            final int totalDelta;
	            // Blocks population until the settle ends; the selection below still scrolls, and
	            // completeScroll repopulates afterwards.
	            populatePending = true;

	            // The page under the scroll is the base for choosing the target, and pageOffset is
	            // how far past its start the view sits in pages.
	            final ItemInfo ii = infoForCurrentScrollPosition();
	            currentItem = ii.position;
	            
	            final int pointerIndex = ev.findPointerIndex(activePointerId);
	            float pageOffset = 0.f;
	            
	            if (scrollDirection == SCROLL_HORIZONTAL) {
	            	final int clientWidth = getMeasuredWidth();
		            final int scrollX = getScrollX();
		            final float x = ev.getX(pointerIndex);
		            float pageWidth = (float) scrollX / clientWidth;
		            pageOffset = (pageWidth - ii.offset);
		            totalDelta = (int)(x - initialMotionX);
		            initialVelocity = (int) velocityTracker.getXVelocity(activePointerId);
	            } else {
	            	final int clientHeight = getMeasuredHeight();
		            final int scrollY = getScrollY();
		            final float y = ev.getY(pointerIndex);
		            float pageHeight = (float) scrollY / clientHeight;
		            pageOffset = pageHeight - ii.offset;
		            totalDelta = (int)(y - initialMotionY);
		            initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
	            }

	            int nextPage;

	            // A fling needs both distance and speed. Moving forward (negative velocity) picks
	            // the next page and moving back stays on the page under the scroll: base 3 gives 4
	            // at -1500 px/s and 3 at +1500 px/s.
	            if (Math.abs(totalDelta) > flingDistance && Math.abs(initialVelocity) > minimumVelocity) {
	                nextPage = currentItem + (initialVelocity > 0 ? 0 : 1);
	            } else {
	            	// Without a fling, a drag must cover more than 60% of a page to change page.
	            	// Forward from 3 with offset 0.65 gives int(4.05) = 4, with 0.55 it gives 3;
	            	// backward, base 2 with offset 0.35 gives 2 and with 0.45 gives 3.
	            	nextPage = (int) (currentItem + pageOffset + (currentItem >= this.currentItem ? 0.4f : 0.6f));
	            }

	            // The target is clamped to the loaded pages so the settle never aims at an
	            // unloaded position.
	            if (items.size() > 0) {
		            final ItemInfo firstItem = (ItemInfo) items.get(0);
		            final ItemInfo lastItem = (ItemInfo) items.get(items.size() - 1);
		            final int lastFirstPage = firstItem.position;
		            final int firstLastPage = lastItem.position;
		            nextPage = Math.max(lastFirstPage, Math.min(nextPage, firstLastPage));
	            }

	            // The fling velocity shapes the settle duration in smoothScrollTo.
	            selectPageWithVelocity(nextPage, true, true, initialVelocity);
	            
	            activePointerId = -1;
	            endDrag();
	            
	        }
	        
	        return true;
	        
        // A new finger takes over tracking from its own position.
        case MotionEvent.ACTION_POINTER_DOWN: {
            final int index = ev.getActionIndex();
            final float x = ev.getX(index);
            final float y = ev.getY(index);
            lastMotionX = x;
            lastMotionY = y;
            activePointerId = ev.getPointerId(index);
            break;
            
        }
        
        case MotionEvent.ACTION_POINTER_UP:
            onSecondaryPointerUp(ev);
            // Re-reads the reference point from whichever pointer is active after the handover.
            int index = ev.findPointerIndex(activePointerId);
            lastMotionX = ev.getX(index);
            lastMotionY = ev.getY(index);
            break;
	        
        case MotionEvent.ACTION_CANCEL:
            // A cancelled drag settles back onto the current page without a selection event.
            if (isBeingDragged) {
                setCurrentItemInternal(currentItem, true, 0, false);
                activePointerId = -1;
                endDrag();
            }
            
            break;
            
	    }
        
	    // Every event is consumed while an adapter is set.
	    return true;
	}
	
	/**
	 * Views that are not InnerScrollable are never added, so they are skipped here too.
	 */
	public void removeInnerScrollable(View view) {
		if (view instanceof InnerScrollable) {
			innerScrollables.remove(view);
		}
	}
	
	/**
	 * During onMeasure's populate the in-layout removal avoids requesting another layout.
	 */
	@Override
	public void removeView(View view) {
        if (inLayoutAddRemove) {
        	removeViewInLayout(view);
        } else {
        	super.removeView(view);
        }
    }
	
	/**
	 * Replaces the adapter. The old one destroys every loaded page inside a single update, its
	 * views are removed and the scroll resets. The new one is observed, and isAttached is forced
	 * true so the following measure populates. Any pending restored state is applied now.
	 */
	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataSetObserver);
			adapter.startUpdate(this);
            for (int i=0; i<items.size(); i++) {
                ItemInfo ii = (ItemInfo) items.get(i);
                adapter.destroyItem(this, getRealPosition(ii.position), ii.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            
            currentItem = 0;
            scrollTo(0, 0);
		}
		
		// Inner scrollables are cleared because they may belong to the pages just removed.
		innerScrollables.clear();
		
        adapter = newAdapter;
        expectedAdapterCount = 0;
        
        if (adapter != null) {
            if (dataSetObserver == null) {
            	dataSetObserver = new PagerObserver();
            }
            
            // Small adapters keep one page per side; the lowered limit stays in effect for later
            // adapters until setOffscreenPageLimit changes it.
            if (adapter.getCount() < 3) {
            	offscreenPageLimit = 1;
            }
            
            adapter.registerDataSetObserver(dataSetObserver);
            populatePending = false;
            final boolean wasAttached = isAttached;
            // Forcing the flag makes onMeasure populate on the next pass even when the view was
            // attached earlier.
            isAttached = true;
            expectedAdapterCount = getItemCount();
            
            if (pendingRestoreItem >= 0) {
                adapter.restoreState(restoredAdapterState, restoredClassLoader);
                selectPage(pendingRestoreItem, false, true);
                
                pendingRestoreItem = -1;
                restoredAdapterState = null;
                restoredClassLoader = null;
                
            } else if (!wasAttached) {
            	// Populates right away, which only proceeds once a window token exists.
            	populate();
                
            } else {
            	requestLayout();
            }
            
            // Loop mode starts far from position 0 so the pager can also scroll backwards from the
            // first page.
            if (loopInfinite) {
            	setCurrentItem(0);
            }

        }
	}
	
	/**
	 * Scrolls smoothly only when no layout pass is pending; while one is pending the jump is
	 * immediate.
	 */
	public void setCurrentItem(int item) {
        setCurrentItem(item, !isAttached);
    }
	
	public void setCurrentItem(int item, boolean smoothScroll) {
        populatePending = false;
    	// Loop mode offsets by a thousand cycles of the adapter: 5 items and item 2 give virtual
    	// position 5002, which maps back to 2.
    	selectPage(loopInfinite ? item + adapter.getCount() * 1000 : item, smoothScroll, false);
    }
	
	/**
	 * These indicator setters only store values; the change appears at the next redraw.
	 */
	public void setIndicatorColor(int indicatorColor, int indicatorSelectedColor) {
		this.indicatorColor = indicatorColor;
		this.indicatorSelectedColor = indicatorSelectedColor;
	}
	
	public void setIndicatorIntervalDp(int indicatorIntervalDp) {
		this.indicatorIntervalDp = indicatorIntervalDp;
	}
	
	public void setIndicatorLocation(int indicatorGravity, int indicatorOffsetDp) {
		this.indicatorGravity = indicatorGravity;
		this.indicatorOffsetDp = indicatorOffsetDp;
	}
	
	public void setIndicatorSizeDp(int indicatorSizeDp) {
		this.indicatorSizeDp = indicatorSizeDp;
	}
	
	
	/**
	 * Re-setting the same adapter rebuilds all pages under the new position mapping.
	 */
	public void setLoopInfinite(boolean enable) {
		loopInfinite = enable;
		if (adapter != null) {
			setAdapter(adapter);
		}
	}
	
	/**
	 * Requests below 2 are raised to 2, and pages are rebuilt only when the value actually
	 * changes.
	 */
	public void setOffscreenPageLimit(int limit) {
        if (limit < 2) {
            Log.w("MotionViewPager", "Requested offscreen page limit " + limit + " too small; defaulting to 2");
            limit = 2;
        }
        if (limit != offscreenPageLimit) {
        	offscreenPageLimit = limit;
            populate();
        }
    }
	
	public void setOnOverScrollListener(OnOverScrollListener listener) {
        overScrollListener = listener;
	}
	
	public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
		this.onPageChangeListener = onPageChangeListener;
	}
	
	/**
	 * Pages are rebuilt only when a transformer is added where there was none or removed, not when
	 * one is swapped for another.
	 */
	public void setPageTransformer(MotionPageTransformer pageTransformer) {
		final boolean hasTransformer = pageTransformer != null;
        final boolean needsPopulate = hasTransformer != (this.pageTransformer != null);
        this.pageTransformer = pageTransformer;
        drawingOrderDirty = 0;
        
        if (needsPopulate) {
            populate();
        }
	}
	
	/**
	 * Only SCROLL_HORIZONTAL is tested; any other value takes the vertical code paths.
	 */
	public void setScrollDirection(int direction) {
		if (scrollDirection != direction) {
			scrollDirection = direction;
			requestLayout();
		}
	}
	
	/**
	 * Values are stored without checks; see the clamp in smoothScrollTo.
	 */
	public void setScrollDuration(int min, int max) {
	    minScrollDuration = min;
	    maxScrollDuration = max;
	}
	
	/**
	 * A settle running on the old Scroller stops advancing once it is replaced.
	 */
	public void setScrollInterpolator(Interpolator interpolator) {

		scroller = null;
		scroller = new Scroller(getContext(), interpolator);
	}

	/**
	 * The list is copied, so later changes to the caller's list have no effect.
	 */
	public void setScrollableClassListForBeforeHC(ArrayList list) {
		scrollableClassList = new ArrayList(list);
	}
	
	
	/**
	 * Changes the slop used by the drag and canScroll checks; dragThreshold keeps the value read
	 * at construction.
	 */
	public void setTouchSlop(int touchSlop) {
		this.touchSlop = touchSlop;
	}
	
	/**
     * Set the currently selected page.
     *
     * @param item Item index to select
     * @param smoothScroll True to smoothly scroll to the new item, false to transition immediately
     * @param velocity Velocity hint for scrolling
     * @param always True to dispatch the page selected event
     */
    private void setCurrentItemInternal(int item, boolean smoothScroll, int velocity, boolean always) {
        // The target is the page's offset clamped to the end bounds, times the page size: offset 3
        // at width 1080 gives 3240. An unloaded page targets 0, and the other axis always goes to
        // 0.
        final ItemInfo curInfo = infoForPosition(item);

    	if (scrollDirection == SCROLL_HORIZONTAL) {
    		int destX = 0;
        	if (curInfo != null) {
        		final int width = getMeasuredWidth();
        		destX = width * Math.max(leftmostItemOffset, Math.min(curInfo.offset, rightmostItemOffset));
            }
        	
        	// For a smooth move, the animation is started before the selected event fires.
        	if (smoothScroll) {
                smoothScrollTo(destX, 0, velocity);
                
                if (always && onPageChangeListener != null) {
	                onPageChangeListener.onPageSelected(getRealPosition(item));
	            }
                
            } else {
            	// For an immediate move, the event fires first, then any settle is finished and
            	// the scroll jumps to the target.
            	if (always && onPageChangeListener != null) {
	                onPageChangeListener.onPageSelected(getRealPosition(item));
	            }
            	completeScroll(false);
                scrollTo(destX, 0);
            }
		} else {
			int destY = 0;
            if (curInfo != null) {
            	final int height = getMeasuredHeight();
            	destY = height * Math.max(leftmostItemOffset, Math.min(curInfo.offset, rightmostItemOffset));
            }
            
        	if (smoothScroll) {
                smoothScrollTo(0, destY, velocity);
                
                if (always && onPageChangeListener != null) {
	                onPageChangeListener.onPageSelected(getRealPosition(item));
	            }
                
            } else {
            	if (always && onPageChangeListener != null) {
	                onPageChangeListener.onPageSelected(getRealPosition(item));
	            }
            	completeScroll(false);
                scrollTo(0, destY);
            }
		}
		
	}

	/**
	 * A wrapper of LayoutMotionController to support MotionViewPager's functionality
	 * in viewport handling.
	 * 
	 */
	public static abstract class LayoutMotionController extends SimpleLayout.LayoutMotionController {

		/**
		 * Supplies the base controller with the pages currently shown by this pager.
		 */
		public LayoutMotionController(MotionViewPager layout) {
			super(layout);
		}
		
		/**
		 * Wraps each child whose real position does not exceed the last adapter index in a weak
		 * reference; every child must be a loaded page, since its record is used unchecked.
		 */
		@Override
		protected ArrayList getTargetViewList(SimpleLayout layout) {
			ArrayList viewList = new ArrayList();
			final MotionViewPager pager = (MotionViewPager) layout;
			
			final int count = pager.getChildCount();
			final int lastIndex = pager.adapter.getCount() - 1;

			for (int i = 0; i < count; i++) {
				View child = pager.getChildAt(i);
				ItemInfo ii = pager.infoForChild(child);
				int realPosition = pager.getRealPosition(ii.position); 

				if (realPosition <= lastIndex) {
					WeakReference<View> childRef = new WeakReference<View>(child);
					viewList.add(childRef);
				}
			}
			
			return viewList;
		}
		
	}
	
	/**
	 * Determines the scroll axis used to the pager by analyzing the scroll vector.
	 *
	 */
	private class MyScrollDetector extends GestureDetector.SimpleOnGestureListener {
		
		/**
		 * True when movement along the pager's axis outweighs the cross axis; equal distances
		 * return false in both modes.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (scrollDirection == SCROLL_HORIZONTAL) {
				return Math.abs(distanceX) > Math.abs(distanceY);
			} else {
				return Math.abs(distanceX) < Math.abs(distanceY);
			}
		}
	}

	/**
	 * Both a change and an invalidation re-sync loaded pages through dataSetChanged.
	 */
	private class PagerObserver extends DataSetObserver {
	    @Override
	    public void onChanged() {
	    	dataSetChanged();
	    }
	    
	    @Override
	    public void onInvalidated() {
	    	dataSetChanged();
	    }
	}
	/**
	 * Information about a page offset and position per a pager.
	 */
	static class ItemInfo {
		/**
		 * object is what instantiateItem returned, position is the virtual position, offset is in
		 * page units from calculatePageOffsets, and needsRefresh keeps a page alive across a long
		 * jump.
		 */
		Object object;
		int position;
		boolean needsRefresh;
		int offset;
	}
	
	/**
	 * An attributes for layouting MotionViewPager children.
	 * 
	 */
	public static class LayoutParams extends SimpleLayout.LayoutParams {
		
		/**
        * true if this view was added during layout and needs to be measured
        * before being positioned.
        */
		boolean needsMeasure;
       
	   /**
	    * Position used to order the children for drawing.
	    */
		int position;
		
		/**
		 * Default page params fill the pager in both dimensions.
		 */
		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}
		
		public LayoutParams(int width, int height) {
			super(width, height);
		}
		
		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}
	
	/**
	 * Carries the virtual current position and the adapter's saved state through a Parcel.
	 */
	private static class SavedState extends BaseSavedState {
		
		int position;
		Parcelable adapterState;
		ClassLoader loader;
		
        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Without a supplied loader, this class's own loader is used to read the adapter
            // state.
            if (loader == null) {
            	loader = SavedState.class.getClassLoader();
            }
            
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Fields are written in the order the Parcel constructor reads them back: position,
            // then adapter state.
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        @Override
        public String toString() {
            return "FragmentPager.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " position=" + position + "}";
        }
        
        /**
         * The compat creator passes a class loader through to the Parcel constructor.
         */
        public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(
                new ParcelableCompatCreatorCallbacks<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in, loader);
                    }
                    
                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                    
                });
    }

    /**
     * Simple {@link MotionPageTransformer} that rotates a page (has the same effect with London Eye)
     */
	public static class LondonEyeTransformer extends MotionPageTransformer {
		
		/**
		 * Maximum tilt in degrees, reached one page away; the default is 25.
		 */
		private float rotationRange;
		
		public LondonEyeTransformer() {
			this(25.0f);
		}
		
		public LondonEyeTransformer(float rotationRange) {
			this.rotationRange = rotationRange;
		}

		@Override
        public void transformPage(View view, float position) {
			
			// Tilt grows linearly with distance and is not capped: position 0.5 gives 12.5 degrees
			// with the default range.
			float rotation = position * rotationRange;
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    	view.setRotationX(rotation);
		    }
        }
	}

	/**
	 * Rotates pages around the Y axis and enlarges them as they move away.
	 */
	public static class ComeAndGoTransformer extends MotionPageTransformer {

		@Override
		public void transformPage(View view, float position) {
			// Distance is capped at one page, so pages further out look the same as those one page
			// away.
			float absPos = Math.min(1.0f, Math.abs(position));

			float rotation = 0.0f + 25.0f * absPos;

			// Pages grow by up to about 20% and turn up to 25 degrees: position -0.5 gives 12.5
			// degrees and a scale of about 1.1, turned the opposite way from positive positions.
			float scaleFactor = 1.0f + 0.20000005f * absPos;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (position > 0) {
					view.setRotationY(-rotation);
				} else {
					view.setRotationY(rotation);
				}

				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
			}
		}

	}

	/**
	 * Rotates pages around the Y axis and shrinks them as they move away.
	 */
	public static class MerryGoRoundTransformer extends MotionPageTransformer {

		@Override
		public void transformPage(View view, float position) {
			// Distance is capped at one page before the effects are applied.
			float absPos = Math.min(1.0f, Math.abs(position));

			float rotation = 0.0f + 35.0f * absPos;
			// Pages shrink to half size and turn up to 35 degrees: position 0.5 gives 17.5 degrees
			// and a scale of 0.75.
			float scaleFactor = 1.0f + -0.5f * absPos;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				if (position > 0)
					view.setRotationY(rotation);
				else
					view.setRotationY(-rotation);

				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
			}
		}
	}

	/**
	 * Keeps pages in place while scaling, fading and rotating them.
	 */
	public static class DidYouMissMeTransformer extends MotionPageTransformer {

		@Override
		public void transformPage(View view, float position) {

			// Moves every page onto the current scroll position, so each one sits over the
			// viewport and the effects below set which shows.
			if (scrollMode == MotionViewPager.SCROLL_HORIZONTAL) {
				view.setX(scrollOffset);
			} else {
				view.setY(scrollOffset);
			}

			float absPos = Math.min(Math.abs(position), 1.0f);

			// Scale follows the signed position without a cap: -1 gives 0, 0.5 gives 1.5. Alpha
			// fades to 0 one page away, and rotation is 20 degrees per page.
			float scaleFactor = 1.0f + position;
			float alphaFactor = 1.0f - absPos;
			float rotation = position * 20;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
				view.setAlpha(alphaFactor);
				view.setRotation(rotation);
			}

		}

	}

	/**
	 * Interface used to define your own animations for view pager items. If the device OS
	 * version to run is lower than 3.0, then only slide animations (both horizontal and
	 * vertical directions) can be set.
	 * 
	 */
	public static abstract class MotionPageTransformer implements ViewPager.PageTransformer {
		
		/**
		 * Set by onScrollChanged before each transformPage call: the scroll axis constant and the
		 * current scroll position along it.
		 */
		protected int scrollMode;
		protected int scrollOffset;

		@Override
		public abstract void transformPage(View view, float position);
	}

}
