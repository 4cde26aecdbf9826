package com.calsatec.mobile.business.request

class CardPaymentRequest {
    var paymentId: Int? = null
    /**
     * amount and channel are non-null, with defaults of 0.0 and "Android".
     */
    var amount: Double = 0.0
    var holderName: String? = null
    var encryptedCardNumber: String? = null
    var encryptedExpiryMonth: String? = null
    var encryptedExpiryYear: String? = null
    var returnUrl: String? = null
    var encryptedSecurityCode: String? = null
    var channel: String = "Android"
}
