/*
 * Collects card payment details through write-only setters: the fields are private and nothing in
 * this class reads them back, so only channel is publicly readable.
 */
package com.calsatec.mobile.business.request

class CardPaymentRequest {
    private var paymentId: Int? = null
    /**
     * amount is non-null, so it stays 0.0 until setAmount runs.
     */
    private var amount: Double = 0.0
    private var holderName: String? = null
    private var encryptedCardNumber: String? = null
    private var encryptedExpiryMonth: String? = null
    private var encryptedExpiryYear: String? = null
    private var returnUrl: String? = null
    private var encryptedSecurityCode: String? = null
    /**
     * channel defaults to Android and is public, unlike the other fields.
     */
    var channel: String = "Android"

    fun setPaymentId(value: Int?) { paymentId = value }
    fun setAmount(value: Double) { amount = value }
    fun setHolderName(value: String?) { holderName = value }
    fun setEncryptedCardNumber(value: String?) { encryptedCardNumber = value }
    fun setEncryptedExpiryMonth(value: String?) { encryptedExpiryMonth = value }
    fun setEncryptedExpiryYear(value: String?) { encryptedExpiryYear = value }
    fun setReturnUrl(value: String?) { returnUrl = value }
    fun setEncryptedSecurityCode(value: String?) { encryptedSecurityCode = value }
}
