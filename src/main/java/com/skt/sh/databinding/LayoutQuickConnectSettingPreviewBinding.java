/*
 * Holds typed references to the five image views of the quick connect preview layout, a wallpaper
 * background and four widget icons, and offers static factories that inflate that layout or attach
 * to a view already inflated from it. The factories return the concrete binding that
 * ViewDataBinding picks for the layout, and the non-deprecated ones pass DataBindingUtil's default
 * component.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.skt.sh.R;

public abstract class LayoutQuickConnectSettingPreviewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView appWidgetIcon1;

    @NonNull
    public final ImageView appWidgetIcon2;

    @NonNull
    public final ImageView appWidgetIcon3;

    @NonNull
    public final ImageView appWidgetIcon4;

    @NonNull
    public final ImageView wallpaperBackground;

    /**
     * Subclasses pass views already found in the inflated hierarchy; _localFieldCount is how many
     * observable fields the subclass watches.
     */
    protected LayoutQuickConnectSettingPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,ImageView appWidgetIcon1, ImageView appWidgetIcon2, ImageView appWidgetIcon3, ImageView appWidgetIcon4, ImageView wallpaperBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appWidgetIcon1 = appWidgetIcon1;
        this.appWidgetIcon2 = appWidgetIcon2;
        this.appWidgetIcon3 = appWidgetIcon3;
        this.appWidgetIcon4 = appWidgetIcon4;
        this.wallpaperBackground = wallpaperBackground;
    }

    public static LayoutQuickConnectSettingPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutQuickConnectSettingPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater: when true, the new views are added to root;
        // otherwise root only supplies layout parameters.
        return (LayoutQuickConnectSettingPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_quick_connect_setting_preview, root, attachToRoot, bindingComponent);
    }
    public static LayoutQuickConnectSettingPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutQuickConnectSettingPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, nothing is attached and the layout root's own layout parameters are not
        // resolved against any container.
        return (LayoutQuickConnectSettingPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_quick_connect_setting_preview, null, false, bindingComponent);
    }
    public static LayoutQuickConnectSettingPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutQuickConnectSettingPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of this layout; the binding is built around it without inflating
        // anything.
        return (LayoutQuickConnectSettingPreviewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_quick_connect_setting_preview);
    }
}
