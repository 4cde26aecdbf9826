/*
 * Mutable holder for response fields; every field but message is nullable, and status starts at
 * the failure code until something assigns it.
 */
package com.calsatec.mobile.business.response

import com.calsatec.mobile.constant.APIConstants

class BaseResponse {
    var status: Int? = APIConstants.STATUS_FAIL

    var result: Any? = null

    var session_key: String? = null

    var id_token: String? = null

    var url: String? = null

    var has_invoice_payment_method : Boolean? = null

    var invoice_payment_method_name : String? = null

    var redirect: Int? = null

    var message = ""

    var code: Int? = null
}
