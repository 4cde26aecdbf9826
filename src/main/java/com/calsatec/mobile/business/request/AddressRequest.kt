package com.calsatec.mobile.business.request

/**
 * Body of api/save_forward_address (shipment_* fields, with the ids and flags of the address
 * being updated) and api/save_address (invoicing_* fields). Every field starts null, so a caller
 * sets only the fields of the address it saves.
 */
class AddressRequest {
    var shipment_address_name: String? = null
    var shipment_company: String? = null
    var shipment_street: String? = null
    var shipment_postcode: String? = null
    var shipment_region: String? = null
    var shipment_city: String? = null
    var shipment_phone_number: String? = null
    /**
     * Countries are sent as numbers, not names.
     */
    var shipment_country: Int? = null
    /**
     * Set with shipment_* fields only, when an existing forward address is updated.
     */
    var customer_forward_id: Int? = null
    var shipping_address_id: Int? = null
    var is_standard_flag: Int? = null
    var is_primary_address: Int? = null
    /**
     * The invoicing_* fields are filled for api/save_address instead of the shipment_* ones.
     */
    var invoicing_address_name: String? = null
    var invoicing_company: String? = null
    var invoicing_street: String? = null
    var invoicing_postcode: String? = null
    var invoicing_region: String? = null
    var invoicing_city: String? = null
    var invoicing_phone_number: String? = null
    var invoicing_country: Int? = null
}
