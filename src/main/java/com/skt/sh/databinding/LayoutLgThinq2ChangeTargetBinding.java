/*
 * Declares the views a change-target layout exposes to callers (two buttons, a root container and
 * a title), its viewmodel slot, and the static factories that inflate or bind that layout. The
 * subclass supplies setViewmodel and the binding logic. Each factory called without a component
 * falls back to DataBindingUtil's default component and delegates to the overload that takes one.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.LgThinqGuideViewModel;

public abstract class LayoutLgThinq2ChangeTargetBinding extends ViewDataBinding {

    @NonNull
    public final Button cancelBtn;

    @NonNull
    public final Button loginBtn;

    @NonNull
    public final ConstraintLayout rootCon;

    @NonNull
    public final TextView titleTv;

    /**
     * Written by the subclass's setViewmodel; getViewmodel returns null until a viewmodel has been
     * set.
     */
    protected LgThinqGuideViewModel mViewmodel;

    protected LayoutLgThinq2ChangeTargetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelBtn, Button loginBtn, ConstraintLayout rootCon, TextView titleTv
    ) {
        // _localFieldCount is the number of LiveData slots the subclass observes, and the concrete
        // binding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.loginBtn = loginBtn;
        this.rootCon = rootCon;
        this.titleTv = titleTv;
    }

    public abstract void setViewmodel(@Nullable LgThinqGuideViewModel viewmodel);

    @Nullable
    public LgThinqGuideViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static LayoutLgThinq2ChangeTargetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLgThinq2ChangeTargetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutLgThinq2ChangeTargetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new view is added to root, as with
        // LayoutInflater.inflate; the result is cast to this binding type.
        return (LayoutLgThinq2ChangeTargetBinding)inflateInternal(inflater, R.layout.layout_lg_thinq_2_change_target, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutLgThinq2ChangeTargetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutLgThinq2ChangeTargetBinding)inflateInternal(inflater, R.layout.layout_lg_thinq_2_change_target, null, false, component);
    }

    public static LayoutLgThinq2ChangeTargetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLgThinq2ChangeTargetBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view of this layout that is already inflated, instead of inflating a new one.
        return (LayoutLgThinq2ChangeTargetBinding)bind(component, view, R.layout.layout_lg_thinq_2_change_target);
    }

}
