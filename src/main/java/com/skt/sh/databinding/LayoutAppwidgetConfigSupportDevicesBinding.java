/*
 * Binds the layout_appwidget_config_support_devices layout to typed view fields and one bindable
 * AppWidgetConfigViewModel variable. All static factories end in ViewDataBinding.inflateInternal
 * or bind with this layout's id, and the shorter overloads fill in DataBindingUtil's default
 * component. A generated subclass finds the views, passes them to the constructor and implements
 * setViewmodel. That setter stores into mViewmodel, which getViewmodel reads back.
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
import com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel;

public abstract class LayoutAppwidgetConfigSupportDevicesBinding extends ViewDataBinding {
  @NonNull
  public final Button widgetConfigDeviceListCheck;

  @NonNull
  public final TextView widgetConfigDeviceTitle;

  @NonNull
  public final LinearLayout widgetConfigSupportDevice;

  /**
   * Written only through the subclass's setViewmodel and may be null, so getViewmodel returns null
   * until a viewmodel is set.
   */
  @Bindable
  protected AppWidgetConfigViewModel mViewmodel;

  /**
   * The views arrive already located in the inflated tree, so each field is set once here and
   * never reassigned.
   */
  protected LayoutAppwidgetConfigSupportDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button widgetConfigDeviceListCheck, TextView widgetConfigDeviceTitle,
      LinearLayout widgetConfigSupportDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.widgetConfigDeviceListCheck = widgetConfigDeviceListCheck;
    this.widgetConfigDeviceTitle = widgetConfigDeviceTitle;
    this.widgetConfigSupportDevice = widgetConfigSupportDevice;
  }

  /**
   * Implementations must store into mViewmodel and schedule a rebind, because getViewmodel reads
   * only that field.
   */
  public abstract void setViewmodel(@Nullable AppWidgetConfigViewModel viewmodel);

  @Nullable
  public AppWidgetConfigViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutAppwidgetConfigSupportDevicesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the globally configured default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAppwidgetConfigSupportDevicesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAppwidgetConfigSupportDevicesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutAppwidgetConfigSupportDevicesBinding>inflateInternal(inflater, R.layout.layout_appwidget_config_support_devices, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutAppwidgetConfigSupportDevicesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container.
    return ViewDataBinding.<LayoutAppwidgetConfigSupportDevicesBinding>inflateInternal(inflater, R.layout.layout_appwidget_config_support_devices, null, false, component);
  }

  public static LayoutAppwidgetConfigSupportDevicesBinding bind(@NonNull View view) {
    // The view must be the root of this layout for the binding to match it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAppwidgetConfigSupportDevicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (LayoutAppwidgetConfigSupportDevicesBinding)bind(component, view, R.layout.layout_appwidget_config_support_devices);
  }
}
