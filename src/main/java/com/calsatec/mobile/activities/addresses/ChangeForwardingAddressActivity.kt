/*
 * Lets the user pick the forwarding address for one or more envelopes and saves it through the
 * api/save_shipping_address call. loadProcessType wires up the list and its tap handling, then
 * reads the envelope, ids, request type and any preselected address from the intent extras.
 * reloadData fetches and sorts the addresses and picks a default selection. A tap updates the
 * selection and the done button posts it; on success the chosen address and request type go back
 * to the caller before the activity finishes. An OK result from the manage screen triggers a fresh
 * fetch.
 */
package com.calsatec.mobile.activities.addresses

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.ChangeForwardingAddressAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.ChangeShippingAddressRequest
import com.calsatec.mobile.databinding.ActivityChangeForwardingAddressBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.extensions.setUnderlineText
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.ItemClickSupport

class ChangeForwardingAddressActivity :
    BaseActivity<ActivityChangeForwardingAddressBinding>({ layoutInflater ->
        ActivityChangeForwardingAddressBinding.inflate(layoutInflater)
    }) {

    private var userAddresses: List<UserAddress>? = null
    private var selectedAddress: UserAddress? = null
    private var envelope: CMEnvelope? = null
    // When present, this string is sent as-is and takes precedence over the envelope's id.
    private var envelopeIds: String? = null
    // Only read from the extras and passed back unchanged in the result intent.
    private var requestType: Int = 0
    private val forwardingAddressAdapter = ChangeForwardingAddressAdapter()
    // position indexes userAddresses, which holds the same sorted order handed to the adapter, so
    // a tap relies on the list having been loaded.
    private val itemClickListener = object : ItemClickSupport.OnItemClickListener {
        override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
            selectedAddress = userAddresses!!.get(position)
            forwardingAddressAdapter.selectedAddress = selectedAddress
        }
    }

    override var titleKey: Int = R.string.change_forwarding_address

    // Requires a selected address. The request pairs its shipping_address_id with either the
    // passed ids string or the single envelope's id.
    private fun changeShippingAddress() {
        val envelopeIds = envelopeIds ?: envelope!!.id.toString()

        val request = ChangeShippingAddressRequest(selectedAddress!!.shipping_address_id, envelopeIds)

        // Only a successful response returns to the caller; on failure the screen stays open with
        // the selection unchanged.
        BaseBusiness.defaultExecute(this, "api/save_shipping_address", request) { success, _ ->
            if (success) setResult()
        }
    }

    // The extra keys match those read in loadProcessType. The two-argument call below is the
    // framework's Activity.setResult, not this method.
    private fun setResult() {
        val intent = Intent().apply {
            putExtra("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS", selectedAddress)
            putExtra("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", requestType)
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun loadProcessType() {
        super.loadProcessType()

        binding.recyclerView.adapter = forwardingAddressAdapter
        ItemClickSupport.addTo(binding.recyclerView)
            .setOnItemClickListener(itemClickListener)

        // A preselected EXTRA_USER_ADDRESS read here is kept by reloadData instead of the envelope
        // or standard default.
        intent.extras?.let { bundle ->
            envelopeIds = bundle.getString("com.calsatec.mobile.extras.EXTRA_ENVELOPE_IDS")
            envelope = bundle.getParcelable("com.calsatec.mobile.extras.EXTRA_ENVELOPE")
            requestType = bundle.getInt("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", 0)
            selectedAddress = bundle.getParcelable("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS")
        }

        binding.textMessage.setTextKey(R.string.change_address_header)
        binding.buttonManageAddress.setUnderlineText(LanguageUtil.getString(R.string.manage_forwarding_addresses))
    }

    // Any OK result reloads, whatever the request code. The only activity started for a result
    // here is ListForwardingAddressActivity, with code 5.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            reloadData()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonDone -> changeShippingAddress()
            R.id.buttonManageAddress -> startActivityForResult(Intent(this, ListForwardingAddressActivity::class.java), 5)
        }
    }

    override fun reloadData() {
        UserSettingBusiness.listForwardingAddress(this) { success, resp ->
            if (success) {
                val result = resp!!.result
                // A failed call, a non-list result or an empty list leaves the previous list and
                // the adapter data untouched.
                if (result is List<*> && result.isNotEmpty()) {
                    // sortedByDescending is stable, so standard addresses come first and each
                    // group keeps ascending id order; for example, ids 8 (standard), 2 and 5 end
                    // up ordered 8, 2, 5.
                    userAddresses = (result as List<UserAddress>)
                        .sortedBy { it.shipping_address_id!! }
                        .sortedByDescending { it.is_standard_flag }
                    
                    // Prefer the envelope's current address, else the standard one
                    if (selectedAddress == null) {
                        // The fallback requires at least one standard address,
                        // because first throws when nothing matches.
                        selectedAddress = userAddresses?.firstOrNull { it.shipping_address_id == envelope?.shipping_address_id }
                            ?: userAddresses!!.first { it.is_standard_flag == 1 }
                    }

                    // The list is non-empty in this branch, and the selection was filled either
                    // from the extras or just above, so both !! assertions rely on those steps.
                    forwardingAddressAdapter.setData(userAddresses!!, selectedAddress!!)
                }
            }
        }
    }
}
