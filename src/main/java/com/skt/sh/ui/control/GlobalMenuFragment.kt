/*
 * Renders the global side menu, whose expandable sections are opened and closed by commands from
 * the activity-scoped GlobalMenuViewModel, and runs logout from a confirmation popup. Binding the
 * model in onCreateView creates it lazily and starts observing its command LiveData. ToggleMenu
 * flips a section's sub layout and animates its arrow, while ShowLogoutPopup opens LogoutPopup.
 * Device logout goes through the TID flow and account logout through LoginSession, and both
 * receive this fragment as their listener. binding is set in onCreateView, so commands and reset
 * must come after it.
 */
package com.skt.sh.ui.control

import android.animation.LayoutTransition
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.skt.sh.R
import com.skt.sh.databinding.FragmentGlobalLayoutBinding
import com.skt.sh.network.HttpRequestTask
import com.skt.sh.network.model.ReqBase
import com.skt.sh.network.model.ReqMemberLogout
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.popup.LogoutPopup
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.ui.viewmodel.GlobalMenuCommand
import com.skt.sh.ui.viewmodel.GlobalMenuViewModel
import com.skt.sh.util.LoginSession
import com.skt.sh.util.TidManager
import com.skt.sh.util.ToastHelper

/**
 * Global menu fragment
 */
class GlobalMenuFragment : BaseFragment(), HttpRequestTask.OnNetworkResponseListener {

    /**
     * Created on first access in onCreateView; activity!! requires the fragment to be attached,
     * and the observer is tied to this fragment's lifecycle, so commands arrive only while it is
     * active.
     */
    private val viewModel: GlobalMenuViewModel by lazy {

        val model = ViewModelProviders.of(activity!!).get(GlobalMenuViewModel::class.java)

        // Other Command types on the shared LiveData are ignored here.
        model.command.observe(this, Observer<Command> { command ->
            if (command is GlobalMenuCommand) {
                handleCommand(command)
            }
        })

        return@lazy model
    }

    private lateinit var binding: FragmentGlobalLayoutBinding

    /**
     * Handle GlobalMenuViewModel commands
     */
    internal fun handleCommand(command: GlobalMenuCommand) {
        // ToggleMenu carries the tapped view, so it is matched by type, while ShowLogoutPopup is
        // compared by equality as a single value.
        if (command is GlobalMenuCommand.ToggleMenu) {
            toggleMenu(command.mainView)
        } else if (command == GlobalMenuCommand.ShowLogoutPopup) {
            showLogoutPopup()
        }
    }

    /**
     * Rotate the arrow of the given view
     * @[mainView] the main layout which contains the arrow icon
     */
    private fun rotateArrow(mainView: View, expand: Boolean) {
        val arrow = arrowOf(mainView)
        // The target angle is absolute, 180 when expanding and 0 when collapsing, so repeated
        // toggles never accumulate rotation.
        arrow.animate().rotation(if(expand) 180.0f else 0.0f).setDuration(200).start()
    }

    /**
     * Change the visibility of the given view
     */
    private fun changeVisibility(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a collapsed sub menu frees its space in the menu.
        view.visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * Change the visibility and arrow of the given view
     */
    private fun toggleMenu(mainView: View) {

        fun isVisible(view: View): Boolean {
            return view.visibility == View.VISIBLE
        }

        val subView = subLayoutOf(mainView)
        // The new state is the inverse of the current one; for example, a visible sub layout
        // becomes GONE and its arrow turns back to 0.
        val subViewVisible = isVisible(subView)

        changeVisibility(subView, !subViewVisible)
        rotateArrow(mainView, !subViewVisible)
    }

    /**
     * Return the sub layout(contains the sub menu views) of the given View object
     */
    private fun subLayoutOf(view: View): LinearLayout {
        // Any id other than the four main menu ids throws, so a ToggleMenu must carry one of these
        // views.
        return when (view.id) {
            R.id.main_my_smarthome -> binding.subMySmarthome
            R.id.main_customer_center -> binding.subCustomerCenter
            R.id.main_village_service -> binding.subVillageService
            R.id.main_additional_service -> binding.subAdditionalService
            else -> throw IllegalArgumentException("toggleMenu is not supported for this view")
        }
    }

    /**
     * Return the main arrow icon of the given View object
     */
    private fun arrowOf(view: View): ImageView {
        // Uses the same four ids as subLayoutOf, so both lookups must stay in step when a section
        // is added.
        return when (view.id) {
            R.id.main_my_smarthome -> binding.arrowMySmarthome
            R.id.main_customer_center -> binding.arrowCustomerCenter
            R.id.main_village_service -> binding.arrowVillageService
            R.id.main_additional_service -> binding.arrowAdditionalService
            else -> throw IllegalArgumentException("toggleMenu is not supported for this view")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val binding = FragmentGlobalLayoutBinding.inflate(inflater, container, false)

        // Reading viewModel here triggers its lazy creation, and lifecycleOwner lets the layout
        // observe LiveData exposed by the model.
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        setupViews(binding)
        // Assigned only after setup, so helpers reading binding must not run before this point.
        this.binding = binding
        return binding.root
    }

    /**
     * Setup XML Views
     */
    private fun setupViews(binding: FragmentGlobalLayoutBinding) {

        // Animates children of menuContents as they are added or shown and as they are removed or
        // hidden.
        binding.menuContents.layoutTransition = LayoutTransition().also {
            it.enableTransitionType(LayoutTransition.APPEARING)
            it.enableTransitionType(LayoutTransition.DISAPPEARING)
        }
    }

    /**
     * LogOut Popup
     */
    private fun showLogoutPopup() {
        val logoutPopup = LogoutPopup()

        logoutPopup.setDialogEventListener(object : PopupListeners.LogoutPopupListener {
            override fun onClick(popupData: DialogHost?, position: Int, isLogoutDevice: Boolean) {
                // Only the OK button acts, and the flag chooses between the SSO logout flow and
                // the account logout request.
                if (position == BasePopup.BaseDialogListener.STATE_OK) {
                    if (isLogoutDevice) { // 단말로그아웃
                        // The popup's host activity is cast to BaseActivity, so the popup must be
                        // shown from one.
                        TidManager.runTidFlow(logoutPopup.activity as BaseActivity, TidManager.TidJobType.SSO_LOGOUT, this@GlobalMenuFragment)
                    } else { // 계정로그아웃
                        LoginSession.requestLogout(this@GlobalMenuFragment)
                    }
                }
            }
        })

        showDialog(logoutPopup)
    }

    override fun onNetworkSuccess(response: ReqBase.ResBase) {

        // Only member logout responses are handled, and other successful responses are ignored.
        if (response is ReqMemberLogout.ResMemberLogout) {
            // A resultCd of 1 counts as success, and any other code is shown in the error popup.
            val isSuccess = response.resultCd == 1
            if(isSuccess) {
                ToastHelper.showToast(context?.getString(R.string.logout_complete))
                // Broadcasts the log out action so that registered receivers can react.
                context?.sendBroadcast(Intent("com.skt.sh.ACTION_LOG_OUT_RECEIVED"))
            } else {
                showNetworkErrorPopup(response.resultCd, response, null)
            }
        }
    }

    override fun onNetworkFail(response: ReqBase.ResBase, responseCode: Int) {
        // Uses the responseCode passed in rather than the response's resultCd.
        showNetworkErrorPopup(responseCode, response, null)
    }

    /**
     * Reset all view's status
     */
    fun reset() {
        // Snaps the listed arrows and sub layouts back without animation, unlike toggleMenu.
        val arrows = getArrows()
        arrows.forEach {
            it.rotation = 0.0f
        }

        val subLayouts = getSubLayouts()
        subLayouts.forEach {
            it.visibility = View.GONE
        }
    }

    /**
     * Return the main arrow icons
     */
    private fun getArrows(): Array<ImageView> {
        return arrayOf(binding.arrowMySmarthome, binding.arrowCustomerCenter, binding.arrowVillageService)
    }

    /**
     * Return submenu layouts
     */
    private fun getSubLayouts(): Array<LinearLayout> {
        return arrayOf(
            binding.subMySmarthome,
            binding.subCustomerCenter,
            binding.subVillageService
        )
    }
}
