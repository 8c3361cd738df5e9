/*
 * Gives typed access to the smart-mode section's title and list, and holds a smart-mode view
 * model, for the layout_home_smart_mode layout. Callers get an instance from inflate, which builds
 * a new view tree from that layout, or from bind, which wraps a tree that is already inflated.
 * Both return the concrete subclass, which finds the views and passes them to the constructor
 * here. The subclass setter stores the model in mViewmodel and getViewmodel returns it, null until
 * one is set.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeSmartModeViewModel;

public abstract class LayoutHomeSmartModeBinding extends ViewDataBinding {
  @NonNull
  public final TextView smartModeTitle;

  @NonNull
  public final RecyclerView smartModes;

  /**
   * Written only by the subclass's setViewmodel and returned unchanged by getViewmodel, so it is
   * null until a model is supplied.
   */
  protected HomeSmartModeViewModel mViewmodel;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observed
   * child fields, and the subclass passes 0 because this layout includes no other bindings.
   */
  protected LayoutHomeSmartModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView smartModeTitle, RecyclerView smartModes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartModeTitle = smartModeTitle;
    this.smartModes = smartModes;
  }

  public abstract void setViewmodel(@Nullable HomeSmartModeViewModel viewmodel);

  @Nullable
  public HomeSmartModeViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutHomeSmartModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, filling in the process-wide default binding
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeSmartModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeSmartModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves layout_home_smart_mode into the subclass instance that matches it; the cast is
    // fixed by the type argument.
    return ViewDataBinding.<LayoutHomeSmartModeBinding>inflateInternal(inflater, R.layout.layout_home_smart_mode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHomeSmartModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeSmartModeBinding>inflateInternal(inflater, R.layout.layout_home_smart_mode, null, false, component);
  }

  public static LayoutHomeSmartModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeSmartModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result to this type, so the view has to belong to a tree built from
    // layout_home_smart_mode.
    return (LayoutHomeSmartModeBinding)bind(component, view, R.layout.layout_home_smart_mode);
  }
}
