/*
 * Declares the typed binding for the item_home_b2b_register_failed layout. Its root view is a
 * LinearLayout exposed as b2bDeviceNotiLayout, and it holds a HomeDeviceViewModel whose setter a
 * subclass supplies. The static inflate and bind methods build instances from that layout, using
 * either the default component or one passed in.
 */
package com.skt.sh.databinding;

import com.skt.sh.R;

public abstract class ItemHomeB2bRegisterFailedBinding extends android.databinding.ViewDataBinding {
  public final android.widget.LinearLayout b2bDeviceNotiLayout;
  protected com.skt.sh.ui.viewmodel.HomeDeviceViewModel mViewmodel;

  /**
   * The linear layout is the root view itself; the implementation passes index 0 of its one-slot
   * view array here.
   */
  protected ItemHomeB2bRegisterFailedBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
      , android.widget.LinearLayout b2bDeviceNotiLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b2bDeviceNotiLayout = b2bDeviceNotiLayout;
  }
  public abstract void setViewmodel(com.skt.sh.ui.viewmodel.HomeDeviceViewModel viewmodel);
  public com.skt.sh.ui.viewmodel.HomeDeviceViewModel getViewmodel() {
    return mViewmodel;
  }
  public static ItemHomeB2bRegisterFailedBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root.
   */
  public static ItemHomeB2bRegisterFailedBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemHomeB2bRegisterFailedBinding inflate(android.view.LayoutInflater inflater,
      java.lang.Object component) {
    return (ItemHomeB2bRegisterFailedBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_home_b2b_register_failed, null, false, component);
  }
  @Deprecated
  public static ItemHomeB2bRegisterFailedBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, java.lang.Object component) {
    // Fixed to item_home_b2b_register_failed; the cast relies on that layout yielding this binding
    // type.
    return (ItemHomeB2bRegisterFailedBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_home_b2b_register_failed, root, attachToRoot, component);
  }
  /**
   * The view must already be the root of item_home_b2b_register_failed.
   */
  public static ItemHomeB2bRegisterFailedBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemHomeB2bRegisterFailedBinding bind(android.view.View view,
      java.lang.Object component) {
    return (ItemHomeB2bRegisterFailedBinding) android.databinding.ViewDataBinding.bind(component, view, R.layout.item_home_b2b_register_failed);
  }
}
