/*
 * Shows VAT-related price groups for one chosen location. reloadData fetches the user's postboxes
 * and picks a primary one. It then loads the location list once and caches it, and selects the
 * location matching that postbox or else the first one. Selecting a location writes its name to
 * the view and requests pricing, which replaces the adapter data. The picker dialog reuses the
 * cached list, so primaryPostbox must be set before the locations arrive for the match to work.
 */
package com.calsatec.mobile.activities.information

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.PostboxPricingAdapter
import com.calsatec.mobile.business.InformationBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.LocationPricingRequest
import com.calsatec.mobile.databinding.ActivityPricingInformationBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.GroupPrice
import com.calsatec.mobile.utils.CMDialogUtil

class PricingInformationActivity : BaseActivity<ActivityPricingInformationBinding>({ ActivityPricingInformationBinding.inflate(it) }) {

    override var titleKey = R.string.price_information

    // The adapter is created with the activity, so it already exists when initView attaches it and
    // when pricing responses set its data.
    private val adapter = PostboxPricingAdapter()

    private var selectedLocation: CMLocation? = null
    private var primaryPostbox: CMPostBox? = null
    private var locations: List<CMLocation>? = null

    // Only the first successful call fetches locations; later calls reuse the cache and just
    // refresh pricing. If the fetch fails, the cache stays empty and the next reload tries again.
    private fun callAPIGetLocationServices() {
        if (locations.isNullOrEmpty()) {
            PostboxBusiness.getLocationPostboxes(this) { success, response ->
                if (success) {
                    // A result that is not a list leaves locations null, so nothing is selected.
                    locations = response!!.result as? List<CMLocation>

                    // For example, a primary postbox with location_available_id 7 selects the
                    // location whose id is 7. With no match, the first location is used, and an
                    // empty list gives null.
                    setSelectedLocation(locations?.find { it.id == primaryPostbox?.location_available_id }
                            ?: locations?.firstOrNull())
                }
            }
        } else {
            // Reached only with a non-empty cache, from which a location was already picked, so
            // selectedLocation is set.
            callAPIGetPriceOfLocation()
        }
    }

    private fun callAPIGetPriceOfLocation() {
        val request = LocationPricingRequest(selectedLocation!!.id!!.toString())
        InformationBusiness.getLocationPricingDetails(this, request) { success, response ->
            if (success) {
                // A failed request leaves the previous prices on screen.
                adapter.data = response!!.result as Map<String, List<GroupPrice>>
            }
        }
    }

    // =============================================================================================
    // LIFE CYCLE
    // =============================================================================================

    private fun setSelectedLocation(value: CMLocation?) {
        // A null value changes no view and makes no request.
        selectedLocation = value
        if (selectedLocation != null) {
            binding.selectLocationView.setContent(selectedLocation!!.location_name)
            callAPIGetPriceOfLocation()
        }
    }

    override fun initView() {
        super.initView()
        // setupViews
        binding.recyclerView.adapter = adapter

        binding.selectLocationView.setTitleKey(R.string.location)
        binding.textMessage.setTextKey(R.string.msg_vat)

        // events
        binding.selectLocationView.setOnChangeClick({
            // Any location with a null name throws here.
            val listTitle = locations?.map { it.location_name!! }
            if (!listTitle.isNullOrEmpty()) {
                // The position indexes the same list the titles came from, so both share one
                // order.
                CMDialogUtil.showListView(this, listTitle.toTypedArray(), R.string.select_location) { position ->
                    setSelectedLocation(locations!![position])
                }
            }
        })
    }

    override fun reloadData() {
        PostboxBusiness.getListUserPostboxes(this) { success, response ->
            if (success) {
                val listPostboxes = response!!.result as ArrayList<CMPostBox>
                // Main postbox, or else the one flagged as first location
                primaryPostbox = listPostboxes.firstOrNull() { it.is_main_postbox == 1 || it.first_location_flag == 1 }
                callAPIGetLocationServices()
            }
        }
    }
}
