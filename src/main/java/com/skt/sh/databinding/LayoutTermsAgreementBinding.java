/*
 * Base binding for the layout_terms_agreement layout. It exposes one checkbox and one arrow image
 * for each of six terms, plus an all-agree checkbox and a divider view, and holds a
 * TermsAgreementViewModel. inflate builds a new view tree from the layout, and bind wraps a tree
 * that already exists. Each non-deprecated factory forwards to a deprecated overload with
 * DataBindingUtil's default component, which then casts the result of ViewDataBinding's
 * inflateInternal or bind to this type.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.TermsAgreementViewModel;

public abstract class LayoutTermsAgreementBinding extends ViewDataBinding {
    public final ImageView arrowTermsBilling;
    public final ImageView arrowTermsLocation;
    public final ImageView arrowTermsMarketing;
    public final ImageView arrowTermsPrivacy;
    public final ImageView arrowTermsService;
    public final ImageView arrowTermsSms;
    public final CheckBox checkboxAllAgree;
    public final CheckBox checkboxTermsBilling;
    public final CheckBox checkboxTermsLocation;
    public final CheckBox checkboxTermsMarketing;
    public final CheckBox checkboxTermsPrivacy;
    public final CheckBox checkboxTermsService;
    public final CheckBox checkboxTermsSms;
    public final View termsDivider;
    protected TermsAgreementViewModel mViewmodel;

    /**
     * The fourteen arguments are positional: six images, then seven checkboxes, then the divider.
     * Swapping two of the same type still compiles but binds the wrong term's view.
     */
    protected LayoutTermsAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView arrowTermsBilling, ImageView arrowTermsLocation, ImageView arrowTermsMarketing,
        ImageView arrowTermsPrivacy, ImageView arrowTermsService, ImageView arrowTermsSms,
        CheckBox checkboxAllAgree, CheckBox checkboxTermsBilling, CheckBox checkboxTermsLocation,
        CheckBox checkboxTermsMarketing, CheckBox checkboxTermsPrivacy,
        CheckBox checkboxTermsService, CheckBox checkboxTermsSms, View termsDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowTermsBilling = arrowTermsBilling;
        this.arrowTermsLocation = arrowTermsLocation;
        this.arrowTermsMarketing = arrowTermsMarketing;
        this.arrowTermsPrivacy = arrowTermsPrivacy;
        this.arrowTermsService = arrowTermsService;
        this.arrowTermsSms = arrowTermsSms;
        this.checkboxAllAgree = checkboxAllAgree;
        this.checkboxTermsBilling = checkboxTermsBilling;
        this.checkboxTermsLocation = checkboxTermsLocation;
        this.checkboxTermsMarketing = checkboxTermsMarketing;
        this.checkboxTermsPrivacy = checkboxTermsPrivacy;
        this.checkboxTermsService = checkboxTermsService;
        this.checkboxTermsSms = checkboxTermsSms;
        this.termsDivider = termsDivider;
    }

    /**
     * Implementations must store the model in mViewmodel; getViewmodel returns that field, which
     * stays null until then.
     */
    public abstract void setViewmodel(TermsAgreementViewModel viewmodel);

    public TermsAgreementViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the
     * returned view itself. With true, the view is added to root during inflation.
     */
    public static LayoutTermsAgreementBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTermsAgreementBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        return (LayoutTermsAgreementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_terms_agreement, root, attachToRoot, bindingComponent);
    }

    /**
     * Same as the three-argument form with a null parent and no attach.
     */
    public static LayoutTermsAgreementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTermsAgreementBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        return (LayoutTermsAgreementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_terms_agreement, null, false, bindingComponent);
    }

    /**
     * Wraps a view tree already inflated from layout_terms_agreement rather than inflating a new
     * one.
     */
    public static LayoutTermsAgreementBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTermsAgreementBinding bind(View view,
        Object bindingComponent) {
        return (LayoutTermsAgreementBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_terms_agreement);
    }
}
