package com.skt.sh.ui.control.widget

/**
 * 디바이스 제어 완료 후 종료 메시지 전송
 */
internal class DeviceCommandPolling2FinishAction(private val controller: AppWidgetDeviceController): ()->Unit {
    override fun invoke() {
        // This takes no arguments, matching the handler shape that callback.post invokes.
        controller.sendFinishMessage()
    }
}
