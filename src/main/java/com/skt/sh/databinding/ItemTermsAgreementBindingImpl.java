/*
 * Binds one terms row two-way: the item's title goes into a text view, and the checkbox stays in
 * sync with the item's ObservableBoolean checked flag in both directions. Going from model to
 * view, the flag is watched in local field slot 0. When it changes, onFieldChange sets dirty bit
 * 0, and executeBindings reads the flag again and sets the checkbox. Going from view to model, the
 * inverse listener installed on the first pass writes the checkbox state back into that flag.
 * setItem sets bit 1 so the title and the watched flag are read again.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.popup.TermsAgreementItem;
import com.skt.sh.ui.popup.UpdateTermsAgreementPopup;

public class ItemTermsAgreementBindingImpl extends ItemTermsAgreementBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the detail icon needs an id lookup, in slot 3. The checkbox (1), title (2) and root
        // (0) are found through their tags.
        sViewsWithIds.put(R.id.show_detail, 3);
    }
    // views
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener checkboxandroidCheckedAttrChanged = new InverseBindingListener() {
        // This runs when the user toggles the checkbox and copies the new state into item.checked.
        // If the item or its flag is null, the change is simply not recorded.
        @Override
        public void onChange() {
            // Inverse of item.checked
            //         is item.getChecked().set(checked)
            boolean checked = checkbox.isChecked();
            // localize variables for thread safety
            // item
            TermsAgreementItem item = mItem;
            // item.checked
            ObservableBoolean itemChecked = null;

            if (item != null) {
                itemChecked = item.getChecked();
                if (itemChecked != null) {
                    itemChecked.set(checked);
                }
            }
        }
    };
    // bit 0: item.checked, bit 1: item, bit 3: initial binding
    private long mDirtyFlags = -1L;

    public ItemTermsAgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTermsAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 says there is one observable slot, which holds item.checked.
        super(bindingComponent, root, 1
            , (CheckBox) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.checkbox.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the initial-binding bit, and it is included in all three masks used by
                // executeBindings.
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
        if (1 == variableId) {
            setItem((TermsAgreementItem) variable);
        }
        else if (3 == variableId) {
            setViewmodel((UpdateTermsAgreementPopup.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(TermsAgreementItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(UpdateTermsAgreementPopup.ViewModel Viewmodel) {
        // No dirty bit is set and no rebind is requested, because no binding expression reads the
        // viewmodel.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only watched observable, the item's checked flag.
                return onChangeItemChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemChecked(ObservableBoolean ItemChecked, int fieldId) {
        switch (fieldId) {
            // ObservableBoolean.set reports a change with field id 0. Setting bit 0 here makes the
            // next pass read the flag again.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        TermsAgreementItem item = mItem;
        String itemTitle = null;
        boolean itemCheckedGet = false;
        ObservableBoolean ItemChecked = null;

        // 0xb covers bits 0, 1 and 3. A change to the flag, a new item or the initial pass each
        // lead to reading the checked state again.
        if ((dirtyFlags & 0xbL) != 0) {
                // 0xa covers bits 1 and 3 only. If just the flag flipped (flags 0x1), then 0x1 &
                // 0xa is 0 and the title is neither read nor set.
                if ((dirtyFlags & 0xaL) != 0 && item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }

                if (item != null) {
                    // read item.checked
                    ItemChecked = item.getChecked();
                }
                // This moves the change listener from any earlier ObservableBoolean to the current
                // one, or drops it when the value is null. That way later toggles of this item's
                // flag land in bit 0.
                updateRegistration(0, ItemChecked);

                if (ItemChecked != null) {
                    // read item.checked.get()
                    itemCheckedGet = ItemChecked.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // A null item or flag makes this false, which unchecks the box.
            CompoundButtonBindingAdapter.setChecked(this.checkbox, itemCheckedGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The inverse listener is attached once, on the initial pass. The plain
            // OnCheckedChangeListener is null because the layout binds none.
            CompoundButtonBindingAdapter.setListeners(this.checkbox, null, checkboxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
}
