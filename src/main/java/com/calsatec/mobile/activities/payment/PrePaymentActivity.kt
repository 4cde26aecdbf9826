/*
 * Shows a prepayment breakdown for a PrePayment passed in the starting intent and lets the user
 * pick a payment method to pay the required amount. loadProcessType reads the extra, creates the
 * loading view and adapter, and sets the texts, so it must run before reloadData, which loads the
 * customer info and then builds the amount rows in showPayment. Card and PayPal payments open
 * other activities for a result. For trigger type 5, a returned transaction id is polled through
 * checkPayment before callAPISubmitConfirmationProduct confirms the product. Other trigger types
 * just return RESULT_OK to the caller.
 */
package com.calsatec.mobile.activities.payment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.adapters.ItemPrepayment
import com.calsatec.mobile.adapters.PrepaymentAdapter
import com.calsatec.mobile.business.CheckAdYenPayment
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityPrePaymentBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CustomerInfo
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.views.CMLoadingView

class PrePaymentActivity : BaseActivity<ActivityPrePaymentBinding>({ ActivityPrePaymentBinding.inflate(it) }) {

    override val titleKey get() = R.string.title_prepayment
    // Shared by checkPayment and callAPISubmitConfirmationProduct, so each shows it only if it is
    // not already showing.
    private lateinit var progressDialog: CMLoadingView
    private lateinit var prepaymentAdapter: PrepaymentAdapter
    private lateinit var payment: PrePayment
    // Order matters: the index picked in the list dialog is stored in selectedMethod, and onClick
    // maps 0 to card, 1 to PayPal and 2 to bank transfer.
    private val methods = arrayOf(LanguageUtil.getString(R.string.all_credit_card), LanguageUtil.getString(R.string.paypal),
            LanguageUtil.getString(R.string.bank_transfer))
    private var selectedMethod = 0
    // Attempt counter for checkPayment; onActivityResult resets it to 1 before each new polling
    // run.
    var checkIndex: Int = 1

    // Amount handed to the card and PayPal activities; it stays 0.0 until showPayment has run.
    private var totalAmount: Double = 0.0
    private lateinit var userInfo: CustomerInfo

    // Each call waits 30 s before asking CheckAdYenPayment for the status, and retries only when a
    // non-null failure response arrives. Trace from checkIndex 1: the first check fails, the index
    // goes to 2 and the method runs again; the second check fails, the index goes to 3, and the
    // next call stops at the limit. That makes two status checks, about 60 s in total. A success
    // goes straight to callAPISubmitConfirmationProduct.
    fun checkPayment(paymentID: String){
        setPaymentProcessing(true)
        if (!progressDialog.isShowing)
            progressDialog.show(LanguageUtil.getString(R.string.your_payment_is_processing))
        // The failure path dismisses the loading view, clears the processing state and returns
        // without scheduling another check.
        if (checkIndex == 3){
            // stop retrying once the retry limit is reached
            CMDialogUtil.showInformationDialog(this, message = "Your payment was not successful. Please try to payment again")
            progressDialog.dismiss()
            setPaymentProcessing(false)
            return
        }

        // Handler() is bound to the calling thread's looper, so the check starts on the thread
        // that called checkPayment after the delay.
        Handler().postDelayed({
            CheckAdYenPayment(this) { success: Boolean, response: BaseResponse? ->
                if (success){
                    callAPISubmitConfirmationProduct()
                }
                else{
                    // A failure with no response ends polling at once, without using the remaining
                    // attempts.
                    if (response == null){
                        progressDialog.dismiss()
                        setPaymentProcessing(false)
                        CMDialogUtil.showInformationDialog(this, message = "Your payment was not successful. Please try to payment again")
                    }
                    else{
                        checkIndex++
                        checkPayment(paymentID)
                    }
                }
            }.execute(paymentID)
        }, 30000) // wait for 30s


    }
    // Confirms the product after a short 1 s delay and always dismisses the loading view when the
    // reply comes. On success, the mailbox opens only after the user closes the finish dialog,
    // passing whether this is the registration setup flow. On failure it opens the mailbox
    // directly with the default argument.
    fun callAPISubmitConfirmationProduct() {
        setPaymentProcessing(true)
        if (!progressDialog.isShowing) {
            progressDialog.show(LanguageUtil.getString(R.string.your_payment_is_processing))
        }
        Handler().postDelayed({
            PostboxBusiness.submitConfirmationProduct(this, false) { success, _ ->
                progressDialog.dismiss()
                setPaymentProcessing(false)
                if (success) {
                    val isOnboard = processType == SetupProcessType.Registration
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_finish_setup_process) { gotoMailBox(isOnboard) }
                    // The setup_completed event is recorded only in the registration flow.
                    if (isOnboard) recordRegisterActivity("setup_completed")
                } else {
                    gotoMailBox()
                }
            }
        }, 1000)
    }

    private fun setLanguageText() {
        // The header is set first so that trigger type 5 can replace it below; types with no
        // branch keep the layout's default note text.
        binding.textHeader.setTextKey(R.string.msg_prepayment_header)
        binding.titleShowCcyText.setTextKey(R.string.other_currency)
        binding.titleBalanceText.setTextKey(R.string.balance)
        binding.titleSelectPaymentText.setTextKey(R.string.pre_select_method)
        when (payment.trigger_type){
            1 -> binding.noteText.setTextKey(R.string.msg_prepayment_scan_note)
            2 -> binding.noteText.setTextKey(R.string.msg_prepayment_shipping_note)
            5 -> {
                binding.noteText.setHidden(true)
                binding.textHeader.setTextKey(R.string.your_payment_calculation)
            }
        }
    }

    // Builds the adapter rows. Each row shows the amount twice: in euro with the customer's
    // decimal separator, and converted with the user's currency rate and sign. This needs
    // userInfo.customer and userInfo.currency to be non-null.
    private fun showPayment() {
        // Default total, which trigger types 5 and 4 keep as it is.
        totalAmount = payment.total_balance
        val otherPrePaymentCost = payment.other_prepayment_cost
        val decimalSeparator = userInfo.customer!!.decimal_separator
        val currency = userInfo.currency!!
        val rate = currency.currency_rate
        val sign = currency.currency_sign

        val items = ArrayList<ItemPrepayment>()
        when (payment.trigger_type){
            // Both rows show total_balance, because totalAmount still equals it here.
            5 -> {
                val orderPayment = ItemPrepayment(R.string.product_payment)
                orderPayment.amount = CMCommonUtils.formatCurrency(payment.total_balance, currency = "€", decimalSeparator = decimalSeparator)
                orderPayment.otherAmount = CMCommonUtils.formatCurrency(payment.total_balance, rate, sign, decimalSeparator)
                items.add(orderPayment)

                val requirePayment = ItemPrepayment(R.string.pre_require_payment)
                requirePayment.amount = CMCommonUtils.formatCurrency(totalAmount, currency = "€", decimalSeparator = decimalSeparator)
                requirePayment.otherAmount = CMCommonUtils.formatCurrency(totalAmount, rate, sign, decimalSeparator)
                items.add(requirePayment)
            }
            4 -> {
                val requirePayment = ItemPrepayment(R.string.pre_require_payment)
                requirePayment.amount = CMCommonUtils.formatCurrency(totalAmount, currency = "€", decimalSeparator = decimalSeparator)
                requirePayment.otherAmount = CMCommonUtils.formatCurrency(totalAmount, rate, sign, decimalSeparator)
                items.add(requirePayment)
            }
            else -> {
                val openBalanceDue = payment.open_balance_due
                val openBalanceMonth = payment.open_balance_this_month
                val estimatedCost = payment.estimated_cost
                // Example: with a due balance of 10, a month balance of 5, other cost 2 and an
                // estimated cost of 3, totalAmount becomes 20. The last two rows both show this
                // total.
                totalAmount = openBalanceDue + openBalanceMonth + otherPrePaymentCost + estimatedCost
                // Trigger type 2 uses the estimated wording for these two labels.
                val currentActivityText = if (payment.trigger_type == 2) R.string.pre_current_activity_est else R.string.pre_current_activity
                val otherRequireText = if (payment.trigger_type == 2) R.string.pre_other_require_est else R.string.pre_other_require

                val balanceDue = ItemPrepayment(R.string.pre_your_open_balance_due)
                balanceDue.amount = CMCommonUtils.formatCurrency(payment.open_balance_due, currency = "€", decimalSeparator = decimalSeparator)
                balanceDue.otherAmount = CMCommonUtils.formatCurrency(payment.open_balance_due, rate, sign, decimalSeparator)
                items.add(balanceDue)

                val currentMonth = ItemPrepayment(R.string.pre_current_balance_month)
                currentMonth.amount = CMCommonUtils.formatCurrency(payment.open_balance_this_month, currency = "€", decimalSeparator = decimalSeparator)
                currentMonth.otherAmount = CMCommonUtils.formatCurrency(payment.open_balance_this_month, rate, sign, decimalSeparator)
                items.add(currentMonth)

                val currentPayment = ItemPrepayment(currentActivityText)
                currentPayment.amount = CMCommonUtils.formatCurrency(payment.estimated_cost, currency = "€", decimalSeparator = decimalSeparator)
                currentPayment.otherAmount = CMCommonUtils.formatCurrency(payment.estimated_cost, rate, sign, decimalSeparator)
                items.add(currentPayment)

                val otherPayment = ItemPrepayment(otherRequireText)
                otherPayment.amount = CMCommonUtils.formatCurrency(otherPrePaymentCost, currency = "€", decimalSeparator = decimalSeparator)
                otherPayment.otherAmount = CMCommonUtils.formatCurrency(otherPrePaymentCost, rate, sign, decimalSeparator)
                items.add(otherPayment)

                val requirePayment = ItemPrepayment(R.string.pre_require_payment)
                requirePayment.amount = CMCommonUtils.formatCurrency(totalAmount, currency = "€", decimalSeparator = decimalSeparator)
                requirePayment.otherAmount = CMCommonUtils.formatCurrency(totalAmount, rate, sign, decimalSeparator)
                items.add(requirePayment)

                val makeMoneyPayment = ItemPrepayment(R.string.pre_make_deposit_payment)
                makeMoneyPayment.amount = CMCommonUtils.formatCurrency(totalAmount, currency = "€", decimalSeparator = decimalSeparator)
                makeMoneyPayment.otherAmount = CMCommonUtils.formatCurrency(totalAmount, rate, sign, decimalSeparator)
                items.add(makeMoneyPayment)
            }
        }
        // Setting the list replaces any rows from an earlier reloadData.
        prepaymentAdapter.items = items
    }

    override fun loadProcessType() {
        super.loadProcessType()
        // The PrePayment extra is required; later methods read payment without checks.
        payment = intent.extras!!.getParcelable(EXTRA_PREPAYMENT_DETAIL)!!
        progressDialog = CMLoadingView(this)
        prepaymentAdapter = PrepaymentAdapter()
        binding.recyclerView.adapter = prepaymentAdapter

        binding.makePaymenButton.setTextKey(R.string.make_payment)
        // Matches the starting value 0 of selectedMethod.
        binding.btnSelectCreditCard.text = methods.first()

        setLanguageText()
    }

    // The request code is not checked, so a RESULT_OK from either payment activity is handled the
    // same way, and any other result is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            if (payment.trigger_type == 5){
                // The transaction id comes back under EXTRA_PREPAYMENT_TRANS; without it, the
                // product is confirmed without polling.
                val transID = data?.getStringExtra(EXTRA_PREPAYMENT_TRANS)
                if (transID != null){
                    checkIndex = 1
                    checkPayment(transID)
                }
                else{
                    callAPISubmitConfirmationProduct()
                }
            }
            else{
                setResult(Activity.RESULT_OK)
                finish()
            }

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSelectCreditCard -> {
                CMDialogUtil.showListView(this, methods) {
                    selectedMethod = it
                    binding.btnSelectCreditCard.text = methods[it]
                }
            }
            R.id.makePaymenButton -> {
                when(selectedMethod){
                    0 -> {
                        val intent = Intent(this, DepositCardPaymentActivity::class.java)
                        // This amount is the totalAmount set by showPayment.
                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_AMOUNT", totalAmount)
                        startActivityForResult(intent, 1)
                    }
                    1 -> {
                        val i = Intent(this, PayPalActivity::class.java)
                        i.putExtra("com.calsatec.mobile.extras.EXTRA_PAYPAL_AMOUNT", totalAmount)
                        // Both payment activities are started with request code 1.
                        i.putExtra("io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE", 2)
                        startActivityForResult(i, 1)
                    }
                    2 -> {
                        // Bank transfer only shows instructions and starts no payment activity.
                        val message = LanguageUtil.getString(R.string.msg_bank_transfer)
                        CMDialogUtil.showInformationDialog(this, R.string.bank_transfer, message)
                    }
                }
            }
        }
    }

    // On failure the screen keeps its previous rows and totalAmount.
    override fun reloadData() {
        UserSettingBusiness.getUserInformation(this) { success: Boolean, response: BaseResponse? ->
            if (success) {
                // The result is cast to CustomerInfo, which showPayment then reads for the
                // separator and currency.
                userInfo = response!!.result as CustomerInfo
                showPayment()
            }
        }
    }

    companion object {
        const val EXTRA_PREPAYMENT_DETAIL ="com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL"
        const val EXTRA_PREPAYMENT_TRANS = "com.calsatec.mobile.extras.EXTRA_PREPAYMENT_TRANS"
    }
}
