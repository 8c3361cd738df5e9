/*
 * Binds the activity_select_login_account views: it shows the view model's login id in
 * currentAccountId and routes the two button clicks to the view model. Setters and invalidateAll
 * OR bits into mDirtyFlags under the object lock and request a rebind. executeBindings takes and
 * clears the mask at once and updates only what the set bits cover. No fields are observed, so the
 * login id is read only during a binding pass and not when the view model's own data changes.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.control.ActionBarStyleA;
import com.skt.sh.ui.viewmodel.SelectLoginAccountViewModel;

public class ActivitySelectLoginAccountBindingImpl extends ActivitySelectLoginAccountBinding implements ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; the action bar and three text views are found by id into
        // slots 4 to 7.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 4);
        sViewsWithIds.put(R.id.guide_select_account_title, 5);
        sViewsWithIds.put(R.id.guide_select_account_sub, 6);
        sViewsWithIds.put(R.id.current_account, 7);
    }
    // views
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback89;
    private final View.OnClickListener mCallback88;

    public ActivitySelectLoginAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: slot 0 is the root LinearLayout, slot 1 is currentAccountId, slots 2 and 3
        // are the two buttons, and slots 4 to 7 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySelectLoginAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so there is nothing for onFieldChange to react to.
        super(bindingComponent, root, 0
            , (ActionBarStyleA) bindings[4]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.btnCurrentId.setTag(null);
        this.btnOtherId.setTag(null);
        this.currentAccountId.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback89 = new ViewClickDispatcher(this, 2);
        mCallback88 = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 marks the one-time listener wiring. It also falls in mask 0x3, so the same
                // pass sets the login id text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 3 is the only variable id accepted; any other id returns false.
            if (3 == variableId) {
                setViewmodel((SelectLoginAccountViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewmodel(SelectLoginAccountViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectLoginAccountViewModel viewmodel = mViewmodel;
        String viewmodelGetLoginId = null;

        // Example: setViewmodel(vm) sets 0x1, so this pass reads vm.getLoginId() and sets it as
        // text but skips the listener wiring under 0x2. With a null view model, the id stays null
        // and null is passed to setText.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.getLoginId()
                    viewmodelGetLoginId = viewmodel.getLoginId();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnCurrentId.setOnClickListener(mCallback88);
            this.btnOtherId.setOnClickListener(mCallback89);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.currentAccountId, viewmodelGetLoginId);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        SelectLoginAccountViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.loginWithCurrentId();
                }
                break;
            }
            case 2: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.loginWithOtherId();
                }
                break;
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
