/*
 * Gives typed access to the section title of the village notice layout and holds a dashboard view
 * model for it. inflate builds the view tree from layout_home_village_notice and bind wraps a tree
 * that is already inflated. Both return the concrete subclass, which locates the title and passes
 * it to the constructor. The model is kept in mViewmodel, which the subclass setter writes and
 * getViewmodel returns, null until set.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeDashboardViewModel;

public abstract class LayoutHomeVillageNoticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView sectionTitle;

  /**
   * Written only through the subclass's setViewmodel; getViewmodel returns it as stored.
   */
  protected HomeDashboardViewModel mViewmodel;

  /**
   * Receives the title view already located; _localFieldCount comes from the subclass.
   */
  protected LayoutHomeVillageNoticeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView sectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionTitle = sectionTitle;
  }

  public abstract void setViewmodel(@Nullable HomeDashboardViewModel viewmodel);

  @Nullable
  public HomeDashboardViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutHomeVillageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeVillageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params reach the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHomeVillageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves layout_home_village_notice into its matching subclass instance, using the given
    // component.
    return ViewDataBinding.<LayoutHomeVillageNoticeBinding>inflateInternal(inflater, R.layout.layout_home_village_notice, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHomeVillageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with a null root and attachToRoot false.
    return ViewDataBinding.<LayoutHomeVillageNoticeBinding>inflateInternal(inflater, R.layout.layout_home_village_notice, null, false, component);
  }

  public static LayoutHomeVillageNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeVillageNoticeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base class's result; the view has to be part of a tree built from
    // layout_home_village_notice.
    return (LayoutHomeVillageNoticeBinding)bind(component, view, R.layout.layout_home_village_notice);
  }
}
