/*
 * Turns the village-main info held in homeData into an ordered list of village services and then
 * into display items for the home screen. An observer on homeData takes the VILLAGE_SERVICE body
 * from the home item list, falling back to the village list. It reorders those services by the
 * saved preference order, flags entries with newer content, and sets villageServiceData. A second
 * observer on villageServiceData rebuilds villageServiceItems and the edit-button visibility. Both
 * observers are registered with observeForever and are not removed here.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.databinding.ObservableInt
import android.view.View
import com.skt.sh.R
import com.skt.sh.network.model.ReqCommonVillageMain.SmartHomeService
import com.skt.sh.network.model.ReqCommonVillageMain.VillageMainInfo
import com.skt.sh.network.model.ReqCommonVillageMain.VillageServices
import com.skt.sh.network.model.cardOf
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.control.home.VillageServiceFragment
import com.skt.sh.util.AppLogger
import com.skt.sh.util.GaLogger
import com.skt.sh.util.ImageLoader
import com.skt.sh.util.Preferences

class HomeServiceViewModel(app: Application, private val homeData: MutableLiveData<VillageMainInfo>) : BaseViewModel(app) {

    companion object {
        const val LAST_CONTENT_DTM_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    /**
     * Initialized before the init block, so it already exists when the homeData observer writes to
     * it. That observer may fire at once if homeData already holds a value.
     */
    val villageServiceData = MutableLiveData<List<SmartHomeService>>().apply {
        val fn = object : Observer<List<SmartHomeService>> {
            override fun onChanged(list: List<SmartHomeService>?) {
                refreshVillageServices(list)
            }
        }
        observeForever(fn)
    }
    val villageServiceItems = MutableLiveData<List<ServiceItem>>()
    val editServiceButtonVisibility = ObservableInt()

    init {
        val fn = object : Observer<VillageMainInfo> {
            override fun onChanged(info: VillageMainInfo?) {
                // 홈 항목에 없으면 빌리지 항목에서 찾는다
                val s = if (info != null) {
                    (info.home?.itemList?.firstOrNull { item -> item.body is VillageServices && item.type == "VILLAGE_SERVICE" }?.body as? VillageServices)
                            ?: (info.village?.itemList?.firstOrNull { item -> item.body is VillageServices && item.type == "VILLAGE_SERVICE" }?.body as? VillageServices)
                } else null

                val list = orderAndCheckFavorites(s?.serviceList
                        ?: emptyList<SmartHomeService>())
                villageServiceData.value = list
            }
        }
        homeData.observeForever(fn)
    }

    private fun isExpVillageMember(): Boolean {
        // Membership means the info contains an EXP_VILL_MEMBER_CARD card; with no info yet, this
        // is false.
        return homeData.value?.let { info -> info.cardOf("EXP_VILL_MEMBER_CARD") } != null
    }

    private fun itemOf(list: List<SmartHomeService>, type: String): SmartHomeService? {
        return list.firstOrNull { item -> item.type == type }
    }

    private fun orderAndCheckFavorites(list: List<SmartHomeService>): List<SmartHomeService> {
        //sorting
        val order = Preferences.getVillageServiceOrder() ?: emptyList()

        val all = mutableListOf<SmartHomeService>()
        all.addAll(list)

        val ordered = mutableListOf<SmartHomeService>()
        // Returns before the stored order is touched, so a response without services leaves the
        // saved order as it was.
        if (list.isEmpty()) return ordered

        // Example: saved order [POLL, NOTICE] and services [NOTICE, ELEVATOR, POLL] give [POLL,
        // NOTICE, ELEVATOR]. Saved types with no matching service are skipped, and unlisted
        // services keep their incoming order at the end.
        order.forEach { type ->
            val item = itemOf(all, type)
            if (item != null) {
                all.remove(item)
                ordered.add(item)
            }
        }

        ordered.addAll(all)
        val typeList = ordered.map { it.type }

        // Writing the merged order back adds new service types to the saved order and drops types
        // that are no longer present.
        Preferences.setVillageServiceOrder(typeList)

        ordered.forEach { item ->
            val time = item.lastNewTime
            val savedTime = Preferences.getVillageServiceLastNewDateTime(item.type)
            // A service is flagged only when its last content time parses and is later than the
            // stored time for its type. A missing or unparsable time gives false.
            item.newContent = time != null && time.time > savedTime
        }

        return ordered
    }

    private fun refreshVillageServices(list: List<SmartHomeService>?) {
        val items = list?.map { item ->
            val newContent = item.newContent
            ServiceItem(item.type, item.available, item.label, item.pageUrl ?: "").also {
                ImageLoader.getInstance()
                        .display(it.icon, if (item.available) item.iconUrl else item.dimIconUrl, 0, R.drawable.ic_noimg_s)
                it.hasNew.set(newContent)
            }
        }?.toMutableList() ?: emptyList()

        villageServiceItems.value = items
        // Members holding the experience card get the edit button hidden; everyone else sees it.
        editServiceButtonVisibility.set(if (isExpVillageMember()) View.GONE else View.VISIBLE)
    }

    private fun sendVillageServiceGAEvent(service: SmartHomeService) {
        // Service types not listed here send no GA event.
        val eventCode = when (service.type) {
            "PARCEL_BOX" -> "Delivery"
            "PARKING_LOC" -> "CarLoca"
            "COMMON_DOOR" -> "Entrance"
            "VISITOR_HIST" -> "VisitorHistory"
            "POLL" -> "Vote"
            "NOTICE" -> "Notice"
            "MAINTENANCE_FEE" -> "APTBill"
            "ENERGY" -> "Energyuse"
            "LAYER_NOISE" -> "Noise"
            "PLAYGROUND" -> "Playground"
            "REQUEST" -> "CompList"
            "FACILITY" -> "FacilList"
            "NEAR_MALL" -> "Market"
            "ELEVATOR" -> "Elev"
            "CAR_CONTACT" -> "CarContact"
            else -> null
        }
        eventCode?.let { GaLogger.sendEvent(it) }
    }

    fun editVillageService() {
        pushFragment(VillageServiceFragment.createInstance("$villageWebServer/estate/edit?from=main"))
    }

    fun getServiceOf(type: String): SmartHomeService? {
        return villageServiceData.value?.let { itemOf(it, type) }
    }

    /**
     * Types not in the current list are ignored. Unavailable services are only logged as a
     * warning, and no command is sent for them.
     */
    fun showVillageService(type: String) {  // type: VILLAGE_SERVICE 항목의 서비스 코드
        villageServiceData.value?.also { list ->
            itemOf(list, type)?.also { item ->
                if (!item.available) {
                    AppLogger.w("SmartHome", "${item.type} service is not available")
                } else {
                    sendVillageServiceGAEvent(item)
                    command(HomeCommand.ShowService(type))
                }
            }
        }
    }
}
