/*
 * Drives MailboxActivity under Robolectric against ApiStandIn. Each test seeds api.state, opens
 * the mailbox from SplashActivity with a stored session, taps views, and then checks both the
 * screen and the requests recorded in api.calls. setUp starts the api before signIn because signIn
 * needs it, and tearDown closes the api after each test. The helpers at the end do the view work:
 * click finds a tappable row by its text, frames keeps drawing the window so drawers and menus
 * animate, and waitFor idles the main looper until a condition holds.
 */
package com.calsatec.mobile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calsatec.mobile.activities.EnvelopeDetailsActivity
import com.calsatec.mobile.activities.SplashActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.authentication.SelectProductActivity
import com.calsatec.mobile.activities.information.ImprintActivity
import com.calsatec.mobile.activities.information.PricingInformationActivity
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.mailbox.PickupActivity
import com.calsatec.mobile.activities.mailbox.TriggerShipmentActivity
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.activities.postbox.ListPostboxesActivity
import com.calsatec.mobile.activities.postbox.PostboxSettingsActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.CMEnvelope
import com.calsatec.mobile.models.CMPostBox
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.standin.ApiStandIn
import com.calsatec.standin.StandInState
import com.calsatec.standin.json
import com.freshchat.consumer.sdk.Freshchat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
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

/**
 * The mailbox (MailboxActivity), reached the way the app reaches it: Splash with a stored session
 * opens it through gotoMailBox. The host's part is played here: Play has the feature module
 * installed (the package's split names, as SplitInstallManager reads them), and the screen is
 * drawn frame by frame so that the drawers slide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1800dp")
class MailboxTest {
    /**
     * Recreated in every setUp. api.calls pairs each request path with its parameters in call
     * order, and calls(path) returns only the parameter maps for that path.
     */
    private lateinit var api: ApiStandIn
    /**
     * Set only by launchMailbox. Every helper reads views from it, so calling a helper before a
     * launch throws UninitializedPropertyAccessException.
     */
    private lateinit var mailbox: MailboxActivity

    @Before
    fun setUp() {
        api = AppHarness.startApi()
        AppHarness.signIn(api)
        // untilPlayHasTheFeatureModuleNothingLoads clears the package's split names after this
        // step, and the mailbox then shows a load error instead.
        AppHarness.installFeatureModule()
    }

    @After
    fun tearDown() = api.close()

    @Test
    fun browseEnvelopesPageByPageRefreshAndOpenOne() {
        // Adds envelopes 201 to 220 to the base set of four envelopes outside the trash and one
        // inside it: 25 in all, 24 outside the trash.
        for (id in 201..220) api.state.envelopes.add(api.state.envelope(id, 11, "Sender $id", "Letter"))
        open()
        // Opening sends exactly these three requests, in this order: registration status, then
        // postboxes, then the first envelope page.
        assertEquals(listOf("api/get_registration_status", "api/get_all_postboxes_by_customer", "api/mailbox/load_envelope"),
            api.calls.map { it.first }.takeLast(3))
        assertEquals("All", selectedPostboxText())
        // The first page holds 18 of the 24 envelopes, so scrolling has more to fetch.
        assertEquals(18, list().adapter!!.itemCount)
        assertEquals(listOf("Sender 220", "06/12/2025", "Letter", "20 g"), AppHarness.texts(list().getChildAt(0)))

        // scrolling to the end asks for the next page: 24 of the 25 items are not in the trash
        list().scrollBy(0, 100_000)
        // 18 plus the remaining 6 gives 24, and the single trashed envelope is never listed.
        waitFor { list().adapter!!.itemCount == 24 }
        // start is a page number, not an item offset: after 18 rows the next request asks for
        // start 2, not 18.
        assertEquals("2", api.calls("api/mailbox/load_envelope").last()["start"])

        // pull to refresh runs the whole chain again and shows what came in meanwhile
        api.state.envelopes.add(api.state.envelope(230, 12, "Late Sender", "Package").apply { addProperty("incomming_date", "1766000000") })
        // Calls the listener directly instead of simulating a swipe; see refreshListener.
        refreshListener().onRefresh()
        waitFor { rowTexts().firstOrNull() == "Late Sender" }
        // A second registration-status call shows that refresh restarts the whole chain, and start
        // falls back to page 1.
        assertEquals(2, api.calls("api/get_registration_status").size)
        assertEquals("1", api.calls("api/mailbox/load_envelope").last()["start"])

        list().getChildAt(0).performClick()
        val detail = shadowOf(mailbox).nextStartedActivity
        // Tapping a row starts the details screen, with the tapped envelope (230) as a parcelable
        // extra.
        assertEquals(EnvelopeDetailsActivity::class.java.name, detail.component!!.className)
        assertEquals(230, detail.getParcelableExtra<CMEnvelope>("com.calsatec.mobile.extras.EXTRA_ENVELOPE")!!.id)
    }

    @Test
    fun filterSwitchPostboxAndSearch() {
        open()
        // With "All" selected, the four envelopes outside the trash from both postboxes are
        // listed.
        assertEquals(listOf("Insurance AG", "Parcel Co.", "City bank", "Tax office"), rowTexts())
        clickChange()
        assertTrue(mailbox.mDrawerLayout.isDrawerOpen(GravityCompat.END))
        val menu = mailbox.findViewById<View>(R.id.rightMenuLayout)
        // dropWhile skips the texts above the header. Each postbox name is followed by the number
        // that the badge later shows for it.
        assertEquals(listOf("Select postbox", "All", "Private - Berlin Mitte", "2", "Business - Berlin Mitte", "1"),
            AppHarness.texts(menu).dropWhile { it != "Select postbox" })

        click(menu, "New")
        // Choosing New sends search_type 1 and closes the drawer, leaving three of the four rows.
        assertEquals("1", lastLoad()["search_type"])
        waitFor { rowTexts() == listOf("Insurance AG", "City bank", "Tax office") }
        assertFalse(mailbox.mDrawerLayout.isDrawerOpen(GravityCompat.END))

        clickChange()
        click(menu, "Business - Berlin Mitte")
        waitFor { rowTexts() == listOf("Insurance AG", "Parcel Co.") }
        // Picking a postbox sends its id as p (12), the customer id, and search_type 7 in place of
        // the earlier 1.
        assertEquals(mapOf("p" to "12", "customer_id" to "1", "search_type" to "7"), lastLoad().filterKeys { it in setOf("p", "customer_id", "search_type") })
        assertEquals("Business - Berlin Mitte", selectedPostboxText())
        assertEquals(listOf("1"), AppHarness.texts(mailbox.findViewById(R.id.badgeNewText)))

        // the toolbar's search icon opens the input; the keyboard's search key runs the search
        val title = mailbox.findViewById<TextView>(R.id.toolbarTitle)
        // A touch just inside the title's right edge, where the search icon is, makes the search
        // input visible.
        touch(title, title.right - 1f, MotionEvent.ACTION_DOWN)
        val input = mailbox.findViewById<TextView>(R.id.textInputSearch)
        assertEquals(View.VISIBLE, input.visibility)
        input.text = "parcel"
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { rowTexts() == listOf("Parcel Co.") }
        // The search keeps p 12 and search_type 7 and adds fullTextSearchFlag 1 with the typed
        // text.
        assertEquals(mapOf("fullTextSearchFlag" to "1", "fullTextSearchValue" to "parcel", "search_type" to "7", "p" to "12"),
            lastLoad().filterKeys { it.startsWith("full") || it == "search_type" || it == "p" })
        // two words reach the server as typed
        val loads = api.calls("api/mailbox/load_envelope").size
        input.text = "parcel co"
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waits for one more load_envelope request and for no dialog to be open before reading the
        // sent value.
        waitFor { api.calls("api/mailbox/load_envelope").size > loads && AppHarness.latestDialog() == null }
        assertEquals("parcel co", lastLoad()["fullTextSearchValue"])
        assertEquals(listOf("Parcel Co."), rowTexts())

        // the input's back arrow cancels the search and shows all items of the postbox again
        touch(input, 1f, MotionEvent.ACTION_UP)
        waitFor { rowTexts() == listOf("Insurance AG", "Parcel Co.") }
        // Cancelling sends fullTextSearchFlag 0 and hides the input again.
        assertEquals(mapOf("fullTextSearchFlag" to "0", "search_type" to "7"), lastLoad().filterKeys { it.startsWith("full") || it == "search_type" })
        assertEquals(View.GONE, input.visibility)

        clickChange()
        click(menu, "Trash")
        waitFor { rowTexts() == listOf("Advertising Ltd") }
        // Trash keeps the selected postbox (p 12) and sends search_type 5.
        assertEquals(mapOf("p" to "12", "search_type" to "5"), lastLoad().filterKeys { it in setOf("p", "search_type") })
    }

    @Test
    fun anEnterpriseMainUserSeesItsSubUsersPostboxes() {
        // account_type 5 with role_flag 1 makes the signed-in customer an enterprise main user;
        // parent_customer_id links the new customer to it.
        val main = api.state.customers[0].asJsonObject.apply { addProperty("account_type", 5); addProperty("role_flag", 1) }
        api.state.customers.add(json("customer_id" to 2, "email" to "sam@example.com", "user_name" to "Sam Sub", "language" to "en",
            "account_type" to 5, "role_flag" to 0, "parent_customer_id" to main["customer_id"].asInt))
        api.state.postboxes.add(json("postbox_id" to 13, "customer_id" to 2, "postbox_name" to "Team", "location_name" to "New York"))
        // newItem = true is what makes the menu show 1 next to the sub-user's postbox.
        api.state.envelopes.add(api.state.envelope(301, 13, "Team mail", "Letter", newItem = true))
        open()
        clickChange()
        val menu = mailbox.findViewById<View>(R.id.rightMenuLayout)
        // The sub-user's name heads their postboxes at the end of the menu.
        assertEquals(listOf("Sam Sub", "Team - New York", "1"), AppHarness.texts(menu).takeLast(3))
        click(menu, "Team - New York")
        waitFor { rowTexts() == listOf("Team mail") }
        // The load targets the sub-user: postbox 13 with customer_id 2, not the signed-in customer
        // 1.
        assertEquals(mapOf("p" to "13", "customer_id" to "2"), lastLoad().filterKeys { it == "p" || it == "customer_id" })
        // For another user's postbox, the selected text is the owner's name, a slash, then the
        // postbox.
        assertEquals("Sam Sub/Team - New York", selectedPostboxText())
    }

    @Test
    fun anEnterpriseSubUserHasNoPickupAndNoBillingRows() {
        api.state.customers[0].asJsonObject.apply { addProperty("account_type", 5); addProperty("role_flag", 1) }
        val sub = json("customer_id" to 2, "email" to "sam@example.com", "user_name" to "Sam Sub", "language" to "en",
            "account_type" to 5, "role_flag" to 0, "parent_customer_id" to 1, "activated_flag" to 1)
        api.state.customers.add(sub)
        api.state.postboxes.add(json("postbox_id" to 13, "customer_id" to 2, "postbox_name" to "Team", "location_name" to "New York"))
        api.state.envelopes.add(api.state.envelope(301, 13, "Team mail", "Letter"))
        // Replaces the stored session with one for the sub-user, so the mailbox opens as that
        // account.
        CMUserUtils.sessionKey = api.state.newSession(sub)
        CMUserUtils.email = "sam@example.com"
        open()
        assertEquals("Team - New York", selectedPostboxText())
        // Of shipment and pickup, only shipment is offered to this sub-user.
        assertEquals(listOf(R.id.triggerShipmentFab), fabsShown().filter { it == R.id.triggerShipmentFab || it == R.id.pickupFab })
        mailbox.showAndHideMenu()
        frames()
        // Compared with the main user's menu in leftMenuRowsOpenTheirScreens, Invoices, Payment,
        // Services, Verification and Imprint are absent.
        assertEquals(listOf("Mailbox", "Postboxes", "General", "Account", "Postbox", "Postbox settings", "Postboxes", "Interfaces",
            "Information", "Postbox pricing", "Shipping calculator", "Terms and conditions", "Logout"),
            AppHarness.texts(mailbox.findViewById(R.id.leftMenuLayout)))
    }

    @Test
    fun aViolatingItemWarnsBeforeItOpens() {
        api.state.envelopes.first { it.asJsonObject["id"].asInt == 105 }.asJsonObject.addProperty("violation_flag", 1)
        open()
        // Envelope 105 is the first row, as the extra checked below shows.
        list().getChildAt(0).performClick()
        assertTrue(AppHarness.dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.msg_item_violent_term)))
        // Nothing starts until the warning dialog is confirmed.
        assertNull(shadowOf(mailbox).nextStartedActivity)
        AppHarness.latestDialog()!!.findViewById<View>(R.id.buttonConfirm).performClick()
        assertEquals(105, shadowOf(mailbox).nextStartedActivity.getParcelableExtra<CMEnvelope>("com.calsatec.mobile.extras.EXTRA_ENVELOPE")!!.id)
    }

    @Test
    fun leftMenuRowsOpenTheirScreens() {
        open()
        val drawer = mailbox.mDrawerLayout
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.END))

        // The hardware menu key opens the start drawer; frames lets the slide finish.
        mailbox.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        frames()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val menu = mailbox.findViewById<View>(R.id.leftMenuLayout)
        // an enterprise build with its colours: no other-product section, no FAQs row
        assertEquals(listOf("Mailbox", "Postboxes", "General", "Account", "Invoices", "Payment", "Postbox", "Postbox settings",
            "Postboxes", "Interfaces", "Services", "Verification", "Information", "Postbox pricing", "Shipping calculator",
            "Terms and conditions", "Imprint", "Logout"), AppHarness.texts(menu))

        // Screens in the feature module are named by class-name strings, the others by class.
        val expected = listOf(
            "Account" to "com.calsatec.module.activities.account.AccountSettingsActivity",
            "Invoices" to "com.calsatec.module.activities.account.AccountInvoiceActivity",
            "Payment" to "com.calsatec.module.activities.account.ListPaymentMethodsActivity",
            "Verification" to "com.calsatec.module.activities.verification.ListVerificationCasesActivity",
            "Postbox settings" to PostboxSettingsActivity::class.java.name,
            "Interfaces" to ListInterfacesActivity::class.java.name,
            "Postbox pricing" to PricingInformationActivity::class.java.name,
            "Shipping calculator" to ShippingCalculatorActivity::class.java.name,
            "Terms and conditions" to TermAndConditionActivity::class.java.name,
            "Imprint" to ImprintActivity::class.java.name
        )
        for ((row, screen) in expected) {
            click(menu, row)
            val intent = shadowOf(mailbox).nextStartedActivity
            assertEquals(row, screen, intent.component!!.className)
            // Every row starts a component in the app's own package, module screens included; the
            // row text serves as the failure message.
            assertEquals(row, mailbox.packageName, intent.component!!.packageName)
        }
        // Index 1 picks the second "Postboxes" text, the one under Postbox; index 0, used below,
        // is the row under Mailbox.
        click(menu, "Postboxes", 1)
        assertEquals(ListPostboxesActivity::class.java.name, shadowOf(mailbox).nextStartedActivity.component!!.className)

        click(menu, "Logout")
        assertTrue(AppHarness.dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.msg_confirm_logout)))
        // Logout only asks first; dismissing the dialog leaves the session in place.
        AppHarness.latestDialog()!!.dismiss()

        // the mailbox row closes the menu and loads the mailbox again
        click(menu, "Postboxes", 0)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // A second registration-status call is the sign that the mailbox reloaded.
        waitFor { api.calls("api/get_registration_status").size == 2 }
    }

    @Test
    fun floatingMenuOpensShipmentPickupAndFaqs() {
        open()
        // the opened menu's buttons each carry their word
        mailbox.findViewById<com.github.clans.fab.FloatingActionMenu>(R.id.floatingMenuButton).open(true)
        frames()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(listOf(R.string.trigger_shipment, R.string.pickup, R.string.verification, R.string.faqs).map(app::getString),
            AppHarness.texts(mailbox.findViewById(R.id.floatingMenuButton)))
        // Kept so the next check can require fresh FAQ options on each tap rather than a reused
        // object.
        val lastFaqs = Freshchat.getInstance(mailbox).lastFaqOptions
        tapFab(R.id.onlineSupportFab)
        val freshchat = Freshchat.getInstance(mailbox)
        assertEquals(Freshchat.SCREEN_FAQS, freshchat.lastShown)
        assertNotSame(lastFaqs, freshchat.lastFaqOptions)
        // Both the grid layout and the contact-us option on FAQ screens stay off.
        assertFalse(freshchat.lastFaqOptions!!.faqCategoriesAsGrid || freshchat.lastFaqOptions!!.contactUsOnFaqScreens)

        // with "All" selected, shipment and pickup start from the first postbox
        tapFab(R.id.triggerShipmentFab)
        val shipment = shadowOf(mailbox).nextStartedActivity
        assertEquals(TriggerShipmentActivity::class.java.name, shipment.component!!.className)
        // With "All" selected, the first postbox (11) is passed as the current one, and both
        // postboxes are passed as the list.
        assertEquals(11, shipment.getParcelableExtra<CMPostBox>(MailboxActivity.EXTRA_POSTBOX)!!.postbox_id)
        assertEquals(listOf(11, 12), shipment.getParcelableArrayListExtra<CMPostBox>(MailboxActivity.EXTRA_POSTBOXES_LIST)!!.map { it.postbox_id })
        tapFab(R.id.pickupFab)
        val pickup = shadowOf(mailbox).nextStartedActivity
        assertEquals(PickupActivity::class.java.name, pickup.component!!.className)
        assertEquals(11, pickup.getParcelableExtra<CMPostBox>(MailboxActivity.EXTRA_POSTBOX)!!.postbox_id)
    }

    @Test
    fun anUnverifiedPostboxAddressHidesShipmentAndPickup() {
        val customer = api.state.customers[0].asJsonObject
        customer.addProperty("required_verification_flag", 1)
        // The keys are postbox ids: postbox 11 is unverified (0) and postbox 12 is verified (1).
        customer.add("verify_postbox_address_status", json("11" to 0, "12" to 1))
        open()
        // With "All" selected, which starts from postbox 11, shipment and pickup are hidden.
        assertEquals(listOf(R.id.verificationFab, R.id.onlineSupportFab), fabsShown())
        clickChange()
        click(mailbox.findViewById(R.id.rightMenuLayout), "Business - Berlin Mitte")
        // Selecting the verified postbox 12 shows them again.
        assertEquals(listOf(R.id.triggerShipmentFab, R.id.pickupFab, R.id.verificationFab, R.id.onlineSupportFab), fabsShown())
    }

    @Test
    fun anAccountWithoutPostboxesIsOfferedToAddOne() {
        // Removes every postbox, so no envelope load ever starts.
        api.state.postboxes.removeAll { true }
        // Uses launchMailbox, not open, because open waits for rows that never come.
        launchMailbox()
        val drawer = mailbox.mDrawerLayout
        // The postbox request has been made and no progress or error dialog remains.
        waitFor { api.calls("api/get_all_postboxes_by_customer").isNotEmpty() && AppHarness.latestDialog() == null }
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))
        clickChange()
        // With no postboxes, the change button does not open the end drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
        assertTrue(api.calls("api/mailbox/load_envelope").isEmpty())

        // the postbox rows of the left menu only load the mailbox again
        mailbox.showAndHideMenu()
        frames()
        click(mailbox.findViewById(R.id.leftMenuLayout), "Postbox settings")
        // With no postboxes, this row starts nothing; it only sends a second registration-status
        // request.
        assertNull(shadowOf(mailbox).nextStartedActivity)
        waitFor { api.calls("api/get_registration_status").size == 2 && AppHarness.latestDialog() == null }

        // every floating action but the FAQs offers to add a postbox
        mailbox.findViewById<View>(R.id.verificationFab).performClick()
        // The verification action asks the user to add a postbox first; confirming opens the
        // location screen.
        assertTrue(AppHarness.dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.msg_add_postbox)))
        AppHarness.latestDialog()!!.findViewById<View>(R.id.buttonConfirm).performClick()
        assertEquals(SavePostBoxLocationActivity::class.java.name, shadowOf(mailbox).nextStartedActivity.component!!.className)
    }

    @Test
    fun untilPlayHasTheFeatureModuleNothingLoads() {
        val app = RuntimeEnvironment.getApplication()
        // With no split names, the package reports the feature module as missing.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).splitNames = null
        launchMailbox()
        // The condition never holds, so this idles for the whole 1_000 bound; its result is
        // ignored.
        AppHarness.idleUntil(1_000) { false }
        assertTrue(AppHarness.dialogTexts().contains("There was some error when try to load our feature"))
        assertTrue(api.calls("api/get_registration_status").isEmpty())
        // Without the feature, no request is made and the start drawer stays locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mailbox.mDrawerLayout.getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun anInactiveAccountSeesTheSetupChecklist() {
        val customer = api.state.customers[0].asJsonObject
        // Clears each activation step, so the mailbox shows the setup checklist instead of
        // envelopes.
        for ((flag, value) in listOf("activated_flag" to 0, "email_confirm_flag" to 0, "invoicing_address_completed" to 0,
                "accept_terms_condition_flag" to 0, "activate_confirmation_product_flag" to 0)) {
            customer.addProperty(flag, value)
        }
        launchMailbox()
        val app = RuntimeEnvironment.getApplication()
        val setup = mailbox.findViewById<View>(R.id.setupLayout)
        waitFor { setup.visibility == View.VISIBLE }
        // The first load sends one get_open_balance request; the reload below sends a second.
        assertEquals(1, api.calls("api/get_open_balance").size)
        assertEquals(app.getString(R.string.msg_acct_not_activated), mailbox.findViewById<TextView>(R.id.textNoItem).text)
        assertEquals(listOf(R.id.verificationFab, R.id.onlineSupportFab), fabsShown())
        assertEquals(listOf("Email confirmation", "Product selection", "Invoicing address", "Forwarding address",
            "Terms and conditions", "Confirm products", "Product payment"), checklist().map { it.first })
        // Of the seven rows, only Forwarding address counts as done, because no flag was cleared
        // for it.
        assertEquals(listOf(false, false, false, true, false, false, false), checklist().map { it.second })

        // while the e-mail is unconfirmed every row asks about it; re-send mails it again
        tapRow(2)
        assertTrue(AppHarness.dialogTexts().contains(app.getString(R.string.msg_ask_confirm_email)))
        // The cancel button of this dialog is the one that re-sends the verification mail.
        AppHarness.tap(AppHarness.latestDialog()!!.findViewById(R.id.buttonCancel))
        waitFor { AppHarness.dialogTexts().contains(app.getString(R.string.msg_resent_email_verify)) }
        assertEquals(listOf(StandInState.EMAIL), api.state.verificationMails)
        AppHarness.latestDialog()!!.dismiss()

        // once confirmed (the link in the mail), "I did confirm" reloads and the rows open their screens
        customer.addProperty("email_confirm_flag", 1)
        // The same row now asks again; confirming triggers a reload that reads the new flag.
        tapRow(2)
        AppHarness.latestDialog()!!.findViewById<View>(R.id.buttonConfirm).performClick()
        // The second get_open_balance call marks the finished reload.
        waitFor { api.calls("api/get_open_balance").size == 2 && setup.visibility == View.VISIBLE }
        assertTrue(checklist()[0].second)
        tapRow(1)
        assertEquals(SelectProductActivity::class.java.name, shadowOf(mailbox).nextStartedActivity.component!!.className)
        tapRow(2)
        val address = shadowOf(mailbox).nextStartedActivity
        assertEquals(SaveUserAddressActivity::class.java.name, address.component!!.className)
        // Row 2 opens the address screen with address type 2 in the registration process.
        assertEquals(2, address.getIntExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", 0))
        assertEquals(SetupProcessType.Registration, address.getSerializableExtra("com.calsatec.mobile.extras.EXTRA_PROCESS_TYPE"))
        tapRow(5)
        assertEquals(ConfirmationProductsActivity::class.java.name, shadowOf(mailbox).nextStartedActivity.component!!.className)
        tapRow(4)
        assertEquals(TermAndConditionActivity::class.java.name, shadowOf(mailbox).nextStartedActivity.component!!.className)
        // After these taps the checklist is hidden.
        assertEquals(View.GONE, setup.visibility)
    }

    @Test
    fun aManuallyDeactivatedAccountSeesItsNumberAndRechecks() {
        val customer = api.state.customers[0].asJsonObject
        customer.addProperty("activated_flag", 0)
        // This status shows a separate notice instead of the setup checklist.
        customer.addProperty("customer_status", "manu-deactivated")
        launchMailbox()
        val notice = mailbox.findViewById<View>(R.id.manuDeactivatedLayout)
        waitFor { notice.visibility == View.VISIBLE }
        assertTrue(AppHarness.texts(notice).contains("C00001"))
        assertEquals(View.GONE, mailbox.findViewById<View>(R.id.setupLayout).visibility)

        customer.addProperty("activated_flag", 1)
        customer.addProperty("customer_status", "active")
        notice.findViewById<View>(R.id.buttonRecheckDeactivated).performClick()
        // Rechecking reloads the account, and the four base envelopes appear.
        waitFor { list().adapter!!.itemCount == 4 }
        assertEquals(View.GONE, notice.visibility)
    }

    @Test
    fun aPostboxDeletedElsewhereAnswersAnErrorAndLeavesTheListEmpty() {
        open()
        // The postbox is removed on the api side only, so the menu still lists it.
        api.state.postboxes.remove(api.state.postboxes[1])
        clickChange()
        click(mailbox.findViewById(R.id.rightMenuLayout), "Business - Berlin Mitte")
        waitFor { AppHarness.dialogTexts().contains("The postbox does not exist.") }
        // The error leaves no rows, and the no-item text is shown.
        assertEquals(0, list().adapter!!.itemCount)
        assertEquals(View.VISIBLE, mailbox.findViewById<View>(R.id.textNoItem).visibility)
    }

    // ----- helpers

    /**
     * Splash with the stored session opens the mailbox with the intent of gotoMailBox. The
     * permission request it starts is left to the host (its result isn't handled).
     */
    private fun launchMailbox() {
        AppHarness.launch(SplashActivity::class.java)
        // Splash must start the mailbox itself; its intent is reused so the activity gets the same
        // extras as gotoMailBox.
        val intent = AppHarness.waitForStarted()
        assertEquals(MailboxActivity::class.java.name, intent.component!!.className)
        // setup() runs the activity through create, start, resume and the first layout.
        mailbox = Robolectric.buildActivity(MailboxActivity::class.java, intent).setup().get()
        // Drains every intent started so far, so later nextStartedActivity checks see only what
        // the test caused.
        while (AppHarness.nextStarted() != null) continue
    }

    /** Opens the mailbox from Splash and waits for its first page of envelopes. */
    private fun open() {
        launchMailbox()
        // isLoading must also be false, because rows can appear before the load ends.
        waitFor { list().adapter!!.itemCount > 0 && !mailbox.isLoading }
    }

    /**
     * Fails with "timed out" when idleUntil gives up before done returns true.
     */
    private fun waitFor(done: () -> Boolean) = assertTrue("timed out", AppHarness.idleUntil(done = done))

    private fun list() = mailbox.findViewById<RecyclerView>(R.id.recyclerView)

    /** The senders of the rows on screen. */
    private fun rowTexts(): List<String> {
        // Idles 20ms first so posted layout work attaches the newest rows before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Reads only attached children, not every adapter item.
        return (0 until list().childCount).map { list().getChildAt(it).findViewById<TextView>(R.id.tvFromName).text.toString() }
    }

    private fun selectedPostboxText() = mailbox.findViewById<View>(R.id.selectPostboxView).findViewById<TextView>(R.id.textContent).text.toString()

    private fun lastLoad() = api.calls("api/mailbox/load_envelope").last()

    private fun refreshListener(): SwipeRefreshLayout.OnRefreshListener {
        // Reads SwipeRefreshLayout's private mListener by reflection; this breaks if the library
        // renames that field.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        return field.get(mailbox.findViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener
    }

    private fun clickChange() {
        // buttonEdit is the change button of the selected-postbox view; it opens the end drawer,
        // and frames lets it slide in.
        mailbox.findViewById<View>(R.id.selectPostboxView).findViewById<View>(R.id.buttonEdit).performClick()
        frames()
    }

    /** Taps the [index]th view showing [text] under [root] (its clickable row), then lets the screen settle. */
    private fun click(root: View, text: String, index: Int = 0) {
        // Collects matching TextViews depth first, in tree order, so index counts equal texts from
        // the top.
        val matches = ArrayList<View>()
        fun walk(v: View) {
            if (v is TextView && v.text.toString() == text) matches.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        // With fewer than index + 1 matches, this throws and the test fails.
        var target: View = matches[index]
        // Climbs to the nearest ancestor with a click listener, because the text itself is rarely
        // the clickable view.
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        frames()
    }

    private fun touch(view: View, x: Float, action: Int) {
        // Down time and event time are 0, and y is the view's vertical middle; only x and the
        // action matter to the callers.
        val event = MotionEvent.obtain(0, 0, action, x, view.height / 2f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        // Runs what the touch posted, such as a visibility change or a load.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Draws the screen for a while, as the display would, so that animations (the drawers) run. */
    private fun frames() {
        val decor = mailbox.window.decorView
        // At least 1×1, because createBitmap rejects zero sizes before the first layout.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // 30 rounds of 20ms give 600ms of simulated time, each round drawing once so running
        // animations advance.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            decor.draw(Canvas(bitmap))
        }
    }

    /** The floating actions that show when the floating menu is opened. */
    private fun fabsShown(): List<Int> {
        mailbox.findViewById<com.github.clans.fab.FloatingActionMenu>(R.id.floatingMenuButton).open(true)
        frames()
        // The order is fixed, so assertions compare against a sorted subset of these four.
        return listOf(R.id.triggerShipmentFab, R.id.pickupFab, R.id.verificationFab, R.id.onlineSupportFab)
            .filter { mailbox.findViewById<View>(it).visibility == View.VISIBLE }
            .also { mailbox.findViewById<com.github.clans.fab.FloatingActionMenu>(R.id.floatingMenuButton).close(false) }
    }

    /** Opens the floating menu (once a last tap has closed it) and taps its button [id]. */
    private fun tapFab(id: Int) {
        // Lets an earlier close animation finish before reopening; otherwise open may not take
        // effect.
        frames()
        mailbox.findViewById<com.github.clans.fab.FloatingActionMenu>(R.id.floatingMenuButton).open(true)
        frames()
        AppHarness.tap(mailbox.findViewById(id))
    }

    /** The setup checklist's rows: title and whether done. */
    private fun checklist(): List<Pair<String, Boolean>> {
        val listView = mailbox.findViewById<ListView>(R.id.listView)
        val done = RuntimeEnvironment.getApplication().getString(R.string.success)
        // Builds each row with a null convertView instead of reading attached children, so rows
        // off screen count too.
        return (0 until listView.adapter.count).map { i ->
            val row = listView.adapter.getView(i, null, listView)
            // A row is done when its status text equals the app's success string.
            row.findViewById<TextView>(R.id.textTitle).text.toString() to (row.findViewById<TextView>(R.id.textStatus).text == done)
        }
    }

    private fun tapRow(position: Int) {
        val listView = mailbox.findViewById<ListView>(R.id.listView)
        // Clicks by position with no view; the position also serves as the id.
        listView.performItemClick(null, position, position.toLong())
        // Runs what the click posted, such as a dialog or an activity start.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
