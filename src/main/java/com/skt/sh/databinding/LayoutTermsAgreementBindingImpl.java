/*
 * Keeps a terms-agreement layout of seven checkboxes and six arrow icons in step with a
 * TermsAgreementViewModel, in both directions. Each checkbox shows the Boolean held in the checked
 * MediatorLiveData of one CompoundViewProperty of the view model, and an inverse listener writes
 * the user's tap back into that same LiveData. Changes are tracked as bits in mDirtyFlags:
 * LiveData observers, setViewmodel and invalidateAll set bits, and executeBindings later takes and
 * clears them and touches only the views whose bits are set. Clicks on the arrows and on the
 * all-agree checkbox pass through ViewClickDispatcher objects into _internalCallbackOnClick, which
 * routes them by source id to the view model.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.TermsAgreementViewModel;

/**
 * Implements the dispatcher's Listener so that each click callback built in the constructor can
 * call back into _internalCallbackOnClick with its own source id.
 */
public class LayoutTermsAgreementBindingImpl extends LayoutTermsAgreementBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    /**
     * Stays null because no bound layouts are included here; it is passed to mapBindings together
     * with sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array, so
     * mapBindings can still find them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the divider in slot 14, the last of the 15 slots requested in the public
        // constructor, which hands bindings[14] to the superclass as the divider view.
        sViewsWithIds.put(R.id.terms_divider, 14);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener checkboxAllAgreeandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Inverse binding for the all-agree checkbox: reads the box's current state and writes it
        // into viewmodel.allTerms.checked. The chain is walked one step at a time, and the write
        // is dropped if the view model, allTerms or its checked LiveData is null. A tap before
        // setViewmodel therefore changes only the box.
        @Override
        public void onChange() {
            // Inverse of viewmodel.allTerms.checked.value
            boolean viewmodelAllTermsCheckedValue = ((ViewDataBinding.safeUnbox(checkboxAllAgree.isChecked())));
            // viewmodel
            TermsAgreementViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.allTerms.checked
            android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelAllTermsChecked = null;
            // viewmodel.allTerms
            com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelAllTerms = null;
            // viewmodel.allTerms != null
            boolean viewmodelAllTermsJavaLangObjectNull = false;



            // mViewmodel is copied into a local first, so the null check and the later calls in
            // this method use the same object even if setViewmodel runs in between.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                // getAllTerms is called on every tap rather than cached, so the write goes to
                // whichever property object the view model returns at that moment.
                viewmodelAllTerms = viewmodel.getAllTerms();

                viewmodelAllTermsJavaLangObjectNull = (viewmodelAllTerms) != (null);
                if (viewmodelAllTermsJavaLangObjectNull) {




                    viewmodelAllTermsChecked = viewmodelAllTerms.getChecked();

                    boolean viewmodelAllTermsCheckedJavaLangObjectNull = false;
                    viewmodelAllTermsCheckedJavaLangObjectNull = (viewmodelAllTermsChecked) != (null);
                    // A null checked LiveData is the last point where the write can be dropped; no
                    // exception reaches the checkbox.
                    if (viewmodelAllTermsCheckedJavaLangObjectNull) {



                        // setValue notifies the observer registered under slot 3 in
                        // executeBindings, which sets dirty bit 0x8 and schedules a rebind. That
                        // rebind's setChecked finds the box already in that state and leaves it
                        // alone, so this listener does not fire again.
                        viewmodelAllTermsChecked.setValue(((java.lang.Boolean)(viewmodelAllTermsCheckedValue)));
                    }
                }
            }
        }
    };
    /**
     * Same pattern as the all-agree listener, writing the billing checkbox state into
     * viewmodel.billingTerms.checked. The change returns through observer slot 5 and dirty bit
     * 0x20.
     */
    private android.databinding.InverseBindingListener checkboxTermsBillingandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.billingTerms.checked.value
            boolean viewmodelBillingTermsCheckedValue = ((ViewDataBinding.safeUnbox(checkboxTermsBilling.isChecked())));
            // viewmodel
            TermsAgreementViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.billingTerms.checked
            android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelBillingTermsChecked = null;
            // viewmodel.billingTerms
            com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelBillingTerms = null;
            // viewmodel.billingTerms != null
            boolean viewmodelBillingTermsJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                // Read fresh on each tap, so a billingTerms object replaced inside the view model
                // still receives the write.
                viewmodelBillingTerms = viewmodel.getBillingTerms();

                viewmodelBillingTermsJavaLangObjectNull = (viewmodelBillingTerms) != (null);
                if (viewmodelBillingTermsJavaLangObjectNull) {




                    viewmodelBillingTermsChecked = viewmodelBillingTerms.getChecked();

                    boolean viewmodelBillingTermsCheckedJavaLangObjectNull = false;
                    viewmodelBillingTermsCheckedJavaLangObjectNull = (viewmodelBillingTermsChecked) != (null);
                    if (viewmodelBillingTermsCheckedJavaLangObjectNull) {



                        // Runs from the checkbox's own callback, on the thread LiveData.setValue
                        // requires.
                        viewmodelBillingTermsChecked.setValue(((java.lang.Boolean)(viewmodelBillingTermsCheckedValue)));
                    }
                }
            }
        }
    };
    /**
     * Same pattern for the location checkbox, writing into viewmodel.locationTerms.checked. The
     * change returns through observer slot 0 and dirty bit 0x1.
     */
    private android.databinding.InverseBindingListener checkboxTermsLocationandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.locationTerms.checked.value
            boolean viewmodelLocationTermsCheckedValue = ((ViewDataBinding.safeUnbox(checkboxTermsLocation.isChecked())));
            // viewmodel
            TermsAgreementViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.locationTerms.checked
            android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelLocationTermsChecked = null;
            // viewmodel.locationTerms
            com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelLocationTerms = null;
            // viewmodel.locationTerms != null
            boolean viewmodelLocationTermsJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelLocationTerms = viewmodel.getLocationTerms();

                viewmodelLocationTermsJavaLangObjectNull = (viewmodelLocationTerms) != (null);
                if (viewmodelLocationTermsJavaLangObjectNull) {




                    viewmodelLocationTermsChecked = viewmodelLocationTerms.getChecked();

                    boolean viewmodelLocationTermsCheckedJavaLangObjectNull = false;
                    viewmodelLocationTermsCheckedJavaLangObjectNull = (viewmodelLocationTermsChecked) != (null);
                    if (viewmodelLocationTermsCheckedJavaLangObjectNull) {



                        // A null at any earlier step skips this write, and the box keeps the state
                        // the user gave it.
                        viewmodelLocationTermsChecked.setValue(((java.lang.Boolean)(viewmodelLocationTermsCheckedValue)));
                    }
                }
            }
        }
    };
    /**
     * Same pattern for the marketing checkbox, writing into viewmodel.marketingTerms.checked. The
     * change returns through observer slot 1 and dirty bit 0x2.
     */
    private android.databinding.InverseBindingListener checkboxTermsMarketingandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.marketingTerms.checked.value
            boolean viewmodelMarketingTermsCheckedValue = ((ViewDataBinding.safeUnbox(checkboxTermsMarketing.isChecked())));
            // viewmodel
            TermsAgreementViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.marketingTerms.checked
            android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelMarketingTermsChecked = null;
            // viewmodel.marketingTerms
            com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelMarketingTerms = null;
            // viewmodel.marketingTerms != null
            boolean viewmodelMarketingTermsJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelMarketingTerms = viewmodel.getMarketingTerms();

                viewmodelMarketingTermsJavaLangObjectNull = (viewmodelMarketingTerms) != (null);
                if (viewmodelMarketingTermsJavaLangObjectNull) {




                    viewmodelMarketingTermsChecked = viewmodelMarketingTerms.getChecked();

                    boolean viewmodelMarketingTermsCheckedJavaLangObjectNull = false;
                    viewmodelMarketingTermsCheckedJavaLangObjectNull = (viewmodelMarketingTermsChecked) != (null);
                    if (viewmodelMarketingTermsCheckedJavaLangObjectNull) {



                        // The Boolean is boxed from the primitive read above, so the LiveData
                        // never receives null from this path.
                        viewmodelMarketingTermsChecked.setValue(((java.lang.Boolean)(viewmodelMarketingTermsCheckedValue)));
                    }
                }
            }
        }
    };
    /**
     * Same pattern for the privacy checkbox, writing into viewmodel.privacyTerms.checked. The
     * change returns through observer slot 6 and dirty bit 0x40.
     */
    private android.databinding.InverseBindingListener checkboxTermsPrivacyandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.privacyTerms.checked.value
            boolean viewmodelPrivacyTermsCheckedValue = ((ViewDataBinding.safeUnbox(checkboxTermsPrivacy.isChecked())));
            // viewmodel
            TermsAgreementViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.privacyTerms.checked
            android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelPrivacyTermsChecked = null;
            // viewmodel.privacyTerms
            com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelPrivacyTerms = null;
            // viewmodel.privacyTerms != null
            boolean viewmodelPrivacyTermsJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelPrivacyTerms = viewmodel.getPrivacyTerms();

                viewmodelPrivacyTermsJavaLangObjectNull = (viewmodelPrivacyTerms) != (null);
                if (viewmodelPrivacyTermsJavaLangObjectNull) {




                    viewmodelPrivacyTermsChecked = viewmodelPrivacyTerms.getChecked();

                    boolean viewmodelPrivacyTermsCheckedJavaLangObjectNull = false;
                    viewmodelPrivacyTermsCheckedJavaLangObjectNull = (viewmodelPrivacyTermsChecked) != (null);
                    if (viewmodelPrivacyTermsCheckedJavaLangObjectNull) {



                        viewmodelPrivacyTermsChecked.setValue(((java.lang.Boolean)(viewmodelPrivacyTermsCheckedValue)));
                    }
                }
            }
        }
    };
    /**
     * Same pattern for the service checkbox, writing into viewmodel.serviceTerms.checked. The
     * change returns through observer slot 4 and dirty bit 0x10.
     */
    private android.databinding.InverseBindingListener checkboxTermsServiceandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.serviceTerms.checked.value
            boolean viewmodelServiceTermsCheckedValue = ((ViewDataBinding.safeUnbox(checkboxTermsService.isChecked())));
            // viewmodel
            TermsAgreementViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.serviceTerms.checked
            android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelServiceTermsChecked = null;
            // viewmodel.serviceTerms
            com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelServiceTerms = null;
            // viewmodel.serviceTerms != null
            boolean viewmodelServiceTermsJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelServiceTerms = viewmodel.getServiceTerms();

                viewmodelServiceTermsJavaLangObjectNull = (viewmodelServiceTerms) != (null);
                if (viewmodelServiceTermsJavaLangObjectNull) {




                    viewmodelServiceTermsChecked = viewmodelServiceTerms.getChecked();

                    boolean viewmodelServiceTermsCheckedJavaLangObjectNull = false;
                    viewmodelServiceTermsCheckedJavaLangObjectNull = (viewmodelServiceTermsChecked) != (null);
                    if (viewmodelServiceTermsCheckedJavaLangObjectNull) {



                        viewmodelServiceTermsChecked.setValue(((java.lang.Boolean)(viewmodelServiceTermsCheckedValue)));
                    }
                }
            }
        }
    };
    /**
     * Same pattern for the sms checkbox, writing into viewmodel.smsTerms.checked. The change
     * returns through observer slot 2 and dirty bit 0x4.
     */
    private android.databinding.InverseBindingListener checkboxTermsSmsandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.smsTerms.checked.value
            boolean viewmodelSmsTermsCheckedValue = ((ViewDataBinding.safeUnbox(checkboxTermsSms.isChecked())));
            // viewmodel
            TermsAgreementViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.smsTerms.checked
            android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelSmsTermsChecked = null;
            // viewmodel.smsTerms
            com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelSmsTerms = null;
            // viewmodel.smsTerms != null
            boolean viewmodelSmsTermsJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelSmsTerms = viewmodel.getSmsTerms();

                viewmodelSmsTermsJavaLangObjectNull = (viewmodelSmsTerms) != (null);
                if (viewmodelSmsTermsJavaLangObjectNull) {




                    viewmodelSmsTermsChecked = viewmodelSmsTerms.getChecked();

                    boolean viewmodelSmsTermsCheckedJavaLangObjectNull = false;
                    viewmodelSmsTermsCheckedJavaLangObjectNull = (viewmodelSmsTermsChecked) != (null);
                    if (viewmodelSmsTermsCheckedJavaLangObjectNull) {



                        viewmodelSmsTermsChecked.setValue(((java.lang.Boolean)(viewmodelSmsTermsCheckedValue)));
                    }
                }
            }
        }
    };

    /**
     * Bit layout: 0x1 location, 0x2 marketing, 0x4 sms, 0x8 all, 0x10 service, 0x20 billing and
     * 0x40 privacy are the seven LiveData slots; 0x80 marks a replaced view model and 0x100 a full
     * rebind. The field starts at -1, all bits set, until the constructor's invalidateAll narrows
     * it to 0x100. Every later update happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Each callback wraps a ViewClickDispatcher with the source id given in the constructor:
     * mCallback46 has 1, mCallback47 2, and so on up to mCallback52 with 7. executeBindings
     * attaches them to views, and _internalCallbackOnClick switches on that id.
     */
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback48;
    private final android.view.View.OnClickListener mCallback51;
    private final android.view.View.OnClickListener mCallback49;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback46;
    /**
     * mapBindings walks the root view and fills a 15-slot array: slot 0 is the root
     * ConstraintLayout, slots 1 to 13 are the checkboxes and arrows, and slot 14 is the divider
     * found through sViewsWithIds. The private constructor then unpacks the array.
     */
    public LayoutTermsAgreementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutTermsAgreementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed LiveData slots, matching ids 0 to 6 in
        // updateLiveDataRegistration and onFieldChange. The casts together with the superclass
        // parameter order decide which slot becomes which view field, so the two must change
        // together.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[10]
            , (android.view.View) bindings[14]
            );
        // Each bound view's tag is reset to null once mapBindings has located the view.
        this.arrowTermsBilling.setTag(null);
        this.arrowTermsLocation.setTag(null);
        this.arrowTermsMarketing.setTag(null);
        this.arrowTermsPrivacy.setTag(null);
        this.arrowTermsService.setTag(null);
        this.arrowTermsSms.setTag(null);
        this.checkboxAllAgree.setTag(null);
        this.checkboxTermsBilling.setTag(null);
        this.checkboxTermsLocation.setTag(null);
        this.checkboxTermsMarketing.setTag(null);
        this.checkboxTermsPrivacy.setTag(null);
        this.checkboxTermsService.setTag(null);
        this.checkboxTermsSms.setTag(null);
        // The root ConstraintLayout from slot 0 is kept here only; no value is bound to it.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback47 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        // The source ids given here are the case labels in _internalCallbackOnClick. The id, not
        // the field name, decides which view model call a click makes.
        mCallback50 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 5);
        mCallback48 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 3);
        mCallback51 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 6);
        mCallback49 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 4);
        mCallback52 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 7);
        mCallback46 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Sets bit 0x100, so the first executeBindings pass attaches every listener and reads
        // every checkbox value.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 rather than ORing it in. Every mask in executeBindings
     * contains 0x100, so this single bit makes every block run; for example, 0x100 & 0x181 is
     * nonzero for the location checkbox.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Only schedules the pass. executeBindings consumes the flags when it runs.
        requestRebind();
    }

    /**
     * Any set bit counts as pending work. After executeBindings zeroes the flags, this returns
     * false until an observer, setViewmodel or invalidateAll sets a bit again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 3, the same id setViewmodel announces through
     * notifyPropertyChanged; any other id returns false and changes nothing. The cast throws
     * ClassCastException if id 3 comes with an object of another type, while null passes and
     * clears the view model.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.TermsAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assigns the field before raising bit 0x80, so the next executeBindings reads the new view
     * model. Bit 0x80 is in all seven masks, so every checkbox is re-read and every LiveData
     * registration moves to the new object's LiveData. The listeners are guarded by 0x100 alone
     * and stay attached. Passing null makes each block drop its observer and uncheck its box.
     */
    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.TermsAgreementViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot given to
     * updateLiveDataRegistration: 0 location, 1 marketing, 2 sms, 3 all, 4 service, 5 billing, 6
     * privacy. Returning true tells the caller that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelLocationTermsChecked((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelMarketingTermsChecked((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelSmsTermsChecked((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelAllTermsChecked((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelServiceTermsChecked((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelBillingTermsChecked((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewmodelPrivacyTermsChecked((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        // A slot outside 0 to 6 returns false and requests no rebind.
        return false;
    }
    /**
     * Each handler sets the single dirty bit for its slot, here 0x1, and only when fieldId is 0.
     * Any other fieldId returns false and leaves the flags untouched.
     */
    private boolean onChangeViewmodelLocationTermsChecked(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelLocationTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marketing slot 1 maps to bit 0x2, which only the 0x182 blocks in executeBindings test.
     */
    private boolean onChangeViewmodelMarketingTermsChecked(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelMarketingTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sms slot 2 maps to bit 0x4, which only the 0x184 blocks test.
     */
    private boolean onChangeViewmodelSmsTermsChecked(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelSmsTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * All-agree slot 3 maps to bit 0x8, which only the 0x188 blocks test.
     */
    private boolean onChangeViewmodelAllTermsChecked(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelAllTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Service slot 4 maps to bit 0x10, which only the 0x190 blocks test.
     */
    private boolean onChangeViewmodelServiceTermsChecked(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelServiceTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Billing slot 5 maps to bit 0x20, which only the 0x1a0 blocks test.
     */
    private boolean onChangeViewmodelBillingTermsChecked(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelBillingTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Privacy slot 6 maps to bit 0x40, which only the 0x1c0 blocks test.
     */
    private boolean onChangeViewmodelPrivacyTermsChecked(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelPrivacyTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and zeroes the flags under the lock, so a change arriving during this pass sets
     * fresh bits and leads to a later pass rather than being lost. All values are read first, and
     * the views are written afterwards, each step gated by the snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as false or null. A read block that does not run leaves its value unused,
        // because the matching setChecked block below tests the same mask.
        boolean viewmodelLocationTermsCheckedGetValue = false;
        boolean viewmodelPrivacyTermsCheckedGetValue = false;
        boolean viewmodelSmsTermsCheckedGetValue = false;
        boolean viewmodelServiceTermsCheckedGetValue = false;
        LiveData<java.lang.Boolean> viewmodelLocationTermsCheckedJavaLangObjectNull = null;
        LiveData<java.lang.Boolean> viewmodelPrivacyTermsCheckedJavaLangObjectNull = null;
        boolean viewmodelMarketingTermsCheckedGetValue = false;
        boolean viewmodelBillingTermsCheckedGetValue = false;
        com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelMarketingTerms = null;
        com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelAllTerms = null;
        com.skt.sh.ui.viewmodel.TermsAgreementViewModel viewmodel = mViewmodel;
        android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelLocationTermsChecked = null;
        com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelPrivacyTerms = null;
        com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelSmsTerms = null;
        com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelLocationTerms = null;
        boolean viewmodelAllTermsCheckedGetValue = false;
        LiveData<java.lang.Boolean> viewmodelMarketingTermsCheckedJavaLangObjectNull = null;
        android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelSmsTermsChecked = null;
        LiveData<java.lang.Boolean> viewmodelSmsTermsCheckedJavaLangObjectNull = null;
        LiveData<java.lang.Boolean> viewmodelBillingTermsCheckedJavaLangObjectNull = null;
        com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelServiceTerms = null;
        android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelServiceTermsChecked = null;
        android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelPrivacyTermsChecked = null;
        android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelBillingTermsChecked = null;
        android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelMarketingTermsChecked = null;
        LiveData<java.lang.Boolean> viewmodelAllTermsCheckedJavaLangObjectNull = null;
        LiveData<java.lang.Boolean> viewmodelServiceTermsCheckedJavaLangObjectNull = null;
        com.skt.sh.ui.viewmodel.CompoundViewProperty viewmodelBillingTerms = null;
        android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> viewmodelAllTermsChecked = null;

        // 0x1ff covers all nine bits; with none set, no LiveData is read.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x181 is full rebind 0x100, new view model 0x80 and location LiveData 0x1
            // together. Example: only the location LiveData changes, so the flags are 0x1 and 0x1
            // & 0x181 = 0x1 runs this block. The marketing block's 0x1 & 0x182 = 0 skips it.
            if ((dirtyFlags & 0x181L) != 0) {

                    // A null view model or a null locationTerms leaves
                    // viewmodelLocationTermsChecked null.
                    if (viewmodel != null) {
                        // read viewmodel.locationTerms
                        viewmodelLocationTerms = viewmodel.getLocationTerms();
                    }

                    if (viewmodelLocationTerms != null) {
                        // read viewmodel.locationTerms.checked
                        viewmodelLocationTermsChecked = viewmodelLocationTerms.getChecked();
                    }
                // Registers slot 0 on the current LiveData. With a new view model this moves the
                // observer to the new object's LiveData; with null it removes the observer, so the
                // old LiveData no longer reaches onFieldChange.
                updateLiveDataRegistration(0, viewmodelLocationTermsChecked);


                // read viewmodel.locationTerms.checked.getValue()
                viewmodelLocationTermsCheckedJavaLangObjectNull = viewmodelLocationTermsChecked;


                // safeUnbox turns a null LiveData or a null value into false, so the box shows
                // unchecked until a Boolean is set.
                viewmodelLocationTermsCheckedGetValue = ViewDataBinding.safeUnbox(viewmodelLocationTermsCheckedJavaLangObjectNull != null ? viewmodelLocationTermsCheckedJavaLangObjectNull.getValue() : null);
            }
            // Privacy mask 0x1c0 = 0x100 | 0x80 | 0x40, observed under slot 6.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.privacyTerms
                        viewmodelPrivacyTerms = viewmodel.getPrivacyTerms();
                    }

                    if (viewmodelPrivacyTerms != null) {
                        // read viewmodel.privacyTerms.checked
                        viewmodelPrivacyTermsChecked = viewmodelPrivacyTerms.getChecked();
                    }
                updateLiveDataRegistration(6, viewmodelPrivacyTermsChecked);


                // read viewmodel.privacyTerms.checked.getValue()
                viewmodelPrivacyTermsCheckedJavaLangObjectNull = viewmodelPrivacyTermsChecked;


                viewmodelPrivacyTermsCheckedGetValue = ViewDataBinding.safeUnbox(viewmodelPrivacyTermsCheckedJavaLangObjectNull != null ? viewmodelPrivacyTermsCheckedJavaLangObjectNull.getValue() : null);
            }
            // Sms mask 0x184 = 0x100 | 0x80 | 0x4, observed under slot 2.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.smsTerms
                        viewmodelSmsTerms = viewmodel.getSmsTerms();
                    }

                    if (viewmodelSmsTerms != null) {
                        // read viewmodel.smsTerms.checked
                        viewmodelSmsTermsChecked = viewmodelSmsTerms.getChecked();
                    }
                updateLiveDataRegistration(2, viewmodelSmsTermsChecked);


                // read viewmodel.smsTerms.checked.getValue()
                viewmodelSmsTermsCheckedJavaLangObjectNull = viewmodelSmsTermsChecked;


                viewmodelSmsTermsCheckedGetValue = ViewDataBinding.safeUnbox(viewmodelSmsTermsCheckedJavaLangObjectNull != null ? viewmodelSmsTermsCheckedJavaLangObjectNull.getValue() : null);
            }
            // Service mask 0x190 = 0x100 | 0x80 | 0x10, observed under slot 4.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.serviceTerms
                        viewmodelServiceTerms = viewmodel.getServiceTerms();
                    }

                    if (viewmodelServiceTerms != null) {
                        // read viewmodel.serviceTerms.checked
                        viewmodelServiceTermsChecked = viewmodelServiceTerms.getChecked();
                    }
                updateLiveDataRegistration(4, viewmodelServiceTermsChecked);


                // read viewmodel.serviceTerms.checked.getValue()
                viewmodelServiceTermsCheckedJavaLangObjectNull = viewmodelServiceTermsChecked;


                viewmodelServiceTermsCheckedGetValue = ViewDataBinding.safeUnbox(viewmodelServiceTermsCheckedJavaLangObjectNull != null ? viewmodelServiceTermsCheckedJavaLangObjectNull.getValue() : null);
            }
            // All-agree mask 0x188 = 0x100 | 0x80 | 0x8, observed under slot 3.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.allTerms
                        viewmodelAllTerms = viewmodel.getAllTerms();
                    }

                    if (viewmodelAllTerms != null) {
                        // read viewmodel.allTerms.checked
                        viewmodelAllTermsChecked = viewmodelAllTerms.getChecked();
                    }
                updateLiveDataRegistration(3, viewmodelAllTermsChecked);


                // read viewmodel.allTerms.checked.getValue()
                viewmodelAllTermsCheckedJavaLangObjectNull = viewmodelAllTermsChecked;


                viewmodelAllTermsCheckedGetValue = ViewDataBinding.safeUnbox(viewmodelAllTermsCheckedJavaLangObjectNull != null ? viewmodelAllTermsCheckedJavaLangObjectNull.getValue() : null);
            }
            // Billing mask 0x1a0 = 0x100 | 0x80 | 0x20, observed under slot 5.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.billingTerms
                        viewmodelBillingTerms = viewmodel.getBillingTerms();
                    }

                    if (viewmodelBillingTerms != null) {
                        // read viewmodel.billingTerms.checked
                        viewmodelBillingTermsChecked = viewmodelBillingTerms.getChecked();
                    }
                updateLiveDataRegistration(5, viewmodelBillingTermsChecked);


                // read viewmodel.billingTerms.checked.getValue()
                viewmodelBillingTermsCheckedJavaLangObjectNull = viewmodelBillingTermsChecked;


                viewmodelBillingTermsCheckedGetValue = ViewDataBinding.safeUnbox(viewmodelBillingTermsCheckedJavaLangObjectNull != null ? viewmodelBillingTermsCheckedJavaLangObjectNull.getValue() : null);
            }
            // Marketing mask 0x182 = 0x100 | 0x80 | 0x2, observed under slot 1.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.marketingTerms
                        viewmodelMarketingTerms = viewmodel.getMarketingTerms();
                    }

                    if (viewmodelMarketingTerms != null) {
                        // read viewmodel.marketingTerms.checked
                        viewmodelMarketingTermsChecked = viewmodelMarketingTerms.getChecked();
                    }
                updateLiveDataRegistration(1, viewmodelMarketingTermsChecked);


                // read viewmodel.marketingTerms.checked.getValue()
                viewmodelMarketingTermsCheckedJavaLangObjectNull = viewmodelMarketingTermsChecked;


                viewmodelMarketingTermsCheckedGetValue = ViewDataBinding.safeUnbox(viewmodelMarketingTermsCheckedJavaLangObjectNull != null ? viewmodelMarketingTermsCheckedJavaLangObjectNull.getValue() : null);
            }
        }
        // Listeners are attached only on a full rebind from invalidateAll. setViewmodel does not
        // reattach them, which is enough because every listener reads mViewmodel when it fires.
        if ((dirtyFlags & 0x100L) != 0) {

            // Each arrow gets the callback whose source id selects its showTermsDetail code in
            // _internalCallbackOnClick.
            this.arrowTermsBilling.setOnClickListener(mCallback52);
            this.arrowTermsLocation.setOnClickListener(mCallback48);
            this.arrowTermsMarketing.setOnClickListener(mCallback50);
            this.arrowTermsPrivacy.setOnClickListener(mCallback49);
            this.arrowTermsService.setOnClickListener(mCallback47);
            this.arrowTermsSms.setOnClickListener(mCallback51);
            // The all-agree checkbox gets both a click callback (source id 1, toggleAllAgree) and,
            // below, the inverse checked listener that writes allTerms.checked, so a single tap
            // drives both.
            this.checkboxAllAgree.setOnClickListener(mCallback46);
            // The null first argument adds no extra checked-change listener; the inverse listener
            // runs whenever the box's checked state changes.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxAllAgree, null, checkboxAllAgreeandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxTermsBilling, null, checkboxTermsBillingandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxTermsLocation, null, checkboxTermsLocationandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxTermsMarketing, null, checkboxTermsMarketingandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxTermsPrivacy, null, checkboxTermsPrivacyandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxTermsService, null, checkboxTermsServiceandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxTermsSms, null, checkboxTermsSmsandroidCheckedAttrChanged);
        }
        // Each write uses the same mask as its read block, so a box is set only when its value was
        // just read. CompoundButtonBindingAdapter.setChecked changes the box only when the state
        // differs, which keeps an inverse-listener write from echoing back.
        if ((dirtyFlags & 0x188L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxAllAgree, viewmodelAllTermsCheckedGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxTermsBilling, viewmodelBillingTermsCheckedGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxTermsLocation, viewmodelLocationTermsCheckedGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxTermsMarketing, viewmodelMarketingTermsCheckedGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxTermsPrivacy, viewmodelPrivacyTermsCheckedGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxTermsService, viewmodelServiceTermsCheckedGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxTermsSms, viewmodelSmsTermsCheckedGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewmodel
        TermsAgreementViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // sourceId is the id given to a ViewClickDispatcher in the constructor. Id 1 from
        // checkboxAllAgree calls toggleAllAgree, and ids 2 to 7 from the arrows each call
        // showTermsDetail with a fixed code string. A null view model makes any click do nothing,
        // and an id outside 1 to 7 matches no case.
        switch(sourceId) {
            case 7: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    // Reached from arrowTermsBilling through mCallback52.
                    viewmodel.showTermsDetail(("PAY"));
                }
                break;
            }
            case 6: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    // Reached from arrowTermsSms through mCallback51.
                    viewmodel.showTermsDetail(("PRV"));
                }
                break;
            }
            case 5: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    // Reached from arrowTermsMarketing through mCallback50.
                    viewmodel.showTermsDetail(("MKT"));
                }
                break;
            }
            case 4: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    // Reached from arrowTermsPrivacy through mCallback49.
                    viewmodel.showTermsDetail(("INF"));
                }
                break;
            }
            case 3: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    // Reached from arrowTermsLocation through mCallback48.
                    viewmodel.showTermsDetail(("BEM"));
                }
                break;
            }
            case 2: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    // Reached from arrowTermsService through mCallback47.
                    viewmodel.showTermsDetail(("SVC"));
                }
                break;
            }
            case 1: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    // Reached from checkboxAllAgree through mCallback46, the same box whose
                    // inverse listener writes allTerms.checked.
                    viewmodel.toggleAllAgree();
                }
                break;
            }
        }
    }
}
