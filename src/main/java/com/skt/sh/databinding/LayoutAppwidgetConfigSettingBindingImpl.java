/*
 * Concrete binding for the setting layout: it wires a click on configDesign to the view model's
 * settingAppWidgetDesign and passes the view model to an included supported-devices binding. Two
 * dirty bits are enough, 0x1 for a new view model and 0x2 for the initial binding, because this
 * layout observes no fields of its own. executeBindings always runs the included binding's pending
 * work after applying its own. invalidateAll, hasPendingBindings and setLifecycleOwner each cover
 * the included binding too.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel;

public class LayoutAppwidgetConfigSettingBindingImpl extends LayoutAppwidgetConfigSettingBinding implements ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are twelve binding slots; setIncludes(1, ...) places the include inside the
        // LinearLayout at index 1, with its binding at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"layout_appwidget_config_support_devices"},
            new int[] {3},
            new int[] {R.layout.layout_appwidget_config_support_devices});
        sViewsWithIds = new android.util.SparseIntArray();
        // These views are found by id rather than by binding tag, at indices 4 through 11.
        sViewsWithIds.put(R.id.config_update_cycle, 4);
        sViewsWithIds.put(R.id.config_pre_popup_use, 5);
        sViewsWithIds.put(R.id.config_select_guide, 6);
        sViewsWithIds.put(R.id.config_select_guide_sub, 7);
        sViewsWithIds.put(R.id.select_all_layout, 8);
        sViewsWithIds.put(R.id.select_all_check_box, 9);
        sViewsWithIds.put(R.id.select_all_text, 10);
        sViewsWithIds.put(R.id.device_list, 11);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * The included binding is held only here, not among the base class fields.
     */
    private final com.skt.sh.databinding.LayoutAppwidgetConfigSupportDevicesBinding mboundView11;
    // listeners
    private final android.view.View.OnClickListener mCallback4;

    public LayoutAppwidgetConfigSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutAppwidgetConfigSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots are reserved, so onFieldChange never has anything to handle.
        // Binding index 0 is the NestedScrollView root and index 2 is configDesign.
        super(bindingComponent, root, 0
            , (com.skt.sh.ui.control.SettingNormalLayout) bindings[2]
            , (com.skt.sh.ui.control.SettingStateLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.skt.sh.ui.control.SettingNormalLayout) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.support.v4.widget.NestedScrollView) bindings[0]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.configDesign.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.skt.sh.databinding.LayoutAppwidgetConfigSupportDevicesBinding) bindings[3];
        // Registering it as contained links the included binding to this one as its parent.
        setContainedBinding(this.mboundView11);
        this.scroll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces pending bits with the initial-binding bit, which passes
                // both masks in executeBindings.
                mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts here, because executeBindings runs it.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 3, the view model, is accepted; any other id returns false.
        if (3 == variableId) {
            setViewmodel((AppWidgetConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(AppWidgetConfigViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 passes only the 0x3 mask, so a new view model reaches the included binding
            // without setting the listener again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this one.
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are ever registered, so every change is reported as irrelevant.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel viewmodel = mViewmodel;
        if ((dirtyFlags & 0x2L) != 0) {

            // For example, the first pass has flags 0x2, so the listener is set and the view
            // model, possibly null, is passed down; a later setViewmodel gives 0x1 and skips the
            // listener.
            this.configDesign.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView11.setViewmodel(viewmodel);
        }
        // Runs on every pass so the included binding applies its own pending bindings, including a
        // view model just passed down.
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel viewmodel = mViewmodel;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        // Without a view model the click does nothing.
        if (viewmodelJavaLangObjectNull) {


            viewmodel.settingAppWidgetDesign();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewmodel
        0x2L: null (initial binding)
    */
}
