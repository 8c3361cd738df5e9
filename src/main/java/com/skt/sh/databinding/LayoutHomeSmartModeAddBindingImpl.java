/*
 * Binds the add-smart-mode card to a HomeSmartModeViewModel. The touch area receives a single
 * click listener, and each click calls manageSmartMode on the model set at that moment. Dirty bit
 * 0x2 requests that the listener be installed and bit 0x1 records a model change, and
 * executeBindings reads and clears both under the object's lock.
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
import com.skt.sh.ui.viewmodel.HomeSmartModeViewModel;

public class LayoutHomeSmartModeAddBindingImpl extends LayoutHomeSmartModeAddBinding implements ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The touch area, slot 1, is not in this map; it is the only child whose tag the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.ic_add, 3);
        sViewsWithIds.put(R.id.add_text, 4);
    }
    // views
    @Nullable
    private final View.OnClickListener mCallback7;
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutHomeSmartModeAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutHomeSmartModeAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.touchArea.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ViewClickDispatcher(this, 1);
        // The dispatcher's source id is 1. Because the field initializer already set every bit,
        // this call narrows the flags to exactly 0x2.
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
        // A value of another type makes the cast throw ClassCastException. Any other id returns
        // false and changes nothing.
        if (3 == variableId) {
            setViewmodel((HomeSmartModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable HomeSmartModeViewModel Viewmodel) {
        mViewmodel = Viewmodel;
        synchronized(this) {
            // OR keeps any pending 0x2; after construction a first model turns 0x2 into 0x3, so
            // both bits are handled in one pass.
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
        // Only bit 0x2 wires the listener. A later model change alone (0x1) makes the pass a
        // no-op, since the click handler reads mViewmodel when it runs.
        if ((dirtyFlags & 0x2L) != 0) {
            this.touchArea.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        HomeSmartModeViewModel viewmodel = mViewmodel;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        // When no model is set the click is ignored. sourceId goes unchecked because this binding
        // has only one dispatcher, with id 1.
        if (viewmodelJavaLangObjectNull) {




            viewmodel.manageSmartMode();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
