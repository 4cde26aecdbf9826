/*
 * Shows shipping rates for a set of envelopes and lets the user pick the destination address.
 * loadProcessType reads the envelope, ids, shipping type, postbox and flag from the launching
 * intent. reloadData posts those values with the chosen address id to the shipping calculation
 * endpoint and fills the adapter with every returned service rate. Changing the address opens
 * ChangeForwardingAddressActivity, whose OK result replaces selectedAddress and starts a new
 * calculation. The selectedAddress setter updates the address view on each non-null assignment.
 */
package com.calsatec.mobile.activities.information

import android.app.Activity
import android.content.Intent
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.ChangeForwardingAddressActivity
import com.calsatec.mobile.adapters.SelectCourierServiceAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.CalculateEnvShippingRequest
import com.calsatec.mobile.constant.ActivityOnResultConstants
import com.calsatec.mobile.databinding.ActivitySelectCourierServiceBinding
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CalculatedShippingServices
import com.calsatec.mobile.models.UserAddress

class SelectCourierServiceActivity : BaseActivity<ActivitySelectCourierServiceBinding>(ActivitySelectCourierServiceBinding::inflate) {
    override val titleKey: Int = R.string.shipping_rate
    companion object {
        const val EXTRA_SHIPPING_TYPE = "com.calsatec.mobile.extras.EXTRA_SHIPPING_TYPE"
        const val EXTRA_POSTBOX_ID = "com.calsatec.mobile.extras.EXTRA_POSTBOX_ID"
        const val EXTRA_ENVELOPE_IDS = "com.calsatec.mobile.extras.EXTRA_ENVELOPE_IDS"
        const val EXTRA_INCLUDE_ALL_FLAG = "com.calsatec.mobile.extras.EXTRA_INCLUDE_ALL_FLAG"
        const val EXTRA_SERVICE_DETAIL = "com.calsatec.mobile.extras.EXTRA_SERVICE_DETAIL"
    }
    private val courierServiceAdapter = SelectCourierServiceAdapter(this)
    private var shippingType: Int = 0
    private var postboxId: Int? = null
    private var includedAllFlag: Int = 0
    private var envelopeIds: String? = null
    /**
     * Assigning null leaves the previously shown address text in place; only non-null values reach
     * the view.
     */
    var selectedAddress: UserAddress? = null
        set(value) {
            field = value
            value?.let {
                binding.selectAddressView.setContent(it.displayAddress)
            }
        }

    private var shippingInformation: CalculatedShippingServices? = null
    private var envelope: CMEnvelope? = null

    override fun loadProcessType() {
        super.loadProcessType()
        binding.recyclerView.adapter = courierServiceAdapter
        binding.selectAddressView.setTitleKey(R.string.shipping_to)

        intent.extras?.let {
            envelope = it.getParcelable("com.calsatec.mobile.extras.EXTRA_ENVELOPE")
            shippingType = it.getInt(EXTRA_SHIPPING_TYPE)
            includedAllFlag = it.getInt(EXTRA_INCLUDE_ALL_FLAG)
            envelopeIds = it.getString(EXTRA_ENVELOPE_IDS)
            // Bundle.getInt yields 0 when the key is absent, so postboxId becomes non-null
            // whenever extras exist and stays null only if the intent carries no extras.
            postboxId = it.getInt(EXTRA_POSTBOX_ID)
            it.getParcelable<UserAddress>("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS")?.let { address ->
                this.selectedAddress = address
            }
        }

        // Passes the current envelope, ids and address to the next screen; its chosen address
        // comes back through onActivityResult.
        binding.selectAddressView.setOnChangeClick {
            val intent = Intent(this, ChangeForwardingAddressActivity::class.java).apply {
                putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
                putExtra(EXTRA_ENVELOPE_IDS, envelopeIds)
                putExtra("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS", selectedAddress)
            }
            startActivityForResult(intent, ActivityOnResultConstants.CHANGE_SHIPPING_ADDRESS_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from any request code is read as a new address and triggers a fresh rate
        // calculation.
        if (resultCode == Activity.RESULT_OK) {
            selectedAddress = data!!.getParcelableExtra<UserAddress>("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS")
            reloadData()
        }
    }

    override fun reloadData() {
        BaseBusiness.defaultExecute(this, "api/calculate_shipping_all", CalculateEnvShippingRequest(
                envelopeIds,
                shippingType
            ).apply {
                this.postbox_id = postboxId
                this.included_all_flag = includedAllFlag
                // This is null on a first load without an address in the intent, in which case the
                // response supplies the customer's address.
                this.shipping_address_id = selectedAddress?.shipping_address_id
            }, CalculatedShippingServices::class.java) { success, customData ->
            if (success) {
                shippingInformation = customData!!.result as CalculatedShippingServices
                // Assigning through the setter also displays the address, and later reloads send
                // its shipping_address_id.
                if (selectedAddress == null) selectedAddress = shippingInformation!!.getCustomers_address()
                // A failed call skips this branch, so the adapter keeps its previous rates.
                courierServiceAdapter.setData(shippingInformation!!.getAllServicesRates())
            }
        }
    }
}
