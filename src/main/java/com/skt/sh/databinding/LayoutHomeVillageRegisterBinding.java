/*
 * Declares the binding type for the village registration prompt. It holds the view model in
 * mViewmodel and exposes the title, add text, add icon and touch area views from the layout.
 * Storing the view model and wiring the click are left to the subclass. The static inflate and
 * bind overloads load layout_home_village_register, the short ones with the default binding
 * component and the deprecated ones with a given component.
 */
package com.skt.sh.databinding;

import com.skt.sh.ui.viewmodel.HomeVillageRegisterViewModel;

public abstract class LayoutHomeVillageRegisterBinding extends android.databinding.ViewDataBinding {

    // variables
    protected HomeVillageRegisterViewModel mViewmodel;

    public final android.widget.TextView addText;
    public final android.widget.ImageView icAdd;
    public final android.widget.TextView title;
    /**
     * A plain View that serves as the tap target; the subclass attaches the registration click to
     * it.
     */
    public final android.view.View touchArea;



    protected LayoutHomeVillageRegisterBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.TextView addText, android.widget.ImageView icAdd, android.widget.TextView title, android.view.View touchArea
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.addText = addText;
        this.icAdd = icAdd;
        this.title = title;
        this.touchArea = touchArea;
    }



    /**
     * The subclass stores the value and schedules a rebind.
     */
    public abstract void setViewmodel(HomeVillageRegisterViewModel Viewmodel);

    public HomeVillageRegisterViewModel getViewmodel() {
        return mViewmodel;
    }




    public static LayoutHomeVillageRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller adds the root view itself.
     */
    public static LayoutHomeVillageRegisterBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutHomeVillageRegisterBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutHomeVillageRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (LayoutHomeVillageRegisterBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_home_village_register, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static LayoutHomeVillageRegisterBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (LayoutHomeVillageRegisterBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_home_village_register, null, false, bindingComponent);
    }
    @Deprecated
    public static LayoutHomeVillageRegisterBinding bind(android.view.View view, Object bindingComponent) {
        return (LayoutHomeVillageRegisterBinding) android.databinding.ViewDataBinding.bind(bindingComponent, view, com.skt.sh.R.layout.layout_home_village_register);
    }
}
