/*
 * Binds the dormant account guide screen: it maps the inflated view tree into typed fields,
 * includes a toolbar sub-binding, and sends taps on the two buttons to the view model. Each click
 * listener is a dispatcher that calls back into _internalCallbackOnClick with its own source id: 1
 * for the negative button, 2 for the positive one. State is shared through mDirtyFlags, guarded by
 * synchronizing on this: setters and change callbacks set bits, and executeBindings takes and
 * clears them. The constructor ends with invalidateAll, so the first binding pass attaches the
 * listeners.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.R;

public class FragmentDormantAccountGuideBindingImpl extends FragmentDormantAccountGuideBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The tree has seven slots in all. The root is slot 0, and the item_toolbar layout it
        // includes is bound into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar"},
            new int[] {3},
            new int[] {R.layout.item_toolbar});
        // Views found only by id get fixed slots 4, 5 and 6, which are the indices the private
        // constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.message, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCancelClickListener;
    private final android.view.View.OnClickListener mRecoverClickListener;

    public FragmentDormantAccountGuideBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root once and fills a seven-element array whose indices come from sIncludes
        // and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDormantAccountGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the toolbar binding, which is local field id 0 in
        // onFieldChange. Slots 1 and 2 are the buttons, and slot 0 is the root layout kept in
        // mboundView0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.skt.sh.databinding.ItemToolbarBinding) bindings[3]
            );
        // The tags only served mapBindings to locate these views, so they are cleared once mapping
        // is done.
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCancelClickListener = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mRecoverClickListener = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 0x4 set; executeBindings tests that
                // bit before attaching the click listeners.
                mDirtyFlags = 0x4L;
        }
        // The included toolbar keeps its own dirty state, so it has to be invalidated separately.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts here too, because executeBindings runs it.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the view model, and a value of any other type throws
        // ClassCastException. Any other id returns false, telling the caller nothing was set.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel Viewmodel) {
        // No listener needs rebinding: the click callbacks read mViewmodel when a tap happens, so
        // the new value takes effect on the next click.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar binding, the one field counted by the constructor's
                // localFieldCount of 1.
                return onChangeToolbarLayout((com.skt.sh.databinding.ItemToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.skt.sh.databinding.ItemToolbarBinding ToolbarLayout, int fieldId) {
        // Only field id 0 sets bit 0x1. Returning true tells the caller the change was taken, and
        // false that it was ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included toolbar observes LiveData with the same owner.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 comes from mCancelClickListener on the negative button. mViewmodel is
            // read once into a local, so a concurrent setViewmodel cannot swap it between the null
            // check and the call. With no view model the tap does nothing.
            case 1: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.cancelDormantAccountRecovery();
                }
                break;
            }
            // Source id 2 comes from mRecoverClickListener on the positive button, with the same
            // null handling as case 1.
            case 2: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.startRecoverDormantAccount();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes made during this pass land in a
        // fresh set and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x4 causes listeners to be attached, and in this class only invalidateAll sets
        // it. A pass with just 0x1 or 0x2 leaves the buttons untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnNegative.setOnClickListener(mCancelClickListener);
            this.btnPositive.setOnClickListener(mRecoverClickListener);
        }
        // Runs the toolbar's own pending bindings as part of this pass.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
