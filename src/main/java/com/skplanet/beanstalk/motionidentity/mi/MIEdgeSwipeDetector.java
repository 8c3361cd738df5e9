/*
 * Turns touch events on a View into an edge-swipe gesture. A press inside a strip of edgeSlops
 * width along the chosen edge, followed by an inward move beyond touchSlop, becomes a drag. The
 * drag's progress is the distance past the slop divided by the view's width or height, and it goes
 * to a SwipeListener. The owner passes its events to onInterceptTouchEvent, which finds the edge
 * press and the start of the drag, and to onTouchEvent, which reports progress and calls settle()
 * on up or cancel. settle() animates progress to 0 or 1, then reports onEndDrag and resets.
 */
package com.skplanet.beanstalk.motionidentity.mi;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.skplanet.beanstalk.core.animation.AbsObjectAnimator;

public class MIEdgeSwipeDetector {

    private static final String TAG = MIEdgeSwipeDetector.class.getSimpleName();

    // Edge gravity values, also used as indices into edgeSlops
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_TOP = 2;
    private static final int EDGE_RIGHT = 3;
    private static final int EDGE_BOTTOM = 4;

    private View view;
    private VelocityTracker velocityTracker;

    private int[] edgeSlops;
    private int touchSlop;

    private AbsObjectAnimator animator;
    /**
     * Settle duration, in ms, for a full swing from 0 to 1; shorter travel scales it down
     * proportionally.
     */
    private int maxDuration;

    /**
     * The press position is the origin for both the slop test and progress. It is taken only from
     * a press inside the strip, or from a press during a settle.
     */
    private int downX;
    private int downY;
    private boolean dragging;
    private boolean enabled;

    private SwipeListener swipeListener;
    private float progress;

    /**
     * 0 means idle, 1 means dragging and 2 means settling.
     */
    private int dragState = 0;
    private int edgeGravity;
    private Rect edgeRect;
    /**
     * Every event except a down is ignored by both handlers unless the gesture began on the edge.
     */
    private boolean touchOnEdge;

    /**
     * Start and end of the settle animation; setInterpolatedTime maps time in the range 0 to 1
     * onto this range.
     */
    private float startProgress, endProgress;

    public MIEdgeSwipeDetector(View view) {
        // Five slots so that the gravity values 1 to 4 index the array directly; slot 0 is used by
        // no edge.
        edgeSlops = new int[5];
        this.maxDuration = 300;
        this.view = view;

        Context context = view.getContext();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int defaultEdgeSlop = configuration.getScaledEdgeSlop();
        edgeSlops[EDGE_LEFT] =
                edgeSlops[EDGE_RIGHT] =
                        edgeSlops[EDGE_TOP] =
                                edgeSlops[EDGE_BOTTOM] = defaultEdgeSlop;

        touchSlop = configuration.getScaledTouchSlop();
    }

    private void settle() {
        // An argument of 1000 gives velocities in pixels per second.
        velocityTracker.computeCurrentVelocity(1000);

        float edgeVelocity = 0;
        // The sign is flipped for the right and bottom edges, so a positive edgeVelocity always
        // means movement inward, away from the edge.
        switch (edgeGravity) {
            case EDGE_LEFT:
                edgeVelocity = velocityTracker.getXVelocity();
                break;
            case EDGE_RIGHT:
                edgeVelocity = -velocityTracker.getXVelocity();
                break;
            case EDGE_TOP:
                edgeVelocity = velocityTracker.getYVelocity();
                break;
            case EDGE_BOTTOM:
                edgeVelocity = -velocityTracker.getYVelocity();
                break;
        }

        // Example: progress 0.4 at 1000 px/s settles back to 0. Progress 0.4 at 3500 px/s, or 0.6
        // at any speed, completes to 1.
        final boolean settleBack = progress <= 0.5f && edgeVelocity < 3000;
        startProgress = progress;
        endProgress = settleBack ? 0 : 1;

        if (animator == null) {
            animator = AbsObjectAnimator.createAnimator(this);
            animator.setFloatValues(1);
        }

        dragState = 2;
        // Example: with a maxDuration of 300, going from 0.4 to 0 takes 120 ms, and going from 0.6
        // to 1 also takes 120 ms.
        long duration = (long) Math.abs(maxDuration * (endProgress - startProgress));
        // Stops any settle that is still running before the animator gets its new duration and
        // callback.
        animator.cancel();
        animator.setDuration(duration);
        animator.setCallback(new AbsObjectAnimator.AnimatorCallback() {
            @Override
            public void onAnimationCancel(AbsObjectAnimator animator) {
            }

            @Override
            public void onAnimationEnd(AbsObjectAnimator animator) {
                // If a new press has already taken over (state 1), the reset and onEndDrag are
                // skipped, so the resumed drag keeps its state.
                if (dragState == 2) {
                    if (swipeListener != null) {
                        swipeListener.onEndDrag(settleBack);
                    }

                    downX = 0;
                    downY = 0;
                    progress = 0;
                    dragging = false;
                    touchOnEdge = false;
                    dragState = 0;

                    // The tracker is released only once the settle is over; the next intercepted
                    // event obtains a new one.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }

            @Override
            public void onAnimationRepeat(AbsObjectAnimator animator) {
            }

            @Override
            public void onAnimationStart(AbsObjectAnimator animator) {
            }
        });
        animator.start();
    }

    public void enableSwipe(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isBeingDragged() {
        return dragging;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (action != MotionEvent.ACTION_DOWN && !touchOnEdge) {
            return false;
        }

        // Obtained lazily, and fed every event that passes the edge check, including the down.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // The move must go inward past touchSlop. Example: for the left edge, with a press
                // at x=5 and a slop of 16, dragging starts once x exceeds 21.
                if (!dragging) {
                    switch (edgeGravity) {
                        case EDGE_LEFT:
                            if (x - downX > touchSlop) {
                                dragging = true;
                            }
                            break;
                        case EDGE_RIGHT:
                            if (downX - x > touchSlop) {
                                dragging = true;
                            }
                            break;
                        case EDGE_TOP:
                            if (y - downY > touchSlop) {
                                dragging = true;
                            }
                            break;
                        case EDGE_BOTTOM:
                            if (downY - y > touchSlop) {
                                dragging = true;
                            }
                            break;
                    }
                    // dragging guards this block, so onBeginDrag fires once per drag.
                    if (dragging) {
                        dragState = 1;
                        if (swipeListener != null) {
                            swipeListener.onBeginDrag();
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                // A press during a settle catches the moving content. The animator is cancelled
                // and this press becomes the new origin wherever it lands, without the strip test.
                // dragging is still true from the drag that started the settle.
                if (dragState == 2) {
                    dragState = 1;
                    animator.cancel();
                    touchOnEdge = true;
                    downX = x;
                    downY = y;
                    switch (edgeGravity) {
                        case EDGE_LEFT:
                            if (x - downX > touchSlop) {
                                dragging = true;
                            }
                            break;
                        case EDGE_RIGHT:
                            if (downX - x > touchSlop) {
                                dragging = true;
                            }
                            break;
                        case EDGE_TOP:
                            if (y - downY > touchSlop) {
                                dragging = true;
                            }
                            break;
                        case EDGE_BOTTOM:
                            if (downY - y > touchSlop) {
                                dragging = true;
                            }
                            break;
                    }
                } else if (dragState == 0) {
                    // Starts from the full view rectangle and narrows it along the chosen edge.
                    // Example: a width of 1080, the right edge and a slop of 40 give a left of
                    // 1040.
                    int w = view.getWidth(), h = view.getHeight();
                    edgeRect = new Rect(0, 0, w, h);
                    switch (edgeGravity) {
                        case EDGE_LEFT:
                            edgeRect.right = edgeSlops[edgeGravity];
                            break;
                        case EDGE_RIGHT:
                            edgeRect.left = w - edgeSlops[edgeGravity];
                            break;
                        case EDGE_TOP:
                            edgeRect.bottom = edgeSlops[edgeGravity];
                            break;
                        case EDGE_BOTTOM:
                            edgeRect.top = h - edgeSlops[edgeGravity];
                    }
                    // Decides whether the rest of this gesture is tracked.
                    touchOnEdge = edgeRect.contains(x, y);
                    if (touchOnEdge) {
                        downX = x;
                        downY = y;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
        }
        // Returns true once dragging has started, so the parent takes the rest of the gesture from
        // its children.
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (action != MotionEvent.ACTION_DOWN && !touchOnEdge) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE: {
                // Measured from the point one slop past the press, and not clamped, so it can be
                // negative or above 1. Example: for the left edge, with w=1000, downX=10, a slop
                // of 16 and x=526, progress is 0.5.
                if (dragging && swipeListener != null) {
                    float w = view.getWidth();
                    float h = view.getHeight();
                    switch (edgeGravity) {
                        case EDGE_LEFT:
                            progress = (x - downX - touchSlop) / w;
                            break;
                        case EDGE_RIGHT:
                            progress = (downX - x - touchSlop) / w;
                            break;
                        case EDGE_TOP:
                            progress = (y - downY - touchSlop) / h;
                            break;
                        case EDGE_BOTTOM:
                            progress = (downY - y - touchSlop) / h;
                            break;
                    }
                    swipeListener.onDragging(progress);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // An up without a drag does nothing; touchOnEdge keeps its value until the next
                // idle down recomputes it.
                if (!dragging) {
                    break;
                }
                settle();
            }
            break;
        }
        // Returns true for any event of a gesture that began on the edge, so moves keep arriving
        // even before dragging starts.
        return true;
    }

    public void setEdgeGravity(int gravity) {
        this.edgeGravity = gravity;
    }

    public void setEdgeSlop(int gravity, int slop) {
        // gravity indexes the array directly, so values outside 0 to 4 throw
        // ArrayIndexOutOfBoundsException.
        edgeSlops[gravity] = slop;
    }

    @SuppressWarnings("unused")
    public void setInterpolatedTime(float interpolatedTime) {
        if (swipeListener != null) {
            // A linear blend. Example: with start 0.6, end 1 and interpolatedTime 0.5, progress is
            // 0.8. With no listener set, progress is not updated.
            progress = startProgress + (endProgress - startProgress) * interpolatedTime;
            swipeListener.onDragging(progress);
        }
    }

    public void setMaxDuration(int maxDuration) {
        // Read in settle(), so a new value applies from the next settle.
        this.maxDuration = maxDuration;
    }

    public void setSwipeListener(SwipeListener l) {
        this.swipeListener = l;
    }

    public interface SwipeListener {
        void onBeginDrag();

        void onDragging(float progress);

        void onEndDrag(boolean settleBack);
    }
}
