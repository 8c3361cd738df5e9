/*
 * Implements the add-smart-mode item binding, whose only behaviour is a root click that calls
 * addSmartMode on the current HomeSmartModeViewModel. setViewmodel stores the view model and sets
 * dirty bit 0x1. The click listener is attached only when the full-rebind bit 0x2 is set, which
 * invalidateAll does from the constructor. The callback reads mViewmodel at click time, so
 * replacing the view model needs no new listener. A click while no view model is set does nothing.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.BR;
import com.skt.sh.R;

public class ItemHomeSmartModeAddBindingImpl extends ItemHomeSmartModeAddBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon and label have ids but no bound values; they take bindings slots 1 and 2, and
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_add, 1);
        sViewsWithIds.put(R.id.add_text, 2);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ItemHomeSmartModeAddBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has three slots: the root, the icon and the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeSmartModeAddBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched (count 0), so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback93 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and the only bit that executeBindings tests.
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
            // Any id other than viewmodel returns false, telling the caller the value was not
            // taken.
            if (BR.viewmodel == variableId) {
                setViewmodel((com.skt.sh.ui.viewmodel.HomeSmartModeViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.HomeSmartModeViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // executeBindings never tests 0x1. This bit only makes hasPendingBindings return true
            // and schedules a pass that writes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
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
        // For example, flags of 0x1 after setViewmodel give 0x1 & 0x2 = 0 and skip this block. The
        // 0x2 set by invalidateAll attaches the listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback93);
        }
    }
    private final android.view.View.OnClickListener mCallback93;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // viewmodel != null
        boolean viewmodelNotNull = false;
        com.skt.sh.ui.viewmodel.HomeSmartModeViewModel Viewmodel = mViewmodel;


        viewmodelNotNull = (Viewmodel) != (null);
        // The click is ignored when no view model is set. There is only one click source, so
        // sourceId is not checked.
        if (viewmodelNotNull) {

            Viewmodel.addSmartMode();
        }
    }
    /**
     * The all-ones start keeps hasPendingBindings true until the first pass clears the flags.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
