/*
 * Binds the service intro layout. It wires the toolbar and footer includes as child bindings, maps
 * the pager, guideline, indicator and page images by id, and makes the text view in slot 1 call
 * watchIntroMovie on the view model when clicked. invalidateAll sets bit 0x8, setViewmodel sets
 * 0x4, and change callbacks from the toolbar and footer set 0x1 and 0x2. executeBindings clears
 * all of them but acts only on 0x8 by attaching the click listener, then runs the two includes'
 * pending bindings. The view model is never pushed into views; it is read only when a click
 * arrives.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentServiceIntroBindingImpl extends FragmentServiceIntroBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The binding array has 11 slots: 0 root, 1 the clickable text, 2 the toolbar include, 3
        // the footer include, and 4 to 10 the views mapped by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Both includes sit directly under the root (slot 0) and fill slots 2 and 3.
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar", "layout_home_footer"},
            new int[] {2, 3},
            new int[] {com.skt.sh.R.layout.item_toolbar, com.skt.sh.R.layout.layout_home_footer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.skt.sh.R.id.intro_viewpager, 4);
        sViewsWithIds.put(com.skt.sh.R.id.horizontal_guideline, 5);
        sViewsWithIds.put(com.skt.sh.R.id.page_indicator, 6);
        sViewsWithIds.put(com.skt.sh.R.id.page1, 7);
        sViewsWithIds.put(com.skt.sh.R.id.page2, 8);
        sViewsWithIds.put(com.skt.sh.R.id.page3, 9);
        sViewsWithIds.put(com.skt.sh.R.id.page4, 10);
    }
    // views
    private final ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback3;

    public FragmentServiceIntroBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentServiceIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 makes the toolbar field 0 and the footer field 1, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (com.skt.sh.databinding.LayoutHomeFooterBinding) bindings[3]
            , (Guideline) bindings[5]
            , (ViewPager) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (com.skt.sh.databinding.ItemToolbarBinding) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 leads to the listener attachment, so it is assigned here and is set
                // before the first pass.
                mDirtyFlags = 0x8L;
        }
        toolbarLayout.invalidateAll();
        footerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (footerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is viewmodel's variable id; other ids return false, and a value of another type fails
        // the cast.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.ServiceIntroViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.ServiceIntroViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 leads to no view update in executeBindings; a new view model still takes
            // effect because clicks read mViewmodel directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Set LifecycleOwner to the bindings
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        footerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the include whose change was reported; a true result makes the base
        // class request a rebind, while false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.skt.sh.databinding.ItemToolbarBinding) object, fieldId);
            case 1 :
                return onChangeFooterLayout((com.skt.sh.databinding.LayoutHomeFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.skt.sh.databinding.ItemToolbarBinding ToolbarLayout, int fieldId) {
        // Only fieldId 0 from the toolbar sets bit 0x1; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterLayout(com.skt.sh.databinding.LayoutHomeFooterBinding FooterLayout, int fieldId) {
        // Only fieldId 0 from the footer sets bit 0x2; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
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
        // Only a full invalidation attaches the listener; the toolbar, footer and view model bits
        // were cleared above and cause no view work here.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback3);
        }
        // The includes run their own pending bindings after this layout's bindings, in the same
        // pass.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(footerLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.ServiceIntroViewModel viewmodel = mViewmodel;



        // The local copy keeps the null check and the call on one reference; with no view model
        // set, the click is ignored.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {




            viewmodel.watchIntroMovie();
        }
    }


    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): footerLayout
        flag 2 (0x3L): viewmodel
        flag 3 (0x4L): null
    flag mapping end*/
}
