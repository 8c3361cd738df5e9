/*
 * Declares the typed holder for the activity_intro_guide layout. Its final fields are a ViewPager,
 * four ImageViews page1 to page4, a pageIndicator LinearLayout, a guideline, a separator, a
 * register button and two login text views, alongside the IntroGuideViewModel variable. Static
 * factories inflate the layout or bind an existing tree, forwarding DataBindingUtil's default
 * component to deprecated overloads that call ViewDataBinding. ActivityIntroGuideBindingImpl
 * implements setViewmodel and wires the clicks.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.IntroGuideViewModel;

public abstract class ActivityIntroGuideBinding extends ViewDataBinding {
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final ViewPager introViewpager;

  @NonNull
  public final ImageView page1;

  @NonNull
  public final ImageView page2;

  @NonNull
  public final ImageView page3;

  @NonNull
  public final ImageView page4;

  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final Button registerMemberBtn;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView smarthomeLogin;

  @NonNull
  public final TextView tidLogin;

  /**
   * Set through setViewmodel and read by the subclass at click time; while it is null, clicks do
   * nothing.
   */
  protected IntroGuideViewModel mViewmodel;

  /**
   * Every view is stored once in a final field; the subclass maps them from a 12-slot array and
   * passes zero observable slots.
   */
  protected ActivityIntroGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline horizontalGuideline, ViewPager introViewpager, ImageView page1, ImageView page2,
      ImageView page3, ImageView page4, LinearLayout pageIndicator, Button registerMemberBtn,
      View separator, TextView smarthomeLogin, TextView tidLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalGuideline = horizontalGuideline;
    this.introViewpager = introViewpager;
    this.page1 = page1;
    this.page2 = page2;
    this.page3 = page3;
    this.page4 = page4;
    this.pageIndicator = pageIndicator;
    this.registerMemberBtn = registerMemberBtn;
    this.separator = separator;
    this.smarthomeLogin = smarthomeLogin;
    this.tidLogin = tidLogin;
  }

  /**
   * Implementations store the model and schedule a rebind, but no view is refreshed from it.
   */
  public abstract void setViewmodel(@Nullable IntroGuideViewModel viewmodel);

  @Nullable
  public IntroGuideViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityIntroGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroGuideBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates detached, with no parent and attachToRoot false.
    return (ActivityIntroGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_intro_guide, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityIntroGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // When attachToRoot is true the tree is added to root, but the result still wraps the layout's
    // own root.
    return (ActivityIntroGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_intro_guide, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityIntroGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroGuideBinding bind(@NonNull View view,
      Object bindingComponent) {
    // Binds views already inflated from activity_intro_guide instead of inflating new ones.
    return (ActivityIntroGuideBinding)bind(bindingComponent, view, R.layout.activity_intro_guide);
  }
}
