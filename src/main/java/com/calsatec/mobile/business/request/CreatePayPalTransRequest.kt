/*
 * Carries a payment amount and a transaction id; either may be null.
 */
package com.calsatec.mobile.business.request

class CreatePayPalTransRequest(
    var payment_amount: Double?,
    var txn_id: String?
) {
}
