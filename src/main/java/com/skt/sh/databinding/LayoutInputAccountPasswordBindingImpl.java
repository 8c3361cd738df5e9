/*
 * Keeps a password field, a password-confirmation field and a guide message in sync with an
 * AccountPasswordInputViewModel, in both directions. Each observed LiveData (texts, visibilities,
 * validation states, message color) is registered under a local field id. A change to it sets the
 * matching bit in mDirtyFlags through onFieldChange, and executeBindings later reads only the
 * dirty values and writes them into the views. In the other direction, text watchers copy typed
 * text back into the view model's text LiveData, and four icon clicks go through
 * _internalCallbackOnClick to clear a field or toggle its password transform. mDirtyFlags is the
 * shared state, always touched under synchronized(this), and the constructor's invalidateAll is
 * what makes the first pass install the listeners and read every value.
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
import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.AccountPasswordInputViewModel;
import com.skt.sh.ui.viewmodel.BaseViewModel;
import com.skt.sh.ui.viewmodel.EditTextViewProperty;
import com.skt.sh.ui.viewmodel.TextViewProperty;
import com.skt.sh.ui.viewmodel.ViewProperty;

/**
 * Acts as its own click listener: each ViewClickDispatcher built in the constructor holds this
 * instance and a number, and that number selects a branch in _internalCallbackOnClick.
 */
public class LayoutInputAccountPasswordBindingImpl extends LayoutInputAccountPasswordBinding implements ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null, so mapBindings fills bindings only with the ten indexed views the
        // public constructor asks for, with no included layouts or id-only views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Visibility follows passwordEditor.clearIcon.visibility; a click arrives as sourceId 1 and
     * clears passwordEditor.
     */
    @NonNull
    private final ImageView mboundView2;
    /**
     * Visibility follows passwordEditor.passwordToggleIcon.visibility; a click arrives as sourceId
     * 2 and toggles the password transform of the password_editor field.
     */
    @NonNull
    private final ImageView mboundView3;
    /**
     * Shown as View.VISIBLE when passwordEditor.validated is true, and View.GONE when it is false
     * or null; it has no click listener.
     */
    @NonNull
    private final ImageView mboundView4;
    /**
     * Visibility follows passwordConfirmEditor.clearIcon.visibility; a click arrives as sourceId 3
     * and clears passwordConfirmEditor.
     */
    @NonNull
    private final ImageView mboundView6;
    /**
     * Visibility follows passwordConfirmEditor.passwordToggleIcon.visibility; a click arrives as
     * sourceId 4 and toggles the transform of the password_confirm_editor field.
     */
    @NonNull
    private final ImageView mboundView7;
    /**
     * VISIBLE or GONE from passwordConfirmEditor.validated, with null treated as false, the same
     * way as mboundView4.
     */
    @NonNull
    private final ImageView mboundView8;
    // listeners
    private final View.OnClickListener mCallback30;
    /**
     * The numbers in these names are not the source ids: 28 carries 1, 29 carries 2, 30 carries 3
     * and 31 carries 4. All four are built once in the constructor and attached only in the first
     * executeBindings.
     */
    private final View.OnClickListener mCallback28;
    private final View.OnClickListener mCallback31;
    private final View.OnClickListener mCallback29;
    // Inverse Binding Event Handlers
    private InverseBindingListener passwordConfirmEditorandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of passwordConfirmEditor after executeBindings has attached
        // this listener as its text watcher; the string read from the view is pushed into
        // viewmodel.passwordConfirmEditor.text.
        @Override
        public void onChange() {
            // Inverse of viewmodel.passwordConfirmEditor.text
            //         is viewmodel.passwordConfirmEditor.text.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordConfirmEditor);
            // localize variables for thread safety
            // viewmodel
            AccountPasswordInputViewModel viewmodel = mViewmodel;
            // viewmodel.passwordConfirmEditor.text
            MutableLiveData viewmodelPasswordConfirmEditorText = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.passwordConfirmEditor
            TextViewProperty viewmodelPasswordConfirmEditor = null;
            // viewmodel.passwordConfirmEditor != null
            boolean viewmodelPasswordConfirmEditorJavaLangObjectNull = false;
            // viewmodel.passwordConfirmEditor.text != null
            boolean viewmodelPasswordConfirmEditorTextJavaLangObjectNull = false;

            // The mViewmodel field is read once into a local, so a concurrent setViewmodel cannot
            // switch models halfway through. If any link in viewmodel, passwordConfirmEditor or
            // text is null, the typed string is dropped: the EditText keeps it but the view model
            // never sees it.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelPasswordConfirmEditor = viewmodel.getPasswordConfirmEditor();

                viewmodelPasswordConfirmEditorJavaLangObjectNull = (viewmodelPasswordConfirmEditor) != (null);
                if (viewmodelPasswordConfirmEditorJavaLangObjectNull) {

                    viewmodelPasswordConfirmEditorText = viewmodelPasswordConfirmEditor.getText();

                    viewmodelPasswordConfirmEditorTextJavaLangObjectNull = (viewmodelPasswordConfirmEditorText) != (null);
                    if (viewmodelPasswordConfirmEditorTextJavaLangObjectNull) {

                        // setValue fits here because text watchers fire on the main thread. The
                        // write raises bit 0x200 through onFieldChange case 9; the rebind that
                        // follows hands the same string to TextViewBindingAdapter.setText, which
                        // returns early on equal contents, so the watcher does not fire again in a
                        // loop.
                        viewmodelPasswordConfirmEditorText.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same inverse path as above but for passwordEditor. Its writes come back as local field id 3
     * and bit 0x8.
     */
    private InverseBindingListener passwordEditorandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.passwordEditor.text
            //         is viewmodel.passwordEditor.text.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditor);
            // localize variables for thread safety
            // viewmodel
            AccountPasswordInputViewModel viewmodel = mViewmodel;
            // viewmodel.passwordEditor.text
            MutableLiveData viewmodelPasswordEditorText = null;
            // viewmodel.passwordEditor != null
            boolean viewmodelPasswordEditorJavaLangObjectNull = false;
            // viewmodel.passwordEditor
            TextViewProperty viewmodelPasswordEditor = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.passwordEditor.text != null
            boolean viewmodelPasswordEditorTextJavaLangObjectNull = false;

            // A null view model, property or text LiveData at any step discards the typed string
            // without error.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelPasswordEditor = viewmodel.getPasswordEditor();

                viewmodelPasswordEditorJavaLangObjectNull = (viewmodelPasswordEditor) != (null);
                if (viewmodelPasswordEditorJavaLangObjectNull) {

                    viewmodelPasswordEditorText = viewmodelPasswordEditor.getText();

                    viewmodelPasswordEditorTextJavaLangObjectNull = (viewmodelPasswordEditorText) != (null);
                    if (viewmodelPasswordEditorTextJavaLangObjectNull) {

                        // Like the confirm field, this echo reaches setText with an equal string
                        // and stops there.
                        viewmodelPasswordEditorText.setValue(callbackArg_0);
                    }
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public LayoutInputAccountPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the ten views, indices 0 to 9, in an array. The
        // private constructor then unpacks that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutInputAccountPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observed local field ids, 0 through 12, matching the cases of
        // onFieldChange and bits 0x1 to 0x1000 of mDirtyFlags. The views at indices 5, 1 and 9 go
        // to the superclass, and the other seven stay in this class's own fields.
        super(bindingComponent, root, 13
            , (EditText) bindings[5]
            , (EditText) bindings[1]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Each view's tag is cleared right after the view is placed in its field, so no bound view
        // keeps the marker mapBindings located it by. The same is done for every view below.
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.passwordConfirmEditor.setTag(null);
        this.passwordEditor.setTag(null);
        this.passwordGuide.setTag(null);
        // Attaches this binding to the root view so that it can be found again from the root.
        setRootTag(root);
        // listeners
        mCallback30 = new ViewClickDispatcher(this, 3);
        // The numbers 1 to 4 given here are the sourceId values handled by the switch in
        // _internalCallbackOnClick.
        mCallback28 = new ViewClickDispatcher(this, 1);
        mCallback31 = new ViewClickDispatcher(this, 4);
        mCallback29 = new ViewClickDispatcher(this, 2);
        // Must come last, once every field is set: it replaces the all-ones initial value of
        // mDirtyFlags with 0x4000 and requests a rebind. Because every group mask in
        // executeBindings includes 0x4000, that first pass attaches the listeners and reads all 13
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are dropped. This loses nothing,
                // because 0x4000 alone passes every mask in executeBindings and forces a full
                // re-read, plus the listener setup.
                mDirtyFlags = 0x4000L;
        }
        // The flag is set before the request, so the pass that runs sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock makes the read consistent with writers on other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any bit counts, including only 0x4000 right after invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is known here, the same id setViewmodel passes to
        // notifyPropertyChanged. A value of another type throws ClassCastException at the cast,
        // while null is accepted and unbinds the view model.
        if (3 == variableId) {
            setViewmodel((AccountPasswordInputViewModel) variable);
        }
        else {
            // Returning false tells the caller this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable AccountPasswordInputViewModel Viewmodel) {
        // The field is written before the lock, and each reader copies it into a local first.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2000 is in every group mask, so the next pass re-reads all 13 values and moves
            // each LiveData registration onto the new model's objects. The listeners are not
            // re-attached, since 0x4000 is not set; they read mViewmodel at event time anyway.
            mDirtyFlags |= 0x2000L;
        }
        // Lets observers of this binding know variable 3 changed before the views are refreshed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id n always maps to bit 1 << n. For example, id 8
        // (passwordEditor.visibility) sets 0x100 and id 9 (passwordConfirmEditor.text) sets 0x200.
        // The casts are unchecked, so each id must only ever be registered with a LiveData of the
        // matching value type.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelPasswordMessageViewVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelPasswordEditorPasswordToggleIconVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewmodelPasswordConfirmEditorClearIconVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelPasswordEditorText((MediatorLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewmodelPasswordConfirmEditorValidated((MediatorLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelPasswordMessageViewTextColorRes((MediatorLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewmodelPasswordEditorClearIconVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeViewmodelPasswordEditorValidated((MediatorLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewmodelPasswordEditorVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 9 :
                return onChangeViewmodelPasswordConfirmEditorText((MediatorLiveData<String>) object, fieldId);
            case 10 :
                return onChangeViewmodelPasswordConfirmEditorPasswordToggleIconVisibility((MediatorLiveData<Integer>) object, fieldId);
            case 11 :
                return onChangeViewmodelPasswordMessageViewText((MediatorLiveData<String>) object, fieldId);
            case 12 :
                return onChangeViewmodelPasswordConfirmEditorVisibility((MediatorLiveData<Integer>) object, fieldId);
        }
        // Unknown ids report no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewmodelPasswordMessageViewVisibility(MediatorLiveData<Integer> ViewmodelPasswordMessageViewVisibility, int fieldId) {
        // Only a whole-value change, reported as BR._all, marks the bit and returns true. Any
        // other fieldId leaves the flags untouched and returns false. The twelve handlers below
        // follow the same rule with their own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordEditorPasswordToggleIconVisibility(MediatorLiveData<Integer> ViewmodelPasswordEditorPasswordToggleIconVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordConfirmEditorClearIconVisibility(MediatorLiveData<Integer> ViewmodelPasswordConfirmEditorClearIconVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordEditorText(MediatorLiveData<String> ViewmodelPasswordEditorText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Set both by view model updates and by the inverse watcher writing typed text
                    // back.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordConfirmEditorValidated(MediatorLiveData<Boolean> ViewmodelPasswordConfirmEditorValidated, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordMessageViewTextColorRes(MediatorLiveData<Integer> ViewmodelPasswordMessageViewTextColorRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordEditorClearIconVisibility(MediatorLiveData<Integer> ViewmodelPasswordEditorClearIconVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordEditorValidated(MediatorLiveData<Boolean> ViewmodelPasswordEditorValidated, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordConfirmEditorText(MediatorLiveData<String> ViewmodelPasswordConfirmEditorText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The confirm field's text bit, raised also when its inverse watcher writes
                    // the typed text.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordEditorVisibility(MediatorLiveData<Integer> ViewmodelPasswordEditorVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Handles id 8, although it appears after the id 9 handler; the bit still
                    // follows 1 << id.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordConfirmEditorPasswordToggleIconVisibility(MediatorLiveData<Integer> ViewmodelPasswordConfirmEditorPasswordToggleIconVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordMessageViewText(MediatorLiveData<String> ViewmodelPasswordMessageViewText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordConfirmEditorVisibility(MediatorLiveData<Integer> ViewmodelPasswordConfirmEditorVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The highest observed bit. Its group mask 0x7000 is 0x4000, 0x2000 and this
                    // bit together.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that lands while views are being
            // updated sets a fresh bit and requests another pass, instead of being wiped out at
            // the end of this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every group in this pass works from the same view model.
        AccountPasswordInputViewModel viewmodel = mViewmodel;
        // These defaults (0, false and null) are written to a view only when its group ran,
        // because each write below tests the same mask as the read that fills its local.
        int viewmodelPasswordEditorPasswordToggleIconVisibilityGetValue = 0;
        String viewmodelPasswordEditorTextGetValue = null;
        int viewmodelPasswordEditorClearIconVisibilityGetValue = 0;
        int viewmodelPasswordEditorValidatedViewVisibleViewGone = 0;
        int viewmodelPasswordEditorVisibilityGetValue = 0;
        int viewmodelPasswordConfirmEditorPasswordToggleIconVisibilityGetValue = 0;
        String viewmodelPasswordConfirmEditorTextGetValue = null;
        int viewmodelPasswordConfirmEditorClearIconVisibilityGetValue = 0;
        int viewmodelPasswordConfirmEditorValidatedViewVisibleViewGone = 0;
        int viewmodelPasswordConfirmEditorVisibilityGetValue = 0;
        int viewmodelPasswordMessageViewVisibilityGetValue = 0;
        int viewmodelPasswordMessageViewTextColor = 0;
        String viewmodelPasswordMessageViewTextGetValue = null;

        // 0x7fff covers bits 0 to 14. If nothing was dirty, no reads happen and none of the writes
        // below pass their checks.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // 0x6821 is 0x4000, 0x2000, 0x800, 0x20 and 0x1 together: the message view is read on
            // setup, on a new view model, or when its text, color or visibility changed.
            if ((dirtyFlags & 0x6821L) != 0) {

                    // read viewmodel.passwordMessageView
                    TextViewProperty viewmodelPasswordMessageView = (viewmodel != null) ? viewmodel.getPasswordMessageView() : null;

                // A null view model gives a null property here, and the null flows on without
                // anything being thrown.
                if ((dirtyFlags & 0x6001L) != 0) {

                        // read viewmodel.passwordMessageView.visibility
                        LiveData viewmodelPasswordMessageViewVisibility = (viewmodelPasswordMessageView != null) ? viewmodelPasswordMessageView.getVisibility() : null;
                        // Registering under id 0 makes later changes come back as onFieldChange
                        // case 0. Passing null drops the old registration when the chain is
                        // broken.
                        updateLiveDataRegistration(0, viewmodelPasswordMessageViewVisibility);


                        // read safeUnbox(viewmodel.passwordMessageView.visibility.getValue())
                        viewmodelPasswordMessageViewVisibilityGetValue = ViewDataBinding.safeUnbox((viewmodelPasswordMessageViewVisibility != null) ? (Integer) viewmodelPasswordMessageViewVisibility.getValue() : null);
                }
                // A change to textColorRes is read as a resource id and then resolved to a color.
                if ((dirtyFlags & 0x6020L) != 0) {

                        // read viewmodel.passwordMessageView.textColorRes
                        LiveData viewmodelPasswordMessageViewTextColorRes = (viewmodelPasswordMessageView != null) ? viewmodelPasswordMessageView.getTextColorRes() : null;
                        // Registered under id 5.
                        updateLiveDataRegistration(5, viewmodelPasswordMessageViewTextColorRes);


                        // read safeUnbox(viewmodel.passwordMessageView.textColorRes.getValue())
                        int viewmodelPasswordMessageViewTextColorResGetValue = ViewDataBinding.safeUnbox((viewmodelPasswordMessageViewTextColorRes != null) ? (Integer) viewmodelPasswordMessageViewTextColorRes.getValue() : null);


                        // resolve the color resource against the root view's resources
                        viewmodelPasswordMessageViewTextColor = getRoot().getContext().getResources().getColor(viewmodelPasswordMessageViewTextColorResGetValue);
                }
                // Registered under id 11 below. A null text leaves the local at null, which is
                // then handed to setText.
                if ((dirtyFlags & 0x6800L) != 0) {

                        // read viewmodel.passwordMessageView.text
                        LiveData viewmodelPasswordMessageViewText = (viewmodelPasswordMessageView != null) ? viewmodelPasswordMessageView.getText() : null;
                        updateLiveDataRegistration(11, viewmodelPasswordMessageViewText);


                        // read viewmodel.passwordMessageView.text.getValue()
                        viewmodelPasswordMessageViewTextGetValue = (viewmodelPasswordMessageViewText != null) ? (String) viewmodelPasswordMessageViewText.getValue() : null;
                }
            }
            // 0x61ca is 0x4000, 0x2000, 0x100, 0x80, 0x40, 0x8 and 0x2: the password field's five
            // values share one read of viewmodel.passwordEditor.
            if ((dirtyFlags & 0x61caL) != 0) {

                    // read viewmodel.passwordEditor
                    EditTextViewProperty viewmodelPasswordEditor = (viewmodel != null) ? viewmodel.getPasswordEditor() : null;

                if ((dirtyFlags & 0x6002L) != 0) {

                        // read viewmodel.passwordEditor.passwordToggleIcon
                        ViewProperty viewmodelPasswordEditorPasswordToggleIcon = (viewmodelPasswordEditor != null) ? viewmodelPasswordEditor.getPasswordToggleIcon() : null;

                        // read viewmodel.passwordEditor.passwordToggleIcon.visibility
                        LiveData viewmodelPasswordEditorPasswordToggleIconVisibility = (viewmodelPasswordEditorPasswordToggleIcon != null) ? viewmodelPasswordEditorPasswordToggleIcon.getVisibility() : null;
                        // Id 1 maps to bit 0x2.
                        updateLiveDataRegistration(1, viewmodelPasswordEditorPasswordToggleIconVisibility);


                        // read safeUnbox(viewmodel.passwordEditor.passwordToggleIcon.visibility.getValue())
                        viewmodelPasswordEditorPasswordToggleIconVisibilityGetValue = ViewDataBinding.safeUnbox((viewmodelPasswordEditorPasswordToggleIconVisibility != null) ? (Integer) viewmodelPasswordEditorPasswordToggleIconVisibility.getValue() : null);
                }
                // Text read here reaches passwordEditor only through the setText check further
                // down.
                if ((dirtyFlags & 0x6008L) != 0) {

                        // read viewmodel.passwordEditor.text
                        LiveData viewmodelPasswordEditorText = (viewmodelPasswordEditor != null) ? viewmodelPasswordEditor.getText() : null;
                        // Id 3 maps to bit 0x8.
                        updateLiveDataRegistration(3, viewmodelPasswordEditorText);


                        // read viewmodel.passwordEditor.text.getValue()
                        viewmodelPasswordEditorTextGetValue = (viewmodelPasswordEditorText != null) ? (String) viewmodelPasswordEditorText.getValue() : null;
                }
                if ((dirtyFlags & 0x6040L) != 0) {

                        // read viewmodel.passwordEditor.clearIcon
                        ViewProperty viewmodelPasswordEditorClearIcon = (viewmodelPasswordEditor != null) ? viewmodelPasswordEditor.getClearIcon() : null;

                        // read viewmodel.passwordEditor.clearIcon.visibility
                        LiveData viewmodelPasswordEditorClearIconVisibility = (viewmodelPasswordEditorClearIcon != null) ? viewmodelPasswordEditorClearIcon.getVisibility() : null;
                        // Id 6 maps to bit 0x40.
                        updateLiveDataRegistration(6, viewmodelPasswordEditorClearIconVisibility);


                        // read safeUnbox(viewmodel.passwordEditor.clearIcon.visibility.getValue())
                        viewmodelPasswordEditorClearIconVisibilityGetValue = ViewDataBinding.safeUnbox((viewmodelPasswordEditorClearIconVisibility != null) ? (Integer) viewmodelPasswordEditorClearIconVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x6080L) != 0) {

                        // read viewmodel.passwordEditor.validated
                        LiveData viewmodelPasswordEditorValidated = (viewmodelPasswordEditor != null) ? viewmodelPasswordEditor.getValidated() : null;
                        // Id 7 maps to bit 0x80.
                        updateLiveDataRegistration(7, viewmodelPasswordEditorValidated);


                        // read safeUnbox(viewmodel.passwordEditor.validated.getValue())
                        boolean viewmodelPasswordEditorValidatedGetValueBoolean = ViewDataBinding.safeUnbox((viewmodelPasswordEditorValidated != null) ? (Boolean) viewmodelPasswordEditorValidated.getValue() : null);
                    if((dirtyFlags & 0x6080L) != 0) {
                        if(viewmodelPasswordEditorValidatedGetValueBoolean) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }

                        // read viewmodel.passwordEditor.validated.getValue() ? View.VISIBLE : View.GONE
                        viewmodelPasswordEditorValidatedViewVisibleViewGone = ((viewmodelPasswordEditorValidatedGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x6100L) != 0) {

                        // read viewmodel.passwordEditor.visibility
                        LiveData viewmodelPasswordEditorVisibility = (viewmodelPasswordEditor != null) ? viewmodelPasswordEditor.getVisibility() : null;
                        // Id 8 maps to bit 0x100.
                        updateLiveDataRegistration(8, viewmodelPasswordEditorVisibility);


                        // read safeUnbox(viewmodel.passwordEditor.visibility.getValue())
                        viewmodelPasswordEditorVisibilityGetValue = ViewDataBinding.safeUnbox((viewmodelPasswordEditorVisibility != null) ? (Integer) viewmodelPasswordEditorVisibility.getValue() : null);
                }
            }
            // 0x7614 is 0x4000, 0x2000, 0x1000, 0x400, 0x200, 0x10 and 0x4, covering the
            // confirmation field's five values.
            if ((dirtyFlags & 0x7614L) != 0) {

                    // read viewmodel.passwordConfirmEditor
                    EditTextViewProperty viewmodelPasswordConfirmEditor = (viewmodel != null) ? viewmodel.getPasswordConfirmEditor() : null;

                if ((dirtyFlags & 0x6010L) != 0) {

                        // read viewmodel.passwordConfirmEditor.validated
                        LiveData viewmodelPasswordConfirmEditorValidated = (viewmodelPasswordConfirmEditor != null) ? viewmodelPasswordConfirmEditor.getValidated() : null;
                        // Id 4 maps to bit 0x10.
                        updateLiveDataRegistration(4, viewmodelPasswordConfirmEditorValidated);


                        // read safeUnbox(viewmodel.passwordConfirmEditor.validated.getValue())
                        boolean viewmodelPasswordConfirmEditorValidatedGetValueBoolean = ViewDataBinding.safeUnbox((viewmodelPasswordConfirmEditorValidated != null) ? (Boolean) viewmodelPasswordConfirmEditorValidated.getValue() : null);
                    if((dirtyFlags & 0x6010L) != 0) {
                        if(viewmodelPasswordConfirmEditorValidatedGetValueBoolean) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                        // read viewmodel.passwordConfirmEditor.validated.getValue() ? View.VISIBLE : View.GONE
                        viewmodelPasswordConfirmEditorValidatedViewVisibleViewGone = ((viewmodelPasswordConfirmEditorValidatedGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x6400L) != 0) {

                        // read viewmodel.passwordConfirmEditor.passwordToggleIcon
                        ViewProperty viewmodelPasswordConfirmEditorPasswordToggleIcon = (viewmodelPasswordConfirmEditor != null) ? viewmodelPasswordConfirmEditor.getPasswordToggleIcon() : null;

                        // read viewmodel.passwordConfirmEditor.passwordToggleIcon.visibility
                        LiveData viewmodelPasswordConfirmEditorPasswordToggleIconVisibility = (viewmodelPasswordConfirmEditorPasswordToggleIcon != null) ? viewmodelPasswordConfirmEditorPasswordToggleIcon.getVisibility() : null;
                        // Id 10 maps to bit 0x400.
                        updateLiveDataRegistration(10, viewmodelPasswordConfirmEditorPasswordToggleIconVisibility);


                        // read safeUnbox(viewmodel.passwordConfirmEditor.passwordToggleIcon.visibility.getValue())
                        viewmodelPasswordConfirmEditorPasswordToggleIconVisibilityGetValue = ViewDataBinding.safeUnbox((viewmodelPasswordConfirmEditorPasswordToggleIconVisibility != null) ? (Integer) viewmodelPasswordConfirmEditorPasswordToggleIconVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x6200L) != 0) {

                        // read viewmodel.passwordConfirmEditor.text
                        LiveData viewmodelPasswordConfirmEditorText = (viewmodelPasswordConfirmEditor != null) ? viewmodelPasswordConfirmEditor.getText() : null;
                        // Id 9 maps to bit 0x200.
                        updateLiveDataRegistration(9, viewmodelPasswordConfirmEditorText);


                        // read viewmodel.passwordConfirmEditor.text.getValue()
                        viewmodelPasswordConfirmEditorTextGetValue = (viewmodelPasswordConfirmEditorText != null) ? (String) viewmodelPasswordConfirmEditorText.getValue() : null;
                }
                if ((dirtyFlags & 0x6004L) != 0) {

                        // read viewmodel.passwordConfirmEditor.clearIcon
                        ViewProperty viewmodelPasswordConfirmEditorClearIcon = (viewmodelPasswordConfirmEditor != null) ? viewmodelPasswordConfirmEditor.getClearIcon() : null;

                        // read viewmodel.passwordConfirmEditor.clearIcon.visibility
                        LiveData viewmodelPasswordConfirmEditorClearIconVisibility = (viewmodelPasswordConfirmEditorClearIcon != null) ? viewmodelPasswordConfirmEditorClearIcon.getVisibility() : null;
                        // Id 2 maps to bit 0x4.
                        updateLiveDataRegistration(2, viewmodelPasswordConfirmEditorClearIconVisibility);


                        // read safeUnbox(viewmodel.passwordConfirmEditor.clearIcon.visibility.getValue())
                        viewmodelPasswordConfirmEditorClearIconVisibilityGetValue = ViewDataBinding.safeUnbox((viewmodelPasswordConfirmEditorClearIconVisibility != null) ? (Integer) viewmodelPasswordConfirmEditorClearIconVisibility.getValue() : null);
                }
                // Uses 0x7000 rather than a 0x6... mask only because bit 0x1000 itself lies inside
                // 0x7000.
                if ((dirtyFlags & 0x7000L) != 0) {

                        // read viewmodel.passwordConfirmEditor.visibility
                        LiveData viewmodelPasswordConfirmEditorVisibility = (viewmodelPasswordConfirmEditor != null) ? viewmodelPasswordConfirmEditor.getVisibility() : null;
                        // Id 12 maps to bit 0x1000.
                        updateLiveDataRegistration(12, viewmodelPasswordConfirmEditorVisibility);


                        // read safeUnbox(viewmodel.passwordConfirmEditor.visibility.getValue())
                        viewmodelPasswordConfirmEditorVisibilityGetValue = ViewDataBinding.safeUnbox((viewmodelPasswordConfirmEditorVisibility != null) ? (Integer) viewmodelPasswordConfirmEditorVisibility.getValue() : null);
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x4000L) != 0) {

            // Runs only when 0x4000 is set, which happens in practice only after invalidateAll, so
            // the listeners are attached once rather than on every view model change.
            this.mboundView2.setOnClickListener(mCallback28);
            this.mboundView3.setOnClickListener(mCallback29);
            this.mboundView6.setOnClickListener(mCallback30);
            this.mboundView7.setOnClickListener(mCallback31);
            // The null before, on and after callbacks leave only the inverse listener, which the
            // adapter calls on each text change, for both fields.
            TextViewBindingAdapter.setTextWatcher(this.passwordConfirmEditor, null, null, null, passwordConfirmEditorandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEditor, null, null, null, passwordEditorandroidTextAttrChanged);
        }
        // Each write below uses exactly the mask of the read that produced its value, so a view is
        // touched only when its source was re-read in this pass.
        if ((dirtyFlags & 0x6040L) != 0) {

            // read viewmodel.passwordEditor.clearIcon.visibility.getValue()
            this.mboundView2.setVisibility(viewmodelPasswordEditorClearIconVisibilityGetValue);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            // read viewmodel.passwordEditor.passwordToggleIcon.visibility.getValue()
            this.mboundView3.setVisibility(viewmodelPasswordEditorPasswordToggleIconVisibilityGetValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            // read viewmodel.passwordEditor.validated.getValue()
            this.mboundView4.setVisibility(viewmodelPasswordEditorValidatedViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            // read viewmodel.passwordConfirmEditor.clearIcon.visibility.getValue()
            this.mboundView6.setVisibility(viewmodelPasswordConfirmEditorClearIconVisibilityGetValue);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            // read viewmodel.passwordConfirmEditor.passwordToggleIcon.visibility.getValue()
            this.mboundView7.setVisibility(viewmodelPasswordConfirmEditorPasswordToggleIconVisibilityGetValue);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            // read viewmodel.passwordConfirmEditor.validated.getValue()
            this.mboundView8.setVisibility(viewmodelPasswordConfirmEditorValidatedViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            // setText returns early when the contents already match, so echoing typed text back
            // does not disturb the field.
            TextViewBindingAdapter.setText(this.passwordConfirmEditor, viewmodelPasswordConfirmEditorTextGetValue);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            // This write runs on setup, on a new view model, or on a change to bit 0x1000.
            this.passwordConfirmEditor.setVisibility(viewmodelPasswordConfirmEditorVisibilityGetValue);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            // A null text from a broken chain is passed as-is.
            TextViewBindingAdapter.setText(this.passwordEditor, viewmodelPasswordEditorTextGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            this.passwordEditor.setVisibility(viewmodelPasswordEditorVisibilityGetValue);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            // passwordGuide shows passwordMessageView.text, and null passes through to the
            // adapter.
            TextViewBindingAdapter.setText(this.passwordGuide, viewmodelPasswordMessageViewTextGetValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            // The color was resolved from the resource id above, only in the same mask case.
            this.passwordGuide.setTextColor(viewmodelPasswordMessageViewTextColor);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            // Controls the guide's visibility, with 0 (VISIBLE) when no value is present.
            this.passwordGuide.setVisibility(viewmodelPasswordMessageViewVisibilityGetValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the number each ViewClickDispatcher was built with: 1 and 3 clear a field,
        // while 2 and 4 toggle a field's password transform.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel.passwordEditor != null
                boolean viewModelPasswordEditorJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AccountPasswordInputViewModel viewModel = mViewmodel;
                // viewModel.passwordEditor
                EditTextViewProperty viewModelPasswordEditor = null;



                // mViewmodel is read once, and a null view model or property makes the click do
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelPasswordEditor = viewModel.getPasswordEditor();

                    viewModelPasswordEditorJavaLangObjectNull = (viewModelPasswordEditor) != (null);
                    if (viewModelPasswordEditorJavaLangObjectNull) {


                        // Reached from a tap on mboundView2.
                        viewModelPasswordEditor.clear();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BaseViewModel viewModel = mViewmodel;



                // Only a non-null view model is needed here, since togglePasswordTransform is
                // called on the view model itself and not on a property.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The password_editor id tells the view model which field to toggle, and comes
                    // from a tap on mboundView3.
                    viewModel.togglePasswordTransform(R.id.password_editor);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel.passwordConfirmEditor != null
                boolean viewModelPasswordConfirmEditorJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AccountPasswordInputViewModel viewModel = mViewmodel;
                // viewModel.passwordConfirmEditor
                EditTextViewProperty viewModelPasswordConfirmEditor = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Same null chain as case 1, applied to the confirmation property.
                if (viewModelJavaLangObjectNull) {


                    viewModelPasswordConfirmEditor = viewModel.getPasswordConfirmEditor();

                    viewModelPasswordConfirmEditorJavaLangObjectNull = (viewModelPasswordConfirmEditor) != (null);
                    if (viewModelPasswordConfirmEditorJavaLangObjectNull) {


                        // Reached from a tap on mboundView6.
                        viewModelPasswordConfirmEditor.clear();
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BaseViewModel viewModel = mViewmodel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from mboundView7, passing the password_confirm_editor id so that the
                    // confirmation field's transform is the one toggled.
                    viewModel.togglePasswordTransform(R.id.password_confirm_editor);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.passwordMessageView.visibility
        flag 1 (0x2L): viewmodel.passwordEditor.passwordToggleIcon.visibility
        flag 2 (0x4L): viewmodel.passwordConfirmEditor.clearIcon.visibility
        flag 3 (0x8L): viewmodel.passwordEditor.text
        flag 4 (0x10L): viewmodel.passwordConfirmEditor.validated
        flag 5 (0x20L): viewmodel.passwordMessageView.textColorRes
        flag 6 (0x40L): viewmodel.passwordEditor.clearIcon.visibility
        flag 7 (0x80L): viewmodel.passwordEditor.validated
        flag 8 (0x100L): viewmodel.passwordEditor.visibility
        flag 9 (0x200L): viewmodel.passwordConfirmEditor.text
        flag 10 (0x400L): viewmodel.passwordConfirmEditor.passwordToggleIcon.visibility
        flag 11 (0x800L): viewmodel.passwordMessageView.text
        flag 12 (0x1000L): viewmodel.passwordConfirmEditor.visibility
        flag 13 (0x2000L): viewmodel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): viewmodel.passwordConfirmEditor.validated.getValue() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewmodel.passwordConfirmEditor.validated.getValue() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewmodel.passwordEditor.validated.getValue() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewmodel.passwordEditor.validated.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
