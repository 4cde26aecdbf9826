/*
 * Only location_id and customer_id take part in equals, hashCode and toString; body fields don't.
 */
package com.calsatec.mobile.business.request

data class PickupRequest(
    var location_id: Int? = null,
    var customer_id: Int? = null
) {
    var envelope_ids: String? = null
    var included_all: Int? = null
    var mark_all: Int? = null
    var postbox_ids: String? = null
}
