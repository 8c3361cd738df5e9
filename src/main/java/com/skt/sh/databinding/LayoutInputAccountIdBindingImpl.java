/*
 * Keeps the account-id input layout in step with an AccountIdInputViewModel in both directions.
 * Each LiveData under the view model's id editor is observed under its own local field id. A
 * change sets one bit in mDirtyFlags and requests a rebind; executeBindings then reads only the
 * dirty properties and writes them to the EditText, the message TextView and the two icons. Typing
 * in the EditText flows back through idEditorTextAttrChanged into the editor's text LiveData, and
 * a tap on the clear icon reaches _internalCallbackOnClick, which calls clear() on the editor
 * property. After construction, mDirtyFlags is only set or swapped inside blocks synchronized on
 * this binding.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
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
import com.skt.sh.ui.viewmodel.AccountIdInputViewModel;
import com.skt.sh.ui.viewmodel.EditTextViewProperty;
import com.skt.sh.ui.viewmodel.TextViewProperty;
import com.skt.sh.ui.viewmodel.ViewProperty;

/**
 * Implements ViewClickDispatcher.Listener so that the one dispatcher built in the constructor can
 * route clear-icon clicks back into this binding.
 */
public class LayoutInputAccountIdBindingImpl extends LayoutInputAccountIdBinding implements ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id map, mapBindings finds the five bound views only
        // through their binding tags, which the constructor then resets.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView clearIcon;
    @NonNull
    private final ImageView validatedIcon;
    // variables
    private final View.OnClickListener mCallback;
    // listeners
    private InverseBindingListener idEditorTextAttrChanged = new InverseBindingListener() {
        // Runs when the EditText's text changes and copies it into viewmodel.idEditor.text. The
        // walk down the chain stops silently if the view model, its idEditor or the text LiveData
        // is null, so text typed before a view model is set is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewmodel.idEditor.text
            //         is viewmodel.idEditor.text.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(idEditor);
            // viewmodel.idEditor.text
            MutableLiveData<String> viewmodelIdEditorText = null;
            // viewmodel.idEditor
            TextViewProperty viewmodelIdEditor = null;
            // viewmodel
            AccountIdInputViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            // One boolean is reused as the null check at each of the three levels.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelIdEditor = viewmodel.getIdEditor();

                viewmodelJavaLangObjectNull = (viewmodelIdEditor) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodelIdEditorText = viewmodelIdEditor.getText();

                    viewmodelJavaLangObjectNull = (viewmodelIdEditorText) != (null);
                    if (viewmodelJavaLangObjectNull) {




                        // setValue must be called on the main thread, as LiveData requires. When
                        // this is the same LiveData registered under FIELD_ID_INPUT_TEXT, the
                        // write comes back through onFieldChange and marks bit 0x40 for the next
                        // rebind.
                        viewmodelIdEditorText.setValue(((String) callbackArg_0));
                    }
                }
            }
        }
    };

    // Field ID constants
    static final int FIELD_ID_STATE_IS_VALIDATED = 0;
    /**
     * Each local field id N indexes one LiveData observer and maps to dirty bit 1 << N. For
     * example FIELD_ID_MESSAGE_COLOR_RES 5 sets 0x20 and FIELD_ID_INPUT_TEXT 6 sets 0x40. The
     * seven ids match the local field count of 7 passed to super.
     */
    static final int FIELD_ID_STATE_VISIBLITY = 1;
    static final int FIELD_ID_INPUT_MESSAGE = 2;
    static final int FIELD_ID_CLEAR_ICON_VISIBLE = 3;
    static final int FIELD_ID_MESSAGE_VISIBLE = 4;
    static final int FIELD_ID_MESSAGE_COLOR_RES = 5;
    static final int FIELD_ID_INPUT_TEXT = 6;


    /**
     * mapBindings is asked for 5 slots: 0 the root ConstraintLayout, 1 the id EditText, 2 the
     * clear icon, 3 the validated icon and 4 the message TextView, matching the casts in the
     * private constructor.
     */
    public LayoutInputAccountIdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutInputAccountIdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed fields, one for each FIELD_ID constant. The EditText and the
        // message TextView are stored as the base class's public fields idEditor and
        // idEditorMessage.
        super(bindingComponent, root, 7
            , (EditText) bindings[1]
            , (TextView) bindings[4]
            );
        // Once mapBindings has located the views, their binding tags have served their purpose, so
        // each view's tag is reset to null.
        this.idEditor.setTag(null);
        this.idEditorMessage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearIcon = (ImageView) bindings[2];
        this.clearIcon.setTag(null);
        this.validatedIcon = (ImageView) bindings[3];
        this.validatedIcon.setTag(null);
        // Associates this binding with the root view, so that a later lookup from that view finds
        // this instance.
        setRootTag(root);
        // listeners
        mCallback = new ViewClickDispatcher(this, 1);
        // Seeds bit 0x100 so that the first executeBindings computes every property and attaches
        // the text watcher and click listener.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x100. Every mask tested in executeBindings contains bit 0x100
     * (0x1ff, 0x181, 0x182, 0x1b4, 0x184, 0x190, 0x1a0, 0x1c0, 0x188, 0x100), so this alone forces
     * a full rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting for executeBindings, which zeroes mDirtyFlags when it
     * takes its snapshot.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3, the view model, is accepted. Any other id returns false and changes
     * nothing. An object of the wrong type for id 3 throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewmodel((AccountIdInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x80 is in every property mask, so a new view model re-reads all seven properties and
     * moves each observer to the new LiveData objects. With null, each chain resolves to null: the
     * validated icon becomes GONE, the texts are set to null, and the visibilities unbox to 0,
     * which is View.VISIBLE.
     */
    public void setViewmodel(@Nullable AccountIdInputViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // 3 is the same view model id that setVariable accepts, so observers of the bindable view
        // model property are told it changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Invoked when an observed LiveData emits; localFieldId selects the property. A true result
     * means a bit was marked and a rebind is wanted. Each cast relies on executeBindings
     * registering only the matching LiveData type under that id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case FIELD_ID_STATE_IS_VALIDATED :
                return onChangeViewmodelIdEditorValidated((MediatorLiveData<Boolean>) object, fieldId);
            case FIELD_ID_STATE_VISIBLITY :
                return onChangeViewmodelIdEditorVisibility((MediatorLiveData<Integer>) object, fieldId);
            case FIELD_ID_INPUT_MESSAGE :
                return onChangeViewmodelIdEditorMessageViewText((MediatorLiveData<String>) object, fieldId);
            case FIELD_ID_CLEAR_ICON_VISIBLE :
                return onChangeViewmodelIdEditorClearIconVisibility((MediatorLiveData<Integer>) object, fieldId);
            case FIELD_ID_MESSAGE_VISIBLE :
                return onChangeViewmodelIdEditorMessageViewVisibility((MediatorLiveData<Integer>) object, fieldId);
            case FIELD_ID_MESSAGE_COLOR_RES :
                return onChangeViewmodelIdEditorMessageViewTextColorRes((MediatorLiveData<Integer>) object, fieldId);
            case FIELD_ID_INPUT_TEXT :
                return onChangeViewmodelIdEditorText((MediatorLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the bit, here 0x1; any other fieldId returns false and requests
     * nothing. The six handlers below follow the same pattern with bits 0x2 to 0x40.
     */
    private boolean onChangeViewmodelIdEditorValidated(MediatorLiveData<Boolean> ViewmodelIdEditorValidated, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorVisibility(MediatorLiveData<Integer> ViewmodelIdEditorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorMessageViewText(MediatorLiveData<String> ViewmodelIdEditorMessageViewText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorClearIconVisibility(MediatorLiveData<Integer> ViewmodelIdEditorClearIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorMessageViewVisibility(MediatorLiveData<Integer> ViewmodelIdEditorMessageViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorMessageViewTextColorRes(MediatorLiveData<Integer> ViewmodelIdEditorMessageViewTextColorRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorText(MediatorLiveData<String> ViewmodelIdEditorText, int fieldId) {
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
        // The flags are snapshotted and zeroed under the lock, so a change that arrives while
        // binding sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewmodelIdEditorValidated = null;
        Boolean viewmodelIdEditorValidatedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorValidatedGetValue = false;
        LiveData<String> viewmodelIdEditorText = null;
        LiveData<Integer> viewmodelIdEditorVisibility = null;
        Integer viewmodelIdEditorVisibilityGetValue = null;
        LiveData<Integer> viewmodelIdEditorClearIconVisibility = null;
        Integer viewmodelIdEditorClearIconVisibilityGetValue = null;
        LiveData<Integer> viewmodelIdEditorMessageViewTextColorRes = null;
        Integer viewmodelIdEditorMessageViewTextColorResGetValue = null;
        LiveData<String> viewmodelIdEditorMessageViewText = null;
        String viewmodelIdEditorMessageViewTextText = null;
        LiveData<Integer> viewmodelIdEditorMessageViewVisibility = null;
        Integer viewmodelIdEditorMessageViewVisibilityGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorMessageViewTextColorResGetValue = 0;
        Context viewmodelIdEditorMessageViewTextColorResGetValueGetRootContext = null;
        int viewmodelIdEditorMessageViewTextColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorClearIconVisibilityGetValue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorMessageViewVisibilityGetValue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorVisibilityGetValue = 0;
        TextViewProperty viewmodelIdEditorMessageView = null;
        String viewmodelIdEditorTextText = null;
        EditTextViewProperty viewmodelIdEditor = null;
        AccountIdInputViewModel viewmodel = mViewmodel;
        ViewProperty viewmodelIdEditorClearIcon = null;
        int viewmodelIdEditorValidatedGetValueViewFLAGSVISIBILITIESViewGONEViewVISIBLE2 = 0;

        // 0x1ff covers bits 0 to 8, that is any property, the view model or full invalidation.
        // Trace for a change to message visibility only (0x10): 0x1b4 and 0x190 match, and 0x181,
        // 0x182, 0x184, 0x1a0, 0x1c0 and 0x188 do not, so only idEditorMessage's visibility is
        // recomputed and applied.
        if ((dirtyFlags & 0x1ffL) != 0) {


                // read viewmodel.idEditor
                viewmodelIdEditor = viewmodel != null ? viewmodel.getIdEditor() : null;

            // 0x181 is bit 0 (validated) plus the view model and full-invalidation bits.
            if ((dirtyFlags & 0x181L) != 0) {

                    // read viewmodel.idEditor.validated
                    viewmodelIdEditorValidated = viewmodelIdEditor != null ? viewmodelIdEditor.getValidated() : null;
                    // Moves the field-0 observer onto the current LiveData, or drops it when that
                    // is null, so later emissions reach onFieldChange.
                    updateLiveDataRegistration(FIELD_ID_STATE_IS_VALIDATED, viewmodelIdEditorValidated);


                    // read viewmodel.idEditor.validated.getValue()
                    viewmodelIdEditorValidatedGetValue = viewmodelIdEditorValidated != null ? viewmodelIdEditorValidated.getValue() : null;

                    // read android.databinding.ViewDataBinding.safeUnbox(viewmodel.idEditor.validated.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorValidatedGetValue = ViewDataBinding.safeUnbox(viewmodelIdEditorValidatedGetValue);

                // Records the true or false branch in bits 0x400 or 0x200 of the local copy only.
                // A null value unboxes to false, so the icon ends up GONE.
                if((dirtyFlags & 0x181L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorValidatedGetValue) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                    }


                    // read android.databinding.ViewDataBinding.safeUnbox(viewmodel.idEditor.validated.getValue()) ? View.VISIBLE : View.GONE
                    viewmodelIdEditorValidatedGetValueViewFLAGSVISIBILITIESViewGONEViewVISIBLE2 = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorValidatedGetValue) ? View.VISIBLE : View.GONE);
            }
            // 0x182 is bit 1, the editor's own visibility, plus the view model and
            // full-invalidation bits.
            if ((dirtyFlags & 0x182L) != 0) {

                    // read viewmodel.idEditor.visibility
                    viewmodelIdEditorVisibility = viewmodelIdEditor != null ? viewmodelIdEditor.getVisibility() : null;
                    updateLiveDataRegistration(FIELD_ID_STATE_VISIBLITY, viewmodelIdEditorVisibility);


                    // read viewmodel.idEditor.visibility.getValue()
                    viewmodelIdEditorVisibilityGetValue = viewmodelIdEditorVisibility != null ? viewmodelIdEditorVisibility.getValue() : null;

                    // read android.databinding.ViewDataBinding.safeUnbox(viewmodel.idEditor.visibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelIdEditorVisibilityGetValue);
            }
            // 0x1b4 combines bits 2, 4 and 5 with 0x80 and 0x100. messageView is fetched once here
            // and shared by the three message properties below.
            if ((dirtyFlags & 0x1b4L) != 0) {

                    // read viewmodel.idEditor.messageView
                    viewmodelIdEditorMessageView = viewmodelIdEditor != null ? viewmodelIdEditor.getMessageView() : null;

                // 0x184 selects the message text, which is bit 2.
                if ((dirtyFlags & 0x184L) != 0) {

                    // read viewmodel.idEditor.messageView.text
                    viewmodelIdEditorMessageViewText = viewmodelIdEditorMessageView != null ? viewmodelIdEditorMessageView.getText() : null;
                    updateLiveDataRegistration(FIELD_ID_INPUT_MESSAGE, viewmodelIdEditorMessageViewText);


                    // read viewmodel.idEditor.messageView.text.getValue()
                    viewmodelIdEditorMessageViewTextText = viewmodelIdEditorMessageViewText != null ? viewmodelIdEditorMessageViewText.getValue() : null;
                }
                // 0x190 selects the message visibility, which is bit 4.
                if ((dirtyFlags & 0x190L) != 0) {

                    // read viewmodel.idEditor.messageView.visibility
                    viewmodelIdEditorMessageViewVisibility = viewmodelIdEditorMessageView != null ? viewmodelIdEditorMessageView.getVisibility() : null;
                    updateLiveDataRegistration(FIELD_ID_MESSAGE_VISIBLE, viewmodelIdEditorMessageViewVisibility);


                    // read viewmodel.idEditor.messageView.visibility.getValue()
                    viewmodelIdEditorMessageViewVisibilityGetValue = viewmodelIdEditorMessageViewVisibility != null ? viewmodelIdEditorMessageViewVisibility.getValue() : null;

                    // read android.databinding.ViewDataBinding.safeUnbox(viewmodel.idEditor.messageView.visibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorMessageViewVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelIdEditorMessageViewVisibilityGetValue);
                }
                // 0x1a0 selects the message color resource, which is bit 5.
                if ((dirtyFlags & 0x1a0L) != 0) {

                    // read viewmodel.idEditor.messageView.textColorRes
                    viewmodelIdEditorMessageViewTextColorRes = viewmodelIdEditorMessageView != null ? viewmodelIdEditorMessageView.getTextColorRes() : null;
                    updateLiveDataRegistration(FIELD_ID_MESSAGE_COLOR_RES, viewmodelIdEditorMessageViewTextColorRes);


                    // read viewmodel.idEditor.messageView.textColorRes.getValue()
                    viewmodelIdEditorMessageViewTextColorResGetValue = viewmodelIdEditorMessageViewTextColorRes != null ? viewmodelIdEditorMessageViewTextColorRes.getValue() : null;

                    // read android.databinding.ViewDataBinding.safeUnbox(viewmodel.idEditor.messageView.textColorRes.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorMessageViewTextColorResGetValue = ViewDataBinding.safeUnbox(viewmodelIdEditorMessageViewTextColorResGetValue);


                    // resolve the color resource against the root view's context
                    viewmodelIdEditorMessageViewTextColorResGetValueGetRootContext = getRoot().getContext();
                    // The one-argument Resources.getColor resolves the resource id to a color int
                    // without applying a theme.
                    viewmodelIdEditorMessageViewTextColor = viewmodelIdEditorMessageViewTextColorResGetValueGetRootContext.getResources().getColor(androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorMessageViewTextColorResGetValue);
                }
            }
            // 0x1c0 selects the editor text, which is bit 6, together with the view model and
            // full-invalidation bits.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    // read viewmodel.idEditor.text
                    viewmodelIdEditorText = viewmodelIdEditor != null ? viewmodelIdEditor.getText() : null;
                    updateLiveDataRegistration(FIELD_ID_INPUT_TEXT, viewmodelIdEditorText);


                    // read viewmodel.idEditor.text.getValue()
                    viewmodelIdEditorTextText = viewmodelIdEditorText != null ? viewmodelIdEditorText.getValue() : null;
            }
            // Only the clearIcon's visibility LiveData is observed. Replacing the clearIcon object
            // itself inside idEditor is picked up only when the view model changes or a full
            // rebind runs.
            if ((dirtyFlags & 0x188L) != 0) {

                    // read viewmodel.idEditor.clearIcon
                    viewmodelIdEditorClearIcon = viewmodelIdEditor != null ? viewmodelIdEditor.getClearIcon() : null;


                    // read viewmodel.idEditor.clearIcon.visibility
                    viewmodelIdEditorClearIconVisibility = viewmodelIdEditorClearIcon != null ? viewmodelIdEditorClearIcon.getVisibility() : null;
                    updateLiveDataRegistration(FIELD_ID_CLEAR_ICON_VISIBLE, viewmodelIdEditorClearIconVisibility);


                    // read viewmodel.idEditor.clearIcon.visibility.getValue()
                    viewmodelIdEditorClearIconVisibilityGetValue = viewmodelIdEditorClearIconVisibility != null ? viewmodelIdEditorClearIconVisibility.getValue() : null;

                    // read android.databinding.ViewDataBinding.safeUnbox(viewmodel.idEditor.clearIcon.visibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorClearIconVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelIdEditorClearIconVisibilityGetValue);
            }
        }
        // Views are written only where their mask matches, using the values computed above. For
        // example, validated true gives View.VISIBLE and false or null gives View.GONE.
        if ((dirtyFlags & 0x181L) != 0) {

            this.validatedIcon.setVisibility(viewmodelIdEditorValidatedGetValueViewFLAGSVISIBILITIESViewGONEViewVISIBLE2);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Sets the editor text from the view model; the inverse listener attached below
            // carries user edits back the other way.
            TextViewBindingAdapter.setText(this.idEditor, viewmodelIdEditorTextText);
        }
        // The text watcher and click listener are attached only under bit 0x100, on the first bind
        // or after invalidateAll. Setting a new view model (0x80) leaves them as they are.
        if ((dirtyFlags & 0x100L) != 0) {

            // Only the inverse-binding listener is supplied; the before, on and after text
            // callbacks are all null.
            TextViewBindingAdapter.setTextWatcher(this.idEditor, null, null, null, idEditorTextAttrChanged);
            this.clearIcon.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.idEditorMessage, viewmodelIdEditorMessageViewTextText);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.idEditorMessage.setTextColor(viewmodelIdEditorMessageViewTextColor);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // The visibility ints go straight to setVisibility; a null LiveData value unboxes to
            // 0, which is View.VISIBLE.
            this.idEditorMessage.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorMessageViewVisibilityGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.idEditor.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorVisibilityGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.clearIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewmodelIdEditorClearIconVisibilityGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewmodel.idEditor != null
        boolean viewmodelIdEditorJavaLangObjectNull = false;
        // viewmodel.idEditor
        EditTextViewProperty viewmodelIdEditor = null;
        // viewmodel
        AccountIdInputViewModel viewmodel = mViewmodel;



        // A clear-icon tap ignores sourceId and the view. It calls clear() only when both the view
        // model and its idEditor exist; otherwise the tap does nothing.
        viewmodelIdEditorJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelIdEditorJavaLangObjectNull) {


            viewmodelIdEditor = viewmodel.getIdEditor();

            viewmodelIdEditorJavaLangObjectNull = (viewmodelIdEditor) != (null);
            if (viewmodelIdEditorJavaLangObjectNull) {


                viewmodelIdEditor.clear();
            }
        }
    }
    // dirty flag

    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.idEditor.validated
        flag 1 (0x2L): viewmodel.idEditor.visibility
        flag 2 (0x4L): viewmodel.idEditor.messageView.text
        flag 3 (0x8L): viewmodel.idEditor.clearIcon.visibility
        flag 4 (0x10L): viewmodel.idEditor.messageView.visibility
        flag 5 (0x20L): viewmodel.idEditor.messageView.textColorRes
        flag 6 (0x40L): viewmodel.idEditor.text
        flag 7 (0x80L): viewmodel
        flag 8 (0x100L): invalidateAll
        flag 9 (0x200L): viewmodel.idEditor.validated is false
        flag 10 (0x400L): viewmodel.idEditor.validated is true
    flag mapping end*/
}
