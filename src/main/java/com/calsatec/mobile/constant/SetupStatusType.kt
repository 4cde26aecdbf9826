package com.calsatec.mobile.constant

/**
 * Integer codes one through nine that identify setup steps; each step has its own code, and they
 * are declared in ascending order.
 */
object SetupStatusType {
    const val PRODUCT_SELECTION = 1
    const val INVOICING_ADDRESS = 2
    const val FORWARDING_ADDRESS = 3
    const val PAYMENT_DETAIL = 4
    const val EMAIL_CONFIRMATION = 5
    const val ACCEPT_TERM = 6
    const val CONFIRMATION_PRODUCT = 7
    const val OPEN_BALANCE = 8
    const val PAYMENT_REGISTRATION = 9
}
