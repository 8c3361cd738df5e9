package com.skt.sh.ui.viewmodel

/**
 * File-private, so it cannot clash with other TAG constants in this package.
 */
private const val TAG = "GlobalMenu"
