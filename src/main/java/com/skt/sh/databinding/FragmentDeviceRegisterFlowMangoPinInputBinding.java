/*
 * Declares the view fields and viewmodel slot of the Mango PIN entry layout, plus static factories
 * that inflate or bind that layout. The binding logic itself is left to a concrete subclass. Every
 * factory ends in inflateInternal or bind with the fragment_device_register_flow_mango_pin_input
 * layout id and casts the result. Overloads without a component use DataBindingUtil's default
 * component.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;

public abstract class FragmentDeviceRegisterFlowMangoPinInputBinding extends ViewDataBinding {
    public final TextView desc1;
    public final TextView desc2;
    public final EditText pinEditor;
    public final TextView site;
    protected DeviceRegisterFlowWifiViewModel mViewmodel;

    /**
     * The view arguments come from the subclass's mapped bindings array; _localFieldCount is how
     * many observable values the subclass may register.
     */
    protected FragmentDeviceRegisterFlowMangoPinInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView desc1
        , TextView desc2
        , EditText pinEditor
        , TextView site
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.pinEditor = pinEditor;
        this.site = site;
    }
    /**
     * Implementations store the model in mViewmodel and schedule a rebind; getViewmodel returns
     * the last stored model, or null before any was set.
     */
    public abstract void setViewmodel(DeviceRegisterFlowWifiViewModel viewmodel);
    public DeviceRegisterFlowWifiViewModel getViewmodel() {
        return mViewmodel;
    }
    public static FragmentDeviceRegisterFlowMangoPinInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller adds the returned root view
     * itself.
     */
    public static FragmentDeviceRegisterFlowMangoPinInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowMangoPinInputBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentDeviceRegisterFlowMangoPinInputBinding)inflateInternal(inflater, R.layout.fragment_device_register_flow_mango_pin_input, null, false, bindingComponent);
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowMangoPinInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentDeviceRegisterFlowMangoPinInputBinding)inflateInternal(inflater, R.layout.fragment_device_register_flow_mango_pin_input, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds an already inflated view of this layout instead of inflating a new one.
     */
    public static FragmentDeviceRegisterFlowMangoPinInputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDeviceRegisterFlowMangoPinInputBinding bind(View view, Object bindingComponent) {
        return (FragmentDeviceRegisterFlowMangoPinInputBinding)bind(bindingComponent, view, R.layout.fragment_device_register_flow_mango_pin_input);
    }
}
