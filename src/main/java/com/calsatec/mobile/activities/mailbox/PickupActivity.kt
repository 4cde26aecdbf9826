/*
 * Runs a pickup request screen where the user picks a location, then postboxes at that location,
 * then envelopes in those postboxes, and submits the chosen envelopes. Data comes from three
 * chained PickupBusiness fetches: locations, then postboxes for the chosen location, then items
 * for the chosen postboxes. Each step clears the selections below it before refilling them. By
 * default every postbox and every returned envelope is selected, which includeAllFlag tracks. The
 * selection lists are shared mutable state read by the dialogs, the list adapter's tap callback
 * and the final submit, which closes the screen with RESULT_OK once the server's message is
 * dismissed.
 */
package com.calsatec.mobile.activities.mailbox

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.EnvelopeShipmentAdapter
import com.calsatec.mobile.adapters.EnvelopeViewHolder
import com.calsatec.mobile.business.PickupBusiness
import com.calsatec.mobile.business.request.PickupRequest
import com.calsatec.mobile.databinding.ActivityPickupBinding
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils

class PickupActivity : BaseActivity<ActivityPickupBinding>(ActivityPickupBinding::inflate) {
    override var titleKey = R.string.pickup



    private var selectedLocation: CMLocation? = null
    private var locations: Array<CMLocation> = arrayOf()
    private var postboxes = arrayListOf<CMPostBox>()
    private var envelopes = arrayListOf<CMEnvelope>()
    /**
     * 1 means every envelope is selected, and that value is sent as included_all and mark_all; 0
     * means the user picks envelopes one by one. It is only set through setIncludeAllFlag, so the
     * toggle button's label and icon stay in step with it.
     */
    private var includeAllFlag = 0

    override fun loadProcessType() {
        super.loadProcessType()
        binding.buttonLocation.setPlaceholderKey(R.string.select_location)
        binding.buttonPostbox.setPlaceholderKey(R.string.select_postbox)
        binding.textMessage.setTextKey(R.string.msg_pickup_1)
        binding.textMessage2.setTextKey(R.string.msg_pickup_2)
        binding.textMessage3.setTextKey(R.string.msg_pickup_3)
        binding.buttonConfirm.setTextKey(R.string.confirm)
        // Its location_available_id is the only input reloadData passes to the location fetch;
        // with no extra the request carries null.
        extraPostBox = intent.extras?.getParcelable("com.calsatec.mobile.extras.EXTRA_POSTBOX")
        setIncludeAllFlag(1)
    }

    override fun reloadData() {
        selectedPostBoxes.clear()
        selectedEnvelopes.clear()
        envelopes.clear()
        postboxes.clear()
        val params = PickupRequest(extraPostBox?.location_available_id)
        // Only on success does the chain go on to the postbox fetch; a failure leaves the cleared
        // lists empty and the current adapter on screen.
        PickupBusiness.getListLocationByCustomer(this, params) { success, response ->
            if (success) {
                // The cast is unchecked. If the customer has no locations, no location is selected.
                locations = response!!.result as Array<CMLocation>
                // A location the user already chose survives a reload; only the first load
                // defaults to the first location.
                if (selectedLocation == null) {
                    setSelectedLocation(locations.firstOrNull())
                }
                callAPIGetListPostboxesByCustomer()
            }
        }
    }

    open override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonLocation -> {
                // The dialog index maps straight back into locations, so the name list must keep
                // the same order.
                val items = locations.map { it.location_name!! }
                CMDialogUtil.showListView(this, items.toTypedArray(), R.string.select_location) { index ->
                    setSelectedLocation(locations[index])
                    // Changing location refetches postboxes, which drops every postbox and
                    // envelope selection.
                    callAPIGetListPostboxesByCustomer()
                }
            }
            R.id.buttonSelectAllItems -> {
                // Flips between 0 and 1, then rebuilds the selection from scratch: 1 selects every
                // loaded envelope, 0 leaves none selected, and any individual picks are discarded
                // either way.
                setIncludeAllFlag(if (this.includeAllFlag == 0) 1 else 0)
                selectedEnvelopes.clear()
                if (includeAllFlag == 1) {
                    selectedEnvelopes.addAll(envelopes)
                }
                // A new adapter rebinds every row after the selection changed.
                setAdapter()
            }
            R.id.buttonPostbox -> {
                val items = postboxes.map { it.postbox_name!! }
                // Per postbox: -1 = not allowed for pickup, 1 = already selected
                val disabledArr = IntArray(postboxes.count()) { 0 }
                for (i in 0 until postboxes.count()) {
                    val postbox = postboxes[i]
                    if (postbox.allow_pickup_process_flag == 0) {
                        disabledArr[i] = -1
                    }
                    // Enterprise users also need the customer-level flag, so either flag at 0
                    // disables the row.
                    if (CMUserUtils.accountStatus!!.isEnterpriseUser) {
                        if (postbox.allow_customer_pickup_process_flag == 0) {
                            disabledArr[i] = -1
                        }
                    }
                }
                // This pass runs after the disable pass, so a selected postbox shows as checked
                // even when one of its flags would disable it.
                for (selected in selectedPostBoxes) {
                    val indx = postboxes.indexOf(selected)
                    disabledArr[indx] = 1
                }
                CMDialogUtil.showCheckListView(this, items.toTypedArray(), checkedItems = disabledArr) { index ->
                    when(index) {
                        // Only Done triggers a refetch; each row tap just edits selectedPostBoxes,
                        // so several taps cost a single request.
                        CMDialogUtil.DONE_BUTTON -> {
                            setIncludeAllFlag(1)
                            callAPIGetListItemsPickupInPostboxes()
                        }
                        else-> {
                            val selectedPostBox = postboxes[index]
                            // Taps on postboxes whose pickup flag is not 1 change nothing.
                            if (selectedPostBox.allow_pickup_process_flag == 1) {
                                if (selectedPostBoxes.contains(selectedPostBox)) {
                                    selectedPostBoxes.remove(selectedPostBox)
                                }
                                else {
                                    selectedPostBoxes.add(selectedPostBox)
                                }
                                // The button label follows the count. For example, with postboxes
                                // A, B and C where A and C are selected, it reads "A, C"; with all
                                // three selected it shows the all text.
                                val count = selectedPostBoxes.count()
                                if (count == 0) {
                                    binding.buttonPostbox.setPlaceholderKey(R.string.select_postbox)
                                } else if (count == postboxes.count()) {
                                    binding.buttonPostbox.setTextKey(R.string.all)
                                } else {
                                    binding.buttonPostbox.text = selectedPostBoxes.joinToString(", ") { it.postbox_name!! }
                                }
                            }
                        }
                    }
                }

            }
            R.id.buttonConfirm -> {
                // Nothing is submitted without at least one envelope, which covers include-all
                // being off with no picks as well as an empty item list.
                if (selectedEnvelopes.isEmpty()) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_select_item_pickup)
                } else {
                    callAPISubmitRequestPickup()
                }
            }
        }
    }


    /**
     * Postboxes whose items are fetched and submitted. Membership tests rely on CMPostBox
     * equality, and indexOf maps each entry back to its dialog row.
     */
    private val selectedPostBoxes = arrayListOf<CMPostBox>()
    /**
     * Mutated in place by the adapter callback, the toggle button and each fetch; membership
     * checks rely on CMEnvelope equality.
     */
    var selectedEnvelopes = arrayListOf<CMEnvelope>()
    private var extraPostBox: CMPostBox? = null

    private fun setSelectedLocation(location: CMLocation?) {
        selectedLocation = location
        binding.buttonLocation.text = location?.location_name
    }

    private fun setIncludeAllFlag(value: Int) {
        includeAllFlag = value
        if (value == 1) {
            binding.buttonSelectAllItems.setTextKey(R.string.exclude_all_items)
            binding.buttonSelectAllItems.setImage(end = R.drawable.icon_checked_radio)
        } else {
            binding.buttonSelectAllItems.setTextKey(R.string.include_all_items)
            binding.buttonSelectAllItems.setImage(end = R.drawable.icon_uncheck)
        }
    }




    private fun setAdapter() {
        // The callback toggles the envelope at the tapped index, so it assumes envelopes has not
        // been replaced since this adapter was built.
        val adapter = EnvelopeShipmentAdapter(this) { index ->
            val selectedEnvelope = envelopes[index]
            if (selectedEnvelopes.contains(selectedEnvelope)) {
                selectedEnvelopes.remove(selectedEnvelope)
            } else {
                selectedEnvelopes.add(selectedEnvelope)
            }
        }
        binding.recyclerView.setAdapter(adapter)
        // Items are handed over as a snapshot array, so later changes to envelopes reach the list
        // only through another setAdapter call.
        adapter.items = envelopes.toTypedArray()
    }

    private fun resetAdapter() {
        // An empty adapter with no tap callback clears the list when there is nothing to show or a
        // fetch failed.
        val adapter: RecyclerView.Adapter<EnvelopeViewHolder> = EnvelopeShipmentAdapter(this, null)
        binding.recyclerView.setAdapter(adapter)
        adapter.notifyDataSetChanged()
    }

    private fun callAPIGetListPostboxesByCustomer() {
        // Clears all downstream state, so a failed or empty result never leaves envelopes from
        // another location selectable.
        selectedPostBoxes.clear()
        selectedEnvelopes.clear()
        envelopes.clear()
        postboxes.clear()
        val params = PickupRequest(this.selectedLocation?.location_id, CMUserUtils.accountStatus?.customer_id)
        PickupBusiness.getListPostboxesAllowPickup(this, params) { success, response ->
            if (success) {
                postboxes = response!!.result as ArrayList<CMPostBox>
                if (postboxes.isEmpty()) {
                    binding.buttonPostbox.setPlaceholderKey(R.string.select_postbox)
                    resetAdapter()
                } else {
                    binding.buttonPostbox.setTextKey(R.string.all)
                    // The default is everything selected: all postboxes here, then all envelopes
                    // through the item fetch.
                    selectedPostBoxes.addAll(postboxes)
                    setIncludeAllFlag(1)
                    callAPIGetListItemsPickupInPostboxes()
                }
            }
            else {
                resetAdapter()
            }
        }
    }
    /**
     * This always forces include-all on, so every fetch sends included_all = 1 and then preselects
     * every returned envelope. The earlier selection is dropped, so items of postboxes no longer
     * selected are not submitted.
     */
    private fun callAPIGetListItemsPickupInPostboxes() {
        setIncludeAllFlag(1)
        selectedEnvelopes.clear()
        val params = PickupRequest()
        params.location_id = this.selectedLocation?.location_id
        params.included_all = includeAllFlag
        // Ids are sent comma-joined; for example, postboxes 3 and 7 give "3,7".
        params.postbox_ids = selectedPostBoxes.joinToString(",") { it.postbox_id.toString() }
        PickupBusiness.getListItemsPickupInPostboxes(this, params) { success, response ->
            if (success) {
                // The response list replaces envelopes instead of being copied into it.
                envelopes = response!!.result as ArrayList<CMEnvelope>
                if (this.includeAllFlag == 1) {
                    selectedEnvelopes.addAll(envelopes)
                }
                setAdapter()
            }
            else {
                resetAdapter()
            }
        }
    }
    private fun callAPISubmitRequestPickup() {
        val param = PickupRequest()
        param.postbox_ids = selectedPostBoxes.joinToString(",") { it.postbox_id.toString() }
        param.envelope_ids = selectedEnvelopes.joinToString(",") { it.envelope_id.toString() }
        // mark_all tells the server whether include-all is on, and envelope_ids is sent either
        // way; for example, envelopes 12 and 15 give "12,15".
        param.mark_all = includeAllFlag
        PickupBusiness.submitRequestPickup(this, param) { success, response ->
            if (success) {
                // The screen closes with RESULT_OK only after the user dismisses the server's
                // message; on failure it stays open with the selection intact.
                CMDialogUtil.showInformationDialog(this, message = response!!.message) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

}
