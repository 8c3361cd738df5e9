/*
 * Connects the views of the recover-dormant-account layout to a RecoverDormantAccountViewModel and
 * keeps them in step through a bit set of dirty flags. setViewmodel, a change of the complete
 * button's enabled LiveData, or a change in any of the four included bindings sets a bit and asks
 * for a rebind. executeBindings then takes and clears the bits, reads the viewmodel chain, enables
 * completeButton, hands the three child viewmodels to their included layouts and runs every
 * included binding. A tap on completeButton reaches _internalCallbackOnClick, which calls
 * complete() on the current viewmodel if one is set.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.R;

public class ActivityRecoverDormantAccountBindingImpl extends ActivityRecoverDormantAccountBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills a ten-slot array: 0 and 1 are the two ConstraintLayouts, 2 is
        // completeButton, 3 to 6 are the included bindings and 7 to 9 the views listed with ids
        // below; the first setIncludes puts item_toolbar inside view 0, the second puts the other
        // three includes inside view 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar"},
            new int[] {3},
            new int[] {R.layout.item_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_terms_agreement", "layout_input_nickname", "layout_sms_auth"},
            new int[] {4, 5, 6},
            new int[] {R.layout.layout_terms_agreement,
                R.layout.layout_input_nickname,
                R.layout.layout_sms_auth});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_terms_agreement, 7);
        sViewsWithIds.put(R.id.divider1, 8);
        sViewsWithIds.put(R.id.title_account_info, 9);
    }
    private final android.support.constraint.ConstraintLayout mboundView0;
    private final android.support.constraint.ConstraintLayout mboundView1;
    /**
     * Built once in the constructor as a ViewClickDispatcher with this binding as its listener and
     * source id 1, and attached to completeButton only on a pass that has the 0x40 bit.
     */
    private final android.view.View.OnClickListener mCallback94;

    public ActivityRecoverDormantAccountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityRecoverDormantAccountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 is the number of observed local fields, matching the five cases of
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[8]
            , (com.skt.sh.databinding.LayoutInputNicknameBinding) bindings[5]
            , (com.skt.sh.databinding.LayoutSmsAuthBinding) bindings[6]
            , (com.skt.sh.databinding.LayoutTermsAgreementBinding) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.skt.sh.databinding.ItemToolbarBinding) bindings[3]
            );
        // Views found through their binding tag have the tag cleared once the reference is kept.
        this.completeButton.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback94 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Field initialisers have already set mDirtyFlags to all ones; invalidateAll narrows it to
        // 0x40 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 alone is enough for a full pass, since every mask tested in executeBindings
            // includes it.
            mDirtyFlags = 0x40L;
        }
        // Each included binding is invalidated too, so a full pass here also fully rebinds the
        // nested layouts.
        toolbarLayout.invalidateAll();
        termsAgreementLayout.invalidateAll();
        nicknameInputLayout.invalidateAll();
        smsAuthLayout.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending here, since executeBindings runs
        // them all.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (termsAgreementLayout.hasPendingBindings()) {
            return true;
        }
        if (nicknameInputLayout.hasPendingBindings()) {
            return true;
        }
        if (smsAuthLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted, the same id notifyPropertyChanged reports in setViewmodel; any
        // other id returns false so the caller knows this layout has no such variable.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x20 makes the next pass re-read completeButton.enabled and the three child
            // viewmodels, but it does not reattach the click listener, which needs 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to every included binding so the LiveData they observe follows the
        // same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        termsAgreementLayout.setLifecycleOwner(lifecycleOwner);
        nicknameInputLayout.setLifecycleOwner(lifecycleOwner);
        smsAuthLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration: 2 is the enabled LiveData registered in
        // executeBindings, the others are the included bindings. Each handler reacts only to
        // fieldId 0, sets its own dirty bit and returns true; anything else returns false and
        // records nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeNicknameInputLayout((com.skt.sh.databinding.LayoutInputNicknameBinding) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((com.skt.sh.databinding.ItemToolbarBinding) object, fieldId);
            case 2 :
                return onChangeViewmodelCompleteButtonEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeTermsAgreementLayout((com.skt.sh.databinding.LayoutTermsAgreementBinding) object, fieldId);
            case 4 :
                return onChangeSmsAuthLayout((com.skt.sh.databinding.LayoutSmsAuthBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNicknameInputLayout(com.skt.sh.databinding.LayoutInputNicknameBinding NicknameInputLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bits 0x1, 0x2, 0x8 and 0x10 appear in no mask tested by executeBindings;
                    // they only keep hasPendingBindings true until the next pass clears them.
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
    private boolean onChangeViewmodelCompleteButtonEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelCompleteButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 falls inside mask 0x64 only, so just the enabled state of completeButton
                    // is recomputed and the child viewmodels are left alone.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTermsAgreementLayout(com.skt.sh.databinding.LayoutTermsAgreementBinding TermsAgreementLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmsAuthLayout(com.skt.sh.databinding.LayoutSmsAuthBinding SmsAuthLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewmodelCompleteButtonEnabledGetValue = false;
        com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel viewmodel = mViewmodel;
        java.lang.Boolean viewmodelCompleteButtonEnabled = null;
        com.skt.sh.ui.viewmodel.NicknameInputViewModel viewmodelNicknameInputViewModel = null;
        com.skt.sh.ui.viewmodel.SmsAuthViewModel viewmodelSmsAuthViewModel = null;
        com.skt.sh.ui.viewmodel.TermsAgreementViewModel viewmodelTermsAgreementViewModel = null;
        com.skt.sh.ui.viewmodel.ViewProperty viewmodelCompleteButton = null;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewmodelCompleteButtonEnabledGetValueLiveData = null;

        // Example: the first pass has flags 0x40, so all three blocks run; after a later
        // setViewmodel the flags are 0x20, matching 0x64 and 0x60 but not 0x40; after an enabled
        // LiveData change they are 0x4, matching only 0x64.
        if ((dirtyFlags & 0x64L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.completeButton
                    viewmodelCompleteButton = viewmodel.getCompleteButton();
                }

                if (viewmodelCompleteButton != null) {
                    // read viewmodel.completeButton.enabled
                    viewmodelCompleteButtonEnabledGetValueLiveData = viewmodelCompleteButton.getEnabled();
                }
            // Runs even when the chain is null, so slot 2 always tracks whatever LiveData the
            // current viewmodel exposes, matching onFieldChange case 2.
            updateLiveDataRegistration(2, viewmodelCompleteButtonEnabledGetValueLiveData);

            // A null viewmodel, completeButton, LiveData or value all end as false after
            // safeUnbox, so the button stays disabled until the LiveData holds true.
            if (viewmodelCompleteButtonEnabledGetValueLiveData != null) {
                // read viewmodel.completeButton.enabled.getValue()
                viewmodelCompleteButtonEnabled = viewmodelCompleteButtonEnabledGetValueLiveData.getValue();
            }

            // read ViewDataBinding.safeUnbox(viewmodel.completeButton.enabled.getValue())
            viewmodelCompleteButtonEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelCompleteButtonEnabled);
        }
        if ((dirtyFlags & 0x60L) != 0) {

                // With no viewmodel the three child viewmodels stay null, and null is still pushed
                // to each included layout below.
                if (viewmodel != null) {
                    // read viewmodel.nicknameInputViewModel
                    viewmodelNicknameInputViewModel = viewmodel.getNicknameInputViewModel();
                    // read viewmodel.smsAuthViewModel
                    viewmodelSmsAuthViewModel = viewmodel.getSmsAuthViewModel();
                    // read viewmodel.termsAgreementViewModel
                    viewmodelTermsAgreementViewModel = viewmodel.getTermsAgreementViewModel();
                }
        }

        if ((dirtyFlags & 0x64L) != 0) {

            this.completeButton.setEnabled(viewmodelCompleteButtonEnabledGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            this.completeButton.setOnClickListener(mCallback94);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.nicknameInputLayout.setViewmodel(viewmodelNicknameInputViewModel);
            this.smsAuthLayout.setViewmodel(viewmodelSmsAuthViewModel);
            this.termsAgreementLayout.setViewmodel(viewmodelTermsAgreementViewModel);
        }
        // Every included binding is run on each pass, whatever bits were set here.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(termsAgreementLayout);
        executeBindingsOn(nicknameInputLayout);
        executeBindingsOn(smsAuthLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;

        // sourceId and the clicked view are ignored; with no viewmodel set the tap does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {

            viewmodel.complete();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nicknameInputLayout
        flag 1 (0x2L): toolbarLayout
        flag 2 (0x4L): viewmodel.completeButton.enabled
        flag 3 (0x8L): termsAgreementLayout
        flag 4 (0x10L): smsAuthLayout
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): null
    flag mapping end*/
}
