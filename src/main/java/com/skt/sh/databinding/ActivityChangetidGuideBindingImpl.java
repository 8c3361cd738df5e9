/*
 * Binds the tid-change guide screen to a ChangeTidGuideViewModel. It copies the model's
 * doNotShowAgain LiveData into the checkbox, writes checkbox toggles back into that LiveData, and
 * routes clicks on the two buttons to doTidChange and useSmartHomeAccount. All refresh work runs
 * through a dirty bit mask: setViewmodel, LiveData changes and invalidateAll each set a bit and
 * call requestRebind. executeBindings later swaps the mask to zero under the object lock and
 * applies only what the taken bits ask for. Click handling and the checkbox write-back read
 * mViewmodel when the event fires, so they follow whichever model is current.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.ChangeTidGuideViewModel;

public class ActivityChangetidGuideBindingImpl extends ActivityChangetidGuideBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views that need an id but carry no expression are listed, each with its slot in the
        // bindings array; slots 0 to 3 hold the root and the three views with expressions, so they
        // are left out.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.sub_title, 5);
        sViewsWithIds.put(R.id.body, 6);
        sViewsWithIds.put(R.id.do_not_show_again_text, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback56;
    private final View.OnClickListener mCallback57;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener doNotShowAgainandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes from the UI. It pushes the new state into
        // viewmodel.doNotShowAgain, and does nothing when the model or its LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewmodel.doNotShowAgain.getValue()
            //         is viewmodel.doNotShowAgain.setValue((Boolean) callbackArg_0)
            boolean callbackArg_0 = doNotShowAgain.isChecked();
            // localize variables for thread safety
            // viewmodel.doNotShowAgain != null
            boolean viewmodelDoNotShowAgainJavaLangObjectNull = false;
            // viewmodel
            ChangeTidGuideViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.doNotShowAgain
            MutableLiveData<Boolean> viewmodelDoNotShowAgain = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelDoNotShowAgain = viewmodel.getDoNotShowAgain();

                viewmodelDoNotShowAgainJavaLangObjectNull = (viewmodelDoNotShowAgain) != (null);
                if (viewmodelDoNotShowAgainJavaLangObjectNull) {

                    // The new value comes back through onFieldChange as bit 0x1, and
                    // executeBindings then calls setChecked with the same state.
                    // CompoundButtonBindingAdapter skips setting an unchanged state, so the round
                    // trip ends there.
                    viewmodelDoNotShowAgain.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActivityChangetidGuideBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills 8 slots: 0 is the ConstraintLayout root, 1 and
        // 2 the buttons, 3 the checkbox, and 4 to 7 the id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityChangetidGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[2]
            );
        // Clearing the tags that mapBindings used to find the bound views hands them back to the
        // app; setRootTag then records this binding on the root.
        this.doNotShowAgain.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tidChangeButton.setTag(null);
        this.useShAccountButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback56 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallback57 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x4; that bit passes both the 0x7 and the
                // 0x4 tests in executeBindings, so it means a full refresh.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the only variable id this binding accepts; for any other id nothing is stored and
        // false is returned.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.ChangeTidGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.ChangeTidGuideViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 passes the 0x7 test, so the next pass re-reads doNotShowAgain from the new
            // model and moves the LiveData observation onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDoNotShowAgain((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that the LiveData registration reports; other ids return
     * false and request no rebind.
     */
    private boolean onChangeViewmodelDoNotShowAgain(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelDoNotShowAgain, int fieldId) {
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
            // Taking and zeroing the mask in one locked step means a change arriving during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        com.skt.sh.ui.viewmodel.ChangeTidGuideViewModel viewmodel = mViewmodel;
        // localize variables for thread safety
        // viewmodel.doNotShowAgain.getValue()
        java.lang.Boolean viewmodelDoNotShowAgainGet = null;
        // viewmodel.doNotShowAgain
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelDoNotShowAgain = null;

        // Example: with a null model, viewmodelDoNotShowAgain stays null,
        // updateLiveDataRegistration(0, null) drops any earlier observation, and safeUnbox(null)
        // yields false, so the box shows unchecked.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.doNotShowAgain
                    viewmodelDoNotShowAgain = viewmodel.getDoNotShowAgain();
                }
                updateLiveDataRegistration(0, viewmodelDoNotShowAgain);

                // read viewmodel.doNotShowAgain.getValue()
                viewmodelDoNotShowAgainGet = (java.lang.Boolean) ((viewmodelDoNotShowAgain != null) ? viewmodelDoNotShowAgain.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.doNotShowAgain, ViewDataBinding.safeUnbox(viewmodelDoNotShowAgainGet));
        }
        // Only the one-time bit from invalidateAll installs the listeners, so a rebind caused by
        // setViewmodel or a LiveData change does not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.doNotShowAgain, (android.widget.CompoundButton.OnCheckedChangeListener)null, (android.databinding.InverseBindingListener)doNotShowAgainandroidCheckedAttrChanged);
            this.tidChangeButton.setOnClickListener(mCallback56);
            this.useShAccountButton.setOnClickListener(mCallback57);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        ChangeTidGuideViewModel viewmodel = mViewmodel;

        // Each case tests the model read at click time and ignores the click when none is set.
        switch(sourceId) {
            case 1: {

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.doTidChange();
                }
                break;
            }
            case 2: {

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.useSmartHomeAccount();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.doNotShowAgain
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
