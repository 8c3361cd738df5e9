/*
 * Keeps a stack of child fragments inside one container view and moves between them with queued
 * push and pop transitions. pushFragment and popFragmentTo change the stack at once and queue a
 * Transition, and startNextTransition runs one transition at a time. A transition either finishes
 * at once or sets pendingInvalidate, so that the NavigationView's next drawChild starts a
 * MotionPlayer whose progress drives transformFragments and the scrim. finishTransition hides or
 * removes the outgoing fragment, notifies the listener and starts the next queued transition,
 * while an edge swipe drives the same POP path through the SwipeListener callbacks with dragging
 * set. onCreateView must run before any push, because transitions use navigationView and
 * edgeSwipeDetector.
 */
package com.skplanet.beanstalk.motionidentity.collection;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;
import com.skplanet.beanstalk.core.layout.SimpleLayout;
import com.skplanet.beanstalk.motionidentity.mi.MIEdgeSwipeDetector;

import java.util.ArrayList;
import java.util.Stack;

/**
 * MotionIdentity collection module: MINavigationFragment class
 * <p/>
 *
 * This is a utility class to provide push/pop features for fragment stack, like iOS's UINavigationController.
 * Manipulating the fragment stack just like a FILO stack, a current fragment is in the top of the stack.
 * 1. Pushing a fragment to the stack will make a current fragment hide,
 * 2. but when a 'root' fragment is pushed to the stack, it'll be not hidden.
 * 3. Popping a fragment from the stack will make the fragment removed, and a last fragment shows
 */
public abstract class MINavigationFragment extends Fragment implements MIEdgeSwipeDetector.SwipeListener {
    /**********************************************************************************************
     *                          static inner classes
     *********************************************************************************************/

    /**
     * Base transition class
     */
    public static class Transition {
        /**
         * PUSH and POP choose the branches in startNextTransition, finishTransition and the scrim
         * drawing; transformFragments treats any type other than PUSH as reversed progress.
         */
        public static final int NONE = 0;
        public static final int PUSH = 1;
        public static final int POP = 2;

        //transition type
        private int type;
        //whether the transition is animated
        private boolean animated;
        //transition fragments
        private Fragment fromFragment;
        /**
         * toFragment is dereferenced without a null check in startTransition, completeTransition
         * and transformFragments, so every transition needs one; fromFragment is null for the
         * first push onto an empty stack.
         */
        private Fragment toFragment;
    }

    /**********************************************************************************************
     *                         MINavigationFragmentTransformer
     *********************************************************************************************/
    /**
     * Fragment transformer class
     */
    public abstract static class MINavigationFragmentTransformer {
        /**
         * Only assigned by getInterpolator, so a LinearInterpolator is used unless a subclass
         * overrides that method.
         */
        private Interpolator interpolator;

        /**
         * Receives the raw factor passed to transformFragments, not the reversed field, so for a
         * POP it still runs from 0 to 1 and transitionType must decide the direction. The matrices
         * are the ones held in each view's SimpleLayout.LayoutParams; fromFragmentMatrix is null
         * when there is no outgoing fragment or view.
         */
        public abstract void transformFragment(MINavigationFragment self,
                                               Fragment fromFragment, Matrix fromFragmentMatrix,
                                               Fragment toFragment, Matrix mToFragmentMatrix, float transitionProgress, int transitionType);

        /**
         * Lazily creates the default on first use and reuses it afterwards.
         */
        public Interpolator getInterpolator() {
            if (this.interpolator == null) {
                this.interpolator = new LinearInterpolator();
            }
            return this.interpolator;
        }

        /**
         * Used as the TransitionMotion duration (350 is used when no transformer is set) and as
         * the edge swipe detector's maximum duration.
         */
        public abstract int getDuration();

        /**
         * Handed to edgeSwipeDetector.setEdgeGravity by setFragmentTransformer.
         */
        public abstract int getEdgeGravity();
    }


    /**
     * Fragment transitioning listener interface
     */
    public interface MIFragmentTransitioningListener {
        /**
         * Fired from startTransition, which runs only for animated transitions (from drawChild)
         * and for swipe drags; a non-animated transition reaches onCompleteTransition without this
         * call.
         */
        public void onStartTransition(MINavigationFragment naviFragment, Fragment fromFragment, Fragment toFragment, int transitionType);

        /**
         * canceled is true only when a swipe drag is abandoned; finishTransition always passes
         * false, even after the motion was cancelled.
         */
        public void onCompleteTransition(MINavigationFragment naviFragment, Fragment fromFragment, Fragment toFragment, int transitionType, boolean canceled);
    }

    /**********************************************************************************************
     *                        MINavigationInterface
     *********************************************************************************************/
    /**
     * Navigation fragment intercommunication interface class
     */
    public interface MINavigationInterface {
        /**
         * startNextTransition calls this on both fragments of each queued transition before
         * running it; the swipe path in onBeginDrag does not.
         */
        public void setNavigationFragment(MINavigationFragment parentFragment);

        public MINavigationFragment getNavigationFragment();
    }

    /**********************************************************************************************
     *                          Transition animation class
     *********************************************************************************************/
    private class TransitionMotion extends Motion {
        /**
         * Motion that forwards each animation factor to transformFragments of the enclosing
         * fragment.
         */
        public TransitionMotion(View viewToChange, long duration) {
            super(viewToChange, duration);
        }

        @Override
        public void onMakeAMotion(View view, float factor) {
            transformFragments(factor);
        }

        /**
         * Left empty; finishTransition is reached through motionListener's onStop or through
         * onCancel.
         */
        @Override
        protected void onEnd() {
        }

        @Override
        protected TimeInterpolator getInterpolator() {
            if (MINavigationFragment.this.fragmentTransformer != null) {
                return MINavigationFragment.this.fragmentTransformer.getInterpolator();
            }
            return null;
        }

        @Override
        protected void onCancel() {
            // Snaps to the end state and finishes, which clears currentTransition and starts the
            // next queued transition; startNextTransition relies on this when it cancels a running
            // player to fast-forward.
            transformFragments(1f);
            finishTransition();
        }
    }

    // Internal class implementation
    private class NavigationView extends SimpleLayout {

        public NavigationView(Context context) {
            super(context);
            applyContainerId();
        }

        public NavigationView(Context context, AttributeSet attrs) {
            super(context, attrs);
            applyContainerId();
        }

        public NavigationView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            applyContainerId();
        }
        /**
         * Gives the view containerId as its id, so the FragmentTransaction in startNextTransition
         * can add fragments into it by navigationView.getId().
         */
        private void applyContainerId()
        {
            setId(containerId);
        }
        @Override
        protected boolean drawChild(android.graphics.Canvas canvas, View child, long drawingTime) {
            // pendingInvalidate is set by startNextTransition for an animated transition; the
            // first child draw afterwards starts the animation once and clears the flag, so it
            // runs only when the view is actually being drawn.
            if (pendingInvalidate) {

                if (motionPlayer != null) {
                    // A previous player is stopped and emptied before a new one replaces it.
                    motionPlayer.cancel();
                    motionPlayer.clearMotionList();
                }

                startTransition();

                // 350 is the fallback when no transformer is set; otherwise the transformer
                // decides the length.
                int animDuration = fragmentTransformer == null ? 350 : fragmentTransformer.getDuration();
                transitionMotion = new TransitionMotion(navigationView, animDuration);
                transitionMotion.setViewToInvalidate(navigationView);
                motionPlayer = new MotionPlayer();
                // Hardware layers are handled separately: startTransition sets them on the
                // fragment views when hwAccelerated is true.
                motionPlayer.enableHWAccelerated(false);
                motionPlayer.addMotion(transitionMotion);
                motionPlayer.start();
                // onStop of this listener calls finishTransition.
                motionPlayer.setMotionListener(motionListener);

                setPendingInvalidate(false);
            }

            // The child is drawn before the scrim so the scrim covers it.
            boolean returnValue = super.drawChild(canvas, child, drawingTime);

            if (currentTransition != null) {
                int transitionType = currentTransition.type;
                Fragment fromFragment = currentTransition.fromFragment;
                Fragment toFragment = currentTransition.toFragment;

                // draw the scrim over the fragment that is being covered
                if (transitionType == Transition.PUSH && fromFragment != null && fromFragment.getView() == child || transitionType == Transition.POP && toFragment != null && toFragment.getView() == child) {
                    // get a color components
                    int color = MINavigationFragment.this.scrimColor;
                    // The scrim is drawn over the covered fragment: the outgoing view for a PUSH,
                    // the revealed view for a POP. With the default 0x99000000 and
                    // transitionProgress 0.5, alpha is (int) (153 * 0.5) = 76, giving 0x4C000000.
                    final int baseAlpha = color & 0xFF000000;
                    // The unsigned shift keeps the alpha in 0..255 even though the top bit of the
                    // color is set.
                    final int alpha = (int) ((baseAlpha >>> 24) * transitionProgress);
                    final int rgb = color & 0x00FFFFFF;
                    scrimPaint.setColor(alpha << 24 | rgb);

                    // drawing scrim rect
                    canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);
                }
            }

            return returnValue;
        }

        // Support for reversing drawing order
        @Override
        protected int getChildDrawingOrder(int childCount, int i) {
            // drawingOrder 1 reverses drawing; with 3 children, draw step 0 uses child 2. This
            // takes effect only after reverseDrawingOrder enables custom drawing order.
            if (drawingOrder == 1) {
                return childCount - 1 - i;
            }
            return i;
        }

        public void enableChildrenDrawingOrder(boolean enabled) {
            setChildrenDrawingOrderEnabled(enabled);
        }

        // intercept touch events
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // While a non-drag transition runs, every touch is intercepted and consumed, so
            // fragments cannot be touched mid-animation; during a drag, events still reach the
            // detector.
            if (!dragging && currentTransition != null) {
                return true;
            } else {
                // Without a detector, touches pass through to the children.
                return edgeSwipeDetector != null ? edgeSwipeDetector.onInterceptTouchEvent(event) : false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!dragging && currentTransition != null) {
                return true;
            } else {
                // Without a detector, normal view handling applies.
                return edgeSwipeDetector != null ? edgeSwipeDetector.onTouchEvent(event) : super.onTouchEvent(event);
            }
        }
    }

    /**********************************************************************************************
     *                               Instance variables
     *********************************************************************************************/
    private static final String TAG = MINavigationFragment.class.getSimpleName();

    // main layout
    private SimpleLayout rootLayout;
    // navigation view
    private NavigationView navigationView;
    /**
     * Holds a layout id passed to setNavigationBar before rootLayout exists; onCreateView inflates
     * it when it is greater than 0.
     */
    private int navigationBarLayoutId;
    // navigation bar view
    private View navigationBar;
    // container view id
    private int containerId;
    // swipe detector
    private MIEdgeSwipeDetector edgeSwipeDetector;

    // fragment transformer member
    private MINavigationFragmentTransformer fragmentTransformer;

    // transitioning listener
    private MIFragmentTransitioningListener transitioningListener;

    // motion player member
    private MotionPlayer motionPlayer;

    // fragment transformer motion
    private Motion transitionMotion;

    /**
     * True from an animated transition's start until drawChild starts its motion.
     */
    private boolean pendingInvalidate;

    //paint members
    private int scrimColor = 0x99000000;
    /**
     * One Paint is reused for every scrim draw; only its color changes per frame.
     */
    private Paint scrimPaint = new Paint();

    // root fragment
    private Fragment rootFragment = null;

    // fragment stack
    private java.util.Stack fragmentStack = new Stack<Fragment>();

    // status
    private float transitionProgress;
    /**
     * True between onBeginDrag and onEndDrag; while set, startNextTransition leaves queued
     * transitions waiting instead of cancelling the current one.
     */
    private boolean dragging;
    /**
     * 0 means normal child order and 1 means reversed; set through reverseDrawingOrder.
     */
    private int drawingOrder = 0;

    // hw layer extension status
    private boolean hwAccelerated = (Build.VERSION.SDK_INT >= 11); // by default, HW accelerating based on SDK version

    // pending transition queue
    private ArrayList pendingTransitions = new ArrayList();

    // current transition
    private Transition currentTransition = null;

    // navigation bar and layout usage switch
    private boolean navigationBarEnabled = false;

    // flag for commit with allowing state loss
    private boolean commitAllowingStateLoss = true;

    /**
     * Only onStop does work: it finishes the current transition, which also starts the next queued
     * one.
     */
    private final MotionPlayer.MotionPlayerListener motionListener = new MotionPlayer.MotionPlayerListener() {
        @Override
        public void onStart(MotionPlayer player) {

        }

        @Override
        public void onStop(MotionPlayer player) {
            finishTransition();
        }

        @Override
        public void onPause(MotionPlayer player) {

        }

        @Override
        public void onResume(MotionPlayer player) {

        }
    };

    /**********************************************************************************************
     *                              Transition logics
     *********************************************************************************************/

    /**
     * Pushing a fragment to fragment stack.
     *
     * @param toFragment fragment to push to a fragment stack
     * @return boolean return whether the method succeeded or not
     */
    public boolean pushFragment(Fragment toFragment, boolean animated) {
        // fromFragment is whatever is on top when the call is made, not when the transition runs.
        Transition t = new Transition();
        t.fromFragment = fragmentStack.size() > 0 ? (Fragment) fragmentStack.peek() : null;
        t.toFragment = toFragment;
        t.type = Transition.PUSH;
        t.animated = animated;

        // The stack changes at once, before the queued transition runs, so getCurrentFragment
        // already returns the new fragment; the method always returns true.
        fragmentStack.push(t.toFragment);

        enqueueTransition(t);
        return true;
    }

    /**
     * Popping a last fragment. It removes the fragment
     *
     * @return boolean return whether the method succeeded or not
     */
    public boolean popFragment(boolean animated) {
        // Example: a stack [A, B, C] makes B the target, and C is animated out.
        int fragmentsCnt = fragmentStack.size();
        // cannot pops when fragments count is less than 2. in the stack should be at least 2 fragment
        if (fragmentsCnt < 2) {
            return false;
        }

        Fragment toFragment = (Fragment) fragmentStack.get(fragmentsCnt - 2);
        return popFragmentTo(toFragment, animated);
    }

    /**
     * Index 0 is the bottom of the stack, which is the root fragment pushed in onActivityCreated.
     */
    public boolean popFragmentToRoot(boolean animated) {
        if (fragmentStack.size() < 2) {
            return false;
        }

        Fragment rootFragment = (Fragment) fragmentStack.get(0);
        return popFragmentTo(rootFragment, animated);
    }

    /**
     * toFragment must be on the stack below the top; the loop keeps popping until it finds it, and
     * an empty stack makes peek throw.
     */
    public boolean popFragmentTo(Fragment toFragment, boolean animate) {
        // cannot pops when fragments count is less than 2. in the stack should be at least 2 fragment
        if (fragmentStack.size() < 2) {
            return false;
        }

        Transition t = new Transition();
        // The top is the animated outgoing fragment; fragments between it and toFragment are
        // removed right away with no animation. Example: for [A, B, C, D] and target B, D becomes
        // fromFragment, C is removed, and the stack ends as [A, B].
        t.fromFragment = (Fragment) fragmentStack.peek();
        t.toFragment = toFragment;
        t.type = Transition.POP;
        t.animated = animate;

        fragmentStack.pop();

        do {
            Fragment f = (Fragment) fragmentStack.peek();
            if (f == toFragment) {
                break;
            }
            removeFragment(f);
            fragmentStack.pop();
        }
        while (true);

        enqueueTransition(t);
        return true;
    }

    /**
     * Insert a transition operation into transition queue.
     *
     * @param t defined transition
     */
    private void enqueueTransition(Transition t) {
        // Transitions run in FIFO order.
        pendingTransitions.add(t);
        startNextTransition();
    }

    private void startNextTransition() {
        // When a transition is already running and no drag is active, its player is cancelled;
        // TransitionMotion.onCancel then finishes it, and that finish starts the next queued one.
        // During a drag, the queue waits for onEndDrag.
        if (currentTransition != null) {
            if (!dragging && motionPlayer != null) {
                motionPlayer.cancel();
            }
        } else if (pendingTransitions.size() > 0) {
            currentTransition = (Transition) pendingTransitions.remove(0);

            Fragment fromFragment = currentTransition.fromFragment;
            Fragment toFragment = currentTransition.toFragment;

            if (fromFragment != null && fromFragment instanceof MINavigationInterface) {
                ((MINavigationInterface) fromFragment).setNavigationFragment(this);
            }

            if (toFragment != null && toFragment instanceof MINavigationInterface) {
                ((MINavigationInterface) toFragment).setNavigationFragment(this);
            }

            if (currentTransition.type == Transition.PUSH) {
                // The outgoing fragment stays visible during the animation and is hidden in
                // finishTransition.
                showFragment(fromFragment);

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The new fragment is added into the navigation view by its container id.
                ft.add(navigationView.getId(), toFragment);

                ft.show(toFragment);

                commitTransaction(ft);
            } else if (currentTransition.type == Transition.POP) {
                // The fragment being revealed is shown now; finishTransition later removes the
                // popped one.
                showFragment(toFragment);
            }

            // An animated transition waits for the next drawChild to start its motion.
            setPendingInvalidate(currentTransition.animated);
            // apply the final state immediately when the transition is not animated
            if (!currentTransition.animated) {
                // Without animation, the end state is applied and the transition finished in the
                // same call, which may start the next queued one.
                transformFragments(1f);
                finishTransition();
            }

            if (edgeSwipeDetector != null) {
                // Swipe is allowed only when there is something to pop back to.
                edgeSwipeDetector.enableSwipe(fragmentStack.size() > 1);
            }
        }
    }

    /**
     * commitAllowingStateLoss is the default, so transactions made after state saving do not
     * throw.
     */
    private void commitTransaction(FragmentTransaction ft) {
        if (commitAllowingStateLoss) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }

    /**
     * Prepares the views of the current transition and notifies the listener.
     */
    private void startTransition() {
        Fragment fromFragment = currentTransition.fromFragment;
        Fragment toFragment = currentTransition.toFragment;

        // Hardware layers last only for the transition; completeTransition resets them to
        // LAYER_TYPE_NONE.
        if (hwAccelerated) {
            View fromView = fromFragment == null ? null : fromFragment.getView();
            View toView = toFragment.getView();

            if (fromView != null && fromView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                fromView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            if (toView != null && toView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                toView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

        if (this.transitioningListener != null) {
            this.transitioningListener.onStartTransition(this, fromFragment, toFragment, currentTransition.type);
        }
    }

    /**
     * Finishes the current transition and starts the next pending one.
     */
    private void finishTransition() {
        // For a PUSH, the covered fragment is hidden but stays added; for a POP, it is also
        // removed.
        if (currentTransition.fromFragment != null) {
            hideFragment(currentTransition.fromFragment);
        }

        if (currentTransition.type == Transition.POP) {
            removeFragment(currentTransition.fromFragment);
        }

        // completeTransition reads currentTransition, so it must run before the field is cleared.
        completeTransition(false);
        currentTransition = null;
        startNextTransition();
    }

    /**
     * Notifies the listener, restores layer types and re-evaluates swipe against the current stack
     * size; called with canceled true only from onEndDrag.
     */
    private void completeTransition(boolean canceled) {
        Fragment fromFragment = currentTransition.fromFragment;
        Fragment toFragment = currentTransition.toFragment;

        if (this.transitioningListener != null) {
            this.transitioningListener.onCompleteTransition(this, fromFragment, toFragment, currentTransition.type, canceled);
        }

        // Recover Layer Type
        if (hwAccelerated) {
            View fromView = fromFragment == null ? null : fromFragment.getView();
            View toView = toFragment.getView();

            if (fromView != null && fromView.getLayerType() != View.LAYER_TYPE_NONE) {
                fromView.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            if (toView != null && toView.getLayerType() != View.LAYER_TYPE_NONE) {
                toView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        if (edgeSwipeDetector != null) {
            edgeSwipeDetector.enableSwipe(fragmentStack.size() > 1);
        }
    }

    /**
     * The field, which drives the scrim, goes 0 to 1 for a PUSH and 1 to 0 for a POP; for example,
     * a POP factor of 0.25 stores 0.75. currentTransition is dereferenced below, so callers must
     * have one set.
     */
    private void transformFragments(float transitionProgress) {
        if (currentTransition != null) {
            if (currentTransition.type == Transition.PUSH) {
                this.transitionProgress = transitionProgress;
            } else {
                this.transitionProgress = 1 - transitionProgress;
            }
        }

        Fragment fromFragment = currentTransition.fromFragment;
        Fragment toFragment = currentTransition.toFragment;

        View fromView = fromFragment == null ? null : fromFragment.getView();
        View toView = toFragment.getView();

        // The transform is skipped while the incoming fragment has no view yet.
        if (toView == null) {
            return;
        }

        SimpleLayout.LayoutParams fromViewParams = fromView == null ? null : (SimpleLayout.LayoutParams) fromView.getLayoutParams();
        SimpleLayout.LayoutParams toViewParams = toView == null ? null : (SimpleLayout.LayoutParams) toView.getLayoutParams();

        Matrix fromFragmentMatrix = fromViewParams == null ? null : fromViewParams.matrix;
        Matrix toFragmentMatrix = toViewParams == null ? null : toViewParams.matrix;

        if (this.fragmentTransformer != null) {
            this.fragmentTransformer.transformFragment(this, fromFragment, fromFragmentMatrix, toFragment, toFragmentMatrix, transitionProgress, currentTransition.type);
        }
    }

    /**
     * Setting the flag posts an invalidate so that drawChild runs and starts the motion.
     */
    private void setPendingInvalidate(boolean pendingInvalidate) {
        this.pendingInvalidate = pendingInvalidate;

        if (pendingInvalidate) {
            navigationView.postInvalidate();
        }
    }

    /**********************************************************************************************
     *                   MIEdgeSwipeDetector.SwipeListener callbacks
     *********************************************************************************************/
    @Override
    public void onBeginDrag() {
        // This builds a POP directly, outside the queue, from the top two stack entries, so the
        // stack must hold at least two fragments; edge swipe is enabled only in that case.
        dragging = true;

        // try to make a transition
        currentTransition = new Transition();
        currentTransition.fromFragment = (Fragment) fragmentStack.peek();
        currentTransition.toFragment = (Fragment) fragmentStack.get(fragmentStack.size() - 2);
        currentTransition.type = Transition.POP;

        // make the fragment below the top-most one visible
        showFragment(currentTransition.toFragment);

        // Sets hardware layers and fires onStartTransition before any drag progress arrives.
        startTransition();
    }

    @Override
    public void onDragging(float progress) {
        // Drag progress replaces animation progress; the redraw applies the new matrices and
        // scrim.
        transformFragments(progress);
        navigationView.postInvalidate();
    }

    @Override
    public void onEndDrag(boolean canceled) {
        // On cancel, the stack is left as it was and the revealed fragment is hidden again; on
        // completion, the top is popped and removed.
        if (canceled) {
            // make second top-most the fragment invisible
            hideFragment(currentTransition.toFragment);
        } else {
            Fragment fromFragment = (Fragment) fragmentStack.pop();
            removeFragment(fromFragment);
        }

        completeTransition(canceled);

        dragging = false;
        currentTransition = null;
        // Transitions queued during the drag start now.
        startNextTransition();
    }

    /*
     * The followings are fragment manipulation wrappers
     *
     */

    /**
     * Hide and remove a fragment.
     */
    private void removeFragment(Fragment fragment) {
        // Hide and remove are committed together in one transaction.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(fragment);
        ft.remove(fragment);
        commitTransaction(ft);
    }

    /**
     * Accepts null because a PUSH onto an empty stack has no outgoing fragment; hideFragment has
     * no such check, so its callers test for null themselves.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.show(fragment);
        commitTransaction(ft);
    }

    private void hideFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(fragment);
        commitTransaction(ft);
    }

    /*
     * The followings are getters/setters
     *
     */

    /**
     * Enable hw accelerating during transitioning.
     *
     * @param enabled
     */
    public void enableHWAccelerated(boolean enabled) {
        // View.setLayerType exists only from API level 11, so hardware layers stay off below it.
        if (Build.VERSION.SDK_INT >= 11) {
            hwAccelerated = enabled;
        } else {
            hwAccelerated = false;
        }
    }

    public MINavigationFragmentTransformer getFragmentTransformer() {
        return fragmentTransformer;
    }

    /**
     * A non-null transformer needs edgeSwipeDetector, which onCreateView creates; onCreateView
     * calls this again with the stored transformer to push its gravity and duration to the new
     * detector.
     */
    public void setFragmentTransformer(MINavigationFragmentTransformer fragmentTransformer) {
        this.fragmentTransformer = fragmentTransformer;
        if (this.fragmentTransformer != null) {
            edgeSwipeDetector.setEdgeGravity(this.fragmentTransformer.getEdgeGravity());
            edgeSwipeDetector.setMaxDuration(this.fragmentTransformer.getDuration());
        }
    }

    public void setFragmentTransitioningListener(MIFragmentTransitioningListener transitioningListener) {
        this.transitioningListener = transitioningListener;
    }

    public Fragment getCurrentFragment() {
        if (!fragmentStack.empty()) {
            return (Fragment) fragmentStack.peek();
        }
        return null;
    }

    public int getFragmentsCount() {
        return fragmentStack.size();
    }

    public void setScrimColor(int color) {
        scrimColor = color;
    }

    public View getNavigationBar() {
        return navigationBar;
    }

    protected MIEdgeSwipeDetector getEdgeSwipeDetector() {
        return this.edgeSwipeDetector;
    }

    /**
     * Needs navigationView, so this must be called after onCreateView.
     */
    public void reverseDrawingOrder(boolean reverse) {
        this.drawingOrder = reverse ? 1 : 0;
        navigationView.enableChildrenDrawingOrder(reverse);
    }

    public boolean isTransitioning() {
        return (currentTransition != null);
    }

    public boolean isEnabledCommitAllowingStateLossWhenCommiting() {
        return commitAllowingStateLoss;
    }

    public void setEnabledCommitAllowingStateLossWhenCommiting(boolean enable) {
        commitAllowingStateLoss = enable;
    }

    /**********************************************************************************************
     *                           Fragment lifecycle callback methods
     *********************************************************************************************/
    public MINavigationFragment() {
        super();
    }

    public MINavigationFragment(Fragment rootFragment, int containerId) {
        this(rootFragment, containerId, false);
    }

    /**
     * containerId becomes the id of the navigation view; rootFragment is pushed without animation
     * in onActivityCreated.
     */
    public MINavigationFragment(Fragment rootFragment, int containerId, boolean navigationBarEnabled) {
        super();
        this.rootFragment = rootFragment;
        this.containerId = containerId;
        this.navigationBarEnabled = navigationBarEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With the bar enabled, a root SimpleLayout holds the navigation view and the bar;
        // otherwise, the navigation view is returned on its own.
        if (navigationBarEnabled) {
            rootLayout = new SimpleLayout(getActivity());
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Navigation View
            navigationView = new NavigationView(getActivity());
            rootLayout.addView(navigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Navigation Bar (layout id requested before the view was created)
            if (navigationBarLayoutId > 0) {
                // Inflated with a parent for layout params but not attached, then added
                // explicitly.
                navigationBar = inflater.inflate(navigationBarLayoutId, rootLayout, false);
                rootLayout.addView(navigationBar);
            }

            // Edge Swipe
            edgeSwipeDetector = new MIEdgeSwipeDetector(navigationView);
            edgeSwipeDetector.setSwipeListener(this);

            // Transformer
            setFragmentTransformer(this.fragmentTransformer);

            return rootLayout;
        } else {
            // Navigation View
            navigationView = new NavigationView(getActivity());

            // Edge Swipe
            edgeSwipeDetector = new MIEdgeSwipeDetector(navigationView);
            edgeSwipeDetector.setSwipeListener(this);

            // Transformer
            setFragmentTransformer(this.fragmentTransformer);

            return navigationView;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // root fragment setting
        if (this.rootFragment != null) {
            // The empty check keeps the root from being pushed again if onActivityCreated runs
            // again on the same instance.
            if (fragmentStack.empty()) {
                pushFragment(this.rootFragment, false);
            }
        } else {
            // A missing root only logs a stack trace; no exception leaves this method.
            try {
                throw new Exception("MINavigationFragment MUST need a root fragment.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling a running player goes through TransitionMotion.onCancel, which finishes the
        // transition before the view is torn down.
        if (this.motionPlayer != null && this.motionPlayer.isRunning()) {
            this.motionPlayer.cancel();
        }
        super.onDestroyView();
    }

    // inflate navigation bar
    public void setNavigationBar(Context context, int layoutId) {
        // Ignored unless the bar is enabled; before the view exists, only the id is stored for
        // onCreateView.
        if (this.navigationBarEnabled) {
            if (rootLayout == null) {
                navigationBarLayoutId = layoutId;
            } else {
                navigationBar = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, rootLayout, false);
                rootLayout.addView(navigationBar);
            }
        }
    }

    /**
     * Returns true when a pop was started, so the caller should treat the back key as handled.
     */
    public boolean performBackKey() {
        if (getFragmentsCount() > 1) {
            popFragment(true);
            return true;
        } else {
            return false;
        }
    }
}
