/*
 * Declares the binding for the home footer. It holds non-null handles to nine views (two dividers,
 * the title, description, contact, privacy and terms texts, the container and an open button) plus
 * a bindable FooterViewModel that subclasses set through setViewmodel. Instances come from
 * inflating R.layout.layout_home_footer, with the shorter overloads supplying DataBindingUtil's
 * default component, or from binding a view already inflated from that layout.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.FooterViewModel;

public abstract class LayoutHomeFooterBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView footerContact;

  /**
   * The implementation fills this field with the layout's root view.
   */
  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final TextView footerDesc;

  @NonNull
  public final TextView footerPrivacy;

  @NonNull
  public final TextView footerTerms;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final ImageView openBtn;

  /**
   * Holds the model the click handlers call, and is null until setViewmodel runs.
   */
  @Bindable
  protected FooterViewModel mViewmodel;

  /**
   * Arguments follow the field order declared above; the subclass picks each one from its own
   * slot.
   */
  protected LayoutHomeFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider1, View divider2, TextView footerContact, ConstraintLayout footerContainer,
      TextView footerDesc, TextView footerPrivacy, TextView footerTerms, TextView footerTitle,
      ImageView openBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.footerContact = footerContact;
    this.footerContainer = footerContainer;
    this.footerDesc = footerDesc;
    this.footerPrivacy = footerPrivacy;
    this.footerTerms = footerTerms;
    this.footerTitle = footerTitle;
    this.openBtn = openBtn;
  }

  /**
   * The implementation stores the model, flags it dirty and schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable FooterViewModel viewmodel);

  @Nullable
  public FooterViewModel getViewmodel() {
    // Returns the last model set, or null if none has been set.
    return mViewmodel;
  }

  @NonNull
  public static LayoutHomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root but attachToRoot false, the root only supplies layout params to the inflated
    // view.
    return ViewDataBinding.<LayoutHomeFooterBinding>inflateInternal(inflater, R.layout.layout_home_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHomeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeFooterBinding>inflateInternal(inflater, R.layout.layout_home_footer, null, false, component);
  }

  public static LayoutHomeFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from layout_home_footer; for any other view the cast fails.
    return (LayoutHomeFooterBinding)bind(component, view, R.layout.layout_home_footer);
  }
}
