/*
 * Checks the e-mail field and posts the address as a BaseRequest to API_FORGOT_PASSWORD through
 * BaseBusiness.defaultExecute. On success it shows a confirmation dialog and closes once that
 * dialog is dismissed. A blank or badly formed address stops the request before it is sent.
 */
package com.calsatec.mobile.activities.authentication

import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.BaseRequest
import com.calsatec.mobile.constant.APIConstants
import com.calsatec.mobile.databinding.ActivityForgotPasswordBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.ValidateUtil

/** Asks the server (api/forgot_password) to send a password reset mail to the given e-mail address. */
class ForgotPasswordActivity : BaseActivity<ActivityForgotPasswordBinding>(ActivityForgotPasswordBinding::inflate) {
    override var titleKey = R.string.forgot_password

    override fun loadProcessType() {
        super.loadProcessType()
        binding.textInputEmail.setPlaceholderKey(R.string.email)
        binding.buttonForgot.setTextKey(R.string.submit)
    }

    /**
     * The view id is not checked, so any view routed to onClick submits the form.
     */
    override fun onClick(v: View?) {
        if (checkValid()) {
            val request = BaseRequest(binding.textInputEmail.text.toString())
            BaseBusiness.defaultExecute(this, APIConstants.API_FORGOT_PASSWORD, request) { success, _ ->
                if (success) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_forgot_password_success) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * A blank field gets its own message, so the format check only ever sees non-blank text.
     */
    private fun checkValid(): Boolean {
        if (binding.textInputEmail.text.isNullOrBlank()) {
            CMDialogUtil.showSimpleDialog(this, R.string.email_require)
            return false
        }
        return ValidateUtil.validateFormat(this, binding.textInputEmail, ValidateUtil.EMAIL,
                LanguageUtil.getString(R.string.email_invalid))
    }
}
