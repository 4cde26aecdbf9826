/*
 * envelope_id is required and fixed; customs_data is required but reassignable; phone_number may
 * be null.
 */
package com.calsatec.mobile.business.request

data class SaveDeclareCustomsRequest(
    val envelope_id:String,
    val phone_number:String?,
    var customs_data:String
)
