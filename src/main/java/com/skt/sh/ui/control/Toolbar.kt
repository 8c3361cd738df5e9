/*
 * Shows the toolbar title in a child TextView with id toolbar_title and keeps a copy locally, so
 * getTitle returns that copy rather than the base class title.
 */
package com.skt.sh.ui.control

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.skt.sh.R

class Toolbar: android.support.v7.widget.Toolbar {

    private var titleText: CharSequence? = null

    private val titleTextView by lazy { findViewById<TextView>(R.id.toolbar_title)!! }

    override fun getTitle(): CharSequence? {
        return titleText
    }

    /**
     * A null title is ignored and the previous text stays; the TextView is looked up on the first
     * non-null call and must exist there.
     */
    override fun setTitle(title: CharSequence?) {
        if (title == null) {
            return
        }
        titleTextView.text = title
        titleText = title
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

}
