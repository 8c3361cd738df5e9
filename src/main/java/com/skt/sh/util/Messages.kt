/*
 * Holds fixed Korean message texts for one-time login, auto-login failure, app widget reset and
 * common door event logging.
 */
package com.skt.sh.util

object Messages {
    const val TID_ONE_TIME_LOGIN = "TID 1회성 로그인"
    const val AUTO_LOGIN_FAILED = "자동 로그인 실패"
    const val RESET_APPWIDGET = "앱위젯 초기화"
    const val COMMON_DOOR_EVENT_LOGGING_FAILED = "공동현관 이벤트 로깅 실패"
    const val COMMON_DOOR_NOT_SUPPORTED = "공동현관 미지원 단말"
    const val COMMON_DOOR_EVENT_LOGGING_ERROR = "공동현관 이벤트 로깅 에러"
}
