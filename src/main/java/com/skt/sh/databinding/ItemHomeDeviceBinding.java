/*
 * Typed binding for a home device row: it exposes six of the layout's views as public final fields
 * and holds a DeviceItem and a HomeDeviceViewModel for the layout's expressions. Static factories
 * either inflate item_home_device or bind an already inflated view. The setters are abstract, so
 * an implementation decides how new values reach the views, and the getters return whatever is
 * stored in the protected fields.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceItem;
import com.skt.sh.ui.viewmodel.HomeDeviceViewModel;

public abstract class ItemHomeDeviceBinding extends ViewDataBinding {
  public final TextView deviceDescription;

  public final ImageView deviceIcon;

  public final ConstraintLayout deviceInfo;

  public final TextView deviceName;

  public final Button deviceSwitch;

  public final ImageView reservationIcon;

  protected DeviceItem mItem;

  protected com.skt.sh.ui.viewmodel.HomeDeviceViewModel mViewmodel;

  protected ItemHomeDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceDescription, ImageView deviceIcon, ConstraintLayout deviceInfo,
      TextView deviceName, Button deviceSwitch, ImageView reservationIcon) {
    // The view fields are assigned once here and never change, so callers can keep references to
    // them for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceDescription = deviceDescription;
    this.deviceIcon = deviceIcon;
    this.deviceInfo = deviceInfo;
    this.deviceName = deviceName;
    this.deviceSwitch = deviceSwitch;
    this.reservationIcon = reservationIcon;
  }

  /**
   * getItem returns mItem, so it reflects this setter only if the implementation stores the value
   * there.
   */
  public abstract void setItem(DeviceItem item);

  public DeviceItem getItem() {
    return mItem;
  }

  /**
   * As with setItem, getViewmodel returns mViewmodel and so sees only what an implementation
   * stores there.
   */
  public abstract void setViewmodel(HomeDeviceViewModel viewmodel);

  public com.skt.sh.ui.viewmodel.HomeDeviceViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ItemHomeDeviceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; root gives layout params, and attachToRoot decides
    // whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (ItemHomeDeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_device, root, attachToRoot, bindingComponent);
  }

  public static ItemHomeDeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // No parent is given, so the view is inflated without container layout params and left
    // detached.
    return (ItemHomeDeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_device, null, false, bindingComponent);
  }

  public static ItemHomeDeviceBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceBinding bind(View view, Object bindingComponent) {
    // Looks up or creates the binding for view; view should be the root of an item_home_device
    // layout for the cast to hold.
    return (ItemHomeDeviceBinding)bind(bindingComponent, view, R.layout.item_home_device);
  }
}
