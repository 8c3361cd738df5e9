package com.skplanet.beanstalk.visualidentity;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.skplanet.beanstalk.SimpleLayout;
import com.skplanet.beanstalk.motion.MotionPopupDialog;
import com.skplanet.beanstalk.core.animation.BasicMotions;

import java.util.ArrayList;

/**
 * Dialog that hosts a VILoadingImageView and dismisses itself when that view reports the end of
 * its sequence.
 */
public class VILoadingPopupDialog extends MotionPopupDialog {
    private VILoadingImageView loadingImageView;

    private boolean animateDismiss = false;
    private int backgroundColor;
    private float backgroundAlpha;

    public VILoadingPopupDialog(Context context) {
        this(context, false);
    }

    public VILoadingPopupDialog(Context context, boolean highSpeed) {
        super(context, highSpeed);
    }

    private VILoadingImageView.onLoadingEndListener loadingEndListener = new VILoadingImageView.onLoadingEndListener() {
        @Override
        public void onLoadingEnd(VILoadingImageView loadingImageView) {
            // animateDismiss picks a fade of the background, duration 200, from the alpha it was
            // shown with down to 0. Otherwise the dialog closes at once.
            if(animateDismiss) {
                 VILoadingPopupDialog.super.dismissWithMotion(
                         BasicMotions.createNullMotionList(getContentView(), 200),
                         BasicMotions.createFadeMotionList(getBackgroundView(), 200, backgroundColor, backgroundAlpha, 0.0f));
            } else {
                VILoadingPopupDialog.super.dismiss();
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
            Log.e(VILoadingPopupDialog.class.getSimpleName(), "Failed to show mState("+ popupState +") isShowing():" + super.isShowing());
        }
    }

    /**
     * Only requests the stop. The dialog closes later, after the image view finishes its current
     * turn and the outro.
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

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Clears the request so a loop that is still turning ends and reports at its next turn.
        if(loadingImageView != null) {
            loadingImageView.stopAnimating();
        }

        super.onDismiss(dialog);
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

        // SimpleLayout.LayoutParams is required because LoadingRotateMotion casts the view's
        // layout params to that type to write its matrix.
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
    public void showVILoading() {
        showVILoading(false);
    }

    public void showVILoading(int backgrondColor, float alpha) {
        // Colour and alpha are stored only on a fresh show. The fading dismiss uses them, so a
        // call made while already showing keeps the earlier values.
        if (!super.isShowing()) {
            backgroundColor = backgrondColor;
            backgroundAlpha = alpha;

            super.showWithMotion(null,
                    BasicMotions.createFadeMotionList(getBackgroundView(), 800, backgrondColor, 0.0f, alpha));
        }

        startLoading(true);
    }

    /**
     * Display linear VI spinner.
     *
     * @param hasAnimatedBg - Background wiil be disappeared if it is true.
     */
    public void showVILoading(boolean hasAnimatedBg) {
        if (!super.isShowing()) {
            if (hasAnimatedBg) {
                // Opaque black background shown at 0.65 alpha.
                showVILoading(0xff000000, 0.65f);
            } else {
                super.show();
            }
        }

        // On the animated path the inner overload has already started loading. Once loading has
        // started, this second call only sets the flag again, because state is no longer 0.
        startLoading(hasAnimatedBg);
    }
}
