/*
 * Reads a text asset into one string, logging and returning null if opening or reading throws.
 */
package com.skt.sh.util

import android.content.Context
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

fun readAsset(context: Context, fileName: String): String? {
    val sb = StringBuilder()
    var ir: InputStream? = null
    var isr: InputStreamReader? = null
    var br: BufferedReader? = null
    var result: String?
    try {
        ir = context.resources.assets.open(fileName)
        isr = InputStreamReader(ir)
        br = BufferedReader(isr)
        // readLine drops line terminators, so lines are appended with no separator between them;
        // an empty asset yields an empty string, not null.
        result = br.readLine()
        while (result != null) {
            sb.append(result)
            result = br.readLine()
        }
        result = sb.toString()
    } catch (e: Exception) {
        AppLogger.exception(e)
        result = null
    } finally {
        // A failure while closing is only logged and does not change the returned result.
        try {
            isr?.close()
            ir?.close()
            br?.close()
        } catch (e: Exception) {
            AppLogger.exception(e)
        }
    }
    return result
}
