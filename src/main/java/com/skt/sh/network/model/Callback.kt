package com.skt.sh.network.model

/***********************************************
 * 서버 결과에 따른 람다 콜백 함수 클래스
 * @param pre Callback Run before
 * @param post Callback Run after
 * @param default Callback Run after receive response from server
 * @param success Callback when the server request is successful.
 * @param failure Callback when the server request is failed.
 * @param errors Callback when the server request is occurred error.
 ***********************************************/
class Callback<T : ReqBase.ResBase>(
    var pre: MutableList<() -> Unit> = mutableListOf(),
    var post: MutableList<() -> Unit> = mutableListOf(),
    var default: MutableList<(response: T) -> Unit> = mutableListOf(),
    var success: MutableList<(response: T) -> Unit> = mutableListOf(),
    var failure: MutableList<(response: T) -> Unit> = mutableListOf(),
    var errors: MutableList<(response: T, code: Int) -> Unit> = mutableListOf(),
) {

    /**
     * These same-named functions append to their list rather than replace it, so a stage can hold
     * several handlers, and an empty list means that stage does nothing.
     */
    fun default(block: (T) -> Unit) {
        default.add(block)
    }

    fun errors(block: (T, Int) -> Unit) {
        errors.add(block)
    }

    fun failure(block: (T) -> Unit) {
        failure.add(block)
    }

    /**
     * Post handlers take no response, so one handler can serve both network errors and server
     * replies.
     */
    fun post(block: () -> Unit) {
        post.add(block)
    }

    fun pre(block: () -> Unit) {
        pre.add(block)
    }

    fun success(block: (T) -> Unit) {
        success.add(block)
    }
}
