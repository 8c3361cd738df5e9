package com.skt.sh.util

/**
 * SharedPreferences 키 값
 */

object PrefKeys {
    private const val TAG = "PrefMigrator"

    // ===== 강도 설정 =====
    // 도어 강도 설정
    private const val KEY_DOOR_CONTROL_STRENGTH = "door_control_strength"

    // ===== 홈 위젯 / 업데이트 =====
    // 홈 위젯 정보 키 접두어
    private const val KEY_WIDGET_INFO = "widget_info_"
    /**
     * These strings are the names under which values are stored. Renaming one leaves values saved
     * under the old name unread.
     */
    private const val KEY_WIDGET_POPUP_YN = "widget_popup_yn"
    private const val KEY_WIDGET_COUNT = "widget_count"
    private const val KEY_WIDGET_UPDATE_CYCLE = "widget_update_cycle"

    // b2b 디바이스 등록 갯수
    private const val KEY_B2B_DEVICE_REG_COUNT = "key_b2b_device_reg_count"

    // Wi-Fi 설정 ssid, pw
    private const val KEY_WIFI_SSID = "wifi_ssid"
    private const val KEY_WIFI_PW = "wifi_pw"

    private const val KEY_FAVORITE_VILLAGE_SERVICE = "favorite_village_service"
}
