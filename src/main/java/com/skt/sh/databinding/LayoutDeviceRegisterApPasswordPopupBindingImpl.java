/*
 * Binds the access-point password popup layout to a DeviceRegisterFlowWifiViewModel and an SSID
 * string, and keeps the password EditText in two-way sync with the view model's editor text
 * LiveData. Setters and LiveData change callbacks record what changed as bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits and updates only the views
 * they cover. Typed edits flow back through the inverse text listener into the same LiveData, and
 * clicks on the two icons go through ViewClickDispatcher into _internalCallbackOnClick, which
 * calls the view model.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.R;

public class LayoutDeviceRegisterApPasswordPopupBindingImpl extends LayoutDeviceRegisterApPasswordPopupBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expressions to their slots in the bindings
     * array: close button 6, title 7, bottom button 8. Slots 0 to 5 hold the bound views cast in
     * the private constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_btn, 6);
        sViewsWithIds.put(R.id.title_view, 7);
        sViewsWithIds.put(R.id.bottom_button, 8);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Clear icon. Its visibility follows the editor's clear-icon LiveData, and a click (source 1)
     * empties the editor property.
     */
    private final android.widget.ImageView mboundView4;
    /**
     * Password toggle icon. Its visibility follows the toggle-icon LiveData, and a click (source
     * 2) asks the view model to toggle the password transformation.
     */
    private final android.widget.ImageView mboundView5;
    // dirty flag
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener apPasswordEditorandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the EditText's current text into viewmodel.apPasswordEditor.text. If the view
        // model, its editor property or that LiveData is null, the typed text is dropped and
        // nothing is written.
        @Override
        public void onChange() {
            // Inverse of viewmodel.apPasswordEditor.text.getValue()
            //         is viewmodel.apPasswordEditor.text.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(apPasswordEditor);
            // localize variables for thread safety
            // viewmodel.apPasswordEditor.text != null
            boolean viewmodelApPasswordEditorTextJavaLangObjectNull = false;
            // viewmodel.apPasswordEditor.text
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewmodelApPasswordEditorText = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.apPasswordEditor
            com.skt.sh.ui.viewmodel.TextViewProperty viewmodelApPasswordEditor = null;
            // viewmodel.apPasswordEditor != null
            boolean viewmodelApPasswordEditorJavaLangObjectNull = false;
            // viewmodel
            com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelApPasswordEditor = viewmodel.getApPasswordEditor();
                viewmodelApPasswordEditorJavaLangObjectNull = (viewmodelApPasswordEditor) != (null);
                if (viewmodelApPasswordEditorJavaLangObjectNull) {


                    viewmodelApPasswordEditorText = viewmodelApPasswordEditor.getText();

                    viewmodelApPasswordEditorTextJavaLangObjectNull = (viewmodelApPasswordEditorText) != (null);
                    if (viewmodelApPasswordEditorTextJavaLangObjectNull) {




                        // Setting the LiveData notifies its observers. When this is the LiveData
                        // registered as local field 2, the change comes back through onFieldChange
                        // with bit 0x4 and is written into the EditText again.
                        viewmodelApPasswordEditorText.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // Callbacks
    private final android.view.View.OnClickListener mCallback80;
    /**
     * Both dispatchers are created once in the constructor with source ids 1 and 2, and both call
     * back into _internalCallbackOnClick on this binding, which switches on that id.
     */
    private final android.view.View.OnClickListener mCallback81;
    // Constructor
    public LayoutDeviceRegisterApPasswordPopupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots, matching the indices 0 to 8 that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutDeviceRegisterApPasswordPopupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 gives one observed slot each to the clear-icon visibility,
        // toggle-icon visibility and text LiveData that executeBindings registers as ids 0, 1 and
        // 2.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag of each view bound by index 0 to 5. The id-only views at 6 to 8 are left
        // as they are.
        this.apPasswordEditor.setTag(null);
        this.id.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback80 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallback81 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        // The full-rebind bit set here makes the first executeBindings attach the text watcher and
        // click listeners and fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit layout of mDirtyFlags: 0x1 clear-icon visibility, 0x2 toggle-icon visibility, 0x4
        // editor text, 0x8 ssid, 0x10 viewmodel, 0x20 full rebind. Setting only 0x20 is enough,
        // because every mask tested in executeBindings includes it.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work. The field starts at -1L, so a
            // new binding reports pending work even before its first invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable ids 12 and 3 are accepted. Any other id leaves the binding unchanged and
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (12 == variableId) {
            setSsid((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSsid(java.lang.String Ssid) {
        this.mSsid = Ssid;
        synchronized(this) {
            // Bit 0x8 alone makes executeBindings rewrite only the SSID text, because the id view
            // is the only one tested with mask 0x28.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x10 makes executeBindings read the whole view model chain again: the bridge
            // flag, both icon visibilities and the editor text. It also re-registers the three
            // LiveData slots.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. Each
        // case sets its own dirty bit and returns true so a rebind follows; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelApPasswordEditorClearIconVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelApPasswordEditorPasswordToggleIconVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewmodelApPasswordEditorText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelApPasswordEditorClearIconVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelApPasswordEditorClearIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelApPasswordEditorPasswordToggleIconVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelApPasswordEditorPasswordToggleIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelApPasswordEditorText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelApPasswordEditorText, int fieldId) {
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
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while views are being updated then sets fresh bits and causes another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The SSID is read every time, but it is written to the view only when bit 0x8 or 0x20 is
        // set.
        java.lang.String ssid = mSsid;
        java.lang.String viewmodelApPasswordEditorTextGetValue = null;
        int viewmodelIsBridgeDeviceViewVISIBLEViewGONE = 0;
        int viewmodelApPasswordEditorClearIconVisibilityViewmodelApPasswordEditorClearIconVisibilityGetValueInt0 = 0;
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        com.skt.sh.ui.viewmodel.ViewProperty viewmodelApPasswordEditorClearIcon = null;
        android.arch.lifecycle.LiveData viewmodelApPasswordEditorClearIconVisibility = null;
        android.arch.lifecycle.LiveData viewmodelApPasswordEditorText = null;
        com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelApPasswordEditor = null;
        com.skt.sh.ui.viewmodel.ViewProperty viewmodelApPasswordEditorPasswordToggleIcon = null;
        android.arch.lifecycle.LiveData viewmodelApPasswordEditorPasswordToggleIconVisibility = null;
        int viewmodelApPasswordEditorPasswordToggleIconVisibilityGetValueInt0 = 0;
        boolean viewmodelIsBridgeDevice = false;

        // 0x37 covers every bit whose work needs the view model. A change that touched only the
        // SSID (0x8) skips all of these reads.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x30L) != 0) {

                // A null view model leaves viewmodelIsBridgeDevice false, so messageView becomes
                // GONE.
                if (viewmodel != null) {
                    // read viewmodel.bridgeDevice
                    viewmodelIsBridgeDevice = viewmodel.isBridgeDevice();
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    if (viewmodelIsBridgeDevice) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // read viewmodelIsBridgeDevice ? View.VISIBLE : View.GONE
                viewmodelIsBridgeDeviceViewVISIBLEViewGONE = viewmodelIsBridgeDevice ? View.VISIBLE : View.GONE;
            }

            // The editor property is read whenever any view-model-dependent bit is set, because
            // all three branches below start from it.
            if (viewmodel != null) {
                // read viewmodel.apPasswordEditor
                viewmodelApPasswordEditor = viewmodel.getApPasswordEditor();
            }
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewmodelApPasswordEditor != null) {
                    // read viewmodelApPasswordEditor.clearIcon
                    viewmodelApPasswordEditorClearIcon = viewmodelApPasswordEditor.getClearIcon();
                }
                if (viewmodelApPasswordEditorClearIcon != null) {
                    // read viewmodelApPasswordEditor.clearIcon.visibility
                    viewmodelApPasswordEditorClearIconVisibility = viewmodelApPasswordEditorClearIcon.getVisibility();
                }
                // Registers local field 0 on the LiveData just read, so its later changes return
                // through onFieldChange case 0 with bit 0x1. If the chain is null or the LiveData
                // holds null, safeUnbox gives 0, which equals View.VISIBLE, so the clear icon is
                // shown.
                updateLiveDataRegistration(0, viewmodelApPasswordEditorClearIconVisibility);

                // read viewmodelApPasswordEditorClearIconVisibility.getValue()
                viewmodelApPasswordEditorClearIconVisibilityViewmodelApPasswordEditorClearIconVisibilityGetValueInt0 = safeUnbox(viewmodelApPasswordEditorClearIconVisibility != null ? (java.lang.Integer) viewmodelApPasswordEditorClearIconVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewmodelApPasswordEditor != null) {
                    // read viewmodelApPasswordEditor.passwordToggleIcon
                    viewmodelApPasswordEditorPasswordToggleIcon = viewmodelApPasswordEditor.getPasswordToggleIcon();
                }
                if (viewmodelApPasswordEditorPasswordToggleIcon != null) {
                    // read viewmodelApPasswordEditor.passwordToggleIcon.visibility
                    viewmodelApPasswordEditorPasswordToggleIconVisibility = viewmodelApPasswordEditorPasswordToggleIcon.getVisibility();
                }
                // Same steps for slot 1 and bit 0x2. A missing value again unboxes to 0, which
                // shows the toggle icon.
                updateLiveDataRegistration(1, viewmodelApPasswordEditorPasswordToggleIconVisibility);

                // read viewmodelApPasswordEditorPasswordToggleIconVisibility.getValue()
                viewmodelApPasswordEditorPasswordToggleIconVisibilityGetValueInt0 = safeUnbox(viewmodelApPasswordEditorPasswordToggleIconVisibility != null ? (java.lang.Integer) viewmodelApPasswordEditorPasswordToggleIconVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewmodelApPasswordEditor != null) {
                    // read viewmodelApPasswordEditor.text
                    viewmodelApPasswordEditorText = viewmodelApPasswordEditor.getText();
                }
                // Slot 2 observes the text LiveData. When it is absent, the text stays null and
                // setText below receives null.
                updateLiveDataRegistration(2, viewmodelApPasswordEditorText);

                if (viewmodelApPasswordEditorText != null) {
                    // read viewmodelApPasswordEditor.text.getValue()
                    viewmodelApPasswordEditorTextGetValue = (java.lang.String) viewmodelApPasswordEditorText.getValue();
                }
            }
        }

        // Writes the LiveData text into the EditText on a text, view model or full change (0x34).
        // The inverse listener carries the user's edits the other way.
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.apPasswordEditor, viewmodelApPasswordEditorTextGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on a full rebind (0x20), so the watcher and the click handlers are set
            // once per invalidation rather than on every data change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.apPasswordEditor, null, null, null, apPasswordEditorandroidTextAttrChanged);
            this.mboundView4.setOnClickListener(mCallback80);
            this.mboundView5.setOnClickListener(mCallback81);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.id, ssid);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView4.setVisibility(viewmodelApPasswordEditorClearIconVisibilityViewmodelApPasswordEditorClearIconVisibilityGetValueInt0);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView5.setVisibility(viewmodelApPasswordEditorPasswordToggleIconVisibilityGetValueInt0);
        }
        // A bridge device gives View.VISIBLE. False, or no view model, gives View.GONE.
        if ((dirtyFlags & 0x30L) != 0) {

            this.messageView.setVisibility(viewmodelIsBridgeDeviceViewVISIBLEViewGONE);
        }
    }
    /**
     * Source 1 (clear icon) calls clear() on the editor property, and source 2 (toggle icon)
     * passes the editor's view id to togglePasswordTransform. A null view model or editor makes
     * the click do nothing, and an unknown source id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        // viewmodel.apPasswordEditor
        com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelApPasswordEditor = null;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel.apPasswordEditor != null
        boolean viewmodelApPasswordEditorJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    // viewmodel != null
                    viewmodel.togglePasswordTransform(R.id.ap_password_editor);
                }
                break;
            }
            case 1: {
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodelApPasswordEditor = viewmodel.getApPasswordEditor();
                    viewmodelApPasswordEditorJavaLangObjectNull = (viewmodelApPasswordEditor) != (null);
                    if (viewmodelApPasswordEditorJavaLangObjectNull) {
                        viewmodelApPasswordEditor.clear();
                    }
                }
                break;
            }
        }
    }
}
