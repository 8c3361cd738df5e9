/*
 * Declares the typed binding for the item_home_apti_card layout. It exposes five text views and
 * holds an AptManagementFeeInvoiceCard item and a HomeCardViewModel, whose setters a subclass
 * supplies; the getters return the last stored values. The static inflate and bind methods create
 * an instance from that layout. They use either DataBindingUtil's default component or, in the
 * deprecated overloads, a component passed in.
 */
package com.skt.sh.databinding;

import com.skt.sh.R;

public abstract class ItemHomeAptiCardBinding extends android.databinding.ViewDataBinding {
  public final android.widget.TextView managementFeeDueDate;
  public final android.widget.TextView managementFeeInvoiceMonth;
  public final android.widget.TextView managementFeeInvoiceTitle;
  public final android.widget.TextView managementFees;
  public final android.widget.TextView managementLateFees;
  protected com.skt.sh.ui.viewmodel.AptManagementFeeInvoiceCard mItem;
  protected com.skt.sh.ui.viewmodel.HomeCardViewModel mViewmodel;

  /**
   * Stores the views in argument order. A subclass must pass them in exactly this order, because
   * all five share the TextView type and a swap would still compile.
   */
  protected ItemHomeAptiCardBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
      , android.widget.TextView managementFeeDueDate, android.widget.TextView managementFeeInvoiceMonth, android.widget.TextView managementFeeInvoiceTitle
      , android.widget.TextView managementFees, android.widget.TextView managementLateFees) {
    super(_bindingComponent, _root, _localFieldCount);
    this.managementFeeDueDate = managementFeeDueDate;
    this.managementFeeInvoiceMonth = managementFeeInvoiceMonth;
    this.managementFeeInvoiceTitle = managementFeeInvoiceTitle;
    this.managementFees = managementFees;
    this.managementLateFees = managementLateFees;
  }
  public abstract void setItem(com.skt.sh.ui.viewmodel.AptManagementFeeInvoiceCard item);
  public com.skt.sh.ui.viewmodel.AptManagementFeeInvoiceCard getItem() {
    return mItem;
  }
  public abstract void setViewmodel(com.skt.sh.ui.viewmodel.HomeCardViewModel viewmodel);
  public com.skt.sh.ui.viewmodel.HomeCardViewModel getViewmodel() {
    return mViewmodel;
  }
  public static ItemHomeAptiCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and no attachment, so the caller must place the returned root view.
   */
  public static ItemHomeAptiCardBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemHomeAptiCardBinding inflate(android.view.LayoutInflater inflater,
      java.lang.Object component) {
    return (ItemHomeAptiCardBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_home_apti_card, null, false, component);
  }
  @Deprecated
  public static ItemHomeAptiCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, java.lang.Object component) {
    // Fixed to item_home_apti_card; the cast relies on that layout yielding this binding type.
    return (ItemHomeAptiCardBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_home_apti_card, root, attachToRoot, component);
  }
  /**
   * Wraps a view that is already inflated, which must be this layout's root.
   */
  public static ItemHomeAptiCardBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemHomeAptiCardBinding bind(android.view.View view,
      java.lang.Object component) {
    return (ItemHomeAptiCardBinding) android.databinding.ViewDataBinding.bind(component, view, R.layout.item_home_apti_card);
  }
}
