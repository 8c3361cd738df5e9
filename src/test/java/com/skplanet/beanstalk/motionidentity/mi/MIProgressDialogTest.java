/*
 * Checks that an MIProgressDialog shown over a content view holding a determinate MIProgressBar,
 * with the id 1 also passed to show, reports itself closed after dismiss.
 */
package com.skplanet.beanstalk.motionidentity.mi;

import android.app.Activity;
import android.widget.LinearLayout;

import com.skt.sh.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class MIProgressDialogTest {

    @Test
    public void dismissClosesTheDialogOfADeterminateBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MIProgressBar bar = new MIProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(false);
        bar.setId(1);
        bar.setProgress(40);
        LinearLayout content = new LinearLayout(activity);
        content.addView(bar);
        MIProgressDialog dialog = MIProgressDialog.show(activity, content, 1);
        // The dialog must be showing first; otherwise the final assertFalse would pass without
        // dismiss doing anything.
        assertTrue(dialog.isShowing());

        dialog.dismiss();

        assertFalse(dialog.isShowing());
    }
}
