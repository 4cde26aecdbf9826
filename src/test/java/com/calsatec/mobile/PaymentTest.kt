package com.calsatec.mobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.redirect.RedirectComponent
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.EnvelopeDetailsActivity
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.information.ImprintActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.payment.DepositCardPaymentActivity
import com.calsatec.mobile.activities.payment.PayPalActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.activities.payment.SavePaymentMethodActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.views.CMSelectButton
import com.calsatec.standin.ApiStandIn
import com.calsatec.standin.OnboardingRoutes
import com.calsatec.standin.json
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.paypal.android.sdk.payments.ProofOfPayment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Payments (J18, J27, J38–J42) against the API stand-in, whose payment paths answer unpaid: a
 * payment is paid only where a test, standing in for the shopper's bank or PayPal, calls
 * api.state.markPaid. The Adyen card component encrypts for real; the bank's 3-D Secure page and
 * PayPal's own screens are outside, so a test opens the return link or hands back PayPal's result.
 * The PayPal SDK and card.io ship classes without stack map frames, which the JVM's verifier
 * rejects; Robolectric instruments (rewrites) them so they load.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["io.card.payment", "com.paypal.android.sdk"])
class PaymentTest {
    private lateinit var api: ApiStandIn
    private val app get() = RuntimeEnvironment.getApplication()
    private val customer get() = api.state.customers[0].asJsonObject

    @Before
    fun setUp() {
        api = AppHarness.startApi()
        AppHarness.signIn(api)
    }

    @After
    fun tearDown() = api.close()

    // J27: the details' "Add deposit" for an envelope scan waiting for a prepayment.
    @Test
    fun addDepositShowsThePrepaymentAndOpensEachMethod() {
        customer.addProperty("currency_id", 2)
        api.state.balances[1] = -10.0
        envelope(101).addProperty("envelope_scan_flag", 2)
        envelope(105).addProperty("item_scan_flag", 2)
        val details = AppHarness.launch(EnvelopeDetailsActivity::class.java, Intent(app, EnvelopeDetailsActivity::class.java)
            .putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", Gson().fromJson(envelope(101), CMEnvelope::class.java))).get()
        AppHarness.idleUntilQuiet(api)
        details.findViewById<View>(R.id.buttonScanEnvelope).performClick()
        assertTrue(dialogShows(app.getString(R.string.msg_ask_prepayment_scan)))
        confirmDialog()
        val toPre = AppHarness.waitForStarted()
        val pre = open<PrePaymentActivity>(toPre)
        assertEquals("scan_envelope", api.calls("api/get_estimate_pre_payment_cost").single()["activity_type"])
        // due 10.00 + this month 4.00 + this scan 1.00 + the item scan waiting 2.50, in EUR and USD
        assertTrue(shows(pre.get(), "€17.50"))
        val texts = AppHarness.texts(pre.get().window.decorView)
        for (amount in listOf("€10.00", "$10.80", "€4.00", "$4.32", "€1.00", "$1.08", "€2.50", "$2.70", "$18.90")) {
            assertTrue(amount, amount in texts)
        }
        assertTrue(app.getString(R.string.msg_prepayment_scan_note) in texts)

        pre.get().findViewById<View>(R.id.makePaymenButton).performClick()
        val card = shadowOf(pre.get()).nextStartedActivityForResult
        assertEquals(DepositCardPaymentActivity::class.java.name, card.intent.component!!.className)
        assertEquals(17.5, card.intent.getDoubleExtra(DepositCardPaymentActivity.EXTRA_AMOUNT, 0.0), 0.001)

        pre.get().findViewById<View>(R.id.btnSelectCreditCard).performClick()
        pick(app.getString(R.string.paypal))
        pre.get().findViewById<View>(R.id.makePaymenButton).performClick()
        val payPal = shadowOf(pre.get()).nextStartedActivityForResult.intent
        assertEquals(PayPalActivity::class.java.name, payPal.component!!.className)
        assertEquals(2, payPal.getIntExtra(PayPalActivity.EXTRA_PAYPAL_PAYMENT_TYPE, 0))
        assertEquals(17.5, payPal.getDoubleExtra(PayPalActivity.EXTRA_PAYPAL_AMOUNT, 0.0), 0.001)

        // Paid by card, the prepayment closes with RESULT_OK and the details reload: the balance now
        // covers both scans that waited for it, and they go ahead.
        val deposit = open<DepositCardPaymentActivity>(card.intent)
        payByCard(deposit, paid = true)
        shadowOf(pre.get()).receiveResult(card.intent, shadowOf(deposit.get()).resultCode, shadowOf(deposit.get()).resultIntent)
        assertTrue(pre.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pre.get()).resultCode)
        shadowOf(details).receiveResult(toPre, Activity.RESULT_OK, null)
        assertTrue(settle { api.calls("api/envelope/detail").size == 2 })
        assertEquals(listOf(0, 0), listOf(envelope(101)["envelope_scan_flag"].asInt, envelope(105)["item_scan_flag"].asInt))
    }

    // J18: a new account's submit answered 1033 opens the order's payment; paid by card, the order
    // is submitted and the account active.
    @Test
    fun theRegistrationOrderIsPaidByCardThenSubmitted() {
        AuthenticateBusiness.createAccount(Robolectric.buildActivity(Activity::class.java).setup().get(),
            SignInRequest("new@example.com", "newpass1")) { _, _ -> }
        assertTrue(settle { CMUserUtils.email == "new@example.com" })
        val account = api.state.sessions[CMUserUtils.sessionKey]!!
        val total = order(account)
        val confirmation = AppHarness.launch(ConfirmationProductsActivity::class.java, Intent(app, ConfirmationProductsActivity::class.java)
            .putExtra(BaseActivity.EXTRA_PROCESS_TYPE, SetupProcessType.Registration)).get()
        AppHarness.idleUntilQuiet(api)
        PostboxBusiness.submitConfirmationProduct(confirmation, true) { _, _ -> }
        val started = AppHarness.waitForStarted()
        val detail = started.getParcelableExtra<PrePayment>(PrePaymentActivity.EXTRA_PREPAYMENT_DETAIL)!!
        assertEquals(5, detail.trigger_type)
        val due = total // a new account has no credit
        assertEquals(due, detail.total_balance, 0.001)
        val pre = open<PrePaymentActivity>(started)
        assertTrue(shows(pre.get(), app.getString(R.string.your_payment_calculation)))
        assertTrue(shows(pre.get(), "€%.2f".format(due)))

        pre.get().findViewById<View>(R.id.makePaymenButton).performClick()
        val card = shadowOf(pre.get()).nextStartedActivityForResult
        val deposit = open<DepositCardPaymentActivity>(card.intent)
        val id = payByCard(deposit, paid = true)
        assertEquals(id, shadowOf(deposit.get()).resultIntent.getStringExtra(PrePaymentActivity.EXTRA_PREPAYMENT_TRANS))

        shadowOf(pre.get()).receiveResult(card.intent, shadowOf(deposit.get()).resultCode, shadowOf(deposit.get()).resultIntent)
        assertTrue(dialogShows(app.getString(R.string.your_payment_is_processing)))
        assertTrue(api.calls("payment-service/payments/$id").isEmpty())
        // The status is polled 30 s later, and the order submitted a second after a paid answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(settle { api.calls("payment-service/payments/$id").size == 1 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(dialogShows(app.getString(R.string.msg_finish_setup_process)))
        assertEquals(1, api.state.bookings.values.single()["submitted"].asInt)
        assertEquals(0.0, api.state.balance(account), 0.001)
        confirmDialog()
        val mailbox = AppHarness.waitForStarted()
        assertEquals(MailboxActivity::class.java.name, mailbox.component!!.className)
        assertTrue(mailbox.getBooleanExtra(MailboxActivity.EXTRA_SHOW_FINISH_DIALOG, false))
        // The active account's mailbox lists its postboxes, without the setup checklist.
        AppHarness.installFeatureModule()
        val home = AppHarness.launch(MailboxActivity::class.java, mailbox).get()
        assertTrue(settle { api.calls("api/get_all_postboxes_by_customer").isNotEmpty() })
        assertEquals(View.GONE, home.findViewById<View>(R.id.setupLayout).visibility)
    }

    // J38: a card added through the Adyen card component, then paying by invoice from a deposit.
    @Test
    fun aCardIsAddedAndInvoicePaymentChosen() {
        api.state.cards.remove(0)
        val deposit = AppHarness.launch(DepositCardPaymentActivity::class.java)
        AppHarness.idleUntilQuiet(api)
        deposit.get().findViewById<View>(R.id.buttonAddCreditCard).performClick()
        val add = shadowOf(deposit.get()).nextStartedActivityForResult
        val save = open<SavePaymentMethodActivity>(add.intent)
        enterCard(save.get(), holder = "Alex Example")
        save.get().findViewById<View>(R.id.buttonContinue).performClick()
        assertTrue(settle { save.get().isFinishing })
        val check = api.calls("payment-service/payments").single()
        assertEquals("Alex Example", check["holderName"])
        assertTrue(check["encryptedCardNumber"]!!.startsWith("adyenan0_1_1$"))
        assertEquals(RedirectComponent.getReturnUrl(app), check["returnUrl"])
        // The card is stored once its bank has passed the check.
        assertEquals(0, api.state.cards.size())
        api.state.markPaid(api.state.payments.keys.single())
        shadowOf(deposit.get()).receiveResult(add.intent, shadowOf(save.get()).resultCode, null)
        assertTrue(shows(deposit.get(), "Alex Example/****"))

        val invoice = AppHarness.launch(SavePaymentMethodActivity::class.java).get()
        invoice.findViewById<View>(R.id.buttonPaymentMethod).performClick()
        pick(app.getString(R.string.invoice_deposit))
        assertEquals(View.GONE, invoice.findViewById<View>(R.id.cardView).visibility)
        invoice.findViewById<View>(R.id.buttonContinue).performClick()
        assertTrue(settle { invoice.isFinishing })
        assertTrue(api.state.invoicePaymentMethod)

        // PayPal pays the registration order's total; this screen leaves PayPal's result alone.
        val total = order()
        val payPal = AppHarness.launch(SavePaymentMethodActivity::class.java).get()
        payPal.findViewById<View>(R.id.buttonPayPal).performClick()
        AppHarness.idleUntilQuiet(api)
        val started = shadowOf(payPal).nextStartedActivityForResult
        assertEquals(11, started.requestCode)
        assertEquals(1, started.intent.getIntExtra(PayPalActivity.EXTRA_PAYPAL_PAYMENT_TYPE, 0))
        assertEquals(total, started.intent.getDoubleExtra(PayPalActivity.EXTRA_PAYPAL_AMOUNT, 0.0), 0.001)
    }

    // J38's checks: a card without a holder name, or with a field missing, is not sent.
    @Test
    fun anIncompleteCardIsNotSent() {
        val save = AppHarness.launch(SavePaymentMethodActivity::class.java).get()
        AppHarness.idleUntilQuiet(api)
        enterCard(save, holder = "")
        save.findViewById<View>(R.id.buttonContinue).performClick()
        assertTrue(dialogShows(app.getString(R.string.require_all_fields)))
        confirmDialog()
        type(save, R.id.editText_cardHolder, "Alex Example")
        type(save, R.id.editText_securityCode, "")
        save.findViewById<View>(R.id.buttonContinue).performClick()
        assertTrue(dialogShows(app.getString(R.string.require_all_fields)))
        assertTrue(api.calls("payment-service/payments").isEmpty())
    }

    // J39: a top-up from the imprint's card logo, through 3-D Secure, credited once the bank has paid.
    @Test
    fun theBalanceIsToppedUpByCard() {
        val imprint = AppHarness.launch(ImprintActivity::class.java).get()
        imprint.findViewById<View>(R.id.visaButton).performClick()
        val deposit = open<DepositCardPaymentActivity>(AppHarness.waitForStarted())
        assertTrue(shows(deposit.get(), "Visa/**** 1111"))
        deposit.get().findViewById<EditText>(R.id.textInputDeposit).setText("50")
        deposit.get().findViewById<View>(R.id.buttonSelectCcy).performClick()
        pick("GBP")
        assertTrue(shows(deposit.get(), "£42.50"))
        val id = payByCard(deposit, paid = true)
        assertEquals("301", api.calls("payment-service/payments").single()["paymentId"])
        assertEquals(50.0, api.state.payments[id]!!["amount"].asDouble, 0.001)
        assertEquals(62.5, api.state.balances.getValue(1), 0.001)
    }

    // J39's checks, and the bank's unpaid answer after 3-D Secure.
    @Test
    fun aDepositNeedsACardAndAnAmountAndAPaidPayment() {
        val visa = api.state.cards.remove(0)
        val deposit = AppHarness.launch(DepositCardPaymentActivity::class.java)
        AppHarness.idleUntilQuiet(api)
        deposit.get().findViewById<View>(R.id.buttonSelectCreditCard).performClick()
        assertTrue(dialogShows(app.getString(R.string.msg_ask_card_payment_require)))
        confirmDialog()
        deposit.get().findViewById<View>(R.id.buttonAddDeposit).performClick()
        assertTrue(dialogShows(app.getString(R.string.msg_select_card_field)))
        confirmDialog()

        api.state.cards.add(json("payment_id" to "302", "card_name" to "Mastercard", "card_number" to "**** 4444", "provider" to "PAYONE"))
        api.state.cards.add(visa)
        deposit.recreate()
        AppHarness.idleUntilQuiet(api)
        val screen = deposit.get()
        assertTrue(shows(screen, "Visa/**** 1111"))
        screen.findViewById<View>(R.id.buttonAddDeposit).performClick()
        assertTrue(dialogShows(app.getString(R.string.msg_enter_amount)))
        confirmDialog()
        screen.findViewById<EditText>(R.id.textInputDeposit).setText("20")
        screen.findViewById<View>(R.id.buttonSelectCreditCard).performClick()
        pick("Mastercard/**** 4444")
        screen.findViewById<View>(R.id.buttonAddDeposit).performClick()
        assertTrue(dialogShows("This Credit card is not allowed. Please re-add your credit card again."))
        confirmDialog()
        assertTrue(api.calls("payment-service/payments").isEmpty())

        screen.findViewById<View>(R.id.buttonSelectCreditCard).performClick()
        pick("Visa/**** 1111")
        payByCard(deposit, paid = false)
        assertTrue(dialogShows("The payment has not been completed."))
        assertFalse(deposit.get().isFinishing)
        assertEquals(12.5, api.state.balances.getValue(1), 0.001)
        confirmDialog()

        // No connection to the payment service: its error shows, and the screen stays.
        System.setProperty("calsatec.base_url", "http://127.0.0.1:9/")
        deposit.get().findViewById<View>(R.id.buttonAddDeposit).performClick()
        assertTrue(settle { ShadowDialog.getShownDialogs().any { d -> AppHarness.texts(d.window!!.decorView).any { it.startsWith("Failed to connect") } } })
        assertFalse(deposit.get().isFinishing)
    }

    // J40: the open balance paid with PayPal from the imprint's PayPal logo.
    @Test
    fun theOpenBalanceIsPaidWithPayPal() {
        api.state.balances[1] = -20.0
        val imprint = AppHarness.launch(ImprintActivity::class.java).get()
        imprint.findViewById<View>(R.id.paypalButton).performClick()
        val payPal = open<PayPalActivity>(AppHarness.waitForStarted())
        assertTrue(shows(payPal.get(), "€24.00"))
        assertTrue("€20.00" in AppHarness.texts(payPal.get().window.decorView))
        payPal.get().findViewById<View>(R.id.buttonPayPalBalance).performClick()
        AppHarness.idleUntilQuiet(api)
        assertEquals("24.0", api.calls("api/get_paypal_fee").single()["payment_amount"])
        val sdk = shadowOf(payPal.get()).nextStartedActivityForResult
        assertEquals(PaymentActivity::class.java.name, sdk.intent.component!!.className)
        val payment = sdk.intent.getParcelableExtra<PayPalPayment>(PaymentActivity.EXTRA_PAYMENT)!!
        assertEquals("25.21", payment.toJSONObject().getString("amount"))
        assertEquals("EUR", payment.toJSONObject().getString("currency_code"))

        api.state.markPaid("PAY-1")
        shadowOf(payPal.get()).receiveResult(sdk.intent, Activity.RESULT_OK, confirmation("PAY-1", payment))
        assertTrue(dialogShows(app.getString(R.string.msg_pay_paypal_success)))
        assertEquals(mapOf("payment_amount" to "24.0", "txn_id" to "PAY-1"), api.calls("api/create_paypal_transaction").single())
        assertEquals(4.0, api.state.balances.getValue(1), 0.001)
        confirmDialog()
        assertEquals(Activity.RESULT_OK, shadowOf(payPal.get()).resultCode)
    }

    // J40's checks: no amount, and a PayPal payment that was not completed.
    @Test
    fun payPalNeedsAnAmountAndACompletedPayment() {
        val payPal = AppHarness.launch(PayPalActivity::class.java, Intent(app, PayPalActivity::class.java)
            .putExtra(PayPalActivity.EXTRA_PAYPAL_PAYMENT_TYPE, 3)).get()
        AppHarness.idleUntilQuiet(api)
        payPal.findViewById<EditText>(R.id.textInputDeposit).setText("")
        payPal.findViewById<View>(R.id.buttonPayPalDeposit).performClick()
        assertTrue(dialogShows(app.getString(R.string.msg_ask_enter_deposit_payment)))
        confirmDialog()
        assertTrue(api.calls("api/get_paypal_fee").isEmpty())

        payPal.findViewById<EditText>(R.id.textInputDeposit).setText("10")
        payPal.findViewById<View>(R.id.buttonPayPalDeposit).performClick()
        AppHarness.idleUntilQuiet(api)
        val sdk = shadowOf(payPal).nextStartedActivityForResult
        val payment = sdk.intent.getParcelableExtra<PayPalPayment>(PaymentActivity.EXTRA_PAYMENT)!!
        shadowOf(payPal).receiveResult(sdk.intent, Activity.RESULT_OK, confirmation("PAY-2", payment))
        assertTrue(dialogShows("The PayPal payment has not been completed."))
        assertEquals(12.5, api.state.balances.getValue(1), 0.001)
    }

    // J41: the bank-transfer instructions from the prepayment and the payment methods.
    @Test
    fun bankTransferShowsTheInstructions() {
        val pre = AppHarness.launch(PrePaymentActivity::class.java, Intent(app, PrePaymentActivity::class.java)
            .putExtra(PrePaymentActivity.EXTRA_PREPAYMENT_DETAIL, PrePayment(trigger_type = 2, estimated_cost = 6.9))).get()
        AppHarness.idleUntilQuiet(api)
        pre.findViewById<View>(R.id.btnSelectCreditCard).performClick()
        pick(app.getString(R.string.bank_transfer))
        pre.findViewById<View>(R.id.makePaymenButton).performClick()
        assertEquals(listOf(app.getString(R.string.bank_transfer), app.getString(R.string.msg_bank_transfer)), AppHarness.dialogTexts().take(2))
        confirmDialog()

        val save = AppHarness.launch(SavePaymentMethodActivity::class.java).get()
        save.findViewById<View>(R.id.buttonBankTransfer).performClick()
        assertEquals(listOf(app.getString(R.string.bank_transfer), app.getString(R.string.msg_bank_transfer)), AppHarness.dialogTexts().take(2))
    }

    // J42: a deactivated account's setup list offers to pay the open balance by card or PayPal.
    @Test
    fun aDeactivatedAccountPaysItsOpenBalance() {
        customer.addProperty("activated_flag", 0)
        customer.addProperty("deactivated_type", "payment")
        customer.addProperty("customer_status", "deactivated")
        api.state.balances[1] = -20.0
        // Play has the feature module installed, without which the mailbox loads nothing.
        AppHarness.installFeatureModule()
        val mailbox = AppHarness.launch(MailboxActivity::class.java).get()
        val row = "${app.getString(R.string.open_balance)}: €24.00"
        assertTrue(shows(mailbox, row))
        val list = mailbox.findViewById<ListView>(R.id.listView)
        val position = (0 until list.adapter.count).first { AppHarness.texts(list.adapter.getView(it, null, list)).contains(row) }
        list.performItemClick(null, position, 0)
        pick(app.getString(R.string.all_credit_card))
        val card = shadowOf(mailbox).nextStartedActivityForResult.intent
        assertEquals(DepositCardPaymentActivity::class.java.name, card.component!!.className)
        assertEquals(24.0, card.getDoubleExtra(DepositCardPaymentActivity.EXTRA_AMOUNT, 0.0), 0.001)
        list.performItemClick(null, position, 0)
        pick(app.getString(R.string.paypal))
        val payPal = shadowOf(mailbox).nextStartedActivityForResult.intent
        assertEquals(3, payPal.getIntExtra(PayPalActivity.EXTRA_PAYPAL_PAYMENT_TYPE, 0))
        assertEquals(24.0, payPal.getDoubleExtra(PayPalActivity.EXTRA_PAYPAL_AMOUNT, 0.0), 0.001)
    }

    /**
     * Adds the deposit on [deposit] and goes through the bank's 3-D Secure: the browser is sent to
     * the stand-in's page; the bank (this test) pays the payment when [paid], and returns to the
     * app by its return link. Returns the payment's id.
     */
    private fun payByCard(deposit: ActivityController<out DepositCardPaymentActivity>, paid: Boolean): String {
        // The shopper taps once the card list has loaded and the chosen card shows.
        assertTrue(settle { deposit.get().findViewById<CMSelectButton>(R.id.buttonSelectCreditCard).let { it.text.toString() != it.placeholder } })
        deposit.get().findViewById<View>(R.id.buttonAddDeposit).performClick()
        var browser: Intent? = null
        assertTrue(settle { browser = browser ?: AppHarness.nextStarted()?.takeIf { it.action == Intent.ACTION_VIEW }; browser != null })
        val page = browser!!
        val id = page.data!!.lastPathSegment!!
        if (paid) api.state.markPaid(id)
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("${RedirectComponent.getReturnUrl(app)}?MD=${page.data!!.getQueryParameter("MD")}&PaRes=authenticated"))
        assertEquals(DepositCardPaymentActivity::class.java.name, app.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        deposit.newIntent(back)
        assertTrue(settle { api.calls("payment-service/payments/confirm").isNotEmpty() })
        if (paid) assertTrue(settle { deposit.get().isFinishing })
        return id
    }

    /** The customer's open registration order, a postbox, with its terms accepted; returns its total. */
    private fun order(account: JsonObject = customer): Double {
        val booking = OnboardingRoutes.order(api.state, account, mapOf("type" to "postbox", "location_id" to "1", "tariff" to "2",
            "contract_term" to "yearly", "name" to "Alex Example"))
        booking.add("terms", json("withdrawal_waiver_flag" to json("confirmed_flag" to 1)))
        CMUserUtils.bookingProductId = booking["booking_id"].asString
        return booking["gross_total"].asDouble
    }

    /** Types a test card, field by field, into the Adyen card component on [save]. */
    private fun enterCard(save: Activity, holder: String) {
        type(save, R.id.editText_cardNumber, "4111111111111111")
        type(save, R.id.editText_expiryDate, "03/30")
        type(save, R.id.editText_securityCode, "737")
        if (holder.isNotEmpty()) type(save, R.id.editText_cardHolder, holder)
    }

    /**
     * Types [text] into a card field, then waits as a shopper would: the component checks and
     * encrypts each change in the background and hands its state to the screen afterwards.
     */
    private fun type(save: Activity, field: Int, text: String) {
        val component = ViewModelProvider(save as ViewModelStoreOwner).get(CardComponent::class.java)
        val before = component.state
        save.findViewById<EditText>(field).setText(text)
        assertTrue(settle { component.state !== before })
        repeat(3) { settle { true }; Thread.sleep(50) }
    }

    /** PayPal's answer for a payment it completed under [id] (PayPal's own screens are outside). */
    private fun confirmation(id: String, payment: PayPalPayment): Intent {
        val proof = ProofOfPayment::class.java.declaredConstructors.first { it.parameterCount == 5 }
            .apply { isAccessible = true }.newInstance("approved", id, "2026-01-01T10:00:00Z", "sale", null) as ProofOfPayment
        val confirmation = PaymentConfirmation::class.java.declaredConstructors.first { it.parameterCount == 3 }
            .apply { isAccessible = true }.newInstance("mock", payment, proof) as PaymentConfirmation
        return Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation)
    }

    private fun envelope(id: Int) = api.state.envelopes.map { it.asJsonObject }.first { it["id"].asInt == id }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()

    /** Lets the main looper run, its clock too (answers are handed on after a short delay), until [done]. */
    private fun settle(done: () -> Boolean) = AppHarness.idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    private fun shows(activity: Activity, text: String) = settle { text in AppHarness.texts(activity.window.decorView) }

    private fun dialogShows(text: String) = settle { text in AppHarness.dialogTexts() }

    private fun confirmDialog() {
        AppHarness.latestDialog()!!.findViewById<View>(R.id.buttonConfirm).performClick()
    }

    /** Picks [item] in the list dialog on screen. */
    private fun pick(item: String) {
        val list = AppHarness.latestDialog()!!.findViewById<ListView>(R.id.listView)
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        list.performItemClick(null, position, position.toLong())
    }
}
