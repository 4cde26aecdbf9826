/*
 * Read-only current_password and new_password have no defaults, so both must be passed.
 */
package com.calsatec.mobile.business.request

data class ChangePasswordRequest(
    val current_password: String?,
    val new_password: String?
)
