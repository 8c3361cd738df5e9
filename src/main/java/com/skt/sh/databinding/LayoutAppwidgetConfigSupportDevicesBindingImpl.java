/*
 * Connects the support-devices button to the viewmodel: a ViewClickDispatcher calls back into
 * _internalCallbackOnClick, which calls showSupportDevices on the current viewmodel. Pending work
 * is tracked in a dirty-flag long guarded by synchronized(this). Bit 0x1 marks a new viewmodel and
 * bit 0x2 marks full invalidation. executeBindings takes and clears the flags, and only bit 0x2
 * does any work, by attaching the click listener.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel;

public class LayoutAppwidgetConfigSupportDevicesBindingImpl extends LayoutAppwidgetConfigSupportDevicesBinding implements ViewClickDispatcher.Listener {

    /**
     * No included layouts; the ID table covers only the title, while slots 0 and 1, the root and
     * the button, are found without it.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.widget_config_device_title, 2);
    }
    // listeners
    private final View.OnClickListener mCallback86;

    public LayoutAppwidgetConfigSupportDevicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 3 matches slots 0 to 2 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutAppwidgetConfigSupportDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // Tags are cleared after mapping so later lookups do not match these views again.
        this.widgetConfigDeviceListCheck.setTag(null);
        this.widgetConfigSupportDevice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback86 = new ViewClickDispatcher(this, 1);
        // Sets bit 0x2 so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending 0x1 bit, and 0x1 alone needs no view work
                // anyway.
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
        // Variable id 3 is the viewmodel; any other id returns false and changes nothing.
        if (3 == variableId) {
            setViewmodel((AppWidgetConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable AppWidgetConfigViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Only bit 0x1 is set, so executeBindings does nothing for it; clicks read mViewmodel
            // directly when they happen.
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
            // Flags are copied and cleared under the lock, so a setter call made during binding
            // lands in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2 and the listener is set; after only
        // setViewmodel they are 0x1 and nothing is rebound.
        if ((dirtyFlags & 0x2L) != 0) {
            this.widgetConfigDeviceListCheck.setOnClickListener(mCallback86);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        AppWidgetConfigViewModel viewmodel = mViewmodel;

        // mViewmodel is read once into a local, so a concurrent reset to null cannot come between
        // the null check and the call.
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
