/*
 * Binds a home dashboard view model to a section that shows a header link and up to three notice
 * rows. executeBindings reads the title and item at indexes 0, 1 and 2 from the view model, writes
 * each title to its own text view, and hides a row whose item is null. Click listeners are
 * attached only on the pass that invalidateAll starts. Clicks come back into
 * _internalCallbackOnClick by source id and call the view model. mDirtyFlags is shared between the
 * setters and executeBindings under the object lock: bit 0x1 marks a new view model and bit 0x2 a
 * full rebind.
 */
package com.skt.sh.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.skt.sh.R;

public class LayoutHomeVillageNoticeBindingImpl extends LayoutHomeVillageNoticeBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only section_title is found by id, into slot 5; slots 0 to 4 are the root and the four
        // bound text views, which need no id entry here.
        sViewsWithIds.put(R.id.section_title, 5);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    // click callbacks
    private final android.view.View.OnClickListener mCallback84;
    private final android.view.View.OnClickListener mCallback82;
    private final android.view.View.OnClickListener mCallback85;
    private final android.view.View.OnClickListener mCallback83;

    public LayoutHomeVillageNoticeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: indexes 0 to 4 for the root and the bound views, and 5 for section_title; the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutHomeVillageNoticeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is watched and only setViewmodel and invalidateAll
        // can schedule a rebind.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The tag is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback84 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 3);
        mCallback82 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        mCallback85 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 4);
        mCallback83 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 2);
        // The first rebind must be requested after the callbacks are assigned, because its 0x2
        // pass attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes the
                // 0x3 mask, so texts and visibility are refreshed along with the listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the view model; any other id changes nothing and returns false. A value
        // of the wrong type throws ClassCastException at the cast.
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.HomeDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.skt.sh.ui.viewmodel.HomeDashboardViewModel Viewmodel) {
        // The field is written outside the lock; executeBindings and the click handler each copy
        // it once into a local, so one pass works with a single view model.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source ids 2, 3 and 4 open the detail for items 0, 1 and 2, and id 1 opens the notice
        // list; with no view model set, a click does nothing. Example: tapping mboundView3 fires
        // mCallback84, source id 3, which calls clickDashBoardDetail with villageNoticeItemAt(1).
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.HomeDashboardViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // The item is fetched at click time, not taken from the last bind.
                    viewmodel.clickDashBoardDetail(viewmodel.villageNoticeItemAt(1));
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.HomeDashboardViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.showVillageNotice();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.HomeDashboardViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.clickDashBoardDetail(viewmodel.villageNoticeItemAt(2));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                com.skt.sh.ui.viewmodel.HomeDashboardViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.clickDashBoardDetail(viewmodel.villageNoticeItemAt(0));
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String villageNoticeTitle1 = null;
        java.lang.String villageNoticeTitle0 = null;
        int boundViewsVisibility1AndroidVisibility = 0;
        int boundViewsVisibility0AndroidVisibility = 0;
        java.lang.String villageNoticeTitle2 = null;
        int boundViewsVisibility2AndroidVisibility = 0;
        com.skt.sh.ui.viewmodel.HomeDashboardViewModel viewmodel = mViewmodel;

        // Either a new view model (0x1) or a full rebind (0x2) recomputes all three rows. With a
        // null view model every title and item stays null, so all three rows become invisible with
        // empty text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.villageNoticeTitleAt(1)
                    villageNoticeTitle1 = viewmodel.villageNoticeTitleAt(1);
                }
                if (viewmodel != null) {
                    // read viewmodel.villageNoticeTitleAt(0)
                    villageNoticeTitle0 = viewmodel.villageNoticeTitleAt(0);
                }
                com.skt.sh.ui.viewmodel.DashboardItem viewmodelVillageNoticeItemAt1 = null;
                if (viewmodel != null) {
                    // read viewmodel.villageNoticeItemAt(1)
                    viewmodelVillageNoticeItemAt1 = viewmodel.villageNoticeItemAt(1);
                }
                com.skt.sh.ui.viewmodel.DashboardItem viewmodelVillageNoticeItemAt0 = null;
                if (viewmodel != null) {
                    // read viewmodel.villageNoticeItemAt(0)
                    viewmodelVillageNoticeItemAt0 = viewmodel.villageNoticeItemAt(0);
                }
                if (viewmodel != null) {
                    // read viewmodel.villageNoticeTitleAt(2)
                    villageNoticeTitle2 = viewmodel.villageNoticeTitleAt(2);
                }
                com.skt.sh.ui.viewmodel.DashboardItem viewmodelVillageNoticeItemAt2 = null;
                if (viewmodel != null) {
                    // read viewmodel.villageNoticeItemAt(2)
                    viewmodelVillageNoticeItemAt2 = viewmodel.villageNoticeItemAt(2);
                }

                boolean viewmodelVillageNoticeItemAt1JavaLangObjectNull = false;
                boolean viewmodelVillageNoticeItemAt0JavaLangObjectNull = false;
                boolean viewmodelVillageNoticeItemAt2JavaLangObjectNull = false;

                viewmodelVillageNoticeItemAt1JavaLangObjectNull = (viewmodelVillageNoticeItemAt1) != (null);
                viewmodelVillageNoticeItemAt0JavaLangObjectNull = (viewmodelVillageNoticeItemAt0) != (null);
                viewmodelVillageNoticeItemAt2JavaLangObjectNull = (viewmodelVillageNoticeItemAt2) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewmodelVillageNoticeItemAt1JavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewmodelVillageNoticeItemAt0JavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewmodelVillageNoticeItemAt2JavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewmodel.villageNoticeItemAt(1) == null ? 4 : 0
                boundViewsVisibility1AndroidVisibility = ((viewmodelVillageNoticeItemAt1) == (null)) ? (4) : (0);
                // read viewmodel.villageNoticeItemAt(0) == null ? 4 : 0
                boundViewsVisibility0AndroidVisibility = ((viewmodelVillageNoticeItemAt0) == (null)) ? (4) : (0);
                // read viewmodel.villageNoticeItemAt(2) == null ? 4 : 0
                boundViewsVisibility2AndroidVisibility = ((viewmodelVillageNoticeItemAt2) == (null)) ? (4) : (0);
        }
        // The listeners depend on no data, so they are attached only when bit 0x2 is set.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback82);
            this.mboundView2.setOnClickListener(mCallback83);
            this.mboundView3.setOnClickListener(mCallback84);
            this.mboundView4.setOnClickListener(mCallback85);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Row order: mboundView2 shows index 0, mboundView3 index 1 and mboundView4 index 2,
            // matching click source ids 2, 3 and 4. mboundView1 gets no text here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, villageNoticeTitle0);
            this.mboundView2.setVisibility(boundViewsVisibility0AndroidVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, villageNoticeTitle1);
            this.mboundView3.setVisibility(boundViewsVisibility1AndroidVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, villageNoticeTitle2);
            this.mboundView4.setVisibility(boundViewsVisibility2AndroidVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
