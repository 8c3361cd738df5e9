/*
 * Runs a device registration flow in one activity, picking its first screen from the launch URI's
 * query parameters and intent extras. When both a device kind code and a device code are known, it
 * first fetches the device list and lets DeviceUtils build the screen; otherwise it chooses a
 * detail list, magic login, LG linking or category screen directly. Every screen goes through
 * pushFragment, whose first call creates and attaches the navigation fragment that later calls
 * push onto. Back presses are handled by stack depth, and a flag set from outside turns the back
 * key into a go-home broadcast.
 */
package com.skt.sh.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.ViewGroup
import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment
import com.skt.sh.R
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.Callback
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqDeviceDeviceList
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.control.regist.DeviceRegistMagicLoginFragment
import com.skt.sh.ui.control.regist.DeviceRegisterCategoryFragment
import com.skt.sh.ui.control.regist.DeviceRegisterDetailListFragment
import com.skt.sh.ui.control.regist.DeviceRegisterStoSLg2Fragment
import com.skt.sh.ui.hybrid.WebViewManager
import com.skt.sh.ui.model.NavigationFragment
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.DeviceUtils

class DeviceRegisterActivity : BaseViewModelActivity() {

    /**
     * Each lazy value reads the intent once, on first access; a missing URI or missing query key
     * gives null.
     */
    private val dvcKindCd by lazy { intent.data?.getQueryParameter(QUERY_DVC_KIND_CD) }
    private val dvcKindNm by lazy { intent.data?.getQueryParameter(QUERY_DVC_KIND_NM) }
    /**
     * Falls back to the "device_dvc_cd" extra when the URI has no dvcCd parameter.
     */
    private val dvcCd by lazy { intent.data?.getQueryParameter(QUERY_DVC_CD) ?: intent.getStringExtra("device_dvc_cd") }
    /**
     * True only for "Y" in any case; a missing parameter gives false.
     */
    private val magicYn by lazy { intent.data?.getQueryParameter(QUERY_MAGIC_YN)?.equals("Y", true) ?: false }
    private val isLgeMaker by lazy { intent.getBooleanExtra("device_maker_lg",false)}
    private val isExistLg10 : Boolean by lazy { intent.getBooleanExtra("device_lg10",false) }
    private val oauthUrl by lazy { intent.getStringExtra("device_maker_lg_oauth_url")}
    private val makerCd by lazy { intent.getStringExtra("device_maker_cd")}

    companion object {

        private const val QUERY_DVC_KIND_CD = "dvcKindCd"
        private const val QUERY_DVC_KIND_NM = "dvcKindNm"
        private const val QUERY_DVC_CD = "dvcCd"
        private const val QUERY_MAGIC_YN = "magicYn"

        private const val SK_MAGIC_APP_PACKAGE_NAME = "com.magic.cs"

        /**
         * The URI carries only dvcKindCd, so unless a device code is supplied another way,
         * onCreate opens the detail list for that kind.
         */
        fun intentOf(context: Context, dvcKind: DeviceUtils.DeviceKind, isExistLg10 : Boolean = false): Intent {
            val intent = Intent(context, DeviceRegisterActivity::class.java)
            intent.data = Uri.parse("sktsmarthome://native/device-register?dvcKindCd=${dvcKind.value}")
            intent.putExtra("device_lg10", isExistLg10)
            return intent
        }


    }

    /**
     * Created lazily by the first pushFragment call, so any access before that must check
     * isInitialized first.
     */
    lateinit var navigationFragment: MINavigationFragment


    private var shouldGoHome = false

    private fun goErrorPage() {
        pushFragment(BaseWebViewFragment.createInstance(villageWebServer + "/error"))
    }

    /**
     * The first call makes the fragment the root of a new navigation fragment and commits it to
     * the container; later calls push onto that stack, passing true.
     */
    private fun pushFragment(fragment: Fragment) {
        if (!::navigationFragment.isInitialized) {
            navigationFragment = NavigationFragment(fragment, R.id.navigation_view_main_id)
            navigationFragment.setFragmentTransitioningListener(SmartHomeFragmentTransitioningListener(mTransListener))

            supportFragmentManager.beginTransaction().apply {
                add(R.id.navigation_container_main, navigationFragment)
                commit()
            }
        } else {
            navigationFragment.pushFragment(fragment, true)
        }
    }


    private fun requestDeviceDeviceList() {
        val request = ReqDeviceDeviceList(false).apply {
            this.dvcKindCd = this@DeviceRegisterActivity.dvcKindCd
            // The device code is sent empty, and the match on kind and code is made on the client
            // from resultList.
            this.dvcCd = ""
            showLoading = true
            this.magicYn = if (this@DeviceRegisterActivity.magicYn) "Y" else ""
        }

        val callback = Callback<ReqDeviceDeviceList.ResDeviceDeviceList>()
        callback.default {
            // Takes the first item matching both codes and copies the response's bridgeList onto
            // it; with no match, null is passed on, together with the full list or an empty one.
            val deviceItem = resultList?.firstOrNull { item -> item.dvcKindCd == this@DeviceRegisterActivity.dvcKindCd && item.dvcCd == this@DeviceRegisterActivity.dvcCd }?.apply {
                customBridgeList = this@default.bridgeList
            }
            // A WebViewManager result is shown in place, a Fragment is pushed, and any other
            // result, including null, shows the error page.
            when (val fragment = DeviceUtils.createRegistFragment(deviceItem, resultList ?: listOf(), isExistLg10)) {
                is WebViewManager -> fragment.showView(true)
                is Fragment -> pushFragment(fragment)
                else -> {
                    goErrorPage()
                }
            }
        }
        callback.errors {
            goErrorPage()
        }

        // The callback lists are run by hand: pre before sending, default on every success
        // response before the resultCd split, then post. So the screen is built even when resultCd
        // is not 1.
        callback.pre.forEach { it() }

        request.request(object : HttpRequestTask.OnNetworkResponseListener {
            override fun onNetworkFail(response: ReqBase.ResBase, statusCode: Int) {
                callback.errors.forEach { it(response as ReqDeviceDeviceList.ResDeviceDeviceList, statusCode) }
                callback.post.forEach { it() }
            }

            override fun onNetworkSuccess(response: ReqBase.ResBase) {
                val result = response as ReqDeviceDeviceList.ResDeviceDeviceList
                callback.default.forEach { it(result) }
                if (response.resultCd != 1) {
                    callback.failure.forEach { it(result) }
                } else {
                    callback.success.forEach { it(result) }
                }
                callback.post.forEach { it() }
            }
        })
    }

    private fun showRegisterCancelPopup() {
        val message = this@DeviceRegisterActivity.getString(R.string.device_regist_cancel)
        // Choosing yes pops once for each fragment counted when the button is pressed, each pop
        // passing false.
        showMessagePopup(
                message = message,
                positiveTitle = R.string.yes,
                onPositive = {
                    (0 until navigationFragment.fragmentsCount).forEach { _ ->
                        navigationFragment.popFragment(false)
                    }
                },
                negativeTitle = R.string.no
        )
    }

    override fun onBackPressed() {
        // Back is ignored while a transition is running; after that the home flag, then any
        // interceptor, wins over stack handling.
        if (::navigationFragment.isInitialized && navigationFragment.isTransitioning) return

        if (shouldGoHome) {
            sendBroadcast(Intent().apply {
                action = "com.skt.sh.ACTION_GO_HOME"
            })
            return
        }

        // Interceptor가 처리? return
        if (interceptBackPressed()) return

        if (!::navigationFragment.isInitialized) {
            super.onBackPressed()
            return
        }

        // With 1 fragment the activity's default back runs; with 2 it pops to the root; with 3 the
        // current fragment, cast to BaseFragment, may consume it first; with 4 or more, or 0, the
        // cancel popup is shown.
        when (navigationFragment.fragmentsCount) {
            1 -> {
                super.onBackPressed()
            }
            2 -> navigationFragment.popFragment(true)
            3 -> {
                if ((navigationFragment.currentFragment as BaseFragment).onBackPressed()) return

                showRegisterCancelPopup()
            }
            else -> showRegisterCancelPopup()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_device_regist)

        // Branch order matters: a kind code wins over magicYn, and magicYn wins over the LG maker
        // extra.
        if (dvcKindCd != null && dvcCd != null) {
            requestDeviceDeviceList()
        } else {
            when {
                dvcKindCd != null -> {
                    pushFragment(DeviceRegisterDetailListFragment.createInstance(dvcKindCd!!, dvcKindNm, dvcCd, magicYn, isExistLg10))
                }

                magicYn -> {
                    pushFragment(DeviceRegistMagicLoginFragment(SK_MAGIC_APP_PACKAGE_NAME))
                }
                // LG 기기 등록을 위한 sto 연동
                isLgeMaker -> {
                    // makerCd and oauthUrl are asserted non-null, so launching with the LG flag
                    // but without these extras throws.
                    pushFragment(DeviceRegisterStoSLg2Fragment.createInstance(makerCd!!,oauthUrl!!,dvcCd ?: ""))
                }
                else -> {
                    pushFragment(DeviceRegisterCategoryFragment.createInstance(isExistLg10))
                }
            }
        }


        // ##### Web Server 통신을 위한 Fragment Setting
        val webViewManager = WebViewManager.getInstance()
        // The request above is asynchronous, so a WebViewManager result from it is shown after
        // this view has been added.
        webViewManager.addView(this, R.id.frag_view2)
    }

    override fun onGoHome() {
        val webViewManager = WebViewManager.getInstance()
        // Clears the navigation container only while the web view is visible, before the base
        // class handles going home.
        if (webViewManager.isVisibleView()) {
            val container = findViewById<ViewGroup>(R.id.navigation_container_main)
            container?.removeAllViews()
        }

        super.onGoHome()
    }

    /**
     * Once set to true, every back press sends the go-home broadcast instead of navigating.
     */
    fun setGotoHomeFlag(shouldGoHome: Boolean) {
        this.shouldGoHome = shouldGoHome
    }
}
