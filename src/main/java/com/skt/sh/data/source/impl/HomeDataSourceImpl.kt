/*
 * Wraps each home-screen, group-member, payment and device-status server call in one fixed
 * callback flow, and keeps a per-device BTV status cache. Each method fills a request, lets the
 * caller register handlers on a fresh Callback, runs the pre handlers, then sends the request. On
 * a network failure it runs the error handlers and then post. On a server reply it runs default,
 * then failure or success depending on resultCd, then post. A successful getBtvStatus writes to
 * btvStatusCache, and getDeviceList, getDeviceStatus and getHomeData copy those cached values onto
 * matching BTV devices in their own success results.
 */
package com.skt.sh.data.source.impl

import android.content.Context
import android.location.Location
import com.skt.sh.data.source.SmartHomeDataSource
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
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
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.Preferences

/**
 * The BTV status cache is the only state kept between calls. It lives as long as this instance, so
 * callers that want cached BTV values applied must reuse the same instance for getBtvStatus and
 * the list/status queries.
 */
class HomeDataSourceImpl(private val context: Context) : SmartHomeDataSource {
    /** BTV 디바이스 아이디별 상태 캐시 */
    private val btvStatusCache = mutableMapOf<String, BtvStatus>()

    /**
     * Holds the two strings copied from a successful BTV power-status response. They are later
     * written into a device's statusTemp and controlStatus.
     */
    class BtvStatus(val statusTemp: String, val controlFncStatus: String)

    /**
     * 그룹 멤버 승인 취소
     */
    override fun cancelGroupMemberApprove(
        userId: String,
        block: Callback<ReqGroupMbrCancel.ResGroupMbrCancel>.() -> Unit
    ) {
        // A new request and Callback are built on every call, so handlers registered for one call
        // never fire for another.
        val request = ReqGroupMbrCancel()
        request.srchUserId = userId

        // The cancel type is fixed here; no parameter of this method changes it.
        request.cancleTyp = "002"

        val callback = Callback<ReqGroupMbrCancel.ResGroupMbrCancel>()
        // The caller's block runs before any handler list is read, so every pre, default, success,
        // failure, error and post handler it adds takes part in this call.
        block.invoke(callback)

        // Pre handlers run on the calling thread before the request is sent, whatever the outcome
        // turns out to be.
        callback.pre.forEach { it.invoke() }

        // 서버 요청
        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            // Failure path: only the error handlers and then post run; default, success and
            // failure are skipped. The errorCode is passed to each error handler alongside the
            // response.
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                // This relies on the network layer handing back the response subtype that matches
                // this request; any other subtype makes the cast throw.
                val res = base as ReqGroupMbrCancel.ResGroupMbrCancel
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqGroupMbrCancel.ResGroupMbrCancel

                // Default handlers run for every server reply, before the result code is checked,
                // so they see both accepted and rejected results.
                callback.default.forEach { it.invoke(res) }

                // Only a result code of exactly 1 counts as success. For example 0 or -1 both go
                // to the failure handlers, and no reply reaches both lists.
                if (res.resultCd != 1) {
                    callback.failure.forEach { it.invoke(res) }
                } else {
                    callback.success.forEach { it.invoke(res) }
                }

                // Post runs last on both the reply path and the network-failure path, so it is the
                // one place to undo work started in pre.
                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * 그룹 멤버 초대 취소
     */
    override fun cancelGroupMemberInvitation(
        userId: String,
        block: Callback<ReqGroupMbrConfirm.ResGroupMbrConfirm>.() -> Unit
    ) {
        // Invitation cancel and invitation accept both send this same request type and differ only
        // in the id and invtStatCd values: 3 and "003" here, 2 and "002" in
        // confirmGroupMemberInvitation.
        val request = ReqGroupMbrConfirm()
        request.id = 3
        request.srchUserId = userId
        request.invtStatCd = "003"

        val callback = Callback<ReqGroupMbrConfirm.ResGroupMbrConfirm>()
        block.invoke(callback)

        callback.pre.forEach { it.invoke() }

        // 서버 요청
        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            // Same dispatch as the other methods: error handlers with the code, then post.
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqGroupMbrConfirm.ResGroupMbrConfirm
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqGroupMbrConfirm.ResGroupMbrConfirm

                callback.default.forEach { it.invoke(res) }

                // Any result code other than 1 is routed to failure.
                if (res.resultCd != 1) {
                    callback.failure.forEach { it.invoke(res) }
                } else {
                    callback.success.forEach { it.invoke(res) }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * 결제 사용 가능 여부 확인
     */
    override fun checkPaymentUsability(
        dvcId: String?,
        rtnDvcId: String?,
        block: Callback<ReqPaymentPayUsable.ResPaymentPayUsable>.() -> Unit
    ) {
        // Both ids are nullable and are copied onto the request as given; this method does not
        // check them.
        val request = ReqPaymentPayUsable()
        request.dvcId = dvcId
        request.rtnDvcId = rtnDvcId

        val callback = Callback<ReqPaymentPayUsable.ResPaymentPayUsable>()
        block.invoke(callback)

        callback.pre.forEach { it.invoke() }

        // Unlike several other calls here, showLoading is not touched, so the request keeps
        // whatever default its class sets.
        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqPaymentPayUsable.ResPaymentPayUsable
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqPaymentPayUsable.ResPaymentPayUsable

                callback.default.forEach { it.invoke(res) }

                if (res.resultCd != 1) {
                    callback.failure.forEach { it.invoke(res) }
                } else {
                    callback.success.forEach { it.invoke(res) }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * 그룹 멤버 승인
     */
    override fun confirmGroupMemberApprove(
        userId: String,
        block: Callback<ReqGroupMbrAppr.ResGroupMbrAppr>.() -> Unit
    ) {
        // Approval sends only the searched user id; there is no type code, unlike the approval
        // cancel.
        val request = ReqGroupMbrAppr()
        request.srchUserId = userId

        val callback = Callback<ReqGroupMbrAppr.ResGroupMbrAppr>()
        block.invoke(callback)

        callback.pre.forEach { it.invoke() }

        // 서버 요청
        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqGroupMbrAppr.ResGroupMbrAppr
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqGroupMbrAppr.ResGroupMbrAppr

                callback.default.forEach { it.invoke(res) }

                // The result code decides between failure and success after the default handlers
                // have run.
                if (res.resultCd != 1) {
                    callback.failure.forEach { it.invoke(res) }
                } else {
                    callback.success.forEach { it.invoke(res) }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * 그룹 멤버 초대 수락
     */
    override fun confirmGroupMemberInvitation(
        userId: String,
        block: Callback<ReqGroupMbrConfirm.ResGroupMbrConfirm>.() -> Unit
    ) {
        // Accepting an invitation uses id 2 and status "002" on the shared request type.
        val request = ReqGroupMbrConfirm()
        request.id = 2
        request.srchUserId = userId
        request.invtStatCd = "002"

        val callback = Callback<ReqGroupMbrConfirm.ResGroupMbrConfirm>()
        block.invoke(callback)

        callback.pre.forEach { it.invoke() }

        // 서버 요청
        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqGroupMbrConfirm.ResGroupMbrConfirm
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqGroupMbrConfirm.ResGroupMbrConfirm

                callback.default.forEach { it.invoke(res) }

                if (res.resultCd != 1) {
                    callback.failure.forEach { it.invoke(res) }
                } else {
                    callback.success.forEach { it.invoke(res) }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * BTV 상태값 조회
     */
    override fun getBtvStatus(btvDeviceId: String, block: Callback<ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus>.() -> Unit) {
        // Unlike the three query methods below, the caller's block runs first here, and only after
        // that is the cache-writing success handler added.
        val callback = Callback<ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus>()
        block.invoke(callback)

        // The lambda's receiver is the power-status response, so statusTemp and controlFncStatus
        // are read from the server reply.
        callback.success {
            // BTV 디바이스 아이디를 키로 캐시에 저장
            btvStatusCache[btvDeviceId] = BtvStatus(statusTemp, controlFncStatus)
        }

        val req = ReqBtvBoxPowerStatus()
        // The device id sent to the server is the same value used as the cache key, so later
        // lookups by rtnDvcId find this entry.
        req.rtnDvcId = btvDeviceId
        // No loading indicator is shown for this status poll.
        req.showLoading = false

        callback.pre.forEach { it.invoke() }

        req.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqBtvBoxPowerStatus.ResBtvBoxPowerStatus

                callback.default.forEach { it.invoke(res) }

                // A rejected reply reaches only the failure handlers, so the cache keeps its
                // previous value for this device.
                if (res.resultCd != 1) {
                    callback.failure.forEach { failure ->
                        failure.invoke(res)
                    }
                } else {
                    callback.success.forEach { success ->
                        success.invoke(res)
                    }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * Refreshes only the smart-device section and overlays cached BTV status onto the returned
     * devices before the caller's success handlers run, provided success handlers are invoked in
     * the order they were added.
     */
    override fun getDeviceList(
        showLoading: Boolean,
        block: Callback<ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh>.() -> Unit,
    ) {
        val callback = Callback<ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh>()
        // 캐시된 BTV 상태값 반영
        callback.success {
            // The response body is treated as a nullable list of main items. A null body skips the
            // overlay, and only the first item whose type is "SMART_DEVICE" is patched.
            val list = body as List<ReqCommonVillageMain.MainItem>?
            list?.firstOrNull { item -> item.type == "SMART_DEVICE" }?.let { item ->
                val items = (item.body as ReqCommonVillageMain.SmartDevices).userDeviceList
                // Every device in that item's list is checked. The cast above assumes a
                // SMART_DEVICE item always carries a SmartDevices body; any other body type
                // throws.
                items.forEach { d ->
                    when (d.dvcKindCd) {
                        // Only devices of the BTV kind are touched; the single-branch when leaves
                        // every other kind unchanged.
                        DeviceUtils.DeviceKind.BTV.value -> {
                            val cached = btvStatusCache[d.rtnDvcId]
                            // Devices with no cached entry keep the values the server sent.
                            if (cached != null) {
                                d.statusTemp = cached.statusTemp
                                d.controlStatus = cached.controlFncStatus
                            }
                        }
                    }
                }
            }
        }
        // The overlay handler is added before the caller's block, so it sits ahead of the caller's
        // success handlers in the list.
        block.invoke(callback)

        val request = ReqCommonVillageMainRefresh()
        // The loading indicator follows the caller's flag, unlike most calls here, which force it
        // off.
        request.showLoading = showLoading
        // The section type matches the "SMART_DEVICE" item that the overlay searches for.
        request.type = "SMART_DEVICE"

        callback.pre.forEach { it.invoke() }

        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqCommonVillageMainRefresh.ResCommonVillageMainRefresh

                callback.default.forEach { it.invoke(res) }

                if (res.resultCd != 1) {
                    callback.failure.forEach { failure ->
                        failure.invoke(res)
                    }
                } else {
                    callback.success.forEach { success ->
                        success.invoke(res)
                    }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * Queries one device's panel data and applies the same cached BTV overlay to every BTV-kind
     * device in the response's userDeviceList.
     */
    override fun getDeviceStatus(
        rtnDvcId: String?,
        dvcKindCd: String?,
        block: Callback<ReqCommonPannel.ResCommonPannel>.() -> Unit,
    ) {
        val callback = Callback<ReqCommonPannel.ResCommonPannel>()
        // 캐시된 BTV 상태값 반영
        callback.success {
            // A null userDeviceList skips the overlay, and devices without a cache entry are left
            // as the server returned them.
            userDeviceList?.forEach { d ->
                when (d.dvcKindCd) {
                    DeviceUtils.DeviceKind.BTV.value -> {
                        val cached = btvStatusCache[d.rtnDvcId]
                        if (cached != null) {
                            d.statusTemp = cached.statusTemp
                            d.controlStatus = cached.controlFncStatus
                        }
                    }
                }
            }
        }
        // The overlay is registered before the caller's handlers are added, in the same order as
        // getDeviceList.
        block.invoke(callback)

        val request = ReqCommonPannel()
        // Both ids are nullable and are passed through without checks.
        request.rtnDvcId = rtnDvcId
        request.dvcKindCd = dvcKindCd

        callback.pre.forEach { it.invoke() }

        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqCommonPannel.ResCommonPannel
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqCommonPannel.ResCommonPannel

                callback.default.forEach { it.invoke(res) }

                // Failure handlers receive the raw response; the overlay runs only on the success
                // path.
                if (res.resultCd != 1) {
                    callback.failure.forEach { failure ->
                        failure.invoke(res)
                    }
                } else {
                    callback.success.forEach { success ->
                        success.invoke(res)
                    }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * Fetches the pending group-member confirmation list without a loading indicator; it uses the
     * plain dispatch with no cache involvement.
     */
    override fun getGroupMemberConfirmList(block: Callback<ReqGroupMbrConfirmList.ResGroupMbrConfirmList>.() -> Unit) {
        val request = ReqGroupMbrConfirmList()
        request.showLoading = false

        val callback = Callback<ReqGroupMbrConfirmList.ResGroupMbrConfirmList>()
        block.invoke(callback)

        callback.pre.forEach { it.invoke() }

        // 서버 요청
        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqGroupMbrConfirmList.ResGroupMbrConfirmList
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqGroupMbrConfirmList.ResGroupMbrConfirmList

                callback.default.forEach { it.invoke(res) }

                // Result code 1 goes to success and anything else goes to failure.
                if (res.resultCd != 1) {
                    callback.failure.forEach { it.invoke(res) }
                } else {
                    callback.success.forEach { it.invoke(res) }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * Loads the home screen data, optionally near a location, and overlays cached BTV status onto
     * the first "SMART_DEVICE" item's devices in the home item list.
     */
    override fun getHomeData(
        location: Location?,
        block: Callback<ReqCommonVillageMain.ResCommonVillageMain>.() -> Unit,
    ) {
        val callback = Callback<ReqCommonVillageMain.ResCommonVillageMain>()
        callback.success {
            // Each link in body, home and itemList may be null; any null, or no matching item,
            // skips the overlay without an error.
            body?.home?.itemList?.firstOrNull { it.type == "SMART_DEVICE" }?.let { item ->
                val items = (item.body as ReqCommonVillageMain.SmartDevices).userDeviceList
                items.forEach { d ->
                    when (d.dvcKindCd) {
                        DeviceUtils.DeviceKind.BTV.value -> {
                            // BTV 상태값 업데이트
                            val cached = btvStatusCache[d.rtnDvcId]
                            if (cached != null) {
                                d.statusTemp = cached.statusTemp
                                d.controlStatus = cached.controlFncStatus
                            }
                        }
                    }
                }
            }
        }
        // The caller's handlers are added after the overlay, as in the other two query methods.
        block.invoke(callback)

        val request = ReqCommonVillageMain()
        // With a null location the latitude and longitude fields are left unset on the request.
        location?.let {
            // Coordinates are rounded to four decimal places, for example 37.123456 becomes
            // "37.1235" and 126.97804 becomes "126.9780".
            request.rsdcLatLoca = String.format("%.4f", it.latitude)
            request.rsdcLongLoca = String.format("%.4f", it.longitude)
        }
        // The stored user auth code is read on every call, so a value changed in Preferences takes
        // effect on the next home load.
        request.userAuthCd = Preferences.getUserAuthCode()
        // The home load never shows the request's loading indicator.
        request.showLoading = false

        callback.pre.forEach { it.invoke() }

        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqCommonVillageMain.ResCommonVillageMain
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqCommonVillageMain.ResCommonVillageMain

                callback.default.forEach { it.invoke(res) }

                // Rejected replies skip the overlay, because it is registered only as a success
                // handler.
                if (res.resultCd != 1) {
                    callback.failure.forEach { failure ->
                        failure.invoke(res)
                    }
                } else {
                    callback.success.forEach { success ->
                        success.invoke(res)
                    }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * Fetches member info without a loading indicator, using the plain dispatch.
     */
    override fun getMemberInfo(block: Callback<ReqMemberInfo.ResMemberInfo>.() -> Unit) {
        val request = ReqMemberInfo()
        request.showLoading = false

        val callback = Callback<ReqMemberInfo.ResMemberInfo>()
        block.invoke(callback)

        callback.pre.forEach { it.invoke() }

        // 서버 요청
        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqMemberInfo.ResMemberInfo
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqMemberInfo.ResMemberInfo

                callback.default.forEach { it.invoke(res) }

                // Result code 1 goes to success and anything else goes to failure.
                if (res.resultCd != 1) {
                    callback.failure.forEach { it.invoke(res) }
                } else {
                    callback.success.forEach { it.invoke(res) }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * Fetches popup info without a loading indicator; the flow is the same pre, request, default,
     * result, post sequence.
     */
    override fun getPopupInfo(block: Callback<ReqCommonPopup.ResCommonPopup>.() -> Unit) {
        val request = ReqCommonPopup()
        request.showLoading = false

        val callback = Callback<ReqCommonPopup.ResCommonPopup>()
        block.invoke(callback)

        callback.pre.forEach { it.invoke() }

        // 서버 요청
        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqCommonPopup.ResCommonPopup
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqCommonPopup.ResCommonPopup

                callback.default.forEach { it.invoke(res) }

                // The outcome follows the result code only; the popup content is not inspected
                // here.
                if (res.resultCd != 1) {
                    callback.failure.forEach { it.invoke(res) }
                } else {
                    callback.success.forEach { it.invoke(res) }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * Sends the given coupon number as the coupon publish number; the value is not checked before
     * sending.
     */
    override fun requestCouponMapping(
        couponNo: String,
        block: Callback<ReqPaymentCoupon.ResPaymentCoupon>.() -> Unit,
    ) {
        val request = ReqPaymentCoupon()
        request.cpnPubNo = couponNo

        val callback = Callback<ReqPaymentCoupon.ResPaymentCoupon>()
        block.invoke(callback)

        callback.pre.forEach { it.invoke() }

        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqPaymentCoupon.ResPaymentCoupon
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqPaymentCoupon.ResPaymentCoupon

                callback.default.forEach { it.invoke(res) }

                // A reply with any result code other than 1 reaches the failure handlers and not
                // success.
                if (res.resultCd != 1) {
                    callback.failure.forEach { it.invoke(res) }
                } else {
                    callback.success.forEach { it.invoke(res) }
                }

                callback.post.forEach { it.invoke() }
            }
        })
    }

    /**
     * Links a payment number to a device id and reports the outcome through the same callback
     * sequence.
     */
    override fun requestPaymentDeviceMapping(
        payNo: String,
        deviceId: String,
        block: Callback<ReqPaymentDeviceMapping.ResPaymentDeviceMapping>.() -> Unit,
    ) {
        val request = ReqPaymentDeviceMapping()
        // Both values are non-null strings and are sent exactly as given.
        request.dvcId = deviceId
        request.payNo = payNo

        val callback = Callback<ReqPaymentDeviceMapping.ResPaymentDeviceMapping>()
        block.invoke(callback)

        callback.pre.forEach { it.invoke() }

        // 서버 요청
        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(base: ReqBase.ResBase, errorCode: Int) {
                val res = base as ReqPaymentDeviceMapping.ResPaymentDeviceMapping
                callback.errors.forEach { it.invoke(res, errorCode) }
                callback.post.forEach { it.invoke() }
            }

            override fun onNetworkSuccess(base: ReqBase.ResBase) {
                val res = base as ReqPaymentDeviceMapping.ResPaymentDeviceMapping

                callback.default.forEach { it.invoke(res) }

                if (res.resultCd != 1) {
                    callback.failure.forEach { it.invoke(res) }
                } else {
                    callback.success.forEach { it.invoke(res) }
                }

                // Post handlers run last here as well, after success or failure.
                callback.post.forEach { it.invoke() }
            }
        })
    }
}
