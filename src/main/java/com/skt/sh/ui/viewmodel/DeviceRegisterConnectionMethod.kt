package com.skt.sh.ui.viewmodel

import android.content.Context
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.espressif.iot.esptouch.EsptouchTask
import com.espressif.iot.esptouch.IEsptouchResult
import com.skt.sh.network.model.ReqDeviceDeviceList
import com.skt.sh.register.TCPBaseTask
import com.skt.sh.register.TCPManager
import com.skt.sh.register.data.TCPResponseBaseData
import com.skt.sh.register.data.TCPResponseDeviceInfoData
import com.skt.sh.register.data.TCPResponseMagicHeaderData
import com.skt.sh.register.data.TCPResponseMangoDeviceInfoData
import com.skt.sh.register.data.TCPResponseWinixHeaderData
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.WifiUtils
import io.fogcloud.sdk.easylink.api.EasylinkP2P
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack
import io.fogcloud.sdk.easylink.helper.EasyLinkErrCode
import io.fogcloud.sdk.easylink.helper.EasyLinkParams
import org.json.JSONException
import org.json.JSONObject

/**
 * How the register flow hands the home Wi-Fi ([wifiInfo]) to a new device, one subclass per
 * device family:
 * - [Standard]: through the device's access point (device info, server address, then Wi-Fi);
 * - [Magic], [Mango], [Winix]: the same over each maker's own access-point protocol;
 * - [SmartConfig] (ESP touch) and [EasyLink]: sent from the home network, without an access
 *   point; the device answers once it has joined.
 * [connectToDevice] runs the exchange and ends in the [onSuccess] or the [onFail] action, on the
 * main thread. Afterwards [deviceMacAddress] and [deviceSerialNo] hold what the device reported.
 */
sealed class ConnectionMethod(
    protected val context: Context,
    protected val deviceInfo: ReqDeviceDeviceList.DeviceListData
) {
    /** The home Wi-Fi the device is to join, set by the register flow before [connectToDevice]. */
    var wifiInfo: DeviceRegisterFlowWifiViewModel.WifiInfo? = null

    var deviceMacAddress: String = ""
        protected set
    var deviceSerialNo: String? = null
        protected set

    private var successAction: (() -> Unit)? = null
    private var failAction: ((DeviceConnectionError) -> Unit)? = null
    private var running = false

    protected val handler = Handler(Looper.getMainLooper())
    protected val tcpManager = TCPManager()
    /** The TCP tasks hold their listeners weakly, so they are kept here while a run lasts. */
    private val tcpListeners = mutableListOf<TCPBaseTask.OnStatusListener<*>>()

    fun onSuccess(action: () -> Unit): ConnectionMethod {
        successAction = action
        return this
    }

    fun onFail(action: (DeviceConnectionError) -> Unit): ConnectionMethod {
        failAction = action
        return this
    }

    /**
     * Starts the exchange with the device; a run still going is cancelled first.
     */
    fun connectToDevice() {
        cancel()
        running = true
        val wifi = wifiInfo
        if (wifi == null) {
            fail(DeviceConnectionFailedError("No home Wi-Fi selected"))
            return
        }
        AppLogger.i(TAG, ">> connectToDevice: ${javaClass.simpleName} -> ${wifi.ssid}")
        connect(wifi)
    }

    protected abstract fun connect(wifi: DeviceRegisterFlowWifiViewModel.WifiInfo)

    /**
     * Stops the exchange; its success or failure is no longer reported.
     */
    open fun cancel() {
        running = false
        tcpManager.release(true)
        tcpListeners.clear()
    }

    /**
     * Whether the device on the other end is the given candidate model, judged by the access
     * point the phone is joined to (its SSID starts with one of the candidate's prefixes).
     */
    open fun isConnectingTo(candidate: ReqDeviceDeviceList.DeviceListData): Boolean {
        val ssid = connectedSsid() ?: return false
        return candidate.modelPre?.split(",")
            ?.any { it.isNotBlank() && ssid.startsWith(it.trim(), true) } ?: false
    }

    protected val isRunning get() = running

    protected fun succeed() {
        handler.post {
            if (running) {
                running = false
                tcpListeners.clear()
                AppLogger.i(TAG, "<< connected: mac=$deviceMacAddress, serial=$deviceSerialNo")
                successAction?.invoke()
            }
        }
    }

    protected fun fail(error: DeviceConnectionError) {
        handler.post {
            if (running) {
                running = false
                tcpListeners.clear()
                AppLogger.w(TAG, "<< failed: ${error.javaClass.simpleName} ${error.message}")
                failAction?.invoke(error)
            }
        }
    }

    private val wifiManager: WifiManager
        get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    protected fun connectedBssid(): String? = wifiManager.connectionInfo?.bssid

    protected fun connectedSsid(): String? = wifiManager.connectionInfo?.ssid?.replace("\"", "")

    /**
     * A listener for one TCP exchange: a response goes to onReceived, no response or an error
     * becomes the failure that error builds.
     */
    protected fun <T> tcpListener(
        error: (Throwable?) -> DeviceConnectionError,
        onReceived: (T) -> Unit
    ): TCPBaseTask.OnStatusListener<T> {
        val listener = object : TCPBaseTask.OnStatusListener<T> {
            override fun onReceived(data: T?) {
                if (!running) return
                if (data == null) fail(error(null)) else onReceived(data)
            }

            override fun onFailed(e: Exception) {
                if (running) fail(error(e))
            }

            override fun onCancelled() {
            }
        }
        tcpListeners.add(listener)
        return listener
    }

    protected fun isOk(data: TCPResponseBaseData) = TCPResponseBaseData.RESULT_200 == data.result

    /**
     * Devices with an OMP access point: the device reports its model and serial number, then
     * gets the server address and the home Wi-Fi.
     */
    class Standard(context: Context, deviceInfo: ReqDeviceDeviceList.DeviceListData) :
        ConnectionMethod(context, deviceInfo) {
        /** What the device reported about itself. */
        lateinit var realDeviceInfo: TCPResponseDeviceInfoData
            private set

        override fun connect(wifi: DeviceRegisterFlowWifiViewModel.WifiInfo) {
            deviceMacAddress = connectedBssid() ?: ""
            val ip = try {
                WifiUtils.getGatewayAddress(context)
            } catch (e: Exception) {
                fail(ApConnectionError(e))
                return
            }
            tcpManager.setConnectIp(ip)
            tcpManager.sendDeviceInfo(context, tcpListener<TCPResponseDeviceInfoData>(
                { e -> e?.let { ApConnectionError(it) } ?: ApConnectionError("No device info") }
            ) { info ->
                realDeviceInfo = info
                deviceSerialNo = info.device_sn
                val model = deviceInfo.dvcModelNo
                if (!model.isNullOrEmpty() && !info.device_model_id.isNullOrEmpty()
                    && !model.equals(info.device_model_id, true)) {
                    fail(OmpApValidationError("Unexpected device model ${info.device_model_id}"))
                } else {
                    sendServerInfo(wifi)
                }
            })
        }

        private fun sendServerInfo(wifi: DeviceRegisterFlowWifiViewModel.WifiInfo) {
            tcpManager.sendConnectToServer(context, deviceInfo.appConnUrl, deviceInfo.appConnPort, deviceInfo.svcId,
                tcpListener<TCPResponseBaseData>(
                    { e -> e?.let { SendServerInfoError(it) } ?: SendServerInfoError("No response") }
                ) { result ->
                    if (isOk(result)) sendWifiInfo(wifi) else fail(SendServerInfoError("Result ${result.result}"))
                })
        }

        private fun sendWifiInfo(wifi: DeviceRegisterFlowWifiViewModel.WifiInfo) {
            tcpManager.sendWifi(context, wifi.ssid, wifi.password, tcpListener<TCPResponseBaseData>(
                { e -> e?.let { SendWifiInfoError(it) } ?: SendWifiInfoError("No response") }
            ) { result ->
                if (isOk(result)) succeed() else fail(SendWifiInfoError("Result ${result.result}"))
            })
        }

        override fun isConnectingTo(candidate: ReqDeviceDeviceList.DeviceListData): Boolean {
            val model = if (::realDeviceInfo.isInitialized) realDeviceInfo.device_model_id else null
            if (!model.isNullOrEmpty() && !candidate.dvcModelNo.isNullOrEmpty()) {
                return model.equals(candidate.dvcModelNo, true)
            }
            return super.isConnectingTo(candidate)
        }
    }

    /**
     * SK magic devices: the home Wi-Fi goes over the magic access-point protocol, and the device
     * answers with its MAC address; the magic connecting screen finishes the registration.
     */
    class Magic(context: Context, deviceInfo: ReqDeviceDeviceList.DeviceListData) :
        ConnectionMethod(context, deviceInfo) {
        override fun connect(wifi: DeviceRegisterFlowWifiViewModel.WifiInfo) {
            deviceMacAddress = connectedBssid() ?: ""
            tcpManager.sendMagicWifiInformation(context, channelOf(wifi.data.frequency), wifi.ssid, wifi.password,
                tcpListener<TCPResponseMagicHeaderData>(
                    { e -> e?.let { SendWifiInfoError(it) } ?: SendWifiInfoError("No response") }
                ) { result ->
                    if (isOk(result)) {
                        result.mac?.takeIf { it.isNotEmpty() }?.let { deviceMacAddress = it }
                        succeed()
                    } else {
                        fail(SendWifiInfoError("Result ${result.result}"))
                    }
                })
        }

        /** The Wi-Fi channel of a frequency in MHz: 2412 is channel 1, 5180 is channel 36. */
        private fun channelOf(frequency: Int): Short = when {
            frequency == 2484 -> 14
            frequency in 2412..2472 -> ((frequency - 2407) / 5).toShort()
            frequency in 5000..5900 -> ((frequency - 5000) / 5).toShort()
            else -> 0
        }
    }

    /**
     * LISAHOME (green mango) devices: every request carries the PIN the user typed; the device
     * answers 404 to a wrong PIN.
     */
    class Mango(context: Context, deviceInfo: ReqDeviceDeviceList.DeviceListData) :
        ConnectionMethod(context, deviceInfo) {
        var mangoPinInfo: String = ""

        override fun connect(wifi: DeviceRegisterFlowWifiViewModel.WifiInfo) {
            val pin = mangoPinInfo
            tcpManager.sendGetDeviceInfo(context, pin, tcpListener<TCPResponseMangoDeviceInfoData>(
                { e -> e?.let { ApConnectionError(it) } ?: ApConnectionError("No device info") }
            ) { info ->
                when {
                    isOk(info) -> {
                        deviceMacAddress = info.mac_address ?: ""
                        sendWifiInfo(pin, wifi)
                    }
                    PIN_REJECTED == info.result -> fail(MangoPinInputError)
                    else -> fail(ApConnectionError("Result ${info.result}"))
                }
            })
        }

        private fun sendWifiInfo(pin: String, wifi: DeviceRegisterFlowWifiViewModel.WifiInfo) {
            tcpManager.sendMangoWifi(context, pin, wifi.ssid, wifi.password, tcpListener<TCPResponseBaseData>(
                { e -> e?.let { SendWifiInfoError(it) } ?: SendWifiInfoError("No response") }
            ) { result ->
                if (isOk(result)) sendNext(pin) else fail(SendWifiInfoError("Result ${result.result}"))
            })
        }

        private fun sendNext(pin: String) {
            tcpManager.sendMangoWifiNext(context, pin, tcpListener<TCPResponseBaseData>(
                { e -> e?.let { SendServerInfoError(it) } ?: SendServerInfoError("No response") }
            ) { result ->
                if (isOk(result)) succeed() else fail(SendServerInfoError("Result ${result.result}"))
            })
        }

        companion object {
            private const val PIN_REJECTED = "404 Not Found"
        }
    }

    /**
     * Winix devices: the server domain, then the home Wi-Fi, over the HD access-point protocol;
     * the answers carry the serial number and the MAC address.
     */
    class Winix(context: Context, deviceInfo: ReqDeviceDeviceList.DeviceListData) :
        ConnectionMethod(context, deviceInfo) {
        override fun connect(wifi: DeviceRegisterFlowWifiViewModel.WifiInfo) {
            deviceMacAddress = connectedBssid() ?: ""
            tcpManager.sendHDInformationDataReq(context, deviceInfo.appConnUrl, tcpListener<TCPResponseWinixHeaderData>(
                { e -> e?.let { SendServerInfoError(it) } ?: SendServerInfoError("No response") }
            ) { result ->
                keep(result)
                tcpManager.sendHDAPReq(context, wifi.ssid, wifi.password, tcpListener<TCPResponseWinixHeaderData>(
                    { e -> e?.let { SendWifiInfoError(it) } ?: SendWifiInfoError("No response") }
                ) { apResult ->
                    keep(apResult)
                    succeed()
                })
            })
        }

        private fun keep(result: TCPResponseWinixHeaderData) {
            result.serial_num?.takeIf { it.isNotEmpty() }?.let { deviceSerialNo = it }
            result.mac?.takeIf { it.isNotEmpty() }?.let { deviceMacAddress = it }
        }
    }

    /**
     * ESP devices: the home Wi-Fi is broadcast with ESP touch; the first device that joins
     * reports its BSSID, which is its MAC address and serial number.
     */
    class SmartConfig(context: Context, deviceInfo: ReqDeviceDeviceList.DeviceListData) :
        ConnectionMethod(context, deviceInfo) {
        private var task: SmartConfigEsptouchAsyncTask? = null

        override fun connect(wifi: DeviceRegisterFlowWifiViewModel.WifiInfo) {
            val bssid = wifi.bssid.ifEmpty { connectedBssid() ?: "" }
            task = SmartConfigEsptouchAsyncTask(context, this).apply {
                execute(wifi.ssid.toByteArray(), bssidBytes(bssid), wifi.password.toByteArray(), byteArrayOf(1))
            }
        }

        override fun cancel() {
            super.cancel()
            task?.cancelEsptouch()
            task = null
        }

        internal fun onEsptouchResults(results: List<IEsptouchResult>?) {
            task = null
            val first = results?.firstOrNull()
            if (first == null || first.isCancelled) {
                fail(DeviceConnectionFailedError("SmartConfig was cancelled"))
            } else if (first.isSuc) {
                deviceMacAddress = first.bssid
                deviceSerialNo = first.bssid
                succeed()
            } else {
                fail(DeviceConnectionFailedError("No device answered SmartConfig"))
            }
        }

        /** "aa:bb:cc:dd:ee:ff" as 6 bytes; an unreadable BSSID gives 6 zero bytes. */
        private fun bssidBytes(bssid: String): ByteArray {
            val parts = bssid.split(":")
            if (parts.size != 6) return ByteArray(6)
            return try {
                ByteArray(6) { parts[it].toInt(16).toByte() }
            } catch (e: NumberFormatException) {
                ByteArray(6)
            }
        }

        /**
         * Runs ESP touch off the main thread. Parameters: SSID, BSSID, password and the number of
         * devices to wait for (one byte).
         */
        class SmartConfigEsptouchAsyncTask(
            private val context: Context,
            private val method: SmartConfig
        ) : AsyncTask<ByteArray, IEsptouchResult?, List<IEsptouchResult>?>() {
            private var esptouchTask: EsptouchTask? = null

            /** Lets the ESP touch listener report each device as it joins. */
            fun publishProgress(result: IEsptouchResult?) {
                super.publishProgress(result)
            }

            override fun doInBackground(vararg params: ByteArray): List<IEsptouchResult>? {
                val count = if (params.size > 3 && params[3].isNotEmpty()) params[3][0].toInt() else 1
                val touchTask = EsptouchTask(params[0], params[1], params[2], context)
                synchronized(this) {
                    if (isCancelled) return null
                    esptouchTask = touchTask
                }
                touchTask.setEsptouchListener(SmartConfigEsptouchListener(this, arrayOf(*params)))
                return touchTask.executeForResults(count)
            }

            override fun onProgressUpdate(vararg values: IEsptouchResult?) {
                values.firstOrNull()?.let { AppLogger.d(TAG, "esptouch: ${it.bssid} suc=${it.isSuc}") }
            }

            override fun onPostExecute(result: List<IEsptouchResult>?) {
                method.onEsptouchResults(result)
            }

            fun cancelEsptouch() {
                cancel(true)
                synchronized(this) {
                    esptouchTask?.interrupt()
                }
            }
        }
    }

    /**
     * MXCHIP (EasyLink) devices: the home Wi-Fi is sent with EasyLink; the device that joins
     * reports its address and MAC address, and gets the server address over TCP.
     */
    class EasyLink(context: Context, deviceInfo: ReqDeviceDeviceList.DeviceListData) :
        ConnectionMethod(context, deviceInfo) {
        private var easyLink: EasylinkP2P? = null

        override fun connect(wifi: DeviceRegisterFlowWifiViewModel.WifiInfo) {
            val link = EasylinkP2P(context)
            easyLink = link
            val params = EasyLinkParams().apply {
                ssid = wifi.ssid
                password = wifi.password
                runSecond = EASYLINK_MILLIS
                sleeptime = EASYLINK_SLEEP_MILLIS
            }
            link.startEasyLink(params, object : EasyLinkCallBack {
                override fun onSuccess(code: Int, message: String) {
                    AppLogger.d(TAG, "easylink: $code $message")
                    if (code == EasyLinkErrCode.CALLBACK_CODE) {
                        handler.post { onDeviceAnswered(message) }
                    }
                }

                override fun onFailure(code: Int, message: String) {
                    handler.post {
                        easyLink = null
                        fail(DeviceConnectionFailedError("EasyLink failed: $code $message"))
                    }
                }
            })
        }

        /** The device's answer: JSON with its "ip" and "mac". */
        private fun onDeviceAnswered(message: String) {
            if (!isRunning) return
            easyLink = null
            val json = try {
                JSONObject(message)
            } catch (e: JSONException) {
                fail(ApConnectionError(e))
                return
            }
            val mac = json.optString("mac")
            deviceMacAddress = mac
            deviceSerialNo = mac
            val ip = json.optString("ip")
            if (ip.isEmpty()) {
                fail(ApConnectionError("No address in $message"))
                return
            }
            tcpManager.sendConnectToServerForEasyLing(context, deviceInfo.appConnUrl, deviceInfo.appConnPort, deviceInfo.svcId,
                tcpListener<TCPResponseBaseData>(
                    { e -> e?.let { SendServerInfoError(it) } ?: SendServerInfoError("No response") }
                ) { result ->
                    if (isOk(result)) succeed() else fail(SendServerInfoError("Result ${result.result}"))
                }, ip)
        }

        override fun cancel() {
            super.cancel()
            easyLink?.stopEasyLink(EasyLinkCallback())
            easyLink = null
        }

        companion object {
            private const val EASYLINK_MILLIS = 60 * 1000
            private const val EASYLINK_SLEEP_MILLIS = 20
        }
    }

    companion object {
        private const val TAG = "DeviceRegisterFlow.Connection"

        /**
         * The method for a device, chosen in the same order as the flow's steps: LISAHOME first,
         * then EasyLink and SmartConfig, then the makers with their own access-point protocol.
         */
        fun create(context: Context, deviceInfo: ReqDeviceDeviceList.DeviceListData): ConnectionMethod = when {
            deviceInfo.isDeviceOf(DeviceUtils.DeviceMaker.LISAHOME) -> Mango(context, deviceInfo)
            deviceInfo.isEasyLinkDevice() -> EasyLink(context, deviceInfo)
            deviceInfo.isSmartConfigDevice() -> SmartConfig(context, deviceInfo)
            deviceInfo.isDeviceOf(DeviceUtils.DeviceMaker.WINIX) -> Winix(context, deviceInfo)
            deviceInfo.isDeviceOf(DeviceUtils.DeviceMaker.SKMAGIC) -> Magic(context, deviceInfo)
            else -> Standard(context, deviceInfo)
        }
    }
}
