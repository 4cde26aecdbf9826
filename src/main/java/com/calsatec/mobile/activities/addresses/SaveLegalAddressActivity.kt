/*
 * Lets the user order a registered legal address for a company: pick a location, a legal address
 * type and a postbox tariff, see the server's price messages, then send the order. reloadData
 * fetches a LegalAddressInfo for the current location and fills in default choices.
 * setSelectedLegalAddress then switches the form between a plain layout and one with domestic and
 * correspondence address inputs (location_type 3), sets the tariff and asks for a price.
 * legalAddress is assigned only in reloadData's success callback, so every dialog and default that
 * reads it needs that call to have finished first.
 */
package com.calsatec.mobile.activities.addresses

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SaveClevverProductRequest
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ActivitySaveLegalAddressBinding
import com.calsatec.mobile.extensions.isHidden
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.extensions.setUnderlineText
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.CMLegalAddress
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.models.CMProductPrice
import com.calsatec.mobile.models.EntityType
import com.calsatec.mobile.models.LegalAddressInfo
import com.calsatec.mobile.models.USAState
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.InputCorrespondaceAddressLayout
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Implements OnDateSetListener so the formation-date picker opened in showInputAddress reports
 * back to onDateSet. onClick overrides BaseActivity's handler, and showInputAddress routes the
 * domestic country, domestic state and formation state buttons to it.
 */
class SaveLegalAddressActivity : BaseActivity<ActivitySaveLegalAddressBinding>(ActivitySaveLegalAddressBinding::inflate),
    DatePickerDialog.OnDateSetListener {

    /**
     * Server data behind every list dialog (locations, legal address types, states, countries,
     * entity types). It is replaced on each reloadData.
     */
    private lateinit var legalAddress: LegalAddressInfo
    /**
     * Only its location_id is used, as the fallback when the user has not picked a location.
     */
    private var selectedProduct: CMProduct? = null
    /**
     * A location_type of 3 switches on the domestic address and correspondence inputs and the
     * extra fields sent by callAPISaveRegisterAddress.
     */
    private var selectedLocation: CMLocation? = null
    private var selectedFormationState: USAState? = null
    private var selectedEntityType: EntityType? = null
    private var selectedDomesticState: USAState? = null
    private var selectedDomesticCountry: CMCountry? = null
    private var selectedLegalAddress: CMLegalAddress? = null
    /**
     * Sent as tariff. setSelectedLegalAddress sets it to 0 or 1, and the postbox dialog sets it to
     * the dialog index plus one.
     */
    private var selectedPostboxType: Int? = null
    /**
     * Held as "MM/dd/yyyy" text built in onDateSet and split back into numbers when saving.
     */
    private var selectedDateOfFormation: String? = null
    /**
     * Assigned in loadProcessType. setSelectedLegalAddress and showInputAddress use it, so that
     * assignment must come first.
     */
    private lateinit var inputCorrespondaceAddressLayout: InputCorrespondaceAddressLayout

    override val titleKey: Int
        get() = R.string.register_address

    @SuppressLint("SetTextI18n")
    override fun loadProcessType() {
        super.loadProcessType()
        binding.buttonViewDetails.setUnderlineText(LanguageUtil.getString(R.string.view_address_information))

        binding.textContractPeriod.setTextKey(R.string.yearly)

        inputCorrespondaceAddressLayout = binding.layoutInputCorrespondanceAddress.root

        // If the extra is missing, selectedProduct stays null and reloadData falls back to
        // location 1.
        intent.extras?.let {
            selectedProduct = it.getParcelable("com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION")
        }
        // Same rule as onBackPressed: an open info panel is closed first, and only then does back
        // leave the screen.
        btnBack?.setOnClickListener {
            if (!binding.infoLayout.isHidden) {
                binding.infoLayout.setHidden(true)
            } else {
                finish()
            }
        }

        binding.textMessageUsAgentAddress.setTextKey(R.string.msg_register_agent_us_legal_address)
        binding.layoutInputDomesticAddress.textTitleCompanyDate.setTextKey(R.string.date_of_formation_optional)
        // The appended "*" marks the required fields. The optional ones get a plain placeholder
        // key instead.
        binding.layoutInputDomesticAddress.textTitleEntityType.text = LanguageUtil.getString(R.string.entity_type) + "*"
        binding.layoutInputDomesticAddress.textTitleDomesticState.text = LanguageUtil.getString(R.string.domestic_state_of_formation) + "*"
        binding.layoutInputDomesticAddress.textInputDomesticAddressLine1.hint = LanguageUtil.getString(R.string.address_line_1_name) + "*"
        binding.layoutInputDomesticAddress.textInputDomesticAddressLine2.setPlaceholderKey(R.string.address_line_2)
        binding.layoutInputDomesticAddress.textInputDomesticCity.hint = LanguageUtil.getString(R.string.city) + "*"

        binding.layoutInputDomesticAddress.buttonDomesticCountry.placeholder =  LanguageUtil.getString(R.string.country) + "*"
        binding.layoutInputDomesticAddress.buttonDomesticState.placeholder =  LanguageUtil.getString(R.string.state) + "*"
        binding.layoutInputDomesticAddress.buttonCompanyDate.setPlaceholderKey(R.string.select_date)
        binding.layoutInputDomesticAddress.textInputDomesticZip.setPlaceholderKey(R.string.zip)
    }


    /**
     * The location is taken in priority order: chosen location, then the product's location, then
     * 1. For example, on first load with a product at location 5 it asks for 5; after the user
     * picks location 7 it asks for 7.
     */
    override fun reloadData() {

        val request = SaveClevverProductRequest()
        request.location_id = selectedLocation?.location_id ?: selectedProduct?.location_id ?: 1

        PostboxBusiness.getRegistrationAddressInfo(this, request) { success, obj ->
            if (success) {
                // Replaces the whole info object, including the lists that the dialogs index into.
                legalAddress = obj!!.result as LegalAddressInfo

                if (selectedLocation == null) {
                    // On first load, the location the info was fetched for becomes the default.
                    // first throws if the response holds no location with that id, and a null list
                    // leaves the location unset.
                    setSelectedLocation(legalAddress.locations?.first { it.location_id == request.location_id })
                }
                // The legal address is null on first load and right after a location change, so
                // the first type of the new list is chosen, and its setter requests the price.
                // Otherwise the kept type is re-priced directly. A null or empty list leads to
                // setSelectedLegalAddress(null), which only shows the placeholder.
                if (selectedLegalAddress == null) {
                    setSelectedLegalAddress(legalAddress.list_target_legal_address_type?.firstOrNull())
                } else {
                    callAPIGetPriceOfAddress()
                }
            }
        }

    }

    /**
     * Unlike reloadData, this has no fallback to 1, so location_id is null when neither a location
     * nor a product is set. The request carries whatever tariff is current, so callers set the
     * tariff before calling this.
     */
    private fun callAPIGetPriceOfAddress() {
        val request = SaveClevverProductRequest()
        request.location_id = selectedLocation?.location_id ?: selectedProduct?.location_id

        request.registered_id = selectedLegalAddress?.registered_id
        request.tariff = selectedPostboxType
        // Fixed to the same yearly term the contract label shows.
        request.contract_term = "yearly"

        PostboxBusiness.getPriceOfLegalAddress(this, request) { success, obj ->
            if (success) {
                val item = obj!!.result as CMProductPrice
                // The three texts are shown exactly as the server returns them, so the screen
                // holds no price logic.
                binding.textPriceForLegalAddr.setText(item.registered_address_message)
                binding.textPriceForPostbox.setText(item.postbox_message)
                binding.textUntouchableDeposit.setText(item.untouchable_deposit_message)
            }
        }
    }


    /**
     * Requires both a selected location and a selected legal address, or the !! throws. The
     * company name is already checked by checkValid. No result callback is passed here, so
     * whatever follows the order is left to PostboxBusiness.orderProduct.
     */
    private fun callAPISaveRegisterAddress() {
        val request = SaveClevverProductRequest()
        request.location_id = selectedLocation!!.location_id
        request.registered_id = selectedLegalAddress!!.registered_id
        request.contract_term = "yearly"
        request.company = binding.textInputCompanyName.text.toString()


        request.tariff = selectedPostboxType
        request.type = "legal_address"

        // Only type-3 locations send formation, domestic and correspondence data. Other types send
        // just location, legal address, term, company, tariff and type.
        if (selectedLocation!!.location_type == 3) {
            selectedDateOfFormation?.let {
                // Relies on the month/day/year order built in onDateSet. For example, "03/07/2024"
                // gives month 3, day 7, year 2024, and toInt accepts the leading zeros. No date
                // chosen means the formation fields stay unset.
                val dateSplits = it.split("/")
                request.formation_month = dateSplits[0].toInt()
                request.formation_day = dateSplits[1].toInt()
                request.formation_year = dateSplits[2].toInt()
            }

            // showInputAddress fills both with the first list entries, so they are normally set by
            // now.
            request.entity_type = selectedEntityType?.item_code
            request.formation_state = selectedFormationState?.state_code
            binding.layoutInputDomesticAddress.let {
                request.domestic_address1 = it.textInputDomesticAddressLine1.text.toString()
                request.domestic_address2 = it.textInputDomesticAddressLine2.text.toString()
                request.domestic_city = it.textInputDomesticCity.text.toString()
                request.domestic_country = selectedDomesticCountry?.country_code
                // A chosen US state wins. When a non-US country is picked,
                // setSelectedDomesticCountry clears the state, so the typed state text is sent
                // instead.
                request.domestic_state = selectedDomesticState?.state_code
                    ?: it.textInputDomesticState.text.toString()
                request.domestic_zipcode = it.textInputDomesticZip.text.toString()
            }

            inputCorrespondaceAddressLayout.binding.let {
                request.your_first_name = it.textInputFirstName.text.toString()
                request.your_last_name = it.textInputLastName.text.toString()
                request.your_email= it.textInputEmail.text.toString()
                request.your_address_line1= it.textInputAddressLine1.text.toString()
                request.your_address_line2= it.textInputAddressLine2.text.toString()
                request.your_city= it.textInputCity.text.toString()
                request.your_phone = it.textInputPhone.text.toString()
                request.your_zipcode = it.textInputZip.text.toString()
                request.your_country = inputCorrespondaceAddressLayout.selectedCountry?.country_code
                // Same rule as the domestic state: the picked US state code, otherwise the typed
                // text.
                request.your_state = inputCorrespondaceAddressLayout.selectedState?.state_code ?: it.textInputState.text.toString()
            }

        }


        PostboxBusiness.orderProduct(this, request)

    }

    /**
     * Each list dialog shows items mapped from a legalAddress list, and the chosen index is read
     * back from that same list.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonSelectLocation -> {
                legalAddress.locations?.let {
                    CMDialogUtil.showListView(this, it.map {
                        "${it.country_name} - ${it.location_name!!}"
                    }.toTypedArray(), R.string.select_location) { index ->
                        setSelectedLocation(legalAddress.locations!![index])
                        // Clearing the legal address before reloading makes reloadData pick the
                        // first type of the new location instead of re-pricing a type from the old
                        // one.
                        setSelectedLegalAddress(null)
                        reloadData()
                    }
                }
            }
            R.id.buttonSelectLegalAddress -> {
                legalAddress.list_target_legal_address_type?.let {
                    CMDialogUtil.showListView(this, it.map {
                        it.registered_name!!
                    }.toTypedArray(), R.string.select_legal_address_product) { index ->
                        setSelectedLegalAddress(legalAddress.list_target_legal_address_type!![index])
                    }
                }
            }
            R.id.buttonSelectPostboxType -> {
                // Dialog index 0 becomes tariff 1, so tariff 0 can only come from
                // setSelectedLegalAddress when allow_tariff_zero is 1.
                CMDialogUtil.showListView(this, Constants.postboxTypes, R.string.select_postbox_type) { index ->
                    setSelectedPostboxType(index + 1)
                    callAPIGetPriceOfAddress()
                }
            }
            R.id.buttonViewDetails -> {
                binding.infoLayout.setHidden(false)
            }
            // Both buttons share one state list. v.id decides which selection the chosen state
            // updates.
            R.id.buttonFormationState, R.id.buttonDomesticState -> {
                legalAddress.usa_states?.let {
                    CMDialogUtil.showListView(this, it.map {
                        it.state_name
                    }.toTypedArray(), R.string.select_state) { index ->
                        if (v.id == R.id.buttonFormationState) {
                            setSelectedFormationState(legalAddress.usa_states!![index])
                        } else {
                            setSelectedDomesticState(legalAddress.usa_states!![index])
                        }

                    }
                }
            }
            R.id.buttonDomesticCountry -> {
                legalAddress.countries?.let {
                    CMDialogUtil.showListView(this, it.map {
                        it.country_name!!
                    }.toTypedArray(), R.string.select_country) { index ->
                        setSelectedDomesticCountry(legalAddress.countries!![index])
                    }
                }
            }
            R.id.buttonContinue -> {
                // When validation fails, checkValid has already shown the dialog, so nothing more
                // happens here.
                if (checkValid()) {
                    callAPISaveRegisterAddress()
                }
            }
        }
    }

    /**
     * Only the company name is checked. Text made only of whitespace counts as missing.
     */
    private fun checkValid(): Boolean {
        if (binding.textInputCompanyName.text.isNullOrBlank()) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_input_company_name)
            return false
        }
        return true
    }

    override fun onBackPressed() {
        if (!binding.infoLayout.isHidden) {
            binding.infoLayout.setHidden(true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A null value only resets the button placeholder. The rest of the UI, the tariff and the
     * price are left as they were, and no request is sent. A non-null value needs selectedLocation
     * to be set.
     */
    private fun setSelectedLegalAddress(value: CMLegalAddress?) {
        this.selectedLegalAddress = value
        value?.let {
            binding.textMessage.setText(it.description)
            binding.buttonSelectLegalAddress.text = it.registered_name

            // A new adapter is built for each selection from the type's used-for and unused-for
            // lists.
            val adapter = AddressInfoAdapter(it.list_used_for, it.list_unused_for)
            binding.recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()

            // Type 3 shows the domestic and correspondence inputs and hides the details button and
            // the deposit text. Every other type does the reverse.
            if (selectedLocation!!.location_type == 3) {
                binding.textMessageUsAgentAddress.setHidden(false)
                binding.layoutInputDomesticAddress.root.setHidden(false)
                inputCorrespondaceAddressLayout.setHidden(false)
                binding.textTitleCompanyInfo.setHidden(false)
                binding.buttonViewDetails.setHidden(true)
                binding.textUntouchableDeposit.setHidden(true)
                // Defaults are filled only where a value is still null, so the user's earlier
                // choices survive. setOnClickListener replaces the listeners, so calling this
                // again does not stack them.
                showInputAddress()
            } else {
                binding.layoutInputDomesticAddress.root.setHidden(true)
                inputCorrespondaceAddressLayout.setHidden(true)
                binding.textTitleCompanyInfo.setHidden(true)
                binding.buttonViewDetails.setHidden(false)
                binding.textUntouchableDeposit.setHidden(false)
                binding.textMessageUsAgentAddress.setHidden(true)
            }

            // An allow_tariff_zero of exactly 1 gives tariff 0 with the arrow hidden. Any other
            // value, including null, gives tariff 1. Either way, a tariff the user picked earlier
            // is overwritten each time a legal address is chosen.
            if (it.allow_tariff_zero != 1) {
                binding.buttonSelectPostboxType.setHiddenArrow(false)
                setSelectedPostboxType(1)
            } else {
                binding.buttonSelectPostboxType.setHiddenArrow(true)
                setSelectedPostboxType(0)
            }

            // Called after the tariff is set, so the price request carries the new tariff.
            callAPIGetPriceOfAddress()
        } ?: kotlin.run {
            binding.buttonSelectLegalAddress.setPlaceholderKey(R.string.select_legal_address_product)
        }
    }

    /**
     * The label comes from Constants.getPostboxType for the number. A null value shows the
     * placeholder.
     */
    private fun setSelectedPostboxType(value: Int?) {
        selectedPostboxType = value
        value?.let {
            binding.buttonSelectPostboxType.text = Constants.getPostboxType(it)
        } ?: kotlin.run {
            binding.buttonSelectPostboxType.setPlaceholderKey(R.string.select_postbox_type)
        }
    }

    private fun setSelectedLocation(value: CMLocation?) {
        selectedLocation = value
        value?.let {
            binding.buttonSelectLocation.text = "${it.country_name} - ${it.location_name}"
        } ?: kotlin.run {
            binding.buttonSelectLocation.setPlaceholderKey(R.string.select_location)
        }
    }

    /**
     * Stores the text and shows it on the date button.
     */
    private fun setSelectedDateOfFormation(value: String?) {
        selectedDateOfFormation = value
        binding.layoutInputDomesticAddress.buttonCompanyDate.text = value
    }

    /**
     * Requires a non-null entity type, or the !! throws.
     */
    private fun setSelectedEntityType(value: EntityType?) {
        selectedEntityType = value
        binding.layoutInputDomesticAddress.buttonEntityType.text = value!!.item_name
    }

    private fun setSelectedFormationState(value: USAState?) {
        selectedFormationState = value
        binding.layoutInputDomesticAddress.buttonFormationState.text = value!!.state_name

    }

    /**
     * Accepts null, which clears both the selection and the button text.
     */
    private fun setSelectedDomesticState(value: USAState?) {
        selectedDomesticState = value
        binding.layoutInputDomesticAddress.buttonDomesticState.text = value?.state_name
    }

    /**
     * For the US, the state picker is shown and the typed-state field is hidden and emptied. For
     * any other country, the picker is hidden and the picked state is cleared, so saving falls
     * back to the typed text.
     */
    private fun setSelectedDomesticCountry(value: CMCountry?) {
        selectedDomesticCountry = value
        binding.layoutInputDomesticAddress.buttonDomesticCountry.text = value!!.country_name
        val isUS = value.country_code == "US"
        binding.layoutInputDomesticAddress.buttonDomesticState.setHidden(!isUS)
        binding.layoutInputDomesticAddress.textInputDomesticState.setHidden(isUS)
        if (isUS) {
            binding.layoutInputDomesticAddress.textInputDomesticState.text = null
        } else {
            setSelectedDomesticState(null)
        }
    }

    /**
     * Order matters on the first call. While the country is still null it counts as "US", so the
     * domestic state gets the first US state before the country is set to US. The lists must be
     * non-null, and countries must contain "US", or first throws.
     */
    private fun showInputAddress() {
        if (selectedEntityType == null) {
            setSelectedEntityType(legalAddress.list_entity_types!!.first())
        }
        if (selectedFormationState == null) {
            setSelectedFormationState(legalAddress.usa_states!!.first())
        }
        if (selectedDomesticState == null && (selectedDomesticCountry?.country_code ?: "US") == "US") {
            setSelectedDomesticState(legalAddress.usa_states!!.first())
        }
        if (selectedDomesticCountry == null) {
            setSelectedDomesticCountry(legalAddress.countries!!.first { it.country_code == "US" })
        }

        // The domestic address section is only revealed by this button, not hidden again from
        // here.
        binding.layoutInputDomesticAddress.buttonShowDomesticAddress.setOnClickListener {
            binding.layoutInputDomesticAddress.layoutDomesticAddress.setHidden(false)
        }
        binding.layoutInputDomesticAddress.buttonCompanyDate.setOnClickListener {
            // Use the current date as the default date in the picker
            val c = Calendar.getInstance(TimeZone.getDefault())
            val year = c[Calendar.YEAR]
            val month = c[Calendar.MONTH]
            val day = c[Calendar.DAY_OF_MONTH]

            // The activity is passed both as the context and as the listener, so the chosen date
            // arrives in onDateSet. The picker opens on today's date.
            val dpd = DatePickerDialog(this, this, year, month, day)

            dpd.show()
        }

        // Uses its own dialog, not onClick, and indexes back into list_entity_types.
        binding.layoutInputDomesticAddress.buttonEntityType.setOnClickListener { v ->
            legalAddress.list_entity_types?.let {
                CMDialogUtil.showListView(this, it.map { it.item_name }.toTypedArray(), R.string.select_type) { index ->
                    setSelectedEntityType(legalAddress.list_entity_types!![index])
                }
            }
        }
        // These three buttons are handled by the matching branches in onClick.
        binding.layoutInputDomesticAddress.buttonDomesticCountry.setOnClickListener(this)
        binding.layoutInputDomesticAddress.buttonDomesticState.setOnClickListener(this)
        binding.layoutInputDomesticAddress.buttonFormationState.setOnClickListener(this)


        // The correspondence layout gets the activity and the same country and state lists that
        // the domestic inputs use.
        inputCorrespondaceAddressLayout.activity = this

        inputCorrespondaceAddressLayout.countries = legalAddress.countries!!
        inputCorrespondaceAddressLayout.usaStates = legalAddress.usa_states!!
        // Without a stored customer address, the layout defaults to the US and the first state.
        // Otherwise the stored address is shown for editing.
        if (legalAddress.customer_address == null) {
            legalAddress.countries!!.first { it.country_code == "US" }.let {
                inputCorrespondaceAddressLayout.selectedCountry = it
            }
            inputCorrespondaceAddressLayout.selectedState = legalAddress.usa_states!!.first()
        } else {
            inputCorrespondaceAddressLayout.showCurrentAddress(legalAddress.customer_address!!)
        }
    }

    /**
     * For example, monthOfYear 0 and dayOfMonth 5 give "01/05/" followed by the year.
     * callAPISaveRegisterAddress splits this format back apart.
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based
        setSelectedDateOfFormation(String.format(Locale.getDefault(), "%02d/%02d/%d", monthOfYear + 1, dayOfMonth, year))
    }



}
