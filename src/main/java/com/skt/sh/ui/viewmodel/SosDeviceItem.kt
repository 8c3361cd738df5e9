/*
 * A singleton DeviceListItem that adds no members of its own.
 */
package com.skt.sh.ui.viewmodel

object SosDeviceItem: DeviceListItem() {

}
