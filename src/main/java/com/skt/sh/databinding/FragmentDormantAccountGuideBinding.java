/*
 * Declares the binding type for the dormant-account guide layout. It holds its views, an included
 * toolbar binding and a RecoverDormantAccountViewModel, and offers static inflate and bind
 * factories. The factories that take no component use the default component and delegate to the
 * deprecated component variants.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel;

public abstract class FragmentDormantAccountGuideBinding extends ViewDataBinding {

    /**
     * Written by the concrete setViewmodel and returned as is by getViewmodel.
     */
    protected RecoverDormantAccountViewModel mViewmodel;
    public final Button btnNegative;
    public final Button btnPositive;
    public final ImageView icon;
    public final TextView message;
    public final TextView title;
    /**
     * The included toolbar layout has its own binding object, nested inside this one.
     */
    public final ItemToolbarBinding toolbarLayout;

    protected FragmentDormantAccountGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNegative
        , Button btnPositive
        , ImageView icon
        , TextView message
        , TextView title
        , ItemToolbarBinding toolbarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.icon = icon;
        this.message = message;
        this.title = title;
        this.toolbarLayout = toolbarLayout;
        // Registers the toolbar binding as a child, so it is rebound and managed together with
        // this binding.
        setContainedBinding(this.toolbarLayout);
    }

    /**
     * The concrete binding stores the viewmodel and schedules a rebind.
     */
    public abstract void setViewmodel(RecoverDormantAccountViewModel viewmodel);
    public RecoverDormantAccountViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Inflates fragment_dormant_account_guide through inflateInternal and casts the result. The
     * cast holds only for a binding made from that layout.
     */
    @Deprecated
    public static FragmentDormantAccountGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentDormantAccountGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dormant_account_guide, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentDormantAccountGuideBinding inflate(LayoutInflater inflater, Object component) {
        return (FragmentDormantAccountGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dormant_account_guide, null, false, component);
    }
    /**
     * Uses DataBindingUtil's default component, so callers need not pass one.
     */
    public static FragmentDormantAccountGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDormantAccountGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated view. The view must come from fragment_dormant_account_guide for
     * the cast to succeed.
     */
    @Deprecated
    public static FragmentDormantAccountGuideBinding bind(View view, Object component) {
        return (FragmentDormantAccountGuideBinding)bind(component, view, R.layout.fragment_dormant_account_guide);
    }
    public static FragmentDormantAccountGuideBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
