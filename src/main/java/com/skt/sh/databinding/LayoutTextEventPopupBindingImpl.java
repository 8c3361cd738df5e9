/*
 * Implements the text event popup binding by keeping each of the five strings in a field and
 * recording which have changed as bits in one dirty-flag word. Each setter stores its value, sets
 * its bit under the object lock, notifies property listeners and requests a rebind.
 * executeBindings later takes and clears the whole word at once and pushes only the changed
 * strings to their views. The title and the three body lines also hide their view when the text is
 * null or empty. The constructor calls invalidateAll, so the first pass binds every view.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.R;

public class LayoutTextEventPopupBindingImpl extends LayoutTextEventPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound value get fixed slots 6 and 7, after the root at slot
        // 0 and the bound views at slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_event_detail_button, 6);
        sViewsWithIds.put(R.id.positive_btn, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public LayoutTextEventPopupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eight-slot array with slot 0 for the root layout. The private
        // constructor below casts each slot to the view type its field expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutTextEventPopupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared only on the root and the views that receive values; the two id-only
        // buttons keep theirs.
        this.body1View.setTag(null);
        this.body2View.setTag(null);
        this.body3View.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.negativeBtn.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-rebind bit 0x20 and schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x20, so this one bit makes all five
                // views rebind.
                mDirtyFlags = 0x20L;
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
        // Variable ids not listed here return false, so callers can tell the value was not taken.
        // A non-String value makes the cast throw ClassCastException, while null passes through to
        // the setter.
        boolean variableSet = true;
        if (5 == variableId) {
            setBody2((String) variable);
        }
        else if (14 == variableId) {
            setNegBtnLabel((String) variable);
        }
        else if (15 == variableId) {
            setBody1((String) variable);
        }
        else if (8 == variableId) {
            setBody3((String) variable);
        }
        else if (10 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBody1(@Nullable String Body1) {
        // Example: setBody1("") stores the empty string and sets bit 0x4. On the next pass, 0x4 &
        // 0x24 is nonzero, so body1View gets empty text and visibility GONE.
        this.mBody1 = Body1;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to take and clear the
            // flags. A change made during a pass is therefore kept for the next pass rather than
            // lost.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setBody2(@Nullable String Body2) {
        this.mBody2 = Body2;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setBody3(@Nullable String Body3) {
        this.mBody3 = Body3;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setNegBtnLabel(@Nullable String NegBtnLabel) {
        this.mNegBtnLabel = NegBtnLabel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String body2 = mBody2;
        java.lang.String negBtnLabel = mNegBtnLabel;
        java.lang.String body1 = mBody1;
        java.lang.String body3 = mBody3;
        java.lang.String title = mTitle;
        // Visibility defaults to 0 (VISIBLE), but each value is applied only inside a block
        // guarded by the same mask that computed it, so the default never reaches a view.
        int body2Vis = 0;
        int body1Vis = 0;
        int body3Vis = 0;
        int titleVis = 0;

        // empty texts hide their views
        if ((dirtyFlags & 0x21L) != 0) {
                body2Vis = TextUtils.isEmpty(body2) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x24L) != 0) {
                body1Vis = TextUtils.isEmpty(body1) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x28L) != 0) {
                body3Vis = TextUtils.isEmpty(body3) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x30L) != 0) {
                titleVis = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x24L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.body1View, body1);
            this.body1View.setVisibility(body1Vis);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.body2View, body2);
            this.body2View.setVisibility(body2Vis);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.body3View, body3);
            this.body3View.setVisibility(body3Vis);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The negative button only gets text, not a visibility change, so an empty label
            // leaves a visible button with no text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.negativeBtn, negBtnLabel);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(titleVis);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): body2
        flag 1 (0x2L): negBtnLabel
        flag 2 (0x4L): body1
        flag 3 (0x8L): body3
        flag 4 (0x10L): title
        flag 5 (0x20L): null
    flag mapping end*/
}
