/*
 * Gives typed, non-null access to the three views of the home-cards layout: a radio-group page
 * indicator, a linear container and a view pager. Instances are made either by inflating
 * R.layout.layout_home_cards or by attaching to a view already inflated from it. Every inflate
 * overload ends in inflateInternal with that layout id, and the short overloads fill in
 * DataBindingUtil's default component.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.skt.sh.R;

public abstract class LayoutHomeCardsBinding extends ViewDataBinding {
  @NonNull
  public final RadioGroup pageIndicator;

  @NonNull
  public final LinearLayout standaloneContainer;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Subclasses pass in the views they located, and the local field count goes straight to
   * ViewDataBinding.
   */
  protected LayoutHomeCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup pageIndicator, LinearLayout standaloneContainer, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageIndicator = pageIndicator;
    this.standaloneContainer = standaloneContainer;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LayoutHomeCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root but attachToRoot false, the root only supplies layout params to the inflated
    // view.
    return ViewDataBinding.<LayoutHomeCardsBinding>inflateInternal(inflater, R.layout.layout_home_cards, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHomeCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHomeCardsBinding>inflateInternal(inflater, R.layout.layout_home_cards, null, false, component);
  }

  public static LayoutHomeCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeCardsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from layout_home_cards, since the cast relies on the binding returned for
    // that layout id.
    return (LayoutHomeCardsBinding)bind(component, view, R.layout.layout_home_cards);
  }
}
