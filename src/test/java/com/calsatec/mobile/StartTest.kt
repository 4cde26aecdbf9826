package com.calsatec.mobile

import android.view.View
import com.calsatec.mobile.activities.SplashActivity
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.standin.ApiError
import com.calsatec.standin.ApiStandIn
import com.calsatec.standin.StandInState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start (SplashActivity) and BaseBusiness's error path, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var api: ApiStandIn

    @Before
    fun setUp() {
        api = AppHarness.startApi()
    }

    @After
    fun tearDown() = api.close()

    @Test
    fun splashOpensSignInWithTheEnterpriseColours() {
        assertEquals(BuildConfig.APPLICATION_ID, AppHarness.launch(SplashActivity::class.java).get().packageName)
        val next = AppHarness.waitForStarted()
        assertEquals(SignInActivity::class.java.name, next.component!!.className)
        assertEquals("2E7D32", CMUserUtils.enterpriseColor!!.COLOR_BUTTON1_BACKGROUND)
        assertEquals(1, api.calls("api/get_mobile_color_list").size)
    }

    @Test
    fun failedVersionAndColourChecksStillOpenSignIn() {
        // route replaces the registered handler, so both paths now answer status 9999 with code
        // 1001. Sign-in must still open.
        api.route("api/get_app_version") { throw ApiError(1001, "Down for maintenance.") }
        api.route("api/get_mobile_color_list") { throw ApiError(1001, "Down for maintenance.") }
        AppHarness.launch(SplashActivity::class.java)
        assertEquals(SignInActivity::class.java.name, AppHarness.waitForStarted().component!!.className)
        // The failed colour call is made once and not retried.
        assertEquals(1, api.calls("api/get_mobile_color_list").size)
    }

    @Test
    fun aNewerVersionAsksToUpdate() {
        // A server version above the app's must stop at an update dialog.
        api.state.appVersion = "9.0"
        AppHarness.launch(SplashActivity::class.java)
        val message = MyApplication.INSTANCE.getString(R.string.msg_new_version)
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(message) })
        // While the dialog shows, no activity is started.
        assertNull(AppHarness.nextStarted())
        AppHarness.latestDialog()!!.findViewById<View>(R.id.buttonConfirm)!!.performClick()
        // Confirming opens the store page for this application id.
        assertEquals("market://details?id=${BuildConfig.APPLICATION_ID}", AppHarness.nextStarted()!!.dataString)
    }

    @Test
    fun anErrorShowsItsMessageAndAnExpiredSessionSendsToSignIn() {
        val activity = AppHarness.launch(SignInActivity::class.java).get()
        // A wrong password gives an error answer, and BaseBusiness shows its message in a dialog.
        // The callback is not needed here.
        AuthenticateBusiness.login(activity, SignInRequest(StandInState.EMAIL, "wrong-password")) { _, _ -> }
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains("The e-mail or password is wrong.") })
        AppHarness.latestDialog()!!.dismiss()

        CMUserUtils.sessionKey = "expired"
        BaseBusiness.defaultExecute(activity, "api/get_registration_status")
        assertTrue(AppHarness.idleUntil { AppHarness.dialogTexts().contains(StandInState.SESSION_EXPIRED) })
        // The key is already cleared before the user confirms the dialog.
        assertNull(CMUserUtils.sessionKey)
        AppHarness.latestDialog()!!.findViewById<View>(R.id.buttonConfirm)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, next.component!!.className)
        // Confirming starts SignInActivity with SESSION_TIMEOUT set to true.
        assertTrue(next.getBooleanExtra("SESSION_TIMEOUT", false))
    }
}
