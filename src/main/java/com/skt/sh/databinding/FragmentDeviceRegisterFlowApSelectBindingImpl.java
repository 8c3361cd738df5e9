/*
 * Connects a DeviceRegisterFlowWifiViewModel to the AP selection screen: it sets the description
 * text and tooltip visibility, switches between a scanning view, the AP list and an empty-list
 * view by scan state and list size, and routes taps on the refresh icon and two tooltips back to
 * the viewmodel. setViewmodel sets bit 0x2, a change of the observed onAPScanning flag sets 0x1
 * through onFieldChange, and invalidateAll sets 0x4; each requests a rebind. executeBindings takes
 * and clears that mask under the lock, adds derived bits to its local copy to choose what to read,
 * and applies only the affected view updates.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.R;

public class FragmentDeviceRegisterFlowApSelectBindingImpl extends FragmentDeviceRegisterFlowApSelectBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with an id but no bound expression, with their array indexes: title 8, select_network
     * 9, guide1 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.select_network, 9);
        sViewsWithIds.put(R.id.guide1, 10);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * mboundView5 is visible only while onAPScanning is true; mboundView6 is visible only when no
     * scan runs and the list is empty.
     */
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    // callbacks
    private final android.view.View.OnClickListener mCallback114;
    /**
     * Source ids: 1 for tooltip, 2 for refreshNetwork, 3 for tooltip2; _internalCallbackOnClick
     * switches on these values.
     */
    private final android.view.View.OnClickListener mCallback115;
    private final android.view.View.OnClickListener mCallback113;
    /**
     * All bits are set at first; the constructor's invalidateAll replaces this with 0x4 before any
     * binding pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentDeviceRegisterFlowApSelectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 to 7 hold views found through binding tags, and 8 to 10 hold the id-only
        // views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceRegisterFlowApSelectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index mapping: apList 4, desc 2, guide1 10, refreshNetwork 3, selectNetwork 9, title 8,
        // tooltip 1, tooltip2 7; the single observable slot is for onAPScanning.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            );
        // Clearing the tags removes the markers mapBindings used to find these views, now that
        // they are held in fields.
        this.apList.setTag(null);
        this.desc.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.refreshNetwork.setTag(null);
        this.tooltip.setTag(null);
        this.tooltip2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback114 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        mCallback115 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 3);
        mCallback113 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 3 is the viewmodel; any other id is reported as unhandled by returning false.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies under id 3 and schedules a rebind; the views change only on the next
        // executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelOnAPScanning((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelOnAPScanning(android.databinding.ObservableBoolean ViewmodelOnAPScanning, int fieldId) {
        // Only fieldId 0, the whole-value change of the flag, marks 0x1 and returns true so the
        // base class schedules a rebind.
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
            // Copying and clearing under one lock means a change flagged during this pass
            // schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewmodelOnAPScanning = null;
        boolean viewmodelOnAPScanningGet = false;
        boolean notViewmodelOnAPScanningGet = false;
        int viewmodelOnAPScanningGetViewVISIBLEViewGONE = 0;
        java.util.List<com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel.WifiInfo> viewmodelApList = null;
        int viewmodelApListSize = 0;
        boolean viewmodelApListIsEmpty = false;
        boolean viewmodelApListHasItems = false;
        int apListVisibility = 0;
        int apEmptyVisibility = 0;
        boolean viewmodelApDescriptionIsEmpty = false;
        int viewmodelApDescriptionIsEmptyTooltipAndroidViewViewGoneViewVISIBLE = 0;
        java.lang.CharSequence viewmodelApSelectDescriptionCharSequence = null;
        com.skt.sh.network.model.ReqDeviceDeviceList.DeviceListData viewmodelDeviceInfo = null;
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;

        if ((dirtyFlags & 0x7L) != 0) {
                    // The description and tooltip values are read only for a new viewmodel or full
                    // invalidation, not when only the scan flag changes.
                    if((dirtyFlags & 0x6L) != 0) {
                        if (viewmodel != null) {
                            // read viewmodel.apSelectDescription
                            viewmodelApSelectDescriptionCharSequence = viewmodel.getApSelectDescription();
                            // read viewmodel.deviceInfo
                            viewmodelDeviceInfo = viewmodel.getDeviceInfo();
                        }

                                // read TextUtils.isEmpty(viewmodel.deviceInfo.wifiSolutionTxt4 )
                                viewmodelApDescriptionIsEmpty = android.text.TextUtils.isEmpty(((viewmodelDeviceInfo != null) ? (viewmodelDeviceInfo.wifiSolutionTxt4) : (null)));
                        // A null viewmodel, null deviceInfo or empty wifiSolutionTxt4 makes the
                        // tooltip GONE; for example, wifiSolutionTxt4 of "" gives GONE and any
                        // non-empty text gives VISIBLE.
                        if((dirtyFlags & 0x6L) != 0) {
                            if(viewmodelApDescriptionIsEmpty) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }
                                // read TextUtils.isEmpty(viewmodel.deviceInfo.wifiSolutionTxt4 ) ? View.GONE : View.VISIBLE
                                viewmodelApDescriptionIsEmptyTooltipAndroidViewViewGoneViewVISIBLE = ((viewmodelApDescriptionIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    }

                    if (viewmodel != null) {
                        // read viewmodel.onAPScanning
                        viewmodelOnAPScanning = viewmodel.getOnAPScanning();
                    }
                    // Re-targets observable slot 0 at the current onAPScanning field, or at null
                    // without a viewmodel, so flips of the flag report back through onFieldChange.
                    updateRegistration(0, viewmodelOnAPScanning);

                    // A missing flag leaves viewmodelOnAPScanningGet false, so it counts as not
                    // scanning.
                    if (viewmodelOnAPScanning != null) {
                        // read viewmodel.onAPScanning.get()
                        viewmodelOnAPScanningGet = viewmodelOnAPScanning.get();
                    }
                    if((dirtyFlags & 0x7L) != 0) {
                        if(viewmodelOnAPScanningGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                                // read !viewmodel.onAPScanning.get()
                                notViewmodelOnAPScanningGet = !viewmodelOnAPScanningGet;
                                // read viewmodel.onAPScanning.get() ? View.VISIBLE : View.GONE
                                viewmodelOnAPScanningGetViewVISIBLEViewGONE = ((viewmodelOnAPScanningGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // When not scanning, bits 0x10 and 0x400 are added to the local copy only;
                    // they gate the list read below and its two size tests.
                    if((dirtyFlags & 0x7L) != 0) {
                        if(notViewmodelOnAPScanningGet) {
                                dirtyFlags |= 0x10L | 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x8L | 0x200L;
                        }
                    }
        }
        // the ap list is only read while no scan is running
        if ((dirtyFlags & 0x410L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.apList
                        viewmodelApList = viewmodel.getApList();
                    }
                    // A null list, like a null viewmodel, leaves the size at 0, so it counts as
                    // empty.
                    if (viewmodelApList != null) {
                        // read viewmodel.apList.size()
                        viewmodelApListSize = viewmodelApList.size();
                    }
                                // Example: not scanning with 3 APs gives isEmpty false and
                                // hasItems true; not scanning with a null or empty list gives
                                // isEmpty true and hasItems false.
                                viewmodelApListIsEmpty = ((dirtyFlags & 0x400L) != 0) && (viewmodelApListSize == 0);
                                viewmodelApListHasItems = ((dirtyFlags & 0x10L) != 0) && (viewmodelApListSize > 0);
        }
        // Example: scanning gives apList INVISIBLE, mboundView5 VISIBLE and mboundView6 GONE
        // whatever the list holds; not scanning with 3 APs gives apList VISIBLE and both other
        // views GONE; not scanning with 0 APs gives apList INVISIBLE and mboundView6 VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
                                // read !viewmodel.onAPScanning.get() ? (viewmodel.apList.size() > 0) : (false)
                                boolean showApList = ((notViewmodelOnAPScanningGet) ? (viewmodelApListHasItems) : (false));
                                // read !viewmodel.onAPScanning.get() ? (viewmodel.apList.size() == 0) : (false)
                                boolean showApEmpty = ((notViewmodelOnAPScanningGet) ? (viewmodelApListIsEmpty) : (false));
                        if((dirtyFlags & 0x7L) != 0) {
                            if(showApList) {
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                            }
                        }
                        if((dirtyFlags & 0x7L) != 0) {
                            if(showApEmpty) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                        }
                                // INVISIBLE keeps the list's layout space while it is hidden,
                                // whereas the empty view uses GONE and gives its space up.
                                apListVisibility = ((showApList) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                                apEmptyVisibility = ((showApEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The list itself is not observed, so a changed list shows only after a pass caused by the
        // scan flag, a new viewmodel or invalidateAll.
        if ((dirtyFlags & 0x7L) != 0) {
            this.apList.setVisibility(apListVisibility);
            this.mboundView5.setVisibility(viewmodelOnAPScanningGetViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(apEmptyVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.desc, viewmodelApSelectDescriptionCharSequence);
            this.tooltip.setVisibility(viewmodelApDescriptionIsEmptyTooltipAndroidViewViewGoneViewVISIBLE);
        }
        // The listeners are final objects, so they are attached only on full invalidation, which
        // the constructor triggers.
        if ((dirtyFlags & 0x4L) != 0) {
            this.refreshNetwork.setOnClickListener(mCallback114);
            this.tooltip.setOnClickListener(mCallback113);
            this.tooltip2.setOnClickListener(mCallback115);
        }
    }

    /**
     * Each case copies mViewmodel to a local before its null check, so a concurrent setViewmodel
     * cannot change it between the check and the call; with no viewmodel a tap does nothing.
     * Source 2 starts a new AP scan and source 3 opens the not-found guide.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.startApScan();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.showApNotFoundGuidePopup();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // The tooltip's popup gets wifiSolutionTxt4, the same text whose emptiness
                    // hides this tooltip; with no deviceInfo the tap is ignored.
                    com.skt.sh.network.model.ReqDeviceDeviceList.DeviceListData deviceInfo = viewmodel.getDeviceInfo();
                    // deviceInfo != null
                    boolean deviceInfoJavaLangObjectNull = false;


                    deviceInfoJavaLangObjectNull = (deviceInfo) != (null);
                    if (deviceInfoJavaLangObjectNull) {
                        viewmodel.showGuidePopup(deviceInfo.wifiSolutionTxt4);
                    }
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.onAPScanning
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
