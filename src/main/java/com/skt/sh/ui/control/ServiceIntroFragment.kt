/*
 * Shows a four-page swipeable service guide with a dot indicator, a toolbar whose navigation
 * button pops the fragment, and a collapsible footer. Both view models are created lazily when
 * onCreateView binds them. That first access also subscribes handleCommand to their command
 * streams, so footer toggles and video requests arrive through one dispatcher. Page changes go
 * from the ViewPager to onPageSelected, which moves the selected dot and reports a ScreenId for
 * the page. The binding field must be inflated before setupViews, toggleFooter or
 * updatePageIndicator run.
 */
package com.skt.sh.ui.control

import android.animation.LayoutTransition
import android.arch.lifecycle.Observer
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.FragmentServiceIntroBinding
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.ui.viewmodel.FooterCommand
import com.skt.sh.ui.viewmodel.FooterViewModel
import com.skt.sh.ui.viewmodel.ServiceIntroCommand
import com.skt.sh.ui.viewmodel.ServiceIntroViewModel

class ServiceIntroFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    private lateinit var binding: FragmentServiceIntroBinding

    /**
     * Created on first use; the apply block registers the observer once, tied to this fragment's
     * lifecycle, and null commands are skipped.
     */
    private val viewModel: ServiceIntroViewModel by lazy {
        obtainViewModel(ServiceIntroViewModel::class.java).apply {
            command.observe(this@ServiceIntroFragment, Observer { command ->
                command?.also {
                    handleCommand(it)
                }
            })
        }
    }

    private val footerViewModel: FooterViewModel by lazy {
        obtainViewModel(FooterViewModel::class.java).apply {
            command.observe(this@ServiceIntroFragment, Observer { command ->
                command?.also {
                    handleCommand(it)
                }
            })
        }
    }

    /**
     * Dispatches commands from both view models; any Command other than these two is ignored.
     */
    private fun handleCommand(command: Command) {
        when (command) {
            FooterCommand.ToggleFooter -> {
                toggleFooter()
            }
            ServiceIntroCommand.ShowYoutube -> {
                showYoutube()
            }
        }
    }

    /**
     * Maps a page position to its ScreenId and hands it to the ScreenId overload; positions
     * outside 0 to 3 report nothing.
     */
    private fun setFbScreen(position: Int) {
        when (position) {
            0 -> setFbScreen(ScreenId.GR3)
            1 -> setFbScreen(ScreenId.GR3_1)
            2 -> setFbScreen(ScreenId.GR3_2)
            3 -> setFbScreen(ScreenId.GR3_3)
        }
    }

    private fun setupViews(binding: FragmentServiceIntroBinding) {

        binding.toolbarLayout.toolbar.apply {
            setTitle(R.string.global_menu_guide )
        }
        binding.toolbarLayout.toolbar.setNavigationOnClickListener {
            popFragment()
        }

        // Marks the first dot to match the currentItem of 0 set below; onPageSelected keeps the
        // dots in step after that.
        updatePageIndicator(0)

        binding.introViewpager.apply {
            // getItem hands out the prebuilt instances from guideFragments, so the page count and
            // order come from that array.
            adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
                override fun getCount(): Int {
                    return guideFragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return guideFragments[position]
                }
            }
            currentItem = 0
            addOnPageChangeListener(this@ServiceIntroFragment)
        }

        binding.footerLayout.footerContainer.apply {
            // Makes visibility changes of the container's children animate instead of snapping.
            layoutTransition = LayoutTransition().apply {
                enableTransitionType(LayoutTransition.APPEARING)
                enableTransitionType(LayoutTransition.DISAPPEARING)
            }
        }
    }

    private fun showYoutube() {
        // When the fragment has no context, nothing happens, including the screen report.
        context?.also { context ->
            val id = "QWNvC0GytDY"
            showToast(context.getString(R.string.data_guide))
            // Tries the YouTube app scheme first; if no activity handles it, the same id is opened
            // as a web page instead.
            try {
                Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id")).apply {
                    context.startActivity(this)
                }
            } catch (ex: ActivityNotFoundException) {
                Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id)).apply {
                    context.startActivity(this)
                }
            }

            setFbScreen(ScreenId.SV1_4)
        }
    }

    private fun toggleFooter() {
        val footerLayout = binding.footerLayout
        // The description's current visibility is the only open or closed state. For example,
        // VISIBLE means open, so the arrow rotates back to 0 degrees over 200 ms and the
        // description becomes GONE.
        val isOpen = footerLayout.footerDesc.visibility == View.VISIBLE
        footerLayout.openBtn.animate().rotation(if (isOpen) 0f else 180f).setDuration(200).start()
        footerLayout.footerDesc.visibility = if (isOpen) View.GONE else View.VISIBLE
    }

    /**
     * Selects the indicator child whose position equals index and deselects the rest. With four
     * dots and index 2, only the third dot is selected; an index past the last child leaves none
     * selected.
     */
    private fun updatePageIndicator(index: Int) {
        binding.pageIndicator.let { indicator ->
            (0 until indicator.childCount).map {
                binding.pageIndicator.getChildAt(it)
            }.forEachIndexed { i, child ->
                child.isSelected = i == index
            }
        }
    }

    /**
     * Built once when the fragment is constructed; the array order is the page order, so position
     * 0 shows the _04 resources.
     */
    private val guideFragments = arrayOf(
        IntroGuidePageFragment.newInstance(R.string.intro_guide_title_04, R.string.intro_guide_body_04, R.drawable.img_service_04),
        IntroGuidePageFragment.newInstance(R.string.intro_guide_title_01, R.string.intro_guide_body_01, R.drawable.img_service_01),
        IntroGuidePageFragment.newInstance(R.string.intro_guide_title_02, R.string.intro_guide_body_02, R.drawable.img_service_02),
        IntroGuidePageFragment.newInstance(R.string.intro_guide_title_03, R.string.intro_guide_body_03, R.drawable.img_service_03)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding must be assigned before setupViews runs, since setupViews and
        // updatePageIndicator read the field. Setting the view models here is also their first
        // access, which registers their observers.
        binding = FragmentServiceIntroBinding.inflate(inflater, container, false).apply {
            viewmodel = viewModel
            lifecycleOwner = this@ServiceIntroFragment
            footerLayout.viewmodel = footerViewModel
        }

        setupViews(binding)

        return binding.root
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Keeps the dots and the reported screen in step with the page the user lands on.
     */
    override fun onPageSelected(position: Int) {
        updatePageIndicator(position)
        setFbScreen(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reports the screen for page 0, matching the pager's starting item.
        setFbScreen(0)
    }
}
