/*
 * Connects the app's UI and push layers to a bound TrackerService that does the Bluetooth tracker
 * work. Public requests reach the service through invokeService, so each one logs a warning and
 * does nothing until init has run and onServiceConnected has stored the service. The service
 * reports back through onMessage and onTrackerActionResponse. Those results become push
 * notifications sent via PushMessageManager, server requests, status calls on
 * TrackerControlInterface, SOS handling with location updates and a recorder service, and an OTA
 * path using the Nordic DFU library guarded by an alarm timeout. State shared between calls
 * includes the bound service, one pending response listener, the loading dialog and the OTA alarm
 * and controller.
 */
package com.skt.sh.tracker

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.Location
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.skt.sh.R
import com.skt.sh.SmartHomeApplication
import com.skt.sh.network.model.ReqCommonDoRecord
import com.skt.sh.network.model.ReqCustomerEmgPortable
import com.skt.sh.network.model.ReqTrackerUpdate
import com.skt.sh.pushservice.PushMessageManager
import com.skt.sh.tracker.model.TrackerDevice
import com.skt.sh.tracker.model.TrackerProtocol
import com.skt.sh.tracker.ota.DfuService
import com.skt.sh.tracker.ota.TrackerOtaReceiver
import com.skt.sh.tracker.receiver.PhoneStateObserver
import com.skt.sh.tracker.service.TrackerRecorderService
import com.skt.sh.tracker.service.TrackerService
import com.skt.sh.tracker.service.TrackerService.TrackerAction
import com.skt.sh.tracker.service.TrackerService.TrackerMessage
import com.skt.sh.tracker.service.TrackerService.TrackerState
import com.skt.sh.tracker.utils.DisconnectTimerManager
import com.skt.sh.tracker.utils.SosEventTimeHandler
import com.skt.sh.tracker.utils.TrackerUtils
import com.skt.sh.ui.hybrid.WebViewManager
import com.skt.sh.ui.hybrid.command.TrackerControlInterface
import com.skt.sh.ui.model.SmartHomeProgressDialog
import com.skt.sh.util.AppForegroundChecker
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.DateTimeUtil
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.LocationTracker
import com.skt.sh.util.startServiceCompat

import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceInitiator

import org.json.JSONObject

/**
 * The constructor is private, so the only way to get an instance is getInstance in the companion
 * object.
 */
class TrackerManager private constructor(private val context: Context) :
    TrackerService.TrackerActionCallback {
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; isServiceBound reports
     * whether it is non-null.
     */
    private var trackerService: TrackerService? = null

    /**
     * Holds one listener at a time. registerTracker, unregisterTracker and otaTrackerConnect
     * replace it and useTracker clears it. notifyTrackerListener reads it only for DELETE and
     * REGISTER results and does not clear it afterwards.
     */
    private var trackerListener: TrackerResponseListener? = null
    /**
     * The same receiver object is registered in setOtaTimeout and unregistered in closeOtaTimeout;
     * unregisterReceiver only matches an object that was registered.
     */
    private val otaReceiver = TrackerOtaReceiver()

    /**
     * Created in init and removed in release. While it is null, isCalling reports false.
     */
    private var phoneStateReceiver: PhoneStateObserver? = null
    /**
     * setOtaTimeout fills this field and pendingIntent; closeOtaTimeout cancels the alarm through
     * them and then nulls both.
     */
    private var alarmManager: AlarmManager? = null
    private var pendingIntent: PendingIntent? = null
    private var progressDialog: SmartHomeProgressDialog? = null
    /**
     * Returned by the DFU initiator in startOtaUpdate; cancelOtaUpdate aborts the transfer through
     * it.
     */
    private var otaController: DfuServiceController? = null


    private val serviceConn = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            AppLogger.i(TAG, "! service connected")
            // The cast assumes the service's binder is a TrackerService.ServiceBinder. The
            // callback is attached before the service is stored, so the service can report back as
            // soon as this manager can use it.
            val service = (binder as TrackerService.ServiceBinder).getService()
            service.trackerActionCallback = this@TrackerManager
            this@TrackerManager.trackerService = service
        }
        override fun onServiceDisconnected(className: ComponentName) {
            // Once this is null, every invokeService call logs the warning and returns null until
            // a new connection arrives.
            this@TrackerManager.trackerService = null
        }
    }

    // 서비스가 바인딩되어 있으면 block 을 실행하고, 결과가 없으면 경고를 남김
    private inline fun <R> invokeService(block: (TrackerService) -> R): R? {
        // block is inlined, so a bare return inside a caller's lambda leaves that public method
        // directly. unregisterTracker, useTracker, findTracker and similar methods rely on this to
        // exit early on an empty id.
        return trackerService?.let(block) ?: run {
            AppLogger.w(TAG, "!! TrackerService is not running")
            null
        }
    }

    /**
     * Returns false without rebinding when a service is already bound. Otherwise it registers the
     * call-state listener once and starts the service if it is not running. It returns
     * bindService's result; the service itself only becomes usable later, in onServiceConnected.
     */
    fun init(): Boolean {
        if (isServiceBound()) return false

        AppLogger.i(TAG, ">> init")
        if (phoneStateReceiver == null) {
            phoneStateReceiver = PhoneStateObserver()
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            manager.listen(phoneStateReceiver, PhoneStateListener.LISTEN_CALL_STATE)
        }
        val intent = Intent(context, TrackerService::class.java)
        if (CommonUtils.isRunningService(context, TrackerService::class.java).not()) {
            // Starting the service before binding keeps it alive after unbindService, until
            // release calls stopService.
            context.startService(intent)
        }
        return context.bindService(intent, serviceConn, Context.BIND_ADJUST_WITH_ACTIVITY)
    }

    fun release(fromLogout: Boolean) {
        // The singleton is cleared first, so the next getInstance builds a fresh manager that
        // needs init again. The call-state listener is removed even when no service is bound.
        instance = null
        phoneStateReceiver?.let {
            val manager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            manager.listen(it, PhoneStateListener.LISTEN_NONE)
            phoneStateReceiver = null
        }
        if (isServiceBound().not()) return

        AppLogger.i(TAG, ">> release")

        if (fromLogout) {
            // This must run before unbindService because the tracker names are read through the
            // bound service.
            notifyUsedTrackersLogOff()
        }
        context.unbindService(serviceConn)
        context.stopService(Intent(context, TrackerService::class.java))
    }

    fun hasTrackerInUse(): Boolean {
        // Reports false when no service is bound.
        return invokeService {
            it.hasTrackerInUse()
        } ?: false
    }

    fun isServiceBound(): Boolean {
        return trackerService != null
    }

    fun refreshDeviceOnHome(rtnDvcId: String) {
        // Asks the home panel to refresh; the tracker id travels as the "rtnDvcId" extra.
        context.sendBroadcast(Intent("com.skt.sh.ACTION_LOCAL_REFRESH_HOME_PANEL").apply {
            putExtra("rtnDvcId", rtnDvcId)
        })
    }

    fun closeOtaTimeout() {
        // Safe to call when no timeout was set. If the receiver was never registered,
        // unregisterReceiver throws, and the catch logs that instead of letting it propagate.
        pendingIntent?.let { alarmManager?.cancel(it) }
        alarmManager = null
        pendingIntent = null
        try {
            context.unregisterReceiver(otaReceiver)
        } catch (e: Exception) {
            AppLogger.exception(e)
        }
    }

    /**
     * Tracker 의 명시적 등록을 시작
     */
    fun registerTracker(dvcCd: String, listener: TrackerResponseListener) {
        // When unbound, nothing runs, not even the loading dialog. Any earlier scan is stopped
        // before the new one starts. The listener is stored so that the REGISTER result reaches it
        // through notifyTrackerListener.
        invokeService { service ->
            service.stopScanDevice()
            showLoading()
            trackerListener = listener
            service.startScanDevice(dvcCd)
        }
    }

    /**
     * Tracker 의 등록 해제를 시도
     */
    fun unregisterTracker(rtnDvcId: String?, listener: TrackerResponseListener?) {
        // An empty or null id leaves before the listener is replaced. Otherwise the listener is
        // stored before deleteTracker, so the DELETE result goes to it.
        invokeService { service ->
            if (rtnDvcId.isNullOrEmpty()) return
            trackerListener = listener
            service.deleteTracker(rtnDvcId)
        }
    }

    /***
     * Tracker 사용을 시도
     */
    fun useTracker(toConnect: Boolean, rtnDvcId: String?) {
        // An empty or null id does nothing. The listener is cleared so no earlier register or
        // delete listener is kept.
        invokeService { service ->
            AppLogger.i(TAG, ">> useTracker[$rtnDvcId]: $toConnect")
            if (rtnDvcId.isNullOrEmpty()) {
                return
            }
            trackerListener = null
            if (toConnect) {
                service.connectDevice(rtnDvcId)
            } else {
                service.disconnectDevice(rtnDvcId, true)

                if(DisconnectTimerManager.getInstance().isTimerStart(rtnDvcId)) {
                    return
                }
            }
        }
    }

    fun setForegroundMode(enable: Boolean) {
        invokeService {
            // The service stays in the foreground while enable is true or any tracker is in use.
            // For example, enable=false with one tracker in use still calls startForeground.
            if (enable || it.hasTrackerInUse()) {
                it.startForeground()
            } else {
                it.stopForeground()
            }
        }
    }

    fun getTrackerInfo(rtnDvcId: String?): TrackerDevice? {
        // Returns null when unbound or when the id is null or empty.
        return invokeService {
            if (rtnDvcId.isNullOrEmpty()) null else it.getTrackerInfo(rtnDvcId)
        }
    }

    fun initTrackerInfo(trackerInfo: TrackerDevice) {
        invokeService {
            it.addTrackerInfo(trackerInfo, true)
        }
    }

    fun getOtaTracker(): TrackerDevice? {
        return invokeService {
            it.getOtaTracker()
        }
    }

    /***
     * Tracker 재접속 기동(or 해제)을 시도
     */
    fun reconnectTracker(toConnect: Boolean, rtnDvcId: String?) {
        // Connecting starts a scan with no device code, aimed at the address given as rtnDvcId;
        // disconnecting only stops scanning.
        invokeService { service ->
            AppLogger.i(TAG, ">> reconnectTracker[$rtnDvcId]: $toConnect")
            if (rtnDvcId.isNullOrEmpty()) {
                return
            }
            if (toConnect) {
                service.startScanDevice(null, searchDeviceAddress = rtnDvcId, scanMode = 2)
            } else {
                service.stopScanDevice()
            }
        }
    }

    fun autoConnect(onOff: Boolean) {
        invokeService {
            AppLogger.i(TAG, ">> autoConnect: $onOff")
            it.autoConnect(onOff)
        }
    }

    fun reconnectTrackerDirect(toConnect: Boolean, rtnDvcId: String?) {
        // Connecting runs a targeted scan that a delayed task stops after 3000 ms, and starts the
        // direct reconnect at once. The no-argument Handler uses the calling thread's Looper, so
        // this must be called on a thread that has one, such as the main thread.
        invokeService { service ->
            AppLogger.i(TAG, ">> reconnectTrackerDirect[$rtnDvcId]: $toConnect")
            if (rtnDvcId.isNullOrEmpty()) {
                return
            }
            if (toConnect) {
                service.startScanDevice(null, searchDeviceAddress = rtnDvcId, scanMode = 2)
                Handler().postDelayed({ service.stopScanDevice() }, 3000)
                service.startReconnectDirect(rtnDvcId)
            } else {
                service.stopScanDevice()
                service.stopReconnectDirect()
            }
        }
    }

    /***
     * Tracker 검색 기능을 시작 (or 중지)
     */
    fun findTracker(onOff: Boolean, rtnDvcId: String?): Boolean {
        // Returns false when unbound or when the id is empty. Otherwise it returns whatever the
        // service's start or stop call returns.
        return invokeService {
            AppLogger.i(TAG, ">> findTracker[$rtnDvcId]: $onOff")
            if (rtnDvcId.isNullOrEmpty()) {
                return false
            }
            if (onOff) {
                it.startSoundTracker(rtnDvcId)
            } else {
                it.stopSoundTracker(rtnDvcId)
            }
        } ?: false
    }

    /***
     * Tracker OTA 업데이트 시작
     */
    private fun startOtaUpdate(deviceAddress: String?, firmwareUrl: String?) {
        // A null address skips the whole update. The firmware zip must already be in filesDir
        // under the last path segment of firmwareUrl; for a URL whose path ends in fw/tag.zip, the
        // file read is filesDir/tag.zip. Packet receipt notifications are requested every 12
        // packets.
        if (deviceAddress != null) {
            try {
                AppLogger.i(TAG, "! tracker OTA Update start")
                val deviceInitiator = DfuServiceInitiator(deviceAddress).apply {
                    setDeviceName(deviceAddress)
                    setKeepBond(false)
                    setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                    setPacketsReceiptNotificationsEnabled(true)
                    setPacketsReceiptNotificationsValue(12)

                    val uri = Uri.parse(firmwareUrl);
                    setZip(null, context.filesDir.absolutePath + "/" + uri.lastPathSegment)
                }
                // The returned controller is kept so that cancelOtaUpdate and the teardown paths
                // can abort this transfer.
                otaController = deviceInitiator.start(context, DfuService::class.java)
            } catch (e: Exception) {
                // Any failure while building or starting the DFU runs the same teardown steps used
                // when an OTA tracker drops without auto-reconnect, and reports failure to the web
                // layer.
                AppLogger.exception(e)
                otaTrackerConnect(false, null, null)
                closeOtaTimeout()
                cancelOtaUpdate()
                TrackerControlInterface.resfirmwareUpdate(false)
            }
        }
    }

    fun cancelOtaUpdate() {
        // Does nothing until a DFU has started. The controller is not cleared after abort, so
        // later calls abort the same controller again.
        if (otaController != null) {
            otaController!!.abort()
        }
    }

    fun otaTrackerConnect(
        toConnect: Boolean,
        rtnDvcId: String?,
        listener: TrackerResponseListener?
    ) {
        // A null or empty id returns before anything else, including the listener update.
        // Connecting calls connectDeviceForOTA; disconnecting removes the OTA dummy tracker in the
        // service.
        invokeService { service ->
            if (rtnDvcId.isNullOrEmpty()) {
                return
            }
            trackerListener = listener
            if (toConnect) {
                service.connectDeviceForOTA(rtnDvcId)
            } else {
                service.deleteOtaDummyTracker()
            }
        }
    }

    /***
     * 트랙커 정보를 서버로 전송
     */
    private fun sendLocationUpdate(rtnDvcId: String?, date: String?, location: Location?) {
        // Send location update
        val request = ReqTrackerUpdate().apply {
            this.rtnDvcId = rtnDvcId
            this.svcType = "LOCATION"
            this.latLoc = location?.latitude?.toString() ?: "0"
            this.longLoc = location?.longitude?.toString() ?: "0"
            this.locationDtm = date
        }
        request.request<ReqTrackerUpdate.ResTrackerUpdate> {
            failure { }
        }
    }

    private fun sendFirmwareVersionUpdate(rtnDvcId: String?, firmwareVer: String) {
        // Send version update
        val request = ReqTrackerUpdate().apply {
            this.rtnDvcId = rtnDvcId
            this.svcType = "FIRMWAREVER"
            this.setVal = firmwareVer
        }
        request.request<ReqTrackerUpdate.ResTrackerUpdate> { }
    }

    /***
     * TRACKER 비상 시 위치 정보를 서버로 전송
     */
    private fun sendEmergencyLocation(address: String?, rtnDvcId: String?, location: Location?) {
        // The timer used here is the one created by countDown in startSos.
        val emgTimerManager = SosEventTimeHandler.instance // SOS 이벤트 처리하는 타이머 핸들러
        val req = ReqCustomerEmgPortable().apply {
            this.rtnDvcId = rtnDvcId
            // A null location, for example with isUseLocation off, sends "0" for both coordinates.
            this.rsdcLatLoca = location?.latitude?.toString() ?: "0"
            this.rsdcLongLoca = location?.longitude?.toString() ?: "0"
        }
        req.request<ReqCustomerEmgPortable.ResCustomerEmgPortable> {
            success {
                AppLogger.d(TAG, "<< emergency location sent[$address]: ${emgTimerManager.getTimer(address)}")
            }
            // the server's answer tells whether the police are to be told: it arms or drops the SOS timer
            success(EmgPortableTimerUpdater(address ?: "", emgTimerManager))
        }
        // This runs as soon as the request is issued, not when it answers. It copies the same
        // coordinate strings into the SOS timer for this address, if one exists.
        emgTimerManager.getTimer(address)?.apply {
            setLatLocation(req.rsdcLatLoca)
            setLongLocation(req.rsdcLongLoca)
        }
    }

    /***
     * 트랙커 관련 Push 노티
     */
    private fun sendNotification(
        message: String,
        sound: String = "",
        alarmType: String = "",
        kind: String = "",
        serialNo: String = ""
    ) {
        // Builds a JSON payload with the fixed tracker code and type plus the optional fields,
        // which default to empty strings, and passes it as a string to
        // PushMessageManager.onMessage.
        val handler = PushMessageManager.instance
        val json = JSONObject().apply {
            put("message", message)
            put("code", NOTI_CODE)
            put("type", NOTI_TYPE)
            put("sound", sound)
            put("alarmType", alarmType)
            put("kind", kind)
            put("regSerialNo", serialNo)
        }
        handler.onMessage(json.toString())
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    // for Tracker OTA

    fun setOtaTimeout() {
        try {
            // 현재 시간에서 60sec 후가 알람이 울릴 시간
            val wakeUpTime = System.currentTimeMillis() + (60 * 1000)
            // The request code is fixed and FLAG_CANCEL_CURRENT is set, so each call replaces the
            // earlier pending broadcast. The broadcast carries the OTA_STATE_PROGRESS_TIMEOUT
            // state for otaReceiver.
            pendingIntent = PendingIntent.getBroadcast(
                context,
                TrackerOtaReceiver::class.java.hashCode(),
                Intent(TrackerOtaReceiver.DFU_SERVICE_OTA_ACTION).putExtra(
                    "state",
                    TrackerOtaReceiver.OTA_STATE_PROGRESS_TIMEOUT
                ),
                PendingIntent.FLAG_CANCEL_CURRENT
            )
            alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Cancelling before setting means at most one OTA timeout is pending. AlarmManager.RTC
            // does not wake a sleeping device; the broadcast is delivered when the device next
            // wakes.
            alarmManager!!.cancel(pendingIntent!!)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager!!.setExact(AlarmManager.RTC, wakeUpTime, pendingIntent!!)
            } else {
                alarmManager!!.set(AlarmManager.RTC, wakeUpTime, pendingIntent!!)
            }

            // The permission argument limits delivery to broadcasters that hold that permission.
            // The receiver stays registered until closeOtaTimeout.
            context.registerReceiver(
                otaReceiver,
                IntentFilter(TrackerOtaReceiver.DFU_SERVICE_OTA_ACTION),
                "com.skt.sh.permission.SIG_PERM",
                null
            )
        } catch (e: Exception) {
            // Any failure is reported, and the OTA then runs without a timeout.
            AppLogger.report(e)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // for Tracker Action Callback

    override fun onMessage(msg: TrackerService.TrackerMessage?, data: String, trackerInfo: TrackerDevice?) {
        AppLogger.d(TAG, ">> onMessage: { type: $msg, data: $data }")

        trackerInfo?.apply { logTrackerInfo(this) }

        // Message types outside these five, and a null msg, are ignored after logging.
        when (msg) {
            TrackerMessage.VERSION_NOTI -> handleVersionNoti(trackerInfo, data)
            TrackerMessage.BATTERY_NOTI -> handleBatteryNoti(trackerInfo, data)
            TrackerMessage.FIND_NOTI -> handleFindNoti(trackerInfo, data)
            TrackerMessage.SOS_START_NOTI -> startSos(trackerInfo)
            TrackerMessage.SOS_STOP_NOTI -> clearSosStatus(trackerInfo)
            else -> {}
        }
    }

    /**
     * Receives location results requested by startSos (with sos=true) and showDisconnectedPopup
     * (with sos=false). An id the service does not know, or an unbound service, drops the result.
     */
    private val locationCallback = object : LocationTracker.LocationCallback {
        override fun onLocationChange(rtnDvcId: String?, sos: Boolean, location: Location?) {
            AppLogger.d(TAG, ">> onLocationChange")
            val trackerInfo = getTrackerInfo(rtnDvcId) ?: return
            // With isUseLocation off, the location is replaced by null, so the server receives "0"
            // coordinates and lastLocation is left unchanged.
            val loc = if (trackerInfo.isUseLocation) location else null
            if (sos) {
                sendEmergencyLocation(trackerInfo.address, trackerInfo.rtnDvcId, loc)
            } else {
                // This timestamp is reused by sendLastLocation, which later resends lastLocation
                // with this same time on LOCATION_UPDATE.
                trackerInfo.disconnectTime = DateTimeUtil.currentTimeMillisText()
                if (trackerInfo.isUseLocation && null != loc) {
                    trackerInfo.lastLocation = loc
                }
                sendLocationUpdate(
                    trackerInfo.rtnDvcId,
                    trackerInfo.disconnectTime,
                    loc
                )
            }
        }
    }

    private fun startSos(trackerInfo: TrackerDevice?) {
        if (trackerInfo == null) return
        val rtnDvcId = trackerInfo.rtnDvcId

        // The flag makes repeated SOS start messages a no-op until clearSosStatus resets it.
        if (trackerInfo.isSosStatus) { // SOS STATUS is on
            return
        }

        // The flag is set before the timer, location updates and recorder start, so a second start
        // message arriving meanwhile is already ignored.
        trackerInfo.isSosStatus = true
        SosEventTimeHandler.instance.countDown(trackerInfo.address, rtnDvcId)

        // Passing true makes locationCallback take its SOS branch and post the emergency location.
        LocationTracker.getInstance(context).registerLocationUpdates(
            trackerInfo.address,
            true,
            locationCallback
        )

        // Starts the recorder service for this tracker's address through startServiceCompat.
        val intent = Intent(context, TrackerRecorderService::class.java)
        intent.action = "ACTION_START_RECODE"
        intent.putExtra("EXTRA_TRACKER_ADDRESS", trackerInfo.address)
        context.startServiceCompat(intent)
    }

    private fun clearSosStatus(trackerInfo: TrackerDevice?) {
        if (trackerInfo == null) {
            return
        }
        // Resetting the flag lets the next SOS start message begin a new SOS. Deleting the timer
        // also removes the target that sendEmergencyLocation copies coordinates into.
        trackerInfo.isSosStatus = false
        SosEventTimeHandler.instance.deleteTimer(trackerInfo.address)
    }

    fun setTrackerSosAlarm(onOff: Boolean, rtnDvcId: String?): Boolean {
        // Returns false when unbound or when the id is empty; otherwise it returns the service
        // call's result.
        return invokeService {
            AppLogger.i(TAG, ">> setTrackerSosAlarm[$rtnDvcId]: $onOff")
            if (rtnDvcId.isNullOrEmpty()) {
                return false
            }
            if (onOff) {
                it.sendSosAlarmOn(rtnDvcId)
            } else {
                it.sendSosAlarmOff(rtnDvcId)
            }
        } ?: false
    }

    fun setTrackerDisconnectAlarm(onOff: Boolean, rtnDvcId: String?): Boolean {
        // Same pattern as setTrackerSosAlarm, but for the disconnect alarm commands.
        return invokeService {
            AppLogger.i(TAG, ">> setTrackerDisconnectAlarm[$rtnDvcId]: $onOff")
            if (rtnDvcId.isNullOrEmpty()) {
                return false
            }
            if (onOff) {
                it.sendDisconnectAlarmOn(rtnDvcId)
            } else {
                it.sendDisconnectAlarmOff(rtnDvcId)
            }
        } ?: false
    }

    fun sendChangeOtaMode(rtnDvcId: String?): Boolean {
        return invokeService {
            // The inner return leaves sendChangeOtaMode directly. A null id gives false, while an
            // empty string is still sent.
            return if (rtnDvcId != null) it.sendChangeOtaMode(rtnDvcId) else false
        } ?: false
    }

    fun hasErrorTrackerList(): List<String>? {
        return invokeService {
            // Returns null when unbound, which is different from an empty list.
            it.getAllErrorTracker()
        }
    }

    fun requestTrackerFirmWareVer(trackerInfo: TrackerDevice?) {
        invokeService { service ->
            if (trackerInfo != null && trackerInfo.isConnectionState) {
                Handler().postDelayed({ service.sendFirmwareVersion(trackerInfo.address) }, 500)
            }
        }
    }

    override fun onTrackerActionResponse(
        action: TrackerAction,
        result: TrackerState,
        trackerInfo: TrackerDevice?
    ) {
        AppLogger.d(TAG, ">> onTrackerActionResponse: action: ${action.name}, status: ${result.name}")

        trackerInfo?.apply { logTrackerInfo(this) }

        // Register and delete results go to the listener, OTA_UPDATE goes to handleOtaUpdate, and
        // LOCATION_UPDATE resends the last location. Every other action is treated as a connection
        // change. For that case, a GATT error is checked first, then connected and registered,
        // then disconnected and registered; an unregistered tracker matches none of these.
        when (action) {
            TrackerAction.DELETE, TrackerAction.REGISTER -> {
                notifyTrackerListener(result, trackerInfo)
            }
            TrackerAction.OTA_UPDATE -> handleOtaUpdate(trackerInfo)
            TrackerAction.LOCATION_UPDATE -> sendLastLocation(trackerInfo)
            else -> {
                trackerInfo ?: return
                if (result == TrackerState.GATT_ERROR) { // GATT 에러
                    handleGattError(trackerInfo)
                } else if (trackerInfo.isConnectionState && trackerInfo.isRegistStatus) { // 연결 성공 #MSG1272
                    // While a disconnect timer is running for this address, the connection notice
                    // and its record are skipped.
                    if(DisconnectTimerManager.getInstance().isTimerStart(trackerInfo.address)){
                        return
                    }
                    showPopupMessage("MSG1272", trackerInfo)
                } else if (trackerInfo.isConnectionState.not() && trackerInfo.isRegistStatus) { // 연결 해제 #MSG1273
                    if (!trackerInfo.isInUse) { // 연결 해제 이후 App 에서 Tracker 사용을 OFF 한 상태.
                        return
                    }
                    // Without auto-reconnect, the disconnect notice is sent. A tracker that was in
                    // OTA mode also has its transfer torn down and its mode reset.
                    if(trackerInfo.isAutoReConnect.not()) {
                        showPopupMessage("MSG1273", trackerInfo)
                        if(trackerInfo.otaMode == TrackerDevice.OtaMode.OTA) {
                            otaTrackerConnect(false, null, null)
                            closeOtaTimeout()
                            cancelOtaUpdate()
                            trackerInfo.setOtaMode(TrackerDevice.OtaMode.NORMAL) //tracker에 대한 ota mode 초기화
                            TrackerControlInterface.resfirmwareUpdate(false)   //drop되었을 때 on/off 초기화
                        }
                    } else {                                                                  // 연결 해제 이후 재접속 기능을 ON 한 상태.
                        // With auto-reconnect, a tracker in OTA mode is reconnected at the address
                        // from convertOtaAddress and returned to NORMAL. Any other tracker starts
                        // a disconnect countdown in DisconnectTimerManager.
                        if (trackerInfo.otaMode == TrackerDevice.OtaMode.OTA) {
                            refreshDeviceOnHome(trackerInfo.rtnDvcId)
                            val otaAddress = TrackerUtils.convertOtaAddress(trackerInfo.address)
                            AppLogger.d(TAG, "convertOtaAddress : ${otaAddress!!}")

                            otaTrackerConnect(true, otaAddress, null)
                            trackerInfo.setOtaMode(TrackerDevice.OtaMode.NORMAL)
                        } else {
                            DisconnectTimerManager.getInstance().countDown(trackerInfo)
                        }
                    }
                }
            }
        }
    }

    private fun notifyTrackerListener(result: TrackerState, trackerInfo: TrackerDevice?) {
        // Does nothing when no listener is stored. TIMEOUT and ERROR report failure. GATT_ERROR
        // first deletes the tracker's stored info in the service and then reports failure. Every
        // other state reports success with trackerInfo.
        trackerListener?.also {
            when (result) {
                TrackerState.TIMEOUT, TrackerState.ERROR -> { // 동작 시도 후 시간 내에 응답이 오지 않음
                    it.onFail()
                }
                TrackerState.GATT_ERROR -> { // Gatt Error 는 해제로 간주
                    trackerService!!.deleteTrackerInfo(trackerInfo?.address)
                    it.onFail()
                }
                else -> {
                    it.onSuccess(trackerInfo)
                }
            }
        }
    }

    private fun handleVersionNoti(trackerInfo: TrackerDevice?, data: String) {
        if (trackerInfo == null) {
            return
        }

        // The version is passed to the web layer even for unregistered trackers; only the server
        // update below needs registration.
        TrackerControlInterface.resTrckVer(data)
        if (!trackerInfo.isRegistStatus) {
            return
        }

        // The server update is sent only when the version changes. For example, stored "1.0.2" and
        // reported "1.0.3" stores and sends "1.0.3", while the same value twice sends nothing.
        if (trackerInfo.firmwareVer.isNullOrEmpty() || trackerInfo.firmwareVer != data) {
            trackerInfo.firmwareVer = data
            sendFirmwareVersionUpdate(trackerInfo.rtnDvcId, data)
        }
    }

    private fun handleBatteryNoti(trackerInfo: TrackerDevice?, data: String) {
        if (trackerInfo == null) {
            return
        }

        if (!trackerInfo.isRegistStatus) {
            return
        }

        // data is parsed as hexadecimal, so a non-hex string throws NumberFormatException out of
        // onMessage. For example, "0A" gives 10, which is above 5, so MSG1159 is used with "10".
        // "03" gives 3, so MSG1276 is used for type CARD and MSG1275 otherwise, with no value.
        val battery = data.toInt(16)
        val isLowBattery = (battery > 5)
        showBatteryPopup(
            if (isLowBattery) "MSG1159" else if ((trackerInfo.type == "CARD")) {
                "MSG1276"
            } else {
                "MSG1275"
            }, trackerInfo, if (isLowBattery) battery.toString() else null
        )
    }

    private fun showBatteryPopup(msgNo: String, trackerInfo: TrackerDevice, battery: String?) {
        // The message code is recorded on the server before the notification. Codes other than
        // these three are only recorded.
        reqDoRecord(msgNo, trackerInfo.rtnDvcId, battery)

        when (msgNo) {
            "MSG1159" -> {
                val content = String.format(context.getString(R.string.popup_tracker_battery), trackerInfo.name, battery)
                sendNotification(content)
            }
            "MSG1275" -> {
                val content = String.format(context.getString(R.string.popup_tracker_tag_low_battery), trackerInfo.name)
                sendNotification(content)
            }
            "MSG1276" -> {
                val content = String.format(context.getString(R.string.popup_tracker_card_low_battery), trackerInfo.name, trackerInfo.name)
                // Only the card message tags the notification with the card kind and the tracker
                // address as its serial.
                sendNotification(content, kind = NOTI_KIND_CARD, serialNo = trackerInfo.address)
            }
        }
    }

    private fun handleFindNoti(trackerInfo: TrackerDevice?, data: String) {
        if (trackerInfo == null) {
            return
        }

        if (!trackerInfo.isRegistStatus) {
            return
        }

        // Only the three protocol values are handled. trckSearchEnd gets true for the automatic
        // finish and false for the ordinary one.
        if (data == TrackerProtocol.TRACKER_FIND_NOTI) {
            showPopupMessage("MSG1160", trackerInfo)
        } else if (data == TrackerProtocol.TRACKER_FIND_FINISH_NOTI) {
            TrackerControlInterface.trckSearchEnd(false, trackerInfo.address)
        } else if (data == TrackerProtocol.TRACKER_FIND_AUTO_FINISH_NOTI) {
            TrackerControlInterface.trckSearchEnd(true, trackerInfo.address)
        }
    }

    private fun handleOtaUpdate(trackerInfo: TrackerDevice?) {
        if (trackerInfo == null) {
            return
        }

        // A recorded connection error puts the tracker into DUMMY mode, even when it is not
        // connected.
        if (trackerInfo.connectError != null) {
            trackerInfo.setOtaMode(TrackerDevice.OtaMode.DUMMY)
        }

        if (trackerInfo.isConnectionState) {
            val otaAddress = trackerInfo.address
            // trackerInfo here is the tracker seen at its OTA address. Converting that address
            // back to the normal address finds the regular tracker entry, whose updateUrl names
            // the firmware file.
            val normalAddress = TrackerUtils.convertNormalAddress(otaAddress)
            val otaTracker = getTrackerInfo(normalAddress)

            trackerInfo.setOtaMode(TrackerDevice.OtaMode.DUMMY) // 연결 해제에 따라 일반 모드로 전환하지 않음.

            // Scanning stops before the DFU starts, and the update begins 2000 ms later on the
            // calling thread's Looper. A null otaTracker passes a null URL to startOtaUpdate.
            invokeService { it.stopScanDevice() }
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    startOtaUpdate(otaAddress, otaTracker?.updateUrl)
                }
            }, 2000)
        }
    }

    private fun sendLastLocation(trackerInfo: TrackerDevice?) {
        if (trackerInfo == null) {
            return
        }

        // Nothing is sent until locationCallback has stored a real location for this tracker.
        if (trackerInfo.lastLocation == null) {
            return
        }

        sendLocationUpdate(
            trackerInfo.rtnDvcId,
            trackerInfo.disconnectTime,
            trackerInfo.lastLocation
        )
    }

    private fun handleGattError(trackerInfo: TrackerDevice) {
        // The web status is always updated. The reconnect notice is sent only when hasGattError
        // confirms the error and the tracker is registered. showReconnectPopup then updates the
        // same status a second time.
        TrackerControlInterface.changeTrckStatus(
            trackerInfo.isConnectionState, TrackerUtils.hasGattError(trackerInfo.connectError), trackerInfo.address
        )

        if (TrackerUtils.hasGattError(trackerInfo.connectError) && trackerInfo.isRegistStatus) {
            showReconnectPopup(trackerInfo)
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //  _   _ _   _ _ _ _   _
    // | | | | |_(_) (_) |_(_) ___  ___
    // | | | | __| | | | __| |/ _ \/ __|
    // | |_| | |_| | | | |_| |  __/\__ \
    //  \___/ \__|_|_|_|\__|_|\___||___/
    //

    fun showLoading() {
        // Shows at most one dialog, and only when there is a current activity. If a dialog already
        // exists, nothing happens.
        val activity = SmartHomeApplication.getCurrentActivity()
        if (activity != null && progressDialog == null) {
            progressDialog = SmartHomeProgressDialog.show(activity)
            AppLogger.d(TAG, ">> showLoading")
        }
    }

    fun hideLoading() {
        // The reference is cleared even if the dialog was already dismissed, so the next
        // showLoading can create a new one.
        progressDialog?.apply {
            if (isShowing) {
                dismiss()
                AppLogger.d(TAG, ">> hideLoading")
            }
            progressDialog = null
        }
    }

    private fun isCalling(): Boolean {
        // Before init or after release there is no observer, and this reports false.
        return phoneStateReceiver?.isCalling() ?: false
    }

    private fun isRingerMuted(): Boolean {
        val audioService = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Any ringer mode other than normal, such as silent or vibrate, counts as muted.
        return (audioService.ringerMode != AudioManager.RINGER_MODE_NORMAL)
    }

    private fun getNotiType(trackerInfo: TrackerDevice?): String {
        // The checks run in priority order: an ongoing call, then a muted ringer, then the
        // tracker's own settings. For example, with the ringer on vibrate and only the sound alarm
        // on, the result is vibration. A null tracker gives sound.
        return if (trackerInfo == null) {
            NOTI_TYPE_SOUND
        } else if (isCalling()) {
            NOTI_TYPE_VIBRATION_CALLING
        } else if (isRingerMuted()) {
            NOTI_TYPE_VIBRATION
        } else if (trackerInfo.isSoundAlarm && trackerInfo.isVibrationAlarm) {
            NOTI_TYPE_SOUND_VIBRATION
        } else if (trackerInfo.isSoundAlarm) {
            NOTI_TYPE_SOUND
        } else if (trackerInfo.isVibrationAlarm) {
            NOTI_TYPE_VIBRATION
        } else {
            NOTI_TYPE_SILENT
        }
    }

    /**
     * 사용 중인 Tracker 마다 로그오프 알림을 Push 노티로 보냄.
     */
    private fun notifyUsedTrackersLogOff() {
        // Sends one notification per name; a null name becomes an empty string. When unbound,
        // nothing is sent.
        invokeService {
            it.getUsedTrackerNameList().forEach { name ->
                showLogOffPopup(name.orEmpty())
            }
        }
    }

    private fun showReconnectPopup(trackerInfo: TrackerDevice) {
        TrackerControlInterface.changeTrckStatus(
            trackerInfo.isConnectionState, TrackerUtils.hasGattError(trackerInfo.connectError), trackerInfo.address
        )
        // The tracker name is passed for both format arguments, and the notification is tagged
        // with the connect kind and the tracker address.
        sendNotification(
            String.format(context.getString(R.string.popup_tracker_reconnect), trackerInfo.name, trackerInfo.name),
            kind = NOTI_KIND_CONNECT, serialNo = trackerInfo.address
        )
    }

    private fun showLogOffPopup(name: String) {
        sendNotification(String.format(context.getString(R.string.popup_tracker_status_log_off), name))
    }

    /**
     * Does nothing for a null tracker. The web status is always updated first. A server record is
     * sent for the listed codes, while MSG1271 is recorded only under the same conditions as its
     * notification. The home panel is refreshed for the three connection codes. Then each code
     * applies its own alarm checks before notifying; unlisted codes only update the status.
     */
    fun showPopupMessage(msgNo: String, trackerInfo: TrackerDevice?) {
        if (trackerInfo == null) {
            return
        }

        TrackerControlInterface.changeTrckStatus(
            trackerInfo.isConnectionState, TrackerUtils.hasGattError(trackerInfo.connectError), trackerInfo.address
        )

        if (listOf(
                "MSG1272",
                "MSG1273",
                "MSG1167",
                "MSG1160",
                "MSG1352",
                "MSG1351"
            ).contains(msgNo) ||
            (msgNo == "MSG1271" &&
                    trackerInfo.isInUse &&
                    trackerInfo.isLostAlarm &&
                    TrackerUtils.isShowAlarm(trackerInfo))
        ) {
            reqDoRecord(msgNo, trackerInfo.rtnDvcId, null)
        }

        if (listOf(
                "MSG1272",
                "MSG1271",
                "MSG1273"
            ).contains(msgNo)
        )
            refreshDeviceOnHome(trackerInfo.rtnDvcId)

        when (msgNo) {
            "MSG1272" -> {
                if (trackerInfo.isAccessAlarm && TrackerUtils.isShowAlarm(trackerInfo)) {
                    val content = String.format(context.getString(R.string.popup_tracker_status_connected), trackerInfo.name)
                    sendNotification(content.toString(), NOTI_SOUND_ACCESS, getNotiType(trackerInfo))
                }
            }
            "MSG1273" -> {
                if (trackerInfo.isInUse && trackerInfo.isLostAlarm) {
                    val content = String.format(context.getString(R.string.popup_tracker_status_bluetooth_off), trackerInfo.name)
                    sendNotification(content.toString())
                }
            }
            "MSG1271" -> {
                if (trackerInfo.isInUse && trackerInfo.isLostAlarm &&
                    TrackerUtils.isShowAlarm(trackerInfo)
                ) {
                    val content = String.format(context.getString(R.string.popup_tracker_status_disconnected), trackerInfo.name)
                    sendNotification(content.toString(), NOTI_SOUND_LOST, getNotiType(trackerInfo), "map", trackerInfo.address)
                }
            }
            "MSG1160" -> {
                if (trackerInfo.isFindAlarm) {
                    val content = String.format(context.getString(R.string.popup_tracker_search_phone), trackerInfo.name)
                    sendNotification(
                        content.toString(),
                        NOTI_SOUND_FIND,
                        if (isCalling()) NOTI_TYPE_VIBRATION_CALLING else NOTI_TYPE_SOUND
                    )
                }
            }
            "MSG1352" -> {
                // The two OTA result notices are sent only when there is no current activity, or
                // when the app is not in the foreground and the tracker web view is not showing.
                // The != true check treats a null foreground result as background.
                val activity = SmartHomeApplication.getCurrentActivity()
                if( activity == null || (AppForegroundChecker.isAppInForeground(activity.applicationContext) != true && !isWebViewTrackerVisible())) {
                    val content = String.format( context.getString(R.string.popup_tracker_ota_complete), trackerInfo.name)
                    sendNotification(content.toString(), kind = NOTI_KIND_OTA_SUCCESS, serialNo = trackerInfo.address)
                }
            }
            "MSG1351" -> {
                val activity = SmartHomeApplication.getCurrentActivity()
                if(activity == null || (AppForegroundChecker.isAppInForeground(activity.applicationContext) != true && !isWebViewTrackerVisible())) {
                    sendNotification(
                        String.format(context.getString(R.string.popup_tracker_ota_fail), trackerInfo.name),
                        kind = NOTI_KIND_OTA_FAIL, serialNo = trackerInfo.address
                    )
                }
            }
        }
    }

    fun showDisconnectedPopup(trackerInfo: TrackerDevice?) {
        // Unregistered trackers are ignored. Any loading dialog is closed before the location
        // request.
        if (trackerInfo == null || trackerInfo.isRegistStatus.not()) {
            return
        }
        AppLogger.d(TAG, ">> showDisconnectedPopup")
        hideLoading()

        // Passing false sends the result through locationCallback's normal branch. That branch
        // stamps disconnectTime, stores the location and posts a LOCATION update.
        if (trackerInfo.isInUse) {
            LocationTracker.getInstance(context)
                .registerLocationUpdates(trackerInfo.address, false, locationCallback)
        }

        // The MSG1271 notice is considered only with auto-reconnect on, and showPopupMessage
        // applies its own alarm checks.
        if (trackerInfo.isAutoReConnect) {
            showPopupMessage("MSG1271", trackerInfo)
        }
    }

    private fun logTrackerInfo(trackerInfo: TrackerDevice) {
        AppLogger.d("Tracker.Info", describeTracker(trackerInfo))
    }

    private fun describeTracker(trackerInfo: TrackerDevice): String {
        // Each field goes on its own line. Location and SOS fields are appended to the last line
        // without newlines, and the SOS fields appear only for type "SOS".
        return StringBuilder("TrackerInfo{\n").apply {
            append("address: ${trackerInfo.address}\n")
            append("type: ${trackerInfo.type}\n")
            append("rtnDvcId: ${trackerInfo.rtnDvcId}\n")
            append("name: ${trackerInfo.name}\n")
            append("isUsed: ${trackerInfo.isInUse}\n")
            append("isAutoReConnect: ${trackerInfo.isAutoReConnect}\n")
            append("isConnectionState: ${trackerInfo.isConnectionState}\n")
            append("disconnect Time: ${trackerInfo.disconnectTime}\n")
            append("connect Time: ${trackerInfo.connectedTime}\n")
            append("isConnected Alarm: ${trackerInfo.isAccessAlarm}\n")
            append("isDisconnect Alarm: ${trackerInfo.isLostAlarm}\n")
            append("isDisconnect Tracker Alarm: ${trackerInfo.isLostAlarmTracker}\n")

            append("isUseLocation: ${trackerInfo.isUseLocation}\n")
            append("isSearch Alarm: ${trackerInfo.isFindAlarm}\n")
            append("isVibration Alarm: ${trackerInfo.isVibrationAlarm}\n")
            append("isSound Alarm: ${trackerInfo.isSoundAlarm}\n")
            append("isRegistStatus: ${trackerInfo.isRegistStatus}\n")
            append("hasError: ${trackerInfo.connectError}\n")
            append("version: ${trackerInfo.firmwareVer}\n")
            append("otaMode: ${trackerInfo.otaMode}\n")
            append("updateUrl: ${trackerInfo.updateUrl}\n")
            append("alarmType: ${trackerInfo.alarmType}\n")
            append("startDate: ${trackerInfo.startDate}\n")
            append("endData: ${trackerInfo.endDate}\n")
            append("week: ${trackerInfo.week}\n")
            trackerInfo.lastLocation?.also {
                append(" # latitude: ${it.latitude}")
                append(" # longitude: ${it.longitude}")
            }

            if(trackerInfo.type == "SOS"){
                append(" # isSirenAlarm: ${trackerInfo.isSirenAlarm}")
                append(" # isSosStatus: ${trackerInfo.isSosStatus}")
            }
        }.append("}").toString()
    }

    fun reqDoRecord(msgNo: String, rtnDvcId: String, setTargtVal: String? = null) {
        // Posts a server record of the message code, with an optional value such as a battery
        // level; the response is ignored.
        val request = ReqCommonDoRecord().apply {
            this.msgNo = msgNo
            this.rtnDvcId = rtnDvcId
            this.setTargtVal = setTargtVal
        }
        request.request<ReqCommonDoRecord.ResCommonDoRecord> { }
    }

    /**
     * Implemented by callers of registerTracker, unregisterTracker and otaTrackerConnect.
     * onSuccess may receive a null tracker if the service reported none.
     */
    interface TrackerResponseListener {
        fun onSuccess(trackerInfo: TrackerDevice?)
        fun onFail()
    }

    private fun isWebViewTrackerVisible() : Boolean{
        // True only while the web view is visible and showing the tracker device kind.
        if(WebViewManager.getInstance().isVisibleView && WebViewManager.getInstance().dvcKindCd == DeviceUtils.DeviceKind.TRACKER.value){
            return true
        }
        return false
    }

    /**
     * Values placed in the notification JSON built by sendNotification: code and type are fixed,
     * the rest fill the sound, alarmType and kind fields.
     */
    companion object {
        private const val TAG = "Tracker.Manager"
        const val NOTI_CODE = "tracker"
        const val NOTI_TYPE = "2"
        const val NOTI_TYPE_SOUND = "sound"
        const val NOTI_TYPE_VIBRATION = "vibration"
        const val NOTI_TYPE_VIBRATION_CALLING = "vibration_call"
        const val NOTI_TYPE_SOUND_VIBRATION = "sound_vibration"
        const val NOTI_TYPE_SILENT = "silent"
        const val NOTI_SOUND_ACCESS = "access_alarm"
        const val NOTI_SOUND_LOST = "lost_alarm"
        const val NOTI_SOUND_FIND = "find_alarm"
        const val NOTI_KIND_CARD = "buy"
        const val NOTI_KIND_CONNECT = "connect"
        const val NOTI_KIND_OTA_FAIL = "ota_fail"
        const val NOTI_KIND_OTA_SUCCESS = "ota_success"

        /**
         * The instance keeps only the context from SmartHomeApplication.getAppContext, not an
         * activity.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: TrackerManager? = null

        @JvmStatic
        fun getInstance(): TrackerManager {
            // Builds the manager lazily. After release nulls the field, the next call creates a
            // new manager whose service must be bound again through init.
            if (instance == null) instance = TrackerManager(SmartHomeApplication.getAppContext())
            return instance!!
        }
    }
}
