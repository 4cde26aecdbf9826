/*
 * Holds one shipping option's charges and details as nullable strings, so the whole quote can be
 * passed between Android components in a Parcel.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, and null defaults let an instance be built with no
 * arguments; as a data class, equality compares all sixteen fields.
 */
@Parcelize
data class ShippingDetails(
    val shipping_service_id: String? = null,
    val name: String? = null,
    val currency_short: String? = null,
    val postal_charge: String? = null,
    val customs_handling: String? = null,
    val handling_charges: String? = null,
    val total_vat: String? = null,
    val total_charge: String? = null,
    val estimated_total_charge: String? = null,
    val raw_postal_charge: String? = null,
    val raw_customs_handling: String? = null,
    val raw_handling_charges: String? = null,
    val raw_total_charge: String? = null,
    val logo_url: String? = null,
    val number_parcel: String? = null,
    val service_available_flag: String? = null,
) : Parcelable
