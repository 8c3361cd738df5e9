/*
 * Declares the typed view holder for the access-point selection guide layout. Each named child
 * view is exposed as a final field, and a DeviceRegisterFlowWifiViewModel is the one bindable
 * variable. FragmentDeviceRegisterFlowApSelectGuideBindingImpl implements setViewmodel and copies
 * model values into these views. Callers first inflate or bind to get an instance, then hand over
 * a model. Until that happens, mViewmodel is null and getViewmodel returns null.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;

public abstract class FragmentDeviceRegisterFlowApSelectGuideBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView brgGuide;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView guideStep1;

  @NonNull
  public final TextView guideStep2;

  @NonNull
  public final TextView number01;

  @NonNull
  public final TextView number02;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView tooltip;

  @NonNull
  public final View topDivider;

  @Bindable
  protected DeviceRegisterFlowWifiViewModel mViewmodel;

  /**
   * The view arguments come in alphabetical order of field name. The subclass picks each one out
   * of its mapped bindings array by slot. _localFieldCount tells the base class how many
   * observable fields it may register.
   */
  protected FragmentDeviceRegisterFlowApSelectGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomDivider, TextView brgGuide, TextView desc,
      TextView guideStep1, TextView guideStep2, TextView number01, TextView number02,
      TextView title, ImageView tooltip, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.brgGuide = brgGuide;
    this.desc = desc;
    this.guideStep1 = guideStep1;
    this.guideStep2 = guideStep2;
    this.number01 = number01;
    this.number02 = number02;
    this.title = title;
    this.tooltip = tooltip;
    this.topDivider = topDivider;
  }

  /**
   * Abstract here. The subclass stores the model, marks the model-dependent views dirty and
   * schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable DeviceRegisterFlowWifiViewModel viewmodel);

  @Nullable
  public DeviceRegisterFlowWifiViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Convenience overload that takes the default binding component from DataBindingUtil and
   * delegates to the four-argument inflate.
   */
  @NonNull
  public static FragmentDeviceRegisterFlowApSelectGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceRegisterFlowApSelectGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceRegisterFlowApSelectGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The library inflates R.layout.fragment_device_register_flow_ap_select_guide and returns the
    // binding tied to it. When attachToRoot is false, root only supplies layout parameters and the
    // view is not added to it.
    return ViewDataBinding.<FragmentDeviceRegisterFlowApSelectGuideBinding>inflateInternal(inflater, R.layout.fragment_device_register_flow_ap_select_guide, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceRegisterFlowApSelectGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view stays detached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<FragmentDeviceRegisterFlowApSelectGuideBinding>inflateInternal(inflater, R.layout.fragment_device_register_flow_ap_select_guide, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout, such as one a Fragment inflated itself.
   */
  public static FragmentDeviceRegisterFlowApSelectGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceRegisterFlowApSelectGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library matches the view against this layout id, and the cast assumes that match yields
    // this binding type.
    return (FragmentDeviceRegisterFlowApSelectGuideBinding)bind(component, view, R.layout.fragment_device_register_flow_ap_select_guide);
  }
}
