/*
 * Keeps the home screen's views in step with a HomeViewModel. executeBindings reads the view
 * model's currentTabSmartHome flag, shows one of the two included home-tab layouts, hides the
 * other, and checks the matching tab CheckBox. Data also flows back the other way: checking either
 * CheckBox writes into the same ObservableBoolean through the inverse listeners, and a click on
 * icGlobalMenu calls openDrawer. Setters and change callbacks only OR bits into mDirtyFlags under
 * the object lock and ask for a rebind. executeBindings then takes and clears those bits, updates
 * just the views they touch, and finally runs both included bindings.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.skt.sh.BR;
import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;
import com.skt.sh.ui.viewmodel.HomeViewModel;

public class FragmentHomeBindingImpl extends FragmentHomeBinding implements ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots in all. Root slot 0 contains two includes of layout_home_tab, placed
        // in slots 4 and 5, which the constructor casts to smartHomeTab and smartVillageTab.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_home_tab", "layout_home_tab"},
            new int[] {4, 5},
            new int[] {R.layout.layout_home_tab,
                R.layout.layout_home_tab});
        // Views found by id go into slots 6 to 8. Slots 1 to 3 are the tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smart_home_logo, 6);
        sViewsWithIds.put(R.id.vertical_guideline, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // variables
    @Nullable
    private final View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener smartHomeTabButtonandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when smartHomeTabButton's checked state changes and copies the new state into
        // currentTabSmartHome. If the view model or its observable is null, the change is dropped.
        @Override
        public void onChange() {
            // Inverse of homeViewmodel.currentTabSmartHome
            boolean callbackArg_0 = smartHomeTabButton.isChecked();
            // localize variables for thread safety
            // homeViewmodel
            HomeViewModel homeViewmodel = mHomeViewmodel;
            // homeViewmodel.currentTabSmartHome
            ObservableBoolean homeViewmodelCurrentTabSmartHome = null;
            // homeViewmodel != null
            boolean homeViewmodelJavaLangObjectNull = false;
            // homeViewmodel.currentTabSmartHome != null
            boolean homeViewmodelCurrentTabSmartHomeJavaLangObjectNull = false;



            homeViewmodelJavaLangObjectNull = (homeViewmodel) != (null);
            if (homeViewmodelJavaLangObjectNull) {


                homeViewmodelCurrentTabSmartHome = homeViewmodel.isCurrentTabSmartHome();

                homeViewmodelCurrentTabSmartHomeJavaLangObjectNull = (homeViewmodelCurrentTabSmartHome) != (null);
                if (homeViewmodelCurrentTabSmartHomeJavaLangObjectNull) {




                    homeViewmodelCurrentTabSmartHome.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener smartVillageTabButtonandroidCheckedAttrChanged = new InverseBindingListener() {
        // Mirrors the listener above with the value negated: checking the village button stores
        // false, so both buttons drive one shared flag.
        @Override
        public void onChange() {
            // Inverse of !homeViewmodel.currentTabSmartHome
            boolean callbackArg_0 = smartVillageTabButton.isChecked();
            // localize variables for thread safety
            // homeViewmodel.currentTabSmartHome
            ObservableBoolean homeViewmodelCurrentTabSmartHome = null;
            // homeViewmodel != null
            boolean homeViewmodelJavaLangObjectNull = false;
            // homeViewmodel
            HomeViewModel homeViewmodel = mHomeViewmodel;
            // homeViewmodel.currentTabSmartHome != null
            boolean homeViewmodelCurrentTabSmartHomeJavaLangObjectNull = false;



            homeViewmodelJavaLangObjectNull = (homeViewmodel) != (null);
            if (homeViewmodelJavaLangObjectNull) {


                homeViewmodelCurrentTabSmartHome = homeViewmodel.isCurrentTabSmartHome();

                homeViewmodelCurrentTabSmartHomeJavaLangObjectNull = (homeViewmodelCurrentTabSmartHome) != (null);
                if (homeViewmodelCurrentTabSmartHomeJavaLangObjectNull) {


                    homeViewmodelCurrentTabSmartHome.set(((boolean) (!(callbackArg_0))));
                }
            }
        }
    };

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 9-element array indexed as laid out in
        // sIncludes and sViewsWithIds, and the private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, matching the field ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (View) bindings[8]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (View) bindings[6]
            , (LayoutHomeTabBinding) bindings[4]
            , (CheckBox) bindings[2]
            , (LayoutHomeTabBinding) bindings[5]
            , (CheckBox) bindings[3]
            , (Guideline) bindings[7]
            );
        // Clears the view tags on the tagged views in slots 0 to 3, after which setRootTag tags
        // the root with this binding.
        this.homeContainer.setTag(null);
        this.icGlobalMenu.setTag(null);
        this.smartHomeTabButton.setTag(null);
        this.smartVillageTabButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ViewClickDispatcher(this, 1);
        // Replaces the all-ones start value of mDirtyFlags so the first executeBindings runs every
        // branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone still reaches every branch, because each mask executeBindings tests
                // (0x1a, 0x10, 0x18) includes 0x10. The included bindings keep their own flags, so
                // they are invalidated separately.
                mDirtyFlags = 0x10L;
        }
        smartHomeTab.invalidateAll();
        smartVillageTab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or either included binding has unapplied
            // changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (smartHomeTab.hasPendingBindings()) {
            return true;
        }
        if (smartVillageTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same id this binding passes to notifyPropertyChanged for the view model. Any
        // other id leaves state untouched and returns false.
        if (4 == variableId) {
            setHomeViewmodel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeViewmodel(@Nullable HomeViewModel HomeViewmodel) {
        // Bit 0x8 falls in masks 0x1a and 0x18, so the next pass rereads the tab flag and pushes
        // the new view model into both included tabs.
        this.mHomeViewmodel = HomeViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included layouts are separate bindings, so each one needs the same lifecycle owner
        // set on it.
        super.setLifecycleOwner(lifecycleOwner);
        // Set lifecycle owners on dependent bindings.
        smartHomeTab.setLifecycleOwner(lifecycleOwner);
        smartVillageTab.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots registered for observation: 0 is smartVillageTab, 1 is the
        // currentTabSmartHome observable registered in executeBindings, and 2 is smartHomeTab. A
        // true return means a dirty bit was set and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeSmartVillageTab((LayoutHomeTabBinding) object, fieldId);
            case 1 :
                return onChangeHomeViewmodelIsCurrentTabSmartHome((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSmartHomeTab((LayoutHomeTabBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSmartVillageTab(LayoutHomeTabBinding SmartVillageTab, int fieldId) {
        // Only a change to all properties (BR._all) of the included binding counts; any other
        // field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeViewmodelIsCurrentTabSmartHome(ObservableBoolean HomeViewmodelIsCurrentTabSmartHome, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 lies in mask 0x1a, so a tab flip rereads the flag and updates
                    // visibility and both checkboxes.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmartHomeTab(LayoutHomeTabBinding SmartHomeTab, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4, like 0x1, falls in none of the masks executeBindings tests; it
                    // keeps hasPendingBindings true until the next pass.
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
            // Flags are copied and reset under the lock, so changes arriving during the pass set
            // fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int homeViewModeliSCurrentTabSmartHomeSmartHomeHomeViewModeliSCurrentTabSmartHomeSmartVillage = 0;
        int homeViewModeliSCurrentTabSmartVillageSmartVillageHomeViewModeliSCurrentTabSmartVillageSmartHome = 0;
        HomeViewModel homeViewmodel = mHomeViewmodel;
        ObservableBoolean homeViewmodelIsCurrentTabSmartHome = null;
        boolean homeViewmodelIsCurrentTabSmartHome2 = false;
        boolean homeViewmodelIsCurrentTabSmartHome3 = false;

        // 0x1a is 0x2 | 0x8 | 0x10, meaning the observable changed, the view model was replaced,
        // or everything was invalidated.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (homeViewmodel != null) {
                    // read homeViewmodel.currentTabSmartHome
                    homeViewmodelIsCurrentTabSmartHome = homeViewmodel.isCurrentTabSmartHome();
                }
                // Registers the current observable under local field 1, so its later changes reach
                // onChangeHomeViewmodelIsCurrentTabSmartHome.
                updateRegistration(1, homeViewmodelIsCurrentTabSmartHome);


                // With no view model or no observable, the flag stays false, so the village tab is
                // shown and its button checked.
                if (homeViewmodelIsCurrentTabSmartHome != null) {
                    // read homeViewmodel.currentTabSmartHome.get()
                    homeViewmodelIsCurrentTabSmartHome2 = homeViewmodelIsCurrentTabSmartHome.get();
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(homeViewmodelIsCurrentTabSmartHome2) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read !homeViewmodel.currentTabSmartHome.get()
                homeViewmodelIsCurrentTabSmartHome3 = !homeViewmodelIsCurrentTabSmartHome2;
            if ((dirtyFlags & 0x1aL) != 0) {

                // Example: a true flag gives smartHomeTab VISIBLE and smartVillageTab GONE, and
                // false gives the reverse, so exactly one tab layout is visible.
                homeViewModeliSCurrentTabSmartHomeSmartHomeHomeViewModeliSCurrentTabSmartHomeSmartVillage = ((homeViewmodelIsCurrentTabSmartHome2) ? (View.VISIBLE) : (View.GONE));
                homeViewModeliSCurrentTabSmartVillageSmartVillageHomeViewModeliSCurrentTabSmartVillageSmartHome = ((homeViewmodelIsCurrentTabSmartHome2) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are wired only on full invalidation. Passing a null
            // OnCheckedChangeListener together with the inverse listener lets the adapter report
            // check changes back to the view model.
            this.icGlobalMenu.setOnClickListener(mCallback1);
            CompoundButtonBindingAdapter.setListeners(this.smartHomeTabButton, (android.widget.CompoundButton.OnCheckedChangeListener)null, smartHomeTabButtonandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.smartVillageTabButton, (android.widget.CompoundButton.OnCheckedChangeListener)null, smartVillageTabButtonandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.smartHomeTab.getRoot().setVisibility(homeViewModeliSCurrentTabSmartHomeSmartHomeHomeViewModeliSCurrentTabSmartHomeSmartVillage);
            // The two buttons receive the flag and its negation, so they are set to opposite
            // states.
            CompoundButtonBindingAdapter.setChecked(this.smartHomeTabButton, homeViewmodelIsCurrentTabSmartHome2);
            this.smartVillageTab.getRoot().setVisibility(homeViewModeliSCurrentTabSmartVillageSmartVillageHomeViewModeliSCurrentTabSmartVillageSmartHome);
            CompoundButtonBindingAdapter.setChecked(this.smartVillageTabButton, homeViewmodelIsCurrentTabSmartHome3);
        }
        // 0x18 is 0x8 | 0x10: the view model is handed down only when it was replaced or
        // everything was invalidated.
        if ((dirtyFlags & 0x18L) != 0) {

            this.smartHomeTab.setHomeViewmodel(homeViewmodel);
            this.smartVillageTab.setHomeViewmodel(homeViewmodel);
        }
        // Each included binding runs its own pending work within this same pass.
        executeBindingsOn(smartHomeTab);
        executeBindingsOn(smartVillageTab);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // homeViewmodel
        HomeViewModel homeViewmodel = mHomeViewmodel;
        // homeViewmodel != null
        boolean homeViewmodelJavaLangObjectNull = false;



        // Handles clicks on icGlobalMenu through mCallback1. sourceId is not checked, and with no
        // view model the click does nothing.
        homeViewmodelJavaLangObjectNull = (homeViewmodel) != (null);
        if (homeViewmodelJavaLangObjectNull) {


            homeViewmodel.openDrawer();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
