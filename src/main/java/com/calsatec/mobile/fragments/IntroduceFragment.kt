/*
 * Inflates one intro page, gives its icon background a rounded fill, then picks the title,
 * message, illustration and icon from a fixed set keyed by the page position held in the
 * arguments.
 */
package com.calsatec.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.setRounded
import com.calsatec.mobile.extensions.setTextKey

/**
 * Each page of the intro pager is built from its zero-based position. Only 0, 1 and 2 have
 * content, and any other position leaves the inflated layout as it is. The position is kept in
 * the arguments, so a page that the system recreates with the no-argument constructor keeps it.
 */
class IntroduceFragment() : Fragment() {

    constructor(position: Int) : this() {
        arguments = Bundle().apply { putInt("position", position) }
    }

    /**
     * requireArguments throws when no arguments were set, so reading this on a fragment built only
     * with the no-argument constructor fails; a Bundle without the key gives 0, which shows the
     * first page.
     */
    val position: Int get() = requireArguments().getInt("position")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_introduce, container, false)
        val illustrationImage = rootView.findViewById<AppCompatImageView>(R.id.imageView)
        val iconImage = rootView.findViewById<AppCompatImageView>(R.id.iconImage)

        val titleText = rootView.findViewById<TextView>(R.id.titleText)
        val textMessage = rootView.findViewById<TextView>(R.id.textMessage)

        val backgroundIconLayout = rootView.findViewById<RelativeLayout>(R.id.backgroundIconLayout)
        // The first argument is half of the spacing_75dp dimension, which getDimension returns in
        // pixels; for example, 75dp at density 2 is 150px, so 75 is passed. The two zeros and the
        // color go to setRounded as they stand.
        backgroundIconLayout.setRounded(
            MyApplication.INSTANCE.resources.getDimension(R.dimen.spacing_75dp) / 2,
            0, 0, R.color.main_high_light_color
        )

        when (position) {
            0 -> {
                titleText.setTextKey(R.string.infor_title_header_1)
                textMessage.setTextKey(R.string.infor_content_1)
                illustrationImage.setImageResource(R.drawable.intro_page_1)
                iconImage.setImageResource(R.drawable.icon_location)
            }
            1 -> {
                titleText.setTextKey(R.string.infor_title_header_2)
                textMessage.setTextKey(R.string.infor_content_2)
                illustrationImage.setImageResource(R.drawable.intro_page_2)
                iconImage.setImageResource(R.drawable.icon_mobile)
            }
            2 -> {
                titleText.setTextKey(R.string.infor_title_header_3)
                textMessage.setTextKey(R.string.infor_content_3)
                illustrationImage.setImageResource(R.drawable.intro_page_3)
                iconImage.setImageResource(R.drawable.icon_earth)
            }
        }
        return rootView
    }

}
