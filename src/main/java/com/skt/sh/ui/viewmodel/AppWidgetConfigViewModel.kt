/*
 * Runs the home-screen widget configuration screen: start() checks the widget id and login, then
 * shows the config fragment and loads the user's devices from the network. The response becomes a
 * sectioned grid list of title, device and padding entries, published through deviceItems. Devices
 * saved earlier for this widget are numbered and gathered in previousItems. Design choices live in
 * LiveData seeded from storage when appWidgetId is set, and transparency drives two derived
 * values. Finishing returns RESULT_OK, while cancelling deletes the widget id unless the widget
 * already existed or configuration completed.
 */
package com.skt.sh.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.activity.LandingLocation
import com.skt.sh.ui.control.widget.AppWidgetConfigDesignSettingFragment
import com.skt.sh.ui.control.widget.AppWidgetConfigFragment
import com.skt.sh.ui.control.widget.AppWidgetStorage
import com.skt.sh.ui.control.widget.data.AppWidgetListItem
import com.skt.sh.util.isAutoLoginReady
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.GaLogger
import com.skt.sh.util.TidManager
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.sendRefreshAppWidget

private const val TAG = "AppWidget.Config"

class AppWidgetConfigViewModel(application: Application) : BaseViewModel(application)  {

    val deviceItems = MutableLiveData<ArrayList<AppWidgetListItem>>()
    /**
     * Filled in loadDevices with the listed items that match devices stored for this widget, in
     * the order of that match.
     */
    val previousItems = ArrayList<AppWidgetListItem>()

    /**
     * Set this before start(), which rejects INVALID_APPWIDGET_ID and loads this widget's stored
     * devices; the LiveData defaults from init stay only when no setting is stored.
     */
    var appWidgetId: Int = 0
        set(value) {
            field = value
            val setting = AppWidgetStorage.getSettingOf(value)
            if (setting != null) {
                colorThemeIndex.value = setting.theme
                fontSizeIndex.value = setting.fontSize
                transparency.value = setting.backgroundTransparency
            }
        }

    /**
     * Set by finishConfigWidget so that a later cancel keeps the newly configured widget id
     * instead of deleting it.
     */
    private var completed = false

    val colorThemeIndex = MutableLiveData<Int>()
    val fontSizeIndex = MutableLiveData<Int>()
    val transparency = MutableLiveData<Int>()
    val transparencyText = MediatorLiveData<String>()
    val backgroundAlpha = MediatorLiveData<Float>()

    /**
     * When true, cancelConfigWidget keeps the widget id, so cancelling never removes an existing
     * widget.
     */
    var isAppWidgetAlreadyCreated = false

    var deviceItemCount = 0

    init {
        colorThemeIndex.value = 0
        fontSizeIndex.value = 0
        // Matches the initial transparency of 50, which the mediator below would also derive as
        // 0.5f.
        backgroundAlpha.value = 0.5f
        transparency.value = 50
        transparencyText.addSource(transparency, Observer {
            transparencyText.value = "${it}%"
        })
        backgroundAlpha.addSource(transparency, Observer {
            // Scales the percentage to an alpha, e.g. 30 gives 0.3f; a null transparency would
            // throw here.
            backgroundAlpha.value = it!!.toFloat() / 100
        })
    }

    // Adds a section title, the devices of all given lists and padding items to fill the last row of three.
    private fun addDeviceItem(items: ArrayList<AppWidgetListItem>, title:String, vararg datas:List<ReqWidgetSetVillageList.UserDeviceData>?): Int {
        // Returns 0 and adds no section title when every list is null or empty.
        if (datas.all { it == null || it.isEmpty() }) return 0
        items.add(AppWidgetListItem(0, title))
        val devices = ArrayList<ReqWidgetSetVillageList.UserDeviceData>()
        datas.forEach {
            if (it != null) devices.addAll(it)
        }
        items.addAll(devices.map { AppWidgetListItem(1, it) })
        // Pads the section to whole rows of three, e.g. 7 devices leave 7 % 3 = 1, so 2 padding
        // entries follow.
        val itemCount = devices.size % 3
        val paddingCount = if (itemCount == 0) 0 else 3 - itemCount
        for (i in 0 until paddingCount) {
            items.add(AppWidgetListItem(2, null as ReqWidgetSetVillageList.UserDeviceData?))
        }
        return devices.size
    }

    private fun loadDevices() {
        ReqWidgetSetVillageList().request<ReqWidgetSetVillageList.ResWidgetSetVillageList> {
            success {
                val res = this

                val items = ArrayList<AppWidgetListItem>()
                var deviceCount: Int

                // Mode
                val aiTitle = context.getString(R.string.widget_config_section_mode)
                deviceCount = addDeviceItem(items, aiTitle, res.modeList)

                // B2B
                if (res.b2bDeviceList != null && res.b2bDeviceList.isNotEmpty()) {
                    val b2bTitle = context.getString(R.string.widget_config_section_b2b, res.b2bDeviceList[0].makerNm)
                    deviceCount += addDeviceItem(items, b2bTitle, res.b2bDeviceList, res.elevatorList)
                }

                // B2C
                val b2cTitle = context.getString(R.string.widget_config_section_b2c)
                deviceCount += addDeviceItem(items, b2cTitle, res.B2CdeviceList)

                // Restores earlier selections only when some device was listed; each list entry
                // whose widgetId matches a stored device gets the next number, starting at 1.
                if (deviceCount != 0) {
                    var selected = 0

                    val previousDevices = AppWidgetStorage.getAllDevicesOf(appWidgetId)
                    if (!previousDevices.isNullOrEmpty() ) {
                        previousDevices.forEach { device ->
                            items.forEach { item ->
                                if (device.widgetId == item.widgetId) {
                                    ++selected
                                    item.num = selected
                                    previousItems.add(item)
                                }
                            }
                        }
                    }
                }
                // The count is stored before deviceItems changes, so observers of the list can
                // read it.
                deviceItemCount = deviceCount
                deviceItems.value = items
            }
            errors { code ->
                onFatalNetworkError(code, this)
            }
        }
    }

    /**
     * Leaves a landing bundle so the intro activity can route to device registration, then cancels
     * configuration.
     */
    fun addDevice() {
        AppLogger.i(TAG, ">> addDevice")
        val bundle = Bundle()
        bundle.putString("code", "device_register")
        LandingLocation.set(bundle)
        CommonUtils.startIntroActivity(context)
        cancelConfigWidget()
    }

    fun cancelConfigWidget() {
        AppLogger.i(TAG, ">> cancelConfigWidget")
        if (!isAppWidgetAlreadyCreated && !completed) {
            AppWidgetHost(context, 0).deleteAppWidgetId(appWidgetId)
        }
        finishActivity()
    }

    /**
     * Sets completed first, so a later cancel cannot delete the id; RESULT_OK with
     * EXTRA_APPWIDGET_ID is how a widget configuration activity confirms placement.
     */
    fun finishConfigWidget() {
        AppLogger.i(TAG, ">> finishConfigWidget")
        completed = true
        sendRefreshAppWidget(context, appWidgetId)
        finishActivityWithResult(Activity.RESULT_OK, Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        })
        GaLogger.sendEvent("WidgetConfiguration")
    }

    fun setFontSize(index: Int) {
        fontSizeIndex.value = index
    }

    fun setTheme(index: Int) {
        colorThemeIndex.value = index
    }

    fun settingAppWidgetDesign() {
        AppLogger.i(TAG, ">> settingAppWidgetDesign")
        command(WidgetConfigCommand.PushFragment(AppWidgetConfigDesignSettingFragment()))
        GaLogger.sendEvent("WidgetDesignConfiguration")
    }

    fun showSupportDevices() {
        AppLogger.i(TAG, ">> showSupportDevices")

        command(WidgetConfigCommand.ShowSupportDevices)
    }

    /**
     * Checks run in order: an invalid id or a missing auto-login cancels, with a login-specific
     * toast, before any fragment or network request.
     */
    fun start() {
        AppLogger.i(TAG, ">> start")
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            AppLogger.w(TAG, " ! Invalid appWidgetId")
            cancelConfigWidget()
            return
        }
        if (!isAutoLoginReady(context)) {
            AppLogger.w(TAG, " ! Not logged in")
            ToastHelper.showToast(context.getString(if (TidManager.tidUseYn()) R.string.widget_error_first_tid_login else R.string.widget_error_first_login))
            cancelConfigWidget()
            return
        }
        command(WidgetConfigCommand.PushFragment(AppWidgetConfigFragment()))
        loadDevices()
    }

}
