/*
 * Lets a signed-in user change their account email. checkValid runs the form checks in order and
 * stops at the first failure. Only when every check passes does onClick send the current password
 * and the new email to the change_email endpoint. After a success dialog, the stored user info is
 * removed and the user is sent back to SignInActivity in a new task, so they must sign in again.
 */
package com.calsatec.mobile.activities.authentication

import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.ChangeEmailRequest
import com.calsatec.mobile.databinding.ActivityChangeEmailBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil
import com.calsatec.mobile.utils.ValidateUtil

class ChangeEmailActivity : BaseActivity<ActivityChangeEmailBinding>(ActivityChangeEmailBinding::inflate) {

    override var titleKey = R.string.change_email

    /**
     * The blank check runs first, so the later non-null assertions on the field texts cannot fail.
     */
    private fun checkValid(): Boolean {
        if (binding.textInputCurrentEmail.text.isNullOrBlank() ||
                binding.textInputOldPassword.text.isNullOrBlank() ||
                binding.textInputNewEmail.text.isNullOrBlank()) {
            CMDialogUtil.showSimpleDialog(this, R.string.require_all_fields)
            return false
        }

        // A format failure returns false here; the invalid_new_email text is passed to
        // ValidateUtil together with the field.
        if (!ValidateUtil.validateFormat(this, binding.textInputNewEmail, ValidateUtil.EMAIL,
                        LanguageUtil.getString(R.string.invalid_new_email))) {
            return false
        }
        // This is an exact string comparison, so a new email that differs only in letter case
        // counts as different.
        if (binding.textInputCurrentEmail.text!!.toString() == binding.textInputNewEmail.text!!.toString()) {
            CMDialogUtil.showSimpleDialog(this, R.string.new_email_same_old_email)
            return false
        }
        return true
    }


    override fun loadProcessType() {
        super.loadProcessType()
        // Filled from the stored user and disabled; it is used only in the sameness check and is
        // not part of the request.
        binding.textInputCurrentEmail.setText(CMUserUtils.email)
        binding.textInputCurrentEmail.isEnabled = false
        binding.textInputNewEmail.setPlaceholderKey(R.string.new_email_address)
        binding.textInputOldPassword.setPlaceholderKey(R.string.current_password)
        binding.buttonSubmit.setTextKey(R.string.submit)
    }

    override fun onClick(v: View?) {
        if (checkValid()) {
            val changeEmailRequest = ChangeEmailRequest(
                    currentPassword = binding.textInputOldPassword.text.toString(),
                    newEmail = binding.textInputNewEmail.text.toString())
            // There is no failure branch here, so a failed call leaves the form as it is.
            BaseBusiness.defaultExecute(this, "api/change_email", changeEmailRequest) { success, _ ->
                if (success) {
                    // Logout and navigation are passed to the dialog as its callback rather than
                    // run straight away.
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_change_email_success) {
                        CMUserUtils.removeUserInfo()
                        val intent = Intent(this, SignInActivity::class.java).apply {
                            // CLEAR_TOP with NEW_TASK starts sign-in as a fresh task, and
                            // SESSION_TIMEOUT is set to true for SignInActivity.
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("SESSION_TIMEOUT", true)
                        }
                        startActivity(intent)
                    }
                }
            }
        }
    }
}
