/*
 * Concrete binding for layout_image_event_popup, where a single expression drives the negative
 * button's text. Setting the label stores it, sets dirty bit 0x1, notifies property 14 and
 * requests a rebind. The scheduled executeBindings then takes and clears the flags under the lock
 * and writes the text if bit 0x1 or 0x2 was set. Example: after construction the flags are 0x2;
 * setNegBtnLabel("Close") makes them 0x3; the next pass sees 0x3 & 0x3 != 0, sets the button text
 * to "Close" and leaves the flags at 0.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.R;

/**
 * Binding for layout_image_event_popup. Only the negative button is bound (its text is
 * negBtnLabel); the image and the positive button are reached by id.
 */
public class LayoutImageEventPopupBindingImpl extends LayoutImageEventPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The negative button has no entry here; it fills slot 1 through its binding tag, since
        // its text comes from an expression.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.positive_btn, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public LayoutImageEventPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 = the root at slot 0, the bound button at 1, and the two id slots at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutImageEventPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        // Clears the negative button's binding tag after mapping, just as the root's tag is
        // cleared.
        this.negativeBtn.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; bit 0x1 is reserved for a new label.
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
        // 14 is the same id setNegBtnLabel notifies; any other id stores nothing and returns
        // false.
        if (14 == variableId) {
            setNegBtnLabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNegBtnLabel(@Nullable java.lang.String NegBtnLabel) {
        // The label is stored before the flag is set, so the pass that the flag triggers reads the
        // new value.
        this.mNegBtnLabel = NegBtnLabel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets property-change callbacks registered on this binding learn that id 14 changed.
        notifyPropertyChanged(14);
        // Schedules executeBindings instead of running it now, so several quick sets are applied
        // in one pass.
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
            // Copying and clearing the flags under one lock means a set that arrives during the
            // pass raises a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String negBtnLabel = mNegBtnLabel;

        // 0x3 = a new label or a full rebind. The other views are never updated by this binding.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.negativeBtn, negBtnLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): negBtnLabel
        flag 1 (0x2L): null
    flag mapping end*/
}
