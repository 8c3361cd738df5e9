/*
 * Binds a SmartAirCard item and a HomeCardViewModel to an air-status card: dust, humidity and
 * temperature readings, a warning line, and a main and a sub summary line with a resolved text
 * colour, plus a root click that opens the item's link. The setters record which input changed as
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the object lock and writes only the views that depend on the changed inputs. The click
 * listener is built once in the constructor and attached only on a full rebind. It reads the
 * current item and view model when tapped, so later setter calls take effect without attaching it
 * again.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.skt.sh.BR;
import com.skt.sh.R;

public class ItemHomeSmartAirCardBindingImpl extends ItemHomeSmartAirCardBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound values get bindings slots 7 to 10, after the bound
        // views in slots 0 to 6; mapBindings fills these slots by looking up the ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.total_mark_area, 7);
        sViewsWithIds.put(R.id.ic_temp, 8);
        sViewsWithIds.put(R.id.ic_humidity, 9);
        sViewsWithIds.put(R.id.ic_dust, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemHomeSmartAirCardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, which covers slots 0 through 10 as laid out in
        // sViewsWithIds and the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemHomeSmartAirCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange always returns false. The cast slots go to the base-class view fields in
        // the order its constructor declares them.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            );
        // Each bound view's tag is cleared once the view has been located. The id-only views in
        // slots 7 to 10 keep their tags.
        this.dustDegree.setTag(null);
        this.humidityDegree.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.temperatureDegree.setTag(null);
        setRootTag(root);
        // listeners
        mCallback125 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        // This replaces the all-ones starting value of mDirtyFlags with the full-rebind bit alone
        // and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It falls inside mask 0x5, so all texts are
                // rewritten, and it is also the only bit that attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so a new instance reports pending work until its
            // first executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any variable id other than item or viewmodel returns false to tell the caller the
            // value was not taken. A value of the wrong type fails the cast with
            // ClassCastException.
            if (BR.item == variableId) {
                setItem((com.skt.sh.ui.viewmodel.SmartAirCard) variable);
            }
            else if (BR.viewmodel == variableId) {
                setViewmodel((com.skt.sh.ui.viewmodel.HomeCardViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.skt.sh.ui.viewmodel.SmartAirCard Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.HomeCardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // No mask in executeBindings tests 0x2 on its own, because the view model is only read
            // by the click callback. Setting it alone schedules a pass that writes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step, so setter calls made during binding
        // build a fresh set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.skt.sh.ui.viewmodel.SmartAirCard Item = mItem;
        java.lang.String mItemDustDegree = null;
        java.lang.String mItemTotalMainText = null;
        int mItemTotalMainTextColor = 0;
        java.lang.String mItemTotalSubText = null;
        java.lang.String mItemWarningText = null;
        java.lang.String mItemHumidityDegree = null;
        java.lang.String mItemTemperatureDegree = null;

        // 0x5 is item (0x1) plus full rebind (0x4). For example, after only setItem the flags are
        // 0x1, 0x1 & 0x5 is nonzero, and the texts are rewritten, while the 0x4 listener block
        // below is skipped. getTotalMainTextColor yields a colour resource id, which
        // ContextCompat.getColor turns into a colour value using the root view's context.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item every string stays null, so each text view is set to empty
                // text.
                if (Item != null) {
                    // read item.dustDegree
                    mItemDustDegree = Item.getDustDegree();
                    // read item.totalMainText
                    mItemTotalMainText = Item.getTotalMainText();
                    // read item.totalMainTextColor
                    mItemTotalMainTextColor = Item.getTotalMainTextColor();
                    // read item.totalSubText
                    mItemTotalSubText = Item.getTotalSubText();
                    // read item.warningText
                    mItemWarningText = Item.getWarningText();
                    // read item.humidityDegree
                    mItemHumidityDegree = Item.getHumidityDegree();
                    // read item.temperatureDegree
                    mItemTemperatureDegree = Item.getTemperatureDegree();
                }


                // read android.support.v4.content.ContextCompat.getColor(getRoot().getContext(), item.totalMainTextColor)
                mItemTotalMainTextColor = android.support.v4.content.ContextCompat.getColor(getRoot().getContext(), mItemTotalMainTextColor);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dustDegree, mItemDustDegree);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.humidityDegree, mItemHumidityDegree);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mItemWarningText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mItemTotalSubText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mItemTotalMainText);
            // Only the main summary view takes the resolved colour; the other text views keep
            // their layout colours.
            this.mboundView3.setTextColor(mItemTotalMainTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.temperatureDegree, mItemTemperatureDegree);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full rebind, because the same dispatcher instance
            // reads mItem and mViewmodel at click time.
            this.mboundView0.setOnClickListener(mCallback125);
        }
    }
    /**
     * The dispatcher was built with id 1 and forwards root clicks to _internalCallbackOnClick.
     * That method ignores sourceId because there is only one click source.
     */
    private final android.view.View.OnClickListener mCallback125;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // The fields are read once into locals, so the null checks and the call use the same
        // references.
        com.skt.sh.ui.viewmodel.SmartAirCard Item = mItem;
        // viewmodel != null
        boolean viewmodelNotNull = false;
        com.skt.sh.ui.viewmodel.HomeCardViewModel Viewmodel = mViewmodel;



        viewmodelNotNull = (Viewmodel) != (null);
        // A click does nothing unless both the view model and the item are set. Otherwise it
        // passes the item's link URL to viewLinkUrl.
        if (viewmodelNotNull && Item != null) {




            Viewmodel.viewLinkUrl(Item.getLinkUrl());
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
