/*
 * Maps the root ConstraintLayout and the apt_name TextView and keeps a dirty flag. It has no
 * variables and no observed fields, so every binding pass only clears the flag. invalidateAll sets
 * bit 0x1 and requests a rebind, and hasPendingBindings reports whether that bit is still set.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.R;

public class ItemHomeResidentialAuthCardBindingImpl extends ItemHomeResidentialAuthCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id table is the only way the TextView is located.
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps R.id.apt_name to slot 1, so mapBindings places that TextView at bindings[1].
        sViewsWithIds.put(R.id.apt_name, 1);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ItemHomeResidentialAuthCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 for the root layout and index 1 for apt_name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemHomeResidentialAuthCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, so onFieldChange is
        // never relevant.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only defined bit and exists only so that hasPendingBindings reports
                // true until the next pass.
                mDirtyFlags = 0x1L;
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
        // Stores nothing and returns true for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is the whole pass. Afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
