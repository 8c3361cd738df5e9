/*
 * Shows the widget design settings screen. onCreateView inflates the data-binding layout, attaches
 * the activity-scoped view model and lifecycle owner, then calls setupViews to wire the action bar
 * and the wallpaper preview. Back pops this fragment off the navigation stack. The preview falls
 * back to the built-in wallpaper when reading the current one throws SecurityException.
 */
package com.skt.sh.ui.control.widget

import android.app.WallpaperManager
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle

import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.FragmentAppwidgetConfigDesignSettingBinding
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.data.BackOptionClickListener
import com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel
import com.skt.sh.util.AppLogger

class AppWidgetConfigDesignSettingFragment  : BaseFragment() {

    override val screenId: ScreenId = ScreenId.WI1_1_1

    /**
     * Scoped to the host activity, so fragments of that activity share one instance; the !! throws
     * if this is first read while the fragment is detached.
     */
    private val viewModel: AppWidgetConfigViewModel by lazy {
        ViewModelProviders.of(this.activity!!)
                .get(AppWidgetConfigViewModel::class.java)
    }

    private fun setupViews(binding: FragmentAppwidgetConfigDesignSettingBinding) {

        binding.actionBar.setEventListener(object : BackOptionClickListener {
            override fun onOptionClick() {}
            override fun onBack() {
                // When no navigation fragment is set, back does nothing.
                mNavigationFragment?.popFragment(true)
            }

        })

        try {
            binding.wallpaperBackground.setImageDrawable(WallpaperManager.getInstance(context).getDrawable())

        } catch (e: SecurityException) {
            AppLogger.exception(e)

            // Without permission to read the current wallpaper, show the built-in one instead
            binding.wallpaperBackground.setImageDrawable(WallpaperManager.getInstance(context).getBuiltInDrawable())
        }


    }

    /**
     * Function to initiate view in Fragment
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return the inflated Layout
     */
    override fun onCreateView(
            inflater: android.view.LayoutInflater,
            container: android.view.ViewGroup?,
            savedInstanceState: Bundle?
    ): android.view.View {
        val binding = FragmentAppwidgetConfigDesignSettingBinding.inflate(inflater, container, false)

        // Lets LiveData used in the layout's bindings follow this fragment's lifecycle.
        binding.setLifecycleOwner(this)
        binding.viewmodel = viewModel

        setupViews(binding)

        return binding.root
    }



}
