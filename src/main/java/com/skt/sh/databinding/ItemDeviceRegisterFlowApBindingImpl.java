/*
 * Fills one access-point row. It sets the SSID text, hides icPrivate for open networks, shows the
 * unnamed image mboundView2 only when this row's entry is the view model's selected one, and
 * forwards taps on the row to onClickAp. Setters store a variable, OR its bit into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose inputs are marked. The constructor's invalidateAll sets the one-time bit
 * that attaches the click listener, and a tap reads the fields current at that moment.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;

public class ItemDeviceRegisterFlowApBindingImpl extends ItemDeviceRegisterFlowApBinding implements ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // ic_wifi carries no binding expression, but it is mapped by id into slot 4 so the base
        // class can still hand it out.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_wifi, 4);
    }
    private final ConstraintLayout mboundView0;
    private final ImageView mboundView2;
    /**
     * The single click listener for the row root. It is built once in the constructor and attached
     * on the first bind.
     */
    private final View.OnClickListener mCallback90;

    public ItemDeviceRegisterFlowApBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 5 slots: 0 is the root layout, 1 is ssid, 2 is the unnamed image, 3 is
        // icPrivate and 4 is ic_wifi. The casts in the private constructor depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDeviceRegisterFlowApBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.icPrivate.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.ssid.setTag(null);
        // Links the root view to this binding so a later lookup or bind on the same view finds
        // this instance.
        setRootTag(root);
        // Must be assigned before invalidateAll schedules the first bind, because that bind
        // attaches it.
        mCallback90 = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them. Even so, 0x4
                // alone makes every block in executeBindings run, since each mask there (0x7, 0x5,
                // 0x4) includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit counts as pending. This layout has no child bindings to check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so the caller knows the value was
        // ignored. The ids match the ones the setters pass to notifyPropertyChanged.
        if (20 == variableId) {
            setInfo((DeviceRegisterFlowWifiViewModel.WifiInfo) variable);
        }
        else if (3 == variableId) {
            setViewmodel((DeviceRegisterFlowWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(DeviceRegisterFlowWifiViewModel.WifiInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 falls inside both the 0x5 and 0x7 masks, so a new info recomputes the SSID,
            // icPrivate and the selection image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        // Only schedules work; the views change later, when executeBindings runs.
        super.requestRebind();
    }
    @Override
    public void setViewmodel(DeviceRegisterFlowWifiViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 falls only inside the 0x7 masks, so a new view model recomputes only the
            // selection image, not the SSID or icPrivate.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the same lock the setters use means a setter running
            // during this pass marks bits for the next pass instead of having them wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so every branch below works on the same pair of
        // values.
        DeviceRegisterFlowWifiViewModel.WifiInfo info = mInfo;
        int infoIsOpenNetMVisibilityViewVISIBLEViewGONE = 0;
        String infoSsid = null;
        Object viewmodelGetSelectedApInfo = null;
        boolean infoIsOpenNet = false;
        boolean viewmodelGetSelectedApInfoInfoJavaLangObjectNullInfo = false;
        DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        int mboundView2AndroidVisibilityVISIBLEViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                // When info is null, infoSsid stays null and infoIsOpenNet stays false. The ssid
                // text is then cleared and icPrivate is shown.
                if (info != null) {
                    // read info.isOpenNet()
                    infoIsOpenNet = info.isOpenNet();
                    // read info.getSsid()
                    infoSsid = info.getSsid();
                }
                // Example: an open network gives true, so icPrivate becomes GONE; a secured
                // network gives false, so it stays VISIBLE.
                if(infoIsOpenNet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
                // read (!info.isOpenNet()) ? View.VISIBLE : View.GONE
                infoIsOpenNetMVisibilityViewVISIBLEViewGONE = ((infoIsOpenNet) == (false)) ? (View.VISIBLE) : (View.GONE);
            }
        }
        // The selection test uses reference equality, not equals, so a different WifiInfo with the
        // same SSID counts as unselected. With no view model the selected value stays null, so the
        // image is VISIBLE only when info is null too.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getSelectedApInfo()
                    viewmodelGetSelectedApInfo = viewmodel.getSelectedApInfo();
                }

                // read viewmodel.getSelectedApInfo() == info
                viewmodelGetSelectedApInfoInfoJavaLangObjectNullInfo = (viewmodelGetSelectedApInfo) == (info);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewmodelGetSelectedApInfoInfoJavaLangObjectNullInfo) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read viewmodel.getSelectedApInfo() == info ? View.VISIBLE : View.GONE
                mboundView2AndroidVisibilityVISIBLEViewVISIBLEViewGONE = (viewmodelGetSelectedApInfoInfoJavaLangObjectNullInfo) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // These two views are updated only for the info bit or the initial bit, so a
            // view-model change leaves them as they are.
            this.icPrivate.setVisibility(infoIsOpenNetMVisibilityViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.ssid, infoSsid);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once. It needs no reattaching after setInfo, because the click handler
            // reads mInfo and mViewmodel at tap time.
            this.mboundView0.setOnClickListener(mCallback90);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Receives VISIBLE or GONE from the reference comparison above.
            this.mboundView2.setVisibility(mboundView2AndroidVisibilityVISIBLEViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        DeviceRegisterFlowWifiViewModel.WifiInfo info = mInfo;
        // Reads the current fields at tap time. A tap before any view model is set does nothing,
        // and a null info is passed on unchanged.
        DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        boolean viewmodelJavaLangObjectNull = false;

        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {
            viewmodel.onClickAp(info);
        }
    }
    /**
     * The initializer sets every bit, but the constructor's invalidateAll narrows it to 0x4 before
     * the first bind. Bits 0x8 to 0x40 are set only on the local copy inside executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: info
        0x2L: viewmodel
        0x4L: initial binding
        0x8L / 0x10L: info.isOpenNet() false / true
        0x20L / 0x40L: viewmodel.getSelectedApInfo() == info false / true
    flag mapping end*/
}
