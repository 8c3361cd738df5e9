/*
 * When invoked, shows the controller's smart guard toast for its deviceKindCode, which also
 * finishes control.
 */
package com.skt.sh.ui.control.widget

class Polling4SmartGuardAction(private val parent: Polling4ResponseHandler) : Function0<Unit> {

    override fun invoke() {
        with(parent) {
            controller.showSmartGuardToast(controller.context, controller.deviceKindCode)
        }
    }

}
