/*
 * Builds the home Wi-Fi scanner for the view model's lazy property. Its callbacks copy the
 * scanning state into onWifiScanning and pass the filtered results to onWifiScanResultAvailable.
 */
package com.skt.sh.ui.viewmodel

import android.net.wifi.ScanResult
import com.skt.sh.util.WifiScanner

internal class WifiScannerProvider(
        private val viewModel: DeviceRegisterFlowWifiViewModel
) : () -> WifiScanner {
    /**
     * Example: two "Home" entries with the same capabilities at 2437 MHz and strengths 2 and 3
     * leave only the one with 3, and a 5180 MHz entry is dropped. When strengths are equal, the
     * earlier entry is kept.
     */
    override fun invoke(): WifiScanner = WifiScanner.Builder(viewModel.context)
            // Named 2.4 GHz networks only, keeping the strongest entry per SSID and security type
            .scanResultFilter { scanResults: List<ScanResult> ->
                scanResults.asSequence()
                        .filter { !it.SSID.isNullOrEmpty() && it.frequency in 2412..2484 }
                        .groupBy { "${it.SSID} ${it.capabilities}" }.values
                        .map { scanResult ->
                            scanResult.reduce { s1, s2 ->
                                if (viewModel.getSignalStrength(s1) < viewModel.getSignalStrength(s2)) s2 else s1
                            }
                        }.toList()
            }
            .onStartScanning {
                viewModel.onWifiScanning.set(true)
            }
            .onStopScanning {
                viewModel.onWifiScanning.set(false)
            }
            .onScanResultAvailable { result ->
                viewModel.onWifiScanResultAvailable(result)
            }
            .build()
}
