/*
 * Parcelable case record holding task, milestone and comment fields; Parcelize generates the
 * parceling code, and milestone_status defaults to zero.
 */
package com.calsatec.mobile.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemCase(
    var case_id: Int? = null,
    val base_taskname: String? = null,
    val milesonte_name: String? = null,
    val comment_content: String? = null,
    val comment_date: String? = null,
    val milestone_status: Int = 0
) : Parcelable
