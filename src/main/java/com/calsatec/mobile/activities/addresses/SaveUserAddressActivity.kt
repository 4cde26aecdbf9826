/*
 * Shows an address form for one of three address kinds and saves it to the server, with the kind
 * taken from an intent extra. loadProcessType reads the extras, sets the screen texts and fills
 * the form from any address it was given. reloadData fetches the country list and the user's
 * address when they are missing. A valid submit posts to one of two endpoints. After the success
 * dialog, switchView either chains to a forwarding-address form (during registration) or finishes
 * with RESULT_OK. The methods share the fields addressType and userAddress and the country list
 * held by inputAddressView.
 */
package com.calsatec.mobile.activities.addresses

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.AddressRequest
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.constant.AddressType
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityAddressFormBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMCountry
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.InputAddressView

class SaveUserAddressActivity : BaseActivity<ActivityAddressFormBinding>(ActivityAddressFormBinding::inflate) {

    companion object {
        /**
         * Intent keys read in loadProcessType; the user-address and process-type keys are used as
         * inline string literals instead of constants here.
         */
        const val EXTRA_ADDRESS_TYPE = "com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE"
        const val EXTRA_COUNTRY_LIST = "com.calsatec.mobile.extras.EXTRA_COUNTRY_LIST"
    }

    // 1 = forwarding address, 2 = invoicing address, 3 = alternative address
    private var addressType = 0
    /**
     * Null until it comes from the extras or from callAPIGetUserAddress; while it is null,
     * showUserAddress leaves the form empty.
     */
    private var userAddress: UserAddress? = null
    /**
     * True for both Registration and EditRegistration, but switchView only chains further screens
     * for plain Registration.
     */
    private var isRegister = false
    /**
     * Assigned first thing in loadProcessType; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inputAddressView: InputAddressView

    override fun loadProcessType() {
        super.loadProcessType()

        inputAddressView = binding.inputAddressLayout.root
        inputAddressView.activity = this

        // Without extras, addressType stays 0, no branch of the when below matches, and only the
        // common setup applies.
        intent.extras?.let { bundle ->
            addressType = bundle.getInt(EXTRA_ADDRESS_TYPE)
            userAddress = bundle.getParcelable("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS")
            inputAddressView.countries = bundle.getParcelableArrayList(EXTRA_COUNTRY_LIST)
        }
        isRegister = processType == SetupProcessType.Registration || processType == SetupProcessType.EditRegistration

        // The button is left visible only in the forwarding branch, since every other branch hides
        // it; pressing it copies the invoicing data into the form.
        binding.buttonUseForwardingAddress.setTextKey(R.string.use_invoicing_address)
        when (addressType) {
            AddressType.INVOICING_ADDRESS -> {
                setTitleKey2(R.string.your_invoicing_address)
                binding.buttonUseForwardingAddress.setHidden(true)

                findViewById<AppCompatImageView>(R.id.iconAddress).setImageResource(R.drawable.icon_invoice_address)
                binding.textHeader.setTextKey(R.string.your_invoicing_address)
                binding.textMessage.setTextKey(R.string.msg_enter_invoicing_address)
            }
            AddressType.FORWARDING_ADDRESS -> {
                setTitleKey2(R.string.your_forwarding_address)
                binding.textHeader.setTextKey(R.string.your_forwarding_address)
                binding.textMessage.setTextKey(R.string.msg_enter_forward_address)

                inputAddressView.binding.textNoteMessage.apply {
                    setTextKey(R.string.required_for_parcel_shipments_to_this_address)
                    setHidden(false)
                }
            }
            AddressType.ALTERNATE_ADDRESS -> {
                // An alternative address flagged as standard is presented as the forwarding
                // address, with forwarding texts.
                if (userAddress?.is_standard_flag == 1) {
                    setTitleKey2(R.string.your_forwarding_address)
                    binding.buttonUseForwardingAddress.setHidden(true)

                    binding.textHeader.setTextKey(R.string.your_forwarding_address)
                    binding.textMessage.setTextKey(R.string.msg_enter_forward_address)
                } else {
                    setTitleKey2(R.string.alternative_address)
                    binding.buttonUseForwardingAddress.setHidden(true)

                    binding.textHeader.setTextKey(R.string.alternative_address)
                    binding.textMessage.setHidden(true)
                }
            }
        }
        // During registration the parcel-shipment note shows for every kind except invoicing; for
        // the forwarding kind it is already shown above.
        if (isRegister && addressType != AddressType.INVOICING_ADDRESS){
            inputAddressView.binding.textNoteMessage.apply {
                setTextKey(R.string.required_for_parcel_shipments_to_this_address)
                visibility = View.VISIBLE
            }
        }
        // Fills the form from an address passed in the extras; if none came, reloadData fills it
        // later.
        showUserAddress(addressType)
        binding.buttonContinue.setTextKey(R.string.submit)
    }

    override fun reloadData() {
        // Countries are loaded first, and only then is the address shown or fetched, so the list
        // is set before the form is filled.
        if (inputAddressView.countries.isNullOrEmpty()) {
            BaseBusiness.defaultExecute<CMCountry>(
                this,
                "api/all_available_countries",
                BaseRequest(),
                CMCountry::class.java,
                responseListener = { success, response ->
                    if (success) {
                        inputAddressView.countries = response!!.result as ArrayList<CMCountry>
                        // Alternative addresses are never fetched; they only come from the extras.
                        if (addressType != AddressType.ALTERNATE_ADDRESS) {
                            callAPIGetUserAddress()
                        } else {
                            showUserAddress(addressType)
                        }
                    }
                }
            )
        } else if (userAddress == null && addressType != AddressType.ALTERNATE_ADDRESS) {
            callAPIGetUserAddress()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3, the chained forwarding form started in switchView, is handled: when
        // that form succeeds, this screen also closes with RESULT_OK. Other codes and results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                3 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonContinue -> if (inputAddressView.checkValid()) callAPISaveAddress()
            // Only refills the form with the invoicing fields of userAddress and saves nothing.
            // addressType is unchanged, so a later submit still goes to the forwarding endpoint
            // with those values. Does nothing if userAddress is null.
            R.id.buttonUseForwardingAddress -> showUserAddress(AddressType.INVOICING_ADDRESS)
            else -> {}
        }
    }

    private fun callAPIGetUserAddress() {
        UserSettingBusiness.getUserAddress(this) { success, response ->
            if (success) {
                // A customer without any address yet gets null here.
                userAddress = response!!.result as? UserAddress
                showUserAddress(addressType)
            }
        }
    }

    private fun callAPISaveAddress() {
        val addressRequest = AddressRequest()
        var apiName = ""
        var successMessage = ""
        when (addressType) {
            AddressType.FORWARDING_ADDRESS, AddressType.ALTERNATE_ADDRESS -> {
                addressRequest.apply {
                    shipment_address_name = inputAddressView.binding.textInputName.text.toString()
                    shipment_company = inputAddressView.binding.textInputCompanyName.text.toString()
                    shipment_street = inputAddressView.binding.textInputStreet.text.toString()
                    shipment_postcode = inputAddressView.binding.textInputPostCode.text.toString()
                    shipment_region = inputAddressView.binding.textInputRegion.text.toString()
                    shipment_city = inputAddressView.binding.textInputCity.text.toString()
                    shipment_phone_number = inputAddressView.binding.textInputPhone.text.toString()
                    shipment_country = inputAddressView.selectedCountry?.id
                    // The stored id is sent as both customer_forward_id and shipping_address_id.
                    // With no userAddress, these and the flags are not assigned here.
                    userAddress?.let { address ->
                        customer_forward_id = address.shipping_address_id
                        shipping_address_id = address.shipping_address_id
                        is_standard_flag = address.is_standard_flag
                        is_primary_address = address.is_primary_address
                    }
                    // Runs after the copy above, so it overrides the stored flag. Example: an
                    // alternative address with flag 0 keeps 0 outside registration but is sent as
                    // 1 during registration.
                    if (isRegister || addressType == AddressType.FORWARDING_ADDRESS) is_standard_flag = 1
                }
                apiName = "api/save_forward_address"
                // An alternative address shown as the forwarding one (flag 1) still gets the
                // alternative-address message, because only addressType is checked.
                successMessage = if (addressType == AddressType.FORWARDING_ADDRESS) {
                    LanguageUtil.getString(R.string.msg_forwarding_address_updated)
                } else {
                    LanguageUtil.getString(R.string.msg_alternative_address_updated)
                }
            }
            AddressType.INVOICING_ADDRESS -> {
                addressRequest.apply {
                    invoicing_address_name = inputAddressView.binding.textInputName.text.toString()
                    invoicing_company = inputAddressView.binding.textInputCompanyName.text.toString()
                    invoicing_street = inputAddressView.binding.textInputStreet.text.toString()
                    invoicing_postcode = inputAddressView.binding.textInputPostCode.text.toString()
                    invoicing_region = inputAddressView.binding.textInputRegion.text.toString()
                    invoicing_city = inputAddressView.binding.textInputCity.text.toString()
                    invoicing_phone_number = inputAddressView.binding.textInputPhone.text.toString()
                    // Unlike the shipment branch, which sends a null country through, this line
                    // throws if no country is selected.
                    invoicing_country = inputAddressView.selectedCountry!!.id
                }
                apiName = "api/save_address"
                successMessage = LanguageUtil.getString(R.string.msg_invoicing_address_updated)
            }
        }

        // On failure this listener does nothing, so the form stays open with its input.
        BaseBusiness.defaultExecute<Any>(
            context = this,
            apiPath = apiName,
            request = addressRequest,
            responseListener = { success, _ ->
                if (success) {
                    CMDialogUtil.showInformationDialog(
                        context = this@SaveUserAddressActivity,
                        message = successMessage,
                        onDialogConfirm = { switchView() }
                    )
                }
            }
        )
    }

    /**
     * The parameter shadows the field, so the onClick handler can show invoicing data while the
     * screen keeps its own kind.
     */
    private fun showUserAddress(addressType: Int) {
        userAddress?.let { address ->
            when (addressType) {
                AddressType.FORWARDING_ADDRESS,
                AddressType.ALTERNATE_ADDRESS -> {
                    inputAddressView.showForwardingAddress(address)
                }
                AddressType.INVOICING_ADDRESS -> {
                    inputAddressView.showInvoicingAddress(address)
                }
            }
        }
    }

    /**
     * During Registration, an invoicing save leads to the forwarding form, and any other kind
     * moves on to startConfirmProduct. Every other process type, EditRegistration included,
     * returns RESULT_OK to the caller.
     */
    private fun switchView() {
        when {
            processType == SetupProcessType.Registration -> {
                if (addressType == AddressType.INVOICING_ADDRESS) {
                    Intent(this, SaveUserAddressActivity::class.java).apply {
                        putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", processType)
                        putExtra(EXTRA_ADDRESS_TYPE, AddressType.FORWARDING_ADDRESS)
                        // Passing the already loaded countries lets the next form's reloadData
                        // skip the country request and go straight to fetching the address.
                        putParcelableArrayListExtra(EXTRA_COUNTRY_LIST, inputAddressView.countries)

                    }.run {
                        // Request code 3 is the code that onActivityResult matches to close this
                        // screen after the chained form succeeds.
                        startActivityForResult(this, 3)
                    }
                } else {
                    startConfirmProduct(SetupProcessType.Registration)
                }
            }
            else -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
