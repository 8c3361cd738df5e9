/*
 * Scans for BLE devices, keeps GATT connections per device address, turns on notifications for
 * known characteristics, writes characteristic data, and reports everything to the caller as
 * messages on the given Handler. Scan results go to a registered lambda. A connection starts in
 * connectGatt and moves through gattCallback: on connect, the GATT leaves bluetoothGattMap for
 * discoveringGattMap while services are discovered, then returns to bluetoothGattMap and gets its
 * notifications set up. Incoming notifications come back as MESSAGE_READ. The shared state field,
 * the two maps and the default device/GATT pair tie these paths together, so writeCharacteristic
 * and reconnect only work once SERVICE_DISCOVERED has been sent for that address.
 */
package com.skt.sh.tracker.module

import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.ParcelUuid

import com.skt.sh.tracker.model.TrackerProtocol
import com.skt.sh.tracker.utils.TrackerUtils
import com.skt.sh.util.AppLogger

import java.util.UUID

/**
 * BLE 통신 모듈
 */
class BleModule(private val context: Context, private val handler: Handler) {
    /**
     * MESSAGE_* values go in Message.what; STATE_EXTRA_* values go in arg2 of the IDLE message
     * sent after a disconnect.
     */
    companion object {
        private const val TAG = "Tracker.BleModule"

        /** BLE Scan timeout (10s) */
        const val SCAN_PERIOD: Long = 10000L

        /** BLE 메시지 < 연결 상태 변화 > */
        const val MESSAGE_STATE_CHANGE = 1

        /** BLE 메시지 < 수신 > */
        const val MESSAGE_READ = 2

        /** Bluetooth off 상태*/
        const val STATE_EXTRA_BLUETOOTH_OFF = 1

        /** Bluetooth on 상태 */
        const val STATE_EXTRA_BLUETOOTH_ON = 0
    }

    private val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    /**
     * Before Lollipop the default adapter is used; from Lollipop on it comes from the
     * BluetoothManager, whose getConnectionState is also used by isDeviceConnected.
     */
    private val bluetoothAdapter: BluetoothAdapter = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        BluetoothAdapter.getDefaultAdapter()
    } else {
        bluetoothManager.adapter
    }

    /**
     * Used only on the pre-Lollipop startLeScan path; lazy, so on newer systems it is never built.
     */
    private val leScanCallbackWrapper: BluetoothAdapter.LeScanCallback by lazy {
        object : BluetoothAdapter.LeScanCallback {
            override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?) {
                AppLogger.d(TAG, "[onLeScan]" +
                    " name: ${device.name}," +
                    " address: ${device.address}," +
                    " uuid: ${device.uuids}," +
                    " rssi: $rssi")
                // With no callback registered, scan results are only logged.
                scanCallback?.invoke(device, rssi)
            }
        }
    }

    /**
     * Lollipop-and-later scanner callback; each result passes its device and RSSI to the same
     * lambda as the legacy path, so callers see one format.
     */
    private val scanCallbackWrapper: ScanCallback by lazy {
        object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                super.onScanResult(callbackType, result)
                AppLogger.d(TAG, "[onScanResult]" +
                    " name: ${result.device.name}," +
                    " address: ${result.device.address}," +
                    " uuid: ${result.scanRecord?.serviceUuids}," +
                    " rssi: ${result.rssi}")
                scanCallback?.invoke(result.device, result.rssi)
            }
        }
    }

    /**
     * Keyed by MAC address, holds the GATT from connectGatt and, after service discovery, the
     * discovered GATT; during discovery the entry is absent, so lookups here return null.
     */
    private val bluetoothGattMap = HashMap<String, BluetoothGatt?>()

    /**
     * Holds GATTs that are connected but whose service discovery has not finished yet.
     */
    private val discoveringGattMap = HashMap<String, BluetoothGatt>()

    /**
     * Posted only for limited scans; it ends a scan that nobody stopped within SCAN_PERIOD.
     */
    private val scanTimeoutRunnable = Runnable {
        notifyConnectionStateChanged(ConnectionState.SCAN_FINISHED)
        stopScanning()
    }

    private var scanCallback: ((BluetoothDevice, Int) -> Unit)? = null

    /**
     * BLE Scanning 결과에 대한 callback 등록
     */
    fun setScanCallback(callback: (BluetoothDevice, Int) -> Unit) {
        this.scanCallback = callback
    }

    /**
     * 등록한 service UUID 기반의 BLE device scanning 하기
     * @param basedUUIDs [] BLE service UUID 배열
     */
    fun scanDevice(basedUUIDs: Array<UUID>? = null, unlimitedScan: Boolean = false) {
        AppLogger.i(TAG, ">> scanDevice: uuid: ${basedUUIDs?.joinToString()}, unlimited: $unlimitedScan")

        // The guard depends on state, which is set to SCANNING only after the scan start succeeds;
        // a failed start returns early and leaves state unchanged.
        if (state == ConnectionState.SCANNING) {
            AppLogger.d(TAG, "! already scanning")
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if(!bluetoothAdapter.startLeScan(basedUUIDs, leScanCallbackWrapper)) {
                AppLogger.w(TAG, "!! failed to startLeScan")
                return
            }
        } else {
            val leScanner = getLeScanner()

            if (leScanner == null) {
                AppLogger.w(TAG, "!! leScanner is null")
                return
            }

            // Null UUIDs give an unfiltered scan with default settings; otherwise a device is
            // reported if it matches any of the per-UUID filters, scanned in low-latency mode.
            if (basedUUIDs != null) {
                leScanner.startScan(createScanFilters(basedUUIDs), createScanSettings(), scanCallbackWrapper)
            } else {
                leScanner.startScan(scanCallbackWrapper)
            }
        }

        // Stopping scanning after a pre-defined scan period.
        state = ConnectionState.SCANNING
        if (!unlimitedScan) {
            // The timeout sends SCAN_FINISHED and then stopScanning, which sends IDLE, so
            // listeners see SCANNING, SCAN_FINISHED, IDLE. stopScanning and destroy remove this
            // runnable from the queue.
            handler.postDelayed(scanTimeoutRunnable, SCAN_PERIOD)
        }

        notifyConnectionStateChanged(ConnectionState.SCANNING)
    }

    fun stopScanning() {
        AppLogger.i(TAG,">> stopScanning")
        // Removing the timeout first keeps a manual stop from later sending a stray SCAN_FINISHED.
        handler.removeCallbacks(scanTimeoutRunnable)

        when {
            // Enum comparison uses declaration order, so NONE, IDLE, SCANNING and SCAN_FINISHED
            // reset to IDLE and notify. Once a connection is CONNECTING or later, stopping a scan
            // leaves state alone and sends nothing.
            state < ConnectionState.CONNECTING -> {
                state = ConnectionState.IDLE
                notifyConnectionStateChanged(state)
            }
        }

        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP -> bluetoothAdapter.stopLeScan(leScanCallbackWrapper)
            // The LE scanner is only stopped while the adapter is on; otherwise the call just
            // logs.
            bluetoothAdapter.state == BluetoothAdapter.STATE_ON -> {
                val leScanner = getLeScanner()
                if (leScanner != null) {
                    leScanner.stopScan(scanCallbackWrapper)
                } else {
                    AppLogger.w(TAG, "!! leScanner is null")
                }
            }
            else -> AppLogger.w(TAG, "!! BTAdapter is not on")
        }
    }

    /**
     * The GATT most recently passed to checkGattServices; the notification helpers act on this
     * one, not on a per-address lookup.
     */
    private var bluetoothGatt: BluetoothGatt? = null

    /**
     * defaultDevice and defaultBluetoothGatt track the latest connectGatt target so that a
     * repeated call for the same address reuses its pending GATT; resetDefaultValue clears them
     * once that GATT connects or fails.
     */
    private var defaultDevice: BluetoothDevice? = null
    private var defaultBluetoothGatt :BluetoothGatt? = null

    /**
     * GATT connecting 을 수행한다.
     */
    @Synchronized
    fun connectGatt(address: String): Boolean {
        AppLogger.i(TAG, ">> connectGatt: $address")

        if (address.isEmpty()) {
            AppLogger.w(TAG, "!! failed to connect: address is empty")
            return false
        }

        // 이전에 해당 디바이스를 시도한 적이 있는 경우
        if (address == defaultDevice?.address) {
            // If the pending GATT accepts connect(), the attempt counts as still running: the
            // method returns false and sets CONNECTING without sending a message.
            if (defaultBluetoothGatt?.connect() == true) {
                AppLogger.w(TAG, "! already connecting GATT")
                state = ConnectionState.CONNECTING
                return false
            }
        }

        val bluetoothDevice: BluetoothDevice
        // getRemoteDevice throws IllegalArgumentException for a malformed address, which is turned
        // into a false result.
        bluetoothDevice = try {
            bluetoothAdapter.getRemoteDevice(address)
        } catch (e: IllegalArgumentException) {
            AppLogger.w(TAG, "!! invalid address")
            return false
        }

        if (isDeviceConnected(address)) {
            AppLogger.w(TAG, "! already connected GATT")
            return false
        }

        // Any older GATT for this address is closed before a new one replaces it in the map, so at
        // most one GATT per address stays in bluetoothGattMap.
        bluetoothGattMap[address]?.close()
        defaultDevice = bluetoothDevice
        // autoConnect is false, so this is a direct connection attempt whose outcome arrives in
        // gattCallback.onConnectionStateChange.
        defaultBluetoothGatt = bluetoothDevice.connectGatt(context, false, gattCallback)
        bluetoothGattMap[address] = defaultBluetoothGatt
        state = ConnectionState.CONNECTING
        notifyConnectionStateChanged(ConnectionState.CONNECTING, address)
        return true
    }

    /**
     * 생성된 object 를 모두 해제하고, BLE 관련 작업을 중단한다.
     */
    @Synchronized
    fun destroy() {
        // Setting IDLE first makes stopScanning take its below-CONNECTING branch and queue an IDLE
        // message.
        state = ConnectionState.IDLE
        stopScanning()
        disconnect()

        // This drops every pending callback and message on the shared handler, which can include
        // the IDLE message just queued and messages posted by other code.
        handler.removeCallbacksAndMessages(null)
        bluetoothGattMap.clear()
        defaultDevice = null
        bluetoothGatt = null
    }

    /**
     * GATT 연결을 모두 끊는다.
     */
    fun disconnect() {
        AppLogger.i(TAG,">> disconnect")

        // Closes without calling disconnect on each GATT; it changes neither state nor the default
        // pair and sends no message.
        bluetoothGattMap.values.forEach{ it?.close() }
        bluetoothGattMap.clear()
        discoveringGattMap.values.forEach { it.close() }
        discoveringGattMap.clear()
    }

    /**
     * GATT 연결을 해제한다.
     * @param address BLE 주소
     */
    @Synchronized
    fun disconnect(address: String?) {
        AppLogger.i(TAG,">> disconnect: $address")

        if (address.isNullOrEmpty()) {
            AppLogger.w(TAG," !! invalid address")
            return
        }

        // Both maps are checked because a GATT still discovering services exists only in
        // discoveringGattMap.
        discoveringGattMap.remove(address)?.close()
        defaultBluetoothGatt = bluetoothGattMap.remove(address)

        if (defaultBluetoothGatt != null) {
            // disconnect 하지 않고 바로 close 한다.
            defaultBluetoothGatt!!.close()
        } else {
            AppLogger.w(TAG, " ! BluetoothGatt not initialized")
        }

        defaultBluetoothGatt = null

        // IDLE is sent even when no GATT was found for the address, and the state field is left
        // unchanged.
        notifyConnectionStateChanged(ConnectionState.IDLE, address)
    }

    /**
     * GATT 연결을 해제한다.
     * @param address BLE 주소
     */
    fun gattClose(address: String) {
        AppLogger.i(TAG,">> gattClose: $address")

        // Unlike disconnect(address), this leaves discoveringGattMap untouched, sends no message
        // and always clears the default pair, whatever the address.
        bluetoothGattMap.remove(address)?.close()
        defaultBluetoothGatt = null
        defaultDevice = null
    }

    /**
     * 특정 주소의 GATT 를 가져온다.
     */
    fun getBluetoothGatt(address: String?): BluetoothGatt? = bluetoothGattMap[address ?: ""]

    /**
     * 특정 디바이스를 찾아 reconnect 를 수행한다.
     * @param address BLE 주소
     */
    fun reconnect(address: String?) {
        // Does nothing while the address is missing from bluetoothGattMap, for example during
        // service discovery.
        bluetoothGattMap[address]?.let(this::reconnectGatt)
    }

    /**
     *
     * @param address String : BLE 기기 MAC address
     * @param UUID String : 쓰기를 수행할 GATT Characteristic UUID
     * @param data ByteArray : 쓸 데이터
     * @return Boolean TRUE : write success, FALSE : write failed
     */
    @Synchronized
    fun writeCharacteristic(address: String?, UUID: String, data: ByteArray?): Boolean {
        // Returns true only when all four steps pass: GATT found, characteristic found, write or
        // write-without-response property present, and the write request accepted. The remote
        // result is not awaited, since onCharacteristicWrite is not overridden.
        AppLogger.d(TAG, ">> writeCharacteristic: address: $address")

        val gatt = bluetoothGattMap[address]

        if (gatt != null) {
            val characteristic = findCharacteristic(gatt, UUID)

            if (characteristic != null) {
                if (isWritable(characteristic)) {
                    // The payload is set on the characteristic object before the write call that
                    // sends it.
                    characteristic.value = data
                    if (gatt.writeCharacteristic(characteristic)) {
                        AppLogger.d(TAG, "! Success to write characteristic : ${TrackerUtils.byteArrayToHexString(data)}")
                        return true
                    }
                }
                AppLogger.d(TAG, "! Failed to write characteristic : ${TrackerUtils.byteArrayToHexString(data)}")
            }
        }

        return false
    }

    /**
     * 특정 디바이스가 연결되었는지 확인한다.
     */
    private fun isDeviceConnected(address: String): Boolean {
        // Connected means both a map entry here and STATE_CONNECTED from the BluetoothManager for
        // the GATT profile.
        return if (bluetoothGattMap[address] != null) {
            bluetoothAdapter.getRemoteDevice(address)?.let {
                bluetoothManager.getConnectionState(it, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED
            } ?: false
        } else false
    }

    /**
     * 특정 characteristic 에 대한 notification 을 수신할 것을 설정한다.
     */
    private fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enabled: Boolean) {
        AppLogger.d(TAG, ">> setCharacteristicNotification: $enabled")

        // Acts on the bluetoothGatt field; if it is null, the log shows null and nothing is
        // enabled.
        AppLogger.d(TAG, " ! succeed? ${bluetoothGatt?.setCharacteristicNotification(characteristic, enabled)}")
    }

    /**
     * Write descriptor (BluetoothGattDescriptor) to turn on notifications
     * 특정 BluetoothGattCharacteristic 에 notification 표시에 대한 BluetoothGattDescriptor 설정을 갱신한다.
     */
    private fun enableNotificationDescriptor(descriptor: BluetoothGattDescriptor) {
        AppLogger.d(TAG, ">> setWriteDescriptor")

        if (bluetoothGatt != null) {
            // Writing ENABLE_NOTIFICATION_VALUE to the descriptor is what makes the remote device
            // start sending notifications; setCharacteristicNotification only enables local
            // delivery.
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            AppLogger.d(TAG, " ! succeed? ${bluetoothGatt?.writeDescriptor(descriptor)}")
        }
    }

    /**
     * Shared by scanning and connection code; NONE holds only until the first transition.
     */
    private var state = ConnectionState.NONE

    /**
     * Callback to receive information about GATT events. The arguments reference the GATT server and
     * remote device pertaining to the event.
     */
    private val gattCallback = object : BluetoothGattCallback() {
        /**
         * Callback indicating when GATT client has connected/disconnected to/from a remote GATT server.
         * 특정 GATT Server 에 연결된 상태를 변경한다.
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            AppLogger.i(TAG, ">> onConnectionStateChange[${gatt.device.address}]: status: $status, newState: $newState")

            // Status 133 is checked first, so an error that arrives with STATE_DISCONNECTED goes
            // to handleGattError and not to the reconnect path. Any other status with DISCONNECTED
            // goes to handleDisconnected.
            when {
                // 133: GATT error
                status == 133 -> handleGattError(gatt)
                status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED -> handleConnected(gatt)
                newState == BluetoothProfile.STATE_DISCONNECTED -> handleDisconnected(gatt)
            }
        }

        private fun handleConnected(gatt: BluetoothGatt) {
            AppLogger.d(TAG, ">> handleConnected")

            state = ConnectionState.CONNECTED

            val address = gatt.device.address

            // The GATT stays out of bluetoothGattMap until onServicesDiscovered succeeds, which
            // keeps writes and reconnects from using a GATT whose services are unknown.
            bluetoothGattMap.remove(address)
            discoveringGattMap[address] = gatt
            gatt.discoverServices()

            // Clearing the default pair means a later connectGatt for this address no longer
            // short-circuits on the old GATT.
            resetDefaultValue(gatt)

            notifyConnectionStateChanged(ConnectionState.CONNECTED, address)
        }

        private fun handleDisconnected(gatt: BluetoothGatt) {
            AppLogger.d(TAG, ">> handleDisconnected")

            state = ConnectionState.IDLE
            val address = gatt.device.address

            // Example: with Bluetooth off, the GATT is removed, disconnected and closed, and the
            // IDLE message carries arg2 = STATE_EXTRA_BLUETOOTH_OFF (1). With Bluetooth on,
            // reconnectGatt keeps the same GATT in the map and arg2 is 0.
            val isAutoReconnect = !TrackerUtils.isBluetoothOn()
            // Bluetooth 가 켜져 있을 때만 재연결 시도
            if (TrackerUtils.isBluetoothOn()) {
                reconnectGatt(gatt)
            } else {
                bluetoothGattMap.remove(address).let {
                    it?.disconnect()
                    it?.close()
                }
            }

            notifyConnectionStateChanged(ConnectionState.IDLE, address, if (isAutoReconnect) STATE_EXTRA_BLUETOOTH_OFF else STATE_EXTRA_BLUETOOTH_ON)
        }

        private fun handleGattError(gatt: BluetoothGatt) {
            AppLogger.d(TAG, ">> handleGattError")

            // Only disconnect is called; the GATT stays in bluetoothGattMap and the state field is
            // not changed here.
            gatt.disconnect()

            resetDefaultValue(gatt)

            // GATT ERROR 는 재접속하지 않음
            notifyConnectionStateChanged(ConnectionState.CONNECT_GATT_ERROR, gatt.device.address)
        }

        private fun resetDefaultValue(gatt: BluetoothGatt) {
            AppLogger.d(TAG, ">> resetDefaultValue")

            // Only clears each field when it refers to this GATT's device or object, so a newer
            // pending connection to another device survives.
            if (defaultDevice == gatt.device) {
                defaultDevice = null
            }
            if (defaultBluetoothGatt == gatt) {
                defaultBluetoothGatt = null
            }
        }

        /**
         * Callback invoked when the list of remote services, characteristics and descriptors for the remote device have been updated, ie new services have been discovered.
         * Gatt service 를 찾은 후 notification 을 설정하고 상태 변경을 알린다.
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            AppLogger.d(TAG, ">> onServicesDiscovered: ${gatt.device.address}/$status")

            // On failure the entry removed in handleConnected is not restored, the GATT is closed,
            // and no notification is sent.
            discoveringGattMap.remove(gatt.device.address)
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close()
                return
            }

            // finding the service's characteristics and enable notification
            gatt.let {
                // Putting the GATT back makes it reachable for writeCharacteristic, reconnect and
                // isDeviceConnected.
                bluetoothGattMap[it.device.address] = it
                checkGattServices(it)

                notifyConnectionStateChanged(ConnectionState.SERVICE_DISCOVERED, it.device.address)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            AppLogger.d(TAG, ">> onDescriptorWrite: uuid: ${descriptor.characteristic.uuid}")

            super.onDescriptorWrite(gatt, descriptor, status)
        }

        /**
         * Callback triggered as a result of a remote characteristic notification.
         */
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            AppLogger.d(TAG, ">> onCharacteristicChanged: uuid: ${characteristic.uuid}")

            // Null or empty values are dropped before any parsing.
            characteristic.value?.takeIf {
                it.isNotEmpty()
            }?.run {
                AppLogger.d(TAG, "# ${TrackerUtils.byteArrayToHexString(this)}")

                // Only the tracker notify characteristic is forwarded; MESSAGE_READ carries an
                // array of the hex string and the device address as obj.
                when (characteristic.uuid.toString()) {
                    TrackerProtocol.UUID_CHAR_TRACKER_NOTIFY -> {
                        handler.obtainMessage(MESSAGE_READ, arrayOf(TrackerUtils.byteArrayToHexString(this), gatt.device.address)).sendToTarget()
                    }
                }
            }
        }

        /**
         * Callback reporting the result of a characteristic read operation.
         */
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // Reads only produce a log line; no message is sent.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                AppLogger.d(TAG, "! Read characteristic: $characteristic")
            }
        }
    }

    @Synchronized
    private fun checkGattServices(gatt: BluetoothGatt) {
        AppLogger.d(TAG, ">> checkGattServices: ${gatt.device.address}")

        // Overwrites the field with the newest discovered GATT, so with several devices the
        // notification helpers act on the last one.
        bluetoothGatt = gatt

        gatt.services.forEachIndexed { g, service ->
            AppLogger.d(TAG, "# GATT Service[$g]: uuid: ${service.uuid}")

            val characteristics = service.characteristics

            characteristics.forEachIndexed { i, characteristic ->
                AppLogger.d(TAG, "## GATT Char[$g][$i]: $characteristic")

                AppLogger.d(TAG, "## GATT Char uuid: ${characteristic.uuid}")

                // Notifications are enabled only for characteristics known to TrackerProtocol that
                // also have PROPERTY_NOTIFY; the enable value goes to the characteristic's first
                // descriptor.
                TrackerProtocol.getAttributeOrDefault(characteristic.uuid.toString(), null)?.takeIf{
                    isNotifiable(characteristic)
                }?.let {
                    setCharacteristicNotification(characteristic, true) // notification
                    enableNotificationDescriptor(characteristic.descriptors[0]) // enable notification
                }
            }
        }
    }

    private fun isReadable(characteristic: BluetoothGattCharacteristic): Boolean {
        return hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_READ)
    }

    private fun isWritable(characteristic: BluetoothGattCharacteristic): Boolean {
        return hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
    }

    private fun isNotifiable(characteristic: BluetoothGattCharacteristic): Boolean {
        return hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_NOTIFY)
    }

    /**
     * True if any given bit is set. Example: properties 0x0C (WRITE 0x08 | WRITE_NO_RESPONSE 0x04)
     * gives 0x08 and 0x0C = 0x08 > 0, so the result is true. A null characteristic or no matching
     * bit gives false.
     */
    private fun hasProperty(characteristic: BluetoothGattCharacteristic?, vararg properties: Int): Boolean {
        characteristic?.let {
            properties.forEach {
                if (it.and(characteristic.properties) > 0) return true
            }
        }

        return false
    }

    @Synchronized
    private fun reconnectGatt(gatt: BluetoothGatt) {
        AppLogger.i(TAG, ">> reconnect: ${gatt.device?.address}")

        // The same GATT object is disconnected and then connect() is called on it to reconnect.
        gatt.disconnect()
        if (gatt.connect()) {
            AppLogger.d(TAG, "! try to auto reconnect GATT")
        } else {
            AppLogger.w(TAG, "!! connect failed")
        }
    }

    /**
     * LeScanner 를 가져온다.
     */
    @Suppress("DEPRECATION")
    private fun getLeScanner(): BluetoothLeScanner? {
        // Before Lollipop there is no BluetoothLeScanner, so callers must use the legacy adapter
        // scan.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            null
        } else {
            bluetoothAdapter.bluetoothLeScanner
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun createScanSettings(): ScanSettings {
        return ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun createScanFilters(uuids: Array<UUID>): List<ScanFilter> {
        // One filter per UUID; the scanner reports devices that match any of them.
        return uuids.map {
            ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(it.toString())).build()
        }.toList()
    }

    /**
     * 특정 UUID 를 갖는 characteristic 을 찾는다.
     */
    private fun findCharacteristic(gatt: BluetoothGatt, uuid: String): BluetoothGattCharacteristic? {
        // Characteristics from all services are searched and the first match wins. Comparison is
        // on UUID.toString(), which gives lowercase, so an uppercase UUID string never matches.
        val chars = ArrayList<BluetoothGattCharacteristic>()

        gatt.services.forEach { chars.addAll(it.characteristics) }

        return chars.find { it.uuid.toString() == uuid }
    }

    private fun readCharacteristic(characteristic: BluetoothGattCharacteristic) {
        bluetoothGatt?.readCharacteristic(characteristic)
    }

    private fun notifyConnectionStateChanged(state: ConnectionState, address: String? = null, extra: Int = 0) {
        AppLogger.d(TAG, ">> notifyBleConnectionStateChanged[$address]: ${state.name}")

        // Example: CONNECTED for an address gives what = 1, arg1 = 16, arg2 = extra (0 by
        // default), and the address as obj.
        handler.obtainMessage(MESSAGE_STATE_CHANGE, state.value, extra, address).sendToTarget()
    }

    /**
     * Connection state of the BTLE device.
     */
    enum class ConnectionState(val value: Int) {
        /**
         * The value field is what goes out in arg1; comparisons such as state < CONNECTING use
         * declaration order, not these numbers.
         */
        NONE(0),
        IDLE(1),
        SCANNING(2),
        SCAN_FINISHED(3),
        CONNECTING(13),
        CONNECTED(16),
        SERVICE_DISCOVERED(17),
        CONNECT_GATT_ERROR(20);

        companion object {
            /**
             * first() throws NoSuchElementException when no constant has the value, for example 4.
             */
            fun of(value: Int): ConnectionState {
                return values().first { it.value == value }
            }
        }
    }
}
