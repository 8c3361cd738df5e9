/*
 * Abstract binding for the item_sub_device_register_flow_lg layout: it holds the radio button and
 * a slot for the registration viewmodel. The static inflate and bind factories ask the data
 * binding library to build the concrete binding for this layout id. The overloads that take no
 * component pass in DataBindingUtil's default component.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel;

public abstract class ItemSubDeviceRegisterFlowLgBinding extends ViewDataBinding {
    /**
     * Assigned once, in the constructor, from the view the concrete class found.
     */
    public final RadioButton deviceNameRb;

    /**
     * Stays null until a subclass's setViewmodel stores a value; getViewmodel returns whatever was
     * last stored.
     */
    protected DeviceRegisterFlowLgViewModel mViewmodel;

    protected ItemSubDeviceRegisterFlowLgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton deviceNameRb
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceNameRb = deviceNameRb;
    }
    public abstract void setViewmodel(DeviceRegisterFlowLgViewModel Viewmodel);

    public DeviceRegisterFlowLgViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * When attachToRoot is true, the inflated view is added to root.
     */
    public static ItemSubDeviceRegisterFlowLgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemSubDeviceRegisterFlowLgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSubDeviceRegisterFlowLgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ItemSubDeviceRegisterFlowLgBinding>inflateInternal(inflater, R.layout.item_sub_device_register_flow_lg, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ItemSubDeviceRegisterFlowLgBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and false, the layout is inflated without attaching to any parent
        // view.
        return ViewDataBinding.<ItemSubDeviceRegisterFlowLgBinding>inflateInternal(inflater, R.layout.item_sub_device_register_flow_lg, null, false, bindingComponent);
    }
    public static ItemSubDeviceRegisterFlowLgBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSubDeviceRegisterFlowLgBinding bind(View view, Object bindingComponent) {
        // The layout id tells the library which binding class to create for the given view.
        return (ItemSubDeviceRegisterFlowLgBinding)bind(bindingComponent, view, R.layout.item_sub_device_register_flow_lg);
    }
}
