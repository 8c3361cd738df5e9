/*
 * Declares what the account-password input layout exposes: two EditTexts, a guide TextView and a
 * bindable slot for an AccountPasswordInputViewModel. It also provides the static entry points
 * that inflate or bind that layout. setViewmodel is left abstract, and getViewmodel returns the
 * stored field. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.layout_input_account_password, and falls back to
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.AccountPasswordInputViewModel;

public abstract class LayoutInputAccountPasswordBinding extends ViewDataBinding {

    @NonNull
    public final EditText passwordConfirmEditor;
    @NonNull
    public final EditText passwordEditor;
    @NonNull
    public final TextView passwordGuide;
    @Bindable
    protected AccountPasswordInputViewModel mViewmodel;

    /**
     * The three views arrive already located; _localFieldCount is forwarded to ViewDataBinding as
     * the number of observed fields.
     */
    protected LayoutInputAccountPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText passwordConfirmEditor
        , EditText passwordEditor
        , TextView passwordGuide
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordConfirmEditor = passwordConfirmEditor;
        this.passwordEditor = passwordEditor;
        this.passwordGuide = passwordGuide;
    }
    public abstract void setViewmodel(@Nullable AccountPasswordInputViewModel Viewmodel);
    @Nullable
    public AccountPasswordInputViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static LayoutInputAccountPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutInputAccountPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutInputAccountPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutInputAccountPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_account_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static LayoutInputAccountPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent with attachToRoot false, so the inflated view is not attached to
        // any parent.
        return (LayoutInputAccountPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_account_password, null, false, bindingComponent);
    }
    public static LayoutInputAccountPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutInputAccountPasswordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an already-inflated view of this layout; the cast assumes the view came from
        // layout_input_account_password.
        return (LayoutInputAccountPasswordBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_input_account_password);
    }
}
