/*
 * Concrete binding for the smart-mode layout: it finds the views once, keeps the model callers
 * supply, and sends clicks on the inner text view to that model. The constructor maps the tree
 * into a four-slot array, clears binding tags, creates one click dispatcher and invalidates
 * everything, so the first executeBindings pass attaches the listener. setViewmodel and
 * setVariable only record the model and request a rebind. Because the click handler reads
 * mViewmodel when the click arrives, swapping the model needs no listener change. mDirtyFlags is
 * read and written under the instance lock.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.skt.sh.R;

public class LayoutHomeSmartModeBindingImpl extends LayoutHomeSmartModeBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 come from these ids, slots 0 and 1 (root and inner text view) come from
        // the views' binding tags, giving the four slots passed to mapBindings.
        sViewsWithIds.put(R.id.smart_mode_title, 2);
        sViewsWithIds.put(R.id.smart_modes, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback37;

    public LayoutHomeSmartModeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutHomeSmartModeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Binding tags are only needed while mapBindings runs, so they are cleared once the views
        // are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback37 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Replaces the all-ones starting flags with just the 0x2 bit, the one executeBindings
        // tests before attaching the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which drops a pending 0x1; nothing is lost because
                // executeBindings never tests 0x1.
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
        // 3 is the same id setViewmodel passes to notifyPropertyChanged; any other id leaves the
        // model untouched and returns false.
        if (3 == variableId) {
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
            // executeBindings never tests bit 0x1, so this rebind updates no view; the new model
            // takes effect through the click handler's read of mViewmodel.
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
            // Snapshot and reset under the lock, so flags set during the pass stay for the next
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is created once in the constructor, so only a full invalidation needs
            // to attach it.
            this.mboundView1.setOnClickListener(mCallback37);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.HomeSmartModeViewModel viewmodel = mViewmodel;



        // A null model turns the click into a no-op instead of throwing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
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
