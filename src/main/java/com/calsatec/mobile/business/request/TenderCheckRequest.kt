/*
 * Pairs a required list_envelope_id with an optional bank name and account number.
 */
package com.calsatec.mobile.business.request

data class TenderCheckRequest(
    val list_envelope_id : String,
    var bank_name : String? = null,
    var account_number : String? = null,
)
