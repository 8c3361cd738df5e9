/*
 * Binds a layout to SelectLoginAccountViewModel and reacts to the commands the view model emits.
 * The view model is created lazily when onCreate first reads it. Its command observer is attached
 * at that same moment, with this activity as lifecycle owner. Choosing the current account asks
 * LoginSession for a token with the incoming intent. Choosing another account copies every extra
 * into the intent for SelectLoginTypeActivity and closes this screen.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle

import com.skt.sh.R
import com.skt.sh.databinding.ActivitySelectLoginAccountBinding
import com.skt.sh.ui.data.BackOptionClickListener
import com.skt.sh.ui.viewmodel.SelectLoginAccountCommand
import com.skt.sh.ui.viewmodel.SelectLoginAccountViewModel
import com.skt.sh.util.LoginSession

/**
 * Opened when another app asks for a login token ("app_call_reason" = "get_login_token"). It
 * offers the account last logged in, or another account. The extras of the request are kept and
 * passed on to the login that follows.
 */
class SelectLoginAccountActivity : BaseViewModelActivity() {

    private lateinit var binding: ActivitySelectLoginAccountBinding

    private val viewModel: SelectLoginAccountViewModel by lazy {
        obtainViewModel(SelectLoginAccountViewModel::class.java).apply {
            command.observe(this@SelectLoginAccountActivity, Observer {
                // A value of another type, or null, is dropped instead of failing the cast.
                val command = it as? SelectLoginAccountCommand ?: return@Observer
                handleCommand(command)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_login_account)
        binding.viewmodel = viewModel
        // Lets the LiveData values bound in the layout update the views under this activity's
        // lifecycle.
        binding.lifecycleOwner = this

        binding.actionBar.setEventListener(object : BackOptionClickListener {
            override fun onBack() {
                finish()
            }

            override fun onOptionClick() {
            }
        })
    }

    private fun handleCommand(command: SelectLoginAccountCommand) {
        when (command) {
            // The token of the current account comes back under request code 1000, which
            // BaseActivity hands to the calling app.
            SelectLoginAccountCommand.LoginWithCurrentId -> LoginSession.getLoginToken(this, intent)
            SelectLoginAccountCommand.SelectLoginType -> {
                val loginIntent = Intent(this, SelectLoginTypeActivity::class.java)
                // With no extras, the new intent simply carries none.
                intent.extras?.let { loginIntent.putExtras(it) }
                startActivity(loginIntent)
                // Finishing here removes this screen from the back stack, so going back from the
                // login type screen does not return here.
                finish()
            }
        }
    }
}
