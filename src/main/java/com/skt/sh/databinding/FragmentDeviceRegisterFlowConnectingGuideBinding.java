/*
 * Declares the typed view holder for the device connecting guide layout. Its description, guide
 * image, title and tooltip are exposed as final fields, and a DeviceRegisterFlowWifiViewModel is
 * its bindable variable. The static inflate and bind methods produce an instance for that layout.
 * FragmentDeviceRegisterFlowConnectingGuideBindingImpl implements setViewmodel and fills the views
 * from the model's observable fields.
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

public abstract class FragmentDeviceRegisterFlowConnectingGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView tooltip;

  /**
   * Null until setViewmodel runs. The subclass reads it on each rebind and again at click time.
   */
  @Bindable
  protected DeviceRegisterFlowWifiViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the subclass may register for change
   * callbacks. The subclass's slot mapping decides which inflated view lands in each argument.
   */
  protected FragmentDeviceRegisterFlowConnectingGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView desc, ImageView guideImage, TextView title, ImageView tooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
    this.guideImage = guideImage;
    this.title = title;
    this.tooltip = tooltip;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable DeviceRegisterFlowWifiViewModel viewmodel);

  @Nullable
  public DeviceRegisterFlowWifiViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentDeviceRegisterFlowConnectingGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When no component is given, uses the default one held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceRegisterFlowConnectingGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceRegisterFlowConnectingGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates R.layout.fragment_device_register_flow_connecting_guide and returns the binding the
    // library ties to it. When attachToRoot is true, the new view is added to root.
    return ViewDataBinding.<FragmentDeviceRegisterFlowConnectingGuideBinding>inflateInternal(inflater, R.layout.fragment_device_register_flow_connecting_guide, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceRegisterFlowConnectingGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentDeviceRegisterFlowConnectingGuideBinding>inflateInternal(inflater, R.layout.fragment_device_register_flow_connecting_guide, null, false, component);
  }

  public static FragmentDeviceRegisterFlowConnectingGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceRegisterFlowConnectingGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses a view already inflated from this layout. The cast assumes the library returns this
    // binding type for that layout id.
    return (FragmentDeviceRegisterFlowConnectingGuideBinding)bind(component, view, R.layout.fragment_device_register_flow_connecting_guide);
  }
}
