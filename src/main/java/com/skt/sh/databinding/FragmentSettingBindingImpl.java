/*
 * Binds a settings screen's views to a SettingViewModel held in mViewmodel, in both directions.
 * Six MutableLiveData<Boolean> values on the view model set the checked state of five check boxes
 * and of an agree/disagree pair of radio buttons. Each of those boxes, and the radio pair, writes
 * user toggles back through an InverseBindingListener field. invalidateAll, setViewmodel and
 * onFieldChange record changes as bits in mDirtyFlags, and executeBindings applies them later,
 * updating only the views those bits select. Clicks on fifteen views reach
 * _internalCallbackOnClick through ViewClickDispatcher objects, and the source id each one carries
 * picks the view-model action.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.R;

/**
 * Implements ViewClickDispatcher.Listener so that one _internalCallbackOnClick method serves every
 * click callback. The fifteen dispatchers created in the constructor all pass this instance as
 * their listener, so the source id is the only thing telling the clicks apart.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    /**
     * Null because no included layouts are mapped; it is passed to mapBindings together with
     * sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids to slots 16 to 30 of the bindings array, for views that have an id but
        // no binding expression, so mapBindings can find them by id. Slots 0 to 15 hold the root
        // and the views that carry expressions, the ones whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 16);
        sViewsWithIds.put(R.id.notificaion_setting, 17);
        sViewsWithIds.put(R.id.setting_layout, 18);
        sViewsWithIds.put(R.id.option_noti_layout, 19);
        sViewsWithIds.put(R.id.alarm_condition_time, 20);
        sViewsWithIds.put(R.id.alarm_condition_day, 21);
        sViewsWithIds.put(R.id.alarm_text, 22);
        sViewsWithIds.put(R.id.goods_change_noti_text, 23);
        sViewsWithIds.put(R.id.smart_option_noti_text, 24);
        sViewsWithIds.put(R.id.air_noti_text, 25);
        sViewsWithIds.put(R.id.defect_noti_text, 26);
        sViewsWithIds.put(R.id.event_noti_text, 27);
        sViewsWithIds.put(R.id.app_pw_setting, 28);
        sViewsWithIds.put(R.id.receiving_ad_info_guide1_txt, 29);
        sViewsWithIds.put(R.id.receiving_ad_info_guide2_txt, 30);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // click callbacks, dispatched to _internalCallbackOnClick by source id
    private final android.view.View.OnClickListener mCallback148;
    /**
     * Each field's number minus 133 is the source id given to its dispatcher. For example,
     * mCallback134 carries 1 and mCallback148 carries 15.
     */
    private final android.view.View.OnClickListener mCallback136;
    private final android.view.View.OnClickListener mCallback144;
    private final android.view.View.OnClickListener mCallback140;
    private final android.view.View.OnClickListener mCallback137;
    private final android.view.View.OnClickListener mCallback145;
    private final android.view.View.OnClickListener mCallback141;
    private final android.view.View.OnClickListener mCallback138;
    private final android.view.View.OnClickListener mCallback146;
    private final android.view.View.OnClickListener mCallback134;
    private final android.view.View.OnClickListener mCallback142;
    private final android.view.View.OnClickListener mCallback139;
    private final android.view.View.OnClickListener mCallback135;
    private final android.view.View.OnClickListener mCallback147;
    private final android.view.View.OnClickListener mCallback143;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener disagreeRbandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Writes a user change of disagreeRb back into receiveAgreeCheck, negated, because the
        // same LiveData drives agreeRb directly and disagreeRb through its negation. Example:
        // disagreeRb becomes checked, callbackArg_0 is true, and false is stored; the next
        // executeBindings then sets agreeRb to false and disagreeRb to true.
        @Override
        public void onChange() {
            // Inverse of !viewmodel.receiveAgreeCheck
            boolean callbackArg_0 = disagreeRb.isChecked();
            // localize variables for thread safety
            // viewmodel.receiveAgreeCheck
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelReceiveAgreeCheck = null;
            // viewmodel
            com.skt.sh.ui.viewmodel.SettingViewModel viewmodel = mViewmodel;
            // viewmodel.receiveAgreeCheck != null
            boolean viewmodelReceiveAgreeCheckJavaLangObjectNull = false;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;


            // mViewmodel is read once into a local and tested here. With no view model attached
            // the toggle is dropped: the view keeps its new state and nothing is stored.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                // read viewmodel.receiveAgreeCheck
                viewmodelReceiveAgreeCheck = viewmodel.getReceiveAgreeCheck();

                viewmodelReceiveAgreeCheckJavaLangObjectNull = (viewmodelReceiveAgreeCheck) != (null);
                // A null LiveData from getReceiveAgreeCheck also drops the change instead of
                // throwing.
                if (viewmodelReceiveAgreeCheckJavaLangObjectNull) {


                    // the disagree button stores the inverted agreement
                    viewmodelReceiveAgreeCheck.setValue(!callbackArg_0);
                }
            }
        }
    };
    private android.databinding.InverseBindingListener eventNotiCheckandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Same pattern as the other inverse listeners, but not negated: the check box's new state
        // is stored as-is into eventNotiCheck. If slot 0 observes that LiveData, the write comes
        // back through onFieldChange as bit 0x1. The rebind then calls setChecked with the value
        // the box already shows, so the round trip ends there.
        @Override
        public void onChange() {
            // Inverse of viewmodel.eventNotiCheck
            boolean callbackArg_0 = eventNotiCheck.isChecked();
            // localize variables for thread safety
            // viewmodel.eventNotiCheck
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelEventNotiCheck = null;
            // viewmodel
            com.skt.sh.ui.viewmodel.SettingViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {



                // The getter is called on every toggle, not cached. A view model that has swapped
                // in a new LiveData object gets the write on its current one, even before
                // executeBindings re-registers observation.
                viewmodelEventNotiCheck = viewmodel.getEventNotiCheck();
                // viewmodel.eventNotiCheck != null
                boolean viewmodelEventNotiCheckJavaLangObjectNull = false;


                viewmodelEventNotiCheckJavaLangObjectNull = (viewmodelEventNotiCheck) != (null);
                if (viewmodelEventNotiCheckJavaLangObjectNull) {


                    // setValue receives the boolean autoboxed to Boolean, so after a user toggle
                    // the LiveData holds true or false, never null.
                    viewmodelEventNotiCheck.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener smartOptionNotiCheckandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Stores smartOptionNotiCheck's checked state into the view model's smartOptionNotiCheck
        // LiveData, watched in slot 3 (bit 0x8). The change is dropped when the view model or its
        // LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewmodel.smartOptionNotiCheck
            boolean callbackArg_0 = smartOptionNotiCheck.isChecked();
            // localize variables for thread safety
            // viewmodel.smartOptionNotiCheck
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelSmartOptionNotiCheck = null;
            // viewmodel
            com.skt.sh.ui.viewmodel.SettingViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {



                viewmodelSmartOptionNotiCheck = viewmodel.getSmartOptionNotiCheck();
                // viewmodel.smartOptionNotiCheck != null
                boolean viewmodelSmartOptionNotiCheckJavaLangObjectNull = false;


                viewmodelSmartOptionNotiCheckJavaLangObjectNull = (viewmodelSmartOptionNotiCheck) != (null);
                if (viewmodelSmartOptionNotiCheckJavaLangObjectNull) {


                    viewmodelSmartOptionNotiCheck.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener goodsChangeNotiCheckandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies goodsChangeNotiCheck's checked state into the LiveData returned by
        // getGoodChangeNotiCheck. The box also has a click callback (source id 6, notiSetting). A
        // CompoundButton toggles before it performs the click, so this LiveData is already updated
        // when notiSetting runs.
        @Override
        public void onChange() {
            // Inverse of viewmodel.goodChangeNotiCheck
            boolean callbackArg_0 = goodsChangeNotiCheck.isChecked();
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.goodChangeNotiCheck != null
            boolean viewmodelGoodChangeNotiCheckJavaLangObjectNull = false;
            // viewmodel
            com.skt.sh.ui.viewmodel.SettingViewModel viewmodel = mViewmodel;
            // viewmodel.goodChangeNotiCheck
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelGoodChangeNotiCheck = null;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {



                viewmodelGoodChangeNotiCheck = viewmodel.getGoodChangeNotiCheck();
                viewmodelGoodChangeNotiCheckJavaLangObjectNull = (viewmodelGoodChangeNotiCheck) != (null);
                if (viewmodelGoodChangeNotiCheckJavaLangObjectNull) {



                    viewmodelGoodChangeNotiCheck.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener agreeRbandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Counterpart of the disagreeRb listener: agreeRb's checked state is stored unchanged in
        // receiveAgreeCheck. When both buttons change together, each listener writes the same
        // value. For example, agreeRb unchecking stores false and disagreeRb checking stores
        // !true, also false.
        @Override
        public void onChange() {
            // Inverse of viewmodel.receiveAgreeCheck
            boolean callbackArg_0 = agreeRb.isChecked();
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.receiveAgreeCheck != null
            boolean viewmodelReceiveAgreeCheckJavaLangObjectNull = false;
            // viewmodel
            com.skt.sh.ui.viewmodel.SettingViewModel viewmodel = mViewmodel;
            // viewmodel.receiveAgreeCheck
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelReceiveAgreeCheck = null;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {



                viewmodelReceiveAgreeCheck = viewmodel.getReceiveAgreeCheck();
                viewmodelReceiveAgreeCheckJavaLangObjectNull = (viewmodelReceiveAgreeCheck) != (null);
                if (viewmodelReceiveAgreeCheckJavaLangObjectNull) {



                    viewmodelReceiveAgreeCheck.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener defectNotiCheckandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies defectNotiCheck's state into the defectNotiCheck LiveData, the one watched in
        // slot 2 (bit 0x4). Nothing is written if the view model or the LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewmodel.defectNotiCheck
            boolean callbackArg_0 = defectNotiCheck.isChecked();
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.defectNotiCheck != null
            boolean viewmodelDefectNotiCheckJavaLangObjectNull = false;
            // viewmodel
            com.skt.sh.ui.viewmodel.SettingViewModel viewmodel = mViewmodel;
            // viewmodel.defectNotiCheck
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelDefectNotiCheck = null;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {



                viewmodelDefectNotiCheck = viewmodel.getDefectNotiCheck();
                viewmodelDefectNotiCheckJavaLangObjectNull = (viewmodelDefectNotiCheck) != (null);
                if (viewmodelDefectNotiCheckJavaLangObjectNull) {



                    viewmodelDefectNotiCheck.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener airNotiCheckandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies airNotiCheck's state into the airNotiCheck LiveData, watched in slot 5 (bit
        // 0x20). The click on this box then runs notiSetting through source id 8.
        @Override
        public void onChange() {
            // Inverse of viewmodel.airNotiCheck
            boolean callbackArg_0 = airNotiCheck.isChecked();
            // localize variables for thread safety
            // viewmodel.airNotiCheck
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelAirNotiCheck = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.airNotiCheck != null
            boolean viewmodelAirNotiCheckJavaLangObjectNull = false;
            // viewmodel
            com.skt.sh.ui.viewmodel.SettingViewModel viewmodel = mViewmodel;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {



                viewmodelAirNotiCheck = viewmodel.getAirNotiCheck();
                viewmodelAirNotiCheckJavaLangObjectNull = (viewmodelAirNotiCheck) != (null);
                if (viewmodelAirNotiCheckJavaLangObjectNull) {



                    viewmodelAirNotiCheck.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };


    /**
     * Public entry point. mapBindings walks the root's view tree and fills an array of 31 slots,
     * indexes 0 to 30, which the private constructor then casts into typed view fields.
     */
    public FragmentSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Field initializers run after the superclass call and before the body below. These include
     * the seven inverse listeners and the all-ones mDirtyFlags.
     */
    private FragmentSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable slots. It matches the LiveData slots 0 to 5 used by
        // updateLiveDataRegistration and onFieldChange. The casts are positional, so a wrong
        // bindings index yields a ClassCastException or a field pointing at the wrong view.
        super(bindingComponent, root, 6
            , (com.skt.sh.ui.control.ActionBarStyleAInfo) bindings[16]
            , (android.widget.RadioButton) bindings[14]
            , (com.skt.sh.ui.control.SettingNormalLayout) bindings[1]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (com.skt.sh.ui.control.SettingStateLayout) bindings[28]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (com.skt.sh.ui.control.SettingNormalLayout) bindings[13]
            , (com.skt.sh.ui.control.SettingStateLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (com.skt.sh.ui.control.SettingNormalLayout) bindings[2]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RadioButton) bindings[5]
            , (com.skt.sh.ui.control.SettingNormalLayout) bindings[12]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RadioButton) bindings[4]
            );
        // Clears the tags, after mapping, on every view with an expression: the fifteen typed
        // fields here plus the root, covering indexes 0 to 15 of bindings.
        this.agreeRb.setTag(null);
        this.airManager.setTag(null);
        this.airNotiCheck.setTag(null);
        this.alarmConditionLayout.setTag(null);
        this.defectNotiCheck.setTag(null);
        this.disagreeRb.setTag(null);
        this.eventNotiCheck.setTag(null);
        this.goodsChangeNotiCheck.setTag(null);
        this.happyCommunity.setTag(null);
        // bindings[0] is not passed to the superclass constructor, so the root LinearLayout is
        // kept in this class as mboundView0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionModifyAppPasswordLayout.setTag(null);
        this.quickConnect.setTag(null);
        this.silentRb.setTag(null);
        this.silverManager.setTag(null);
        this.smartOptionNotiCheck.setTag(null);
        this.soundRb.setTag(null);
        // Stores this binding on the root view so the root can lead back to it.
        setRootTag(root);
        // listeners
        mCallback148 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 15);
        // Each dispatcher pairs this listener with a source id from 1 to 15. The id alone picks
        // the case in _internalCallbackOnClick, so ids must stay unique and match those cases.
        mCallback136 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 3);
        mCallback144 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 11);
        mCallback140 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 7);
        mCallback137 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 4);
        mCallback145 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 12);
        mCallback141 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 8);
        mCallback138 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 5);
        mCallback146 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 13);
        mCallback134 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallback142 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 9);
        mCallback139 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 6);
        mCallback135 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        mCallback147 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 14);
        mCallback143 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 10);
        // Ends construction with a full rebind request. invalidateAll replaces the all-ones
        // initial mDirtyFlags with 0x80, so the first executeBindings installs the listeners and
        // reads every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bits set earlier are dropped. Nothing is lost, because 0x80
                // alone passes every mask in executeBindings; 0xc1, 0xc2, 0xc4, 0xc8, 0xd0 and
                // 0xe0 all contain 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit remains, which is between a change being
            // recorded and the executeBindings that clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id for viewmodel, the same one passed to notifyPropertyChanged in
        // setViewmodel. Any other id leaves state untouched and returns false, so the caller knows
        // nothing was applied. A value that is not a SettingViewModel throws ClassCastException.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.SettingViewModel Viewmodel) {
        // The field is written outside the lock. executeBindings, the inverse listeners and the
        // click handler each copy it into a local before use.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x40 makes every value block in executeBindings run, because each of their masks
            // includes 0x40. It does not run the listener block, which tests only 0x80. The
            // listeners need no reinstall, since they read mViewmodel when they fire.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        // Schedules executeBindings. The new view model's LiveData objects are read and registered
        // only then, not here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: slot 0
        // is eventNotiCheck and slot 5 is airNotiCheck. Each case marks the matching bit from the
        // flag mapping.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelEventNotiCheck((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelGoodChangeNotiCheck((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelDefectNotiCheck((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelSmartOptionNotiCheck((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelReceiveAgreeCheck((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelAirNotiCheck((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Slots outside 0 to 5 report no change.
        return false;
    }
    private boolean onChangeViewmodelEventNotiCheck(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelEventNotiCheck, int fieldId) {
        // fieldId 0 marks a change of the LiveData value itself; any other fieldId is ignored and
        // returns false. Returning true reports that this binding became dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelGoodChangeNotiCheck(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelGoodChangeNotiCheck, int fieldId) {
        // Same rule as slot 0; it marks bit 0x2, which selects the goodsChangeNotiCheck update in
        // executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDefectNotiCheck(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelDefectNotiCheck, int fieldId) {
        // Marks bit 0x4, which selects only the defectNotiCheck update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSmartOptionNotiCheck(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelSmartOptionNotiCheck, int fieldId) {
        // Marks bit 0x8, which selects only the smartOptionNotiCheck update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelReceiveAgreeCheck(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelReceiveAgreeCheck, int fieldId) {
        // Marks bit 0x10. executeBindings turns it into updates of both agreeRb and disagreeRb,
        // through mask 0xd0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAirNotiCheck(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelAirNotiCheck, int fieldId) {
        // Marks bit 0x20, which selects only the airNotiCheck update.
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
            // Snapshot and clear under the lock. A change that arrives while the views are being
            // updated sets new bits that survive for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewmodel.eventNotiCheck
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelEventNotiCheck = null;
        // viewmodel.eventNotiCheck.getValue()
        boolean viewmodelEventNotiCheckValue = false;
        // viewmodel.goodChangeNotiCheck
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelGoodChangeNotiCheck = null;
        // viewmodel.goodChangeNotiCheck.getValue()
        boolean viewmodelGoodChangeNotiCheckValue = false;
        // viewmodel.defectNotiCheck
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelDefectNotiCheck = null;
        // viewmodel.defectNotiCheck.getValue()
        boolean viewmodelDefectNotiCheckValue = false;
        // viewmodel.smartOptionNotiCheck
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelSmartOptionNotiCheck = null;
        // viewmodel.smartOptionNotiCheck.getValue()
        boolean viewmodelSmartOptionNotiCheckValue = false;
        // viewmodel.receiveAgreeCheck
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelReceiveAgreeCheck = null;
        // viewmodel.receiveAgreeCheck.getValue()
        boolean viewmodelReceiveAgreeCheckValue = false;
        // !viewmodel.receiveAgreeCheck.getValue()
        boolean viewModelReceiveAgreeCheckViewmodel = false;
        // viewmodel.airNotiCheck
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelAirNotiCheck = null;
        // viewmodel.airNotiCheck.getValue()
        boolean viewmodelAirNotiCheckValue = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.SettingViewModel viewmodel = mViewmodel;



        // 0xff covers all eight flags; with none set, nothing is read or written.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is full rebind 0x80, view model 0x40 and eventNotiCheck 0x1. Example: only the
            // eventNotiCheck LiveData changed, so dirtyFlags is 0x1. This block and the setChecked
            // for eventNotiCheck run, and the other five LiveData are neither read nor
            // re-registered.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.eventNotiCheck
                        viewmodelEventNotiCheck = viewmodel.getEventNotiCheck();
                    }
                    // Points slot 0's observer at the current LiveData. When there is no view
                    // model or no LiveData it points at null, which stops watching whatever was
                    // registered before. safeUnbox turns a null value or a null LiveData into
                    // false, so the box then shows unchecked.
                    updateLiveDataRegistration(0, viewmodelEventNotiCheck);


                    // read viewmodel.eventNotiCheck.getValue()
                    viewmodelEventNotiCheckValue = ViewDataBinding.safeUnbox(viewmodelEventNotiCheck != null ? viewmodelEventNotiCheck.getValue() : null);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.goodChangeNotiCheck
                        viewmodelGoodChangeNotiCheck = viewmodel.getGoodChangeNotiCheck();
                    }
                    // Slot 1 follows the same registration as slot 0, for goodChangeNotiCheck.
                    updateLiveDataRegistration(1, viewmodelGoodChangeNotiCheck);


                    // read viewmodel.goodChangeNotiCheck.getValue()
                    viewmodelGoodChangeNotiCheckValue = ViewDataBinding.safeUnbox(viewmodelGoodChangeNotiCheck != null ? viewmodelGoodChangeNotiCheck.getValue() : null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.defectNotiCheck
                        viewmodelDefectNotiCheck = viewmodel.getDefectNotiCheck();
                    }
                    updateLiveDataRegistration(2, viewmodelDefectNotiCheck);


                    // read viewmodel.defectNotiCheck.getValue()
                    viewmodelDefectNotiCheckValue = ViewDataBinding.safeUnbox(viewmodelDefectNotiCheck != null ? viewmodelDefectNotiCheck.getValue() : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.smartOptionNotiCheck
                        viewmodelSmartOptionNotiCheck = viewmodel.getSmartOptionNotiCheck();
                    }
                    updateLiveDataRegistration(3, viewmodelSmartOptionNotiCheck);


                    // read viewmodel.smartOptionNotiCheck.getValue()
                    viewmodelSmartOptionNotiCheckValue = ViewDataBinding.safeUnbox(viewmodelSmartOptionNotiCheck != null ? viewmodelSmartOptionNotiCheck.getValue() : null);
            }
            // receiveAgreeCheck feeds two views, so its negation is also computed in this block.
            // Both values are applied together under the same mask 0xd0 below.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.receiveAgreeCheck
                        viewmodelReceiveAgreeCheck = viewmodel.getReceiveAgreeCheck();
                    }
                    updateLiveDataRegistration(4, viewmodelReceiveAgreeCheck);


                    // read viewmodel.receiveAgreeCheck.getValue()
                    viewmodelReceiveAgreeCheckValue = ViewDataBinding.safeUnbox(viewmodelReceiveAgreeCheck != null ? viewmodelReceiveAgreeCheck.getValue() : null);


                // read !viewmodel.receiveAgreeCheck.getValue()
                viewModelReceiveAgreeCheckViewmodel = !viewmodelReceiveAgreeCheckValue;
            }
            // 0xe0 is 0x80, 0x40 and airNotiCheck 0x20.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.airNotiCheck
                        viewmodelAirNotiCheck = viewmodel.getAirNotiCheck();
                    }
                    updateLiveDataRegistration(5, viewmodelAirNotiCheck);


                    // read viewmodel.airNotiCheck.getValue()
                    viewmodelAirNotiCheckValue = ViewDataBinding.safeUnbox(viewmodelAirNotiCheck != null ? viewmodelAirNotiCheck.getValue() : null);
            }
        }

        // Example: a value of true checks agreeRb and unchecks disagreeRb. A null value unboxes to
        // false, which leaves agreeRb unchecked and disagreeRb checked.
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agreeRb, viewmodelReceiveAgreeCheckValue);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.disagreeRb, viewModelReceiveAgreeCheckViewmodel);
        }
        // Only a full rebind (0x80) installs the click callbacks and inverse listeners. This
        // happens on the first pass after construction or after any invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            this.agreeRb.setOnClickListener(mCallback147);
            // The OnCheckedChangeListener argument is null, so the inverse listener is the only
            // checked-change hook this binding installs on each of these buttons.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agreeRb, (android.widget.CompoundButton.OnCheckedChangeListener)null, agreeRbandroidCheckedAttrChanged);
            this.airManager.setOnClickListener(mCallback134);
            this.airNotiCheck.setOnClickListener(mCallback141);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.airNotiCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, airNotiCheckandroidCheckedAttrChanged);
            this.alarmConditionLayout.setOnClickListener(mCallback136);
            this.defectNotiCheck.setOnClickListener(mCallback142);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.defectNotiCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, defectNotiCheckandroidCheckedAttrChanged);
            this.disagreeRb.setOnClickListener(mCallback148);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.disagreeRb, (android.widget.CompoundButton.OnCheckedChangeListener)null, disagreeRbandroidCheckedAttrChanged);
            this.eventNotiCheck.setOnClickListener(mCallback143);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.eventNotiCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, eventNotiCheckandroidCheckedAttrChanged);
            this.goodsChangeNotiCheck.setOnClickListener(mCallback139);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.goodsChangeNotiCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, goodsChangeNotiCheckandroidCheckedAttrChanged);
            this.happyCommunity.setOnClickListener(mCallback146);
            this.optionModifyAppPasswordLayout.setOnClickListener(mCallback144);
            this.quickConnect.setOnClickListener(mCallback135);
            // soundRb and silentRb get click callbacks only, with no inverse listener. Their state
            // is never read back into the view model here; their clicks call setEnableSound.
            this.silentRb.setOnClickListener(mCallback138);
            this.silverManager.setOnClickListener(mCallback145);
            this.smartOptionNotiCheck.setOnClickListener(mCallback140);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.smartOptionNotiCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, smartOptionNotiCheckandroidCheckedAttrChanged);
            this.soundRb.setOnClickListener(mCallback137);
        }
        // Checked states are pushed only for the boxes whose own bit, or 0x40 or 0x80, is set.
        // CompoundButtonBindingAdapter.setChecked leaves a box alone when it already matches,
        // which ends the round trip started by an inverse listener.
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.airNotiCheck, viewmodelAirNotiCheckValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.defectNotiCheck, viewmodelDefectNotiCheckValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.eventNotiCheck, viewmodelEventNotiCheckValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.goodsChangeNotiCheck, viewmodelGoodChangeNotiCheckValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.smartOptionNotiCheck, viewmodelSmartOptionNotiCheckValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.skt.sh.ui.viewmodel.SettingViewModel viewmodel = mViewmodel;


        // Each case first checks the locally read view model, so a click before setViewmodel, or
        // after it is set to null, does nothing.
        switch(sourceId) {
            // Source id 1 comes from mCallback134, installed on airManager; id 2 comes from
            // quickConnect and id 3 from alarmConditionLayout.
            case 1: {
                    if (viewmodel != null) {
                        viewmodel.airManagerSetting();
                    }
                break;
            }
            case 2: {
                    if (viewmodel != null) {
                        viewmodel.quickConnectSetting();
                    }
                break;
            }
            case 3: {
                    if (viewmodel != null) {
                        viewmodel.alarmSetting();
                    }
                break;
            }
            // Ids 4 and 5 come from soundRb and silentRb and map to setEnableSound(true) and
            // setEnableSound(false).
            case 4: {
                    if (viewmodel != null) {
                        viewmodel.setEnableSound(true);
                    }
                break;
            }
            case 5: {
                    if (viewmodel != null) {
                        viewmodel.setEnableSound(false);
                    }
                break;
            }
            // Ids 6 to 10 are the five notification boxes: goodsChange, smartOption, air, defect
            // and event, in that order. All five call notiSetting, and by then the tapped box's
            // inverse listener has already stored its new state.
            case 6: {
                    if (viewmodel != null) {
                        viewmodel.notiSetting();
                    }
                break;
            }
            case 7: {
                    if (viewmodel != null) {
                        viewmodel.notiSetting();
                    }
                break;
            }
            case 8: {
                    if (viewmodel != null) {
                        viewmodel.notiSetting();
                    }
                break;
            }
            case 9: {
                    if (viewmodel != null) {
                        viewmodel.notiSetting();
                    }
                break;
            }
            case 10: {
                    if (viewmodel != null) {
                        viewmodel.notiSetting();
                    }
                break;
            }
            // Id 11 is optionModifyAppPasswordLayout, 12 is silverManager and 13 is
            // happyCommunity.
            case 11: {
                    if (viewmodel != null) {
                        viewmodel.pwdChange();
                    }
                break;
            }
            case 12: {
                    if (viewmodel != null) {
                        viewmodel.silverFriendsSetting();
                    }
                break;
            }
            case 13: {
                    if (viewmodel != null) {
                        viewmodel.happyCommunitySetting();
                    }
                break;
            }
            // Ids 14 and 15 come from agreeRb and disagreeRb. They run after any checked change
            // from the tap has been written into receiveAgreeCheck.
            case 14: {
                    if (viewmodel != null) {
                        viewmodel.receiveAgreeSetting();
                    }
                break;
            }
            case 15: {
                    if (viewmodel != null) {
                        viewmodel.receiveDisagreeSetting();
                    }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.eventNotiCheck
        flag 1 (0x2L): viewmodel.goodChangeNotiCheck
        flag 2 (0x4L): viewmodel.defectNotiCheck
        flag 3 (0x8L): viewmodel.smartOptionNotiCheck
        flag 4 (0x10L): viewmodel.receiveAgreeCheck
        flag 5 (0x20L): viewmodel.airNotiCheck
        flag 6 (0x40L): viewmodel
        flag 7 (0x80L): full rebind
    flag mapping end*/
}
