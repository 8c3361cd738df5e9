/*
 * Declares the typed view references, the four nested layout bindings and the viewmodel slot for
 * the activity_recover_dormant_account layout, plus static factories that create an instance from
 * it. Every inflate and bind overload funnels into ViewDataBinding.inflateInternal or bind with
 * that layout id, and the short forms supply DataBindingUtil's default component. The constructor
 * only stores the references handed to it and registers each nested binding. Pushing a viewmodel
 * into the views is left to the subclass through setViewmodel.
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
import com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel;

public abstract class ActivityRecoverDormantAccountBinding extends ViewDataBinding {
  public final Button completeButton;

  public final View divider1;

  public final LayoutInputNicknameBinding nicknameInputLayout;

  public final LayoutSmsAuthBinding smsAuthLayout;

  public final LayoutTermsAgreementBinding termsAgreementLayout;

  public final TextView titleAccountInfo;

  public final TextView titleTermsAgreement;

  public final ItemToolbarBinding toolbarLayout;

  /**
   * Written by the subclass's setViewmodel and returned unchanged by getViewmodel; it stays null
   * until a viewmodel is set.
   */
  protected RecoverDormantAccountViewModel mViewmodel;

  protected ActivityRecoverDormantAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button completeButton, View divider1,
      LayoutInputNicknameBinding nicknameInputLayout, LayoutSmsAuthBinding smsAuthLayout,
      LayoutTermsAgreementBinding termsAgreementLayout, TextView titleAccountInfo,
      TextView titleTermsAgreement, ItemToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeButton = completeButton;
    this.divider1 = divider1;
    this.nicknameInputLayout = nicknameInputLayout;
    // Each included layout's binding is registered as contained in this one right after it is
    // stored, so its rebinds are driven from this binding's pass.
    setContainedBinding(this.nicknameInputLayout);
    this.smsAuthLayout = smsAuthLayout;
    setContainedBinding(this.smsAuthLayout);
    this.termsAgreementLayout = termsAgreementLayout;
    setContainedBinding(this.termsAgreementLayout);
    this.titleAccountInfo = titleAccountInfo;
    this.titleTermsAgreement = titleTermsAgreement;
    this.toolbarLayout = toolbarLayout;
    setContainedBinding(this.toolbarLayout);
  }

  public abstract void setViewmodel(RecoverDormantAccountViewModel viewmodel);

  public RecoverDormantAccountViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * With no parent, this ends in the overload that inflates with root null and attachToRoot false.
   */
  public static ActivityRecoverDormantAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRecoverDormantAccountBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecoverDormantAccountBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The result is cast to this type, so the layout id passed here must be the one that maps to
    // this binding.
    return (ActivityRecoverDormantAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_recover_dormant_account, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityRecoverDormantAccountBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityRecoverDormantAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_recover_dormant_account, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_recover_dormant_account instead of inflating a new
   * one.
   */
  public static ActivityRecoverDormantAccountBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecoverDormantAccountBinding bind(View view,
      Object component) {
    return (ActivityRecoverDormantAccountBinding)bind(component, view, R.layout.activity_recover_dormant_account);
  }
}
