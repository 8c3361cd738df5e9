/*
 * Abstract binding for the item_home_smart_air_card layout. It holds seven views (three degree
 * TextViews, three icon ImageViews and totalMarkArea) plus a HomeCardViewModel and a SmartAirCard
 * variable. The setters are abstract, and the getters return whatever the subclass last stored.
 * Each short inflate and bind overload fills in DataBindingUtil.getDefaultComponent() and
 * delegates to the deprecated overload. That overload calls ViewDataBinding.inflateInternal or
 * bind with R.layout.item_home_smart_air_card and casts the result.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeCardViewModel;
import com.skt.sh.ui.viewmodel.SmartAirCard;

public abstract class ItemHomeSmartAirCardBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor from whatever the subclass passes and is
     * final after that.
     */
    public final android.widget.TextView dustDegree;
    public final android.widget.TextView humidityDegree;
    public final android.widget.ImageView icDust;
    public final android.widget.ImageView icHumidity;
    public final android.widget.ImageView icTemp;
    public final android.widget.TextView temperatureDegree;
    public final android.widget.ImageView totalMarkArea;
    /**
     * Written only by the subclass setViewmodel. It stays null until set.
     */
    protected HomeCardViewModel mViewmodel;
    /**
     * Written only by the subclass setItem. It stays null until set.
     */
    protected SmartAirCard mItem;

    protected ItemHomeSmartAirCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dustDegree
        , android.widget.TextView humidityDegree
        , android.widget.ImageView icDust
        , android.widget.ImageView icHumidity
        , android.widget.ImageView icTemp
        , android.widget.TextView temperatureDegree
        , android.widget.ImageView totalMarkArea
        ) {
        // Only _localFieldCount goes to the superclass. The views are kept here unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.dustDegree = dustDegree;
        this.humidityDegree = humidityDegree;
        this.icDust = icDust;
        this.icHumidity = icHumidity;
        this.icTemp = icTemp;
        this.temperatureDegree = temperatureDegree;
        this.totalMarkArea = totalMarkArea;
    }
    /**
     * The implementation decides how a new viewmodel marks dirty state and triggers a rebind.
     */
    public abstract void setViewmodel(HomeCardViewModel Viewmodel);
    public HomeCardViewModel getViewmodel() {
        return mViewmodel;
    }
    public abstract void setItem(SmartAirCard Item);
    public SmartAirCard getItem() {
        return mItem;
    }

    public static ItemHomeSmartAirCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, matching the other short overloads.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeSmartAirCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeSmartAirCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeSmartAirCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Whether the inflated root is attached depends on attachToRoot. The cast assumes the
        // result is of this type.
        return (ItemHomeSmartAirCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_smart_air_card, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ItemHomeSmartAirCardBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent and attachToRoot false leave the root for the caller to attach.
        return (ItemHomeSmartAirCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_smart_air_card, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemHomeSmartAirCardBinding bind(View view, Object bindingComponent) {
        // Binds an already-inflated view against the same layout id that the inflate overloads
        // use.
        return (ItemHomeSmartAirCardBinding)bind(bindingComponent, view, R.layout.item_home_smart_air_card);
    }
}
