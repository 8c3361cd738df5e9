/*
 * Declares the binding for the widget design-settings layout: one final field per view that has an
 * id, the bindable view model variable, and static factories that either inflate the layout or
 * attach to a view already inflated from it. Every factory ends in ViewDataBinding.inflateInternal
 * or the base bind with R.layout.fragment_appwidget_config_design_setting and casts the result to
 * this type. The concrete subclass does the view mapping and keeps the views in sync with the view
 * model.
 */
package com.skt.sh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel;

public abstract class FragmentAppwidgetConfigDesignSettingBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarStyleA actionBar;
    @NonNull
    public final ImageView appWidgetBackground;
    @NonNull
    public final ImageView appWidgetIcon1;
    @NonNull
    public final ImageView appWidgetIcon2;
    @NonNull
    public final ImageView appWidgetIcon3;
    @NonNull
    public final ImageView appWidgetIcon4;
    @NonNull
    public final RadioButton blackThemeRadioButton;
    @NonNull
    public final Guideline centerGuideline;
    @NonNull
    public final TextView fontSizeSection;
    @NonNull
    public final RadioButton largeFontRadioButton;
    @NonNull
    public final RadioButton normalFontRadioButton;
    @NonNull
    public final TextView previewSection;
    @NonNull
    public final TextView themeSection;
    @NonNull
    public final TextView transparencySection;
    @NonNull
    public final SeekBar transparencySeekBar;
    @NonNull
    public final TextView transparencyText;
    @NonNull
    public final ImageView wallpaperBackground;
    @NonNull
    public final RadioButton whiteThemeRadioButton;
    @Bindable
    protected AppWidgetConfigViewModel mViewmodel;

    /**
     * Receives the views the subclass has already looked up and only stores them. _localFieldCount
     * sizes the base class's table of observed fields, one entry per observable the subclass
     * watches; the subclass passes 5.
     */
    protected FragmentAppwidgetConfigDesignSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarStyleA actionBar, ImageView appWidgetBackground, ImageView appWidgetIcon1
        , ImageView appWidgetIcon2, ImageView appWidgetIcon3, ImageView appWidgetIcon4
        , RadioButton blackThemeRadioButton, Guideline centerGuideline, TextView fontSizeSection
        , RadioButton largeFontRadioButton, RadioButton normalFontRadioButton, TextView previewSection
        , TextView themeSection, TextView transparencySection, SeekBar transparencySeekBar
        , TextView transparencyText, ImageView wallpaperBackground, RadioButton whiteThemeRadioButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.appWidgetBackground = appWidgetBackground;
        this.appWidgetIcon1 = appWidgetIcon1;
        this.appWidgetIcon2 = appWidgetIcon2;
        this.appWidgetIcon3 = appWidgetIcon3;
        this.appWidgetIcon4 = appWidgetIcon4;
        this.blackThemeRadioButton = blackThemeRadioButton;
        this.centerGuideline = centerGuideline;
        this.fontSizeSection = fontSizeSection;
        this.largeFontRadioButton = largeFontRadioButton;
        this.normalFontRadioButton = normalFontRadioButton;
        this.previewSection = previewSection;
        this.themeSection = themeSection;
        this.transparencySection = transparencySection;
        this.transparencySeekBar = transparencySeekBar;
        this.transparencyText = transparencyText;
        this.wallpaperBackground = wallpaperBackground;
        this.whiteThemeRadioButton = whiteThemeRadioButton;
    }

    /**
     * Implemented by the subclass, which stores the value, marks the binding dirty and requests a
     * rebind. Null is accepted; the bound views then fall back to default values such as index 0
     * and progress 0.
     */
    public abstract void setViewmodel(@Nullable AppWidgetConfigViewModel viewmodel);

    @Nullable
    public AppWidgetConfigViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Uses the default binding component, which is null unless one was set through
     * DataBindingUtil.setDefaultComponent. The inflated view is not attached to any parent.
     */
    @NonNull
    public static FragmentAppwidgetConfigDesignSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
     * layout parameters, as with LayoutInflater.
     */
    @NonNull
    public static FragmentAppwidgetConfigDesignSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends either here or in the overload below. The cast assumes the
     * binding created for this layout id is of this type.
     */
    @NonNull
    @Deprecated
    public static FragmentAppwidgetConfigDesignSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ((FragmentAppwidgetConfigDesignSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_appwidget_config_design_setting, root, attachToRoot, bindingComponent));
    }

    @NonNull
    @Deprecated
    public static FragmentAppwidgetConfigDesignSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ((FragmentAppwidgetConfigDesignSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_appwidget_config_design_setting, null, false, bindingComponent));
    }

    /**
     * Attaches to a view already inflated from this layout instead of inflating a new one, using
     * the default component.
     */
    public static FragmentAppwidgetConfigDesignSettingBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to the base bind with this layout id and casts the result to this type.
     */
    @Deprecated
    public static FragmentAppwidgetConfigDesignSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentAppwidgetConfigDesignSettingBinding) bind(bindingComponent, view, R.layout.fragment_appwidget_config_design_setting);
    }
}
