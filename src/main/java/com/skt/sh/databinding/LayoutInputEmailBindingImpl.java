/*
 * Pushes an email view model's LiveData values into the email layout's editor, message text, clear
 * icon and check icon, and writes edits in the editor back into the model. Each LiveData is
 * watched under a local field id from 0 to 6. A change sets one bit in mDirtyFlags, and
 * requestRebind schedules executeBindings, which re-reads only the chains whose masks hit a dirty
 * bit. Setting a new view model or calling invalidateAll dirties every group at once. The
 * clear-icon click handler and the editor's inverse listener read mViewmodel when they fire, so
 * they follow a swapped model without being reinstalled.
 */
package com.skt.sh.databinding;

import android.view.View;

public class LayoutInputEmailBindingImpl extends LayoutInputEmailBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    /**
     * Both are null, so mapBindings fills the array only from the views that carry binding
     * expressions.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Icon whose visibility follows the clear-icon LiveData and whose click clears the editor
     * through the view model.
     */
    private final android.widget.ImageView mboundView2;
    /**
     * Icon shown when the validated LiveData holds true and set to GONE when it holds false or
     * null.
     */
    private final android.widget.ImageView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    // Inverse Binding Event Handlers

    private android.databinding.InverseBindingListener emailEditorandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs from the text watcher that executeBindings installs on the editor, once per edit.
        // It reads the editor's current string and stores it in the model's text LiveData. If the
        // view model, its editor property or the text LiveData is null, the edit is dropped
        // without error and the model keeps its old value.
        @Override
        public void onChange() {
            // Inverse of viewmodel.getEmailEditor().getText()
            //         is viewmodel.getEmailEditor().getText().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditor);
            // localize variables for thread safety
            // viewmodel.getEmailEditor().getText()
            android.arch.lifecycle.MutableLiveData<java.lang.String> viewmodelEmailEditorText = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.getEmailEditor().getText() != null
            boolean viewmodelEmailEditorTextJavaLangObjectNull = false;
            // viewmodel.getEmailEditor()
            com.skt.sh.ui.viewmodel.TextViewProperty viewmodelEmailEditor = null;
            // viewmodel.getEmailEditor() != null
            boolean viewmodelEmailEditorJavaLangObjectNull = false;
            // viewmodel
            com.skt.sh.ui.viewmodel.EmailInputViewModel viewmodel = mViewmodel;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelEmailEditor = viewmodel.getEmailEditor();

                viewmodelEmailEditorJavaLangObjectNull = (viewmodelEmailEditor) != (null);
                if (viewmodelEmailEditorJavaLangObjectNull) {


                    viewmodelEmailEditorText = viewmodelEmailEditor.getText();

                    viewmodelEmailEditorTextJavaLangObjectNull = (viewmodelEmailEditorText) != (null);
                    if (viewmodelEmailEditorTextJavaLangObjectNull) {




                        // LiveData.setValue must run on the main thread; this call comes from the
                        // editor's own text-change callback.
                        viewmodelEmailEditorText.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a five-slot array by binding index: 0 is the root layout, 1
     * the editor, 2 and 3 the icons and 4 the message view. The private constructor then unpacks
     * that array.
     */
    public LayoutInputEmailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutInputEmailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of watched LiveData fields, matching ids 0 to 6 in onFieldChange and
        // updateLiveDataRegistration; the five-slot view array is a separate count.
        super(bindingComponent, root, 7
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings used to find these views, so the tags are free for other
        // use.
        this.emailEditor.setTag(null);
        this.emailEditorMessage.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // Ties the root view to this binding instance so later lookups of the root return it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Must come after every view field is assigned, because it schedules the first
        // executeBindings, which writes to all of them. It also replaces the all-ones initial
        // value of mDirtyFlags with 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 8 is set, yet every group mask in executeBindings contains 0x100, so
                // the whole layout is refreshed and the watcher and click listener are installed.
                // Example: 0x100 & 0x182 = 0x100, nonzero, so the editor text is read and set.
                // Plain assignment drops any pending bits, which 0x100 already covers.
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings instead of running it inline; hasPendingBindings reports true
        // until that pass takes the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including flag 8 from invalidateAll; the result turns false only
            // once executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is this binding's id for the viewmodel variable, the same id that setViewmodel passes
        // to notifyPropertyChanged. Any other id returns false so the caller learns the layout has
        // no such variable. A value of the wrong type fails with ClassCastException.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.EmailInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.EmailInputViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Flag 7 (0x80) is part of every group mask in executeBindings, so a new model makes
            // all seven LiveData chains be re-read and re-registered. A null model makes each
            // registration point at null, which removes the old observers.
            mDirtyFlags |= 0x80L;
        }
        // Notifies anything observing this binding that variable 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a watched LiveData changes; localFieldId is the slot given to
        // updateLiveDataRegistration and picks which dirty bit to set. A true result makes the
        // base class request a rebind; unknown slots return false and change nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelEmailEditorVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelEmailEditorText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelEmailEditorValidated((android.arch.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelEmailEditorClearIconVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewmodelEmailEditorMessageViewTextColorRes((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewmodelEmailEditorMessageViewText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelEmailEditorMessageViewVisibility((android.arch.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 maps to bit 0x1 and feeds the editor visibility group (mask 0x181). Only fieldId 0,
     * the id a LiveData change reports, marks the bit. The six handlers below follow the same
     * pattern with the next bits.
     */
    private boolean onChangeViewmodelEmailEditorVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelEmailEditorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 maps to bit 0x2 and feeds the editor text group (mask 0x182).
     */
    private boolean onChangeViewmodelEmailEditorText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelEmailEditorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 maps to bit 0x4 and feeds the check-icon group (mask 0x184).
     */
    private boolean onChangeViewmodelEmailEditorValidated(android.arch.lifecycle.MediatorLiveData<java.lang.Boolean> ViewmodelEmailEditorValidated, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 maps to bit 0x8 and feeds the clear-icon group (mask 0x188).
     */
    private boolean onChangeViewmodelEmailEditorClearIconVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelEmailEditorClearIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 maps to bit 0x10 and feeds the message color group (mask 0x190).
     */
    private boolean onChangeViewmodelEmailEditorMessageViewTextColorRes(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelEmailEditorMessageViewTextColorRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 maps to bit 0x20 and feeds the message text group (mask 0x1a0).
     */
    private boolean onChangeViewmodelEmailEditorMessageViewText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelEmailEditorMessageViewText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 maps to bit 0x40 and feeds the message visibility group (mask 0x1c0).
     */
    private boolean onChangeViewmodelEmailEditorMessageViewVisibility(android.arch.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelEmailEditorMessageViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the lock, so a change arriving during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewmodel
        com.skt.sh.ui.viewmodel.EmailInputViewModel viewmodel = mViewmodel;
        // viewmodel.getEmailEditor()
        com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelEmailEditor = null;
        // viewmodel.getEmailEditor().getVisibility()
        android.arch.lifecycle.LiveData<java.lang.Integer> viewmodelEmailEditorVisibility = null;
        // viewmodel.getEmailEditor().getVisibility().getValue()
        java.lang.Integer viewmodelEmailEditorVisibilityValue = null;
        // The unboxed locals keep 0 or false when their group is skipped, but each is written to a
        // view only under the same mask that computes it, so a skipped group never overwrites a
        // view.
        int viewmodelEmailEditorVisibilityValueJavaLangIntegerUnboxed = 0;
        // viewmodel.getEmailEditor().getClearIcon()
        com.skt.sh.ui.viewmodel.ViewProperty viewmodelEmailEditorClearIcon = null;
        // viewmodel.getEmailEditor().getClearIcon().getVisibility()
        android.arch.lifecycle.LiveData<java.lang.Integer> viewmodelEmailEditorClearIconVisibility = null;
        // viewmodel.getEmailEditor().getClearIcon().getVisibility().getValue()
        java.lang.Integer viewmodelEmailEditorClearIconVisibilityValue = null;
        int viewmodelEmailEditorClearIconVisibilityValueJavaLangIntegerUnboxed = 0;
        // viewmodel.getEmailEditor().getText()
        android.arch.lifecycle.LiveData<java.lang.String> viewmodelEmailEditorText = null;
        // viewmodel.getEmailEditor().getText().getValue()
        java.lang.String viewmodelEmailEditorTextValue = null;
        // viewmodel.getEmailEditor().getValidated()
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewmodelEmailEditorValidated = null;
        // viewmodel.getEmailEditor().getValidated().getValue()
        java.lang.Boolean viewmodelEmailEditorValidatedValue = null;
        boolean viewmodelEmailEditorValidatedValueJavaLangBooleanUnboxed = false;
        // viewmodel.getEmailEditor().getValidated().getValue() ? View.VISIBLE : View.GONE
        int viewmodelEmailEditorValidatedViewVISIBLEViewGONE = 0;
        // viewmodel.getEmailEditor().getMessageView()
        com.skt.sh.ui.viewmodel.TextViewProperty viewmodelEmailEditorMessageView = null;
        // viewmodel.getEmailEditor().getMessageView().getTextColorRes()
        android.arch.lifecycle.LiveData<java.lang.Integer> viewmodelEmailEditorMessageViewTextColorRes = null;
        // viewmodel.getEmailEditor().getMessageView().getTextColorRes().getValue()
        java.lang.Integer viewmodelEmailEditorMessageViewTextColorResValue = null;
        int viewmodelEmailEditorMessageViewTextColorResValueJavaLangIntegerUnboxed = 0;
        // color resolved from viewmodel.getEmailEditor().getMessageView().getTextColorRes()
        int viewmodelEmailEditorMessageViewTextColor = 0;
        // viewmodel.getEmailEditor().getMessageView().getText()
        android.arch.lifecycle.LiveData<java.lang.String> viewmodelEmailEditorMessageViewText = null;
        // viewmodel.getEmailEditor().getMessageView().getText().getValue()
        java.lang.String viewmodelEmailEditorMessageViewTextValue = null;
        // viewmodel.getEmailEditor().getMessageView().getVisibility()
        android.arch.lifecycle.LiveData<java.lang.Integer> viewmodelEmailEditorMessageViewVisibility = null;
        // viewmodel.getEmailEditor().getMessageView().getVisibility().getValue()
        java.lang.Integer viewmodelEmailEditorMessageViewVisibilityValue = null;
        int viewmodelEmailEditorMessageViewVisibilityValueJavaLangIntegerUnboxed = 0;

        // 0x1ff is the union of flags 0 to 8; the editor property is fetched once here and shared
        // by every group below.
        if ((dirtyFlags & 0x1ffL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getEmailEditor()
                    viewmodelEmailEditor = viewmodel.getEmailEditor();
                }

            // Editor visibility group: bit 0x1 plus 0x80 for a new model and 0x100 for a full
            // refresh.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewmodelEmailEditor != null) {
                        // read viewmodel.getEmailEditor().getVisibility()
                        viewmodelEmailEditorVisibility = viewmodelEmailEditor.getVisibility();
                    }
                    // Registering under slot 0 moves the observer to the LiveData just read,
                    // dropping the previous one; a null argument only removes it.
                    updateLiveDataRegistration(0, viewmodelEmailEditorVisibility);


                    if (viewmodelEmailEditorVisibility != null) {
                        // read viewmodel.getEmailEditor().getVisibility().getValue()
                        viewmodelEmailEditorVisibilityValue = viewmodelEmailEditorVisibility.getValue();
                    }


                    // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so a
                    // missing value leaves the editor shown.
                    viewmodelEmailEditorVisibilityValueJavaLangIntegerUnboxed = safeUnbox(viewmodelEmailEditorVisibilityValue);
            }
            // Clear-icon group, mask 0x188; two getters are chained, and a null at either step
            // leaves the registration at null.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewmodelEmailEditor != null) {
                        // read viewmodel.getEmailEditor().getClearIcon()
                        viewmodelEmailEditorClearIcon = viewmodelEmailEditor.getClearIcon();
                    }


                    if (viewmodelEmailEditorClearIcon != null) {
                        // read viewmodel.getEmailEditor().getClearIcon().getVisibility()
                        viewmodelEmailEditorClearIconVisibility = viewmodelEmailEditorClearIcon.getVisibility();
                    }
                    updateLiveDataRegistration(3, viewmodelEmailEditorClearIconVisibility);


                    if (viewmodelEmailEditorClearIconVisibility != null) {
                        // read viewmodel.getEmailEditor().getClearIcon().getVisibility().getValue()
                        viewmodelEmailEditorClearIconVisibilityValue = viewmodelEmailEditorClearIconVisibility.getValue();
                    }


                    // A null value unboxes to 0 here too, so a missing clear-icon visibility shows
                    // the icon.
                    viewmodelEmailEditorClearIconVisibilityValueJavaLangIntegerUnboxed = safeUnbox(viewmodelEmailEditorClearIconVisibilityValue);
            }
            // Editor text group, mask 0x182; the String needs no unboxing, and a null value
            // reaches setText as null.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewmodelEmailEditor != null) {
                        // read viewmodel.getEmailEditor().getText()
                        viewmodelEmailEditorText = viewmodelEmailEditor.getText();
                    }
                    updateLiveDataRegistration(1, viewmodelEmailEditorText);


                    if (viewmodelEmailEditorText != null) {
                        // read viewmodel.getEmailEditor().getText().getValue()
                        viewmodelEmailEditorTextValue = viewmodelEmailEditorText.getValue();
                    }
            }
            // Validation group, mask 0x184; the Boolean is mapped to a visibility for the check
            // icon.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewmodelEmailEditor != null) {
                        // read viewmodel.getEmailEditor().getValidated()
                        viewmodelEmailEditorValidated = viewmodelEmailEditor.getValidated();
                    }
                    updateLiveDataRegistration(2, viewmodelEmailEditorValidated);


                    if (viewmodelEmailEditorValidated != null) {
                        // read viewmodel.getEmailEditor().getValidated().getValue()
                        viewmodelEmailEditorValidatedValue = viewmodelEmailEditorValidated.getValue();
                    }


                    // Null unboxes to false. Example: true gives View.VISIBLE, while false or null
                    // gives View.GONE.
                    viewmodelEmailEditorValidatedValueJavaLangBooleanUnboxed = safeUnbox(viewmodelEmailEditorValidatedValue);
                if ((dirtyFlags & 0x184L) != 0) {
                    if (viewmodelEmailEditorValidatedValueJavaLangBooleanUnboxed) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewmodel.getEmailEditor().getValidated().getValue() ? View.VISIBLE : View.GONE
                    viewmodelEmailEditorValidatedViewVISIBLEViewGONE = viewmodelEmailEditorValidatedValueJavaLangBooleanUnboxed ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // The message view property is fetched when any of its bits (0x10, 0x20, 0x40) or the
            // model and refresh bits are set; 0x1f0 is their union.
            if ((dirtyFlags & 0x1f0L) != 0) {

                    if (viewmodelEmailEditor != null) {
                        // read viewmodel.getEmailEditor().getMessageView()
                        viewmodelEmailEditorMessageView = viewmodelEmailEditor.getMessageView();
                    }
                    // Text color, mask 0x190.
                    if ((dirtyFlags & 0x190L) != 0) {

                            if (viewmodelEmailEditorMessageView != null) {
                                // read viewmodel.getEmailEditor().getMessageView().getTextColorRes()
                                viewmodelEmailEditorMessageViewTextColorRes = viewmodelEmailEditorMessageView.getTextColorRes();
                            }
                            updateLiveDataRegistration(4, viewmodelEmailEditorMessageViewTextColorRes);


                            if (viewmodelEmailEditorMessageViewTextColorRes != null) {
                                // read viewmodel.getEmailEditor().getMessageView().getTextColorRes().getValue()
                                viewmodelEmailEditorMessageViewTextColorResValue = viewmodelEmailEditorMessageViewTextColorRes.getValue();
                            }


                            // The value is resolved against the root view's context, so the
                            // LiveData must hold a color resource id rather than a color value. A
                            // null value is passed on as id 0.
                            viewmodelEmailEditorMessageViewTextColorResValueJavaLangIntegerUnboxed = safeUnbox(viewmodelEmailEditorMessageViewTextColorResValue);
                            // resolve the color resource id into a color value
                            viewmodelEmailEditorMessageViewTextColor = getRoot().getContext().getResources().getColor(viewmodelEmailEditorMessageViewTextColorResValueJavaLangIntegerUnboxed);
                    }
                    // Message text, mask 0x1a0.
                    if ((dirtyFlags & 0x1a0L) != 0) {

                            if (viewmodelEmailEditorMessageView != null) {
                                // read viewmodel.getEmailEditor().getMessageView().getText()
                                viewmodelEmailEditorMessageViewText = viewmodelEmailEditorMessageView.getText();
                            }
                            updateLiveDataRegistration(5, viewmodelEmailEditorMessageViewText);


                            if (viewmodelEmailEditorMessageViewText != null) {
                                // read viewmodel.getEmailEditor().getMessageView().getText().getValue()
                                viewmodelEmailEditorMessageViewTextValue = viewmodelEmailEditorMessageViewText.getValue();
                            }
                    }
                    // Message visibility, mask 0x1c0; a null value unboxes to 0, which is
                    // View.VISIBLE.
                    if ((dirtyFlags & 0x1c0L) != 0) {

                            if (viewmodelEmailEditorMessageView != null) {
                                // read viewmodel.getEmailEditor().getMessageView().getVisibility()
                                viewmodelEmailEditorMessageViewVisibility = viewmodelEmailEditorMessageView.getVisibility();
                            }
                            updateLiveDataRegistration(6, viewmodelEmailEditorMessageViewVisibility);


                            if (viewmodelEmailEditorMessageViewVisibility != null) {
                                // read viewmodel.getEmailEditor().getMessageView().getVisibility().getValue()
                                viewmodelEmailEditorMessageViewVisibilityValue = viewmodelEmailEditorMessageViewVisibility.getValue();
                            }


                            viewmodelEmailEditorMessageViewVisibilityValueJavaLangIntegerUnboxed = safeUnbox(viewmodelEmailEditorMessageViewVisibilityValue);
                    }
            }
        }
        // Views are written only after every read, each under the mask that computed its value.
        if ((dirtyFlags & 0x1a0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditorMessage, viewmodelEmailEditorMessageViewTextValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.emailEditorMessage.setTextColor(viewmodelEmailEditorMessageViewTextColor);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.emailEditor.setVisibility(viewmodelEmailEditorVisibilityValueJavaLangIntegerUnboxed);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The adapter leaves the editor alone when the text is unchanged. That keeps the
            // cursor in place and keeps a value the inverse listener just wrote from firing the
            // watcher again.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditor, viewmodelEmailEditorTextValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.emailEditorMessage.setVisibility(viewmodelEmailEditorMessageViewVisibilityValueJavaLangIntegerUnboxed);
        }
        // Only the full-refresh bit installs the watcher and click listener; both look up
        // mViewmodel when they fire, so a model swap needs no reinstall.
        if ((dirtyFlags & 0x100L) != 0) {

            // The three null arguments leave the before, on and after text-change hooks unset;
            // only the inverse listener receives edits.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditor, null, null, null, emailEditorandroidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.mboundView2.setVisibility(viewmodelEmailEditorClearIconVisibilityValueJavaLangIntegerUnboxed);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.mboundView3.setVisibility(viewmodelEmailEditorValidatedViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.skt.sh.ui.viewmodel.EmailInputViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel.getEmailEditor() != null
        boolean viewmodelEmailEditorJavaLangObjectNull = false;
        // viewmodel.getEmailEditor()
        com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelEmailEditor = null;



        // Handles a clear-icon click: it reads the model at click time and calls clear on its
        // editor property. A null model or property makes the click do nothing. sourceId is
        // ignored because mCallback6 is the only listener created.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodelEmailEditor = viewmodel.getEmailEditor();

            viewmodelEmailEditorJavaLangObjectNull = (viewmodelEmailEditor) != (null);
            if (viewmodelEmailEditorJavaLangObjectNull) {


                viewmodelEmailEditor.clear();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.emailEditor.visibility
        flag 1 (0x2L): viewmodel.emailEditor.text
        flag 2 (0x4L): viewmodel.emailEditor.validated
        flag 3 (0x8L): viewmodel.emailEditor.clearIcon.visibility
        flag 4 (0x10L): viewmodel.emailEditor.messageView.textColorRes
        flag 5 (0x20L): viewmodel.emailEditor.messageView.text
        flag 6 (0x40L): viewmodel.emailEditor.messageView.visibility
        flag 7 (0x80L): viewmodel
        flag 8 (0x100L): null
    flag mapping end*/
}
