/*
 * Connects the terms-agreement popup layout to its view model. Changes to the model's
 * readyToConfirm and allTermsChecked observables set bits in mDirtyFlags and request a rebind.
 * executeBindings then reads the bits and updates only the affected views: the confirm button's
 * enabled state and the all-agree checkbox's checked state. Checkbox edits flow back into
 * allTermsChecked through an inverse listener. Clicks on the checkbox and the confirm button reach
 * the view model through _internalCallbackOnClick, and a click with no view model set does
 * nothing.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.R;

public class PopupUpdateTermsAgreementBindingImpl extends PopupUpdateTermsAgreementBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the title, divider and list under binding slots 3, 4 and 5; mapBindings stores each
     * matching view at that index of its six-slot result array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.terms_divider, 4);
        sViewsWithIds.put(R.id.terms_list, 5);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // click callbacks
    private final android.view.View.OnClickListener mCallback157;
    /**
     * Both dispatchers send their source id back to _internalCallbackOnClick: mCallback156 sends 1
     * (all-agree checkbox) and mCallback157 sends 2 (confirm button).
     */
    private final android.view.View.OnClickListener mCallback156;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener checkboxAllAgreeandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes and copies it into allTermsChecked; with
        // no view model or no observable the value is dropped. The write sets dirty bit 0x2 via
        // onFieldChange, so the next rebind pushes the same value back to the checkbox.
        @Override
        public void onChange() {
            // Inverse of viewmodel.getAllTermsChecked()
            //         is viewmodel.getAllTermsChecked().set((boolean) callbackArg_0)
            boolean callbackArg_0 = checkboxAllAgree.isChecked();
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.skt.sh.ui.popup.UpdateTermsAgreementPopup.ViewModel viewmodel = mViewmodel;
            // viewmodel.getAllTermsChecked()
            android.databinding.ObservableBoolean viewmodelAllTermsChecked = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelAllTermsChecked = viewmodel.getAllTermsChecked();



                if ((viewmodelAllTermsChecked) != (null)) {
                    // read viewmodel.getAllTermsChecked().set((boolean) callbackArg_0)
                    viewmodelAllTermsChecked.set(callbackArg_0);
                }
            }
        }
    };

    public PopupUpdateTermsAgreementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Slots 0 to 2 (root, checkbox, button) are filled from the layout itself; slots 3 to 5
        // come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PopupUpdateTermsAgreementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observables tracked in onFieldChange: slot 0
        // is readyToConfirm and slot 1 is allTermsChecked.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.checkboxAllAgree.setTag(null);
        this.confirmButton.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback157 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        mCallback156 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is a full rebind: it falls inside both masks 0xd and 0xe and is the only
                // bit that attaches listeners. It replaces the all-ones start value of
                // mDirtyFlags.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false and nothing is stored.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.popup.UpdateTermsAgreementPopup.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(com.skt.sh.ui.popup.UpdateTermsAgreementPopup.ViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 marks a new view model; it is inside both masks, so both observables are
            // read and registered again from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; any other slot
        // is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelReadyToConfirm((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewmodelAllTermsChecked((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelReadyToConfirm(android.databinding.ObservableBoolean ViewmodelReadyToConfirm, int fieldId) {
        // ObservableBoolean.set reports field id 0; other ids cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAllTermsChecked(android.databinding.ObservableBoolean ViewmodelAllTermsChecked, int fieldId) {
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
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewmodel
        com.skt.sh.ui.popup.UpdateTermsAgreementPopup.ViewModel viewmodel = mViewmodel;
        // viewmodel.allTermsChecked
        android.databinding.ObservableBoolean viewmodelAllTermsChecked = null;
        // viewmodel.allTermsChecked.get()
        boolean viewmodelAllTermsCheckedGet = false;
        // viewmodel.readyToConfirm.get()
        boolean viewmodelReadyToConfirmGet = false;
        // viewmodel.readyToConfirm
        android.databinding.ObservableBoolean viewmodelReadyToConfirm = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // Example: if only readyToConfirm fires, the flags are 0x1; 0x1 & 0xd is not 0, so
                // the button is updated, and 0x1 & 0xe is 0, so the checkbox is left alone.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.readyToConfirm
                            viewmodelReadyToConfirm = viewmodel.getReadyToConfirm();
                        }
                    // Runs even when the view model is null, so slot 0 always follows the current
                    // readyToConfirm object.
                    updateRegistration(0, viewmodelReadyToConfirm);


                    if (viewmodelReadyToConfirm != null) {
                        // read viewmodel.readyToConfirm.get()
                        viewmodelReadyToConfirmGet = viewmodelReadyToConfirm.get();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                            if (viewmodel != null) {
                                // read viewmodel.allTermsChecked
                                viewmodelAllTermsChecked = viewmodel.getAllTermsChecked();
                            }
                        updateRegistration(1, viewmodelAllTermsChecked);


                            if (viewmodelAllTermsChecked != null) {
                                // read viewmodel.allTermsChecked.get()
                                viewmodelAllTermsCheckedGet = viewmodelAllTermsChecked.get();
                            }
                }
        }
        // If the view model or its observable is null, the checkbox is set unchecked.
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxAllAgree, viewmodelAllTermsCheckedGet);
        }
        // Listeners do not depend on model values, because clicks read mViewmodel when they
        // happen, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.checkboxAllAgree.setOnClickListener(mCallback156);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxAllAgree, null, checkboxAllAgreeandroidCheckedAttrChanged);
            this.confirmButton.setOnClickListener(mCallback157);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The button stays disabled while there is no view model or no readyToConfirm.
            this.confirmButton.setEnabled(viewmodelReadyToConfirmGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each dispatcher in the constructor.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.popup.UpdateTermsAgreementPopup.ViewModel viewmodel = mViewmodel;


                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.confirm();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.popup.UpdateTermsAgreementPopup.ViewModel viewmodel = mViewmodel;


                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.toggleAllAgree();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
