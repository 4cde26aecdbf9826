/*
 * Carries one location record whose fields are all optional, and can be passed between Android
 * components inside a Parcel.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading for every constructor property, so any field
 * added later must be of a type Parcelize can handle.
 */
@Parcelize
data class CMLocation(
    var id: Int? = null,
    var location_id: Int? = null,
    var location_name: String? = null,
    val available_shipping_services: String? = null,
    val city: String? = null,
    val country_id: Int? = null,
    val image_path: String? = null,
    val partner_id: String? = null,
    val postcode: String? = null,
    val region: String? = null,
    val shipping_factor_fl: String? = null,
    val standard_international_parcel_service: String? = null,
    val standard_national_parcel_service: String? = null,
    val street: String? = null,
    val location_type: Int? = null,
    val country_name: String? = null
): Parcelable
