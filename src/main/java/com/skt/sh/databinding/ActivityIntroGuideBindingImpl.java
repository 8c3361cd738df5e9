/*
 * Wires the intro guide screen's three entry points to an IntroGuideViewModel. The register button
 * calls registerMember, the smarthomeLogin text calls loginSmartHomeMember, and the tidLogin text
 * calls loginTidMember. Both login texts take their content from string resources parsed as HTML.
 * Views are refreshed only by the one-time pass that invalidateAll requests. setViewmodel marks
 * its own bit, but executeBindings reads no model value, because the click handler looks up
 * mViewmodel at the moment of each click.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.IntroGuideViewModel;

public class ActivityIntroGuideBindingImpl extends ActivityIntroGuideBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 11 are views found by id only; slots 1 to 3 (registerMemberBtn,
        // smarthomeLogin, tidLogin) and slot 0 (the root) carry expressions and are left out.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.intro_viewpager, 4);
        sViewsWithIds.put(R.id.horizontal_guideline, 5);
        sViewsWithIds.put(R.id.page_indicator, 6);
        sViewsWithIds.put(R.id.page1, 7);
        sViewsWithIds.put(R.id.page2, 8);
        sViewsWithIds.put(R.id.page3, 9);
        sViewsWithIds.put(R.id.page4, 10);
        sViewsWithIds.put(R.id.separator, 11);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback67;
    private final View.OnClickListener mCallback68;
    private final View.OnClickListener mCallback66;

    public ActivityIntroGuideBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root, three views with expressions and eight id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityIntroGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[5]
            , (android.support.v4.view.ViewPager) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[1]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags used to find the bound views are cleared once mapping is done.
        this.registerMemberBtn.setTag(null);
        this.smarthomeLogin.setTag(null);
        this.tidLogin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback67 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        mCallback68 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 3);
        mCallback66 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with just the one-time bit 0x2, the only bit executeBindings
                // acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted and routed to setViewmodel; any other id leaves the binding
        // unchanged and returns false.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.IntroGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.IntroGuideViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 triggers a rebind pass that changes no view, since nothing in
            // executeBindings depends on it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.registerMemberBtn.setOnClickListener(mCallback66);
            this.smarthomeLogin.setOnClickListener(mCallback67);
            // Html.fromHtml turns the resource's markup into styled text before it is set; the
            // string is read through the view's own Resources.
            TextViewBindingAdapter.setText(this.smarthomeLogin, Html.fromHtml(this.smarthomeLogin.getResources().getString(R.string.smarthome_login)));
            this.tidLogin.setOnClickListener(mCallback68);
            TextViewBindingAdapter.setText(this.tidLogin, Html.fromHtml(this.tidLogin.getResources().getString(R.string.tid_login)));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        IntroGuideViewModel viewmodel = mViewmodel;

        // An unknown source id matches no case, and a click with no model set passes through its
        // case without effect.
        switch(sourceId) {
            case 2: {

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.loginSmartHomeMember();
                }
                break;
            }
            case 3: {

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.loginTidMember();
                }
                break;
            }
            case 1: {

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.registerMember();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
