/*
 * Gives typed access to the views of the AP guide layout and holds a slot for its
 * DeviceRegisterFlowWifiViewModel. A concrete subclass passes the view instances into the
 * constructor and implements setViewmodel. The static inflate and bind methods create or attach an
 * instance for fragment_device_register_flow_ap_guide through the data binding library's
 * ViewDataBinding. The overloads that take no component fall back to DataBindingUtil's default
 * component.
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

public abstract class FragmentDeviceRegisterFlowApGuideBinding extends ViewDataBinding {
  public final TextView desc;

  public final ImageView guideImage;

  public final TextView title;

  public final ImageView tooltip;

  /**
   * Holds the last viewmodel given to the subclass's setViewmodel; getViewmodel returns it, and
   * returns null before any viewmodel has been set.
   */
  protected DeviceRegisterFlowWifiViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable slots to track for change notices;
   * the four views are stored exactly as passed, with no checks.
   */
  protected FragmentDeviceRegisterFlowApGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView desc, ImageView guideImage, TextView title,
      ImageView tooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
    this.guideImage = guideImage;
    this.title = title;
    this.tooltip = tooltip;
  }

  public abstract void setViewmodel(DeviceRegisterFlowWifiViewModel viewmodel);

  public DeviceRegisterFlowWifiViewModel getViewmodel() {
    return mViewmodel;
  }

  public static FragmentDeviceRegisterFlowApGuideBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceRegisterFlowApGuideBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceRegisterFlowApGuideBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.<FragmentDeviceRegisterFlowApGuideBinding>inflateInternal(inflater, R.layout.fragment_device_register_flow_ap_guide, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentDeviceRegisterFlowApGuideBinding inflate(
      LayoutInflater inflater, Object component
      ) {
    // Passes no parent and attachToRoot false, so the returned binding's root view is detached,
    // gets no layout params from a container and must be added by the caller.
    return ViewDataBinding.<FragmentDeviceRegisterFlowApGuideBinding>inflateInternal(inflater, R.layout.fragment_device_register_flow_ap_guide, null, false, component);
  }

  public static FragmentDeviceRegisterFlowApGuideBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceRegisterFlowApGuideBinding bind(View view,
      Object component) {
    // The view is expected to be the root of fragment_device_register_flow_ap_guide, because the
    // base class's result is cast straight to this type.
    return (FragmentDeviceRegisterFlowApGuideBinding)bind(component, view, R.layout.fragment_device_register_flow_ap_guide);
  }
}
