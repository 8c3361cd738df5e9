/*
 * Declares the views and the detail-message variable of the service-end popup layout. It also
 * offers inflate and bind factories, which build an instance for that layout through the
 * data-binding library. The subclass that supplies setDetailMessage does the view updates.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;

public abstract class PopupWallpadServiceEndBinding extends android.databinding.ViewDataBinding {
  public final Button popupConfirm;
  public final TextView popupDetailMessage1;
  public final TextView popupDetailMessage2;
  public final TextView popupTitel;
  public final TextView popupWebsiteLink;
  /**
   * Holds the last value passed to setDetailMessage; getDetailMessage returns it.
   */
  protected String mDetailMessage;

  protected PopupWallpadServiceEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button popupConfirm, TextView popupDetailMessage1, TextView popupDetailMessage2,
      TextView popupTitel, TextView popupWebsiteLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.popupConfirm = popupConfirm;
    this.popupDetailMessage1 = popupDetailMessage1;
    this.popupDetailMessage2 = popupDetailMessage2;
    this.popupTitel = popupTitel;
    this.popupWebsiteLink = popupWebsiteLink;
  }

  /**
   * Implementations store the message and schedule a rebind that shows it in the view.
   */
  public abstract void setDetailMessage(String DetailMessage);

  public String getDetailMessage() {
    return mDetailMessage;
  }

  public static PopupWallpadServiceEndBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument use the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PopupWallpadServiceEndBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWallpadServiceEndBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates popup_wallpad_service_end and adds it to root only when attachToRoot is true.
    return ViewDataBinding.<PopupWallpadServiceEndBinding>inflateInternal(inflater, R.layout.popup_wallpad_service_end, root, attachToRoot, component);
  }

  @Deprecated
  public static PopupWallpadServiceEndBinding inflate(LayoutInflater inflater,
      Object component) {
    // Uses no parent and no attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<PopupWallpadServiceEndBinding>inflateInternal(inflater, R.layout.popup_wallpad_service_end, null, false, component);
  }

  public static PopupWallpadServiceEndBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWallpadServiceEndBinding bind(View view, Object component) {
    // Binds a view that is already inflated; the cast assumes the view comes from this same
    // layout.
    return (PopupWallpadServiceEndBinding)bind(component, view, R.layout.popup_wallpad_service_end);
  }
}
