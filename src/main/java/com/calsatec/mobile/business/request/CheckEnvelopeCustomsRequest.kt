/*
 * Pairs an envelope id with a postbox id. Only envelope_id can be changed after construction.
 */
package com.calsatec.mobile.business.request

data class CheckEnvelopeCustomsRequest(
    var envelope_id: Int?,
    val postbox_id: Int?
) {

}
