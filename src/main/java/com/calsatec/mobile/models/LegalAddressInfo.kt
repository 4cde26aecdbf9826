/*
 * Groups US states, entity types, legal address types, countries, locations and a customer
 * address.
 */
package com.calsatec.mobile.models

class LegalAddressInfo {
    /**
     * Each property has a private setter, so code outside this class can only read it; all start
     * as null.
     */
    var usa_states: Array<USAState>? = null
        private set
    var list_entity_types: Array<EntityType>? = null
        private set
    var list_target_legal_address_type: Array<CMLegalAddress>? = null
        private set
    var countries: Array<CMCountry>? = null
        private set
    var locations: Array<CMLocation>? = null
        private set
    var customer_address: UserAddress? = null
        private set
}
