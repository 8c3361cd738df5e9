/*
 * A single stateless marker entry for device lists, shared by every use.
 */
package com.skt.sh.ui.viewmodel

object B2BRegisterFailedItem : DeviceListItem()
