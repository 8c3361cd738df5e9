/*
 * Concrete binding for the no-devices layout: it wires the add button to the view model's
 * addDevice and passes the same view model to the nested supported-devices binding. Dirty bits
 * record the initial binding (0x4), a new view model (0x2) and changes reported for the nested
 * binding (0x1). executeBindings sets the listener and the view model as needed, then always runs
 * the nested binding's pending work, so the child updates in the same pass as its parent.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach the nested binding.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel;

public class LayoutAppwidgetConfigNoDevicesBindingImpl extends LayoutAppwidgetConfigNoDevicesBinding implements ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots; setIncludes(0, ...) says the view at index 0, the root,
        // contains the include of the supported-devices layout, placed at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_appwidget_config_support_devices"},
            new int[] {2},
            new int[] {R.layout.layout_appwidget_config_support_devices});
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views carry no binding tag and are found by id, at indices 3 and 4.
        sViewsWithIds.put(R.id.empty_page_guide_layout, 3);
        sViewsWithIds.put(R.id.empty_page_guide, 4);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback149;

    public LayoutAppwidgetConfigNoDevicesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutAppwidgetConfigNoDevicesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, used for the nested binding in onFieldChange case 0;
        // index 1 is the add button.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.skt.sh.databinding.LayoutAppwidgetConfigSupportDevicesBinding) bindings[2]
            );
        this.deviceAddBtn.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback149 = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets pending bits to the initial-binding bit alone, then invalidates the
                // nested binding too, so both are fully rebound.
                mDirtyFlags = 0x4L;
        }
        supportDevicesLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, because executeBindings runs
        // it.
        if (supportDevicesLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 3, the view model, is accepted; other ids return false.
        if (3 == variableId) {
            setViewmodel((AppWidgetConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(AppWidgetConfigViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 passes the 0x6 mask, so the nested binding receives the new view model on
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner, so its lifecycle-aware observation
        // follows this binding's.
        this.supportDevicesLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSupportDevicesLayout((com.skt.sh.databinding.LayoutAppwidgetConfigSupportDevicesBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSupportDevicesLayout(LayoutAppwidgetConfigSupportDevicesBinding SupportDevicesLayout, int fieldId) {
        // fieldId 0 marks the nested binding dirty. executeBindings never tests bit 0x1 directly,
        // but the resulting pass still calls executeBindingsOn on the child.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel viewmodel = mViewmodel;
        if ((dirtyFlags & 0x4L) != 0) {

            this.deviceAddBtn.setOnClickListener(mCallback149);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, on the first pass the flags are 0x4, so both the listener and this call
            // run, passing null if no view model is set yet.
            this.supportDevicesLayout.setViewmodel(viewmodel);
        }
        // Runs on every pass so any pending bindings in the child, including the view model just
        // passed down, are applied now.
        executeBindingsOn(supportDevicesLayout);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel viewmodel = mViewmodel;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        // With no view model set, the click is ignored.
        if (viewmodelJavaLangObjectNull) {


            viewmodel.addDevice();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: supportDevicesLayout
        0x2L: viewmodel
        0x4L: null (initial binding)
    */
}
