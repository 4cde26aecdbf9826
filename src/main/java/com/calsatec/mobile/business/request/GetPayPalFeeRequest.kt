/*
 * Wraps a single payment amount, which may be null.
 */
package com.calsatec.mobile.business.request

class GetPayPalFeeRequest(
    var payment_amount: Double?
) {

}
