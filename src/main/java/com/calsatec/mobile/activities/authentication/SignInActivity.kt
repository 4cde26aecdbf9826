/*
 * Offers three ways to sign in: e-mail and password through AuthenticateBusiness.login, Google,
 * and Facebook. The two social paths both end in socialSignIn, which sends the account's e-mail,
 * the sign-in type and the provider's token. onActivityResult sorts the returning results: the
 * Google request code is handled here, and every other code goes to the Facebook callback manager.
 * Every successful path meets in onSignedIn. It sends the push registration id, then either
 * returns RESULT_OK to the screen that opened sign-in or starts the mailbox.
 */
package com.calsatec.mobile.activities.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calsatec.mobile.MyApplication
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.constant.SignInType
import com.calsatec.mobile.databinding.ActivitySigninBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.gcm.MyFirebaseMessagingService
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.DebugLog
import com.calsatec.mobile.utils.ValidateUtil
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Sign-in with e-mail and password. Opened with SESSION_TIMEOUT when a call found the session
 * expired: signing in then returns to the screen that opened it instead of the mailbox.
 */
class SignInActivity : BaseActivity<ActivitySigninBinding>(ActivitySigninBinding::inflate) {
    override val titleKey = R.string.sign_in
    /**
     * This is read from the current intent on each use; without the extra it is false.
     */
    private val isSessionTimeout get() = intent.getBooleanExtra(EXTRA_SESSION_TIMEOUT, false)

    /** Receives the Facebook login button's result from onActivityResult. */
    private val callbackManager = CallbackManager.Factory.create()

    override fun loadProcessType() {
        super.loadProcessType()
        // The field is prefilled with the e-mail stored by CMUserUtils, so a returning user only
        // types the password.
        binding.textInputNewEmail.setText(CMUserUtils.email)
        binding.textInputNewEmail.setPlaceholderKey(R.string.email)
        binding.passwordText.setPlaceholderKey(R.string.password)
        binding.loginButton.setTextKey(R.string.sign_in)
        binding.forgotButton.setTextKey(R.string.forgot_password)
        binding.titleCreateAccountText.setTextKey(R.string.title_create_account)
        binding.createButton.setTextKey(R.string.create_account)
        // SignInButton drops a listener set from the layout (android:onClick), so it is set here.
        binding.googleSignin.setOnClickListener(this)
        // The Facebook button runs the SDK's login itself; its token and the account's e-mail are
        // then posted to api/social_login.
        binding.buttonFacebook.setPermissions("email")
        binding.buttonFacebook.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // The Graph "me" request asks only for the e-mail field. When the user object is
                // null or has no e-mail, optString or the elvis gives an empty string, which is
                // still sent with the token.
                val request = GraphRequest.newMeRequest(result.accessToken) { user, _ ->
                    socialSignIn(user?.optString("email") ?: "", SignInType.Facebook, result.accessToken.token)
                }
                request.parameters = Bundle().apply { putString("fields", "email") }
                // The request runs asynchronously, so socialSignIn is called later from its
                // callback and not from onSuccess.
                request.executeAsync()
            }

            // A cancelled Facebook login leaves the screen unchanged.
            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
                DebugLog.e("Facebook sign-in: ${error.localizedMessage}")
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.loginButton -> login()
            R.id.forgotButton -> startActivity(ForgotPasswordActivity::class.java)
            R.id.createButton -> startActivity(CreateAccountActivity::class.java)
            R.id.googleSignin -> googleSignIn()
        }
    }

    /** Hands over to Google Sign-In; the account it returns arrives in onActivityResult. */
    private fun googleSignIn() {
        // requestIdToken with the web client id is what fills account.idToken, the token
        // socialSignIn sends. requestEmail is what fills account.email.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        val client = GoogleSignIn.getClient(this, options)
        MyApplication.INSTANCE.mGoogleApiClient = client
        startActivityForResult(client.signInIntent, REQUEST_GOOGLE_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException when the sign-in failed or was cancelled. The
                // error is only logged, so the user stays on this screen.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                socialSignIn(account.email ?: "", SignInType.Google, account.idToken)
            } catch (e: ApiException) {
                DebugLog.e("Google sign-in: ${e.statusCode}")
            }
        } else {
            // Any request code other than REQUEST_GOOGLE_SIGN_IN is taken to be the Facebook login
            // button's result.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun socialSignIn(email: String, type: SignInType, token: String?) {
        // A social sign-in has no password, so null goes in its place and the provider is
        // identified by type.value.
        val request = SignInRequest(email, null, type.value, token)
        AuthenticateBusiness.socialSignIn(this, request) { success, _ ->
            if (success) onSignedIn()
        }
    }

    private fun login() {
        if (!ValidateUtil.checkValidLogin(this, binding.textInputNewEmail, binding.passwordText)) return
        val request = SignInRequest(binding.textInputNewEmail.text.toString(), binding.passwordText.text.toString())
        AuthenticateBusiness.login(this, request) { success, _ ->
            if (success) onSignedIn()
        }
    }

    private fun onSignedIn() {
        MyFirebaseMessagingService.sendRegistrationToServer(this, CMUserUtils.registrationId)
        // Opened in a task of its own (CLEAR_TASK, as after the account was deleted), sign-in has
        // no screen to return to.
        if (isSessionTimeout && (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            // gotoMailBox starts a new task, so the sign-in, sign-up and forgot-password screens
            // do not stay on the back stack.
            gotoMailBox()
        }
    }

    companion object {
        const val EXTRA_SESSION_TIMEOUT = "SESSION_TIMEOUT"
        private const val REQUEST_GOOGLE_SIGN_IN = 9001
    }
}
