/*
 * Lets the user choose how to pay a deposit: by card through an Adyen card component, by invoice,
 * by PayPal, or by viewing bank-transfer details. loadProcessType sets the texts and attaches the
 * card component, whose observer keeps isValidCard and cardData up to date as the user types. The
 * payment-type picker stores the chosen index and swaps between the card form and the invoice
 * layout. Continue then sends either the invoice request or the card request, and on success
 * either call sets RESULT_OK and finishes. The PayPal button first loads booking products, then
 * opens the PayPal screen for a result.
 */
package com.calsatec.mobile.activities.payment

import android.app.Activity
import android.content.Intent
import android.view.View

import com.adyen.checkout.base.model.paymentmethods.PaymentMethod
import com.adyen.checkout.base.model.payments.request.CardPaymentMethod
import com.adyen.checkout.base.model.payments.request.PaymentComponentData
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.redirect.RedirectComponent
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.AdYenPaymentTask
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.UserSettingBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.business.request.CardPaymentRequest
import com.calsatec.mobile.constant.ActivityOnResultConstants
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityPaymentMethodBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.BookingProducts
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.google.gson.Gson

class SavePaymentMethodActivity : BaseActivity<ActivityPaymentMethodBinding>(
    ActivityPaymentMethodBinding::inflate
) {

    override var titleKey = R.string.payment_methods

    /**
     * Latest card data the component reported as valid. It stays null until the first valid state
     * and is not cleared when the input later turns invalid.
     */
    private var cardData: PaymentComponentData<CardPaymentMethod>? = null
    /**
     * Validity from the most recent component update. checkValid gates the card request on it.
     */
    private var isValidCard = false
    /**
     * Index into Constants.paymentTypes. 1 routes Continue to the invoice call, and any other
     * value routes it to the card path.
     */
    private var selectedPaymentMethod = 0

    /**
     * payment-service/payments
     */
    private fun callAddCreditCardService() {
        // The card fields come from the last valid component data. The !! calls rely on checkValid
        // having passed, because cardData is set whenever a valid state arrives.
        val request = CardPaymentRequest()
        request.setHolderName(cardData!!.paymentMethod!!.getHolderName())
        request.setEncryptedCardNumber(cardData!!.paymentMethod!!.getEncryptedCardNumber())
        request.setEncryptedExpiryYear(cardData!!.paymentMethod!!.getEncryptedExpiryYear())
        request.setEncryptedExpiryMonth(cardData!!.paymentMethod!!.getEncryptedExpiryMonth())
        request.setEncryptedSecurityCode(cardData!!.paymentMethod!!.getEncryptedSecurityCode())
        request.setReturnUrl(RedirectComponent.getReturnUrl(this))
        // The request travels as a JSON string together with the endpoint path. On failure the
        // response message is shown and the screen stays open.
        AdYenPaymentTask(this) { success, response ->
            if (success) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                CMDialogUtil.showInformationDialog(this, message = response!!.message)
            }
        }.execute(Gson().toJson(request), "payment-service/payments")
    }

    /**
     * api/add_deposit_invoice_method
     */
    private fun callApiAddInvoiceForDeposit() {
        // The request body is an empty BaseRequest. When success is false the callback does
        // nothing, so the user sees no error.
        val request = BaseRequest()
        BaseBusiness.defaultExecute(this, "api/add_deposit_invoice_method", request) { success, response ->
            if (success) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Shows the required-fields dialog only when the card is invalid, then returns the same flag
     * so Continue can branch on it.
     */
    private fun checkValid(): Boolean {
        if (!isValidCard) {
            CMDialogUtil.showSimpleDialog(this,  R.string.require_all_fields)
        }
        return isValidCard
    }


    override fun loadProcessType() {
        super.loadProcessType()

        setLanguageText()
        // Starts with the first payment type, matching the initial selectedPaymentMethod of 0.
        binding.buttonPaymentMethod.text = Constants.paymentTypes.first()

        // The store-payment field is hidden and the holder name is required, so a valid state
        // carries a holder name for the request.
        val cardConfiguration = CardConfiguration.Builder(this, ConfigApp.ADYEN_PUBLIC_KEY)
            .setEnvironment(ConfigApp.ADYEN_ENVIRONMENT)
            .setShowStorePaymentField(false)
            .setHolderNameRequire(true)
            .build()

        val paymentMethod = PaymentMethod().apply {
            type = "scheme"
            name = "Credit Card"
        }

        (CardComponent.PROVIDER.get(this, paymentMethod, cardConfiguration) as CardComponent).apply {
            binding.cardView.attach(this, this@SavePaymentMethodActivity)
            // Each component update overwrites isValidCard, but cardData changes only on valid
            // updates.
            observe(this@SavePaymentMethodActivity) {
                isValidCard = it.isValid
                if (isValidCard) cardData = it.data
            }
        }
    }

    private fun setLanguageText() {
        binding.textHeader.setTextKey(R.string.payment_method)
        binding.textMessage.setTextKey(R.string.msg_enter_card_payment)
        // Edit-registration flows get the registration wording for the invoice message, and every
        // other process type gets the general deposit wording.
        binding.textMessageInvoice.setTextKey(
            if (processType == SetupProcessType.EditRegistration) {
                R.string.msg_registration_invoice_deposit
            } else {
                R.string.msg_invoice_deposit
            }
        )
        binding.buttonContinue.setTextKey(R.string.confirm)
    }

    /***
     * onclick view
     */
    override fun onClick(v: View?) {
        // A null view matches no branch and is ignored.
        when (v?.id) {
            R.id.buttonBankTransfer -> {
                CMDialogUtil.showInformationDialog(
                    this,
                    titleKey = R.string.bank_transfer,
                    message = LanguageUtil.getString(R.string.msg_bank_transfer)
                )
            }

            R.id.buttonPayPal -> {
                // The PayPal screen opens only when the fetch succeeds. It receives the gross
                // total as the amount, and its result returns under ADD_PAYPAL_PAYMENT_CODE.
                PostboxBusiness.getBookingProducts(this) { success, response ->
                    if (success) {
                        val bookingProducts = response?.result as? BookingProducts
                        val payPalIntent = Intent(this, PayPalActivity::class.java).apply {
                            putExtra("io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE", 1)
                            putExtra("com.calsatec.mobile.extras.EXTRA_PAYPAL_AMOUNT", bookingProducts!!.gross_total)
                        }
                        startActivityForResult(payPalIntent, ActivityOnResultConstants.ADD_PAYPAL_PAYMENT_CODE)
                    }
                }
            }

            R.id.buttonPaymentMethod -> {
                CMDialogUtil.showListView(
                    this,
                    Constants.paymentTypes,
                    R.string.select_payment_method,
                ) { selected ->
                    selectedPaymentMethod = selected
                    // Index 0 shows the card form and hides the invoice layout, and any other
                    // index does the reverse. For example, picking 1 hides cardView and shows
                    // invoiceLayout.
                    binding.cardView.setHidden(selected != 0)
                    binding.invoiceLayout.setHidden(selected == 0)
                    binding.buttonPaymentMethod.text = Constants.paymentTypes[selected]
                }
            }
            R.id.buttonContinue -> {
                // Only index 1 takes the invoice path. Index 0, or any other index, requires a
                // valid card first.
                if (selectedPaymentMethod == 1) {
                    callApiAddInvoiceForDeposit()
                } else if (checkValid()) {
                    callAddCreditCardService()
                }
            }
        }
    }

    override fun reloadData() {
        // The card list is requested with an empty callback, so this screen does not use the
        // result.
        UserSettingBusiness.getCardList(this) { _, _ -> }
    }
}
