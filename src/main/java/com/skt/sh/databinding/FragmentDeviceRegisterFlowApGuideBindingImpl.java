/*
 * Connects a DeviceRegisterFlowWifiViewModel to the AP guide screen: it shows the viewmodel's
 * guide image and guide description, shows or hides the tooltip icon, and routes tooltip taps back
 * to the viewmodel. Changes are recorded as bits in mDirtyFlags: setViewmodel sets 0x2, a change
 * of the observed apGuideImage field arrives through onFieldChange and sets 0x1, and invalidateAll
 * sets 0x4. Each of these requests a rebind, and executeBindings later takes and clears the mask
 * under the object lock and redoes only the view updates whose bits were set.
 */
package com.skt.sh.databinding;

import android.view.View;

import com.skt.sh.R;

public class FragmentDeviceRegisterFlowApGuideBindingImpl extends FragmentDeviceRegisterFlowApGuideBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no bound expression to their index in the array built by
     * mapBindings; here that is only the title, at index 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 4);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // callbacks
    private final android.view.View.OnClickListener mCallback38;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x4, so
     * the first executeBindings runs every block, including listener setup.
     */
    private long mDirtyFlags = -1L;

    public FragmentDeviceRegisterFlowApGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: indexes 0 to 3 hold views found through binding tags, and index 4 holds the
        // title found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceRegisterFlowApGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the single observable slot, used for apGuideImage; the array
        // order gives the root ScrollView at 0, tooltip at 1, desc at 2, guideImage at 3 and title
        // at 4.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views, now that they are held in
        // fields.
        this.desc.setTag(null);
        this.guideImage.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tooltip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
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
        // Variable id 3 is the viewmodel; any other id is left unset and reported as false, so the
        // caller knows it was not handled.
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
        // Notifies observers of this binding under the same id 3 that setVariable accepts, then
        // only schedules a rebind instead of updating the views now.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelApGuideImage((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelApGuideImage(android.databinding.ObservableField<android.graphics.drawable.Drawable> ViewmodelApGuideImage, int fieldId) {
        // fieldId 0 is the notice that the field's whole value changed; returning true lets the
        // base class schedule a rebind, while any other id returns false and causes none.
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
            // Copying and clearing the mask in one locked step means a change flagged while this
            // pass runs sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewmodelDescriptionCharSequence = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> viewmodelApGuideImage = null;
        android.graphics.drawable.Drawable viewmodelApGuideImageGet = null;
        boolean viewmodelApDescriptionIsEmpty = false;
        com.skt.sh.network.model.ReqDeviceDeviceList.DeviceListData viewmodelDeviceInfo = null;
        int viewmodelApDescriptionIsEmptyTooltipAndroidViewViewGoneViewVISIBLE = 0;
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;

        // 0x7 matches any of the three bits, so the image is re-read for every kind of change,
        // while the description and tooltip part below needs 0x2 or 0x4.
        if ((dirtyFlags & 0x7L) != 0) {
                    // read viewmodel != null
                    boolean viewmodelJavaLangObjectNull = false;

                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {
                        // read viewmodel.apGuideImage
                        viewmodelApGuideImage = viewmodel.getApGuideImage();
                    }

                    // Points observable slot 0 at the current apGuideImage field, or at null when
                    // there is no viewmodel, so later changes to that field come back through
                    // onFieldChange.
                    updateRegistration(0, viewmodelApGuideImage);

                    if (viewmodelApGuideImage != null) {
                        // read viewmodel.apGuideImage.get()
                        viewmodelApGuideImageGet = viewmodelApGuideImage.get();
                    }

                    if((dirtyFlags & 0x6L) != 0) {
                        // read viewmodel.apGuideDescription
                        java.lang.CharSequence viewmodelApGuideDescription = null;

                        if(viewmodelJavaLangObjectNull) {
                            viewmodelDeviceInfo = viewmodel.getDeviceInfo();
                            viewmodelApGuideDescription = viewmodel.getApGuideDescription();
                        }

                        // wifiSolutionTxt2 is put in this variable only to test it for emptiness;
                        // the text finally shown in desc is apGuideDescription, which overwrites
                        // it below.
                        if (viewmodelDeviceInfo != null) {
                            // read viewmodel.deviceInfo.wifiSolutionTxt2
                            viewmodelDescriptionCharSequence = viewmodelDeviceInfo.wifiSolutionTxt2;
                        }

                                // read TextUtils.isEmpty(viewmodel.deviceInfo.wifiSolutionTxt2)
                                viewmodelApDescriptionIsEmpty = android.text.TextUtils.isEmpty(viewmodelDescriptionCharSequence);
                        // Example: with wifiSolutionTxt2 null or "" the test is true and the
                        // tooltip becomes GONE; with any non-empty text it becomes VISIBLE. A null
                        // viewmodel or deviceInfo leaves the value null and so also counts as
                        // empty.
                        if((dirtyFlags & 0x6L) != 0) {
                            if(viewmodelApDescriptionIsEmpty) {
                                    dirtyFlags |= 0x10L;
                            }
                            else {
                                    dirtyFlags |= 0x8L;
                            }
                        }
                                // read TextUtils.isEmpty(viewmodel.deviceInfo.wifiSolutionTxt2) ? View.GONE : View.VISIBLE
                                viewmodelApDescriptionIsEmptyTooltipAndroidViewViewGoneViewVISIBLE = ((viewmodelApDescriptionIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                                // read viewmodel.apGuideDescription
                                viewmodelDescriptionCharSequence = viewmodelApGuideDescription;
                    }
        }
        // Runs only for 0x2 or 0x4, so a change to apGuideImage alone leaves the desc text and
        // tooltip visibility as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.desc, viewmodelDescriptionCharSequence);
            this.tooltip.setVisibility(viewmodelApDescriptionIsEmptyTooltipAndroidViewViewGoneViewVISIBLE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.guideImage, viewmodelApGuideImageGet);
        }
        // The listener object is final, so it is attached only on full invalidation, which the
        // constructor triggers.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tooltip.setOnClickListener(mCallback38);
        }
    }

    /**
     * Reads mViewmodel once into a local, so a viewmodel swapped in during the tap cannot change
     * between the null check and the call. sourceId is not examined, since tooltip is the only
     * view given a listener here. With no viewmodel or no deviceInfo the tap does nothing;
     * otherwise the popup gets wifiSolutionTxt2, the same text whose emptiness decides the
     * tooltip's visibility.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            com.skt.sh.network.model.ReqDeviceDeviceList.DeviceListData deviceInfo = viewmodel.getDeviceInfo();
            // deviceInfo != null
            boolean deviceInfoJavaLangObjectNull = false;


            deviceInfoJavaLangObjectNull = (deviceInfo) != (null);
            if (deviceInfoJavaLangObjectNull) {
                viewmodel.showGuidePopup(deviceInfo.wifiSolutionTxt2);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.apGuideImage
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
