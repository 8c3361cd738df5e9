/*
 * Builds a WifiScanner tied to the device-registration view model, with a new scanner made on each
 * invoke call. Scan results are filtered and deduplicated before they reach
 * onApScanResultAvailable. The start and stop callbacks switch the onAPScanning flag, and a
 * timeout is passed on to onApScanTimeout.
 */
package com.skt.sh.ui.viewmodel

import android.net.wifi.ScanResult
import com.skt.sh.util.WifiScanner

class ApScannerFactory(private val viewModel: DeviceRegisterFlowWifiViewModel) : () -> WifiScanner {
    override fun invoke(): WifiScanner {
        // The filter drops any result whose SSID is null, empty or rejected by isSupportedSsid.
        // The group key is SSID, a space, then capabilities, so one name with two security types
        // stays as two entries. Each group holds at least one result, so maxBy returns a value for
        // it.
        return WifiScanner.Builder(viewModel.context)
            .scanResultFilter { scanResults: List<ScanResult> ->
                // Keep only the strongest result for each SSID and security type
                return@scanResultFilter scanResults
                    .asSequence()
                    .filter { it.SSID != null && it.SSID.isNotEmpty() && viewModel.isSupportedSsid(it.SSID) }
                    .groupBy { "${it.SSID} ${it.capabilities}" }
                    .mapValues { it.value.maxBy { result -> viewModel.getSignalStrength(result) }!! }
                    .values
                    .toList()
            }
            .onStartScanning {
                viewModel.onAPScanning.set(true)
            }
            .onStopScanning {
                viewModel.onAPScanning.set(false)
            }
            .onScanResultAvailable {
                viewModel.onApScanResultAvailable(it)
            }
            .onTimeout {
                viewModel.onApScanTimeout()
            }
            .build()
    }
}
