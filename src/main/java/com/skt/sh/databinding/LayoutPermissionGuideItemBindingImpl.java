/*
 * Keeps one permission guide row (an icon, a title and a description) in step with three values
 * set on it. Each setter stores its value, sets one bit in a shared dirty mask under the object
 * lock and asks for a rebind. executeBindings later reads and clears that mask and pushes only the
 * changed values to their views. The constructor ends with invalidateAll so that the first pass
 * writes every view.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LayoutPermissionGuideItemBindingImpl extends LayoutPermissionGuideItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public LayoutPermissionGuideItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the inflated root, and the private constructor
        // picks views from it by slot: 0 is the root layout, 1 the icon, 2 the title and 3 the
        // description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutPermissionGuideItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags that were used to find each view, so they are left free for other code.
        this.mboundView0.setTag(null);
        this.permissionDescription.setTag(null);
        this.permissionIcon.setTag(null);
        this.permissionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone is enough because every mask tested in
                // executeBindings includes it, so the next pass rewrites all three views.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6, 9 and 7 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, and a value of the wrong type fails at the cast.
        if (6 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (9 == variableId) {
            setPermission((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change at once, but the views only change in the next
        // executeBindings pass.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPermission(@Nullable java.lang.String Permission) {
        this.mPermission = Permission;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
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
            // The mask is read and cleared in one locked step, so a setter that runs during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable Icon = mIcon;
        java.lang.String Permission = mPermission;
        java.lang.String Description = mDescription;

        // 0xc means the description changed (0x4) or everything was invalidated (0x8). For
        // example, after setDescription alone the mask is 0x4, so only this text is rewritten and
        // the icon and title are left as they are.
        if ((0xcL & dirtyFlags) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.permissionDescription, Description);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.permissionIcon, Icon);
        }
        if ((0xaL & dirtyFlags) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.permissionTitle, Permission);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): permission
        flag 2 (0x4L): description
        flag 3 (0x8L): null
    flag mapping end*/
}
