/*
 * Links an indeterminate drawable back to the bar that owns it: the bar sets itself as delegate,
 * and notifyCompletion hands control back to that bar.
 */
package com.skplanet.beanstalk.motionidentity.mi;

/**
 * Indeterminate drawable of an {@link MIProgressBar}. Hiding the bar asks the drawable to finish
 * its motion first; when it is done it calls notifyCompletion, and the bar then applies the
 * visibility it was given.
 */
public abstract class MIProgressDrawable extends MIDrawable {

    private MIProgressBar delegate;

    public MIProgressDrawable() {
        super();
    }

    /**
     * Plays the closing motion, then calls notifyCompletion.
     */
    public abstract void finishProgress();

    protected void notifyCompletion() {
        // Without a delegate the completion is dropped and nothing else happens.
        if (delegate != null) {
            delegate.applyPendingVisibility();
        }
    }

    public void setDelegate(MIProgressBar progressBar) {
        delegate = progressBar;
    }
}
