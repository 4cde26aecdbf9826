/*
 * Holds the values for saving postbox settings in one mutable data class. All 29 properties are
 * nullable and start as null, so a caller can build it empty and set only the fields it has.
 */
package com.calsatec.mobile.business.request

/**
 * Because every property has a null default, SavePostboxSettingRequest() compiles with no
 * arguments. The data class builds equals, hashCode, toString and copy from all 29 properties.
 * Only contract_term and new_contract_term are String; the rest are Int.
 */
data class SavePostboxSettingRequest(
    var postbox_setting_id: Int? = null,
    var always_scan_envelope: Int? = null,
    var always_scan_incomming: Int? = null,
    var envelope_scan: Int? = null,
    var scans: Int? = null,
    var email_scan_notification: Int? = null,
    var always_forward_directly: Int? = null,
    var always_forward_collect: Int? = null,
    var inform_email_when_item_trashed: Int? = null,
    var inform_email_when_item_has_storage_fee: Int? = null,
    var always_mark_invoice: Int? = null,
    var email_notification: Int? = null,
    var collect_mail_cycle: Int? = null,
    var weekday_shipping: Int? = null,
    var weekday_shipping2: Int? = null,
    var standard_service_national_letter: Int? = null,
    var standard_service_international_letter: Int? = null,
    var standard_service_national_package: Int? = null,
    var standard_service_international_package: Int? = null,
    var contract_term: String? = null,
    var new_contract_term: String? = null,
    var allow_pickup_process_flag: Int? = null,
    var across_collect_process_flag: Int? = null,
    var hours_for_shipping: Int? = null,
    var mins_for_shipping: Int? = null,
    var letter_auto_trash_flag: Int? = null,
    var letter_trash_after_day: Int? = null,
    var package_auto_trash_flag: Int? = null,
    var package_trash_after_day: Int? = null
)
