/*
 * Declares the typed binding for the activity_search_login_password layout. Public fields expose
 * the tab RadioGroup, two confirm buttons and six included sub-layout bindings, and a bindable
 * SearchLoginPasswordViewModel holds the screen state. The static inflate and bind helpers all end
 * in ViewDataBinding.inflateInternal or bind with that layout id. The concrete subclass supplies
 * setViewmodel and the binding logic.
 */
package com.skt.sh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.SearchLoginPasswordViewModel;

public abstract class ActivitySearchLoginPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button smsAuthConfirmButton;

  /**
   * One of two account-id inputs of the same LayoutInputAccountIdBinding type; this one is bound
   * for the SMS tab and userInfoIdLayout for the user info tab.
   */
  @NonNull
  public final LayoutInputAccountIdBinding smsAuthIdLayout;

  @NonNull
  public final LayoutSmsAuthBinding smsAuthLayout;

  @NonNull
  public final RadioGroup tabLayout;

  @NonNull
  public final ItemToolbarBinding toolbarLayout;

  @NonNull
  public final Button userInfoConfirmButton;

  @NonNull
  public final LayoutInputAccountIdBinding userInfoIdLayout;

  @NonNull
  public final LayoutInputNicknameBinding userInfoNicknameLayout;

  @NonNull
  public final LayoutInputPhoneNumberBinding userInfoPhoneNumberLayout;

  /**
   * Read by getViewmodel and written by the subclass's setViewmodel; it may be null, in which case
   * the subclass falls back to default values and ignores clicks.
   */
  @Bindable
  protected SearchLoginPasswordViewModel mViewmodel;

  /**
   * Stores each view and sub-binding and calls setContainedBinding on the six included bindings,
   * linking them to this binding. tabLayout and the two buttons are plain views and are only
   * stored. _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected ActivitySearchLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button smsAuthConfirmButton, LayoutInputAccountIdBinding smsAuthIdLayout,
      LayoutSmsAuthBinding smsAuthLayout, RadioGroup tabLayout, ItemToolbarBinding toolbarLayout,
      Button userInfoConfirmButton, LayoutInputAccountIdBinding userInfoIdLayout,
      LayoutInputNicknameBinding userInfoNicknameLayout,
      LayoutInputPhoneNumberBinding userInfoPhoneNumberLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smsAuthConfirmButton = smsAuthConfirmButton;
    this.smsAuthIdLayout = smsAuthIdLayout;
    setContainedBinding(this.smsAuthIdLayout);
    this.smsAuthLayout = smsAuthLayout;
    setContainedBinding(this.smsAuthLayout);
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    setContainedBinding(this.toolbarLayout);
    this.userInfoConfirmButton = userInfoConfirmButton;
    this.userInfoIdLayout = userInfoIdLayout;
    setContainedBinding(this.userInfoIdLayout);
    this.userInfoNicknameLayout = userInfoNicknameLayout;
    setContainedBinding(this.userInfoNicknameLayout);
    this.userInfoPhoneNumberLayout = userInfoPhoneNumberLayout;
    setContainedBinding(this.userInfoPhoneNumberLayout);
  }

  public abstract void setViewmodel(@Nullable SearchLoginPasswordViewModel viewmodel);

  @Nullable
  public SearchLoginPasswordViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivitySearchLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil; with attachToRoot true the
    // inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a window
    // or parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchLoginPasswordBinding bind(@NonNull View view) {
    // view must be the root of an already inflated activity_search_login_password layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal returning the binding class mapped to
    // R.layout.activity_search_login_password.
    return (ActivitySearchLoginPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_search_login_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySearchLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySearchLoginPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_search_login_password, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySearchLoginPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySearchLoginPasswordBinding)bind(component, view, R.layout.activity_search_login_password);
  }
}
