/*
 * Binds layout_input_account by handing two parts of an AccountInputViewModel to its two included
 * child bindings. mapBindings places the child bindings in slots 1 and 2, and the constructor
 * registers them through the base class. Setting the viewmodel raises flag 0x4 and requests a
 * rebind. executeBindings then reads getIdViewModel and getPasswordViewModel, passes each to its
 * child and always runs both children's pending bindings afterwards. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each cascade to both children, so the parent and its
 * children stay in step.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.AccountIdInputViewModel;
import com.skt.sh.ui.viewmodel.AccountInputViewModel;
import com.skt.sh.ui.viewmodel.AccountPasswordInputViewModel;

/**
 * Binds the account input layout. It hands viewmodel.idViewModel and viewmodel.passwordViewModel
 * down to the two included layouts.
 */
public class LayoutInputAccountBindingImpl extends LayoutInputAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both includes sit in the root (slot 0), at slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // mapBindings binds each included layout and stores its binding object, not a bare view,
        // in the slot; this is what makes the child-binding casts in the private constructor hold.
        sIncludes.setIncludes(0, 
            new String[] {"layout_input_account_id", "layout_input_account_password"},
            new int[] {1, 2},
            new int[] {R.layout.layout_input_account_id,
                R.layout.layout_input_account_password});
        // No views are looked up by id; everything outside the root comes through the includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutInputAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 = the root at slot 0 and the two included bindings at slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutInputAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: the two nested bindings, cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (LayoutInputAccountIdBinding) bindings[1]
            , (LayoutInputAccountPasswordBinding) bindings[2]
            );
        // Only the root needs a view field here; the child bindings own their views.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x8, then has both children mark themselves fully
                // dirty too, so every binding in the tree runs again.
                mDirtyFlags = 0x8L;
        }
        idLayout.invalidateAll();
        passwordLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while either child still has work, even if its own flags
        // are clear.
        if (idLayout.hasPendingBindings()) {
            return true;
        }
        if (passwordLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id setViewmodel notifies; any other id is rejected with false.
        if (3 == variableId) {
            setViewmodel((AccountInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable AccountInputViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Example: starting from 0, this makes the flags 0x4, and 0x4 & 0xc is nonzero, so the
            // next pass pushes new child viewmodels.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both children, so every part of the tree that uses one observes
        // with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        idLayout.setLifecycleOwner(lifecycleOwner);
        passwordLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the id child and 1 the password child; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIdLayout((LayoutInputAccountIdBinding) object, fieldId);
            case 1 :
                return onChangePasswordLayout((LayoutInputAccountPasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdLayout(LayoutInputAccountIdBinding IdLayout, int fieldId) {
        // Only fieldId 0 marks the child dirty (bit 0x1); other ids return false and change
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordLayout(LayoutInputAccountPasswordBinding PasswordLayout, int fieldId) {
        // Same rule as the id child, but it raises bit 0x2.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountInputViewModel viewmodel = mViewmodel;
        AccountIdInputViewModel viewmodelIdViewModel = null;
        AccountPasswordInputViewModel viewmodelPasswordViewModel = null;

        // 0xc = flags 2 and 3: the viewmodel was replaced, or everything was invalidated.
        if ((dirtyFlags & 0xcL) != 0) {

                // A null viewmodel leaves both parts null, so both children are handed null.
                if (viewmodel != null) {
                    // read viewmodel.idViewModel
                    viewmodelIdViewModel = viewmodel.getIdViewModel();
                    // read viewmodel.passwordViewModel
                    viewmodelPasswordViewModel = viewmodel.getPasswordViewModel();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Each child's setViewmodel stores the value and requests its own rebind.
            this.idLayout.setViewmodel(viewmodelIdViewModel);
            this.passwordLayout.setViewmodel(viewmodelPasswordViewModel);
        }
        // Runs on every pass, even when neither 0xc bit was set, so work a child has queued is
        // applied inside the parent's pass.
        executeBindingsOn(idLayout);
        executeBindingsOn(passwordLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idLayout
        flag 1 (0x2L): passwordLayout
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
