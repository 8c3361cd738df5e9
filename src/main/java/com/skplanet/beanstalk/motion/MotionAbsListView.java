package com.skplanet.beanstalk.motion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Base for adapter views whose children each carry a Matrix in LayoutParams. That matrix is
 * applied when drawing and when hit-testing, and selection is not supported.
 */
public abstract class MotionAbsListView extends AdapterView {
    /**
     * The view is not scrolling.
     */
    public static final int SCROLL_STATE_IDLE = 0;

    /**
     * The user is scrolling using touch, and their finger is still on the screen
     */
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;

    /**
     * The user had previously been scrolling using touch and had performed a fling. The
     * animation is now coasting to a stop
     */
    public static final int SCROLL_STATE_FLING = 2;

	private static final boolean preApi14 = Build.VERSION.SDK_INT < 14;
	private static final boolean postApi16 = Build.VERSION.SDK_INT > 16;
	
    /**
     * Interface definition for a callback to be invoked when the list or grid
     * has been scrolled.
     */
    public interface OnScrollListener {
        /**
         * Callback method to be invoked when the scroll state changes.
         * 
         * @param view The view whose scroll state is being reported
         * @param scrollState The current scroll state. One of
         *            {@link MotionAbsListView#SCROLL_STATE_IDLE},
         *            {@link MotionAbsListView#SCROLL_STATE_TOUCH_SCROLL} or
         *            {@link MotionAbsListView#SCROLL_STATE_FLING}.
         */
        public void onScrollStateChanged(MotionAbsListView view, int scrollState);

        /**
         * Callback method to be invoked when the list or grid has been scrolled.
         * 
         * @param view The view whose scroll state is being reported
         * @param firstVisibleItem the index of the first visible cell (ignore if
         *            visibleItemCount == 0)
         * @param visibleItemCount the number of visible cells
         */
        public void onScroll(MotionAbsListView view, int firstVisibleItem, int visibleItemCount);
    }

    // Positions of the first and last visible items
    int firstVisiblePosition, lastVisiblePosition;

    // List adapter for this view
    Adapter adapter;

    // List scroll listener
    OnScrollListener scrollListener;

    // Recycled views
    ArrayList recycleBin = new ArrayList();

    /**
     * These are static, so all instances share them, and every constructor overwrites them with
     * its own context's values.
     */
    static int touchSlop;

    static int minimumFlingVelocity;

    static int maximumFlingVelocity;

    // sorted list during rendering
    private ArrayList sortedChildren;

    public MotionAbsListView(Context context) {
        super(context);
        onInitThis();
    }

    public MotionAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onInitThis();
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
    	/**
    	 * matrix transforms the child for drawing and hit-testing. paint is used only on the
    	 * pre-API-14 bitmap path.
    	 */
    	final Matrix matrix = new Matrix();
    	final RectF bounds = new RectF();
    	final Paint paint = new Paint();

        // Index of this view's z order within the list
        int drawingOrder = -1;

        // Index of the element backing this view
        int position = -1;

        // Stable ID of the element backing this view
        long itemId = -1;

        public LayoutParams(int w, int h) {
        	super(w, h);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams layout) {
        	super(layout);
        }
    }
    
    /**
     * Clicks the topmost child, by drawing order, whose transformed hit rect contains the point.
     * If no child contains it, nothing happens.
     */
    final void performClickAt(int x, int y) {
        View v = null;
        int childCount = getChildCount();
        Rect hitRect = new Rect();
        RectF bounds = new RectF();

        // hit-test children from top to bottom of the drawing order
        if (isChildrenDrawingOrderEnabled()) {
            // sortedChildren must come from sortChildren since the last change to the children,
            // and must hold childCount entries.
            for (int i = childCount - 1; i >= 0; i--) {
            	v = (View)sortedChildren.get(i);
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                Matrix matrix = lp.matrix;
                v.getHitRect(hitRect);
                bounds.set(hitRect);
                // mapRect yields the axis-aligned bounds of the transformed rect, so a rotated
                // child is hit over its whole bounding box.
                matrix.mapRect(bounds);
                if (bounds.contains(x, y)) {
                	break;
                }
                v = null;
            }
        } else {
            for (int i = childCount - 1; i >= 0; i--) {
                v = getChildAt(i);
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                Matrix matrix = lp.matrix;
                v.getHitRect(hitRect);
                bounds.set(hitRect);
                matrix.mapRect(bounds);
                if (bounds.contains(x, y)) {
                	break;
                }
                v = null;
            }
        }

        if (v != null) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            performItemClick(v, lp.position, lp.itemId);
        }
    }
    
    /**
     * Records each child's current index before sorting. getChildDrawingOrder then returns those
     * indices in sorted order, so the first element sorted is drawn first, at the bottom.
     */
    final void sortChildren(Comparator comp) {
        if (sortedChildren == null) {
            sortedChildren = new ArrayList();
        } else {
            sortedChildren.clear();
        }

        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            sortedChildren.add(child);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.drawingOrder = i;
        }

        Collections.sort(sortedChildren, comp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        if (p == null) {
            return false;
        }

        // Returning false makes ViewGroup replace the params through generateLayoutParams, so
        // every child ends up with this LayoutParams type.
        return p instanceof LayoutParams;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        final Matrix matrix = lp.matrix;
        boolean more = false;

        // Apply the child's matrix; before API 14 the child's cached bitmap is drawn instead.
        final int saveCount = canvas.save();
        canvas.concat(matrix);
        if (preApi14) {
	        Bitmap cache = child.getDrawingCache();
	        Paint paint = lp.paint;
	        if (cache == null || cache.isRecycled()) {
	            child.buildDrawingCache();
	            cache = child.getDrawingCache();
	        }
	        canvas.drawBitmap(cache, child.getLeft(), child.getTop(), paint);	        
        } else {
	        more = super.drawChild(canvas, child, drawingTime);
        }
        // Restoring keeps this child's matrix from leaking into the next child drawn.
        canvas.restoreToCount(saveCount);
        
        return more;
    }

    @Override
	protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }
    
    /**
     * Hands out recycled views oldest first. It returns null when the bin is empty, and the caller
     * must then create a view.
     */
    View getCachedView() {
        if (recycleBin.size() != 0) {
            return (View) recycleBin.remove(0);
        } else {
        	return null;
        }
    }
    
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // This path relies on sortChildren having filled sortedChildren whenever drawing order is
        // enabled.
        if (isChildrenDrawingOrderEnabled()) {
            LayoutParams lp = (LayoutParams) ((View)sortedChildren.get(i)).getLayoutParams();
            return lp.drawingOrder;
        } else {
            return i;
        }
    }

    protected int getFirstVisibleItemPosition() {
    	return firstVisiblePosition;
    }

    protected int getLastVisibleItemPosition() {
    	return lastVisiblePosition;
    }

    @Override
    public View getSelectedView() {
    	// Selection is not supported.
        return null;
    }
    
    /**
     * Build/initialize this layout set up data.
     */
    protected void onInitThis() {
        // This is called from the constructors, so a subclass override runs before that subclass's
        // field initializers.
        ViewConfiguration viewConfig = ViewConfiguration.get(getContext());

        // store the touch slop constant
        touchSlop = viewConfig.getScaledTouchSlop();

        // store the minimum fling velocity
        minimumFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
        
        firstVisiblePosition = 0;
        // A first position of 0 with a last position of -1 means no item is visible yet.
        lastVisiblePosition = -1;
    }

    @Override
    public void setAdapter(Adapter adapter) {
    	// Recycled views came from the previous adapter, so they are dropped before the children
    	// are removed and a new layout is requested.
    	recycleBin.clear();
    	this.adapter = adapter;
    	removeAllViewsInLayout();
    	requestLayout();
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void setSelection(int position) {
    	// Selection is not supported.
    }
}
