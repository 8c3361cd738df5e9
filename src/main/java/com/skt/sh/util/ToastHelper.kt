/*
 * Keeps one shared Toast with a custom layout and reuses its message TextView, so each showToast
 * replaces the text and shows the same Toast again. initialize must run first, otherwise the
 * lateinit fields throw UninitializedPropertyAccessException.
 */
package com.skt.sh.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.skt.sh.R

@SuppressLint("StaticFieldLeak")
object ToastHelper {
    private lateinit var toast: Toast
    private lateinit var textView: TextView

    @JvmStatic
    fun initialize(context: Context) {
        toast = Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            view = View.inflate(context, R.layout.layout_toast, null)
            textView = view!!.findViewById<View>(R.id.message) as TextView
        }
    }

    @JvmStatic
    fun showToast(string: String?) {
        // Null or empty strings show nothing.
        string?.takeIf { it.isNotEmpty() }?.let {
            textView.text = it
            toast.show()
        }
    }
}
