/*
 * Typed binding for the banner card layout: it holds a BannerCard item and a HomeCardViewModel for
 * the layout's expressions, and offers static factories that either inflate that layout or attach
 * to an already inflated view. The setters are abstract, so the concrete subclass decides how each
 * new value reaches the views. The getters just return the last value stored in the protected
 * fields.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.BannerCard;
import com.skt.sh.ui.viewmodel.HomeCardViewModel;

public abstract class ItemHomeBannerCardBinding extends ViewDataBinding {
  /**
   * Null until setItem is called; the subclass reads it both when binding the background and when
   * a click arrives.
   */
  protected BannerCard mItem;

  protected HomeCardViewModel mViewmodel;

  protected ItemHomeBannerCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(BannerCard item);

  public BannerCard getItem() {
    return mItem;
  }

  public abstract void setViewmodel(HomeCardViewModel viewmodel);

  public HomeCardViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ItemHomeBannerCardBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; root supplies layout params and, when attachToRoot is
    // true, also receives the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeBannerCardBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (ItemHomeBannerCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_banner_card, root, attachToRoot, bindingComponent);
  }

  public static ItemHomeBannerCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeBannerCardBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // No parent is given, so the view is inflated without a container's layout params and left
    // detached.
    return (ItemHomeBannerCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_banner_card, null, false, bindingComponent);
  }

  public static ItemHomeBannerCardBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeBannerCardBinding bind(View view, Object bindingComponent) {
    // Looks up or creates the binding for view with this layout id; view should be the root of an
    // item_home_banner_card layout for the cast to hold.
    return (ItemHomeBannerCardBinding)bind(bindingComponent, view, R.layout.item_home_banner_card);
  }
}
