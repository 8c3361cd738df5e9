/*
 * Drives the search-login-id screen. It maps the inflated views to fields, records pending work as
 * bits in mDirtyFlags, and copies view model values onto the views in executeBindings. Setting the
 * view model, a change in the confirm button's enabled LiveData, or a change reported by either
 * include each sets its own bit and requests a rebind. executeBindings snapshots and clears the
 * bits under the lock and updates only the views whose masks match. A confirm button click comes
 * back here and calls completeSmsAuth on the current view model.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.SmsAuthViewModel;
import com.skt.sh.ui.viewmodel.SmsCertificationViewModel;
import com.skt.sh.ui.viewmodel.ViewProperty;

public class ActivitySearchLoginIdBindingImpl extends ActivitySearchLoginIdBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. The toolbar and SMS auth includes take slots 3 and 4, and the
        // password icon, which has an id but no expressions, takes slot 5, out of 6 slots.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar", "layout_sms_auth"},
            new int[] {3, 4},
            new int[] {R.layout.item_toolbar, R.layout.layout_sms_auth});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_password_icon, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback73;

    public ActivitySearchLoginIdBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySearchLoginIdBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match the cases in onFieldChange: 0 is the enabled LiveData, 1 the
        // toolbar and 2 the SMS auth include. Slot 1 is the title and slot 2 the confirm button.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (LayoutSmsAuthBinding) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (ItemToolbarBinding) bindings[3]
            );
        // Clears the lookup tags the layout put on bound views; the root instead gets this binding
        // as its tag.
        this.confirmButton.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback73 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 enabled LiveData, 0x2 toolbar, 0x4 SMS auth, 0x8 view model,
                // 0x10 everything. Assigning 0x10 alone is enough, because it is in every mask
                // that executeBindings tests.
                mDirtyFlags = 0x10L;
        }
        // The includes are invalidated as well, so they rebind fully when executeBindingsOn runs
        // them.
        toolbarLayout.invalidateAll();
        smsAuthLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this binding.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (smsAuthLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted and it is passed to setViewmodel. Any other id changes
        // nothing and returns false, so the caller knows it was not applied.
        if (3 == variableId) {
            setViewmodel((SmsCertificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable SmsCertificationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // The view model bit makes the next pass re-read the guide message, the SMS auth view
            // model and the confirm button state. notifyPropertyChanged then reports id 3 to
            // observers of this binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so LiveData bound inside the includes follows the same lifecycle.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        smsAuthLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used for LiveData registration or for an include. Only fieldId
        // 0, the whole-object change, sets a bit and returns true; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelConfirmButtonEnabled((MediatorLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((ItemToolbarBinding) object, fieldId);
            case 2 :
                return onChangeSmsAuthLayout((LayoutSmsAuthBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelConfirmButtonEnabled(MediatorLiveData<Boolean> ViewmodelConfirmButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The new enabled value is read on the next pass through mask 0x19.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ItemToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bits 0x2 and 0x4 are outside every mask executeBindings tests, so they only
                    // make the binding pending. The includes themselves are refreshed by
                    // executeBindingsOn at the end of each pass.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmsAuthLayout(LayoutSmsAuthBinding SmsAuthLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        SmsCertificationViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // With no view model set the click is ignored. sourceId is not checked, since the confirm
        // button is the only click source here.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.completeSmsAuth();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so bits set by another thread during this
            // pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodelConfirmButtonEnabled
        MediatorLiveData<Boolean> viewmodelConfirmButtonEnabled = null;
        // viewmodel.smsAuthViewModel
        SmsAuthViewModel viewmodelSmsAuthViewModel = null;
        // viewmodel
        SmsCertificationViewModel viewmodel = mViewmodel;
        // viewmodelConfirmButtonEnabled.getValue()
        Boolean viewmodelConfirmButtonEnabledGetValue = null;
        // safeUnbox(viewmodelConfirmButtonEnabled.getValue())
        boolean viewmodelConfirmButtonEnabledSafeUnbox = false;
        // viewmodel.getGuideMessage()
        String viewmodelGetGuideMessage = null;
        // viewmodel != null ? viewmodel.confirmButton : null
        ViewProperty viewmodelConfirmButton = null;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        // Mask 0x19 covers the enabled LiveData, the view model and the full bind. Example: if
        // only 0x1 is set, the guide message and the SMS auth view model are skipped and the title
        // is left alone.
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewmodelJavaLangObjectNull) {
                    viewmodelGetGuideMessage = viewmodel.getGuideMessage();
                    viewmodelSmsAuthViewModel = viewmodel.getSmsAuthViewModel();
                }
            }
            if (viewmodelJavaLangObjectNull) {
                viewmodelConfirmButton = viewmodel.getConfirmButton();
            }

                // read viewmodel.confirmButton.enabled
                viewmodelConfirmButtonEnabled = (((viewmodelConfirmButton) != null) ? viewmodelConfirmButton.getEnabled() : null);
            // Moves the slot 0 observer to the LiveData of the current view model, dropping any
            // earlier one. The value is null when the view model or its confirmButton property is
            // missing.
            updateLiveDataRegistration(0, viewmodelConfirmButtonEnabled);


            if ((viewmodelConfirmButtonEnabled) != (null)) {
                // read viewmodel.confirmButton.enabled.getValue()
                viewmodelConfirmButtonEnabledGetValue = viewmodelConfirmButtonEnabled.getValue();
            }

                // read safeUnbox(viewmodel.confirmButton.enabled.getValue())
                viewmodelConfirmButtonEnabledSafeUnbox = safeUnbox(viewmodelConfirmButtonEnabledGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            this.confirmButton.setEnabled(viewmodelConfirmButtonEnabledSafeUnbox);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener only needs installing on a full bind, because mCallback73 never
            // changes.
            this.confirmButton.setOnClickListener(mCallback73);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Hands the nested view model to the SMS auth include, which binds it in
            // executeBindingsOn below.
            this.smsAuthLayout.setViewmodel(viewmodelSmsAuthViewModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewmodelGetGuideMessage);
        }
        // The includes run after this binding's own views on every pass, whether or not their bits
        // were set.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(smsAuthLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
