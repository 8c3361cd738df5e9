/*
 * Keeps the views of an SMS-authentication layout in step with a SmsAuthViewModel held in
 * mViewmodel. A change to any of seventeen observed LiveData values, or a new view model, sets a
 * bit in mDirtyFlags under synchronized(this) and asks for a rebind. executeBindings then
 * snapshots and clears the mask, re-reads only the view-model paths whose bits are set, and writes
 * those values to the views. Text typed into the two editors flows back into the view model
 * through the inverse-binding listeners. Three click listeners reach view-model actions through
 * _internalCallbackOnClick, and the constructor must end with invalidateAll so the first pass
 * attaches them.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.EditTextViewProperty;
import com.skt.sh.ui.viewmodel.SmsAuthViewModel;
import com.skt.sh.ui.viewmodel.TextViewProperty;
import com.skt.sh.ui.viewmodel.ViewProperty;

/**
 * Holds two bound views itself and passes seven more to the superclass constructor. It implements
 * the dispatcher's Listener so that _internalCallbackOnClick can take click ids 1 to 3 and turn
 * them into view-model calls.
 */
public class LayoutSmsAuthBindingImpl extends LayoutSmsAuthBinding implements ViewClickDispatcher.Listener {

    /**
     * Null, so mapBindings has no included binding layouts to resolve inside this one.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings records no extra views by id, and the bindings array holds only the
     * nine bound views.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root view (index 0) and the clear-text icon (index 2) are the two bound views kept in
     * this class; the other seven bound views sit in fields the superclass constructor fills.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Gets its visibility, its enabled state and the id-1 click listener from executeBindings.
     */
    private final ImageView clearIconView;
    /**
     * Each listener is built once in the constructor and attached on a full pass. mCallback119 (id
     * 1) goes to the clear icon, mCallback120 (id 2) to requestSmsButton, and mCallback121 (id 3)
     * to requestAuthButton.
     */
    private final View.OnClickListener mCallback120;
    private final View.OnClickListener mCallback121;
    private final View.OnClickListener mCallback119;

    // Inverse binding of viewmodel.phoneNumberEditor.text
    private InverseBindingListener phoneNumberEditorandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of phoneNumberEditor once the first full pass has installed
            // the text watcher, and reads the current contents as a String.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(LayoutSmsAuthBindingImpl.this.phoneNumberEditor);
            // Copies mViewmodel into a local, so the null check and the reads below all see the
            // same object even if setViewmodel swaps it in the middle.
            com.skt.sh.ui.viewmodel.SmsAuthViewModel Viewmodel = mViewmodel;
            // Every link of viewmodel.phoneNumberEditor.text is null-checked; if any link is null,
            // the typed text is dropped and the view model is not told.
            if (Viewmodel != null) {
                com.skt.sh.ui.viewmodel.TextViewProperty viewmodelPhoneNumberEditor = Viewmodel.getPhoneNumberEditor();
                if (viewmodelPhoneNumberEditor != null) {
                    // getText() has to return a MutableLiveData so the listener can write to it;
                    // the read side in executeBindings only needs it as LiveData.
                    MutableLiveData<java.lang.String> viewmodelPhoneNumberEditorText = viewmodelPhoneNumberEditor.getText();
                    if (viewmodelPhoneNumberEditorText != null) {
                        // setValue is the main-thread LiveData setter, which fits because text
                        // watchers fire on the UI thread. The write fires this binding's observer,
                        // which sets bit 15 and rebinds; TextViewBindingAdapter.setText then finds
                        // the editor already shows that text and leaves it alone, so the round
                        // trip ends there.
                        viewmodelPhoneNumberEditorText.setValue(callbackArg_0);
                    }
                }
            }
        }
    };

    // Inverse binding of viewmodel.smsAuthNumberEditor.text
    private InverseBindingListener smsAuthNumberEditorandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same write-back chain for the SMS code editor. The typed code lands in
            // smsAuthNumberEditor.text, whose observer sets bit 1 (0x2) and triggers the matching
            // guarded setText.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(LayoutSmsAuthBindingImpl.this.smsAuthNumberEditor);
            com.skt.sh.ui.viewmodel.SmsAuthViewModel Viewmodel = mViewmodel;
            if (Viewmodel != null) {
                com.skt.sh.ui.viewmodel.TextViewProperty viewmodelSmsAuthNumberEditor = Viewmodel.getSmsAuthNumberEditor();
                if (viewmodelSmsAuthNumberEditor != null) {
                    MutableLiveData<java.lang.String> viewmodelSmsAuthNumberEditorText = viewmodelSmsAuthNumberEditor.getText();
                    if (viewmodelSmsAuthNumberEditorText != null) {
                        // Nothing is written when the view model, the editor property or its text
                        // LiveData is null.
                        viewmodelSmsAuthNumberEditorText.setValue(callbackArg_0);
                    }
                }
            }
        }
    };

    /**
     * Setting the view model sets bit 17 (0x20000), and every read group in executeBindings
     * includes that bit. So the next pass re-reads and re-registers all seventeen LiveData paths
     * from the new object, while bit 18 stays clear and the listeners are not attached again.
     * notifyPropertyChanged(3) reports variable id 3 as changed to observers of this binding.
     */
    @Override
    public void setViewmodel(SmsAuthViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // OR keeps any bits already pending from LiveData changes, so a field change and a
            // view-model swap that arrive before the same pass are both handled.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * mapBindings walks the root and gathers the 9 bound views into an array; the private
     * constructor casts that array by index.
     */
    public LayoutSmsAuthBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutSmsAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the count of local LiveData slots, ids 0 to 16, that updateLiveDataRegistration
        // and onFieldChange share. Array indices 1 and 3 to 8 are cast to the editor, message,
        // button and timer views held by the superclass.
        super(bindingComponent, root, 17
            , (EditText) bindings[1]
            , (TextView) bindings[3]
            , (Button) bindings[8]
            , (Button) bindings[4]
            , (EditText) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing each view's tag removes the marker mapBindings used to find the view, which
        // leaves the tag free for other use.
        this.rootLayout.setTag(null);
        this.clearIconView = (ImageView) bindings[2];
        this.clearIconView.setTag(null);
        this.phoneNumberEditor.setTag(null);
        this.phoneNumberEditorMessage.setTag(null);
        this.requestAuthButton.setTag(null);
        this.requestSmsButton.setTag(null);
        this.smsAuthNumberEditor.setTag(null);
        this.smsAuthNumberEditorMessage.setTag(null);
        this.timer.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback120 = new ViewClickDispatcher(this, 2);
        mCallback121 = new ViewClickDispatcher(this, 3);
        mCallback119 = new ViewClickDispatcher(this, 1);
        // Must come after the listeners exist. It sets only bit 18, and every mask in
        // executeBindings contains 0x40000, so the first pass reads every LiveData path and also
        // attaches the click listeners and text watchers.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. Bit 18 alone already means a full rebind, because every read and
     * write mask includes it, so any bits already pending add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40000L;
        }
        // Only schedules the pass; the views change when executeBindings runs.
        requestRebind();
    }

    /**
     * Returns true whenever any bit is pending, including bit 17 from setViewmodel or bit 18 from
     * invalidateAll; executeBindings resets the mask to 0 as it starts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3, the view model, is accepted; any other id returns false and changes
     * nothing. A value of the wrong type fails at the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewmodel((SmsAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Receives change reports for the LiveData registered under localFieldId. Slot n matches dirty
     * bit 1 << n; for example, slot 10 (clear-icon visibility) sets 0x400. An id outside 0 to 16
     * returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each cast follows the type registered in that slot: slot 16, the timer text, is cast as
        // MutableLiveData, and the rest as MediatorLiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelPhoneNumberEditorMessageViewTextColorRes((MediatorLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelSmsAuthNumberEditorText((MediatorLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewmodelPhoneNumberEditorEnabled((MediatorLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelPhoneNumberEditorMessageViewText((MediatorLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewmodelRequestAuthButtonText((MediatorLiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewmodelSmsAuthNumberEditorMessageViewText((MediatorLiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewmodelRequestSmsButtonText((MediatorLiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewmodelPhoneNumberEditorMessageViewVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeViewmodelRequestAuthButtonEnabled((MediatorLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewmodelSmsAuthNumberEditorMessageViewVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 10 :
                return onChangeViewmodelPhoneNumberEditorClearIconVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 11 :
                return onChangeViewmodelRequestSmsButtonEnabled((MediatorLiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeViewmodelSmsAuthNumberEditorEnabled((MediatorLiveData<Boolean>) object, fieldId);
            case 13 :
                return onChangeViewmodelPhoneNumberEditorClearIconEnabled((MediatorLiveData<Boolean>) object, fieldId);
            case 14 :
                return onChangeViewmodelSmsAuthNumberEditorMessageViewTextColorRes((MediatorLiveData<Integer>) object, fieldId);
            case 15 :
                return onChangeViewmodelPhoneNumberEditorText((MediatorLiveData<String>) object, fieldId);
            case 16 :
                return onChangeViewmodelTimerText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below acts only on fieldId 0, the id a whole-value LiveData change reports. It
     * ORs its own bit under the lock and returns true, which has the base binding schedule a
     * rebind; any other fieldId returns false.
     */
    private boolean onChangeViewmodelPhoneNumberEditorMessageViewTextColorRes(MediatorLiveData<Integer> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 is the only bit for smsAuthNumberEditor.text, and code typed by the user sets it too,
     * through the inverse listener's write.
     */
    private boolean onChangeViewmodelSmsAuthNumberEditorText(MediatorLiveData<String> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 drives two outputs at once: the phone editor's enabled state and its main-or-dim text
     * colour.
     */
    private boolean onChangeViewmodelPhoneNumberEditorEnabled(MediatorLiveData<Boolean> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 re-reads only the phone message text; the message view's colour and visibility have
     * their own bits 0 and 7.
     */
    private boolean onChangeViewmodelPhoneNumberEditorMessageViewText(MediatorLiveData<String> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelRequestAuthButtonText(MediatorLiveData<String> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSmsAuthNumberEditorMessageViewText(MediatorLiveData<String> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelRequestSmsButtonText(MediatorLiveData<String> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 is tested under 0x60080, which also makes executeBindings fetch messageView through
     * the shared 0x60089 group.
     */
    private boolean onChangeViewmodelPhoneNumberEditorMessageViewVisibility(MediatorLiveData<Integer> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelRequestAuthButtonEnabled(MediatorLiveData<Boolean> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSmsAuthNumberEditorMessageViewVisibility(MediatorLiveData<Integer> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 10 and 13 share one clearIcon fetch under 0x62400, but each one updates only its own
     * property of the icon.
     */
    private boolean onChangeViewmodelPhoneNumberEditorClearIconVisibility(MediatorLiveData<Integer> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelRequestSmsButtonEnabled(MediatorLiveData<Boolean> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSmsAuthNumberEditorEnabled(MediatorLiveData<Boolean> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPhoneNumberEditorClearIconEnabled(MediatorLiveData<Boolean> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSmsAuthNumberEditorMessageViewTextColorRes(MediatorLiveData<Integer> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Tested under 0x68000, so a phone text change re-reads only the text and not that editor's
     * enabled, message or clear-icon values.
     */
    private boolean onChangeViewmodelPhoneNumberEditorText(MediatorLiveData<String> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The timer text sits directly on the view model; its bit 16 is tested together with the two
     * view-model bits as 0x70000.
     */
    private boolean onChangeViewmodelTimerText(MutableLiveData<String> Viewmodel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets under the lock. A change that arrives while the views are being
        // updated sets a fresh bit and triggers another pass, instead of being wiped by a reset at
        // the end.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at their fallbacks (null, 0 or false). A path that is not re-read this pass
        // is never written either, because every write below is guarded by the same mask as its
        // read.
        java.lang.String viewmodelPhoneNumberEditorMessageViewTextGetValue = null;
        int viewmodelPhoneNumberEditorMessageViewVisibilityGetValueJavaLangObjectNullViewmodelPhoneNumberEditorMessageViewVisibilityGetValueInt0 = 0;
        int viewmodelPhoneNumberEditorMessageViewTextColorResGetValueJavaLangObjectNullViewmodelPhoneNumberEditorMessageViewTextColorResGetValueInt0 = 0;
        java.lang.Boolean viewmodelPhoneNumberEditorEnabledGetValue = null;
        java.lang.String viewmodelTimerTextGetValue = null;
        java.lang.String viewmodelPhoneNumberEditorTextGetValue = null;
        boolean viewmodelSmsAuthNumberEditorEnabledGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorEnabledGetValueBooleanFalse = false;
        java.lang.String viewmodelRequestAuthButtonTextGetValue = null;
        int viewmodelPhoneNumberEditorMessageColorColorRes = 0;
        boolean viewmodelRequestAuthButtonEnabledGetValueJavaLangObjectNullViewmodelRequestAuthButtonEnabledGetValueBooleanFalse = false;
        java.lang.String viewmodelRequestSmsButtonTextGetValue = null;
        java.lang.String viewmodelSmsAuthNumberEditorMessageViewTextGetValue = null;
        com.skt.sh.ui.viewmodel.TextViewProperty viewmodelRequestAuthButton = null;
        java.lang.String viewmodelSmsAuthNumberEditorTextGetValue = null;
        com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelPhoneNumberEditor = null;
        com.skt.sh.ui.viewmodel.TextViewProperty viewmodelSmsAuthNumberEditorMessageView = null;
        boolean viewmodelPhoneNumberEditorEnabledGetValueBooleanFalse = false;
        int existsPhoneNumberEditorEnabledGetValueIsTrueColorFontMainColorFontDim = 0;
        int viewmodelSmsAuthNumberEditorMessageViewTextColorResGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorMessageViewTextColorResGetValueInt0 = 0;
        int viewmodelSmsAuthNumberEditorMessageViewVisibilityGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorMessageViewVisibilityGetValueInt0 = 0;
        int viewmodelPhoneNumberEditorClearIconVisibilityGetValueJavaLangObjectNullViewmodelPhoneNumberEditorClearIconVisibilityGetValueInt0 = 0;
        java.lang.Boolean viewmodelRequestSmsButtonEnabledGetValue = null;
        java.lang.Integer viewmodelSmsAuthNumberEditorMessageViewTextColorResGetValue = null;
        java.lang.Boolean viewmodelSmsAuthNumberEditorEnabledGetValue = null;
        boolean viewmodelRequestSmsButtonEnabledGetValueJavaLangObjectNullViewmodelRequestSmsButtonEnabledGetValueBooleanFalse = false;
        com.skt.sh.ui.viewmodel.ViewProperty viewmodelPhoneNumberEditorClearIcon = null;
        int viewmodelSmsAuthNumberEditorMessageViewTextColorResGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorMessageViewTextColorResGetValue = 0;
        java.lang.Integer viewmodelSmsAuthNumberEditorMessageViewVisibilityGetValue = null;
        java.lang.Boolean viewmodelRequestAuthButtonEnabledGetValue = null;
        java.lang.Integer viewmodelPhoneNumberEditorMessageViewVisibilityGetValue = null;
        java.lang.Integer viewmodelPhoneNumberEditorMessageViewTextColorResGetValue = null;
        boolean viewmodelPhoneNumberEditorClearIconEnabledGetValueJavaLangObjectNullViewmodelPhoneNumberEditorClearIconEnabledGetValueBooleanFalse = false;
        com.skt.sh.ui.viewmodel.TextViewProperty viewmodelRequestSmsButton = null;
        java.lang.String viewmodelPhoneNumberEditorMessageViewTextGetValueJavaLangObjectNullViewmodelPhoneNumberEditorMessageViewTextGetValueString = null;
        java.lang.Boolean viewmodelPhoneNumberEditorClearIconEnabledGetValue = null;
        java.lang.Integer viewmodelPhoneNumberEditorClearIconVisibilityGetValue = null;
        com.skt.sh.ui.viewmodel.TextViewProperty viewmodelPhoneNumberEditorMessageView = null;
        com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelSmsAuthNumberEditor = null;
        java.lang.String viewmodelRequestAuthButtonTextGetValueJavaLangObjectNullViewmodelRequestAuthButtonTextGetValueString = null;
        java.lang.String viewmodelRequestSmsButtonTextGetValueJavaLangObjectNullViewmodelRequestSmsButtonTextGetValueString = null;
        LiveData<java.lang.String> viewmodelRequestAuthButtonText = null;
        LiveData<java.lang.Boolean> viewmodelRequestAuthButtonEnabled = null;
        LiveData<java.lang.Boolean> viewmodelPhoneNumberEditorEnabled = null;
        LiveData<java.lang.Integer> viewmodelPhoneNumberEditorClearIconVisibility = null;
        LiveData<java.lang.Boolean> viewmodelPhoneNumberEditorClearIconEnabled = null;
        LiveData<java.lang.Integer> viewmodelPhoneNumberEditorMessageViewTextColorRes = null;
        LiveData<java.lang.String> viewmodelPhoneNumberEditorMessageViewText = null;
        LiveData<java.lang.Integer> viewmodelPhoneNumberEditorMessageViewVisibility = null;
        LiveData<java.lang.String> viewmodelPhoneNumberEditorText = null;
        LiveData<java.lang.String> viewmodelSmsAuthNumberEditorText = null;
        LiveData<java.lang.String> viewmodelSmsAuthNumberEditorMessageViewText = null;
        LiveData<java.lang.Integer> viewmodelSmsAuthNumberEditorMessageViewVisibility = null;
        LiveData<java.lang.Integer> viewmodelSmsAuthNumberEditorMessageViewTextColorRes = null;
        LiveData<java.lang.Boolean> viewmodelSmsAuthNumberEditorEnabled = null;
        LiveData<java.lang.String> viewmodelRequestSmsButtonText = null;
        LiveData<java.lang.Boolean> viewmodelRequestSmsButtonEnabled = null;
        LiveData<java.lang.String> viewmodelTimerText = null;
        // Read once, so the whole pass works against one view model. When it is null, every
        // LiveData stays null, each slot is unregistered, and the views get the fallbacks:
        // disabled, visibility 0 and null text.
        com.skt.sh.ui.viewmodel.SmsAuthViewModel Viewmodel = mViewmodel;

        // 0x7ffff covers bits 0 to 18; when none of them is set, no read below runs.
        if (((0x7ffffL & dirtyFlags) != 0)) {


            // 0x60110 is the view-model and full-rebind bits (0x60000) plus requestAuthButton.text
            // (0x10) and .enabled (0x100). The button property is fetched only when one of these
            // is pending.
            if (((dirtyFlags & 0x60110L) != 0)) {

                    if (Viewmodel != null) {
                        // read Viewmodel.requestAuthButton
                        viewmodelRequestAuthButton = Viewmodel.getRequestAuthButton();
                    }


                    if (((dirtyFlags & 0x60010L) != 0)) {

                            if (viewmodelRequestAuthButton != null) {
                                // read Viewmodel.requestAuthButton.text
                                viewmodelRequestAuthButtonText = viewmodelRequestAuthButton.getText();
                            }
                            // Moves slot 4's observer to the LiveData just read, or unregisters
                            // the slot when it is null, so a replaced button stops feeding this
                            // binding.
                            updateLiveDataRegistration(4, viewmodelRequestAuthButtonText);


                            if (viewmodelRequestAuthButtonText != null) {
                                // read Viewmodel.requestAuthButton.text.getValue()
                                viewmodelRequestAuthButtonTextGetValue = viewmodelRequestAuthButtonText.getValue();
                            }


                        viewmodelRequestAuthButtonTextGetValueJavaLangObjectNullViewmodelRequestAuthButtonTextGetValueString = (viewmodelRequestAuthButtonTextGetValue != null) ? viewmodelRequestAuthButtonTextGetValue : (java.lang.String)null;
                    }
                    if (((dirtyFlags & 0x60100L) != 0)) {

                            if (viewmodelRequestAuthButton != null) {
                                // read Viewmodel.requestAuthButton.enabled
                                viewmodelRequestAuthButtonEnabled = viewmodelRequestAuthButton.getEnabled();
                            }
                            // Slot 8 now follows the current button's enabled LiveData.
                            updateLiveDataRegistration(8, viewmodelRequestAuthButtonEnabled);


                            if (viewmodelRequestAuthButtonEnabled != null) {
                                // read Viewmodel.requestAuthButton.enabled.getValue()
                                viewmodelRequestAuthButtonEnabledGetValue = viewmodelRequestAuthButtonEnabled.getValue();
                            }


                        // A null LiveData or a null value leaves the button disabled.
                        viewmodelRequestAuthButtonEnabledGetValueJavaLangObjectNullViewmodelRequestAuthButtonEnabledGetValueBooleanFalse = viewmodelRequestAuthButtonEnabledGetValue != null ? viewmodelRequestAuthButtonEnabledGetValue : false;
                    }
            }
            // 0x6a48d gathers every phoneNumberEditor bit (0x1, 0x4, 0x8, 0x80, 0x400, 0x2000,
            // 0x8000) plus 0x60000, so the editor property is fetched once for all its sub-blocks.
            if (((dirtyFlags & 0x6a48dL) != 0)) {

                    if (Viewmodel != null) {
                        // read Viewmodel.phoneNumberEditor
                        viewmodelPhoneNumberEditor = Viewmodel.getPhoneNumberEditor();
                    }


                    if (((dirtyFlags & 0x60004L) != 0)) {

                            if (viewmodelPhoneNumberEditor != null) {
                                // read Viewmodel.phoneNumberEditor.enabled
                                viewmodelPhoneNumberEditorEnabled = viewmodelPhoneNumberEditor.getEnabled();
                            }
                            // Slot 2 follows the editor's enabled LiveData; a change there sets
                            // bit 2 and re-enters only this sub-block among the editor reads.
                            updateLiveDataRegistration(2, viewmodelPhoneNumberEditorEnabled);


                            if (viewmodelPhoneNumberEditorEnabled != null) {
                                // read Viewmodel.phoneNumberEditor.enabled.getValue()
                                viewmodelPhoneNumberEditorEnabledGetValue = viewmodelPhoneNumberEditorEnabled.getValue();
                            }


                        // A null enabled value counts as false, so the editor is disabled and its
                        // colour becomes font_dim through getColorFromResource.
                        viewmodelPhoneNumberEditorEnabledGetValueBooleanFalse = viewmodelPhoneNumberEditorEnabledGetValue != null ? viewmodelPhoneNumberEditorEnabledGetValue : false;
                    if((dirtyFlags & 0x60004L) != 0) {
                        if(viewmodelPhoneNumberEditorEnabledGetValueBooleanFalse) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }


                        // read Viewmodel.phoneNumberEditor.enabled.getValue() ? @color/font_main : @color/font_dim
                        existsPhoneNumberEditorEnabledGetValueIsTrueColorFontMainColorFontDim = getColorFromResource(this.phoneNumberEditor, viewmodelPhoneNumberEditorEnabledGetValueBooleanFalse ? R.color.font_main : R.color.font_dim);
                    }
                    // 0x62400 is clear-icon visibility (0x400) plus enabled (0x2000); the
                    // clearIcon property is shared by both sub-blocks below.
                    if (((dirtyFlags & 0x62400L) != 0)) {

                            if (viewmodelPhoneNumberEditor != null) {
                                // read Viewmodel.phoneNumberEditor.clearIcon
                                viewmodelPhoneNumberEditorClearIcon = viewmodelPhoneNumberEditor.getClearIcon();
                            }


                            if (((dirtyFlags & 0x60400L) != 0)) {

                                        if (viewmodelPhoneNumberEditorClearIcon != null) {
                                            // read Viewmodel.phoneNumberEditor.clearIcon.visibility
                                            viewmodelPhoneNumberEditorClearIconVisibility = viewmodelPhoneNumberEditorClearIcon.getVisibility();
                                        }
                                        // Slot 10 follows the clear icon's visibility LiveData.
                                        updateLiveDataRegistration(10, viewmodelPhoneNumberEditorClearIconVisibility);


                                        if (viewmodelPhoneNumberEditorClearIconVisibility != null) {
                                            // read Viewmodel.phoneNumberEditor.clearIcon.visibility.getValue()
                                            viewmodelPhoneNumberEditorClearIconVisibilityGetValue = viewmodelPhoneNumberEditorClearIconVisibility.getValue();
                                        }


                                // A null visibility falls back to 0, which is View.VISIBLE, so the
                                // icon is shown when the view model gives no value.
                                viewmodelPhoneNumberEditorClearIconVisibilityGetValueJavaLangObjectNullViewmodelPhoneNumberEditorClearIconVisibilityGetValueInt0 = (viewmodelPhoneNumberEditorClearIconVisibilityGetValue) != null ? viewmodelPhoneNumberEditorClearIconVisibilityGetValue : 0;
                            }
                            if (((dirtyFlags & 0x62000L) != 0)) {

                                        if (viewmodelPhoneNumberEditorClearIcon != null) {
                                            // read Viewmodel.phoneNumberEditor.clearIcon.enabled
                                            viewmodelPhoneNumberEditorClearIconEnabled = viewmodelPhoneNumberEditorClearIcon.getEnabled();
                                        }
                                        updateLiveDataRegistration(13, viewmodelPhoneNumberEditorClearIconEnabled);


                                        if (viewmodelPhoneNumberEditorClearIconEnabled != null) {
                                            // read Viewmodel.phoneNumberEditor.clearIcon.enabled.getValue()
                                            viewmodelPhoneNumberEditorClearIconEnabledGetValue = viewmodelPhoneNumberEditorClearIconEnabled.getValue();
                                        }


                                // A null enabled value falls back to false, which disables the
                                // icon.
                                viewmodelPhoneNumberEditorClearIconEnabledGetValueJavaLangObjectNullViewmodelPhoneNumberEditorClearIconEnabledGetValueBooleanFalse = viewmodelPhoneNumberEditorClearIconEnabledGetValue != null ? viewmodelPhoneNumberEditorClearIconEnabledGetValue : false;
                            }
                    }
                    // 0x60089 is the phone message's text colour (0x1), text (0x8) and visibility
                    // (0x80); messageView is fetched once for the three of them.
                    if (((dirtyFlags & 0x60089L) != 0)) {

                            if (viewmodelPhoneNumberEditor != null) {
                                // read Viewmodel.phoneNumberEditor.messageView
                                viewmodelPhoneNumberEditorMessageView = viewmodelPhoneNumberEditor.getMessageView();
                            }


                            if (((dirtyFlags & 0x60001L) != 0)) {

                                        if (viewmodelPhoneNumberEditorMessageView != null) {
                                            // read Viewmodel.phoneNumberEditor.messageView.textColorRes
                                            viewmodelPhoneNumberEditorMessageViewTextColorRes = viewmodelPhoneNumberEditorMessageView.getTextColorRes();
                                        }
                                        // Slot 0 follows a LiveData that holds a colour resource
                                        // id rather than a colour.
                                        updateLiveDataRegistration(0, viewmodelPhoneNumberEditorMessageViewTextColorRes);


                                        if (viewmodelPhoneNumberEditorMessageViewTextColorRes != null) {
                                            // read Viewmodel.phoneNumberEditor.messageView.textColorRes.getValue()
                                            viewmodelPhoneNumberEditorMessageViewTextColorResGetValue = viewmodelPhoneNumberEditorMessageViewTextColorRes.getValue();
                                        }


                                viewmodelPhoneNumberEditorMessageViewTextColorResGetValueJavaLangObjectNullViewmodelPhoneNumberEditorMessageViewTextColorResGetValueInt0 = (viewmodelPhoneNumberEditorMessageViewTextColorResGetValue) != null ? viewmodelPhoneNumberEditorMessageViewTextColorResGetValue : 0;


                                // Turns the resource id into a colour int through the root view's
                                // Resources; when the LiveData or its value is null, the id passed
                                // is 0.
                                viewmodelPhoneNumberEditorMessageColorColorRes = getRoot().getContext().getResources().getColor(viewmodelPhoneNumberEditorMessageViewTextColorResGetValueJavaLangObjectNullViewmodelPhoneNumberEditorMessageViewTextColorResGetValueInt0);
                            }
                            if (((dirtyFlags & 0x60008L) != 0)) {

                                        if (viewmodelPhoneNumberEditorMessageView != null) {
                                            // read Viewmodel.phoneNumberEditor.messageView.text
                                            viewmodelPhoneNumberEditorMessageViewText = viewmodelPhoneNumberEditorMessageView.getText();
                                        }
                                        // Slot 3 follows the phone message text; its value goes to
                                        // the view as read, null included.
                                        updateLiveDataRegistration(3, viewmodelPhoneNumberEditorMessageViewText);


                                        if (viewmodelPhoneNumberEditorMessageViewText != null) {
                                            // read Viewmodel.phoneNumberEditor.messageView.text.getValue()
                                            viewmodelPhoneNumberEditorMessageViewTextGetValue = viewmodelPhoneNumberEditorMessageViewText.getValue();
                                        }


                                viewmodelPhoneNumberEditorMessageViewTextGetValueJavaLangObjectNullViewmodelPhoneNumberEditorMessageViewTextGetValueString = (viewmodelPhoneNumberEditorMessageViewTextGetValue) != null ? viewmodelPhoneNumberEditorMessageViewTextGetValue : null;
                            }
                            if (((dirtyFlags & 0x60080L) != 0)) {

                                        if (viewmodelPhoneNumberEditorMessageView != null) {
                                            // read Viewmodel.phoneNumberEditor.messageView.visibility
                                            viewmodelPhoneNumberEditorMessageViewVisibility = viewmodelPhoneNumberEditorMessageView.getVisibility();
                                        }
                                        updateLiveDataRegistration(7, viewmodelPhoneNumberEditorMessageViewVisibility);


                                        if (viewmodelPhoneNumberEditorMessageViewVisibility != null) {
                                            // read Viewmodel.phoneNumberEditor.messageView.visibility.getValue()
                                            viewmodelPhoneNumberEditorMessageViewVisibilityGetValue = viewmodelPhoneNumberEditorMessageViewVisibility.getValue();
                                        }


                                // A null visibility becomes 0 (VISIBLE), the same fallback the
                                // clear icon uses.
                                viewmodelPhoneNumberEditorMessageViewVisibilityGetValueJavaLangObjectNullViewmodelPhoneNumberEditorMessageViewVisibilityGetValueInt0 = (viewmodelPhoneNumberEditorMessageViewVisibilityGetValue) != null ? viewmodelPhoneNumberEditorMessageViewVisibilityGetValue : 0;
                            }
                    }
                    if (((dirtyFlags & 0x68000L) != 0)) {

                            if (viewmodelPhoneNumberEditor != null) {
                                // read Viewmodel.phoneNumberEditor.text
                                viewmodelPhoneNumberEditorText = viewmodelPhoneNumberEditor.getText();
                            }
                            // Slot 15 follows the phone text, the same LiveData the inverse
                            // listener writes into.
                            updateLiveDataRegistration(15, viewmodelPhoneNumberEditorText);


                            if (viewmodelPhoneNumberEditorText != null) {
                                // read Viewmodel.phoneNumberEditor.text.getValue()
                                viewmodelPhoneNumberEditorTextGetValue = viewmodelPhoneNumberEditorText.getValue();
                            }
                    }
            }
            // 0x65222 gathers the smsAuthNumberEditor bits (0x2, 0x20, 0x200, 0x1000, 0x4000) plus
            // 0x60000.
            if (((dirtyFlags & 0x65222L) != 0)) {

                    if (Viewmodel != null) {
                        // read Viewmodel.smsAuthNumberEditor
                        viewmodelSmsAuthNumberEditor = Viewmodel.getSmsAuthNumberEditor();
                    }


                    if (((dirtyFlags & 0x60002L) != 0)) {

                            if (viewmodelSmsAuthNumberEditor != null) {
                                // read Viewmodel.smsAuthNumberEditor.text
                                viewmodelSmsAuthNumberEditorText = viewmodelSmsAuthNumberEditor.getText();
                            }
                            // Slot 1 follows the SMS code text; its value is used as read, null
                            // included.
                            updateLiveDataRegistration(1, viewmodelSmsAuthNumberEditorText);


                            if (viewmodelSmsAuthNumberEditorText != null) {
                                // read Viewmodel.smsAuthNumberEditor.text.getValue()
                                viewmodelSmsAuthNumberEditorTextGetValue = viewmodelSmsAuthNumberEditorText.getValue();
                            }
                    }
                    // 0x64220 is the SMS message's text (0x20), visibility (0x200) and colour
                    // (0x4000).
                    if (((dirtyFlags & 0x64220L) != 0)) {

                            if (viewmodelSmsAuthNumberEditor != null) {
                                // read Viewmodel.smsAuthNumberEditor.messageView
                                viewmodelSmsAuthNumberEditorMessageView = viewmodelSmsAuthNumberEditor.getMessageView();
                            }


                            if (((dirtyFlags & 0x60020L) != 0)) {

                                        if (viewmodelSmsAuthNumberEditorMessageView != null) {
                                            // read Viewmodel.smsAuthNumberEditor.messageView.text
                                            viewmodelSmsAuthNumberEditorMessageViewText = viewmodelSmsAuthNumberEditorMessageView.getText();
                                        }
                                        updateLiveDataRegistration(5, viewmodelSmsAuthNumberEditorMessageViewText);


                                        if (viewmodelSmsAuthNumberEditorMessageViewText != null) {
                                            // read Viewmodel.smsAuthNumberEditor.messageView.text.getValue()
                                            viewmodelSmsAuthNumberEditorMessageViewTextGetValue = viewmodelSmsAuthNumberEditorMessageViewText.getValue();
                                        }
                            }
                            if (((dirtyFlags & 0x60200L) != 0)) {

                                        if (viewmodelSmsAuthNumberEditorMessageView != null) {
                                            // read Viewmodel.smsAuthNumberEditor.messageView.visibility
                                            viewmodelSmsAuthNumberEditorMessageViewVisibility = viewmodelSmsAuthNumberEditorMessageView.getVisibility();
                                        }
                                        // Slot 9 follows the SMS message visibility; a null value
                                        // falls back to 0 (VISIBLE) below.
                                        updateLiveDataRegistration(9, viewmodelSmsAuthNumberEditorMessageViewVisibility);


                                        if (viewmodelSmsAuthNumberEditorMessageViewVisibility != null) {
                                            // read Viewmodel.smsAuthNumberEditor.messageView.visibility.getValue()
                                            viewmodelSmsAuthNumberEditorMessageViewVisibilityGetValue = viewmodelSmsAuthNumberEditorMessageViewVisibility.getValue();
                                        }


                                viewmodelSmsAuthNumberEditorMessageViewVisibilityGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorMessageViewVisibilityGetValueInt0 = (viewmodelSmsAuthNumberEditorMessageViewVisibilityGetValue) != null ? viewmodelSmsAuthNumberEditorMessageViewVisibilityGetValue : 0;
                            }
                            if (((dirtyFlags & 0x64000L) != 0)) {

                                        if (viewmodelSmsAuthNumberEditorMessageView != null) {
                                            // read Viewmodel.smsAuthNumberEditor.messageView.textColorRes
                                            viewmodelSmsAuthNumberEditorMessageViewTextColorRes = viewmodelSmsAuthNumberEditorMessageView.getTextColorRes();
                                        }
                                        // Slot 14 holds a colour resource id, resolved below the
                                        // same way as for the phone message.
                                        updateLiveDataRegistration(14, viewmodelSmsAuthNumberEditorMessageViewTextColorRes);


                                        if (viewmodelSmsAuthNumberEditorMessageViewTextColorRes != null) {
                                            // read Viewmodel.smsAuthNumberEditor.messageView.textColorRes.getValue()
                                            viewmodelSmsAuthNumberEditorMessageViewTextColorResGetValue = viewmodelSmsAuthNumberEditorMessageViewTextColorRes.getValue();
                                        }


                                viewmodelSmsAuthNumberEditorMessageViewTextColorResGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorMessageViewTextColorResGetValueInt0 = (viewmodelSmsAuthNumberEditorMessageViewTextColorResGetValue) != null ? viewmodelSmsAuthNumberEditorMessageViewTextColorResGetValue : 0;


                                // The id is 0 when the LiveData or its value is null; otherwise it
                                // is resolved to a colour int through the root's Resources.
                                viewmodelSmsAuthNumberEditorMessageViewTextColorResGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorMessageViewTextColorResGetValue = getRoot().getContext().getResources().getColor(viewmodelSmsAuthNumberEditorMessageViewTextColorResGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorMessageViewTextColorResGetValueInt0);
                            }
                    }
                    if (((dirtyFlags & 0x61000L) != 0)) {

                            if (viewmodelSmsAuthNumberEditor != null) {
                                // read Viewmodel.smsAuthNumberEditor.enabled
                                viewmodelSmsAuthNumberEditorEnabled = viewmodelSmsAuthNumberEditor.getEnabled();
                            }
                            // Slot 12 follows whether the SMS code editor is enabled.
                            updateLiveDataRegistration(12, viewmodelSmsAuthNumberEditorEnabled);


                            if (viewmodelSmsAuthNumberEditorEnabled != null) {
                                // read Viewmodel.smsAuthNumberEditor.enabled.getValue()
                                viewmodelSmsAuthNumberEditorEnabledGetValue = viewmodelSmsAuthNumberEditorEnabled.getValue();
                            }


                        // A null value means the SMS code editor is disabled.
                        viewmodelSmsAuthNumberEditorEnabledGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorEnabledGetValueBooleanFalse = viewmodelSmsAuthNumberEditorEnabledGetValue != null ? viewmodelSmsAuthNumberEditorEnabledGetValue : false;
                    }
            }
            // 0x60840 is requestSmsButton.text (0x40) plus .enabled (0x800).
            if (((dirtyFlags & 0x60840L) != 0)) {

                    if (Viewmodel != null) {
                        // read Viewmodel.requestSmsButton
                        viewmodelRequestSmsButton = Viewmodel.getRequestSmsButton();
                    }


                    if (((dirtyFlags & 0x60040L) != 0)) {

                            if (viewmodelRequestSmsButton != null) {
                                // read Viewmodel.requestSmsButton.text
                                viewmodelRequestSmsButtonText = viewmodelRequestSmsButton.getText();
                            }
                            // Slot 6 follows this button's label; a null label stays null.
                            updateLiveDataRegistration(6, viewmodelRequestSmsButtonText);


                            if (viewmodelRequestSmsButtonText != null) {
                                // read Viewmodel.requestSmsButton.text.getValue()
                                viewmodelRequestSmsButtonTextGetValue = viewmodelRequestSmsButtonText.getValue();
                            }


                        viewmodelRequestSmsButtonTextGetValueJavaLangObjectNullViewmodelRequestSmsButtonTextGetValueString = (viewmodelRequestSmsButtonTextGetValue != null) ? viewmodelRequestSmsButtonTextGetValue : (java.lang.String)null;
                    }
                    if (((dirtyFlags & 0x60800L) != 0)) {

                            if (viewmodelRequestSmsButton != null) {
                                // read Viewmodel.requestSmsButton.enabled
                                viewmodelRequestSmsButtonEnabled = viewmodelRequestSmsButton.getEnabled();
                            }
                            updateLiveDataRegistration(11, viewmodelRequestSmsButtonEnabled);


                            if (viewmodelRequestSmsButtonEnabled != null) {
                                // read Viewmodel.requestSmsButton.enabled.getValue()
                                viewmodelRequestSmsButtonEnabledGetValue = viewmodelRequestSmsButtonEnabled.getValue();
                            }


                        // A null enabled value leaves requestSmsButton disabled.
                        viewmodelRequestSmsButtonEnabledGetValueJavaLangObjectNullViewmodelRequestSmsButtonEnabledGetValueBooleanFalse = viewmodelRequestSmsButtonEnabledGetValue != null ? viewmodelRequestSmsButtonEnabledGetValue : false;
                    }
            }
            // 0x70000 is timerText (0x10000) or a new view model or a full rebind; the timer
            // LiveData is read straight off the view model, with no property object in between.
            if (((dirtyFlags & 0x70000L) != 0)) {

                    if (Viewmodel != null) {
                        // read Viewmodel.timerText
                        viewmodelTimerText = Viewmodel.getTimerText();
                    }
                    // Registering here means each timer tick posted to this LiveData sets bit 16
                    // and rewrites only the timer view.
                    updateLiveDataRegistration(16, viewmodelTimerText);


                    if (viewmodelTimerText != null) {
                        // read Viewmodel.timerText.getValue()
                        viewmodelTimerTextGetValue = viewmodelTimerText.getValue();
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x60400L) != 0) {

            // Worked case: when clearIcon.visibility posts a value, slot 10 sets 0x400, and the
            // pass goes through 0x6a48d, 0x62400 and 0x60400 to read it and set it here. The
            // 0x62000 enabled write is skipped because 0x400 is not in that mask.
            this.clearIconView.setVisibility(viewmodelPhoneNumberEditorClearIconVisibilityGetValueJavaLangObjectNullViewmodelPhoneNumberEditorClearIconVisibilityGetValueInt0);
        }
        if ((dirtyFlags & 0x62000L) != 0) {

            this.clearIconView.setEnabled(viewmodelPhoneNumberEditorClearIconEnabledGetValueJavaLangObjectNullViewmodelPhoneNumberEditorClearIconEnabledGetValueBooleanFalse);
        }
        if ((dirtyFlags & 0x40000L) != 0) {

            // Bit 18 is set only by invalidateAll, so listeners and watchers are attached on the
            // first pass and on later invalidateAll calls, not on setViewmodel. The listeners read
            // mViewmodel when an event arrives, so they follow a new view model without being
            // attached again.
            this.clearIconView.setOnClickListener(mCallback119);
            // Only the after-change inverse listener is supplied; the before, on and after text
            // callbacks are null.
            TextViewBindingAdapter.setTextWatcher(this.phoneNumberEditor, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneNumberEditorandroidTextAttrChanged);
            // requestAuthButton gets id 3 (requestSmsAuth), and requestSmsButton below gets id 2
            // (sendSmsAuthNumber).
            this.requestAuthButton.setOnClickListener(mCallback121);
            this.requestSmsButton.setOnClickListener(mCallback120);
            TextViewBindingAdapter.setTextWatcher(this.smsAuthNumberEditor, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, smsAuthNumberEditorandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x60004L) != 0) {

            // Enabled state and text colour come from the same value, so the dim colour always
            // goes with the disabled editor.
            this.phoneNumberEditor.setEnabled(viewmodelPhoneNumberEditorEnabledGetValueBooleanFalse);
            this.phoneNumberEditor.setTextColor(existsPhoneNumberEditorEnabledGetValueIsTrueColorFontMainColorFontDim);
        }
        if ((dirtyFlags & 0x68000L) != 0) {

            // setText skips the write when the editor already shows this text, which keeps a value
            // pushed by the inverse listener from being written back and echoed.
            TextViewBindingAdapter.setText(this.phoneNumberEditor, viewmodelPhoneNumberEditorTextGetValue);
        }
        if ((dirtyFlags & 0x60008L) != 0) {

            TextViewBindingAdapter.setText(this.phoneNumberEditorMessage, viewmodelPhoneNumberEditorMessageViewTextGetValueJavaLangObjectNullViewmodelPhoneNumberEditorMessageViewTextGetValueString);
        }
        if ((dirtyFlags & 0x60001L) != 0) {

            // Takes the colour int resolved above, not the resource id.
            this.phoneNumberEditorMessage.setTextColor(viewmodelPhoneNumberEditorMessageColorColorRes);
        }
        if ((dirtyFlags & 0x60080L) != 0) {

            this.phoneNumberEditorMessage.setVisibility(viewmodelPhoneNumberEditorMessageViewVisibilityGetValueJavaLangObjectNullViewmodelPhoneNumberEditorMessageViewVisibilityGetValueInt0);
        }
        if ((dirtyFlags & 0x60100L) != 0) {

            // Enabled comes from requestAuthButton.enabled, with false when it is missing.
            this.requestAuthButton.setEnabled(viewmodelRequestAuthButtonEnabledGetValueJavaLangObjectNullViewmodelRequestAuthButtonEnabledGetValueBooleanFalse);
        }
        if ((dirtyFlags & 0x60010L) != 0) {

            // The button label is written as read; a null label shows empty text.
            TextViewBindingAdapter.setText(this.requestAuthButton, viewmodelRequestAuthButtonTextGetValueJavaLangObjectNullViewmodelRequestAuthButtonTextGetValueString);
        }
        if ((dirtyFlags & 0x60040L) != 0) {

            TextViewBindingAdapter.setText(this.requestSmsButton, viewmodelRequestSmsButtonTextGetValueJavaLangObjectNullViewmodelRequestSmsButtonTextGetValueString);
        }
        if ((dirtyFlags & 0x60800L) != 0) {

            // Enabled comes from requestSmsButton.enabled, with false when it is missing.
            this.requestSmsButton.setEnabled(viewmodelRequestSmsButtonEnabledGetValueJavaLangObjectNullViewmodelRequestSmsButtonEnabledGetValueBooleanFalse);
        }
        if ((dirtyFlags & 0x61000L) != 0) {

            // Only the enabled state is bound for the SMS editor; unlike phoneNumberEditor, its
            // text colour does not switch.
            this.smsAuthNumberEditor.setEnabled(viewmodelSmsAuthNumberEditorEnabledGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorEnabledGetValueBooleanFalse);
        }
        if ((dirtyFlags & 0x60002L) != 0) {

            // The same unchanged-text check stops a loop with
            // smsAuthNumberEditorandroidTextAttrChanged.
            TextViewBindingAdapter.setText(this.smsAuthNumberEditor, viewmodelSmsAuthNumberEditorTextGetValue);
        }
        if ((dirtyFlags & 0x60020L) != 0) {

            TextViewBindingAdapter.setText(this.smsAuthNumberEditorMessage, viewmodelSmsAuthNumberEditorMessageViewTextGetValue);
        }
        if ((dirtyFlags & 0x64000L) != 0) {

            // Takes the colour int resolved from the SMS message's colour resource id.
            this.smsAuthNumberEditorMessage.setTextColor(viewmodelSmsAuthNumberEditorMessageViewTextColorResGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorMessageViewTextColorResGetValue);
        }
        if ((dirtyFlags & 0x60200L) != 0) {

            this.smsAuthNumberEditorMessage.setVisibility(viewmodelSmsAuthNumberEditorMessageViewVisibilityGetValueJavaLangObjectNullViewmodelSmsAuthNumberEditorMessageViewVisibilityGetValueInt0);
        }
        if ((dirtyFlags & 0x70000L) != 0) {

            // Written whenever 0x10000 or either view-model bit is set; a null value shows empty
            // text.
            TextViewBindingAdapter.setText(this.timer, viewmodelTimerTextGetValue);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Viewmodel
        com.skt.sh.ui.viewmodel.SmsAuthViewModel Viewmodel = mViewmodel;
        // Viewmodel != null
        boolean ViewmodelJavaLangObjectNull = false;



        // sourceId is the id each ViewClickDispatcher got in the constructor. Every case reads the
        // view model captured once above and does nothing when it is null; an id with no case is
        // ignored.
        switch(sourceId) {
            // Id 1, the clear icon: calls clear() on phoneNumberEditor only when both the view
            // model and that property exist.
            case 1: {
                // Viewmodel.phoneNumberEditor
                com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelPhoneNumberEditor = null;
                // Viewmodel.phoneNumberEditor != null
                boolean ViewmodelPhoneNumberEditorJavaLangObjectNull = false;
                // Viewmodel != null
                ViewmodelJavaLangObjectNull = (Viewmodel) != (null);
                if (ViewmodelJavaLangObjectNull) {


                    // read Viewmodel.phoneNumberEditor
                    viewmodelPhoneNumberEditor = Viewmodel.getPhoneNumberEditor();

                    ViewmodelPhoneNumberEditorJavaLangObjectNull = (viewmodelPhoneNumberEditor) != (null);
                    if (ViewmodelPhoneNumberEditorJavaLangObjectNull) {

                        viewmodelPhoneNumberEditor.clear();
                    }
                }
                break;
            }
            // Id 3, from requestAuthButton, calls the view model's requestSmsAuth.
            case 3: {
                boolean ViewmodelJavaLangObjectNull1 = false;

                ViewmodelJavaLangObjectNull1 = (Viewmodel) != (null);
                if (ViewmodelJavaLangObjectNull1) {



                    Viewmodel.requestSmsAuth();
                }
                break;
            }
            // Id 2, from requestSmsButton, calls the view model's sendSmsAuthNumber.
            case 2: {
                boolean ViewmodelJavaLangObjectNull1 = false;

                ViewmodelJavaLangObjectNull1 = (Viewmodel) != (null);
                if (ViewmodelJavaLangObjectNull1) {



                    Viewmodel.sendSmsAuthNumber();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.phoneNumberEditor.messageView.textColorRes
        flag 1 (0x2L): viewmodel.smsAuthNumberEditor.text
        flag 2 (0x4L): viewmodel.phoneNumberEditor.enabled
        flag 3 (0x8L): viewmodel.phoneNumberEditor.messageView.text
        flag 4 (0x10L): viewmodel.requestAuthButton.text
        flag 5 (0x20L): viewmodel.smsAuthNumberEditor.messageView.text
        flag 6 (0x40L): viewmodel.requestSmsButton.text
        flag 7 (0x80L): viewmodel.phoneNumberEditor.messageView.visibility
        flag 8 (0x100L): viewmodel.requestAuthButton.enabled
        flag 9 (0x200L): viewmodel.smsAuthNumberEditor.messageView.visibility
        flag 10 (0x400L): viewmodel.phoneNumberEditor.clearIcon.visibility
        flag 11 (0x800L): viewmodel.requestSmsButton.enabled
        flag 12 (0x1000L): viewmodel.smsAuthNumberEditor.enabled
        flag 13 (0x2000L): viewmodel.phoneNumberEditor.clearIcon.enabled
        flag 14 (0x4000L): viewmodel.smsAuthNumberEditor.messageView.textColorRes
        flag 15 (0x8000L): viewmodel.phoneNumberEditor.text
        flag 16 (0x10000L): viewmodel.timerText
        flag 17 (0x20000L): viewmodel
        flag 18 (0x40000L): null
        flag 19 (0x80000L): viewmodel.phoneNumberEditor.enabled ? @color/font_main : @color/font_dim
        flag 20 (0x100000L): viewmodel.phoneNumberEditor.enabled ? @color/font_main : @color/font_dim
    flag mapping end*/
}
