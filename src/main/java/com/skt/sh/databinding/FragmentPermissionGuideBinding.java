/*
 * Holds the view references and the view-model slot for the permission guide layout:
 * confirmButton, title and desc, plus a bindable PermissionGuideViewModel that a subclass stores
 * through setViewmodel. The inflate overloads inflate R.layout.fragment_permission_guide,
 * optionally into a parent, and the bind overloads wrap a view that is already inflated. Any
 * overload without a component uses DataBindingUtil.getDefaultComponent().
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
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.PermissionGuideViewModel;

public abstract class FragmentPermissionGuideBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  /**
   * Bindable field read by getViewmodel. Only subclasses write it, since setViewmodel is abstract
   * here.
   */
  @Bindable
  protected PermissionGuideViewModel mViewmodel;

  protected FragmentPermissionGuideBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button confirmButton, @NonNull TextView desc,
      @NonNull TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.desc = desc;
    this.title = title;
  }

  /**
   * Left to the subclass, which decides how the view model reaches the views; the argument may be
   * null.
   */
  public abstract void setViewmodel(@Nullable PermissionGuideViewModel viewmodel);

  @Nullable
  public PermissionGuideViewModel getViewmodel() {
    // Returns whatever a subclass last stored, or null if nothing has been stored.
    return mViewmodel;
  }

  @NonNull
  public static FragmentPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the inflater uses the parent for layout params
    // without adding the view to it.
    return ViewDataBinding.<FragmentPermissionGuideBinding>inflateInternal(inflater, R.layout.fragment_permission_guide, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPermissionGuideBinding>inflateInternal(inflater, R.layout.fragment_permission_guide, null, false, component);
  }

  public static FragmentPermissionGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPermissionGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class can pick the binding for fragment_permission_guide,
    // then casts the result to this type.
    return (FragmentPermissionGuideBinding)bind(component, view, R.layout.fragment_permission_guide);
  }
}
