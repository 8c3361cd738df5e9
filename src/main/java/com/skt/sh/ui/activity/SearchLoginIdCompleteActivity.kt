/*
 * Shows the result of a login ID lookup for a phone number. onCreate binds the layout to
 * SearchLoginIdCompleteViewModel and starts searchId with the number from the launching intent. It
 * then reports one of two analytics screen ids, depending on what the view model's exist value
 * becomes.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle

import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivitySearchLoginIdCompleteBinding
import com.skt.sh.ui.viewmodel.SearchLoginIdCompleteViewModel

class SearchLoginIdCompleteActivity : BaseViewModelActivity() {

    companion object {
        /**
         * Intent extra key that every caller must set, because onCreate reads it as a String.
         */
        const val PARAM_USER_PHONE_NUMBER = "user_phone_number"
    }

    private val viewModel by lazy {
        obtainViewModel(SearchLoginIdCompleteViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivitySearchLoginIdCompleteBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_search_login_id_complete)
        binding.viewmodel = viewModel
        // Lets the layout's LiveData bindings update with this activity's lifecycle.
        binding.lifecycleOwner = this

        setSupportActionBar(binding.toolbarLayout.toolbar)

        // searchId needs the number, so a missing extra fails here.
        val phoneNumber = intent.getStringExtra(PARAM_USER_PHONE_NUMBER)
        viewModel.searchId(phoneNumber!!)

        viewModel.exist.observe(this, Observer {
            // Both null and false select LO1_2_2, so only a true exist value reports LO1_2_1.
            val screenId = if (it == true) {
                ScreenId.LO1_2_1
            } else {
                ScreenId.LO1_2_2
            }

            setFbScreen(screenId)
        })
    }
}
