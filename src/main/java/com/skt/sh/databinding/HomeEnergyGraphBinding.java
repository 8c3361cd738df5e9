/*
 * Gives typed access to one home_energy_graph row: two image views, three text views and a plain
 * spacer View, each exposed as a final field. Callers obtain an instance only through the static
 * inflate and bind methods. The shorter overloads supply the library's default binding component
 * and forward to deprecated overloads, which call ViewDataBinding with R.layout.home_energy_graph
 * and cast the result. The constructor stores the views the subclass hands in and keeps no other
 * state. Any text or image shown in these views has to be set by outside code, because the binding
 * has no variables.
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

/**
 * Typed view references for home_energy_graph, one row of the energy usage card. It has no
 * variables; the card code fills the views itself.
 */
public abstract class HomeEnergyGraphBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView averageIv;
    @NonNull
    public final android.widget.TextView averageTv;
    @NonNull
    public final android.widget.TextView categoryTv;
    /**
     * Typed as a bare View, so only generic View operations such as visibility and layout
     * parameters are available on it.
     */
    @NonNull
    public final android.view.View marginView;
    @NonNull
    public final android.widget.TextView unitTv;
    @NonNull
    public final android.widget.ImageView usageIv;
    @NonNull
    public final android.widget.TextView usageTv;

    /**
     * Views arrive in alphabetical order of field name, not in layout slot order. Several
     * arguments share a type, so swapping two of them would still compile and would silently cross
     * the fields.
     */
    protected HomeEnergyGraphBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView averageIv
        , android.widget.TextView averageTv
        , android.widget.TextView categoryTv
        , android.view.View marginView
        , android.widget.TextView unitTv
        , android.widget.ImageView usageIv
        , android.widget.TextView usageTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.averageIv = averageIv;
        this.averageTv = averageTv;
        this.categoryTv = categoryTv;
        this.marginView = marginView;
        this.unitTv = unitTv;
        this.usageIv = usageIv;
        this.usageTv = usageTv;
    }

    @NonNull
    public static HomeEnergyGraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true; otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeEnergyGraphBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HomeEnergyGraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (HomeEnergyGraphBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_energy_graph, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static HomeEnergyGraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the row's root gets no parent layout parameters until the
        // caller adds it.
        return (HomeEnergyGraphBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_energy_graph, null, false, bindingComponent);
    }
    public static HomeEnergyGraphBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HomeEnergyGraphBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Works only on a view that is the root of an inflated home_energy_graph; the result is
        // cast to this type.
        return (HomeEnergyGraphBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.home_energy_graph);
    }
}
