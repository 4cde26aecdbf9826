/*
 * Holds one postbox's settings as nullable fields and turns them into an ordered list of
 * ItemPostboxSetting rows for display. Each row carries a localized label, a display string, a
 * widget kind and an option type. settingList reads these fields plus a CMPostBox and adds some
 * rows only when their flag is 1: the forwarding-schedule, pickup, across-collect and auto-trash
 * rows. Standard-service rows resolve the chosen id to a name through showStandardService, using
 * the postbox's own value when this object's value is missing or not positive. settingList also
 * rewrites weekday_shipping and weekday_shipping2, so calling it can change this object.
 */
package com.calsatec.mobile.models

import com.calsatec.mobile.R
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.constant.PostboxSettingOptionType
import com.calsatec.mobile.constant.PostboxSettingsItemType
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.LanguageUtil
import java.util.Locale

/**
 * Flags are Int? and are only treated as on when equal to 1, so 0, 2 or null all count as off. The
 * four dropdown lists are vals; everything else can be reassigned. As a data class, equals and
 * copy cover every constructor field, including the lists.
 */
data class PostboxSettings(
    var postbox_id: Int? = null,
    var contract_term: String? = null,
    var new_contract_term: String? = null,
    var end_contract_date: String? = null,
    var always_scan_envelope: Int? = null,
    var always_scan_incomming: Int? = null,
    var always_scan_envelope_vol_avail: Int? = null,
    var always_scan_incomming_vol_avail: Int? = null,

    var email_scan_notification: Int? = null,
    var always_forward_directly: Int? = null,
    var always_forward_collect: Int? = null,
    var always_mark_invoice: Int? = null,
    var inform_email_when_item_trashed: Int? = null,
    var inform_email_when_item_has_storage_fee: Int? = null,
    var allow_pickup_process_flag: Int? = null,
    var across_collect_process_flag: Int? = null,
    var email_notification: Int? = null,

    var collect_mail_cycle: Int? = null,
    var weekday_shipping: Int? = null,
    var weekday_shipping2: Int? = null,
    var hours_for_shipping: Int? = null,
    var mins_for_shipping: Int? = null,
    var standard_service_national_letter: Int? = null,
    var standard_service_international_letter: Int? = null,
    var standard_service_national_package: Int? = null,
    var standard_service_international_package: Int? = null,
    var next_collect_date: String? = null,
    var accounting_email_flag: Int? = null,
    var accounting_email: String? = null,
    var is_show_pickup_process_flag: Int? = null,
    var is_show_across_collect_process_flag: Int? = null,
    var location_setup_fee_message: String? = null,
    var location_setup_service_fee_message: String? = null,
    var is_show_auto_trash_flag: Int? = null,
    var letter_auto_trash_flag: Int? = null,
    var letter_trash_after_day: Int? = null,
    var package_auto_trash_flag: Int? = null,
    var package_trash_after_day: Int? = null,
    val standard_service_national_letter_dropdownlist: ArrayList<ShippingService>? = null,
    val standard_service_international_letter_dropdownlist: ArrayList<ShippingService>? = null,
    val standard_service_national_package_dropdownlist: ArrayList<ShippingService>? = null,
    val standard_service_international_package_dropdownlist: ArrayList<ShippingService>? = null
) {

    // Scans the list in order and returns the first service whose id matches. It returns null when
    // the list is empty or no id matches, which the callers turn into "N/A".
    private fun showStandardService(id: Int, services: ArrayList<ShippingService>): ShippingService? {
        for (s: ShippingService in services) {
            if (s.id == id) return s
        }
        return null
    }

    // The order of the add calls is the order of the rows. Before calling, collect_mail_cycle,
    // email_notification, the chosen service ids and the four dropdown lists must be set, or the
    // non-null assertions throw.
    fun settingList(postBox: CMPostBox): MutableList<ItemPostboxSetting> {
        return mutableListOf<ItemPostboxSetting>().apply {
            // Switch values come from Int?.toString(), so 1 gives "1", 0 gives "0", and a null
            // field gives the text "null".
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.always_scan_envelope),
                    always_scan_envelope.toString(),
                    PostboxSettingsItemType.SWITCH,
                    PostboxSettingOptionType.ALWAYS_SCAN_ENVELOPE
                )
            )
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.always_scan_incoming),
                    always_scan_incomming.toString(),
                    PostboxSettingsItemType.SWITCH,
                    PostboxSettingOptionType.ALWAYS_SCAN_INCOMING
                )
            )
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.always_scan_envelope_volume_available),
                    always_scan_envelope_vol_avail.toString(),
                    PostboxSettingsItemType.SWITCH,
                    PostboxSettingOptionType.ALWAYS_SCAN_ENV_VOL
                )
            )
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.always_scan_envelope_item_available),
                    always_scan_incomming_vol_avail.toString(),
                    PostboxSettingsItemType.SWITCH,
                    PostboxSettingOptionType.ALWAYS_SCAN_ITEM_VOL
                )
            )

            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.always_mark_items_to_sent_email),
                    always_mark_invoice.toString(),
                    PostboxSettingsItemType.SWITCH,
                    PostboxSettingOptionType.ALWAYS_MARK_ALL_ITEMS_SENT_TO_EMAIL
                )
            )
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.always_forward_item_directly),
                    always_forward_directly.toString(),
                    PostboxSettingsItemType.SWITCH,
                    PostboxSettingOptionType.ALWAYS_FORWARD_ITEM_DIRECTLY
                )
            )
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.always_mark_item_collect_forwarding),
                    always_forward_collect.toString(),
                    PostboxSettingsItemType.SWITCH,
                    PostboxSettingOptionType.ALWAYS_AUTO_MARK_ITEM_COL_FWD
                )
            )
            // The forwarding-schedule rows appear only when always_forward_collect is exactly 1.
            // Otherwise collect_mail_cycle and the weekday fields are not read at all.
            if (always_forward_collect == 1) {
                // collect_mail_cycle is a 1-based index into Constants.forwardingFrequencies, so
                // cycle 3 reads element 2. It must be non-null and between 1 and that array's
                // size.
                add(
                    ItemPostboxSetting(
                        LanguageUtil.getString(R.string.auto_forwarding_for_collective),
                        Constants.forwardingFrequencies[collect_mail_cycle!! - 1],
                        PostboxSettingsItemType.SELECT,
                        PostboxSettingOptionType.AUTO_ACTIVATE_FWD_FOR_ITEM_MARKED_COL
                    )
                )
                // Cycles 1 and 5 have no weekday choice; cycle 1 shows a shipping time instead
                if (collect_mail_cycle != 1 && collect_mail_cycle != 5) {
                    // weeklyShippings is indexed by value minus 2, so anything at or below 1, null
                    // included, is raised to 2 to land on index 0. The raised value is written
                    // back into the field, not just used for display.
                    if ((weekday_shipping ?: 0) <= 1) {
                        weekday_shipping = 2
                    }
                    // The second weekday gets the same clamp, independently of the first. For
                    // example, 0 and 5 become 2 and 5.
                    if ((weekday_shipping2 ?: 0) <= 1) {
                        weekday_shipping2 = 2
                    }
                    // Both weekdays go into one string separated by a semicolon. For example,
                    // weekday_shipping 3 and weekday_shipping2 6 read elements 1 and 4 and give
                    // "<day1>;<day4>".
                    add(
                        ItemPostboxSetting(
                            LanguageUtil.getString(R.string.weekday_shipping),
                            "${CMCommonUtils.weeklyShippings()[weekday_shipping!! - 2]};${CMCommonUtils.weeklyShippings()[weekday_shipping2!! - 2]}",
                            PostboxSettingsItemType.SELECT,
                            PostboxSettingOptionType.WEEKDAY_FOR_SHIPPING
                        )
                    )
                } else if (collect_mail_cycle == 1) {
                    // The time is built as hours, a colon, then minutes, with no zero padding. So
                    // 9 and 5 give "9:5", and a null part prints as "null".
                    add(
                        ItemPostboxSetting(
                            LanguageUtil.getString(R.string.time_for_shipping),
                            "$hours_for_shipping:$mins_for_shipping",
                            PostboxSettingsItemType.SELECT,
                            PostboxSettingOptionType.TIME_FOR_SHIPPING
                        )
                    )
                }
            }
            // This row is shown only when the show flag is 1. Its text is "activated" only when
            // allow_pickup_process_flag is 1; 0 or null give "deactivated".
            if (is_show_pickup_process_flag == 1) {
                add(
                    ItemPostboxSetting(
                        LanguageUtil.getString(R.string.include_postbox_in_acct_pickup),
                        if (allow_pickup_process_flag == 1) {
                            LanguageUtil.getString(R.string.activated)
                        } else {
                            LanguageUtil.getString(R.string.deactivated)
                        },
                        PostboxSettingsItemType.SELECT,
                        PostboxSettingOptionType.ALLOW_PICKUP_ITEMS
                    )
                )
            }
            // This works like the pickup row but is controlled by
            // is_show_across_collect_process_flag and across_collect_process_flag.
            if (is_show_across_collect_process_flag == 1) {
                add(
                    ItemPostboxSetting(
                        LanguageUtil.getString(R.string.include_postbox_in_acct_collect_shipments),
                        if (across_collect_process_flag == 1) {
                            LanguageUtil.getString(R.string.activated)
                        } else {
                            LanguageUtil.getString(R.string.deactivated)
                        },
                        PostboxSettingsItemType.SELECT,
                        PostboxSettingOptionType.ALLOW_ACROSS_COLLECT
                    )
                )
            }
            // This object's id is used only if it is above 0; 0, negative or null fall back to the
            // postbox's value. For example, settings 0 and postbox 4 give 4. The result must still
            // be non-null for the lookup below.
            val natL = if ((standard_service_national_letter ?: 0) > 0) {
                standard_service_national_letter
            } else {
                postBox.standard_service_national_letter
            }
            // The dropdown list must be non-null here. An id that is not in the list is not an
            // error and gives a null service.
            val natLS = showStandardService(natL!!, standard_service_national_letter_dropdownlist!!)
            // The full dropdown list is passed as the row's options, and the shown value is the
            // matched service's name or "N/A".
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.standard_service_for_national_letters),
                    natLS?.name ?: "N/A",
                    PostboxSettingsItemType.SELECT,
                    PostboxSettingOptionType.STANDARD_SV_NATIONAL_LETTER,
                    standard_service_national_letter_dropdownlist
                )
            )

            // International letters follow the same rule: this object's value if above 0, else the
            // postbox's, then a lookup in the international-letter list.
            val intL = if ((standard_service_international_letter ?: 0) > 0) {
                standard_service_international_letter
            } else {
                postBox.standard_service_international_letter
            }
            val intLS = showStandardService(intL!!, standard_service_international_letter_dropdownlist!!)
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.standard_service_for_international_letters),
                    intLS?.name ?: "N/A",
                    PostboxSettingsItemType.SELECT,
                    PostboxSettingOptionType.STANDARD_SV_INT_LETTER,
                    standard_service_international_letter_dropdownlist
                )
            )
            // National packages follow the same fallback-then-lookup pattern against the
            // national-package dropdown.
            val natPK = if ((standard_service_national_package ?: 0) > 0) {
                standard_service_national_package
            } else {
                postBox.standard_service_national_package
            }
            val natPKS = showStandardService(natPK!!, standard_service_national_package_dropdownlist!!)
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.standard_service_for_national_packages),
                    natPKS?.name ?: "N/A",
                    PostboxSettingsItemType.SELECT,
                    PostboxSettingOptionType.STANDARD_SV_NATIONAL_PACKAGE,
                    standard_service_national_package_dropdownlist
                )
            )

            // International packages follow the same pattern. Each of the four service rows
            // depends only on its own field and list.
            val intPK = if ((standard_service_international_package ?: 0) > 0) {
                standard_service_international_package
            } else {
                postBox.standard_service_international_package
            }
            val intPKS = showStandardService(intPK!!, standard_service_international_package_dropdownlist!!)
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.standard_service_for_international_packages),
                    intPKS?.name ?: "N/A",
                    PostboxSettingsItemType.SELECT,
                    PostboxSettingOptionType.STANDARD_SV_INT_PACKAGE,
                    standard_service_international_package_dropdownlist
                )
            )
            // The notification switches from here onwards are always shown, whatever the
            // forwarding or show flags are.
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.notify_email_scan_item),
                    email_scan_notification.toString(),
                    PostboxSettingsItemType.SWITCH,
                    PostboxSettingOptionType.NOTIFY_EMAIL_WHEN_SCAN_ITEM_READY
                )
            )
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.notify_trash_item),
                    inform_email_when_item_trashed.toString(),
                    PostboxSettingsItemType.SWITCH,
                    PostboxSettingOptionType.INFORM_EMAIL_ITEM_TRASHED
                )
            )
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.inform_email_when_item_has_storage_fee),
                    inform_email_when_item_has_storage_fee.toString(),
                    PostboxSettingsItemType.SWITCH,
                    PostboxSettingOptionType.INFORM_EMAIL_ITEM_STORAGE
                )
            )
            // email_notification is a 1-based index into Constants.emailNotifyInc, so 1 reads
            // element 0. It must be non-null and within the array's bounds.
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.email_notify_incoming),
                    Constants.emailNotifyInc[email_notification!! - 1],
                    PostboxSettingsItemType.SELECT,
                    PostboxSettingOptionType.EMAIL_NOTIFY_INC
                )
            )
            // The end date is shown exactly as received, with no parsing or reformatting; null
            // shows "N/A".
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.current_contract_postbox_till),
                    end_contract_date ?: "N/A",
                    PostboxSettingsItemType.VIEW,
                    PostboxSettingOptionType.CONTRACT_POSTBOX_DATE
                )
            )
            // capitalize with Locale.ROOT uppercases only the first character, so "monthly"
            // becomes "Monthly". A null term shows "N/A".
            add(
                ItemPostboxSetting(
                    LanguageUtil.getString(R.string.contract_term_for_this_postbox),
                    contract_term?.capitalize(Locale.ROOT) ?: "N/A",
                    PostboxSettingsItemType.VIEW,
                    PostboxSettingOptionType.CONTRACT_POSTBOX_TERM
                )
            )
            // Days are forced to 0 unless the flag is 1. So flag 1 with 30 days gives "1:30", flag
            // 0 with 30 days gives "0:0", and a null flag gives "0:0".
            if (is_show_auto_trash_flag == 1) {
                // Value format is "flag:days"
                add(
                    ItemPostboxSetting(
                        LanguageUtil.getString(R.string.auto_trash_all_incoming_letters_after),
                        "${letter_auto_trash_flag ?: 0}:${(if (letter_auto_trash_flag == 1) letter_trash_after_day ?: 0 else 0)}",
                        PostboxSettingsItemType.SWITCH_INPUT,
                        PostboxSettingOptionType.AUTO_TRASH_INC_LETTER
                    )
                )
                // The package row uses its own flag and day count with the same rule. For example,
                // flag 1 with a null day count gives "1:0".
                add(
                    ItemPostboxSetting(
                        LanguageUtil.getString(R.string.auto_trash_all_incoming_packages_after),
                        "${package_auto_trash_flag ?: 0}:${(if (package_auto_trash_flag == 1) package_trash_after_day ?: 0 else 0)}",
                        PostboxSettingsItemType.SWITCH_INPUT,
                        PostboxSettingOptionType.AUTO_TRASH_INC_PACKAGE
                    )
                )
            }
        }
    }
}
