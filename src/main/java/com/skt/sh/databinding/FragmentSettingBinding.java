/*
 * Declares typed, non-null references to the views of the fragment_setting layout, a bindable
 * viewmodel slot, and the static methods that inflate or bind that layout. A concrete subclass
 * passes the views it finds to the protected constructor, which only stores them. Setting the
 * viewmodel is abstract, so the subclass decides how to mark and schedule its rebind. The inflate
 * and bind overloads without a component use DataBindingUtil's default component and then go
 * through ViewDataBinding, which supplies the concrete binding for the layout id.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.SettingViewModel;

/**
 * Typed view references for fragment_setting. The parameters follow the field names in
 * alphabetical order, which is the order FragmentSettingBindingImpl passes the views in.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {

    /**
     * The fields are final, so a binding always refers to the views it was built with; inflating
     * again gives a new binding.
     */
    @NonNull
    public final com.skt.sh.ui.control.ActionBarStyleAInfo actionBar;
    /**
     * agreeRb and disagreeRb are a pair of radio buttons; silentRb and soundRb below are a second
     * pair.
     */
    @NonNull
    public final RadioButton agreeRb;
    @NonNull
    public final com.skt.sh.ui.control.SettingNormalLayout airManager;
    /**
     * Each CheckBox here shares a name prefix with a TextView, for example airNotiCheck with
     * airNotiText, and eventNotiCheck with eventNotiText.
     */
    @NonNull
    public final CheckBox airNotiCheck;
    @NonNull
    public final TextView airNotiText;
    @NonNull
    public final TextView alarmConditionDay;
    @NonNull
    public final LinearLayout alarmConditionLayout;
    @NonNull
    public final TextView alarmConditionTime;
    @NonNull
    public final TextView alarmText;
    /**
     * appPwSetting and notificaionSetting use the SettingStateLayout control, while airManager,
     * happyCommunity, quickConnect and silverManager use SettingNormalLayout.
     */
    @NonNull
    public final com.skt.sh.ui.control.SettingStateLayout appPwSetting;
    @NonNull
    public final CheckBox defectNotiCheck;
    @NonNull
    public final TextView defectNotiText;
    @NonNull
    public final RadioButton disagreeRb;
    @NonNull
    public final CheckBox eventNotiCheck;
    @NonNull
    public final TextView eventNotiText;
    @NonNull
    public final CheckBox goodsChangeNotiCheck;
    @NonNull
    public final TextView goodsChangeNotiText;
    @NonNull
    public final com.skt.sh.ui.control.SettingNormalLayout happyCommunity;
    /**
     * The field name is kept as it stands; renaming it changes a public field that callers use.
     */
    @NonNull
    public final com.skt.sh.ui.control.SettingStateLayout notificaionSetting;
    @NonNull
    public final RelativeLayout optionModifyAppPasswordLayout;
    @NonNull
    public final LinearLayout optionNotiLayout;
    @NonNull
    public final com.skt.sh.ui.control.SettingNormalLayout quickConnect;
    /**
     * receivingAdInfoGuide1Txt and receivingAdInfoGuide2Txt are plain text views, and the binding
     * gives them no values of its own.
     */
    @NonNull
    public final TextView receivingAdInfoGuide1Txt;
    @NonNull
    public final TextView receivingAdInfoGuide2Txt;
    @NonNull
    public final LinearLayout settingLayout;
    @NonNull
    public final RadioButton silentRb;
    @NonNull
    public final com.skt.sh.ui.control.SettingNormalLayout silverManager;
    @NonNull
    public final CheckBox smartOptionNotiCheck;
    @NonNull
    public final TextView smartOptionNotiText;
    @NonNull
    public final RadioButton soundRb;
    @Bindable
    protected SettingViewModel mViewmodel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
     * must come in field order, because the subclass passes them positionally from its bindings
     * array.
     */
    protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.skt.sh.ui.control.ActionBarStyleAInfo actionBar
        , RadioButton agreeRb
        , com.skt.sh.ui.control.SettingNormalLayout airManager
        , CheckBox airNotiCheck
        , TextView airNotiText
        , TextView alarmConditionDay
        , LinearLayout alarmConditionLayout
        , TextView alarmConditionTime
        , TextView alarmText
        , com.skt.sh.ui.control.SettingStateLayout appPwSetting
        , CheckBox defectNotiCheck
        , TextView defectNotiText
        , RadioButton disagreeRb
        , CheckBox eventNotiCheck
        , TextView eventNotiText
        , CheckBox goodsChangeNotiCheck
        , TextView goodsChangeNotiText
        , com.skt.sh.ui.control.SettingNormalLayout happyCommunity
        , com.skt.sh.ui.control.SettingStateLayout notificaionSetting
        , RelativeLayout optionModifyAppPasswordLayout
        , LinearLayout optionNotiLayout
        , com.skt.sh.ui.control.SettingNormalLayout quickConnect
        , TextView receivingAdInfoGuide1Txt
        , TextView receivingAdInfoGuide2Txt
        , LinearLayout settingLayout
        , RadioButton silentRb
        , com.skt.sh.ui.control.SettingNormalLayout silverManager
        , CheckBox smartOptionNotiCheck
        , TextView smartOptionNotiText
        , RadioButton soundRb
    ) {
        // The superclass records the component and the root first; the views are only stored
        // afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.agreeRb = agreeRb;
        this.airManager = airManager;
        this.airNotiCheck = airNotiCheck;
        this.airNotiText = airNotiText;
        this.alarmConditionDay = alarmConditionDay;
        this.alarmConditionLayout = alarmConditionLayout;
        this.alarmConditionTime = alarmConditionTime;
        this.alarmText = alarmText;
        this.appPwSetting = appPwSetting;
        this.defectNotiCheck = defectNotiCheck;
        this.defectNotiText = defectNotiText;
        this.disagreeRb = disagreeRb;
        this.eventNotiCheck = eventNotiCheck;
        this.eventNotiText = eventNotiText;
        this.goodsChangeNotiCheck = goodsChangeNotiCheck;
        this.goodsChangeNotiText = goodsChangeNotiText;
        this.happyCommunity = happyCommunity;
        this.notificaionSetting = notificaionSetting;
        this.optionModifyAppPasswordLayout = optionModifyAppPasswordLayout;
        this.optionNotiLayout = optionNotiLayout;
        this.quickConnect = quickConnect;
        this.receivingAdInfoGuide1Txt = receivingAdInfoGuide1Txt;
        this.receivingAdInfoGuide2Txt = receivingAdInfoGuide2Txt;
        this.settingLayout = settingLayout;
        this.silentRb = silentRb;
        this.silverManager = silverManager;
        this.smartOptionNotiCheck = smartOptionNotiCheck;
        this.smartOptionNotiText = smartOptionNotiText;
        this.soundRb = soundRb;
    }

    /**
     * Abstract because each concrete binding tracks its own dirty flags and variable id for the
     * viewmodel.
     */
    public abstract void setViewmodel(@Nullable SettingViewModel viewmodel);

    @Nullable
    public SettingViewModel getViewmodel() {
        // May be null until setViewmodel has been called.
        return mViewmodel;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is unattached and keeps no layout
        // parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on fragment_setting always being bound by a subclass of this type.
        return (FragmentSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false returns the view unattached.
        return (FragmentSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting, null, false, bindingComponent);
    }
    public static FragmentSettingBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_setting, such as one returned by a fragment's
        // onCreateView.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Goes through ViewDataBinding with this layout id, so a view from any other layout does
        // not produce a FragmentSettingBinding.
        return (FragmentSettingBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_setting);
    }
}
