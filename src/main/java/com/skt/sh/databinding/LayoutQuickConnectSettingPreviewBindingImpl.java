/*
 * Concrete binding for the quick connect preview layout that only finds views: it maps the root
 * and five image views by id, and it has no variables and no observed fields. Its dirty flag is
 * set by invalidateAll and cleared by executeBindings, which updates nothing. A parent binding can
 * therefore call invalidateAll, hasPendingBindings and executeBindingsOn on it in the same way as
 * on any other include.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.skt.sh.R;

public class LayoutQuickConnectSettingPreviewBindingImpl extends LayoutQuickConnectSettingPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wallpaper_background, 1);
        sViewsWithIds.put(R.id.app_widget_icon_1, 2);
        sViewsWithIds.put(R.id.app_widget_icon_2, 3);
        sViewsWithIds.put(R.id.app_widget_icon_3, 4);
        sViewsWithIds.put(R.id.app_widget_icon_4, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutQuickConnectSettingPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 holds the root ConstraintLayout, and 1 to 5 hold the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutQuickConnectSettingPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; slot 1, the wallpaper background, is passed last to match the order
        // of the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag is enough because a pass has nothing to recompute.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id and stores nothing, since the class holds no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
