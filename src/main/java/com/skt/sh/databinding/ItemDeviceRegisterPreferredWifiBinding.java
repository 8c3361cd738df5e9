/*
 * Declares the typed binding for the item_device_register_preferred_wifi layout. It exposes the
 * ssid text view and holds two variables, a WifiInfo and a DeviceRegisterFlowWifiViewModel, whose
 * setters a subclass must supply. The static inflate and bind methods create instances from that
 * one layout. The non-deprecated overloads pass DataBindingUtil's default binding component, and
 * the deprecated ones take a component object from the caller.
 */
package com.skt.sh.databinding;

import com.skt.sh.R;

public abstract class ItemDeviceRegisterPreferredWifiBinding extends android.databinding.ViewDataBinding {
  public final android.widget.TextView ssid;
  /**
   * The getters below return the last value stored in these fields, which is null until a setter
   * runs.
   */
  protected com.skt.sh.util.Preferences.WifiInfo mInfo;
  protected com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel mViewmodel;

  protected ItemDeviceRegisterPreferredWifiBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
      , android.widget.TextView ssid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ssid = ssid;
  }
  public abstract void setInfo(com.skt.sh.util.Preferences.WifiInfo info);
  public com.skt.sh.util.Preferences.WifiInfo getInfo() {
    return mInfo;
  }
  public abstract void setViewmodel(com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel);
  public com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel getViewmodel() {
    return mViewmodel;
  }
  public static ItemDeviceRegisterPreferredWifiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  public static ItemDeviceRegisterPreferredWifiBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemDeviceRegisterPreferredWifiBinding inflate(android.view.LayoutInflater inflater,
      java.lang.Object component) {
    return (ItemDeviceRegisterPreferredWifiBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_device_register_preferred_wifi, null, false, component);
  }
  @Deprecated
  public static ItemDeviceRegisterPreferredWifiBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, java.lang.Object component) {
    // The layout id is fixed here, so the inflated or bound root always comes from
    // item_device_register_preferred_wifi, and the cast relies on that layout producing this
    // binding type.
    return (ItemDeviceRegisterPreferredWifiBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_device_register_preferred_wifi, root, attachToRoot, component);
  }
  /**
   * Wraps a view that is already inflated instead of creating one, so the view must be the root of
   * this layout.
   */
  public static ItemDeviceRegisterPreferredWifiBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemDeviceRegisterPreferredWifiBinding bind(android.view.View view,
      java.lang.Object component) {
    return (ItemDeviceRegisterPreferredWifiBinding) android.databinding.ViewDataBinding.bind(component, view, R.layout.item_device_register_preferred_wifi);
  }
}
