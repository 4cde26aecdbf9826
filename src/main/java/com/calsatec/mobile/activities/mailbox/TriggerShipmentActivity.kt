/*
 * Lets the user pick a postbox, a set of envelopes and a destination address, choose a courier
 * service, and then ask the server to forward those envelopes. loadProcessType reads the optional
 * postbox extras and wires the pickers. reloadData fetches postboxes when none were passed in, and
 * callAPIGetListCollectEnvelopes then fills the shared state: collectEnvelope, selectedEnvelopes
 * and selectedAddress. The courier screen returns ShippingDetails through onActivityResult, which
 * triggers a reload. Confirm posts the forwarding request, checks customs for the first selected
 * envelope, and finishes with RESULT_OK.
 */
package com.calsatec.mobile.activities.mailbox

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.adapters.EnvelopeShipmentAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.EnvelopeBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.CheckEnvelopeCustomsRequest
import com.calsatec.mobile.business.request.ListCollectShipmentRequest
import com.calsatec.mobile.business.request.TriggerShipmentRequest
import com.calsatec.mobile.constant.RequestShipmentType
import com.calsatec.mobile.databinding.ActivityTriggerShipmentBinding
import com.calsatec.mobile.extensions.setModuleClass
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.CollectEnvelope
import com.calsatec.mobile.models.EnvelopeCustomsInfo
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil

class TriggerShipmentActivity :
    BaseActivity<ActivityTriggerShipmentBinding>(ActivityTriggerShipmentBinding::inflate) {
    /**
     * A null or empty list makes reloadData fetch postboxes from the server before loading
     * envelopes.
     */
    private var postBoxes: List<CMPostBox>? = null
    /**
     * A value of 1 means every loaded envelope starts selected; 0 means the list loads with
     * nothing selected. Change it only through setIncludeAllFlag so the button label stays in
     * step.
     */
    private var includeAllFlag: Int = 0
    override var titleKey = R.string.trigger_shipment
    /**
     * Holds the last envelope-list response. The address picker reads list_address from it, so the
     * picker does nothing until a load succeeds.
     */
    private var collectEnvelope: CollectEnvelope? = null
    private var selectedAddress: UserAddress? = null
    private var selectedPostbox: CMPostBox? = null
    /**
     * Set only from the courier screen's result. Its fields fill the forwarding request and stay
     * null if Confirm is pressed before a courier is chosen.
     */
    private var shippingDetails: ShippingDetails? = null
    /**
     * Cleared at the start of every envelope load and on load failure. It is refilled wholesale
     * when includeAllFlag is 1, or one row at a time by taps.
     */
    var selectedEnvelopes: ArrayList<CMEnvelope> = ArrayList()

    companion object {
        // Request code that tells the courier-service result apart in onActivityResult.
        private const val SELECT_SHIPPING_SERVICE = 26
    }


    override fun loadProcessType() {
        super.loadProcessType()
        binding.textMessage.setTextKey(R.string.msg_select_collect)
        binding.selectCourierButton.setTextKey(R.string.select_courier_service)
        binding.buttonSelectAllItems.setTextKey(R.string.include_all_items)
        binding.buttonConfirm.setTextKey(R.string.confirm)

        // Both extras are optional. Without them reloadData fetches the postbox list and defaults
        // to its first entry.
        intent.extras?.run {
            selectedPostbox = getParcelable("com.calsatec.mobile.extras.EXTRA_POSTBOX")
            postBoxes = getParcelableArrayList("com.calsatec.mobile.extras.EXTRA_POSTBOXES_LIST")
        }

        // The screen opens with all envelopes included.
        setIncludeAllFlag(1)
        setupPostboxSelectView()
        setupAddressSelectView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including a cancel, leaves shippingDetails as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_SHIPPING_SERVICE) {
            shippingDetails = data?.getParcelableExtra("com.calsatec.mobile.extras.EXTRA_SERVICE_DETAIL")
            // The reload rebuilds the selection from includeAllFlag, so manual picks survive only
            // as "all selected" when the flag is 1.
            reloadData()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonSelectAllItems -> {
                // Toggles between 1 and 0 and reloads. For example, going from 1 to 0 shows every
                // row with none selected.
                setIncludeAllFlag(if (includeAllFlag == 0) 1 else 0)
                reloadData()
            }

            R.id.selectCourierButton -> {
                if (selectedEnvelopes.isEmpty()) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_select_envelope)
                } else {
                    startActivityForResult(Intent(this, SelectCourierServiceActivity::class.java).apply {
                        // Ids are joined with commas, so ids 5 and 9 give "5,9". Every selected
                        // envelope needs a non-null id, and a postbox must already be chosen.
                        val envelopeIds = selectedEnvelopes.joinToString(",") { it.id!!.toString() }
                        putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", selectedEnvelopes.first())
                        putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE_IDS", envelopeIds)
                        putExtra("com.calsatec.mobile.extras.EXTRA_POSTBOX_ID", selectedPostbox!!.postbox_id)
                        putExtra("com.calsatec.mobile.extras.EXTRA_SHIPPING_TYPE", RequestShipmentType.CollectShippingType)
                        putExtra("com.calsatec.mobile.extras.EXTRA_INCLUDE_ALL_FLAG", includeAllFlag)
                        putExtra("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS", selectedAddress)

                    }, SELECT_SHIPPING_SERVICE)
                }
            }

            R.id.buttonConfirm -> {
                if (selectedEnvelopes.isEmpty()) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_select_envelope)
                } else {
                    callAPIRequestCollectForwarding()
                }
            }
        }
    }


    override fun reloadData() {
        if (postBoxes.isNullOrEmpty()) {
            PostboxBusiness.getListUserPostboxes(this) { success, response ->
                if (success) {
                    postBoxes = response!!.result as List<CMPostBox>?
                    if (postBoxes.isNullOrEmpty().not()) {
                        // With no postbox passed in, the first fetched postbox becomes the
                        // default.
                        if (selectedPostbox == null) {
                            selectedPostbox = postBoxes!!.first()
                        }

                        // A postbox passed without a name is swapped for the fetched entry with
                        // the same id. first throws if no entry matches.
                        if (selectedPostbox!!.postbox_name == null) {
                            selectedPostbox = postBoxes!!.first {
                                it.postbox_id == selectedPostbox!!.postbox_id
                            }
                        }
                        binding.selectPostboxView.setContent(selectedPostbox?.postbox_name)
                        callAPIGetListCollectEnvelopes()
                    }
                }
            }
        } else {
            callAPIGetListCollectEnvelopes()
        }
    }

    private fun callAPIGetListCollectEnvelopes() {
        // Clearing first stops picks from a previous postbox or flag state from carrying into the
        // new list.
        selectedEnvelopes.clear()
        // Sent as a GET request, with the flag and the postbox id as a string; selectedPostbox
        // must be non-null here.
        val data = ListCollectShipmentRequest(includeAllFlag, selectedPostbox!!.postbox_id!!.toString())
        val request = BaseBusiness(
            this,
            "api/mailbox/get_envelope_collect_list",
            data,
            CollectEnvelope::class.java
        ) { success, response ->
            if (success) {
                collectEnvelope = response!!.result as CollectEnvelope
                val listEnvelope = collectEnvelope?.envelope_list ?: emptyArray()
                val listAddress = collectEnvelope?.list_address

                // The server's preselected address is applied first; if it is null, the
                // standard-address fallback below runs.
                setSelectedAddress(collectEnvelope?.selected_address)
                if (includeAllFlag == 1)
                    selectedEnvelopes.addAll(listEnvelope)

                // A row tap toggles membership of the envelope at that position. contains and
                // remove rely on CMEnvelope equality.
                val adapter = EnvelopeShipmentAdapter(this, { pos ->
                    val envelope = listEnvelope[pos]
                    if (selectedEnvelopes.contains(envelope))
                        selectedEnvelopes.remove(envelope)
                    else
                        selectedEnvelopes.add(envelope)
                })
                // The fallback picks the first address whose is_standard_flag is 1. If there is
                // none, the address stays null and its label is blank.
                if (selectedAddress == null) {
                    setSelectedAddress(listAddress?.find {
                        it.is_standard_flag == 1
                    })
                }
                binding.recyclerView.adapter = adapter
                adapter.items = listEnvelope
            } else {
                // On failure the rows and the selection are emptied, so Confirm and courier
                // selection show the ask-to-select dialog.
                resetAdapter()
            }
        }
        request.methodGet = true
        request.execute()
    }

    /**
     * Runs after forwarding succeeds. If customs_process_flag is 1, the user is asked whether to
     * declare now: yes opens the customs screen with request code 2 and keeps this screen open,
     * while no closes it with RESULT_OK. Every other outcome, including a failed check, goes to
     * finishView.
     */
    private fun callAPIGetListCustomsEnvelopes(envelope: CMEnvelope) {
        val data = CheckEnvelopeCustomsRequest(envelope.id, envelope.postbox_id)
        EnvelopeBusiness.checkCustomsDeclarationForEnv(this, data) { success, response ->
            if (success) {
                val declared = response!!.result as EnvelopeCustomsInfo
                if (declared.customs_process_flag == 1) {
                    CMDialogUtil.showSimpleConfirmDialog(
                        this, R.string.msg_has_customs_envelope
                    ) { isYes ->
                        if (isYes) {
                            val intent = Intent().apply {
                                setModuleClass(".activities.customs.DeclareCustomsActivity")
                                putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
                            }
                            startActivityForResult(intent, 2)
                        } else {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                    // Returning here skips finishView, so the success dialog does not stack over
                    // the customs prompt.
                    return@checkCustomsDeclarationForEnv
                }
            }

            finishView()
        }
    }

    /**
     * Builds the request from the comma-joined ids, the chosen address and the courier details. A
     * failed call changes nothing on screen.
     */
    private fun callAPIRequestCollectForwarding() {
        val request = TriggerShipmentRequest().apply {
            envelope_id = selectedEnvelopes.joinToString(",") { it.id!!.toString() }
            shipping_address_id = selectedAddress?.shipping_address_id
            shipping_service_id = shippingDetails?.shipping_service_id
            shipping_rate = shippingDetails?.raw_total_charge
            raw_customs_handling = shippingDetails?.raw_customs_handling
            raw_handling_charges = shippingDetails?.raw_handling_charges
            raw_postal_charge = shippingDetails?.raw_postal_charge
            number_parcel = shippingDetails?.number_parcel
        }


        BaseBusiness.defaultExecute(this, "api/mailbox/collect_forwarding", request) { success, response ->
            if (success) {
                // RESULT_OK is set before the customs check, so the caller sees success on every
                // customs path, including the one that opens the declaration screen.
                setResult(RESULT_OK)
                callAPIGetListCustomsEnvelopes(selectedEnvelopes.first())
            }
        }
    }

    /**
     * The activity closes only after the user dismisses the success dialog.
     */
    private fun finishView() {
        CMDialogUtil.showSimpleDialog(this, R.string.msg_success_mark_collect_shipping) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun resetAdapter() {
        selectedEnvelopes.clear()
        // A null click callback gives an adapter with no row-toggle handler.
        val adapter = EnvelopeShipmentAdapter(this, null)
        binding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun setupPostboxSelectView() {
        binding.selectPostboxView.setTitleKey(R.string.postbox)
        binding.selectPostboxView.setContent(selectedPostbox?.postbox_name)
        // The picker opens only when postboxes are loaded, and every postbox must have a name.
        binding.selectPostboxView.setOnChangeClick {
            if (!postBoxes.isNullOrEmpty()) {
                val displayList = postBoxes!!.map {
                    it.postbox_name!!
                }
                CMDialogUtil.showListView(this, displayList.toTypedArray()) { pos ->
                    setIncludeAllFlag(1)
                    selectedPostbox = postBoxes!![pos]
                    binding.selectPostboxView.setContent(selectedPostbox?.postbox_name)
                    reloadData()
                }
            }
        }
    }

    private fun setupAddressSelectView() {
        binding.selectAddressView.setTitleKey(R.string.destination_address_for_shipment)
        binding.selectAddressView.setOnChangeClick {
            // Addresses come from the last envelope-list response, so a failed or missing load
            // makes this a no-op.
            if (!collectEnvelope?.list_address.isNullOrEmpty()) {
                val items = collectEnvelope!!.list_address!!
                val displayItems = items.map { address ->
                    address.displayAddress
                }
                CMDialogUtil.showListView(
                    this,
                    displayItems.toTypedArray(),
                    R.string.select_address,
                ) { pos ->
                    setSelectedAddress(items[pos])
                }
            }
        }
    }

    private fun setIncludeAllFlag(flag: Int) {
        includeAllFlag = flag
        // The label names the opposite action: flag 1 shows "exclude all items", and flag 0 shows
        // "include all items".
        binding.buttonSelectAllItems.setTextKey(
            if (flag == 1)
                R.string.exclude_all_items
            else
                R.string.include_all_items
        )
    }

    private fun setSelectedAddress(address: UserAddress?) {
        selectedAddress = address
        // A null address clears the displayed text instead of leaving the previous address.
        binding.selectAddressView.setContent(address?.displayAddress ?: "")
    }
}
