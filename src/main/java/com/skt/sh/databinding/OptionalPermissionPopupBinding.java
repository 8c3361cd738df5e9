/*
 * Gives typed access to the views of the optional_permission_popup layout and holds two nullable
 * strings, description and guide. The getters read those fields directly. The abstract setters are
 * left to a subclass such as OptionalPermissionPopupBindingImpl, which shows guide in messageView
 * and description in subMessageView. The inflate and bind overloads supply DataBindingUtil's
 * default component when none is passed and return the result cast to this type.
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
import android.widget.TextView;

import com.skt.sh.R;

public abstract class OptionalPermissionPopupBinding extends ViewDataBinding {
    @NonNull
    public final View line;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView popupCancel;
    @NonNull
    public final TextView popupConfirm;
    @NonNull
    public final TextView subMessageView;
    @NonNull
    public final TextView titleView;
    /**
     * The subclass setter assigns this field before it schedules a rebind, so getDescription
     * returns the latest value even while the view still shows the old text.
     */
    @Bindable
    protected String mDescription;
    @Bindable
    protected String mGuide;

    /**
     * line is typed as a plain View rather than a TextView, and the subclass passes zero
     * observable fields.
     */
    protected OptionalPermissionPopupBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View line, TextView messageView, TextView popupCancel,
        TextView popupConfirm, TextView subMessageView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.line = line;
        this.messageView = messageView;
        this.popupCancel = popupCancel;
        this.popupConfirm = popupConfirm;
        this.subMessageView = subMessageView;
        this.titleView = titleView;
    }

    public abstract void setDescription(@Nullable String description);

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    public abstract void setGuide(@Nullable String guide);

    @Nullable
    public String getGuide() {
        return mGuide;
    }

    @NonNull
    public static OptionalPermissionPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OptionalPermissionPopupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OptionalPermissionPopupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.optional_permission_popup. The returned view is attached to root only
        // when attachToRoot is true.
        return (OptionalPermissionPopupBinding) ViewDataBinding.<OptionalPermissionPopupBinding>inflateInternal(inflater, R.layout.optional_permission_popup, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static OptionalPermissionPopupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (OptionalPermissionPopupBinding) ViewDataBinding.<OptionalPermissionPopupBinding>inflateInternal(inflater, R.layout.optional_permission_popup, null, false, component);
    }

    public static OptionalPermissionPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OptionalPermissionPopupBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an already inflated view of this layout rather than inflating a new one.
        return (OptionalPermissionPopupBinding)bind(component, view, R.layout.optional_permission_popup);
    }
}
