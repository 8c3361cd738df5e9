/*
 * Keeps a nickname input layout in step with a view model: an EditText, a message TextView, a
 * clear icon and a validation mark all follow LiveData values under the view model's editor. Every
 * change is recorded as a bit in mDirtyFlags, whether it comes from setViewmodel, from a LiveData
 * change reported through onFieldChange, or from invalidateAll, and then a rebind is requested.
 * executeBindings takes and clears the mask under the lock and updates only the views whose bits
 * are set. Text typed into the EditText flows back into editor.text through an inverse listener,
 * and a click on the clear icon calls the editor's clear().
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.BR;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.EditTextViewProperty;
import com.skt.sh.ui.viewmodel.EditorWithValidatorViewModel;
import com.skt.sh.ui.viewmodel.NicknameInputViewModel;
import com.skt.sh.ui.viewmodel.TextViewProperty;
import com.skt.sh.ui.viewmodel.ViewProperty;

public class LayoutInputNicknameBindingImpl extends LayoutInputNicknameBinding implements ViewClickDispatcher.Listener {

    /**
     * Both are null, so mapBindings finds views only through their binding tags, with no included
     * layouts and no extra id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Clear icon: its visibility follows editor.clearIcon.visibility, and a click on it calls
     * editor.clear().
     */
    @NonNull
    private final ImageView mboundView2;
    /**
     * Validation mark: its visibility follows editor.validated.
     */
    @NonNull
    private final ImageView mboundView3;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback158;
    // Inverse Binding Event Handlers
    private InverseBindingListener nicknameEditorandroidTextAttrChanged = new InverseBindingListener() {
        // Runs whenever the EditText text changes, through the watcher installed on a full rebind.
        // It copies the current text into editor.text and returns silently if the view model, the
        // editor or the LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewmodel.editor.text
            //         is viewmodel.editor.text = (java.lang.String) text
            java.lang.String text = TextViewBindingAdapter.getTextString(nicknameEditor);
            // localize variables for thread safety
            // viewmodel
            EditorWithValidatorViewModel viewmodel = mViewmodel;

            if ((viewmodel) != (null)) {
                // viewmodel.editor
                TextViewProperty viewmodelEditor = viewmodel.getEditor();
                if ((viewmodelEditor) != (null)) {
                    // viewmodel.editor.text
                    MutableLiveData<java.lang.String> viewmodelEditorText = viewmodelEditor.getText();
                    if ((viewmodelEditorText) != (null)) {
                        // LiveData.setValue must be called on the main thread, which holds here
                        // because text watcher callbacks run on the UI thread.
                        viewmodelEditorText.setValue(text);
                    }
                }
            }
        }
    };

    public LayoutInputNicknameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects 5 views by binding tag: index 0 is the root
        // ConstraintLayout, 1 the nickname EditText, 2 and 3 the image views, and 4 the message
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutInputNicknameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed LiveData slots, matching local field ids 0 to 6 used by
        // onFieldChange and by updateLiveDataRegistration.
        super(bindingComponent, root, 7
            , (EditText) bindings[1]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears each tag once the view has been located, so the binding-tag strings do not stay
        // on the views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.nicknameEditor.setTag(null);
        this.nicknameEditorMessage.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback158 = new ViewClickDispatcher(this, 1);
        // Called last, so the first executeBindings does a full pass, including the click listener
        // and the text watcher, which are set only when flag 0x100 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which replaces the all-ones starting value with just
                // the full-rebind bit. Every mask tested in executeBindings contains 0x100 (0x1ff,
                // 0x181, 0x1ca and so on), so every branch runs.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by a LiveData change that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the viewmodel property id, the same id passed to notifyPropertyChanged below. Any
        // other id returns false, which tells the caller this layout has no such variable.
        if (3 == variableId) {
            setViewmodel((NicknameInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable NicknameInputViewModel Viewmodel) {
        // The field is written before the lock is taken. Bit 0x80 is part of every view-model
        // mask, so the next pass re-reads each LiveData from the new model and moves its observer
        // over.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and slot n maps to dirty
        // bit 1 << n. Returning true asks the base class for a rebind, while an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelEditorEnabled((MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelEditorMessageViewText((MediatorLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelEditorText((MediatorLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelEditorMessageViewVisibility((MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewmodelEditorValidated((MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelEditorClearIconVisibility((MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewmodelEditorMessageViewTextColorRes((MediatorLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only when the LiveData reports a whole-value change (BR._all). Any other
     * fieldId is ignored. The six handlers below follow the same pattern with their own bit.
     */
    private boolean onChangeViewmodelEditorEnabled(MediatorLiveData<java.lang.Boolean> ViewmodelEditorEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the message text update.
     */
    private boolean onChangeViewmodelEditorMessageViewText(MediatorLiveData<java.lang.String> ViewmodelEditorMessageViewText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives setting the EditText text.
     */
    private boolean onChangeViewmodelEditorText(MediatorLiveData<java.lang.String> ViewmodelEditorText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the message visibility.
     */
    private boolean onChangeViewmodelEditorMessageViewVisibility(MediatorLiveData<java.lang.Integer> ViewmodelEditorMessageViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the validation mark.
     */
    private boolean onChangeViewmodelEditorValidated(MediatorLiveData<java.lang.Boolean> ViewmodelEditorValidated, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the clear icon visibility.
     */
    private boolean onChangeViewmodelEditorClearIconVisibility(MediatorLiveData<java.lang.Integer> ViewmodelEditorClearIconVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives the message text color.
     */
    private boolean onChangeViewmodelEditorMessageViewTextColorRes(MediatorLiveData<java.lang.Integer> ViewmodelEditorMessageViewTextColorRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared together under the lock, so a change that arrives while
        // binding sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        EditorWithValidatorViewModel viewmodel = mViewmodel;
        // variables
        boolean viewmodelEditorEnabledValue = false;
        // These defaults stand when the view model or a LiveData is absent: null text, false for
        // enabled, and 0 for the ints. Because View.VISIBLE is 0, a missing visibility value
        // leaves the view visible.
        java.lang.String viewmodelEditorMessageViewTextValue = null;
        int viewmodelEditorMessageViewTextColor = 0;
        int viewmodelEditorMessageViewVisibilityValue = 0;
        int viewmodelEditorClearIconVisibilityValue = 0;
        java.lang.String viewmodelEditorTextValue = null;
        int viewmodelEditorValidatedVisibility = 0;

        // 0x1ff covers bits 0 to 8, which is every input bit. Bits 9 and 10 are only set further
        // down.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // viewmodel.editor
            EditTextViewProperty viewmodelEditor = null;
            if (viewmodel != null) {
                viewmodelEditor = viewmodel.getEditor();
            }

            // Each branch mask is its own bit plus 0x80 (view model) plus 0x100 (full rebind). For
            // example, 0x1 + 0x80 + 0x100 = 0x181.
            if ((dirtyFlags & 0x181L) != 0) {
                // viewmodel.editor.enabled
                LiveData viewmodelEditorEnabled = null;
                if (viewmodelEditor != null) {
                    viewmodelEditorEnabled = viewmodelEditor.getEnabled();
                }
                // Moves the observer in slot 0 to the current LiveData, or drops it when that
                // LiveData is null. This must run on every pass that reads the value, so the
                // observer tracks whichever instance the model now holds.
                updateLiveDataRegistration(0, viewmodelEditorEnabled);
                // safeUnbox turns a null value into false, which disables the editor.
                viewmodelEditorEnabledValue = ViewDataBinding.safeUnbox(viewmodelEditorEnabled != null ? (java.lang.Boolean) viewmodelEditorEnabled.getValue() : null);
            }
            // 0x1ca is the union of 0x2, 0x8 and 0x40 plus 0x80 and 0x100, so messageView is
            // looked up once when any of its three children needs binding.
            if ((dirtyFlags & 0x1caL) != 0) {
                // viewmodel.editor.messageView
                TextViewProperty viewmodelEditorMessageView = null;
                if (viewmodelEditor != null) {
                    viewmodelEditorMessageView = viewmodelEditor.getMessageView();
                }

                // 0x182: message text, stored in slot 1.
                if ((dirtyFlags & 0x182L) != 0) {
                    // viewmodel.editor.messageView.text
                    LiveData viewmodelEditorMessageViewText = null;
                    if (viewmodelEditorMessageView != null) {
                        viewmodelEditorMessageViewText = viewmodelEditorMessageView.getText();
                    }
                    updateLiveDataRegistration(1, viewmodelEditorMessageViewText);
                    if (viewmodelEditorMessageViewText != null) {
                        viewmodelEditorMessageViewTextValue = (java.lang.String) viewmodelEditorMessageViewText.getValue();
                    }
                }
                // 0x188: message visibility, stored in slot 3.
                if ((dirtyFlags & 0x188L) != 0) {
                    // viewmodel.editor.messageView.visibility
                    LiveData viewmodelEditorMessageViewVisibility = null;
                    if (viewmodelEditorMessageView != null) {
                        viewmodelEditorMessageViewVisibility = viewmodelEditorMessageView.getVisibility();
                    }
                    updateLiveDataRegistration(3, viewmodelEditorMessageViewVisibility);
                    viewmodelEditorMessageViewVisibilityValue = ViewDataBinding.safeUnbox(viewmodelEditorMessageViewVisibility != null ? (java.lang.Integer) viewmodelEditorMessageViewVisibility.getValue() : null);
                }
                // 0x1c0: message text color, stored in slot 6.
                if ((dirtyFlags & 0x1c0L) != 0) {
                    // viewmodel.editor.messageView.textColorRes
                    LiveData viewmodelEditorMessageViewTextColorRes = null;
                    if (viewmodelEditorMessageView != null) {
                        viewmodelEditorMessageViewTextColorRes = viewmodelEditorMessageView.getTextColorRes();
                    }
                    updateLiveDataRegistration(6, viewmodelEditorMessageViewTextColorRes);
                    int viewmodelEditorMessageViewTextColorResValue = ViewDataBinding.safeUnbox(viewmodelEditorMessageViewTextColorRes != null ? (java.lang.Integer) viewmodelEditorMessageViewTextColorRes.getValue() : null);
                    // The LiveData holds a color resource id, which is resolved here into a color
                    // value through the root view's resources.
                    viewmodelEditorMessageViewTextColor = getRoot().getContext().getResources().getColor(viewmodelEditorMessageViewTextColorResValue);
                }
            }
            // 0x1a0 = 0x20 + 0x80 + 0x100. clearIcon is looked up only here because its visibility
            // is the only part of it that is bound.
            if ((dirtyFlags & 0x1a0L) != 0) {
                // viewmodel.editor.clearIcon
                ViewProperty viewmodelEditorClearIcon = null;
                if (viewmodelEditor != null) {
                    viewmodelEditorClearIcon = viewmodelEditor.getClearIcon();
                }
                // viewmodel.editor.clearIcon.visibility
                LiveData viewmodelEditorClearIconVisibility = null;
                if (viewmodelEditorClearIcon != null) {
                    viewmodelEditorClearIconVisibility = viewmodelEditorClearIcon.getVisibility();
                }
                updateLiveDataRegistration(5, viewmodelEditorClearIconVisibility);
                viewmodelEditorClearIconVisibilityValue = ViewDataBinding.safeUnbox(viewmodelEditorClearIconVisibility != null ? (java.lang.Integer) viewmodelEditorClearIconVisibility.getValue() : null);
            }
            // 0x184: editor text, stored in slot 2.
            if ((dirtyFlags & 0x184L) != 0) {
                // viewmodel.editor.text
                LiveData viewmodelEditorText = null;
                if (viewmodelEditor != null) {
                    viewmodelEditorText = viewmodelEditor.getText();
                }
                updateLiveDataRegistration(2, viewmodelEditorText);
                if (viewmodelEditorText != null) {
                    viewmodelEditorTextValue = (java.lang.String) viewmodelEditorText.getValue();
                }
            }
            // 0x190: validated, stored in slot 4.
            if ((dirtyFlags & 0x190L) != 0) {
                // viewmodel.editor.validated
                LiveData viewmodelEditorValidated = null;
                if (viewmodelEditor != null) {
                    viewmodelEditorValidated = viewmodelEditor.getValidated();
                }
                updateLiveDataRegistration(4, viewmodelEditorValidated);
                boolean viewmodelEditorValidatedValue = ViewDataBinding.safeUnbox(viewmodelEditorValidated != null ? (java.lang.Boolean) viewmodelEditorValidated.getValue() : null);
                if ((dirtyFlags & 0x190L) != 0) {
                    if (viewmodelEditorValidatedValue) {
                            // Bits 10 and 9 record the true or false outcome on the local copy of
                            // the mask only. mDirtyFlags is not touched.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // the validation mark is shown only while the nickname is valid
                viewmodelEditorValidatedVisibility = viewmodelEditorValidatedValue ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {
            // The listener and the watcher do not depend on any model value, so they are installed
            // only on a full rebind. Setting a new view model (0x80) alone does not reinstall
            // them.
            this.mboundView2.setOnClickListener(mCallback158);
            // Only the after-change notification is wired, and it goes to the inverse listener
            // that writes the text back into editor.text.
            TextViewBindingAdapter.setTextWatcher(this.nicknameEditor, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nicknameEditorandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // With no model the value is 0, which is VISIBLE.
            this.mboundView2.setVisibility(viewmodelEditorClearIconVisibilityValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // The value here is VISIBLE or GONE.
            this.mboundView3.setVisibility(viewmodelEditorValidatedVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The editor stays disabled unless enabled holds true.
            this.nicknameEditor.setEnabled(viewmodelEditorEnabledValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // A null value reaches the adapter when the model or the LiveData is absent.
            TextViewBindingAdapter.setText(this.nicknameEditor, viewmodelEditorTextValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The message text falls back to null in the same way.
            TextViewBindingAdapter.setText(this.nicknameEditorMessage, viewmodelEditorMessageViewTextValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // The color applies only when 0x40, 0x80 or 0x100 is set.
            this.nicknameEditorMessage.setTextColor(viewmodelEditorMessageViewTextColor);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The message visibility defaults to 0, which is VISIBLE.
            this.nicknameEditorMessage.setVisibility(viewmodelEditorMessageViewVisibilityValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        // viewmodel
        EditorWithValidatorViewModel viewmodel = mViewmodel;

        // sourceId is not checked. The click does nothing when there is no view model or no
        // editor.
        if ((viewmodel) != (null)) {
            // viewmodel.editor
            EditTextViewProperty viewmodelEditor = viewmodel.getEditor();
            if ((viewmodelEditor) != (null)) {
                viewmodelEditor.clear();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.editor.enabled
        flag 1 (0x2L): viewmodel.editor.messageView.text
        flag 2 (0x4L): viewmodel.editor.text
        flag 3 (0x8L): viewmodel.editor.messageView.visibility
        flag 4 (0x10L): viewmodel.editor.validated
        flag 5 (0x20L): viewmodel.editor.clearIcon.visibility
        flag 6 (0x40L): viewmodel.editor.messageView.textColorRes
        flag 7 (0x80L): viewmodel
        flag 8 (0x100L): full rebind
        flag 9 (0x200L): viewmodel.editor.validated is false
        flag 10 (0x400L): viewmodel.editor.validated is true
    flag mapping end*/
}
