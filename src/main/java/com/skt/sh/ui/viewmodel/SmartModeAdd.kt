/*
 * The single "add" entry in the smart-mode list.
 */
package com.skt.sh.ui.viewmodel

object SmartModeAdd: SmartModeListItem() {

}
