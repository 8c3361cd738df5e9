/*
 * A Runnable that, when run, asks the TrackerService to send the firmware version for this
 * tracker's address.
 */
package com.skt.sh.tracker

import com.skt.sh.tracker.model.TrackerDevice
import com.skt.sh.tracker.service.TrackerService

/**
 * Firmware Version Task
 */
internal class FirmwareVersionTask(private val service: TrackerService, private val tracker: TrackerDevice) : Runnable {

    override fun run() {
        service.sendFirmwareVersion(tracker.address)
    }
}
