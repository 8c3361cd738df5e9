package com.skt.sh.util;

/**
 * GALog interface
 *
 */
public class GaLogger {

    private static final String TAG = "GALog";

    /**
     * 이벤트 값 보내기
     * 
     * @param eventId 이벤트 값
     */
    public static void sendEvent(String eventId) {
        // Events and screen names are only written to the app log.
        AppLogger.i(TAG, "Event: " + eventId);
    }

    /**
     * 화면별 스크린네임 값 갱신하기
     * 
     * @param screenName 화면 스크린네임 값
     */
    public static void sendScreenName(String screenName) {
        AppLogger.i(TAG, "Screen: " + screenName);
    }
}
