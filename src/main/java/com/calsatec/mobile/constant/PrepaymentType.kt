/*
 * Integer codes one through four naming the kinds of prepayment flow.
 */
package com.calsatec.mobile.constant

object PrepaymentType {
    const val BalancePayment = 1
    const val PrePayment = 2
    const val MakePayment = 3
    const val registration = 4
}
