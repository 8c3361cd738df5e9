/*
 * The closed set of navigation requests a view model can emit: starting or finishing activities
 * (optionally with a result), opening plain or Angular web pages, and pushing or popping
 * fragments.
 */
package com.skt.sh.ui.viewmodel

import android.content.Intent
import android.support.v4.app.Fragment

sealed class FlowCommand: Command() {
    object Back: FlowCommand()
    /**
     * When finish is true, the requester also wants the current activity closed after the start;
     * it defaults to false.
     */
    data class StartActivity(val intent: Intent, val finish: Boolean=false): FlowCommand()
    data class StartActivityForResult(val intent: Intent, val requestCode: Int): FlowCommand()
    object FinishActivity: FlowCommand()
    data class FinishActivityWithResult(val resultCode: Int, val data: Intent?=null): FlowCommand()
    data class ShowWebPage(val url: String, val title: String=""): FlowCommand()

    // for angular web page
    data class ShowAngularWebPage(val viewType: String,
                                  val dvcId: String?,
                                  val makerCd: String?,
                                  val dvcKindCd: String?,
                                  val dvcCd: String?,
                                  val dvcNm: String?,
                                  val rtnDvcId: String?,
                                  val commandId: String?,
                                  val reqDevKey: String?): FlowCommand()

    /**
     * Push and pop animate unless animate is passed as false.
     */
    data class PushFragment(val fragment: Fragment, val animate: Boolean=true): FlowCommand()
    data class PopFragment(val animate: Boolean=true): FlowCommand()
}
