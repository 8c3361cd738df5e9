/*
 * Declares the typed view holder for the activity_changetid_guide layout. It exposes seven final
 * view fields and the ChangeTidGuideViewModel variable, plus static factories that either inflate
 * that layout or attach to a tree already inflated from it. Each factory without a component
 * argument passes DataBindingUtil's default component to its deprecated counterpart, which does
 * the work through ViewDataBinding. ActivityChangetidGuideBindingImpl implements setViewmodel.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.ChangeTidGuideViewModel;

public abstract class ActivityChangetidGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final CheckBox doNotShowAgain;

  @NonNull
  public final TextView doNotShowAgainText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final Button tidChangeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button useShAccountButton;

  /**
   * Written by the subclass's setViewmodel and read by getViewmodel and by the subclass's click
   * and checkbox handlers; null until a model is set.
   */
  protected ChangeTidGuideViewModel mViewmodel;

  /**
   * Each view argument is stored once in a final field; _localFieldCount tells ViewDataBinding how
   * many observable slots to track for this binding.
   */
  protected ActivityChangetidGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView body, CheckBox doNotShowAgain, TextView doNotShowAgainText, TextView subTitle,
      Button tidChangeButton, TextView title, Button useShAccountButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.doNotShowAgain = doNotShowAgain;
    this.doNotShowAgainText = doNotShowAgainText;
    this.subTitle = subTitle;
    this.tidChangeButton = tidChangeButton;
    this.title = title;
    this.useShAccountButton = useShAccountButton;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; null is accepted and
   * leaves the checkbox unchecked on the next pass.
   */
  public abstract void setViewmodel(@Nullable ChangeTidGuideViewModel viewmodel);

  @Nullable
  public ChangeTidGuideViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityChangetidGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangetidGuideBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates detached: with a null parent and attachToRoot false, the returned root has no
    // parent.
    return (ActivityChangetidGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_changetid_guide, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityChangetidGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangetidGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ActivityChangetidGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_changetid_guide, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityChangetidGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangetidGuideBinding bind(@NonNull View view, Object bindingComponent) {
    // Works on a view tree already inflated from activity_changetid_guide rather than inflating a
    // new one.
    return (ActivityChangetidGuideBinding)bind(bindingComponent, view, R.layout.activity_changetid_guide);
  }
}
