/*
 * Pages through a list of CMLocation entries, inflating one location info view per page and
 * filling it from the location at that position.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.calsatec.mobile.R
import com.calsatec.mobile.models.CMLocation

class CMLocationPagerAdapter(private val mContext: Activity) : PagerAdapter() {
    var locations: List<CMLocation> = emptyList()
        set(value) {
            field = value
            // Because getItemPosition returns POSITION_NONE, this makes the pager drop and rebuild
            // every page whenever the list is replaced.
            notifyDataSetChanged()
        }
    var itemLocationInfo: ItemLocationInfoView? = null

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return locations.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout root must be an ItemLocationInfoView, or the cast throws. itemLocationInfo
        // keeps only the page instantiated last, which may not be the visible one when
        // neighbouring pages are preloaded.
        itemLocationInfo = LayoutInflater.from(mContext).inflate(R.layout.layout_location_info, container, false) as ItemLocationInfoView
        itemLocationInfo!!.mContext = mContext
        itemLocationInfo!!.showInfo(locations[position])
        container.addView(itemLocationInfo)
        return itemLocationInfo!!
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
