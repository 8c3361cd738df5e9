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
    var default: MutableList<T.() -> Unit> = mutableListOf(),
    var success: MutableList<T.() -> Unit> = mutableListOf(),
    var failure: MutableList<T.() -> Unit> = mutableListOf(),
    var errors: MutableList<T.(code: Int) -> Unit> = mutableListOf(),
) {

    /**
     * These same-named functions append to their list rather than replace it, so a stage can hold
     * several handlers, and an empty list means that stage does nothing. The response is the
     * handler's receiver, and each returns this Callback so that stages can be chained.
     */
    fun default(block: T.() -> Unit) = apply {
        default.add(block)
    }

    fun errors(block: T.(code: Int) -> Unit) = apply {
        errors.add(block)
    }

    fun failure(block: T.() -> Unit) = apply {
        failure.add(block)
    }

    /**
     * Post handlers take no response, so one handler can serve both network errors and server
     * replies.
     */
    fun post(block: () -> Unit) = apply {
        post.add(block)
    }

    fun pre(block: () -> Unit) = apply {
        pre.add(block)
    }

    fun success(block: T.() -> Unit) = apply {
        success.add(block)
    }
}
