/*
 * Concrete binding for the supported-devices section: it maps three views, installs one click
 * listener on the check button, and on a click calls showSupportDevices on the current view model.
 * The listener is set only on a full invalidate, because the click path reads mViewmodel when the
 * click happens rather than when binding runs. setViewmodel therefore only records the new value,
 * flags it and asks for a rebind.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel;

/**
 * Implements ViewClickDispatcher.Listener so that a dispatcher created with source id 1 can route
 * the button's clicks to _internalCallbackOnClick.
 */
public class LayoutQuickConnectSettingSupportDevicesBindingImpl extends LayoutQuickConnectSettingSupportDevicesBinding implements ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title is found by id; the root fills slot 0, and the button in slot 1 is found
        // through its tag.
        sViewsWithIds.put(R.id.quick_connect_setting_device_title, 2);
    }
    // listeners
    private final View.OnClickListener mCallback106;

    public LayoutQuickConnectSettingSupportDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutQuickConnectSettingSupportDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, because the view model is held as a plain variable and is not
        // observed here.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // Clears the lookup tags now that the views are held in fields.
        this.quickConnectSettingDeviceListCheck.setTag(null);
        this.quickConnectSettingSupportDevice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback106 = new ViewClickDispatcher(this, 1);
        // Sets 0x2 so the first pass installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 3 matches the id that setViewmodel announces; the parent screen's binding reaches
        // this include by calling setViewmodel directly.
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
            // Bit 0x1 triggers a pass, but executeBindings acts only on 0x2; the new value is read
            // at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener reads the view model only when clicked, so it needs installing only after
        // invalidateAll and not on every view model change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.quickConnectSettingDeviceListCheck.setOnClickListener(mCallback106);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        SettingQuickConnectViewModel viewmodel = mViewmodel;

        // A click before any view model is set, or after null is set, does nothing; sourceId is
        // not checked, as only one callback exists.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {

            viewmodel.showSupportDevices();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
