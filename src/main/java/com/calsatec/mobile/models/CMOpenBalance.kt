/*
 * Holds an account's open balance figures, defaulting to zeros and the euro sign.
 */
package com.calsatec.mobile.models

data class CMOpenBalance(
    var open_balance: Double = 0.0,
    var open_balance_this_month: Double = 0.0,
    var next_invoicing_date: String? = null,
    var currency: String = "\u20ac"
)
