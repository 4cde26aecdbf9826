/*
 * Product price details: currency code and deposit and address messages, all nullable and null by
 * default.
 */
package com.calsatec.mobile.models

data class CMProductPrice(
    var currency_code: String? = null,
    var untouchable_deposit: String? = null,
    var registered_address_message: String? = null,
    var untouchable_deposit_message: String? = null,
    var postbox_message: String? = null

)
