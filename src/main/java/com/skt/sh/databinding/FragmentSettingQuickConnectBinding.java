/*
 * Declares typed references for the quick-connect settings layout: an action bar, a container
 * frame, and a bindable viewmodel slot. The concrete binding passes the two views found in the
 * layout to the protected constructor, which only stores them. The static inflate and bind
 * overloads mirror those of the other bindings: the ones without a component use DataBindingUtil's
 * default component, and all of them go through ViewDataBinding with this layout id to get the
 * concrete instance. setViewmodel is abstract, so the subclass decides what rebinding a new
 * viewmodel needs.
 */
package com.skt.sh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;

/**
 * Typed view references for fragment_setting_quick_connect: the action bar and the container
 * that receives the device or no-device layout.
 */
public abstract class FragmentSettingQuickConnectBinding extends ViewDataBinding {

    @NonNull
    public final com.skt.sh.ui.control.ActionBarStyleA3 actionBar;
    /**
     * The only view meant to receive content at runtime; callers add their own child layouts to
     * it.
     */
    @NonNull
    public final android.widget.FrameLayout layoutContainer;
    /**
     * Set through the subclass's setViewmodel and returned as it is by getViewmodel; it is null
     * until set.
     */
    @Bindable
    protected com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel mViewmodel;

    /**
     * The views must be passed in field order, action bar first, to match the subclass's bindings
     * array.
     */
    protected FragmentSettingQuickConnectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.skt.sh.ui.control.ActionBarStyleA3 actionBar
        , android.widget.FrameLayout layoutContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.layoutContainer = layoutContainer;
    }

    public abstract void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel viewmodel);

    @Nullable
    public com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static FragmentSettingQuickConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingQuickConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller attaches the root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingQuickConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentSettingQuickConnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting_quick_connect, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentSettingQuickConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentSettingQuickConnectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting_quick_connect, null, false, bindingComponent);
    }
    public static FragmentSettingQuickConnectBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_setting_quick_connect.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSettingQuickConnectBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentSettingQuickConnectBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_setting_quick_connect);
    }
}
