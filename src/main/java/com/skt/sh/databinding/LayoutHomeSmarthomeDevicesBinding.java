/*
 * Gives typed access to the device section's refresh icon, device list and title, and holds a
 * device view model, for the layout_home_smarthome_devices layout. inflate builds a new view tree
 * from that layout and bind wraps one that already exists. Both return the concrete subclass,
 * which finds the three views and passes them to the constructor. The subclass setter writes
 * mViewmodel and getViewmodel reads it back, null until set.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeDeviceViewModel;

public abstract class LayoutHomeSmarthomeDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final RecyclerView smarthomeDevices;

  @NonNull
  public final TextView smarthomeDevicesTitle;

  /**
   * Set only by the subclass's setViewmodel; its click handler reads this field, so whatever model
   * is stored here receives the refresh and manage clicks.
   */
  protected HomeDeviceViewModel mViewmodel;

  /**
   * Views arrive already located; the subclass passes 0 for _localFieldCount because this layout
   * observes no included bindings.
   */
  protected LayoutHomeSmarthomeDevicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView refreshIcon, RecyclerView smarthomeDevices,
      TextView smarthomeDevicesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshIcon = refreshIcon;
    this.smarthomeDevices = smarthomeDevices;
    this.smarthomeDevicesTitle = smarthomeDevicesTitle;
  }

  public abstract void setViewmodel(@Nullable HomeDeviceViewModel viewmodel);

  @Nullable
  public HomeDeviceViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutHomeSmarthomeDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeSmarthomeDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeSmarthomeDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves layout_home_smarthome_devices into its matching subclass instance, using the given
    // component.
    return ViewDataBinding.<LayoutHomeSmarthomeDevicesBinding>inflateInternal(inflater, R.layout.layout_home_smarthome_devices, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHomeSmarthomeDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with a null root and attachToRoot false.
    return ViewDataBinding.<LayoutHomeSmarthomeDevicesBinding>inflateInternal(inflater, R.layout.layout_home_smarthome_devices, null, false, component);
  }

  public static LayoutHomeSmarthomeDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeSmarthomeDevicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class's result, so the view has to come from a tree built from
    // layout_home_smarthome_devices.
    return (LayoutHomeSmarthomeDevicesBinding)bind(component, view, R.layout.layout_home_smarthome_devices);
  }
}
