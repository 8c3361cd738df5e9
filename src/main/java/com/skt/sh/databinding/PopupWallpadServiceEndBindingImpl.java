/*
 * Fills the service-end popup's views from the layout and keeps one String variable, the detail
 * message, in sync with the first detail TextView. setDetailMessage stores the text and sets a
 * dirty bit. executeBindings then writes the text, and it also does so on a full rebind. The popup
 * has no observable fields, so no view changes on its own.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.R;

public class PopupWallpadServiceEndBindingImpl extends PopupWallpadServiceEndBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 5 come from this id table; slot 0 (root) and slot 1 (first detail message) are
     * found from the layout itself.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.popup_titel, 2);
        sViewsWithIds.put(R.id.popup_detail_message_2, 3);
        sViewsWithIds.put(R.id.popup_website_link, 4);
        sViewsWithIds.put(R.id.popup_confirm, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public PopupWallpadServiceEndBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PopupWallpadServiceEndBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.popupDetailMessage1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind and falls inside the 0x3 mask in executeBindings.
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 18 is accepted; any other id returns false and nothing is stored.
        if (18 == variableId) {
            setDetailMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetailMessage(java.lang.String DetailMessage) {
        this.mDetailMessage = DetailMessage;
        synchronized(this) {
            // Bit 0x1 marks a new message.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailMessage = mDetailMessage;

        // The 0x3 mask covers both bits, so either a new message (0x1) or a full rebind (0x2)
        // rewrites the text; a null message is passed through unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.popupDetailMessage1, detailMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
