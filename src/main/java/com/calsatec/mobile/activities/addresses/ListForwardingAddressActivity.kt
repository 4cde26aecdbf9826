/*
 * Shows the user's forwarding addresses in a list and lets them add a new one. reloadData fetches
 * the addresses through UserSettingBusiness, sorts them and hands them to the adapter, or shows
 * the empty-state text when nothing comes back. The add button opens SaveUserAddressActivity. An
 * OK result from that screen, or a successful callback from the adapter, calls reloadData again,
 * so the list is refetched rather than patched locally.
 */
package com.calsatec.mobile.activities.addresses

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.ForwardingAddressAdapter
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.constant.AddressType
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityListForwardingAddressBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.UserAddress

class ListForwardingAddressActivity : BaseActivity<ActivityListForwardingAddressBinding>(ActivityListForwardingAddressBinding::inflate) {

    companion object {
        /**
         * Request code for the add screen; onActivityResult does not check it, so any OK result
         * reloads the list.
         */
        const val ACTION_ADD_NEW = 5
    }

    private var userAddresses: List<UserAddress>? = null

    /**
     * The adapter callback reports the outcome of an action on a row; only a success reloads, so a
     * failure leaves the current list as it is.
     */
    private var forwardingAddressAdapter: ForwardingAddressAdapter =
            ForwardingAddressAdapter(this) { success, _ ->
                if (success) {
                    reloadData()
                }
            }

    override var titleKey: Int = R.string.forwarding_address_book


    override fun loadProcessType() {
        super.loadProcessType()
        binding.recyclerView.adapter = forwardingAddressAdapter
        binding.addButton.setTextKey(R.string.add_alternative_address)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            reloadData()
            // Passes OK on to the screen that opened this one, so a caller that started it for a
            // result can refresh too.
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onClick(v: View?) {
        val intent = Intent(this, SaveUserAddressActivity::class.java)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", AddressType.ALTERNATE_ADDRESS)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.AddNew)
        startActivityForResult(intent, ACTION_ADD_NEW)
    }

    override fun reloadData() {
        UserSettingBusiness.listForwardingAddress(this) { success, response ->
            if (success) {
                val forwardingAddresses = response!!.result as? List<UserAddress>
                if (forwardingAddresses.isNullOrEmpty()) {
                    binding.textNoItem.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.textNoItem.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    // Both sorts are stable, so rows end up ordered by is_standard_flag
                    // descending, with ascending shipping_address_id within each flag value; e.g.
                    // ids 3 and 1 with the lower flag and id 2 with the higher flag come out as 2,
                    // 1, 3.
                    userAddresses = forwardingAddresses.sortedBy { it.shipping_address_id }
                            .sortedByDescending { it.is_standard_flag }
                    forwardingAddressAdapter.list = userAddresses!!
                }
            } else {
                // A failed request shows the same empty state as an empty result.
                binding.textNoItem.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
        }
    }
}
