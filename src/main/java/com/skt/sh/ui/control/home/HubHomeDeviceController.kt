package com.skt.sh.ui.control.home

/**
 * Private top-level constant, so it is visible only within this file.
 */
private const val TAG = "DeviceControl"
