/*
 * Builds the list for the quick connect settings screen and marks which listed devices are already
 * saved for quick connect. Init copies the provider's current enable and confirm-popup switches
 * into LiveData. loadDevices requests the user's devices. On success it adds mode, B2B and B2C
 * sections through addDeviceItem, then numbers the saved devices before publishing deviceItems. On
 * failure it passes the error code to onFatalNetworkError.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.network.model.ReqWidgetSetVillageList.UserDeviceData
import com.skt.sh.ui.control.quickconnect.QuickConnectProvider
import com.skt.sh.ui.control.widget.data.AppWidgetListItem

class SettingQuickConnectViewModel(app: Application) : BaseViewModel(app) {

    private val quickConnect = QuickConnectProvider.get(app.applicationContext)
    val deviceItems = MutableLiveData<ArrayList<AppWidgetListItem>>()
    val useQuickConnect = MutableLiveData<Boolean>()
    val useConfirmPopup = MutableLiveData<Boolean>()

    val previousItems = arrayListOf<AppWidgetListItem>()
    /**
     * Total device cells across all sections, excluding titles and padding; when it is zero, saved
     * devices are not matched.
     */
    var deviceItemCount = 0

    init {
        useQuickConnect.value = quickConnect.isEnabled()
        useConfirmPopup.value = quickConnect.usingConfirmPopup()
    }

    fun loadDevices() {
        val req = ReqWidgetSetVillageList()
        req.request<ReqWidgetSetVillageList.ResWidgetSetVillageList> {
            success {
                val res = this
                val items = arrayListOf<AppWidgetListItem>()

                deviceItemCount = addDeviceItem(items, context.getString(R.string.widget_config_section_mode), res.modeList)
                if (!res.b2bDeviceList.isNullOrEmpty()) {
                    // The section title takes the maker of the first B2B device, and elevators are
                    // merged into this same section.
                    deviceItemCount += addDeviceItem(items, context.getString(R.string.widget_config_section_b2b, res.b2bDeviceList[0].makerNm), res.b2bDeviceList, res.elevatorList)
                }
                deviceItemCount += addDeviceItem(items, context.getString(R.string.widget_config_section_b2c), res.B2CdeviceList)

                previousItems.clear()
                if (deviceItemCount != 0) {
                    // Keep the order of the saved quick connect devices, skipping ones no longer listed
                    quickConnect.getQuickConnectDevices().asSequence()
                            .mapNotNull { findWidgetItem(items, it.widgetId) }
                            .forEachIndexed { index, appWidgetListItem ->
                                appWidgetListItem.num = index + 1
                                // num is the 1-based position among saved devices still listed,
                                // e.g. saved A, B, C with B gone gives A=1, C=2.
                                previousItems.add(appWidgetListItem)
                            }
                }
                // Published after previousItems is rebuilt, so observers reading it see the
                // numbered items.
                deviceItems.value = items
            }
            errors { code ->
                onFatalNetworkError(code, this)
            }
        }
    }


    /**
     * Appends a title item, one cell per device and padding cells; returns only the device count,
     * with null lists counted as empty.
     */
    private fun addDeviceItem(items: ArrayList<AppWidgetListItem>, title: String, vararg devices: ArrayList<UserDeviceData>?): Int {
        // Skip the section when every list is empty
        if (devices.all { it.isNullOrEmpty() }) return 0

        items.add((AppWidgetListItem(0, title)))

        val dummyItemCount: Int

        val dev = arrayListOf<UserDeviceData>()
        for (i in devices.indices)
            dev.addAll((devices[i] ?: emptyList()))
        items.addAll((dev.map { e ->
            AppWidgetListItem(1, e)
        }))

        (devices.fold(ArrayList<UserDeviceData>()) { acc, list ->
            list?.let { acc.addAll(list) }
            acc
        }).size.let {
            // For example, 7 devices gives a remainder of 1, so 2 padding items are added; 6
            // devices adds none.
            dummyItemCount = it % 3
        }

        // Pad the last row up to three columns
        for (i in 0 until if (dummyItemCount == 0) 0 else 3 - dummyItemCount) {
            items.add(AppWidgetListItem(2, null as UserDeviceData?))
        }

        return dev.size
    }

    /**
     * Returns the first item with the same widgetId, or null when a saved device is no longer
     * listed.
     */
    private fun findWidgetItem(ary: List<AppWidgetListItem>, id: String): AppWidgetListItem? =
            ary.find { it.widgetId == id }

    fun showSupportDevices() {
        command(SettingQuickConnectCommand.ShowSupportDevices)
    }
}
