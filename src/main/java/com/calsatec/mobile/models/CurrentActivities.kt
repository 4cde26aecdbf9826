/*
 * Holds charge amounts per activity plus a total, each defaulting to zero; total_amount is stored
 * as given, never computed.
 */
package com.calsatec.mobile.models

data class CurrentActivities (
    val additional_items_amount: Double = 0.0,
    val envelope_scanning_amount: Double= 0.0,
    val postboxes_amount: Double= 0.0,
    val scanning_amount: Double= 0.0,
    val shipping_handing_amount: Double= 0.0,
    val storing_amount: Double= 0.0,
    val total_amount: Double= 0.0,
)
