/*
 * Fills a home-screen fee-invoice card from an AptManagementFeeInvoiceCard and forwards clicks on
 * the card to the HomeCardViewModel. Setters and the item's observable background field record
 * changes as bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits
 * and rewrites only the views they affect. Bit 0x1 is the background field, 0x2 the item, 0x4 the
 * view model and 0x8 a full invalidation. The view model is read only when the root is clicked, so
 * setting it alone updates no view.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.R;

public class ItemHomeAptiCardBindingImpl extends ItemHomeAptiCardBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the invoice title view is listed by id, at index 5. No value is bound to it, so its
        // tag is not cleared below and this class never writes to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.management_fee_invoice_title, 5);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener callback;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemHomeAptiCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root, 1 the month, 2 the due date, 3 the fees, 4 the late fees and 5
        // the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHomeAptiCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.managementFeeDueDate.setTag(null);
        this.managementFeeInvoiceMonth.setTag(null);
        this.managementFees.setTag(null);
        this.managementLateFees.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Starts at 0x8 so the first pass sets every text, the background and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Id 1 goes to setItem and id 3 to setViewmodel; any other id returns false.
        if (1 == variableId) {
            setItem((com.skt.sh.ui.viewmodel.AptManagementFeeInvoiceCard) variable);
        }
        else if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.HomeCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.skt.sh.ui.viewmodel.AptManagementFeeInvoiceCard Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.HomeCardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the item's background field, registered in executeBindings. A change
                // there sets only 0x1.
                return onChangeItemBackground((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBackground(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        java.lang.String itemMonthJavaLangString = null;
        java.lang.String itemFees = null;
        java.lang.String itemDueDate = null;
        android.graphics.drawable.Drawable itemBackgroundGet = null;
        java.lang.String itemLateFees = null;
        android.text.Spanned itemMonthAndroidTextSpannedNull = null;
        com.skt.sh.ui.viewmodel.AptManagementFeeInvoiceCard item = mItem;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> itemBackground = null;

        // 0xb covers the background, item and full-invalidation bits. Example: a new drawable set
        // on the background field gives flags 0x1. Since 0x1 & 0xb is nonzero the background is
        // re-read and applied, but 0x1 & 0xa is zero, so the four texts stay as they are.
        if ((dirtyFlags & 0xbL) != 0) {


                // With a null item every read is skipped: the background is cleared and three of
                // the texts get null rather than being left alone.
                if (item != null) {
                    // read item.background
                    itemBackground = item.getBackground();
                }

            // Registers slot 0 with the current item's background field, or null when there is no
            // item or field, so onFieldChange follows whichever item is bound.
            updateRegistration(0, itemBackground);

                if (itemBackground != null) {
                    // read item.background.get()
                    itemBackgroundGet = itemBackground.get();
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (item != null) {
                        // read item.lateFees
                        itemLateFees = item.getLateFees();
                        // read item.month
                        itemMonthJavaLangString = item.getMonth();
                        // read item.fees
                        itemFees = item.getFees();
                        // read item.dueDate
                        itemDueDate = item.getDueDate();
                    }
                    // read android.text.Html.fromHtml(item.month)
                    itemMonthAndroidTextSpannedNull = android.text.Html.fromHtml(itemMonthJavaLangString);
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.managementFeeDueDate, itemDueDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.managementFeeInvoiceMonth, itemMonthAndroidTextSpannedNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.managementFees, itemFees);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.managementLateFees, itemLateFees);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, itemBackgroundGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full invalidation, since the listener object never changes.
            this.rootLayout.setOnClickListener(callback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewmodel
        com.skt.sh.ui.viewmodel.HomeCardViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            viewmodel.showManagementFeeInvoice();
        }
    }
}
