/*
 * Integer codes for the payment method choices, held as plain constants.
 */
package com.calsatec.mobile.constant

object PaymentMethodType {
    const val AllCreditCards = 0
    const val PayPal = 1
    const val BankTransfer = 2
}
