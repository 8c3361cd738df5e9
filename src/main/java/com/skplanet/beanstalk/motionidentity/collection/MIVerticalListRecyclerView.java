/*
 * Provides a vertical RecyclerView that can draw divider lines over its rows and supports dragging
 * items by a drag button. Every constructor installs MIVerticalLinearLayoutManager. The drag
 * decoration is created on the first call to setDragButtonId or setDragItemBackground. It is
 * registered both as an item decoration and as an item touch listener, and it reports drag phases
 * to this view. This view passes each phase on to the listener set with setDragListener, if one is
 * set. Each divider is a separate decoration inserted at the front of the decoration list.
 */
package com.skplanet.beanstalk.motionidentity.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MIVerticalListRecyclerView extends RecyclerView implements MIDragItemDecoration.MIDragListener {

    /**
     * Stays null until a drag setter calls ensureDragDecoration; after that the same instance is
     * kept.
     */
    private MIVerticalListDragItemDecoration dragDecoration;
    /**
     * Receives the forwarded drag phases; while it is null the phases are dropped.
     */
    private MIDragItemDecoration.MIDragListener dragListener;

    public MIVerticalListRecyclerView(Context context) {
        super(context);
        initLayoutManager();
    }

    public MIVerticalListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public MIVerticalListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager();
    }

    /**
     * Every constructor ends here, so the vertical layout manager is in place before a caller can
     * set an adapter.
     */
    private void initLayoutManager() {
        setLayoutManager(new MIVerticalLinearLayoutManager());
    }

    /**
     * The null check means only one drag decoration is ever created and registered, no matter how
     * many setters call this.
     */
    private void ensureDragDecoration() {
        if (dragDecoration == null) {
            dragDecoration = new MIVerticalListDragItemDecoration(this);
            // The decoration reports to this view rather than to dragListener, so setDragListener
            // can be called before or after this point, and more than once.
            dragDecoration.setDragListener(this);

            addItemDecoration(dragDecoration);
            addOnItemTouchListener(dragDecoration);
        }
    }

    /**
     * Each of the four drag callbacks only passes the phase on to dragListener when one is set;
     * this view adds no behaviour of its own.
     */
    @Override
    public void didFinishDrag() {
        if (dragListener != null) {
            dragListener.didFinishDrag();
        }
    }

    @Override
    public void didStartDrag() {
        if (dragListener != null) {
            dragListener.didStartDrag();
        }
    }

    /**
     * Example: setDivider(0xFFCCCCCC, 2) draws a 2-pixel bar at the bottom of every attached row
     * except the last.
     */
    public void setDivider(int color, int height) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        // onDrawOver takes the divider thickness from the bounds height, which is the given height here.
        colorDrawable.setBounds(0, 0, 0, height);
        setDivider(colorDrawable);
    }

    /**
     * Index 0 puts the divider first in the decoration list, so its onDrawOver runs before that of
     * the drag decoration. Each call adds another divider decoration and keeps the earlier ones.
     */
    public void setDivider(Drawable drawable) {
        addItemDecoration(new ItemDividerDecoration(drawable), 0);
    }

    /**
     * ensureDragDecoration runs first so that the setting has a decoration to go to; the same
     * holds for setDragItemBackground.
     */
    public void setDragButtonId(int dragIconId) {
        ensureDragDecoration();
        dragDecoration.setDragButtonId(dragIconId);
    }

    public void setDragItemBackground(Drawable drawable) {
        ensureDragDecoration();
        dragDecoration.setDragItemBackground(drawable);
    }

    public void setDragListener(MIDragItemDecoration.MIDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void willFinishDrag() {
        if (dragListener != null) {
            dragListener.willFinishDrag();
        }
    }

    @Override
    public void willStartDrag() {
        if (dragListener != null) {
            dragListener.willStartDrag();
        }
    }

    /**
     * Draws in onDrawOver and reserves no space for the line, so each line covers the bottom
     * pixels of its row.
     */
    public static class ItemDividerDecoration extends RecyclerView.ItemDecoration {
        private Drawable drawable;

        public ItemDividerDecoration(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The line spans the padded content width, whatever the child's own left and right
            // edges are.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            // Stopping at childCount - 1 skips the last attached child; with zero or one child
            // nothing is drawn.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                // The thickness is read back from the bounds set in the previous pass. Every
                // setBounds keeps that height, so it stays the value first given. Example: a
                // bottom of 200 with height 2 gives a top of 198.
                int top = child.getBottom() - drawable.getBounds().height();
                int bottom = child.getBottom();
                // One drawable is reused for every row, so its bounds are moved before each draw.
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }
    }
}
