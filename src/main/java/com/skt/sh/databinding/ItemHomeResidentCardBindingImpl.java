/*
 * Pushes a ResidentCard into four views: the aptIcon drawable into an ImageView, aptName and
 * residentialAddress into two TextViews, and the background drawable onto residentCardLayout.
 * Dirty bits are 0x1 for background, 0x2 for aptIcon, 0x4 for the item and 0x8 for full
 * invalidate. executeBindings tests each group of views against its own sub-mask. The two
 * drawables are observed through slots 0 and 1, so a change to one redraws only its own view. The
 * two strings are not observed, so they are re-read only when the item is replaced or everything
 * is invalidated.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ItemHomeResidentCardBindingImpl extends ItemHomeResidentCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;

    public ItemHomeResidentCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Four view slots: the layout at 0, the ImageView at 1 and the two TextViews at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHomeResidentCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves slots for the two observed drawables. bindings[0]
        // becomes residentCardLayout in the superclass.
        super(bindingComponent, root, 2
            , (android.support.constraint.ConstraintLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.residentCardLayout.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, because the first pass writes to all four.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xd, 0xe and 0xc masks, so a full invalidate refreshes
                // every view.
                mDirtyFlags = 0x8L;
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
        // Only id 1 (item) is accepted. Id 3, which the information card uses for its viewmodel,
        // returns false here.
        if (1 == variableId) {
            setItem((com.skt.sh.ui.viewmodel.ResidentCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.skt.sh.ui.viewmodel.ResidentCard Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x4 lies inside all three sub-masks, so a new item re-reads both drawables and both
            // strings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls: 0 is background and 1 is aptIcon.
        switch (localFieldId) {
            case 0 :
                return onChangeItemBackground((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeItemAptIcon((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBackground(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemBackground, int fieldId) {
        // Only field id 0 marks the background dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAptIcon(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemAptIcon, int fieldId) {
        // Same rule for the icon. Only field id 0 sets bit 0x2.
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
            // The snapshot is taken under the lock so that changes made during the pass carry over
            // to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAptName = null;
        java.lang.String itemResidentialAddress = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemBackground = null;
        android.graphics.drawable.Drawable itemBackgroundGet = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemAptIcon = null;
        android.graphics.drawable.Drawable itemAptIconGet = null;
        com.skt.sh.ui.viewmodel.ResidentCard item = mItem;
        // 0xf covers every bit, so with no bits set the pass reads nothing and the final checks
        // skip every view.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is background, item and invalidate. For example, an icon-only change (0x2)
                // gives 0x2 & 0xd = 0, so the background stays as it is.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (item != null) {
                        // read item.background
                        itemBackground = item.getBackground();
                    }
                    // Re-points slot 0 at the current field, or at null when the item or its
                    // background is missing.
                    updateRegistration(0, itemBackground);

                    if (itemBackground != null) {
                        // read item.background.get()
                        itemBackgroundGet = itemBackground.get();
                    }
                }
                // 0xe is aptIcon, item and invalidate. A background-only change (0x1 & 0xe = 0)
                // skips this block.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (item != null) {
                        // read item.aptIcon
                        itemAptIcon = item.getAptIcon();
                    }
                    // Keeps slot 1 watching the current item's icon field, so later icon set()
                    // calls reach onChangeItemAptIcon.
                    updateRegistration(1, itemAptIcon);

                    if (itemAptIcon != null) {
                        // read item.aptIcon.get()
                        itemAptIconGet = itemAptIcon.get();
                    }
                }
                // 0xc is item and invalidate only, because changes to the strings raise no flag of
                // their own.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (item != null) {
                        // read item.aptName
                        itemAptName = item.getAptName();
                        // read item.residentialAddress
                        itemResidentialAddress = item.getResidentialAddress();
                    }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null item or field passes a null drawable and clears the image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, itemAptIconGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null item, both TextViews receive null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemAptName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemResidentialAddress);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The background is applied last. It is independent of the other views and uses the
            // same 0xd test as its read.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.residentCardLayout, itemBackgroundGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.background
        flag 1 (0x2L): item.aptIcon
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
