/*
 * Arc-shaped seek bar that sets up all its graphics once in onInit. Track images, a looping
 * updating animation, thumb images for the normal, dimmed and updated states, and a red failure
 * background are packed into one SmartHomeSeekBarDrawable. It also sets a maximum of 1000, a thumb
 * padding angle of 5 at each end, and vibration when the prepared state is reached.
 */
package com.skt.sh.ui.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeArcSeekBar;
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.seekbar.SmartHomeSeekBarDrawable;
import com.skt.sh.R;

public class PreparingArcSeekBar extends SmartHomeArcSeekBar {

    public PreparingArcSeekBar(Context context) {
        super(context);
    }

    public PreparingArcSeekBar(Context context, AttributeSet attr) {
        // Chains to the three-argument constructor with a default style of 0.
        this(context, attr, 0);
    }

    public PreparingArcSeekBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    private Drawable createUpdatingDrawable(Resources res) {
        // Five frames of 80 ms each make one 400 ms cycle, which setOneShot(false) repeats.
        AnimationDrawable updating = new AnimationDrawable();
        updating.addFrame(res.getDrawable(R.drawable.controll_arc_01), 80);
        updating.addFrame(res.getDrawable(R.drawable.controll_arc_02), 80);
        updating.addFrame(res.getDrawable(R.drawable.controll_arc_03), 80);
        updating.addFrame(res.getDrawable(R.drawable.controll_arc_04), 80);
        updating.addFrame(res.getDrawable(R.drawable.controll_arc_05), 80);
        updating.setOneShot(false);

        return updating;
    }

    @Override
    public void onInit(Context context) {
        // The drawables are installed after the base class has finished its own initialization.
        super.onInit(context);

        typeA();
    }

    private void typeA() {
        final Resources res = getResources();
        SmartHomeSeekBarDrawable seekBarDrawable = new SmartHomeSeekBarDrawable();
        int duration = 1000;

        Drawable bar = res.getDrawable(R.drawable.controll_arc_bar_bg);
        Drawable primary = res.getDrawable(R.drawable.controll_arc_bar_on_dehumidifier);
        Drawable primaryDimmed = res.getDrawable(R.drawable.controll_arc_bar_dimmed);
        // The third bar slot receives null, so no drawable is supplied for it.
        seekBarDrawable.setBarDrawable(bar, primary, null, primaryDimmed);

        Drawable background = res.getDrawable(R.drawable.fail_red);
        Drawable updating = createUpdatingDrawable(res);
        Drawable thumb = res.getDrawable(R.drawable.controll_arc_handler);
        Drawable thumbDimmed = res.getDrawable(R.drawable.controll_arc_handler_dimmed);
        Drawable updatedThumb = res.getDrawable(R.drawable.controll_statusdot);

        seekBarDrawable.setThumbDrawable(background, updating, thumb, thumbDimmed, updatedThumb, 1.2f);
        setSeekBarDrawable(seekBarDrawable);
        setThumbRangePaddingAngle(5, 5);
        setMax(duration);
        enableVibratorWhenPrepared(true);
    }
}
