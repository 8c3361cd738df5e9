/*
 * Holds typed references to a simple popup's title and message text views and its positive and
 * negative buttons, along with four bindable values: a message as a CharSequence, and the title
 * and two button labels as Strings. Each value has an abstract setter for a concrete subclass and
 * a getter that returns the field as last stored, which is null until it is set. Static factories
 * inflate the popup layout or attach to a view already inflated from it, and the non-deprecated
 * ones use DataBindingUtil's default component.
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
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;

public abstract class LayoutSimplePopupBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageView;

    @NonNull
    public final Button negativeBtn;

    @NonNull
    public final Button positiveBtn;

    @NonNull
    public final TextView titleView;

    /**
     * CharSequence rather than String, so the message can carry styled text such as spans.
     */
    @Bindable
    protected CharSequence mMessage;
    @Bindable
    protected String mNegBtnLabel;
    @Bindable
    protected String mPosBtnLabel;
    @Bindable
    protected String mTitle;

    /**
     * Subclasses pass the four views already found in the inflated popup; _localFieldCount is how
     * many observable fields they watch.
     */
    protected LayoutSimplePopupBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,TextView messageView, Button negativeBtn, Button positiveBtn, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
        this.negativeBtn = negativeBtn;
        this.positiveBtn = positiveBtn;
        this.titleView = titleView;
    }
    public abstract void setMessage(@Nullable CharSequence message);
    @Nullable
    public CharSequence getMessage() {
        return mMessage;
    }
    public abstract void setNegBtnLabel(@Nullable String negBtnLabel);
    @Nullable
    public String getNegBtnLabel() {
        return mNegBtnLabel;
    }
    public abstract void setPosBtnLabel(@Nullable String posBtnLabel);
    @Nullable
    public String getPosBtnLabel() {
        return mPosBtnLabel;
    }
    public abstract void setTitle(@Nullable String title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public static LayoutSimplePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSimplePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater: true adds the popup views to root, and false uses
        // root only for layout parameters.
        return (LayoutSimplePopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_simple_popup, root, attachToRoot, bindingComponent);
    }
    public static LayoutSimplePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSimplePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so nothing is attached and the caller places the returned
        // root view.
        return (LayoutSimplePopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_simple_popup, null, false, bindingComponent);
    }
    public static LayoutSimplePopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSimplePopupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of this popup layout; the binding wraps it without inflating.
        return (LayoutSimplePopupBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_simple_popup);
    }
}
