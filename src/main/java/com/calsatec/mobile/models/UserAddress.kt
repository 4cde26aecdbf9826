package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A customer address, filled by Gson from the address APIs: the shipment_* fields hold a
 * forwarding address, the invoicing_* fields the invoicing address. Passed between screens as
 * the EXTRA_USER_ADDRESS Parcelable. Every field may be null.
 */
@Parcelize
data class UserAddress(
    var shipping_address_id: Int? = null,
    var shipment_address_name: String? = null,
    var shipment_company: String? = null,
    var shipment_street: String? = null,
    var shipment_postcode: String? = null,
    var shipment_city: String? = null,
    var shipment_region: String? = null,
    var shipment_phone_number: String? = null,
    var shipment_country: Int? = null,
    var shipment_country_name: String? = null,
    var invoicing_address_name: String? = null,
    var invoicing_first_name: String? = null,
    var invoicing_company: String? = null,
    var invoicing_street: String? = null,
    var invoicing_postcode: String? = null,
    var invoicing_city: String? = null,
    var invoicing_region: String? = null,
    var invoicing_phone_number: String? = null,
    var invoicing_country: Int? = null,
    var invoicing_country_name: String? = null,
    var country_name: String? = null,
    var country_code: String? = null,
    var email: String? = null,
    var is_primary_address: Int? = null,
    var is_standard_flag: Int? = null
) : Parcelable {

    /**
     * The shipment address on one line for lists: name, company, street, "postcode city",
     * region and country, leaving out empty parts, e.g. "Max, Main St 1, 10115 Berlin, Germany".
     */
    val displayAddress: String
        get() = listOf(
            shipment_address_name,
            shipment_company,
            shipment_street,
            listOf(shipment_postcode, shipment_city).filter { !it.isNullOrBlank() }.joinToString(" "),
            shipment_region,
            shipment_country_name ?: country_name
        ).filter { !it.isNullOrBlank() }.joinToString(", ")
}
