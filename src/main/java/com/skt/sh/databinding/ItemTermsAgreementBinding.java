/*
 * Abstract binding for one row of the terms agreement list: a checkbox, a detail icon and a title.
 * It also holds slots for the row's TermsAgreementItem and the popup's viewmodel. The concrete
 * class fills in the setters and the binding logic. The static inflate and bind factories create
 * that class through the data binding library, using R.layout.item_terms_agreement. The overloads
 * without a component use DataBindingUtil's default component.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.popup.TermsAgreementItem;
import com.skt.sh.ui.popup.UpdateTermsAgreementPopup;

public abstract class ItemTermsAgreementBinding extends ViewDataBinding {
    /**
     * The concrete class binds this checkbox two-way to the item's checked flag.
     */
    public final CheckBox checkbox;
    public final ImageView showDetail;
    /**
     * Shows the item's title.
     */
    public final TextView title;

    /**
     * Null until setItem runs. The concrete binding reads it on each pass and again whenever the
     * checkbox changes.
     */
    protected TermsAgreementItem mItem;
    /**
     * Stored only. The concrete binding never reads it while binding.
     */
    protected UpdateTermsAgreementPopup.ViewModel mViewmodel;

    protected ItemTermsAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkbox, ImageView showDetail, TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkbox = checkbox;
        this.showDetail = showDetail;
        this.title = title;
    }
    public abstract void setItem(TermsAgreementItem Item);

    public TermsAgreementItem getItem() {
        return mItem;
    }
    public abstract void setViewmodel(UpdateTermsAgreementPopup.ViewModel Viewmodel);

    public UpdateTermsAgreementPopup.ViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Passing true for attachToRoot adds the new row to root.
     */
    public static ItemTermsAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTermsAgreementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTermsAgreementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ItemTermsAgreementBinding>inflateInternal(inflater, R.layout.item_terms_agreement, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ItemTermsAgreementBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so nothing is attached.
        return ViewDataBinding.<ItemTermsAgreementBinding>inflateInternal(inflater, R.layout.item_terms_agreement, null, false, bindingComponent);
    }
    public static ItemTermsAgreementBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTermsAgreementBinding bind(View view, Object bindingComponent) {
        // The layout id chooses which binding class the library builds for the view.
        return (ItemTermsAgreementBinding)bind(bindingComponent, view, R.layout.item_terms_agreement);
    }
}
