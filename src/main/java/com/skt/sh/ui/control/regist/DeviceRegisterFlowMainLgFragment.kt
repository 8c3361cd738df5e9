/*
 * Runs an LG device registration flow inside a nested navigation fragment, starting at the
 * device-select step and moving on to a registering step. onCreateView inflates the layout and
 * pushes the first step. Later steps are driven by commands that the lazily created view model
 * posts to its command LiveData, which handleCommand receives. pushFlowStep reuses cached step
 * fragments, adds the nested navigator on the first push and pushes onto it after that. Back
 * presses reach this fragment through a listener registered with the hosting BaseActivity in
 * onActivityCreated and removed in onDestroy.
 */
package com.skt.sh.ui.control.regist

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment
import com.skt.sh.R
import com.skt.sh.databinding.FragmentDeviceRegisterFlowMainLgBinding
import com.skt.sh.ui.activity.BaseActivity
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.data.BackPressedListener
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.model.NavigationFragment
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.popup.SimplePopup
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel

/**
 * SH 단말 등록(Reg) 플로우의 메인 프래그먼트
 */
class DeviceRegisterFlowMainLgFragment private constructor() : BaseFragment() {

    /**
     * Maps each view model command to a UI action: a register request goes back to the view model,
     * a result carrying the group id opens the registering step, and the confirm-button command
     * restyles the bottom bar. Any other command is ignored.
     */
    fun handleCommand(command: DeviceRegisterFlowLgViewModel.DeviceRegisterFlowLgCommand) {
        when (command) {
            DeviceRegisterFlowLgViewModel.DeviceRegisterFlowLgCommand.RegisterLgDevice -> {
                // LG 디바이스 등록을 요청한다.
                viewModel.reqRegisterLgDevice()
            }
            DeviceRegisterFlowLgViewModel.DeviceRegisterFlowLgCommand.ChangeConfirmBtnForResult -> {
                changeStateTitleAndBottomBtn()
            }

            is DeviceRegisterFlowLgViewModel.DeviceRegisterFlowLgCommand.RegisterLgDeviceResult -> {
                moveDeviceRegistering(command.reqrGrpId)
            }
            else -> {}
        }
    }

    /**
     * LG Device 등록 상태를 보여주는 화면으로 이동
     */
    private fun moveDeviceRegistering(reqrGrpId: String) {
        // This must be set before the push, because createFragment reads reqGrpId for the
        // Registering step and the lateinit field would throw if it were unset.
        reqGrpId = reqrGrpId
        pushFlowStep(DeviceRegisterFlowLgViewModel.FlowStep.Registering, false)
    }


    /**
     * 툴바를 숨기고 하단 버튼을 confirm 버튼으로 바꿔 줌
     */
    private fun changeStateTitleAndBottomBtn() {
        // The Registering step hides the bottom button, so this brings it back, enabled and
        // labelled confirm, with the toolbar still hidden.
        binding.apply {
            toolbarLayout.toolbar.visibility = View.GONE
            btnPositive.visibility = View.VISIBLE
            btnPositive.isEnabled = true
            btnPositive.text = getString(R.string.confirm)
        }
    }



    /**
     * Only moveDeviceRegistering assigns this field.
     */
    private lateinit var reqGrpId: String
    /**
     * The view model is built on first access with a factory taking the application and commandId,
     * so the fragment must be attached and commandId set by then. The command observer is attached
     * once here, tied to this fragment's lifecycle.
     */
    private val viewModel: DeviceRegisterFlowLgViewModel by lazy {
        obtainViewModel(
            DeviceRegisterFlowLgViewModel::class.java,
            DeviceRegisterFlowLgViewModel.Factory(this.activity!!.application, commandId)
        ).also {
            it.command.observe(this, Observer {
                // The cast assumes every value the command LiveData emits is a
                // DeviceRegisterFlowLgCommand.
                handleCommand(it as DeviceRegisterFlowLgViewModel.DeviceRegisterFlowLgCommand)
            })
        }
    }

    @JvmField
    var commandId: String? = null
    private lateinit var binding: FragmentDeviceRegisterFlowMainLgBinding

    companion object {

        private const val TAG: String = "DeviceRegisterFlow.Main"

        /**
         * The constructor is private, so this is the way to build the fragment, and it sets
         * commandId before the view model can be created.
         */
        @JvmStatic
        fun createInstance(commandId: String?): DeviceRegisterFlowMainLgFragment =
            DeviceRegisterFlowMainLgFragment().also {
                it.commandId = commandId
            }
    }

    /**
     * Holds one fragment per step, so pushing a step a second time reuses the same instance.
     */
    private val fragmentMap = HashMap<DeviceRegisterFlowLgViewModel.FlowStep, Fragment>()
    private lateinit var subNavigationFragment: MINavigationFragment

    private fun addOnBackPressed() {
        (activity as? BaseActivity)?.addOnBackPressed(mOnBackPressedListener)
    }

    private fun createFragment(flowStep: DeviceRegisterFlowLgViewModel.FlowStep): Fragment {
        return when (flowStep) {
            DeviceRegisterFlowLgViewModel.FlowStep.DeviceSelect -> {
                DeviceRegisterFlowLgSelectFragment.createInstance(viewModel)
            }

            DeviceRegisterFlowLgViewModel.FlowStep.Registering -> {
                // The registering screen hides the toolbar and button and gives the container
                // fresh match-parent layout params, so it fills the whole layout.
                binding.apply {
                    toolbarLayout.toolbar.visibility = View.GONE
                    btnPositive.visibility = View.GONE
                    navigationContainer.layoutParams =
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                }

                DeviceRegistConnectingFragment(reqGrpId, viewModel)
            }

        }
    }

    private fun pushFlowStep(flowStep: DeviceRegisterFlowLgViewModel.FlowStep, popupUntil: Boolean) {
        // On the second push of DeviceSelect, for example, the cached fragment is returned and
        // createFragment is not called.
        val fragment = fragmentMap[flowStep] ?: createFragment(flowStep)

        // The first push makes the fragment the root of a new NavigationFragment and adds it to
        // navigation_container. Every later push goes onto that navigator's stack.
        if (!::subNavigationFragment.isInitialized) {
            subNavigationFragment = NavigationFragment(fragment, R.id.navigation_in_view_id).also {
                navigationFragment!!.setFragmentTransitioningListener(
                    SmartHomeFragmentTransitioningListener(mTransListener)
                )
            }

            activity!!.supportFragmentManager.beginTransaction()
                .apply {
                    add(R.id.navigation_container, subNavigationFragment)
                }
                .commit()

        } else {
            subNavigationFragment.pushFragment(fragment, popupUntil)
        }


        fragmentMap[flowStep] = fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // The back listener is registered once the activity is available and is removed again in
        // onDestroy.
        addOnBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        FragmentDeviceRegisterFlowMainLgBinding.inflate(inflater, container, false)
            .also {
                // Setting the lifecycle owner lets LiveData-backed binding expressions update the
                // views.
                it.lifecycleOwner = this
                it.viewmodel = viewModel

                it.toolbarLayout.toolbar.title = context!!.getString(R.string.device_register)
                it.toolbarLayout.toolbar.setNavigationOnClickListener {
                    activity?.onBackPressed()
                }

                // This runs before binding is assigned. That works only because the DeviceSelect
                // branch of createFragment does not read binding.
                pushFlowStep(DeviceRegisterFlowLgViewModel.FlowStep.DeviceSelect, false)


                binding = it

                // This return inside also exits onCreateView itself.
                return it.root
            }


    }


    override fun onDestroy() {
        (activity as? BaseActivity)?.removeOnBackPressed(mOnBackPressedListener)
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // The cancel prompt appears only when this fragment is the current screen of its
        // navigator. Returning true consumes the back press, and returning false leaves it to
        // other handlers.
        if (mNavigationFragment?.currentFragment === this) {
            SimplePopup(
                getString(R.string.device_regist_cancel_simple),
                null,
                getString(R.string.yes),
                getString(R.string.no)
            ).also {
                it.setDialogEventListener(object : PopupListeners.SimplePopupListener {
                    override fun onClick(dialog: DialogHost, which: Int) {
                        // Only the OK choice finishes the activity; any other choice leaves the
                        // flow as it is.
                        if (which == BasePopup.BaseDialogListener.STATE_OK) { //확인
                            activity!!.finish()
                        }
                    }
                })
            }.also { showDialog(it) }
            return true
        }
        return false
    }

    /**
     * Adapts this fragment's onBackPressed to the BackPressedListener interface that BaseActivity
     * takes.
     */
    private val mOnBackPressedListener: BackPressedListener = object : BackPressedListener {
        override fun onBackPressed(): Boolean {
            return this@DeviceRegisterFlowMainLgFragment.onBackPressed()
        }
    }

}
