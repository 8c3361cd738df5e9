/*
 * Declares the typed view holder for the quick connect settings screen used when no devices are
 * listed. It exposes a guide text and its layout, the useQuickConnect row, two nested bindings and
 * a view-model slot. It includes the same preview and support devices bindings as the screen with
 * devices. Its static inflate and bind methods produce the binding for
 * layout_quick_connect_setting_no_devices.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.SettingStateLayout;
import com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel;

public abstract class LayoutQuickConnectSettingNoDevicesBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass's setViewmodel stores a model, and getViewmodel returns it as is.
   */
  @Bindable
  protected SettingQuickConnectViewModel mViewmodel;

  public final TextView emptyPageGuide;

  public final LinearLayout emptyPageGuideLayout;

  public final LayoutQuickConnectSettingPreviewBinding quickConnectPreview;

  public final LayoutQuickConnectSettingSupportDevicesBinding supportDevicesLayout;

  public final SettingStateLayout useQuickConnect;

  protected LayoutQuickConnectSettingNoDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView emptyPageGuide, LinearLayout emptyPageGuideLayout,
      LayoutQuickConnectSettingPreviewBinding quickConnectPreview,
      LayoutQuickConnectSettingSupportDevicesBinding supportDevicesLayout,
      SettingStateLayout useQuickConnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyPageGuide = emptyPageGuide;
    this.emptyPageGuideLayout = emptyPageGuideLayout;
    this.quickConnectPreview = quickConnectPreview;
    // Registering each include with this binding routes rebinds that the child requests through
    // this one.
    setContainedBinding(this.quickConnectPreview);
    this.supportDevicesLayout = supportDevicesLayout;
    setContainedBinding(this.supportDevicesLayout);
    this.useQuickConnect = useQuickConnect;
  }

  public abstract void setViewmodel(@Nullable SettingQuickConnectViewModel viewmodel);

  @Nullable
  public SettingQuickConnectViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutQuickConnectSettingNoDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutQuickConnectSettingNoDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutQuickConnectSettingNoDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with this layout id, either here or in the
    // two-argument form below.
    return ViewDataBinding.<LayoutQuickConnectSettingNoDevicesBinding>inflateInternal(inflater, R.layout.layout_quick_connect_setting_no_devices, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutQuickConnectSettingNoDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutQuickConnectSettingNoDevicesBinding>inflateInternal(inflater, R.layout.layout_quick_connect_setting_no_devices, null, false, component);
  }

  public static LayoutQuickConnectSettingNoDevicesBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutQuickConnectSettingNoDevicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutQuickConnectSettingNoDevicesBinding)bind(component, view, R.layout.layout_quick_connect_setting_no_devices);
  }
}
