/*
 * Runs the home-screen widget configuration screen on an AppWidgetConfigViewModel that it shares
 * with the host activity. onCreateView inflates a frame and watches deviceItems: an empty list
 * shows the no-devices layout with the save option hidden, and any other list shows the settings
 * layout with save visible. The settings layout keeps the confirm-popup flag, the update cycle and
 * the device selection in fields and in the adapter. Nothing is stored until option 2 runs
 * saveConfig, which writes Preferences and AppWidgetStorage, broadcasts a cycle change if needed
 * and asks the view model to finish. Option 1 and onPause call cancelConfigWidget instead.
 */
package com.skt.sh.ui.control.widget

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView
import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.LayoutAppwidgetConfigNoDevicesBinding
import com.skt.sh.databinding.LayoutAppwidgetConfigSettingBinding
import com.skt.sh.ui.adapter.WidgetDeviceListAdapter
import com.skt.sh.ui.control.ActionBarStyleA3
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.control.SettingNormalLayout
import com.skt.sh.ui.control.widget.service.AppWidgetBroadcastReceiver
import com.skt.sh.ui.data.DialogHost
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.data.OptionClickListener
import com.skt.sh.ui.popup.BasePopup
import com.skt.sh.ui.popup.WidgetDeviceListInfoPopup
import com.skt.sh.ui.popup.WidgetUpdateCyclePopup
import com.skt.sh.ui.viewmodel.AppWidgetConfigViewModel
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.ui.viewmodel.WidgetConfigCommand
import com.skt.sh.util.Preferences
import com.skt.sh.util.GaLogger
import com.skt.sh.util.getDisplayWidgetSizeValue

class AppWidgetConfigFragment : BaseFragment() {

    override val screenId: ScreenId = ScreenId.ST1_5


    private lateinit var actionbar: ActionBarStyleA3
    private lateinit var selectAllCheckBox: CheckBox

    /**
     * The view model is created on first access, so the activity must already be attached.
     * Creating it also registers the command observer, and because the value is lazy this happens
     * once per fragment instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(activity!!).get(AppWidgetConfigViewModel::class.java).apply {
            command.observe(this@AppWidgetConfigFragment, Observer<Command> {
                (it as? WidgetConfigCommand)?.let { cmd -> handleCommand(cmd) }
            })
        }
    }

    private lateinit var deviceAdapter: WidgetDeviceListAdapter

    /**
     * Both fields start from the stored preferences and change only in memory; saveConfig is the
     * only place that writes them back.
     */
    private var useConfirmPopup: Boolean = Preferences.getAppWidgetPrePopupYn()
    private var updateCycleValue: Int = Preferences.getAppWidgetUpdateCycle()

    /**
     * Cycle values are milliseconds, so 300000 ms is 5 minutes and 3600000 ms is 60 minutes. -1
     * gives the real-time label, and any unlisted value, such as 0, gives the none label.
     */
    private val widgetUpdateCycle: String
        get() = when (updateCycleValue) {
            -1 -> getString(R.string.widget_config_update_cycle_real_time)
            300000 -> "${getString(R.string.widget_config_update_cycle_5_minutes)} ${getString(R.string.widget_config_update_cycle_sub)}"
            600000 -> "${getString(R.string.widget_config_update_cycle_10_minutes)} ${getString(R.string.widget_config_update_cycle_sub)}"
            1800000 -> "${getString(R.string.widget_config_update_cycle_30_minutes)} ${getString(R.string.widget_config_update_cycle_sub)}"
            3600000 -> "${getString(R.string.widget_config_update_cycle_60_minutes)} ${getString(R.string.widget_config_update_cycle_sub)}"
            else -> getString(R.string.widget_config_update_cycle_none)
        }

    /**
     * Only ShowSupportDevices is acted on; every other WidgetConfigCommand is ignored.
     */
    internal fun handleCommand(cmd: WidgetConfigCommand) {
        when (cmd) {
            WidgetConfigCommand.ShowSupportDevices -> showDialog(WidgetDeviceListInfoPopup(context))
            else -> {}
        }
    }

    /**
     * With no devices the save option is hidden, so saveConfig cannot run from this layout.
     */
    private fun inflateNoDevicesLayout(inflater: LayoutInflater, parent: ViewGroup) {
        LayoutAppwidgetConfigNoDevicesBinding.inflate(inflater, parent, false).apply {
            viewmodel = viewModel
            actionbar.setOption2Visible(false)
            parent.addView(root)
        }
    }

    /**
     * setupSettingViews runs first because it creates deviceAdapter and selectAllCheckBox, which
     * saveConfig and onItemClick read.
     */
    private fun inflateSettingLayout(inflater: LayoutInflater, parent: ViewGroup) {
        LayoutAppwidgetConfigSettingBinding.inflate(inflater, parent, false).apply {
            setupSettingViews(this)
            viewmodel = viewModel
            parent.addView(root)
            actionbar.setOption2Visible(true)
        }
    }

    /**
     * After each item tap, the select-all box is checked only when the adapter reports that every
     * item is selected.
     */
    private fun onItemClick() {
        selectAllCheckBox.isChecked = deviceAdapter.isAllSelected()
    }

    /**
     * The changed flag must be computed before setAppWidgetUpdateCycle overwrites the stored
     * value. For example, if 600000 is stored and 300000 was picked, the flag becomes true and the
     * broadcast is sent. The !! reads throw if the view model has not set those LiveData values.
     */
    private fun saveConfig() {
        var updateCycleChanged = false
        if (updateCycleValue != Preferences.getAppWidgetUpdateCycle()) {
            updateCycleChanged = true
        }

        Preferences.setAppWidgetUpdateCycle(updateCycleValue)
        Preferences.setAppWidgetPrePopupYn(useConfirmPopup)
        AppWidgetStorage.update(
            appWidgetId = viewModel.appWidgetId,
            useConfirmPopup = useConfirmPopup,
            devices = deviceAdapter.selectedItem,
            theme = viewModel.colorThemeIndex.value!!,
            fontSize = viewModel.fontSizeIndex.value!!,
            backgroundTransparency = viewModel.transparency.value!!
        )

        // The install event is sent only when this widget was not already created.
        if (!viewModel.isAppWidgetAlreadyCreated) {
            GaLogger.sendEvent("WidgetInstall")
        }

        // The explicit broadcast to AppWidgetBroadcastReceiver is sent only when the cycle
        // actually changed.
        if (updateCycleChanged) {
            val context = context!!
            val intent = Intent(context, AppWidgetBroadcastReceiver::class.java)
            intent.action = "com.skt.sh.action.WIDGET_UPDATE_CYCLE_CHANGED"
            context.sendBroadcast(intent)
        }

        // The view model is told to finish only after everything has been persisted.
        viewModel.finishConfigWidget()
    }


    private fun setupSettingViews(settingBinding: LayoutAppwidgetConfigSettingBinding) = with(settingBinding) {
        configPrePopupUse.apply {
            setTitleOnlyVisible(false)
            setBg(0)
            isChecked = useConfirmPopup
            setEventListener(object : MIPullToRefreshView.OnPullToRefreshStateChangeListener {
                override fun onStateChange(view: View, state: Int, previousState: Int) {
                    when (state) {
                        // useConfirmPopup is copied from the switch only on this state change, so
                        // it is the value saveConfig stores.
                        8 -> {
                            this@apply.goIntoAdvancedState(true)
                            useConfirmPopup = this@with.configPrePopupUse.isChecked
                        }
                    }
                }
            })
        }

        configUpdateCycle.apply {
            // The label reflects updateCycleValue as it is now, which is either the stored
            // preference or the last popup choice.
            setSubData(widgetUpdateCycle)
            setOnClickListener {
                showWidgetCyclePopup(this)
            }
        }

        // The binding's checkbox is kept in a field so that onItemClick and the device observer
        // can update it.
        this@AppWidgetConfigFragment.selectAllCheckBox = selectAllCheckBox
        selectAllLayout.setOnClickListener {
            selectAllCheckBox.toggle()
            deviceAdapter.setAllSelect(selectAllCheckBox.isChecked)
        }

        // Index 1 is compared with the 1x1 size label, and index 0 is parsed as the maximum item
        // count. For a 1x1 widget the select-all row is hidden.
        val detailSize = getDisplayWidgetSizeValue(activity!!, viewModel.appWidgetId)
        if (detailSize[1] == getString(R.string.widget_config_size_1x1)) {
            selectAllLayout.visibility = View.GONE
        }

        (configSelectGuideSub).text = getString(R.string.widget_config_select_device_sub, detailSize[1], detailSize[0])

        //리스트 초기화
        val gridLayoutManager = GridLayoutManager(activity, APP_WIDGET_DEVICE_SPAN_COUNT)
        // Items of view type 0 fill a whole row of APP_WIDGET_DEVICE_SPAN_COUNT columns. Every
        // other item takes one column, so with 3 columns they sit three to a row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when(deviceAdapter.getItemViewType(position)){
                    0 -> APP_WIDGET_DEVICE_SPAN_COUNT
                    else -> 1
                }
            }
        }
        // The span lookup reads deviceAdapter when it is called, so assigning the adapter after
        // the lookup is created still works once layout runs.
        deviceAdapter = WidgetDeviceListAdapter(context).apply {
            setWidgetItemMaxCount(detailSize[0].toInt())
            setOnItemClickListener(object : WidgetDeviceListAdapter.ClickListener {
                override fun onItemClick(position: Int, v: View) {
                    this@AppWidgetConfigFragment.onItemClick()
                }
            })
        }

        deviceList.apply {
            layoutManager = gridLayoutManager
            adapter = deviceAdapter
        }

        // The order matters: the items are set first, then previousItems are re-selected on them,
        // then the select-all box is synced.
        viewModel.deviceItems.observe(this@AppWidgetConfigFragment, Observer {
            deviceAdapter.setDeviceItems(it!!)
            deviceAdapter.setSelectedItem(viewModel.previousItems)
            selectAllCheckBox.isChecked = deviceAdapter.isAllSelected()
        })
    }


    /**
     * A popup choice updates the label and the in-memory cycle only. value.toInt() throws if the
     * popup passes a non-numeric string.
     */
    private fun showWidgetCyclePopup(settingLayer: SettingNormalLayout) {
        val popup: BasePopup<PopupListeners.WidgetUpdateCycleListener> = WidgetUpdateCyclePopup().apply {
            setDialogEventListener(object : PopupListeners.WidgetUpdateCycleListener {
                override fun onClick(dialog: DialogHost, btnTxt: String, value: String) {
                    settingLayer.setSubData(btnTxt)
                    updateCycleValue = value.toInt()
                }
            })
        }
        showDialog(popup)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_appwidget_config, container, false).apply {
            val actionBar = findViewById<ActionBarStyleA3>(R.id.action_bar)!!.apply {
                setEventListener(object : OptionClickListener {
                    override fun onBack() {
                        //just ignore
                    }

                    override fun onOption1Click() {
                        viewModel.cancelConfigWidget()
                    }

                    override fun onOption2Click() {
                        saveConfig()
                    }
                })
                // Save stays hidden until the deviceItems observer picks a layout.
                setOption2Visible(false)
            }

            actionbar = actionBar

            // Each non-null emission clears the container and inflates a fresh layout; null
            // emissions leave it unchanged.
            viewModel.deviceItems.observe(this@AppWidgetConfigFragment, Observer {
                it?.let {
                    val container = findViewById<ViewGroup>(R.id.layout_container)!!
                    container.removeAllViews()
                    when (it.size) {
                        0 -> inflateNoDevicesLayout(inflater, container)
                        else -> {
                            inflateSettingLayout(inflater, container)
                        }
                    }
                }
            })
        }
        return root
    }

    /**
     * Leaving the screen cancels the configuration, just as option 1 does.
     */
    override fun onPause() {
        super.onPause()
        viewModel.cancelConfigWidget()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GaLogger.sendScreenName("WConfig1")
    }
}
