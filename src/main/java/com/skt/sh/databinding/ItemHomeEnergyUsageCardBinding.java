/*
 * Abstract binding for the energy usage card: it holds the four views the layout exposes and the
 * two bound variables, and offers inflate and bind factories. Every factory ends in
 * inflateInternal or bind with R.layout.item_home_energy_usage_card, which return the concrete
 * binding cast to this type. The variants without a component use
 * DataBindingUtil.getDefaultComponent(). The setters are abstract so the subclass can mark dirty
 * bits and schedule a rebind, while the getters return the stored fields directly.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqCommonVillageMain;
import com.skt.sh.ui.viewmodel.HomeCardViewModel;

public abstract class ItemHomeEnergyUsageCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView dongAverageTv;
    @NonNull
    public final LinearLayout rootLin;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final TextView titleTv;
    /**
     * The subclass supplies the views in this order, taken from its bindings array, and the number
     * of observable slots it uses.
     */
    protected ItemHomeEnergyUsageCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dongAverageTv, LinearLayout rootLin, TextView timeTv, TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dongAverageTv = dongAverageTv;
        this.rootLin = rootLin;
        this.timeTv = timeTv;
        this.titleTv = titleTv;
    }
    public abstract void setViewmodel(@Nullable HomeCardViewModel viewmodel);
    @Nullable
    public HomeCardViewModel getViewmodel() {
        return mViewmodel;
    }
    public abstract void setItem(@Nullable ReqCommonVillageMain.EnergyCardInfo item);
    @Nullable
    public ReqCommonVillageMain.EnergyCardInfo getItem() {
        return mItem;
    }
    /**
     * Assigned only by the subclass setters and null until they are called; the click handler
     * reads the view model from here.
     */
    @Nullable
    protected HomeCardViewModel mViewmodel;
    @Nullable
    protected ReqCommonVillageMain.EnergyCardInfo mItem;

    @NonNull
    public static ItemHomeEnergyUsageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeEnergyUsageCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is not attached and receives no layout parameters
        // from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHomeEnergyUsageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemHomeEnergyUsageCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_energy_usage_card, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemHomeEnergyUsageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemHomeEnergyUsageCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_energy_usage_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeEnergyUsageCardBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHomeEnergyUsageCardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemHomeEnergyUsageCardBinding)bind(bindingComponent, view, R.layout.item_home_energy_usage_card);
    }
}
