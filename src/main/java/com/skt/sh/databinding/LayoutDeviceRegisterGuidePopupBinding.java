/*
 * Declares the view fields and data variables of the device-register guide popup layout, and
 * offers static factories that inflate that layout or bind an existing view to it. The setters for
 * button label, message and title are abstract, and the getters return the protected fields that a
 * subclass stores.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutDeviceRegisterGuidePopupBinding extends android.databinding.ViewDataBinding {
    // views
    public final android.widget.Button bottomButton;
    public final android.widget.ImageView closeBtn;
    public final android.widget.TextView messageView;
    public final android.widget.TextView titleView;
    // variables
    protected String mButton1Label;
    /**
     * The message is a CharSequence, so styled text can be passed, while the label and the title
     * are plain Strings.
     */
    protected CharSequence mMessage;
    protected String mTitle;

    protected LayoutDeviceRegisterGuidePopupBinding(Object bindingComponent, View root, int localFieldCount,
                android.widget.Button bottomButton,
                android.widget.ImageView closeBtn,
                android.widget.TextView messageView,
                android.widget.TextView titleView
    ) {
        // localFieldCount is the number of observed slots the subclass watches. The guide popup
        // implementation passes 0.
        super(bindingComponent, root, localFieldCount);
        this.bottomButton = bottomButton;
        this.closeBtn = closeBtn;
        this.messageView = messageView;
        this.titleView = titleView;
    }
    //getters and setters
    public abstract void setButton1Label(String Button1Label);
    public String getButton1Label() {
        return mButton1Label;
    }
    public abstract void setMessage(CharSequence Message);
    public CharSequence getMessage() {
        return mMessage;
    }
    public abstract void setTitle(String Title);
    public String getTitle() {
        return mTitle;
    }

    /**
     * These three overloads use the default data binding component. The deprecated ones take the
     * component explicitly.
     */
    public static LayoutDeviceRegisterGuidePopupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutDeviceRegisterGuidePopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutDeviceRegisterGuidePopupBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutDeviceRegisterGuidePopupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (LayoutDeviceRegisterGuidePopupBinding) ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_device_register_guide_popup, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static LayoutDeviceRegisterGuidePopupBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent: the root view is created detached and gets no layout parameters
        // from a parent.
        return (LayoutDeviceRegisterGuidePopupBinding) ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_device_register_guide_popup, null, false, bindingComponent);
    }
    @Deprecated
    public static LayoutDeviceRegisterGuidePopupBinding bind(View view, Object bindingComponent) {
        // The result is cast to this type, so the view must come from the guide popup layout.
        return (LayoutDeviceRegisterGuidePopupBinding)bind(bindingComponent, view, com.skt.sh.R.layout.layout_device_register_guide_popup);
    }
}
