/*
 * Turns a shared village main info stream into dashboard lists for notices and polls, and routes
 * taps on dashboard entries. The init observer recomputes both lists and the notice page URL on
 * every change to homeData. The click, notice and lookup methods then read only that derived
 * state, so they reflect the latest emission.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import com.skt.sh.network.model.ReqCommonVillageMain.DashBoard
import com.skt.sh.network.model.ReqCommonVillageMain.DashBoardDto
import com.skt.sh.network.model.ReqCommonVillageMain.VillageMainInfo

class HomeDashboardViewModel(
    app: Application,
    homeData: MutableLiveData<VillageMainInfo>
) : BaseViewModel(app) {
    private val villagePollItem = MutableLiveData<List<DashboardItem>>()
    private val villageNoticeItem = MutableLiveData<List<DashboardItem>>()
    private var villageNoticeUrl: String? = null

    init {
        // observeForever takes no lifecycle owner, so updates arrive whatever the UI state is; a
        // null info yields empty lists and a null URL.
        homeData.observeForever(object: Observer<VillageMainInfo?>{
            override fun onChanged(info: VillageMainInfo?) {
                // A dashboard found among the home items takes precedence over the village items
                run {
                    villageNoticeItem.value =
                        toDashBoardItemList((info
                            ?.home
                            ?.itemList
                            ?.firstOrNull { it.body is DashBoard && it.type == "VILLAGE_NOTICE" }
                            ?.body?.run { this as? DashBoard }
                            ?: info
                                ?.village
                                ?.itemList
                                ?.firstOrNull { it.body is DashBoard && it.type == "VILLAGE_NOTICE" }
                                ?.body
                                ?.run { this as? DashBoard })?.dashboardList)
                }
                // Same home-then-village lookup, keyed on VILLAGE_POLL.
                run {
                    villagePollItem.value =
                        toDashBoardItemList((info
                            ?.home
                            ?.itemList
                            ?.firstOrNull { it.body is DashBoard && it.type == "VILLAGE_POLL" }
                            ?.body?.run { this as? DashBoard }
                            ?: info
                                ?.village
                                ?.itemList
                                ?.firstOrNull { it.body is DashBoard && it.type == "VILLAGE_POLL" }
                                ?.body
                                ?.run { this as? DashBoard })?.dashboardList)
                }

                // Null when any step in the chain is missing; showVillageNotice passes it on as
                // is.
                villageNoticeUrl = info?.allServices()?.getServiceOf("NOTICE")?.pageUrl
            }
        })
    }

    /**
     * Null DTO fields become empty strings and a null list becomes an empty list, so callers see
     * neither nulls in entries nor a null list.
     */
    private fun toDashBoardItemList(list: List<DashBoardDto>?) = list?.map {
        DashboardItem(
            title = it.title ?: "",
            desc = it.desc ?: "",
            linkUrl = it.linkUrl ?: "",
            b2bTypeCd = it.b2bTypeCd ?: ""
        )
    }?.toList() ?: emptyList()

    /**
     * b2bTypeCd wins over linkUrl: an item with both set opens the B2B view, and one with both
     * empty does nothing.
     */
    fun clickDashBoardDetail(item: DashboardItem) {
        if (item.b2bTypeCd.isNotEmpty()) {
            command(HomeCommand.ShowB2BView(dvcKindCd = item.b2bTypeCd))
        } else if (item.linkUrl.isNotEmpty()) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.linkUrl)))
        }
    }

    fun getVillagePollItem() = villagePollItem

    fun showVillageNotice() {
        showWebPage(villageNoticeUrl)
    }

    /**
     * Gives null for an out-of-range index or before the first emission; the title helper turns
     * that into an empty string.
     */
    fun villageNoticeItemAt(index: Int) = villageNoticeItem.value?.getOrNull(index)
    fun villageNoticeTitleAt(index: Int) = villageNoticeItemAt(index)?.title ?: ""
}
