package com.calsatec.mobile.models

import android.app.Activity
import android.os.Parcelable
import com.calsatec.mobile.R
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.DateTimeUtil
import kotlinx.parcelize.Parcelize

/**
 * One mail item of a postbox, filled by Gson from the mailbox API (field names are the JSON
 * names) and passed between screens as the EXTRA_ENVELOPE Parcelable. Every field may be null.
 *
 * The activity flags (scan, shipping, pickup) are null while nothing was requested, 0 while a
 * request waits, 1 when it is done and 2 when it waits for a prepayment.
 */
@Parcelize
data class CMEnvelope(
    var id: Int? = null,
    var envelope_id: Int? = null,
    var envelope_code: String? = null,
    var postbox_id: Int? = null,
    var location_id: Int? = null,
    var shipping_address_id: Int? = null,
    var package_id: Int? = null,
    var pickup_package_id: Int? = null,
    var from_customer_name: String? = null,
    var envelope_type_label: String? = null,
    var category_type: String? = null,
    // Seconds since the epoch, as text like other API dates (e.g. TermCondition.effective_date)
    var incomming_date: String? = null,
    // Grams
    var weight: String? = null,
    var violation_flag: Int? = null,
    var new_notification_flag: Int? = null,
    var trash_flag: Int? = null,
    var envelope_scan_flag: Int? = null,
    var item_scan_flag: Int? = null,
    var direct_shipping_flag: Int? = null,
    var collect_shipping_flag: Int? = null,
    var pickup_flag: Int? = null,
    var prepare_pickup_flag: Int? = null,
    var is_direct_forwarding_customs_flag: Int? = null,
    var is_collect_forwarding_customs_flag: Int? = null,
    var is_allow_pickup_flag: Int? = null,
    var sync_cloud_flag: Int? = null,
    var allow_tender_check_flag: Int? = null,
    var tender_check_flag: Int? = null,
    var tender_check_price: Double? = null,
    var tender_comment: String? = null,
    var invoice_interface_flag: Int? = null,
    var invoice_interface_message: String? = null,
    var enable_cancel_envelope_scan_flag: Int? = null,
    var enable_cancel_item_scan_flag: Int? = null,
    var enable_cancel_direct_shipping_flag: Int? = null,
    var enable_cancel_collect_shipping_flag: Int? = null,
    var enable_cancel_request_pickup_flag: Int? = null
) : Parcelable {

    /**
     * The incoming date as dd/MM/yyyy, or "" when it is missing or not a number.
     */
    fun displayIncommingDate(): String {
        // toLongOrNull turns a missing, empty or non-numeric date into null, e.g. "17.5" gives
        // null.
        return DateTimeUtil.convertIntervalDate(incomming_date?.toLongOrNull(), DateTimeUtil.DATE_FORMAT)
    }

    /**
     * The weight in grams, e.g. "120 g", or "" when it is unknown.
     */
    fun displayWeight(): String {
        // A blank weight such as " " also gives "", never " g".
        return if (weight.isNullOrBlank()) "" else "$weight g"
    }

    /**
     * An item that already left the postbox (direct shipping done, collect shipping or pickup
     * done) takes no more requests: that is told in a dialog and true is returned.
     */
    fun isItemSent(activity: Activity): Boolean {
        // Only the done value 1 counts: a waiting request (0) or one waiting for prepayment (2)
        // does not block, and the scan flags are not checked.
        val sent = direct_shipping_flag == 1 || collect_shipping_flag == 1 || pickup_flag == 1
        if (sent) {
            // The dialog comes with every true result, so callers need no message of their own.
            CMDialogUtil.showSimpleDialog(activity, R.string.msg_item_was_sent)
        }
        return sent
    }
}
