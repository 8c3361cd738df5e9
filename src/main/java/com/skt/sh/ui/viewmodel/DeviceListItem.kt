/*
 * Sealed base type for device list rows, such as DeviceItem.
 */
package com.skt.sh.ui.viewmodel

sealed class DeviceListItem
