/*
 * Not a data class, so equality is by identity; every field starts null.
 */
package com.calsatec.mobile.business.request

class PrepaymentCostRequest {
    var location_id: Int? = null
    var postbox_type: Int? = null
    var activity_type:String? = null
    var postbox_id:Int? = null
    var envelope_ids:String? = null
}
