/*
 * Concrete binding for the device registration list item, and it binds no expressions. It only
 * locates the root and the radio button. setViewmodel just stores the reference, and
 * executeBindings does nothing but clear the dirty flags. Once that first pass has run,
 * hasPendingBindings reports false.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel;

public class ItemSubDeviceRegisterFlowLgBindingImpl extends ItemSubDeviceRegisterFlowLgBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The radio button is found by id and placed in slot 1. The root takes slot 0, which is
        // why mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.device_name_rb, 1);
    }
    // views
    private final ConstraintLayout mboundView0;
    // bit 1: initial binding
    private long mDirtyFlags = -1L;

    public ItemSubDeviceRegisterFlowLgBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSubDeviceRegisterFlowLgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioButton) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the initial-binding bit. It is the only bit this class ever sets.
                mDirtyFlags = 0x2L;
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
        // Only id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            setViewmodel((DeviceRegisterFlowLgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(DeviceRegisterFlowLgViewModel Viewmodel) {
        // No dirty bit is set, no change is notified and no rebind is requested, because nothing
        // in this layout reads the viewmodel.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are zeroed without being read, since every pass does the same thing.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
