/*
 * Typed binding for the single add-device layout: it holds a HomeDeviceViewModel used by the
 * layout's click handling and offers static factories that inflate the layout or bind an existing
 * view. The setter is abstract; the subclass stores the value and schedules a rebind.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeDeviceViewModel;

public abstract class ItemHomeDeviceAddBinding extends ViewDataBinding {
  /**
   * Null until setViewmodel is called; the subclass reads it when a click happens.
   */
  protected HomeDeviceViewModel mViewmodel;

  protected ItemHomeDeviceAddBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(HomeDeviceViewModel viewmodel);

  public HomeDeviceViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ItemHomeDeviceAddBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; root gives layout params, and attachToRoot decides
    // whether the inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceAddBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (ItemHomeDeviceAddBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_device_add, root, attachToRoot, bindingComponent);
  }

  public static ItemHomeDeviceAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceAddBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // No parent is given, so the view is inflated without container layout params and left
    // detached.
    return (ItemHomeDeviceAddBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_device_add, null, false, bindingComponent);
  }

  public static ItemHomeDeviceAddBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceAddBinding bind(View view, Object bindingComponent) {
    // Looks up or creates the binding for view; view should be the root of an item_home_device_add
    // layout for the cast to hold.
    return (ItemHomeDeviceAddBinding)bind(bindingComponent, view, R.layout.item_home_device_add);
  }
}
