/*
 * Runs the Wi-Fi device registration wizard. FlowSteps.of picks an ordered list of FlowStep values
 * for each device, and every move between steps runs onExitFlow, then a push or pop command to the
 * UI, then onEnterFlow; each enter hook starts observers, receivers, scans or handler messages
 * that the matching exit hook releases. User input comes in through onNext, onPrev and the click
 * handlers, and scan results come back through onWifiScanResultAvailable and
 * onApScanResultAvailable. Each new value in deviceInfoLiveData reruns init(), which rebuilds
 * connectionMethod, the analytics tags and flowSteps. A pairing or connection attempt ends in one
 * of two register requests, and their outcome reaches the UI as a command.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqDeviceDeviceList
import com.skt.sh.util.DeviceUtils
import android.Manifest
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.text.Html
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.skt.sh.R
import com.skt.sh.analytics.DeviceRegisterEvent
import com.skt.sh.analytics.ShAnalytics
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceRegistDevice
import com.skt.sh.network.model.ReqDeviceStsDeviceList
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.ImageLoader
import com.skt.sh.util.LocationTracker
import com.skt.sh.util.PermissionHelper
import com.skt.sh.util.Preferences
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.WifiConnectionObserver
import com.skt.sh.util.WifiScanner
import com.skt.sh.util.WifiUtils
import java.util.MissingFormatArgumentException
import java.util.regex.Pattern

/**
 * True when the record's makerCd equals the enum's value string.
 */
fun ReqDeviceDeviceList.DeviceListData.isDeviceOf(maker: DeviceUtils.DeviceMaker): Boolean = this.makerCd == maker.value
/**
 * Only a connMthdCd of exactly "SCG" counts; any other value, including null, gives false.
 */
fun ReqDeviceDeviceList.DeviceListData.isSmartConfigDevice(): Boolean = this.connMthdCd == "SCG"
/**
 * Upper-cases svcId with the default locale before the prefix test, so "edworks…" and "EDWORKS…"
 * both match; a null svcId gives false.
 */
fun ReqDeviceDeviceList.DeviceListData.isEasyLinkDevice(): Boolean = this.svcId?.toUpperCase()?.startsWith("EDWORKS") ?: false

/**
 * Takes the device chosen for registration and candidateDevices, the list searched when the device
 * reached over the AP matches another model; Factory supplies this exact three-argument
 * constructor.
 */
class DeviceRegisterFlowWifiViewModel(
    app: Application,
    deviceData: ReqDeviceDeviceList.DeviceListData,
    private val candidateDevices: List<ReqDeviceDeviceList.DeviceListData>
) : BaseViewModel(app) {

    companion object {
        /**
         * Handler message id for the join timeout that connectConnectWifi posts and
         * onWifiConnectTimeout handles.
         */
        private const val MSG_CONNECT_WIFI_TIMEOUT = 1000
        /**
         * Thirty seconds, in milliseconds, that connectWifi waits for a join result.
         */
        private const val WIFI_CONNECT_TIMEOUT = 30 * 1000L
        private const val TAG = "DeviceRegisterFlow.ViewModel"
        /**
         * Handler message id that loads the connecting-guide image; a failed load sends it again.
         */
        private const val MSG_SET_CONNECTING_GUIDE_IMAGE = 1001
    }

    // -----------------------------------------------------------------------------
    // ViewData
    // -----------------------------------------------------------------------------
    enum class FlowStep(
        val step: Int
    ) {
        /**
         * Step numbers are not unique: ApGuide and MangoPinInput both hold 1, and ApSelectGuide
         * and ApSelect both hold 2.
         */
        WifiSelect(0),
        ApGuide(1),
        MangoPinInput(1),
        ApSelectGuide(2),
        ApSelect(2),
        ConnectingGuide(3)
    }

    /**
     * Holds one flow's ordered steps and a cursor into them. Each subclass builds its own mutable
     * list, so an insert made by retryDeviceRegisterFlow changes only that instance, and numSteps
     * stays a fixed count that does not follow inserts.
     */
    sealed class FlowSteps(
        val steps: MutableList<FlowStep>,
        val numSteps: Int
    ) {
        class Wifi : FlowSteps(
            mutableListOf(
                FlowStep.WifiSelect,
                FlowStep.ApGuide,
                FlowStep.ApSelect,
                FlowStep.ConnectingGuide
            ),
            4
        )

        /**
         * Ends at ApGuide; for the SmartConfig and EasyLink connection methods, onNextApGuide
         * pairs and registers instead of advancing.
         */
        class EasyLink : FlowSteps(
            mutableListOf(
                FlowStep.WifiSelect,
                FlowStep.ApGuide
            ),
            2
        )

        class SmartConfig : FlowSteps(
            mutableListOf(
                FlowStep.WifiSelect,
                FlowStep.ApGuide
            ),
            2
        )

        /**
         * Lists MangoPinInput where the other flows list ApGuide, and has no ApGuide, so
         * retryDeviceRegisterFlow only shows a toast in this flow.
         */
        class Mango : FlowSteps(
            mutableListOf(
                FlowStep.WifiSelect,
                FlowStep.MangoPinInput,
                FlowStep.ApSelect,
                FlowStep.ConnectingGuide
            ),
            4
        )

        /**
         * Starts at 0, so every new FlowSteps begins at WifiSelect.
         */
        private var currentStepIndex = 0
        val current get() = steps[currentStepIndex]

        /**
         * Advances by one, stays at the last index, and returns the resulting step.
         */
        fun next(): FlowStep {
            if (currentStepIndex < steps.lastIndex) {
                currentStepIndex++
            }
            return current
        }

        /**
         * Moves back by one and stops at index 0.
         */
        fun prev(): FlowStep {
            if (currentStepIndex > 0) {
                currentStepIndex--
            }
            return current
        }

        /**
         * Moves backward only. It returns null without moving when the step is absent or not
         * before the cursor. Example: in Wifi at ConnectingGuide (index 3), popTo(ApGuide) moves
         * to index 1, while popTo(ConnectingGuide) returns null.
         */
        fun popTo(step: FlowStep): FlowStep? {
            val index = steps.indexOf(step)
            if (index != -1 && index < currentStepIndex) {
                currentStepIndex = index
                return current
            }
            return null
        }

        companion object {
            /**
             * Tests maker, then EasyLink, then smart-config, in that order. A LISAHOME device
             * whose connMthdCd is "SCG" still gets Mango because the maker test comes first.
             */
            fun of(deviceInfo: ReqDeviceDeviceList.DeviceListData): FlowSteps {
                return when {
                    deviceInfo.isDeviceOf(DeviceUtils.DeviceMaker.LISAHOME) -> Mango()
                    deviceInfo.isEasyLinkDevice() -> EasyLink()
                    deviceInfo.isSmartConfigDevice() -> SmartConfig()
                    else -> Wifi()
                }
            }
        }
    }

    /**
     * Wraps one scan result. onNextWifiSelect fills in password from the editor before the network
     * is joined or handed to connectionMethod.
     */
    data class WifiInfo(
        val data: ScanResult,
        val ssid: String,
        var bssid: String = "",
        var capabilities: String = "",
        var password: String = ""
    ) {
        /**
         * Computed once at construction from the constructor's capabilities, so assigning
         * capabilities later does not change it; being a body property, it is also left out of
         * data-class equality.
         */
        val isOpenNet: Boolean = WifiUtils.isOpenSecurity(capabilities)
    }

    class Factory(
        private val app: Application,
        private val deviceInfo: ReqDeviceDeviceList.DeviceListData,
        private val candidateDevices: List<ReqDeviceDeviceList.DeviceListData>
    ) : ViewModelProvider.Factory {
        /**
         * Looks up a public (Application, DeviceListData, java.util.List) constructor by
         * reflection; a modelClass without one throws NoSuchMethodException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return modelClass.getConstructor(
                Application::class.java,
                ReqDeviceDeviceList.DeviceListData::class.java,
                List::class.java
            ).newInstance(app, deviceInfo, candidateDevices)
        }
    }

    // -----------------------------------------------------------------------------
    // Data
    // -----------------------------------------------------------------------------
    private val deviceInfoLiveData = MutableLiveData<ReqDeviceDeviceList.DeviceListData>()

    /**
     * Receiver for AP connection and password-error broadcasts; it is non-null only between
     * registerApReceiver and unregisterApReceiver.
     */
    private var apReceiver: BroadcastReceiver? = null

    /**
     * Set by retryDeviceRegisterFlow and read once by onEnterApSelectGuide to make the tooltip
     * blink.
     */
    private var isRetry: Boolean = false
    /**
     * Reruns init() every time deviceInfoLiveData gets a value, including the swap made in
     * showApValidationFailPopup.
     */
    private val initObserver = Observer<ReqDeviceDeviceList.DeviceListData> { init() }

    /**
     * Assigned in init(), which the constructor triggers before anything reads this.
     */
    lateinit var flowSteps: FlowSteps
    internal lateinit var analyticsDeviceId: String
    internal lateinit var analyticsTag: String

    /**
     * Each step's enter hook recomputes this, and so do the WifiSelect observers while that step
     * is shown.
     */
    val nextEnabled = ObservableBoolean()
    val nextButtonLabel = ObservableField<String>()

    /**
     * True while a SmartConfig or EasyLink pairing attempt runs; a failure or the end of the
     * register request sets it back to false.
     */
    val pairing = MutableLiveData<Boolean>()
    /**
     * Set to true after failures to draw attention to the help tooltip; every step exit and every
     * new Wi-Fi selection sets it back to false.
     */
    val blinkTooltip = MutableLiveData<Boolean>()

    // -----------------------------------------------------------------------------
    // ViewData - Connection Method
    // -----------------------------------------------------------------------------
    internal lateinit var connectionMethod: ConnectionMethod

    // -----------------------------------------------------------------------------
    // ViewData - WifiSelect
    // -----------------------------------------------------------------------------
    val wifiListLiveData = MutableLiveData<List<WifiInfo>>()
    /**
     * Home Wi-Fi password field, enabled only while a secured network is selected.
     */
    val wifiPasswordEditor = EditTextViewProperty()

    /**
     * Saved networks read at construction; startWifiScan offers them once and then sets this to
     * null.
     */
    private var preferredWifiList: ArrayList<Preferences.WifiInfo>? = Preferences.getWifiInfo()
    /**
     * Network currently highlighted in the preferred-network popup.
     */
    val preferredWifiInfo = ObservableField<Preferences.WifiInfo>()
    /**
     * Preferred network the user confirmed; while it is non-null, scan results are searched for
     * its SSID so it can be selected automatically.
     */
    private var selectedPreferredWifiInfo: Preferences.WifiInfo? = null

    var selectedWifiInfoLiveData = MutableLiveData<WifiInfo>()

    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Drives the Wi-Fi scanning indicator; startWifiScan, stopWifiScan and the scanner callbacks
     * all set it.
     */
    val onWifiScanning = ObservableBoolean()
    /**
     * Built on first use by WifiScannerProvider, which filters the results and passes them to
     * onWifiScanResultAvailable.
     */
    private val wifiScanner: WifiScanner by lazy(WifiScannerProvider(this))

    /**
     * Enables Next when the selected network is open or a password has been typed; with no
     * selection, Next stays disabled.
     */
    private val passwordObserver: Observer<String> by lazy {
        Observer<String> { password ->
            nextEnabled.set(selectedWifiInfo?.let { it.isOpenNet || !password.isNullOrEmpty() } ?: false)
        }
    }
    /**
     * Any new selection stops the tooltip from blinking.
     */
    private val selectedWifiObserver: Observer<WifiInfo> by lazy {
        Observer<WifiInfo> { blinkTooltip.value = false }
    }

    // -----------------------------------------------------------------------------
    // ViewData - ApGuide
    // -----------------------------------------------------------------------------
    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            // The handler is bound to the looper of the thread that constructs the view model;
            // message ids other than these two return false and fall through to the Handler's own
            // handling.
            MSG_CONNECT_WIFI_TIMEOUT -> onWifiConnectTimeout()
            MSG_SET_CONNECTING_GUIDE_IMAGE -> setConnectingGuideImage()
            else -> return@Callback false
        }
        return@Callback true
    })

    /**
     * Reports how connectWifi's join attempt ended through its onConnected, onAuthenticationFailed
     * and onStopObserving callbacks.
     */
    private val wifiConnectionObserver = WifiConnectionObserver(context)

    // -----------------------------------------------------------------------------
    // ViewData - ApSelectGuide
    // -----------------------------------------------------------------------------
    val apGuideImage: ObservableField<Drawable> = ObservableField()
    /**
     * PIN field for the MangoPinInput step; onExitMangoPinInput copies its text into the Mango
     * connection method.
     */
    val pinInputEditor = EditTextViewProperty()

    // -----------------------------------------------------------------------------
    // ViewData - ApSelect
    // -----------------------------------------------------------------------------
    val apListLiveData = MutableLiveData<List<WifiInfo>>()
    /**
     * The scanned AP the phone is connected to right now, or null; only updateSelectedApInfo and
     * onEnterApSelect set it.
     */
    var selectedApInfoLiveData = MutableLiveData<WifiInfo>()

    val onAPScanning = ObservableBoolean()
    /**
     * Built on the first AP scan from ApScannerFactory.
     */
    private val apScanner: WifiScanner by lazy(ApScannerFactory(this))
    /**
     * Password field for the secured-AP popup that onClickAp opens.
     */
    val apPasswordEditor = EditTextViewProperty()

    // -----------------------------------------------------------------------------
    // ViewData - Connecting Guide
    // -----------------------------------------------------------------------------
    var deviceConnectingGuideTitle = ObservableField<String>()
    /**
     * init() and each successful load in setConnectingGuideImage set the normal text here; a
     * failed load replaces it with network-error text.
     */
    val deviceConnectingGuideDescription = ObservableField<CharSequence>()
    val deviceConnectingGuideImage = ObservableField<Drawable>()

    // -----------------------------------------------------------------------------
    // Init
    // -----------------------------------------------------------------------------
    init {
        // The observer must be registered before the value is set: setValue delivers at once to an
        // observeForever observer, so init() has assigned flowSteps and connectionMethod before
        // the next lines read them. setValue also requires the main thread.
        deviceInfoLiveData.observeForever(initObserver)
        deviceInfoLiveData.value = deviceData

        // The first step is entered before it is pushed; onEnterWifiSelect posts the scan, so the
        // scan runs on a later turn of the looper, after construction.
        onEnterFlow(flowSteps.current)
        pushFlowStep(flowSteps.current)
    }

    /**
     * Rebuilds everything derived from deviceInfo. When showApValidationFailPopup swaps the device
     * this runs again, and the new FlowSteps restarts at WifiSelect. Example: dvcNm "X" with dvcCd
     * "Y" gives analyticsDeviceId "X_Y".
     */
    private fun init() {
        connectionMethod = ConnectionMethod.create(context, deviceInfo)
        analyticsDeviceId = "${deviceInfo.dvcNm}_${deviceInfo.dvcCd}"
        analyticsTag = if (deviceInfo.isEasyLinkDevice() || deviceInfo.isSmartConfigDevice())
            "regi_wifi.smartconfig"
        else
            "regi_wifi"

        flowSteps = FlowSteps.of(deviceInfo)

        // Shows the bundled drawable at once, and replaces it with the image at newWifiGuideUrl2
        // when that URL is set.
        apGuideImage.set(ResourcesCompat.getDrawable(context.resources, R.drawable.devide_img_ap_d, null))
        deviceInfo.newWifiGuideUrl2?.let {
            ImageLoader.getInstance().display(apGuideImage, it, R.drawable.devide_img_ap_d)
        }

        deviceConnectingGuideTitle.set(context.getString(R.string.device_register_flow_connecting_guide_title))
        // Null guide text becomes an empty string; the text is parsed as HTML only when
        // isHtmlString finds a matching tag pair.
        deviceConnectingGuideDescription.set(fromHtmlIfAvailable(deviceInfo.wifiGuideTxt5 ?: ""))
        deviceConnectingGuideImage.set(ResourcesCompat.getDrawable(context.resources, R.drawable.devide_img_ap_d, null))

        blinkTooltip.value = false
    }

    // -----------------------------------------------------------------------------
    // Cleanup
    // -----------------------------------------------------------------------------
    override fun onCleared() {
        super.onCleared()

        // Detaches the init observer, cancels any pairing in progress and runs the current step's
        // exit hook, which releases that step's receivers, scans and pending handler messages.
        deviceInfoLiveData.removeObserver(initObserver)
        connectionMethod.cancel()
        onExitFlow(flowSteps.current)
    }

    // -----------------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------------
    val deviceInfo get() = deviceInfoLiveData.value!!
    val selectedWifiInfo: WifiInfo? get() = selectedWifiInfoLiveData.value
    /**
     * The phone joins the home Wi-Fi before leaving WifiSelect only for the Magic connection
     * method or for smart-config devices.
     */
    internal val shouldValidatesWifi get() = connectionMethod is ConnectionMethod.Magic || deviceInfo.isSmartConfigDevice()

    /**
     * Bridge devices are those whose connMthdCd is "BRG".
     */
    val isBridgeDevice: Boolean get() = deviceInfo.connMthdCd == "BRG"
    val deviceMacAddress: String get() = connectionMethod.deviceMacAddress

    val wifiSelectDescription: CharSequence get() = fromHtmlIfAvailable(deviceInfo.wifiGuideTxt1 ?: "")
    val apGuideDescription: CharSequence get() = fromHtmlIfAvailable(deviceInfo.wifiGuideTxt2 ?: "")
    val apSelectGuideDescription: CharSequence get() = fromHtmlIfAvailable(deviceInfo.wifiGuideTxt3 ?: "")
    /**
     * Inserts modelPre, coloured, into wifiGuideTxt4 as format argument 1. Example: "Connect to
     * %1$s" with modelPre "ABC" gives "Connect to <font color=#009dff>ABC</font>", which then
     * renders as HTML. If the template needs more than one argument, the exception is reported and
     * the literal "%1$s" is replaced by the plain prefix, with no HTML parsing.
     */
    val apSelectDescription: CharSequence
        get() = try {
            fromHtmlIfAvailable(String.format((deviceInfo.wifiGuideTxt4 ?: ""), "<font color=#009dff>${deviceInfo.modelPre ?: ""}</font>"))
        } catch (err: MissingFormatArgumentException) {
            AppLogger.report(err)
            (deviceInfo.wifiGuideTxt4 ?: "").replace("%1\$s", deviceInfo.modelPre ?: "")
        }
    val mangoDeviceBuyUrl: String get() = deviceInfo.buyUrl ?: ""

    /**
     * Both lists read as empty, not null, before the first scan.
     */
    val wifiList: List<WifiInfo> get() = wifiListLiveData.value ?: emptyList()
    val apList: List<WifiInfo> get() = apListLiveData.value ?: emptyList()

    /**
     * Uses the first comma-separated model prefix: modelPre "ABC,DEF" gives "ABC 0000", and a null
     * modelPre gives an empty string.
     */
    val apName: String get() = apPrefixList.firstOrNull()?.let { "$it 0000" } ?: ""

    /**
     * Order matters: the current step's exit hook runs before the cursor moves, and the new step
     * is pushed to the UI before its enter hook runs.
     */
    internal fun moveToNextStep() {
        onExitFlow(flowSteps.current)
        pushFlowStep(flowSteps.next())
        onEnterFlow(flowSteps.current)
    }

    /**
     * Same order as moveToNextStep, but the UI gets a pop with no target step instead of a push.
     */
    private fun moveToPreviousStep() {
        onExitFlow(flowSteps.current)
        flowSteps.prev()
        popFlowStep()
        onEnterFlow(flowSteps.current)
    }

    /**
     * Each enter hook sets nextEnabled and starts whatever scans, receivers or handler messages
     * its step needs.
     */
    private fun onEnterFlow(step: FlowStep) {
        when (step) {
            FlowStep.WifiSelect -> onEnterWifiSelect()
            FlowStep.ApGuide -> onEnterApGuide()
            FlowStep.ApSelectGuide -> onEnterApSelectGuide()
            FlowStep.ApSelect -> onEnterApSelect()
            FlowStep.MangoPinInput -> onEnterMangoPinInput()
            FlowStep.ConnectingGuide -> onEnterConnectingGuide()
        }
    }

    /**
     * Each exit hook undoes its enter hook; the tooltip blink is cleared after every exit.
     */
    private fun onExitFlow(step: FlowStep) {
        when (step) {
            FlowStep.WifiSelect -> onExitWifiSelect()
            FlowStep.ApGuide -> onExitApGuide()
            FlowStep.ApSelectGuide -> onExitApSelectGuide()
            FlowStep.ApSelect -> onExitApSelect()
            FlowStep.MangoPinInput -> onExitMangoPinInput()
            FlowStep.ConnectingGuide -> onExitConnectingGuide()
        }
        blinkTooltip.value = false
    }

    // -----------------------------------------------------------------------------
    // Functions - Commons
    // -----------------------------------------------------------------------------
    private fun pushFlowStep(step: FlowStep, shouldAnimate: Boolean = true) {
        command(DeviceRegisterFlowCommand.Main.PushFlowStep(step, shouldAnimate))
    }

    private fun popFlowStep(step: FlowStep? = null, shouldAnimate: Boolean = true) {
        command(DeviceRegisterFlowCommand.Main.PopFlowStep(step, shouldAnimate))
    }

    /**
     * ApGuide and MangoPinInput share onNextApGuide, so the Mango PIN step goes through the same
     * pair-or-advance test based on the connection method.
     */
    fun onNext() {
        when (flowSteps.current) {
            FlowStep.WifiSelect -> onNextWifiSelect()
            FlowStep.ApGuide, FlowStep.MangoPinInput -> onNextApGuide()
            FlowStep.ApSelectGuide -> onNextApSelectGuide()
            FlowStep.ApSelect -> onNextApSelect()
            FlowStep.ConnectingGuide -> onNextConnectingGuide()
            else -> {}
        }
    }

    fun onPrev() {
        moveToPreviousStep()
    }

    /**
     * Null or empty text shows nothing. Example: "a\nb" is shown as "· a", a blank line, then "·
     * b"; the popup's button opens the dialer.
     */
    fun showGuidePopup(desc: String?) {
        if (desc.isNullOrEmpty()) {
            return
        }

        command(
            DeviceRegisterFlowCommand.Main.ShowGuidePopup(
                titleResId = R.string.device_register_flow_tooltip_guide_title,
                message = toUnorderedList(desc!!),
                button1LabelResId = R.string.device_register_flow_contact_smarthome_call_center,
                onClickButton1 = {
                    CommonUtils.showDialing(context, "00000000")
                }
            )
        )
        blinkTooltip.value = false
    }

    // -----------------------------------------------------------------------------
    // Functions - WifiSelect
    // -----------------------------------------------------------------------------
    private fun onEnterWifiSelect() {
        // Each entry into WifiSelect starts clean: an empty list, no selection, no pending
        // preferred match, and an empty, disabled password field.
        nextEnabled.set(false)
        nextButtonLabel.set(context.getString(R.string.next))

        wifiListLiveData.value = emptyList()
        selectedPreferredWifiInfo = null
        selectedWifiInfoLiveData.value = null

        wifiPasswordEditor.clear()
        wifiPasswordEditor.enabled.value = false
        // This source must be removed on exit, because MediatorLiveData throws
        // IllegalArgumentException when the same source is added again with a different observer,
        // which every re-entry would do. A null selection clears and disables the field; an open
        // network empties the password and enables Next; a secured network focuses the field and
        // enables Next only if text is already there.
        wifiPasswordEditor.enabled.addSource(selectedWifiInfoLiveData) {
            if (it == null) {
                wifiPasswordEditor.clear()
                wifiPasswordEditor.enabled.value = false
                nextEnabled.set(false)
            } else {
                wifiPasswordEditor.enabled.value = !it.isOpenNet
                if (wifiPasswordEditor.enabled.value!!) {
                    wifiPasswordEditor.focus.call()
                    nextEnabled.set(!wifiPasswordEditor.text.value.isNullOrEmpty())
                } else {
                    wifiPasswordEditor.text.value = ""
                    nextEnabled.set(true)
                }
            }
        }
        wifiPasswordEditor.text.observeForever(passwordObserver)
        selectedWifiInfoLiveData.observeForever(selectedWifiObserver)

        // Posted rather than called, so the scan and any permission or GPS popup start after the
        // current step change has finished and been pushed.
        handler.post {
            startWifiScan()
        }
    }

    /**
     * Undoes every registration made in onEnterWifiSelect and cancels a pending join timeout.
     */
    private fun onExitWifiSelect() {
        wifiPasswordEditor.enabled.removeSource(selectedWifiInfoLiveData)
        wifiPasswordEditor.text.removeObserver(passwordObserver)
        selectedWifiInfoLiveData.removeObserver(selectedWifiObserver)

        handler.removeMessages(MSG_CONNECT_WIFI_TIMEOUT)

        stopWifiScan()
    }

    /**
     * Depends on Next being enabled only while a network is selected. The typed password is stored
     * on the WifiInfo so connectWifi and connectionMethod can read it.
     */
    private fun onNextWifiSelect() {
        val selectedWifi = selectedWifiInfo!!
        selectedWifi.password = wifiPasswordEditor.text.value ?: ""

        // Networks that need validation are joined first, and the step advances only from
        // connectWifi's success callback.
        if (shouldValidatesWifi) {
            connectWifi(selectedWifi) {
                moveToNextStep()
            }
        } else {
            moveToNextStep()
        }
    }

    /**
     * Public so the UI can call it again after the permission or GPS popup. The early returns
     * leave preferredWifiList untouched, so the preferred-network popup is still offered on the
     * next call that gets past the checks.
     */
    fun startWifiScan() {
        // 권한 체크
        if (!PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            command(DeviceRegisterFlowCommand.Main.ShowPermissionNoticePopup)
            return
        }

        // 위치 서비스 Check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M up, location services must be on; otherwise the GPS popup is shown
            // and no scan starts.
            if (!LocationTracker.getInstance(context).isGpsEnable()) {
                command(DeviceRegisterFlowCommand.Main.ShowGpsPopup)
                return
            }
        }

        wifiScanner.scan()
        onWifiScanning.set(true)

        // 사용자가 선택할 수 있는 preferred wifi 리스트 표시.
        preferredWifiList?.let { list ->
            if (!list.isEmpty()) {
                // Highlights the first saved network and adds a trailing null entry for choosing
                // none. Example: two saved networks produce a three-item list.
                setPreferredWifiInfo(list[0])

                val wifiList =
                    ArrayList<Preferences.WifiInfo?>(list)
                wifiList.add(null) // none

                command(DeviceRegisterFlowCommand.WifiSelect.ShowPreferredWifiListPopup(wifiList))
            }
        }
        // Cleared even when the list was empty, so the popup is offered at most once per view
        // model.
        preferredWifiList = null
    }

    private fun stopWifiScan() {
        wifiScanner.stopScan()
        onWifiScanning.set(false)
    }

    /**
     * Completes a preferred-network choice. While a scan is still running it returns and leaves
     * the choice pending for the next results. Otherwise it fills in the saved password, selects
     * the network and calls onNext when the SSID is in the list, or shows a toast when it is not.
     * In both cases the choice is cleared, so this check acts only once.
     */
    private fun checkPreferredWifiInfoExist() {
        AppLogger.d(TAG, ">> checkPreferredWifiInfoExist")

        if (wifiScanner.scanning) {
            return
        }

        selectedPreferredWifiInfo?.let { preferred ->
            wifiList.firstOrNull { it.ssid == preferred.SSID }?.let { wifiInfo ->
                wifiPasswordEditor.text.value = preferred.PW
                selectedWifiInfoLiveData.value = wifiInfo
                onNext()
            } ?: run {
                toast(context.getString(R.string.device_regist_home_ap_search_error))
            }

            setPreferredWifiInfo(null)
            selectedPreferredWifiInfo = null
        }
    }

    // -----------------------------------------------------------------------------
    // Functions - ApGuide
    // -----------------------------------------------------------------------------
    private fun onEnterApGuide() {
        nextEnabled.set(true)
    }

    /**
     * Restores the label that a failed pairing changed to Retry.
     */
    private fun onExitApGuide() {
        nextButtonLabel.set(context.getString(R.string.next))
    }

    /**
     * For the SmartConfig and EasyLink methods this step pairs with the device and registers it on
     * success instead of moving on; every other method simply advances.
     */
    private fun onNextApGuide() {
        if (connectionMethod is ConnectionMethod.SmartConfig || connectionMethod is ConnectionMethod.EasyLink) {
            onStartParing()

            showLoading()
            nextEnabled.set(false)

            // The method gets the home network chosen in WifiSelect, with the password stored by
            // onNextWifiSelect.
            connectionMethod.wifiInfo = selectedWifiInfo
            connectionMethod.onSuccess {
                hideLoading()
                requestRegisterDevice(connectionMethod.deviceSerialNo)
            }.onFail { e ->
                hideLoading()
                onFinishParing()
                // After any failure Next becomes a Retry button, and pressing it runs this same
                // handler again.
                nextButtonLabel.set(context.getString(R.string.retry))
                nextEnabled.set(true)

                when (e) {
                    is ApConnectionError -> {
                        ShAnalytics.sendEvent(context, DeviceRegisterEvent.DeviceInfoError(analyticsTag, analyticsDeviceId, e.message ?: ""))
                    }
                    is ApValidationError -> {
                        ShAnalytics.sendEvent(context, DeviceRegisterEvent.DeviceInfoError(analyticsTag, analyticsDeviceId, e.message ?: ""))
                        // If the device reached matches another candidate model, the user is
                        // offered that model's flow, and the generic failure toast is skipped.
                        val candidate = candidateDevices.firstOrNull { connectionMethod.isConnectingTo(it) }
                        if (candidate != null) {
                            // 플로우 변경.
                            showApValidationFailPopup(candidate)
                            return@onFail
                        }
                    }
                    is SendServerInfoError -> {
                        ShAnalytics.sendEvent(context, DeviceRegisterEvent.SendingOmpUrlFailed(analyticsTag, analyticsDeviceId, e.message ?: ""))
                    }
                    is DeviceConnectionFailedError -> {
                        ShAnalytics.sendEvent(context, DeviceRegisterEvent.DeviceConnectionFailed(analyticsTag, analyticsDeviceId, e.message ?: ""))
                    }
                }

                toast(context.getString(R.string.device_regist_ap_validation_failed))
            }.connectToDevice()
        } else {
            moveToNextStep()
        }
    }

    private fun onStartParing() {
        pairing.value = true
    }

    private fun onFinishParing() {
        pairing.value = false
    }

    // -----------------------------------------------------------------------------
    // Functions - MangoPinInput
    // -----------------------------------------------------------------------------
    private fun onEnterMangoPinInput() {
        pinInputEditor.clear()
        nextEnabled.set(true)
    }

    /**
     * The cast throws ClassCastException unless connectionMethod is ConnectionMethod.Mango; a null
     * PIN is stored as an empty string.
     */
    private fun onExitMangoPinInput() {
        (connectionMethod as ConnectionMethod.Mango).mangoPinInfo = pinInputEditor.text.value ?: ""
    }

    // -----------------------------------------------------------------------------
    // Functions - ApSelectGuide
    // -----------------------------------------------------------------------------
    private fun onEnterApSelectGuide() {
        nextEnabled.set(true)

        // Blinks once after a retry; resetting the flag keeps later entries from blinking.
        if (isRetry) {
            blinkTooltip.value = true
            isRetry = false
        }
    }

    private fun onNextApSelectGuide() {
        moveToNextStep()
    }

    private fun onExitApSelectGuide() {
    }

    // -----------------------------------------------------------------------------
    // Functions - ApSelect
    // -----------------------------------------------------------------------------
    private fun onEnterApSelect() {
        AppLogger.i(TAG, ">> onEnterApSelect")

        // The receiver is registered before scanning, so a connection made from the AP list
        // updates the selection.
        registerApReceiver()

        apPasswordEditor.clear()

        apListLiveData.value = emptyList()
        selectedApInfoLiveData.value = null
        // Next stays disabled until updateSelectedApInfo finds the phone connected to a scanned
        // AP.
        nextEnabled.set(false)

        startApScan()
    }

    private fun onExitApSelect() {
        AppLogger.i(TAG, ">> onExitApSelect")

        unregisterApReceiver()

        stopApScan()
    }

    /**
     * Hands the connection method the home network and lets it reach the device over the joined
     * AP; success advances to ConnectingGuide.
     */
    private fun onNextApSelect() {
        nextEnabled.set(false)

        connectionMethod.wifiInfo = selectedWifiInfo
        connectionMethod.onSuccess {
            moveToNextStep()
        }.onFail { e ->
            when (e) {
                // Compared by equality, not by type. A wrong PIN shows the PIN popup and, further
                // down, skips the generic toast.
                MangoPinInputError -> {
                    command(DeviceRegisterFlowCommand.ApSelect.ShowMangoPinInputErrorPopup)
                }
                is ApValidationError -> {
                    ShAnalytics.sendEvent(context, DeviceRegisterEvent.DeviceInfoError(analyticsTag, analyticsDeviceId, e.message ?: ""))

                    // Only the OmpApValidationError subtype can redirect to a candidate's flow;
                    // other validation errors fall through to the toast.
                    if (e is OmpApValidationError) {
                        val candidate = candidateDevices.firstOrNull { connectionMethod.isConnectingTo(it) }
                        if (candidate != null) {
                            // 플로우 Skip.
                            showApValidationFailPopup(candidate)
                            return@onFail
                        }
                    }
                }
                is SendServerInfoError -> {
                    ShAnalytics.sendEvent(context, DeviceRegisterEvent.SendingOmpUrlFailed(analyticsTag, analyticsDeviceId, e.message ?: ""))
                }
            }

            if (e != MangoPinInputError) {
                toast(context.getString(R.string.device_register_flow_device_connect_failed))
            }

            AppLogger.exception(e)
            blinkTooltip.value = true
        }.connectToDevice()
    }

    /**
     * Removes any saved configuration for the network, starts joining it and waits for the
     * observer. If the phone ends up on a different SSID, the user can retry or leave; an
     * authentication failure shows the fail popup. However observation stops, the onStopObserving
     * callback hides loading and cancels the timeout.
     */
    internal fun connectWifi(wifiInfo: WifiInfo, function: () -> Unit) {
        nextEnabled.set(false)
        showLoading()

        WifiUtils.removeWifiNetwork(context, wifiInfo.bssid, wifiInfo.ssid)
        WifiUtils.connectWifi(
            context,
            wifiInfo.bssid,
            wifiInfo.ssid,
            wifiInfo.capabilities,
            wifiInfo.password
        )

        wifiConnectionObserver
            .onConnected {
                if (WifiUtils.isConnectedToSsid(context, wifiInfo.ssid)) {
                    function()
                } else {
                    showOtherApConnectedErrorPopup(wifiInfo, function)
                }
            }
            .onAuthenticationFailed {
                showApConnectFailPopup()
                ShAnalytics.sendEvent(context, DeviceRegisterEvent.InvalidWifiPassword(analyticsTag))
                blinkTooltip.value = true
            }
            .onStopObserving {
                hideLoading()
                handler.removeMessages(MSG_CONNECT_WIFI_TIMEOUT)
            }
            .startObserving()

        // 일정시간이 지나도 연결되지 않을경우 종료.
        handler.sendEmptyMessageDelayed(MSG_CONNECT_WIFI_TIMEOUT, WIFI_CONNECT_TIMEOUT)
    }

    /**
     * Matches by BSSID: the BSSID of the phone's current connection is looked up among the scanned
     * APs, and Next is enabled only when one matches.
     */
    private fun updateSelectedApInfo() {
        val selectedSsid = wifiManager.connectionInfo?.bssid
        selectedApInfoLiveData.value = apList.firstOrNull { it.bssid == selectedSsid }
        nextEnabled.set(selectedApInfo != null)
    }

    /**
     * From Android M up, location services must be on; unlike startWifiScan, this does not check
     * the location permission.
     */
    fun startApScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!LocationTracker.getInstance(context).isGpsEnable()) {
                command(DeviceRegisterFlowCommand.Main.ShowGpsPopup)
                return
            }
        }
        onAPScanning.set(true)
        apScanner.scan()
    }

    private fun stopApScan() {
        apScanner.stopScan()
        onAPScanning.set(false)
    }

    /**
     * The AP scanner calls this with its results; every entry becomes a WifiInfo, and the
     * selection is matched again against the current connection.
     */
    internal fun onApScanResultAvailable(scanResults: List<ScanResult>) {
        onAPScanning.set(false)
        apListLiveData.value = scanResults.map {
            WifiInfo(it, it.SSID, it.BSSID, it.capabilities)
        }
        updateSelectedApInfo()
    }

    /**
     * A timed-out AP scan sends the user back to ApGuide; in a flow without ApGuide it only shows
     * the message.
     */
    internal fun onApScanTimeout() {
        onAPScanning.set(false)

        val msg = context.getString(R.string.device_regist_ap_scan_failed)
        retryDeviceRegisterFlow(msg)
    }

    /**
     * Tapping the AP already connected does nothing. Otherwise any saved configuration is removed,
     * and an open AP is joined at once while a secured AP asks for a password first; the result
     * arrives through apReceiver.
     */
    fun onClickAp(info: WifiInfo) {
        if (info.bssid == selectedApInfoLiveData.value?.bssid) {
            return
        }

        toast(context.getString(R.string.device_register_flow_ap_selected_toast, info.ssid))
        removeNetwork(info)

        if (info.isOpenNet) {
            WifiUtils.connectWifi(context, info.bssid, info.ssid, info.capabilities, "")
        } else {
            apPasswordEditor.clear()
            command(DeviceRegisterFlowCommand.ApSelect.ShowApPasswordPopup(info))
        }
    }

    /**
     * Joins the AP with whatever the password field holds, which may be null.
     */
    fun onInputApPassword(apInfo: WifiInfo) {
        WifiUtils.connectWifi(context, apInfo.bssid, apInfo.ssid, apInfo.capabilities, apPasswordEditor.text.value)
    }

    fun showApNotFoundGuidePopup() {
        command(
            DeviceRegisterFlowCommand.Main.ShowGuidePopup(
                R.string.device_regist_flow_ap_select_popup1,
                context.getString(R.string.device_regist_flow_ap_select_popup2),
                android.view.Gravity.CENTER
            )
        )
    }

    fun showApSelectGuidePopup() {
        // The popup's button opens the system Wi-Fi settings screen.
        val guide = Html.fromHtml(context.getString(R.string.device_register_flow_ap_select_guide_popup_message))
        command(
            DeviceRegisterFlowCommand.Main.ShowGuidePopup(
                titleResId = R.string.device_register_flow_ap_select_guide_popup_title,
                message = guide,
                onClickButton1 = {
                    startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
                }
            )
        )
    }

    /**
     * Case-insensitive prefix match against each comma-separated model prefix. Example: modelPre
     * "ABC,DEF" accepts "abc_12", while a null SSID or null modelPre gives false. The prefixes are
     * not trimmed, so "ABC, DEF" yields " DEF".
     */
    internal fun isSupportedSsid(ssid: String?): Boolean {
        return apPrefixList.any { ssid?.startsWith(it, true) ?: false }
    }

    /**
     * Saved SSIDs are wrapped in double quotes, so the quotes are stripped before comparing; a
     * saved entry with no BSSID matches any AP with that SSID. Only the first match is removed,
     * then the configuration is saved.
     */
    private fun removeNetwork(wifiInfo: WifiInfo) {
        val configuredNetwork = wifiManager.configuredNetworks.firstOrNull {
            (it.BSSID == null || it.BSSID == wifiInfo.bssid) && it.SSID?.replace("\"", "") == wifiInfo.ssid
        }
        configuredNetwork?.let {
            wifiManager.removeNetwork(it.networkId)
            wifiManager.saveConfiguration()
        }
    }

    /**
     * Returns early if already registered, so entering ApSelect again never adds a second
     * receiver.
     */
    private fun registerApReceiver() {
        if (apReceiver != null) {
            return
        }

        apReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                AppLogger.i(TAG, ">> onReceive: ${intent.action}")

                when (intent.action) {
                    WifiManager.NETWORK_STATE_CHANGED_ACTION -> { // Ap 연결 이벤트
                        val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                        if (networkInfo?.isConnected == true) {
                            // Each completed connection matches the selection again, which enables
                            // Next once the phone is on a scanned AP.
                            updateSelectedApInfo()
                        }
                    }
                    WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> { // Ap 비밀번호 에러 이벤트
                        val error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                        // Only an authentication error shows a toast; other supplicant states are
                        // ignored.
                        if (error == WifiManager.ERROR_AUTHENTICATING) {
                            toast(context.getString(R.string.device_regist_wifi_authentication_error))
                        }
                    }
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)

        context.registerReceiver(apReceiver, filter)
    }

    private fun unregisterApReceiver() {
        // Does nothing when no receiver is registered.
        if (apReceiver == null) {
            return
        }

        context.unregisterReceiver(apReceiver)
        apReceiver = null
    }

    // -----------------------------------------------------------------------------
    // Functions - Connecting Guide
    // -----------------------------------------------------------------------------
    private fun onEnterConnectingGuide() {
        nextEnabled.set(true)
        // Leaves Wi-Fi on when the phone must stay on the home network or has no USIM, and turns
        // it off otherwise. Example: a non-smart-config device with the Standard method on a phone
        // with a USIM gives false, so Wi-Fi is switched off.
        wifiManager.isWifiEnabled = shouldValidatesWifi || !CommonUtils.isUsimExist(context)

        // The remote image is loaded only when newWifiGuideUrl5 is set; otherwise the defaults
        // from init() stay.
        deviceInfo.newWifiGuideUrl5?.let { handler.sendEmptyMessage(MSG_SET_CONNECTING_GUIDE_IMAGE) }
    }

    private fun onExitConnectingGuide() {
        handler.removeMessages(MSG_SET_CONNECTING_GUIDE_IMAGE)
    }

    /**
     * Registration depends on the connection method. Winix sends MAC and serial to the STS
     * request; Mango and DUOBACK S2S devices send only the MAC; Magic moves to its own connecting
     * screen; other Standard devices register with the serial read from the device. Any other
     * method does nothing here.
     */
    private fun onNextConnectingGuide() {
        if (connectionMethod is ConnectionMethod.Winix) {
            requestRegisterStsDevice(
                deviceInfo.dvcCd,
                connectionMethod.deviceMacAddress,
                connectionMethod.deviceSerialNo,
                deviceInfo.shCertId
            )
        } else if (connectionMethod is ConnectionMethod.Mango) {
            requestRegisterStsDevice(
                deviceInfo.dvcCd,
                connectionMethod.deviceMacAddress,
                null,
                deviceInfo.shCertId
            )
        } else if (connectionMethod is ConnectionMethod.Magic) {
            command(DeviceRegisterFlowCommand.Main.MoveToMagicConnecting)
        } else if (connectionMethod is ConnectionMethod.Standard) {
            if (deviceInfo.connMthdCd == "S2S" && deviceInfo.isDeviceOf(DeviceUtils.DeviceMaker.DUOBACK) ) {
                requestRegisterStsDevice(
                    deviceInfo.dvcCd,
                    connectionMethod.deviceMacAddress,
                    null,
                    deviceInfo.shCertId
                )
            }
            else {
                val realDeviceInfo = (connectionMethod as ConnectionMethod.Standard).realDeviceInfo
                requestRegisterDevice(realDeviceInfo.device_sn)
            }
        }
    }

    /**
     * A null scan result counts as strength 0.
     */
    internal fun getSignalStrength(scanInfo: ScanResult?) =
        if (scanInfo == null) 0 else WifiUtils.getSignalStrength(wifiManager, scanInfo.level)


    /**
     * Runs when no join result has arrived within WIFI_CONNECT_TIMEOUT.
     */
    private fun onWifiConnectTimeout() {
        wifiConnectionObserver.stopObserving()
        showApConnectFailPopup()
    }

    /**
     * Loads the guide image with memory and disk caching turned off. A failure shows network-error
     * title, text and image and schedules another attempt one second later; this repeats until a
     * load succeeds or onExitConnectingGuide removes the message. Success restores the normal
     * title and text.
     */
    private fun setConnectingGuideImage() {
        // The message is posted only from onEnterConnectingGuide when the URL is non-null, so the
        // assertion holds.
        Glide.with(context)
            .load(deviceInfo.newWifiGuideUrl5!!).asBitmap()
            .apply {
                skipMemoryCache(true)
                diskCacheStrategy(DiskCacheStrategy.NONE)
                into(object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                        super.onLoadFailed(e, errorDrawable)

                        deviceConnectingGuideTitle.set(context.getString(R.string.device_register_flow_connecting_guide_title_network_error))
                        deviceConnectingGuideDescription.set(context.getString(R.string.device_register_flow_connecting_guide_message_network_error))
                        deviceConnectingGuideImage.set(ResourcesCompat.getDrawable(context.resources, R.drawable.img_network_error, null))
                        handler.sendEmptyMessageDelayed(MSG_SET_CONNECTING_GUIDE_IMAGE, 1000)
                    }

                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                        if (resource != null) {
                            deviceConnectingGuideTitle.set(context.getString(R.string.device_register_flow_connecting_guide_title))
                            deviceConnectingGuideDescription.set(fromHtmlIfAvailable(deviceInfo.wifiGuideTxt5 ?: ""))
                            deviceConnectingGuideImage.set(BitmapDrawable(context.resources, resource))
                        }
                    }
                })
            }
    }

    // -----------------------------------------------------------------------------
    // API
    // -----------------------------------------------------------------------------
    private fun requestRegisterDevice(serialNo: String?) {
        // Registers with the home network's SSID, so a WifiSelect selection must exist. Success
        // passes the response to the connecting screen; the post block ends the pairing state.
        ReqDeviceRegistDevice().apply {
            dvcCd = deviceInfo.dvcCd
            regMakerId = deviceInfo.makerId
            regModelType = deviceInfo.modelTypeInfo
            regSerialNo = serialNo
            regSsid = selectedWifiInfo!!.ssid
        }.request<ReqDeviceRegistDevice.ResDeviceRegistDevice> {
            success { command(DeviceRegisterFlowCommand.Main.MoveToConnecting(this)) }
            failure {
                toast(resultMsg)
                blinkTooltip.value = true
            }
            errors { code -> onNetworkError(code, this) }
            post { onFinishParing() }
        }
    }

    /**
     * Used by Winix, Mango and DUOBACK S2S devices. Unlike requestRegisterDevice it has no post
     * block, so the pairing flag is not reset here.
     */
    private fun requestRegisterStsDevice(dvcCd: String, reqDevId: String?, reqDevKey: String?, shCertId: String?) {
        ReqDeviceStsDeviceList().apply {
            this.dvcCd = dvcCd
            this.reqDevId = reqDevId
            this.reqDevKey = reqDevKey
            this.shCertId = shCertId
        }.request<ReqDeviceStsDeviceList.ResDeviceStsDeviceList> {
            success {
                command(DeviceRegisterFlowCommand.Main.MoveToStsConnecting)
            }
            failure {
                toast(resultMsg)
                blinkTooltip.value = true
            }
            errors { code -> onNetworkError(code, this) }
        }
    }

    // -----------------------------------------------------------------------------
    // Functions
    // -----------------------------------------------------------------------------
    private fun isHtmlString(text: String): Boolean {
        // Looks for an opening tag followed by the same closing tag: "<b>x</b>" matches, while a
        // lone "<br/>" or an upper-case "<B>x</B>" does not, so such text is shown as plain text.
        val regex = "<([a-z][a-z0-9]*)\\b[^>]*>(.*?)</\\1>"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(text)
        return matcher.find()
    }

    private fun fromHtmlIfAvailable(text: String): CharSequence {
        return if (isHtmlString(text)) Html.fromHtml(text) else text
    }

    /**
     * Turns each line into a bullet, with a blank line between bullets. "\r\n" is listed first, so
     * it counts as one break, not two.
     */
    private fun toUnorderedList(text: String): String {
        return if (text.isBlank()) {
            ""
        } else {
            "· ${text.split("\r\n", "\r", "\n").joinToString("\n\n· ")}"
        }
    }

    /**
     * Sends the user back to ApGuide and inserts ApSelectGuide right after it, only once. Example:
     * Wifi at ApSelect with [WifiSelect, ApGuide, ApSelect, ConnectingGuide] becomes [WifiSelect,
     * ApGuide, ApSelectGuide, ApSelect, ConnectingGuide], with the cursor at index 1.
     */
    private fun retryDeviceRegisterFlow(msg: String) {
        if (!flowSteps.steps.contains(FlowStep.ApGuide)) {
            ToastHelper.showToast(msg)
            blinkTooltip.value = true
            return
        }

        isRetry = true
        onExitFlow(flowSteps.current)

        // The pop is sent only when the cursor actually moved back. The insert comes after the
        // cursor has moved to index 1, so the cursor still points at ApGuide.
        flowSteps.popTo(FlowStep.ApGuide)?.let { popFlowStep(it) }

        onEnterFlow(flowSteps.current)

        if (!flowSteps.steps.contains(FlowStep.ApSelectGuide)) {
            flowSteps.steps.add(2, FlowStep.ApSelectGuide)
        }

        ToastHelper.showToast(msg)
    }

    /**
     * Reads the mobile-data setting by looking up a method by name through reflection. Any
     * exception is swallowed and reported as disabled, and onNetworkError then treats that as no
     * mobile data.
     */
    private fun mobileDataEnabled(): Boolean {
        var result = false
        try {
            val cmClass = Class.forName(connectivityManager.javaClass.name)
            val method = cmClass.getDeclaredMethod("getMobileDataEnabled")
            method.isAccessible = true
            result = method.invoke(connectivityManager) as Boolean
        } catch (e: Exception) {
        }
        return result
    }

    // -----------------------------------------------------------------------------
    // Getter
    // -----------------------------------------------------------------------------
    private val connectivityManager: ConnectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Splits modelPre on commas without trimming; a null modelPre gives an empty list.
     */
    private val apPrefixList: List<String>
        get() = deviceInfo.modelPre?.split(",") ?: emptyList()

    val selectedApInfo: WifiInfo? get() = selectedApInfoLiveData.value

    // -----------------------------------------------------------------------------
    // Dialog/Alert
    // -----------------------------------------------------------------------------
    private fun showApValidationFailPopup(newDeviceInfo: ReqDeviceDeviceList.DeviceListData) {
        // Forgets the connected AP and disconnects before asking. Confirming exits the current
        // step and swaps deviceInfo, which reruns init() with a new FlowSteps at WifiSelect; that
        // step is entered and the UI is popped back to it. Cancelling closes the activity.
        selectedApInfo?.let { removeNetwork(it) }
        wifiManager.disconnect()

        // 플로우 Skip.
        showMessagePopup(
            message = context.getString(R.string.device_regist_home_ap_validation_error_recommend_candidate, newDeviceInfo.dvcNm),
            onConfirm = {
                val oldStep = flowSteps.current

                onExitFlow(oldStep)
                deviceInfoLiveData.value = newDeviceInfo
                val newStep = flowSteps.current
                onEnterFlow(newStep)
                popFlowStep(newStep)
            },
            onCancel = {
                finishActivity()
            }
        )
    }

    private fun showApConnectFailPopup() {
        // Names the home network chosen in WifiSelect, so a selection must exist.
        val msg = context.getString(R.string.device_regist_home_ap_connect_error, selectedWifiInfo!!.ssid)
        showAlertPopup(message = msg)
    }

    /**
     * Retry calls connectWifi again with the same network and continuation; cancel goes to the
     * device detail list.
     */
    private fun showOtherApConnectedErrorPopup(wifiInfo: WifiInfo, function: () -> Unit) {
        val msg = context.getString(R.string.device_regist_other_home_ap_connect_error, selectedWifiInfo!!.ssid)

        showMessagePopup(
            message = msg,
            buttonRes = R.string.retry,
            onConfirm = {
                connectWifi(wifiInfo, function)
            },
            cancelRes = R.string.device_regist_magic_cancel,
            onCancel = {
                command(DeviceRegisterFlowCommand.Main.PopToDeviceDetailList)
            }
        )
    }

    // -----------------------------------------------------------------------------
    // Internal API
    // -----------------------------------------------------------------------------
    override fun onNetworkError(errorCode: Int, result: ReqBase.ResBase?) {
        // 3G/LTE 데이터 연결 상태 체크.
        if (!mobileDataEnabled()) {
            // With mobile data off or unreadable, the user gets a no-network alert; otherwise the
            // base handling runs.
            val msg = context.getString(R.string.network_not_available_connecting)
            showAlertPopup(message = msg)
        } else {
            super.onNetworkError(errorCode, result)
        }
    }

    fun setPreferredWifiInfo(wifiInfo: Preferences.WifiInfo?) {
        preferredWifiInfo.set(wifiInfo)
    }

    /**
     * Adopts the highlighted preferred network and checks it against the current scan results
     * right away.
     */
    fun onPreferredWifiSelected() {
        selectedPreferredWifiInfo = preferredWifiInfo.get()
        selectedPreferredWifiInfo?.let { checkPreferredWifiInfoExist() }
    }

    /**
     * Replaces the list with every filtered result. A pending preferred choice is checked on a
     * later looper turn. Otherwise an existing selection is rebound by SSID to its new entry, or
     * set to null when the network has gone, which clears and disables the password field.
     */
    internal fun onWifiScanResultAvailable(scanResults: List<ScanResult>) {
        val wifiList = scanResults.map {
            WifiInfo(it, it.SSID, it.BSSID, it.capabilities)
        }
        wifiListLiveData.value = wifiList

        val preferred = selectedPreferredWifiInfo
        if (preferred != null) {
            handler.post { checkPreferredWifiInfoExist() }
        } else {
            selectedWifiInfo?.let { selected ->
                selectedWifiInfoLiveData.value = wifiList.firstOrNull { it.ssid == selected.ssid }
            }
        }
    }

    /**
     * The WifiSelect observers react to this value by updating the password field and Next.
     */
    fun onWifiSelected(info: WifiInfo) {
        selectedWifiInfoLiveData.value = info
    }

    /**
     * Moves back to MangoPinInput only when it lies before the current step; otherwise nothing
     * changes. The old step's exit hook runs before the pop, and the PIN step is entered after it.
     */
    fun onConfirmMangoPinInputPopup() {
        val from = flowSteps.current
        flowSteps.popTo(FlowStep.MangoPinInput)?.let {
            onExitFlow(from)
            popFlowStep(it)
            onEnterFlow(it)
        }
    }
}
