/*
 * Parcelable country record with mutable fields, all nullable and defaulting to null.
 */
package com.calsatec.mobile.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CMCountry (var id:Int? = null,
                      var country_code:String? = null,
                      var country_name:String? = null) : Parcelable {
}
