/*
 * Declares the device icon and info views and the view model variable of the item_home_sos_device
 * layout, together with static factories that inflate or bind it. Each inflate overload ends in
 * inflateInternal with this layout id, and the forms without a component argument use
 * DataBindingUtil's default component. setViewmodel is abstract and the subclass version records
 * the change; getViewmodel returns the last value stored.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.sh.ui.viewmodel.HomeDeviceViewModel;

public abstract class ItemHomeSosDeviceBinding extends ViewDataBinding {
    public final ImageView deviceIcon;
    public final LinearLayout deviceInfo;
    protected HomeDeviceViewModel mViewmodel;

    /**
     * Both view fields are final and set only here, from the views the subclass finds by id.
     */
    protected ItemHomeSosDeviceBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView deviceIcon
        , android.widget.LinearLayout deviceInfo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceIcon = deviceIcon;
        this.deviceInfo = deviceInfo;
    }
    public abstract void setViewmodel(HomeDeviceViewModel viewmodel);

    public HomeDeviceViewModel getViewmodel() {
        return mViewmodel;
    }

    public static ItemHomeSosDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates with the default component; attachToRoot decides whether the new row is added
        // to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeSosDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, java.lang.Object bindingComponent) {
        return (ItemHomeSosDeviceBinding) ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.item_home_sos_device, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeSosDeviceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeSosDeviceBinding inflate(android.view.LayoutInflater inflater, java.lang.Object bindingComponent) {
        // No parent is given and attachToRoot is false, so the returned root is not attached
        // anywhere.
        return (ItemHomeSosDeviceBinding) ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.item_home_sos_device, null, false, bindingComponent);
    }
    public static ItemHomeSosDeviceBinding bind(android.view.View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ItemHomeSosDeviceBinding bind(android.view.View view, java.lang.Object bindingComponent) {
        return (ItemHomeSosDeviceBinding)bind(bindingComponent, view, com.skt.sh.R.layout.item_home_sos_device);
    }
}
