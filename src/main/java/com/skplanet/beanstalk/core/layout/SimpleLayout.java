/*
 * Lays out child views at absolute pixel positions taken from each child's LayoutParams, and
 * optionally shifts or resizes them when the measured size differs from a configured
 * targetWidth/targetHeight. onMeasure decides the size and sets resizeFlags, and onLayout uses
 * those flags, so a layout pass always relies on the flags from the preceding measure. Each
 * child's LayoutParams.matrix is applied about the child's top-left corner both when drawing and
 * when mapping touches, so hit-testing matches what is on screen. A LayoutMotionController, if
 * set, moves through NONE, PREPARED, PLAYING and STOP states from dispatchDraw to play one Motion
 * per child. Tasks queued with addPostLayoutTask run on each global layout callback.
 */
package com.skplanet.beanstalk.core.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.skplanet.beanstalk.R;
import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * SimpleLayout 은 child view 들을 좌표를 기반으로 배치하거나 Motion 적용가능한 레이아웃이다.
 * <p/>
 * 모든 children view 들 은 offset 을 기반으로 layout 될 것이며,
 * Animation 을 지원하지 않고 {@link Motion} 을 이용하여 간단히
 * 전환 효과를 보실 수 있습니다.
 * <p/>
 * SimpleLayout 에 child View 를 추가할때는 {@link View#setLayoutParams(android.view.ViewGroup.LayoutParams)} 이나
 * {@link #addViewInLayout(android.view.View, int, com.skplanet.beanstalk.core.layout.SimpleLayout.LayoutParams)}
 * 을 이용해 추가해 주시고, {@link com.skplanet.beanstalk.core.layout.SimpleLayout.LayoutParams} 을 이용하여
 * view 의 좌표정보를 입력합니다.
 * <p/>
 * ex> -> <br/>
 * RelativeLayout 의 관점으로 볼때 RelativeLayout 의 start point 는 (0,0) 이 되며 절대 좌표상으로 위치를 배치합니다.<div/>
 * 단, 절대좌표는 pixel 값을 이용하므로 유의해 주세요.(dp -> pixel 변환은 별도 유틸 제공)
 * <p>
 *
 * <pre><code>
 * 	SimpleLayout l = (SimpleLayout)findViewById(R.id.simpleLayout);
 *      View v = new View(this);
 *      SimpleLayout.LayoutParams p = new SimpleLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
 *      p.x = 10;
 *      p.y = 10;
 *
 *      v.setLayoutParams(p);
 *      l.addViewInLayout(v, -1, p );
 * </code></pre>
 * <p/>
 * {@link ViewGroup.MarginLayoutParams} 은 지원하지 않습니다.
 */
public class SimpleLayout extends ViewGroup implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Scratch buffers reused by touch mapping, hit-testing and drawing so that no objects are
     * allocated per event or per frame; they are shared between methods, so those methods are not
     * reentrant.
     */
    private final float[] touchPoint = new float[2];
    private final Rect hitRect = new Rect();
    private final RectF hitRectF = new RectF();
    private final Matrix inverseMatrix = new Matrix();
    private final float[] mappedPoint = new float[2];
    private final RectF transformedRect = new RectF();
    /**
     * Queue of SimpleLayoutTask objects run by onGlobalLayout; every access synchronizes on the
     * list itself.
     */
    private final ArrayList postLayoutTasks = new ArrayList();
    private final Matrix tempMatrix = new Matrix();
    private final float[] childTouchPoint = new float[2];
    /**
     * Reference size in pixels from the targetWidth/targetHeight attributes; 0 disables resizing
     * on that axis, because onMeasure only sets a resize flag when the value is greater than 0.
     */
    public int targetWidth = 0;
    public int targetHeight = 0;
    /**
     * The view receiving the current gesture: null between gestures, this layout when the layout
     * consumed the events itself, or the child that handled ACTION_DOWN.
     */
    private View touchTarget;
    private LayoutMotionController motionController;

    private View.OnTouchListener touchListener;

    /**
     * Mirrors the flag passed to requestDisallowInterceptTouchEvent, because dispatchTouchEvent is
     * overridden and checks it directly before calling onInterceptTouchEvent.
     */
    private boolean disallowIntercept;
    /**
     * Latches to true once an intercepted event has been handled, so the rest of the gesture goes
     * to this layout without asking onInterceptTouchEvent again; cleared on ACTION_DOWN.
     */
    private boolean touchIntercepted;

    private boolean hasLaidOut = false;
    /**
     * Children that handled ACTION_DOWN in the current gesture; they are sent ACTION_CANCEL if
     * this layout later takes over the gesture.
     */
    private ArrayList touchedViews;

    /**
     * Bit 0x01 is set when targetWidth is positive and differs from the measured width, bit 0x02
     * the same for height; written in onMeasure and read in onLayout.
     */
    private int resizeFlags = 0;

    private static final int[] debugColors = new int[]{
            Color.RED,
            Color.BLUE,
            Color.CYAN,
            Color.MAGENTA
    };

    public SimpleLayout(Context context) {
        super(context);
        touchedViews = new ArrayList();
    }

    public SimpleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads targetWidth and targetHeight as pixel sizes; if the styleable class cannot be loaded
     * the error is printed and both stay 0, which turns resizing off.
     */
    public SimpleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        touchedViews = new ArrayList();

        try {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    com.skplanet.beanstalk.R.styleable.SimpleLayout, defStyle, 0);

            targetWidth = ta.getDimensionPixelSize(R.styleable.SimpleLayout_targetWidth, 0);
            targetHeight = ta.getDimensionPixelSize(R.styleable.SimpleLayout_targetHeight, 0);

            ta.recycle();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the event position into this layout's untransformed coordinate space for the given
     * child. The position is first shifted by the scroll offset; if the child has a non-identity
     * matrix, the point is passed through the inverse of the same pivoted matrix that drawChild
     * uses, so a point on the drawn, transformed child lands inside the child's plain layout
     * bounds.
     */
    private void mapTouchToChild(View child, MotionEvent event, float[] point) {
        int cl = child.getLeft();
        int ct = child.getTop();
        Matrix m = ((LayoutParams) child.getLayoutParams()).matrix;
        touchPoint[0] = event.getX() + getScrollX();
        touchPoint[1] = event.getY() + getScrollY();
        child.getHitRect(hitRect);
        if (!m.isIdentity()) {
            // Builds translate(-left,-top), then m, then translate(left,top), which applies m
            // about the child's top-left corner; with a child at (100,50) and a 2x scale, the
            // screen point (300,150) maps back to (200,100).
            tempMatrix.setTranslate(-cl, -ct);
            tempMatrix.postConcat(m);
            tempMatrix.postTranslate(cl, ct);
            tempMatrix.invert(inverseMatrix);
            inverseMatrix.mapPoints(mappedPoint, touchPoint);
            point[0] = mappedPoint[0];
            point[1] = mappedPoint[1];
        } else {
            point[0] = touchPoint[0];
            point[1] = touchPoint[1];
        }
    }

    private static class InvalidTouchAreaException extends Exception implements Serializable {
    }

    /**
     * Sends a copy of the event with its location moved into child-local coordinates by
     * subtracting the child's left and top; for example, point (220,130) and a child at (200,100)
     * gives (20,30). The copy is recycled after dispatch, so the original event is not changed.
     */
    private static boolean dispatchToChild(View child, MotionEvent event, float[] point) {
        int cl = child.getLeft();
        int ct = child.getTop();
        MotionEvent transformedEvent = MotionEvent.obtain(event);
        transformedEvent.setLocation(point[0] - cl, point[1] - ct);
        boolean handled = child.dispatchTouchEvent(transformedEvent);
        transformedEvent.recycle();

        return handled;
    }

    /**
     * Work to run after a global layout. A repeating task runs on every onGlobalLayout callback
     * until removed; a one-shot task runs once and is then dropped from the queue.
     */
    public static abstract class SimpleLayoutTask {
        private final boolean repeat;

        public SimpleLayoutTask(boolean isRepeat) {
            this.repeat = isRepeat;
        }

        /**
         * SimpleLayoutTask 를 수행합니다.
         *
         * @param l 수행 대상이 되는 SimpleLayout
         */
        public abstract void run(SimpleLayout l);

        /**
         * SimpleLayoutTask 의 반복 여부를 반환합니다.
         *
         * @return true 이면 OnGlobalLayout 마다 반복 수행되고, false 이면 한 번 수행된 뒤 제거됩니다.
         */
        public boolean isRepeat() {
            return repeat;
        }
    }

    /**
     * Safe to call from any thread because the queue is locked; the task runs on the next global
     * layout callback after registration.
     */
    public void addPostLayoutTask(SimpleLayoutTask task) {
        synchronized (postLayoutTasks) {
            postLayoutTasks.add(task);
        }
    }

    public void removePostLayoutTask(SimpleLayoutTask task) {
        synchronized (postLayoutTasks) {
            postLayoutTasks.remove(task);
        }
    }

    /**
     * Exposes ViewGroup's protected addViewInLayout, which adds the child without requesting a new
     * layout, so the caller must make sure a layout pass follows.
     */
    public boolean addViewInLayout(View child, int index,
                                   LayoutParams params) {
        return addViewInLayout(child, index, (ViewGroup.LayoutParams) params);
    }

    /**
     * Rejecting other LayoutParams types makes ViewGroup convert them through
     * generateLayoutParams(ViewGroup.LayoutParams) when a child is added, so every child ends up
     * with this class's LayoutParams and the casts elsewhere hold.
     */
    @Override
    public boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        if (p == null)
            return false;

        return (p instanceof LayoutParams);
    }

    /**
     * Advances the layout motion state machine once per draw, and only while
     * shouldStartLayoutMotion returns true. In NONE it creates a Motion for each child, sets its
     * starting value and moves to PREPARED. In PREPARED it posts a runnable that starts one
     * MotionPlayer per Motion. PLAYING and STOP do nothing here, and the children are always drawn
     * afterwards.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (motionController != null && motionController.shouldStartLayoutMotion()) {
            final LayoutMotionController controller = motionController;
            switch (controller.getState()) {
                case LayoutMotionController.STATE_NONE: {

                    // Targets are held as WeakReferences, so children removed and collected before
                    // the motion starts are skipped by the null checks.
                    controller.targetViews = controller.getTargetViewList(controller.layout);

                    ArrayList targetViews = controller.targetViews;
                    if (targetViews != null && targetViews.size() > 0) {
                        int size = controller.targetViews.size();
                        for (int i = 0; i < size; i++) {
                            View weakView = (View) ((WeakReference) controller.targetViews.get(i)).get();
                            if (weakView != null) {
                                LayoutParams lp = ((LayoutParams) weakView.getLayoutParams());
                                lp.layoutMotion = controller.onCreateLayoutMotion(controller.layout,
                                        weakView);
                                if (lp.layoutMotion != null) {
                                    // Calls onMakeAMotion with 0.0f before the first motion frame
                                    // is drawn, so the children are drawn with the motion's
                                    // starting value instead of their final state.
                                    lp.layoutMotion.onMakeAMotion(weakView, 0.0f);
                                }
                            }
                        }
                    }

                    // Switching to PREPARED and invalidating causes a second draw, which runs the
                    // PREPARED case and starts the players.
                    controller.setState(LayoutMotionController.STATE_PREPARED);

                    invalidate();

                }
                break;
                case LayoutMotionController.STATE_PREPARED: {

                    // Players are started from a posted runnable rather than inside the draw pass,
                    // so they begin after the current frame has been drawn.
                    controller.layout.post(new Runnable() {
                        @Override
                        public void run() {
                            int size = controller.targetViews.size();
                            for (int i = 0; i < size; i++) {
                                View weakView = (View) ((WeakReference) controller.targetViews.get(i)).get();
                                if (weakView != null) {
                                    LayoutParams lp = ((LayoutParams) weakView.getLayoutParams());
                                    if (lp.layoutMotion != null) {
                                        // Counts every player started; if none start, the state
                                        // goes straight to STOP below instead of PLAYING.
                                        controller.startedMotions++;
                                        MotionPlayer player = new MotionPlayer();
                                        player.setMotionListener(controller.new LayoutMotionPlayerListener() {
                                            @Override
                                            public void onStart(MotionPlayer player) {
                                                // pendingCount rises as each player starts and falls
                                                // as each stops; STOP is set only when it reaches 0
                                                // or less, so the state stays PLAYING until the last
                                                // player has finished.
                                                controller.pendingCount++;
                                            }

                                            @Override
                                            public void onStop(final MotionPlayer player) {
                                                // The decrement is posted to the layout's thread so
                                                // that it and the state change happen on the same
                                                // thread that reads the state in dispatchTouchEvent
                                                // and dispatchDraw.
                                                controller.layout.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        controller.pendingCount--;
                                                        if (controller.pendingCount <= 0) {
                                                            controller.setState(LayoutMotionController.STATE_STOP);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                        player.addMotion(lp.layoutMotion);
                                        player.start();
                                    }
                                }

                            }

                            // PLAYING blocks all touch input through isPlayingLayoutMotion until
                            // the players stop.
                            controller.setState(controller.startedMotions > 0
                                    ? LayoutMotionController.STATE_PLAYING : LayoutMotionController.STATE_STOP);


                        }
                    });

                }
                break;
            }

        }

        super.dispatchDraw(canvas);
    }

    /**
     * Routes touches itself instead of relying on ViewGroup's routing, so that children drawn with
     * a matrix are hit-tested in their transformed position. Touches are dropped while disabled
     * and swallowed while a layout motion is playing. The layout handles an event itself when it
     * intercepts; otherwise the event goes to the child that took ACTION_DOWN, or to a newly
     * hit-tested child, and falls back to this layout's listener and onTouchEvent if no child
     * handles it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled())
            return false;

        // Returning true consumes every event during the motion, so neither the children nor
        // onTouchEvent see any touch until the state leaves PLAYING.
        if (isPlayingLayoutMotion()) {
            return true;
        }

        int childrenCount = getChildCount();

        if (childrenCount == 0) {
            return super.dispatchTouchEvent(ev);
        }

        // A new gesture clears all state from the previous one, including any disallow-intercept
        // request a child made.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchIntercepted = false;
            this.requestDisallowInterceptTouchEvent(false);
            touchedViews.clear();
            touchTarget = null;
        }

        // Once touchIntercepted is true, onInterceptTouchEvent is not consulted again for the rest
        // of the gesture.
        if (touchIntercepted || (!disallowIntercept && onInterceptTouchEvent(ev))) {
            boolean handled = false;

            if (touchListener != null) {
                handled = touchListener.onTouch(this, ev);
            }

            if (!handled) {
                handled = onTouchEvent(ev);
            }

            // Taking over the gesture sends ACTION_CANCEL to every child that handled ACTION_DOWN,
            // so they can reset pressed states.
            if (handled) {
                touchTarget = this;
                long now = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                        MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);

                if (Build.VERSION.SDK_INT >= 12) {
                    cancelEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                }

                // touchTarget is this layout at this point, so the check never skips a child and
                // each recorded child is cancelled.
                for (Object o : touchedViews) {
                    View v = (View) o;
                    if (v != touchTarget) {
                        v.dispatchTouchEvent(cancelEvent);
                    }
                }
                cancelEvent.recycle();
                touchedViews.clear();
            }
            // Only sets the latch; a later unhandled intercepted event does not clear it within
            // the same gesture.
            if (!touchIntercepted) {
                touchIntercepted = handled;
            }

            return handled;
        } else {
            final int action = ev.getAction();
            boolean handled = false;
            View targetTouchView = touchTarget;

            // Events after ACTION_DOWN go straight to the recorded target without a new hit-test,
            // so a child keeps the gesture even when the finger leaves its bounds.
            if (action != MotionEvent.ACTION_DOWN && targetTouchView != null) {

                // This layout took ACTION_DOWN itself, so later events go to its listener and
                // onTouchEvent and never reach the children.
                if (targetTouchView == this) {
                    if (touchListener != null) {
                        if (isEnabled()) {
                            handled = touchListener.onTouch(this, ev);
                        }
                    }
                    if (!handled) {
                        handled = onTouchEvent(ev);
                    }
                    if (handled) {
                        touchTarget = this;
                    }

                    return handled;
                }
                // The target child is remapped for each event because its matrix may change during
                // the gesture.
                mapTouchToChild(targetTouchView, ev, childTouchPoint);
                handled = dispatchToChild(touchTarget, ev, childTouchPoint);
            } else {
                View v;
                int i;
                final boolean customOrder = isChildrenDrawingOrderEnabled();
                // Walks children from the last one drawn to the first, using the custom drawing
                // order when it is enabled, so the top-most child under the finger gets the first
                // chance.
                for (i = childrenCount - 1; i >= 0; i--) {
                    final int childIndex = customOrder ? getChildDrawingOrder(childrenCount, i) : i;
                    v = getChildAt(childIndex);

                    if (v.getVisibility() != VISIBLE
                            || !v.isEnabled()) {
                        continue;
                    }

                    mapTouchToChild(v, ev, childTouchPoint);
                    v.getHitRect(hitRect);

                    // childTouchPoint has already been inverse-transformed, so comparing it with
                    // the child's plain hit rectangle tests against the child's drawn, transformed
                    // shape.
                    if (hitRect.contains((int) childTouchPoint[0], (int) childTouchPoint[1])) {
                        handled = dispatchToChild(v, ev, childTouchPoint);
                        if (handled) {
                            touchTarget = v;
                            touchedViews.add(v);
                            break;
                        }
                    }
                }
            }

            // If no child handles the event, the layout's own listener and then onTouchEvent get
            // it; if either returns true the layout becomes the target for the rest of the
            // gesture.
            if (!handled) {
                if (touchListener != null) {
                    if (isEnabled()) {
                        handled = touchListener.onTouch(this, ev);
                    }
                }

                if (!handled) {
                    handled = onTouchEvent(ev);
                }

                if (handled) {
                    touchTarget = this;
                }

            }

            // The gesture ends on UP or CANCEL, so the target and the list of touched children are
            // cleared for the next ACTION_DOWN.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchTarget = null;
                touchedViews.clear();
            }

            return handled;
        }
    }

    /**
     * Draws each child with its LayoutParams matrix applied about the child's top-left corner, the
     * same pivot mapTouchToChild inverts, so what is drawn and what is touchable stay aligned.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        float clx = child.getLeft();
        float cly = child.getTop();
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        float ofx = getScrollX();
        float ofy = getScrollY();

        // The last two arguments give the child's position relative to the visible area as a
        // fraction of this layout's size; for example, a child at left 540 with scrollX 0 in a
        // 1080-wide layout gives 0.5.
        onChildTransformed(child, ofx, ofy, (clx - ofx) / width, (cly - ofy) / height);

        Matrix m = ((LayoutParams) child.getLayoutParams()).matrix;

        if (!m.isIdentity()) {
            // 1: matrix save flag
            int saveCount = canvas.save(1);
            // Translate, concat, translate back applies the matrix with the child's top-left as
            // its origin; the saved count lets the restore undo all three.
            canvas.translate(clx, cly);
            canvas.concat(m);
            canvas.translate(-clx, -cly);
            boolean drawed = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(saveCount);

            return drawed;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Children added without LayoutParams fill the parent and are placed at (0,0).
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0.0f, 0.0f, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Used when checkLayoutParams rejects another type; x and y are copied only if the source is
     * already this class's LayoutParams, otherwise they are 0.
     */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * children 이 SimpleLayout 으로 어떤 영역으로 이루어져 있는지를 반환한다. hitRect 등을 대체하여 이용할 수 있다.
     *
     * @param child View
     * @param rect 반환 RectF 형태의 Bounds 의 형태
     */
    protected void getViewHitRect(View child, RectF rect) {
        // Returns the child's hit rectangle in parent coordinates; when the child has a matrix,
        // the rectangle and the pivoted matrix are passed to LayoutUtil.transformRectfByMatrix and
        // its output is copied into rect.
        Matrix m = ((LayoutParams) child.getLayoutParams()).matrix;
        child.getHitRect(hitRect);
        float left = 0f;
        float top = 0f;
        float right = 0f;
        float bottom = 0f;

        if (!m.isIdentity()) {
            hitRectF.set(hitRect);
            tempMatrix.setTranslate(-child.getLeft(), -child.getTop());
            tempMatrix.postConcat(m);
            tempMatrix.postTranslate(child.getLeft(), child.getTop());
            LayoutUtil.transformRectfByMatrix(tempMatrix, hitRectF, transformedRect);
            left = transformedRect.left;
            top = transformedRect.top;
            right = transformedRect.right;
            bottom = transformedRect.bottom;

        } else {
            left = hitRect.left;
            top = hitRect.top;
            right = hitRect.right;
            bottom = hitRect.bottom;
        }

        rect.set(left, top, right, bottom);
    }

    /**
     * Only PLAYING counts; PREPARED and STOP do not block touches.
     */
    protected boolean isPlayingLayoutMotion() {
        return motionController != null && motionController.getState() == LayoutMotionController.STATE_PLAYING;
    }

    /**
     * Becomes true after the first onLayout and is never reset, including after detaching.
     */
    public boolean laidOut() {
        return hasLaidOut;
    }

    /**
     * The global layout listener is registered only on API 16 and above, so post-layout tasks run
     * only there.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Hook for subclasses, called once per child on every draw before the child's matrix is
     * applied; it can update LayoutParams.matrix to react to scrolling, since drawChild reads the
     * matrix right after this call.
     */
    protected void onChildTransformed(View view, float ofx, float ofy, float continousx,
                                      float continousy) {
        // nop
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }


    /**
     * Runs every queued task while holding the queue's lock, so tasks run one after another in the
     * order they were added. A task must not add or remove tasks from inside run, because the list
     * is being iterated at that moment.
     */
    @Override
    public void onGlobalLayout() {

        ArrayList srcList = postLayoutTasks;

        synchronized (srcList) {
            // one-shot tasks are removed through the iterator after they run
            Iterator iterator = srcList.iterator();
            while (iterator.hasNext()) {
                SimpleLayoutTask task = (SimpleLayoutTask) iterator.next();
                task.run(this);
                if (!task.isRepeat()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Places each visible child at lp.x, lp.y with its measured size. When onMeasure set a resize
     * flag, positions are first adjusted by the difference between the measured size and the
     * target size according to each child's resizePolicy.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        // resizeFlags comes from the most recent onMeasure, so this branch depends on measure
        // having run for the current size.
        if (resizeFlags > 0) {
            final int nWidth = getMeasuredWidth();
            final int nHeight = getMeasuredHeight();

            // Positive when the layout is larger than the target size; for example, a measured
            // width of 1080 and a targetWidth of 720 give widthDiff 360.
            final int widthDiff = nWidth - targetWidth;
            final int heightDiff = nHeight - targetHeight;

            View child;
            for (int i = 0; i < count; i++) {

                child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final int cw = child.getMeasuredWidth();
                final int ch = child.getMeasuredHeight();
                int cl = lp.x, ct = lp.y;

                // Horizontal moves need LEFT_FLEXIBLE. With only LEFT_FLEXIBLE the child moves by
                // the whole difference: x=100 and widthDiff 360 give 460.
                if (cw >= 0 && (resizeFlags & 0x01) > 0 && lp.resizePolicy > 0 && (lp.resizePolicy & LayoutParams.LEFT_FLEXIBLE) != 0) {
                    if ((lp.resizePolicy & LayoutParams.RIGHT_FLEXIBLE) == 0) {
                        cl = cl + widthDiff;
                    } else {
                        // With LEFT and RIGHT both flexible, the shift is proportional to where
                        // the child's centre sits within targetWidth: x=100, cw=200, widthDiff
                        // 360, target 720 gives 100 + 360 * (200/720) = 200.
                        cl = (int) ((float) cl + ((float) widthDiff * ((float) (cl + (cw >> 1)) / (float) targetWidth)));
                    }
                }

                // Vertical moves work the same way: without TOP_FLEXIBLE y stays as set, with TOP
                // alone it moves by the whole heightDiff, and with TOP and BOTTOM it moves in
                // proportion to the child's centre within targetHeight.
                if (ch >= 0 && (resizeFlags & 0x02) > 0) {
                    if (lp.resizePolicy > 0) {
                        if ((lp.resizePolicy & LayoutParams.TOP_FLEXIBLE) == 0) {
                            ct = lp.y;
                        } else {
                            if ((lp.resizePolicy & LayoutParams.BOTTOM_FLEXIBLE) == 0) {
                                ct = lp.y + heightDiff;
                            } else {
                                ct = (int) ((float) lp.y + ((float) heightDiff * ((float) (lp.y + (ch >> 1)) / (float) targetHeight)));
                            }
                        }
                    }
                }

                // Children keep their measured size here; any resizing was done when they were
                // measured in onMeasure.
                child.layout(cl, ct, cl + cw, ct + ch);
            }
        } else {
            // No resize flags, so positions are exactly lp.x and lp.y in pixels.
            View child;
            for (int i = 0; i < count; i++) {
                child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final int cw = child.getMeasuredWidth();
                final int ch = child.getMeasuredHeight();

                int cl = lp.x, ct = lp.y;
                child.layout(cl, ct, cl + cw, ct + ch);
            }
        }
        hasLaidOut = true;
    }

    /**
     * For an EXACTLY axis the layout takes the given size. For an AT_MOST or UNSPECIFIED axis it
     * takes the extent of its children, measured with measureChild. It then compares the result
     * with the target sizes to set resizeFlags, and measures every visible child again with specs
     * built from its own LayoutParams, scaled or stretched when a resize flag is set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        final int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        final int count = getChildCount();

        // The extent path runs when either axis is not EXACTLY, but each axis is recomputed only
        // when its own mode is AT_MOST or UNSPECIFIED.
        if ((wSpecMode == MeasureSpec.UNSPECIFIED) || (hSpecMode == MeasureSpec.UNSPECIFIED)
                || (wSpecMode == MeasureSpec.AT_MOST)
                || (hSpecMode == MeasureSpec.AT_MOST)) {
            int maxWidth = 0;
            int maxHeight = 0;
            int minX = 0, minY = 0;

            View child;
            for (int i = 0; i < count; i++) {
                child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                if (wSpecMode == MeasureSpec.UNSPECIFIED
                        || wSpecMode == MeasureSpec.AT_MOST) {
                    // minX starts at 0, so only children placed at negative positions widen the
                    // result; children at x=-20 width 100 and x=50 width 200 give maxWidth 250 and
                    // minX -20, so w becomes 270.
                    minX = Math.min(minX, lp.x);
                    maxWidth = Math.max(maxWidth, lp.x + child.getMeasuredWidth());
                }

                if (hSpecMode == MeasureSpec.UNSPECIFIED
                        || hSpecMode == MeasureSpec.AT_MOST) {
                    minY = Math.min(minY, lp.y);
                    maxHeight = Math.max(maxHeight, lp.y + child.getMeasuredHeight());
                }

            }

            if ((wSpecMode == MeasureSpec.UNSPECIFIED)
                    || (wSpecMode == MeasureSpec.AT_MOST)) {
                // An AT_MOST bound is not applied, so the result can be larger than the size the
                // parent offered.
                w = maxWidth - minX;
            }

            if ((hSpecMode == MeasureSpec.UNSPECIFIED)
                    || (hSpecMode == MeasureSpec.AT_MOST)) {
                h = maxHeight - minY;
            }

            setMeasuredDimension(w, h);
        } else {
            setMeasuredDimension(w, h);
        }

        w = getMeasuredWidth();
        h = getMeasuredHeight();

        // Each bit is recomputed on every measure, so it is cleared again once the measured size
        // matches the target or the target is 0.
        resizeFlags = (targetWidth > 0 && targetWidth != w) ? (resizeFlags | 0x01) : (resizeFlags & ~0x01);
        resizeFlags = (targetHeight > 0 && targetHeight != h) ? (resizeFlags | 0x02) : (resizeFlags & ~0x02);

        // In this branch the children's specs come from their LayoutParams alone; the measureChild
        // results from the extent pass above are replaced.
        if (resizeFlags > 0) {
            // to scale & panning layout's children
            View child;
            int childWidthMeasureSpec = MeasureSpec.UNSPECIFIED;
            int childHeightMeasureSpec = MeasureSpec.UNSPECIFIED;
            int widthOfChild, heightOfChild;
            widthOfChild = heightOfChild = 0;

            // The ratios can divide by zero when a target is 0, but they are read only when the
            // matching flag is set, and that requires the target to be greater than 0.
            float widthRatio = (float) w / (float) targetWidth;
            float heightRatio = (float) h / (float) targetHeight;
            int widthDiff = w - targetWidth;
            int heightDiff = h - targetHeight;

            for (int i = 0; i < count; i++) {
                child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                if (lp.width >= 0) {
                    if ((resizeFlags & 0x01) > 0 && (lp.resizePolicy > 0)) {
                        if ((lp.resizePolicy & LayoutParams.WIDTH_FLEXIBLE) > 0) {
                            // With WIDTH_FLEXIBLE and neither edge flexible, the child absorbs the
                            // whole difference: width 200 plus widthDiff 360 gives 560.
                            if ((lp.resizePolicy & (LayoutParams.LEFT_FLEXIBLE + LayoutParams.RIGHT_FLEXIBLE)) == 0) {
                                widthOfChild = lp.width + widthDiff;
                            } else {
                                // If either edge is also flexible, the width is scaled instead and
                                // rounded: 200 * (1080/720) + 0.5 gives 300.
                                widthOfChild = (int) (((float) lp.width * widthRatio) + 0.5f);
                            }
                        } else {
                            widthOfChild = lp.width;
                        }
                    } else {
                        widthOfChild = lp.width;
                    }
                    childWidthMeasureSpec = MeasureSpec.EXACTLY;
                } else {
                    switch (lp.width) {
                        case ViewGroup.LayoutParams.MATCH_PARENT: {
                            widthOfChild = w;
                            childWidthMeasureSpec = MeasureSpec.EXACTLY;
                        }
                        break;
                        case ViewGroup.LayoutParams.WRAP_CONTENT: {
                            // WRAP_CONTENT gets AT_MOST with (1 << 30) - 1, the largest size a
                            // MeasureSpec can hold, which in effect leaves the child unbounded.
                            widthOfChild = (1 << 30) - 1;
                            childWidthMeasureSpec = MeasureSpec.AT_MOST;
                        }
                        break;
                        default:
                            break;
                    }
                }

                if (lp.height >= 0) {
                    if ((resizeFlags & 0x02) > 0 && (lp.resizePolicy > 0)) {
                        if ((lp.resizePolicy & LayoutParams.HEIGHT_FLEXIBLE) > 0) {

                            if ((lp.resizePolicy & (LayoutParams.TOP_FLEXIBLE + LayoutParams.BOTTOM_FLEXIBLE)) == 0) {
                                heightOfChild = lp.height + heightDiff;
                            } else {
                                heightOfChild = (int) (((float) lp.height * heightRatio) + 0.5f);
                            }
                        } else {
                            heightOfChild = lp.height;
                        }
                    } else {
                        heightOfChild = lp.height;
                    }
                    childHeightMeasureSpec = MeasureSpec.EXACTLY;
                } else {
                    switch (lp.height) {
                        case ViewGroup.LayoutParams.MATCH_PARENT: {
                            heightOfChild = h;
                            childHeightMeasureSpec = MeasureSpec.EXACTLY;
                        }
                        break;
                        case ViewGroup.LayoutParams.WRAP_CONTENT: {
                            heightOfChild = (1 << 30) - 1;
                            childHeightMeasureSpec = MeasureSpec.AT_MOST;
                        }
                        break;
                        default:
                            break;
                    }
                }

                // OR-ing mode and size builds the MeasureSpec because the modes occupy the top two
                // bits; the size is clamped at 0 because a negative widthDiff can push it below
                // zero, for example a width of 100 with a difference of -360.
                child.measure(childWidthMeasureSpec | Math.max(0, widthOfChild),
                        childHeightMeasureSpec | Math.max(0, heightOfChild));

            }
        } else {
            int widthOfChild, heightOfChild;
            widthOfChild = heightOfChild = 0;
            int childWidthMeasureSpec = MeasureSpec.UNSPECIFIED;
            int childHeightMeasureSpec = MeasureSpec.UNSPECIFIED;

            View child;
            for (int i = 0; i < count; i++) {
                child = getChildAt(i);

                if (child.getVisibility() == GONE) {
                    continue;
                }

                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                if (lp.width >= 0) {
                    widthOfChild = lp.width;
                    childWidthMeasureSpec = MeasureSpec.EXACTLY;
                } else {
                    switch (lp.width) {
                        case ViewGroup.LayoutParams.MATCH_PARENT: {
                            widthOfChild = w;
                            childWidthMeasureSpec = MeasureSpec.EXACTLY;
                        }
                        break;
                        case ViewGroup.LayoutParams.WRAP_CONTENT: {
                            // largest size a MeasureSpec can hold
                            widthOfChild = (1 << 30) - 1;
                            childWidthMeasureSpec = MeasureSpec.AT_MOST;
                        }
                        break;
                        default:
                            break;
                    }
                }

                if (lp.height >= 0) {
                    heightOfChild = lp.height;
                    childHeightMeasureSpec = MeasureSpec.EXACTLY;
                } else {
                    switch (lp.height) {
                        case ViewGroup.LayoutParams.MATCH_PARENT: {
                            heightOfChild = h;
                            childHeightMeasureSpec = MeasureSpec.EXACTLY;
                        }
                        break;
                        case ViewGroup.LayoutParams.WRAP_CONTENT: {
                            // largest size a MeasureSpec can hold
                            heightOfChild = (1 << 30) - 1;
                            childHeightMeasureSpec = MeasureSpec.AT_MOST;
                        }
                        break;
                        default:
                            break;
                    }
                }

                // A fixed size is measured EXACTLY, MATCH_PARENT as EXACTLY at this layout's
                // measured size, and WRAP_CONTENT as AT_MOST with the largest size a MeasureSpec
                // can hold.
                child.measure(childWidthMeasureSpec | widthOfChild,
                        (childHeightMeasureSpec | heightOfChild));
            }
        }
    }

    /**
     * The value is stored as well as passed to the parent, because the overridden
     * dispatchTouchEvent reads disallowIntercept instead of ViewGroup's own flag.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public void setLayoutMotionController(LayoutMotionController controller) {
        motionController = controller;
    }

    /**
     * Keeps a reference because dispatchTouchEvent calls the listener itself before onTouchEvent.
     */
    @Override
    public void setOnTouchListener(android.view.View.OnTouchListener l) {
        touchListener = l;
        super.setOnTouchListener(l);
    }

    /**
     * Pixel position (x, y) and a resizePolicy bit set for children of SimpleLayout, plus a matrix
     * applied about the child's top-left corner when it is drawn and touched, and the Motion
     * created for it by a LayoutMotionController.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * Bits can be combined; WIDTH/HEIGHT_FLEXIBLE change size in onMeasure, and
         * LEFT/RIGHT/TOP/BOTTOM_FLEXIBLE control how position shifts in onLayout and whether size
         * is stretched or scaled. All have an effect only when the layout's size differs from its
         * target size.
         */
        public static final int ALL_FIXED = 0;
        public static final int WIDTH_FLEXIBLE = 0x0001;
        public static final int HEIGHT_FLEXIBLE = 0x0002;
        public static final int LEFT_FLEXIBLE = 0x0004;
        public static final int RIGHT_FLEXIBLE = 0x0008;
        public static final int TOP_FLEXIBLE = 0x0010;
        public static final int BOTTOM_FLEXIBLE = 0x0020;

        /**
         * Pixel offsets from this layout's top-left corner; negative values are allowed and widen
         * a wrapped measurement.
         */
        public int x, y;
        public int resizePolicy;

        public Motion layoutMotion;

        /**
         * Each LayoutParams owns its own matrix, identity by default; the copy constructors do not
         * copy it or layoutMotion, so copies start untransformed.
         */
        public Matrix matrix = new Matrix();

        /**
         * @param width Any of the normal LayoutParams values.
         * @param height See {@link ViewGroup.LayoutParams}
         */
        public LayoutParams(int width, int height) {
            super(width, height);

            this.x = 0;
            this.y = 0;
            this.resizePolicy = ALL_FIXED;
        }

        /**
         * Reads x, y and resizePolicy from XML attributes, with x and y as pixel dimensions; if
         * the styleable class cannot be loaded all three stay 0.
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            try {
                TypedArray ta = c.obtainStyledAttributes(attrs,
                        R.styleable.SimpleLayout_Layout);

                x = ta
                        .getDimensionPixelSize(
                                R.styleable.SimpleLayout_Layout_simpleLayout_x,
                                0);
                y = ta
                        .getDimensionPixelSize(
                                R.styleable.SimpleLayout_Layout_simpleLayout_y,
                                0);
                resizePolicy = ta.getInt(
                        R.styleable.SimpleLayout_Layout_resizePolicy,
                        ALL_FIXED);

                ta.recycle();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }

        /**
         * Takes x and y in dp and rounds them to pixels; at density 2.0, 10dp becomes 20px. Width
         * and height are MATCH_PARENT.
         */
        public LayoutParams(float x, float y, DisplayMetrics m) {
            super(MATCH_PARENT, MATCH_PARENT);

            this.x = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, m) + 0.5f);
            this.y = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, m) + 0.5f);
            this.resizePolicy = ALL_FIXED;
        }

        /**
         * Copies width, height, x, y and resizePolicy only.
         */
        public LayoutParams(LayoutParams source) {
            super(source);

            this.x = source.x;
            this.y = source.y;
            this.resizePolicy = source.resizePolicy;
        }

        /**
         * x, y and resizePolicy are copied only when the source is this class's LayoutParams;
         * otherwise they keep their default 0.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);

            if (source instanceof LayoutParams) {
                LayoutParams sl = (LayoutParams) source;
                x = sl.x;
                y = sl.y;
                resizePolicy = sl.resizePolicy;
            }
        }

        public void setXInDp(float x, DisplayMetrics m) {
            this.x = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, m) + 0.5f);
        }

        public void setYInDp(float y, DisplayMetrics m) {
            this.y = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, m) + 0.5f);
        }

        /**
         * Treats the dp point as the child's centre by subtracting half of width and height; at
         * density 2.0, x=100dp and width 80 give x=160. This only makes sense for fixed sizes,
         * because MATCH_PARENT and WRAP_CONTENT are negative constants.
         */
        public void setCenterInDp(float x, float y, DisplayMetrics m) {
            this.x = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, m) + 0.5f) - (width >> 1);
            this.y = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, m) + 0.5f) - (height >> 1);
        }
    }

    /**
     * Subclasses supply one Motion per child through onCreateLayoutMotion and may choose the
     * targets and when to start; SimpleLayout's dispatchDraw moves the state and starts the
     * players, and onStateChanged reports every change.
     */
    public static abstract class LayoutMotionController  {

        protected static final int STATE_NONE = 0;
        protected static final int STATE_PREPARED = 1;
        protected static final int STATE_PLAYING = 2;
        protected static final int STATE_STOP = 3;
        /**
         * pendingCount and startedMotions are updated by dispatchDraw and its player listeners and
         * are never reset, so a controller runs its sequence once.
         */
        int pendingCount = 0;
        int startedMotions = 0;
        private SimpleLayout layout;
        private int state = STATE_NONE;
        /**
         * WeakReferences to the views to animate, filled in the NONE state from getTargetViewList.
         */
        ArrayList targetViews;

        public LayoutMotionController(SimpleLayout l) {
            layout = l;
        }

        /**
         * onStateChanged fires only when the state actually changes, so setting the same state
         * twice reports once.
         */
        final void setState(int newState) {
            if (state != newState) {
                state = newState;
                onStateChanged(state);
            }
        }

        final int getState() {
            return state;
        }

        protected boolean shouldStartLayoutMotion() {
            return true;
        }

        /**
         * By default targets every child, including hidden ones, wrapped in WeakReferences in
         * child index order.
         */
        protected ArrayList getTargetViewList(SimpleLayout layout) {
            ArrayList targetViewsTmp = new ArrayList();
            final int views = layout.getChildCount();
            for (int i = 0; i < views; i++) {
                WeakReference wr = new WeakReference(layout.getChildAt(i));
                targetViewsTmp.add(wr);
            }
            return targetViewsTmp;
        }

        protected void onStateChanged(int newState) {

        }

        protected abstract Motion onCreateLayoutMotion(SimpleLayout layout, View targetView);

        /**
         * Listener with empty callbacks so that dispatchDraw overrides only onStart and onStop;
         * the private constructor means only code inside SimpleLayout can subclass it.
         */
        class LayoutMotionPlayerListener implements MotionPlayer.MotionPlayerListener {
            private LayoutMotionPlayerListener() {
            }

            @Override
            public void onStart(MotionPlayer player) {
            }

            @Override
            public void onPause(MotionPlayer player) {
            }

            @Override
            public void onResume(MotionPlayer player) {
            }

            @Override
            public void onStop(MotionPlayer player) {
            }
        }

    }
}
