/*
 * Sealed, so a `when` over list entries can be checked for exhaustiveness.
 */
package com.skt.sh.ui.viewmodel

sealed class SmartModeListItem {
}
