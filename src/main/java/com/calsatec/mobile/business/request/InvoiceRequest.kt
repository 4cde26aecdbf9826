/*
 * Pairs a nullable invoice code with a nullable transaction value.
 */
package com.calsatec.mobile.business.request

class InvoiceRequest (
    var invoice_code: String?,
    var transaction: String?

)
