/*
 * Shows a four-page swipeable walkthrough and sends the view model's commands to the join screen
 * or one of two login screens. The indicator row and the analytics screen id follow the selected
 * page. onPageSelected calls updatePageIndicator and setFbScreen on each page change. onCreate
 * must assign binding before anything reads binding.pageIndicator. The view model is built lazily
 * on its first access in onCreate, and its command observer is attached then.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager

import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivityIntroGuideBinding
import com.skt.sh.ui.control.IntroGuidePageFragment
import com.skt.sh.ui.viewmodel.IntroGuideCommand
import com.skt.sh.ui.viewmodel.IntroGuideViewModel
import com.skt.sh.util.GaLogger
import com.skt.sh.util.Preferences
import com.skt.sh.util.TidManager

class IntroGuideActivity : BaseViewModelActivity(), ViewPager.OnPageChangeListener {
////////////////////////////////////////////////////////////////////////////////////////////////////////
// Supporting Classes

////////////////////////////////////////////////////////////////////////////////////////////////////////
// properties

    private lateinit var binding: ActivityIntroGuideBinding

    /**
     * Array order is pager order, so position 0 shows the "_04" title, body and image, and
     * position 1 shows "_01". The pager adapter hands out these same instances.
     */
    private val guideFragments = arrayOf(
            IntroGuidePageFragment.newInstance(R.string.intro_guide_title_04, R.string.intro_guide_body_04, R.drawable.img_service_04),
            IntroGuidePageFragment.newInstance(R.string.intro_guide_title_01, R.string.intro_guide_body_01, R.drawable.img_service_01),
            IntroGuidePageFragment.newInstance(R.string.intro_guide_title_02, R.string.intro_guide_body_02, R.drawable.img_service_02),
            IntroGuidePageFragment.newInstance(R.string.intro_guide_title_03, R.string.intro_guide_body_03, R.drawable.img_service_03)
    )

    /**
     * The first access happens at binding.viewmodel in onCreate. That access registers the
     * observer with this activity as lifecycle owner. Command values that are not an
     * IntroGuideCommand fail the safe cast and are ignored.
     */
    private val viewModel: IntroGuideViewModel by lazy {
        obtainViewModel(IntroGuideViewModel::class.java).apply {
            command.observe(this@IntroGuideActivity, Observer { cmd ->
                (cmd as? IntroGuideCommand)?.run { handleCommand(this) }
            })
        }

    }

////////////////////////////////////////////////////////////////////////////////////////////////////////
// private methods

    private fun goSelectJoinTypeActivity() {
        startActivity(Intent(this, SelectJoinTypeActivity::class.java))
    }

    /**
     * This mirrors goTidLogin. Stored TID data is cleared and the login type is set to OLD before
     * LoginActivity opens, and no result is awaited.
     */
    private fun goSmartHomeLogin() {
        Preferences.clearTidData()
        Preferences.setLoginType(Preferences.LoginType.OLD)
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Smart-home login data is cleared and the type is set to LOGIN before launching. The result
     * comes back with REQUEST_TID_LOGIN.
     */
    private fun goTidLogin() {
        Preferences.clearShLoginData()
        Preferences.setLoginType(Preferences.LoginType.LOGIN)
        val intent = Intent(this, LoginHidingActivity::class.java)
        intent.putExtra("tid_job_type", TidManager.TidJobType.SSO_LOGIN)
        startActivityForResult(intent, SmartHomeConstants.REQUEST_TID_LOGIN)
    }

    private fun handleCommand(cmd: IntroGuideCommand) {
        when(cmd) {
            IntroGuideCommand.SelectJoinType -> goSelectJoinTypeActivity()
            IntroGuideCommand.LoginTidMember -> goTidLogin()
            IntroGuideCommand.LoginSmartHomeMember -> goSmartHomeLogin()
        }
    }

    /**
     * Maps page indexes 0 to 3 onto screen ids through the ScreenId overload, so page 2 reports
     * GR3_2. Any other index reports nothing.
     */
    private fun setFbScreen(page: Int) {
        when (page) {
            0 -> setFbScreen(ScreenId.GR3)
            1 -> setFbScreen(ScreenId.GR3_1)
            2 -> setFbScreen(ScreenId.GR3_2)
            3 -> setFbScreen(ScreenId.GR3_3)
        }
    }

    /**
     * Only the indicator child whose index equals page is selected, and every other child is
     * deselected. For page 1 with four children, only child 1 is selected. An index past the child
     * count leaves all of them deselected.
     */
    private fun updatePageIndicator(page: Int) {
        (0 until binding.pageIndicator.childCount)
                .map { binding.pageIndicator.getChildAt(it) }
                .forEachIndexed { idx, iv -> iv.isSelected = (idx == page) }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////
// public methods

////////////////////////////////////////////////////////////////////////////////////////////////////////
// override methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro_guide)
        binding.viewmodel = viewModel

        // Sets the indicator state for the first page by hand. The page listener is added only
        // after currentItem is set, so it does not run for the initial page.
        updatePageIndicator(0)

        val pager = binding.introViewpager
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return guideFragments.size
            }

            override fun getItem(position: Int): Fragment {
                return guideFragments[position]
            }
        }

        pager.currentItem = 0
        // Registered after currentItem is set to 0. From here on, each page change runs
        // onPageSelected.
        pager.addOnPageChangeListener(this)

        // Reports the screen id for the first page, for the same reason the indicator is set by
        // hand above.
        setFbScreen(pager.currentItem)

        // Sent once per onCreate, separately from the per-page ids that setFbScreen reports.
        GaLogger.sendScreenName("Walkthrough")

    }

    override fun onPageScrollStateChanged(state: Int) {
        // do nothing
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // do nothing
    }

    override fun onPageSelected(position: Int) {
        updatePageIndicator(position)
        setFbScreen(position)
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////
}
