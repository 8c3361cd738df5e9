/*
 * Concrete binding for the device section: it maps the view tree once, keeps the caller's model,
 * and sends two kinds of click to it. Two dispatchers are created with source ids 1 and 2, and
 * _internalCallbackOnClick switches on that id to call requestRefresh for the refresh icon or
 * manageSmartHomeDevices for the inner text view. Listeners are attached only while the
 * full-invalidate bit 0x2 is set, and that bit is set by the constructor's invalidateAll. Setting
 * the model only flags a rebind, because the handler reads mViewmodel at click time. Dirty flags
 * are accessed under the instance lock.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.HomeDeviceViewModel;

public class LayoutHomeSmarthomeDevicesBindingImpl extends LayoutHomeSmarthomeDevicesBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smarthome_devices_title, 3);
        // Five slots in total: slot 0 is the root, slot 1 the refresh icon and slot 2 the inner
        // text view, all filled from binding tags, and slots 3 and 4 come from these ids.
        sViewsWithIds.put(R.id.smarthome_devices, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback74;
    private final android.view.View.OnClickListener mCallback75;

    public LayoutHomeSmarthomeDevicesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutHomeSmarthomeDevicesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // The refresh icon carries a binding tag as well, so its tag is cleared along with the
        // others.
        this.refreshIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback74 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // ids 1 and 2 are the values the click switch matches; swapping them here would swap the
        // refresh and manage actions.
        mCallback75 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        // Leaves the flags at 0x2 so the first pass attaches both listeners.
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
        if (3 == variableId) {
            // Id 3 matches the one passed to notifyPropertyChanged below; other ids return false
            // without touching the model.
            setViewmodel((HomeDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable HomeDeviceViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings; no view depends on the model directly,
            // only the click handler, which reads it per click.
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
            // Taking and clearing the flags under the lock keeps bits set mid-pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Example: after construction the flags are 0x2, so 0x2 & 0x2 is non-zero and both
            // listeners are set; after a later setViewmodel the flags are 0x1, the test is zero
            // and the listeners stay as they are.
            this.mboundView2.setOnClickListener(mCallback75);
            this.refreshIcon.setOnClickListener(mCallback74);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.HomeDeviceViewModel viewmodel = mViewmodel;



            // A sourceId other than 1 or 2 matches no case and does nothing.
            switch(sourceId) {
                case 1: {
                    // A null model makes either click a no-op.
                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {




                        viewmodel.requestRefresh();
                    }
                    break;
                }
                case 2: {
                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {




                        viewmodel.manageSmartHomeDevices();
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
