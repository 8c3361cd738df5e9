/*
 * Declares the typed binding for layout_appwidget_config_no_devices. It holds the add button, the
 * empty-page guide views, a nested binding for the supported-devices layout and the view model
 * slot. The static inflate and bind helpers all resolve to that one layout resource, and concrete
 * subclasses supply setViewmodel.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel;

public abstract class LayoutAppwidgetConfigNoDevicesBinding extends ViewDataBinding {

    public final Button deviceAddBtn;
    public final TextView emptyPageGuide;
    public final LinearLayout emptyPageGuideLayout;
    /**
     * This field holds a nested binding for the included supported-devices layout, not a plain
     * view.
     */
    public final LayoutAppwidgetConfigSupportDevicesBinding supportDevicesLayout;
    /**
     * Set by the subclass in setViewmodel; getViewmodel returns it as is, and it is null until
     * set.
     */
    protected AppWidgetConfigViewModel mViewmodel;

    protected LayoutAppwidgetConfigNoDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button deviceAddBtn
        , TextView emptyPageGuide
        , LinearLayout emptyPageGuideLayout
        , LayoutAppwidgetConfigSupportDevicesBinding supportDevicesLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceAddBtn = deviceAddBtn;
        this.emptyPageGuide = emptyPageGuide;
        this.emptyPageGuideLayout = emptyPageGuideLayout;
        this.supportDevicesLayout = supportDevicesLayout;
        // Registering the nested binding as contained links it to this one as its parent binding.
        setContainedBinding(this.supportDevicesLayout);
    }
    public abstract void setViewmodel(AppWidgetConfigViewModel viewmodel);
    public AppWidgetConfigViewModel getViewmodel() {
        return mViewmodel;
    }

    public static LayoutAppwidgetConfigNoDevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Without an explicit component, the default component from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutAppwidgetConfigNoDevicesBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutAppwidgetConfigNoDevicesBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (LayoutAppwidgetConfigNoDevicesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_appwidget_config_no_devices, null, false, bindingComponent);
    }
    @Deprecated
    public static LayoutAppwidgetConfigNoDevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds as long as this layout resource maps to this binding type.
        return (LayoutAppwidgetConfigNoDevicesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_appwidget_config_no_devices, root, attachToRoot, bindingComponent);
    }
    public static LayoutAppwidgetConfigNoDevicesBinding bind(View view) {
        // bind wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutAppwidgetConfigNoDevicesBinding bind(View view, Object bindingComponent) {
        return (LayoutAppwidgetConfigNoDevicesBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_appwidget_config_no_devices);
    }
}
