/*
 * Gives typed access to the views of the login layout and holds the LoginViewModel that a subclass
 * writes into them. The static inflate and bind methods build an instance from
 * R.layout.activity_login, either by inflating it or by wrapping a view that already exists. Each
 * overload without a component argument passes DataBindingUtil's default component to the
 * deprecated overload that takes one.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  public final TextView findId;

  public final TextView findPassword;

  public final TextView idEditorMessage;

  public final EditText idInput;

  public final TextView join;

  public final Button loginButton;

  public final ImageView loginLogo;

  public final EditText passwordInput;

  public final ConstraintLayout rootLayout;

  /**
   * Binding of the included toolbar layout, owned by this binding and registered as its child in
   * the constructor.
   */
  public final ItemToolbarBinding toolbarLayout;

  /**
   * Stays null until setViewmodel is called; subclasses must set it there so that getViewmodel
   * sees the same object.
   */
  protected LoginViewModel mViewmodel;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView findId, TextView findPassword, TextView idEditorMessage, EditText idInput,
      TextView join, Button loginButton, ImageView loginLogo, EditText passwordInput,
      ConstraintLayout rootLayout, ItemToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.findId = findId;
    this.findPassword = findPassword;
    this.idEditorMessage = idEditorMessage;
    this.idInput = idInput;
    this.join = join;
    this.loginButton = loginButton;
    this.loginLogo = loginLogo;
    this.passwordInput = passwordInput;
    this.rootLayout = rootLayout;
    this.toolbarLayout = toolbarLayout;
    // Without this registration the toolbar binding would not be linked to this binding as its
    // parent.
    setContainedBinding(this.toolbarLayout);
  }

  /**
   * Implementations store the model and schedule a rebind, so the views change on the next binding
   * pass and not at once.
   */
  public abstract void setViewmodel(LoginViewModel viewmodel);

  public LoginViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false returns a detached root view that has no parent layout
    // params yet.
    return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  public static ActivityLoginBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(View view, Object component) {
    // The view passed in must be the root of an inflated activity_login layout for the cast to
    // this type to hold.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
