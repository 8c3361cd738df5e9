/*
 * Binds a SmartMode item and a HomeSmartModeViewModel to a list row. The root's background follows
 * the item's observable background drawable, two text views show the title and desc of the item's
 * data, and the root and the button get click listeners. Setters and the background observer set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the
 * lock, then updates only the views whose bits are set. Clicks reach _internalCallbackOnClick
 * through two ViewClickDispatcher objects with ids 1 and 2, and it forwards the item's data to the
 * view model.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ItemHomeSmartModeSimpleBindingImpl extends ItemHomeSmartModeSimpleBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    /**
     * Both stay null: the layout has no included layouts and no views looked up by id, so every
     * view is found through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final android.support.constraint.ConstraintLayout mRootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallbackRoot;
    /**
     * Both are created once in the constructor and attached only when bit 0x8 is set, so binding a
     * new item keeps the same listeners.
     */
    private final android.view.View.OnClickListener mCallbackButton;

    public ItemHomeSmartModeSimpleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree and returns a four-slot array of the tagged views;
        // slot 0 is the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHomeSmartModeSimpleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the item's background field, which
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings matched on, now that each view is held in a
        // field.
        this.mRootLayout.setTag(null);
        this.smartModeButton.setTag(null);
        this.smartModeDevices.setTag(null);
        this.smartModeName.setTag(null);
        // Stores this binding on the root view so the library's bind and getBinding calls can
        // return it later.
        setRootTag(root);
        // listeners
        mCallbackRoot = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallbackButton = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 alone passes every mask in
                // executeBindings (0x8 & 0xb = 0x8, 0x8 & 0xa = 0x8), so older bits add nothing.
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
        // Ids 1 and 3 are the item and viewmodel variable ids. Any other id returns false, which
        // tells the caller this layout has no such variable; a value of the wrong type fails the
        // cast.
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
            // Bit 0x2 passes both the 0xb and 0xa masks, so a new item redoes the background
            // registration and both texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewmodel(com.skt.sh.ui.viewmodel.HomeSmartModeViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // No branch of executeBindings tests bit 0x4, so a new view model changes no view; it
            // is read only when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable. Any other slot returns false, which
                // schedules no rebind.
                return onChangeItemBackground((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBackground(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemBackground, int fieldId) {
        // ObservableField.set notifies with field id 0, meaning the whole value changed. Returning
        // true makes the library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is in mask 0xb but not in 0xa, so a new drawable updates only the
                    // background and leaves the texts alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and zeroed in one locked step, so a change that arrives while the
        // views are being set raises fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataDesc = null;
        com.skt.sh.ui.viewmodel.SmartMode item = mItem;
        java.lang.String itemDataTitle = null;
        com.skt.sh.network.model.ReqCommonVillageMain.SmartModeItem itemData = null;
        android.graphics.drawable.Drawable itemBackgroundGet = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemBackground = null;

        if ((dirtyFlags & 0xbL) != 0) {



                if (item != null) {
                    // read item.background
                    itemBackground = item.getBackground();
                }
                // This runs even when item is null: registering null in slot 0 drops the observer
                // on the previous item's field, so that field no longer triggers rebinds.
                updateRegistration(0, itemBackground);


                if (itemBackground != null) {
                    // read item.background.get()
                    itemBackgroundGet = itemBackground.get();
                }
            // Mask 0xa leaves out 0x1, so only a new item or a full refresh rereads the title and
            // desc.
            if ((dirtyFlags & 0xaL) != 0) {

                if (item != null) {
                    // read item.data
                    itemData = item.getData();
                }


                if (itemData != null) {
                    // read item.data.desc
                    itemDataDesc = itemData.getDesc();
                    // read item.data.title
                    itemDataTitle = itemData.getTitle();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // A missing item, or a field whose value is null, passes a null drawable.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mRootLayout, itemBackgroundGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listeners are attached only on a full refresh, which the constructor triggers.
            this.mRootLayout.setOnClickListener(mCallbackRoot);
            this.smartModeButton.setOnClickListener(mCallbackButton);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.smartModeDevices, itemDataDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.smartModeName, itemDataTitle);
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



        // Both fields were copied into locals above, so the null checks and the call see the same
        // objects even if a setter runs meanwhile. A click with no view model or no item does
        // nothing. Id 1 is the root and id 2 is the button.
        switch(sourceId) {
            case 1: {

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {



                        // item.getData() is passed on without a null check.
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



                        viewmodel.startSmartMode(item.getData());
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
