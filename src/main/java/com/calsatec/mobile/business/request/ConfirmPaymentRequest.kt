/*
 * Collects payment confirmation values through setter methods, because its four string fields are
 * private and have no getters.
 */
package com.calsatec.mobile.business.request

import com.calsatec.mobile.utils.CMUserUtils

class ConfirmPaymentRequest{
    /**
     * Read once when the object is built. If accountStatus is null at that moment, customerId
     * stays null.
     */
    val customerId: Int? = CMUserUtils.accountStatus?.customer_id
    private var paymentTransactionId: String? = null
    private var paymentData: String? = null
    private var MD: String? = null
    private var PaReq: String? = null

    fun setPaymentTransactionId(value: String?) { paymentTransactionId = value }
    fun setPaymentData(value: String?) { paymentData = value }
    fun setMD(value: String?) { MD = value }
    fun setPaReq(value: String?) { PaReq = value }
}
