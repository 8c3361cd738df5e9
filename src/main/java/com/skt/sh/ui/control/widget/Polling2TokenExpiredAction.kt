/*
 * When invoked, shows the token-expired toast that matches the controller's isB2BCommand flag,
 * which also finishes control.
 */
package com.skt.sh.ui.control.widget

class Polling2TokenExpiredAction(private val parent: Polling2ResponseHandler) : Function0<Unit> {

    override fun invoke() {
        with(parent) {
            controller.showDeviceTokenExpired(controller.isB2BCommand)
        }
    }

}
