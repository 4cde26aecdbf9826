/*
 * Holds a customer's settings, currency rate, currency and language lists and address; each starts
 * null, and outside code can read but not assign it.
 */
package com.calsatec.mobile.models

class CustomerInfo {

    var customer: CMUserSettings? = null
        private set
    var currency: CMCurrencyRate? = null
        private set
    var list_currency: Array<CMCurrencyRate>? = null
        private set
    var language: Array<CMLanguage>? = null
        private set
    var customer_address: UserAddress? = null
        private set
}
