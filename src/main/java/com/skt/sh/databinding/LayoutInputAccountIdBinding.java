/*
 * Gives typed access to layout_input_account_id: an EditText for the id and a TextView for a
 * message, both final fields. It also holds a bindable AccountIdInputViewModel, whose setter the
 * implementing subclass supplies and whose getter just returns the stored field. Instances are
 * obtained through the static inflate and bind methods. The shorter overloads supply the library's
 * default binding component and forward to the deprecated ones, which ask ViewDataBinding to
 * inflate or bind against R.layout.layout_input_account_id.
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
import com.skt.sh.ui.viewmodel.AccountIdInputViewModel;

/**
 * Abstract so that the concrete subclass can implement setViewmodel and the rebind logic; callers
 * only use this type.
 */
public abstract class LayoutInputAccountIdBinding extends ViewDataBinding {

    @NonNull
    public final EditText idEditor;
    @NonNull
    public final TextView idEditorMessage;
    /**
     * Written by the subclass's setViewmodel and read when its bindings execute.
     */
    @Bindable
    protected AccountIdInputViewModel mViewmodel;

    protected LayoutInputAccountIdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText idEditor
        , TextView idEditorMessage
    ) {
        // _localFieldCount is the number of LiveData slots the subclass observes.
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final, so the views are fixed for the life of the binding.
        this.idEditor = idEditor;
        this.idEditorMessage = idEditorMessage;
    }
    /**
     * Implementations store the viewmodel and schedule a rebind; null is accepted.
     */
    public abstract void setViewmodel(@Nullable AccountIdInputViewModel Viewmodel);
    @Nullable
    public AccountIdInputViewModel getViewmodel() {
        // Returns whatever setViewmodel last stored, which may be null; the parent account binding
        // passes null when it has no viewmodel.
        return mViewmodel;
    }

    @NonNull
    public static LayoutInputAccountIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the library's default binding component and forwards to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutInputAccountIdBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with no parent and the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutInputAccountIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Passes the layout id for layout_input_account_id; with attachToRoot false the
        // parent only supplies layout parameters.
        return (LayoutInputAccountIdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_account_id, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static LayoutInputAccountIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root view gets no parent layout parameters.
        return (LayoutInputAccountIdBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_account_id, null, false, bindingComponent);
    }
    public static LayoutInputAccountIdBinding bind(@NonNull View view) {
        // Uses the default binding component; the four-argument inflate rules about the root
        // layout apply here as well.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutInputAccountIdBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when the view is the root of layout_input_account_id.
        return (LayoutInputAccountIdBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_input_account_id);
    }
}
