/*
 * Lets the user deposit money by charging a saved card through AdYenPaymentTask, with a 3D Secure
 * redirect when the server asks for one. reloadData loads the customer's currencies and then the
 * card list, from which a card is picked automatically. The button handlers check that a card and
 * an amount are set, then call callAPIChargePayment. A response with redirect == 1 hands its
 * Action to the RedirectComponent, whose observer passes the returned details to confirmPayment,
 * which can start another redirect or finish with RESULT_OK. paymentTransactionId is shared across
 * these steps and is sent with the confirm request.
 */
package com.calsatec.mobile.activities.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.adyen.checkout.base.ActionComponentData
import com.adyen.checkout.base.model.payments.response.Action
import com.adyen.checkout.redirect.RedirectComponent
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.AdYenPaymentTask
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.CardPaymentRequest
import com.calsatec.mobile.business.request.ConfirmPaymentRequest
import com.calsatec.mobile.databinding.ActivityDepositCardPaymentBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.CMCurrencyRate
import com.calsatec.mobile.models.CardPayment
import com.calsatec.mobile.models.CustomerInfo
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.LanguageUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class DepositCardPaymentActivity: BaseActivity<ActivityDepositCardPaymentBinding>({
    ActivityDepositCardPaymentBinding.inflate(it)
}) {
    // Null until the card list arrives or the user picks a card; callAPIChargePayment relies on it
    // being set, which the deposit button checks first.
    private var selectedCard: CardPayment? = null
    private var selectedCurrency: CMCurrencyRate? = null
    private var cardList: List<CardPayment>? = null
    private var currencies: List<CMCurrencyRate>? = null
    // Set from invoice_payment_method_name whenever the server answers with a redirect; it is sent
    // back in the confirm request and returned to the caller as a result extra.
    private var paymentTransactionId: String? = null
    // Assigned in loadProcessType; onNewIntent and both payment callbacks use it, so they must not
    // run before that.
    private lateinit var redirectComponent: RedirectComponent
    override var titleKey: Int = R.string.make_deposit_card

    companion object {
        const val EXTRA_AMOUNT = "com.calsatec.mobile.extras.EXTRA_AMOUNT"
    }


    @SuppressLint("SetTextI18n")
    override fun loadProcessType() {
        super.loadProcessType()
        intent.extras?.also {
            // The field is prefilled only for a positive amount; a missing extra defaults to 0.0
            // and leaves the field empty.
            val amount = it.getDouble(EXTRA_AMOUNT, 0.0)
            if (amount > 0) {
                binding.let {
                    it.textInputDeposit.setText(CMCommonUtils.formatCurrency(amount))
                }
            }
        }

        binding.textInputDeposit.addTextChangedListener(object: TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The preview is refreshed only for non-blank text with a currency already chosen,
                // because showOtherCcy dereferences selectedCurrency with !!.
                if ( !binding.textInputDeposit.text.isNullOrBlank() && selectedCurrency != null ) showOtherCcy()
            }

        })

        binding.textHeader.setTextKey(R.string.deposit_title_header)
        binding.titleTextShowOtherCcy.setTextKey(R.string.show_in_other_currency)
        binding.textNote.setTextKey(R.string.deposit_note)
        binding.textInputDeposit.hint = LanguageUtil.getString(R.string.amount_in_eur).replace(":","")
        binding.buttonAddDeposit.setTextKey(R.string.add_deposit)
        binding.buttonSelectCreditCard.setPlaceholderKey(R.string.select_credit_card)

        redirectComponent = RedirectComponent.PROVIDER.get(this)
        // Fires once the redirect result has been handled, and hands the 3D Secure data on to
        // confirmPayment.
        redirectComponent.observe(this, Observer {
            val details = it.details
            DebugLog.d("3D Details: " + details)
            DebugLog.d("3D paymentData: " + it.paymentData)

            confirmPayment(it)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any OK result reloads currencies and cards, including the one from
        // SavePaymentMethodActivity; the request code is not checked.
        if ( resultCode == Activity.RESULT_OK ) {
            reloadData()
        }
    }

    private fun confirmPayment(actionComponentData: ActionComponentData) {
        setPaymentProcessing(true)
        val confirmPaymentBody = ConfirmPaymentRequest()
        // The MD and PaRes values are read from the details, and PaRes is passed through setPaReq;
        // a null data object or null details throws here.
        confirmPaymentBody.setMD(actionComponentData!!.details!!.getString("MD"))
        confirmPaymentBody.setPaReq(actionComponentData!!.details!!.getString("PaRes"))
        confirmPaymentBody.setPaymentData(actionComponentData!!.paymentData)
        confirmPaymentBody.setPaymentTransactionId(paymentTransactionId)

        // Element 0 is the JSON body with HTML escaping turned off, element 1 the endpoint path;
        // both are spread into execute as varargs.
        val requests = arrayOf(GsonBuilder().disableHtmlEscaping().create().toJson(confirmPaymentBody), "payment-service/payments/confirm")

        AdYenPaymentTask(this) { status, response ->
            setPaymentProcessing(false)

            if ( status ) {
                // A further action repeats the loop: the transaction id is replaced and the
                // redirect component runs again, so the observer ends up calling confirmPayment
                // once more.
                if ( response!!.redirect == 1 ) {
                    val response_action = response.result as Action
                    paymentTransactionId = response.invoice_payment_method_name

                    redirectComponent.handleAction(this, response_action)
                }
                else {
                    // The caller gets the transaction id as an extra only when a redirect produced
                    // one.
                    if ( paymentTransactionId != null ) {
                        val intent = Intent()
                        intent.putExtra("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_TRANS", paymentTransactionId!!)
                        setResult(Activity.RESULT_OK, intent)
                    }
                    else setResult(Activity.RESULT_OK)

                    finish()
                }
            }
            else {
                CMDialogUtil.showInformationDialog(this, 0, response!!.message, null)
            }
        }.execute(* requests)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonSelectCreditCard -> {
                // With no saved cards, the user is told that a card is needed instead of getting
                // an empty list.
                if ( cardList !== null && cardList!!.isNotEmpty() ) {
                    CMDialogUtil.showListView(this, cardList!!.map {
                        "${it.card_name}/${it.card_number}"
                    }.toTypedArray(), R.string.select_credit_card, null) {
                        setSelectedCard(cardList!![it])
                    }
                }
                else {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_card_payment_require)
                }
            }
            R.id.buttonSelectCcy -> {
                // Stays null until reloadData succeeds, so a tap before then is ignored.
                if ( currencies === null ) return
                CMDialogUtil.showListView(this, currencies!!.map { it.currency_short }.toTypedArray(),
                                0, null) {
                    setSelectedCurrency(currencies!![it])
                }
            }
            R.id.buttonAddDeposit -> {
                // Checks run in this order: a card must be selected first, then a non-empty
                // amount.
                if ( selectedCard === null ) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_select_card_field)
                }
                else if ( binding.textInputDeposit.text.isNullOrEmpty() ) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_enter_amount)
                }
                else {
                    callAPIChargePayment()
                }
            }
            R.id.buttonAddCreditCard -> {
                // Request code 1; on RESULT_OK, onActivityResult reloads the data so the new card
                // appears.
                startActivityForResult(Intent(this, SavePaymentMethodActivity::class.java), 1)
            }
        }
    }

    // Adyen returns to the app through this scheme after the 3D Secure redirect
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val data: Uri? = intent?.data
        if (data != null && data.toString().startsWith("adyencheckout://")) {
            redirectComponent.handleRedirectResponse(data)
        }
    }

    override fun reloadData() {
        UserSettingBusiness.getUserInformation(this) { status, response ->
            if ( status ) {
                val customerInfo: CustomerInfo = response!!.result as CustomerInfo

                // The customer's own currency is shown first. EUR is then removed from the
                // choices, since the amount is entered in EUR. If the customer's currency is EUR,
                // the first other currency replaces it, which needs at least one non-EUR entry for
                // first() to succeed.
                setSelectedCurrency(customerInfo.currency)
                currencies = customerInfo.list_currency!!.filter { it.currency_short != "EUR" }

                if ( selectedCurrency!!.currency_short == "EUR"  ) {
                    setSelectedCurrency(currencies!!.first())
                }

                callAPIGetCardList()
            }
        }
    }

    private fun setSelectedCard(value: CardPayment?) {
        selectedCard = value
        if ( value !== null ) {
            binding.buttonSelectCreditCard.text = "${value.card_name}/${value.card_number}"
        }
    }

    private fun callAPIGetCardList() {
        UserSettingBusiness.getCardList(this) { status, response ->
            if ( status ) {
                cardList = response!!.result as List<CardPayment>

                // Auto-selection happens only when no card is chosen yet. It prefers primary_card
                // == 1, otherwise the first card. For example, with cards A(primary 0) and
                // B(primary 1), B is selected.
                if ( selectedCard === null && !cardList.isNullOrEmpty() ) {
                    setSelectedCard(cardList!!.firstOrNull { it -> it.primary_card == 1 } ?: cardList!!.first())
                }
            }
        }
    }

    private fun callAPIChargePayment() {
        setPaymentProcessing(true)
        // Cards whose provider is PAYONE are rejected before any request is made, and the
        // processing flag is cleared again.
        if ( selectedCard!!.provider == "PAYONE" ) {
            setPaymentProcessing(false)
            CMDialogUtil.showInformationDialog(this, 0, "This Credit card is not allowed. Please re-add your credit card again.", null)
        }
        else {
            val cardPaymentRequest =
                CardPaymentRequest()
            // payment_id is converted with toInt. The return URL from RedirectComponent lets a
            // redirect come back through onNewIntent.
            cardPaymentRequest.setPaymentId(selectedCard!!.payment_id!!.toInt())
            cardPaymentRequest.setAmount(binding.textInputDeposit.amount)
            cardPaymentRequest.setReturnUrl(RedirectComponent.getReturnUrl(this))

            AdYenPaymentTask(this) { status, response ->
                setPaymentProcessing(false)

                if ( status ) {
                    if ( response!!.redirect == 1 ) {
                        val response_action = response.result as Action
                        redirectComponent.handleAction(this, response_action)

                        // Stored so that the later confirmPayment call can send it with the 3D
                        // Secure result.
                        paymentTransactionId = response.invoice_payment_method_name
                    }
                    else {
                        // A direct success carries no transaction extra, unlike the success path
                        // after a confirm.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                else {
                    CMDialogUtil.showInformationDialog(this, 0, response!!.message, null)
                }

            }.execute(Gson().toJson(cardPaymentRequest), "payment-service/payments")
        }
    }

    private fun setSelectedCurrency(value: CMCurrencyRate?) {
        selectedCurrency = value
        // Updates the button label, then recomputes the converted preview right away.
        binding.buttonSelectCcy.text = selectedCurrency!!.currency_short
        showOtherCcy()
    }

    private fun showOtherCcy() {
        // Converts the entered amount with the currency's rate and sign, using the customer's
        // decimal separator, or "." when no customer info is loaded.
        val text = CMCommonUtils.formatCurrency(
            binding.textInputDeposit.amount,
            selectedCurrency!!.currency_rate,
            selectedCurrency!!.currency_sign,
            CMUserUtils.customerInfo?.decimal_separator ?: "."
        )

        binding.textOtherInvoice.text = text
    }
}
