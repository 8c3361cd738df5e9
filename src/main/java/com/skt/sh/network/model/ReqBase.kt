/*
 * ReqBase describes an API request whose fields, apart from those marked Exclude, are turned into
 * the JSON body by GsonHelper and sent by an HttpRequestTask on the AsyncTask thread pool. The
 * request settings (path, reply class, method, loading flags, mock reply, deserializers and
 * listeners) are read when request runs, so they must be set before that call. The inline request
 * overloads wrap a Callback in a listener that routes each reply by resultCd. ResBase and
 * CommonResponse give the reply shape.
 */
package com.skt.sh.network.model

import android.os.AsyncTask
import com.google.gson.JsonDeserializer
import com.google.gson.annotations.SerializedName
import com.skt.sh.network.HttpClient.HttpMethod
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.HttpRequestTask.OnNetworkResponseListener
import com.skt.sh.util.ToastHelper
import com.skt.sh.util.Preferences

open class ReqBase {
    @GsonHelper.Exclude
    var id: Int = 0

    @GsonHelper.Exclude
    var keepShow: Boolean = false // 是否保持loading显示

    @GsonHelper.Exclude
    var mockResponse: String? = null // 模拟数据

    @JvmField
    @GsonHelper.Exclude
    protected var reqUri: String? = null

    @JvmField
    @GsonHelper.Exclude
    protected var resClass: Class<*>? = null

    @JvmField
    @GsonHelper.Exclude
    protected var method: HttpMethod = HttpMethod.HTTP_POST

    @GsonHelper.Exclude
    var showLoading: Boolean = true // 是否展示loading

    @GsonHelper.Exclude
    private val responseListeners = ArrayList<OnNetworkResponseListener>()


    @GsonHelper.Exclude
    protected var serverUrl: String = smartHomeApiServer

    /**
     * These are copied into each new task inside request. A deserializer added after that call
     * does not reach the task already started.
     */
    @GsonHelper.Exclude
    protected val deserializers: MutableList<Pair<Class<*>, JsonDeserializer<*>>> = mutableListOf()

    /**
     *
     * 执行请求，如果要监听结果，传入OnNetworkResponseListener
     * @param listener OnNetworkResponseListener?
     * @param url String
     */
    @JvmOverloads
    open fun request(listener: OnNetworkResponseListener?, url: String = serverUrl) {
        addResponseListener(listener)
        // reqUri must be set by a subclass first, or the not-null assertion throws before any task
        // is made. The token is read anew on each call.
        val task = HttpRequestTask(
            HttpRequestTask.RequestParam(
                responseListeners,
                method,
                url + reqUri!!,
                token,
                GsonHelper.getGson().toJson(this),
                id,
                resClass,
                showLoading,
                sleepTime,
                transparentLoading,
                keepShow,
                mockResponse
            )
        )
        deserializers.forEach {
            task.addDeserializer(it.first, it.second)
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "")
        // The task is kept so dismissDialog can hide its loading. Before the first request this is
        // null, and dismissDialog does nothing.
        requestTask = task
    }

    fun addDeserializer(type: Class<*>, deserializer: JsonDeserializer<*>) {
        deserializers.add(type to deserializer)
    }

    fun addResponseListener(listener: OnNetworkResponseListener?) {
        if (listener != null)
            responseListeners.add(listener)
    }

    fun dismissDialog() {
        requestTask?.hideLoading(true)
    }

    @GsonHelper.Exclude
    var sleepTime: Int = 0 // 接口延迟一定时间

    /**
     * 如果设置为true，有弹窗背景透明
     */
    @GsonHelper.Exclude
    var transparentLoading: Boolean = false

    /**
     * Gson already skips transient fields, so the task never goes into the request body.
     */
    @Transient
    @GsonHelper.Exclude
    private var requestTask: HttpRequestTask? = null

    protected open val token: String
        protected get() = Preferences.getUserToken()

    fun setTransparentLoading() {
        transparentLoading = true
    }

    open class ResBase {
        @JvmField
        @SerializedName("resultMsg")
        var resultMsg: String = ""

        @JvmField
        @SerializedName("resultCd")
        var resultCd: Int = 0

        @JvmField
        var id: Int = 0
    }

    inline fun <reified T : ResBase> request(callback: Callback<T>) {
        // The pre hooks run on the calling thread before the task starts.
        for (call in callback.pre) {
            call.invoke()
        }
        //设置好自己的回调，同时把用户的 callback 的回调也设置上
        request(object : OnNetworkResponseListener {
            override fun onNetworkSuccess(response: ReqBase.ResBase) {
                @Suppress("UNCHECKED_CAST")
                val body = response as T
                // default handlers see every reply; then resultCd 1 goes to success and any other
                // code to failure; post runs last.
                for (call in callback.default) {
                    call.invoke(body)
                }
                // With resultCd 1 only the success handlers run. With 0 or -1 the failure handlers
                // run instead. In both cases the default handlers have already run.
                if (body.resultCd != 1) {
                    for (call in callback.failure) {
                        call.invoke(body)
                    }
                } else {
                    for (call in callback.success) {
                        call.invoke(body)
                    }
                }
                for (call in callback.post) {
                    call.invoke()
                }
            }

            override fun onNetworkFail(response: ReqBase.ResBase, errCode: Int) {
                // Every error handler runs in order.
                if (callback.errors.isNotEmpty()) {
                    for (call in callback.errors) {
                        call.invoke(response as T, errCode)
                    }
                } else {  //用户处理过之后，默认不会再提示
                    ToastHelper.showToast(response.resultMsg)
                }
                for (call in callback.post) {
                    call.invoke()
                }
            }
        })
    }

    /**
     * The body holds the typed reply payload. It stays null when no data is parsed into it.
     */
    open class CommonResponse<T> : ResBase() {
        @JvmField
        var body: T? = null
    }

    /**
     * The block fills a fresh Callback as its receiver. The typed overload above then runs it.
     */
    inline fun <reified T : ResBase> request(crossinline block: Callback<T>.() -> Unit) {
        this.request(Callback<T>().apply {
            block(this)
        })
    }
}
