/*
 * Lets a user pay an open balance or a deposit in EUR through PayPal and shows the amount
 * converted into another currency. loadProcessType prepares the screen and starts PayPalService.
 * reloadData loads the customer's currencies, then either fetches the open balance (payment type
 * 1) or shows the deposit form. A pay button first asks the backend for the fee-inclusive total,
 * then launches PayPal's PaymentActivity. The confirmation id it returns is posted back to the
 * backend. The fields amount, selectedCcyDeposit, openBalance and listCurrency are shared across
 * these steps, and selectedCcyDeposit must be set before the deposit text changes or showPayment
 * runs.
 */
package com.calsatec.mobile.activities.payment

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.CreatePayPalTransRequest
import com.calsatec.mobile.business.request.GetPayPalFeeRequest
import com.calsatec.mobile.databinding.ActivityPayPalBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setPlaceholderKey
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMCurrencyRate
import com.calsatec.mobile.models.CMOpenBalance
import com.calsatec.mobile.models.CustomerInfo
import com.calsatec.mobile.models.PayPalFee
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.LanguageUtil
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import java.math.BigDecimal
import org.json.JSONException

class PayPalActivity : BaseActivity<ActivityPayPalBinding>(ActivityPayPalBinding::inflate) {
    companion object {
        /**
         * Intent extra keys read in loadProcessType; a missing type becomes 3 and a missing amount
         * becomes 0.0.
         */
        const val EXTRA_PAYPAL_PAYMENT_TYPE = "io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE"
        const val EXTRA_PAYPAL_AMOUNT = "com.calsatec.mobile.extras.EXTRA_PAYPAL_AMOUNT"
    }

    override val titleKey = R.string.payment_paypal
    private var config: PayPalConfiguration? = null
    /**
     * Type 1 makes reloadData fetch and show the open balance, and types 2 and 3 hide the balance
     * section. It stays 0 when the intent has no extras, and that is also handled as a deposit.
     */
    private var paymentType = 0
    /**
     * Amount in EUR: it starts from the intent extra, is replaced by the balance total in
     * showBalance, and is set to the deposit just before PayPal opens. This is the value later
     * sent to create the transaction, without the fee.
     */
    private var amount = 0.0
    /**
     * Description shown on the PayPal payment; set by the button handler just before the fee
     * request.
     */
    private var shortDes: String? = null
    private var openBalance: CMOpenBalance? = null
    private var listCurrency: List<CMCurrencyRate>? = null
    private var selectedCcyBalance: CMCurrencyRate? = null
    private var selectedCcyDeposit: CMCurrencyRate? = null

    /**
     * The isLoading guard drops repeat calls while one is pending. Success shows a dialog, and
     * closing it returns RESULT_OK to the caller and finishes.
     */
    private fun callAPICreatePayPalTransaction(transId: String) {
        if (!isLoading) {
            isLoading = true
            val request = CreatePayPalTransRequest(amount, transId)
            // isLoading is cleared before the success check, so a failed call can be sent again.
            BaseBusiness.defaultExecute(this, "api/create_paypal_transaction", request) { success, response ->
                isLoading = false
                if (success) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_pay_paypal_success) { _ ->
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    private fun callAPIGetOpenBalance() {
        UserSettingBusiness.getOpenBalance(this) { success, response ->
            if (success) {
                // showBalance dereferences openBalance, so it must be stored first.
                openBalance = response!!.result as CMOpenBalance
                showBalance()
            }
        }
    }

    /**
     * Sends the deposit to the backend. PayPal is charged the returned total_amount, while amount
     * keeps the deposit itself. For example, with a deposit of 100.0 and a total_amount of 103.4,
     * PayPal is asked for 103.4 EUR and the transaction is recorded with 100.0.
     */
    private fun callAPIGetPayPalFee(deposit: Double) {
        val request = GetPayPalFeeRequest(deposit)
        BaseBusiness.defaultExecute(this, "api/get_paypal_fee", request, PayPalFee::class.java) { success, response ->
            if (success) {
                val fee = response!!.result as PayPalFee
                amount = deposit
                payPalPayment("${fee.total_amount}", shortDes)
            }
        }
    }

    /**
     * Starts PayPalService with a configuration built from ConfigApp and card payments turned off.
     * The same config is passed to PaymentActivity, and onDestroy stops the service.
     */
    private fun initPayPalService() {
        config = PayPalConfiguration()
                .environment(ConfigApp.PAYPAL_CONFIG_ENVIRONMENT)
                .clientId(ConfigApp.PAYPAL_CONFIG_CLIENT_ID)
                .acceptCreditCards(false)
        val intent = Intent(this, PayPalService::class.java)
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
        startService(intent)
    }

    private fun payPalPayment(amount: String, des: String?) {
        // Commas are removed before parsing, so "1,234.50" becomes 1234.50; text that is still not
        // numeric makes BigDecimal throw NumberFormatException. The currency is always EUR, and
        // the SALE intent captures the payment at once.
        val payment = PayPalPayment(BigDecimal(amount.replace(",", "")), "EUR", des, PayPalPayment.PAYMENT_INTENT_SALE)
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment)
        // onActivityResult does not check this request code.
        startActivityForResult(intent, 1)
    }

    private fun setLanguageText() {
        binding.textHeaderBalance.setTextKey(R.string.msg_paypal_payment)
        binding.openBalanceView.setTitleKey(R.string.open_balance_due)
        binding.balanceMonthView.setTitleKey(R.string.balance_current_month)
        binding.totalView.setTitleKey(R.string.total_open_balance)
        binding.textHeaderDepositPayment.setTextKey(R.string.msg_paypal_other_deposit)
        binding.textTitleShowOtherCcy1.setTextKey(R.string.show_in_other_currency)
        binding.textTitleShowOtherCcy2.setTextKey(R.string.show_in_other_currency)
        binding.textPayPalNote.setTextKey(R.string.msg_paypal_note)
        binding.buttonSelectBalanceCcy.setPlaceholderKey(R.string.select_currency)
        binding.buttonSelectDepositCcy.setPlaceholderKey(R.string.select_currency)
        binding.textInputDeposit.setPlaceholderKey(R.string.amount_in_eur)
    }

    private fun setSelectedCcyBalance(value: CMCurrencyRate?) {
        selectedCcyBalance = value
        // A null value throws here because of the !! dereference.
        binding.buttonSelectBalanceCcy.text = selectedCcyBalance!!.currency_short
    }

    private fun setSelectedCcyDeposit(value: CMCurrencyRate?) {
        selectedCcyDeposit = value
        binding.buttonSelectDepositCcy.text = selectedCcyDeposit!!.currency_short
    }

    /**
     * Shows the open balance, the current month and their sum in € with the customer's decimal
     * separator. For example, 40.0 plus 10.5 gives a total of 50.5, which becomes amount and
     * prefills the deposit. A total of zero or less hides the balance section and leaves amount
     * unchanged.
     */
    private fun showBalance() {
        val amountBalance = openBalance!!.open_balance
        val decimalSeparator = CMUserUtils.customerInfo!!.decimal_separator
        binding.openBalanceView.setContent(CMCommonUtils.formatCurrency(amountBalance, currency = "€", decimalSeparator = decimalSeparator))
        binding.balanceMonthView.setContent(CMCommonUtils.formatCurrency(openBalance!!.open_balance_this_month, currency = "€", decimalSeparator = decimalSeparator))
        val total = amountBalance + openBalance!!.open_balance_this_month
        binding.totalView.setContent(CMCommonUtils.formatCurrency(total, currency = "€", decimalSeparator = decimalSeparator))
        binding.balanceLayout.setHidden(total <= 0)
        if (total > 0) {
            amount = total
            // The raw value is written first; showPayment then overwrites it with the formatted
            // amount, and each write fires the text watcher.
            binding.textInputDeposit.setText("$amount")
            showPayment()
        } else
            binding.textHeaderDepositPayment.setTextKey(R.string.pre_paypal_header)

        binding.contentLayout.setHidden(false)
    }

    private fun showPayment() {
        // Setting this text fires the watcher, which needs selectedCcyDeposit to be set already.
        binding.textInputDeposit.setText(CMCommonUtils.formatCurrency(amount))
        binding.buttonSelectDepositCcy.text = selectedCcyDeposit!!.currency_short
        binding.textOtherDepositCcy.setText(CMCommonUtils.formatCurrency(amount, selectedCcyDeposit!!.currency_rate, selectedCcyDeposit!!.currency_sign,
                CMUserUtils.customerInfo!!.decimal_separator))

        binding.contentLayout.setHidden(false)
    }

    /**
     * The content stays hidden until showBalance or showPayment reveals it after data has loaded.
     */
    override fun loadProcessType() {
        super.loadProcessType()
        setLanguageText()
        binding.contentLayout.setHidden(true)
        intent.extras?.let {
            paymentType = it.getInt(EXTRA_PAYPAL_PAYMENT_TYPE, 3)
            amount = it.getDouble(EXTRA_PAYPAL_AMOUNT, 0.0)
        }
        when (paymentType) {
            2 -> {
                binding.balanceLayout.setHidden(true)
                binding.textHeaderDepositPayment.setTextKey(R.string.pre_paypal_header)
            }
            3 -> {
                binding.balanceLayout.setHidden(true)
                binding.textHeaderDepositPayment.setTextKey(R.string.pre_paypal_header)
            }
        }
        binding.textInputDeposit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Recomputes the converted deposit on every edit and clears it when the input is
            // blank. Unlike the other conversions, this one falls back to "." when customerInfo is
            // null.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.textInputDeposit.text.isNullOrBlank()) {
                    binding.textOtherDepositCcy.setText("")
                } else {
                    val rateDeposit = selectedCcyDeposit!!.currency_rate
                    val beforeAmount = binding.textInputDeposit.amount
                    binding.textOtherDepositCcy.setText(CMCommonUtils.formatCurrency(beforeAmount, rateDeposit, selectedCcyDeposit!!.currency_sign,
                            CMUserUtils.customerInfo?.decimal_separator ?: "."))
                }
            }
        })
        initPayPalService()
    }

    /**
     * On OK, the PayPal payment id is read from the confirmation JSON at response.id and sent to
     * the backend. Cancelled and invalid results are only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            // The !! assumes an OK result always carries an intent.
            val confirmation = intent!!.getParcelableExtra<PaymentConfirmation>(PaymentActivity.EXTRA_RESULT_CONFIRMATION)
            if (confirmation != null) {
                try {
                    DebugLog.i(confirmation.toJSONObject().toString(4))
                    val id = confirmation.toJSONObject().getJSONObject("response").getString("id")
                    callAPICreatePayPalTransaction(id)
                } catch (e: JSONException) {
                    DebugLog.e("an extremely unlikely failure occurred: $e")
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            DebugLog.i("The user canceled.")
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            DebugLog.i("An invalid Payment or PayPalConfiguration was submitted. Please see the docs.")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonPayPalBalance -> {
                try {
                    // Colons are stripped from the localized label to form the payment
                    // description.
                    shortDes = LanguageUtil.getString(R.string.total_open_balance).replace(":", "")
                    // Pays the full total from openBalance, not the value typed in the deposit
                    // field.
                    callAPIGetPayPalFee(openBalance!!.open_balance_this_month + openBalance!!.open_balance)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            R.id.buttonPayPalDeposit -> {
                if (binding.textInputDeposit.text.isNullOrBlank()) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_enter_deposit_payment) {
                        binding.textInputDeposit.requestFocus()
                    }
                } else {
                    shortDes = LanguageUtil.getString(R.string.deposit_payment)
                    callAPIGetPayPalFee(binding.textInputDeposit.amount)
                }
            }
            // If the currency list has not been loaded yet, the tap reloads the data instead of
            // opening the picker.
            R.id.buttonSelectBalanceCcy, R.id.buttonSelectDepositCcy -> {
                if (listCurrency != null) {
                    val listItem = listCurrency!!.map { it.currency_short }
                    val decimalSeparator = CMUserUtils.customerInfo!!.decimal_separator
                    CMDialogUtil.showListView(this, listItem.toTypedArray(), R.string.select_currency) { which ->
                        if (v == binding.buttonSelectBalanceCcy) {
                            setSelectedCcyBalance(listCurrency!![which])
                            // The balance conversion always uses the full total, whatever is typed
                            // in the deposit field.
                            val totalBalance = openBalance!!.open_balance + openBalance!!.open_balance_this_month
                            binding.textOtherBalCcy.setText(CMCommonUtils.formatCurrency(totalBalance,
                                    selectedCcyBalance!!.currency_rate, selectedCcyBalance!!.currency_sign, decimalSeparator))
                        } else {
                            setSelectedCcyDeposit(listCurrency!![which])
                            // With an empty input, only the selected currency changes and no
                            // converted amount is written.
                            if (!binding.textInputDeposit.text.isNullOrBlank()) {
                                val rateDeposit = selectedCcyDeposit!!.currency_rate
                                val beforeAmount = binding.textInputDeposit.amount
                                binding.textOtherDepositCcy.setText(CMCommonUtils.formatCurrency(beforeAmount,
                                        rateDeposit, selectedCcyDeposit!!.currency_sign, decimalSeparator))
                            }
                        }
                    }
                } else reloadData()
            }
        }
    }

    override fun onDestroy() {
        // Stop service when done
        stopService(Intent(this, PayPalService::class.java))
        super.onDestroy()
    }

    /**
     * Loads the customer's currencies and picks the display currencies before showing either the
     * balance or the deposit form.
     */
    override fun reloadData() {
        UserSettingBusiness.getUserInformation(this) { success, response ->
            if (success) {
                val customerInfo = response!!.result as CustomerInfo
                var userCcy = customerInfo.currency
                // EUR is the payment currency, so it is not offered as another currency
                listCurrency = customerInfo.list_currency!!.filter { it.currency_short != "EUR" }
                // The balance currency is set only on the first load, so a later reload keeps the
                // user's choice.
                if (selectedCcyBalance == null)
                    setSelectedCcyBalance(userCcy)
                // EUR cannot be shown as the other currency, so the first non-EUR entry replaces
                // it. For example, with the list [EUR, USD, GBP] it becomes [USD, GBP], and USD is
                // used for both selections.
                if (userCcy!!.currency_short == "EUR") {
                    userCcy = listCurrency!!.first()
                    setSelectedCcyBalance(userCcy)
                }
                // This is set before showPayment or showBalance runs, because both dereference
                // selectedCcyDeposit.
                setSelectedCcyDeposit(userCcy)
                if (paymentType == 1) callAPIGetOpenBalance()
                else showPayment()
            }
        }
    }
}
