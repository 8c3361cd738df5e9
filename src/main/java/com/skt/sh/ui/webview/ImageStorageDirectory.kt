/*
 * Returns a File for "SmartHome" under the public Pictures directory; the directory is not created
 * here.
 */
package com.skt.sh.ui.webview

import android.os.Environment

import java.io.File

internal object ImageStorageDirectory : Function0<File> {
    override operator fun invoke() =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SmartHome")
}
