/*
 * Concrete binding for home_energy_graph, with no expressions. The public constructor has
 * mapBindings fill an eight-slot array from the inflated tree, using the id table in the static
 * block. The private constructor then casts each slot into the base-class field it belongs to,
 * keeps the LinearLayout root from slot 0, and tags the root with this binding. invalidateAll and
 * executeBindings only set and clear one dirty bit, so no view is ever written here.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.R;

/**
 * Binding for home_energy_graph. Slot 0 is the root; slots 1 to 7 are the views found by id.
 */
public class HomeEnergyGraphBindingImpl extends HomeEnergyGraphBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers assigned here are the bindings indexes the private constructor reads;
        // renumbering one without the other crosses the fields.
        sViewsWithIds.put(R.id.margin_view, 1);
        sViewsWithIds.put(R.id.category_tv, 2);
        sViewsWithIds.put(R.id.average_iv, 3);
        sViewsWithIds.put(R.id.average_tv, 4);
        sViewsWithIds.put(R.id.usage_iv, 5);
        sViewsWithIds.put(R.id.usage_tv, 6);
        sViewsWithIds.put(R.id.unit_tv, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeEnergyGraphBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 = the root at slot 0 plus seven id slots (1 to 7).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeEnergyGraphBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: category_tv is mapped to slot 2, so bindings[2] becomes categoryTv, the third
        // view argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's mapping tag now that mapBindings has read it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be fetched from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 replaces the all-ones start value, so hasPendingBindings
                // stays true until the next execution.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to apply, so clearing the flags completes the rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
