/*
 * A vertically scrolling, recycling list that places each adapter item in a fixed slot at
 * headerVisibleHeight + position × itemHeight. Each adapter view is wrapped in an ItemsLayout that
 * can also hold edit, delete and confirm buttons, and every child is shifted by a per-child
 * translation matrix that drawChild applies. Scrolling goes through setScrollYClamped, which
 * clamps to the over-scroll range, scraps children that leave the viewport into RecycleBin and
 * refills through fillVisibleItems and obtainItemView, keeping childrenByPosition and the first
 * and last visible positions in step. The touch handlers choose between tap, long press, drag
 * scroll, fling (advanced by the Scroller in computeScroll), delete taps and drag-and-drop
 * reordering. Enter, select, delete, attach, swap and fade motions run on MotionPlayer instances,
 * and adapter changes reach repopulate, which clears everything and sets needsRepopulate so the
 * next onLayout refills.
 */
package com.skplanet.beanstalk.motion;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Scroller;

import com.skplanet.beanstalk.SimpleLayout;
import com.skplanet.beanstalk.core.animation.DecelerateInterpolator;
import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A recycling list view implementation supporting various motions.
 * 
 */
public class MotionOverlappedListView extends ViewGroup {
    /**
     * A header view position.
     * 
     * @hide
     */
    public static final int HEADER_POSITION = -1;

    /**
     * An invalid index.
     * 
     * @hide
     */
    public static final int INVALID_INDEX = -1;

    /**
     * An item position indicates header menu buttons.
     * 
     * @hide
     */
    public static final int HIDDEN_MENU_POSITION = -2;

    /**
     * Item view type constants of the recycler.
     */
    public static final int ITEM_VIEW_TYPE_IGNORE = -1;

    /**
     * Indicated the scrollState is in idle.
     */
    public static final int SCROLL_STATE_IDLE = 0;

    /**
     * Indicated the scrollState is in touched scroll
     */
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;

    /**
     * Indicated the scrollState is in idle, fling
     */
    public static final int SCROLL_STATE_FLING = 2;

    /**
     * Interface definition for a callback to be invoked when an item in this
     * ListView has been clicked.
     */
    public interface OnItemClickListener {

        /**
         * Callback method to be invoked when an item in this ListView has been
         * clicked.
         * 
         * @param parent
         *            The ListView where the click happened
         * @param view
         *            The view within the ListView that was clicked (this will
         *            be a view provided by the adapter)
         * @param position
         *            The position of the view in the adapter
         */
        public void onItemClick(MotionOverlappedListView parent, View view, int position);
    }

    /**
     * Interface definition for a callback to be invoked when an item in this
     * view has been clicked and held.
     */
    public interface OnItemLongClickListener {

        /**
         * Callback method to be invoked when an item in this view has been
         * clicked and held.
         * 
         * @param parent
         *            The view where the click happened
         * @param view
         *            The view within the list that was clicked
         * @param position
         *            The position of the view in the list
         * @return true if the callback consumed the long click, false
         *         otherwise
         */
        public boolean onItemLongClick(MotionOverlappedListView parent, View view, int position);
    }

    /**
     * Interface definition for a callback to be invoked to initiate a drag
     * operation.
     */
    public interface OnDragEventListener {

        /**
         * Callback method to be invoked when the drag operation by user touch
         * has finished.
         * 
         * @param startPosition
         *            the start position of the dragged item
         * @param dropPosition
         *            the target position to drop
         */
        void onDrop(int startPosition, int dropPosition);
    }

    /**
     * Callback for the confirm tap handled in handleDeleteTap. When it is set, the list passes the
     * position to it and starts no delete motion of its own; the receiver can call
     * startDeleteMotion itself.
     */
    public interface OnDeleteButtonClickListener {
        /**
         * Invoked when the delete button for the item is clicked.
         * 
         * @param position
         *            The position of the item
         */
        public void onDeleteButtonClick(int position);
    }

    /**
     * Interface definition for a callback to be invoked when the list has been
     * scrolled.
     */
    public interface OnScrollListener {
        /**
         * Invoked when the scroll position of the list has changed.
         * 
         * @param view
         *            The list that has been scrolled
         * @param l
         *            Current horizontal scroll origin
         * @param t
         *            Current vertical scroll origin
         * @param oldl
         *            Previous horizontal scroll origin
         * @param oldt
         *            Previous vertical scroll origin
         */
        void onScrollChanged(MotionOverlappedListView view, int l, int t, int oldl, int oldt);
    }

    /**
     * Callback interface that clients can use to recycle views from the scrap
     * heap.
     */
    public interface RecyclerListener {
        /**
         * Indicates that the specified View was moved into the recycler's scrap
         * heap. The view is not displayed on screen any more and any expensive
         * resource associated with the view should be discarded.
         * 
         * @param view
         */
        void onMovedToScrapHeap(View view);
    }

    /**
     * The interface for client callbacks to play motions.
     * 
     */
    public interface MotionListener {
        /**
         * Invoked when we have finished to play enter motion.
         */
        void onEnterMotionCompleted();

        /**
         * Invoked when we have finished to delete an item view.
         * 
         * @param deletedPos
         *            The position of the item that has been deleted.
         */
        void onDeleteCompleted(int deletedPos);

        /**
         * Invoked when we have finished to make motions for the item selection.
         */
        void onSelectCompleted(int selectedItemPos);
    }

    /**
     * An adapter is used to bind views to this list. When bound to an adapter,
     * this view will retrieve all the views needed to display.
     * 
     * @see LayoutInflater
     * @see MotionOverlappedListView
     * @see Adapter
     */
    public abstract static class CheckEditableAdapter extends BaseAdapter {
        /**
         * Indicates whether we're required to show the header view.
         * 
         * @return Returns true if the header view is required to be shown.
         *         Otherwise, returns false.
         */
        public abstract boolean shouldShowHeaderView();

        /**
         * Indicates whether we're required to show the footer view.
         * 
         * @return Returns true if the footer view is required to be shown.
         *         Otherwise, returns false.
         */
        public abstract boolean shouldShowFooterView();

        /**
         * Indicates whether a delete button should be displayed for the given
         * list position
         * 
         * @return Returns true if a delete button is displayed. Otherwise,
         *         returns false.
         */
        public abstract boolean canDelete(int position);

        /**
         * Indicates whether we are allowed to move the given item.
         * 
         * @return Returns true if we are allowed to move the given item.
         *         Otherwise, returns false.
         */
        public abstract boolean canMove(int position);

        /**
         * Indicates whether we can request the selection motion for the given
         * item.
         * 
         * @return Returns false if we are required to call
         *         {@link MotionOverlappedListView#select(int, int)} immediately
         *         to update the selected item's visual representation.
         *         Otherwise, returns true.
         */
        public abstract boolean shouldPlaySelectMotion(int position);
    }

    /**
     * A special view typically composed with two or more sub-items.
     * 
     */
    private static class ItemsLayout extends SimpleLayout {

        /**
         * A layouting information for each child view.
         * 
         */
        private static class LayoutParams extends SimpleLayout.LayoutParams {
            /**
             * Last alpha written by AlphaMotion; animateAlpha reads it as the start value. It
             * defaults to 0 in new params, so a freshly inflated button fades in from fully
             * transparent.
             */
            private float alpha;
            /**
             * Player of the fade running on this child. animateAlpha cancels it before starting
             * another, so two fades never write alpha to the same button at once.
             */
            private MotionPlayer animPlayer;
            /**
             * Role of the child inside an ItemsLayout, reusing the outer constants:
             * VIEWCATEGORY_UNDEFINED marks the adapter's view, VIEWCATEGORY_ITEM the delete
             * button, 2 the edit button and VIEWCATEGORY_HEADER the delete confirm button.
             */
            private int viewCategory;

            public LayoutParams(final ViewGroup.LayoutParams source) {
                super(source);
            }

            public LayoutParams(final int width, final int height) {
                super(width, height);
            }

            public LayoutParams(final Context context, final AttributeSet attrs) {
                super(context, attrs);
            }

            public LayoutParams(final ItemsLayout.LayoutParams source) {
                super(source);
            }
        }

        public ItemsLayout(final Context context) {
            super(context);
        }

        /**
         * Children inflated with this layout as root get ItemsLayout.LayoutParams, so the casts in
         * findChildByCategory, findUndefinedChild and attachAndLayoutChild succeed for adapter
         * views and buttons.
         */
        @Override
        public LayoutParams generateLayoutParams(final AttributeSet attrs) {
            return new LayoutParams(getContext(), attrs);
        }

        @Override
        protected LayoutParams generateLayoutParams(final ViewGroup.LayoutParams p) {
            return new LayoutParams(p);
        }

    }

    /**
     * The layout parameters associated with one of list view's children.
     * 
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * Category of a direct child of the list. prepareLayoutParams derives it from the
         * position: a negative position gives header, a position at or past the item count gives
         * footer, anything else gives item. startDragAndDrop sets the drag-image category
         * directly. layoutChild and the hit tests switch on these values.
         */
        protected static final int VIEWCATEGORY_DRAGVIEW = 6;

        protected static final int VIEWCATEGORY_FOOTER = 4;

        protected static final int VIEWCATEGORY_HEADER = 3;

        protected static final int VIEWCATEGORY_ITEM = 1;

        protected static final int VIEWCATEGORY_PULLTOREFRESH = 5;

        protected static final int VIEWCATEGORY_UNDEFINED = 0;

        protected int viewCategory;
        /**
         * Child index recorded by sortChildrenByPosition. getChildDrawingOrder returns the
         * drawIndex of the i-th child in position order, so while custom drawing order is on,
         * children draw sorted by list position.
         */
        protected int drawIndex;

        public Paint paint;

        /**
         * Set by RecycleBin.addScrapView when the wrapper goes to the scrap heap. obtainItemView
         * then re-attaches it with attachViewToParent instead of adding it again, and
         * AttachedMotion stops writing to a view that has been scrapped.
         */
        private boolean reattach;

        public int viewType;

        /**
         * Slot the view occupies: HEADER_POSITION for the header, the item count for the footer.
         * During a drag it is a display slot that dragPositionMap translates to the adapter
         * position being shown.
         */
        public int position;
        /**
         * Extra transform that drawChild applies around the view's (x, y) origin. Motions and
         * over-scroll only write translations into it.
         */
        public Matrix matrix;

        /**
         * Slot origin in content coordinates, computed by layoutChild. For items, y =
         * headerVisibleHeight + position × itemHeight; for example 120 + 3 × 200 = 720.
         */
        public int x;
        public int y;

        protected boolean hidden;
        /**
         * From and to transforms read by MoveMotion and ArrangeItemMotion, which interpolate only
         * their translation parts. When both are identity, startEnterMotion skips the view.
         */
        protected Matrix startMatrix;
        protected Matrix endMatrix;

        /**
         * Current downward offset from AttachedMotion. updateOverScroll adds it so bottom
         * over-scroll does not erase the slide-in; it is reset to 0 when the motion ends.
         */
        public float attachedMotionDy;
        /**
         * Per-child player for attach, swap or delete motions. It is cancelled before a
         * replacement starts, when the view is scrapped and when all items are removed, so a
         * recycled view is not moved by a stale motion.
         */
        public MotionPlayer motionPlayer;
        /**
         * Bottom over-scroll offset set by updateOverScroll. AttachedMotion adds it to its own
         * offset so both effects combine while a new view slides in at the stretched edge.
         */
        public float overScrollY;

        public LayoutParams(final int width, final int height) {
            super(width, height);
            initDefaults();
        }

        public LayoutParams(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            initDefaults();
        }

        public LayoutParams(final ViewGroup.LayoutParams source) {
            super(source);
            initDefaults();
        }

        private void initDefaults() {
            viewCategory = VIEWCATEGORY_UNDEFINED;
            drawIndex = 0;
            paint = new Paint();
            reattach = false;
            viewType = 0;
            position = INVALID_INDEX;
            matrix = new Matrix();
            x = 0;
            y = 0;
            hidden = false;
            startMatrix = new Matrix();
            endMatrix = new Matrix();
        }

        /**
         * Clears per-slot state before prepareLayoutParams reuses these params, keeping the same
         * Paint and Matrix objects. viewType, reattach, motionPlayer and attachedMotionDy are not
         * touched here; prepareLayoutParams zeroes overScrollY itself.
         */
        protected void reset() {
            viewCategory = VIEWCATEGORY_UNDEFINED;
            drawIndex = 0;
            position = INVALID_INDEX;
            paint.reset();
            matrix.reset();
            x = 0;
            y = 0;
            hidden = false;
            startMatrix.reset();
            endMatrix.reset();
        }
    }

    /**
     * Shared interpolators: the accelerate one drives the first half of a swap, and the decelerate
     * one drives settling motions and the second half of a swap.
     */
    private final static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(2f);

    private final static DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2f);

    /**
     * Property alpha, layer types and these motions need API 11. Below that, alpha falls back to a
     * zero-length AlphaAnimation, over-scroll snaps to the bounds, and playEnterMotion does
     * nothing.
     */
    private static final boolean animationsSupported = Build.VERSION.SDK_INT >= 11;

    /**
     * No-op base for MotionPlayer callbacks, so the listeners in this class override only the
     * events they use.
     */
    private static class SimpleMotionPlayerListener implements MotionPlayer.MotionPlayerListener {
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
     * Orders views by list position. With the header at -1 and the footer at the item count,
     * sorting gives header, then items, then footer.
     */
    private static class ViewPositionComparator implements Serializable, Comparator<View> {
        public int compare(final View lhs, final View rhs) {
            final LayoutParams lp = (LayoutParams) lhs.getLayoutParams();
            final LayoutParams rp = (LayoutParams) rhs.getLayoutParams();

            return lp.position - rp.position;
        }
    }

    /**
     * Slides a newly attached view up into its slot over 500 ms, starting one view height below
     * it. For a 200 px view at interpolated time 0.25, the offset is (int)(200 − 50) = 150.
     */
    private class AttachedMotion extends Motion {
        private final int startHeight;
        private final View targetView;

        public AttachedMotion(final View target) {
            super(target, 500L);
            // Captured once so that later layout changes do not alter the slide distance.
            startHeight = target.getHeight();
            targetView = target;
        }

        @Override
        protected TimeInterpolator getInterpolator() {
            return decelerateInterpolator;
        }

        @Override
        protected void onEnd() {
            super.onEnd();

            final LayoutParams lp = (LayoutParams) targetView.getLayoutParams();
            lp.attachedMotionDy = 0f;
        }

        @Override
        public void onMakeAMotion(final View targetView, final float interpolatedTime) {
            final LayoutParams lp = (LayoutParams) targetView.getLayoutParams();
            // A view scrapped while this motion runs no longer sits in this slot, so its matrix is
            // left alone.
            if (lp.reattach)
                return;

            final float dy = lp.attachedMotionDy = (int) (startHeight - startHeight * interpolatedTime);
            // Keeps the current horizontal translation and replaces only the vertical one, adding
            // the bottom over-scroll offset so the two effects stack.
            lp.matrix.getValues(matrixValues);
            lp.matrix.setTranslate(matrixValues[Matrix.MTRANS_X], dy + lp.overScrollY);
        }

    }

    /**
     * Runs on the list itself and moves every child except deleteView from its startMatrix to its
     * endMatrix. select and startDeleteMotion both use it, and it can also animate the scroll
     * offset when a delete composes one.
     */
    private class ArrangeItemMotion extends Motion {
        private final float[] startValues = new float[9];
        private final float[] endValues = new float[9];

        public ArrangeItemMotion(final View target, final long duration) {
            super(target, duration);
        }

        @Override
        protected TimeInterpolator getInterpolator() {
            return decelerateInterpolator;
        }

        @Override
        protected void onEnd() {
            // Reports the deleted slot first, then clears the delete state. In the select case
            // deleteView is null, so the listener call is skipped.
            super.onEnd();

            if (null != deleteView && null != motionListener)
                motionListener.onDeleteCompleted(((LayoutParams) deleteView.getLayoutParams()).position);

            deleteView = null;

            // compose scroll
            deleteScrollStartY = -1;
            deleteScrollDelta = 0;
        }

        @Override
        public void onMakeAMotion(final View target, final float interpolatedTime) {
            View item;
            final int N = getChildCount();
            for (int i = 0; i < N; i++) {
                item = getChildAt(i);
                // The deleted view is skipped because its own MoveMotion slides it out sideways.
                if (null == item || item == deleteView)
                    continue;

                final LayoutParams lp = (LayoutParams) item.getLayoutParams();
                lp.startMatrix.getValues(startValues);
                lp.endMatrix.getValues(endValues);

                final float tx = startValues[Matrix.MTRANS_X] + (endValues[Matrix.MTRANS_X] - startValues[Matrix.MTRANS_X]) * interpolatedTime;
                final float ty = startValues[Matrix.MTRANS_Y] + (endValues[Matrix.MTRANS_Y] - startValues[Matrix.MTRANS_Y]) * interpolatedTime;
                lp.matrix.reset();
                lp.matrix.setTranslate(tx, ty);
            }

            // dynamically compose scroll
            if (deleteScrollStartY != -1) {
                // Example: start 900, delta −300, interpolated time 0.5 gives 750. With
                // requiresRefresh false, no child scrolled out of view is removed while the motion
                // runs; refreshChildren still fills slots that become exposed.
                final int intY = deleteScrollStartY + (int) (deleteScrollDelta * interpolatedTime);
                setScrollYClamped(intY, false);
            }
        }
    }

    /**
     * Fades a button between two alpha values and mirrors the current value into its ItemsLayout
     * params, which animateAlpha reads as the next start value.
     */
    private static class AlphaMotion extends Motion {
        private final float startAlpha, endAlpha;
        private final Runnable endAction;
        private final ItemsLayout.LayoutParams layoutParams;

        public AlphaMotion(final View target, final ItemsLayout.LayoutParams layoutParams, final long duration, final float startAlpha, final float endAlpha,
                final Runnable endAction) {
            super(target, duration);

            this.endAction = endAction;
            this.startAlpha = startAlpha;
            this.endAlpha = endAlpha;
            this.layoutParams = layoutParams;
        }

        @Override
        protected void onEnd() {
            super.onEnd();

            // The end action, which removes a faded-out button, runs only when the last alpha
            // written is 0. A fade-in never triggers it.
            if (null != layoutParams && layoutParams.alpha == 0.0f && null != endAction)
                endAction.run();
        }

        @Override
        public void onMakeAMotion(final View targetView, final float interpolatedTime) {
            final float alpha = startAlpha + (endAlpha - startAlpha) * interpolatedTime;

            // Below API 11, a fill-after AlphaAnimation with zero duration pins the view at the
            // computed alpha for this frame.
            if (animationsSupported)
                targetView.setAlpha(alpha);
            else {
                final Animation anim = new AlphaAnimation(alpha, alpha);
                anim.setFillAfter(true);
                anim.setDuration(0);
                targetView.setAnimation(anim);
            }

            if (null != layoutParams)
                layoutParams.alpha = alpha;
        }
    }

    /**
     * Copies the from and to matrices in the constructor, so later edits to startMatrix or
     * endMatrix do not change a motion already created. startEnterMotion passes the per-child
     * delay that staggers the enter effect.
     */
    private static class MoveMotion extends Motion {
        final float[] startValues = new float[9];
        final float[] endValues = new float[9];

        public MoveMotion(final View target, final long duration, final int delay) {
            super(target, duration, delay, false);

            final LayoutParams lp = (LayoutParams) target.getLayoutParams();
            lp.startMatrix.getValues(startValues);
            lp.endMatrix.getValues(endValues);
        }

        @Override
        protected TimeInterpolator getInterpolator() {
            return decelerateInterpolator;
        }

        @Override
        public void onMakeAMotion(final View targetView, final float interpolatedTime) {
            final LayoutParams lp = (LayoutParams) targetView.getLayoutParams();

            final float tx = startValues[Matrix.MTRANS_X] + (endValues[Matrix.MTRANS_X] - startValues[Matrix.MTRANS_X]) * interpolatedTime;
            final float ty = startValues[Matrix.MTRANS_Y] + (endValues[Matrix.MTRANS_Y] - startValues[Matrix.MTRANS_Y]) * interpolatedTime;
            lp.matrix.reset();
            lp.matrix.setTranslate(tx, ty);
        }
    }

    /**
     * Vertical-only move from startY to endY with a caller-chosen interpolator; it resets any
     * horizontal translation. swapItems chains two of these and uses the end action to switch
     * positions between the halves.
     */
    private static class MoveMotion2 extends Motion {
        final float startY;
        final float endY;
        final Interpolator interpolator;
        private Runnable endAction;

        public MoveMotion2(final View target, final long duration, float startY, float endY, Interpolator interpolator) {
            this(target, duration, startY, endY, interpolator, null);
        }

        public MoveMotion2(final View target, final long duration, float startY, float endY, Interpolator interpolator, Runnable endAction) {
            super(target, duration);
            this.startY = startY;
            this.endY = endY;
            this.interpolator = interpolator;
            this.endAction = endAction;
        }

        @Override
        protected TimeInterpolator getInterpolator() {
            return interpolator;
        }

        @Override
        protected void onEnd() {
            super.onEnd();

            if (null != endAction)
                endAction.run();
        }

        @Override
        public void onMakeAMotion(final View targetView, final float interpolatedTime) {
            final LayoutParams lp = (LayoutParams) targetView.getLayoutParams();

            final float ty = startY + (endY - startY) * interpolatedTime;
            lp.matrix.reset();
            lp.matrix.setTranslate(0f, ty);
        }
    }

    /**
     * Slot height per item, set by setItemsVisibleHeight. removeItemView, repopulate and
     * updateDragPosition divide scroll offsets by it, so it must be non-zero before items are
     * bound; a zero value makes those integer divisions throw.
     */
    private int itemHeight = 0;

    /**
     * Space reserved above item 0. computeMaxScroll sets it to itemHeight when a header is shown
     * and it is still 0.
     */
    private int headerVisibleHeight = 0;

    private int footerHeight = 0;

    /**
     * Largest resting scroll offset, from computeMaxScroll. Over-scroll may pass it up to
     * overScrollMax, and settleOverScroll brings the list back.
     */
    private int maxScrollY;

    /**
     * The over-scroll range is [−overScrollDistance, maxScrollY + overScrollDistance], set in
     * setOverScrollDistance. The distance is lastItemHeight × overScrollFactor; for example 200 ×
     * 0.25 = 50.
     */
    private int overScrollMax;

    private int overScrollMin;

    private int overScrollDistance;

    private LayoutInflater layoutInflater;

    private OnScrollListener onScrollListener;

    private OnItemClickListener onItemClickListener;

    private Rect tempRect = new Rect();

    private VelocityTracker velocityTracker = null;

    private CheckEditableAdapter adapter;

    private int touchSlop;

    private int maxFlingVelocity;

    private int minFlingVelocity;

    /**
     * Touch coordinates are view-local. Hit tests add getScrollX and getScrollY to compare them
     * with child rects in content space.
     */
    private int lastTouchX;

    private int lastTouchY;

    private int downX;

    private int downY;

    /**
     * Set when a long-click listener consumed the press. Later events of the same gesture are then
     * ignored by the list unless a drag is running.
     */
    private boolean longPressed;

    private boolean dragging;

    /**
     * Becomes true once vertical movement passes touch slop, or when a touch-down stops a fling.
     * From then on, moves scroll the list and the parent intercepts.
     */
    private boolean isDragScrolling;

    /**
     * Measured height of the most recently newly bound adapter view. It serves as the item bottom
     * in isItemVisible, as the last item's height in computeMaxScroll, and as the base of the
     * over-scroll distance.
     */
    private int lastItemHeight;

    // whether the header view is shown, as requested by the adapter
    private boolean hasHeaderView;

    private boolean hasFooterView;

    private View headerView;

    private View footerView;

    private Scroller scroller = null;

    /**
     * Set by adapter events. onLayout refills only while it is set, so ordinary layout passes
     * leave the attached children untouched.
     */
    private boolean needsRepopulate;

    private int scrollState;

    private CheckForLongPress pendingLongPress;

    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Extra space added below the last item in computeMaxScroll, which raises maxScrollY by the
     * same amount.
     */
    private int bottomOverScrollOffset;

    /**
     * Set when playEnterMotion runs before items exist; dispatchDraw then prepares the enter
     * motion on the next draws.
     */
    private boolean playEnterOnDraw = false;

    // set once an item has been selected; touch input is ignored afterwards
    private boolean selectPending = false;

    // the top offset the selected item moves to during the selection motion
    private int selectedItemTop;

    /**
     * True from startEnterMotion until its completion callback. isTouchEnabled refuses input
     * during that time.
     */
    private boolean enterMotionRunning = false;

    // visible items' position range
    private int firstVisiblePosition = INVALID_INDEX;
    private int lastVisiblePosition = INVALID_INDEX;

    /**
     * Layout resources for the buttons inflated in edit mode, with their offsets inside an item.
     * The offsets are copied into ItemsLayout.LayoutParams x and y only when a button is first
     * inflated.
     */
    private int deleteButtonLayoutRes;
    private int editButtonLayoutRes;
    private int deleteButtonX;
    private int deleteButtonY;
    private int editButtonX;
    private int editButtonY;
    private int confirmButtonLayoutRes;
    private int confirmButtonX;
    private int confirmButtonY;

    /**
     * Player for list-wide motions (select and delete). A new one replaces a running one after
     * cancelling it, and input is refused while it runs.
     */
    private MotionPlayer animationPlayer;

    /**
     * The drag image is a child of the list with VIEWCATEGORY_DRAGVIEW. It shows dragBitmap, a
     * snapshot of the dragged item that endDragAndDrop recycles.
     */
    private ImageView dragImageView;
    private boolean swapInProgress;
    private Bitmap dragBitmap;

    private OnDeleteButtonClickListener onDeleteButtonClickListener;

    private MotionListener motionListener;

    private float overScrollFactor = 0.25f;

    // by default, items are recycled when they're scrolled off the view.
    private RecycleBin itemRecycleBin;

    // recycle bin for headers; it is only ever cleared
    private RecycleBin headerRecycleBin;

    /**
     * A Handler instance that is used to cancel the pending auto-scroll
     * callbacks.
     */
    private final Handler handler = new Handler();

    private float[] matrixValues = new float[9];

    /**
     * During a drag, maps each display slot to the adapter position it shows. It starts as the
     * identity in startDragAndDrop, and swapItems exchanges entries, so obtainItemView binds the
     * correct data to a slot.
     */
    private SparseIntArray dragPositionMap = new SparseIntArray();

    private OnDragEventListener onDragEventListener;

    private int dragPosition;

    private int dragStartPosition;

    /**
     * Attached item views keyed by position. Its first and last keys define firstVisiblePosition
     * and lastVisiblePosition. The header, footer and drag image are not stored here.
     */
    private TreeMap<Integer, View> childrenByPosition;

    private boolean editMode = false;

    /**
     * -1 means no limit. Otherwise the drag image and swaps are kept at or above this slot, and
     * auto-scroll down stops while that limit is on screen.
     */
    private int maxDragPosition = -1;

    /**
     * Item currently sliding out in startDeleteMotion. ArrangeItemMotion skips it and reports its
     * position when finished.
     */
    private View deleteView;

    // scroll position and distance composed while the delete motion runs
    private int deleteScrollStartY = -1;
    private int deleteScrollDelta = -1;

    /**
     * Slot whose confirm button is showing, or -1. At most one confirmation is pending at a time,
     * because showDeleteButton's click handler refuses to open another.
     */
    private int deleteRequestPosition = -1;

    /**
     * Result of the down-event check in onInterceptTouchEvent. When true, the whole gesture is
     * intercepted, and onTouchEvent consumes the rest of it without acting.
     */
    private boolean deleteHandled = false;

    /**
     * True when a footer exists and the scroll has reached its band. For example, with maxScrollY
     * 1000 and footerHeight 150, it is shown from scroll offset 850 onward.
     */
    private boolean isFooterShown() {
        return hasFooterView && null != footerView && maxScrollY - footerHeight <= getScrollY();
    }

    /**
     * The header counts as visible until the scroll offset passes its full height.
     */
    private boolean isHeaderVisible() {
        return hasHeaderView && null != headerView && headerView.getHeight() >= getScrollY();
    }

    @Override
    protected LayoutParams generateLayoutParams(final android.view.ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    /**
     * Returns the first child with the given role, or null. getOrInflateButton inflates only when
     * this returns null, so it adds at most one button per role.
     */
    private static View findChildByCategory(final ItemsLayout item, final int viewCategory) {
        View ret = null;
        View view;
        final int N = item.getChildCount();
        ItemsLayout.LayoutParams lp;
        for (int i = 0; i < N; i++) {
            view = item.getChildAt(i);
            lp = (ItemsLayout.LayoutParams) view.getLayoutParams();
            if (lp.viewCategory == viewCategory) {
                ret = view;
                break;
            }
        }

        return ret;
    }

    /**
     * Returns the existing button with this role, or inflates one at (x, y). With animation, the
     * button fades in from its recorded alpha: 0 for a new button, so a half-faded button
     * continues from where it stopped.
     */
    private View getOrInflateButton(final ItemsLayout item, final int viewCategory, final int layoutId, final int x, final int y, final boolean animation) {
        final LayoutInflater inflater = layoutInflater;
        View button = findChildByCategory(item, viewCategory);
        if (null == button) {
            button = inflater.inflate(layoutId, item, false);
            final ItemsLayout.LayoutParams lp = (ItemsLayout.LayoutParams) button.getLayoutParams();
            lp.x = x;
            lp.y = y;
            attachAndLayoutChild(item, button, viewCategory);

            if (!animation)
                return button;
        } else {
            if (!animation)
                return button;
        }

        animateAlpha(button, null, true);

        return button;
    }

    // base implementation
    private View obtainItemView(final int position, final boolean addToEnd) {
        ItemsLayout retVal = null;
        final BaseAdapter adapter = this.adapter;
        // Items appended below go to the end of the child list. Items prepended above go to index
        // 1 when the header is visible, so the header stays the first child, and to index 0
        // otherwise.
        final int where = addToEnd ? -1 : (isHeaderVisible() ? 1 : 0);
        if (null != adapter && position < adapter.getCount()) {
            int view_pos = position;

            // During a drag, a display slot may show another adapter item, so the wrapper is bound
            // to the mapped position. A mapping outside the adapter range aborts with null.
            if (dragging && null != dragImageView) {
                view_pos = dragPositionMap.get(position);
                if (view_pos < 0 || view_pos >= adapter.getCount())
                    return null;
            }

            // A scrapped wrapper still holds its old adapter view, which is offered back to the
            // adapter as convertView.
            retVal = (ItemsLayout) itemRecycleBin.obtainView(view_pos);

            if (null == retVal) {
                retVal = new ItemsLayout(getContext());
            }

            final View undefinedChild = findUndefinedChild(retVal);
            final View view = adapter.getView(view_pos, undefinedChild, retVal);
            // If the adapter reuses convertView, nothing is re-attached. A new view replaces the
            // old one in the wrapper, and its measured height updates lastItemHeight.
            if (view != undefinedChild) {
                attachAndLayoutChild(retVal, view, LayoutParams.VIEWCATEGORY_UNDEFINED);
                retVal.targetWidth = view.getWidth();
                retVal.targetHeight = view.getHeight();
                if (null != undefinedChild)
                    retVal.removeViewInLayout(undefinedChild);

                lastItemHeight = view.getMeasuredHeight();
            }

            if (null != retVal && view != null) {
                // Params are keyed by the display position, not view_pos, so the wrapper is placed
                // in the slot being filled even when it shows another item's data during a drag.
                LayoutParams lp = prepareLayoutParams(retVal, position);
                final ItemsLayout.LayoutParams retSIL = (ItemsLayout.LayoutParams) view.getLayoutParams();
                lp.width = retSIL.width;
                lp.height = retSIL.height;
                lp.viewType = adapter.getItemViewType(view_pos);

                // Don't add the view if it is already part of this view
                if (retVal.getParent() != this) {
                    // A scrapped wrapper is still a detached child of this group, so it is
                    // re-attached. A new wrapper is added. Either way, childrenByPosition and the
                    // visible range are updated.
                    if (lp.reattach) {
                        attachViewToParent(retVal, where, lp);
                        lp.reattach = false;
                    } else {
                        addViewInLayout(retVal, where, lp);
                    }
                    childrenByPosition.put(lp.position, retVal);
                    final TreeMap<Integer, View> children = childrenByPosition;
                    firstVisiblePosition = children.firstKey();
                    lastVisiblePosition = children.lastKey();
                }

            }
        }

        // Measure and layout run for every bound wrapper, reused ones included, so a slot change
        // takes effect at once.
        if (null != retVal) {
            measureChild(retVal);
            layoutChild(retVal);

            // Buttons are synced on every bind because a recycled wrapper may carry buttons from
            // its previous slot. Only the slot waiting for confirmation keeps its confirm button.
            if (editMode) {
                updateEditButtons(retVal, false);
                if (deleteRequestPosition != INVALID_INDEX && deleteRequestPosition == position)
                    showDeleteConfirm(retVal, position, false);
                else {
                    final View deleteConfirm = findChildByCategory(retVal, LayoutParams.VIEWCATEGORY_HEADER);
                    removeChildView(retVal, deleteConfirm, false);
                }
            } else
                removeEditButtons(retVal, false);

            // Only views appended at the bottom while the user scrolls or flings slide in, and not
            // during a drag.
            if (attachMotionEnabled && animationsSupported && addToEnd && (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) && !dragging)
                startAttachedMotion(retVal);
        }

        return retVal;
    }

    // 4097: a new adapter, 8193: full repopulate, 8194: repopulate keeping the
    // scroll position
    private void handleAdapterEvent(final int transition) {
        switch (transition) {
            case 4097:
            case 8193:
                needsRepopulate = true;

                // Bins are cleared before children are removed, and the next onLayout rebinds
                // every visible item from scratch.
                clearRecycleBins();
                removeAllItems();
                firstVisiblePosition = INVALID_INDEX;
                lastVisiblePosition = INVALID_INDEX;
                // Full resets also return to the top and end any fling or touch-scroll state.
                scrollTo(0, 0);
                setScrollState(SCROLL_STATE_IDLE);
                break;
            case 8194:
                needsRepopulate = true;

                clearRecycleBins();
                removeAllItems();
                break;
        }

        // Any adapter event also lifts the input lock that select leaves behind.
        selectPending = false;
    }

    private void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Items are detached and scrapped for reuse. Other categories (header, footer, drag image) are
     * removed outright.
     */
    private void removeItemView(final View view) {
        if (null == view)
            return;

        final LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (lp.viewCategory == LayoutParams.VIEWCATEGORY_ITEM) {
            final TreeMap<Integer, View> children = childrenByPosition;
            children.remove(lp.position);
            if (children.size() > 0) {
                firstVisiblePosition = children.firstKey();
                lastVisiblePosition = children.lastKey();
            } else {
                // With no items left, the range is rebuilt from the scroll offset as an empty
                // range (last = first − 1), so fillVisibleItems can grow it both ways. For
                // example, scroll 700, header 100 and item height 200 give first 3 and last 2.
                firstVisiblePosition = Math.max(0, getScrollY() - headerVisibleHeight) / itemHeight;
                lastVisiblePosition = firstVisiblePosition - 1;
            }

            // Stops any attach, swap or delete motion, so it no longer writes into a view that is
            // about to be reused.
            if (null != lp.motionPlayer)
                lp.motionPlayer.cancel();

            detachViewFromParent(view);
            itemRecycleBin.addScrapView(view);
        } else
            removeViewInLayout(view);
    }

    /**
     * Fades from the recorded alpha, with a duration proportional to the distance. For example,
     * from 0.4 to 1 takes (long)(0.6 × 150) = 90 ms. Views without ItemsLayout params are ignored.
     */
    private static void animateAlpha(final View view, final Runnable endAction, final boolean fadeIn) {
        final android.view.ViewGroup.LayoutParams view_lp = view.getLayoutParams();
        if (!(view_lp instanceof ItemsLayout.LayoutParams))
            return;

        final ItemsLayout.LayoutParams lp = (ItemsLayout.LayoutParams) view_lp;
        if (null != lp.animPlayer && lp.animPlayer.isRunning())
            lp.animPlayer.cancel();

        final float startAlpha = lp.alpha;
        final float endAlpha = fadeIn ? 1.0f : 0.0f;

        final float ratio = Math.abs(startAlpha - endAlpha);
        final long duration = (long) (ratio * 150);

        lp.animPlayer = new MotionPlayer();
        lp.animPlayer.addMotion(new AlphaMotion(view, lp, duration, startAlpha, endAlpha, endAction));

        lp.animPlayer.start();
    }

    /**
     * Swaps the delete button for the confirm button in the item. The delete button fades out and
     * is removed when its fade reaches 0.
     */
    private void showDeleteConfirm(final ItemsLayout item, final int listPosition, final boolean animation) {
        deleteRequestPosition = listPosition;

        final View deleteButton = findChildByCategory(item, LayoutParams.VIEWCATEGORY_ITEM);
        removeChildView(item, deleteButton, true);

        getOrInflateButton(item, LayoutParams.VIEWCATEGORY_HEADER, confirmButtonLayoutRes, confirmButtonX, confirmButtonY, animation);
    }

    /**
     * Adds a child to an ItemsLayout with the given role, then measures it and lays it out at its
     * params' x and y right away, independent of the ItemsLayout's own layout pass. Match-parent
     * and fixed sizes measure exactly; wrap-content measures unspecified.
     */
    private void attachAndLayoutChild(final ItemsLayout itemsLayout, View convertView, final int viewCategory) {
        ItemsLayout.LayoutParams lp = (ItemsLayout.LayoutParams) convertView.getLayoutParams();
        if (lp == null) {
            lp = new ItemsLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.viewCategory = viewCategory;

        itemsLayout.addViewInLayout(convertView, -1, lp);

        final int childWidthSpec;
        int width = lp.width;
        if (width == LayoutParams.MATCH_PARENT) {
            width = itemsLayout.getHeight();
            childWidthSpec = MeasureSpec.EXACTLY;
        } else if (width == LayoutParams.WRAP_CONTENT) {
            width = 0;
            childWidthSpec = MeasureSpec.UNSPECIFIED;
        } else
            childWidthSpec = MeasureSpec.EXACTLY;

        final int childHeightSpec;
        int height = lp.height;
        if (height == LayoutParams.MATCH_PARENT) {
            height = getHeight();
            childHeightSpec = MeasureSpec.EXACTLY;
        } else if (height == LayoutParams.WRAP_CONTENT) {
            height = 0;
            childHeightSpec = MeasureSpec.UNSPECIFIED;
        } else
            childHeightSpec = MeasureSpec.EXACTLY;

        // Measure child views.
        convertView.measure(MeasureSpec.makeMeasureSpec(width, childWidthSpec), MeasureSpec.makeMeasureSpec(height, childHeightSpec));

        final int left = lp.x;
        final int top = lp.y;
        convertView.layout(left, top, left + convertView.getMeasuredWidth(), top + convertView.getMeasuredHeight());
    }

    /**
     * A null button is ignored, so callers can pass the result of findChildByCategory directly.
     * With animation, removal is deferred until the fade-out reaches 0.
     */
    private void removeChildView(final ItemsLayout item, final View button, final boolean animation) {
        if (null == button)
            return;

        if (animation)
            animateAlpha(button, new Runnable() {
                public void run() {
                    item.removeViewInLayout(button);
                    item.postInvalidate();
                }
            }, false);
        else {
            item.removeViewInLayout(button);
            item.postInvalidate();
        }
    }

    /**
     * Shows or removes the delete and edit buttons according to the adapter's canDelete and
     * canMove. During a drag, the display slot is first mapped to its adapter position. Removals
     * here are never animated.
     */
    private void updateEditButtons(final ItemsLayout item, final boolean animation) {
        final LayoutParams lp = (LayoutParams) item.getLayoutParams();

        final int pos = dragging ? dragPositionMap.get(lp.position) : lp.position;

        if (adapter.canDelete(pos))
            showDeleteButton(item, animation);
        else {
            final View deleteButton = findChildByCategory(item, LayoutParams.VIEWCATEGORY_ITEM);
            removeChildView(item, deleteButton, false);
        }

        // category 2 is the edit button inside an item
        if (adapter.canMove(pos))
            getOrInflateButton(item, 2, editButtonLayoutRes, editButtonX, editButtonY, animation);
        else {
            final View editButton = findChildByCategory(item, 2);
            removeChildView(item, editButton, false);
        }
    }

    private void refreshChildren() {
        fillVisibleItems(false);
    }

    /**
     * Grows the attached range upward from firstVisiblePosition − 1 and downward from
     * lastVisiblePosition + 1 until a slot falls off screen, keeping existing children. The header
     * goes first so upward inserts land after it. compose recomputes maxScrollY before the footer
     * test, since the footer band depends on it. The final sort keeps draw order and tap order
     * current.
     */
    private void fillVisibleItems(final boolean compose) {
        if (isHeaderVisible())
            addHeaderView();

        int i;

        final int lastOffset = firstVisiblePosition - 1;
        for (i = lastOffset; isItemVisible(i); i--)
            obtainItemView(i, false);

        for (i = lastVisiblePosition + 1; isItemVisible(i); i++)
            obtainItemView(i, true);

        if (compose)
            computeMaxScroll();

        if (isFooterShown())
            addFooterView();

        sortChildrenByPosition();
    }

    /**
     * Moves the view at startPos into targetPos, exchanges their dragPositionMap entries and
     * animates the move from its old place. Returns false only when no view is attached at
     * startPos. If the view was on the first half of a running swap and no swap is marked in
     * progress, it just settles to 0; otherwise it plays an accelerate half from y1 to y2 followed
     * by a decelerate half to 0.
     */
    private boolean swapItems(final int startPos, final int targetPos) {
        boolean retval = false;
        final TreeMap<Integer, View> children = childrenByPosition;
        final View child_to_move = children.get(startPos);
        if (null == child_to_move)
            return retval;

        retval = true;

        final LayoutParams lp = (LayoutParams) child_to_move.getLayoutParams();

        int originalIndex = INVALID_INDEX;

        final MotionPlayer originPlayer = lp.motionPlayer;
        // cancel the running motion
        if (null != originPlayer && originPlayer.isRunning()) {
            originalIndex = originPlayer.getCurrentMotionIndex();
            originPlayer.cancel();
        }

        final MotionPlayer player = new MotionPlayer();
        lp.motionPlayer = player;

        lp.matrix.getValues(matrixValues);

        final float startMatrixY = matrixValues[Matrix.MTRANS_Y];

        lp.position = targetPos;

        children.remove(startPos);
        children.put(lp.position, child_to_move);

        final SparseIntArray dragPositionMap = this.dragPositionMap;
        final int startMappedPos = dragPositionMap.get(startPos);
        final int endMappedPos = dragPositionMap.get(targetPos);

        dragPositionMap.put(startPos, endMappedPos);
        dragPositionMap.put(targetPos, startMappedPos);

        layoutChild(child_to_move);

        // Example with itemHeight 200 and current translation 0: moving up (5 to 4) gives y1 = 200
        // and y2 = 400; moving down (4 to 5) gives y1 = −200 and y2 = 200. The view has already
        // been laid out in targetPos, so these offsets are relative to the new slot.
        int offset = itemHeight;

        float y1, y2;
        if (startPos > targetPos) {
            y1 = offset + startMatrixY;
            offset *= 2;
        } else {
            y1 = -offset + startMatrixY;
        }
        y2 = offset;

        // swapInProgress flips on each shortcut and is cleared by a full swap, so a second
        // interruption of the same kind plays the full two-part move.
        if (originalIndex == 0 && !swapInProgress) {
            player.addMotion(new MoveMotion2(child_to_move, 200, y1, 0, decelerateInterpolator));
            swapInProgress = true;
        } else {
            swapInProgress = false;

            // The position is set back to startPos until the first half ends. The end action then
            // switches it to targetPos, sets the drag image to startPos, and re-sorts so the
            // drawing order matches.
            lp.position = startPos;
            player.addMotion(new MoveMotion2(child_to_move, 200, y1, y2, accelerateInterpolator, new Runnable() {
                public void run() {
                    ((LayoutParams) dragImageView.getLayoutParams()).position = startPos;
                    lp.position = targetPos;

                    sortChildrenByPosition();
                }
            }));

            player.addMotion(new MoveMotion2(child_to_move, 200, y2, 0, decelerateInterpolator));
        }

        player.start();

        return retval;
    }

    /**
     * Receives the horizontal distance moved. Past touch slop, the point counts as scrollable and
     * the vertical slop check is skipped. Within slop, the hit child's own horizontal
     * scrollability decides. A header, footer or empty space returns false.
     */
    private boolean canScrollAtPoint(final int direction, final int x, final int y) {
        final int N = getChildCount();
        View hit = null;
        int ix, iy;

        ix = x + getScrollX();
        iy = y + getScrollY();

        for (int i = N - 1; i >= 0; i--) {
            final View conv = getChildAt(i);
            if (conv.getVisibility() != View.VISIBLE)
                continue;

            conv.getHitRect(tempRect);
            if (tempRect.contains(ix, iy)) {
                hit = conv;
                break;
            }
        }

        if (null == hit)
            return false;

        final LayoutParams lp = (LayoutParams) hit.getLayoutParams();
        if (lp.viewCategory == LayoutParams.VIEWCATEGORY_HEADER || lp.viewCategory == LayoutParams.VIEWCATEGORY_FOOTER)
            return false;
        else if (touchSlop < direction)
            return true;

        return ViewCompat.canScrollHorizontally(hit, direction);
    }

    /**
     * Topmost visible item under the point, in content coordinates. Header, footer and the drag
     * image are skipped.
     */
    private View findItemViewAt(final int x, final int y) {
        final Rect r = new Rect();
        // now find the child view to receive the vertical movement
        final int N = getChildCount();
        View hit = null;
        int ix, iy;
        View conv;
        LayoutParams lp;

        ix = x + getScrollX();
        iy = y + getScrollY();

        for (int i = N - 1; i >= 0; i--) {
            conv = getChildAt(i);
            lp = (LayoutParams) conv.getLayoutParams();
            if (lp.viewCategory != LayoutParams.VIEWCATEGORY_ITEM)
                continue;
            if (conv.getVisibility() != View.VISIBLE)
                continue;

            conv.getHitRect(r);
            if (r.contains(ix, iy)) {
                hit = conv;
                break;
            }
        }

        return hit;
    }

    /**
     * The adapter's own view inside a wrapper, or null for a new wrapper. obtainItemView offers it
     * as convertView.
     */
    private static View findUndefinedChild(final ItemsLayout layout) {
        View hit = null;
        int N = layout.getChildCount();
        View view;
        ItemsLayout.LayoutParams lp;
        for (int i = 0; i < N; i++) {
            view = layout.getChildAt(i);
            lp = (ItemsLayout.LayoutParams) view.getLayoutParams();
            if (lp.viewCategory == LayoutParams.VIEWCATEGORY_UNDEFINED) {
                hit = view;
                break;
            }
        }
        return hit;
    }

    /**
     * Central scroll path. It clamps into the over-scroll range and scrolls; when requested and
     * not over-scrolled, it drops children that no longer meet the viewport; then it refills,
     * carries the drag image with the scroll and bends items at the edges. Example: range −50 to
     * 1050 with maxScrollY 1000 turns a request for 1200 into 1050, marked as clamped.
     */
    private void setScrollYClamped(int scrollY, final boolean requiresRefresh) {
        final int oldScrollY = getScrollY();

        final int clamped0 = Math.max(overScrollMin, Math.min(scrollY, overScrollMax));
        final boolean clamped = clamped0 > maxScrollY || clamped0 < 0;

        final int clampedY = clamped0;

        // Below API 11 there is no over-scroll effect, so the offset snaps to 0 or maxScrollY.
        if (!animationsSupported && clamped) {
            if (clampedY >= maxScrollY)
                scrollTo(0, maxScrollY);
            else if (clampedY <= 0)
                scrollTo(0, 0);

            refreshChildren();
        } else {
            scrollTo(0, clampedY);

            if (requiresRefresh && !clamped) {
                final int numChildren = getChildCount();
                if (0 != numChildren) {
                    // The viewport rect uses the offset limited to [0, maxScrollY].
                    final int scrollOffset = Math.max(0, Math.min(maxScrollY, getScrollY()));

                    // remove the children scrolled out of the visible area
                    LayoutParams lp;
                    final int w = getWidth();
                    final int h = getHeight();

                    View child;
                    final int right = w;
                    final int bottom = h + scrollOffset;

                    final Rect target = new Rect(0, scrollOffset, right, bottom);
                    for (int i = numChildren - 1; i >= 0; i--) {
                        child = getChildAt(i);
                        lp = (LayoutParams) child.getLayoutParams();
                        child.getHitRect(tempRect);
                        // The drag image is never removed here, even when the scroll carries its
                        // slot out of view.
                        if (!Rect.intersects(target, tempRect) && lp.viewCategory != LayoutParams.VIEWCATEGORY_DRAGVIEW)
                            removeItemView(child);
                    }
                }
            }

            refreshChildren();

            // check if we need to scroll dragging item
            if (dragging && !clamped) {
                final LayoutParams llp = (LayoutParams) dragImageView.getLayoutParams();
                llp.matrix.getValues(matrixValues);

                // The image stays under the finger because the scroll delta is added to its
                // current translation; for example, a translation of 40 plus a 10 px scroll gives
                // 50.
                final int _y = (int) matrixValues[Matrix.MTRANS_Y];
                final int diff = clampedY - oldScrollY;

                updateDragPosition(_y + diff);
            }

            // Edge offsets are also recomputed at exactly 0 and maxScrollY, so items return to
            // rest as the list leaves over-scroll.
            if (animationsSupported && (clamped || clampedY == 0 || clampedY == maxScrollY) && !this.dragging)
                updateOverScroll(clampedY);
        }
    }

    /**
     * The player is stored on the view, so recycling, a swap, a delete or a full reset can cancel
     * it.
     */
    private void startAttachedMotion(final View view) {
        final MotionPlayer player = new MotionPlayer();
        player.addMotion(new AttachedMotion(view));
        player.start();

        final LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.motionPlayer = player;
    }

    /**
     * Also clears deleteRequestPosition, so binding any item while not in edit mode drops a
     * pending confirmation.
     */
    private void removeEditButtons(final ItemsLayout item, final boolean animation) {
        if (null == item)
            return;

        final View deleteButton = findChildByCategory(item, LayoutParams.VIEWCATEGORY_ITEM);
        removeChildView(item, deleteButton, animation);

        final View editButton = findChildByCategory(item, 2);
        removeChildView(item, editButton, animation);

        final View deleteConfirm = findChildByCategory(item, LayoutParams.VIEWCATEGORY_HEADER);
        removeChildView(item, deleteConfirm, animation);

        deleteRequestPosition = -1;
    }

    /**
     * A slot counts as visible when its top or its bottom (top + lastItemHeight) lies in [scrollY,
     * scrollY + height). Example: scroll 500, height 800, itemHeight 200, header 100: position 1
     * has top 300 and bottom 500, so it is visible by its bottom; position 0 spans 100 to 300 and
     * is not.
     */
    private boolean isItemVisible(final int position) {
        if (position < 0 || position >= adapter.getCount())
            return false;

        final int alphaTop = getScrollY();
        final int alphaBottom = alphaTop + getHeight();

        int childTop = itemHeight * position;
        if (null != headerView)
            childTop += headerVisibleHeight;

        final int childBottom = childTop + lastItemHeight;

        return childTop >= alphaTop && childTop < alphaBottom || childBottom >= alphaTop && childBottom < alphaBottom;
    }

    /**
     * On the down event (up false), a touch outside the confirm button cancels the pending
     * confirmation and claims the gesture. On the up event, a tap whose down and up points both
     * fall inside the button reports the delete or starts startDeleteMotion. The button rect is
     * shifted into content space, with its height taken as itemHeight.
     */
    private boolean handleDeleteTap(final boolean up) {
        if (deleteRequestPosition != INVALID_INDEX) {
            final View liView = childrenByPosition.get(deleteRequestPosition);

            if (null == liView)
                return false;

            final View deleteButton = findChildByCategory((ItemsLayout) liView, LayoutParams.VIEWCATEGORY_HEADER);

            if (null == deleteButton)
                return false;

            deleteButton.getHitRect(tempRect);
            tempRect.left += liView.getLeft();
            tempRect.right += liView.getLeft();
            tempRect.top += liView.getTop();
            tempRect.bottom = tempRect.top + itemHeight;

            if (up) {
                if (tempRect.contains(downX, downY + getScrollY()) && tempRect.contains(lastTouchX, lastTouchY + getScrollY())) {
                    if (null != onDeleteButtonClickListener)
                        onDeleteButtonClickListener.onDeleteButtonClick(deleteRequestPosition);
                    else
                        startDeleteMotion(deleteRequestPosition);

                    deleteRequestPosition = -1;

                    return true;
                }
            } else {
                if (!tempRect.contains(lastTouchX, lastTouchY + getScrollY())) {
                    cancelDeleteRequest(deleteRequestPosition);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Starts one MoveMotion per child with non-identity matrices, staggered by 150 ms per child
     * index. Only the last player created gets the completion listener, and a pause counts as
     * completion too. If no child needed to move, completion is reported at once.
     */
    private void startEnterMotion() {
        enterMotionRunning = true;
        final int N = getChildCount();
        MotionPlayer motionPlayer = null;
        View target;
        LayoutParams lp;
        for (int i = 0; i < N; i++) {
            target = getChildAt(i);
            lp = (LayoutParams) target.getLayoutParams();
            if (!lp.startMatrix.isIdentity() || !lp.endMatrix.isIdentity()) {
                motionPlayer = new MotionPlayer();
                motionPlayer.addMotion(new MoveMotion(target, 500, i * 150));
                motionPlayer.start();
            }
        }

        if (null != motionPlayer) {
            motionPlayer.setMotionListener(new SimpleMotionPlayerListener() {
                @Override
                public void onPause(final MotionPlayer player) {
                    enterMotionRunning = false;

                    if (null != MotionOverlappedListView.this.motionListener)
                        motionListener.onEnterMotionCompleted();
                }

                @Override
                public void onStop(final MotionPlayer player) {
                    enterMotionRunning = false;

                    if (null != MotionOverlappedListView.this.motionListener)
                        motionListener.onEnterMotionCompleted();
                }
            });
        } else {
            enterMotionRunning = false;
            if (null != MotionOverlappedListView.this.motionListener)
                motionListener.onEnterMotionCompleted();
        }
    }

    /**
     * Scrap heap of detached wrappers, one list per adapter view type. clearAll is a no-op before
     * setViewTypeCount, since the type count starts at 0 and the loop runs zero times.
     */
    class RecycleBin {
        private RecyclerListener recyclerListener;

        /**
         * Unsorted views that can be used by the adapter as a convert view,
         * one list per view type.
         */
        private ArrayList[] typedViews;

        /**
         * Unsorted views that can be used by the adapter as a convert view.
         */
        private ArrayList untypedViews;

        private int viewTypeCount;

        /**
         * Pops each scrapped view from the end of its list and removes it from this group's
         * detached children, so the views cannot be reattached afterwards.
         */
        public void clearAll() {
            final int viewTypeCount = this.viewTypeCount;
            if (viewTypeCount == 1) {
                final ArrayList sraps = untypedViews;
                final int N = sraps.size();
                for (int i = 0; i < N; i++) {
                    removeDetachedView((View) sraps.remove(N - 1 - i), false);
                }
            } else {
                for (int i = 0; i < viewTypeCount; i++) {
                    final ArrayList scraps = typedViews[i];
                    final int N = scraps.size();
                    for (int j = 0; j < N; j++) {
                        removeDetachedView((View) scraps.remove(N - 1 - j), false);
                    }
                }
            }
        }

        /**
         * Negative view types, such as ITEM_VIEW_TYPE_IGNORE, are never kept.
         */
        public boolean shouldRecycleViewType(final int viewType) {
            return viewType >= 0;
        }

        /**
         * Marks the wrapper for re-attachment and files it under its view type; with a single
         * type, all views share one list. The recycler listener receives the adapter's view inside
         * the wrapper, not the wrapper itself.
         */
        final void addScrapView(final View scrap) {
            final LayoutParams lp = (LayoutParams) scrap.getLayoutParams();
            if (lp == null)
                return;

            final int viewType = lp.viewType;
            if (!shouldRecycleViewType(viewType))
                return;

            lp.reattach = true;

            (viewTypeCount == 1 ? untypedViews : typedViews[viewType]).add(scrap);

            if (null != recyclerListener) {
                recyclerListener.onMovedToScrapHeap(findUndefinedChild((ItemsLayout) scrap));
            }
        }

        /**
         * Gets a view that can be used by the adapter as a convert view.
         * 
         * @return A view that can be used by the adapter as a convert view.
         */
        final View obtainView(final int listPosition) {
            // Returns the most recently scrapped view of the position's type. Returns null when
            // that list is empty or the type is negative or beyond the configured count.
            final int tcol = viewTypeCount;
            final ArrayList[] typedViews = this.typedViews;
            final ArrayList untypedViews = this.untypedViews;

            ArrayList scrapViews;
            View retval = null;
            int size;
            if (tcol == 1) {
                scrapViews = untypedViews;
                size = scrapViews.size();
                if (size > 0)
                    retval = (View) scrapViews.remove(size - 1);
            } else {
                final int viewType = adapter.getItemViewType(listPosition);
                if (viewType < 0)
                    return null;
                else if (viewType >= typedViews.length)
                    return null;

                scrapViews = typedViews[viewType];
                size = scrapViews.size();
                if (size > 0)
                    retval = (View) scrapViews.remove(size - 1);
            }

            return retval;
        }

        public void setRecyclerListener(final RecyclerListener listener) {
            this.recyclerListener = listener;
        }

        /**
         * The single-type path and typed list 0 share the same list.
         */
        public void setViewTypeCount(final int count) {

            if (count <= 0)
                throw new IllegalArgumentException("Can't have a viewTypeCount < 1");

            final ArrayList[] scrapViews = new ArrayList[count];
            for (int i = 0; i < count; i++) {
                scrapViews[i] = new ArrayList();
            }
            viewTypeCount = count;
            untypedViews = scrapViews[0];
            typedViews = scrapViews;
        }
    }

    /**
     * Posted at touch-down for the item under the finger and run after the long-press timeout. The
     * view is held weakly, and the press is ignored if the window lost focus or was re-attached
     * since the press began.
     */
    private class CheckForLongPress implements Runnable {
        private WeakReference viewRef = null;
        private int windowAttachCount;

        public void rememberViewToCheckAndWindowAttachCount(final View v) {
            if (v != null) {
                final WeakReference viewWeakRef = new WeakReference(v);
                viewRef = viewWeakRef;
            }
            windowAttachCount = getWindowAttachCount();
        }

        @Override
        public void run() {
            // Cleared first so that the next touch-down can post a new check.
            pendingLongPress = null;

            final View child = viewRef == null ? null : (View) viewRef.get();
            if (child != null && sameWindow()) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                final int longPressPosition = lp.position;

                final boolean handled = null == onItemLongClickListener ? false : onItemLongClickListener.onItemLongClick(MotionOverlappedListView.this, child, longPressPosition);

                if (handled) {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    longPressed = true;
                }
            }
        }

        public boolean sameWindow() {
            return hasWindowFocus() && getWindowAttachCount() == windowAttachCount;
        }
    }

    /**
     * Any data change repopulates while keeping the current scroll position.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            repopulate(false);
        }
    };

    private boolean attachMotionEnabled = true;

    private boolean scrollingCacheEnabled;

    /**
     * Whether setScrollState has switched the items to hardware layers for the current scroll.
     */
    private boolean hardwareLayersEnabled;

    /**
     * Pixels moved per auto-scroll tick during a drag. updateDragPosition posts another tick every
     * 10 ms while the image stays near an edge.
     */
    private int scrollStep;

    /**
     * Simple constructor to use when creating a view from code.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public MotionOverlappedListView(final Context context) {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     */
    public MotionOverlappedListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     * @param defStyle
     *            The default style to apply to this view. If 0, no style will
     *            be applied (beyond what is included in the theme).
     */
    public MotionOverlappedListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();

        // The linear interpolator makes startScroll animations (settling and timed scrollTo) move
        // at constant speed.
        scroller = new Scroller(context, new LinearInterpolator());

        lastTouchX = 0;
        lastTouchY = 0;
        downX = 0;
        downY = 0;
        longPressed = false;
        isDragScrolling = false;
        pendingLongPress = null;

        adapter = null;
        needsRepopulate = false;

        if (null == itemRecycleBin)
            itemRecycleBin = new RecycleBin();

        itemRecycleBin.clearAll();

        if (null == headerRecycleBin)
            headerRecycleBin = new RecycleBin();

        headerRecycleBin.clearAll();
        layoutInflater = LayoutInflater.from(getContext());

        firstVisiblePosition = INVALID_INDEX;
        lastVisiblePosition = INVALID_INDEX;
        childrenByPosition = new TreeMap<Integer, View>();
        scrollState = SCROLL_STATE_IDLE;
        scrollingCacheEnabled = true;

        hardwareLayersEnabled = false;
        scrollStep = 1;
        scrollTo(0, 0);
    }

    @Override
    protected boolean checkLayoutParams(final ViewGroup.LayoutParams lp) {
        return lp == null ? false : lp instanceof LayoutParams;
    }

    /**
     * Advances the Scroller each frame. During a drag it re-runs updateDragPosition; during a
     * fling it hands the clamped offset to setScrollYClamped and aborts at the over-scroll bounds.
     * When the scroller is done in fling state, settleOverScroll either starts a return animation
     * (staying in fling state) or the state goes idle.
     */
    @Override
    public void computeScroll() {
        final Scroller scroller = this.scroller;
        int oldX;

        final int scrollState = this.getScrollState();
        boolean more = !scroller.isFinished() && scroller.computeScrollOffset();
        if (more) {
            if (dragging) {
                oldX = scroller.getCurrX();
                updateDragPosition(0);

                // The drag case finishes the scroller early once its x position moves more than
                // one view width to either side.
                if (oldX > getWidth() || oldX < -getWidth())
                    scroller.forceFinished(true);
            } else if (scrollState == SCROLL_STATE_FLING) {
                final int clampedMinY = overScrollMin;
                final int clampedMaxY = overScrollMax;
                final int clampedY = Math.max(clampedMinY, Math.min(scroller.getCurrY(), clampedMaxY));
                final Scroller scroller0 = scroller;
                // Posted, so the scroll change and the child add and remove it triggers run after
                // this draw pass instead of inside it.
                final Runnable runnable = new Runnable() {
                    public void run() {
                        setScrollYClamped(clampedY, true);

                        // stop flinging once the over-scroll bounds are reached
                        if (clampedY == clampedMinY || clampedY == clampedMaxY)
                            scroller0.abortAnimation();
                    }
                };

                post(runnable);
            }
        }

        if (more) {
            invalidate();
        } else if (scrollState == SCROLL_STATE_FLING) {
            if (!settleOverScroll())
                setScrollState(SCROLL_STATE_IDLE);
        }

    }

    /**
     * Two-frame setup for the enter motion. The first draw with playEnterOnDraw translates each
     * child by height − y, which draws its top at the viewport's bottom edge at scroll 0, records
     * the start and end matrices and queues startEnterMotion. The next draw posts that runnable
     * and clears the flag. Example: height 1000 and y 300 give a translation of 700.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        if (null != pendingDispatchAction) {
            super.dispatchDraw(canvas);
            post(pendingDispatchAction);
            pendingDispatchAction = null;
            playEnterOnDraw = false;

            return;
        }

        if (playEnterOnDraw) {
            final int N = getChildCount();
            View child;
            LayoutParams lp;
            final int height = getHeight();
            for (int i = 0; i < N; i++) {
                child = getChildAt(i);
                lp = (LayoutParams) child.getLayoutParams();
                lp.matrix.setTranslate(0f, height - lp.y);

                lp.startMatrix.set(lp.matrix);
                lp.endMatrix.setTranslate(0f, 0f);
            }

            super.dispatchDraw(canvas);

            pendingDispatchAction = new Runnable() {
                public void run() {
                    startEnterMotion();
                }
            };

            invalidate();
        } else
            super.dispatchDraw(canvas);
    }

    private Runnable pendingDispatchAction;

    /**
     * Applies lp.matrix around the child's slot origin: the canvas moves to (x, y), concatenates
     * the matrix and moves back. Translations shift the view; any scale or rotation would pivot at
     * its top-left corner.
     */
    @Override
    protected boolean drawChild(final Canvas canvas, final View child, final long drawingTime) {
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        final Matrix matrix = lp.matrix;

        final int saveCount = canvas.save(Canvas.MATRIX_SAVE_FLAG);

        canvas.translate(lp.x, lp.y);
        canvas.concat(matrix);
        canvas.translate(-lp.x, -lp.y);

        final boolean changed = super.drawChild(canvas, child, drawingTime);

        canvas.restoreToCount(saveCount);

        return changed;
    }

    /**
     * Enable/disable the attached motion played for views added while
     * scrolling.
     * 
     * @param enable
     *            Set this to false to disable the motion.
     */
    public void enableAttachMotion(final boolean enable) {
        attachMotionEnabled = enable;
    }

    /**
     * Finish the drag'n drop operation on the dragged item image.
     */
    public void endDragAndDrop() {
        // Expects startDragAndDrop to have created dragBitmap, which is recycled here. The item
        // views keep the slots the swaps gave them; onTouchEvent only reports the drop, so ending
        // the drag is left to this call.
        setChildrenDrawingOrderEnabled(false);

        dragging = false;

        dragBitmap.recycle();
        dragBitmap = null;

        removeViewInLayout(dragImageView);

        handler.removeCallbacks(scrollUpRunnable);
        handler.removeCallbacks(scrollDownRunnable);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Get the adapter currently in use.
     * 
     * @return The adapter currently used to display data in this list, or null
     *         if this list does not have an adapter.
     */
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getChildDrawingOrder(final int childCount, final int i) {
        // While custom order is on, the i-th drawn child is the i-th in position order, so the
        // drag image and swapped items overlap by slot.
        return !isChildrenDrawingOrderEnabled() ? i : ((LayoutParams) ((View) sortedChildren.get(i)).getLayoutParams()).drawIndex;
    }

    /**
     * Children sorted by position, rebuilt by sortChildrenByPosition. handleTapAt walks it
     * backwards while custom drawing order is on.
     */
    private ArrayList sortedChildren;

    private final ViewPositionComparator viewPositionComparator = new ViewPositionComparator();

    /**
     * Returns the configured OnItemClickListener.
     * 
     * @return The currently configured OnItemClickListener.
     */
    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Returns the configured OnItemLongClickListener.
     * 
     * @return The currently configured OnItemLongClickListener.
     */
    public final OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    /**
     * Indicates the current scrolling state
     * 
     * @return The current scrolling state.
     */
    public int getScrollState() {
        return scrollState;
    }

    /**
     * Get the item view at the location of the given point.
     * 
     * @param x
     * @param y
     * @return the item view at the location of the given point.
     */
    public View itemViewToPoint(final int x, final int y) {
        return findItemViewAt(x, y);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops data callbacks from reaching a list that is no longer attached to a window.
        unregisterAdapterObserver();
        super.onDetachedFromWindow();
    }

    /**
     * Intercepts only once the gesture has become a list scroll, or when the down event was
     * consumed by the delete-confirm logic. Until then, children receive the events. On the down
     * event, a pending confirmation is checked first; otherwise onTouchDown may catch a fling
     * (intercepting at once) or start a drag from an edit button.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (!isTouchEnabled()) {
            recycleVelocityTracker();
            return false;
        }

        if (null == velocityTracker)
            velocityTracker = VelocityTracker.obtain();

        final int action = event.getActionMasked();
        // A consumed long press ends the list's part in the gesture unless it turned into a drag.
        if (action != MotionEvent.ACTION_DOWN && longPressed && !dragging)
            return false;

        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                longPressed = isDragScrolling = false;

                if (null != velocityTracker)
                    velocityTracker.clear();

                lastTouchX = downX = x;
                lastTouchY = downY = y;

                deleteHandled = handleDeleteTap(false);
                if (!deleteHandled)
                    onTouchDown();

                break;

            case MotionEvent.ACTION_CANCEL:
                removePendingLongPress();
                break;

            case MotionEvent.ACTION_UP:
                removePendingLongPress();
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isDragScrolling && !this.dragging) {
                    lastTouchX = x;
                    lastTouchY = y;

                    final int deltaX = Math.abs(x - downX);
                    if (0 == deltaX || !canScrollAtPoint(deltaX, x, y))
                        checkMoveSlop();
                }

                break;
        }

        return (isDragScrolling || deleteHandled);
    }

    /**
     * Children are laid out one by one as they are bound, so this only refills after a repopulate.
     * The header and footer flags are resolved here from the adapter and from whether the views
     * are set. The over-scroll range is set after fillVisibleItems, which has updated maxScrollY
     * and lastItemHeight.
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        if (needsRepopulate && null != adapter) {
            hasHeaderView = adapter.shouldShowHeaderView() && null != headerView;
            hasFooterView = adapter.shouldShowFooterView() && null != footerView;
            fillVisibleItems(true);
            needsRepopulate = false;

            setOverScrollDistance((int) (lastItemHeight * overScrollFactor));
        }
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != onScrollListener)
            onScrollListener.onScrollChanged(MotionOverlappedListView.this, l, t, oldl, oldt);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // A size change refills the list at the same scroll, unless a repopulate is already
        // pending or no adapter is set.
        if (!needsRepopulate && null != adapter)
            repopulate(false);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isTouchEnabled())
            return false;

        if (deleteHandled) {
            return true;
        }

        if (null == velocityTracker)
            velocityTracker = VelocityTracker.obtain();

        velocityTracker.addMovement(event);

        final int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && longPressed && !dragging) {
            removePendingLongPress();
            recycleVelocityTracker();
            return false;
        }

        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                if (!isDragScrolling && !dragging) {
                    onTouchDown();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                removePendingLongPress();
                recycleVelocityTracker();
                break;

            case MotionEvent.ACTION_UP:
                removePendingLongPress();

                if (enterMotionRunning) {
                    if (Math.abs(x - downX) > touchSlop)
                        return true;

                    handleTapAt(x, y);

                    return true;
                }

                if (deleteRequestPosition != INVALID_INDEX) {
                    lastTouchX = x;
                    lastTouchY = y;

                    handleDeleteTap(true);
                }

                // The drop is reported with the start slot and the slot the image ended on; the
                // drag itself stays active until endDragAndDrop is called.
                if (dragging) {
                    if (onDragEventListener != null
                            && (dragPosition < adapter.getCount() || dragPosition >= 0))
                        onDragEventListener.onDrop(dragStartPosition, dragPosition);
                } else {
                    // Velocity is in pixels per second, capped at maxFlingVelocity. The fling
                    // bounds are unlimited because computeScroll clamps each frame to the
                    // over-scroll range and aborts there.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        if (velocityY != 0) {
                            final int initialY = getScrollY();

                            scroller.fling(0, initialY, 0, -velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                            setScrollState(SCROLL_STATE_FLING);
                            ViewCompat.postInvalidateOnAnimation(this);
                        }

                        return true;
                    }

                    // A release that never became a scroll is a tap, delivered only while the list
                    // is idle.
                    if (!isDragScrolling) {
                        if (scrollState == SCROLL_STATE_IDLE)
                            handleTapAt(x, y);

                        return true;
                    }

                    // Releasing while over-scrolled starts the settle animation back into range.
                    final int currentY = getScrollY();
                    if (currentY > maxScrollY || currentY < 0) {
                        settleOverScroll();
                        return true;
                    }
                }

                // recycle velocityTracker
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal movement beyond slop cancels the long press even though the list
                // itself never scrolls horizontally. Nothing here runs while a confirmation is
                // pending.
                if (!isDragScrolling && !this.dragging && deleteRequestPosition == INVALID_INDEX) {
                    lastTouchX = x;
                    lastTouchY = y;

                    final int deltaX = Math.abs(x - downX);
                    if (0 == deltaX || !canScrollAtPoint(deltaX, x, y))
                        checkMoveSlop();

                    if (deltaX > touchSlop)
                        removePendingLongPress();
                }

                if (isDragScrolling) {
                    // A finger moving up gives a positive dy and scrolls the content forward; for
                    // example, lastTouchY 500 and y 470 give dy 30.
                    final int oldY = lastTouchY;
                    final int dy = oldY - y;

                    final int clampedMinY = overScrollMin;
                    final int clampedMaxY = overScrollMax;
                    int newScrollY = getScrollY() + dy;
                    newScrollY = Math.max(clampedMinY, Math.min(newScrollY, clampedMaxY));

                    if (getScrollY() != newScrollY) {
                        setScrollYClamped(newScrollY, true);

                        ViewCompat.postInvalidateOnAnimation(this);
                    }

                } else {
                    // Without a drag, moves that did not start a scroll are consumed without
                    // effect.
                    if (!dragging)
                        return true;

                    int dx = x - lastTouchX;
                    int dy = y - lastTouchY;

                    final LayoutParams lp = (LayoutParams) dragImageView.getLayoutParams();
                    lp.matrix.getValues(matrixValues);

                    // The drag image follows the finger vertically by adding dy to its current
                    // translation.
                    final int _y = (int) matrixValues[Matrix.MTRANS_Y];

                    if (dx != 0 || dy != 0) {
                        updateDragPosition(_y + dy);
                        ViewCompat.postInvalidateOnAnimation(this);
                    }

                }

                lastTouchX = x;
                lastTouchY = y;
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Plays the enter motion of the items. If the items are not populated yet,
     * the motion is played on the next draw.
     */
    public void playEnterMotion() {
        // Does nothing below API 11, so onEnterMotionCompleted is not reported there.
        if (animationsSupported) {
            if (null == adapter || needsRepopulate)
                playEnterOnDraw = true;
            else
                startEnterMotion();
        }
    }

    /**
     * Call this when something has changed which has invalidated the layout of
     * this view. This will schedule a layout pass of the view and reset the
     * scroll position.
     */
    public void repopulate() {
        repopulate(true);
    }

    /**
     * Call this when something has changed which has invalidated the layout of
     * this view. This will schedule a layout pass of the view.
     * 
     * @param playMotion
     *            Set this to true to reset the scroll position as well.
     */
    public void repopulate(final boolean playMotion) {
        // computeMaxScroll runs first so the kept offset is within range; it reads the adapter, so
        // one must be set. Keeping the position rebuilds an empty range at the slot under the
        // scroll offset, and the next layout fills around it. Example: scroll 900, header 100 and
        // item height 200 give first 4 and last 3.
        computeMaxScroll();

        if (playMotion)
            handleAdapterEvent(8193);
        else {
            handleAdapterEvent(8194);
            firstVisiblePosition = Math.max(0, getScrollY() - headerVisibleHeight) / itemHeight;
            lastVisiblePosition = firstVisiblePosition - 1;
        }

        resetAdapterState();
    }

    /**
     * Scroll from the current position to the given position within the given
     * duration.
     * 
     * @param x
     *            The target x coordinate.
     * @param y
     *            The target y coordinate.
     * @param duration
     *            The duration of the scroll. If not positive, the view is
     *            scrolled immediately.
     */
    public void scrollTo(final int x, final int y, final int duration) {
        // Timed scrolls reuse the fling path in computeScroll, which clamps every frame and
        // settles any over-scroll at the end.
        if (duration > 0) {
            final int scrollX = getScrollX(), scrollY = getScrollY();
            setScrollState(SCROLL_STATE_FLING);
            startScroll(scrollX, scrollY, x - scrollX, y - scrollY, duration);

            postInvalidate();
        } else
            setScrollYClamped(y, true);
    }

    /**
     * Select the item at index with playing the given motion duration
     * 
     * @param position
     *            The position to select
     * @param duration
     *            The duration of the motion
     */
    public void select(final int position, final int duration) {
        // Prepares the selection motion. Children before the target slide up just out of view,
        // children after it slide down past the bottom, and the target moves so its top lands at
        // selectedItemTop. Child indices come from position − firstVisiblePosition, shifted by one
        // when the header is the first child. Afterwards, selectPending refuses input until the
        // next adapter event.
        if (null == adapter || position < 0 || position >= adapter.getCount())
            return;

        final int childCount = getChildCount();
        final int scrollOffset = getScrollY();
        final int preItemCount = position - firstVisiblePosition;
        final boolean hasTopHeader = isTopHeaderChild();
        final int _offset = hasTopHeader ? 1 : 0;
        View target;
        LayoutParams lp;
        int endMatrixY;
        int absY;
        for (int i = 0; i < preItemCount + _offset; i++) {
            target = getChildAt(i);
            lp = (LayoutParams) target.getLayoutParams();
            lp.startMatrix.set(lp.matrix);
            absY = lp.y - scrollOffset;
            // Example: absY 100 and height 200 give a translation of −300, which brings the
            // child's bottom to the top edge.
            lp.endMatrix.setTranslate(0f, -(absY + target.getHeight()));
        }

        final int visibleWidth = getHeight();
        for (int i = 1 + preItemCount + _offset; i < childCount; i++) {
            target = getChildAt(i);
            lp = (LayoutParams) target.getLayoutParams();
            lp.startMatrix.set(lp.matrix);
            absY = lp.y - scrollOffset;
            // Each later child moves by the view height − absY, so its top lands on the bottom
            // edge.
            lp.endMatrix.setTranslate(0f, visibleWidth - absY);
        }

        target = getChildAt(preItemCount + _offset);
        lp = (LayoutParams) target.getLayoutParams();
        lp.startMatrix.set(lp.matrix);
        absY = lp.y - scrollOffset;
        // Example: scroll 400 and lp.y 700 give absY 300; with selectedItemTop 50 the target moves
        // by −250.
        endMatrixY = selectedItemTop - absY;
        lp.endMatrix.setTranslate(0f, endMatrixY);

        // Without a duration, or when the adapter declines the motion, nothing moves and
        // completion is reported at once.
        if (duration > 0 && adapter.shouldPlaySelectMotion(position)) {
            if (null != animationPlayer && animationPlayer.isRunning())
                animationPlayer.cancel();

            animationPlayer = new MotionPlayer();

            final Motion motion0 = new ArrangeItemMotion(this, duration);
            motion0.setViewToInvalidate(MotionOverlappedListView.this);

            animationPlayer.addMotion(motion0);
            animationPlayer.start();

            animationPlayer.setMotionListener(new SimpleMotionPlayerListener() {
                @Override
                public void onStop(final MotionPlayer player) {
                    if (null != motionListener)
                        motionListener.onSelectCompleted(position);
                }
            });
        } else {
            if (null != motionListener)
                motionListener.onSelectCompleted(position);
        }

        selectPending = true;
    }

    /**
     * Sets the data behind this MotionOverlappedListView.
     * 
     * @param adapter
     *            The adapter to use to create this view's content.
     */
    public void setAdapter(final CheckEditableAdapter adapter) {
        // Setting the same adapter again is ignored. The old observer is removed before the
        // switch, and the new adapter's view type count sizes the recycle bin in
        // resetAdapterState.
        if (this.adapter != adapter) {
            unregisterAdapterObserver();

            this.adapter = adapter;
            handleAdapterEvent(4097);

            if (null != (this.adapter))
                this.adapter.registerDataSetObserver(dataSetObserver);

            if (this.adapter == null) {
                requestLayout();
                return;
            }

            resetAdapterState();
        }
    }

    /**
     * Set the offset value for bottom overscroll. This can be used to make
     * enough space to place the footer view.
     * 
     * @param newValue
     *            The offset value
     */
    public void setBottomOverScrollOffset(int newValue) {
        bottomOverScrollOffset = newValue;
    }

    /**
     * Set the location and layout informations for the delete button with the
     * given layout id.
     * 
     * @param layoutId
     *            The layout id for the delete button
     * @param x
     *            The x coordinate for the delete button
     * @param y
     *            The y coordinate for the delete button
     */
    public void setDeleteButton(final int layoutId, final int x, final int y) {
        deleteButtonLayoutRes = layoutId;
        deleteButtonX = x;
        deleteButtonY = y;
    }

    /**
     * Set the location and layout informations for the delete confirm button
     * with the given layout id.
     * 
     * @param layoutId
     *            The layout id for the delete confirm button
     * @param x
     *            The x coordinate for the delete confirm button
     * @param y
     *            The y coordinate for the delete confirm button
     */
    public void setDeleteConfirmButton(final int layoutId, final int x, final int y) {
        confirmButtonLayoutRes = layoutId;
        confirmButtonX = x;
        confirmButtonY = y;
    }

    /**
     * Set the location and layout informations for the edit button with the
     * given layout id.
     * 
     * @param layoutId
     *            The layout id for the edit button
     * @param x
     *            The x coordinate for the edit button
     * @param y
     *            The y coordinate for the edit button
     */
    public void setEditButton(final int layoutId, final int x, final int y) {
        editButtonLayoutRes = layoutId;
        editButtonX = x;
        editButtonY = y;
    }

    /**
     * Enable or disable the edit mode.
     * 
     * @param mode
     *            Set this to true to enable the mode.
     */
    public void setEditMode(final boolean mode) {
        // Ignored during a drag. Entering edit mode fades buttons in on every attached item;
        // leaving it fades them out and drops any pending confirmation. Items bound later get
        // their buttons in obtainItemView without animation.
        if (dragging)
            return;

        editMode = mode;

        View child;
        if (editMode) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                child = getChildAt(i);
                if (((LayoutParams) child.getLayoutParams()).viewCategory == LayoutParams.VIEWCATEGORY_ITEM)
                    updateEditButtons((ItemsLayout) child, true);
            }
        } else {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                child = getChildAt(i);
                if (((LayoutParams) child.getLayoutParams()).viewCategory == LayoutParams.VIEWCATEGORY_ITEM)
                    removeEditButtons((ItemsLayout) child, true);
            }

            deleteRequestPosition = -1;
        }
    }

    /**
     * Sets the footer view.
     * 
     * @param view
     *            The footer view to set.
     */
    public void setFooterView(final View view) {
        footerView = view;
        if (null != footerView) {
            // Measured at once so footerHeight is known to computeMaxScroll before any layout. A
            // null view leaves the previous height unchanged.
            measureChild(footerView);
            footerHeight = footerView.getMeasuredHeight();
        }
    }

    /**
     * Sets the header view.
     * 
     * @param view
     *            The header view to set.
     */
    public void setHeaderView(final View view) {
        headerView = view;
    }

    /**
     * Sets the visible height of the header view. If not set, we set the height
     * of an item as the default header visible height.
     * 
     * @param height
     *            The height in pixel to set.
     */
    public void setHeaderViewVisibleHeight(final int height) {
        // Leaving it at 0 lets computeMaxScroll default it to itemHeight when a header is shown.
        headerVisibleHeight = height;
    }

    /**
     * Sets the visible height of the item.
     * 
     * @param height
     *            The height in pixel.
     */
    public void setItemsVisibleHeight(final int height) {
        itemHeight = height;
    }

    /**
     * Set the maximum position to allow reordering.
     * 
     * @param maxPosition
     *            The maximum position.
     */
    public void setMaxDragPosition(final int maxPosition) {
        maxDragPosition = maxPosition;
    }

    /**
     * Set the listener to be called when we play the motions for user
     * interaction.
     * 
     * @param listener
     *            The listener to set
     */
    public void setMotionListener(final MotionListener listener) {
        motionListener = listener;
    }

    /**
     * Register a listener that will be notified when the user clicks on a
     * delete button on the view.
     * 
     * @param listener
     *            The listener that will be called when the buttons are
     *            clicked.
     */
    public void setOnDeleteButtonClickListener(final OnDeleteButtonClickListener listener) {
        onDeleteButtonClickListener = listener;
    }

    /**
     * Sets the listener that would be called when a dragged item is dropped.
     * 
     * @param listener
     *            The listener to be notified on dragging items.
     */
    public void setOnDragEventListener(final OnDragEventListener listener) {
        onDragEventListener = listener;
    }

    /**
     * The listener is invoked by performItemClick for whatever child handleTapAt resolves, with
     * that child's stored position, so a tapped header reports HEADER_POSITION.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Register a callback to be invoked when an item in this ListView has been
     * clicked and held.
     * 
     * @param listener
     *            The callback that will run
     */
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        // Marks the view long-clickable. The long press itself is detected by CheckForLongPress,
        // which is armed in onTouchDown.
        if (!isLongClickable())
            setLongClickable(true);

        onItemLongClickListener = listener;
    }

    /**
     * Register a callback to be invoked when the scroll position of this list
     * changes.
     * 
     * @param listener
     *            The callback to run.
     */
    public void setOnScrollListener(final OnScrollListener listener) {
        if (listener == onScrollListener)
            return;

        onScrollListener = listener;
    }

    /**
     * Set the over scroll factor value. The default value is 0.25.
     * 
     * @param newValue
     *            The new value to be set.
     */
    public void setOverScrollFactor(final float newValue) {
        overScrollFactor = newValue;
    }

    /**
     * Sets the recycler listener to be notified whenever a View is set aside
     * in the recycler for later reuse. This listener can be used to free
     * resources associated to the View.
     * 
     * @param listener
     *            The recycler listener to be notified of views set aside in the
     *            recycler.
     * 
     * @see MotionOverlappedListView.RecycleBin
     * @see MotionOverlappedListView.RecyclerListener
     */
    public void setRecyclerListener(final RecyclerListener listener) {
        if (null != itemRecycleBin)
            itemRecycleBin.setRecyclerListener(listener);
    }

    /**
     * Enable or disable the scrolling cache.
     * 
     * @param enable
     *            Set this to true to enable the option.
     */
    public void setScrollingCacheEnable(final boolean enable) {
        scrollingCacheEnabled = enable;
    }

    /**
     * Set the item's vertical offset with the associated view related to the
     * select position.
     * 
     * @param top
     *            - pixel offset
     */
    public void setSelectedItemTop(final int top) {
        selectedItemTop = top;
    }

    /**
     * Set the selected position.
     * 
     * @param position
     *            - The item's position.
     */
    public void setSelection(final int position) {
        // Scrolls to the slot's top, capped at maxScrollY, then repopulates keeping that offset.
        // Example: header 100, item height 200 and position 4 give 900, or maxScrollY if that is
        // smaller.
        if (null == adapter || position > adapter.getCount() - 1)
            return;

        int offset = 0;

        if (hasHeaderView && null != headerView)
            offset += headerVisibleHeight;

        offset += itemHeight * position;
        offset = Math.min(maxScrollY, offset);

        scrollTo(getScrollX(), offset);
        repopulate(false);
    }

    /**
     * Start delete item motion with the given item's position.
     * 
     * @param position
     *            The position to delete
     */
    public void startDeleteMotion(final int position) {
        // Slides the item left by its width over 300 ms while ArrangeItemMotion closes the gap.
        // onDeleteCompleted reports the position at the end; the adapter's data is not changed
        // here. Does nothing if the position is not attached.
        final View liView = childrenByPosition.get(position);
        if (null == liView)
            return;

        deleteView = liView;
        final LayoutParams lp = (LayoutParams) deleteView.getLayoutParams();

        final MotionPlayer originPlayer = lp.motionPlayer;
        if (null != originPlayer && originPlayer.isRunning())
            originPlayer.cancel();

        final MotionPlayer player = new MotionPlayer();
        lp.motionPlayer = player;

        lp.startMatrix.set(lp.matrix);
        lp.endMatrix.setTranslate(-deleteView.getMeasuredWidth(), 0f);

        player.addMotion(new MoveMotion(liView, 300, 0));
        player.start();

        final int N = adapter.getCount();
        final int height = getHeight();

        final int scrollY = getScrollY();
        // Scroll offset that keeps the list's bottom at the view's bottom once one item is gone.
        // Example: 10 items of 200, footer 150, header 100, height 1000 give 1800 + 150 + 100 −
        // 1000 = 1050.
        final int floatingBoundary = itemHeight * (N - 1) + footerHeight + headerVisibleHeight - height;

        // compose scroll
        LayoutParams itemLp;
        boolean moveChildren = true;
        // this condition is never true, so the else branch always runs
        if (headerVisibleHeight > headerVisibleHeight) {
            final int N2 = getChildCount();
            final int bottom = getChildAt(N2 - 1).getTop();
            final int visibleHeightOfLastItem = height - bottom;
            int higherTranslate = Math.max(0, itemHeight - visibleHeightOfLastItem);
            int lowerTranslate = itemHeight - higherTranslate;
            higherTranslate = -higherTranslate;

            View item;
            int i = 1;
            if (lowerTranslate != 0) {
                for (; i < N2; i++) {
                    item = getChildAt(i);
                    if (item == deleteView)
                        break;

                    if (null != item) {
                        itemLp = (LayoutParams) item.getLayoutParams();
                        itemLp.startMatrix.set(itemLp.matrix);
                        itemLp.endMatrix.setTranslate(0f, lowerTranslate);
                    }
                }
            }

            if (higherTranslate != 0) {
                for (int j = i + 1; j < N2; j++) {
                    item = getChildAt(j);
                    if (null != item) {
                        itemLp = (LayoutParams) item.getLayoutParams();
                        itemLp.startMatrix.set(itemLp.matrix);
                        itemLp.endMatrix.setTranslate(0f, higherTranslate);
                    }
                }
            }

            if (scrollY != 0) {
                deleteScrollStartY = scrollY;
                deleteScrollDelta = -scrollY;
            } else {
                deleteScrollStartY = -1;
                deleteScrollDelta = 0;
            }
        } else {
            // When scrolled past that boundary, the scroll is composed down to it during the
            // motion, and a view is attached above (an item, or the header at position 0) if the
            // first child would otherwise be exposed. Otherwise the scroll stays put, and the slot
            // below the last visible one, or the footer, is attached to fill the gap.
            if (scrollY > floatingBoundary && floatingBoundary >= 0) {
                deleteScrollStartY = scrollY;
                int targetY = deleteScrollStartY + (deleteScrollDelta = -(scrollY - floatingBoundary));
                final View first = getChildAt(0);
                int firstY = INVALID_INDEX;
                if (null != first)
                    firstY = ((LayoutParams) first.getLayoutParams()).y;

                if (firstY != INVALID_INDEX && firstY > targetY) {
                    if (firstVisiblePosition != 0)
                        obtainItemView(firstVisiblePosition - 1, false);
                    else
                        addHeaderView();
                }
            } else {
                deleteScrollStartY = -1;
                deleteScrollDelta = 0;

                if (lastVisiblePosition + 1 == N)
                    addFooterView();
                else
                    obtainItemView(lastVisiblePosition + 1, true);
            }

            // move up the children after the deleted one, reset the others
            View item;
            // Walking from the last child, every child after deleteView in child order gets an
            // upward move of one item height. Children before it get identity matrices, which
            // ArrangeItemMotion applies as translation 0.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                item = getChildAt(i);
                itemLp = (LayoutParams) item.getLayoutParams();

                if (item == deleteView)
                    moveChildren = false;

                if (moveChildren) {
                    itemLp.startMatrix.set(itemLp.matrix);
                    itemLp.endMatrix.setTranslate(0f, -itemHeight);
                } else {
                    itemLp.startMatrix.reset();
                    itemLp.endMatrix.reset();
                }
            }
        }

        // A select or delete motion still running is cancelled before this one starts, so only one
        // list-wide motion runs at a time.
        if (null != animationPlayer && animationPlayer.isRunning())
            animationPlayer.cancel();

        animationPlayer = new MotionPlayer();

        final Motion motion0 = new ArrangeItemMotion(this, 300);
        motion0.setViewToInvalidate(MotionOverlappedListView.this);

        animationPlayer.addMotion(motion0);
        animationPlayer.start();
    }

    /**
     * Start drag and drop the item at the given position.
     * 
     * @param position
     *            The position of an item to drag and drop.
     */
    public void startDragAndDrop(final int position) {
        // Snapshots the item into a bitmap the size of its adapter view and places an ImageView in
        // the same slot as a drag child. The real item is then scrapped into the recycle bin,
        // leaving the image in its place. The position map starts as the identity over every
        // adapter position. Does nothing if the position is not attached.
        final View liView = childrenByPosition.get(position);
        if (null != liView) {
            dragging = true;
            setChildrenDrawingOrderEnabled(true);

            final ItemsLayout itemLayout = (ItemsLayout) liView;
            final View undefinedChild = findChildByCategory(itemLayout, LayoutParams.VIEWCATEGORY_UNDEFINED);
            dragBitmap = Bitmap.createBitmap(undefinedChild.getWidth(), undefinedChild.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dragBitmap);
            liView.draw(canvas);

            if (null == dragImageView)
                dragImageView = new ImageView(getContext());

            // get the layout param
            final LayoutParams liViewLayoutParam = (LayoutParams) liView.getLayoutParams();

            dragStartPosition = dragPosition = liViewLayoutParam.position;

            dragImageView.setImageBitmap(dragBitmap);
            // create new layout param
            final LayoutParams dragImageViewLayoutParam = generateDefaultLayoutParams();
            dragImageViewLayoutParam.x = liViewLayoutParam.x;
            dragImageViewLayoutParam.y = liViewLayoutParam.y;
            dragImageViewLayoutParam.position = liViewLayoutParam.position;
            dragImageViewLayoutParam.viewCategory = LayoutParams.VIEWCATEGORY_DRAGVIEW;

            // add drag view
            addViewInLayout(dragImageView, getChildCount(), dragImageViewLayoutParam);
            measureChild(dragImageView);
            layoutChild(dragImageView);

            removeItemView(liView);

            sortChildrenByPosition();

            final SparseIntArray dragPositionMap = this.dragPositionMap;
            dragPositionMap.clear();
            for (int i = 0, c = adapter.getCount(); i < c; i++) {
                dragPositionMap.append(i, i);
            }
        }
    }

    /**
     * Finds the topmost child under the point, following sortedChildren while custom drawing order
     * is on. If the item shows a delete button, a tap on it clicks the button and any other tap on
     * that item is dropped. In edit mode, items without one take no item click either.
     */
    private void handleTapAt(final int x, final int y) {
        final boolean customSorting = isChildrenDrawingOrderEnabled();
        final int N = getChildCount();
        View view = null;

        int childIndex;
        final Rect r = new Rect();
        final int ix = x + getScrollX();
        final int iy = y + getScrollY();

        for (childIndex = N - 1; childIndex >= 0; childIndex--) {
            if (customSorting)
                view = (View) sortedChildren.get(childIndex);
            else
                view = getChildAt(childIndex);

            view.getHitRect(r);
            if (r.contains(ix, iy))
                break;

            view = null;
        }

        if (null != view) {
            final LayoutParams lp = (LayoutParams) view.getLayoutParams();
            final int position = lp.position;

            final int viewCategory = lp.viewCategory;
            if (viewCategory == LayoutParams.VIEWCATEGORY_ITEM) {
                final ItemsLayout item = (ItemsLayout) view;
                View child;

                child = findChildByCategory(item, LayoutParams.VIEWCATEGORY_ITEM);
                if (null != child) {
                    child.getHitRect(r);
                    r.left += tempRect.left;
                    r.top += tempRect.top;
                    r.right += tempRect.left;
                    r.bottom += tempRect.top;

                    if (r.contains(ix, iy))
                        child.performClick();

                    return;
                } else if (editMode)
                    return;
            }

            performItemClick(view, position);
        }
    }

    /**
     * Wrap-content is measured AT_MOST with a bound of Integer.MAX_VALUE >> 1, which puts no
     * practical limit on size. Children without params are skipped and keep their previous
     * measurement.
     */
    private void measureChild(final View child) {
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp == null)
            return;

        final int childWidthSpec;
        int width = lp.width;
        if (width == LayoutParams.MATCH_PARENT) {
            width = getWidth();
            childWidthSpec = MeasureSpec.EXACTLY;
        } else if (width == LayoutParams.WRAP_CONTENT) {
            width = Integer.MAX_VALUE >> 1;
            childWidthSpec = MeasureSpec.AT_MOST;
        } else
            childWidthSpec = MeasureSpec.EXACTLY;

        final int childHeightSpec;
        int height = lp.height;
        if (height == LayoutParams.MATCH_PARENT) {
            height = getHeight();
            childHeightSpec = MeasureSpec.EXACTLY;
        } else if (height == LayoutParams.WRAP_CONTENT) {
            height = Integer.MAX_VALUE >> 1;
            childHeightSpec = MeasureSpec.AT_MOST;
        } else
            childHeightSpec = MeasureSpec.EXACTLY;

        // Measure child views
        child.measure(MeasureSpec.makeMeasureSpec(width, childWidthSpec), MeasureSpec.makeMeasureSpec(height, childHeightSpec));
    }

    /**
     * The click listener is replaced on each call. A click opens the confirmation for the item's
     * current position unless another confirmation is already pending.
     */
    private void showDeleteButton(final ItemsLayout item, final boolean animation) {
        final View button = getOrInflateButton(item, LayoutParams.VIEWCATEGORY_ITEM, deleteButtonLayoutRes, deleteButtonX, deleteButtonY, animation);
        if (null != button) {
            button.setOnClickListener(new OnClickListener() {
                public void onClick(final View v) {
                    if (deleteRequestPosition != INVALID_INDEX)
                        return;

                    final LayoutParams lp = (LayoutParams) item.getLayoutParams();

                    showDeleteConfirm(item, lp.position, true);
                }
            });
        }
    }

    /**
     * Reads the adapter directly, so it runs only after a non-null adapter is set. Setting
     * needsRepopulate makes the requested layout pass refill the list.
     */
    private void resetAdapterState() {
        final BaseAdapter adapter = this.adapter;

        itemRecycleBin.setViewTypeCount(adapter.getViewTypeCount());

        needsRepopulate = true;
        invalidate();
        requestLayout();
    }

    /**
     * offset is a translation relative to the image's slot y. The image is clamped between half an
     * item below the viewport top and half an item above its bottom (or the maxDragPosition
     * limit). The slot under its centre becomes endPos, and items in between are swapped one step
     * at a time. Example: itemHeight 200, header 100 and image top 650 give dragTop 550 and endPos
     * (550 + 100) / 200 = 3.
     */
    private void updateDragPosition(final int offset) {
        if (!dragging)
            return;

        if (null == dragImageView)
            return;

        final LayoutParams lp = (LayoutParams) dragImageView.getLayoutParams();
        final int _y = lp.y + offset;

        final int alphaBottom = getScrollY() + getHeight();
        final int alphaBound = (int) (itemHeight * 0.5f);

        final int topBound = alphaBound + getScrollY();
        int bottomBound = alphaBottom - alphaBound;
        if (maxDragPosition >= 0)
            bottomBound = Math.min(bottomBound, headerVisibleHeight + itemHeight * maxDragPosition + alphaBound);

        final float yOffset = offset;
        if (_y < topBound) {
            lp.matrix.setTranslate(0f, topBound - lp.y);
        } else if (_y > bottomBound) {
            lp.matrix.setTranslate(0f, bottomBound - lp.y);
        } else {
            lp.matrix.setTranslate(0f, yOffset);
        }

        // check movement
        final LayoutParams llp = (LayoutParams) dragImageView.getLayoutParams();
        llp.matrix.getValues(matrixValues);

        final int startPos;
        final float dragTop = (int) (llp.y + matrixValues[Matrix.MTRANS_Y]) - headerVisibleHeight;
        final int endPos = (int) ((dragTop + itemHeight * 0.5f) / itemHeight);

        startPos = dragPosition;
        boolean moved = false;

        if (endPos < adapter.getCount() && endPos >= 0 && (endPos <= maxDragPosition || maxDragPosition == -1)) {
            if (startPos > endPos) {
                int i = startPos - 1;
                while (i >= endPos) {
                    moved = swapItems(i, i + 1);
                    i--;
                }
            } else if (startPos < endPos) {
                int i = startPos + 1;
                while (i <= endPos) {
                    moved = swapItems(i, i - 1);
                    i++;
                }

            }

            if (moved)
                dragPosition = endPos;
        }

        // check auto scroll
        final int scrollY = getScrollY();

        final LayoutParams _llp = ((LayoutParams) dragImageView.getLayoutParams());
        _llp.matrix.getValues(matrixValues);

        final int matrixScroll = (int) (_llp.y + matrixValues[Matrix.MTRANS_Y]);
        final int TOP = itemHeight + scrollY;
        final int BOTTOM = getHeight() + scrollY - itemHeight;
        int boundary = INVALID_INDEX;
        // scrolling down is allowed unless the drag limit is visible
        final boolean canScrollDown = maxDragPosition < 0
                || (boundary = headerVisibleHeight + itemHeight * (maxDragPosition + 1) + (int) (itemHeight * 0.5f)) <= getScrollY()
                || boundary >= getScrollY() + getHeight();

        // Auto-scroll starts when the image top is within one item of the viewport top (and the
        // list is not at 0), or within one item of the bottom. The bottom case also needs room
        // below and the drag limit to be off screen. Each tick reaches setScrollYClamped, which
        // calls back here, so the ticks continue until the image leaves the band.
        if (matrixScroll < TOP && (matrixScroll > 0 && scrollY > 0)) {
            postDelayed(scrollUpRunnable, 10);
        } else if (canScrollDown && matrixScroll > BOTTOM && (matrixScroll < maxScrollY + getHeight() && scrollY < maxScrollY)) {
            postDelayed(scrollDownRunnable, 10);
        } else {
            handler.removeCallbacks(scrollUpRunnable);
            handler.removeCallbacks(scrollDownRunnable);
        }

    }

    /**
     * Each tick scrolls by scrollStep, floored at 0 on the way up and capped at maxScrollY on the
     * way down, so auto-scroll never enters over-scroll.
     */
    private final Runnable scrollUpRunnable = new Runnable() {
        public void run() {
            final int oldY = getScrollY();
            final int scrollY = Math.max(oldY - scrollStep, 0);
            setScrollYClamped(scrollY, true);
        }
    };

    private final Runnable scrollDownRunnable = new Runnable() {
        public void run() {
            final int oldY = getScrollY();
            final int scrollY = Math.min(oldY + scrollStep, maxScrollY);
            setScrollYClamped(scrollY, true);
        }
    };

    /**
     * The header sits at 0 and items sit in their slots. The footer is pinned so it ends at the
     * bottom of the fully scrolled viewport (maxScrollY + height − footerHeight). The drag image
     * keeps the y copied from the item, and x is always 0.
     */
    private void layoutChild(final View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        int x = 0, y = 0;
        lp.x = x;

        switch (lp.viewCategory) {
            case LayoutParams.VIEWCATEGORY_HEADER:
                y = 0;
                lp.y = y;
                break;
            case LayoutParams.VIEWCATEGORY_ITEM:
                y = headerVisibleHeight + lp.position * itemHeight;
                lp.y = y;
                break;
            case LayoutParams.VIEWCATEGORY_FOOTER:
                y = maxScrollY + getHeight() - footerHeight;
                lp.y = y;
                break;
            case LayoutParams.VIEWCATEGORY_DRAGVIEW:
                break;
            case LayoutParams.VIEWCATEGORY_PULLTOREFRESH:
                break;
        }

        final int w = view.getMeasuredWidth();
        final int h = view.getMeasuredHeight();
        view.layout(lp.x, lp.y, lp.x + w, lp.y + h);
    }

    private void clearRecycleBins() {
        itemRecycleBin.clearAll();
        headerRecycleBin.clearAll();
    }

    /**
     * Cancels motions and clears matrices before removal, so views that come back start
     * untransformed and no player keeps writing to them.
     */
    private void removeAllItems() {
        childrenByPosition.clear();
        View item;

        final int N = getChildCount();
        for (int i = 0; i < N; i++) {
            item = getChildAt(i);
            LayoutParams lp = (LayoutParams) item.getLayoutParams();

            final MotionPlayer motionPlayer = lp.motionPlayer;
            if (null != motionPlayer)
                motionPlayer.cancel();
            lp.matrix.reset();
            lp.startMatrix.reset();
            lp.endMatrix.reset();
        }

        removeAllViewsInLayout();
    }

    /**
     * Leaving idle gives every attached item a hardware layer, when caching is on; returning to
     * idle removes the layers. hardwareLayersEnabled makes each switch happen once per scroll, so
     * items attached mid-scroll keep whatever layer type they had.
     */
    private void setScrollState(final int state) {
        if (state == scrollState) {
            return;
        }

        scrollState = state;

        if (scrollState != SCROLL_STATE_IDLE) {
            if (animationsSupported && scrollingCacheEnabled && !hardwareLayersEnabled) {
                View item;
                int layerType;
                for (Map.Entry<Integer, View> e : childrenByPosition.entrySet()) {
                    item = e.getValue();
                    layerType = item.getLayerType();
                    if (layerType != View.LAYER_TYPE_HARDWARE)
                        item.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                if (childrenByPosition.size() > 0)
                    hardwareLayersEnabled = true;
            }

            return;
        }

        if (animationsSupported && hardwareLayersEnabled) {
            View item;
            int layerType;
            Map.Entry<Integer, View> e;
            Iterator<Map.Entry<Integer, View>> i = childrenByPosition.entrySet().iterator();
            while (i.hasNext()) {
                e = i.next();
                item = e.getValue();
                layerType = item.getLayerType();
                if (layerType != View.LAYER_TYPE_NONE)
                    item.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            hardwareLayersEnabled = false;
        }
    }

    /**
     * Handles a touch down: stops a running fling, or arms the long press and
     * the drag of a touched edit button.
     */
    private void onTouchDown() {
        final Scroller scroller = this.scroller;
        longPressed = isDragScrolling = false;
        downX = lastTouchX;
        downY = lastTouchY;

        // A touch during a fling catches the list: the fling stops and the gesture continues as a
        // drag scroll, with no long press or drag armed.
        if (!scroller.isFinished()) {
            if (scrollState == SCROLL_STATE_FLING) {
                isDragScrolling = true;
                scroller.forceFinished(true);

                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
            }

            return;
        }

        if (!editMode && null == pendingLongPress) {
            final View view = findItemViewAt(downX, downY);
            if (null != view) {
                pendingLongPress = new CheckForLongPress();
                pendingLongPress.rememberViewToCheckAndWindowAttachCount(view);
                final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                postDelayed(pendingLongPress, longPressTimeout);
            }
        }

        setScrollState(SCROLL_STATE_IDLE);

        // An edit button under the finger starts drag-and-drop at the down event itself, unless a
        // confirmation is pending.
        if (deleteRequestPosition == INVALID_INDEX) {
            final int targetPosition = getTouchedEditButtonPosition();
            if (targetPosition >= 0)
                startDragAndDrop(targetPosition);
        }
    }

    /**
     * Only vertical distance counts. Passing slop cancels the long press and turns the gesture
     * into a list scroll.
     */
    private void checkMoveSlop() {
        if (Math.abs(lastTouchY - downY) > touchSlop) {
            removePendingLongPress();
            isDragScrolling = true;
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        }
    }

    /**
     * Every path that ends tracking also returns the scroll state to idle, which removes hardware
     * layers.
     */
    private void recycleVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        setScrollState(SCROLL_STATE_IDLE);
    }

    /**
     * Attempts to settle a view from an over-scroll state. This method starts
     * an animation if the view is over-scrolled and needs to settle.
     * 
     * @return true if a settle animation was started, false otherwise
     */
    private boolean settleOverScroll() {
        // Duration grows with the over-scroll depth relative to the full distance: 200 ms at full
        // depth, with a minimum of 100 ms. Example: distance 50 and scroll −30 give (30 / 50) ×
        // 200 = 120 ms back to 0.
        final int currentY = getScrollY();

        int scrollY = currentY;
        boolean animate = currentY < 0 || currentY > maxScrollY;

        if (animate) {
            if (scrollY < 0) {
                int timeDelta = Math.abs(scrollY);
                int scrollDistance = (int) ((float) timeDelta / overScrollDistance * 200f);
                scrollDistance = Math.max(100, scrollDistance);
                scroller.startScroll(0, currentY, 0, -currentY, scrollDistance);
            } else if (scrollY > maxScrollY) {
                int timeDelta = scrollY - maxScrollY;
                int scrollDistance = (int) ((float) timeDelta / overScrollDistance * 200f);
                scrollDistance = Math.max(100, scrollDistance);
                scroller.startScroll(0, currentY, 0, maxScrollY - currentY, scrollDistance);
            } else
                animate = false;
        }

        if (animate) {
            setScrollState(SCROLL_STATE_FLING);
            ViewCompat.postInvalidateOnAnimation(this);
        }

        return animate;
    }

    /**
     * Input is refused while a selection is pending, while the enter motion or a list-wide motion
     * runs, or while the view is disabled.
     */
    private boolean isTouchEnabled() {
        if (selectPending || enterMotionRunning || (null != animationPlayer && animationPlayer.isRunning()) || !isEnabled())
            return false;
        return true;
    }

    /**
     * Content height is itemHeight × (count − 1) + lastItemHeight + bottomOverScrollOffset, plus
     * the footer when one is shown and headerVisibleHeight when a header view is set. The viewport
     * height is subtracted and the result floored at 0. Example: 10 items of 200, footer 150,
     * header 100, height 1000 give 2150 − 1000 + 100 = 1250. The scroll is pulled back if it is
     * past the new limit.
     */
    private int computeMaxScroll() {
        final int N = adapter.getCount();

        final int targetHeight = itemHeight * (N - 1) + (lastItemHeight + bottomOverScrollOffset) + (hasFooterView ? footerHeight : 0);

        if (headerVisibleHeight == 0)
            headerVisibleHeight = hasHeaderView ? itemHeight : 0;

        maxScrollY = targetHeight - getHeight();
        if (null != headerView)
            maxScrollY += headerVisibleHeight;

        if (maxScrollY < 0)
            maxScrollY = 0;

        if (getScrollY() > maxScrollY)
            scrollTo(getScrollX(), maxScrollY);

        return maxScrollY;
    }

    /**
     * Adds the footer as the last child unless the last child already is the footer. Its position
     * is the item count, so prepareLayoutParams gives it the footer category.
     */
    private boolean addFooterView() {
        final View lastChild = getChildAt(getChildCount() - 1);
        final LayoutParams lp = lastChild == null ? null : (LayoutParams) lastChild.getLayoutParams();
        final boolean isFooterView = lp == null ? false : lp != null && lp.viewCategory == LayoutParams.VIEWCATEGORY_FOOTER;
        final View VFooterView = this.footerView;
        if (!isFooterView && null != VFooterView) {
            prepareLayoutParams(VFooterView, adapter.getCount());
            addViewInLayout(VFooterView, getChildCount(), VFooterView.getLayoutParams());
            measureChild(VFooterView);
            layoutChild(VFooterView);

            if (attachMotionEnabled && animationsSupported && (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL))
                startAttachedMotion(VFooterView);

            return true;
        }

        return false;
    }

    private boolean isTopHeaderChild() {
        final View firstChild = getChildAt(0);
        final LayoutParams lp = firstChild == null ? null : (LayoutParams) firstChild.getLayoutParams();
        final boolean isHeaderView = lp == null ? false : lp != null && lp.viewCategory == LayoutParams.VIEWCATEGORY_HEADER;
        return isHeaderView;
    }

    /**
     * Params of this class are reset and reused, foreign params are converted, and missing ones
     * are generated. The category then follows from the position against the adapter's count.
     */
    private LayoutParams prepareLayoutParams(final View view, final int position) {
        LayoutParams lp;

        ViewGroup.LayoutParams vlp = view.getLayoutParams();
        if (vlp == null) {
            lp = generateDefaultLayoutParams();
            lp.position = position;
        } else {
            lp = !checkLayoutParams(vlp) ? generateLayoutParams(vlp) : (LayoutParams) vlp;
            lp.reset();
            lp.position = position;
            lp.overScrollY = 0f;
        }

        final int itemCount = adapter.getCount();
        lp.viewCategory = position < 0 ? LayoutParams.VIEWCATEGORY_HEADER
                : (position >= itemCount ? LayoutParams.VIEWCATEGORY_FOOTER : LayoutParams.VIEWCATEGORY_ITEM);

        view.setLayoutParams(lp);

        return lp;
    }

    /**
     * Inserted at index 0 so it draws first and fillVisibleItems can insert items above others at
     * index 1.
     */
    private boolean addHeaderView() {
        if (isTopHeaderChild())
            return false;

        View VHeaderView = this.headerView;
        if (null != VHeaderView) {
            int index = 0;
            prepareLayoutParams(VHeaderView, HEADER_POSITION);
            addViewInLayout(VHeaderView, index, VHeaderView.getLayoutParams());
            measureChild(VHeaderView);
            layoutChild(VHeaderView);

            return true;
        }

        return false;
    }

    private void unregisterAdapterObserver() {
        if (null != (this.adapter))
            adapter.unregisterDataSetObserver(dataSetObserver);
    }

    /**
     * Records each child's index, then sorts by position. It runs after children are added or
     * removed so getChildDrawingOrder and handleTapAt see the current set.
     */
    private void sortChildrenByPosition() {
        if (null == sortedChildren)
            sortedChildren = new ArrayList();
        else
            sortedChildren.clear();

        int i;
        final int N = getChildCount();
        View tmp;
        LayoutParams lp;
        for (i = 0; i < N; i++) {
            tmp = getChildAt(i);
            sortedChildren.add(tmp);

            lp = (LayoutParams) tmp.getLayoutParams();
            lp.drawIndex = i;
        }

        Collections.sort(sortedChildren, viewPositionComparator);
    }

    /**
     * Uses the view's handler, which the callback was posted to via postDelayed.
     */
    private void removePendingLongPress() {
        if (null != pendingLongPress) {
            final Handler handler = getHandler();
            handler.removeCallbacks(pendingLongPress);
        }
        pendingLongPress = null;
    }

    private void setOverScrollDistance(final int newDistance) {
        overScrollDistance = newDistance;
        overScrollMin = -overScrollDistance;
        overScrollMax = maxScrollY + overScrollDistance;
    }

    /**
     * Spreads the over-scroll across the attached children in steps of the over-scroll divided by
     * n, the number of visible slots (plus header and footer if shown). At the top with n 5 and
     * scroll −50, the step is −10, so the first item, at factor 2, gets −50 + 20 = −30. At the
     * bottom with an over-scroll of 40, the step is 8: the first item gets 40 − 8 × 5 = 0 and the
     * fifth 40 − 8 × 1 = 32.
     */
    private void updateOverScroll(final int scrollY) {
        final int N = getChildCount();

        int maxOverScroll = lastVisiblePosition - firstVisiblePosition + 1;

        if (isHeaderVisible())
            maxOverScroll++;

        if (isFooterShown())
            maxOverScroll++;

        View item;
        LayoutParams lp;
        if (scrollY <= 0) {
            float targetOverScroll = scrollY;
            targetOverScroll /= maxOverScroll;
            for (int i = 0; i < N; i++) {
                item = getChildAt(i);
                if (null == item)
                    continue;

                lp = (LayoutParams) item.getLayoutParams();
                if (null == lp)
                    continue;

                int position = lp.position - (firstVisiblePosition - 1) + 1;
                float ty = ((float) scrollY) - (targetOverScroll * position);
                lp.matrix.getValues(matrixValues);
                lp.matrix.setTranslate(matrixValues[Matrix.MTRANS_X], ty);
            }
        } else {
            final float overScroll = scrollY - maxScrollY;
            final float targetOverScroll = overScroll / maxOverScroll;
            for (int i = 0; i < N; i++) {
                item = getChildAt(i);
                if (null == item)
                    continue;

                lp = (LayoutParams) item.getLayoutParams();
                if (null == lp)
                    continue;

                int position = maxOverScroll - (lp.position - firstVisiblePosition);
                lp.overScrollY = overScroll - targetOverScroll * position;
                float ty = lp.overScrollY + lp.attachedMotionDy;
                lp.matrix.getValues(matrixValues);
                lp.matrix.setTranslate(matrixValues[Matrix.MTRANS_X], ty);
            }
        }
    }

    /**
     * Cancels the pending delete request of the given list view position and
     * shows the delete button again.
     * 
     * @param position
     *            The specified list view position.
     */
    public void cancelDeleteRequest(final int position) {
        // Acts only on the pending position. The confirm button fades out and the delete button
        // fades back in.
        if (deleteRequestPosition == INVALID_INDEX || deleteRequestPosition != position)
            return;

        final ItemsLayout itemLayout = (ItemsLayout) childrenByPosition.get(deleteRequestPosition);

        if (null != itemLayout) {
            final View deleteConfirm = findChildByCategory(itemLayout, LayoutParams.VIEWCATEGORY_HEADER);
            removeChildView(itemLayout, deleteConfirm, true);
            showDeleteButton(itemLayout, true);
        }

        deleteRequestPosition = -1;
    }

    /**
     * Only the topmost child under the down point is examined. Returns its position when the point
     * falls inside its edit button, and -1 otherwise.
     */
    private int getTouchedEditButtonPosition() {
        final int scrollY = getScrollY();

        final int N = getChildCount();
        View item;
        View child;
        final int x = downX;
        final int y = downY + scrollY;
        LayoutParams lp;
        for (int i = N - 1; i >= 0; i--) {
            item = getChildAt(i);
            lp = (LayoutParams) item.getLayoutParams();

            item.getHitRect(tempRect);
            if (tempRect.contains(x, y)) {
                if (lp.viewCategory == LayoutParams.VIEWCATEGORY_ITEM) {
                    // the edit button of the item
                    child = findChildByCategory((ItemsLayout) item, 2);
                    if (null != child) {
                        final Rect r = new Rect();
                        child.getHitRect(r);
                        r.left += tempRect.left;
                        r.top += tempRect.top;
                        r.right += tempRect.left;
                        r.bottom += tempRect.top;

                        if (r.contains(x, y))
                            return lp.position;
                    }
                }

                break;
            }
        }

        return -1;
    }

    /**
     * Plays the click sound and sends the accessibility click only when a listener is set, and
     * returns whether one was.
     */
    public boolean performItemClick(View view, int position) {
        boolean handled = false;

        if (null != onItemClickListener) {
            handled = true;

            playSoundEffect(SoundEffectConstants.CLICK);
            if (view != null)
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            onItemClickListener.onItemClick(this, view, position);
        }

        return handled;
    }
}
