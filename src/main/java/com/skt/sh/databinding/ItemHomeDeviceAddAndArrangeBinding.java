/*
 * Typed binding for the layout that offers adding and rearranging home devices: it exposes the
 * addText TextView directly, holds a HomeDeviceViewModel for click handling, and offers static
 * factories that inflate the layout or bind an existing view. The view model setter is abstract;
 * the subclass stores the value and schedules a rebind.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeDeviceViewModel;

public abstract class ItemHomeDeviceAddAndArrangeBinding extends ViewDataBinding {
  /**
   * Assigned once from the constructor argument, which the subclass takes from the slot its id map
   * gives R.id.add_text.
   */
  public final TextView addText;

  protected HomeDeviceViewModel mViewmodel;

  protected ItemHomeDeviceAddAndArrangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addText = addText;
  }

  public abstract void setViewmodel(HomeDeviceViewModel viewmodel);

  public HomeDeviceViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ItemHomeDeviceAddAndArrangeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root gives layout params, and attachToRoot decides
    // whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceAddAndArrangeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ItemHomeDeviceAddAndArrangeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_device_add_and_arrange, root, attachToRoot, bindingComponent);
  }

  public static ItemHomeDeviceAddAndArrangeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceAddAndArrangeBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflated with no parent, so the view has no container layout params and stays detached.
    return (ItemHomeDeviceAddAndArrangeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_device_add_and_arrange, null, false, bindingComponent);
  }

  public static ItemHomeDeviceAddAndArrangeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceAddAndArrangeBinding bind(View view,
      Object bindingComponent) {
    // Looks up or creates the binding for view; view should be the root of an
    // item_home_device_add_and_arrange layout for the cast to hold.
    return (ItemHomeDeviceAddAndArrangeBinding)bind(bindingComponent, view, R.layout.item_home_device_add_and_arrange);
  }
}
