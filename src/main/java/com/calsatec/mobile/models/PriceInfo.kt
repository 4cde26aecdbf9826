/*
 * Describes one price line; every field is nullable, including the order value.
 */
package com.calsatec.mobile.models

data class PriceInfo(
    val item_name: String?,
    val item_unit: String?,
    val item_value: String?,
    val order: Int?,
    val text: String?
)
