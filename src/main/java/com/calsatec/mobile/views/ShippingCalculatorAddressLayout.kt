/*
 * Edits a shipping address for a ShippingCalculatorActivity, writing each field straight into that
 * activity's inputAddress and selectedCountry. setActivity must be called before the user
 * interacts, and before setData receives a non-null address, because every handler dereferences
 * activity with !!. setData prefills the text inputs and the country button from an existing
 * address. It also stores the country list that the country button later offers in a picker
 * dialog. Text fields are copied only when they lose focus.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.databinding.LayoutShippingCalculatorAddressBinding
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil

import java.util.ArrayList

class ShippingCalculatorAddressLayout (context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    /**
     * Null until setActivity is called, and any access through !! before then throws.
     */
    private var activity: ShippingCalculatorActivity? = null

    private var countries: ArrayList<CMCountry>? = null

    private lateinit var viewBinding: LayoutShippingCalculatorAddressBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewBinding = LayoutShippingCalculatorAddressBinding.bind(this)

        viewBinding.let { binding ->
            binding.textInputStreet.setPlaceholderKey(R.string.street)
            binding.textInputPostCode.setPlaceholderKey(R.string.post_code)
            binding.textInputCity.setPlaceholderKey(R.string.city)
            binding.textInputRegion.setPlaceholderKey(R.string.region)
            binding.buttonCountry.setPlaceholderKey(R.string.select_country)

            // Focus-loss listeners copy the text into activity.inputAddress, which must be
            // non-null. A field that still has focus when inputAddress is read has not yet been
            // copied.
            binding.textInputStreet.setOnFocusChangeListener {_, hasFocus ->
                if (!hasFocus) {
                    activity!!.inputAddress!!.shipment_street = viewBinding.textInputStreet.text.toString()
                }
            }
            binding.textInputPostCode.setOnFocusChangeListener {_, hasFocus ->
                if (!hasFocus) {
                    activity!!.inputAddress!!.shipment_postcode = viewBinding.textInputPostCode.text.toString()
                }
            }
            binding.textInputCity.setOnFocusChangeListener {_, hasFocus ->
                if (!hasFocus) {
                    activity!!.inputAddress!!.shipment_city = viewBinding.textInputCity.text.toString()
                }
            }
            binding.textInputRegion.setOnFocusChangeListener {_, hasFocus ->
                if (!hasFocus) {
                    activity!!.inputAddress!!.shipment_region = viewBinding.textInputRegion.text.toString()
                }
            }


            binding.buttonCountry.setOnClickListener {

                if (countries != null) {
                    // Every country must have a non-null country_name, or building this list
                    // throws. The names keep the order of countries, so the dialog's index maps
                    // straight back to countries[index].
                    val countryNames = countries!!.map { it.country_name!! }.toCollection(ArrayList<String>())
                    // With a null or empty country list the click does nothing.
                    if (countryNames.isNotEmpty())
                    {
                        CMDialogUtil.showListView(activity!!, countryNames.toTypedArray(), R.string.select_postbox) { index ->
                            activity!!.selectedCountry = countries!![index]
                            activity!!.inputAddress!!.shipment_country = activity!!.selectedCountry!!.id
                            viewBinding.buttonCountry.text = activity!!.selectedCountry!!.country_name!!
                        }
                    }
                }
            }
        }
    }

    fun getActivity(): ShippingCalculatorActivity? {
        return activity
    }

    fun setActivity(activity: ShippingCalculatorActivity?) {
        this.activity = activity
    }

    /**
     * Needs onFinishInflate to have run first, since viewBinding is lateinit. The country list is
     * stored even when address is null, so the picker still works on a blank form.
     */
    fun setData(address: UserAddress?, countries: java.util.ArrayList<CMCountry>?) {
        this.countries = countries

        if (address != null) {
            viewBinding.let { binding ->
                binding.textInputStreet.setText(address.shipment_street)
                binding.textInputPostCode.setText(address.shipment_postcode)
                binding.textInputCity.setText(address.shipment_city)
                binding.textInputRegion.setText(address.shipment_region)
                // firstOrNull leaves selectedCountry null when no country matches the address's
                // shipment_country; a null country list also leaves selectedCountry null.
                activity!!.selectedCountry = countries?.firstOrNull { it -> it.id == address.shipment_country }
                // Without a match the button keeps its current text, such as the select_country
                // placeholder.
                if (activity!!.selectedCountry != null) {
                    binding.buttonCountry.text = activity!!.selectedCountry!!.country_name!!
                }
            }
        }
    }
}
