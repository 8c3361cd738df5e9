/*
 * Declares the typed view references and the view model slot for the global menu layout, plus the
 * static entry points that inflate or attach to R.layout.fragment_global_layout. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and both bind overloads
 * end in the library's bind lookup. This means the library, not this class, picks the concrete
 * subclass that maps the views and implements setViewmodel. The constructor only stores the views
 * it is handed, and callers reach menu entries through the public final fields.
 */
package com.skt.sh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.GlobalMenuViewModel;

/**
 * Abstract because setViewmodel and the binding logic live in the concrete subclass the library
 * creates for this layout.
 */
public abstract class FragmentGlobalLayoutBinding extends ViewDataBinding {
    /**
     * Each field is assigned once in the constructor and refers to a view in the layout; none can
     * be reassigned later.
     */
    @NonNull
    public final ImageView arrowAdditionalService;
    @NonNull
    public final ImageView arrowCustomerCenter;
    @NonNull
    public final ImageView arrowMySmarthome;
    @NonNull
    public final ImageView arrowVillageService;
    @NonNull
    public final ImageView closeBtn;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View header;
    @NonNull
    public final TextView logoutBtn;
    @NonNull
    public final TextView mainAdditionalService;
    @NonNull
    public final TextView mainCustomerCenter;
    @NonNull
    public final TextView mainEvent;
    @NonNull
    public final TextView mainMySmarthome;
    @NonNull
    public final TextView mainSetting;
    @NonNull
    public final TextView mainVillageService;
    /**
     * Typed as ConstraintLayout, so constraint-specific calls work on it without a cast.
     */
    @NonNull
    public final ConstraintLayout menuContents;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final ImageView settingBtn;
    /**
     * The sub-prefixed fields come in two kinds: four LinearLayout fields (subAdditionalService,
     * subCustomerCenter, subMySmarthome, subVillageService), whose suffixes match the four
     * arrow-prefixed ImageViews, and TextView fields for single entries.
     */
    @NonNull
    public final LinearLayout subAdditionalService;
    @NonNull
    public final TextView subAirService;
    @NonNull
    public final TextView subAlarmAndHistory;
    @NonNull
    public final TextView subApplyVisitor;
    @NonNull
    public final TextView subCarContact;
    @NonNull
    public final TextView subCarManagement;
    @NonNull
    public final TextView subComplaint;
    @NonNull
    public final TextView subContactCustomerCenter;
    @NonNull
    public final LinearLayout subCustomerCenter;
    @NonNull
    public final TextView subElevatorCall;
    @NonNull
    public final TextView subEnergyUsage;
    @NonNull
    public final TextView subFaq;
    @NonNull
    public final TextView subGuide;
    @NonNull
    public final TextView subMaintenanceFee;
    @NonNull
    public final TextView subManageAccount;
    @NonNull
    public final TextView subManageDevice;
    @NonNull
    public final TextView subManageFamily;
    @NonNull
    public final TextView subManagePaying;
    @NonNull
    public final TextView subManageSpace;
    @NonNull
    public final TextView subManageVillage;
    @NonNull
    public final LinearLayout subMySmarthome;
    @NonNull
    public final TextView subNoiseComplaint;
    @NonNull
    public final TextView subParkingLocation;
    @NonNull
    public final TextView subPlayground;
    @NonNull
    public final TextView subPublicDoorControl;
    @NonNull
    public final TextView subResidentSpace;
    @NonNull
    public final TextView subServiceNotice;
    @NonNull
    public final TextView subSos;
    @NonNull
    public final TextView subSurroundingStore;
    @NonNull
    public final TextView subTip;
    @NonNull
    public final TextView subVillageDelivery;
    @NonNull
    public final TextView subVillageFacility;
    @NonNull
    public final TextView subVillageNotice;
    @NonNull
    public final LinearLayout subVillageService;
    @NonNull
    public final TextView subVisitorHistory;
    @NonNull
    public final TextView subVoting;

    /**
     * Only subclasses can write this field. It starts as null, and getViewmodel returns it
     * unchanged.
     */
    @Bindable
    protected GlobalMenuViewModel mViewmodel;

    protected FragmentGlobalLayoutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView arrowAdditionalService, ImageView arrowCustomerCenter,
        ImageView arrowMySmarthome, ImageView arrowVillageService, ImageView closeBtn, View header,
        TextView logoutBtn, TextView mainAdditionalService, TextView mainCustomerCenter,
        TextView mainEvent, TextView mainMySmarthome, TextView mainSetting,
        TextView mainVillageService, ConstraintLayout menuContents, TextView nickname,
        ImageView settingBtn, LinearLayout subAdditionalService, TextView subAirService,
        TextView subAlarmAndHistory, TextView subApplyVisitor, TextView subCarContact,
        TextView subCarManagement, TextView subComplaint, TextView subContactCustomerCenter,
        LinearLayout subCustomerCenter, TextView subElevatorCall, TextView subEnergyUsage,
        TextView subFaq, TextView subGuide, TextView subMaintenanceFee, TextView subManageAccount,
        TextView subManageDevice, TextView subManageFamily, TextView subManagePaying,
        TextView subManageSpace, TextView subManageVillage, LinearLayout subMySmarthome,
        TextView subNoiseComplaint, TextView subParkingLocation, TextView subPlayground,
        TextView subPublicDoorControl, TextView subResidentSpace, TextView subServiceNotice,
        TextView subSos, TextView subSurroundingStore, TextView subTip,
        TextView subVillageDelivery, TextView subVillageFacility, TextView subVillageNotice,
        LinearLayout subVillageService, TextView subVisitorHistory, TextView subVoting) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        // None of the views here are included sub-bindings, so unlike FragmentHomeBinding there is
        // no setContainedBinding call.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowAdditionalService = arrowAdditionalService;
        this.arrowCustomerCenter = arrowCustomerCenter;
        this.arrowMySmarthome = arrowMySmarthome;
        this.arrowVillageService = arrowVillageService;
        this.closeBtn = closeBtn;
        this.header = header;
        this.logoutBtn = logoutBtn;
        this.mainAdditionalService = mainAdditionalService;
        this.mainCustomerCenter = mainCustomerCenter;
        this.mainEvent = mainEvent;
        this.mainMySmarthome = mainMySmarthome;
        this.mainSetting = mainSetting;
        this.mainVillageService = mainVillageService;
        this.menuContents = menuContents;
        this.nickname = nickname;
        this.settingBtn = settingBtn;
        this.subAdditionalService = subAdditionalService;
        this.subAirService = subAirService;
        this.subAlarmAndHistory = subAlarmAndHistory;
        this.subApplyVisitor = subApplyVisitor;
        this.subCarContact = subCarContact;
        this.subCarManagement = subCarManagement;
        this.subComplaint = subComplaint;
        this.subContactCustomerCenter = subContactCustomerCenter;
        this.subCustomerCenter = subCustomerCenter;
        this.subElevatorCall = subElevatorCall;
        this.subEnergyUsage = subEnergyUsage;
        this.subFaq = subFaq;
        this.subGuide = subGuide;
        this.subMaintenanceFee = subMaintenanceFee;
        this.subManageAccount = subManageAccount;
        this.subManageDevice = subManageDevice;
        this.subManageFamily = subManageFamily;
        this.subManagePaying = subManagePaying;
        this.subManageSpace = subManageSpace;
        this.subManageVillage = subManageVillage;
        this.subMySmarthome = subMySmarthome;
        this.subNoiseComplaint = subNoiseComplaint;
        this.subParkingLocation = subParkingLocation;
        this.subPlayground = subPlayground;
        this.subPublicDoorControl = subPublicDoorControl;
        this.subResidentSpace = subResidentSpace;
        this.subServiceNotice = subServiceNotice;
        this.subSos = subSos;
        this.subSurroundingStore = subSurroundingStore;
        this.subTip = subTip;
        this.subVillageDelivery = subVillageDelivery;
        this.subVillageFacility = subVillageFacility;
        this.subVillageNotice = subVillageNotice;
        this.subVillageService = subVillageService;
        this.subVisitorHistory = subVisitorHistory;
        this.subVoting = subVoting;
    }

    /**
     * Left to the concrete binding, which also owns dirty tracking and rebinding.
     */
    public abstract void setViewmodel(@Nullable GlobalMenuViewModel viewmodel);

    @Nullable
    public GlobalMenuViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentGlobalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the component set as default on DataBindingUtil, which is null unless one was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGlobalLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the root only supplies layout parameters; with true the new view
        // is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated for callers passing a component themselves; the non-deprecated overloads supply
     * the default component instead.
     */
    @NonNull
    @Deprecated
    public static FragmentGlobalLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentGlobalLayoutBinding>inflateInternal(inflater, R.layout.fragment_global_layout, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentGlobalLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the inflated root is not attached and gets no layout parameters
        // from a container.
        return ViewDataBinding.<FragmentGlobalLayoutBinding>inflateInternal(inflater, R.layout.fragment_global_layout, null, false, component);
    }

    public static FragmentGlobalLayoutBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGlobalLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding registered for this layout id and casts it. Unlike the inflate
        // methods, the result is not marked @NonNull.
        return (FragmentGlobalLayoutBinding)bind(component, view, R.layout.fragment_global_layout);
    }
}
