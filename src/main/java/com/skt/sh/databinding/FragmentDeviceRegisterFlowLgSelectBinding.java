/*
 * Declares the typed view fields and the view-model slot for the device selection layout: a
 * RecyclerView for the device list, a refresh ImageView and two text views. The subclass receives
 * these views from its own mapping and must implement setViewmodel, while getViewmodel only
 * returns the stored reference. The static inflate and bind overloads without a component fill in
 * DataBindingUtil's default component. They then pass to the deprecated overloads, which load or
 * bind fragment_device_register_flow_lg_select and cast the result to this type.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel;

public abstract class FragmentDeviceRegisterFlowLgSelectBinding extends ViewDataBinding {
    public final android.support.v7.widget.RecyclerView deviceList;
    public final android.widget.ImageView refreshNetwork;
    public final android.widget.TextView selectedDeviceTv;
    public final android.widget.TextView title;

    /**
     * Written by the subclass's setViewmodel and null until one is set. The subclass's click
     * handler checks for null before using it.
     */
    protected DeviceRegisterFlowLgViewModel mViewmodel;

    /**
     * _localFieldCount tells the base class how many observable fields to watch. The views are
     * kept as final fields, so callers read them without any lookup.
     */
    protected FragmentDeviceRegisterFlowLgSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.RecyclerView deviceList
        , android.widget.ImageView refreshNetwork
        , android.widget.TextView selectedDeviceTv
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceList = deviceList;
        this.refreshNetwork = refreshNetwork;
        this.selectedDeviceTv = selectedDeviceTv;
        this.title = title;
    }
    public abstract void setViewmodel(DeviceRegisterFlowLgViewModel viewmodel);
    public DeviceRegisterFlowLgViewModel getViewmodel() {
        return mViewmodel;
    }
    public static FragmentDeviceRegisterFlowLgSelectBinding inflate(android.view.LayoutInflater inflater) {
        // Goes to the deprecated two-argument overload, which inflates with no parent and does not
        // attach the result.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDeviceRegisterFlowLgSelectBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDeviceRegisterFlowLgSelectBinding bind(View element) {
        return bind(element, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowLgSelectBinding bind(View element, Object _bindingComponent) {
        // Binds to a view that is already inflated instead of creating a new one. The layout id
        // decides which binding the framework builds.
        return (FragmentDeviceRegisterFlowLgSelectBinding)bind(_bindingComponent, element, R.layout.fragment_device_register_flow_lg_select);
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowLgSelectBinding inflate(android.view.LayoutInflater inflater, Object _bindingComponent) {
        return (FragmentDeviceRegisterFlowLgSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_register_flow_lg_select, null, false, _bindingComponent);
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowLgSelectBinding inflate(android.view.LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return (FragmentDeviceRegisterFlowLgSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_register_flow_lg_select, root, attachToRoot, _bindingComponent);
    }
}
