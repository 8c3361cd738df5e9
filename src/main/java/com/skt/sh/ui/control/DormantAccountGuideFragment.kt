/*
 * Shows the dormant account guide screen by inflating a data-bound layout, setting its toolbar
 * title and binding the activity-scoped RecoverDormantAccountViewModel, so this fragment shares
 * one model instance with anything else in the same activity. The toolbar's navigation button
 * cancels the recovery through that model.
 */
package com.skt.sh.ui.control

import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.R
import com.skt.sh.databinding.FragmentDormantAccountGuideBinding
import com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel

class DormantAccountGuideFragment : BaseFragment() {

    /**
     * Resolved on first access and cached, including a null result when the fragment has no
     * activity at that moment.
     */
    val viewModel: RecoverDormantAccountViewModel? by lazy {
        this@DormantAccountGuideFragment.activity?.let {
            ViewModelProviders.of(it).get(RecoverDormantAccountViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentDormantAccountGuideBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dormant_account_guide, container, false)

        binding.toolbarLayout.toolbar.setTitle(R.string.dormant_account_guide)
        binding.toolbarLayout.toolbar.setNavigationOnClickListener{
            viewModel!!.cancelDormantAccountRecovery()
        }
        binding.setViewmodel(viewModel)

        return binding.root
    }
}
