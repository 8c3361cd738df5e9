package com.skplanet.beanstalk.core.animation;

import android.view.animation.Interpolator;

public class DecelerateInterpolator implements Interpolator {
    private float factor = 1.0f;

    public DecelerateInterpolator () {
    }

    /**
     * Constructor
     *
     * @param factor Degree to which the animation should be eased. Setting factor to 1.0f produces
     *               an upside-down y=x^2 parabola. Increasing factor above 1.0f exaggerates the
     *               ease-out effect (i.e., it starts even faster and ends even slower)
     */
    public DecelerateInterpolator (float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // Factor 1 takes the plain square path. Both branches compute 1-(1-t)^(2·factor). At t 0.5
        // and factor 1 the result is 0.75.
        if (factor == 1.0f)
            return 1.0f - (1.0f - input) * (1.0f - input);
        else
            return (float)(1.0f - Math.pow((1.0f - input), 2 * factor));
    }
}
