/*
 * When invoked, shows the controller's device control failure toast, which also posts the finish
 * message.
 */
package com.skt.sh.ui.control.widget

class Polling4FailureAction(private val parent: Polling4ResponseHandler) : Function0<Unit> {

    override fun invoke() {
        with(parent) {
            controller.showDeviceControlFailure()
        }
    }

}
