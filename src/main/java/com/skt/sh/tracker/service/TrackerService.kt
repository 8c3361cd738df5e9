/*
 * Runs a bound, sticky Android service that finds, connects and configures BLE trackers and
 * reports their state to one registered callback. A BleModule posts connection changes and
 * incoming data to btHandler. Each state change passes through checkTrackAction, which tags it as
 * a register, delete, OTA or plain status event, and then through onConnectStatusChange, which
 * updates the shared trackerInfoMap entry before calling trackerActionCallback. Registration is a
 * chain: a register-mode scan keeps the strongest in-range device, the scan-finished message
 * connects it, and service discovery starts a timed sequence of setting writes. The address fields
 * set by deleteTracker, registerTracker and connectDeviceForOTA must be set before the matching
 * BLE event arrives, because they are read when that event is handled.
 */
package com.skt.sh.tracker.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.support.v4.app.NotificationCompat
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.tracker.model.TrackerDevice
import com.skt.sh.tracker.model.TrackerProtocol
import com.skt.sh.tracker.module.BleModule
import com.skt.sh.tracker.receiver.GpsStateReceiver
import com.skt.sh.tracker.utils.TrackerUtils
import com.skt.sh.ui.activity.IntroActivity
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.DateTimeUtil
import com.skt.sh.util.ensureChannel
import java.util.UUID

class TrackerService : Service() {
    /**
     * Returned from every onBind, so a client in this process reaches the service instance through
     * getService.
     */
    private val serviceBinder: Binder = ServiceBinder()
    /**
     * Single listener for action results and tracker messages. It is cleared on unbind and
     * destroy, and each report is skipped while it is null.
     */
    var trackerActionCallback: TrackerActionCallback? = null

    /**
     * Stays null when the device lacks BLE, because onCreate stops before creating it.
     */
    private var bleModule: BleModule? = null
    private val bluetoothStateReceiver: BluetoothStateReceiver = BluetoothStateReceiver()
    private val gpsStateReceiver: GpsStateReceiver = GpsStateReceiver()

    /**
     * Created while the service object is constructed, so it uses that thread's looper, which for
     * a service is the main thread. Every message it handles, real or synthetic, runs there.
     */
    private val btHandler: Handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // 1: connection state change, 2: data received from the tracker
            when (msg.what) {
                1 -> handleStateChangeMessage(msg)
                // A null obj, or an obj that is not an Array, arrives as null and is dropped by
                // onMessage.
                2 -> onMessage(msg.obj as? Array<Any>)
                else -> return false
            }

            // Only what values 1 and 2 are consumed; any other value returns false and falls
            // through to the Handler's own handling.
            return true
        }
    })

    /**
     * Runs the delayed setting writes and disconnects. onDestroy removes all its pending
     * callbacks, which also ends any running setTrackerSetting chain.
     */
    private val serviceHandler: Handler = Handler()
    private val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    /**
     * Best register candidate so far, as a device and its RSSI; registerTracker resets it after
     * each use.
     */
    private var foundDevice: Pair<BluetoothDevice, Int>? = null
    /**
     * Device type filter for register scans, passed to TrackerUtils.checkRegistDeviceType.
     */
    private var dvcType: String? = null
    /**
     * When true, a repeated GATT error on a tracker makes bleModule reconnect instead of being
     * ignored.
     */
    private var isReconnectDevice = false
    /**
     * Epoch millis of the last reconnect attempt accepted by reconnectDevice; zero lets the next
     * scan result through.
     */
    private var lastReconnectTime = 0L
    /**
     * Set when a registration connect starts. The first non-CONNECTING state for this address is
     * reported as REGISTER and clears it.
     */
    private var registerDeviceAddress: String? = null
    /**
     * Set by deleteTracker. The next state of any kind for this address is reported as DELETE,
     * removes the entry and clears this field.
     */
    private var deleteDeviceAddress: String? = null
    /**
     * Set by connectDeviceForOTA and kept afterwards, so each later non-CONNECTING state for this
     * address is reported as OTA_UPDATE.
     */
    private var otaDeviceAddress: String? = null
    /**
     * Set once registerTracker has picked a device. Further register scan results are then ignored
     * until startScanDevice resets it.
     */
    private var isAddedDevice = false
    /**
     * When set, reconnect scans connect only this address; when null, they connect only addresses
     * listed by getAllErrorTracker.
     */
    private var searchDeviceAddress: String? = null

    /**
     * Which request a connection event belongs to, as decided by checkTrackAction.
     */
    enum class TrackerAction {
        REGISTER,
        DELETE,
        CONTROL,
        STATUS_CHANGE,
        LOCATION_UPDATE,
        OTA_UPDATE
    }

    /**
     * Kind of data notification, chosen from the notifying UUID in onMessage.
     */
    enum class TrackerMessage {
        FIND_NOTI,
        BATTERY_NOTI,
        VERSION_NOTI,
        SOS_START_NOTI,
        SOS_STOP_NOTI
    }

    /**
     * States sent to the callback. handleStateChangeMessage maps BleModule states onto these, and
     * any BleModule state it does not name becomes TIMEOUT.
     */
    enum class TrackerState {
        ERROR,
        TIMEOUT,
        INITIALIZED,
        LISTENING,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        BLUETOOTH_OFF,
        BLUETOOTH_ON,
        GATT_ERROR
    }

    /**
     * Local binder that hands bound clients in the same process a direct reference to the running
     * service.
     */
    inner class ServiceBinder : Binder() {
        fun getService(): TrackerService {
            return this@TrackerService
        }
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.i(TAG, ">> onCreate")

        // Without BLE support the service stops at once, and neither bleModule nor the receivers
        // are set up.
        if (!TrackerUtils.isSupportBle(applicationContext)) {
            AppLogger.e(TAG, "!! not support BLE")
            stopSelf()
            return
        }

        // BleModule reports back only through btHandler. The scan and write methods dereference
        // bleModule with !!, so they need this step to have run.
        bleModule = BleModule(applicationContext, btHandler)

        // Bluetooth on/off broadcasts drive autoConnect; GPS provider changes go to
        // GpsStateReceiver.
        registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        registerReceiver(gpsStateReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    override fun onBind(intent: Intent): IBinder? {
        return serviceBinder
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent itself
     * is only logged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.i(TAG, ">> onStartCommand: ${intent?.action}")
        return Service.START_STICKY
    }

    /**
     * Drops the callback so no reports reach a client that has unbound.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        trackerActionCallback = null
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.i(TAG, ">> onDestroy")

        try {
            // Removing pending callbacks first stops queued setting writes and delayed disconnects
            // from running after bleModule is destroyed.
            serviceHandler.removeCallbacksAndMessages(null)
            bleModule?.destroy()
            bleModule = null
            // The map lives in the companion object and would outlive this instance, so it is
            // emptied here.
            trackerInfoMap.clear()
            trackerActionCallback = null
            stopForeground()

            // If onCreate returned early, these receivers were never registered. The catch absorbs
            // the resulting exception, and all the cleanup above has already run.
            unregisterReceiver(bluetoothStateReceiver)
            unregisterReceiver(gpsStateReceiver)
        } catch (e: Exception) {
            AppLogger.exception(e)
        }
    }

    /**
     * Starts a BLE scan whose results onScanResult routes by scanMode. Register mode (0) scans
     * without a filter, OTA mode (1) passes a null filter with true, and any other mode filters on
     * the tracker service UUID.
     */
    fun startScanDevice(type: String?,
                        searchDeviceAddress: String? = null, scanMode: Int = 0) {
        isAddedDevice = false
        dvcType = type
        this.searchDeviceAddress = searchDeviceAddress
        // Zero means the first matching reconnect result passes the 300 ms throttle in
        // reconnectDevice.
        lastReconnectTime = 0L

        // The scan callback captures scanMode, so it is replaced before every scan.
        registerScanCallbacks(scanMode)

        when (scanMode) {
            SCAN_MODE_DEVICE_REGISTER -> bleModule!!.scanDevice()
            SCAN_MODE_DEVICE_OTA -> bleModule!!.scanDevice(null, true)
            else -> bleModule!!.scanDevice(arrayOf(UUID.fromString(TrackerProtocol.UUID_SER_TRACKER_DEVICE)), true)
        }
    }

    /**
     * Clearing searchDeviceAddress makes any later reconnect fall back to the error-tracker list.
     */
    fun stopScanDevice() {
        searchDeviceAddress = null
        bleModule!!.stopScanning()
    }

    private fun registerScanCallbacks(scanMode: Int) {
        bleModule?.setScanCallback {device, rssi -> onScanResult(scanMode, device, rssi)}
    }

    /**
     * Sets isReconnectDevice and, after 5 s on the main looper, connects either one address or,
     * when the argument is null, every in-use tracker with a connect error. The error list is read
     * when the delay ends, not when this is called.
     */
    fun startReconnectDirect(bleAddr : String?) {
        AppLogger.d(TAG, ">> startReconnectDirect: $bleAddr")
        isReconnectDevice = true
        Handler(Looper.getMainLooper()).postDelayed({
            if (bleAddr == null) {
                getAllErrorTracker().forEach { connectDevice(it) }
            } else {
                connectDevice(bleAddr)
            }
        }, 5000L)
    }

    /**
     * Undoes startReconnectDirect. Repeated GATT errors no longer trigger reconnects, scanning
     * stops, and the GATT of each current error tracker is closed.
     */
    fun stopReconnectDirect() {
        AppLogger.d(TAG, ">> stopReconnectDirect")
        isReconnectDevice = false
        stopScanDevice()
        getAllErrorTracker().forEach { bleModule!!.gattClose(it) }
    }

    fun getTrackerInfo(bdAddr: String): TrackerDevice? {
        return trackerInfoMap.get(bdAddr)
    }

    /**
     * Stores a tracker and returns true only when an existing entry was replaced. With isUpdate,
     * the runtime fields (reconnect flag, connection state, times, last location and error) are
     * copied from the old entry, so the new object does not reset them. Without isUpdate, an entry
     * is added only when none exists, so connectDevice never wipes a known tracker's state.
     */
    fun addTrackerInfo(info: TrackerDevice?, isUpdate: Boolean): Boolean {
        return info?.let {
            val oldTracker = getTrackerInfo(it.address)

            if (isUpdate) {
                info.isAutoReConnect = oldTracker?.isAutoReConnect ?: false
                info.isConnectionState = oldTracker?.isConnectionState ?: false
                info.disconnectTime = oldTracker?.disconnectTime
                info.connectedTime = oldTracker?.connectedTime
                info.setLastLocation(oldTracker?.lastLocation)
                info.connectError = oldTracker?.connectError

                // put returns the previous value, so an update for an address not yet stored adds
                // it and returns false.
                return (trackerInfoMap.put(info.address, info) != null)
            }

            if (oldTracker == null) {
                if (trackerInfoMap.put(info.address, info) != null) {
                    return true
                }
            }

            false
        } ?: false
    }

    /**
     * True only when an entry for the address existed; a null address returns false.
     */
    fun deleteTrackerInfo(deviceAddress: String?): Boolean {
        return deviceAddress?.let { trackerInfoMap.remove(it) != null } ?: false
    }

    /**
     * Addresses of trackers that are in use and carry a connect error. Reconnect scans and direct
     * reconnects target these.
     */
    fun getAllErrorTracker(): List<String> {
        return trackerInfoMap
            .filter { it.value.isInUse && it.value.connectError != null }
            .values
            .map { it.address }
    }

    fun deleteOtaDummyTracker() {
        // filter builds a new map, so removing entries from trackerInfoMap inside the loop below
        // does not disturb the iteration.
        val dummyList = trackerInfoMap
            .filter { it.value.otaMode == TrackerDevice.OtaMode.DUMMY }
            .values

        dummyList.forEach {
            bleModule?.disconnect(it.address)
            deleteTrackerInfo(it.address)
        }
    }

    /**
     * Looks up the tracker for the last address given to connectDeviceForOTA, after passing that
     * address through TrackerUtils.convertNormalAddress.
     */
    fun getOtaTracker(): TrackerDevice? {
        return trackerInfoMap.get(
            TrackerUtils.convertNormalAddress(otaDeviceAddress)
        )
    }

    fun hasTrackerInUse(): Boolean {
        val used = trackerInfoMap.filter {
            it.value.isInUse
        }

        return used?.isNotEmpty() ?: false
    }

    /**
     * Names of trackers that are both in use and registered; a name may be null.
     */
    fun getUsedTrackerNameList(): List<String?> {
        val used = trackerInfoMap
            .filter {
                it.value.isInUse
                        && it.value.isRegistStatus
            }
            ?.values
            ?.map { it.name }

        return used ?: emptyList()
    }

    /**
     * Records the tracker only when bleModule accepts the connect, and addTrackerInfo without
     * update keeps any existing entry. A null address or a missing bleModule does nothing.
     */
    fun connectDevice(deviceAddress: String?) {
        deviceAddress?.let {
            if (bleModule?.connectGatt(deviceAddress) == true) {
                val device = bluetoothAdapter.getRemoteDevice(deviceAddress)
                addTrackerInfo(TrackerDevice(device.name, device.address), false)
            }
        }
    }

    /**
     * Marks the address as the OTA target and scans without a service filter. Its scan result
     * reaches reconnectDevice through the default branch of onScanResult, which connects because
     * searchDeviceAddress matches.
     */
    fun connectDeviceForOTA(deviceAddress: String) {
        otaDeviceAddress = deviceAddress
        startScanDevice(null, deviceAddress, SCAN_MODE_DEVICE_OTA)
    }

    /**
     * The entry is removed later, when the resulting state message arrives and checkTrackAction
     * matches this address.
     */
    fun deleteTracker(deviceAddress: String) {
        deleteDeviceAddress = deviceAddress
        bleModule?.disconnect(deviceAddress)
    }

    // scan callback onScanResult
    private fun onScanResult(scanMode: Int, device: BluetoothDevice, rssi: Int) {
        // Register mode only collects a candidate; the connect happens later, on SCAN_FINISHED.
        // Modes other than register and reconnect try to reconnect tracker devices as results come
        // in.
        when (scanMode) {
            SCAN_MODE_DEVICE_REGISTER -> {
                // Accepts RSSI from -80 to 0 dBm inclusive, for devices matching the requested
                // type.
                if (TrackerUtils.checkRegistDeviceType(device?.name, dvcType)
                    && rssi >= RSSI_MIN && rssi <= RSSI_MAX) {
                    if (isAddedDevice) return

                    // Keeps the stronger signal. With a stored -70 and a new -60, -70 > -60 is
                    // false, so the new device wins; with a stored -50, the stored device stays.
                    // An equal RSSI replaces the stored device.
                    foundDevice = foundDevice?.let {
                        if (it.second > rssi) it else device to rssi
                    } ?: device to rssi
                }
            }

            SCAN_MODE_DEVICE_RECONNECT -> {}

            else -> {
                if (!TrackerUtils.isTrackerDevice(device.name)) return
                reconnectDevice(device.address)
            }
        }
    }

    /**
     * reconnect TrackerDevice
     * @param deviceAddress
     */
    private fun reconnectDevice(deviceAddress : String) {
        val now = System.currentTimeMillis()
        // Allows one attempt per 300 ms. Results at 1000, 1200 and 1400 ms act at 1000 and 1400
        // only, since 1200 is just 200 ms after the last accepted one. The window is shared by all
        // addresses, so a different tracker seen inside it is skipped too.
        if (now - lastReconnectTime > 300) {
            lastReconnectTime = now

            // Without a search target, only trackers with a connect error are retried; with one,
            // only that address.
            if (searchDeviceAddress == null) {
                val it = getAllErrorTracker()
                it.forEach {
                    if (it == deviceAddress) {
                        connectDevice(deviceAddress)
                    }
                }
            } else if (searchDeviceAddress == deviceAddress){
                connectDevice(deviceAddress)
            }
        }
    }

    /**
     * BLE 기기 등록
     */
    private fun registerTracker() {
        // Runs on SCAN_FINISHED and turns the collected candidate into a registration connect.
        AppLogger.d(TAG, ">> registerTracker")

        // registerDeviceAddress is set before connecting so the connection events are tagged
        // REGISTER. With no candidate, the callback gets REGISTER with ERROR and no tracker.
        foundDevice?. let {
            registerDeviceAddress = it.first.address
            connectDevice(it.first.address)
            isAddedDevice = true
        } ?: run {
            AppLogger.d(TAG, "registerTracker Scan fail condition")
            trackerActionCallback?.onTrackerActionResponse(TrackerAction.REGISTER, TrackerState.ERROR, null)
        }

        // Cleared in both branches, so the next register scan starts with no candidate.
        foundDevice = null
    }

    /**
     * 기기 설정 전송
     */
    private fun setTrackerSetting(tracker: TrackerDevice, deviceAddress: String, _step: Int) {
        // Each call posts one step 100 ms later, and that step schedules the next one, so steps 0
        // to 4 are written about 100, 200, 300, 400 and 500 ms after service discovery. Any other
        // step number ends the chain. Spacing the writes keeps them from being issued back to
        // back.
        var step = _step

        serviceHandler.postDelayed({
            when (step) {
                0 -> sendConnectedConfirm(tracker.address)
                1 -> {
                    // The == true test treats a null flag as off.
                    if (tracker.isLostAlarmTracker == true) {
                        sendDisconnectAlarmOn(deviceAddress)
                    } else {
                        sendDisconnectAlarmOff(deviceAddress)
                    }
                }
                2 -> sendDisconnectAlarmDelay(deviceAddress)
                3 -> sendFirmwareVersion(deviceAddress)
                4 -> {
                    // Non-SOS trackers end the chain here, after the firmware version request.
                    if (tracker.type != "SOS") return@postDelayed

                    if (tracker.isSirenAlarm == true) {
                        sendSosAlarmOn(deviceAddress)
                    } else {
                        sendSosAlarmOff(deviceAddress)
                    }
                }

                else -> return@postDelayed
            }
            // Reached only after a step that was handled, so the chain advances one step per post.
            setTrackerSetting(tracker, deviceAddress, ++step)
        }, 100L)
    }

    /**
     * Called by BluetoothStateReceiver. When Bluetooth turns on, it waits 1 s before reconnecting;
     * when it turns off, it resets the trackers at once.
     */
    fun autoConnect(isBleOn : Boolean) {
        if (isBleOn) {
            Handler(Looper.getMainLooper()).postDelayed({
                autoConnectDevice()
            }, 1000)
        } else {
            autoDisconnectDevice()
        }
    }

    private fun autoConnectDevice() {
        AppLogger.i(TAG, ">> autoConnectDevice")
        // Selects trackers that are in use, not connected and not already flagged for auto
        // reconnect; a tracker with isAutoReConnect true is left out.
        val nonConnectedTrackerList = trackerInfoMap.values.filter {
            it.isInUse
                    && it.isConnectionState == false
                    && it.isAutoReConnect == false
        }

        nonConnectedTrackerList?.forEach {
            connectDevice(it.address)
        }
    }

    private fun autoDisconnectDevice() {
        AppLogger.i(TAG, ">> autoDisconnectDevice")
        val usedTrackerList = trackerInfoMap.values.filter {
            it.isInUse
        }

        usedTrackerList.forEach {
            // The flags are reset before the synthetic message below is handled, so the
            // BLUETOOTH_OFF branch sees no error and keeps isAutoReConnect false.
            it.isAutoReConnect = false
            it.isConnectionState = false
            it.connectError = null

            // Only trackers with a live GATT get a synthetic IDLE state, and arg2 = 1 makes it
            // report as BLUETOOTH_OFF. These messages are queued without delay, so they are
            // handled before the 300 ms disconnect posted below.
            bleModule?.let { module ->
                if (module.getBluetoothGatt(it.address) != null) {
                    // arg2 = 1: disconnected because Bluetooth was turned off
                    btHandler.obtainMessage(
                        1,
                        BleModule.ConnectionState.IDLE.value,
                        1,
                        it.address).sendToTarget()
                }
            }
        }

        disconnectDevice()
    }

    /**
     * Calls bleModule.disconnect with no address after 300 ms on serviceHandler.
     */
    private fun disconnectDevice() {
        serviceHandler.postDelayed({
            bleModule?.disconnect()
        }, 300L)
    }

    /**
     * A user disconnect takes the tracker out of use, so autoConnectDevice and getAllErrorTracker
     * skip it afterwards.
     */
    fun disconnectDevice(deviceAddress: String, isUserAction: Boolean) {
        if (isUserAction) {
            getTrackerInfo(deviceAddress)?.let {
                it.isInUse = false
                it.isAutoReConnect = false
                it.connectError = null
            }
        }

        // Sent before the link is dropped, which gives the write 300 ms to go out.
        sendDisconnectAlarmOff(deviceAddress)

        serviceHandler.postDelayed({
            bleModule?.disconnect(deviceAddress)
        }, 300L)
    }

    /**
     * 타겟 BLE 기기와 등록 완료 전송
     */
    fun sendConnectedConfirm(deviceAddress: String) =
        bleModule!!.writeCharacteristic(
                deviceAddress,
                TrackerProtocol.UUID_CHAR_TRACKER_WRITE,
                byteArrayOf(TrackerProtocol.TRACKER_CMD_CONNECTED_CONFIRM))

    /**
     * 타겟 BLE 기기에 연결 깨짐 알림 ON 전송
     * @param deviceAddress
     */
    fun sendDisconnectAlarmOn(deviceAddress: String) =
        bleModule!!.writeCharacteristic(
                deviceAddress,
                TrackerProtocol.UUID_CHAR_TRACKER_WRITE,
                byteArrayOf(TrackerProtocol.TRACKER_CMD_DISCONNECT_ALARM_ON))

    /**
     * 타겟 BLE 기기에 연결 깨짐 알림 OFF 전송
     * @param deviceAddress
     */
    fun sendDisconnectAlarmOff(deviceAddress: String) =
        bleModule!!.writeCharacteristic(
                deviceAddress,
                TrackerProtocol.UUID_CHAR_TRACKER_WRITE,
                byteArrayOf(TrackerProtocol.TRACKER_CMD_DISCONNECT_ALARM_OFF))

    /**
     * 타겟 BLE 기기에 연결 깨짐 지연 시간 전송
     * @param deviceAddress
     */
    fun sendDisconnectAlarmDelay(deviceAddress: String) =
        bleModule!!.writeCharacteristic(
                deviceAddress,
                TrackerProtocol.UUID_CHAR_TRACKER_WRITE,
                byteArrayOf(TrackerProtocol.TRACKER_CMD_DISCONNECT_ALARM_DELAY))

    /**
     * 타겟 BLE 기기에 소리 켜기 전송
     * @param deviceAddress
     */
    fun startSoundTracker(deviceAddress: String): Boolean =
        bleModule!!.writeCharacteristic(
                deviceAddress,
                TrackerProtocol.UUID_CHAR_TRACKER_WRITE,
                byteArrayOf(TrackerProtocol.TRACKER_CMD_FIND))

    /**
     * 타겟 BLE 기기에 소리 끄기 전송
     * @param deviceAddress
     */
    fun stopSoundTracker(deviceAddress: String): Boolean =
        bleModule!!.writeCharacteristic(
                deviceAddress,
                TrackerProtocol.UUID_CHAR_TRACKER_WRITE,
                byteArrayOf(TrackerProtocol.TRACKER_CMD_FIND_CANCEL))

    /**
     * 타겟 BLE 기기에 버전 정보 확인 전송
     *
     * @param deviceAddress
     * @return boolean
     */
    fun sendFirmwareVersion(deviceAddress: String) =
        bleModule!!.writeCharacteristic(
                deviceAddress, TrackerProtocol.UUID_CHAR_TRACKER_WRITE,
                byteArrayOf(TrackerProtocol.TRACKER_CMD_FIRMWARE_VER))

    /**
     * 타겟 BLE 기기에 모드 변경 전송
     *
     * @param deviceAddress
     * @return boolean
     */
    fun sendChangeOtaMode(deviceAddress: String) =
        bleModule!!.writeCharacteristic(
                deviceAddress, TrackerProtocol.UUID_CHAR_TRACKER_WRITE,
                byteArrayOf(TrackerProtocol.TRACKER_CMD_CHANGE_OTA_MODE))


    /**
     * 타겟 SOS BLE 기기에 사이렌 알림 ON 전송
     *
     * @param deviceAddress
     */
    fun sendSosAlarmOn(deviceAddress: String) =
        bleModule!!.writeCharacteristic(deviceAddress, TrackerProtocol.UUID_CHAR_TRACKER_WRITE,
                byteArrayOf(TrackerProtocol.TRACKER_CMD_SOS_ALARM_ON))

    /**
     * 타겟 SOS BLE 기기에 사이렌 알림 OFF 전송
     *
     * @param deviceAddress
     */
    fun sendSosAlarmOff(deviceAddress: String) =
        bleModule!!.writeCharacteristic(deviceAddress, TrackerProtocol.UUID_CHAR_TRACKER_WRITE,
                    byteArrayOf(TrackerProtocol.TRACKER_CMD_SOS_ALARM_OFF))

    /**
     * Bluetooth state message handler
     * @param msg Message
     */
    private fun handleStateChangeMessage(msg: Message) {
        // Message layout: obj is the address, arg1 is the connection state code, and arg2 is 1
        // when the drop came from Bluetooth being turned off.
        val deviceAddress: String? = msg.obj as? String
        val connectionState: BleModule.ConnectionState = BleModule.ConnectionState.of(msg.arg1)
        AppLogger.i(TAG, ">> handleStateChangeMessage[${deviceAddress}]: state: ${connectionState.name}")

        when (connectionState) {
            // Starts the setting writes only for trackers already in the map; unknown addresses
            // are ignored.
            BleModule.ConnectionState.SERVICE_DISCOVERED -> {
                getTrackerInfo(deviceAddress ?: "")?.let {
                    AppLogger.d(TAG, "! set tracker setting for ${it.address} ")
                    setTrackerSetting(it, it.address, 0)
                }
            }

            BleModule.ConnectionState.SCAN_FINISHED -> {
                registerTracker()
            }

            else -> {
                // checkTrackAction runs first because it may remove the entry for a pending delete
                // and consume the register address, and onConnectStatusChange depends on both.
                val trackerAction = checkTrackAction(deviceAddress, connectionState)
                val trackerState =
                    when (connectionState) {
                        BleModule.ConnectionState.NONE,
                        BleModule.ConnectionState.IDLE -> {
                            if (msg.arg2 == 1) {
                                TrackerState.BLUETOOTH_OFF
                            } else {
                                TrackerState.DISCONNECTED
                            }
                        }

                        BleModule.ConnectionState.CONNECTING -> {
                            TrackerState.CONNECTING
                        }

                        BleModule.ConnectionState.CONNECTED -> {
                            TrackerState.CONNECTED
                        }

                        BleModule.ConnectionState.CONNECT_GATT_ERROR -> {
                            TrackerState.GATT_ERROR
                        }

                        else -> TrackerState.TIMEOUT
                    }
                onConnectStatusChange(trackerAction, trackerState, deviceAddress)
            }
        }
    }

    /**
     * Decides which pending request an event belongs to, checking delete, then register, then OTA;
     * an event matching none of them is STATUS_CHANGE. A null or empty address always yields
     * STATUS_CHANGE.
     */
    private fun checkTrackAction(deviceAddress: String?, state: BleModule.ConnectionState): TrackerAction {
        var trackerAction: TrackerAction = TrackerAction.STATUS_CHANGE

        if (deviceAddress.isNullOrEmpty()) return trackerAction

        // A delete matches on any state, even CONNECTING, and removes the tracker before the event
        // is reported.
        if (deleteDeviceAddress == deviceAddress) {
            AppLogger.d(TAG, "Delete DeviceAddress: " + deviceAddress)
            deleteTrackerInfo(deleteDeviceAddress)
            trackerAction = TrackerAction.DELETE
            deleteDeviceAddress = null
        }
        else if (registerDeviceAddress == deviceAddress && state != BleModule.ConnectionState.CONNECTING) {
            AppLogger.d(TAG, "Register DeviceAddress: " + deviceAddress)
            // Register and OTA skip CONNECTING, so the connecting step of a registration is
            // handled as a plain status change.
            trackerAction = TrackerAction.REGISTER
            registerDeviceAddress = null
        }
        else if (otaDeviceAddress == deviceAddress && state != BleModule.ConnectionState.CONNECTING) {
            AppLogger.d(TAG, "otaDeviceAddress: " + deviceAddress)
            trackerAction = TrackerAction.OTA_UPDATE
        }

        return trackerAction
    }

    /**
     * Bluetooth Tracker UI callback
     *
     * @param action TrackerAction
     * @param status TrackerState
     * @param deviceAddress
     */
    private fun onConnectStatusChange(action: TrackerAction, status: TrackerService.TrackerState, deviceAddress: String?) {
        // Updates the tracker entry for the mapped state, then reports it. In a registration,
        // CONNECTING arrives as STATUS_CHANGE, marks the tracker in use with auto reconnect and
        // returns without a report. CONNECTED then arrives as REGISTER, marks the tracker
        // connected, stamps connectedTime and is reported with the tracker.
        AppLogger.d(TAG, ">> onConnectStatusChange[${deviceAddress}]: action: $action, status: $status")

        // With a callback set, a delete is reported with no tracker, since the entry is already
        // gone. Without one, it falls through, finds no entry and reports nothing.
        if (action == TrackerAction.DELETE) {
            trackerActionCallback?.let {
                it.onTrackerActionResponse(action, status, null)
                return
            }
        }

        // A null address reports nothing.
        deviceAddress?. let {
            getTrackerInfo(it)?.let {
                when (status) {
                    TrackerState.DISCONNECTED -> {
                        // Only a plain status change sets the flag. The status here is
                        // DISCONNECTED, so the flag becomes true; the same test in the
                        // BLUETOOTH_OFF branch gives false.
                        if (action == TrackerAction.STATUS_CHANGE) {
                            it.isAutoReConnect = status != TrackerState.BLUETOOTH_OFF
                        }

                        it.isConnectionState = false
                        it.connectError = null
                        it.isSosStatus = false
                    }

                    TrackerState.BLUETOOTH_OFF -> {
                        if (action == TrackerAction.STATUS_CHANGE) {
                            it.isAutoReConnect = status != TrackerState.BLUETOOTH_OFF
                        }

                        it.isConnectionState = false
                        it.connectError = null
                        it.isSosStatus = false
                    }

                    TrackerState.CONNECTED -> {
                        it.isConnectionState = true
                        it.connectedTime = DateTimeUtil.currentTimeMillisText()
                        it.isAutoReConnect = false
                        it.connectError = null
                        it.isSosStatus = false
                    }

                    // A connecting status change marks the tracker in use and is not reported to
                    // the callback.
                    TrackerState.CONNECTING -> {
                        if (action == TrackerAction.STATUS_CHANGE) {
                            it.isInUse = true
                            it.isAutoReConnect = true
                            return
                        }
                    }

                    // The first GATT error on a tracker, and any error during register or OTA,
                    // sets connectError and is reported. A later error while connectError is
                    // already set is not reported and triggers a reconnect only when
                    // isReconnectDevice is on. For example, of two status-change errors in a row,
                    // the first is reported and the second is silent.
                    TrackerState.GATT_ERROR -> {
                        if (action == TrackerAction.REGISTER || action == TrackerAction.OTA_UPDATE
                            || it.connectError == null) {
                            it.connectError = "ERROR"
                        } else {
                            if (isReconnectDevice) {
                                bleModule?.reconnect(it.address)
                            }
                            return
                        }
                    }

                    else -> {}
                }

                trackerActionCallback?.onTrackerActionResponse(action, status, it)
            } ?: run {
                // An address with no map entry is reported with a null tracker.
                trackerActionCallback?.onTrackerActionResponse(action, status, null)
            }
        }
    }

    /**
     * Bluetooth message callback
     *
     * @param data Object[]
     */
    private fun onMessage(data: Array<Any>?) {
        // Expects index 0 to be the notifying UUID string and index 1 the device address; any
        // other shape is dropped, and so is all data while no callback is set.
        if (trackerActionCallback != null) {
            if ((data?.size ?: 0) > 0) {
                val uuid = data?.get(0)
                if (uuid is String) {
                    val deviceAddress = data?.get(1)
                    if (deviceAddress is String) {
                        // Three find-related UUIDs all map to FIND_NOTI, the firmware version
                        // matches by substring, and any other UUID is reported as BATTERY_NOTI.
                        val trackerMessage =
                            if (uuid == TrackerProtocol.TRACKER_FIND_NOTI
                                || uuid == TrackerProtocol.TRACKER_FIND_AUTO_FINISH_NOTI
                                || uuid == TrackerProtocol.TRACKER_FIND_FINISH_NOTI) {
                                        TrackerMessage.FIND_NOTI
                            }
                            else if (uuid == TrackerProtocol.TRACKER_SOS_RECORD_START_NOTI) {
                                        TrackerMessage.SOS_START_NOTI
                            }
                            else if (uuid == TrackerProtocol.TRACKER_SOS_RECORD_STOP_NOTI) {
                                        TrackerMessage.SOS_STOP_NOTI
                            }
                            else if (uuid.contains(TrackerProtocol.TRACKER_FIRMWARE_VER)) {
                                        TrackerMessage.VERSION_NOTI
                            }
                            else {
                                TrackerMessage.BATTERY_NOTI
                            }
                        // The raw uuid is passed along, so the callback can tell the find variants
                        // apart.
                        trackerActionCallback?.onMessage(trackerMessage, uuid, getTrackerInfo(data?.get(1) as String))
                    }
                }
            }
        }
    }


    inner class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return

            // Only the final ON and OFF states act. The turning-on and turning-off states, and a
            // missing extra read as -1, are ignored.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                AppLogger.i(TAG, "! BT On")
                autoConnect(true)
            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                AppLogger.i(TAG, "! BT Off")
                autoConnect(false)
            }
        }
    }

    /**
     * Builds the ongoing notification, which reopens the app through IntroActivity with a launcher
     * intent.
     */
    private fun createForegroundNotification(): Notification {
        val intent = Intent(applicationContext, IntroActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)

        // The intent's hashCode is the request code, and FLAG_UPDATE_CURRENT updates the extras of
        // an existing matching PendingIntent.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                applicationContext, intent.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        val builder : NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
                .apply {
                    setSmallIcon(R.drawable.ic_stat_notify)
                    setColor(-24770)
                    setContentTitle(getString(R.string.tracker_service_title))
                    setContentText(getString(R.string.tracker_service_contents))
                    setContentIntent(pendingIntent)
                    setPriority(NotificationCompat.PRIORITY_MIN)
                    setGroup(getString(R.string.tracker_service_title))
                }

        return builder.build()
    }

    /**
     * Does nothing if CommonUtils reports this service is already in the foreground. Otherwise it
     * runs ensureChannel before posting the notification on that channel id.
     */
    fun startForeground() {
        if (CommonUtils.isForegroundService(this, this::class.java)) {
            return
        }

        AppLogger.d(TAG, ">> startForeground")
        ensureChannel(applicationContext, NOTIFICATION_CHANNEL_ID)
        startForeground(SmartHomeConstants.NOTIFICATION_ID_TRACKER_SERVICE, createForegroundNotification())
    }

    /**
     * Passing true removes the notification along with the foreground status; onDestroy also calls
     * this.
     */
    fun stopForeground() {
        AppLogger.d(TAG, ">> stopForeground")
        stopForeground(true)
    }

    /**
     * Every call to this interface is made while btHandler handles a message, so it runs on that
     * handler's thread.
     */
    interface TrackerActionCallback {
        fun onTrackerActionResponse(action: TrackerAction, status: TrackerService.TrackerState, tracker: TrackerDevice?)

        fun onMessage(message: TrackerMessage?, uuid: String, tracker: TrackerDevice?)
    }

    companion object {
        private const val TAG = "Tracker.Service"

        /**
         * Scan modes for startScanDevice. Any value other than 0 and 1 scans with the tracker
         * service UUID filter.
         */
        const val SCAN_MODE_DEVICE_REGISTER = 0
        const val SCAN_MODE_DEVICE_OTA = 1
        const val SCAN_MODE_DEVICE_RECONNECT = 2

        /**
         * Held in the companion object, so every instance in the process shares it, keyed by
         * device address. It is a plain HashMap with no locking.
         */
        private val trackerInfoMap: HashMap<String, TrackerDevice> = HashMap()

        /**
         * Register-scan RSSI window in dBm; both ends are inclusive.
         */
        private const val RSSI_MAX = 0
        private const val RSSI_MIN = -80

        private const val NOTIFICATION_CHANNEL_ID = "foreground_service"
    }
}
