/*
 * A single shared DeviceListItem instance with no state of its own.
 */
package com.skt.sh.ui.viewmodel

object AddDeviceItem : DeviceListItem()
