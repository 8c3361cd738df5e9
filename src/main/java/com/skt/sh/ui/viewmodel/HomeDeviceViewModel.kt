/*
 * Builds and drives the smart-device list on the home screen: it turns the SMART_DEVICE section of
 * the home data into row items, fills each row's icon, switch and status text, and turns taps into
 * device control commands, detail screens or payment popups. An observer on homeData picks the
 * SmartDevices body and passes it to refresh(), which converts each category into HomeDeviceInfo,
 * wraps it in a DeviceItem, styles it through load() and publishes the list in the user's saved
 * order. A broadcast receiver registered in init and unregistered in onCleared handles refresh and
 * navigation actions. Taps are ignored while mIsDvcRefreshing or asyncLoadingLiveData is set, and
 * paymentDeviceId and userDeviceData carry the payment flow from one popup to the next.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.text.Html
import android.text.TextUtils
import android.view.View
import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.analytics.ShAnalytics
import com.skt.sh.data.source.SmartHomeDataSource
import com.skt.sh.network.model.ReqCommonNewMain.UserDeviceNewData
import com.skt.sh.network.model.ReqCommonVillageMain.MainItem
import com.skt.sh.network.model.ReqCommonVillageMain.SmartDevices
import com.skt.sh.network.model.ReqCommonVillageMain.VillageMainInfo
import com.skt.sh.network.model.ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.network.model.v4.ReqPaymentPayUsable.ResPaymentPayUsable
import com.skt.sh.util.LocationTracker
import com.skt.sh.tracker.TrackerManager
import com.skt.sh.tracker.model.TrackerDevice
import com.skt.sh.tracker.utils.TrackerUtils
import com.skt.sh.ui.control.DeviceManageFragment
import com.skt.sh.ui.control.home.HomeDeviceInfo
import com.skt.sh.ui.control.home.HomePopupFactory
import com.skt.sh.ui.control.home.HubHomeDeviceController
import com.skt.sh.ui.hybrid.WebViewManager
import com.skt.sh.util.AccountStatus
import com.skt.sh.util.AppInitializer
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.DeviceUtils.DeviceCommand
import com.skt.sh.util.DeviceUtils.DeviceKind
import com.skt.sh.util.DeviceUtils.DeviceKind.*
import com.skt.sh.util.DeviceUtils.DeviceMaker
import com.skt.sh.util.DeviceUtils.DeviceState
import com.skt.sh.util.DeviceUtils.DeviceState.LOCK
import com.skt.sh.util.DeviceUtils.DeviceState.POWER
import com.skt.sh.util.DeviceUtils.DeviceState.TEXT
import com.skt.sh.util.GaLogger
import com.skt.sh.util.ImageLoader
import com.skt.sh.util.Preferences
import com.skt.sh.network.model.ReqCommonNewMain

class HomeDeviceViewModel(
        app: Application,
        internal val homeDataSource: SmartHomeDataSource,
        private val homeData: MutableLiveData<VillageMainInfo>,
        val popupFactory: HomePopupFactory) : BaseViewModel(app) {

    /**
     * Published rows in display order: DeviceItem entries mixed with the marker items
     * B2BRegisterFailedItem, SosDeviceItem and AddDeviceItem. It is replaced as a whole on each
     * refresh and read back by broadcast handlers and startDeviceMain.
     */
    val smartDeviceItems = MutableLiveData<List<DeviceListItem>>()

    /**
     * Flat list of every HomeDeviceInfo from the latest refresh, in category order. It is cleared
     * at the start of refresh() and used for lookups by id and by isExistLg10.
     */
    val deviceInfoList = mutableListOf<HomeDeviceInfo>()
    /**
     * True while an async device-list request is in flight. onAsyncLoading reads it, and while it
     * is true rows are built in a neutral loading state and taps are ignored.
     */
    var asyncLoadingLiveData = MutableLiveData<Boolean>()

    /**
     * Device data for the current detail or payment flow. showDeviceDetail sets it, and
     * showPaymentUsableResult may replace it with the device matching paymentDeviceId. The popup
     * callbacks dereference it with !!, so they rely on it being set first.
     */
    internal var userDeviceData: UserDeviceNewData? = null
    /**
     * Only one control request is kept at a time. A new control cancels the previous one, and the
     * completion callback clears this field.
     */
    private var deviceController: HubHomeDeviceController? = null
    /**
     * The SmartDevices body from the last refresh. It is the source for the B2B block-mode checks,
     * the BTV flag and the payment device lookup.
     */
    private var smartDevices: SmartDevices? = null

    /**
     * Per-category lists kept between refreshes. refresh() clears and refills each one before
     * building its rows.
     */
    internal val b2bDeviceInfo by lazy { mutableListOf<HomeDeviceInfo>() }
    internal val userDeviceInfo by lazy { mutableListOf<HomeDeviceInfo>() }
    internal val userMagicDeviceInfo by lazy { mutableListOf<HomeDeviceInfo>() }
    internal val userSafetyDeviceInfo by lazy { mutableListOf<HomeDeviceInfo>() }
    private val trackerDeviceInfo by lazy { mutableListOf<HomeDeviceInfo>() }
    private val expVillageDeviceInfo by lazy { mutableListOf<HomeDeviceInfo>() }

    /**
     * Remote device id for a payment check in progress. When it is non-null,
     * showPaymentUsableResult looks the device up by rtnDvcId, and the "later" popup buttons only
     * clear the id instead of opening the device screen.
     */
    var paymentDeviceId: String? = null
    /**
     * Starts true and is set false after the first tracker pass in refresh(). The tracker usage
     * records and the GPS check therefore run once per view model.
     */
    private var isNeedTrackerUpdate = true
    /**
     * Set while processing trackers when a location-using tracker is in use and GPS is off. The
     * alert is shown once in the same refresh, then the flag is reset.
     */
    private var isNeedTrackerGpsOffPopup = false
    /**
     * Set true just before a payment or coupon mapping request. While it stays true,
     * onDeviceButtonClick and onDeviceClick ignore taps.
     */
    internal var mIsDvcRefreshing = false

    /**
     * Registered without a Handler, so onReceive runs on the main thread. That makes setting
     * LiveData values directly in the handlers valid.
     */
    private val commandReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onCommandReceived(intent)
        }
    }

    init {
        // observeForever has no lifecycle owner, so the observer stays active until the view model
        // is gone. The home section is searched first and the village section only as a fallback.
        homeData.observeForever {
            val smartDevices = it?.home?.itemList?.firstOrNull {
                        it.body is SmartDevices && it.type == "SMART_DEVICE"
                    }?.body as? SmartDevices
                            ?: it?.village?.itemList?.firstOrNull {
                                it.body is SmartDevices && it.type == "SMART_DEVICE"
                            }?.body as? SmartDevices
            // When there are devices, the async request is started before refresh().
            // asyncLoadingLiveData becomes true synchronously, so this first build shows rows
            // without buttons, problems or dimmed icons until the async callback delivers fresh
            // data.
            if (smartDevices.getSize() != 0) {
                requestAsnycRefresh()
            }

            refresh(smartDevices)
        }

        // Only broadcasts from senders holding the signature permission passed to registerReceiver
        // below are delivered. onCommandReceived dispatches each of these actions.
        val filter = IntentFilter("com.skt.sh.AUTO_REFRESH")

        filter.addAction("com.skt.sh.ACTION_LOCAL_REFRESH_HOME_PANEL")
        filter.addAction("com.skt.sh.ACTION_TRACKER_DEVICE_MAIN")
        filter.addAction("com.skt.sh.ACTION_DEVICE_MAIN")
        filter.addAction("com.stk.sh.ACTION_PERMISSION_LOCATION_HOMEMAIN")

        context.registerReceiver(commandReceiver, filter, "com.skt.sh.permission.SIG_PERM", null)
    }

    /**
     * Counts devices across the five main lists; a null receiver counts as 0. The
     * expVillageDeviceList is not included in the count, so a body with only experience-village
     * devices does not trigger the async refresh.
     */
    private fun SmartDevices?.getSize(): Int {
        this ?: return 0
        return userB2BDeviceList.size + userSafetyDeviceList.size + userDeviceList.size + trackerDeviceList.size + userMagicDeviceList.size
    }

    /**
     * The payment check takes the device id in one of two argument slots depending on its length.
     * A 22-character id is sent as (id, null), an 8-character id as (null, id), and a missing id
     * as (null, null).
     */
    private fun checkPaymentUsability() {
        // Device ids of 20 characters or more go as the first argument
        var longDvcId: String? = null
        var dvcId = userDeviceData?.dvcId
        if (dvcId != null && dvcId.length >= 20) {
            longDvcId = dvcId
            dvcId = null
        }
        homeDataSource.checkPaymentUsability(longDvcId, dvcId, CheckPaymentUsabilityCallback(this@HomeDeviceViewModel))
    }

    /**
     * The web view request info is set before any check, so the later showView calls in the pay
     * popup open this device's page.
     */
    private fun controlB2BDevice(item: DeviceItem) {
        val deviceInfo = item.data

        WebViewManager.getInstance().setRequestInfo("b2b",deviceInfo.itemDvcID, Preferences.getB2bBusiCd(), deviceInfo.itemDvcKindCd, deviceInfo.itemDvcCd, null, deviceInfo.itemRtnDvcId, null, null, null)

        // notControllable() is true only when itemControlYn is present and is not "Y". A null flag
        // counts as controllable.
        if (deviceInfo.notControllable()) {
            if (AccountStatus.isHstUser() || AccountStatus.isGeneralUser()) {
                showPayGuidePopup(true)
            } else if (AccountStatus.isSubUser()) {
                toast(context.getString(R.string.popup_pay_subid_guide))
            }
            return
        }

        sendB2BControlDeviceGAEvent(item)

        // Only group devices get a control request here; a non-group B2B device stops after the
        // analytics event. Gas valves are sent with the second argument false and every other
        // group device with true.
        if (deviceInfo.isGroupDevice()) {
            if (deviceInfo.isKindOf(GASVALVE)) {
                controlDevice(item, false)
            } else {
                controlDevice(item, true)
            }
        }
    }

    /**
     * The device's dvcCnt decides the group flag passed on: "3" gives true, while "1", null or a
     * non-number give false.
     */
    private fun controlB2CDevice(item: DeviceItem) {
        val deviceInfo = item.data
        if (deviceInfo.isKindOf(NONE)) return

        // With smart guard on, two specific model codes are blocked with a warning toast instead
        // of being controlled.
        if (deviceInfo.itemSmartGuardYn == "Y") {
            if (deviceInfo.isKindOf(ROBOTVACUUMCLEANER) && deviceInfo.isDeviceCodeOf("DVC0000194")) {
                toast(context.getString(R.string.robot_cleaner_home_guard_warning))
                return
            } else if (deviceInfo.isKindOf(WASHER) && deviceInfo.isDeviceCodeOf("DVC0000195")) {
                toast(context.getString(R.string.washer_samrt_ready_warning))
                return
            }
        }

        GaLogger.sendEvent("Device_" + item.name + "_ControlBtn")
        controlDevice(item, hasPluralDevices(deviceInfo))
    }

    /**
     * The refreshing check comes first, so no popup or control happens while a payment mapping is
     * pending. HioT devices always get a notice popup instead of a control command.
     */
    fun onDeviceButtonClick(item: DeviceItem) {
        if (mIsDvcRefreshing) {
            return
        }

        if (item.data.isHioTDevice()) {
            showDialog(popupFactory.hioTNoticePopup(item.data.itemPackageUrl))
            return
        }
        controlDevice(item)
    }

    /**
     * Dispatches on the category index set by the to*DeviceInfo converters. INDEX_NOTI_SOS has no
     * branch, so a button tap on a safety-alert device does nothing.
     */
    private fun controlDevice(item: DeviceItem) {
        when (item.data.itemBelong) {
            INDEX_B2B_DEVICE -> controlB2BDevice(item)
            INDEX_B2C_DEVICE -> controlB2CDevice(item)
            INDEX_PERSONAL_DEVICE, INDEX_SKMAGIC_DEVICE -> {
                GaLogger.sendEvent("Device_" + item.name + "_ControlBtn")
                controlDevice(item, false)
            }
            INDEX_EXP_VILLAGE_DEVICE -> controlExpVillageDevice()
        }
    }

    /**
     * The switch's current selected state chooses between the device's two function values and
     * texts. When no function value resolves, the state is toggled instead: selected sends "off",
     * unselected sends "on".
     */
    private fun controlDevice(item: DeviceItem, isGroupControl: Boolean) {
        val deviceInfo = item.data
        val buttonState = item.switchSelected.get()
        val userDeviceData = deviceInfo.originData
        val isB2BDvc = deviceInfo.isB2BDevice()
        val controlFncVal = getControlFncVal(deviceInfo, buttonState)
        val buttonText = getControlFncText(deviceInfo, buttonState).orEmpty()
        val buttonStatus = if (controlFncVal.isNullOrEmpty()) (if (buttonState) "off" else "on") else controlFncVal.orEmpty()

        // Cancelling first keeps at most one control request pending, so rapid taps don't leave
        // older requests to complete against the same row.
        deviceController?.cancel()

        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(200)

        // The controller reports completion through this callback. Only a successful control
        // triggers a status reload for the row, and the field is cleared either way so the next
        // tap creates a new controller.
        val controller = HubHomeDeviceController.createInstance(context, userDeviceData, isGroupControl) { _, isControlSuccess ->
            if (isControlSuccess) {
                updateDeviceStatus(item)
            }
            deviceController = null
        }

        controller.requestControl(buttonStatus, buttonText, isB2BDvc)
        deviceController = controller

        // The analytics event is sent only for devices whose first control function is the power
        // command.
        if (userDeviceData.controlFncCd1 == DeviceCommand.Power.value) {
            ShAnalytics.sendScreenEvent(ScreenId.MA1.screenName, "BTN_${buttonStatus.toUpperCase()}_${userDeviceData.dvcKindNm}_${userDeviceData.dvcNm}_${userDeviceData.dvcCd}_${userDeviceData.dvcId}")
        }
    }

    private fun controlExpVillageDevice() {
        showExpVillageDeviceGuide()
    }

    /**
     * The arguments handed to the device main screen. DEVICE_CNT is added only for switch, plug
     * and outlet kinds, and a dvcCnt that is not a number becomes 0. The access token is added
     * only when info1 is non-empty.
     */
    private fun createBundle(deviceData: UserDeviceNewData): Bundle = Bundle().apply {
        val kind = DeviceKind.strToDeviceKind(deviceData.dvcKindCd)

        if (kind == DeviceKind.SMARTSWITCH || kind == DeviceKind.SMARTPLUG || kind == DeviceKind.SMARTCONCENT) {
            val deviceCnt = try {
                deviceData.dvcCnt.toInt()
            } catch (e: Exception) {
                0
            }
            putInt("DEVICE_CNT", deviceCnt)
        }

        if ("MagicWeb" == deviceData.dvcMainNavi) {
            putString("companyUserId", deviceData.companyUserId)
        }

        deviceData.info1?.takeIf { it.isNotEmpty() }?.let {
            putString("SkMagicAccessToken", it)
        }
    }

    private fun getB2bBlockModeHandCount(): Int {
        return smartDevices?.b2bBlockModeHand ?: 0
    }

    /**
     * Reads btvBoxYn case-insensitively, so both "y" and "Y" count. A missing SmartDevices or a
     * missing flag gives false.
     */
    internal fun getBtvEnabled(): Boolean = smartDevices?.btvBoxYn?.run {
        "Y".equals(this, true)
    } ?: false

    /**
     * Branch order matters: tracker state comes from TrackerManager's cached info rather than the
     * server status. For auto devices, the power check wins over the lock check. Door locks and
     * lock-state devices are selected when not locked, robot cleaners when the status is not "01",
     * washers when it is "01", and hoods when it is not "00". Gas valves are always selected.
     */
    private fun getButtonSelected(deviceInfo: HomeDeviceInfo): Boolean =
            when {
                deviceInfo.isKindOf(TRACKER) -> TrackerManager.getInstance().getTrackerInfo(deviceInfo.itemRegSerialNo)?.isInUse ?: false
                deviceInfo.isAutoDevice() && deviceInfo.isStateOf(POWER) -> deviceInfo.isControlStatusOf("on")
                deviceInfo.isAutoDevice() && deviceInfo.isStateOf(TEXT) -> false
                deviceInfo.isStateOf(LOCK) -> !deviceInfo.isControlStatusOf("lock")
                deviceInfo.isKindOf(DOORLOCK) -> !deviceInfo.isControlStatusOf("lock")
                deviceInfo.isKindOf(ROBOTVACUUMCLEANER) -> !deviceInfo.isControlStatusOf("01")
                deviceInfo.isKindOf(WASHER) -> deviceInfo.isControlStatusOf("01")
                deviceInfo.isKindOf(GASVALVE) -> true
                deviceInfo.isKindOf(HOOD) -> !deviceInfo.isControlStatusOf("00")
                else -> deviceInfo.isControlStatusOf("on")
            }

    /**
     * The returned text labels the action a tap will perform, not the current state. A locked door
     * lock shows the open label and an unlocked one the lock label. Auto text devices and
     * lock-state devices show the value after the current status, taken from
     * getParseControlFncVal.
     */
    private fun getButtonText(deviceInfo: HomeDeviceInfo): String = when {
        deviceInfo.isAutoDevice() && deviceInfo.isStateOf(TEXT) -> getParseControlFncVal("value", deviceInfo.itemControlFncVal1, deviceInfo.itemControlStatus)
        deviceInfo.isStateOf(LOCK) -> getParseControlFncVal("value", deviceInfo.itemControlFncVal1, deviceInfo.itemControlStatus)
        deviceInfo.isKindOf(DOORLOCK) -> context.getString(if (deviceInfo.isControlStatusOf("lock")) R.string.device_item_control_open else R.string.device_item_control_lock)
        deviceInfo.isKindOf(ROBOTVACUUMCLEANER) -> context.getString(if (deviceInfo.isControlStatusOf("01")) R.string.device_item_control_clean else R.string.robot_charge)
        deviceInfo.isKindOf(WASHER) -> context.getString(if (deviceInfo.isControlStatusOf("01")) R.string.device_item_control_stop else R.string.device_item_control_wash)
        deviceInfo.isKindOf(GASVALVE) -> context.getString(R.string.device_item_control_lock)
        // The hood maps status to the wind-level array out of index order: "01" gives entry 0,
        // "02" entry 3, "03" entry 2, and anything else entry 1. The array therefore needs at
        // least four entries.
        deviceInfo.isKindOf(HOOD) -> {
            val modeName = context.resources.getStringArray(R.array.range_mode_wind_level)
            when {
                deviceInfo.isControlStatusOf("01") -> modeName[0]
                deviceInfo.isControlStatusOf("02") -> modeName[3]
                deviceInfo.isControlStatusOf("03") -> modeName[2]
                else -> modeName[1]
            }
        }
        else -> ""
    }

    /**
     * The device state parsed from controlIcon1 decides the switch style. POWER gives an on/off
     * toggle, TEXT and LOCK give a labelled button, and every other state gives no button.
     */
    private fun getButtonType(deviceInfo: HomeDeviceInfo): DeviceButton =
            when (deviceInfo.itemState) {
                POWER -> OnOffButton
                TEXT, LOCK -> TextButton
                else -> NoButton
            }

    /**
     * Tracker buttons need BLE support and a bound tracker service. Standby-power buttons depend
     * on B2B block mode. The two listed switch models show a button only when switchNum is neither
     * "" nor "0"; any other switch model always shows it. Every remaining kind needs a non-empty
     * control status.
     */
    private fun getButtonVisible(deviceInfo: HomeDeviceInfo): Boolean =
            when {
                deviceInfo.isKindOf(TRACKER) -> TrackerUtils.isSupportBle(context) && TrackerManager.getInstance().isServiceBound()
                deviceInfo.isKindOf(STANDBYPOWER) -> isB2bBlockModeHand()
                deviceInfo.isKindOf(SMARTSWITCH) -> !deviceInfo.isDeviceCodeOf("DVC0000202", "DVC0003462") || (deviceInfo.itemSwitchNum != "" && deviceInfo.itemSwitchNum != "0")
                else -> !deviceInfo.itemControlStatus.isNullOrEmpty()
            }

    /**
     * A non-empty button label wins. Otherwise the text comes from the raw server data and mirrors
     * getControlFncVal branch for branch, so the label and the command sent always come from the
     * same slot.
     */
    private fun getControlFncText(deviceInfo: HomeDeviceInfo, isGroupControl: Boolean): String? {
        val userDeviceData = deviceInfo.originData

        return when {
            getButtonText(deviceInfo).isNotEmpty() -> getButtonText(deviceInfo)
            userDeviceData.autoDvcYn == "Y" -> getParseControlFncVal("value", userDeviceData.controlFncVal1, userDeviceData.controlStatus)
            userDeviceData.dvcKindCd == HOOD.value -> when (userDeviceData.controlStatus) {
                "00" -> userDeviceData.controlTxt2
                "02" -> userDeviceData.controlTxt4
                "03" -> userDeviceData.controlTxt3
                else -> userDeviceData.controlTxt1
            }
            userDeviceData.dvcKindCd == DOORLOCK.value || userDeviceData.dvcKindCd == GASVALVE.value -> if (!isGroupControl) userDeviceData.controlTxt2 else userDeviceData.controlTxt1
            else -> if (isGroupControl) userDeviceData.controlTxt2 else userDeviceData.controlTxt1
        }
    }

    /**
     * Auto devices send the key that follows the current status (see getParseControlFncVal). Hoods
     * pick the function value from their status: "00" gives val2, "02" val4, "03" val3, and
     * anything else val1. Door locks and gas valves use val2 when the second argument is false;
     * every other kind uses val2 when it is true.
     */
    private fun getControlFncVal(deviceInfo: HomeDeviceInfo, isGroupControl: Boolean): String? {
        val userDeviceData = deviceInfo.originData

        return when {
            userDeviceData.autoDvcYn == "Y" -> getParseControlFncVal("key", userDeviceData.controlFncVal1, userDeviceData.controlStatus)
            userDeviceData.dvcKindCd == HOOD.value -> when (userDeviceData.controlStatus) {
                "00" -> userDeviceData.controlFncVal2
                "02" -> userDeviceData.controlFncVal4
                "03" -> userDeviceData.controlFncVal3
                else -> userDeviceData.controlFncVal1
            }
            userDeviceData.dvcKindCd == DOORLOCK.value || userDeviceData.dvcKindCd == GASVALVE.value -> if (!isGroupControl) userDeviceData.controlFncVal2 else userDeviceData.controlFncVal1
            else -> if (isGroupControl) userDeviceData.controlFncVal2 else userDeviceData.controlFncVal1
        }
    }

    @Suppress("DEPRECATION")
    private fun getDrawable(id: Int): Drawable? =
            ResourcesCompat.getDrawable(context.resources, id, null)

    private fun getGroupStatus(deviceInfo: HomeDeviceInfo): String =
            if (!deviceInfo.isKindOf(STANDBYPOWER) || isB2bBlockModeHand()) context.getString(R.string.device_item_count_unit, deviceInfo.itemOnCtn, deviceInfo.itemOffCtn)
            else ""

    private fun getHasReservedTime(deviceInfo: HomeDeviceInfo): Boolean {
        val isOn = deviceInfo.isControlStatusOf("on")
        return when {
            isOn && !deviceInfo.itemReservedTime.isNullOrEmpty() -> true
            deviceInfo.isControlStatusOf("off") && !deviceInfo.itemReservedTime1.isNullOrEmpty() -> true
            else -> false
        }
    }

    /**
     * Parses "key:value" pairs separated by commas and returns the key or value of the entry after
     * the one whose key equals status, wrapping around at the end. Pieces without a colon are
     * skipped.
     */
    private fun getParseControlFncVal(type: String, function: String, status: String): String {
        AppLogger.d("HomeDevice", ">> getParseControlFncVal")
        var result: String? = null

        try {
            var index = 0
            val keyList = ArrayList<String>()
            val valueList = ArrayList<String>()
            val valueSplit = function.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for (i in valueSplit.indices) {
                val parse = valueSplit[i].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parse.size >= 2) {
                    if (parse[0] == status) {
                        index = i
                    }
                    keyList.add(parse[0])
                    valueList.add(parse[1])
                }
            }

            // Worked example with pairs a:x,b:y,c:z: status "b" gives index 1, then (1+1)%3 = 2,
            // returning "c" or "z". Status "c" wraps to 0. An unknown status leaves the index at 0
            // and so returns the second entry. With no valid pairs, keyList.size is 0 and the
            // modulo throws; the catch logs it and "" is returned.
            index = (index + 1) % keyList.size
            AppLogger.d("HomeDevice", " # index: $index, key: ${keyList[index]}, value: ${valueList[index]}")

            result = if (type == "key") {
                keyList[index]
            } else {
                valueList[index]
            }
        } catch (e: Exception) {
            AppLogger.exception(e)
        }

        return result.orEmpty()
    }

    /**
     * The first matching rule gives the problem text. Disabled devices show a payment or auth
     * message chosen by payUseCd. Disconnected devices show "-", except B2B group devices, B2B
     * boilers, lights and standby power, and B2C devices with several units or of the window-guard
     * kind. Trackers on phones without BLE get a not-used notice.
     */
    private fun getProblem(deviceInfo: HomeDeviceInfo): String {
        return when {
            deviceInfo.isDisabled() -> context.getString(when (deviceInfo.itemPayUseCd) {
                "02" -> R.string.home_need_payment
                "01" -> R.string.home_auth_expired
                else -> R.string.home_no_auth
            })
            deviceInfo.notConnected() && !(deviceInfo.isB2BDevice() && (deviceInfo.isGroupDevice() || deviceInfo.isKindOf(BOILER, LUMINAIRE, STANDBYPOWER)))
                    && !(deviceInfo.isUserDevice() && (hasPluralDevices(deviceInfo) || deviceInfo.isKindOf(WINDOWGUARD))) -> "-"
            deviceInfo.isKindOf(TRACKER) && !TrackerUtils.isSupportBle(context) -> context.getString(R.string.home_device_not_used)
            else -> ""
        }
    }

    /**
     * Only B2B group devices of the listed kinds show the on/off count line in place of their
     * normal status.
     */
    private fun getShouldShowGroupStatus(deviceInfo: HomeDeviceInfo): Boolean =
            deviceInfo.isB2BDevice() && deviceInfo.isGroupDevice() && deviceInfo.isKindOf(BOILER, STANDBYPOWER, SMARTSWITCH, SMARTPLUG, SMARTCONCENT, LUMINAIRE)

    /**
     * Builds the one-line status from the state text, value and sign copied in toDeviceInfo.
     * Several kinds add fixed prefixes or map specific state words, and kinds with no mapping for
     * a given value show "".
     */
    private fun getStatus(deviceInfo: HomeDeviceInfo): String =
            when (deviceInfo.itemKind) {
                SMARTPLUG, ENERGYMETER, BTV, KIMCHIFRIDGE, WASHER, TRACKER, SMARTCONCENT -> {
                    deviceInfo.itemStateValue
                }
                NUGUSPEAKER -> {
                    "음성알림 ${deviceInfo.itemStateValue.toUpperCase()}"
                }
                AIRQUALITY, AIRCLEANER -> {
                    deviceInfo.itemStateText + " " + deviceInfo.itemStateValue
                }
                AIRCONDITIONING, BOILER -> {
                    "현재실내온도 ${deviceInfo.itemStateValue}${deviceInfo.itemStateSign}"
                }
                DEHUMIDIFIER, AIRPURIFIER -> {
                    "현재실내습도 ${deviceInfo.itemStateValue}${deviceInfo.itemStateSign}"
                }
                STRONGBOX, SENSER, GASVALVE, ZIKIMI -> {
                    when (deviceInfo.itemStateValue) {
                        "열려있음" -> "열림상태"
                        "닫혀있음" -> "닫힘상태"
                        else -> ""
                    }
                }
                HUMIDIFIER -> {
                    when (deviceInfo.itemStateValue) {
                        "켜져있음" -> "켜짐상태"
                        "꺼져있음" -> "꺼짐상태"
                        else -> ""
                    }
                }
                SMARTSWITCH, LUMINAIRE, INDUCTION -> ""
                CHAIR -> {
                    "${deviceInfo.itemStateText} ${when (deviceInfo.itemStateValue) {
                        "앉아있음" -> "감지 중"
                        "자리비움" -> "감지 안됨"
                        else -> ""
                    }}"
                }
                else -> {
                    // Generic case: joins the non-blank parts with spaces, dropping the default
                    // state label literal. The sign is added only when a value exists. Text
                    // "Temp", value "23" and sign "C" give "Temp 23 C"; a blank value gives just
                    // "Temp".
                    mutableListOf<String>().apply {
                        deviceInfo.itemStateText?.takeIf { !it.isBlank() && it != "기기상태" }?.let { add(it) }
                        deviceInfo.itemStateValue?.takeIf { !it.isBlank() }?.let {
                            add(it)
                            deviceInfo.itemStateSign?.takeIf { !it.isBlank() }?.let { add(it) }
                        }
                    }.joinToString(" ")
                }
            }

    /**
     * Builds the tracker record that TrackerManager is initialised with from the server flags,
     * where each "Y" becomes true.
     */
    private fun getTrackerInfo(deviceInfo: HomeDeviceInfo): TrackerDevice {
        val info = TrackerDevice(deviceInfo.itemDvcNickNm, deviceInfo.itemDvcCd, deviceInfo.itemRegSerialNo, deviceInfo.itemRtnDvcId)
        val originData = deviceInfo.originData

        info.apply {
            isInUse = originData.powerVal == "on"
            isAccessAlarm = originData.accessAlarmYn == "Y"
            isLostAlarm = originData.lostAlarmYn == "Y"
            isLostAlarmTracker = originData.lostAlarm2Yn == "Y"
            isFindAlarm = originData.findAlarmYn == "Y"
            isUseLocation = originData.locationYn == "Y"
            isSoundAlarm = originData.soundYn == "Y"
            isVibrationAlarm = originData.vibrYn == "Y"
            // "N" in the firmware field means no version, so it becomes an empty string.
            firmwareVer = if (originData.firmwareVer == "N") "" else originData.firmwareVer
            alarmType = originData.alarmType
            startDate = originData.startDate
            endDate = originData.endDate
            // Index 0 is an empty placeholder, so info1 to info7 sit at positions 1 to 7.
            week = arrayOf("", originData.info1, originData.info2, originData.info3, originData.info4, originData.info5, originData.info6, originData.info7)

            // The siren flag is copied only for SOS-type trackers; other types keep
            // TrackerDevice's default.
            if (info.type == "SOS") {
                isSirenAlarm = originData.sirenYn == "Y"
            }
        }

        return info
    }

    /**
     * A null or non-numeric dvcCnt makes valueOf throw; the catch turns that into false.
     */
    private fun hasPluralDevices(deviceInfo: HomeDeviceInfo): Boolean = try {
        Integer.valueOf(deviceInfo.itemDvcCnt) > 1
    } catch (e: Exception) {
        false
    }

    private fun HomeDeviceInfo.isAutoDevice(): Boolean = "Y" == itemAutoDvcYn
    private fun HomeDeviceInfo.isB2BDevice(): Boolean = isBelongs(INDEX_B2B_DEVICE)
    /**
     * Block mode counts as on when the block-mode-hand count is positive or any b2bInfo entry
     * allows plug control. It gates standby-power buttons and group status.
     */
    private fun isB2bBlockModeHand(): Boolean = getB2bBlockModeHandCount() > 0 || smartDevices?.b2bInfo?.firstOrNull { "Y" == it.plugControlYn } != null
    private fun HomeDeviceInfo.isBelongs(vararg belongs: Int): Boolean = belongs.contains(itemBelong)
    private fun HomeDeviceInfo.isControlStatusOf(status: String): Boolean = status.equals(itemControlStatus, true)
    private fun HomeDeviceInfo.isDeviceCodeOf(vararg codes: String): Boolean = codes.any { it.equals(itemDvcCd, true) }
    /**
     * A device is disabled when it is not controllable, unless it is a B2C device with more than
     * one unit.
     */
    private fun HomeDeviceInfo.isDisabled(): Boolean = notControllable() && !isPluralUserDevice()
    private fun HomeDeviceInfo.isExpVillageDevice(): Boolean = isBelongs(INDEX_EXP_VILLAGE_DEVICE)
    private fun HomeDeviceInfo.isGroupDevice(): Boolean = "Y" == itemGrpYn
    private fun HomeDeviceInfo.isHioTDevice(): Boolean = "Y" == originData.hiotYn
    internal fun HomeDeviceInfo.isKindOf(vararg kind: DeviceKind) = kind.any { it == itemKind }
    private fun HomeDeviceInfo.isMadeBy(maker: DeviceMaker): Boolean = maker == DeviceMaker.strToDeviceMaker(itemMakerCd)
    private fun HomeDeviceInfo.isPluralUserDevice(): Boolean = isUserDevice() && hasPluralDevices(this)
    private fun HomeDeviceInfo.isStateOf(vararg state: DeviceState): Boolean = state.any { it == itemState }
    private fun HomeDeviceInfo.isUserDevice(): Boolean = isBelongs(INDEX_B2C_DEVICE)
    private fun HomeDeviceInfo.isUserMagicDevice(): Boolean = isBelongs(INDEX_SKMAGIC_DEVICE)

    /**
     * Fills every observable field of a row from its HomeDeviceInfo. notifyChanged calls it again
     * whenever the data behind a row changes.
     */
    private fun load(item: DeviceItem, deviceInfo: HomeDeviceInfo) {
        loadIcon(item, deviceInfo)
        setupDeviceButton(item, deviceInfo)
        setupDeviceInfo(item, deviceInfo)
    }

    private fun loadIcon(item: DeviceItem, deviceInfo: HomeDeviceInfo) {
        // The placeholder is set first so the row never keeps an old icon while the image loads.
        // The dimmed icon is used only outside async loading.
        item.icon.set(getDrawable(R.drawable.device_icon_none))

        val icon = if (!onAsyncLoading && deviceInfo.isDisabled())
            DeviceUtils.getHubHomeDimIcon(deviceInfo.itemDvcKindCd)
        else
            DeviceUtils.getHubHomeIcon(deviceInfo.itemDvcKindCd)

        ImageLoader.getInstance().display(item.icon, icon)
    }

    private fun mainFragment(deviceData: UserDeviceNewData, args: Bundle = createBundle(deviceData)): Fragment? =
            DeviceUtils.createDeviceMainFragment(context, deviceData.dvcMainNavi, deviceData.makerCd, deviceData.dvcId, deviceData.dvcKindCd,
                    deviceData.dvcType, deviceData.dvcCd, deviceData.dvcNickNm, deviceData.packageUrl, deviceData.regSerialNo, deviceData.rtnDvcId,
                    deviceData.autoDvcYn, args)

    private fun needsTermsAgreementForUsingTracker(): Boolean = !Preferences.getLocAgrYn() || !Preferences.getPtbAgrYn()

    /**
     * A null itemConnStatYn counts as connected.
     */
    private fun HomeDeviceInfo.notConnected(): Boolean = itemConnStatYn?.run { !"Y".equals(this, true) } ?: false
    private fun HomeDeviceInfo.notControllable(): Boolean = itemControlYn?.run { !"Y".equals(this, true) } ?: false

    internal fun notifyChanged(item: DeviceItem) = load(item, item.data)

    private fun onCommandReceived(intent: Intent) {
        when (intent.action) {
            "com.skt.sh.ACTION_LOCAL_REFRESH_HOME_PANEL" -> {
                // Handles local tracker refreshes: personal-category rows matching rtnDvcId get
                // their tracker status recomputed and are redrawn.
                val dvcId = intent.getStringExtra("rtnDvcId")

                val deviceItems = (smartDeviceItems.value ?: emptyList()).filterIsInstance<DeviceItem>()

                deviceItems.filter {
                    it.data.isBelongs(INDEX_PERSONAL_DEVICE) && dvcId == it.data.itemRtnDvcId
                }.forEach { item ->
                    setTrackerInfoData(item.data)
                    notifyChanged(item)
                }
            }
            "com.skt.sh.AUTO_REFRESH" -> {
                val deviceItems = (smartDeviceItems.value ?: emptyList()).filterIsInstance<DeviceItem>()
                val rtnDvcId = intent.getStringExtra("rtnDvcId")
                val item = deviceItems.firstOrNull {
                    it.data.isBelongs(INDEX_B2B_DEVICE, INDEX_B2C_DEVICE, INDEX_NOTI_SOS) && it.data.itemRtnDvcId == rtnDvcId
                }

                if (item != null) {
                    updateDeviceStatus(item)
                }
            }
            "com.skt.sh.ACTION_TRACKER_DEVICE_MAIN" -> {
                intent.extras?.let { startTrackerDeviceMain(it) }
            }
            "com.skt.sh.ACTION_DEVICE_MAIN" -> {
                intent.extras?.let { startDeviceMain(it) }
            }
            "com.stk.sh.ACTION_PERMISSION_LOCATION_HOMEMAIN" -> {
                AppInitializer.init(context, true)
            }
        }
    }

    /**
     * The cast to List<MainItem> only checks that the body is a List, because generic types are
     * erased. The matching item is swapped into the home list in place, which does not notify
     * homeData observers, so refresh() is called directly.
     */
    internal fun onUpdateDeviceList(refresh: ResCommonVillageMainRefresh) {
        (refresh.body as? List<MainItem>)?.firstOrNull {
            it.type == "SMART_DEVICE"
        }?.let { item ->
            (item.body as? SmartDevices)?.let { devices ->
                homeData.value?.home?.itemList?.indexOfFirst {
                    it.type == item.type
                }?.let { i ->
                    if (i != -1) {
                        homeData.value?.home?.itemList?.removeAt(i)
                        homeData.value?.home?.itemList?.add(i, item)
                    }
                }

                // Handler() binds to the calling thread's looper, so refresh runs on that thread
                // after the current work finishes, not inside this callback.
                Handler().post { refresh(devices) }
            }
        }
    }

    /**
     * Rebuilds the whole row list. A null body publishes an empty list and leaves every category
     * list as it was, apart from deviceInfoList, which is cleared.
     */
    private fun refresh(smartDevices: SmartDevices?) {
        this.smartDevices = smartDevices
        deviceInfoList.clear()

        if (smartDevices == null) {
            smartDeviceItems.value = emptyList<DeviceListItem>()
            return
        }

        val items = mutableListOf<DeviceListItem>()

        // Builds and styles a row for each info. transform lets B2B and experience-village rows
        // apply a name format.
        fun addItem(infoList: List<HomeDeviceInfo>, transform: (String) -> String = { it }) {
            items.addAll(infoList.map { info ->
                val name = transform(info.itemName)

                DeviceItem(name, info).also {
                    notifyChanged(it)
                }
            })
        }

        // Row order before rearranging: B2B, the register-failed marker, B2C, magic, the SOS
        // marker, safety, trackers, experience village, and the add-device item last.
        run {
            b2bDeviceInfo.clear()
            b2bDeviceInfo.addAll(smartDevices.userB2BDeviceList.map(::toUserB2BDeviceInfo))
            deviceInfoList.addAll(b2bDeviceInfo)
            addItem(b2bDeviceInfo) {
                context.getString(R.string.home_b2b_device_name_format, it)
            }
        }

        // The register-failed marker appears when B2B use is on but the registered count is the
        // string "0".
        if (smartDevices.b2bUseYn == "Y" && smartDevices.b2bRegiCnt == "0") {
            items.add(B2BRegisterFailedItem)
        }

        run {
            userDeviceInfo.clear()
            userDeviceInfo.addAll(smartDevices.userDeviceList.map(::toUserDeviceInfo))
            deviceInfoList.addAll(userDeviceInfo)

            val deviceItems = userDeviceInfo.map { info ->
                val name = info.itemName
                DeviceItem(name, info).also {
                    notifyChanged(it)
                }
            }

            deviceItems.forEach { item ->
                items.add(item)

                // BTV 시청 상태 정보 조회
                if (item.data.isKindOf(BTV) && getBtvEnabled()) {
                    // The BTV status request receives the item and the list being built, so its
                    // callback can update this row after the list has been published.
                    homeDataSource.getBtvStatus(item.data.itemRtnDvcId, RefreshDeviceStateCallback(item, this, items))
                }
            }
        }

        run {
            userMagicDeviceInfo.clear()
            userMagicDeviceInfo.addAll(smartDevices.userMagicDeviceList.map(::toUserMagicDeviceInfo))
            deviceInfoList.addAll(userMagicDeviceInfo)
            addItem(userMagicDeviceInfo)
        }

        if ("Y".equals(smartDevices.sosRegYn, true)) {
            items.add(SosDeviceItem)
        }

        run {
            userSafetyDeviceInfo.clear()
            userSafetyDeviceInfo.addAll(smartDevices.userSafetyDeviceList.map(::toUserSafetyDeviceInfo))
            deviceInfoList.addAll(userSafetyDeviceInfo)
            addItem(userSafetyDeviceInfo)
        }

        run {
            trackerDeviceInfo.clear()
            trackerDeviceInfo.addAll(smartDevices.trackerDeviceList.map(::toTrackerDeviceInfo))
            deviceInfoList.addAll(trackerDeviceInfo)
            var serviceBound = false
            val manager = TrackerManager.getInstance()
            // For each tracker-kind row, the tracker record is registered with TrackerManager
            // before setTrackerInfoData reads it back, so the row status reflects the server data.
            trackerDeviceInfo.map {
                DeviceItem(it.itemName, it).also {
                    notifyChanged(it)
                }
            }.forEach { item ->
                items.add(item)
                if (item.data.isKindOf(TRACKER)) {
                    serviceBound = true

                    val data = getTrackerInfo(item.data)
                    manager.initTrackerInfo(data)

                    // On the first refresh only, in-use trackers log a usage record, plus a second
                    // one when location is used while GPS is off, which also arms the GPS popup.
                    if (isNeedTrackerUpdate && data.isInUse) {
                        manager.reqDoRecord("MSG1274", data.rtnDvcId)
                        if (data.isUseLocation && !LocationTracker.isGpsEnabled(context)) {
                            manager.reqDoRecord("MSG1313", data.rtnDvcId)
                            isNeedTrackerGpsOffPopup = true
                        }
                    }

                    setTrackerInfoData(item.data)
                    notifyChanged(item)

                    // The buy URL is stored only while the preference is still empty, so the first
                    // tracker processed sets it.
                    Preferences.getTrackerBuyUrl().takeIf { it.isEmpty() }?.let {
                        item.data.originData.buyUrl.let(Preferences::setTrackerBuyUrl)
                    }
                }
            }

            // The tracker manager is kept and auto-connects only when a tracker exists and BLE is
            // supported. Otherwise it is released.
            if (serviceBound && TrackerUtils.isSupportBle(context)) {
                if (TrackerUtils.isBluetoothOn()) {
                    manager.autoConnect(true)
                }

                manager.setForegroundMode(false)

                if (isNeedTrackerGpsOffPopup) {
                    showAlertPopup(message = context.getString(R.string.popup_tracker_gps_off))
                    isNeedTrackerGpsOffPopup = false
                }
            } else {
                manager.release(false)
            }

            isNeedTrackerUpdate = false
        }

        run {
            expVillageDeviceInfo.clear()
            expVillageDeviceInfo.addAll(smartDevices.expVillageDeviceList?.map(::toExpVillageDeviceInfo).orEmpty())
            deviceInfoList.addAll(expVillageDeviceInfo)

            addItem(expVillageDeviceInfo) {
                context.getString(R.string.home_b2b_device_name_format, it)
            }
        }

        items.add(AddDeviceItem)
        smartDeviceItems.value = rearrangeDeviceItems(items)
    }

    /**
     * Ignored while a request is pending. The flag is set before the request, so a callback that
     * completes at once still sees the loading state.
     */
    private fun requestAsnycRefresh() {
        if (onAsyncLoading) {
            AppLogger.d("HomeDevice", "!! ignore request async refresh on async loading")
            return
        }
        asyncLoadingLiveData.value = true
        homeDataSource.getDeviceList(false, RequestAsyncRefreshCallback(this))
    }

    private fun requestCouponMapping(payNo: String) {
        homeDataSource.requestCouponMapping(payNo, CouponMappingCallbackBlock(this))
    }

    private fun requestPaymentDeviceMapping(payNo: String, deviceId: String) {
        homeDataSource.requestPaymentDeviceMapping(payNo, deviceId, PaymentDeviceMappingCallbackBlock(this, deviceId))
    }

    private fun sendB2BControlDeviceGAEvent(item: DeviceItem) {
        val kind = DeviceKind.strToDeviceKind(item.data.itemDvcKindCd)
        when (kind) {
            LUMINAIRE -> GaLogger.sendEvent("WallpadLighting")
            BOILER -> GaLogger.sendEvent("WallpadBoiler")
            STANDBYPOWER -> GaLogger.sendEvent("WallpadReadyEnergy")
            LIGHTSOUT -> GaLogger.sendEvent("WallpadAllLight")
            GASVALVE -> GaLogger.sendEvent("WallpadGas")
            FAN -> GaLogger.sendEvent("WallpadVent")
            else -> {}
        }
    }

    private fun sendB2BDeviceMainGAEvent(deviceInfo: HomeDeviceInfo) {
        val kind = DeviceKind.strToDeviceKind(deviceInfo.itemDvcKindCd)
        when (kind) {
            LUMINAIRE -> GaLogger.sendEvent("DeviceList_WallpadLighting")
            BOILER -> GaLogger.sendEvent("DeviceList_WallpadBoiler")
            STANDBYPOWER -> GaLogger.sendEvent("DeviceList_WallpadReadyEnergy")
            LIGHTSOUT -> GaLogger.sendEvent("DeviceList_WallpadAllLight")
            GASVALVE -> GaLogger.sendEvent("DeviceList_WallpadGas")
            FAN -> GaLogger.sendEvent("DeviceList_WallpadVent")
            else -> {}
        }
    }

    /**
     * Moves the register-failed marker to the front, then the rows named in the saved order, then
     * every other row in its original order. With saved order [B, 999, A] and rows [A, B, Sos,
     * Add], the result is [B, Sos, A, Add]. Ids that match no row are skipped.
     */
    fun rearrangeDeviceItems(deviceItems: List<DeviceListItem>): List<DeviceListItem> {
        val newItems = deviceItems.toMutableList()
        val order = Preferences.getSmartHomeDeviceOrder() ?: emptyList<String>()
        val orderedItems = mutableListOf<DeviceListItem>()

        if (newItems.contains(B2BRegisterFailedItem)) {
            newItems.remove(B2BRegisterFailedItem)
            orderedItems.add(B2BRegisterFailedItem)
        }

        for (rtnId in order) {
            // "999" marks the SOS item
            newItems.firstOrNull {
                (it is DeviceItem && it.data.itemRtnDvcId == rtnId) || (rtnId == "999" && it is SosDeviceItem)
            }?.let { item ->
                newItems.remove(item)
                orderedItems.add(item)
            }
        }

        orderedItems.addAll(newItems)
        return orderedItems
    }

    /**
     * Trackers are forced to controllable, so they never count as disabled or trigger payment
     * flows. Without BLE the value is a hyphen. Otherwise it shows connected, disconnected or not
     * used from TrackerManager's cached state; an unknown serial counts as not used.
     */
    private fun setTrackerInfoData(deviceInfo: HomeDeviceInfo): HomeDeviceInfo {
        deviceInfo.itemControlYn = "Y"
        deviceInfo.itemStateText = context.getString(R.string.device_item_status)

        if (!TrackerUtils.isSupportBle(context)) {
            deviceInfo.itemStateValue = context.getString(R.string.device_item_status_hyphen)
        } else {
            val info = TrackerManager.getInstance().getTrackerInfo(deviceInfo.itemRegSerialNo)
            val status = if (null != info) {
                when {
                    info.isInUse && info.isConnectionState -> context.getString(R.string.tracker_state_connected)
                    info.isInUse && !info.isConnectionState -> context.getString(R.string.tracker_state_disconnected)
                    else -> context.getString(R.string.tracker_state_not_used)
                }
            } else {
                context.getString(R.string.tracker_state_not_used)
            }

            deviceInfo.itemStateValue = status
        }

        return deviceInfo
    }

    /**
     * Buttons are hidden during async loading, because the status values may be out of date.
     */
    private fun setupDeviceButton(item: DeviceItem, deviceInfo: HomeDeviceInfo) {
        if (onAsyncLoading) {
            item.switchVisibility.set(View.GONE)
            return
        }

        val type = getButtonType(deviceInfo)
        when (type) {
            NoButton -> {
                item.switchVisibility.set(View.GONE)
            }
            is OnOffButton -> {
                item.switchVisibility.set(if (getButtonVisible(deviceInfo)) View.VISIBLE else View.GONE)
                item.switchSelected.set(getButtonSelected(deviceInfo))
                item.switchText.set("")
            }
            is TextButton -> {
                item.switchVisibility.set(if (getButtonVisible(deviceInfo)) View.VISIBLE else View.GONE)
                item.switchSelected.set(getButtonSelected(deviceInfo))
                item.switchText.set(getButtonText(deviceInfo))
            }
        }
    }

    /**
     * During async loading every status field is blanked. Otherwise the status line is shown only
     * when there is no problem text, using the group on/off counts for B2B groups.
     */
    private fun setupDeviceInfo(item: DeviceItem, deviceInfo: HomeDeviceInfo) {
        if (onAsyncLoading) {
            with(item) {
                disabled.set(false)
                problem.set("")
                status.set("")
                hasReserved.set(false)
            }
        } else {
            with(item) {
                disabled.set(deviceInfo.isDisabled())
                problem.set(getProblem(deviceInfo))
                status.set(if (problem.get()!!.isEmpty()) {
                    if (getShouldShowGroupStatus(deviceInfo)) getGroupStatus(deviceInfo)
                    else getStatus(deviceInfo)
                } else "")
                // The reserved-time mark is suppressed for switches with several units.
                hasReserved.set(getHasReservedTime(deviceInfo) && !(deviceInfo.isKindOf(SMARTSWITCH) && hasPluralDevices(deviceInfo)))
            }
        }
    }

    /**
     * Sub users on a device that is not controllable get a toast but still see the web view, and
     * the result is Success. Other users get a Failed result whose handler shows the pay popup.
     */
    private fun showB2BDeviceDetail(deviceInfo: HomeDeviceInfo): Result {
        if (!deviceInfo.itemHasB2bDevice) {
            return Result.Failed("Has no b2b device", ShowB2BDeviceDetailBlock)
        }

        WebViewManager.getInstance().setRequestInfo("b2b",deviceInfo.itemDvcID, Preferences.getB2bBusiCd(), deviceInfo.itemDvcKindCd, deviceInfo.itemDvcCd, null, deviceInfo.itemRtnDvcId, null, null, null)
        if (deviceInfo.notControllable()) {
            return if (!AccountStatus.isSubUser()) {
                Result.Failed("Not controllable") {
                    showPayGuidePopup(true)
                }
            } else {
                toast(context.getString(R.string.popup_pay_subid_guide))
                WebViewManager.getInstance().showView(true)
                sendB2BDeviceMainGAEvent(deviceInfo)
                Result.Success
            }
        }

        WebViewManager.getInstance().showView(true)
        sendB2BDeviceMainGAEvent(deviceInfo)
        return Result.Success
    }

    /**
     * Runs a chain of checks in fixed order. Each failure returns a Failed result carrying the
     * action the caller runs; only when all pass is the device screen opened.
     */
    private fun showDeviceDetail(item: DeviceItem): Result {
        val info = item.data

        if (info.isExpVillageDevice()) {
            return Result.Failed("Exp village device") {
                showExpVillageDeviceGuide()
            }
        }

        if (info.isB2BDevice()) {
            return showB2BDeviceDetail(info)
        }

        if (!info.isBelongs(INDEX_B2C_DEVICE, INDEX_NOTI_SOS, INDEX_PERSONAL_DEVICE, INDEX_SKMAGIC_DEVICE)) {
            return Result.Failed("Unknown category", ShowDeviceDetailNoOpBlock)
        }

        GaLogger.sendEvent("DeviceList_" + item.name)
        // Safety alerts of the security or none kind have no usable server data, so an empty
        // record with only the kind code is used. The chosen record becomes userDeviceData before
        // later checks, so the payment flow below sees this device.
        val deviceData = when {
            info.isBelongs(INDEX_NOTI_SOS) && info.isKindOf(SECURITY) -> UserDeviceNewData().apply {
                dvcKindCd = SECURITY.value
            }
            info.isBelongs(INDEX_NOTI_SOS) && info.isKindOf(NONE) -> UserDeviceNewData().apply {
                dvcKindCd = NONE.value
            }
            info.isBelongs(INDEX_B2C_DEVICE, INDEX_NOTI_SOS, INDEX_PERSONAL_DEVICE, INDEX_SKMAGIC_DEVICE) -> info.originData
            else -> throw IllegalStateException("Cannot resolve device data")
        }.also {
            userDeviceData = it
        }

        if (info.isKindOf(CAR)) {
            return Result.Failed("Car is not supported") {
                toast(context.getString(R.string.car_device_main_disable_toast))
            }
        }

        if ("y".equals(info.itemLg10Yn, true)) {
            return Result.Failed("Needs to migrate to LG2.0") {
                showDialog(popupFactory.lgThinQ2ChangeGuidePopup(
                        info.itemOauthLoginUrl,
                        info.itemDvcCd,
                        info.itemMakerCd))
            }
        }

        if (info.isKindOf(KIDSBAND)) {
            return Result.Failed("KidsBand is not supported") {
                showDialog(popupFactory.lineableBandServiceEndPopup())
            }
        }

        if (info.isKindOf(TRACKER)) {
            if (!TrackerUtils.isSupportBle(context)) {
                return Result.Failed("Non-BLE device") {
                    toast(context.getString(R.string.tracker_not_support_ble_used))
                }
            }

            if (info.isMadeBy(DeviceMaker.TRACKER_SOS) &&
                    needsTermsAgreementForUsingTracker()) {
                return Result.Failed("Needs tracker terms", SosTermsPopupBlock(this, deviceData))
            }
        }

        // Payment is checked only for EXP, HST and GEN users. SUB users get a toast and continue
        // to the device screen, as do other auth codes. Connection is checked only for
        // controllable devices.
        if (info.notControllable()) {
            when (Preferences.getUserAuthCode()) {
                "EXP", "HST", "GEN" -> return Result.Failed("Not controllable") {
                    checkPaymentUsability()
                }
                "SUB" -> {
                    toast(context.getString(R.string.popup_pay_subid_guide))
                }
            }
        } else {
            if (info.notConnected()) {
                return Result.Failed("Not connected", DeviceNotConnectedPopupBlock(this, item, deviceData))
            }
        }

        // The fragment is created before the Web check, and for Web navigation the result is
        // discarded and Success is returned.
        val fragment = mainFragment(deviceData)
        if ("Web".equals(deviceData.dvcMainNavi, true)) {
            return Result.Success
        }

        if (fragment != null) {
            pushFragment(fragment)
            return Result.Success
        }

        return Result.Failed("Unreachable", ShowDeviceDetailDismissBlock)
    }

    private fun showExpVillageDeviceGuide() {
        toast(context.getString(R.string.exp_village_device_notice))
    }

    /**
     * Button one clears the pending payment and opens the payment admin page. "Later" shows the
     * web view when startWeb is true, or otherwise clears a pending paymentDeviceId, or else opens
     * the device screen; that last path needs userDeviceData. Dismissing clears paymentDeviceId.
     */
    private fun showPayGuidePopup(startWeb: Boolean) {
        showDialog(popupFactory.simplePopup(
                null,
                null,
                Html.fromHtml(context.getString(R.string.popup_device_pay_guide)),
                R.string.btn_device_using_payment,
                {
                    paymentDeviceId = null
                    showWebPage(villageWebServer + "/payment/admin")
                },
                R.string.btn_device_later,
                {
                    if (startWeb) {
                        WebViewManager.getInstance().showView(true)
                    } else if (paymentDeviceId != null) {
                        paymentDeviceId = null
                    } else {
                        startRegistrationDeviceMain(userDeviceData!!)
                    }
                },
                {
                    paymentDeviceId = null
                }))
    }

    /**
     * Decides the next step after a payment usability response. Most exits clear paymentDeviceId,
     * but an empty product type or an unknown code returns without clearing it. Code "001" opens
     * the one-by-one mapping popup, "002" the coupon popup and "003" the single mapping popup.
     */
    internal fun showPaymentUsableResult(usableResult: ResPaymentPayUsable) {
        if (!paymentDeviceId.isNullOrEmpty()) {
            // When a payment device is pending, userDeviceData is replaced by the B2C device with
            // that remote id. No match makes it null, which ends the flow just below.
            userDeviceData = smartDevices?.userDeviceList?.firstOrNull() { it.rtnDvcId == paymentDeviceId }
        }

        //디바이스 데이터가 없을 때를 방어한다.
        if (userDeviceData == null) {
            paymentDeviceId = null
            return
        }
        // A pending device that is already controllable needs no payment step.
        if (!paymentDeviceId.isNullOrEmpty() && userDeviceData?.controlYn == "Y") {
            paymentDeviceId = null
            return
        }

        //무제한 결제라면, true면 다른 결제유도 없이 그대로 진행, false, null일 경우 일반결제 및 팝업
        if (!TextUtils.isEmpty(usableResult.useUnlimitedYn) && usableResult.useUnlimitedYn == "Y") {
            paymentDeviceId = null
            return
        }

        // With no usable product, HST and general users see the pay guide. Other users go straight
        // to the device screen, but only when a payment device is pending.
        if (usableResult.usable == null) {
            if (AccountStatus.isHstUser() || AccountStatus.isGeneralUser()) {
                showPayGuidePopup(false)
            } else {
                if (!paymentDeviceId.isNullOrEmpty()) {
                    startRegistrationDeviceMain(userDeviceData!!)
                }
            }
            paymentDeviceId = null
            return
        }

        val prodType = usableResult.usable.prodTypeCd
        if (TextUtils.isEmpty(prodType)) {
            AppLogger.e("HomeDevice", "!! ResPaymentPayUsable.prodTypeCd is null")
            return
        }

        when (prodType) {
            "001" -> {
                showUsingOneByOnePopup(usableResult.usable.payNo, userDeviceData!!.dvcId)
                return
            }
            "002" -> {//쿠폰
                showUsingCouponPopup(usableResult.usable.cpnPubNo)
                return
            }
            "003" -> {
                showUsingOnePopup(usableResult.usable.payNo, userDeviceData!!.dvcId)
                return
            }
        }
    }

    /**
     * Confirming marks refreshing, which blocks taps, and maps the coupon. Cancelling behaves like
     * the pay guide's "later" button without the web view case.
     */
    private fun showUsingCouponPopup(cpnPubNo: String) {
        showDialog(popupFactory.simplePopup(
                null,
                context.getString(R.string.popup_using_cupon_guide),
                null,
                0,
                {
                    mIsDvcRefreshing = true
                    requestCouponMapping(cpnPubNo)
                },
                0,
                {
                    if (paymentDeviceId != null) {
                        paymentDeviceId = null
                    } else {
                        startRegistrationDeviceMain(userDeviceData!!)
                    }
                },
                {
                    paymentDeviceId = null
                }))

    }

    /**
     * The one-by-one and single product popups differ only in their message. Both map the payment
     * number to the device id passed in.
     */
    private fun showUsingOneByOnePopup(payNo: String, deviceId: String) {
        showDialog(popupFactory.simplePopup(
                null,
                context.getString(R.string.popup_using_onebyone_guide),
                null,
                0,
                {
                    mIsDvcRefreshing = true
                    requestPaymentDeviceMapping(payNo, deviceId)
                },
                0,
                {
                    if (paymentDeviceId != null) {
                        paymentDeviceId = null
                    } else {
                        startRegistrationDeviceMain(userDeviceData!!)
                    }
                },
                {
                    paymentDeviceId = null
                }))
    }

    private fun showUsingOnePopup(payNo: String, deviceId: String) {
        showDialog(popupFactory.simplePopup(
                null,
                context.getString(R.string.popup_using_one_guide),
                null,
                0,
                {
                    mIsDvcRefreshing = true
                    requestPaymentDeviceMapping(payNo, deviceId)
                },
                0,
                {
                    if (paymentDeviceId != null) {
                        paymentDeviceId = null
                    } else {
                        startRegistrationDeviceMain(userDeviceData!!)
                    }
                },
                {
                    paymentDeviceId = null
                }))
    }

    /**
     * Does nothing when no fragment can be created for the device's navigation type.
     */
    internal fun startRegistrationDeviceMain(deviceData: UserDeviceNewData) {
        val fragment = mainFragment(deviceData)
        if (null != fragment) {
            pushFragment(fragment)
        }
    }

    /**
     * The callback receives the row so it can apply the fetched status to that row alone.
     */
    private fun updateDeviceStatus(item: DeviceItem) {
        homeDataSource.getDeviceStatus(item.data.itemRtnDvcId, item.data.itemDvcKindCd, UpdateDeviceStatusCallbackLambda(this, item))
    }

    val onAsyncLoading get() = asyncLoadingLiveData.value == true

    fun addSmartHomeDevice() {
        GaLogger.sendEvent("AddDeviceBtn")
        AppLogger.d("HomeDevice", ">> addSmartHomeDevice")
        command(HomeCommand.StartDeviceRegister)
    }

    /**
     * Rows the user may reorder: device rows other than experience-village ones, plus the SOS
     * marker. The register-failed and add-device items are excluded.
     */
    fun getRearrangeableDeviceItems(): List<DeviceListItem> =
            (smartDeviceItems.value?.filter {
                (it is DeviceItem && !expVillageDeviceInfo.contains(it.data)) || it is SosDeviceItem
            } ?: emptyList())

    fun isExistLg10(): Boolean {
        var isExist = false
        for (deviceInfo in deviceInfoList) {
            if ("y".equals(deviceInfo.itemLg10Yn, true)) {
                isExist = true
                break
            }
        }

        return isExist
    }

    fun manageSmartHomeDevices() {
        AppLogger.d("HomeDevice", ">> manageSmartHomeDevices")
        pushFragment(DeviceManageFragment())
    }

    /**
     * Matches the registerReceiver call in init. Without it the receiver would keep this view
     * model alive after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        context.unregisterReceiver(commandReceiver)
    }

    fun onDeviceClick(item: DeviceItem) {
        // The click analytics event is sent before the guards, so taps that are then ignored are
        // still counted.
        item.data.originData?.let {
            ShAnalytics.sendScreenEvent(ScreenId.MA1.screenName, "DVC_CLICK_${it.dvcKindNm}_${it.dvcNm}_${it.dvcCd}_${it.dvcId}")
        }

        if (mIsDvcRefreshing) {
            return
        }

        if (onAsyncLoading) {
            return
        }

        // Only failures need handling. The handler attached to a Failed result performs the
        // user-facing step, such as a popup or toast.
        when (val result = showDeviceDetail(item)) {
            is Result.Failed -> {
                AppLogger.w("HomeDevice", "!! Failed to show device detail: ${result.reason}")
                result.handler()
            }
            else -> {}
        }
    }

    fun rearrangeSmartHomeDevices() {
        AppLogger.d("HomeDevice", ">> arrangeSmartHomeDevices")
        command(HomeCommand.StartDeviceRearrange)
    }

    /**
     * Unlike the async refresh, this does not set the loading flag, and it is skipped while an
     * async load is pending.
     */
    fun requestRefresh() {
        if (onAsyncLoading) {
            AppLogger.d("HomeDevice", "!! ignore request refresh on async loading")
            return
        }
        homeDataSource.getDeviceList(true, RefreshCallbackBlock(this))
    }

    fun showSosMain() {
        showWebPage(villageWebServer + "/emergency/main")
        GaLogger.sendEvent("Home_sos")
    }

    /**
     * With maintype true, only magic-category rows match. Empty arguments and unmatched devices
     * return a no-op failure; the caller must run any handler, since this method does not.
     */
    fun startDeviceMain(maintype: Boolean, dvcKindCd: String, dvcCd: String): Result {
        if (dvcKindCd.isNotEmpty() && dvcCd.isNotEmpty()) {
            smartDeviceItems.value?.filterIsInstance<DeviceItem>()?.firstOrNull {
                dvcKindCd == it.data.itemDvcKindCd && dvcCd == it.data.itemDvcCd && (!maintype || it.data.isUserMagicDevice())
            }?.let {
                return showDeviceDetail(it)
            }
        } else {
            return Result.Failed("Invalid argument", StartDeviceMainNoOpBlock)
        }

        return Result.Failed("Has no such device", StartDeviceMainNoOpBlock)
    }

    /**
     * The remote id is tried first, with the device id as fallback. If both are empty or nothing
     * matches, nothing happens.
     */
    fun startDeviceMain(bundle: Bundle) {
        val rtnDvcId = bundle.getString("rtnDvcId")
        val dvcId = bundle.getString("dvcId")
        if (rtnDvcId.isNullOrEmpty() && dvcId.isNullOrEmpty()) {
            return
        }

        var deviceInfo: HomeDeviceInfo? = null
        if (!rtnDvcId.isNullOrEmpty()) {
            deviceInfo = deviceInfoList.firstOrNull {
                it.itemRtnDvcId == rtnDvcId
            }
        }
        if (deviceInfo == null && !dvcId.isNullOrEmpty()) {
            deviceInfo = deviceInfoList.firstOrNull {
                it.itemDvcId == dvcId
            }
        }

        deviceInfo?.let {
            startRegistrationDeviceMain(it.originData)
        }
    }

    /**
     * Reads homeData directly instead of the cached smartDevices, with home before village, and
     * passes the incoming bundle as the fragment arguments instead of createBundle.
     */
    fun startTrackerDeviceMain(bundle: Bundle) {
        val regSerialNo = bundle.getString("regSerialNo")
        if (TextUtils.isEmpty(regSerialNo)) {
            return
        }
        val smartDevices = homeData.value?.let {
            it.home?.itemList?.firstOrNull {
                it.body is SmartDevices && it.type == "SMART_DEVICE"
            }?.body as? SmartDevices
                    ?: it.village?.itemList?.firstOrNull {
                        it.body is SmartDevices && it.type == "SMART_DEVICE"
                    }?.body as? SmartDevices
        } ?: return
        val deviceData = smartDevices.trackerDeviceList?.firstOrNull {
            regSerialNo == it.regSerialNo
        } ?: return
        val fragment = mainFragment(deviceData, bundle) ?: return

        pushFragment(fragment)
    }
}

private const val TAG = "HomeDevice"

/**
 * Used in the saved device order to stand for the SOS marker row.
 */
const val RTN_DVC_ID_SOS_BUTTON = "999"

/**
 * Category indexes stored in itemBelong. isBelongs compares against them to route taps, details
 * and broadcasts.
 */
private const val TYPE_ITEM_CHILD = 102
private const val INDEX_EXP_VILLAGE_DEVICE = 7
internal const val INDEX_B2B_DEVICE = 1
internal const val INDEX_B2C_DEVICE = 2
internal const val INDEX_NOTI_SOS = 4 // 세이프티알림
private const val INDEX_PERSONAL_DEVICE = 5
internal const val INDEX_SKMAGIC_DEVICE = 6 // SKMagic

/**
 * Copies the fields shared by every category. Each to*DeviceInfo converter then sets itemBelong
 * and its own extra fields. dvcId is written to both itemDvcID and itemDvcId, and controlIcon1
 * decides itemState, which picks the button type.
 */
private fun toDeviceInfo(originData: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo{
    val itemDeviceInfo = HomeDeviceInfo()
    itemDeviceInfo.originData = originData
    itemDeviceInfo.itemType = TYPE_ITEM_CHILD
    itemDeviceInfo.itemDvcID = originData.dvcId
    itemDeviceInfo.itemKind = DeviceKind.strToDeviceKind(originData.dvcKindCd)
    itemDeviceInfo.itemState = DeviceState.strToDeviceState(originData.controlIcon1)
    itemDeviceInfo.itemName = originData.dvcNickNm
    // Missing status text, value and sign become empty strings, so getStatus can join them without
    // null checks.
    itemDeviceInfo.itemStateText = originData.statusTxt1.orEmpty()
    itemDeviceInfo.itemStateValue = originData.statusTemp.orEmpty()
    itemDeviceInfo.itemStateSign = originData.statusSign1.orEmpty()

    itemDeviceInfo.itemConnStatYn = originData.connStatYn
    itemDeviceInfo.itemControlYn = originData.controlYn
    itemDeviceInfo.itemReservedTime = originData.offDtm
    itemDeviceInfo.itemReservedTime1 = originData.offDtm1
    itemDeviceInfo.itemPayUseCd = originData.payUseCd
    itemDeviceInfo.itemControlIcon = originData.controlIcon1
    itemDeviceInfo.itemControlStatus = originData.controlStatus
    itemDeviceInfo.itemPackageUrl = originData.packageUrl
    itemDeviceInfo.itemRtnDvcId= originData.rtnDvcId
    itemDeviceInfo.itemMakerCd = originData.makerCd
    itemDeviceInfo.itemDvcId = originData.dvcId
    itemDeviceInfo.itemDvcKindCd = originData.dvcKindCd
    itemDeviceInfo.itemDvcType = originData.dvcType
    itemDeviceInfo.itemDvcNickNm = originData.dvcNickNm
    itemDeviceInfo.itemDvcCd = originData.dvcCd
    itemDeviceInfo.itemDvcCnt = originData.dvcCnt
    itemDeviceInfo.itemRegSerialNo = originData.regSerialNo
    itemDeviceInfo.itemControlFncCd1 = originData.controlFncCd1
    itemDeviceInfo.itemControlFncCd2 = originData.controlFncCd2
    itemDeviceInfo.itemControlFncVal1 = originData.controlFncVal1
    itemDeviceInfo.itemControlFncVal2 = originData.controlFncVal2
    itemDeviceInfo.itemDvcMainNavi = originData.dvcMainNavi
    itemDeviceInfo.itemDvcOsNm = originData.dvcOsNm
    itemDeviceInfo.itemOauthLoginUrl = originData.oauthLoginUrl
    itemDeviceInfo.itemLg10Yn = originData.lg10Yn

    return itemDeviceInfo
}

/**
 * Sets the same fields as toUserB2BDeviceInfo.
 */
internal fun toB2BDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)
    itemDeviceInfo.apply {
        itemBelong = INDEX_B2B_DEVICE
        itemHasB2bDevice = true
        itemOnCtn = data.onCnt
        itemOffCtn = data.offCnt
        itemLightOnCnt = data.lightOncnt
        itemLightOffCnt = data.lightOffcnt
        itemPlugOnCnt = data.plugOncnt
        itemPlugOffCnt = data.plugOffcnt
        itemGrpYn = data.grpYn
        itemPollingType = data.pollingType
        itemAutoDvcYn = data.autoDvcYn
    }
    return itemDeviceInfo
}


/**
 * Builds a full B2B record, keeping itemHasB2bDevice true, and then moves it to the
 * experience-village category, so taps go to the village guide instead of B2B control.
 */
internal fun toExpVillageDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toUserB2BDeviceInfo(data)
    itemDeviceInfo.apply { itemBelong = INDEX_EXP_VILLAGE_DEVICE }
    return itemDeviceInfo
}

internal fun toUserB2BDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)
    itemDeviceInfo.apply {
        itemBelong = INDEX_B2B_DEVICE
        itemHasB2bDevice = true
        itemOnCtn = data.onCnt
        itemOffCtn = data.offCnt
        itemLightOnCnt = data.lightOncnt
        itemLightOffCnt = data.lightOffcnt
        itemPlugOnCnt = data.plugOncnt
        itemPlugOffCnt = data.plugOffcnt
        itemGrpYn = data.grpYn
        itemPollingType = data.pollingType
        itemAutoDvcYn = data.autoDvcYn
    }
    return itemDeviceInfo
}

/**
 * Only this converter copies switchNum, which getButtonVisible needs for the two switch models
 * with switch counts.
 */
internal fun toUserDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)

    itemDeviceInfo.apply {
        itemBelong = INDEX_B2C_DEVICE
        itemOnCtn = data.onCnt
        itemOffCtn = data.offCnt
        itemLightOnCnt = data.lightOncnt
        itemLightOffCnt = data.lightOffcnt
        itemPlugOnCnt = data.plugOncnt
        itemPlugOffCnt = data.plugOffcnt
        itemGrpYn = data.grpYn
        itemModeFuncCd = data.modeFuncCd
        itemModeFuncCd1 = data.modeFuncCd1
        itemModeFuncNm = data.modeFuncNm
        itemModeFuncNm1 = data.modeFuncNm1
        itemSwitchNum = data.switchNum
        itemSmartGuardYn = data.smartGuardYn
        itemPollingType = data.pollingType
        itemAutoDvcYn = data.autoDvcYn
    }

    return itemDeviceInfo
}

/**
 * Safety devices get no auto-device flag or polling type, so isAutoDevice is false for them.
 */
internal fun toUserSafetyDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)

    itemDeviceInfo.apply {
        itemBelong = INDEX_NOTI_SOS
        itemOnCtn = data.onCnt
        itemOffCtn = data.offCnt
        itemLightOnCnt = data.lightOncnt
        itemLightOffCnt = data.lightOffcnt
        itemPlugOnCnt = data.plugOncnt
        itemPlugOffCnt = data.plugOffcnt
        itemGrpYn = data.grpYn
        itemModeFuncCd = data.modeFuncCd
        itemModeFuncCd1 = data.modeFuncCd1
        itemModeFuncNm = data.modeFuncNm
        itemModeFuncNm1 = data.modeFuncNm1
    }

    return itemDeviceInfo
}

/**
 * Tracker records get no on/off counts or group flag.
 */
internal fun toTrackerDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)
    itemDeviceInfo.apply {
        itemBelong = INDEX_PERSONAL_DEVICE
        itemModeFuncCd = data.modeFuncCd
        itemModeFuncCd1 = data.modeFuncCd1
        itemModeFuncNm = data.modeFuncNm
        itemModeFuncNm1 = data.modeFuncNm1
        itemPollingType = data.pollingType
        itemAutoDvcYn = data.autoDvcYn
    }
    return itemDeviceInfo
}

/**
 * info1 is also stored as the access token here; createBundle reads the same field from the raw
 * data when opening the device screen.
 */
internal fun toUserMagicDeviceInfo(data: ReqCommonNewMain.UserDeviceNewData) : HomeDeviceInfo {
    val itemDeviceInfo = toDeviceInfo(data)

    itemDeviceInfo.apply {
        itemBelong = INDEX_SKMAGIC_DEVICE
        itemOnCtn = data.onCnt
        itemOffCtn = data.offCnt
        itemLightOnCnt = data.lightOncnt
        itemLightOffCnt = data.lightOffcnt
        itemPlugOnCnt = data.plugOncnt
        itemPlugOffCnt = data.plugOffcnt
        itemGrpYn = data.grpYn
        itemModeFuncCd = data.modeFuncCd
        itemModeFuncCd1 = data.modeFuncCd1
        itemModeFuncNm = data.modeFuncNm
        itemModeFuncNm1 = data.modeFuncNm1
        itemSmartGuardYn = data.smartGuardYn
        itemPollingType = data.pollingType
        itemAutoDvcYn = data.autoDvcYn
        itemSkMagicAccessToken = data.info1
    }
    return itemDeviceInfo
}
