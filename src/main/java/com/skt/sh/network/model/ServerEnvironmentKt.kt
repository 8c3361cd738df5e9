/*
 * Picks one server environment per process and exposes its hosts as top-level values. These host
 * values are set when the file class loads, which triggers the lazy selection. The storage markers
 * are therefore checked once, and markers added or removed later are not seen.
 */
@file:JvmName("ServerEnvironmentKt")

package com.skt.sh.network.model

import android.os.Environment
import java.io.File

// The system property sh.server picks the stand-in server; else marker paths on external storage
// pick the server environment; production when none exist.
internal val serverEnvironment: ServerEnvironment by lazy {
    // The first matching branch wins. With both DEV and PRO markers present, DEV is chosen. The
    // bare directory check comes last, so a folder holding no known marker still yields STAGING.
    when {
        System.getProperty("sh.server") != null -> ServerEnvironment.LOCAL
        exists("/skpsh/DEV") -> ServerEnvironment.DEV
        exists("/skpsh/STAGE") -> ServerEnvironment.STAGING
        exists("/skpsh/STAGE_DOMAIN") -> ServerEnvironment.STAGING
        exists("/skpsh/PRO") -> ServerEnvironment.PRODUCTION
        exists("/skpsh/") -> ServerEnvironment.STAGING
        else -> ServerEnvironment.PRODUCTION
    }
}

val smartHomeApiServer: String = serverEnvironment.smartHomeApiServer
val villageApiServer: String = serverEnvironment.villageApiServer
val smartHomeWebServer: String = serverEnvironment.smartHomeWebServer
val villageWebServer: String = serverEnvironment.villageWebServer
val nogServer: String = serverEnvironment.nogServer

private fun exists(name: String): Boolean {
    // Each name begins with a slash, so it is appended directly to the storage root path.
    return File("${Environment.getExternalStorageDirectory().path}$name").exists()
}

/**
 * The getter runs on every read but only compares against the cached lazy value.
 */
val isProductionEnvironment: Boolean
    get() = serverEnvironment == ServerEnvironment.PRODUCTION
