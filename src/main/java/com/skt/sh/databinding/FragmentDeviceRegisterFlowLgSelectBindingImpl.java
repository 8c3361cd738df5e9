/*
 * Connects the device selection layout to DeviceRegisterFlowLgViewModel. The constructor maps the
 * root and four views into a five-slot array, creates one click dispatcher with source id 1, then
 * calls invalidateAll. mDirtyFlags drives the binding: setViewmodel sets bit 0x1 and invalidateAll
 * sets 0x2, and each requests a rebind. executeBindings takes and clears the flags under the lock,
 * then attaches the click listener to refreshNetwork when 0x2 is set. A click reaches
 * _internalCallbackOnClick, which calls refresh on whichever view model is current at that moment.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel;

public class FragmentDeviceRegisterFlowLgSelectBindingImpl extends FragmentDeviceRegisterFlowLgSelectBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * refreshNetwork is not listed here. It reaches slot 1 through its layout tag, which the
     * constructor then clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.selected_device_tv, 3);
        sViewsWithIds.put(R.id.device_list, 4);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback122;

    public FragmentDeviceRegisterFlowLgSelectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceRegisterFlowLgSelectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshNetwork.setTag(null);
        setRootTag(root);
        // listeners
        mCallback122 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, so a full rebind reattaches the click listener. The
                // view-model bit 0x1 drives no view here.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewmodel variable
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags in one step. A change made after that read therefore survives for the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the viewmodel id that setVariable checks. Observers of this binding hear of the
        // change before the rebind is scheduled.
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
        // If only 0x1 is set, this is skipped. Replacing the view model needs no new listener,
        // because the callback reads mViewmodel at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.refreshNetwork.setOnClickListener(mCallback122);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        // refresh the network list through the current view model, if any
        DeviceRegisterFlowLgViewModel viewmodel = mViewmodel;
        // A click that comes before any view model is set is ignored instead of throwing.
        if (viewmodel != null) {
            viewmodel.refresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
