/*
 * Shows the permission guide as a non-cancelable dialog styled with the app theme and bound to a
 * PermissionGuideViewModel. The view model is taken from the hosting activity in onAttach, so it
 * is shared with that activity's other users and is ready before onCreateView binds it.
 * onViewCreated then reports the screen to ShAnalytics.
 */
package com.skt.sh.ui.popup

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.analytics.ShAnalytics
import com.skt.sh.databinding.FragmentPermissionGuideBinding
import com.skt.sh.ui.viewmodel.PermissionGuideViewModel

class PermissionGuideDialog : BaseDialog() {

    private lateinit var viewModel: PermissionGuideViewModel

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        viewModel = ViewModelProviders.of(activity!!).get(PermissionGuideViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.AppTheme)
        isCancelable = false
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentPermissionGuideBinding.inflate(inflater, container, false).also {
            // Setting the lifecycle owner lets LiveData in the view model keep the bound views
            // updated.
            it.lifecycleOwner = this
            it.viewmodel = viewModel
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ShAnalytics.setScreenName(activity, ScreenId.GR1L.screenName, PermissionGuideDialog::class.java.simpleName)
    }
}
