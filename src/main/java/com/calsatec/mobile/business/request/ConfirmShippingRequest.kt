/*
 * Carries shipping confirmation data as nullable strings: parcel, envelope and service ids, and
 * the raw charge figures with their total. All start as null and are set after construction.
 */
package com.calsatec.mobile.business.request

class ConfirmShippingRequest {

    var number_parcel: String? = null
    var envelope_id: String? = null
    var shipping_service_id: String? = null
    var raw_postal_charge: String? = null
    var raw_handling_charges: String? = null
    var raw_customs_handling: String? = null
    var raw_total_charge: String? = null

}
