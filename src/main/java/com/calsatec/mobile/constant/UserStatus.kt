package com.calsatec.mobile.constant

/**
 * String labels for account status; they mix capitalized phrases with lowercase hyphenated forms,
 * so any exact string match must use them as written.
 */
object UserStatus {
    const val ACC_NOT_ACTIVATE = "Not activated"
    const val ACC_NEVER_ACTIVATE = "Never activated"
    const val ACC_MANU_DEACTIVATED = "manu-deactivated"
    const val ACC_AUTO_DEACTIVATED = "auto-deactivated"
    const val ACC_CONFIRMED = "Account Confirmed"
    const val ACC_ACTIVATED = "Activated"
}
