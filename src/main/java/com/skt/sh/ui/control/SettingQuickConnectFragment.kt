/*
 * Lets the user turn a quick-connect feature on or off, pick devices for it and choose whether a
 * confirm popup is used, then saves the result through QuickConnectProvider. The view model is
 * bound in onCreateView and asked to reload devices on every resume. The action bar and the
 * device-list observer are wired only once the transition ends. Each device-list update clears the
 * container and inflates either a no-devices layout or a selection layout. updateActionBar keeps
 * the save option (option 2) in step with the switch and the adapter's selection, and saving hands
 * that selection to the provider before going back.
 */
package com.skt.sh.ui.control

import android.app.WallpaperManager
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import com.skplanet.beanstalk.support.smarthome.pulltorefresh.MIPullToRefreshView
import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.FragmentSettingQuickConnectBinding
import com.skt.sh.databinding.LayoutQuickConnectSettingDevicesBinding
import com.skt.sh.databinding.LayoutQuickConnectSettingNoDevicesBinding
import com.skt.sh.ui.adapter.WidgetDeviceListAdapter
import com.skt.sh.ui.control.quickconnect.QuickConnectProvider
import com.skt.sh.ui.data.OptionClickListener
import com.skt.sh.ui.popup.WidgetDeviceListInfoPopup
import com.skt.sh.ui.viewmodel.SettingQuickConnectCommand
import com.skt.sh.ui.viewmodel.SettingQuickConnectViewModel
import com.skt.sh.util.AppLogger
import com.skt.sh.util.GaLogger

class SettingQuickConnectFragment : BaseFragment() {
    /**
     * A getter reads the field below at call time, so its declaration order after this property
     * causes no uninitialised read.
     */
    override val screenId: ScreenId get() {
        return quickConnectScreenId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingQuickConnectBinding.inflate(inflater, container, false)
        // The lifecycle owner lets LiveData bound in the layout update the views; reading
        // viewModel here also triggers its lazy creation.
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen refreshes deviceItems and, through the
        // observer from setupViews, rebuilds the layout.
        viewModel.loadDevices()
    }

    override fun onTransitionEnd() {
        super.onTransitionEnd()
        setupViews(binding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GaLogger.sendScreenName("WQuickConfig1")
    }

    private val quickConnectScreenId = ScreenId.ST1_6

    /**
     * Created on first access, which is onCreateView, so the command observer is registered once
     * with the fragment as owner; values that are not a SettingQuickConnectCommand are ignored.
     */
    private val viewModel: SettingQuickConnectViewModel by lazy {
        ViewModelProviders.of(this)[SettingQuickConnectViewModel::class.java].apply {
            command.observe(this@SettingQuickConnectFragment, Observer {
                if (it is SettingQuickConnectCommand) {
                    handleCommand(it)
                }
            })
        }
    }

    private lateinit var binding: FragmentSettingQuickConnectBinding
    private lateinit var actionBar: ActionBarStyleA3
    private lateinit var selectAllCheckBox: CheckBox

    /**
     * Assigned only when the selection layout is inflated; the no-devices path never sets it,
     * which is why saveConfig and updateActionBar check isInitialized.
     */
    internal lateinit var deviceAdapter: WidgetDeviceListAdapter

    internal fun handleCommand(command: SettingQuickConnectCommand) {
        // Only ShowSupportDevices is handled; any other command does nothing.
        when(command) {
            is SettingQuickConnectCommand.ShowSupportDevices -> showDialog(WidgetDeviceListInfoPopup(context))
        }
    }

    private fun inflateNoDevicesLayout(inflater: LayoutInflater, container: ViewGroup) {
        LayoutQuickConnectSettingNoDevicesBinding.inflate(inflater, container, false).also {
            it.viewmodel = viewModel
            it.lifecycleOwner = this
            setupNoDevicesView(it)
            container.addView(it.root)
        }
    }

    private fun inflateSettingLayout(inflater: LayoutInflater, container: ViewGroup) {
        LayoutQuickConnectSettingDevicesBinding.inflate(inflater, container, false).also {
            setupSettingViews(it)
            it.lifecycleOwner = this
            it.viewmodel = viewModel
            container.addView(it.root)
        }
    }

    private fun onItemClick() {
        // After a tap on a single device, the select-all box mirrors whether the adapter now has
        // every item selected.
        selectAllCheckBox.isChecked = deviceAdapter.isAllSelected
        updateActionBar()
    }

    private fun saveConfig() {
        // context!! throws if the fragment is detached when save is pressed.
        val quickConnect = QuickConnectProvider.get(context!!)

        if (viewModel.useQuickConnect.value == true) {
            // With the no-devices layout there is no adapter, so enabling then passes an empty
            // device list.
            val selectedItems = if (this::deviceAdapter.isInitialized) {
                deviceAdapter.selectedItem
            } else {
                listOf()
            }

            quickConnect.enable(selectedItems, viewModel.useConfirmPopup.value!!)
            GaLogger.sendEvent("WidgetQuickInstall")
        } else {
            quickConnect.disable()
            GaLogger.sendEvent("WidgetQuickUninstall")
        }

        // Leaves the screen after either branch, so there is no separate confirm step.
        back()
    }

    private fun setupNoDevicesView(binding: LayoutQuickConnectSettingNoDevicesBinding) {
        // Safe ordering depends on actionBar already being set by setupViews, which registers the
        // observer that leads here.
        updateActionBar()
        setupUseQuickConnect(binding.useQuickConnect)

        // Reading the current wallpaper can throw SecurityException without the needed permission;
        // the catch falls back to the system's built-in wallpaper for the preview.
        try {
            binding.quickConnectPreview.wallpaperBackground
                .setImageDrawable(WallpaperManager.getInstance(context).drawable)
        } catch (e: SecurityException) {
            AppLogger.exception(e)
            binding.quickConnectPreview.wallpaperBackground
                .setImageDrawable(WallpaperManager.getInstance(context).builtInDrawable)
        }
    }

    private fun setupSettingViews(binding: LayoutQuickConnectSettingDevicesBinding) {
        setupUseQuickConnect(binding.useQuickConnect)

        try {
            binding.quickConnectPreview.wallpaperBackground
                .setImageDrawable(WallpaperManager.getInstance(context).drawable)
        } catch (e: SecurityException) {
            AppLogger.exception(e)
            binding.quickConnectPreview.wallpaperBackground
                .setImageDrawable(WallpaperManager.getInstance(context).builtInDrawable)
        }

        setupUseConfirmPopup(binding.useConfirmPopup)

        // A new adapter replaces the old one each time this layout is inflated, capped at
        // MAX_QUICK_CONNECT_DEVICES selected items.
        deviceAdapter = WidgetDeviceListAdapter(context).apply {
            setWidgetItemMaxCount(MAX_QUICK_CONNECT_DEVICES)
            setOnItemClickListener(object: WidgetDeviceListAdapter.ClickListener {
                override fun onItemClick(position: Int, view: View?) {
                    this@SettingQuickConnectFragment.onItemClick()
                }
            })
        }

        selectAllCheckBox = binding.selectAllCheckBox
        // The whole row acts as the checkbox: toggle first, then apply its new state to every
        // adapter item.
        binding.selectAllLayout.setOnClickListener {
            binding.selectAllCheckBox.toggle()
            deviceAdapter.setAllSelect(binding.selectAllCheckBox.isChecked)
            updateActionBar()
        }

        binding.deviceList.also {
            it.adapter = deviceAdapter
            val gridLayoutManager = GridLayoutManager(activity, APP_WIDGET_DEVICE_SPAN_COUNT)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type 0 takes the whole row
                    return when (deviceAdapter.getItemViewType(position)) {
                        0 -> APP_WIDGET_DEVICE_SPAN_COUNT
                        else -> 1
                    }
                }
            }
            it.layoutManager = gridLayoutManager
        }

        viewModel.deviceItems.observe(this, Observer {
            // Items must be set before setSelectedItem restores viewModel.previousItems, or there
            // would be nothing to select; a null list throws here.
            deviceAdapter.setDeviceItems(it!!)
            deviceAdapter.setSelectedItem(viewModel.previousItems)
            binding.selectAllCheckBox.isChecked = deviceAdapter.isAllSelected
            updateActionBar()
        })
    }

    private fun setupUseConfirmPopup(binding: SettingStateLayout) {
        binding.also {
            it.setTitleOnlyVisible(true)
            it.setBg(0)
            // The initial state comes from the view model, so useConfirmPopup must hold a non-null
            // value before this layout is inflated.
            it.setChecked(viewModel.useConfirmPopup.value!!)
            it.setEventListener(object: MIPullToRefreshView.OnPullToRefreshStateChangeListener {
                override fun onStateChange(view: View?, state: Int, previousState: Int) {
                    // 8 opens the advanced state, 16 stores the new checked state
                    when (state) {
                        8 -> binding.goIntoAdvancedState(true)
                        16 -> viewModel.useConfirmPopup.value = binding.isChecked
                    }
                }
            })
        }
    }

    private fun setupUseQuickConnect(binding: SettingStateLayout) {
        binding.also {
            // Like useConfirmPopup, useQuickConnect must already be non-null; the action bar is
            // re-evaluated because the save rule depends on this switch.
            it.setChecked(viewModel.useQuickConnect.value!!)
            updateActionBar()
            it.setEventListener(object: MIPullToRefreshView.OnPullToRefreshStateChangeListener {
                override fun onStateChange(view: View?, state: Int, previousState: Int) {
                    // 8 opens the advanced state, 16 stores the new checked state
                    when (state) {
                        8 -> binding.goIntoAdvancedState(true)
                        16 -> {
                            // Writing the switch back before updateActionBar lets the new value
                            // decide whether saving is allowed.
                            viewModel.useQuickConnect.value = binding.isChecked
                            updateActionBar()
                        }
                    }
                }
            })
        }

    }

    private fun setupViews(binding: FragmentSettingQuickConnectBinding) {
        binding.actionBar.apply {
            setEventListener(object: OptionClickListener {
                override fun onBack() {

                }

                // Option 1 leaves without saving; option 2 saves and then leaves.
                override fun onOption1Click() {
                    back()
                }

                override fun onOption2Click() {
                    saveConfig()
                }
            })
            // Save starts disabled until a layout is inflated and updateActionBar decides.
            setOption2enable(false)
        }

        this.actionBar = binding.actionBar

        viewModel.deviceItems.observe(this, Observer { list ->
            if (list != null) {
                // Every emission rebuilds the container from scratch, so the layout always matches
                // the latest list; a missing container throws.
                val container = binding.root.findViewById<ViewGroup>(R.id.layout_container)!!
                container.removeAllViews()

                // A null list is skipped entirely; an empty one shows the no-devices layout.
                if (list.size == 0) {
                    val inflater = LayoutInflater.from(context)
                    inflateNoDevicesLayout(inflater, container)
                } else {
                    val inflater = LayoutInflater.from(context)
                    inflateSettingLayout(inflater, container)
                }
            }
        })
    }

    private fun updateActionBar() {
        actionBar.setOption2enable(
            if (viewModel.useQuickConnect.value!!) {
                (viewModel.deviceItemCount != 0) && this::deviceAdapter.isInitialized && deviceAdapter.selectedItem!!.isNotEmpty()
            } else {
                // With the switch off, saving is always allowed because it only disables quick
                // connect.
                true
            }
        )
    }

}

/**
 * Upper bound on how many devices the adapter lets the user select.
 */
const val MAX_QUICK_CONNECT_DEVICES = 4
const val APP_WIDGET_DEVICE_SPAN_COUNT = 3
