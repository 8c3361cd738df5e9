/*
 * Shows the PIN entry step of a Wi-Fi registration flow, using a view model handed in through
 * createInstance rather than obtained from a provider. onCreateView inflates the layout, sets that
 * view model on the binding and then binds the PIN editor view to the view model's pinInputEditor,
 * with this fragment as owner.
 */
package com.skt.sh.ui.control.regist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.databinding.FragmentDeviceRegisterFlowMangoPinInputBinding
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel
import com.skt.sh.ui.viewmodel.bind

/**
 * SH 단말 등록(Reg) 플로우 중 PIN 번호 입력 화면.
 */
class DeviceRegisterFlowMangoPinInputFragment private constructor() : BaseFragment() {


    /**
     * Only createInstance assigns this field, and it must be set before onCreateView runs.
     */
    private lateinit var viewModel: DeviceRegisterFlowWifiViewModel

    companion object {
        fun createInstance(vm: DeviceRegisterFlowWifiViewModel): DeviceRegisterFlowMangoPinInputFragment =
            DeviceRegisterFlowMangoPinInputFragment().also {
                it.viewModel = vm
            }
    }


    private fun setupViews(binding: FragmentDeviceRegisterFlowMangoPinInputBinding) {
        binding.apply {
            // This connects the editor view to the shared pinInputEditor, so the entered PIN is
            // kept in the view model that other steps of the flow use.
            pinEditor.bind(
                this@DeviceRegisterFlowMangoPinInputFragment,
                viewModel.pinInputEditor
            )
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        FragmentDeviceRegisterFlowMangoPinInputBinding.inflate(inflater, container, false)
            .also {
                it.viewmodel = viewModel
                setupViews(it)

                return it.root
            }
    }


}
