package com.skplanet.beanstalk.motionidentity.mi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * {@link MIProgressDialog} can be displayed as {@link #show(Context, int,
 * View, int)}. Dismissing it plays the progress bar completion motion first;
 * the dialog is dismissed in {@link #onProgressCompleted()}.
 */
public class MIProgressDialog extends Dialog implements MIProgressBar.OnProgressCompletedListener {
    private MIProgressBar progressBar;

    public MIProgressDialog(Context context) {
        super(context);
    }

    public MIProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public MIProgressDialog(Context context, int theme, View contentView, int progressBarId) {
        super(context, theme);
        // The content must be set before the id lookup, because setProgressBarId searches the
        // window.
        setContentView(contentView);
        setProgressBarId(progressBarId);
    }

    public MIProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Display the {@link MIProgressDialog}.
     *
     * @param context       "{@link Context}"
     * @param theme         "{@link android.R.style}"
     * @param contentView   "content {@link View}"
     * @param progressBarId "{@link MIProgressBar}#{@link android.view.View#getId()}"
     * @return "{@link MIProgressDialog}"
     */
    public static MIProgressDialog show(Context context, int theme, View contentView,
                                        int progressBarId) {
        MIProgressDialog dialog = new MIProgressDialog(context, theme, contentView, progressBarId);
        dialog.show();
        return dialog;
    }

    /**
     * Display the {@link MIProgressDialog}.
     *
     * @param context       {@link Context}
     * @param contentView   "content {@link View}"
     * @param progressBarId {@link MIProgressBar}
     * @return "{@link MIProgressDialog}"
     */
    public static MIProgressDialog show(Context context, View contentView, int progressBarId) {
        MIProgressDialog dialog = new MIProgressDialog(context);
        dialog.setContentView(contentView);
        dialog.setProgressBarId(progressBarId);
        dialog.show();
        return dialog;
    }

    /**
     * Display the {@link MIProgressDialog}.
     *
     * @param context        "{@link Context}"
     * @param cancelable     "{@link Dialog#setCancelable(boolean)}"
     * @param cancelListener "{@link Dialog#setOnCancelListener(DialogInterface.OnCancelListener)}"
     * @param contentView    "content {@link View}"
     * @param progressBarId  "{@link MIProgressBar}"
     * @return "{@link MIProgressDialog}"
     */
    public static MIProgressDialog show(Context context, boolean cancelable,
                                        DialogInterface.OnCancelListener cancelListener, View contentView, int progressBarId) {
        MIProgressDialog dialog = new MIProgressDialog(context, cancelable, cancelListener);
        dialog.setContentView(contentView);
        dialog.setProgressBarId(progressBarId);
        dialog.show();
        return dialog;
    }

    /**
     * Animates the progress bar completion; this dialog is dismissed when the
     * animation is complete. Without a progress bar it is dismissed at once.
     */
    @Override
    public void dismiss() {
        if (progressBar != null) {
            // The dialog stays open until the bar calls onProgressCompleted, at once when it
            // has no completion motion.
            progressBar.setVisibilityWithMotion(View.INVISIBLE);
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onProgressCompleted() {
        // Calls super.dismiss directly, because dismiss() here would start the motion again
        // instead of closing.
        super.dismiss();
    }

    /**
     * Sets the id of {@link MIProgressBar}.
     *
     * @param id "{@link MIProgressBar} id"
     */
    protected void setProgressBarId(int id) {
        // The id must name an MIProgressBar in the window. Another view type fails the cast, and
        // an absent id leaves null, which fails on the next line.
        progressBar = (MIProgressBar) getWindow().findViewById(id);
        progressBar.setOnProgressCompletedListener(this);
    }

    @Override
    public void show() {
        // The dialog is shown first, then the bar is made visible.
        super.show();
        if (progressBar != null) {
            progressBar.setVisibilityWithMotion(View.VISIBLE);
        }
    }
}
