/*
 * Gives typed access to layout_input_account, which is made of two nested bindings, one for the id
 * input and one for the password input. Both are registered as contained bindings in the
 * constructor. It also holds a bindable AccountInputViewModel, whose abstract setter is
 * implemented by the subclass. Instances come only from the static inflate and bind methods. Those
 * pass the library's default binding component and R.layout.layout_input_account to
 * ViewDataBinding and cast the result to this type.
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
import com.skt.sh.ui.viewmodel.AccountInputViewModel;

/**
 * Typed view references for layout_input_account: the id input and the password input, both
 * nested bindings registered as children.
 */
public abstract class LayoutInputAccountBinding extends ViewDataBinding {

    @NonNull
    public final LayoutInputAccountIdBinding idLayout;
    @NonNull
    public final LayoutInputAccountPasswordBinding passwordLayout;
    /**
     * Set only through setViewmodel; the subclass reads it when bindings execute in order to feed
     * the child bindings.
     */
    @Bindable
    protected AccountInputViewModel mViewmodel;

    protected LayoutInputAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutInputAccountIdBinding idLayout
        , LayoutInputAccountPasswordBinding passwordLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idLayout = idLayout;
        // Links the child to this binding, so a rebind the child requests is routed through the
        // parent rather than run on its own.
        setContainedBinding(this.idLayout);
        this.passwordLayout = passwordLayout;
        setContainedBinding(this.passwordLayout);
    }

    /**
     * The implementation stores the viewmodel, marks it dirty and requests a rebind that passes
     * its parts to the children.
     */
    public abstract void setViewmodel(@Nullable AccountInputViewModel viewmodel);

    @Nullable
    public AccountInputViewModel getViewmodel() {
        // Returns the last viewmodel set, or null before any call.
        return mViewmodel;
    }

    @NonNull
    public static LayoutInputAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutInputAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutInputAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Adds the layout root to root only when attachToRoot is true.
        return (LayoutInputAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_account, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static LayoutInputAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent; the caller must attach the returned root.
        return (LayoutInputAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_account, null, false, bindingComponent);
    }
    public static LayoutInputAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutInputAccountBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of layout_input_account for this cast to hold.
        return (LayoutInputAccountBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_input_account);
    }
}
