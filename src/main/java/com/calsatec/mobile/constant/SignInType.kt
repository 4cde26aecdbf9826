/*
 * Enum linking each sign-in provider to its lowercase string identifier.
 */
package com.calsatec.mobile.constant

enum class SignInType(val value: String) {
    Clevver("clevver"),
    Google("google"),
    Facebook("facebook")
}
