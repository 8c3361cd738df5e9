/*
 * Extends a horizontal line chart with an animated marker and a label bubble. Starting playback
 * grows each point toward its value with an overshoot. After that, the marker pops up on the point
 * at smileIndex and the bubble shows that point's key label. startRollingSmile then rolls the
 * marker one neighbour per hop toward a target, and SmileDrawable calls back into onSmileEnd after
 * each hop until the target is reached, where the target point is shaken. Guide lines are drawn
 * before the chart in preDraw and the marker and bubble after it in postDraw, while SmileDrawable
 * reads the shared direction state to choose its spin sign.
 */
package com.skplanet.beanstalk.support.musicmate;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;
import com.skplanet.beanstalk.motion.graph.GraphAdapter;
import com.skplanet.beanstalk.motion.graph.LineHChartShape;
import com.skplanet.beanstalk.motion.graph.MotionGraphView;

import java.util.ArrayList;

public class MusicMateLineShape extends LineHChartShape {

    /**
     * Shakes one chart point with a decaying wobble over 500 ms by writing into that point's
     * added-amount slot and redrawing the graph.
     */
    class ShakePointMotion extends Motion {
        /**
         * Keyframes of the offset, sampled evenly across the motion; the first and last stay zero
         * so the point starts and ends at rest.
         */
        private final float[] offsets = new float[5];
        private int pointIndex;
        public ShakePointMotion(View view, int pointIndex, float amount) {
            super(view, 500);
            setViewToInvalidate(view);
            this.pointIndex = pointIndex;

            offsets[1] = amount;
            // For amount 10 the keyframes become 0, 10, -8, 4, 0.
            offsets[2] = -(amount-0.2f*amount);
            offsets[3] = 0.4f*amount;
        }

        @Override
        public void onMakeAMotion(View view, float percentage) {
            MotionGraphView graphView = getGraphView();
            GraphAdapter adapter = graphView.getGraphAdapter();
            float[] perPoints = getValueAddedAmounts();

            // Linear interpolation between keyframes: percentage 0.3 gives v 1.2, index 1, next 2,
            // lv 0.2, so the offset is 10 + (-8 - 10) * 0.2 = 6.4 for amount 10. Clamping next
            // keeps percentage 1 on the last keyframe.
            float v = percentage*(offsets.length-1);
            int index = (int) v;
            int next = Math.min(offsets.length - 1, index+1);
            float lv = v-index;
            float offset = offsets[index] + (offsets[next]-offsets[index])*lv;
            perPoints[pointIndex] = offset;
            updateGraph(adapter);
            // Keeps the marker sitting on the shaken point while it moves.
            if(pointIndex == smileIndex) {
                smileDrawable.setStartPosition((PointF) getPathPoints().get(pointIndex));
            }
        }
    }

    /**
     * Grows all points from zero to their values over 750 ms, then pops the marker up.
     */
    class AppearMotion extends Motion {

        private float overshoot = 2.0f;
        /**
         * Linear timing, so the overshoot formula below alone shapes the curve.
         */
        private TimeInterpolator interpolator = new LinearInterpolator();

        public AppearMotion(View view) {
            super(view, 750);
            setViewToInvalidate(view);
        }

        @Override
        protected TimeInterpolator getInterpolator() {
            return interpolator;
        }

        @Override
        protected void onEnd() {
            // Lets postDraw start drawing the marker.
            smileAppeared = true;
            if(smileDrawable != null) {
                View parentView = getGraphView();
                int w = parentView.getMeasuredWidth();
                int h = parentView.getMeasuredHeight();
                smileDrawable.setBounds(0, 0, w, h);
                // smileIndex must already hold a valid path index here, set through
                // setSmileInitialIndex.
                PointF p = (PointF) getPathPoints().get(smileIndex);
                smileDrawable.setStartPosition(p);
                smileDrawable.setEndPosition(p);
                // The popup state makes SmileDrawable scale in with an overshoot; when that run
                // ends, onSmileEnd shows the bubble.
                smileDrawable.addMask(SmileDrawable.SMILE_STATE_POPUP);
                smileDrawable.setDuration(500);
                smileDrawable.start();
            }
        }

        @Override
        public void onMakeAMotion(View view, float percentage) {
            GraphAdapter adapter = getGraphView().getGraphAdapter();
            float[] perPoints = getValueRates();

            float score;
            int j = adapter.getCount();
            for (int i = 0; i < j; i++) {
                score = adapter.getData(i).getValue();
                // Each point's rate is maxValue / score * percentage, so smaller values reach 1
                // earlier: with maxValue 100 and score 50 the rate hits 1 at half time. A zero
                // score stays at 0.
                perPoints[i] = ((score != 0.0f) ? maxValue / score * percentage : 0);
                perPoints[i] = Math.min(perPoints[i], 1f);
                // Back-overshoot easing with tension 2: rate 0.5 becomes 0.25 * (3 * -0.5 + 2) + 1
                // = 1.125, rate 1 stays 1 and rate 0 stays 0.
                perPoints[i] = (perPoints[i] - 1f)*(perPoints[i] - 1f)*((overshoot + 1f)*(perPoints[i] - 1f) + overshoot) + 1f;
            }
            updateGraph(adapter);
        }
    };

    private float density;
    private Paint linePaint2;

    /**
     * Step signs for index moves; SmileDrawable also uses them as the spin sign.
     */
    protected static final int DIRECTION_NONE = 0;
    protected static final int DIRECTION_RIGHT = 1;
    protected static final int DIRECTION_LEFT = -1;

    private SmileDrawable smileDrawable = null;
    private TextBubbleDrawable bubbleDrawable = null;

    /**
     * Path index the marker sits on, or the start of the hop it is rolling; -1 until set.
     */
    private int smileIndex = -1;
    /**
     * Index the current roll ends at.
     */
    private int targetIndex = -1;
    private boolean smileAppeared = false;
    private boolean bubbleVisible = false;

    private int direction;
    /**
     * Direction of a roll paused mid-hop, DIRECTION_NONE otherwise; startRollingSmile uses it to
     * work out which side of smileIndex the marker stopped on.
     */
    private int savedDirection;
    /**
     * Adapter maximum captured when playback starts, used as the numerator in AppearMotion.
     */
    private float maxValue;
    private Motion currentMotion;

    private ArrayList guideLinePoints;

    public MusicMateLineShape(MotionGraphView view) {
        super(view);
        setMode(0);

        density = view.getResources().getDisplayMetrics().density;
    }

    private synchronized void resetSavedDirection() {
        savedDirection = DIRECTION_NONE;
    }

    /**
     * Sets up, without starting, one hop from where the marker was last drawn to the neighbour of
     * smileIndex in the given direction.
     */
    private void startSmileMove(int direction) {
        if(smileDrawable != null) {
            int dt = (direction == DIRECTION_RIGHT)?smileIndex+1:smileIndex-1;

            PointF start = smileDrawable.getLastPosition();
            PointF end = (PointF) getPathPoints().get(dt);
            RectF frame = getGraphMaxRect();
            float w = frame.width();
            float h = frame.height();
            float unit = w/getGraphView().getGraphAdapter().getCount();
            // Diagonal of one column and the full graph height, taken as the longest one-step hop.
            float maxDist = (float) Math.sqrt(Math.pow(unit, 2) + Math.pow(h, 2));
            float x = end.x-start.x;
            float y = end.y-start.y;
            float distance = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
            // Duration scales with hop length, clamped to 200..700 ms: with unit 100 and height
            // 300, maxDist is about 316, so a 150 px hop takes 332 ms.
            int duration = (int) Math.max(Math.min(distance/maxDist * 700, 700), 200);
            // Hops longer than one and a half columns spin twice.
            smileDrawable.mRotateCount = (distance>1.5f*unit)?2:1;
            // Only the last hop before the target eases out; intermediate hops keep constant
            // speed.
            smileDrawable.useDecelerate = Math.abs(targetIndex-smileIndex)==1;
            smileDrawable.setDuration(duration);
            smileDrawable.setStartPosition(start);
            smileDrawable.setEndPosition(end);
        }
    }

    /**
     * Shows the bubble above the marker's current point with that point's key label, or hides it
     * when isVisible is false or no bubble was set.
     */
    private void updateBubble(boolean isVisible) {
        if(isVisible && bubbleDrawable != null) {
            SmileDrawable smileDrawable = this.smileDrawable;
            PointF p = (PointF) getPathPoints().get(smileIndex);
            // Shifts the point from the marker's centre to its top-left corner.
            p.x -= smileDrawable.mWidth*0.5f;
            p.y -= smileDrawable.mHeight*0.5f;

            Editable keyLabel = getGraphView().getGraphAdapter().getData(smileIndex).getKeyLabel();
            bubbleDrawable.setText(keyLabel.toString());
            int w = getGraphView().getMeasuredWidth();
            int h = getGraphView().getMeasuredHeight();
            bubbleDrawable.setBounds(0, 0, w, h);
            bubbleDrawable.mSmileInfo.set(p.x, p.y, p.x + smileDrawable.mWidth, p.y + smileDrawable.mHeight);

            int type = TextBubbleDrawable.BUBBLE_TAIL_LEFT;
            float maxWidth = getGraphMaxRect().width();
            // Switches to the right tail when a left-anchored bubble would reach past the graph
            // width.
            if(p.x + bubbleDrawable.mBubbleWidth >= (int)maxWidth) {
                type = TextBubbleDrawable.BUBBLE_TAIL_RIGHT;
            }
            bubbleDrawable.setBubbleTailType(type);
            bubbleVisible = true;
            bubbleDrawable.start();
        } else {
            bubbleVisible = false;
        }
    }

    private synchronized int getSavedDirection() {
        return savedDirection;
    }

    public synchronized int getDirection() {
        return direction;
    }

    public boolean isRollingSmile() {
        if(smileDrawable.checkState(SmileDrawable.SMILE_STATE_ROLLING)) {
            return smileDrawable.isRunning();
        } else {
            return false;
        }
    }

    /**
     * Called from SmileDrawable.onDone after each animation run; while rolling, each finished hop
     * either starts the next hop or, one step from the target, settles on it.
     */
    public void onSmileEnd() {
        if(smileDrawable.checkState(SmileDrawable.SMILE_STATE_ROLLING)) {
            // smileIndex is still the start of the hop that just ended, so being within one of the
            // target means this hop landed on it.
            boolean isNear = Math.abs(targetIndex-smileIndex) <= 1;
            if(!isNear) {
                int direction = getDirection();
                // The hop just ended at this neighbour, which becomes the start of the next one.
                smileIndex = (direction==DIRECTION_RIGHT)?smileIndex+1:smileIndex-1;
                startSmileMove(direction);
                smileDrawable.start();
            } else {
                // Moves smileIndex onto the target the hop reached.
                smileIndex = (targetIndex>smileIndex)?smileIndex+1:smileIndex-1;
                smileDrawable.setStartPosition(smileDrawable.getLastPosition());
                setDirection(DIRECTION_NONE);
                resetSavedDirection();
                smileDrawable.removeMask(SmileDrawable.SMILE_STATE_ROLLING);
                updateBubble(true);
                // Shakes the target point once the marker has arrived.
                if(shakeRunnable != null) {
                    shakeRunnable.run();
                }
            }
        }

        // End of the initial popup: clear that state and show the bubble.
        if(smileDrawable.checkState(SmileDrawable.SMILE_STATE_POPUP)) {
            smileDrawable.removeMask(SmileDrawable.SMILE_STATE_POPUP);
            updateBubble(true);
        }
    }

    /**
     * Stops the marker mid-hop and records the direction so a later startRollingSmile can resume
     * from the right side.
     */
    public void pauseRollingSmile() {
        if(isRollingSmile()) {
            smileDrawable.stop();
            savedDirection = direction;
        }
    }

    @Override
    protected void postDraw(Canvas canvas) {
        // Drawn after the chart so the marker and bubble sit on top.
        if(smileAppeared) {
            // draw smile ---------------
            int check = canvas.save();
                smileDrawable.draw(canvas);
            canvas.restoreToCount(check);
        }
        if(bubbleVisible) {
            // draw bubble ---------------
            int check = canvas.save();
                bubbleDrawable.draw(canvas);
            canvas.restoreToCount(check);
        }
    }

    @Override
    protected void preDraw(Canvas canvas) {
        // draw guide lines at top, middle and bottom
        if(linePaint2 == null || guideLinePoints == null) {
            // Guide line geometry and paint are built on the first draw and reused afterwards; the
            // lines start at the left padding and span the graph width.
            RectF maxRect = getGraphMaxRect();
            View v = getGraphView();
            int paddingLeft = v.getPaddingLeft();
            int paddingTop = v.getPaddingTop();

            float w = maxRect.width();
            float start = paddingLeft;
            float yStart = paddingTop;
            float yEnd = yStart + maxRect.height();
            float avg = (yStart+yEnd)*0.5f;
            float[] points = new float[]{ yStart, avg, yEnd };

            guideLinePoints = new ArrayList();

            int i;
            float y;
            PointF p0;
            PointF p1;
            for(i = 0; i < points.length; i++) {
                y = points[i];
                p0 = new PointF(start, y);
                p1 = new PointF(start+w, y);

                guideLinePoints.add(p0);
                guideLinePoints.add(p1);
            }

            // One density-independent pixel of stroke, truncated to whole pixels.
            int strokeWidth = (int) (density*1);
            linePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint2.setStyle(Paint.Style.STROKE);
            linePaint2.setStrokeWidth(strokeWidth);
            linePaint2.setColor(Color.argb(102, 96, 160, 133));
        }

        int check = canvas.save();
            int count = guideLinePoints.size();
            // Points are stored in start/end pairs, one pair per line.
            for(int i = 0; i < count; i += 2) {
                PointF p0 = (PointF) guideLinePoints.get(i);
                PointF p1 = (PointF) guideLinePoints.get(i+1);
                canvas.drawLine(p0.x, p0.y, p1.x, p1.y, linePaint2);
            }
        canvas.restoreToCount(check);
    }

    synchronized public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Must be a valid path index before the appear motion ends, since that motion and the bubble
     * read the point at it.
     */
    public void setSmileInitialIndex(int index) {
        smileIndex = index;
    }

    /**
     * Wraps the bitmap in the marker drawable, routes its invalidations to the graph view, and
     * gives it this shape for direction reads and end callbacks.
     */
    public void setSpecialPointDrawable(BitmapDrawable d) {
        smileDrawable = new SmileDrawable(d);
        smileDrawable.setCallback(getGraphView());
        smileDrawable.setReference(this);
    }

    public void setTextBubble(Drawable bubbleBody, Drawable bubbleLeftTail, Drawable bubbleRightTail, Drawable bubbleCenterTail) {
        bubbleDrawable = new TextBubbleDrawable(density);
        bubbleDrawable.setCallback(getGraphView());
        bubbleDrawable.setBubbleDrawables(bubbleBody, bubbleLeftTail, bubbleRightTail, bubbleCenterTail);
    }

    @Override
    public void startPlayingMotion() {
        // Ignored while a motion is already playing.
        if(isRunningMotionPlayer()) return;
        setInitDataValue(false);

        maxValue = getGraphView().getGraphAdapter().getMaxValue();

        MotionPlayer player = getMotionPlayer();
        currentMotion = new AppearMotion(getGraphView());
        player.addMotion(currentMotion);
        player.enableHWAccelerated(false);
        player.start();
    }

    public void startRollingSmile(int index) {
        // Accepts only indexes from 0 to count - 1.
        if(index+1 <= getGraphView().getGraphAdapter().getCount() && index >= 0) {
            if(smileDrawable == null) return;
            int newDirection = DIRECTION_LEFT;
            int savedDirection = getSavedDirection();

            // a paused roll leaves the smile between smileIndex and its neighbour in the saved direction
            if(savedDirection == DIRECTION_RIGHT) {
                if(index<=smileIndex) {
                    // Paused between smileIndex and smileIndex + 1 and now heading left: the hop
                    // starts from the upper neighbour, so with smileIndex 3 and target 3 it
                    // becomes 4 and the marker hops back to 3.
                    smileIndex++;
                } else {
                    newDirection = DIRECTION_RIGHT;
                }
                resetSavedDirection();
            } else if(savedDirection != DIRECTION_LEFT) {
                if(index>smileIndex) {
                    newDirection = DIRECTION_RIGHT;
                }
            } else {
                if(index>=smileIndex) {
                    // Mirror case: paused between smileIndex - 1 and smileIndex and now heading
                    // right, so the hop starts from the lower neighbour.
                    smileIndex--;
                    newDirection = DIRECTION_RIGHT;
                }
                resetSavedDirection();
            }
            setDirection(newDirection);

            // Already there, so no hop is needed.
            if(smileIndex == index) {
                return;
            }

            // Before the appear motion has finished, the marker just jumps to the index without
            // animation.
            if(smileAppeared) {
                targetIndex = index;
                startSmileMove(newDirection);
                smileDrawable.removeMask(SmileDrawable.SMILE_STATE_POPUP);
                // ROLLING sets both the translate and rotate bits in SmileDrawable.
                smileDrawable.addMask(SmileDrawable.SMILE_STATE_ROLLING);
                updateBubble(false);
                smileDrawable.start();
            } else {
                smileIndex = index;
                updateBubble(false);
            }
        }
    }

    /**
     * Replaces any queued motions with a 500 ms shake of amplitude 10 on the given point.
     */
    public void startShake(int index) {
        MotionPlayer player = getMotionPlayer();
        Motion shakeMotion = new ShakePointMotion(getGraphView(), index, 10);
        player.clearMotionList();
        player.addMotion(shakeMotion);
        player.enableHWAccelerated(false);
        player.start();
    }

    private Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            startShake(targetIndex);
        }
    };

    /**
     * Identity match against the two drawables this shape owns.
     */
    public boolean verifyDrawable(Drawable di) {
        if(di == smileDrawable || di == bubbleDrawable) {
            return true;
        } else {
            return false;
        }
    }
}
