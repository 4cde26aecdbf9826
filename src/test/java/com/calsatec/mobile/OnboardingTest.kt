/*
 * Drives the app's registration and onboarding screens under Robolectric against a scripted API,
 * whose state (customers, bookings, addresses, postboxes, balances) and recorded calls are seeded
 * and then read to check each step. Each test first resets the customer with inSetup or loads the
 * account status itself. It then launches a screen with the intent its caller builds, clicks
 * through its views, and asserts the next started intent, the dialog texts and the API state.
 * AppHarness supplies launching, idle waits and dialog lookup, while the private helpers lay out
 * the confirmation RecyclerView so that every row has a view, find header and term rows in it, and
 * simulate picks, ticks and a signature stroke. setUp runs before every test because it starts the
 * API and signs in, and tearDown closes that API afterwards.
 */
package com.calsatec.mobile

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveLegalAddressActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.authentication.SelectProductActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.activities.postbox.GetSignatureActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.adapters.AcceptTermHolder
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DateTimeUtil
import com.calsatec.standin.ApiStandIn
import com.calsatec.standin.OnboardingRoutes
import com.calsatec.standin.json
import com.calsatec.standin.objects
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Registration and onboarding (jobs J11–J17) against the API stand-in, for an account in its setup:
 * each screen is opened with the intent its caller in the app uses (the mailbox's setup checklist,
 * the screen before it in the flow).
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Replaced in every setUp, so each test works on the API it started itself; lateinit because
     * it only exists once startApi has run.
     */
    private lateinit var api: ApiStandIn
    /**
     * Read on each use, not stored, so it always gives the application Robolectric created for the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read afresh on each access; asJsonObject returns the stored object itself, so addProperty
     * calls on it change the API's customer in place.
     */
    private val customer get() = api.state.customers[0].asJsonObject

    @Before
    fun setUp() {
        // The API has to exist before signing in, since signIn is given it.
        api = AppHarness.startApi()
        AppHarness.signIn(api)
    }

    @After
    fun tearDown() = api.close()

    @Test
    fun choosingTheLegalAddressSavesTheChoiceAndOpensItsBooking() {
        // Clears the customer's setup flags, addresses and postboxes and reloads the account
        // status before the screen opens.
        inSetup()
        // Setup checklist row 1 opens the product choice without a process type.
        val activity = AppHarness.launch(SelectProductActivity::class.java).get()
        // Lets the screen's loading settle before its views and pager pages are read.
        AppHarness.idleUntilQuiet(api)
        // With no process type in the intent, the back button must be gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.backButton).visibility)
        val pager = activity.binding.productViewPager
        assertTrue(AppHarness.texts(pager).contains(str(R.string.postbox_product_description)))

        // Next moves the pager on; the wait below passes once the legal address description is
        // among its texts.
        activity.binding.buttonNext.performClick()
        AppHarness.idleUntil { AppHarness.texts(pager).contains(str(R.string.legal_address_product_description)) }
        activity.binding.startButton.performClick()
        val next = AppHarness.waitForStarted()
        assertEquals(SaveLegalAddressActivity::class.java.name, next.component!!.className)
        assertEquals(SetupProcessType.Registration, next.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))
        // The choice is sent as product_type "13" and sets the customer's selection flag to 1; the
        // legal address screen is then opened in the registration process and this screen
        // finishes.
        assertEquals("13", api.calls("api/save_selection_product_register").single()["product_type"])
        assertEquals(1, customer["SELECTION_CLEVVER_PRODUCT"].asInt)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bookingAPostboxInTheRegistrationOrdersItThenAsksForTheInvoicingAddress() {
        inSetup()
        // Launched with the registration intent, as the step after the product choice.
        val activity = AppHarness.launch(SavePostBoxLocationActivity::class.java, registration(SavePostBoxLocationActivity::class.java)).get()
        val pager = activity.binding.postBoxTypeViewPager
        // idleUntil returns whether its condition came true, so asserting it fails the test
        // instead of reading an unloaded pager.
        assertTrue(AppHarness.idleUntil { pager.adapter?.count == 3 })
        assertEquals("Berlin Mitte", activity.binding.buttonSelectLocation.text.toString())
        assertTrue(AppHarness.texts(pager).any { it.contains("99.50") }) // "Private", yearly
        // Next stops at the last tariff, and Previous goes back from there
        repeat(3) { AppHarness.tap(activity.binding.buttonNext) }
        // From page 0, three Next taps stop at the last of three pages (index 2), so one Previous
        // lands on index 1.
        AppHarness.tap(activity.binding.buttonPrevious)
        assertEquals(1, pager.currentItem)

        // Set directly so that the tariff booked does not depend on the button steps above.
        pager.currentItem = 1 // the "Private" tariff
        activity.binding.textInputName.setText("Alex Example")
        activity.binding.buttonContinue.performClick()
        // The intent Continue started; Robolectric records it rather than opening the next screen.
        val next = AppHarness.waitForStarted()
        assertEquals(SaveUserAddressActivity::class.java.name, next.component!!.className)
        // Type 2 is the invoicing address form; the invoicing step's own Continue later passes
        // type 1 for the forwarding address.
        assertEquals(2, next.getIntExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, 0))
        assertEquals(SetupProcessType.Registration, next.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))

        // single() also checks that the one booking holds exactly one product.
        val product = bookedProducts().single()
        assertEquals("Private", product["postbox_type_label"].asString)
        assertEquals("Berlin Mitte", product["location_name"].asString)
        assertEquals("Alex Example", product["name"].asString)
        // The id the app stored must be the key of the booking the order created.
        assertEquals(api.state.bookings.keys.single(), CMUserUtils.bookingProductId)
        assertEquals(1, customer["postbox_name_flag"].asInt)
    }

    @Test
    fun addingAPostboxChecksNameRecipientAndLocationBeforeOrdering() {
        // The location screen's "Add postbox" for New York; the primary postbox is in Berlin.
        val newYork = CMLocation(id = 2, location_id = 2, location_name = "New York")
        val intent = Intent(app, SavePostBoxLocationActivity::class.java)
            .putExtra(SavePostBoxLocationActivity.EXTRA_POSTBOX_LOCATION, newYork)
            .putExtra(BaseActivity.EXTRA_PROCESS_TYPE, SetupProcessType.AddNew)
        // This test skips inSetup, so the customer keeps its seeded state; only the account status
        // is loaded before the screen opens.
        loadStatus()
        val activity = AppHarness.launch(SavePostBoxLocationActivity::class.java, intent).get()
        val form = activity.binding
        // The screen fills in a suggested postbox name; waiting for it ensures the field isn't
        // overwritten by a late load after the edits below.
        assertTrue(AppHarness.idleUntil { form.textInputPostboxName.text.toString() == "NEW01" })

        // Each refusal checks one rule and then fills just enough to reach the next: empty postbox
        // name, missing recipient name, name equal to company name, then the refusal that clears
        // once a postbox type is picked.
        form.textInputPostboxName.setText("")
        assertContinueRefused(activity, R.string.msg_enter_postbox_name)
        form.textInputPostboxName.setText("NEW01")
        assertContinueRefused(activity, R.string.msg_enter_address_name)
        form.textInputName.setText("Alex Example")
        form.textInputCompanyName.setText("Alex Example")
        assertContinueRefused(activity, R.string.msg_duplicate_name_company)
        form.textInputCompanyName.setText("")
        assertContinueRefused(activity, R.string.msg_add_invalid_postbox)
        // No refused Continue may have ordered a product.
        assertTrue(api.calls("api/onboarding/order_booking_product").isEmpty())

        form.buttonSelectPostboxType.performClick()
        // Row 2 of the type list, which the button then labels with the business type string.
        pick(2)
        assertEquals(str(R.string.business_type), form.buttonSelectPostboxType.text.toString())
        form.buttonContinue.performClick()
        val next = AppHarness.waitForStarted()
        assertEquals(ConfirmationProductsActivity::class.java.name, next.component!!.className)
        assertEquals(SetupProcessType.AddNew, next.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))
        // The ordered product keeps the suggested name and carries the label of the picked type.
        val product = bookedProducts().single()
        assertEquals("NEW01", product["postbox_name"].asString)
        assertEquals("Business", product["postbox_type_label"].asString)
    }

    @Test
    fun bookingALegalAddressShowsItsPricesAsksForTheCompanyAndOrdersIt() {
        inSetup()
        val activity = AppHarness.launch(SaveLegalAddressActivity::class.java, registration(SaveLegalAddressActivity::class.java)).get()
        val form = activity.binding
        // The prices arrive from an API load, so the test waits for them before checking the
        // preselected location and type.
        assertTrue(AppHarness.idleUntil { form.textPriceForLegalAddr.text.isNotEmpty() })
        assertEquals("Germany - Berlin Mitte", form.buttonSelectLocation.text.toString())
        assertEquals("Business address", form.buttonSelectLegalAddress.text.toString())
        // Opening the details fills infoLayout with price lines, one of them for the business
        // address.
        form.buttonViewDetails.performClick()
        assertTrue(AppHarness.texts(form.infoLayout).any { it.startsWith("Business address: 29.00") })

        form.buttonSelectLegalAddress.performClick()
        pick(1) // "Registered office", which needs no postbox
        // Choosing this type makes the postbox price line say that none is included; a company
        // name is then required before Continue.
        assertTrue(AppHarness.idleUntil { form.textPriceForPostbox.text.toString() == "No postbox included" })
        assertContinueRefused(activity, R.string.msg_ask_input_company_name)

        form.textInputCompanyName.setText("Example GmbH")
        form.buttonContinue.performClick()
        val next = AppHarness.waitForStarted()
        assertEquals(SaveUserAddressActivity::class.java.name, next.component!!.className)
        val product = bookedProducts().single()
        assertEquals("Registered office", product["description"].asString)
        // postbox_type 0 records that the booked product has no postbox.
        assertEquals(0, product["postbox_type"].asInt)
        assertEquals("Example GmbH", product["company"].asString)
        // Ordering also sets the customer's legal address registration flag.
        assertEquals(1, customer["is_registration_clevveraddress"].asInt)
    }

    @Test
    fun theInvoicingAddressLeadsToTheForwardingAddressAndThenToTheConfirmation() {
        inSetup()
        // Setup checklist row 2 (invoicing address, not done yet).
        val invoicing = AppHarness.launch(SaveUserAddressActivity::class.java, registration(SaveUserAddressActivity::class.java)
            .putExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, 2)).get()
        // Lets the screen load its country list before the form is filled.
        AppHarness.idleUntilQuiet(api)
        fillAddress(invoicing, "Alex Example", "Main Street 5", "80331", "Munich")
        invoicing.binding.buttonContinue.performClick()
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(str(R.string.msg_invoicing_address_updated)) })
        // The next intent is read only after the success dialog is confirmed.
        confirmDialog()
        val forwardingIntent = AppHarness.waitForStarted()
        assertEquals(1, forwardingIntent.getIntExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, 0))

        // The recorded intent is launched by hand, since Robolectric doesn't start the next
        // activity itself.
        val forwarding = AppHarness.launch(SaveUserAddressActivity::class.java, forwardingIntent).get()
        AppHarness.idleUntilQuiet(api)
        // This button copies the saved invoicing address into the form, which the street check
        // proves.
        forwarding.binding.buttonUseForwardingAddress.performClick()
        // The address form is a view with its own binding, reached through the layout's root.
        val input = forwarding.binding.inputAddressLayout.root.binding
        assertEquals("Main Street 5", input.textInputStreet.text.toString())
        forwarding.binding.buttonContinue.performClick()
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(str(R.string.msg_forwarding_address_updated)) })
        confirmDialog()
        val next = AppHarness.waitForStarted()
        assertEquals(ConfirmationProductsActivity::class.java.name, next.component!!.className)

        // Both steps write one address record, with invoicing_* and shipment_* fields; the
        // shipment country comes from the country list's first row.
        val address = api.state.addresses.objects().single()
        assertEquals("Munich", address["invoicing_city"].asString)
        assertEquals("Munich", address["shipment_city"].asString)
        assertEquals("Germany", address["shipment_country_name"].asString)
        // Both steps set their completion flags on the customer.
        assertEquals(1, customer["invoicing_address_completed"].asInt)
        assertEquals(1, customer["shipping_address_completed"].asInt)
    }

    @Test
    fun anAddressNeedsANameStreetPostcodeCityAndCountry() {
        inSetup()
        val activity = AppHarness.launch(SaveUserAddressActivity::class.java, registration(SaveUserAddressActivity::class.java)
            .putExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, 2)).get()
        AppHarness.idleUntilQuiet(api)
        val input = activity.binding.inputAddressLayout.root.binding
        // With the form empty, each Continue is refused at the first missing field; filling the
        // fields one at a time walks through the checks in order: name, street, postcode, city,
        // country.
        assertContinueRefused(activity, R.string.msg_address_name_require)
        // A company name alone satisfies the name check.
        input.textInputCompanyName.setText("Example GmbH")
        assertContinueRefused(activity, R.string.msg_street_field_require)
        input.textInputStreet.setText("Main Street 5")
        assertContinueRefused(activity, R.string.msg_postcode_field_require)
        input.textInputPostCode.setText("80331")
        assertContinueRefused(activity, R.string.msg_city_field_require)
        input.textInputCity.setText("Munich")
        assertContinueRefused(activity, R.string.msg_country_field_require)
        // No refused Continue saved an address.
        assertTrue(api.calls("api/save_address").isEmpty())
    }

    @Test
    fun aSearchedCountryListGivesTheCountryTapped() {
        inSetup()
        // more than 15 countries: the list gets its search field
        repeat(13) { api.state.countries.add(json("id" to 10 + it, "country_code" to "X$it", "country_name" to "Country $it")) }
        val activity = AppHarness.launch(SaveUserAddressActivity::class.java, registration(SaveUserAddressActivity::class.java)
            .putExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, 2)).get()
        AppHarness.idleUntilQuiet(api)
        val input = activity.binding.inputAddressLayout.root.binding
        input.buttonCountry.performClick()
        val dialog = AppHarness.latestDialog()!!
        // Setting the text filters the list; the wait passes once only one row remains.
        dialog.findViewById<TextView>(R.id.inputSearchText).text = "kingdom"
        val list = dialog.findViewById<ListView>(R.id.listView)
        assertTrue(AppHarness.idleUntil { list.adapter.count == 1 })
        // Row 0 of the filtered list must give the matching country, not row 0 of the full list.
        list.performItemClick(null, 0, 0)
        assertEquals("United Kingdom", input.buttonCountry.text.toString())
    }

    @Test
    fun anAlternativeAddressFromTheAddressBookIsAdded() {
        // The address book's Add button.
        val intent = Intent(app, SaveUserAddressActivity::class.java)
            .putExtra(BaseActivity.EXTRA_PROCESS_TYPE, SetupProcessType.AddNew)
            .putExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, 3)
        // Opened as the address book opens it, so it runs without inSetup and finishes instead of
        // starting another step.
        val activity = AppHarness.launch(SaveUserAddressActivity::class.java, intent).get()
        AppHarness.idleUntilQuiet(api)
        fillAddress(activity, "Sam Example", "Lake Road 3", "10115", "Berlin")
        activity.binding.buttonContinue.performClick()
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(str(R.string.msg_alternative_address_updated)) })
        confirmDialog()
        // After the dialog the screen finishes with RESULT_OK for the address book that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        // The new address is appended to the list, so it is the last one; is_standard_flag stays 0
        // for it.
        val added = api.state.addresses.objects().last()
        assertEquals("Lake Road 3", added["shipment_street"].asString)
        assertEquals(0, added["is_standard_flag"].asInt)
    }

    @Test
    fun confirmingTheBookedProductsNeedsTheTermsThenSubmitsAndOpensTheMailbox() {
        inSetup()
        // The booking is made directly in the API state, as the postbox screen's order would have
        // left it.
        book("type" to "postbox", "location_id" to "1", "tariff" to "1", "contract_term" to "yearly", "name" to "Alex Example")
        val activity = AppHarness.launch(ConfirmationProductsActivity::class.java, confirmation()).get()
        // shown lays out the whole list, so rows beyond a phone screen's height are found too.
        assertTrue(AppHarness.idleUntil { shown(activity).contains("Berlin Mitte") })
        // With only a postbox booked, a legal address can be added.
        assertEquals(str(R.string.add_legal_address_product), activity.binding.buttonAddMoreProduct.text.toString())
        activity.binding.buttonAddMoreProduct.performClick()
        // Only the intent is inspected; this screen stays in front for the rest of the test.
        val more = AppHarness.nextStarted()!!
        assertEquals(SaveLegalAddressActivity::class.java.name, more.component!!.className)
        assertEquals(SetupProcessType.EditRegistration, more.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))

        // Confirm with no term accepted is refused with a dialog asking to accept the terms.
        activity.binding.buttonConfirm.performClick()
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(str(R.string.msg_ask_accept_term)) })
        confirmDialog()

        // Ticking the withdrawal waiver saves its status and reloads the list, so two list loads
        // are expected in all.
        tick(activity, "withdrawal_waiver_flag")
        assertTrue(AppHarness.idleUntil { api.calls("api/onboarding/get_list_confirmation_booking_product").size == 2 })
        AppHarness.idleUntilQuiet(api)
        // So far only one term status has been saved, with confirm_flag "1".
        assertEquals("1", api.calls("api/save_term_condition_status").single()["confirm_flag"])
        tick(activity, "term_condition_flag")
        tick(activity, "privacy_flag")
        // With all three terms ticked, Confirm opens the mailbox with its finish dialog flag set.
        activity.binding.buttonConfirm.performClick()
        val next = AppHarness.waitForStarted()
        assertEquals(MailboxActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(MailboxActivity.EXTRA_SHOW_FINISH_DIALOG, false))

        // inSetup removed the customer's earlier postboxes, so single() finds the one created by
        // the confirmation.
        val postbox = api.state.postboxes.objects().single { it["customer_id"].asInt == 1 }
        assertEquals("BER01", postbox["postbox_name"].asString)
        assertEquals(1, customer["activate_confirmation_product_flag"].asInt)
    }

    @Test
    fun aDeletedProductLeavesTheBookingAndAnUnpaidOrderOpensThePayment() {
        inSetup()
        // Two products in one booking: a postbox and a legal address.
        book("type" to "postbox", "location_id" to "1", "tariff" to "2", "contract_term" to "yearly", "name" to "Alex Example")
        book("type" to "legal_address", "location_id" to "1", "registered_id" to "1", "tariff" to "1", "company" to "Example GmbH")
        val activity = AppHarness.launch(ConfirmationProductsActivity::class.java, confirmation()).get()
        assertTrue(AppHarness.idleUntil { shown(activity).contains(str(R.string.legal_address)) })

        // The legal address section's Edit → Delete → Yes.
        val header = headerOf(activity, str(R.string.legal_address))
        header.findViewById<View>(R.id.buttonEdit).performClick()
        // Edit opens a popup menu; item 1 is Delete.
        val menu = shadowOf(app).latestPopupWindow!!.contentView as ListView
        menu.performItemClick(null, 1, 1)
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(str(R.string.msg_ask_delete_product)) })
        confirmDialog()
        assertTrue(AppHarness.idleUntil { !shown(activity).contains(str(R.string.legal_address)) })
        // Only the postbox (product_type 1) remains in the booking.
        assertEquals(listOf(1), bookedProducts().map { it["product_type"].asInt })

        tick(activity, "withdrawal_waiver_flag")
        AppHarness.idleUntilQuiet(api)
        tick(activity, "term_condition_flag")
        tick(activity, "privacy_flag")
        activity.binding.buttonConfirm.performClick()
        val next = AppHarness.waitForStarted()
        // With an unpaid order, Confirm opens the prepayment instead of the mailbox.
        assertEquals(PrePaymentActivity::class.java.name, next.component!!.className)
        val prepayment = next.getParcelableExtra<PrePayment>("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL")!!
        assertEquals(5, prepayment.trigger_type)
        val gross = api.state.bookings.values.single()["gross_total"].asDouble
        // The amount due is the booking's gross total less customer 1's balance; for example a
        // gross of 100.00 with a balance of 30.00 gives 70.00, checked to within 0.001.
        assertEquals(gross - api.state.balances.getValue(1), prepayment.total_balance, 0.001)
        // No postbox has been created for the customer while the payment is open.
        assertTrue(api.state.postboxes.objects().none { it["customer_id"].asInt == 1 })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the signature is drawn into a real bitmap
    fun aContractIsSignedBeforeItCountsAsAccepted() {
        inSetup()
        book("type" to "legal_address", "location_id" to "1", "registered_id" to "1", "tariff" to "1", "company" to "Example GmbH")
        // The controller is kept so that get() can fetch its activity again after the results come
        // back.
        val confirmation = AppHarness.launch(ConfirmationProductsActivity::class.java, confirmation())
        assertTrue(AppHarness.idleUntil { shown(confirmation.get()).contains(str(R.string.legal_address)) })
        // Ticking the contract term opens the contract screen instead of ticking it.
        tick(confirmation.get(), "contract")
        val contractIntent = AppHarness.waitForStarted()
        assertEquals(AcceptTermType.TermAndCondition, contractIntent.getSerializableExtra(TermAndConditionActivity.ACCEPT_TERM))

        val contract = AppHarness.launch(TermAndConditionActivity::class.java, contractIntent).get()
        // The contract text is loaded into the web view as data.
        assertTrue(shadowOf(contract.binding.webView).lastLoadDataWithBaseURL.data.contains("Service contract"))
        // For a contract, this button asks for a signature rather than accepting.
        assertEquals(str(R.string.get_signature), contract.binding.privacyButton.text.toString())
        contract.binding.privacyButton.performClick()
        val signatureIntent = AppHarness.waitForStarted()

        val signing = AppHarness.launch(GetSignatureActivity::class.java, signatureIntent).get()
        // Confirm on an empty pad asks for a signature first; once a stroke is drawn, Confirm goes
        // through.
        signing.binding.buttonConfirm.performClick()
        assertTrue(AppHarness.dialogTexts().contains(str(R.string.msg_ask_sign_off)))
        confirmDialog()
        sign(signing.binding.signaturePad)
        signing.binding.buttonConfirm.performClick()
        assertTrue(AppHarness.idleUntil { signing.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(signing).resultCode)
        val saved = api.calls("api/save_term_condition_status").single()
        assertEquals("contract", saved["type"])
        // The signature is sent as a PNG data URI.
        assertTrue(saved["signature"]!!.startsWith("data:image/png;base64,"))

        // The results go back: the contract screen closes, the confirmation reloads its terms.
        shadowOf(contract).receiveResult(signatureIntent, Activity.RESULT_OK, null)
        // Robolectric doesn't deliver activity results itself, so each is handed back by hand, in
        // the app's order: signature to contract, then contract to confirmation.
        assertTrue(contract.isFinishing)
        shadowOf(confirmation.get()).receiveResult(contractIntent, Activity.RESULT_OK, null)
        // The term counts as accepted once the reloaded list shows confirmed_flag 1.
        assertTrue(AppHarness.idleUntil { termHolder(confirmation.get(), "contract")?.term?.confirmed_flag == 1 })
    }

    @Test
    fun newTermsAreAcceptedAfterReadingThemAndLeavingWarnsFirst() {
        // Only this flag is cleared; the test runs without inSetup.
        customer.addProperty("accept_terms_condition_flag", 0)
        // Setup checklist row 6.
        val intent = Intent(app, TermAndConditionActivity::class.java)
            .putExtra(TermAndConditionActivity.ACCEPT_TERM, AcceptTermType.AcceptTerm)
        val activity = AppHarness.launch(TermAndConditionActivity::class.java, intent).get()
        // Formatted with the app's own util and pattern, so the expected text matches what the
        // screen shows.
        val date = DateTimeUtil.convertIntervalDate(1735689600, "MM.dd.yyyy")
        assertTrue(AppHarness.idleUntil { activity.binding.textEffectiveDate.text.toString() == date })
        assertTrue(shadowOf(activity.binding.webView).lastLoadDataWithBaseURL.data.contains("Terms and conditions"))

        // Leaving before accepting warns with the effective date appended.
        activity.findViewById<View>(R.id.backButton).performClick()
        assertTrue(AppHarness.dialogTexts().contains("${str(R.string.msg_warning_accept_term)} $date."))
        // Cancel in the warning keeps the screen open.
        AppHarness.tap(AppHarness.latestDialog()!!.findViewById(R.id.buttonCancel))
        assertFalse(activity.isFinishing)

        activity.binding.webView.scrollTo(0, 10_000) // read to the end
        // Accepting after the scroll finishes the screen with RESULT_OK and sets the customer's
        // flag to 1.
        activity.binding.privacyButton.performClick()
        assertTrue(AppHarness.idleUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(1, customer["accept_terms_condition_flag"].asInt)
    }

    // ---------------------------------------------------------------------------------------------

    private fun str(id: Int) = app.getString(id)

    /** The seeded customer as at the start of its setup: nothing chosen, booked or entered yet. */
    private fun inSetup() {
        // Zeroing each flag marks that setup step as not done; addProperty overwrites the existing
        // value.
        for (flag in listOf("SELECTION_CLEVVER_PRODUCT", "postbox_name_flag", "invoicing_address_completed",
                "shipping_address_completed", "activate_confirmation_product_flag", "activate_payment_product_flag")) {
            customer.addProperty(flag, 0)
        }
        // Removes from index 0 until the array is empty, leaving the customer with no addresses.
        while (api.state.addresses.size() > 0) api.state.addresses.remove(0)
        // filter first copies the matches into a new list, so the array isn't changed while it is
        // being iterated; postboxes of other customers stay.
        api.state.postboxes.objects().filter { it["customer_id"].asInt == 1 }.forEach { api.state.postboxes.remove(it) }
        // Reloaded last, so the status reflects the reset flags.
        loadStatus()
    }

    /** The account status, as the mailbox loads it before its setup checklist opens a screen. */
    private fun loadStatus() {
        // Cleared so the wait below can tell when the new status arrives; a leftover status would
        // end it at once.
        CMUserUtils.accountStatus = null
        // A bare activity serves as the host the call is given.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The callback is ignored; the result is read from CMUserUtils.accountStatus.
        AuthenticateBusiness.callAPICheckAccountRegistration(host) { _, _ -> }
        assertTrue(AppHarness.idleUntil { CMUserUtils.accountStatus != null })
    }

    /**
     * The intent every registration step is opened with, carrying the Registration process type.
     */
    private fun registration(cls: Class<*>) =
        Intent(app, cls).putExtra(BaseActivity.EXTRA_PROCESS_TYPE, SetupProcessType.Registration)

    /** As BaseActivity.startConfirmProduct opens it in the registration. */
    private fun confirmation() = registration(ConfirmationProductsActivity::class.java)

    /** A product in the customer's open booking, as the app's order left it (and its booking id stored). */
    private fun book(vararg params: Pair<String, String>) {
        // Applies the order to the API state and returns the booking it created or extended.
        val booking = OnboardingRoutes.order(api.state, customer, mapOf(*params))
        // Stored as the app stores it, so the confirmation screen loads this booking.
        CMUserUtils.bookingProductId = booking["booking_id"].asString
    }

    /**
     * single() fails unless there is exactly one booking.
     */
    private fun bookedProducts(): List<JsonObject> =
        api.state.bookings.values.single()["products"].asJsonArray.objects()

    private fun assertContinueRefused(activity: Activity, message: Int) {
        // Looked up by id, so the helper works on any screen whose continue button uses that id.
        activity.findViewById<View>(R.id.buttonContinue).performClick()
        // On failure the message lists the dialog texts actually shown.
        assertTrue("${AppHarness.dialogTexts()}", AppHarness.dialogTexts().contains(str(message)))
        // The dialog is closed before the caller changes the form and tries again.
        confirmDialog()
    }

    private fun confirmDialog() {
        AppHarness.latestDialog()!!.findViewById<View>(R.id.buttonConfirm).performClick()
        // With a condition that always holds, this only lets work posted by the click run before
        // the next step.
        AppHarness.idleUntil { true }
    }

    /** Picks row [index] of the list dialog on screen. */
    private fun pick(index: Int) {
        val list = AppHarness.latestDialog()!!.findViewById<ListView>(R.id.listView)
        // The row index is passed as both position and id.
        list.performItemClick(null, index, index.toLong())
        AppHarness.idleUntil { true }
    }

    private fun fillAddress(activity: SaveUserAddressActivity, name: String, street: String, postcode: String, city: String) {
        val input = activity.binding.inputAddressLayout.root.binding
        input.textInputName.setText(name)
        input.textInputStreet.setText(street)
        input.textInputPostCode.setText(postcode)
        input.textInputCity.setText(city)
        // Opens the country list dialog that pick then chooses from.
        input.buttonCountry.performClick()
        pick(0) // Germany
    }

    /** The texts of all rows of the confirmation list (laid out in one tall pass). */
    private fun shown(activity: ConfirmationProductsActivity): List<String> {
        // Lays the list out first so that every row has a bound view to read texts from.
        layOutAll(activity.binding.recyclerView)
        return AppHarness.texts(activity.binding.recyclerView)
    }

    private fun layOutAll(list: RecyclerView) {
        // An exact 1080 by 20,000 spec lets the RecyclerView give views to all rows fitting in
        // 20,000 pixels, not just those on a phone's screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        // Placed at the measured size, so the child views exist and sit where the measure put
        // them.
        list.layout(0, 0, 1080, 20_000)
    }

    private fun headerOf(activity: ConfirmationProductsActivity, title: String): View {
        val list = activity.binding.recyclerView
        layOutAll(list)
        // A header is a child that has a textHeader view and shows the title; first() fails the
        // test if no row matches.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<View>(R.id.textHeader) != null && AppHarness.texts(it).contains(title) }
    }

    private fun termHolder(activity: ConfirmationProductsActivity, type: String): AcceptTermHolder? {
        val list = activity.binding.recyclerView
        layOutAll(list)
        // Only bound children are searched; null if no term row of that type has a view.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<AcceptTermHolder>().firstOrNull { it.term?.type == type }
    }

    /** Ticks the term of [type] in the confirmation list. */
    private fun tick(activity: ConfirmationProductsActivity, type: String) {
        val holder = termHolder(activity, type)
        // Fails with the missing term's type instead of a null pointer.
        assertNotNull("no term $type", holder)
        holder!!.itemView.findViewById<View>(R.id.buttonAcceptTerm).performClick()
        // Lets the accept click's work run before the caller goes on.
        AppHarness.idleUntil { true }
    }

    /** Draws a stroke on the signature pad, as a finger would. */
    private fun sign(pad: View) {
        // Every event shares this down time; each event time is given as an offset from it.
        val t = SystemClock.uptimeMillis()
        val points = listOf(20f to 20f, 60f to 50f, 120f to 40f, 180f to 90f)
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0].first, points[0].second, 0))
        for ((i, p) in points.drop(1).withIndex()) {
            // Moves follow the down at 20, 40 and 60 ms for the three remaining points.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, p.first, p.second, 0))
        }
        // The up comes at 100 ms at the last point, ending the stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, points.last().first, points.last().second, 0))
    }
}
