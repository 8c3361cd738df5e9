/*
 * Turns commands from SelectLoginTypeViewModel into navigation. Each login screen is started for a
 * result under the same request code, with the caller's extras copied. Every activity result is
 * handed to the view model, which decides the next command. A restart command recreates the
 * activity. A token command asks LoginSession for the token using the intent carried by the
 * command, or this activity's own intent when the command carries none.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.databinding.ActivitySelectLogintypeBinding
import com.skt.sh.ui.data.BackOptionClickListener
import com.skt.sh.ui.viewmodel.SelectLoginTypeCommand
import com.skt.sh.ui.viewmodel.SelectLoginTypeViewModel
import com.skt.sh.util.LoginSession
import com.skt.sh.util.TidManager

/**
 * Opened from SelectLoginAccountActivity when the calling app wants the token of another account: the user logs in
 * with a T-ID or a smart-home ID (REQUEST_ID_LOGIN_FOR_TOKEN, in token mode), then the token of that log-in goes back to the
 * caller (REQUEST_GET_LOGIN_TOKEN, handled by BaseActivity). The extras of the request are passed on.
 */
class SelectLoginTypeActivity : BaseViewModelActivity() {

    private val viewModel: SelectLoginTypeViewModel by lazy {
        obtainViewModel(SelectLoginTypeViewModel::class.java).apply {
            command.observe(this@SelectLoginTypeActivity, Observer {
                // Anything that is not a SelectLoginTypeCommand, including null, is ignored.
                val command = it as? SelectLoginTypeCommand ?: return@Observer
                handleCommand(command)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is held only as a local, since nothing after onCreate touches the views.
        val binding: ActivitySelectLogintypeBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_logintype)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        binding.actionBar.setEventListener(object : BackOptionClickListener {
            override fun onBack() {
                finish()
            }

            override fun onOptionClick() {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, goes to the view model. super runs first, so
        // the base class sees the result as well.
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    private fun handleCommand(command: SelectLoginTypeCommand) {
        when (command) {
            SelectLoginTypeCommand.SmartHomeLogin -> {
                val loginIntent = Intent(this, LoginActivity::class.java)
                intent.extras?.let { loginIntent.putExtras(it) }
                // Both login paths share REQUEST_ID_LOGIN_FOR_TOKEN, so the result alone does not
                // tell which screen answered.
                startActivityForResult(loginIntent, SmartHomeConstants.REQUEST_ID_LOGIN_FOR_TOKEN)
            }
            SelectLoginTypeCommand.TidLogin -> {
                val loginIntent = Intent(this, LoginHidingActivity::class.java)
                intent.extras?.let { loginIntent.putExtras(it) }
                // Added after the copied extras, so it replaces any tid_job_type the caller sent.
                loginIntent.putExtra("tid_job_type", TidManager.TidJobType.SSO_LOGIN)
                startActivityForResult(loginIntent, SmartHomeConstants.REQUEST_ID_LOGIN_FOR_TOKEN)
            }
            // Rebuilds this activity with the same intent, which resets the screen.
            SelectLoginTypeCommand.RestartSelectLoginType -> recreate()
            is SelectLoginTypeCommand.GetLoginToken -> LoginSession.getLoginToken(this, command.data ?: intent)
        }
    }
}
