/*
 * Declares the abstract binding for the sign-up completed guide screen. It exposes the icon,
 * title, body, start button and an included toolbar binding. The static inflate and bind overloads
 * all resolve to the activity_sign_up_completed_guide layout through ViewDataBinding. When no
 * component is given, they use DataBindingUtil's default component. Unlike the sign-up binding, it
 * declares no view-model variable.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;

public abstract class ActivitySignUpCompletedGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ItemToolbarBinding toolbarLayout;

  /**
   * The toolbar is the only included binding, so it is the only one registered with
   * setContainedBinding. The other views are just stored.
   */
  protected ActivitySignUpCompletedGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView body, ImageView icon, Button startButton, TextView title,
      ItemToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.icon = icon;
    this.startButton = startButton;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
    setContainedBinding(this.toolbarLayout);
  }

  @NonNull
  public static ActivitySignUpCompletedGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignUpCompletedGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the activity_sign_up_completed_guide layout mapping to a subclass of this
    // type.
    return (ActivitySignUpCompletedGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sign_up_completed_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignUpCompletedGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignUpCompletedGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent view group and leaves the result unattached.
    return (ActivitySignUpCompletedGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_sign_up_completed_guide, null, false, component);
  }

  /**
   * The given view must already come from activity_sign_up_completed_guide. It is bound, not
   * inflated again.
   */
  public static ActivitySignUpCompletedGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignUpCompletedGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySignUpCompletedGuideBinding)ViewDataBinding.bind(component, view, R.layout.activity_sign_up_completed_guide);
  }
}
