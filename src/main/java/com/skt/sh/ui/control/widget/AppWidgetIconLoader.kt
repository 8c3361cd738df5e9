/*
 * Keeps widget icon bitmaps in memory, keyed by URL, and uses one bitmap decoded from resources as
 * the fallback for missing or failed entries. init has to run first, because the fallback is
 * lateinit and both getIcon and flushFailedUrl read it. prepare skips URLs already in the cache
 * and starts an ImageLoader load for each remaining one. Every load, whether it succeeds or fails,
 * writes its result into the cache and bumps a shared counter, and the callback fires when the
 * counter equals the number of URLs started. Callers then read the bitmaps back with getIcon.
 */
package com.skt.sh.ui.control.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.skt.sh.R
import com.skt.sh.util.AppLogger
import com.skt.sh.util.ImageLoader
import java.util.concurrent.atomic.AtomicInteger

private const val TAG = "AppWidget.IconLoader"

internal object AppWidgetIconLoader {
    private lateinit var defaultIcon: Bitmap
    /**
     * Keyed by URL. Entries stay for the life of the process; the only code here that removes them
     * is flushFailedUrl.
     */
    private val iconCache = HashMap<String, Bitmap>()

    fun init(context: Context) {
        defaultIcon =
            BitmapFactory.decodeResource(context.resources, R.drawable.device_icon_none)
    }

    // Drops cached entries that fell back to the default icon so they are loaded again
    fun flushFailedUrl() {
        val tmp: MutableIterator<*> = iconCache.entries.iterator()
        while (tmp.hasNext()) {
            val entry = tmp.next() as Map.Entry<String, Bitmap>
            if (defaultIcon == entry.value) {
                tmp.remove()
            }
        }
    }

    /**
     * Returns the cached bitmap, or the fallback when the URL is null or has no cache entry yet.
     */
    fun getIcon(url: String?): Bitmap {
        return url?.let { iconCache[it] } ?: defaultIcon
    }

    fun prepare(iconUrls: List<String>, successCallback: (() -> Unit)?) {
        AppLogger.d(TAG, ">> prepare: ${iconUrls.size}")
        val newUrls =
            iconUrls.filter { !iconCache.containsKey(it) }
                .toMutableList()
        if (newUrls.isNotEmpty()) loadAllImages(newUrls, successCallback)
    }

    private fun loadAllImages(urls: List<String>, loadedCallback: (() -> Unit)?) {
        AppLogger.d(TAG, ">> loadAllImages: ${urls.size}")
        // Counts finished loads in this batch. With three URLs, whichever callback finishes third
        // sees 3 and invokes loadedCallback.
        val loadFinished = AtomicInteger(0)
        urls.forEach { url ->
            val target = object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                    AppLogger.d(TAG, ">> onLoadFailed: $url, ${e?.message}")
                    // A failure stores the fallback, so prepare will not request this URL again
                    // until flushFailedUrl removes the entry.
                    iconCache[url] = defaultIcon
                    onLoadFinished()
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    glideAnimation: GlideAnimation<in Bitmap>
                ) {
                    AppLogger.d(TAG, ">> onResourceReady: $url")
                    iconCache[url] = resource
                    onLoadFinished()
                }

                private fun onLoadFinished() {
                    if (loadFinished.addAndGet(1) == urls.size) {
                        AppLogger.d(TAG, " ! All images are loaded")
                        loadedCallback?.invoke()
                    }
                }
            }
            ImageLoader.getInstance().display(
                target,
                url,
                R.drawable.device_icon_none,
                R.drawable.device_icon_none
            )
        }
    }
}
