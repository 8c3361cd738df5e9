/*
 * Shows the settings screen: it asks SettingViewModel for the member's notification area info,
 * fills switches, checkboxes and labels from it, and turns view-model commands into navigation.
 * The view model is created lazily when onCreateView binds it, and it subscribes this fragment to
 * its command LiveData; each SettingCommand then goes through handleCommand. onStart requests the
 * info and reads the stored app password, and onEnterFragment asks again only after the alarm web
 * page was opened. The back-press listener is added to the BaseActivity in setupViews and removed
 * in onDestroyView, so these two calls must stay paired.
 */
package com.skt.sh.ui.control

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView
import com.skt.sh.R
import com.skt.sh.databinding.FragmentSettingBinding
import com.skt.sh.network.model.ReqMemberMsgAreaInfo
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.activity.AppPasswordSetActivity
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.data.BackOptionClickListener
import com.skt.sh.ui.data.BackPressedListener
import com.skt.sh.ui.hybrid.WebViewManager
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.ui.viewmodel.SettingViewModel
import com.skt.sh.ui.webview.BaseWebViewFragment
import com.skt.sh.util.AppLogger
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.DateTimeUtil
import com.skt.sh.util.Preferences
import java.text.ParseException

class SettingFragment : BaseFragment() {
    private lateinit var binding: FragmentSettingBinding

    /**
     * Set by alarmSetting when the alarm web page is pushed; onEnterFragment reloads the info once
     * and clears it.
     */
    private var dirty= false

    /**
     * Built anew from binding on each read, so it is usable only after onCreateView; its order
     * must match alarmTextViews, because setNotiData and notiSetting pair the two arrays by index.
     */
    private val alarmCheckBoxes : Array<CheckBox> get() = run {
        with(binding)
        {
            arrayOf(
                goodsChangeNotiCheck,
                smartOptionNotiCheck,
                defectNotiCheck,
                eventNotiCheck,
                airNotiCheck
            )
        }
    }

    /**
     * Same order as alarmCheckBoxes: entry i is the label for checkbox i.
     */
    private val alarmTextViews : Array<TextView> get() = run {
        with(binding)
        {
            arrayOf(
                goodsChangeNotiText,
                smartOptionNotiText,
                defectNotiText,
                eventNotiText,
                airNotiText
            )
        }
    }

    /**
     * The first read creates the view model and registers the observer with this fragment as
     * lifecycle owner, so the observer is added once per fragment instance; commands that are not
     * SettingCommand are ignored.
     */
    private val viewModel : SettingViewModel by lazy {
        obtainViewModel(SettingViewModel::class.java).apply {
            command.observe(this@SettingFragment,
                Observer<Command> {
                    it?.run {
                        when (this) {
                            is SettingViewModel.SettingCommand -> {
                                handleCommand(this)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Object commands are matched by equality; AlarmSetting and SetNotiData are matched by type,
     * and SetNotiData carries the payload. Any other command falls into the empty else.
     */
    private fun handleCommand(command : SettingViewModel.SettingCommand) {
        when(command) {
            SettingViewModel.SettingCommand.NotiSetting -> {
                this.notiSetting()
            }
            SettingViewModel.SettingCommand.GoAirManagerSetting -> {
                this.airManagerSetting()
            }
            SettingViewModel.SettingCommand.GoQuickConnectSetting -> {
                this.quickConnectSetting()
            }
            SettingViewModel.SettingCommand.GoPwdChange -> {
                this.pwdChange()
            }
            is SettingViewModel.SettingCommand.AlarmSetting -> {
                this.alarmSetting()
            }
            SettingViewModel.SettingCommand.GoSilverFriendsSetting -> {
                this.silverFriendsSetting()
            }
            SettingViewModel.SettingCommand.HappyCommunitySetting -> {
                this.happyCommunitySetting()
            }
            is SettingViewModel.SettingCommand.SetNotiData -> {
                this.setNotiData(command.notiData)
            }
            else -> {}
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setNotiData(notiData: ReqMemberMsgAreaInfo.NotiData) {
        AppLogger.i(TAG, ">> setNotiData")
        // A stored sound value of 3 selects the silent radio; any other value selects the sound
        // radio.
        if(Preferences.getNotiSound() != 3){
            binding.soundRb.isChecked = true
            binding.silentRb.isChecked = false
        }
        else{
            binding.soundRb.isChecked = false
            binding.silentRb.isChecked = true
        }
        // A null or empty timeKindCd clears the label; "ALL" in any case shows the always text;
        // any other value shows the range built from startTime and endTime.
        notiData.timeKindCd.let{
            if(it.isNullOrEmpty())
            {
                binding.alarmConditionTime.text = ""

            }
            else
            {
                if("ALL".equals(notiData.timeKindCd, true)){
                    binding.alarmConditionTime.text = getString(R.string.always)
                }
                else{
                    binding.alarmConditionTime.text =
                        DateTimeUtil.getTimeText(context, notiData.startTime, notiData.endTime)
                }
            }
        }

        notiData.reptDowCd.let{
            if(it.isEmpty())
            {
                binding.alarmConditionDay.text = ""
            }
            else
            {
                // Counts comma-separated entries: seven entries show the every-day text, while a
                // list with two entries is passed to weekEngToKo instead.
                if(notiData.reptDowCd.split(",").size == 7){
                    binding.alarmConditionDay.text = getString(R.string.setting_alarm_condition_every_day)
                }
                else{
                    binding.alarmConditionDay.text = DateTimeUtil.weekEngToKo(notiData.reptDowCd)
                }
            }
        }

        // Each category box is checked only for an exact, case-sensitive "Y", unlike the
        // case-insensitive check on mktAgrYn below.
        binding.goodsChangeNotiCheck.isChecked = notiData.msgGoodsChgYn == "Y"
        binding.smartOptionNotiCheck.isChecked = notiData.msgSmartOptYn == "Y"
        binding.defectNotiCheck.isChecked = notiData.msgDefectYn == "Y"
        binding.eventNotiCheck.isChecked = notiData.msgEventYn == "Y"
        binding.airNotiCheck.isChecked = notiData.msgAirYn == "Y"

        // i walks alarmTextViews in step with the checkboxes, so each label is enabled exactly
        // when its box is checked; isChecked becomes true if any box is checked.
        var i = 0
        var isChecked = false
        alarmCheckBoxes.forEach {
            if(it.isChecked){
                alarmTextViews[i].isEnabled = true
                binding.optionNotiLayout.visibility = View.VISIBLE
                isChecked =true
            }
            else{
                alarmTextViews[i].isEnabled = false
            }
            i++
        }

        // The final visibility is decided here: with all five flags not "Y", the option layout is
        // hidden and the master switch is turned off; with one "Y", it is shown and the switch is
        // on.
        if(isChecked) binding.optionNotiLayout.visibility = View.VISIBLE
        else binding.optionNotiLayout.visibility = View.GONE
        binding.notificaionSetting.isChecked = isChecked

        viewModel.currMktAgrYn = notiData.mktAgrYn
        val mktagrYn : String
        // "Y" in any case selects agree and the consent label; anything else, null included,
        // selects disagree and the refusal label.
        if("Y".equals(notiData.mktAgrYn, true)){
            binding.agreeRb.isChecked = true
            mktagrYn = "수신동의"
        } else {
            binding.disagreeRb.isChecked = true
            mktagrYn = "수신거부"
        }

        // Converts a yyyyMMdd value into a Korean year-month-day text; on ParseException it stays
        // empty, so the label shows a leading space and then the consent word.
        var mktAgrDtm = ""
        try{
            mktAgrDtm = CommonUtils.convertDateFormat(
                    notiData.mktAgrDtm,
                    "yyyyMMdd",
                    "yyyy년 MM월 dd일")
        }
        catch(e: ParseException){
            AppLogger.exception(e)
        }
        binding.receivingAdInfoGuide2Txt.text = "$mktAgrDtm $mktagrYn"
    }

    /**
     * Syncs each label with its checkbox and adds one to viewModel.notiCheckSum for each checked
     * box; if the sum is zero, the sound preference is reset to 0, the sound radio is checked and
     * the master switch is moved to its advanced state.
     */
    private fun notiSetting() {
        var i = 0
        alarmCheckBoxes.forEach {
            val checked = it.isChecked
            alarmTextViews[i++].isEnabled = checked
            if(checked) viewModel.notiCheckSum++
        }
        if(viewModel.notiCheckSum == 0){
            Preferences.setNotiSound(0)
            binding.soundRb.setChecked(true);
            binding.notificaionSetting.goIntoAdvancedState(true)
        }
    }

    /**
     * Opens the password screen with the "modify" mode extra.
     */
    private fun pwdChange() {
        val intent = Intent(activity, AppPasswordSetActivity::class.java)
        intent.putExtra("app_password", "modify")
        startActivity(intent)
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroyView.
     */
    private val onBackPressedListener: BackPressedListener = object : BackPressedListener {
        override fun onBackPressed(): Boolean {
            return this@SettingFragment.onBackPressed()
        }
    }

    /**
     * Acts only when a touch ends: it moves the switch to its advanced state, resets the sound
     * preference and radio, and then sends "Y" or "N" according to the switch's checked state as
     * read after that move.
     */
    private val notiChangeListener = MIPullToRefreshView.OnPullToRefreshStateChangeListener { view, state, previousState ->
        if(state == STATE_ADVANCED_TOUCHEND){
            binding.notificaionSetting.goIntoAdvancedState(true)
            Preferences.setNotiSound(0)
            binding.soundRb.setChecked(true);
            viewModel.requestUpdateMsgAreaAll(if(binding.notificaionSetting.isChecked) "Y" else "N")
        }
    }

    /**
     * On touch end, a checked switch shows the modify option and opens the password screen in
     * "setting" mode; an unchecked one hides the option. In both cases the stored app password is
     * deleted.
     */
    private val appPwChangeListener = MIPullToRefreshView.OnPullToRefreshStateChangeListener { view, state, previousState ->
        if(state == STATE_ADVANCED_TOUCHEND){
            binding.appPwSetting.goIntoAdvancedState(true)
            if(binding.appPwSetting.isChecked){
                binding.optionModifyAppPasswordLayout.visibility = View.VISIBLE
                val intent = Intent(activity, AppPasswordSetActivity::class.java)
                intent.putExtra("app_password", "setting")
                startActivity(intent)
            }
            else{
                binding.optionModifyAppPasswordLayout.visibility = View.GONE
            }
            Preferences.deleteAppPassword()
        }
    }

    /**
     * Assigning viewmodel triggers the lazy creation and the command observer; lifecycleOwner lets
     * the binding observe LiveData.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        binding.setupViews()
        return binding.root
    }
    
    /**
     * The cast throws if the host activity is not a BaseActivity.
     */
    fun FragmentSettingBinding.setupViews() {
        this.actionBar.setTitle(R.string.setting)
        this.actionBar.setEventListener(actionBarListener)
        this.notificaionSetting.setEventListener(notiChangeListener)
        this.notificaionSetting.setBg(0)
        this.appPwSetting.setEventListener(appPwChangeListener)
        this.appPwSetting.setBg(0)
        (activity as BaseActivity).addOnBackPressed(onBackPressedListener)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Both !! throw if the view or the info image is missing; tapping the image pushes the
        // service info web page.
        val tvVersionInfo = this.view!!.findViewById<ImageView>(R.id.info_image)!!
        tvVersionInfo.setOnClickListener {
            pushFragment(BaseWebViewFragment.createInstance(villageWebServer + "/main/service/info"), true)
        }
    }

    companion object {
        private const val TAG: String = "SettingFragment"

        // State reported by the setting switch when a touch on it ends
        private const val STATE_ADVANCED_TOUCHEND = 8
    }

    /**
     * Runs on every start, so the info is requested again each time the screen becomes visible; a
     * non-empty stored password turns the switch on and shows the modify option.
     */
    override fun onStart() {
        super.onStart()
        viewModel.reqMemberMsgAreaInfo()

        val password : String? = Preferences.getAppPassword()
        if(!password.isNullOrEmpty()){
            binding.optionModifyAppPasswordLayout.visibility = View.VISIBLE
            binding.appPwSetting.isChecked = true
        }
        else{
            binding.optionModifyAppPasswordLayout.visibility = View.GONE
            binding.appPwSetting.isChecked = false
        }
    }

    /**
     * The back arrow pops this fragment; the option button does nothing.
     */
    private val actionBarListener: BackOptionClickListener = object : BackOptionClickListener {
        override fun onBack() {
            navigationFragment?.popFragment(true)
        }

        override fun onOptionClick() {}
    }

    private fun happyCommunitySetting() {
        // The view type is set before the push so the pushed fragment opens in HappyCommunity
        // mode.
        val fragment : SilverManagerFragment = SilverManagerFragment().apply {
            mViewType = SilverManagerFragment.ViewType.HappyCommunity
        }
        pushFragment(fragment, true)
    }

    private fun silverFriendsSetting() {
        pushFragment(BaseWebViewFragment.createInstance("$villageWebServer/silver-friend/setting"), true)
    }

    private fun alarmSetting() {
        // Marks the info as stale so it is reloaded when this fragment is entered again.
        pushFragment(BaseWebViewFragment.createInstance("$villageWebServer/main/alarm"), true)
        dirty = true
    }

    private fun quickConnectSetting() {
        pushFragment(SettingQuickConnectFragment(), true)
    }

    private fun airManagerSetting() {
        // Sets the "airsetting" request on the shared WebViewManager before showing it.
        WebViewManager.getInstance().setRequestInfo("airsetting")
        WebViewManager.getInstance().showView(true)
    }

    override fun onBackPressed(): Boolean {
        // When the fragment is not visible, it returns false and leaves the back press unconsumed;
        // otherwise it pops itself and consumes it.
        if (!isVisible)
            return false

        navigationFragment?.popFragment(true)
        return true
    }

    override fun onEnterFragment() {
        super.onEnterFragment()
        // Reloads only after the alarm page was opened, then clears the flag so it reloads once.
        if(dirty)
        {
            viewModel.reqMemberMsgAreaInfo()
            dirty = false
        }
    }

    override fun onDestroyView() {
        (activity as? BaseActivity)?.removeOnBackPressed(onBackPressedListener)
        super.onDestroyView()
    }
}
