/*
 * Mutable holder for interface settings; every field starts null until the caller assigns it.
 */
package com.calsatec.mobile.business.request

class InterfaceRequest {
    var interface_id: String? = null

    var postbox_id: Int? = null

    var cloud_id: Int? = null

    var auto_send_pdf: Int? = null

    var accounting_email: String? = null
}
