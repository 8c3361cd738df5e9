/*
 * swapPositionIfNeeded checks the dragged view's drawn bounds against each other child's vertical
 * midpoint. It tells the adapter about the first move it finds, records the new dragged position
 * and returns whether a swap happened.
 */
package com.skplanet.beanstalk.motionidentity.collection;

import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Drag item decoration for vertical lists: items are dragged vertically only and
 * swapped once the dragged view crosses the middle of another item.
 */
public class MIVerticalListDragItemDecoration extends MIDefaultDragItemDecoration {

    private static final String TAG = "MIVerticalListDragItemDecoration";

    public MIVerticalListDragItemDecoration(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected boolean swapPositionIfNeeded() {
        RecyclerView rv = this.getRecyclerView();

        RectF dragViewRect = getDraggingViewDrawableBounds();
        int positionToMove = getDraggingViewPosition();
        float draggingViewTop = dragViewRect.top;
        float draggingViewBottom = dragViewRect.bottom;

        int childCnt = rv.getChildCount();
        for (int i = 0; i < childCnt; i++) {
            View child = rv.getChildAt(i);

            // Example: a child with top 200 and height 100 has midY 250, so a dragged item at
            // position 3 whose bottom is 260 moves to the child's position 4.
            float midY = child.getTop() + child.getHeight() * 0.5f;

            int layoutPosition = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewPosition();
            if (layoutPosition == positionToMove) {
                continue;
            }
            boolean shouldMove = (draggingViewBottom > midY && positionToMove < layoutPosition ||
                    draggingViewTop < midY && positionToMove > layoutPosition);

            if (shouldMove) {
                // Only the first matching child is moved per call; later crossings are handled on
                // following calls.
                rv.getAdapter().notifyItemMoved(positionToMove, layoutPosition);
                this.setDraggingViewPosition(layoutPosition);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean canDragHorizontally() {
        // Returning false limits dragging to the vertical axis.
        return false;
    }

    @Override
    protected boolean canScrollHorizontally() {
        return false;
    }
}
