/*
 * Connects the Mango PIN entry layout to a DeviceRegisterFlowWifiViewModel in both directions. The
 * model's pinInputEditor.text LiveData fills pinEditor, and each edit is written back into that
 * LiveData by an inverse listener. The site label shows getMangoDeviceBuyUrl, and clicking it
 * passes that URL to showWebPage. Setters and LiveData callbacks only set bits in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, then refreshes the matching views.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;
import com.skt.sh.ui.viewmodel.TextViewProperty;

public class FragmentDeviceRegisterFlowMangoPinInputBindingImpl extends FragmentDeviceRegisterFlowMangoPinInputBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; desc1 and desc2 are mapped by id to bindings indexes 3
        // and 4.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.desc1, 3);
        sViewsWithIds.put(R.id.desc2, 4);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // click listeners
    private final android.view.View.OnClickListener mCallback130;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener pinEditorandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Called through the text watcher that executeBindings installs on pinEditor, once for
        // each edit.
        @Override
        public void onChange() {
            // Inverse of viewmodel.pinInputEditor.text: writes pinEditor's text back to it
            // localize variables for thread safety
            // viewmodel
            DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
            // viewmodel.pinInputEditor
            TextViewProperty viewmodelPinInputEditor = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.pinInputEditor.text
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewmodelPinInputEditorText = null;
            // viewmodel.pinInputEditor.text != null
            boolean viewmodelPinInputEditorTextJavaLangObjectNull = false;
            // viewmodel.pinInputEditor != null
            boolean viewmodelPinInputEditorJavaLangObjectNull = false;
            // pinEditor.textString
            java.lang.String pinEditorTextString = null;
            // pinEditor
            android.widget.EditText pinEditor = FragmentDeviceRegisterFlowMangoPinInputBindingImpl.this.pinEditor;



            // The editor's text is read first, before the model chain is checked.
            pinEditorTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(pinEditor);
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            // The write happens only when viewmodel, its pinInputEditor and that text LiveData are
            // all non-null; a null anywhere in the chain drops the edit silently.
            if (viewmodelJavaLangObjectNull) {


                viewmodelPinInputEditor = viewmodel.getPinInputEditor();

                viewmodelPinInputEditorJavaLangObjectNull = (viewmodelPinInputEditor) != (null);
                if (viewmodelPinInputEditorJavaLangObjectNull) {




                    viewmodelPinInputEditorText = viewmodelPinInputEditor.getText();

                    viewmodelPinInputEditorTextJavaLangObjectNull = (viewmodelPinInputEditorText) != (null);
                    if (viewmodelPinInputEditorTextJavaLangObjectNull) {




                        // LiveData.setValue needs the main thread, and text watcher callbacks run
                        // there.
                        viewmodelPinInputEditorText.setValue(((java.lang.String) (pinEditorTextString)));
                    }
                }
            }
        }
    };
    /**
     * Dirty bits are 0x1 pin text LiveData changed, 0x2 viewmodel replaced and 0x4 full rebind;
     * every bit starts set until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentDeviceRegisterFlowMangoPinInputBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There are five binding slots: 0 root, 1 pinEditor, 2 site, 3 desc1 and 4 desc2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceRegisterFlowMangoPinInputBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field: slot 0, the pin text LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pinEditor.setTag(null);
        this.site.setTag(null);
        setRootTag(root);
        // listeners
        mCallback130 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Ensures the first pass sets both texts, installs the watcher and attaches the click
        // listener, which has source id 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR; 0x4 sits in every mask used in
                // executeBindings.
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
        // Only variable id 3, the viewmodel, is accepted; any other id returns false.
        if (3 == variableId) {
            setViewmodel((DeviceRegisterFlowWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(DeviceRegisterFlowWifiViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x2 is in both the 0x7 and 0x6 masks, so a new model rereads the buy URL and moves
            // LiveData observation onto the new model's text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered in executeBindings; no other slot exists, so
        // everything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelPinInputEditorText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelPinInputEditorText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelPinInputEditorText, int fieldId) {
        // Only fieldId 0 sets the bit; other ids are ignored and return false.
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
        // Taking and clearing the bits under the lock means a change that arrives during the pass
        // sets fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.MediatorLiveData<java.lang.String> viewmodelPinInputEditorText = null;
        java.lang.String viewmodelMangoDeviceBuyUrl = null;
        com.skt.sh.ui.viewmodel.TextViewProperty viewmodelPinInputEditor = null;
        java.lang.String viewmodelPinInputEditorTextGet = null;
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;

        // 0x7 matches any bit, so the pin text chain is reread on every pass; the URL is reread
        // only under 0x6. For example, a LiveData update gives 0x1, so the editor is refreshed and
        // the site text is left alone.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getMangoDeviceBuyUrl()
                        viewmodelMangoDeviceBuyUrl = viewmodel.getMangoDeviceBuyUrl();
                    }
            }

                if (viewmodel != null) {
                    // read viewmodel.pinInputEditor
                    viewmodelPinInputEditor = viewmodel.getPinInputEditor();
                }

                if (viewmodelPinInputEditor != null) {
                    // read viewmodel.pinInputEditor.text
                    viewmodelPinInputEditorText = viewmodelPinInputEditor.getText();
                }
                // Observes the current text LiveData in slot 0, or drops observation when the
                // chain yields null.
                updateLiveDataRegistration(0, viewmodelPinInputEditorText);


                // If any link is null, the editor receives null text below.
                if (viewmodelPinInputEditorText != null) {
                    // read viewmodel.pinInputEditor.text.getValue()
                    viewmodelPinInputEditorTextGet = viewmodelPinInputEditorText.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.pinEditor, viewmodelPinInputEditorTextGet);
        }
        // The watcher and click listener are installed only on a full rebind; both read mViewmodel
        // when they fire, so a later model change needs no reinstall.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pinEditor, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)pinEditorandroidTextAttrChanged);
            this.site.setOnClickListener(mCallback130);
        }
        // The site text changes only on a model change or a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.site, viewmodelMangoDeviceBuyUrl);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel.getMangoDeviceBuyUrl()
        java.lang.String viewmodelMangoDeviceBuyUrl = null;
        // viewmodel
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;



        // sourceId is not checked because site has the only dispatcher. The URL is reread from the
        // model at click time rather than taken from the displayed text, and a missing model makes
        // the click a no-op.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodelMangoDeviceBuyUrl = viewmodel.getMangoDeviceBuyUrl();

            viewmodel.showWebPage(viewmodelMangoDeviceBuyUrl);
        }
    }
}
