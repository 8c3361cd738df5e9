/*
 * View model for a settings screen. It turns button taps into SettingCommand events for the view,
 * keeps the notification and consent toggles in LiveData, and sends the user's choices to the
 * server. Each successful update request calls reqMemberMsgAreaInfo again. That call stores the
 * first returned entry in notiData and sends it to the view as SetNotiData. notiCheckSum and
 * currMktAgrYn are public fields that the update paths read; in this class, code only ever sets
 * notiCheckSum back to zero.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.skt.sh.R
import com.skt.sh.network.model.ReqMemberMsgAreaInfo
import com.skt.sh.network.model.ReqMemberUpdateMemberAddSvcProvAgr
import com.skt.sh.network.model.ReqMemberUpdateMsgArea
import com.skt.sh.network.model.ReqUpdateMsgAreaAll
import com.skt.sh.util.Preferences

class SettingViewModel(app: Application) : BaseViewModel(app) {

    companion object {
        private const val TAG = "SettingViewModel"
    }

    /**
     * Events sent to the observing view. The object variants carry no data; GoIntoAdvancedState
     * carries a flag and SetNotiData carries the fetched settings.
     */
    sealed class SettingCommand : Command() {
        object GoPwdChange : SettingCommand()
        object GoAirManagerSetting : SettingCommand()
        object GoQuickConnectSetting : SettingCommand()
        object GoSilverFriendsSetting : SettingCommand()
        object HappyCommunitySetting : SettingCommand()
        object AlarmSetting : SettingCommand()
        object NotiSetting : SettingCommand()
        data class GoIntoAdvancedState(val isState: Boolean) : SettingCommand()
        data class SetNotiData(val notiData: ReqMemberMsgAreaInfo.NotiData) : SettingCommand()
    }

    /**
     * Reading this before the first successful reqMemberMsgAreaInfo throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notiData: ReqMemberMsgAreaInfo.NotiData
    /**
     * Set to zero on each successful fetch and at the start of notiSetting. notiSetting uses a
     * zero value to choose the all-at-once update over the per-category one.
     */
    var notiCheckSum: Int = 0
    val receiveAgreeCheck: MutableLiveData<Boolean> = MutableLiveData()
    val goodChangeNotiCheck: MutableLiveData<Boolean> = MutableLiveData()
    val smartOptionNotiCheck: MutableLiveData<Boolean> = MutableLiveData()
    val defectNotiCheck: MutableLiveData<Boolean> = MutableLiveData()
    val eventNotiCheck: MutableLiveData<Boolean> = MutableLiveData()
    val airNotiCheck: MutableLiveData<Boolean> = MutableLiveData()
    var currMktAgrYn = "N"

    /**
     * Marketing consent starts off and every notification category starts on. This means the !!
     * reads in the request builders find non-null values from construction.
     */
    init {
        receiveAgreeCheck.value = false
        goodChangeNotiCheck.value = true
        smartOptionNotiCheck.value = true
        defectNotiCheck.value = true
        eventNotiCheck.value = true
        airNotiCheck.value = true
    }

    fun reqMemberMsgAreaInfo() {
        val req = ReqMemberMsgAreaInfo()
        req.request<ReqMemberMsgAreaInfo.ResMsgAreaInfoList> {
            success {
                // A null or empty list counts as a server data error and leaves notiData
                // unchanged.
                if (msgAreaInfoList == null || msgAreaInfoList.isEmpty()) {
                    toast(context.getString(R.string.server_data_error))
                } else {
                    notiCheckSum = 0
                    notiData = msgAreaInfoList[0]
                    command(SettingCommand.SetNotiData(notiData))
                }
            }
            // A failure result does not toast; it sends GoIntoAdvancedState(false) instead.
            failure {
                command(SettingCommand.GoIntoAdvancedState(false))
            }
            errors { errorCode ->
                onNetworkError(errorCode, this)
            }
        }
    }

    fun airManagerSetting() {
        // Only a stored auth code equal to "HST" opens the air manager screen; any other code gets
        // a toast.
        if ("HST" != Preferences.getUserAuthCode()) {
            toast(context.getString(R.string.setting_air_manager_no_auth))
        } else {
            command(SettingCommand.GoAirManagerSetting)
        }
    }

    fun alarmSetting() {
        command(SettingCommand.AlarmSetting)
    }

    fun happyCommunitySetting() {
        command(SettingCommand.HappyCommunitySetting)
    }

    fun notiSetting() {
        notiCheckSum = 0

        command(SettingCommand.NotiSetting)

        // This check runs right after command(NotiSetting). It stays zero unless something changes
        // notiCheckSum during that call, and zero sends requestUpdateMsgAreaAll("N").
        if (notiCheckSum == 0) {
            requestUpdateMsgAreaAll("N")
        } else {
            reqMemberUpdateMsgArea()
        }
    }

    private fun reqMemberUpdateMsgArea() {
        val req = ReqMemberUpdateMsgArea()

        // Each toggle maps true to "Y" and false to "N". For example, with air off and the rest
        // on, msgAirYn is "N" and the other four are "Y".
        req.msgGoodsChgYn  = if (goodChangeNotiCheck.value!!) "Y" else "N"
        req.msgSmartOptYn  = if (smartOptionNotiCheck.value!!) "Y" else "N"
        req.msgDefectYn    = if (defectNotiCheck.value!!) "Y" else "N"
        req.msgEventYn     = if (eventNotiCheck.value!!) "Y" else "N"
        req.msgAirYn       = if (airNotiCheck.value!!) "Y" else "N"

        req.request<ReqMemberUpdateMsgArea.ResUpdateMsgArea> {
            success {
                reqMemberMsgAreaInfo()
            }
            errors { resultCode ->
                onNetworkError(resultCode, this)
            }
        }
    }


    fun pwdChange() {
        command(SettingCommand.GoPwdChange)
    }

    fun quickConnectSetting() {
        command(SettingCommand.GoQuickConnectSetting)
    }

    fun receiveAgreeSetting() {
        // With currMktAgrYn "N", as initialized, "Y".endsWith("N") is false, so the request is
        // sent. With "Y", nothing happens.
        if (!"Y".endsWith(currMktAgrYn)) {
            requestUpdateMemberAddSvcProvAgr()
        }
    }

    fun receiveDisagreeSetting() {
        // This is the mirror of receiveAgreeSetting: it sends only when currMktAgrYn is "Y".
        if ("Y".endsWith(currMktAgrYn)) {
            requestUpdateMemberAddSvcProvAgr()
        }
    }

    private fun requestUpdateMemberAddSvcProvAgr() {
        val req = ReqMemberUpdateMemberAddSvcProvAgr()
        req.agrKindCd = "MKTADD"
        // The value sent comes from receiveAgreeCheck, not from which of the two setting methods
        // called this one.
        req.mktAgrYn = if (receiveAgreeCheck.value!!) "Y" else "N"

        req.request<ReqMemberUpdateMemberAddSvcProvAgr.ResMemberUpdateMemberAddSvcProvAgr> {
            success {
                reqMemberMsgAreaInfo()
            }
            errors { errorCode ->
                onNetworkError(errorCode, this)
            }
        }
    }

    fun requestUpdateMsgAreaAll(allYn: String) {
        val req = ReqUpdateMsgAreaAll()
        // allYn is sent as userStatCd; notiSetting passes "N".
        req.userStatCd = allYn

        req.request<ReqUpdateMsgAreaAll.ResUpdateMsgAreaAll> {
            success {
                reqMemberMsgAreaInfo()
            }
            errors { errorCode ->
                onNetworkError(errorCode, this)
            }
        }
    }


    /**
     * true stores 0 through Preferences.setNotiSound and false stores 3.
     */
    fun setEnableSound(enable: Boolean) {
        if (enable) {
            Preferences.setNotiSound(0)
        } else if (!enable) {
            Preferences.setNotiSound(3)
        }
    }

    fun silverFriendsSetting() {
        command(SettingCommand.GoSilverFriendsSetting)
    }
}
