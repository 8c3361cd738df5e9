/*
 * Binds a SmartMode item and a HomeSmartModeViewModel to a recommendation card. It fills title and
 * description texts, and shows the days-of-week and time-range texts, each with its icon, only
 * when that text is non-empty. It also sets the root background from an observable field on the
 * item, and a root click passes the item's data to showDetail. This card watches one observable
 * field: updateRegistration(0, ...) subscribes to item.background, so a change there sets bit 0x1
 * and reruns only the background part. Setters and field changes set bits in mDirtyFlags, and
 * executeBindings takes them under lock and uses masks to choose which views to rewrite.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.BR;

public class ItemHomeSmartModeRecommendBindingImpl extends ItemHomeSmartModeRecommendBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No plain id lookups are needed, because every slot in the bindings array is a view with
        // bound values.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemHomeSmartModeRecommendBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, and 1 to 6 are the name, devices, calendar icon, days text,
        // time icon and time text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHomeSmartModeRecommendBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, slot 0, which executeBindings registers for
        // item.background.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.icCalendar.setTag(null);
        this.icTime.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.smartModeDevices.setTag(null);
        this.smartModeName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback118 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It falls inside masks 0xb, 0xa and 0x8, so a full
                // rebind rewrites every view and attaches the listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.item == variableId) {
                setItem((com.skt.sh.ui.viewmodel.SmartMode) variable);
            }
            else if (BR.viewmodel == variableId) {
                setViewmodel((com.skt.sh.ui.viewmodel.HomeSmartModeViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.skt.sh.ui.viewmodel.SmartMode Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2 marks the item and falls inside masks 0xb and 0xa, so a new item refreshes the
            // texts, the visibilities and the background.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.HomeSmartModeViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // No mask in executeBindings includes 0x4, because the view model is only read by the
            // click callback.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot bound to item.background, which is the only watched field.
        switch (localFieldId) {
            case 0 :
                return onChangeItemBackground((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBackground(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemBackground, int fieldId) {
        // ObservableField reports value changes with BR._all. Any other fieldId returns false,
        // which schedules no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 lies inside mask 0xb but not 0xa. A background change therefore rewrites
                    // only the background and leaves the texts alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        android.graphics.drawable.Drawable itemBackgroundGet = null;
        java.lang.String itemDataDesc = null;
        java.lang.String itemDataTitle = null;
        java.lang.String itemDataDaysOfWeek = null;
        boolean daysOfWeekIsEmpty = false;
        java.lang.String itemDataTimeRange = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.skt.sh.ui.viewmodel.SmartMode Item = mItem;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemBackground = null;
        com.skt.sh.network.model.ReqCommonVillageMain.SmartModeItem itemData = null;
        int icCalendarVisibility = 0;
        boolean timeRangeIsEmpty = false;
        int icTimeVisibility = 0;

        // 0xb is background (0x1), item (0x2) and full rebind (0x8). For example, a background
        // change alone gives flags 0x1: this block runs, refreshes the drawable, and skips the
        // inner 0xa block.
        if ((dirtyFlags & 0xbL) != 0) {
                if (Item != null) {

                    itemBackground = Item.getBackground();
                }
            // Runs even when itemBackground is null. This moves the slot-0 listener to the current
            // item's field, or clears it, so an item that has been replaced no longer triggers
            // rebinds.
            updateRegistration(0, itemBackground);


            if (itemBackground != null) {
                // read item.background.get()
                itemBackgroundGet = itemBackground.get();
            }


            // 0xa is item plus full rebind. Only these bits make the texts and visibilities be
            // recomputed.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (Item != null) {
                        // read item.data
                        itemData = Item.getData();
                    }
                    // With a null item or null data every string stays null.
                    // TextUtils.isEmpty(null) is true, so both icons and their texts become GONE.
                    if (itemData != null) {
                        // read item.data.desc
                        itemDataDesc = itemData.getDesc();
                        // read item.data.title
                        itemDataTitle = itemData.getTitle();
                        // read item.data.daysOfWeek
                        itemDataDaysOfWeek = itemData.getDaysOfWeek();
                        // read item.data.timeRange
                        itemDataTimeRange = itemData.getTimeRange();
                    }


                    // read TextUtils.isEmpty(item.data.daysOfWeek)
                    daysOfWeekIsEmpty = android.text.TextUtils.isEmpty(itemDataDaysOfWeek);
                    // read TextUtils.isEmpty(item.data.timeRange)
                    timeRangeIsEmpty = android.text.TextUtils.isEmpty(itemDataTimeRange);
                if((dirtyFlags & 0xaL) != 0) {
                    if(daysOfWeekIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(timeRangeIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read TextUtils.isEmpty(item.data.daysOfWeek) ? View.GONE : View.VISIBLE
                    icCalendarVisibility = daysOfWeekIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read TextUtils.isEmpty(item.data.timeRange) ? View.GONE : View.VISIBLE
                    icTimeVisibility = timeRangeIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // Each text shares one visibility value with its icon. For example, an empty daysOfWeek
        // with timeRange "09:00-18:00" hides the calendar icon and days text, and shows the time
        // icon and time text.
        if ((dirtyFlags & 0xaL) != 0) {

            this.icCalendar.setVisibility(icCalendarVisibility);
            this.icTime.setVisibility(icTimeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemDataDaysOfWeek);
            this.mboundView4.setVisibility(icCalendarVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemDataTimeRange);
            this.mboundView6.setVisibility(icTimeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.smartModeDevices, itemDataDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.smartModeName, itemDataTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // This runs for background, item and full-rebind changes. A null item or field sets a
            // null background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, itemBackgroundGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full rebind, because the dispatcher reads mItem
            // and mViewmodel at click time.
            this.mboundView0.setOnClickListener(mCallback118);
        }
    }
    private final android.view.View.OnClickListener mCallback118;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        com.skt.sh.ui.viewmodel.SmartMode Item = mItem;
        // viewmodel != null
        boolean viewmodelNotNull = false;
        com.skt.sh.ui.viewmodel.HomeSmartModeViewModel Viewmodel = mViewmodel;



        viewmodelNotNull = (Viewmodel) != (null);
        // Only the view model and the item are checked. getData() is passed as it is, so
        // showDetail may receive null.
        if (viewmodelNotNull && Item != null) {




            Viewmodel.showDetail(Item.getData());
        }
    }
    /**
     * The all-ones start keeps hasPendingBindings true until the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.background
        flag 1 (0x2L): item
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): full rebind
        flag 4 (0x10L): item.data.timeRange not empty
        flag 5 (0x20L): item.data.timeRange empty
        flag 6 (0x40L): item.data.daysOfWeek not empty
        flag 7 (0x80L): item.data.daysOfWeek empty
    flag mapping end*/
}
