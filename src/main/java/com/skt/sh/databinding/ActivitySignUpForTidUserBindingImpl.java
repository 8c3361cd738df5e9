/*
 * Concrete binding for the sign-up layout: it maps the inflated views into slots, tracks pending
 * refreshes in the bit mask mDirtyFlags, and applies the view model to the views in
 * executeBindings. Setters and observer callbacks only set bits and request a rebind.
 * executeBindings later copies and clears the mask under the lock, refreshes just the parts whose
 * bits are set, and then lets the five nested bindings run their own passes. Bit 0x40 marks a new
 * view model, 0x8 a change of the complete button's enabled LiveData, and 0x80 a full refresh from
 * invalidateAll.
 */
package com.skt.sh.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.skt.sh.BR;

public class ActivitySignUpForTidUserBindingImpl extends ActivitySignUpForTidUserBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in all. Slot 0 is the root container and holds the toolbar include in slot
        // 3. Slot 1 is the inner ConstraintLayout holding the four form includes in slots 4 to 7.
        // Slot 2, the complete button, is found by its binding tag, and the three id-only views
        // fill slots 8 to 10.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar"},
            new int[] {3},
            new int[] {com.skt.sh.R.layout.item_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_terms_agreement", "layout_input_nickname", "layout_input_email", "layout_sms_auth"},
            new int[] {4, 5, 6, 7},
            new int[] {com.skt.sh.R.layout.layout_terms_agreement,
                com.skt.sh.R.layout.layout_input_nickname,
                com.skt.sh.R.layout.layout_input_email,
                com.skt.sh.R.layout.layout_sms_auth});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.skt.sh.R.id.title_terms_agreement, 8);
        sViewsWithIds.put(com.skt.sh.R.id.divider1, 9);
        sViewsWithIds.put(com.skt.sh.R.id.title_account_info, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback62;

    /**
     * mapBindings walks the inflated tree once and fills an array of 11 objects by the slot
     * numbers above; the private constructor then casts each slot to its field.
     */
    public ActivitySignUpForTidUserBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySignUpForTidUserBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed sources, matching local field ids 0 to 5 handled in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[9]
            , (com.skt.sh.databinding.LayoutInputEmailBinding) bindings[6]
            , (com.skt.sh.databinding.LayoutInputNicknameBinding) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.skt.sh.databinding.LayoutSmsAuthBinding) bindings[7]
            , (com.skt.sh.databinding.LayoutTermsAgreementBinding) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (com.skt.sh.databinding.ItemToolbarBinding) bindings[3]
            );
        // The views were found by their binding tags; those tags are cleared now that references
        // are held, and setRootTag then marks the root as owned by this binding.
        this.completeButton.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback62 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Replaces the all-ones initial mask with the full-refresh bit, so the first pass sets
        // every view, including the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 alone is enough because every test in
                // executeBindings (0xc8, 0xc0, 0x80) includes that bit.
                mDirtyFlags = 0x80L;
        }
        // The nested bindings are invalidated as well, so they also redo all their views in the
        // next pass.
        toolbarLayout.invalidateAll();
        termsAgreementLayout.invalidateAll();
        nicknameInputLayout.invalidateAll();
        emailInputLayout.invalidateAll();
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
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (termsAgreementLayout.hasPendingBindings()) {
            return true;
        }
        if (nicknameInputLayout.hasPendingBindings()) {
            return true;
        }
        if (emailInputLayout.hasPendingBindings()) {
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
        switch (variableId) {
            case 3 :
                setViewmodel((com.skt.sh.ui.viewmodel.SignUpForTidUserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.SignUpForTidUserViewModel Viewmodel) {
        // Only bit 0x40 is set, yet it passes both the 0xc8 and 0xc0 tests in executeBindings. A
        // new view model therefore refreshes the button state, the section visibility and all four
        // form view models, and setting the same instance again does the same work.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to each nested binding so the LiveData they observe follows the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        termsAgreementLayout.setLifecycleOwner(lifecycleOwner);
        nicknameInputLayout.setLifecycleOwner(lifecycleOwner);
        emailInputLayout.setLifecycleOwner(lifecycleOwner);
        smsAuthLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1, 2, 4 and 5 stand for the nested bindings and 3 for the enabled LiveData
        // registered in executeBindings. An unknown id returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNicknameInputLayout((com.skt.sh.databinding.LayoutInputNicknameBinding) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((com.skt.sh.databinding.ItemToolbarBinding) object, fieldId);
            case 2 :
                return onChangeEmailInputLayout((com.skt.sh.databinding.LayoutInputEmailBinding) object, fieldId);
            case 3 :
                return onChangeViewmodelCompleteButtonEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeTermsAgreementLayout((com.skt.sh.databinding.LayoutTermsAgreementBinding) object, fieldId);
            case 5 :
                return onChangeSmsAuthLayout((com.skt.sh.databinding.LayoutSmsAuthBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNicknameInputLayout(com.skt.sh.databinding.LayoutInputNicknameBinding NicknameInputLayout, int fieldId) {
        // Only a whole-object change (BR._all) marks the section dirty; a change reported for a
        // single named field is ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.skt.sh.databinding.ItemToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailInputLayout(com.skt.sh.databinding.LayoutInputEmailBinding EmailInputLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCompleteButtonEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelCompleteButtonEnabled, int fieldId) {
        // Setting 0x8 makes the next pass reread the enabled value without touching section
        // visibility or the form view models.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTermsAgreementLayout(com.skt.sh.databinding.LayoutTermsAgreementBinding TermsAgreementLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmsAuthLayout(com.skt.sh.databinding.LayoutSmsAuthBinding SmsAuthLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared inside the lock, so bits set by setters or observers
        // while this pass runs stay in the field for the following pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at its empty value. With a null view model they stay that way, which
        // gives GONE for both optional sections, null form view models and a disabled button.
        int viewmodelSmsAuthBoxVisibilityGoneViewVISIBLEViewGONE = 0;
        boolean viewmodelCompleteButtonEnabledGetValue = false;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewmodelCompleteButtonEnabled = null;
        com.skt.sh.ui.viewmodel.EmailInputViewModel viewmodelEmailInputViewModel = null;
        boolean viewmodelNeedsEmail = false;
        com.skt.sh.ui.viewmodel.SignUpForTidUserViewModel viewmodel = mViewmodel;
        com.skt.sh.ui.viewmodel.SmsAuthViewModel viewmodelSmsAuthViewModel = null;
        com.skt.sh.ui.viewmodel.ViewProperty viewmodelCompleteButton = null;
        com.skt.sh.ui.viewmodel.NicknameInputViewModel viewmodelNicknameInputViewModel = null;
        int viewmodelNeedsEmailViewVISIBLEViewGONE = 0;
        com.skt.sh.ui.viewmodel.TermsAgreementViewModel viewmodelTermsAgreementViewModel = null;
        boolean viewmodelNeedsSmsAuth = false;

        // 0xc8 covers the view model, the enabled LiveData and the full refresh. The inner 0xc0
        // test leaves out 0x8, so a change of the enabled value alone skips rereading the
        // sections.
        if ((dirtyFlags & 0xc8L) != 0) {

            if ((dirtyFlags & 0xc0L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.nicknameInputViewModel
                    viewmodelNicknameInputViewModel = viewmodel.getNicknameInputViewModel();
                    // read viewmodel.needsSmsAuth
                    viewmodelNeedsSmsAuth = viewmodel.getNeedsSmsAuth();
                    // read viewmodel.needsEmail
                    viewmodelNeedsEmail = viewmodel.getNeedsEmail();
                    // read viewmodel.emailInputViewModel
                    viewmodelEmailInputViewModel = viewmodel.getEmailInputViewModel();
                    // read viewmodel.smsAuthViewModel
                    viewmodelSmsAuthViewModel = viewmodel.getSmsAuthViewModel();
                    // read viewmodel.termsAgreementViewModel
                    viewmodelTermsAgreementViewModel = viewmodel.getTermsAgreementViewModel();
                }
            if((dirtyFlags & 0xc0L) != 0) {
                if(viewmodelNeedsSmsAuth) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xc0L) != 0) {
                if(viewmodelNeedsEmail) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewmodelNeedsSmsAuth ? View.VISIBLE : View.GONE
                viewmodelSmsAuthBoxVisibilityGoneViewVISIBLEViewGONE = ((viewmodelNeedsSmsAuth) ? (View.VISIBLE) : (View.GONE));
                // read viewmodelNeedsEmail ? View.VISIBLE : View.GONE
                viewmodelNeedsEmailViewVISIBLEViewGONE = ((viewmodelNeedsEmail) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Example: if completeButton exists and its enabled LiveData holds true, the button gets
        // setEnabled(true). If completeButton is null, the LiveData is null, nothing is observed
        // and the button is disabled.
        if ((dirtyFlags & 0xc8L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.completeButton
                    viewmodelCompleteButton = viewmodel.getCompleteButton();
                }


                // read viewmodel.completeButton.enabled
                viewmodelCompleteButtonEnabled = (viewmodelCompleteButton != null) ? viewmodelCompleteButton.getEnabled() : null;
                // Registers the current enabled LiveData as local field 3, replacing the one from
                // an earlier pass, so its later changes reach onFieldChange case 3.
                updateLiveDataRegistration(3, viewmodelCompleteButtonEnabled);


                // safeUnbox turns a LiveData that holds no value yet, or holds null, into false.
                if (viewmodelCompleteButtonEnabled != null) {
                    // read viewmodel.completeButton.enabled.getValue()
                    viewmodelCompleteButtonEnabledGetValue = safeUnbox(viewmodelCompleteButtonEnabled.getValue());
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.completeButton.setEnabled(viewmodelCompleteButtonEnabledGetValue);
        }
        // The listener object never changes, so it is attached only on a full refresh rather than
        // on each view model update.
        if ((dirtyFlags & 0x80L) != 0) {

            this.completeButton.setOnClickListener(mCallback62);
        }
        // Visibility is applied to each nested section's root view: the email and SMS sections
        // follow needsEmail and needsSmsAuth, while nickname and terms visibility is not set here.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.emailInputLayout.getRoot().setVisibility(viewmodelNeedsEmailViewVISIBLEViewGONE);
            this.emailInputLayout.setViewmodel(viewmodelEmailInputViewModel);
            this.nicknameInputLayout.setViewmodel(viewmodelNicknameInputViewModel);
            this.smsAuthLayout.getRoot().setVisibility(viewmodelSmsAuthBoxVisibilityGoneViewVISIBLEViewGONE);
            this.smsAuthLayout.setViewmodel(viewmodelSmsAuthViewModel);
            this.termsAgreementLayout.setViewmodel(viewmodelTermsAgreementViewModel);
        }
        // The nested passes run last, so the form view models just assigned above are bound in
        // this same pass rather than in a later one.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(termsAgreementLayout);
        executeBindingsOn(nicknameInputLayout);
        executeBindingsOn(emailInputLayout);
        executeBindingsOn(smsAuthLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.SignUpForTidUserViewModel viewmodel = mViewmodel;



        // A click with no view model set does nothing; otherwise it calls complete on whichever
        // view model is current at click time.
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
        flag 2 (0x4L): emailInputLayout
        flag 3 (0x8L): viewmodel.completeButton.enabled
        flag 4 (0x10L): termsAgreementLayout
        flag 5 (0x20L): smsAuthLayout
        flag 6 (0x40L): viewmodel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewmodel.needsSmsAuth ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewmodel.needsSmsAuth ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewmodel.needsEmail ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewmodel.needsEmail ? View.VISIBLE : View.GONE
    flag mapping end*/
}
