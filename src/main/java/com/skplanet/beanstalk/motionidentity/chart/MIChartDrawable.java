/*
 * Base motion drawable for charts that turns adapter entries into MIChartItem objects lazily and
 * draws them inside an inset area. The item list is a cache guarded by itemsValid: adapter
 * notifications, setAdapter and bounds changes clear the flag, and the next draw or getItem purges
 * the old items and calls createChartItem once per entry. Subclasses give createChartItem and may
 * override preDraw, postDraw and the display index range to narrow which items are drawn.
 */
package com.skplanet.beanstalk.motionidentity.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.skplanet.beanstalk.motionidentity.mi.MIDrawable;

import java.util.ArrayList;

/**
 * A chart drawn from an adapter. Its items are created from the adapter on first use and again
 * after the adapter reports a change. Each frame the canvas is moved to the items area (the bounds
 * minus the item insets), then preDraw, every displayed item and postDraw run with the motion
 * progress, which grows from 0 to 1 when the chart starts.
 */
public abstract class MIChartDrawable extends MIDrawable {

    /**
     * Index along the horizontal axis, value along the vertical one.
     */
    public static final int ORIENTATION_HORIZONTAL = 1;

    private MIChartAdapter adapter;
    private final ArrayList<MIChartItem> items = new ArrayList<MIChartItem>();
    /**
     * False until the first build and after any change that may leave the cached items stale.
     */
    private boolean itemsValid = false;
    /**
     * Private copy: setItemInsets copies in and getInsets copies out, so a caller's Rect never
     * changes it later.
     */
    private final Rect insets = new Rect();
    /**
     * Reused every frame so draw does not allocate a Rect.
     */
    private final Rect itemsBounds = new Rect();
    private final int orientation = ORIENTATION_HORIZONTAL;

    /**
     * Only marks the items stale and asks for a redraw; the rebuild waits for the next draw.
     */
    private final MIChartAdapter.Observer observer = new MIChartAdapter.Observer() {
        @Override
        public void onChanged(MIChartAdapter changed) {
            invalidateItems();
            invalidateSelf();
        }
    };

    public MIChartDrawable(MIChartAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
    }

    protected abstract MIChartItem createChartItem(int index, MIChartItemData data);

    @Override
    public void draw(Canvas canvas, float progress) {
        // Rebuilds first so the loop below finds one item per adapter entry.
        ensureItems();

        Rect b = itemsBounds;
        getItemsBounds(b);

        int save = canvas.save();
        // Item coordinates are relative to the items area, so an inset of 40 on the left and 10 on
        // the top moves the origin to (40, 10).
        canvas.translate(b.left, b.top);

        preDraw(canvas, progress);
        // The range comes from the adapter's current count, so an adapter whose count changes must
        // call nofityChanged before the next draw.
        for (int i = getMinDisplayIndex(), e = getMaxDisplayIndex(); i <= e; i++) {
            items.get(i).draw(i, canvas, progress);
        }
        postDraw(canvas, progress);

        // Also undoes any saves or transforms that preDraw or postDraw left on the canvas.
        canvas.restoreToCount(save);
    }

    private void ensureItems() {
        if (itemsValid) {
            return;
        }
        // Old items free their caches before they are dropped.
        purgeItems();
        items.clear();
        if (adapter != null) {
            // No adapter or an empty one leaves the list empty; the max display index is then -1
            // and the draw loop runs zero times.
            for (int i = 0, e = adapter.getCount(); i < e; i++) {
                items.add(createChartItem(i, adapter.getData(i)));
            }
        }
        itemsValid = true;
    }

    private void invalidateItems() {
        itemsValid = false;
    }

    private void purgeItems() {
        for (MIChartItem item : items) {
            item.purge();
        }
    }

    public MIChartAdapter getAdapter() {
        return adapter;
    }

    /**
     * Empty bounds when the drawable has no size yet.
     */
    public Rect getInsets() {
        return new Rect(insets);
    }

    public MIChartItem getItem(int index) {
        ensureItems();
        // Builds the items if needed; index must be below getItemCount.
        return items.get(index);
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * The area the items are laid out in: the bounds minus the item insets.
     */
    public void getItemsBounds(Rect out) {
        Rect b = getBounds();
        // With bounds (0, 0, 400, 300) and insets (40, 10, 0, 30), the area is (40, 10, 400, 270);
        // insets wider than the bounds give an inverted rect.
        out.set(b.left + insets.left, b.top + insets.top, b.right - insets.right, b.bottom - insets.bottom);
    }

    public int getMaxDisplayIndex() {
        // -1 when there are no items, so draw skips the loop.
        return getItemCount() - 1;
    }

    public int getMinDisplayIndex() {
        return 0;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Redraws with the current settings.
     */
    public void invalidate() {
        invalidateSelf();
    }

    /**
     * Items created for the old size are rebuilt for the new one.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        // The new bounds are read at draw time, so only the item cache needs resetting here.
        purgeItems();
        invalidateItems();
    }

    protected void postDraw(Canvas canvas, float progress) {
    }

    protected void preDraw(Canvas canvas, float progress) {
    }

    /**
     * Releases what the items cached for drawing; they rebuild it on the next draw.
     */
    public void purge() {
        purgeItems();
    }

    public void setAdapter(MIChartAdapter adapter) {
        // Leave the old adapter first so its later changes no longer redraw this chart.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        invalidateItems();
        invalidateSelf();
    }

    /**
     * Space between the bounds and the items area, e.g. for axis labels.
     */
    public void setItemInsets(Rect insets) {
        this.insets.set(insets);
        // Items are not rebuilt; the area is recomputed from the insets on every frame.
        invalidateSelf();
    }
}
