/*
 * Routes a smart-mode choice to one of three screens after checking the flags and device lists in
 * a VillageMainInfo. startSmartMode picks a branch from the mode string and returns a Result. On
 * failure it carries the popup to show inside Result.Failed instead of showing it. selectSmartMode
 * is the caller that logs the reason and runs that deferred handler. Handlers lead to device
 * registration, a payment offer, or an alert, depending on which check failed and on the stored
 * user auth code.
 */
package com.skt.sh.ui.viewmodel

import android.app.Application
import android.content.Intent

import com.skt.sh.R
import com.skt.sh.network.model.ReqCommonNewMain.UserDeviceNewData
import com.skt.sh.network.model.ReqCommonVillageMain.SmartDevices
import com.skt.sh.network.model.ReqCommonVillageMain.VillageMainInfo
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.activity.DeviceRegisterActivity
import com.skt.sh.ui.control.mode.ModeMainFragment
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.Preferences

class ModeChoiceViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Takes the first "SMART_DEVICE" item with a SmartDevices body from the home items. It falls
     * back to the village items only when home yields none (null home, null list or no match).
     * Returns the B2B list, or an empty list when neither source has one.
     */
    private fun getB2bDevices(info: VillageMainInfo): List<UserDeviceNewData> {
        val devices = (info.home?.itemList?.find {
            it.body is SmartDevices && it.type == "SMART_DEVICE"
        }?.body as? SmartDevices)
            ?: (info.village?.itemList?.find {
                it.body is SmartDevices && it.type == "SMART_DEVICE"
            }?.body as? SmartDevices)

        return devices?.userB2BDeviceList ?: emptyList()
    }

    /**
     * Same home-then-village lookup as getB2bDevices, but returns the consumer device list.
     */
    private fun getB2cDevices(info: VillageMainInfo): List<UserDeviceNewData> {
        val devices = (info.home?.itemList?.find {
            it.body is SmartDevices && it.type == "SMART_DEVICE"
        }?.body as? SmartDevices)
            ?: (info.village?.itemList?.find {
                it.body is SmartDevices && it.type == "SMART_DEVICE"
            }?.body as? SmartDevices)

        return devices?.userDeviceList ?: emptyList()
    }

    /**
     * True only for the exact string "Y"; a null etcInfo or any other value counts as false.
     */
    private fun getHasDetailModeDevice(info: VillageMainInfo): Boolean {
        return info.etcInfo?.detailModeRelDvcYn == "Y"
    }

    private fun getHasSimpleModeDevice(info: VillageMainInfo): Boolean {
        return info.etcInfo?.modeRelDvcYn == "Y"
    }

    private fun showDeviceRegisterPopup(msg: String) {
        showMessagePopup(
            message = msg,
            buttonRes = R.string.popup_mode_using_device_regist_confirm,
            onConfirm = { startDeviceRegisterActivity() },
            cancelRes = R.string.close
        )
    }

    /**
     * The popup depends on the stored auth code. "SUB" gets an alert only, and "GEN" or "HST" get
     * an offer that opens the payment admin web page. Any other code, including null, shows
     * nothing.
     */
    private fun showNeedPaymentPopup() {
        when (Preferences.getUserAuthCode()) {
            "SUB" -> {
                val msg = context.getString(R.string.payment_recommend_info_for_sub_member)
                showAlertPopup(message = msg)
            }

            "GEN",
            "HST" -> {
                val msg = context.getString(R.string.popup_mode_using_info)

                showMessagePopup(
                    R.string.popup_mode_using_payment_info_title,
                    msg,
                    R.string.popup_mode_using_payment_confirm,
                    { showWebPage(villageWebServer + "/payment/admin") },
                    R.string.close
                )
            }

            else -> Unit
        }
    }

    /**
     * Sub members get a toast instead of the registration screen, so the registration popup's
     * confirm button does nothing more for them.
     */
    private fun startDeviceRegisterActivity() {
        if (Preferences.getUserAuthCode() == "SUB") {
            toast(context.getString(R.string.home_sub_member_no_auth))
        } else {
            startActivity(
                Intent(context, DeviceRegisterActivity::class.java),
                false
            )
        }
    }

    private fun startMashUpMode(info: VillageMainInfo): Result {
        if (!getHasDetailModeDevice(info)) {
            // The popup is shown later by the caller through the failure handler
            return Result.Failed("Has no detail mode device") {
                val msg = context.getString(R.string.popup_detail_mode_using_device_regist_info_title)
                showDeviceRegisterPopup(msg)
            }
        }

        // Reached only when the detail-mode flag is "Y".
        showAngularWeb("mu")

        return Result.Success
    }

    private fun startRecommendMode(): Result {
        pushFragment(
                BaseWebViewFragment.createInstance(
                        "$villageWebServer//recipe/recommend_recipe_main.html"
                ))

        return Result.Success
    }

    /**
     * The checks run in order: the simple-mode flag first, then device presence. Payment is
     * requested only when both the B2C and B2B lists are empty. For example, flag "Y" with one B2B
     * device and no B2C device opens ModeMainFragment.
     */
    private fun startSimpleMode(info: VillageMainInfo): Result {
        if (!getHasSimpleModeDevice(info)) {
            return Result.Failed("Has no simple mode device") {
                val msg = context.getString(R.string.popup_mode_using_device_regist_info_title)
                showDeviceRegisterPopup(msg)
            }
        }

        if (getB2cDevices(info).isEmpty() && getB2bDevices(info).isEmpty()) {
            return Result.Failed("Needs payment") { showNeedPaymentPopup() }
        }

        pushFragment(ModeMainFragment())
        return Result.Success
    }

    /**
     * Entry point for the UI: unlike startSmartMode, it runs the failure handler right after
     * logging the reason.
     */
    fun selectSmartMode(homeData: VillageMainInfo, modeID: String?) {
        val result = startSmartMode(homeData, modeID)
        if (result is Result.Failed) {
            AppLogger.w("SmartHome", "!! Failed to show smart mode: ${result.reason}")
            result.handler.invoke()
        }
    }

    fun startSmartMode(homeData: VillageMainInfo, modeID: String?): Result {
        // Matches exact upper-case strings only.
        return when (modeID) {
            "SIMPLE" -> startSimpleMode(homeData)
            "MASHUP" -> startMashUpMode(homeData)
            "RECOMMEND" -> startRecommendMode()
            else -> {
                // A null or unknown mode is reported and fails with an empty handler, so
                // selectSmartMode then shows nothing.
                AppLogger.report(IllegalArgumentException("Invalid SmartMode: $modeID"))
                Result.Failed("Unknown mode type: $modeID") { }
            }
        }
    }
}
