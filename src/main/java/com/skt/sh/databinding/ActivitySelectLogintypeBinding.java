/*
 * Holds typed references to the views of activity_select_logintype and its view model variable. It
 * also provides static factories that inflate that layout or bind an existing view of it. Every
 * factory reaches ViewDataBinding.inflateInternal or bind with R.layout.activity_select_logintype,
 * and the overloads without a component supply DataBindingUtil's default one. setViewmodel is
 * abstract, so storing the model and scheduling a rebind are left to a subclass; getViewmodel only
 * returns the stored field.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.viewmodel.SelectLoginTypeViewModel;

public abstract class ActivitySelectLogintypeBinding extends ViewDataBinding {
  public final ActionBarStyleA actionBar;

  public final Button btnOldShLogin;

  public final Button btnTidLogin;

  public final TextView guideDetailOldShLogin;

  public final TextView guideDetailTidLogin;

  public final TextView guideTitleOldShLogin;

  public final TextView guideTitleTidLogin;

  public final ImageView loginLogo;

  /**
   * Written by a subclass's setViewmodel and read back by getViewmodel. It starts as null, the
   * Java field default.
   */
  protected SelectLoginTypeViewModel mViewmodel;

  /**
   * The views arrive already cast by the subclass, and _localFieldCount tells the base class how
   * many observable fields it tracks.
   */
  protected ActivitySelectLogintypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarStyleA actionBar, Button btnOldShLogin, Button btnTidLogin,
      TextView guideDetailOldShLogin, TextView guideDetailTidLogin, TextView guideTitleOldShLogin,
      TextView guideTitleTidLogin, ImageView loginLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnOldShLogin = btnOldShLogin;
    this.btnTidLogin = btnTidLogin;
    this.guideDetailOldShLogin = guideDetailOldShLogin;
    this.guideDetailTidLogin = guideDetailTidLogin;
    this.guideTitleOldShLogin = guideTitleOldShLogin;
    this.guideTitleTidLogin = guideTitleTidLogin;
    this.loginLogo = loginLogo;
  }

  public abstract void setViewmodel(SelectLoginTypeViewModel viewmodel);

  public SelectLoginTypeViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ActivitySelectLogintypeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload. attachToRoot decides whether the inflated view is
    // added to root or root only supplies its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySelectLogintypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectLogintypeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<ActivitySelectLogintypeBinding>inflateInternal(inflater, R.layout.activity_select_logintype, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static ActivitySelectLogintypeBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // With a null root and attachToRoot false, the view is returned unattached and its root layout
    // parameters are not resolved against any parent.
    return ViewDataBinding.<ActivitySelectLogintypeBinding>inflateInternal(inflater, R.layout.activity_select_logintype, null, false, bindingComponent);
  }

  public static ActivitySelectLogintypeBinding bind(View view) {
    // Binds a view that was inflated without a binding, using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectLogintypeBinding bind(View view, Object bindingComponent) {
    return (ActivitySelectLogintypeBinding)bind(bindingComponent, view, R.layout.activity_select_logintype);
  }
}
