/*
 * Connects the footer's four tappable views to a FooterViewModel. Each view gets its own
 * ViewClickDispatcher with a source id, and every click lands in _internalCallbackOnClick. That
 * method switches on the id to call toggleFooter, contactCustomerCenter, showTermsOfUse or
 * showPrivacyPolicy on the model current at click time. Bit 0x2 of the dirty flags requests
 * listener installation and bit 0x1 records a model change, and executeBindings consumes both
 * under the lock.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.FooterViewModel;

public class LayoutHomeFooterBindingImpl extends LayoutHomeFooterBinding implements ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Lists only the four views without click handling, in slots 5 to 8. Slot 0 is the root
        // container and slots 1 to 4 hold the clickable views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.footer_title, 5);
        sViewsWithIds.put(R.id.footer_desc, 6);
        sViewsWithIds.put(R.id.divider1, 7);
        sViewsWithIds.put(R.id.divider2, 8);
    }
    // views
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;

    public LayoutHomeFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, numbered 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutHomeFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 0 is the container, 1 openBtn, 2 footerContact, 3 footerTerms, 4
        // footerPrivacy, 5 the title, 6 the description, and 7 and 8 the dividers.
        super(bindingComponent, root, 0
            , (View) bindings[7]
            , (View) bindings[8]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[1]
            );
        // Clears the tags on the root and the four clickable views; the other slots keep theirs.
        this.footerContact.setTag(null);
        this.footerContainer.setTag(null);
        this.footerPrivacy.setTag(null);
        this.footerTerms.setTag(null);
        this.openBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ViewClickDispatcher(this, 1);
        // Field names do not match source ids: mCallback6 carries id 1, mCallback3 id 2,
        // mCallback5 id 3 and mCallback4 id 4.
        mCallback4 = new ViewClickDispatcher(this, 4);
        mCallback3 = new ViewClickDispatcher(this, 2);
        mCallback5 = new ViewClickDispatcher(this, 3);
        // Overwrites the all-ones initial value, leaving exactly 0x2 pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 3 is the only accepted variable. Other ids return false, and a value of the wrong
        // type throws ClassCastException on the cast.
        if (3 == variableId) {
            setViewmodel((FooterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable FooterViewModel Viewmodel) {
        mViewmodel = Viewmodel;
        synchronized(this) {
            // OR keeps a pending 0x2, so right after construction a first model turns 0x2 into
            // 0x3.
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
        // Listeners are installed only on passes with bit 0x2. A model change alone (0x1) leaves
        // them as they are, since each click reads the model when it happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.footerContact.setOnClickListener(mCallback3);
            this.footerPrivacy.setOnClickListener(mCallback4);
            this.footerTerms.setOnClickListener(mCallback5);
            this.openBtn.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        FooterViewModel viewmodel = mViewmodel;



        // As a trace, tapping footerTerms fires mCallback5 with sourceId 3, so showTermsOfUse
        // runs. An id with no case does nothing, and a null model makes every case skip its call.
        switch(sourceId) {
            case 2: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.contactCustomerCenter();
                }
                break;
            }
            case 1: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.toggleFooter();
                }
                break;
            }
            case 4: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.showPrivacyPolicy();
                }
                break;
            }
            case 3: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.showTermsOfUse();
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
