/*
 * Base for a popup that places a content view, centred on the screen, in a full-screen
 * SimpleLayout above a background view kept at child index 0. Subclasses supply the actual window
 * through showPopup, hidePopup, onCancelPopup and isShowing. Animated show and dismiss run on two
 * MotionPlayers that this class creates on each call and listens to. popupState moves to POPUP
 * when showing succeeds and to DISMISSING during an animated dismiss, and it returns to IDLE once
 * the dismiss player stops and hiding succeeds.
 */
package com.skplanet.beanstalk.motion;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.WindowManager;

import com.skplanet.beanstalk.SimpleLayout;
import com.skplanet.beanstalk.core.animation.MotionPlayer;
import com.skplanet.beanstalk.motion.animation.OnMotionCompleteListener;

import java.util.ArrayList;

public abstract class MotionPopup implements MotionPlayer.MotionPlayerListener {
    protected static final int POPUP_STATE_IDLE        = 1;
    protected static final int POPUP_STATE_POPUP       = 2;
    protected static final int POPUP_STATE_DISMISSING  = 4;

    OnMotionCompleteListener completeListener      = null;
    
    MotionPlayer showPlayer                        = null;
    MotionPlayer dismissPlayer                     = null;
    protected View contentView                     = null;
    protected SimpleLayout contentLayout           = null;
    protected SimpleLayout.LayoutParams layoutParams = null;
    private View backgroundView                    = null;
    protected int contentWidth                     = 0;
    protected int contentHeight                    = 0;
    protected int screenWidth                      = 0;
    protected int screenHeight                     = 0;
    protected int popupState                       = 0;
    private Context context                        = null;

    MotionPopup(Context context) {
        setUpLayout(context);
    }
    
    /**
     * When no View is passed but a resource id is, the layout is inflated against contentLayout
     * without attaching it, so its LayoutParams are generated by SimpleLayout, which
     * addContentView expects.
     */
    MotionPopup(Context context, int contentViewResId, View contentView) {
        setUpLayout(context);
        if (contentView == null && contentViewResId != 0) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = layoutInflater.inflate(contentViewResId, contentLayout, false);
        }
        
        if (contentView == null) {
            return;
        }
        this.contentView = contentView;
        addContentView(contentView);
    }

    /**
     * Builds the host layout and reads the default display size that addContentView uses to centre
     * content; it runs only from the constructors, before any content is added.
     */
    private void setUpLayout(Context context) {
        SimpleLayout contentLayout = new SimpleLayout(context);
        // These MATCH_PARENT params are the ones subclasses use to put contentLayout into their
        // window.
        SimpleLayout.LayoutParams layoutParams = new SimpleLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // make backgroundView and add backgroundView on SimpleLayout.
        if (backgroundView == null) {
            View view = new View(context);
            SimpleLayout.LayoutParams p = new SimpleLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(p);
            contentLayout.addView(view, 0, p);
            backgroundView = view;
        }

        // calculate screen width & height for backgroundView.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        this.contentLayout = contentLayout;
        this.layoutParams = layoutParams;
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.popupState = POPUP_STATE_IDLE;
        this.context = context;
    }

    /**
     * Adds the view to contentLayout and records its size. A view without LayoutParams fills the
     * screen; otherwise it is sized from its params and centred, and any params it has must be
     * SimpleLayout.LayoutParams.
     */
    private void addContentView(View view) {
        ViewGroup parentView = this.contentLayout;
        int pWidth = this.screenWidth;
        int pHeight = this.screenHeight;
        int cWidth = pWidth;
        int cHeight = pHeight;
        SimpleLayout.LayoutParams params = (SimpleLayout.LayoutParams)view.getLayoutParams();

        if (null == params) {
            // no layout params case.
            SimpleLayout.LayoutParams newParams = new SimpleLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parentView.addView(view, newParams);
        } else {
            // exist layout params case.
            // calc measure spec using layout param.
            int widthMeasureSpec = View.MeasureSpec.UNSPECIFIED;
            int heightMeasureSpec = View.MeasureSpec.UNSPECIFIED;
            int childSpecSize = 0;
            int childSpecMode = 0;
            switch (params.width) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                childSpecSize = pWidth;
                childSpecMode = View.MeasureSpec.EXACTLY;
                break;
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                // WRAP_CONTENT is measured AT_MOST the largest size a MeasureSpec can hold, which
                // is 2^30 − 1, so the view reports its natural size.
                childSpecSize = (1 << 30) - 1;
                childSpecMode = View.MeasureSpec.AT_MOST;
                break;
            default:
                childSpecSize = params.width;
                childSpecMode = View.MeasureSpec.EXACTLY;
                break;
            }
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childSpecSize, childSpecMode);            
            cWidth = childSpecSize;

            switch (params.height) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                childSpecSize = pHeight;
                childSpecMode = View.MeasureSpec.EXACTLY;
                break;
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                childSpecSize = (1 << 30) - 1;
                childSpecMode = View.MeasureSpec.AT_MOST;
                break;
            default:
                childSpecSize = params.height;
                childSpecMode = View.MeasureSpec.EXACTLY;
                break;
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childSpecSize, childSpecMode);
            cHeight = childSpecSize;

            // Only a WRAP_CONTENT dimension needs a real measure; MATCH_PARENT and fixed sizes are
            // already known from the specs above.
            if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT || params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                view.measure(widthMeasureSpec, heightMeasureSpec);
                cWidth = view.getMeasuredWidth();
                cHeight = view.getMeasuredHeight();
            }
            // Centres the content using halved sizes. For example, on a 1080×1920 screen a fixed
            // 600×400 view gets x = 540 − 300 = 240 and y = 960 − 200 = 760.
            params.x = (pWidth >> 1) - (cWidth >> 1);
            params.y = (pHeight >> 1) - (cHeight >> 1);
            parentView.addView(view, params);
        }

        this.contentView = view;
        this.contentWidth = cWidth;
        this.contentHeight = cHeight;
        this.popupState = POPUP_STATE_IDLE;
    }    

    /**
     * Each call replaces both players with new ones and registers this popup as their listener; a
     * null list leaves that player with no motions.
     */
    private void setUpMotionPlayers(ArrayList dismissMotionList, ArrayList showMotionList) {
        // create motion player.
        this.showPlayer = new MotionPlayer();
        this.dismissPlayer = new MotionPlayer();
        this.showPlayer.setMotionListener(this);
        this.dismissPlayer.setMotionListener(this);

        // set animation to motion player.
        showPlayer.clearMotionList();
        dismissPlayer.clearMotionList();
        if (dismissMotionList != null) {
            dismissPlayer.setMotionList(dismissMotionList);
        }
        if (showMotionList != null) {
            showPlayer.setMotionList(showMotionList);
        }
    }

    /**
     * Stops any running motions before hiding; the state returns to IDLE only if the subclass
     * reports a successful hide.
     */
    private void resetPopup() {
        cancelMotion();
        if (hidePopup()) {
            popupState = POPUP_STATE_IDLE;
        }
    }

    abstract boolean showPopup();

    /**
     * 
     * @param dismissMotionList
     * @param showMotionList
     * @param listener
     */
    final void showMotion(ArrayList dismissMotionList, ArrayList showMotionList, OnMotionCompleteListener listener) {
        this.completeListener = listener;
        setUpMotionPlayers(dismissMotionList, showMotionList);

        updateShowState();

        contentLayout.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
            boolean checkIsDrawing = false;
            
            @Override
            public boolean onPreDraw() {
                if (!checkIsDrawing) {
                    checkIsDrawing = true;
                } else {
                    showPlayer.start();
                    contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    abstract boolean hidePopup();

    /**
     * Sets the state to POPUP only when the subclass's showPopup succeeds; otherwise it logs the
     * failure and falls back to IDLE.
     */
    final void updateShowState() {
        int newState = POPUP_STATE_IDLE;
        
        if (showPopup()) {
            newState = POPUP_STATE_POPUP;
        } else {
            Log.e("MotionPopup", "Failed to show. isShowing():"+isShowing());
        }

        popupState = newState;
    }

    /**
     * Like dismiss, but it goes through the subclass's cancel path, which for a dialog also
     * notifies cancel listeners.
     */
    public void cancel() {
        cancelMotion();
        if (onCancelPopup()) {
            popupState = POPUP_STATE_IDLE;
        }
    }

    abstract boolean onCancelPopup();

    /**
     * Cancels and drops both players, so a later onStop from an old player no longer matches
     * dismissPlayer.
     */
    protected void cancelMotion() {
        if (this.showPlayer != null) {
            this.showPlayer.cancel();
            this.showPlayer = null;
        }
        if (this.dismissPlayer != null) {
            this.dismissPlayer.cancel();
            this.dismissPlayer = null;
        }
    }

    public void dismiss() {
        resetPopup();
    }
    
    public final void dismissWithMotion(ArrayList dismissMotionList, ArrayList showMotionList) {
        dismissWithMotion(dismissMotionList, showMotionList, null);
    }

    /**
     * 
     * @param dismissMotionList
     * @param showMotionList
     * @param listener
     */
    public final void dismissWithMotion(ArrayList dismissMotionList, ArrayList showMotionList, OnMotionCompleteListener listener) {
        if (popupState == POPUP_STATE_DISMISSING) {
            // ignoring show and dismiss task.
            return;
        }
        this.completeListener = listener;
        popupState = POPUP_STATE_DISMISSING;
        setUpMotionPlayers(dismissMotionList, showMotionList);

        showPlayer.start();
        dismissPlayer.start();
    }

    @Override
    public void onStart(MotionPlayer player) {
        // none.
    }

    @Override
    public void onStop(MotionPlayer player) {
        // Only the dismiss player finishing matters here: it hides the popup if a dismiss is still
        // in progress and then reports completion with -1 and this popup.
        if (dismissPlayer == player) {
            if (popupState == POPUP_STATE_DISMISSING) {
                resetPopup();
            }
            if (this.completeListener != null) {
                this.completeListener.onCompleted(-1, this);
            }
        }
    }

    @Override
    public void onResume(MotionPlayer player) {
        // none.
    }

    @Override
    public void onPause(MotionPlayer player) {
        // none.
    }

    /**
     * returns showing state of the popup.
     * @return
     */
    public abstract boolean isShowing();

    /**
     * set content view via resource ID.
     * @param contentRes
     */
    public void setContentView(int contentRes) {
        // A resource id of zero is ignored; inflating against contentLayout gives the view
        // SimpleLayout params, as in the constructor.
        if (contentRes != 0) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(contentRes, contentLayout, false);
            addContentView(view);
        }
    }

    /**
     * set content view using View.
     * @param contentView
     */
    public void setContentView(View contentView) {
        addContentView(contentView);
    }

    /**
     * getter of backgroundView.
     * you can increase dim effect using this.
     * @return
     */
    public View getBackgroundView() {
        return this.backgroundView;
    }

    /**
     * getter of contentView. 
     * you can queuing any attribute of your contentView using this. (e.g changing layoutParams)
     * @return
     */
    public View getContentView() {
        return this.contentView;
    }

}
