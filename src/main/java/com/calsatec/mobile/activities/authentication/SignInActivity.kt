package com.calsatec.mobile.activities.authentication

import android.app.Activity
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.databinding.ActivitySigninBinding
import com.calsatec.mobile.gcm.MyFirebaseMessagingService
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.ValidateUtil

/**
 * Sign-in with e-mail and password. Opened with SESSION_TIMEOUT when a call found the session
 * expired: signing in then returns to the screen that opened it instead of the mailbox.
 */
class SignInActivity : BaseActivity<ActivitySigninBinding>(ActivitySigninBinding::inflate) {
    private val isSessionTimeout get() = intent.getBooleanExtra(EXTRA_SESSION_TIMEOUT, false)

    override fun loadProcessType() {
        super.loadProcessType()
        binding.textInputNewEmail.setText(CMUserUtils.email)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.loginButton -> login()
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
        if (isSessionTimeout) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            gotoMailBox()
        }
    }

    companion object {
        const val EXTRA_SESSION_TIMEOUT = "SESSION_TIMEOUT"
    }
}
