/*
 * Describes the village poll layout for data binding. It exposes the poll icon and title views,
 * keeps a DashboardItem and a HomeDashboardViewModel, and provides static factories over
 * R.layout.item_home_village_poll. Unlike the two card bindings, it pairs its item with the
 * dashboard viewmodel type. Setters are abstract and left to a subclass; getters return what was
 * last stored.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DashboardItem;
import com.skt.sh.ui.viewmodel.HomeDashboardViewModel;

public abstract class ItemHomeVillagePollBinding extends ViewDataBinding {
  public final ImageView pollIcon;

  public final TextView title;

  protected DashboardItem mItem;

  protected HomeDashboardViewModel mViewmodel;

  /**
   * Stores the two located views. _localFieldCount is passed straight to ViewDataBinding.
   */
  protected ItemHomeVillagePollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView pollIcon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pollIcon = pollIcon;
    this.title = title;
  }

  public abstract void setItem(DashboardItem item);

  public DashboardItem getItem() {
    return mItem;
  }

  public abstract void setViewmodel(HomeDashboardViewModel viewmodel);

  public HomeDashboardViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ItemHomeVillagePollBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent with attachToRoot false inflates against that parent without adding the view
   * to it.
   */
  public static ItemHomeVillagePollBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeVillagePollBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ItemHomeVillagePollBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_village_poll, root, attachToRoot, component);
  }

  @Deprecated
  public static ItemHomeVillagePollBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the caller must add the returned root view to a container.
    return (ItemHomeVillagePollBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_village_poll, null, false, component);
  }

  public static ItemHomeVillagePollBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeVillagePollBinding bind(View view, Object component) {
    // Binds a view already inflated from item_home_village_poll rather than inflating a new one.
    return (ItemHomeVillagePollBinding)bind(component, view, R.layout.item_home_village_poll);
  }
}
