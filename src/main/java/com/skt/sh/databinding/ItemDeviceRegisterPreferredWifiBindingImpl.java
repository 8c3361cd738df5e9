/*
 * Drives one row of the preferred Wi-Fi list: it writes the row's SSID text, shows or hides a
 * status icon, and on a row click pushes this row's WifiInfo into the view model. Setters and the
 * observable-field callback record what changed as bits in mDirtyFlags and then request a rebind.
 * executeBindings takes and clears those bits under the lock, then updates only the views each bit
 * affects. Bit 0x1 is the view model's preferredWifiInfo field, 0x2 is info, 0x4 is viewmodel and
 * 0x8 is a full invalidation. Bits 0x10 to 0x80 are set only on the local copy, to record which
 * branch an expression took.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.R;

public class ItemDeviceRegisterPreferredWifiBindingImpl extends ItemDeviceRegisterPreferredWifiBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    private final android.widget.ImageView statusIcon;
    /**
     * Single listener for the root layout, built from this binding and source id 1.
     * executeBindings attaches it only when the 0x8 bit is set.
     */
    private final android.view.View.OnClickListener callback;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemDeviceRegisterPreferredWifiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Maps the inflated hierarchy into a three-slot array: index 0 is the root layout, 1 the
        // ssid text and 2 the status icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDeviceRegisterPreferredWifiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks, which matches the single
        // registration slot 0 used for preferredWifiInfo.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[2];
        this.statusIcon.setTag(null);
        this.ssid.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Sets the 0x8 bit so the first executeBindings writes every view. That includes the click
        // listener, which no other bit attaches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops other pending bits. Nothing is lost, because
                // 0x8 passes every mask executeBindings tests apart from the branch bit 0x20.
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
        if (20 == variableId) {
            setInfo((com.skt.sh.util.Preferences.WifiInfo) variable);
        }
        else if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(com.skt.sh.util.Preferences.WifiInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies with the same id 20 that setVariable accepts, then schedules a rebind instead
        // of writing views immediately.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel Viewmodel) {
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
                return onChangePreferredWifiInfo((android.databinding.ObservableField<com.skt.sh.util.Preferences.WifiInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePreferredWifiInfo(android.databinding.ObservableField<com.skt.sh.util.Preferences.WifiInfo> PreferredWifiInfo, int fieldId) {
        // Only fieldId 0 marks the row dirty. Any other change id returns false and causes no
        // rebind.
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
        // Copies and clears the flags under the lock, so a change made while views are being
        // written starts a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.skt.sh.util.Preferences.WifiInfo info = mInfo;
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        int viewmodelPreferredWifiInfoInfoInt = 0;
        boolean viewmodelPreferredWifiInfoIsInfo = false;
        android.databinding.ObservableField<com.skt.sh.util.Preferences.WifiInfo> viewmodelPreferredWifiInfo = null;
        java.lang.String infoSSID = null;
        com.skt.sh.util.Preferences.WifiInfo viewmodelPreferredWifiInfoGet = null;
        java.lang.String infoSSIDJavaLangObjectNull = null;
        boolean infoNotNull = false;

        if ((dirtyFlags & 0xfL) != 0) {


                // Example: after setInfo alone the flags are 0x2. Since 0x2 & 0xa is nonzero the
                // null test runs, and a non-null info adds 0x20 so its SSID is read further down.
                if ((dirtyFlags & 0xaL) != 0) {
                        // read info != null
                        infoNotNull = info != null;
                    if((dirtyFlags & 0xaL) != 0) {
                        if(infoNotNull) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                }
                if (viewmodel != null) {
                    // read viewmodel.getPreferredWifiInfo()
                    viewmodelPreferredWifiInfo = viewmodel.getPreferredWifiInfo();
                }
                // Keeps registration slot 0 pointed at the current preferredWifiInfo field. It
                // receives null when the view model or its field is null.
                updateRegistration(0, viewmodelPreferredWifiInfo);

                if (viewmodelPreferredWifiInfo != null) {
                    // read viewmodel.getPreferredWifiInfo().get()
                    viewmodelPreferredWifiInfoGet = viewmodelPreferredWifiInfo.get();
                }
                // read (viewmodel.getPreferredWifiInfo().get() == info)
                viewmodelPreferredWifiInfoIsInfo = (viewmodelPreferredWifiInfoGet == info);
                if((dirtyFlags & 0xfL) != 0) {
                    if(viewmodelPreferredWifiInfoIsInfo) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read (viewmodel.getPreferredWifiInfo().get() == info) ? View.VISIBLE : View.GONE
                viewmodelPreferredWifiInfoInfoInt = ((viewmodelPreferredWifiInfoIsInfo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x20L) != 0) {


                if (info != null) {
                    // read info.SSID
                    infoSSID = info.SSID;
                }
        }
        // The 0xa mask means only an info change or a full invalidation rewrites the text; a
        // change to the observed field alone (0x1) skips it. A null info shows the other-Wi-Fi
        // button string instead of an SSID.
        if ((dirtyFlags & 0xaL) != 0) {
            // read info != null ? info.SSID : @string/device_regist_wifi_select_popup_other_wifi_select_btn
            if (infoNotNull) {
                infoSSIDJavaLangObjectNull = infoSSID;
            }
            else {
                infoSSIDJavaLangObjectNull = ssid.getResources().getString(R.string.device_regist_wifi_select_popup_other_wifi_select_btn);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ssid, infoSSIDJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Runs for any of the four change bits, because the icon depends on both info and the
            // view model's current value.
            this.statusIcon.setVisibility(viewmodelPreferredWifiInfoInfoInt);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // info
        com.skt.sh.util.Preferences.WifiInfo info = mInfo;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {

            viewmodel.setPreferredWifiInfo(info);
        }
    }
}
