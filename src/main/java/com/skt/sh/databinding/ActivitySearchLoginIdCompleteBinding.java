/*
 * Declares the typed binding for the search-login-id result layout. It holds final references to
 * the confirm button, the result icon, the message text, the user id list text and the included
 * toolbar binding, and a slot for a SearchLoginIdCompleteViewModel. The static inflate and bind
 * methods resolve R.layout.activity_search_login_id_complete through the data binding library. A
 * subclass supplies the views through the protected constructor and implements setViewmodel.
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
import com.skt.sh.ui.viewmodel.SearchLoginIdCompleteViewModel;

public abstract class ActivitySearchLoginIdCompleteBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView message;
    @NonNull
    public final ItemToolbarBinding toolbarLayout;
    @NonNull
    public final android.widget.TextView userIdList;
    /**
     * Null until setViewmodel is called on the subclass; getViewmodel returns it unchanged.
     */
    protected SearchLoginIdCompleteViewModel mViewmodel;

    protected ActivitySearchLoginIdCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button confirmButton, android.widget.ImageView icon, android.widget.TextView message
        , ItemToolbarBinding toolbarLayout, android.widget.TextView userIdList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.icon = icon;
        this.message = message;
        this.toolbarLayout = toolbarLayout;
        // Only the toolbar is an included binding here, so it is the only field registered as a
        // contained child, which routes its rebind requests through this binding.
        setContainedBinding(this.toolbarLayout);
        this.userIdList = userIdList;
    }
    public abstract void setViewmodel(@Nullable SearchLoginIdCompleteViewModel viewmodel);
    @Nullable
    public SearchLoginIdCompleteViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivitySearchLoginIdCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil. With attachToRoot false, root
        // only provides layout params and the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchLoginIdCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchLoginIdCompleteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySearchLoginIdCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate overloads end here with the one fixed layout id, so the layout file and the
        // fields above must match.
        return ViewDataBinding.<ActivitySearchLoginIdCompleteBinding>inflateInternal(inflater, R.layout.activity_search_login_id_complete, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivitySearchLoginIdCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must place the returned
        // root view itself.
        return ViewDataBinding.<ActivitySearchLoginIdCompleteBinding>inflateInternal(inflater, R.layout.activity_search_login_id_complete, null, false, component);
    }
    @NonNull
    @Deprecated
    public static ActivitySearchLoginIdCompleteBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view that was inflated from activity_search_login_id_complete and
        // casts the result to this type.
        return (ActivitySearchLoginIdCompleteBinding)bind(component, view, R.layout.activity_search_login_id_complete);
    }
}
