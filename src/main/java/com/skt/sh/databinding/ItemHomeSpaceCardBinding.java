/*
 * Describes the space card layout for data binding. It exposes the off button, on button and place
 * name views as final fields, and stores a SpaceCard item and a HomeCardViewModel. The setters are
 * abstract, so a subclass decides how new values reach the views; the getters just return the last
 * stored value. Every static factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_home_space_card. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeCardViewModel;
import com.skt.sh.ui.viewmodel.SpaceCard;

public abstract class ItemHomeSpaceCardBinding extends ViewDataBinding {
  public final Button offButton;

  public final Button onButton;

  public final TextView placeName;

  protected SpaceCard mItem;

  protected HomeCardViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields may be watched at once. The
   * three views arrive already located in the inflated tree.
   */
  protected ItemHomeSpaceCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button offButton, Button onButton, TextView placeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offButton = offButton;
    this.onButton = onButton;
    this.placeName = placeName;
  }

  public abstract void setItem(SpaceCard item);

  public SpaceCard getItem() {
    return mItem;
  }

  public abstract void setViewmodel(HomeCardViewModel viewmodel);

  public HomeCardViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ItemHomeSpaceCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeSpaceCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSpaceCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated card is added to root. The cast relies on this layout
    // producing this binding type.
    return (ItemHomeSpaceCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_space_card, root, attachToRoot, component);
  }

  @Deprecated
  public static ItemHomeSpaceCardBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and unattached, so the caller must add the returned root view to a
    // container itself.
    return (ItemHomeSpaceCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_space_card, null, false, component);
  }

  public static ItemHomeSpaceCardBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSpaceCardBinding bind(View view, Object component) {
    // Wraps a view already inflated from this layout instead of creating new views.
    return (ItemHomeSpaceCardBinding)bind(component, view, R.layout.item_home_space_card);
  }
}
