/*
 * Plain invoice row with text fields and net and gross totals as Double, all nullable.
 */
package com.calsatec.mobile.models

data class CMInvoice(
    val sort: String? = null,
    val transaction: String? = null,
    val invoice_date: String? = null,
    val invoice_code_label: String? = null,
    val invoice_code: String? = null,
    val net_total: Double? = null,
    val brutto_total: Double? = null,
    val status: String? = null,
    val pdf: String? = null
)
