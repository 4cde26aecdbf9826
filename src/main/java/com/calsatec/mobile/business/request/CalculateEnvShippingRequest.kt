/*
 * Holds envelope shipping inputs; included_all_flag and shipping_address_id default to 0, others
 * null.
 */
package com.calsatec.mobile.business.request

data class CalculateEnvShippingRequest(
    var envelope_id: String? = null,
    var shipping_type: Int? = null,
    var postbox_id: Int? = null,
    var included_all_flag: Int? = 0,
    var shipping_address_id: Int? = 0
)
