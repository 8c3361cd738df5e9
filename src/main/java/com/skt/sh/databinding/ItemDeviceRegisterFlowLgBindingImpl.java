/*
 * Fills the header of an LG device row. The only bound output is the nickname text, read straight
 * from the old item's dvcNickNm field. setOldItem stores the item, ORs bit 0x1 into mDirtyFlags
 * and requests a rebind. executeBindings then snapshots and clears the bits under the lock, and
 * sets the text when 0x1 or the initial bit 0x4 is present. The divider and the list container are
 * only exposed to callers; no expression here binds them.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.network.model.ReqDeviceStsQueListForLG;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel;

public class ItemDeviceRegisterFlowLgBindingImpl extends ItemDeviceRegisterFlowLgBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider and the list container are mapped by id into slots 2 and 3. Slot 0 is the
        // root and slot 1 is the nickname text.
        sViewsWithIds.put(R.id.header_divider_view, 2);
        sViewsWithIds.put(R.id.device_list_lin, 3);
    }
    private final ConstraintLayout mboundView0;

    public ItemDeviceRegisterFlowLgBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count, matching the highest index, 3, used in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDeviceRegisterFlowLgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[3]
            , (View) bindings[2]
            );
        // Clears the tags mapBindings used to find these views.
        this.deviceKindNameTv.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone still drives the text update, because both checks in executeBindings
                // test mask 0x5.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only dirty bits are checked; this layout includes no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller knows the value was not applied. Id 16 matches
        // the one setOldItem passes to notifyPropertyChanged.
        if (16 == variableId) {
            setOldItem((ReqDeviceStsQueListForLG.DeviceQueOldData) variable);
        }
        else if (3 == variableId) {
            setViewmodel((DeviceRegisterFlowLgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOldItem(ReqDeviceStsQueListForLG.DeviceQueOldData OldItem) {
        this.mOldItem = OldItem;
        synchronized(this) {
            // Bit 0x1 is inside mask 0x5, so the nickname is recomputed on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(DeviceRegisterFlowLgViewModel Viewmodel) {
        // Stores the reference without marking a dirty bit or requesting a rebind, and
        // executeBindings does not read it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock keeps a concurrent setOldItem's bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReqDeviceStsQueListForLG.DeviceQueOldData oldItem = mOldItem;
        String oldItemDvcNickNm = null;

        if ((dirtyFlags & 0x5L) != 0) {
                    // A null oldItem leaves the nickname null, so the text view is cleared.
                    if (oldItem != null) {
                        // read oldItem.dvcNickNm
                        oldItemDvcNickNm = oldItem.dvcNickNm;
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.deviceKindNameTv, oldItemDvcNickNm);
        }
    }
    /**
     * The initializer sets every bit, but the constructor's invalidateAll reduces it to 0x4 before
     * any bind. Bit 0x2 is listed in the mapping below, but no setter here sets it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: oldItem
        0x2L: viewmodel
        0x4L: initial binding
    flag mapping end*/
}
