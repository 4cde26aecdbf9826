/*
 * Screen for changing the signed-in user's password. loadProcessType fills the header, the three
 * field placeholders and the button with localized text keys. A click runs checkValid, which shows
 * a dialog for the first rule that fails. If all rules pass, the old and new passwords go to the
 * change-password endpoint through BaseBusiness.defaultExecute, and on success a dialog is shown
 * whose callback finishes the activity.
 */
package com.calsatec.mobile.activities.authentication

import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.BaseBusiness
import com.calsatec.mobile.business.request.ChangePasswordRequest
import com.calsatec.mobile.databinding.ActivityChangePasswordBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.utils.CMDialogUtil

class ChangePasswordActivity : BaseActivity<ActivityChangePasswordBinding>(ActivityChangePasswordBinding::inflate) {
    override var titleKey = R.string.change_password


    override fun loadProcessType() {
        super.loadProcessType()
        binding.textHeader.setTextKey(R.string.change_password)
        binding.textInputOldPassword.setPlaceholderKey(R.string.current_password)
        binding.textInputNewPassword.setPlaceholderKey(R.string.new_password)
        binding.textInputConfirmPassword.setPlaceholderKey(R.string.confirm_new_password)
        binding.buttonSubmit.setTextKey(R.string.submit)
    }

    /**
     * The clicked view is not inspected, so every click routed here tries to submit.
     */
    override fun onClick(v: View?) {
        if (checkValid()) {
            val changePasswordRequest =
                ChangePasswordRequest(binding.textInputOldPassword.text.toString(), binding.textInputNewPassword.text.toString())
            BaseBusiness.defaultExecute(this, "api/change_password", changePasswordRequest) { success, response ->
                if (success) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_change_password_success) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Rules run in order and return at the first failure, so only one message appears per click.
     */
    private fun checkValid(): Boolean {
        if (binding.textInputOldPassword.text.isNullOrBlank() ||
            binding.textInputNewPassword.text.isNullOrBlank() ||
            binding.textInputConfirmPassword.text.isNullOrBlank()
        ) {
            CMDialogUtil.showSimpleDialog(this, R.string.require_all_fields)
            return false
        }

        // The blank check above makes `!!` hold here. The length counts every character, so
        // "abc12" (5) is rejected and "abc123" (6) passes.
        if (binding.textInputNewPassword.text!!.length < 6) {
            CMDialogUtil.showSimpleDialog(this, R.string.password_length_require)
            return false
        }

        // The comparison is exact and case-sensitive: "Secret1" and "secret1" do not match.
        if (binding.textInputNewPassword.text.toString() != binding.textInputConfirmPassword.text.toString()) {
            CMDialogUtil.showSimpleDialog(this, R.string.msg_confirm_pass_not_match)
            return false
        }
        return true
    }
}
