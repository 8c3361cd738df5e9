/*
 * Binds the layout_car_terms_agreement_popup layout to three typed views: an agree button, a close
 * image and a web view. It has no bindable variables, so the fields are all it exposes. Every
 * static factory resolves to ViewDataBinding.inflateInternal or bind with this layout's id, and
 * the overloads without a component use DataBindingUtil's default one. A generated subclass
 * locates the views and hands them to the constructor.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.skt.sh.R;

public abstract class LayoutCarTermsAgreementPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button agreeButton;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final WebView webView;

  /**
   * The views are located by the subclass before this runs and are final, so they stay fixed for
   * the binding's life.
   */
  protected LayoutCarTermsAgreementPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button agreeButton, ImageView closeBtn, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.closeBtn = closeBtn;
    this.webView = webView;
  }

  @NonNull
  public static LayoutCarTermsAgreementPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCarTermsAgreementPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCarTermsAgreementPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false root only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutCarTermsAgreementPopupBinding>inflateInternal(inflater, R.layout.layout_car_terms_agreement_popup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutCarTermsAgreementPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCarTermsAgreementPopupBinding>inflateInternal(inflater, R.layout.layout_car_terms_agreement_popup, null, false, component);
  }

  public static LayoutCarTermsAgreementPopupBinding bind(@NonNull View view) {
    // The given view must be this layout's root for the binding to match.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCarTermsAgreementPopupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (LayoutCarTermsAgreementPopupBinding)bind(component, view, R.layout.layout_car_terms_agreement_popup);
  }
}
