/*
 * Declares the abstract binding for the sign-up layout. It exposes the button, divider, titles,
 * root container and five included sub-bindings, and it holds the bindable SignUpViewModel
 * reference. The static inflate and bind overloads all reduce to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with the activity_sign_up layout. When no component is given, they fall
 * back to DataBindingUtil's default component. Subclasses supply the view references through the
 * protected constructor and implement setViewmodel.
 */
package com.skt.sh.databinding;

import android.databinding.Bindable;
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
import com.skt.sh.ui.viewmodel.SignUpViewModel;

public abstract class ActivitySignUpBinding extends ViewDataBinding {
  @NonNull
  public final LayoutInputAccountBinding accountInputLayout;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final View divider1;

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

  /**
   * This field is protected so the implementing subclass can assign it in setViewmodel.
   * getViewmodel simply returns it and may give back null.
   */
  @Bindable
  protected SignUpViewModel mViewmodel;

  /**
   * Each included-layout binding passed here is registered with setContainedBinding as a child of
   * this binding. Plain views are only stored.
   */
  protected ActivitySignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutInputAccountBinding accountInputLayout, Button completeButton, View divider1,
      LayoutInputNicknameBinding nicknameInputLayout, ConstraintLayout rootContainer,
      LayoutSmsAuthBinding smsAuthLayout, LayoutTermsAgreementBinding termsAgreementLayout,
      TextView titleAccountInfo, TextView titleTermsAgreement, ItemToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInputLayout = accountInputLayout;
    setContainedBinding(this.accountInputLayout);
    this.completeButton = completeButton;
    this.divider1 = divider1;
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
   * Implementations are expected to store the value, mark it dirty and schedule a rebind. The
   * implementing class shown here does exactly that.
   */
  public abstract void setViewmodel(@Nullable SignUpViewModel viewmodel);

  @Nullable
  public SignUpViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal is asked for the activity_sign_up layout, whose
    // generated binding extends this class.
    return (ActivitySignUpBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // This variant inflates without a parent view group and does not attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySignUpBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sign_up, null, false, component);
  }

  /**
   * Expects a view already inflated from activity_sign_up. The view is bound, not inflated again.
   */
  public static ActivitySignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignUpBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySignUpBinding)ViewDataBinding.bind(component, view, R.layout.activity_sign_up);
  }
}
