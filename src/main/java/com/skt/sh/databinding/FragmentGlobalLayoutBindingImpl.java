/*
 * Binds the global menu layout to a GlobalMenuViewModel, copying text, enabled state and
 * visibility from the view model's LiveData into the menu views and routing clicks back to
 * view-model methods. All changes flow through one 64-bit mask, mDirtyFlags: each observed
 * LiveData owns one bit (slots 0 to 58), bit 59 marks a new view model and bit 60 a full refresh.
 * LiveData callbacks and setViewmodel only set bits and request a rebind; executeBindings then
 * snapshots and clears the mask, re-reads only flagged properties, re-registers their observers
 * and updates the views.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Html;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.GlobalMenuViewModel;
import com.skt.sh.ui.viewmodel.TextViewProperty;
import com.skt.sh.ui.viewmodel.ViewProperty;

/**
 * Implements ViewClickDispatcher.Listener so the dispatchers built in the constructor can call
 * back into _internalCallbackOnClick with their source id. The view fields it fills, such as
 * closeBtn or subVoting, and the mViewmodel field are not declared here but inherited from
 * FragmentGlobalLayoutBinding; this class supplies the constructor wiring, the dirty-bit
 * bookkeeping, the binding pass and the click routing. Clicks take one of two routes: fixed
 * dispatchers that look up mViewmodel at click time, or two shared listener objects that carry the
 * view model given to them during a binding pass.
 */
public class FragmentGlobalLayoutBindingImpl extends FragmentGlobalLayoutBinding implements ViewClickDispatcher.Listener {

    /**
     * No included sub-layouts exist in this layout, so mapBindings receives null here and resolves
     * only views that belong directly to this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that carry no binding expression to their slot in the bindings
     * array. mapBindings uses it to place those views after the tagged ones, here in slots 44 to
     * 53, so the private constructor can hand them to the base class as typed fields.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots given here must agree with the casts in the private constructor: slot 44 becomes
        // the header View, 45 the menu_contents ConstraintLayout, the arrow_ ids ImageViews and
        // the sub_ ids LinearLayouts. Changing a view type in the layout without changing the
        // matching cast makes construction fail with ClassCastException, and reusing a slot number
        // would make two views compete for one array entry.
        sViewsWithIds.put(R.id.header, 44);
        sViewsWithIds.put(R.id.menu_contents, 45);
        sViewsWithIds.put(R.id.arrow_my_smarthome, 46);
        sViewsWithIds.put(R.id.sub_my_smarthome, 47);
        sViewsWithIds.put(R.id.arrow_village_service, 48);
        sViewsWithIds.put(R.id.sub_village_service, 49);
        sViewsWithIds.put(R.id.arrow_additional_service, 50);
        sViewsWithIds.put(R.id.sub_additional_service, 51);
        sViewsWithIds.put(R.id.arrow_customer_center, 52);
        sViewsWithIds.put(R.id.sub_customer_center, 53);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Plain View at slot 33 that has no public field. Its only binding is visibility, which
     * executeBindings copies from the event menu at the same time as mainEvent, so the two always
     * show or hide together.
     */
    private final android.view.View mboundView33;
    // listeners
    private OnClickListenerImpl mViewmodelShowServiceOfAndroidViewViewOnClickListener;
    /**
     * Cached listener for the four main section views. It is created on the first pass that has a
     * view model and then kept; later passes only swap the view model it forwards to through
     * setValue. The listener for the service rows, declared just above, follows the same pattern.
     */
    private OnClickListenerImpl1 mViewmodelToggleMenuAndroidViewViewOnClickListener;
    /**
     * Each mCallbackN is a ViewClickDispatcher built with source id N minus 6, so mCallback7
     * carries 1 and mCallback27 carries 21; the source id, not the field name, is what
     * _internalCallbackOnClick switches on. These are final, made once in the constructor, and
     * never rebuilt, because the switch reads mViewmodel at click time rather than capturing it.
     */
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback18;

    /**
     * Public entry point. mapBindings walks the inflated root and returns an array of 54 slots,
     * tagged views at their tag index and the id-only views at the indexes listed in
     * sViewsWithIds, then the private constructor turns that array into typed fields.
     */
    public FragmentGlobalLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 59 to the base class as the number of observable slots, matching localFieldId 0 to 58
     * in onFieldChange and the first argument of every updateLiveDataRegistration call. The view
     * arguments that follow must come in the base constructor's parameter order, which is not slot
     * order: for example the first argument is slot 50 and the fifth is slot 1.
     */
    private FragmentGlobalLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 59
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[44]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[13]
            , (android.support.constraint.ConstraintLayout) bindings[45]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[42]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[15]
            );
        // mapBindings found these views through the tags the layout gave them; setting each tag
        // back to null frees the view's tag for other use now that the binding holds direct
        // references to the views.
        this.closeBtn.setTag(null);
        this.logoutBtn.setTag(null);
        this.mainAdditionalService.setTag(null);
        this.mainCustomerCenter.setTag(null);
        this.mainEvent.setTag(null);
        this.mainMySmarthome.setTag(null);
        this.mainSetting.setTag(null);
        this.mainVillageService.setTag(null);
        // The root ConstraintLayout in slot 0 has no public field, so the binding keeps its own
        // private reference and clears its tag like the others.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 33 is kept privately for the same reason as the root: executeBindings still needs
        // it to apply the event menu visibility.
        this.mboundView33 = (android.view.View) bindings[33];
        this.mboundView33.setTag(null);
        this.nickname.setTag(null);
        this.settingBtn.setTag(null);
        this.subAirService.setTag(null);
        this.subAlarmAndHistory.setTag(null);
        this.subApplyVisitor.setTag(null);
        this.subCarContact.setTag(null);
        this.subCarManagement.setTag(null);
        this.subComplaint.setTag(null);
        this.subContactCustomerCenter.setTag(null);
        this.subElevatorCall.setTag(null);
        this.subEnergyUsage.setTag(null);
        this.subFaq.setTag(null);
        this.subGuide.setTag(null);
        this.subMaintenanceFee.setTag(null);
        this.subManageAccount.setTag(null);
        this.subManageDevice.setTag(null);
        this.subManageFamily.setTag(null);
        this.subManagePaying.setTag(null);
        this.subManageSpace.setTag(null);
        this.subManageVillage.setTag(null);
        this.subNoiseComplaint.setTag(null);
        this.subParkingLocation.setTag(null);
        this.subPlayground.setTag(null);
        this.subPublicDoorControl.setTag(null);
        this.subResidentSpace.setTag(null);
        this.subServiceNotice.setTag(null);
        this.subSos.setTag(null);
        this.subSurroundingStore.setTag(null);
        this.subTip.setTag(null);
        this.subVillageDelivery.setTag(null);
        this.subVillageFacility.setTag(null);
        this.subVillageNotice.setTag(null);
        this.subVisitorHistory.setTag(null);
        this.subVoting.setTag(null);
        // Records this binding on the root view so the binding can later be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 21);
        mCallback15 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 9);
        mCallback16 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 10);
        mCallback9 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 3);
        mCallback25 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 19);
        mCallback13 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 7);
        mCallback8 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        mCallback14 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 8);
        mCallback26 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 20);
        mCallback7 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallback23 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 17);
        mCallback11 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 5);
        mCallback12 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 6);
        mCallback24 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 18);
        mCallback21 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 15);
        mCallback20 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 14);
        mCallback10 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 4);
        mCallback22 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 16);
        mCallback19 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 13);
        mCallback17 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 11);
        mCallback18 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 12);
        // Replaces the all-ones starting value of mDirtyFlags with bit 60 alone. Because every
        // mask tested in executeBindings includes bit 60, the first pass still reads every
        // property, registers every LiveData slot and attaches the fixed click listeners and
        // logout label.
        invalidateAll();
    }

    /**
     * Forces a complete refresh on the next pass. The mask is assigned rather than OR-ed because
     * bit 60 already matches every read and write test in executeBindings, so any bits pending
     * before this call are covered by it anyway.
     */
    @Override
    public void invalidateAll() {
        // The lock on this object guards mDirtyFlags against the locked read-and-clear in
        // executeBindings and the locked bit setting in setViewmodel and the change helpers, which
        // may run on different threads.
        synchronized(this) {
                mDirtyFlags = 0x1000000000000000L;
        }
        // Only schedules a pass; no view changes until the base class later runs executeBindings.
        requestRebind();
    }

    /**
     * Reports true from the moment any bit is set, by a LiveData change, a view-model swap or
     * invalidateAll, until executeBindings takes and clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        // The mask is read under the same lock that writers use, so a bit set just before this
        // check is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter the data binding library calls by variable id. Id 3 is the viewmodel
     * variable, the same id setViewmodel announces through notifyPropertyChanged; for any other id
     * nothing is stored and false tells the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // A value of the wrong type for id 3 fails here with ClassCastException; a null value is
        // accepted and passed on to setViewmodel.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.GlobalMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and sets bit 59. Every property mask includes bit 59, so the next
     * pass re-reads all properties from the new object and moves each LiveData registration to its
     * new source. Passing null is allowed: that pass registers nothing, leaves texts null, enabled
     * values false and visibilities 0, and clears the shared click listeners.
     */
    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.GlobalMenuViewModel Viewmodel) {
        // Assigned outside the lock; executeBindings and _internalCallbackOnClick each copy
        // mViewmodel into a local once, so a single pass or a single click works with one
        // consistent object.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 59 is the view-model bit; it is OR-ed in, so property bits already pending for
            // the old view model are kept and simply re-read from the new one.
            mDirtyFlags |= 0x800000000000000L;
        }
        // Notifies callbacks observing this binding that property id 3 changed, before the rebind
        // is requested.
        notifyPropertyChanged(3);
        // Schedules the pass that applies bit 59; until it runs the views still show values from
        // the previous view model.
        super.requestRebind();
    }

    /**
     * Called by the base class when a LiveData registered through updateLiveDataRegistration
     * reports a change. localFieldId is the slot it was registered under, and each case casts the
     * object back to the LiveData class that slot holds before handing it to its helper. Returning
     * true tells the base class a rebind is needed; false means nothing was marked.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here, the arguments of updateLiveDataRegistration and the bits the helpers
        // set must all agree: slot k is registered in executeBindings, arrives here as case k and
        // sets bit 1L << k. Example: the nickname LiveData is slot 26, so its change lands in case
        // 26 and sets 0x4000000.
        switch (localFieldId) {
            case 0 :
                // Every slot except 26 holds a MediatorLiveData; the cast throws
                // ClassCastException if the view model hands back a different LiveData class for
                // that property, even though executeBindings itself only needs LiveData.
                return onChangeViewmodelNoiseComplaintMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelManageSpaceMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewmodelVillageFacilityMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelVillageFacilityMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelCarContactMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelVotingMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewmodelElevatorCallMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewmodelVotingMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewmodelComplaintMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewmodelParkingLocationMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewmodelNoiseComplaintMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewmodelEnergyUsageMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewmodelSurroundingStoreMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewmodelSurroundingStoreMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewmodelVisitorHistoryMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewmodelParkingLocationMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 16 :
                return onChangeViewmodelElevatorCallMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeViewmodelEnergyUsageMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeViewmodelComplaintMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewmodelVillageNoticeMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeViewmodelVillageDeliveryMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onChangeViewmodelVillageNoticeMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 22 :
                return onChangeViewmodelResidentSpaceMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 23 :
                return onChangeViewmodelPaymentMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 24 :
                return onChangeViewmodelSurroundingStoreMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 25 :
                return onChangeViewmodelApplyVisitorMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 26 :
                // Slot 26 is the one slot typed as MutableLiveData, matching the nickname value
                // that executeBindings reads directly from the view model rather than through a
                // menu object.
                return onChangeViewmodelNickname((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 27 :
                return onChangeViewmodelApplyVisitorMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 28 :
                return onChangeViewmodelEnergyUsageMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 29 :
                return onChangeViewmodelCarManagementMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 30 :
                return onChangeViewmodelVillageDeliveryMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 31 :
                return onChangeViewmodelCarManagementMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 32 :
                return onChangeViewmodelPlaygroundMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 33 :
                return onChangeViewmodelComplaintMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 34 :
                return onChangeViewmodelPlaygroundMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 35 :
                return onChangeViewmodelPublicDoorControlMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 36 :
                return onChangeViewmodelPublicDoorControlMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 37 :
                return onChangeViewmodelMaintenanceFeeMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 38 :
                return onChangeViewmodelElevatorCallMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 39 :
                return onChangeViewmodelCarContactMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 40 :
                return onChangeViewmodelManageMemberMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 41 :
                return onChangeViewmodelCarContactMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 42 :
                return onChangeViewmodelVillageFacilityMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 43 :
                return onChangeViewmodelCarManagementMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 44 :
                return onChangeViewmodelVisitorHistoryMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 45 :
                return onChangeViewmodelVillageDeliveryMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 46 :
                return onChangeViewmodelEventMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 47 :
                return onChangeViewmodelManageVillageMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 48 :
                return onChangeViewmodelVisitorHistoryMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 49 :
                return onChangeViewmodelVotingMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 50 :
                return onChangeViewmodelResidentSpaceMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 51 :
                return onChangeViewmodelApplyVisitorMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 52 :
                return onChangeViewmodelPublicDoorControlMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 53 :
                return onChangeViewmodelNoiseComplaintMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 54 :
                return onChangeViewmodelVillageNoticeMenuEnabled((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 55 :
                return onChangeViewmodelPlaygroundMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 56 :
                return onChangeViewmodelManageDeviceMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 57 :
                return onChangeViewmodelParkingLocationMenuText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 58 :
                return onChangeViewmodelResidentSpaceMenuVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
        }
        // Reached only for a localFieldId outside 0 to 58, which no registration in
        // executeBindings produces, so no bit is set and no rebind follows.
        return false;
    }
    /**
     * Every change helper follows one pattern: a LiveData change report carries fieldId 0, which
     * sets bit 1L << slot under the lock and returns true; any other fieldId returns false and
     * marks nothing. The value itself is not taken from the argument, because executeBindings
     * re-reads it through the view model.
     */
    private boolean onChangeViewmodelNoiseComplaintMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelNoiseComplaintMenuText, int fieldId) {
        // Example: slot 0, the noise complaint text, sets 0x1; in the next pass only the noise
        // complaint group and its text write match that bit, so subNoiseComplaint gets new text
        // while its enabled state and visibility are left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    // OR-ing keeps bits other slots set earlier in the same frame, so several
                    // changes before one pass are all applied by that pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, the manage space visibility bit, which executeBindings copies to
     * subManageSpace.
     */
    private boolean onChangeViewmodelManageSpaceMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelManageSpaceMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4 for village facility visibility; together with slot 3 it forms the trailing
     * c in that menu's group mask.
     */
    private boolean onChangeViewmodelVillageFacilityMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelVillageFacilityMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVillageFacilityMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelVillageFacilityMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCarContactMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelCarContactMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVotingMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelVotingMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelElevatorCallMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelElevatorCallMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVotingMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelVotingMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets 0x100, the complaint enabled bit, one of three bits the complaint group tests
     * before fetching the complaint menu.
     */
    private boolean onChangeViewmodelComplaintMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelComplaintMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelParkingLocationMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelParkingLocationMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelNoiseComplaintMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelNoiseComplaintMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEnergyUsageMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelEnergyUsageMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSurroundingStoreMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelSurroundingStoreMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSurroundingStoreMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelSurroundingStoreMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 sets 0x4000 for the visitor history text; its enabled and visibility bits sit far
     * away at 44 and 48, since slots are numbered independently of the menu they belong to.
     */
    private boolean onChangeViewmodelVisitorHistoryMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelVisitorHistoryMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelParkingLocationMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelParkingLocationMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelElevatorCallMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelElevatorCallMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEnergyUsageMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelEnergyUsageMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelComplaintMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelComplaintMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVillageNoticeMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelVillageNoticeMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVillageDeliveryMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelVillageDeliveryMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVillageNoticeMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelVillageNoticeMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelResidentSpaceMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelResidentSpaceMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23 sets 0x800000; despite the payment name, this bit drives the visibility of
     * subManagePaying.
     */
    private boolean onChangeViewmodelPaymentMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelPaymentMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSurroundingStoreMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelSurroundingStoreMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelApplyVisitorMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelApplyVisitorMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 26 sets 0x4000000. A new nickname value causes a pass in which only the nickname read
     * and the nickname text write run, unless bit 59 or 60 is set as well.
     */
    private boolean onChangeViewmodelNickname(android.arch.lifecycle.MutableLiveData<java.lang.String> ViewmodelNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelApplyVisitorMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelApplyVisitorMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEnergyUsageMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelEnergyUsageMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCarManagementMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelCarManagementMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVillageDeliveryMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelVillageDeliveryMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCarManagementMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelCarManagementMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPlaygroundMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelPlaygroundMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelComplaintMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelComplaintMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPlaygroundMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelPlaygroundMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPublicDoorControlMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelPublicDoorControlMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPublicDoorControlMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelPublicDoorControlMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMaintenanceFeeMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelMaintenanceFeeMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelElevatorCallMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelElevatorCallMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCarContactMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelCarContactMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 40 sets 0x10000000000; this member menu bit drives the visibility of subManageFamily.
     */
    private boolean onChangeViewmodelManageMemberMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelManageMemberMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCarContactMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelCarContactMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVillageFacilityMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelVillageFacilityMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCarManagementMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelCarManagementMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVisitorHistoryMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelVisitorHistoryMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVillageDeliveryMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelVillageDeliveryMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 46 sets 0x400000000000, which drives the visibility of both mainEvent and the unnamed
     * view in slot 33.
     */
    private boolean onChangeViewmodelEventMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelEventMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelManageVillageMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelManageVillageMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVisitorHistoryMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelVisitorHistoryMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVotingMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelVotingMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelResidentSpaceMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelResidentSpaceMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelApplyVisitorMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelApplyVisitorMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPublicDoorControlMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelPublicDoorControlMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelNoiseComplaintMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelNoiseComplaintMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelVillageNoticeMenuEnabled(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelVillageNoticeMenuEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPlaygroundMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelPlaygroundMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 56 sets 0x100000000000000, which with bits 59 and 60 forms the 0x19 prefix of the
     * manage device mask.
     */
    private boolean onChangeViewmodelManageDeviceMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelManageDeviceMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelParkingLocationMenuText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelParkingLocationMenuText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 58 is the highest observed slot; its bit 0x400000000000000 sits just below bit 59, the
     * view-model bit, and bit 60, the full-refresh bit. Another observed slot would have to move
     * those two bits and every mask that contains them.
     */
    private boolean onChangeViewmodelResidentSpaceMenuVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelResidentSpaceMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pass the base class schedules after requestRebind. It takes and clears the dirty
     * mask, then for each flagged menu property fetches its LiveData from the view model,
     * re-registers it under its slot and unboxes its value into a local, and finally writes each
     * local to its view when the same mask matches. Reads and writes are split so that all values
     * are gathered before any view changes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask in one locked step means a LiveData change arriving while
        // views are being written sets a fresh bit and schedules another pass, instead of being
        // wiped out by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a view receives when the view model, the menu object or the
        // LiveData is absent. A visibility of 0 equals View.VISIBLE, so such an item is shown, and
        // an enabled default of false leaves it disabled.
        int viewmodelEventMenuVisibilityGetValue = 0;
        boolean viewmodelPublicDoorControlMenuEnabledGetValue = false;
        java.lang.String viewmodelPublicDoorControlMenuTextGetValue = null;
        int viewmodelPublicDoorControlMenuVisibilityGetValue = 0;
        boolean viewmodelParkingLocationMenuEnabledGetValue = false;
        int viewmodelParkingLocationMenuVisibilityGetValue = 0;
        java.lang.String viewmodelParkingLocationMenuTextGetValue = null;
        int viewmodelManageSpaceMenuVisibilityGetValue = 0;
        java.lang.String viewmodelNoiseComplaintMenuTextGetValue = null;
        boolean viewmodelNoiseComplaintMenuEnabledGetValue = false;
        int viewmodelNoiseComplaintMenuVisibilityGetValue = 0;
        boolean viewmodelComplaintMenuEnabledGetValue = false;
        java.lang.String viewmodelComplaintMenuTextGetValue = null;
        int viewmodelComplaintMenuVisibilityGetValue = 0;
        java.lang.String viewmodelApplyVisitorMenuTextGetValue = null;
        int viewmodelApplyVisitorMenuVisibilityGetValue = 0;
        boolean viewmodelApplyVisitorMenuEnabledGetValue = false;
        // These stay null unless a view model is present, and passing null to setOnClickListener
        // removes the click handler from every view that uses these shared listeners.
        OnClickListenerImpl viewmodelShowServiceOfAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewmodelToggleMenuAndroidViewViewOnClickListener = null;
        int viewmodelPaymentMenuVisibilityGetValue = 0;
        int viewmodelVillageFacilityMenuVisibilityGetValue = 0;
        boolean viewmodelVillageFacilityMenuEnabledGetValue = false;
        java.lang.String viewmodelVillageFacilityMenuTextGetValue = null;
        java.lang.String viewmodelNicknameGetValue = null;
        boolean viewmodelVillageDeliveryMenuEnabledGetValue = false;
        java.lang.String viewmodelVillageDeliveryMenuTextGetValue = null;
        int viewmodelVillageDeliveryMenuVisibilityGetValue = 0;
        boolean viewmodelElevatorCallMenuEnabledGetValue = false;
        int viewmodelElevatorCallMenuVisibilityGetValue = 0;
        java.lang.String viewmodelElevatorCallMenuTextGetValue = null;
        java.lang.String viewmodelVillageNoticeMenuTextGetValue = null;
        int viewmodelVillageNoticeMenuVisibilityGetValue = 0;
        boolean viewmodelVillageNoticeMenuEnabledGetValue = false;
        int viewmodelManageVillageMenuVisibilityGetValue = 0;
        java.lang.String viewmodelPlaygroundMenuTextGetValue = null;
        boolean viewmodelPlaygroundMenuEnabledGetValue = false;
        int viewmodelPlaygroundMenuVisibilityGetValue = 0;
        boolean viewmodelResidentSpaceMenuEnabledGetValue = false;
        java.lang.String viewmodelResidentSpaceMenuTextGetValue = null;
        int viewmodelResidentSpaceMenuVisibilityGetValue = 0;
        boolean viewmodelCarContactMenuEnabledGetValue = false;
        java.lang.String viewmodelCarContactMenuTextGetValue = null;
        int viewmodelCarContactMenuVisibilityGetValue = 0;
        java.lang.String viewmodelMaintenanceFeeMenuTextGetValue = null;
        int viewmodelManageMemberMenuVisibilityGetValue = 0;
        int viewmodelManageDeviceMenuVisibilityGetValue = 0;
        boolean viewmodelCarManagementMenuEnabledGetValue = false;
        int viewmodelCarManagementMenuVisibilityGetValue = 0;
        java.lang.String viewmodelCarManagementMenuTextGetValue = null;
        boolean viewmodelVotingMenuEnabledGetValue = false;
        int viewmodelVotingMenuVisibilityGetValue = 0;
        java.lang.String viewmodelVotingMenuTextGetValue = null;
        java.lang.String viewmodelVisitorHistoryMenuTextGetValue = null;
        boolean viewmodelVisitorHistoryMenuEnabledGetValue = false;
        int viewmodelVisitorHistoryMenuVisibilityGetValue = 0;
        int viewmodelSurroundingStoreMenuVisibilityGetValue = 0;
        boolean viewmodelSurroundingStoreMenuEnabledGetValue = false;
        java.lang.String viewmodelSurroundingStoreMenuTextGetValue = null;
        boolean viewmodelEnergyUsageMenuEnabledGetValue = false;
        int viewmodelEnergyUsageMenuVisibilityGetValue = 0;
        java.lang.String viewmodelEnergyUsageMenuTextGetValue = null;
        // Read once so the whole pass uses one view model even if setViewmodel runs meanwhile;
        // such a swap sets bit 59 again and is applied by the following pass.
        GlobalMenuViewModel viewmodel = mViewmodel;

        // 0x1fffffffffffffff covers bits 0 to 60, so the read stage is skipped only when the
        // snapshot is empty; the write guards below test the same bits.
        if ((dirtyFlags & 0x1fffffffffffffffL) != 0) {

            // Each group test combines the group's own slot bits with 0x1800000000000000, the
            // view-model bit 59 and refresh bit 60. The event menu exposes only visibility, so its
            // mask 0x1800400000000000 adds bit 46 alone.
            if ((dirtyFlags & 0x1800400000000000L) != 0) {
                ViewProperty viewmodelEventMenu = null;
                LiveData viewmodelEventMenuVisibility = null;
                // Null checks at each step mean a missing view model or missing menu object yields
                // a null LiveData rather than an exception.
                if (viewmodel != null) {
                    viewmodelEventMenu = viewmodel.getEventMenu();
                }
                if (viewmodelEventMenu != null) {
                    viewmodelEventMenuVisibility = viewmodelEventMenu.getVisibility();
                }
                // Passing the LiveData, or null, to slot 46 replaces whatever that slot observed
                // before: a new object gets an observer whose changes arrive in onFieldChange case
                // 46, and null drops the old observer so a discarded view model no longer triggers
                // passes.
                updateLiveDataRegistration(46, viewmodelEventMenuVisibility);
                // safeUnbox turns a null Integer into 0. Example: a visibility LiveData holding
                // View.GONE (8) yields 8 and hides mainEvent, while one whose value is still unset
                // yields 0 and leaves mainEvent visible.
                viewmodelEventMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelEventMenuVisibility != null ? (java.lang.Integer) viewmodelEventMenuVisibility.getValue() : null);
            }

            // 0x1810001800000000 unpacks to bits 60, 59, 52, 36 and 35, which are the door-control
            // enabled, text and visibility slots. The menu object is fetched if any of its three
            // properties changed; the inner tests then choose which of them to re-read.
            if ((dirtyFlags & 0x1810001800000000L) != 0) {
                TextViewProperty viewmodelPublicDoorControlMenu = null;
                if (viewmodel != null) {
                    viewmodelPublicDoorControlMenu = viewmodel.getPublicDoorControlMenu();
                }
                // Only bits 59, 60 or 35 re-read visibility. A text-only change, bit 36, leaves
                // the visibility local at its default 0, which does no harm because the write
                // below is guarded by this same mask and is skipped.
                if ((dirtyFlags & 0x1800000800000000L) != 0) {
                    LiveData viewmodelPublicDoorControlMenuVisibility = null;
                    if (viewmodelPublicDoorControlMenu != null) {
                        viewmodelPublicDoorControlMenuVisibility = viewmodelPublicDoorControlMenu.getVisibility();
                    }
                    updateLiveDataRegistration(35, viewmodelPublicDoorControlMenuVisibility);
                    viewmodelPublicDoorControlMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelPublicDoorControlMenuVisibility != null ? (java.lang.Integer) viewmodelPublicDoorControlMenuVisibility.getValue() : null);
                }
                // Text is re-read for bit 36; as in every group, registration comes before
                // reading, so the slot always observes the same object whose value ends up on
                // screen.
                if ((dirtyFlags & 0x1800001000000000L) != 0) {
                    LiveData viewmodelPublicDoorControlMenuText = null;
                    if (viewmodelPublicDoorControlMenu != null) {
                        viewmodelPublicDoorControlMenuText = viewmodelPublicDoorControlMenu.getText();
                    }
                    updateLiveDataRegistration(36, viewmodelPublicDoorControlMenuText);
                    // Text stays null when the LiveData is absent; unlike visibility and enabled
                    // values it needs no unboxing.
                    if (viewmodelPublicDoorControlMenuText != null) {
                        viewmodelPublicDoorControlMenuTextGetValue = (java.lang.String) viewmodelPublicDoorControlMenuText.getValue();
                    }
                }
                // Enabled uses slot 52; safeUnbox maps a null Boolean to false, so an unset value
                // disables subPublicDoorControl.
                if ((dirtyFlags & 0x1810000000000000L) != 0) {
                    LiveData viewmodelPublicDoorControlMenuEnabled = null;
                    if (viewmodelPublicDoorControlMenu != null) {
                        viewmodelPublicDoorControlMenuEnabled = viewmodelPublicDoorControlMenu.getEnabled();
                    }
                    updateLiveDataRegistration(52, viewmodelPublicDoorControlMenuEnabled);
                    viewmodelPublicDoorControlMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelPublicDoorControlMenuEnabled != null ? (java.lang.Boolean) viewmodelPublicDoorControlMenuEnabled.getValue() : null);
                }
            }

            // 0x1a00000000008200 is bits 60, 59, 57, 15 and 9, the parking text, visibility and
            // enabled slots. The a in the second hex digit is 8 plus 2, that is bits 59 and 57.
            if ((dirtyFlags & 0x1a00000000008200L) != 0) {
                TextViewProperty viewmodelParkingLocationMenu = null;
                if (viewmodel != null) {
                    viewmodelParkingLocationMenu = viewmodel.getParkingLocationMenu();
                }
                if ((dirtyFlags & 0x1800000000000200L) != 0) {
                    LiveData viewmodelParkingLocationMenuEnabled = null;
                    if (viewmodelParkingLocationMenu != null) {
                        viewmodelParkingLocationMenuEnabled = viewmodelParkingLocationMenu.getEnabled();
                    }
                    updateLiveDataRegistration(9, viewmodelParkingLocationMenuEnabled);
                    viewmodelParkingLocationMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelParkingLocationMenuEnabled != null ? (java.lang.Boolean) viewmodelParkingLocationMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000000008000L) != 0) {
                    LiveData viewmodelParkingLocationMenuVisibility = null;
                    if (viewmodelParkingLocationMenu != null) {
                        viewmodelParkingLocationMenuVisibility = viewmodelParkingLocationMenu.getVisibility();
                    }
                    updateLiveDataRegistration(15, viewmodelParkingLocationMenuVisibility);
                    viewmodelParkingLocationMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelParkingLocationMenuVisibility != null ? (java.lang.Integer) viewmodelParkingLocationMenuVisibility.getValue() : null);
                }
                // 0x1a00000000000000 is the parking text test: bits 59 and 60 plus bit 57 from the
                // a digit.
                if ((dirtyFlags & 0x1a00000000000000L) != 0) {
                    LiveData viewmodelParkingLocationMenuText = null;
                    if (viewmodelParkingLocationMenu != null) {
                        viewmodelParkingLocationMenuText = viewmodelParkingLocationMenu.getText();
                    }
                    updateLiveDataRegistration(57, viewmodelParkingLocationMenuText);
                    if (viewmodelParkingLocationMenuText != null) {
                        viewmodelParkingLocationMenuTextGetValue = (java.lang.String) viewmodelParkingLocationMenuText.getValue();
                    }
                }
            }

            // A ViewProperty menu offers only visibility, so this block has no inner tests; slot
            // 1's bit 0x2 combines with the common bits into 0x1800000000000002.
            if ((dirtyFlags & 0x1800000000000002L) != 0) {
                ViewProperty viewmodelManageSpaceMenu = null;
                LiveData viewmodelManageSpaceMenuVisibility = null;
                if (viewmodel != null) {
                    viewmodelManageSpaceMenu = viewmodel.getManageSpaceMenu();
                }
                if (viewmodelManageSpaceMenu != null) {
                    viewmodelManageSpaceMenuVisibility = viewmodelManageSpaceMenu.getVisibility();
                }
                updateLiveDataRegistration(1, viewmodelManageSpaceMenuVisibility);
                viewmodelManageSpaceMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelManageSpaceMenuVisibility != null ? (java.lang.Integer) viewmodelManageSpaceMenuVisibility.getValue() : null);
            }

            // Noise complaint uses slots 0, 10 and 53: 0x1 for text, 0x400 for enabled and
            // 0x20000000000000 for visibility, which OR with the common bits into
            // 0x1820000000000401.
            if ((dirtyFlags & 0x1820000000000401L) != 0) {
                TextViewProperty viewmodelNoiseComplaintMenu = null;
                if (viewmodel != null) {
                    viewmodelNoiseComplaintMenu = viewmodel.getNoiseComplaintMenu();
                }
                if ((dirtyFlags & 0x1800000000000001L) != 0) {
                    LiveData viewmodelNoiseComplaintMenuText = null;
                    if (viewmodelNoiseComplaintMenu != null) {
                        viewmodelNoiseComplaintMenuText = viewmodelNoiseComplaintMenu.getText();
                    }
                    updateLiveDataRegistration(0, viewmodelNoiseComplaintMenuText);
                    if (viewmodelNoiseComplaintMenuText != null) {
                        viewmodelNoiseComplaintMenuTextGetValue = (java.lang.String) viewmodelNoiseComplaintMenuText.getValue();
                    }
                }
                if ((dirtyFlags & 0x1800000000000400L) != 0) {
                    LiveData viewmodelNoiseComplaintMenuEnabled = null;
                    if (viewmodelNoiseComplaintMenu != null) {
                        viewmodelNoiseComplaintMenuEnabled = viewmodelNoiseComplaintMenu.getEnabled();
                    }
                    updateLiveDataRegistration(10, viewmodelNoiseComplaintMenuEnabled);
                    viewmodelNoiseComplaintMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelNoiseComplaintMenuEnabled != null ? (java.lang.Boolean) viewmodelNoiseComplaintMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1820000000000000L) != 0) {
                    LiveData viewmodelNoiseComplaintMenuVisibility = null;
                    if (viewmodelNoiseComplaintMenu != null) {
                        viewmodelNoiseComplaintMenuVisibility = viewmodelNoiseComplaintMenu.getVisibility();
                    }
                    updateLiveDataRegistration(53, viewmodelNoiseComplaintMenuVisibility);
                    viewmodelNoiseComplaintMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelNoiseComplaintMenuVisibility != null ? (java.lang.Integer) viewmodelNoiseComplaintMenuVisibility.getValue() : null);
                }
            }

            // Complaint uses slots 8 (enabled, 0x100), 18 (text, 0x40000) and 33 (visibility,
            // 0x200000000); the group mask is their union with bits 59 and 60.
            if ((dirtyFlags & 0x1800000200040100L) != 0) {
                TextViewProperty viewmodelComplaintMenu = null;
                if (viewmodel != null) {
                    viewmodelComplaintMenu = viewmodel.getComplaintMenu();
                }
                if ((dirtyFlags & 0x1800000000000100L) != 0) {
                    LiveData viewmodelComplaintMenuEnabled = null;
                    if (viewmodelComplaintMenu != null) {
                        viewmodelComplaintMenuEnabled = viewmodelComplaintMenu.getEnabled();
                    }
                    updateLiveDataRegistration(8, viewmodelComplaintMenuEnabled);
                    viewmodelComplaintMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelComplaintMenuEnabled != null ? (java.lang.Boolean) viewmodelComplaintMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000000040000L) != 0) {
                    LiveData viewmodelComplaintMenuText = null;
                    if (viewmodelComplaintMenu != null) {
                        viewmodelComplaintMenuText = viewmodelComplaintMenu.getText();
                    }
                    updateLiveDataRegistration(18, viewmodelComplaintMenuText);
                    if (viewmodelComplaintMenuText != null) {
                        viewmodelComplaintMenuTextGetValue = (java.lang.String) viewmodelComplaintMenuText.getValue();
                    }
                }
                if ((dirtyFlags & 0x1800000200000000L) != 0) {
                    LiveData viewmodelComplaintMenuVisibility = null;
                    if (viewmodelComplaintMenu != null) {
                        viewmodelComplaintMenuVisibility = viewmodelComplaintMenu.getVisibility();
                    }
                    updateLiveDataRegistration(33, viewmodelComplaintMenuVisibility);
                    viewmodelComplaintMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelComplaintMenuVisibility != null ? (java.lang.Integer) viewmodelComplaintMenuVisibility.getValue() : null);
                }
            }

            // Apply visitor uses slots 25 and 27, the a digit in 0x0a000000, for text and
            // visibility, and slot 51 for enabled.
            if ((dirtyFlags & 0x180800000a000000L) != 0) {
                TextViewProperty viewmodelApplyVisitorMenu = null;
                if (viewmodel != null) {
                    viewmodelApplyVisitorMenu = viewmodel.getApplyVisitorMenu();
                }
                if ((dirtyFlags & 0x1800000002000000L) != 0) {
                    LiveData viewmodelApplyVisitorMenuText = null;
                    if (viewmodelApplyVisitorMenu != null) {
                        viewmodelApplyVisitorMenuText = viewmodelApplyVisitorMenu.getText();
                    }
                    updateLiveDataRegistration(25, viewmodelApplyVisitorMenuText);
                    if (viewmodelApplyVisitorMenuText != null) {
                        viewmodelApplyVisitorMenuTextGetValue = (java.lang.String) viewmodelApplyVisitorMenuText.getValue();
                    }
                }
                if ((dirtyFlags & 0x1800000008000000L) != 0) {
                    LiveData viewmodelApplyVisitorMenuVisibility = null;
                    if (viewmodelApplyVisitorMenu != null) {
                        viewmodelApplyVisitorMenuVisibility = viewmodelApplyVisitorMenu.getVisibility();
                    }
                    updateLiveDataRegistration(27, viewmodelApplyVisitorMenuVisibility);
                    viewmodelApplyVisitorMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelApplyVisitorMenuVisibility != null ? (java.lang.Integer) viewmodelApplyVisitorMenuVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x1808000000000000L) != 0) {
                    LiveData viewmodelApplyVisitorMenuEnabled = null;
                    if (viewmodelApplyVisitorMenu != null) {
                        viewmodelApplyVisitorMenuEnabled = viewmodelApplyVisitorMenu.getEnabled();
                    }
                    updateLiveDataRegistration(51, viewmodelApplyVisitorMenuEnabled);
                    viewmodelApplyVisitorMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelApplyVisitorMenuEnabled != null ? (java.lang.Boolean) viewmodelApplyVisitorMenuEnabled.getValue() : null);
                }
            }

            // Listeners depend only on which view model is bound, so they are refreshed just for
            // bits 59 and 60. With no view model the block is skipped and both locals stay null,
            // which clears the handlers in the write stage.
            if ((dirtyFlags & 0x1800000000000000L) != 0 && viewmodel != null) {
                // listener instances are created once and reused across rebinds
                if (mViewmodelShowServiceOfAndroidViewViewOnClickListener == null) {
                    mViewmodelShowServiceOfAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the listener itself for a non-null view model. Since the same
                // instance is reused, every view that already holds it forwards to the new view
                // model as soon as this runs, before setOnClickListener is called again.
                viewmodelShowServiceOfAndroidViewViewOnClickListener = mViewmodelShowServiceOfAndroidViewViewOnClickListener.setValue(viewmodel);
                if (mViewmodelToggleMenuAndroidViewViewOnClickListener == null) {
                    mViewmodelToggleMenuAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                // The toggle listener receives the same view model and is shared by the four main
                // section views.
                viewmodelToggleMenuAndroidViewViewOnClickListener = mViewmodelToggleMenuAndroidViewViewOnClickListener.setValue(viewmodel);
            }

            // The payment menu is a ViewProperty with only visibility, slot 23; its value ends up
            // on subManagePaying.
            if ((dirtyFlags & 0x1800000000800000L) != 0) {
                ViewProperty viewmodelPaymentMenu = null;
                LiveData viewmodelPaymentMenuVisibility = null;
                if (viewmodel != null) {
                    viewmodelPaymentMenu = viewmodel.getPaymentMenu();
                }
                if (viewmodelPaymentMenu != null) {
                    viewmodelPaymentMenuVisibility = viewmodelPaymentMenu.getVisibility();
                }
                updateLiveDataRegistration(23, viewmodelPaymentMenuVisibility);
                viewmodelPaymentMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelPaymentMenuVisibility != null ? (java.lang.Integer) viewmodelPaymentMenuVisibility.getValue() : null);
            }

            // 0x180004000000000c: the trailing c is 8 plus 4, bits 3 and 2 for village facility
            // enabled and visibility, plus bit 42 for its text.
            if ((dirtyFlags & 0x180004000000000cL) != 0) {
                TextViewProperty viewmodelVillageFacilityMenu = null;
                if (viewmodel != null) {
                    viewmodelVillageFacilityMenu = viewmodel.getVillageFacilityMenu();
                }
                if ((dirtyFlags & 0x1800000000000004L) != 0) {
                    LiveData viewmodelVillageFacilityMenuVisibility = null;
                    if (viewmodelVillageFacilityMenu != null) {
                        viewmodelVillageFacilityMenuVisibility = viewmodelVillageFacilityMenu.getVisibility();
                    }
                    updateLiveDataRegistration(2, viewmodelVillageFacilityMenuVisibility);
                    viewmodelVillageFacilityMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelVillageFacilityMenuVisibility != null ? (java.lang.Integer) viewmodelVillageFacilityMenuVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000000000008L) != 0) {
                    LiveData viewmodelVillageFacilityMenuEnabled = null;
                    if (viewmodelVillageFacilityMenu != null) {
                        viewmodelVillageFacilityMenuEnabled = viewmodelVillageFacilityMenu.getEnabled();
                    }
                    updateLiveDataRegistration(3, viewmodelVillageFacilityMenuEnabled);
                    viewmodelVillageFacilityMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelVillageFacilityMenuEnabled != null ? (java.lang.Boolean) viewmodelVillageFacilityMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1800040000000000L) != 0) {
                    LiveData viewmodelVillageFacilityMenuText = null;
                    if (viewmodelVillageFacilityMenu != null) {
                        viewmodelVillageFacilityMenuText = viewmodelVillageFacilityMenu.getText();
                    }
                    updateLiveDataRegistration(42, viewmodelVillageFacilityMenuText);
                    if (viewmodelVillageFacilityMenuText != null) {
                        viewmodelVillageFacilityMenuTextGetValue = (java.lang.String) viewmodelVillageFacilityMenuText.getValue();
                    }
                }
            }

            // The nickname is read straight from the view model rather than through a menu object;
            // it is the MutableLiveData held in slot 26.
            if ((dirtyFlags & 0x1800000004000000L) != 0) {
                LiveData viewmodelNickname = null;
                if (viewmodel != null) {
                    viewmodelNickname = viewmodel.getNickname();
                }
                // When the view model is null this unregisters slot 26, so later changes to the
                // old nickname LiveData no longer reach this binding.
                updateLiveDataRegistration(26, viewmodelNickname);
                if (viewmodelNickname != null) {
                    viewmodelNicknameGetValue = (java.lang.String) viewmodelNickname.getValue();
                }
            }

            // Village delivery uses slots 20 (enabled), 30 (text) and 45 (visibility).
            if ((dirtyFlags & 0x1800200040100000L) != 0) {
                TextViewProperty viewmodelVillageDeliveryMenu = null;
                if (viewmodel != null) {
                    viewmodelVillageDeliveryMenu = viewmodel.getVillageDeliveryMenu();
                }
                if ((dirtyFlags & 0x1800000000100000L) != 0) {
                    LiveData viewmodelVillageDeliveryMenuEnabled = null;
                    if (viewmodelVillageDeliveryMenu != null) {
                        viewmodelVillageDeliveryMenuEnabled = viewmodelVillageDeliveryMenu.getEnabled();
                    }
                    updateLiveDataRegistration(20, viewmodelVillageDeliveryMenuEnabled);
                    viewmodelVillageDeliveryMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelVillageDeliveryMenuEnabled != null ? (java.lang.Boolean) viewmodelVillageDeliveryMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000040000000L) != 0) {
                    LiveData viewmodelVillageDeliveryMenuText = null;
                    if (viewmodelVillageDeliveryMenu != null) {
                        viewmodelVillageDeliveryMenuText = viewmodelVillageDeliveryMenu.getText();
                    }
                    updateLiveDataRegistration(30, viewmodelVillageDeliveryMenuText);
                    if (viewmodelVillageDeliveryMenuText != null) {
                        viewmodelVillageDeliveryMenuTextGetValue = (java.lang.String) viewmodelVillageDeliveryMenuText.getValue();
                    }
                }
                if ((dirtyFlags & 0x1800200000000000L) != 0) {
                    LiveData viewmodelVillageDeliveryMenuVisibility = null;
                    if (viewmodelVillageDeliveryMenu != null) {
                        viewmodelVillageDeliveryMenuVisibility = viewmodelVillageDeliveryMenu.getVisibility();
                    }
                    updateLiveDataRegistration(45, viewmodelVillageDeliveryMenuVisibility);
                    viewmodelVillageDeliveryMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelVillageDeliveryMenuVisibility != null ? (java.lang.Integer) viewmodelVillageDeliveryMenuVisibility.getValue() : null);
                }
            }

            // Elevator call uses slots 6 (enabled), 16 (visibility) and 38 (text).
            if ((dirtyFlags & 0x1800004000010040L) != 0) {
                TextViewProperty viewmodelElevatorCallMenu = null;
                if (viewmodel != null) {
                    viewmodelElevatorCallMenu = viewmodel.getElevatorCallMenu();
                }
                if ((dirtyFlags & 0x1800000000000040L) != 0) {
                    LiveData viewmodelElevatorCallMenuEnabled = null;
                    if (viewmodelElevatorCallMenu != null) {
                        viewmodelElevatorCallMenuEnabled = viewmodelElevatorCallMenu.getEnabled();
                    }
                    updateLiveDataRegistration(6, viewmodelElevatorCallMenuEnabled);
                    viewmodelElevatorCallMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelElevatorCallMenuEnabled != null ? (java.lang.Boolean) viewmodelElevatorCallMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000000010000L) != 0) {
                    LiveData viewmodelElevatorCallMenuVisibility = null;
                    if (viewmodelElevatorCallMenu != null) {
                        viewmodelElevatorCallMenuVisibility = viewmodelElevatorCallMenu.getVisibility();
                    }
                    updateLiveDataRegistration(16, viewmodelElevatorCallMenuVisibility);
                    viewmodelElevatorCallMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelElevatorCallMenuVisibility != null ? (java.lang.Integer) viewmodelElevatorCallMenuVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x1800004000000000L) != 0) {
                    LiveData viewmodelElevatorCallMenuText = null;
                    if (viewmodelElevatorCallMenu != null) {
                        viewmodelElevatorCallMenuText = viewmodelElevatorCallMenu.getText();
                    }
                    updateLiveDataRegistration(38, viewmodelElevatorCallMenuText);
                    if (viewmodelElevatorCallMenuText != null) {
                        viewmodelElevatorCallMenuTextGetValue = (java.lang.String) viewmodelElevatorCallMenuText.getValue();
                    }
                }
            }

            // Village notice uses slots 19 (text), 21 (visibility) and 54 (enabled); 0x280000 is
            // bits 21 and 19 together.
            if ((dirtyFlags & 0x1840000000280000L) != 0) {
                TextViewProperty viewmodelVillageNoticeMenu = null;
                if (viewmodel != null) {
                    viewmodelVillageNoticeMenu = viewmodel.getVillageNoticeMenu();
                }
                if ((dirtyFlags & 0x1800000000080000L) != 0) {
                    LiveData viewmodelVillageNoticeMenuText = null;
                    if (viewmodelVillageNoticeMenu != null) {
                        viewmodelVillageNoticeMenuText = viewmodelVillageNoticeMenu.getText();
                    }
                    updateLiveDataRegistration(19, viewmodelVillageNoticeMenuText);
                    if (viewmodelVillageNoticeMenuText != null) {
                        viewmodelVillageNoticeMenuTextGetValue = (java.lang.String) viewmodelVillageNoticeMenuText.getValue();
                    }
                }
                if ((dirtyFlags & 0x1800000000200000L) != 0) {
                    LiveData viewmodelVillageNoticeMenuVisibility = null;
                    if (viewmodelVillageNoticeMenu != null) {
                        viewmodelVillageNoticeMenuVisibility = viewmodelVillageNoticeMenu.getVisibility();
                    }
                    updateLiveDataRegistration(21, viewmodelVillageNoticeMenuVisibility);
                    viewmodelVillageNoticeMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelVillageNoticeMenuVisibility != null ? (java.lang.Integer) viewmodelVillageNoticeMenuVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x1840000000000000L) != 0) {
                    LiveData viewmodelVillageNoticeMenuEnabled = null;
                    if (viewmodelVillageNoticeMenu != null) {
                        viewmodelVillageNoticeMenuEnabled = viewmodelVillageNoticeMenu.getEnabled();
                    }
                    updateLiveDataRegistration(54, viewmodelVillageNoticeMenuEnabled);
                    viewmodelVillageNoticeMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelVillageNoticeMenuEnabled != null ? (java.lang.Boolean) viewmodelVillageNoticeMenuEnabled.getValue() : null);
                }
            }

            // Manage village exposes only visibility, slot 47, copied later to subManageVillage.
            if ((dirtyFlags & 0x1800800000000000L) != 0) {
                ViewProperty viewmodelManageVillageMenu = null;
                LiveData viewmodelManageVillageMenuVisibility = null;
                if (viewmodel != null) {
                    viewmodelManageVillageMenu = viewmodel.getManageVillageMenu();
                }
                if (viewmodelManageVillageMenu != null) {
                    viewmodelManageVillageMenuVisibility = viewmodelManageVillageMenu.getVisibility();
                }
                updateLiveDataRegistration(47, viewmodelManageVillageMenuVisibility);
                viewmodelManageVillageMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelManageVillageMenuVisibility != null ? (java.lang.Integer) viewmodelManageVillageMenuVisibility.getValue() : null);
            }

            // Playground uses slots 32 and 34, the 5 digit in 0x500000000, for text and enabled,
            // and slot 55 for visibility.
            if ((dirtyFlags & 0x1880000500000000L) != 0) {
                TextViewProperty viewmodelPlaygroundMenu = null;
                if (viewmodel != null) {
                    viewmodelPlaygroundMenu = viewmodel.getPlaygroundMenu();
                }
                if ((dirtyFlags & 0x1800000100000000L) != 0) {
                    LiveData viewmodelPlaygroundMenuText = null;
                    if (viewmodelPlaygroundMenu != null) {
                        viewmodelPlaygroundMenuText = viewmodelPlaygroundMenu.getText();
                    }
                    updateLiveDataRegistration(32, viewmodelPlaygroundMenuText);
                    if (viewmodelPlaygroundMenuText != null) {
                        viewmodelPlaygroundMenuTextGetValue = (java.lang.String) viewmodelPlaygroundMenuText.getValue();
                    }
                }
                if ((dirtyFlags & 0x1800000400000000L) != 0) {
                    LiveData viewmodelPlaygroundMenuEnabled = null;
                    if (viewmodelPlaygroundMenu != null) {
                        viewmodelPlaygroundMenuEnabled = viewmodelPlaygroundMenu.getEnabled();
                    }
                    updateLiveDataRegistration(34, viewmodelPlaygroundMenuEnabled);
                    viewmodelPlaygroundMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelPlaygroundMenuEnabled != null ? (java.lang.Boolean) viewmodelPlaygroundMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1880000000000000L) != 0) {
                    LiveData viewmodelPlaygroundMenuVisibility = null;
                    if (viewmodelPlaygroundMenu != null) {
                        viewmodelPlaygroundMenuVisibility = viewmodelPlaygroundMenu.getVisibility();
                    }
                    updateLiveDataRegistration(55, viewmodelPlaygroundMenuVisibility);
                    viewmodelPlaygroundMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelPlaygroundMenuVisibility != null ? (java.lang.Integer) viewmodelPlaygroundMenuVisibility.getValue() : null);
                }
            }

            // Resident space uses slots 22 (enabled), 50 (text) and 58 (visibility). The c in
            // 0x1c04000000400000 is 8 plus 4, bits 59 and 58.
            if ((dirtyFlags & 0x1c04000000400000L) != 0) {
                TextViewProperty viewmodelResidentSpaceMenu = null;
                if (viewmodel != null) {
                    viewmodelResidentSpaceMenu = viewmodel.getResidentSpaceMenu();
                }
                if ((dirtyFlags & 0x1800000000400000L) != 0) {
                    LiveData viewmodelResidentSpaceMenuEnabled = null;
                    if (viewmodelResidentSpaceMenu != null) {
                        viewmodelResidentSpaceMenuEnabled = viewmodelResidentSpaceMenu.getEnabled();
                    }
                    updateLiveDataRegistration(22, viewmodelResidentSpaceMenuEnabled);
                    viewmodelResidentSpaceMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelResidentSpaceMenuEnabled != null ? (java.lang.Boolean) viewmodelResidentSpaceMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1804000000000000L) != 0) {
                    LiveData viewmodelResidentSpaceMenuText = null;
                    if (viewmodelResidentSpaceMenu != null) {
                        viewmodelResidentSpaceMenuText = viewmodelResidentSpaceMenu.getText();
                    }
                    updateLiveDataRegistration(50, viewmodelResidentSpaceMenuText);
                    if (viewmodelResidentSpaceMenuText != null) {
                        viewmodelResidentSpaceMenuTextGetValue = (java.lang.String) viewmodelResidentSpaceMenuText.getValue();
                    }
                }
                if ((dirtyFlags & 0x1c00000000000000L) != 0) {
                    LiveData viewmodelResidentSpaceMenuVisibility = null;
                    if (viewmodelResidentSpaceMenu != null) {
                        viewmodelResidentSpaceMenuVisibility = viewmodelResidentSpaceMenu.getVisibility();
                    }
                    updateLiveDataRegistration(58, viewmodelResidentSpaceMenuVisibility);
                    viewmodelResidentSpaceMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelResidentSpaceMenuVisibility != null ? (java.lang.Integer) viewmodelResidentSpaceMenuVisibility.getValue() : null);
                }
            }

            // Car contact uses slots 4 (enabled), 39 (text) and 41 (visibility).
            if ((dirtyFlags & 0x1800028000000010L) != 0) {
                TextViewProperty viewmodelCarContactMenu = null;
                if (viewmodel != null) {
                    viewmodelCarContactMenu = viewmodel.getCarContactMenu();
                }
                if ((dirtyFlags & 0x1800000000000010L) != 0) {
                    LiveData viewmodelCarContactMenuEnabled = null;
                    if (viewmodelCarContactMenu != null) {
                        viewmodelCarContactMenuEnabled = viewmodelCarContactMenu.getEnabled();
                    }
                    updateLiveDataRegistration(4, viewmodelCarContactMenuEnabled);
                    viewmodelCarContactMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelCarContactMenuEnabled != null ? (java.lang.Boolean) viewmodelCarContactMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1800008000000000L) != 0) {
                    LiveData viewmodelCarContactMenuText = null;
                    if (viewmodelCarContactMenu != null) {
                        viewmodelCarContactMenuText = viewmodelCarContactMenu.getText();
                    }
                    updateLiveDataRegistration(39, viewmodelCarContactMenuText);
                    if (viewmodelCarContactMenuText != null) {
                        viewmodelCarContactMenuTextGetValue = (java.lang.String) viewmodelCarContactMenuText.getValue();
                    }
                }
                if ((dirtyFlags & 0x1800020000000000L) != 0) {
                    LiveData viewmodelCarContactMenuVisibility = null;
                    if (viewmodelCarContactMenu != null) {
                        viewmodelCarContactMenuVisibility = viewmodelCarContactMenu.getVisibility();
                    }
                    updateLiveDataRegistration(41, viewmodelCarContactMenuVisibility);
                    viewmodelCarContactMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelCarContactMenuVisibility != null ? (java.lang.Integer) viewmodelCarContactMenuVisibility.getValue() : null);
                }
            }

            // The maintenance fee menu is a TextViewProperty, yet only its text is observed,
            // through slot 37, so subMaintenanceFee gets no visibility or enabled binding from
            // this pass.
            if ((dirtyFlags & 0x1800002000000000L) != 0) {
                TextViewProperty viewmodelMaintenanceFeeMenu = null;
                LiveData viewmodelMaintenanceFeeMenuText = null;
                if (viewmodel != null) {
                    viewmodelMaintenanceFeeMenu = viewmodel.getMaintenanceFeeMenu();
                }
                if (viewmodelMaintenanceFeeMenu != null) {
                    viewmodelMaintenanceFeeMenuText = viewmodelMaintenanceFeeMenu.getText();
                }
                updateLiveDataRegistration(37, viewmodelMaintenanceFeeMenuText);
                if (viewmodelMaintenanceFeeMenuText != null) {
                    viewmodelMaintenanceFeeMenuTextGetValue = (java.lang.String) viewmodelMaintenanceFeeMenuText.getValue();
                }
            }

            // The member menu is a ViewProperty with visibility only, slot 40; its value is
            // written to subManageFamily.
            if ((dirtyFlags & 0x1800010000000000L) != 0) {
                ViewProperty viewmodelManageMemberMenu = null;
                LiveData viewmodelManageMemberMenuVisibility = null;
                if (viewmodel != null) {
                    viewmodelManageMemberMenu = viewmodel.getManageMemberMenu();
                }
                if (viewmodelManageMemberMenu != null) {
                    viewmodelManageMemberMenuVisibility = viewmodelManageMemberMenu.getVisibility();
                }
                updateLiveDataRegistration(40, viewmodelManageMemberMenuVisibility);
                viewmodelManageMemberMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelManageMemberMenuVisibility != null ? (java.lang.Integer) viewmodelManageMemberMenuVisibility.getValue() : null);
            }

            // 0x1900000000000000: the 9 digit is 8 plus 1, bits 59 and 56, so only a view-model
            // swap, a full refresh or a manage device visibility change re-reads this value.
            if ((dirtyFlags & 0x1900000000000000L) != 0) {
                ViewProperty viewmodelManageDeviceMenu = null;
                LiveData viewmodelManageDeviceMenuVisibility = null;
                if (viewmodel != null) {
                    viewmodelManageDeviceMenu = viewmodel.getManageDeviceMenu();
                }
                if (viewmodelManageDeviceMenu != null) {
                    viewmodelManageDeviceMenuVisibility = viewmodelManageDeviceMenu.getVisibility();
                }
                updateLiveDataRegistration(56, viewmodelManageDeviceMenuVisibility);
                viewmodelManageDeviceMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelManageDeviceMenuVisibility != null ? (java.lang.Integer) viewmodelManageDeviceMenuVisibility.getValue() : null);
            }

            // Car management uses slots 29 and 31, the a digit in 0xa0000000, for enabled and
            // visibility, and slot 43 for text.
            if ((dirtyFlags & 0x18000800a0000000L) != 0) {
                TextViewProperty viewmodelCarManagementMenu = null;
                if (viewmodel != null) {
                    viewmodelCarManagementMenu = viewmodel.getCarManagementMenu();
                }
                if ((dirtyFlags & 0x1800000020000000L) != 0) {
                    LiveData viewmodelCarManagementMenuEnabled = null;
                    if (viewmodelCarManagementMenu != null) {
                        viewmodelCarManagementMenuEnabled = viewmodelCarManagementMenu.getEnabled();
                    }
                    updateLiveDataRegistration(29, viewmodelCarManagementMenuEnabled);
                    viewmodelCarManagementMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelCarManagementMenuEnabled != null ? (java.lang.Boolean) viewmodelCarManagementMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000080000000L) != 0) {
                    LiveData viewmodelCarManagementMenuVisibility = null;
                    if (viewmodelCarManagementMenu != null) {
                        viewmodelCarManagementMenuVisibility = viewmodelCarManagementMenu.getVisibility();
                    }
                    updateLiveDataRegistration(31, viewmodelCarManagementMenuVisibility);
                    viewmodelCarManagementMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelCarManagementMenuVisibility != null ? (java.lang.Integer) viewmodelCarManagementMenuVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x1800080000000000L) != 0) {
                    LiveData viewmodelCarManagementMenuText = null;
                    if (viewmodelCarManagementMenu != null) {
                        viewmodelCarManagementMenuText = viewmodelCarManagementMenu.getText();
                    }
                    updateLiveDataRegistration(43, viewmodelCarManagementMenuText);
                    if (viewmodelCarManagementMenuText != null) {
                        viewmodelCarManagementMenuTextGetValue = (java.lang.String) viewmodelCarManagementMenuText.getValue();
                    }
                }
            }

            // Voting uses slots 5 and 7, the a in 0xa0, for enabled and visibility, and slot 49
            // for text.
            if ((dirtyFlags & 0x18020000000000a0L) != 0) {
                TextViewProperty viewmodelVotingMenu = null;
                if (viewmodel != null) {
                    viewmodelVotingMenu = viewmodel.getVotingMenu();
                }
                if ((dirtyFlags & 0x1800000000000020L) != 0) {
                    LiveData viewmodelVotingMenuEnabled = null;
                    if (viewmodelVotingMenu != null) {
                        viewmodelVotingMenuEnabled = viewmodelVotingMenu.getEnabled();
                    }
                    updateLiveDataRegistration(5, viewmodelVotingMenuEnabled);
                    viewmodelVotingMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelVotingMenuEnabled != null ? (java.lang.Boolean) viewmodelVotingMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000000000080L) != 0) {
                    LiveData viewmodelVotingMenuVisibility = null;
                    if (viewmodelVotingMenu != null) {
                        viewmodelVotingMenuVisibility = viewmodelVotingMenu.getVisibility();
                    }
                    updateLiveDataRegistration(7, viewmodelVotingMenuVisibility);
                    viewmodelVotingMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelVotingMenuVisibility != null ? (java.lang.Integer) viewmodelVotingMenuVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x1802000000000000L) != 0) {
                    LiveData viewmodelVotingMenuText = null;
                    if (viewmodelVotingMenu != null) {
                        viewmodelVotingMenuText = viewmodelVotingMenu.getText();
                    }
                    updateLiveDataRegistration(49, viewmodelVotingMenuText);
                    if (viewmodelVotingMenuText != null) {
                        viewmodelVotingMenuTextGetValue = (java.lang.String) viewmodelVotingMenuText.getValue();
                    }
                }
            }

            // Visitor history uses slots 14 (text), 44 (enabled) and 48 (visibility).
            if ((dirtyFlags & 0x1801100000004000L) != 0) {
                TextViewProperty viewmodelVisitorHistoryMenu = null;
                if (viewmodel != null) {
                    viewmodelVisitorHistoryMenu = viewmodel.getVisitorHistoryMenu();
                }
                if ((dirtyFlags & 0x1800000000004000L) != 0) {
                    LiveData viewmodelVisitorHistoryMenuText = null;
                    if (viewmodelVisitorHistoryMenu != null) {
                        viewmodelVisitorHistoryMenuText = viewmodelVisitorHistoryMenu.getText();
                    }
                    updateLiveDataRegistration(14, viewmodelVisitorHistoryMenuText);
                    if (viewmodelVisitorHistoryMenuText != null) {
                        viewmodelVisitorHistoryMenuTextGetValue = (java.lang.String) viewmodelVisitorHistoryMenuText.getValue();
                    }
                }
                if ((dirtyFlags & 0x1800100000000000L) != 0) {
                    LiveData viewmodelVisitorHistoryMenuEnabled = null;
                    if (viewmodelVisitorHistoryMenu != null) {
                        viewmodelVisitorHistoryMenuEnabled = viewmodelVisitorHistoryMenu.getEnabled();
                    }
                    updateLiveDataRegistration(44, viewmodelVisitorHistoryMenuEnabled);
                    viewmodelVisitorHistoryMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelVisitorHistoryMenuEnabled != null ? (java.lang.Boolean) viewmodelVisitorHistoryMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1801000000000000L) != 0) {
                    LiveData viewmodelVisitorHistoryMenuVisibility = null;
                    if (viewmodelVisitorHistoryMenu != null) {
                        viewmodelVisitorHistoryMenuVisibility = viewmodelVisitorHistoryMenu.getVisibility();
                    }
                    updateLiveDataRegistration(48, viewmodelVisitorHistoryMenuVisibility);
                    viewmodelVisitorHistoryMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelVisitorHistoryMenuVisibility != null ? (java.lang.Integer) viewmodelVisitorHistoryMenuVisibility.getValue() : null);
                }
            }

            // Surrounding store uses slots 12 and 13, the 3 in 0x3000, for visibility and enabled,
            // and slot 24 for text.
            if ((dirtyFlags & 0x1800000001003000L) != 0) {
                TextViewProperty viewmodelSurroundingStoreMenu = null;
                if (viewmodel != null) {
                    viewmodelSurroundingStoreMenu = viewmodel.getSurroundingStoreMenu();
                }
                if ((dirtyFlags & 0x1800000000001000L) != 0) {
                    LiveData viewmodelSurroundingStoreMenuVisibility = null;
                    if (viewmodelSurroundingStoreMenu != null) {
                        viewmodelSurroundingStoreMenuVisibility = viewmodelSurroundingStoreMenu.getVisibility();
                    }
                    updateLiveDataRegistration(12, viewmodelSurroundingStoreMenuVisibility);
                    viewmodelSurroundingStoreMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelSurroundingStoreMenuVisibility != null ? (java.lang.Integer) viewmodelSurroundingStoreMenuVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000000002000L) != 0) {
                    LiveData viewmodelSurroundingStoreMenuEnabled = null;
                    if (viewmodelSurroundingStoreMenu != null) {
                        viewmodelSurroundingStoreMenuEnabled = viewmodelSurroundingStoreMenu.getEnabled();
                    }
                    updateLiveDataRegistration(13, viewmodelSurroundingStoreMenuEnabled);
                    viewmodelSurroundingStoreMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelSurroundingStoreMenuEnabled != null ? (java.lang.Boolean) viewmodelSurroundingStoreMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000001000000L) != 0) {
                    LiveData viewmodelSurroundingStoreMenuText = null;
                    if (viewmodelSurroundingStoreMenu != null) {
                        viewmodelSurroundingStoreMenuText = viewmodelSurroundingStoreMenu.getText();
                    }
                    updateLiveDataRegistration(24, viewmodelSurroundingStoreMenuText);
                    if (viewmodelSurroundingStoreMenuText != null) {
                        viewmodelSurroundingStoreMenuTextGetValue = (java.lang.String) viewmodelSurroundingStoreMenuText.getValue();
                    }
                }
            }

            // Energy usage uses slots 11 (enabled), 17 (visibility) and 28 (text), the last group
            // read before the write stage.
            if ((dirtyFlags & 0x1800000010020800L) != 0) {
                TextViewProperty viewmodelEnergyUsageMenu = null;
                if (viewmodel != null) {
                    viewmodelEnergyUsageMenu = viewmodel.getEnergyUsageMenu();
                }
                if ((dirtyFlags & 0x1800000000000800L) != 0) {
                    LiveData viewmodelEnergyUsageMenuEnabled = null;
                    if (viewmodelEnergyUsageMenu != null) {
                        viewmodelEnergyUsageMenuEnabled = viewmodelEnergyUsageMenu.getEnabled();
                    }
                    updateLiveDataRegistration(11, viewmodelEnergyUsageMenuEnabled);
                    viewmodelEnergyUsageMenuEnabledGetValue = ViewDataBinding.safeUnbox(viewmodelEnergyUsageMenuEnabled != null ? (java.lang.Boolean) viewmodelEnergyUsageMenuEnabled.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000000020000L) != 0) {
                    LiveData viewmodelEnergyUsageMenuVisibility = null;
                    if (viewmodelEnergyUsageMenu != null) {
                        viewmodelEnergyUsageMenuVisibility = viewmodelEnergyUsageMenu.getVisibility();
                    }
                    updateLiveDataRegistration(17, viewmodelEnergyUsageMenuVisibility);
                    viewmodelEnergyUsageMenuVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelEnergyUsageMenuVisibility != null ? (java.lang.Integer) viewmodelEnergyUsageMenuVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x1800000010000000L) != 0) {
                    LiveData viewmodelEnergyUsageMenuText = null;
                    if (viewmodelEnergyUsageMenu != null) {
                        viewmodelEnergyUsageMenuText = viewmodelEnergyUsageMenu.getText();
                    }
                    updateLiveDataRegistration(28, viewmodelEnergyUsageMenuText);
                    if (viewmodelEnergyUsageMenuText != null) {
                        viewmodelEnergyUsageMenuTextGetValue = (java.lang.String) viewmodelEnergyUsageMenuText.getValue();
                    }
                }
            }
        }

        // Bit 60 alone gates this block, so the dispatcher listeners and logout label are applied
        // on the first pass and after invalidateAll but not on a view-model swap, which needs no
        // reattaching since the dispatchers read mViewmodel at click time.
        if ((dirtyFlags & 0x1000000000000000L) != 0) {
            this.closeBtn.setOnClickListener(mCallback7);
            this.logoutBtn.setOnClickListener(mCallback9);
            // The logout label comes from the logout_clickable string resource parsed by
            // Html.fromHtml, so markup inside that string is rendered as styled text rather than
            // shown literally.
            TextViewBindingAdapter.setText(this.logoutBtn, Html.fromHtml(this.logoutBtn.getResources().getString(R.string.logout_clickable)));
            // mainEvent and mainSetting are the main-level views wired to dispatchers; the other
            // four main views get the shared toggle listener below.
            this.mainEvent.setOnClickListener(mCallback19);
            this.mainSetting.setOnClickListener(mCallback27);
            // The nickname text is clickable and, like subManageAccount, ends in manageAccount,
            // through source ids 4 and 5.
            this.nickname.setOnClickListener(mCallback10);
            this.settingBtn.setOnClickListener(mCallback8);
            this.subAirService.setOnClickListener(mCallback21);
            this.subAlarmAndHistory.setOnClickListener(mCallback16);
            this.subContactCustomerCenter.setOnClickListener(mCallback26);
            this.subFaq.setOnClickListener(mCallback24);
            this.subGuide.setOnClickListener(mCallback23);
            this.subManageAccount.setOnClickListener(mCallback11);
            this.subManageDevice.setOnClickListener(mCallback14);
            this.subManageFamily.setOnClickListener(mCallback12);
            this.subManagePaying.setOnClickListener(mCallback17);
            this.subManageSpace.setOnClickListener(mCallback15);
            this.subManageVillage.setOnClickListener(mCallback13);
            this.subServiceNotice.setOnClickListener(mCallback22);
            this.subSos.setOnClickListener(mCallback20);
            this.subTip.setOnClickListener(mCallback25);
            this.subVillageNotice.setOnClickListener(mCallback18);
        }
        // Runs on bit 59 or 60. When the view model is null both listener locals are null, so
        // these calls strip the click handlers from the section views and from every row served by
        // showServiceOf.
        if ((dirtyFlags & 0x1800000000000000L) != 0) {
            // All four main section views share one toggle listener, which passes the clicked view
            // to toggleMenu.
            this.mainAdditionalService.setOnClickListener(viewmodelToggleMenuAndroidViewViewOnClickListener);
            this.mainCustomerCenter.setOnClickListener(viewmodelToggleMenuAndroidViewViewOnClickListener);
            this.mainMySmarthome.setOnClickListener(viewmodelToggleMenuAndroidViewViewOnClickListener);
            this.mainVillageService.setOnClickListener(viewmodelToggleMenuAndroidViewViewOnClickListener);
            // Seventeen service rows share one showServiceOf listener; each click passes its own
            // view to showServiceOf. subVillageNotice is not among them and keeps its own
            // dispatcher.
            this.subApplyVisitor.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subCarContact.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subCarManagement.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subComplaint.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subElevatorCall.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subEnergyUsage.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subMaintenanceFee.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subNoiseComplaint.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subParkingLocation.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subPlayground.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subPublicDoorControl.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subResidentSpace.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subSurroundingStore.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subVillageDelivery.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subVillageFacility.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subVisitorHistory.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
            this.subVoting.setOnClickListener(viewmodelShowServiceOfAndroidViewViewOnClickListener);
        }
        // One visibility value drives two views, mainEvent and the view in slot 33.
        if ((dirtyFlags & 0x1800400000000000L) != 0) {
            this.mainEvent.setVisibility(viewmodelEventMenuVisibilityGetValue);
            this.mboundView33.setVisibility(viewmodelEventMenuVisibilityGetValue);
        }
        // When the view model or its nickname LiveData is missing, the adapter receives null as
        // the text.
        if ((dirtyFlags & 0x1800000004000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, viewmodelNicknameGetValue);
        }
        // From here on each property has its own write guarded by the same mask as its read above,
        // so a view is touched only when its value was just re-read. Example: an apply-visitor
        // text change, bit 25, rewrites that row's text while its enabled state and visibility
        // stay as they are.
        if ((dirtyFlags & 0x1808000000000000L) != 0) {
            this.subApplyVisitor.setEnabled(viewmodelApplyVisitorMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800000002000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subApplyVisitor, viewmodelApplyVisitorMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800000008000000L) != 0) {
            this.subApplyVisitor.setVisibility(viewmodelApplyVisitorMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000000010L) != 0) {
            this.subCarContact.setEnabled(viewmodelCarContactMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800008000000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subCarContact, viewmodelCarContactMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800020000000000L) != 0) {
            this.subCarContact.setVisibility(viewmodelCarContactMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000020000000L) != 0) {
            this.subCarManagement.setEnabled(viewmodelCarManagementMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800080000000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subCarManagement, viewmodelCarManagementMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800000080000000L) != 0) {
            this.subCarManagement.setVisibility(viewmodelCarManagementMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000000100L) != 0) {
            this.subComplaint.setEnabled(viewmodelComplaintMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800000000040000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subComplaint, viewmodelComplaintMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800000200000000L) != 0) {
            this.subComplaint.setVisibility(viewmodelComplaintMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000000040L) != 0) {
            this.subElevatorCall.setEnabled(viewmodelElevatorCallMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800004000000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subElevatorCall, viewmodelElevatorCallMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800000000010000L) != 0) {
            this.subElevatorCall.setVisibility(viewmodelElevatorCallMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000000800L) != 0) {
            this.subEnergyUsage.setEnabled(viewmodelEnergyUsageMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800000010000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subEnergyUsage, viewmodelEnergyUsageMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800000000020000L) != 0) {
            this.subEnergyUsage.setVisibility(viewmodelEnergyUsageMenuVisibilityGetValue);
        }
        // Maintenance fee has a text write only, matching the single slot read for it.
        if ((dirtyFlags & 0x1800002000000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subMaintenanceFee, viewmodelMaintenanceFeeMenuTextGetValue);
        }
        // subManageDevice follows the manage device menu, mask bits 60, 59 and 56.
        if ((dirtyFlags & 0x1900000000000000L) != 0) {
            this.subManageDevice.setVisibility(viewmodelManageDeviceMenuVisibilityGetValue);
        }
        // subManageFamily takes its visibility from the member menu value, slot 40.
        if ((dirtyFlags & 0x1800010000000000L) != 0) {
            this.subManageFamily.setVisibility(viewmodelManageMemberMenuVisibilityGetValue);
        }
        // subManagePaying takes its visibility from the payment menu value, slot 23.
        if ((dirtyFlags & 0x1800000000800000L) != 0) {
            this.subManagePaying.setVisibility(viewmodelPaymentMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000000002L) != 0) {
            this.subManageSpace.setVisibility(viewmodelManageSpaceMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800800000000000L) != 0) {
            this.subManageVillage.setVisibility(viewmodelManageVillageMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000000400L) != 0) {
            this.subNoiseComplaint.setEnabled(viewmodelNoiseComplaintMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800000000000001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subNoiseComplaint, viewmodelNoiseComplaintMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1820000000000000L) != 0) {
            this.subNoiseComplaint.setVisibility(viewmodelNoiseComplaintMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000000200L) != 0) {
            this.subParkingLocation.setEnabled(viewmodelParkingLocationMenuEnabledGetValue);
        }
        // Parking text is written for bits 60, 59 and 57, the same test used when it was read.
        if ((dirtyFlags & 0x1a00000000000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subParkingLocation, viewmodelParkingLocationMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800000000008000L) != 0) {
            this.subParkingLocation.setVisibility(viewmodelParkingLocationMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000400000000L) != 0) {
            this.subPlayground.setEnabled(viewmodelPlaygroundMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800000100000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subPlayground, viewmodelPlaygroundMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1880000000000000L) != 0) {
            this.subPlayground.setVisibility(viewmodelPlaygroundMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1810000000000000L) != 0) {
            this.subPublicDoorControl.setEnabled(viewmodelPublicDoorControlMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800001000000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subPublicDoorControl, viewmodelPublicDoorControlMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800000800000000L) != 0) {
            this.subPublicDoorControl.setVisibility(viewmodelPublicDoorControlMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000400000L) != 0) {
            this.subResidentSpace.setEnabled(viewmodelResidentSpaceMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1804000000000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subResidentSpace, viewmodelResidentSpaceMenuTextGetValue);
        }
        // Resident space visibility is written for bits 60, 59 and 58, the same c-digit mask used
        // for its read.
        if ((dirtyFlags & 0x1c00000000000000L) != 0) {
            this.subResidentSpace.setVisibility(viewmodelResidentSpaceMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000002000L) != 0) {
            this.subSurroundingStore.setEnabled(viewmodelSurroundingStoreMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800000001000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subSurroundingStore, viewmodelSurroundingStoreMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800000000001000L) != 0) {
            this.subSurroundingStore.setVisibility(viewmodelSurroundingStoreMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000100000L) != 0) {
            this.subVillageDelivery.setEnabled(viewmodelVillageDeliveryMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800000040000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subVillageDelivery, viewmodelVillageDeliveryMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800200000000000L) != 0) {
            this.subVillageDelivery.setVisibility(viewmodelVillageDeliveryMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000000008L) != 0) {
            this.subVillageFacility.setEnabled(viewmodelVillageFacilityMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800040000000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subVillageFacility, viewmodelVillageFacilityMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800000000000004L) != 0) {
            this.subVillageFacility.setVisibility(viewmodelVillageFacilityMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1840000000000000L) != 0) {
            this.subVillageNotice.setEnabled(viewmodelVillageNoticeMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800000000080000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subVillageNotice, viewmodelVillageNoticeMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1800000000200000L) != 0) {
            this.subVillageNotice.setVisibility(viewmodelVillageNoticeMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800100000000000L) != 0) {
            this.subVisitorHistory.setEnabled(viewmodelVisitorHistoryMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1800000000004000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subVisitorHistory, viewmodelVisitorHistoryMenuTextGetValue);
        }
        if ((dirtyFlags & 0x1801000000000000L) != 0) {
            this.subVisitorHistory.setVisibility(viewmodelVisitorHistoryMenuVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1800000000000020L) != 0) {
            this.subVoting.setEnabled(viewmodelVotingMenuEnabledGetValue);
        }
        if ((dirtyFlags & 0x1802000000000000L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subVoting, viewmodelVotingMenuTextGetValue);
        }
        // Last write of the pass; any bit set while these writes ran was left in mDirtyFlags by
        // the locked snapshot and triggers the next pass.
        if ((dirtyFlags & 0x1800000000000080L) != 0) {
            this.subVoting.setVisibility(viewmodelVotingMenuVisibilityGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Single entry point for every dispatcher built in the constructor; sourceId picks the
        // view-model action. mViewmodel is read once and null-checked, so a click while no view
        // model is bound does nothing.
        GlobalMenuViewModel viewmodel = mViewmodel;
        switch(sourceId) {
            // Source id 1 comes from closeBtn through mCallback7.
            case 1: {
                if (viewmodel != null) {
                    viewmodel.closeMenu();
                }
                break;
            }
            // Id 2 is settingBtn; id 21, from mainSetting, runs the same goSetting.
            case 2: {
                if (viewmodel != null) {
                    viewmodel.goSetting();
                }
                break;
            }
            // Id 3 comes from logoutBtn, whose label the bit-60 block sets from the HTML string
            // resource.
            case 3: {
                if (viewmodel != null) {
                    viewmodel.requestLogout();
                }
                break;
            }
            // Ids 4 and 5 both call manageAccount: 4 is the nickname text and 5 is the
            // subManageAccount row.
            case 4: {
                if (viewmodel != null) {
                    viewmodel.manageAccount();
                }
                break;
            }
            case 5: {
                if (viewmodel != null) {
                    viewmodel.manageAccount();
                }
                break;
            }
            // Id 6 comes from subManageFamily and calls manageMember, the same member menu that
            // sets that row's visibility.
            case 6: {
                if (viewmodel != null) {
                    viewmodel.manageMember();
                }
                break;
            }
            // Id 7 comes from subManageVillage, id 8 below from subManageDevice and id 9 from
            // subManageSpace.
            case 7: {
                if (viewmodel != null) {
                    viewmodel.manageVillage();
                }
                break;
            }
            case 8: {
                if (viewmodel != null) {
                    viewmodel.manageDevice();
                }
                break;
            }
            case 9: {
                if (viewmodel != null) {
                    viewmodel.manageSpace();
                }
                break;
            }
            // Id 10 comes from subAlarmAndHistory and opens showHistory.
            case 10: {
                if (viewmodel != null) {
                    viewmodel.showHistory();
                }
                break;
            }
            // Id 11 comes from subManagePaying and calls managePayment.
            case 11: {
                if (viewmodel != null) {
                    viewmodel.managePayment();
                }
                break;
            }
            // Id 12 comes from subVillageNotice; unlike the other bound service rows it has its
            // own dispatcher and calls showNews rather than going through showServiceOf.
            case 12: {
                if (viewmodel != null) {
                    viewmodel.showNews();
                }
                break;
            }
            // Id 13 comes from mainEvent, the only main-level view besides mainSetting routed
            // here.
            case 13: {
                if (viewmodel != null) {
                    viewmodel.showEventPage();
                }
                break;
            }
            // Ids 14 to 20 come from subSos, subAirService, subServiceNotice, subGuide, subFaq,
            // subTip and subContactCustomerCenter, in that order.
            case 14: {
                if (viewmodel != null) {
                    viewmodel.showSosMain();
                }
                break;
            }
            case 15: {
                if (viewmodel != null) {
                    viewmodel.showAirService();
                }
                break;
            }
            case 16: {
                if (viewmodel != null) {
                    viewmodel.showAppNotice();
                }
                break;
            }
            case 17: {
                if (viewmodel != null) {
                    viewmodel.showServiceIntro();
                }
                break;
            }
            case 18: {
                if (viewmodel != null) {
                    viewmodel.showFaq();
                }
                break;
            }
            case 19: {
                if (viewmodel != null) {
                    viewmodel.showTip();
                }
                break;
            }
            case 20: {
                if (viewmodel != null) {
                    viewmodel.contactCustomerCenter();
                }
                break;
            }
            case 21: {
                if (viewmodel != null) {
                    viewmodel.goSetting();
                }
                break;
            }
            // Ids outside 1 to 21 are not produced by any dispatcher here and are ignored.
            default:
                break;
        }
    }
    /**
     * Shared listener that forwards the clicked view to showServiceOf on the stored view model.
     * One instance is cached in the binding and reused, so a view-model change replaces the stored
     * value rather than the listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.skt.sh.ui.viewmodel.GlobalMenuViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because executeBindings only
            // attaches what setValue returned, and setValue returns null for a null view model.
            value.showServiceOf(arg0);
        }

        /**
         * Returns this for a non-null view model and null otherwise, so the caller can pass the
         * result straight to setOnClickListener to either attach or clear the handler.
         */
        public OnClickListenerImpl setValue(com.skt.sh.ui.viewmodel.GlobalMenuViewModel value) {
            this.value = value;
            // The field is assigned before the check, so a null value is stored even though null
            // is returned.
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to toggleMenu; it is attached to the
     * four main section views.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.skt.sh.ui.viewmodel.GlobalMenuViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // toggleMenu receives the clicked section view, which lets one instance serve all four
            // sections.
            value.toggleMenu(arg0);
        }

        /**
         * Returns null for a null view model so the section views lose their handler instead of
         * forwarding to nothing.
         */
        public OnClickListenerImpl1 setValue(com.skt.sh.ui.viewmodel.GlobalMenuViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.noiseComplaintMenu.text
        flag 1 (0x2L): viewmodel.manageSpaceMenu.visibility
        flag 2 (0x4L): viewmodel.villageFacilityMenu.visibility
        flag 3 (0x8L): viewmodel.villageFacilityMenu.enabled
        flag 4 (0x10L): viewmodel.carContactMenu.enabled
        flag 5 (0x20L): viewmodel.votingMenu.enabled
        flag 6 (0x40L): viewmodel.elevatorCallMenu.enabled
        flag 7 (0x80L): viewmodel.votingMenu.visibility
        flag 8 (0x100L): viewmodel.complaintMenu.enabled
        flag 9 (0x200L): viewmodel.parkingLocationMenu.enabled
        flag 10 (0x400L): viewmodel.noiseComplaintMenu.enabled
        flag 11 (0x800L): viewmodel.energyUsageMenu.enabled
        flag 12 (0x1000L): viewmodel.surroundingStoreMenu.visibility
        flag 13 (0x2000L): viewmodel.surroundingStoreMenu.enabled
        flag 14 (0x4000L): viewmodel.visitorHistoryMenu.text
        flag 15 (0x8000L): viewmodel.parkingLocationMenu.visibility
        flag 16 (0x10000L): viewmodel.elevatorCallMenu.visibility
        flag 17 (0x20000L): viewmodel.energyUsageMenu.visibility
        flag 18 (0x40000L): viewmodel.complaintMenu.text
        flag 19 (0x80000L): viewmodel.villageNoticeMenu.text
        flag 20 (0x100000L): viewmodel.villageDeliveryMenu.enabled
        flag 21 (0x200000L): viewmodel.villageNoticeMenu.visibility
        flag 22 (0x400000L): viewmodel.residentSpaceMenu.enabled
        flag 23 (0x800000L): viewmodel.paymentMenu.visibility
        flag 24 (0x1000000L): viewmodel.surroundingStoreMenu.text
        flag 25 (0x2000000L): viewmodel.applyVisitorMenu.text
        flag 26 (0x4000000L): viewmodel.nickname
        flag 27 (0x8000000L): viewmodel.applyVisitorMenu.visibility
        flag 28 (0x10000000L): viewmodel.energyUsageMenu.text
        flag 29 (0x20000000L): viewmodel.carManagementMenu.enabled
        flag 30 (0x40000000L): viewmodel.villageDeliveryMenu.text
        flag 31 (0x80000000L): viewmodel.carManagementMenu.visibility
        flag 32 (0x100000000L): viewmodel.playgroundMenu.text
        flag 33 (0x200000000L): viewmodel.complaintMenu.visibility
        flag 34 (0x400000000L): viewmodel.playgroundMenu.enabled
        flag 35 (0x800000000L): viewmodel.publicDoorControlMenu.visibility
        flag 36 (0x1000000000L): viewmodel.publicDoorControlMenu.text
        flag 37 (0x2000000000L): viewmodel.maintenanceFeeMenu.text
        flag 38 (0x4000000000L): viewmodel.elevatorCallMenu.text
        flag 39 (0x8000000000L): viewmodel.carContactMenu.text
        flag 40 (0x10000000000L): viewmodel.manageMemberMenu.visibility
        flag 41 (0x20000000000L): viewmodel.carContactMenu.visibility
        flag 42 (0x40000000000L): viewmodel.villageFacilityMenu.text
        flag 43 (0x80000000000L): viewmodel.carManagementMenu.text
        flag 44 (0x100000000000L): viewmodel.visitorHistoryMenu.enabled
        flag 45 (0x200000000000L): viewmodel.villageDeliveryMenu.visibility
        flag 46 (0x400000000000L): viewmodel.eventMenu.visibility
        flag 47 (0x800000000000L): viewmodel.manageVillageMenu.visibility
        flag 48 (0x1000000000000L): viewmodel.visitorHistoryMenu.visibility
        flag 49 (0x2000000000000L): viewmodel.votingMenu.text
        flag 50 (0x4000000000000L): viewmodel.residentSpaceMenu.text
        flag 51 (0x8000000000000L): viewmodel.applyVisitorMenu.enabled
        flag 52 (0x10000000000000L): viewmodel.publicDoorControlMenu.enabled
        flag 53 (0x20000000000000L): viewmodel.noiseComplaintMenu.visibility
        flag 54 (0x40000000000000L): viewmodel.villageNoticeMenu.enabled
        flag 55 (0x80000000000000L): viewmodel.playgroundMenu.visibility
        flag 56 (0x100000000000000L): viewmodel.manageDeviceMenu.visibility
        flag 57 (0x200000000000000L): viewmodel.parkingLocationMenu.text
        flag 58 (0x400000000000000L): viewmodel.residentSpaceMenu.visibility
        flag 59 (0x800000000000000L): viewmodel
    flag mapping end*/
}
