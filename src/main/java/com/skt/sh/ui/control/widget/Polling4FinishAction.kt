/*
 * When invoked, asks the controller to post its finish message, which is skipped if control was
 * cancelled.
 */
package com.skt.sh.ui.control.widget

class Polling4FinishAction(private val parent: Polling4ResponseHandler) : Function0<Unit> {

    override fun invoke() {
        with(parent) {
            controller.sendFinishMessage()
        }
    }

}
