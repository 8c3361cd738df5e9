/*
 * Declares the binding for the add-device card. It holds non-null handles to two text views, an
 * icon and a touch-area view, plus a bindable HomeDeviceViewModel slot that subclasses fill in
 * through setViewmodel. Instances come from inflating R.layout.layout_home_device_add, with the
 * shorter overloads supplying DataBindingUtil's default component, or from binding a view already
 * inflated from that layout.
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
import com.skt.sh.ui.viewmodel.HomeDeviceViewModel;

public abstract class LayoutHomeDeviceAddBinding extends ViewDataBinding {
  @NonNull
  public final TextView addText;

  @NonNull
  public final ImageView icAdd;

  @NonNull
  public final TextView title;

  @NonNull
  public final View touchArea;

  /**
   * Written only by the subclass's setViewmodel, and null until a model is set.
   */
  @Bindable
  protected HomeDeviceViewModel mViewmodel;

  protected LayoutHomeDeviceAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addText, ImageView icAdd, TextView title, View touchArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addText = addText;
    this.icAdd = icAdd;
    this.title = title;
    this.touchArea = touchArea;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind; null is accepted.
   */
  public abstract void setViewmodel(@Nullable HomeDeviceViewModel viewmodel);

  @Nullable
  public HomeDeviceViewModel getViewmodel() {
    // Returns the last model passed to setViewmodel, or null if none has been set.
    return mViewmodel;
  }

  @NonNull
  public static LayoutHomeDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form of the component overload, for callers that need no custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeDeviceAddBinding>inflateInternal(inflater, R.layout.layout_home_device_add, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHomeDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeDeviceAddBinding>inflateInternal(inflater, R.layout.layout_home_device_add, null, false, component);
  }

  public static LayoutHomeDeviceAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeDeviceAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from layout_home_device_add.
    return (LayoutHomeDeviceAddBinding)bind(component, view, R.layout.layout_home_device_add);
  }
}
