/*
 * Gathers app-wide values: currency defaults, scan file names, two small integers, default input
 * units and localized label arrays. Each array is filled from LanguageUtil.getString when the
 * object is first accessed, so it keeps whatever those calls returned at that moment.
 * getPostboxType instead calls getString each time it runs.
 */
package com.calsatec.mobile.constant

import com.calsatec.mobile.BuildConfig
import com.calsatec.mobile.R
import com.calsatec.mobile.utils.LanguageUtil

object Constants {
    const val DEFAULT_EUR_CCY = "EUR"
    const val DEFAULT_EUR_SIGN = "€"
    const val N_A = "N/A"

    const val ENVELOPE_SCAN_NAME = "envelope.pdf"
    const val ITEM_SCAN_NAME = "items.pdf"

    const val SetupCompletedEvent = "setup_completed"
    const val ClevverNotification = "CMNotification"
    const val ClevverNumberPackage = "io.clevver.phone"

    const val visibleThreshold = 2
    const val limitRow = 18

    const val DefaultInputDimension = "cm"
    const val DefaultInputWeight = "g"

    /**
     * Order matters to anyone indexing by position: index 0 is immediately and index 4 is none.
     */
    val emailNotifyInc = arrayOf(
        LanguageUtil.getString(R.string.immediately),
        LanguageUtil.getString(R.string.daily),
        LanguageUtil.getString(R.string.weekly),
        LanguageUtil.getString(R.string.monthly),
        LanguageUtil.getString(R.string.none)
    )

    /**
     * Six labels; twice a week comes last at index 5, after none at index 4, so positions do not
     * follow frequency order.
     */
    val forwardingFrequencies = arrayOf(
        LanguageUtil.getString(R.string.daily),
        LanguageUtil.getString(R.string.weekly),
        LanguageUtil.getString(R.string.monthly),
        LanguageUtil.getString(R.string.quarterly),
        LanguageUtil.getString(R.string.none),
        LanguageUtil.getString(R.string.twice_a_week)
    )

    @JvmField
    val postboxTypes = arrayOf(
        LanguageUtil.getString(R.string.as_you_go),
        LanguageUtil.getString(R.string.private_type),
        LanguageUtil.getString(R.string.business_type)
    )

    fun getPostboxTypes() = postboxTypes

    /**
     * Fetches a label fresh on every call rather than reading postboxTypes; codes 1, 2, 3 and 5
     * map to labels, so 5 yields the enterprise label, while 4 or any other code yields the
     * literal "Zero".
     */
    fun getPostboxType(type: Int): String {
        return when (type) {
            1 -> LanguageUtil.getString(R.string.as_you_go)
            2 -> LanguageUtil.getString(R.string.private_type)
            3 -> LanguageUtil.getString(R.string.business_type)
            5 -> LanguageUtil.getString(R.string.enterprise_type)
            else -> "Zero"
        }
    }

    val paymentTypes = arrayOf(
        LanguageUtil.getString(R.string.credit_card),
        LanguageUtil.getString(R.string.invoice_deposit)
    )

    /**
     * True for every LINK_ID except the exact, case-sensitive "CalsaTec".
     */
    val isEnterpriseMail get() = !BuildConfig.LINK_ID.equals("CalsaTec")
}
