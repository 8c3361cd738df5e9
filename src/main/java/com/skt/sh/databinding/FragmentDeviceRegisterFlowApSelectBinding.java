/*
 * Gives typed access to the eight referenced views of the AP selection layout, among them the AP
 * RecyclerView, a refresh icon and two tooltip icons, and holds a slot for its
 * DeviceRegisterFlowWifiViewModel. A concrete subclass supplies the views through the constructor
 * and implements setViewmodel. The static inflate and bind methods create or attach an instance
 * for fragment_device_register_flow_ap_select through the data binding library, and the overloads
 * without a component use DataBindingUtil's default one.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;

public abstract class FragmentDeviceRegisterFlowApSelectBinding extends ViewDataBinding {
  public final RecyclerView apList;

  public final TextView desc;

  public final TextView guide1;

  public final ImageView refreshNetwork;

  public final TextView selectNetwork;

  public final TextView title;

  public final ImageView tooltip;

  public final ImageView tooltip2;

  /**
   * Written only by the subclass's setViewmodel; getViewmodel returns null until then.
   */
  protected DeviceRegisterFlowWifiViewModel mViewmodel;

  /**
   * The view parameters arrive in this fixed order and are stored as given; _localFieldCount is
   * the number of observable slots the base class tracks.
   */
  protected FragmentDeviceRegisterFlowApSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView apList, TextView desc, TextView guide1,
      ImageView refreshNetwork, TextView selectNetwork, TextView title, ImageView tooltip,
      ImageView tooltip2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apList = apList;
    this.desc = desc;
    this.guide1 = guide1;
    this.refreshNetwork = refreshNetwork;
    this.selectNetwork = selectNetwork;
    this.title = title;
    this.tooltip = tooltip;
    this.tooltip2 = tooltip2;
  }

  public abstract void setViewmodel(DeviceRegisterFlowWifiViewModel viewmodel);

  public DeviceRegisterFlowWifiViewModel getViewmodel() {
    return mViewmodel;
  }

  public static FragmentDeviceRegisterFlowApSelectBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceRegisterFlowApSelectBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceRegisterFlowApSelectBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.<FragmentDeviceRegisterFlowApSelectBinding>inflateInternal(inflater, R.layout.fragment_device_register_flow_ap_select, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentDeviceRegisterFlowApSelectBinding inflate(
      LayoutInflater inflater, Object component
      ) {
    // No parent and attachToRoot false: the returned root view is detached and gets no layout
    // params from a container.
    return ViewDataBinding.<FragmentDeviceRegisterFlowApSelectBinding>inflateInternal(inflater, R.layout.fragment_device_register_flow_ap_select, null, false, component);
  }

  public static FragmentDeviceRegisterFlowApSelectBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceRegisterFlowApSelectBinding bind(View view,
      Object component) {
    // The view is expected to be the root of fragment_device_register_flow_ap_select, because the
    // base result is cast straight to this type.
    return (FragmentDeviceRegisterFlowApSelectBinding)bind(component, view, R.layout.fragment_device_register_flow_ap_select);
  }
}
