/*
 * Implements the guide popup binding. Setting the title, message or first button label stores the
 * value, sets a dirty bit and requests a rebind, and executeBindings later copies only the changed
 * values into their views. The bottom button is hidden whenever its label is null. No LiveData or
 * observable field is watched, so only the three setters, setVariable and invalidateAll cause
 * updates.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.R;

public class LayoutDeviceRegisterGuidePopupBindingImpl extends LayoutDeviceRegisterGuidePopupBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the close button is reached by id, at slot 4. Slots 0 to 3 hold the root and the three
     * bound views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_btn, 4);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;
    // Constructor
    public LayoutDeviceRegisterGuidePopupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots, matching indices 0 to 4 as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutDeviceRegisterGuidePopupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange has no cases
        // and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.bottomButton.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bits: 0x1 button label, 0x2 message, 0x4 title, 0x8 full rebind. Every mask in
        // executeBindings includes 0x8, so this alone refreshes all three views.
        synchronized(this) {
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
        // Accepts ids 13, 11 and 10. Any other id returns false and changes nothing, and a value
        // of the wrong type fails at the cast.
        if (13 == variableId) {
            setButton1Label((String) variable);
        }
        else if (11 == variableId) {
            setMessage((CharSequence) variable);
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
    public void setButton1Label(String Button1Label) {
        this.mButton1Label = Button1Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setMessage(CharSequence Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // Takes a snapshot of the flags and clears them under the lock, so a setter called during
        // the pass sets new bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String button1Label = mButton1Label;
        int buttonButton1LabelViewGONEViewVISIBLE = 0;
        java.lang.CharSequence message = mMessage;
        java.lang.String title = mTitle;
        boolean javaLangObjectNull = false;
        // Example: setButton1Label(null) sets bit 0x1, and mask 0x9 matches, so the button gets
        // null text and View.GONE. A later non-null label gives View.VISIBLE again.
        javaLangObjectNull = (button1Label) != (null);
        if ((dirtyFlags & 0x9L) != 0) {
            if (javaLangObjectNull) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
            // the button is hidden while no label is set
            buttonButton1LabelViewGONEViewVISIBLE = javaLangObjectNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.bottomButton, button1Label);
            this.bottomButton.setVisibility(buttonButton1LabelViewGONEViewVISIBLE);
        }
        // Message and title update independently, each on its own bit or on a full rebind (masks
        // 0xa and 0xc).
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, message);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
