/*
 * Binds the login-type selection screen to a SelectLoginTypeViewModel and connects its two buttons
 * to view-model login actions. The static id table tells mapBindings which array slot each view
 * with an id goes into, and the constructor reads the typed views from those slots. It also
 * creates two ViewClickDispatcher listeners tagged 1 and 2. Dirty flags record a view-model change
 * (0x1) and a full rebind (0x2). executeBindings clears the flags and attaches the listeners only
 * when 0x2 is set. Clicks come back through _internalCallbackOnClick, which routes on the source
 * id to whichever view model is current at click time.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.viewmodel.SelectLoginTypeViewModel;

public class ActivitySelectLogintypeBindingImpl extends ActivitySelectLogintypeBinding implements ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are indices into the nine-slot array that mapBindings returns. Slots 0 to 2
        // hold the root layout and the two buttons, whose tags the constructor clears afterwards.
        sViewsWithIds.put(R.id.action_bar, 3);
        sViewsWithIds.put(R.id.login_logo, 4);
        sViewsWithIds.put(R.id.guide_title_tid_login, 5);
        sViewsWithIds.put(R.id.guide_detail_tid_login, 6);
        sViewsWithIds.put(R.id.guide_title_old_sh_login, 7);
        sViewsWithIds.put(R.id.guide_detail_old_sh_login, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback117;
    private final View.OnClickListener mCallback116;

    public ActivitySelectLogintypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 must exceed the highest index used (8), or the casts in the private
        // constructor would read past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySelectLogintypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is tracked, which is why onFieldChange
        // never marks anything dirty.
        super(bindingComponent, root, 0
            , (ActionBarStyleA) bindings[3]
            , (Button) bindings[2]
            , (Button) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            );
        this.btnOldShLogin.setTag(null);
        this.btnTidLogin.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback117 = new ViewClickDispatcher(this, 2);
        mCallback116 = new ViewClickDispatcher(this, 1);
        // Runs last so the listener fields already exist when the first rebind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the initial all-ones value, leaving only
                // the full-rebind flag pending.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this binding accepts. Any other id returns false so the caller
        // can tell the value was not taken.
        if (3 == variableId) {
            setViewmodel((SelectLoginTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable SelectLoginTypeViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // executeBindings tests only 0x2, so this flag alone changes no view. Clicks still
            // reach the new model because the callback reads mViewmodel when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after construction the flags are 0x2, so both listeners are set. After only
        // a setViewmodel call the flags are 0x1, and 0x1 & 0x2 is 0, so nothing is re-attached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnOldShLogin.setOnClickListener(mCallback117);
            this.btnTidLogin.setOnClickListener(mCallback116);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewmodel
        SelectLoginTypeViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // With no view model set, the click is dropped silently.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {




            // The case values must match the ids given to the ViewClickDispatcher instances in the
            // constructor.
            switch(sourceId) {
                case 2: {
                    viewmodel.loginSmartHomeMember();
                    break;
                }
                case 1: {
                    viewmodel.loginTidMember();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
