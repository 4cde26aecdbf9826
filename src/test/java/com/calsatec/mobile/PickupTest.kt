package com.calsatec.mobile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.mailbox.PickupActivity
import com.calsatec.mobile.activities.mailbox.TriggerShipmentActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.models.UserAddress
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.standin.ApiStandIn
import com.calsatec.standin.json
import com.google.gson.Gson
import com.google.gson.JsonElement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Collect shipment (TriggerShipmentActivity) and pickup (PickupActivity), opened as the mailbox FAB opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class PickupTest {
    private lateinit var api: ApiStandIn

    @Before
    fun setUp() {
        api = AppHarness.startApi()
        AppHarness.signIn(api)
    }

    @After
    fun tearDown() = api.close()

    @Test
    fun triggerACollectShipment() {
        val screen = openFromMailbox(TriggerShipmentActivity::class.java)
        assertTrue(AppHarness.idleUntil { rows(screen) == listOf("Tax office", "City bank") })
        val standard = Gson().fromJson(api.state.addresses[0], UserAddress::class.java).displayAddress
        assertTrue(AppHarness.texts(screen.window.decorView).contains(standard))
        // Another destination: the courier's rates are for it, and it stays chosen when the screen reloads.
        click(screen.findViewById<View>(R.id.selectAddressView).findViewById(R.id.buttonEdit))
        shadowOf(AppHarness.latestDialog()!!.findViewById<ListView>(R.id.listView)).performItemClick(1)
        val other = Gson().fromJson(api.state.addresses[1], UserAddress::class.java).displayAddress

        click(screen.findViewById(R.id.selectCourierButton))
        val toCourier = AppHarness.nextStarted()!!
        // The ids of both listed items, joined by a comma, are what the courier screen prices.
        assertEquals("101,102", toCourier.getStringExtra(SelectCourierServiceActivity.EXTRA_ENVELOPE_IDS))
        val courier = AppHarness.launch(SelectCourierServiceActivity::class.java, toCourier).get()
        val rates = courier.findViewById<RecyclerView>(R.id.recyclerView)
        // Moves the looper clock forward 20 ms on each round so that delayed answers are delivered
        // and the rates list fills.
        assertTrue(AppHarness.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); rates.childCount > 0 })
        click(rates.getChildAt(0).findViewById(R.id.buttonConfirm))
        val service = shadowOf(courier).resultIntent
        // Hands the courier's result back as onActivityResult would; the reload follows from it.
        shadowOf(screen).receiveResult(toCourier, shadowOf(courier).resultCode, service)
        // Waits until the list has reloaded and the loading dialog has closed.
        assertTrue(AppHarness.idleUntil { rows(screen).size == 2 && AppHarness.latestDialog() == null })
        assertTrue(AppHarness.texts(screen.window.decorView).contains(other))

        // Tapping City bank's check leaves one item marked; the request below carries envelope 101
        // alone.
        click(row(screen, "City bank").findViewById(R.id.buttonCheck))
        click(screen.findViewById(R.id.buttonConfirm))
        val done = string(R.string.msg_success_mark_collect_shipping)
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(done) })
        val chosen = service.getParcelableExtra<ShippingDetails>(SelectCourierServiceActivity.EXTRA_SERVICE_DETAIL)!!
        val sent = api.calls("api/mailbox/collect_forwarding").single()
        // Address 22 is the one picked in the dialog above, and the rate is the chosen service's
        // raw_total_charge, sent as a string.
        assertEquals(listOf("101", "22", chosen.shipping_service_id, chosen.raw_total_charge),
            listOf(sent["envelope_id"], sent["shipping_address_id"], sent["shipping_service_id"], sent["shipping_rate"]))
        // Confirming the success dialog closes the screen with RESULT_OK.
        click(AppHarness.latestDialog()!!.findViewById(R.id.buttonConfirm))
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // Opened again, the screen no longer lists the item that was sent.
        val again = openFromMailbox(TriggerShipmentActivity::class.java)
        assertTrue(AppHarness.idleUntil { rows(again) == listOf("City bank") })
    }

    @Test
    fun collectFromTheDetailsNeedsAnItemAndForeignAddressesAskForCustoms() {
        // Clears the first envelope's collect flag.
        api.state.envelopes[0].asJsonObject.addProperty("collect_shipping_flag", 0)
        // Adds a non-standard address in another country, id 23; forwarding to it raises the
        // customs question below.
        api.state.addresses.add(json("shipping_address_id" to 23, "customer_id" to 1, "shipment_address_name" to "Alex Example",
            "shipment_street" to "5th Avenue 1", "shipment_postcode" to "10001", "shipment_city" to "New York",
            "shipment_country" to 2, "shipment_country_name" to "United States", "is_standard_flag" to 0))
        // EnvelopeDetailsActivity passes a postbox holding only the marked item's postbox id.
        val intent = Intent(RuntimeEnvironment.getApplication(), TriggerShipmentActivity::class.java)
            .putExtra(MailboxActivity.EXTRA_POSTBOX, CMPostBox(postbox_id = 11))
        // Launched without EXTRA_POSTBOXES_LIST, unlike openFromMailbox for this screen.
        val screen = AppHarness.launch(TriggerShipmentActivity::class.java, intent).get()
        assertTrue(AppHarness.idleUntil { rows(screen).size == 2 })
        assertTrue(AppHarness.texts(screen.findViewById(R.id.selectPostboxView)).contains("Private"))

        // The select-all tap makes a second get_envelope_collect_list request, with
        // included_all_flag "0", and the list still shows two rows.
        click(screen.findViewById(R.id.buttonSelectAllItems))
        assertTrue(AppHarness.idleUntil { api.calls("api/mailbox/get_envelope_collect_list").size == 2 && AppHarness.latestDialog() == null })
        assertEquals(2, rows(screen).size)
        assertEquals("0", api.calls("api/mailbox/get_envelope_collect_list")[1]["included_all_flag"])
        // With no item marked after that tap, both buttons refuse with the same prompt and make no
        // request.
        for (button in listOf(R.id.buttonConfirm, R.id.selectCourierButton)) {
            click(screen.findViewById(button))
            assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_ask_select_envelope)))
            AppHarness.latestDialog()!!.dismiss()
        }

        click(screen.findViewById<View>(R.id.selectAddressView).findViewById(R.id.buttonEdit))
        val list = AppHarness.latestDialog()!!.findViewById<ListView>(R.id.listView)
        // Index 2 is the third address, the foreign one added above; the request shows its id 23.
        shadowOf(list).performItemClick(2)
        click(row(screen, "Tax office").findViewById(R.id.buttonCheck))
        click(screen.findViewById(R.id.buttonConfirm))
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(string(R.string.msg_has_customs_envelope)) })
        assertEquals("23", api.calls("api/mailbox/collect_forwarding").single()["shipping_address_id"])
        // Confirming the customs dialog starts the customs declaration activity of the feature
        // module, by class name, for envelope 101.
        click(AppHarness.latestDialog()!!.findViewById(R.id.buttonConfirm))
        val declare = AppHarness.nextStarted()!!
        assertEquals("com.calsatec.module.activities.customs.DeclareCustomsActivity", declare.component!!.className)
        assertEquals(101, declare.getParcelableExtra<CMEnvelope>("com.calsatec.mobile.extras.EXTRA_ENVELOPE")!!.id)
    }

    @Test
    fun requestAPickup() {
        val screen = openFromMailbox(PickupActivity::class.java)
        // Before a location is chosen, the items of all three senders are listed.
        assertTrue(AppHarness.idleUntil { rows(screen) == listOf("Tax office", "City bank", "Insurance AG") })
        click(screen.findViewById(R.id.buttonLocation))
        // Picks the first location. That is followed by a second get_list_items_pickup request,
        // and afterwards the location button shows its name while the postbox button shows "all".
        shadowOf(AppHarness.latestDialog()!!.findViewById<ListView>(R.id.listView)).performItemClick(0)
        // Until the location's items are in, the loading dialog keeps the user from tapping on.
        assertTrue(AppHarness.idleUntil { api.calls("api/mailbox/get_list_items_pickup").size == 2 && AppHarness.latestDialog() == null })
        assertEquals(3, rows(screen).size)
        assertEquals("Berlin Mitte", screen.findViewById<TextView>(R.id.buttonLocation).text.toString())
        assertEquals(string(R.string.all), screen.findViewById<TextView>(R.id.buttonPostbox).text.toString())

        click(screen.findViewById(R.id.buttonPostbox))
        val postboxes = AppHarness.latestDialog()!!
        val list = postboxes.findViewById<ListView>(R.id.listView)
        // Builds the dialog's row view from the adapter and clicks it; the postbox button's label
        // changes at once, before done.
        click(list.adapter.getView(1, null, list))
        assertEquals("Private", screen.findViewById<TextView>(R.id.buttonPostbox).text.toString())
        // Done starts the third load, which leaves out the Insurance AG item.
        click(postboxes.findViewById(R.id.doneButton))
        assertTrue(AppHarness.idleUntil { api.calls("api/mailbox/get_list_items_pickup").size == 3 && rows(screen) == listOf("Tax office", "City bank") })
        click(screen.findViewById(R.id.buttonConfirm))
        val message = "Your pickup request for 2 item(s) has been received."
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(message) })
        val call = api.calls("api/mailbox/pickup").single()
        // Postbox 11 and the two remaining items go out as comma-joined ids.
        assertEquals(listOf("11", "101,102"), listOf(call["postbox_ids"], call["envelope_ids"]))
        click(AppHarness.latestDialog()!!.findViewById(R.id.buttonConfirm))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The requested items are gone when the screen is opened again.
        val again = openFromMailbox(PickupActivity::class.java)
        assertTrue(AppHarness.idleUntil { rows(again) == listOf("Insurance AG") })
    }

    @Test
    fun pickupNeedsAnItemAndAPostbox() {
        val screen = openFromMailbox(PickupActivity::class.java)
        assertTrue(AppHarness.idleUntil { rows(screen).size == 3 })
        // Select all followed by confirm is refused with the pickup prompt.
        click(screen.findViewById(R.id.buttonSelectAllItems))
        click(screen.findViewById(R.id.buttonConfirm))
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_select_item_pickup)))
        AppHarness.latestDialog()!!.dismiss()

        click(screen.findViewById(R.id.buttonPostbox))
        val dialog = AppHarness.latestDialog()!!
        val list = dialog.findViewById<ListView>(R.id.listView)
        // Tapping the first two postbox entries leaves none chosen, so the label falls back to the
        // select-postbox text.
        for (i in 0 until 2) click(list.adapter.getView(i, null, list))
        assertEquals(string(R.string.select_postbox), screen.findViewById<TextView>(R.id.buttonPostbox).text.toString())
        click(dialog.findViewById(R.id.doneButton))
        // The reload with no postbox comes back empty, so confirm is refused again and no pickup
        // request is sent.
        assertTrue(AppHarness.idleUntil { api.calls("api/mailbox/get_list_items_pickup").size == 2 && rows(screen).isEmpty() })
        click(screen.findViewById(R.id.buttonConfirm))
        assertTrue(AppHarness.dialogTexts().contains(string(R.string.msg_select_item_pickup)))
        assertTrue(api.calls("api/mailbox/pickup").isEmpty())
    }

    /** Opens [cls] as MailboxActivity's FAB does, once the mailbox has its account status and postboxes. */
    private fun <T : Activity> openFromMailbox(cls: Class<T>): T {
        // The account status is fetched only when CMUserUtils has none yet, through a bare host
        // activity.
        if (CMUserUtils.accountStatus == null) {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            AuthenticateBusiness.callAPICheckAccountRegistration(host) { _, _ -> }
            assertTrue(AppHarness.idleUntil { CMUserUtils.accountStatus != null })
        }
        val postBoxes = ArrayList(api.state.postboxes.map { box: JsonElement -> Gson().fromJson(box, CMPostBox::class.java) })
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra(MailboxActivity.EXTRA_POSTBOX, postBoxes.first())
        // Only the collect-shipment screen also gets the full list of postboxes.
        if (cls == TriggerShipmentActivity::class.java) intent.putParcelableArrayListExtra(MailboxActivity.EXTRA_POSTBOXES_LIST, postBoxes)
        return AppHarness.launch(cls, intent).get()
    }

    /** The senders of the list's rows on screen, after a frame has passed. */
    private fun rows(activity: Activity): List<String> {
        // Moves the looper clock forward 20 ms so that pending answers and layout are done before
        // the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Reads only the child views that exist, so a row that is not laid out is not listed.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvFromName).text.toString() }
    }

    private fun row(activity: Activity, from: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // first throws if no row on screen has that sender.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvFromName).text.toString() == from }
    }

    private fun click(view: View) {
        view.performClick()
        // Runs the work the click posted, so that dialogs and started activities are in place for
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Resolves strings through the application instance.
     */
    private fun string(id: Int) = MyApplication.INSTANCE.getString(id)
}
