/*
 * Shows the user's booked products for review before setup is confirmed, and sends that
 * confirmation. reloadData fetches the booking through PostboxBusiness, and setData turns it into
 * numbered sections with rows for ConfirmProductsAdapter: 1 is a postbox, 13 a legal address, 3
 * the totals, 4 a blank row, 5 the payment method and 6 the terms. The add-more button opens the
 * setup screen for the product that is not yet booked, and an OK result from that screen fetches
 * the list again. Confirmation only goes ahead once isAcceptTerm and isAcceptDataPrivacy are both
 * true; this class reads those flags but never sets them.
 */
package com.calsatec.mobile.activities.authentication

import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.adapters.ConfirmProductsAdapter
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityConfirmationProductsBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.BookingProducts
import com.calsatec.mobile.models.CMItemProduct
import com.calsatec.mobile.models.CMProduct
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class ConfirmationProductsActivity : BaseActivity<ActivityConfirmationProductsBinding>(ActivityConfirmationProductsBinding::inflate) {
    companion object {
        /**
         * When a result with this code comes back OK, isReloadAcceptTerm is set, so the list
         * scrolls to the terms section after it reloads.
         */
        const val REQUEST_ACCEPT_TERM = 1309
    }

    /**
     * Holds the current booking, the section keys and the rows per section; its sectionCount is
     * used to scroll to the last section, which holds the terms.
     */
    private var confirmProductsAdapter = ConfirmProductsAdapter(this)
    /**
     * Both this flag and isAcceptDataPrivacy must be true, or checkValid blocks the confirm
     * button.
     */
    var isAcceptTerm = false
    var isAcceptDataPrivacy = false
    /**
     * Becomes true once setData finds a product with product_type 1, and it decides which setup
     * screen the add-more button opens.
     */
    private var isPostboxSelected = false
    override var titleKey = R.string.confirmation_products
    /**
     * Tells setData to scroll to the terms section after the list is rebuilt.
     */
    var isReloadAcceptTerm = false


    /**
     * The add-more button is hidden up front for AddNew, and setData changes its visibility only
     * for other process types.
     */
    override fun loadProcessType() {
        super.loadProcessType()
        binding.buttonAddMoreProduct.setHidden(processType == SetupProcessType.AddNew)
        binding.recyclerView.adapter = confirmProductsAdapter
    }

    /**
     * An OK result fetches the booking again. Any other result only redraws the current rows,
     * without fetching.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ACCEPT_TERM) {
                isReloadAcceptTerm = true
            }
            reloadData()
        } else {
            binding.recyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The request is sent only after checkValid passes. If it fails, the user stays on
            // this screen.
            R.id.buttonConfirm -> {
                if (!checkValid())
                    return
                PostboxBusiness.submitConfirmationProduct(this, true) { success, _ ->
                    if (success) {
                        // Only a Registration flow logs "setup_completed", and it is logged before
                        // leaving for the mailbox.
                        if (processType == SetupProcessType.Registration) {
                            recordRegisterActivity("setup_completed")
                        }
                        gotoMailBox(processType == SetupProcessType.Registration)
                    }
                }
            }
            R.id.buttonAddMoreProduct -> {
                // With a postbox already booked, this opens the legal address screen seeded with
                // the booked product. Otherwise it opens the postbox location screen. Request code
                // 1 is not REQUEST_ACCEPT_TERM, so an OK result reloads the list without
                // scrolling.
                if (isPostboxSelected) {
                    val intent = Intent(this, SaveLegalAddressActivity::class.java)
                    // first() depends on setData showing this button only when exactly one product
                    // is booked.
                    intent.putExtra("com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION", confirmProductsAdapter.bookingProducts!!.list_booking_products!!.first())
                    intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.EditRegistration)
                    startActivityForResult(intent, 1)
                } else {
                    val intent = Intent(this, SavePostBoxLocationActivity::class.java)
                    intent.putExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE", SetupProcessType.EditRegistration)
                    startActivityForResult(intent, 1)
                }
            }
        }
    }

    /**
     * hasData is true whenever the list is non-null, even if it is empty. In that case the list
     * shows only the totals, payment and terms sections. A failed call leaves the screen as it
     * was.
     */
    override fun reloadData() {
        PostboxBusiness.getBookingProducts(this) { success, response ->
            if (success) {
                val data = response!!.result as? BookingProducts
                val hasData = data?.list_booking_products != null
                binding.noProductText.setHidden(hasData)
                binding.buttonAddProduct.setHidden(hasData)
                binding.recyclerView.setHidden(!hasData)
                if (hasData && data != null) {
                    setData(data)
                }
            }
        }
    }

    /**
     * Each product adds its section key. Two products of the same type add the key twice, and the
     * map keeps only the last product's rows; for example, two postboxes give sections [1, 1, …]
     * with sectionRows[1] taken from the second.
     */
    private fun setData(bookingProducts: BookingProducts) {
        confirmProductsAdapter.bookingProducts = bookingProducts
        val sections: ArrayList<Int> = ArrayList()
        val sectionRows: HashMap<Int, List<CMItemProduct>> = HashMap()
        for (product in bookingProducts.list_booking_products!!) {
            if (product.product_type == 1) {
                isPostboxSelected = true
                sections.add(1)
                sectionRows[1] = addPostbox(product)
            } else {
                sections.add(13)
                sectionRows[13] = addLegalAddress(product)
            }
        }
        // A single product offers the other kind: a postbox offers a legal address, anything else
        // offers the mail product. Two or more products hide the button.
        if (processType != SetupProcessType.AddNew) {
            if (bookingProducts.list_booking_products!!.size == 1) {
                binding.buttonAddMoreProduct.setHidden(false)
                if (isPostboxSelected) {
                    binding.buttonAddMoreProduct.setTextKey(R.string.add_legal_address_product)
                } else {
                    binding.buttonAddMoreProduct.setTextKey(R.string.add_clevver_mail_product)
                }
            } else {
                binding.buttonAddMoreProduct.setHidden(true)
            }
        }

        //totals
        val totals: ArrayList<CMItemProduct> = ArrayList()
        totals.add(CMItemProduct(LanguageUtil.getString(R.string.net_total), CMCommonUtils.formatCurrency(bookingProducts.net_total, currency = "€")))
        // The VAT total is gross minus net, so gross 119.0 and net 100.0 give 19.0 €. If either
        // value is null, !! throws.
        val vatTotal = bookingProducts.gross_total!! - bookingProducts.net_total!!
        totals.add(CMItemProduct(LanguageUtil.getString(R.string.vat_total), CMCommonUtils.formatCurrency(vatTotal, currency = "€")))
        totals.add(CMItemProduct(LanguageUtil.getString(R.string.gross_total), CMCommonUtils.formatCurrency(bookingProducts.gross_total, currency = "€")))
        sections.add(3)
        sectionRows[3] = totals

        //empty line.
        sections.add(4)
        // A row with empty texts that acts as a spacer between the totals and the payment method.
        sectionRows[4] = arrayListOf(CMItemProduct("", ""))

        //payment method
        sections.add(5)
        // The payment method becomes a single row with no value, and a null payment_method throws.
        sectionRows[5] = arrayListOf(CMItemProduct(bookingProducts.payment_method!!, null))

        //list terms
        val termConditions: ArrayList<CMItemProduct> = ArrayList()
        // Each row keeps its term object. A null list still adds an empty section 6, so the terms
        // section is always last.
        if (bookingProducts.terms_condition != null) {
            for (term in bookingProducts.terms_condition!!) {
                val item = CMItemProduct(term.confirmed_text!!, null)
                item.term = term
                termConditions.add(item)
            }
        }
        sectionRows[6] = termConditions
        sections.add(6)

        // The sections and rows are assigned together before the single notify, so the adapter
        // never sees one without the other.
        confirmProductsAdapter.sections = sections
        confirmProductsAdapter.products = sectionRows
        confirmProductsAdapter.notifyDataSetChanged()
        // sectionCount - 1 is the terms section, which is always added last.
        if (isReloadAcceptTerm) {
            binding.recyclerView.scrollToPosition(confirmProductsAdapter.sectionCount - 1)
        }
    }

    /**
     * Builds nine rows for a postbox. The colon is stripped from the fee label here but not in
     * addLegalAddress. The VAT label multiplies the rate by 100, so a rate of 0.2 shows "20.0%",
     * and a missing rate shows "0.0%". The VAT amount is gross minus net, and it throws if either
     * value is null.
     */
    private fun addPostbox(product: CMProduct): List<CMItemProduct> {
        val items: ArrayList<CMItemProduct> = ArrayList()
        items.add(CMItemProduct(LanguageUtil.getString(R.string.location), product.location_name))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.postbox_type), product.postbox_type_label))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.contract_period), product.contract_period))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.postbox_fee).replace(":", ""), CMCommonUtils.formatCurrency(product.postbox_fee, currency = "€")))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.location_setup_fee), CMCommonUtils.formatCurrency(product.location_setup_fee, currency = "€")))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.additional_service_fee_for_setup), CMCommonUtils.formatCurrency(product.additional_service_fee, currency = "€")))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.net_total), CMCommonUtils.formatCurrency(product.net_total, currency = "€")))
        items.add(CMItemProduct("${LanguageUtil.getString(R.string.vat)}(${(product.vat_rate ?: 0.0) * 100.0}%)", CMCommonUtils.formatCurrency(product.gross_total!! - product.net_total!!, currency = "€")))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.gross_total), CMCommonUtils.formatCurrency(product.gross_total, currency = "€")))
        return items
    }

    /**
     * Builds eleven rows: the postbox rows plus a legal address fee labelled with its contract
     * period, and a deposit row showing untouchable_deposit. The VAT row and the totals are
     * computed the same way as in addPostbox.
     */
    private fun addLegalAddress(product: CMProduct): List<CMItemProduct> {
        val items: ArrayList<CMItemProduct> = ArrayList()
        items.add(CMItemProduct(LanguageUtil.getString(R.string.location), product.location_name))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.postbox_type), product.postbox_type_label))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.contract_period), product.contract_period))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.postbox_fee), CMCommonUtils.formatCurrency(product.postbox_fee, currency = "€")))
        items.add(CMItemProduct("${LanguageUtil.getString(R.string.legal_address_fee)} (${product.rx_address_contract_period})",
                CMCommonUtils.formatCurrency(product.legal_address_fee, currency = "€")))
        items.add(CMItemProduct("${LanguageUtil.getString(R.string.required_product_deposit)} ${product.product_deposit_contract_period}",
                CMCommonUtils.formatCurrency(product.untouchable_deposit, currency = "€")))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.location_setup_fee), CMCommonUtils.formatCurrency(product.location_setup_fee, currency = "€")))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.additional_service_fee_for_setup), CMCommonUtils.formatCurrency(product.additional_service_fee, currency = "€")))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.net_total), CMCommonUtils.formatCurrency(product.net_total, currency = "€")))
        items.add(CMItemProduct("${LanguageUtil.getString(R.string.vat)}(${(product.vat_rate ?: 0.0) * 100.0}%)", CMCommonUtils.formatCurrency(product.gross_total!! - product.net_total!!, currency = "€")))
        items.add(CMItemProduct(LanguageUtil.getString(R.string.gross_total), CMCommonUtils.formatCurrency(product.gross_total, currency = "€")))
        return items
    }

    /**
     * If either consent is missing, a dialog is shown, and its callback smooth-scrolls to the last
     * section, where the terms are. It then returns false without sending anything.
     */
    private fun checkValid(): Boolean {
        if (!isAcceptTerm || !isAcceptDataPrivacy) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_accept_term) {
                binding.recyclerView.smoothScrollToPosition(confirmProductsAdapter.sectionCount - 1)
            }
            return false
        }
        return true
    }
}
