/*
 * Binds the Wi-Fi selection screen of the device registration flow to a
 * DeviceRegisterFlowWifiViewModel, in both directions. Observed LiveData and ObservableBoolean
 * changes, and setViewmodel, set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits and recomputes only the view properties whose masks match. Text
 * typed into passwordEditor flows back into the viewmodel's password text through an inverse
 * listener. Clicks on four views go through ViewClickDispatcher into _internalCallbackOnClick,
 * which calls the viewmodel that is current at click time.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.network.model.ReqDeviceDeviceList;
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel;
import com.skt.sh.ui.viewmodel.EditTextViewProperty;
import com.skt.sh.ui.viewmodel.ViewProperty;

import java.util.List;

public class FragmentDeviceRegisterFlowWifiSelectBindingImpl extends FragmentDeviceRegisterFlowWifiSelectBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    /**
     * No included layouts, so mapBindings gets null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to their slots (10–12) in the
     * bindings array, so mapBindings can still place them for the superclass constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.select_network, 11);
        sViewsWithIds.put(R.id.guide1, 12);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Its visibility follows the scanning flag: VISIBLE while scanning, GONE otherwise.
     */
    private final android.widget.TextView mboundView5;
    /**
     * VISIBLE only when not scanning and the Wi-Fi list has no entries.
     */
    private final android.widget.TextView mboundView6;
    /**
     * Visibility comes from wifiPasswordEditor.clearIcon.visibility, and a click clears the
     * password editor (callback source 3).
     */
    private final android.widget.ImageView mboundView8;
    /**
     * Visibility comes from wifiPasswordEditor.passwordToggleIcon.visibility, and a click toggles
     * the password transform (callback source 4).
     */
    private final android.widget.ImageView mboundView9;
    // pending rebind flags; all bits set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private android.databinding.InverseBindingListener passwordEditorandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each text change reported by the watcher attached in executeBindings. It walks
        // viewmodel, then wifiPasswordEditor, then text, and stores the editor's current string
        // there. If any link is null, the typed text is not stored. setValue fires the text
        // LiveData, which sets bit 0x2 and schedules a pass that writes the text back into
        // passwordEditor.
        @Override
        public void onChange() {
            // Inverse of viewmodel.wifiPasswordEditor.text.value
            //         is viewmodel.wifiPasswordEditor.text.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditor);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.wifiPasswordEditor != null
            boolean viewmodelWifiPasswordEditorJavaLangObjectNull = false;
            // viewmodel.wifiPasswordEditor.text != null
            boolean viewmodelWifiPasswordEditorTextJavaLangObjectNull = false;
            // viewmodel.wifiPasswordEditor
            com.skt.sh.ui.viewmodel.TextViewProperty viewmodelWifiPasswordEditor = null;
            // viewmodel
            DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
            // viewmodel.wifiPasswordEditor.text
            MutableLiveData<java.lang.String> viewmodelWifiPasswordEditorText = null;


            viewmodelJavaLangObjectNull = (viewmodel != null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelWifiPasswordEditor = viewmodel.getWifiPasswordEditor();

                viewmodelWifiPasswordEditorJavaLangObjectNull = (viewmodelWifiPasswordEditor != null);
                if (viewmodelWifiPasswordEditorJavaLangObjectNull) {




                    viewmodelWifiPasswordEditorText = viewmodelWifiPasswordEditor.getText();

                    viewmodelWifiPasswordEditorTextJavaLangObjectNull = (viewmodelWifiPasswordEditorText) != (null);
                    if (viewmodelWifiPasswordEditorTextJavaLangObjectNull) {




                        viewmodelWifiPasswordEditorText.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills an array of 13 views, indexed by their binding
     * tags or by the sViewsWithIds slots.
     */
    public FragmentDeviceRegisterFlowWifiSelectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 is the count of observed local fields, one slot for each case 0–5 in onFieldChange.
     * The array indices passed below must match the superclass constructor's parameter order.
     */
    private FragmentDeviceRegisterFlowWifiSelectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate each bound view, so later lookups are
        // not confused by them.
        this.desc.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.passwordEditor.setTag(null);
        this.refreshNetwork.setTag(null);
        this.tooltip.setTag(null);
        this.wifiList.setTag(null);
        // Marks the root view as owned by this binding, so it can be found from the view again.
        setRootTag(root);
        // listeners
        mCallback35 = new ViewClickDispatcher(this, 3);
        // Each dispatcher forwards clicks to _internalCallbackOnClick with its own source id. Ids
        // 3 and 4 serve the two editor icons, and ids 1 and 2 serve the tooltip and
        // refreshNetwork.
        mCallback36 = new ViewClickDispatcher(this, 4);
        mCallback33 = new ViewClickDispatcher(this, 1);
        mCallback34 = new ViewClickDispatcher(this, 2);
        // Has to run after the callbacks exist, because the first pass (bit 0x80) attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x80 alone matches every mask tested in
                // executeBindings's first stage: 0xff, 0xf7, 0xc0–0xe0 and 0x80 itself.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings; it does not run the pass immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including a single observed-field bit such as 0x8, counts as a
            // pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the viewmodel. Any other id returns false, telling the caller this
        // binding did not accept it.
        if (3 == variableId) {
            setViewmodel((DeviceRegisterFlowWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(DeviceRegisterFlowWifiViewModel Viewmodel) {
        // The field is written before the dirty bit, so the pass triggered below reads the new
        // viewmodel.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x40 matches every viewmodel-derived mask (0xc0 to 0xf7), so every value is
            // re-read. The 0x80-only listener block is not rerun.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that variable id 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration.
        // Each slot n maps to dirty bit 1 << n; for example, slot 3 (scanning) gives 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelWifiPasswordEditorEnabled((MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelWifiPasswordEditorText((MediatorLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelWifiPasswordEditorVisibility((MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelOnWifiScanning((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewmodelWifiPasswordEditorPasswordToggleIconVisibility((MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewmodelWifiPasswordEditorClearIconVisibility((MediatorLiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot marks nothing dirty, so no rebind follows.
        return false;
    }
    private boolean onChangeViewmodelWifiPasswordEditorEnabled(MediatorLiveData<java.lang.Boolean> ViewmodelWifiPasswordEditorEnabled, int fieldId) {
        // Only fieldId 0 (the whole object changed) sets the bit. Returning true tells the caller
        // a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelWifiPasswordEditorText(MediatorLiveData<java.lang.String> ViewmodelWifiPasswordEditorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelWifiPasswordEditorVisibility(MediatorLiveData<java.lang.Integer> ViewmodelWifiPasswordEditorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the visibility of mboundView5, mboundView6 and wifiList, and it is the only
     * observed change that re-reads wifiList.
     */
    private boolean onChangeViewmodelOnWifiScanning(ObservableBoolean ViewmodelOnWifiScanning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelWifiPasswordEditorPasswordToggleIconVisibility(MediatorLiveData<java.lang.Integer> ViewmodelWifiPasswordEditorPasswordToggleIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelWifiPasswordEditorClearIconVisibility(MediatorLiveData<java.lang.Integer> ViewmodelWifiPasswordEditorClearIconVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes that arrive while this pass
        // runs set fresh bits and schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every value in this pass comes from the same viewmodel even if
        // setViewmodel runs meanwhile.
        DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
        int onWifiScanningViewVISIBLEViewGONE = 0;
        boolean viewmodelWifiListSizeInt0 = false;
        boolean viewmodelWifiListSizeGreaterInt0 = false;
        int viewmodelWifiListSize = 0;
        LiveData<java.lang.Integer> viewmodelWifiPasswordEditorPasswordToggleIconVisibility = null;
        ViewProperty viewPropertyPasswordToggleIconViewmodelWifiPasswordEditor = null;
        java.lang.String textViewPropertyTextGetValueViewmodelWifiPasswordEditor = null;
        java.lang.Integer viewmodelWifiPasswordEditorVisibilityGetValue = null;
        int tooltipVisibility = 0;
        java.lang.Integer viewmodelWifiPasswordEditorClearIconVisibilityGetValue = null;
        java.lang.Boolean textViewPropertyEnabledGetValueViewmodelWifiPasswordEditor = null;
        boolean onWifiScanningViewmodelWifiListInt0 = false;
        boolean viewmodelDeviceInfoWifiSolutionTxt1Empty = false;
        java.lang.CharSequence viewmodelDeviceInfoWifiSolutionTxt1 = null;
        ObservableBoolean viewmodelOnWifiScanning = null;
        boolean viewmodelOnWifiScanningGet = false;
        boolean viewmodelOnWifiScanningNotGet = false;
        ReqDeviceDeviceList.DeviceListData deviceInfo = null;
        EditTextViewProperty viewmodelWifiPasswordEditor = null;
        boolean textViewPropertyEnabledGetValueViewmodelWifiPasswordEditor1 = false;
        int viewmodelWifiPasswordEditorClearIconVisibilityGetValue1 = 0;
        List<DeviceRegisterFlowWifiViewModel.WifiInfo> viewmodelWifiList = null;
        boolean onWifiScanningViewmodelWifiListInt01 = false;
        LiveData<java.lang.String> viewmodelWifiPasswordEditorText = null;
        ViewProperty viewmodelWifiPasswordEditorClearIcon = null;
        LiveData<java.lang.Integer> viewmodelWifiPasswordEditorClearIconVisibility = null;
        int passwordEditorPasswordToggleIconVisibilityGetValue = 0;
        java.lang.Integer viewmodelWifiPasswordEditorPasswordToggleIconVisibilityGetValue = null;
        java.lang.CharSequence viewmodelWifiSelectDescription = null;
        LiveData<java.lang.Boolean> viewmodelWifiPasswordEditorEnabled = null;
        LiveData<java.lang.Integer> viewmodelWifiPasswordEditorVisibility = null;
        int emptyListMessageVisibility = 0;
        int passwordEditorVisibilityGetValue = 0;
        int wifiListVisibility = 0;

        // Bits above 0xff are never set on mDirtyFlags; they are added only to this local copy, to
        // record which branch each condition took.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xf7 is every low bit except 0x8, so a scan-state change alone does not re-read the
            // password editor properties.
            if ((dirtyFlags & 0xf7L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.wifiPasswordEditor
                        viewmodelWifiPasswordEditor = viewmodel.getWifiPasswordEditor();
                    }


                    // 0xc1 = enabled changed (0x1), new viewmodel (0x40) or full invalidation
                    // (0x80).
                    if ((dirtyFlags & 0xc1L) != 0) {

                            if (viewmodelWifiPasswordEditor != null) {
                                // read viewmodel.wifiPasswordEditor.enabled
                                viewmodelWifiPasswordEditorEnabled = viewmodelWifiPasswordEditor.getEnabled();
                            }
                            // Points slot 0 at the current enabled LiveData. A null value stops
                            // observing, and a different object replaces the old observer.
                            updateLiveDataRegistration(0, viewmodelWifiPasswordEditorEnabled);


                            // A null LiveData or null value unboxes to false, so passwordEditor
                            // ends up disabled.
                            if (viewmodelWifiPasswordEditorEnabled != null) {
                                // read viewmodel.wifiPasswordEditor.enabled.getValue()
                                textViewPropertyEnabledGetValueViewmodelWifiPasswordEditor = viewmodelWifiPasswordEditorEnabled.getValue();
                            }


                            // read safeUnbox(viewmodel.wifiPasswordEditor.enabled.getValue())
                            textViewPropertyEnabledGetValueViewmodelWifiPasswordEditor1 = ViewDataBinding.safeUnbox(textViewPropertyEnabledGetValueViewmodelWifiPasswordEditor);
                    }
                    // 0xd0 = toggle icon visibility changed (0x10), or bits 0x40/0x80.
                    if ((dirtyFlags & 0xd0L) != 0) {

                            if (viewmodelWifiPasswordEditor != null) {
                                // read viewmodel.wifiPasswordEditor.passwordToggleIcon
                                viewPropertyPasswordToggleIconViewmodelWifiPasswordEditor = viewmodelWifiPasswordEditor.getPasswordToggleIcon();
                            }


                            if (viewPropertyPasswordToggleIconViewmodelWifiPasswordEditor != null) {
                                // read viewmodel.wifiPasswordEditor.passwordToggleIcon.visibility
                                viewmodelWifiPasswordEditorPasswordToggleIconVisibility = viewPropertyPasswordToggleIconViewmodelWifiPasswordEditor.getVisibility();
                            }
                            // Slot 4 observes the toggle icon's visibility LiveData.
                            updateLiveDataRegistration(4, viewmodelWifiPasswordEditorPasswordToggleIconVisibility);


                            // A null value unboxes to 0, which equals View.VISIBLE, so the toggle
                            // icon shows.
                            if (viewmodelWifiPasswordEditorPasswordToggleIconVisibility != null) {
                                // read viewmodel.wifiPasswordEditor.passwordToggleIcon.visibility.getValue()
                                viewmodelWifiPasswordEditorPasswordToggleIconVisibilityGetValue = viewmodelWifiPasswordEditorPasswordToggleIconVisibility.getValue();
                            }


                            // read safeUnbox(viewmodel.wifiPasswordEditor.passwordToggleIcon.visibility.getValue())
                            passwordEditorPasswordToggleIconVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelWifiPasswordEditorPasswordToggleIconVisibilityGetValue);
                    }
                    // 0xc2 = text changed (0x2), or bits 0x40/0x80. The value is not unboxed, so a
                    // null text is passed to setText as is.
                    if ((dirtyFlags & 0xc2L) != 0) {

                            if (viewmodelWifiPasswordEditor != null) {
                                // read viewmodel.wifiPasswordEditor.text
                                viewmodelWifiPasswordEditorText = viewmodelWifiPasswordEditor.getText();
                            }
                            // Slot 1 observes the password text, closing the loop with the inverse
                            // listener.
                            updateLiveDataRegistration(1, viewmodelWifiPasswordEditorText);


                            if (viewmodelWifiPasswordEditorText != null) {
                                // read viewmodel.wifiPasswordEditor.text.getValue()
                                textViewPropertyTextGetValueViewmodelWifiPasswordEditor = viewmodelWifiPasswordEditorText.getValue();
                            }
                    }
                    // 0xc4 = editor visibility changed (0x4), or bits 0x40/0x80. A null value
                    // unboxes to 0, which is View.VISIBLE.
                    if ((dirtyFlags & 0xc4L) != 0) {

                            if (viewmodelWifiPasswordEditor != null) {
                                // read viewmodel.wifiPasswordEditor.visibility
                                viewmodelWifiPasswordEditorVisibility = viewmodelWifiPasswordEditor.getVisibility();
                            }
                            updateLiveDataRegistration(2, viewmodelWifiPasswordEditorVisibility);


                            if (viewmodelWifiPasswordEditorVisibility != null) {
                                // read viewmodel.wifiPasswordEditor.visibility.getValue()
                                viewmodelWifiPasswordEditorVisibilityGetValue = viewmodelWifiPasswordEditorVisibility.getValue();
                            }


                            // read safeUnbox(viewmodel.wifiPasswordEditor.visibility.getValue())
                            passwordEditorVisibilityGetValue = ViewDataBinding.safeUnbox(viewmodelWifiPasswordEditorVisibilityGetValue);
                    }
                    // 0xe0 = clear icon visibility changed (0x20), or bits 0x40/0x80, with the
                    // same null-to-VISIBLE unboxing as above.
                    if ((dirtyFlags & 0xe0L) != 0) {

                            if (viewmodelWifiPasswordEditor != null) {
                                // read viewmodel.wifiPasswordEditor.clearIcon
                                viewmodelWifiPasswordEditorClearIcon = viewmodelWifiPasswordEditor.getClearIcon();
                            }


                            if (viewmodelWifiPasswordEditorClearIcon != null) {
                                // read viewmodel.wifiPasswordEditor.clearIcon.visibility
                                viewmodelWifiPasswordEditorClearIconVisibility = viewmodelWifiPasswordEditorClearIcon.getVisibility();
                            }
                            // Slot 5 observes the clear icon's visibility LiveData.
                            updateLiveDataRegistration(5, viewmodelWifiPasswordEditorClearIconVisibility);


                            if (viewmodelWifiPasswordEditorClearIconVisibility != null) {
                                // read viewmodel.wifiPasswordEditor.clearIcon.visibility.getValue()
                                viewmodelWifiPasswordEditorClearIconVisibilityGetValue = viewmodelWifiPasswordEditorClearIconVisibility.getValue();
                            }


                            // read safeUnbox(viewmodel.wifiPasswordEditor.clearIcon.visibility.getValue())
                            viewmodelWifiPasswordEditorClearIconVisibilityGetValue1 = ViewDataBinding.safeUnbox(viewmodelWifiPasswordEditorClearIconVisibilityGetValue);
                    }
            }
            // deviceInfo and wifiSelectDescription are not observed. Changes to them show only
            // after setViewmodel or invalidateAll.
            if ((dirtyFlags & 0xc0L) != 0) {


                        if (viewmodel != null) {
                            // read viewmodel.deviceInfo
                            deviceInfo = viewmodel.getDeviceInfo();
                            // read viewmodel.wifiSelectDescription
                            viewmodelWifiSelectDescription = viewmodel.getWifiSelectDescription();
                        }


                        // A null viewmodel or null deviceInfo leaves the text null. isEmpty(null)
                        // is true, so the tooltip becomes GONE.
                        if (deviceInfo != null) {
                            // read viewmodel.deviceInfo.wifiSolutionTxt1
                            viewmodelDeviceInfoWifiSolutionTxt1 = deviceInfo.wifiSolutionTxt1;
                        }


                        // read TextUtils.isEmpty(viewmodel.deviceInfo.wifiSolutionTxt1)
                        viewmodelDeviceInfoWifiSolutionTxt1Empty = TextUtils.isEmpty(viewmodelDeviceInfoWifiSolutionTxt1);
                    // 0x8000 and 0x4000 record on the local copy which arm of the tooltip
                    // condition was taken.
                    if((dirtyFlags & 0xc0L) != 0) {
                        if(viewmodelDeviceInfoWifiSolutionTxt1Empty) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read TextUtils.isEmpty(viewmodel.deviceInfo.wifiSolutionTxt1) ? View.GONE : View.VISIBLE
                        tooltipVisibility = ((viewmodelDeviceInfoWifiSolutionTxt1Empty) ? (View.GONE) : (View.VISIBLE));
            }
            // 0xc8 = scanning changed (0x8), or bits 0x40/0x80. This block computes the inputs for
            // the list and message visibility.
            if ((dirtyFlags & 0xc8L) != 0) {


                        if (viewmodel != null) {
                            // read viewmodel.onWifiScanning
                            viewmodelOnWifiScanning = viewmodel.getOnWifiScanning();
                        }
                        // Slot 3 observes the ObservableBoolean. With a null viewmodel the flag
                        // stays false, which counts as not scanning.
                        updateRegistration(3, viewmodelOnWifiScanning);


                        if (viewmodelOnWifiScanning != null) {
                            // read viewmodel.onWifiScanning.get()
                            viewmodelOnWifiScanningGet = viewmodelOnWifiScanning.get();
                        }
                    // 0x800 marks scanning and 0x400 marks not scanning.
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(viewmodelOnWifiScanningGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read (viewmodel.onWifiScanning.get()) ? (View.VISIBLE) : (View.GONE)
                        onWifiScanningViewVISIBLEViewGONE = ((viewmodelOnWifiScanningGet) ? (View.VISIBLE) : (View.GONE));
                        // read !viewmodel.onWifiScanning.get()
                        viewmodelOnWifiScanningNotGet = !viewmodelOnWifiScanningGet;
                    // When not scanning, 0x2000 and 0x20000 enable the two list size tests below.
                    // When scanning, 0x1000 and 0x10000 are set instead, so the list is never
                    // read.
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(viewmodelOnWifiScanningNotGet) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x10000L;
                        }
                    }
            }
        }

        // wifiList is a plain List and is not observed. It is read only when not scanning, so
        // adding items alone does not refresh these views.
        if ((dirtyFlags & 0x22000L) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.wifiList
                    viewmodelWifiList = viewmodel.getWifiList();
                }


                // A null list leaves the size at 0, which counts as empty and shows mboundView6.
                if (viewmodelWifiList != null) {
                    // read viewmodel.wifiList.size()
                    viewmodelWifiListSize = viewmodelWifiList.size();
                }


                // read viewmodel.wifiList.size() == 0
                viewmodelWifiListSizeInt0 = ((dirtyFlags & 0x2000L) != 0) && (viewmodelWifiListSize == 0);
                // read viewmodel.wifiList.size() > 0
                viewmodelWifiListSizeGreaterInt0 = ((dirtyFlags & 0x20000L) != 0) && (viewmodelWifiListSize > 0);
        }

        // Example: not scanning with 3 networks gives sizeInt0 false and sizeGreater true, so
        // mboundView6 is GONE and wifiList is VISIBLE. While scanning, both results are false, so
        // mboundView6 is GONE and wifiList is INVISIBLE.
        if ((dirtyFlags & 0xc8L) != 0) {

                    // read !viewmodel.onWifiScanning.get() ? (viewmodel.wifiList.size() == 0) : (false)
                    onWifiScanningViewmodelWifiListInt0 = ((viewmodelOnWifiScanningNotGet) ? (viewmodelWifiListSizeInt0) : (false));
                    // read !viewmodel.onWifiScanning.get() ? (viewmodel.wifiList.size() > 0) : (false)
                    onWifiScanningViewmodelWifiListInt01 = ((viewmodelOnWifiScanningNotGet) ? (viewmodelWifiListSizeGreaterInt0) : (false));
                // 0x80000 and 0x40000 record the empty-list outcome on the local copy.
                if((dirtyFlags & 0xc8L) != 0) {
                    if(onWifiScanningViewmodelWifiListInt0) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // 0x200 and 0x100 record the non-empty-list outcome on the local copy.
                if((dirtyFlags & 0xc8L) != 0) {
                    if(onWifiScanningViewmodelWifiListInt01) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // empty list message: visible only when not scanning and the list is empty
                    emptyListMessageVisibility = ((onWifiScanningViewmodelWifiListInt0) ? (View.VISIBLE) : (View.GONE));
                    // wifi list: visible only when not scanning and the list has entries
                    wifiListVisibility = ((onWifiScanningViewmodelWifiListInt01) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Applies the description and tooltip visibility together, since both come from the same
        // 0xc0 read.
        if ((dirtyFlags & 0xc0L) != 0) {

            TextViewBindingAdapter.setText(this.desc, viewmodelWifiSelectDescription);
            this.tooltip.setVisibility(tooltipVisibility);
        }
        // Applies the three scan-dependent visibilities at once, so the spinner, empty message and
        // list never disagree.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.mboundView5.setVisibility(onWifiScanningViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(emptyListMessageVisibility);
            this.wifiList.setVisibility(wifiListVisibility);
        }
        // Runs only on full invalidation, not on setViewmodel. The handlers read mViewmodel at
        // click or change time, so they still reach a later viewmodel.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView8.setOnClickListener(mCallback35);
            this.mboundView9.setOnClickListener(mCallback36);
            // Attaches only the inverse listener; the before, on and after text hooks stay null.
            TextViewBindingAdapter.setTextWatcher(this.passwordEditor, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordEditorandroidTextAttrChanged);
            this.refreshNetwork.setOnClickListener(mCallback34);
            this.tooltip.setOnClickListener(mCallback33);
        }
        // Clear icon visibility uses the unboxed value from the 0xe0 block.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView8.setVisibility(viewmodelWifiPasswordEditorClearIconVisibilityGetValue1);
        }
        // Toggle icon visibility uses the unboxed value from the 0xd0 block.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.mboundView9.setVisibility(passwordEditorPasswordToggleIconVisibilityGetValue);
        }
        // Enabled state is false when the LiveData or its value is null.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.passwordEditor.setEnabled(textViewPropertyEnabledGetValueViewmodelWifiPasswordEditor1);
        }
        // Writes the viewmodel's text into the editor, completing the two-way binding with the
        // inverse listener.
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.passwordEditor, textViewPropertyTextGetValueViewmodelWifiPasswordEditor);
        }
        // Editor visibility is VISIBLE when the LiveData or its value is null, since it unboxes to
        // 0.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.passwordEditor.setVisibility(passwordEditorVisibilityGetValue);
        }
    }
    // Listener For Bindings
    private final android.view.View.OnClickListener mCallback35;
    /**
     * Set once in the constructor and attached in the 0x80 pass.
     */
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback34;

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each ViewClickDispatcher in the constructor, and each
        // case reads mViewmodel afresh.
        switch(sourceId) {
            // Clear icon click: clears the password editor through the viewmodel property. Nothing
            // happens if the viewmodel or the editor property is null.
            case 3: {
                // localize variables for thread safety
                // viewmodel.wifiPasswordEditor != null
                boolean viewmodelWifiPasswordEditorJavaLangObjectNull = false;
                // viewmodel
                DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel.wifiPasswordEditor
                EditTextViewProperty viewmodelWifiPasswordEditor = null;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodelWifiPasswordEditor = viewmodel.getWifiPasswordEditor();

                    viewmodelWifiPasswordEditorJavaLangObjectNull = (viewmodelWifiPasswordEditor) != (null);
                    if (viewmodelWifiPasswordEditorJavaLangObjectNull) {




                        viewmodelWifiPasswordEditor.clear();
                    }
                }
                break;
            }
            // Toggle icon click: passes the editor's view id so the viewmodel knows which field to
            // switch between hidden and shown text.
            case 4: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.togglePasswordTransform(R.id.password_editor);
                }
                break;
            }
            // Tooltip click: shows a guide popup with wifiSolutionTxt1 as read at click time.
            // Nothing happens when deviceInfo is null.
            case 1: {
                // localize variables for thread safety
                // viewmodel.deviceInfo != null
                boolean viewmodelDeviceInfoJavaLangObjectNull = false;
                // viewmodel.deviceInfo
                ReqDeviceDeviceList.DeviceListData viewmodelDeviceInfo = null;
                // viewmodel
                DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodelDeviceInfo = viewmodel.getDeviceInfo();

                    viewmodelDeviceInfoJavaLangObjectNull = (viewmodelDeviceInfo) != (null);
                    if (viewmodelDeviceInfoJavaLangObjectNull) {


                        viewmodel.showGuidePopup(viewmodelDeviceInfo.wifiSolutionTxt1);
                    }
                }
                break;
            }
            // Refresh click: starts a scan. Visibility then updates through the observed
            // onWifiScanning flag (bit 0x8).
            case 2: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                DeviceRegisterFlowWifiViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.startWifiScan();
                }
                break;
            }
        }
    }
}
