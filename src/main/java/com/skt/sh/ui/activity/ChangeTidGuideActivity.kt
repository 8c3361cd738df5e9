/*
 * Guide screen for changing the TID. It lazily obtains ChangeTidGuideViewModel, keeps only the
 * ChangeTidGuideCommand values from its command stream, and routes them to navigation or a
 * confirmation popup. onCreate binds the layout, hands the binding the view model and lifecycle
 * owner, then starts the model with the launch intent. Back presses go to the view model instead
 * of closing the screen directly.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle

import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivityChangetidGuideBinding
import com.skt.sh.ui.viewmodel.ChangeTidGuideCommand
import com.skt.sh.ui.viewmodel.ChangeTidGuideViewModel
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.util.GaLogger

class ChangeTidGuideActivity : BaseViewModelActivity() {

    private val guideScreenId = ScreenId.LO1_1

    /**
     * The first access happens in onCreate, after super.onCreate, so the observer is registered
     * once. Commands of other Command types are dropped by the as? cast.
     */
    private val viewModel: ChangeTidGuideViewModel by lazy {
        obtainViewModel(ChangeTidGuideViewModel::class.java).apply {
            command.observe(this@ChangeTidGuideActivity, Observer<Command> { command ->
                (command as? ChangeTidGuideCommand)?.let(::handleCommand)
            })
        }
    }

    private lateinit var binding: ActivityChangetidGuideBinding

    private fun goChangeTid() {
        val intent = LoginHidingActivity.changeTidIntent(this, viewModel.fromAccountManager)
        // The result comes back under REQUEST_TID_CHANGE.
        startActivityForResult(intent, SmartHomeConstants.REQUEST_TID_CHANGE)
    }

    internal fun handleCommand(command: ChangeTidGuideCommand) {
        when (command) {
            is ChangeTidGuideCommand.ChangeTid -> goChangeTid()
            is ChangeTidGuideCommand.StartLogin -> startLogin()
            is ChangeTidGuideCommand.GoHome -> goToHome(intent.getBooleanExtra("extra_b2b_out", false))
            is ChangeTidGuideCommand.ShowCancelLoginPopup -> showCancelLoginPopup()
        }
    }

    /**
     * Only the yes button has an action, which asks the view model to cancel the login.
     */
    private fun showCancelLoginPopup() {
        val msg = getString(R.string.query_cancel_login)
        showMessagePopup(message = msg, positiveTitle = R.string.yes,
            onPositive = {
                viewModel.cancelLogin()
            },
            negativeTitle = R.string.no)
    }

    override val screenId: ScreenId get() {
        return guideScreenId
    }

    /**
     * super is not called, so the view model decides whether to leave, finish or show the cancel
     * popup.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_changetid_guide)
        binding.viewmodel = viewModel
        // Setting a lifecycle owner lets LiveData-bound views in the layout update. The model is
        // started only after the binding is ready.
        binding.lifecycleOwner = this
        viewModel.start(intent)

        GaLogger.sendScreenName("TID")
    }
}
