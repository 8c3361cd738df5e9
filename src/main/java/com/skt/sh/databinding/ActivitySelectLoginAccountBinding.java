/*
 * Holds typed references to the views of activity_select_login_account and its view model
 * variable. It also provides static factories that inflate that layout or bind an existing view of
 * it. All factories end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_select_login_account, and the short overloads pass DataBindingUtil's default
 * component. setViewmodel is abstract: a concrete subclass stores the value in mViewmodel and
 * schedules a rebind, while getViewmodel only reads it.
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
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.viewmodel.SelectLoginAccountViewModel;

public abstract class ActivitySelectLoginAccountBinding extends ViewDataBinding {
  public final ActionBarStyleA actionBar;

  public final Button btnCurrentId;

  public final Button btnOtherId;

  public final TextView currentAccount;

  public final TextView currentAccountId;

  public final TextView guideSelectAccountSub;

  public final TextView guideSelectAccountTitle;

  protected SelectLoginAccountViewModel mViewmodel;

  /**
   * The views arrive already cast by the subclass. This constructor registers no contained child
   * binding.
   */
  protected ActivitySelectLoginAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarStyleA actionBar, Button btnCurrentId, Button btnOtherId,
      TextView currentAccount, TextView currentAccountId, TextView guideSelectAccountSub,
      TextView guideSelectAccountTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnCurrentId = btnCurrentId;
    this.btnOtherId = btnOtherId;
    this.currentAccount = currentAccount;
    this.currentAccountId = currentAccountId;
    this.guideSelectAccountSub = guideSelectAccountSub;
    this.guideSelectAccountTitle = guideSelectAccountTitle;
  }

  public abstract void setViewmodel(SelectLoginAccountViewModel viewmodel);

  public SelectLoginAccountViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ActivitySelectLoginAccountBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload. attachToRoot decides whether the inflated view is
    // added to root or root is used only for its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySelectLoginAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectLoginAccountBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<ActivitySelectLoginAccountBinding>inflateInternal(inflater, R.layout.activity_select_login_account, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static ActivitySelectLoginAccountBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // With a null root and attachToRoot false, the view is returned unattached and its root layout
    // parameters are not resolved against a parent.
    return ViewDataBinding.<ActivitySelectLoginAccountBinding>inflateInternal(inflater, R.layout.activity_select_login_account, null, false, bindingComponent);
  }

  public static ActivitySelectLoginAccountBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectLoginAccountBinding bind(View view, Object bindingComponent) {
    return (ActivitySelectLoginAccountBinding)bind(bindingComponent, view, R.layout.activity_select_login_account);
  }
}
