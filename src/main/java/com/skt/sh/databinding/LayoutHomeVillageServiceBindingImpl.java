/*
 * Binds the village service section to its view model. The edit button, mboundView1, takes its
 * visibility from the view model's ObservableInt and calls editVillageService when tapped. The
 * observable is registered in local field slot 0, so its changes come back through onFieldChange
 * and set bit 0x1. In mDirtyFlags, 0x1 marks the observable, 0x2 a new view model and 0x4 a full
 * rebind. executeBindings recomputes visibility for any of these bits and attaches the click
 * listener only on 0x4.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.skt.sh.R;

public class LayoutHomeVillageServiceBindingImpl extends LayoutHomeVillageServiceBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1, the edit button, has no id entry; the section title and the list are found by id
        // into slots 2 and 3.
        sViewsWithIds.put(R.id.section_title, 2);
        sViewsWithIds.put(R.id.service_list, 3);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView1;
    // click callbacks
    private final android.view.View.OnClickListener mCallback43;

    public LayoutHomeVillageServiceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutHomeVillageServiceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the slot that holds the visibility observable.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 alone still passes the 0x7 mask, so visibility is
                // recomputed too.
                mDirtyFlags = 0x4L;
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
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.HomeServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.HomeServiceViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 is the view model bit in this binding; 0x1 belongs to the observable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelEditServiceButtonVisibility((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelEditServiceButtonVisibility(android.databinding.ObservableInt ViewmodelEditServiceButtonVisibility, int fieldId) {
        // Field id 0 means the whole observable changed, which is what an ObservableInt reports on
        // set; returning true asks the base class to rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.skt.sh.ui.viewmodel.HomeServiceViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // The view model is read at tap time; with none set, the tap is ignored.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.editVillageService();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableInt viewmodelEditServiceButtonVisibility = null;
        int viewmodelEditServiceButtonVisibilityGet = 0;
        com.skt.sh.ui.viewmodel.HomeServiceViewModel viewmodel = mViewmodel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.editServiceButtonVisibility
                    viewmodelEditServiceButtonVisibility = viewmodel.getEditServiceButtonVisibility();
                }
                // Runs even when the observable is null, so slot 0 points at the current
                // observable or is cleared, and a replaced view model stops sending changes.
                updateRegistration(0, viewmodelEditServiceButtonVisibility);


                // With no view model or no observable, the value stays 0 (View.VISIBLE), so the
                // button shows. Example: an observable holding 8 (View.GONE) removes the button
                // from the layout.
                if (viewmodelEditServiceButtonVisibility != null) {
                    // read viewmodel.editServiceButtonVisibility.get()
                    viewmodelEditServiceButtonVisibilityGet = viewmodelEditServiceButtonVisibility.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView1.setVisibility(viewmodelEditServiceButtonVisibilityGet);
        }
        // Attached only on a full rebind, since the callback needs no data.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback43);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
