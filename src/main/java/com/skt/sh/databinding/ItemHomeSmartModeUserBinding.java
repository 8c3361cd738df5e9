/*
 * Declares the typed view fields and the item and view model variables of the
 * item_home_smart_mode_user layout, together with static factories that inflate or bind that
 * layout. Every inflate overload ends in inflateInternal with this layout id, and the forms
 * without a component argument fill in DataBindingUtil's default component. The setters are
 * abstract, and the subclass versions also mark the binding dirty; the getters return whatever was
 * last stored.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.ui.viewmodel.HomeSmartModeViewModel;
import com.skt.sh.ui.viewmodel.SmartMode;

public abstract class ItemHomeSmartModeUserBinding extends ViewDataBinding {
    public final ImageView icCalendar;
    public final ImageView icTime;
    public final ImageView smartModeButton;
    public final TextView smartModeDevices;
    public final TextView smartModeName;
    /**
     * These are protected so the implementing subclass can read them when binding views and when
     * handling clicks.
     */
    protected SmartMode mItem;
    protected HomeSmartModeViewModel mViewmodel;

    /**
     * The five view fields are final and set only here, from the views the subclass takes out of
     * the inflated tree; _localFieldCount is the number of observable slots the subclass uses.
     */
    protected ItemHomeSmartModeUserBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView icCalendar
        , android.widget.ImageView icTime
        , android.widget.ImageView smartModeButton
        , android.widget.TextView smartModeDevices
        , android.widget.TextView smartModeName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icCalendar = icCalendar;
        this.icTime = icTime;
        this.smartModeButton = smartModeButton;
        this.smartModeDevices = smartModeDevices;
        this.smartModeName = smartModeName;
    }
    public abstract void setItem(SmartMode item);

    public SmartMode getItem() {
        return mItem;
    }

    public abstract void setViewmodel(HomeSmartModeViewModel viewmodel);

    public HomeSmartModeViewModel getViewmodel() {
        return mViewmodel;
    }

    public static ItemHomeSmartModeUserBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeSmartModeUserBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, java.lang.Object bindingComponent) {
        return (ItemHomeSmartModeUserBinding) ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.item_home_smart_mode_user, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeSmartModeUserBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeSmartModeUserBinding inflate(android.view.LayoutInflater inflater, java.lang.Object bindingComponent) {
        // No parent is given and attachToRoot is false, so the returned root is not attached
        // anywhere and gets no layout params from a parent.
        return (ItemHomeSmartModeUserBinding) ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.item_home_smart_mode_user, null, false, bindingComponent);
    }
    public static ItemHomeSmartModeUserBinding bind(android.view.View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static ItemHomeSmartModeUserBinding bind(android.view.View view, java.lang.Object bindingComponent) {
        return (ItemHomeSmartModeUserBinding)bind(bindingComponent, view, com.skt.sh.R.layout.item_home_smart_mode_user);
    }
}
