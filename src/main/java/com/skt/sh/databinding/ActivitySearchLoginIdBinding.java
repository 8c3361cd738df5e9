/*
 * Declares the typed binding for the search-login-id layout. It holds fixed references to the
 * confirm button, the password icon and the title, the two included sub-bindings, and a slot for
 * an SmsCertificationViewModel. Callers get an instance through the static inflate or bind
 * methods. Each of those ends in the data binding library with the layout id
 * R.layout.activity_search_login_id. A subclass fills the fields through the protected constructor
 * and implements setViewmodel.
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
import com.skt.sh.ui.viewmodel.SmsCertificationViewModel;

public abstract class ActivitySearchLoginIdBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.ImageView loginPasswordIcon;
    @NonNull
    public final LayoutSmsAuthBinding smsAuthLayout;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final ItemToolbarBinding toolbarLayout;
    /**
     * Written by the subclass's setViewmodel and returned by getViewmodel. It stays null until a
     * view model is set.
     */
    protected SmsCertificationViewModel mViewmodel;

    protected ActivitySearchLoginIdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button confirmButton, android.widget.ImageView loginPasswordIcon
        , LayoutSmsAuthBinding smsAuthLayout, android.widget.TextView title
        , ItemToolbarBinding toolbarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.loginPasswordIcon = loginPasswordIcon;
        this.smsAuthLayout = smsAuthLayout;
        // Marks the SMS auth include as contained in this binding, so rebind requests from it are
        // routed through this binding. toolbarLayout is registered the same way below.
        setContainedBinding(this.smsAuthLayout);
        this.title = title;
        this.toolbarLayout = toolbarLayout;
        setContainedBinding(this.toolbarLayout);
    }
    public abstract void setViewmodel(@Nullable SmsCertificationViewModel viewmodel);
    @Nullable
    public SmsCertificationViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivitySearchLoginIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil. With attachToRoot false, the
        // inflated view is not added to root, and root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchLoginIdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchLoginIdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySearchLoginIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with the fixed layout id, so this class and the layout
        // resource must stay in step.
        return ViewDataBinding.<ActivitySearchLoginIdBinding>inflateInternal(inflater, R.layout.activity_search_login_id, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivitySearchLoginIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return ViewDataBinding.<ActivitySearchLoginIdBinding>inflateInternal(inflater, R.layout.activity_search_login_id, null, false, component);
    }
    @NonNull
    @Deprecated
    public static ActivitySearchLoginIdBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view against the activity_search_login_id layout id and casts
        // the result to this type.
        return (ActivitySearchLoginIdBinding)bind(component, view, R.layout.activity_search_login_id);
    }
}
