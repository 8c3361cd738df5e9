/*
 * Hosts a two-tab home screen, smart home and smart village, where each tab is a
 * LayoutHomeTabBinding with its own scroll view, refresh layout, card pager, footer and item
 * container. HomeViewModel and GlobalMenuViewModel come from the activity, and every Command
 * posted on the home view model's command LiveData is dispatched through handleCommand. Update
 * commands rebuild a tab's item container from a list of typed main items, with one inflated
 * section per recognized type string. Card LiveData rebuilds each tab's card pager. Observers and
 * property callbacks are registered in onAttach, onCreateView and onViewCreated; onDestroyView
 * removes the pending handler message and both property callbacks.
 */
package com.skt.sh.ui.control.home

import android.animation.LayoutTransition
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.databinding.Observable
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioGroup

import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.FragmentHomeBinding
import com.skt.sh.databinding.LayoutHomeDeviceAddBinding
import com.skt.sh.databinding.LayoutHomeSmartModeAddBinding
import com.skt.sh.databinding.LayoutHomeSmartModeBinding
import com.skt.sh.databinding.LayoutHomeSmarthomeDevicesBinding
import com.skt.sh.databinding.LayoutHomeTabBinding
import com.skt.sh.databinding.LayoutHomeVillageNoticeBinding
import com.skt.sh.databinding.LayoutHomeVillagePollBinding
import com.skt.sh.databinding.LayoutHomeVillageRegisterBinding
import com.skt.sh.databinding.LayoutHomeVillageServiceBinding
import com.skt.sh.network.model.ReqCommonVillageMain
import com.skt.sh.network.model.villageWebServer
import com.skt.sh.ui.activity.DeviceRegisterActivity
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.viewmodel.CardItem
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.ui.viewmodel.FooterCommand
import com.skt.sh.ui.viewmodel.GlobalMenuViewModel
import com.skt.sh.ui.viewmodel.HomeCommand
import com.skt.sh.ui.viewmodel.HomeViewModel
import com.skt.sh.util.Preferences

class HomeFragment : BaseFragment() {
    companion object {
        /**
         * The handler's only message; each one starts a single rotation of the device refresh
         * icon.
         */
        private const val MSG_ROTATE_REFRESH_DEVICE_ICON = 1001
    }

    /**
     * Assigned in onCreateView, so every path that reads it, including handleCommand, needs the
     * view to exist first.
     */
    lateinit var binding: FragmentHomeBinding
    /**
     * Nothing in this class assigns it; onHiddenChanged reads it, so it must be set before the
     * fragment is first hidden or shown.
     */
    lateinit var drawerLayout: DrawerLayout

    /**
     * Stored on the activity-scoped device view model, so the value outlives this fragment's view.
     */
    var paymentDeviceId: String?
        get() = homeViewModel.deviceViewModel.paymentDeviceId
        set(value) {
            homeViewModel.deviceViewModel.paymentDeviceId = value
        }

    /**
     * Nothing here sets it true; onResume and onTransitionStart refresh only while it is true, and
     * refresh clears it.
     */
    var needsRefresh = false

    /**
     * Evaluated on each read: MA1_1 while the smart home tab is current, MA1_2 otherwise.
     */
    override val screenId: ScreenId get() {
        return if (homeViewModel.isCurrentTabSmartHome.get()) ScreenId.MA1_1 else ScreenId.MA1_2
    }

    /**
     * Scoped to the activity, so it is shared with any other fragment that asks the same provider;
     * activity!! throws if first read while detached.
     */
    private val homeViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
    }

    private val globalMenuViewModel by lazy {
        ViewModelProviders.of(activity!!).get(GlobalMenuViewModel::class.java)
    }

    /**
     * Created on first use in addVillageServices and reused across rebuilds; the observer, tied to
     * the fragment's lifecycle, pushes each new list into services.
     */
    private val villageServiceAdapter by lazy {
        VillageServiceAdapter(this, homeViewModel.serviceViewModel).apply {
            this.viewModel.villageServiceItems.observe(this@HomeFragment, Observer {
                services = it!!
            })
        }
    }

    /**
     * Same pattern as the service adapter: one instance per fragment, fed from smartModeItems and
     * reused by every rebuilt smart mode section.
     */
    private val smartModeAdapter by lazy {
        SmartModeAdapter(homeViewModel.smartModeViewModel).apply {
            this.viewModel.smartModeItems.observe(this@HomeFragment, Observer {
                modes = it!!
            })
        }
    }

    /**
     * One device adapter per fragment, fed from smartDeviceItems and set on whichever device list
     * addSmartDevice inflates.
     */
    private val smartDeviceAdapter by lazy {
        DeviceAdapter(homeViewModel.deviceViewModel, this).apply {
            this.viewModel.smartDeviceItems.observe(this@HomeFragment, Observer {
                devices = it!!
            })
        }
    }

    /**
     * A single instance is shared by all poll sections; addVillagePoll points it at its pager and
     * updateVillageItem clears the target before the village tab is rebuilt.
     */
    private val dashboardAutoLooper by lazy {
        AutoLoopingPageChangeListener(this)
    }

    /**
     * Built from the context at first access, so it must first be read while the fragment is
     * attached.
     */
    private val inflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * Set only when addSmartDevice inflates the device list, and cleared in updateHomeItem, so a
     * rotation is skipped when the rebuilt tab has no device list.
     */
    private var refreshDeviceIcon: View? = null

    /**
     * Kept so onDestroyView can remove it; otherwise the activity-scoped observable would keep
     * calling into a fragment whose view is gone.
     */
    private var tabIndexCallback: Observable.OnPropertyChangedCallback? = null
    private var tabScreenCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * Returns true only for the rotate message; any other what value reports unhandled, so the
     * Handler falls back to its own handleMessage.
     */
    private val handler = Handler(Handler.Callback {
        var result = true

        when (it.what) {
            MSG_ROTATE_REFRESH_DEVICE_ICON -> {
                rotateRefreshDeviceIcon()
            }
            else -> {
                result = false
            }
        }

        result
    })

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Observers use the fragment rather than its view as owner, so they stay registered across
        // view recreation.
        homeViewModel.command.observe(this, Observer {
            it?.let {
                handleCommand(it)
            }
        })

        // Mirrors each home data update into the global menu view model, so both read the same
        // value.
        homeViewModel.homeData.observe(this, Observer {
            globalMenuViewModel.homeData.value = it
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Lets LiveData used in the layout's binding expressions update while the fragment is
        // active.
        binding.lifecycleOwner = this
        binding.homeViewmodel = homeViewModel
        setupViews(binding)

        // Stored only after setup; the LiveData observers added in setupViews deliver only once
        // the fragment is started, and by then the field is set.
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a queued rotation so it does not run after the view is destroyed.
        handler.removeMessages(MSG_ROTATE_REFRESH_DEVICE_ICON)
        tabIndexCallback?.let { homeViewModel.isCurrentTabSmartHome.removeOnPropertyChangedCallback(it) }
        tabIndexCallback = null
        tabScreenCallback?.let { homeViewModel.isCurrentTabSmartHome.removeOnPropertyChangedCallback(it) }
        tabScreenCallback = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The drawer is locked closed while home is hidden and unlocked again when it is shown.
        if (hidden) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    override fun onResume() {
        super.onResume()

        if (needsRefresh) {
            val navigation = mNavigationFragment
            if (navigation != null && navigation.fragmentsCount == 1) {
                refresh()
            }
        }
    }

    override fun onTransitionStart() {
        setFbScreen()

        // Same check as onResume; because refresh clears needsRefresh, only the first of the two
        // to run reloads the data.
        if (needsRefresh) {
            val navigation = mNavigationFragment
            if (navigation != null && navigation.fragmentsCount == 1) {
                refresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Added on each view creation and removed in onDestroyView, so only one stays active. On a
        // tab switch, the divider is recomputed from the newly current tab's scroll position, and
        // the tab is saved as 0 for smart home or 1 for village.
        homeViewModel.isCurrentTabSmartHome.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateDividerVisibility(getCurrentTab().homeScrollView)

                Preferences.setHomeCurrentTabIndex(if (homeViewModel.isCurrentTabSmartHome.get()) 0 else 1)
            }
        }.also { tabIndexCallback = it })
    }

    /**
     * Rebuilds the group with one dot per page and checks the first; e.g. size 3 gives three dots
     * with dot 0 checked, and size 0 leaves the group empty.
     */
    private fun addPageIndicator(view: RadioGroup, size: Int) {
        val groupInflater = LayoutInflater.from(view.context)
        view.removeAllViews()

        for (i in 0 until size) {
            val dot = groupInflater.inflate(R.layout.item_indicator_dot, view, false)
            view.addView(dot)
        }

        if (size > 0) {
            view.check(view.getChildAt(0).id)
        }
    }

    private fun addSmartDevice(parent: ViewGroup) {
        // The add-device layout is used only when there is no device info and exactly one device
        // item; otherwise the device list is shown. smartDeviceItems must hold a value here or the
        // !! throws.
        if (homeViewModel.deviceViewModel.deviceInfoList.size == 0 && homeViewModel.deviceViewModel.smartDeviceItems.value!!.size == 1) {
            val adding = LayoutHomeDeviceAddBinding.inflate(inflater, parent, false)
            adding.viewmodel = homeViewModel.deviceViewModel
            parent.addView(adding.root)
        } else {
            LayoutHomeSmarthomeDevicesBinding.inflate(inflater, parent, false).also {
                it.viewmodel = homeViewModel.deviceViewModel
                it.smarthomeDevices.apply {
                    // Nested scrolling is off so the list moves with the enclosing
                    // NestedScrollView rather than scrolling on its own.
                    isNestedScrollingEnabled = false
                    adapter = smartDeviceAdapter
                }
                parent.addView(it.root)
                // Kept so rotateRefreshDeviceIcon can animate this icon while async loading is in
                // progress.
                refreshDeviceIcon = it.refreshIcon
            }
        }
    }

    private fun addSmartMode(parent: ViewGroup, index: Int, body: ReqCommonVillageMain.SmartModes) {
        val margin = resources.getDimensionPixelOffset(R.dimen.margin_large)
        // A null or empty mode list shows the add layout; otherwise the mode list is shown. Either
        // way, index 0 gets top padding of margin_large and any later index gets bottom padding
        // instead, and setPadding replaces all four sides.
        if (body.modeList.isNullOrEmpty()) {
            LayoutHomeSmartModeAddBinding.inflate(inflater, parent, false).also {
                it.viewmodel = homeViewModel.smartModeViewModel
                if (index == 0) {
                    it.root.setPadding(0, margin, 0, 0)
                } else {
                    it.root.setPadding(0, 0, 0, margin)
                }
                parent.addView(it.root)
            }
        } else {
            LayoutHomeSmartModeBinding.inflate(inflater, parent, false).also {
                it.viewmodel = homeViewModel.smartModeViewModel
                it.smartModes.apply {
                    adapter = smartModeAdapter
                }
                if (index == 0) {
                    it.root.setPadding(0, margin, 0, 0)
                } else {
                    it.root.setPadding(0, 0, 0, margin)
                }
                parent.addView(it.root)
            }
        }
    }

    private fun addVillageNotice(parent: ViewGroup) {
        LayoutHomeVillageNoticeBinding.inflate(inflater, parent, false).also {
            it.viewmodel = homeViewModel.dashBoardViewModel
            it.lifecycleOwner = this
            parent.addView(it.root)
        }
    }

    private fun addVillagePoll(parent: ViewGroup) {
        LayoutHomeVillagePollBinding.inflate(inflater, parent, false).also {
            val viewPager = it.viewPager
            // orEmpty turns a missing value into an empty list, so the adapter and the page
            // listener share one non-null list.
            val data = homeViewModel.dashBoardViewModel.getVillagePollItem().value.orEmpty()

            val adapter = DashboardAdapter(homeViewModel.dashBoardViewModel).apply {
                setData(data)
            }
            viewPager.adapter = adapter

            val gap = viewPager.resources.getDimensionPixelSize(R.dimen.home_dash_board_view_gap)
            viewPager.pageMargin = gap

            // Starts at the adapter's display position for item 0 rather than pager position 0;
            // getActualPositionOf maps pager positions back to item indices for the dots.
            viewPager.setCurrentItem(adapter.getDisplayPositionOf(0), false)
            viewPager.clearOnPageChangeListeners()
            viewPager.addOnPageChangeListener(VillagePollPageListener(viewPager, data, viewPager, it, this))

            // The shared auto-looper is pointed at this pager and also listens to its page
            // changes; a later poll section moves the target again.
            dashboardAutoLooper.apply {
                target = it.viewPager
            }
            viewPager.addOnPageChangeListener(dashboardAutoLooper)

            // A single item gets no dots, and VillagePollPageListener checks the same size, so it
            // never looks up a missing dot.
            if (data.size > 1) {
                addPageIndicator(it.pageIndicator, data.size)
            }

            parent.addView(it.root)
        }
    }

    private fun addVillageRegister(parent: ViewGroup) {
        LayoutHomeVillageRegisterBinding.inflate(inflater, parent, false).also {
            it.viewmodel = homeViewModel.villageRegisterViewModel
            parent.addView(it.root)
        }
    }

    private fun addVillageServices(parent: ViewGroup, index: Int) {
        LayoutHomeVillageServiceBinding.inflate(inflater, parent, false).also {
            it.viewmodel = homeViewModel.serviceViewModel
            it.serviceList.apply {
                isNestedScrollingEnabled = false
                adapter = villageServiceAdapter

                val gap = context.resources.getDimensionPixelOffset(R.dimen.village_service_icon_view_gap)
                // Grid spacing for four columns, using the village_service_icon_view_gap
                // dimension.
                addItemDecoration(GridSpacingItemDecoration(4, gap, false))
            }

            // At index 0 only the top padding is zeroed and the other sides keep the layout's
            // values, unlike addSmartMode, which replaces all four.
            if (index == 0) {
                it.root.setPadding(it.root.paddingLeft, 0, it.root.paddingRight, it.root.paddingBottom)
            }

            parent.addView(it.root)
        }
    }

    /**
     * Walks the tree depth first and nulls every RecyclerView's adapter, so the lazily created
     * shared adapters are released from old lists before new sections reuse them. Children of a
     * RecyclerView are not visited.
     */
    private fun detachAdapters(parent: ViewGroup) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is RecyclerView) {
                child.adapter = null
            } else if (child is ViewGroup) {
                detachAdapters(child)
            }
        }
    }

    /**
     * Picks the tab from the view model flag, so callers act on whichever tab is currently
     * selected.
     */
    private fun getCurrentTab(): LayoutHomeTabBinding {
        return if (homeViewModel.isCurrentTabSmartHome.get()) binding.smartHomeTab else binding.smartVillageTab
    }

    private fun handleCommand(command: Command) {
        // Any Command not listed here is ignored.
        when (command) {
            FooterCommand.ToggleFooter -> {
                toggleFooter()
            }
            HomeCommand.Refreshed -> {
                onRefreshed()
            }
            HomeCommand.StartDeviceRegister -> {
                startDeviceRegister()
            }
            HomeCommand.StartDeviceRearrange -> {
                startDeviceRearrange()
            }
            is HomeCommand.UpdateHomeItem -> {
                updateHomeItem(command.itemList)
            }
            is HomeCommand.UpdateVillageItem -> {
                updateVillageItem(command.itemList)
            }
        }
    }

    private fun onRefreshed() {
        hideLoading()
        // Only the current tab's spinner is stopped; the container becomes visible once home data
        // is non-null, and its visibility is left unchanged while the data is null.
        getCurrentTab().refreshLayout.isRefreshing = false

        if (homeViewModel.homeData.value != null) {
            binding.homeContainer.visibility = View.VISIBLE
        }
    }

    private fun refresh() {
        // Skipped while detached; needsRefresh stays true, so the next onResume or
        // onTransitionStart tries again.
        if (activity != null) {
            homeViewModel.refresh(true)
            needsRefresh = false
        }
    }

    /**
     * Plays one 1000 ms rotation. At its end, if the device view model still reports async
     * loading, another message is posted, so the icon keeps turning until loading ends. Does
     * nothing without a context or an icon view.
     */
    private fun rotateRefreshDeviceIcon() {
        context?.let {
            refreshDeviceIcon?.let { view ->
                val animation = AnimationUtils.loadAnimation(it, R.anim.anim_rotate).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 1000

                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            if (homeViewModel.deviceViewModel.onAsyncLoading) {
                                handler.sendEmptyMessage(MSG_ROTATE_REFRESH_DEVICE_ICON)
                            }
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }
                    })
                }
                view.startAnimation(animation)
            }
        }
    }

    private fun setupViews(binding: FragmentHomeBinding) {
        // Per-tab listeners come first; then each tab's card LiveData is routed to that tab alone,
        // and a true async-loading value starts the icon rotation.
        setupViews(binding.smartHomeTab)
        setupViews(binding.smartVillageTab)

        homeViewModel.cardViewModel.homeCards.observe(this, Observer {
            updateCardView(binding.smartHomeTab, it)
        })
        homeViewModel.cardViewModel.villageCards.observe(this, Observer {
            updateCardView(binding.smartVillageTab, it)
        })
        homeViewModel.deviceViewModel.asyncLoadingLiveData.observe(this, Observer {
            if (it == true) {
                handler.sendEmptyMessage(MSG_ROTATE_REFRESH_DEVICE_ICON)
            }
        })
        // Kept in tabScreenCallback so onDestroyView can remove it.
        homeViewModel.isCurrentTabSmartHome.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                setFbScreen()
            }
        }.also { tabScreenCallback = it })
    }

    private fun setupViews(binding: LayoutHomeTabBinding) {
        binding.homeScrollView.setOnScrollChangeListener { v: NestedScrollView, _, _, _, _ ->
            updateDividerVisibility(v)
        }

        val refresh = binding.refreshLayout
        refresh.setOnRefreshListener {
            // Pull to refresh calls refreshAll(false) and shows a transparent loading overlay;
            // onRefreshed later hides it and stops the spinner.
            homeViewModel.refreshAll(false)
            showTransparentLoading()
        }
        refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)

        val cardViewPager = binding.cardLayout.viewPager
        cardViewPager.pageMargin = cardViewPager.resources.getDimensionPixelSize(R.dimen.home_card_view_gap)

        val footerContainer = binding.footerLayout.footerContainer
        // Animates children appearing and disappearing, which gives toggleFooter's GONE and
        // VISIBLE switch of the description a transition.
        val layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.APPEARING)
            enableTransitionType(LayoutTransition.DISAPPEARING)
        }
        footerContainer.layoutTransition = layoutTransition
    }

    private fun startDeviceRearrange() {
        // Pushes a rearrange fragment built from villageWebServer with the order-list path
        // appended.
        pushFragment(DeviceRearrangeFragment.createInstance(villageWebServer + "/device/order-list"))
    }

    private fun startDeviceRegister() {
        val memberType = Preferences.getUserAuthCode()
        // A SUB member type gets a notice toast first; the register activity opens in either case,
        // with device_lg10 carrying isExistLg10().
        if (memberType == "SUB") {
            showToast(context?.getString(R.string.home_sub_member_regist_device))
        }

        val deviceRegistIntent = Intent(context, DeviceRegisterActivity::class.java)
        deviceRegistIntent.putExtra("device_lg10", homeViewModel.deviceViewModel.isExistLg10())
        startActivity(deviceRegistIntent)
    }

    private fun toggleFooter() {
        val currentTab = getCurrentTab()
        // The open state is read from the description's visibility: if it is open, the button
        // turns back to 0 degrees over 200 ms and the text is hidden; otherwise it turns to 180
        // and the text is shown.
        val isOpen = currentTab.footerLayout.footerDesc.visibility == View.VISIBLE

        currentTab.footerLayout.openBtn.apply {
            animate().rotation(if (isOpen) 0f else 180f).setDuration(200).start()
        }

        currentTab.footerLayout.footerDesc.apply {
            visibility = if (isOpen) View.GONE else View.VISIBLE
        }
    }

    private fun updateCardView(binding: LayoutHomeTabBinding, items: List<CardItem>?) {
        // Three cases: no cards hides the card area; one card goes into the standalone container
        // and the pager loses its adapter; two or more reuse or create the looping CardAdapter.
        // Dots are rebuilt for any non-empty list, even a single card.
        if (items.isNullOrEmpty()) {
            binding.cardLayout.root.visibility = View.GONE
        } else {
            binding.cardLayout.root.visibility = View.VISIBLE

            addPageIndicator(binding.cardLayout.pageIndicator, items.size)

            val standaloneContainer = binding.cardLayout.standaloneContainer
            standaloneContainer.removeAllViews()
            if (items.size == 1) {
                val view = CardInflater().getView(standaloneContainer, items[0])
                standaloneContainer.addView(view)
            }

            val cardViewPager = binding.cardLayout.viewPager
            if (items.size > 1) {
                // The existing adapter gets the new list, and the dot rebuilt just above with
                // index 0 checked is moved to the page the pager currently shows.
                if (cardViewPager.adapter != null) {
                    (cardViewPager.adapter as CardAdapter).setData(items)

                    (binding.cardLayout.pageIndicator.getChildAt((cardViewPager.adapter as CardAdapter).getActualPositionOf(cardViewPager.currentItem))).also {
                        binding.cardLayout.pageIndicator.check(it.id)
                    }
                } else {
                    val adapter = CardAdapter(items)

                    val width: Float = cardViewPager.context.resources.getDimension(R.dimen.home_card_view_page_width)
                    // pageWidth is a fraction of screen width; e.g. a 300 px page dimension on a
                    // 1080 px wide screen gives about 0.28.
                    val percentage = width / cardViewPager.context.resources.displayMetrics.widthPixels
                    adapter.pageWidth = percentage
                    cardViewPager.adapter = adapter

                    cardViewPager.setCurrentItem(adapter.getDisplayPositionOf(0), false)
                    // The listener is added only when the adapter is created, so later updates
                    // don't stack listeners; it checks the dot for the item at each selected
                    // position.
                    cardViewPager.addOnPageChangeListener(object : LoopingPageChangeListener(cardViewPager) {
                        override fun onPageSelected(position: Int) {
                            (binding.cardLayout.pageIndicator.getChildAt((cardViewPager.adapter as CardAdapter).getActualPositionOf(position))).also {
                                binding.cardLayout.pageIndicator.check(it.id)
                            }
                        }
                    })
                }
            } else {
                cardViewPager.adapter = null
                // Clearing listeners here lets the next multi-card list add exactly one new
                // listener along with its new adapter.
                cardViewPager.clearOnPageChangeListeners()
            }
        }
    }

    private fun updateDividerVisibility(v: NestedScrollView) {
        // binding.divider is shared by both tabs; it shows whenever the given scroll view is
        // scrolled below its top.
        binding.divider.visibility = if (v.scrollY > 0) View.VISIBLE else View.GONE
    }

    private fun updateHomeItem(list: List<ReqCommonVillageMain.MainItem>) {
        // Cleared before the rebuild; addSmartDevice sets it again only if the device list layout
        // is inflated.
        refreshDeviceIcon = null

        val container = binding.smartHomeTab.mainItemContainer
        updateMainItem(container, list)
    }

    private fun updateMainItem(container: ViewGroup, list: List<ReqCommonVillageMain.MainItem>) {
        // Adapters are detached before the views are removed, so the shared adapters are free to
        // attach to the new lists.
        detachAdapters(container)
        container.removeAllViews()

        // Items become sections in list order and unknown types are skipped. The index is the
        // position in the full list, so with [SMART_MODE, SMART_DEVICE, VILLAGE_SERVICE] the mode
        // gets top padding and the service, at index 2, keeps its top padding. A SMART_MODE item
        // must carry a SmartModes body or the cast throws.
        for ((i, item) in list.withIndex()) {
            when (item.type) {
                "VILLAGE_NOTICE" -> addVillageNotice(container)
                "SMART_MODE" -> addSmartMode(container, i, item.body as ReqCommonVillageMain.SmartModes)
                "SMART_DEVICE" -> addSmartDevice(container)
                "VILLAGE_POLL" -> addVillagePoll(container)
                "VILLAGE_SERVICE" -> addVillageServices(container, i)
                "VILLAGE_ADD" -> addVillageRegister(container)
            }
        }
    }

    private fun updateVillageItem(list: List<ReqCommonVillageMain.MainItem>) {
        // Releases the auto-looper from the old poll pager before it is removed; addVillagePoll
        // sets a new target if the list still has a poll.
        dashboardAutoLooper.target = null

        val container = binding.smartVillageTab.mainItemContainer
        updateMainItem(container, list)
    }
}
