/*
 * Declares the views of the Wi-Fi selection layout, a slot for the
 * DeviceRegisterFlowWifiViewModel, and static factories to inflate or bind that layout. The
 * binding logic lives in a concrete subclass. Every factory passes the
 * fragment_device_register_flow_wifi_select layout id to inflateInternal or bind and casts the
 * result. Overloads without a component fall back to DataBindingUtil's default component.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;

public abstract class FragmentDeviceRegisterFlowWifiSelectBinding extends ViewDataBinding {
    public final TextView desc;
    public final TextView guide1;
    public final EditText passwordEditor;
    public final ImageView refreshNetwork;
    public final TextView selectNetwork;
    public final TextView title;
    public final ImageView tooltip;
    public final RecyclerView wifiList;
    protected DeviceRegisterFlowWifiViewModel mViewmodel;

    /**
     * The views arrive already resolved by the subclass from its bindings array; _localFieldCount
     * is the number of observable values the subclass may register.
     */
    protected FragmentDeviceRegisterFlowWifiSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView desc
        , TextView guide1
        , EditText passwordEditor
        , ImageView refreshNetwork
        , TextView selectNetwork
        , TextView title
        , ImageView tooltip
        , RecyclerView wifiList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.desc = desc;
        this.guide1 = guide1;
        this.passwordEditor = passwordEditor;
        this.refreshNetwork = refreshNetwork;
        this.selectNetwork = selectNetwork;
        this.title = title;
        this.tooltip = tooltip;
        this.wifiList = wifiList;
    }
    /**
     * Subclasses store the model in mViewmodel and schedule a rebind; until a model is set,
     * getViewmodel returns null.
     */
    public abstract void setViewmodel(DeviceRegisterFlowWifiViewModel viewmodel);
    public DeviceRegisterFlowWifiViewModel getViewmodel() {
        return mViewmodel;
    }
    /**
     * root serves as the parent for layout parameters, and attachToRoot decides whether the new
     * view is added to it.
     */
    public static FragmentDeviceRegisterFlowWifiSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller adds the returned root view
     * itself.
     */
    public static FragmentDeviceRegisterFlowWifiSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowWifiSelectBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentDeviceRegisterFlowWifiSelectBinding)inflateInternal(inflater, R.layout.fragment_device_register_flow_wifi_select, null, false, bindingComponent);
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowWifiSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentDeviceRegisterFlowWifiSelectBinding)inflateInternal(inflater, R.layout.fragment_device_register_flow_wifi_select, root, attachToRoot, bindingComponent);
    }
    /**
     * Wraps an existing view of this layout instead of inflating a new one.
     */
    public static FragmentDeviceRegisterFlowWifiSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowWifiSelectBinding bind(View view, Object bindingComponent) {
        return (FragmentDeviceRegisterFlowWifiSelectBinding)bind(bindingComponent, view, R.layout.fragment_device_register_flow_wifi_select);
    }
}
