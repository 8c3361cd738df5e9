/*
 * Abstract binding for the item_home_resident_card layout. It holds the residentCardLayout view
 * and the ResidentCard variable and leaves setItem to ItemHomeResidentCardBindingImpl. Each short
 * inflate and bind overload fills in DataBindingUtil.getDefaultComponent() and delegates to the
 * deprecated overload. That overload calls ViewDataBinding.inflateInternal or bind with
 * R.layout.item_home_resident_card and casts the result.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.ResidentCard;

public abstract class ItemHomeResidentCardBinding extends ViewDataBinding {
    public final ConstraintLayout residentCardLayout;
    /**
     * Written only by the subclass setItem. It stays null until an item is set.
     */
    protected ResidentCard mItem;

    protected ItemHomeResidentCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout residentCardLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.residentCardLayout = residentCardLayout;
    }
    /**
     * The implementation stores the item, sets dirty bit 0x4 and requests a rebind.
     */
    public abstract void setItem(ResidentCard Item);
    public ResidentCard getItem() {
        return mItem;
    }

    public static ItemHomeResidentCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeResidentCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeResidentCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeResidentCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Whether the view is attached depends on attachToRoot. The cast assumes the returned
        // binding is of this type.
        return (ItemHomeResidentCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_resident_card, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ItemHomeResidentCardBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root to a parent.
        return (ItemHomeResidentCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_resident_card, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemHomeResidentCardBinding bind(View view, Object bindingComponent) {
        return (ItemHomeResidentCardBinding)bind(bindingComponent, view, R.layout.item_home_resident_card);
    }
}
