/*
 * Declares the typed fields for the main registration layout tied to
 * DeviceRegisterFlowLgViewModel: a positive button, a navigation FrameLayout and the binding of
 * the included toolbar. The constructor stores these references and registers toolbarLayout as a
 * contained binding of this one. setViewmodel is left to subclasses, and getViewmodel returns the
 * stored reference, which is null until set. The static inflate and bind overloads fill in the
 * default component and load or bind fragment_device_register_flow_main_lg.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel;

public abstract class FragmentDeviceRegisterFlowMainLgBinding extends ViewDataBinding {
    public final android.widget.Button btnPositive;
    public final android.widget.FrameLayout navigationContainer;
    /**
     * Holds the binding object of the included item_toolbar layout, not a plain view.
     */
    public final ItemToolbarBinding toolbarLayout;

    protected DeviceRegisterFlowLgViewModel mViewmodel;

    protected FragmentDeviceRegisterFlowMainLgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnPositive
        , android.widget.FrameLayout navigationContainer
        , ItemToolbarBinding toolbarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPositive = btnPositive;
        this.navigationContainer = navigationContainer;
        this.toolbarLayout = toolbarLayout;
        // Marks this binding as the container of the toolbar binding, so a rebind the toolbar
        // requests is routed through this binding.
        setContainedBinding(this.toolbarLayout);
    }
    public abstract void setViewmodel(DeviceRegisterFlowLgViewModel viewmodel);
    public DeviceRegisterFlowLgViewModel getViewmodel() {
        return mViewmodel;
    }
    public static FragmentDeviceRegisterFlowMainLgBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDeviceRegisterFlowMainLgBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDeviceRegisterFlowMainLgBinding bind(View element) {
        return bind(element, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowMainLgBinding bind(View element, Object _bindingComponent) {
        return (FragmentDeviceRegisterFlowMainLgBinding)bind(_bindingComponent, element, R.layout.fragment_device_register_flow_main_lg);
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowMainLgBinding inflate(android.view.LayoutInflater inflater, Object _bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (FragmentDeviceRegisterFlowMainLgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_register_flow_main_lg, null, false, _bindingComponent);
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowMainLgBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (FragmentDeviceRegisterFlowMainLgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_register_flow_main_lg, root, attachToRoot, _bindingComponent);
    }
}
