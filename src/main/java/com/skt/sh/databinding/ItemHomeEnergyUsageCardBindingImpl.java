/*
 * Binds the energy usage card: the item's check time goes into timeTv, and clicks on titleTv go to
 * the view model's showEnergyUsage. No observable fields are registered, so the card updates only
 * when setItem is called again, and the view model bit changes no view. executeBindings takes and
 * clears the dirty bits under the lock, writes the time text when the item or initial bit is set,
 * and attaches the click listener only on the initial pass.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.R;

public class ItemHomeEnergyUsageCardBindingImpl extends ItemHomeEnergyUsageCardBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // dong_average_tv lands in slot 3 and root_lin in slot 4 by id; both are exposed as fields
        // but never written here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dong_average_tv, 3);
        sViewsWithIds.put(R.id.root_lin, 4);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;

    public ItemHomeEnergyUsageCardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, titleTv, timeTv and the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHomeEnergyUsageCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeTv.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback91 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial bit alone makes the first pass set the text and attach the listener.
                mDirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setItem((com.skt.sh.network.model.ReqCommonVillageMain.EnergyCardInfo) variable);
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
    public void setItem(@Nullable com.skt.sh.network.model.ReqCommonVillageMain.EnergyCardInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is part of mask 0x5, so a new item rewrites the time text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.HomeCardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 is in no mask, so a new view model only takes effect at the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.skt.sh.network.model.ReqCommonVillageMain.EnergyCardInfo item = mItem;
        java.lang.String itemEnergyCheckDtm = null;

        // 0x5 combines the item bit and the initial bit.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null item the text stays null and timeTv is cleared.
                if (item != null) {
                    // read item.energyCheckDtm
                    itemEnergyCheckDtm = item.getEnergyCheckDtm();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, itemEnergyCheckDtm);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleTv.setOnClickListener(mCallback91);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Any source id leads here; the view model is read when the click arrives, and a null view
        // model ignores the click.
        com.skt.sh.ui.viewmodel.HomeCardViewModel viewmodel = mViewmodel;
        boolean viewmodelJavaLangObjectNull = false;

        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {
            viewmodel.showEnergyUsage();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
