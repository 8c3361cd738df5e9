/*
 * Binds the result-screen layout of the device registration flow. mapBindings collects the root
 * ConstraintLayout and five id-mapped views into a six-slot array, and the constructor passes
 * slots 1 to 5 to the base class as typed views. No view takes a value from the view model, so the
 * dirty-flag cycle only records and clears a pending rebind. invalidateAll sets a flag and
 * requests a rebind, hasPendingBindings reports that flag, and executeBindings clears it.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.R;

public class FragmentDeviceRegisterFlowLgResultBindingImpl extends FragmentDeviceRegisterFlowLgResultBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * indices here start at 1 and the array size passed below is 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.result_iv, 1);
        sViewsWithIds.put(R.id.result_title_tv, 2);
        sViewsWithIds.put(R.id.result_count_tv, 3);
        sViewsWithIds.put(R.id.result_percent_tv, 4);
        sViewsWithIds.put(R.id.description_tv, 5);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentDeviceRegisterFlowLgResultBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceRegisterFlowLgResultBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the root's tag removes the layout tag read during mapping, and setRootTag then
        // attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this layout uses. Any non-zero value keeps
                // hasPendingBindings true until executeBindings runs.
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
        // 3 is the id of the viewmodel variable
        if (3 == variableId) {
            // Any other id leaves the view model untouched and returns false, so the caller can
            // tell the variable does not belong to this layout. A value of another type fails the
            // cast with ClassCastException.
            setViewmodel((com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push to the views, so this only resets the flags and ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
