/*
 * Implements the space card binding with a bit mask of dirty flags. Setters and observable-field
 * callbacks set bits under the object's lock and request a rebind. executeBindings later takes and
 * clears the mask, re-reads only the item values whose bits are set, and writes them to the views.
 * Three ViewClickDispatcher listeners with source ids 1 to 3 route taps on the place name, on
 * button and off button into _internalCallbackOnClick, which reads the viewmodel and item at tap
 * time. The constructor's invalidateAll call is what applies the static texts and listeners.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.R;

public class ItemHomeSpaceCardBindingImpl extends ItemHomeSpaceCardBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings finds every bound view
        // through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Shows the item's description text.
     */
    private final android.widget.TextView mboundView1;
    /**
     * Shows the turn-on label and fades to 0.4 alpha when the item has no device.
     */
    private final android.widget.TextView mboundView4;
    /**
     * Shows the turn-off label and fades the same way as mboundView4.
     */
    private final android.widget.TextView mboundView6;
    // listeners
    private final android.view.View.OnClickListener mCallback79;
    /**
     * Each listener carries a source id that _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback77;
    private final android.view.View.OnClickListener mCallback78;

    public ItemHomeSpaceCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 7-slot array from the inflated tree. Slots 2, 3 and 5 go to the
        // superclass as placeName, onButton and offButton; the other slots are kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHomeSpaceCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are watched: 0 for item.description and 1 for item.background,
        // matching the ids passed to updateRegistration.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags were only needed to locate the views, so they are cleared once mapping is done.
        this.offButton.setTag(null);
        this.onButton.setTag(null);
        this.placeName.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view, so a later lookup on that view finds it instead of
        // mapping again.
        setRootTag(root);
        // listeners
        mCallback79 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 3);
        mCallback77 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallback78 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        // Starts the first pass with only the static bit. That bit alone passes every item mask in
        // executeBindings, so the whole card is filled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR: 0x10 is part of every mask in
                // executeBindings, so other set bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        // Defers executeBindings instead of running it now, so several changes in a row are
        // applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings takes and clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable ids 1 and 3 are handled. Any other id returns false, so the caller can
        // tell the value was not applied.
        if (1 == variableId) {
            // A value of the wrong type fails here with a ClassCastException.
            setItem((com.skt.sh.ui.viewmodel.SpaceCard) variable);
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
    public void setItem(com.skt.sh.ui.viewmodel.SpaceCard Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 passes all three item masks in executeBindings, so a new item refreshes the
            // name, device state, description and background.
            mDirtyFlags |= 0x4L;
        }
        // Notifies property-change callbacks registered on this binding for id 1.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.HomeCardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // No mask in executeBindings contains 0x8, so this rebind changes no view. The
            // viewmodel is only read when a tap arrives.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the description field and 1
        // for the background field.
        switch (localFieldId) {
            case 0 :
                return onChangeItemDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemBackground((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemDescription(android.databinding.ObservableField<java.lang.String> ItemDescription, int fieldId) {
        // Only fieldId 0 marks the description dirty. Any other id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBackground(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock. A change made during this pass then
            // sets fresh bits and schedules its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once, so every value in this pass comes from the same object.
        com.skt.sh.ui.viewmodel.SpaceCard item = mItem;
        android.databinding.ObservableField<java.lang.String> itemDescription = null;
        java.lang.String ItemDescriptionGet = null;
        boolean itemHasDevice = false;
        float itemHasDeviceBoolean0Alpha1Alpha0 = 0f;
        java.lang.String itemName = null;
        float itemHasDeviceBoolean0Alpha0Alpha4 = 0f;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemBackground = null;
        android.graphics.drawable.Drawable ItemBackgroundGet = null;

        // 0x17 joins every bit an item read depends on: description, background, item and the
        // static bit.
        if ((dirtyFlags & 0x17L) != 0) {

                // 0x14 is the item or static bit. A change to only the description or background
                // skips the name and device reads.
                if ((dirtyFlags & 0x14L) != 0) {
                    // With a null item the name stays null and hasDevice stays false, so the card
                    // shows the no-device look.
                    if (item != null) {
                        // read item.hasDevice
                        itemHasDevice = item.getHasDevice();
                        // read item.name
                        itemName = item.getName();
                    }

                    if(itemHasDevice) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    // read item.hasDevice ? 1.0f : 0.4f
                    itemHasDeviceBoolean0Alpha1Alpha0 = ((itemHasDevice) ? (1.0f) : (0.4f));
                    // read item.hasDevice ? 1.0f : 0.9f
                    itemHasDeviceBoolean0Alpha0Alpha4 = ((itemHasDevice) ? (1.0f) : (0.9f));
                }

                // 0x15 covers description, item or static. Example: a description-only change
                // (0x1) enters this branch but neither branch around it.
                if ((dirtyFlags & 0x15L) != 0) {
                    if (item != null) {
                        // read item.description
                        itemDescription = item.getDescription();
                    }
                    // Moves the slot 0 listener to the current description field, or drops it when
                    // the item or field is null. Later changes to an old item's field then no
                    // longer cause rebinds.
                    updateRegistration(0, itemDescription);
                    if (itemDescription != null) {
                        // read item.description.get()
                        ItemDescriptionGet = itemDescription.get();
                    }
                }
                // 0x16 covers background, item or static, so a background-only change (0x2)
                // re-reads just this field.
                if ((dirtyFlags & 0x16L) != 0) {
                    if (item != null) {
                        // read item.background
                        itemBackground = item.getBackground();
                    }
                    updateRegistration(1, itemBackground);
                    if (itemBackground != null) {
                        // read item.background.get()
                        ItemBackgroundGet = itemBackground.get();
                    }
                }
        }

        // Each write below uses the same mask as its read, so a view is written only when its
        // source was re-read. Null values are passed through to the adapters and clear the view.
        if ((dirtyFlags & 0x16L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, ItemBackgroundGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ItemDescriptionGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // setAlpha is only called on builds at API 11 or above, while enabled state and name
            // apply on every build. Example: for an item without a device the labels drop to 0.4
            // alpha, the buttons to 0.9, and both buttons are disabled.
            if(getBuildSdkInt() >= 11) {

                    this.mboundView4.setAlpha(itemHasDeviceBoolean0Alpha1Alpha0);
                    this.mboundView6.setAlpha(itemHasDeviceBoolean0Alpha1Alpha0);
                    this.offButton.setAlpha(itemHasDeviceBoolean0Alpha0Alpha4);
                    this.onButton.setAlpha(itemHasDeviceBoolean0Alpha0Alpha4);
            }
            this.offButton.setEnabled(itemHasDevice);
            this.onButton.setEnabled(itemHasDevice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.placeName, itemName);
        }
        // Runs only on passes that include 0x10, that is after invalidateAll, so the labels and
        // click listeners are set once rather than on every item change.
        if ((dirtyFlags & 0x10L) != 0) {

            // Html.fromHtml turns the markup in the string resource into styled text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, android.text.Html.fromHtml(this.mboundView4.getResources().getString(R.string.turn_on_space)));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, android.text.Html.fromHtml(this.mboundView6.getResources().getString(R.string.turn_off_space)));
            this.offButton.setOnClickListener(mCallback79);
            this.onButton.setOnClickListener(mCallback78);
            this.placeName.setOnClickListener(mCallback77);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mItem and mViewmodel at tap time. A null viewmodel makes the tap do
        // nothing.
        switch(sourceId) {
            case 3: {
                // item
                com.skt.sh.ui.viewmodel.SpaceCard item = mItem;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.viewmodel.HomeCardViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    // Only the viewmodel is checked, so turnOffSpace may receive a null item.
                    viewmodel.turnOffSpace(item);
                }
                break;
            }
            case 1: {
                // item
                com.skt.sh.ui.viewmodel.SpaceCard item = mItem;
                // viewmodel
                com.skt.sh.ui.viewmodel.HomeCardViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // item != null
                boolean itemJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                itemJavaLangObjectNull = (item) != (null);
                // Both must be present here because getLinkUrl is called on the item.
                if (viewmodelJavaLangObjectNull && itemJavaLangObjectNull) {




                    viewmodel.viewLinkUrl(item.getLinkUrl());
                }
                break;
            }
            case 2: {
                // item
                com.skt.sh.ui.viewmodel.SpaceCard item = mItem;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.viewmodel.HomeCardViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    // Checked the same way as the off button, with only the viewmodel tested
                    // before turnOnSpace.
                    viewmodel.turnOnSpace(item);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item.description
        0x2L: item.background
        0x4L: item
        0x8L: viewmodel
        0x10L: static bindings (texts and click listeners)
        0x20L..0x100L: item.hasDevice branches
    flag mapping end*/
}
