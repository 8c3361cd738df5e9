/*
 * Binds one ServiceItem to a service tile. The item's label goes to the title, in a colour chosen
 * by availability, its observable icon to the image, and its observable hasNew flag to the
 * visibility of a badge view; a click on the tile calls the view model with the item's type.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose mask overlaps
 * them. The icon and hasNew observables are watched through local field slots 0 and 1, which are
 * registered again each time the item is rebound.
 */
package com.skt.sh.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.HomeServiceViewModel;
import com.skt.sh.ui.viewmodel.ServiceItem;

public class ItemVillageServiceBindingImpl extends ItemVillageServiceBinding implements ViewClickDispatcher.Listener {

    /**
     * Both are null because the layout has no includes and no views looked up by id alone, so
     * mapBindings finds all four views by binding index.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.view.View mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback41;

    public ItemVillageServiceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns four views in index order: 0 the tile root, 1 the icon, 2 the badge
        // view, 3 the title. The casts in the private constructor depend on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVillageServiceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are reserved, matching the two observables handled in
        // onFieldChange: 0 for the icon and 1 for hasNew.
        super(bindingComponent, root, 2
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView2 = (android.view.View) bindings[2];
        // Tags on the bound views are cleared once they are mapped, and setRootTag ties the root
        // view to this binding.
        this.mboundView2.setTag(null);
        this.serviceView.setTag(null);
        this.villageServiceIcon.setTag(null);
        this.villageServiceTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback41 = new ViewClickDispatcher(this, 1);
        // Sets the initial-binding bit so the first executeBindings sets the click listener and
        // reads every item field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending bits are replaced by 0x10, which
                // overlaps every view mask (0x14, 0x15, 0x16), so a full rebind follows anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including 0x8 for the view model, even though no view depends on it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the item and 3 is the view model; any other id returns false so the caller
     * knows this layout does not use it. An object of the wrong type for a matching id throws
     * ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((ServiceItem) variable);
        }
        else if (3 == variableId) {
            setViewmodel((HomeServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 overlaps all three view masks, so a new item (or null) rereads label, availability,
     * icon and hasNew and moves both observable registrations to the new item's fields.
     */
    public void setItem(ServiceItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x8 lies outside the 0x17 mask in executeBindings, so a new view model changes no view;
     * it is read only when the tile is clicked.
     */
    public void setViewmodel(HomeServiceViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 for the icon field
        // and 1 for hasNew. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemIcon((ObservableField<Drawable>) object, fieldId);
            case 1 :
                return onChangeItemHasNew((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemHasNew(ObservableBoolean ItemHasNew, int fieldId) {
        // Only fieldId 0, the observable's whole value, marks the badge dirty, and returning true
        // reports the change as relevant. Bit 0x2 alone passes only the 0x16 mask, so just the
        // badge visibility is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIcon(ObservableField<Drawable> ItemIcon, int fieldId) {
        // Bit 0x1 alone passes only the 0x15 mask, so an icon change redraws the image without
        // touching the title or the badge.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemAvailableColorFontMainItemAvailableColorFontDim = 0;
        boolean itemAvailable = false;
        java.lang.String itemLabel = null;
        boolean itemHasNew = false;
        android.graphics.drawable.Drawable itemIcon = null;
        int valueItemHasNewVISIBLEGONE = 0;
        com.skt.sh.ui.viewmodel.ServiceItem item = mItem;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemIconItem = null;
        android.databinding.ObservableBoolean itemHasNewItem = null;

        // 0x17 covers icon, hasNew, item and initial binding, but not the view model bit 0x8.
        if ((dirtyFlags & 0x17L) != 0) {

            if ((dirtyFlags & 0x14L) != 0) {

                    // With a null item the label stays null and availability stays false, so the
                    // title is cleared and drawn in font_dim.
                    if (item != null) {
                        // read item.label
                        itemLabel = item.getLabel();
                        // read item.available
                        itemAvailable = item.getAvailable();
                    }
                if((dirtyFlags & 0x14L) != 0) {
                    if(itemAvailable) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read item.available ? @color/font_main : @color/font_dim
                    itemAvailableColorFontMainItemAvailableColorFontDim = ViewDataBinding.getColorFromResource(villageServiceTitle, itemAvailable ? R.color.font_main : R.color.font_dim);
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    // read item == null ? null : item.icon
                    itemIconItem = ((item) == (null)) ? null : item.getIcon();

                    // Registering in slot 0 makes later icon changes reach onFieldChange as
                    // localFieldId 0. Registering again on each item change keeps the tile from
                    // following the previous item's icon.
                    updateRegistration(0, itemIconItem);


                    // read item == null ? null : item.icon.get()
                    itemIcon = ((itemIconItem != null) ? (itemIconItem.get()) : (null));
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    // read item == null ? null : item.hasNew
                    if (item != null) {
                        itemHasNewItem = item.getHasNew();
                    }
                    // The same applies to hasNew in slot 1. A null item registers null here and
                    // leaves itemHasNew false.
                    updateRegistration(1, itemHasNewItem);


                    // read item.hasNew.get(), false when absent
                    itemHasNew = ((itemHasNewItem != null) ? (itemHasNewItem.get()) : (false));
                if((dirtyFlags & 0x16L) != 0) {
                    if(itemHasNew) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read item.hasNew ? View.VISIBLE : View.GONE
                    valueItemHasNewVISIBLEGONE = ((itemHasNew) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.mboundView2.setVisibility(valueItemHasNewVISIBLEGONE);
        }
        // Only the initial-binding bit sets the listener, because mCallback41 never changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.serviceView.setOnClickListener(mCallback41);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.villageServiceIcon, itemIcon);
        }
        // Title text and colour share mask 0x14, so they are always updated together.
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.villageServiceTitle, itemLabel);
            this.villageServiceTitle.setTextColor(itemAvailableColorFontMainItemAvailableColorFontDim);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.skt.sh.ui.viewmodel.ServiceItem item = mItem;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.HomeServiceViewModel viewmodel = mViewmodel;
        // item != null
        boolean itemJavaLangObjectNull = false;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        itemJavaLangObjectNull = (item) != (null);
        // The click does nothing unless both the view model and the item are set; when both are
        // set, the item's type is passed to showVillageService.
        if (viewmodelJavaLangObjectNull) {
            if (itemJavaLangObjectNull) {

                viewmodel.showVillageService(item.getType());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item.icon
        0x2L: item.hasNew
        0x4L: item
        0x8L: viewmodel
        0x10L: null (initial binding)
    */
}
