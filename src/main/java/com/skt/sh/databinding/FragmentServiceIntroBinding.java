/*
 * Declares the typed binding for the service intro layout. Public final fields expose the view
 * pager, four page images, the page indicator, a guideline and two included layouts, and
 * mViewmodel holds the ServiceIntroViewModel that a concrete subclass binds through setViewmodel.
 * The static inflate and bind methods supply DataBindingUtil's default component when none is
 * given, and all of them resolve against R.layout.fragment_service_intro.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.ServiceIntroViewModel;

public abstract class FragmentServiceIntroBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included footer layout rather than a view; it and toolbarLayout are
   * registered as child bindings in the constructor.
   */
  public final LayoutHomeFooterBinding footerLayout;

  public final Guideline horizontalGuideline;

  public final ViewPager introViewpager;

  public final ImageView page1;

  public final ImageView page2;

  public final ImageView page3;

  public final ImageView page4;

  public final LinearLayout pageIndicator;

  public final ItemToolbarBinding toolbarLayout;

  /**
   * Set only through the subclass's setViewmodel; read back by getViewmodel and at click time.
   */
  protected ServiceIntroViewModel mViewmodel;

  protected FragmentServiceIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHomeFooterBinding footerLayout, Guideline horizontalGuideline, ViewPager introViewpager,
      ImageView page1, ImageView page2, ImageView page3, ImageView page4, LinearLayout pageIndicator,
      ItemToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerLayout = footerLayout;
    // Registering the include makes it a child binding of this one, as is done for toolbarLayout
    // below.
    setContainedBinding(this.footerLayout);
    this.horizontalGuideline = horizontalGuideline;
    this.introViewpager = introViewpager;
    this.page1 = page1;
    this.page2 = page2;
    this.page3 = page3;
    this.page4 = page4;
    this.pageIndicator = pageIndicator;
    this.toolbarLayout = toolbarLayout;
    setContainedBinding(this.toolbarLayout);
  }

  public abstract void setViewmodel(ServiceIntroViewModel viewmodel);

  public ServiceIntroViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * The short overloads fill in the default component and forward to the overloads that take it
   * explicitly.
   */
  public static FragmentServiceIntroBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentServiceIntroBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentServiceIntroBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServiceIntroBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentServiceIntroBinding>inflateInternal(inflater, R.layout.fragment_service_intro, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentServiceIntroBinding inflate(LayoutInflater inflater,
      Object component) {
    // With a null root and attachToRoot false, the view is inflated without a parent, so no layout
    // params from a container are applied.
    return ViewDataBinding.<FragmentServiceIntroBinding>inflateInternal(inflater, R.layout.fragment_service_intro, null, false, component);
  }

  @Deprecated
  public static FragmentServiceIntroBinding bind(View view,
      Object component) {
    // Binds an already inflated view of fragment_service_intro, looked up by that layout id, and
    // casts the result to this type.
    return (FragmentServiceIntroBinding)bind(component, view, R.layout.fragment_service_intro);
  }
}
