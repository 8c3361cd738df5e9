/*
 * Gives typed access to the views of the layout_text_event_popup layout and to five nullable text
 * values: the title, three body lines and the negative button label. Each getter returns the field
 * held here. Setting a value goes through abstract setters, which a subclass such as
 * LayoutTextEventPopupBindingImpl implements to mark the value changed and schedule a rebind. The
 * static inflate and bind overloads pass DataBindingUtil's default component when none is given.
 * Every overload ends in the ViewDataBinding helpers with this layout's id and returns the result
 * cast to this type.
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

public abstract class LayoutTextEventPopupBinding extends ViewDataBinding {
    @NonNull
    public final TextView body1View;
    @NonNull
    public final TextView body2View;
    @NonNull
    public final TextView body3View;
    @NonNull
    public final Button negativeBtn;
    @NonNull
    public final Button positiveBtn;
    @NonNull
    public final Button showEventDetailButton;
    @NonNull
    public final TextView titleView;
    /**
     * Only the subclass setters write these fields, and the getters read them directly. A value
     * can therefore be read right after its setter returns, even before the views are updated.
     */
    @Bindable
    protected String mBody1;
    @Bindable
    protected String mBody2;
    @Bindable
    protected String mBody3;
    @Bindable
    protected String mNegBtnLabel;
    @Bindable
    protected String mTitle;

    /**
     * Takes views already located in the inflated hierarchy. _localFieldCount is the number of
     * observable fields tracked, and the subclass passes zero.
     */
    protected LayoutTextEventPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView body1View, TextView body2View, TextView body3View, Button negativeBtn, Button positiveBtn,
        Button showEventDetailButton, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.body1View = body1View;
        this.body2View = body2View;
        this.body3View = body3View;
        this.negativeBtn = negativeBtn;
        this.positiveBtn = positiveBtn;
        this.showEventDetailButton = showEventDetailButton;
        this.titleView = titleView;
    }

    public abstract void setBody1(@Nullable String body1);

    @Nullable
    public String getBody1() {
        return mBody1;
    }

    public abstract void setBody2(@Nullable String body2);

    @Nullable
    public String getBody2() {
        return mBody2;
    }

    public abstract void setBody3(@Nullable String body3);

    @Nullable
    public String getBody3() {
        return mBody3;
    }

    public abstract void setNegBtnLabel(@Nullable String negBtnLabel);

    @Nullable
    public String getNegBtnLabel() {
        return mNegBtnLabel;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public static LayoutTextEventPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTextEventPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The overloads that take a component are marked deprecated. The overloads without one forward
     * here with DataBindingUtil's default component.
     */
    @NonNull
    @Deprecated
    public static LayoutTextEventPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (LayoutTextEventPopupBinding) ViewDataBinding.<LayoutTextEventPopupBinding>inflateInternal(inflater, R.layout.layout_text_event_popup, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutTextEventPopupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent, so no container layout parameters are applied and nothing is
        // attached.
        return (LayoutTextEventPopupBinding) ViewDataBinding.<LayoutTextEventPopupBinding>inflateInternal(inflater, R.layout.layout_text_event_popup, null, false, component);
    }

    public static LayoutTextEventPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTextEventPopupBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view that is already inflated from this layout instead of inflating a new
        // one.
        return (LayoutTextEventPopupBinding)bind(component, view, R.layout.layout_text_event_popup);
    }
}
