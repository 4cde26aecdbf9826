/*
 * Collects an e-mail address and a password, checks them with ValidateUtil and posts them through
 * AuthenticateBusiness.createAccount. The button and field labels are set from language keys in
 * loadProcessType, which BaseActivity.onCreate calls once the binding exists. Only a successful
 * call moves on: the push registration id is sent, and product selection opens as the first screen
 * of a new task with the Registration process type. A failed call leaves the user on this screen
 * with what they typed.
 */
package com.calsatec.mobile.activities.authentication

import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.business.AuthenticateBusiness
import com.calsatec.mobile.business.request.SignInRequest
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.constant.SetupProcessType
import com.calsatec.mobile.databinding.ActivityCreateAccountBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.gcm.MyFirebaseMessagingService
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.ValidateUtil

/**
 * Sign-up with e-mail and password (api/register). The new account starts its setup at the product
 * selection, which first asks the user to confirm the e-mail address.
 */
class CreateAccountActivity : BaseActivity<ActivityCreateAccountBinding>(ActivityCreateAccountBinding::inflate) {
    /**
     * BaseActivity applies this title once in onCreate, after loadProcessType; a later change has
     * to go through setTitleKey2.
     */
    override var titleKey = R.string.create_account

    /**
     * This runs once per onCreate, after the binding is inflated, so the labels are set in the
     * current language.
     */
    override fun loadProcessType() {
        super.loadProcessType()
        binding.textInputNewEmail.setPlaceholderKey(R.string.email)
        binding.textInputPassword.setPlaceholderKey(R.string.password)
        binding.buttonSubmit.setTextKey(R.string.create_account)
        binding.buttonTerm.setTextKey(R.string.terms_and_conditions)
        binding.buttonPrivacy.setTextKey(R.string.privacy_information)
        binding.buttonLogin.setTextKey(R.string.already_have_account)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonSubmit -> createAccount()
            R.id.buttonTerm -> showTerm(AcceptTermType.ViewTerm)
            R.id.buttonPrivacy -> showTerm(AcceptTermType.ViewPrivacy)
            // Opened from the sign-in screen, which is still below.
            R.id.buttonLogin -> finish()
        }
    }

    private fun showTerm(type: AcceptTermType) {
        val intent = Intent(this, TermAndConditionActivity::class.java)
        intent.putExtra(TermAndConditionActivity.ACCEPT_TERM, type)
        startActivity(intent)
    }

    private fun createAccount() {
        // When the check fails, nothing is sent and the screen stays as it is.
        if (!ValidateUtil.checkValidLogin(this, binding.textInputNewEmail, binding.textInputPassword)) return
        val request = SignInRequest(binding.textInputNewEmail.text.toString(), binding.textInputPassword.text.toString())
        // The second callback value is unused, and a false result does nothing here.
        AuthenticateBusiness.createAccount(this, request) { success, _ ->
            if (success) {
                MyFirebaseMessagingService.sendRegistrationToServer(this, CMUserUtils.registrationId)
                val intent = Intent(this, SelectProductActivity::class.java)
                intent.putExtra(EXTRA_PROCESS_TYPE, SetupProcessType.Registration)
                // Product selection becomes the only screen of the task, so back from it leaves
                // the app instead of returning to sign-up or sign-in.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }
    }
}
