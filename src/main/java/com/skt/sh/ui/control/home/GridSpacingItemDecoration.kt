/*
 * Computes per-cell offsets for an evenly spaced RecyclerView grid from each item's adapter
 * position.
 */
package com.skt.sh.ui.control.home

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing between neighbours, and
 * with includeEdge also around the outer edges.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // An item without an adapter position keeps the rect it came with.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val column = position % spanCount

        if (includeEdge) {
            // With spanCount 3 and spacing 30 the columns get left/right of 30/10, 20/20 and
            // 10/30, so each inner gap is 30 and both outer edges 30; integer division can leave a
            // pixel of unevenness.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
