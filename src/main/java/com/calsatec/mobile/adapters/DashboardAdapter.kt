/*
 * Shows a dashboard with two fixed sections: active products, then available products. The second
 * section shows availableProducts when it is non-empty and otherwise falls back to
 * clevverProducts. Every section shares ItemViewHolder, which is told its section and receives
 * either a CMProduct or a DashboardResults.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.DashboardActivity
import com.calsatec.mobile.databinding.ItemClevverProductBinding
import com.calsatec.mobile.databinding.ItemHeaderMenuLeftBinding
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.models.DashboardResults
import com.calsatec.mobile.utils.LanguageUtil

class DashboardAdapter(val activity: DashboardActivity) :
    SectionedRecyclerViewAdapter<ItemViewHolder>() {

    var availableProducts: Array<CMProduct>? = null
    /**
     * Indexed by section number; the strings are resolved once when the adapter is built.
     */
    var headers: Array<String> = arrayOf(
        LanguageUtil.getString(R.string.active_products),
        LanguageUtil.getString(R.string.available_products)
    )
    var activeProducts: Array<CMProduct> = arrayOf()
    var clevverProducts = arrayOf<DashboardResults>()
    /**
     * Both sections always exist, even when they have no rows.
     */
    override fun getSectionCount(): Int {
        return 2
    }

    override fun getItemCount(section: Int): Int {
        return when (section) {
            0 -> activeProducts.size
            else -> if (availableProducts.isNullOrEmpty()) clevverProducts.size else availableProducts!!.size
        }
    }

    override fun onBindHeaderViewHolder(holderView: ItemViewHolder, section: Int, expanded: Boolean) {
        holderView.setSectionTitle(headers[section])
    }

    override fun onBindFooterViewHolder(holder: ItemViewHolder?, section: Int) {

    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        // The section is set before the data so the holder can render according to it.
        holder.section = section
        if (section == 0) {
            holder.product = activeProducts[relativePosition]
            return
        }
        if (availableProducts.isNullOrEmpty()) {
            holder.dashboardResults = clevverProducts[relativePosition]
        } else {
            // Clears results left over from a recycled holder, so the product it is given is shown
            // instead.
            holder.dashboardResults = null
            holder.product = availableProducts!![relativePosition]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // -2 inflates the header layout, -1 the product row, and any other type gets a plain View.
        val viewBinding = when (viewType) {
            -2 -> ItemHeaderMenuLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            -1 -> ItemClevverProductBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            else -> View(null)
        }
        return ItemViewHolder(activity, viewBinding)
    }
}
