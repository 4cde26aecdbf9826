package com.calsatec.mobile.business.request

/**
 * Both fields are val, so they cannot change after construction.
 */
data class ChangeEmailRequest(
    val password: String? = null,
    val new_email: String? = null
)
