/*
 * Turns the shared home data into a list of smart mode cards and handles taps on them. The
 * constructor observes the home LiveData and rebuilds smartModeItems on every change. Tap handlers
 * choose an action by mode type: simple modes open an edit fragment, and recommended and user
 * modes open a web page. The run requests broadcast a device refresh on success and show the
 * server message on failure.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.skt.sh.R
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqCommonVillageMain.MainItem
import com.skt.sh.network.model.ReqCommonVillageMain.SmartModeItem
import com.skt.sh.network.model.ReqCommonVillageMain.SmartModes
import com.skt.sh.network.model.ReqCommonVillageMain.VillageMainInfo
import com.skt.sh.network.model.ReqUserRuleAction
import com.skt.sh.network.model.v2.ReqModeRun
import com.skt.sh.ui.control.mode.ModeAddEditFragment
import com.skt.sh.ui.data.SetRefreshFlagListener
import com.skt.sh.util.GaLogger
import com.skt.sh.util.ImageLoader
import com.skt.sh.util.ToastHelper

class HomeSmartModeViewModel(app: Application, homeData: MutableLiveData<VillageMainInfo>) : BaseViewModel(app) {

    /**
     * Holds the mode cards in server order, always followed by SmartModeAdd, so when no smart mode
     * block exists the list holds only the add entry.
     */
    val smartModeItems = MutableLiveData<List<SmartModeListItem>>()

    init {
        homeData.observeForever {
            // Home items are searched first, village items only when home has no smart modes
            val home = findSmartModes(it?.home?.itemList) ?: findSmartModes(it?.village?.itemList)
            refresh(home?.modeList)
        }
    }

    private fun findSmartModes(list: List<MainItem>?): SmartModes? {
        // An item counts only when its body is SmartModes and its type is "SMART_MODE"; the first
        // such item wins.
        return list?.firstOrNull { it.body is SmartModes && it.type == "SMART_MODE" }?.body as? SmartModes
    }

    private fun refresh(list: List<SmartModeItem>?) {
        val smartModes = list?.map { SmartMode(it).apply {
            // The placeholder drawable depends on type: "SIMPLE" gets the simple background, and
            // every other type gets the recommend background.
            ImageLoader.getInstance().display(background, data.bgImage, if (data.type == "SIMPLE") R.drawable.bg_simple_mode else R.drawable.bg_recommend_mode)
        } }
        smartModeItems.value = arrayListOf<SmartModeListItem>().apply {
            smartModes?.let{ addAll(it) }
            add(SmartModeAdd)
        }
    }

    /**
     * Sends the same command as manageSmartMode but logs no analytics event.
     */
    fun addSmartMode() {
        command(HomeCommand.ManageSmartMode)
    }

    fun manageSmartMode() {
        GaLogger.sendEvent("ModeEditBtn")
        command(HomeCommand.ManageSmartMode)
    }

    fun showDetail(data: SmartModeItem) {
        // Types other than these three do nothing.
        when(data.type) {
            "SIMPLE" -> manageSimpleMode(data.id)
            "RECOMMEND", "USER" -> showWebPage(data.detailUrl)
        }
    }

    private fun manageSimpleMode(modeSer: String) {
        // The listener broadcasts a home refresh only when the fragment reports true.
        val fragment: Fragment = ModeAddEditFragment(object : SetRefreshFlagListener {
            override fun onSetRefreshFlag(refresh: Boolean) {
                if (refresh) {
                    context.sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME"))
                }
            }
        }, null)
        fragment.apply {
            arguments = Bundle().apply {
                putBoolean("addTypeYn", false)
                putString("modeSer", modeSer)
            }
        }.let {
            pushFragment(it)
        }
    }

    fun startSmartMode(data: SmartModeItem) {
        ReqModeRun().apply {
            modeSer = data.id
            setStatCd = "ON"
        }.request<ReqModeRun.ResModeRun> {
            success {
                context.sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME_DEVICE"))
            }
            failure {
                ToastHelper.showToast(resultMsg)
            }
            // Network-level errors go to the base handler, apart from server-reported failures,
            // which show a toast.
            errors { code ->
                onNetworkError(code, this)
            }
        }
    }

    fun startUserMode(data: SmartModeItem) {
        // Runs a user mode by its id, with the same result handling as startSmartMode.
        ReqUserRuleAction(data.id).request<ReqBase.ResBase> {
            success {
                context.sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME_DEVICE"))
            }
            failure {
                ToastHelper.showToast(resultMsg)
            }
            errors { code ->
                onNetworkError(code, this)
            }
        }
    }
}
