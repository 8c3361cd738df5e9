/*
 * Keeps the connecting guide views in step with a DeviceRegisterFlowWifiViewModel whose image,
 * title and description are ObservableFields. executeBindings registers a listener on each of
 * those fields in local slots 0, 1 and 2. When one changes, onFieldChange raises only its own
 * dirty bit and the rebind refreshes just that view. setViewmodel (bit 0x8) and invalidateAll (bit
 * 0x10) refresh all three plus the tooltip, whose visibility and popup text come from the plain
 * field deviceInfo.wifiSolutionTxt5.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentDeviceRegisterFlowConnectingGuideBindingImpl extends FragmentDeviceRegisterFlowConnectingGuideBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds every slot through layout tags: root ScrollView 0,
        // title 1, tooltip 2, desc 3, guideImage 4.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback61;

    public FragmentDeviceRegisterFlowConnectingGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceRegisterFlowConnectingGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves registration slots for the three ObservableFields read
        // in executeBindings. Those slot numbers are the localFieldId values that onFieldChange
        // switches on.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.desc.setTag(null);
        this.guideImage.setTag(null);
        this.rootLayout = (android.widget.ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.tooltip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback61 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-refresh bit. It appears in every mask tested in
                // executeBindings, and on its own it governs the tooltip listener.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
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
            // Bit 0x8 dirties every model-derived value because it appears in masks 0x19, 0x1a,
            // 0x1c and 0x18. It is not 0x10, so the listener is not reattached.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 image, 1 title, 2 description.
        // Any other slot returns false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDeviceConnectingGuideImage((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeViewmodelDeviceConnectingGuideTitle((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelDeviceConnectingGuideDescription((ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelDeviceConnectingGuideImage(ObservableField<android.graphics.drawable.Drawable> ViewmodelDeviceConnectingGuideImage, int fieldId) {
        // ObservableField.set notifies with field id 0 for the whole value, and other ids are not
        // treated as changes. Returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDeviceConnectingGuideTitle(ObservableField<java.lang.String> ViewmodelDeviceConnectingGuideTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 passes only mask 0x1a, so a title change resets the title text and
                    // leaves the image and description alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDeviceConnectingGuideDescription(ObservableField<java.lang.CharSequence> ViewmodelDeviceConnectingGuideDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 passes only mask 0x1c, which covers just the description text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the setters' lock keeps a bit raised during this pass in
        // mDirtyFlags for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewmodelDeviceConnectingGuideImageGet = null;
        java.lang.String viewmodelDeviceConnectingGuideTitleGet = null;
        int viewmodelDeviceInfoWifiSolutionTxt5IsEmptyJavaLangStringObjectVIEWGONEVIEWVISIBLE = 0;
        ObservableField<android.graphics.drawable.Drawable> viewmodelDeviceConnectingGuideImage = null;
        ObservableField<java.lang.String> viewmodelDeviceConnectingGuideTitle = null;
        java.lang.CharSequence viewmodelDeviceConnectingGuideDescriptionGet = null;
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        com.skt.sh.network.model.ReqDeviceDeviceList.DeviceListData viewmodelDeviceInfo = null;
        ObservableField<java.lang.CharSequence> viewmodelDeviceConnectingGuideDescription = null;
        java.lang.String viewmodelDeviceInfoWifiSolutionTxt5 = null;
        boolean viewmodelDeviceInfoWifiSolutionTxt5IsEmptyJavaLangStringObject = false;

        // 0x1f covers every bit that can be set outside this method. Each block below re-reads
        // only what its mask says changed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after the image field's set(d), the bits are 0x1. 0x1 & 0x19 is nonzero,
            // while 0x1 & 0x1a and 0x1 & 0x1c are zero, so only the image is re-read and applied.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.deviceConnectingGuideImage
                        viewmodelDeviceConnectingGuideImage = viewmodel.getDeviceConnectingGuideImage();
                    }
                    // Registering before get() keeps the listener on whichever field object the
                    // model now returns. A different object replaces the old registration in slot
                    // 0, and a null field or null model just clears it.
                    updateRegistration(0, viewmodelDeviceConnectingGuideImage);


                    if (viewmodelDeviceConnectingGuideImage != null) {
                        // read viewmodel.deviceConnectingGuideImage.get()
                        viewmodelDeviceConnectingGuideImageGet = viewmodelDeviceConnectingGuideImage.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.deviceConnectingGuideTitle
                        viewmodelDeviceConnectingGuideTitle = viewmodel.getDeviceConnectingGuideTitle();
                    }
                    updateRegistration(1, viewmodelDeviceConnectingGuideTitle);


                    if (viewmodelDeviceConnectingGuideTitle != null) {
                        // read viewmodel.deviceConnectingGuideTitle.get()
                        viewmodelDeviceConnectingGuideTitleGet = viewmodelDeviceConnectingGuideTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.deviceConnectingGuideDescription
                        viewmodelDeviceConnectingGuideDescription = viewmodel.getDeviceConnectingGuideDescription();
                    }
                    updateRegistration(2, viewmodelDeviceConnectingGuideDescription);


                    if (viewmodelDeviceConnectingGuideDescription != null) {
                        // read viewmodel.deviceConnectingGuideDescription.get()
                        viewmodelDeviceConnectingGuideDescriptionGet = viewmodelDeviceConnectingGuideDescription.get();
                    }
            }
            // deviceInfo is a plain object, so wifiSolutionTxt5 is re-read only when the model is
            // replaced or everything is invalidated, never on an observable-field change.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.deviceInfo
                        viewmodelDeviceInfo = viewmodel.getDeviceInfo();
                    }


                    if (viewmodelDeviceInfo != null) {
                        // read viewmodel.deviceInfo.wifiSolutionTxt5
                        viewmodelDeviceInfoWifiSolutionTxt5 = viewmodelDeviceInfo.wifiSolutionTxt5;
                    }


                    // read TextUtils.isEmpty(viewmodel.deviceInfo.wifiSolutionTxt5)
                    viewmodelDeviceInfoWifiSolutionTxt5IsEmptyJavaLangStringObject = android.text.TextUtils.isEmpty(viewmodelDeviceInfoWifiSolutionTxt5);
                if((dirtyFlags & 0x18L) != 0) {
                    if(viewmodelDeviceInfoWifiSolutionTxt5IsEmptyJavaLangStringObject) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read TextUtils.isEmpty(viewmodel.deviceInfo.wifiSolutionTxt5) ? View.GONE : View.VISIBLE
                    viewmodelDeviceInfoWifiSolutionTxt5IsEmptyJavaLangStringObjectVIEWGONEVIEWVISIBLE = ((viewmodelDeviceInfoWifiSolutionTxt5IsEmptyJavaLangStringObject) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.desc, viewmodelDeviceConnectingGuideDescriptionGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.guideImage, viewmodelDeviceConnectingGuideImageGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.title, viewmodelDeviceConnectingGuideTitleGet);
        }
        // Attached on full refreshes only. The callback reads mViewmodel at click time, so a new
        // model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tooltip.setOnClickListener(mCallback61);
        }
        // A null model, null deviceInfo or empty wifiSolutionTxt5 all give GONE, and any non-empty
        // text shows the tooltip.
        if ((dirtyFlags & 0x18L) != 0) {

            this.tooltip.setVisibility(viewmodelDeviceInfoWifiSolutionTxt5IsEmptyJavaLangStringObjectVIEWGONEVIEWVISIBLE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        // The local copy stops a concurrent setViewmodel from swapping the model between the null
        // check and the call.
        boolean viewmodelNotNull = false;
        com.skt.sh.network.model.ReqDeviceDeviceList.DeviceListData viewmodelDeviceInfo = null;


        viewmodelNotNull = (viewmodel) != (null);
        if (viewmodelNotNull) {




            viewmodelDeviceInfo = viewmodel.getDeviceInfo();

            boolean viewmodelDeviceInfoNotNull = false;

            viewmodelDeviceInfoNotNull = (viewmodelDeviceInfo) != (null);
            // Nothing happens if the model or its deviceInfo is null. Otherwise the popup receives
            // wifiSolutionTxt5 exactly as stored.
            if (viewmodelDeviceInfoNotNull) {


                viewmodel.showGuidePopup(viewmodelDeviceInfo.wifiSolutionTxt5);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
