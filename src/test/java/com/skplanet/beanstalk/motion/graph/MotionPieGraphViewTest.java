/*
 * Robolectric tests with native graphics that lay out a 200x200 MotionPieGraphView, draw it onto
 * bitmaps and check hit-testing through pointToPosition and pixel colours. They also check that a
 * selected slice is drawn scaled beyond the pie's radius, whether it is selected before the first
 * frame or after it. quarterAndThreeQuarters builds the two-slice pie that both selection tests
 * share.
 */
package com.skplanet.beanstalk.motion.graph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import com.skt.sh.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionPieGraphViewTest {

    @Test
    public void slicesFollowTheSharesClockwiseFromTheTop() {
        // Clockwise from 12 o'clock, slice 0 covers the top-right quarter, slice 1 the
        // bottom-right quarter and slice 2 the left half.
        final float[] shares = {0.25f, 0.25f, 0.5f};
        MotionPieGraphView pie = new MotionPieGraphView(RuntimeEnvironment.getApplication());
        pie.setGraphAdapter(new GraphAdapter() {
            public int getCount() { return shares.length; }
            public GraphData getData(int i) { return new GraphData(shares[i], new ColorDrawable(Color.BLUE), null, null); }
        });
        pie.setOutlineParams(2, Color.WHITE);
        pie.setPieBounds(new Rect(0, 0, 200, 200));
        pie.layout(0, 0, 200, 200);
        pie.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        // (150,50) lies up and to the right of the centre (100,100), so it is in slice 0;
        // (199,199) is about 141 from the centre, beyond the radius of 100.
        assertEquals(0, pie.pointToPosition(150, 50));
        assertEquals(1, pie.pointToPosition(150, 150));
        assertEquals(2, pie.pointToPosition(40, 100));
        assertEquals("outside the pie", -1, pie.pointToPosition(199, 199));
    }

    @Test
    public void drawsWithTheDefaultOutlineAndNoBackground() {
        MotionPieGraphView pie = new MotionPieGraphView(RuntimeEnvironment.getApplication());
        pie.setGraphAdapter(new GraphAdapter() {
            public int getCount() { return 2; }
            public GraphData getData(int i) { return new GraphData(0.5f, new ColorDrawable(i == 0 ? Color.RED : Color.BLUE), null, null); }
        });
        pie.setPieBounds(new Rect(0, 0, 200, 200));
        pie.layout(0, 0, 200, 200);
        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(drawn));

        // The first half, red, covers the right side, and the second, blue, covers the left.
        assertEquals(Color.RED, drawn.getPixel(150, 100));
        assertEquals(Color.BLUE, drawn.getPixel(50, 100));
    }

    @Test
    public void aSliceSelectedBeforeTheFirstDrawIsSelectedWithoutFillMotion() {
        MotionPieGraphView pie = quarterAndThreeQuarters();
        pie.setSelectedIndex(0);
        pie.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        Bitmap next = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(next));

        assertEquals(0, pie.getSelectedIndex());
        // (175,25) is about 106 from the centre, outside the unscaled radius, so red there shows
        // the slice already drawn scaled on the second frame.
        assertEquals("selected slice drawn scaled", Color.RED, next.getPixel(175, 25));
    }

    @Test
    public void theSelectedSliceStaysScaledOnLaterFrames() {
        MotionPieGraphView pie = quarterAndThreeQuarters();
        pie.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        pie.setSelectedIndex(0);
        // Advances the paused main looper by 500 ms so the selection's motion can run before the
        // next frame.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(drawn));

        assertEquals("just past the radius, inside the scaled slice", Color.RED, drawn.getPixel(175, 25));
        // (25,175) is the same distance out, inside the blue slice; the pixel is 0, transparent,
        // so that slice is not scaled and nothing is painted behind the pie.
        assertEquals("unselected slice not scaled", 0, drawn.getPixel(25, 175));
    }

    /**
     * A red quarter at the top right and blue for the rest, with bounds and layout matching the
     * 200x200 bitmaps.
     */
    private static MotionPieGraphView quarterAndThreeQuarters() {
        final float[] shares = {0.25f, 0.75f};
        MotionPieGraphView pie = new MotionPieGraphView(RuntimeEnvironment.getApplication());
        pie.setGraphAdapter(new GraphAdapter() {
            public int getCount() { return shares.length; }
            public GraphData getData(int i) { return new GraphData(shares[i], new ColorDrawable(i == 0 ? Color.RED : Color.BLUE), null, null); }
        });
        pie.setOutlineParams(2, Color.WHITE);
        pie.setPieBounds(new Rect(0, 0, 200, 200));
        pie.layout(0, 0, 200, 200);
        return pie;
    }
}
