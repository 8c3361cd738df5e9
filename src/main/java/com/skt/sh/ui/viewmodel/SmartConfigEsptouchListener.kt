/*
 * Passes each result that ESP touch reports to SmartConfigEsptouchAsyncTask, which logs it in
 * onProgressUpdate.
 */
package com.skt.sh.ui.viewmodel

import com.espressif.iot.esptouch.IEsptouchListener
import com.espressif.iot.esptouch.IEsptouchResult

/**
 * 스마트 컨피그 이스프레스 터치 이벤트
 **/
internal class SmartConfigEsptouchListener(private val task: ConnectionMethod.SmartConfig.SmartConfigEsptouchAsyncTask, private val params: Array<ByteArray>) :
    IEsptouchListener {

    /**
     * A null result is also passed on.
     */
    override fun onEsptouchResultAdded(result: IEsptouchResult?) {
        task.publishProgress(result)
    }
}
