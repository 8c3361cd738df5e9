/*
 * Declares the typed binding for the email input layout: it exposes the layout's editor and
 * message views as final fields and holds the view model that a concrete subclass pushes into
 * them. Every static inflate and bind overload ends in ViewDataBinding with the layout_input_email
 * resource. The overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.ui.viewmodel.EmailInputViewModel;

public abstract class LayoutInputEmailBinding extends android.databinding.ViewDataBinding {

    public final android.widget.EditText emailEditor;

    public final android.widget.TextView emailEditorMessage;

    /**
     * Written only by the subclass's setViewmodel; it stays null until then, and getViewmodel
     * hands back whatever was last set, null included.
     */
    protected EmailInputViewModel mViewmodel;

    /**
     * The views arrive already looked up by the subclass; _localFieldCount is how many observable
     * fields that subclass watches.
     */
    protected LayoutInputEmailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText emailEditor
        , android.widget.TextView emailEditorMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailEditor = emailEditor;
        this.emailEditorMessage = emailEditorMessage;
    }
    public abstract void setViewmodel(EmailInputViewModel viewmodel);

    public EmailInputViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the caller must add the
     * returned root view itself.
     */
    public static LayoutInputEmailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutInputEmailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (LayoutInputEmailBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_input_email, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the root view gets no layout params until it is added somewhere.
     */
    public static LayoutInputEmailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutInputEmailBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (LayoutInputEmailBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_input_email, null, false, bindingComponent);
    }
    /**
     * Attaches a binding to a view already inflated from layout_input_email, using the default
     * component.
     */
    public static LayoutInputEmailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutInputEmailBinding bind(android.view.View view, Object bindingComponent) {
        return (LayoutInputEmailBinding) android.databinding.ViewDataBinding.bind(bindingComponent, view, com.skt.sh.R.layout.layout_input_email);
    }
}
