/*
 * Runs the setup screen for a home-screen app widget. It reads the widget id and an
 * already-created flag from the launching intent and hands both to a view model, then shows
 * whatever fragments that view model's command stream asks for. The first requested fragment
 * builds a navigation container; later ones are pushed onto it. Back pops that stack until one
 * fragment is left, then asks the view model to cancel.
 */
package com.skt.sh.ui.activity

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment
import com.skt.sh.R
import com.skt.sh.ui.model.NavigationFragment
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener
import com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel
import com.skt.sh.ui.viewmodel.WidgetConfigCommand

class AppWidgetConfigActivity : BaseViewModelActivity() {

    private lateinit var navigationFragment: MINavigationFragment

    /**
     * Falls back to INVALID_APPWIDGET_ID when the intent has no extras or the key is absent.
     */
    private val appWidgetId: Int by lazy {
        intent.extras?.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
    }

    private val isAppWidgetAlreadyCreated: Boolean by lazy {
        intent.extras?.getBoolean("extra_widget_created_already", false) ?: false
    }

    /**
     * Lazy, so it is first built in onCreate; both fields are copied in before start() runs, and
     * observing with the activity as owner ties delivery to its lifecycle.
     */
    private val viewModel by lazy {
        obtainViewModel(AppWidgetConfigViewModel::class.java).apply {

            appWidgetId = this@AppWidgetConfigActivity.appWidgetId

            isAppWidgetAlreadyCreated = this@AppWidgetConfigActivity.isAppWidgetAlreadyCreated

            // Values that are not WidgetConfigCommand are dropped here.
            command.observe(this@AppWidgetConfigActivity, Observer {
                (it as? WidgetConfigCommand)?.let { handleCommand(it) }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appwidget_config)

        // Presetting a canceled result carrying the widget id means that leaving before a success
        // result is set reports a cancel to the widget host.
        setResult(Activity.RESULT_CANCELED, Intent().apply { putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId) })

        viewModel.start()
    }

    private fun handleCommand(command: WidgetConfigCommand) {
        when (command) {
            is WidgetConfigCommand.PushFragment -> pushFragment(command.fragment)
            else -> {}
        }
    }

    private fun pushFragment(fragment: Fragment) {
        // The lateinit check tells the first push, which must create and attach the container,
        // apart from later pushes.
        if (::navigationFragment.isInitialized) {
            navigationFragment.pushFragment(fragment, true)
        } else {
            navigationFragment = NavigationFragment(fragment, R.id.navigation_view_main_id).apply {
                setFragmentTransitioningListener(SmartHomeFragmentTransitioningListener(mTransListener))
            }

            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.navigation_container_main, navigationFragment)
            fragmentTransaction.commit()
        }
    }

    override fun onBackPressed() {
        // With only the root fragment left, back is routed to the view model as a cancel instead
        // of emptying the stack.
        if (navigationFragment.fragmentsCount > 1) {
            navigationFragment.popFragment(true)
        } else {
            viewModel.cancelConfigWidget()
        }
    }
}
