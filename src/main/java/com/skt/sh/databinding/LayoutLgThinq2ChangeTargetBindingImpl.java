/*
 * Wires the change-target layout to its viewmodel. The cancel and login buttons call the
 * viewmodel's cancel and moveLoginSite through click dispatchers with ids 1 and 2, and the
 * description is filled from a string resource read as HTML. No LiveData is observed (0 slots, and
 * onFieldChange always returns false), so rebinds come only from invalidateAll and setViewmodel.
 * executeBindings acts only on the full-invalidation flag 0x2.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.LgThinqGuideViewModel;

public class LayoutLgThinq2ChangeTargetBindingImpl extends LayoutLgThinq2ChangeTargetBinding implements ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // title_tv is found by id rather than by binding tag and placed at index 4, which is why
        // bindings[4] is passed to the base class as titleTv.
        sViewsWithIds.put(R.id.title_tv, 4);
    }
    // views
    @NonNull
    private final TextView descriptionTv;
    // variables
    @Nullable
    private final View.OnClickListener loginClickListener;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    // Old state
    private long mDirtyFlags = -1;

    public LayoutLgThinq2ChangeTargetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the root container at 0, the description at 1, cancel at 2, login
        // at 3 and the title at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutLgThinq2ChangeTargetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            );
        this.cancelBtn.setTag(null);
        this.loginBtn.setTag(null);
        this.descriptionTv = (TextView) bindings[1];
        this.descriptionTv.setTag(null);
        this.rootCon.setTag(null);
        setRootTag(root);
        // listeners
        this.loginClickListener = new ViewClickDispatcher(this, 2);
        // Ids 1 and 2 select the cases in _internalCallbackOnClick: 1 is cancel and 2 is login.
        this.cancelClickListener = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so setting it forces the listeners
                // and the description to be set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewmodel((LgThinqGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable LgThinqGuideViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // Sets 0x1, which executeBindings does not test, so a new viewmodel changes no view.
            // The buttons still reach it, because the click handler reads mViewmodel at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData slots are registered, so there is no field change to react to.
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
            this.cancelBtn.setOnClickListener(cancelClickListener);
            this.loginBtn.setOnClickListener(loginClickListener);
            // The string is parsed as HTML, so its markup shows as styled text in the description.
            TextViewBindingAdapter.setText(this.descriptionTv, Html.fromHtml(descriptionTv.getResources().getString(R.string.lg_2_popup_descripton_1)));
        }
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // With no viewmodel set, the tap is ignored; an unknown source id matches no case and does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewmodel
                LgThinqGuideViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.cancel();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                LgThinqGuideViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.moveLoginSite();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): all bindings invalidated
    flag mapping end*/
}
