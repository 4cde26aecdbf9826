/*
 * Drives the postbox screens under Robolectric: each test reaches a screen through fromMenu, acts
 * on it with the tap, picker and card-menu helpers, then checks the texts on screen and the
 * requests recorded by api.calls or the data held in api.state. Screens the app starts are only
 * recorded, not run; start builds one from its recorded intent, and receiveResult hands a result
 * back to the screen that asked for it. After each click, the helpers run the main looper so that
 * dialogs and popups appear. settle waits until the API has no pending work and then draws frames
 * so that list rows exist to be found. setUp must have started the API, signed in and installed
 * the feature module before any test launches the mailbox.
 */
package com.calsatec.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.ListForwardingAddressActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.payment.PrePaymentActivity
import com.calsatec.mobile.activities.postbox.ListInterfacesActivity
import com.calsatec.mobile.activities.postbox.ListPostboxesActivity
import com.calsatec.mobile.activities.postbox.PostboxSettingsActivity
import com.calsatec.mobile.activities.postbox.SaveEmailInterfaceActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.PrePayment
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.standin.ApiStandIn
import com.calsatec.standin.StandInState
import com.calsatec.standin.objects
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The postbox screens of the mailbox's left menu (MenuItemViewHolder): the postbox list with the
 * locations, editing and deleting a postbox, the postbox settings, the forwarding address book and
 * the accounting e-mail interfaces, against the API stand-in. As in MailboxTest, Play has the
 * feature module installed, so the mailbox loads and its menu rows open their screens. The screen
 * is a tall phone's, so that the address book shows both cards without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class PostboxTest {
    /**
     * A new API for each test, made in setUp and closed in tearDown; lateinit, so any use before
     * setUp throws.
     */
    private lateinit var api: ApiStandIn
    /**
     * Reads the application on every access, so string lookups and the popup shadow use the
     * current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // signIn and the tests work against this instance, so it has to exist before the next two
        // steps.
        api = AppHarness.startApi()
        AppHarness.signIn(api)
        AppHarness.installFeatureModule()
    }

    /**
     * Closes the API after every test, so no recorded calls or changed state reach the next test.
     */
    @After
    fun tearDown() = api.close()

    @Test
    fun thePostboxListShowsTheLocationsAndTheCustomersPostboxes() {
        // More than one view in the left menu shows this text; index 1 takes the second one in
        // view-tree order, which opens the list screen that the cast expects.
        val list = fromMenu(text(R.string.postboxes), 1) as ListPostboxesActivity
        val shown = AppHarness.texts(list.window.decorView)
        // Both locations' addresses and both postboxes' card titles must be among the texts
        // anywhere in the window.
        assertTrue(shown.containsAll(listOf("Friedrichstr. 1", "5th Avenue 100", "Your postbox Private", "Your postbox Business")))
        assertTrue(shown.containsAll(listOf("Example GmbH", "Berlin Mitte")))

        // Next pages to the second location, whose "Add postbox" starts adding a postbox there.
        list.findViewById<View>(R.id.buttonNext).performClick()
        // Draws frames so the pager lays out the page it has just moved to before its current item
        // is read.
        frames(list)
        val pager = list.findViewById<ViewPager>(R.id.postBoxTypeViewPager)
        assertEquals(1, pager.currentItem)
        // Next stays on the last location, and Previous goes back from there
        AppHarness.tap(list.findViewById(R.id.buttonNext))
        AppHarness.tap(list.findViewById(R.id.buttonPrevious))
        assertEquals(0, pager.currentItem)
        AppHarness.tap(list.findViewById(R.id.buttonNext))
        frames(list)
        // Each location page has its own "Add postbox" text, and index 1 takes the one that comes
        // second in view-tree order.
        click(pager, text(R.string.add_postbox), 1)
        // The start is only recorded; the test reads its intent instead of running the form.
        val add = shadowOf(list).nextStartedActivityForResult
        assertEquals(SavePostBoxLocationActivity::class.java.name, add.intent.component!!.className)
        // The extra carries the location of the page shown, so the second location, New York, must
        // arrive in the form.
        assertEquals("New York", add.intent.getParcelableExtra<CMLocation>(SavePostBoxLocationActivity.EXTRA_POSTBOX_LOCATION)!!.location_name)
        assertEquals(SetupProcessType.AddNew, add.intent.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))
    }

    @Test
    fun editingAPostboxSavesItAndTheListShowsTheChange() {
        val list = fromMenu(text(R.string.postboxes), 1)
        // Entry 0 of the card's popup menu is edit.
        cardMenu(list, "Your postbox Business", 0)
        val edit = shadowOf(list).nextStartedActivityForResult
        assertEquals(SetupProcessType.Update, edit.intent.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))
        // Builds the form from the recorded intent, so it opens with the postbox's data in update
        // mode.
        val form = start(edit.intent) as SavePostBoxLocationActivity
        assertEquals("Business", field(form, R.id.textInputPostboxName).text.toString())

        // the form shows the postbox's name, the name and the company
        listOf(R.id.textInputPostboxName, R.id.textInputName, R.id.textInputCompanyName).forEach { AppHarness.tap(field(form, it)) }
        field(form, R.id.textInputPostboxName).setText("Team")
        field(form, R.id.textInputCompanyName).setText("Example AG")
        AppHarness.tap(form.findViewById(R.id.buttonContinue))
        // The save goes through the API, so the test keeps running the app until the success
        // dialog shows its message.
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(text(R.string.msg_saved_postbox_successful)) })
        // Exactly one update request, carrying the whole postbox; the fields left untouched are
        // sent with their current values.
        assertEquals(mapOf("postbox_id" to "12", "postbox_name" to "Team", "address_name" to "Alex Example",
            "address_company_name" to "Example AG", "location_available_id" to "1", "postbox_type" to "2"),
            api.calls("api/update_postbox").single())
        // Confirming the success dialog ends the form with RESULT_OK, which the two asserts below
        // check.
        confirmDialog()
        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)

        // The list gets the form's result only when it is delivered here; settle then lets the
        // list reload from the API.
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, null)
        settle(list)
        val shown = AppHarness.texts(list.window.decorView)
        assertTrue(shown.containsAll(listOf("Your postbox Team", "Example AG")))
        // The old title has gone, so the list was reloaded and did not just gain the new card.
        assertFalse(shown.contains("Your postbox Business"))
    }

    @Test
    fun theEditFormChecksItsInputsBeforeSaving() {
        val list = fromMenu(text(R.string.postboxes), 1)
        cardMenu(list, "Your postbox Business", 0)
        val form = start(shadowOf(list).nextStartedActivityForResult.intent) as SavePostBoxLocationActivity

        // A name made only of a space counts as empty and is refused.
        field(form, R.id.textInputPostboxName).setText(" ")
        assertRefused(form, R.string.msg_enter_postbox_name)
        field(form, R.id.textInputPostboxName).setText("Team")
        // The contact name still holds "Alex Example", so a company with the same text is refused
        // as a duplicate.
        field(form, R.id.textInputCompanyName).setText("Alex Example")
        assertRefused(form, R.string.msg_duplicate_name_company)

        // A private postbox can't move away from the primary postbox's location.
        field(form, R.id.textInputCompanyName).setText("Example GmbH")
        // Picks the second location in the location dialog; the private postbox then gets the
        // invalid-postbox refusal.
        form.findViewById<View>(R.id.buttonSelectLocation).performClick()
        pick(1)
        assertRefused(form, R.string.msg_add_invalid_postbox)
        // None of the three refused attempts reached the API.
        assertTrue(api.calls("api/update_postbox").isEmpty())
    }

    @Test
    fun deletingAPostboxAsksFirstAndReloadsTheList() {
        val list = fromMenu(text(R.string.postboxes), 1)
        cardMenu(list, "Your postbox Business", 1)
        // The confirmation quotes the name of the postbox being deleted.
        assertTrue(AppHarness.dialogTexts().contains("Do you really want to delete this postbox: \"Business\""))
        confirmDialog()
        settle(list)

        // One delete request for postbox 12, after which only postbox 11 remains in the API's
        // data.
        assertEquals(mapOf("postbox_id" to "12"), api.calls("api/delete_postbox").single())
        assertEquals(listOf(11), api.state.postboxes.objects().map { it["postbox_id"].asInt })
        val shown = AppHarness.texts(list.window.decorView)
        assertTrue(shown.contains("Your postbox Private"))
        assertFalse(shown.contains("Your postbox Business"))
    }

    @Test
    fun deletingTheLastPostboxDeletesTheAccountAndSignsOut() {
        // Removing postbox 12 before the list opens leaves the private postbox as the customer's
        // only one.
        api.state.postboxes.remove(api.state.postboxes.objects().first { it["postbox_id"].asInt == 12 })
        val list = fromMenu(text(R.string.postboxes), 1)
        cardMenu(list, "Your postbox Private", 1)
        assertTrue(AppHarness.dialogTexts().containsAll(listOf(text(R.string.title_msg_delete_account), text(R.string.msg_delete_account))))
        confirmDialog()

        // Skips any other screens started on the way and returns the sign-in intent.
        val next = started(SignInActivity::class.java)
        assertTrue(next.getBooleanExtra("SESSION_TIMEOUT", false))
        // sign-in replaces every screen of the deleted account
        assertTrue((next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
        // Signing out clears the local session key, and the API no longer knows the customer or
        // any session.
        assertNull(CMUserUtils.sessionKey)
        assertNull(api.state.customerByEmail(StandInState.EMAIL))
        assertTrue(api.state.sessions.isEmpty())
    }

    @Test
    fun aDeleteWithAnOpenBalanceOpensThePrepaymentAndKeepsThePostbox() {
        // A negative balance under key 1 in the API's data; the delete runs into it, and the
        // prepayment reports it as an open amount.
        api.state.balances[1] = -20.0
        val list = fromMenu(text(R.string.postboxes), 1)
        cardMenu(list, "Your postbox Business", 1)
        confirmDialog()

        val prepayment = started(PrePaymentActivity::class.java)
        val detail = prepayment.getParcelableExtra<PrePayment>("com.calsatec.mobile.extras.EXTRA_PREPAYMENT_DETAIL")!!
        assertEquals(4, detail.trigger_type)
        // The -20.0 balance arrives as 20.0 due, compared within 0.001.
        assertEquals(20.0, detail.open_balance_due, 0.001)
        // Both postboxes remain after the refused delete.
        assertEquals(2, api.state.postboxes.size())
    }

    @Test
    fun verifyNowHandsTheNameCheckToTheFeatureModule() {
        // With name_verification_flag set to 0, postbox 12's card shows the "verify now" text that
        // the test taps next.
        api.state.postboxes.objects().first { it["postbox_id"].asInt == 12 }.addProperty("name_verification_flag", 0)
        val list = fromMenu(text(R.string.postboxes), 1)
        click(list.window.decorView, text(R.string.verify_now))
        val intent = shadowOf(list).nextStartedActivityForResult
        // The target is named by a class-name string inside the app's own package, which is how
        // the feature module's screen is addressed here.
        assertEquals(list.packageName, intent.intent.component!!.packageName)
        assertEquals("com.calsatec.module.activities.verification.ListVerificationCasesActivity", intent.intent.component!!.className)
    }

    @Test
    fun postboxSettingsSaveEachChangeAsAFullSnapshot() {
        // With no index, the first menu row with this title is taken.
        val settings = fromMenu(text(R.string.postbox_settings)) as PostboxSettingsActivity
        val shown = AppHarness.texts(settings.window.decorView)
        assertTrue(shown.containsAll(listOf("Berlin Mitte", "AS YOU GO: 1", "PRIVATE: 1", "BUSINESS: 0", "Private - Berlin Mitte", "Main Street 5")))
        // Opening the settings loads those of postbox 11 with a single request.
        assertEquals(mapOf("postbox_setting_id" to "11"), api.calls("api/postbox/load_postbox_setting").single())

        switchOf(settings, R.string.always_scan_envelope).performClick()
        settle(settings)
        // One switch tap makes exactly one save request.
        val saved = api.calls("api/postbox/save_postbox_settings").single()
        assertEquals("1", saved["always_scan_envelope"])
        // The save also carries the settings that were not touched, so each save sends a full
        // snapshot and not just the change.
        assertEquals(mapOf("postbox_setting_id" to "11", "email_notification" to "1", "collect_mail_cycle" to "2",
            "standard_service_national_letter" to "41", "letter_trash_after_day" to "30"), saved.filterKeys {
            it in setOf("postbox_setting_id", "email_notification", "collect_mail_cycle", "standard_service_national_letter", "letter_trash_after_day")
        })
        assertTrue(switchOf(settings, R.string.always_scan_envelope).isChecked)

        // A picker: e-mail notification for incoming items → weekly.
        settingButton(settings, R.string.email_notify_incoming).performClick()
        // Entry index 2 of the picker is saved as "3" and shown as weekly.
        pick(2)
        settle(settings)
        assertEquals("3", api.calls("api/postbox/save_postbox_settings").last()["email_notification"])
        assertEquals(text(R.string.weekly), settingButton(settings, R.string.email_notify_incoming).text.toString())
        // The API's stored settings for postbox 11 hold the new value.
        assertEquals(3, api.state.postboxSettings[11]!!["email_notification"].asInt)
    }

    @Test
    fun forwardingDirectlyAndCollectingExcludeEachOtherAndInvoiceMailNeedsAnInterface() {
        val settings = fromMenu(text(R.string.postbox_settings)) as PostboxSettingsActivity
        // Turning on direct forwarding and then collecting leaves only collecting on, in both the
        // saved request and the switch.
        switchOf(settings, R.string.always_forward_item_directly).performClick()
        settle(settings)
        switchOf(settings, R.string.always_mark_item_collect_forwarding).performClick()
        settle(settings)
        val saved = api.calls("api/postbox/save_postbox_settings").last()
        assertEquals(listOf("0", "1"), listOf(saved["always_forward_directly"], saved["always_forward_collect"]))
        assertFalse(switchOf(settings, R.string.always_forward_item_directly).isChecked)
        // Collecting shows its schedule and the next shipment date.
        assertTrue(AppHarness.texts(settings.window.decorView).contains(text(R.string.auto_forwarding_for_collective)))

        // The business postbox has no accounting interface: marking invoices for e-mail is refused.
        settings.findViewById<View>(R.id.selectPostboxView).findViewById<View>(R.id.buttonEdit).performClick()
        pick(1)
        settle(settings)
        assertEquals("12", api.calls("api/postbox/load_postbox_setting").last()["postbox_setting_id"])
        // The switch turns itself back off at once, because this postbox has no interface.
        switchOf(settings, R.string.always_mark_items_to_sent_email).performClick()
        assertFalse(switchOf(settings, R.string.always_mark_items_to_sent_email).isChecked)
        settle(settings)
        // (the save that follows puts its loading dialog over the message)
        assertTrue(ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { AppHarness.texts(it.window!!.decorView) }
            .contains(text(R.string.msg_connect_email_interface)))
        // The refused setting was never stored as on.
        assertEquals(0, api.state.postboxSettings[12]!!["always_mark_invoice"].asInt)
    }

    @Test
    fun theAddressBookListsStandardFirstEditsThroughTheAddressFormAndDeletesAnAlternative() {
        val settings = fromMenu(text(R.string.postbox_settings))
        click(settings.window.decorView, text(R.string.manage_forwarding_addresses))
        // The settings screen starts the address book for a result, and start opens it from that
        // recorded intent.
        val book = start(shadowOf(settings).nextStartedActivityForResult.intent) as ListForwardingAddressActivity
        val shown = AppHarness.texts(book.window.decorView)
        // View-tree order puts the standard address title before the alternative address's street.
        assertTrue(shown.indexOf(text(R.string.standard_forwarding_address)) < shown.indexOf("Harbour Road 9"))

        // Adding opens the address form for an alternative address.
        click(book.window.decorView, text(R.string.add_alternative_address))
        val add = shadowOf(book).nextStartedActivityForResult.intent
        assertEquals(SaveUserAddressActivity::class.java.name, add.component!!.className)
        // Reads the address type with a default of 0, so a missing extra fails the assert instead
        // of passing.
        assertEquals(3, add.getIntExtra("com.calsatec.mobile.extras.EXTRA_ADDRESS_TYPE", 0))
        assertEquals(SetupProcessType.AddNew, add.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))

        // Editing goes through the address form; the book shows the saved change.
        cardMenu(book, "Alternative 1", 0)
        val edit = shadowOf(book).nextStartedActivityForResult.intent
        assertEquals(SetupProcessType.Update, edit.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))
        // Opens the address form in update mode from the intent the edit entry recorded.
        val form = start(edit)
        field(form, R.id.textInputStreet).setText("Harbour Road 10")
        form.findViewById<View>(R.id.buttonContinue).performClick()
        // Keeps running the app until the update request returns and its message shows.
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(text(R.string.msg_alternative_address_updated)) })
        confirmDialog()
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // The book reloads only after it gets the form's result and settles.
        shadowOf(book).receiveResult(edit, Activity.RESULT_OK, null)
        settle(book)
        assertTrue(AppHarness.texts(book.window.decorView).contains("Harbour Road 10"))

        cardMenu(book, "Alternative 1", 1)
        assertTrue(AppHarness.dialogTexts().contains(text(R.string.msg_ask_delete_alternative)))
        confirmDialog()
        settle(book)
        // The delete names address 22, and only address 21 remains in the API's data.
        assertEquals("22", api.calls("api/delete_address_customer").single()["shipping_address_id"])
        assertFalse(AppHarness.texts(book.window.decorView).contains("Harbour Road 10"))
        assertEquals(listOf(21), api.state.addresses.objects().map { it["shipping_address_id"].asInt })
    }

    @Test
    fun anAccountingInterfaceIsAddedAndDeleted() {
        // The interface list opens from the first menu row with this title.
        val list = fromMenu(text(R.string.interfaces)) as ListInterfacesActivity
        assertTrue(AppHarness.texts(list.window.decorView).containsAll(listOf("Accounting", "invoices@example.com")))

        click(list.window.decorView, text(R.string.add_new_service))
        val add = shadowOf(list).nextStartedActivityForResult.intent
        val form = start(add) as SaveEmailInterfaceActivity
        // Picking the second postbox fills in the interface id "ITF 002" without the user typing
        // it.
        form.findViewById<View>(R.id.buttonSelectLocation).performClick()
        pick(1)
        assertEquals("ITF 002", field(form, R.id.interfaceIdText).text.toString())
        field(form, R.id.textInputNewEmail).setText("books@example.com")
        // A checked auto switch is sent as auto_send_pdf "1".
        form.findViewById<SwitchCompat>(R.id.buttonAuto).isChecked = true
        form.findViewById<View>(R.id.buttonConfirm).performClick()
        // This form closes after a successful save, so the test waits for it to finish instead of
        // waiting for a dialog.
        assertTrue(AppHarness.idleUntil { form.isFinishing })
        assertEquals(mapOf("postbox_id" to "12", "accounting_email" to "books@example.com", "interface_id" to "ITF 002", "auto_send_pdf" to "1"),
            api.calls("api/add_accounting_email").single())

        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null)
        settle(list)
        // The reloaded list shows the new interface, with "yes" for auto-send.
        assertTrue(AppHarness.texts(list.window.decorView).containsAll(listOf("ITF 002", "books@example.com", text(R.string.yes))))

        cardMenu(list, "Accounting", 1)
        assertTrue(AppHarness.dialogTexts().contains(text(R.string.msg_ask_delete_interface)))
        confirmDialog()
        settle(list)
        // The delete names the existing interface's postbox 11 and its cloud id 31, not the one
        // just added.
        assertEquals(mapOf("postbox_id" to "11", "cloud_id" to "31"), api.calls("api/delete_interface").single())
        val shown = AppHarness.texts(list.window.decorView)
        assertFalse(shown.contains("Accounting"))
        assertTrue(shown.contains("ITF 002"))
    }

    @Test
    fun theInterfaceFormNeedsAPostboxAndAnEmail() {
        val list = fromMenu(text(R.string.interfaces))
        click(list.window.decorView, text(R.string.add_new_service))
        val form = start(shadowOf(list).nextStartedActivityForResult.intent)
        val confirm = form.findViewById<View>(R.id.buttonConfirm)

        // Checks run in order: a missing postbox is reported first, and a missing e-mail only once
        // a postbox is picked.
        confirm.performClick()
        assertTrue(AppHarness.dialogTexts().contains(text(R.string.msg_select_postbox)))
        confirmDialog()
        form.findViewById<View>(R.id.buttonSelectLocation).performClick()
        pick(1)
        confirm.performClick()
        assertTrue(AppHarness.dialogTexts().contains(text(R.string.email_require)))
        assertTrue(api.calls("api/add_accounting_email").isEmpty())
    }

    /** Opens the mailbox, taps its [index]th left-menu row titled [row] and opens the screen that row starts. */
    private fun fromMenu(row: String, index: Int = 0): Activity {
        // Waits until the mailbox has loaded its postboxes and the API has no pending work, so the
        // menu rows are filled in before the tap.
        val mailbox = AppHarness.launch(MailboxActivity::class.java).get()
        assertTrue(AppHarness.idleUntil { !mailbox.postBoxes.isNullOrEmpty() })
        AppHarness.idleUntilQuiet(api)
        click(mailbox.findViewById(R.id.leftMenuLayout), row, index)
        // Menu rows start screens without asking for a result, so the plain recorded start is read
        // and run.
        return start(shadowOf(mailbox).nextStartedActivity)
    }

    /** Lets the app run until it starts [cls] (passing over other screens it started before), and returns that intent. */
    private fun started(cls: Class<*>): Intent {
        // Drains the started-intent queue and drops every intent that doesn't match; when the
        // queue is empty, break lets idleUntil run the app further and try again.
        var found: Intent? = null
        AppHarness.idleUntil {
            while (found == null) {
                val intent = AppHarness.nextStarted() ?: break
                if (intent.component?.className == cls.name) found = intent
            }
            found != null
        }
        // Fails the test with the class name if idleUntil gives up before the screen is started.
        return found ?: throw AssertionError("${cls.simpleName} was not started")
    }

    private fun start(intent: Intent): Activity {
        // The component's class is loaded by name, so the cast is unchecked; setup runs the
        // activity through create, start and resume.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle(it) }
    }

    /** Taps the header button of the card titled [title] (ItemPostbox, ItemAddress, ItemInterface), then menu entry [entry] (0 edit, 1 delete). */
    private fun cardMenu(activity: Activity, title: String, entry: Int) {
        // Finds the first view showing the title, then climbs up the parents until one holds the
        // card's edit button.
        var header: View = views(activity.window.decorView).first { it is TextView && it.text.toString() == title }
        while (header.findViewById<View>(R.id.buttonEdit) == null) header = header.parent as View
        header.findViewById<View>(R.id.buttonEdit).performClick()
        // The card's menu is the latest popup window; its content is the list whose row is clicked
        // by position.
        val menu = shadowOf(app).latestPopupWindow!!.contentView as ListView
        menu.performItemClick(null, entry, entry.toLong())
        // Runs the main looper so whatever the menu entry starts, a dialog or a screen, has
        // happened before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun field(activity: Activity, id: Int) = activity.findViewById<EditText>(id)

    /** The switch of the settings row titled [title]. */
    private fun switchOf(activity: Activity, title: Int) = rowOf(activity, title).findViewById<SwitchCompat>(R.id.buttonSwitch)

    private fun settingButton(activity: Activity, title: Int) = rowOf(activity, title).findViewById<TextView>(R.id.buttonSelect1)

    private fun rowOf(activity: Activity, title: Int): View {
        // Matches the row title by its id and text, then climbs until an ancestor holds either a
        // switch or a select button.
        var row: View = views(activity.window.decorView).first { it.id == R.id.titleText && (it as TextView).text == text(title) }
        while (row.findViewById<View>(R.id.buttonSwitch) == null && row.findViewById<View>(R.id.buttonSelect1) == null) row = row.parent as View
        return row
    }

    /** Picks entry [index] of the list dialog on screen. */
    private fun pick(index: Int) {
        // Clicks by position in the list of the most recent dialog; a wrong index or no dialog
        // fails the test.
        AppHarness.latestDialog()!!.findViewById<ListView>(R.id.listView).performItemClick(null, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Taps continue, expects the refusal message in a dialog, and closes that dialog so the form
     * can be tried again.
     */
    private fun assertRefused(activity: Activity, message: Int) {
        activity.findViewById<View>(R.id.buttonContinue).performClick()
        assertTrue(AppHarness.dialogTexts().contains(text(message)))
        confirmDialog()
    }

    private fun confirmDialog() {
        // Taps the confirm button of the most recent dialog and runs the main looper so its action
        // takes effect.
        AppHarness.latestDialog()!!.findViewById<View>(R.id.buttonConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the [index]th view showing [text] under [root] (its clickable ancestor). */
    private fun click(root: View, text: String, index: Int = 0) {
        // Views are matched by exact text, and the index counts only those matches; too few
        // matches throws.
        var target = views(root).filter { it is TextView && it.text.toString() == text }[index]
        // A label often has no listener of its own, so the tap goes to the nearest ancestor that
        // has one.
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pre-order walk: each view comes before its children, and children come in order, which is
     * the order that index and indexOf rely on.
     */
    private fun views(root: View): List<View> = listOf(root) +
        if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * Lets the API's work finish first, then draws, so rows built from the responses are laid out.
     */
    private fun settle(activity: Activity) {
        AppHarness.idleUntilQuiet(api)
        frames(activity)
    }

    /** Draws the screen a few times, as the display would, so lists lay out their rows. */
    private fun frames(activity: Activity) {
        val decor = activity.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, so a view that has not been
        // measured still gets a 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Five rounds of 20 ms give the main looper 100 ms of time, with a draw after each round.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            decor.draw(Canvas(bitmap))
        }
    }

    /**
     * Resolves string resources through the app, so asserts compare against the same localized
     * text the screens show.
     */
    private fun text(id: Int) = app.getString(id)
}
