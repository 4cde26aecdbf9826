package com.calsatec.mobile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.addresses.SaveUserAddressActivity
import com.calsatec.mobile.activities.authentication.ChangeEmailActivity
import com.calsatec.mobile.activities.authentication.ChangePasswordActivity
import com.calsatec.mobile.activities.authentication.CreateAccountActivity
import com.calsatec.mobile.activities.authentication.ForgotPasswordActivity
import com.calsatec.mobile.activities.authentication.SelectProductActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.SecurePreferences
import com.calsatec.standin.ApiStandIn
import com.calsatec.standin.StandInState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Sign-in, sign-up, password reset, session expiry, logout and the account's password and e-mail. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    /**
     * Recreated for every test, so sessions, customers and recorded calls never carry from one
     * test to the next.
     */
    private lateinit var api: ApiStandIn

    @Before
    fun setUp() {
        api = AppHarness.startApi()
    }

    @After
    fun tearDown() = api.close()

    /**
     * Expected texts come from the app's own string resources, so checks compare against the
     * wording the screens use rather than copies of it.
     */
    private fun text(id: Int) = MyApplication.INSTANCE.getString(id)

    private fun Activity.fill(vararg fields: Pair<Int, String>) {
        for ((id, value) in fields) findViewById<EditText>(id).setText(value)
    }

    /**
     * performClick returns true only when a click listener is set, so a button that ignores clicks
     * fails here; idling the main looper afterwards runs the work the click posted.
     */
    private fun Activity.click(id: Int) {
        assertTrue(findViewById<View>(id).performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The showing dialog with [message] (a loading dialog may have been shown after it), or null. */
    private fun dialogWith(message: String) = ShadowDialog.getShownDialogs()
        .firstOrNull { it.isShowing && AppHarness.texts(it.window!!.decorView).contains(message) }

    /** Waits for a dialog showing [message], and taps its confirm button. */
    private fun confirmDialog(message: String) {
        // idleUntil gives up after its default 10 seconds and returns false, so a missing dialog
        // fails with the message itself as the assertion text.
        assertTrue(message, AppHarness.idleUntil { dialogWith(message) != null })
        // Looked up again after the wait; tapping its buttonConfirm is how a test answers the
        // dialog before its next step.
        dialogWith(message)!!.findViewById<View>(R.id.buttonConfirm).performClick()
    }

    /**
     * setup() takes the activity through create, start and resume, so its views can be filled and
     * clicked right away.
     */
    private fun signInScreen(intent: Intent? = null) = AppHarness.launch(SignInActivity::class.java, intent).get()

    private fun Activity.signIn(email: String, password: String) {
        // Both fields are set on every call, so a later sign-in on the same screen replaces what
        // an earlier one typed.
        fill(R.id.textInputNewEmail to email, R.id.passwordText to password)
        click(R.id.loginButton)
    }

    /**
     * Waits up to 10 seconds for the next activity the app starts and compares only the component
     * class; the intent is returned so a test can launch that screen with the same extras.
     */
    private fun assertStarts(cls: Class<*>): Intent {
        val next = AppHarness.waitForStarted()
        assertEquals(cls.name, next.component!!.className)
        return next
    }

    @Test
    fun signInWithEmailAndPasswordOpensTheMailboxAndRegistersTheDevice() {
        // Set before signing in so the device registration that follows the sign-in has a push
        // token to send.
        CMUserUtils.registrationId = "push-token"
        val activity = signInScreen()
        assertTrue(AppHarness.texts(activity.window.decorView).containsAll(
            listOf(text(R.string.sign_in), text(R.string.forgot_password), text(R.string.create_account))))
        activity.signIn(StandInState.EMAIL, StandInState.PASSWORD)

        assertStarts(MailboxActivity::class.java)
        assertEquals(StandInState.EMAIL, api.state.sessions[CMUserUtils.sessionKey]!!["email"].asString)
        assertEquals("1", CMUserUtils.customerInfo!!.customer_id)
        AppHarness.idleUntil { api.state.devices.isNotEmpty() }
        // getDeviceSerialNumber returns the id it stored on first use, so this is the key the app
        // sent: exactly one device, mapped to "push-token".
        assertEquals(mapOf(SecurePreferences.getDeviceSerialNumber(activity) to "push-token"), api.state.devices)
    }

    @Test
    fun signInChecksItsInputsAndShowsARefusal() {
        val activity = signInScreen()
        // The local checks come in this order: empty e-mail, malformed e-mail ("alex@"), then a
        // password that is too short; "12345" is refused with its five characters.
        activity.signIn("", StandInState.PASSWORD)
        confirmDialog(text(R.string.email_pass_require))
        activity.signIn("alex@", StandInState.PASSWORD)
        confirmDialog(text(R.string.email_invalid))
        activity.signIn(StandInState.EMAIL, "12345")
        confirmDialog(text(R.string.password_length_require))
        // None of the three refusals above may reach the API.
        assertTrue(api.calls("api/login").isEmpty())

        // A well-formed but wrong password does reach api/login; its refusal is compared as
        // literal text, not a string resource, and no session or next screen may follow.
        activity.signIn(StandInState.EMAIL, "wrong-password")
        confirmDialog("The e-mail or password is wrong.")
        assertNull(CMUserUtils.sessionKey)
        assertNull(AppHarness.nextStarted())
    }

    @Test
    fun googleAndFacebookHandOverToTheirSdksAndTheirAnswerIsPosted() {
        val activity = signInScreen()
        // The Google button is clicked through the first child of the googleSignin group rather
        // than the group itself.
        activity.findViewById<ViewGroup>(R.id.googleSignin).getChildAt(0).performClick()
        // Neither SDK flow is completed; the test only checks that each SDK's own activity is
        // started for a result.
        val google = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.intent.component!!.className)
        assertNotNull(MyApplication.INSTANCE.mGoogleApiClient)

        activity.click(R.id.buttonFacebook)
        val facebook = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.facebook.FacebookActivity", facebook.intent.component!!.className)

        // The answer an SDK would hand back is posted directly through socialSignIn with its
        // callback ignored, and the test waits for the session key to appear.
        AuthenticateBusiness.socialSignIn(activity, SignInRequest(StandInState.EMAIL, null, "google", "id-token")) { _, _ -> }
        AppHarness.idleUntil { CMUserUtils.sessionKey != null }
        // Exactly one api/social_login call, carrying the e-mail, the client name and the token as
        // given.
        assertEquals(mapOf("email" to StandInState.EMAIL, "client" to "google", "token" to "id-token"), api.calls("api/social_login").single())
        assertEquals("google", CMUserUtils.signInType)
    }

    @Test
    fun createAnAccountThenSignInWithIt() {
        signInScreen().click(R.id.createButton)
        // Launching with the started intent carries its extras over, as the real start would.
        val create = AppHarness.launch(CreateAccountActivity::class.java, assertStarts(CreateAccountActivity::class.java)).get()
        create.fill(R.id.textInputNewEmail to "new@example.com", R.id.textInputPassword to "newpass1")
        create.click(R.id.buttonSubmit)

        val next = assertStarts(SelectProductActivity::class.java)
        assertEquals(SetupProcessType.Registration, next.getSerializableExtra(BaseActivity.EXTRA_PROCESS_TYPE))
        assertEquals("new@example.com", CMUserUtils.email)
        assertEquals("new@example.com", api.state.sessions[CMUserUtils.sessionKey]!!["email"].asString)
        AppHarness.launch(SelectProductActivity::class.java, next)
        // Opening product selection raises the request to confirm the new e-mail.
        assertTrue(AppHarness.idleUntil { dialogWith(text(R.string.msg_ask_confirm_email)) != null })

        // The new account has no address yet: its invoicing address form starts empty, and saving
        // it leaves the other customer's address alone.
        val address = AppHarness.launch(SaveUserAddressActivity::class.java, Intent(MyApplication.INSTANCE, SaveUserAddressActivity::class.java)
            .putExtra(BaseActivity.EXTRA_PROCESS_TYPE, SetupProcessType.Registration).putExtra(SaveUserAddressActivity.EXTRA_ADDRESS_TYPE, 2)).get()
        // Waits until the form's loading calls have settled, so the empty street is read after the
        // address answer and not before it.
        AppHarness.idleUntilQuiet(api)
        val input = address.binding.inputAddressLayout.root.binding
        assertEquals("", input.textInputStreet.text.toString())
        address.fill(R.id.textInputName to "Sam New", R.id.textInputStreet to "Lake Road 3", R.id.textInputPostCode to "10115", R.id.textInputCity to "Berlin")
        input.buttonCountry.performClick()
        // Picks the first country in the list dialog the country button opened.
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView).performItemClick(null, 0, 0)
        address.click(R.id.buttonContinue)
        confirmDialog(text(R.string.msg_invoicing_address_updated))
        assertStarts(SaveUserAddressActivity::class.java) // the forwarding address next
        assertEquals("Main Street 5", api.state.addresses[0].asJsonObject["invoicing_street"].asString)

        CMUserUtils.removeUserInfo()
        signInScreen().signIn("new@example.com", "newpass1")
        assertStarts(MailboxActivity::class.java)
    }

    @Test
    fun createAccountChecksItsInputsAndRefusesATakenEmail() {
        val create = AppHarness.launch(CreateAccountActivity::class.java).get()
        // "new@example" is refused as malformed on the device, before any api/register call.
        create.fill(R.id.textInputNewEmail to "new@example", R.id.textInputPassword to "newpass1")
        create.click(R.id.buttonSubmit)
        confirmDialog(text(R.string.email_invalid))
        assertTrue(api.calls("api/register").isEmpty())

        create.fill(R.id.textInputNewEmail to StandInState.EMAIL)
        create.click(R.id.buttonSubmit)
        confirmDialog(text(R.string.msg_email_existed))
        assertNull(CMUserUtils.sessionKey)
        // The refused registration adds no customer and opens no session.
        assertEquals(1, api.state.customers.size())
    }

    @Test
    fun forgotPasswordSendsTheResetMail() {
        signInScreen().click(R.id.forgotButton)
        val forgot = AppHarness.launch(ForgotPasswordActivity::class.java, assertStarts(ForgotPasswordActivity::class.java)).get()
        forgot.fill(R.id.textInputEmail to StandInState.EMAIL)
        forgot.click(R.id.buttonForgot)
        confirmDialog(text(R.string.msg_forgot_password_success))
        assertEquals(listOf(StandInState.EMAIL), api.state.resetMails)
        // After the success dialog is confirmed the screen closes itself.
        assertTrue(forgot.isFinishing)
    }

    @Test
    fun forgotPasswordChecksTheEmailAndShowsTheRefusal() {
        val forgot = AppHarness.launch(ForgotPasswordActivity::class.java).get()
        // An empty field is caught first, then "alex.example.com" for lacking an @; neither calls
        // api/forgot_password.
        forgot.click(R.id.buttonForgot)
        confirmDialog(text(R.string.email_require))
        forgot.fill(R.id.textInputEmail to "alex.example.com")
        forgot.click(R.id.buttonForgot)
        confirmDialog(text(R.string.email_invalid))
        assertTrue(api.calls("api/forgot_password").isEmpty())

        forgot.fill(R.id.textInputEmail to "nobody@example.com")
        forgot.click(R.id.buttonForgot)
        confirmDialog("No account is registered with this e-mail address.")
        assertTrue(api.state.resetMails.isEmpty())
        assertFalse(forgot.isFinishing)
    }

    @Test
    fun afterAnExpiredSessionSigningInReturnsToTheApp() {
        CMUserUtils.sessionKey = "expired"
        val screen = AppHarness.launch(ChangePasswordActivity::class.java).get()
        screen.fill(R.id.textInputOldPassword to StandInState.PASSWORD, R.id.textInputNewPassword to "secret456",
            R.id.textInputConfirmPassword to "secret456")
        screen.click(R.id.buttonSubmit)
        confirmDialog(StandInState.SESSION_EXPIRED)
        // Confirming the expiry message sends the user to sign-in; that intent is launched below
        // so sign-in runs with the extras the app gave it.
        val expired = assertStarts(SignInActivity::class.java)

        val signIn = AppHarness.launch(SignInActivity::class.java, expired)
        signIn.get().signIn(StandInState.EMAIL, StandInState.PASSWORD)
        assertTrue(AppHarness.idleUntil { signIn.get().isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(signIn.get()).resultCode)
        assertNull(AppHarness.nextStarted())
        assertTrue(api.state.sessions.containsKey(CMUserUtils.sessionKey))
    }

    /**
     * The tall screen lets the left menu's RecyclerView lay out all its rows, so the logout row
     * exists as a child to be found below.
     */
    @Test
    @Config(qualifiers = "w360dp-h1800dp")
    fun logoutFromTheLeftMenuEndsTheSession() {
        AppHarness.signIn(api)
        val session = CMUserUtils.sessionKey
        // the host's part: Play has the feature module installed
        AppHarness.installFeatureModule()
        val mailbox = AppHarness.launch(MailboxActivity::class.java).get()
        // Waits for the first envelope load, then for the API to fall quiet, so the mailbox's
        // startup calls are done before the menu opens.
        assertTrue(AppHarness.idleUntil { api.calls("api/mailbox/load_envelope").isNotEmpty() })
        AppHarness.idleUntilQuiet(api)
        // the permission request the mailbox starts is left to the host
        while (AppHarness.nextStarted() != null) continue
        // The menu key opens the left menu; idling for a second lets its opening run before its
        // rows are read.
        mailbox.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Rows are matched by their tvTitle text; first() fails the test when no row reads logout.
        val list = mailbox.findViewById<View>(R.id.leftMenuLayout).findViewById<RecyclerView>(R.id.recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle)?.text == text(R.string.logout) }.performClick()
        confirmDialog(text(R.string.msg_confirm_logout))

        val next = assertStarts(SignInActivity::class.java)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(CMUserUtils.sessionKey)
        assertFalse(api.state.sessions.containsKey(session))
        assertTrue(mailbox.isFinishing)
    }

    @Test
    fun changePasswordThenSignInWithTheNewOne() {
        AppHarness.signIn(api)
        val screen = AppHarness.launch(ChangePasswordActivity::class.java).get()
        screen.fill(R.id.textInputOldPassword to StandInState.PASSWORD, R.id.textInputNewPassword to "secret456",
            R.id.textInputConfirmPassword to "secret456")
        screen.click(R.id.buttonSubmit)
        confirmDialog(text(R.string.msg_change_password_success))
        assertTrue(screen.isFinishing)

        CMUserUtils.removeUserInfo()
        val signIn = signInScreen()
        // The old password is now refused and the new one opens the mailbox.
        signIn.signIn(StandInState.EMAIL, StandInState.PASSWORD)
        confirmDialog("The e-mail or password is wrong.")
        signIn.signIn(StandInState.EMAIL, "secret456")
        assertStarts(MailboxActivity::class.java)
    }

    @Test
    fun changePasswordChecksItsInputsAndTheCurrentPassword() {
        AppHarness.signIn(api)
        val screen = AppHarness.launch(ChangePasswordActivity::class.java).get()
        // Fills all three fields each time and waits for the dialog with message, so each refusal
        // is checked before the next attempt.
        fun submit(old: String, new: String, confirm: String, message: String) {
            screen.fill(R.id.textInputOldPassword to old, R.id.textInputNewPassword to new, R.id.textInputConfirmPassword to confirm)
            screen.click(R.id.buttonSubmit)
            confirmDialog(message)
        }
        // A confirmation of a single space counts as missing; then "12345" is too short, then two
        // passwords differing in one character do not match.
        submit(StandInState.PASSWORD, "secret456", " ", text(R.string.require_all_fields))
        submit(StandInState.PASSWORD, "12345", "12345", text(R.string.password_length_require))
        submit(StandInState.PASSWORD, "secret456", "secret457", text(R.string.msg_confirm_pass_not_match))
        // None of those three reached the API; only the wrong current password below does.
        assertTrue(api.calls("api/change_password").isEmpty())
        submit("wrong-password", "secret456", "secret456", "The current password is wrong.")
        assertEquals(StandInState.PASSWORD, api.state.customers[0].asJsonObject["password"].asString)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun changeEmailThenSignInWithTheNewOne() {
        AppHarness.signIn(api)
        val screen = AppHarness.launch(ChangeEmailActivity::class.java).get()
        // The current e-mail field is filled in from the signed-in account.
        assertEquals(StandInState.EMAIL, screen.findViewById<EditText>(R.id.textInputCurrentEmail).text.toString())
        screen.fill(R.id.textInputNewEmail to "alex.new@example.com", R.id.textInputOldPassword to StandInState.PASSWORD)
        screen.click(R.id.buttonSubmit)
        confirmDialog(text(R.string.msg_change_email_success))
        val signInIntent = assertStarts(SignInActivity::class.java)
        // After an e-mail change the app sends the user to sign-in with SESSION_TIMEOUT set and no
        // session left.
        assertTrue(signInIntent.getBooleanExtra("SESSION_TIMEOUT", false))
        assertNull(CMUserUtils.sessionKey)

        val signIn = AppHarness.launch(SignInActivity::class.java, signInIntent).get()
        signIn.signIn(StandInState.EMAIL, StandInState.PASSWORD)
        confirmDialog("The e-mail or password is wrong.")
        signIn.signIn("alex.new@example.com", StandInState.PASSWORD)
        // The old address is refused, the new one is accepted, and the sign-in screen finishes
        // rather than starting another one.
        assertTrue(AppHarness.idleUntil { signIn.isFinishing })
        assertEquals("alex.new@example.com", CMUserUtils.email)
    }

    @Test
    fun changeEmailChecksItsInputsAndThePassword() {
        AppHarness.signIn(api)
        val screen = AppHarness.launch(ChangeEmailActivity::class.java).get()
        fun submit(email: String, password: String, message: String) {
            screen.fill(R.id.textInputNewEmail to email, R.id.textInputOldPassword to password)
            screen.click(R.id.buttonSubmit)
            confirmDialog(message)
        }
        // Refusals in order: a missing password, a malformed new address, then an address equal to
        // the current one; none of these calls api/change_email.
        submit("alex.new@example.com", "", text(R.string.require_all_fields))
        submit("alex.new@", StandInState.PASSWORD, text(R.string.invalid_new_email))
        submit(StandInState.EMAIL, StandInState.PASSWORD, text(R.string.new_email_same_old_email))
        assertTrue(api.calls("api/change_email").isEmpty())
        submit("alex.new@example.com", "wrong-password", "The current password is wrong.")
        assertEquals(StandInState.EMAIL, api.state.customers[0].asJsonObject["email"].asString)
        assertEquals(StandInState.EMAIL, CMUserUtils.email)
    }
}
