/*
 * Shrinks and dims the list while an item is dragged, leaving the dragged snapshot at full size on
 * top. onDraw saves the canvas and scales it about the list's center before items draw. onDrawOver
 * fills the dim color, restores that saved state and then lets the base class draw the snapshot
 * unscaled. currentScale is animated by the Motion from getMotion.
 */
package com.skplanet.beanstalk.motionidentity.collection;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.skplanet.beanstalk.core.animation.Motion;

/**
 * 값의 설정만으로 쉽게 Reorder 애니메이션을 표현할수 있는 Default Item Decoration
 */
public class MIDefaultDragItemDecoration extends MIDragItemDecoration {

  private float scaleFactor = 0.93f;
  /**
   * ARGB color; the default is white at about half opacity.
   */
  private int dimColor = 0x7FFFFFFF;
  private Paint dimPaint = new Paint();

  private int savedCanvasState;

  private float currentScale = 1.f;

  public MIDefaultDragItemDecoration(RecyclerView rv) {
    super(rv);
  }

  public void setDimColor(int dimColor) {
    this.dimColor = dimColor;
  }

  public void setScaleFactor(float scaleFactor) {
    this.scaleFactor = scaleFactor;
  }

  @Override
  protected Motion getMotion(boolean dragStarted) {
    final RecyclerView recyclerView = getRecyclerView();
    final float startScale = currentScale;
    // Reads the dragging state rather than dragStarted: it is START_DRAGGING when the drag begins
    // and FINISH_DRAGGING when it ends, so the end motion returns to 1.
    final float endScale = getDraggingState() == START_DRAGGING ? scaleFactor : 1.f;
    // Scales a full swing to 80 ms. For example, 1 to 0.93 with factor 0.93 gives 0.07 / 0.07 * 80
    // = 80 ms, and reversing from 0.965 gives 40 ms.
    long duration = (long) Math.abs((endScale - startScale) / (1 - scaleFactor) * 80);
    return new Motion(recyclerView, duration) {
      @Override
      public void onMakeAMotion(View view, float factor) {
        currentScale = startScale + (endScale - startScale) * factor;
      }
    };
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    if (getDraggingState() != NOT_DRAGGING) {
      // The saved count is restored in onDrawOver, so the scale spans all item drawing.
      savedCanvasState = c.save();
      c.scale(currentScale, currentScale, parent.getWidth() * 0.5f, parent.getHeight() * 0.5f);
    }
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (getDraggingState() != NOT_DRAGGING) {
      dimPaint.setColor(dimColor);
      c.drawRect(0, 0, parent.getWidth(), parent.getHeight(), dimPaint);
      c.restoreToCount(savedCanvasState);
    }
    super.onDrawOver(c, parent, state);
  }
}
