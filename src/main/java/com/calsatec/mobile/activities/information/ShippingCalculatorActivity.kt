/*
 * Runs a shipping cost calculator screen. It shows a sectioned list through
 * ShippingCalculatorAdapter, loads postbox locations and then the calculator's setup data from the
 * server, validates the user's choices and posts them to a calculation endpoint whose result goes
 * back to the adapter. Selections live in public mutable fields that checkValid and
 * calculateShipping read. The parcels screen reports back through onActivityResult, which rewrites
 * the parcel count and dimension fields. The adapter is lateinit and created in loadProcessType,
 * so that must run before either network callback or onActivityResult reaches it.
 */
package com.calsatec.mobile.activities.information

import android.app.Activity
import android.content.Intent

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.ShippingCalculatorAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.request.CalculateShippingRequest
import com.calsatec.mobile.databinding.ActivityShippingCalculatorBinding
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.CMCurrencyRate
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.models.ShippingInformation
import com.calsatec.mobile.models.ShippingService
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class ShippingCalculatorActivity :
    BaseActivity<ActivityShippingCalculatorBinding>(ActivityShippingCalculatorBinding::inflate) {

    override var titleKey: Int = R.string.shipping_calculator
    private lateinit var shippingCalculatorAdapter: ShippingCalculatorAdapter
    var inputAddress: UserAddress? = null
    var selectedLocation: CMLocation? = null
    var selectedCurrency: CMCurrencyRate? = null
    var selectedCountry: CMCountry? = null
    var selectedService: ShippingService? = null
    /**
     * Sent unchanged as shipment_type_id; no code here changes it from 1.
     */
    var selectedShippingType: Int = 1
    /**
     * Starts at 1, so the single-parcel dimension checks apply until the parcels screen returns a
     * different count.
     */
    var numberParcels: Int = 1
    /**
     * Filled only from the parcels screen result; numberParcels is set from its size at the same
     * time.
     */
    var parcels: ArrayList<CMParcel> = ArrayList()
    /**
     * Dimensions are kept as text and parsed only during validation and for weight in the request.
     */
    var length: String? = null
    var width: String? = null
    var height: String? = null
    var weight: String? = null
    var customsInsuranceValue: String? = null

    /**
     * Cached between reloads; reloadData fetches again only when this is null or empty.
     */
    var mLocations: List<CMLocation>? = null

    /**
     * Assigned only inside the shipping-info callback, which is also the only place that reads it.
     */
    private lateinit var information: ShippingInformation


    override fun loadProcessType() {
        super.loadProcessType()

        // Four section headers in list order; the fourth is blank, so that section has no title
        // text.
        val sections = arrayOf(
            LanguageUtil.getString(R.string.from),
            LanguageUtil.getString(R.string.shipping_to),
            LanguageUtil.getString(R.string.shipping_service),
            ""
        )

        shippingCalculatorAdapter = ShippingCalculatorAdapter(this)

        val recyclerView = binding.recyclerView

        recyclerView.adapter = shippingCalculatorAdapter

        // Keeps headers visible even for sections that have no rows yet.
        shippingCalculatorAdapter.shouldShowHeadersForEmptySections(true)

        shippingCalculatorAdapter.headers = sections
    }

    override fun reloadData() {
        // load locations
        if (mLocations == null || mLocations!!.isEmpty()) {
            // Locations are fetched before shipping info, so both are loaded in that order; if
            // this call fails, shipping info is not requested.
            PostboxBusiness.getLocationPostboxes(this) { success, response ->
                if (success) {
                    // Unchecked cast of the response payload; a payload of another type fails
                    // here.
                    mLocations = response!!.result as List<CMLocation>
                    callAPIGetShippingInfo()
                }
            }
        } else {
            callAPIGetShippingInfo()
        }
    }

    private fun callAPIGetShippingInfo() {
        val request = BaseRequest()
        // The setup request carries no fields beyond an empty BaseRequest.
        BaseBusiness.defaultExecute(this, "api/get_shipping_calculator", request, ShippingInformation::class.java) { success, result ->
            if (success) {
                val response = result!!.result as ShippingInformation
                information = response
                // Filled only while still null, so a currency the user already chose survives a
                // reload.
                if (selectedCurrency == null) selectedCurrency = information.standardCurrency

                // Falls back to an empty UserAddress, so later request building reads null address
                // fields rather than a null inputAddress.
                if (inputAddress == null) inputAddress = information.customerAddress ?: UserAddress()
                shippingCalculatorAdapter.information = information
            }
        }
    }

    /**
     * Checks run in a fixed order; the first one that fails shows its dialog and returns false, so
     * the user sees one message at a time.
     */
    private fun checkValid(): Boolean {
        hideSoftKeyboard()
        val context = this

        if (selectedLocation == null) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_select_location)
            return false
        }

        if (selectedCountry == null) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_select_country_price)
            return false
        }

        if (selectedService == null) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_select_service)
            return false
        }

        // Guards the case where the parcels screen returned an empty list, which sets
        // numberParcels to 0.
        if (numberParcels == 0) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_enter_num_parcels)
            return false
        }

        // A value counts as entered only if it parses as a Double; null, blank or text all fail.
        // Several parcels carry their dimensions in parcels (checked on the parcels screen), and
        // the fields then only show "multiple".
        if (numberParcels == 1 && length?.toDoubleOrNull() == null) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_enter_length)
            return false
        }

        if (numberParcels == 1 && width?.toDoubleOrNull() == null) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_enter_width)
            return false
        }

        if (numberParcels == 1 && height?.toDoubleOrNull() == null) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_enter_height)
            return false
        }

        // Checked for any parcel count; with several parcels this holds the summed weight string,
        // for example "3.5", which parses.
        if (weight?.toDoubleOrNull() == null) {
            CMDialogUtil.showSimpleDialog(context, R.string.msg_enter_weight)
            return false
        }

        return true
    }

    fun calculateShipping() {
        if (!checkValid()) return

        // Address fields come from inputAddress, and the location, currency, service and country
        // come from the current selections.
        val request = CalculateShippingRequest().apply {
            location_id = selectedLocation?.id
            currency_id = selectedCurrency?.currency_id
            shipment_service_id = selectedService?.id
            shipment_type_id = selectedShippingType
            custom_insurance_value = customsInsuranceValue
            shipment_street = inputAddress?.shipment_street
            shipment_postcode = inputAddress?.shipment_postcode
            shipment_city = inputAddress?.shipment_city
            shipment_region = inputAddress?.shipment_region
            shipment_country_id = selectedCountry?.id
            number_of_parcels = numberParcels

            // One parcel sends the typed dimensions. With several, the per-parcel values are
            // joined with "#", so quantities 2 and 1 become "2#1".
            if (numberParcels == 1) {
                length = this@ShippingCalculatorActivity.length
                height = this@ShippingCalculatorActivity.height
                width = this@ShippingCalculatorActivity.width
            } else {
                if (parcels.size > 0) {
                    multiple_quantity = parcels.joinToString("#") { "${it.quanlity}" }
                    multiple_length = parcels.joinToString("#") { it.length }
                    multiple_width = parcels.joinToString("#") { it.width }
                    multiple_height = parcels.joinToString("#") { it.height }
                    multiple_weight = parcels.joinToString("#") { it.weight }
                }
            }
        }

        // checkValid has just confirmed that weight parses, so this supplies the Double that the
        // request needs.
        request.weight = weight?.toDoubleOrNull() ?: return

        BaseBusiness.defaultExecute(this, "api/shipping_calculator", request, ShippingDetails::class.java) { success, response ->
            if (success) {
                // A safe cast, so a payload of another type hands null to the adapter.
                val data = response!!.result as? ShippingDetails
                shippingCalculatorAdapter.calculatedInfo = data
                binding.recyclerView.smoothScrollToPosition(7)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any request code is accepted; only RESULT_OK updates state, and a null intent or a
        // missing parcel extra throws here.
        if (resultCode == Activity.RESULT_OK) {
            parcels = data!!.getParcelableArrayListExtra("com.calsatec.mobile.extras.EXTRA_PARCEL")!!
            // Keeps the count in step with the returned list, which decides the single or multiple
            // branch below and in calculateShipping.
            numberParcels = parcels.size
            if (numberParcels == 1) {
                // shipping individual
                val parcel = parcels.first()

                shippingCalculatorAdapter.parcel = parcel

                length = parcel.length
                width = parcel.width
                height = parcel.height
                weight = parcel.weight
            } else {
                // shipping multiple
                val multiple = LanguageUtil.getString(R.string.multiple)
                val parcel = CMParcel()
                parcel.quanlity = numberParcels
                parcel.length = multiple
                parcel.width = multiple
                parcel.height = multiple

                // Sums the parcel weights and skips any weight that does not parse. For example,
                // "2", "x" and "1.5" give 3.5, stored as "3.5".
                var weight = 0.0
                parcels.forEach {
                    try {
                        weight+=it.weight.toDouble()
                    }catch (e: NumberFormatException){
                        e.printStackTrace()
                    }
                }

                parcel.weight = weight.toString()

                shippingCalculatorAdapter.parcel = parcel

                // In the multiple-parcel case length, width and height become the localized
                // "multiple" label for display; the request sends the parcels' own values.
                length = parcel.length
                width = parcel.width
                height = parcel.height
                // this.weight is needed because the local sum variable shadows the field.
                this.weight = parcel.weight
            }

            // The whole list is refreshed because the summary parcel can change several rows.
            shippingCalculatorAdapter.notifyDataSetChanged()
        }
    }
}
