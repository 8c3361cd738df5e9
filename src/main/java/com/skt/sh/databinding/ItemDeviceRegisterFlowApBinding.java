/*
 * Declares the typed binding for the item_device_register_flow_ap layout. It exposes three child
 * views as final fields and holds two bound variables, a WifiInfo entry and the Wi-Fi view model,
 * whose setters a subclass must implement. Callers get an instance through inflate or bind. Each
 * overload without a component argument fetches DataBindingUtil's default component and delegates
 * to the deprecated overload that takes one. The getters return whatever was last stored in mInfo
 * and mViewmodel, so both are null until something stores them.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;

public abstract class ItemDeviceRegisterFlowApBinding extends ViewDataBinding {
  public final ImageView icPrivate;
  public final ImageView icWifi;
  public final TextView ssid;
  protected DeviceRegisterFlowWifiViewModel.WifiInfo mInfo;
  protected DeviceRegisterFlowWifiViewModel mViewmodel;
  /**
   * The views arrive already resolved by the subclass. _localFieldCount tells the base class how
   * many observable fields it will track.
   */
  protected ItemDeviceRegisterFlowApBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icPrivate, ImageView icWifi, TextView ssid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icPrivate = icPrivate;
    this.icWifi = icWifi;
    this.ssid = ssid;
  }
  public abstract void setInfo(DeviceRegisterFlowWifiViewModel.WifiInfo info);
  public DeviceRegisterFlowWifiViewModel.WifiInfo getInfo() {
    return mInfo;
  }
  public abstract void setViewmodel(DeviceRegisterFlowWifiViewModel viewmodel);
  public DeviceRegisterFlowWifiViewModel getViewmodel() {
    return mViewmodel;
  }
  public static ItemDeviceRegisterFlowApBinding inflate(LayoutInflater inflater) {
    // The result has no parent and is not attached, because this goes through the component
    // overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ItemDeviceRegisterFlowApBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemDeviceRegisterFlowApBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // The cast holds because inflateInternal builds the binding class mapped to this layout id.
    // With attachToRoot true, the inflated view is also added to root.
    return (ItemDeviceRegisterFlowApBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_device_register_flow_ap, root, attachToRoot, component);
  }
  @Deprecated
  public static ItemDeviceRegisterFlowApBinding inflate(LayoutInflater inflater, Object component) {
    // With no parent, LayoutInflater cannot produce parent layout params, and the caller must add
    // the returned root view itself.
    return (ItemDeviceRegisterFlowApBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_device_register_flow_ap, null, false, component);
  }
  public static ItemDeviceRegisterFlowApBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemDeviceRegisterFlowApBinding bind(View view, Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (ItemDeviceRegisterFlowApBinding) ViewDataBinding.bind(component, view, R.layout.item_device_register_flow_ap);
  }
}
