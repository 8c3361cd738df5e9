package com.skt.sh.tracker

import com.skt.sh.network.model.ReqCustomerEmgPortable
import com.skt.sh.tracker.utils.SosEventTimeHandler

/**
 * Sos Timer 이벤트 발생 타이머 업데이트 리스너
 * @param eventTimeHandler SosEventTimeHandler 객체
 * @param address Tracker의 MAC 주소
 */
internal class EmgPortableTimerUpdater(
    private val address: String,
    private val eventTimeHandler: SosEventTimeHandler
) : (ReqCustomerEmgPortable.ResCustomerEmgPortable) -> Unit {

    override fun invoke(response: ReqCustomerEmgPortable.ResCustomerEmgPortable) {
        // Without an address there is no timer key, so nothing changes.
        if (address.isEmpty()) {
            return
        }

        // 타이머 처리 (폴리스 Noti 미발행이면 타이머 삭제)
        if ("N".equals(response.policeNotiYn, true)) {
            eventTimeHandler.deleteTimer(address)
        } else {
            val alarm = eventTimeHandler.getTimer(address)
            if (alarm != null) {
                // An expired timer fires now; otherwise only its police flag is updated.
                if (alarm.isOverTime) {
                    eventTimeHandler.trigger(alarm)
                } else {
                    alarm.setPoliceNoti(response.policeNotiYn)
                }
            }
        }
    }
}
