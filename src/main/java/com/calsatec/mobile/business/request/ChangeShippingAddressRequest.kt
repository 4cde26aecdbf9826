/*
 * Pairs a shipping address id with an envelope id; either may be null.
 */
package com.calsatec.mobile.business.request

class ChangeShippingAddressRequest(
    var shipping_address_id: Int?,
    var envelope_id: String?
){
}
