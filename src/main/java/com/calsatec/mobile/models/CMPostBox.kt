package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A postbox of the customer (or of a customer the user manages), filled by Gson from the postbox
 * APIs and passed between screens as a Parcelable. A postbox_id of 0 marks the synthetic "All"
 * entry the menus put before several boxes. Every field may be null.
 */
@Parcelize
data class CMPostBox(
    var postbox_id: Int? = null,
    var customer_id: Int? = null,
    var postbox_name: String? = null,
    var user_name: String? = null,
    var number_new_item: Int? = null,
    var name: String? = null,
    var company: String? = null,
    var type: Int? = null,
    var location_name: String? = null,
    var location_available_id: Int? = null,
    var first_location_flag: Int? = null,
    var is_main_postbox: Int? = null,
    var allow_pickup_process_flag: Int? = null,
    var allow_customer_pickup_process_flag: Int? = null,
    var name_verification_flag: Int? = null,
    var company_verification_flag: Int? = null,
    var standard_service_national_letter: Int? = null,
    var standard_service_international_letter: Int? = null,
    var standard_service_national_package: Int? = null,
    var standard_service_international_package: Int? = null
) : Parcelable
