/*
 * Declares the binding type for the village service section. It keeps the HomeServiceViewModel in
 * mViewmodel and exposes the section title and the service RecyclerView. The subclass supplies
 * setViewmodel and the data wiring. Static inflate and bind overloads load
 * layout_home_village_service, with the default binding component or, in the deprecated forms, a
 * given one, and cast the result to this type.
 */
package com.skt.sh.databinding;

import android.support.v7.widget.RecyclerView;

import com.skt.sh.ui.viewmodel.HomeServiceViewModel;

public abstract class LayoutHomeVillageServiceBinding extends android.databinding.ViewDataBinding {

    // variables
    protected HomeServiceViewModel mViewmodel;

    public final android.widget.TextView sectionTitle;
    public final RecyclerView serviceList;



    /**
     * localFieldCount tells the base class how many observables the subclass may register; the
     * views arrive already looked up.
     */
    protected LayoutHomeVillageServiceBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.TextView sectionTitle, RecyclerView serviceList
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.sectionTitle = sectionTitle;
        this.serviceList = serviceList;
    }



    /**
     * The subclass stores the value and schedules a rebind.
     */
    public abstract void setViewmodel(HomeServiceViewModel Viewmodel);

    public HomeServiceViewModel getViewmodel() {
        return mViewmodel;
    }




    public static LayoutHomeVillageServiceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller adds the root view itself.
     */
    public static LayoutHomeVillageServiceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutHomeVillageServiceBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutHomeVillageServiceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (LayoutHomeVillageServiceBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_home_village_service, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static LayoutHomeVillageServiceBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (LayoutHomeVillageServiceBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_home_village_service, null, false, bindingComponent);
    }
    @Deprecated
    public static LayoutHomeVillageServiceBinding bind(android.view.View view, Object bindingComponent) {
        return (LayoutHomeVillageServiceBinding) android.databinding.ViewDataBinding.bind(bindingComponent, view, com.skt.sh.R.layout.layout_home_village_service);
    }
}
