/*
 * Binds a permission-guide screen to a PermissionGuideViewModel. It fills a message text and six
 * included permission rows, where each row gets an icon, a permission string and a description by
 * position. It also shows or hides a text view from the view model's underM value and routes
 * confirm-button clicks back to the view model. Setters and invalidateAll record pending work as
 * bits in mDirtyFlags under the object lock and request a rebind. executeBindings later takes and
 * clears those bits, reads the view model once, pushes the values into the views and rows, then
 * runs each row's own pending bindings.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Implements the click Listener so the ViewClickDispatcher built with this object and id 1 can
 * hand confirm-button clicks to _internalCallbackOnClick.
 */
public class FragmentPermissionGuideBindingImpl extends FragmentPermissionGuideBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The binding array has 12 slots: 0 root, 1 desc, 2 the row container, 3 the
        // underM-dependent text, 4 the confirm button, 5 to 10 the six included rows, and 11 the
        // title.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The six includes sit inside the view in slot 2 and fill slots 5 through 10 in order, so
        // mboundView21 is slot 5 and mboundView26 is slot 10.
        sIncludes.setIncludes(2, 
            new String[] {"layout_permission_guide_item", "layout_permission_guide_item", "layout_permission_guide_item", "layout_permission_guide_item", "layout_permission_guide_item", "layout_permission_guide_item"},
            new int[] {5, 6, 7, 8, 9, 10},
            new int[] {com.skt.sh.R.layout.layout_permission_guide_item, com.skt.sh.R.layout.layout_permission_guide_item, com.skt.sh.R.layout.layout_permission_guide_item, com.skt.sh.R.layout.layout_permission_guide_item, com.skt.sh.R.layout.layout_permission_guide_item, com.skt.sh.R.layout.layout_permission_guide_item});
        sViewsWithIds = new SparseIntArray();
        // The title has no binding expression, so it is found by its resource id and placed in
        // slot 11.
        sViewsWithIds.put(com.skt.sh.R.id.title, 11);
    }
    // views
    private final ConstraintLayout mboundView0;
    /**
     * Holds the container of the six rows; it is kept so its tag can be cleared in the
     * constructor.
     */
    private final android.widget.LinearLayout mboundView2;
    /**
     * Row mboundView2N shows element N-1 of the view model's descriptions, permissions and icons;
     * for example, mboundView21 shows element 0.
     */
    private final com.skt.sh.databinding.LayoutPermissionGuideItemBinding mboundView21;
    private final com.skt.sh.databinding.LayoutPermissionGuideItemBinding mboundView22;
    private final com.skt.sh.databinding.LayoutPermissionGuideItemBinding mboundView23;
    private final com.skt.sh.databinding.LayoutPermissionGuideItemBinding mboundView24;
    private final com.skt.sh.databinding.LayoutPermissionGuideItemBinding mboundView25;
    private final com.skt.sh.databinding.LayoutPermissionGuideItemBinding mboundView26;
    /**
     * Shown or hidden in executeBindings according to viewmodel.underM.
     */
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback124;

    public FragmentPermissionGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns the 12-slot array that the private
        // constructor unpacks; the 12 must match the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPermissionGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because this layout observes no fields, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            );
        // Clearing the tags drops the layout markers that were used to find these views during
        // mapBindings.
        this.confirmButton.setTag(null);
        this.desc.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.skt.sh.databinding.LayoutPermissionGuideItemBinding) bindings[5];
        // setContainedBinding registers each row as a child of this binding.
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (com.skt.sh.databinding.LayoutPermissionGuideItemBinding) bindings[6];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (com.skt.sh.databinding.LayoutPermissionGuideItemBinding) bindings[7];
        setContainedBinding(this.mboundView23);
        this.mboundView24 = (com.skt.sh.databinding.LayoutPermissionGuideItemBinding) bindings[8];
        setContainedBinding(this.mboundView24);
        this.mboundView25 = (com.skt.sh.databinding.LayoutPermissionGuideItemBinding) bindings[9];
        setContainedBinding(this.mboundView25);
        this.mboundView26 = (com.skt.sh.databinding.LayoutPermissionGuideItemBinding) bindings[10];
        setContainedBinding(this.mboundView26);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Tags the root with this binding so a later lookup on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback124 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // Runs last because invalidateAll touches all six rows, which must already be assigned; it
        // replaces the all-ones initial mask with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means a full rebind and is assigned, not OR-ed; because 0x2 lies inside the
                // 0x3 mask, it also refreshes every view-model value.
                mDirtyFlags = 0x2L;
        }
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView23.invalidateAll();
        mboundView24.invalidateAll();
        mboundView25.invalidateAll();
        mboundView26.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit of this binding answers true before the rows are asked; otherwise
            // the result is true if any one row still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView24.hasPendingBindings()) {
            return true;
        }
        if (mboundView25.hasPendingBindings()) {
            return true;
        }
        if (mboundView26.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id this layout uses for viewmodel. Any other id leaves the binding
        // unchanged and returns false, so the caller knows it was not accepted. A value of the
        // wrong type fails at the cast with ClassCastException.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.PermissionGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.PermissionGuideViewModel Viewmodel) {
        // The field is stored before the flag is set, so the rebind, whenever it runs, reads the
        // new view model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x1 marks only view-model values as stale; unlike 0x2, it does not reattach the
            // click listener.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to each of the six rows so they follow the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        // Set LifecycleOwner to the bindings
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
        mboundView23.setLifecycleOwner(lifecycleOwner);
        mboundView24.setLifecycleOwner(lifecycleOwner);
        mboundView25.setLifecycleOwner(lifecycleOwner);
        mboundView26.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here (localFieldCount 0), so no change ever needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so a setter racing this pass sets
        // fresh bits that trigger a later pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewmodelUnderM = false;
        java.lang.String viewmodelDescriptionsViewmodelDescriptions5 = null;
        java.lang.String viewmodelMessage = null;
        int viewmodelUnderMViewGONEViewVISIBLE = 0;
        android.graphics.drawable.Drawable viewmodelIconsViewmodelIcons4 = null;
        java.lang.String viewmodelDescriptionsViewmodelDescriptions2 = null;
        java.lang.String viewmodelPermissionsViewmodelPermissions4 = null;
        java.lang.String viewmodelPermissionsViewmodelPermissions5 = null;
        android.graphics.drawable.Drawable viewmodelIconsViewmodelIcons2 = null;
        android.graphics.drawable.Drawable viewmodelIconsViewmodelIcons3 = null;
        java.lang.String viewmodelDescriptionsViewmodelDescriptions3 = null;
        java.lang.String viewmodelPermissionsViewmodelPermissions0 = null;
        android.graphics.drawable.Drawable viewmodelIconsViewmodelIcons1 = null;
        android.graphics.drawable.Drawable viewmodelIconsViewmodelIcons0 = null;
        java.lang.String viewmodelDescriptionsViewmodelDescriptions4 = null;
        java.lang.String viewmodelPermissionsViewmodelPermissions2 = null;
        android.graphics.drawable.Drawable viewmodelIconsViewmodelIcons5 = null;
        java.lang.String viewmodelPermissionsViewmodelPermissions3 = null;
        java.lang.String[] viewmodelDescriptions = null;
        java.lang.String[] viewmodelPermissions = null;
        java.lang.String viewmodelDescriptionsViewmodelDescriptions1 = null;
        java.lang.String viewmodelPermissionsViewmodelPermissions1 = null;
        java.lang.String viewmodelDescriptionsViewmodelDescriptions0 = null;
        java.util.List<android.graphics.drawable.Drawable> viewmodelIcons = null;
        // The view model is read once into a local, and every value below comes from this snapshot
        // even if setViewmodel runs meanwhile.
        com.skt.sh.ui.viewmodel.PermissionGuideViewModel viewmodel = mViewmodel;

        // Values are gathered only when bit 0x1 or 0x2 is set; otherwise all locals stay null,
        // false or 0, and the view writes below are skipped as well.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model, the arrays and the list stay null and underM stays
                // false, so every row gets nulls and mboundView3 stays visible.
                if (viewmodel != null) {
                    // read viewmodel.descriptions
                    viewmodelDescriptions = viewmodel.getDescriptions();
                    // read viewmodel.underM
                    viewmodelUnderM = viewmodel.getUnderM();
                    // read viewmodel.message
                    viewmodelMessage = viewmodel.getMessage();
                    // read viewmodel.permissions
                    viewmodelPermissions = viewmodel.getPermissions();
                    // read viewmodel.icons
                    viewmodelIcons = viewmodel.getIcons();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewmodelUnderM) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewmodel.descriptions[5]
                viewmodelDescriptionsViewmodelDescriptions5 = ViewDataBinding.getFromArray(viewmodelDescriptions, 5);
                // read viewmodel.descriptions[3]
                viewmodelDescriptionsViewmodelDescriptions3 = ViewDataBinding.getFromArray(viewmodelDescriptions, 3);
                // read viewmodel.descriptions[1]
                viewmodelDescriptionsViewmodelDescriptions1 = ViewDataBinding.getFromArray(viewmodelDescriptions, 1);
                // read viewmodel.descriptions[2]
                viewmodelDescriptionsViewmodelDescriptions2 = ViewDataBinding.getFromArray(viewmodelDescriptions, 2);
                // read viewmodel.descriptions[4]
                viewmodelDescriptionsViewmodelDescriptions4 = ViewDataBinding.getFromArray(viewmodelDescriptions, 4);
                // read viewmodel.descriptions[0]
                viewmodelDescriptionsViewmodelDescriptions0 = ViewDataBinding.getFromArray(viewmodelDescriptions, 0);


                // read viewmodel.underM ? View.GONE : View.VISIBLE
                viewmodelUnderMViewGONEViewVISIBLE = viewmodelUnderM ? android.view.View.GONE : android.view.View.VISIBLE;

            // getFromArray returns null for a null array or an index outside its bounds, so a view
            // model with only 4 permissions leaves rows 5 and 6 with a null permission.
            if ((dirtyFlags & 0x3L) != 0) {

                    // read viewmodel.permissions[0]
                    viewmodelPermissionsViewmodelPermissions0 = ViewDataBinding.getFromArray(viewmodelPermissions, 0);
                    // read viewmodel.permissions[4]
                    viewmodelPermissionsViewmodelPermissions4 = ViewDataBinding.getFromArray(viewmodelPermissions, 4);
                    // read viewmodel.permissions[2]
                    viewmodelPermissionsViewmodelPermissions2 = ViewDataBinding.getFromArray(viewmodelPermissions, 2);
                    // read viewmodel.permissions[5]
                    viewmodelPermissionsViewmodelPermissions5 = ViewDataBinding.getFromArray(viewmodelPermissions, 5);
                    // read viewmodel.permissions[3]
                    viewmodelPermissionsViewmodelPermissions3 = ViewDataBinding.getFromArray(viewmodelPermissions, 3);
                    // read viewmodel.permissions[1]
                    viewmodelPermissionsViewmodelPermissions1 = ViewDataBinding.getFromArray(viewmodelPermissions, 1);
            }
            // getFromList treats the icons list the same way: a null or short list yields null
            // icons for the missing positions.
            if ((dirtyFlags & 0x3L) != 0) {

                    // read viewmodel.icons[0]
                    viewmodelIconsViewmodelIcons0 = ViewDataBinding.getFromList(viewmodelIcons, 0);
                    // read viewmodel.icons[1]
                    viewmodelIconsViewmodelIcons1 = ViewDataBinding.getFromList(viewmodelIcons, 1);
                    // read viewmodel.icons[2]
                    viewmodelIconsViewmodelIcons2 = ViewDataBinding.getFromList(viewmodelIcons, 2);
                    // read viewmodel.icons[3]
                    viewmodelIconsViewmodelIcons3 = ViewDataBinding.getFromList(viewmodelIcons, 3);
                    // read viewmodel.icons[4]
                    viewmodelIconsViewmodelIcons4 = ViewDataBinding.getFromList(viewmodelIcons, 4);
                    // read viewmodel.icons[5]
                    viewmodelIconsViewmodelIcons5 = ViewDataBinding.getFromList(viewmodelIcons, 5);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.confirmButton.setOnClickListener(mCallback124);
        }
        // Index i of each source goes to row i+1, so descriptions[0], icons[0] and permissions[0]
        // go to mboundView21, and desc gets message. The confirm listener above is attached only
        // on a full rebind (0x2), because the same instance stays valid across view model changes.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.desc, viewmodelMessage);
            this.mboundView21.setDescription(viewmodelDescriptionsViewmodelDescriptions0);
            this.mboundView21.setIcon(viewmodelIconsViewmodelIcons0);
            this.mboundView21.setPermission(viewmodelPermissionsViewmodelPermissions0);
            this.mboundView22.setDescription(viewmodelDescriptionsViewmodelDescriptions1);
            this.mboundView22.setIcon(viewmodelIconsViewmodelIcons1);
            this.mboundView22.setPermission(viewmodelPermissionsViewmodelPermissions1);
            this.mboundView23.setDescription(viewmodelDescriptionsViewmodelDescriptions2);
            this.mboundView23.setIcon(viewmodelIconsViewmodelIcons2);
            this.mboundView23.setPermission(viewmodelPermissionsViewmodelPermissions2);
            this.mboundView24.setDescription(viewmodelDescriptionsViewmodelDescriptions3);
            this.mboundView24.setIcon(viewmodelIconsViewmodelIcons3);
            this.mboundView24.setPermission(viewmodelPermissionsViewmodelPermissions3);
            this.mboundView25.setDescription(viewmodelDescriptionsViewmodelDescriptions4);
            this.mboundView25.setIcon(viewmodelIconsViewmodelIcons4);
            this.mboundView25.setPermission(viewmodelPermissionsViewmodelPermissions4);
            this.mboundView26.setDescription(viewmodelDescriptionsViewmodelDescriptions5);
            this.mboundView26.setIcon(viewmodelIconsViewmodelIcons5);
            this.mboundView26.setPermission(viewmodelPermissionsViewmodelPermissions5);
            // underM true hides the text with GONE, which also frees its space; false, or no view
            // model, leaves it VISIBLE.
            this.mboundView3.setVisibility(viewmodelUnderMViewGONEViewVISIBLE);
        }
        // Each row's queued bindings run now, in the same pass, so the new row values appear
        // together with this layout's own changes.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView23);
        executeBindingsOn(mboundView24);
        executeBindingsOn(mboundView25);
        executeBindingsOn(mboundView26);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        com.skt.sh.ui.viewmodel.PermissionGuideViewModel viewmodel = mViewmodel;



        // mViewmodel is copied to a local so the null check and the call use the same reference
        // even if setViewmodel runs on another thread; a click before any view model is set does
        // nothing.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {




            // sourceId is not consulted because confirm is the only click routed here.
            viewmodel.confirm();
        }
    }


    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
        flag 2 (0x3L): viewmodel.underM ? View.GONE : View.VISIBLE
        flag 3 (0x4L): viewmodel.underM ? View.GONE : View.VISIBLE
    flag mapping end*/
}
