/*
 * A custom LinearLayoutCompat that binds an address form of text inputs and a country button,
 * fills it from either the shipment or the invoicing fields of a UserAddress, and checks the
 * required fields. onFinishInflate creates the binding and sets the placeholders, so every other
 * member that touches the inputs works only after inflation. Callers supply countries for the
 * picker and the id lookup, and activity before the button is tapped with a non-empty list. The
 * chosen country lives in selectedCountry, whose setter keeps the button label in step, and
 * checkValid reads it together with the text fields.
 */
package com.calsatec.mobile.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutInputAddressBinding
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class InputAddressView(ctx: Context, attrs: AttributeSet) : LinearLayoutCompat(ctx, attrs) {
    lateinit var activity: Activity

    lateinit var binding: LayoutInputAddressBinding

    /**
     * The setter mirrors the value onto the button: a country shows its name, asserted non-null,
     * and null restores the select_country placeholder. It reads binding, so assigning before
     * inflation fails.
     */
    var selectedCountry: CMCountry? = null
        set(value) {
            field = value
            if (value != null) {
                binding.buttonCountry.setText(value.country_name!!)
            } else {
                binding.buttonCountry.setPlaceholderKey(R.string.select_country)
            }
        }

    var countries: ArrayList<CMCountry>? = null

    /**
     * Nothing happens while countries is null or empty. The names are built in list order, so the
     * index the dialog returns maps straight back into countries.
     */
    private val btnCountryClick = View.OnClickListener {
        countries?.let { countries ->
            if (countries.isNotEmpty()) {
                val countryNames = countries.map { it.country_name!! }.toTypedArray()
                CMDialogUtil.showListView(
                            context = activity,
                            data = countryNames,
                            textHeaderKey = R.string.select_country,
                            onSelect = {
                                this.selectedCountry =  this.countries!![it]
                            })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding to this view rather than inflating a new layout assumes the form's children are
        // already inflated inside this view.
        binding = LayoutInputAddressBinding.bind(this)

        binding.buttonCountry.setOnClickListener(btnCountryClick)
        binding.buttonCountry.setPlaceholderKey(R.string.select_country)

        binding.textInputName.setPlaceholderKey(R.string.name)
        binding.textInputCompanyName.setPlaceholderKey(R.string.company)
        binding.textInputStreet.setPlaceholderKey(R.string.street)
        binding.textInputCity.setPlaceholderKey(R.string.city)
        binding.textInputPostCode.setPlaceholderKey(R.string.post_code)
        binding.textInputRegion.setPlaceholderKey(R.string.region)
        // Only the phone field gets a plain hint, built from the localized label plus a fixed
        // example number.
        binding.textInputPhone.setHint(LanguageUtil.getString(R.string.phone_number) + ", Ex. +49 1234 5678 123")
    }

    fun showForwardingAddress(userAddress: UserAddress) {
        binding.textInputName.setText(userAddress.shipment_address_name)
        binding.textInputCompanyName.setText(userAddress.shipment_company)
        binding.textInputStreet.setText(userAddress.shipment_street)
        binding.textInputCity.setText(userAddress.shipment_city)
        binding.textInputPostCode.setText(userAddress.shipment_postcode)
        binding.textInputRegion.setText(userAddress.shipment_region)
        binding.textInputPhone.setText(userAddress.shipment_phone_number)

        // Matches countries by id. If countries is still null or no id matches, selectedCountry
        // becomes null and the button falls back to its placeholder.
        val country = countries?.find { it.id == userAddress.shipment_country }
        selectedCountry = country
    }

    /**
     * Same field mapping as showForwardingAddress, read from the invoicing_ fields instead.
     */
    fun showInvoicingAddress(userAddress: UserAddress) {
        binding.textInputName.setText(userAddress.invoicing_address_name)
        binding.textInputCompanyName.setText(userAddress.invoicing_company)
        binding.textInputStreet.setText(userAddress.invoicing_street)
        binding.textInputCity.setText(userAddress.invoicing_city)
        binding.textInputPostCode.setText(userAddress.invoicing_postcode)
        binding.textInputRegion.setText(userAddress.invoicing_region)
        binding.textInputPhone.setText(userAddress.invoicing_phone_number)

        val country = countries?.find { it.id == userAddress.invoicing_country }
        selectedCountry = country
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing a single dialog. Name or
     * company alone is enough, then street, post code, city and country follow. Region and phone
     * are never checked. For example, with both street and city empty only the street message
     * appears.
     */
    fun checkValid(): Boolean {
        if (binding.textInputName.text.isNullOrEmpty() && binding.textInputCompanyName.text.isNullOrEmpty()) {
            CMDialogUtil.showSimpleDialog(context,
                R.string.msg_address_name_require)
            return false
        }

        if (binding.textInputStreet.text.isNullOrEmpty()) {
            CMDialogUtil.showSimpleDialog(context,
                R.string.msg_street_field_require)
            return false
        }

        if (binding.textInputPostCode.text.isNullOrEmpty()) {
            CMDialogUtil.showSimpleDialog(context,
                R.string.msg_postcode_field_require)
            return false
        }

        if (binding.textInputCity.text.isNullOrEmpty()) {
            CMDialogUtil.showSimpleDialog(context,
                R.string.msg_city_field_require)
            return false
        }

        if (selectedCountry == null) {
            CMDialogUtil.showSimpleDialog(context,
                R.string.msg_country_field_require)
            return false
        }

        return true
    }

}
