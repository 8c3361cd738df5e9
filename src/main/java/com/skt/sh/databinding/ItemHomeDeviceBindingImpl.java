/*
 * Binds one device row of the home list to a DeviceItem and a HomeDeviceViewModel. Setters and
 * observable-field callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, reads only the item values whose bits are set,
 * re-registers the observables it read, and writes the matching views. The view model is never
 * read while binding: clicks on the row and on the switch reach _internalCallbackOnClick through
 * two ViewClickDispatcher listeners, which pass the current item to the view model. A null item
 * gives null texts, no icon, a hidden reservation icon and an enabled switch.
 */
package com.skt.sh.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.DeviceItem;
import com.skt.sh.ui.viewmodel.HomeDeviceViewModel;

/**
 * Implements the dispatcher's Listener so that both click listeners built in the constructor can
 * call back into this binding.
 */
public class ItemHomeDeviceBindingImpl extends ItemHomeDeviceBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the device_info view id to slot 7 of the bindings array, so mapBindings finds that view
     * by id; slots 0 to 6 hold the views the layout marks for binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_info, 7);
    }
    /**
     * Root of the row; the constructor clears its tag and the first pass gives it the row click
     * listener.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Image whose visibility follows the item's support-icon value; it is refreshed only on the
     * item or initial bits.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Row click listener with source id 1, which _internalCallbackOnClick routes to onDeviceClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback108;
    /**
     * Switch click listener with source id 2, which _internalCallbackOnClick routes to
     * onDeviceButtonClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback109;

    /**
     * Asks mapBindings for 8 slots: 0 to 6 for the marked views and 7 for device_info.
     */
    public ItemHomeDeviceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemHomeDeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, one for each item field 0 to 6, matching the
        // ids passed to updateRegistration and the cases in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.deviceDescription.setTag(null);
        this.deviceIcon.setTag(null);
        this.deviceName.setTag(null);
        this.deviceSwitch.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.reservationIcon.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback108 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallback109 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with the single initial-binding bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 on its own is enough, because every mask in executeBindings that writes a
                // view contains 0x200.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit waits for executeBindings, including the view model bit,
            // which changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((com.skt.sh.ui.viewmodel.DeviceItem) variable);
        }
        else if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.HomeDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.skt.sh.ui.viewmodel.DeviceItem Item) {
        // The item is stored before its bit is set, so any pass that sees the bit also sees the
        // new item.
        this.mItem = Item;
        synchronized(this) {
            // 0x80 appears in every item mask, so a new item recomputes every item-driven view and
            // moves every observable registration to the new item's fields.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.HomeDeviceViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // No mask in executeBindings contains 0x100, so a new view model changes no view; it
            // is only read when a click arrives.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot n sets bit 1 << n, so
        // slot 3 sets 0x8. An unknown slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemProblem((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemHasReserved((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemSwitchVisibility((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeItemSwitchText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeItemIcon((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onChangeItemStatus((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeItemDisabled((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the held value, sets the slot's bit and returns true; any other
     * id returns false and leaves the flags untouched. The handlers below follow the same rule.
     */
    private boolean onChangeItemProblem(android.databinding.ObservableField<java.lang.String> ItemProblem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemHasReserved(android.databinding.ObservableBoolean ItemHasReserved, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSwitchVisibility(android.databinding.ObservableInt ItemSwitchVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSwitchText(android.databinding.ObservableField<java.lang.String> ItemSwitchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIcon(android.databinding.ObservableField<android.graphics.drawable.Drawable> ItemIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 falls within the problem mask 0x2a1, so a status change reads the problem again
     * first, and the status itself is reread only when the problem turns out empty.
     */
    private boolean onChangeItemStatus(android.databinding.ObservableField<java.lang.String> ItemStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDisabled(android.databinding.ObservableBoolean ItemDisabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives during the
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once, so the whole pass uses one item even if setItem runs at the same
        // time.
        DeviceItem item = mItem;
        boolean itemProblemNotEmpty = false;
        java.lang.String itemProblemGet = null;
        int deviceDescriptionColor = 0;
        int reservationIconVisibility = 0;
        int itemNuguSupportIconVisibility = 0;
        java.lang.String itemName = null;
        int itemSwitchVisibilityGet = 0;
        java.lang.String itemSwitchTextGet = null;
        Drawable deviceSwitchBackground = null;
        Drawable itemIconGet = null;
        int deviceNameColor = 0;
        boolean deviceSwitchEnabled = false;
        java.lang.String deviceDescriptionText = null;

        // 0x2ff covers bits 0 to 7 and bit 9, so a pass caused only by the view model bit skips
        // all item reads.
        if ((dirtyFlags & 0x2ffL) != 0) {
            // 0x2a1 combines problem, status, item and initial, since the description text depends
            // on both problem and status.
            if ((dirtyFlags & 0x2a1L) != 0) {
                ObservableField<String> itemProblem = null;
                if (item != null) {
                    // read item.problem
                    itemProblem = item.getProblem();
                }
                // Moves slot 0's listener to the current problem field, or drops it when there is
                // none, so the fields of a replaced item stop causing rebinds.
                updateRegistration(0, itemProblem);

                if (itemProblem != null) {
                    // read item.problem.get()
                    itemProblemGet = itemProblem.get();
                }

                // A null or "" problem counts as empty.
                itemProblemNotEmpty = !TextUtils.isEmpty(itemProblemGet);
                // Chooses the branch for the description text: problem "" sets 0x400, so the
                // status is read below and shown; problem "offline" sets 0x800, so the status is
                // neither read nor re-registered and the problem text is shown.
                if ((dirtyFlags & 0x2a1L) != 0) {
                    if (itemProblemNotEmpty) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x281L) != 0) {
                    dirtyFlags |= itemProblemNotEmpty ? 0x20000L : 0x10000L;
                }
                if ((dirtyFlags & 0x281L) != 0) {
                    // The color depends only on the problem, so mask 0x281 leaves out the status
                    // bit: a non-empty problem gives font_desc, an empty one gives accent.
                    deviceDescriptionColor = itemProblemNotEmpty ? getColorFromResource(deviceDescription, R.color.font_desc) : getColorFromResource(deviceDescription, R.color.accent);
                }
            }
            if ((dirtyFlags & 0x282L) != 0) {
                ObservableBoolean itemHasReserved = null;
                boolean itemHasReservedGet = false;
                if (item != null) {
                    // read item.hasReserved
                    itemHasReserved = item.getHasReserved();
                }
                updateRegistration(1, itemHasReserved);

                if (itemHasReserved != null) {
                    // read item.hasReserved.get()
                    itemHasReservedGet = itemHasReserved.get();
                }
                if ((dirtyFlags & 0x282L) != 0) {
                    dirtyFlags |= itemHasReservedGet ? 0x80000L : 0x40000L;
                }

                // read item.hasReserved.get() ? View.VISIBLE : View.GONE
                reservationIconVisibility = itemHasReservedGet ? View.VISIBLE : View.GONE;
            }
            // The name and the support-icon visibility are plain getters, not observables, so they
            // refresh only on the item or initial bits; a change inside the same item shows only
            // after setItem is called again.
            if ((dirtyFlags & 0x280L) != 0) {
                if (item != null) {
                    itemNuguSupportIconVisibility = item.getNuguSupportIconVisibility();
                    // read item.name
                    itemName = item.getName();
                }
            }
            if ((dirtyFlags & 0x284L) != 0) {
                ObservableInt itemSwitchVisibility = null;
                if (item != null) {
                    // read item.switchVisibility
                    itemSwitchVisibility = item.getSwitchVisibility();
                }
                updateRegistration(2, itemSwitchVisibility);

                // A missing observable yields 0, which is View.VISIBLE, so a null item leaves the
                // switch shown.
                itemSwitchVisibilityGet = ViewDataBinding.safeUnbox(Integer.valueOf(itemSwitchVisibility != null ? itemSwitchVisibility.get() : 0));
            }
            if ((dirtyFlags & 0x288L) != 0) {
                ObservableField<String> itemSwitchText = null;
                if (item != null) {
                    // read item.switchText
                    itemSwitchText = item.getSwitchText();
                }
                updateRegistration(3, itemSwitchText);

                if (itemSwitchText != null) {
                    // read item.switchText.get()
                    itemSwitchTextGet = itemSwitchText.get();
                }

                // Empty or null switch text picks bg_control_button_selector; any text picks
                // bg_text_control_button_selector.
                boolean itemSwitchTextEmpty = TextUtils.isEmpty(itemSwitchTextGet);
                if ((dirtyFlags & 0x288L) != 0) {
                    dirtyFlags |= itemSwitchTextEmpty ? 0x2000L : 0x1000L;
                }

                deviceSwitchBackground = itemSwitchTextEmpty ? getDrawableFromResource(deviceSwitch, R.drawable.bg_control_button_selector) : getDrawableFromResource(deviceSwitch, R.drawable.bg_text_control_button_selector);
            }
            if ((dirtyFlags & 0x290L) != 0) {
                ObservableField<Drawable> itemIcon = null;
                if (item != null) {
                    // read item.icon
                    itemIcon = item.getIcon();
                }
                updateRegistration(4, itemIcon);

                if (itemIcon != null) {
                    itemIconGet = itemIcon.get();
                }
            }
            if ((dirtyFlags & 0x2c0L) != 0) {
                ObservableBoolean itemDisabled = null;
                boolean itemDisabledGet = false;
                if (item != null) {
                    // read item.disabled
                    itemDisabled = item.getDisabled();
                }
                updateRegistration(6, itemDisabled);

                if (itemDisabled != null) {
                    // read item.disabled.get()
                    itemDisabledGet = itemDisabled.get();
                }
                if ((dirtyFlags & 0x2c0L) != 0) {
                    dirtyFlags |= itemDisabledGet ? 0x8000L : 0x4000L;
                }

                // Disabled true gives the name font_desc and turns the switch off; false gives
                // font_main and an enabled switch.
                deviceNameColor = itemDisabledGet ? getColorFromResource(deviceName, R.color.font_desc) : getColorFromResource(deviceName, R.color.font_main);
                deviceSwitchEnabled = !itemDisabledGet;
            }
        }
        // the status is only read while there is no problem text to show
        if ((dirtyFlags & 0x400L) != 0) {
            ObservableField<String> itemStatus = null;
            if (item != null) {
                // read item.status
                itemStatus = item.getStatus();
            }
            // Slot 5 is registered only on this path, so while a problem is shown the status
            // registration stays as it was.
            updateRegistration(5, itemStatus);

            if (itemStatus != null) {
                // read item.status.get()
                deviceDescriptionText = itemStatus.get();
            }
        }
        if ((dirtyFlags & 0x2a1L) != 0) {
            // A non-empty problem replaces the status text; otherwise the text stays the status
            // value, or null if no status was read.
            if (itemProblemNotEmpty) {
                deviceDescriptionText = itemProblemGet;
            }
        }
        else {
            deviceDescriptionText = null;
        }

        // Each view write uses the same mask as the step that computed its value, so the zero and
        // null defaults of the locals never reach a view whose inputs did not change.
        if ((dirtyFlags & 0x2a1L) != 0) {
            TextViewBindingAdapter.setText(this.deviceDescription, deviceDescriptionText);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.deviceDescription.setTextColor(deviceDescriptionColor);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.deviceIcon, itemIconGet);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            TextViewBindingAdapter.setText(this.deviceName, itemName);
            this.mboundView2.setVisibility(itemNuguSupportIconVisibility);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
            this.deviceName.setTextColor(deviceNameColor);
            this.deviceSwitch.setEnabled(deviceSwitchEnabled);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            ViewBindingAdapter.setBackground(this.deviceSwitch, deviceSwitchBackground);
            TextViewBindingAdapter.setText(this.deviceSwitch, itemSwitchTextGet);
        }
        // Listeners are attached only on the initial pass and stay on the views afterwards.
        if ((dirtyFlags & 0x200L) != 0) {
            this.deviceSwitch.setOnClickListener(mCallback109);
            this.mboundView0.setOnClickListener(mCallback108);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            this.deviceSwitch.setVisibility(itemSwitchVisibilityGet);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            this.reservationIcon.setVisibility(reservationIconVisibility);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                DeviceItem item = mItem;
                HomeDeviceViewModel viewmodel = mViewmodel;
                boolean viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.onDeviceClick(item);
                }
                break;
            }
            case 2: {
                DeviceItem item = mItem;
                HomeDeviceViewModel viewmodel = mViewmodel;
                boolean viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.onDeviceButtonClick(item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.problem
        flag 1 (0x2L): item.hasReserved
        flag 2 (0x4L): item.switchVisibility
        flag 3 (0x8L): item.switchText
        flag 4 (0x10L): item.icon
        flag 5 (0x20L): item.status
        flag 6 (0x40L): item.disabled
        flag 7 (0x80L): item
        flag 8 (0x100L): viewmodel
        flag 9 (0x200L): initial binding
        flag 10 (0x400L): item.problem.get() is empty
        flag 11 (0x800L): item.problem.get() is not empty
    flag mapping end*/
}
