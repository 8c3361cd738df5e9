/*
 * Declares the typed binding for the item_device_register_flow_lg layout. It exposes a nickname
 * TextView, a LinearLayout container and a plain divider View as final fields. It holds two
 * variables, an LG old-device entry and the LG register-flow view model, and leaves their setters
 * to a subclass. Instances come from inflate or bind. Each overload without a component argument
 * substitutes DataBindingUtil's default component and delegates to the deprecated component
 * overload. The getters only return the stored mOldItem and mViewmodel, which stay null until
 * assigned.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceStsQueListForLG;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel;

public abstract class ItemDeviceRegisterFlowLgBinding extends ViewDataBinding {
  public final TextView deviceKindNameTv;
  public final LinearLayout deviceListLin;
  public final View headerDividerView;
  protected ReqDeviceStsQueListForLG.DeviceQueOldData mOldItem;
  protected DeviceRegisterFlowLgViewModel mViewmodel;
  /**
   * The subclass resolves the three views before calling this, and passes _localFieldCount through
   * to the base class.
   */
  protected ItemDeviceRegisterFlowLgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceKindNameTv, LinearLayout deviceListLin, View headerDividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceKindNameTv = deviceKindNameTv;
    this.deviceListLin = deviceListLin;
    this.headerDividerView = headerDividerView;
  }
  public abstract void setOldItem(ReqDeviceStsQueListForLG.DeviceQueOldData oldItem);
  public ReqDeviceStsQueListForLG.DeviceQueOldData getOldItem() {
    return mOldItem;
  }
  public abstract void setViewmodel(DeviceRegisterFlowLgViewModel viewmodel);
  public DeviceRegisterFlowLgViewModel getViewmodel() {
    return mViewmodel;
  }
  public static ItemDeviceRegisterFlowLgBinding inflate(LayoutInflater inflater) {
    // The result is inflated detached, with no parent, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ItemDeviceRegisterFlowLgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemDeviceRegisterFlowLgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // inflateInternal creates the binding class registered for this layout id, which is why the
    // cast holds. With attachToRoot true, the view is added to root.
    return (ItemDeviceRegisterFlowLgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_device_register_flow_lg, root, attachToRoot, component);
  }
  @Deprecated
  public static ItemDeviceRegisterFlowLgBinding inflate(LayoutInflater inflater, Object component) {
    // With no parent, no parent layout params are generated, and the caller must attach the
    // returned root view itself.
    return (ItemDeviceRegisterFlowLgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_device_register_flow_lg, null, false, component);
  }
  public static ItemDeviceRegisterFlowLgBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemDeviceRegisterFlowLgBinding bind(View view, Object component) {
    // Wraps an existing view inflated from this layout rather than creating a new one.
    return (ItemDeviceRegisterFlowLgBinding) ViewDataBinding.bind(component, view, R.layout.item_device_register_flow_lg);
  }
}
