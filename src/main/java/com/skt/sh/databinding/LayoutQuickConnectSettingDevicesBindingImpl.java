/*
 * Drives the quick connect settings screen that has devices. It shows the device settings block
 * only while the view model's useQuickConnect value is true, and hands the same view model to the
 * included support devices binding. Setter calls, LiveData changes and changes in the two included
 * bindings each set a bit in one dirty mask. executeBindings reads and clears that mask, updates
 * what those bits cover, then runs any pending work in both included bindings.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LayoutQuickConnectSettingDevicesBindingImpl extends LayoutQuickConnectSettingDevicesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots. Slot 0 is the root and slot 1 its first child, slot 2 is the
        // device settings layout, slots 3 and 4 hold the included bindings, and slots 5 to 11 are
        // the views mapped by id below. The include under slot 1 goes to slot 3, and the one under
        // slot 2 goes to slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"layout_quick_connect_setting_preview"},
            new int[] {3},
            new int[] {com.skt.sh.R.layout.layout_quick_connect_setting_preview});
        sIncludes.setIncludes(2, 
            new String[] {"layout_quick_connect_setting_support_devices"},
            new int[] {4},
            new int[] {com.skt.sh.R.layout.layout_quick_connect_setting_support_devices});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.skt.sh.R.id.use_quick_connect, 5);
        sViewsWithIds.put(com.skt.sh.R.id.use_confirm_popup, 6);
        sViewsWithIds.put(com.skt.sh.R.id.config_select_guide, 7);
        sViewsWithIds.put(com.skt.sh.R.id.select_all_layout, 8);
        sViewsWithIds.put(com.skt.sh.R.id.select_all_check_box, 9);
        sViewsWithIds.put(com.skt.sh.R.id.select_all_text, 10);
        sViewsWithIds.put(com.skt.sh.R.id.device_list, 11);
    }
    // views
    @NonNull
    private final android.support.v4.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public LayoutQuickConnectSettingDevicesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutQuickConnectSettingDevicesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local field slots match the three cases in onFieldChange: 0 for the preview
        // binding, 1 for the useQuickConnect LiveData and 2 for the support devices binding.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (com.skt.sh.databinding.LayoutQuickConnectSettingPreviewBinding) bindings[3]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.skt.sh.databinding.LayoutQuickConnectSettingSupportDevicesBinding) bindings[4]
            , (com.skt.sh.ui.control.SettingStateLayout) bindings[6]
            , (com.skt.sh.ui.control.SettingStateLayout) bindings[5]
            );
        this.deviceSettingLayout.setTag(null);
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both masks tested by executeBindings (0x1a and 0x18), so the next
                // pass recomputes visibility and passes the view model down. Both included
                // bindings are invalidated too, so they also rewrite all their views.
                mDirtyFlags = 0x10L;
        }
        quickConnectPreview.invalidateAll();
        supportDevicesLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this one.
        if (quickConnectPreview.hasPendingBindings()) {
            return true;
        }
        if (supportDevicesLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is handled, the same id that setViewmodel notifies.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 is in both masks, so a new view model makes the next pass re-read its
            // useQuickConnect LiveData and hand it to the support devices layout.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeQuickConnectPreview((com.skt.sh.databinding.LayoutQuickConnectSettingPreviewBinding) object, fieldId);
            case 1 :
                return onChangeViewmodelUseQuickConnect((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSupportDevicesLayout((com.skt.sh.databinding.LayoutQuickConnectSettingSupportDevicesBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQuickConnectPreview(com.skt.sh.databinding.LayoutQuickConnectSettingPreviewBinding QuickConnectPreview, int fieldId) {
        // Only fieldId 0 marks this binding dirty. Returning true tells the base class to schedule
        // a rebind; any other fieldId returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    // The bit 0x1 is outside both masks in executeBindings, so in the pass that
                    // follows only the closing executeBindingsOn calls do any work.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUseQuickConnect(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelUseQuickConnect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportDevicesLayout(com.skt.sh.databinding.LayoutQuickConnectSettingSupportDevicesBinding SupportDevicesLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to both included bindings as well. LiveData registered through
        // updateLiveDataRegistration is only observed once an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        quickConnectPreview.setLifecycleOwner(lifecycleOwner);
        supportDevicesLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel viewmodel = mViewmodel;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewmodelUseQuickConnect = null;
        int viewmodelUseQuickConnectViewGONEViewVISIBLE = 0;
        java.lang.Boolean ViewmodelUseQuickConnectGet = null;
        boolean safeUnboxViewmodelUseQuickConnectGet = false;

        // 0x1a covers a full invalidate (0x10), a new view model (0x8) and a change in its
        // useQuickConnect value (0x2).
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewmodel != null) {
                    viewmodelUseQuickConnect = viewmodel.getUseQuickConnect();
                }

                // Slot 1 is re-registered on each such pass. The LiveData of a replaced view model
                // takes over, and a null one stops the observation.
                updateLiveDataRegistration(1, viewmodelUseQuickConnect);


                if (viewmodelUseQuickConnect != null) {
                    ViewmodelUseQuickConnectGet = viewmodelUseQuickConnect.getValue();
                }

                // a missing value counts as false
                safeUnboxViewmodelUseQuickConnectGet = android.databinding.ViewDataBinding.safeUnbox(ViewmodelUseQuickConnectGet);
            if((dirtyFlags & 0x1aL) != 0) {
                if(safeUnboxViewmodelUseQuickConnectGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // For example, a value of true gives VISIBLE, while false, a null value or no view
            // model at all gives GONE and hides the device settings block.
            viewmodelUseQuickConnectViewGONEViewVISIBLE = ((safeUnboxViewmodelUseQuickConnectGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.deviceSettingLayout.setVisibility(viewmodelUseQuickConnectViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // This runs only on a full invalidate or a new view model (0x18), not when just
                // the LiveData value changes.
                this.supportDevicesLayout.setViewmodel(viewmodel);
        }
        // These run on every pass, after this binding's own views are set.
        executeBindingsOn(quickConnectPreview);
        executeBindingsOn(supportDevicesLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quickConnectPreview
        flag 1 (0x2L): viewmodel.useQuickConnect
        flag 2 (0x4L): supportDevicesLayout
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewmodel.useQuickConnect.getValue() ? View.VISIBLE : View.GONE (false)
        flag 6 (0x40L): viewmodel.useQuickConnect.getValue() ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
