/*
 * Binds a SmartMode item and a HomeSmartModeViewModel to a user-mode row. It shows the title,
 * desc, day list and time range from the item's data, sets the root background from the item's
 * observable background drawable, and adds click listeners on the root and the button. The
 * day-list and time-range texts and their icons are hidden when the string is empty. Setters and
 * the background observer set bits in mDirtyFlags and request a rebind, and executeBindings clears
 * the bits under the lock and redoes only the branches they select. Clicks return through two
 * ViewClickDispatcher objects, id 1 for the root and id 2 for the button.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ItemHomeSmartModeUserBindingImpl extends ItemHomeSmartModeUserBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final android.support.constraint.ConstraintLayout mRootLayout;
    /**
     * Shows item.data.daysOfWeek and always has the same visibility as the calendar icon.
     */
    private final android.widget.TextView mboundView5;
    /**
     * Shows item.data.timeRange and always has the same visibility as the time icon.
     */
    private final android.widget.TextView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallbackRoot;
    private final android.view.View.OnClickListener mCallbackButton;

    public ItemHomeSmartModeUserBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The eight slots, as the casts below show, are: 0 root, 1 name, 2 devices, 3 button, 4
        // calendar icon, 5 day text, 6 time icon, 7 time text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemHomeSmartModeUserBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the item's background field.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags that mapBindings matched on, now that each view is kept in a
        // field.
        this.icCalendar.setTag(null);
        this.icTime.setTag(null);
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.smartModeButton.setTag(null);
        this.smartModeDevices.setTag(null);
        this.smartModeName.setTag(null);
        // Stores this binding on the root so the library's bind and getBinding calls can return
        // it.
        setRootTag(root);
        // listeners
        mCallbackRoot = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallbackButton = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, since 0x8 alone passes every mask below (0x8 &
                // 0xb and 0x8 & 0xa are both non-zero).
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 3 select the item and the view model. Any other id returns false, and a value
        // of the wrong type fails the cast.
        if (1 == variableId) {
            setItem((com.skt.sh.ui.viewmodel.SmartMode) variable);
        }
        else if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.HomeSmartModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.skt.sh.ui.viewmodel.SmartMode Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 passes masks 0xb and 0xa, so a new item re-registers the background and
            // refreshes every text and every visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewmodel(com.skt.sh.ui.viewmodel.HomeSmartModeViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // No branch of executeBindings tests bit 0x4; the view model is read only when a click
            // arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemBackground((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBackground(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemBackground, int fieldId) {
        // ObservableField.set reports field id 0. Returning true makes the library schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies in 0xb but not in 0xa, so a new drawable redoes only the
                    // background.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step lets a change made during binding raise
        // new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataDesc = null;
        com.skt.sh.ui.viewmodel.SmartMode item = mItem;
        java.lang.String itemDataTitle = null;
        boolean itemDataTimeRangeJavaLangStringEmpty = false;
        com.skt.sh.network.model.ReqCommonVillageMain.SmartModeItem itemData = null;
        java.lang.String itemDataTimeRange = null;
        java.lang.String itemDataDaysOfWeek = null;
        android.graphics.drawable.Drawable itemBackgroundGet = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemBackground = null;
        int icTimeGONEIcTimeVISIBLE = 0;
        boolean itemDataDaysOfWeekJavaLangStringEmpty = false;
        int icCalendarGONEIcCalendarVISIBLE = 0;

        if ((dirtyFlags & 0xbL) != 0) {



                if (item != null) {
                    // read item.background
                    itemBackground = item.getBackground();
                }
                // This runs even when item or its field is null, so after the item is replaced,
                // the old item's background no longer triggers rebinds.
                updateRegistration(0, itemBackground);


                if (itemBackground != null) {
                    // read item.background.get()
                    itemBackgroundGet = itemBackground.get();
                }
            // Only a new item or a full refresh rereads the data strings; a change of background
            // alone skips them.
            if ((dirtyFlags & 0xaL) != 0) {

                if (item != null) {
                    // read item.data
                    itemData = item.getData();
                }


                if (itemData != null) {
                    // read item.data.timeRange
                    itemDataTimeRange = itemData.getTimeRange();
                    // read item.data.desc
                    itemDataDesc = itemData.getDesc();
                    // read item.data.title
                    itemDataTitle = itemData.getTitle();
                    // read item.data.daysOfWeek
                    itemDataDaysOfWeek = itemData.getDaysOfWeek();
                }


                // read item.data.timeRange.empty()
                itemDataTimeRangeJavaLangStringEmpty = android.text.TextUtils.isEmpty(itemDataTimeRange);
                // read item.data.daysOfWeek.empty()
                itemDataDaysOfWeekJavaLangStringEmpty = android.text.TextUtils.isEmpty(itemDataDaysOfWeek);
            if((dirtyFlags & 0xaL) != 0) {
                if(itemDataTimeRangeJavaLangStringEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(itemDataDaysOfWeekJavaLangStringEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // TextUtils.isEmpty is true for null as well as for "", so a missing item or
                // missing data hides both texts and both icons. For example, if timeRange is ""
                // and daysOfWeek is "Mon", the time icon and time text become GONE and keep no
                // space, while the calendar pair stays VISIBLE.
                icTimeGONEIcTimeVISIBLE = ((itemDataTimeRangeJavaLangStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                icCalendarGONEIcCalendarVISIBLE = ((itemDataDaysOfWeekJavaLangStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // Each icon and its text view get the same value, so they appear and disappear
            // together.
            this.icCalendar.setVisibility(icCalendarGONEIcCalendarVISIBLE);
            this.icTime.setVisibility(icTimeGONEIcTimeVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemDataDaysOfWeek);
            this.mboundView5.setVisibility(icCalendarGONEIcCalendarVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemDataTimeRange);
            this.mboundView7.setVisibility(icTimeGONEIcTimeVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.smartModeDevices, itemDataDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.smartModeName, itemDataTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A missing item, or a field holding null, passes a null drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mRootLayout, itemBackgroundGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listeners are set only on a full refresh, so changing the item or the view model
            // keeps the same listeners.
            this.mRootLayout.setOnClickListener(mCallbackRoot);
            this.smartModeButton.setOnClickListener(mCallbackButton);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.skt.sh.ui.viewmodel.SmartMode item = mItem;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.HomeSmartModeViewModel viewmodel = mViewmodel;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // The locals taken above keep the null checks and the call on the same objects. A click
        // with a null view model or a null item does nothing.
        switch(sourceId) {
            case 1: {

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {



                        viewmodel.showDetail(item.getData());
                    }
                }
                break;
            }
            case 2: {

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {



                        // The button passes the item's data, unchecked for null, to startUserMode.
                        viewmodel.startUserMode(item.getData());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.background
        flag 1 (0x2L): item
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
