/*
 * Builds a loading dialog that does not dim the screen behind it, showing either a looping
 * five-frame animation or an invisible progress bar. The static show methods inflate the same
 * layout and show the dialog non-cancelable only when the context is not a finishing activity,
 * returning it either way. dismiss is likewise skipped for a finishing activity.
 */
package com.skt.sh.ui.model;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.skplanet.beanstalk.motionidentity.mi.MIProgressDialog;
import com.skplanet.beanstalk.motionidentity.mi.MIProgressBar;
import com.skt.sh.R;

public class SmartHomeProgressDialog extends MIProgressDialog {

    public Context mContext = null;

    public SmartHomeProgressDialog(Context context, int theme, View view,
                                   int progressBarId, boolean isContentTtext) {
        super(context, theme, view, progressBarId);
        mContext = context;

        // A dimAmount of 0 leaves the content behind the dialog undimmed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0;
        getWindow().setAttributes(lp);

        // The view at progressBarId must be an MIProgressBar or the cast throws. It stays at alpha
        // 0 unless isContentTtext installs the animation.
        ProgressBar progressBar = (MIProgressBar) view.findViewById(progressBarId);
        progressBar.setAlpha(0);
        if(isContentTtext) {
            progressBar.setIndeterminateDrawable(createLoadingDrawable(context));
            progressBar.setAlpha(1.0f);
        }
    }

    /**
     * Five frames at 80 ms each give a 400 ms cycle, which repeats because one-shot is off.
     */
    private Drawable createLoadingDrawable(Context context) {

        AnimationDrawable loadingAnimation = new AnimationDrawable();
        Resources res = context.getResources();
        loadingAnimation.addFrame(res.getDrawable(R.drawable.loading001), 80);
        loadingAnimation.addFrame(res.getDrawable(R.drawable.loading002), 80);
        loadingAnimation.addFrame(res.getDrawable(R.drawable.loading003), 80);
        loadingAnimation.addFrame(res.getDrawable(R.drawable.loading004), 80);
        loadingAnimation.addFrame(res.getDrawable(R.drawable.loading005), 80);
        loadingAnimation.setOneShot(false);

        return loadingAnimation;
    }

    public static SmartHomeProgressDialog show(Context context) {

        final LayoutInflater layoutInflator = LayoutInflater.from(context);
        final View view = layoutInflator.inflate(R.layout.progress_loading_bar, null);
        SmartHomeProgressDialog dialog = new SmartHomeProgressDialog(context, R.style.AppTheme_Translucent, view, R.id.progress_bar, true);
        
        boolean isFinishing = context instanceof Activity && ((Activity) context).isFinishing();
        if (!isFinishing){
            dialog.setCancelable(false);
            dialog.show();
        }
        return dialog;
    }

    public static SmartHomeProgressDialog showTransparent(Context context) {

        final LayoutInflater layoutInflator = LayoutInflater.from(context);
        final View view = layoutInflator.inflate(R.layout.progress_loading_bar, null);
        // Passing false keeps the bar at alpha 0, so nothing visible appears while the dialog is
        // still shown and blocks cancel.
        SmartHomeProgressDialog dialog = new SmartHomeProgressDialog(context, R.style.AppTheme_Translucent, view, R.id.progress_bar, false);

        boolean isFinishing = context instanceof Activity && ((Activity) context).isFinishing();
        if (!isFinishing) {
            dialog.setCancelable(false);
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void dismiss() {
        boolean isFinishing = mContext instanceof Activity && ((Activity) mContext).isFinishing();
        if (!isFinishing) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
