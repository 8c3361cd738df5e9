/*
 * Shows the outcome of registering devices through DeviceRegisterFlowLgViewModel. createInstance
 * stores the view model, the requested and succeeded counts as strings, and the success flag on a
 * new fragment. onCreateView binds the view model, switches its bottom button to result mode, and
 * setupViews fills the title, description and counts from those fields. On failure the result
 * image gets the fail drawable and the count line is hidden.
 */
package com.skt.sh.ui.control.regist

import android.os.Bundle
import android.support.v4.text.HtmlCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.R
import com.skt.sh.databinding.FragmentDeviceRegisterFlowLgResultBinding
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel

/**
 * 원격 제어 3. 결과
 */
class DeviceRegisterFlowLgResultFragment private constructor() : BaseFragment() {
    companion object {
        private const val TAG = "DeviceRegisterFlow.LgResult"
        @JvmStatic
        fun createInstance(vm: DeviceRegisterFlowLgViewModel, reqCnt:String, successCnt:String, isSuccess: Boolean)
                : DeviceRegisterFlowLgResultFragment {
            return DeviceRegisterFlowLgResultFragment().apply {
                viewModel = vm
                this.isSuccess = isSuccess
                this.reqCnt = reqCnt
                this.successCnt = successCnt
            }
        }
    }

    private lateinit var viewModel: DeviceRegisterFlowLgViewModel
    /**
     * Kept as strings because they are shown as given and parsed only for the percentage, so both
     * must be numeric when isSuccess is true.
     */
    private var reqCnt = ""
    private var successCnt = ""
    private var isSuccess = false
    private lateinit var binding: FragmentDeviceRegisterFlowLgResultBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeviceRegisterFlowLgResultBinding.inflate(inflater, container, false).apply {
            viewmodel = viewModel
        }

        // Runs on every view creation, so the shared bottom button is in result mode whenever this
        // screen is shown.
        viewModel.changeBottomBtn(DeviceRegisterFlowLgViewModel.IS_RESULT_MODE)

        setupViews(binding)
        return binding.root
    }

    private fun setupViews(binding: FragmentDeviceRegisterFlowLgResultBinding) {
        binding.resultTitleTv.text = HtmlCompat.fromHtml(getString(R.string.lg_2_device_register_title_success), HtmlCompat.FROM_HTML_MODE_LEGACY)
        if(isSuccess) {
            binding.resultTitleTv.text = HtmlCompat.fromHtml(getString(R.string.lg_2_device_register_title_success), HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.descriptionTv.text = HtmlCompat.fromHtml(getString(R.string.lg_2_device_register_done), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The success count is coloured and each count gets the 개 suffix: "3" of "4" reads
            // 3개/4개.
            binding.resultCountTv.text = HtmlCompat.fromHtml("<font color='#009dff'>$successCnt" + "개</font>" + "/" + "$reqCnt" + "개", HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.resultPercentTv.text = "(" + (successCnt.toDouble() / reqCnt.toDouble() * 100).toInt() + "% 등록완료)"
        } else {
            // When the fragment has no activity, the call yields null and the background is
            // cleared.
            binding.resultIv.background = activity?.getDrawable(R.drawable.rectangle_fail)
            binding.resultTitleTv.text = HtmlCompat.fromHtml(getString(R.string.lg_2_device_register_title_fail), HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.descriptionTv.text = HtmlCompat.fromHtml(getString(R.string.lg_2_device_register_fail), HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.resultCountTv.visibility = View.GONE
        }
    }
}
