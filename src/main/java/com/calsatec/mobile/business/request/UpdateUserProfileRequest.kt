/*
 * Holds optional profile settings, and as a plain class it gets no generated equals or copy.
 */
package com.calsatec.mobile.business.request

class UpdateUserProfileRequest {
    var auto_send_invoice_flag: Int?=null
    var currency_id: Int?=null
    var decimal_separator: String?=null
    var language: String?=null
}
