/*
 * Exposes typed references to the views of the activity_sign_up_for_tid_user layout. It also
 * exposes five nested bindings for the included toolbar, terms agreement, nickname, email and SMS
 * auth sections, plus the sign-up view model. The static inflate and bind methods are the entry
 * points: each resolves to inflateInternal or bind with that layout id. The data binding runtime
 * then builds the concrete subclass, whose constructor passes the mapped views into the protected
 * constructor here. mViewmodel is written only through the subclass's setViewmodel, so
 * getViewmodel returns null until that has been called.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.SignUpForTidUserViewModel;

public abstract class ActivitySignUpForTidUserBinding extends ViewDataBinding {
  @NonNull
  public final Button completeButton;

  @NonNull
  public final View divider1;

  @NonNull
  public final LayoutInputEmailBinding emailInputLayout;

  @NonNull
  public final LayoutInputNicknameBinding nicknameInputLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LayoutSmsAuthBinding smsAuthLayout;

  @NonNull
  public final LayoutTermsAgreementBinding termsAgreementLayout;

  @NonNull
  public final TextView titleAccountInfo;

  @NonNull
  public final TextView titleTermsAgreement;

  @NonNull
  public final ItemToolbarBinding toolbarLayout;

  protected SignUpForTidUserViewModel mViewmodel;

  /**
   * Each nested binding is registered with setContainedBinding right after it is assigned, linking
   * it to this binding as its container; the plain views need no such link. _localFieldCount sizes
   * the runtime's table of observed sources.
   */
  protected ActivitySignUpForTidUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button completeButton, View divider1,
      LayoutInputEmailBinding emailInputLayout, LayoutInputNicknameBinding nicknameInputLayout,
      ConstraintLayout rootContainer, LayoutSmsAuthBinding smsAuthLayout,
      LayoutTermsAgreementBinding termsAgreementLayout, TextView titleAccountInfo,
      TextView titleTermsAgreement, ItemToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeButton = completeButton;
    this.divider1 = divider1;
    this.emailInputLayout = emailInputLayout;
    setContainedBinding(this.emailInputLayout);
    this.nicknameInputLayout = nicknameInputLayout;
    setContainedBinding(this.nicknameInputLayout);
    this.rootContainer = rootContainer;
    this.smsAuthLayout = smsAuthLayout;
    setContainedBinding(this.smsAuthLayout);
    this.termsAgreementLayout = termsAgreementLayout;
    setContainedBinding(this.termsAgreementLayout);
    this.titleAccountInfo = titleAccountInfo;
    this.titleTermsAgreement = titleTermsAgreement;
    this.toolbarLayout = toolbarLayout;
    setContainedBinding(this.toolbarLayout);
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind; a null view model leaves
   * the optional sections hidden and the complete button disabled.
   */
  public abstract void setViewmodel(@Nullable SignUpForTidUserViewModel viewmodel);

  @Nullable
  public SignUpForTidUserViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivitySignUpForTidUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivitySignUpForTidUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root unattached, so the caller
    // must add it to a window or parent itself.
    return ViewDataBinding.<ActivitySignUpForTidUserBinding>inflateInternal(inflater, R.layout.activity_sign_up_for_tid_user, null, false, component);
  }

  @NonNull
  public static ActivitySignUpForTidUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivitySignUpForTidUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySignUpForTidUserBinding>inflateInternal(inflater, R.layout.activity_sign_up_for_tid_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignUpForTidUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivitySignUpForTidUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_sign_up_for_tid_user; bind
    // returns the binding already tied to the view or creates one for that layout id.
    return (ActivitySignUpForTidUserBinding)bind(component, view, R.layout.activity_sign_up_for_tid_user);
  }
}
