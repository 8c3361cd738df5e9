/*
 * Declares the typed holder for the activity_home layout: a DrawerLayout root, a NavigationView
 * and two FrameLayout containers as final fields, plus static factories that inflate the layout or
 * bind an existing tree of it. It has no data variables. Each component-less factory forwards
 * DataBindingUtil's default component to its deprecated overload, which calls ViewDataBinding.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.skt.sh.R;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentView;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final FrameLayout navigationContainerMain;

  /**
   * Each view is stored once in a final field; ActivityHomeBindingImpl passes them from its mapped
   * view array with zero observable slots.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, FrameLayout fragmentView, NavigationView navView,
      FrameLayout navigationContainerMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.fragmentView = fragmentView;
    this.navView = navView;
    this.navigationContainerMain = navigationContainerMain;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Builds a detached tree: no parent and attachToRoot false.
    return (ActivityHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot true the inflated tree is added to root, but the returned binding still
    // wraps the layout's own root view.
    return (ActivityHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, Object bindingComponent) {
    // Works on a view already inflated from activity_home instead of inflating a new one.
    return (ActivityHomeBinding)bind(bindingComponent, view, R.layout.activity_home);
  }
}
