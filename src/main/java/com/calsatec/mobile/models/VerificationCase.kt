/*
 * Parcelable case holding its ItemCase milestones under an id and group name.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerificationCase(
    val case_id: Int? = null,
    val group_name: String? = null,
    val list_milestones: List<ItemCase>? = null
) : Parcelable
