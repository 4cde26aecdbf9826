/*
 * Shows the user's postboxes below a pager of location types. reloadData fetches the location
 * types only while none are held. It then fetches the postbox list in every case, even when the
 * location call fails. locationIndex is shared by the Next and Previous buttons and the page
 * listener, which keeps it in step with swipes. A RESULT_OK from a started activity is forwarded
 * to the caller and reloads the data.
 */
package com.calsatec.mobile.activities.postbox

import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.CMLocationPagerAdapter
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.databinding.ActivityPostboxesBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox

/**
 * Class for Postbox Service Feature
 */
class ListPostboxesActivity : BaseActivity<ActivityPostboxesBinding>({ ActivityPostboxesBinding.inflate(it) }) {

    override var titleKey = R.string.postboxes

    // Adapter of list Postboxes
    private val postboxAdapter = PostboxAdapter(this)

    // Adapter of Location types
    private var locationPagerAdapter = CMLocationPagerAdapter(this)

    // Location types list
    private var locations: List<CMLocation>? = null

    // Position of the current pager page; the buttons move it by one, and the page listener
    // overwrites it with the pager's own position.
    var locationIndex = 0

    override fun loadProcessType() {
        super.loadProcessType()

        // Initial Postbox list
        binding.recyclerView.adapter = postboxAdapter
        // The list is not meant to scroll by itself inside its parent layout.
        binding.recyclerView.isNestedScrollingEnabled = false
        // Initial Location types adapter
        binding.postBoxTypeViewPager.setMAdapter(locationPagerAdapter)

        binding.buttonNext.setOnClickListener {
            // The index stays within the pages, so that Previous after the last page goes back.
            if (locationIndex >= locationPagerAdapter.count - 1) return@setOnClickListener
            // Example: with 3 pages and locationIndex 1, Next moves to page 2. At page 2 the guard
            // returns, since 2 >= 3 - 1.
            binding.postBoxTypeViewPager.setCurrentItem(++locationIndex, true)
        }

        binding.buttonPrevious.setOnClickListener {
            // On the first page Previous does nothing, so the index never goes below zero.
            if (locationIndex == 0) return@setOnClickListener
            binding.postBoxTypeViewPager.setCurrentItem(--locationIndex, true)
        }

        binding.postBoxTypeViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // While dragging, position is the leftmost visible page, so the index follows a
                // swipe before a page is selected.
                locationIndex = position
            }

            override fun onPageSelected(position: Int) {
                locationIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            reloadData()
        }
    }

    override fun reloadData() {
        // Get list Location types
        if (locations.isNullOrEmpty()) {
            PostboxBusiness.getLocationPostboxes(this@ListPostboxesActivity) { isSuccess, response ->
                if (isSuccess) {
                    // Update location adapter
                    locations = response!!.result as List<CMLocation>
                    locationPagerAdapter.locations = locations!!
                    // The location pager stays hidden until a load succeeds.
                    binding.locationLayout.setHidden(false)
                }
                // Get list user postboxes
                callAPIGetUserPostboxList()
            }
        } else {
            // Get list user postboxes
            callAPIGetUserPostboxList()
        }
    }

    private fun callAPIGetUserPostboxList() {
        PostboxBusiness.getListUserPostboxes(this@ListPostboxesActivity) { isSuccess, response ->
            if (isSuccess) {
                // Update postbox adapter
                (response!!.result as? List<CMPostBox>)?.let {
                    postboxAdapter.list = it
                }
            }
        }
    }
}
