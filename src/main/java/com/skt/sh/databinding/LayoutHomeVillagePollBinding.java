/*
 * Declares the binding type for the village poll layout. It exposes the ViewPager and its
 * RadioGroup page indicator as fields, and offers static factories that inflate or bind
 * layout_home_village_poll. The short overloads use the default binding component; the deprecated
 * ones take one explicitly and cast the result to this type.
 */
package com.skt.sh.databinding;

public abstract class LayoutHomeVillagePollBinding extends android.databinding.ViewDataBinding {

    public final android.widget.RadioGroup pageIndicator;
    public final android.support.v4.view.ViewPager viewPager;



    /**
     * localFieldCount is the number of observables the subclass watches; the two views arrive
     * already looked up by the subclass.
     */
    protected LayoutHomeVillagePollBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.RadioGroup pageIndicator, android.support.v4.view.ViewPager viewPager
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }



    public static LayoutHomeVillagePollBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller adds the root view itself.
     */
    public static LayoutHomeVillagePollBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view that is already inflated instead of creating a new one.
     */
    public static LayoutHomeVillagePollBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutHomeVillagePollBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (LayoutHomeVillagePollBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_home_village_poll, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static LayoutHomeVillagePollBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (LayoutHomeVillagePollBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.skt.sh.R.layout.layout_home_village_poll, null, false, bindingComponent);
    }
    @Deprecated
    public static LayoutHomeVillagePollBinding bind(android.view.View view, Object bindingComponent) {
        return (LayoutHomeVillagePollBinding) android.databinding.ViewDataBinding.bind(bindingComponent, view, com.skt.sh.R.layout.layout_home_village_poll);
    }
}
