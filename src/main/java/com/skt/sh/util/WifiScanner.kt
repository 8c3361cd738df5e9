/*
 * Runs a Wi-Fi scan session that repeats scans until the filter leaves at least one access point,
 * then hands those results to a listener and stops. The Builder collects optional listeners and a
 * filter, which defaults to identity, and creates the scanner. scan registers a results receiver
 * and posts a 60-second timeout. A Handler retries scanning 10 seconds after startScan is refused
 * and 5 seconds after a filtered result comes back empty. stopScan runs on results, on timeout or
 * when the caller invokes it; it unregisters the receiver and drops every pending retry and the
 * timeout.
 */
package com.skt.sh.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Handler

class WifiScanner private constructor(
    private val context: Context,
    private val scanResultFilter: (List<ScanResult>) -> List<ScanResult>,
    private val onScanResultAvailableListener: ((List<ScanResult>) -> Unit)?,
    private val onTimeoutListener: (() -> Unit)?,
    private val onStartScanningListener: (() -> Unit)?,
    private val onStopScanningListener: (() -> Unit)?,
) {

    class Builder(private val context: Context) {
        private var onScanResultAvailableListener: ((List<ScanResult>) -> Unit)? = null
        private var onTimeoutListener: (() -> Unit)? = null
        private var onStartScanningListener: (() -> Unit)? = null
        private var onStopScanningListener: (() -> Unit)? = null
        /**
         * The default passes scan results through unchanged, so any non-empty result ends the
         * session.
         */
        private var scanResultFilter: (List<ScanResult>) -> List<ScanResult> = { it }

        fun onScanResultAvailable(listener: (List<ScanResult>) -> Unit): Builder {
            onScanResultAvailableListener = listener
            return this
        }

        fun onStartScanning(listener: () -> Unit): Builder {
            onStartScanningListener = listener
            return this
        }

        fun onStopScanning(listener: () -> Unit): Builder {
            onStopScanningListener = listener
            return this
        }

        fun onTimeout(listener: () -> Unit): Builder {
            onTimeoutListener = listener
            return this
        }

        fun scanResultFilter(filter: (List<ScanResult>) -> List<ScanResult>): Builder {
            scanResultFilter = filter
            return this
        }

        fun build(): WifiScanner {
            return WifiScanner(
                context = context,
                scanResultFilter = scanResultFilter,
                onScanResultAvailableListener = onScanResultAvailableListener,
                onTimeoutListener = onTimeoutListener,
                onStartScanningListener = onStartScanningListener,
                onStopScanningListener = onStopScanningListener,
            )
        }
    }

    companion object {
        const val TAG = "WifiScanner"

        private const val RETRY_TIME_IN_MILLIS_ON_EMPTY_RESULT = 5_000L
        private const val RETRY_TIME_IN_MILLS_ON_SCAN_FAILED = 10_000L
        private const val SCAN_TIMEOUT_IN_MILLIS = 60_000L

        private const val MSG_RETRY_START_SCAN = 1
        private const val MSG_RETRY_SCAN_TIMEOUT = 2
    }

    private val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * The Handler is built without an explicit Looper, so messages run on the looper of the thread
     * that creates the scanner.
     */
    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            MSG_RETRY_START_SCAN -> {
                requestScan()
                true
            }
            MSG_RETRY_SCAN_TIMEOUT -> {
                onScanTimeout()
                true
            }
            else -> false
        }
    })

    private fun requestScan() {
        AppLogger.d(TAG, ">> startScan")
        if (!wifiManager.startScan()) {
            AppLogger.d(TAG, "!! startScan failed!")
            // Any pending retry is dropped first so at most one is queued; for example, a refusal
            // at 0 s schedules the next attempt at 10 s.
            handler.removeMessages(MSG_RETRY_START_SCAN)
            handler.sendEmptyMessageDelayed(MSG_RETRY_START_SCAN, RETRY_TIME_IN_MILLS_ON_SCAN_FAILED)
        }
    }

    private fun onScanTimeout() {
        AppLogger.w(TAG, "!! timeout")
        // The timeout listener runs before stopScan, so the stop listener fires after it.
        onTimeoutListener?.invoke()
        stopScan()
    }

    private var wifiReceiver: BroadcastReceiver? = null
    private fun createWifiReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                    AppLogger.i(TAG, "! scan result available")
                    val existingAccessPoints = wifiManager.scanResults
                    val filteredAccessPoints = scanResultFilter(existingAccessPoints)
                    // For example, if three access points are found but the filter keeps none,
                    // another scan is requested 5 s later; if one is kept, the session ends
                    // instead.
                    if (filteredAccessPoints.isEmpty()) {
                        AppLogger.d(TAG, "!! empty result")
                        // Schedule another scan unless a retry is already pending
                        if (!handler.hasMessages(MSG_RETRY_START_SCAN)) {
                            handler.sendEmptyMessageDelayed(MSG_RETRY_START_SCAN, RETRY_TIME_IN_MILLIS_ON_EMPTY_RESULT)
                        }
                    } else {
                        // The listener receives only the filtered list, and the stop that follows
                        // also cancels the timeout.
                        onScanResultAvailableListener?.invoke(filteredAccessPoints)
                        stopScan()
                    }
                }
            }
        }
    }

    /**
     * Scanning is true exactly while the results receiver is registered.
     */
    val scanning: Boolean
        get() = wifiReceiver != null

    fun scan() {
        if (scanning) {
            AppLogger.w(TAG, "!! already scanning")
            return
        }
        AppLogger.i(TAG, ">> scan")
        onStartScanningListener?.invoke()
        wifiReceiver = createWifiReceiver()
        val intentFilter = IntentFilter().apply {
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }
        context.registerReceiver(wifiReceiver, intentFilter)
        if (wifiManager.isWifiEnabled) {
            requestScan()
        } else {
            wifiManager.isWifiEnabled = true
        }
        // The timeout is posted once per session, and stopScan removes it together with any
        // retries.
        handler.sendEmptyMessageDelayed(MSG_RETRY_SCAN_TIMEOUT, SCAN_TIMEOUT_IN_MILLIS)
    }

    fun stopScan() {
        if (!scanning) {
            return
        }
        AppLogger.i(TAG, ">> stopScan")
        context.unregisterReceiver(wifiReceiver)
        wifiReceiver = null
        // A null token removes every message and callback, including the timeout and retries, so
        // nothing fires after stopping.
        handler.removeCallbacksAndMessages(null)
        onStopScanningListener?.invoke()
    }

}
