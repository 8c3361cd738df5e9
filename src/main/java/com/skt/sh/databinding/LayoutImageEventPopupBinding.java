/*
 * Gives typed access to layout_image_event_popup's image and two buttons, plus one bindable
 * string, mNegBtnLabel. The abstract setter is implemented by the subclass, while the getter here
 * simply returns the stored field. Instances come from the static inflate and bind methods. Their
 * shorter forms add the library's default binding component and forward to deprecated forms that
 * call ViewDataBinding with R.layout.layout_image_event_popup and cast the result. The constructor
 * only keeps the views the subclass passes in.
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

/**
 * Typed view references for layout_image_event_popup: the event image and the two buttons. The
 * negative button shows negBtnLabel.
 */
public abstract class LayoutImageEventPopupBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.Button negativeBtn;
    @NonNull
    public final android.widget.Button positiveBtn;
    @Bindable
    protected String mNegBtnLabel;

    protected LayoutImageEventPopupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.Button negativeBtn
        , android.widget.Button positiveBtn
    ) {
        // All three views come from the subclass's slot array; nothing here checks them for null.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.negativeBtn = negativeBtn;
        this.positiveBtn = positiveBtn;
    }

    /**
     * The implementation below stores the label, marks it dirty, notifies listeners and asks for a
     * rebind; null is allowed.
     */
    public abstract void setNegBtnLabel(@Nullable String negBtnLabel);

    @Nullable
    public String getNegBtnLabel() {
        // Returns the last value passed to setNegBtnLabel, or null if none has been set.
        return mNegBtnLabel;
    }

    @NonNull
    public static LayoutImageEventPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutImageEventPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutImageEventPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Adds the popup root to root only when attachToRoot is true.
        return (LayoutImageEventPopupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_image_event_popup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static LayoutImageEventPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the caller places the popup root itself.
        return (LayoutImageEventPopupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_image_event_popup, null, false, bindingComponent);
    }
    public static LayoutImageEventPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutImageEventPopupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the popup layout's root for this cast to match.
        return (LayoutImageEventPopupBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_image_event_popup);
    }
}
