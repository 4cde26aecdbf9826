/*
 * Backs a sectioned list for a shipping calculator screen with four sections: location picker,
 * address, shipping service and calculated result, each holding one row when expanded. The
 * showHeaders list holds each section's expand state, is filled by the headers setter and is
 * toggled by header taps. Setting headers, information or calculatedInfo rebinds everything, and
 * picking a location clears services and fetches new ones. Section index doubles as item view
 * type, so section order must match the VIEW_TYPE constants.
 */
package com.calsatec.mobile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.LocationPricingRequest
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.models.ShippingInformation
import com.calsatec.mobile.models.ShippingService
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.views.CMHeaderView
import com.calsatec.mobile.views.CMSelectButton
import com.calsatec.mobile.views.ShippingCalculatedLayout
import com.calsatec.mobile.views.ShippingCalculatorAddressLayout
import com.calsatec.mobile.views.ShippingCalculatorServiceLayout

class ShippingCalculatorAdapter(private val activity: ShippingCalculatorActivity) :
    SectionedRecyclerViewAdapter<ShippingCalculatorAdapter.ItemViewHolder>() {
    /**
     * Slot i holds i while section i is expanded and -1 once collapsed; it is filled only by the
     * headers setter, so headers must be set before sections are counted or bound.
     */
    private val showHeaders = ArrayList<Int?>()

    var parcel: CMParcel? = null
    var services: List<ShippingService>? = null
    var headers: Array<String> = emptyArray()
        set(value) {
            field = value
            // Every section starts expanded, since each slot gets its own index, e.g. four headers
            // give [0, 1, 2, 3].
            value.indices.forEach {
                showHeaders.add(it)
            }
            notifyDataSetChanged()
        }

    var information: ShippingInformation? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var calculatedInfo: ShippingDetails? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun callAPIGetShippingServices(locationId: String) {
        BaseBusiness.defaultExecute(
            activity, "api/get_shipping_services_by_location",
            LocationPricingRequest(locationId), ShippingService::class.java
        ) { success, response ->
            if (success) {
                // The list is shown on the rebind that follows; on failure services keeps its
                // prior value, which is null after a location pick.
                services = response!!.result as ArrayList<ShippingService>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns one row for an expanded section and none for a collapsed one, e.g. showHeaders [0,
     * -1, 2, 3] gives section 1 zero rows.
     */
    override fun getItemCount(section: Int): Int {
        val index = showHeaders[section]
        return if (index == section) 1 else 0
    }

    override fun getSectionCount(): Int {
        return headers.size
    }

    override fun onBindHeaderViewHolder(
        holder: ItemViewHolder,
        section: Int,
        expanded: Boolean
    ) {
        holder.headerLayout!!.setTitle(headers[section])
        holder.headerLayout!!.setButtonTitle(0)
        // Each slot holds only its own index or -1, so contains(section) is true exactly when this
        // section is expanded.
        if (showHeaders.contains(section)) {
            holder.headerLayout!!.setImageButton(R.drawable.icon_down)
        } else {
            holder.headerLayout!!.setImageButton(R.drawable.icon_up)
        }
        // The header of the calculated result section is hidden, but its row still follows
        // showHeaders[3], which starts expanded.
        if (section == 3) {
            holder.itemView.visibility = View.GONE
        } else {
            holder.itemView.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            // Remove then insert at the same position swaps one slot without shifting the others,
            // e.g. tapping section 2 turns [0, 1, 2, 3] into [0, 1, -1, 3].
            if (showHeaders.contains(section)) {
                showHeaders.removeAt(section)
                showHeaders.add(section, -1)
            } else {
                showHeaders.removeAt(section)
                showHeaders.add(section, section)
            }
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        section: Int,
        relativePos: Int,
        absolutePos: Int
    ) {
        // The section number is also the view type, so it picks both the inflated layout and which
        // branch binds it.
        when (section) {
            VIEW_TYPE_LOCATION -> {
                if (activity.selectedLocation != null) {
                    holder.serviceView?.selectedLocation = activity.selectedLocation
                } else {
                    holder.btnLocation?.setPlaceholderKey(R.string.select_location)
                }
                holder.btnLocation?.setOnClickListener {
                    // With no locations loaded the tap does nothing; the dialog callback receives
                    // the chosen index into mLocations.
                    activity.mLocations?.let { locations ->
                        CMDialogUtil.showListView(activity,
                            locations.map { it.location_name!! }.toTypedArray(),
                            R.string.select_location) {
                            activity.selectedLocation = activity.mLocations!![it]
                            holder.btnLocation?.text = activity.selectedLocation!!.location_name!!
                            // Services from the earlier location are dropped before the new
                            // request starts.
                            services = null
                            callAPIGetShippingServices(activity.selectedLocation!!.id!!.toString())
                        }
                    }
                }
            }

            VIEW_TYPE_ADDRESS -> {
                holder.addressView?.setActivity(activity)
                if (information != null) {
                    holder.addressView?.setData(
                        information!!.customerAddress,
                        information!!.countries
                    )
                }
            }

            VIEW_TYPE_SHIPPING_SERVICE -> {
                holder.serviceView?.let {
                    it.activity = activity
                    // Each value is passed on only when present, so a rebind never clears what the
                    // layout already holds.
                    if (information != null)
                        it.currencies = information!!.currencies
                    if (parcel != null)
                        it.setParcel(parcel!!)
                    if (services != null)
                        it.services = services
                }
            }

            // The result row stays unfilled until calculatedInfo is set.
            VIEW_TYPE_SHIPPING_INFO -> if (calculatedInfo != null)
                holder.infoView?.setInfo(calculatedInfo!!)
        }
    }

    /**
     * No section uses footers, so there is nothing to bind.
     */
    override fun onBindFooterViewHolder(holder: ItemViewHolder?, section: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutId = when (viewType) {
            VIEW_TYPE_LOCATION -> R.layout.layout_shipping_calculator_location
            VIEW_TYPE_ADDRESS -> R.layout.layout_shipping_calculator_address
            VIEW_TYPE_SHIPPING_SERVICE -> R.layout.layout_shipping_calculator_service
            VIEW_TYPE_SHIPPING_INFO -> R.layout.layout_shipping_calculator_info
            // section header view type of the sectioned adapter
            -2 -> R.layout.layout_header_select
            else -> 0
        }
        val v: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ItemViewHolder(v)
    }

    override fun getItemViewType(section: Int, relativePos: Int, absolutePos: Int): Int {
        return section
    }

    /**
     * One holder type serves every layout; findViewById yields null for ids the inflated layout
     * lacks, so only the matching view field is set.
     */
    class ItemViewHolder(view: View) : SectionedViewHolder(view) {
        var headerLayout: CMHeaderView? = view.findViewById(R.id.rootView)
        val btnLocation: CMSelectButton? = view.findViewById(R.id.locationButton)
        val addressView: ShippingCalculatorAddressLayout? = view.findViewById(R.id.addressView)
        val serviceView: ShippingCalculatorServiceLayout? = view.findViewById(R.id.serviceView)
        val infoView: ShippingCalculatedLayout? = view.findViewById(R.id.infoView)

    }

    /**
     * Each value equals the position of its section in headers and is returned as the view type.
     */
    companion object {
        const val VIEW_TYPE_LOCATION = 0
        const val VIEW_TYPE_ADDRESS = 1
        const val VIEW_TYPE_SHIPPING_SERVICE = 2
        const val VIEW_TYPE_SHIPPING_INFO = 3
    }
}
