/*
 * Click listener that passes the given HomeFragment's navigationFragment to clickHiddenMenu on
 * every click.
 */
package com.skt.sh.ui.control.home

import android.view.View

import com.skt.sh.ui.control.hidden.clickHiddenMenu

internal class HiddenMenuClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        clickHiddenMenu(fragment.navigationFragment)
    }
}
