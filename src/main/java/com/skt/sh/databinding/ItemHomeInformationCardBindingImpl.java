/*
 * Binds an InformationCard item and a HomeCardViewModel to one FrameLayout: the item's observable
 * background drawable becomes the frame's background, and a click on the frame passes the item's
 * link URL to the view model. Setters and observable-field callbacks OR bits into mDirtyFlags
 * under the object lock and then request a rebind. executeBindings takes a snapshot of the flags,
 * clears them and applies only the parts whose bits are set. The constructor must build mCallback1
 * before invalidateAll, because the 0x8 bit that invalidateAll sets is what installs the click
 * listener.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ItemHomeInformationCardBindingImpl extends ItemHomeInformationCardBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * The view at mapped index 0, which is the frame that gets both the background and the click
     * listener.
     */
    private final android.widget.FrameLayout mboundView0;
    // callback
    private final View.OnClickListener mCallback1;

    public ItemHomeInformationCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Maps exactly one view slot, with no included layouts and no id table, so the frame is
        // found only as bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemHomeInformationCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which updateRegistration later ties
        // to item.background.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Runs last so that mCallback1 is already non-null when the first pass installs it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 lies inside both the 0xb mask and the 0x8 mask, so
                // the next pass re-reads the background and reattaches the listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field holds before
            // the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 means item and id 3 means viewmodel. Any other id leaves state untouched and
        // reports false. A value of the wrong type fails at the cast.
        if (1 == variableId) {
            setItem((com.skt.sh.ui.viewmodel.InformationCard) variable);
        }
        else if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.HomeCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.skt.sh.ui.viewmodel.InformationCard Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 lies inside the 0xb mask, so replacing the item re-reads its background and
            // re-registers slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.HomeCardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 lies outside both masks, so setting only the viewmodel redraws nothing. Its
            // new value is first used at the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only registered observable: item.background.
            case 0 :
                return onChangeItemBackground((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBackground(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemBackground, int fieldId) {
        // Only field id 0 marks the background dirty and returns true. Other ids are ignored.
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
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemBackground = null;
        android.graphics.drawable.Drawable itemBackgroundGet = null;
        com.skt.sh.ui.viewmodel.InformationCard item = mItem;
        // 0xb combines background (0x1), item (0x2) and full invalidate (0x8). For example, a
        // background change alone gives 0x1 & 0xb = 0x1, so the drawable is re-read.
        if ((dirtyFlags & 0xbL) != 0) {

                if (item != null) {
                    // read item.background
                    itemBackground = item.getBackground();
                }
                // Re-points slot 0 at the current observable, or at null when the item or its
                // background is null, so later set() calls on the new field reach onFieldChange.
                updateRegistration(0, itemBackground);

                if (itemBackground != null) {
                    // read item.background.get()
                    itemBackgroundGet = itemBackground.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With a null item or field, itemBackgroundGet stays null and the frame's background
            // is cleared.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, itemBackgroundGet);
        }
        // Only a full invalidate reattaches the listener. Item or background changes never do.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.skt.sh.ui.viewmodel.InformationCard item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.HomeCardViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;

        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        itemJavaLangObjectNull = (item) != (null);
        // Values are read once into locals. When either the viewmodel or the item is null, the
        // click does nothing.
        if (viewmodelJavaLangObjectNull && itemJavaLangObjectNull) {

            viewmodel.viewLinkUrl(item.getLinkUrl());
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
