/*
 * Abstract binding for one tile in the village service grid. It holds the tile container, an icon
 * and a title, together with slots for a ServiceItem and the HomeServiceViewModel. Subclasses
 * implement the two setters. The static inflate and bind factories create the concrete binding
 * through the data binding library for R.layout.item_village_service. The overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeServiceViewModel;
import com.skt.sh.ui.viewmodel.ServiceItem;

public abstract class ItemVillageServiceBinding extends ViewDataBinding {
    /**
     * The tile's container view, assigned once in the constructor.
     */
    public final ConstraintLayout serviceView;
    public final ImageView villageServiceIcon;
    /**
     * Text view for the service's title.
     */
    public final TextView villageServiceTitle;

    /**
     * The service shown by this tile. It is null until setItem runs, and getItem returns the last
     * value stored.
     */
    protected ServiceItem mItem;
    /**
     * The viewmodel for the home services screen. It is null until setViewmodel runs.
     */
    protected HomeServiceViewModel mViewmodel;

    protected ItemVillageServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout serviceView, ImageView villageServiceIcon, TextView villageServiceTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.serviceView = serviceView;
        this.villageServiceIcon = villageServiceIcon;
        this.villageServiceTitle = villageServiceTitle;
    }
    /**
     * The subclass stores the item; what it then updates is up to that subclass.
     */
    public abstract void setItem(ServiceItem Item);

    public ServiceItem getItem() {
        return mItem;
    }
    public abstract void setViewmodel(HomeServiceViewModel Viewmodel);

    public HomeServiceViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Passing true for attachToRoot adds the tile to root.
     */
    public static ItemVillageServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemVillageServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemVillageServiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ItemVillageServiceBinding>inflateInternal(inflater, R.layout.item_village_service, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ItemVillageServiceBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so the tile is not attached anywhere.
        return ViewDataBinding.<ItemVillageServiceBinding>inflateInternal(inflater, R.layout.item_village_service, null, false, bindingComponent);
    }
    public static ItemVillageServiceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemVillageServiceBinding bind(View view, Object bindingComponent) {
        // The layout id tells the library which binding class to build for this view.
        return (ItemVillageServiceBinding)bind(bindingComponent, view, R.layout.item_village_service);
    }
}
