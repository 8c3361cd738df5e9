/*
 * Holds typed references to the views of the activity_select_jointype layout and its two bound
 * variables. It also offers static factories that inflate that layout or bind an already inflated
 * view. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_select_jointype, and the short overloads fill in DataBindingUtil's default
 * component. The variable setters are abstract: a concrete subclass stores the value in the
 * protected field, marks it dirty and schedules a rebind, while the getters here only read those
 * fields.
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
import com.skt.sh.ui.viewmodel.SelectJoinTypeViewModel;

public abstract class ActivitySelectJointypeBinding extends ViewDataBinding {
  public final ImageView logo;

  public final Button smarthomeJoin;

  public final TextView smarthomeJoinDesc;

  public final TextView smarthomeJoinTitle;

  public final Button tidJoin;

  public final TextView tidJoinDesc;

  public final TextView tidJoinTitle;

  public final TextView tidLogin;

  public final ItemToolbarBinding toolbarLayout;

  protected Boolean mSupportsSmartHomeJoin;

  protected SelectJoinTypeViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The view
   * arguments arrive already cast from the array of views that the subclass located.
   */
  protected ActivitySelectJointypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView logo, Button smarthomeJoin, TextView smarthomeJoinDesc,
      TextView smarthomeJoinTitle, Button tidJoin, TextView tidJoinDesc, TextView tidJoinTitle,
      TextView tidLogin, ItemToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.smarthomeJoin = smarthomeJoin;
    this.smarthomeJoinDesc = smarthomeJoinDesc;
    this.smarthomeJoinTitle = smarthomeJoinTitle;
    this.tidJoin = tidJoin;
    this.tidJoinDesc = tidJoinDesc;
    this.tidJoinTitle = tidJoinTitle;
    this.tidLogin = tidLogin;
    this.toolbarLayout = toolbarLayout;
    // Registers the included toolbar binding as contained by this one, so it is handled as part of
    // this binding instead of as a standalone root.
    setContainedBinding(this.toolbarLayout);
  }

  public abstract void setSupportsSmartHomeJoin(Boolean supportsSmartHomeJoin);

  public Boolean getSupportsSmartHomeJoin() {
    return mSupportsSmartHomeJoin;
  }

  public abstract void setViewmodel(SelectJoinTypeViewModel viewmodel);

  public SelectJoinTypeViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ActivitySelectJointypeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySelectJointypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectJointypeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // view, as with LayoutInflater.
    return ViewDataBinding.<ActivitySelectJointypeBinding>inflateInternal(inflater, R.layout.activity_select_jointype, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static ActivitySelectJointypeBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // With no parent, the inflated view comes back unattached and its root layout parameters are
    // not resolved against any container.
    return ViewDataBinding.<ActivitySelectJointypeBinding>inflateInternal(inflater, R.layout.activity_select_jointype, null, false, bindingComponent);
  }

  public static ActivitySelectJointypeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectJointypeBinding bind(View view, Object bindingComponent) {
    return (ActivitySelectJointypeBinding)bind(bindingComponent, view, R.layout.activity_select_jointype);
  }
}
