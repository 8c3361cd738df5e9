/*
 * Declares the typed binding for the item_home_smart_mode_recommend layout. It exposes calendar
 * and time icons and the mode name and device-description text views, and holds a
 * HomeSmartModeViewModel and a SmartMode item as binding variables. Static factories inflate the
 * layout or bind an existing view, and the overloads without a component argument pass
 * DataBindingUtil's default component. The two setters are abstract and implemented by
 * ItemHomeSmartModeRecommendBindingImpl. The getters return the values those setters last stored,
 * or null before they are called.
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

public abstract class ItemHomeSmartModeRecommendBinding extends ViewDataBinding {
  /**
   * The view model is read by the subclass click handler; this field is null until setViewmodel
   * runs.
   */
  protected HomeSmartModeViewModel mViewmodel;

  /**
   * The subclass reads the item to fill the texts and background and to build the click argument.
   */
  protected SmartMode mItem;

  public final ImageView icCalendar;

  public final ImageView icTime;

  public final TextView smartModeDevices;

  public final TextView smartModeName;

  /**
   * The four views arrive already cast from the bindings array, in the order the subclass passes
   * them.
   */
  protected ItemHomeSmartModeRecommendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icCalendar, ImageView icTime, TextView smartModeDevices,
      TextView smartModeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icCalendar = icCalendar;
    this.icTime = icTime;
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
  public static ItemHomeSmartModeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeSmartModeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeSmartModeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_home_smart_mode_recommend and, when attachToRoot is true, adds it to
    // root.
    return ViewDataBinding.<ItemHomeSmartModeRecommendBinding>inflateInternal(inflater, R.layout.item_home_smart_mode_recommend, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHomeSmartModeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the outer element's layout parameters are not applied.
    return ViewDataBinding.<ItemHomeSmartModeRecommendBinding>inflateInternal(inflater, R.layout.item_home_smart_mode_recommend, null, false, component);
  }

  public static ItemHomeSmartModeRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSmartModeRecommendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_home_smart_mode_recommend.
    return (ItemHomeSmartModeRecommendBinding)bind(component, view, R.layout.item_home_smart_mode_recommend);
  }
}
