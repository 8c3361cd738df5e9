package com.skt.sh.ui.control.home

/**
 * 단말에서 방 제어 요청후 응답시간을 초과할경우 처리하기 위한 Exception.
 */
class RoomControlTimeoutError() : RuntimeException() {
}
