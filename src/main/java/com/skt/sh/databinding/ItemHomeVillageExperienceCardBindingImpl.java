/*
 * Implements the village experience card binding with a dirty-flag mask. setItem, setViewmodel and
 * the background field callback set bits under the object's lock and request a rebind.
 * executeBindings takes and clears the mask, then refreshes only the views whose sources changed.
 * The item's background is watched as an observable field, while the two text values are read once
 * per item change. Two ViewClickDispatcher listeners, source ids 1 and 2, send taps to
 * _internalCallbackOnClick, which reads the viewmodel and item at tap time.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.R;

public class ItemHomeVillageExperienceCardBindingImpl extends ItemHomeVillageExperienceCardBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids 5 and 6 are found by their layout id, so mapBindings puts the close icon and the
        // stop text at those slots of the 7-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_close, 5);
        sViewsWithIds.put(R.id.stop_exp_mode_text, 6);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * A plain View whose tap (source id 1) calls stopExpMode on the viewmodel.
     */
    private final android.view.View mboundView1;
    /**
     * mboundView2 shows item.getVillageName() and mboundView3 shows item.getDongHo().
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback126;
    private final android.view.View.OnClickListener mCallback127;

    public ItemHomeVillageExperienceCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHomeVillageExperienceCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the background field is watched, so one local field slot is enough. Slots 4, 5 and
        // 6 become joinToSmartVillage, icClose and stopExpModeText.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Only the tag-located views are cleared here. icClose and stopExpModeText were found
        // through sViewsWithIds.
        this.joinToSmartVillage.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback126 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallback127 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks 0xb and 0xa, so this one bit makes the next pass set
                // the listeners, the background and both texts.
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
        if (1 == variableId) {
            setItem((com.skt.sh.ui.viewmodel.ExpVillageMemberCard) variable);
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
    public void setItem(com.skt.sh.ui.viewmodel.ExpVillageMemberCard Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x2 passes both 0xb and 0xa, so a new item refreshes the background and both texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.HomeCardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // No mask in executeBindings contains 0x4, so this rebind changes no view. Taps read
            // mViewmodel directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the background field registered in executeBindings; any other slot is
                // ignored.
                return onChangeItemBackground((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBackground(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemBackground, int fieldId) {
        // Only fieldId 0 marks the background dirty. Other ids return false and trigger no rebind.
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
            // The mask is taken and cleared under the lock, so a change made during this pass sets
            // new bits and schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.skt.sh.ui.viewmodel.ExpVillageMemberCard item = mItem;
        java.lang.String ItemVillageNameGet = null;
        java.lang.String ItemDongHoGet = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemBackground = null;
        android.graphics.drawable.Drawable ItemBackgroundGet = null;

        // 0xb joins the background, item and static bits. Example: a background-only change (0x1)
        // enters here and re-reads the background. The 0xa tests then fail, so the texts are
        // neither re-read nor written.
        if ((dirtyFlags & 0xbL) != 0) {

                if (item != null) {
                    // read item.background
                    itemBackground = item.getBackground();
                }
                // Points the slot 0 listener at the current background field, or removes it when
                // there is none, so an old item's field stops causing rebinds.
                updateRegistration(0, itemBackground);
                if (itemBackground != null) {
                    // read item.background.get()
                    ItemBackgroundGet = itemBackground.get();
                }

                // When the item is null both strings stay null, and the two text views are
                // cleared.
                if ((dirtyFlags & 0xaL) != 0 && item != null) {
                    // read item.villageName
                    ItemVillageNameGet = item.getVillageName();
                    // read item.dongHo
                    ItemDongHoGet = item.getDongHo();
                }
        }

        // Listeners are attached only on a pass that includes 0x8: after invalidateAll, not on
        // every item change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.joinToSmartVillage.setOnClickListener(mCallback127);
            this.mboundView1.setOnClickListener(mCallback126);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null background is passed through, so a missing item or empty field clears the
            // card background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, ItemBackgroundGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ItemVillageNameGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ItemDongHoGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewmodel and mItem at tap time, so a tap before they are set does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.viewmodel.HomeCardViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.stopExpMode();
                }
                break;
            }
            case 2: {
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.viewmodel.HomeCardViewModel viewmodel = mViewmodel;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item
                com.skt.sh.ui.viewmodel.ExpVillageMemberCard item = mItem;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                itemJavaLangObjectNull = (item) != (null);
                // The item must also be present, because its link URL is read here.
                if (viewmodelJavaLangObjectNull && itemJavaLangObjectNull) {



                    viewmodel.viewLinkUrl(item.getLinkUrl());
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item.background
        0x2L: item
        0x4L: viewmodel
        0x8L: static bindings (click listeners)
    flag mapping end*/
}
