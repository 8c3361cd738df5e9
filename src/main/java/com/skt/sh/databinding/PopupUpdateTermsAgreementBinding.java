/*
 * Gives typed access to the views of the popup_update_terms_agreement layout: an all-agree
 * checkbox, a confirm button, a divider, the terms RecyclerView and a title. It also holds one
 * bindable view model of type UpdateTermsAgreementPopup.ViewModel. The getter returns the stored
 * view model, and a subclass records a new one through the abstract setter. The inflate and bind
 * overloads fill in DataBindingUtil's default component when the caller passes none and return the
 * result cast to this type.
 */
package com.skt.sh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.popup.UpdateTermsAgreementPopup;

public abstract class PopupUpdateTermsAgreementBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkboxAllAgree;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final View termsDivider;
    @NonNull
    public final RecyclerView termsList;
    @NonNull
    public final TextView title;
    /**
     * Starts as null, and getViewmodel returns this field as it is.
     */
    @Bindable
    protected UpdateTermsAgreementPopup.ViewModel mViewmodel;

    /**
     * Stores the located views in final fields, so each binding instance is tied to one inflated
     * hierarchy.
     */
    protected PopupUpdateTermsAgreementBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CheckBox checkboxAllAgree, Button confirmButton, View termsDivider,
        RecyclerView termsList, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxAllAgree = checkboxAllAgree;
        this.confirmButton = confirmButton;
        this.termsDivider = termsDivider;
        this.termsList = termsList;
        this.title = title;
    }

    public abstract void setViewmodel(@Nullable UpdateTermsAgreementPopup.ViewModel viewmodel);

    @Nullable
    public UpdateTermsAgreementPopup.ViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static PopupUpdateTermsAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and with the default component; the caller attaches the
        // returned root itself if needed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupUpdateTermsAgreementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PopupUpdateTermsAgreementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PopupUpdateTermsAgreementBinding) ViewDataBinding.<PopupUpdateTermsAgreementBinding>inflateInternal(inflater, R.layout.popup_update_terms_agreement, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PopupUpdateTermsAgreementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (PopupUpdateTermsAgreementBinding) ViewDataBinding.<PopupUpdateTermsAgreementBinding>inflateInternal(inflater, R.layout.popup_update_terms_agreement, null, false, component);
    }

    public static PopupUpdateTermsAgreementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupUpdateTermsAgreementBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Creates the binding for an existing view using this layout's id instead of inflating a
        // new one.
        return (PopupUpdateTermsAgreementBinding)bind(component, view, R.layout.popup_update_terms_agreement);
    }
}
