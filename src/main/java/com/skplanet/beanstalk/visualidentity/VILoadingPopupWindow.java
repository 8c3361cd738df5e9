package com.skplanet.beanstalk.visualidentity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.skplanet.beanstalk.SimpleLayout;
import com.skplanet.beanstalk.motion.MotionPopupWindow;
import com.skplanet.beanstalk.core.animation.BasicMotions;

import java.util.ArrayList;

/**
 * Popup window, shown at an anchor view, that hosts a VILoadingImageView and dismisses itself when
 * that view reports the end of its sequence.
 */
public class VILoadingPopupWindow extends MotionPopupWindow {
    private VILoadingImageView loadingImageView;

    private boolean animateDismiss = false;
    private int backgroundColor;
    private float backgroundAlpha;

    public VILoadingPopupWindow(Context context) {
        super(context);
    }

    private VILoadingImageView.onLoadingEndListener loadingEndListener = new VILoadingImageView.onLoadingEndListener() {
        @Override
        public void onLoadingEnd(VILoadingImageView loadingImageView) {
            // animateDismiss picks a fade of the background, duration 200, from the stored alpha
            // down to 0. Otherwise the window closes at once.
            if(animateDismiss) {
                VILoadingPopupWindow.super.dismissWithMotion(
                        BasicMotions.createNullMotionList(getContentView(), 200),
                        BasicMotions.createFadeMotionList(getBackgroundView(), 200, backgroundColor, backgroundAlpha, 0.0f));
            } else {
                VILoadingPopupWindow.super.dismiss();
            }
        }
    };

    private void startLoading(boolean animateDismiss) {
        // state 2: the popup is shown
        if(popupState == 2 && super.isShowing()) {
            loadingImageView.setLoadingFinishListener(loadingEndListener);
            loadingImageView.startAnimating();
            this.animateDismiss = animateDismiss;
        } else {
            Log.e(VILoadingPopupWindow.class.getSimpleName(), "Failed to show mState("+ popupState +") isShowing():" + super.isShowing());
        }
    }

    /**
     * Only requests the stop. The window closes after the current loop turn and the outro finish.
     */
    public void dismissVILoading() {
        if(loadingImageView != null) {
            loadingImageView.stopAnimating();
        }
    }

    @Override
    protected boolean onCancelPopup() {
        // Requires setLoadingImageDrawables to have been called, since loadingImageView is used
        // here without a null check.
        loadingImageView.reset();
        return super.onCancelPopup();
    }

    /**
     * Set VI spinner drawables.
     *
     * @param context          - current application context.
     * @param loadingIntroIds  - Loading Introduction drawable.
     * @param loadingStaticRes - Loading drawable.
     * @param loadingOutroIds  - Loading Outroduction drawable.
     */
    public void setLoadingImageDrawables(Context context, ArrayList loadingIntroIds, int loadingStaticRes, ArrayList loadingOutroIds) {
        setLoadingImageDrawables(context, loadingIntroIds, loadingStaticRes, loadingOutroIds, 1881, 1200, 363);
    }

    /**
     * Set VI spinner drawables.
     *
     * @param context          - current application context.
     * @param loadingIntroIds  - Loading Introduction drawable.
     * @param loadingStaticRes - Loading drawable.
     * @param loadingOutroIds  - Loading Outroduction drawable.
     * @param introDuration    - Time required for Loading introduction drawable animation.
     * @param loopFrequency    - Frequency for Loading drawable rotation.
     * @param outroDuration    - Time required for Loading outroduction drawable animation.
     */
    public void setLoadingImageDrawables(Context context, ArrayList loadingIntroIds, int loadingStaticRes, ArrayList loadingOutroIds,
                                         int introDuration, int loopFrequency, int outroDuration) {
        loadingImageView = new VILoadingImageView(context);

        // LoadingRotateMotion casts the layout params to SimpleLayout.LayoutParams, so this type
        // is required.
        SimpleLayout.LayoutParams layoutParams = new SimpleLayout.LayoutParams(SimpleLayout.LayoutParams.WRAP_CONTENT, SimpleLayout.LayoutParams.WRAP_CONTENT);
        loadingImageView.setLayoutParams(layoutParams);
        loadingImageView.setDrawables(loadingIntroIds, loadingStaticRes, loadingOutroIds, introDuration, loopFrequency, outroDuration);

        super.setContentView(loadingImageView);
    }

    /**
     * Register listher for VI spinner.
     *
     * @param l - onClickLinstener
     */
    public void setOnClickListener(final View.OnClickListener l) {
        if (loadingImageView != null) {
            loadingImageView.setOnClickListener(l);
        }
    }

    /**
     * Display linear VI spinner.
     */
    public void showVILoading(View anchor) {
        showVILoading(anchor, false);
    }

    public void showVILoading(View anchor, int backgrondColor, float alpha) {
        if (!super.isShowing()) {
            // Stored only on a fresh show and read by the fading dismiss. A call made while
            // already showing keeps the earlier values.
            backgroundColor = backgrondColor;
            backgroundAlpha = alpha;

            super.showWithMotion(anchor, null,
                    BasicMotions.createFadeMotionList(getBackgroundView(), 800, backgrondColor, 0.0f, alpha));
        }

        startLoading(true);
    }

    /**
     * Display linear VI spinner.
     *
     * @param hasAnimatedBg - Background wiil be disappeared if it is true.
     */
    public void showVILoading(View anchor, boolean hasAnimatedBg) {
        if (!super.isShowing()) {
            if (hasAnimatedBg) {
                // Opaque black background shown at 0.65 alpha.
                showVILoading(anchor, 0xff000000, 0.65f);
            } else {
                super.show(anchor);
            }
        }

        // After the animated path has started loading, this repeated call only sets the flag
        // again, because state is no longer 0.
        startLoading(hasAnimatedBg);
    }
}
