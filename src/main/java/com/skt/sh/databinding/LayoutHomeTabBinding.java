/*
 * Holds typed references for the home tab layout: the swipe-to-refresh root, a scroll view, an
 * item container and the bindings of the two included sub-layouts for cards and footer. inflate
 * and bind both return the concrete subclass, which maps the views and passes them to the
 * constructor. The constructor registers each included binding as a contained binding of this one.
 * The home view model lives in mHomeViewmodel, which the subclass setter writes and which stays
 * null until then.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeViewModel;

public abstract class LayoutHomeTabBinding extends ViewDataBinding {
  /**
   * The subclass writes this in setHomeViewmodel and takes the footer view model from it during
   * binding.
   */
  protected HomeViewModel mHomeViewmodel;

  @NonNull
  public final LayoutHomeCardsBinding cardLayout;

  @NonNull
  public final LayoutHomeFooterBinding footerLayout;

  @NonNull
  public final NestedScrollView homeScrollView;

  @NonNull
  public final LinearLayout mainItemContainer;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The subclass passes 2 as _localFieldCount, one for each included binding.
   */
  protected LayoutHomeTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHomeCardsBinding cardLayout, LayoutHomeFooterBinding footerLayout,
      NestedScrollView homeScrollView, LinearLayout mainItemContainer,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    // A contained binding forwards its rebind requests to this parent, so the cards binding is
    // refreshed in the parent's pass instead of scheduling one of its own.
    setContainedBinding(this.cardLayout);;
    this.footerLayout = footerLayout;
    setContainedBinding(this.footerLayout);;
    this.homeScrollView = homeScrollView;
    this.mainItemContainer = mainItemContainer;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setHomeViewmodel(@Nullable HomeViewModel homeViewmodel);

  @Nullable
  public HomeViewModel getHomeViewmodel() {
    return mHomeViewmodel;
  }

  @NonNull
  public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the SwipeRefreshLayout root gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves layout_home_tab into its subclass, which also creates the cards and footer bindings
    // for the included layouts.
    return ViewDataBinding.<LayoutHomeTabBinding>inflateInternal(inflater, R.layout.layout_home_tab, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with a null root and attachToRoot false.
    return ViewDataBinding.<LayoutHomeTabBinding>inflateInternal(inflater, R.layout.layout_home_tab, null, false, component);
  }

  public static LayoutHomeTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result; the view has to be the root of a layout_home_tab tree.
    return (LayoutHomeTabBinding)bind(component, view, R.layout.layout_home_tab);
  }
}
