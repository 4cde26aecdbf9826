/*
 * Validates login input. checkValidLogin stops at the first rule that fails and shows a dialog for
 * it, while validateFormat checks trimmed field text against a regex and can show an error that
 * refocuses the field.
 */
package com.calsatec.mobile.utils

import android.app.Activity
import android.content.Context
import android.widget.EditText
import com.calsatec.mobile.R

object ValidateUtil {

    /**
     * Accepts word characters, dots and hyphens, then @, then a domain label, then one or more
     * dot-prefixed groups of 1 to 10 word characters.
     */
    val EMAIL = "^([\\w\\.\\-]+)@([\\w\\-]+){1,2}((\\.(\\w){1,10})+)$"

    fun checkValidLogin(context: Activity, tvEmail: EditText, tvPassword: EditText): Boolean {
        if (tvEmail.getText() == null || tvEmail.getText().isEmpty()
                || tvPassword.getText() == null || tvPassword.getText().isEmpty()) {
            CMDialogUtil.showSimpleDialog(context, R.string.email_pass_require)
            return false
        } else {
            if (!validateFormat(context, tvEmail, EMAIL, LanguageUtil.getString(R.string.email_invalid))) {
                return false
            }
            // Counts the raw text with spaces included, so any six characters pass.
            if (tvPassword.text.toString().length < 6) {
                CMDialogUtil.showSimpleDialog(context, R.string.password_length_require)
                return false
            }
        }
        return true
    }

    fun validateFormat(c: Context, et: EditText, match: String, error: String? = null): Boolean {
        var i = 0
        val s1 = CharArray(et.text.toString().length)
        for (j in 0 until et.text.toString().length) {
            s1[j] = et.text.toString()[j]
        }

        // Trim on the left.
        while (i < s1.size && s1[i] <= '\u0020') {
            i++
        }

        // Trim on the right.
        var len = s1.size
        while (i < len && s1[len - 1] <= '\u0020') {
            len--
        }

        // Create a string without leading/trailing whitespace.
        var s2 = ""
        for (j in i until len) {
            s2 += s1[j]
        }
        val regexp = match.toRegex()
        // The whole trimmed string must fit the pattern. A null error returns false silently.
        if (!s2.matches(regexp)) {
            if (null != error) {
                CMDialogUtil.showInformationDialog(c, message = error) {
                    et.requestFocus()
                }
            }
            return false
        }
        return true
    }
}
