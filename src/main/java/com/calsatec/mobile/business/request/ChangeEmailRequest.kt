/*
 * Copies constructor arguments into read-only password and new_email, both defaulting to null.
 */
package com.calsatec.mobile.business.request

class ChangeEmailRequest(currentPassword: String? = null, newEmail: String? = null) {
    val password: String? = currentPassword
    val new_email: String? = newEmail
}
