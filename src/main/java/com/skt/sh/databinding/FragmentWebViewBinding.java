/*
 * Gives typed access to the fragment_web_view layout through two final fields, the action bar and
 * the web view. Callers get an instance from a static inflate or bind method. The shorter
 * overloads fill in the library's default binding component and forward to a deprecated overload.
 * That overload asks ViewDataBinding to inflate or bind against R.layout.fragment_web_view and
 * casts the result to this type. The concrete object is picked by the library's lookup for this
 * layout id, and the constructor only stores the views it is given.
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
 * Typed view references for fragment_web_view: the title bar and the web view. It has no
 * variables.
 */
public abstract class FragmentWebViewBinding extends ViewDataBinding {

    @NonNull
    public final com.skt.sh.ui.control.ActionBarStyleA actionBar;
    @NonNull
    public final android.webkit.WebView webView;

    /**
     * The subclass has already found these views; _localFieldCount goes straight to
     * ViewDataBinding unchanged.
     */
    protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.skt.sh.ui.control.ActionBarStyleA actionBar
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.webView = webView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends its layout parameters and the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentWebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Nothing is attached and no parent layout parameters apply, so the caller must add the
        // root view somewhere itself.
        return (FragmentWebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web_view, null, false, bindingComponent);
    }
    public static FragmentWebViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentWebViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated fragment_web_view for the returned binding to
        // have this type.
        return (FragmentWebViewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_web_view);
    }
}
