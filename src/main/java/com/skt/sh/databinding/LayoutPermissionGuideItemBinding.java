/*
 * Declares the binding for a permission guide item: a title view, an icon view and a description
 * view, plus three bindable values (description, icon and permission) whose setters the subclass
 * implements. Each getter returns the value the subclass last stored, or null before anything is
 * stored. Static inflate and bind factories create the binding from the item layout, using
 * DataBindingUtil's default component when none is given.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;

public abstract class LayoutPermissionGuideItemBinding extends ViewDataBinding {

    /**
     * Stored by the subclass's setDescription and returned by getDescription; mIcon and
     * mPermission follow the same pattern with their own setters.
     */
    protected String mDescription;

    protected Drawable mIcon;

    protected String mPermission;

    @NonNull
    public final TextView permissionDescription;

    @NonNull
    public final ImageView permissionIcon;

    @NonNull
    public final TextView permissionTitle;

    protected LayoutPermissionGuideItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView permissionDescription, ImageView permissionIcon, TextView permissionTitle
    ) {
        // The subclass passes in the three views found in the layout along with _localFieldCount,
        // which goes straight to the base class as the number of observed slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.permissionDescription = permissionDescription;
        this.permissionIcon = permissionIcon;
        this.permissionTitle = permissionTitle;
    }

    public abstract void setDescription(@Nullable String description);

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    public abstract void setIcon(@Nullable Drawable icon);

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    public abstract void setPermission(@Nullable String permission);

    @Nullable
    public String getPermission() {
        return mPermission;
    }

    @NonNull
    public static LayoutPermissionGuideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPermissionGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutPermissionGuideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutPermissionGuideItemBinding)inflateInternal(inflater, R.layout.layout_permission_guide_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutPermissionGuideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutPermissionGuideItemBinding)inflateInternal(inflater, R.layout.layout_permission_guide_item, null, false, component);
    }

    /**
     * Wraps an item view that is already inflated instead of creating a new one.
     */
    public static LayoutPermissionGuideItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPermissionGuideItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutPermissionGuideItemBinding)bind(component, view, R.layout.layout_permission_guide_item);
    }

}
