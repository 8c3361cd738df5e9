/*
 * Holds an event's tag, code and description, naming the Firebase event as tag and code joined by
 * an underscore.
 */
package com.skt.sh.analytics

open class AnalyticsEvent(tag: String, code: String, desc: String) {

    val firebaseEvent: String

    val tag: String

    val code: String

    val desc: String

    init {
        this.tag = tag
        this.code = code
        this.desc = desc
        this.firebaseEvent = "${tag}_$code"
    }

}
