/*
 * Connects the main registration layout, its included toolbar and DeviceRegisterFlowLgViewModel.
 * mapBindings fills a four-slot array: the root at 0, btnPositive at 1, the toolbar binding at 2
 * and navigationContainer at 3. Four dirty bits track registerEnabled, the toolbar, the view model
 * and a full rebind. Setters and field-change callbacks set these bits under the lock, and
 * executeBindings consumes them. The button's enabled state follows the view model's
 * registerEnabled ObservableBoolean, watched as local field 0, and clicks reach onClickBottomBtn
 * through one dispatcher. Invalidation, pending checks, the lifecycle owner and execution are each
 * passed on to the toolbar binding.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel;

public class FragmentDeviceRegisterFlowMainLgBindingImpl extends FragmentDeviceRegisterFlowMainLgBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    /**
     * Declares one include inside the root view, at index 0: item_toolbar is placed in slot 2 of
     * the four-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar"},
            new int[] {2},
            new int[] {com.skt.sh.R.layout.item_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_container, 3);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback32;

    public FragmentDeviceRegisterFlowMainLgBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceRegisterFlowMainLgBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local observable fields are 0 for viewmodel.registerEnabled and 1 for the toolbar
        // binding, which match the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (ItemToolbarBinding) bindings[2]
            );
        this.btnPositive.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone marks a full rebind. executeBindings treats it as a reason to
                // recompute the button state, because it falls within mask 0xd, and to reattach
                // the click listener.
                mDirtyFlags = 0x8L;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar rebind counts as pending here too, even when this binding's own flags
        // are zero.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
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
            // 0x4 is the view-model bit, which falls within mask 0xd, so the next pass rereads
            // registerEnabled from the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the toolbar, so both bindings use one lifecycle owner.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelRegisterEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((ItemToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelRegisterEnabled(android.databinding.ObservableBoolean ViewmodelRegisterEnabled, int fieldId) {
        // Only fieldId 0 marks the button state dirty. Any other id is ignored and returns false,
        // so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ItemToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelRegisterEnabled = false;
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel viewmodel = mViewmodel;
        android.databinding.ObservableBoolean viewmodelRegisterEnabled = null;

        // 0xd is 0x1 | 0x4 | 0x8, so a change in registerEnabled, a new view model or a full
        // rebind each recompute the enabled state. For example, setViewmodel sets 0x4, and 0x4 &
        // 0xd = 0x4, so this branch runs. A toolbar-only change (0x2) gives 0x2 & 0xd = 0 and
        // skips it.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.registerEnabled
                    viewmodelRegisterEnabled = viewmodel.getRegisterEnabled();
                }
                // Called even with null, so a previous ObservableBoolean stops being watched when
                // the view model is cleared or replaced. The new one, if any, is watched as local
                // field 0.
                updateRegistration(0, viewmodelRegisterEnabled);


                // With no view model or no observable, the value stays false and the button is
                // disabled.
                if (viewmodelRegisterEnabled != null) {
                    // read viewmodel.registerEnabled.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelRegisterEnabled = viewmodelRegisterEnabled.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.btnPositive.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewmodelRegisterEnabled);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full rebind. The listener reads mViewmodel at click time, so a
            // new view model needs no reattachment.
            this.btnPositive.setOnClickListener(mCallback32);
        }
        // Runs the toolbar's pending bindings after this layout's own, whether or not any bit here
        // was set.
        executeBindingsOn(toolbarLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        // forward the bottom button click to the current view model, if any
        DeviceRegisterFlowLgViewModel viewmodel = mViewmodel;
        // A click with no view model set does nothing.
        if (viewmodel != null) {
            viewmodel.onClickBottomBtn();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Viewmodel.registerEnabled
        flag 1 (0x2L): toolbarLayout
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
