/*
 * Keeps a simple popup's title, message and two button labels in fields and copies them into the
 * matching text views and buttons when a rebind runs. Each setter stores its value, sets one bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits under the
 * lock. It calls setText only for views whose own bit, or the full-refresh bit 0x10 from
 * invalidateAll, is set. The constructor maps five views from the inflated root and then forces a
 * first full pass.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class LayoutSimplePopupBindingImpl extends LayoutSimplePopupBinding  {

    /**
     * Both tables stay null, so mapBindings gets no included layouts and no extra id table to
     * resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;

    public LayoutSimplePopupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots from the root. Slot 0 is the root ConstraintLayout, and
        // slots 1 to 4 are handed to the superclass in the order shown below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutSimplePopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Tags are cleared once the views are captured, and setRootTag ties this binding to root.
        // invalidateAll then queues a pass that fills all four texts.
        this.mboundView0.setTag(null);
        this.messageView.setTag(null);
        this.negativeBtn.setTag(null);
        this.positiveBtn.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. Bit 0x10 alone is enough, because every
                // mask in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any set bit, including the 0x10 left by invalidateAll, until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (10 == variableId) {
            setTitle((String) variable);
        }
        else if (14 == variableId) {
            setNegBtnLabel((String) variable);
        }
        else if (17 == variableId) {
            setPosBtnLabel((String) variable);
        }
        else if (11 == variableId) {
            setMessage((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(String Title) {
        // The value is stored before the bit is set, so a pass that sees bit 0x1 also reads the
        // new title. The other three setters follow this pattern with 0x2, 0x4 and 0x8.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setNegBtnLabel(String NegBtnLabel) {
        this.mNegBtnLabel = NegBtnLabel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setPosBtnLabel(String PosBtnLabel) {
        this.mPosBtnLabel = PosBtnLabel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setMessage(CharSequence Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so there is no observed field, and
        // this always returns false.
        switch (localFieldId) {
            default: 
                break;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags inside one lock means a setter that runs during this pass
        // sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleMDirty = mTitle;
        java.lang.String negBtnLabelMDirty = mNegBtnLabel;
        java.lang.String posBtnLabelMDirty = mPosBtnLabel;
        java.lang.CharSequence messageMDirty = mMessage;
        // Example: after only setMessage the flags are 0x8. 0x8 & 0x18 is nonzero, so messageView
        // updates, while 0x8 & 0x12, 0x14 and 0x11 are all zero, so the other views keep their
        // text.
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, messageMDirty);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.negativeBtn, negBtnLabelMDirty);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.positiveBtn, posBtnLabelMDirty);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleMDirty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): negBtnLabel
        flag 2 (0x4L): posBtnLabel
        flag 3 (0x8L): message
        flag 4 (0x10L): null
    flag mapping end*/
}
