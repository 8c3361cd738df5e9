/*
 * Checks that MotionComboGraphView can shake again after its adapter grows from 2 to 3 items.
 * Before a motion can play, the view needs parameters, a size and a first draw. The test plays one
 * shake, stops it, changes the count, and calls notifyChanged. It then shows that the two draws
 * the view needs are enough for a new shake to play.
 */
package com.skplanet.beanstalk.motion.graph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.skt.sh.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionComboGraphViewTest {

    @Test
    public void shakesAgainAfterTheAdapterGrew() {
        // An array, so the anonymous adapter reads the count live and the test can change it
        // later.
        final int[] count = {2};
        GraphAdapter adapter = new GraphAdapter() {
            public int getCount() { return count[0]; }
            public GraphData getData(int i) { return new GraphData(10 * (i + 1), new ColorDrawable(Color.BLUE), "k" + i, "v" + i); }
        };
        MotionComboGraphView combo = new MotionComboGraphView(RuntimeEnvironment.getApplication());
        combo.setLineParams(2, Color.RED, new ColorDrawable(Color.RED));
        combo.setBarGraphBorderParam(1, Color.BLACK);
        combo.setKeyLabelWidth(60);
        combo.setValueLabelWidth(60);
        combo.setMaxValue(100);
        combo.setGraphAdapter(adapter);
        // Gives the view its 300×300 size without a parent, so draw has bounds.
        combo.layout(0, 0, 300, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        combo.draw(canvas);
        combo.playMotion(MotionComboGraphView.MOTION_SHAKE);
        assertTrue(combo.isPlaying());
        // Stops the first shake, so the later isPlaying is true only if the new shake started.
        combo.stopMotion();

        count[0] = 3;
        // Tells the view the data changed, so it reads the three items again.
        adapter.notifyChanged();
        // The first draw after a motion was asked for only posts it; the second one draws.
        combo.draw(canvas);
        combo.draw(canvas);
        combo.playMotion(MotionComboGraphView.MOTION_SHAKE);
        combo.draw(canvas);

        // The second shake is playing, so the grown adapter did not block it.
        assertTrue(combo.isPlaying());
    }
}
