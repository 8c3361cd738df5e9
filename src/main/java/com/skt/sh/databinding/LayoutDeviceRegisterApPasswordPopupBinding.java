/*
 * Binds the layout_device_register_ap_password_popup layout to six typed views and two bindable
 * variables. The variables are an SSID string and a DeviceRegisterFlowWifiViewModel. The setters
 * are abstract and a generated subclass implements them by writing the protected fields, which the
 * getters return unchanged. Each static factory resolves to ViewDataBinding.inflateInternal or
 * bind with this layout's id, and the overloads without a component use DataBindingUtil's default
 * one.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;

public abstract class LayoutDeviceRegisterApPasswordPopupBinding extends ViewDataBinding {
  @NonNull
  public final EditText apPasswordEditor;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Despite its name this field is a TextView from the layout, not a resource identifier.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  /**
   * Written only by the subclass's setSsid; it is null until set, and getSsid returns it as
   * stored.
   */
  @Bindable
  protected String mSsid;

  /**
   * Null until setViewmodel runs, and getViewmodel returns it unchanged.
   */
  @Bindable
  protected DeviceRegisterFlowWifiViewModel mViewmodel;

  /**
   * The views are located by the subclass and passed in the same order as the fields, then never
   * reassigned.
   */
  protected LayoutDeviceRegisterApPasswordPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText apPasswordEditor, Button bottomButton, ImageView closeBtn,
      TextView id, TextView messageView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apPasswordEditor = apPasswordEditor;
    this.bottomButton = bottomButton;
    this.closeBtn = closeBtn;
    this.id = id;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  /**
   * Implementations must write mSsid, because getSsid reads only that field.
   */
  public abstract void setSsid(@Nullable String ssid);

  @Nullable
  public String getSsid() {
    return mSsid;
  }

  /**
   * Implementations must write mViewmodel, because getViewmodel reads only that field.
   */
  public abstract void setViewmodel(@Nullable DeviceRegisterFlowWifiViewModel viewmodel);

  @Nullable
  public DeviceRegisterFlowWifiViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutDeviceRegisterApPasswordPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDeviceRegisterApPasswordPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDeviceRegisterApPasswordPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutDeviceRegisterApPasswordPopupBinding>inflateInternal(inflater, R.layout.layout_device_register_ap_password_popup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutDeviceRegisterApPasswordPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false means no container is involved at all.
    return ViewDataBinding.<LayoutDeviceRegisterApPasswordPopupBinding>inflateInternal(inflater, R.layout.layout_device_register_ap_password_popup, null, false, component);
  }

  public static LayoutDeviceRegisterApPasswordPopupBinding bind(@NonNull View view) {
    // The view must be the root of this layout for the binding to match it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeviceRegisterApPasswordPopupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (LayoutDeviceRegisterApPasswordPopupBinding)bind(component, view, R.layout.layout_device_register_ap_password_popup);
  }
}
