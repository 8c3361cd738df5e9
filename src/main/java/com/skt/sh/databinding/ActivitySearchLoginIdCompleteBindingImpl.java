/*
 * Binds the search-login-id result screen to SearchLoginIdCompleteViewModel. It observes three
 * LiveData values from the view model (user id text, a loaded flag and an exist flag) plus the
 * included toolbar, each with its own dirty bit. executeBindings turns them into view state. The
 * loaded flag shows or hides the inner container, the exist flag picks the result icon and
 * message, and the id text goes into userIdList. Bits are set by setViewmodel, invalidateAll and
 * onFieldChange and consumed under the lock at the start of executeBindings. A confirm button
 * click calls confirm on the view model.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.ui.viewmodel.SearchLoginIdCompleteViewModel;

public class ActivitySearchLoginIdCompleteBindingImpl extends ActivitySearchLoginIdCompleteBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 7 slots: 0 root, 1 inner container, 2 icon, 3 message, 4 user id list, 5
        // confirm button and 6 the toolbar include. There are no id-only views, so sViewsWithIds
        // stays null.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"item_toolbar"},
            new int[] {6},
            new int[] {R.layout.item_toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ActivitySearchLoginIdCompleteBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySearchLoginIdCompleteBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observed local fields match onFieldChange: 0 toolbar, 1 user id list, 2 loaded, 3
        // exist.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (ItemToolbarBinding) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the lookup tags on every bound view, including both containers; the root then
        // carries this binding as its tag.
        this.confirmButton.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.message.setTag(null);
        this.userIdList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.skt.sh.generated.callback.ViewClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 toolbar, 0x2 user id list, 0x4 loaded, 0x8 exist, 0x10 view
                // model, 0x20 everything. 0x20 is in every mask executeBindings tests, so
                // assigning it alone refreshes every view.
                mDirtyFlags = 0x20L;
        }
        toolbarLayout.invalidateAll();
        // The constructor ends here too, which forces the first full bind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar include counts as pending here.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one handled. Other ids return false and leave the view model
        // unchanged.
        if (3 == variableId) {
            setViewmodel((SearchLoginIdCompleteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable SearchLoginIdCompleteViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x10 falls inside masks 0x32, 0x34 and 0x38, so a new view model re-reads and
            // re-registers all three LiveData values.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData bound in the toolbar include observes the same owner.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, the whole-object change, marks anything dirty and returns true. Slots
        // outside 0 to 3 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((ItemToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewmodelUserIdList((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelLoaded((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelExist((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ItemToolbarBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is in no mask executeBindings tests; it only keeps the binding pending.
                    // The toolbar itself is refreshed by executeBindingsOn at the end of each
                    // pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUserIdList(MutableLiveData<String> ViewmodelUserIdList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the user id text is re-read on the next pass, through mask 0x32.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLoaded(MutableLiveData<Boolean> ViewmodelLoaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Triggers mask 0x34, which recomputes the inner container's visibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelExist(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewmodelExist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Triggers mask 0x38, which recomputes both the icon and the message.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        SearchLoginIdCompleteViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {


            // confirm runs only while a view model is set; otherwise the click is dropped.
            // sourceId is not checked because the confirm button is the only source.
            viewmodel.confirm();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps any bit set by another thread
            // during this pass for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewmodelExist
        LiveData<Boolean> viewmodelExist = null;
        // viewmodel
        SearchLoginIdCompleteViewModel viewmodel = mViewmodel;
        // viewmodelLoaded.getValue()
        Boolean viewmodelLoadedGetValue = null;
        // viewmodelExist.getValue()
        Boolean viewmodelExistGetValue = null;
        // viewmodelUserIdList
        MutableLiveData<String> viewmodelUserIdList = null;
        // viewmodel.loaded
        LiveData<Boolean> viewmodelLoaded = null;
        // (safeUnbox(viewmodelLoadedGetValue)) ? View.VISIBLE : View.GONE
        int viewmodelLoadedViewVISIBLEViewGONE = 0;
        // viewmodelUserIdList.getValue()
        String viewmodelUserIdListGetValue = null;
        // safeUnbox(viewmodelExistGetValue) ? @string/search_id_success_guide : @string/search_id_fail
        String viewmodelExistExt = null;
        // safeUnbox(viewmodelExistGetValue) ? @drawable/ic_id_exist : @drawable/ic_id_not_exist
        android.graphics.drawable.Drawable viewmodelExistIcIdExistIcIdNotExist = null;
        // safeUnbox(viewmodelLoadedGetValue)
        boolean viewmodelLoadedGetValue_1 = false;
        // safeUnbox(viewmodelExistGetValue)
        boolean viewmodelExistSafeUnbox = false;

        // 0x3e covers every bit except the toolbar's, so a toolbar-only change skips all reads
        // here.
        if ((dirtyFlags & 0x3eL) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {

                if ((viewmodel) != (null)) {
                    // read viewmodel.getUserIdList()
                    viewmodelUserIdList = viewmodel.getUserIdList();
                }
                // Slot 1 is registered even when the LiveData is null, which drops any observer
                // left on an earlier view model's list.
                updateLiveDataRegistration(1, viewmodelUserIdList);


                // A missing view model, LiveData or value leaves the text null when it reaches
                // setText.
                if ((viewmodelUserIdList) != (null)) {
                    // read viewmodel.getUserIdList().getValue()
                    viewmodelUserIdListGetValue = viewmodelUserIdList.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewmodel.loaded
                    viewmodelLoaded = (((viewmodel) != null) ? viewmodel.getLoaded() : null);
                // Example: loaded holding null or false unboxes to false and gives View.GONE, so
                // the inner container stays hidden until loaded becomes true.
                updateLiveDataRegistration(2, viewmodelLoaded);


                if ((viewmodelLoaded) != (null)) {
                    // read viewmodel.loaded.getValue()
                    viewmodelLoadedGetValue = viewmodelLoaded.getValue();
                }

                    // read safeUnbox(viewmodel.loaded.getValue())
                    viewmodelLoadedGetValue_1 = safeUnbox(viewmodelLoadedGetValue);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewmodelLoadedGetValue_1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read (safeUnbox(viewmodel.loaded.getValue())) ? View.VISIBLE : View.GONE
                    viewmodelLoadedViewVISIBLEViewGONE = ((viewmodelLoadedGetValue_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read viewmodel.getExist()
                    viewmodelExist = (((viewmodel) != null) ? viewmodel.getExist() : null);
                // Example: exist true gives ic_id_exist and search_id_success_guide. False, null
                // or no view model gives ic_id_not_exist and search_id_fail. The drawable is
                // resolved through the icon view and the string through the message view's
                // resources.
                updateLiveDataRegistration(3, viewmodelExist);


                if ((viewmodelExist) != (null)) {
                    // read viewmodel.getExist().getValue()
                    viewmodelExistGetValue = viewmodelExist.getValue();
                }

                    // read safeUnbox(viewmodel.getExist().getValue())
                    viewmodelExistSafeUnbox = safeUnbox(viewmodelExistGetValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewmodelExistSafeUnbox) {
                            dirtyFlags |= 0x80L | 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L | 0x100L;
                    }
                }

                    // read (safeUnbox(viewmodel.getExist().getValue())) ? @drawable/ic_id_exist : @drawable/ic_id_not_exist
                    viewmodelExistIcIdExistIcIdNotExist = getDrawableFromResource(this.icon, ((viewmodelExistSafeUnbox) ? (R.drawable.ic_id_exist) : (R.drawable.ic_id_not_exist)));
                    // read (safeUnbox(viewmodel.getExist().getValue())) ? @string/search_id_success_guide : @string/search_id_fail
                    viewmodelExistExt = ((viewmodelExistSafeUnbox) ? (this.message.getResources().getString(R.string.search_id_success_guide)) : (this.message.getResources().getString(R.string.search_id_fail)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // mCallback5 never changes, so it is set only on the full bind.
            this.confirmButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Icon and message are updated together because both come from the single exist flag.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, viewmodelExistIcIdExistIcIdNotExist);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.message, viewmodelExistExt);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Hides or shows the whole inner container, not single children.
            this.mboundView1.setVisibility(viewmodelLoadedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs on a user id list change, a new view model or a full bind.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userIdList, viewmodelUserIdListGetValue);
        }
        // The toolbar include is executed after this binding's own views on every pass, whatever
        // bits were set.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
