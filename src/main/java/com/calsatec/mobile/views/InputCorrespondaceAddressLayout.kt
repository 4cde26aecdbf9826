/*
 * Backs an address entry form: it binds the inflated child views, labels them, and keeps a chosen
 * country and US state in step with their buttons. Choosing a country switches the state entry
 * between a picker button for the US and a typed field for other countries. The host must assign
 * activity, countries and usaStates before calling showCurrentAddress or checkValid or letting the
 * buttons be tapped, because these methods and the click handler read those lateinit fields.
 * showCurrentAddress fills the form from a saved address, and checkValid gates submission on the
 * required fields.
 */
package com.calsatec.mobile.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutInputCorrespondanceAddressForLegalAddressBinding
import com.calsatec.mobile.extensions.hasText
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.USAState
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

class InputCorrespondaceAddressLayout: LinearLayoutCompat, View.OnClickListener {
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    /**
     * Assigned in onFinishInflate; both property setters below write through it, so they must not
     * run before inflation.
     */
    lateinit var binding: LayoutInputCorrespondanceAddressForLegalAddressBinding
    lateinit var activity: Activity
    lateinit var usaStates: Array<USAState>
    lateinit var countries: Array<CMCountry>
    var selectedCountry: CMCountry? = null
        set(value) {
            // The field is stored before the null assertion, so assigning null stores it and then
            // throws.
            field = value
            value!!

            binding.buttonCountry.text = value.country_name

            // For example, a country with code "US" shows the state picker button and hides the
            // typed state field; any other code does the reverse.
            val isUSA = value.country_code == "US"
            binding.buttonState.setHidden(!isUSA)
            binding.textInputState.setHidden(isUSA)
            // Clearing the inactive source keeps checkValid honest: switching from the US to
            // another country drops the picked state, so a typed state is then required.
            if(isUSA) binding.textInputState.text = null else selectedState = null
        }
    var selectedState: USAState? = null
        set(value) {
            field = value
            // A null state clears the button text, which lets the button's placeholder show again.
            binding.buttonState.text = value?.state_name
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = LayoutInputCorrespondanceAddressForLegalAddressBinding.bind(this)

        // Title and placeholders are set here, after binding, since the child views only exist
        // once inflation finishes.
        binding.textTitleCorrespondaceAddress.setTextKey(R.string.your_correspondance_shipping_address)

        binding.run {
            textInputFirstName.setPlaceholderKey(R.string.first_name)
            textInputLastName.setPlaceholderKey(R.string.last_name)
            textInputEmail.setPlaceholderKey(R.string.email_address)
            textInputPhone.setPlaceholderKey(R.string.phone_number)
            textInputAddressLine1.hint = LanguageUtil.getString(R.string.address_line_1) + "*"
            textInputAddressLine2.setPlaceholderKey(R.string.address_line_2)
            textInputCity.hint = LanguageUtil.getString(R.string.city) + "*"
            textInputZip.hint = LanguageUtil.getString(R.string.zip) + "*"
            buttonCountry.placeholder = LanguageUtil.getString(R.string.select_country) + "*"
            buttonState.placeholder = LanguageUtil.getString(R.string.select_state) + "*"

            // The signed-in user's email is a default; showCurrentAddress overwrites it with the
            // saved address email when there is one.
            textInputEmail.setText(CMUserUtils.email)
            buttonCountry.setOnClickListener(this@InputCorrespondaceAddressLayout)
            buttonState.setOnClickListener(this@InputCorrespondaceAddressLayout)
        }

    }

    fun checkValid(): Boolean {
        val check =  binding.run {
            textInputFirstName.hasText
                    && textInputAddressLine1.hasText
                    && textInputCity.hasText
                    && textInputZip.hasText
                    && (selectedState != null || textInputState.hasText)
        }

        // The dialog needs activity, so that lateinit field must already be assigned.
        if (!check) CMDialogUtil.showSimpleDialog(activity, R.string.msg_input_required_fields)

        return check
    }

    fun showCurrentAddress(address: UserAddress) {
        binding.run {
            textInputFirstName.setText(address.invoicing_first_name)
            textInputLastName.setText(address.invoicing_address_name)
            textInputEmail.setText(address.email ?: CMUserUtils.email)
            textInputPhone.setText(address.invoicing_phone_number)
            textInputAddressLine1.setText(address.invoicing_street)


            textInputCity.setText(address.invoicing_city)
            textInputZip.setText(address.invoicing_postcode)
        }


        // An unknown country code falls back to the first country; an empty countries array makes
        // first() throw.
        selectedCountry = countries.firstOrNull{it.country_code == address.country_code} ?: countries.first()
        // This runs after the country is set; only a US country with no picked state gets the
        // first US state, while other countries keep the typed state field as their source.
        if(selectedState == null && selectedCountry?.country_code == "US") selectedState = usaStates.first()
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.buttonCountry -> {
                // The dialog returns a position, and mapping preserves order, so countries[it] is
                // the tapped entry.
                CMDialogUtil.showListView(activity, countries.map{it.country_name!!}.toTypedArray(), R.string.select_country) {
                    selectedCountry = countries[it]
                }
            }
            R.id.buttonState -> {
                CMDialogUtil.showListView(activity, usaStates.map{it.state_name} .toTypedArray(), R.string.select_state) {
                    // Same index mapping as the country list, over usaStates.
                    selectedState = usaStates[it]
                }
            }
        }
    }
}
