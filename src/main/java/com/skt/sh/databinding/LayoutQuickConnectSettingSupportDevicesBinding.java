/*
 * Holds typed references to the supported-devices section, which has a check button, a title and
 * an enclosing LinearLayout, plus the SettingQuickConnectViewModel it reads. It also offers static
 * factories that inflate that layout or attach to a view already inflated from it. The view model
 * is set through the abstract setViewmodel, which the no-devices screen's binding calls during its
 * own executeBindings. getViewmodel returns whatever was last set, which is null before the first
 * call.
 */
package com.skt.sh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel;

public abstract class LayoutQuickConnectSettingSupportDevicesBinding extends ViewDataBinding {

    @NonNull
    public final Button quickConnectSettingDeviceListCheck;

    @NonNull
    public final TextView quickConnectSettingDeviceTitle;

    @NonNull
    public final LinearLayout quickConnectSettingSupportDevice;

    /**
     * Marked Bindable so that changes announced with notifyPropertyChanged reach observers of this
     * binding; subclasses write it in setViewmodel.
     */
    @Bindable
    protected SettingQuickConnectViewModel mViewmodel;

    protected LayoutQuickConnectSettingSupportDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,Button quickConnectSettingDeviceListCheck, TextView quickConnectSettingDeviceTitle, LinearLayout quickConnectSettingSupportDevice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.quickConnectSettingDeviceListCheck = quickConnectSettingDeviceListCheck;
        this.quickConnectSettingDeviceTitle = quickConnectSettingDeviceTitle;
        this.quickConnectSettingSupportDevice = quickConnectSettingSupportDevice;
    }
    /**
     * The Impl subclass stores the value, marks it dirty and requests a rebind.
     */
    public abstract void setViewmodel(@Nullable SettingQuickConnectViewModel viewmodel);
    @Nullable
    public SettingQuickConnectViewModel getViewmodel() {
        return mViewmodel;
    }

    public static LayoutQuickConnectSettingSupportDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutQuickConnectSettingSupportDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater: true adds the views to root, and false uses root
        // only for layout parameters.
        return (LayoutQuickConnectSettingSupportDevicesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_quick_connect_setting_support_devices, root, attachToRoot, bindingComponent);
    }
    public static LayoutQuickConnectSettingSupportDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutQuickConnectSettingSupportDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, nothing is attached and the caller must place the returned root itself.
        return (LayoutQuickConnectSettingSupportDevicesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_quick_connect_setting_support_devices, null, false, bindingComponent);
    }
    public static LayoutQuickConnectSettingSupportDevicesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutQuickConnectSettingSupportDevicesBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of this layout; no inflation happens.
        return (LayoutQuickConnectSettingSupportDevicesBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_quick_connect_setting_support_devices);
    }
}
