/*
 * A MotionPlayer that adds the subclass's effect motion lazily, once per host view. start() builds
 * the motion from getEffectMotion only when a host is set and the motion list is empty. Changing
 * the host ends playback and empties the list, so the next start builds a motion for the new view.
 */
package com.skplanet.beanstalk.motion;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

/**
 * Plays an image effect on a {@link MotionImageView}. The view hands itself over with
 * setHostImageView and calls initializeEffect whenever its image or size may have changed. The
 * effect's motion is taken from getEffectMotion when playback first starts.
 */
public abstract class MotionImageEffectPlayer extends MotionPlayer {

    private MotionImageView hostImageView;

    /**
     * The motion that plays the effect on the host view.
     */
    protected abstract Motion getEffectMotion();

    /**
     * Prepares the effect for the host's current image and size.
     */
    public abstract void initializeEffect();

    public MotionImageView getHostImageView() {
        return hostImageView;
    }

    /**
     * A new host drops the motion built for the previous one.
     */
    public void setHostImageView(MotionImageView hostImageView) {
        if (this.hostImageView != hostImageView) {
            // Ending before clearing stops the old motion while it still belongs to the player;
            // setting the same host again keeps it.
            end();
            clearMotionList();
        }
        this.hostImageView = hostImageView;
    }

    /**
     * Builds the effect motion on the first start after the player became ready.
     */
    @Override
    public void start() {
        if (getStatus() >= STATUS_PREPARED && getMotionListCount() == 0 && hostImageView != null) {
            addMotion(getEffectMotion());
        }
        super.start();
    }
}
