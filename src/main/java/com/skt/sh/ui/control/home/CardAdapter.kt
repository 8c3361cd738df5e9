/*
 * Pager adapter that builds one view per card from the looping base class's data, removes that
 * view on destroy, and can apply a fixed page width.
 */
package com.skt.sh.ui.control.home

import android.view.View
import android.view.ViewGroup
import com.skt.sh.ui.viewmodel.CardItem

class CardAdapter(cards: List<CardItem>) : LoopingPagerAdapter<CardItem>() {

    override fun onCreateView(container: ViewGroup, position: Int): View {
        return CardInflater().getView(container, getItemAt(position))
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getPageWidth(position: Int): Float {
        // A null pageWidth falls back to the base width; a set value applies to every position.
        return pageWidth?.toFloat() ?: super.getPageWidth(position)
    }

    var pageWidth: Float? = null

    init {
        setData(cards)
    }
}
