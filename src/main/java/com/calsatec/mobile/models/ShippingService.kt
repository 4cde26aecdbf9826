/*
 * Describes one shipping service by id, name and short and long descriptions, all nullable and
 * Parcelable.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShippingService(
    val id: Int? = null,
    val name: String? = null,
    val short_desc: String? = null,
    val long_desc: String? = null,
) : Parcelable
