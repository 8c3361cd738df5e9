/*
 * Copies values from a DeviceRegisterFlowWifiViewModel into the access-point selection guide views
 * and routes two clicks back to the model. setViewmodel and invalidateAll raise bits in
 * mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits under
 * the instance lock, reads the model's plain getters, and sets the description, access-point name,
 * bridge guide visibility and tooltip visibility. No observable field is registered, so changes
 * made inside the model appear only after the next setViewmodel or invalidateAll.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.skt.sh.R;

/**
 * Implements ViewClickDispatcher.Listener so the dispatchers built in the constructor can call
 * back into _internalCallbackOnClick.
 */
public class FragmentDeviceRegisterFlowApSelectGuideBindingImpl extends FragmentDeviceRegisterFlowApSelectGuideBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here go to fixed slots 6 to 12 of the bindings array. Slots 0 to 5 hold the
        // root and the views that carry bindings, which are located through their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.number_01, 7);
        sViewsWithIds.put(R.id.guide_step1, 8);
        sViewsWithIds.put(R.id.top_divider, 9);
        sViewsWithIds.put(R.id.bottom_divider, 10);
        sViewsWithIds.put(R.id.number_02, 11);
        sViewsWithIds.put(R.id.guide_step2, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * These private views have no public field. apNameText shows getApName(), and confirmButton
     * carries the click listener with source id 2.
     */
    @NonNull
    private final android.widget.TextView apNameText;
    @NonNull
    private final android.widget.Button confirmButton;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentDeviceRegisterFlowApSelectGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 13-slot array, indices 0 to 12, before
        // the private constructor hands the entries out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceRegisterFlowApSelectGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this layout tracks no observable fields. Views are taken
        // by slot, for example bindings[10] is bottomDivider and bindings[1] is the tooltip.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[9]
            );
        // Tags are cleared on the views that were found through them. setRootTag then attaches
        // this binding to the root so DataBindingUtil can look it up from that view.
        this.brgGuide.setTag(null);
        this.desc.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.apNameText = (android.widget.TextView) bindings[3];
        this.apNameText.setTag(null);
        this.confirmButton = (android.widget.Button) bindings[4];
        this.confirmButton.setTag(null);
        this.tooltip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        // Each dispatcher carries a source id, 1 for the tooltip and 2 for the confirm button, and
        // _internalCallbackOnClick switches on that id.
        mCallback1 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with the full-refresh bit and
        // schedules the first pass, which is when the click listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything. It passes the 0x3 mask for model values and is
                // the only bit that attaches the click listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is left over from before the last executeBindings, including right
        // after construction.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the id setViewmodel reports, is accepted. For any other id, false
        // tells the caller this layout has no such variable.
        if (3 == variableId) {
            // A non-null value of another type makes this cast throw ClassCastException. Passing
            // null clears the model.
            setViewmodel((com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 marks only the model-derived values dirty. Listeners are not reattached
            // because the callbacks read mViewmodel at click time.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn the variable changed. requestRebind then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no field callback needs a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock the setters use. A bit set while this pass runs
        // therefore stays in mDirtyFlags for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewmodelApSelectGuideDescription = null;
        com.skt.sh.network.model.ReqDeviceDeviceList.DeviceListData viewmodelDeviceInfo = null;
        int viewmodelDeviceInfoWifiSolutionTxt3IsEmptyJavaLangStringObjectVIEWGONEVIEWVISIBLE = 0;
        java.lang.CharSequence viewmodelDeviceInfoWifiSolutionTxt3 = null;
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        int viewmodelIsBridgeDeviceViewVISIBLEViewGONE = 0;
        java.lang.String viewmodelApName = null;
        boolean viewmodelIsBridgeDevice = false;
        boolean viewmodelDeviceInfoWifiSolutionTxt3IsEmptyJavaLangStringObject = false;

        // Mask 0x3 is hit after setViewmodel (0x1) or invalidateAll (0x2). With a null model every
        // value keeps its default: null texts, bridge guide GONE, and tooltip GONE because
        // TextUtils.isEmpty(null) is true.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.apSelectGuideDescription
                    viewmodelApSelectGuideDescription = viewmodel.getApSelectGuideDescription();
                    // read viewmodel.deviceInfo
                    viewmodelDeviceInfo = viewmodel.getDeviceInfo();
                    // read viewmodel.isBridgeDevice
                    viewmodelIsBridgeDevice = viewmodel.isBridgeDevice();
                    // read viewmodel.apName
                    viewmodelApName = viewmodel.getApName();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewmodelIsBridgeDevice) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if (viewmodelDeviceInfo != null) {
                    // read viewmodel.deviceInfo.wifiSolutionTxt3
                    viewmodelDeviceInfoWifiSolutionTxt3 = viewmodelDeviceInfo.wifiSolutionTxt3;
                }


                // read viewmodel.isBridgeDevice ? View.VISIBLE : View.GONE
                viewmodelIsBridgeDeviceViewVISIBLEViewGONE = ((viewmodelIsBridgeDevice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read TextUtils.isEmpty(viewmodel.deviceInfo.wifiSolutionTxt3)
                viewmodelDeviceInfoWifiSolutionTxt3IsEmptyJavaLangStringObject = android.text.TextUtils.isEmpty(viewmodelDeviceInfoWifiSolutionTxt3);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewmodelDeviceInfoWifiSolutionTxt3IsEmptyJavaLangStringObject) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(viewmodel.deviceInfo.wifiSolutionTxt3) ? View.GONE : View.VISIBLE
                viewmodelDeviceInfoWifiSolutionTxt3IsEmptyJavaLangStringObjectVIEWGONEVIEWVISIBLE = ((viewmodelDeviceInfoWifiSolutionTxt3IsEmptyJavaLangStringObject) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // All four view updates run together whenever either bit is set.
        // TextViewBindingAdapter.setText skips the write when the text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: isBridgeDevice true shows brgGuide. For the tooltip, a wifiSolutionTxt3 of
            // "" hides it and "abc" shows it.
            this.brgGuide.setVisibility(viewmodelIsBridgeDeviceViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.desc, viewmodelApSelectGuideDescription);
            TextViewBindingAdapter.setText(this.apNameText, viewmodelApName);
            this.tooltip.setVisibility(viewmodelDeviceInfoWifiSolutionTxt3IsEmptyJavaLangStringObjectVIEWGONEVIEWVISIBLE);
        }
        // Attached only on a full refresh. A new model needs no new listeners because the
        // callbacks read mViewmodel when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.confirmButton.setOnClickListener(mCallback2);
            this.tooltip.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 opens the guide popup with wifiSolutionTxt3, and only when both the model and
        // its deviceInfo are non-null. Source 2 needs only the model. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
                com.skt.sh.network.model.ReqDeviceDeviceList.DeviceListData viewmodelDeviceInfo = null;

                // Reading mViewmodel once into a local means a setViewmodel on another thread
                // cannot swap it between the check and the call.
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {

                    viewmodelDeviceInfo = viewmodel.getDeviceInfo();

                    boolean viewmodelDeviceInfoNotNull = (viewmodelDeviceInfo) != (null);
                    if (viewmodelDeviceInfoNotNull) {

                        viewmodel.showGuidePopup(viewmodelDeviceInfo.wifiSolutionTxt3);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;

                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {

                    viewmodel.showApSelectGuidePopup();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
