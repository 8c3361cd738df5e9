/*
 * Runs the device registration screen for Bluetooth and tracker devices: it builds the action bar,
 * the previous and next buttons and a guide page, then gates the next step on location permission,
 * GPS for one device kind and Bluetooth being on. Pressing next either asks the tracker manager to
 * find a tracker or pushes the connecting screen. A tracker result opens a popup whose confirm
 * button pushes the connecting screen with the found tracker. The step counter flowIndex is shared
 * by the buttons, back handling and setStatus, and the button labels follow it.
 */
package com.skt.sh.ui.control.regist

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.network.model.ReqDeviceDeviceList
import com.skt.sh.tracker.TrackerManager
import com.skt.sh.tracker.model.TrackerDevice
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.control.ActionBarStyleAInfo
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.control.DeviceGuidePointGroup
import com.skt.sh.ui.data.BackOptionClickListener
import com.skt.sh.ui.data.DeviceSetupFlow
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.model.NavigationFragment
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.popup.DeviceRegistGuidePopup
import com.skt.sh.ui.popup.SimplePopup
import com.skt.sh.ui.popup.SimplePopupImage
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.LocationTracker
import com.skt.sh.util.PermissionHelper

/**
 * Only createInstance can build this fragment, so deviceInfo and name are set before onCreateView
 * reads them; otherwise the lateinit deviceInfo would throw on first access.
 */
class DeviceRegisterFlowMainBleFragment private constructor() : BaseFragment() {
    /**
     * Number of guide steps, which is also how many guide points are added; with 1, the step
     * flowMaxNum - 1 is step 0.
     */
    private val flowMaxNum = 1
    /**
     * Current step; next moves it from 0 to 1, previous lowers it, and it may reach -1.
     */
    private var flowIndex: Int = 0
    private lateinit var nextButton: Button
    private lateinit var preButton: Button
    private lateinit var guidePointGroup: DeviceGuidePointGroup
    private lateinit var deviceInfo: ReqDeviceDeviceList.DeviceListData
    private lateinit var guideFragment: DeviceRegistFlowGuideFragment
    private lateinit var subNavigationFragment: MINavigationFragment

    private var trackerInfo: TrackerDevice? = null
    /**
     * Passed unchanged to every DeviceRegistConnectingFragment pushed from here.
     */
    private var name = ""

    companion object {
        @JvmStatic
        fun createInstance(info: ReqDeviceDeviceList.DeviceListData, name: String): DeviceRegisterFlowMainBleFragment {
            val fragment = DeviceRegisterFlowMainBleFragment()
            fragment.deviceInfo = info
            fragment.name = name
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.device_regist_flow_main, null)
        val actionBar = root.findViewById<ActionBarStyleAInfo>(R.id.action_bar)!!
        actionBar.setTitle(R.string.device_regist)
        actionBar.setOption(R.drawable.selector_sidemenu_action_btn_01)
        actionBar.setVisibleOption(false)
        actionBar.enableDivider(false)
        actionBar.setEventListener(object : BackOptionClickListener {
            override fun onBack() {
                activity?.onBackPressed()
            }

            override fun onOptionClick() {
                showDialog(DeviceRegistGuidePopup())
            }
        })
        preButton = root.findViewById(R.id.pre)!!
        preButton.setOnClickListener(onClickListener)
        nextButton = root.findViewById(R.id.next)!!
        nextButton.setOnClickListener(onClickListener)

        // Tracker devices start a search rather than a plain next step, so the label is switched
        // before setStatus runs.
        if (isTrackerDevice(deviceInfo)) {
            nextButton.setText(R.string.regist_tracker_device_search)
        }

        guidePointGroup = root.findViewById<View>(R.id.guide) as DeviceGuidePointGroup
        guidePointGroup.addRadioButton(activity, flowMaxNum)
        guidePointGroup.setChecked(0)

        flowIndex = 0
        setStatus(flowIndex)

        // Trackers get the PERSONAL guide and all other devices get the BLUTOOTH guide.
        val type = if (isTrackerDevice(deviceInfo)) DeviceRegistFlowGuideFragment.Type.PERSONAL else DeviceRegistFlowGuideFragment.Type.BLUTOOTH

        guideFragment = DeviceRegistFlowGuideFragment(registerFlowInterface, type)
        subNavigationFragment = NavigationFragment(guideFragment, R.id.navigation_in_view_id)
        // The transition listener goes on the outer navigationFragment, not on the nested one
        // built just above.
        navigationFragment!!.setFragmentTransitioningListener(SmartHomeFragmentTransitioningListener(mTransListener))
        // The nested navigation holding the guide page is added to the activity's fragment manager
        // under navigation_container_reg.
        activity!!.supportFragmentManager.beginTransaction().apply {
            add(R.id.navigation_container_reg, subNavigationFragment)
            commit()
        }

        // Only broadcasts from senders holding the named permission reach permissionReceiver; it
        // is unregistered in onDestroyView, so the two calls stay paired per view.
        activity!!.registerReceiver(permissionReceiver, IntentFilter("com.stk.sh.ACTION_PERMISSION_LOCATION"), "com.skt.sh.permission.SIG_PERM", null)

        return root
    }

    /**
     * At step 0 the whole screen is popped from the outer navigation and back counts as handled;
     * at any other step false is returned.
     */
    override fun onBackPressed(): Boolean {
        if (flowIndex == 0) {
            navigationFragment!!.popFragment(true)
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, before next can call registerTracker.
        TrackerManager.getInstance().init()
    }

    override fun onDestroyView() {
        activity?.unregisterReceiver(permissionReceiver)
        super.onDestroyView()
    }

    /**
     * Gives the guide page the device data; the other callbacks do nothing here, because next is
     * driven by this fragment's own button.
     */
    private val registerFlowInterface = object : DeviceSetupFlow {
        override fun getDeviceInfo(): ReqDeviceDeviceList.DeviceListData {
            return this@DeviceRegisterFlowMainBleFragment.deviceInfo
        }

        override fun setEnabledNext(enable: Boolean) {
        }

        override fun setEnabledNext(enable: Boolean, ssid: String) {
        }

        override fun nextFlow() {
        }

        override fun onAPScanFailed() {

        }
    }

    /**
     * Checks run in order and each failure stops the action: a host that is not a BaseActivity,
     * missing fine location permission, GPS off for a kids band, Bluetooth off. permissionReceiver
     * and onActivityResult call this method again once the missing condition is met.
     */
    internal fun onNextButtonAction() {
        val activity = activity
        val baseActivity = activity as? BaseActivity ?: return

        if (!PermissionHelper.hasPermission(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionHelper.showPermissionNoticePopup(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION, false)
            return
        }

        if (deviceInfo.dvcKindCd == DeviceUtils.DeviceKind.KIDSBAND.value && !LocationTracker.getInstance(baseActivity).isGpsEnable()) {
            showDialog(SimplePopup(resources.getString(R.string.popup_gps_notice_mode), null, resources.getString(R.string.confirm)))
            return
        }


        // getDefaultAdapter is read without a null check, so a device with no Bluetooth adapter is
        // not handled here.
        val enabled = BluetoothAdapter.getDefaultAdapter().isEnabled

        if (!enabled) {
            // REQUEST_BT_ENABLE: Bluetooth enable request
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(intent, SmartHomeConstants.REQUEST_BT_ENABLE)
            return
        }

        // A tracker registration reports back through trackerResponseListener; other devices go
        // straight to the connecting screen.
        if (isTrackerDevice(deviceInfo)) {
            TrackerManager.getInstance().registerTracker(deviceInfo.dvcCd, trackerResponseListener)
        } else {
            navigationFragment!!.pushFragment(DeviceRegistConnectingFragment(deviceInfo, name, deviceInfo.connMthdCd), true)
        }

        // The step moves from 0 to 1 even while a tracker search is still pending, so setStatus(1)
        // checks guide point 1.
        if (flowIndex == 0)
            setStatus(++flowIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // REQUEST_BT_ENABLE must match the one passed to startActivityForResult above. If the user
        // declines, nothing happens and the step stays put.
        if (requestCode == SmartHomeConstants.REQUEST_BT_ENABLE && resultCode == Activity.RESULT_OK) {
            onNextButtonAction()
        }
    }

    /**
     * With more than one page in the nested navigation, step 0 equals flowMaxNum - 1, so flowIndex
     * is set to 1 and the stack goes back to its root; the decrement below brings it to 0. With a
     * single page the outer screen is popped, and flowIndex drops from 0 to -1, which setStatus
     * ignores.
     */
    internal fun onPreButtonAction() {

        if (subNavigationFragment.fragmentsCount > 1) {
            when {
                flowIndex == flowMaxNum - 1 -> {
                    flowIndex = 1

                    subNavigationFragment.popFragmentToRoot(false)
                }
                else -> subNavigationFragment.popFragment(true)
            }
        } else {
            navigationFragment!!.popFragment(true)
        }

        setStatus(--flowIndex)
    }

    /**
     * The guard tests the argument, but the body reads flowIndex; every caller passes the value
     * just stored there. Steps 0 and 1 set the same labels.
     */
    private fun setStatus(index: Int) {
        if (index < 0) return
        guidePointGroup.setChecked(flowIndex)
        when (flowIndex) {
            0 -> {
                nextButton.setText(if (!isTrackerDevice(deviceInfo)) R.string.next else R.string.regist_tracker_device_search)
                preButton.setText(R.string.prev)
            }

            1 -> {
                nextButton.setText(if (!isTrackerDevice(deviceInfo)) R.string.next else R.string.regist_tracker_device_search)
                preButton.setText(R.string.prev)
            }
        }
    }

    /**
     * Only the next button is throttled, to one action per 1000 ms; previous runs on every tap.
     * lastClickTime starts at 0, so the first tap always passes.
     */
    private inner class PreventDoubleClickListener : View.OnClickListener {
        private var lastClickTime: Long = 0

        private fun preventsDoubleClick(f: () -> Unit) {
            val current = System.currentTimeMillis()
            if (current - lastClickTime > 1000) { // 더블클릭 간격 1초
                lastClickTime = current
                f()
            }
        }

        @Synchronized
        override fun onClick(v: View) {
            when (v.id) {
                R.id.next -> {
                    // 더블클릭 막기
                    preventsDoubleClick {
                        onNextButtonAction()
                    }
                }
                R.id.pre -> onPreButtonAction()
            }
        }
    }

    /**
     * Built when the fragment is constructed, so it exists before onCreateView attaches it to both
     * buttons.
     */
    private val onClickListener = PreventDoubleClickListener()

    private val trackerResponseListener = object : TrackerManager.TrackerResponseListener {

        override fun onFail() {
            // The loading indicator is hidden before the isAdded check, so it is cleared even if
            // the fragment has already left its activity.
            TrackerManager.getInstance().hideLoading()
            if (!isAdded) return
            failTrackerFindPopup()
        }

        override fun onSuccess(device: TrackerDevice?) {
            TrackerManager.getInstance().hideLoading()
            if (!isAdded) return
            // A null device on success shows no popup and leaves trackerInfo unchanged.
            device?.let {
                trackerInfo = it
                successTrackerFindPopup()
            }
        }
    }

    private val permissionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            // The action is compared ignoring case, and fine location is checked again before
            // retrying next.
            if (action?.equals("com.stk.sh.ACTION_PERMISSION_LOCATION", true) == true) {
                if (PermissionHelper.hasPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    onNextButtonAction()
                }
            }
        }
    }

    private fun isTrackerDevice(deviceListData: ReqDeviceDeviceList.DeviceListData): Boolean {
        return deviceListData.dvcKindCd == DeviceUtils.DeviceKind.TRACKER.value
    }

    private fun failTrackerFindPopup() {
        showDialog(SimplePopup(getString(R.string.regist_tracker_find_fail), null, getString(R.string.confirm)))
    }

    /**
     * Each listed device code maps to its own popup image; any other code falls back to the tag
     * image.
     */
    private fun successTrackerFindPopup() {
        // popup image chosen by device code
        val devicePopupImgRes = when (deviceInfo.dvcCd) {
            "DVC0000192" -> R.drawable.popup_img_tag
            "DVC0000193" -> R.drawable.popup_img_card
            "DVC0000244" -> R.drawable.popup_connect_tracker
            "DVC0002455" -> R.drawable.popup_img_im_here
            "DVC0002456" -> R.drawable.popup_img_im_here
            else -> R.drawable.popup_img_tag
        }

        showDialog(SimplePopupImage(
                ResourcesCompat.getDrawable(resources, devicePopupImgRes, null),
                getString(R.string.regist_tracker_find_success),
                null,
                getString(R.string.regist_tracker_device_add)).also {
            it.setDialogEventListener(object : PopupListeners.SimplePopupListener {
                override fun onClick(dialog: DialogHost?, which: Int) {
                    // Confirm pushes the connecting screen with the found tracker. Any other
                    // choice, when the tracker is connected, tells the home screen to refresh and
                    // unregisters the tracker by its address.
                    if (which == BasePopup.BaseDialogListener.STATE_OK) {
                        navigationFragment!!.pushFragment(DeviceRegistConnectingFragment(deviceInfo, name, deviceInfo.connMthdCd, trackerInfo), true)
                    } else {
                        trackerInfo?.let {
                            if (it.isConnectionState()) {
                                activity?.let {
                                    it.sendBroadcast(Intent("com.skt.sh.ACTION_REFRESH_HOME"))
                                }
                                TrackerManager.getInstance().unregisterTracker(it.getAddress(), null)
                            }
                        }
                    }
                }
            })
        })
    }
}
