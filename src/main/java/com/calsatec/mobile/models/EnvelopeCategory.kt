/*
 * Setting record that is Parcelable, so Android components can pass it; every field is nullable,
 * but ActualValue defaults to an empty string.
 */
package com.calsatec.mobile.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EnvelopeCategory(
    var SettingKey: String? = null,
    var SettingCode: String? = null,
    var ActualValue: String? = "",
    var LabelValue: String? = null,
    var SettingOrder: String? = null
) : Parcelable
