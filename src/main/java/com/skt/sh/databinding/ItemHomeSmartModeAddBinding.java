/*
 * Declares the typed binding for the item_home_smart_mode_add layout. It exposes the layout's add
 * label and add icon views and holds a HomeSmartModeViewModel variable. The static factories
 * either inflate the layout or bind a view that already exists. The factories without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads. setViewmodel is
 * abstract and implemented by ItemHomeSmartModeAddBindingImpl, and getViewmodel returns whatever
 * that setter last stored, or null before it is called.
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

public abstract class ItemHomeSmartModeAddBinding extends ViewDataBinding {
  /**
   * This field is protected so the subclass setter can write it and its click handler can read it.
   */
  protected HomeSmartModeViewModel mViewmodel;

  public final TextView addText;

  public final ImageView icAdd;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The two views come
   * already cast from the bindings array.
   */
  protected ItemHomeSmartModeAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addText, ImageView icAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addText = addText;
    this.icAdd = icAdd;
  }

  public abstract void setViewmodel(@Nullable HomeSmartModeViewModel viewmodel);

  @Nullable
  public HomeSmartModeViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ItemHomeSmartModeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeSmartModeAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeSmartModeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_home_smart_mode_add and returns its binding as this type. When
    // attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<ItemHomeSmartModeAddBinding>inflateInternal(inflater, R.layout.item_home_smart_mode_add, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHomeSmartModeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated on its own. Per
    // LayoutInflater, the layout parameters of its outer element are not applied.
    return ViewDataBinding.<ItemHomeSmartModeAddBinding>inflateInternal(inflater, R.layout.item_home_smart_mode_add, null, false, component);
  }

  public static ItemHomeSmartModeAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSmartModeAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_home_smart_mode_add.
    return (ItemHomeSmartModeAddBinding)bind(component, view, R.layout.item_home_smart_mode_add);
  }
}
