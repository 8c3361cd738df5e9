/*
 * Backs the global side menu. It derives menu visibility from the user's auth code and from the
 * village cards and service list in the home data, and turns taps into analytics events plus web
 * pages, fragment pushes or commands. Construction wires authCode into the five management menus,
 * observes homeData to rebuild the village menus, registers a broadcast receiver, then loads the
 * profile; onCleared unregisters the receiver. Village menus rely on three parallel lookups
 * (property to label, property to type, view id to type) that must agree on type strings.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.view.View
import com.skt.sh.R
import com.skt.sh.network.model.ReqCommonVillageMain
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.control.DeviceManageFragment
import com.skt.sh.ui.control.ServiceIntroFragment
import com.skt.sh.ui.control.SettingFragment
import com.skt.sh.ui.control.home.HomeAirServiceFragment
import com.skt.sh.util.AppLogger
import com.skt.sh.util.GaLogger
import com.skt.sh.util.Preferences

private const val TAG = "GlobalMenu"

class GlobalMenuViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Set from outside. Every new value rebuilds the village menus through the observer registered
     * in init, and the card checks read its current value.
     */
    val homeData = MutableLiveData<ReqCommonVillageMain.VillageMainInfo>()

    val nickname: MutableLiveData<String> = MutableLiveData()
    /**
     * Filled by refresh from Preferences and drives the management menu visibilities wired in
     * init.
     */
    val authCode: MutableLiveData<String> = MutableLiveData()

    val manageMemberMenu: ViewProperty = ViewProperty()
    val manageVillageMenu: ViewProperty = ViewProperty()
    val manageDeviceMenu: ViewProperty = ViewProperty()
    val manageSpaceMenu: ViewProperty = ViewProperty()
    val paymentMenu: ViewProperty = ViewProperty()

    val villageNoticeMenu: TextViewProperty = TextViewProperty() // 아파트공지
    val votingMenu: TextViewProperty = TextViewProperty() // 투표하기
    val residentSpaceMenu: TextViewProperty = TextViewProperty() // 입주민공간
    val complaintMenu: TextViewProperty = TextViewProperty() // 불편사항접수
    val noiseComplaintMenu: TextViewProperty = TextViewProperty() // 층간소음민원
    val maintenanceFeeMenu: TextViewProperty = TextViewProperty() // 관리비내역
    val energyUsageMenu: TextViewProperty = TextViewProperty() // 에너지사용량
    val villageFacilityMenu: TextViewProperty = TextViewProperty()
    val parkingLocationMenu: TextViewProperty = TextViewProperty() // 주차위치
    val applyVisitorMenu: TextViewProperty = TextViewProperty() // 차량방문권한
    val carManagementMenu: TextViewProperty = TextViewProperty() // 차량관리
    val carContactMenu: TextViewProperty = TextViewProperty()
    val publicDoorControlMenu: TextViewProperty = TextViewProperty() // 공동현관제어
    val visitorHistoryMenu: TextViewProperty = TextViewProperty()
    val villageDeliveryMenu: TextViewProperty = TextViewProperty()
    val elevatorCallMenu: TextViewProperty = TextViewProperty() // 엘리베이터호출
    val playgroundMenu: TextViewProperty = TextViewProperty() // 놀이터현황
    val surroundingStoreMenu: TextViewProperty = TextViewProperty() // 주변상가

    /**
     * Visible only for a member-card holder whose member info is approved; it is set at the end of
     * refreshVillageMenus.
     */
    val eventMenu: ViewProperty = ViewProperty()

    /**
     * Holds the services from the last home info and is replaced wholesale on each rebuild;
     * showNews reads it for the NOTICE page URL.
     */
    private val allServices = mutableListOf<ReqCommonVillageMain.SmartHomeService>()

    /**
     * The 18 menus rebuilt as a group. Each one needs a case in serviceLabelOfViewProperty and in
     * serviceTypeOfViewProperty, or the else branch throws.
     */
    private val villageMenuProperties: List<TextViewProperty> = listOf(
            villageNoticeMenu,
            votingMenu,
            residentSpaceMenu,
            complaintMenu,
            noiseComplaintMenu,
            maintenanceFeeMenu,
            energyUsageMenu,
            villageFacilityMenu,
            parkingLocationMenu,
            applyVisitorMenu,
            carManagementMenu,
            carContactMenu,
            publicDoorControlMenu,
            visitorHistoryMenu,
            villageDeliveryMenu,
            elevatorCallMenu,
            playgroundMenu,
            surroundingStoreMenu)


    /**
     * Registered with a permission, so only senders holding it reach this receiver. A logout
     * request shows the popup, and a profile change reloads nickname and auth code.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.skt.sh.ACTION_REQUEST_LOG_OUT" -> requestLogout()
                "com.skt.sh.ACTION_PROFILE_CHANGED" -> refresh()
            }
        }
    }

    init {
        // Host code "HST" shows member management and every other code hides it. The it!! means
        // authCode must never be set to null, and the mapping runs only while the visibility has
        // an active observer.
        manageMemberMenu.visibility.addSource(authCode) {
            manageMemberMenu.visibility.value = when (it!!) {
                "HST" -> View.VISIBLE
                else -> View.GONE
            }
        }

        // The inverse rule: only "SUB" hides village management, so any other code, "HST"
        // included, shows it.
        manageVillageMenu.visibility.addSource(authCode) {
            manageVillageMenu.visibility.value = when (it!!) {
                "SUB" -> View.GONE
                else -> View.VISIBLE
            }
        }

        // Same rule as village management: only "SUB" hides device management.
        manageDeviceMenu.visibility.addSource(authCode) {
            manageDeviceMenu.visibility.value = when (it!!) {
                "SUB" -> View.GONE
                else -> View.VISIBLE
            }
        }

        // Same rule as member management: only "HST" shows space management.
        manageSpaceMenu.visibility.addSource(authCode) {
            manageSpaceMenu.visibility.value = when (it!!) {
                "HST" -> View.VISIBLE
                else -> View.GONE
            }
        }

        // Same rule as village management: only "SUB" hides payment.
        paymentMenu.visibility.addSource(authCode) {
            paymentMenu.visibility.value = when (it!!) {
                "SUB" -> View.GONE
                else -> View.VISIBLE
            }
        }

        // observeForever needs no lifecycle owner, so the menus rebuild on every homeData value; a
        // null value would throw at it!!.
        homeData.observeForever {
            refreshVillageMenus(it!!)
        }

        registerBroadcastReceiver()

        // Called last so the first nickname and authCode values pass through the mappings wired
        // above.
        refresh()
    }

    fun closeMenu() {
        AppLogger.i("GlobalMenu", ">> closeMenu")
        // Uses the animated close, unlike showServiceOf.
        close()
    }

    fun contactCustomerCenter() {
        AppLogger.i("GlobalMenu", ">> contactCustomerCenter")
        showWebPage("$villageWebServer/main/qna")
    }

    override fun onCleared() {
        super.onCleared()

        // Pairs with the registration in init; without it the receiver would stay registered after
        // this view model is cleared.
        unregisterBroadcastReceiver()
    }

    fun refresh() {
        // sir_name is a format string that takes the stored nickname.
        nickname.value = context.getString(R.string.sir_name, Preferences.getUserNickName())
        // Setting this re-runs all five visibility mappings from init.
        authCode.value = Preferences.getUserAuthCode()
    }

    fun requestLogout() {
        AppLogger.i("GlobalMenu", ">> requestLogout")
        GaLogger.sendEvent("Logout")

        // Only logs and emits the popup command; no logout happens here.
        command(GlobalMenuCommand.ShowLogoutPopup)
    }

    fun goSetting() {
        AppLogger.i("GlobalMenu", ">> goSetting")
        GaLogger.sendEvent("Setting")

        pushFragment(SettingFragment())
    }

    fun manageAccount() {
        AppLogger.i("GlobalMenu", ">> manageAccount")
        GaLogger.sendEvent("MyAccount")

        showWebPage("$villageWebServer/member/register")
    }

    fun manageDevice() {
        AppLogger.d("GlobalMenu", ">> manageDevice")
        GaLogger.sendEvent("EditDevice")

        pushFragment(DeviceManageFragment())
    }

    fun manageMember() {
        AppLogger.i("GlobalMenu", ">> manageMember")
        GaLogger.sendEvent("Member")

        showWebPage("$villageWebServer/family/admin")
    }

    fun managePayment() {
        AppLogger.i("GlobalMenu", ">> managePayment")
        GaLogger.sendEvent("Bill")

        showWebPage("$villageWebServer/payment/admin")
    }

    fun manageSpace() {
        AppLogger.d("GlobalMenu", ">> manageSpace")
        showWebPage("$villageWebServer/space/list")
    }

    fun manageVillage() {
        AppLogger.i("GlobalMenu", ">> manageVillage")
        showWebPage("$villageWebServer/estatemanagement")
    }

    fun showAirService() {
        AppLogger.i("GlobalMenu", ">> showAirService")
        GaLogger.sendEvent("Air")

        pushFragment(HomeAirServiceFragment())
    }

    fun showAppNotice() {
        AppLogger.i("GlobalMenu", ">> showAppNotice")
        GaLogger.sendEvent("ServiceNotice")

        showWebPage("$villageWebServer/notice/list")
    }

    fun showEventPage() {
        AppLogger.i("GlobalMenu", ">> showEventPage")

        showWebPage("$villageWebServer/alliance-service")
    }

    fun showFaq() {
        AppLogger.i("GlobalMenu", ">> showFaq")
        GaLogger.sendEvent("FAQ")

        showWebPage("$villageWebServer/faq/main")
    }

    fun showHistory() {
        AppLogger.i("GlobalMenu", ">> showHistory")
        GaLogger.sendEvent("History")

        showWebPage("$villageWebServer/history")
    }

    fun showNews() {
        AppLogger.i("GlobalMenu", ">> showNews")
        GaLogger.sendEvent("APTNotice")

        // NOTICE has no view id in serviceTypeOfView, so the notice page is reached here through
        // the cached service's pageUrl. If no NOTICE service was cached, null is passed on.
        val service = allServices.getServiceOf("NOTICE")
        showWebPage(service?.pageUrl)
    }

    fun showServiceIntro() {
        AppLogger.i("GlobalMenu", ">> showServiceIntro")
        GaLogger.sendEvent("ServiceGuide")

        pushFragment(ServiceIntroFragment())
    }

    fun showServiceOf(view: View) {
        // Throws for any view id outside the 17 mapped sub-menu ids.
        val serviceType = serviceTypeOfView(view.id)
        AppLogger.i("GlobalMenu", ">> showServiceOf: $serviceType")
        sendVillageServiceGAEvent(serviceType)

        // close(false) emits CloseGlobalMenu with animate false, so the menu shuts without
        // animation before the home command shows the chosen service.
        close(false)
        command(HomeCommand.ShowService(serviceType))
    }

    fun showSosMain() {
        GaLogger.sendEvent("SOS")

        showWebPage("$villageWebServer/emergency/main")
    }

    fun showTip() {
        AppLogger.i("GlobalMenu", ">> showTip")

        showWebPage("$villageWebServer/util/tip/main")
    }

    fun toggleMenu(mainView: View) {
        AppLogger.i("GlobalMenu", ">> toggleMenu")

        command(GlobalMenuCommand.ToggleMenu(mainView))
    }

    private fun close(closeDrawer: Boolean = true) {
        // The closeDrawer flag becomes the command's animate value.
        command(GlobalMenuCommand.CloseGlobalMenu(closeDrawer))
    }

    /**
     * Each card check reads homeData's current value; missing home data, village or card list
     * yields null.
     */
    private fun getExpVillageMemberCard() = homeData.value?.village?.cardList?.find { it.type == "EXP_VILL_MEMBER_CARD" }

    private fun getMemberCard() = homeData.value?.village?.cardList?.find { it.type == "MEMBER_CARD" }

    /**
     * False when there is no member card, no member info or no approval flag.
     */
    private fun isApprovedVillageMember() =
            getMemberCard()?.memberInfo?.isApprovedMember ?: false

    private fun isExpVillageMember() = getExpVillageMemberCard() != null

    private fun isSmartVillageMember() = getMemberCard() != null

    private fun refreshVillageMenus(info: ReqCommonVillageMain.VillageMainInfo) {
        // Cleared before the refill so services dropped from the new info disappear instead of
        // lingering.
        allServices.clear()
        allServices.addAll(info.allServices())

        // Holders of either card type get per-service visibility. For example, if the list has
        // POLL with available true, votingMenu becomes visible and enabled and takes the service's
        // label. If no NOTICE service exists, villageNoticeMenu is hidden and labeled from
        // R.string.global_menu_village_notice.
        if (isSmartVillageMember() || isExpVillageMember()) {
            villageMenuProperties.forEach {
                val service = allServices.getServiceOf(serviceTypeOfViewProperty(it))

                it.visibility.value = if (service != null && service.available) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Enabled is set only in this branch; the non-member branch leaves it unchanged.
                it.enabled.value = true

                val label = service?.label ?: context.getString(serviceLabelOfViewProperty(it))
                it.text.value = label
            }
        } else {
            // Users with neither card see every village menu hidden, each with its resource label.
            villageMenuProperties.forEach {
                it.visibility.value = View.GONE
                it.text.value = context.getString(serviceLabelOfViewProperty(it))
            }
        }

        // Requires a MEMBER_CARD whose member info is approved; an experience card alone never
        // shows the event menu.
        eventMenu.visibility.value = if (isSmartVillageMember() && isApprovedVillageMember()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter("com.skt.sh.ACTION_PROFILE_CHANGED")
        intentFilter.addAction("com.skt.sh.ACTION_REQUEST_LOG_OUT")
        // The permission argument limits which senders can deliver these two actions.
        context.registerReceiver(broadcastReceiver, intentFilter, "com.skt.sh.permission.SIG_PERM", null)
    }

    private fun sendVillageServiceGAEvent(serviceType: String) {
        // RESIDENT_SPACE, VISITOR_HIST and CAR_MANAGEMENT can come from showServiceOf but fall to
        // else, so no analytics event is sent for them.
        val event = when (serviceType) {
            "MAINTENANCE_FEE" -> "APTBill"
            "PARCEL_BOX" -> "Delivery"
            "PLAYGROUND" -> "Playground"
            "POLL" -> "Vote"
            "COMMON_DOOR" -> "Entrance"
            "PARKING_LOC" -> "CarLoca"
            "NEAR_MALL" -> "Market"
            "ELEVATOR" -> "Elev"
            "VISITOR_CAR" -> "VisitCarList"
            "FACILITY" -> "Facil"
            "LAYER_NOISE" -> "Noise"
            "REQUEST" -> "Comp"
            "CAR_CONTACT" -> "CarContact"
            "ENERGY" -> "Energyuse"
            else -> null
        }

        if (event != null) GaLogger.sendEvent(event)
    }

    @StringRes
    private fun serviceLabelOfViewProperty(view: ViewProperty) = when (view) {
        villageNoticeMenu -> R.string.global_menu_village_notice
        votingMenu -> R.string.global_menu_voting
        residentSpaceMenu -> R.string.global_menu_resident_space
        complaintMenu -> R.string.global_menu_complaint
        noiseComplaintMenu -> R.string.global_menu_noise_complaint
        maintenanceFeeMenu -> R.string.global_menu_maintenance_fee
        energyUsageMenu -> R.string.global_menu_energy_usage
        villageFacilityMenu -> R.string.global_menu_village_facility
        parkingLocationMenu -> R.string.global_menu_parking_location
        applyVisitorMenu -> R.string.global_menu_apply_visitor
        carManagementMenu -> R.string.global_menu_car_management
        carContactMenu -> R.string.global_menu_car_contact
        publicDoorControlMenu -> R.string.global_menu_public_door_control
        visitorHistoryMenu -> R.string.global_menu_visitor_history
        villageDeliveryMenu -> R.string.global_menu_village_delivery
        elevatorCallMenu -> R.string.global_menu_elevator_call
        playgroundMenu -> R.string.global_menu_playground
        surroundingStoreMenu -> R.string.global_menu_surrounding_store
        else -> throw IllegalStateException()
    }

    /**
     * Type strings must match serviceTypeOfViewProperty so that a menu shown for a service opens
     * that same service. Village notice has no id here.
     */
    private fun serviceTypeOfView(@IdRes viewId: Int) = when (viewId) {
        R.id.sub_voting -> "POLL"
        R.id.sub_resident_space -> "RESIDENT_SPACE"
        R.id.sub_complaint -> "REQUEST"
        R.id.sub_noise_complaint -> "LAYER_NOISE"
        R.id.sub_maintenance_fee -> "MAINTENANCE_FEE"
        R.id.sub_energy_usage -> "ENERGY"
        R.id.sub_village_facility -> "FACILITY"
        R.id.sub_parking_location -> "PARKING_LOC"
        R.id.sub_apply_visitor -> "VISITOR_CAR"
        R.id.sub_visitor_history -> "VISITOR_HIST"
        R.id.sub_car_management -> "CAR_MANAGEMENT"
        R.id.sub_car_contact -> "CAR_CONTACT"
        R.id.sub_public_door_control -> "COMMON_DOOR"
        R.id.sub_village_delivery -> "PARCEL_BOX"
        R.id.sub_elevator_call -> "ELEVATOR"
        R.id.sub_playground -> "PLAYGROUND"
        R.id.sub_surrounding_store -> "NEAR_MALL"
        else -> throw IllegalArgumentException("Unknown village service view id: $viewId")
    }

    /**
     * Supplies the type key for the getServiceOf lookup in refreshVillageMenus.
     */
    private fun serviceTypeOfViewProperty(view: ViewProperty) = when (view) {
        villageNoticeMenu -> "NOTICE"
        votingMenu -> "POLL"
        residentSpaceMenu -> "RESIDENT_SPACE"
        complaintMenu -> "REQUEST"
        noiseComplaintMenu -> "LAYER_NOISE"
        maintenanceFeeMenu -> "MAINTENANCE_FEE"
        energyUsageMenu -> "ENERGY"
        villageFacilityMenu -> "FACILITY"
        parkingLocationMenu -> "PARKING_LOC"
        applyVisitorMenu -> "VISITOR_CAR"
        carManagementMenu -> "CAR_MANAGEMENT"
        carContactMenu -> "CAR_CONTACT"
        publicDoorControlMenu -> "COMMON_DOOR"
        visitorHistoryMenu -> "VISITOR_HIST"
        villageDeliveryMenu -> "PARCEL_BOX"
        elevatorCallMenu -> "ELEVATOR"
        playgroundMenu -> "PLAYGROUND"
        surroundingStoreMenu -> "NEAR_MALL"
        else -> throw IllegalStateException()
    }

    private fun unregisterBroadcastReceiver() {
        // Android throws IllegalArgumentException if the receiver is not registered, so this must
        // run once per registration.
        context.unregisterReceiver(broadcastReceiver)
    }
}
