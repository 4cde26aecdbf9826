/*
 * Shows a dismissable panel that lists account setup steps with their completion state, and sends
 * a tap on each step to the screen or dialog that finishes it. showStatus stores the account
 * status and open balance, builds the rows through setupItem, then stores the hosting activity and
 * callback and makes the panel visible. Row taps read that stored state and the lateinit activity,
 * so showStatus has to run before the user can tap a row. While email_confirm_flag is 0, any row
 * tap opens a confirm-or-resend email dialog instead of the row's own screen. Screens are started
 * through the hosting activity, mostly with startActivityForResult, so their results go to that
 * activity and not to this view.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.authentication.SelectProductActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.payment.DepositCardPaymentActivity
import com.calsatec.mobile.activities.payment.PayPalActivity
import com.calsatec.mobile.activities.payment.SavePaymentMethodActivity
import com.calsatec.mobile.adapters.SetupStatusAdapter
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.constant.AddressType
import com.calsatec.mobile.constant.PaymentMethodType
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.constant.SetupStatusType
import com.calsatec.mobile.databinding.LayoutSetupAccountStatusBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMOpenBalance
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil

class SetupProcessView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Bound in onFinishInflate, so the child views can be reached only after inflation has
     * finished.
     */
    private lateinit var viewBinding: LayoutSetupAccountStatusBinding
    private lateinit var statusAdapter: SetupStatusAdapter
    /**
     * Set by showStatus, and every click path uses it to start screens and show dialogs.
     */
    lateinit var activity: BaseActivity<*>
    /**
     * Called by the recheck button with request code 4; showStatus replaces it each time it runs.
     */
    var listener: ((requestCode: Int) -> Unit)? = null
    /**
     * Kept for the open balance title in setupItem and for the payment amount that is worked out
     * again when a card or PayPal option is picked.
     */
    private var openBalance: CMOpenBalance? = null
    private var userStatus: AccountStatus? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewBinding = LayoutSetupAccountStatusBinding.bind(this)
        // Marking the panel clickable makes it consume touches on its background, so taps do not
        // reach views behind it.
        viewBinding.root.isClickable = true
        viewBinding.statusHeaderText.setTextKey(R.string.setup_status)
        viewBinding.textMessage.setTextKey(R.string.msg_missing_steps)
        // The adapter starts with no rows and is filled only when setupItem calls setItems.
        statusAdapter = SetupStatusAdapter(context, arrayListOf())
        viewBinding.listView.adapter = statusAdapter
        // onItemClick is a property initialised during construction, so it already holds a value
        // here even though it is declared further down.
        viewBinding.listView.onItemClickListener = onItemClick
        viewBinding.buttonClose.visibility = View.VISIBLE
        viewBinding.buttonClose.setOnClickListener {
            // Close only hides the panel and keeps the stored status, balance and listener.
            visibility = View.GONE
        }
        viewBinding.buttonRecheck.setOnClickListener {
            // With no listener set, recheck does nothing and the panel stays visible; with one,
            // the panel hides before the callback runs.
            listener?.let {
                visibility = View.GONE
                it(4)
            }
        }
    }

    /**
     * Builds the rows in a fixed order and gives the adapter between 5 and 7 of them. The email,
     * product, invoicing, forwarding and confirmation rows are always added; a terms row and a
     * payment or balance row are added only under certain conditions.
     */
    private fun setupItem(status: AccountStatus) {
        val list = arrayListOf<ItemStatus>()

        list.add(
            ItemStatus(
                title = LanguageUtil.getString(R.string.email_confirmation),
                status = status.email_confirm_flag == 1,
                type = SetupStatusType.EMAIL_CONFIRMATION,
                isCanEdit = false
            )
        )
        // Product selection counts as done only when SELECTION_CLEVVER_PRODUCT is 1 and at least
        // one of the two flags is also 1. For example 1/0/1 is complete and 1/0/0 is not. The row
        // can be edited only while deactivated_type is null or blank.
        list.add(
            ItemStatus(
                LanguageUtil.getString(R.string.product_selection),
                (status.SELECTION_CLEVVER_PRODUCT == 1 && (status.postbox_name_flag == 1 || status.is_registration_clevveraddress == 1)),
                type = SetupStatusType.PRODUCT_SELECTION,
                isCanEdit = status.deactivated_type.isNullOrBlank()
            )
        )
        // No isCanEdit is passed for the address rows, so they use the ItemStatus default.
        list.add(
            ItemStatus(
                LanguageUtil.getString(R.string.invoicing_address),
                status = status.invoicing_address_completed == 1,
                type = SetupStatusType.INVOICING_ADDRESS
            )
        )
        list.add(
            ItemStatus(
                LanguageUtil.getString(R.string.forwarding_address),
                status = status.shipping_address_completed == 1,
                type = SetupStatusType.FORWARDING_ADDRESS
            )
        )
        // The terms row is shown only while the flag is exactly 0, and then always as incomplete;
        // any other value leaves the row out.
        if (status.accept_terms_condition_flag == 0) {
            list.add(
                ItemStatus(
                    LanguageUtil.getString(R.string.terms_and_conditions),
                    status = false,
                    type = SetupStatusType.ACCEPT_TERM
                )
            )
        }
        // This row shows a loading indicator when no balance has been stored yet.
        list.add(
            ItemStatus(
                LanguageUtil.getString(R.string.confirmation_products),
                status = status.activate_confirmation_product_flag == 1,
                type = SetupStatusType.CONFIRMATION_PRODUCT,
                isCanEdit = status.deactivated_type.isNullOrBlank(),
                showLoading = openBalance == null
            )
        )

        // Accounts with a blank or null deactivated_type get the payment registration row.
        // Deactivated accounts get an open balance row instead, and only when money is owed.
        if (status.deactivated_type.isNullOrBlank()) {
            list.add(
                ItemStatus(
                    title = LanguageUtil.getString(R.string.product_payment),
                    type = SetupStatusType.PAYMENT_REGISTRATION,
                    showLoading = true
                )
            )
        } else {
            // Needs openBalance to be non-null, which showStatus makes sure of by storing the
            // balance before calling this. For example, 10.5 plus 4.5 gives 15.0, which is
            // positive, so the row is added; a total of 0 or less adds no row.
            val openBalance = openBalance!!.open_balance + openBalance!!.open_balance_this_month
            if (openBalance > 0) {
                val title =
                    LanguageUtil.getString(R.string.open_balance) + ": " +
                        CMCommonUtils.formatCurrency(openBalance, currency = "\u20ac")
                list.add(
                    ItemStatus(
                        title = title,
                        type = SetupStatusType.OPEN_BALANCE,
                        isCanEdit = true,
                        showLoading = true
                    )
                )
            }
        }

        // Replaces all of the adapter's previous rows with the new list.
        statusAdapter.setItems(list)
    }

    fun showStatus(
        context: BaseActivity<*>,
        status: AccountStatus,
        balance: CMOpenBalance,
        listener: (requestCode: Int) -> Unit
    ) {
        // Status and balance are stored first because setupItem reads the openBalance field and
        // not the balance parameter.
        openBalance = balance
        userStatus = status
        setupItem(status)
        this.activity = context
        this.listener = listener
        visibility = View.VISIBLE
    }

    private val onItemClick =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            val item = statusAdapter.getItem(position) as ItemStatus
            // Only a flag of exactly 0 sends the tap to the email dialog. Any other value, and
            // also a null status, goes on to the per-row handling.
            if (userStatus?.email_confirm_flag != 0) {
                // There is no else branch, so taps on the email confirmation row do nothing here.
                when (item.type) {

                    // Starts product selection without asking for a result, and only when the row
                    // can be edited.
                    SetupStatusType.PRODUCT_SELECTION -> {
                        if (item.isCanEdit) {
                            activity.startActivity(Intent(activity, SelectProductActivity::class.java))
                        }
                    }

                    // Both address rows open the same screen. A completed step opens it in
                    // EditRegistration mode and an incomplete one in Registration mode; the
                    // address type is invoicing unless the row is the forwarding row.
                    SetupStatusType.INVOICING_ADDRESS, SetupStatusType.FORWARDING_ADDRESS -> {
                        val intent = Intent(activity, SaveUserAddressActivity::class.java)
                        intent.putExtra(
                            "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE",
                            if (item.status) SetupProcessType.EditRegistration
                            else SetupProcessType.Registration
                        )
                        intent.putExtra(
                            "com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE",
                            if (item.type != SetupStatusType.FORWARDING_ADDRESS) AddressType.INVOICING_ADDRESS
                            else AddressType.FORWARDING_ADDRESS
                        )
                        activity.startActivityForResult(intent, 2)
                    }

                    SetupStatusType.PAYMENT_DETAIL -> {
                        val intent = Intent(activity, SavePaymentMethodActivity::class.java)
                        // Chooses edit or registration mode from the row's completion flag, in the
                        // same way as the address rows.
                        intent.putExtra(
                            "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE",
                            if (item.status) SetupProcessType.EditRegistration
                            else SetupProcessType.Registration
                        )
                        activity.startActivityForResult(intent, 2)
                    }

                    SetupStatusType.CONFIRMATION_PRODUCT -> {
                        // When both address-product flags are exactly 0, product selection is
                        // opened with request code 1 and the product confirmation is skipped. Null
                        // flags do not match 0 and fall through.
                        if (userStatus?.postbox_name_flag == 0 &&
                            userStatus?.is_registration_clevveraddress == 0
                        ) {
                            activity.startActivityForResult(
                                Intent(activity, SelectProductActivity::class.java),
                                1
                            )
                            return@OnItemClickListener
                        }
                        // Otherwise the product confirmation starts only if the row can be edited,
                        // meaning the account is not deactivated.
                        if (item.isCanEdit) {
                            activity.startConfirmProduct(SetupProcessType.Registration)
                        }
                    }

                    SetupStatusType.ACCEPT_TERM -> {
                        // Hides the panel before the terms screen opens.
                        visibility = View.GONE
                        val intent = Intent(activity, TermAndConditionActivity::class.java)
                        intent.putExtra("com.calsatec.mobile.extras.ACCEPT_TERM", AcceptTermType.AcceptTerm)
                        activity.startActivityForResult(intent, 2)
                    }

                    SetupStatusType.OPEN_BALANCE -> {
                        // The dialog is offered only while the row is not marked complete.
                        // setupItem never passes a status for this row, so it uses the ItemStatus
                        // default.
                        if (!item.status) {
                            val methods = arrayOf(
                                LanguageUtil.getString(R.string.all_credit_card),
                                LanguageUtil.getString(R.string.paypal),
                                LanguageUtil.getString(R.string.bank_transfer)
                            )
                            CMDialogUtil.showListView(
                                activity,
                                methods,
                                R.string.select_payment_method
                            ) { which ->
                                when (which) {
                                    PaymentMethodType.AllCreditCards -> {
                                        // The amount is worked out again from the stored balance
                                        // at the time of the pick, with the same sum used for the
                                        // row title.
                                        val amount =
                                            (openBalance!!.open_balance + openBalance!!.open_balance_this_month)

                                        val intent =
                                            Intent(activity, DepositCardPaymentActivity::class.java)
                                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_AMOUNT", amount)
                                        activity.startActivityForResult(
                                            intent,
                                            1
                                        )
                                    }

                                    PaymentMethodType.PayPal -> {
                                        val amount =
                                            (openBalance!!.open_balance + openBalance!!.open_balance_this_month)
                                        // Opens PayPal with request code 1 and passes the amount
                                        // and a fixed payment type of 3.
                                        val intent = Intent(activity, PayPalActivity::class.java)
                                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PAYPAL_AMOUNT", amount)
                                        intent.putExtra(
                                            "io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE",
                                            3
                                        )
                                        activity.startActivityForResult(
                                            intent,
                                            1
                                        )
                                    }

                                    PaymentMethodType.BankTransfer -> {
                                        // Bank transfer only shows an information dialog and
                                        // starts no screen.
                                        CMDialogUtil.showInformationDialog(
                                            activity,
                                            R.string.bank_transfer,
                                            LanguageUtil.getString(R.string.msg_bank_transfer)
                                        )
                                    }
                                }
                            }
                        }
                    }

                    SetupStatusType.PAYMENT_REGISTRATION -> {
                        // The checks run in order: product not selected, then invoicing address
                        // incomplete, then product confirmation. Each earlier failed check returns
                        // before the later ones run.
                        if (userStatus?.SELECTION_CLEVVER_PRODUCT == 0) {

                            activity.startActivity(
                                Intent(
                                    activity,
                                    SelectProductActivity::class.java
                                )
                            )
                            return@OnItemClickListener
                        }

                        if (userStatus?.invoicing_address_completed == 0) {
                            // The callback receives true for the add-address button and false for
                            // cancel. Cancel does nothing.
                            CMDialogUtil.showHConfirmDialog(
                                activity,
                                0,
                                LanguageUtil.getString(R.string.msg_ask_add_invoice_address),
                                R.string.add_invoice_address,
                                R.string.cancel
                            ) { ok ->
                                if (ok) {
                                    val intent = Intent(
                                        activity,
                                        SaveUserAddressActivity::class.java
                                    )
                                    // This path always asks the address screen for
                                    // EditRegistration mode with the invoicing address type.
                                    intent.putExtra(
                                        "com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE",
                                        SetupProcessType.EditRegistration
                                    )
                                    intent.putExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", AddressType.INVOICING_ADDRESS)
                                    activity.startActivityForResult(
                                        intent,
                                        2
                                    )
                                }
                            }
                            return@OnItemClickListener
                        }
                        activity.startConfirmProduct(SetupProcessType.Registration)
                    }
                }
            } else {
                // The positive button means the user says the email is confirmed. The negative
                // button asks the server to resend the verification email.
                CMDialogUtil.showHConfirmDialog(
                    activity,
                    R.string.title_register_success,
                    LanguageUtil.getString(R.string.msg_ask_confirm_email),
                    R.string.i_did_confirm,
                    R.string.re_send_email_confirmation
                ) { ok ->
                    if (ok) {
                        // Hides the panel and asks the activity to reload, so the panel can be
                        // shown again with a new status.
                        this@SetupProcessView.setHidden(true)
                        activity.reloadData()
                    } else {
                        // Posts an empty BaseRequest to the resend endpoint. Only success shows a
                        // message, and a failed call shows nothing here.
                        BaseBusiness.defaultExecute(
                            activity,
                            "api/resend_email_verification",
                            BaseRequest()
                        ) { success, response ->
                            if (success) CMDialogUtil.showSimpleDialog(activity, R.string.msg_resent_email_verify)
                        }
                    }
                }
            }
        }
}
