/*
 * Keeps the login screen's views in step with a LoginViewModel: executeBindings reads LiveData
 * from the model's id editor, password editor and login-button flag and writes the values into the
 * views, while two inverse listeners copy typed text back into the editors' text LiveData. The
 * bitmask mDirtyFlags records which sources changed. setViewmodel, invalidateAll and the onChange
 * handlers set bits under the object lock, and executeBindings takes and clears the mask before
 * choosing which blocks to run. Clicks arrive through dispatchers carrying a source id, which
 * _internalCallbackOnClick maps to model actions. The included toolbar binding is invalidated,
 * given the lifecycle owner and executed together with this one.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Html;
import android.view.View;

import com.skt.sh.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    /**
     * Describes 12 binding slots: the root in slot 0 includes item_toolbar, whose binding is put
     * in slot 10.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar"},
            new int[] {10},
            new int[] {com.skt.sh.R.layout.item_toolbar});
        // login_logo has an id but no expressions; mapping it to slot 11 lets the constructor hand
        // it to the loginLogo field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.skt.sh.R.id.login_logo, 11);
    }
    // views
    private final android.widget.ImageView mboundView2;
    /**
     * This view and mboundView2 come from slots 5 and 2 and have no public field; their visibility
     * follows the clear-icon LiveData, and their clicks clear an editor.
     */
    private final android.widget.ImageView mboundView5;
    // click listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Every callback is created once in the constructor and attached once, in the static block of
     * executeBindings.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener idInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the typed text back into viewmodel.idEditor.text
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(idInput);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.idEditor.text
            MutableLiveData<java.lang.String> viewmodelIdEditorText = null;
            // viewmodel.idEditor != null
            boolean viewmodelIdEditorJavaLangObjectNull = false;
            // viewmodel.idEditor
            com.skt.sh.ui.viewmodel.TextViewProperty viewmodelIdEditor = null;
            // viewmodel
            com.skt.sh.ui.viewmodel.LoginViewModel viewmodel = mViewmodel;



            // If the model, its idEditor or the text LiveData is null, the typed text is dropped
            // and nothing else happens.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelIdEditor = viewmodel.getIdEditor();

                viewmodelIdEditorJavaLangObjectNull = (viewmodelIdEditor) != (null);
                if (viewmodelIdEditorJavaLangObjectNull) {




                    viewmodelIdEditorText = viewmodelIdEditor.getText();

                    boolean viewmodelIdEditorTextJavaLangObjectNull = (viewmodelIdEditorText) == (null);
                    if (viewmodelIdEditorTextJavaLangObjectNull) {
                        return;
                    }
                    // The write marks flag 8 dirty, so the next pass sets the same string on
                    // idInput; TextViewBindingAdapter.setText leaves the view alone when the
                    // contents are equal, which stops the loop.
                    viewmodelIdEditorText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }

        }
    };
    /**
     * Works the same way as the id listener, for the password field and
     * viewmodel.passwordEditor.text.
     */
    private InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the typed text back into viewmodel.passwordEditor.text
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.passwordEditor.text
            MutableLiveData<java.lang.String> viewmodelPasswordEditorText = null;
            // viewmodel.passwordEditor != null
            boolean viewmodelPasswordEditorJavaLangObjectNull = false;
            // viewmodel.passwordEditor
            com.skt.sh.ui.viewmodel.TextViewProperty viewmodelPasswordEditor = null;
            // viewmodel
            com.skt.sh.ui.viewmodel.LoginViewModel viewmodel = mViewmodel;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelPasswordEditor = viewmodel.getPasswordEditor();

                viewmodelPasswordEditorJavaLangObjectNull = (viewmodelPasswordEditor) != (null);
                if (viewmodelPasswordEditorJavaLangObjectNull) {




                    viewmodelPasswordEditorText = viewmodelPasswordEditor.getText();

                    boolean viewmodelPasswordEditorTextJavaLangObjectNull = (viewmodelPasswordEditorText) == (null);
                    if (viewmodelPasswordEditorTextJavaLangObjectNull) {
                        return;
                    }
                    // setValue is a MutableLiveData main-thread call; the text watcher that
                    // triggers it runs on the UI thread.
                    viewmodelPasswordEditorText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }

        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * static-bindings bit alone.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and collects the 12 views and includes into an array
        // indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 local fields are the observable slots 0 to 8 that onFieldChange handles; the casts
        // pick each view by slot, for example slot 7 for findId and slot 10 for the toolbar
        // binding.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.skt.sh.databinding.ItemToolbarBinding) bindings[10]
            );
        // The tags that marked these views for mapping are cleared once the views are found.
        this.findId.setTag(null);
        this.findPassword.setTag(null);
        this.idEditorMessage.setTag(null);
        this.idInput.setTag(null);
        this.join.setTag(null);
        this.loginButton.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.passwordInput.setTag(null);
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets a later bind on the same view reach this
        // instance.
        setRootTag(root);
        // listeners
        mCallback4 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 3);
        mCallback5 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 4);
        mCallback2 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallback3 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        mCallback6 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 5);
        mCallback1 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 6);
        // Sets the static bit so that the first pass attaches the listeners and reads every
        // source.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x400 instead of OR-ing loses no work: every read mask contains 0x400,
                // so, for example, 0x400 & 0x609 is non-zero and each block runs.
                mDirtyFlags = 0x400L;
        }
        // The child is marked fully dirty as well, so executeBindingsOn redraws the toolbar in the
        // same pass.
        toolbarLayout.invalidateAll();
        // Schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the toolbar bit 0x4, which no read mask tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 3 is taken, the same id that setViewmodel sends to notifyPropertyChanged; any
        // other id returns false. The cast throws if the object is not a LoginViewModel.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.LoginViewModel Viewmodel) {
        // The field is written before the flag, so a pass that sees 0x200 also reads the new
        // model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // OR keeps bits that are already pending; every read mask includes 0x200, so a new
            // model re-reads and re-registers all eight LiveData sources.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding needs the same owner so that its own LiveData is observed under that
        // lifecycle too.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and each handler sets bit
        // 1 << slot; for example, slot 5 sets 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelPasswordEditorText((MediatorLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelIdEditorMessageViewVisibility((MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeToolbarLayout((com.skt.sh.databinding.ItemToolbarBinding) object, fieldId);
            case 3 :
                return onChangeViewmodelPasswordEditorClearIconVisibility((MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewmodelEnableLoginButton((MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewmodelIdEditorMessageViewText((MediatorLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelIdEditorClearIconVisibility((MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewmodelIdEditorMessageViewTextColorRes((MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewmodelIdEditorText((MediatorLiveData<java.lang.String>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewmodelPasswordEditorText(MediatorLiveData<java.lang.String> ViewmodelPasswordEditorText, int fieldId) {
        // Only fieldId 0 counts as a change here; returning true asks the base class to schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorMessageViewVisibility(MediatorLiveData<java.lang.Integer> ViewmodelIdEditorMessageViewVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in no read mask and no write mask, so it only affects hasPendingBindings; the
     * toolbar is redrawn through executeBindingsOn.
     */
    private boolean onChangeToolbarLayout(com.skt.sh.databinding.ItemToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPasswordEditorClearIconVisibility(MediatorLiveData<java.lang.Integer> ViewmodelPasswordEditorClearIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEnableLoginButton(MediatorLiveData<java.lang.Boolean> ViewmodelEnableLoginButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorMessageViewText(MediatorLiveData<java.lang.String> ViewmodelIdEditorMessageViewText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorClearIconVisibility(MediatorLiveData<java.lang.Integer> ViewmodelIdEditorClearIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorMessageViewTextColorRes(MediatorLiveData<java.lang.Integer> ViewmodelIdEditorMessageViewTextColorRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdEditorText(MediatorLiveData<java.lang.String> ViewmodelIdEditorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives during this pass
        // sets a new bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelPasswordEditorTextGetValue = null;
        // mViewmodel is read once, so the whole pass uses one model even if setViewmodel runs at
        // the same time.
        com.skt.sh.ui.viewmodel.LoginViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelIdEditorMessageViewTextGetValue = null;
        int viewmodelIdEditorMessageViewVisibilityGetValueInt = 0;
        int viewmodelPasswordEditorClearIconVisibilityGetValueInt = 0;
        int viewmodelIdEditorClearIconVisibilityGetValueInt = 0;
        MediatorLiveData<java.lang.Integer> viewmodelIdEditorClearIconVisibility1 = null;
        MediatorLiveData<java.lang.Boolean> viewmodelEnableLoginButton = null;
        boolean viewmodelEnableLoginButtonGetValueBoolean = false;
        MediatorLiveData<java.lang.Integer> viewmodelIdEditorMessageViewTextColorRes = null;
        MediatorLiveData<java.lang.String> viewmodelPasswordEditorText1 = null;
        int viewmodelIdEditorMessageViewTextColorResGetValueInt = 0;
        java.lang.String viewmodelIdEditorTextGetValue = null;
        int viewmodelIdEditorMessageViewTextColorResGetResourcesI = 0;
        MediatorLiveData<java.lang.String> viewmodelIdEditorMessageViewText1 = null;
        MediatorLiveData<java.lang.String> viewmodelIdEditorText1 = null;
        com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelPasswordEditor1 = null;
        MediatorLiveData<java.lang.Integer> viewmodelPasswordEditorClearIconVisibility1 = null;
        MediatorLiveData<java.lang.Integer> viewmodelIdEditorMessageViewVisibility1 = null;
        com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelIdEditor1 = null;
        com.skt.sh.ui.viewmodel.ViewProperty viewmodelPasswordEditorClearIcon = null;
        android.content.res.Resources rootResources = null;
        com.skt.sh.ui.viewmodel.TextViewProperty viewmodelIdEditorMessageView1 = null;
        com.skt.sh.ui.viewmodel.ViewProperty viewmodelIdEditorClearIcon = null;

        // 0x7fb is every bit except 0x4, so any source change, a new model or the static bit leads
        // into the read blocks.
        if ((dirtyFlags & 0x7fbL) != 0) {



                // 0x609 is 0x400 | 0x200 | 0x8 | 0x1. Typing a password sets only 0x1, which
                // enters this block and the 0x601 block but skips the 0x608 block, so the
                // clear-icon slot keeps its observer.
                if ((dirtyFlags & 0x609L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.passwordEditor
                            viewmodelPasswordEditor1 = viewmodel.getPasswordEditor();
                        }


                        // Entered on 0x601 (static, model or password text).
                        if ((dirtyFlags & 0x601L) != 0) {

                                if (viewmodelPasswordEditor1 != null) {
                                    // read viewmodel.passwordEditor.text
                                    viewmodelPasswordEditorText1 = viewmodelPasswordEditor1.getText();
                                }
                                // Points slot 0 at the current LiveData, or at null when a link in
                                // the chain is null, so its later changes come back through
                                // onFieldChange case 0.
                                updateLiveDataRegistration(0, viewmodelPasswordEditorText1);


                                if (viewmodelPasswordEditorText1 != null) {
                                    // read viewmodel.passwordEditor.text.getValue()
                                    viewmodelPasswordEditorTextGetValue = viewmodelPasswordEditorText1.getValue();
                                }
                        }
                        // Entered on 0x608 (static, model or password clear-icon visibility).
                        if ((dirtyFlags & 0x608L) != 0) {



                                if (viewmodelPasswordEditor1 != null) {
                                    // read viewmodel.passwordEditor.clearIcon
                                    viewmodelPasswordEditorClearIcon = viewmodelPasswordEditor1.getClearIcon();
                                }

                                if (viewmodelPasswordEditorClearIcon != null) {
                                    // read viewmodel.passwordEditor.clearIcon.visibility
                                    viewmodelPasswordEditorClearIconVisibility1 = viewmodelPasswordEditorClearIcon.getVisibility();
                                }
                                // Slot 3 must be re-pointed here because a new model can bring a
                                // different LiveData object.
                                updateLiveDataRegistration(3, viewmodelPasswordEditorClearIconVisibility1);


                                // safeUnbox turns a null value into 0, which is View.VISIBLE, so a
                                // null visibility shows the icon.
                                if (viewmodelPasswordEditorClearIconVisibility1 != null) {
                                    // read viewmodel.passwordEditor.clearIcon.visibility.getValue()
                                    viewmodelPasswordEditorClearIconVisibilityGetValueInt = safeUnbox(viewmodelPasswordEditorClearIconVisibility1.getValue());
                                }
                        }
                }

                // 0x7e2 joins bits 1, 5, 6, 7 and 8 with the model and static bits, covering every
                // source under idEditor.
                if ((dirtyFlags & 0x7e2L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.idEditor
                            viewmodelIdEditor1 = viewmodel.getIdEditor();
                        }


                        // 0x6a2 covers the message view's visibility, text and text colour
                        // together, so messageView is fetched once for all three.
                        if ((dirtyFlags & 0x6a2L) != 0) {

                                if (viewmodelIdEditor1 != null) {
                                    // read viewmodel.idEditor.messageView
                                    viewmodelIdEditorMessageView1 = viewmodelIdEditor1.getMessageView();
                                }
                                // 0x602 makes the visibility read depend only on its own bit, the
                                // model bit and the static bit.
                                if ((dirtyFlags & 0x602L) != 0) {



                                        if (viewmodelIdEditorMessageView1 != null) {
                                            // read viewmodel.idEditor.messageView.visibility
                                            viewmodelIdEditorMessageViewVisibility1 = viewmodelIdEditorMessageView1.getVisibility();
                                        }
                                        // Slot 1 follows messageView.visibility; a null chain
                                        // unregisters it.
                                        updateLiveDataRegistration(1, viewmodelIdEditorMessageViewVisibility1);


                                        if (viewmodelIdEditorMessageViewVisibility1 != null) {
                                            // read viewmodel.idEditor.messageView.visibility.getValue()
                                            viewmodelIdEditorMessageViewVisibilityGetValueInt = safeUnbox(viewmodelIdEditorMessageViewVisibility1.getValue());
                                        }
                                }
                                // Entered on 0x620 (static, model or message text); a null chain
                                // leaves the text null.
                                if ((dirtyFlags & 0x620L) != 0) {

                                        if (viewmodelIdEditorMessageView1 != null) {
                                            // read viewmodel.idEditor.messageView.text
                                            viewmodelIdEditorMessageViewText1 = viewmodelIdEditorMessageView1.getText();
                                        }
                                        updateLiveDataRegistration(5, viewmodelIdEditorMessageViewText1);


                                        if (viewmodelIdEditorMessageViewText1 != null) {
                                            // read viewmodel.idEditor.messageView.text.getValue()
                                            viewmodelIdEditorMessageViewTextGetValue = viewmodelIdEditorMessageViewText1.getValue();
                                        }
                                }
                                // Entered on 0x680 (static, model or text colour).
                                if ((dirtyFlags & 0x680L) != 0) {



                                        if (viewmodelIdEditorMessageView1 != null) {
                                            // read viewmodel.idEditor.messageView.textColorRes
                                            viewmodelIdEditorMessageViewTextColorRes = viewmodelIdEditorMessageView1.getTextColorRes();
                                        }
                                        updateLiveDataRegistration(7, viewmodelIdEditorMessageViewTextColorRes);


                                        // The colour id falls back to 0 through safeUnbox when the
                                        // LiveData or its chain is null. The resolved colour comes
                                        // from Resources.getColor, so whenever this block runs the
                                        // value must name a colour resource.
                                        if (viewmodelIdEditorMessageViewTextColorRes != null) {
                                            // read viewmodel.idEditor.messageView.textColorRes.getValue()
                                            viewmodelIdEditorMessageViewTextColorResGetValueInt = safeUnbox(viewmodelIdEditorMessageViewTextColorRes.getValue());
                                        }


                                        // read the root view's resources
                                        rootResources = getRoot().getContext().getResources();
                                        // resolve the color resource id to a color
                                        viewmodelIdEditorMessageViewTextColorResGetResourcesI = rootResources.getColor(viewmodelIdEditorMessageViewTextColorResGetValueInt);
                                }
                        }
                                // This check sits outside the 0x6a2 block, so clear-icon changes
                                // (0x640) do not fetch messageView.
                                if ((dirtyFlags & 0x640L) != 0) {

                                        if (viewmodelIdEditor1 != null) {
                                            // read viewmodel.idEditor.clearIcon
                                            viewmodelIdEditorClearIcon = viewmodelIdEditor1.getClearIcon();
                                        }

                                        if (viewmodelIdEditorClearIcon != null) {
                                            // read viewmodel.idEditor.clearIcon.visibility
                                            viewmodelIdEditorClearIconVisibility1 = viewmodelIdEditorClearIcon.getVisibility();
                                        }
                                        updateLiveDataRegistration(6, viewmodelIdEditorClearIconVisibility1);


                                        if (viewmodelIdEditorClearIconVisibility1 != null) {
                                            // read viewmodel.idEditor.clearIcon.visibility.getValue()
                                            viewmodelIdEditorClearIconVisibilityGetValueInt = safeUnbox(viewmodelIdEditorClearIconVisibility1.getValue());
                                        }
                                }
                                // 0x700 re-reads the id text on its own bit, on a model change or
                                // on the static bit.
                                if ((dirtyFlags & 0x700L) != 0) {

                                        if (viewmodelIdEditor1 != null) {
                                            // read viewmodel.idEditor.text
                                            viewmodelIdEditorText1 = viewmodelIdEditor1.getText();
                                        }
                                        // Slot 8 is the id text LiveData; the inverse listener
                                        // writes into this same object, which is why its changes
                                        // return here.
                                        updateLiveDataRegistration(8, viewmodelIdEditorText1);


                                        if (viewmodelIdEditorText1 != null) {
                                            // read viewmodel.idEditor.text.getValue()
                                            viewmodelIdEditorTextGetValue = viewmodelIdEditorText1.getValue();
                                        }
                                }
                }
                // 0x610 covers enableLoginButton; safeUnbox below turns a null value into false,
                // so the button is disabled.
                if ((dirtyFlags & 0x610L) != 0) {



                        if (viewmodel != null) {
                            // read viewmodel.enableLoginButton
                            viewmodelEnableLoginButton = viewmodel.getEnableLoginButton();
                        }
                        // Slot 4 tracks enableLoginButton; a null model unregisters it.
                        updateLiveDataRegistration(4, viewmodelEnableLoginButton);


                        if (viewmodelEnableLoginButton != null) {
                            // read viewmodel.enableLoginButton.getValue()
                            viewmodelEnableLoginButtonGetValueBoolean = safeUnbox(viewmodelEnableLoginButton.getValue());
                        }
                }
        }
        // Runs only when invalidateAll has set 0x400, not on setViewmodel; this is enough because
        // each click case reads mViewmodel when the click happens.
        if ((dirtyFlags & 0x400L) != 0) {

            this.findId.setOnClickListener(mCallback5);
            // Html.fromHtml renders the markup in the string resource before the text is set.
            TextViewBindingAdapter.setText(this.findId, Html.fromHtml(this.findId.getResources().getString(R.string.find_id_underlined)));
            this.findPassword.setOnClickListener(mCallback6);
            TextViewBindingAdapter.setText(this.findPassword, Html.fromHtml(this.findPassword.getResources().getString(R.string.find_password_underlined)));
            // The watcher passes only the inverse listener, so every edit in idInput goes to
            // idInputandroidTextAttrChanged.
            TextViewBindingAdapter.setTextWatcher(this.idInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, idInputandroidTextAttrChanged);
            this.join.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setText(this.join, Html.fromHtml(this.join.getResources().getString(R.string.join_underlined)));
            this.loginButton.setOnClickListener(mCallback4);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordInputandroidTextAttrChanged);
        }
        // Each view write uses the same mask as its read block, so a view is touched only when its
        // own source, the model or the static bit is dirty.
        if ((dirtyFlags & 0x620L) != 0) {

            TextViewBindingAdapter.setText(this.idEditorMessage, viewmodelIdEditorMessageViewTextGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // The value was resolved from a resource id into a colour int during the read phase.
            this.idEditorMessage.setTextColor(viewmodelIdEditorMessageViewTextColorResGetResourcesI);
        }
        // An int visibility is passed straight to setVisibility, so the LiveData must hold one of
        // the View visibility constants.
        if ((dirtyFlags & 0x602L) != 0) {

            this.idEditorMessage.setVisibility(viewmodelIdEditorMessageViewVisibilityGetValueInt);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            TextViewBindingAdapter.setText(this.idInput, viewmodelIdEditorTextGetValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // With a null model or null LiveData the value stays false, and the button is
            // disabled.
            this.loginButton.setEnabled(viewmodelEnableLoginButtonGetValueBoolean);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // mboundView2 is the id clear icon; its visibility tracks idEditor.clearIcon.
            this.mboundView2.setVisibility(viewmodelIdEditorClearIconVisibilityGetValueInt);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // mboundView5 is the password clear icon; its visibility tracks
            // passwordEditor.clearIcon.
            this.mboundView5.setVisibility(viewmodelPasswordEditorClearIconVisibilityGetValueInt);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewmodelPasswordEditorTextGetValue);
        }
        // Runs the toolbar's pending bindings in the same pass, after this layout's own views.
        executeBindingsOn(toolbarLayout);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each dispatcher in the constructor. Every case reads
        // mViewmodel at click time and does nothing when it or the editor it needs is null.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.LoginViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // The login button's callback (id 3).
                    viewmodel.login();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.LoginViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.findId();
                }
                break;
            }
            // Id 1 comes from the mboundView2 icon, which clears the id editor.
            case 1: {
                // localize variables for thread safety
                // viewmodel.idEditor
                com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelIdEditor = null;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel.idEditor != null
                boolean viewmodelIdEditorJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.viewmodel.LoginViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodelIdEditor = viewmodel.getIdEditor();

                    viewmodelIdEditorJavaLangObjectNull = (viewmodelIdEditor) != (null);
                    if (viewmodelIdEditorJavaLangObjectNull) {


                        // The model clears the field; any text change reaches idInput through the
                        // text LiveData on a later pass.
                        viewmodelIdEditor.clear();
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.LoginViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.findPassword();
                }
                break;
            }
            // Id 2 comes from the mboundView5 icon, which clears the password editor.
            case 2: {
                // localize variables for thread safety
                // viewmodel.passwordEditor != null
                boolean viewmodelPasswordEditorJavaLangObjectNull = false;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.viewmodel.LoginViewModel viewmodel = mViewmodel;
                // viewmodel.passwordEditor
                com.skt.sh.ui.viewmodel.EditTextViewProperty viewmodelPasswordEditor = null;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodelPasswordEditor = viewmodel.getPasswordEditor();

                    viewmodelPasswordEditorJavaLangObjectNull = (viewmodelPasswordEditor) != (null);
                    if (viewmodelPasswordEditorJavaLangObjectNull) {


                        viewmodelPasswordEditor.clear();
                    }
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.LoginViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.join();
                }
                break;
            }
            // Unknown source ids are ignored.
            default: {
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.passwordEditor.text
        flag 1 (0x2L): viewmodel.idEditor.messageView.visibility
        flag 2 (0x4L): toolbarLayout
        flag 3 (0x8L): viewmodel.passwordEditor.clearIcon.visibility
        flag 4 (0x10L): viewmodel.enableLoginButton
        flag 5 (0x20L): viewmodel.idEditor.messageView.text
        flag 6 (0x40L): viewmodel.idEditor.clearIcon.visibility
        flag 7 (0x80L): viewmodel.idEditor.messageView.textColorRes
        flag 8 (0x100L): viewmodel.idEditor.text
        flag 9 (0x200L): viewmodel
        flag 10 (0x400L): static bindings
    flag mapping end*/
}
