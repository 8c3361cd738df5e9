/*
 * Abstract binding for the item_home_residential_auth_card layout. It has no data variables and
 * exposes only the aptName TextView for callers to fill directly. Each short inflate and bind
 * overload fills in DataBindingUtil.getDefaultComponent() and delegates to the deprecated
 * overload. That overload calls ViewDataBinding.inflateInternal or bind with
 * R.layout.item_home_residential_auth_card and casts the result.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;

public abstract class ItemHomeResidentialAuthCardBinding extends ViewDataBinding {

    /**
     * Supplied by the subclass from bindings[1], the view registered under R.id.apt_name. No
     * binding pass writes to it.
     */
    public final android.widget.TextView aptName;


    protected ItemHomeResidentialAuthCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView aptName
        ) {
        // Passes _localFieldCount straight through. The implementation passes 0 because nothing is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.aptName = aptName;
    }



    //static methods
    public static ItemHomeResidentialAuthCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, matching the other short overloads.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeResidentialAuthCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeResidentialAuthCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeResidentialAuthCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemHomeResidentialAuthCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_residential_auth_card, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ItemHomeResidentialAuthCardBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent and attachToRoot false leave the returned root detached.
        return (ItemHomeResidentialAuthCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_residential_auth_card, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemHomeResidentialAuthCardBinding bind(View view, Object bindingComponent) {
        return (ItemHomeResidentialAuthCardBinding)bind(bindingComponent, view, R.layout.item_home_residential_auth_card);
    }
}
