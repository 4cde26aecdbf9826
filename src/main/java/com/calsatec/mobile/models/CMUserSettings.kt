/*
 * User settings where customer id and decimal separator are required, and only customer id can be
 * reassigned.
 */
package com.calsatec.mobile.models

data class CMUserSettings(
    var customer_id: String,
    val decimal_separator: String,
    val account_type_label: String? = null,
    val language: String? = null,
    val is_register_customer: Int? = null,
    val auto_send_invoice_flag: String? = null,
)
