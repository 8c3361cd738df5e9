/*
 * Declares asynchronous requests for device status, home and member data, popups, group-member
 * approval and invitation, and coupon and payment mapping. Every method delivers its result
 * through a lambda whose receiver is Callback<T>, so the implementation invokes the block on a
 * Callback instance and the caller reads the result as this. The interface imposes no order of
 * calls.
 */
package com.skt.sh.data.source

import android.location.Location
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBtvBoxPowerStatus
import com.skt.sh.network.model.ReqCommonPannel
import com.skt.sh.network.model.ReqCommonPopup
import com.skt.sh.network.model.ReqCommonVillageMain
import com.skt.sh.network.model.ReqCommonVillageMainRefresh
import com.skt.sh.network.model.ReqGroupMbrAppr
import com.skt.sh.network.model.ReqGroupMbrCancel
import com.skt.sh.network.model.ReqGroupMbrConfirm
import com.skt.sh.network.model.ReqGroupMbrConfirmList
import com.skt.sh.network.model.ReqMemberInfo
import com.skt.sh.network.model.ReqPaymentCoupon
import com.skt.sh.network.model.v4.ReqPaymentDeviceMapping
import com.skt.sh.network.model.v4.ReqPaymentPayUsable

interface SmartHomeDataSource {

    /**
     * Both deviceId and type are nullable, so an implementation must handle calls with either of
     * them missing.
     */
    fun getDeviceStatus(
        deviceId: String?,
        type: String?,
        callback: Callback<ReqCommonPannel.ResCommonPannel>.() -> Unit
    )

    fun getBtvStatus(
        deviceId: String,
        callback: Callback<ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus>.() -> Unit
    )

    fun getDeviceList(
        refresh: Boolean,
        callback: Callback<ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh>.() -> Unit
    )

    /**
     * location is nullable, so an implementation must handle a request that has no position.
     */
    fun getHomeData(
        location: Location?,
        callback: Callback<ReqCommonVillageMain.ResCommonVillageMain>.() -> Unit
    )

    fun getMemberInfo(
        callback: Callback<ReqMemberInfo.ResMemberInfo>.() -> Unit
    )

    fun getPopupInfo(
        callback: Callback<ReqCommonPopup.ResCommonPopup>.() -> Unit
    )

    fun confirmGroupMemberApprove(
        memberId: String,
        callback: Callback<ReqGroupMbrAppr.ResGroupMbrAppr>.() -> Unit
    )

    fun cancelGroupMemberApprove(
        memberId: String,
        callback: Callback<ReqGroupMbrCancel.ResGroupMbrCancel>.() -> Unit
    )

    fun getGroupMemberConfirmList(
        callback: Callback<ReqGroupMbrConfirmList.ResGroupMbrConfirmList>.() -> Unit
    )

    /**
     * Confirming and cancelling an invitation share the ResGroupMbrConfirm response, while
     * confirming and cancelling an approval each use their own type.
     */
    fun confirmGroupMemberInvitation(
        memberId: String,
        callback: Callback<ReqGroupMbrConfirm.ResGroupMbrConfirm>.() -> Unit
    )

    fun cancelGroupMemberInvitation(
        memberId: String,
        callback: Callback<ReqGroupMbrConfirm.ResGroupMbrConfirm>.() -> Unit
    )

    fun requestCouponMapping(
        couponNo: String,
        callback: Callback<ReqPaymentCoupon.ResPaymentCoupon>.() -> Unit
    )

    fun requestPaymentDeviceMapping(
        deviceId: String,
        couponNo: String,
        callback: Callback<ReqPaymentDeviceMapping.ResPaymentDeviceMapping>.() -> Unit
    )

    /**
     * Both filters default to null, so callers can name either one, both or neither; the callback
     * comes last, so it can be written as a trailing lambda.
     */
    fun checkPaymentUsability(
        couponNo: String? = null,
        deviceId: String? = null,
        callback: Callback<ReqPaymentPayUsable.ResPaymentPayUsable>.() -> Unit
    )

}
