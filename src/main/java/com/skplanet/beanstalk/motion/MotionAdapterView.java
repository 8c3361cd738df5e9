package com.skplanet.beanstalk.motion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p>Base view which lays out sectioned item views supplied by a {@link MotionAdapter},
 * recycles them and animates edit operations such as deleting and moving items.</p>
 */
public abstract class MotionAdapterView extends ViewGroup {

	/**
	 * Default duration in milliseconds for edit motions and animated scrolls.
	 */
	public static final long DEFAULTMOTIONDURATION = 350L;

	/** the special item view type that will not be recycled.*/
	public static final int ITEM_VIEW_TYPE_IGNORE = -1;

	/**
	 * Event codes passed to resetForEvent and onReset.
	 */
	protected static final int INTERNAL_EVENT_SETTING_ADAPTER = 0x1001;

	protected static final int EXTERNAL_EVENT_REPOPULATE = 0x2001;
	protected static final int EXTERNAL_EVENT_REPOPULATE_WITHOUT_RESETSCROLL = 0x2002;

	/**
	 * Touch events are handled: scroll, fling, drag, bounce back and item clicks.
	 */
	public static final int NORMAL_MODE = 1;
	/**
	 * The view is in editing mode; touch events are not handled.
	 */
	public static final int EDIT_MODE = 2;


	/**
	 * Callback interface that can be registered to be notified
	 * when scroll state changed.
	 */
	public interface OnScrollListener {
		/**
		 * l and t are the new scroll offsets; oldl and oldt are the previous ones.
		 */
		void onScrollChanged(MotionAdapterView ng, int l, int t, int oldl, int oldt);
	}

	/**
	 * Callback interface that can be registered to be notified
	 * when list item is clicked.
	 */
	public interface OnItemClickListener {
		public void onItemClick(MotionAdapterView parent, View view, int section, int position);
	}

	/**
	 * Callback interface that can be registered to be notified
	 * when list item is long clicked.
	 */
	public interface OnItemLongClickListener {
		public boolean onItemLongClick(MotionAdapterView parent, View view, int section, int position);
	}

	interface RecyclerListener {
		/**
		 * Called after a view enters a scrap pool.
		 */
		public void onMovedToScrapHeap(View view);
	}

	/**
	 * <p>ViewGroup.LayoutParams implementation stands for each list item view.</p>
	 * <p>LayoutParams is used when performs view's layout in
	 * {@link MotionAdapterView#onLayout(boolean, int, int, int, int)}.</p>
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		
		protected static final int VIEWCATEGORY_UNDEFINED = 0;
		protected static final int VIEWCATEGORY_ITEM = 1;
		protected static final int VIEWCATEGORY_SECTION = 2;
		protected static final int VIEWCATEGORY_HEADER = 3;
		protected static final int VIEWCATEGORY_FOOTER = 4;
		protected static final int VIEWCATEGORY_PULLTOREFRESH = 5;

		protected int viewCategory;
		/**
		 * Index returned by getChildDrawingOrder when a custom drawing order is enabled.
		 */
		protected int drawingOrder;

		public Paint paint;
		/**
		 * Set when the view enters a scrap pool. obtainAndAttachItemView uses it to reattach a
		 * detached view instead of adding it. reset() leaves this flag and viewType untouched.
		 */
		private boolean recycled;

		/**
		 * The type of view this represents.
		 */
		public int viewType;

		/**
		 * Which section this view represents.
		 */
		public int section;

		/**
		 * Which position within each section this view represents.
		 */
		public int position;

		/**
		 * Extra transform used by drawChild, applied about (x, y). x and y are the origin the view
		 * is laid out at.
		 */
		public Matrix matrix;
		public int x;
		public int y;
		protected boolean dirty;

		protected Matrix transformMatrix;
		protected Matrix inverseMatrix;
		
		public LayoutParams(int width, int height) {
			super(width, height);
			initDefaults();
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			initDefaults();
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			initDefaults();
		}

		private void initDefaults() {
			viewCategory = VIEWCATEGORY_UNDEFINED;
			drawingOrder = 0;

			paint = new Paint();
			recycled = false;

			viewType = 0;

			section = -1;
			position = -1;

			matrix = new Matrix();
			x = 0;
			y = 0;
			dirty = false;

			transformMatrix = new Matrix();
			inverseMatrix = new Matrix();
		}

		/**
		 * Keeps the Paint and Matrix instances and only resets them. viewType and recycled are
		 * kept.
		 */
		protected void reset() {
			viewCategory = VIEWCATEGORY_UNDEFINED;
			drawingOrder = 0;

			section = -1;
			position = -1;

			paint.reset();
			matrix.reset();
			x = 0;
			y = 0;
			dirty = false;

			transformMatrix.reset();
			inverseMatrix.reset();
		}
	}

	/**
	 * Orders views by section, then by position.
	 */
	static class ViewComparator implements Comparator {
		public static final ViewComparator INSTANCE = new ViewComparator();
		public int compare(View lhs, View rhs) {
			LayoutParams lhsLp = (LayoutParams)lhs.getLayoutParams();
			LayoutParams rhsLp = (LayoutParams)rhs.getLayoutParams();
			int lhsSection = lhsLp.section;
			int rhsSection = rhsLp.section;
			if (lhsSection == rhsSection) {
				int lhsPosition = lhsLp.position;
				int rhsPosition = rhsLp.position;
				return (lhsPosition - rhsPosition);
			}
			return (lhsSection - rhsSection);
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			return compare((View) lhs, (View) rhs);
		}
	}

	class RecycleBin {
		private int viewTypeCount;
		private RecyclerListener recyclerListener;

		private ArrayList defaultPool;
		private ArrayList[] typedViewPools;

		/**
		 * The count must be at least 1, and pool 0 doubles as the default pool.
		 */
		public void setViewTypeCount(int count) {
			if (count < 1) {
				throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
			}
			@SuppressWarnings("unchecked")
			ArrayList[] typedViewPools = new ArrayList[count];
			for (int i = 0; i < count; i++) {
				typedViewPools[i] = new ArrayList();
			}
			viewTypeCount = count;
			defaultPool = typedViewPools[0];
			this.typedViewPools = typedViewPools;
		}

		public boolean shouldRecycleViewType(int viewType) {
			return (viewType >= 0);
		}

		/**
		 * With a single view type, any scrap view is reused without asking the adapter. With
		 * several types, a type outside the pools gives null. Views are taken from the end of the
		 * pool.
		 */
		final View getRecycledView(MotionAdapter.IndexPath indexPath) {
			ArrayList scrap;
			int size;
			int type;
			if (viewTypeCount == 1) {
				scrap = defaultPool;
				size = scrap.size();
				if (size > 0) {
					return (View) scrap.remove(size - 1);
				}
			}
			else {
				type = MotionAdapterView.this.adapter.getItemViewType(indexPath);
				if (type >= 0 && type < typedViewPools.length) {
					scrap = typedViewPools[type];
					size = scrap.size();
					if (size > 0) {
						return (View) scrap.remove(size - 1);
					}
				}
			}
			return null;
		}

		/**
		 * Scrap views are detached, not children, so they must be released with
		 * removeDetachedView.
		 */
		final void removeAllScrapViews() {
			ArrayList scrap;
			int size;
			if (viewTypeCount == 1) {
				scrap = defaultPool;
				size = scrap.size();
				for (int i = 0; i < size; i++) {
					MotionAdapterView.this.removeDetachedView((View) scrap.remove(size - 1 - i), false);
				}
			} else {
				for (int i = 0; i < viewTypeCount; i++) {
					scrap = typedViewPools[i];
					size = scrap.size();
					for (int j = 0; j < size; j++) {
						MotionAdapterView.this.removeDetachedView((View) scrap.remove(size - 1 - j), false);
					}
				}
			}
		}

		/**
		 * Views without these params, or with a negative type, are not pooled. With several pools,
		 * viewType must be below the count given to setViewTypeCount.
		 */
		final void addScrapView(View scrap) {
			LayoutParams lp = (LayoutParams) scrap.getLayoutParams();
			if (lp == null) {
				return;
			}

			int viewType = lp.viewType;
			if (!shouldRecycleViewType(viewType)) {
				return;
			}

			lp.recycled = true;

			ArrayList scrapPool;
			if (viewTypeCount == 1) {
				scrapPool = defaultPool;
			}
			else {
				scrapPool = typedViewPools[viewType];
			}
			scrapPool.add(scrap);

			if (recyclerListener != null) {
				recyclerListener.onMovedToScrapHeap(scrap);
			}
		}

		public void setRecyclerListener(RecyclerListener listener) {
			recyclerListener = listener;
		}
	}

	private static final boolean isPreApi14 = Build.VERSION.SDK_INT < 14;
	private static final boolean isPostApi16 = Build.VERSION.SDK_INT > 16;

	/** for analyzing swipe action. */
	protected VelocityTracker velocityTracker = null;

	/** for calculating scroll value. */
	protected Scroller scroller = null;
	/** threshold of distance to trigger scrolling */
	protected int touchSlop;
	protected int maxFlingVelocity;
	protected int minFlingVelocity;
	/** last touched point */
	private int touchX, touchY;
	/**
	 * Point of the last down, used for the slop check and for the long press hit test.
	 */
	private int downX, downY;
	/** true once the gesture is handed to a horizontally scrollable child or consumed by a long click */
	protected boolean dragging;
	/** true means view in scrolling state, otherwise false */
	protected boolean scrollStarted;
	/** running when children motion runs. */
	protected boolean editRunning = false;

	private CheckForLongPress longPressChecker;
	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	/** first item position in current displaying list */
	private int firstSection, firstPosition;
	/** last item position in current displaying list */
	private int lastSection, lastPosition;

	/** total number of sections */
	protected int sectionCount;
	/** each section's item count */
	protected SparseIntArray itemCountsBySection;

	/** each section's height of rows */
	protected SparseIntArray itemHeightsBySection;
	/**
	 * -1 means no fixed height; per-section heights are used instead.
	 */
	protected int itemViewFixedHeight;

	/**
	 * The height of each section's header.
	 */
	protected SparseIntArray sectionHeaderHeights;
	protected int sectionHeaderFixedHeight;
	protected SparseIntArray sectionFooterHeights;
	protected int sectionFooterFixedHeight;

	protected MotionAdapter adapter;

	/** data set last index of this adapterview. */
	protected MotionAdapter.IndexPath lastIndexPath;

	/**
	 * When true, the next layout pass refills the item views.
	 * @see #resetForEvent(int)
	 * @see #resetIndexRange()
	 * @see #onLayout(boolean, int, int, int, int)
	 */
	private boolean needsRelayout;
	private RecycleBin recycleBin;
	private ArrayList drawingOrderViews;
	protected ArrayList headerViews;
	protected ArrayList footerViews;
	/**
	 * Keyed and sorted by IndexPath, so firstKey and lastKey give the attached range.
	 */
	protected TreeMap itemViews;

	private boolean scrollingCacheEnabled;
	private boolean layersEnabled;

	private int scrollState;

	protected boolean laidOut;
	/** content height of all items. */
	protected int contentHeight;
	/** content width of all items. */
	protected int contentWidth;
	
	protected MotionPlayer motionPlayer;
	private long defaultMotionDuration;
	/** Either {@link #NORMAL_MODE} or {@link #EDIT_MODE}. */
	private int mode;

	protected OnScrollListener onScrollListener;

	public MotionAdapterView(Context context) {
		super(context);
		init(context);
	}

	public MotionAdapterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MotionAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public View itemViewToPoint(int x, int y) {
		return findViewAtPoint(x, y);
	}
	
	/**
	 * Invoked by {@link #handleTouchDown()} method to browse and find a ListItem view which the
	 * touch event first hits.<br />
	 * The paramters will be adjusted by the scrolled position.
	 * @return View or null, null means nothing touched.
	 */
	private View findViewAtPoint(int x, int y) {
		// Touch coordinates are shifted by the scroll offset because child hit rects are in
		// content coordinates. Only visible item views are tested, and the first match in child
		// order wins.
		final Rect frame = new Rect();
		int count = getChildCount();
		x = x + getScrollX();
		y = y + getScrollY();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.viewCategory == LayoutParams.VIEWCATEGORY_ITEM && child.getVisibility() == VISIBLE) {
				child.getHitRect(frame);
				if (frame.contains(x, y)) {
					return child;
				}
			}
		}
		return null;
	}

	public final OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}
	/**
	 * Set a Listener for click event.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public final OnItemLongClickListener getOnItemLongClickListener() {
		return onItemLongClickListener;
	}
	/**
	 * Set a Listener for long click event.
	 */
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		// Item long presses need the view itself to be long clickable.
		if (!isLongClickable()) {
			setLongClickable(true);
		}
		onItemLongClickListener = listener;
	}
	
	/**
	 * Create a LayoutParams object with default parameters.
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	/**
	 * Convert LayoutParams to a MotionAdapterView.LayoutParams object.
	 */
	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
		return new LayoutParams(lp);
	}

	/**
	 * Prepare section, position and category fields of the child's LayoutParams.
	 * @param child
	 * @param section
	 * @param position
	 */
	private LayoutParams prepareItemLayoutParams(View child, int section, int position) {
		ViewGroup.LayoutParams clp = child.getLayoutParams();
		LayoutParams lp;
		if (clp == null) {
			lp = generateDefaultLayoutParams();
		} else {
			if (!checkLayoutParams(clp)) {
				lp = generateLayoutParams(clp);
			} else {
				lp = (LayoutParams) clp;
			}
			// Existing params are reset so no state from an earlier section or position survives.
			lp.reset();
		}
		lp.section = section;
		lp.position = position;
		// The category follows from the position. In a section with 3 items, -1 is the header, 0
		// to 2 are items, and 3 (the item count) is the footer. This is why footers are prepared
		// with the section's item count.
		lp.viewCategory = (position < 0
				? LayoutParams.VIEWCATEGORY_HEADER
						: (position < itemCountsBySection.get(section)
								? LayoutParams.VIEWCATEGORY_ITEM
										: LayoutParams.VIEWCATEGORY_FOOTER));
		child.setLayoutParams(lp);
		return lp;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return (p == null ? false : (p instanceof LayoutParams));
	}
	
	protected abstract int getMinScrollX();
	protected abstract int getMinScrollY();
	protected abstract int getMaxScrollX();
	protected abstract int getMaxScrollY();

	/**
	 * Check whether the visible child at the point can scroll horizontally in the given direction.
	 */
	private boolean canScrollHorizontallyAt(int dx, int x, int y) {
		// Tests the first visible child of any category under the point, again in content
		// coordinates.
		Rect frame = new Rect();
		int count = getChildCount();
		View touchView = null;
		x = x + getScrollX();
		y = y + getScrollY();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == VISIBLE) {
				child.getHitRect(frame);
				if (frame.contains(x, y)) {
					touchView = child;
					break;
				}
			}
		}
		if (touchView == null) {
			return false;
		}
		return ViewCompat.canScrollHorizontally(touchView, dx);
	}

	private void init(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

		scroller = new Scroller(context,
				new LinearInterpolator());
		touchX = 0;
		touchY = 0;
		downX = 0;
		downY = 0;
		dragging = false;
		scrollStarted = false;
		longPressChecker = null;

		mode = NORMAL_MODE;
		motionPlayer = null;
		defaultMotionDuration = DEFAULTMOTIONDURATION;
		editRunning = false;

		adapter = null;
		sectionCount = 0;
		itemCountsBySection = new SparseIntArray();
		itemHeightsBySection = new SparseIntArray();
		itemViewFixedHeight = -1;
		sectionHeaderHeights = new SparseIntArray();
		sectionHeaderFixedHeight = -1;
		sectionFooterHeights = new SparseIntArray();
		sectionFooterFixedHeight = -1;
		lastIndexPath = new MotionAdapter.IndexPath();

		needsRelayout = false;
		// viewTypeCount is still 0 on the first call, so removing scrap views does nothing here.
		if (recycleBin == null) {
			recycleBin = new RecycleBin();
		}
		recycleBin.removeAllScrapViews();
		firstSection = 0;
		firstPosition = -1;
		lastSection = 0;
		lastPosition = -1;

		headerViews = new ArrayList();
		footerViews = new ArrayList();
		itemViews = new TreeMap(MotionAdapter.IndexPathComparator.INSTANCE);

		scrollState = SCROLL_STATE_IDLE;
		scrollingCacheEnabled = true;
		layersEnabled = false;
		scrollTo(0, 0);

		laidOut = false;

		onInit(context);
	}

	protected abstract void onInit(Context context);

	/**
	 * Clear resources and reset to initial state
	 */
	private void resetState() {
		sectionCount = 0;
		itemCountsBySection.clear();
		itemHeightsBySection.clear();
		itemViewFixedHeight = -1;
		sectionHeaderHeights.clear();
		sectionHeaderFixedHeight = -1;
		sectionFooterHeights.clear();
		sectionFooterFixedHeight = -1;
		lastIndexPath.section = -1;
		lastIndexPath.position = -1;
		needsRelayout = true;
	}

	/**
	 * Remove all header, footer and item views.
	 */
	private void clearViews() {
		headerViews.clear();
		footerViews.clear();
		itemViews.clear();
		// Removes the views without requesting another layout.
		removeAllViewsInLayout();
	}

	protected abstract void onReset(int event);

	/**
	 * Complete reset this instance.
	 */
	private void resetForEvent(int event) {
		// Setting an adapter and a plain repopulate also reset the index range and scroll back to
		// the origin. The variant without scroll reset keeps the scroll position and the first
		// index.
		if (event == INTERNAL_EVENT_SETTING_ADAPTER
				|| event == EXTERNAL_EVENT_REPOPULATE) {

			resetState();
			recycleBin.removeAllScrapViews();
			clearViews();
			resetIndexRange();
			scrollTo(0, 0);
			setScrollState(SCROLL_STATE_IDLE);
		} else if (event == EXTERNAL_EVENT_REPOPULATE_WITHOUT_RESETSCROLL) {
			// called from repopulate(false)
			resetState();
			recycleBin.removeAllScrapViews();

			// reset item views
			clearViews();
		}
		onReset(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	public static final int SCROLL_STATE_FLING = 2;

	public int getScrollState() {
		return scrollState;
	}

	/**
	 * Leaving idle puts current item views on hardware layers while scrolling. layersEnabled is
	 * set only if there was at least one item, and returning to idle removes the layers. Views
	 * attached during the scroll are not given layers here.
	 */
	private void setScrollState(int state) {
		if (state == scrollState) {
			return;
		}
		scrollState = state;
		if (scrollState != SCROLL_STATE_IDLE) {
			if (scrollingCacheEnabled && !layersEnabled) {
				View child;
				TreeMap items = itemViews;
				for (Map.Entry<MotionAdapter.IndexPath, View> entry : (Set<Map.Entry<MotionAdapter.IndexPath, View>>)items.entrySet()) {
					child = entry.getValue();
					if (child.getLayerType() != View.LAYER_TYPE_HARDWARE) {
						child.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					}
				}
				if (items.size() > 0) {
					layersEnabled = true;
				}
			}
		} else {
			if (layersEnabled) {
				View child;
				for (Map.Entry<MotionAdapter.IndexPath, View> entry : (Set<Map.Entry<MotionAdapter.IndexPath, View>>)itemViews.entrySet()) {
					child = entry.getValue();
					if (child.getLayerType() != View.LAYER_TYPE_NONE) {
						child.setLayerType(View.LAYER_TYPE_NONE, null);
					}
				}
				layersEnabled = false;
			}
		}
	}
	
	private boolean startBounceEffect() {
		boolean result = onPerformBounceEffect();
		if (result) {
			setScrollState(SCROLL_STATE_FLING);
			ViewCompat.postInvalidateOnAnimation(this);
		}
		return result;
	}
	
	/**
	 * View will be scrolled back to it's border if over scrolled.
	 * Custom view could implement this method with it's own logic,
	 * returning true will tell this view to execute next animation tick.
	 * @return true: on animation with bounce effect; false: idle.
	 */
	protected abstract boolean onPerformBounceEffect();

	/**
	 * While onComputeScroll reports more settling, the view keeps redrawing. When it finishes
	 * during a fling, a bounce is tried, and only if none is needed does the state become idle.
	 */
	@Override
	public void computeScroll() {
		if (onComputeScroll(scroller)) {
			invalidate();
			return;
		}
		if (scrollState == SCROLL_STATE_FLING && !startBounceEffect()) {
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	/**
	 * Remove the view from structure (list, map) and detach it; item views go to the recycle bin.
	 */
	protected void detachAndDiscardView(View child) {
		// Item views are only detached and put in the recycle bin for reuse. Header and footer
		// views are removed entirely. The first/last range is read again from the sorted itemViews
		// after removal.
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		int viewCategory = lp.viewCategory;
		if (viewCategory == LayoutParams.VIEWCATEGORY_ITEM) {
			lp = (LayoutParams) child.getLayoutParams();
			MotionAdapter.IndexPath indexPath = new MotionAdapter.IndexPath(lp.section, lp.position);
			itemViews.remove(indexPath);
			if (!itemViews.isEmpty()) {
				MotionAdapter.IndexPath firstIndexPath = (MotionAdapter.IndexPath) itemViews.firstKey();
				firstSection = firstIndexPath.section;
				firstPosition = firstIndexPath.position;
				MotionAdapter.IndexPath lastIndexPath = (MotionAdapter.IndexPath) itemViews.lastKey();
				lastSection = lastIndexPath.section;
				lastPosition = lastIndexPath.position;
			}

			detachViewFromParent(child);
			recycleBin.addScrapView(child);
		}
		else if (viewCategory == LayoutParams.VIEWCATEGORY_HEADER) {
			headerViews.remove(child);
			removeViewInLayout(child);
		}
		else if (viewCategory == LayoutParams.VIEWCATEGORY_FOOTER) {
			footerViews.remove(child);
			removeViewInLayout(child);
		}
	}

	protected abstract void prepareLayout(boolean changed, int l, int t, int r, int b);

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		prepareLayout(changed, l, t, r, b);

		contentWidth = calcContentWidth();
		contentHeight = calcContentHeight();

		// Set before fillItems, which returns early and defers the fill while laidOut is false.
		laidOut = true;

		if (needsRelayout) {
			// reset the index range if the last displayed item lies beyond the data set's last index path
			if (lastSection == lastIndexPath.section
					? lastPosition > lastIndexPath.position
					: lastSection > lastIndexPath.section) {
				resetIndexRange();
			}
			fillItems();
			if (shouldPerformBounceEffect(getScrollX(), getScrollY())) {
				setScrollState(SCROLL_STATE_FLING);
			}
			needsRelayout = false;
		}
	}

	/**
	 * @return total width of the content.
	 */
	protected abstract int calcContentWidth();

	/**
	 * @return total height of the content.
	 */
	protected abstract int calcContentHeight();

	/**
	 * Determines whether a adjustment should be performed in one detection of border.
	 * @param x - current scrolled left
	 * @param y - current scrolled top
	 * @return true: re-position scrolled point,
	 * false: scrolled point is valid
	 */
	protected abstract boolean shouldPerformBounceEffect(int x, int y);

	/**
	 * Removes the views lying outside the given visible rect.
	 * @param l
	 * @param t
	 * @param r
	 * @param b
	 */
	protected abstract void removeInvisibleViews(int l, int t, int r, int b);

	private void resetIndexRange() {
		firstSection = 0;
		firstPosition = -1;
		lastSection = 0;
		lastPosition = -1;
	}

	protected abstract boolean shouldFillMoreItem(int section, int position);

	/**
	 * Begin to recycle view and arrange their position.
	 */
	private void fillItems() {
		if (!laidOut) {
			needsRelayout = true;
			return;
		}
		int section = firstSection;
		int position = firstPosition - 1;
		SparseIntArray counts = itemCountsBySection;
		if (section < 0 || section >= sectionCount) {
			// do nothing
		}
		else {
			if (position < 0) {
				// A negative position moves to the last item of the nearest earlier non-empty
				// section. For example, first (2,0) with section 1 holding 5 items resumes at
				// (1,4); empty sections are skipped.
				while (--section >= 0) {
					int count = counts.get(section);
					if (count > 0) {
						position = count - 1;
						break;
					}
				}
			}
			if (section >= 0) {
				while (shouldFillMoreItem(section, position)) {
					View view = obtainAndAttachItemView(section, position, false);

					measureViewInFillingList(view);
					placeView(view);

					int measuredWidth = view.getMeasuredWidth();
					int measuredHeight = view.getMeasuredHeight();
					LayoutParams lp = (LayoutParams) view.getLayoutParams();
					int vl = lp.x;
					int vt = lp.y;
					view.layout(vl, vt, vl + measuredWidth, vt + measuredHeight);

					if (--position < 0) {
						while (--section >= 0) {
							int count = counts.get(section);
							if (count > 0) {
								position = count - 1;
								break;
							}
						}
					}
					if (section < 0) {
						break;
					}
				}
			}
		}

		section = lastSection;
		position = lastPosition + 1;
		int sectionCount = this.sectionCount;
		// SparseIntArray.get returns 0 for a missing key, so reading the count before the bounds
		// check cannot fail.
		int count = counts.get(section);
		if (section < 0 || section >= sectionCount) {
			// do nothing
		}
		else {
			// Past the end of this section, the pass moves to position 0 of the next non-empty
			// section.
			if (position >= count) {
				while (++section < sectionCount) {
					count = counts.get(section);
					if (count > 0) {
						position = 0;
						break;
					}
				}
			}
			if (section < sectionCount) {
				while (shouldFillMoreItem(section, position)) {
					View view = obtainAndAttachItemView(section, position, true);

					measureViewInFillingList(view);
					placeView(view);

					int measuredWidth = view.getMeasuredWidth();
					int measuredHeight = view.getMeasuredHeight();
					LayoutParams lp = (LayoutParams) view.getLayoutParams();
					int vl = lp.x;
					int vt = lp.y;
					view.layout(vl, vt, vl + measuredWidth, vt + measuredHeight);

					if (++position >= count) {
						while (++section < sectionCount) {
							count = counts.get(section);
							if (count > 0) {
								position = 0;
								break;
							}
						}
					}
					if (section >= sectionCount) {
						break;
					}
				}
			}
		}

		for (section = 0, sectionCount = this.sectionCount; section <= sectionCount; section++) {
			if (section >= 0 && section < this.sectionCount) {
				// skip sections whose header is already attached
				boolean attached = false;
				ArrayList headerViews = this.headerViews;
				for (int i = 0, size = headerViews.size(); i < size; i++) {
					View v = (View)headerViews.get(i);
					LayoutParams vlp = (LayoutParams) v.getLayoutParams();
					if (vlp.section == section) {
						attached = true;
						break;
					}
				}
				if (!attached && shouldDisplayHeaderView(section)) {
					View view = obtainAndAttachHeaderView(section);
					if (view != null) {
						measureViewInFillingList(view);
						placeView(view);

						int measuredWidth = view.getMeasuredWidth();
						int measuredHeight = view.getMeasuredHeight();
						LayoutParams lp = (LayoutParams) view.getLayoutParams();
						int vl = lp.x;
						int vt = lp.y;
						view.layout(vl, vt, vl + measuredWidth, vt + measuredHeight);
					}
				}
			}

			if (section >= 0 && section < sectionCount) {
				// skip sections whose footer is already attached
				boolean attached = false;
				ArrayList footerViews = this.footerViews;
				for (int i = 0, size = footerViews.size(); i < size; i++) {
					View v = (View)footerViews.get(i);
					LayoutParams slp = (LayoutParams) v.getLayoutParams();
					if (slp.section == section && slp.viewCategory == LayoutParams.VIEWCATEGORY_FOOTER) {
						attached = true;
						break;
					}
				}
				if (!attached && shouldDisplayFooterView(section)) {
					View view = obtainAndAttachFooterView(section);
					if (view != null) {
						measureViewInFillingList(view);
						placeView(view);

						int measuredWidth = view.getMeasuredWidth();
						int measuredHeight = view.getMeasuredHeight();
						LayoutParams lp = (LayoutParams) view.getLayoutParams();
						int vl = lp.x;
						int vt = lp.y;
						view.layout(vl, vt, vl + measuredWidth, vt + measuredHeight);
					}
				}
			}
		}
	}

	protected abstract void measureViewInFillingList(View v);

	protected abstract void placeView(View v);

	/**
	 * If section(index) should display header, return true, otherwise false.
	 * @param index
	 */
	protected abstract boolean shouldDisplayHeaderView(int index);

	/**
	 * If section(index) should display footer, return true, otherwise false.
	 * @param index
	 */
	protected abstract boolean shouldDisplayFooterView(int index);

	protected View obtainAndAttachItemView(int section, int position, boolean isAppended) {
		// obtain a view from the adapter, reusing a recycled one when possible
		MotionAdapter adapter = this.adapter;
		// -1 appends the view at the end of the child list; 0 inserts it at the front for items
		// filled backward.
		int childIndex = isAppended ? -1 : 0;
		if (adapter == null) {
			return null;
		}

		RecycleBin recycleBin = this.recycleBin;
		if (section >= adapter.getSectionCount() || position >= adapter.getItemCountInSection(section)) {
			return null;
		}

		MotionAdapter.IndexPath indexPath = new MotionAdapter.IndexPath(section, position);

		View convertView = recycleBin.getRecycledView(indexPath);
		View view = adapter.getView(indexPath, convertView, this);

		// If the adapter returned a different view than the convert view, the unused convert view
		// goes back to the scrap pool.
		if (view != convertView && convertView != null) {
			recycleBin.addScrapView(convertView);
		}
		if (view == null) {
			return null;
		}

		LayoutParams lp = prepareItemLayoutParams(view, section, position);
		lp.viewType = adapter.getItemViewType(indexPath);

		// A view that is already a child is neither re-added nor re-registered in itemViews.
		if (view.getParent() != this) {
			// Scrap views were only detached from this parent, so they are reattached. A fresh
			// view is added without requesting a layout, because this runs inside layout.
			if (((MotionAdapterView.LayoutParams)view.getLayoutParams()).recycled) {
				// recycled views were only detached, so reattach them
				attachViewToParent(view, childIndex, lp);
			} else {
				// add new views without requesting a layout
				addViewInLayout(view, childIndex, lp);
			}
			// update first/last data index
			itemViews.put(indexPath, view);
			MotionAdapter.IndexPath first = (MotionAdapter.IndexPath) itemViews.firstKey();
			firstSection = first.section;
			firstPosition = first.position;
			MotionAdapter.IndexPath last = (MotionAdapter.IndexPath) itemViews.lastKey();
			lastSection = last.section;
			lastPosition = last.position;
		}
		return view;
	}

	protected View obtainAndAttachHeaderView(int section) {
		int index = -1;
		MotionAdapter adapter = this.adapter;
		if (adapter == null) {
			return null;
		}

		if (section >= adapter.getSectionCount()) {
			return null;
		}

		View view = adapter.getSectionHeaderView(section);

		if (view == null) {
			return null;
		}

		LayoutParams lp = prepareItemLayoutParams(view, section, -1);
		if (view.getParent() != this) {
			addViewInLayout(view, index, lp);
			headerViews.add(view);
		}
		return view;
	}

	protected View obtainAndAttachFooterView(int section) {
		int index = -1;
		MotionAdapter adapter = this.adapter;
		if (adapter == null) {
			return null;
		}

		if (section >= adapter.getSectionCount()) {
			return null;
		}

		View view = adapter.getSectionFooterView(section);

		if (view == null) {
			return null;
		}

		LayoutParams lp = prepareItemLayoutParams(view, section, itemCountsBySection.get(section));
		if (view.getParent() != this) {
			addViewInLayout(view, index, lp);
			footerViews.add(view);
		}
		return view;
	}

	public View itemViewForIndexPath(MotionAdapter.IndexPath indexPath) {
		return (View) itemViews.get(indexPath);
	}
	
	public MotionAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Setting the same adapter does nothing. A null adapter only clears the views and requests a
	 * layout, because populate reads from the adapter.
	 */
	public void setAdapter(MotionAdapter adapter) {
		if (this.adapter != adapter) {
			this.adapter = adapter;
			resetForEvent(INTERNAL_EVENT_SETTING_ADAPTER);
			if (this.adapter == null) {
				requestLayout();
				return;
			}
			populate();
		}
	}

	/**
	 * repopulate the view from the top item, resetting the scrolled position.
	 */
	public void repopulate() {
		repopulate(true);
	}

	/**
	 * repopulate the view from top item if scrollToTop has been set.
	 * @param scrollToTop
	 */
	public void repopulate(boolean scrollToTop) {
		if (scrollToTop) {
			resetForEvent(EXTERNAL_EVENT_REPOPULATE);
		}
		else {
			resetForEvent(EXTERNAL_EVENT_REPOPULATE_WITHOUT_RESETSCROLL);
			// The range is set to end just before the old first item, so the forward pass of
			// fillItems starts at the old first item and the backward pass fills the items before
			// it. For example, with the first item at (1,3), last becomes (1,2), the forward pass
			// starts at (1,3) and the backward pass at (1,2).
			lastSection = firstSection;
			lastPosition = firstPosition - 1;
		}
		populate();
	}

	/**
	 * Sync data from adapter to view's necessary fields.
	 */
	protected void populate() {
		MotionAdapter adapter = this.adapter;
		recycleBin.setViewTypeCount(adapter.getViewTypeCount());

		adapter = this.adapter;
		MotionAdapter.IndexPath lastIndexPath = this.lastIndexPath;
		sectionCount = 0;
		itemCountsBySection.clear();
		int sc = adapter.getSectionCount();
		for (int i = 0; i < sc; i++) {
			int ic = adapter.getItemCountInSection(i);
			itemCountsBySection.put(i, ic);
			if (ic > 0) {
				lastIndexPath.section = i;
				lastIndexPath.position = ic - 1;
			}
		}
		sectionCount = sc;

		adapter = this.adapter;
		sc = this.sectionCount;
		itemHeightsBySection.clear();
		itemViewFixedHeight = -1;
		sectionHeaderHeights.clear();
		sectionHeaderFixedHeight = -1;
		sectionFooterHeights.clear();
		sectionFooterFixedHeight = -1;
		// A negative fixed height means heights vary, so one value per section is queried from the
		// adapter.
		itemViewFixedHeight = adapter.getItemViewFixedHeight();
		if (itemViewFixedHeight < 0) {
			for (int i = 0; i < sc; i++) {
				itemHeightsBySection.put(i, adapter.getItemViewHeightInSection(i));
			}
		}
		else {
			itemHeightsBySection.clear();
		}
		sectionHeaderFixedHeight = adapter.getSectionHeaderViewFixedHeight();
		if (sectionHeaderFixedHeight < 0) {
			for (int i = 0; i < sc; i++) {
				sectionHeaderHeights.put(i, adapter.getSectionHeaderViewHeight(i));
			}
		}
		sectionFooterFixedHeight = adapter.getSectionFooterViewFixedHeight();
		if (sectionFooterFixedHeight < 0) {
			for (int i = 0; i < sc; i++) {
				sectionFooterHeights.put(i, adapter.getSectionFooterViewHeight(i));
			}
		}
		needsRelayout = true;
		requestLayout();
	}

	/**
	 * Delete views of ithPath. The index paths are sorted in ascending order before the motion is created.
	 * @see MotionAdapter.IndexPathComparator
	 * @param ithPaths
	 * @return true/false, if false, the action maybe be denied,
	 * such as animation effect is executing or the view is scrolling.
	 */
	public boolean deleteItemViews(ArrayList ithPaths, boolean animated) {
		return deleteItemViews(ithPaths, animated, defaultMotionDuration);
	}
	
	/**
	 * Refused while scrolling or while an edit motion runs. The paths are copied before sorting,
	 * so the caller's list keeps its order. After the motion, or on the next animation frame when
	 * there is none, the view is repopulated from the top.
	 */
	public boolean deleteItemViews(ArrayList ithPaths, boolean animated, long duration) {
		if (scrollState != SCROLL_STATE_IDLE) {
			return false;
		}
		MotionPlayer motionPlayer = this.motionPlayer;
		if (motionPlayer != null && motionPlayer.isRunning()) {
			return false;
		}

		ithPaths = new ArrayList(ithPaths);
		Collections.sort(ithPaths, MotionAdapter.IndexPathComparator.INSTANCE);
		
		final EditMotion motion = createDeleteMotion(ithPaths, duration);
		if (motion != null) {
			motion.setPostTask(new Runnable() {
				@Override
				public void run() {
					repopulate(true);
					editRunning = false;
				}
			});
			editRunning = true;
			this.motionPlayer = new MotionPlayer();
			this.motionPlayer.addMotion(motion);
			this.motionPlayer.setMotionListener(motion);
			this.motionPlayer.start();
		} else {
			ViewCompat.postOnAnimation((View) this, new Runnable() {
				@Override
				public void run() {
					repopulate(true);
				}
			});
		}
		return true;
	}
	
	public boolean moveItemViews(MotionAdapter.IndexPath fromIndexPath, MotionAdapter.IndexPath toIndexPath, boolean animated) {
		return moveItemViews(fromIndexPath, toIndexPath, animated, defaultMotionDuration);
	}
	
	/**
	 * Only moves within one section and between different positions are accepted. The index paths
	 * are copied before being handed to the motion.
	 */
	public boolean moveItemViews(MotionAdapter.IndexPath fromIndexPath, MotionAdapter.IndexPath toIndexPath, boolean animated, long duration) {
		if (scrollState != SCROLL_STATE_IDLE) {
			return false;
		}
		if (fromIndexPath.section != toIndexPath.section) {
			return false;
		}

		MotionPlayer motionPlayer = this.motionPlayer;
		if (motionPlayer != null && motionPlayer.isRunning()) {
			return false;
		}
		
		if (fromIndexPath.position == toIndexPath.position) {
			return false;
		}
		
		final EditMotion motion = createMoveMotion(new MotionAdapter.IndexPath(fromIndexPath), new MotionAdapter.IndexPath(toIndexPath), duration);
		if (motion != null) {
			motion.setPostTask(new Runnable() {
				@Override
				public void run() {
					// Repopulates while keeping the scroll position.
					repopulate(false);
					editRunning = false;
				}
			});
			editRunning = true;
			this.motionPlayer = new MotionPlayer();
			this.motionPlayer.addMotion(motion);
			this.motionPlayer.setMotionListener(motion);
			this.motionPlayer.start();
		}
		return true;
	}
	
	/**
	 * Implementation method of deleting a number of views.
	 * The input index path list is sorted in ascending order.<br>
	 * When the motion stops, the post task repopulates the view so the remaining
	 * items are rearranged to their final positions.
	 * @param deletedPaths
	 * @return the motion, or null to repopulate without animation
	 */
	protected abstract DeleteMotion createDeleteMotion(ArrayList deletedPaths, long duration);
	
	protected abstract MoveMotion createMoveMotion(MotionAdapter.IndexPath fromIndexPath, MotionAdapter.IndexPath toIndexPath, long duration);

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// lp.matrix is applied about the point (lp.x, lp.y) by translating there, concatenating,
		// and translating back. For example, a scale of 0.5 shrinks the view toward its own
		// top-left corner rather than toward the content origin.
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		Matrix m = lp.matrix;

		int saveCount = 0;
		boolean more = false;

		saveCount = canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.translate(lp.x, lp.y);
		canvas.concat(m);
		canvas.translate(-lp.x, -lp.y);
		more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(saveCount);

		return more;
	}

	public void setScrollingCacheEnable(boolean enabled) {
		scrollingCacheEnabled = enabled;
	}

	public void setOnScrollListener(OnScrollListener l) {
		if (l != onScrollListener) {
			onScrollListener = l;
		}
	}

	/**
	 * With a custom order enabled, drawingOrderViews must hold one entry per child.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		if (isChildrenDrawingOrderEnabled()) {
			View child = (View) drawingOrderViews.get(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			return lp.drawingOrder;
		}
		return i;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isEnabled() && mode == NORMAL_MODE) {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}

			int action = ev.getActionMasked();
			// Once dragging is set, the rest of the gesture is left to the child or to the long
			// click, and nothing is intercepted until the next down.
			if (action != MotionEvent.ACTION_DOWN && dragging) {
				return false;
			}

			int x = (int) ev.getX();
			int y = (int) ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				dragging = false;
				scrollStarted = false;
				if (velocityTracker != null) {
					velocityTracker.clear();
				}
				touchX = x;
				touchY = y;
				handleTouchDown();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scrollStarted) {
					int dx;
					touchX = x;
					touchY = y;
					// With no horizontal movement, or no child under the point that can scroll
					// horizontally, only vertical slop is checked. Otherwise the gesture is handed
					// to the child.
					if ((dx = downX - x) == 0 || !canScrollHorizontallyAt(dx, x, y)) {
						handleTouchMove();
					}
					else {
						dragging = true;
						if (velocityTracker != null) {
							velocityTracker.clear();
						}
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				removeLongPressCallback();
				break;
			case MotionEvent.ACTION_UP:
				removeLongPressCallback();
				break;
			}

			// Children keep receiving events until a vertical scroll starts.
			return scrollStarted;
		}
		else {
			recycleVelocityTracker();
			return false;
		}
	}

	protected abstract boolean onPerformDrag(int fromX, int fromY, int toX, int toY);

	protected abstract boolean onPerformFling(int velocityX, int velocityY);

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View touchView;
		if (isEnabled() && mode == NORMAL_MODE) {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(ev);

			int action = ev.getActionMasked();
			// The gesture belongs to a child or was consumed by a long click. The remaining events
			// are dropped, so no click fires on the up.
			if (action != MotionEvent.ACTION_DOWN && dragging) {
				removeLongPressCallback();
				recycleVelocityTracker();
				return false;
			}

			int x = (int) ev.getX();
			int y = (int) ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// touchX and touchY for this down were already set by onInterceptTouchEvent. The
				// down is handled again only if no scroll started there.
				if (!scrollStarted) {
					handleTouchDown();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scrollStarted) {
					int dx;
					touchX = x;
					touchY = y;
					if ((dx = downX - x) == 0 || !canScrollHorizontallyAt(dx, x, y)) {
						handleTouchMove();
					}
					else {
						dragging = true;
						if (velocityTracker != null) {
							velocityTracker.clear();
						}
					}
				}

				if (scrollStarted) {
					if (onPerformDrag(touchX, touchY, x, y)) {
						ViewCompat.postInvalidateOnAnimation(this);
					}
					touchX = x;
					touchY = y;
				}

				break;
			case MotionEvent.ACTION_CANCEL:
				removeLongPressCallback();
				recycleVelocityTracker();
				break;
			case MotionEvent.ACTION_UP:
				removeLongPressCallback();

				if (!scrollStarted) {
					int state = scrollState;
					if (state == SCROLL_STATE_IDLE) {
						final boolean customOrder = isChildrenDrawingOrderEnabled();
						int count = getChildCount();
						Rect frame = new Rect();
						int index;
						x = x + getScrollX();
						y = y + getScrollY();
						touchView = null;
						// hit-test from the topmost child down
						for (index = count - 1; index >= 0; index--) {
							View child = customOrder
									? (View) drawingOrderViews.get(index)
											: getChildAt(index);
							LayoutParams lp = (LayoutParams) child.getLayoutParams();
							if (lp.viewCategory == LayoutParams.VIEWCATEGORY_ITEM) {
								child.getHitRect(frame);
								if (frame.contains(x, y)) {
									touchView = child;
									break;
								}
							}
						}
						if (touchView != null) {
							LayoutParams lp = (LayoutParams)touchView.getLayoutParams();
							int s = lp.section;
							int p = lp.position;
							performItemClick(touchView, s, p);
						}
					}
				}
				else {
					// If the content is over scrolled, it bounces back instead of flinging.
					if (startBounceEffect()) {
						break;
					}
					// Velocity is in pixels per second, capped at maxFlingVelocity. It is negated
					// because the scroll moves opposite to the finger, and only vertical flings
					// are performed.
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					int velocityY = (int) velocityTracker.getYVelocity();
					if (Math.abs(velocityY) > minFlingVelocity) {
						if (onPerformFling(0, -velocityY)) {
							setScrollState(SCROLL_STATE_FLING);
							ViewCompat.postInvalidateOnAnimation(this);
						}
						break;
					}
					recycleVelocityTracker();
				}
				break;
			}

			return true;
		} else {
			recycleVelocityTracker();
			return false;
		}
	}
	
	/**
	 * Notify the item click listener, if any, that the item view was clicked.
	 * @return true if a listener was called.
	 */
	public boolean performItemClick(View view, int section, int position) {
		if (onItemClickListener != null) {
			playSoundEffect(SoundEffectConstants.CLICK);
			if (view != null) {
				view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
			}
			onItemClickListener.onItemClick(this, view, section, position);
			return true;
		}
		return false;
	}

	private void handleTouchDown() {
		Scroller scroller = this.scroller;
		dragging = false;
		scrollStarted = false;
		downX = touchX;
		downY = touchY;
		// Touching during a fling stops it and turns the gesture straight into a touch scroll, so
		// onInterceptTouchEvent takes it at once.
		if (!scroller.isFinished() || scrollState == SCROLL_STATE_FLING) {
			scrollStarted = true;
			scroller.forceFinished(true);
			setScrollState(SCROLL_STATE_TOUCH_SCROLL);
		} else {
			if (longPressChecker == null) {
				final View view = findViewAtPoint(downX, downY);
				if (view != null) {
					longPressChecker = new CheckForLongPress();
					longPressChecker.rememberViewToCheckAndWindowAttachCount(view);
					// A long press is scheduled only when the down hits an item view and no check
					// is already pending.
					int delay = ViewConfiguration.getLongPressTimeout();
					postDelayed(longPressChecker, delay);
				}
			}

			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	private void handleTouchMove() {
		int touchSlop = this.touchSlop;
		// Only vertical distance from the down point counts against the touch slop.
		if (Math.abs(touchY - downY) > touchSlop) {
			removeLongPressCallback();
			scrollStarted = true;
			setScrollState(SCROLL_STATE_TOUCH_SCROLL);
		}
	}

	/**
	 * Unknown modes are ignored. reset only triggers a redraw.
	 */
	public void setMode(int newMode, boolean reset) {
		if (mode != newMode && (newMode == NORMAL_MODE || newMode == EDIT_MODE)) {
			mode = newMode;
			if (reset) {
				postInvalidate();
			}
		}
	}

	/**
	 * Besides releasing the tracker, this always sets the scroll state to idle.
	 */
	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		setScrollState(SCROLL_STATE_IDLE);
	}

	/**
	 * The field is cleared even when nothing was posted.
	 */
	private void removeLongPressCallback() {
		if (longPressChecker != null) {
			getHandler().removeCallbacks(longPressChecker);
		}
		longPressChecker = null;
	}
	
	/**
	 * Posted with the long press timeout. It holds the view weakly so a pending callback does not
	 * keep a dropped view alive. The window attach count stops it from firing after the view was
	 * detached and reattached.
	 */
	private class CheckForLongPress implements Runnable {
		private WeakReference rememberedView = null;
		private int windowAttachCount;

		public void rememberViewToCheckAndWindowAttachCount(View v) {
			if (v != null) {
				rememberedView = new WeakReference(v);
			}
			windowAttachCount = getWindowAttachCount();
		}
		
		@Override
		public void run() {
			// Cleared first so that a new down can post a fresh checker.
			longPressChecker = null;
			final View child = rememberedView == null
					? null
					: (View) rememberedView.get();

					if (child != null) {
						// only trigger long click while still attached to the same window
						if (sameWindow()) {
							LayoutParams lp = (LayoutParams) child.getLayoutParams();
							int section = lp.section;
							int position = lp.position;

							final boolean longClickHandled = onItemLongClickListener != null
									? onItemLongClickListener.onItemLongClick(MotionAdapterView.this,
											child, section, position)
											: false;

							if (longClickHandled) {
								performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
								// Setting dragging makes the touch handlers ignore the rest of the
								// gesture, so the release does not also click the item.
								dragging = true;
							}
						}
					}
		}

		public boolean sameWindow() {
			return hasWindowFocus() && getWindowAttachCount() == windowAttachCount;
		}
	}

	/**
	 * Compute scroll logic in each position when the content is in settling process.
	 * @see #doFling(int, int, int, int)
	 * @see #computeScroll()
	 * @param scroller
	 * @return true if there is extended settling, false if scrolling is finished.
	 */
	protected abstract boolean onComputeScroll(Scroller scroller);

	/**
	 * Start a fling on the scroller without bounds.
	 * @param startX
	 * @param startY
	 * @param velocityX
	 * @param velocityY
	 */
	protected void doFling(int startX, int startY, int velocityX, int velocityY) {
		// The scroll range is not clamped here. After the scroller finishes, computeScroll tries
		// the bounce effect.
		scroller.fling(startX, startY, velocityX, velocityY,
				Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * Scroll content to destination position.
	 * @param destX
	 * @param destY
	 * @param enableAnimation
	 */
	public void scrollTo(int destX, int destY, boolean enableAnimation) {
		// Scroll requests are ignored while an edit motion runs. The animated scroll uses
		// DEFAULTMOTIONDURATION, not the value from setDefaultMotionDuration.
		if (editRunning) {
			return;
		}
		
		if (enableAnimation) {
			int startX = getScrollX();
			int startY = getScrollY();
			int dx = destX - startX;
			int dy = destY - startY;
			setScrollState(SCROLL_STATE_FLING);
			doSmoothScroll(startX, startY, dx, dy, (int) DEFAULTMOTIONDURATION);
			postInvalidate();
		}
		else {
			doScroll(destX, destY);
		}
	}

	/**
	 * Scroll to the destination clamped to the scroll range, then refill items.
	 * @param destX - the horizontal scroll destination
	 * @param destY - the vertical scroll destination
	 */
	protected void doScroll(int destX, int destY) {
		// The destination is clamped to the subclass range first. For example, with a range of 0
		// to 800, a destination of 950 becomes 800. Views outside the new visible rect are then
		// dropped, and the gaps are filled.
		int left = getMinScrollX();
		int top = getMinScrollY();
		int right = getMaxScrollX();
		int bottom = getMaxScrollY();
		destX = Math.max(left, Math.min(destX, right));
		destY = Math.max(top, Math.min(destY, bottom));
		scrollTo(destX, destY);

		if (laidOut && getChildCount() != 0) {
			left = getScrollX();
			top = getScrollY();
			removeInvisibleViews(left, top, left + getWidth(), top + getHeight());
		}
		fillItems();
	}
	
	protected void doSmoothScroll(int startX, int startY, int dx, int dy, int duration) {
		final Scroller scroller = this.scroller;
		scroller.startScroll(startX, startY, dx, dy, duration);
	}

	public void setDefaultMotionDuration(long duration) {
		defaultMotionDuration = duration;
	}

	/**
	 * Base motion for moving item views within a section.
	 * It does not synchronize adapter data with view data.
	 */
	protected abstract class MoveMotion extends EditMotion {
		protected MotionAdapter.IndexPath indexPath;
		protected ArrayList movedViews;

		public MoveMotion(MotionAdapter.IndexPath indexPath, ArrayList movedViews, long duration) {
			// No single target view; the motion works on the views it is given.
			super(null, duration);
			this.indexPath = indexPath;
			this.movedViews = movedViews;
		}
	}

	/**
	 * Base motion for deleting item views.
	 * It does not synchronize adapter data with view data.
	 */
	protected abstract class DeleteMotion extends EditMotion {
		protected ArrayList deletedIndexPaths;
		protected ArrayList deletedViews;

		public DeleteMotion(ArrayList deletedIndexPaths, ArrayList deletedViews, long duration) {
			super(null, duration);
			this.deletedIndexPaths = deletedIndexPaths;
			this.deletedViews = deletedViews;
		}
	}

	/**
	 * Base motion for edit operations; posts its post task when the player stops.
	 */
	protected abstract class EditMotion extends Motion implements MotionPlayer.MotionPlayerListener {
		/**
		 * Runs postTask on the next animation frame after the player stops rather than inside the
		 * player callback. The edit methods set the task, which repopulates the view.
		 */
		private Runnable postTask;
		
		public EditMotion(View target, long duration) {
			super(target, duration);
		}

		public void setPostTask(Runnable postTask) {
			this.postTask = postTask;
		}
		
		@Override
		public void onPause(MotionPlayer player) {
			editRunning = false;
		}

		@Override
		public void onResume(MotionPlayer player) {
			editRunning = true;
		}

		@Override
		public void onStart(MotionPlayer player) {
			editRunning = false;
		}
		
		@Override
		public void onStop(MotionPlayer player) {
			editRunning = false;
			ViewCompat.postOnAnimation((View) MotionAdapterView.this, postTask);
		}
		
	}

	abstract static class EditAction implements Runnable {
		protected int index = 0;
	}
}
