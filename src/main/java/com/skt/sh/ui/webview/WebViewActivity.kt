/*
 * Hosts a BaseWebViewFragment built from the URL passed in the intent.
 */
package com.skt.sh.ui.webview

import android.os.Bundle

import com.skt.sh.R
import com.skt.sh.ui.activity.BaseActivity

class WebViewActivity : BaseActivity () {
    /**
     * Read on first use in onCreate; a missing extra becomes an empty string.
     */
    private val url by lazy {
        intent.getStringExtra(PARAM_URL) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        with (supportFragmentManager.beginTransaction()) {
            val fragment = BaseWebViewFragment.createInstance(url)
            add(R.id.container, fragment)
            commit()
        }
    }

    companion object {
        /**
         * Extra key for the page URL.
         */
        const val PARAM_URL = "url"
    }
}
