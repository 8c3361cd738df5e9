/*
 * Abstract binding for the shared toolbar layout. It holds the custom Toolbar and a title
 * TextView, plus a String title variable. The concrete class decides where the title is shown. The
 * static inflate and bind factories build that class through the data binding library using
 * R.layout.item_toolbar. The overloads without a component use the default component.
 */
package com.skt.sh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.ui.control.Toolbar;

public abstract class ItemToolbarBinding extends ViewDataBinding {
    /**
     * The layout's root view; the concrete class takes it from slot 0.
     */
    public final Toolbar toolbar;
    /**
     * Found by id, but the concrete binding never writes to it.
     */
    public final TextView toolbarTitle;

    /**
     * Null until setTitle runs.
     */
    protected String mTitle;

    protected ItemToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar, TextView toolbarTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
    /**
     * The concrete class stores the value and schedules a rebind.
     */
    public abstract void setTitle(String Title);

    public String getTitle() {
        return mTitle;
    }

    /**
     * Passing true for attachToRoot adds the toolbar to root.
     */
    public static ItemToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ItemToolbarBinding>inflateInternal(inflater, R.layout.item_toolbar, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ItemToolbarBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so nothing is attached.
        return ViewDataBinding.<ItemToolbarBinding>inflateInternal(inflater, R.layout.item_toolbar, null, false, bindingComponent);
    }
    public static ItemToolbarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemToolbarBinding bind(View view, Object bindingComponent) {
        // The layout id picks the binding class for the view.
        return (ItemToolbarBinding)bind(bindingComponent, view, R.layout.item_toolbar);
    }
}
