/*
 * Runs the home screen: a navigation fragment stack rooted at one HomeFragment, a right-hand
 * drawer holding the global menu, and a shared web view that WebViewManager attaches to this
 * activity. Commands from HomeViewModel and GlobalMenuViewModel arrive through LiveData observers
 * and are all dispatched by handleCommand, which pushes fragments, opens web pages or toggles the
 * drawer. onCreate must finish before onStart, because onStart attaches the navigation fragment
 * that back handling, pushFragment and onGoHome use. The dialog queue is saved before a landing
 * runs and is restored and consumed when HomeFragment is entered again or when device registration
 * from a landing returns.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View

import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment
import com.skt.sh.R
import com.skt.sh.SmartHomeApplication
import com.skt.sh.SmartHomeConstants
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivityHomeBinding
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.tracker.TrackerManager
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.control.DeviceManageFragment
import com.skt.sh.ui.control.GlobalMenuFragment
import com.skt.sh.ui.control.SettingQuickConnectFragment
import com.skt.sh.ui.control.home.HomeFragment
import com.skt.sh.ui.control.home.HomePopupFactoryImpl
import com.skt.sh.ui.control.home.OnePassFragment
import com.skt.sh.ui.control.mode.ModeChoiceFragment
import com.skt.sh.ui.control.regist.DeviceRegisterStoSHybridFragment
import com.skt.sh.ui.data.WebInterfaces
import com.skt.sh.ui.hybrid.WebViewManager
import com.skt.sh.ui.model.NavigationFragment
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener
import com.skt.sh.ui.popup.LifePatternTermsAgreementPopup
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.ui.viewmodel.GlobalMenuCommand
import com.skt.sh.ui.viewmodel.GlobalMenuViewModel
import com.skt.sh.ui.viewmodel.HomeCommand
import com.skt.sh.ui.viewmodel.HomeViewModel
import com.skt.sh.ui.viewmodel.lastNewTime
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.AppLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.GaLogger
import com.skt.sh.util.ToastHelper

/**
 * 홈 화면을 표시
 */
open class HomeActivity : BaseViewModelActivity() {

    companion object {
        private val TAG = "HomeActivity"

        /**
         * Window in milliseconds for the second back press that exits from the home root.
         */
        private val DOUBLE_BACK_PRESSED_INTERVAL = 2000L
    }

    private lateinit var binding: ActivityHomeBinding
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var globalMenuViewModel: GlobalMenuViewModel
    /**
     * Resolved lazily, so it is only looked up after setContentView has inflated R.id.global_menu;
     * the cast throws if that fragment is not a GlobalMenuFragment.
     */
    private val globalMenuFragment by lazy { this.supportFragmentManager.findFragmentById(R.id.global_menu) as GlobalMenuFragment }
    /**
     * One instance per activity; it is the stack root and is compared by identity in
     * onEnterFragment, onGoHome and the back-key logic.
     */
    private val homeFragment = HomeFragment()
    private val isB2bOut by lazy { intent.getBooleanExtra("extra_b2b_out", false) }
    /**
     * Starts at 0, so the first back press at the root always falls in the toast branch, since the
     * current time minus 0 exceeds 2000.
     */
    private var firstBackKeyPressedTime = 0L
    /**
     * Assigned only in onStart; onBackPressed, pushFragment and onGoHome would throw
     * UninitializedPropertyAccessException if they ran before that.
     */
    private lateinit var navigationFragment:MINavigationFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both view models are observed before the layout is set; null command values are skipped,
        // so only real commands reach handleCommand.
        homeViewModel = obtainViewModel(HomeViewModel::class.java).apply {
            popupFactory = HomePopupFactoryImpl(applicationContext)
            command.observe(this@HomeActivity, Observer {
                if (it != null) {
                    handleCommand(it)
                }
            })
        }

        globalMenuViewModel = obtainViewModel(GlobalMenuViewModel::class.java).apply {
            command.observe(this@HomeActivity, Observer {
                if (it != null) {
                    handleCommand(it)
                }
            })
        }

        // The binding must exist before setupViews, which wires the drawer and web view, and
        // before start, whose commands may touch the drawer.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home)
        setupViews(binding)

        homeViewModel.start(isB2bOut)
    }

    override fun onStart() {
        super.onStart()

        // When the process was restored, the intro flow is restarted and this activity finishes;
        // the return skips attaching fragments and the web view.
        if(SmartHomeApplication.isProcessRestored()) {
            CommonUtils.startIntroActivity(this)
            finish()
            return
        }

        // Adds the navigation container only while HomeFragment has no navigation fragment, so a
        // repeated onStart does not stack a second copy.
        if(homeFragment.navigationFragment == null) {
            navigationFragment = NavigationFragment(homeFragment, R.id.navigation_view_main_id)
            navigationFragment.setFragmentTransitioningListener(SmartHomeFragmentTransitioningListener(mTransListener))
            supportFragmentManager.beginTransaction().apply {
                add(R.id.navigation_container_main, navigationFragment)
                commit()
            }
        }

        if (!WebViewManager.getInstance().isHomeActivityAttached) {
            // webview 가 이 화면에 붙어 있지 않으면 다시 붙인다
            WebViewManager.getInstance().addView(this, R.id.fragment_view)
        }
    }

    override fun onStop() {
        super.onStop()

        // Closed without animation so the drawer is already shut when the screen comes back.
        if (binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            binding.drawerLayout.closeDrawer(Gravity.RIGHT, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewManager.getInstance().onDestroy()
    }

    override fun onBackPressed() {
        // Order matters: an open drawer is closed first, then the shared interceptor, then the
        // fragment stack, and only at the root does the double-press exit apply.
        when {
            binding.drawerLayout.isDrawerOpen(Gravity.RIGHT) -> {
                binding.drawerLayout.closeDrawer(Gravity.RIGHT)
            }

            interceptBackPressed() ->
                // 공통적으로 먼저 받아야하는 경우 처리
                return

            // Above the root, the press is ignored while a transition runs; otherwise the current
            // fragment may consume it through performBackKey, and only if it does not is the top
            // popped with animation, with any failure reported instead of thrown.
            navigationFragment.fragmentsCount > 1 -> {
                if(!navigationFragment.isTransitioning && !navigationFragment.performBackKey()) {
                    try {
                        navigationFragment.popFragment(true)
                    } catch (e: Exception) {
                        AppLogger.report(e)
                    }
                }
            }

            isFirstBackPress() -> {
                // 홈 화면에서 2초 내 back 키 체크
                ToastHelper.showToast(getString(R.string.home_backkey_press_exit))
                // Example: a press at 10000 ms shows the toast; a second at 11500 ms gives 1500,
                // not over 2000, so the else branch exits; one at 12500 ms shows the toast again.
                firstBackKeyPressedTime = System.currentTimeMillis()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The view model gets the grant results before the base class handles them.
        homeViewModel.handleRequestPermissionResult(requestCode, grantResults)

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 인증 상태가 바뀌면 회원정보를 다시 조회한다.
     */
    override fun onAuthChanged() {
        homeViewModel.requestMemberInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Returning from device registration started by a landing replays the dialogs saved when
        // that landing ran.
        if(requestCode == SmartHomeConstants.REQUEST_DEVICE_REGISTER_FROM_LANDING) {
            restoreDialogQueue()
            consumeDialogQueue()
        }
    }

    override fun onEnterFragment(fragment: Fragment) {
        // Only re-entering the home root replays queued dialogs; other fragments leave the queue
        // untouched.
        if(fragment == homeFragment) {
            restoreDialogQueue()
            consumeDialogQueue()
        }
    }

    override fun setEnteringTransitionEffect() {
        //do nothing
    }

    override fun setExitingTransitionEffect() {
        //do nothing
    }

    override fun pushFragment(fragment: Fragment, addToStack: Boolean) {
        // The drawer is shut instantly so the pushed screen is not shown beneath an open menu.
        if (binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            binding.drawerLayout.closeDrawer(Gravity.RIGHT, false)
        }

        // The transition listener is set again before every push, wrapping the same
        // mTransListener.
        navigationFragment.setFragmentTransitioningListener(SmartHomeFragmentTransitioningListener(mTransListener))
        navigationFragment.pushFragment(fragment,addToStack)
    }

    override fun showWebPage(url: String, title: String) {
        // An empty url is logged and ignored, so no blank web fragment is pushed.
        if (url.isEmpty()) {
            AppLogger.w(TAG, " !! Cannot show web page: url is empty")
            return
        }

        pushFragment(BaseWebViewFragment.createInstance(url, title))
    }

    override fun showAngularWebPage(viewType: String, extra1: String?, extra2: String?, extra3: String?, extra4: String?, extra5: String?, extra6: String?, extra7: String?, extra8: String?) {
        // The nine arguments are handed to the shared web view unchanged before it is made
        // visible.
        WebViewManager.getInstance().apply {
            setRequestInfo(viewType, extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8)

            showView(true)
        }
    }

    override fun onRefreshHome() {
        // Only sets the flag; HomeFragment reads needsRefresh.
        homeFragment.needsRefresh = true
    }

    override fun onGoHome() {
        // 홈 이동은 다음 메시지 루프에서 처리한다.
        Handler().postDelayed({
            try {
                // Already on a loaded home with LandingLocation not empty, the open dialogs are
                // saved and dismissed before the landing runs, so they can be replayed afterwards.
                if (navigationFragment.currentFragment == homeFragment && homeViewModel.loaded && LandingLocation.isNotEmpty()) {
                    saveDialogQueue()
                    dismissAllDialog()
                    homeViewModel.handleLanding()
                } else {
                    // Dialogs are dismissed only when leaving another screen; on the home root
                    // they stay open.
                    if(navigationFragment.currentFragment != homeFragment) {
                        dismissAllDialog()
                    }

                    // The refresh flag is cleared because the broadcast below triggers the refresh
                    // instead.
                    homeFragment.needsRefresh = false
                    navigationFragment.popFragmentToRoot(false)

                    sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME_NEW"))
                }
            } catch(e:Exception) {
                AppLogger.exception(e)
            }
        }, 0)

    }

    override fun onPaymentDeviceMapping(deviceId: String?) {
        homeFragment.paymentDeviceId = deviceId
    }

    fun reCertificationDevice(url: String, dvcId: String, makerNm: String) {
        pushFragment(DeviceRegisterStoSHybridFragment.createInstance(url, dvcId, makerNm))
    }

    /**
     * viewType 에 따라 네이티브 화면 전환 요청을 처리한다.
     */
    fun onStartNativeView(viewType:String, makerCd:String?, dvcKindCd:String?) {
        // Any viewType not listed falls through the when and does nothing.
        when(viewType) {
            "smart_mode" -> {
                manageSmartMode()
            }
            "device_manager" -> {
                pushFragment(DeviceManageFragment())
            }
            "payment" -> {
                showWebPage("$villageWebServer/payment/admin")

            }
            "b2b" -> {
                showB2bView(makerCd, dvcKindCd)
            }
            "home" -> {
                homeFragment.needsRefresh = true
                navigationFragment.popFragmentToRoot(false)
                sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME_NEW"))
            }
            "trckDeviceRegistration" -> {
                // Both codes are required; the tracker is unregistered and home marked for refresh
                // before the registration activity starts.
                if (makerCd != null && dvcKindCd != null) {
                    TrackerManager.getInstance().unregisterTracker(dvcKindCd, null)

                    homeFragment.needsRefresh = true

                    startActivity(DeviceRegisterActivity.intentOf(this, DeviceUtils.DeviceKind.TRACKER))
                }
            }
            "fail_registPage" -> {
                // 등록 실패 시 홈 화면으로 이동
                navigationFragment.popFragmentToRoot(true)
            }
            "appoint_location" -> {
                homeViewModel.showLocationSetting()
            }
        }
    }

    /**
     * Strictly greater, so a press exactly 2000 ms after the first still counts as a first press.
     */
    private fun isFirstBackPress() = System.currentTimeMillis() - firstBackKeyPressedTime > DOUBLE_BACK_PRESSED_INTERVAL

    /**
     * 네비게이션 drawer 의 각종 UI 이벤트를 처리한다.
     */
    private fun setupViews(binding: ActivityHomeBinding) {
        binding.drawerLayout.run {
            setFocusableInTouchMode(false)

            addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerStateChanged(newState: Int) {}
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
                // On close the menu state is reset and home screen tracking is restored; on open
                // the side menu screen is logged.
                override fun onDrawerClosed(drawerView: View) {
                    globalMenuFragment.reset()
                    homeFragment.setFbScreen()                }

                override fun onDrawerOpened(drawerView: View) {
                    GaLogger.sendScreenName("SideMenu")
                    globalMenuFragment.setFbScreen(ScreenId.AM1)
                }
            })
        }

        // HomeFragment gets the drawer so it can use it directly.
        homeFragment.drawerLayout  = binding.drawerLayout

        WebViewManager.getInstance().apply {
            // init runs before addView; the callback marks the current BaseFragment entered
            // whenever the web view hides and then calls onEnterFragment, so hiding it over the
            // home root replays queued dialogs.
            init()
            addView(this@HomeActivity, R.id.fragment_view)
            setVisibleCallbackListener(object : WebInterfaces.VisibleInterface {
                override fun notify(visible: Boolean) {
                    val fragment = (navigationFragment.currentFragment as? BaseFragment)

                    fragment?.setEnterState(!visible)

                    if(!visible) {
                        navigationFragment.currentFragment?.let { onEnterFragment(it) }
                    }

                }
            })
        }
    }

    /**
     * HomeViewModel 과 GlobalMenuViewModel 에서 전달되는 명령을 처리한다.
     */
    private fun handleCommand(command: Command) {
        // A when statement, so command types without a branch are silently ignored.
        when (command) {
            is GlobalMenuCommand.CloseGlobalMenu -> binding.drawerLayout.closeDrawer(Gravity.RIGHT, command.animate)
            HomeCommand.OpenDrawer -> binding.drawerLayout.openDrawer(Gravity.RIGHT)
            HomeCommand.InquiryMaintenanceFee -> homeViewModel.inquiryMaintenanceFee()
            is HomeCommand.ShowLocationAgreePopup -> {
                showDialog(LifePatternTermsAgreementPopup(this, true).apply { setOnLifePatternPopupListener(command.listener) })
            }
            HomeCommand.ManageSmartMode -> manageSmartMode()
            HomeCommand.StartQuickConnectSetting -> startQuickConnectSetting()
            is HomeCommand.ShowService -> showService(command.type)
            is HomeCommand.ShowB2BView -> showB2bView(command.makerCd, command.dvcKindCd)
            HomeCommand.StartLogin -> startLogin()
        }
    }

    private fun pushFragment(fragment: Fragment) {
        pushFragment(fragment, true)
    }

    private fun showService(type: String) {
        // Unknown service types are logged and nothing opens.
        val service = homeViewModel.serviceViewModel.getServiceOf(type)

        if (service == null) {
            AppLogger.w(TAG, " !! Unknown service type: $type")
            return
        }

        // Maintenance fee goes to its inquiry; services with useTypeCd open PARCEL_BOX as a web
        // page, where a null pageUrl becomes an empty string that showWebPage rejects, or else the
        // B2B view with the stored maker code; the rest need a pageUrl.
        if (type == "MAINTENANCE_FEE") {
            homeViewModel.inquiryMaintenanceFee()

        } else if (service.useTypeCd) {
            when (type) {
                "PARCEL_BOX" -> {
                    showWebPage(service.pageUrl ?: "")
                }
                else -> {
                    showB2bView(dvcKindCd = service.typeCd)
                }
            }

        } else if (service.pageUrl.isNullOrEmpty()) {
            // pageUrl 값이 없는 것은 서버에서도 발생하지 않아야 한다.
            AppLogger.report(IllegalStateException("pageUrl of ${service.typeCd} is null or empty"))
            // Returning here also skips clearing the new badge, so it stays shown.
            return

        } else if(type == "COMMON_DOOR") {
            // The null check above makes these non-null assertions hold.
            showOnePassWebPage(service.pageUrl!!)

        } else {
            showWebPage(service.pageUrl!!)
        }

       // After any other branch the service's lastNewTime is saved, and both the service and its
       // matching list item drop their new marker.
       service.lastNewTime?.let {
           Preferences.setVillageServiceLastNewDateTime(type, it.time)
           service.newContent = false

           // 해당 서비스의 new 표시 변경
           homeViewModel.serviceViewModel.villageServiceItems.value?.run {
               find { it.type == type }
           }?.run {
               hasNew?.set(false)
           }
       }


    }

    /**
     * The default makerCd is read from Preferences at each call that omits it; an empty or null
     * code on either argument is reported and nothing opens. makerCd and dvcKindCd travel as the
     * second and third extras, after a null first extra.
     */
    private fun showB2bView(makerCd: String? = Preferences.getB2bBusiCd(), dvcKindCd: String?) {
        if (makerCd.isNullOrEmpty()) {
            AppLogger.report(IllegalArgumentException("Invalid makerCd"))

            return
        }

        if (dvcKindCd.isNullOrEmpty()) {
            AppLogger.report(IllegalArgumentException("Invalid dvcKindCd"))

            return
        }
        showAngularWebPage("b2b", null, makerCd, dvcKindCd)
    }

    private fun showOnePassWebPage(url: String) {
        if (url.isEmpty()) {
            AppLogger.w(TAG, " !! Cannot show web page: url is empty")
            return
        }

        pushFragment(OnePassFragment.createInstance(url))
    }

    private fun startQuickConnectSetting() {
        // Prevents pushing a second quick-connect screen on top of one already showing.
        if(navigationFragment.currentFragment !is SettingQuickConnectFragment) {
            pushFragment(SettingQuickConnectFragment())
        }
    }

    private fun manageSmartMode() {
        // Nothing is pushed while homeData has no value yet.
        homeViewModel.homeData.value?.let {
            pushFragment(ModeChoiceFragment(it))
        }
    }

}
