/*
 * Watches Wi-Fi broadcasts until the device either connects or fails to authenticate, then
 * unregisters itself. Callers set the callbacks through the chained setters and then call
 * startObserving, whose receiver routes every intent to handleWifiIntent. Network-state broadcasts
 * only cache the latest NetworkInfo. A later connectivity broadcast reads that cache to decide
 * whether the connection is up. Either outcome runs its own callback and then stopObserving, which
 * unregisters the receiver and runs the stop callback.
 */
package com.skt.sh.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager

class WifiConnectionObserver(private val context: Context){
    companion object {
        private const val TAG = "WifiConnectionObserver"
    }

    /**
     * The callbacks are lateinit, so each must be set before the broadcast that invokes it
     * arrives, or the call throws UninitializedPropertyAccessException.
     */
    private lateinit var onConnectedCallback: () -> Unit
    private lateinit var onAuthenticationFailedCallback: () -> Unit
    private lateinit var onStopObservingCallback: () -> Unit

    private val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Holds the last NetworkInfo from a network-state broadcast. It stays null until one arrives,
     * so connectivity broadcasts before that never report a connection.
     */
    private var networkInfo: NetworkInfo? = null

    private fun handleWifiIntent(intent: Intent) {
        when (intent.action) {
            WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                var networkInfo: NetworkInfo?
                networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                this.networkInfo = networkInfo
            }
            WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                val error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                if (error == WifiManager.ERROR_AUTHENTICATING) {
                    AppLogger.i(TAG, "! authentication failed")
                    // The failure callback runs before stopObserving, so the stop callback always
                    // fires after it.
                    onAuthenticationFailedCallback()
                    stopObserving()
                }
            }
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                val wifiInfo = wifiManager.connectionInfo
                if (NetworkInfo.State.CONNECTED == networkInfo?.state) {
                    // Quotes around the SSID are stripped only for the log line; the callback
                    // receives nothing.
                    val ssid = wifiInfo?.ssid?.replace("\"", "")
                    AppLogger.i(TAG, "! connected: $ssid")
                    onConnectedCallback()
                    stopObserving()
                }
            }
        }
    }

    fun onAuthenticationFailed(callback: () -> Unit): WifiConnectionObserver {
        this.onAuthenticationFailedCallback = callback
        return this
    }

    fun onConnected(callback: () -> Unit): WifiConnectionObserver {
        this.onConnectedCallback = callback
        return this
    }

    fun onStopObserving(callback: () -> Unit): WifiConnectionObserver {
        this.onStopObservingCallback = callback
        return this
    }

    private var receiver: BroadcastReceiver? = null
    fun startObserving() {
        // A second call while registered does nothing, so at most one receiver is active at a
        // time.
        if (receiver != null) {
            return
        }
        AppLogger.i(TAG, ">> startObserving")
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                handleWifiIntent(intent)
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(receiver, intentFilter)
    }

    fun stopObserving() {
        // This acts only while a receiver is registered, so repeated calls run the stop callback
        // once per startObserving.
        receiver?.let {
            AppLogger.i(TAG, ">> stopObserving")
            context.unregisterReceiver(it)
            receiver = null
            onStopObservingCallback()
        }
    }

}
