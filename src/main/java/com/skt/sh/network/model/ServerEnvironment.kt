/*
 * Holds one set of endpoints per deployment target: API and web base URLs for smart home and
 * village, plus the nog collector.
 */
package com.skt.sh.network.model

/**
 * Values are fixed when the enum class initializes, so LOCAL reads the sh.server property once; if
 * it is unset, each string template inserts the text null.
 */
internal enum class ServerEnvironment(val smartHomeApiServer: String,
                                      val villageApiServer: String,
                                      val smartHomeWebServer: String,
                                      val villageWebServer: String,
                                      val nogServer: String) {
    PRODUCTION(
            "https://app-api.example:9002",
            "https://town-api.example",
            "https://app-web.example",
            "https://town-web.example/village",
            "https://log-collector.example/nog/api/collector",
    ),

    /**
     * STAGING must stay declared above DEV, because DEV copies its fields and enum entries
     * initialize in declaration order.
     */
    STAGING(
        "https://app-api-stage.example:9002",
        "https://town-api-stage.example",
        "https://app-web-stage.example",
        "https://town-web-stage.example/village",
        "https://log-collector-dev.example/nog/api/collector",
    ),

    // 개발계 설정. staging 으로 대체됨
    DEV(STAGING.smartHomeApiServer,
            STAGING.villageApiServer,
            STAGING.smartHomeWebServer,
            STAGING.villageWebServer,
            STAGING.nogServer),

    // 이 기기의 stand-in 서버 (system property sh.server, 예: http://127.0.0.1:18080)
    LOCAL("${System.getProperty("sh.server")}/app",
            "${System.getProperty("sh.server")}/town",
            "${System.getProperty("sh.server")}/web",
            "${System.getProperty("sh.server")}/town-web/village",
            "${System.getProperty("sh.server")}/nog/api/collector");

}
