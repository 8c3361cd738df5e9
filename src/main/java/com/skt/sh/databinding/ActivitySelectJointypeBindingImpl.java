/*
 * Binds the activity_select_jointype views: it locates them, turns supportsSmartHomeJoin into view
 * visibility and wires three click listeners whose clicks reach the view model. Every change goes
 * through mDirtyFlags. Setters and invalidateAll OR in a bit under the object lock and call
 * requestRebind, and executeBindings later takes and clears the whole mask in one step, updating
 * only the views whose bits are set. Clicks come back through _internalCallbackOnClick with the id
 * each listener was built with. The included toolbar binding is invalidated, checked and executed
 * alongside this one.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.SelectJoinTypeViewModel;

public class ActivitySelectJointypeBindingImpl extends ActivitySelectJointypeBinding implements ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The bindings array has ten slots; the root at slot 0 contains one item_toolbar include,
        // stored at slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar"},
            new int[] {6},
            new int[] {R.layout.item_toolbar});
        sViewsWithIds = new SparseIntArray();
        // The logo and the two plain text views are found by resource id into slots 7 to 9 rather
        // than by tag.
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.tid_join_title, 8);
        sViewsWithIds.put(R.id.tid_join_desc, 9);
    }
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback98;
    private final View.OnClickListener mCallback100;
    private final View.OnClickListener mCallback99;

    public ActivitySelectJointypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns the views indexed 0 to 9, and the private constructor casts each
        // slot to its field, for example slot 1 to smarthomeJoin and slot 5 to tidLogin.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySelectJointypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: toolbarLayout, handled as local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (ImageView) bindings[7]
            , (Button) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (Button) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (ItemToolbarBinding) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags on the views that were located by tag; logo and the two views located by
        // id are left as they are.
        this.mboundView0.setTag(null);
        this.smarthomeJoin.setTag(null);
        this.smarthomeJoinDesc.setTag(null);
        this.smarthomeJoinTitle.setTag(null);
        this.tidJoin.setTag(null);
        this.tidLogin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback98 = new ViewClickDispatcher(this, 1);
        mCallback100 = new ViewClickDispatcher(this, 3);
        mCallback99 = new ViewClickDispatcher(this, 2);
        // Marks the binding dirty so the first pass sets visibility, listeners and text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the bit for the one-time bindings (listeners and the tidLogin text). It is
            // also part of mask 0xa, so the same pass recomputes visibility.
            mDirtyFlags = 0x8L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            // Variable ids 2 and 3 are the ones this layout accepts. Any other id returns false so
            // the caller knows the variable is not used here, and a value of the wrong type fails
            // the cast.
            if (2 == variableId) {
                setSupportsSmartHomeJoin((Boolean) variable);
            }
            else if (3 == variableId) {
                setViewmodel((SelectJoinTypeViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSupportsSmartHomeJoin(Boolean SupportsSmartHomeJoin) {
        this.mSupportsSmartHomeJoin = SupportsSmartHomeJoin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding about the variable, then requestRebind schedules
        // executeBindings instead of updating views right away.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(SelectJoinTypeViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // executeBindings tests no mask that contains bit 0x4; the view model is read only
            // when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included toolbar binding uses the same lifecycle.
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((ItemToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ItemToolbarBinding ToolbarLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A change to field 0 of the toolbar binding only sets bit 0x1, so
                        // hasPendingBindings reports true until the next pass clears it.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock: a setter that runs after this point sets its bit
            // in the fresh mask and gets its own later pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean supportsSmartHomeJoin = mSupportsSmartHomeJoin;
        boolean supportsSmartHomeJoinBoolean = false;
        int supportsSmartHomeJoinViewVISIBLEViewGONE = 0;

        // Mask 0xa covers bits 0x2 and 0x8, so visibility is recomputed after
        // setSupportsSmartHomeJoin or invalidateAll. Example: setSupportsSmartHomeJoin(null) sets
        // 0x2, safeUnbox turns null into false, and the three smart home views get View.GONE;
        // Boolean.TRUE gives View.VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {

                // read supportsSmartHomeJoin
                supportsSmartHomeJoinBoolean = ViewDataBinding.safeUnbox(supportsSmartHomeJoin);
            if((dirtyFlags & 0xaL) != 0) {
                if(supportsSmartHomeJoinBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read supportsSmartHomeJoin ? View.VISIBLE : View.GONE
                supportsSmartHomeJoinViewVISIBLEViewGONE = ((supportsSmartHomeJoinBoolean) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0xaL) != 0) {

            this.smarthomeJoin.setVisibility(supportsSmartHomeJoinViewVISIBLEViewGONE);
            this.smarthomeJoinDesc.setVisibility(supportsSmartHomeJoinViewVISIBLEViewGONE);
            this.smarthomeJoinTitle.setVisibility(supportsSmartHomeJoinViewVISIBLEViewGONE);
        }
        // Click listeners and the HTML-formatted tidLogin text are set only after invalidateAll,
        // which includes construction; later variable changes leave them as they are.
        if ((dirtyFlags & 0x8L) != 0) {

            this.smarthomeJoin.setOnClickListener(mCallback98);
            this.tidJoin.setOnClickListener(mCallback99);
            this.tidLogin.setOnClickListener(mCallback100);
            TextViewBindingAdapter.setText(this.tidLogin, Html.fromHtml(tidLogin.getResources().getString(R.string.select_jointype_tid_login)));
        }
        // Runs the included toolbar binding's pending bindings after this binding's own views are
        // updated.
        executeBindingsOn(toolbarLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        SelectJoinTypeViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.registerSmartHomeMember();
                }
                break;
            }
            case 2: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.registerTidMember();
                }
                break;
            }
            case 3: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.loginTidMember();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): supportsSmartHomeJoin
        flag 2 (0x4L): viewmodel
        flag 3 (0x8L): null
        flag 4 (0x10L): supportsSmartHomeJoin ? View.VISIBLE : View.GONE
        flag 5 (0x20L): supportsSmartHomeJoin ? View.VISIBLE : View.GONE
    flag mapping end*/
}
