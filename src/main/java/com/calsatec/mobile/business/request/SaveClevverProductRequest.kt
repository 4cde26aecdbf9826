/*
 * Gathers, in one mutable holder, the values for saving a record: identifiers and location, name,
 * company, contract term, tariff and postbox, an entity's formation date, type, state and domestic
 * address, and the submitter's contact details. Every property is a nullable var defaulting to
 * null, so a caller can build it empty and fill only what it knows.
 */
package com.calsatec.mobile.business.request

/**
 * As a data class, its equals, hashCode and copy cover all thirty properties; the formation date
 * is split into three separate Ints with no range check, so a formation_month of 13 is kept as
 * given.
 */
data class SaveClevverProductRequest(
    var id: Int? = null,
    var location_id: Int? = null,
    var name: String? = null,
    var company: String? = null,
    var registered_id: Int? = null,
    var contract_term: String? = null,
    var tariff: Int? = null,
    var postbox_name: String? = null,

    var type: String? = null,
    var formation_month: Int? = null,
    var formation_day: Int? = null,
    var formation_year: Int? = null,
    var entity_type: String? = null,
    var formation_state: String? = null,
    var domestic_address1: String? = null,
    var domestic_address2: String? = null,
    var domestic_city: String? = null,
    var domestic_country: String? = null,
    var domestic_state: String? = null,
    var domestic_zipcode: String? = null,

    var your_first_name: String? = null,
    var your_last_name: String? = null,
    var your_email: String? = null,
    var your_phone: String? = null,
    var your_address_line1: String? = null,
    var your_address_line2: String? = null,
    var your_city: String? = null,
    var your_country: String? = null,
    var your_state: String? = null,
    var your_zipcode: String? = null,
)
