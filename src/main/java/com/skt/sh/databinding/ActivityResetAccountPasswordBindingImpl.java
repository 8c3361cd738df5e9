/*
 * Binds the reset-account-password layout to a ResetAccountPasswordViewModel using dirty bits.
 * setViewmodel, a change of the confirm button's enabled LiveData, or a change in either included
 * binding sets a bit and requests a rebind. executeBindings takes and clears the bits, sets the
 * button's enabled state, passes the password viewmodel to its included layout and runs both
 * included bindings. A tap on the button reaches _internalCallbackOnClick, which calls
 * resetPassword() on the current viewmodel when one is set.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.R;

public class ActivityResetAccountPasswordBindingImpl extends ActivityResetAccountPasswordBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills four slots: 0 is the root ConstraintLayout, 1 the button, 2 and 3 the
        // item_toolbar and password includes placed inside view 0; no views are mapped by id, so
        // sViewsWithIds is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar", "layout_input_account_password"},
            new int[] {2, 3},
            new int[] {R.layout.item_toolbar,
                R.layout.layout_input_account_password});
        sViewsWithIds = null;
    }
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * The button has no field in the base class, so it is kept here and reached only through this
     * binding.
     */
    private final android.widget.Button mboundView1;
    private final android.view.View.OnClickListener mCallback107;

    public ActivityResetAccountPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityResetAccountPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is the confirm button's enabled LiveData, 1 the toolbar
        // binding and 2 the password binding.
        super(bindingComponent, root, 3
            , (com.skt.sh.databinding.LayoutInputAccountPasswordBinding) bindings[3]
            , (com.skt.sh.databinding.ItemToolbarBinding) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback107 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Replaces the all-ones field initial value with 0x10, which every mask in executeBindings
        // contains, so the first pass sets everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        toolbarLayout.invalidateAll();
        passwordLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (passwordLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 3 reaches setViewmodel; other ids return false.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.ResetAccountPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(com.skt.sh.ui.viewmodel.ResetAccountPasswordViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 matches masks 0x19 and 0x18, so the enabled state and password viewmodel are
            // refreshed, but the click listener, which needs 0x10, is left in place.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both included bindings receive the owner so their LiveData follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        passwordLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each handler acts only on fieldId 0, setting its own bit and returning true; bits 0x2
        // and 0x4 are tested by no mask in executeBindings and only keep hasPendingBindings true.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelConfirmButtonEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((com.skt.sh.databinding.ItemToolbarBinding) object, fieldId);
            case 2 :
                return onChangePasswordLayout((com.skt.sh.databinding.LayoutInputAccountPasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelConfirmButtonEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelConfirmButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.skt.sh.databinding.ItemToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordLayout(com.skt.sh.databinding.LayoutInputAccountPasswordBinding PasswordLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so changes during the pass set new bits rather than
            // being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.skt.sh.ui.viewmodel.ResetAccountPasswordViewModel viewmodel = mViewmodel;
        boolean viewmodelConfirmButtonEnabledGetValue = false;
        com.skt.sh.ui.viewmodel.AccountPasswordInputViewModel viewmodelPasswordViewModel = null;
        java.lang.Boolean viewmodelConfirmButtonEnabled = null;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewmodelConfirmButtonEnabledGetValueLiveData = null;
        com.skt.sh.ui.viewmodel.ViewProperty viewmodelConfirmButton = null;

        // Example: flags 0x1 from an enabled change match 0x19 only; flags 0x8 from setViewmodel
        // match 0x19 and 0x18; only a full invalidate with 0x10 also reattaches the listener.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.confirmButton
                    viewmodelConfirmButton = viewmodel.getConfirmButton();
                }

                if (viewmodelConfirmButton != null) {
                    // read viewmodel.confirmButton.enabled
                    viewmodelConfirmButtonEnabledGetValueLiveData = viewmodelConfirmButton.getEnabled();
                }
            // Slot 0 is re-pointed to whatever LiveData the current chain yields, even null,
            // matching onFieldChange case 0.
            updateLiveDataRegistration(0, viewmodelConfirmButtonEnabledGetValueLiveData);

            // Any null along the chain, or a null value, leaves the button disabled, since
            // safeUnbox turns null into false.
            if (viewmodelConfirmButtonEnabledGetValueLiveData != null) {
                // read viewmodel.confirmButton.enabled.getValue()
                viewmodelConfirmButtonEnabled = viewmodelConfirmButtonEnabledGetValueLiveData.getValue();
            }

            // read ViewDataBinding.safeUnbox(viewmodel.confirmButton.enabled.getValue())
            viewmodelConfirmButtonEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelConfirmButtonEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // With no viewmodel, null is passed to the password layout below.
                if (viewmodel != null) {
                    // read viewmodel.passwordViewModel
                    viewmodelPasswordViewModel = viewmodel.getPasswordViewModel();
                }
        }

        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView1.setEnabled(viewmodelConfirmButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback107);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.passwordLayout.setViewmodel(viewmodelPasswordViewModel);
        }
        // Both included bindings run on every pass regardless of the bits set here.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(passwordLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.skt.sh.ui.viewmodel.ResetAccountPasswordViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;

        // sourceId and the clicked view are unused; with no viewmodel the tap does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {

            viewmodel.resetPassword();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.confirmButton.enabled
        flag 1 (0x2L): toolbarLayout
        flag 2 (0x4L): passwordLayout
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
