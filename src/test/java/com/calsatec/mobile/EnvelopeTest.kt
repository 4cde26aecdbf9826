/*
 * Tests EnvelopeDetailsActivity and the mailbox under Robolectric against an ApiStandIn that each
 * test starts and signs into. Each test runs an envelope action end to end and checks the dialog
 * text, the API call recorded with its parameters, the flag left on the stored envelope JSON, the
 * button colour, and the envelope as the mailbox list loads it afterwards. Envelopes come from
 * api.state: open() can edit one before handing it to the details screen, and mailbox() plus a row
 * click reaches it as the app does. After every UI step the main looper is idled (settle, click,
 * press, letTimePass), so queued API answers and dialogs land before the asserts read them.
 */
package com.calsatec.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.activities.EnvelopeDetailsActivity
import com.calsatec.mobile.activities.SplashActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.addresses.ChangeForwardingAddressActivity
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.EnvelopeBusiness
import com.calsatec.mobile.business.request.LoadEnvelopeRequest
import com.calsatec.mobile.constant.SearchEnvelopeType
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.utils.DeviceUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.standin.ApiStandIn
import com.calsatec.standin.objects
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * EnvelopeDetailsActivity, opened as a mailbox row opens it, and each action on the envelope
 * against the API stand-in: what the action changes shows in the details and in the mailbox list.
 */
@RunWith(RobolectricTestRunner::class)
class EnvelopeTest {
    /**
     * Recreated for every test by setUp and closed by tearDown, so recorded calls and edits to
     * api.state never leak between tests.
     */
    private lateinit var api: ApiStandIn

    /**
     * The API must be running before signIn, because signing in goes through it; a stored session
     * is what lets SplashActivity later go straight on to the mailbox.
     */
    @Before
    fun setUp() {
        api = AppHarness.startApi()
        AppHarness.signIn(api)
    }

    @After
    fun tearDown() = api.close()

    /**
     * The tall qualifier keeps every mailbox row laid out, because rows() only sees attached
     * children.
     */
    @Test
    @Config(qualifiers = "w360dp-h1800dp")
    fun detailsShowTheEnvelopeItsScansAndCategory() {
        // Sets the category on the stored JSON before the mailbox loads, so the list and the
        // details both receive "tax" and the screen shows "Tax".
        stored(102).addProperty("category_type", "tax")
        val mailbox = mailbox()
        // The City bank row is envelope 102: the scan file names below are E-102, and the trashing
        // test flags 102 after clicking the same row.
        row(mailbox, "City bank").performClick()
        // Starts the details screen with exactly the intent the row click asked the mailbox to
        // start, so the extras are the ones the app builds.
        val activity = AppHarness.launch(EnvelopeDetailsActivity::class.java, shadowOf(mailbox).nextStartedActivity).get()
        settle()
        val shown = AppHarness.texts(activity.window.decorView)
        // Checks with containsAll, so other texts on screen and their order don't matter.
        assertTrue(shown.containsAll(listOf("City bank", "20 g", "Letter", "Tax")))
        // Both scans were fetched into the app's files; the PDF view can't render here, the screen stays usable
        for (name in listOf("E-102_envelope.pdf", "E-102_items.pdf")) {
            // A file that exists and starts with the PDF header shows the scan was downloaded and
            // written to the save path, not just requested.
            assertTrue(File(DeviceUtil.getSaveFilePath(name)).readText().startsWith("%PDF"))
        }
        // envNotExist stays hidden even though the PDF view can't render here, which shows the
        // screen did not treat the envelope as missing.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.envNotExist).visibility)
        // Both scans are fetched as previews: type 1 and type 2, each with preview_flag 1.
        // Comparing as a set ignores the order of the calls but would also hide a repeated call.
        assertEquals(setOf("1" to "1", "2" to "1"), api.calls("api/mailbox/get_file_scan").map { it["type"] to it["preview_flag"] }.toSet())

        // Viewing the envelope hands the downloaded file to another app through a content URI of
        // the app's FileProvider, not a file path.
        click(activity, R.id.buttonViewEnvelope)
        val viewer = AppHarness.waitForStarted()
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        assertEquals("content", viewer.data!!.scheme)
        assertEquals(BuildConfig.APPLICATION_ID + ".fileprovider", viewer.data!!.authority)
    }

    @Test
    fun buttonColoursFollowEachActivityState() {
        // Each flag below selects one button's state. The asserts that follow pin the
        // value-to-colour mapping: envelope_scan_flag 0 gives preparing yellow, item_scan_flag 2
        // gives prepayment orange, and sync_cloud_flag 1 or tender_check_flag 1 gives done blue.
        val activity = open(105) {
            addProperty("envelope_scan_flag", 0)
            addProperty("item_scan_flag", 2)
            addProperty("is_direct_forwarding_customs_flag", 1)
            addProperty("collect_shipping_flag", 0)
            addProperty("package_id", 7)
            addProperty("sync_cloud_flag", 1)
            addProperty("tender_check_flag", 1)
        }
        assertEquals(color(R.color.button_preparing_yellow), colorOf(activity, R.id.buttonScanEnvelope))
        assertEquals(color(R.color.button_prepayment_orange), colorOf(activity, R.id.buttonScanItem))
        assertEquals(color(R.color.button_customs_red), colorOf(activity, R.id.buttonDirectForwarding))
        assertEquals(color(R.color.button_preparing_yellow), colorOf(activity, R.id.buttonCollectForwarding))
        assertEquals(color(R.color.button_done_blue), colorOf(activity, R.id.buttonSaveCloud))
        assertEquals(color(R.color.button_done_blue), colorOf(activity, R.id.buttonTenderCheck))
        // Postbox 12 has no accounting interface: nothing to show for the invoice
        assertEquals(color(R.color.button_no_action), colorOf(activity, R.id.buttonSendEmail))

        // Open customs prompts on loading for the declaration, which the feature module's screen takes
        val prompt = ShadowDialog.getShownDialogs().single { it.isShowing }
        // single fails unless exactly one shown dialog is still showing, so no second prompt may
        // be open at the same time.
        assertTrue(AppHarness.texts(prompt.window!!.decorView).contains(string(R.string.msg_declare_custom)))
        prompt.findViewById<View>(R.id.buttonConfirm).performClick()
        // Compared by class name as a string; the started intent only has to name the screen, so
        // the class itself is never loaded.
        assertEquals("com.calsatec.module.activities.customs.DeclareCustomsActivity", AppHarness.nextStarted()!!.component!!.className)

        // A marked pickup shows on the collect button
        val pickup = open(101) { addProperty("pickup_flag", 0) }
        // With pickup_flag 0 the collect button switches its label to the pickup text and its
        // colour to the dark background.
        assertEquals(string(R.string.pickup), pickup.findViewById<TextView>(R.id.buttonCollectForwarding).text.toString())
        assertEquals(color(R.color.dark_background_color), colorOf(pickup, R.id.buttonCollectForwarding))
    }

    @Test
    fun actionsAreRefusedOnViolatingSentTrashedOrUnverifiedItems() {
        // A violating item may only be picked up or trashed
        val violating = open(105) { addProperty("violation_flag", 1) }
        click(violating, R.id.buttonScanEnvelope)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_item_violent_term)))
        // Dismisses the refusal so the next click opens its own dialog, which dialogTexts then
        // reads.
        press(R.id.buttonConfirm)
        click(violating, R.id.buttonCollectForwarding)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_ask_mark_pickup_item)))

        // Envelope 103 as stored is answered with the was-sent message when direct forwarding is
        // tried.
        click(open(103), R.id.buttonDirectForwarding)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_item_was_sent)))

        val trashed = open(104)
        // On the trashed envelope 104, actions are disabled by making the buttons unclickable,
        // while trash stays available.
        assertFalse(trashed.findViewById<View>(R.id.buttonScanEnvelope).isClickable)
        assertFalse(trashed.findViewById<View>(R.id.buttonTenderCheck).isClickable)
        assertTrue(trashed.findViewById<View>(R.id.buttonTrash).isClickable)

        // Sets the flag on the first customer record, which is the signed-in customer's, after the
        // earlier screens were already opened.
        api.state.customers.objects()[0].addProperty("required_verification_flag", 1)
        click(open(101), R.id.buttonScanItem)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_verify_address)))
        press(R.id.buttonConfirm)
        // Confirming the verification prompt leads to the verification screen instead of carrying
        // out the scan request.
        assertEquals("com.calsatec.module.activities.verification.ListVerificationCasesActivity",
            AppHarness.nextStarted()!!.component!!.className)
        // Covers every refused click in this test: none of them reached request_scan.
        assertTrue(api.calls("api/mailbox/request_scan").isEmpty())
    }

    @Test
    fun requestingAnEnvelopeScan() {
        val activity = open(101)
        click(activity, R.id.buttonScanEnvelope)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_ask_scan_env)))
        press(R.id.buttonConfirm)
        settle()
        // single also asserts that exactly one scan request was sent for one confirmation.
        assertEquals("envelope", api.calls("api/mailbox/request_scan").single()["type"])
        // After the request the server leaves envelope_scan_flag at 0, the value the button shows
        // as preparing yellow.
        assertEquals(0, flag(101, "envelope_scan_flag"))
        assertEquals(color(R.color.button_preparing_yellow), colorOf(activity, R.id.buttonScanEnvelope))
        // RESULT_OK is what the mailbox waits for before reloading its list (see
        // trashingAScannedItem).
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(0, listed(activity, 101)!!.envelope_scan_flag)
    }

    @Test
    fun cancellingARequestedScan() {
        // Flag 0 with cancel enabled makes the same button offer a cancel instead of a new
        // request.
        val activity = open(101) {
            addProperty("envelope_scan_flag", 0)
            addProperty("enable_cancel_envelope_scan_flag", 1)
        }
        click(activity, R.id.buttonScanEnvelope)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_item_will_scan)))
        press(R.id.buttonConfirm)
        settle()
        // The email parameter is dropped so the comparison doesn't depend on the signed-in
        // account. The cancel type here is "1" for the envelope scan, and "2" for the item scan in
        // the prepayment test.
        assertEquals(mapOf("envelope_ids" to "101", "type" to "1"), api.calls("api/mailbox/cancel_request").single().filterKeys { it != "email" })
        // Cancelling clears the flag to JSON null, which flag() reports as null, and the button
        // goes back to no action.
        assertNull(flag(101, "envelope_scan_flag"))
        assertEquals(color(R.color.button_no_action), colorOf(activity, R.id.buttonScanEnvelope))
        assertNull(listed(activity, 101)!!.envelope_scan_flag)
    }

    @Test
    fun aScanNeedingAPrepaymentOpensPrePaymentAndCanBeCancelled() {
        // With prepayment required and customer 1's balance at 0.0, the item scan can't go ahead
        // and the app opens PrePaymentActivity with the estimated cost.
        api.state.customers.objects()[0].addProperty("required_prepayment_flag", 1)
        api.state.balances[1] = 0.0
        val activity = open(101)
        click(activity, R.id.buttonScanItem)
        press(R.id.buttonConfirm)
        val prepayment = AppHarness.waitForStarted()
        assertEquals(PrePaymentActivity::class.java.name, prepayment.component!!.className)
        val detail = prepayment.getParcelableExtra<PrePayment>(PrePaymentActivity.EXTRA_PREPAYMENT_DETAIL)!!
        assertEquals(1, detail.trigger_type)
        // Compared with a tolerance of 0.001 because estimated_cost is a Double.
        assertEquals(2.5, detail.estimated_cost, 0.001)
        // Waiting for payment is item_scan_flag 2, the same value the colour test maps to
        // prepayment orange.
        assertEquals(2, flag(101, "item_scan_flag"))
        assertEquals(color(R.color.button_prepayment_orange), colorOf(activity, R.id.buttonScanItem))

        // Waiting for the deposit, the request can be cancelled instead
        click(activity, R.id.buttonScanItem)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_ask_prepayment_scan)))
        // In this prompt the cancel button withdraws the scan request itself rather than just
        // closing the dialog; cancel_request with type "2" proves it.
        press(R.id.buttonCancel)
        settle()
        assertEquals("2", api.calls("api/mailbox/cancel_request").single()["type"])
        assertNull(flag(101, "item_scan_flag"))
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // the confirmation with its long address fits a phone's height, not the default screen's
    fun forwardingDirectly() {
        val activity = open(101)
        click(activity, R.id.buttonDirectForwarding)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_ask_sent_directly)))
        press(R.id.buttonConfirm)
        // The first confirmation calculates the shipping and then shows a second dialog with the
        // chosen service, the item's number, the address and the price, which the next lines
        // check.
        awaitDialog("Deutsche Post Letter")
        assertTrue(AppHarness.dialogTexts().containsAll(listOf("E-101", "Alex Example, Main Street 5, 80331, Munich, Germany")))
        // The price is only checked loosely: a text that ends in " EUR" and contains a 1.
        assertTrue(AppHarness.dialogTexts().any { it.endsWith(" EUR") && it.contains("1") })
        press(R.id.buttonConfirm)
        settle()
        // The direct_forwarding call is sent only after the second confirmation; afterwards
        // direct_shipping_flag is 0 and the button is preparing yellow.
        assertEquals(1, api.calls("api/mailbox/direct_forwarding").size)
        assertEquals(0, flag(101, "direct_shipping_flag"))
        assertEquals(color(R.color.button_preparing_yellow), colorOf(activity, R.id.buttonDirectForwarding))
        assertEquals(0, listed(activity, 101)!!.direct_shipping_flag)
    }

    @Test
    fun choosingACourierServiceForTheDirectShipment() {
        val activity = open(101)
        click(activity, R.id.buttonDirectForwarding)
        // The calculate button inside the forwarding dialog opens the courier list for a result
        // instead of forwarding.
        press(R.id.calculateShippingButton)
        val request = AppHarness.waitForStarted()
        assertEquals(SelectCourierServiceActivity::class.java.name, request.component!!.className)

        // Robolectric doesn't start the requested activity by itself, so it is launched here with
        // the captured intent.
        val courier = AppHarness.launch(SelectCourierServiceActivity::class.java, request).get()
        settle()
        // Only three parameters are checked; the others are not pinned by this test.
        assertEquals(mapOf("envelope_id" to "101", "shipping_type" to "1", "postbox_id" to "11"),
            api.calls("api/calculate_shipping_all").single().filterKeys { it in setOf("envelope_id", "shipping_type", "postbox_id") })
        val rows = courier.findViewById<RecyclerView>(R.id.recyclerView)
        val shown = AppHarness.texts(courier.window.decorView)
        assertTrue(shown.containsAll(listOf("Deutsche Post Letter", "1.10 EUR", "Deutsche Post Registered Letter", "3.95 EUR")))
        assertTrue(shown.any { it.startsWith("Alex Example, Main Street 5, 80331 Munich") })
        // The logo loads asynchronously, so the clock is advanced before checking that the first
        // row's image is set.
        letTimePass()
        assertTrue(rows.getChildAt(0).findViewById<ImageView>(R.id.logoService).drawable != null)
        // Exactly one request for the logo file proves it came over the network, once.
        assertEquals(1, api.calls("static/courier_41.png").size)
        // The second row is the registered service; its confirm button finishes the courier screen
        // with service 42 in the result.
        rows.getChildAt(1).findViewById<View>(R.id.buttonConfirm).performClick()
        assertTrue(courier.isFinishing)
        val chosen = shadowOf(courier).resultIntent
        assertEquals("42", chosen.getParcelableExtra<ShippingDetails>(SelectCourierServiceActivity.EXTRA_SERVICE_DETAIL)!!.shipping_service_id)

        // The result is delivered back to the details screen as Android would, which reopens the
        // confirmation showing the new service.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, chosen)
        awaitDialog("Deutsche Post Registered Letter")
        // The choice is stored on the server through confirm_shipping_service and written to the
        // envelope's shipping_service_id.
        assertEquals("42", api.calls("api/mailbox/confirm_shipping_service").single()["shipping_service_id"])
        assertEquals(42, flag(101, "shipping_service_id"))
    }

    @Test
    fun changingTheForwardingAddressOfTheDirectShipment() {
        val activity = open(101)
        click(activity, R.id.buttonDirectForwarding)
        press(R.id.changeAddressButton)
        val request = AppHarness.waitForStarted()
        assertEquals(ChangeForwardingAddressActivity::class.java.name, request.component!!.className)
        // The extra is read with a default of 0, so a missing extra fails the assert of 1.
        assertEquals(1, request.getIntExtra("com.calsatec.mobile.extras.EXTRA_REQUEST_TYPE", 0))

        val change = AppHarness.launch(ChangeForwardingAddressActivity::class.java, request).get()
        settle()
        val rows = change.findViewById<RecyclerView>(R.id.recyclerView)
        // Two saved addresses are offered; clicking the second selects address 22.
        assertEquals(2, rows.adapter!!.itemCount)
        rows.getChildAt(1).performClick()
        click(change, R.id.buttonDone)
        settle()
        // Saving sends the chosen address together with the envelope it applies to, and the screen
        // then finishes.
        assertEquals(mapOf("shipping_address_id" to "22", "envelope_id" to "101"),
            api.calls("api/save_shipping_address").single().filterKeys { it != "email" })
        assertTrue(change.isFinishing)

        // Forwards the change screen's own result code and intent, so whatever it actually set is
        // what the details screen receives.
        shadowOf(activity).receiveResult(request, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        // The reopened confirmation shows the new address, and the stored envelope now points at
        // address 22.
        awaitDialog("Harbour Road 9")
        assertEquals(22, flag(101, "shipping_address_id"))
    }

    @Test
    fun markingForTheNextCollectShipmentAndUnmarking() {
        val activity = open(101)
        click(activity, R.id.buttonCollectForwarding)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_ask_next_delivery)))
        press(R.id.buttonConfirm)
        settle()
        // The mark call carries the type, the envelope and its postbox 11.
        assertEquals(mapOf("type" to "collect", "envelope_ids" to "101", "postbox_ids" to "11"),
            api.calls("api/mailbox/mark").single().filterKeys { it in setOf("type", "envelope_ids", "postbox_ids") })
        assertEquals(0, flag(101, "collect_shipping_flag"))
        assertEquals(0, listed(activity, 101)!!.collect_shipping_flag)

        // A second click on the now-marked item offers un-marking instead of marking again.
        click(activity, R.id.buttonCollectForwarding)
        assertTrue(AppHarness.dialogTexts().containsAll(listOf(string(R.string.msg_item_mark_shipment), string(R.string.un_mark))))
        press(R.id.buttonConfirm)
        settle()
        assertEquals("collect", api.calls("api/mailbox/unmark").single()["type"])
        assertNull(flag(101, "collect_shipping_flag"))
    }

    @Test
    fun markingForPickupAndUnmarking() {
        val activity = open(101)
        click(activity, R.id.buttonCollectForwarding)
        // The pickup button in the same collect dialog marks the item with type "pickup" instead
        // of "collect".
        press(R.id.confirmPickupButton)
        settle()
        assertEquals("pickup", api.calls("api/mailbox/mark").single()["type"])
        assertEquals(0, flag(101, "pickup_flag"))
        // The collect button's label switches to pickup at once, without reopening the screen.
        assertEquals(string(R.string.pickup), activity.findViewById<TextView>(R.id.buttonCollectForwarding).text.toString())

        click(activity, R.id.buttonCollectForwarding)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_item_mark_pickup)))
        press(R.id.buttonConfirm)
        settle()
        assertEquals("pickup", api.calls("api/mailbox/unmark").single()["type"])
        assertNull(flag(101, "pickup_flag"))
    }

    @Test
    @Config(qualifiers = "w360dp-h1800dp")
    fun trashingAScannedItem() {
        val mailbox = mailbox()
        row(mailbox, "City bank").performClick()
        val request = shadowOf(mailbox).nextStartedActivity
        val activity = AppHarness.launch(EnvelopeDetailsActivity::class.java, request).get()
        settle()
        // Envelope 102 has been scanned, so the trash options concern the physical item: either
        // keep it for 30 days or keep it in the archive.
        click(activity, R.id.buttonTrash)
        assertTrue(AppHarness.dialogTexts().containsAll(listOf(string(R.string.delete_options),
            string(R.string.trash_physical_item_keep_30_days), string(R.string.trash_physical_item_keep_archive))))
        val list = AppHarness.latestDialog()!!.findViewById<ListView>(R.id.listView)
        // Position 0 is the first option. It sends type "trash" and leaves trash_flag at 1,
        // whereas the archive option in the next test leaves 2.
        list.performItemClick(null, 0, 0)
        awaitDialog(string(R.string.msg_item_trash_success))
        assertEquals("trash", api.calls("api/mailbox/trash").single()["type"])
        press(R.id.buttonConfirm)
        // Acknowledging the success message closes the details screen with RESULT_OK.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(1, flag(102, "trash_flag"))
        // The trashed item now only appears when the list is loaded with the Trashed search type.
        assertEquals(1, listed(activity, 102, SearchEnvelopeType.Trashed)!!.trash_flag)

        // Back in the mailbox, the list reloads without the item
        shadowOf(mailbox).receiveResult(request, shadowOf(activity).resultCode, null)
        // The mailbox reloads on RESULT_OK and shows the three other senders in their list order.
        assertTrue(AppHarness.idleUntil { senders(mailbox) == listOf("Insurance AG", "Parcel Co.", "Tax office") })
    }

    @Test
    @Config(qualifiers = "w360dp-h1800dp")
    fun archivingAnItemWhoseCollectWasCancelledKeepsIt() {
        // With collect_shipping_flag 1 on 102, the trash dialog offers the digital-entry options
        // instead of the physical-item ones.
        val activity = open(102) { addProperty("collect_shipping_flag", 1) }
        click(activity, R.id.buttonTrash)
        assertTrue(AppHarness.dialogTexts().containsAll(listOf(string(R.string.delete_digital_entry_completely),
            string(R.string.delete_digital_entry_keep_30_days), string(R.string.delete_digital_entry_keep_archive))))
        // Position 2 is the third option; it sends type "archive" and leaves trash_flag at 2.
        AppHarness.latestDialog()!!.findViewById<ListView>(R.id.listView).performItemClick(null, 2, 2)
        settle()
        assertEquals("archive", api.calls("api/mailbox/trash").single()["type"])
        assertEquals(2, flag(102, "trash_flag"))
    }

    @Test
    @Config(qualifiers = "w360dp-h1800dp")
    fun trashingBySwipingAMailboxRow() {
        val mailbox = mailbox()
        // Cancelling the options puts the row back
        swipe(mailbox, "City bank")
        assertEquals(listOf("Insurance AG", "Parcel Co.", "Tax office"), senders(mailbox))
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.trash_physical_item_scan)))
        // doneButton dismisses the options, and the row returns at its former place, third in the
        // list.
        press(R.id.doneButton)
        assertEquals(listOf("Insurance AG", "Parcel Co.", "City bank", "Tax office"), senders(mailbox))

        // An item with nothing requested yet can be deleted completely
        swipe(mailbox, "Tax office")
        // Tax office is envelope 101, which has nothing requested, so the only offer is complete
        // deletion.
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.delete_item_completely)))
        press(R.id.buttonConfirm)
        settle()
        assertEquals("delete", api.calls("api/mailbox/trash").single()["type"])
        // Deletion removes the envelope record from api.state entirely instead of setting a trash
        // flag.
        assertTrue(api.state.envelopes.objects().none { it["id"].asInt == 101 })
        assertEquals(listOf("Insurance AG", "Parcel Co.", "City bank"), senders(mailbox))
    }

    @Test
    fun savingTheScanToTheCloud() {
        val activity = open(102)
        // Saving to the cloud sends the item's id and its postbox 11; the button then turns done
        // blue, and a second click only reports that it is already saved.
        click(activity, R.id.buttonSaveCloud)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_ask_save_cloud)))
        press(R.id.buttonConfirm)
        settle()
        assertEquals(mapOf("id" to "102", "postbox_id" to "11"),
            api.calls("api/save_item_cloud_dropbox").single().filterKeys { it != "email" })
        assertEquals(color(R.color.button_done_blue), colorOf(activity, R.id.buttonSaveCloud))
        click(activity, R.id.buttonSaveCloud)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_saved_cloud)))
    }

    @Test
    fun errorAnswersShowTheirMessagesAndChangeNothing() {
        // With cloud sync not set up, the server refuses the save; the app shows the matching
        // message and leaves sync_cloud_flag unset.
        api.state.cloudSyncSetUp = false
        val activity = open(102)
        click(activity, R.id.buttonSaveCloud)
        press(R.id.buttonConfirm)
        awaitDialog(string(R.string.msg_error_not_setup_sync_cloud))
        assertNull(flag(102, "sync_cloud_flag"))
        press(R.id.buttonConfirm)

        // The item was trashed meanwhile (e.g. from the mailbox list): the server's message shows
        val stale = open(101)
        // The trash flag is set on the server only after the screen has opened, so the screen
        // still allows the scan and the refusal comes from the API's answer.
        api.state.envelopes.objects().first { it["id"].asInt == 101 }.addProperty("trash_flag", 1)
        click(stale, R.id.buttonScanItem)
        press(R.id.buttonConfirm)
        // The server's own message text is shown, and item_scan_flag stays unset.
        awaitDialog("The item is in the trash.")
        assertNull(flag(101, "item_scan_flag"))
    }

    @Test
    fun sendingTheInvoiceToTheAccountingEmail() {
        val activity = open(102)
        click(activity, R.id.buttonSendEmail)
        // Envelope 102's postbox has an accounting interface, so the prompt names its invoice
        // address.
        assertTrue(AppHarness.dialogTexts().contains("Send the invoice to invoices@example.com now?"))
        press(R.id.buttonConfirm)
        settle()
        assertEquals("102", api.calls("api/mailbox/send_invoice_accounting").single()["envelope_ids"])
        // After sending, invoice_interface_flag is 3, which the button shows as done blue.
        assertEquals(3, flag(102, "invoice_interface_flag"))
        assertEquals(color(R.color.button_done_blue), colorOf(activity, R.id.buttonSendEmail))
    }

    @Test
    fun invoiceWithoutAnInterfaceOffersTheSetup() {
        // Envelope 105 is in postbox 12, which has no accounting interface, so the button offers
        // the interface setup.
        val activity = open(105)
        click(activity, R.id.buttonSendEmail)
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.setup_email)))
        press(R.id.buttonConfirm)
        assertEquals(ListInterfacesActivity::class.java.name, AppHarness.nextStarted()!!.component!!.className)
        // Setting up the interface sends nothing for this invoice.
        assertTrue(api.calls("api/mailbox/mark_send_invoice_accounting").isEmpty())
    }

    @Test
    fun submittingATenderCheck() {
        val activity = open(101)
        click(activity, R.id.buttonTenderCheck)
        val dialog = AppHarness.latestDialog()!!
        // The dialog states a fee of €5.00 before asking for the bank details.
        assertTrue(AppHarness.dialogTexts().any { it.contains("€5.00") })
        val fields = listOf(R.id.textInputBankName, R.id.textInputBankNumber).map { dialog.findViewById<EditText>(it) }
        assertEquals(listOf(string(R.string.bank_name), string(R.string.account_number)), fields.map { it.hint.toString() })
        // Tapping each field first focuses it, as a user would before typing.
        fields.forEach(AppHarness::tap)
        fields[0].setText("City Bank")
        fields[1].setText("DE0012345")
        press(R.id.buttonSubmit)
        settle()
        assertEquals(mapOf("list_envelope_id" to "101", "bank_name" to "City Bank", "account_number" to "DE0012345"),
            api.calls("api/mailbox/tender_check").single().filterKeys { it != "email" })
        // A submitted check sets tender_check_flag 0, which shows as preparing yellow, while the
        // colour test maps 1 to done blue.
        assertEquals(0, flag(101, "tender_check_flag"))
        assertEquals(color(R.color.button_preparing_yellow), colorOf(activity, R.id.buttonTenderCheck))

        // While the check is processed, other activities are refused
        click(activity, R.id.buttonScanEnvelope)
        // A check in progress blocks other requests on the same envelope; the scan click only
        // shows the refusal.
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_can_not_request_activity_when_check_processing)))
    }

    @Test
    fun tenderCheckDialogNeedsBankNameAndAccountNumber() {
        click(open(101), R.id.buttonTenderCheck)
        val dialog = AppHarness.latestDialog()!!
        val bankName = dialog.findViewById<EditText>(R.id.textInputBankName)
        val bankNumber = dialog.findViewById<EditText>(R.id.textInputBankNumber)
        // With both fields empty only the bank name error is checked; the number error is checked
        // once the name is filled in.
        press(R.id.buttonSubmit)
        assertEquals(string(R.string.msg_invalid_bank_name), bankName.error.toString())
        bankName.setText("City Bank")
        press(R.id.buttonSubmit)
        assertEquals(string(R.string.msg_invalid_bank_number), bankNumber.error.toString())
        // A failed validation keeps the dialog open, and settling shows no request was sent
        // afterwards.
        assertTrue(dialog.isShowing)
        settle()
        assertTrue(api.calls("api/mailbox/tender_check").isEmpty())
    }

    @Test
    fun changingTheCategory() {
        val activity = open(101)
        // The edit button sits inside the category view, so it is found within that view.
        activity.findViewById<View>(R.id.selectCategoryView).findViewById<View>(R.id.buttonEdit).performClick()
        awaitDialog("Invoice")
        assertEquals(listOf(string(R.string.none), "Invoice", "Contract", "Tax", "Private"),
            AppHarness.dialogTexts().filter { it != string(R.string.select_category) })
        // Position 1 is "Invoice"; it is sent as the lower-case value "invoice" and shows on the
        // details screen at once.
        AppHarness.latestDialog()!!.findViewById<ListView>(R.id.listView).performItemClick(null, 1, 0)
        settle()
        assertEquals(mapOf("envelope_id" to "101", "category_type" to "invoice"),
            api.calls("api/mailbox/change_category_type").single().filterKeys { it != "email" })
        assertTrue(AppHarness.texts(activity.window.decorView).contains("Invoice"))
        assertEquals("invoice", listed(activity, 101)!!.category_type)
    }

    /** The mailbox as the app reaches it (Splash with the stored session), with its first page of envelopes. */
    private fun mailbox(): MailboxActivity {
        // Play has the feature module installed, as on a device
        AppHarness.installFeatureModule()
        // The splash screen starts the mailbox with the signed-in session; the intent it started
        // is taken and launched by hand.
        AppHarness.launch(SplashActivity::class.java)
        val mailbox = AppHarness.launch(MailboxActivity::class.java, AppHarness.waitForStarted()).get()
        // Drains any other activities started while launching, so later nextStarted and
        // waitForStarted calls only see those a test causes.
        while (AppHarness.nextStarted() != null) continue
        // Waits until at least one row is shown and loading has finished, so the first page is
        // complete.
        assertTrue(AppHarness.idleUntil { senders(mailbox).isNotEmpty() && !mailbox.isLoading })
        return mailbox
    }

    private fun rows(mailbox: MailboxActivity): List<View> {
        // The 20 ms idle lets pending layout run, so childCount counts rows that are laid out.
        // Only attached children are returned, not every adapter item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val list = mailbox.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun senders(mailbox: MailboxActivity) = rows(mailbox).map { it.findViewById<TextView>(R.id.tvFromName).text.toString() }

    /**
     * first throws when no row shows that sender, which fails the test at the lookup.
     */
    private fun row(mailbox: MailboxActivity, sender: String) = rows(mailbox).first { it.findViewById<TextView>(R.id.tvFromName).text.toString() == sender }

    /** Swipes the row of [sender] to the left with the finger, as far as the screen's edge. */
    private fun swipe(mailbox: MailboxActivity, sender: String) {
        val list = mailbox.findViewById<RecyclerView>(R.id.recyclerView)
        val row = row(mailbox, sender)
        // The gesture runs at the row's vertical centre, so every event lands on that row.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, time: Long) {
            // All events share one down time and advance their event time by 16 ms per step, as a
            // real drag does.
            val event = MotionEvent.obtain(start, start + time, action, x, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, list.width - 10f, 0)
        // For a list 360 px wide, DOWN is at x 350, each MOVE steps 36 px left (314, 278 and so
        // on), the last MOVE reaches −10, and UP follows at 176 ms past the edge.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, list.width - 10f - step * list.width / 10f, step * 16L)
        touch(MotionEvent.ACTION_UP, -10f, 11 * 16L)
        // Lets the swipe animation and the dialog it triggers run on the clock.
        letTimePass()
    }

    /** Opens the envelope as a mailbox row does (MailboxActivity.gotoDetail), after the mailbox's status check. */
    private fun open(id: Int, change: JsonObject.() -> Unit = {}): EnvelopeDetailsActivity {
        // Applies the edit to the stored JSON, so both the intent's envelope and later server
        // answers carry it.
        stored(id).change()
        val envelope = Gson().fromJson(stored(id), CMEnvelope::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), EnvelopeDetailsActivity::class.java)
        // The envelope travels as a parcelable extra under the app's extra key, as a row click
        // would send it.
        intent.putExtra("com.calsatec.mobile.extras.EXTRA_ENVELOPE", envelope)
        val activity = AppHarness.launch(EnvelopeDetailsActivity::class.java, intent).get()
        settle()
        // The registration check is called on the details screen, as the mailbox does before
        // opening it; its answer is ignored and only its side effects matter.
        AuthenticateBusiness.callAPICheckAccountRegistration(activity) { _, _ -> }
        settle()
        return activity
    }

    /** The envelope as the mailbox list loads it (its own call), or null when it isn't listed. */
    private fun listed(activity: Activity, id: Int, type: SearchEnvelopeType = SearchEnvelopeType.All): CMEnvelope? {
        var rows: Array<CMEnvelope>? = null
        // Loads the first page for customer 1 with the given search type; an envelope beyond that
        // page counts as not listed.
        val request = LoadEnvelopeRequest(customer_id = 1, search_type = type.value, start = 1)
        EnvelopeBusiness.callAPIGetListEnvelopes(activity, request) { success, response ->
            @Suppress("UNCHECKED_CAST")
            if (success) rows = response!!.result as Array<CMEnvelope>
        }
        assertTrue(AppHarness.idleUntil { rows != null })
        return rows!!.firstOrNull { it.id == id }
    }

    private fun stored(id: Int) = api.state.envelopes.objects().first { it["id"].asInt == id }

    /**
     * A missing key and a JSON null both give null; any other value is read as Int.
     */
    private fun flag(id: Int, name: String): Int? = stored(id)[name]?.takeUnless { it.isJsonNull }?.asInt

    /**
     * Idles until the API has nothing pending, so answers and their dialogs are on screen before
     * asserts read them.
     */
    private fun settle() = AppHarness.idleUntilQuiet(api)

    /** Lets Picasso deliver its images: its dispatcher batches them after a delay on Robolectric's clock. */
    private fun letTimePass() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(100)
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // The condition is never met, so the call only returns when its bound runs out, which
        // gives the click's queued work time to run.
        AppHarness.idleUntil(500) { false }
    }

    /** Taps a view of the dialog on screen. */
    private fun press(id: Int) {
        // Acts on the most recent dialog only; an older dialog still open underneath is never
        // touched.
        AppHarness.tap(AppHarness.latestDialog()!!.findViewById(id))
        AppHarness.idleUntil(300) { false }
    }

    private fun awaitDialog(text: String) =
        assertTrue("no dialog with '$text': ${AppHarness.dialogTexts()}", AppHarness.idleUntil { AppHarness.dialogTexts().any { it.contains(text) } })

    /**
     * Resolved through LanguageUtil, so expected texts follow the app's chosen language and not
     * only the device resources.
     */
    private fun string(id: Int) = LanguageUtil.getString(id)

    private fun color(id: Int) = RuntimeEnvironment.getApplication().getColor(id)

    private fun colorOf(activity: Activity, id: Int) =
        ((activity.findViewById<View>(id).background as RippleDrawable).getDrawable(0) as ColorDrawable).color
}
