/*
 * Holds the view references for the intro guide page layout and the static ways to get a binding
 * for it. The inflate overloads inflate R.layout.fragment_intro_guide_page, while the bind
 * overloads attach to a view that is already inflated. Any overload without a component falls back
 * to DataBindingUtil.getDefaultComponent(). The layout declares no bound variables, so the class
 * exposes only title, body, image and guideline.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;

public abstract class FragmentIntroGuidePageBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  protected FragmentIntroGuidePageBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView body, @NonNull Guideline guideline,
      @NonNull ImageView image, @NonNull TextView title) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass in
    // this document passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.guideline = guideline;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static FragmentIntroGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIntroGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is attached to nothing.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntroGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIntroGuidePageBinding>inflateInternal(inflater, R.layout.fragment_intro_guide_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentIntroGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIntroGuidePageBinding>inflateInternal(inflater, R.layout.fragment_intro_guide_page, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_intro_guide_page, and the two-argument form
   * casts the result to this type.
   */
  public static FragmentIntroGuidePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIntroGuidePageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIntroGuidePageBinding)bind(component, view, R.layout.fragment_intro_guide_page);
  }
}
