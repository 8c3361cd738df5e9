/*
 * Describes the village experience card layout for data binding. Final fields hold the close icon
 * and two text views, and the binding stores an ExpVillageMemberCard item and a HomeCardViewModel.
 * The abstract setters leave the update path to a subclass, while the getters return the stored
 * values. Each static factory either inflates R.layout.item_home_village_experience_card through
 * ViewDataBinding.inflateInternal or binds an existing view of that layout. The shorter overloads
 * fill in DataBindingUtil.getDefaultComponent().
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.ExpVillageMemberCard;
import com.skt.sh.ui.viewmodel.HomeCardViewModel;

public abstract class ItemHomeVillageExperienceCardBinding extends ViewDataBinding {
  public final ImageView icClose;

  public final TextView joinToSmartVillage;

  public final TextView stopExpModeText;

  protected ExpVillageMemberCard mItem;

  protected HomeCardViewModel mViewmodel;

  /**
   * The views are passed in already found, so these fields are fixed for the life of the binding.
   * _localFieldCount is handed straight to ViewDataBinding.
   */
  protected ItemHomeVillageExperienceCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icClose, TextView joinToSmartVillage,
      TextView stopExpModeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icClose = icClose;
    this.joinToSmartVillage = joinToSmartVillage;
    this.stopExpModeText = stopExpModeText;
  }

  public abstract void setItem(ExpVillageMemberCard item);

  public ExpVillageMemberCard getItem() {
    return mItem;
  }

  public abstract void setViewmodel(HomeCardViewModel viewmodel);

  public HomeCardViewModel getViewmodel() {
    return mViewmodel;
  }

  public static ItemHomeVillageExperienceCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeVillageExperienceCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeVillageExperienceCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the card is added to root. The cast relies on the layout producing
    // this binding type.
    return (ItemHomeVillageExperienceCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_village_experience_card, root, attachToRoot, component);
  }

  @Deprecated
  public static ItemHomeVillageExperienceCardBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent is given, so the caller must add the returned root view to a container.
    return (ItemHomeVillageExperienceCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_village_experience_card, null, false, component);
  }

  /**
   * Attaches to a view inflated elsewhere instead of creating new views.
   */
  public static ItemHomeVillageExperienceCardBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeVillageExperienceCardBinding bind(View view,
      Object component) {
    return (ItemHomeVillageExperienceCardBinding)bind(component, view, R.layout.item_home_village_experience_card);
  }
}
