/*
 * Holds the views of the preferred Wi-Fi list popup, including its RecyclerView, together with a
 * DeviceRegisterFlowWifiViewModel variable. It provides static factories that inflate this layout
 * or bind an existing view to it. Storing the view model is left to the abstract setter, and the
 * getter returns the protected field.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutDeviceRegisterPreferredWifiListPopupBinding extends android.databinding.ViewDataBinding {
    // views
    public final android.widget.Button bottomButton;
    public final android.widget.ImageView closeBtn;
    public final android.widget.TextView messageView;
    /**
     * The list's contents are not set by any binding expression in this class or its
     * implementation.
     */
    public final android.support.v7.widget.RecyclerView preferredWifiList;
    public final android.widget.TextView titleView;
    // variables
    protected com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel mViewmodel;

    protected LayoutDeviceRegisterPreferredWifiListPopupBinding(Object bindingComponent, View root, int localFieldCount,
                android.widget.Button bottomButton,
                android.widget.ImageView closeBtn,
                android.widget.TextView messageView,
                android.support.v7.widget.RecyclerView preferredWifiList,
                android.widget.TextView titleView
    ) {
        // localFieldCount is the number of observed slots. The implementation passes 0, so no
        // observable is watched.
        super(bindingComponent, root, localFieldCount);
        this.bottomButton = bottomButton;
        this.closeBtn = closeBtn;
        this.messageView = messageView;
        this.preferredWifiList = preferredWifiList;
        this.titleView = titleView;
    }
    //getters and setters
    public abstract void setViewmodel(com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel Viewmodel);
    public com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * These three overloads use the default data binding component. The deprecated ones take the
     * component explicitly.
     */
    public static LayoutDeviceRegisterPreferredWifiListPopupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutDeviceRegisterPreferredWifiListPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutDeviceRegisterPreferredWifiListPopupBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutDeviceRegisterPreferredWifiListPopupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (LayoutDeviceRegisterPreferredWifiListPopupBinding) ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_device_register_preferred_wifi_list_popup, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static LayoutDeviceRegisterPreferredWifiListPopupBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent: the root is created detached and gets no layout parameters from
        // a parent.
        return (LayoutDeviceRegisterPreferredWifiListPopupBinding) ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_device_register_preferred_wifi_list_popup, null, false, bindingComponent);
    }
    @Deprecated
    public static LayoutDeviceRegisterPreferredWifiListPopupBinding bind(View view, Object bindingComponent) {
        // The result is cast to this type, so the view must come from the preferred Wi-Fi list
        // popup layout.
        return (LayoutDeviceRegisterPreferredWifiListPopupBinding)bind(bindingComponent, view, com.skt.sh.R.layout.layout_device_register_preferred_wifi_list_popup);
    }
}
