package com.skt.sh.ui.control.home

/**
 * 방 제어를 실패했을 때의 Exception
 */
class RoomControlFailureError() : RuntimeException() {
}
