/*
 * Concrete binding for the home tab: it maps six view slots, two of them the bindings of the
 * included cards and footer layouts, and drives those child bindings together with its own.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each pass on to both children, and
 * executeBindings ends by running both children's pending work. The only value computed here is
 * the footer view model, read from the home view model and pushed into footerLayout when the home
 * model is replaced or everything is invalidated. Dirty bits are 0x1 and 0x2 for child changes,
 * 0x4 for the home model and 0x8 for a full invalidate, all read and cleared under the instance
 * lock.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.skt.sh.R;

public class LayoutHomeTabBindingImpl extends LayoutHomeTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The cards and footer layouts are included inside the view in slot 1, and their bindings
        // go into slots 2 and 3; slots 4 and 5 come from the ids below and slot 0 is the root,
        // which gives the 6 passed to mapBindings.
        sIncludes.setIncludes(1,
            new String[] {"layout_home_cards", "layout_home_footer"},
            new int[] {2, 3},
            new int[] {com.skt.sh.R.layout.layout_home_cards, com.skt.sh.R.layout.layout_home_footer});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_scroll_view, 4);
        sViewsWithIds.put(R.id.main_item_container, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public LayoutHomeTabBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutHomeTabBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, one for each included binding, matching the
        // two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.skt.sh.databinding.LayoutHomeCardsBinding) bindings[2]
            , (com.skt.sh.databinding.LayoutHomeFooterBinding) bindings[3]
            , (android.support.v4.widget.NestedScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The root is the SwipeRefreshLayout in slot 0, so its tag is cleared through the
        // refreshLayout field.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes the 0xc test in executeBindings, so the first pass pushes a
                // footer model even with no home model yet, and in that case footerLayout gets
                // null.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so the executeBindingsOn calls at the end of the next pass
        // rebind them in full.
        cardLayout.invalidateAll();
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
        // Pending work in either child counts as pending here, because this binding's
        // executeBindings is what runs theirs.
        if (cardLayout.hasPendingBindings()) {
            return true;
        }
        if (footerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id setHomeViewmodel passes to notifyPropertyChanged; any other id returns
        // false.
        if (4 == variableId) {
            setHomeViewmodel((com.skt.sh.ui.viewmodel.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeViewmodel(@Nullable com.skt.sh.ui.viewmodel.HomeViewModel HomeViewmodel) {
        this.mHomeViewmodel = HomeViewmodel;
        synchronized(this) {
            // Bit 0x4 makes the next pass read the footer model again; nothing here observes the
            // home model, so a footer model replaced inside the same HomeViewModel is not picked
            // up until this setter runs again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner, so their bindings follow the same lifecycle as this
        // one.
        cardLayout.setLifecycleOwner(lifecycleOwner);
        footerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardLayout((com.skt.sh.databinding.LayoutHomeCardsBinding) object, fieldId);
            case 1 :
                return onChangeFooterLayout((com.skt.sh.databinding.LayoutHomeFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardLayout(com.skt.sh.databinding.LayoutHomeCardsBinding CardLayout, int fieldId) {
        // Only a whole-binding change (BR._all) is recorded and reported as handled; any other
        // field id returns false.
        if (fieldId == com.skt.sh.BR._all) {
            synchronized(this) {
                    // The bit is only recorded; executeBindings runs the child through
                    // executeBindingsOn whatever the bits are.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterLayout(com.skt.sh.databinding.LayoutHomeFooterBinding FooterLayout, int fieldId) {
        if (fieldId == com.skt.sh.BR._all) {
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
        // Stays null when there is no home model, so footerLayout is cleared instead of keeping an
        // old model.
        com.skt.sh.ui.viewmodel.FooterViewModel footerViewModel = null;
        com.skt.sh.ui.viewmodel.HomeViewModel homeViewmodel = mHomeViewmodel;

        // 0xc is 0x4 | 0x8. Example: after setHomeViewmodel the flags are 0x4, 0x4 & 0xc = 0x4, so
        // the footer model is read; after only a child change the flags are 0x1, 0x1 & 0xc = 0,
        // and nothing is read.
        if ((dirtyFlags & 0xcL) != 0) {
            if (homeViewmodel != null) {
                // read homeViewmodel.footerViewModel
                footerViewModel = homeViewmodel.getFooterViewModel();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Pushed before executeBindingsOn, so the child passes that follow run with the new
            // model already set.
            this.footerLayout.setViewmodel(footerViewModel);
        }
        // Both children run at the end of every pass, after this binding's own work, whatever the
        // dirty bits are.
        executeBindingsOn(cardLayout);
        executeBindingsOn(footerLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardLayout
        flag 1 (0x2L): footerLayout
        flag 2 (0x4L): homeViewmodel
        flag 3 (0x8L): null
    flag mapping end*/
}
