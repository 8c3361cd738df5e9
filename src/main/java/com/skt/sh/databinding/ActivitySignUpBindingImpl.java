/*
 * Binds the sign-up layout to a SignUpViewModel and passes that model's four child view models to
 * the included layouts. It also ties the complete button's enabled state to a LiveData<Boolean>.
 * Each of the eight dirty-flag bits marks a change in one source: an included layout, the enabled
 * LiveData, the view model, or a full rebind (0x80). onFieldChange turns change notifications into
 * these bits. executeBindings clears the bits, uses masks to decide which reads and view updates
 * to redo, and then runs each included binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are all passed on to the five included bindings.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.AccountInputViewModel;
import com.skt.sh.ui.viewmodel.NicknameInputViewModel;
import com.skt.sh.ui.viewmodel.SignUpViewModel;
import com.skt.sh.ui.viewmodel.SmsAuthViewModel;
import com.skt.sh.ui.viewmodel.TermsAgreementViewModel;
import com.skt.sh.ui.viewmodel.ViewProperty;

public class ActivitySignUpBindingImpl extends ActivitySignUpBinding implements ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 11 slots in total. The root (slot 0) holds the toolbar include at slot 3. The
        // inner container (slot 1) holds the terms, nickname, account and SMS includes at slots 4
        // to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar"},
            new int[] {3},
            new int[] {R.layout.item_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"layout_terms_agreement", "layout_input_nickname", "layout_input_account", "layout_sms_auth"},
            new int[] {4, 5, 6, 7},
            new int[] {R.layout.layout_terms_agreement,
                R.layout.layout_input_nickname,
                R.layout.layout_input_account,
                R.layout.layout_sms_auth});
        // Slots 8 to 10 hold plain views found by id. Slot 2, the complete button, is found by its
        // binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_terms_agreement, 8);
        sViewsWithIds.put(R.id.divider1, 9);
        sViewsWithIds.put(R.id.title_account_info, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView1;
    // listeners
    private final View.OnClickListener mCallback128;

    public ActivitySignUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 6 because the five included bindings and the enabled LiveData
        // each take one observed field id, 0 to 5, matching the cases in onFieldChange.
        super(bindingComponent, root, 6
            , (LayoutInputAccountBinding) bindings[6]
            , (Button) bindings[2]
            , (View) bindings[9]
            , (LayoutInputNicknameBinding) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (LayoutSmsAuthBinding) bindings[7]
            , (LayoutTermsAgreementBinding) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (ItemToolbarBinding) bindings[3]
            );
        this.completeButton.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback128 = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only the full-rebind bit. Its masks 0x80, 0xc0 and 0xc4 in
                // executeBindings all match, so every value is read again and the listener is
                // attached.
                mDirtyFlags = 0x80L;
        }
        // Child bindings keep their own dirty state, so each must be invalidated here too, or its
        // views would stay stale.
        toolbarLayout.invalidateAll();
        termsAgreementLayout.invalidateAll();
        nicknameInputLayout.invalidateAll();
        accountInputLayout.invalidateAll();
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
        // A pending rebind in any included layout counts as pending for this binding as well.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (termsAgreementLayout.hasPendingBindings()) {
            return true;
        }
        if (nicknameInputLayout.hasPendingBindings()) {
            return true;
        }
        if (accountInputLayout.hasPendingBindings()) {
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
        // Variable id 3 is the view model. Any other id returns false so the caller knows the
        // value was ignored.
        if (3 == variableId) {
            setViewmodel((SignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable SignUpViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x40 is part of both the 0xc0 and 0xc4 masks. A new view model therefore
            // triggers a re-read of the child view models and of the complete button's enabled
            // state.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // LiveData observation needs a lifecycle owner, so the owner is passed to each included
        // binding. Without this, LiveData inside those layouts would not update their views.
        super.setLifecycleOwner(owner);
        toolbarLayout.setLifecycleOwner(owner);
        termsAgreementLayout.setLifecycleOwner(owner);
        nicknameInputLayout.setLifecycleOwner(owner);
        accountInputLayout.setLifecycleOwner(owner);
        smsAuthLayout.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids here match the ids these objects are registered under. Id 2 is the
        // enabled LiveData, registered in executeBindings. The remaining ids belong to the
        // included layouts.
        switch (localFieldId) {
            case 0 :
                return onChangeNicknameInputLayout((LayoutInputNicknameBinding) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((ItemToolbarBinding) object, fieldId);
            case 2 :
                return onChangeViewmodelCompleteButtonEnabled((MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeTermsAgreementLayout((LayoutTermsAgreementBinding) object, fieldId);
            case 4 :
                return onChangeAccountInputLayout((LayoutInputAccountBinding) object, fieldId);
            case 5 :
                return onChangeSmsAuthLayout((LayoutSmsAuthBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNicknameInputLayout(LayoutInputNicknameBinding NicknameInputLayout, int fieldId) {
        // Only field id 0, which marks a change to the whole object, sets the dirty bit. Any other
        // field id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ItemToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCompleteButtonEnabled(MediatorLiveData<java.lang.Boolean> ViewmodelCompleteButtonEnabled, int fieldId) {
        // Setting 0x4 lets the 0xc4 block re-read the LiveData value and update the button,
        // without touching the child view models.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTermsAgreementLayout(LayoutTermsAgreementBinding TermsAgreementLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccountInputLayout(LayoutInputAccountBinding AccountInputLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmsAuthLayout(LayoutSmsAuthBinding SmsAuthLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
        java.lang.Boolean viewmodelCompleteButtonEnabledGet = null;
        ViewProperty viewmodelCompleteButton = null;
        SignUpViewModel viewmodel = mViewmodel;
        LiveData<java.lang.Boolean> viewmodelCompleteButtonEnabled = null;
        boolean viewmodelCompleteButtonEnabledGetUnboxed = false;
        NicknameInputViewModel viewmodelNicknameInputViewModel = null;
        SmsAuthViewModel viewmodelSmsAuthViewModel = null;
        TermsAgreementViewModel viewmodelTermsAgreementViewModel = null;
        AccountInputViewModel viewmodelAccountInputViewModel = null;

        // The 0xc4 mask means a full rebind, a new view model, or a new value in the enabled
        // LiveData. For example, if only the LiveData fired, the flags are 0x4, which matches here
        // but not the 0xc0 blocks below.
        if ((dirtyFlags & 0xc4L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.completeButton
                    viewmodelCompleteButton = viewmodel.getCompleteButton();
                }


                // The enabled LiveData is reached through completeButton. If either the view model
                // or completeButton is null, the reference stays null.
                if (viewmodelCompleteButton != null) {
                    // read viewmodel.completeButton.enabled
                    viewmodelCompleteButtonEnabled = viewmodelCompleteButton.getEnabled();
                }
            // This re-registers the observer under field id 2 for the current LiveData, replacing
            // any earlier one. Passing null stops observing.
            updateLiveDataRegistration(2, viewmodelCompleteButtonEnabled);


            if (viewmodelCompleteButtonEnabled != null) {
                // read viewmodel.completeButton.enabled.get()
                viewmodelCompleteButtonEnabledGet = viewmodelCompleteButtonEnabled.getValue();
            }


                // unbox viewmodel.completeButton.enabled.get(), null counts as false
                viewmodelCompleteButtonEnabledGetUnboxed = ViewDataBinding.safeUnbox(viewmodelCompleteButtonEnabledGet);
        }
        // Runs only when the view model itself changed or a full rebind is pending. A LiveData
        // change alone does not re-read the child view models.
        if ((dirtyFlags & 0xc0L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.nicknameInputViewModel
                    viewmodelNicknameInputViewModel = viewmodel.getNicknameInputViewModel();
                    // read viewmodel.smsAuthViewModel
                    viewmodelSmsAuthViewModel = viewmodel.getSmsAuthViewModel();
                    // read viewmodel.termsAgreementViewModel
                    viewmodelTermsAgreementViewModel = viewmodel.getTermsAgreementViewModel();
                    // read viewmodel.accountInputViewModel
                    viewmodelAccountInputViewModel = viewmodel.getAccountInputViewModel();
                }
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // When the view model is null, each included layout receives null as its view model.
            this.accountInputLayout.setViewmodel(viewmodelAccountInputViewModel);
            this.nicknameInputLayout.setViewmodel(viewmodelNicknameInputViewModel);
            this.smsAuthLayout.setViewmodel(viewmodelSmsAuthViewModel);
            this.termsAgreementLayout.setViewmodel(viewmodelTermsAgreementViewModel);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.completeButton.setEnabled(viewmodelCompleteButtonEnabledGetUnboxed);
        }
        // Only a full rebind attaches the listener. The listener object is the same every time, so
        // re-attaching it changes nothing.
        if ((dirtyFlags & 0x80L) != 0) {

            this.completeButton.setOnClickListener(mCallback128);
        }
        // Included bindings are executed after this binding's own updates, so they see the child
        // view models assigned just above.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(termsAgreementLayout);
        executeBindingsOn(nicknameInputLayout);
        executeBindingsOn(accountInputLayout);
        executeBindingsOn(smsAuthLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        SignUpViewModel viewmodel = mViewmodel;



        // With no view model set, a click on the complete button does nothing.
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
        flag 4 (0x10L): accountInputLayout
        flag 5 (0x20L): smsAuthLayout
        flag 6 (0x40L): viewmodel
        flag 7 (0x80L): null
    flag mapping end*/
}
