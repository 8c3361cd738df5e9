/*
 * Binds the main Wi-Fi step of device registration to a DeviceRegisterFlowWifiViewModel. The
 * positive button shows the model's nextButtonLabel and follows its nextEnabled flag, and the
 * negative and positive buttons call onPrev and onNext. Setters and observable callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes those bits and refreshes
 * just the views whose mask matches. The included toolbar binding is carried along: invalidation,
 * pending checks, lifecycle owner and each binding pass are forwarded to it.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import com.skt.sh.R;

public class FragmentDeviceRegisterFlowMainWifiBindingImpl extends FragmentDeviceRegisterFlowMainWifiBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    /**
     * Slot 0, the root, holds one include, item_toolbar, which is stored at bindings index 4; 7 is
     * the total slot count, matching the count passed to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"item_toolbar"}, new int[] {4}, new int[] {R.layout.item_toolbar});
        // These views are looked up only by id and map to bindings indexes: pairing_view 3,
        // flow_indicator 5 and navigation_container 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pairing_view, 3);
        sViewsWithIds.put(R.id.flow_indicator, 5);
        sViewsWithIds.put(R.id.navigation_container, 6);
    }
    /**
     * Dirty bits are 0x1 nextEnabled changed, 0x2 toolbar changed, 0x4 nextButtonLabel changed,
     * 0x8 viewmodel replaced and 0x10 full rebind; every bit starts set until the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // click listeners
    private final android.view.View.OnClickListener mCallback131;
    private final android.view.View.OnClickListener mCallback132;

    public FragmentDeviceRegisterFlowMainWifiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 7-slot array once, and the private constructor unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceRegisterFlowMainWifiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching the slots 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[3]
            , (com.skt.sh.databinding.ItemToolbarBinding) bindings[4]
            );
        this.btnNegative.setTag(null);
        this.btnPositive.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback131 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Each dispatcher forwards a click to _internalCallbackOnClick with its source id: 1 for
        // btnNegative and 2 for btnPositive.
        mCallback132 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        // Marks everything dirty, so the first pass sets the label, the enabled state and both
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR; because 0x10 is in every mask in
                // executeBindings, it alone forces a refresh of every view.
                mDirtyFlags = 0x10L;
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
        // Bindings are pending if either this binding or the included toolbar still has
        // unprocessed bits.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the viewmodel, is accepted; any other id returns false, telling the
        // caller that nothing was applied.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 is in both the 0x19 and 0x1c masks, so a new model rereads nextEnabled and
            // nextButtonLabel and moves observation onto the new objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included toolbar runs under the same lifecycle owner.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelNextEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((com.skt.sh.databinding.ItemToolbarBinding) object, fieldId);
            case 2 :
                return onChangeViewmodelNextButtonLabel((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelNextEnabled(android.databinding.ObservableBoolean ViewmodelNextEnabled, int fieldId) {
        // Only fieldId 0 sets the bit; any other property id is ignored and reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.skt.sh.databinding.ItemToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is in none of the masks in executeBindings, so a toolbar change leads
                    // only to executeBindingsOn(toolbarLayout).
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelNextButtonLabel(android.databinding.ObservableField<java.lang.String> ViewmodelNextButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives while views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewmodelNextEnabledGet = false;
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelNextButtonLabelGet = null;
        android.databinding.ObservableField<java.lang.String> viewmodelNextButtonLabel = null;
        android.databinding.ObservableBoolean viewmodelNextEnabled = null;

        // 0x1d covers full 0x10, model 0x8, label 0x4 and enabled 0x1; a toolbar-only change (0x2)
        // skips every read.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x19 covers full, model and enabled. For example, if only nextEnabled toggles, the
            // flags are 0x1: this block runs, the 0x1c block does not, and only setEnabled is
            // called below.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.nextEnabled
                        viewmodelNextEnabled = viewmodel.getNextEnabled();
                    }
                    // Points slot 0 at the current ObservableBoolean and drops the old one; a null
                    // model or field just stops observation.
                    updateRegistration(0, viewmodelNextEnabled);


                    // A missing model or field leaves viewmodelNextEnabledGet false, so the
                    // positive button is disabled.
                    if (viewmodelNextEnabled != null) {
                        // read viewmodel.nextEnabled.get()
                        viewmodelNextEnabledGet = viewmodelNextEnabled.get();
                    }
            }
            // 0x1c covers full, model and label changes.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.nextButtonLabel
                        viewmodelNextButtonLabel = viewmodel.getNextButtonLabel();
                    }
                    updateRegistration(2, viewmodelNextButtonLabel);


                    // A missing model or field passes null to setText below.
                    if (viewmodelNextButtonLabel != null) {
                        // read viewmodel.nextButtonLabel.get()
                        viewmodelNextButtonLabelGet = viewmodelNextButtonLabel.get();
                    }
            }
        }
        // Listeners are attached only on a full rebind; the dispatchers are final and read
        // mViewmodel at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnNegative.setOnClickListener(mCallback131);
            this.btnPositive.setOnClickListener(mCallback132);
        }
        // This uses the same mask as the read, so a skipped read never writes the null default
        // over the label.
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnPositive, viewmodelNextButtonLabelGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.btnPositive.setEnabled(viewmodelNextEnabledGet);
        }
        // Runs the toolbar's pending bindings as part of each pass.
        executeBindingsOn(toolbarLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // If no model is set, a click on either button does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.onPrev();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.onNext();
                }
                break;
            }
        }
    }
}
