/*
 * Sends a whole-room power on/off command and then polls the server until every device command in
 * the room reports success, or until a polling limit is reached. powerAll resets the counters,
 * shows a progress dialog and sends the control request. When that request succeeds, the returned
 * command ids are stored and polling starts through a delayed Handler message. Each poll reads the
 * first polling entry's request and success counts, and it finishes when they match or schedules
 * another poll otherwise. Failures and errors dismiss the dialog and go to the registered
 * callbacks, and failures and timeouts also record context for crash reporting.
 */
package com.skt.sh.ui.control.home

import android.content.Context
import android.os.Handler
import android.os.Message
import com.crashlytics.android.Crashlytics
import com.skt.sh.SmartHomeApplication
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase.ResBase
import com.skt.sh.network.model.ReqSpaceControl
import com.skt.sh.network.model.ReqSpaceControl.CommandId
import com.skt.sh.network.model.ReqSpacePolling
import com.skt.sh.ui.model.SmartHomeProgressDialog
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DateTimeUtil

private const val MSG_CONTROL_POLLING = 1
private const val POLLING_INTERVAL = 5000L
/**
 * With a 5000 ms interval and 4 polls, a run waits about 20 seconds of delays in total before
 * timing out.
 */
private const val MAX_POLLING_COUNT = 4

class RoomController(private val context: Context, private val spaceNo: Int, private val spaceName: String) {

    /**
     * Member variables
     */

    private var requestTime: String = "N/A"
    /**
     * Set only when the control request succeeds; polling and reportFailure read it, so they must
     * not run before then.
     */
    private lateinit var commandIdList: List<CommandId>
    /**
     * Handler with a callback but no Looper binds to the constructing thread's looper, so each
     * poll is started on that thread.
     */
    private val handler = Handler(Handler.Callback { handleMessage(it) })
    private var progressDialog: SmartHomeProgressDialog? = null
    /**
     * Number of polls scheduled since the last powerAll; schedulePolling increments it and
     * compares it with MAX_POLLING_COUNT.
     */
    private var pollingCount: Int = 0
    private var requestCount: Int = 0
    private var successCount: Int = 0

    /**
     * Handlers
     */

    private var successHandler: ((reqCnt: Int, successCnt: Int) -> Unit)? = null
    private var errorHandler: ((response: ResBase, status: Int) -> Unit)? = null
    private var failureHandler: ((resultMsg: String) -> Unit)? = null

    /**
     * Event handlers
     */

    fun onSuccess(handler: ((reqCnt: Int, successCnt: Int) -> Unit)): RoomController {
        this.successHandler = handler
        return this
    }

    fun onError(handler: ((response: ResBase, status: Int) -> Unit)): RoomController {
        this.errorHandler = handler
        return this
    }

    fun onFailure(handler: ((resultMsg: String) -> Unit)): RoomController {
        this.failureHandler = handler
        return this
    }

    /**
     * Handle messages
     */

    private fun handleMessage(msg: Message) = true.apply {
        when (msg.what) {
            MSG_CONTROL_POLLING -> polling()
        }
    }

    /**
     * Report failure
     */

    private fun reportFailure(e: Exception) {
        Crashlytics.setInt("spaceNo", spaceNo)
        Crashlytics.setString("spaceName", spaceName)
        Crashlytics.setString("requestTime", requestTime)
        Crashlytics.setString("failureTime", DateTimeUtil.formatCurrentTime("yyyy-MM-dd:HH:mm:ss"))
        Crashlytics.setString("commandIdList", commandIdList.map { it.commandId }.filterNotNull().joinToString())
        AppLogger.report(e)
    }

    /**
     * Schedule polling
     */

    private fun schedulePolling() {
        // Pre-increment means calls 1 to 4 schedule a poll and the fifth call takes the timeout
        // path; e.g. if the fourth poll still reports reqCnt 3 and successCnt 2, successHandler
        // receives 3 and 2.
        if (++pollingCount <= MAX_POLLING_COUNT) {
            handler.sendEmptyMessageDelayed(MSG_CONTROL_POLLING, POLLING_INTERVAL)
        } else {
            // control timeout.
            successHandler?.invoke(requestCount, successCount)
            progressDialog?.dismiss()
            reportFailure(RoomControlTimeoutError())
        }
    }

    /**
     * Polling
     */

    private fun polling() {
        with(ReqSpacePolling()) {
            this.spaceNo = this@RoomController.spaceNo
            this.commandIdList = this@RoomController.commandIdList
            request(Callback<ReqSpacePolling.ResSpacePolling>().apply {
                success {
                    // check reqCnt & successCnt.
                    this.pollingList.firstOrNull()?.let {
                        // polling is completed ?
                        requestCount = it.reqCnt
                        successCount = it.successCnt
                        // Only the first pollingList entry is checked; an empty list or unequal
                        // counts fall through to another scheduled poll.
                        if (requestCount == successCount) {
                            // completed.
                            progressDialog?.dismiss()
                            successHandler?.invoke(requestCount, successCount)
                            // Returning here skips the rescheduling below, which ends polling.
                            return@success
                        }
                    }
                    // schedule next polling.
                    this@RoomController.schedulePolling()
                }
                // Unlike the errors branch, a polling failure also records resultCd and reports to
                // crash reporting.
                failure {
                    progressDialog?.dismiss()
                    failureHandler?.invoke(this.resultMsg)
                    Crashlytics.setInt("resultCd", this.resultCd)
                    reportFailure(RoomControlFailureError())
                }
                errors { status ->
                    progressDialog?.dismiss()
                    errorHandler?.invoke(this, status)
                }
            })
        }
    }

    /**
     * Requests
     */

    fun powerAll(flag: Boolean) {
        requestTime = DateTimeUtil.formatCurrentTime("yyyy-MM-dd:HH:mm:ss")
        // Counters are reset per command so each powerAll gets its own four-poll window.
        pollingCount = 0
        requestCount = 0
        successCount = 0
        with(ReqSpaceControl()) {
            // show progress.
            progressDialog = SmartHomeProgressDialog.show(SmartHomeApplication.getCurrentActivity())
            // request.
            spaceNo = this@RoomController.spaceNo
            // The request expects the strings "on" or "off".
            powerAll = if (flag) "on" else "off"
            request(Callback<ReqSpaceControl.ResSpaceControl>().apply {
                success {
                    // schedule polling.
                    this@RoomController.commandIdList = this.commandIdList
                    // The ids are stored before scheduling because each poll sends them back to
                    // the server.
                    this@RoomController.schedulePolling()
                }
                // No crash report here; on a first request commandIdList is still uninitialized,
                // and reportFailure reads it.
                failure {
                    progressDialog?.dismiss()
                    failureHandler?.invoke(this.resultMsg)
                }
                errors { status ->
                    progressDialog?.dismiss()
                    errorHandler?.invoke(this, status)
                }
            })
        }
    }
}
