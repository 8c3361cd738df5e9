/*
 * Concrete binding for the banner card: it gives the root FrameLayout a background taken from the
 * item's observable background field and routes clicks on that root to the view model with the
 * item's URL. Setters and the observable callback only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed. The click handler reads mItem and mViewmodel at click time, so
 * replacing either takes effect without a rebind.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.generated.callback.ViewClickDispatcher;

public class ItemHomeBannerCardBindingImpl extends ItemHomeBannerCardBinding implements ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout mboundView0;
    private final android.view.View.OnClickListener mCallback133;

    public ItemHomeBannerCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into a one-slot array whose slot 0 is the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemHomeBannerCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for watching item.background, which executeBindings
        // registers under id 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback133 = new ViewClickDispatcher(this, 1);
        // Runs last, after the view and click callback are assigned, so the first binding pass
        // finds both ready; it also replaces the all-ones initial flag value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 3, which the 0xb mask below includes, so a full invalidate
                // reapplies both the background and the click listener.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 routes to setItem and id 3 to setViewmodel, the ids those setters announce; any
        // other id returns false, and a value of the wrong type fails the cast.
        if (1 == variableId) {
            setItem((com.skt.sh.ui.viewmodel.BannerCard) variable);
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
    public void setItem(com.skt.sh.ui.viewmodel.BannerCard Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.HomeCardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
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
    private boolean onChangeItemBackground(android.databinding.ObservableField<android.graphics.drawable.Drawable> Item_background, int fieldId) {
        // Only fieldId 0 marks the background dirty; any other id returns false and requests no
        // rebind.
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and gets another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.skt.sh.ui.viewmodel.BannerCard item = mItem;
        android.graphics.drawable.Drawable itemBackgroundGet = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemBackground = null;

        // Example: setViewmodel alone leaves flags at 0x4, and 0x4 & 0xb is 0, so nothing here or
        // below runs, because the view model is used only on click.
        if ((dirtyFlags & 0xbL) != 0) {



                if (item != null) {
                    // read item.background
                    itemBackground = item.getBackground();
                }
                // Called even when item is null: registering null drops the listener on a previous
                // item's background, so a replaced item stops triggering rebinds.
                updateRegistration(0, itemBackground);


                if (itemBackground != null) {
                    // read item.background.get()
                    itemBackgroundGet = itemBackground.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null drawable, from a missing item or an empty field, clears the background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, itemBackgroundGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback133);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.skt.sh.ui.viewmodel.BannerCard item = mItem;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.HomeCardViewModel viewmodel = mViewmodel;



        // Despite their names these flags are true when the value is non-null; the click reaches
        // viewLinkUrl only when both view model and item are set.
        itemJavaLangObjectNull = (item) != (null);
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {



            if (itemJavaLangObjectNull) {

                viewmodel.viewLinkUrl(item.getUrl());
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
