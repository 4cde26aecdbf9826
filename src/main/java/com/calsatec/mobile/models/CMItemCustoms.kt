/*
 * Mutable customs line for one item, with quantity and cost kept as strings rather than numbers.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CMItemCustoms(
    var material_name: String? = null,
    var hs_code: String? = null,
    var quantity: String? = null,
    var country: String? = null,
    var cost: String? = null
): Parcelable
