/*
 * Keeps the widget design-settings screen and its view model in step in both directions. The
 * constructor maps the inflated views into slots, creates four click dispatchers and marks
 * everything dirty. Each later change, either a new view model or a new value in one of five
 * observed LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * consumes those bits and recomputes only the affected colors, sizes, checks, progress and text.
 * User input flows back through the click dispatchers, which call setTheme or setFontSize, and
 * through the seek bar's inverse listener, which writes the transparency LiveData.
 */
package com.skt.sh.databinding;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.skt.sh.R;
import com.skt.sh.generated.callback.ViewClickDispatcher;

public class FragmentAppwidgetConfigDesignSettingBindingImpl extends FragmentAppwidgetConfigDesignSettingBinding implements com.skt.sh.generated.callback.ViewClickDispatcher.Listener {

    /**
     * Null means the layout has no included layouts, so mapBindings fills slots only for views of
     * this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 13 to 23 hold views reached only
     * by id. Slots 0 to 12 hold bound views found by their binding tags, which the constructor
     * clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 13);
        sViewsWithIds.put(R.id.preview_section, 14);
        sViewsWithIds.put(R.id.wallpaper_background, 15);
        sViewsWithIds.put(R.id.app_widget_icon_1, 16);
        sViewsWithIds.put(R.id.app_widget_icon_2, 17);
        sViewsWithIds.put(R.id.app_widget_icon_3, 18);
        sViewsWithIds.put(R.id.app_widget_icon_4, 19);
        sViewsWithIds.put(R.id.theme_section, 20);
        sViewsWithIds.put(R.id.center_guideline, 21);
        sViewsWithIds.put(R.id.font_size_section, 22);
        sViewsWithIds.put(R.id.transparency_section, 23);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Text views reached only through slots 2 to 6. executeBindings sets their text color from the
     * theme index and their text size from the font size index.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    /**
     * Click listeners built in the constructor, each a ViewClickDispatcher carrying a source id:
     * mCallback102 carries 1, 103 carries 2, 104 carries 3 and 105 carries 4.
     * _internalCallbackOnClick switches on that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback105;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    /**
     * Runs when the seek bar's progress changes and writes that progress into
     * viewmodel.transparency. If the view model or its transparency LiveData is null, the user's
     * change is dropped. Once slot 2 observes that LiveData, the setValue comes back through
     * onFieldChange as bit 0x4, and the next pass writes the same value back into the seek bar.
     */
    private InverseBindingListener transparencySeekBarandroidProgressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.transparency.getValue()
            //         is viewmodel.transparency.setValue((java.lang.Integer) callbackArg_0)
            int progress = transparencySeekBar.getProgress();
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.transparency != null
            boolean viewmodelTransparencyJavaLangObjectNull = false;
            // viewmodel
            com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel viewmodel = mViewmodel;
            // viewmodel.transparency
            android.arch.lifecycle.MutableLiveData<java.lang.Integer> viewmodelTransparency = null;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelTransparency = viewmodel.getTransparency();

                viewmodelTransparencyJavaLangObjectNull = (viewmodelTransparency) != (null);
                if (viewmodelTransparencyJavaLangObjectNull) {




                    viewmodelTransparency.setValue(((int) (progress)));
                }
            }
        }
    };

    /**
     * Pending work as bits: 0x1 color theme, 0x2 font size, 0x4 transparency, 0x8 background alpha
     * and 0x10 transparency text, each a LiveData change in slots 0 to 4. 0x20 marks a new view
     * model and 0x40 a full invalidation. The field starts at -1, so every bit reads as dirty
     * until the constructor's invalidateAll sets it to 0x40.
     */
    private long mDirtyFlags = -1L;
    /**
     * Maps 24 slots (indexes 0 to 23) from the layout before delegating. The count must exceed the
     * highest slot index used, which is 23 in sViewsWithIds.
     */
    public FragmentAppwidgetConfigDesignSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentAppwidgetConfigDesignSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, one for each LiveData slot 0 to 4 that onFieldChange
        // handles, and hands the named views to the parent by slot. Slot 1 is the widget
        // background, and slots 7 to 12 are the radio buttons, the transparency text and the seek
        // bar.
        super(bindingComponent, root, 5
            , (com.skt.sh.ui.control.ActionBarStyleA) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RadioButton) bindings[8]
            , (android.support.constraint.Guideline) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.SeekBar) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RadioButton) bindings[7]
            );
        // Clears the binding tags that were used to locate these views, now that slot lookup is
        // done.
        this.appWidgetBackground.setTag(null);
        this.blackThemeRadioButton.setTag(null);
        this.largeFontRadioButton.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.normalFontRadioButton.setTag(null);
        this.transparencySeekBar.setTag(null);
        this.transparencyText.setTag(null);
        this.whiteThemeRadioButton.setTag(null);
        // Stores this binding on the root view, so the root can later be matched back to this
        // binding.
        setRootTag(root);
        // listeners
        mCallback104 = new ViewClickDispatcher(this, 3);
        mCallback105 = new ViewClickDispatcher(this, 4);
        mCallback102 = new ViewClickDispatcher(this, 1);
        mCallback103 = new ViewClickDispatcher(this, 2);
        // Sets the state to 0x40 and requests the first rebind. The first executeBindings pass
        // therefore computes every value and also installs the listeners, which only bit 0x40
        // installs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x40 is contained in every mask that
                // executeBindings tests, so other bits would add nothing to a full pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is waiting. executeBindings resets the bits to zero at its start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 3, the view model, and returns false for any other id so the caller
     * can tell the variable was not taken. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding id of the viewmodel variable
        if (3 == variableId) {
            setViewmodel((com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and marks 0x20. Every read block in executeBindings includes 0x20,
     * so the next pass fetches all five LiveData from the new object and re-points the observer
     * slots. It then notifies observers of property 3 and requests a rebind.
     */
    public void setViewmodel(@Nullable com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData in slot 0 to 4 changes; the slot number picks the dirty bit
     * to set. Returning true asks the base class for a rebind. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelColorThemeIndex((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelFontSizeIndex((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewmodelTransparency((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelBackgroundAlpha((android.arch.lifecycle.MediatorLiveData<java.lang.Float>) object, fieldId);
            case 4 :
                return onChangeViewmodelTransparencyText((android.arch.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers sets its slot's bit only for field id 0, the id a LiveData value
     * change arrives with. Any other field id is ignored and returns false.
     */
    private boolean onChangeViewmodelColorThemeIndex(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelColorThemeIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFontSizeIndex(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelFontSizeIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTransparency(android.arch.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelTransparency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelBackgroundAlpha(android.arch.lifecycle.MediatorLiveData<java.lang.Float> ViewmodelBackgroundAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTransparencyText(android.arch.lifecycle.MediatorLiveData<java.lang.String> ViewmodelTransparencyText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and computes everything the dirty bits require first, then writes into the views, with
     * both halves guarded by the same masks. As a result, a view is written only when the values
     * it depends on were just computed in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock. A change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once for the whole pass. A null view model flows through as null LiveData and then
        // as default values.
        com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel viewmodel = mViewmodel;
        boolean viewmodelColorThemeIndexInt0 = false;
        boolean viewmodelColorThemeIndexInt1 = false;
        int mboundView2TextColor = 0;
        int mboundView3TextColor = 0;
        int mboundView4TextColor = 0;
        int mboundView5TextColor = 0;
        int mboundView6TextColor = 0;
        Drawable appWidgetBackgroundDrawable = null;
        boolean viewmodelFontSizeIndexInt0 = false;
        boolean viewmodelFontSizeIndexInt1 = false;
        float mboundView2TextSize = 0f;
        float mboundView3TextSize = 0f;
        float mboundView4TextSize = 0f;
        float mboundView5TextSize = 0f;
        float mboundView6TextSize = 0f;
        int viewmodelTransparencyGetValue = 0;
        float viewmodelBackgroundAlphaGetValue = 0f;
        java.lang.String viewmodelTransparencyTextGetValue = null;

        // 0x7f covers every pending-work bit, so the reads are skipped only when none of them is
        // set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The color theme depends on 0x1, 0x20 and 0x40. safeUnbox turns a missing LiveData or
            // a null value into 0, so a null view model yields index 0: the white radio is
            // checked, views 2, 3, 4 and 6 get font_main, view 5 gets font_body and the background
            // is bg_appwidget_white. Any other index gives white text, divider on view 5 and the
            // black background. The black radio is checked only for exactly 1, so index 2 checks
            // neither button.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewmodel.colorThemeIndex
                    MutableLiveData<java.lang.Integer> viewmodelColorThemeIndex = null;
                    if (viewmodel != null) {
                        viewmodelColorThemeIndex = viewmodel.getColorThemeIndex();
                    }
                    // Points slot 0 at the current LiveData. This replaces an observer left from a
                    // previous view model, or clears the slot when the LiveData is null.
                    updateLiveDataRegistration(0, viewmodelColorThemeIndex);

                    // read viewmodel.colorThemeIndex.getValue()
                    int viewmodelColorThemeIndexGetValue = ViewDataBinding.safeUnbox(viewmodelColorThemeIndex != null ? viewmodelColorThemeIndex.getValue() : null);
                    // read viewmodel.colorThemeIndex.getValue() == 0
                    viewmodelColorThemeIndexInt0 = (viewmodelColorThemeIndexGetValue) == (0);
                    // read viewmodel.colorThemeIndex.getValue() == 1
                    viewmodelColorThemeIndexInt1 = (viewmodelColorThemeIndexGetValue) == (1);
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewmodelColorThemeIndexInt0) {
                            dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x400000L;
                                dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewmodel.colorThemeIndex.getValue() == 0 ? @color/font_main : @color/white
                    mboundView6TextColor = ((viewmodelColorThemeIndexInt0) ? (getColorFromResource(mboundView6, R.color.font_main)) : (getColorFromResource(mboundView6, R.color.white)));
                    // read viewmodel.colorThemeIndex.getValue() == 0 ? @color/font_main : @color/white
                    mboundView3TextColor = ((viewmodelColorThemeIndexInt0) ? (getColorFromResource(mboundView3, R.color.font_main)) : (getColorFromResource(mboundView3, R.color.white)));
                    // read viewmodel.colorThemeIndex.getValue() == 0 ? @color/font_main : @color/white
                    mboundView4TextColor = ((viewmodelColorThemeIndexInt0) ? (getColorFromResource(mboundView4, R.color.font_main)) : (getColorFromResource(mboundView4, R.color.white)));
                    // read viewmodel.colorThemeIndex.getValue() == 0 ? @color/font_main : @color/white
                    mboundView2TextColor = ((viewmodelColorThemeIndexInt0) ? (getColorFromResource(mboundView2, R.color.font_main)) : (getColorFromResource(mboundView2, R.color.white)));
                    // read viewmodel.colorThemeIndex.getValue() == 0 ? @drawable/bg_appwidget_white : @drawable/bg_appwidget_black
                    appWidgetBackgroundDrawable = getDrawableFromResource(appWidgetBackground, (viewmodelColorThemeIndexInt0) ? (R.drawable.bg_appwidget_white) : (R.drawable.bg_appwidget_black));
                    // read viewmodel.colorThemeIndex.getValue() == 0 ? @color/font_body : @color/divider
                    mboundView5TextColor = ((viewmodelColorThemeIndexInt0) ? (getColorFromResource(mboundView5, R.color.font_body)) : (getColorFromResource(mboundView5, R.color.divider)));
            }
            // Font size follows the same pattern on 0x2. Index 0 picks the normal title and
            // sub-title dimensions and checks the normal button. Any other index picks the large
            // dimensions, but the large button is checked only for exactly 1. getDimension returns
            // the size in pixels.
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewmodel.fontSizeIndex
                    MutableLiveData<java.lang.Integer> viewmodelFontSizeIndex = null;
                    if (viewmodel != null) {
                        viewmodelFontSizeIndex = viewmodel.getFontSizeIndex();
                    }
                    // Re-points slot 1 the same way slot 0 is re-pointed above.
                    updateLiveDataRegistration(1, viewmodelFontSizeIndex);

                    // read viewmodel.fontSizeIndex.getValue()
                    int viewmodelFontSizeIndexGetValue = ViewDataBinding.safeUnbox(viewmodelFontSizeIndex != null ? viewmodelFontSizeIndex.getValue() : null);
                    // read viewmodel.fontSizeIndex.getValue() == 1
                    viewmodelFontSizeIndexInt1 = (viewmodelFontSizeIndexGetValue) == (1);
                    // read viewmodel.fontSizeIndex.getValue() == 0
                    viewmodelFontSizeIndexInt0 = (viewmodelFontSizeIndexGetValue) == (0);
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewmodelFontSizeIndexInt0) {
                            dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x1000000L;
                                dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x800000L;
                                dirtyFlags |= 0x8000000L;
                    }
                }


                    // read viewmodel.fontSizeIndex.getValue() == 0 ? @dimen/app_widget_icon_title_normal : @dimen/app_widget_icon_title_large
                    mboundView2TextSize = ((viewmodelFontSizeIndexInt0) ? (mboundView2.getResources().getDimension(R.dimen.app_widget_icon_title_normal)) : (mboundView2.getResources().getDimension(R.dimen.app_widget_icon_title_large)));
                    // read viewmodel.fontSizeIndex.getValue() == 0 ? @dimen/app_widget_icon_title_normal : @dimen/app_widget_icon_title_large
                    mboundView4TextSize = mboundView4.getResources().getDimension((viewmodelFontSizeIndexInt0) ? (R.dimen.app_widget_icon_title_normal) : (R.dimen.app_widget_icon_title_large));
                    // read viewmodel.fontSizeIndex.getValue() == 0 ? @dimen/app_widget_icon_sub_title_normal : @dimen/app_widget_icon_sub_title_large
                    mboundView5TextSize = ((viewmodelFontSizeIndexInt0) ? (mboundView5.getResources().getDimension(R.dimen.app_widget_icon_sub_title_normal)) : (mboundView5.getResources().getDimension(R.dimen.app_widget_icon_sub_title_large)));
                    // read viewmodel.fontSizeIndex.getValue() == 0 ? @dimen/app_widget_icon_title_normal : @dimen/app_widget_icon_title_large
                    mboundView3TextSize = ((viewmodelFontSizeIndexInt0) ? (mboundView3.getResources().getDimension(R.dimen.app_widget_icon_title_normal)) : (mboundView3.getResources().getDimension(R.dimen.app_widget_icon_title_large)));
                    // read viewmodel.fontSizeIndex.getValue() == 0 ? @dimen/app_widget_icon_title_normal : @dimen/app_widget_icon_title_large
                    mboundView6TextSize = ((viewmodelFontSizeIndexInt0) ? (mboundView6.getResources().getDimension(R.dimen.app_widget_icon_title_normal)) : (mboundView6.getResources().getDimension(R.dimen.app_widget_icon_title_large)));
            }
            // Transparency on 0x4. A missing LiveData or a null value becomes progress 0.
            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewmodel.transparency
                    MutableLiveData<java.lang.Integer> viewmodelTransparency = null;
                    if (viewmodel != null) {
                        viewmodelTransparency = viewmodel.getTransparency();
                    }
                    // Slot 2 observes the same LiveData that the seek bar's inverse listener
                    // writes.
                    updateLiveDataRegistration(2, viewmodelTransparency);

                    // read viewmodel.transparency.getValue()
                    viewmodelTransparencyGetValue = ViewDataBinding.safeUnbox(viewmodelTransparency != null ? viewmodelTransparency.getValue() : null);
            }
            // Background alpha on 0x8. A null value unboxes to 0f, which makes the widget
            // background fully transparent once applied.
            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewmodel.backgroundAlpha
                    MediatorLiveData<java.lang.Float> viewmodelBackgroundAlpha = null;
                    if (viewmodel != null) {
                        viewmodelBackgroundAlpha = viewmodel.getBackgroundAlpha();
                    }
                    updateLiveDataRegistration(3, viewmodelBackgroundAlpha);

                    // read viewmodel.backgroundAlpha.getValue()
                    viewmodelBackgroundAlphaGetValue = ViewDataBinding.safeUnbox(viewmodelBackgroundAlpha != null ? viewmodelBackgroundAlpha.getValue() : null);
            }
            // Transparency text on 0x10 is not unboxed, so a missing value stays null and is
            // passed to setText as null.
            if ((dirtyFlags & 0x70L) != 0) {
                    // read viewmodel.transparencyText
                    MediatorLiveData<java.lang.String> viewmodelTransparencyText = null;
                    if (viewmodel != null) {
                        viewmodelTransparencyText = viewmodel.getTransparencyText();
                    }
                    updateLiveDataRegistration(4, viewmodelTransparencyText);

                    // read viewmodel.transparencyText.getValue()
                    if (viewmodelTransparencyText != null) {
                        viewmodelTransparencyTextGetValue = viewmodelTransparencyText.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 11
            if(getBuildSdkInt() >= 11) {

                // View.setAlpha needs API 11, hence the runtime check; on older builds the alpha
                // is left unchanged.
                this.appWidgetBackground.setAlpha(viewmodelBackgroundAlphaGetValue);
            }
        }
        // Writes the theme results. The two radio checks come from separate comparisons, so both
        // can end up unchecked, as traced above.
        if ((dirtyFlags & 0x61L) != 0) {

            ViewBindingAdapter.setBackground(this.appWidgetBackground, appWidgetBackgroundDrawable);
            CompoundButtonBindingAdapter.setChecked(this.blackThemeRadioButton, viewmodelColorThemeIndexInt1);
            this.mboundView2.setTextColor(mboundView2TextColor);
            this.mboundView3.setTextColor(mboundView3TextColor);
            this.mboundView4.setTextColor(mboundView4TextColor);
            this.mboundView5.setTextColor(mboundView5TextColor);
            this.mboundView6.setTextColor(mboundView6TextColor);
            CompoundButtonBindingAdapter.setChecked(this.whiteThemeRadioButton, viewmodelColorThemeIndexInt0);
        }
        // The listeners read mViewmodel only when they fire, so a new view model needs no
        // reinstall. They are installed only on a full invalidation, which the constructor
        // guarantees for the first pass.
        if ((dirtyFlags & 0x40L) != 0) {

            this.blackThemeRadioButton.setOnClickListener(mCallback103);
            this.largeFontRadioButton.setOnClickListener(mCallback105);
            this.normalFontRadioButton.setOnClickListener(mCallback104);
            // Installs only the inverse progress listener; the start-tracking, stop-tracking and
            // progress-changed callbacks are passed as null.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.transparencySeekBar, (SeekBarBindingAdapter.OnStartTrackingTouch)null, (SeekBarBindingAdapter.OnStopTrackingTouch)null, (SeekBarBindingAdapter.OnProgressChanged)null, transparencySeekBarandroidProgressAttrChanged);
            this.whiteThemeRadioButton.setOnClickListener(mCallback102);
        }
        // Writes the font size results. The normal and large checks come from separate
        // comparisons, as with the theme buttons.
        if ((dirtyFlags & 0x62L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.largeFontRadioButton, viewmodelFontSizeIndexInt1);
            TextViewBindingAdapter.setTextSize(this.mboundView2, mboundView2TextSize);
            TextViewBindingAdapter.setTextSize(this.mboundView3, mboundView3TextSize);
            TextViewBindingAdapter.setTextSize(this.mboundView4, mboundView4TextSize);
            TextViewBindingAdapter.setTextSize(this.mboundView5, mboundView5TextSize);
            TextViewBindingAdapter.setTextSize(this.mboundView6, mboundView6TextSize);
            CompoundButtonBindingAdapter.setChecked(this.normalFontRadioButton, viewmodelFontSizeIndexInt0);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Pushes the LiveData value into the seek bar. Together with the inverse listener,
            // this keeps progress and transparency in step in both directions.
            SeekBarBindingAdapter.setProgress(this.transparencySeekBar, viewmodelTransparencyGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Updates the transparency label only when its own LiveData (bit 0x10) or the whole
            // binding changed.
            TextViewBindingAdapter.setText(this.transparencyText, viewmodelTransparencyTextGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Receives clicks from the four dispatchers. Sources 1 and 2, the white and black radio
        // buttons, call setTheme with 0 and 1. Sources 3 and 4, the normal and large font buttons,
        // call setFontSize with 0 and 1. Each case reads mViewmodel at click time and does nothing
        // when it is null; an unknown source id is ignored.
        switch(sourceId) {
            case 1: {
                // viewmodel
                com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.setTheme(((int) (0)));
                }
                // viewmodel.setTheme(0)
            }
            break;
            case 2: {

                // viewmodel
                com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel viewmodel = mViewmodel;



                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.setTheme(((int) (1)));
                }
                // viewmodel.setTheme(1)

            }
            break;
            case 3: {

                // viewmodel
                com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel viewmodel = mViewmodel;



                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.setFontSize(((int) (0)));
                }
                // viewmodel.setFontSize(0)

            }
            break;
            case 4: {

                // viewmodel
                com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel viewmodel = mViewmodel;



                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.setFontSize(((int) (1)));
                }
                // viewmodel.setFontSize(1)

            }
            break;
        }
    }
}
