/*
 * Parcelable package record with count one by default and dimensions and weight kept as raw
 * strings.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CMParcel(
    var quanlity: Int = 1,
    var length: String = "",
    var width: String = "",
    var height: String = "",
    var weight: String = ""
) : Parcelable
