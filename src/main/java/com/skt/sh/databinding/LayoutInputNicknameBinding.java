/*
 * Declares the typed binding for the nickname input layout: it exposes the nickname editor and its
 * message view as final fields and stores the view model that a concrete subclass applies to them.
 * Every static inflate and bind overload ends in ViewDataBinding with the layout_input_nickname
 * resource. The overloads without a component argument use DataBindingUtil.getDefaultComponent.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.ui.viewmodel.NicknameInputViewModel;

public abstract class LayoutInputNicknameBinding extends android.databinding.ViewDataBinding {

    public final android.widget.EditText nicknameEditor;

    public final android.widget.TextView nicknameEditorMessage;

    /**
     * Set only by the subclass's setViewmodel; it is null until that runs, and getViewmodel
     * returns it unchanged.
     */
    protected NicknameInputViewModel mViewmodel;

    /**
     * The subclass supplies the already-found views and the count of observable fields it tracks.
     */
    protected LayoutInputNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText nicknameEditor
        , android.widget.TextView nicknameEditorMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nicknameEditor = nicknameEditor;
        this.nicknameEditorMessage = nicknameEditorMessage;
    }
    public abstract void setViewmodel(NicknameInputViewModel viewmodel);

    public NicknameInputViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * With attachToRoot false, root only contributes layout params, and the caller must add the
     * returned root view.
     */
    public static LayoutInputNicknameBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutInputNicknameBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (LayoutInputNicknameBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_input_nickname, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so the root view has no layout params until it is attached.
     */
    public static LayoutInputNicknameBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutInputNicknameBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (LayoutInputNicknameBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_input_nickname, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from layout_input_nickname, using the default component.
     */
    public static LayoutInputNicknameBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutInputNicknameBinding bind(android.view.View view, Object bindingComponent) {
        return (LayoutInputNicknameBinding) android.databinding.ViewDataBinding.bind(bindingComponent, view, com.skt.sh.R.layout.layout_input_nickname);
    }
}
