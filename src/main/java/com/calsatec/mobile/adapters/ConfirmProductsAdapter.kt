/*
 * Renders a sectioned confirmation list in which each entry of `sections` is a product-type
 * constant that serves at once as the section's view type, its key into `products` and the choice
 * of header text. Header binding hides the title or edit button for some types and wires the edit
 * button. For postbox and legal address, the button finishes the activity in the AddNew flow;
 * otherwise it opens an edit/delete menu that looks up the matching registration in
 * `bookingProducts`. Payment method opens SavePaymentMethodActivity. A confirmed delete calls
 * PostboxBusiness and reloads the activity on success.
 */
package com.calsatec.mobile.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.payment.SavePaymentMethodActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SaveClevverProductRequest
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.BookingProducts
import com.calsatec.mobile.models.CMItemProduct
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMHeaderView

class ConfirmProductsAdapter(private val activity: ConfirmationProductsActivity) :
    SectionedRecyclerViewAdapter<SectionedViewHolder>() {
    /**
     * Supplies the customer address for invoicing rows and the registration matched by
     * product_type when the edit/delete menu is used; the menu path requires it and its
     * list_booking_products to be non-null.
     */
    var bookingProducts: BookingProducts? = null
    /**
     * Ordered type constants, so section index 0 maps to sections[0], and so on.
     */
    var sections: List<Int> = listOf()
    /**
     * Row data keyed by type constant rather than by section index.
     */
    var products: HashMap<Int, List<CMItemProduct>>? = null
    override fun getSectionCount(): Int {
        return sections.size
    }

    override fun getItemCount(section: Int): Int {
        // A null map or a missing key gives 0 rows, so that section shows only its header.
        return products?.get(sections[section])?.size ?: 0
    }

    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {
        // Returning the type constant lets onCreateViewHolder pick the layout per section; for
        // example, a section holding 6 gets an AcceptTermHolder.
        return sections[section]
    }

    override fun onBindHeaderViewHolder(
        holder: SectionedViewHolder?,
        section: Int,
        expanded: Boolean
    ) {
        // The header layout must contain a CMHeaderView with id rootView, and the !! throws if it
        // is absent.
        val view = holder!!.itemView.findViewById<CMHeaderView>(R.id.rootView)!!
        val textHeader = view.findViewById<TextView>(R.id.textHeader)!!
        val buttonEdit = view.findViewById<TextView>(R.id.buttonEdit)!!
        val sectionType = sections[section]

        // Total payment has no title string and falls to 0, but its title is hidden just below.
        val headerTextId = when (sectionType) {
            VIEW_TYPE_POSTBOX -> R.string.postbox
            VIEW_TYPE_INVOICING_ADDRESS -> R.string.invoicing_address
            VIEW_TYPE_PAYMENT_METHOD -> R.string.payment_method
            VIEW_TYPE_ACCEPT_TERM -> R.string.accept_terms
            VIEW_TYPE_ADDRESS -> R.string.legal_address
            else -> 0
        }
        textHeader.setTextKey(headerTextId)

        val isHideTextHeader = sectionType == VIEW_TYPE_TOTAL_PAYMENT ||
                sectionType == VIEW_TYPE_INVOICING_ADDRESS
        textHeader.setHidden(isHideTextHeader)

        // The edit button shows only for postbox, legal address and, outside the AddNew flow,
        // payment method.
        buttonEdit.setHidden(
            isHideTextHeader || sectionType == VIEW_TYPE_ACCEPT_TERM
                    || (activity.processType == SetupProcessType.AddNew
                    && sectionType == VIEW_TYPE_PAYMENT_METHOD)
        )
        // Edit is added first and delete second, which is what the pos == 0 check below relies on.
        view.addItem(LanguageUtil.getString(R.string.edit), 0)
        view.addItem(LanguageUtil.getString(R.string.delete), 0)
        buttonEdit.setOnClickListener {
            when (sectionType) {
                VIEW_TYPE_POSTBOX, VIEW_TYPE_ADDRESS -> {
                    //if setup flow: go back; otherwise: show edit/delete menu
                    if (activity.processType == SetupProcessType.AddNew) {
                        activity.finish()
                    } else {
                        // first throws if no booking product has a product_type equal to this
                        // section's type.
                        view.showListMenu(it) { pos ->
                            val productRegistration =
                                bookingProducts!!.list_booking_products!!.first { regis ->
                                    regis.product_type == sectionType
                                }
                            if (pos == 0) {
                                // Only postbox and legal address reach this menu, so anything
                                // other than postbox opens the legal-address screen.
                                val name =
                                    if (sectionType == VIEW_TYPE_POSTBOX) SavePostBoxLocationActivity::class.java
                                    else SaveLegalAddressActivity::class.java
                                val intent = Intent(activity, name)
                                // The screen opens in EditRegistration mode and receives the
                                // matched registration to prefill.
                                intent.putExtra(
                                    "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE",
                                    SetupProcessType.EditRegistration
                                )
                                intent.putExtra(
                                    "com.calsatec.mobile.extras.EXTRA_PRODUCT_REGISTRATION",
                                    productRegistration
                                )
                                // Uses request code 1, the same as the payment-method path.
                                activity.startActivityForResult(
                                    intent,
                                    1
                                )
                            } else {
                                // Deletion runs only after the user accepts the confirmation
                                // dialog.
                                CMDialogUtil.showSimpleConfirmDialog(
                                    activity,
                                    com.calsatec.mobile.R.string.msg_ask_delete_product
                                ) { confirmDelete ->
                                    if (confirmDelete) {
                                        callAPIDeleteProduct(productRegistration.id!!)
                                    }
                                }
                            }
                        }
                    }
                }

                // Opens with no extras and does not depend on processType or bookingProducts.
                VIEW_TYPE_PAYMENT_METHOD -> {
                    activity.startActivityForResult(
                        Intent(
                            activity,
                            SavePaymentMethodActivity::class.java
                        ), 1
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: SectionedViewHolder?,
        section: Int,
        relativePosition: Int,
        absolutePosition: Int
    ) {
        val type = sections[section]
        // A bound row implies getItemCount found this key, so the !! holds when both read the same
        // map.
        val listProducts = products!![type]!!
        val product = listProducts[relativePosition]
        when (type) {
            VIEW_TYPE_ACCEPT_TERM -> {
                // The cast matches the holder that onCreateViewHolder returns for this type.
                val viewHolder = holder as AcceptTermHolder
                viewHolder.term = product.term
            }
            VIEW_TYPE_INVOICING_ADDRESS -> {
                val viewHolder = holder as ProductViewHolder
                // Invoicing rows ignore the product and show the customer address, or an empty
                // UserAddress when none is present.
                viewHolder.setAddress(bookingProducts?.customer_address ?: UserAddress())
            }
            else -> {
                val viewHolder = holder as ProductViewHolder
                viewHolder.setProduct(type, product)
                // The separator hides on the last row only; for 3 items, relativePosition 2 hides
                // it.
                viewHolder.lineView?.setHidden(relativePosition == listProducts.lastIndex)
            }

        }
    }

    /**
     * On success the activity reloads and this adapter's data is replaced; on failure nothing is
     * done here.
     */
    private fun callAPIDeleteProduct(productId: Int) {
        PostboxBusiness.deleteProduct(
            activity,
            SaveClevverProductRequest(productId)
        ) { isSuccess, response ->
            if (isSuccess) {
                activity.reloadData()
            }
        }
    }

    override fun onBindFooterViewHolder(holder: SectionedViewHolder?, section: Int) {
        //nothing to do here
    }

    /**
     * These values double as product_type codes matched against registrations, so they are not
     * contiguous.
     */
    companion object {
        const val VIEW_TYPE_POSTBOX = 1
        const val VIEW_TYPE_INVOICING_ADDRESS = 4
        const val VIEW_TYPE_ADDRESS = 13
        const val VIEW_TYPE_TOTAL_PAYMENT = 3
        const val VIEW_TYPE_PAYMENT_METHOD = 5
        const val VIEW_TYPE_ACCEPT_TERM = 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {

        val layout = when (viewType) {
            // Total payment, payment method, address and postbox all share the product-selection
            // row layout.
            VIEW_TYPE_TOTAL_PAYMENT, VIEW_TYPE_PAYMENT_METHOD, VIEW_TYPE_ADDRESS, VIEW_TYPE_POSTBOX -> R.layout.item_product_selection
            // Returns early because accept-term rows use their own holder type.
            VIEW_TYPE_ACCEPT_TERM -> return AcceptTermHolder(
                activity,
                LayoutInflater.from(parent.context).inflate(R.layout.item_accept_term, parent, false)
            )
            VIEW_TYPE_INVOICING_ADDRESS -> R.layout.item_address
            -2 -> R.layout.layout_header_select
            else -> 0
        }

        return ProductViewHolder(
            activity,
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        )
    }
}
