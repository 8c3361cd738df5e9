package com.skplanet.beanstalk.motion.animation;

/**
 * Told when a motion sequence has finished.
 */
public interface OnMotionCompleteListener {

    /**
     * @param motionIndex index of the motion that completed, -1 for the whole sequence
     * @param source      the object that played the sequence, e.g. a MotionPopup
     */
    void onCompleted(int motionIndex, Object source);
}
