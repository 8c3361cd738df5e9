/*
 * A Runnable that, when run, tells the TrackerService to stop scanning for devices.
 */
package com.skt.sh.tracker

import com.skt.sh.tracker.service.TrackerService

/**
 * StopScan Task
 */
internal class StopScanTask(private val service: TrackerService) : Runnable {

    override fun run() {
        service.stopScanDevice()
    }
}
