/*
 * Declares the typed view holder for the fragment_device_register_flow_lg_result layout. It
 * exposes title, description, count and percentage TextViews and a result ImageView as final
 * fields, with DeviceRegisterFlowLgViewModel as its one bindable variable. The static inflate and
 * bind methods create an instance for that layout or attach one to it. A subclass must provide
 * setViewmodel, and until that runs getViewmodel returns null.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel;

public abstract class FragmentDeviceRegisterFlowLgResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView resultCountTv;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final TextView resultPercentTv;

  @NonNull
  public final TextView resultTitleTv;

  /**
   * Protected so a subclass's setViewmodel can assign it. getViewmodel returns it as stored.
   */
  @Bindable
  protected DeviceRegisterFlowLgViewModel mViewmodel;

  protected FragmentDeviceRegisterFlowLgResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descriptionTv, TextView resultCountTv, ImageView resultIv,
      TextView resultPercentTv, TextView resultTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTv = descriptionTv;
    this.resultCountTv = resultCountTv;
    this.resultIv = resultIv;
    this.resultPercentTv = resultPercentTv;
    this.resultTitleTv = resultTitleTv;
  }

  /**
   * Abstract, so each implementation decides how storing the model triggers a refresh of the five
   * views.
   */
  public abstract void setViewmodel(@Nullable DeviceRegisterFlowLgViewModel viewmodel);

  @Nullable
  public DeviceRegisterFlowLgViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentDeviceRegisterFlowLgResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceRegisterFlowLgResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceRegisterFlowLgResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the result layout by resource id. The returned binding's root is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentDeviceRegisterFlowLgResultBinding>inflateInternal(inflater, R.layout.fragment_device_register_flow_lg_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceRegisterFlowLgResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is detached and gets no parent layout parameters.
    return ViewDataBinding.<FragmentDeviceRegisterFlowLgResultBinding>inflateInternal(inflater, R.layout.fragment_device_register_flow_lg_result, null, false, component);
  }

  public static FragmentDeviceRegisterFlowLgResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceRegisterFlowLgResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view already inflated from this layout. The cast relies on that layout id
    // mapping to this binding type.
    return (FragmentDeviceRegisterFlowLgResultBinding)bind(component, view, R.layout.fragment_device_register_flow_lg_result);
  }
}
