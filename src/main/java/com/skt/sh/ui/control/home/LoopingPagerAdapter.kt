/*
 * Lets a ViewPager appear endless. When there are at least two items, copies of the last and first
 * numBufferPages items are placed before and after the real ones, and position helpers map between
 * display indexes and actual indexes. Subclasses build views in onCreateView, and some views are
 * pre-built into a position-keyed cache on the first instantiateItem.
 */
package com.skt.sh.ui.control.home

import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

abstract class LoopingPagerAdapter<T>(private val numBufferPages: Int = 2) : PagerAdapter() {
    private val actualItems: MutableList<T> = ArrayList()
    private val displayItems: MutableList<T> = ArrayList()
    private val viewCache: SparseArray<View> = SparseArray()

    val couldLooping: Boolean
        get() = actualItems.size > 1

    fun getSafePositionOf(position: Int): Int {
        return getSafePositionOf(getItemAt(position))
    }

    fun getActualPositionOf(position: Int): Int {
        return actualItems.indexOf(displayItems[position])
    }

    /**
     * Uses equality, so when items repeat, the first match wins.
     */
    fun getSafePositionOf(item: T?): Int {
        return getDisplayPositionOf(actualItems.indexOf(item))
    }

    fun getItemAt(position: Int): T {
        return displayItems[position]
    }

    fun getDisplayPositionOf(position: Int): Int {
        return if (couldLooping) position + numBufferPages else position
    }

    /**
     * With 4 items and 2 buffers, the real pages are display positions 2 to 5, so positions 0, 1,
     * 6 and 7 are buffers.
     */
    fun isOnBufferPage(position: Int): Boolean {
        return position < getDisplayPositionOf(0) || position > getDisplayPositionOf(actualItems.lastIndex)
    }

    /**
     * 끝쪽 버퍼 페이지로 처음 항목들을 추가한다.
     */
    private fun addEndBufferPages() {
        for (i in 0..numBufferPages - 1) {
            displayItems.add(actualItems[i])
        }
    }

    /**
     * 앞쪽 버퍼 페이지로 마지막 항목들을 추가한다.
     */
    private fun addFrontBufferPages() {
        // Each insert goes to index 0, so the last items keep their order: A,B,C,D becomes
        // C,D,A,B,C,D before the end buffers add A,B. Looping needs at least numBufferPages items,
        // or the index goes out of range.
        for (i in 0..numBufferPages - 1) {
            displayItems.add(0, actualItems[actualItems.lastIndex - i])
        }
    }

    abstract fun onCreateView(container: ViewGroup, position: Int): View

    override fun getCount(): Int {
        return displayItems.size
    }

    /**
     * Finds the real page again after a data change from the item stored as the view tag; removed
     * items return POSITION_NONE.
     */
    override fun getItemPosition(obj: Any): Int {
        val actualPosition = actualItems.indexOf((obj as View).tag)
        return if (actualPosition == -1) POSITION_NONE else getDisplayPositionOf(actualPosition)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Notifies the adapter to invalidate cached views and pages.
     */
    override fun notifyDataSetChanged() {
        viewCache.clear()
        super.notifyDataSetChanged()
    }

    /**
     * Cached views are keyed by display position and reused; otherwise a new view is built. The
     * tag holds the item for getItemPosition.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (viewCache.size() == 0 && couldLooping) {
            initCache(container)
        }
        val item = getItemAt(position)
        val cached = viewCache.get(position)
        val view = cached ?: onCreateView(container, position)
        view.tag = item
        container.addView(view)
        return view
    }

    // 미리 캐시 에 올린다.
    private fun initCache(container: ViewGroup) {
        val numBufferPages = numBufferPages
        // 초기
        addViewCacheOf(container, numBufferPages - 1)
        addViewCacheOf(container, numBufferPages)
        addViewCacheOf(container, numBufferPages + 1)
        // last
        val end = displayItems.lastIndex - numBufferPages
        addViewCacheOf(container, end - 1)
        addViewCacheOf(container, end)
        addViewCacheOf(container, end + 1)
    }

    private fun addViewCacheOf(container: ViewGroup, position: Int) {
        // 이미 등록됨.
        if (null != viewCache.get(position)) {
            return
        }
        viewCache.put(position, onCreateView(container, position))
    }

    fun setData(data: List<T>) {
        actualItems.clear()
        actualItems.addAll(data)

        displayItems.clear()
        displayItems.addAll(data)

        if (data.size > 1) {
            addFrontBufferPages()
            addEndBufferPages()
        }

        notifyDataSetChanged()
    }
}
