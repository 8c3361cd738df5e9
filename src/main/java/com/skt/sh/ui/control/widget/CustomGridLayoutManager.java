/*
 * Measures a grid RecyclerView to fit its content. onMeasure asks the recycler for each adapter
 * item in turn, and measureScrapChild measures it, including margins and item decorations, into
 * the shared measuredSize buffer. onMeasure then adds up the heights, keeping short items whole
 * and dividing the rest across the spans. Finally it clamps width and height to the parent's
 * measure specs.
 */
package com.skt.sh.ui.control.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.skt.sh.R;

public class CustomGridLayoutManager extends GridLayoutManager {
	private static final String TAG = CustomGridLayoutManager.class.getSimpleName();
	/**
	 * Reused output buffer: index 0 holds the width and index 1 the height, overwritten for every
	 * item.
	 */
	private int[] measuredSize = new int[2];
	private Context context;

	public CustomGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
		this.context = context;
	}

	/**
	 * Writes a child's full footprint into measuredDimension. When no view can be obtained,
	 * nothing is written and the array keeps its previous values.
	 */
	private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {

		View view = null;

		try {
			view = recycler.getViewForPosition(position);
		} catch (Exception e) {
		}

		if (view != null) {
			RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

			int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
			int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

			view.measure(childWidthSpec, childHeightSpec);

			measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
			measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

			Rect rect = new Rect();
			// Decoration insets are added so the total matches the space the grid actually gives
			// each item.
			calculateItemDecorationsForChild(view,  rect);

			measuredDimension[0] += rect.left;
			measuredDimension[0] += rect.right;

			measuredDimension[1] += rect.top;
			measuredDimension[1] += rect.bottom;

			// Hands the view back to the recycler so normal layout can reuse it.
			recycler.recycleView(view);
		}
	}
	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);

		// Items no taller than this dimension, in pixels, are counted as full rows rather than
		// shared across spans.
		int MIN_ITEM_HEIGHT = (int)context.getResources().getDimension(R.dimen.dp_33);

		int spanCount = getSpanCount();

		int width = 0;
		int height = 0;

		int availableHeight = 0;

		for (int i = 0; i < getItemCount(); i++) {
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);

			measureScrapChild(recycler, i, widthMeasureSpec, heightMeasureSpec, measuredSize);

			int childWidth = measuredSize[0];
			int childHeight = measuredSize[1];

			if (measuredSize[1] <= MIN_ITEM_HEIGHT) {
				availableHeight = availableHeight + measuredSize[1];
			}

			width = Math.max(width, childWidth);
			height = height + childHeight;
		}

		// small items are counted in full, the others are divided across the spans
		height = (height - availableHeight) / getSpanCount() + availableHeight;

		// Example with 2 spans and a 33 px limit: items of 30, 50 and 50 give a height of 130 and
		// an availableHeight of 30, so (130 - 30) / 2 + 30 = 80. Integer division drops any
		// remainder.
		switch (widthMode) {
			case View.MeasureSpec.EXACTLY:
				width = widthSize;
				break;
			case View.MeasureSpec.AT_MOST:
				width = Math.min(widthSize, width);
				break;
			case View.MeasureSpec.UNSPECIFIED:
				break;
		}

		// EXACTLY takes the parent's size, AT_MOST caps the content height, and UNSPECIFIED keeps
		// it unchanged.
		switch (heightMode) {
			case View.MeasureSpec.EXACTLY:
				height = heightSize;
				break;
			case View.MeasureSpec.AT_MOST:
				height = Math.min(heightSize, height);
				break;
			case View.MeasureSpec.UNSPECIFIED:
				break;
		}

		setMeasuredDimension(width, height);
	}
}
