/*
 * Base binding for the layout_sms_auth layout. It exposes that layout's phone number and SMS code
 * editors, their two message labels, two request buttons and a timer view as final fields, and
 * holds a SmsAuthViewModel. The static inflate and bind methods create or attach a binding for
 * that layout through ViewDataBinding. They use DataBindingUtil's default component unless a
 * component is passed to a deprecated overload.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.SmsAuthViewModel;

public abstract class LayoutSmsAuthBinding extends ViewDataBinding {
    public final EditText phoneNumberEditor;
    public final TextView phoneNumberEditorMessage;
    public final Button requestAuthButton;
    public final Button requestSmsButton;
    public final EditText smsAuthNumberEditor;
    public final TextView smsAuthNumberEditorMessage;
    public final TextView timer;
    protected SmsAuthViewModel mViewmodel;

    /**
     * Arguments are positional, so two views of the same type passed in swapped order still
     * compile but wire the wrong fields.
     */
    protected LayoutSmsAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText phoneNumberEditor, TextView phoneNumberEditorMessage, Button requestAuthButton,
        Button requestSmsButton, EditText smsAuthNumberEditor, TextView smsAuthNumberEditorMessage,
        TextView timer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneNumberEditor = phoneNumberEditor;
        this.phoneNumberEditorMessage = phoneNumberEditorMessage;
        this.requestAuthButton = requestAuthButton;
        this.requestSmsButton = requestSmsButton;
        this.smsAuthNumberEditor = smsAuthNumberEditor;
        this.smsAuthNumberEditorMessage = smsAuthNumberEditorMessage;
        this.timer = timer;
    }

    public abstract void setViewmodel(SmsAuthViewModel viewmodel);

    /**
     * Returns null until an implementation of setViewmodel stores a model in mViewmodel.
     */
    public SmsAuthViewModel getViewmodel() {
        return mViewmodel;
    }

    public static LayoutSmsAuthBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSmsAuthBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        return (LayoutSmsAuthBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_sms_auth, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * view tree itself.
     */
    public static LayoutSmsAuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSmsAuthBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        return (LayoutSmsAuthBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_sms_auth, null, false, bindingComponent);
    }

    /**
     * Use this for a view already inflated from layout_sms_auth; it attaches a binding to that
     * view instead of inflating a new one.
     */
    public static LayoutSmsAuthBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSmsAuthBinding bind(View view,
        Object bindingComponent) {
        return (LayoutSmsAuthBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_sms_auth);
    }
}
