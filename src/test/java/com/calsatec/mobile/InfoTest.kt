package com.calsatec.mobile

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.activities.DashboardActivity
import com.calsatec.mobile.activities.DashboardMessagesActivity
import com.calsatec.mobile.activities.IntroduceActivity
import com.calsatec.mobile.activities.SplashActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.information.ImprintActivity
import com.calsatec.mobile.activities.information.InputParcelsInfoActivity
import com.calsatec.mobile.activities.information.PricingInformationActivity
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.activities.payment.DepositCardPaymentActivity
import com.calsatec.mobile.activities.payment.PayPalActivity
import com.calsatec.mobile.activities.postbox.SavePostBoxLocationActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.standin.ApiStandIn
import com.calsatec.standin.StandInState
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
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The information screens (dashboard, language, messages, prices, shipping calculator, terms,
 * imprint, intro) and the session hand-off to and from the companion app, each opened with the
 * intent its caller in the app uses (mostly the mailbox's left menu), against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InfoTest {
    /**
     * Replaced in every setUp; tests seed data through its state and read its calls to check the
     * parameters the app sent.
     */
    private lateinit var api: ApiStandIn
    /**
     * A getter rather than a stored value, so each use reads the application of the current
     * Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        api = AppHarness.startApi()
        AppHarness.signIn(api)
    }

    @After
    fun tearDown() {
        // One test switches to German through LanguageUtil's static call; resetting to null after
        // each test keeps the next one from starting in that language.
        LanguageUtil.setLanguage(null)
        api.close()
    }

    /**
     * The dashboard lists account products and categories; tapping a row either opens a link,
     * lists locations or returns the choice to the caller.
     */
    @Test
    fun dashboardShowsTheBalanceAndProductsAndOpensThem() {
        // Changed before the dashboard opens so its first load already sees it; with this
        // currency_id the balance is expected as $13.50.
        api.state.customers[0].asJsonObject.addProperty("currency_id", 2)
        val dashboard = open(DashboardActivity::class.java)
        // idleUntil's result is asserted, so a load that never shows the amount fails here rather
        // than at a later check.
        assertTrue(AppHarness.idleUntil { text(dashboard).contains("$13.50") })
        val list = dashboard.binding.recyclerView
        assertTrue(AppHarness.texts(list).containsAll(listOf("Private", "Business", "+49 30 5550101", "Virtual office")))
        // country flags come from World: this build has none, so the globe stands for Germany
        val flag = row(list, "Private").findViewById<ImageView>(R.id.imageView).drawable
        // Two getDrawable calls give distinct objects, so the constant states are compared to
        // check both come from the same resource.
        assertEquals(app.getDrawable(android.R.drawable.ic_dialog_map)!!.constantState, flag.constantState)
        // product pictures come through Picasso with rounded corners
        val picture = row(list, "Virtual office").findViewById<ImageView>(R.id.imageView)
        // (Picasso delivers in batches after 200 ms: let the clock run)
        assertTrue(AppHarness.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); picture.drawable is BitmapDrawable })
        val bitmap = (picture.drawable as BitmapDrawable).bitmap
        // A transparent corner pixel and an opaque centre show the rounding was applied: (0, 0)
        // lies outside any rounded corner, the middle inside the picture.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))
        assertEquals(255, Color.alpha(bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)))

        row(list, "Virtual office").performClick()
        val office = AppHarness.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, office.action)
        assertEquals(api.baseUrl + "office", office.dataString)

        row(list, "Postbox").performClick()
        // Tapping the Postbox category reloads the list with its locations, which arrive
        // asynchronously.
        assertTrue(AppHarness.idleUntil { AppHarness.texts(list).contains("New York") })
        row(list, "New York").performClick()
        // Confirming the dialog is what starts the save screen; without it nextStarted would have
        // nothing.
        AppHarness.latestDialog()!!.findViewById<View>(R.id.buttonConfirm).performClick()
        val add = AppHarness.nextStarted()!!
        assertEquals(SavePostBoxLocationActivity::class.java.name, add.component!!.className)
        val location = add.getParcelableExtra<CMLocation>("com.calsatec.mobile.extras.EXTRA_POSTBOX_LOCATION")!!
        // Id 2 and the name check that the tapped row, not merely some location, travelled in the
        // Parcelable extra.
        assertEquals(2, location.id)
        assertEquals("New York", location.location_name)

        // the country filter keeps the chosen category
        dashboard.binding.buttonSelectCountry.performClick()
        pick("Germany")
        assertTrue(AppHarness.idleUntil { !AppHarness.texts(list).contains("New York") })
        // The reload after picking Germany carries country_id 1, and New York leaving the list
        // shows the result was filtered.
        assertEquals("1", api.calls("api/dashboard").last()["country_id"])
        assertTrue(AppHarness.texts(list).containsAll(listOf("Private", "Berlin Mitte")))

        row(list, "Private").performClick()
        // Tapping an account product closes the dashboard with RESULT_OK so its caller receives
        // the choice.
        assertEquals(Activity.RESULT_OK, shadowOf(dashboard).resultCode)
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun changingTheLanguageLoadsItsTextsAndGoesToTheMailbox() {
        val dashboard = open(DashboardActivity::class.java)
        // Not asserted: it only waits for the current language to show before the edit button is
        // used.
        AppHarness.idleUntil { text(dashboard).contains("English") }
        val change = dashboard.binding.languageView.findViewById<View>(R.id.buttonEdit)
        // the language in use changes nothing
        change.performClick()
        pick("English")
        // Choosing the language already in use sends no profile update and opens no restart
        // dialog.
        assertTrue(api.calls("api/update_customer_profile").isEmpty())
        assertNull(AppHarness.latestDialog())

        change.performClick()
        pick("Deutsch")
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains("Die App muss neu starten, um die Änderung zu übernehmen.") })
        // The update carries "de", and LanguageUtil already serves German strings before the
        // restart dialog is confirmed.
        assertEquals("de", api.calls("api/update_customer_profile").single()["language"])
        assertEquals("Übersicht", LanguageUtil.getString(R.string.dashboard))

        AppHarness.latestDialog()!!.findViewById<View>(R.id.buttonConfirm).performClick()
        val next = AppHarness.nextStarted()!!
        assertEquals(MailboxActivity::class.java.name, next.component!!.className)
        // CLEAR_TASK makes the mailbox the root of a new task, dropping the screens built in the
        // old language.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /**
     * Runs on a lower screen than the class default, so scrolling by 10,000 px reaches the list's
     * end and asks for the next page.
     */
    @Test
    @Config(qualifiers = "w360dp-h480dp")
    fun messagesLoadPageByPageInBothTabs() {
        val dashboard = open(DashboardActivity::class.java)
        dashboard.findViewById<View>(R.id.textViewMessages).performClick()
        // Opened with the exact intent the dashboard started, so its extras are what the app
        // really passes.
        val messages = open(DashboardMessagesActivity::class.java, AppHarness.nextStarted())
        val list = messages.binding.recyclerView
        assertTrue(AppHarness.idleUntil { list.adapter!!.itemCount == 8 })
        list.scrollBy(0, 10_000)
        assertTrue(AppHarness.idleUntil { list.adapter!!.itemCount == 10 })
        // The first page brings 8 messages and the second adds 2 for 10; page parameters "1" then
        // "2" confirm one request per page.
        assertEquals(listOf("1", "2"), api.calls("api/dashboard/get_account_message").map { it["page"] })

        messages.binding.tabLayout.getTabAt(1)!!.select()
        // The second tab reloads the same RecyclerView with its own 3 items.
        assertTrue(AppHarness.idleUntil { list.adapter!!.itemCount == 3 })
        assertTrue(AppHarness.texts(list).contains("New location: New York is open."))
    }

    @Test
    fun pricingShowsThePricesOfTheChosenLocation() {
        // the mailbox has loaded the account status (not an enterprise one) before its menu opens the prices
        AuthenticateBusiness.callAPICheckAccountRegistration(Robolectric.buildActivity(Activity::class.java).setup().get()) { _, _ -> }
        // The callback is ignored; waiting for accountStatus to be set is what shows the check has
        // answered.
        assertTrue(AppHarness.idleUntil { CMUserUtils.accountStatus != null })
        val pricing = open(PricingInformationActivity::class.java)
        assertTrue(AppHarness.idleUntil { text(pricing).contains("19.95 € / month") })
        assertTrue(text(pricing).containsAll(listOf("Berlin Mitte", "Postbox fee", "0.00 € / month", "9.95 € / month", "Content scan")))
        assertFalse(text(pricing).contains("Partner code"))

        pricing.binding.selectLocationView.findViewById<View>(R.id.buttonEdit).performClick()
        pick("New York")
        assertTrue(AppHarness.idleUntil { text(pricing).contains("23.94 € / month") })
        // Each location change fetches its own prices: location_id 1 for the first load, then 2
        // for New York.
        assertEquals(listOf("1", "2"), api.calls("api/get_pricing_info").map { it["location_id"] })
    }

    @Test
    fun shippingCalculatorPricesOneParcel() {
        val calculator = open(ShippingCalculatorActivity::class.java)
        assertTrue(AppHarness.idleUntil { text(calculator).contains("Munich") })
        chooseLocationAndService(calculator)
        type(calculator, R.id.textInputPostCode, "80335")
        type(calculator, R.id.parcelsText, "1")
        type(calculator, R.id.lengthText, "30")
        type(calculator, R.id.widthText, "20")
        type(calculator, R.id.heightText, "10")
        type(calculator, R.id.weightText, "2000")
        calculator.findViewById<View>(R.id.calculateButton).performClick()
        assertTrue(AppHarness.idleUntil { text(calculator).contains("11.29 EUR") })
        // The total 11.29 EUR is the sum of its shown parts: 6.99 + 2.50 + 1.80.
        assertTrue(text(calculator).containsAll(listOf("6.99 EUR", "2.50 EUR", "1.80 EUR")))
        val sent = api.calls("api/shipping_calculator").single()
        assertEquals("80335", sent["shipment_postcode"])
        // No country was picked, yet id 1 is sent, the same id the dashboard test sent for
        // Germany.
        assertEquals("1", sent["shipment_country_id"])
    }

    @Test
    fun shippingCalculatorPricesSeveralParcels() {
        val calculator = open(ShippingCalculatorActivity::class.java)
        assertTrue(AppHarness.idleUntil { text(calculator).contains("Munich") })
        chooseLocationAndService(calculator)
        calculator.findViewById<View>(R.id.buttonCountry).performClick()
        pick("United Kingdom")
        type(calculator, R.id.parcelsText, "2")
        // Leaving the parcels field with 2 starts the parcels screen, with the count as an extra,
        // instead of taking one set of dimensions.
        val ask = AppHarness.nextStarted()!!
        assertEquals(2, ask.getIntExtra(InputParcelsInfoActivity.EXTRA_NUMBER_PARCELS, 0))

        val parcelsScreen = open(InputParcelsInfoActivity::class.java, ask)
        val list = parcelsScreen.binding.recyclerView
        parcelsScreen.binding.newButton.performClick()
        // The screen starts with one row per parcel; adding a third, checking it and deleting it
        // returns to two rows, covering both buttons.
        AppHarness.idleUntil { list.childCount == 3 }
        list.getChildAt(2).findViewById<View>(R.id.iconCheck).performClick()
        parcelsScreen.binding.deleteButton.performClick()
        AppHarness.idleUntil { list.childCount == 2 }
        // Values follow fill's order: quantity, length, width, height, weight.
        fill(list.getChildAt(0), "2", "30", "20", "10", "1000")
        fill(list.getChildAt(1), "1", "40", "30", "20", "3000")
        parcelsScreen.binding.applyButton.performClick()
        val shadow = shadowOf(parcelsScreen)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(2, shadow.resultIntent.getParcelableArrayListExtra<CMParcel>(InputParcelsInfoActivity.EXTRA_PARCEL)!!.size)

        // The parcels screen's result is passed to the calculator through its shadow, as the app
        // would on returning from it.
        shadowOf(calculator).receiveResult(ask, Activity.RESULT_OK, shadow.resultIntent)
        // "Multiple" replaces the single dimensions once several parcels are set.
        assertTrue(AppHarness.idleUntil { text(calculator).contains("Multiple") })
        assertTrue(text(calculator).contains("United Kingdom"))
        calculator.findViewById<View>(R.id.calculateButton).performClick()
        assertTrue(AppHarness.idleUntil { text(calculator).contains("67.64 EUR") })
        val sent = api.calls("api/shipping_calculator").single()
        assertEquals("3", sent["shipment_country_id"])
        // Several parcels go as "#"-joined fields in row order, so quantities 2 and 1 become "2#1"
        // and weights 1000 and 3000 become "1000#3000"; United Kingdom goes as country id 3.
        assertEquals("2#1", sent["multiple_quantity"])
        assertEquals("30#40", sent["multiple_length"])
        assertEquals("1000#3000", sent["multiple_weight"])
    }

    @Test
    fun shippingCalculatorChecksItsInputs() {
        val calculator = open(ShippingCalculatorActivity::class.java)
        assertTrue(AppHarness.idleUntil { text(calculator).contains("Munich") })
        val calculate = calculator.findViewById<View>(R.id.calculateButton)
        // Taps calculate, expects the message in a dialog and dismisses it, so the next check
        // reads a fresh dialog.
        fun refused(message: Int) {
            calculate.performClick()
            assertTrue(AppHarness.dialogTexts().contains(app.getString(message)))
            AppHarness.latestDialog()!!.dismiss()
        }
        calculator.findViewById<View>(R.id.shippingServiceButton).performClick()
        // Before a location is chosen, the service button refuses with the location message, as
        // calculate does after it.
        assertTrue(AppHarness.dialogTexts().contains(app.getString(R.string.msg_select_location)))
        AppHarness.latestDialog()!!.dismiss()
        refused(R.string.msg_select_location)
        chooseLocation(calculator)
        refused(R.string.msg_select_service)
        chooseService(calculator)
        type(calculator, R.id.parcelsText, "0")
        // Zero parcels is refused like a missing count.
        refused(R.string.msg_enter_num_parcels)
        type(calculator, R.id.parcelsText, "1")
        refused(R.string.msg_enter_length)
        type(calculator, R.id.lengthText, "30")
        type(calculator, R.id.widthText, "20")
        type(calculator, R.id.heightText, "x")
        // A non-numeric height is refused with the same message as a missing one.
        refused(R.string.msg_enter_height)
        type(calculator, R.id.heightText, "10")
        refused(R.string.msg_enter_weight)
        // No calculation request is sent while any check fails.
        assertTrue(api.calls("api/shipping_calculator").isEmpty())

        // the parcels screen refuses a parcel with a field left empty
        val parcelsScreen = open(InputParcelsInfoActivity::class.java,
            Intent(calculator, InputParcelsInfoActivity::class.java).putExtra(InputParcelsInfoActivity.EXTRA_NUMBER_PARCELS, 2))
        // Only the first of the two rows is filled, so apply has to refuse.
        fill(parcelsScreen.binding.recyclerView.getChildAt(0), "1", "30", "20", "10", "1000")
        parcelsScreen.binding.applyButton.performClick()
        assertTrue(AppHarness.dialogTexts().contains(app.getString(R.string.msg_require_fields)))
        // Refusing keeps the screen open for the user to finish the rows.
        assertFalse(parcelsScreen.isFinishing)
    }

    @Test
    fun termsAndPrivacyOpenInViewMode() {
        val terms = open(TermAndConditionActivity::class.java)
        // The terms are loaded into the WebView as data; html reads what was loaded last.
        assertTrue(AppHarness.idleUntil { html(terms)?.contains("Fees are charged monthly") == true })
        terms.binding.privacyButton.performClick()
        val next = AppHarness.nextStarted()!!
        // The privacy button reopens the same activity in view-privacy mode through the
        // ACCEPT_TERM extra.
        assertEquals(AcceptTermType.ViewPrivacy, next.getSerializableExtra(TermAndConditionActivity.ACCEPT_TERM))

        val privacy = open(TermAndConditionActivity::class.java, next)
        assertTrue(AppHarness.idleUntil { html(privacy)?.contains("Privacy information") == true })
        // In privacy mode the button leading to privacy is hidden and the page names the privacy
        // information instead.
        assertEquals(View.GONE, privacy.binding.privacyButton.visibility)
        assertTrue(text(privacy).contains(app.getString(R.string.privacy_information)))
    }

    @Test
    fun imprintShowsItsTextAndLeadsToPayments() {
        val imprint = open(ImprintActivity::class.java)
        assertTrue(text(imprint).contains(app.getString(R.string.msg_imprint)))
        imprint.binding.paypalButton.performClick()
        val paypal = AppHarness.nextStarted()!!
        assertEquals(PayPalActivity::class.java.name, paypal.component!!.className)
        // The PayPal entry from the imprint carries payment type 1.
        assertEquals(1, paypal.getIntExtra(PayPalActivity.EXTRA_PAYPAL_PAYMENT_TYPE, 0))
        imprint.binding.visaButton.performClick()
        assertEquals(DepositCardPaymentActivity::class.java.name, AppHarness.nextStarted()!!.component!!.className)
    }

    /** This build is an enterprise one, so Splash goes to sign-in; the intro opens as Splash's other branch opens it. */
    @Test
    fun introPagesAdvanceAndStartLeadsToSignIn() {
        val intro = open(IntroduceActivity::class.java)
        val pager = intro.findViewById<ViewPager>(R.id.viewPager)
        // Three pages, which the pager turns by itself on a timer.
        assertEquals(3, pager.adapter!!.count)
        assertTrue(text(intro).contains(app.getString(R.string.infor_title_header_1)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(1, pager.currentItem)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // Fifteen seconds in, the pager is back on page 0, so it wraps after the last page instead
        // of stopping there.
        assertEquals(0, pager.currentItem)

        // A rotation rebuilds the pages from saved state: each keeps its own position.
        val rotated = AppHarness.launch(IntroduceActivity::class.java).apply { get().findViewById<ViewPager>(R.id.viewPager).currentItem = 1 }.recreate().get()
        assertEquals(1, rotated.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertTrue(text(rotated).contains(app.getString(R.string.infor_title_header_2)))

        intro.findViewById<View>(R.id.startButton).performClick()
        assertEquals(SignInActivity::class.java.name, AppHarness.nextStarted()!!.component!!.className)
        // Start opens sign-in and finishes the intro, so back does not return to it.
        assertTrue(intro.isFinishing)
    }

    @Test
    fun theCompanionAppGetsTheSessionAndSplashTakesItBack() {
        val dashboard = open(DashboardActivity::class.java)
        val list = dashboard.binding.recyclerView
        assertTrue(AppHarness.idleUntil { AppHarness.texts(list).contains("+49 30 5550101") })
        row(list, "+49 30 5550101").performClick()
        // Without the companion app installed, tapping the number opens its store page.
        assertEquals("market://details?id=${Constants.ClevverNumberPackage}", AppHarness.nextStarted()!!.dataString)

        val companion = ComponentName(Constants.ClevverNumberPackage, "${Constants.ClevverNumberPackage}.MainActivity")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(companion)
            // Registering a launcher activity for the companion package makes the app find it
            // installed, so the next tap hands the session off instead of opening the store.
            addIntentFilterForActivity(companion, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        row(list, "+49 30 5550101").performClick()
        val handOff = AppHarness.nextStarted()!!
        assertEquals(Constants.ClevverNumberPackage, handOff.component!!.packageName)
        val session = CMUserUtils.sessionKey
        // The session key travels under the "Session-Key" extra.
        assertEquals(session, handOff.getStringExtra("Session-Key"))

        // the companion app hands the same extras back to Splash of a signed-out app
        CMUserUtils.removeUserInfo()
        // Signing out first shows Splash restores the session from the extras alone: the mailbox
        // opens and the key and email match the handed-off ones.
        open(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtras(handOff.extras!!))
        assertEquals(MailboxActivity::class.java.name, AppHarness.waitForStarted().component!!.className)
        assertEquals(session, CMUserUtils.sessionKey)
        assertEquals(StandInState.EMAIL, CMUserUtils.email)
    }

    // ---------------------------------------------------------------------------------------------

    /** Opens [cls] with [intent], else as the left menu does (an intent with no extras). */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        AppHarness.launch(cls, intent ?: Intent(app, cls)).get().also { AppHarness.idleUntilQuiet(api) }

    /**
     * Collects the visible texts under the activity's window only; dialogs live in windows of
     * their own.
     */
    private fun text(activity: Activity) = AppHarness.texts(activity.window.decorView)

    /** The list row that shows [label]. */
    private fun row(list: RecyclerView, label: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppHarness.texts(it).contains(label) }

    /** Picks [label] in the list dialog on screen. */
    private fun pick(label: String) {
        val listView = AppHarness.latestDialog()!!.findViewById<ListView>(R.id.listView)
        // Matches the adapter item equal to the label, so items must be the shown strings; first
        // throws if none matches.
        val position = (0 until listView.adapter.count).first { listView.adapter.getItem(it) == label }
        // performItemClick is given a row view built by the adapter for that position.
        listView.performItemClick(listView.adapter.getView(position, null, listView), position, position.toLong())
        AppHarness.idleUntilQuiet(api)
    }

    /** Types [value] into a field and leaves it, as the user does (the screens read fields on leaving them). */
    private fun type(activity: Activity, id: Int, value: String) {
        val field = activity.findViewById<EditText>(id)
        // Asserting focus ensures the field can take it, since the value is read only when focus
        // leaves.
        assertTrue(field.requestFocus())
        field.setText(value)
        // Clearing focus is the leave that makes the screen read the value.
        field.clearFocus()
        AppHarness.idleUntilQuiet(api)
    }

    /**
     * Sets text directly without focus changes; values must hold all five fields in this order,
     * fewer throws.
     */
    private fun fill(parcelRow: View, vararg values: String) {
        listOf(R.id.quantityText, R.id.lengthText, R.id.widthText, R.id.heightText, R.id.weightText)
            .forEachIndexed { i, id -> parcelRow.findViewById<EditText>(id).setText(values[i]) }
    }

    private fun chooseLocation(calculator: Activity) {
        calculator.findViewById<View>(R.id.locationButton).performClick()
        pick("Berlin Mitte")
    }

    private fun chooseService(calculator: Activity) {
        calculator.findViewById<View>(R.id.shippingServiceButton).performClick()
        pick("DHL Parcel")
    }

    /**
     * Location must come first: the service button refuses until one is chosen, as
     * shippingCalculatorChecksItsInputs shows.
     */
    private fun chooseLocationAndService(calculator: Activity) {
        chooseLocation(calculator)
        chooseService(calculator)
    }

    /**
     * Null until the WebView has loaded data, hence the callers compare with == true.
     */
    private fun html(activity: TermAndConditionActivity) =
        shadowOf(activity.binding.webView).lastLoadDataWithBaseURL?.data
}
