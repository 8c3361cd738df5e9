/*
 * Moves legacy widget and Wi-Fi settings out of old flat preference keys into the Preferences
 * accessors and AppWidgetStorage, then deletes those keys. start() runs the widget step, then the
 * Wi-Fi step, then prunes keys that are no longer used. Each step goes through migrateKey or
 * migratePrefix, which run their block only when the old key or prefix exists and remove it
 * afterwards, so later runs skip keys already removed. All reads and edits go through the store
 * returned by Preferences.getPreferences().
 */
package com.skt.sh.util

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.control.widget.AppWidgetStorage

class PrefMigrator(private val context: Context) {

    /**
     * Fetched anew on each access instead of being cached.
     */
    private val preferences
        get() = Preferences.getPreferences()

    /**
     * Defaults to true when the old key is absent.
     */
    private val widgetPopupYn: Boolean
        get() = getPrefBoolean("widget_popup_yn", true)

    private val widgetUpdateCycle: String?
        get() = getPrefString("widget_update_cycle", "")

    /**
     * Reads widget_count, then parses widget_info_0 up to widget_info_(count-1) as JSON, so a
     * count of "2" yields two entries. A missing or non-numeric count throws, which is logged and
     * leaves the list empty; entries parsed before a failure stay in the list.
     */
    private val widgetSetList: ArrayList<ReqWidgetSetVillageList.UserDeviceData>
        get() {
            val stringList = ArrayList<ReqWidgetSetVillageList.UserDeviceData>()
            try {
                with (getPrefString("widget_count")!!) {
                    val count = this.toInt()

                    (0 until count).asSequence()
                        .map { getPrefString("widget_info_$it") }
                        .map {
                            Gson().fromJson(
                                it,
                                ReqWidgetSetVillageList.UserDeviceData::class.java
                            )
                        }
                        .toCollection(stringList)
                }
            } catch (e: Exception) {
                AppLogger.exception(e)
            }
            return stringList
        }

    fun start() {
        AppLogger.i("PrefMigrator", ">> Migrate...")
        migrateWidgetSettings()
        migrateWifiInfo()

        // old preference pruning
        removeKeys("key_b2b_device_reg_count", "door_control_strength", "favorite_village_service")
    }

    /**
     * The block runs before removal, so it can still read the old key; the key is removed even
     * when the block stores nothing.
     */
    private fun migrateKey(key: String, block: () -> Unit) {
        val exists = hasKey(key)
        if (exists) {
            block()
            removeKeys(key)
        }
    }

    /**
     * After the block, every key starting with the prefix is removed, not only the ones the block
     * read.
     */
    private fun migratePrefix(prefix: String, block: () -> Unit) {
        val exists = hasKeyWithPrefix(prefix)
        if (exists) {
            block()
            removeKeysWithPrefix(prefix)
        }
    }

    private fun migrateWifiInfo() {
        // Only wifi_ssid is removed by this call; wifi_pw is read inside it but removed by the
        // separate call below, which also clears it when wifi_ssid was absent.
        migrateKey("wifi_ssid") {
            val prefs = preferences
            prefs.getString("wifi_ssid", "")?.let { encoded ->
                val ssid = encoded
                val pw = prefs.getString("wifi_pw", "")
                Preferences.setWifiInfo(arrayListOf(
                    Preferences.WifiInfo().apply {
                        // Both stored values pass through DataCipher.decode and are saved as a
                        // one-element list.
                        SSID = DataCipher.decode(ssid)
                        PW = DataCipher.decode(pw)
                    }
                ))
            }
        }
        // clears pw
        migrateKey("wifi_pw") {}
    }

    private fun migrateWidgetSettings() {
        migrateKey("widget_popup_yn") {
            Preferences.setAppWidgetPrePopupYn(widgetPopupYn)
        }

        // The popup flag migrated just above is read back from Preferences here, so that step must
        // run first.
        migratePrefix("widget_info_") {
            // widgetSetList needs widget_count, which is removed only after this block.
            val dataSet = widgetSetList
            val widgetId = findWidgetId(context)

            // update the first widget of this app that has an id
            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetStorage.update(widgetId, Preferences.getAppWidgetPrePopupYn(), dataSet)
            }
        }
        // clears count
        migrateKey("widget_count") {}

        migrateKey("widget_update_cycle") {
            // An empty or non-numeric cycle is dropped, and the old key is still removed.
            widgetUpdateCycle?.let { cycle ->
                if (cycle.isNotEmpty()) {
                    // has stored cycle, migrate it...
                    try {
                        Preferences.setAppWidgetUpdateCycle(cycle.toInt())
                    } catch (e: NumberFormatException) {
                        AppLogger.exception(e)
                    }
                }
            }
        }
    }

    private fun removeKeys(vararg keys: String) {
        editPreferences { edit ->
            keys.forEach { edit.remove(it) }
        }
    }

    private fun removeKeysWithPrefix(prefix: String) {
        editPreferences { edit ->
            preferences.all.keys
                .filter { it.startsWith(prefix) }
                .forEach { edit.remove(it) }
        }
    }

    private fun hasKey(key: String) = preferences!!.contains(key)

    private fun hasKeyWithPrefix(prefix: String) = preferences.all.keys.any { it.startsWith(prefix) }

    private fun getPrefString(key: String, defaultValue: String? = ""): String? =
        preferences!!.getString(key, defaultValue)

    private fun getPrefBoolean(key: String, defaultValue: Boolean = false): Boolean =
        preferences!!.getBoolean(key, defaultValue)

    /**
     * With apply(), the edit reaches memory at once and disk later.
     */
    private fun editPreferences(block: (SharedPreferences.Editor) -> Unit) {
        val editor = preferences!!.edit()
        block(editor)
        editor.apply()
    }

    /**
     * Returns the first widget id of the first provider in this package that has placed widgets,
     * else INVALID_APPWIDGET_ID; any other widgets get no migrated data.
     */
    private fun findWidgetId(context: Context): Int {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val installedProviders = appWidgetManager.installedProviders
        return installedProviders
            .filter { it.provider.packageName == context.packageName }
            .map { appWidgetManager.getAppWidgetIds(it.provider) }
            .firstOrNull { it.isNotEmpty() }?.get(0) ?: AppWidgetManager.INVALID_APPWIDGET_ID
    }
}
