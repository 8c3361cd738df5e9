/*
 * Fills a dashboard poll card from a DashboardItem and routes a tap on the card to the dashboard
 * viewmodel. Each setter records a dirty bit under the object lock and then asks for a rebind.
 * executeBindings takes those bits, clears them, and pushes the item's title and desc into two
 * text views. The root's click listener is attached only on the first pass. When the card is
 * tapped, the dispatcher calls back into this class, which hands the current item to
 * clickDashBoardDetail.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.DashboardItem;
import com.skt.sh.ui.viewmodel.HomeDashboardViewModel;

public class ItemHomeVillagePollBindingImpl extends ItemHomeVillagePollBinding implements ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the icon is looked up by resource id, and it goes into slot 3. The root, the title
        // and the description views are found through their binding tags and fill slots 0 to 2.
        sViewsWithIds.put(R.id.poll_icon, 3);
    }
    // views
    private final ConstraintLayout mboundView0;
    private final TextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback96;
    // bit 0: item, bit 1: viewmodel, bit 2: initial binding
    private long mDirtyFlags = -1L;

    public ItemHomeVillagePollBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the size of the slot array: root in 0, title in 1, description in 2 and icon in
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHomeVillagePollBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick. A single listener
        // instance is built here and reused on every bind.
        mCallback96 = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the initial-binding bit, and it is covered by both the 0x5 and 0x4 masks
                // in executeBindings. So a full invalidate refreshes the texts and also attaches
                // the listener.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids other than 1 and 3 return false, which tells the caller this layout has no such
        // variable.
        if (1 == variableId) {
            setItem((DashboardItem) variable);
        }
        else if (3 == variableId) {
            setViewmodel((HomeDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(DashboardItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(HomeDashboardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // No view reads the viewmodel during binding; it is read only when the click callback
            // runs. This bit therefore causes no view update: with flags 0x2, 0x2 & 0x5 is 0 and
            // 0x2 & 0x4 is 0.
            mDirtyFlags |= 0x2L;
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
            // The bits are copied and zeroed together under the lock. A setter that runs during
            // the pass then sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemTitle = null;
        DashboardItem item = mItem;
        String itemDesc = null;

        // 0x5 means the item bit or the initial bit. After setItem the flags are 0x1, and 0x1 &
        // 0x5 is nonzero, so both strings are read again.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null item leaves both strings null, and those nulls are written to the views.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.desc
                    itemDesc = item.getDesc();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback96);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        DashboardItem item = mItem;
        // Both fields are copied into locals once, so a setter running at the same moment cannot
        // swap them partway through the call.
        HomeDashboardViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;

        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        // With no viewmodel the tap is dropped. The item is passed on even when it is null.
        if (viewmodelJavaLangObjectNull) {
            viewmodel.clickDashBoardDetail(item);
        }
    }
}
