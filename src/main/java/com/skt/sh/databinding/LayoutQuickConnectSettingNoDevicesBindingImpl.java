/*
 * Binds the quick connect settings screen shown when no devices exist to a
 * SettingQuickConnectViewModel. It hosts two included layouts, a preview and a supported-devices
 * section, and toggles views from the view model's useQuickConnect LiveData. Setting the view
 * model, a LiveData change or a change in an include sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then snapshots the bits, updates visibility, hands the view model to the
 * supported-devices include and runs both includes' pending bindings. setLifecycleOwner gives one
 * owner to this binding and to both includes.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.SettingStateLayout;
import com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel;

public class LayoutQuickConnectSettingNoDevicesBindingImpl extends LayoutQuickConnectSettingNoDevicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots; the two includes sit inside the view at slot 0 and fill slots 2 and
        // 3, which match the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_quick_connect_setting_preview", "layout_quick_connect_setting_support_devices"},
            new int[] {2, 3},
            new int[] {R.layout.layout_quick_connect_setting_preview,
                R.layout.layout_quick_connect_setting_support_devices});
        // These views are found by id rather than by tag: use_quick_connect fills slot 4 and
        // empty_page_guide fills slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.use_quick_connect, 4);
        sViewsWithIds.put(R.id.empty_page_guide, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutQuickConnectSettingNoDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the six-slot array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutQuickConnectSettingNoDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields: the preview include (0),
        // viewmodel.useQuickConnect (1) and the supported-devices include (2), the same ids
        // onFieldChange switches on.
        super(bindingComponent, root, 3
            , (TextView) bindings[5]
            , (LinearLayout) bindings[1]
            , (LayoutQuickConnectSettingPreviewBinding) bindings[2]
            , (LayoutQuickConnectSettingSupportDevicesBinding) bindings[3]
            , (SettingStateLayout) bindings[4]
            );
        // Clears the lookup tags that mapBindings relied on, now that the views are held in
        // fields.
        this.emptyPageGuideLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which also replaces the all-ones starting value of
        // mDirtyFlags with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 on its own lies inside both masks tested
                // in executeBindings (0x1a and 0x18), so every binding step reruns.
                mDirtyFlags = 0x10L;
        }
        // The includes keep their own dirty flags, so they must be invalidated separately to
        // rebind in the same pass.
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
        // Pending work in either include counts here, because executeBindings runs their bindings
        // too.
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
        // Id 3 is the same id that setViewmodel passes to notifyPropertyChanged; any other id
        // returns false so the caller knows the variable was not taken.
        if (3 == variableId) {
            setViewmodel((SettingQuickConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable SettingQuickConnectViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 lies inside both masks, so the next pass re-reads useQuickConnect from the
            // new view model and hands that view model to the supported-devices include.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner, so the LiveData they observe follows this screen's
        // lifecycle.
        quickConnectPreview.setLifecycleOwner(lifecycleOwner);
        supportDevicesLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the registration index, and a true return marks a rebind as needed.
        switch (localFieldId) {
            case 0 :
                return onChangeQuickConnectPreview((LayoutQuickConnectSettingPreviewBinding) object, fieldId);
            case 1 :
                return onChangeViewmodelUseQuickConnect((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeSupportDevicesLayout((LayoutQuickConnectSettingSupportDevicesBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQuickConnectPreview(LayoutQuickConnectSettingPreviewBinding QuickConnectPreview, int fieldId) {
        // Only fieldId 0, a change of the whole object, sets a bit; property-level ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUseQuickConnect(MutableLiveData<Boolean> ViewmodelUseQuickConnect, int fieldId) {
        // Bit 0x2 lies inside mask 0x1a, so a new LiveData value reruns the visibility step.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportDevicesLayout(LayoutQuickConnectSettingSupportDevicesBinding SupportDevicesLayout, int fieldId) {
        // Bit 0x4 lies outside both masks; the include's own work is done by executeBindingsOn at
        // the end of executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while
            // binding runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewmodelUseQuickConnectGet = null;
        boolean viewmodelGetUseQuickConnect = false;
        SettingQuickConnectViewModel viewmodel = mViewmodel;
        LiveData<Boolean> viewmodelUseQuickConnect = null;
        int viewmodelUseQuickConnectInt0View8View0 = 0;

        // 0x1a covers useQuickConnect (0x2), viewmodel (0x8) and invalidateAll (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.useQuickConnect
                    viewmodelUseQuickConnect = viewmodel.getUseQuickConnect();
                }
                // Registering on every pass moves the observer to the current LiveData; with a
                // null view model it registers null, which drops any earlier observer.
                updateLiveDataRegistration(1, viewmodelUseQuickConnect);

                // A missing view model, a missing LiveData or a null value all end as false
                // through safeUnbox.
                if (viewmodelUseQuickConnect != null) {
                    // read viewmodel.useQuickConnect.getValue()
                    viewmodelUseQuickConnectGet = viewmodelUseQuickConnect.getValue();
                }

                // read viewmodel.useQuickConnect.getValue().booleanValue()
                viewmodelGetUseQuickConnect = ViewDataBinding.safeUnbox(viewmodelUseQuickConnectGet);
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewmodelGetUseQuickConnect) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read viewmodel.useQuickConnect.getValue().booleanValue() ? 0 : 8
                viewmodelUseQuickConnectInt0View8View0 = ((viewmodelGetUseQuickConnect) ? (0) : (8));
        }
        // 0 is View.VISIBLE and 8 is View.GONE: with useQuickConnect true, both the empty page
        // guide layout and the supported-devices root show; with false or null, both are gone.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.emptyPageGuideLayout.setVisibility(viewmodelUseQuickConnectInt0View8View0);
            this.supportDevicesLayout.getRoot().setVisibility(viewmodelUseQuickConnectInt0View8View0);
        }
        // 0x18 leaves out changes that touch only the LiveData, because the view model itself is
        // unchanged then.
        if ((dirtyFlags & 0x18L) != 0) {

                this.supportDevicesLayout.setViewmodel(viewmodel);
        }
        // Runs the includes' pending bindings inside this pass, after the view model has been
        // handed down.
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
        flag 5 (0x20L): viewmodel.useQuickConnect.getValue() ? 0 : 8
        flag 6 (0x40L): viewmodel.useQuickConnect.getValue() ? 0 : 8
    flag mapping end*/
}
