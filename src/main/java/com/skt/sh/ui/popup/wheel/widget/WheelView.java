/*
 * Turns touches into a scrolling wheel of adapter-made item views. WheelScroller converts drags,
 * flings and its own animation steps into pixel distances; doScroll adds them to scrollingOffset
 * and turns every whole item height passed into a change of currentItem, leaving only the
 * remainder as offset. On each draw, rebuildItems keeps itemsLayout filled with the range of items
 * around currentItem, reusing views through WheelRecycle. drawItems then paints that layout
 * shifted so the current item sits in the middle, moved by the offset. When motion stops, a
 * justify animation scrolls the remaining offset away, and onFinished resets it to zero.
 */
package com.skt.sh.ui.popup.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.skt.sh.ui.popup.wheel.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel picker. The item views come from a {@link WheelViewAdapter}; the item at the
 * middle of the view is the current item. The wheel scrolls by dragging and flinging, snaps to a
 * whole item when it stops, and may be cyclic (the first item follows the last).
 */
public class WheelView extends View {

    /** Top and bottom items offset (to hide them), in percent of an item's height */
    private static final int ITEM_OFFSET_PERCENT = 10;
    /** Left and right padding */
    private static final int PADDING = 10;
    /** Default count of visible items */
    private static final int DEF_VISIBLE_ITEMS = 5;

    /**
     * Index of the middle item; setCurrentItem keeps it within 0 and the item count minus one.
     */
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Pixel height of one item, cached from the first child view; 0 means it is not known yet.
     */
    private int itemHeight = 0;

    private WheelScroller scroller;
    /**
     * True from onStarted until onFinished; onTouchEvent uses it to tell a tap from the end of a
     * drag.
     */
    private boolean isScrollingPerformed;
    /**
     * Pixel shift of the items from their rest position; a positive value moves them down and
     * brings earlier items into view.
     */
    private int scrollingOffset;

    boolean isCyclic = false;

    /** Holds the item views that are on screen; it is drawn translated by the scroll offset. */
    private LinearLayout itemsLayout;
    /** The index of the first item in itemsLayout */
    private int firstItem;

    private WheelViewAdapter viewAdapter;

    private final WheelRecycle recycle = new WheelRecycle(this);

    /**
     * The notify methods loop over a copy of each list, so a listener may add or remove listeners
     * from inside its callback.
     */
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context) {
        scroller = new WheelScroller(getContext(), scrollingListener);
    }

    /**
     * Connects WheelScroller's events to the wheel's state; every distance goes through doScroll.
     */
    private final WheelScroller.ScrollingListener scrollingListener = new WheelScroller.ScrollingListener() {
        @Override
        public void onStarted() {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }

        @Override
        public void onScroll(int distance) {
            doScroll(distance);

            // doScroll leaves whole items in the offset only at the ends of a non-cyclic wheel.
            // Here it is capped at one view height and the motion is stopped, for example 500
            // capped to 200 when dragging past item 0 of a 200-pixel view.
            int height = getHeight();
            if (scrollingOffset > height) {
                scrollingOffset = height;
                scroller.stopScrolling();
            } else if (scrollingOffset < -height) {
                scrollingOffset = -height;
                scroller.stopScrolling();
            }
        }

        @Override
        public void onFinished() {
            // The end is reported only when a start was reported. Resetting the offset clears the
            // last pixel that justify leaves alone.
            if (isScrollingPerformed) {
                notifyScrollingListenersAboutEnd();
                isScrollingPerformed = false;
            }
            scrollingOffset = 0;
            invalidate();
        }

        @Override
        public void onJustify() {
            // Passing the offset itself as the distance brings it back to zero, because the
            // scroller reports its steps negated. For example, an offset of 15 is undone by steps
            // that add up to -15. An offset of 1 or less is left for onFinished to clear.
            if (Math.abs(scrollingOffset) > WheelScroller.MIN_DELTA_FOR_SCROLLING) {
                scroller.scroll(scrollingOffset, 0);
            }
        }
    };

    public void setInterpolator(Interpolator interpolator) {
        scroller.setInterpolator(interpolator);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * A change keeps the scroll offset and only rebuilds the item views; an invalidation also
     * drops the cached views and the offset.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    /**
     * Sets the adapter that supplies the item views and rebuilds the wheel.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The observer is moved from the old adapter to the new one, so only the current adapter
        // can trigger rebuilds.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new LinkedList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : new LinkedList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : new LinkedList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : new LinkedList<>(clickingListeners)) {
            listener.onItemClicked(this, item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects an item. An index outside the items is wrapped round on a cyclic wheel and
     * ignored otherwise. When animated, the wheel scrolls there (the short way round on a cyclic
     * wheel) and the changing listeners hear of each item passed.
     */
    public void setCurrentItem(int index, boolean animated) {
        // With no items there is nothing to select, and currentItem keeps its old value.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }

        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                // Wraps the index into range; with 10 items, -3 becomes 7 and 23 becomes 3.
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            if (animated) {
                int itemsToScroll = index - currentItem;
                // The way round through the wrap point is used when it is shorter. For example,
                // with 10 items, from item 1 to item 8 the direct way is 7 items and the wrapped
                // way is 10+1-8 = 3, so the wheel scrolls back 3 items through 0 and 9.
                if (isCyclic) {
                    int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
                    if (scroll < Math.abs(itemsToScroll)) {
                        itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                    }
                }
                scroll(itemsToScroll, 0);
            } else {
                // The jump reports a single change from the old index to the new one and drops any
                // leftover offset.
                scrollingOffset = 0;
                int old = currentItem;
                currentItem = index;
                notifyChangingListeners(old, currentItem);
                invalidate();
            }
        }
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    /**
     * Drops the laid-out item views so that they are built again; with clearCaches the recycled
     * views and the scroll offset go too.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycle.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            // Passing an empty range takes every view out of the layout into the recycle caches,
            // so the adapter builds them again on the next draw.
            recycle.recycleItems(itemsLayout, firstItem, new ItemsRange());
        }
        invalidate();
    }

    private int getDesiredHeight(LinearLayout layout) {
        if (layout != null && layout.getChildAt(0) != null) {
            // The height is measured again on each pass. For example, with items 40 high and 5
            // visible, the desired height is 200 - 40*10/50 = 192, which trims a part of the outer
            // items.
            itemHeight = layout.getChildAt(0).getMeasuredHeight();
        }
        int desired = itemHeight * visibleItems - itemHeight * ITEM_OFFSET_PERCENT / 50;
        return Math.max(desired, getSuggestedMinimumHeight());
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }
        // Before any item view exists, the view height is shared out equally, for example 200/5 =
        // 40; that value is not cached.
        return getHeight() / visibleItems;
    }

    private int calculateLayoutWidth(int widthSize, int mode) {
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first measure, with no limit, finds the natural width of the items. The second
        // measure fixes the children to the chosen width less the padding. For example, under
        // AT_MOST 300, a natural width of 320 becomes 340, is capped to 300, and the items get
        // 280.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();

        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width += 2 * PADDING;
            width = Math.max(width, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }

        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 2 * PADDING, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The item views must exist before measuring, because both the width and the height come
        // from them.
        buildViewForMeasuring();

        int width = calculateLayoutWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getDesiredHeight(itemsLayout);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // itemsLayout is placed at the origin; the left padding is applied later as a canvas
        // translation in drawItems.
        layout(r - l, b - t);
    }

    private void layout(int width, int height) {
        int itemsWidth = width - 2 * PADDING;
        itemsLayout.layout(0, 0, itemsWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            // Items are rebuilt for the current offset before each paint, so the drawn views
            // always match scrollingOffset.
            updateView();
            drawItems(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        canvas.save();
        // top is the y inside itemsLayout that lands at the view's top. For example, with items 40
        // high in a 200-pixel view, currentItem 5 and firstItem 2, top is 3*40 + (40-200)/2 = 40,
        // so item 5 is drawn from 80 to 120, in the middle.
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(PADDING, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is consumed but ignored, so the events do not go to views behind the wheel.
        if (!isEnabled() || getViewAdapter() == null) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Once the finger moves, the parent may no longer take the gesture, so a drag
                    // stays with the wheel even inside a scrolling container.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!isScrollingPerformed) {
                    // A tap is turned into an item offset from the middle, rounded to the nearest
                    // item. For example, in a 200-pixel view with items 40 high, y = 170 gives
                    // (70+20)/40 = 2 items down, while y = 110 gives 0, and a tap on the middle
                    // item sends no click.
                    int distance = (int) event.getY() - getHeight() / 2;
                    if (distance > 0) {
                        distance += getItemHeight() / 2;
                    } else {
                        distance -= getItemHeight() / 2;
                    }
                    int items = distance / getItemHeight();
                    if (items != 0 && isValidItemIndex(currentItem + items)) {
                        notifyClickListenersAboutClick(currentItem + items);
                    }
                }
                break;
        }

        return scroller.onTouchEvent(event);
    }

    private void doScroll(int delta) {
        scrollingOffset += delta;

        int itemHeight = getItemHeight();
        // Whole items in the offset become a new position, and the remainder is rounded to the
        // nearer item. For example, with items 40 high, currentItem 5 and an offset of 70: count
        // is 1 and the remainder is 30, which is more than 20, so pos becomes 3 and count becomes
        // 2.
        int count = scrollingOffset / itemHeight;

        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();

        int fixPos = scrollingOffset % itemHeight;
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            // fix position by rotating
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // At the ends of a non-cyclic wheel the position stops at 0 or at the last item, and
            // the extra pixels stay in the offset.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }

        // setCurrentItem clears scrollingOffset, so the value is saved first. The items moved over
        // are then taken off it; in the example above, 70 - 2*40 = -10.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }

        // update offset
        scrollingOffset = offset - count * itemHeight;
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    /**
     * Scrolls the wheel by a number of items over the given time (0 for the default).
     */
    public void scroll(int itemsToScroll, int time) {
        // With the wheel at rest, 3 items of 40 pixels give a distance of 120; doScroll then moves
        // currentItem on one item at a time, and each change is reported.
        int distance = itemsToScroll * getItemHeight() - scrollingOffset;
        scroller.scroll(distance, time);
    }

    /** The range of items that must be laid out to fill the view at the current offset. */
    private ItemsRange getItemsRange() {
        if (getItemHeight() == 0) {
            return null;
        }

        int first = currentItem;
        int count = 1;

        // One item is added above and one below until the view is covered. For example, 200 pixels
        // with items 40 high gives first = currentItem-2 and a count of 5.
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2; // top + bottom items
        }

        // Part of an item shows at the edge the offset moves toward, so one more item is needed.
        // Whole items of offset, possible at the ends of a non-cyclic wheel, widen the range
        // further.
        if (scrollingOffset != 0) {
            if (scrollingOffset > 0) {
                first--;
            }
            count++;

            // process empty items above the first or below the second
            int emptyItems = scrollingOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new ItemsRange(first, count);
    }

    private boolean rebuildItems() {
        boolean updated;
        ItemsRange range = getItemsRange();
        if (range == null) {
            return false;
        }
        if (itemsLayout != null) {
            // Views outside the range go to the cache, and firstItem moves past any that were
            // removed from the front.
            int first = recycle.recycleItems(itemsLayout, firstItem, range);
            updated = firstItem != first;
            firstItem = first;
        } else {
            createItemsLayout();
            updated = true;
        }

        if (!updated) {
            updated = firstItem != range.getFirst() || itemsLayout.getChildCount() != range.getCount();
        }

        // If the remaining views overlap the range, the missing earlier items are put in front of
        // them; otherwise the layout starts again at the range's first item.
        if (firstItem > range.getFirst() && firstItem <= range.getLast()) {
            for (int i = firstItem - 1; i >= range.getFirst(); i--) {
                if (!addViewItem(i, true)) {
                    break;
                }
                firstItem = i;
            }
        } else {
            firstItem = range.getFirst();
        }

        int first = firstItem;
        // The missing later items are appended. When no view can be made while the layout is still
        // empty, the first index moves on.
        for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
            if (!addViewItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
        }
        firstItem = first;

        return updated;
    }

    private void updateView() {
        // The width and the layout are worked out again only when the set of item views has
        // changed.
        if (rebuildItems()) {
            calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
            layout(getWidth(), getHeight());
        }
    }

    private void createItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    private void buildViewForMeasuring() {
        if (itemsLayout != null) {
            recycle.recycleItems(itemsLayout, firstItem, new ItemsRange());
        } else {
            createItemsLayout();
        }

        // visibleItems/2 items are added on each side, built from the bottom up and each put in
        // front. For example, with currentItem 5 and 5 visible, items 7 down to 3 are added and
        // firstItem ends at 3.
        int addItems = visibleItems / 2;
        for (int i = currentItem + addItems; i >= currentItem - addItems; i--) {
            if (addViewItem(i, true)) {
                firstItem = i;
            }
        }
    }

    private boolean addViewItem(int index, boolean first) {
        View view = getItemView(index);
        if (view != null) {
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }
            return true;
        }
        return false;
    }

    private boolean isValidItemIndex(int index) {
        // On a cyclic wheel every index is valid, since getItemView wraps it into range.
        return viewAdapter != null && viewAdapter.getItemsCount() > 0
                && (isCyclic || index >= 0 && index < viewAdapter.getItemsCount());
    }

    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemsCount();
        if (!isValidItemIndex(index)) {
            // Indexes beyond the ends of a non-cyclic wheel get the adapter's empty item, offered
            // a cached empty view to reuse.
            return viewAdapter.getEmptyItem(recycle.getEmptyItem(), itemsLayout);
        } else {
            // The index is wrapped into range, so that, for example, -2 with 10 items becomes 8.
            // The adapter is offered a cached item view to reuse.
            while (index < 0) {
                index = count + index;
            }
        }
        index %= count;
        return viewAdapter.getItem(index, recycle.getItem(), itemsLayout);
    }

    public void stopScrolling() {
        scroller.stopScrolling();
    }

    /** A range of item indexes: first and count. */
    static class ItemsRange {
        private final int first;
        private final int count;

        ItemsRange() {
            this(0, 0);
        }

        ItemsRange(int first, int count) {
            this.first = first;
            this.count = count;
        }

        int getFirst() {
            return first;
        }

        /**
         * The last index is inclusive, so the empty range (0, 0) has a last index of -1 and
         * contains no index.
         */
        int getLast() {
            return first + count - 1;
        }

        int getCount() {
            return count;
        }

        boolean contains(int index) {
            return index >= first && index <= getLast();
        }
    }

    /** Keeps the item views that scrolled out of sight, to hand them back to the adapter. */
    static class WheelRecycle {
        private List<View> items;
        private List<View> emptyItems;
        private final WheelView wheel;

        WheelRecycle(WheelView wheel) {
            this.wheel = wheel;
        }

        /**
         * Removes from layout the views whose items are outside range and keeps them for reuse.
         * Returns the new index of the first item in layout.
         */
        int recycleItems(LinearLayout layout, int firstItem, ItemsRange range) {
            int index = firstItem;
            // index follows the item number of child i; i moves on only when the child is kept,
            // because a removal shifts the next child into place. For example, with firstItem 2,
            // children 2 to 7 and a range of 3 to 7, item 2 is removed and 3 is returned.
            for (int i = 0; i < layout.getChildCount(); ) {
                if (!range.contains(index)) {
                    recycleView(layout.getChildAt(i), index);
                    layout.removeViewAt(i);
                    if (i == 0) { // first item
                        firstItem++;
                    }
                } else {
                    i++; // go to next item
                }
                index++;
            }
            return firstItem;
        }

        View getItem() {
            return getCachedView(items);
        }

        View getEmptyItem() {
            return getCachedView(emptyItems);
        }

        void clearAll() {
            if (items != null) {
                items.clear();
            }
            if (emptyItems != null) {
                emptyItems.clear();
            }
        }

        private List<View> addView(View view, List<View> cache) {
            if (cache == null) {
                cache = new LinkedList<>();
            }
            cache.add(view);
            return cache;
        }

        private void recycleView(View view, int index) {
            int count = wheel.getViewAdapter().getItemsCount();

            // Empty-item views and real item views are cached apart, so each is handed back only
            // for its own kind.
            if (count == 0 || (index < 0 || index >= count) && !wheel.isCyclic()) {
                // empty view
                emptyItems = addView(view, emptyItems);
            } else {
                while (index < 0) {
                    index = count + index;
                }
                index %= count;
                items = addView(view, items);
            }
        }

        private View getCachedView(List<View> cache) {
            if (cache != null && cache.size() > 0) {
                // The oldest cached view is handed out first, and it leaves the cache.
                return cache.remove(0);
            }
            return null;
        }
    }

    /**
     * Turns touches into scroll distances: drags move the wheel directly, flings run on, and
     * every stop is followed by a justify pass that snaps to a whole item.
     */
    static class WheelScroller {
        /**
         * onStarted and onFinished come once per run of motion; onJustify asks the wheel to start
         * its snap animation.
         */
        interface ScrollingListener {
            void onScroll(int distance);

            void onStarted();

            void onFinished();

            void onJustify();
        }

        /**
         * The default animation time in milliseconds, used when scroll gets a time of 0.
         */
        private static final int SCROLLING_DURATION = 400;
        static final int MIN_DELTA_FOR_SCROLLING = 1;

        /**
         * SCROLL messages drive a drag's fling or a programmatic scroll and end in justify;
         * JUSTIFY messages drive the snap and end in finishScrolling.
         */
        private static final int MESSAGE_SCROLL = 0;
        private static final int MESSAGE_JUSTIFY = 1;

        private final ScrollingListener listener;
        private final Context context;
        private final GestureDetector gestureDetector;
        private Scroller scroller;
        private int lastScrollY;
        private float lastTouchedY;
        private boolean isScrollingPerformed;

        WheelScroller(Context context, ScrollingListener listener) {
            gestureDetector = new GestureDetector(context, gestureListener);
            gestureDetector.setIsLongpressEnabled(false);
            scroller = new Scroller(context);
            this.listener = listener;
            this.context = context;
        }

        void setInterpolator(Interpolator interpolator) {
            // The running animation is stopped first, because the new Scroller takes over without
            // its state.
            scroller.forceFinished(true);
            scroller = new Scroller(context, interpolator);
        }

        void scroll(int distance, int time) {
            scroller.forceFinished(true);
            // The handler measures steps from lastScrollY, so it starts at 0 together with the new
            // animation.
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
            setNextMessage(MESSAGE_SCROLL);
            startScrolling();
        }

        void stopScrolling() {
            scroller.forceFinished(true);
        }

        boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchedY = event.getY();
                    // A touch stops any fling or snap at once and drops the pending animation
                    // steps.
                    scroller.forceFinished(true);
                    clearMessages();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // lastTouchedY is moved only when a whole pixel has been passed. Because of
                    // the int cast, small moves would otherwise be lost instead of adding up.
                    int distanceY = (int) (event.getY() - lastTouchedY);
                    if (distanceY != 0) {
                        startScrolling();
                        listener.onScroll(distanceY);
                        lastTouchedY = event.getY();
                    }
                    break;
            }

            // An up that ends no fling is snapped at once; a fling snaps when its animation ends.
            if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
                justify();
            }
            return true;
        }

        private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Do scrolling in onTouchEvent() since onScroll() are not called immediately
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling has no limits; the wheel stops it through stopScrolling. The velocity
                // is negated because the steps are reported as lastScrollY - currY, so the wheel
                // moves the same way as the finger.
                lastScrollY = 0;
                final int maxY = 0x7FFFFFFF;
                final int minY = -maxY;
                scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, minY, maxY);
                setNextMessage(MESSAGE_SCROLL);
                return true;
            }
        };

        private void setNextMessage(int message) {
            clearMessages();
            animationHandler.sendEmptyMessage(message);
        }

        private void clearMessages() {
            animationHandler.removeMessages(MESSAGE_SCROLL);
            animationHandler.removeMessages(MESSAGE_JUSTIFY);
        }

        private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message moves the animation one step and reports the pixels since the last
                // step, then posts itself again until the scroller is finished.
                scroller.computeScrollOffset();
                int currY = scroller.getCurrY();
                int delta = lastScrollY - currY;
                lastScrollY = currY;
                if (delta != 0) {
                    listener.onScroll(delta);
                }

                // scrolling is not finished when it comes to final Y
                // so, finish it manually
                if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                    scroller.forceFinished(true);
                }
                if (!scroller.isFinished()) {
                    animationHandler.sendEmptyMessage(msg.what);
                } else if (msg.what == MESSAGE_SCROLL) {
                    justify();
                } else {
                    finishScrolling();
                }
            }
        };

        private void justify() {
            // If the wheel starts no snap, the JUSTIFY message finds the scroller finished and
            // ends the motion at once.
            listener.onJustify();
            setNextMessage(MESSAGE_JUSTIFY);
        }

        private void startScrolling() {
            // The guard makes onStarted fire once for a run of motion, however many moves or
            // messages start it.
            if (!isScrollingPerformed) {
                isScrollingPerformed = true;
                listener.onStarted();
            }
        }

        void finishScrolling() {
            if (isScrollingPerformed) {
                listener.onFinished();
                isScrollingPerformed = false;
            }
        }
    }
}
