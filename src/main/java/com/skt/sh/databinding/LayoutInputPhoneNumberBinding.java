/*
 * Declares the phone-number input layout binding: it holds the layout's EditText and message
 * TextView plus a bindable view model, and offers static factories that inflate
 * R.layout.layout_input_phone_number or attach to an existing view. Subclasses supply setViewmodel
 * and the rebinding logic.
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
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.PhoneNumberInputViewModel;

public abstract class LayoutInputPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final EditText phoneNumberEditor;

  @NonNull
  public final TextView phoneNumberEditorMessage;

  /**
   * Bindable property that getViewmodel returns as is. It is null until a model is assigned.
   */
  @Bindable
  protected PhoneNumberInputViewModel mViewmodel;

  /**
   * _localFieldCount sizes the base class's observer slots. The two views are the already-mapped
   * views handed in by the subclass.
   */
  protected LayoutInputPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText phoneNumberEditor, TextView phoneNumberEditorMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneNumberEditor = phoneNumberEditor;
    this.phoneNumberEditorMessage = phoneNumberEditorMessage;
  }

  public abstract void setViewmodel(@Nullable PhoneNumberInputViewModel viewmodel);

  @Nullable
  public PhoneNumberInputViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutInputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component from DataBindingUtil and delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding created for it, which is cast to
    // this type.
    return (LayoutInputPhoneNumberBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_phone_number, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static LayoutInputPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as above, with a null parent and attachToRoot false.
    return (LayoutInputPhoneNumberBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_phone_number, null, false, bindingComponent);
  }

  public static LayoutInputPhoneNumberBinding bind(@NonNull View view) {
    // Binds to an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInputPhoneNumberBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Looks up or creates the binding for this layout on the given view and casts it to this type.
    return (LayoutInputPhoneNumberBinding)bind(bindingComponent, view, R.layout.layout_input_phone_number);
  }
}
