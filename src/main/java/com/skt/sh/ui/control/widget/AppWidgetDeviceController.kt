package com.skt.sh.ui.control.widget

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceCommandPolling2
import com.skt.sh.network.model.ReqDeviceCommandPolling4
import com.skt.sh.network.model.ReqDeviceControlDevice

/** Base class for device control using polling. Has two polling API variants, polling2 and polling4. */
abstract class AppWidgetDeviceController(internal val context: Context, protected var appWidgetId: Int) {

    protected open val logger: Logger = Logger.getLogger(javaClass.simpleName)

    protected var deviceId: String = ""
    internal var isB2BCommand = false
    internal var deviceKindCode = ""

    internal var retryCount = 0

    // Drives the polling retries and the end of a device control.
    internal open val handler = object : Handler(Looper.myLooper() ?: Looper.getMainLooper()) {
        // Runs on the looper of the thread that built this controller, or on the main looper if
        // that thread has none. Every message is handled here.
        override fun handleMessage(msg: Message) {
            logger.debug("$TAG handleMessage > msg[%s]".format(msg))

            val tokenExpireDateSh= NetworkManager.instance.getLoginData()?.tokenExpire

            // Each message first checks the login token expiry, in yyyyMMddHHmmss form. A missing
            // or past expiry skips the dispatch below and ends control through
            // proceedTokenExpired.
            if (!tokenExpireDateSh.isNullOrEmpty() && TimeUtil.isAfterNow("yyyyMMddHHmmss", tokenExpireDateSh)){
                when (msg.what) {
                    MSG_CONTROL_POLLING -> {
                        logger.debug("$TAG handleMessage > retry=$retryCount, max=$CONTROL_POLLING_RETRY_COUNT")
                        // A fixed 1 s tick. When retryCount reaches CONTROL_POLLING_RETRY_COUNT
                        // (10), polling ends.
                        retryCount++
                        if (retryCount < CONTROL_POLLING_RETRY_COUNT) {
                            sendEmptyMessageDelayed(MSG_CONTROL_POLLING, CONTROL_POLLING_TIMEOUT)
                        } else {
                            // The cleanup below runs only if the onPollingEnd override invokes it,
                            // because the base version only logs.
                            onPollingEnd(object : Function0<Unit> {
                                override fun invoke() {
                                    removeMessages(MSG_CONTROL_POLLING)

                                    context.sendBroadcast(
                                        Intent(AppWidgetConstants.ACTION_APP_WIDGET_PROGRESS_STOP).apply {
                                            putExtra(EXTRA_DEVICE_ID, deviceId)
                                        }
                                    )

                                    showDeviceControlFailure()
                                }
                            })
                        }
                    }

                    MSG_CONTROL_POLLING4 -> {

                        logger.debug("$TAG handleMessage > retry=$retryCount, max=$CONTROL_POLLING2_RETRY_COUNT")
                        retryCount++
                        val delay = retryCount * 1000.toLong()
                        val due = if (delay < CONTROL_POLLING_MAX_TIMEOUT) delay else CONTROL_POLLING_MAX_TIMEOUT

                        if (retryCount < CONTROL_POLLING_RETRY_COUNT) {
                            sendEmptyMessageDelayed(MSG_CONTROL_POLLING4, due)
                        } else {
                            // As with onPollingEnd, this body runs only if the override calls it.
                            onPolling4End(object : Function0<Unit> {
                                override fun invoke() {
                                    removeMessages(MSG_CONTROL_POLLING4)

                                    context.sendBroadcast(
                                        Intent(AppWidgetConstants.ACTION_APP_WIDGET_PROGRESS_STOP).apply {
                                            putExtra(EXTRA_DEVICE_ID, deviceId)
                                        }
                                    )

                                    showDeviceControlFailure()
                                }
                            })
                        }
                    }

                    MSG_CONTROL_POLLING2 -> {
                        logger.debug("$TAG handleMessage > retry=$retryCount, max=$CONTROL_POLLING2_RETRY_COUNT")

                        // arg1 == 1 marks a retry after a failed request: wait once more before polling
                        if(msg.arg1 == 1){
                            sendEmptyMessageDelayed(MSG_CONTROL_POLLING2, CONTROL_POLLING2_3SEC_TIMEOUT)
                        }else {
                            // isB2BCommand is set when the control response carried a b2bQueue.
                            if (isB2BCommand) {
                                requestDeviceCommandPolling2(true)
                            } else {
                                requestB2B()
                            }
                        }
                    }

                    MSG_B2B_CONTROL_POLLING -> {
                        logger.debug("$TAG handleMessage > retry=$retryCount, max=$CONTROL_POLLING_RETRY_COUNT")
                        // Chooses between polling4 and the B2B queue poll using the same
                        // isB2BCommand flag.
                        if (isB2BCommand) {
                            requestDeviceCommandPolling4()
                        } else {
                            requestDeviceCommandPollingB2b()
                        }
                    }

                    MSG_B2B_CONTROL_POLLING_TIMEOUT -> {

                        // Called without a body, so the steps below are what stop progress and
                        // report the failure.
                        onB2BPollingEnd()

                        context.sendBroadcast(
                            Intent(AppWidgetConstants.ACTION_APP_WIDGET_PROGRESS_STOP).apply {
                                putExtra(EXTRA_DEVICE_ID, deviceId)
                            }
                        )

                        showDeviceControlFailure()
                    }

                    MSG_CONTROL_FINISHED -> {
                        // Only the three polling messages are dropped here. Queued B2B messages
                        // stay in the queue.
                        removeMessages(MSG_CONTROL_POLLING)
                        removeMessages(MSG_CONTROL_POLLING2)
                        removeMessages(MSG_CONTROL_POLLING4)

                        context.sendBroadcast(
                            Intent(AppWidgetConstants.ACTION_APP_WIDGET_PROGRESS_STOP).apply {
                                putExtra(EXTRA_DEVICE_ID, deviceId)
                            }
                        )

                        onControlSuccess()
                    }
                }

            }else{
                // This is queued first, so it is handled after proceedTokenExpired returns.
                this.sendEmptyMessage(MSG_CONTROL_FINISHED)
                proceedTokenExpired()
            }
        }
    }

    /**
     * Must run before any request, because every request sends deviceId and it starts out empty.
     */
    fun loadAppWidgetDevice(appWidgetId: Int, deviceId: String) {
        this.appWidgetId = appWidgetId
        this.deviceId = deviceId
    }

    /** Request device control. */
    open fun requestDeviceControlDevice(commandType: Int, categoryList: String, undoSecond: Int, errorHandler: ((ReqBase.ReqBase, String) -> Unit)? = null) {
        // On success this marks a B2B command when b2bQueue is present (the flag is only set,
        // never cleared here). It also records deviceKindCode, resets retries and posts the first
        // polling2 message after 1 s.
        NetworkManager.instance.getService()
            .requestDeviceControlDevice(ReqDeviceControlDevice(commandType, deviceId, categoryList, undoSecond))
            .enqueue(HttpRequestTask(RequestDeviceControlListener(control(onSuccess = {
                logger.debug("$TAG requestDeviceControlDevice onSuccess it[%s]".format(it))

                it.b2bQueue?.let { b2bq ->
                    isB2BCommand = true
                }

                it.controlQueue?.let { controlQ ->
                    deviceKindCode = controlQ.deviceKindCode
                }
                retryCount = 0
                handler.sendEmptyMessageDelayed(MSG_CONTROL_POLLING2, CONTROL_POLLING2_1SEC_TIMEOUT)
            }, onFailure = {
                logger.debug("$TAG requestDeviceControlDevice onFailure it[%s]".format(it))
                showDeviceControlFailure()
            }, onPost = {
                logger.debug("$TAG requestDeviceControlDevice onPost")
            }))))
    }

    open fun requestB2B() {
        // On success this resets retries and polls the B2B queue after 1 s.
        NetworkManager.instance.getService()
            .requestB2B(PointAppParamsRequest())
            .enqueue(HttpRequestTask(RequestB2BListener(control(onSuccess = {
                logger.debug("$TAG requestB2B onSuccess >")

                retryCount = 0
                handler.sendEmptyMessageDelayed(MSG_B2B_CONTROL_POLLING, CONTROL_POLLING_TIMEOUT)
            }, onFailure = {
                logger.debug("$TAG requestB2B onFailure >")
                showDeviceControlFailure()
            }, onPost = {
                logger.debug("$TAG requestB2B onPost >")
            }))))
    }

    /** Poll the result of the device command (polling2 API). */
    protected open fun requestDeviceCommandPolling2(injectDelay : Boolean= false) {
        // A failed request posts MSG_CONTROL_POLLING2 with arg1 = 1 after 3 s. The handler then
        // waits another 3 s, so failed attempts are 6 s apart. Polling ends at retryCount 4.
        NetworkManager.instance.getService()
            .requestDeviceCommandPolling2(ReqDeviceCommandPolling2(deviceId))
            .enqueue(HttpRequestTask(RequestDeviceCommandPolling2Listener(control(onSuccess = Polling2ResponseHandler(this@AppWidgetDeviceController), onFailure = {
                logger.debug("$TAG requestDeviceCommandPolling2 onFailure >")
                retryCount++
                if (retryCount < CONTROL_POLLING2_RETRY_COUNT) {
                    handler.sendMessageDelayed(Message().apply { what = MSG_CONTROL_POLLING2 ; arg1 = 1 }, CONTROL_POLLING2_3SEC_TIMEOUT)
                } else {
                    onPolling2End { showDeviceControlFailure() }
                }
            }, onPost = {
                logger.debug("$TAG requestDeviceCommandPolling2 onPost >")
            }))))
    }

    /** Get B2B Control Queue info. */
    protected open fun requestDeviceCommandPollingB2b() {
        // resultCd 1 ends B2B polling and sends the finish message. Otherwise it polls again, with
        // at most 4 polls in all, and then posts the timeout message.
        NetworkManager.instance.getService()
            .requestDeviceCommandPollingB2b(ReqDeviceCommandPollingB2b(deviceId))
            .enqueue(HttpRequestTask(RequestDeviceCommandPollingB2bListener(control(onSuccess = {
                logger.debug("$TAG requestDeviceCommandPollingB2b onSuccess >> b2bResultCd=%d".format(it.resultCd))

                if (it.resultCd == 1) {
                    onB2BPollingEnd {
                        sendFinishMessage()
                    }
                } else {
                    retryCount++
                    val delay = retryCount * 1000.toLong()
                    val due = if (delay < B2B_CONTROL_POLLING_INTERVAL) B2B_CONTROL_POLLING_INTERVAL else CONTROL_POLLING_MAX_TIMEOUT

                    if (retryCount < B2B_CONTROL_POLLING_RETRY_COUNT) {
                        handler.sendEmptyMessageDelayed(MSG_B2B_CONTROL_POLLING, due)
                    } else {
                        handler.sendEmptyMessage(MSG_B2B_CONTROL_POLLING_TIMEOUT)
                    }
                }
            }, onFailure = {
                retryCount++

                if (retryCount < B2B_CONTROL_POLLING_RETRY_COUNT) {
                    // Failed requests count toward the same limit of 4 and always wait 5 s.
                    handler.sendEmptyMessageDelayed(MSG_B2B_CONTROL_POLLING, B2B_CONTROL_POLLING_INTERVAL)
                } else {
                    handler.sendEmptyMessage(MSG_B2B_CONTROL_POLLING_TIMEOUT)
                }
            }, onPost = {
                logger.debug("$TAG requestDeviceCommandPollingB2b onPost >")
            }))))
    }

    /** Poll the result of the device command (polling4 API). */
    protected open fun requestDeviceCommandPolling4() {
        NetworkManager.instance.getService()
            .requestDeviceCommandPolling4(ReqDeviceCommandPolling4(deviceId))
            .enqueue(HttpRequestTask(RequestDeviceCommandPolling4Listener(control(onSuccess = Polling4ResponseHandler(this@AppWidgetDeviceController), onFailure = {
                logger.debug("$TAG requestDeviceCommandPolling4 onFailure >")
                retryCount++
                if (retryCount < CONTROL_POLLING2_RETRY_COUNT) {
                    // The MSG_CONTROL_POLLING4 branch counts ticks again, each 1 s longer, until
                    // retryCount reaches 10.
                    handler.sendEmptyMessageDelayed(MSG_CONTROL_POLLING4, CONTROL_POLLING2_3SEC_TIMEOUT)
                } else {
                    onPolling4End { showDeviceControlFailure() }
                }
            }, onPost = {
                logger.debug("$TAG requestDeviceCommandPolling4 onPost >")
            }))))
    }

    /** Device control is finished, now hide progress view on widget. */
    open fun onControlSuccess() {
        logger.debug("$TAG > onControlSuccess")
        // The default success path only stops the progress view.
        onControlFinished()
    }

    /** Hide progress view on widget. */
    open fun onControlFinished() {
        logger.debug("$TAG > onControlFinished")
        context.sendBroadcast(
            Intent(AppWidgetConstants.ACTION_APP_WIDGET_PROGRESS_STOP).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
            }
        )
    }

    /** Device control ended abnormally, update UI if necessary. */
    open fun proceedTokenExpired() {
        logger.debug("$TAG > proceedTokenExpired")
    }

    /** Device control ended abnormally, update UI if necessary. */
    open fun onDeviceNotFound() {
        logger.debug("$TAG > onDeviceNotFound")
    }

    /** Sent if device control succeed. */
    open fun sendFinishMessage() {
        logger.debug("$TAG sendFinishMessage >")
        // Routed through the handler, so pending polls are cancelled and the broadcast is sent on
        // its looper.
        handler.sendEmptyMessage(MSG_CONTROL_FINISHED)
    }

    /** Device control succeed, remove widget UI progress. */
    open fun showUndoDeviceControlSuccess(category: String) {
        logger.debug("$TAG showUndoDeviceControlSuccess > category[%s]".format(category))
        sendFinishMessage()
    }

    /** Some error prevented the requested command from completing. */
    open fun showNetworkErrorNotice() {
        logger.debug("$TAG showNetworkErrorNotice >")
    }

    /** Device control ended abnormally. */
    open fun showDeviceControlFailure() {
        logger.debug("$TAG showDeviceControlFailure >")
    }

    /** Device token expired. */
    open fun showDeviceTokenExpired(b2bCommand: Boolean) {
        logger.debug("$TAG showDeviceTokenExpired >")
    }

    /**
     * The base versions of these end hooks only log and never call body. An override must invoke
     * body for the finish, failure, token or smart-guard action to take effect.
     */
    open fun onPolling2End(body: () -> Unit) {
        logger.debug("$TAG onPolling2End >")
    }

    open fun onPolling4End(body: () -> Unit) {
        logger.debug("$TAG onPolling4End >")
    }

    open fun onB2BPollingEnd(body: (() -> Unit)?=null) {
        logger.debug("$TAG onB2BPollingEnd >")
    }

    open fun onPollingEnd(body: () -> Unit) {
        logger.debug("$TAG onPollingEnd >")
    }

    open fun showSmartGuardToast(context: Context, deviceKindCode: String) {
        logger.debug("$TAG showSmartGuardToast >")
    }
}

private const val TAG = "AppWidget.DeviceControl"

private const val COMMAND_TYPE_ALL = 0
private const val COMMAND_TYPE_ONE = 1

private const val MSG_B2B_CONTROL_POLLING = 0
private const val MSG_B2B_CONTROL_POLLING_TIMEOUT = 1
private const val MSG_CONTROL_POLLING = 2
/**
 * Message codes must stay distinct, because both the when dispatch and removeMessages match on
 * them.
 */
internal const val MSG_CONTROL_POLLING2 = 3
private const val MSG_CONTROL_FINISHED = 4
internal const val MSG_CONTROL_POLLING4 = 5

// B2B API info: retry with interval of 5 seconds
private const val B2B_CONTROL_POLLING_INTERVAL = 5 * 1000.toLong()
/**
 * This limit counts all B2B polls: polling continues while retryCount is below 4.
 */
private const val B2B_CONTROL_POLLING_RETRY_COUNT = 4

// controlQueue API info: retry with increasing intervals
private const val CONTROL_POLLING_RETRY_COUNT = 10
/**
 * The fixed 1 s tick, also used as the delay before the first B2B poll.
 */
private const val CONTROL_POLLING_TIMEOUT = 1000.toLong()
/**
 * The upper bound for the growing polling4 tick.
 */
private const val CONTROL_POLLING_MAX_TIMEOUT = 10 * 1000.toLong()

// polling2 and polling4 API info: retry with interval of 3 seconds
internal const val CONTROL_POLLING2_RETRY_COUNT = 4
/**
 * The delay before the first polling2 message after a control request.
 */
private const val CONTROL_POLLING2_1SEC_TIMEOUT = 1 * 1000.toLong()
/**
 * Also the retry wait for polling4 failures and non-final polling4 results.
 */
internal const val CONTROL_POLLING2_3SEC_TIMEOUT = 3 * 1000.toLong()
