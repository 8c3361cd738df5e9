/*
 * Records the app's log messages as Crashlytics breadcrumbs: each public level method splits the
 * text into chunks, formatMessage prefixes each chunk with a sender label, and log drops the lower
 * levels; nothing here writes to the Android system log.
 */
package com.skt.sh.util

import com.crashlytics.android.Crashlytics

object AppLogger {

    /**
     * Ordinals follow declaration order, E=0 up to V=4, and log compares ordinals, so reordering
     * these entries changes which levels are kept.
     */
    enum class LogLevel(val logLevel: Int) {
        E(android.util.Log.ERROR)
        , W(android.util.Log.WARN)
        , I(android.util.Log.INFO)
        , D(android.util.Log.DEBUG)
        , V(android.util.Log.VERBOSE)
    }

    private const val APP_TAG = "SmartHome"
    private const val E_TAG = "Exception"
    private const val MAX_LOG_LENGTH = 3000

    // Only I, W and E messages are forwarded to Crashlytics
    private fun log(level: LogLevel, sender: Any?, message: String?) {
        if (level.ordinal <= LogLevel.I.ordinal) {
            Crashlytics.log(formatMessage(sender, message))
        }
    }

    private fun formatMessage(sender: Any?, message: String?): String? {
        // A string sender is used as the tag itself and any other object by its class's simple
        // name, so a MainActivity sender gives "MainActivity: msg".
        return when (sender) {
            is CharSequence -> "$sender: $message"
            null            -> message
            else            -> "${sender.javaClass.simpleName}: $message"
        }
    }

    private fun logChunked(level: LogLevel, sender: Any?, message: String?) {
        var remainingMessage = message
        // A 7000-char message goes out as pieces of 3000, 3000 and 1000; a null message sends
        // nothing.
        while (remainingMessage != null) {
            val length = remainingMessage.length
            log(level, sender, remainingMessage.take(MAX_LOG_LENGTH))
            if (length <= MAX_LOG_LENGTH) break
            remainingMessage = remainingMessage.substring(MAX_LOG_LENGTH)
        }
    }

    @JvmStatic fun d(sender: Any?, message: String?) = logChunked(LogLevel.D, sender, message)
    @JvmStatic fun e(sender: Any?, message: String?) = logChunked(LogLevel.E, sender, message)
    @JvmStatic fun exception(error: Throwable?) = logChunked(LogLevel.E, E_TAG, error?.message)
    @JvmStatic fun i(sender: Any?, message: String?) = logChunked(LogLevel.I, sender, message)
    /**
     * Records the throwable itself, unchunked and with no level check.
     */
    @JvmStatic fun report(error: Throwable?) = Crashlytics.logException(error)
    @JvmStatic fun v(sender: Any?, message: String?) = logChunked(LogLevel.V, sender, message)
    @JvmStatic fun w(sender: Any?, message: String?) = logChunked(LogLevel.W, sender, message)
}
