/*
 * Abstract binding for the information card layout. It exposes no views, only the view model and
 * InformationCard variables, with inflate and bind factories that all resolve through
 * R.layout.item_home_information_card and cast the result to this type. Factories without a
 * component use DataBindingUtil.getDefaultComponent(). The setters are abstract, so marking dirty
 * bits and rebinding belong to the concrete subclass, while the getters return the stored fields
 * directly.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeCardViewModel;
import com.skt.sh.ui.viewmodel.InformationCard;

public abstract class ItemHomeInformationCardBinding extends ViewDataBinding {
    /**
     * Only the component, the root and the observable slot count are passed up, since the layout
     * exposes no view fields.
     */
    protected ItemHomeInformationCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewmodel(@Nullable HomeCardViewModel viewmodel);
    @Nullable
    public HomeCardViewModel getViewmodel() {
        return mViewmodel;
    }
    public abstract void setItem(@Nullable InformationCard item);
    @Nullable
    public InformationCard getItem() {
        return mItem;
    }
    /**
     * Set only through the subclass setters; null until then.
     */
    @Nullable
    protected HomeCardViewModel mViewmodel;
    @Nullable
    protected InformationCard mItem;

    @NonNull
    public static ItemHomeInformationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeInformationCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHomeInformationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the inflated view is not attached to any parent.
        return (ItemHomeInformationCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_information_card, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ItemHomeInformationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemHomeInformationCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_home_information_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeInformationCardBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHomeInformationCardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemHomeInformationCardBinding)bind(bindingComponent, view, R.layout.item_home_information_card);
    }
}
