/*
 * Declares the typed fields for the main Wi-Fi registration layout tied to
 * DeviceRegisterFlowWifiViewModel. These are negative and positive buttons, a LinearLayout flow
 * indicator, a navigation FrameLayout, a plain pairingView and the binding of the included
 * toolbar. The constructor stores each reference and registers the toolbar binding as contained in
 * this one. Subclasses supply setViewmodel, and getViewmodel returns the stored reference, which
 * is null until set. The static overloads without a component use DataBindingUtil's default
 * component, load or bind fragment_device_register_flow_main_wifi, and cast the result to this
 * type.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;

public abstract class FragmentDeviceRegisterFlowMainWifiBinding extends ViewDataBinding {
    public final android.widget.Button btnNegative;
    public final android.widget.Button btnPositive;
    public final android.widget.LinearLayout flowIndicator;
    public final android.widget.FrameLayout navigationContainer;
    /**
     * Typed only as View, so callers get no widget-specific methods without a cast.
     */
    public final View pairingView;
    public final ItemToolbarBinding toolbarLayout;

    /**
     * Protected so that a subclass's bindings and click callbacks can read the current view model.
     */
    protected DeviceRegisterFlowWifiViewModel mViewmodel;

    protected FragmentDeviceRegisterFlowMainWifiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnNegative
        , android.widget.Button btnPositive
        , android.widget.LinearLayout flowIndicator
        , android.widget.FrameLayout navigationContainer
        , View pairingView
        , ItemToolbarBinding toolbarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.flowIndicator = flowIndicator;
        this.navigationContainer = navigationContainer;
        this.pairingView = pairingView;
        this.toolbarLayout = toolbarLayout;
        // Runs after the field is assigned, so the toolbar binding is linked to this one as its
        // container.
        setContainedBinding(this.toolbarLayout);
    }
    public abstract void setViewmodel(DeviceRegisterFlowWifiViewModel viewmodel);
    public DeviceRegisterFlowWifiViewModel getViewmodel() {
        return mViewmodel;
    }
    public static FragmentDeviceRegisterFlowMainWifiBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDeviceRegisterFlowMainWifiBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and keeps the caller's parent and attach
        // choice.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDeviceRegisterFlowMainWifiBinding bind(View element) {
        return bind(element, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowMainWifiBinding bind(View element, Object _bindingComponent) {
        // Binds a view that is already inflated instead of creating one.
        return (FragmentDeviceRegisterFlowMainWifiBinding)bind(_bindingComponent, element, R.layout.fragment_device_register_flow_main_wifi);
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowMainWifiBinding inflate(android.view.LayoutInflater inflater, Object _bindingComponent) {
        return (FragmentDeviceRegisterFlowMainWifiBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_register_flow_main_wifi, null, false, _bindingComponent);
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowMainWifiBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return (FragmentDeviceRegisterFlowMainWifiBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_register_flow_main_wifi, root, attachToRoot, _bindingComponent);
    }
}
