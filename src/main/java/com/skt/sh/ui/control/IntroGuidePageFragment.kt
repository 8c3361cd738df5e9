/*
 * Displays one intro guide page whose title, body and image come from resource ids that
 * newInstance stores in the fragment's arguments. onCreateView reads them back and needs both a
 * context and those arguments to be present.
 */
package com.skt.sh.ui.control

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.R
import com.skt.sh.databinding.FragmentIntroGuidePageBinding

/**
 * Intro Guide Page Fragment
 */
class IntroGuidePageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding: FragmentIntroGuidePageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_guide_page, container, false)

        val context = this.context!!
        val arguments = this.arguments!!

        // The title resource is cast to String before HTML parsing, so it must be plain text,
        // while the body keeps any styling getText returns.
        binding.title.text = Html.fromHtml(context.getText(arguments.getInt(PARAM_TITLE_RES_ID)) as String)
        binding.body.text = context.getText(arguments.getInt(PARAM_BODY_RES_ID))
        binding.image.setImageResource(arguments.getInt(PARAM_IMAGE_RES_ID))

        return binding.root
    }

    companion object {

        /**
         * Storing the ids in arguments rather than fields lets them survive recreation, since the
         * framework restores a fragment's arguments.
         */
        fun newInstance(titleId: Int, bodyId: Int, imageId: Int): IntroGuidePageFragment {
            val arguments = Bundle()

            arguments.putInt(PARAM_TITLE_RES_ID, titleId)
            arguments.putInt(PARAM_BODY_RES_ID, bodyId)
            arguments.putInt(PARAM_IMAGE_RES_ID, imageId)

            val fragment = IntroGuidePageFragment()
            fragment.arguments = arguments

            return fragment
        }

        /**
         * Private keys shared only by newInstance and onCreateView.
         */
        private const val PARAM_TITLE_RES_ID = "param_title_id"
        private const val PARAM_BODY_RES_ID = "param_body_id"
        private const val PARAM_IMAGE_RES_ID = "param_image_id"
    }
}
