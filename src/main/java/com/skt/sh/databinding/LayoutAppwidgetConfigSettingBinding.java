/*
 * Declares the typed binding for layout_appwidget_config_setting, exposing its ten views as final
 * fields and holding the view model slot. Concrete subclasses build it with views already mapped
 * from the layout and implement setViewmodel. The static inflate and bind helpers all target this
 * one layout resource and return the subclass instance as this type.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.SettingNormalLayout;
import com.skt.sh.ui.control.SettingStateLayout;
import com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel;

public abstract class LayoutAppwidgetConfigSettingBinding extends ViewDataBinding {

    /**
     * configDesign and configUpdateCycle share the SettingNormalLayout type, and the constructor
     * assigns them by position, so swapping the arguments would swap the fields without any type
     * error.
     */
    public final SettingNormalLayout configDesign;
    public final SettingStateLayout configPrePopupUse;
    public final TextView configSelectGuide;
    public final TextView configSelectGuideSub;
    public final SettingNormalLayout configUpdateCycle;
    public final RecyclerView deviceList;
    /**
     * The subclass passes the layout's root here, from binding index 0.
     */
    public final NestedScrollView scroll;
    public final CheckBox selectAllCheckBox;
    public final LinearLayout selectAllLayout;
    public final TextView selectAllText;
    /**
     * Stays null until the subclass's setViewmodel runs.
     */
    protected AppWidgetConfigViewModel mViewmodel;

    protected LayoutAppwidgetConfigSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SettingNormalLayout configDesign
        , SettingStateLayout configPrePopupUse
        , TextView configSelectGuide
        , TextView configSelectGuideSub
        , SettingNormalLayout configUpdateCycle
        , RecyclerView deviceList
        , NestedScrollView scroll
        , CheckBox selectAllCheckBox
        , LinearLayout selectAllLayout
        , TextView selectAllText
    ) {
        // The local field count tells the base class how many observables this binding may watch;
        // the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.configDesign = configDesign;
        this.configPrePopupUse = configPrePopupUse;
        this.configSelectGuide = configSelectGuide;
        this.configSelectGuideSub = configSelectGuideSub;
        this.configUpdateCycle = configUpdateCycle;
        this.deviceList = deviceList;
        this.scroll = scroll;
        this.selectAllCheckBox = selectAllCheckBox;
        this.selectAllLayout = selectAllLayout;
        this.selectAllText = selectAllText;
    }
    public abstract void setViewmodel(AppWidgetConfigViewModel viewmodel);
    /**
     * Returns the stored view model, which is null before any set.
     */
    public AppWidgetConfigViewModel getViewmodel() {
        return mViewmodel;
    }

    public static LayoutAppwidgetConfigSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default DataBindingUtil component is used when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutAppwidgetConfigSettingBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to
        // its own hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutAppwidgetConfigSettingBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (LayoutAppwidgetConfigSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_appwidget_config_setting, null, false, bindingComponent);
    }
    @Deprecated
    public static LayoutAppwidgetConfigSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The deprecated overloads take the component explicitly; the other overloads call them
        // with the default component.
        return (LayoutAppwidgetConfigSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_appwidget_config_setting, root, attachToRoot, bindingComponent);
    }
    public static LayoutAppwidgetConfigSettingBinding bind(View view) {
        // Binds an existing view inflated from this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutAppwidgetConfigSettingBinding bind(View view, Object bindingComponent) {
        return (LayoutAppwidgetConfigSettingBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.layout_appwidget_config_setting);
    }
}
