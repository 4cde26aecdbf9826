/*
 * Carries sign-in fields, where only email is required and non-null.
 */
package com.calsatec.mobile.business.request

data class SignInRequest
 (
    val email: String,
    var password: String?,
    var client: String? = null,
    var token: String? = null
)
