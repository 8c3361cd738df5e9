/*
 * Declares the typed view holder for the quick connect settings screen with devices. It exposes
 * each view that has an id, including two nested bindings, plus a view-model slot. The static
 * inflate and bind methods produce the binding for layout_quick_connect_setting_devices.
 * setViewmodel is left to the subclass, which must store the model and flag the views for
 * rebinding.
 */
package com.skt.sh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.SettingStateLayout;
import com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel;

public abstract class LayoutQuickConnectSettingDevicesBinding extends ViewDataBinding {
  /**
   * Holds the model stored by the subclass's setViewmodel. It stays null until one is set, and
   * getViewmodel returns it as is.
   */
  @Bindable
  protected SettingQuickConnectViewModel mViewmodel;

  public final TextView configSelectGuide;

  public final RecyclerView deviceList;

  public final LinearLayout deviceSettingLayout;

  public final LayoutQuickConnectSettingPreviewBinding quickConnectPreview;

  public final CheckBox selectAllCheckBox;

  public final LinearLayout selectAllLayout;

  public final TextView selectAllText;

  public final LayoutQuickConnectSettingSupportDevicesBinding supportDevicesLayout;

  public final SettingStateLayout useConfirmPopup;

  public final SettingStateLayout useQuickConnect;

  /**
   * Takes views already found in the inflated hierarchy. _localFieldCount tells the base class how
   * many observable slots the subclass will register.
   */
  protected LayoutQuickConnectSettingDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView configSelectGuide, RecyclerView deviceList,
      LinearLayout deviceSettingLayout, LayoutQuickConnectSettingPreviewBinding quickConnectPreview,
      CheckBox selectAllCheckBox, LinearLayout selectAllLayout, TextView selectAllText,
      LayoutQuickConnectSettingSupportDevicesBinding supportDevicesLayout,
      SettingStateLayout useConfirmPopup, SettingStateLayout useQuickConnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.configSelectGuide = configSelectGuide;
    this.deviceList = deviceList;
    this.deviceSettingLayout = deviceSettingLayout;
    this.quickConnectPreview = quickConnectPreview;
    // Registers each included binding with this one, so rebinds that the child requests are routed
    // through this binding.
    setContainedBinding(this.quickConnectPreview);
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectAllLayout = selectAllLayout;
    this.selectAllText = selectAllText;
    this.supportDevicesLayout = supportDevicesLayout;
    setContainedBinding(this.supportDevicesLayout);
    this.useConfirmPopup = useConfirmPopup;
    this.useQuickConnect = useQuickConnect;
  }

  public abstract void setViewmodel(@Nullable SettingQuickConnectViewModel viewmodel);

  @Nullable
  public SettingQuickConnectViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutQuickConnectSettingDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutQuickConnectSettingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root supplies layout parameters and, when attachToRoot
    // is true, also receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutQuickConnectSettingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with this layout id, either here or in the
    // two-argument form below.
    return ViewDataBinding.<LayoutQuickConnectSettingDevicesBinding>inflateInternal(inflater, R.layout.layout_quick_connect_setting_devices, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutQuickConnectSettingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutQuickConnectSettingDevicesBinding>inflateInternal(inflater, R.layout.layout_quick_connect_setting_devices, null, false, component);
  }

  public static LayoutQuickConnectSettingDevicesBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutQuickConnectSettingDevicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (LayoutQuickConnectSettingDevicesBinding)bind(component, view, R.layout.layout_quick_connect_setting_devices);
  }
}
