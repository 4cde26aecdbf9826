/*
 * Mutable holder of shipment destination, insurance and parcel inputs, every property null until
 * set; it does not extend BaseRequest, so it carries no email.
 */
package com.calsatec.mobile.business.request

class CalculateShippingRequest {

    var shipment_street: String? = null
    var shipment_country_id: Int? = null
    var shipment_city: String? = null
    var shipment_region: String? = null
    var shipment_postcode: String? = null

    var custom_insurance_value: String? = null
    var currency_id: Int? = null

    var location_id: Int? = null
    var shipment_type_id: Int? = null
    var shipment_service_id: Int? = null
    /**
     * weight is a Double, while each dimension and every multiple_ value is a String.
     */
    var weight: Double? = null
    var length: String? = null
    var width: String? = null
    var height: String? = null
    var multiple_weight: String? = null
    var multiple_length: String? = null
    var multiple_width: String? = null
    var multiple_height: String? = null
    var multiple_quantity: String? = null
    var number_of_parcels: Int? = null
}
