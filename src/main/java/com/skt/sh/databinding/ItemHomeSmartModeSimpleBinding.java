/*
 * Declares the typed binding for the item_home_smart_mode_simple layout. It exposes a mode button
 * image and the mode name and device-description text views, and holds a HomeSmartModeViewModel
 * and a SmartMode item as binding variables. Static factories inflate the layout or bind an
 * existing view, and the overloads without a component argument pass DataBindingUtil's default
 * component. The setters are abstract, so a subclass supplies them. The getters return the last
 * stored values, or null before any setter runs.
 */
package com.skt.sh.databinding;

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
import com.skt.sh.ui.viewmodel.HomeSmartModeViewModel;
import com.skt.sh.ui.viewmodel.SmartMode;

public abstract class ItemHomeSmartModeSimpleBinding extends ViewDataBinding {
  /**
   * Stored by the subclass setter; null until that setter is called.
   */
  protected HomeSmartModeViewModel mViewmodel;

  /**
   * The item whose values a subclass shows in this layout; null until setItem is called.
   */
  protected SmartMode mItem;

  public final ImageView smartModeButton;

  public final TextView smartModeDevices;

  public final TextView smartModeName;

  /**
   * The three views come already cast from the subclass's bindings array. _localFieldCount is the
   * number of observable fields that subclass watches.
   */
  protected ItemHomeSmartModeSimpleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView smartModeButton, TextView smartModeDevices,
      TextView smartModeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartModeButton = smartModeButton;
    this.smartModeDevices = smartModeDevices;
    this.smartModeName = smartModeName;
  }

  public abstract void setViewmodel(@Nullable HomeSmartModeViewModel viewmodel);

  @Nullable
  public HomeSmartModeViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setItem(@Nullable SmartMode item);

  @Nullable
  public SmartMode getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHomeSmartModeSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeSmartModeSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeSmartModeSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_home_smart_mode_simple and, when attachToRoot is true, adds it to
    // root.
    return ViewDataBinding.<ItemHomeSmartModeSimpleBinding>inflateInternal(inflater, R.layout.item_home_smart_mode_simple, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHomeSmartModeSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the outer element's layout parameters are
    // not applied.
    return ViewDataBinding.<ItemHomeSmartModeSimpleBinding>inflateInternal(inflater, R.layout.item_home_smart_mode_simple, null, false, component);
  }

  public static ItemHomeSmartModeSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSmartModeSimpleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_home_smart_mode_simple.
    return (ItemHomeSmartModeSimpleBinding)bind(component, view, R.layout.item_home_smart_mode_simple);
  }
}
