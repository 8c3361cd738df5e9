/*
 * Lets the user drag a RecyclerView item by pressing a chosen button view inside it. On a press
 * inside that button, it snapshots the item into a bitmap, hides the real item and draws the
 * snapshot over the list. Move events then center the snapshot under the finger, call the
 * swapPositionIfNeeded hook and start or stop an auto-scroll runnable near the edges. Up or cancel
 * ends the drag, either at once or after the Motion from getMotion stops, and then shows the item
 * again. draggingState goes NOT_DRAGGING, START_DRAGGING, FINISH_DRAGGING and back to
 * NOT_DRAGGING. Listener callbacks bracket each step.
 */
package com.skplanet.beanstalk.motionidentity.collection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.skplanet.beanstalk.core.animation.Motion;
import com.skplanet.beanstalk.core.animation.MotionPlayer;

/**
 * Drag 용 View를 손쉽게 구현하기 위한 ItemDecoration Class
 */
public class MIDragItemDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

  private static final String logTag = MIDragItemDecoration.class.getSimpleName();

  protected static final int NOT_DRAGGING = 0;
  protected static final int START_DRAGGING = 1;
  protected static final int FINISH_DRAGGING = 2;

  private int draggingState = NOT_DRAGGING;

  private RecyclerView recyclerView;

  /**
   * Snapshot bounds in RecyclerView coordinates; performDrag moves them and onDrawOver draws the
   * snapshot there.
   */
  private RectF draggingViewDrawableBounds = new RectF();

  protected static final int NOT_SCROLLING = 0;
  protected static final int SCROLLING_UP = 1;
  protected static final int SCROLLING_DOWN = 2;
  protected static final int SCROLLING_LEFT = 3;
  protected static final int SCROLLING_RIGHT = 4;

  /**
   * Id looked up in each touched item; only a press inside the view with this id starts a drag.
   */
  private int dragButtonId = 0;
  /**
   * -1 means no drag; while it is set, onInterceptTouchEvent claims every later event of the
   * gesture.
   */
  private int draggingViewPosition = -1;
  private BitmapDrawable draggingViewDrawable = null;

  private Drawable dragItemBackground;

  private MotionPlayer motionPlayer;

  /**
   * Set by performDrag and read by ScrollRunnable on each step.
   */
  private int scrollDirection = NOT_SCROLLING;
  private Runnable scrollRunnable;

  /**
   * Distance from the far edge within which auto-scroll starts; computed at each drag start.
   */
  private int scrollSlop = -1;
  private float density = 0.f;
  /**
   * Each scroll step is density * factor pixels, truncated; for example, density 2 and factor 10
   * gives 20 px.
   */
  private float scrollAmountFactor = 10f;

  private MIDragListener dragListener;

  /**
   * Reused by hit testing and drawing to avoid allocating on each event.
   */
  private Rect tempRect = new Rect();

  public MIDragItemDecoration(RecyclerView rv) {
    recyclerView = rv;
  }

  /**
   * willFinishDrag runs before the state changes. With no motion the drag resets at once;
   * otherwise the player's onStop resets it. Removing the callback stops any auto-scroll either
   * way.
   */
  private void finishDragging() {
    RecyclerView recyclerView = this.recyclerView;
    willFinishDrag();
    draggingState = FINISH_DRAGGING;
    if (!playMotion(false)) {
      resetDraggingView();
      didFinishDrag();
    }
    recyclerView.removeCallbacks(scrollRunnable);
  }

  /**
   * Cancels any running player so only one motion drives the redraws. Returns false when getMotion
   * gives null, so the caller must finish the drag itself.
   */
  private boolean playMotion(boolean dragStarted) {
    RecyclerView recyclerView = this.recyclerView;
    Motion motion = getMotion(dragStarted);
    if (motion != null) {
      if (motionPlayer != null) {
        motionPlayer.cancel();
      }
      motionPlayer = new MotionPlayer();
      motion.setViewToInvalidate(recyclerView);
      motionPlayer.addMotion(motion);
      motionPlayer.start();
      motionPlayer.setMotionListener(new MotionPlayer.MotionPlayerListener() {
        @Override
        public void onStart(MotionPlayer motionPlayer) {
        }

        @Override
        public void onStop(MotionPlayer motionPlayer) {
          // The start motion also stops, but only a stop in FINISH_DRAGGING ends the drag.
          if (draggingState == MIDragItemDecoration.FINISH_DRAGGING) {
            resetDraggingView();
            didFinishDrag();
          }
        }

        @Override
        public void onPause(MotionPlayer motionPlayer) {
        }

        @Override
        public void onResume(MotionPlayer motionPlayer) {
        }
      });
      return true;
    }
    return false;
  }

  private void resetDraggingView() {
    RecyclerView recyclerView = this.recyclerView;

    draggingViewDrawable = null;
    draggingState = NOT_DRAGGING;

    // Looks the holder up by the position saved at drag start.
    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(draggingViewPosition);
    // the dragged item may have been scrolled out of the attached views
    if (holder != null) {
      View view = holder.itemView;
      view.setVisibility(View.VISIBLE);
    }
    draggingViewPosition = -1;
  }

  /**
   * Subclasses override these four to restrict moving or auto-scrolling to one axis.
   */
  protected boolean canDragHorizontally() {
    return true;
  }

  protected boolean canDragVertically() {
    return true;
  }

  protected boolean canScrollHorizontally() {
    return true;
  }

  protected boolean canScrollVertically() {
    return true;
  }

  protected void didFinishDrag() {
    if (dragListener != null) {
      dragListener.didFinishDrag();
    }
  }

  protected void didStartDrag() {
    if (dragListener != null) {
      dragListener.didStartDrag();
    }
  }

  protected int getDraggingState() {
    return draggingState;
  }

  protected BitmapDrawable getDraggingViewDrawable() {
    return draggingViewDrawable;
  }

  protected RectF getDraggingViewDrawableBounds() {
    return draggingViewDrawableBounds;
  }

  protected int getDraggingViewPosition() {
    return draggingViewPosition;
  }

  /**
   * Drag 시작과 종료 시 재생할 Motion을 생성하기 위한 메소드
   *
   * @param dragStarted drag가 시작되었으면 true, drag가 끝났으면 false
   * @return Motion 객체, 재생할 Motion이 없으면 null
   */
  protected Motion getMotion(boolean dragStarted) {
    return null;
  }

  protected RecyclerView getRecyclerView() {
    return recyclerView;
  }

  /**
   * Default slop is the dragged item's height, read once at drag start.
   */
  protected int getScrollSlop() {
    return (int) getDraggingViewDrawableBounds().height();
  }

  /**
   * Draws the snapshot at the bounds cast to int, so fractions are dropped.
   */
  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    if (draggingState != NOT_DRAGGING && draggingViewDrawable != null) {
      Rect tempRect = this.tempRect;
      RectF draggingViewDrawableBounds = this.draggingViewDrawableBounds;
      tempRect.left = (int) draggingViewDrawableBounds.left;
      tempRect.right = (int) draggingViewDrawableBounds.right;
      tempRect.top = (int) draggingViewDrawableBounds.top;
      tempRect.bottom = (int) draggingViewDrawableBounds.bottom;
      draggingViewDrawable.setBounds(tempRect);
      draggingViewDrawable.draw(canvas);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView parent, MotionEvent event) {
    int action = event.getAction();
    // Only a press can start a drag; later events are decided by draggingViewPosition.
    if (action == MotionEvent.ACTION_DOWN) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      RecyclerView recyclerView = this.recyclerView;
      View child = recyclerView.findChildViewUnder(x, y);
      if (child != null) {
        View dragButton = child.findViewById(dragButtonId);
        if (dragButton == null) {
          return false;
        }
        // The hit rect is relative to the button's parent, so each ancestor's offset is added up
        // to the RecyclerView. For example, rect left 10 top 5 in a layout at (20, 0) inside an
        // item at (0, 100) becomes left 30 top 105.
        View view = (View) dragButton.getParent();
        Rect tempRect = this.tempRect;
        dragButton.getHitRect(tempRect);
        while (view != recyclerView) {
          tempRect.offset(view.getLeft(), view.getTop());
          view = (View) view.getParent();
        }
        if (tempRect.contains(x, y)) {
          willStartDrag();
          // Position read from the item's layout params, used later to find its holder again.
          draggingViewPosition = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewPosition();
          Log.d(logTag, "drag view position : " + draggingViewPosition);
          if (draggingViewDrawable != null) {
            draggingViewDrawable = null;
          }
          // The item is drawn with the drag background swapped in, then its own background is put
          // back, so only the snapshot shows it.
          Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
          Canvas c = new Canvas(bitmap);
          Drawable backgroundDrawable = child.getBackground();
          // setBackground exists from Jelly Bean on; older versions use the deprecated setter.
          if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            child.setBackground(dragItemBackground);
            child.draw(c);
            child.setBackground(backgroundDrawable);
          } else {
            //noinspection deprecation
            child.setBackgroundDrawable(dragItemBackground);
            child.draw(c);
            //noinspection deprecation
            child.setBackgroundDrawable(backgroundDrawable);
          }
          draggingViewDrawable = new BitmapDrawable(child.getResources(), bitmap);

          // Starting at the item's own bounds makes the snapshot appear exactly where the item
          // was.
          draggingViewDrawableBounds.left = child.getLeft();
          draggingViewDrawableBounds.top = child.getTop();
          draggingViewDrawableBounds.right = child.getRight();
          draggingViewDrawableBounds.bottom = child.getBottom();

          // Hidden so only the snapshot is seen; resetDraggingView makes it visible again.
          child.setVisibility(View.INVISIBLE);
          // The state is set before playMotion because getMotion overrides may read it.
          draggingState = START_DRAGGING;

          scrollRunnable = new ScrollRunnable();

          // Taken after the bounds are set, since the default slop uses their height.
          scrollSlop = getScrollSlop();
          if (density == 0.f) {
            density = recyclerView.getResources().getDisplayMetrics().density;
          }
          playMotion(true);
          didStartDrag();

          // Returning true routes the rest of the gesture to onTouchEvent.
          return true;
        }
        return false;
      }
      return false;
    }
    return draggingViewPosition != -1;
  }

  /**
   * A child that takes the touch stream over ends a drag in progress.
   */
  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    if (disallowIntercept && draggingViewPosition != -1) {
      finishDragging();
    }
  }

  @Override
  public void onTouchEvent(RecyclerView parent, MotionEvent event) {
    // Up and cancel both end the drag; every move recenters the snapshot.
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        finishDragging();
        break;
      case MotionEvent.ACTION_CANCEL:
        finishDragging();
        break;
      case MotionEvent.ACTION_MOVE:
        performDrag(event.getX(), event.getY());
        break;
    }
  }

  /**
   * Centers the bounds on the touch point along each allowed axis. For example, a 200 by 100 item
   * touched at (150, 300) gets left 50 and top 250.
   */
  protected void performDrag(float x, float y) {
    final RecyclerView recyclerView = this.recyclerView;

    BitmapDrawable bitmapDrawable = getDraggingViewDrawable();
    RectF bounds = getDraggingViewDrawableBounds();

    if (bitmapDrawable != null) {
      final float height = bounds.height();
      float dx = x - bounds.width() * 0.5f;
      float dy = y - height * 0.5f;
      if (canDragHorizontally()) {
        bounds.offsetTo(dx, bounds.top);
      }
      if (canDragVertically()) {
        bounds.offsetTo(bounds.left, dy);
      }

      // Reordering is checked before the scroll decision, on every move.
      swapPositionIfNeeded();

      float left = bounds.left;
      float top = bounds.top;

      if (canScrollHorizontally()) {
        final int recyclerViewWidth = recyclerView.getWidth();
        // Left of 0 scrolls left, and a left edge beyond width minus slop scrolls right. For
        // example, width 1080, slop 100 and left 1000 scrolls right.
        if (left < 0.f) {
          scrollDirection = SCROLLING_LEFT;
        } else if (left > recyclerViewWidth - scrollSlop) {
          scrollDirection = SCROLLING_RIGHT;
        } else {
          scrollDirection = NOT_SCROLLING;
        }
      }

      // When both axes may scroll, a vertical edge overrides the horizontal direction set
      // above.
      if (canScrollVertically()) {
        final int recyclerViewHeight = recyclerView.getHeight();
        if (top < 0.f) {
          scrollDirection = SCROLLING_UP;
        } else if (top > recyclerViewHeight - scrollSlop) {
          scrollDirection = SCROLLING_DOWN;
        } else if (!canScrollHorizontally()) {
          scrollDirection = NOT_SCROLLING;
        }
      }

      // Removing before posting keeps at most one pending runnable; NOT_SCROLLING leaves none,
      // which stops the scroll.
      recyclerView.removeCallbacks(scrollRunnable);
      if (scrollDirection != NOT_SCROLLING) {
        recyclerView.post(scrollRunnable);
        Log.d(logTag, "scrollIfNeeded " + top);
      }
      recyclerView.postInvalidate();
    }
  }

  public void setDragButtonId(int dragButtonId) {
    this.dragButtonId = dragButtonId;
  }

  public void setDragItemBackground(Drawable dragItemBackground) {
    this.dragItemBackground = dragItemBackground;
  }

  public void setDragListener(MIDragListener listener) {
    this.dragListener = listener;
  }

  protected void setDraggingState(int draggingState) {
    this.draggingState = draggingState;
  }

  /**
   * Copies the values into the existing RectF, which the drawing code keeps using.
   */
  protected void setDraggingViewDrawableBounds(RectF draggingViewDrawableBounds) {
    this.draggingViewDrawableBounds.set(draggingViewDrawableBounds);
  }

  protected void setDraggingViewPosition(int draggingViewPosition) {
    this.draggingViewPosition = draggingViewPosition;
  }

  public void setScrollAmountFactor(float scrollAmountFactor) {
    this.scrollAmountFactor = scrollAmountFactor;
  }

  /**
   * Reorder hook; the default never swaps. It is called on each move and each scroll step.
   */
  protected boolean swapPositionIfNeeded() {
    return false;
  }

  protected void willFinishDrag() {
    if (dragListener != null) {
      dragListener.willFinishDrag();
    }
  }

  protected void willStartDrag() {
    if (dragListener != null) {
      dragListener.willStartDrag();
    }
  }

  /**
   * Scrolls one step in the current direction, lets the hook reorder and reposts itself. It keeps
   * running until performDrag or finishDragging removes it. Up and left use negative steps;
   * density 1.5 with factor 10 gives steps of 15 px.
   */
  private class ScrollRunnable implements Runnable {

    @Override
    public void run() {
      if (scrollDirection == SCROLLING_UP) {
        recyclerView.scrollBy(0, (int) (-density * scrollAmountFactor));
        swapPositionIfNeeded();
      }
      if (scrollDirection == SCROLLING_DOWN) {
        recyclerView.scrollBy(0, (int) (density * scrollAmountFactor));
        swapPositionIfNeeded();
      }
      if (scrollDirection == SCROLLING_LEFT) {
        recyclerView.scrollBy((int) (-density * scrollAmountFactor), 0);
        swapPositionIfNeeded();
      }
      if (scrollDirection == SCROLLING_RIGHT) {
        recyclerView.scrollBy((int) (density * scrollAmountFactor), 0);
        swapPositionIfNeeded();
      }
      recyclerView.post(this);
      recyclerView.postInvalidate();
    }
  }

  /**
   * willStartDrag runs before the snapshot is made, and didStartDrag after the start motion
   * begins. willFinishDrag runs before the state change, and didFinishDrag after the item is shown
   * again.
   */
  public interface MIDragListener {

    void willStartDrag();

    void didStartDrag();

    void willFinishDrag();

    void didFinishDrag();
  }
}
