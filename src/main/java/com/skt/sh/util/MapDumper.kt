/*
 * Logs each map entry as "key=value" under the given tag.
 */
package com.skt.sh.util

internal fun dumpMap(map: HashMap<String, String>, tag: String) {
    for ((key, value) in map) {
        AppLogger.d(tag, " # $key=$value")
    }
}
