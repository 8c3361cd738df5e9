/*
 * Holds the two nested layout bindings and the viewmodel slot for the
 * activity_reset_account_password layout, and offers static factories that inflate that layout or
 * bind an existing view of it. Overloads without a component pass DataBindingUtil's default
 * component on to the deprecated forms, which call ViewDataBinding.inflateInternal or bind with
 * that layout id. Pushing a viewmodel into the views is left to the subclass's setViewmodel.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.ResetAccountPasswordViewModel;

public abstract class ActivityResetAccountPasswordBinding extends ViewDataBinding {
  public final LayoutInputAccountPasswordBinding passwordLayout;

  public final ItemToolbarBinding toolbarLayout;

  /**
   * Set by the subclass's setViewmodel and null until then; getViewmodel returns it as is.
   */
  protected ResetAccountPasswordViewModel mViewmodel;

  protected ActivityResetAccountPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutInputAccountPasswordBinding passwordLayout,
      ItemToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordLayout = passwordLayout;
    // Each nested binding is registered as contained in this one as soon as it is stored.
    setContainedBinding(this.passwordLayout);
    this.toolbarLayout = toolbarLayout;
    setContainedBinding(this.toolbarLayout);
  }

  public abstract void setViewmodel(ResetAccountPasswordViewModel viewmodel);

  public ResetAccountPasswordViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ActivityResetAccountPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityResetAccountPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetAccountPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast relies on this layout id mapping to this binding type.
    return (ActivityResetAccountPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_reset_account_password, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityResetAccountPasswordBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityResetAccountPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_reset_account_password, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_reset_account_password.
   */
  public static ActivityResetAccountPasswordBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetAccountPasswordBinding bind(View view,
      Object component) {
    return (ActivityResetAccountPasswordBinding)bind(component, view, R.layout.activity_reset_account_password);
  }
}
