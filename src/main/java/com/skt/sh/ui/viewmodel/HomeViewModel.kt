/*
 * Drives the home screen: it fetches the main home/village payload, publishes it through homeData
 * to lazily created child view models, and reacts to it by storing the B2B flag, sending
 * item-update commands and starting or stopping the OnePass common-door service. A call to start
 * chains the B2B-end, terms-update and two-year-agreement popups one after another, then refreshes
 * everything. Each refresh handles any pending landing (a Bundle or an app-link Uri) only after
 * data has arrived. Refresh and logout broadcasts are routed through a Handler with a 100 ms
 * delay, and a second Handler polls LocationTracker so the home request can carry the device
 * location.
 */
package com.skt.sh.ui.viewmodel

import com.skt.sh.network.model.ReqCommonVillageMain
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.databinding.ObservableBoolean
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.data.ResidentialInfo
import com.skt.sh.data.source.SmartHomeDataSource
import com.skt.sh.data.source.impl.HomeDataSourceImpl
import com.skt.sh.network.model.ReqAptiGetMemregInfo
import com.skt.sh.network.model.ReqAptiGetPayData
import com.skt.sh.network.model.ReqAptiRegAgrCheck
import com.skt.sh.network.model.ReqCommonNewMain
import com.skt.sh.network.model.ReqCommonVillageMain.CardInfo
import com.skt.sh.network.model.ReqCommonVillageMain.MainItem
import com.skt.sh.network.model.ReqCommonVillageMain.ResCommonVillageMain
import com.skt.sh.network.model.ReqCommonVillageMain.SmartDevices
import com.skt.sh.network.model.ReqCommonVillageMain.SmartHomeService
import com.skt.sh.network.model.ReqCommonVillageMain.VillageMainInfo
import com.skt.sh.network.model.ReqCommonVillageMain.VillageServices
import com.skt.sh.network.model.ReqGroupMbrConfirmList.GroupInviteData
import com.skt.sh.network.model.ReqMemberInfo.ResMemberInfo
import com.skt.sh.network.model.ReqWallpadOutConfirm
import com.skt.sh.network.model.serverEnvironment
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.thirdparty.onepass.OnePass
import com.skt.sh.tracker.TrackerManager
import com.skt.sh.ui.activity.DeviceRegisterActivity
import com.skt.sh.ui.activity.HomeButtonShoppingPasswordInputActivity
import com.skt.sh.ui.activity.LandingLocation
import com.skt.sh.ui.activity.LocationSettingActivity
import com.skt.sh.ui.control.ServiceIntroFragment
import com.skt.sh.ui.control.SettingFragment
import com.skt.sh.ui.control.SettingQuickConnectFragment
import com.skt.sh.ui.control.home.HomeAirServiceFragment
import com.skt.sh.ui.control.home.HomeLocationSettingFragment
import com.skt.sh.ui.control.home.HomePopupFactory
import com.skt.sh.ui.control.mode.ModeMainFragment
import com.skt.sh.ui.control.quickconnect.QuickConnectProvider
import com.skt.sh.ui.control.regist.AptiLoginFragment
import com.skt.sh.ui.popup.BaseDialog
import com.skt.sh.util.AccountStatus
import com.skt.sh.util.ApiConstants
import com.skt.sh.util.AppInitializer
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.GaLogger
import com.skt.sh.util.LocationTracker
import com.skt.sh.util.LoginSession
import com.skt.sh.util.PermissionHelper
import com.skt.sh.util.Preferences
import com.skt.sh.util.isSmartHomeHost
import com.skt.sh.util.pathQueryFragment
import com.skt.sh.util.toAppLink
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Returns a new list with the services of the first VILLAGE_SERVICE item whose body is
 * VillageServices. The home item list is searched first and the village list only when the home
 * list has no such item; the list is empty when neither has one.
 */
internal fun ReqCommonVillageMain.VillageMainInfo.allServices(): MutableList<ReqCommonVillageMain.SmartHomeService> {
    val services = mutableListOf<ReqCommonVillageMain.SmartHomeService>()

    val villageServices = home?.itemList?.find {
        it.body is ReqCommonVillageMain.VillageServices && it.type == "VILLAGE_SERVICE"
    }?.run {
        body as? ReqCommonVillageMain.VillageServices
    } ?: village?.itemList?.find {
        it.body is ReqCommonVillageMain.VillageServices && it.type == "VILLAGE_SERVICE"
    }?.run {
        body as? ReqCommonVillageMain.VillageServices
    }

    villageServices?.let {
        services.addAll(it.serviceList)
    }

    return services
}

/**
 * Returns the first service whose type equals the given type, or null when none matches.
 */
internal fun MutableList<ReqCommonVillageMain.SmartHomeService>.getServiceOf(type: String): ReqCommonVillageMain.SmartHomeService? {
    return find { it.type == type }
}

class HomeViewModel(app: Application) : BaseViewModel(app) {

    internal var isLocationPermissionGuided = false

    /**
     * Last location found by the polling handler; it stays null until LocationTracker reports one,
     * and getHomeData sends whatever value is here at request time.
     */
    var location: Location? = null

    /**
     * Must be assigned before deviceViewModel is first read and before start runs, since both use
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var popupFactory: HomePopupFactory

    internal val homeDataSource: SmartHomeDataSource = HomeDataSourceImpl(context)

    /**
     * The card, service, smart-mode, device and dashboard view models all receive this same
     * LiveData, so setting it once updates all of them.
     */
    val homeData = MutableLiveData<VillageMainInfo>()

    /**
     * Each child view model is created on its first access and registered through attachViewModel
     * at that moment.
     */
    val cardViewModel: HomeCardViewModel by lazy {
        HomeCardViewModel(app, homeData).also { attachViewModel(it) }
    }
    val serviceViewModel: HomeServiceViewModel by lazy {
        HomeServiceViewModel(app, homeData).also { attachViewModel(it) }
    }
    val smartModeViewModel: HomeSmartModeViewModel by lazy {
        HomeSmartModeViewModel(app, homeData).also { attachViewModel(it) }
    }
    val villageRegisterViewModel: HomeVillageRegisterViewModel by lazy {
        HomeVillageRegisterViewModel(app).also { attachViewModel(it) }
    }
    val deviceViewModel: HomeDeviceViewModel by lazy {
        HomeDeviceViewModel(app, homeDataSource, homeData, popupFactory).also { attachViewModel(it) }
    }
    val footerViewModel: FooterViewModel by lazy { FooterViewModel(app).also { attachViewModel(it) } }

    val dashBoardViewModel: HomeDashboardViewModel by lazy {
        HomeDashboardViewModel(app, homeData).also { attachViewModel(it) }
    }

    val modeChoiceViewModel: ModeChoiceViewModel by lazy {
        ModeChoiceViewModel(app).also { attachViewModel(it) }
    }

    private val appLinkHandler: AppLinkHandler by lazy { AppLinkHandler() }

    private val bundleLandingHandler: BundleLandingHandler by lazy { BundleLandingHandler() }

    // polls the current location up to 20 times, every 200 ms
    private val locationHandler = object : Handler() {
        // Never reset, so the retry budget is spent once per view model: the first check runs 200
        // ms after init, then up to 20 more checks follow 200 ms apart.
        private var retryCount = 0

        override fun handleMessage(msg: Message) {
            val locationUtils = LocationTracker.getInstance(context)
            // On a hit the location is stored and the tracker disconnected, which ends polling;
            // after the last failed retry the tracker is disconnected and location stays null.
            locationUtils.location?.let { loc ->
                location = loc
                locationUtils.disconnect()
            } ?: run {
                if (retryCount < 20) {
                    retryCount++
                    sendEmptyMessageDelayed(0, 200)
                } else {
                    locationUtils.disconnect()
                }
            }
        }
    }

    /**
     * Defers broadcast work: MSG_REFRESH_ALL reloads everything with the loading indicator, while
     * MSG_REFRESH_DEVICE only asks the device view model to refresh, creating it first if it does
     * not exist yet.
     */
    private val mainRequestHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_REFRESH_ALL -> refresh(true)
                MSG_REFRESH_DEVICE -> deviceViewModel.requestRefresh()
                else -> {
                }
            }
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A null action returns at once; each of the three registered actions maps to a 100 ms
            // delayed refresh message or to logout.
            when (intent.action ?: return) {
                "com.skt.sh.ACTION_REFRESH_HOME_NEW" -> mainRequestHandler.sendEmptyMessageDelayed(MSG_REFRESH_ALL, 100)
                "com.skt.sh.ACTION_REFRESH_HOME_DEVICE" -> mainRequestHandler.sendEmptyMessageDelayed(MSG_REFRESH_DEVICE, 100)
                "com.skt.sh.ACTION_LOG_OUT_RECEIVED" -> onLogout()
                else -> return
            }
        }
    }

    val isCurrentTabSmartHome = ObservableBoolean()

    /**
     * True once any non-null home payload has been published.
     */
    val loaded: Boolean
        get() = homeData.value != null

    /**
     * The tracker is connected before the first poll is queued 200 ms later; the receiver
     * registered here is unregistered in onCleared.
     */
    init {
        registerBroadcastReceiver()

        LocationTracker.getInstance(context).connect()

        locationHandler.sendEmptyMessageDelayed(0, 200)

        // initialize the tracker service
        TrackerManager.getInstance().init()

        // The smart home tab counts as current when the saved tab index is 0.
        isCurrentTabSmartHome.set(Preferences.getHomeCurrentTabIndex() == 0)
    }

    /**
     * Below Lollipop only, marks every COMMON_DOOR service as unavailable. Because this runs
     * before homeData is set, initOnePassService then sees available false and stops OnePass.
     */
    private fun disableBlueToothServiceIfNotAvailable(info: VillageMainInfo?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && info != null) {
            val findVillageServices =
                findVillageServices(info.home?.itemList) ?: findVillageServices(info.village?.itemList)
            findVillageServices?.serviceList?.filter {
                it.type == "COMMON_DOOR"
            }?.forEach {
                it.available = false
            }
        }
    }

    /**
     * Finds the SMART_DEVICE item whose body is SmartDevices; null for a null list or when nothing
     * matches.
     */
    private fun findSmartDevices(itemList: List<MainItem>?): SmartDevices? {
        return itemList
            ?.find { it.body is SmartDevices && it.type == "SMART_DEVICE" }
            ?.body as? SmartDevices
    }

    private fun findVillageServices(itemList: List<MainItem>?): VillageServices? {
        return itemList
            ?.find { it.body is VillageServices && it.type == "VILLAGE_SERVICE" }
            ?.body as? VillageServices
    }

    /**
     * Wraps the callback request in a Maybe: success emits the response, a failure result shows
     * the retry/terminate popup and completes with no value, and post hides the loading indicator
     * in both cases.
     */
    private fun getHomeData(): Maybe<ResCommonVillageMain> = Maybe.create<ResCommonVillageMain> { emitter ->
        homeDataSource.getHomeData(location) {
            success { emitter.onSuccess(this) }
            failure {
                showFatalErrorPopup(resultMsg)
                emitter.onComplete()
            }
            post { hideLoading() }
        }
    }

    /**
     * Village services of the published payload, home items first and then village items; null
     * before the first load.
     */
    private fun getVillageServices(): VillageServices? {
        val main = homeData.value ?: return null
        return findVillageServices(main.home?.itemList) ?: findVillageServices(main.village?.itemList)
    }

    /**
     * Starts OnePass only when every guard passes, in this order: an available COMMON_DOOR
     * service, member info on a MEMBER_CARD card, an approved member, a non-empty svcSrcCd,
     * location permission, and the common-door preference. Any failed guard stops the service
     * instead.
     */
    private fun initOnePassService() {
        val common_door = serviceOf("COMMON_DOOR")
        if (common_door == null || common_door.available.not()) {
            OnePass.stopService()
            return
        }

        val member_card = cardOf("MEMBER_CARD")
        val memberInfo = member_card?.memberInfo
        if (memberInfo == null) {
            OnePass.stopService()
            return
        }

        val svcSrcCd = common_door.svcSrcCd
        if (memberInfo.isApprovedMember.not()) {
            OnePass.stopService() // 미승인 멤버일 경우 서비스 중지
            return
        }

        if (svcSrcCd.isNullOrEmpty()) {
            OnePass.stopService() // 서비스코드가 없을 경우 서비스 중지
            return
        }

        // The module is initialized before the permission check, so it is set up even when the
        // service is stopped right after; missing residence ids are passed as empty strings.
        OnePass.initModule(
            context,
            svcSrcCd,
            ResidentialInfo(
                memberInfo.villageId.orEmpty(), memberInfo.dongNo.orEmpty(), memberInfo.dong2No.orEmpty(), memberInfo.hosuNo.orEmpty()
            )
        )

        if (PermissionHelper.hasPermission(context, ACCESS_FINE_LOCATION).not()) {
            OnePass.stopService() // 권한 없으면 중지
            return
        }

        if (Preferences.isCommonDoorEnabled()) {
            OnePass.startService()
        } else {
            OnePass.stopService()
        }
    }

    /**
     * A matching card in the home list wins over one in the village list; the result is null
     * before the first load.
     */
    private fun cardOf(type: String): CardInfo? {
        val main = homeData.value
        val home = main?.home?.cardList?.find { it.type == type }
        val village = main?.village?.cardList?.find { it.type == type }
        return home ?: village
    }

    private fun serviceOf(type: String): SmartHomeService? {
        val services = getVillageServices()
        return services?.serviceList?.find {
            it.type == type
        }
    }

    /**
     * Order matters: the COMMON_DOOR override is applied before the payload is published, and
     * initOnePassService runs last because it reads homeData.value.
     */
    internal fun onSuccessReceiveHomeData(data: ResCommonVillageMain) {
        disableBlueToothServiceIfNotAvailable(data.body)

        val smartDevices = data.body?.run {
            findSmartDevices(home?.itemList) ?: findSmartDevices(village?.itemList)
        }
        // Stores the B2B-use flag from the SMART_DEVICE item, home list first; null is passed when
        // no such item exists.
        Preferences.setB2bUseYn(smartDevices?.b2bUseYn)

        homeData.value = data.body
        data.body?.home?.itemList?.let { updateHomeItem(it) }
        data.body?.village?.itemList?.let { updateVillageItem(it) }

        initOnePassService()
    }

    /**
     * Persists the member info and only its first B2B entry, reinitializes app state through
     * AppInitializer, then broadcasts ACTION_PROFILE_CHANGED.
     */
    internal fun onMemberInfoChanged(info: ResMemberInfo) {
        Preferences.saveMemberInfo(info)

        info.b2bInfo?.firstOrNull()?.also { b2bInfo ->
            Preferences.saveB2bInfo(b2bInfo)
        }
        AppInitializer.init(context, true)
        updateGlobalMenu()
    }

    /**
     * Sends the registration request with agr_yn set to Y. A success carrying a param opens the
     * registration web login, and a success without one shows the default failure toast. A failure
     * result shows its server message, or the default text when that message is empty.
     */
    internal fun agreeAptiTerms() {
        val request = ReqAptiGetMemregInfo().also {
            it.agr_yn = "Y"
        }
        request.request<ReqAptiGetMemregInfo.ResAptiGetMemregInfo> {
            success {
                result?.param?.also {
                    registerAptiMember(it)
                } ?: toast(context.getString(R.string.default_msg_for_apti_registration_failure))
            }
            failure {
                val msg = if (resultMsg.isNotEmpty()) resultMsg else context.getString(R.string.default_msg_for_apti_registration_failure)
                toast(msg)
            }
            post {
                hideLoading()
            }
            errors { code -> onNetworkError(code, this) }
        }
    }

    /**
     * This call registers no callbacks, so the home data is not refreshed afterwards; the other
     * three invitation calls run refresh(true) on success.
     */
    internal fun cancelGroupMemberApprove(data: GroupInviteData) {
        homeDataSource.cancelGroupMemberApprove(data.srchUserId) { }
    }

    internal fun cancelGroupMemberInvitation(data: GroupInviteData) {
        homeDataSource.cancelGroupMemberInvitation(data.srchUserId) {
            success { refresh(true) }
        }
    }

    /**
     * Emits the two-year re-agreement popup when the stored flag is N in any case, and completes
     * only when that popup's callback fires; otherwise it completes at once.
     */
    private fun checkAgreementAfterTwoYearsPopup(): Observable<BaseDialog> {
        return Observable.create<BaseDialog> { emitter ->
            // '2년 후 광고 서비스 재동의 필요여부' 정보가 존재한다면 팝업을 노출함
            if (Preferences.getMktAfterYn().equals("N", true)) {
                emitter.onNext(
                    popupFactory.agreementAfterTwoYearsPopup { emitter.onComplete() }
                )
            } else {
                emitter.onComplete()
            }
        }
    }

    /**
     * Only a success goes on to agreeAptiTerms; a failure result is shown as a toast, using the
     * default text when the server message is empty.
     */
    private fun checkAptiTermsAgreement() {
        val query = ReqAptiRegAgrCheck()
        query.request<ReqAptiRegAgrCheck.ResAptiRegAgrCheck> {
            success {
                agreeAptiTerms()
            }
            failure {
                val msg = if (resultMsg.isNotEmpty()) resultMsg else context.getString(R.string.default_msg_for_apti_registration_failure)
                toast(msg)
            }
            post {
                hideLoading()
            }
            errors { code -> onNetworkError(code, this) }
        }
    }

    /**
     * When isOut is set and isHstUser holds, sends the out-confirm request without waiting for it,
     * then emits the service-end popup and completes only when that popup's callback fires.
     */
    private fun checkB2bServiceEndPopup(isOut: Boolean): Observable<BaseDialog> {
        // 분양회사로부터 이탈하였을경우 아직 안본 알림정보가 있다면 표시
        return Observable.create<BaseDialog> { emitter ->
            if (isOut && AccountStatus.isHstUser()) {
                reqWallPadOutConfirm()

                emitter.onNext(
                    popupFactory.b2bServiceEndPopup { emitter.onComplete() }
                )
            } else {
                emitter.onComplete()
            }
        }
    }

    internal fun checkEventPopup(): Observable<BaseDialog> {
        // 아직 확인하지 않은 이벤트 팝업이 있으면 노출함
        return Observable.create<BaseDialog>(CheckEventPopupSubscriber(this))
    }

    internal fun checkLocationPermissionNoticePopup(): Observable<BaseDialog> {
        return Observable.create<BaseDialog>(LocationPermissionNoticeSubscriber(this))
    }

    /**
     * Runs function at once if the location terms are already agreed; otherwise hands it to the
     * agreement popup's listener.
     */
    private fun checkLocationTerms(function: () -> Unit) {
        // 위치기반서비스에 대한 약관동의가 되어있는지 확인
        if (Preferences.getLocAgrYn()) {
            function.invoke()
            return
        } else {
            // Only agreement runs function; disagreeing does nothing.
            command(HomeCommand.ShowLocationAgreePopup(LocationTermsAgreementListener {
                function.invoke()
            }))
        }
    }

    internal fun checkMemberInvitationPopup(): Observable<BaseDialog> {
        // 그룹초대관련 이벤트를 받아면 처리한다.
        return Observable.create<BaseDialog>(GroupMemberInvitationSubscriber(this))
    }

    private fun checkUpdateTermsPopup(): Observable<BaseDialog> {
        // 서버로 부터 갱신할 약관과 그 버전정보가 존재할 경우 (이미 동의하지 않은 약관이 존재하면)
        return Observable.create<BaseDialog>(CheckUpdateTermsPopupSubscriber(this))
    }

    internal fun confirmGroupMemberApprove(data: GroupInviteData) {
        homeDataSource.confirmGroupMemberApprove(data.srchUserId) {
            success { refresh(true) }
        }
    }

    internal fun confirmGroupMemberInvitation(data: GroupInviteData) {
        homeDataSource.confirmGroupMemberInvitation(data.srchUserId) {
            success { refresh(true) }
        }
    }

    /**
     * On success opens the apti web page for the given item. Failure code 60103 shows the
     * registration agreement popup, 60106 shows the no-bills toast, and any other code shows the
     * server message.
     */
    private fun getAptiMaintenanceFee(item: ReqCommonNewMain.AptiItem) {
        val query = ReqAptiGetPayData()
        query.request<ReqAptiGetPayData.ResAptiGetPayData> {
            success {
                showAngularWeb("apti", null, item.svcItemCd, null, null, item.dvcNickNm)
            }
            failure {
                when (resultCd) {
                    60103 -> {
                        showRegAgrCheckPopup()
                    }
                    60106 -> {
                        toast(context.getString(R.string.apti_error_no_bills))
                    }
                    else -> toast(resultMsg)
                }
            }
            errors { code -> onNetworkError(code, this) }
        }
    }

    /**
     * Clears the login session and notifications before telling the screen to start login.
     */
    private fun onLogout() {
        AppLogger.d(TAG, ">> onLogout")
        LoginSession.onLogout(context)
        CommonUtils.clearNotification()

        command(HomeCommand.StartLogin)
    }

    /**
     * param is appended as-is to the end of the registration URL.
     */
    private fun registerAptiMember(param: String) {
        val title = context.getString(R.string.apti_reg_title)
        val url = ApiConstants.getAptiUrl(ApiConstants.TYPE_APTI_AUTH_MEMREG) + param
        pushFragment(AptiLoginFragment(title, url))
    }

    /**
     * Posts the partner id and B2B home id without a loading indicator; its success handler does
     * nothing.
     */
    private fun reqWallPadOutConfirm() {
        ReqWallpadOutConfirm().apply {
            partnerId = Preferences.getPartnerId()
            homeId = Preferences.getB2bHomeId()
            showLoading = false
        }.request<ReqWallpadOutConfirm.ResWallpadOutConfirm> {
            success { }
        }
    }

    /**
     * Retry reloads the home data with the indicator, and terminate finishes the host activity.
     */
    internal fun showFatalErrorPopup(msg: String) {
        showMessagePopup(message = msg, buttonRes = R.string.retry, onConfirm = {
            refresh(true)
        }, cancelRes = R.string.terminate, onCancel = {
            finishActivity()
        })
    }

    internal fun showRegAgrCheckPopup() {
        showAlertPopup(message = context.getString(R.string.apti_reg_agr_check_popup_msg_2))
    }

    private fun unregisterBroadcastReceiver() {
        context.unregisterReceiver(broadcastReceiver)
    }

    private fun updateGlobalMenu() {
        // helper for Global Navigation
        val intent = Intent("com.skt.sh.ACTION_PROFILE_CHANGED")
        context.sendBroadcast(intent)
    }

    private fun updateHomeItem(itemList: List<MainItem>) {
        command(HomeCommand.UpdateHomeItem(itemList))
    }

    private fun updateVillageItem(itemList: List<MainItem>) {
        command(HomeCommand.UpdateVillageItem(itemList))
    }

    /**
     * Handles a Bundle landing by its code value; a missing code or an unlisted value does
     * nothing.
     */
    inner class BundleLandingHandler {
        fun handle(bundle: Bundle) {
            val type = bundle.getString("code")
            type?.let {
                when (it) {
                    "mode_edit" -> {
                        pushFragment(ModeMainFragment(bundle.getString("mode_ser")))
                    }
                    "device", "device_emergency" -> {
                        deviceViewModel.startDeviceMain(bundle)
                    }
                    "tracker" -> {
                        deviceViewModel.startTrackerDeviceMain(bundle)
                    }
                    "pay" -> {
                        showWebPage(villageWebServer + "/payment/admin")
                    }
                    "pwd" -> {
                        val intent = Intent(context, HomeButtonShoppingPasswordInputActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                    "inapp" -> {
                        val subValue = DeviceUtils.B2BKind.APTI.value
                        val url = bundle.getString("linkUrl")
                        showAngularWeb("apti", null, subValue, url)
                    }
                    "widgetDeviceMain" -> {
                        deviceViewModel.startDeviceMain(bundle)
                    }
                    "device_register" -> {
                        command(HomeCommand.StartDeviceRegister)
                    }
                    "monthReport" -> {
                        // Passes year and month joined with a dash, so year Y and month M give
                        // Y-M.
                        showAngularWeb("monthlyUserReport", null, null, null, null, "${bundle.getString("year")}-${bundle.getString("month")}")
                    }
                    "webView" -> {
                        startWebView(bundle)
                    }
                    "setting_quick_connect" -> {
                        command(HomeCommand.StartQuickConnectSetting)
                    }
                    "mode_offer" -> {
                        GaLogger.sendEvent("B2C_HubHome_SmartMode")
                        pushFragment(ModeMainFragment())
                    }
                    "location" -> {
                        val intent = Intent(context, LocationSettingActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                    else -> {
                        // 혹시 없는 링크 타입은 처리 안함
                    }
                }
            }
        }

        /**
         * When needsUserIdYn is exactly Y, the user id is appended directly to pageUrl with no
         * separator; a missing pageUrl shows nothing.
         */
        private fun startWebView(bundle: Bundle) {
            bundle.getString("pageUrl")?.let { baseUrl ->
                val url = if (bundle.getString("needsUserIdYn") == "Y") baseUrl + Preferences.getUserId() else baseUrl
                showWebPage(url)
            }
        }
    }

    /**
     * Accepts only smart home hosts. The first path segment picks native, web-angular or web-link
     * handling, and any exception thrown while handling is logged and turns into the error page.
     */
    inner class AppLinkHandler {
        internal val viewModel: HomeViewModel get() = this@HomeViewModel

        internal fun goErrorPage() {
            showWebPage(villageWebServer + "/error")
        }

        fun handle(uri: Uri) {
            if (uri.isSmartHomeHost().not()) {
                AppLogger.w(TAG, "!! Invalid app link: $uri")
                return
            }

            AppLogger.i(TAG, ">> handleAppLink: $uri")
            try {
                when (uri.pathSegments?.firstOrNull()) {
                    "native" -> handleNative(uri)
                    "web-angular" -> handleWebAngular(uri)
                    "web-link" -> handleWebLink(uri)
                    else -> throw UnreachableAddressException(uri)
                }
            } catch (e: Exception) {
                AppLogger.exception(e)
                goErrorPage()
            }
        }

        /**
         * magicYn equal to Y in any case selects schedule mode. Missing kind or model codes are
         * passed as empty strings, and a Failed result leads to the error page.
         */
        private fun handleDeviceDetail(link: Uri) {
            val isSchedule = link.getQueryParameter("magicYn").equals("Y", true)
            val kindCode = link.getQueryParameter("dvcKindCd").orEmpty()
            val modelCode = link.getQueryParameter("dvcCd").orEmpty()
            val result = deviceViewModel.startDeviceMain(isSchedule, kindCode, modelCode)
            if (result is Result.Failed) {
                AppLogger.w(TAG, "!! Failed to show device detail: ${result.reason}")
                goErrorPage()
            }
        }

        /**
         * A SUB user only gets a warning toast; the register screen still opens with the link as
         * its data plus the isExistLg10 flag.
         */
        private fun handleDeviceRegister(link: Uri) {
            if (Preferences.getUserAuthCode() == "SUB") {
                toast(context.getString(R.string.home_sub_member_regist_device))
            }
            val intent = Intent(context, DeviceRegisterActivity::class.java).apply {
                data = link
                putExtra("device_lg10", deviceViewModel.isExistLg10())
            }
            // The activity result comes back with REQUEST_DEVICE_REGISTER_FROM_LANDING.
            startActivityForResult(intent, SmartHomeConstants.REQUEST_DEVICE_REGISTER_FROM_LANDING)
        }

        private fun handleNative(link: Uri) {
            // A link with fewer than two path segments throws from the index itself; handle
            // catches that too and shows the error page.
            when (link.pathSegments[1] ?: throw UnreachableAddressException(link)) {
                "main" -> {
                    // Do nothing
                }
                "smart-mode" -> {
                    handleSmartMode(link)
                }
                "device-register" -> {
                    handleDeviceRegister(link)
                }
                "device-detail" -> {
                    handleDeviceDetail(link)
                }
                "setting" -> {
                    handleSetting(link)
                }
                "device-management" -> {
                    deviceViewModel.manageSmartHomeDevices()
                }
                "service-guide" -> {
                    showFragment(ServiceIntroFragment())
                }
                "terms" -> {
                    // A url on another host is rejected, and the title defaults to an empty
                    // string.
                    val url = link.getQueryParameter("url")
                    if (url != null && Uri.parse(url).isSmartHomeHost().not()) {
                        throw UnreachableAddressException(link)
                    }
                    this@HomeViewModel.showWebPage(url, link.getQueryParameter("title").orEmpty())
                }
                else -> throw UnreachableAddressException(link)
            }
        }

        // 설정
        private fun handleSetting(link: Uri) {
            when {
                // 1. 바로 연결 모음
                link.getQueryParameter("type").equals("quick-connect", true) -> showFragment(SettingQuickConnectFragment())
                else -> showFragment(SettingFragment())
            }
        }

        private fun handleSmartMode(link: Uri) {
            // Does nothing while homeData is still null; refresh calls handleLanding only after it
            // has published data.
            homeData.value?.let { mainData ->
                val result = modeChoiceViewModel.startSmartMode(mainData, link.getQueryParameter("type"))
                if (result is Result.Failed) {
                    AppLogger.w(TAG, "!! Failed to show smart mode: ${result.reason}")
                    goErrorPage()
                }
            }
        }

        private fun handleWebAngular(link: Uri) {
            when (link.pathSegments[1] ?: throw UnreachableAddressException(link)) {
                "air" -> {
                    showFragment(HomeAirServiceFragment())
                }
                "maintenance-fee" -> {
                    // Unlike inquiryMaintenanceFee, an empty item list goes to the error page
                    // instead of starting registration, and network errors also lead to the error
                    // page.
                    val aptiItemList = homeData.value?.etcInfo?.aptiItemList
                    if (aptiItemList.isNullOrEmpty()) {
                        goErrorPage()
                    } else {
                        ReqAptiGetPayData().request<ReqAptiGetPayData.ResAptiGetPayData> {
                            success {
                                showAngularWeb("apti", null, aptiItemList[0].svcItemCd, null, null, aptiItemList[0].dvcNickNm)
                            }
                            failure {
                                when (resultCd) {
                                    60103 -> {
                                        showRegAgrCheckPopup()
                                    }
                                    60106 -> {
                                        toast(context.getString(R.string.apti_error_no_bills))
                                    }
                                    else -> toast(resultMsg)
                                }
                            }
                            errors { _ ->
                                goErrorPage()
                            }
                        }
                    }
                }
                "air-setting" -> {
                    // Only users whose auth code is HST may open air settings.
                    if (Preferences.getUserAuthCode() != "HST") {
                        goErrorPage()
                    } else {
                        showAngularWeb("airsetting")
                    }
                }
                else -> throw UnreachableAddressException(link)
            }
        }

        /**
         * Removes a leading /web-link from the string pathQueryFragment returns and appends the
         * rest to the environment's village web server, so /web-link/notice becomes
         * villageWebServer plus /notice.
         */
        private fun handleWebLink(link: Uri) {
            val env = serverEnvironment
            showWebPage(env.villageWebServer + link.pathQueryFragment().removePrefix("/web-link"))
        }

        private fun showFragment(fragment: Fragment) {
            pushFragment(fragment)
        }

        private fun showWebPage(url: String) {
            this@HomeViewModel.showWebPage(url)
        }
    }

    class UnreachableAddressException(uri: Uri) : RuntimeException("Cannot reach $uri")

    private fun registerBroadcastReceiver() {
        val filter = IntentFilter().apply {
            addAction("com.skt.sh.ACTION_LOG_OUT_RECEIVED")
            addAction("com.skt.sh.ACTION_REFRESH_HOME_NEW")
            addAction("com.skt.sh.ACTION_REFRESH_HOME_DEVICE")
        }
        /**
         * Passing the permission string means only senders holding com.skt.sh.permission.SIG_PERM
         * reach this receiver.
         */
        context.registerReceiver(broadcastReceiver, filter, "com.skt.sh.permission.SIG_PERM", null)
    }

    /**
     * Handle request location permission result.
     */
    fun handleRequestPermissionResult(requestCode: Int, grantResults: IntArray) {
        // location permission request of the one pass (common door) service
        if (requestCode == SmartHomeConstants.REQUEST_PERMISSION_LOCATION_HUBHOME) {
            // all() is true for an empty array, but initOnePassService checks the location
            // permission again itself.
            val isAllGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (isAllGranted) {
                initOnePassService()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        unregisterBroadcastReceiver()

        // A pending poll means the handler never disconnected the tracker, so both the queued
        // message and the connection are dropped here.
        if (locationHandler.hasMessages(0)) {
            locationHandler.removeMessages(0)
            LocationTracker.getInstance(context).disconnect()
        }

        // Only a bound tracker service is reconnected with false and is released only when no
        // tracker is in use.
        TrackerManager.getInstance().apply {
            if (isServiceBound()) {
                reconnectTracker(false, null)
                if (hasTrackerInUse().not()) {
                    release(false)
                }
            }
        }
    }

    fun openDrawer() {
        command(HomeCommand.OpenDrawer)
    }

    /**
     * doFinally sends Refreshed whether the payload arrived or a failure completed the Maybe. A
     * pending landing is handled only after a successful load, so its handlers see homeData.
     */
    fun refresh(showIndicator: Boolean) {
        AppLogger.d(TAG, ">> refresh")
        if (showIndicator) {
            showLoading()
        }
        disposables.add(getHomeData().doFinally {
            refreshed()
        }.subscribe {
            onSuccessReceiveHomeData(it)
            if (LandingLocation.isNotEmpty()) {
                handleLanding()
            }
        })
    }

    /**
     * A Bundle goes to the bundle handler and a Uri is converted to an app link first; any other
     * value is ignored.
     */
    fun handleLanding() {
        val landing = LandingLocation.retrieve()
        when (landing) {
            is Bundle -> {
                bundleLandingHandler.handle(landing)
            }
            is Uri -> {
                val link = landing.toAppLink()
                appLinkHandler.handle(link)
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Same request as refresh, but the result goes to RefreshAllHandler.
     */
    fun refreshAll(showIndicator: Boolean) {
        AppLogger.d(TAG, ">> refreshAll")
        if (showIndicator) {
            showLoading()
        }
        disposables.add(getHomeData().subscribe(RefreshAllHandler(this)))
    }

    internal fun refreshed() {
        command(HomeCommand.Refreshed)
    }

    /**
     * Applies the fetched member info only on success.
     */
    fun requestMemberInfo() {
        homeDataSource.getMemberInfo {
            success {
                onMemberInfoChanged(this)
            }
        }
    }

    /**
     * 위치설정 버튼 클릭 이벤트
     */
    fun showLocationSetting() {
        // SUB users cannot open location settings; all other users must also pass the location
        // terms check.
        if (Preferences.getUserAuthCode() == "SUB") {
            toast(context.getString(R.string.home_sub_member_no_auth_location_setting))
            return
        }

        GaLogger.sendEvent("ChangeLocation")

        checkLocationTerms {
            pushFragment(HomeLocationSettingFragment())
        }
    }

    /**
     * concat subscribes to each check only after the previous one completes, so the B2B-end,
     * terms-update and two-year popups appear one at a time. refreshAll(true) runs once the chain
     * terminates or is disposed.
     */
    fun start(checkB2b: Boolean) {
        QuickConnectProvider.get(context).update()
        disposables.add(Observable.concat(
            checkB2bServiceEndPopup(checkB2b),
            checkUpdateTermsPopup(),
            checkAgreementAfterTwoYearsPopup()
        ).doFinally {
            refreshAll(true)
        }.subscribe {
            showDialog(it)
        })
    }

    /**
     * With no apti items, the user goes through the registration agreement flow; otherwise the fee
     * page opens for the first item.
     */
    fun inquiryMaintenanceFee() {
        val aptiItemList = homeData.value?.etcInfo?.aptiItemList
        if (aptiItemList.isNullOrEmpty()) {
            checkAptiTermsAgreement()
        } else {
            getAptiMaintenanceFee(aptiItemList[0])
        }
    }

    companion object {
        /**
         * Message codes for mainRequestHandler.
         */
        private const val MSG_REFRESH_ALL = 0

        private const val MSG_REFRESH_DEVICE = 1

        private const val TAG = "HomeViewModel"
    }

}
