/*
 * Nullable record describing one cloud interface, with every field defaulting to null.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CMInterfaceCloud(
    val auto_save_flag: Int? = null,
    val cloud_id: Int? = null,
    val customer_id: Int? = null,
    val postbox_id: Int? = null,
    val interface_type: String? = null,
    val cloud_name: String? = null,
    val customer_code: String? = null,
    val email: String? = null
) : Parcelable
