/*
 * Lets the user choose how to join: join through TID, log in through TID, or register a smart home
 * member. The view model publishes SelectJoinTypeCommand values on its command LiveData, and
 * handleCommand starts the matching activity. Results from the TID activities go back to the view
 * model together with their data. A click listener on the logo uses resetCounter and binding to
 * reveal the smart home join option, which starts hidden.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle

import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivitySelectJointypeBinding
import com.skt.sh.ui.viewmodel.SelectJoinTypeCommand
import com.skt.sh.ui.viewmodel.SelectJoinTypeViewModel
import com.skt.sh.util.GaLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.TidManager
import com.skt.sh.util.ThrottleCounter

class SelectJoinTypeActivity : BaseViewModelActivity() {

    override val screenId: ScreenId = ScreenId.JO1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        viewModel.handleActivityResult(requestCode, resultCode, data)
    }


    /**
     * Shared with SmartHomeJoinClickListener, which counts logo taps through it; it is created on
     * the first tap.
     */
    internal val resetCounter: ThrottleCounter by lazy {
        ThrottleCounter()
    }

    /**
     * Must be assigned before any logo click is handled; onCreate sets it before attaching the
     * listener.
     */
    internal lateinit var binding: ActivitySelectJointypeBinding

    private val viewModel: SelectJoinTypeViewModel by lazy {
        // The command observer is registered inside this lazy initializer, so it only starts when
        // viewModel is first read, which is at binding.viewmodel in onCreate. A value that is not
        // a SelectJoinTypeCommand is ignored.
        obtainViewModel(SelectJoinTypeViewModel::class.java).apply {
            command.observe(this@SelectJoinTypeActivity, Observer {
                val command = it as? SelectJoinTypeCommand ?: return@Observer
                handleCommand(command)
            })
        }
    }

    private fun goSmartHomeRegisterScreen() {
        startActivity(Intent(this, SignUpActivity::class.java))
    }

    private fun goTidJoinScreen() {
        val intent = LoginHidingActivity.joinIntent(this)
        // REQUEST_TID_JOIN marks a join and REQUEST_TID_LOGIN a login; both results go to
        // handleActivityResult with their data.
        startActivityForResult(intent, SmartHomeConstants.REQUEST_TID_JOIN)
    }

    private fun goTidLogin() {
        // Stored smart home login data is cleared, and the login type is set to LOGIN, before the
        // TID login activity starts.
        Preferences.clearShLoginData()
        Preferences.setLoginType(Preferences.LoginType.LOGIN)

        var loginIntent = Intent(this, LoginHidingActivity::class.java)
        loginIntent.putExtra("tid_job_type", TidManager.TidJobType.SSO_LOGIN)
        startActivityForResult(loginIntent, SmartHomeConstants.REQUEST_TID_LOGIN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_jointype)
        binding.viewmodel = viewModel
        // Starts false; only SmartHomeJoinClickListener sets it to true.
        binding.supportsSmartHomeJoin = false
        binding.logo.setOnClickListener(SmartHomeJoinClickListener(this))

        setSupportActionBar(binding.toolbarLayout.toolbar)
        GaLogger.sendScreenName("JoinSH")
    }

    override fun setEnteringTransitionEffect() {
        // No entering transition effect for this screen.
    }

    internal fun handleCommand(command: SelectJoinTypeCommand) {
        when (command) {
            SelectJoinTypeCommand.TidJoin -> {
                goTidJoinScreen()
            }

            SelectJoinTypeCommand.TidLogin -> {
                goTidLogin()
            }

            SelectJoinTypeCommand.RegisterMember -> {
                goSmartHomeRegisterScreen()
            }
        }
    }

}
