/*
 * Lays out RecyclerView children as full-width rows stacked top to bottom, with mFirstPosition
 * tracking the adapter position of child 0. onLayoutChildren refills from the first child's
 * current top down to the bottom padding. scrollVerticallyBy shifts children, adding rows at
 * either end as space opens. recycleViewsOutOfBounds then drops rows outside the view and advances
 * mFirstPosition by the count dropped from the top.
 */
package com.skplanet.beanstalk.motionidentity.collection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MIVerticalLinearLayoutManager extends RecyclerView.LayoutManager {
    private static final String TAG = "MIVerticalLinearLayoutManager";

    /**
     * Adapter position of the child at index 0; every add and recycle path keeps the two in step.
     */
    private int mFirstPosition = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // rightEdge holds the bottom limit here: height minus bottom padding.
        int rightEdge = getHeight() - getPaddingBottom();
        View prevView = (getChildCount() > 0) ? getChildAt(0) : null;
        // The first child's current top is reused so a relayout keeps the scroll offset.
        int currentYOffset = (prevView == null) ? getPaddingTop() : prevView.getTop();

        detachAndScrapAttachedViews(recycler);

        int leftEdge = getPaddingLeft();
        int rightBottom = getWidth() - getPaddingRight();

        int itemCount = state.getItemCount();

        // If the data shrank past the first shown position, the layout restarts from the top.
        if (mFirstPosition >= itemCount) {
            mFirstPosition = 0;
            currentYOffset = getPaddingTop();
        }

        int layoutPosition = 0;
        // Example: with height 1000, no padding and rows 300 tall, rows start at 0, 300, 600 and
        // 900; then the offset reaches 1200 and filling stops.
        while ((mFirstPosition + layoutPosition) < itemCount && currentYOffset < rightEdge) {
            View view = recycler.getViewForPosition(mFirstPosition + layoutPosition);
            addView(view, layoutPosition);

            measureChildWithMargins(view, 0, 0);
            int rightTop = currentYOffset + getDecoratedMeasuredHeight(view);

            layoutDecorated(view, leftEdge, currentYOffset, rightBottom, rightTop);

            currentYOffset = rightTop;
            layoutPosition++;
        }
    }

    /**
     * A child is kept if it has focus or overlaps the view bounds; only children after the last
     * kept one and before the first kept one are removed, while gaps between them stay.
     */
    public void recycleViewsOutOfBounds(RecyclerView.Recycler recycler) {
        final int childCount = getChildCount();
        final int parentWidth = getWidth();
        final int parentHeight = getHeight();

        boolean foundFirst = false;
        int first = 0;
        int last = 0;

        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);

            if (v.hasFocus() || getDecoratedRight(v) >= 0 && getDecoratedLeft(v) <= parentWidth
                    && getDecoratedBottom(v) >= 0 && getDecoratedTop(v) <= parentHeight) {
                if (!foundFirst) {
                    first = i;
                    foundFirst = true;
                }
                last = i;
            }
        }

        // Removal from the end goes first so the lower indices used next stay valid.
        for (int i = childCount - 1; i > last; i--) {
            removeAndRecycleViewAt(i, recycler);

        }


        // Example: for children 0..5 with 2..4 visible, child 5 goes, then 1 and 0, and
        // mFirstPosition grows by 2.
        for (int i = first - 1; i >= 0; i--) {
            removeAndRecycleViewAt(i, recycler);
        }


        if (getChildCount() == 0) {
            mFirstPosition = 0;
        } else {
            mFirstPosition += first;
        }
    }

    /**
     * Returns the distance actually scrolled, negative upward; returning less than dy tells
     * RecyclerView the list edge was reached.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }


        int scrolled = 0;
        final int leftEdge = getPaddingLeft();
        final int rightEdge = getWidth() - getPaddingRight();

        // handle scrolling toward the top of the list
        if (dy < 0) {
            while (scrolled > dy) {

                final View topView = getChildAt(0);

                // The movement is limited by how far the top row sits above 0. Example: for dy -50
                // with the top row at -20, it moves 20, scrolled becomes -20, and then the
                // previous item is added above if mFirstPosition is above 0.
                final int movement = Math.min(scrolled - dy, Math.max(-getDecoratedTop(topView), 0));

                scrolled -= movement;

                offsetChildrenVertical(movement);

                // add new views if necessary to fill the bounds of the list
                if (mFirstPosition > 0 && scrolled > dy) {
                    mFirstPosition--;

                    final View v = recycler.getViewForPosition(mFirstPosition);
                    addView(v, 0);

                    measureChildWithMargins(v, 0, 0);

                    final int top = getDecoratedTop(topView);
                    final int bottom = top - getDecoratedMeasuredHeight(v);

                    layoutDecorated(v, leftEdge, bottom, rightEdge, top);
                } else {
                    break;
                }
            }

        } else if (dy > 0) {

            final int maxBottom = getHeight();

            while (scrolled < dy) {

                final View bottomView = getChildAt(getChildCount() - 1);

                // The movement is negative and limited by how far the last row hangs below the
                // view. Example: for dy 100 with the bottom at 1060 and height 1000, it moves -60
                // and scrolled becomes 60.
                final int movement = -Math.min(dy - scrolled, Math.max(getDecoratedBottom(bottomView) - maxBottom, 0));

                scrolled -= movement;

                offsetChildrenVertical(movement);


                // The next adapter position is mFirstPosition plus the child count, placed right
                // under the current last row.
                if (scrolled < dy && state.getItemCount() > mFirstPosition + getChildCount()) {
                    final View v = recycler.getViewForPosition(mFirstPosition + getChildCount());
                    final int top = getDecoratedBottom(getChildAt(getChildCount() - 1));

                    addView(v);

                    measureChildWithMargins(v, 0, 0);

                    final int bottom = top + getDecoratedMeasuredHeight(v);

                    layoutDecorated(v, leftEdge, top, rightEdge, bottom);
                } else {
                    break;
                }
            }
        }

        // Rows pushed out by the scroll are recycled, and mFirstPosition is updated.
        recycleViewsOutOfBounds(recycler);
        return scrolled;
    }

    @Override
    public void scrollToPosition(int position) {
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
    }
}
