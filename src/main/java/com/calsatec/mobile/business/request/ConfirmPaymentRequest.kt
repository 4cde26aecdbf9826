package com.calsatec.mobile.business.request

import com.calsatec.mobile.utils.CMUserUtils

class ConfirmPaymentRequest{
    /**
     * Read once when the request object is built, so a later login or logout does not change it;
     * null without an account status.
     */
    val customerId: Int? = CMUserUtils.accountStatus?.customer_id
    var paymentTransactionId: String? = null
    var paymentData: String? = null
    var MD: String? = null
    var PaReq: String? = null
}
