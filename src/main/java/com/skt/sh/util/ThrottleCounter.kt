package com.skt.sh.util

import android.os.Handler

/*
    Reports true once countAndCheck has been called countUntil times,
    each call coming within resetCountDelay of the previous one.
 */
class ThrottleCounter(
    private val countUntil: Int = 5,
    private val resetCountDelay: Long = 1000L
) {
    private var countNum = 0

    companion object {
        private const val MSG_RESET_COUNT = 1000
    }

    init {
        // assert checks only when JVM assertions are enabled. Otherwise these bounds go unchecked.
        assert(countUntil > 0)
        assert(resetCountDelay > 0)
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper. Construct and call
     * countAndCheck on that thread, since countNum is not synchronized.
     */
    private val handler = Handler { message ->
        when (message.what) {
            MSG_RESET_COUNT -> {
                countNum = 0
                true
            }
            else -> false
        }
    }

    /**
     * 누적되다가 내 자신에게 MSG_RESET_COUNT가 날라온다.
     * @return throttle이 필요한 동작을 실행해도 되면 true
     */
    fun countAndCheck(): Boolean {
        // 아직 countUntil에 도달하지 못해 delivery되진 않았어야 함.
        handler.removeMessages(MSG_RESET_COUNT)

        // With the defaults, the fifth call, each within 1000 ms of the previous one, returns true
        // and restarts the count at 0.
        return (++countNum >= countUntil).also {
            if (it) {
                // Reset countNum
                countNum = 0
            } else {
                // resetCountDelay 안에 다시 호출되지 않으면 MSG_RESET_COUNT가 countNum을 0으로 초기화
                handler.sendEmptyMessageDelayed(MSG_RESET_COUNT, resetCountDelay)
            }
        }
    }
}
