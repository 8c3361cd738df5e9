/*
 * Declares the typed views and view model slot for the home screen layout, including two nested
 * bindings of the same LayoutHomeTabBinding type, plus the static inflate and bind entry points
 * for R.layout.fragment_home. Every inflate path ends in inflateInternal with that layout id, and
 * the concrete subclass supplies setHomeViewmodel.
 */
package com.skt.sh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout homeContainer;
    @NonNull
    public final ImageView icGlobalMenu;
    @NonNull
    public final View smartHomeLogo;
    /**
     * Both tabs reuse one included layout type, so each has its own binding instance with its own
     * views.
     */
    @NonNull
    public final LayoutHomeTabBinding smartHomeTab;
    @NonNull
    public final CheckBox smartHomeTabButton;
    @NonNull
    public final LayoutHomeTabBinding smartVillageTab;
    @NonNull
    public final CheckBox smartVillageTabButton;
    @NonNull
    public final Guideline verticalGuideline;

    /**
     * Starts as null, and getHomeViewmodel returns it unchanged.
     */
    @Bindable
    protected HomeViewModel mHomeViewmodel;

    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, ConstraintLayout homeContainer, ImageView icGlobalMenu, View smartHomeLogo,
        LayoutHomeTabBinding smartHomeTab, CheckBox smartHomeTabButton,
        LayoutHomeTabBinding smartVillageTab, CheckBox smartVillageTabButton,
        Guideline verticalGuideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.homeContainer = homeContainer;
        this.icGlobalMenu = icGlobalMenu;
        this.smartHomeLogo = smartHomeLogo;
        this.smartHomeTab = smartHomeTab;
        // Registers each tab as a contained binding, so rebind requests from the tab go through
        // this binding. This has to come after the field assignment because it passes the field.
        setContainedBinding(this.smartHomeTab);
        this.smartHomeTabButton = smartHomeTabButton;
        this.smartVillageTab = smartVillageTab;
        setContainedBinding(this.smartVillageTab);
        this.smartVillageTabButton = smartVillageTabButton;
        this.verticalGuideline = verticalGuideline;
    }

    /**
     * Left to the concrete binding, which also owns dirty tracking.
     */
    public abstract void setHomeViewmodel(@Nullable HomeViewModel homeViewmodel);

    @Nullable
    public HomeViewModel getHomeViewmodel() {
        return mHomeViewmodel;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the root is neither attached nor given layout parameters from a
        // container.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from fragment_home, cast to this type;
        // the result is not marked @NonNull.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
