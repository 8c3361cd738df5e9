/*
 * Binds one SearchLoginPasswordViewModel to a two-tab screen. The bySmsAuth LiveData decides which
 * radio button is checked and which of two containers is shown, two enabled LiveData values drive
 * the confirm buttons, and five child view models go to the included layouts. Changes arrive
 * through onFieldChange or setViewmodel, which set bits in mDirtyFlags and request a rebind;
 * executeBindings then takes and clears those bits and recomputes only the values whose masks they
 * hit. User input flows back through two inverse listeners that write bySmsAuth, and through click
 * and checked-change dispatchers that call view model methods.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.RadioGroupBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.skt.sh.R;
import com.skt.sh.generated.callback.CheckedChangeDispatcher;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.AccountIdInputViewModel;
import com.skt.sh.ui.viewmodel.NicknameInputViewModel;
import com.skt.sh.ui.viewmodel.PhoneNumberInputViewModel;
import com.skt.sh.ui.viewmodel.SearchLoginPasswordViewModel;
import com.skt.sh.ui.viewmodel.SmsAuthViewModel;
import com.skt.sh.ui.viewmodel.ViewProperty;

/**
 * Implements both dispatcher listener interfaces so the dispatcher objects built in the
 * constructor call back into _internalCallbackOnClick and _internalCallbackOnCheckedChanged with
 * the source id each was given.
 */
public class ActivitySearchLoginPasswordBindingImpl extends ActivitySearchLoginPasswordBinding implements ViewClickDispatcher.Listener, CheckedChangeDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 14 slots: indices 0 to 7 are views of this layout and 8 to 13 the included bindings.
        // Each setIncludes call gives the parent view index, the include tags, the target slots
        // and the layouts; for example, view 4 (smsAuthContainer) receives slots 9 and 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar"},
            new int[] {8},
            new int[] {R.layout.item_toolbar});
        sIncludes.setIncludes(4, 
            new String[] {"layout_input_account_id", "layout_sms_auth"},
            new int[] {9, 10},
            new int[] {R.layout.layout_input_account_id,
                R.layout.layout_sms_auth});
        sIncludes.setIncludes(6, 
            new String[] {"layout_input_account_id", "layout_input_nickname", "layout_input_phone_number"},
            new int[] {11, 12, 13},
            new int[] {R.layout.layout_input_account_id,
                R.layout.layout_input_nickname,
                R.layout.layout_input_phone_number});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RadioButton smsAuthRadioButton;
    @NonNull
    private final RadioButton userInfoRadioButton;
    @NonNull
    private final ConstraintLayout smsAuthContainer;
    @NonNull
    private final ConstraintLayout userInfoContainer;
    // listeners
    @Nullable
    private final View.OnClickListener userInfoConfirmClickListener;
    /**
     * Built in the constructor with source id 2; userInfoConfirmClickListener uses 3 and
     * tabCheckedChangeListener uses 1, and the callback switches below depend on these ids.
     */
    @Nullable
    private final View.OnClickListener smsAuthConfirmClickListener;
    @Nullable
    private final RadioGroup.OnCheckedChangeListener tabCheckedChangeListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener smsAuthRadioCheckedChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.bySmsAuth
            boolean smsAuthRadioButtonIsChecked = smsAuthRadioButton.isChecked();
            // viewmodel
            SearchLoginPasswordViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                // viewmodel.bySmsAuth
                MutableLiveData<Boolean> viewmodelBySmsAuth = viewmodel.getBySmsAuth();
                if (viewmodelBySmsAuth != null) {
                    viewmodelBySmsAuth.setValue(smsAuthRadioButtonIsChecked);
                }
            }
        }
    };
    /**
     * Both listeners agree on a tab switch: choosing the user info tab checks userInfoRadioButton
     * (writes !true = false) and unchecks smsAuthRadioButton (writes false), so bySmsAuth ends up
     * false either way.
     */
    private InverseBindingListener userInfoRadioCheckedChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Checking the user info tab means not searching by SMS auth
            boolean userInfoRadioButtonIsChecked = userInfoRadioButton.isChecked();
            // viewmodel
            SearchLoginPasswordViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                // viewmodel.bySmsAuth
                MutableLiveData<Boolean> viewmodelBySmsAuth = viewmodel.getBySmsAuth();
                if (viewmodelBySmsAuth != null) {
                    viewmodelBySmsAuth.setValue(!userInfoRadioButtonIsChecked);
                }
            }
        }
    };
    // General
    private long mDirtyFlags = -1L;

    public ActivitySearchLoginPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 14-entry array with views and bindings for
        // the includes listed in sIncludes; the private constructor then unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySearchLoginPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching localFieldId 0 to 8 in onFieldChange. The
        // array indices tie each typed field to its view or include; for example, bindings[1] is
        // the tab RadioGroup and bindings[9] the SMS-tab account-id layout.
        super(bindingComponent, root, 9
            , (Button) bindings[5]
            , (LayoutInputAccountIdBinding) bindings[9]
            , (LayoutSmsAuthBinding) bindings[10]
            , (RadioGroup) bindings[1]
            , (ItemToolbarBinding) bindings[8]
            , (Button) bindings[7]
            , (LayoutInputAccountIdBinding) bindings[11]
            , (LayoutInputNicknameBinding) bindings[12]
            , (LayoutInputPhoneNumberBinding) bindings[13]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.smsAuthRadioButton = (RadioButton) bindings[2];
        this.smsAuthRadioButton.setTag(null);
        this.userInfoRadioButton = (RadioButton) bindings[3];
        this.userInfoRadioButton.setTag(null);
        this.smsAuthContainer = (ConstraintLayout) bindings[4];
        this.smsAuthContainer.setTag(null);
        this.userInfoContainer = (ConstraintLayout) bindings[6];
        this.userInfoContainer.setTag(null);
        this.smsAuthConfirmButton.setTag(null);
        this.tabLayout.setTag(null);
        this.userInfoConfirmButton.setTag(null);
        // Stores this binding on the root view so a later lookup from that root finds it.
        setRootTag(root);
        // listeners
        userInfoConfirmClickListener = new ViewClickDispatcher(this, 3);
        smsAuthConfirmClickListener = new ViewClickDispatcher(this, 2);
        tabCheckedChangeListener = new CheckedChangeDispatcher(this, 1);
        // Runs after the listener fields are set, since the 0x400 bit it sets is what makes
        // executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x400 alone is enough because every mask tested in
                // executeBindings includes it, so every value is recomputed.
                mDirtyFlags = 0x400L;
        }
        // Included bindings keep their own flags, so each is invalidated too before one rebind
        // request covers the whole tree.
        toolbarLayout.invalidateAll();
        smsAuthIdLayout.invalidateAll();
        smsAuthLayout.invalidateAll();
        userInfoIdLayout.invalidateAll();
        userInfoNicknameLayout.invalidateAll();
        userInfoPhoneNumberLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, even the include bits 0x1, 0x2, 0x4, 0x8, 0x20 and 0x100 that no
            // mask in executeBindings tests; after that each child is asked in turn.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (smsAuthIdLayout.hasPendingBindings()) {
            return true;
        }
        if (smsAuthLayout.hasPendingBindings()) {
            return true;
        }
        if (userInfoIdLayout.hasPendingBindings()) {
            return true;
        }
        if (userInfoNicknameLayout.hasPendingBindings()) {
            return true;
        }
        if (userInfoPhoneNumberLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id this binding reports through notifyPropertyChanged in setViewmodel; any
        // other id returns false, telling the caller the variable does not belong to this layout.
        if (3 == variableId) {
            setViewmodel((SearchLoginPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable SearchLoginPasswordViewModel Viewmodel) {
        // The field is written before the flag so the next executeBindings reads the new model.
        // Bit 0x200 is in masks 0x600, 0x640, 0x680 and 0x610, so child view models, both enabled
        // values and bySmsAuth are all re-read, but the listener block is not.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passed on to every include so their LiveData observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        smsAuthIdLayout.setLifecycleOwner(lifecycleOwner);
        smsAuthLayout.setLifecycleOwner(lifecycleOwner);
        userInfoIdLayout.setLifecycleOwner(lifecycleOwner);
        userInfoNicknameLayout.setLifecycleOwner(lifecycleOwner);
        userInfoPhoneNumberLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the observed slot; each case casts to the type held in that slot and
        // sets one dirty bit. For example, slot 7 (bySmsAuth) sets 0x80. Unknown slots report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((ItemToolbarBinding) object, fieldId);
            case 1 :
                return onChangeUserInfoIdLayout((LayoutInputAccountIdBinding) object, fieldId);
            case 2 :
                return onChangeSmsAuthIdLayout((LayoutInputAccountIdBinding) object, fieldId);
            case 3 :
                return onChangeUserInfoNicknameLayout((LayoutInputNicknameBinding) object, fieldId);
            case 4 :
                return onChangeViewmodelSearchByUserInfoButtonEnabled((MediatorLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeUserInfoPhoneNumberLayout((LayoutInputPhoneNumberBinding) object, fieldId);
            case 6 :
                return onChangeViewmodelSearchBySmsAuthButtonEnabled((MediatorLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewmodelBySmsAuth((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeSmsAuthLayout((LayoutSmsAuthBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ItemToolbarBinding ToolbarLayout, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the bit; any other property id is
        // reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoIdLayout(LayoutInputAccountIdBinding UserInfoIdLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmsAuthIdLayout(LayoutInputAccountIdBinding SmsAuthIdLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoNicknameLayout(LayoutInputNicknameBinding UserInfoNicknameLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSearchByUserInfoButtonEnabled(MediatorLiveData<Boolean> ViewmodelSearchByUserInfoButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfoPhoneNumberLayout(LayoutInputPhoneNumberBinding UserInfoPhoneNumberLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSearchBySmsAuthButtonEnabled(MediatorLiveData<Boolean> ViewmodelSearchBySmsAuthButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelBySmsAuth(MutableLiveData<Boolean> ViewmodelBySmsAuth, int fieldId) {
        // A bySmsAuth change sets 0x80, which falls in mask 0x680 and so recomputes both radio
        // states and both container visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmsAuthLayout(LayoutSmsAuthBinding SmsAuthLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change arriving while bindings run sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewmodel
        SearchLoginPasswordViewModel viewmodel = mViewmodel;
        // viewmodel.userInfoIdViewModel
        AccountIdInputViewModel viewmodelUserInfoIdViewModel = null;
        // viewmodel.userInfoNicknameViewModel
        NicknameInputViewModel viewmodelUserInfoNicknameViewModel = null;
        // viewmodel.smsAuthAuthViewModel
        SmsAuthViewModel viewmodelSmsAuthAuthViewModel = null;
        // viewmodel.smsAuthIdViewModel
        AccountIdInputViewModel viewmodelSmsAuthIdViewModel = null;
        // viewmodel.userInfoPhoneNumberViewModel
        PhoneNumberInputViewModel viewmodelUserInfoPhoneNumberViewModel = null;
        // viewmodel.searchBySmsAuthButton.enabled
        boolean viewmodelSearchBySmsAuthButtonEnabledValue = false;
        // viewmodel.bySmsAuth
        boolean viewmodelBySmsAuthValue = false;
        // !viewmodel.bySmsAuth
        boolean viewmodelBySmsAuthInverse = false;
        // viewmodel.bySmsAuth ? View.VISIBLE : View.GONE
        int smsAuthContainerVisibility = 0;
        // viewmodel.bySmsAuth ? View.GONE : View.VISIBLE
        int userInfoContainerVisibility = 0;
        // viewmodel.searchByUserInfoButton.enabled
        boolean viewmodelSearchByUserInfoButtonEnabledValue = false;

        // 0x6d0 joins every bit that feeds a computed value (0x10, 0x40, 0x80, 0x200, 0x400). If
        // only include bits are set, the block is skipped and only the child bindings run.
        if ((dirtyFlags & 0x6d0L) != 0) {

            // Child view models are re-read only when the view model itself changed or everything
            // was invalidated; with a null view model they stay null and the includes receive
            // null.
            if ((dirtyFlags & 0x600L) != 0) {
                if (viewmodel != null) {
                    viewmodelUserInfoIdViewModel = viewmodel.getUserInfoIdViewModel();
                    viewmodelUserInfoNicknameViewModel = viewmodel.getUserInfoNicknameViewModel();
                    viewmodelSmsAuthAuthViewModel = viewmodel.getSmsAuthAuthViewModel();
                    viewmodelSmsAuthIdViewModel = viewmodel.getSmsAuthIdViewModel();
                    viewmodelUserInfoPhoneNumberViewModel = viewmodel.getUserInfoPhoneNumberViewModel();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                ViewProperty viewmodelSearchBySmsAuthButton = null;
                if (viewmodel != null) {
                    viewmodelSearchBySmsAuthButton = viewmodel.getSearchBySmsAuthButton();
                }
                LiveData<Boolean> viewmodelSearchBySmsAuthButtonEnabled = null;
                if (viewmodelSearchBySmsAuthButton != null) {
                    viewmodelSearchBySmsAuthButtonEnabled = viewmodelSearchBySmsAuthButton.getEnabled();
                }
                // Points slot 6 at this LiveData, replacing any earlier one, so later changes
                // reach onFieldChange; a null LiveData leaves the slot unobserved.
                updateLiveDataRegistration(6, viewmodelSearchBySmsAuthButtonEnabled);
                // safeUnbox turns a missing LiveData or a null value into false, which disables
                // the SMS confirm button.
                viewmodelSearchBySmsAuthButtonEnabledValue = ViewDataBinding.safeUnbox(viewmodelSearchBySmsAuthButtonEnabled != null ? viewmodelSearchBySmsAuthButtonEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                MutableLiveData<Boolean> viewmodelBySmsAuth = null;
                if (viewmodel != null) {
                    viewmodelBySmsAuth = viewmodel.getBySmsAuth();
                }
                // Slot 7 follows the current bySmsAuth instance, so a model that swaps in a new
                // MutableLiveData is picked up on this pass.
                updateLiveDataRegistration(7, viewmodelBySmsAuth);
                Boolean viewmodelBySmsAuthGetValue = null;
                if (viewmodelBySmsAuth != null) {
                    viewmodelBySmsAuthGetValue = viewmodelBySmsAuth.getValue();
                }
                // Worked case: bySmsAuth holding null or false gives false, so the SMS container
                // is GONE, the user info container VISIBLE and only userInfoRadioButton is
                // checked; true gives the reverse.
                viewmodelBySmsAuthValue = ViewDataBinding.safeUnbox(viewmodelBySmsAuthGetValue);
                if ((dirtyFlags & 0x680L) != 0) {
                    dirtyFlags |= viewmodelBySmsAuthValue ? 0x1000L : 0x800L;
                }
                smsAuthContainerVisibility = viewmodelBySmsAuthValue ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x680L) != 0) {
                    dirtyFlags |= !viewmodelBySmsAuthValue ? 0x4000L : 0x2000L;
                }
                userInfoContainerVisibility = !viewmodelBySmsAuthValue ? View.VISIBLE : View.GONE;
                viewmodelBySmsAuthInverse = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewmodelBySmsAuthValue));
            }
            if ((dirtyFlags & 0x610L) != 0) {
                ViewProperty searchByUserInfoButton = null;
                if (viewmodel != null) {
                    searchByUserInfoButton = viewmodel.getSearchByUserInfoButton();
                }
                LiveData<Boolean> viewmodelSearchByUserInfoButtonEnabled = null;
                if (searchByUserInfoButton != null) {
                    viewmodelSearchByUserInfoButtonEnabled = searchByUserInfoButton.getEnabled();
                }
                updateLiveDataRegistration(4, viewmodelSearchByUserInfoButtonEnabled);
                viewmodelSearchByUserInfoButtonEnabledValue = ViewDataBinding.safeUnbox(viewmodelSearchByUserInfoButtonEnabled != null ? viewmodelSearchByUserInfoButtonEnabled.getValue() : null);
            }
        }
        // Both radio buttons come from one value and its negation, so this binding never checks
        // both at once.
        if ((dirtyFlags & 0x680L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.smsAuthRadioButton, viewmodelBySmsAuthValue);
            CompoundButtonBindingAdapter.setChecked(this.userInfoRadioButton, viewmodelBySmsAuthInverse);
            this.smsAuthContainer.setVisibility(smsAuthContainerVisibility);
            this.userInfoContainer.setVisibility(userInfoContainerVisibility);
        }
        // Listeners are attached only on the invalidateAll pass, not on ordinary changes, since
        // the listener fields are final.
        if ((dirtyFlags & 0x400L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.smsAuthRadioButton, null, smsAuthRadioCheckedChanged);
            CompoundButtonBindingAdapter.setListeners(this.userInfoRadioButton, null, userInfoRadioCheckedChanged);
            this.smsAuthConfirmButton.setOnClickListener(smsAuthConfirmClickListener);
            // The tab group gets only the plain checked-change dispatcher and no inverse listener;
            // the tab choice reaches bySmsAuth through the radio buttons' inverse listeners.
            RadioGroupBindingAdapter.setListeners(this.tabLayout, tabCheckedChangeListener, (InverseBindingListener)null);
            this.userInfoConfirmButton.setOnClickListener(userInfoConfirmClickListener);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.smsAuthConfirmButton.setEnabled(viewmodelSearchBySmsAuthButtonEnabledValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // The executeBindingsOn calls below then run each include's pending bindings in this
            // same pass.
            this.smsAuthIdLayout.setViewmodel(viewmodelSmsAuthIdViewModel);
            this.smsAuthLayout.setViewmodel(viewmodelSmsAuthAuthViewModel);
            this.userInfoIdLayout.setViewmodel(viewmodelUserInfoIdViewModel);
            this.userInfoNicknameLayout.setViewmodel(viewmodelUserInfoNicknameViewModel);
            this.userInfoPhoneNumberLayout.setViewmodel(viewmodelUserInfoPhoneNumberViewModel);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.userInfoConfirmButton.setEnabled(viewmodelSearchByUserInfoButtonEnabledValue);
        }
        // Runs after this layout's own values are set, so each include binds with the view model
        // just handed to it.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(smsAuthIdLayout);
        executeBindingsOn(smsAuthLayout);
        executeBindingsOn(userInfoIdLayout);
        executeBindingsOn(userInfoNicknameLayout);
        executeBindingsOn(userInfoPhoneNumberLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        SearchLoginPasswordViewModel viewmodel = mViewmodel;



        switch(sourceId) {
            // Source 2 is the smsAuthConfirmButton dispatcher and calls resetPassword; with a null
            // view model the click does nothing.
            case 2: {

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.resetPassword();
                }
                break;
            }
            // Source 3 is the userInfoConfirmButton dispatcher and calls searchByEmail.
            case 3: {

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.searchByEmail();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , RadioGroup callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        SearchLoginPasswordViewModel viewmodel = mViewmodel;



        // Only one checked-change dispatcher exists (source 1), so neither sourceId nor the
        // checked id is consulted; every tab change calls onTabChanged when a view model is set.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.onTabChanged();
        }
    }
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): userInfoIdLayout
        flag 2 (0x4L): smsAuthIdLayout
        flag 3 (0x8L): userInfoNicknameLayout
        flag 4 (0x10L): viewmodel.searchByUserInfoButton.enabled
        flag 5 (0x20L): userInfoPhoneNumberLayout
        flag 6 (0x40L): viewmodel.searchBySmsAuthButton.enabled
        flag 7 (0x80L): viewmodel.bySmsAuth
        flag 8 (0x100L): smsAuthLayout
        flag 9 (0x200L): viewmodel
        flag 10 (0x400L): invalidateAll
    flag mapping end*/
}
