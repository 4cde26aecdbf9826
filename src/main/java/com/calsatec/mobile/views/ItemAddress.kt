/*
 * Shows one user address as labelled rows and lets the user edit it, or delete it, from the
 * header. onFinishInflate binds the rows, wires the header tap and registers the two menu entries.
 * setData must then run: it stores the address and its type, which decide both what the rows show
 * and what a header tap does. Editing opens SaveUserAddressActivity for a result on the host
 * activity in mContext. Deleting asks for confirmation, calls the delete endpoint and reports
 * success through the listener given to setOnChangeListener.
 */
package com.calsatec.mobile.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.ChangeShippingAddressRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.AddressType
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ItemAddressBinding
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class ItemAddress(context: Context, attrs: AttributeSet) : MenuLinearLayout(context, attrs) {

    private lateinit var viewBinding: ItemAddressBinding

    private lateinit var headerView: CMHeaderView

    /**
     * Host activity used for the confirm dialog, the delete request and startActivityForResult;
     * being lateinit, it must be assigned before any edit or delete, or access throws.
     */
    lateinit var mContext: Activity

    /**
     * Invoked with true and the server response only after a successful delete; edits never call
     * it, since their outcome arrives in the host's activity result.
     */
    private var onChangeListener: ((isChange: Boolean, response: BaseResponse?) -> Unit)? = null

    private var address: UserAddress? = null

    /**
     * Holds an AddressType constant once setData runs; while it is still 0, a header tap goes to
     * the else branch and opens the editor.
     */
    private var addressType = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewBinding = ItemAddressBinding.bind(this)
        // In the layout editor the view returns right after binding, so titles, the tap handler
        // and menu items are set up only at runtime.
        if (isInEditMode) return

        viewBinding.nameView.setTitleKey(R.string.name)
        viewBinding.companyView.setTitleKey(R.string.company)
        viewBinding.streetView.setTitleKey(R.string.street)
        viewBinding.postcodeView.setTitleKey(R.string.post_code)
        viewBinding.cityView.setTitleKey(R.string.city)
        viewBinding.regionView.setTitleKey(R.string.region)
        viewBinding.countryView.setTitleKey(R.string.country)
        viewBinding.phoneView.setTitleKey(R.string.phone_number)

        headerView = findViewById(R.id.headerSelectLayout)
        // The handler reads address and addressType at tap time, so setData must run first; for
        // the alternate type, address!! throws if it has not.
        headerView.setOnClick {
            when (addressType) {
                AddressType.ALTERNATE_ADDRESS -> {
                    // Only non-standard forwarding addresses offer the edit/delete menu
                    if (address!!.is_standard_flag == 0) {
                        // pos is the index of the menu items added below: 0 edits, 1 deletes.
                        showListMenu(it) { pos ->
                            when (pos) {
                                0 -> editAddress()
                                1 -> deleteAddress()
                            }
                        }
                    } else {
                        editAddress()
                    }
                }
                else -> editAddress()
            }
        }

        // Insertion order fixes the indices matched in the tap handler, so reordering these lines
        // swaps edit and delete.
        addItem(LanguageUtil.getString(R.string.edit), 0)
        addItem(LanguageUtil.getString(R.string.delete), 0)

    }

    private fun deleteAddress() {
        CMDialogUtil.showSimpleConfirmDialog(mContext, R.string.msg_ask_delete_alternative) { isAccept ->
            if (!isAccept) return@showSimpleConfirmDialog
            // Sends the address's shipping_address_id with null as the second argument; when the
            // call fails or no listener is set, nothing else happens.
            BaseBusiness.defaultExecute(
                mContext, "api/delete_address_customer", ChangeShippingAddressRequest(address!!.shipping_address_id, null)
            ) { isSuccess, response ->

                if (isSuccess && onChangeListener != null) {
                    onChangeListener!!.invoke(true, response)
                }
            }

        }
    }

    private fun editAddress() {
        val intent = Intent(mContext, SaveUserAddressActivity::class.java)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS", address)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.Update)
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", addressType)
        // The host's onActivityResult recognises the editor's result by request code 5; the
        // address type goes along so the editor knows which set of fields it handles.
        mContext.startActivityForResult(intent, 5)
    }

    /**
     * alternate appears only in the alternate-type title, e.g. 2 yields the localized alternative
     * label followed by " 2"; the forwarding branch sets no title, and an unmatched type leaves
     * the rows unchanged.
     */
    fun setData(address: UserAddress, addressType: Int, alternate: Int) {

        this.address = address
        this.addressType = addressType
        when (addressType) {
            AddressType.ALTERNATE_ADDRESS -> {
                val title = if (address.is_standard_flag == 1)
                    LanguageUtil.getString(R.string.standard_forwarding_address)
                else
                    String.format("%s %s", LanguageUtil.getString(R.string.alternative), alternate)
                headerView.setTitle(title)

                viewBinding.nameView.setContent(address.shipment_address_name ?: "N/A")
                viewBinding.companyView.setContent(address.shipment_company ?: "N/A")
                // Unlike the other branches, these alternate fields have no "N/A" fallback, so a
                // null value is passed to setContent as is.
                viewBinding.streetView.setContent(address.shipment_street)
                viewBinding.postcodeView.setContent(address.shipment_postcode)
                viewBinding.cityView.setContent(address.shipment_city)
                viewBinding.regionView.setContent(address.shipment_region)
                viewBinding.phoneView.setContent(address.shipment_phone_number)
                viewBinding.countryView.setContent(address.country_name)

            }

            AddressType.FORWARDING_ADDRESS -> {
                viewBinding.nameView.setContent(address.shipment_address_name ?: "N/A")
                viewBinding.companyView.setContent(address.shipment_company ?: "N/A")
                viewBinding.streetView.setContent(address.shipment_street ?: "N/A")
                viewBinding.postcodeView.setContent(address.shipment_postcode ?: "N/A")
                viewBinding.cityView.setContent(address.shipment_city ?: "N/A")
                viewBinding.regionView.setContent(address.shipment_region ?: "N/A")
                viewBinding.phoneView.setContent(address.shipment_phone_number ?: "N/A")

                viewBinding.countryView.setContent(address.shipment_country_name ?: "N/A")
            }

            AddressType.INVOICING_ADDRESS -> {
                headerView.titleKey = R.string.your_invoicing_address

                viewBinding.nameView.setContent(address.invoicing_address_name ?: "N/A")
                viewBinding.companyView.setContent(address.invoicing_company ?: "N/A")
                viewBinding.streetView.setContent(address.invoicing_street ?: "N/A")
                viewBinding.postcodeView.setContent(address.invoicing_postcode ?: "N/A")
                viewBinding.cityView.setContent(address.invoicing_city ?: "N/A")
                viewBinding.regionView.setContent(address.invoicing_region ?: "N/A")
                // Uses isNullOrBlank, so an empty or whitespace-only phone also shows "N/A", while
                // the other fields fall back only on null.
                viewBinding.phoneView.setContent(
                    if (address.invoicing_phone_number.isNullOrBlank()) "N/A" else address.invoicing_phone_number
                )
                viewBinding.countryView.setContent(address.invoicing_country_name ?: "N/A")
            }
        }
    }

    fun setOnChangeListener(onChangeListener: (isChange: Boolean, response: BaseResponse?) -> Unit) {
        this.onChangeListener = onChangeListener
    }

    /**
     * Replaces whatever title setData put in the header; headerView exists only after
     * onFinishInflate.
     */
    fun setTitleHeader(title: String) {
        headerView.setTitle(title)
    }

}
