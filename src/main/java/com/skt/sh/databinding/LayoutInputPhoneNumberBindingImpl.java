/*
 * Keeps a phone-number input row (an edit field, a message line, a clear icon and an error icon)
 * in step with a viewmodel's editor properties, which are held in LiveData. A new viewmodel or a
 * changed LiveData value sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * re-reads only the properties whose bits are set, moves each observer to the current LiveData and
 * pushes the values to the views. Typed text flows the other way, through the inverse listener
 * into the editor's text LiveData, and a tap on the clear icon reaches _internalCallbackOnClick
 * through a click dispatcher. Every read and write of mDirtyFlags happens under the instance lock.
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

import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.EditTextViewProperty;
import com.skt.sh.ui.viewmodel.EditorWithValidatorViewModel;
import com.skt.sh.ui.viewmodel.PhoneNumberInputViewModel;
import com.skt.sh.ui.viewmodel.TextViewProperty;
import com.skt.sh.ui.viewmodel.ViewProperty;

/**
 * Implements the dispatcher's listener so that the ViewClickDispatcher built in the constructor
 * with id 1 calls back into _internalCallbackOnClick.
 */
public class LayoutInputPhoneNumberBindingImpl extends LayoutInputPhoneNumberBinding implements ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Neither included layouts nor id-only views are mapped, so every entry mapBindings
        // returns is one of the five bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Index 2 of the mapped views; its visibility follows editor.clearIcon.visibility, and a tap
     * on it clears the editor.
     */
    @NonNull
    private final ImageView clearIconView;
    /**
     * Index 3 of the mapped views; it is shown when editor.validated holds true and gone when it
     * holds false or null.
     */
    @NonNull
    private final ImageView errorIconView;
    // variables
    @Nullable
    private final View.OnClickListener clearIconClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener phoneNumberEditorTextListener = new InverseBindingListener() {
        // Runs from the text watcher installed in executeBindings after each edit of the phone
        // field, and copies the field's text into editor.text. If the viewmodel, its editor or the
        // text LiveData is null at that moment, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewmodel.editor.text.value
            //         is viewmodel.getEditor().getText().setValue((java.lang.String) textString)
            String textString = TextViewBindingAdapter.getTextString(phoneNumberEditor);
            // localize variables for thread safety
            // viewmodel
            EditorWithValidatorViewModel viewmodel = mViewmodel;
            // viewmodel.getEditor().getText() != null
            boolean viewmodelEditorTextJavaLangObjectNull = false;
            // viewmodel.getEditor()
            TextViewProperty viewmodelEditor = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.getEditor() != null
            boolean viewmodelEditorJavaLangObjectNull = false;
            // viewmodel.getEditor().getText()
            MutableLiveData viewmodelEditorText = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelEditor = viewmodel.getEditor();

                viewmodelEditorJavaLangObjectNull = (viewmodelEditor) != (null);
                if (viewmodelEditorJavaLangObjectNull) {

                    viewmodelEditorText = viewmodelEditor.getText();
                    viewmodelEditorTextJavaLangObjectNull = (viewmodelEditorText) != (null);
                    if (viewmodelEditorTextJavaLangObjectNull) {

                        // setValue must run on the main thread, which is where the watcher fires.
                        // The new value sets flag 0x4 through onFieldChange, and in the following
                        // rebind setText leaves the field alone because its text already matches,
                        // so the write does not loop.
                        viewmodelEditorText.setValue(textString);
                    }
                }
            }
        }
    };
    // Old state
    private long mDirtyFlags = -1;

    public LayoutInputPhoneNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns its five bound views in an array indexed
        // 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutInputPhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData observer slots, matching local field ids 0 to 6 in
        // onFieldChange; index 1 is the phone field and index 4 its message line.
        super(bindingComponent, root, 7
            , (EditText) bindings[1]
            , (TextView) bindings[4]
            );
        // The tags are cleared once mapBindings has used them to locate the views.
        this.phoneNumberEditor.setTag(null);
        this.phoneNumberEditorMessage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearIconView = (ImageView) bindings[2];
        this.clearIconView.setTag(null);
        this.errorIconView = (ImageView) bindings[3];
        this.errorIconView.setTag(null);
        setRootTag(root);
        // listeners
        this.clearIconClickListener = new ViewClickDispatcher(this, 1);
        // Called last so that the first bind sees every field assigned; it sets flag 0x100, which
        // makes that bind install the listeners and read every property.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 instead of OR-ing a bit in. Every mask tested in
     * executeBindings includes 0x100, so this one bit forces every branch; for example, 0x100 &
     * 0x181 is non-zero. During construction it also overwrites the field's starting value of -1,
     * which has all bits set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Stays true from any change until executeBindings takes the flags, including the 0x100 left
     * by construction.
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
     * Only variable id 3, the viewmodel, is accepted. Any other id returns false and changes
     * nothing, and an object passed under id 3 that is not a PhoneNumberInputViewModel fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewmodel((PhoneNumberInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets flag 0x80, which every property mask from 0x181 to 0x1c0 contains, so the next bind
     * re-reads all seven properties and moves each observer from the old viewmodel's LiveData to
     * the new one. Flag 0x100 is not set, so the click listener and text watcher stay as
     * installed; both read mViewmodel only when they fire.
     */
    @Override
    public void setViewmodel(@Nullable PhoneNumberInputViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells callbacks registered on this binding that variable 3 changed, before the rebind is
        // requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings, so
     * slot n lands in the handler that sets bit 1<<n; slot 2, the editor text, sets 0x4. A true
     * result asks the base class for a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelEditorMessageViewText((MediatorLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewmodelEditorVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewmodelEditorText((MediatorLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewmodelEditorMessageViewVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewmodelEditorValidated((MediatorLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelEditorClearIconVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewmodelEditorMessageViewTextColorRes((MediatorLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelEditorMessageViewText(MediatorLiveData<String> ViewmodelEditorMessageViewText, int fieldId) {
        // Only fieldId 0, the id delivered when a LiveData's value changes, marks the flag; any
        // other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEditorVisibility(MediatorLiveData<Integer> ViewmodelEditorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEditorText(MediatorLiveData<String> ViewmodelEditorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEditorMessageViewVisibility(MediatorLiveData<Integer> ViewmodelEditorMessageViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives only the error icon's visibility.
     */
    private boolean onChangeViewmodelEditorValidated(MediatorLiveData<Boolean> ViewmodelEditorValidated, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEditorClearIconVisibility(MediatorLiveData<Integer> ViewmodelEditorClearIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEditorMessageViewTextColorRes(MediatorLiveData<Integer> ViewmodelEditorMessageViewTextColorRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the flags and zeroes them in one locked step. A change that lands after
     * the snapshot sets fresh bits and is handled in a later pass, while this pass works only from
     * the snapshot. Each property's mask is its own bit plus 0x80 (new viewmodel) and 0x100 (full
     * invalidation).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewmodel
        EditorWithValidatorViewModel viewmodel = mViewmodel;
        // viewmodel.getEditor()
        EditTextViewProperty viewmodelEditor = null;
        // viewmodel.getEditor().getMessageView()
        TextViewProperty viewmodelEditorMessageView = null;
        // viewmodel.getEditor().getClearIcon()
        ViewProperty viewmodelEditorClearIcon = null;
        // viewmodel.getEditor().getMessageView().getText().getValue()
        String viewmodelEditorMessageViewTextValue = null;
        // color of viewmodel.getEditor().getMessageView().getTextColorRes().getValue()
        int viewmodelEditorMessageViewTextColor = 0;
        // viewmodel.getEditor().getMessageView().getVisibility().getValue()
        int viewmodelEditorMessageViewVisibilityValue = 0;
        // viewmodel.getEditor().getVisibility().getValue()
        int viewmodelEditorVisibilityValue = 0;
        // viewmodel.getEditor().getClearIcon().getVisibility().getValue()
        int viewmodelEditorClearIconVisibilityValue = 0;
        // viewmodel.getEditor().getText().getValue()
        String viewmodelEditorTextValue = null;
        // viewmodel.getEditor().getValidated().getValue() ? View.VISIBLE : View.GONE
        int viewmodelEditorValidatedViewVISIBLEViewGONE = 0;

        // 0x1ff covers bits 0 to 8, so any pending change enters here. The editor is fetched once
        // and shared by the blocks below, and it stays null when the viewmodel is null.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if (viewmodel != null) {
                viewmodelEditor = viewmodel.getEditor();
            }
            // 0x1c9 is the union of the three message-line masks (0x181 | 0x188 | 0x1c0), so the
            // message view is fetched only when its text, visibility or color is pending.
            if ((dirtyFlags & 0x1c9L) != 0) {
                if (viewmodelEditor != null) {
                    viewmodelEditorMessageView = viewmodelEditor.getMessageView();
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    LiveData viewmodelEditorMessageViewText = null;
                    if (viewmodelEditorMessageView != null) {
                        viewmodelEditorMessageViewText = viewmodelEditorMessageView.getText();
                    }
                    // Moves slot 0's observer onto this LiveData and drops any earlier one; with
                    // null, the slot is left unobserved. The slot number must match the case in
                    // onFieldChange.
                    updateLiveDataRegistration(0, viewmodelEditorMessageViewText);
                    if (viewmodelEditorMessageViewText != null) {
                        viewmodelEditorMessageViewTextValue = (String) viewmodelEditorMessageViewText.getValue();
                    }
                }
                if ((dirtyFlags & 0x188L) != 0) {
                    LiveData viewmodelEditorMessageViewVisibility = null;
                    if (viewmodelEditorMessageView != null) {
                        viewmodelEditorMessageViewVisibility = viewmodelEditorMessageView.getVisibility();
                    }
                    updateLiveDataRegistration(3, viewmodelEditorMessageViewVisibility);
                    // safeUnbox turns a missing LiveData or a null value into 0, which is
                    // View.VISIBLE, so an unset visibility shows the message line.
                    viewmodelEditorMessageViewVisibilityValue = safeUnbox(viewmodelEditorMessageViewVisibility != null
                            ? (Integer) viewmodelEditorMessageViewVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                    LiveData viewmodelEditorMessageViewTextColorRes = null;
                    if (viewmodelEditorMessageView != null) {
                        viewmodelEditorMessageViewTextColorRes = viewmodelEditorMessageView.getTextColorRes();
                    }
                    updateLiveDataRegistration(6, viewmodelEditorMessageViewTextColorRes);
                    int viewmodelEditorMessageViewTextColorResValue = safeUnbox(viewmodelEditorMessageViewTextColorRes != null
                            ? (Integer) viewmodelEditorMessageViewTextColorRes.getValue() : null);
                    // The LiveData holds a color resource id. It is resolved to a color value here
                    // because setTextColor below takes the color itself, not the id.
                    viewmodelEditorMessageViewTextColor = getRoot().getContext().getResources().getColor(viewmodelEditorMessageViewTextColorResValue);
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData viewmodelEditorVisibility = null;
                if (viewmodelEditor != null) {
                    viewmodelEditorVisibility = viewmodelEditor.getVisibility();
                }
                updateLiveDataRegistration(1, viewmodelEditorVisibility);
                viewmodelEditorVisibilityValue = safeUnbox(viewmodelEditorVisibility != null
                        ? (Integer) viewmodelEditorVisibility.getValue() : null);
            }
            // The clear icon property is fetched inside this block because no other property reads
            // it.
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewmodelEditor != null) {
                    viewmodelEditorClearIcon = viewmodelEditor.getClearIcon();
                }
                LiveData viewmodelEditorClearIconVisibility = null;
                if (viewmodelEditorClearIcon != null) {
                    viewmodelEditorClearIconVisibility = viewmodelEditorClearIcon.getVisibility();
                }
                updateLiveDataRegistration(5, viewmodelEditorClearIconVisibility);
                viewmodelEditorClearIconVisibilityValue = safeUnbox(viewmodelEditorClearIconVisibility != null
                        ? (Integer) viewmodelEditorClearIconVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData viewmodelEditorText = null;
                if (viewmodelEditor != null) {
                    viewmodelEditorText = viewmodelEditor.getText();
                }
                updateLiveDataRegistration(2, viewmodelEditorText);
                if (viewmodelEditorText != null) {
                    viewmodelEditorTextValue = (String) viewmodelEditorText.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData viewmodelEditorValidated = null;
                if (viewmodelEditor != null) {
                    viewmodelEditorValidated = viewmodelEditor.getValidated();
                }
                updateLiveDataRegistration(4, viewmodelEditorValidated);
                // A null LiveData or null value unboxes to false, which hides the error icon; only
                // true shows it.
                boolean viewmodelEditorValidatedValue = safeUnbox(viewmodelEditorValidated != null
                        ? (Boolean) viewmodelEditorValidated.getValue() : null);
                if ((dirtyFlags & 0x190L) != 0) {
                    dirtyFlags |= viewmodelEditorValidatedValue
                        ? 0x400L
                        : 0x200L;
                }
                viewmodelEditorValidatedViewVISIBLEViewGONE = viewmodelEditorValidatedValue ? View.VISIBLE : View.GONE;
            }
        }
        // Bit 0x100 comes only from invalidateAll. The click listener and text watcher are
        // therefore installed on the first bind and after a full invalidation, but not when the
        // viewmodel is swapped.
        if ((dirtyFlags & 0x100L) != 0) {
            this.clearIconView.setOnClickListener(clearIconClickListener);
            // Only the after-change slot carries a listener, phoneNumberEditorTextListener, which
            // copies each edit back into the viewmodel.
            TextViewBindingAdapter.setTextWatcher(this.phoneNumberEditor, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneNumberEditorTextListener);
        }
        // Each view is written only when its mask was set in the snapshot, so views whose
        // properties did not change keep their state.
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.clearIconView.setVisibility(viewmodelEditorClearIconVisibilityValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.errorIconView.setVisibility(viewmodelEditorValidatedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // The adapter's setText skips the update when the text is unchanged, which keeps the
            // cursor in place when the value came from the user's own typing.
            TextViewBindingAdapter.setText(this.phoneNumberEditor, viewmodelEditorTextValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.phoneNumberEditor.setVisibility(viewmodelEditorVisibilityValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.phoneNumberEditorMessage, viewmodelEditorMessageViewTextValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.phoneNumberEditorMessage.setTextColor(viewmodelEditorMessageViewTextColor);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.phoneNumberEditorMessage.setVisibility(viewmodelEditorMessageViewVisibilityValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        // viewmodel.getEditor()
        EditTextViewProperty viewmodelEditor = null;
        // viewmodel
        EditorWithValidatorViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel.getEditor() != null
        boolean viewmodelEditorJavaLangObjectNull = false;

        // The source id is not checked because the clear icon's dispatcher, id 1, is the only one
        // that calls back here. The viewmodel is read at tap time, so a tap after a swap reaches
        // the new viewmodel; with no viewmodel or no editor, the tap does nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {

            viewmodelEditor = viewmodel.getEditor();

            viewmodelEditorJavaLangObjectNull = (viewmodelEditor) != (null);
            if (viewmodelEditorJavaLangObjectNull) {

                viewmodelEditor.clear();
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.editor.messageView.text.value
        flag 1 (0x2L): viewmodel.editor.visibility.value
        flag 2 (0x4L): viewmodel.editor.text.value
        flag 3 (0x8L): viewmodel.editor.messageView.visibility.value
        flag 4 (0x10L): viewmodel.editor.validated.value
        flag 5 (0x20L): viewmodel.editor.clearIcon.visibility.value
        flag 6 (0x40L): viewmodel.editor.messageView.textColorRes.value
        flag 7 (0x80L): viewmodel
        flag 8 (0x100L): all bindings invalidated
        flag 9 (0x200L): viewmodel.editor.validated.value is false
        flag 10 (0x400L): viewmodel.editor.validated.value is true
    flag mapping end*/
}
